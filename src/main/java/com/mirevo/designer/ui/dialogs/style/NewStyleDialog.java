/*
 * Collects a name, a type and a description for a new style. The constructor wires the fields and
 * buttons, fills the type list, and then shows the dialog. The type list holds the selector
 * keywords, sorted, leaving out "*" and three chart object names. On OK it creates a JetObject for
 * the chosen type through XMLToObject. It then checks the name with JetUStyleGroup.isValidName and
 * against existingNames, and sets ok before closing. Callers then read isOK, getName, getType,
 * getDesc and getJetObject.
 */
package com.mirevo.designer.ui.dialogs.style;

import com.mirevo.css.regularlib.SelectorKeyWord;
import com.mirevo.util.JWLog;

import guitools.swing.dialog.CommonContainer;
import guitools.swing.dialog.ShowMessageDialog;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Arrays;
import java.util.Hashtable;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JTextField;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

import jet.JResource;
import jet.controls.JetObject;
import jet.export.xml.LoadXSDException;
import jet.export.xml.XMLToObject;
import jet.universe.JetUStyleGroup;
import jet.universe.JetUStyleNode;

public class NewStyleDialog extends CommonContainer implements ActionListener, CaretListener, ItemListener {
    private JDialog dialog;
    private JTextField nameField;
    private JComboBox typeComboBox;
    private JTextField descField;
    private JButton okButton;
    private JButton cancelButton;
    private JetObject createdObject;
    private boolean ok = false;

    private JetUStyleNode newStyle;
    private JetUStyleGroup styleGroup;

    public boolean isGrp = false;

    /**
     * Keys must be upper-case: isNameAvailable upper-cases the name before looking it up, and only
     * the presence of a key matters.
     */
    private Hashtable existingNames;

    /**
     * When non-null, the type list is preset to this value and locked.
     */
    private String selectedType = null;

    public NewStyleDialog(Container parent, Hashtable existingNames) {
        this(parent, existingNames, null);
    }

    public NewStyleDialog(Container parent, Hashtable existingNames, String selectedType) {
        super(parent);
        this.existingNames = existingNames;
        this.selectedType = selectedType;
        this.styleGroup = styleGroup;
        // initControls must run before initTypes, which fills the combo box that initControls
        // fetches.
        initControls();
        initTypes();

        dialog = d.getDialog();
        d.showDialog();
    }

    public void initControls() {
        nameField = (JTextField) d.getElement("stlnameField");
        nameField.addCaretListener(this);
        typeComboBox = (JComboBox) d.getElement("stlCbBox");
        typeComboBox.addItemListener(this);
        descField = (JTextField) d.getElement("descField");
        okButton = (JButton) d.getElement("okBtn");
        okButton.addActionListener(this);
        cancelButton = (JButton) d.getElement("cancelBtn");
        cancelButton.addActionListener(this);
    }

    public boolean isOK() {
        return ok;
    }

    /**
     * Case-insensitive check against upper-case keys, e.g. "Title" clashes with a stored "TITLE".
     */
    private boolean isNameAvailable(String name) {
        name = name.toUpperCase();
        if (existingNames.get(name) == null) {
            return true;
        } else {
            return false;
        }
    }

    public void initTypes() {
        int len = SelectorKeyWord.getSelectorKwdArray().length;
        String[] selectorKeywords = new String[len];
        System.arraycopy(SelectorKeyWord.getSelectorKwdArray(), 0, selectorKeywords, 0, len);
        Arrays.sort(selectorKeywords);
        for (int i = 0; i < selectorKeywords.length; i++) {
            String selector = selectorKeywords[i].toString();
            if (selector.equals("*") || //The world
                    selector.equalsIgnoreCase("ChartLabelObject") || selector.equalsIgnoreCase("ChartLegendObject") || selector.equalsIgnoreCase("ChartPaperObject")
            ) {
                continue;
            }
            typeComboBox.addItem(selector);
        }
        // A preset type that is not among the keywords leaves the current selection in place, but
        // the list is still disabled.
        if (selectedType != null) {
            typeComboBox.setSelectedItem(selectedType);
            typeComboBox.setEnabled(false);
        }
    }

    public JetObject getJetObject() {
        return createdObject;
    }

    public String getDesc() {
        return descField.getText();
    }

    /**
     * Returns false and focuses the first empty field, checking the name before the type.
     */
    public boolean checkValue() {
        String name = nameField.getText().trim();
        String type = (String) typeComboBox.getSelectedItem();
        if ((name == null) || (name.length() == 0)) {
            nameField.requestFocus();
            return false;
        }
        if ((type == null) || (type.length() == 0)) {
            typeComboBox.requestFocus();
            return false;
        }
        return true;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        Object obj = evt.getSource();
        if (obj == okButton) {
            try {
                // The object is created before the name is checked and is replaced on each OK; a
                // LoadXSDException is only traced, leaving the dialog open and ok false.
                createdObject = XMLToObject.createObject(XMLToObject.getTag((String) typeComboBox.getSelectedItem()));
                String name = nameField.getText();
                // Validity is checked first, then uniqueness; a duplicate name is selected in the
                // field so it can be retyped.
                if (JetUStyleGroup.isValidName(name)) {
                    if (!isNameAvailable(name)) {
                        ShowMessageDialog.showMessageDialog(dialog, JResource.getMessage("CAT_MANAGE_REPORT_RENAME", name));
                        nameField.requestFocus();
                        nameField.selectAll();
                    } else {
                        ok = true;
                        dialog.dispose();
                    }
                } else {
                    ShowMessageDialog.showMessageDialog(dialog, JResource.getMessage("CAT_STYLE_NAME"));
                }
            } catch (LoadXSDException loadXSDException) {
                if (JWLog.isTrace(4)) {
                    JWLog.trace(4, loadXSDException);
                }
            }
        } else if (obj == cancelButton) {
            dialog.dispose();
        }
    }

    public void setNewStyle(JetUStyleNode newStyle) {
        this.newStyle = newStyle;
    }

    public JetUStyleNode getNewStyle() {
        return newStyle;
    }

    public String getName() {
        return nameField.getText().trim();
    }

    public String getType() {
        return (String) typeComboBox.getSelectedItem();
    }

    @Override
    public void caretUpdate(CaretEvent e) {
        JTextField tf1 = (JTextField) e.getSource();
        // Keeps OK disabled while the name field is empty; text made only of spaces still enables
        // it.
        okButton.setEnabled(!tf1.getText().equals(""));
    }

    @Override
    public void itemStateChanged(ItemEvent paramItemEvent) {
    }
}
