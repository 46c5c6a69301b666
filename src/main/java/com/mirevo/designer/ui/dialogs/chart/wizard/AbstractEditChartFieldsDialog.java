package com.mirevo.designer.ui.dialogs.chart.wizard;

import com.mirevo.designer.convert.tools.EDataSetModel;
import com.mirevo.designer.ui.defwizard.IWizardType;

import guitools.swing.dialog.CommonContainer;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

import jet.universe.JetUQueriable;
import jet.universe.JetUResourceEntity;

/**
 * Lets the user choose fields of the chart's data set, for a chart control option of the wizard.
 */
public abstract class AbstractEditChartFieldsDialog extends CommonContainer implements ActionListener {
	protected IWizardType wizardType;
	protected EDataSetModel dataSetModel;
	private JList fieldList;
	private JButton okBtn;
	private JButton cancelBtn;
	/**
	 * Refilled in place on each OK, so a reference from getSelectedFields sees later choices.
	 */
	private Vector selectedFields = new Vector();
	private boolean clickOk = false;

	protected AbstractEditChartFieldsDialog(Container parent, IWizardType wizardType, EDataSetModel dataSetModel) {
		super(parent);
		this.wizardType = wizardType;
		this.dataSetModel = dataSetModel;
		DefaultListModel model = new DefaultListModel();
		// Without a data set or queriable the list is empty. Only resource entities are listed, by
		// their resource name.
		JetUQueriable queriable = dataSetModel == null ? null : dataSetModel.getUQueriable();
		Vector children = queriable == null ? null : queriable.getChildren();
		for (int i = 0; children != null && i < children.size(); i++)
			if (children.get(i) instanceof JetUResourceEntity)
				model.addElement(((JetUResourceEntity) children.get(i)).getResourceNameString());
		fieldList = new JList(model);
		fieldList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		((JScrollPane) d.getElement("fieldSPane")).setViewportView(fieldList);
		okBtn = (JButton) d.getElement("okBtn");
		okBtn.addActionListener(this);
		cancelBtn = (JButton) d.getElement("cancelBtn");
		cancelBtn.addActionListener(this);
	}

	public void show() {
		d.showDialog();
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == okBtn) {
			// The selection is copied only on OK. Cancel keeps the earlier selection and leaves
			// clickOk as it was.
			Object[] values = fieldList.getSelectedValues();
			selectedFields.clear();
			for (int i = 0; i < values.length; i++)
				selectedFields.add(values[i]);
			clickOk = true;
		}
		// Either button closes the dialog.
		d.getDialog().dispose();
	}

	public boolean isClickOk() {
		return clickOk;
	}

	/**
	 * The names of the chosen fields.
	 */
	public Vector getSelectedFields() {
		return selectedFields;
	}
}
