/*
 * A popup menu of color choices: an automatic row showing the default color, one swatch item per
 * entry of the shared color set, and a row that opens a full color dialog. Every item sends its
 * click to actionPerformed, which works out the color from which item fired and stores it in
 * selectedColor. It then recolors the icon of the invoking toolbar button, hides the popup and
 * tells the registered ColorChangeListener. setColorChange and setDemoColor need to be called
 * before show, so that the listener and the dialog's starting color are in place when an item
 * fires.
 */
package guitools.swing.component.color.chooser;

import com.mirevo.designer.util.JDesgResource;

import guitools.api.ColorChangeListener;
import guitools.swing.component.colorchooser.JColorTool;
import guitools.swing.component.icon.ColorIcon;
import guitools.swing.component.icon.CustomColorIcon;
import guitools.swing.component.menu.IToolBar;
import guitools.swing.component.menu.ToolBarButton;
import guitools.swing.toolkit.ColorManager;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.RenderingHints;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

public class CustomColorChooser extends JPopupMenu implements ActionListener,
		IToolBar {

	private static final long serialVersionUID = 7383584015912425140L;
	private static final int ICON_SIZE = 11;
	private static final int MENU_INSET = 2;
	private static final int MENU_HGAP = 7;
	private static final int MENU_VGAP = 10;
	private static final ImageIcon TRANSPARENT_ICON = JDesgResource
			.getIcon("transparent12");

	/**
	 * Last color worked out by actionPerformed; null means no color, as from a transparent swatch
	 * or from the automatic row when there is no default.
	 */
	public Color selectedColor;
	private Container parent;
	private JComponent invoker;
	private AbstractButton moreColorItem;
	private AbstractButton automaticItem;

	private ColorChangeListener changeListener;

	private Color defaultColor;

	private Color demoColor = null;

	/**
	 * When true, null palette entries get a white ColorIcon, so picking them yields Color.white;
	 * otherwise they get the transparent icon and pick null.
	 */
	private boolean whiteForEmpty = false;

	/**
	 * Set to false only when the full dialog returns null, and then it only holds back the
	 * listener call.
	 */
	private boolean colorPicked = true;

	public CustomColorChooser(Container parent, Color defaultColor) {
		this(parent, defaultColor, false);
	}

	public CustomColorChooser(Container parent, Color defaultColor,
			boolean whiteForEmpty) {
		this.whiteForEmpty = whiteForEmpty;
		this.parent = parent;
		this.defaultColor = defaultColor;

		setLayout(new ColorMenuLayout(MENU_HGAP, MENU_VGAP, 0, 0));

		buildItems();
	}

	/**
	 * Fixed insets of 2 on the top, left and right and 1 at the bottom frame the items inside the
	 * popup.
	 */
	public Insets getInsets() {
		return new Insets(MENU_INSET, MENU_INSET, 1, MENU_INSET);
	}

	private void buildItems() {
		// The automatic row shows the default color, or the transparent icon when there is none;
		// picking it yields defaultColor, including null.
		automaticItem = new ColorMenuItem(JDesgResource.getMessage(
				"AUTOMATIC"), defaultColor == null ? TRANSPARENT_ICON
				: new ColorIcon(defaultColor, ICON_SIZE, ICON_SIZE));

		automaticItem.setPreferredSize(new Dimension(200, 19));

		add(automaticItem);

		automaticItem.addActionListener(this);

		Color color = null;
		JMenuItem item = null;

		int index = 0;

		// Each palette item is sized 16x17, and its icon is what actionPerformed later reads the
		// color from, so the icon type decides the picked value.
		for (index = 0; index < ColorManager.ExColorSet.length; index++) {
			color = ColorManager.ExColorSet[index];

			if (color != null) {
				item = new ColorMenuItem(new ColorIcon(color, ICON_SIZE,
						ICON_SIZE));
			} else {
				if (!whiteForEmpty)
					item = new ColorMenuItem(TRANSPARENT_ICON);
				else
					item = new ColorMenuItem(new ColorIcon(Color.white,
							ICON_SIZE, ICON_SIZE));
			}

			item.setPreferredSize(new Dimension(16, 17));

			add(item);

			item.addActionListener(this);
		}

		// add more color
		moreColorItem = new ColorMenuItem(JDesgResource.getMessage("MORECOLOR"));

		moreColorItem.setPreferredSize(new Dimension(200, 19));

		add(moreColorItem);

		moreColorItem.addActionListener(this);
	}

	/**
	 * Opens the popup directly under the invoker at its left edge; the invoker is kept so that
	 * actionPerformed can recolor its icon.
	 */
	public void show(JComponent invoker) {
		show(invoker, 0, invoker.getBounds().height);

		this.invoker = invoker;
	}

	public void setColorChange(ColorChangeListener changeListener) {
		this.changeListener = changeListener;
	}

	public void actionPerformed(ActionEvent e) {
		// The cast means that only AbstractButton sources may be registered with this listener.
		AbstractButton button = (AbstractButton) e.getSource();
		colorPicked = true;

		if (button == moreColorItem) {
			// The dialog starts from demoColor, which shows the caller's current color.
			selectedColor = JColorTool.showColorChooser(parent, JDesgResource
					.getMessage("JREPORT_PICK_COLOR"), demoColor);

			// colorPicked is set back to true at the start of each action, so a cancel here does
			// not block later picks from the palette or automatic row.
			colorPicked = (selectedColor != null);
		} else if (button == automaticItem) {
			selectedColor = defaultColor;
		} else if (button.getIcon() instanceof ColorIcon) {
			selectedColor = ((ColorIcon) button.getIcon()).getColor();
		} else {
			// Reached by palette items that show the transparent icon, so they pick no color.
			selectedColor = null;
		}

		// set the button's icon
		if (invoker != null && invoker instanceof ToolBarButton) {
			((CustomColorIcon) ((ToolBarButton) invoker).getIcon())
					.setColor(selectedColor);
			((ToolBarButton) invoker).repaint();
		}

		setVisible(false);

		// push the value to changeListener
		if (changeListener != null && colorPicked) {
			changeListener.ChangeColor(selectedColor);
		}

	}

	public Color getSelectColor() {
		return this.selectedColor;
	}

	public void setDemoColor(Color color) {
		demoColor = color;
	}

	/**
	 * Menu item that paints itself: a bordered highlight when armed, then the text and icon
	 * centred together across the width.
	 */
	class ColorMenuItem extends JMenuItem {
		private static final long serialVersionUID = -1346331993760035837L;

		public ColorMenuItem(String text, Icon icon) {
			super(text, icon);
		}

		public ColorMenuItem(Icon icon) {
			super(null, icon);

		}

		public ColorMenuItem(String text) {
			super(text, null);

		}

		protected void paintComponent(Graphics g) {
			int w = getWidth();
			int h = getHeight();
			Color color = getBackground();
			paintBackground(g, color);

			String text = getText();
			Icon icon = getIcon();

			int iconWidth = 0;
			if (icon != null) {
				iconWidth = icon.getIconWidth();
			}

			int textWidth = 0;
			int hInset = 6;

			if (text != null) {
				FontMetrics fontMetrics = getFontMetrics(getFont());
				int fontAscent = fontMetrics.getAscent();

				g.setFont(getFont());
				g.setColor(getForeground());

				textWidth = fontMetrics.stringWidth(text);

				// The text starts after the icon plus a 6px inset, centred in the space left; for
				// example, width 200, icon 11 and text 50 give (200-11-50-2)/2+11+6 = 85.
				int centerX = ((w - iconWidth - textWidth - 2) / 2)
						+ iconWidth + hInset;

				// The previous antialiasing hint is saved and put back after drawing, so the
				// shared Graphics is left with its own setting; a null hint is not restored.
				Object savedAntiAliasing = ((Graphics2D) g)
						.getRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING);

				((Graphics2D) g)
						.setRenderingHint(
								RenderingHints.KEY_TEXT_ANTIALIASING,
								RenderingHints.VALUE_TEXT_ANTIALIAS_ON);

				// Using the ascent as the baseline puts the text at the top of the item rather
				// than centring it vertically.
				g.drawString(text, centerX, fontAscent);

				if (savedAntiAliasing != null) {
					((Graphics2D) g)
							.setRenderingHint(
									RenderingHints.KEY_TEXT_ANTIALIASING,
									savedAntiAliasing);
				}
			}

			if (icon != null) {
				// The x value centres icon and text width together; for a text-less item 16 wide
				// with an icon 11 wide it is (16-0-11)/2 = 2. The icon is also centred vertically.
				icon.paintIcon(this, g, (w - textWidth - iconWidth) / 2,
						(h - icon.getIconHeight()) / 2);
			}
		}

		protected void paintBackground(Graphics g, Color bg) {
			final ButtonModel model = getModel();
			Color oldColor = g.getColor();

			int menuWidth = getWidth();
			int menuHeight = getHeight();

			int menuRight = menuWidth - 1;
			int menuBottom = menuHeight - 1;

			// Armed and enabled items get a dark outline with a control-colour fill inset by one
			// pixel; any other item is filled edge to edge with the background.
			if (model.isArmed() && isEnabled()) {
				g.setColor(SystemColor.controlDkShadow);
				g.drawRect(0, 0, menuRight, menuBottom);
				g.setColor(SystemColor.control);
				g.fillRect(1, 1, menuRight - 1, menuBottom - 1);
			} else {
				g.setColor(bg);
				g.fillRect(0, 0, menuRight + 1, menuBottom + 1);
			}

			// Puts the caller's colour back, so text drawn afterwards starts from it.
			g.setColor(oldColor);
		}

	}
}
