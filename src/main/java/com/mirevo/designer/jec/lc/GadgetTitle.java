/*
 * Renders the title strip of an LCObject as a Swing panel. The constructor reads the title text
 * once, then sizes, colors and sets the font of the panel from the object's title-bar settings;
 * painting reads those settings again to pick the font for the text. A single icon button is the
 * only child, and the inner TitlePaneLayout pins it near the right edge. The bottom two pixel rows
 * are drawn as a grey-over-white rule ahead of any normal border.
 */
package com.mirevo.designer.jec.lc;

import guitools.toolkit.Unit;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.LayoutManager;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.border.Border;

import com.mirevo.designer.util.JDesgResource;
import jet.lc.LCObject;
import jet.lc.LCTitleBar;
import jet.util.FontSets;

public class GadgetTitle extends JPanel {
	
	private static final long serialVersionUID = -1946802815417758252L;
	private static final Color PANEL_BACKGROUND = Color.WHITE;
	private static final Color PANEL_HIGHLIGHT = Color.WHITE;
	private static final Color PANEL_DEFAULT_BACKGROUND = Color.LIGHT_GRAY;
	private static final Color SHADOW_COLOR = new Color(160, 160, 160);
	private static final Icon EDIT_DOWN_ICON = JDesgResource.getIcon("editdown");
	protected JButton controlBtn;
	private String title;
	private LCObject lcObject;
	private int preferredWidth;

	/**
	 * preferredWidth fixes the panel's width; the height comes from the title-bar settings in
	 * applyTitleBar.
	 */
	public GadgetTitle(LCObject lcObject, int preferredWidth) {
		this.lcObject = lcObject;
		this.preferredWidth = preferredWidth;
		setLayout(new TitlePaneLayout());
		controlBtn = new JButton(EDIT_DOWN_ICON);
		controlBtn.setBorder(BorderFactory.createEmptyBorder());
        controlBtn.setFocusable(false);
        controlBtn.setFocusPainted(false);
        add(controlBtn);
		
		setOpaque(true);
		this.title = lcObject.getTitle();
		applyTitleBar(lcObject.getTitleBarSettings());
	}
	
	/**
	 * Bar height and font size are in layout units and pass through Unit.convertUnitToPixel first;
	 * because setPreferredSize is called here, Swing reports this fixed size instead of asking
	 * TitlePaneLayout.
	 */
	private void applyTitleBar(LCTitleBar titleBar) {
		setBackground(titleBar.getBackground());
		setPreferredSize(new Dimension(preferredWidth, Unit.convertUnitToPixel(titleBar.getBarHeightInUnit())));
		int fontStyle = titleBar.getFontStyle();
		setFont(FontSets.getFont(titleBar.getFontFace(), fontStyle, (float) Unit.convertUnitToPixel(titleBar.getFontSize())));
	}

	@Override
	protected void paintBorder(Graphics gc) {
		int height = getHeight();
        int width = getWidth();
		gc.setColor(SHADOW_COLOR);
		// For a panel 24 pixels high, the grey line lands on row 22 and the white one on row 23,
		// the last visible row.
		gc.drawLine(0, height-2, width, height-2);
		gc.setColor(Color.white);
		gc.drawLine(0, height-1, width, height-1);
		super.paintBorder(gc);

	}
	
	@Override
	protected void paintComponent(Graphics g) {
		Graphics2D g2 = (Graphics2D) g;
	    int height = getHeight();
        int width = getWidth();
        
        super.paintComponent(g);
        
        // Draw title text.
        if(title != null){
        	LCTitleBar titleBar = lcObject.getTitleBarSettings();
        	int fontStyle = titleBar.getFontStyle();
    		g2.setFont(FontSets.getFont(titleBar.getFontFace(), fontStyle, (float) Unit.convertUnitToPixel(titleBar.getFontSize())));
        	g2.setColor(Color.BLACK);
        	// The text baseline sits 15 pixels from the top and 8 from the left, whatever the bar
        	// height.
        	g2.drawString(title, 8, 15);
    	}
	}
	
	public class TitlePaneLayout implements LayoutManager {
		public void addLayoutComponent(String name, Component c) {
		}

		public void removeLayoutComponent(Component c) {
		}

		public Dimension preferredLayoutSize(Container c) {
			return minimumLayoutSize(c);
		}

		/**
		 * Returns only the border insets (zero by zero with no border), since the one child is
		 * placed at absolute bounds.
		 */
		public Dimension minimumLayoutSize(Container c) {
			Dimension d = new Dimension(0,0);
			Border border = getBorder();
			if (border != null) {
				Insets insets = border.getBorderInsets(c);
				d.height += insets.top + insets.bottom;
				d.width += insets.left + insets.right;
			}
			return d;
        }

		public void layoutContainer(Container content) {
			int width = getWidth();
			int height = getHeight();
			// Uses the panel's own size: at 200 by 24 the button goes to x 175, y 4, a 16 by 16
			// square ending 9 pixels short of the right edge.
			controlBtn.setBounds(width - 25, (height-16)/2, 16, 16);
		}
   }
}
