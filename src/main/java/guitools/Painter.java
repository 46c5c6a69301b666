package guitools;

import guitools.component.PainterConstants;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.awt.Toolkit;
import java.util.Vector;

/**
 * Draws the texts, borders, lines and fill patterns of the report objects and controls.
 */
public class Painter implements PainterConstants {

	/** Wrap modes: long lines break between words, or at any character. */
	public static final int WRAPWORD = 0;
	public static final int WRAPCHAR = 1;

	/**
	 * Splits the text into the lines drawn in the given width: at line breaks, and, when wrapping,
	 * where a line grows too wide.
	 */
	private static Vector splitLines(String text, FontMetrics fm, int width, boolean wrap,
			int wrapMode) {
		Vector lines = new Vector();
		if (text == null)
			return lines;
		// Limit -1 keeps trailing empty strings, so a trailing line break adds an empty last line
		// that is counted in the height. "\r\n" comes first in the pattern, so it counts as a
		// single break.
		String[] paragraphs = text.split("\r\n|\r|\n", -1);
		for (int p = 0; p < paragraphs.length; p++) {
			String rest = paragraphs[p];
			// Without wrapping, or with no positive width, each paragraph is one line however wide
			// it is.
			if (!wrap || width <= 0) {
				lines.add(rest);
				continue;
			}
			// The length check lets a single character wider than the width stand as its own line,
			// so the loop always ends.
			while (fm.stringWidth(rest) > width && rest.length() > 1) {
				// end starts at 1, so every line takes at least one character and the text keeps
				// shrinking.
				int end = 1;
				while (end < rest.length() && fm.stringWidth(rest.substring(0, end + 1)) <= width)
					end++;
				int cut = end;
				if (wrapMode == WRAPWORD) {
					// The character at end is the first one that did not fit, so a space there
					// breaks right after the text that fits. A space at 0 is ignored because it
					// would give an empty line and no progress.
					int space = rest.lastIndexOf(' ', end);
					if (space > 0)
						cut = space;
				}
				lines.add(rest.substring(0, cut));
				rest = rest.substring(cut);
				// Only the one space at the break is dropped.
				if (wrapMode == WRAPWORD && rest.startsWith(" "))
					rest = rest.substring(1);
			}
			lines.add(rest);
		}
		return lines;
	}

	private static FontMetrics getMetrics(Graphics g, Font font) {
		if (g != null)
			return g.getFontMetrics(font);
		return Toolkit.getDefaultToolkit().getFontMetrics(font);
	}

	/**
	 * Returns the size of the text in the font, its lines broken at line breaks and to fit the
	 * width, with lineGap pixels between the lines.
	 * @param g the graphics to measure with, or null for the screen
	 */
	public static Dimension layoutText(Graphics g, String text, int lineGap, int maxWidth, Font font) {
		FontMetrics fm = getMetrics(g, font);
		// Integer.MAX_VALUE means no wrapping at all.
		Vector lines = splitLines(text, fm, maxWidth, maxWidth < Integer.MAX_VALUE, WRAPWORD);
		int width = 0;
		for (int i = 0; i < lines.size(); i++)
			width = Math.max(width, fm.stringWidth((String) lines.get(i)));
		// Gaps come only between lines: 3 lines of height 15 with a gap of 2 give 45 + 4 = 49.
		int height = lines.size() * fm.getHeight() + Math.max(0, lines.size() - 1) * lineGap;
		return new Dimension(width, height);
	}

	public static void drawText(Graphics g, Rectangle r, String text, Font font, Color color,
			boolean wordWrap, boolean underline, boolean strikeout, int align) {
		drawText(g, r, 0, text, font, color, wordWrap, underline, strikeout, align, 0, WRAPWORD);
	}

	/**
	 * @param rotation the angle of the text in degrees: 0, 90, 180 or 270
	 */
	public static void drawText(Graphics g, Rectangle r, int rotation, String text, Font font,
			Color color, boolean wordWrap, boolean underline, boolean strikeout, int align) {
		drawText(g, r, rotation, text, font, color, wordWrap, underline, strikeout, align, 0,
				WRAPWORD);
	}

	/**
	 * Draws the text inside the rectangle, aligned by one of the ALIGN_ constants.
	 * @param rotation the angle of the text in degrees: 0, 90, 180 or 270
	 * @param lineGap the pixels between lines
	 * @param wrapMode WRAPWORD or WRAPCHAR
	 */
	public static void drawText(Graphics g, Rectangle r, int rotation, String text, Font font,
			Color color, boolean wordWrap, boolean underline, boolean strikeout, int align,
			int lineGap, int wrapMode) {
		if (text == null || r == null || r.width <= 0 || r.height <= 0)
			return;
		// Drawing happens on a copy, so the rotation, clip, font and color do not leak to the
		// caller.
		Graphics2D g2 = (Graphics2D) g.create();
		try {
			Rectangle box = new Rectangle(r);
			// Normalizes any angle to 0 to 359: -90 becomes 270 and 450 becomes 90.
			rotation = ((rotation % 360) + 360) % 360;
			if (rotation != 0) {
				// The negative angle turns the text counter-clockwise on screen, around the
				// rectangle's center.
				g2.rotate(Math.toRadians(-rotation), r.getCenterX(), r.getCenterY());
				// For quarter turns, width and height swap around the same center so that lines
				// wrap to the rotated length. Example: r = (0,0,100,40) gives box =
				// (30,-30,40,100).
				if (rotation == 90 || rotation == 270)
					box = new Rectangle((int) (r.getCenterX() - r.height / 2.0),
							(int) (r.getCenterY() - r.width / 2.0), r.height, r.width);
			}
			g2.clipRect(box.x, box.y, box.width, box.height);
			if (font != null)
				g2.setFont(font);
			if (color != null)
				g2.setColor(color);
			FontMetrics fm = g2.getFontMetrics();
			Vector lines = splitLines(text, fm, box.width, wordWrap, wrapMode);
			int lineHeight = fm.getHeight() + lineGap;
			int textHeight = lines.size() * fm.getHeight() + Math.max(0, lines.size() - 1) * lineGap;

			int y;
			// Text taller than the box starts above it when centered or bottom aligned; the clip
			// trims what sticks out.
			if (align == ALIGN_LEFTCENTER || align == ALIGN_CENTERCENTER
					|| align == ALIGN_RIGHTCENTER || align == ALIGN_JUSTIFYCENTER)
				y = box.y + (box.height - textHeight) / 2;
			else if (align == ALIGN_LEFTBOTTOM || align == ALIGN_CENTERBOTTOM
					|| align == ALIGN_RIGHTBOTTOM || align == ALIGN_JUSTIFYBOTTOM)
				y = box.y + box.height - textHeight;
			else
				y = box.y;

			for (int i = 0; i < lines.size(); i++, y += lineHeight) {
				String line = (String) lines.get(i);
				int w = fm.stringWidth(line);
				int x;
				// Justified alignments draw like left alignment here.
				if (align == ALIGN_CENTERTOP || align == ALIGN_CENTERCENTER
						|| align == ALIGN_CENTERBOTTOM)
					x = box.x + (box.width - w) / 2;
				else if (align == ALIGN_RIGHTTOP || align == ALIGN_RIGHTCENTER
						|| align == ALIGN_RIGHTBOTTOM)
					x = box.x + box.width - w;
				else
					x = box.x;
				int base = y + fm.getAscent();
				g2.drawString(line, x, base);
				if (underline)
					g2.drawLine(x, base + 1, x + w - 1, base + 1);
				if (strikeout) {
					// The strike line sits a third of the ascent above the baseline.
					int sy = base - fm.getAscent() / 3;
					g2.drawLine(x, sy, x + w - 1, sy);
				}
			}
		} finally {
			g2.dispose();
		}
	}

	private static Stroke createStroke(int width, int style) {
		// Widths below 1 are drawn as 1.
		float w = Math.max(1, width);
		switch (style) {
		case DASHED_LINE:
			// Dash lengths scale with the width: width 2 gives 8 on and 4 off.
			return new BasicStroke(w, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10f,
					new float[] { 4 * w, 2 * w }, 0f);
		case DOTTED_LINE:
			return new BasicStroke(w, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10f,
					new float[] { w, w }, 0f);
		case DASHDOT_LINE:
			return new BasicStroke(w, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10f,
					new float[] { 4 * w, w, w, w }, 0f);
		default:
			return new BasicStroke(w);
		}
	}

	/**
	 * Draws a line of the width and line style (one of the _LINE constants); NONE_LINE draws
	 * nothing and DOUBLE_LINE draws two thin lines.
	 */
	public static void drawLine(Graphics g, int x1, int y1, int x2, int y2, Color color,
			int width, int style) {
		if (style == NONE_LINE || width <= 0)
			return;
		Graphics2D g2 = (Graphics2D) g.create();
		try {
			if (color != null)
				g2.setColor(color);
			// Below 3 pixels there is no room for two lines, so DOUBLE_LINE falls through to the
			// default solid stroke.
			if (style == DOUBLE_LINE && width >= 3) {
				boolean horizontal = Math.abs(x2 - x1) >= Math.abs(y2 - y1);
				// The second line is width - 1 away, so the pair spans the width: width 3 draws at
				// 0 and 2 with a 1-pixel gap.
				int d = width - 1;
				g2.drawLine(x1, y1, x2, y2);
				if (horizontal)
					g2.drawLine(x1, y1 + d, x2, y2 + d);
				else
					g2.drawLine(x1 + d, y1, x2 + d, y2);
			} else {
				g2.setStroke(createStroke(width, style));
				g2.drawLine(x1, y1, x2, y2);
			}
		} finally {
			g2.dispose();
		}
	}

	/**
	 * Draws the border of a component of the given size: the background (unless null), a shadow
	 * on the right and bottom when hasShadow, and each side with its line style.
	 */
	public static void drawBorder(Graphics g, Dimension size, Color background, Color borderColor,
			int borderWidth, int top, int bottom, int left, int right, boolean hasShadow,
			Color shadowColor, int shadowWidth) {
		// The shadow takes sw pixels off the right and the bottom of the area drawn.
		int sw = hasShadow ? Math.max(0, shadowWidth) : 0;
		int w = size.width - sw;
		int h = size.height - sw;
		if (background != null) {
			g.setColor(background);
			g.fillRect(0, 0, w, h);
		}
		if (sw > 0 && shadowColor != null) {
			g.setColor(shadowColor);
			// The shadow is shifted sw pixels from the corner, which leaves the top-right and
			// bottom-left corners uncovered.
			g.fillRect(sw, h, w, sw);
			g.fillRect(w, sw, sw, h);
		}
		int half = borderWidth / 2;
		boolean twin = borderWidth >= 3;
		// A double line grows down or right from its coordinate, so top and left start at the edge
		// while bottom and right start width - 1 inside. A single line is centered on half.
		// Example, width 4: a single top line is at y 2, and a double bottom line is at h - 4 and
		// h - 1.
		int topIn = top == DOUBLE_LINE && twin ? 0 : half;
		int bottomIn = bottom == DOUBLE_LINE && twin ? borderWidth - 1 : half;
		int leftIn = left == DOUBLE_LINE && twin ? 0 : half;
		int rightIn = right == DOUBLE_LINE && twin ? borderWidth - 1 : half;
		drawLine(g, 0, topIn, w - 1, topIn, borderColor, borderWidth, top);
		drawLine(g, 0, h - 1 - bottomIn, w - 1, h - 1 - bottomIn, borderColor, borderWidth, bottom);
		drawLine(g, leftIn, 0, leftIn, h - 1, borderColor, borderWidth, left);
		drawLine(g, w - 1 - rightIn, 0, w - 1 - rightIn, h - 1, borderColor, borderWidth, right);
	}

	/**
	 * Fills the rectangle with the pattern (one of the _PATTERN constants) in the color.
	 */
	public static void drawPattern(Graphics g, Rectangle r, Color color, int style) {
		if (style == NONE_PATTERN || r == null || color == null)
			return;
		Graphics2D g2 = (Graphics2D) g.create();
		try {
			g2.clipRect(r.x, r.y, r.width, r.height);
			g2.setColor(color);
			// Line patterns are spaced 4 pixels apart.
			int step = 4;
			switch (style) {
			case PERCENT50_PATTERN:
				// Each row is shifted by one from the last, giving a checkerboard.
				for (int y = r.y; y < r.y + r.height; y++)
					for (int x = r.x + (y - r.y) % 2; x < r.x + r.width; x += 2)
						g2.drawLine(x, y, x, y);
				break;
			case HLINE_PATTERN:
				for (int y = r.y; y < r.y + r.height; y += step)
					g2.drawLine(r.x, y, r.x + r.width, y);
				break;
			case VLINE_PATTERN:
				for (int x = r.x; x < r.x + r.width; x += step)
					g2.drawLine(x, r.y, x, r.y + r.height);
				break;
			case HATCH_PATTERN:
				// Starting at -height also draws the diagonals that enter through the left edge;
				// the clip trims their ends.
				for (int d = -r.height; d < r.width; d += step)
					g2.drawLine(r.x + d, r.y + r.height, r.x + d + r.height, r.y);
				break;
			case SLASH_PATTERN:
				for (int d = -r.height; d < r.width; d += step)
					g2.drawLine(r.x + d, r.y, r.x + d + r.height, r.y + r.height);
				break;
			default:
				break;
			}
		} finally {
			g2.dispose();
		}
	}
}
