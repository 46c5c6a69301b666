/*
 * Save-as dialog: the user picks a file type from a combo box, sees the files of that type in one
 * directory, and types or picks a name. The constructor stores the title, base name, directory,
 * icon and the parallel arrays of extensions and type labels, then setupDialog finds and wires the
 * widgets. strExt and typeNames are read by the same index, the combo box's selected index. The
 * type box listener, changeRptList and listMatchingFiles refresh the file list, and
 * actionPerformed checks the name and asks before overwriting. getRptName returns null after
 * Cancel or closing the window, otherwise the last name built by a Save click.
 */
package com.mirevo.designer.ui.dialogs.files;

import com.mirevo.designer.util.FileNameTools;
import com.mirevo.designer.util.JDesgResource;

import guitools.swing.component.common.JWordWarpLabel;
import guitools.swing.component.help.JHelpButton;
import guitools.swing.component.multiList.CustomItemListener;
import guitools.swing.component.multiList.CustomLabel;
import guitools.swing.component.multiList.CustomList;
import guitools.swing.dialog.CommonContainer;
import guitools.swing.dialog.ShowMessageDialog;

import java.awt.Color;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.net.URL;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import jet.util.WildcardMatcher;

public class SaveReportAs extends CommonContainer implements ActionListener, CustomItemListener {
    private JDialog dialog = null;
    protected JComboBox cBox = null;
    private JWordWarpLabel pathLabel = null;
    private JScrollPane rptScrollPane = null;
    private CustomList rptList = null;
    protected JButton saveBtn = null;
    private JButton cancelButton = null;
    protected String rptName = null;
    protected JTextField nameTField = null;
    private String title = null;
    /**
     * Index-aligned with typeNames and the combo box items, so it needs at least as many entries.
     * strExt[0] is the default extension.
     */
    protected String[] strExt = null;
    private String[] typeNames = null;
    /**
     * Joined directly with file names (path + rptName), so it must end with a separator for the
     * overwrite checks to test the right file.
     */
    private String path;
    protected String strFileName;
    public JHelpButton helpBtn = null;
    private Icon icon;

    public SaveReportAs(final Container parent, String newTitle, final String newFileName,
                        final String newPath, String[] newExt, String[] newTypeStrings,
                        Icon newIcon, URL baseHelpURL, String helpTopic) {
        this(parent, newTitle, newFileName, newPath, newExt, newTypeStrings, true, newIcon, baseHelpURL, helpTopic);
    }

    /**
     * Passing visible as false lets a caller adjust the labels through setFileInfo before calling
     * show.
     */
    public SaveReportAs(final Container parent, String newTitle, final String newFileName,
                        final String newPath, String[] newExt, String[] newTypeStrings,
                        boolean visible, Icon newIcon, URL baseHelpURL, String helpTopic) {
        super(parent, baseHelpURL);
        this.title = newTitle;
        this.strFileName = newFileName;
        this.path = newPath;
        this.strExt = newExt;
        this.typeNames = newTypeStrings;
        this.icon = newIcon;

        this.dialog = simpleContainer.getDialog();
        setupDialog(helpTopic);

        if (visible) {
            simpleContainer.showDialog();
        }
    }

    public void show() {
        simpleContainer.showDialog();
    }

    private JLabel saveLabel, rtpLabel, name1Label, type1Label;

    /**
     * Each label is looked up on first use and then kept, so repeated calls only change the texts.
     */
    public void setFileInfo(String saveTxt, String rtpTxt, String name1Txt, String type1Txt) {
        if (saveLabel == null) {
            saveLabel = (JLabel) simpleContainer.getElement("saveLabel");
        }

        if (rtpLabel == null) {
            rtpLabel = (JLabel) simpleContainer.getElement("rtpLabel");
        }

        if (name1Label == null) {
            name1Label = (JLabel) simpleContainer.getElement("name1Label");
        }

        if (type1Label == null) {
            type1Label = (JLabel) simpleContainer.getElement("type1JLabel");
        }

        saveLabel.setText(saveTxt);
        rtpLabel.setText(rtpTxt);
        name1Label.setText(name1Txt);
        type1Label.setText(type1Txt);
    }

    private void setupDialog(String helpTopic) {
        // Strips the last extension from the suggested name, e.g. "sales.rpt" becomes "sales" and
        // "a.b.rpt" becomes "a.b".
        int i = strFileName.lastIndexOf('.');
        if (i != -1) {
            strFileName = strFileName.substring(0, i);
        } //end if
        dialog.setTitle(title);

        saveBtn = (JButton) simpleContainer.getElement("saveBtn");
        saveBtn.addActionListener(this);

        cancelButton = (JButton) simpleContainer.getElement("cancelBtn");
        cancelButton.addActionListener(this);

        pathLabel = (JWordWarpLabel) simpleContainer.getElement("pathLabel");
        pathLabel.setText(path);

        helpBtn = (JHelpButton) simpleContainer.getElement("helplBtn");
        if (helpBtn != null) {
            helpBtn.setHelp(helpTopic);
        } //end if

        rptScrollPane = (JScrollPane) simpleContainer.getElement("rtpSPane");
        rptScrollPane.setBorder(BorderFactory.createLoweredBevelBorder());
        rptList = (CustomList) simpleContainer.getElement("rtpSPane.rptList");
        rptList.setBackground(Color.white);
        rptList.addItemListener(this);

        // file name field: the save button is enabled only while a name is entered
        nameTField = (JTextField) simpleContainer.getElement("name1TField");
        // Only key releases update the button, so text set by code, such as by the type box,
        // leaves its state unchanged.
        nameTField.addKeyListener(new KeyListener() {
            public void keyTyped(KeyEvent e) {
            }

            public void keyPressed(KeyEvent e) {
            }

            public void keyReleased(KeyEvent e) {
                String filename = nameTField.getText();
                saveBtn.setEnabled(filename.length() != 0);
            }
        });

        setupTypeBox();

        // Index 0 is already selected once the items are added, so selecting it fires no event;
        // the list is filled here.
        cBox.setSelectedIndex(0);
        // getSelectedItem is non-null only when typeNames has at least one entry.
        changeRptList(cBox.getSelectedItem().toString());

        dialog.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                // Clearing the name makes closing the window look like Cancel to getRptName.
                rptName = null;
            }
        });

        // Removes the default extension if the base name still ends with it. The match is
        // case-insensitive only when strExt[0] is lower case. indexOf cuts at the first occurrence
        // of the extension.
        if (strFileName.toLowerCase().trim().endsWith(strExt[0])) {
            strFileName = strFileName.substring(0, strFileName.toLowerCase().indexOf(strExt[0]));
        } //end if

        // The default shown name is the base name plus the first type's extension.
        nameTField.setText(strFileName + strExt[0]);
        // select the default name
        nameTField.requestFocus();
        nameTField.selectAll();
    }

    private void setupTypeBox() {
        cBox = (JComboBox) simpleContainer.getElement("type1CBox");
        for (int i = 0; i < typeNames.length; i++) {
            cBox.addItem(typeNames[i]);
        } //end for
        // itemStateChanged also fires for the deselected item, so this can run twice per change,
        // with the same result both times. The list is refreshed for the new type, and the name
        // resets to the base name plus that type's extension. A selected index beyond strExt
        // leaves the field empty.
        cBox.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                Object obj = cBox.getSelectedItem();
                if (obj != null) {
                    changeRptList(obj.toString());
                    nameTField.setText("");
                } //end if
                int i = cBox.getSelectedIndex();
                for (int j = 0; j < strExt.length; j++) {
                    if (j == i) {
                        nameTField.setText(strFileName + strExt[j]);
                        break;
                    } //end if
                } //end for
            }
        });

    }

    /**
     * Files are matched by the extension at the combo box's selected index. The list is reset even
     * when nothing matches, so entries from the previous type disappear.
     */
    public void changeRptList(String type) {
        Vector v = new Vector();
        CustomLabel label;
        String[] rptArray = listMatchingFiles(type);

        if (rptList != null && rptArray != null) {
            for (int i = 0; i < rptArray.length; i++) {
                label = new CustomLabel(rptArray[i], icon);
                label.setStyle(CustomLabel.STYLE_SMALL);
                v.add(label);
            }//end for
        }//end if

        rptList.removeAll();
        rptList.setModel(v, 7, 2, true);
        rptScrollPane.setViewportView(rptList);
    }

    /**
     * Save appends the selected extension unless the name already ends with it in any case, e.g.
     * "Sales" with ".rpt" becomes "Sales.rpt", while "Sales.RPT" is kept. A ".rpt" name must pass
     * the RPT name check, then the raw field text must pass the general check. Any failure shows
     * the message and leaves the dialog open, with rptName already set.
     */
    public void actionPerformed(ActionEvent evt) {
        Object source = evt.getSource();
        if (source.equals(saveBtn)) {
            StringBuffer buffer = new StringBuffer();
            rptName = nameTField.getText();
            if (rptName.length() > 0) {
                if (!rptName.toLowerCase().endsWith(strExt[cBox.getSelectedIndex()].toLowerCase())) {
                    rptName += strExt[cBox.getSelectedIndex()];
                }//end if
                // check RPT file name
                if (rptName.endsWith(".rpt")
                        && !FileNameTools.checkRPTFileName(rptName, buffer)) {
                    ShowMessageDialog.showMessageDialog(dialog, buffer.toString(), JDesgResource.getMessage("MESSAGE"), JOptionPane.ERROR_MESSAGE);
                    return;
                }

                // check file name
                if (!FileNameTools.checkFileName(nameTField.getText(), buffer)) {
                    ShowMessageDialog.showMessageDialog(dialog, buffer.toString(), JDesgResource.getMessage("MESSAGE"), JOptionPane.ERROR_MESSAGE);
                    return;
                }
                // A ".clx" name with a matching ".cls" file in the directory gets its own
                // overwrite question. Other names get a general question, with a different message
                // when the title is the new style sheet dialog title. Answering No keeps the
                // dialog open.
                if (rptName.endsWith(".clx") &&
                        new File(path +
                        rptName.substring(0, rptName.lastIndexOf('.')) +
                        ".cls").exists()) {
                    if (new File(path + rptName).exists()) {
                        String dlgMessage = JDesgResource.getMessage("DLG_15");
                        String dlgTitle = JDesgResource.getMessage("WARNING");
                        if (ShowMessageDialog.showConfirmDialog(dialog, dlgMessage, dlgTitle, JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
                            dialog.dispose();
                        } //end if
                    } else {
                        dialog.dispose();
                    }//end if
                } else {
                    if (new File(path + rptName).exists()) {
                        String dlgMessage = JDesgResource.getMessage("DLG_1");
                        if (dialog.getTitle().equals(JDesgResource.getMessage("NEW_CSS_DLG_TITLE"))) {
                            dlgMessage = JDesgResource.getMessage("DLG_2");
                        }
                        String dlgTitle = JDesgResource.getMessage("WARNING");
                        if (ShowMessageDialog.showConfirmDialog(dialog, dlgMessage, dlgTitle, JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
                            dialog.dispose();
                        } //end if
                    } else {
                        dialog.dispose();
                    }//end if
                } //end if
            } //end if
        } //end if

        // Checked separately from Save; it clears the name so callers see null.
        if (source == cancelButton) {
            rptName = null;
            dialog.dispose();
        } //end if
    }

    public String getRptName() {
        return rptName;
    }

    /**
     * Returns null for a missing or empty path, and File.list returns null when the path is not a
     * readable directory. The names returned are bare file names.
     */
    private String[] listMatchingFiles(String type) {
        if (path == null || path.length() == 0) {
            return null;
        }
        //wildcard strings
        String ext = "*" + strExt[cBox.getSelectedIndex()];
        File file = new File(path);
        WildcardMatcher fm = new WildcardMatcher();
        fm.setNameFilter(ext);
        return file.list(fm);
    }

    /**
     * Picking a file copies its name, extension included, and enables Save, since no key event
     * occurred.
     */
    public void itemChanged(Object obj) {
        if (((CustomList) obj).equals(rptList)) {
            nameTField.setText(((CustomList) obj).getText());
            saveBtn.setEnabled(true);
        }
    }

    /**
     * No action: choosing from the list never closes the dialog by itself.
     */
    public void itemSelected(Object obj) {

    }
}
