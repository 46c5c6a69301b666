/*
 * Paints toolbar buttons in two stages. First a background is chosen from the button model's state
 * through abstract hooks. Then the icon and text are laid out inside the insets with
 * SwingUtilities.layoutCompoundLabel, the icon is drawn by a subclass hook, and the text is drawn
 * either by the HTML View or by paintText. The three layout rectangles are static, so every
 * instance shares them, and each paint call overwrites them before reading them.
 */
package guitools.windows.lookandfeel;

import com.sun.java.swing.plaf.windows.WindowsButtonUI;

import guitools.swing.component.menu.ToolBarButtonConstants;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.text.View;

public abstract class AbstractButtonUI extends WindowsButtonUI implements
		ToolBarButtonConstants {

	/**
	 * Static scratch rectangle shared by every instance; it is rewritten from the button's insets
	 * on each paint.
	 */
	private static Rectangle viewRect = new Rectangle();

	private static Rectangle textRect = new Rectangle();

	private static Rectangle iconRect = new Rectangle();

	/**
	 * 
	 * 描述： 重画工具栏按钮
	 * 
	 * @param g
	 * @param c
	 */
	protected void paintSpecialToolbarButton(Graphics g, JComponent c) {
		paintToolbarButtonBackground(g, c);

		AbstractButton b = (AbstractButton) c;
		FontMetrics fm = c.getFontMetrics(b.getFont());
		Insets i = c.getInsets();

		viewRect.x = i.left;
		viewRect.y = i.top;
		// The area inside the insets, for example an 80-pixel-wide button with left and right
		// insets of 3 gives a width of 74.
		viewRect.width = b.getWidth() - (i.right + viewRect.x);
		viewRect.height = b.getHeight() - (i.bottom + viewRect.y);

		// 置0 textRect, iconRect
		textRect.x = textRect.y = textRect.width = textRect.height = 0;
		iconRect.x = iconRect.y = iconRect.width = iconRect.height = 0;
		g.setFont(c.getFont());
		// The gap is 0 when there is no text, so an icon-only button is centred without reserving
		// space for the gap.
		String text = SwingUtilities.layoutCompoundLabel(c, fm, b.getText(), b
				.getIcon(), b.getVerticalAlignment(),
				b.getHorizontalAlignment(), b.getVerticalTextPosition(), b
						.getHorizontalTextPosition(), viewRect, iconRect,
				textRect, b.getText() == null ? 0 : b.getIconTextGap());
		// 画图标
		if (b.getIcon() != null)
			paintCustomizeIcon(g, c, iconRect);
		// Null or empty text draws nothing after the icon.
		if ((text != null) && (!text.equals(""))) {
			// Swing stores a rendered View under the "html" client property when the text is HTML;
			// that View paints it instead of plain text.
			View v = (View) c.getClientProperty("html");
			if (v != null) {
				v.paint(g, textRect);
			} else {
				paintText(g, b, textRect, text);
			}
		}
	}

	/**
	 * 
	 * 描述：画图标
	 * 
	 * @param g
	 * @param b
	 * @param icon
	 *            图标矩形
	 */
	protected abstract void paintCustomizeIcon(Graphics g, JComponent b,
			Rectangle icon);

	protected abstract void paintPressedToolbarButtonBackground(Graphics g,
			JComponent b, int width, int height);

	protected abstract void paintMouseOverToolbarButtonBackground(Graphics g,
			JComponent b, int width, int height);

	/**
	 * 
	 * 描述：画工具栏背景
	 * 
	 * @param g
	 * @param c
	 */
	protected void paintToolbarButtonBackground(Graphics g, JComponent c) {
		AbstractButton b = (AbstractButton) c;
		ButtonModel model = b.getModel();
		// The hooks receive the last pixel coordinates, for example 23 for a 24-pixel button, so
		// an outline drawn at that edge stays inside.
		int width = b.getWidth() - 1;
		int height = b.getHeight() - 1;

		// Disabled buttons get no background. Armed takes precedence over the mouse-over look;
		// pressed but not armed (the mouse dragged off) falls to the mouse-over look; an idle
		// button gets nothing.
		if (model.isEnabled()) {
			if (model.isArmed()) {
				paintPressedToolbarButtonBackground(g, c, width, height);
			} else if (model.isRollover() || model.isPressed()) {
				paintMouseOverToolbarButtonBackground(g, c, width, height);
			}
		}
	}

}
