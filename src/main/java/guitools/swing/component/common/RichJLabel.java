package guitools.swing.component.common;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.RenderingHints;

import javax.swing.JLabel;

/**
 * A label whose characters are spaced by tracking extra pixels and which may draw a shadow of
 * its text, offset right and down, below the text.
 */
public class RichJLabel extends JLabel {

	private static final long serialVersionUID = 1L;

	private int tracking;

	private int rightX, rightY;

	private Color rightColor;

	public RichJLabel(String text, int tracking) {
		super(text);
		this.tracking = tracking;
	}

	public void setRightShadow(int x, int y, Color color) {
		rightX = x;
		rightY = y;
		rightColor = color;
	}

	public Dimension getPreferredSize() {
		String text = getText() == null ? "" : getText();
		FontMetrics fm = getFontMetrics(getFont());
		Insets insets = getInsets();
		// n characters have n - 1 gaps. "abc" with tracking 2 adds 4. Empty text gives -tracking,
		// which Math.max clamps.
		int w = fm.stringWidth(text) + (text.length() - 1) * tracking + rightX;
		int h = fm.getHeight() + rightY;
		return new Dimension(Math.max(w, 0) + insets.left + insets.right, h + insets.top + insets.bottom);
	}

	protected void paintComponent(Graphics g) {
		if (isOpaque()) {
			g.setColor(getBackground());
			g.fillRect(0, 0, getWidth(), getHeight());
		}
		String text = getText();
		// With null text, only the background is painted.
		if (text == null) {
			return;
		}
		Graphics2D g2 = (Graphics2D) g.create();
		g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		g2.setFont(getFont());
		FontMetrics fm = g2.getFontMetrics();
		Insets insets = getInsets();
		int x = insets.left;
		// Centers the line vertically: top inset, plus half the spare height, plus the ascent
		// gives the baseline.
		int y = insets.top + (getHeight() - insets.top - insets.bottom - fm.getHeight()) / 2 + fm.getAscent();
		for (int i = 0; i < text.length(); i++) {
			// Each character is drawn on its own so the tracking can be added after it.
			String ch = text.substring(i, i + 1);
			// The shadow is drawn first so the text lies on top of it.
			if (rightColor != null) {
				g2.setColor(rightColor);
				g2.drawString(ch, x + rightX, y + rightY);
			}
			g2.setColor(getForeground());
			g2.drawString(ch, x, y);
			x += fm.stringWidth(ch) + tracking;
		}
		g2.dispose();
	}
}
