/*
 * Lets the user pick a document file from the current catalog's folder. The text of the type combo
 * serves as a wildcard filter. listDocuments matches file names in the catalog directory, and
 * loadRptList shows the matches as small labelled items in a custom list. Choosing an item copies
 * its text into the read-only name field and enables Open. Open stores that text as the chosen
 * document, while Cancel empties the selection vector; both dispose the dialog. Both constructors
 * wire every control in initDialog before showing the dialog.
 */
package com.mirevo.designer.ui.dialogs.document;

import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.util.JDesgResource;

import guitools.swing.component.multiList.CustomItemListener;
import guitools.swing.component.multiList.CustomLabel;
import guitools.swing.component.multiList.CustomList;
import guitools.swing.dialog.CommonContainer;
import guitools.util.FilePathManager;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import jet.util.WildcardMatcher;

public class ChooseDocumentDialog extends CommonContainer implements ActionListener, CustomItemListener {

    private JDialog dialog = null;
    private JTextField pathField = null;
    private CustomList rptList = null;
    private JScrollPane rptScrollPane = null;
    JTextField rptNameField = null;
    JButton openButton = null;
    private JButton cancelButton = null;
    JComboBox rptTypeCombo = null;

    /**
     * Read once when the dialog is created; a null or empty path makes listDocuments return null,
     * which leaves the list empty.
     */
    private String catalogPath = FilePathManager.getFilePath(DataInfo.getCurCatFile());
    /**
     * Stays null unless Open is pressed.
     */
    private String chosenDocument = null;

    public ChooseDocumentDialog(Container parent) {
        super(parent);
        initDialog();
        simpleContainer.showDialog();
    }

    public ChooseDocumentDialog(Container parent, int type) {
        super(parent);
        initDialog();
        // The list model type can be set only after initDialog has fetched rptList.
        rptList.setSelectedModel(type);
        simpleContainer.showDialog();
    }

    private void initDialog() {
        dialog = simpleContainer.getDialog();

        pathField = (JTextField) simpleContainer.getElement("existCatName");
        // The path field is filled only when a current catalog file exists.
        if (DataInfo.getCurCatFile() != null) {
            pathField.setText(DataInfo.getCurCatFile().getAbsolutePath());
        }

        rptScrollPane = (JScrollPane) simpleContainer.getElement("existOpenScrollPane");
        rptScrollPane.setBorder(BorderFactory.createLoweredBevelBorder());

        rptList = (CustomList) simpleContainer.getElement("existOpenScrollPane.existRptList");
        rptList.addItemListener(this);

        rptNameField = (JTextField) simpleContainer.getElement("existRptName");
        rptNameField.setEditable(false);
        // Only itemChanged fills this field, so its text always comes from a list selection.
        rptNameField.setEnabled(false);

        openButton = (JButton) simpleContainer.getElement("existOpenRpt");
        openButton.addActionListener(this);

        cancelButton = (JButton) simpleContainer.getElement("existCancel");
        cancelButton.addActionListener(this);

        rptTypeCombo = (JComboBox) simpleContainer.getElement("existRptType");
        // Changing the type clears the name and reloads the list, and keeps Open disabled until a
        // new item is picked.
        rptTypeCombo.addItemListener(new ItemListener() {

            public void itemStateChanged(ItemEvent item) {
                if (item.getStateChange() == ItemEvent.SELECTED) {
                    Object tmpObj = rptTypeCombo.getSelectedItem();
                    if (tmpObj != null) {
                        rptNameField.setText("");
                        loadRptList(tmpObj.toString());
                        openButton.setEnabled(false);
                    }
                }
            }
        });
        // Loads the list for the combo's starting selection, since the listener reacts only to
        // later changes.
        Object obj = rptTypeCombo.getSelectedItem();
        if (obj != null)
            loadRptList(obj.toString());
    }

    /**
     * Builds one small-style label with the "rptpanel" icon for each matching name, then replaces
     * the list model and resets the viewport so the new list is shown.
     */
    void loadRptList(String nameFilter) {
        Vector listVec = new Vector();
        String[] rptNames = listDocuments(nameFilter);
        if (rptNames != null) {
            for (int i = 0; i < rptNames.length; i++) {
                CustomLabel tmpLable = new CustomLabel(rptNames[i], JDesgResource.getIcon("rptpanel"));
                tmpLable.setStyle(CustomLabel.STYLE_SMALL);
                listVec.add(tmpLable);
            }
        }
        rptList.removeAll();
        rptList.setModel(listVec, 9, 2, true);
        rptScrollPane.setViewportView(rptList);
    }

    private String[] listDocuments(String nameFilter) {
        if (catalogPath == null || catalogPath.length() == 0)
            return null;

        File catFile = new File(catalogPath);

        WildcardMatcher filter = new WildcardMatcher();
        filter.setNameFilter(nameFilter);
        // File.list returns null when the path is not a readable directory; loadRptList treats
        // that as no documents.
        return catFile.list(filter);
    }

    public void actionPerformed(ActionEvent event) {
        Object source = event.getSource();
        // Open keeps the name field text; Cancel empties the vector from getMulSelectNameVec and
        // leaves chosenDocument null.
        if (source.equals(openButton)) {
            chosenDocument = rptNameField.getText();
            dialog.dispose();
        } else if (source.equals(cancelButton)) {
            getMulSelectNameVec().removeAllElements();
            dialog.dispose();
        }
    }

    public void itemSelected(Object source) {
    }

    /**
     * Only changes from rptList matter: the list's text becomes the document name, and Open is
     * enabled.
     */
    public void itemChanged(Object source) {
        if (source.equals(rptList)) {
            rptNameField.setText(((CustomList) source).getText());
            openButton.setEnabled(true);
        }
    }

    public String getChooseDocument() {
        return chosenDocument;
    }

    public Vector getMulSelectNameVec() {
        return rptList.getSelectedValues();
    }
}
