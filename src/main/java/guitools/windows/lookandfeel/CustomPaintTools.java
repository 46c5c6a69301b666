/*
 * Empty class whose only content is the inherited ToolBarButtonConstants values.
 */
package guitools.windows.lookandfeel;

import guitools.swing.component.menu.ToolBarButtonConstants;

public class CustomPaintTools implements ToolBarButtonConstants {
	
}
