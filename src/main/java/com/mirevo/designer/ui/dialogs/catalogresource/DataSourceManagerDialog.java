/*
 * Lists the non-default data-source drivers held by UDSDriverManager and lets the user add, edit
 * and remove them. Add and Edit open DataSourceEditorDialog on a UDSDriver and update the manager
 * and the list only when that dialog reports OK. The list model holds driver names that mirror the
 * manager, so each action updates both. OK saves through UDSManager, and Cancel calls
 * UDSDriverManager.rollback instead of saving.
 */
package com.mirevo.designer.ui.dialogs.catalogresource;

import com.mirevo.designer.ui.catalogresource.UDSManager;

import guitools.swing.dialog.CommonContainer;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import jet.universe.dsdriver.UDSDriver;
import jet.universe.dsdriver.UDSDriverManager;

/**
 * Driver manager dialog
 * 
 */

public class DataSourceManagerDialog extends CommonContainer implements
		ActionListener {
	private JDialog dialog = null;

	// action buttons
	private JButton addButton = null, removeButton = null, editButton = null,
			okButton = null, cancelButton = null;
	private JList sourceList;
	private JScrollPane sourceScrollPane = null;
	private DefaultListModel listModel;
	private UDSManager manager = new UDSManager();

	/**
	 * Constructor
	 * 
	 * @param parentContainer
	 *            parent container
	 */
	public DataSourceManagerDialog(Container parentContainer) {
		super(parentContainer);
		initComponents();
		populateList();
		simpleContainer.showDialog();
	}

	/**
	 * Initialize components
	 */
	private void initComponents() {
		// The dialog is taken before any editor is opened because it is passed as the parent of
		// each DataSourceEditorDialog.
		dialog  = simpleContainer.getDialog();
		sourceScrollPane = (JScrollPane) simpleContainer
				.getElement("dsmanagerSPane");
		sourceScrollPane.setBorder(BorderFactory.createLoweredBevelBorder());

		addButton = (JButton) simpleContainer.getElement("addBtn");
		addButton.setEnabled(true);
		addButton.addActionListener(this);

		removeButton = (JButton) simpleContainer.getElement("removeBtn");
		removeButton.setEnabled(false);
		removeButton.addActionListener(this);

		editButton = (JButton) simpleContainer.getElement("editBtn");
		editButton.setEnabled(false);
		editButton.addActionListener(this);

		okButton = (JButton) simpleContainer.getElement("okBtn");
		okButton.setEnabled(true);
		okButton.addActionListener(this);

		cancelButton = (JButton) simpleContainer.getElement("cancelBtn");
		cancelButton.setEnabled(true);
		cancelButton.addActionListener(this);

		sourceList = (JList) simpleContainer
				.getElement("dsmanagerSPane.sourceList");
		sourceList.addMouseListener(new MouseAdapter() {
				public void mousePressed(MouseEvent evt) {
					// A double-click on a non-empty list opens the editor for the selected name,
					// the same as pressing Edit.
					if ((evt.getClickCount() == 2)
							&& (sourceList.getModel().getSize() > 0)) {
						onEdit();
					}
				}
			});
		sourceList.addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				// Remove and Edit are usable only while a row is selected; index -1 means no
				// selection.
				boolean bEnable = (sourceList.getSelectedIndex() >= 0);
				removeButton.setEnabled(bEnable);
				editButton.setEnabled(bEnable);
			}
		});
		listModel = new DefaultListModel();
		sourceList.setModel(listModel);
	}

	/**
	 * Populate driver list from driver manager
	 */
	private void populateList() {
		Vector pVector = UDSDriverManager.getDrivers();
		int vsize = pVector.size();
		boolean bIsListPopulated = false;
		for (int i = 0; i < vsize; i++) {
			UDSDriver pDriver = (UDSDriver) pVector.elementAt(i);
			// Default drivers are left out of the list, so they cannot be edited or removed here.
			if (!pDriver.isDefaultDriver()) {
				String sDriverName = pDriver.getDriverName();
				listModel.addElement(sDriverName);
				bIsListPopulated = true;
			}
		}
		// When at least one name was listed, the first row is selected so that Edit and Remove
		// work at once.
		if (bIsListPopulated == true) {
			sourceList.setSelectedIndex(0);
			removeButton.setEnabled(true);
			editButton.setEnabled(true);
		}
	}

	/**
	 * Action dispatcher
	 */
	public void actionPerformed(ActionEvent evt) {
		Object evtObject = evt.getSource();
		if (evtObject == okButton) {
			onOk();
		} else if (evtObject == cancelButton)
			onCancel();
		else if (evtObject == addButton)
			onAdd();
		else if (evtObject == removeButton)
			onRemove();
		else if (evtObject == editButton)
			onEdit();
	}		// OK button pressed from driver managed dialog

	private void onOk() {
		manager.save();
		dialog.dispose();
	}

	// Cancel button pressed from driver managed dialog
	private void onCancel() {
		UDSDriverManager.rollback();
		dialog.dispose();
	}

	// Add button pressed from driver managed dialog
	private void onAdd() {
		UDSDriver pNewDriver = new UDSDriver();
		DataSourceEditorDialog pDriverEditor = new DataSourceEditorDialog(
				dialog, pNewDriver, true);
		// The new driver enters the manager only after the editor accepts it. Its name goes to the
		// end of the list, but the selection moves to row 0.
		if (pDriverEditor.isOKClick()) {
			UDSDriverManager.addDriver(pNewDriver);
			listModel.addElement(pNewDriver.getDriverName());
			sourceList.setSelectedIndex(0);
			removeButton.setEnabled(true);
			editButton.setEnabled(true);
		}
	}

	// Remove button pressed from driver managed dialog
	private void onRemove() {
		String sDriverName = (String) sourceList.getSelectedValue();
		if (sDriverName != null) {
			// The driver is removed from the manager by its name, the same string shown in the
			// list.
			UDSDriverManager.removeDriver(sDriverName);
			listModel.removeElement(sDriverName);
			sourceList.repaint();
			// After removal the first remaining row is selected; an empty list disables Remove and
			// Edit.
			if (listModel.getSize() > 0)
				sourceList.setSelectedIndex(0);
			else {
				removeButton.setEnabled(false);
				editButton.setEnabled(false);
			}
		}
	}

	// Edit button pressed from driver managed dialog
	private void onEdit() {
		String sDriverName = (String) sourceList.getSelectedValue();
		// The editor receives the manager's own driver object, so accepted changes, including a
		// new name, are already on it.
		UDSDriver pDriver = UDSDriverManager.getDriverByName(sDriverName);
		DataSourceEditorDialog pDriverEditor = new DataSourceEditorDialog(
				dialog, pDriver, false);
		if (pDriverEditor.isOKClick()) {
			int nSelected = sourceList.getSelectedIndex();
			// The old name is replaced at the same index, so the entry keeps its place after a
			// rename. For example, renaming row 2 from "A" to "B" removes "A" and inserts "B" at
			// index 2.
			listModel.removeElement(sDriverName);
			listModel.insertElementAt(pDriver.getDriverName(), nSelected);
			if (listModel.getSize() > 0)
				sourceList.setSelectedIndex(nSelected);
			else {
				removeButton.setEnabled(false);
				editButton.setEnabled(false);
			}
		}
	}
}
