package com.mirevo.designer.ui.dialogs.businesslogic;

import com.mirevo.designer.ui.catalogresource.businesslogic.IBLCreator;
import com.mirevo.designer.util.JDesgResource;

import guitools.swing.dialog.CommonContainer;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import jet.universe.JetUDemandQuery;
import jet.universe.JetUJoinPath;
import jet.universe.businesslogic.JBusinessLogic;
import toolkit.db.PsqlJoin;

/**
 * Edits the join paths of a business logic: a path can be renamed or removed, and a join taken
 * out of a path. Edits change the paths in place; the caller keeps copies to restore on Cancel.
 * The dialog is modal and shows from the constructor.
 */
public class EditPathDialog extends CommonContainer implements ActionListener, ListSelectionListener {
	private JetUDemandQuery query;
	private JList pathList;
	private DefaultListModel pathModel = new DefaultListModel();
	private JList joinList;
	private DefaultListModel joinModel = new DefaultListModel();
	private JButton renamePathBtn;
	private JButton removePathBtn;
	private JButton removeJoinBtn;
	private JButton okBtn;
	private JButton cancelBtn;
	private boolean isOK = false;

	public EditPathDialog(Container parent, JBusinessLogic businessLogic, IBLCreator blCreator) {
		super(parent);
		// The business logic's query must be a JetUDemandQuery, or this cast throws.
		query = (JetUDemandQuery) businessLogic.getQuery();
		pathList = new JList(pathModel);
		pathList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		pathList.addListSelectionListener(this);
		((JScrollPane) d.getElement("pathSPane")).setViewportView(pathList);
		joinList = new JList(joinModel);
		joinList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		joinList.addListSelectionListener(this);
		((JScrollPane) d.getElement("joinSPane")).setViewportView(joinList);
		renamePathBtn = (JButton) d.getElement("renamePathBtn");
		renamePathBtn.addActionListener(this);
		removePathBtn = (JButton) d.getElement("removePathBtn");
		removePathBtn.addActionListener(this);
		removeJoinBtn = (JButton) d.getElement("removeJoinBtn");
		removeJoinBtn.addActionListener(this);
		okBtn = (JButton) d.getElement("okBtn");
		okBtn.addActionListener(this);
		cancelBtn = (JButton) d.getElement("cancelBtn");
		cancelBtn.addActionListener(this);
		// The lists are filled before showDialog, because the dialog shows from the constructor.
		refreshPaths();
		d.showDialog();
	}

	private void refreshPaths() {
		// Clearing the model drops the path selection, so after a refresh no path is selected, the
		// join list is empty and the path buttons are disabled.
		pathModel.clear();
		Vector paths = query.getJoinPathes();
		for (int i = 0; i < paths.size(); i++)
			pathModel.addElement(((JetUJoinPath) paths.get(i)).getName());
		refreshJoins();
	}

	private JetUJoinPath selectedPath() {
		int index = pathList.getSelectedIndex();
		// A list index equals the index in getJoinPathes only because refreshPaths fills the model
		// in that order; any change to the paths needs refreshPaths afterwards.
		return index < 0 ? null : (JetUJoinPath) query.getJoinPathes().get(index);
	}

	private void refreshJoins() {
		joinModel.clear();
		JetUJoinPath path = selectedPath();
		PsqlJoin[] joins = path == null ? null : path.getJoins();
		// A path whose joins are null shows an empty join list.
		for (int i = 0; joins != null && i < joins.length; i++)
			joinModel.addElement(joins[i].name);
		updateButtons();
	}

	private void updateButtons() {
		renamePathBtn.setEnabled(selectedPath() != null);
		removePathBtn.setEnabled(selectedPath() != null);
		removeJoinBtn.setEnabled(joinList.getSelectedIndex() >= 0);
	}

	@Override
	public void valueChanged(ListSelectionEvent e) {
		// Only the final selection event is handled, not those fired while the selection is still
		// changing.
		if (e.getValueIsAdjusting())
			return;
		if (e.getSource() == pathList)
			refreshJoins();
		else
			updateButtons();
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		Object source = e.getSource();
		JetUJoinPath path = selectedPath();
		if (source == renamePathBtn && path != null) {
			String name = JOptionPane.showInputDialog(d.getDialog(), JDesgResource.getLabel("Path_Name"), path.getName());
			// A rename is dropped without a message when cancelled, blank, or already used by a
			// path, including this path's own unchanged name.
			if (name != null && name.trim().length() > 0 && query.getJoinPath(name.trim()) == null) {
				path.setName(name.trim());
				refreshPaths();
			}
		} else if (source == removePathBtn && path != null) {
			query.removeJoinPath(path.getName());
			refreshPaths();
		} else if (source == removeJoinBtn && path != null && joinList.getSelectedValue() != null) {
			// The join is removed by the name the list shows.
			path.removeJoin((String) joinList.getSelectedValue());
			refreshJoins();
		} else if (source == okBtn) {
			isOK = true;
			d.getDialog().dispose();
		} else if (source == cancelBtn) {
			// Cancel does not undo the removals and renames already made on the paths; only isOK
			// stays false.
			d.getDialog().dispose();
		}
	}

	public boolean isOK() {
		return isOK;
	}
}
