/*
 * Style picker whose constructor takes its combo box and buttons from the common container, fills
 * the combo box with the given names, selects the default or the first name, and shows the dialog.
 * Afterwards isOk tells whether OK was pressed and getStlGroup returns the selected name.
 */
package com.mirevo.designer.ui.formsheet;

import guitools.swing.dialog.CommonContainer;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;

public class StyleSelectDialog extends CommonContainer implements ActionListener
{
    JDialog dialog;

    JButton okButton;
    JButton cancelButton;
    /**
     * Set only by OK, so closing through Cancel leaves isOk false.
     */
    boolean dispose = false;

    Vector items;
    javax.swing.JComboBox styleComboBox;
    String selectedStyle;

    public StyleSelectDialog(Container ownerco, Vector In, String def, boolean rNone)
    {
        super(ownerco);
        this.selectedStyle = def;
        this.items = In;
        styleComboBox = (javax.swing.JComboBox)simpleContainer.getElement("styleCbBox");
        okButton = (javax.swing.JButton)simpleContainer.getElement("okBtn");
        cancelButton = (javax.swing.JButton)simpleContainer.getElement("cancelBtn");
        this.okButton.addActionListener(this);
        this.cancelButton.addActionListener(this);
        if(rNone)
        {
            // Removes "None" from the caller's own Vector, since items is that same object.
            this.items.remove("None");
        }
        initList();
        dialog = simpleContainer.getDialog();
        this.simpleContainer.showDialog();
    }

    public void initList()
    {
        for(int i = 0; i < items.size(); i++)
            styleComboBox.addItem((String)items.elementAt(i));
        if(items.size() > 0)
        {
            // Without a default the first name is selected; with no names nothing is selected.
            if(selectedStyle != null) {
                styleComboBox.setSelectedItem(selectedStyle);
            }
            else {
                styleComboBox.setSelectedIndex(0);
            }
        }
    }

    public boolean isOk()
    {
        return dispose;
    }

    public StyleSelectDialog(Container ownerco, Vector In, boolean rNone)
    {
        this(ownerco,In,null,rNone);
    }

    public void actionPerformed(ActionEvent e)
    {
        Object obj = e.getSource();
        if(obj == cancelButton)
        {
            dialog.dispose();
        }

        if(obj == okButton)
        {
            dispose = true;
            dialog.dispose();
        }
    }

    /**
     * Reads the combo box directly, so it returns a name after Cancel too; isOk tells the two
     * cases apart.
     */
    public String getStlGroup()
    {
        return (String)styleComboBox.getSelectedItem();
    }
}
