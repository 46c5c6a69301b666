/*
 * Paints a Windows tabbed pane whose content border can lose any of its four edges, chosen per
 * pane by Boolean client properties. When no edge is switched off, all painting and insets come
 * from the inherited Windows code. When at least one is off, paintContentBorder works out the
 * content rectangle, fills it and calls the four edge painters. Each painter skips its own edge if
 * that edge is flagged, and otherwise leaves a gap where the selected tab joins the content.
 * getContentBorderInsets drops the inset to 0 on each removed side, so the layout matches the
 * painting.
 */
package guitools.windows.lookandfeel;

import com.sun.java.swing.plaf.windows.WindowsTabbedPaneUI;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Toolkit;

import javax.swing.JComponent;
import javax.swing.UIManager;

public class AbstractTabbedPaneUI extends WindowsTabbedPaneUI {

    /**
     * Read in installDefaults. When true, paintContentBorder pushes the content rectangle into the
     * tab area by the tab area inset on the side facing the content.
     */
    private boolean tabsOverlapBorder;
    protected void paintContentBorderBottomEdge(Graphics g, int tabPlacement, int selectedIndex, int x, int y, int w, int h) {
	// A flagged bottom edge is never drawn, not even by the inherited painter.
	if (!isNoBottomBorder(tabPane)) {
	    if (lossBorder(tabPane)) {
		// Null when no tab is selected; the selectedIndex >= 0 test below short-circuits before
		// this rectangle is read.
		Rectangle selectedRect = selectedIndex < 0? null :getTabBounds(selectedIndex, calcRect);
		
		g.setColor(shadow);
		
		// A gap is left only for bottom tabs whose selected tab starts between x and x+w. Example:
		// x=0, w=200, tab at x=50 with width 60 gives lines from 1 to 49 and from 110 to 199.
		if (tabPlacement == BOTTOM && selectedIndex >= 0 && 
		    (selectedRect.y - 1) <= h    &&
		    selectedRect.x >= x          &&
		    selectedRect.x <= x+w) { 

		    g.drawLine(x+1, y+h-1, selectedRect.x-1, y+h-1);
		    // The right-hand part is drawn only if the tab ends at least two pixels before the
		    // right edge.
		    if (selectedRect.x+selectedRect.width < x+w-2) 
			g.drawLine(selectedRect.x+selectedRect.width,y+h-1,x+w-1,y+h-1);
		}
		else 	g.drawLine(x+1, y+h-1, x+w-2, y+h-1);

	    }
	    else super.paintContentBorderBottomEdge(g, tabPlacement, selectedIndex, x, y, w, h);
	}
    }
    
    protected void paintContentBorderLeftEdge(Graphics g, int tabPlacement, 
					    int selectedIndex,
					    int x, int y, int w, int h) {
	// A flagged left edge is skipped entirely.
	if (!isNoLeftBorder(tabPane)) {
	    if (lossBorder(tabPane)) {
		Rectangle selectedRect = selectedIndex < 0? null :getTabBounds(selectedIndex, calcRect);
		
		g.setColor(shadow);
		
		// For left tabs, the line runs from y down to the top of the selected tab, then resumes
		// below the tab's bottom if the tab ends before y+h-2.
		if (tabPlacement == LEFT && selectedIndex >= 0    &&
		    (selectedRect.x+selectedRect.width + 1) >= x  &&
		    selectedRect.y >= y                           &&
		    selectedRect.y <= y+h)            {
		    
		    g.drawLine(x, y,  x, selectedRect.y-1);
		    
		    if (selectedRect.y+selectedRect.height < y+h-2) 
			g.drawLine(x,selectedRect.y+selectedRect.height,x,y+h-1);
		} else g.drawLine(x, y,  x, y+h-1);
	    } else super.paintContentBorderLeftEdge(g, tabPlacement, selectedIndex,  x,  y,  w,  h);	
	}
    }
    
    protected void paintContentBorderRightEdge(Graphics g, int tabPlacement, 
					     int selectedIndex, int x, int y, int w, int h) {
	// A flagged right edge is skipped entirely.
	if (!isNoRightBorder(tabPane)) {
	    if (lossBorder (tabPane)) {
		Rectangle selectedRect = selectedIndex < 0? null :getTabBounds(selectedIndex, calcRect);
		
		g.setColor(shadow);
		
		// For right tabs, the same gap logic as the left edge applies, along the column at x+w-1.
		if (tabPlacement == RIGHT && selectedIndex >= 0 &&
		    (selectedRect.x - 1) <= w                   &&
		    selectedRect.y >= y                         &&
		    selectedRect.y <= y+h) {
		    
		    g.drawLine(x+w-1,y+1, x+w-1,selectedRect.y-1);
		    
		    if (selectedRect.y+selectedRect.height < y+h-2) 
			g.drawLine(x+w-1,selectedRect.y+selectedRect.height,x+w-1,y+h-1);

		} else 	g.drawLine(x+w-1,y+1, x+w-1,y+h-2);
	    }
	    super.paintContentBorderRightEdge(g, tabPlacement, selectedIndex, x, y, w, h);
	}
    }
    
    protected void paintContentBorderTopEdge(Graphics g, int tabPlacement,
					   int selectedIndex, int x,
					   int y, int w, int h) {
	// A flagged top edge is skipped entirely.
	if (!isNoTopBorder(tabPane)) {
	    if (lossBorder(tabPane)) {
		Rectangle selectedRect = selectedIndex < 0? null : getTabBounds(selectedIndex, calcRect);
		g.setColor(shadow);
		
		// For top tabs, the line is split around the selected tab so the tab flows into the
		// content area.
		if (tabPlacement == TOP && selectedIndex >= 0 &&
		    (selectedRect.y+selectedRect.height + 1) >= y &&
		    selectedRect.x >= x                         &&
		    selectedRect.x <= x+w) {
		    
		    g.drawLine(x, y,  selectedRect.x-1, y);
		
		    // If the tab reaches within two pixels of the right end, only the single pixel at
		    // x+w-2 is drawn.
		    if (selectedRect.x+selectedRect.width < x+w-2)
			g.drawLine(selectedRect.x+selectedRect.width,y,x+w-2, y);
		    else {
			g.setColor(shadow);
			g.drawLine(x+w-2,y,x+w-2, y);
		    }

		} else g.drawLine(x, y,  x+w-2, y);
		
	    } else {
		super.paintContentBorderTopEdge(g, tabPlacement, selectedIndex, x, y, w, h);
	    }
	}
    }


    /**
     * Stays true until installDefaults overwrites it from UIManager.
     */
    private boolean contentOpaque = true;
    private Color selectedTabColor;
    
    /**
     * Must run before painting, because the three fields read here steer paintContentBorder.
     */
    protected void installDefaults() {
	super.installDefaults();
	selectedTabColor = UIManager.getColor ("TabbedPane.selected");	
	tabsOverlapBorder = UIManager.getBoolean("TabbedPane.tabsOverlapBorder");
	contentOpaque = UIManager.getBoolean("TabbedPane.contentOpaque");
    }
    
    /**
     * Starts from the pane minus its insets, then removes the tab area on the placement side.
     * Example with top tabs: a 300x200 pane, zero insets, a tab area 25 high and tabsOverlapBorder
     * with a bottom tab inset of 2 give y=23 and h=177.
     */
    protected void paintContentBorder(Graphics g, int tabPlacement, int selectedIndex) {
	if (lossBorder(tabPane)) {
	    int width = tabPane.getWidth();
	    int height = tabPane.getHeight();
	    Insets insets = tabPane.getInsets();
	    
	    Insets tabAreaInsets = getTabAreaInsets(tabPlacement);
	    int x = insets.left;
	    int y = insets.top;
	    int w = width - insets.right - insets.left;
	    int h = height - insets.top - insets.bottom;
	    
	    switch(tabPlacement) {
	    case LEFT:
		x += calculateTabAreaWidth(tabPlacement, runCount, maxTabWidth);
		if (tabsOverlapBorder) {
		    x -= tabAreaInsets.right;
		}
		// For left tabs, the width shrinks by as much as x moved right.
		w -= (x - insets.left);
		break;
	    case RIGHT:
		w -= calculateTabAreaWidth(tabPlacement, runCount, maxTabWidth);
		if (tabsOverlapBorder) {
		    w +=  tabAreaInsets.left;
		}
		break;
	    case BOTTOM:
		h -= calculateTabAreaHeight(tabPlacement, runCount, maxTabHeight);
		if (tabsOverlapBorder) {
		    h +=  tabAreaInsets.top;
		}
		break;
	    case TOP:
	    // Any placement value other than the three above is laid out as TOP.
	    default:
		y += calculateTabAreaHeight(tabPlacement, runCount, maxTabHeight);
		if (tabsOverlapBorder) {
		    y -= tabAreaInsets.bottom;
		}
		h -= (y - insets.top);
	    }                                       
	    
	    // Paint the content border
	    
	    if (tabPane.getTabCount() > 0  && 
		(contentOpaque || tabPane.isOpaque())) {
		// Filling happens only when there are tabs and either the UI default or the pane asks for
		// opacity. The colour is chosen in order: the contentAreaColor default, then the selected
		// tab colour if a tab is selected, then the pane background.
		Color color = UIManager.getColor("TabbedPane.contentAreaColor");
		if (color != null) {
		    g.setColor(color);
		}
		else if (selectedTabColor !=null && selectedIndex!= -1) {
		    g.setColor(selectedTabColor);
		}
		else {
		    g.setColor(tabPane.getBackground());              
		}
		g.fillRect(x, y, w, h);
	    }
	    
	    // Each edge painter gets the same rectangle and checks its own flag.
	    paintContentBorderTopEdge(g, tabPlacement, selectedIndex, x, y, w, h);
	    paintContentBorderLeftEdge(g, tabPlacement, selectedIndex, x, y, w, h);
	    paintContentBorderBottomEdge(g, tabPlacement, selectedIndex, x, y, w, h);
	    paintContentBorderRightEdge(g, tabPlacement, selectedIndex, x, y, w, h);
	} else {
	    super.paintContentBorder(g, tabPlacement, selectedIndex);
	}
    }
    
    /**
     * Only a Boolean property counts; a missing value or one of any other type means the edge
     * stays.
     */
    private boolean isNoRightBorder(JComponent c) {
	 return (c.getClientProperty("Cool_TabbedPane__NORIGHT") instanceof Boolean?
		 ((Boolean) c.getClientProperty("Cool_TabbedPane__NORIGHT")).booleanValue(): false);
 
    }
    
    private boolean isNoLeftBorder(JComponent c) {
	 return (c.getClientProperty("Cool_TabbedPane_NOLEFT") instanceof Boolean?
		 ((Boolean) c.getClientProperty("Cool_TabbedPane_NOLEFT")).booleanValue(): false);

    }
    
    private boolean isNoBottomBorder(JComponent c) {
	return (c.getClientProperty("Cool_TabbedPane_NOBOTTOM") instanceof Boolean?
		((Boolean) c.getClientProperty("Cool_TabbedPane_NOBOTTOM")).booleanValue(): false);

    }
    
    private boolean isNoTopBorder(JComponent c) {
	 return (c.getClientProperty("Cool_TabbedPane_NOTOP") instanceof Boolean?
		 ((Boolean) c.getClientProperty("Cool_TabbedPane_NOTOP")).booleanValue(): false);

    }
   
    /**
     * True if any single edge is switched off; this decides between the custom painting and the
     * inherited one.
     */
    protected boolean lossBorder(JComponent c) {
	return (isNoRightBorder(c) || isNoLeftBorder(c) ||
		isNoBottomBorder(c) || isNoTopBorder(c));
    }
    
    /**
     * With bottom tabs, the side facing the tabs is the bottom, which gets 0 under the XP theme
     * and 2 otherwise. For all other placements the top gets that value. A removed side gets 0 and
     * any other side gets 1.
     */
    protected Insets getContentBorderInsets(int tabPlacement) {
	if (lossBorder (tabPane)) {
	    if (tabPlacement == BOTTOM)  
		return new Insets(isNoTopBorder(tabPane)?0:1,
				  isNoLeftBorder(tabPane)?0:1,
				  isXpThemeActive()?0:2,
				  isNoRightBorder(tabPane)?0:1);
	    else return new Insets(isXpThemeActive()?0:2, isNoLeftBorder(tabPane)?0:1, isNoBottomBorder(tabPane)?0:1, isNoRightBorder(tabPane)?0:1);
	} else return super.getContentBorderInsets(tabPlacement);
    }  
    /**
     * Reads the desktop property once and caches it, treating an absent value as false.
     * Synchronized so that concurrent first calls agree on one value.
     */
    synchronized boolean isXpThemeActive() {
	if (xpThemeActive == null) {
	    xpThemeActive = (Boolean) Toolkit.getDefaultToolkit().getDesktopProperty("win.xpstyle.themeActive");
	    if (xpThemeActive == null) {
		xpThemeActive = Boolean.FALSE;
	    }
	}
	return xpThemeActive.booleanValue();
    }

    /**
     * Null until the first call to isXpThemeActive.
     */
    Boolean xpThemeActive;

}
