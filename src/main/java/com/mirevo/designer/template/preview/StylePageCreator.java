/*
 * Builds a preview of a report's layout: createStylePage sizes a StylePage to the printable page
 * area and adds one row per report section, labelled with the section's style title. Each section
 * becomes a ViewSection holding one view per child object, chosen by object type: a picture, a
 * bordered box, or a field that draws its text, fill pattern and, for duplicating database fields,
 * a growth arrow. Most display properties are copied from the template once, in each view's
 * constructor, and paint works from those copies. Clicking a field opens a DCOStyleDialog on its
 * style and template.
 */
package com.mirevo.designer.template.preview;

import com.mirevo.designer.reportinfo.styleinfo.Style;

import guitools.Painter;
import guitools.api.ClientConstants;
import guitools.toolkit.Unit;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JLabel;

import jet.report.JRObjectTemplate;
import jet.report.JetRptDBField;
import jet.report.JetRptPagePanel;
import jet.report.JetRptPicture;
import jet.report.JetRptReportPanel;
import jet.report.JetRptSection;
import jet.report.JetRptTextField;
import jet.util.FontSets;

public class StylePageCreator {
    
    /**
     * Base for the object views; it takes its bounds from the template and shows the template's
     * description as its tooltip.
     */
    class ViewObject extends JLabel {
        
        private static final long serialVersionUID = 9047613616704121790L;
        
        /**
         * Template of the displayed object; ViewField passes it to the style dialog.
         */
        protected JRObjectTemplate ptySet;
        
        public ViewObject(JRObjectTemplate template) {
    		ptySet = template;
    		setBounds(template.getBound());
    		setToolTipText(ptySet.getTemplate().nameToProperty("description").toString());
    	}
    }

    /**
     * Draws a bordered box; the border values are copied from the template so paint and
     * getInnerBounds need no further lookups.
     */
    class ViewBox extends ViewObject implements ClientConstants {
        
        private static final long serialVersionUID = -5978459736776715201L;
        
        Color background;
        Color borderColor;
        int   borderWidth;
        /**
         * Per-side line styles passed to Painter.drawBorder and used by getInnerBounds to inset
         * the content.
         */
        int	  topLine, bottomLine, leftLine, rightLine;
        boolean shadow;
        Color shadowColor;
        int shadowWidth;

        public ViewBox(JRObjectTemplate template) {
            super(template);
            
            background  = (Color) template.getPropertyByName("Background").getObject();
            borderColor = (Color) template.getPropertyByName("BorderColor").getObject();
            // BorderWidth is stored in template units and converted to pixels on the next line.
            borderWidth = (Integer) template.getPropertyByName("BorderWidth").getObject();
    		borderWidth	= Unit.convertUnitToPixel(borderWidth);
            
            topLine    = ((Integer) template.getPropertyByName("TopLine").getObject()).intValue();
        	bottomLine = ((Integer) template.getPropertyByName("BottomLine").getObject()).intValue();
        	leftLine   = ((Integer) template.getPropertyByName("LeftLine").getObject()).intValue();
        	rightLine  = ((Integer) template.getPropertyByName("RightLine").getObject()).intValue();
        	
        	shadow = (Boolean) template.getPropertyByName("Shadow").getObject();
            shadowColor = (Color) template.getPropertyByName("ShadowColor").getObject();
        	// Shadow width is a fixed default rather than a template property, converted to
        	// pixels.
        	shadowWidth	= Unit.convertUnitToPixel(DEFAULT_SHADOW_WIDTH);
        }
        
        // Line style 0 draws no line; style 5 takes three times the border width.
        Rectangle getInnerBounds() {
    	    Dimension size = getSize();
            Rectangle bounds = new Rectangle(0, 0, size.width, size.height);
            if ( leftLine != 0 )
                bounds.x = (leftLine == 5 ? 3 : 1) * borderWidth;
            if ( topLine!= 0 )
                bounds.y = (topLine == 5 ? 3 : 1) * borderWidth;
            
            // Width loses the left inset and the shadow here and the right line below: a 100-pixel
            // box with borderWidth 2, leftLine 5, rightLine 1 and a 3-pixel shadow gets x 6 and
            // width 100 - (6 + 3) - 2 = 89.
            bounds.width -= (bounds.x + (shadow ? shadowWidth : 0));
            if ( rightLine != 0 )
                bounds.width -= (rightLine == 5 ? 3 : 1) * borderWidth;
            
            bounds.height -= (bounds.y + (shadow ? shadowWidth : 0));
            if ( bottomLine != 0 )
                bounds.height -= (bottomLine == 5 ? 3 : 1) * borderWidth;
            return bounds;
    	}
        
        public void paint(Graphics g) {
            
            Painter.drawBorder(g, getSize(), background, borderColor, borderWidth,
                               topLine, bottomLine, leftLine, rightLine,
                               shadow, shadowColor, shadowWidth);
        }
    }

    /**
     * Field view: a box plus the title text, fill pattern and font read from the template.
     */
    class ViewField extends ViewBox {
        
        private static final long serialVersionUID = 2995491830786045706L;
        
        private Style style = null;
        
        /**
         * Only database fields can show the duplication arrow in paint.
         */
        private boolean isDBField;
        private String text;
        
        private boolean	strikeOut;
    	private boolean	underline;
    	private int		alignment;
    	private boolean	wordWrap;
    	private int  patternStyle;
        private Color patternColor;
    	
        public ViewField(JRObjectTemplate template) {
            super(template);
            style = (Style) template.getTemplate();
            
            isDBField = template instanceof JetRptDBField;
            
            // A field without a background is filled light gray.
            if (background == null)
                background = new Color(220, 220, 220);
            
            // A text field attached to another object with styleStatues 1 shows "Auto Label for"
            // plus that object's title; every other field shows its own style title.
            if (template instanceof JetRptTextField) {
				String attach = style.attachedObj.get();
				if (attach != null && attach.length() > 0 && 
					 style.styleStatues.intValue() == 1) {
				    Style astyle = (Style) style.nameToObject(attach);
				    text = "Auto Label for " + astyle.styleTitle.get();
				}
				else
					text = style.nameToProperty("styleTitle").toString();
			}
			else
			    text =  style.nameToProperty("styleTitle").toString();
            
            setForeground((Color) template.getPropertyByName("Foreground").getObject());
            
    		String face = (String) template.getPropertyByName("FontFace").getObject();
    		int    size = ((Integer) template.getPropertyByName("FontSize").getObject()).intValue();
    		// From here on, the local int style holds the Font style bits and hides the style
    		// field within this constructor.
    		int	  style = 0;
    		if ( ((Boolean)template.getPropertyByName("Bold").getObject()).booleanValue() )
    			style |= Font.BOLD;
    		if ( ((Boolean)template.getPropertyByName("Italic").getObject()).booleanValue() )
    			style |= Font.ITALIC;
     		// FontSize is in template units; FontSets.getFont receives the pixel size.
     		size = Unit.convertUnitToPixel(size);
    		this.setFont(FontSets.getFont(face, style, size));

    		strikeOut	= ((Boolean) template.getPropertyByName("StrikeOut").getObject()).booleanValue();
    		underline	= ((Boolean) template.getPropertyByName("Underline").getObject()).booleanValue();
    		
    		alignment	= ((Integer) template.getPropertyByName("Alignment").getObject()).intValue();
    		wordWrap	= ((Boolean) template.getPropertyByName("WordWrap").getObject()).booleanValue();

    		patternStyle= ((Integer) template.getPropertyByName("PatternStyle").getObject()).intValue();
    		patternColor= (Color) template.getPropertyByName("PatternColor").getObject();
    		// Needed so processMouseEvent sees clicks without a registered listener.
    		enableEvents(AWTEvent.MOUSE_EVENT_MASK);
        }
        
        public void paint(Graphics g) {
            // Border first, then pattern and text inside the inner bounds so they don't cover the
            // border lines or the shadow.
            super.paint(g);
            
    		Rectangle bounds = getInnerBounds();
    		Painter.drawPattern(g, bounds, patternColor, patternStyle);
    		Painter.drawText(g, bounds, 0, text, 
                    getFont(), getForeground(), wordWrap,
                    underline, strikeOut, alignment, 
                    4, Painter.WRAPCHAR);

            // Arrow showing the direction in which a duplicated DB field grows: 0 down, 1 right.
            if (style.canDup.get() && isDBField) {
                // The tip sits 1 pixel inside the inner edge; the head is 4 pixels deep and 8
                // wide, the shaft 4 wide and 4 long, and the last point repeats the first.
                Polygon p = new Polygon();
                if (style.incOrient.intValue() == 0) {
                    p.addPoint(bounds.x + bounds.width / 2, bounds.y + bounds.height - 1);
                    p.addPoint(bounds.x + bounds.width / 2 + 4, bounds.y + bounds.height - 1 - 4);
                    p.addPoint(bounds.x + bounds.width / 2 + 2, bounds.y + bounds.height - 1 - 4);
                    p.addPoint(bounds.x + bounds.width / 2 + 2, bounds.y + bounds.height - 1 - 8);
                    p.addPoint(bounds.x + bounds.width / 2 - 2, bounds.y + bounds.height - 1 - 8);
                    p.addPoint(bounds.x + bounds.width / 2 - 2, bounds.y + bounds.height - 1 - 4);
                    p.addPoint(bounds.x + bounds.width / 2 - 4, bounds.y + bounds.height - 1 - 4);
                    p.addPoint(bounds.x + bounds.width / 2,     bounds.y + bounds.height - 1);
                }
                else if (style.incOrient.intValue() == 1) {
                    p.addPoint(bounds.x + bounds.width - 1, bounds.y + bounds.height / 2);
                    p.addPoint(bounds.x + bounds.width - 1 - 4, bounds.y + bounds.height / 2 - 4);
                    p.addPoint(bounds.x + bounds.width - 1 - 4, bounds.y + bounds.height / 2 - 2);
                    p.addPoint(bounds.x + bounds.width - 1 - 8, bounds.y + bounds.height / 2 - 2);
                    p.addPoint(bounds.x + bounds.width - 1 - 8, bounds.y + bounds.height / 2 + 2);
                    p.addPoint(bounds.x + bounds.width - 1 - 4, bounds.y + bounds.height / 2 + 2);
                    p.addPoint(bounds.x + bounds.width - 1 - 4, bounds.y + bounds.height / 2 + 4);
                    p.addPoint(bounds.x + bounds.width - 1,     bounds.y + bounds.height / 2);
                }
                g.setColor(Color.green);
                g.fillPolygon(p);
                // The outline is white on a black background and black otherwise, so the arrow
                // stays visible.
                g.setColor((Color.black.equals(background) ? Color.white : Color.black));
                g.drawPolygon(p);
            }
        }
        
        /**
         * Set while the dialog constructor runs, so a click that arrives during that call doesn't
         * open a second dialog.
         */
        private boolean editing = false;
        protected void processMouseEvent(MouseEvent e) {
            if (e.getID() == MouseEvent.MOUSE_CLICKED && !editing) {
                editing = true;
                new DCOStyleDialog(null, null, style, ptySet);
                editing = false;
            }
            // Passing the event on keeps the normal mouse listeners working.
            super.processMouseEvent(e);
        }
    }
    
    /**
     * Shows the picture's image scaled to the view, or a placeholder with the style title when the
     * template has no image.
     */
    class ViewPicture extends ViewObject {
        
        private static final long serialVersionUID = 2376509394992308802L;
        
        private Image image = null;
        private String title;
        
        public ViewPicture(JRObjectTemplate template) {
            super(template);
            image = ((JetRptPicture) template).getImage();
            title = ((Style) template.getTemplate()).styleTitle.get();
        }
        
        public void paint(Graphics g) {
            Dimension size = getSize();
            if (image != null)
                g.drawImage(image, 0, 0, size.width - 1, size.height - 1, this); 
            else {
                // Placeholder: a gray frame, a small page icon with a red cross, and the title in
                // blue to its right, starting at x 24.
                g.setColor(Color.gray);
                g.drawRect(0, 0, size.width - 1, size.height - 1);
                g.drawRect(5, 5, 12, 16);
                g.setColor(Color.black);
                g.drawLine(6, 22, 18, 22);
                g.drawLine(18, 6, 18, 22);
                g.setColor(Color.red);
                g.drawLine(8, 10, 14, 16);
                g.drawLine(8, 11, 14, 17);
                g.drawLine(8, 16, 14, 10);
                g.drawLine(8, 17, 14, 11);
                Painter.drawText(g, 
                        new Rectangle(24, 5, size.width - 10, size.height - 10),
                        title, getFont(), 
                        Color.blue, true,
                        false, false, 1);
            }
        }
    }
    
    /**
     * Holds one section's object views; a section marked Invisible stays hidden, so StylePage
     * hides its label and skips its row.
     */
    class ViewSection extends Container {

        private static final long serialVersionUID = -9133845133673900748L;
        private Color background = null;
        
        public ViewSection(JRObjectTemplate template) {
            background = (Color) template.getPropertyByName("Background").getObject();
			setBounds(template.getBound());
			setVisible(!((Boolean)template.getPropertyByName("Invisible").getObject()).booleanValue());
        }
        
        public void paint(Graphics g) {
            Dimension size = getSize();
		    // With no background the section is left unfilled.
		    if (background != null) {
		        g.setColor(background);
		        g.fillRect(0, 0, size.width, size.height);
		    }
            // Children are painted before the outline, so the frame is drawn over any object
            // touching the edge.
            super.paint(g);
            g.setColor(getForeground());
		    g.drawRect(0, 0, size.width - 1, size.height - 1);
        }
    }

	/**
	 * Content size is the page minus its margins: width 600 with margins of 50 and 50 gives 500.
	 * Sections are appended in the order getSections returns them, each labelled with its style
	 * title.
	 */
	public StylePage createStylePage(JetRptReportPanel panel) {
	    
	    JetRptPagePanel page = panel.getPage();
	    Dimension size = new Dimension(page.width.get() - page.leftmargin.get() - page.rightmargin.get(),
	                                   page.height.get() - page.topmargin.get() - page.bottommargin.get());
	    StylePage spage = new StylePage(size);
	    Vector sects = panel.getSections();
	    for(int i = 0; i < sects.size(); i++ ) {
	        JetRptSection vs = (JetRptSection) sects.elementAt(i);
	        spage.addPanel(((Style)vs.getTemplate()).styleTitle.get(), createSectionView(vs));
	    }
        return spage;
	}
	
	/**
	 * Adds a view for each child, in the order getChildren returns them, to the section container.
	 */
	private Container createSectionView(JetRptSection section) {
	    ViewSection cntr = new ViewSection(section);
	    Vector children = section.getChildren();
	    for(int i = 0; i < children.size(); i++) {
	        JRObjectTemplate child = (JRObjectTemplate) children.elementAt(i);
	        Component comp = createObjectView(child);
	        if (comp != null)
	            cntr.add(comp);
	    }
	    return cntr;
	}

	// 128 is a picture, 129 a box; any type with bit 0x100 set is a field.
	private Component createObjectView(JRObjectTemplate pty) {
	    ViewObject comp = null;
		int type = pty.getObjectType();
		// The exact codes are tested before the bit test; a type matching none returns null, which
		// createSectionView skips.
		if ( type == 128 )
			comp = new ViewPicture(pty);
		else if ( type == 129 )
			comp = new ViewBox(pty);
		else if ((type & 0x100) == 0x100)
			comp = new ViewField(pty);
		return comp;
	}
}
