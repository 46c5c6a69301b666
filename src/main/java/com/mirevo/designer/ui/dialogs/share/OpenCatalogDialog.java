/*
 * Shows a catalog file chooser and returns the chosen file, or null when the chooser is not
 * confirmed.
 */
package com.mirevo.designer.ui.dialogs.share;

import com.mirevo.designer.util.JDesgResource;

import guitools.api.DesignerResource;
import guitools.swing.dialog.CustomFileChooser;
import guitools.util.FilePathManager;

import java.awt.Container;
import java.io.File;

import jet.ReportEnv;

public class OpenCatalogDialog {
	public static File openCatalogDialog(Container parent, File currentFile) {
		File resultFile = null;
		CustomFileChooser fileChooser = new CustomFileChooser();
		// When ReportEnv.getTextFile() is true, the filter also accepts .cat.xml files. The
		// chooser starts in the designer home path if there is no current file, and otherwise in
		// the current file's directory.
		fileChooser
				.FileChooserWithEvent(
						parent,
						JDesgResource.getMessage("CATALOG_FILE_OPEN"),
						JDesgResource.getMessage("MNC_OPEN").charAt(0),
						CustomFileChooser.OPEN_DIALOG,
						ReportEnv.getTextFile() ? new File(
								"*.cat;*.cat.xml")
								: new File("*.cat"),
						ReportEnv.getTextFile() ? ".cat;.cat.xml" : ".cat",
						ReportEnv.getTextFile() ? JDesgResource.getMessage("FILE_OPENATION_CAT")
								: JDesgResource.getMessage("FILE_OPENATION_ONLYCAT"),
						currentFile == null ? new File(
								DesignerResource.homePath) : new File(
								FilePathManager.getFilePath(currentFile)), true);
		// getFile is read only after a confirmed choice, so a cancel leaves the result null.
		if (fileChooser.isOk()) {
			resultFile = fileChooser.getFile();
		}
		return resultFile;
	}
}
