/*
 * Builds and drives the Swing dialog for formatting a 3D line chart series, editing a
 * graph-properties object in place. initialPanels creates the options, conditional-fill, border
 * and data-label panels plus a ChartBackground. initialComponents then looks up the line-weight
 * spinner in the options panel, and initialActions makes this dialog its change listener, so they
 * depend on running in that order. setProperties loads the paper's graph properties into the
 * shared fields and widgets, and each spinner change writes the new thickness straight back into
 * those graph properties.
 */
package com.mirevo.designer.ui.dialogs.chart.series.line;

import chart.graphics.ChartBackground;
import chart.properties.ChartCoordinatePaperProperties;

import com.mirevo.designer.ui.dialogs.chart.ChartFormatBorderPanel;
import com.mirevo.designer.ui.dialogs.chart.conditionfill.ChartFormatConditionalFillPanel;
import com.mirevo.designer.ui.dialogs.chart.series.AbstractChart3DGraphDialog;
import com.mirevo.designer.ui.dialogs.chart.series.ChartFormatSeriesDataLabelPanel;
import com.mirevo.designer.util.JDesgResource;

import guitools.swing.component.common.Spinner;

import java.awt.Container;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class ChartFormat3DLineDialog extends AbstractChart3DGraphDialog implements ChangeListener {

	ChartLine3DOptionsFormatPanel optionsPanel;

	/** Line weight spinner. */
	private Spinner lineWeightSpinner;

	/**
	 * Constructs a new <code>ChartFormat3DLineDialog</code>.
	 * 
	 * @param container
	 *            an object whose location is used for the dialog brick relative placement. May be <code>null</code>.
	 */
	public ChartFormat3DLineDialog(Container container) {
		super(container);

		dialog.setTitle(JDesgResource.getLabel("Chart_Format_Line"));
		dialog.setHelp("Format_Line_dialog_box");
	}

	/**
	 * Creates and initializes dialog's brick containers.
	 */
	@Override
	public void initialPanels() {
		optionsPanel = new ChartLine3DOptionsFormatPanel(dialog.getContainer());
		addPanel(optionsPanel.getPanel());
		formatFillPanel = new ChartFormatConditionalFillPanel(dialog.getContainer());
		addPanel(formatFillPanel.getPanel());
		addPatternListBtn();
		formatBorderPanel = new ChartFormatBorderPanel(dialog.getContainer());
		// Only the border checkbox is greyed out; the border panel is still shown and is fed the
		// contour pen in setProperties.
		formatBorderPanel.cbBorder.setEnabled(false);
		addPanel(formatBorderPanel.getPanel());
		dataLabelPanel = new ChartFormatSeriesDataLabelPanel(dialog.getContainer());
		addPanel(dataLabelPanel.getPanel());
		// Carries the graph's contour pen to the border panel, which works on a ChartBackground;
		// setProperties fills it before passing it on.
		bkground = new ChartBackground();
		
		dataLabelPanel.disabledStaticDataLabelPanel();
	}

	/**
	 * Creates and initializes dialog's brick components.
	 */
	@Override
	protected void initialComponents() {

		lineWeightSpinner = (Spinner) optionsPanel.simpleContainer
				.getElement("linePane1.spiLineWeight");

		// line width
		lineWeightSpinner.setValue(Integer.MAX_VALUE, 0, 0, 1, "px");

	}

	/**
	 * Initializes dialog's brick components' listeners.
	 */
	@Override
	protected void initialActions() {

		lineWeightSpinner.addChangeListener(this);

	}

	/**
	 * Sets graph properties.
	 * 
	 * @param paperProperties
	 *            graph properties.
	 */
	@Override
	public void setProperties(ChartCoordinatePaperProperties paperProperties) {

		// Sets the inherited fields here instead of calling the base setProperties; stateChanged
		// writes into graphProperties, so it must be set before the spinner fires.
		this.paperProperties = paperProperties;
		this.graphProperties = this.paperProperties.getGraphProperties();
		bkground.setPen(graphProperties.getContourPen());
		bkground.setBorderStyle(4);
		formatBorderPanel.setProperties(bkground, false);
		buildDataLabelPosition();
		dataLabelPanel.setProperties(paperProperties);

		// The thickness is truncated for display, so a stored 2.7 shows as "2 px".
		lineWeightSpinner.setValue(String.valueOf((int) graphProperties.getLineThickness()) + " px");
	}

	/**
	 * Handles state change.
	 * 
	 * @param e
	 *            event.
	 */
	@Override
	public void stateChanged(ChangeEvent e) {

		if (e.getSource() == lineWeightSpinner) {
			// getValue is parsed as a bare integer, so it must come back without the " px" suffix
			// used when the value was set.
			int lineThickness = Integer.parseInt(lineWeightSpinner.getValue());
			graphProperties.setLineThickness(lineThickness);

		}

	}

	@Override
	protected void addPatternListBtn() {
		super.addPatternListBtn();
		// Overrides, after the base method has added the button, its position and size with fixed
		// pixel bounds.
		patternListBtn.setBounds(262, 56, 103, 25);
	}

	public void setCurShowValue(String[] curShowValue) {
		// Forwards the values straight to the conditional-fill panel; initialPanels must have
		// created that panel first.
		formatFillPanel.setCurValueDis(curShowValue);
		
	}

}
