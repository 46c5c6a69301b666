package guitools.swing.component.titlebar;

import com.mirevo.designer.util.JDesgResource;
import com.sun.java.swing.plaf.windows.WindowsLookAndFeel;

import guitools.swing.component.common.RichJLabel;
import guitools.swing.component.icon.CustomFrameButtonIcon;
import guitools.swing.component.menu.ToolBarButton;
import guitools.swing.toolkit.ui.FontFactory;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.SystemColor;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JToolBar;
import javax.swing.UIManager;

/**
 * Custom JToolBar class used to simulate the look of a
 * title pane with a title label and close, expand and help buttons.
 */
public class TitleBarToolBar extends JToolBar {
	/**
	 * These buttons are created only when their flags allow it, so each one may be null.
	 */
	protected JButton expandBtn;
	protected JButton closedBtn;
	protected JButton helpBtn;
	private RichJLabel titleLabel;

	private static final Icon foldIcon = new CustomFrameButtonIcon("window.minbutton");
	
	private static final Icon expandIcon = new CustomFrameButtonIcon("window.restorebutton");
	
	private static final Icon closeIcon = new CustomFrameButtonIcon("window.closebutton");
	
	private static final Icon helpIcon = JDesgResource.getIcon("questionmark");
	
	private boolean showHelp;
	private boolean showExpand;
	private boolean showClose;
	private String title;

	private static final long serialVersionUID = 5833009825427320099L;
	
	/**
	 * Creates a new TitleToolBar
	 * @param title the title shown on the toolbar
	 * @param showbuttons not used
	 */
	public TitleBarToolBar(String title, boolean showbuttons, 
			boolean showExpand, boolean showClose, boolean showHelp) {
		super();
		this.title = title;
		this.showExpand = showExpand;
		this.showClose = showClose;
		this.showHelp = showHelp;
		titleLabel = new RichJLabel(title, 0);
		// Under the Windows look and feel the title gets a white shadowed label and no border;
		// other look and feels get a dark line border.
		if (UIManager.getLookAndFeel() instanceof WindowsLookAndFeel) {
			titleLabel.setForeground(Color.white);
			titleLabel.setRightShadow(1, 1, Color.black);
			setBorder(BorderFactory.createEmptyBorder());
		} else {
			setBorder(BorderFactory.createLineBorder(SystemColor.controlDkShadow));			
		}
		titleLabel.setOpaque(false);
		titleLabel.setFont(FontFactory.BoldFont);
		setFloatable(false);
		this.putClientProperty("JToolBar.isRollover", Boolean.TRUE);
		this.putClientProperty("TitleBar", Boolean.TRUE);
		
		setLayout(new TitlePaneLayout());
		
		add(titleLabel);
		
		if (showClose){
			closedBtn = createButton(closeIcon,JDesgResource.getMessage("BUTTON_CLOSE"));
			add(closedBtn);
		}
		// The expand button depends on showClose, not showExpand; showExpand only picks the fold
		// or the expand icon.
		if (showClose){
			if (showExpand) {
				expandBtn = createButton(foldIcon, JDesgResource.getMessage("CAT_TOOLTIP_FOLD"));
			}
			else{
				expandBtn = createButton(expandIcon, JDesgResource.getMessage("CAT_TOOLTIP_EXPAND"));
			}
			add(expandBtn);	
		}
		if (showHelp){
			helpBtn = createButton(helpIcon,JDesgResource.getMessage("BUTTON_HELP"));
			add(helpBtn);
		}
	}
	
	public TitleBarToolBar (String title,boolean showbuttons){
		// The showbuttons flag is passed on but never read.
		this(title,showbuttons,true,true,true);
	}
	
	/**
	 * Returns the <code>TitleLabel</code> representing the title
	 * of this toolbar.
	 * @return the TitleLabel
	 */
	public RichJLabel getTitleLabel(){
		return titleLabel;
	}
	
	/**
	 * Creates a simple button to toolbar with the specified icon and
	 * tooltip text and then returns the new created button. 
	 */
	private JButton createButton(Icon icon, String toolTipText) {
		return new ToolBarButton(icon, true, toolTipText);
	}

	public JButton getExpandBtn() {
		return expandBtn;
	}

	public JButton getCloseBtn() {
		return closedBtn;
	}
	
	public JButton getHelpBtn() {
		return helpBtn;
	}
	/*************************************************************
	* The TitlePaneLayout is a custom LayoutManager that places
	* the title label and the buttons of the toolbar.
	*************************************************************/
	public class TitlePaneLayout implements LayoutManager {

		public void addLayoutComponent(String name, Component c) {
		}
		public void removeLayoutComponent(Component c) {}

		/**
		 * Returns the preferred dimensions for this layout, which are
		 * the same as the minimum dimensions.
		 * @param me the <code>Container</code> in which we are
		 *        laying out
		 * @return a <code>Dimension</code> object containing the
		 *         preferred size
		 */
		public Dimension preferredLayoutSize(Container me) {
			return minimumLayoutSize(me);
		}

		/**
		 * Returns the minimum dimensions for this layout, made of the
		 * shown buttons, the title and the border insets.
		 * @param me the <code>Container</code> in which we are
		 *        laying out
		 * @return a <code>Dimension</code> object containing the
		 *         minimum size
		 */
		public Dimension minimumLayoutSize(Container me) {
			// The base width is one MINHIGH slot plus 3 pixels, and each shown button adds another
			// 19.
			int h, w = TitleBarConstant.MINHIGH + 3;
			// The title takes at most the width of its first 3 chars followed by "...".
			if (showExpand) {
				w += TitleBarConstant.MINHIGH;
			}
			if (showClose) {
				w += TitleBarConstant.MINHIGH;
			}
			if (showHelp) {
				w += TitleBarConstant.MINHIGH;
			}
			FontMetrics fm = getFontMetrics(FontFactory.BoldFont);
			String title = TitleBarToolBar.this.title;
			int titleW = title != null ? fm.stringWidth(title) : 0;
			int length = title != null ? title.length() : 0;
			// A long title asks only for the width of its first three characters plus "...", so
			// the bar can shrink below the full title width.
			if (length > 3) {
				int shortTitleW = fm.stringWidth(title.substring(0,3) + "...");
				titleW = (titleW < shortTitleW) ? titleW : shortTitleW;
			}
			w += titleW;
			h = fm.getHeight();
			h += 2;		
			int pad = 0;		
			pad += 2;			
			// The padding is a fixed 2, so the height is always the font height plus 2.
			h = Math.max(h, pad);
			Dimension dim =  new Dimension(w, h);
		    if (TitleBarToolBar.this.getBorder() != null) {
				Insets insets = TitleBarToolBar.this.getBorder().getBorderInsets(me); 
				dim.height += insets.top + insets.bottom;
				dim.width += insets.left + insets.right;
			}
			return dim;
		}

		/**
		 * Lays out the buttons one after another from the right edge
		 * (the left edge for right-to-left orientation) and gives the
		 * title label the remaining width.
		 *
		 * @param me the <code>Container</code> in which we are
		 *        laying out
		 */
		public void layoutContainer(Container me) {
			boolean ltr = me.getComponentOrientation().isLeftToRight();
			
			int width = TitleBarToolBar.this.getWidth();
			int height = TitleBarToolBar.this.getHeight();
			
			int leftX = 2;
			int rightX = 0;
			if (ltr) {
				// place buttons on the right
				rightX = width - 16 - 2;
			} else {
				// place buttons on the left
				rightX  = leftX;
			}
			int xOffset = ltr ? -18 : 18;

			// vertically center the buttons
			int buttonY = (height - 16)/2;

			// Set close button bounds and location
			int currentOffset = 0;
			// The expand button is created only when showClose is true, so it can be null even
			// when showExpand is true; it is placed only when showExpand asks for it.
			if (showClose && closedBtn.isVisible()) {
				closedBtn.setBounds(rightX,buttonY,16,16);
				rightX += xOffset;
				currentOffset += 16;
			}
			// Set expand button bounds and location
			if (showExpand && expandBtn != null && expandBtn.isVisible()) {
				expandBtn.setBounds(rightX,buttonY,16,16);
				rightX += xOffset;
				currentOffset += 16;
			}
			if (showHelp && helpBtn.isVisible()) {
				helpBtn.setBounds(rightX,buttonY,16,16);
				currentOffset += 16;
			}
			// The title width is the full bar width minus 16 for each placed button and 8 more
			// pixels. For example, a width of 200 with three buttons gives 200 - 56 = 144.
			currentOffset += 8;
			
			// Set The Title Bounds and Location
			if (titleLabel != null){
				// The title starts at x = 2 even in right-to-left mode, where the buttons are also
				// placed from the left.
				titleLabel.setBounds(leftX, buttonY, width - currentOffset, 19);
			}

		}
	}
}
