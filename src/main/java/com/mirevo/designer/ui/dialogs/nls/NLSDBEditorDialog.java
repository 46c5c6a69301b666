/*
 * Edits a data-mapping properties file as a two-column table that maps a current value to a
 * replacement value. Load or New picks a file through loadFile, which reads it into an
 * NLSResourceBundle and sets filePath, the name field and the language field. refreshTable then
 * rebuilds the rows from the bundle's mapping at index 3 and enables the editing buttons. Import
 * adds values read from chosen universe fields to the current rows, and OK writes the rows back
 * through saveNLS. The dirty flag, set by import and by selection changes, decides whether Load
 * and New first offer to save.
 */
package com.mirevo.designer.ui.dialogs.nls;

import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.convert.tools.UFieldTools;
import com.mirevo.designer.util.FileNameTools;
import com.mirevo.designer.util.JDesgResource;
import com.mirevo.util.JWLog;

import guitools.swing.dialog.CommonContainer;
import guitools.swing.dialog.CustomFileChooser;
import guitools.swing.dialog.ShowMessageDialog;

import java.awt.Color;
import java.awt.Container;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

import jet.JRStopEngineException;
import jet.universe.JetUField;
import jet.universe.JetUUniverse;
import jet.util.JFieldValueNLSManager;
import jet.util.NLSResourceBundle;
import jet.util.NLSResourceBundleManager;

public class NLSDBEditorDialog extends CommonContainer implements ActionListener, ListSelectionListener {
	/**
	 * Dialog taken from the shared container; OK and Cancel dispose it, and save errors are shown
	 * over it.
	 */
	private JDialog fileDialog = null;
	private JButton loadButton = null;
	private Container parent = null;
	private JTextField nameField = null;
	private JTextField languageField = null;
	private static final String COLUMN_CURRENT_VALUE = "Current Value";
	private static final String COLUMN_MAP_TO_VALUE = "Map to Value";
	private JButton okButton = null;
	private JButton cancelButton = null;
	private JButton addButton = null;
	private JButton deleteButton = null;
	private JButton newButton = null;
	private JButton importButton = null;
	private JTable table = null;
	private DefaultTableModel tableModel = null;
	/**
	 * Last mapping read from the bundle by refreshTable; saveNLS writes the table rows, not this
	 * map.
	 */
	private Map replaceMapping = null;
	private Locale locale = null;
	/**
	 * Null until a file has been read; while null, refreshTable returns at once, so OK, Import and
	 * Add stay disabled.
	 */
	private NLSResourceBundle bundle = null;
	private JScrollPane scrollPane = null;
	/**
	 * Full path of the loaded file, pathName joined with fileName; saveNLS writes to this path.
	 */
	private String filePath = null;
	private JetUUniverse universe = null;
	/**
	 * Set by an import or any table selection change and cleared after a load or New; only
	 * confirmSave reads it.
	 */
	private boolean dirty = false;

	public NLSDBEditorDialog(java.awt.Container parent, JetUUniverse universe) {
		super(parent);
		this.parent = parent;
		this.universe = universe;
		this.fileDialog = simpleContainer.getDialog();

		initComponents();

		// Components and listeners are wired before the dialog is shown, so the first user action
		// finds them in place.
		this.simpleContainer.showDialog();
	}

	private void initComponents() {
		this.okButton = (JButton) this.simpleContainer.getElement("okBtn");
		this.okButton.setEnabled(false);
		this.cancelButton = (JButton) this.simpleContainer.getElement("cancelBtn");
		this.okButton.addActionListener(this);
		this.cancelButton.addActionListener(this);

		this.loadButton = (JButton) this.simpleContainer.getElement("loadBtn");
		this.loadButton.setToolTipText("Load Data Mapping File");
		this.loadButton.setMargin(new Insets(1, 1, 1, 1));
		this.loadButton.addActionListener(this);

		this.newButton = (JButton) this.simpleContainer.getElement("newBtn");
		this.newButton.addActionListener(this);

		this.importButton = (JButton) this.simpleContainer.getElement("importBtn");
		this.importButton.addActionListener(this);
		this.importButton.setEnabled(false);

		this.addButton = (JButton) this.simpleContainer.getElement("addBtn");
		this.addButton.addActionListener(this);

		this.deleteButton = (JButton) this.simpleContainer.getElement("deleteBtn");
		this.deleteButton.addActionListener(this);

		this.addButton.setEnabled(false);
		this.deleteButton.setEnabled(false);

		this.nameField = (JTextField) this.simpleContainer.getElement("nameTField");
		this.nameField.setEditable(false);
		this.nameField.setBackground(Color.white);

		this.languageField = (JTextField) this.simpleContainer.getElement("languageTField");
		this.languageField.setEditable(false);
		this.languageField.setBackground(Color.white);

		this.tableModel = new DefaultTableModel();
		this.tableModel.addColumn(COLUMN_CURRENT_VALUE);
		this.tableModel.addColumn(COLUMN_MAP_TO_VALUE);

		this.table = new JTable(tableModel) {

			private static final long serialVersionUID = -5651439981404890375L;

			@Override
			public boolean isCellEditable(int rowIndex, int colIndex) {
				// Every cell is editable, including the key column, so keys can be typed into rows
				// created with Add.
				return true;
			}
		};

		this.scrollPane = (JScrollPane) this.simpleContainer.getElement("tableSPane");
		this.scrollPane.setViewportView(table);

		this.table.getTableHeader().setReorderingAllowed(false);

		// Single selection keeps getSelectedRow meaningful for Delete.
		this.table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		this.table.getSelectionModel().addListSelectionListener(this);
	}

	/**
	 * Set only after saveNLS returns true; Cancel leaves it false.
	 */
	private boolean okClicked = false;

	public boolean isOK() {

		return okClicked;

	}

	public void actionPerformed(ActionEvent e) {

		Object btnObj = e.getSource();

		if (btnObj.equals(loadButton))
			clickLoad();
		else if (btnObj.equals(newButton))
			createNewFile();
		else if (btnObj.equals(importButton))
			importKeys();
		else if (btnObj.equals(okButton)) {
			// When saveNLS returns false after a failed write, the dialog stays open and okClicked
			// stays false.
			if (!saveNLS())
				return;
			okClicked = true;
			fileDialog.dispose();
		} else if (btnObj.equals(cancelButton))
			fileDialog.dispose();
		else if (btnObj.equals(addButton)) {
			// New rows start with an empty key and value; saveNLS skips any row whose key is
			// empty.
			this.tableModel.addRow(new Object[] { "", "" });
			// scroll to bottom of the table
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					// This runs after the pending events, by which time the scroll bar's maximum
					// includes the new row.
					JScrollBar bar = scrollPane.getVerticalScrollBar();
					bar.setValue(bar.getMaximum());
				}
			});
		} else if (btnObj.equals(deleteButton)) {
			// Delete may be enabled while no row is selected, so a negative sel is ignored here.
			int sel = this.table.getSelectedRow();
			if (sel < 0)
				return;
			this.tableModel.removeRow(sel);

			// selection changed when we delete a row, set the new selection
			if (this.tableModel.getRowCount() > 0) {
				// Example: with three rows, deleting row 2 leaves two, so sel 2 is not below 2 and
				// becomes 1; deleting row 0 keeps sel 0, which now holds the former row 1.
				sel = (sel < this.tableModel.getRowCount()) ? sel : sel - 1;
				this.table.getSelectionModel().setLeadSelectionIndex(sel);
			}
		}
	}

	/**
	 * Prompts only when dirty. The caller continues whatever saveNLS returns.
	 */
	private void confirmSave() {
		// ask the user whether to save the change to the properties file
		if (dirty
				&& ShowMessageDialog.showConfirmDialog(parent, JDesgResource.getMessage("SAVE_NLS_MESSAGE"),
						JDesgResource.getMessage("MESSAGE"), JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
			this.saveNLS();
		}
	}

	/**
	 * SaveNLSDialog supplies the path and name. If no file exists there yet, loadFile keeps the
	 * current bundle and shows its rows under the new name.
	 */
	private void createNewFile() {
		// ask user whether to save the current properties file
		confirmSave();

		SaveNLSDialog saveNlsDialog = new SaveNLSDialog(parent);

		if (saveNlsDialog.isClickOK()) {
			loadFile(saveNlsDialog.getFilePath(), saveNlsDialog.getFileName());

			dirty = false;
		}
	}

	/**
	 * Import is enabled only after refreshTable has run with a bundle, so bundle is non-null here.
	 */
	private void importKeys() {
		ImportKeyDialog importKeyDialog = new ImportKeyDialog(parent, universe);

		if (importKeyDialog.isClickOK()) {
			// try to get Map to Value from data base
			List<JetUField> fields = importKeyDialog.getSelectField();

			List<String> content = new ArrayList<String>();
			for (int i = 0; i < fields.size(); i++) {
				try {
					// A field whose values cannot be read is logged and skipped; the other fields
					// still add their values.
					content.addAll(new UFieldTools().getValuesFromField(fields.get(i)));
				} catch (SQLException e1) {
					if (JWLog.isError(2))
						JWLog.error(2, e1);
				} catch (ClassNotFoundException e1) {
					if (JWLog.isError(2))
						JWLog.error(2, e1);
				} catch (JRStopEngineException e1) {
					if (JWLog.isError(2))
						JWLog.error(2, e1);
				}
			}

			// clear the bundle
			bundle.clear();
			// stop editing before we can add rows to the table
			stopEditing();

			// preserve values in Map to Value in table
			for (int i = 0; i < table.getRowCount(); i++) {
				// Current rows go back into the cleared bundle first, so edits made in the table
				// survive the import.
				String key = table.getValueAt(i, 0).toString();

				// discard empty rows
				if (!key.trim().equals(""))
					bundle.setText(3, key, table.getValueAt(i, 1).toString());
			}

			// The imported values are turned into a mapping and applied to the bundle after the
			// preserved rows have been set.
			Map newMapping = NLSTools.createMap(content);

			bundle.setReplaceMapping(3, newMapping, false);

			// refresh the table
			refreshTable();

			// Marks the change so that Load or New asks before discarding it; nothing is written
			// until OK.
			dirty = true;
		}
	}

	/**
	 * Rules for the name: it must end in ".properties" and pass the file-name check, or nothing is
	 * written. The rows are written to filePath, the file that was loaded, not to a path built
	 * from the name field. Returns false only when writing the file failed.
	 */
	private boolean saveNLS() {
		// Commits an open cell edit so that its text is included in the rows read below.
		stopEditing();

		if (nameField.getText().endsWith(".properties") == false) {
			ShowMessageDialog
					.showMessageDialog(fileDialog, JDesgResource.getMessage("PROPERTIES_FORMAT_ERROR"), JDesgResource
							.getMessage("MESSAGE"), JOptionPane.ERROR_MESSAGE);
			return true;
		}

		StringBuffer reason = new StringBuffer();

		if (!FileNameTools.checkFileName(nameField.getText(), reason)) {
			ShowMessageDialog.showMessageDialog(fileDialog, reason.toString(), JDesgResource
					.getMessage("MESSAGE"), JOptionPane.ERROR_MESSAGE);

			return true;
		}

		// Rows with an empty key are dropped. If two rows share a key, the later row's value wins
		// in the map.
		Map newMapping = new HashMap();
		for (int ii = 0; ii < table.getRowCount(); ii++) {

			if (!table.getValueAt(ii, 0).toString().equals(""))
				newMapping.put(table.getValueAt(ii, 0), table.getValueAt(ii, 1).toString());

		}

		// The name field resolved against the current catalog's folder; it only decides whether
		// the cached values are refreshed.
		String newPath = DataInfo.getCurCatFile().getParent() + File.separator + nameField.getText();

		try {
			FileOutputStream oFile = new FileOutputStream(filePath);

			// A fresh bundle for the loaded locale holds only the table rows, so entries deleted
			// from the table are not written back.
			NLSResourceBundle tempBundle = NLSResourceBundleManager.newDataMappingNLSBundle(locale);
			tempBundle.setReplaceMapping(3, newMapping);

			tempBundle.store(oFile);

			oFile.close();

			// Refresh the cached content of the NLS manager.
			JFieldValueNLSManager fieldValueNLSMgr = JFieldValueNLSManager.getFieldValueNLSManager(DataInfo
					.getCurCatFile().getAbsolutePath(), locale);

			// The manager's cache is reloaded only when the written path matches the catalog
			// folder plus the shown name, compared ignoring case.
			if (newPath.equalsIgnoreCase(filePath) && fieldValueNLSMgr != null) {
				fieldValueNLSMgr.refreshFileValueContent(filePath);
			}

		} catch (FileNotFoundException e) {
			if (JWLog.isError(2))
				JWLog.error(2, e);
			ShowMessageDialog.showMessageDialog(fileDialog, e.toString(), JDesgResource.getMessage("MESSAGE"),
					JOptionPane.ERROR_MESSAGE);
			return false;
		} catch (IOException e) {
			if (JWLog.isError(2))
				JWLog.error(2, e);
			ShowMessageDialog.showMessageDialog(fileDialog, e.toString(), JDesgResource.getMessage("MESSAGE"),
					JOptionPane.ERROR_MESSAGE);
			return false;
		}
		return true;
	}

	/**
	 * Ends an active cell edit through the table's editor, so the model holds the typed value
	 * before rows are read or removed.
	 */
	private void stopEditing() {
		if (table.isEditing())
			table.getCellEditor().stopCellEditing();
	}

	/**
	 * The chooser opens in the catalog's folder, filtered to .properties files. Cancelling it
	 * leaves the loaded file and the dirty flag unchanged.
	 */
	public void clickLoad() {
		// ask user whether to save the current properties file
		confirmSave();

		CustomFileChooser customFileChooser = new CustomFileChooser();

		customFileChooser.FileChooserWithEvent(parent, JDesgResource.getMessage("LOAD_NLS_FILE"), JDesgResource.getMessage("MNC_OPEN")
				.charAt(0), CustomFileChooser.OPEN_DIALOG, new File(DataInfo.getCurCatFile().getParent()),
				".properties", JDesgResource.getMessage("PROPERTIES"), new File(DataInfo.getCurCatFile()
						.getAbsolutePath()), false);

		String filePathName = customFileChooser.getPathName();
		String fileName = customFileChooser.getFileName();

		if (customFileChooser.isOk()) {
			loadFile(filePathName, fileName);

			dirty = false;
		}
	}

	/**
	 * Enables OK, Import and Add, and enables Delete only while the model has rows.
	 */
	private void updateButtons() {
		this.okButton.setEnabled(true);
		this.importButton.setEnabled(true);

		this.addButton.setEnabled(true);

		// if the table has rows, enabled the delete button
		if (tableModel.getRowCount() > 0)
			this.deleteButton.setEnabled(true);
		else
			this.deleteButton.setEnabled(false);
	}

	/**
	 * pathName and fileName are joined without a separator, so pathName must already end with one.
	 * The locale is parsed from the file name alone.
	 */
	private void loadFile(String pathName, String fileName) {
		String filePathName = pathName + fileName;

		Locale fileLocale = NLSResourceBundleManager.parseNLSBoundleFileLocale(fileName);
		NLSResourceBundle fileBundle = null;

		try {
			FileInputStream iFile = new FileInputStream(filePathName);

			fileBundle = NLSResourceBundleManager.newDataMappingNLSBundle(fileLocale, iFile);

			iFile.close();
		}

		catch (FileNotFoundException e) {
			if (JWLog.isError(2))
				JWLog.error(2, e);
			// Only a file that does not exist yet, as New names it, is taken on with the current
			// rows; an existing file that cannot be read changes nothing.
			if (new File(filePathName).exists())
				return;
		} catch (IOException e) {
			if (JWLog.isError(2))
				JWLog.error(2, e);
			return;
		}

		// Reached after a successful read, or when the file does not exist. In the second case
		// fileBundle is null and the previous bundle, if any, is kept with its rows.
		filePath = pathName + fileName;
		nameField.setText(fileName);
		locale = fileLocale;
		if (fileBundle != null)
			bundle = fileBundle;

		this.languageField.setText(NLSTools.localeToLanguage(locale));

		refreshTable();
	}

	/**
	 * Rebuilds every row from the bundle's mapping at index 3, so table edits that have not been
	 * saved are replaced.
	 */
	private void refreshTable() {
		if (bundle == null)
			return;

		updateButtons();

		replaceMapping = bundle.getReplaceMapping(3);

		// Editing is stopped before rows are removed, so an open editor is not left holding a row
		// that is being removed.
		stopEditing();

		// clear the table
		for (int ii = tableModel.getRowCount() - 1; ii >= 0; ii--)
			tableModel.removeRow(ii);

		// Keys are shown as text and values as stored; row order follows the map's iteration
		// order.
		for (Iterator iter = replaceMapping.entrySet().iterator(); iter.hasNext();) {
			Object[] rowData = new Object[2];
			Map.Entry entry = (Map.Entry) iter.next();
			rowData[0] = entry.getKey().toString();
			rowData[1] = entry.getValue();

			tableModel.addRow(rowData);
		}
	}

	/**
	 * Only events from the table's own selection model count. Any change of selection sets dirty,
	 * even when nothing was edited.
	 */
	public void valueChanged(ListSelectionEvent e) {
		if (e.getSource() != this.table.getSelectionModel())
			return;

		this.deleteButton.setEnabled(this.table.getSelectedRowCount() > 0);

		dirty = true;
	}
}
