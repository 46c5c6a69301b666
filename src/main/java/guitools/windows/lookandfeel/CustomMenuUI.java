/*
 * Menu UI with plain Basic behavior that also exposes ToolBarButtonConstants.
 */
package guitools.windows.lookandfeel;

import guitools.swing.component.menu.ToolBarButtonConstants;

import javax.swing.plaf.basic.BasicMenuUI;

public class CustomMenuUI extends BasicMenuUI implements ToolBarButtonConstants {
}
