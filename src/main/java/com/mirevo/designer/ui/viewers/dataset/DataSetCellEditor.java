/*
 * Edits a data set's display name inside a table cell. It rejects blank names, and names that
 * match another live data set's display name ignoring case. Pressing Enter goes through
 * actionPerformed, which shows a message for either case; a stop requested by the table goes
 * through stopCellEditing, which shows a message only for blank names. Both paths put a duplicate
 * back to the value the cell held when editing began. isDuplicateName walks the list given to
 * setDataSetInfos.
 */
package com.mirevo.designer.ui.viewers.dataset;

import com.mirevo.designer.util.JDesgResource;

import guitools.swing.component.properties.CustomTextField;
import guitools.swing.dialog.ShowMessageDialog;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.DefaultCellEditor;
import javax.swing.JTable;

public class DataSetCellEditor extends DefaultCellEditor implements ActionListener {
    private CustomTextField textField;
    private List dataSetInfos;
    private String originalValue;
    private Container dialogContainer;

    public DataSetCellEditor(CustomTextField textField) {
        super(textField);
        this.textField = textField;
        ((CustomTextField) textField.getComponent()).setCellEditor(this);
        textField.addActionListener(this);
        // The delegate's own listener is removed, so Enter is validated here instead of committing
        // the edit directly.
        textField.removeActionListener(delegate);
    }

    public void setDataSetInfos(List dataSetInfos) {
        this.dataSetInfos = dataSetInfos;
    }

    public void setDialogContainer(Container container) {
        dialogContainer = container;
    }

    public Component getTableCellEditorComponent(JTable table,
                                                 Object value,
                                                 boolean isSelected,
                                                 int row, int col) {
        super.getTableCellEditorComponent(table, value, isSelected, row, col);
        // Saved so that a duplicate can be reverted, and so that keeping the current name is never
        // counted as a duplicate.
        originalValue = (String) value;
        textField.requestFocus();
        textField.selectAll();
        return editorComponent;
    }

    public void actionPerformed(ActionEvent event) {
        if (textField.getText().trim().length() == 0) {
            ShowMessageDialog.showMessageDialog(dialogContainer, JDesgResource.getMessage("DataSetDlg_NameNotEmpty"));
        } else if (isDuplicateName(textField.getText())) {
            ShowMessageDialog.showMessageDialog(dialogContainer, JDesgResource.getMessage("DataSetDlg_DataSetSameName"));
            textField.setText(originalValue);
            delegate.setValue(originalValue);
        } else {
            delegate.stopCellEditing();
        }
    }

    private boolean isDuplicateName(String newDataSetName) {
        // A name equal to the original value ignoring case is accepted without scanning the list,
        // so renaming 'Sales' to 'SALES' passes.
        if (!newDataSetName.equalsIgnoreCase(originalValue)) {
            for (int i = 0; i < dataSetInfos.size(); i++) {
                // skip dropped data sets
                if (((DataSetInfo) dataSetInfos.get(i)).getStatus() == DataSetInfo.NOTHING)
                    continue;
                if (((DataSetInfo) dataSetInfos.get(i)).getNewDisplayName().equalsIgnoreCase(newDataSetName))
                    return true;
            }
            return false;
        }
        return false;
    }

    public boolean stopCellEditing() {
        if (textField.getText().trim().length() == 0) {
            ShowMessageDialog.showMessageDialog(dialogContainer, JDesgResource.getMessage("DataSetDlg_NameNotEmpty"));
            // Returning false keeps the editor open while the name is blank.
            return false;
        } else if (isDuplicateName(textField.getText())) {
            textField.setText(originalValue);
            delegate.setValue(originalValue);
            return false;
        } else {
            return delegate.stopCellEditing();
        }
    }
}
