/*
 * Draws each side as a Java2D line whose stroke comes from that side's style and thickness. A side
 * is skipped when its thickness is 0 or its style is NONE_LINE. paintBorder casts the Graphics to
 * Graphics2D and restores the original color and stroke afterwards. The index getters let callers
 * read one side at a time.
 */
package guitools.swing.component.border;

import com.mirevo.designer.jec.ecomponents.EBorderProperty;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.awt.geom.Line2D;

import javax.swing.border.AbstractBorder;
import javax.swing.border.Border;

/**
 * Border whose four sides each have their own color, thickness and line
 * style.
 */
public class EBorder extends AbstractBorder {

	private static final long serialVersionUID = 4168520093732498622L;
	/**
	 * These styles choose the stroke in getStroke; DEFAULT_LINE draws a fine dotted line.
	 */
	public static final int DEFAULT_LINE = -1;
	public static final int NONE_LINE = 0;
	public static final int SOLID_LINE = 1;
	public static final int DASHED_LINE = 2;
	public static final int DOTTED_LINE = 3;
	public static final int DASHDOT_LINE = 4;
	public static final int DOUBLE_LINE = 5;

	/**
	 * These values are also the array positions read by the array constructor and the index
	 * getters.
	 */
	public static final int TOP = 0;
	public static final int RIGHT = 1;
	public static final int BOTTOM = 2;
	public static final int LEFT = 3;

	public int topThickness;
	public int bottomThickness;
	public int leftThickness;
	public int rightThickness;

	public Color toplineColor;
	public Color bottomlineColor;
	public Color leftlineColor;
	public Color rightlineColor;

	public int toplineStyle;
	public int bottomlineStyle;
	public int leftlineStyle;
	public int rightlineStyle;

	public static Border createBorder() {
		return new EBorder(Color.gray, 1, SOLID_LINE);
	}

	public EBorder(Color color) {
		this(color, 1, SOLID_LINE);
	}

	/**
	 * The parameters are ordered top, left, right, bottom; each side takes the color, size and
	 * style of its own property object.
	 */
	public EBorder(EBorderProperty tprop, EBorderProperty lprop, EBorderProperty rprop, EBorderProperty bprop) {
		leftlineColor = lprop.color;
		bottomlineColor = bprop.color;
		rightlineColor = rprop.color;
		toplineColor = tprop.color;

		topThickness = tprop.size;
		rightThickness = rprop.size;
		bottomThickness = bprop.size;
		leftThickness = lprop.size;

		toplineStyle = tprop.style;
		rightlineStyle = rprop.style;
		bottomlineStyle = bprop.style;
		leftlineStyle = lprop.style;
	}

	public EBorder(Color color, int thickness, int style) {
		leftlineColor = color;
		bottomlineColor = color;
		rightlineColor = color;
		toplineColor = color;

		topThickness = thickness;
		rightThickness = thickness;
		bottomThickness = thickness;
		leftThickness = thickness;

		toplineStyle = style;
		rightlineStyle = style;
		bottomlineStyle = style;
		leftlineStyle = style;
	}

	/**
	 * Any non-null array must have at least four entries, indexed by TOP, RIGHT, BOTTOM and LEFT;
	 * a null array gives every side thickness 1, gray or SOLID_LINE.
	 */
	public EBorder(Color[] color, int[] thickness, int[] style) {
		if ((thickness != null)) {
			topThickness = thickness[TOP];
			rightThickness = thickness[RIGHT];
			bottomThickness = thickness[BOTTOM];
			leftThickness = thickness[LEFT];
		} else {
			topThickness = 1;
			rightThickness = 1;
			bottomThickness = 1;
			leftThickness = 1;
		}

		if ((color != null)) {
			toplineColor = color[TOP];
			rightlineColor = color[RIGHT];
			bottomlineColor = color[BOTTOM];
			leftlineColor = color[LEFT];
		} else {
			toplineColor = Color.gray;
			rightlineColor = Color.gray;
			bottomlineColor = Color.gray;
			leftlineColor = Color.gray;
		}

		if ((style != null)) {
			toplineStyle = style[TOP];
			rightlineStyle = style[RIGHT];
			bottomlineStyle = style[BOTTOM];
			leftlineStyle = style[LEFT];
		} else {
			toplineStyle = SOLID_LINE;
			rightlineStyle = SOLID_LINE;
			bottomlineStyle = SOLID_LINE;
			leftlineStyle = SOLID_LINE;
		}
	}

	public void paintBorder(Component c, Graphics g, int left, int top, int right, int bottom) {
		Color oldColor = g.getColor();
		Graphics2D g2 = (Graphics2D) g;
		Stroke oldStoke = g2.getStroke();

		// The line's center is moved in by half the thickness so the stroke stays inside;
		// thickness 4 draws at left + 2.
		if (leftThickness != 0 && leftlineStyle != NONE_LINE) {
			paintLine((Graphics2D) g, getStroke(leftlineStyle, leftThickness), leftlineColor, left + leftThickness / 2,
					top, left + leftThickness / 2, bottom);
		}

		if (rightThickness != 0 && rightlineStyle != NONE_LINE) {
			int yLeft = (rightlineStyle == DEFAULT_LINE ? top + 1 : top);
			// Half the thickness, but at least 1: thickness 1 draws at right - 1, and thickness 4
			// draws at right - 2. A DEFAULT_LINE side starts one pixel lower.
			int xLeft = (rightThickness / 2) == 0 ? 1 : rightThickness / 2;
			paintLine((Graphics2D) g, getStroke(rightlineStyle, rightThickness), rightlineColor, right - xLeft, yLeft,
					right - xLeft, bottom);
		}

		if (topThickness != 0 && toplineStyle != NONE_LINE) {
			paintLine((Graphics2D) g, getStroke(toplineStyle, topThickness), toplineColor, left, top + topThickness / 2,
					right, top + topThickness / 2);
		}

		if (bottomThickness != 0 && bottomlineStyle != NONE_LINE) {
			// This uses the same at-least-1 inset as the right side; a DEFAULT_LINE bottom starts
			// one pixel to the right.
			int xLeft = (bottomlineStyle == DEFAULT_LINE ? left + 1 : left);
			int yLeft = (bottomThickness / 2) == 0 ? 1 : bottomThickness / 2;
			paintLine((Graphics2D) g, getStroke(bottomlineStyle, bottomThickness), bottomlineColor, xLeft, bottom
					- yLeft, right, bottom - yLeft);
		}

		g2.setStroke(oldStoke);
		g.setColor(oldColor);
	}

	public void paintLine(Graphics2D g, Stroke stroke, Color lineColor, int startX, int startY, int endX, int endY) {
		g.setStroke(stroke);
		g.setColor(lineColor);
		g.draw(new java.awt.geom.Line2D.Float(startX, startY, endX, endY));
	}

	/**
	 * Every dash pattern uses butt caps, miter joins, miter limit 10 and phase 0; an unlisted
	 * style returns null.
	 */
	protected Stroke getStroke(int lineStyle, float thickness) {
		BasicStroke stroke = null;

		switch (lineStyle) {
		case DEFAULT_LINE:
			// One pixel on, three off.
			stroke = new BasicStroke(thickness, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10.0f,
					new float[] { 1.0f, 3.0f }, 0.0f);
			break;
		case NONE_LINE:
			stroke = new BasicStroke(0.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER);
			break;
		case SOLID_LINE:
			stroke = new BasicStroke(thickness, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER);
			break;
		case DASHED_LINE:
			stroke = new BasicStroke(thickness, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10.0f,
					new float[] { 10.0f, 5f }, 0.0f);
			break;
		case DOTTED_LINE:
			stroke = new BasicStroke(thickness, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10.0f,
					new float[] { thickness, 6f }, 0.0f);
			break;
		case DASHDOT_LINE:
			stroke = new BasicStroke(thickness, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10.0f,
					new float[] { 10f, 5f, thickness, 5f }, 0.0f);
			break;
		case DOUBLE_LINE:
			// This is a solid stroke three times the thickness.
			stroke = new BasicStroke(thickness * 3, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER);
			break;
		default:
			break;
		}
		return stroke;
	}

	/**
	 * An unknown index gives thickness 0, and getBorderStyle gives NONE_LINE and getBorderColor
	 * gives null in that case.
	 */
	public int getBorderThickness(int index) {
		switch (index) {
		case TOP:
			return topThickness;
		case RIGHT:
			return rightThickness;
		case BOTTOM:
			return bottomThickness;
		case LEFT:
			return leftThickness;
		default:
			return 0;
		}
	}

	public int getBorderStyle(int index) {
		switch (index) {
		case TOP:
			return toplineStyle;
		case RIGHT:
			return rightlineStyle;
		case BOTTOM:
			return bottomlineStyle;
		case LEFT:
			return leftlineStyle;
		default:
			return NONE_LINE;
		}
	}

	public Color getBorderColor(int index) {
		switch (index) {
		case TOP:
			return toplineColor;
		case RIGHT:
			return rightlineColor;
		case BOTTOM:
			return bottomlineColor;
		case LEFT:
			return leftlineColor;
		}
		return null;
	}

}
