/*
 * Draws a horizontal strip of text tabs and lets the user pick one: a press and a release on the
 * same enabled tab passes its index to the sheet panel's showPage. Captions and enabled flags live
 * in the tabs vector, and each tab's size comes from its caption measured in the box's font. paint
 * and processMouseEvent both walk the tabs from firstVisibleTab, starting at x=2 and stopping at
 * the same width limit em, so what is drawn and what is hit agree. setBounds sums every tab from
 * the first to decide whether the two scroll buttons, which move firstVisibleTab by one, are
 * shown. lastVisibleTab is set only while painting, and the mutators use it to decide whether to
 * repaint.
 */
package guitools.component;

import guitools.Painter;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.image.MemoryImageSource;
import java.util.Vector;

public class DefaultTabTitleBox extends TabTitleBox {
	
	/**
	 * Padding added on each side of a caption in getTabSize; a caption 40 pixels wide and 12 high
	 * gives a tab 60 by 20.
	 */
	private static int padX = 10;
	private static int padY = 4;
	/**
	 * endMargin, buttonGap and both button widths are taken from the strip width to give em; with
	 * a 200-wide strip and 15-wide buttons em is 200-8-8-15-15 = 154.
	 */
	private static int endMargin = 8;
	private static int buttonGap = 8;
	private static Image prevIcon, nextIcon;
	static {
		// Pixels are packed ARGB, as MemoryImageSource reads them by default, so clear has zero
		// alpha and black is opaque.
		final int clear = 0x00000000, black = 0xff000000;
		Toolkit tk = Toolkit.getDefaultToolkit();
		// 8x9 arrow bitmaps for the scroll buttons
		int[] pixels = new int[]{
			clear, clear, clear, clear,  clear, clear, clear, clear,
			clear, clear, black, clear,  clear, clear, clear, clear,
			clear, clear, black, black,  clear, clear, clear, clear,
			clear, clear, black, black,  black, clear, clear, clear,
			clear, clear, black, black,  black, black, clear, clear,
			clear, clear, black, black,  black, clear, clear, clear,
			clear, clear, black, black,  clear, clear, clear, clear,
			clear, clear, black, clear,  clear, clear, clear, clear,
			clear, clear, clear, clear,  clear, clear, clear, clear
		};
		// Width 8, height 9, offset 0 and scan 8 read the array row by row; the icons are set
		// here, before any instance builds its buttons from them.
		nextIcon = tk.createImage(new MemoryImageSource(8, 9, pixels, 0, 8));
		pixels = new int[]{
			clear, clear, clear, clear,  clear, clear, clear, clear,
			clear, clear, clear, clear,  clear, black, clear, clear,
			clear, clear, clear, clear,  black, black, clear, clear,
			clear, clear, clear, black,  black, black, clear, clear,
			clear, clear, black, black,  black, black, clear, clear,
			clear, clear, black, black,  black, clear, clear, clear,
			clear, clear, clear, black,  black, clear, clear, clear,
			clear, clear, clear, clear,  black, clear, clear, clear,
			clear, clear, clear, clear,  clear, clear, clear, clear
		};
		prevIcon = tk.createImage(new MemoryImageSource(8, 9, pixels, 0, 8));
	};
	
	/**
	 * Per-tab state kept in the tabs vector; being an inner class, it reads the outer box's font,
	 * background, currentTab and tabs.
	 */
	class GuiTab {
		String caption;
		boolean enabled = true;

		GuiTab(String s) { this.caption = s; }
		
		/**
		 * Measures with the box's current font on every call, so a font change alters tab widths
		 * at the next layout, paint or click.
		 */
		Dimension getTabSize() {
			Dimension rv = new Dimension();
			FontMetrics fm = Toolkit.getDefaultToolkit().getFontMetrics(DefaultTabTitleBox.this.getFont());
			rv.width = fm.stringWidth(caption)+padX*2;
			rv.height = fm.getHeight()+padY*2;
			return rv;
		}
		
		/**
		 * The fillRect squares off the lower part of the round fill, so only the top corners look
		 * rounded; the caption area starts below radius ad and is raised one more pixel when this
		 * tab is selected.
		 */
		void paintTab(Graphics g, int x, int y, int width, int height) {
			Color bg = DefaultTabTitleBox.this.getBackground();
			int ad = 5;
			g.setColor(bg.brighter());
			g.drawRoundRect(x, y, width-1, height-1, ad, ad);
			g.drawLine(x, y+ad, x, y+height);
			
			g.setColor(bg);
			g.fillRoundRect(x+1, y+1, width-1, height-1, ad, ad);
			g.fillRect(x+1, y+ad, width-2, height-ad);

			g.setColor(bg.darker());
			g.drawLine(x+width-2, y, x+width-2, y+height);
			
			g.setColor(SystemColor.windowBorder);
			g.drawLine(x+width-1, y+1, x+width-1, y+height);
			
			boolean selected;
			// Compares identity with the entry at currentTab; the bounds check makes a -1 or
			// out-of-range currentTab mean not selected.
			selected = currentTab>=0 && currentTab<tabs.size() && tabs.elementAt(currentTab)==this;
			Painter.drawText(g, new Rectangle(x, y+ad-1-(selected ? 1 : 0), width, height-ad-1-(selected ? 1 : 0)), 
						caption, g.getFont(),
						enabled ? SystemColor.textText : SystemColor.textInactiveText,
						false, false, false, 5);
			
		}
	}
	
	private DefaultButton nextButton = new DefaultButton(nextIcon);
	private DefaultButton prevButton = new DefaultButton(prevIcon);
	
	private Vector tabs = new Vector();
	/**
	 * minHeight and maxWidth apply only when above 0; currentTab -1 means no selection.
	 */
	private int
		minHeight = -1,
		maxWidth = -1,
		firstVisibleTab = 0,
		lastVisibleTab = -1,
		currentTab = -1;
	private boolean dirty = false;
	sheetPanel sheet;

	/**
	 * Passes -1 for both limits, so there is no minimum height and no width cap.
	 */
	public DefaultTabTitleBox(sheetPanel sh) {
		this(sh, -1, -1);
	}

	public DefaultTabTitleBox(sheetPanel sh, int minHeight, int maxWidth) {
		// A null layout keeps the buttons where setBounds places them.
		setLayout(null);
		sheet = sh;
		this.minHeight = minHeight;
		this.maxWidth = maxWidth;
		
		nextButton.setSize(15, 15);
		nextButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Moves one tab forward; next is disabled once the last tab is the first one
				// drawn.
				firstVisibleTab++;
				repaintTabs();
				nextButton.setEnabled(firstVisibleTab!=tabs.size()-1);
				prevButton.setEnabled(true);
			}
		});
		
		prevButton.setSize(15, 15);
		prevButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				firstVisibleTab--;
				repaintTabs();
				nextButton.setEnabled(true);
				prevButton.setEnabled(firstVisibleTab!=0);
			}
		});
		
		add(nextButton);
		add(prevButton);
		
		// Enabling mouse events makes AWT call processMouseEvent even with no listener registered.
		enableEvents(MouseEvent.MOUSE_EVENT_MASK);
	}
	
	@Override
	public void setBounds(int x, int y, int width, int height) {
		super.setBounds(x, y, width, height);
		Dimension size = getSize();
		Dimension size2 = nextButton.getSize();
		Dimension size3 = prevButton.getSize();
		
		if (maxWidth>0) size.width = Math.min(size.width, maxWidth);
		// em is reckoned even when the buttons end up hidden, so fitting tabs must end before the
		// button area.
		int em = size.width-endMargin-buttonGap-size2.width-size3.width;
		
		// b stays true while all tabs fit, so no scroll buttons are needed
		boolean b = true;
		// The sum starts at 2, like paint, and stops at the first tab reaching em; with em 154 and
		// tabs 60, 60, 40, dx runs 62, 122, 162, so b ends false.
		int i=0, dx=2;
		while (b&&i<tabs.size()) {
			GuiTab t = (GuiTab) tabs.elementAt(i);
			Dimension size4 = t.getTabSize();
			dx+=size4.width;
			b = dx<em; i++;
		}
		
		// Buttons sit side by side at the right end of the capped width, one pixel above the
		// bottom.
		nextButton.setLocation(size.width-buttonGap-size2.width, 
				size.height-size2.height-1);
		prevButton.setLocation(size.width-buttonGap-size2.width-size3.width, 
				size.height-size3.height-1);
		// When all tabs fit, the view goes back to the first tab, since the hidden buttons could
		// no longer scroll back.
		if (b) firstVisibleTab = 0;
		nextButton.setEnabled(!b);
		prevButton.setEnabled(firstVisibleTab!=0);
		nextButton.setVisible(!b);		
		prevButton.setVisible(!b);		
	}
	
	@Override
	public Dimension getPreferredSize() {
		// Only a height is preferred and the width stays 0: the tallest tab plus 2, raised to
		// minHeight if set, or 0 with no tabs and no minHeight.
		Dimension rv = new Dimension(0, 0);
		for(int i=0; i<tabs.size(); i++) {
			Dimension size = ((GuiTab) tabs.elementAt(i)).getTabSize();
			rv.height = Math.max(rv.height, size.height+2);
		}
		if (minHeight>0) rv.height = Math.max(minHeight, rv.height);
		return rv;
	}
	
	@Override
	public int numberOfTabs() {
		return tabs.size();
	}
	
	@Override
	public void insertTab(String caption, int tabIndex) {
		tabs.insertElementAt(new GuiTab(caption), tabIndex);
		// Repaints only when the index lies in the range that paint last drew.
		if (isShowing() && tabIndex>=firstVisibleTab && tabIndex<=lastVisibleTab)
			repaintTabs();
	}
	
	@Override
	public void removeTab(int tabIndex) {
		tabs.removeElementAt(tabIndex);
		if (isShowing() && tabIndex>=firstVisibleTab && tabIndex<=lastVisibleTab)
			repaintTabs();
	}
	
	@Override
	public void setCurrentTab(int tabIndex) {
		if (currentTab!=tabIndex) {
			currentTab = tabIndex;
			// The view moves to the new tab only when it lies outside the range drawn.
			if (isShowing() && (tabIndex<firstVisibleTab || tabIndex>lastVisibleTab)) {
				// If tabs 0 to 3 were drawn and tab 6 becomes current, drawing now starts at tab
				// 6.
				firstVisibleTab = tabIndex;
				nextButton.setEnabled(firstVisibleTab!=tabs.size()-1);
				prevButton.setEnabled(firstVisibleTab!=0);
			}
			repaintTabs();
		}
	}
	
	@Override
	public void setTabEnabled(int tabIndex, boolean b) {
		GuiTab t = (GuiTab) tabs.elementAt(tabIndex);
		if (t.enabled!=b) {
			t.enabled = b;
			if (isShowing() && tabIndex>=firstVisibleTab && tabIndex<=lastVisibleTab)
				repaintTabs();
		}
	}
	
	@Override
	public boolean isTabEnabled(int tabIndex) {
		return ((GuiTab) tabs.elementAt(tabIndex)).enabled;
	}
	
	@Override
	public void setTabCaption(int tabIndex, String caption) {
		GuiTab t = (GuiTab) tabs.elementAt(tabIndex);
		if (!t.caption.equals(caption)) {
			t.caption = caption;
			if (isShowing() && tabIndex>=firstVisibleTab && tabIndex<=lastVisibleTab)
				repaintTabs();
		}
	}
	
	@Override
	public String getTabCaption(int tabIndex) {
		return ((GuiTab) tabs.elementAt(tabIndex)).caption;
	}
	
	/**
	 * Index of the tab under the last press; any event other than a matching release clears it.
	 */
	private transient int pressedTab = -1;
	
	@Override
	public void processMouseEvent(MouseEvent e) {
		if (isEnabled()) {
			int id = e.getID();
			if (firstVisibleTab>=0 && !e.isPopupTrigger() &&
					(id==MouseEvent.MOUSE_PRESSED || id==MouseEvent.MOUSE_RELEASED)) {
				Dimension size = getSize();
				if (maxWidth>0) size.width = Math.min(size.width, maxWidth);
				int em = size.width-endMargin-buttonGap-nextButton.getSize().width
							-prevButton.getSize().width;
				int hit = -1;
				
				int dx = 2;
				Rectangle r = new Rectangle();
				// Hit rectangles repeat paint's layout: the selected tab reaches 2 pixels further
				// left and right and the full height, the others start 2 down, and all are clipped
				// at em.
				for(int i=firstVisibleTab; i<tabs.size() && dx<em; i++) {
					GuiTab t = (GuiTab) tabs.elementAt(i);
					Dimension size2 = t.getTabSize();
					if (i==currentTab) {
						r.x = dx-2;
						r.y = 0;
						r.width = Math.min(em-dx+2, size2.width+4);
						r.height = getSize().height;
					}
					else {
						r.x = dx;
						r.y = 2;
						r.width = Math.min(em-dx, size2.width);
						r.height = size2.height-2;
					}

					if (r.contains(e.getPoint())) {
						// A hit on a disabled tab still ends the search but leaves hit at -1, so
						// the click selects nothing.
						if (t.enabled) hit = i;
						break;
					}
					dx += size2.width;
				}
					
				if (id==MouseEvent.MOUSE_PRESSED && hit!=-1) pressedTab = hit;
				else if (id==MouseEvent.MOUSE_RELEASED && hit!=-1 && hit==pressedTab) {
					pressedTab = -1;
					sheet.showPage(hit);
				}
				else pressedTab = -1;
			}
			else pressedTab = -1;
		}
		// Passed on in every case, so registered mouse listeners still get the event.
		super.processMouseEvent(e);
	}
	
	/**
	 * getGraphics is null when the box cannot draw now; then a repaint of the capped area is
	 * queued instead of painting at once.
	 */
	private void repaintTabs() {
		Dimension size = getSize();
		if (maxWidth>0) size.width = Math.min(size.width, maxWidth);
		Graphics g = getGraphics();
		if (g==null) repaint(0, 0, size.width, size.height);
		else {
			g.setClip(0, 0, size.width, size.height);
			paint(g);
		}
	}
	
	@Override
	public void paint(Graphics g) {
		Dimension size = getSize();

		g.setColor(getBackground());
		g.fillRect(0, 0, size.width, size.height);
		g.setColor(getBackground().brighter());
		g.drawLine(0, size.height-1, size.width-1, size.height-1);
		if (firstVisibleTab!=-1) {
			if (maxWidth>0) size.width = Math.min(size.width, maxWidth);
			int em = size.width-endMargin-buttonGap-nextButton.getSize().width
						-prevButton.getSize().width;
			int dx = 2;
			Rectangle selectedRect = null;
			for(int i=firstVisibleTab; i<tabs.size() && dx<em; i++) {
				GuiTab t = (GuiTab) tabs.elementAt(i);
				Dimension size2 = t.getTabSize();
				if (i==currentTab) 
					selectedRect = new Rectangle(dx-2, 0, size2.width+4, size.height);
				else {
					// Each tab gets a translated graphics clipped at em, which cuts a tab that
					// crosses it; the copy is disposed even if painting throws.
					Graphics g2 = g.create(dx, 2, Math.min(em-dx, size2.width), size2.height-2);
					try {
						t.paintTab(g2, 0, 0, size2.width, size2.height-2);
					}
					finally { g2.dispose(); }
				}
				dx += size2.width;
				// Ends as the last index whose left edge lay before em.
				lastVisibleTab = i;
			}
			// the selected tab is painted last so it overlaps its neighbours
			if (selectedRect!=null) {
				Graphics g2 = g.create(selectedRect.x, selectedRect.y, 
						Math.min(em-selectedRect.x, selectedRect.width), selectedRect.height);
				try {
					GuiTab t = (GuiTab) tabs.elementAt(currentTab);
					t.paintTab(g2, 0, 0, selectedRect.width, selectedRect.height);
				}
				finally { g2.dispose(); }
			}
		}
		super.paint(g);
	}
}
