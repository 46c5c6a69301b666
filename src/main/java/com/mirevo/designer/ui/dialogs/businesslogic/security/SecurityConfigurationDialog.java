/*
 * Lets the user choose where the current catalog's security principals come from, either entered
 * by hand (type 4) or imported from a server (type 1), and edit the roles, groups and users shown
 * in three tabbed tables. The constructor gets the PrincipalManager from SecurityService and picks
 * the loader for the stored loader type. It then builds RoleTable, GroupTable and UserTable over
 * that loader. Each button, radio and tab change first commits pending Description edits, and each
 * commit comes back as an Update action. OK confirms loading and writes the principals file and
 * cube authorization; Cancel or closing the window restores the original type and preloaded
 * principals.
 */
package com.mirevo.designer.ui.dialogs.businesslogic.security;

import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.security.api.CubeAuthorizeManager;
import com.mirevo.security.api.PrincipalLoader;
import com.mirevo.security.api.PrincipalManager;
import com.mirevo.security.api.SecurityService;
import com.mirevo.security.control.xml.InputPrincipalsXMLWriter;
import com.mirevo.security.loader.InputPrincipalLoader;
import com.mirevo.security.util.FileNameToolkit;
import com.mirevo.util.JWLog;

import guitools.swing.dialog.CommonContainer;
import guitools.swing.dialog.ShowMessageDialog;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Properties;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.TableCellEditor;

/**
 * Implementing BVSecurityConstants lets the Add/Remove/Update action codes and the User/Role/Group
 * member types be used as bare names.
 */
public class SecurityConfigurationDialog extends CommonContainer implements ActionListener,
		BVSecurityConstants, WindowListener, ChangeListener {

	private Container parentContainer;

	private JRadioButton manualAddRadio, importRadio;
	private JButton optionsButton;

	private JTable roleListTable;
	private JTable groupListTable;
	private JTable userListTable;

	private JButton addButton, removeButton, refreshButton;
	private JButton okButton, cancelButton;
	private JTabbedPane securityTabs;

	private RoleTable roleTable;
	private GroupTable groupTable;
	private UserTable userTable;

	/**
	 * Written only through setConfigType, which maps -1 to 4 before storing.
	 */
	private int configType;// Manual Add, Import From Server
	private PrincipalManager principalManager;
	/**
	 * Replaced each time setConfigType runs; the tables read from it, and add, remove and update
	 * edit it only when it is an InputPrincipalLoader.
	 */
	private PrincipalLoader principalLoader;
	private boolean confirmed;
	/**
	 * Holds the raw loader type, which can still be -1; cancel passes it back through
	 * setConfigType.
	 */
	private int originalConfigType;// Restore to the orignal setting when the
	// user cancels

	public SecurityConfigurationDialog(Container parentContainer) {
		super(parentContainer);
		this.parentContainer = parentContainer;
		// Components must be looked up first, because setConfigType below switches the radios and
		// buttons on and off.
		initComponents();
		registerListeners();
		String curCatFilePath = DataInfo.getCurCatFile().getPath();
		SecurityService securityService = SecurityService.getInstance();
		securityService.getCubeAuthorizeManager(curCatFilePath);
		principalManager = securityService.getPrincipalManager();
		this.originalConfigType = principalManager.getLoaderType();
		this.setConfigType(this.principalManager.getLoaderType());
		// Order matters: setConfigType chooses principalLoader, initTables hands it to the three
		// table models, and refreshTables fills them.
		initTables();
		refreshTables();
		show();
	}

	private void initComponents() {
		// Elements are looked up by dotted path in the dialog description, and each is cast to the
		// type this class expects.
		this.roleListTable = (JTable) d
		.getElement("permissionPanel.SecurityPanelTab.roleTabPanel.rolePanel.roleList");
		this.groupListTable = (JTable) d
		.getElement("permissionPanel.SecurityPanelTab.groupTabPanel.groupPanel.groupList");
		this.userListTable = (JTable) d
		.getElement("permissionPanel.SecurityPanelTab.userTabPanel.userPanel.userList");
		this.securityTabs = (JTabbedPane)d
		.getElement("permissionPanel.SecurityPanelTab");
		securityTabs.setSelectedIndex(0);
		this.manualAddRadio = (JRadioButton) d
		.getElement("manualAddBtn");

		this.importRadio = (JRadioButton) d
		.getElement("importFromServerBtn");
		this.optionsButton = (JButton) d
		.getElement("optionsBtn");
		this.addButton = (JButton) d
		.getElement("permissionPanel.addBtn");
		this.removeButton = (JButton) d
		.getElement("permissionPanel.removeBtn");
		this.refreshButton = (JButton) d
		.getElement("permissionPanel.refreshBtn");
		this.okButton = (JButton) d.getElement("okBtn");
		this.cancelButton = (JButton) d.getElement("cancelBtn");
		// The group makes the two source radios exclusive, so selecting one deselects the other.
		ButtonGroup bg = new ButtonGroup();
		bg.add(manualAddRadio);
		bg.add(importRadio);
	}

	private void initTables() {
		this.roleTable = new RoleTable(this.principalLoader);
		this.groupTable = new GroupTable(this.principalLoader);
		this.userTable = new UserTable(this.principalLoader);

		roleListTable.setModel(roleTable.getTableModel());
		groupListTable.setModel(groupTable.getTableModel());
		userListTable.setModel(userTable.getTableModel());
		
		SecurityCellEditor cellEditor;

		// Each table gets its own SecurityCellEditor, so finishing a Description edit in any of
		// them triggers an Update. getColumn throws IllegalArgumentException if a model has no
		// column named Description.
		cellEditor = new SecurityCellEditor(new JTextField());
		roleListTable.getColumn("Description").setCellEditor(cellEditor);
		cellEditor = new SecurityCellEditor(new JTextField());
		groupListTable.getColumn("Description").setCellEditor(cellEditor);
		cellEditor = new SecurityCellEditor(new JTextField());
		userListTable.getColumn("Description").setCellEditor(cellEditor);
		
		// With single selection, getSelectedRow names the one row that remove and update act on.
		this.roleListTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		this.groupListTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		this.userListTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	}

	private void registerListeners() {
		this.securityTabs.addChangeListener(this);
		this.manualAddRadio.addActionListener(this);
		this.importRadio.addActionListener(this);
		this.addButton.addActionListener(this);
		this.cancelButton.addActionListener(this);
		this.okButton.addActionListener(this);
		this.optionsButton.addActionListener(this);
		this.refreshButton.addActionListener(this);
		this.removeButton.addActionListener(this);
		d.getDialog().addWindowListener(this);
	}

	// config types: -1 undefined, 4 manual add, 1 import from server
	public void setConfigType(int configType) {
		if (configType == -1) {
			configType = 4;
		}
		this.configType = configType;
		try {
			// If this or a preload throws, the error is only logged at level 2 and the buttons are
			// still updated below. If getPrincipalLoader itself throws, principalLoader keeps its
			// previous value.
			this.principalLoader = this.principalManager
			.getPrincipalLoader(this.configType);
			if (this.configType == 4) {
				String filePath = FileNameToolkit.buildAuthFileName(
						DataInfo.getCurCatFile().getPath(),
						"principals");
				Properties preloadProperties = new Properties();
				preloadProperties.put("input_path", filePath);
				this.principalLoader.preLoad(preloadProperties);
			}
			// Type 1 reads the same principals file, passed as system_path with load_from_locale
			// set to true. SynchronizeWithServerDialog sets that flag to false after it connects.
			if (this.configType == 1) {
				String filePath = FileNameToolkit.buildAuthFileName(
						DataInfo.getCurCatFile().getPath(),
						"principals");
				Properties preloadProperties = new Properties();
				preloadProperties.put("load_from_locale",
				"true");
				preloadProperties.put("system_path",
						filePath);
				this.principalLoader.preLoad(preloadProperties);
			}
		} catch (Exception e) {
			if(JWLog.isError(2)){
				JWLog.error(2, e);
			}
		}
		// For a type other than 4 or 1, both the edit buttons and the options button end up
		// disabled.
		this.setMainButtonsEnabled(this.configType == 4);
		this.setOptionsEnabled(this.configType == 1);
	}

	/**
	 * Notifies JTable to stop editing any updates to the Description cell by the
	 * user. This must be done before any other actions are performed on the
	 * dialog in order to guarantee data integrity.
	 */
	private void commitDescriptionEdits() {
		TableCellEditor roleEditor = roleListTable
		.getColumn("Description").getCellEditor();
		// Each stopCellEditing on a SecurityCellEditor also runs handleAction(Update), so this
		// method can write the selected rows of all three tables back up to three times.
		roleEditor.stopCellEditing();
		TableCellEditor groupEditor = groupListTable
		.getColumn("Description").getCellEditor();
		groupEditor.stopCellEditing();
		TableCellEditor userEditor = userListTable
		.getColumn("Description").getCellEditor();
		userEditor.stopCellEditing();
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Committing first ensures that an unfinished Description edit reaches the loader before
		// the loader is switched, saved or cancelled.
		commitDescriptionEdits();

		Object sourceObj = e.getSource();
		if (sourceObj == this.manualAddRadio) {
			this.setConfigType(4);
			this.refreshTables();
		} else if (sourceObj == this.importRadio) {
			this.setConfigType(1);
			this.refreshTables();
		} else if (sourceObj == this.cancelButton) {
			// dispose does not fire windowClosing, so cancel runs only once on this path.
			this.cancel();
			dispose();
		} else if (sourceObj == this.okButton) {
			// save sets confirmed, and writeAuthFiles clears it again if writing fails; the dialog
			// closes either way.
			this.save();
			dispose();
		} else if (sourceObj == this.addButton) {
			// The action codes Add/Remove/Update are the ones documented on handleAction.
			this.handleAction(Add);
		} else if (sourceObj == this.removeButton) {
			this.handleAction(Remove);
		} else if (sourceObj == this.refreshButton) {
			this.refreshMembers();
		}  else if (sourceObj == this.optionsButton) {
			this.synchronizeWithServer();
		}
	}
	
	private void refreshMembers() {
	}
	
	// action: Add, Remove or Update; type: User, Role or Group
	private void handleAction(int action) {
		// Tab index 0 maps to roles, 1 to groups and 2 to users. Any other index falls
		// back to roles.
		int type = Role;
		if (securityTabs.getSelectedIndex() == 0) {
			type = Role;
		} else if (securityTabs.getSelectedIndex() == 1) {
			type = Group;
		} else if (securityTabs.getSelectedIndex() == 2) {
			type = User;
		}		
		// Any other action value does nothing.
		if (action == Add) {
			this.addNewMember(type);
		} else if (action == Remove) {
			this.removeMembers(type);
		} else if (action == Update) {
			this.updateMembers(type);
		}
	}
	
	private void updateMembers(int type) {
		// Only an InputPrincipalLoader can be edited, so other loaders return silently.
		if ((this.principalLoader == null)
				|| !(this.principalLoader instanceof InputPrincipalLoader)) {
			return;
		}
		InputPrincipalLoader loader = (InputPrincipalLoader) this.principalLoader;
		try {		
			// The selected row of each of the three tables is written back, whichever tab is
			// active. A table with no selection passes -1, which its updateMember skips. The first
			// table that throws stops the rest, and its message, if any, is shown.
			roleTable.updateMember(this.roleListTable.getSelectedRow(), loader);
			groupTable.updateMember(this.groupListTable.getSelectedRow(), loader);
			userTable.updateMember(this.userListTable.getSelectedRow(), loader);
		} catch (Exception e) {
			if(e.getMessage() != null){
				ShowMessageDialog.showMessageDialog(this.parentContainer, e.getMessage());
			}
		}		
	}
	
	private void removeMembers(int type) {
		// Other loader types return silently, as in updateMembers.
		if ((this.principalLoader == null)
				|| !(this.principalLoader instanceof InputPrincipalLoader)) {
			return;
		}
		InputPrincipalLoader loader = (InputPrincipalLoader) this.principalLoader;
		// Only the active tab's table loses its selected row; a -1 row (no selection) is ignored
		// by the table's removeMember.
		switch (type) {
			case User:
				userTable.removeMember(this.userListTable.getSelectedRow(), loader);
				break;
			case Role:
				roleTable.removeMember(this.roleListTable.getSelectedRow(), loader);
				break;
			case Group:
				groupTable.removeMember(this.groupListTable.getSelectedRow(), loader);
				break;
		}		
	}
	
	private void refreshTables() {
		// The loader must be pushed first because setConfigType may have replaced it. refreshTable
		// then rebuilds each model's rows from that loader.
		roleTable.setPrincipalLoader(this.principalLoader);
		groupTable.setPrincipalLoader(this.principalLoader);
		userTable.setPrincipalLoader(this.principalLoader);
		roleTable.refreshTable();
		groupTable.refreshTable();
		userTable.refreshTable();
	}
	
	private void addNewMember(int type) {
		NewBVSeurityMemberDialog newUserDlg = new NewBVSeurityMemberDialog(
				this.parentContainer,type);
		if (newUserDlg.isOK()) {
			String name = newUserDlg.getName();
			// A cancelled dialog, an empty or null name, or a loader that is not an
			// InputPrincipalLoader leaves everything unchanged.
			if ((name == null) || (name.length() == 0)) {
				return;
			}
			String desc = newUserDlg.getDescription();
			if ((this.principalLoader == null)
					|| !(this.principalLoader instanceof InputPrincipalLoader)) {
				return;
			}
			InputPrincipalLoader loader = (InputPrincipalLoader) this.principalLoader;
			// The loader is updated before the table row is added. Any exception message is shown
			// to the user, and the tables are left as they are.
			try {
			switch (type) {
					case User:
						userTable.addMember(name,desc,loader);
						break;
					case Role:
						roleTable.addMember(name,desc,loader);
						break;
					case Group:
						groupTable.addMember(name,desc,loader);
						break;
			}
			} catch (Exception e) {
				if(e.getMessage() != null){
					ShowMessageDialog.showMessageDialog(this.parentContainer, e.getMessage());
				}
			}
		}
	}

	private void synchronizeWithServer() {
		SynchronizeWithServerDialog dlg = new SynchronizeWithServerDialog(parentContainer);
		dlg.show();
		// The options button is enabled only for type 1, so the type 1 loader preloaded by the
		// sync dialog is the one refreshTables reloads from here.
		if(dlg.isClickedOK()){
			refreshTables();
		}
	}

	private void setMainButtonsEnabled(boolean b) {
		this.manualAddRadio.setSelected(b);
		this.addButton.setEnabled(b);
		this.removeButton.setEnabled(b);
		this.refreshButton.setEnabled(b);
	}

	private void setOptionsEnabled(boolean b) {
		this.importRadio.setSelected(b);
		this.optionsButton.setEnabled(b);
	}

	/**
	 * Closing through the window frame cancels like the Cancel button, but without committing
	 * pending Description edits first.
	 */
	public void windowClosing(WindowEvent evt) {
		this.cancel();
	}

	public void windowActivated(WindowEvent evt) {
	}

	public void windowClosed(WindowEvent evt) {
	}

	public void windowDeactivated(WindowEvent evt) {
	}

	public void windowDeiconified(WindowEvent evt) {
	}

	public void windowIconified(WindowEvent evt) {
	}

	public void windowOpened(WindowEvent evt) {
	}

	/**
	 * This is true after OK, unless writing the auth files failed.
	 */
	public boolean isOK() {
		return this.confirmed;
	}

	public void show() {
		d.getDialog().show();
	}

	public void dispose() {
		d.getDialog().dispose();
	}

	public int getConfigType() {
		return configType;
	}

	private void cancel() {
		// setConfigType re-picks and re-preloads the loader for the original type. If that loader
		// is an InputPrincipalLoader, it is also asked to recover its preloaded principals.
		this.setConfigType(originalConfigType);
		if(this.principalLoader instanceof InputPrincipalLoader){
			((InputPrincipalLoader)this.principalLoader).recoverPreloadedPrincipals();
		}
	}

	private void save() {
		this.confirmed = true;
		// Loading is confirmed before writing, so the file reflects the principals the manager
		// holds after confirmation.
		this.principalLoader.confirmLoading();
		this.writeAuthFiles();
	}

	// Writes the principals to the catalog's principals file and saves the
	// cube authorization when a config type is set
	private void writeAuthFiles() {
		String curCatFilePath = DataInfo.getCurCatFile().getPath();
		try {
			// The principals file path is built the same way as in setConfigType, so the next
			// preload reads what is written here.
			Vector[] principals = SecurityService.getInstance()
			.getPrincipalManager().getPrincipals();
			InputPrincipalsXMLWriter inputPrincipalsWriter = new InputPrincipalsXMLWriter(
					principals, this.configType);
			inputPrincipalsWriter.writeXMLToFile(FileNameToolkit
					.buildAuthFileName(curCatFilePath,
							"principals"));
			if (this.configType != -1) {
				CubeAuthorizeManager cubeAuthManager = (CubeAuthorizeManager) SecurityService
				.getInstance()
				.getCubeAuthorizeManager(curCatFilePath);
				cubeAuthManager
				.saveToAuth(
						"mirevo-designer-operator",
						curCatFilePath);
			}
		} catch (Exception e) {
			// Clearing confirmed makes isOK report false after a failed write, even though OK was
			// pressed.
			this.confirmed = false;
			if(JWLog.isError(2)){
				JWLog.error(2, e);
			}
			if(e.getMessage() != null){
				ShowMessageDialog.showMessageDialog(this.parentContainer, e.getMessage());
			}
		}
	}
	
	/**
	 * Text-field editor for the Description column whose commit also writes the table rows back to
	 * the loader.
	 */
	class SecurityCellEditor extends DefaultCellEditor {

		private static final long serialVersionUID = 987125902323500090L;

		public SecurityCellEditor(JTextField textField) {
			super(textField);
		}

		@Override
		public boolean stopCellEditing() {
			// super runs first so the edited text is already in the model when updateMembers reads
			// it.
			boolean value = super.stopCellEditing();
			handleAction(Update);
			return value;
		}
	}

	/**
	 * Switching tabs commits any Description edit left open on the tab being left.
	 */
	public void stateChanged(ChangeEvent e) {
		commitDescriptionEdits();
	}
}
