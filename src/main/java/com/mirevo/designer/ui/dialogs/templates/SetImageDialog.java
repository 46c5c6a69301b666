/*
 * Lets the user pick a .gif or .jpg file from the directory of the current catalog file. The type
 * combo box sets the wildcard pattern, and the matching names are shown as labels in a CustomList.
 * itemChanged copies the entry's text into nameField, and itemSelected does the same and then
 * closes the dialog. Open closes the dialog and keeps the name, while Cancel clears it first; the
 * caller reads nameField afterwards.
 */
package com.mirevo.designer.ui.dialogs.templates;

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

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import jet.util.WildcardMatcher;

public class SetImageDialog extends CommonContainer implements ActionListener, CustomItemListener {

    private JDialog dialog = null;

    private JButton cancelButton = new JButton();
    private JButton openButton = new JButton();

    private JScrollPane reportsScrollPane = null;

    JComboBox typeComboBox = null;

    /**
     * The instances created here are placeholders that the constructor replaces with the
     * container's elements. itemList is the exception: it is used as created and placed in the
     * scroll pane by showItems.
     */
    JTextField nameField = new JTextField();
    CustomList itemList = new CustomList();

    private JLabel pathLabel = new JLabel();
    /**
     * Computed during field initialization, before the constructor body runs, from the path of the
     * current catalog file.
     */
    private String directoryPath = FilePathManager.getFilePath(DataInfo.getCurCatFile());
    
    
    public SetImageDialog(Container parent) {
        super(parent);


        pathLabel = (JLabel)simpleContainer.getElement("pathLabel");
        pathLabel.setText(directoryPath);

        cancelButton = (JButton)simpleContainer.getElement("cancelBtn");
        cancelButton.setEnabled(true);
        cancelButton.addActionListener(this);

        openButton = (JButton)simpleContainer.getElement("openBtn");
        openButton.setEnabled(true);
        openButton.addActionListener(this);

        itemList.addItemListener(this);

        typeComboBox = (JComboBox) simpleContainer.getElement("reporttypeCbBox");
        nameField = (JTextField) simpleContainer.getElement("reportnameField");
        reportsScrollPane = (JScrollPane) simpleContainer.getElement("reportsSPane");

        // Filling an empty combo box selects its first entry, so *.gif is the initial filter. The
        // listener is added afterwards, so filling the box does not trigger a refresh.
        typeComboBox.removeAllItems();
        typeComboBox.addItem("*.gif");
        typeComboBox.addItem("*.jpg");

        // Changing the pattern clears the list, reloads the matching files and clears the chosen
        // name.
        typeComboBox.addItemListener(new ItemListener(){
            public void itemStateChanged(ItemEvent ie){

                Object o = typeComboBox.getSelectedItem();
                if (o != null) {

                    itemList.removeAll();
                    showItems(o.toString());
                    nameField.setText("");
                }

            }
        });

        // Without a current catalog file, no files are listed at first.
        if (DataInfo.getCurCatFile() != null) {
            showItems(typeComboBox.getSelectedItem().toString());
        }

        dialog = simpleContainer.getDialog();
        simpleContainer.showDialog();
    }


    public void actionPerformed(ActionEvent ae){
        Object o = ae.getSource();

        if (o.equals(cancelButton)) {
            nameField.setText("");
            this.dialog.dispose();
        } else if (o.equals(openButton)) {
            // Open only closes the dialog; Cancel clears nameField first. The chosen name remains
            // in nameField for the caller.
            this.dialog.dispose();
        }
    }

    /**
     * Each matching name becomes a small-style label with the same icon. When nothing matches, the
     * list model is not replaced.
     */
    void showItems(String name) {
        Vector vector = new Vector();

        String[] ss = listMatchingFiles(name);
        CustomLabel cl = null;
        int i = 0;
        if (ss != null){
            for (i =0; i < ss.length; i++) {
                cl = new CustomLabel(ss[i], JDesgResource.getIcon("rptpanel"));
                cl.setStyle(CustomLabel.STYLE_SMALL);
                vector.add(cl);
            }
        }
        if (vector.size() != 0)   {
            itemList.setModel(vector, 6, 2, true);
            reportsScrollPane.setViewportView(itemList);
        }
    }

    /**
     * Returns null when no directory is known. File.list also returns null when the path is not a
     * readable directory, and showItems treats both cases as no matches.
     */
    private String[] listMatchingFiles(String pName) {

        if ( (directoryPath == null ) || (directoryPath.length() == 0)) return null;

        File dir = new File(directoryPath);
        WildcardMatcher matcher = new WildcardMatcher();
        matcher.setNameFilter(pName);

        String nameArray[] = dir.list( matcher);
        return nameArray;

    }

    public void itemChanged(Object o)
    {
        if ( (o != null) && ((CustomList)o).equals(itemList) )

            nameField.setText( ( (CustomList) o).getText());
    }

    /**
     * Copies the entry's text the same way itemChanged does, then closes the dialog at once,
     * leaving the name for the caller just as Open does.
     */
    public void itemSelected(Object o)
    {
        if ( ( (CustomList) o).equals(itemList) ) {
            nameField.setText( ( (CustomList)o).getText());
            this.dialog.dispose();

        }
    }
}
