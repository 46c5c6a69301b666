/*
 * Lets the user name a constant-value entry and type its value. OK is accepted only when a value
 * is entered and the name does not clash with a "1"-tagged entry in the primary or secondary map
 * chosen by the item string. The name check mirrors the one in the average-value dialog except for
 * the tag it compares. Callers read isOk, then the typed texts through getName and getValue.
 */
package com.mirevo.designer.ui.dialogs.chart.wizard;

import guitools.swing.component.common.JFloatField;
import guitools.swing.component.help.JHelpButton;
import guitools.swing.dialog.CommonContainer;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JTextField;

import jet.util.HashVector;

public class AVGConstantValueDialog extends CommonContainer implements ActionListener
{
    private JDialog dialog = null;
    private JButton okButton = null;
    private JButton cancelButton = null;
    private JHelpButton helpButton = null;

    private JTextField nameField = null;
    private JFloatField valueField = null;

    public boolean isOk = false;
    HashVector primaryItems = new HashVector();
    HashVector secondaryItems =new HashVector();
    String name = null;
    private boolean editing=false;
    private String sourceName="";

    public AVGConstantValueDialog(Container parent,
                                 String name,
                                 String item,
                                 HashVector primaryItems,
                                 HashVector secondaryItems,
                                 String sourceName)

    {
        // The parameters cross over: name fills both the text field and sourceName, the value text
        // comes from item, and the sourceName parameter is stored in name, whose primary or
        // secondary suffix chooses the map to scan.
        super(parent);

        this.dialog = d.getDialog();
        this.sourceName = name;
        this.primaryItems = primaryItems;
        this.secondaryItems = secondaryItems;
        this.name = sourceName;
        // initComponents has to run before setName and setValue, which write into the fields it
        // looks up.
        initComponents();
        setName(name);
        setValue(item);
    }

    private void initComponents()
    {
        okButton = (JButton)d.getElement("okBtn");
        cancelButton = (JButton)d.getElement("cancelBtn");

        okButton.addActionListener(this);
        cancelButton.addActionListener(this);

        helpButton = (JHelpButton)d.getElement("helpBtn");
        helpButton.addActionListener(this);

        nameField = (JTextField)d.getElement("tName");
        valueField = (JFloatField)d.getElement("tValue");
        valueField.setIsSupportNegative(true);
    }

    public void actionPerformed(ActionEvent e)
    {
        Object source = e.getSource();

        if (source.equals(okButton)) {
            // A null or empty value, or a clashing name, keeps the dialog open with isOk false;
            // getValue reads the field text on each call.
            if (getValue() == null || getValue().equals("") || isNameDuplicate()) isOk = false;
            else {
                isOk = true;
                dialog.dispose();
            }
        }
        else if (source.equals(cancelButton)) {
            isOk = false;
            dialog.dispose();
        }
    }

    public String getName()
    {
        return nameField.getText();
    }

    public String getValue()
    {
        return valueField.getText();
    }

    public void setName(String toName)
    {
        nameField.setText(toName);
    }

    public void setValue(String toValue)
    {
        valueField.setText(toValue);
    }

    public void show()
    {
        this.dialog.setVisible(true);
    }
    private boolean isNameDuplicate()
    {
        // Names are compared after trimming, and an unchanged original name while editing is not a
        // clash.
        if (editing && sourceName.trim().equals(this.getName().trim())) return false;
        if (this.name == null) return false;
        Enumeration enume;
        // Only entries whose first element is "1" are compared, so a name used by a "2"-tagged
        // entry from the average-value dialog may be reused here. An item ending in neither suffix
        // is never a duplicate.
        if (this.name.endsWith("primary")) {
            enume = primaryItems.keys();
            while (enume.hasMoreElements()) {
                String key = (String)enume.nextElement();
                Vector pVector = (Vector)primaryItems.get(key);
                for (int i = 0; i < pVector.size(); i++) {
                    if (((String[])pVector.get(i))[0].equals(String.valueOf(1)) && ((String[])pVector.get(i))[1].trim().equals(this.getName().trim()))
                        return true;
                }
            }
        }
        else if (this.name.endsWith("secondary")) {
            enume = secondaryItems.keys();
            while (enume.hasMoreElements()) {
                String key = (String)enume.nextElement();
                Vector sVector = (Vector)secondaryItems.get(key);
                for (int i = 0; i < sVector.size(); i++) {
                    if (((String[])sVector.get(i))[0].equals(String.valueOf(1)) && ((String[])sVector.get(i))[1].trim().equals(this.getName().trim()))
                          return true;
                }
            }
        }
        return false;
    }
    /**
     * Must be set before OK is pressed for the edit exemption to take effect.
     */
    public void setEditor(boolean flag){
        editing = flag;
    }
}
