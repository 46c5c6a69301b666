/*
 * Exports the current report as an applet page that is served from a host built from the server
 * and port fields. The constructor wires OK and Cancel, then shows the dialog at once. OK calls
 * clickOK, which asks for a target file through a save chooser, normalizes its extension, confirms
 * any overwrite, runs the export with status-bar updates and then stops the report engine. clickOK
 * returns false only when the user declines an overwrite, and in that case actionPerformed leaves
 * the dialog open.
 */
package com.mirevo.designer.ui.dialogs.export;

import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.convert.tools.ExportNameTools;
import com.mirevo.designer.ui.formsheet.RunReportControl;
import com.mirevo.designer.ui.viewers.strategy.MainStatusBarListener;
import com.mirevo.designer.util.JDesgResource;
import com.mirevo.designer.util.JRExportToTools;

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


public class ExportToAppletDialog extends CommonContainer implements ActionListener {

	private JDialog dialog = null;

	private JTextField serverField = null;
	private JTextField portField = null;
	private JButton okButton = null;
	private JButton cancelButton = null;
	/**
	 * Set to true as soon as OK is pressed, even when the export is then declined or the chooser
	 * is cancelled; isOk reports this flag.
	 */
	boolean clickOK = false;
	private RunReportControl reportControl;

	private Container parent = null;

	private MainStatusBarListener statusBarListener = null;

	public ExportToAppletDialog(Container parent, RunReportControl reportControl) {
		this(parent, reportControl, null);
	}

	public ExportToAppletDialog(Container parents, RunReportControl control, MainStatusBarListener statusBarListener) {
		super(parents);
		this.reportControl = control;
		this.parent = parents;
		this.statusBarListener = statusBarListener;

		serverField = (JTextField)d.getElement("serverFild");
		portField = (JTextField)d.getElement("portField");
		okButton = (JButton)d.getElement("okBtn");
		okButton.addActionListener(this);
		cancelButton = (JButton)d.getElement("cancelBtn");
		cancelButton.addActionListener(this);
		dialog = d.getDialog();
		// The dialog is shown only after all listeners are attached.
		d.showDialog();
	}

	public void actionPerformed(final ActionEvent actionEvent) {
		final Object source = actionEvent.getSource();
		if (source == okButton) {
			clickOK = true;
			if (clickOK()) {
				dialog.dispose();
			}
		}
		else if (source == cancelButton) {
			dialog.dispose();
		}
	}

	public boolean clickOK() {
		// This is null when the server field is blank; see getHttpHost.
		String host = getHost();
		CustomFileChooser customFileChooser = new CustomFileChooser();
		String exportNameNoWithExt = ExportNameTools.getExportNameNoWithExt();
		String defaultDir = DataInfo.getCurCatFile().getAbsolutePath();

		// The save chooser starts at the current catalog file's path, with the export name as the
		// default file; its mnemonic is the first character of the save label.
		customFileChooser.FileChooserWithEvent(dialog, JDesgResource.getMessage("EXPORT_TO_APPLRT"), JDesgResource.getMessage("MNC_SAVE").charAt(0),
				CustomFileChooser.SAVE_DIALOG, new File(exportNameNoWithExt), ".rst.html.htm", JDesgResource.getMessage("FILE_OPERATION_APPLET"), new File(DataInfo.getCurCatFile()
						.getAbsolutePath()), false);

		// Cancelling the chooser skips the export but still returns true, so the dialog closes.
		if (customFileChooser.isOk()) {
			String dirName = customFileChooser.getPathName();
			String entryStr = customFileChooser.getFileName();
			String file = dirName + entryStr;

			int pos;
			// The file name is normalized as in these examples. "out/sales.rst" has neither
			// extension, so it becomes "out/sales.rst.html" and pos points at ".html". "a.htm"
			// skips the first test and matches ".htm". Because of short-circuit evaluation, pos
			// keeps the ".html" index whenever ".html" is present.
			if ((pos = file.lastIndexOf(".html")) == -1 && (pos = file.lastIndexOf(".htm")) == -1) {
				file += ".html";
				pos = file.lastIndexOf(".html");
			}
			// The report path is the file name with its HTML extension and any trailing ".rst"
			// removed; for example, "out/sales.rst.html" gives "out/sales".
			String reportPath = file.substring(0, pos);
			if (reportPath.lastIndexOf(".rst") != -1) {
				reportPath = reportPath.substring(0, reportPath.lastIndexOf(".rst"));
			}

			File fileObj = new File(file);
			// Any answer other than Yes aborts the export and returns false.
			if (fileObj.exists()) {
				int num = ShowMessageDialog.showConfirmDialog(dialog, JDesgResource.getMessage("FILE_OPERATION_6", new Object[]{fileObj.getAbsolutePath()}),
						JDesgResource.getMessage("WARNING"), JOptionPane.YES_NO_OPTION);
				if (num != JOptionPane.YES_OPTION) {
					return false;
				}
			}

			// ExportToApplet is shown during the export and Blank afterwards. No other status value
			// is used here.
			if (statusBarListener != null) {
				statusBarListener.setStatus(MainStatusBarListener.ExportToApplet);
			}
			JRExportToTools.exportToApplet(dialog, reportControl, file, host, reportPath);
			if (statusBarListener != null) {
				statusBarListener.setStatus(MainStatusBarListener.Blank);
			}
			// The engine is stopped after the export, whether or not a status listener exists.
			reportControl.stopEngine();
		}

		return true;
	}

	public boolean isOk() {
		return clickOK;
	}

	public String getHost() {
		return getHttpHost(serverField.getText().trim(), portField.getText().trim());
	}

	public String getServer() {
		return serverField.getText().trim();
	}

	public String getPort() {
		return portField.getText().trim();
	}

	public static String getHttpHost(String server, String port) {
		String hostUrl = null;
		if (server != null) {
			String server_ = server.trim();
			if (server_.length() != 0) {
				hostUrl = "http://" + server_;
				if (port != null) {
					hostUrl += (":" + port.trim());
				}
			}
		}
		return hostUrl;
	}
}
