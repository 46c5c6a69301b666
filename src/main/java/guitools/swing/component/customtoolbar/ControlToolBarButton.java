/*
 * A ToolBarButton that passes its icon, type, name and size to the parent constructor, fixing the
 * last two arguments to an empty string and false.
 */
package guitools.swing.component.customtoolbar;

import guitools.swing.component.menu.ToolBarButton;

import javax.swing.Icon;

public class ControlToolBarButton extends ToolBarButton {
    public ControlToolBarButton(Icon icon, boolean btnType, String iconName, int btnWidth, int btnHeight) {
        super(icon, btnType, iconName, btnWidth, btnHeight, "", false);
        
    }

	private static final long serialVersionUID = -4013997647659761478L;
}
