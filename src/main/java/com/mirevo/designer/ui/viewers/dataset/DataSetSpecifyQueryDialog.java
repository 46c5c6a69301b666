/*
 * Dialog that asks whether to keep using an existing query or create a new one under a given name.
 * The calls go in order: construct, then setData, which records the database, appends the query
 * name to the "existing" option and proposes the first unused name "QueryN", then show. OK, or
 * Enter in the name field, runs confirm. In new-query mode confirm rejects a blank name or one the
 * database already has. After show returns, the caller reads isClickOk, isCreateNew, getQueryName
 * and isShowModifyQueryPromptDlg.
 */
package com.mirevo.designer.ui.viewers.dataset;

import com.mirevo.designer.util.JDesgResource;

import guitools.swing.dialog.CommonContainer;
import guitools.swing.dialog.ShowMessageDialog;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import jet.universe.JetUDatabase;

public class DataSetSpecifyQueryDialog extends CommonContainer implements
		ActionListener {

	private JRadioButton oldQueryRadio = null;

	private JRadioButton newQueryRadio = null;

	private JLabel queryLabel = null;

	private JCheckBox notShowCheckBox = null;

	private JTextField newQueryNameField = null;

	private JButton okButton = null;

	private JButton cancelButton = null;

	/**
	 * Kept from the constructor but not read anywhere in this class.
	 */
	private Container parent = null;

	private boolean clickOk = false;

	private boolean createNew = false;

	private JetUDatabase dataSource;

	/**
	 * Prefix for proposed new names; a counter is appended to it.
	 */
	private String defaultQueryName = "Query";

	/**
	 * Holds the first free name found by setData.
	 */
	private String newQueryName = null;

	public DataSetSpecifyQueryDialog(Container parent) {
		super(parent);

		this.parent = parent;

		initControls();
	}

	private void initControls() {
		oldQueryRadio = (JRadioButton) simpleContainer
				.getElement("oldQueryRBtn");
		newQueryRadio = (JRadioButton) simpleContainer
				.getElement("newQueryRBtn");
		ButtonGroup buttonGroup = new ButtonGroup();
		buttonGroup.add(oldQueryRadio);
		buttonGroup.add(newQueryRadio);

		queryLabel = (JLabel) simpleContainer.getElement("qryLabel");
		newQueryNameField = (JTextField) simpleContainer
				.getElement("newQueryNameField");
		notShowCheckBox = (JCheckBox) simpleContainer.getElement("notShowCkBox");
		okButton = (JButton) simpleContainer.getElement("okBtn");
		cancelButton = (JButton) simpleContainer.getElement("cancelBtn");

		oldQueryRadio.addActionListener(this);
		newQueryRadio.addActionListener(this);
		okButton.addActionListener(this);
		cancelButton.addActionListener(this);
		newQueryNameField.addActionListener(this);
	}

	public void setData(JetUDatabase database, String queryName) {
		dataSource = database;

		// The radio label becomes its layout text followed by the existing query's name.
		oldQueryRadio.setText(oldQueryRadio.getText() + queryName);

		setQueryMode(true);
		// Tries Query1, Query2 and so on until the database has no queriable by that name. For
		// example, if Query1 and Query2 exist, Query3 is proposed.
		int count = 1;
		do {
			newQueryName = defaultQueryName + count++;
		} while (database.getQueriableByResourceName(newQueryName) != null);
		newQueryNameField.setText(newQueryName);
	}

	public void show() {
		simpleContainer.showDialog();
	}

	/**
	 * true means "use the existing query" and disables the name field. false enables the field,
	 * focuses it, selects its text for overtyping and clears the "don't show" box.
	 */
	private void setQueryMode(boolean queryMode) {
		oldQueryRadio.setSelected(queryMode);
		newQueryRadio.setSelected(!queryMode);
		newQueryNameField.setEnabled(!queryMode);

		if (!queryMode) {
			newQueryNameField.requestFocus();
			newQueryNameField.selectAll();
			notShowCheckBox.setSelected(false);
		}
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		Object source = event.getSource();

		if (source == oldQueryRadio) {
			setQueryMode(true);
		} else if (source == newQueryRadio) {
			setQueryMode(false);
		} else if (source == okButton) {
			confirm();
		} else if (source == cancelButton) {
			simpleContainer.getDialog().dispose();
		} else if (source == newQueryNameField) {
			confirm();
		}
	}

	private void confirm() {
		if (newQueryRadio.isSelected()) {
			// The name is trimmed, so a name of only spaces counts as empty and shows the
			// null-name message.
			if (getQueryName().length() == 0) {
				ShowMessageDialog.showMessageDialog(simpleContainer
						.getDialog(), JDesgResource.getMessage("Message_of_null"));
			} else if (dataSource.getQueriableByResourceName(getQueryName()) != null) {
				ShowMessageDialog.showMessageDialog(simpleContainer
						.getDialog(), JDesgResource.getMessage("Message_of_have"));
			} else {
				// The dialog closes only on a valid choice; cancelling leaves both clickOk and
				// createNew false.
				clickOk = true;
				createNew = true;
				simpleContainer.getDialog().dispose();
			}
		} else {
			// Keeping the existing query skips all name validation.
			clickOk = true;
			createNew = false;
			simpleContainer.getDialog().dispose();
		}
	}

	public String getQueryName() {
		return newQueryNameField.getText().trim();
	}

	public boolean isClickOk() {
		return clickOk;
	}

	public boolean isCreateNew() {
		return createNew;
	}

	/**
	 * Returns true unless the "don't show again" box is checked; choosing new-query mode unchecks
	 * it.
	 */
	public boolean isShowModifyQueryPromptDlg() {
		return !notShowCheckBox.isSelected();
	}
}
