/*
 * Menu item UI with plain Basic behavior that also exposes ToolBarButtonConstants.
 */
package guitools.windows.lookandfeel;

import guitools.swing.component.menu.ToolBarButtonConstants;

import javax.swing.plaf.basic.BasicMenuItemUI;

public class CustomMenuItemUI extends BasicMenuItemUI implements
        ToolBarButtonConstants
{
}
