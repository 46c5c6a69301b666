package com.mirevo.designer.ui.dialogs.share;

import com.mirevo.designer.ui.catalogresource.CatalogExchangeListener;
import com.mirevo.designer.util.FileNameTools;
import com.mirevo.designer.util.JDesgResource;

import guitools.swing.dialog.CommonContainer;
import guitools.swing.dialog.CustomFileChooser;
import guitools.swing.dialog.ShowMessageDialog;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

import jet.ReportEnv;
import jet.universe.ReferenceResource;
import jet.util.WildcardMatcher;

public class NewCatalogDialog extends CommonContainer implements
		ActionListener, CaretListener {
	// open button
	private JButton openButton = null;

	// OK button
	private JButton okButton = null;

	// cancel button
	private JButton cancelButton = null;

	// new name
	private JTextField nameField = null;

	// new file directory
	private JTextField directoryField = null;

	// default filename
	private String defaultFileName = JDesgResource.getMessage("SWING_CAT_FILE_MSG_6");

	// file name
	private String fileName = defaultFileName;

	// dialog
	private JDialog dialog = null;

	// save file or not
	private boolean confirmed = false;

	// listener consulted before the catalog is opened
	private CatalogExchangeListener listener;

	private JTextField dataSourceField = null;

	// constructor
	public NewCatalogDialog(Container parent, CatalogExchangeListener listener) {
		super(parent);
		this.listener = listener;
		// create a new dialog
		initControls();
		dialog = this.simpleContainer.getDialog();
		// show the dialog
		this.simpleContainer.showDialog();
	}

	// create a new dialog
	public void initControls() {
		nameField = (JTextField) this.simpleContainer.getElement("name");
		nameField.addCaretListener(this);
		directoryField = (JTextField) this.simpleContainer
				.getElement("directory");
		directoryField.addCaretListener(this);
		openButton = (JButton)this.simpleContainer.getElement("open");
		okButton = (JButton) this.simpleContainer.getElement("ok");
		cancelButton = (JButton) this.simpleContainer.getElement("cancel");
		// The default directory is derived from the reporthome system property; if it is unset,
		// the path begins with the text "null".
		String initDir = System.getProperty("reporthome") + File.separator
				+ "Demo" + File.separator + "MyReports";
		directoryField.setText(initDir);
		dataSourceField = (JTextField) simpleContainer.getElement("datasource");
		setDefaultDataSourceName();
		// The initial name ends in .cat, so setFileName would not add another extension to it.
		nameField.setText("Unknown.cat");
		dialog = this.simpleContainer.getDialog();
		openButton.addActionListener(this);
		cancelButton.addActionListener(this);
		okButton.addActionListener(this);
	}

	private void setDefaultDataSourceName() {
		dataSourceField.setText("Data Source 1");
	}

	/**
	 * The data source name is read directly from the field, so it reflects whatever is there when
	 * the caller asks, including an empty string.
	 */
	public String getDataSourName() {
		return dataSourceField.getText();
	}

	/**
	 * Display the file open dialog
	 */
	public String openDirectory() {
		CustomFileChooser fileChooser = new CustomFileChooser();
		fileChooser
				.FileChooserWithEvent(
						dialog,
						JDesgResource.getMessage("SWING_CAT_FILE_MSG_4"),
						JDesgResource.getMessage("MNC_OPEN").charAt(0),
						CustomFileChooser.SAVE_DIALOG,
						new File(nameField.getText().trim()), ".cat"
								+ (ReportEnv.getTextFile() ? ";.cat.xml"
										: ""),
						ReportEnv.getTextFile() ? JDesgResource.getMessage("FILE_OPENATION_CAT")
								: JDesgResource.getMessage("FILE_OPENATION_ONLYCAT"),
						new File(directoryField.getText()), true);
		File f = fileChooser.getFile();
		// A confirmed choice with no file still returns the chosen path; fileName is kept from
		// before.
		if (fileChooser.isOk()) {
			if (f != null) {
				setFileName(f.getName());
			}
			return fileChooser.getPathName();
		}
		return null;
	}

	/**
	 * Check the input catalog name
	 * 
	 * @param name
	 *            the new catalog name
	 * @return true, the catalog name is correct; false, the catalog name is
	 *         wrong.
	 */
	private boolean validateFileName(String name) {
		boolean flg = FileNameTools.checkFileName(name);
		if (!flg)
			ShowMessageDialog.showMessageDialog(dialog,
					JDesgResource.getMessage("FILENAME_FORMAT_ERROR"),
					JDesgResource.getMessage("ERROR"),
					JOptionPane.ERROR_MESSAGE);
		return flg;
	}

	/**
	 * Set the catalog name
	 * 
	 * @param fileName
	 *            the catalog name, String
	 */
	public void setFileName(String fileName) {
		// Names ending in .cat or .csd, in any case, are kept as given; anything else gets .cat
		// appended, for example "sales" becomes "sales.cat".
		if (!fileName.toLowerCase().endsWith(".cat")
				&& !fileName.toLowerCase().endsWith(".csd")) {
			this.fileName = fileName + ".cat";
		} else {
			this.fileName = fileName;
		}
	}

	/**
	 * Return the path of catalog file
	 * 
	 * @return String the path of catalog file
	 */
	public String getNewFilePath() {
		String filePath = directoryField.getText();
		// A trailing separator is added only when missing, so "C:\r" and "C:\r\" both give
		// "C:\r\".
		return filePath.endsWith(File.separator) ? filePath : filePath
				+ File.separator;
	}// end getPath

	/**
	 * Return the name of catalog file
	 * 
	 * @return String the catalog file name, if not ends with ".cat", will be
	 *         add ".cat".
	 */
	public String getNewFileName() {
		String tmpFileName = nameField.getText();
		// The suffixes come from resources and are compared against the lower-cased name, so they
		// are assumed to be lower case.
		if (!tmpFileName.toLowerCase().endsWith(
				JDesgResource.getMessage("FILE_POSTFIX_CAT"))
				&& !tmpFileName.toLowerCase().endsWith(
						JDesgResource.getMessage("FILE_POSTFIX_CATXML")))
			tmpFileName += JDesgResource.getMessage("FILE_POSTFIX_CAT");
		return tmpFileName;
	}

	/**
	 * Return the full path of catalog file
	 * 
	 * @return String the full path of catalog file
	 */
	public String getFullFileName() {
		String tmpPath = getNewFilePath();
		String tmpName = getNewFileName();
		return tmpPath + tmpName;
	}

	/**
	 * Return the file instance "File"
	 * 
	 * @return File the instance of File
	 */
	public File getCatFile() {
		return new File(this.getFullFileName());
	}

	/**
	 * Process the action event of buttons on dialog
	 * 
	 * @param e
	 *            the action event
	 */
	public void actionPerformed(ActionEvent e) {
		Object obj = e.getSource();
		// open button
		if (obj == openButton) {
			String temp = openDirectory();
			if (temp != null) {
				// set new value for filename field
				directoryField.setText(temp);
				nameField.setText(fileName);
			}// end if
			// Cancel button
		} else if (obj == cancelButton) {
			// close the dialog
			dialog.dispose();
			// ok button
		} else if (obj == okButton) {
			// if there is a listener
			if (listener != null) {
				// A listener can veto the OK action by returning false, leaving the dialog open.
				if (listener.beforeOpenCatalog()) {
					confirmCatalog();
				}
			} else
				confirmCatalog();
		}// end if
	}// end actionPerformed

	private void confirmCatalog() {
		String tmpPath = getNewFilePath();
		String tmpName = getFullFileName();
		// If the data source name field is empty.
		if (dataSourceField.getText().length() <= 0) {
			ShowMessageDialog.showConfirmDialog(dialog, JDesgResource.getMessage("DATASOURCENAME_EXIST_NULL"),
					JDesgResource.getMessage("MESSAGE"),
					JOptionPane.DEFAULT_OPTION);
			return;
		}
		if (!validateFileName(nameField.getText().trim()))
			return;
		// If the catalog exists, if override or not.
		if (new File(tmpName).exists()) {
			// Overwriting is accepted only on YES, which also calls
			// ReferenceResource.deleteDatabase before confirming. Any other answer leaves the
			// dialog open.
			if (ShowMessageDialog.showConfirmDialog(dialog, JDesgResource.getMessage("CAT_52", tmpName),
					JDesgResource.getDlgText("MsgBox", "Warning"), JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
				ReferenceResource.deleteDatabase();
				confirmed = true;
				// close the dialog
				dialog.dispose();
			}
			return;
		}// end if
		WildcardMatcher matcher = new WildcardMatcher();
		matcher.setNameFilter("*.cat");
		// Start to create a new catalog.
		File parentDir = new File(tmpPath);
		if(!parentDir.exists())
		{
			// Only an explicit NO aborts; closing the prompt another way goes on to create the
			// directory.
			if(ShowMessageDialog.showConfirmDialog(
					dialog, JDesgResource.getMessage("CAT_88"), JDesgResource.getMessage("MESSAGE"), JOptionPane.YES_NO_OPTION) == JOptionPane.NO_OPTION)
			{
				return;
			}
			else
			{
				if(!parentDir.mkdirs())
				{
					ShowMessageDialog.showMessageDialog(
							dialog, "The directory can't produce.");
					return; 
				}
			}
		}
		// if the directory already contains catalog files.
		if (parentDir.list(matcher).length != 0) {
			ShowMessageDialog.showMessageDialog(dialog, JDesgResource.getMessage("CAT_60", tmpPath));
			// otherwise , it will save a new catalog.
		} else {
			confirmed = true;
			// close the dialog
			dialog.dispose();
		}// end if
	}

	/**
	 * Return the "OK" status
	 * 
	 * @return boolean return true after click the "OK" button, otherwise return
	 *         false
	 */
	public boolean isOK() {
		return this.confirmed;
	}

	public void caretUpdate(CaretEvent e) {
		JTextField txt = (JTextField) (e.getSource());
		// Only the field whose caret moved is checked, so OK can be enabled while the other field
		// is empty.
		okButton.setEnabled(txt != null && !txt.getText().trim().equals(""));
	}
}// end NewCatalogDialog
