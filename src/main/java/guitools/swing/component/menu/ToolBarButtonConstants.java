package guitools.swing.component.menu;

import java.awt.Color;

/**
 * Colors of flat tool bar buttons: the frame of a hot or pressed button, and its fill while the
 * mouse is over it and while it is pressed.
 */
public interface ToolBarButtonConstants {

	public static final Color BORDERCOLOR = new Color(10, 36, 106);

	public static final Color ENTERCOLOR = new Color(182, 189, 210);

	public static final Color PRESSCOLOR = new Color(133, 146, 181);
}
