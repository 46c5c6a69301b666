/*
 * Keeps a JSlider and a Spinner showing one shared integer value, with an optional unit suffix. A
 * change in either control updates value, copies it to the other control, then notifies the one
 * registered ActionListener. Because the layout is null, the controls are placed only by the
 * setBounds override. Call the five-argument setValue to set the range and unit, and call dispose
 * to detach this panel from both controls.
 */
package guitools.swing.component.common.slider;

import guitools.swing.component.common.Spinner;
import guitools.swing.dialog.JCommonFrame;

import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class CommonSliderPanel extends JPanel implements ChangeListener{

	private static final long serialVersionUID = 5022211017414460972L;
	private JSlider slider;
	private Spinner spinner;
	/**
	 * Only mode 0 is laid out; any other value leaves both children with zero size at the origin.
	 */
	private int layoutMode = 0;// 排列模式（预留）
	private static final int MARGIN = 10;
	private static final int SPINNER_WIDTH = 60;

	/**
	 * Holds at most one listener; each addActionListener call replaces the previous one.
	 */
	private ActionListener listener;
	private String unit = "";
	private int value = 0;

	public CommonSliderPanel() {
		initComponents();
		addListeners();
	}

	private void initComponents() {
		slider = new JSlider();
		spinner = new Spinner();
		
		this.setLayout(null);
		add(slider);
		add(spinner);
	}

	private void addListeners() {
		slider.addChangeListener(this);
		spinner.addChangeListener(this);
	}

	/**
	 * Example: width 400, height 200 puts the slider at (10,10) sized 310x75 and the spinner at x
	 * 330. spinnerHeight 180 only centres it at y 10, since its height is fixed at 22.
	 */
	public void setBounds(int x, int y, int width, int height) {
		super.setBounds(x, y, width, height);
		int spinnerX = 0;
		int spinnerY = 0;
		int sliderX = 0;
		int sliderY = 0;
		int spinnerWidth = 0;
		int spinnerHeight = 0;
		int sliderWidth = 0;
		int sliderHeight = 75;
		if (layoutMode == 0) {// horizontal单行单列，1x2
			spinnerWidth = SPINNER_WIDTH;
			spinnerHeight = height - 20;
			
			sliderWidth = width - 3 * MARGIN - spinnerWidth;

			sliderX = MARGIN;
			sliderY = MARGIN;

			spinnerX = sliderX + sliderWidth + MARGIN;
			spinnerY = (height - spinnerHeight) / 2;
		} else if (layoutMode == 1) {
			// vertical
		}
		spinner.setBounds(spinnerX, spinnerY, spinnerWidth, 22);
		slider.setBounds(sliderX, sliderY, sliderWidth, sliderHeight);
	}

	public void addActionListener(ActionListener l) {
		this.listener = l;
	}

	public void removeActionListener(ActionListener l) {
		this.listener = null;
	}

	/**
	 * The spinner branch needs getValue to return plain digits, or parseInt throws
	 * NumberFormatException. If the value differs, slider.setValue raises its own change event,
	 * which runs the slider branch and fires the listener again.
	 */
	public void stateChanged(ChangeEvent event) {
		Object obj = event.getSource();
		if (obj == slider) {
			value = slider.getValue();
			spinner.setText(value + " " + unit);
			spinner.setIntDefaultValue(value);
		} else if (obj == spinner) {
			value = Integer.parseInt(spinner.getValue());
			slider.setValue(value);
		}
		fireAction();
	}

	public int getValue() {
		return value;
	}

	/**
	 * Fires no action itself, but slider.setValue raises a change event when the value differs, so
	 * the listener can still be notified through stateChanged.
	 */
	public void setValue(int val) {
		value = val;
		spinner.setValue(val + " " + unit);
		spinner.setIntDefaultValue(val);
		slider.setValue(val);
	}

	/**
	 * unit is stored first so that later spinner text from slider changes carries the suffix.
	 * Major ticks stay 20 apart whatever the range.
	 */
	public void setValue(int max, int min, int val, int step, String unit) {
		this.unit = unit;
		spinner.setValue(max, min, val, step, unit);
		slider.setMaximum(max);
		slider.setMinimum(min);
		slider.setValue(val);

		// slider设置字体
		String fname = slider.getFont().getName();
		Font font = new Font(fname, Font.ITALIC, 1);
		slider.setFont(font);
		slider.setMajorTickSpacing(20);

		slider.setPaintTicks(true);
		slider.setPaintLabels(true);
		slider.setOrientation(JSlider.HORIZONTAL);
	}

	private void fireAction() {
		if (listener == null)
			return;
		// The source is this panel, not the child that changed, and the action command is null.
		ActionEvent e = new ActionEvent(this,
				ActionEvent.ACTION_PERFORMED, null);
		listener.actionPerformed(e);
	}

	/**
	 * Only the two children are switched; the panel's own enabled flag is left as it was.
	 */
	public void setEnabled(boolean b) {
		slider.setEnabled(b);
		spinner.setEnable(b);
	}

	public void dispose() {
		slider.removeChangeListener(this);
		spinner.removeChangeListener(this);
	}

	public Spinner getSpinner() {
		return spinner;
	}

	public Rectangle getSpinnerBounds() {
		return spinner.getBounds();
	}

	public Rectangle getSliderBounds() {
		return slider.getBounds();
	}

	public void getSpinnerBounds(Rectangle rect) {
		spinner.setBounds(rect);
	}

	public void getSliderBounds(Rectangle rect) {
		slider.setBounds(rect);
	}

	/**
	 * Demo: a 0-100 percent panel starting at 50, placed absolutely in a frame.
	 */
	public static void main(String args[]) {
		JFrame jf = new JCommonFrame();
		jf.setBounds(300, 300, 500, 300);
		CommonSliderPanel csp = new CommonSliderPanel();
		csp.setValue(100, 0, 50, 1, "%");
		csp.setBounds(50, 50, 400, 200);
		jf.getContentPane().add(csp);
		jf.getContentPane().setLayout(null);
		jf.setVisible(true);
	}
}
