package com.mirevo.designer.jec.ecomponents;

import com.mirevo.designer.core.runtime.DesignerPlatform;
import com.mirevo.designer.jec.EPeer;
import com.mirevo.designer.jec.IFlowLayoutStrategy;
import com.mirevo.designer.jec.ModelPeer;
import com.mirevo.designer.jec.TextFormatable;
import com.mirevo.designer.jec.markers.SelectState;
import com.mirevo.designer.jec.markers.SenceBlockState;

import guitools.Painter;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.ImageIcon;
import javax.swing.JComponent;

import jet.controls.JetEnumeration;

/**
 * Base of the report object renders: a component that paints one report object (text, border,
 * shadow and pattern) and stands for its model peer.
 */
public abstract class EComponentPainter extends JComponent implements EPeer, SelectState, IFlowLayoutStrategy {
	private static final long serialVersionUID = 4455718813215097265L;

	/**
	 * Pixels of the shadow on the right and bottom sides.
	 */
	protected static final int SHADOW_WIDTH = 3;

	public ModelPeer peer;

	protected TextFormatable textFormatable = new TextFormatable();

	/**
	 * Starts empty rather than null.
	 */
	protected String text = "";

	/**
	 * One of the Painter ALIGN_ constants.
	 */
	protected int align;

	protected boolean isWordWrap, isUnderline, isStrikeout, isBold, isItalic;

	/**
	 * Line styles of the four border sides.
	 */
	protected int top, left, bottom, right;

	/**
	 * Widths of the four border sides: the border width where the side has a line, else 0.
	 */
	protected int borderWidthTop, borderWidthLeft, borderWidthBottom, borderWidthRight;

	protected int borderWidth;

	protected Color borderColor = Color.black;

	protected boolean hasShadow;

	protected Color shadowColor = Color.gray;

	protected Color patternColor;

	protected int patternStyle;

	/**
	 * paintText reads all four sides, so the padding must not be null.
	 */
	protected Insets padding = new Insets(0, 0, 0, 0);

	protected boolean autofit, filterAble, sortAble;

	protected String qualifyName;

	protected String format;

	protected ImageIcon icon;

	protected SenceBlockState senceBlockState = new SenceBlockState();

	protected boolean moveAble = true;

	protected boolean showMark = true;

	protected boolean blockFlag;

	protected int flowLayoutStrategy;

	protected int floatType;

	public EComponentPainter() {
	}

	public EComponentPainter(ModelPeer peer) {
		this.peer = peer;
	}

	public ModelPeer getModelPeer() {
		return peer;
	}

	public void setModelPeer(ModelPeer peer) {
		this.peer = peer;
	}

	/**
	 * Adapter lookup goes through the platform's adapter manager for this component.
	 */
	public Object getAdapter(Class adapter) {
		return DesignerPlatform.getPlatform().getAdapterManager().getAdapter(this, adapter);
	}

	public TextFormatable getTextFormatable() {
		return textFormatable;
	}

	/**
	 * Only setText and setIcon repaint; after the other setters the caller must repaint.
	 */
	public void setText(String text) {
		this.text = text;
		repaint();
	}

	public String getText() {
		return text;
	}

	public void setAlign(int align) {
		this.align = align;
	}

	public int getAlignment() {
		return align;
	}

	public void setIsWordWrap(boolean wrap) {
		isWordWrap = wrap;
	}

	/**
	 * setUnderLine and setIsUnderline set the same flag.
	 */
	public void setUnderLine(boolean underline) {
		isUnderline = underline;
	}

	public boolean isUnderLine() {
		return isUnderline;
	}

	public void setIsUnderline(boolean underline) {
		isUnderline = underline;
	}

	public void setStrikeOut(boolean strikeout) {
		isStrikeout = strikeout;
	}

	public void setIsBold(boolean bold) {
		isBold = bold;
		updateFontStyle();
	}

	public void setIsItalic(boolean italic) {
		isItalic = italic;
		updateFontStyle();
	}

	private void updateFontStyle() {
		Font font = getFont();
		if (font != null) {
			// deriveFont(int) keeps family and size and replaces only the style; both flags false
			// give Font.PLAIN, both true give BOLD|ITALIC. With no font yet, nothing changes and
			// the flags wait for the next bold or italic call.
			setFont(font.deriveFont((isBold ? Font.BOLD : 0) | (isItalic ? Font.ITALIC : 0)));
		}
	}

	/**
	 * The line styles of the sides, in top, left, bottom, right order.
	 */
	public void setBorders(int top, int left, int bottom, int right) {
		this.top = top;
		this.left = left;
		this.bottom = bottom;
		this.right = right;
		// Both border setters recompute the side widths, so setBorders and setBorderWidth may be
		// called in either order.
		updateBorderWidths();
	}

	public void setBorderWidth(int width) {
		borderWidth = width;
		updateBorderWidths();
	}

	private void updateBorderWidths() {
		// A side with line style 0 takes no width, so the text area does not shrink for it;
		// borderWidth 2 with only the top style set gives top 2 and the others 0.
		borderWidthTop = top == 0 ? 0 : borderWidth;
		borderWidthLeft = left == 0 ? 0 : borderWidth;
		borderWidthBottom = bottom == 0 ? 0 : borderWidth;
		borderWidthRight = right == 0 ? 0 : borderWidth;
	}

	public void setBorderColor(int rgb) {
		// The high byte of rgb is alpha, so a value like 0x00RRGGBB gives a fully transparent
		// color.
		borderColor = new Color(rgb, true);
	}

	public void setHasShadow(boolean shadow) {
		hasShadow = shadow;
	}

	public void setShadowColor(int rgb) {
		shadowColor = new Color(rgb, true);
	}

	public void setPatternColor(int rgb) {
		patternColor = new Color(rgb, true);
	}

	public void setPatternStyle(short style) {
		patternStyle = style;
	}

	public void setPatternStyle(JetEnumeration style) {
		// A null enumeration gives pattern style 0.
		patternStyle = style == null ? 0 : style.intValue();
	}

	public void setPadding(Insets padding) {
		this.padding = padding;
	}

	public void setIsAutofit(boolean autofit) {
		this.autofit = autofit;
	}

	public void setFilterAble(boolean able) {
		filterAble = able;
	}

	public void setSortAble(boolean able) {
		sortAble = able;
	}

	public void setQualifyName(String name) {
		qualifyName = name;
	}

	public String getQualifyName() {
		return qualifyName;
	}

	public void setFormat(String format) {
		this.format = format;
	}

	public void setIcon(ImageIcon icon) {
		this.icon = icon;
		repaint();
	}

	public ImageIcon getIcon() {
		return icon;
	}

	/**
	 * Fills the background when the component is opaque.
	 */
	protected void paintBackground(JComponent component, Graphics g) {
		// Nothing is filled when the component is transparent or has no background color.
		if (component.isOpaque() && component.getBackground() != null) {
			g.setColor(component.getBackground());
			g.fillRect(0, 0, component.getWidth(), component.getHeight());
		}
	}

	/**
	 * Paints the shadow and the border sides over the background.
	 */
	protected void paintShadowAndBorder() {
		// getGraphics returns null while the component is not displayable. What is drawn here lies
		// outside the paint cycle, and the next repaint paints over it.
		Graphics g = getGraphics();
		if (g != null) {
			paintShadowAndBorder(g);
			g.dispose();
		}
	}

	protected void paintShadowAndBorder(Graphics g) {
		// Painter takes the sides as top, bottom, left, right, unlike setBorders' top, left,
		// bottom, right.
		Painter.drawBorder(g, getSize(), null, borderColor, borderWidth, top, bottom, left, right,
				hasShadow, shadowColor, SHADOW_WIDTH);
	}

	/**
	 * Paints the shadow and border of a field.
	 */
	protected void dup() {
		paintShadowAndBorder();
	}

	/**
	 * Paints the pattern and the text inside the padding and border.
	 */
	protected void paintText(JComponent component, Graphics g) {
		// The area inside padding and border: a width of 100 with padding left 2 and right 3 and a
		// left border of 1 gives x 3 and width 94. It goes negative when padding and borders
		// exceed the size.
		Rectangle rect = new Rectangle(padding.left + borderWidthLeft, padding.top + borderWidthTop,
				component.getWidth() - padding.left - padding.right - borderWidthLeft - borderWidthRight,
				component.getHeight() - padding.top - padding.bottom - borderWidthTop - borderWidthBottom);
		// The pattern is drawn first, so the text lies over it.
		Painter.drawPattern(g, rect, patternColor, patternStyle);
		Painter.drawText(g, rect, text, getFont(), getForeground(), isWordWrap, isUnderline, isStrikeout, align);
	}

	public SenceBlockState getSenceBlockState() {
		return senceBlockState;
	}

	public void setSenceBlockState(SenceBlockState state) {
		senceBlockState = state;
	}

	public boolean getMoveAble() {
		return moveAble;
	}

	public void setMoveAble(boolean b) {
		moveAble = b;
	}

	public boolean isShowMark() {
		return showMark;
	}

	public void setShowMark(boolean b) {
		showMark = b;
	}

	public boolean isBlock() {
		return blockFlag;
	}

	public void setBlockFlag(boolean b) {
		blockFlag = b;
	}

	public int getFlowLayoutStrategy() {
		return flowLayoutStrategy;
	}

	public void setFlowLayoutStrategy(int strategy) {
		flowLayoutStrategy = strategy;
	}

	public int getFloatType() {
		return floatType;
	}

	public void setFloatType(int type) {
		floatType = type;
	}
}
