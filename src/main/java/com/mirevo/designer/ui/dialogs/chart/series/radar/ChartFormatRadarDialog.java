/*
 * Builds and drives the Swing dialog for formatting radar chart series, editing the base class's
 * graph properties in place. initialPanels adds the radar options panel before the base panels.
 * initialComponents finds the fill, transparency, category-name, arrow-style, line-weight and node
 * widgets in that panel by element name and fills the node-style combo; initialActions registers
 * this dialog as their listener. setProperties loads those widgets with listeners detached. User
 * edits then reach the graph properties through actionPerformed, stateChanged and
 * itemStateChanged, one property per widget.
 */
package com.mirevo.designer.ui.dialogs.chart.series.radar;

import chart.ChartEnv;
import chart.properties.ChartCoordinatePaperProperties;

import com.mirevo.designer.ui.dialogs.chart.legend.IconComboBoxRenderer;
import com.mirevo.designer.ui.dialogs.chart.series.AbstractChartGraphDialog;
import com.mirevo.designer.ui.dialogs.chart.series.DataLabelPositionObject;
import com.mirevo.designer.ui.viewers.inspector.CompProperty;
import com.mirevo.designer.util.JDesgResource;

import guitools.swing.component.common.Spinner;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JRadioButton;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class ChartFormatRadarDialog extends AbstractChartGraphDialog implements ChangeListener, ItemListener {

	/** Radar Format panel. */
	private ChartRadarOptionsFormatPanel radarOptionsPanel;
	private Spinner transparencySpinner;
	private JCheckBox fillCheckBox;
	private JCheckBox categoryNameCheckBox;
	private JRadioButton noneRadio;
	private JRadioButton arrow1Radio;
	private JRadioButton arrow2Radio;
	private JRadioButton arrow3Radio;
	private JComboBox nodeStyleCombo;
	private Spinner weightSpinner;
	private Spinner nodeWidthSpinner;
	private Spinner nodeHeightSpinner;
	private CompProperty compProperty;

	/**
	 * Constructs a new <code>ChartFormatRadarDialog</code>.
	 * 
	 * @param container
	 *            an object whose location is used for the dialog brick relative placement. May be <code>null</code>.
	 */
	public ChartFormatRadarDialog(Container container) {
		super(container);

		dialog.setTitle(JDesgResource.getLabel("Chart_Format_Radar"));
		dialog.setHelp("Format_Radar_dialog_box");
	}

	/**
	 * Creates and initializes dialog's panels.
	 */
	@Override
	public void initialPanels() {
		radarOptionsPanel = new ChartRadarOptionsFormatPanel(dialog.getContainer());
		addPanel(radarOptionsPanel.getPanel());
		super.initialPanels();
	}

	/**
	 * Creates and initializes dialog's chart components.
	 */
	@Override
	protected void initialComponents() {

		transparencySpinner = (Spinner) radarOptionsPanel.simpleContainer
				.getElement("optionPane1.spiTansparency");
		// The spinner holds a whole percent; setProperties multiplies the stored fraction by 100
		// and stateChanged divides it back.
		transparencySpinner.setValue(100, 0, 0, 1, "%");

		fillCheckBox = (JCheckBox) radarOptionsPanel.simpleContainer
				.getElement("optionPane1.isFillRadar");

		categoryNameCheckBox = (JCheckBox) radarOptionsPanel.simpleContainer
				.getElement("optionPane1.isShowRadarCategoryName");

		noneRadio = (JRadioButton) radarOptionsPanel.simpleContainer.getElement("pagePane1.none");
		arrow1Radio = (JRadioButton) radarOptionsPanel.simpleContainer.getElement("pagePane1.arrow1");
		arrow2Radio = (JRadioButton) radarOptionsPanel.simpleContainer.getElement("pagePane1.arrow2");
		arrow3Radio = (JRadioButton) radarOptionsPanel.simpleContainer.getElement("pagePane1.arrow3");

		// Grouping makes selecting one arrow radio deselect the others; the deselected button also
		// fires a change event, which stateChanged skips through its isSelected checks.
		ButtonGroup group = new ButtonGroup();
		group.add(noneRadio);
		group.add(arrow1Radio);
		group.add(arrow2Radio);
		group.add(arrow3Radio);

		nodeStyleCombo = (JComboBox) radarOptionsPanel.simpleContainer.getElement("linePane1.cbNodeStyle");
		// Items follow the order of ChartEnv.Line_NODE_STYLE, so the selected index is the
		// node-style value saved in itemStateChanged.
		for (String nodeStyleText : ChartEnv.Line_NODE_STYLE) {
			nodeStyleCombo.addItem(nodeStyleText);
		}
		compProperty = new CompProperty();
		// The helper returns a combo that is assigned back to the field, so the renderer and
		// listener go on the returned combo, not the one looked up in the container.
		nodeStyleCombo = compProperty.covertComboBoxWithObjectItem(nodeStyleCombo);
		nodeStyleCombo.setRenderer(new IconComboBoxRenderer());

		weightSpinner = (Spinner) radarOptionsPanel.simpleContainer.getElement("linePane1.spiWeight");
		weightSpinner.setValue(Integer.MAX_VALUE, 0, 0, 1, "px");

		nodeWidthSpinner = (Spinner) radarOptionsPanel.simpleContainer.getElement("linePane1.spiNodeWidth");
		nodeHeightSpinner = (Spinner) radarOptionsPanel.simpleContainer
				.getElement("linePane1.spiNodeHeight");
		nodeWidthSpinner.setValue(Integer.MAX_VALUE, 0, 0, 1, "px");
		nodeHeightSpinner.setValue(Integer.MAX_VALUE, 0, 0, 1, "px");

	}

	/**
	 * Initializes dialog's chart components' listeners.
	 */
	@Override
	protected void initialActions() {
		addActions();
	}

	/**
	 * Paired with removeActions so setProperties can load the radar widgets without their
	 * listeners writing the loaded values back into graphProperties.
	 */
	protected void addActions() {
		fillCheckBox.addActionListener(this);
		transparencySpinner.addChangeListener(this);
		categoryNameCheckBox.addActionListener(this);
		noneRadio.addChangeListener(this);
		arrow1Radio.addChangeListener(this);
		arrow2Radio.addChangeListener(this);
		arrow3Radio.addChangeListener(this);
		weightSpinner.addChangeListener(this);
		nodeStyleCombo.addItemListener(this);
		nodeWidthSpinner.addChangeListener(this);
		nodeHeightSpinner.addChangeListener(this);
	}

	protected void removeActions() {
		fillCheckBox.removeActionListener(this);
		transparencySpinner.removeChangeListener(this);
		categoryNameCheckBox.removeActionListener(this);
		noneRadio.removeChangeListener(this);
		arrow1Radio.removeChangeListener(this);
		arrow2Radio.removeChangeListener(this);
		arrow3Radio.removeChangeListener(this);
		weightSpinner.removeChangeListener(this);
		nodeStyleCombo.removeItemListener(this);
		nodeWidthSpinner.removeChangeListener(this);
		nodeHeightSpinner.removeChangeListener(this);
	}

	/**
	 * Sets graph properties.
	 * 
	 * @param p
	 *            graph properties.
	 */
	@Override
	public void setProperties(ChartCoordinatePaperProperties p) {
		// The base setProperties runs first, while listeners are still attached; only the radar
		// widgets below are loaded with listeners removed.
		super.setProperties(p);

		removeActions();
		
		fillCheckBox.setSelected(graphProperties.isRadarIsFill());
		// Transparency can only be changed while fill is on, the same rule actionPerformed applies
		// when the checkbox is toggled.
		transparencySpinner.setEnabled(fillCheckBox.isSelected());
		// Stored as a fraction and shown as a whole percent with truncation, so 0.355 becomes "35
		// %".
		transparencySpinner.setValue((int) (graphProperties.getRadarFillTransparence() * 100.0F) + " %");
		categoryNameCheckBox.setSelected(graphProperties.isRadarIsShowColumnName());

		// Styles 0 to 3 map to the four radios; any other value leaves the group's current
		// selection unchanged.
		switch (graphProperties.getRadarArrowStyle()) {
			case 0:
				noneRadio.setSelected(true);
				break;
			case 1:
				arrow1Radio.setSelected(true);
				break;
			case 2:
				arrow2Radio.setSelected(true);
				break;
			case 3:
				arrow3Radio.setSelected(true);
				break;
			default:
				break;
		}

		weightSpinner.setValue(String.valueOf((int) graphProperties.getLineThickness()) + " px");
		nodeStyleCombo.setSelectedIndex(graphProperties.getLineNodeStyle());
		// Node sizes are shown with the same " px" suffix the spinners were set up with in
		// initialComponents.
		nodeWidthSpinner.setValue(p.getGraphProperties().getLineNodeWidth() + " px");
		nodeHeightSpinner.setValue(p.getGraphProperties().getLineNodeHeight() + " px");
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
		super.actionPerformed(event);
		Object src = event.getSource();

		// Toggling fill both enables and makes editable the transparency spinner, and saves the
		// new fill flag.
		if (src == fillCheckBox) {
			transparencySpinner.setEnabled(fillCheckBox.isSelected());
			transparencySpinner.setEditable(fillCheckBox.isSelected());
			graphProperties.setRadarIsFill(fillCheckBox.isSelected());
		} else if (src == categoryNameCheckBox) {
			graphProperties.setRadarIsShowColumnName(categoryNameCheckBox.isSelected());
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
		Object src = event.getSource();

		if (src == transparencySpinner) {
			// Converts the percent back to a fraction: 35 becomes 0.35f, and dividing by the float
			// 100f keeps 35 from truncating to 0.
			graphProperties.setRadarFillTransparence(Integer.parseInt(transparencySpinner.getValue()) / 100f);
		} else if (src == noneRadio && noneRadio.isSelected()) {
			graphProperties.setRadarArrowStyle(0);
		} else if (src == arrow1Radio && arrow1Radio.isSelected()) {
			graphProperties.setRadarArrowStyle(1);
		} else if (src == arrow2Radio && arrow2Radio.isSelected()) {
			graphProperties.setRadarArrowStyle(2);
		} else if (src == arrow3Radio && arrow3Radio.isSelected()) {
			graphProperties.setRadarArrowStyle(3);
		} else if (src == weightSpinner) {
			// Spinner text is parsed as a bare integer, so getValue must return the number without
			// the " px" suffix.
			int lineThickness = Integer.parseInt(weightSpinner.getValue());
			graphProperties.setLineThickness(lineThickness);
		} else if (src == nodeWidthSpinner) {
			int lineNodeWidth = Integer.parseInt(nodeWidthSpinner.getValue());
			graphProperties.setLineNodeWidth(lineNodeWidth);
		} else if (src == nodeHeightSpinner) {
			int lineNodeHeight = Integer.parseInt(nodeHeightSpinner.getValue());
			graphProperties.setLineNodeHeight(lineNodeHeight);
		}

	}

	/**
	 * Listens for the node style combo box's selected item.
	 * 
	 * @param event
	 *            event.
	 */
	@Override
	public void itemStateChanged(ItemEvent event) {
		// JComboBox sends a deselect and a select event for one change; both read the current
		// selected index, so both store the new style.
		if (event.getSource() == nodeStyleCombo) {
			graphProperties.setLineNodeStyle(nodeStyleCombo.getSelectedIndex());
		}
	}

	@Override
	protected List constructDataLabelPositionList() {
		List pList = new ArrayList();
		pList.add(new DataLabelPositionObject("AutoFit", -1));
		return pList;
	}

}
