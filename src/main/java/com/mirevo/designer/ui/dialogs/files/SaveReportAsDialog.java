/*
 * Shows a save-as file chooser for a report and records whether the user confirmed a target. The
 * constructor stores the report format and builds the chooser into the container's layout, with
 * one filter for each save extension of that format. It pre-selects the current model's file name
 * with the first extension and then shows the dialog. The chooser's approve and cancel events
 * drive actionPerformed, which validates the name, asks before overwriting an existing file and
 * sets the save flag. Callers read the outcome through isSave, getPath and getName.
 */
package com.mirevo.designer.ui.dialogs.files;

import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.reporting.manager.ReportFileManager;
import com.mirevo.designer.util.FileNameTools;
import com.mirevo.designer.util.JDesgResource;

import guitools.swing.dialog.CommonContainer;
import guitools.swing.dialog.ExtensionFilter;
import guitools.swing.dialog.ShowMessageDialog;
import guitools.swing.toolkit.SwingBugFixedTools;
import guitools.util.FilePathManager;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class SaveReportAsDialog extends CommonContainer implements
		ActionListener {
	private JDialog dialog = null;
	private JPanel fileSelectPanel;
	public JFileChooser chooser = null;
	private boolean save = false;
	/**
	 * The constructor overwrites this value; format 3 also selects a different overwrite warning
	 * message in actionPerformed.
	 */
	private int reportFormat = 3;
	private String extensions[] = null;

	public SaveReportAsDialog(Container parent, int reportFormat) {
		super(parent);
		// Set before setupChooser, which uses it to fetch the extension and description lists for
		// the chooser.
		this.reportFormat = reportFormat;
		setupChooser();
		simpleContainer.showDialog();		
	}

	private void setupChooser() {
		dialog = simpleContainer.getDialog();
		fileSelectPanel = (JPanel) simpleContainer.getElement("fileSelectPanel");
		if (chooser == null) {
			chooser = SwingBugFixedTools.factory().createJFileChooser(DataInfo.getCurCatFile());
		}
		// Routes the chooser's approve and cancel buttons to actionPerformed.
		chooser.addActionListener(this);
		// With no accept-all filter, the current filter is one of the ExtensionFilters added
		// below, which is what the cast in getName expects.
		chooser.setAcceptAllFileFilterUsed(false);
		chooser.setDialogType(JFileChooser.SAVE_DIALOG);
		extensions = ReportFileManager.getInstance().getReportFileExtlistForSave(reportFormat);
		String descriptions[] = ReportFileManager.getInstance().getReportFileExtDeslistForSave(reportFormat);
		ExtensionFilter f1 = null;
		for (int i = 0; i < extensions.length; i++) {
			// Descriptions are paired with extensions by index, so both lists must be at least as
			// long as the extension list.
			ExtensionFilter f = new ExtensionFilter("*" + extensions[i], descriptions[i]);
			chooser.addChoosableFileFilter(f);
			if (i == 0)
				f1 = f;
		}
		if (f1 != null)
			chooser.setFileFilter(f1);
		String filename = DataInfo.getCurModelFileName();
		// Strips the extension before the save extension is added, e.g. "sales.cls" becomes
		// "sales" + extensions[0]. A name without a dot is kept whole.
		int dot = filename.lastIndexOf(".");
		if (dot >= 0)
			filename = filename.substring(0, dot);
		// Needs at least one extension for the format; the suggested name gets the same extension
		// as the filter chosen as the default above.
		chooser.setSelectedFile(new File(filename + extensions[0]));
		fileSelectPanel.setLayout(new BorderLayout());
		fileSelectPanel.add(chooser, BorderLayout.CENTER);
	}

	/**
	 * Event code
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		String command = e.getActionCommand();
		if (command.equals("CancelSelection")) {
			save = false;
			dialog.dispose();
		} else if (command.equals("ApproveSelection")) {
			String str = getName();
			StringBuffer errs = new StringBuffer();
			if (!FileNameTools.checkFileName(str, errs)) {
				ShowMessageDialog.showMessageDialog(dialog, errs.toString(), JDesgResource.getMessage("MESSAGE"),
						JOptionPane.ERROR_MESSAGE);
				return;
			}
			// Checks the name that getName returns, extension included, so the overwrite prompt is
			// about that exact file.
			if (new File(getPath() + str).exists()) {
				String message=JDesgResource.getMessage("DLG_1");
				if(reportFormat==3)
					message=JDesgResource.getMessage("SAVETOLC_WARNING");
				// On NO the dialog stays open and save stays false.
				if (ShowMessageDialog.showConfirmDialog(dialog, message, JDesgResource.getMessage("WARNING"),
						JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
					save = true;
					dialog.dispose();
				}
			} else {
				save = true;
				dialog.dispose();
			}
		}
	}

	public boolean isSave() {
		return save;
	}

	public String getPath() {
		return FilePathManager.getFilePath(chooser.getSelectedFile());
	}

	public String getName() {
		String str = chooser.getSelectedFile().getName();
		// Drops the first character of the current filter's extension, because filters built in
		// setupChooser were constructed with '*' plus the extension; the extension is appended
		// only when the name does not already end with it.
		String ext = ((ExtensionFilter) chooser.getFileFilter()).getExtension().substring(1);
		if (!str.toLowerCase().endsWith(ext))
			str += ext;
		return str;
	}
}
