package guitools.swing.component.fill;

import chart.graphics.ChartColorPattern;
import chart.graphics.ChartFillPattern;

import guitools.swing.toolkit.ColorManager;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * A fill button showing the current fill pattern, with the hex text of a color fill beside it.
 * The button opens a CustomFillPopup; each chosen pattern goes to the PatternChangeListeners.
 */
public class ChartFillChooser extends JPanel implements ActionListener, PatternChangeListener {

	private static final long serialVersionUID = 1L;

	private FillButton fillButton;

	private JTextField fillTextField;

	private ChartFillPattern pattern;

	private Color defaultColor;

	/**
	 * Passed to each popup this chooser opens.
	 */
	private boolean canFillImage = true;

	private Vector listeners = new Vector();

	public ChartFillChooser() {
		// The parts have fixed bounds: the button spans 0–36 and the text field 40–100, inside the
		// preferred 100 × 22.
		setLayout(null);
		fillButton = new FillButton();
		fillButton.setBounds(0, 1, 36, 20);
		fillButton.addActionListener(this);
		add(fillButton);

		fillTextField = new JTextField();
		fillTextField.setEditable(false);
		fillTextField.setBounds(40, 1, 60, 20);
		add(fillTextField);

		setPreferredSize(new Dimension(100, 22));
	}

	public FillButton getFillButton() {
		return fillButton;
	}

	public JTextField getFillTextField() {
		return fillTextField;
	}

	public void setFillPattern(ChartFillPattern pattern) {
		this.pattern = pattern;
		fillButton.setFillPattern(pattern);
		// Only a color fill has a text; the field is disabled for other fills.
		if (pattern instanceof ChartColorPattern && ((ChartColorPattern) pattern).getColor() != null) {
			fillTextField.setText(ColorManager.mapColorToString(((ChartColorPattern) pattern).getColor()).replaceFirst(
					"0x", ""));
			// The field follows the chooser's own enabled state, so a disabled chooser keeps it
			// disabled.
			fillTextField.setEnabled(isEnabled());
		}
		else {
			fillTextField.setText("");
			fillTextField.setEnabled(false);
		}
		repaint();
	}

	public ChartFillPattern getPattern() {
		return pattern;
	}

	public void setDefaultColor(Color defaultColor) {
		this.defaultColor = defaultColor;
	}

	public Color getDefaultColor() {
		return defaultColor;
	}

	public void setCanFillImage(boolean canFillImage) {
		this.canFillImage = canFillImage;
	}

	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		fillButton.setEnabled(enabled);
		// A null pattern keeps the field disabled, since instanceof is false for null.
		fillTextField.setEnabled(enabled && pattern instanceof ChartColorPattern);
	}

	public void addPatternChangeListener(PatternChangeListener listener) {
		// A listener is kept only once; adding it again does nothing.
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void removePatternChangeListener(PatternChangeListener listener) {
		listeners.remove(listener);
	}

	public void actionPerformed(ActionEvent e) {
		// Without a pattern, the popup starts from defaultColor, or from null if that is unset.
		// The chooser's pattern changes only when the popup reports back.
		ChartFillPattern start = pattern;
		if (start == null && defaultColor != null) {
			start = new ChartColorPattern(defaultColor);
		}
		// A new popup is built on every click, with this chooser as its only listener.
		CustomFillPopup popup = new CustomFillPopup(fillButton, start);
		popup.setCanFillImage(canFillImage);
		popup.addPatternChangeListener(this);
		popup.show(fillButton);
	}

	/**
	 * Called by the popup with the chosen pattern.
	 */
	public void patternChanged(PatternChangedEvent e) {
		// Updated first, so listeners that call getPattern see the new pattern. The event is fired
		// again with this chooser as its source, and a null pattern means no fill.
		setFillPattern(e.getPattern());
		PatternChangedEvent event = new PatternChangedEvent(this, e.getPattern());
		// A copy, so a listener can add or remove itself during the event without upsetting the
		// loop.
		Object[] all = listeners.toArray();
		for (int i = 0; i < all.length; i++) {
			((PatternChangeListener) all[i]).patternChanged(event);
		}
	}

	/**
	 * A button painted with its fill pattern.
	 */
	public static class FillButton extends JButton {

		private static final long serialVersionUID = 1L;

		private ChartFillPattern fillPattern;

		public FillButton() {
			setFocusPainted(false);
		}

		public Object getFillPattern() {
			return fillPattern;
		}

		public void setFillPattern(ChartFillPattern fillPattern) {
			this.fillPattern = fillPattern;
			repaint();
		}

		protected void paintComponent(Graphics g) {
			super.paintComponent(g);
			// With no pattern, or when the button is disabled, only the plain button is painted.
			if (fillPattern != null && isEnabled()) {
				Insets in = getInsets();
				// The area inside the border. For example, a width of 36 with left and right
				// insets of 3 gives 30.
				Rectangle r = new Rectangle(in.left, in.top, getWidth() - in.left - in.right, getHeight() - in.top
						- in.bottom);
				if (fillPattern instanceof ChartColorPattern) {
					// A color fills a plain rectangle; any other pattern paints itself through
					// fill.
					g.setColor(((ChartColorPattern) fillPattern).getColor());
					g.fillRect(r.x, r.y, r.width, r.height);
				}
				else {
					fillPattern.fill((Graphics2D) g, r);
				}
			}
		}
	}
}
