package guitools.swing.component.color.popup;

import guitools.swing.component.color.chooser.CustomColorChooser;
import guitools.swing.toolkit.ColorManager;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * A color button with the color's hex text beside it; the button opens the color popup, whose
 * automatic item is the default color. Each chosen color goes to the ColorChangeListeners.
 */
public class ChartColorChooser extends JPanel implements ActionListener, guitools.api.ColorChangeListener {

	private static final long serialVersionUID = 1L;

	private JButton colorButton;

	private JTextField colorTextField;

	private Color color;

	private Color defaultColor;

	private Vector listeners = new Vector();

	public ChartColorChooser() {
		setLayout(null);
		colorButton = new JButton();
		colorButton.setFocusPainted(false);
		colorButton.setBounds(0, 1, 36, 20);
		colorButton.addActionListener(this);
		add(colorButton);

		colorTextField = new JTextField();
		colorTextField.setEditable(false);
		colorTextField.setBounds(40, 1, 60, 20);
		add(colorTextField);

		setPreferredSize(new Dimension(100, 22));
		// The chooser starts with no color, so the text is empty and the button background is
		// null.
		setColor(null);
	}

	public void setColorTextFieldBounds(int x, int y, int width, int height) {
		colorTextField.setBounds(x, y, width, height);
		// The preferred height never drops below the 22 of the default layout.
		setPreferredSize(new Dimension(x + width, Math.max(y + height, 22)));
	}

	public JButton getColorButton() {
		return colorButton;
	}

	public void setColor(Color color) {
		this.color = color;
		colorButton.setBackground(color);
		// Only the first "0x" in the mapped string is removed.
		colorTextField.setText(color == null ? "" : ColorManager.mapColorToString(color).replaceFirst("0x", ""));
	}

	public Color getColor() {
		return color;
	}

	public void setDefaultColor(Color defaultColor) {
		this.defaultColor = defaultColor;
	}

	public Color getDefaultColor() {
		return defaultColor;
	}

	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		colorButton.setEnabled(enabled);
		colorTextField.setEnabled(enabled);
	}

	public void addColorChangeListener(ColorChangeListener listener) {
		// A listener added twice is told only once.
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void removeColorChangeListener(ColorChangeListener listener) {
		listeners.remove(listener);
	}

	public void actionPerformed(ActionEvent e) {
		// A new popup is built on each click from the current defaultColor.
		CustomColorChooser popup = new CustomColorChooser(this, defaultColor);
		popup.setColorChange(this);
		popup.setDemoColor(color);
		popup.show(colorButton);
	}

	/**
	 * Called by the popup with the chosen color.
	 */
	public void ChangeColor(Color color) {
		setColor(color);
		// A null color is passed on as well, meaning no color.
		ColorChangedEvent event = new ColorChangedEvent(this, color);
		// The listeners are copied first, so one may remove itself while being told.
		Object[] all = listeners.toArray();
		for (int i = 0; i < all.length; i++) {
			((ColorChangeListener) all[i]).colorChanged(event);
		}
	}
}
