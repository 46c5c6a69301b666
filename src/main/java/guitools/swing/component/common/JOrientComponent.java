package guitools.swing.component.common;

import com.mirevo.designer.jec.ecomponents.EComponentConstants;

import guitools.Painter;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Toolkit;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JPanel;

import util.Unit;

/**
 * Component that places a rotatable label and a square side component by angle, and paints
 * borders, shadow and pattern.
 */
public class JOrientComponent extends JComponent implements EComponentConstants {

	private static final long serialVersionUID = -3710654512127012936L;

	/**
	 * The shadow width is 0.045777 inch turned into pixels at the screen resolution.
	 */
	protected int shadowWidth = Unit.inchToPixel(0.045777f, Toolkit.getDefaultToolkit().getScreenResolution());

	protected int borderWidth = 0;

	protected Color background = null;

	protected int borderColor = 0;

	protected int shadowColor = 0;

	protected int patternColor = 0;

	protected int top = 0;

	protected int left = 0;

	protected int bottom = 0;

	protected int right = 0;

	protected int patternStyle = 0;

	protected int align = 1;

	protected int theta = 0;

	protected boolean eraser = true;

	protected boolean hasShadow = false;

	protected boolean isBold = false;

	protected boolean isItalic = false;

	protected boolean isStrikeout = false;

	protected boolean isUnderline = false;

	protected boolean isAutofit = false;

	protected boolean isWordWrap = false;

	protected boolean isSelected;

	protected boolean movetable = true;

	protected boolean showmark = true;

	protected String qualifyName;

	protected int iconTextGap = 1;

	JOrientLabel label;

	Icon icon;

	JComponent drawBorder;

	/**
	 * Constructs a JOrientComponent.
	 * 
	 * @param text
	 * */
	public JOrientComponent(String text) {
		this(text, null);
	}

	public JOrientComponent(String text, ImageIcon icon) {
		label = new JOrientLabel(text);
		setLayout(null);
		add(label);
		drawBorder = new JPanel();
		add(drawBorder);
		this.icon = icon;
	}

	@Override
	public void setBounds(int x, int y, int width, int height) {
		super.setBounds(x, y, width, height);
		// The children depend on the size, so every resize lays them out again at the current
		// angle.
		setTheta(theta);
		validate();
	}

	@Override
	public void setBounds(Rectangle r) {
		super.setBounds(r);
		setTheta(theta);
		validate();
	}

	/**
	 * Adds JComponent.
	 * 
	 * @param c
	 */
	public void addComponent(JComponent c) {
		// A replacement takes the old side component's bounds; 15 by 15 is used when there is
		// none.
		Rectangle r = new Rectangle(0, 0, 15, 15);
		if (drawBorder != null) {
			r = drawBorder.getBounds();
			remove(drawBorder);
		}
		this.drawBorder = c;
		this.drawBorder.setBounds(r);
		add(drawBorder);
	}

	/**
	 * Sets alignment.
	 * 
	 * @param align
	 */
	public void setAlign(int align) {
		this.align = align;
		// The label always gets ALIGN_CENTER whatever align is passed; the argument is only stored.
		label.setAlign(JOrientLabel.ALIGN_CENTER);
	}

	/**
	 * Sets border width.
	 * 
	 * @param width
	 */
	public void setBorderWidth(int width) {
		this.borderWidth = width;
	}

	/**
	 * Sets border color.
	 * 
	 * @param color
	 */
	public void setBorderColor(int color) {
		this.borderColor = color;
	}

	/**
	 * Gets border color.
	 */
	public int getBorderColor() {
		return borderColor;
	}

	/**
	 * Sets border color.
	 * 
	 * @param top
	 * @param left
	 * @param bottom
	 * @param right
	 */
	public void setBordersColor(int top, int left, int bottom, int right) {
	}

	/**
	 * Sets border width.
	 * 
	 * @param top
	 * @param left
	 * @param bottom
	 * @param right
	 */
	public void setBordersWidth(int top, int left, int bottom, int right) {
	}

	/**
	 * Sets shadow color.
	 * 
	 * @param color
	 */
	public void setShadowColor(int color) {
		this.shadowColor = color;
	}

	/**
	 * Sets pattern color.
	 * 
	 * @param color
	 */
	public void setPatternColor(int color) {
		this.patternColor = color;
	}

	/**
	 * Sets border properties.
	 * 
	 * @param top
	 * @param left
	 * @param bottom
	 * @param right
	 */
	public void setBorders(int top, int left, int bottom, int right) {
		setTopLine(top);
		setLeftLine(left);
		setBottomLine(bottom);
		setRightLine(right);
	}

	/**
	 * Sets top.
	 * 
	 * @param top
	 */
	public void setTopLine(int top) {
		this.top = top;
	}

	/**
	 * Sets bottom.
	 * 
	 * @param bottom
	 */
	public void setBottomLine(int bottom) {
		this.bottom = bottom;
	}

	/**
	 * Sets left.
	 * 
	 * @param left
	 */
	public void setLeftLine(int left) {
		this.left = left;
	}

	/**
	 * Sets right.
	 * 
	 * @param right
	 */
	public void setRightLine(int right) {
		this.right = right;
	}

	/**
	 * Sets pattern style.
	 * 
	 * @param style
	 */
	public void setPatternStyle(int style) {
		this.patternStyle = style;
	}

	/**
	 * Sets shadow.
	 * 
	 * @param shadow
	 */
	public void setHasShadow(boolean shadow) {
		hasShadow = shadow;
	}

	/**
	 * Sets text is bold.
	 * 
	 * @param isBold
	 */
	public void setIsBold(boolean isBold) {
		this.isBold = isBold;
	}

	/**
	 * Sets text is Italic.
	 * 
	 * @param isItalic
	 */
	public void setIsItalic(boolean isItalic) {
		this.isItalic = isItalic;
	}

	/**
	 * Sets text is strike out.
	 * 
	 * @param isStrikeout
	 */
	public void setStrikeOut(boolean isStrikeout) {
		this.isStrikeout = isStrikeout;
	}

	/**
	 * Sets text is underlined.
	 * 
	 * @param isUnderline
	 */
	public void setUnderLine(boolean isUnderline) {
		this.isUnderline = isUnderline;
	}

	/**
	 * Sets text is auto fit.
	 * 
	 * @param isAutofit
	 */
	public void setIsAutofit(boolean isAutofit) {
		this.isAutofit = isAutofit;
	}

	/** Sets word wrap. */
	public void setIsWordWrap(boolean isWordWrap) {
		this.isWordWrap = isWordWrap;
	}

	@Override
	public void setBackground(Color c) {
		background = c;
		// A null color makes this component and both children transparent; getBackground then
		// returns null.
		if (c == null) {
			setOpaque(false);
			label.setOpaque(false);
			drawBorder.setOpaque(false);
		} else {
			setOpaque(true);
			label.setOpaque(true);
			drawBorder.setOpaque(true);
			super.setBackground(c);
			label.setBackground(c);
			drawBorder.setBackground(c);
			// The side component's first child also gets the color, since it may paint over the
			// panel.
			if (drawBorder.getComponentCount() > 0) {
				drawBorder.getComponent(0).setBackground(c);
			}
		}
	}

	@Override
	public Color getBackground() {
		return background;
	}

	@Override
	public void setForeground(Color c) {
		super.setForeground(c);
		label.setForeground(c);
		if (drawBorder.getComponentCount() > 0) {
			drawBorder.getComponent(0).setForeground(c);
		}
	}

	/**
	 * Sets the component is selected.
	 * 
	 * @param isSelected
	 */
	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	public boolean isSelected() {
		return isSelected;
	}

	/**
	 * Sets text.
	 * 
	 * @param text
	 */
	public void setText(String text) {
		label.setText(text);
	}

	/**
	 * Gets text.
	 * 
	 * @return text
	 */
	public String getText() {
		return label.getText();
	}

	/**
	 * Sets icon.
	 * 
	 * @param icon
	 */
	public void setIcon(ImageIcon icon) {
	}

	public Icon getIcon() {
		return null;
	}

	/**
	 * Sets text orientation.
	 * 
	 * @param t
	 */
	public void setTextOriention(int t) {
		setTheta(t);
	}

	/**
	 * Sets gap between icon & text.
	 * 
	 * @param newGap
	 */
	public void setIconTextGap(int newGap) {
		iconTextGap = newGap;
	}

	/**
	 * Sets text orientation.
	 * 
	 * @param angle
	 */
	public void setTheta(double angle) {
		label.setTheta(angle);
		// The angle is brought into 0 to 360; -90 becomes 270.
		double v = angle % 360;
		angle = v < 0 ? 360 + v : v;
		theta = (int) angle;
		Rectangle r = getBounds();
		// The side component is a square of the shorter side less 4, with a 2 pixel inset.
		int d = Math.min(r.height, r.width) - 4;
		if (angle == 90) {
			drawBorder.setBounds(2, 2, d, d);
			label.setBounds(2, d, r.width - 4, r.height - d - 2);
		} else if (angle == 180) {
			drawBorder.setBounds(r.width - d - 2, 2, d, d);
			label.setBounds(2, 2, r.width - d - 2, r.height - 4);
		} else if (angle == 270) {
			drawBorder.setBounds(2, r.height - d - 2, d, d);
			label.setBounds(2, 2, r.width - 4, r.height - d - 2);
		} else {
			drawBorder.setBounds(2, 2, d, d);
			label.setBounds(d, 2, r.width - d - 2, r.height - 4);
		}
		validate();
	}

	public double getTheta() {
		return theta;
	}

	@Override
	public void setFont(Font font) {
		super.setFont(font);
		label.setFont(font);
	}

	@Override
	public void paint(Graphics g) {
		Dimension size = new Dimension(getWidth(), getHeight());
		Rectangle rect = new Rectangle(0, 0, getWidth(), getHeight());
		// Borders are drawn only when some side is non-zero and the width is non-zero.
		boolean useBorder = (top == 0 && left == 0 && bottom == 0 && right == 0) || borderWidth == 0 ? false : true;
		if (hasShadow || useBorder) {
			// line style 5 takes three times the border width
			if (left != 0) {
				rect.x = (left == 5 ? 3 : 1) * borderWidth;
			}
			if (top != 0) {
				rect.y = (top == 5 ? 3 : 1) * borderWidth;
			}
			// Width loses the left inset, the shadow and the right border. With borderWidth 2,
			// left 5 and right 1, that is 6 + 2 pixels plus any shadow.
			rect.width -= rect.x + (hasShadow ? shadowWidth : 0);
			if (right != 0) {
				rect.width -= (right == 5 ? 3 : 1) * borderWidth;
			}
			rect.height -= rect.y + (hasShadow ? shadowWidth : 0);
			if (bottom != 0) {
				rect.height -= (bottom == 5 ? 3 : 1) * borderWidth;
			}
			// With eraser true the stored background is passed, so a null background also paints
			// no fill.
			Painter.drawBorder(g, size, eraser ? getBackground() : null, new Color(borderColor), borderWidth, top,
					bottom, left, right, hasShadow, new Color(shadowColor), shadowWidth);
			Painter.drawPattern(g, rect, new Color(patternColor), patternStyle);
		}
		// The label and the side component are drawn over the borders and the fill.
		super.paint(g);
	}

}
