package guitools;

import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.SystemColor;

/**
 * Small helpers of the controls.
 */
public class GuiUtil {

	/**
	 * True if both strings are null or equal.
	 */
	public static boolean areEqual(String s1, String s2) {
		return s1 == null ? s2 == null : s1.equals(s2);
	}

	/**
	 * Draws an etched line of the given length: a shadow line and a highlight line beside it,
	 * the shadow first when sunken.
	 */
	public static void draw3DLine(int x, int y, int length, boolean horizontal, boolean sunken,
			Graphics g) {
		Color old = g.getColor();
		Color first = sunken ? SystemColor.controlShadow : SystemColor.controlLtHighlight;
		Color second = sunken ? SystemColor.controlLtHighlight : SystemColor.controlShadow;
		g.setColor(first);
		// The line covers exactly length pixels, from x to x + length - 1.
		if (horizontal)
			g.drawLine(x, y, x + length - 1, y);
		else
			g.drawLine(x, y, x, y + length - 1);
		// The second line lies one pixel below, or to the right for a vertical line.
		g.setColor(second);
		if (horizontal)
			g.drawLine(x, y + 1, x + length - 1, y + 1);
		else
			g.drawLine(x + 1, y, x + 1, y + length - 1);
		// Restored so that the caller's graphics keeps its color.
		g.setColor(old);
	}

	/**
	 * Returns the frame that holds the component, or null.
	 */
	public static Frame getFrame(Component c) {
		return UIResource.getFrame(c);
	}
}
