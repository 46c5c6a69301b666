package com.mirevo.designer.ui.dialogs.wizard;

import com.mirevo.designer.ui.transfers.TransferTool;
import com.mirevo.designer.util.JDesgResource;

import guitools.swing.dialog.CommonContainer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;

import jet.formula.SumaryFuncs;
import jet.universe.JetUDatabase;
import jet.universe.JetUSummary;

/**
 * Inserts a summary of a DB field: the summary function that the field's SQL type allows and the
 * group it breaks by (the groups of the component, or none for the whole report). The dialog is
 * modal and shows from the constructor.
 */
public class InsertSummaryDialog extends CommonContainer implements ActionListener {
	/**
	 * Each pair is the name SumaryFuncs checks against the SQL type, then the name put in the
	 * combo. Count and DistinctCount both check COUNT.
	 */
	private static final String[][] FUNCTIONS = {{"COUNT", "Count"}, {"COUNT", "DistinctCount"}, {"SUM", "Sum"},
			{"AVERAGE", "Average"}, {"MAXIMUM", "Maximum"}, {"MINIMUM", "Minimum"},
			{"POPULATIONSTDDEV", "PopulationStdDev"}, {"POPULATIONVARIANCE", "PopulationVariance"},
			{"STDDEV", "StdDev"}, {"VARIANCE", "Variance"}};

	private JetUDatabase database;
	private String columnName;
	private JComboBox functionCombo;
	private JComboBox groupCombo;
	private JButton okBtn;
	private JButton cancelBtn;
	private JetUSummary insertedSummary;
	private boolean isOK = false;

	/**
	 * @param groupInfos the GroupFldAndSpeFunInfo of each group the summary can break by
	 */
	public InsertSummaryDialog(JFrame parent, JetUDatabase database, String columnName, int sqlType, Vector groupInfos) {
		super(parent);
		this.database = database;
		this.columnName = columnName;
		((JLabel) d.getElement("fieldLabel")).setText(columnName);
		functionCombo = (JComboBox) d.getElement("functionCombo");
		// Only functions the SQL type allows are listed. With none, OK stays disabled below.
		for (int i = 0; i < FUNCTIONS.length; i++)
			if (SumaryFuncs.justify(FUNCTIONS[i][0], sqlType))
				functionCombo.addItem(FUNCTIONS[i][1]);
		groupCombo = (JComboBox) d.getElement("groupCombo");
		// The first entry is a label, not a GroupFldAndSpeFunInfo, so choosing it gives an empty
		// group-by, meaning the whole report.
		groupCombo.addItem(JDesgResource.getLabel("Summary_Report_Level"));
		for (int i = 0; i < groupInfos.size(); i++)
			groupCombo.addItem(groupInfos.get(i));
		// Preselects the last group given, or report level when groupInfos is empty.
		groupCombo.setSelectedIndex(groupCombo.getItemCount() - 1);
		okBtn = (JButton) d.getElement("okBtn");
		okBtn.addActionListener(this);
		okBtn.setEnabled(functionCombo.getItemCount() > 0);
		cancelBtn = (JButton) d.getElement("cancelBtn");
		cancelBtn.addActionListener(this);
		d.showDialog();
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == okBtn) {
			Object group = groupCombo.getSelectedItem();
			// Only a group entry names a group; report level maps to "".
			String groupBy = group instanceof GroupFldAndSpeFunInfo ? group.toString() : "";
			insertedSummary = TransferTool.createTempUSummary(columnName, (String) functionCombo.getSelectedItem(), groupBy, database);
			isOK = true;
		}
		// OK and Cancel both close; only OK sets isOK and the summary.
		d.getDialog().dispose();
	}

	public boolean isOK() {
		return isOK;
	}

	public JetUSummary getInsertedSummary() {
		return insertedSummary;
	}
}
