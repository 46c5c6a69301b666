package com.mirevo.designer.ui.dialogs.link;

import com.mirevo.designer.convert.tools.DesignerWrapAPI;

import guitools.swing.dialog.CommonContainer;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import jet.report.JetRptDataContainer;
import jet.report.JetRptSectionObject;
import jet.report.table.JetRptNewTable;
import jet.reportLogic.objectLogic.ObjectLogicFactory;
import jet.reportset.JetRptDataSet;
import jet.reportset.JetRptReport;

/**
 * Lets the user choose the components of a report that a link targets. When a data set is given
 * and sameDataSet is set, only components bound to that data set can be chosen, as all targets of
 * one link must share their data set. The dialog is modal and shows from the constructor; after
 * Cancel getSelectedComponents returns the components given.
 */
public class ChooseComponentsDialog extends CommonContainer implements ActionListener, ListSelectionListener {
	private Vector components = new Vector();
	private JList compList;
	private JButton okBtn;
	private JButton cancelBtn;
	private JetRptDataSet dataSet;
	private boolean sameDataSet;
	private TargetCompsNameInfo selected;
	private boolean ok = false;

	public ChooseComponentsDialog(Container parent, JetRptReport report, JetRptDataSet dataSet,
			TargetCompsNameInfo selected, boolean sameDataSet) {
		this(parent, report, dataSet, selected, sameDataSet, true);
	}

	/**
	 * @param multiple whether several components can be chosen
	 */
	public ChooseComponentsDialog(Container parent, JetRptReport report, JetRptDataSet dataSet,
			TargetCompsNameInfo selected, boolean sameDataSet, boolean multiple) {
		super(parent);
		this.dataSet = dataSet;
		this.sameDataSet = sameDataSet;
		this.selected = selected;

		Vector classes = new Vector();
		// Only sections and new tables are offered as link targets.
		classes.add(JetRptSectionObject.class);
		classes.add(JetRptNewTable.class);
		// With no report the list is empty and only Cancel or an empty choice is possible.
		Vector containers = report == null ? new Vector()
				: ObjectLogicFactory.getReportSetLogic().getDataContainers(report, classes, false);
		DefaultListModel model = new DefaultListModel();
		for (int i = 0; i < containers.size(); i++) {
			JetRptDataContainer container = (JetRptDataContainer) containers.get(i);
			// components stays index-aligned with the list model; dataSetOf and OK index into it.
			components.add(container);
			model.addElement(container.displayName.get());
		}
		compList = new JList(model);
		compList.setSelectionMode(multiple ? ListSelectionModel.MULTIPLE_INTERVAL_SELECTION
				: ListSelectionModel.SINGLE_SELECTION);
		// Preselects the components whose instance names the previous choice holds.
		for (int i = 0; selected != null && i < components.size(); i++)
			if (selected.getInstNames().contains(((JetRptDataContainer) components.get(i)).getInstName()))
				compList.addSelectionInterval(i, i);
		// Added after preselection, so the starting selection is not filtered by data set.
		compList.addListSelectionListener(this);
		((JScrollPane) d.getElement("compSPane")).setViewportView(compList);
		okBtn = (JButton) d.getElement("okBtn");
		okBtn.addActionListener(this);
		cancelBtn = (JButton) d.getElement("cancelBtn");
		cancelBtn.addActionListener(this);
		d.showDialog();
	}

	private JetRptDataSet dataSetOf(int index) {
		// The result is compared by identity in valueChanged.
		return DesignerWrapAPI.getRptDataSetByRptObject((JetRptDataContainer) components.get(index));
	}

	/**
	 * Keeps the choice to components of one data set: the given one, else that of the first
	 * chosen component.
	 */
	@Override
	public void valueChanged(ListSelectionEvent e) {
		// Waits until a drag or shift-selection settles before filtering.
		if (e.getValueIsAdjusting() || !sameDataSet)
			return;
		int[] indexes = compList.getSelectedIndices();
		if (indexes.length == 0)
			return;
		// Without a given data set, the lowest-index chosen component decides it. Each removal
		// fires this method again, but by then the remaining choice already matches.
		JetRptDataSet required = dataSet != null ? dataSet : dataSetOf(indexes[0]);
		for (int i = 0; i < indexes.length; i++)
			if (dataSetOf(indexes[i]) != required)
				compList.removeSelectionInterval(indexes[i], indexes[i]);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == okBtn) {
			int[] indexes = compList.getSelectedIndices();
			Vector instNames = new Vector();
			Vector displayNames = new Vector();
			for (int i = 0; i < indexes.length; i++) {
				JetRptDataContainer container = (JetRptDataContainer) components.get(indexes[i]);
				instNames.add(container.getInstName());
				displayNames.add(container.displayName.get());
			}
			// Replaces the given choice only on OK; after Cancel the caller gets back what it
			// passed in.
			selected = new TargetCompsNameInfo(instNames, displayNames);
			ok = true;
		}
		d.getDialog().dispose();
	}

	public boolean isOk() {
		return ok;
	}

	/**
	 * Also true when the window is closed without a button.
	 */
	public boolean isCancel() {
		return !ok;
	}

	public TargetCompsNameInfo getSelectedComponents() {
		return selected;
	}
}
