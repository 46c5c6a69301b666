/*
 * Edits a 3D bar series: one of four bar type codes, the bar width and whether colours vary by
 * value, on top of what AbstractChart3DGraphDialog handles. initialPanels builds the options,
 * fill, border and data label pages, initialComponents then finds their controls by name, and
 * initialActions attaches this dialog as listener. setProperties fills the controls from
 * graphProperties and type with the listeners detached, then reattaches them. The handlers write
 * user edits back into graphProperties and type. The bench and one-group flags shift the stored
 * type code and govern the vary-colour checkbox.
 */
package com.mirevo.designer.ui.dialogs.chart.series.bar;

import chart.graphics.ChartBackground;
import chart.properties.ChartCoordinatePaperProperties;

import com.mirevo.designer.ui.dialogs.chart.ChartFormatBorderPanel;
import com.mirevo.designer.ui.dialogs.chart.conditionfill.ChartFormatConditionalFillPanel;
import com.mirevo.designer.ui.dialogs.chart.series.AbstractChart3DGraphDialog;
import com.mirevo.designer.ui.dialogs.chart.series.ChartFormatSeriesDataLabelPanel;
import com.mirevo.designer.util.JDesgResource;

import guitools.swing.component.common.Spinner;

import java.awt.Container;
import java.awt.event.ActionEvent;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JRadioButton;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class ChartFormatBar3DDialog extends AbstractChart3DGraphDialog implements ChangeListener {

	private ChartBar3DOptionsFormatPanel optionsPanel;

	// dialog components
	private JCheckBox varyColorCheckBox;
	private JRadioButton typeRadio4608;
	private JRadioButton typeRadio4096;
	private JRadioButton typeRadio4352;
	private JRadioButton typeRadio4864;
	private Spinner barWidthSpinner;
	/**
	 * When true, each type radio stores the code one above its plain value, e.g. 4609 for 4608.
	 */
	private boolean benchMode;

	/**
	 * Enables vary-colour for the 4608 type, and for 4864 when properties are loaded; it is set
	 * through setOneGroup.
	 */
	private boolean oneGroup = false;

	public ChartFormatBar3DDialog(Container container) {
		super(container);

		dialog.setTitle(JDesgResource.getLabel("Chart_Format_Bar"));
		dialog.setHelp("Format_Bar_dialog");
	}

	protected void initialActions() {
		addListeners();
	}

	/**
	 * Must stay symmetric with removeListeners so that every listener detached in setProperties is
	 * restored.
	 */
	private void addListeners() {
		barWidthSpinner.addChangeListener(this);
		typeRadio4608.addActionListener(this);
		typeRadio4096.addActionListener(this);
		typeRadio4352.addActionListener(this);
		typeRadio4864.addActionListener(this);
		varyColorCheckBox.addActionListener(this);
	}

	private void removeListeners() {
		barWidthSpinner.removeChangeListener(this);
		typeRadio4608.removeActionListener(this);
		typeRadio4096.removeActionListener(this);
		typeRadio4352.removeActionListener(this);
		typeRadio4864.removeActionListener(this);
		varyColorCheckBox.removeActionListener(this);
	}

	/**
	 * Needs initialPanels to have run first, since it reads optionsPanel and formatFillPanel.
	 */
	protected void initialComponents() {
		typeRadio4608 = (JRadioButton) (optionsPanel.simpleContainer.getElement("pagePane2.rb1"));
		typeRadio4608.setActionCommand("4608");
		typeRadio4096 = (JRadioButton) (optionsPanel.simpleContainer.getElement("pagePane2.rb2"));
		typeRadio4096.setActionCommand("4096");
		typeRadio4352 = (JRadioButton) (optionsPanel.simpleContainer.getElement("pagePane2.rb3"));
		typeRadio4352.setActionCommand("4352");
		typeRadio4864 = (JRadioButton) (optionsPanel.simpleContainer.getElement("pagePane2.rb4"));
		typeRadio4864.setActionCommand("4864");

		// One group over the four type radios keeps only one type selected at a time.
		ButtonGroup jbg = new ButtonGroup();
		jbg.add(typeRadio4608);
		jbg.add(typeRadio4096);
		jbg.add(typeRadio4352);
		jbg.add(typeRadio4864);

		barWidthSpinner = (Spinner) optionsPanel.simpleContainer.getElement("pagePanel.barWidth");
		// Starting values only; setProperties shows the stored width instead.
		barWidthSpinner.setValue(100, 0, 0, 10, "%");

		// format fill options
		varyColorCheckBox = (JCheckBox) (formatFillPanel.simpleContainer.getElement("fillJPanel.CkBox2"));
		varyColorCheckBox.setVisible(true);
	}

	public void initialPanels() {
		optionsPanel = new ChartBar3DOptionsFormatPanel(dialog.getContainer());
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
		// Invoked on the data label page just created, so it must follow that construction.
		dataLabelPanel.disabledStaticDataLabelPanel();
	}

	public void setProperties(ChartCoordinatePaperProperties properties) {
		super.setProperties(properties);
		// Listeners are off while the controls are set in code, so the updates below cannot run
		// this dialog's handlers and write back into graphProperties or type. addListeners at the
		// end restores them.
		removeListeners();
		// Converts the fraction to a rounded percent string, e.g. 0.75 gives "75 %".
		barWidthSpinner.setValue(Math.round(graphProperties.getBarWidth() * 100) + " " + ("%"));
		varyColorCheckBox.setSelected(graphProperties.isVaryColorbyValues());

		// Each plain code and its bench variant select the same radio, and other codes select
		// none. With one group, vary-colour is enabled only for 4608 and 4864.
		if (type == 4608 || type == 4609) {
			typeRadio4608.setSelected(true);
			if (oneGroup) {
				varyColorCheckBox.setEnabled(true);
			} else {
				varyColorCheckBox.setEnabled(false);
			}
		} else if (type == 4096 || type == 4097) {
			typeRadio4096.setSelected(true);
			varyColorCheckBox.setEnabled(false);
		} else if (type == 4352 || type == 4353) {
			typeRadio4352.setSelected(true);
			varyColorCheckBox.setEnabled(false);
		} else if (type == 4864 || type == 4865) {
			if (oneGroup)
				varyColorCheckBox.setEnabled(true);
			else
				varyColorCheckBox.setEnabled(false);

			typeRadio4864.setSelected(true);
		}
		addListeners();
	}

	public void actionPerformed(ActionEvent e) {
		// The base handling runs first. Unlike setProperties, choosing 4864 here always disables
		// vary-colour.
		super.actionPerformed(e);

		Object source = e.getSource();
		if (source == varyColorCheckBox) {
			graphProperties.setVaryColorbyValues(varyColorCheckBox.isSelected());
		} else if (source == typeRadio4608) {
			// Bench mode stores the code one higher, e.g. 4097 instead of 4096.
			if (benchMode)
				type = 4609;
			else
				type = 4608;
			// With one group, 4608 locks the width spinner and offers vary-colour; otherwise the
			// width stays editable. The other type radios leave the width spinner's editability
			// unchanged.
			if (oneGroup) {
				varyColorCheckBox.setEnabled(true);
				barWidthSpinner.setEditable(false);
			} else {
				barWidthSpinner.setEditable(true);
			}
		} else if (source == typeRadio4096) {
			if (benchMode)
				type = 4097;
			else
				type = 4096;
			varyColorCheckBox.setEnabled(false);
		} else if (source == typeRadio4352) {
			if (benchMode)
				type = 4353;
			else
				type = 4352;
			varyColorCheckBox.setEnabled(false);
		} else if (source == typeRadio4864) {
			if (benchMode)
				type = 4865;
			else
				type = 4864;
			varyColorCheckBox.setEnabled(false);
		}
	}

	@Override
	public void stateChanged(ChangeEvent e) {
		Object source = e.getSource();
		if (source == barWidthSpinner) {
			// "75" becomes 75 / 100f = 0.75f; a non-integer spinner text throws
			// NumberFormatException.
			graphProperties.setBarWidth(Integer.parseInt(barWidthSpinner.getValue()) / 100f);
		} else if (source == typeRadio4608) {
			if (benchMode)
				type = 4609;
			else
				type = 4608;
			if (oneGroup) {
				varyColorCheckBox.setEnabled(true);
			}
		} else if (source == typeRadio4096) {
			if (benchMode)
				type = 4097;
			else
				type = 4096;
			varyColorCheckBox.setEnabled(false);
		} else if (source == typeRadio4352) {
			if (benchMode)
				type = 4353;
			else
				type = 4352;
			varyColorCheckBox.setEnabled(false);
		} else if (source == typeRadio4864) {
			if (benchMode)
				type = 4865;
			else
				type = 4864;
			if (oneGroup) {
				varyColorCheckBox.setEnabled(true);
			}
		}
	}

	/**
	 * Read only when a type radio fires, so it affects the codes stored from then on.
	 */
	public void setBench(boolean bench) {
		this.benchMode = bench;
	}

	/**
	 * Read by setProperties and the type handlers, so set it before they run.
	 */
	public void setOneGroup(boolean oneGroup) {
		this.oneGroup = oneGroup;
	}

	@Override
	protected void addPatternListBtn() {
		super.addPatternListBtn();
		// After the base method has run, the button is placed at x 262 and y 56, 103 wide and 25
		// high.
		patternListBtn.setBounds(262, 56, 103, 25);
	}

	public void setCurShowValue(String[] showValues) {
		// Forwards the given values to the fill page without changing them here.
		formatFillPanel.setCurValueDis(showValues);
	}
}
