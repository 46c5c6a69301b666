package com.mirevo.designer.ui.dialogs.importreports;

import guitools.swing.dialog.CommonContainer;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

import jet.reportset.JetRptReport;
import jet.reportset.JetRptReportSet;

/**
 * Lets the user pick the reports of a report set to import, and whether the data sets of their
 * components are mapped by hand. The dialog is modal and shows from the constructor.
 */
public class SelectReportsDialog extends CommonContainer implements ActionListener {
	private Vector reports = new Vector();
	private JList reportList;
	private JCheckBox customizeDatasetCkBox;
	private JButton okBtn;
	private JButton cancelBtn;
	private List selectReports = new Vector();
	private boolean isOK = false;

	public SelectReportsDialog(Container parent, JetRptReportSet reportSet) {
		super(parent);
		DefaultListModel model = new DefaultListModel();
		Vector children = reportSet == null ? null : reportSet.getReports().getChildren();
		for (int i = 0; children != null && i < children.size(); i++) {
			// Only reports are listed, and reports stays index-aligned with the list model, which
			// OK relies on.
			if (children.get(i) instanceof JetRptReport) {
				reports.add(children.get(i));
				model.addElement(((JetRptReport) children.get(i)).getDisplayName());
			}
		}
		reportList = new JList(model);
		reportList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		((JScrollPane) d.getElement("reportSPane")).setViewportView(reportList);
		customizeDatasetCkBox = (JCheckBox) d.getElement("customizeDatasetCkBox");
		okBtn = (JButton) d.getElement("okBtn");
		okBtn.addActionListener(this);
		cancelBtn = (JButton) d.getElement("cancelBtn");
		cancelBtn.addActionListener(this);
		d.showDialog();
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == okBtn) {
			int[] indexes = reportList.getSelectedIndices();
			// With nothing selected OK does nothing and the dialog stays open.
			if (indexes.length == 0)
				return;
			// getSelectedIndices is ascending, so the chosen reports follow list order.
			for (int i = 0; i < indexes.length; i++)
				selectReports.add(reports.get(indexes[i]));
			isOK = true;
		}
		d.getDialog().dispose();
	}

	public boolean isOK() {
		return isOK;
	}

	/**
	 * The chosen reports (JetRptReport), in list order.
	 */
	public List getSelectReports() {
		return selectReports;
	}

	/**
	 * Reads the box even after Cancel or window close; check isOK first.
	 */
	public boolean isCustomizeDataset() {
		return customizeDatasetCkBox.isSelected();
	}
}
