/*
 * Builds and drives the Swing dialog for formatting pie and donut chart series, editing the graph
 * properties held by the base class in place. initialPanels creates the options, conditional-fill,
 * border and data-label panels. initialComponents finds the explode, gap, label-type, show-name
 * and donut-width widgets by element name in the options panel, and initialActions attaches this
 * dialog as their listener. setProperties detaches those listeners, loads the widgets from the
 * graph properties, switches title, help topic and donut controls on the chart type, and
 * reattaches them. Later user edits flow back through actionPerformed and stateChanged into the
 * graph properties.
 */
package com.mirevo.designer.ui.dialogs.chart.series.pie;

import chart.graphics.ChartBackground;
import chart.properties.ChartCoordinatePaperProperties;

import com.mirevo.designer.ui.dialogs.chart.ChartFormatBorderPanel;
import com.mirevo.designer.ui.dialogs.chart.conditionfill.ChartFormatConditionalFillPanel;
import com.mirevo.designer.ui.dialogs.chart.series.AbstractChartGraphDialog;
import com.mirevo.designer.ui.dialogs.chart.series.ChartFormatSeriesDataLabelPanel;
import com.mirevo.designer.ui.dialogs.chart.series.DataLabelPositionObject;
import com.mirevo.designer.ui.viewers.inspector.CompProperty;
import com.mirevo.designer.util.JDesgResource;

import guitools.swing.component.common.Spinner;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Pie Chart Properties dialog.
 * 
 */
public class ChartFormatPieDialog extends AbstractChartGraphDialog implements ChangeListener {

	/** Pie format Options panel. */
	private ChartPieOptionsFormatPanel optionsPanel;
	/** Explode spinner. */
	private Spinner explodeSpinner;
	/** Gap spinner. */
	private Spinner gapSpinner;
	/**
	 * Its selected index is stored as the graph's value label type, so reordering the four items
	 * added in initialComponents changes which type each index saves.
	 */
	private JComboBox labelTypeCombo;
	private JCheckBox showPieNameCheckBox;
	private CompProperty compProperty;

	private JLabel donutLabel;
	private Spinner donutWidthSpinner;

	/**
	 * Position code given to the BestFit entry of the data-label position list.
	 */
	private static final int BEST_FIT_POSITION = 50;

	/**
	 * Constructs a new <code>ChartFormatPieDialog</code>.
	 * 
	 * @param container
	 *            an object whose location is used for the dialog brick relative placement. May be <code>null</code>.
	 */
	public ChartFormatPieDialog(Container container) {
		super(container);

		dialog.setTitle(JDesgResource.getLabel("Chart_Format_pie"));
		dialog.setHelp("Format_Pie_dialog_box");
	}

	/**
	 * Creates and initializes dialog's panels.
	 */
	@Override
	public void initialPanels() {
		optionsPanel = new ChartPieOptionsFormatPanel(dialog.getContainer());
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
	 * Creates and initializes dialog's chart components.
	 */
	@Override
	protected void initialComponents() {
		explodeSpinner = (Spinner) optionsPanel.simpleContainer.getElement("pagePane1.spiExplodeAmount");
		gapSpinner = (Spinner) optionsPanel.simpleContainer.getElement("pagePane1.spiGap");
		explodeSpinner.setValue(Integer.MAX_VALUE, 0, 0, 1);
		gapSpinner.setValue(Integer.MAX_VALUE, 0, 0, 1);

		labelTypeCombo = (JComboBox) optionsPanel.simpleContainer.getElement("pagePane1.dataLabelType");
		labelTypeCombo.addItem("Value");
		labelTypeCombo.addItem("Category Name");
		labelTypeCombo.addItem("Percent");
		labelTypeCombo.addItem("value percent");

		compProperty = new CompProperty();
		// The helper returns a combo that is assigned back to the field, so the listener added in
		// addActions goes on the returned combo, not the one looked up in the container.
		labelTypeCombo = compProperty.covertComboBoxWithObjectItem(labelTypeCombo);

		showPieNameCheckBox = (JCheckBox) optionsPanel.simpleContainer.getElement("pagePane1.showPieNameCkBox");

		donutLabel = (JLabel) optionsPanel.simpleContainer.getElement("pagePane1.dountLabel");
		donutWidthSpinner = (Spinner) optionsPanel.simpleContainer.getElement("pagePane1.spiRadiusPercent");
		// setProperties later overwrites this with the stored donut width.
		donutWidthSpinner.setValue(90, 10, 50, 10, "%");
	}

	/**
	 * Initializes dialog's chart components' listeners.
	 */
	@Override
	protected void initialActions() {
		addActions();
	}

	/**
	 * Paired with removeActions so setProperties can fill the widgets without their listeners
	 * writing the loaded values back into graphProperties.
	 */
	protected void addActions() {
		explodeSpinner.addChangeListener(this);
		gapSpinner.addChangeListener(this);
		labelTypeCombo.addActionListener(this);
		showPieNameCheckBox.addActionListener(this);
		donutWidthSpinner.addChangeListener(this);
	}

	protected void removeActions() {
		explodeSpinner.removeChangeListener(this);
		gapSpinner.removeChangeListener(this);
		labelTypeCombo.removeActionListener(this);
		showPieNameCheckBox.removeActionListener(this);
		donutWidthSpinner.removeChangeListener(this);
	}

	/**
	 * Sets graph properties.
	 * 
	 * @param p
	 *            graph properties.
	 */
	@Override
	public void setProperties(ChartCoordinatePaperProperties p) {
		// Listeners come off before any widget is loaded, including during the base setProperties,
		// and are restored at the end.
		removeActions();

		super.setProperties(p);

		// Loaded for pie and donut alike; for a pie the spinner is only hidden below.
		donutWidthSpinner.setValue(graphProperties.getDonutWidth() + "%");

		// 4 is the pie type; anything else is shown as a donut
		if (type == 4) {
			dialog.setTitle(JDesgResource.getLabel("Chart_Format_pie"));
			dialog.setHelp("Format_Pie_dialog_box");
			donutWidthSpinner.setVisible(false);
			donutLabel.setVisible(false);
			showPieNameCheckBox.setText(JDesgResource.getLabel("Chart_Show_Pie_Name"));
		} else {
			dialog.setTitle(JDesgResource.getLabel("Chart_Format_Donut"));
			dialog.setHelp("Format_Donut_dialog_box");
			donutWidthSpinner.setVisible(true);
			donutLabel.setVisible(true);
			showPieNameCheckBox.setText(JDesgResource.getLabel("Chart_Show_Dount_Name"));
		}
		// Gap and explode distance are truncated to whole numbers, so a gap of 12.9 shows as "12".
		gapSpinner.setValue((int) graphProperties.getPieGap() + "");
		explodeSpinner.setValue((int) graphProperties.getPieExplodeDistance() + "");

		// JComboBox throws IllegalArgumentException for an index outside 0 to 3 other than -1, so
		// the stored label type must be one of the four item positions.
		labelTypeCombo.setSelectedIndex(graphProperties.getValueLabelType());
		showPieNameCheckBox.setSelected(graphProperties.isShowPieName());

		addActions();
	}

	/**
	 * Handles action.
	 * 
	 * @param event
	 *            event.
	 */
	@Override
	public void actionPerformed(ActionEvent event) {
		// The base class sees every action event first; this method then reacts only to its own
		// two sources.
		super.actionPerformed(event);

		Object src = event.getSource();

		if (src == labelTypeCombo) {
			graphProperties.setValueLabelType(labelTypeCombo.getSelectedIndex());
		} else if (src == showPieNameCheckBox) {
			graphProperties.setShowPieName(showPieNameCheckBox.isSelected());
		}

	}

	/**
	 * Handles state change.
	 * 
	 * @param event
	 *            event.
	 */
	@Override
	public void stateChanged(ChangeEvent event) {
		// Each spinner value is parsed as a bare integer, so getValue must come back without the
		// "%" suffix used for the donut width.
		Object src = event.getSource();

		if (src == explodeSpinner) {
			graphProperties.setPieExplodeDistance(Integer.parseInt(explodeSpinner.getValue()));
		} else if (src == gapSpinner) {
			graphProperties.setPieGap(Integer.parseInt(gapSpinner.getValue()));
		} else if (src == donutWidthSpinner) {
			graphProperties.setDonutWidth(Integer.parseInt(donutWidthSpinner.getValue()));
		}
	}

	@Override
	protected List constructDataLabelPositionList() {
		List pList = new ArrayList();
		pList.add(new DataLabelPositionObject("AutoFit", -1));
		pList.add(new DataLabelPositionObject("Sticker", 48));
		pList.add(new DataLabelPositionObject("SlimLeg", 49));
		pList.add(new DataLabelPositionObject("BestFit", BEST_FIT_POSITION));
		pList.add(new DataLabelPositionObject("OnSlices", 51));
		return pList;
	}

	@Override
	protected void addPatternListBtn() {
		super.addPatternListBtn();
		// Overrides, after the base method has added the button, its position and size with fixed
		// pixel bounds.
		patternListBtn.setBounds(262, 56, 103, 25);
	}

}
