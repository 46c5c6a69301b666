/*
 * Lists the data sources of the current universe and lets the user pick one, with the given name
 * selected at the start. initControls fills the list and wires the buttons, and then the
 * constructor shows the dialog. OK stores the selection and sets success, while Cancel only
 * closes. The caller reads getDataSourceName and isSuccess afterwards.
 */
package com.mirevo.designer.ui.dialogs.share;

import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.util.JDesgResource;

import guitools.swing.dialog.CommonContainer;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import jet.universe.JetUDatabase;

public class SelectDataSourceDialog extends CommonContainer implements ActionListener {

	private JDialog dialog = null;
	private boolean success = false;
	
	private JScrollPane datasourceScrollPane;
	private JList datasourceList;
	private DefaultListModel listModel;
	private JButton okButton, cancelButton;
	
	private String dataSourceName;
	
	public SelectDataSourceDialog(Container parent, String dsName) {
		super(parent);
		this.dataSourceName = dsName;
		initControls();
		// dialog is read after initControls and before showDialog, because actionPerformed
		// disposes it.
		dialog = simpleContainer.getDialog();
		simpleContainer.showDialog();
	}
	
	public void initControls() {

		datasourceScrollPane = (JScrollPane) simpleContainer.getElement("datasourceSPane");
		datasourceScrollPane.setBorder(BorderFactory.createLoweredBevelBorder());

		datasourceList = (JList) simpleContainer.getElement("datasourceSPane.datasourceList");
		listModel = new DefaultListModel();
		// The list is filled before the selection listener is attached, so selecting the initial
		// name does not reach the listener while okButton is still null.
		initList();
		datasourceScrollPane.setViewportView(datasourceList);
		datasourceList.addListSelectionListener(new ListSelectionListener() {
			
			public void valueChanged(ListSelectionEvent e) {
				JList source = (JList) e.getSource();
				okButton.setEnabled(source.getSelectedValue() != null);
			}
		});

		okButton = (JButton) simpleContainer.getElement("okBtn");
		cancelButton = (JButton) simpleContainer.getElement("cancelBtn");
		// OK starts enabled only if the initial name matched a list entry.
		okButton.setEnabled((datasourceList.getSelectedValue() != null));
		
		okButton.addActionListener(this);
		cancelButton.addActionListener(this);
	}

	/**
	 * A database with an empty resource name is listed under the localized default label, and that
	 * label is what OK returns for it.
	 */
	public void initList() {
		String name;
		Vector datasources = DataInfo.getCurUniverse().getAllDatabases();
		for (int i = 0; i < datasources.size(); i++) {
			name = ((JetUDatabase) datasources.elementAt(i)).getResourceName();
			name = (name.equals("")) ? JDesgResource.getMessage("DEFAULT") : name;
			listModel.addElement(name);
		}
		datasourceList.setModel(listModel);
		//set selected value
		datasourceList.setSelectedValue(dataSourceName, true);
	}
	
	public void actionPerformed(ActionEvent evt) {
		Object comp = evt.getSource();
		if (comp == okButton) {
			dataSourceName = (String) datasourceList.getSelectedValue();
			success = true;
			dialog.dispose();
		} else if (comp == cancelButton) {
			success = false;
			dialog.dispose();
		} 
	}

	/**
	 * Returns the name passed in unless OK was pressed, in which case it returns the selected
	 * entry.
	 */
	public String getDataSourceName() {
		return this.dataSourceName;
	}
	
	public boolean isSuccess() {
		return this.success;
	}
}
