package com.mirevo.designer.ui.dialogs.chart.wizard.chartType;

import chart.ChartPropertyValues;
import chart.data.ChartTypeInfo;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JRadioButton;

/**
 * The chart type page of a combination chart: several sub-types can be chosen and added to the
 * primary or the secondary axis, and a type can be removed.
 */
public class ChartTypeComboPanel extends AbstractChartTypePanel {
	private JButton addBtn;
	private JButton removeBtn;
	private JRadioButton primaryRBtn;
	private JRadioButton secondaryRBtn;

	public ChartTypeComboPanel(Container container) {
		super(container, true);
		addBtn = (JButton) d.getElement("addBtn");
		removeBtn = (JButton) d.getElement("removeBtn");
		primaryRBtn = (JRadioButton) d.getElement("primaryRBtn");
		secondaryRBtn = (JRadioButton) d.getElement("secondaryRBtn");
		javax.swing.ButtonGroup group = new javax.swing.ButtonGroup();
		group.add(primaryRBtn);
		group.add(secondaryRBtn);
		primaryRBtn.setSelected(true);
		addBtn.addActionListener(this);
		removeBtn.addActionListener(this);
	}

	/**
	 * Selects in the list the main type of the dataset type dataSetName (the first entry when
	 * null) and shows its sub-types; num is the number of types the chart has.
	 */
	public void buildTypeList(String dataSetName, int num) {
		int index = 0;
		if (dataSetName != null)
			index = Math.max(0, listIndexOf(ChartTypeInfo.getIndexOfBuildInTypes(
					ChartPropertyValues.mapTypeFromStrToInt(dataSetName))[0]));
		setListSelectedIndex(index);
		initSelectedDetailPanelButtons(num > 1 ? -1 : 0);
	}

	/**
	 * Names of the chosen sub-types.
	 */
	public Vector getTypesNameVec() {
		Vector names = new Vector();
		for (int i = 0; i < subTypeButtons.size(); i++) {
			AbstractButton button = (AbstractButton) subTypeButtons.get(i);
			if (button.isSelected())
				names.add(button.getName());
		}
		return names;
	}

	/**
	 * "addPrimaryNode" or "addSecondaryNode", the axis new types go to.
	 */
	public String getAddLocation() {
		return secondaryRBtn.isSelected() ? "addSecondaryNode" : "addPrimaryNode";
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == addBtn)
			notifyObservers(1);
		else if (e.getSource() == removeBtn)
			notifyObservers(2);
		else
			super.actionPerformed(e);
	}
}
