/*
 * Replaces Swing's built-in texts for the file chooser, the color chooser and the internal frame
 * title buttons with strings fetched from JDesgResource. Each string is written into the UIManager
 * defaults table under its standard key. Each Swing key is passed unchanged as the lookup key, so
 * the resource and Swing share one name per text. The three methods are independent and can run in
 * any order. UI delegates read these keys when they install on a component, so the calls must come
 * before the dialogs or frames are built.
 */
package guitools.swing.toolkit;

import com.mirevo.designer.util.JDesgResource;

import javax.swing.UIManager;

public class LookAndFeelSetDefaults {
    /**
     * Fills the label, button, tooltip, header and title texts of the file chooser. A JFileChooser
     * made before this call keeps its old strings until its UI is installed again, for example by
     * updateUI.
     */
    public static void setFileChooserDialogDefault(){
        // Every lookup runs again on each call. If the resource later returns different strings,
        // calling this method again refreshes the table for choosers built after that.
        UIManager.getDefaults().put("FileChooser.lookInLabelText", JDesgResource.getFileChooser("FileChooser.lookInLabelText"));
        UIManager.getDefaults().put("FileChooser.cancelButtonText", JDesgResource.getFileChooser("FileChooser.cancelButtonText"));
        UIManager.getDefaults().put("FileChooser.cancelButtonToolTipText", JDesgResource.getFileChooser("FileChooser.cancelButtonToolTipText"));
        UIManager.getDefaults().put("FileChooser.directoryDescriptionText", JDesgResource.getFileChooser("FileChooser.directoryDescriptionText"));
        UIManager.getDefaults().put("FileChooser.newFolderToolTipText", JDesgResource.getFileChooser("FileChooser.newFolderToolTipText"));
        UIManager.getDefaults().put("FileChooser.directoryOpenButtonToolTipText", JDesgResource.getFileChooser("FileChooser.directoryOpenButtonToolTipText"));
        UIManager.getDefaults().put("FileChooser.fileDescriptionText", JDesgResource.getFileChooser("FileChooser.fileDescriptionText"));
        UIManager.getDefaults().put("FileChooser.helpButtonText", JDesgResource.getFileChooser("FileChooser.helpButtonText"));
        UIManager.getDefaults().put("FileChooser.helpButtonToolTipText", JDesgResource.getFileChooser("FileChooser.helpButtonToolTipText"));
        UIManager.getDefaults().put("FileChooser.newFolderErrorSeparator", JDesgResource.getFileChooser("FileChooser.newFolderErrorSeparator"));
        UIManager.getDefaults().put("FileChooser.newFolderErrorText", JDesgResource.getFileChooser("FileChooser.newFolderErrorText"));
        // Open, save, cancel, help and update each have both a button text and a tooltip. The open
        // and save dialog titles are separate keys from the button texts, so each needs its own
        // entry.
        UIManager.getDefaults().put("FileChooser.openButtonText", JDesgResource.getFileChooser("FileChooser.openButtonText"));
        UIManager.getDefaults().put("FileChooser.openButtonToolTipText", JDesgResource.getFileChooser("FileChooser.openButtonToolTipText"));
        UIManager.getDefaults().put("FileChooser.openDialogTitleText", JDesgResource.getFileChooser("FileChooser.openDialogTitleText"));
        UIManager.getDefaults().put("FileChooser.directoryOpenButtonText", JDesgResource.getFileChooser("FileChooser.directoryOpenButtonText"));
        // The "other" and "win32" new-folder pairs are separate keys filled the same way. The file
        // system view reads one pair or the other depending on the platform, so setting both
        // covers either one.
        UIManager.getDefaults().put("FileChooser.other.newFolder.subsequent", JDesgResource.getFileChooser("FileChooser.other.newFolder.subsequent"));
        UIManager.getDefaults().put("FileChooser.other.newFolder", JDesgResource.getFileChooser("FileChooser.other.newFolder"));
        UIManager.getDefaults().put("FileChooser.saveButtonText", JDesgResource.getFileChooser("FileChooser.saveButtonText"));
        UIManager.getDefaults().put("FileChooser.saveButtonToolTipText", JDesgResource.getFileChooser("FileChooser.saveButtonToolTipText"));
        UIManager.getDefaults().put("FileChooser.saveDialogTitleText", JDesgResource.getFileChooser("FileChooser.saveDialogTitleText"));
        UIManager.getDefaults().put("FileChooser.updateButtonText", JDesgResource.getFileChooser("FileChooser.updateButtonText"));
        UIManager.getDefaults().put("FileChooser.updateButtonToolTipText", JDesgResource.getFileChooser("FileChooser.updateButtonToolTipText"));
        UIManager.getDefaults().put("FileChooser.win32.newFolder.subsequent", JDesgResource.getFileChooser("FileChooser.win32.newFolder.subsequent"));
        UIManager.getDefaults().put("FileChooser.win32.newFolder", JDesgResource.getFileChooser("FileChooser.win32.newFolder"));

        // These keys cover the column headers of the details view, the names and tooltips of the
        // toolbar buttons, and the labels of the file name and file type fields.
        UIManager.getDefaults().put("FileChooser.acceptAllFileFilterText", JDesgResource.getFileChooser("FileChooser.acceptAllFileFilterText"));
        UIManager.getDefaults().put("FileChooser.detailsViewButtonAccessibleName", JDesgResource.getFileChooser("FileChooser.detailsViewButtonAccessibleName"));
        UIManager.getDefaults().put("FileChooser.detailsViewButtonToolTipText", JDesgResource.getFileChooser("FileChooser.detailsViewButtonToolTipText"));
        UIManager.getDefaults().put("FileChooser.fileAttrHeaderText", JDesgResource.getFileChooser("FileChooser.fileAttrHeaderText"));
        UIManager.getDefaults().put("FileChooser.fileDateHeaderText", JDesgResource.getFileChooser("FileChooser.fileDateHeaderText"));
        UIManager.getDefaults().put("FileChooser.fileNameHeaderText", JDesgResource.getFileChooser("FileChooser.fileNameHeaderText"));
        UIManager.getDefaults().put("FileChooser.fileNameLabelText", JDesgResource.getFileChooser("FileChooser.fileNameLabelText"));
        UIManager.getDefaults().put("FileChooser.fileSizeHeaderText", JDesgResource.getFileChooser("FileChooser.fileSizeHeaderText"));
        UIManager.getDefaults().put("FileChooser.filesOfTypeLabelText", JDesgResource.getFileChooser("FileChooser.filesOfTypeLabelText"));
        UIManager.getDefaults().put("FileChooser.fileTypeHeaderText", JDesgResource.getFileChooser("FileChooser.fileTypeHeaderText"));
        // Accessible names are what assistive technologies announce for the icon-only toolbar
        // buttons, so they need translated text as well as the tooltips.
        UIManager.getDefaults().put("FileChooser.homeFolderAccessibleName", JDesgResource.getFileChooser("FileChooser.homeFolderAccessibleName"));
        UIManager.getDefaults().put("FileChooser.homeFolderToolTipText", JDesgResource.getFileChooser("FileChooser.homeFolderToolTipText"));
        UIManager.getDefaults().put("FileChooser.listViewButtonAccessibleName", JDesgResource.getFileChooser("FileChooser.listViewButtonAccessibleName"));
        UIManager.getDefaults().put("FileChooser.listViewButtonToolTipText", JDesgResource.getFileChooser("FileChooser.listViewButtonToolTipText"));
        UIManager.getDefaults().put("FileChooser.lookInLabelText", JDesgResource.getFileChooser("FileChooser.lookInLabelText"));
        UIManager.getDefaults().put("FileChooser.newFolderAccessibleName", JDesgResource.getFileChooser("FileChooser.newFolderAccessibleName"));
        UIManager.getDefaults().put("FileChooser.newFolderToolTipText", JDesgResource.getFileChooser("FileChooser.newFolderToolTipText"));
        UIManager.getDefaults().put("FileChooser.saveInLabelText", JDesgResource.getFileChooser("FileChooser.saveInLabelText"));
        UIManager.getDefaults().put("FileChooser.upFolderAccessibleName", JDesgResource.getFileChooser("FileChooser.upFolderAccessibleName"));
        UIManager.getDefaults().put("FileChooser.upFolderToolTipText", JDesgResource.getFileChooser("FileChooser.upFolderToolTipText"));
        // These five labels belong to chooser layouts with separate folder and file lists and a
        // path and filter field, which some look-and-feels use in place of the default layout.
        UIManager.getDefaults().put("FileChooser.enterFileNameLabelText", JDesgResource.getFileChooser("FileChooser.enterFileNameLabelText"));
        UIManager.getDefaults().put("FileChooser.filesLabelText", JDesgResource.getFileChooser("FileChooser.filesLabelText"));
        UIManager.getDefaults().put("FileChooser.filterLabelText", JDesgResource.getFileChooser("FileChooser.filterLabelText"));
        UIManager.getDefaults().put("FileChooser.foldersLabelText", JDesgResource.getFileChooser("FileChooser.foldersLabelText"));
        UIManager.getDefaults().put("FileChooser.pathLabelText", JDesgResource.getFileChooser("FileChooser.pathLabelText"));
    }
    /**
     * Sets the color chooser's button texts, tab names, preview and sample texts, and the field
     * labels of its RGB and HSB panels. The chooser and its dialog read these when they are built,
     * so this call must come first.
     */
    public static void setColorChooserDialogDefault(){
        UIManager.getDefaults().put("ColorChooser.cancelText", JDesgResource.getColorChooser("ColorChooser.cancelText"));
        // The hsbRed, hsbGreen and hsbBlue keys label the RGB readouts on the HSB panel. They are
        // separate from the rgbRed, rgbGreen and rgbBlue keys of the RGB panel, so both sets get
        // text.
        UIManager.getDefaults().put("ColorChooser.hsbBlueText", JDesgResource.getColorChooser("ColorChooser.hsbBlueText"));
        UIManager.getDefaults().put("ColorChooser.sampleText", JDesgResource.getColorChooser("ColorChooser.sampleText"));
        UIManager.getDefaults().put("ColorChooser.rgbGreenText", JDesgResource.getColorChooser("ColorChooser.rgbGreenText"));
        // swatchesRecentText labels the row of recently picked colors on the swatches tab, and
        // swatchesNameText names that tab.
        UIManager.getDefaults().put("ColorChooser.swatchesRecentText", JDesgResource.getColorChooser("ColorChooser.swatchesRecentText"));
        UIManager.getDefaults().put("ColorChooser.hsbHueText", JDesgResource.getColorChooser("ColorChooser.hsbHueText"));
        UIManager.getDefaults().put("ColorChooser.okText", JDesgResource.getColorChooser("ColorChooser.okText"));
        UIManager.getDefaults().put("ColorChooser.hsbGreenText", JDesgResource.getColorChooser("ColorChooser.hsbGreenText"));
        UIManager.getDefaults().put("ColorChooser.previewText", JDesgResource.getColorChooser("ColorChooser.previewText"));
        UIManager.getDefaults().put("ColorChooser.swatchesNameText", JDesgResource.getColorChooser("ColorChooser.swatchesNameText"));
        UIManager.getDefaults().put("ColorChooser.hsbSaturationText", JDesgResource.getColorChooser("ColorChooser.hsbSaturationText"));
        UIManager.getDefaults().put("ColorChooser.rgbRedText", JDesgResource.getColorChooser("ColorChooser.rgbRedText"));
        UIManager.getDefaults().put("ColorChooser.hsbBrightnessText", JDesgResource.getColorChooser("ColorChooser.hsbBrightnessText"));
        UIManager.getDefaults().put("ColorChooser.resetText", JDesgResource.getColorChooser("ColorChooser.resetText"));
        UIManager.getDefaults().put("ColorChooser.rgbNameText", JDesgResource.getColorChooser("ColorChooser.rgbNameText"));
        UIManager.getDefaults().put("ColorChooser.hsbRedText", JDesgResource.getColorChooser("ColorChooser.hsbRedText"));
        UIManager.getDefaults().put("ColorChooser.hsbNameText", JDesgResource.getColorChooser("ColorChooser.hsbNameText"));
        UIManager.getDefaults().put("ColorChooser.rgbBlueText", JDesgResource.getColorChooser("ColorChooser.rgbBlueText"));
    }
    /**
     * Sets the tooltips of an internal frame's restore, maximize, close, minimize and iconify
     * buttons. Each text comes from JDesgResource.getColorChooser, the same lookup used for the
     * color chooser texts. Title panes read these when they are created, so frames made earlier
     * keep their old tooltips.
     */
    public static void setInternalFrameTooltip(){
        UIManager.getDefaults().put("InternalFrame.restoreButtonToolTip", JDesgResource.getColorChooser("InternalFrame.restoreButtonToolTip"));
        UIManager.getDefaults().put("InternalFrame.maxButtonToolTip", JDesgResource.getColorChooser("InternalFrame.maxButtonToolTip"));
        UIManager.getDefaults().put("InternalFrame.closeButtonToolTip", JDesgResource.getColorChooser("InternalFrame.closeButtonToolTip"));
        UIManager.getDefaults().put("InternalFrame.minButtonToolTip", JDesgResource.getColorChooser("InternalFrame.minButtonToolTip"));
        UIManager.getDefaults().put("InternalFrame.iconButtonToolTip", JDesgResource.getColorChooser("InternalFrame.iconButtonToolTip"));
    }
}
