package com.mirevo.designer.ui.dialogs.wizard;

import com.mirevo.designer.ui.defwizard.IWizardType;
import com.mirevo.designer.ui.defwizard.WizardTypeFactory;
import com.mirevo.designer.ui.naming.INameManager;
import com.mirevo.designer.util.JDesgResource;

import guitools.swing.dialog.CommonContainer;
import guitools.swing.dialog.ShowMessageDialog;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;

/**
 * Asks for the name of a new report and the wizard that builds it. The layout is the name
 * manager's dialog, or this class's own when the manager names none. The dialog is modal and
 * shows from the constructor.
 */
public class NewReportDialog extends CommonContainer implements ActionListener {
	/**
	 * The wizards a new report can be built with, by wizard type id: those ReportWizardFacade
	 * builds a report with. The map wizards (27, 33) have no name and only insert into a report.
	 */
	private static final int[] REPORT_WIZARDS = {0, 23, 24, 4, 20, 28, 29, 31, 21, 22, 25};

	private INameManager nameManager;
	private int[] wizardIds;
	private JTextField nameField;
	private JList wizardList;
	private JButton okBtn;
	private JButton cancelBtn;
	private IWizardType wizardType;
	private boolean isOK = false;

	public NewReportDialog(Container parent, INameManager nameManager) {
		this(parent, nameManager, REPORT_WIZARDS);
	}

	protected NewReportDialog(Container parent, INameManager nameManager, int[] wizardIds) {
		// A null layout is passed when the manager names no dialog URL.
		super(parent, nameManager.getDialogURL() == null ? null : JDesgResource.readComponent(nameManager.getDialogURL()));
		this.nameManager = nameManager;
		this.wizardIds = wizardIds;

		nameField = (JTextField) d.getElement("nameField");
		// The field keeps the layout's text when the manager has no name yet.
		if (nameManager.getName() != null)
			nameField.setText(nameManager.getName());
		DefaultListModel model = new DefaultListModel();
		for (int i = 0; i < wizardIds.length; i++)
			model.addElement(WizardTypeFactory.getInstance().getWizardType(wizardIds[i]).getName());
		wizardList = new JList(model);
		wizardList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		wizardList.setSelectedIndex(0);
		wizardList.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// A double click runs the same validation as OK.
				if (e.getClickCount() == 2)
					clickOk();
			}
		});
		((JScrollPane) d.getElement("wizardSPane")).setViewportView(wizardList);
		okBtn = (JButton) d.getElement("okBtn");
		okBtn.addActionListener(this);
		cancelBtn = (JButton) d.getElement("cancelBtn");
		cancelBtn.addActionListener(this);
		d.showDialog();
	}

	/**
	 * The name is trimmed before checking. If it is invalid, the manager's message is shown, or a
	 * generic one when the manager gives none, and the dialog stays open.
	 */
	private void clickOk() {
		String name = nameField.getText().trim();
		StringBuffer msg = new StringBuffer();
		if (!nameManager.isValidName(name, msg)) {
			ShowMessageDialog.showMessageDialog(d.getDialog(), msg.length() > 0 ? msg.toString()
					: JDesgResource.getMessage("INVALID_NAME"));
			return;
		}
		int index = wizardList.getSelectedIndex();
		if (index < 0)
			return;
		// The report and its report set both take the entered name.
		nameManager.setName(name);
		nameManager.setReportSetName(name);
		// List rows follow wizardIds, so the selected index picks the id.
		wizardType = WizardTypeFactory.getInstance().getWizardType(wizardIds[index]);
		isOK = true;
		d.getDialog().dispose();
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Any other source, that is Cancel, closes without setting isOK.
		if (e.getSource() == okBtn)
			clickOk();
		else
			d.getDialog().dispose();
	}

	public boolean isOK() {
		return isOK;
	}

	public IWizardType getWizardType() {
		return wizardType;
	}

	/**
	 * The name of the chosen wizard's template.
	 */
	public String getTemplateName() {
		// Null until OK succeeds.
		return wizardType == null ? null : wizardType.getName();
	}
}
