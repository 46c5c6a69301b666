package guitools.swing.component.multiList;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

/**
 * An item of a CustomList: a text with an icon, in STYLE_LARGE (icon above the text) or
 * STYLE_SMALL (icon left of the text).
 */
public class CustomLabel extends JLabel {

	private static final long serialVersionUID = 1L;

	public static final int STYLE_LARGE = 1;

	public static final int STYLE_SMALL = 2;

	private int style = STYLE_SMALL;

	public CustomLabel(String text, Icon icon) {
		super(text, icon, SwingConstants.LEFT);
		setStyle(STYLE_SMALL);
	}

	public int getStyle() {
		return style;
	}

	public void setStyle(int style) {
		this.style = style;
		if (style == STYLE_LARGE) {
			setHorizontalAlignment(SwingConstants.CENTER);
			setHorizontalTextPosition(SwingConstants.CENTER);
			setVerticalTextPosition(SwingConstants.BOTTOM);
		}
		else {
			setHorizontalAlignment(SwingConstants.LEFT);
			setHorizontalTextPosition(SwingConstants.RIGHT);
			setVerticalTextPosition(SwingConstants.CENTER);
		}
	}
}
