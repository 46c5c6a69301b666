/*
 * Renders one run of styled text as a GlyphView. Font, colors and decoration flags are read from
 * the element's attributes on first use and cached, and changedUpdate clears the cache. paint
 * fills the background, lets a LayeredHighlighter draw first, then draws the text. Elements
 * carrying ComposedTextAttribute are drawn through a TextLayout built from their AttributedString.
 * Other text goes through the glyph painter, split around the selected range. paintText adds an
 * underline or strikethrough; the style fields choose among several hand-drawn line patterns.
 */
package com.mirevo.designer.jec.ecomponents.paragrahview;

import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.Toolkit;
import java.awt.font.TextAttribute;
import java.awt.font.TextLayout;
import java.text.AttributedCharacterIterator;
import java.text.AttributedString;

import javax.swing.event.DocumentEvent;
import javax.swing.text.AttributeSet;
import javax.swing.text.Caret;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.GlyphView;
import javax.swing.text.Highlighter;
import javax.swing.text.JTextComponent;
import javax.swing.text.LayeredHighlighter;
import javax.swing.text.Segment;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;
import javax.swing.text.View;
import javax.swing.text.ViewFactory;

import jet.util.FontSets;

public class JReportLabelView extends GlyphView {
	/**
	 * Starting values, kept until setPropertiesFromAttributes runs; each reload replaces both
	 * colors with whatever the decoration color attributes hold.
	 */
	private Color underlineColor = Color.black;
	private Color strikethroughColor = Color.black;
	/**
	 * The two style codes change only when their attribute is defined, so a code read earlier
	 * stays after its attribute is removed.
	 */
	private int underlineStyle = 0;
	private int strikethroughStyle = 0;

	/**
	 * Also serves as the loaded marker: a null font makes ensurePropertiesLoaded reread every
	 * cached property below.
	 */
	private Font font;
	private Color foreground;
	private Color background;
	private boolean underline;
	private boolean strikeThrough;
	private boolean superscript;
	private boolean subscript;

	public JReportLabelView(Element elem) {
		super(elem);
	}

	/**
	 * Every getter calls this first. If the document is not a StyledDocument, font stays null, so
	 * the attributes are reread on each call.
	 */
	final void ensurePropertiesLoaded() {
		if (font == null) {
			setPropertiesFromAttributes();
		}
	}

	protected void setUnderline(boolean u) {
		underline = u;
	}

	protected void setStrikeThrough(boolean s) {
		strikeThrough = s;
	}

	protected void setSuperscript(boolean s) {
		superscript = s;
	}

	protected void setSubscript(boolean s) {
		subscript = s;
	}

	/**
	 * Metrics come from the default toolkit for the cached font, not from any Graphics context.
	 */
	protected FontMetrics getFontMetrics() {
		ensurePropertiesLoaded();
		Toolkit tk = Toolkit.getDefaultToolkit();
		return tk.getFontMetrics(font);
	}

	public Color getBackground() {
		ensurePropertiesLoaded();
		return background;
	}

	public Color getForeground() {
		ensurePropertiesLoaded();
		return foreground;
	}

	public Font getFont() {
		ensurePropertiesLoaded();
		return font;
	}

	public boolean isUnderline() {
		ensurePropertiesLoaded();
		return underline;
	}

	public boolean isStrikeThrough() {
		ensurePropertiesLoaded();
		return strikeThrough;
	}

	public boolean isSubscript() {
		ensurePropertiesLoaded();
		return subscript;
	}

	public boolean isSuperscript() {
		ensurePropertiesLoaded();
		return superscript;
	}

	/**
	 * Clearing the font before delegating makes the next getter reread attributes that the change
	 * may have altered.
	 */
	public void changedUpdate(DocumentEvent e, Shape a, ViewFactory f) {
		font = null;
		super.changedUpdate(e, a, f);
	}

	/**
	 * Bold and italic count only when their Boolean attribute is present, and absence means false.
	 * The style is PLAIN plus BOLD plus ITALIC, so bold italic gives 0 + 1 + 2 = 3 for
	 * FontSets.getFont.
	 */
	protected void setPropertiesFromAttributes() {
		AttributeSet attr = getAttributes();
		if(attr != null) {
			Document document = getDocument();
			if (document instanceof StyledDocument) {
				StyledDocument doc = (StyledDocument) document;
				int style = Font.PLAIN;
				boolean isBold = false;
				if(attr.getAttribute(StyleConstants.Bold) != null) {
					isBold = ( (Boolean) attr.getAttribute(StyleConstants.Bold)).booleanValue();
				}

				if(isBold) {
					style += Font.BOLD;
				}
				boolean isItalic = false;
				if(attr.getAttribute(StyleConstants.Italic) != null) {
					isItalic = ( (Boolean) attr.getAttribute(StyleConstants.Italic)).booleanValue();

				}
				if(isItalic) {
					style += Font.ITALIC;
				}
				// FontSize is unboxed without a check, so styled runs are expected to define it as
				// an Integer.
				int size = ( (Integer) attr.getAttribute(StyleConstants.FontSize)).intValue();
				font = FontSets.getFont((String) attr.getAttribute(StyleConstants.FontFamily),style,size);
				foreground =doc.getForeground(attr);
				// A null background tells paint to skip the fill, so the parent's background shows
				// through.
				if (attr.isDefined(StyleConstants.Background)) {
					background = doc.getBackground(attr);
				} else {
					background = null;
				}
				setUnderline(StyleConstants.isUnderline(attr));
				setStrikeThrough(StyleConstants.isStrikeThrough(attr));
				setSuperscript(StyleConstants.isSuperscript(attr));
				setSubscript(StyleConstants.isSubscript(attr));
			}
		}

		// These decoration attributes are read even when the document is not styled; attr must be
		// non-null by this point.
		setUnderLineColor((Color) attr.getAttribute(JReportStyleConstants.UnderlineColor));
		setStrikethroughColor((Color) attr.getAttribute(JReportStyleConstants.StrikethroughColor));
		if(attr.getAttribute(JReportStyleConstants.UnderlineStyle) != null) {
			setUnderLineStyle( ((Integer) attr.getAttribute(JReportStyleConstants.UnderlineStyle)).intValue());
		}

		if(attr.getAttribute(JReportStyleConstants.StrikethroughStyle) != null) {
			setStrikethroughStyle( ((Integer) attr.getAttribute(JReportStyleConstants.StrikethroughStyle)).intValue());
		}
	}

	public void setStrikethroughStyle(int strikethroughStyle) {
		this.strikethroughStyle = strikethroughStyle;
	}

	public void setUnderLineColor(Color underlineColor) {
		this.underlineColor = underlineColor;
	}

	public void setStrikethroughColor(Color strikethroughColor) {
		this.strikethroughColor = strikethroughColor;
	}

	public void setUnderLineStyle(int underlineStyle) {
		this.underlineStyle = underlineStyle;
	}

	/**
	 * The order matters: background first, then layered highlights, then text, so the highlights
	 * sit over the fill and the glyphs stay visible over both.
	 */
	public void paint(Graphics g, Shape a) {
		checkPainter();
		boolean selected = false;
		Container c = getContainer();
		int p0 = getStartOffset();
		int p1 = getEndOffset();
		// Shapes that are not Rectangles are reduced to their bounding box for the fill.
		Rectangle alloc = (a instanceof Rectangle) ? (Rectangle) a : a.getBounds();

		Color bg = getBackground();
		Color fg = getForeground();

		if (bg != null) {
			g.setColor(bg);
			g.fillRect(alloc.x, alloc.y, alloc.width, alloc.height);
		}

		if (c instanceof JTextComponent) {
			JTextComponent tc = (JTextComponent) c;
			Highlighter h = tc.getHighlighter();
			if (h instanceof LayeredHighlighter) {
				((LayeredHighlighter)h).paintLayeredHighlights(g, p0, p1, a, tc, this);
			}
		}

		// Composed-text elements are drawn whole by drawBoldText, and selected is set so the plain
		// paint at the end does not draw them a second time.
		if(isBoldElement(getElement())){
			drawBoldText(g, a.getBounds(), this);
			selected = true;
		}else if (c instanceof JTextComponent) {
			JTextComponent tc = (JTextComponent) c;
			Color selFG = tc.getSelectedTextColor();
			Caret caret = tc.getCaret();
			// When the caret hides the selection, the selection color is set to the normal one, so
			// the test below fails and the text is painted in one piece.
			if (caret != null && !caret.isSelectionVisible()) {
				selFG = fg;
			}
			if (selFG != null && !selFG.equals(fg)) {
				int mark = tc.getSelectionStart();
				int dot = tc.getSelectionEnd();
				// The selection is clamped to this view's range. For a view covering 10 to 20 and
				// a selection of 5 to 15, mark becomes 10 and dot 15, so 10 to 15 is painted in
				// selFG and 15 to 20 in fg.
				if (mark != dot) {
					if(mark <= p0) {
						mark = p0;
					} else {
						mark = Math.min(mark, p1);
					}
					if(dot >= p1) {
						dot = p1;
					} else {
						dot = Math.max(dot, p0);
					}
					// After clamping, a selection lying wholly outside the view collapses to an
					// empty range and falls through to the single paint below.
					if(mark != dot) {
						selected = true;
						if(mark > p0) paintText(g, a, fg, p0, mark);
						paintText(g, a, selFG, mark, dot);
						if(dot < p1) paintText(g, a, fg, dot, p1);
					}
				}
			}
		}
		if (!selected) {
			paintText(g, a, fg, p0, p1);
		}
	}

	/**
	 * Builds a TextLayout from the element's stored AttributedString and draws it with its
	 * baseline at bounds.y plus the glyph painter's ascent. Glyph painting and the custom
	 * decoration styles are not used here.
	 */
	private void drawBoldText(Graphics g, Rectangle bounds, GlyphView view){
		if(g instanceof Graphics2D){
			Graphics2D g2d = (Graphics2D)g;
			int startOffset = view.getStartOffset();
			int endOffset = view.getEndOffset();
			AttributedString as = (AttributedString)view.getElement().getAttributes().getAttribute(StyleConstants.ComposedTextAttribute);
			int offset = view.getElement().getStartOffset();
			int starty = bounds.y + (int)view.getGlyphPainter().getAscent(view);
			int startx = bounds.x;
			// These attributes are added over the whole length of the AttributedString held in the
			// element's attributes, so that stored object itself is changed.
			as.addAttribute(TextAttribute.FONT,view.getFont());
			as.addAttribute(TextAttribute.FOREGROUND,view.getForeground());
			if(StyleConstants.isBold(view.getAttributes())){
				as.addAttribute(TextAttribute.WEIGHT,TextAttribute.WEIGHT_BOLD);
			}
			if(StyleConstants.isItalic(view.getAttributes())){
				as.addAttribute(TextAttribute.POSTURE,TextAttribute.POSTURE_OBLIQUE);
			}
			if(view.isUnderline()){
				as.addAttribute(TextAttribute.UNDERLINE,TextAttribute.UNDERLINE_ON);
			}
			if(view.isStrikeThrough()){
				as.addAttribute(TextAttribute.STRIKETHROUGH,TextAttribute.STRIKETHROUGH_ON);
			}
			if(view.isSuperscript()){
				as.addAttribute(TextAttribute.SUPERSCRIPT,TextAttribute.SUPERSCRIPT_SUPER);
			}
			// Superscript and subscript share one TextAttribute key, so when both flags are set
			// the subscript value, added last, wins.
			if(view.isSubscript()){
				as.addAttribute(TextAttribute.SUPERSCRIPT,TextAttribute.SUPERSCRIPT_SUB);
			}
			// The view's document offsets are turned into offsets within the element's string. For
			// an element starting at 100 and a view spanning 105 to 110, the iterator covers 5 to
			// 10.
			AttributedCharacterIterator aci = as.getIterator(null,startOffset - offset,endOffset - offset);
			TextLayout textLayout = new TextLayout(aci,g2d.getFontRenderContext());
			textLayout.draw(g2d,startx,starty);
		}
	}

	/**
	 * Text is painted first, then the decorations over it, measured only over p0 to p1. This lets
	 * paint call the method separately for each side of a selection.
	 */
	protected void paintText(Graphics g, Shape a, Color fg, int p0, int p1) {
		g.setColor(fg);
		getGlyphPainter().paint(this, g, a, p0, p1);
		boolean underline = isUnderline();
		boolean strike = isStrikeThrough();
		if (underline || strike) {
			Rectangle alloc = (a instanceof Rectangle) ? (Rectangle) a :a.getBounds();
			View parent = getParent();
			// When this range ends where the parent view ends, trailing whitespace is trimmed from
			// p1, so lines stop at the last visible character. For "ab  " ending at 4, p1 drops to
			// 2.
			if (parent != null && parent.getEndOffset() == p1) {
				Segment s = getText(p0, p1);
				while(s.count > 0 && Character.isWhitespace(s.array[s.offset + s.count - 1])) {
					p1--;
					s.count--;
				}
				// The segment returned by getText goes back to the shared cache once trimming is
				// done.
				JReportSegmentCache.releaseSharedSegment(s);
			}
			int x = alloc.x;
			int p = getStartOffset();
			// For a partial range, such as the part after a selection start, x moves right by the
			// width of the text from the view start to p0.
			if (p != p0) {
				x += (int) getGlyphPainter().getSpan(
						this, p, p0, getTabExpander(), x);
			}
			int x1 = x + (int)getGlyphPainter().getSpan(this, p0, p1,
					getTabExpander(), x);
			int y;
			// The superscript flag is read directly here, with no lazy load; the getters called
			// above have already loaded it.
			if (superscript) {
				y = alloc.y + alloc.height - (int) (getGlyphPainter().getHeight(this) / 2.0f);
			} else {
				y = alloc.y + alloc.height - (int) getGlyphPainter().getDescent(this);
			}

			if (underline) {
				// The underline sits one pixel below the line computed from the allocation bottom
				// minus the descent.
				int underlineY = y + 1;
				g.setColor(underlineColor);
				drawUnderlineStyled(g, x, underlineY, x1, underlineY);
			}
			if (strike) {
				// The strikethrough is raised 30 percent of the ascent above that same line. An
				// ascent of 10 puts it 3 pixels up.
				int strikeY = y - (int)(getGlyphPainter().getAscent(this) * 0.3f);
				g.setColor(strikethroughColor);
				drawStrikethroughStyled(g, x, strikeY, x1, strikeY);
			}
		}
	}

	// style 0: single line, 1: double line
	private void drawStrikethroughStyled(Graphics g, int x1, int y1, int x2, int y2) {
		switch(strikethroughStyle) {
			case 0:
				drawSingleLine(g, x1, y1, x2, y2);
			break;
			case 1:
				drawDoubleLine(g, x1, y1, x2, y2);
			break;
			default:
				drawSingleLine(g, x1, y1, x2, y2);
			break;
		}
	}

	/**
	 * The second line is drawn 2 pixels above the first.
	 */
	private void drawDoubleLine(Graphics g, int x1, int y1, int x2, int y2) {
		g.drawLine(x1, y1, x2, y2);
		g.drawLine(x1, y1 - 2, x2, y2 - 2);
	}

	private void drawSingleLine(Graphics g, int x1, int y1, int x2, int y2) {
		g.drawLine(x1, y1, x2, y2);
	}

	/**
	 * Codes 0 to 15 each pick a pattern; any other code gets a plain solid line. Each pattern
	 * repeats every fixed number of pixels from x1, and a piece that would run past x2 is cut off
	 * at x2.
	 */
	private void drawUnderlineStyled(Graphics g, int x1, int y1, int x2, int y2) {
		switch(underlineStyle) {
			case 0:
				drawSolid(g, x1, y1, x2, y2);
			break;

			case 1:
				drawDoubleBelow(g, x1, y1, x2, y2);
			break;

			case 2:
				drawDoubleAdjacent(g, x1, y1, x2, y2);
			break;

			case 3:
				drawDotted(g, x1, y1, x2, y2);
			break;

			case 4:
				drawDottedDouble(g, x1, y1, x2, y2);
			break;

			case 5:
				drawDashedShort(g, x1, y1, x2, y2);
			break;

			case 6:
				drawDashedDouble(g, x1, y1, x2, y2);
			break;

			case 7:
				drawDashed(g, x1, y1, x2, y2);
			break;

			case 8:
				drawDashedDoubleLong(g, x1, y1, x2, y2);
			break;

			case 9:
				drawZigzagSingle(g, x1, y1, x2, y2);
			break;

			case 10:
				drawZigzagDouble(g, x1, y1, x2, y2);
			break;

			case 11:
				drawWaveSingle(g, x1, y1, x2, y2);
			break;

			case 12:
				drawWaveDouble(g, x1, y1, x2, y2);
			break;

			case 13:
				drawSawtooth(g, x1, y1, x2, y2);
			break;

			case 14:
				drawSawtoothDouble(g, x1, y1, x2, y2);
			break;

			case 15:
				drawCross(g,x1,y1,x2,y2);
			break;

			default:
			g.drawLine(x1, y1, x2, y2);
		}
	}

	/**
	 * Each 6-pixel period draws two 3-pixel pieces, one pair at y1 and y1 + 3 and the next pair
	 * one pixel lower, giving a staggered four-row pattern.
	 */
	private void drawCross(Graphics g,int x1,int y1,int x2,int y2){
		int x = x1;
		while (x < x2) {
			if((x+2) > x2){
				g.drawLine(x, y1, x2, y2);
				g.drawLine(x, y1+3, x2, y2+3);
			}else{
				g.drawLine(x, y1, x+2, y2);
				g.drawLine(x, y1+3, x+2, y2+3);
			}

			if ((x+3) < x2) {
				if((x+5) > x2){
					g.drawLine(x + 3, y1+1, x2, y2+1);
					g.drawLine(x + 3, y1+4, x2, y2+4);
				}else{
					g.drawLine(x + 3, y1+1, x + 5, y2+1);
					g.drawLine(x + 3, y1+4, x + 5, y2+4);
				}
			}
			x += 6;
		}
	}

	/**
	 * Each 6-pixel period has a two-row piece, a three-pixel vertical tick at x + 3, then a
	 * two-row piece one row lower.
	 */
	private void drawSawtoothDouble(Graphics g,int x1,int y1,int x2,int y2){
		int x = x1;
		while (x < x2) {
			if((x+2) > x2){
				g.drawLine(x, y1, x2, y2);
				g.drawLine(x, y1-1, x2, y2-1);
			}else{
				g.drawLine(x, y1, x+2, y2);
				g.drawLine(x, y1-1, x+2, y2-1);
			}
			if ((x+3) < x2) {
				g.drawLine(x+3, y1, x+3, y2);
				g.drawLine(x+3, y1-1, x+3, y2-1);
				g.drawLine(x+3, y1+1, x+3, y2+1);
			}
			if ((x+4) < x2) {
				if((x+5) > x2){
					g.drawLine(x + 4, y1, x2, y2);
					g.drawLine(x + 4, y1+1, x2, y2+1);
				}else{
					g.drawLine(x + 4, y1, x + 5, y2);
					g.drawLine(x + 4, y1+1, x + 5, y2+1);
				}
			}
			x += 6;
		}
	}

	/**
	 * Each 6-pixel period steps across rows y1 + 1, y1 and y1 - 1 and back to y1, so the pattern
	 * rises and falls by one pixel.
	 */
	private void drawSawtooth(Graphics g,int x1,int y1,int x2,int y2){
		int x = x1;
		while (x < x2) {
			g.drawLine(x, y1+1, x, y2+1);
			if ((x + 1) < x2) {
				if((x+2) > x2){
					g.drawLine(x + 1, y1, x2, y2);
				}else{
					g.drawLine(x + 1, y1, x + 2, y2);
				}
			}
			if ((x + 3) < x2) {
				g.drawLine(x + 3, y1-1, x + 3, y2-1);
			}

			if ((x + 4) < x2) {
				if((x + 5) > x2){
					g.drawLine(x + 4, y1, x2, y2);
				}else{
					g.drawLine(x + 4, y1, x + 5, y2);
				}
			}
			x += 6;
		}
	}

	/**
	 * Each 16-pixel period draws two-row pieces 2, 2 and 6 pixels wide, starting at offsets 0, 4
	 * and 8.
	 */
	private void drawWaveDouble(Graphics g,int x1,int y1,int x2,int y2){
		int x = x1;
		while (x < x2) {
			if((x + 1) > x2){
				g.drawLine(x, y1, x2, y2);
				g.drawLine(x, y1+1, x2, y2+1);
			}else{
				g.drawLine(x, y1, x + 1, y2);
				g.drawLine(x, y1+1, x + 1, y2+1);
			}

			if ((x + 4) < x2) {
				if((x+5) > x2){
					g.drawLine(x + 4, y1, x2, y2);
					g.drawLine(x + 4, y1+1, x2, y2+1);
				}else{
					g.drawLine(x + 4, y1, x + 5, y2);
					g.drawLine(x + 4, y1+1, x + 5, y2+1);
				}
			}

			if ((x + 8) < x2) {
				if((x+13) > x2){
					g.drawLine(x + 8, y1, x2, y2);
					g.drawLine(x + 8, y1+1, x2, y2+1);
				}else{
					g.drawLine(x + 8, y1, x + 13, y2);
					g.drawLine(x + 8, y1+1, x + 13, y2+1);
				}
			}
			x += 16;
		}
	}

	/**
	 * A single-row version of drawWaveDouble, with the same 16-pixel period and piece offsets.
	 */
	private void drawWaveSingle(Graphics g,int x1,int y1,int x2,int y2){
		int x = x1;
		while (x < x2) {
			if((x + 1) > x2){
				g.drawLine(x, y1, x2, y2);
			}else{
				g.drawLine(x, y1, x + 1, y2);
			}

			if ((x + 4) < x2) {
				if((x + 5) > x2){
					g.drawLine(x + 4, y1, x2, y2);
				}else{
					g.drawLine(x + 4, y1, x + 5, y2);
				}
			}

			if ((x + 8) < x2) {
				if((x + 13) > x2){
					g.drawLine(x + 8, y1, x2, y2);
				}else{
					g.drawLine(x + 8, y1, x + 13, y2);
				}
			}
			x += 16;
		}
	}

	/**
	 * Each 14-pixel period draws a 2-pixel piece and an 8-pixel piece starting at offset 4, both
	 * two rows deep.
	 */
	private void drawZigzagDouble(Graphics g,int x1,int y1,int x2,int y2){
		int x = x1;
		while (x < x2) {
			if((x + 1) > x2){
				g.drawLine(x, y1, x2, y2);
				g.drawLine(x, y1 + 1, x2, y2 + 1);
			}else{
				g.drawLine(x, y1, x + 1, y2);
				g.drawLine(x, y1 + 1, x + 1, y2 + 1);
			}

			if ((x + 4) < x2){
				if((x + 11) > x2){
					g.drawLine(x + 4, y1, x2, y2);
					g.drawLine(x + 4, y1 + 1, x2, y2 + 1);
				}else{
					g.drawLine(x + 4, y1, x + 11, y2);
					g.drawLine(x + 4, y1 + 1, x + 11, y2 + 1);
				}
			}
			x += 14;
		}
	}

	/**
	 * A single-row version of drawZigzagDouble, with the same 14-pixel period.
	 */
	private void drawZigzagSingle(Graphics g,int x1,int y1,int x2,int y2){
		int x = x1;
		while (x < x2) {
			if((x + 1) > x2){
				g.drawLine(x, y1, x2, y2);
			}else{
				g.drawLine(x, y1, x + 1, y2);
			}

			if ((x + 4) < x2) {
				if((x + 11) > x2){
					g.drawLine(x + 4, y1, x2, y2);
				}else{
					g.drawLine(x + 4, y1, x + 11, y2);
				}
			}
			x += 14;
		}
	}

	/**
	 * Dashes 16 pixels long, two rows deep, every 24 pixels. With x1 = 0 and x2 = 30, a dash spans
	 * 0 to 15 and a second is cut to 24 to 30.
	 */
	private void drawDashedDoubleLong(Graphics g,int x1,int y1,int x2,int y2){
		int x = x1;
		while (x < x2) {
			if((x + 15) > x2){
				g.drawLine(x, y1, x2, y2);
				g.drawLine(x, y1+1, x2, y2+1);
			}else{
				g.drawLine(x, y1, x + 15, y2);
				g.drawLine(x, y1+1, x + 15, y2+1);
			}
			x += 24;
		}
	}

	/**
	 * Single-row dashes 16 pixels long every 24 pixels.
	 */
	private void drawDashed(Graphics g,int x1,int y1,int x2,int y2){
		int x = x1;
		while (x < x2) {
			if((x + 15) > x2){
				g.drawLine(x, y1, x2, y2);
			}else{
				g.drawLine(x, y1, x + 15, y2);
			}
			x += 24;
		}
	}

	/**
	 * Two-row dashes 8 pixels long every 12 pixels.
	 */
	private void drawDashedDouble(Graphics g,int x1,int y1,int x2,int y2){
		int x = x1;
		while (x < x2) {
			if((x + 7) > x2){
				g.drawLine(x, y1, x2, y2);
				g.drawLine(x, y1+1, x2, y2+1);
			}else{
				g.drawLine(x, y1, x + 7, y2);
				g.drawLine(x, y1+1, x + 7, y2+1);
			}
			x += 12;
		}
	}

	/**
	 * Single-row dashes 8 pixels long every 12 pixels.
	 */
	private void drawDashedShort(Graphics g,int x1,int y1,int x2,int y2){
		int x = x1;
		while (x < x2) {
			if((x + 7) > x2){
				g.drawLine(x, y1, x2, y2);
			}else{
				g.drawLine(x, y1, x + 7, y2);
			}
			x += 12;
		}
	}

	/**
	 * Two-pixel dots, two rows deep, every 4 pixels.
	 */
	private void drawDottedDouble(Graphics g,int x1,int y1,int x2,int y2){
		int x = x1;
		while (x < x2) {
			if((x + 1) > x2){
				g.drawLine(x, y1, x2, y2);
				g.drawLine(x, y1+1, x2, y2+1);
			}else{
				g.drawLine(x, y1, x + 1, y2);
				g.drawLine(x, y1+1, x + 1, y2+1);
			}
			x += 4;
		}
	}

	/**
	 * Two-pixel dots every 4 pixels. For x1 = 0 and x2 = 10, dots start at 0, 4 and 8.
	 */
	private void drawDotted(Graphics g,int x1,int y1,int x2,int y2){
		int x = x1;
		while (x < x2) {
			if((x + 1) > x2){
				g.drawLine(x, y1, x2, y2);
			}else{
				g.drawLine(x, y1, x + 1, y2);
			}
			x += 4;
		}
	}

	private void drawSolid(Graphics g,int x1,int y1,int x2,int y2){
		g.drawLine(x1, y1, x2, y2);
	}

	/**
	 * The second line is 2 pixels below, leaving a one-pixel gap.
	 */
	private void drawDoubleBelow(Graphics g,int x1,int y1,int x2,int y2){
		g.drawLine(x1, y1, x2, y2);
		g.drawLine(x1, y1+2, x2, y2+2);
	}

	/**
	 * The second line is directly below, so the two read as one thicker line.
	 */
	private void drawDoubleAdjacent(Graphics g,int x1,int y1,int x2,int y2){
		g.drawLine(x1, y1, x2, y2);
		g.drawLine(x1, y1+1, x2, y2+1);
	}

	/**
	 * Returns true exactly when the element defines ComposedTextAttribute, which is the test paint
	 * uses to choose drawBoldText.
	 */
	static boolean isBoldElement(Element e) {
		AttributeSet attribs = e.getAttributes();
		return hasBoldAttribute(attribs);
	}

	static boolean hasBoldAttribute(AttributeSet attribs) {
		// A null attribute set yields false rather than an exception.
		return  (attribs != null && attribs.isDefined(StyleConstants.ComposedTextAttribute));
	}
}
