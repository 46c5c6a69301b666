/*
 * Replaces the items of Swing combo boxes and lists with localized forms. Each method copies the
 * current items into the inherited valuesList, passes that list to setNLSValuesList, rebuilds or
 * updates the items from getNLSValuesListItem results, and returns the component it was given.
 * Each call replaces valuesList, so it holds only the items from the most recent conversion.
 */
package com.mirevo.designer.ui.viewers.inspector;

import com.mirevo.designer.ui.dialogs.chart.series.DataLabelPositionObject;

import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JList;

public class CompProperty extends SupportNLS {

    public CompProperty() {
    }

    public void setObjectType(String objectType) {
        this.objectType = objectType;
    }

    public void setPropertyName(String propertyName) {
        this.name = propertyName;
    }

    /**
     * Items become plain display strings, so the original values are gone from the combo;
     * covertComboBoxWithObjectItem keeps them as real names.
     */
    public JComboBox covertComboBox(JComboBox combo) {
        this.valuesList = new Vector();

        for (int i = 0; i < combo.getItemCount(); i++) {
            this.valuesList.add(i, combo.getItemAt(i));
        }

        setNLSValuesList(this.valuesList);

        combo.removeAllItems();
        for (int i = 0; i < this.valuesList.size(); i++) {
            combo.addItem(getNLSValuesListItem(this.valuesList.get(i)).toString());
        }

        return combo;
    }

    /**
     * Each new item is a ComboBoxItem whose real name is the original item's toString and whose
     * toString, which the combo displays, is the localized text.
     */
    public JComboBox covertComboBoxWithObjectItem(JComboBox combo) {
        this.valuesList = new Vector();

        for (int i = 0; i < combo.getItemCount(); i++) {
            this.valuesList.add(i, combo.getItemAt(i));
        }

        setNLSValuesList(this.valuesList);

        combo.removeAllItems();
        for (int i = 0; i < this.valuesList.size(); i++) {
            combo.addItem(
                    new ComboBoxItem(this.valuesList.get(i).toString(),
                            getNLSValuesListItem(this.valuesList.get(i)).toString()));
        }

        return combo;
    }

    /**
     * Every item must be a DataLabelPositionObject or the cast throws ClassCastException; items
     * stay in place and only get an NLS key set.
     */
    public JComboBox convertPositionType(JComboBox combo) {
        this.valuesList = new Vector();
        for (int i = 0; i < combo.getItemCount(); i++) {
            this.valuesList.add(
                    i,
                    ((DataLabelPositionObject) combo.getItemAt(i)).getKey());
        }

        setNLSValuesList(this.valuesList);
        DataLabelPositionObject selected;
        for (int i = 0; i < this.valuesList.size(); i++) {
            selected = (DataLabelPositionObject) combo.getItemAt(i);
            selected.setNLSKey(
                    getNLSValuesListItem(selected.getKey()).toString());
        }
        return combo;
    }

    public JList convertList(JList list) {
        this.valuesList = new Vector();

        for (int i = 0; i < list.getModel().getSize(); i++) {
            this.valuesList.add(i, list.getModel().getElementAt(i));
        }

        setNLSValuesList(this.valuesList);

        list.removeAll();
        Vector vector = new Vector();
        for (int i = 0; i < this.valuesList.size(); i++) {
            vector.add(
                    i,
                    new ComboBoxItem(
                            this.valuesList.get(i).toString(),
                            getNLSValuesListItem(this.valuesList.get(i)).toString()));

        }
        // Replaces the list's model with ComboBoxItems, which the JList displays through their
        // toString.
        list.setListData(vector);
        return list;
    }
}
