/*
 * Edits one numeric chart axis through a tabbed dialog, writing each change straight into a shared
 * ChartNumericAxisProperties object. initialPanels builds the sub-panels, and the init methods
 * then look up the individual widgets in them by key. setProperties loads an axis into the widgets
 * with the dialog's listeners detached, then reattaches them. From then on the spinners, check
 * boxes, combo and color chooser update the properties as soon as they change. The min, max and
 * increment fields are stored when they lose focus and are parsed again by prepareApply, which
 * blocks the apply when any of them is not a number.
 */
package com.mirevo.designer.ui.dialogs.chart.axes;

import chart.data.ChartDataFilter;
import chart.properties.ChartNumericAxisProperties;

import com.mirevo.designer.ui.dialogs.chart.AbstractChartDialog;
import com.mirevo.designer.ui.dialogs.chart.ChartFormatFontPanel;
import com.mirevo.designer.ui.dialogs.chart.ChartFormatNumberPanel;
import com.mirevo.designer.ui.dialogs.chart.component.AlignmentForAxis;
import com.mirevo.designer.util.JDesgResource;

import guitools.swing.component.color.popup.ChartColorChooser;
import guitools.swing.component.color.popup.ColorChangeListener;
import guitools.swing.component.color.popup.ColorChangedEvent;
import guitools.swing.component.common.Spinner;
import guitools.swing.component.dial.AlignmentForAxisPane;
import guitools.swing.component.dial.ChartAxisAlignmentListener;
import guitools.swing.component.dial.Listener;
import guitools.swing.dialog.ShowMessageDialog;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Stands for the numeric axes dialog for line, ticks and labels formatting.
 *
 */

public class ChartFormatNumericAxesDialog extends AbstractChartDialog implements ChangeListener,
		ColorChangeListener, Listener, FocusListener, ChartAxisAlignmentListener {
	/**
	 * Holds the axis, line and label option widgets that the init methods fetch by key, so it must
	 * exist before initialComponents runs.
	 */
	private ChartNumericAxisFormatPanel numericAxisPanel;
	private ChartAxisTickMarkFormatPanel tickMarkPanel;
	private ChartFormatFontPanel fontPanel;
	private AlignmentForAxis alignmentForAxis;
	private ChartFormatNumberPanel numberPanel;// panel for number format

	private AlignmentForAxisPane alignmentPane = null;

	// axis options fields
	private Spinner numOfTickMarksSpinner;
	private JTextField minField;
	private JTextField maxField;
	private JTextField majorField;
	private JCheckBox drawTicksOnlyBox;
	private JCheckBox showGridBox;
	private JCheckBox showTipsBox;
	private JCheckBox showPercentBox;

	// line options fields
	private JComboBox lineStyleCombo;
	private ChartColorChooser lineColorChooser;
	private Spinner lineWeightSpinner;
	private Spinner transparencySpinner;

	// label options fields
	private JCheckBox fitBox;
	private Spinner labelMarginSpinner;

	/**
	 * The object being edited in place; every listener dereferences it without a check, so
	 * setProperties must be called before the user can change any widget.
	 */
	private ChartNumericAxisProperties axisProperties;
	private String axisType;
	private Container container;

	/**
	 * The order matters: initialComponents assigns the widget fields, and addListeners would fail
	 * on null fields if it ran first.
	 */
	public ChartFormatNumericAxesDialog(Container container) {
		super(container);
		this.container = container;
		initialComponents();
		addListeners();
	}

	public void initialComponents() {
		// 'Axis Options' tab
		initAxisOptions();
		// 'Line Options' tab
		initLineOptions();
		// 'Label Options' tab
		initLabelOptions();
		// alignment panel
		initAlignmentPanel();
	}

	/**
	 * Each lookup is cast to the widget type the panel is expected to hold under that key; a key
	 * naming a different widget type fails here with a ClassCastException.
	 */
	private void initAxisOptions() {
		drawTicksOnlyBox =
				(JCheckBox) numericAxisPanel.simpleContainer.getElement(
						"option.ckBoxDrawTicksOnly");
		showGridBox =
				(JCheckBox) numericAxisPanel.simpleContainer.getElement("option.ckBoxShowGrid");
		showTipsBox =
				(JCheckBox) numericAxisPanel.simpleContainer.getElement("option.ckBoxShowTips");
		showPercentBox =
				(JCheckBox) numericAxisPanel.simpleContainer.getElement(
						"option.ckBoxShowPercent");
		numOfTickMarksSpinner =
				(Spinner) numericAxisPanel.simpleContainer.getElement("option.numOfTickMarks");
		numOfTickMarksSpinner.setValue(Integer.MAX_VALUE, -1, -1, 1);
		minField = (JTextField) numericAxisPanel.simpleContainer.getElement("option.miniTField");
		maxField = (JTextField) numericAxisPanel.simpleContainer.getElement("option.maxTField");
		majorField =
				(JTextField) numericAxisPanel.simpleContainer.getElement("option.majorTField");
	}

	private void initLineOptions() {
		lineStyleCombo = (JComboBox) numericAxisPanel.simpleContainer.getElement("line.cmbStyle");
		lineColorChooser =
				(ChartColorChooser) numericAxisPanel.simpleContainer.getElement("line.color");
		lineWeightSpinner =
				(Spinner) numericAxisPanel.simpleContainer.getElement("line.spiWeight");
		lineWeightSpinner.setValue(Integer.MAX_VALUE, 0, 1, 1, "px");
		transparencySpinner =
				(Spinner) numericAxisPanel.simpleContainer.getElement("line.spiTransparency");
		transparencySpinner.setValue(100, 0, 0, 10, "%");
	}

	private void initLabelOptions() {
		labelMarginSpinner =
				(Spinner) numericAxisPanel.simpleContainer.getElement("labels.spiMargin");
		labelMarginSpinner.setValue(Integer.MAX_VALUE, 0, 0, 1, "px");
		fitBox = (JCheckBox) numericAxisPanel.simpleContainer.getElement("labels.ckBoxFit");
	}

	/**
	 * Gives the font panel the same alignment pane this dialog listens to, so fontPanel must
	 * already have been created by initialPanels.
	 */
	private void initAlignmentPanel() {
		alignmentPane =
				(AlignmentForAxisPane) alignmentForAxis.simpleContainer.getElement("alignmentPanel");
		fontPanel.setAlignment(alignmentPane);
	}

	/**
	 * Creates the five sub-panels and adds each one to the dialog; the widget lookups in
	 * initialComponents depend on these instances.
	 */
	@Override
	public void initialPanels() {
		numericAxisPanel = new ChartNumericAxisFormatPanel(dialog.getContainer());
		addPanel(numericAxisPanel.getPanel());
		tickMarkPanel = new ChartAxisTickMarkFormatPanel(dialog.getContainer());
		addPanel(tickMarkPanel.getPanel());
		fontPanel = new ChartFormatFontPanel(dialog.getContainer());
		addPanel(fontPanel.getPanel());
		alignmentForAxis = new AlignmentForAxis(dialog.getContainer());
		addPanel(alignmentForAxis.getPanel());
		numberPanel = new ChartFormatNumberPanel(dialog.getContainer());
		addPanel(numberPanel.getPanel());
	}

	/**
	 * Registers the dialog itself on every widget; the text fields use focus listeners, so a typed
	 * number is committed when the field loses focus rather than on each keystroke.
	 */
	private void addListeners() {
		lineStyleCombo.addActionListener(this);
		lineWeightSpinner.addChangeListener(this);
		lineColorChooser.addColorChangeListener(this);
		transparencySpinner.addChangeListener(this);
		drawTicksOnlyBox.addActionListener(this);
		showGridBox.addActionListener(this);
		labelMarginSpinner.addChangeListener(this);
		alignmentPane.addAngleListener(this);
		alignmentPane.addChartAxisAlignmentListener(this);
		fitBox.addActionListener(this);
		numOfTickMarksSpinner.addChangeListener(this);
		minField.addFocusListener(this);
		maxField.addFocusListener(this);
		majorField.addFocusListener(this);
		showTipsBox.addActionListener(this);
		showPercentBox.addActionListener(this);
	}

	/**
	 * Must mirror addListeners exactly, because setProperties calls both: a listener that is added
	 * but not removed here would be registered once more on every load.
	 */
	private void removeListeners() {
		lineStyleCombo.removeActionListener(this);
		lineWeightSpinner.removeChangeListener(this);
		lineColorChooser.removeColorChangeListener(this);
		transparencySpinner.removeChangeListener(this);
		drawTicksOnlyBox.removeActionListener(this);
		showGridBox.removeActionListener(this);
		labelMarginSpinner.removeChangeListener(this);
		alignmentPane.removeAngleListener(this);
		alignmentPane.removeChartAxisAlignmentListener(this);
		fitBox.removeActionListener(this);
		numOfTickMarksSpinner.removeChangeListener(this);
		minField.removeFocusListener(this);
		maxField.removeFocusListener(this);
		majorField.removeFocusListener(this);
		showTipsBox.removeActionListener(this);
		showPercentBox.removeActionListener(this);
	}

	/**
	 * Parses max, then min, then increment, storing each value as soon as it parses. If max is
	 * "10" and min is "abc", max is set to 10, the error message is shown and false is returned
	 * with min and increment left unchanged. An empty field also fails to parse and blocks the
	 * apply.
	 */
	@Override
	protected boolean prepareApply() {
		double max = 0;
		try {
			max = Double.parseDouble(maxField.getText());
		} catch (NumberFormatException e) {
			ShowMessageDialog.showMessageDialog(container, JDesgResource
					.getMessage("Chart_Dialog_NumberFormatException"));
			return false;
		}
		axisProperties.setMaxValue(max);

		double min = 0;
		try {
			min = Double.parseDouble(minField.getText());
		} catch (NumberFormatException e) {
			ShowMessageDialog.showMessageDialog(container, JDesgResource
					.getMessage("Chart_Dialog_NumberFormatException"));
			return false;
		}
		axisProperties.setMinValue(min);

		double increment = -1;
		try {
			increment = Double.parseDouble(majorField.getText());
		} catch (NumberFormatException e) {
			ShowMessageDialog.showMessageDialog(container, JDesgResource
					.getMessage("Chart_Dialog_NumberFormatException"));
			return false;
		}
		axisProperties.setAxisIncrement(increment);
		return true;
	}

	/**
	 * Spinner values arrive as text and are parsed as integers before being written to the
	 * matching property; an event from any other source is ignored.
	 */
	@Override
	public void stateChanged(ChangeEvent e) {
		Object src = e.getSource();
		if (src == lineWeightSpinner) {
			axisProperties.getAxisPen().setPenWidth(Integer.parseInt(lineWeightSpinner.getValue()));
		} else if (src == transparencySpinner) {
			// The whole-number percentage becomes a 0.0 to 1.0 alpha: 70 is divided by 100.0 to
			// give 0.7.
			axisProperties.getAxisPen().getPenColor().setAlpha((float)(Integer.parseInt(transparencySpinner.getValue()) / 100.0));
		} else if (src == numOfTickMarksSpinner) {
			axisProperties.setNumOfTickMarks(Integer.parseInt(numOfTickMarksSpinner.getValue()));
		} else if (src == labelMarginSpinner) {
			axisProperties.setLabelAxisGap(Integer.parseInt(labelMarginSpinner.getValue()));
		}
	}

	/**
	 * Only the line color chooser is registered for color events, so no source check is needed.
	 */
	@Override
	public void colorChanged(ColorChangedEvent e) {
		axisProperties.getAxisPen().getPenColor().setColor(e.getColor());
	}

	/**
	 * Converts the pane's degrees to the radians stored in the text style, so 90 becomes about
	 * 1.5708. The font panel is then refreshed so it shows the new rotation.
	 */
	@Override
	public void setDegree(int degree) {
		axisProperties.getLabelTextStyle().setRotation(degree * Math.PI / 180);
		fontPanel.setProperties(axisProperties.getLabelTextStyle());
	}
	
	/**
	 * The number format filter is held by the number panel, not by the axis properties.
	 */
	public void setFilter(ChartDataFilter filter) {
		numberPanel.setFilter(filter);
	}
	
	public ChartDataFilter getFilter() {
		return numberPanel.getFilter();
	}

	/**
	 * Keeps a reference rather than a copy, so every later edit lands directly in the caller's
	 * object. Listeners are detached while the widgets are filled so that setting their values
	 * does not write back into the properties.
	 */
	public void setProperties(ChartNumericAxisProperties properties) {
		this.axisProperties = properties;

		// set properties to panels
		// disable the listeners
		removeListeners();
		// Line tab
		lineStyleCombo.setSelectedIndex(properties.getAxisPen().getDashPattern());
		lineColorChooser.setColor(axisProperties.getAxisPen().getPenColor().getColor());
		lineWeightSpinner.setValue(String.valueOf((int) properties.getAxisPen().getPenWidth()) + " px");
		// The stored 0.0 to 1.0 alpha is shown as a whole percentage, for example 0.7 gives 70.
		transparencySpinner.setValue(String.valueOf(Math.round(properties.getAxisPen().getPenColor().getAlpha() * 100))+ " %");
		// Ticks tab
		numOfTickMarksSpinner.setValue(properties.getNumOfTickMarks() + "");
		minField.setText(String.valueOf(properties.getMinValue()));
		maxField.setText(String.valueOf(properties.getMaxValue()));
		majorField.setText(String.valueOf(properties.getAxisIncrement()));
		tickMarkPanel.setProperties(properties);
		// Radians are converted back to degrees and truncated toward zero by the int cast: a
		// rotation of 1.0 rad gives 57.29, which is shown as 57.
		alignmentPane.setDegree((int) (properties.getLabelTextStyle().getRotation() * 180 / Math.PI));
		alignmentPane.setAuto(properties.IsLabelFontAutomaticOrientation());
		// Options tab
		drawTicksOnlyBox.setSelected(!properties.isShowTickMarkLabels());
		showTipsBox.setEnabled(!drawTicksOnlyBox.isSelected());
		maxField.setEnabled(!drawTicksOnlyBox.isSelected());
		minField.setEnabled(!drawTicksOnlyBox.isSelected());
		showGridBox.setSelected(properties.isShowGrid());
		// ShowTips tab
		showTipsBox.setSelected(properties.IsShowLabelTips());
		showPercentBox.setSelected(properties.getIsShowPercent());
		// Labels tab
		labelMarginSpinner.setValue(String.valueOf((int) properties.getLabelAxisGap()) + " px");
		fontPanel.setProperties(properties.getLabelTextStyle());
		fitBox.setSelected(properties.isBestEffort());

		// enable the listeners
		addListeners();
	}

	public ChartNumericAxisProperties getProperties() {
		return axisProperties;
	}

	/**
	 * Nothing needs to happen on focus gain; values are committed only on focus loss.
	 */
	@Override
	public void focusGained(FocusEvent e) {
	}

	/**
	 * Unlike prepareApply, a parse failure here still stores a fallback after the message: 0 for
	 * max or min and -1 for the increment. Typing "abc" into the max field and tabbing away
	 * therefore sets the max value to 0.
	 */
	@Override
	public void focusLost(FocusEvent e) {
		Object src = e.getSource();
		if (src == maxField) {
			double max = 0;
			try {
				max = Double.parseDouble(maxField.getText());
			} catch (NumberFormatException ex) {
				ShowMessageDialog.showMessageDialog(container, JDesgResource
						.getMessage("Chart_Dialog_NumberFormatException"));
			}
			axisProperties.setMaxValue(max);
		} else if (src == minField) {
			double min = 0;
			try {
				min = Double.parseDouble(minField.getText());
			} catch (NumberFormatException ex) {
				ShowMessageDialog.showMessageDialog(container, JDesgResource
						.getMessage("Chart_Dialog_NumberFormatException"));
			}
			axisProperties.setMinValue(min);
		} else if (src == majorField) {
			double increment = -1;
			try {
				increment = Double.parseDouble(majorField.getText());
			} catch (NumberFormatException ex) {
				ShowMessageDialog.showMessageDialog(container, JDesgResource
						.getMessage("Chart_Dialog_NumberFormatException"));
			}
			axisProperties.setAxisIncrement(increment);
		}
	}

	/**
	 * The base dialog sees the event first; after that only the combo and the check boxes
	 * registered in addListeners change a property.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		super.actionPerformed(e);
		Object src = e.getSource();
		if (src == lineStyleCombo) {
			axisProperties.getAxisPen().setDashPattern(lineStyleCombo.getSelectedIndex());
		} else if (src == drawTicksOnlyBox) {
			showTipsBox.setEnabled(!drawTicksOnlyBox.isSelected());
			maxField.setEnabled(!drawTicksOnlyBox.isSelected());
			minField.setEnabled(!drawTicksOnlyBox.isSelected());
			axisProperties.setShowTickMarkLabels(!drawTicksOnlyBox.isSelected());
		} else if (src == showGridBox) {
			axisProperties.setShowGrid(showGridBox.isSelected());
		} else if (src == fitBox) {
			axisProperties.setBestEffort(fitBox.isSelected());
		} else if (src == showTipsBox) {
			axisProperties.setShowLabelTips(((JCheckBox) src).isSelected());
		} else if (src == showPercentBox) {
			axisProperties.setIsShowPercent(((JCheckBox) src).isSelected());
		}
	}

	/**
	 * The title and help topic come from the first substring found, tested in the order x, y1, y2,
	 * z. A type containing "x" therefore always gets the category axis title, and a type matching
	 * none of them leaves the title and help as they were.
	 */
	public void show(String axisType) {
		this.axisType = axisType;

		if (axisType.indexOf("x") >= 0) {
			dialog.setTitle(JDesgResource.getLabel("CHART_FORMAT_CATEGORY_AXIS_X1_Title"));
			dialog.setHelp("Format_Category_Axes_dialog");
		} else if (axisType.indexOf("y1") >= 0) {
			dialog.setTitle(JDesgResource.getLabel("CHART_FORMAT_CATEGORY_AXIS_Y1_Title"));
			dialog.setHelp("Format_ValueY_Axes_dialog");
		} else if (axisType.indexOf("y2") >= 0) {
			dialog.setTitle(JDesgResource.getLabel("CHART_FORMAT_CATEGORY_AXIS_Y2_Title"));
			dialog.setHelp("Format_ValueY2_Axes_dialog");
		} else if (axisType.indexOf("z") >= 0) {
			dialog.setTitle(JDesgResource.getLabel("CHART_FORMAT_CATEGORY_AXIS_Z_Title"));
			dialog.setHelp("Format_Series_Axes_dialog");
		}

		super.show();
	}

	public String getType() {
		return axisType;
	}

	/**
	 * Gauge mode is passed only to the tick mark panel.
	 */
	public void setGaugeType(boolean isGauge) {
		tickMarkPanel.setGaugeType(isGauge);
	}

	/**
	 * Called by the alignment pane when its automatic orientation setting changes.
	 */
	@Override
	public void setLabelFontAutomaticOrientationf(boolean isLabelFontAutomaticOrientation) {
		axisProperties.setLabelFontAutomaticOrientation(isLabelFontAutomaticOrientation);
	}

	/**
	 * Only hides the box; the percent flag already stored in the properties is left unchanged.
	 */
	public void setIsShowPercentVisible(boolean isVisible) {
		showPercentBox.setVisible(isVisible);
	}
}
