/*
 * Title bar for internal frames. It installs custom icons for the frame buttons and adds the
 * iconify, maximize and close buttons as transparent, borderless components. It paints a gradient
 * or flat background depending on whether the frame is selected, then draws the title antialiased,
 * shortened to the space left of the first button. Subclasses supply the title policy and the
 * title font.
 */
package guitools.windows.lookandfeel;

import guitools.swing.component.icon.CustomFrameButtonIcon;
import guitools.swing.toolkit.ui.FontFactory;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JInternalFrame;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.basic.BasicInternalFrameTitlePane;

public abstract class AbstractInternalFrameTitlePane extends
		BasicInternalFrameTitlePane {
	private static final long serialVersionUID = 6048512213749289635L;

	/**
	 * The icons are static, so every title pane shares the same instances.
	 */
	private final static Icon minimizeButtonIcon = new CustomFrameButtonIcon(
			"window.minbutton");

	private final static Icon restoreButtonIcon = new CustomFrameButtonIcon(
			"window.restorebutton");

	private final static Icon closeButtonIcon = new CustomFrameButtonIcon(
			"window.closebutton");

	private final static Icon maximizeButtonIcon = new CustomFrameButtonIcon(
			"window.maxbutton");

	/**
	 * 
	 * 创建一个 <code>BasicInternalFrameTitlePane</code> 实例。
	 * 
	 * @param x
	 *            内部框架
	 */
	public AbstractInternalFrameTitlePane(JInternalFrame x) {
		super(x);
	}

	public void installDefaults() {
		maxIcon = maximizeButtonIcon;
		// minIcon is what the maximize button shows while the frame is maximized, so the restore
		// image goes here; iconIcon is the minimize image.
		minIcon = restoreButtonIcon;
		iconIcon = minimizeButtonIcon;
		closeIcon = closeButtonIcon;

		// Runs before the text color and font are read, so the policy sees the custom icons
		// already in place.
		intallTitlePolicy();

		notSelectedTextColor = UIManager
				.getColor("InternalFrame.inactiveTitleForeground");
		setFont(UIManager.getFont("InternalFrame.titleFont"));
	}

	/**
	 * 
	 * 描述：安装标题的显示策略
	 * 
	 */
	protected abstract void intallTitlePolicy();

	/**
	 * Only these three buttons are added; each is transparent and borderless so the painted title
	 * background shows through.
	 */
	protected void addSubComponents() {
		iconButton.setOpaque(false);
		iconButton.setBorder(BorderFactory.createEmptyBorder());
		add(iconButton);
		maxButton.setOpaque(false);
		maxButton.setBorder(BorderFactory.createEmptyBorder());
		add(maxButton);
		closeButton.setOpaque(false);
		closeButton.setBorder(BorderFactory.createEmptyBorder());
		add(closeButton);
	}

	/**
	 * Paints the title pane
	 * 
	 * @param g
	 */
	public void paintComponent(Graphics g) {

		paintTitleBackground(g);

		String theTitle = frame.getTitle();
		if (theTitle != null) {
			boolean isSelected = frame.isSelected();
			Font oldFont = g.getFont();
			g.setFont(getTitleFont());
			if (isSelected) {
				g.setColor(selectedTextColor);
			} else {
				g.setColor(notSelectedTextColor);
			}

			// Centering and truncation are measured with FontFactory.TitleFont1, whatever font
			// getTitleFont returns for drawing.
			FontMetrics fm = getFontMetrics(FontFactory.TitleFont1);
			// Vertical centring, for example height 24, ascent 12, leading 0, descent 3 gives (24
			// + 12 - 0 - 3) / 2 = 16.
			int baseline = (getHeight() + fm.getAscent() - fm.getLeading() - fm
					.getDescent()) / 2;
			int titleX;
			Rectangle r = new Rectangle(0, 0, 0, 0);
			// Takes the leftmost present button, checked in the order iconify, maximize, close;
			// with none present r stays at x 0.
			if (frame.isIconifiable())
				r = iconButton.getBounds();
			else if (frame.isMaximizable())
				r = maxButton.getBounds();
			else if (frame.isClosable())
				r = closeButton.getBounds();
			String title = frame.getTitle();
			if (getComponentOrientation().isLeftToRight()) {
				// x 0 means no button was found, so the title may run up to the frame's right
				// inset.
				if (r.x == 0)
					r.x = frame.getWidth() - frame.getInsets().right;
				titleX = 2;
				// Example: a button at x 200 leaves 200 - 2 - 3 = 195 pixels, and getTitle
				// shortens the text to fit that width.
				int titleW = r.x - titleX - 3;
				title = getTitle(frame.getTitle(), fm, titleW);
			} else
				titleX = menuBar.getX() - 2
						- SwingUtilities.computeStringWidth(fm, title);
			// The previous antialiasing hint is saved so it can be restored, which happens only
			// when one was set.
			Object o = ((Graphics2D) g)
					.getRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING);
			((Graphics2D) g).setRenderingHint(
					RenderingHints.KEY_TEXT_ANTIALIASING,
					RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
			g.drawString(title, titleX, baseline);
			if (o != null)
				((Graphics2D) g).setRenderingHint(
						RenderingHints.KEY_TEXT_ANTIALIASING, o);
			g.setFont(oldFont);
		}
	}

	/**
	 * 
	 * 描述： 取得标题的字体
	 * 
	 * @return Font 标题的字体
	 */
	protected abstract Font getTitleFont();

	/**
	 * 
	 * 描述：画出标题现在的颜色
	 * 
	 * @param g
	 */
	protected void paintTitleBackground(Graphics g) {
		// A selected frame gets a vertical gradient from BeginTitleBarColor at the top to
		// EndTitleBarColor at the bottom; both states draw border lines on the left, top and right
		// edges only.
		boolean isSelected = frame.isSelected();
		IColorDefinition colorDef = ColorManager.manager().getDefinition();
		if (isSelected) {
			Color beginTitle = colorDef.getColor("BeginTitleBarColor");
			Color endTitle = colorDef.getColor("EndTitleBarColor");
			((Graphics2D) g).setPaint(new GradientPaint(0, 0, beginTitle, 0,
					getHeight(), endTitle));

			g.fillRect(0, 0, getWidth(), getHeight());
			g.setColor(colorDef.getColor("ActivateFrameBorderColor"));
			g.drawLine(0, 0, 0, getHeight());
			g.drawLine(0, 0, getWidth(), 0);
			g.drawLine(getWidth() - 1, 0, getWidth() - 1, getHeight());
		} else {
			// notSelectedTitleColor is inherited from the superclass defaults.
			g.setColor(notSelectedTitleColor);
			g.fillRect(0, 0, getWidth(), getHeight());
			g.setColor(colorDef.getColor("DeactivateFrameBorderColor"));
			g.drawLine(0, 0, 0, getHeight());
			g.drawLine(0, 0, getWidth(), 0);
			g.drawLine(getWidth() - 1, 0, getWidth() - 1, getHeight());
		}
	}

}
