/*
 * Provides a search dialog for locating documents under a folder path by title, description or
 * both. Find is enabled only while both the key field and the look-in field hold non-blank text,
 * which caretUpdate rechecks on every caret change in either field. Find passes the dialog's
 * options to the registered DocumentListener, then fills the result list with each match's
 * locator. Selecting a result hands that locator back to the same listener, so addListener must be
 * called before Find or any selection.
 */
package com.mirevo.designer.ui.dialogs.document;

import com.mirevo.designer.ui.viewers.document.DocumentListener;
import com.mirevo.designer.util.JDesgResource;

import guitools.swing.dialog.CommonContainer;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import jet.universe.JetUDocNode;

public class SearchReportDialog extends CommonContainer implements ActionListener, ListSelectionListener, CaretListener {

	private JDialog dialog = null;
	private JTextField keyField = null;
	private JComboBox byComboBox = null;
	private JCheckBox folderCheckBox = null;
	private JCheckBox reportCheckBox = null;
	private JTextField lookInField = null;
	private JCheckBox matchCaseCheckBox = null;
	private JCheckBox inSubfolderCheckBox = null;
	private JScrollPane resultScrollPane = null;
	private JList resultList = null;
	private JButton findButton = null;
	private JButton cancelButton = null;
	private JButton newSearchButton = null;
	/**
	 * Kept so that reset can put the look-in field back to the path the dialog opened with.
	 */
	private String initialLookIn = null;
	/**
	 * Stays null until addListener is called; search and valueChanged both call it without a null
	 * check.
	 */
	private DocumentListener documentListener = null;
	private DefaultListModel resultModel = null;


	private Container parent = null;

	public SearchReportDialog(Container parent, String initialLookIn) {
		super(parent);
		this.parent = parent;
		this.initialLookIn = initialLookIn;
		initComponents();
	}

	private void initComponents() {

		dialog = d.getDialog();

		keyField = (JTextField)d.getElement("keyField");
		// Caret listeners on the key and look-in fields drive caretUpdate, which enables or
		// disables Find.
		keyField.addCaretListener(this);

		byComboBox = (JComboBox)d.getElement("byCbBox");

		folderCheckBox = (JCheckBox)d.getElement("folderCkBox");
		reportCheckBox = (JCheckBox)d.getElement("reportCkBox");
		reportCheckBox.setSelected(true);
		lookInField = (JTextField)d.getElement("lookinField");
		lookInField.setText(initialLookIn);
		lookInField.addCaretListener(this);

		matchCaseCheckBox = (JCheckBox)d.getElement("matchcaseCkBox");

		inSubfolderCheckBox = (JCheckBox)d.getElement("insubfolderCkBox");
		inSubfolderCheckBox.setSelected(true);
		resultScrollPane = (JScrollPane)d.getElement("resultSPane");
		resultScrollPane.setBorder(BorderFactory.createLoweredBevelBorder());
		resultList = (JList)d.getElement("resultSPane.resultList");
		resultModel = new DefaultListModel();
		resultList.setModel(resultModel);
		resultList.addListSelectionListener(this);

		findButton = (JButton)d.getElement("findBtn");
		findButton.addActionListener(this);
		// Find starts disabled because the key field is empty; only caretUpdate or reset changes
		// this.
		findButton.setEnabled(false);
		cancelButton = (JButton)d.getElement("cancelBtn");
		cancelButton.addActionListener(this);

		newSearchButton = (JButton)d.getElement("newsearchBtn");
		newSearchButton.addActionListener(this);
	}

	public void actionPerformed(ActionEvent actionEvent) {
		Object source = actionEvent.getSource();
		if (source.equals(findButton)) {
			search();
		}
		else if (source.equals(cancelButton)) {
			dialog.dispose();
		}
		else if (source.equals(newSearchButton)) {
			reset();
		}
	}

	private void search() {

		String keyStr = keyField.getText().trim();

		String path = lookInField.getText().trim();
		// The search call takes an ignore-case flag, so the Match Case box is inverted here.
		boolean isIgnoreCase = !matchCaseCheckBox.isSelected();
		boolean isSubfolders = inSubfolderCheckBox.isSelected();
		boolean isSearchFolder = folderCheckBox.isSelected();
		boolean isSearchFile = reportCheckBox.isSelected();

		boolean isTitle = false;
		boolean isDescription = false;
		// Index 0 searches titles, 1 descriptions and 2 both; any other index, such as -1 with no
		// selection, leaves both flags false.
		switch (byComboBox.getSelectedIndex()) {
		case 0:
			isTitle = true;
			break;
		case 1:
			isDescription = true;
			break;
		case 2:
			isTitle = true;
			isDescription = true;
			break;
		}

		Vector matchVct = null;

		matchVct = documentListener.searchInFolder(keyStr, path, isIgnoreCase, isSubfolders, isSearchFolder, isSearchFile, isTitle, isDescription);

		// Earlier results are cleared before the new set is added, so the list holds one search at
		// a time.
		resultModel.removeAllElements();
		// A null result is counted as zero matches and handled the same way as an empty Vector.
		int matchAmount = matchVct == null ? 0 : matchVct.size();
		if (matchAmount == 0) {
			// On no match, the list shows a single message entry and the method returns.
			resultModel.addElement(JDesgResource.getMessage("CAT_MANAGE_REPORT_SEARCH"));
			return;
		}

		for (int index = 0; index < matchAmount; index++) {
			// Each match must be a JetUDocNode, or the cast throws ClassCastException; its locator
			// string is what valueChanged later passes to showCurDoc.
			resultModel.addElement(((JetUDocNode)matchVct.elementAt(index)).getLocator());
		}
	}

	private void reset() {
		// Restores the opening look-in path, disables Find, empties the results and returns focus
		// to a cleared key field.
		lookInField.setText(initialLookIn);
		findButton.setEnabled(false);
		resultModel.removeAllElements();
		keyField.setText("");
		keyField.requestFocus();
	}

	public void valueChanged(ListSelectionEvent listSelectionEvent) {
		// The selected entry is cast to String, because the list model holds only locator strings
		// or the no-match message.
		documentListener.showCurDoc((String)resultList.getSelectedValue());
	}

	public void show() {
		d.showDialog();
	}

	public void addListener(DocumentListener dListener) {
		documentListener = dListener;
	}

	public void caretUpdate(CaretEvent caretEvent) {
		// Leading and trailing whitespace is trimmed first, so a field holding only spaces counts
		// as empty.
		if ((keyField.getText().trim().length() > 0) && (lookInField.getText().trim().length() > 0)) {
			findButton.setEnabled(true);
		}
		else {
			findButton.setEnabled(false);
		}
	}
}
