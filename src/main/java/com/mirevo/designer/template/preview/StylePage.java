/*
 * Shows a vertical stack of titled panels, each paired with a label in a left column whose width
 * the user can change by dragging a thin bar. addPanel and addPanelAt keep the labels and panels
 * vectors index-aligned, and the anonymous layout manager walks them together, placing each
 * visible row below the one before. SPBar shows a black marker window that follows the mouse
 * sideways while dragging and, on release, hands the new width to setLabelWidth. setLabelWidth
 * then lays out this container again and revalidates the ancestors up to the enclosing window, so
 * their sizes follow.
 */
package com.mirevo.designer.template.preview;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.LayoutManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JLabel;

class StylePage extends Container {
    
    private static final long serialVersionUID = 8467633273469940532L;
    
    private static final int BAR_WIDTH = 3;	//bar width
    private static final int BAR_GAP   = 5;	//bar's offset added to the label width.
    
    private static final int MARGIN	 = 5;	//Table's left edge to Page's edges
    
    /**
     * Splitter between the label column and the panel column; layoutContainer puts it at
     * labelWidth + BAR_GAP and stretches it to the full page height.
     */
    private SPBar dragBar;
    private LabelCreator labelCreator = new DefaultLabelCreator();
    /**
     * Element i is the label for panel i, and layoutContainer reads both vectors with the same
     * index, so they must only change together.
     */
    private Vector labels = new Vector();
    private Vector panels = new Vector();
    
    /**
     * Label column width in pixels; after construction only setLabelWidth assigns it, and never a
     * negative value.
     */
    private int labelWidth	= 100;
    /**
     * Printable page area; each panel's width is capped at pageSize.width, and the preferred width
     * is built from it.
     */
    private Dimension pageSize;

	private static class DefaultLabelCreator implements LabelCreator {
	    public Component createLabel(String title, Container panel) {
			JLabel lab = new JLabel(title, JLabel.LEFT);
			lab.setToolTipText(title);
			// The label starts with the panel's visibility, because layoutContainer places a row
			// only when both are visible.
			lab.setVisible(panel.isVisible());
			return lab;
		}
	}

    /**
     * Drag handle for the label column: a press opens a marker window over the bar, drags move
     * that marker sideways only, and the release turns its horizontal offset into the new label
     * width.
     */
    private class SPBar extends Component {
        
        private static final long serialVersionUID = 9195290718747839099L;
        
        private Window dragWindow = null;
        private Point pressPoint = null;
        
        SPBar() {
            setCursor(Cursor.getPredefinedCursor(Cursor.E_RESIZE_CURSOR));
            // Enabling these events makes AWT call processMouseEvent and processMouseMotionEvent
            // even when no listener is registered.
            enableEvents(AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_MOTION_EVENT_MASK);
        }

        protected void processMouseEvent(MouseEvent e) {
            int id = e.getID();
            if (id == MouseEvent.MOUSE_PRESSED) {
                // A non-null pressPoint marks an active drag; processMouseMotionEvent ignores
                // motion while it is null.
                pressPoint = e.getPoint();
                Rectangle rect = getBounds();
                Container comp = getParent();
                boolean flag = false;
                // Walks up from the parent, shifting rect into each ancestor's parent coordinates
                // and clipping it to that ancestor, so only the visible part of the bar is
                // covered. After the first Window, flag stops the shifting, and the walk ends when
                // the next ancestor is a Frame, which then owns the marker.
                do {
                    if (!flag) {
                        Rectangle b = comp.getBounds();
                        rect.x += b.x; rect.y += b.y;
                        rect = rect.intersection(b);
                        flag = (comp instanceof Window);
                    }
                    if ((comp = comp.getParent()) instanceof Frame)
                        break;
                } while (true);
                // When no Window was met below the Frame, the Frame's own bounds give the last
                // shift and clip.
                if (!flag) {
                    Rectangle b = comp.getBounds();
                    rect.x += b.x; rect.y += b.y;
                    rect = rect.intersection(b);
                }
                dragWindow = new Window((Frame) comp);
                // The marker is only visual: a disabled black window sized to the clipped bar.
                dragWindow.setEnabled(false);
                dragWindow.setBackground(Color.black);
                dragWindow.setBounds(rect);
                dragWindow.setVisible(true);
            }
            else if (id == MouseEvent.MOUSE_RELEASED) {
                // The new width is the old one plus how far the marker sits from the bar on
                // screen: with labelWidth 100, the bar at x 400 and the marker released at x 430,
                // it becomes 130.
                setLabelWidth(labelWidth + dragWindow.getLocation().x - getLocationOnScreen().x);
                pressPoint = null;
                dragWindow.dispose();
                dragWindow = null;
            }
        }

        protected void processMouseMotionEvent(MouseEvent e) {
            if (e.getID() == MouseEvent.MOUSE_DRAGGED && pressPoint != null) {
                // Builds the allowed drag area by clipping the parent's bounds against each
                // ancestor, up to and including the first Window, which leaves rect in that
                // window's parent coordinates.
                Container comp = getParent();
                boolean flag = false;
                Rectangle rect = null;
                do {
                    Rectangle b = comp.getBounds();
                    if (rect == null)
                        rect = b;
                    else {
                        rect.x += b.x; rect.y += b.y;
                        rect = rect.intersection(b);
                    }
                    flag = (comp instanceof Window);
                    comp = comp.getParent();
                } while (!flag);

                Point ls = getLocationOnScreen();
                // Raises the left limit to ls.x - labelWidth, the point where the resulting label
                // width is 0, since the bar sits at labelWidth + BAR_GAP in the page.
                if (ls.x - labelWidth > rect.x) {
                    rect.width -= (ls.x - labelWidth - rect.x);
                    rect.x = ls.x - labelWidth;
                }
                Point p = e.getPoint();
                Point l = dragWindow.getLocation();
                // Only x follows the mouse, offset by where the bar was grabbed, and it is clamped
                // so the whole marker stays inside rect.
                l.x = ls.x + p.x - pressPoint.x;
                l.x = Math.max(l.x, rect.x);
                l.x = Math.min(l.x, rect.x + rect.width - dragWindow.getSize().width - 1);
                dragWindow.setLocation(l);
            }
        }
        
        public void paint(Graphics g) {
            Dimension size = getSize();
            g.setColor(Color.gray);
            g.fill3DRect(0, 0, size.width, size.height, true);
        }
    }

    StylePage(Dimension pageSize) {
        
	    this.pageSize = pageSize;
        
		dragBar  = new SPBar();
		add(dragBar);
		 
		// Ignores constraints; all placement comes from labels, panels, labelWidth and pageSize.
		setLayout(new LayoutManager() {
		    public void addLayoutComponent(String name, Component comp){}
		    public void removeLayoutComponent(Component comp){}
		    public Dimension preferredLayoutSize(Container parent) {
		        // The 10 covers the top and bottom MARGIN, and only visible panels add height.
		        // Width is page, label column, bar and three margins: page width 500 and
		        // labelWidth 100 give 500 + 100 + 3 + 15 = 618.
		        int height = 10; 
		        for(int i = 0;  i < panels.size(); i++)	{
		            Container comp = (Container) panels.elementAt(i);
		            if (comp.isVisible())
		                height += comp.getSize().height;
		        }
		        return new Dimension(pageSize.width + labelWidth + BAR_WIDTH + 3 * MARGIN, height);  
		    }
		    public Dimension minimumLayoutSize(Container parent) {
		        return preferredLayoutSize(parent);     
		    }
		    public void layoutContainer(Container parent) {
		        int top = 0;
		        dragBar.setBounds(labelWidth + BAR_GAP, 0, BAR_WIDTH, parent.getSize().height);
		        for(int i = 0;  i < panels.size(); i++) {
	                Component lable = (Component) labels.elementAt(i);
	                Container comp  = (Container) panels.elementAt(i);
	                // Rows where the label or the panel is hidden take no space and keep their old
	                // bounds.
	                if (lable.isVisible() && comp.isVisible()) {
    	                Rectangle bounds = comp.getBounds();
    				    // Each panel keeps its own height and its label gets the same height;
    				    // panels start at labelWidth + 13, just right of the bar, narrowed to the
    				    // page width.
    				    lable.setBounds(MARGIN, MARGIN + top, labelWidth, bounds.height);
    				    comp.setBounds(labelWidth + BAR_WIDTH + 2 * MARGIN, MARGIN + top,
    				                   Math.min(pageSize.width, bounds.width), bounds.height);
    				    top += bounds.height;
	                }
		        }
		    }
		});
	}

	void setLabelWidth(int labelWidth) {
	    // Negative or unchanged widths are ignored.
	    if (labelWidth >= 0 && this.labelWidth != labelWidth) {
		    this.labelWidth = labelWidth;
		    // Only a container that was valid is re-laid out here; otherwise the next validate
		    // does it.
		    if (isValid()) {
		        invalidate();
		        validate();
		    }
		    
			// Every ancestor up to the window is invalidated and then the window is validated, so
			// the changed preferred width reaches all enclosing layouts.
			Container c = getParent();
			while (!(c == null || c instanceof Window)) {
			    c.invalidate();
		        c = c.getParent();
			}
			if (c != null) {
			    c.invalidate();
			    c.validate();
			}
	    }
	}

	synchronized void addPanel(String title, Container panel) {
		addPanelAt(title, panel, -1);
	}

	synchronized void addPanelAt(String title, Container panel, int place) {
		// A panel already on the page is skipped, along with its new title.
		if (!panels.contains(panel)) {
			// A negative place appends.
			if (place < 0)
			    place = panels.size();
			Component label = labelCreator.createLabel(title, panel);
            add(label); //add label first, then do the panel.
            add(panel);
            // Label and panel are inserted at the same index so the two vectors stay aligned.
            labels.insertElementAt(label, place);
            panels.insertElementAt(panel, place);
		}
	}
	
	public void paint(Graphics g) {
	    Dimension size = this.getSize();
	    // White background first; super.paint then draws the lightweight children over it.
	    g.setColor(Color.white);
	    g.fillRect(0, 0, size.width, size.height);
	    super.paint(g);
	}
}
