package com.mirevo.designer.ui.dialogs.wizard;

import com.mirevo.designer.util.JDesgResource;

import guitools.swing.dialog.CommonContainer;
import guitools.swing.dialog.ShowMessageDialog;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

import jet.report.JRObjectTemplate;
import jet.udo.UDOManager;

/**
 * Lets the user pick one of the registered user-defined objects to insert; OK makes a new object
 * of the chosen one's template class. The dialog is modal and shows from the constructor.
 */
public class InsertUDODialog extends CommonContainer implements ActionListener {
	private JList udoList;
	private Vector udos;
	private JButton okBtn;
	private JButton cancelBtn;
	private JRObjectTemplate udo;
	private boolean clickOk = false;

	public InsertUDODialog(Container parent) {
		super(parent);
		// List rows follow the order of udos, so a list index is also an index into udos.
		udos = UDOManager.getUDO();
		DefaultListModel model = new DefaultListModel();
		for (int i = 0; i < udos.size(); i++)
			model.addElement(((UDOManager.UDO) udos.get(i)).getName());
		udoList = new JList(model);
		udoList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		if (model.size() > 0)
			udoList.setSelectedIndex(0);
		((JScrollPane) d.getElement("udoSPane")).setViewportView(udoList);
		okBtn = (JButton) d.getElement("okBtn");
		okBtn.addActionListener(this);
		cancelBtn = (JButton) d.getElement("cancelBtn");
		cancelBtn.addActionListener(this);
		d.showDialog();
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == okBtn) {
			int index = udoList.getSelectedIndex();
			// With nothing selected, as when no objects are registered, OK does nothing and the
			// dialog stays open.
			if (index < 0)
				return;
			UDOManager.UDO chosen = (UDOManager.UDO) udos.get(index);
			try {
				// Any failure, including a template class that is not a JRObjectTemplate, is
				// reported, and the dialog stays open.
				udo = (JRObjectTemplate) Class.forName(chosen.getTemplate()).newInstance();
			} catch (Exception ex) {
				ShowMessageDialog.showMessageDialog(d.getDialog(), JDesgResource.getMessage("RPT_UDO_LOAD_FAILED", chosen.getName()));
				return;
			}
			clickOk = true;
		}
		d.getDialog().dispose();
	}

	public boolean isClickOk() {
		return clickOk;
	}

	public JRObjectTemplate getUDO() {
		return udo;
	}
}
