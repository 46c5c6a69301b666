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
		// Grouping the radio buttons keeps exactly one axis chosen. The primary axis is the
		// default.
		javax.swing.ButtonGroup group = new javax.swing.ButtonGroup();
		group.add(primaryRBtn);
		group.add(secondaryRBtn);
		primaryRBtn.setSelected(true);
		addBtn.addActionListener(this);
		removeBtn.addActionListener(this);
	}

	/**
	 * With one type (num 1), selects in the list the main type of the dataset type dataSetName
	 * (the first entry when null) and shows its sub-types with its own chosen. With more, the
	 * list and the sub-types being chosen stay as they are, so that Add finds them.
	 */
	public void buildTypeList(String dataSetName, int num) {
		if (num > 1)
			return;
		int[] index = {0, 0};
		if (dataSetName != null)
			index = ChartTypeInfo.getIndexOfBuildInTypes(ChartPropertyValues.mapTypeFromStrToInt(dataSetName));
		// A main type that is not listed here falls back to the first list entry.
		setListSelectedIndex(Math.max(0, listIndexOf(index[0])));
		initSelectedDetailPanelButtons(index[1]);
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
		// New types go to the secondary axis only while its radio button is selected.
		return secondaryRBtn.isSelected() ? "addSecondaryNode" : "addPrimaryNode";
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Event 1 means Add and event 2 means Remove. Sub-type buttons reach the superclass, which
		// sends event 0.
		if (e.getSource() == addBtn)
			notifyObservers(1);
		else if (e.getSource() == removeBtn)
			notifyObservers(2);
		else
			super.actionPerformed(e);
	}
}
