/*
 * Shows a dialog for editing the preview's maximum row count and rows per page, both kept as
 * static fields on PsqlQuery. The constructor wires controls looked up by name from the inherited
 * container and only then shows the dialog. Leaving a number field blank or at "0" puts the
 * current PsqlQuery value back. OK parses both fields into those statics and marks the dialog
 * confirmed, while Cancel just disposes it. The two radio buttons keep isAll in step and switch
 * whether the max-records field can be edited.
 */
package com.mirevo.designer.queryeditor;

import guitools.swing.component.common.JIntegerField;
import guitools.swing.dialog.CommonContainer;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import toolkit.db.PsqlQuery;

public class PreviewOptionDialog extends CommonContainer implements
		FocusListener, ActionListener, ItemListener {

	// internal
	private JDialog dialog = null;
	/**
	 * Set only on OK, so closing the dialog any other way leaves it false.
	 */
	private boolean confirmed = false;

	// controls
	private JButton okButton, cancelButton;
	private JRadioButton maxRecordsButton, allButton;
	public JIntegerField maxSize, pageSize;
	/**
	 * Public result read after the dialog closes; it is not written back to PsqlQuery here.
	 */
	public boolean isAll = false;

	public PreviewOptionDialog(Container cont, PsqlQuery query) {
		super(cont);
		// Controls must be looked up and given listeners and values before showDialog, or the
		// dialog would appear unwired.
		initControls();
		dialog = simpleContainer.getDialog();
		simpleContainer.showDialog();
	}

	private void initControls() {
		okButton = (JButton) simpleContainer.getElement("okBtn");
		okButton.addActionListener(this);

		cancelButton = (JButton) simpleContainer.getElement("cancelBtn");
		cancelButton.addActionListener(this);

		((JPanel) simpleContainer.getElement("rangePanel")).setBorder(BorderFactory
				.createTitledBorder("Range"));

		ButtonGroup bgroup = new ButtonGroup();
		maxRecordsButton = (JRadioButton) simpleContainer
				.getElement("rangePanel.maxrecordsRBtn");
		// isAll is still false here, so max-records starts selected and all unselected.
		maxRecordsButton.setSelected(!isAll);
		maxRecordsButton.addItemListener(this);
		allButton = (JRadioButton) simpleContainer.getElement("rangePanel.allRBtn");
		allButton.setSelected(isAll);
		allButton.addItemListener(this);
		bgroup.add(maxRecordsButton);
		bgroup.add(allButton);

		maxSize = (JIntegerField) simpleContainer.getElement("maxrecordsTField");
		maxSize.setText(Integer.toString(PsqlQuery.maxSize));
		// With the initial state this enables the field; later changes come from itemStateChanged.
		maxSize.setEnabled(!allButton.isSelected());
		maxSize.addFocusListener(this);

		pageSize = (JIntegerField) simpleContainer.getElement("perpageTField");
		pageSize.setText(Integer.toString(PsqlQuery.pageSize));
		pageSize.addFocusListener(this);
	}

	@Override
	public void focusGained(FocusEvent e) {
	}

	@Override
	public void focusLost(FocusEvent e) {
		Object obj = e.getSource();
		if (obj == maxSize) {
			String sz = maxSize.getText().trim();
			// For example, clearing the field or typing "0" restores the current PsqlQuery.maxSize
			// text.
			if (sz.equals("") || sz.equals("0"))
				maxSize.setText(Integer.toString(PsqlQuery.maxSize));
		} else if (obj == pageSize) {
			String sz = pageSize.getText().trim();
			if (sz.equals("") || sz.equals("0"))
				pageSize.setText(Integer.toString(PsqlQuery.pageSize));
		}
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		Object obj = e.getSource();
		if (obj == okButton) {
			// These become shared statics, so the next dialog opens with the values just
			// confirmed.
			PsqlQuery.maxSize = Integer.parseInt(maxSize.getText().trim());
			PsqlQuery.pageSize = Integer.parseInt(pageSize.getText().trim());

			confirmed = true;
			dialog.dispose();
		} else if (obj == cancelButton) {
			dialog.dispose();
		}
	}

	public boolean isOK() {
		return confirmed;
	}

	@Override
	public void itemStateChanged(ItemEvent e) {
		Object obj = e.getSource();
		// Choosing "all" fires two events: maxRecordsButton deselected sets isAll true, then
		// allButton selected sets it true again and disables maxSize.
		if (obj == maxRecordsButton)
			isAll = !maxRecordsButton.isSelected();
		else if (obj == allButton) {
			isAll = allButton.isSelected();
			maxSize.setEnabled(!isAll);
		}
	}
}
