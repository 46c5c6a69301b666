/*
 * Lets the user name an average-value entry and pick the formula it is based on from a combo box
 * filled from a Vector of ChartDnDData. The combo box and that Vector are filled from the same
 * source in the same order, so a selected index reads the matching entry's BL name, display name
 * and object straight from the Vector. On OK, a selection is required, and the typed name must not
 * already belong to a "2"-tagged entry in the primary or secondary map chosen by the item string.
 * Otherwise the dialog stays open with isOk false. The chosen formula is read back through the
 * getters.
 */
package com.mirevo.designer.ui.dialogs.chart.wizard;

import com.mirevo.designer.ui.dialogs.chart.wizard.chartModel.ChartDnDData;

import guitools.swing.component.help.JHelpButton;
import guitools.swing.dialog.CommonContainer;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JTextField;

import jet.util.HashVector;

public class AVGAverageValueDialog extends CommonContainer implements ActionListener
{
    private JDialog dialog = null;
    private JButton okButton = null;
    private JButton cancelButton = null;
    private JHelpButton helpButton = null;

    private JTextField nameField = null;
    private JComboBox valueComboBox = null;

    public boolean isOk = false;
    /**
     * These three are set only when OK is accepted; a cancelled dialog leaves them null.
     */
    private String fomulaDisplayName;
    private String fomulaBLName;
    private ChartDnDData baseOnFormula;
    /**
     * Index-aligned with the combo box items, which lets getElementAt and the two name getters use
     * the selected index directly.
     */
    private Vector baseOnFomulas = null;
    HashVector primaryItems = new HashVector();
    HashVector secondaryItems =new HashVector();
    String name = null;
    /**
     * With editing on, the original name held in sourceName may be kept without counting as a
     * duplicate of itself.
     */
    private boolean editing=false;
    private String sourceName="";

    public AVGAverageValueDialog(Container parent,
                                 String name,
                                 Vector baseOn,
                                 HashVector primaryItems,
                                 HashVector secondaryItems,
                                 String item)
    {
        super(parent);

        // sourceName keeps the starting name for the edit check, while item is stored in name, and
        // its primary or secondary suffix picks which map isNameDuplicate scans. initComponents
        // must run before setName and setComboBoxValues, because both write into components it
        // looks up.
        this.dialog = d.getDialog();
        sourceName = name;
        this.primaryItems = primaryItems;
        this.secondaryItems = secondaryItems;
        this.name = item;
        setBaseOnFormulas(baseOn);
        initComponents();
        setName(name);
        setComboBoxValues(baseOn);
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
        valueComboBox = (JComboBox)d.getElement("cValue");
    }

    public void actionPerformed(ActionEvent e)
    {
        Object source = e.getSource();

        if (source.equals(okButton)) {
            int index = valueComboBox.getSelectedIndex();
            // A rejected OK leaves the dialog open, so the user can pick a formula or change the
            // name.
            if (index >= 0 && !isNameDuplicate()) {//-- if selected
                this.isOk = true;
                fomulaBLName = getBlNameAt(index);
                fomulaDisplayName = getDisplayNameAt(index);
                baseOnFormula = getElementAt(index);
                dialog.dispose();
            }
            else isOk = false;
        }
        else if (source.equals(cancelButton)) {
            this.isOk = false;
            dialog.dispose();
        }
    }

    public String getName()
    {
        return nameField.getText();
    }

    public void setName(String toName)
    {
        nameField.setText(toName);
    }

    public void setComboBoxValues(Vector items)
    {
        // With no source Vector the combo box gets a single empty item.
        if (items == null)
            valueComboBox.insertItemAt("",0);
        else {
            for (int index = 0; index < items.size(); index ++)
            {
                String text = ((ChartDnDData)items.get(index)).getDisplayName();
                valueComboBox.insertItemAt(text,index);
            }
        }
    }

    /**
     * Each non-matching entry before a match resets the selection to index 0, and a match breaks
     * out, so the result is the matching index, or 0 if nothing matches. For example, BL names a,
     * b, c and name c select 0, then 0, then 2. IsBlName compares against the BL names in
     * baseOnFomulas; otherwise the visible combo texts are compared. An empty list leaves the
     * selection untouched.
     */
    public void setSelectedItem(String name, boolean IsBlName)
    {
        if (IsBlName) {
            for (int index = 0 ; index < baseOnFomulas.size(); index++)
                if (((ChartDnDData)baseOnFomulas.get(index)).getBlName().equals(name)) {
                    valueComboBox.setSelectedIndex(index);
                    break;
                }
                else 
                    valueComboBox.setSelectedIndex(0);
        }
        else {
            for (int i = 0; i < valueComboBox.getItemCount(); i++)
                if (valueComboBox.getItemAt(i).toString().equals(name)) {
                    valueComboBox.setSelectedIndex(i);
                    break;
                }
                else
                    valueComboBox.setSelectedIndex(0);
        }
    }

    public void show()
    {
        this.dialog.setVisible(true);
    }

    public void setBaseOnFormulas(Vector baseOnFomulas)
    {
        this.baseOnFomulas = baseOnFomulas;
    }

    public Vector getBaseOnFormulas()
    {
        return baseOnFomulas;
    }
    private ChartDnDData getElementAt(int index)
    {
        return (ChartDnDData)baseOnFomulas.get(index);
    }
    private String getDisplayNameAt(int index)
    {
        return ((ChartDnDData)baseOnFomulas.get(index)).getDisplayName();
    }
    private String getBlNameAt(int index)
    {
        return ((ChartDnDData)baseOnFomulas.get(index)).getBlName();
    }

    public String getFormulaDisplayName()
    {
        return fomulaDisplayName;
    }

    public String getFormulaBLName()
    {
        return fomulaBLName;
    }

    public ChartDnDData getBaseOnFormula()
    {
        return this.baseOnFormula;        
    }
    private boolean isNameDuplicate()
    {
        // Names are compared after trimming, so " Sales " equals "Sales"; keeping the unchanged
        // original name while editing is allowed.
        if (editing && sourceName.trim().equals(this.getName().trim())) return false;
        if (this.name == null) return false;
        Enumeration enume;
        // Each map value is a Vector of String arrays. An entry clashes only when its first
        // element is "2" and its second matches the typed name, so entries with other tags, such
        // as the "1" the constant dialog checks, never block this name. An item ending in neither
        // suffix skips the check.
        if (this.name.endsWith("primary")) {
            enume = primaryItems.keys();
            while (enume.hasMoreElements()) {
                String key = (String)enume.nextElement();
                Vector pVector = (Vector)primaryItems.get(key);
                for (int i = 0; i < pVector.size(); i++) {
                    if (((String[])pVector.get(i))[0].equals(String.valueOf(2)) && ((String[])pVector.get(i))[1].trim().equals(this.getName().trim()))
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
                    if (((String[])sVector.get(i))[0].equals(String.valueOf(2)) && ((String[])sVector.get(i))[1].trim().equals(this.getName().trim()))
                          return true;
                }
            }
        }
        return false;
    }
    /**
     * Must be set before OK is pressed for the edit exemption to apply.
     */
    public void setEditor(boolean flag){
        editing = flag;
    }
}
