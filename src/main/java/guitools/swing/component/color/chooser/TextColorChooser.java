/*
 * A text field for a hex color, next to a swatch label that opens a CustomColorChooser popup when
 * clicked. A pick from the popup, Enter in the field and loss of focus all end in ChangeColor.
 * ChangeColor updates the swatch and the text and then notifies registered listeners, the
 * last-added first. The swatch holds the current color: an opaque background means a color and the
 * transparent icon means none. getColor reads the color back from that state.
 */
package guitools.swing.component.color.chooser;

import com.mirevo.designer.util.JDesgResource;

import guitools.api.ColorChangeListener;
import guitools.swing.toolkit.ColorManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * A pair of components: a text field and a color swatch which opens a color
 * popup and puts the selected color in the text field as hex, like ffffff.
 */

public class TextColorChooser extends JPanel implements KeyListener,
		ColorChangeListener, MouseListener, FocusListener {
	private static final long serialVersionUID = 5510296795491034437L;

	/**
	 * Shown on the swatch for a null color; getColor treats any set icon as no color.
	 */
	public static final ImageIcon Transparent = JDesgResource
			.getIcon("trans");

	BackGroundLable colorSwatch;
	JTextField hexField;
	CustomColorChooser popup;

	/**
	 * Listeners are added without duplicates and are notified by ChangeColor.
	 */
	Vector listeners = null;

	/**
	 * Black until set, and passed as the automatic color to each new popup; constructors that take
	 * a color do not change it.
	 */
	Color defaultColor = Color.black;

	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		if (colorSwatch != null)
			colorSwatch.setEnabled(enabled);
		if (hexField != null)
			hexField.setEnabled(enabled);
	}

	/**
	 * @param defaultColor
	 *            the defaultColor to set
	 */
	public void setDefaultColor(Color defaultColor) {
		this.defaultColor = defaultColor;
	}

	/**
	 * @return the defaultColor
	 */
	public Color getDefaultColor() {
		return defaultColor;
	}

	/** Creates a new instance of TextColorChooser */
	public TextColorChooser() {
		// Uses a 10px gap and a null initial color, so the swatch starts with the transparent
		// icon.
		this(10, null);
	}

	/**
	 * 
	 * @param defaultColor
	 *            the initial color shown in the swatch and text field
	 */
	public TextColorChooser(int hgap, Color defaultColor) {
		this(new BorderLayout(hgap, 0), defaultColor);
	}

	public TextColorChooser(Color defaultColor) {
		this(10, defaultColor);
	}

	public TextColorChooser(BorderLayout manager, Color defaultColor) {
		super(manager);
		colorSwatch = new BackGroundLable();
		colorSwatch.setBorder(BorderFactory.createEtchedBorder(Color.blue,
				Color.yellow));
		colorSwatch.setPreferredSize(new Dimension(23, 23));

		JPanel textPanel = new JPanel(new BorderLayout(1, 0));
		JLabel label = new JLabel("#");
		label.setFont(new Font("Arial", Font.PLAIN, 11));

		hexField = new JTextField();

		add(colorSwatch, BorderLayout.WEST);
		textPanel.add(label, BorderLayout.WEST);
		textPanel.add(hexField, BorderLayout.CENTER);
		add(textPanel, BorderLayout.CENTER);

		// Both views are set directly rather than through ChangeColor, so no listener hears of the
		// initial color.
		setButtonColor(defaultColor);
		setTextColorString(defaultColor);

		colorSwatch.addMouseListener(this);
		hexField.addKeyListener(this);
		hexField.addFocusListener(this);

		listeners = new Vector();
	}

	public void addColorChangeListener(ColorChangeListener colorlistener) {
		if (!listeners.contains(colorlistener))
			listeners.add(colorlistener);
	}

	public void removeColorChangeListener(ColorChangeListener colorlistener) {
		listeners.remove(colorlistener);
	}

	public void setButtonColor(Color color) {
		if (color != null) {
			colorSwatch.setOpaque(true);
			colorSwatch.setBackground(color);
			colorSwatch.setIcon(null);
		} else {
			colorSwatch.setOpaque(false);
			colorSwatch.setBackground(null);
			colorSwatch.setIcon(Transparent);
		}
	}

	public void setTextColorString(Color color) {
		// ColorManager's text has its 0x prefix stripped here; the key and focus handlers put the
		// prefix back before parsing.
		hexField.setText(ColorManager.mapColorToString(color).replaceFirst(
				"0x", ""));
	}

	public void setColor(Color color) {
		setButtonColor(color);
		setTextColorString(color);
	}

	public Color getColor() {
		// A color is reported only when the swatch is opaque and has no icon, which is the state
		// setButtonColor leaves for a non-null color.
		if (colorSwatch.isOpaque() && colorSwatch.getIcon() == null) {
			return colorSwatch.getBackground();
		} else {
			return null;
		}
	}

	public void focusGained(FocusEvent evt) {

	}

	public void focusLost(FocusEvent evt) {
		// Leaving the field applies the typed text as Enter does, so the swatch, the text and the
		// listeners all follow the parsed value. The text is then rewritten in ColorManager's
		// form.
		ChangeColor(ColorManager
				.mapStringToColor("0x" + hexField.getText()));
	}

	public void keyTyped(KeyEvent keyevent) {

	}

	public void keyPressed(KeyEvent keyevent) {
		if (keyevent.getSource() == hexField) {
			if (keyevent.getKeyCode() == KeyEvent.VK_ENTER) {
				ChangeColor(ColorManager.mapStringToColor("0x"
						+ hexField.getText()));
			}
		}
	}

	public void keyReleased(KeyEvent keyevent) {
	}

	public void ChangeColor(Color color) {
		setButtonColor(color);
		setTextColorString(color);

		int count = listeners.size();
		// Counting down from size-1 notifies the last-added listener first.
		while (--count >= 0) {
			((ColorChangeListener) listeners.get(count)).ChangeColor(color);
		}
	}

	public void mouseClicked(MouseEvent mouseevent) {
		if (colorSwatch.isEnabled()) {
			// A new popup is built on each click, with the swatch as parent of the full dialog and
			// the current color as its demo; the pick comes back through ChangeColor.
			popup = new CustomColorChooser((Container) mouseevent.getSource(),
					defaultColor);
			popup.setColorChange(this);
			popup.setDemoColor(getColor());
			popup.show(colorSwatch);
		}
	}

	public void mousePressed(MouseEvent mouseevent) {
	}

	public void mouseReleased(MouseEvent mouseevent) {
	}

	public void mouseEntered(MouseEvent mouseevent) {
	}

	public void mouseExited(MouseEvent mouseevent) {
	}

	/**
	 * Label that stretches its icon image over the whole label when one is set, and paints
	 * normally otherwise; because of the cast, any icon set must be an ImageIcon.
	 */
	class BackGroundLable extends JLabel {
		private static final long serialVersionUID = -66464677490291483L;

		public void paintComponent(Graphics g) {
			if (getIcon() != null) {
				Image bgImage = ((ImageIcon) getIcon()).getImage();
				Dimension size = getSize();
				// The current graphics colour is passed as the fill behind the image's transparent
				// pixels.
				g.drawImage(bgImage, 0, 0, size.width, size.height, g.getColor(),
						this);
			} else {
				super.paintComponent(g);
			}
		}
	}
}
