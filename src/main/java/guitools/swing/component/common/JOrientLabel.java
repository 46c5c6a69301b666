package guitools.swing.component.common;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JComponent;

/**
 * A one-line label drawn at an angle of theta degrees (counter-clockwise) around its center.
 * The alignment places the text along its own direction: ALIGN_LEFT, ALIGN_RIGHT or
 * ALIGN_CENTER.
 */
public class JOrientLabel extends JComponent {

	private static final long serialVersionUID = 1L;

	public static final int ALIGN_LEFT = 1;

	public static final int ALIGN_RIGHT = 2;

	public static final int ALIGN_CENTER = 4;

	private String text;

	private double theta = 0;

	private int align = ALIGN_LEFT;

	public JOrientLabel(String text) {
		this.text = text;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
		repaint();
	}

	public void setAlign(int align) {
		this.align = align;
		repaint();
	}

	public int getAlign() {
		return align;
	}

	public void setTheta(double theta) {
		this.theta = theta;
		repaint();
	}

	public double getTheta() {
		return theta;
	}

	protected void paintComponent(Graphics g) {
		Graphics2D g2 = (Graphics2D) g.create();
		// The background is filled before the empty-text return, so an empty opaque label is still
		// painted.
		if (isOpaque() && getBackground() != null) {
			g2.setColor(getBackground());
			g2.fillRect(0, 0, getWidth(), getHeight());
		}
		if (text == null || text.length() == 0) {
			g2.dispose();
			return;
		}
		g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		g2.setFont(getFont());
		g2.setColor(getForeground());
		FontMetrics fm = g2.getFontMetrics();
		// Rotation in Graphics2D turns clockwise on screen, so theta is negated to turn
		// counter-clockwise.
		double radians = Math.toRadians(-theta);
		// The length available along the text direction.
		double cos = Math.abs(Math.cos(radians));
		double sin = Math.abs(Math.sin(radians));
		// A line through the center leaves by the sides when cos > sin, otherwise by the top and
		// bottom. At theta 0 this is the width, at 90 the height.
		double length = cos > sin ? getWidth() / cos : getHeight() / sin;
		int textWidth = fm.stringWidth(text);
		double x;
		if (align == ALIGN_CENTER) {
			x = -textWidth / 2.0;
		}
		else if (align == ALIGN_RIGHT) {
			// x is measured from the center, and length / 2 is where the line leaves the
			// component.
			x = length / 2 - textWidth;
		}
		else {
			x = -length / 2;
		}
		g2.translate(getWidth() / 2.0, getHeight() / 2.0);
		g2.rotate(radians);
		// Half of ascent minus descent puts the middle of the glyphs on the center.
		g2.drawString(text, (float) x, (float) ((fm.getAscent() - fm.getDescent()) / 2.0));
		g2.dispose();
	}
}
