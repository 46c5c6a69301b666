/*
 * Edits a scatter series' format through a dialog whose options, fill and data-label pages are
 * built in initialPanels. initialComponents then pulls the option controls out of
 * scatterOptionsPanel by element path, so it depends on initialPanels having created that panel.
 * User edits arrive in actionPerformed and stateChanged, which write straight into graphProperties
 * or into type. setProperties loads the controls from a properties object with this dialog's
 * listeners detached, so the loading is not echoed back as edits.
 */
package com.mirevo.designer.ui.dialogs.chart.series.scatter;

import chart.ChartEnv;
import chart.graphics.ChartBackground;
import chart.properties.ChartCoordinatePaperProperties;

import com.mirevo.designer.ui.dialogs.chart.ChartFormatBorderPanel;
import com.mirevo.designer.ui.dialogs.chart.ChartFormatFillPanel;
import com.mirevo.designer.ui.dialogs.chart.legend.IconComboBoxRenderer;
import com.mirevo.designer.ui.dialogs.chart.series.AbstractChartGraphDialog;
import com.mirevo.designer.ui.dialogs.chart.series.ChartFormatSeriesDataLabelPanel;
import com.mirevo.designer.ui.viewers.inspector.CompProperty;
import com.mirevo.designer.util.JDesgResource;

import guitools.swing.component.common.Spinner;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JRadioButton;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class ChartFormatScatterDialog extends AbstractChartGraphDialog implements ChangeListener {

	private ChartScatterOptionsFormatPanel scatterOptionsPanel;
	private JComboBox nodeStyleCombo;
	private JRadioButton radioButton1;
	private JRadioButton radioButton2;
	private JRadioButton radioButton3;
	// Chart types selected by the three radio buttons
	private final static int TYPE_1 = 65544;
	private final static int TYPE_2 = 65800;
	private final static int TYPE_3 = 66056;
	private Spinner lineWeightSpinner;
	private Spinner nodeWidthSpinner;
	private Spinner nodeHeightSpinner;
	/**
	 * Used only to convert nodeStyleCombo in initialComponents.
	 */
	private CompProperty compProperty;

	public ChartFormatScatterDialog(Container container) {
		super(container, false);
		dialog.setTitle(JDesgResource.getLabel("chart_Format_Scatter"));
		dialog.setHelp("Format_Scatter_dialog_box");
	}

	protected void initialComponents() {
		// Each radio button's action command holds its type constant as decimal text, which
		// actionPerformed parses back into type.
		radioButton1 = (JRadioButton) scatterOptionsPanel.simpleContainer.getElement("pagePane1.rb1");
		radioButton1.setActionCommand(String.valueOf(TYPE_1));
		radioButton2 = (JRadioButton) scatterOptionsPanel.simpleContainer.getElement("pagePane1.rb2");
		radioButton2.setActionCommand(String.valueOf(TYPE_2));
		radioButton3 = (JRadioButton) scatterOptionsPanel.simpleContainer.getElement("pagePane1.rb3");
		radioButton3.setActionCommand(String.valueOf(TYPE_3));

		// Grouping makes the three buttons mutually exclusive, so exactly one type can be shown as
		// selected.
		ButtonGroup bg = new ButtonGroup();
		bg.add(radioButton1);
		bg.add(radioButton2);
		bg.add(radioButton3);

		nodeStyleCombo = (JComboBox) scatterOptionsPanel.simpleContainer.getElement("nodePane1.cbNodeStyle");
		lineWeightSpinner = (Spinner) scatterOptionsPanel.simpleContainer.getElement("linePane1.spiLineWeight");
		nodeWidthSpinner = (Spinner) scatterOptionsPanel.simpleContainer.getElement("nodePane1.spiNodeWidth");
		nodeHeightSpinner = (Spinner) scatterOptionsPanel.simpleContainer.getElement("nodePane1.spiNodeHeight");

		lineWeightSpinner.setValue(Integer.MAX_VALUE, 0, 0, 1, "px");
		nodeWidthSpinner.setValue(Integer.MAX_VALUE, 0, 0, 1, "px");
		nodeHeightSpinner.setValue(Integer.MAX_VALUE, 0, 0, 1, "px");

		// The combo is filled in ChartEnv.Line_NODE_STYLE order, so a selected index is used
		// directly as the stored node style value.
		for (String item : ChartEnv.Line_NODE_STYLE)
			nodeStyleCombo.addItem(item);
		compProperty = new CompProperty();
		// The field is reassigned to the returned combo, so the renderer set here and the
		// listeners added later attach to the converted box rather than the one fetched from the
		// container.
		nodeStyleCombo = compProperty.covertComboBoxWithObjectItem(nodeStyleCombo);
		IconComboBoxRenderer renderer = new IconComboBoxRenderer();
		nodeStyleCombo.setRenderer(renderer);
	}

	protected void initialActions() {
		addListeners();
	}

	/**
	 * Paired with removeListeners, which registers nothing extra, so setProperties can bracket its
	 * control updates and leave one registration per control.
	 */
	private void addListeners() {
		nodeStyleCombo.addActionListener(this);
		radioButton1.addActionListener(this);
		radioButton2.addActionListener(this);
		radioButton3.addActionListener(this);
		lineWeightSpinner.addChangeListener(this);
		nodeWidthSpinner.addChangeListener(this);
		nodeHeightSpinner.addChangeListener(this);
	}

	private void removeListeners() {
		nodeStyleCombo.removeActionListener(this);
		radioButton1.removeActionListener(this);
		radioButton2.removeActionListener(this);
		radioButton3.removeActionListener(this);
		lineWeightSpinner.removeChangeListener(this);
		nodeWidthSpinner.removeChangeListener(this);
		nodeHeightSpinner.removeChangeListener(this);
	}

	/**
	 * After the superclass handles the event, a node-style pick stores the combo index, and a
	 * radio button sets type from its action command; for example radioButton2 gives "65800", so
	 * type becomes 65800.
	 */
	public void actionPerformed(ActionEvent event) {
		super.actionPerformed(event);
		Object source = event.getSource();
		if (source == nodeStyleCombo) {
			graphProperties.setLineNodeStyle(nodeStyleCombo.getSelectedIndex());
		} else if (source instanceof JRadioButton) {
			type = Integer.parseInt(event.getActionCommand());
		}
	}

	/**
	 * Pages are added in the order options, fill, data label. formatBorderPanel is built with its
	 * border checkbox disabled and, unlike the other three, is not passed to addPanel.
	 */
	public void initialPanels() {
		scatterOptionsPanel = new ChartScatterOptionsFormatPanel(dialog.getContainer());
		addPanel(scatterOptionsPanel.getPanel());

		formatFillPanel = new ChartFormatFillPanel(dialog.getContainer());
		addPanel(formatFillPanel.getPanel());
		addPatternListBtn();

		formatBorderPanel = new ChartFormatBorderPanel(dialog.getContainer());
		formatBorderPanel.cbBorder.setEnabled(false);

		dataLabelPanel = new ChartFormatSeriesDataLabelPanel(dialog.getContainer());
		addPanel(dataLabelPanel.getPanel());

		bkground = new ChartBackground();

		dataLabelPanel.disabledStaticDataLabelPanel();
	}

	protected java.util.List constructDataLabelPositionList() {
		return null;
	}

	/**
	 * graphProperties and type are read only after super.setProperties has run.
	 */
	public void setProperties(ChartCoordinatePaperProperties properties) {
		super.setProperties(properties);
		removeListeners();
		// A stored style equal to the index three from the end of Line_NODE_STYLE is rewritten to
		// 2 in graphProperties before being selected. With eight entries, style 5 would become 2.
		if (graphProperties.getLineNodeStyle() == ChartEnv.Line_NODE_STYLE.length - 3)
			graphProperties.setLineNodeStyle(2);
		nodeStyleCombo.setSelectedIndex(graphProperties.getLineNodeStyle());

		// A type matching none of the three constants leaves the radio selection unchanged.
		switch (type) {
			case TYPE_1:
				radioButton1.setSelected(true);
				break;
			case TYPE_2:
				radioButton2.setSelected(true);
				break;
			case TYPE_3:
				radioButton3.setSelected(true);
				break;
		}
		// Thickness is truncated to an int and shown with a " px" suffix, so 2.7 appears as "2
		// px".
		lineWeightSpinner.setValue(String.valueOf((int) graphProperties.getLineThickness()) + " px");
		nodeWidthSpinner.setValue(properties.getGraphProperties().getLineNodeWidth() + " px");
		nodeHeightSpinner.setValue(properties.getGraphProperties().getLineNodeHeight() + " px");
		// Listeners are reattached only after every control has been set.
		addListeners();
	}

	/**
	 * Each spinner's getValue text goes through Integer.parseInt, so text that is not a plain
	 * integer throws NumberFormatException out of this listener.
	 */
	public void stateChanged(ChangeEvent event) {
		Object source = event.getSource();
		if (source == lineWeightSpinner) {
			int weight = Integer.parseInt(lineWeightSpinner.getValue());
			graphProperties.setLineThickness(weight);
		} else if (source == nodeWidthSpinner) {
			int width = Integer.parseInt(nodeWidthSpinner.getValue());
			graphProperties.setLineNodeWidth(width);
		} else if (source == nodeHeightSpinner) {
			int height = Integer.parseInt(nodeHeightSpinner.getValue());
			graphProperties.setLineNodeHeight(height);
		}
	}
}
