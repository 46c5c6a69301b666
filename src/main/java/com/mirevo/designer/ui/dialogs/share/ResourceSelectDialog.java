/*
 * Lets the user pick a resource file of one of eight kinds, either through an embedded file
 * chooser or by typing a URL, and leaves the outcome in public fields (isOK, isURL, fileName,
 * chooseFile) for the caller to read. The constructor stores the start and destination directories
 * and wires the form elements in initControls. initFileChooser then sets up the chooser with the
 * filters for the kind and shows the dialog. actionPerformed handles both the OK button and the
 * chooser's approve and cancel events. A chosen file outside the paste directory is either copied
 * there by copyChosenFile or returned as a file URL.
 */
package com.mirevo.designer.ui.dialogs.share;

import com.mirevo.designer.ui.dialogs.common.FileImagePreviewer;
import com.mirevo.designer.util.JDesgResource;
import com.mirevo.util.JWLog;

import guitools.swing.dialog.CommonContainer;
import guitools.swing.dialog.ExtensionFilter;
import guitools.swing.dialog.ShowMessageDialog;
import guitools.swing.toolkit.SwingBugFixedTools;
import guitools.util.FilePathManager;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.filechooser.FileFilter;
import javax.swing.plaf.basic.BasicFileChooserUI;

import jet.report.ole.OLEObjectConstant;
import jet.util.FileUtil;

public class ResourceSelectDialog extends CommonContainer implements ActionListener, KeyListener, IResourceChooser {

	/**
	 * Dialog kinds. Each one selects a filter set in getFileFilters. IMAGE also adds a preview
	 * accessory, and MAP and XML have their own close handling in actionPerformed and hide the URL
	 * controls when canURL is false.
	 */
	public static final int DIALOG_TYPE_IMAGE = 0;
	public static final int DIALOG_TYPE_FLASH = 1;
	public static final int DIALOG_TYPE_JAVA_ARCHIVE = 2;
	public static final int DIALOG_TYPE_REALONEFILE = 3;
	public static final int DIALOG_TYPE_WINMEDIAFILE = 4;
	public static final int DIALOG_TYPE_CSSFILE = 5;
	public static final int DIALOG_TYPE_MAP = 6;
	public static final int DIALOG_TYPE_XML = 7;
	private JDialog dialog;
	private JPanel filePanel;
	private JButton okButton = null;
	private JTextField urlField = null;
	/**
	 * Created on the first initFileChooser call and reused afterwards; it reports approve and
	 * cancel events to actionPerformed.
	 */
	public JFileChooser chooser = null;
	public File chooseFile = null;
	/**
	 * Full path of the chosen file, set only after an existing file without a wildcard in its name
	 * is approved.
	 */
	public String pathName = null;
	/**
	 * Result name: the typed URL, the bare file name when the file is or gets placed in the paste
	 * directory, or the file's URL form when the user declines the copy.
	 */
	public String fileName = null;
	/**
	 * After the first setup this holds the last filter added, and being non-null stops later
	 * initFileChooser calls from adding the filters again.
	 */
	private FileFilter currentFilter = null;
	private int dialogType = DIALOG_TYPE_IMAGE;
	private FileImagePreviewer previewer;
	/**
	 * copyPath is the directory the chooser opens in; pastePath is the directory chosen files are
	 * copied into, and it is joined to the file name by plain concatenation.
	 */
	public String copyPath, pastePath;
	public boolean isOK = false;
	/**
	 * True when fileName holds a URL (typed, or built from a file left outside the paste
	 * directory) rather than a plain name.
	 */
	public boolean isURL = false;
	/**
	 * When false, the URL field and OK button are disabled, and for map or XML dialogs they are
	 * also hidden.
	 */
	public boolean canURL = true;
	public JLabel lable;
	public String dialogTitle;

	public ResourceSelectDialog(Container parent, String dlgTitle, int dialogType, String copy, String paste) {
		this(parent, dlgTitle, dialogType, copy, paste, true);
	}

	public ResourceSelectDialog(Container parent, String dlgTitle, int dialogType, String copy, String paste,
			boolean canURL) {
		super(parent);
		this.dialogType = dialogType;
		copyPath = copy;
		pastePath = paste;
		dialog = simpleContainer.getDialog();
		dialog.setTitle(dlgTitle);
		this.canURL = canURL;
		// Kept because initFileChooser compares it with the save-map title to choose between save
		// and open mode.
		this.dialogTitle = dlgTitle;
		// Must run last, since it reads dialogType, copyPath, canURL and dialogTitle, and it ends
		// by showing the dialog.
		initControls();

	}

	private void initControls() {
		filePanel = (JPanel) simpleContainer.getElement("fileSelectPanel");

		okButton = (JButton) simpleContainer.getElement("okBtn");
		okButton.addActionListener(this);

		urlField = (JTextField) simpleContainer.getElement("urlField");
		urlField.addKeyListener(this);
		
		okButton.setEnabled(canURL);
		urlField.setEnabled(canURL);

		lable = (JLabel) simpleContainer.getElement("urlLabel");
		if (dialogType == DIALOG_TYPE_MAP || dialogType == DIALOG_TYPE_XML) {
			okButton.setVisible(canURL);
			urlField.setVisible(canURL);
			lable.setVisible(canURL);

		}

		// copyPath becomes the chooser's starting directory, so it must be non-null or the File
		// constructor throws.
		initFileChooser(this.dialogType, new File(copyPath));
	}

	public void dispose() {
		simpleContainer.getDialog().dispose();
	}

	/**
	 * Sets up the chooser for the given kind and shows the dialog. The filter list is added only
	 * while currentFilter is still null, so a repeat call keeps the first set.
	 */
	public void initFileChooser(int dlgType, File curDir) {
		if (chooser == null) {
			chooser = SwingBugFixedTools.factory().createURLJFileChooser(curDir, urlField, okButton);
		}
		chooser.setAcceptAllFileFilterUsed(false);
		chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		chooser.setApproveButtonMnemonic(JDesgResource.getMessage("MNC_OPEN").charAt(0));
		
		// A dialog titled with the save-map message becomes a save dialog with a Save button and a
		// fixed 590 by 500 size; any other title opens files.
		if (dialogTitle.equals(JDesgResource.getMessage("FILE_SAVE_MAP"))){
			okButton.setText("Save");
			chooser.setDialogType(JFileChooser.SAVE_DIALOG);
			simpleContainer.getDialog().setSize(590, 500);
		}else{
			chooser.setDialogType(JFileChooser.OPEN_DIALOG);
		}
		chooser.rescanCurrentDirectory();
		chooser.setCurrentDirectory(curDir);
		chooser.addActionListener(this);

		Vector filters = getFileFilters(dlgType);
		if (currentFilter == null) {
			// Filters are added in order and the first becomes active. For images, for example,
			// the general image filter comes ahead of BMP, GIF, JPEG and PNG.
			for (int i = 0; i < filters.size(); i++) {
				currentFilter = (FileFilter) filters.get(i);
				chooser.addChoosableFileFilter(currentFilter);
			}
			if (filters.size() > 0) {
				chooser.setFileFilter((FileFilter) filters.get(0));
			}
		}
		// Only image dialogs get a preview panel, which keyReleased also drives when Enter is
		// pressed in the URL field.
		if (dlgType == DIALOG_TYPE_IMAGE) {
			previewer = new FileImagePreviewer(chooser, this);
			chooser.setAccessory(previewer);
		}
		filePanel.setLayout(new BorderLayout());
		filePanel.add(chooser, BorderLayout.CENTER);

		dialog.show();
	}

	/**
	 * Dispatches by source and command. A non-empty URL on OK wins; map and XML dialogs close on
	 * any other event; approve, or OK with an empty URL, processes the chosen file; cancel closes
	 * with isOK false.
	 */
	public void actionPerformed(ActionEvent e) {
		String command = e.getActionCommand();
		Object comp = e.getSource();

		if (comp.equals(okButton) && (urlField.getText().length() > 0)) {
			fileName = urlField.getText();
			isOK = true;
			isURL = true;
			dialog.dispose();
		} else if (dialogType == DIALOG_TYPE_MAP || dialogType == DIALOG_TYPE_XML) { // map or XML dialog
			if (command.equals(JFileChooser.CANCEL_SELECTION)) {
				isOK = false;
			} else {
				isOK = true;
			}
			dialog.dispose();
		} else if (command.equals(JFileChooser.APPROVE_SELECTION) || (comp.equals(okButton)
				&& (urlField.getText().length() == 0))) {
			// With nothing selected the event is ignored and the dialog stays open.
			if (chooser.getSelectedFile() == null) {
				return;
			}
			isOK = true;
			isURL = false;
			chooseFile = chooser.getSelectedFile();
			fileName = chooseFile.getName();
			// A file that does not exist clears isOK and keeps the dialog open.
			if (!chooseFile.exists()) {
				isOK = false;
				return;
			}
			if (!(fileName.length() > 0 && fileName.indexOf("*") == -1)) {
				/* nothing more to do for an empty file name or one containing "*" */
				return;
			}

			pathName = FilePathManager.getFilePath(chooseFile);
			String arguments[] = { pastePath, copyPath };
			// new File normalizes pastePath, so a trailing separator does not affect this match.
			if (!chooseFile.getParentFile().equals(new File(pastePath))) {

				/* chosen file is not in the paste directory */
				int versionConfirm = ShowMessageDialog.showConfirmDialog(dialog, JDesgResource.getMessage("RPT_COPY_FILE_TO_CATALOG", arguments), JDesgResource.getMessage("MESSAGE"),
						JOptionPane.YES_NO_OPTION);
				if (versionConfirm == JOptionPane.YES_OPTION) {
					/*Yes Option*/
					if (!copyChosenFile()) {
						// If the copy fails or the overwrite is refused, isOK is cleared and the
						// dialog stays open for another choice.
						isOK = false;
						return;
					}
					dialog.dispose();

				} else {
					/*No Option*/
					try {
						// Declining the copy returns the file as a file URL instead of a name. If
						// that conversion fails, the error is only traced and the dialog stays
						// open.
						fileName = chooseFile.toURL().toExternalForm();
						isURL = true;
						dialog.dispose(); /*System Browse Path*/
					} catch (MalformedURLException e1) {
						if (JWLog.isTrace(4)) {
							JWLog.trace(4, e1);
						}
					}
				}
			} else {
				// The file is already in the paste directory, so the bare name is enough.
				fileName = chooseFile.getName();
				dialog.dispose(); /*Designer Catalog*/

			}
		} else if (command.equals(JFileChooser.CANCEL_SELECTION)) {
			isOK = false;
			dialog.dispose();
		}

	}

	/**
	 * Copies chooseFile into pastePath under fileName, asking before it overwrites, and returns
	 * false on refusal or IOException. The target is pastePath + fileName, so pastePath must end
	 * with a separator: "/res/" and "a.png" give "/res/a.png".
	 */
	private boolean copyChosenFile() {
		String pasteFilePath = pastePath + fileName;
		File existFile = new File(pasteFilePath);
		/* confirm file overwrite */
		if (existFile.exists()) {
			int confirm = ShowMessageDialog.showConfirmDialog(dialog,
					JDesgResource.getMessage("FILE_OPERATION_6", pasteFilePath), JDesgResource.getMessage("WARNING_MESSAGE"),
					JOptionPane.OK_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE);
			if (confirm != JOptionPane.OK_OPTION) {
				return false;
			}
		}
		try {

			FileUtil.copyFile(chooseFile.getAbsolutePath(), pasteFilePath);
			return true;
		} catch (IOException e2) {
			if (JWLog.isTrace(4)) {
				JWLog.trace(4, e2);
			}
			return false;
		}
	}

	public String getFileName() {
		return fileName;
	}

	/**
	 * Both getters read straight from the chooser, so they reflect its current selection rather
	 * than the result fields.
	 */
	public File[] getFiles() {
		return chooser.getSelectedFiles();
	}

	public File getFile() {
		return chooser.getSelectedFile();
	}

	public boolean isOK() {
		return isOK;
	}

	public void keyPressed(KeyEvent e) {
	}

	/**
	 * Enter refreshes the image preview from the typed text. Any other key copies the part after
	 * the last slash into the chooser's file name box and enables OK.
	 */
	public void keyReleased(KeyEvent evt) {
		if (evt.getKeyCode() == KeyEvent.VK_ENTER) { // Enter in the URL field
			if (previewer != null && evt.getSource().equals(urlField )) {
				// The dialog-chooser flag is raised only for the duration of the propertyChange
				// call, and fileName is set before that call.
				previewer.setIsDialogChooser(true);
				fileName = urlField.getText();
				previewer.propertyChange(null);
				previewer.setIsDialogChooser(false);
			}
		} else { // enable OK Button

			String inputPath = urlField.getText();
			if (inputPath.equals(null)) {
				return;
			}

			String fileName = null;
			// Takes the text after the last slash: "dir/img/a.png" gives "a.png". With no slash
			// the index is 0 and the name stays null.
			int fileStartIdx = inputPath.lastIndexOf("/") + 1;
			if (fileStartIdx > 0) {
				fileName = inputPath.substring(fileStartIdx);
			}
			// OK is enabled only when the chooser uses a basic-style UI, since only that type
			// offers setFileName.
			if (chooser.getUI() instanceof BasicFileChooserUI) {
				((BasicFileChooserUI) chooser.getUI()).setFileName(fileName);
				okButton.setEnabled(true);
			}
		}
	}

	public void keyTyped(KeyEvent e) {
	}

	/**
	 * Maps a dialog kind to its filters; a kind outside the eight constants leaves the result
	 * null.
	 */
	private Vector getFileFilters(int dlgType) {
		Vector filters = null;

		switch (dlgType) {
		case DIALOG_TYPE_FLASH:
			filters = flashFilters();
			break;
		case DIALOG_TYPE_JAVA_ARCHIVE:
			filters = javaArchiveFilters();
			break;
		case DIALOG_TYPE_IMAGE:
			filters = imageFilters();
			break;
		case DIALOG_TYPE_REALONEFILE:
			filters = realOneFilters();
			break;
		case DIALOG_TYPE_WINMEDIAFILE:
			filters = winMediaFilters();
			break;
		case DIALOG_TYPE_CSSFILE:
			filters = cssFilters();
			break;
		case DIALOG_TYPE_MAP:
			filters = xmlAndShpFilters();
			break;
		case DIALOG_TYPE_XML:
			filters = xmlFilters();
			break;
		}
		return filters;
	}

	private Vector cssFilters() {
		Vector result = new Vector(1);
		String cssDesc = JDesgResource.getMessage("FILE_OPERATION_CSS");
		String cssName = extractExtension(cssDesc);
		result.add(new ExtensionFilter(cssName, cssDesc));
		return result;
	}
	
	private Vector xmlFilters() {
		Vector result = new Vector(1);
		String xmlDesc = JDesgResource.getMessage("FILE_OPERATION_XML");
		String xmlName = extractExtension(xmlDesc);
		result.add(new ExtensionFilter(xmlName, xmlDesc)); // xml file filter
		
		return result;
	}

	private Vector xmlAndShpFilters() {
		Vector result = new Vector(2);
		String xmlDesc = JDesgResource.getMessage("FILE_OPERATION_XML");
		String xmlName = extractExtension(xmlDesc);
		result.add(new ExtensionFilter(xmlName, xmlDesc)); // xml file filter
		String shpDesc = JDesgResource.getMessage("FILE_OPERATION_SHP");
		String shpName = extractExtension(shpDesc);
		result.add(new ExtensionFilter(shpName, shpDesc)); // .shp file filter
		return result;
	}

	private Vector imageFilters() {
		Vector result = new Vector(5);
		String imageDesc = JDesgResource.getMessage("FILE_OPERATION_IMAGE");
		String imageName = extractExtension(imageDesc);
		result.add(new ExtensionFilter(imageName, imageDesc)); // image file filter
		String bmpDesc = JDesgResource.getMessage("FILE_OPERATION_BMP");
		String bmpName = extractExtension(bmpDesc);
		result.add(new ExtensionFilter(bmpName, bmpDesc)); // bmp file filter
		String gifDesc = JDesgResource.getMessage("FILE_OPERATION_GIF");
		String gifName = extractExtension(gifDesc);
		result.add(new ExtensionFilter(gifName, gifDesc)); // gif file filter
		String jpegDesc = JDesgResource.getMessage("FILE_OPERATION_JPEG");
		String jpegName = extractExtension(jpegDesc);
		result.add(new ExtensionFilter(jpegName, jpegDesc)); // jpeg file filter
		String pngDesc = JDesgResource.getMessage("FILE_OPERATION_PNG");
		String pngName = extractExtension(pngDesc);
		result.add(new ExtensionFilter(pngName, pngDesc)); //png file filter
		return result;
	}

	private Vector flashFilters() {
		Vector result = new Vector(1);
		String swfDesc = JDesgResource.getMessage("FILE_OPERATION_FLASH");
		String swfName = extractExtension(swfDesc);
		result.add(new ExtensionFilter(swfName, swfDesc));

		return result;
	}

	private Vector javaArchiveFilters() {
		Vector result = new Vector(1);
		String jarDesc = JDesgResource.getMessage("FILE_OPERATION_JAVA_ARCHIVE");
		String jarName = extractExtension(jarDesc);
		result.add(new ExtensionFilter(jarName, jarDesc));

		return result;
	}

	private Vector realOneFilters() {
		Vector result = new Vector(1);
		String realonesDesc = JDesgResource.getMessage("FILE_OPERATION_REALONE");
		String realonesName = extractExtension(realonesDesc);
		result.add(new ExtensionFilter(realonesName, realonesDesc));

		return result;
	}

	private Vector winMediaFilters() {
		// windows media filter built from all supported extensions
		Vector result = new Vector(1);
		// Joins all supported media extensions into one pattern: "a" and "b" give "*.a;*.b", with
		// no separator after the last one.
		String winMediaName = "";
		String winMediaExtArrays[] = OLEObjectConstant.MEDIA_SUPPORT_EXTENSION;
		for (int i = 0; i < winMediaExtArrays.length; i++) {
			winMediaName = winMediaName + "*." + winMediaExtArrays[i];
			if (i < (winMediaExtArrays.length - 1)) {
				winMediaName = winMediaName + ";";
			}
		}
		String winMediaDesc = JDesgResource.getMessage("FILE_OPERATION_WINMEDIA");
		result.add(new ExtensionFilter(winMediaName, winMediaDesc));

		// playlist
		String palDesc = JDesgResource.getMessage("FILE_OPERATION_WINMEDIA_PALYLIST");
		String palName = extractExtension(palDesc);
		result.add(new ExtensionFilter(palName, palDesc));

		String midDesc = JDesgResource.getMessage("FILE_OPERATION_WINMEDIA_MIDI");
		String midName = extractExtension(midDesc);
		result.add(new ExtensionFilter(midName, midDesc));

		// movie
		String movieDesc = JDesgResource.getMessage("FILE_OPERATION_WINMEDIA_MOVIE");
		String movieName = extractExtension(movieDesc);
		result.add(new ExtensionFilter(movieName, movieDesc));

		// audio
		String audioDesc = JDesgResource.getMessage("FILE_OPERATION_WINMEDIA_AUDIO");
		String audioName = extractExtension(audioDesc);
		result.add(new ExtensionFilter(audioName, audioDesc));

		// media
		String mediaDesc = JDesgResource.getMessage("FILE_OPERATION_WINMEDIA_MEDIA");
		String mediaName = extractExtension(mediaDesc);
		result.add(new ExtensionFilter(mediaName, mediaDesc));

		return result;
	}

	/**
	 * Returns the text from the first "(" up to but not including the first ")". A description
	 * lacking either bracket makes substring throw StringIndexOutOfBoundsException.
	 */
	private String extractExtension(String extension) {
		return extension.substring(extension.indexOf("("), extension.indexOf(")"));
	}
}
