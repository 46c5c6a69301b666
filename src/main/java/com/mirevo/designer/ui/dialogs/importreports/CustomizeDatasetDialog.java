package com.mirevo.designer.ui.dialogs.importreports;

import com.mirevo.designer.convert.tools.DataInfo;

import guitools.swing.dialog.CommonContainer;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import jet.report.JetRptObject;
import jet.reportset.JetRptDataSet;
import jet.reportset.JetRptReport;
import jet.reportset.JetRptReportSet;

/**
 * Maps the data sets used by imported reports to data sets of this report set: each row is a
 * data set of an imported report and the data set of this report set it is converted to, or none
 * to keep it. The dialog is modal and shows from the constructor.
 */
public class CustomizeDatasetDialog extends CommonContainer implements ActionListener {
	/**
	 * Column indexes of the table: the imported data set, then the chosen target.
	 */
	private static final int SOURCE = 0;
	private static final int TARGET = 1;

	private JetRptReportSet sourceReportSet;
	private Vector sourceDataSets = new Vector();
	private Vector sourceReports = new Vector();
	private Vector targetDataSets = new Vector();
	private JTable table;
	private DefaultTableModel tableModel;
	private JButton okBtn;
	private JButton cancelBtn;
	private HashMap compDataSetMap = new HashMap();
	private Vector changeDataSetInfo = new Vector();
	private boolean isOK = false;

	/**
	 * @param reports the JetRptReport copies being imported
	 */
	public CustomizeDatasetDialog(Container parent, JetRptReportSet sourceReportSet, List reports,
			JetRptReportSet selfReportSet) {
		super(parent);
		this.sourceReportSet = sourceReportSet;

		JComboBox targetCombo = new JComboBox();
		// The first item is the "keep the data set" choice; it maps to no entry of targetDataSets.
		targetCombo.addItem("");
		// Without current data sets the combo holds only the first item, so nothing can be
		// converted.
		String[] ids = DataInfo.getCurDataSets() == null ? null : DataInfo.getCurDataSets().getDataSetIds();
		for (int i = 0; ids != null && i < ids.length; i++) {
			JetRptDataSet dataSet = DataInfo.getCurDataSets().getDataSet(ids[i]);
			// Data sets that cannot be resolved are skipped, so only real data sets are offered
			// and matched on OK.
			if (dataSet != null) {
				targetDataSets.add(dataSet);
				targetCombo.addItem(dataSet.displayName.get());
			}
		}

		tableModel = new DefaultTableModel(new Object[] {"Data Set", "Convert To"}, 0) {
			private static final long serialVersionUID = 1L;

			@Override
			public boolean isCellEditable(int row, int column) {
				// Only the target column can be edited; the source text is built here and never
				// parsed back.
				return column == TARGET;
			}
		};
		for (int i = 0; i < reports.size(); i++) {
			JetRptReport report = (JetRptReport) reports.get(i);
			List used = report.getUsedDataSet();
			for (int j = 0; used != null && j < used.size(); j++) {
				JetRptDataSet dataSet = (JetRptDataSet) used.get(j);
				// A data set used by several reports gets one row, credited to the first report
				// that uses it. Row i always stands for sourceDataSets[i] and sourceReports[i].
				if (sourceDataSets.contains(dataSet))
					continue;
				sourceDataSets.add(dataSet);
				sourceReports.add(report);
				tableModel.addRow(new Object[] {report.getDisplayName() + " / " + dataSet.displayName.get(), ""});
			}
		}
		table = new JTable(tableModel);
		table.getColumnModel().getColumn(TARGET).setCellEditor(new DefaultCellEditor(targetCombo));
		((JScrollPane) d.getElement("dataSetSPane")).setViewportView(table);
		okBtn = (JButton) d.getElement("okBtn");
		okBtn.addActionListener(this);
		cancelBtn = (JButton) d.getElement("cancelBtn");
		cancelBtn.addActionListener(this);
		d.showDialog();
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == okBtn) {
			// Commits a combo that is still open, or its choice would not be read below.
			if (table.getCellEditor() != null)
				table.getCellEditor().stopCellEditing();
			for (int row = 0; row < sourceDataSets.size(); row++) {
				Object chosen = tableModel.getValueAt(row, TARGET);
				int index = -1;
				// Matches by display name, not combo index; if two targets share a name, the last
				// one wins.
				for (int i = 0; i < targetDataSets.size(); i++)
					if (((JetRptDataSet) targetDataSets.get(i)).displayName.get().equals(chosen))
						index = i;
				// A row with no matching target keeps its data set and is left out of both
				// results.
				if (index < 0)
					continue;
				JetRptDataSet source = (JetRptDataSet) sourceDataSets.get(row);
				JetRptDataSet target = (JetRptDataSet) targetDataSets.get(index);
				compDataSetMap.put(source, target);
				changeDataSetInfo.add(new JetRptObject[] {source, (JetRptReport) sourceReports.get(row),
						sourceReportSet, target});
			}
			// After Cancel isOK stays false and both results stay empty.
			isOK = true;
		}
		d.getDialog().dispose();
	}

	public boolean isOK() {
		return isOK;
	}

	/**
	 * The chosen conversions: each data set of an imported report to a data set of this report
	 * set.
	 */
	public HashMap getCompDataSetMap() {
		return compDataSetMap;
	}

	/**
	 * One entry per conversion, for its confirmation: {data set, its report, its report set, the
	 * data set it is converted to}.
	 */
	public Vector getchangeDataSetInfo() {
		return changeDataSetInfo;
	}
}
