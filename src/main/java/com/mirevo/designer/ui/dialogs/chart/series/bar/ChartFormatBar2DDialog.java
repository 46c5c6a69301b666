/*
 * Edits a 2D bar series: one of three bar type codes, the bar style, width, gap, depth, depth
 * direction and whether colours vary by value. initialPanels builds the options, fill, border and
 * data label pages. initialComponents then looks up their controls by name, and initialActions
 * attaches this dialog as listener, so the three must run in that order. setProperties copies
 * graphProperties and type into the controls, and actionPerformed, itemStateChanged and
 * stateChanged write user edits straight back into graphProperties and type. The bench and
 * one-group flags, set from outside, shift the stored type code and decide which controls stay
 * editable.
 */
package com.mirevo.designer.ui.dialogs.chart.series.bar;

import chart.graphics.ChartBackground;
import chart.properties.ChartCoordinatePaperProperties;

import com.mirevo.designer.ui.dialogs.chart.ChartFormatBorderPanel;
import com.mirevo.designer.ui.dialogs.chart.conditionfill.ChartFormatConditionalFillPanel;
import com.mirevo.designer.ui.dialogs.chart.series.AbstractChartGraphDialog;
import com.mirevo.designer.ui.dialogs.chart.series.ChartFormatSeriesDataLabelPanel;
import com.mirevo.designer.ui.dialogs.chart.series.DataLabelPositionObject;
import com.mirevo.designer.util.JDesgResource;

import guitools.swing.component.common.Spinner;
import guitools.swing.component.properties.BooleanComboBoxPanel;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JRadioButton;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class ChartFormatBar2DDialog extends AbstractChartGraphDialog implements ChangeListener {

	private ChartBar2DOptionsFormatPanel optionsPanel;

	// dialog components
	private JCheckBox varyColorCheckBox;
	private JRadioButton typeRadio0;
	private JRadioButton typeRadio256;
	private JRadioButton typeRadio512;
	private JRadioButton normalStyleRadio;
	private JRadioButton cylinderStyleRadio;
	private Spinner barWidthSpinner;
	private Spinner barGapSpinner;
	private Spinner depthSpinner;
	private Spinner depthDirectionSpinner;
	/**
	 * When true, each type radio stores the code one above its plain value, e.g. 513 instead of
	 * 512.
	 */
	private boolean benchMode;

	/**
	 * Only matters for the 512 type: when true the gap spinner is locked and the vary-colour
	 * checkbox is offered. It is set through isOneGroup.
	 */
	private boolean oneGroup = false;

	public ChartFormatBar2DDialog(Container container) {
		super(container);

		dialog.setTitle(JDesgResource.getLabel("Chart_Format_Bar"));
		dialog.setHelp("Format_Bar_dialog");
	}

	/**
	 * Needs initialComponents to have run first, since every control used here is assigned there.
	 */
	protected void initialActions() {
		barWidthSpinner.addChangeListener(this);
		depthSpinner.addChangeListener(this);
		depthDirectionSpinner.addChangeListener(this);
		barGapSpinner.addChangeListener(this);
		typeRadio512.addActionListener(this);
		typeRadio0.addActionListener(this);
		typeRadio256.addActionListener(this);
		varyColorCheckBox.addActionListener(this);
		normalStyleRadio.addActionListener(this);
		cylinderStyleRadio.addActionListener(this);

	}

	protected void initialComponents() {
		// The action commands mirror each radio's type code, but actionPerformed below compares
		// event sources, not these commands.
		typeRadio512 = (JRadioButton) (optionsPanel.simpleContainer.getElement("pagePane2.rb1"));
		typeRadio512.setActionCommand("512");
		typeRadio0 = (JRadioButton) (optionsPanel.simpleContainer.getElement("pagePane2.rb2"));
		typeRadio0.setActionCommand("0");
		typeRadio256 = (JRadioButton) (optionsPanel.simpleContainer.getElement("pagePane2.rb3"));
		typeRadio256.setActionCommand("256");
		// Grouping makes the three type radios mutually exclusive; the style radios get their own
		// group further down, which reuses this variable.
		ButtonGroup jbg = new ButtonGroup();
		jbg.add(typeRadio512);
		jbg.add(typeRadio0);
		jbg.add(typeRadio256);

		// Starting values only; setProperties replaces the displayed values with those from the
		// chart properties.
		depthDirectionSpinner = (Spinner) optionsPanel.simpleContainer.getElement("pagePane3.spiDirection");
		depthDirectionSpinner.setValue(90, 0, 0, 1, "deg");
		depthSpinner = (Spinner) optionsPanel.simpleContainer.getElement("pagePane3.spiDepth");
		depthSpinner.setValue(500, 0, 0, 1, "px");
		barWidthSpinner = (Spinner) optionsPanel.simpleContainer.getElement("pagePanel.barWidth");
		barWidthSpinner.setValue(100, 0, 0, 10, "%");
		// paneDepth is a base-class field filled in here; setProperties and both event handlers
		// dereference it.
		paneDepth = (BooleanComboBoxPanel) optionsPanel.simpleContainer.getElement("pagePane3.paneDepth");
		paneDepth.setButtonIcon(JDesgResource.getIcon("valuebyfun_n"), 1);

		// format fill options
		varyColorCheckBox = (JCheckBox) (formatFillPanel.simpleContainer.getElement("fillJPanel.CkBox2"));
		varyColorCheckBox.setVisible(true);
		barGapSpinner = (Spinner) optionsPanel.simpleContainer.getElement("pagePanel.barGap");
		barGapSpinner.setValue(300, 0, 20, 10, "%");

		// options panel components
		normalStyleRadio = (JRadioButton) (optionsPanel.simpleContainer.getElement("stylePanel.rbNormal"));
		cylinderStyleRadio = (JRadioButton) (optionsPanel.simpleContainer.getElement("stylePanel.rbCylinder"));
		jbg = new ButtonGroup();
		jbg.add(normalStyleRadio);
		jbg.add(cylinderStyleRadio);
		// Normal style stays selected until setProperties applies the stored style.
		normalStyleRadio.setSelected(true);
	}

	/**
	 * Pages are added in the order options, fill, border, data labels. addPatternListBtn runs
	 * right after the fill page is added, and the override at the end of this class then moves the
	 * button.
	 */
	public void initialPanels() {
		optionsPanel = new ChartBar2DOptionsFormatPanel(dialog.getContainer());
		addPanel(optionsPanel.getPanel());
		formatFillPanel = new ChartFormatConditionalFillPanel(dialog.getContainer());
		addPanel(formatFillPanel.getPanel());
		addPatternListBtn();
		formatBorderPanel = new ChartFormatBorderPanel(dialog.getContainer());
		formatBorderPanel.cbBorder.setEnabled(false);
		addPanel(formatBorderPanel.getPanel());
		dataLabelPanel = new ChartFormatSeriesDataLabelPanel(dialog.getContainer());
		addPanel(dataLabelPanel.getPanel());

		bkground = new ChartBackground();
	}

	/**
	 * Must follow initialComponents, because it dereferences the looked-up controls and paneDepth.
	 */
	public void setProperties(ChartCoordinatePaperProperties properties) {
		super.setProperties(properties);
		normalStyleRadio.setSelected(graphProperties.getBarStyle() == 0);
		cylinderStyleRadio.setSelected(graphProperties.getBarStyle() == 1);
		// Stored fractions become percent strings, e.g. gap 1.5 gives "150 %" and width 0.8 gives
		// "80 %". The cast truncates the gap, while the width is rounded.
		barGapSpinner.setValue(((int) (graphProperties.getBarGap() * 100)) + " " + ("%"));
		barWidthSpinner.setValue(Math.round(graphProperties.getBarWidth() * 100) + " " + ("%"));
		paneDepth.getBoolChooser().addItemListener(this);
		paneDepth.getButton().addActionListener(this);

		// Without depth support, the depth toggle and both depth spinners are locked whatever the
		// stored values are.
		if (properties.isCanUseDepth()) {
			paneDepth.setEnabled(true);
			depthSpinner.setValue(Math.round(graphProperties.getDepth()) + " " + ("px"));
			depthDirectionSpinner.setValue(graphProperties.getDepthDirection() + " " + ("deg"));

			// In state 0, editability follows the last value picked in the depth chooser; any
			// other state leaves both spinners editable.
			if (paneDepth.getCurrentState() == 0) {
				depthDirectionSpinner.setEditable(bOldUseDepth.get());
				depthSpinner.setEditable(bOldUseDepth.get());
			} else {
				depthDirectionSpinner.setEditable(true);
				depthSpinner.setEditable(true);
			}
		} else {
			paneDepth.setEnabled(false);
			depthDirectionSpinner.setEditable(false);
			depthSpinner.setEditable(false);
		}

		varyColorCheckBox.setSelected(graphProperties.isVaryColorbyValues());
		// Each type code and its bench variant select the same radio. A type outside these six
		// codes selects no radio and leaves the gap and vary-colour controls as they were.
		if (type == 512 || type == 513) {
			typeRadio512.setSelected(true);
			// For the 512 type with one group, the gap is fixed, vary-colour is offered and the
			// pattern button follows the checkbox. With several groups it is the other way round.
			if (oneGroup) {
				barGapSpinner.setEditable(false);
				varyColorCheckBox.setEnabled(true);
				patternListBtn.setEnabled(varyColorCheckBox.isSelected());
			} else {
				varyColorCheckBox.setEnabled(false);
				barGapSpinner.setEditable(true);
			}
		} else if (type == 0 || type == 1) {
			typeRadio0.setSelected(true);
			barGapSpinner.setEditable(false);
			varyColorCheckBox.setEnabled(false);
		} else if (type == 256 || type == 257) {
			typeRadio256.setSelected(true);
			barGapSpinner.setEditable(false);
			varyColorCheckBox.setEnabled(false);
		}
	}

	public void itemStateChanged(ItemEvent e) {
		super.itemStateChanged(e);
		// Only SELECTED events are handled, so a chooser change that also fires DESELECTED is
		// acted on once.
		if (e.getStateChange() == ItemEvent.SELECTED) {
			if (e.getSource() == paneDepth.getBoolChooser()) {
				// Boolean.valueOf gives true only for text equal to "true", ignoring case; that
				// result is remembered and sets the editability of both spinners.
				bOldUseDepth.set(Boolean.valueOf(paneDepth.getCurrentValue().toString()));
				depthDirectionSpinner.setEditable(bOldUseDepth.get());
				depthSpinner.setEditable(bOldUseDepth.get());
			}
		}
	}

	public void actionPerformed(ActionEvent e) {
		// The base handling runs first, before the bar-specific cases below.
		super.actionPerformed(e);

		Object source = e.getSource();
		if (source == varyColorCheckBox) {
			graphProperties.setVaryColorbyValues(varyColorCheckBox.isSelected());
			patternListBtn.setEnabled(varyColorCheckBox.isSelected());
		} else if (source == typeRadio512) {
			// Bench mode stores the code one above the plain value: 512 becomes 513, 0 becomes 1
			// and 256 becomes 257, the same pairs that setProperties accepts.
			if (benchMode)
				type = 513;
			else
				type = 512;
			if (oneGroup) {
				varyColorCheckBox.setEnabled(true);
				patternListBtn.setEnabled(varyColorCheckBox.isSelected());
				barGapSpinner.setEditable(false);
			} else {
				barGapSpinner.setEditable(true);
			}
		} else if (source == typeRadio0) {
			if (benchMode)
				type = 1;
			else
				type = 0;
			barGapSpinner.setEditable(false);
			varyColorCheckBox.setEnabled(false);
		} else if (source == typeRadio256) {
			if (benchMode)
				type = 257;
			else
				type = 256;
			barGapSpinner.setEditable(false);
			varyColorCheckBox.setEnabled(false);
		} else if (source == paneDepth.getButton()) {
			// State 0 makes both spinners editable. Any other state restores the remembered
			// chooser value and resets chooser entry 0 to bUseDepth's value, showing FALSE when
			// bUseDepth holds null.
			if (paneDepth.getCurrentState() == 0) {
				depthDirectionSpinner.setEditable(true);
				depthSpinner.setEditable(true);
			} else {
				depthDirectionSpinner.setEditable(bOldUseDepth.get());
				depthSpinner.setEditable(bOldUseDepth.get());
				int selectIndex = 0;

				if (bUseDepth.getValue() != null) {
					paneDepth.setCurrentValue(selectIndex, Boolean.valueOf(bUseDepth.getValue().toString()) ? JDesgResource.getNLSPropertyValue("TRUE") : JDesgResource.getNLSPropertyValue("FALSE"));
				} else {
					paneDepth.setCurrentValue(selectIndex, JDesgResource.getNLSPropertyValue("FALSE"));
				}
			}
		} else if (source == normalStyleRadio) {
			graphProperties.setBarStyle(0);
		} else if (source == cylinderStyleRadio) {
			graphProperties.setBarStyle(1);
		}
	}

	/**
	 * Spinner values are read back as bare integers; a non-numeric value makes Integer.parseInt
	 * throw NumberFormatException.
	 */
	public void stateChanged(ChangeEvent e) {
		Object source = e.getSource();
		if (source == barWidthSpinner) {
			// Percent back to a fraction: "80" gives 80 / 100f = 0.8f, the inverse of the
			// conversion in setProperties.
			graphProperties.setBarWidth(Integer.parseInt(barWidthSpinner.getValue()) / 100f);
		} else if (source == depthSpinner) {
			// Depth and direction are stored as whole pixels and degrees, with no scaling.
			graphProperties.setDepth(Integer.parseInt(depthSpinner.getValue()));
		} else if (source == depthDirectionSpinner) {
			graphProperties.setDepthDirection(Integer.parseInt(depthDirectionSpinner.getValue()));
		} else if (source == barGapSpinner) {
			// "150" gives 150 / 100f = 1.5f for the gap.
			graphProperties.setBarGap(Integer.parseInt(barGapSpinner.getValue()) / 100f);
		}
	}

	/**
	 * Read only when a type radio fires, so it affects the codes stored from then on.
	 */
	public void setBench(boolean bench) {
		benchMode = bench;
	}

	/**
	 * Acts as a setter despite its name; call it before setProperties or a type click for the
	 * control states to reflect it.
	 */
	public void isOneGroup(boolean oneGroup) {
		this.oneGroup = oneGroup;
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	protected List constructDataLabelPositionList() {
		// Entries are in display order; AutoFit carries -1 and the others carry the position codes
		// 16 to 19.
		List dataLabelPositionList = new ArrayList();
		dataLabelPositionList.add(new DataLabelPositionObject("AutoFit", -1));
		dataLabelPositionList.add(new DataLabelPositionObject("OutSide_Top", 16));
		dataLabelPositionList.add(new DataLabelPositionObject("InSide_Top", 17));
		dataLabelPositionList.add(new DataLabelPositionObject("InSide_Center", 18));
		dataLabelPositionList.add(new DataLabelPositionObject("InSide_Bottom", 19));
		return dataLabelPositionList;
	}

	@Override
	protected void addPatternListBtn() {
		super.addPatternListBtn();
		// After the base method has run, the button is placed at x 262 and y 56, 103 wide and 25
		// high.
		patternListBtn.setBounds(262, 56, 103, 25);
	}
}
