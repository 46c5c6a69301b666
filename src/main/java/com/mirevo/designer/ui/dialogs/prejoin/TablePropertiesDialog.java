/*
 * Lets the user move table names between a shown list and a hidden list, both loaded from the keys
 * of the parent BLJoinPathEditDialog's show and hide tables. Add moves the selected shown tables
 * to the hidden list, and Remove moves them back. OK disposes the internal frame of each hidden
 * table, passes the shown names to the parent's showTales and closes; Cancel closes with no
 * change. The Add and Remove buttons are enabled from list selection in valueChanged.
 */
package com.mirevo.designer.ui.dialogs.prejoin;

import com.mirevo.designer.ui.catalogresource.businesslogic.IBLCreator;

import guitools.swing.dialog.CommonContainer;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import jet.universe.businesslogic.JBusinessLogic;

/**
 * Lets the user move tables between the shown and the hidden list of the join path editor.
 */

public class TablePropertiesDialog extends CommonContainer implements ActionListener, ListSelectionListener {
	private JDialog					dialog			= null;

	private JBusinessLogic			businessLogic;
	private IBLCreator				blCreator;
	private JScrollPane				showTablesPane	= null;

	private JList					showTablesList	= null;

	private DefaultListModel		showTablesModel	= null;

	private JScrollPane				hideTablesPane	= null;

	private JList					hideTablesList	= null;

	private DefaultListModel		hideTablesModel	= null;

	private BLJoinPathEditDialog	editDialog		= null;

	private JButton					cancelButton	= null;

	private JButton					okButton		= null;

	private JButton					addButton		= null;

	private JButton					removeButton	= null;

	private Hashtable				showTables		= new Hashtable();

	private Hashtable				hideTables		= new Hashtable();

	public TablePropertiesDialog(Container parent, JBusinessLogic businessLogic, IBLCreator blCreator) {
		super(parent);
		// The parent must be the BLJoinPathEditDialog whose tables are edited, or this cast fails.
		editDialog = (BLJoinPathEditDialog) parent;
		this.businessLogic = businessLogic;
		this.blCreator = blCreator;
		loadTables();
		// loadTables runs first so the lists, buttons and listeners exist before the dialog
		// appears.
		d.showDialog();
	}

	private void loadTables() {
		dialog = d.getDialog();
		showTablesPane = (JScrollPane) d.getElement("showorhidePane.showtablesSPane");
		hideTablesPane = (JScrollPane) d.getElement("showorhidePane.hidetablesSPane");
		showTablesModel = new DefaultListModel();
		// Only the keys enter the list model as table names; the map values are not used here.
		this.showTables = editDialog.getAllShowTables();
		for (Enumeration enumeration = this.showTables.keys(); enumeration.hasMoreElements();) {
			Object o = enumeration.nextElement();
			showTablesModel.addElement(o);
		}
		showTablesList = new JList(showTablesModel);
		showTablesList.addListSelectionListener(this);
		showTablesPane.setViewportView(showTablesList);
		hideTablesModel = new DefaultListModel();

		this.hideTables = editDialog.getAllHideTables();
		for (Enumeration enumeration = this.hideTables.keys(); enumeration.hasMoreElements();) {
			Object o = enumeration.nextElement();
			hideTablesModel.addElement(o);
		}
		hideTablesList = new JList(hideTablesModel);
		hideTablesList.addListSelectionListener(this);
		hideTablesPane.setViewportView(hideTablesList);
		cancelButton = (JButton) d.getElement("cancelBtn");
		okButton = (JButton) d.getElement("okBtn");
		addButton = (JButton) d.getElement("showorhidePane.addBtn");
		removeButton = (JButton) d.getElement("showorhidePane.removeBtn");
		// Both buttons start disabled and are switched on by valueChanged once their list has a
		// selection.
		addButton.setEnabled(false);
		removeButton.setEnabled(false);
		cancelButton.addActionListener(this);
		okButton.addActionListener(this);
		addButton.addActionListener(this);
		removeButton.addActionListener(this);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		Object ob = e.getSource();
		if (ob == cancelButton) {
			dialog.dispose();
		} else if (ob == okButton) {
			applyChanges();
		} else if (ob == addButton) {
			hideSelectedTables();
		} else if (ob == removeButton) {
			showSelectedTables();
		}
	}

	/**
	 * Moves every selected entry, then disables Add until the next selection enables it again.
	 */
	private void hideSelectedTables() {
		Object[] selected = showTablesList.getSelectedValues();

		for (int i = 0; i < selected.length; i++) {
			hideTablesModel.addElement(selected[i]);
			showTablesModel.removeElement(selected[i]);
		}
		addButton.setEnabled(false);
	}

	private void showSelectedTables() {
		Object[] selected = hideTablesList.getSelectedValues();
		for (int i = 0; i < selected.length; i++) {
			showTablesModel.addElement(selected[i]);
			hideTablesModel.removeElement(selected[i]);
		}
		removeButton.setEnabled(false);
	}

	/**
	 * Frames are found by each entry's toString name; a hidden table with no frame is skipped.
	 */
	private void applyChanges() {
		JInternalFrame tableFrame = null;
		for (int i = 0; i < hideTablesModel.getSize(); i++) {
			tableFrame = editDialog.getFrameBy(hideTablesModel.getElementAt(i).toString());
			if (tableFrame != null) {
				tableFrame.dispose();
			}
		}
		Vector frames = new Vector(showTablesModel.getSize());
		// The shown names go to showTales in their current list order.
		for (int i = 0; i < showTablesModel.getSize(); i++) {
			frames.addElement(showTablesModel.getElementAt(i));
		}
		editDialog.showTales(frames);
		dialog.dispose();
	}

	@Override
	public void valueChanged(ListSelectionEvent e) {
		if (e.getSource() == showTablesList) {
			JInternalFrame tableFrame = null;
			Object selected = showTablesList.getSelectedValue();
			if (selected != null) {
				// Add is enabled when the table has no frame or its frame is closable; only the
				// first selected value is checked, though Add moves all selected entries.
				tableFrame = editDialog.getFrameBy(selected.toString());
				if (tableFrame != null) {
					addButton.setEnabled(tableFrame.isClosable());
				} else {
					addButton.setEnabled(true);
				}
			} else {
				addButton.setEnabled(false);
			}
		} else if (e.getSource() == hideTablesList) {
			// Remove is enabled whenever the hidden list has any selection.
			removeButton.setEnabled(hideTablesList.getSelectedValue() != null);
		}
	}
}
