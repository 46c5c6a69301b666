/*
 * Edits the value column of a field list as a text box with a button. The text shows the name of
 * the row's report object, and when editing stops the typed text is written back into a text
 * field's text or a parameter field's parameter name. Pressing the button opens a field-insertion
 * dialog and replaces the edited row with one row per chosen field, each holding a format and the
 * field object. The data set remembered here is used to look up display names and is checked
 * against the dialog's choice. It is also passed on to the owning panel when a different one is
 * accepted.
 */
package com.mirevo.designer.ui.dialogs.render;

import com.mirevo.designer.convert.tools.BusinessLogicTools;
import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.convert.tools.DesignerFormat;
import com.mirevo.designer.internal.action.CreateObjectFactory;
import com.mirevo.designer.ui.dialogs.wizard.InsertDBFieldWithAllDialog;
import com.mirevo.designer.util.JDesgResource;

import guitools.swing.component.properties.CustomFieldButton;
import guitools.swing.dialog.ShowMessageDialog;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

import jet.controls.JetBoolean;
import jet.report.JetRptDBField;
import jet.report.JetRptParameterField;
import jet.report.JetRptTextField;
import jet.reportLogic.objectInfo.DisplayFieldInfo;
import jet.reportset.JetRptDataSet;

public class ListChildrenFieldValueEditor extends DefaultCellEditor
        implements ActionListener {
	private static final long serialVersionUID = 2847286304372182120L;
	private Container container;
	private CustomFieldButton add;
    private JTable table;
    private Object cellValue;
    private int rowIndex = 0;
    private JetRptDataSet dataSet;
    private RenderEdDropdownListPanel panel;
    // marks the text field that stands for the "All" entry
    private String propertyName="IsMVSpecial";
    
    public ListChildrenFieldValueEditor(Container container) {
        this(container, null);
    }

    public ListChildrenFieldValueEditor(Container container,
                                        RenderEdDropdownListPanel panel) {
        super(new JTextField());
        this.container = container;
        this.panel = panel;
        // panel is null when built through the one-argument constructor; no data set is known then.
        this.dataSet = panel == null ? null : panel.currentDataSet;
        this.setClickCountToStart(1);
        add = new CustomFieldButton();
        add.getButton().addActionListener(this);
    }

    public Component getTableCellEditorComponent(JTable table, Object value,
            boolean isSelected, int row, int column) {
        // Table, cell object and row are kept for getCellEditorValue and for the button handler,
        // which changes the model at this row.
        this.table = table;
        cellValue = value;
        this.rowIndex = row;
        String shownValue = value == null ? "" : value.toString();
        if (value instanceof JetRptTextField) {
            shownValue = ((JetRptTextField) value).text.get();
            // A flagged text field keeps its text read-only; unflagged text fields can be retyped.
            if (!((JetBoolean)((JetRptTextField)value).nameToProperty(propertyName)).get()){
            	add.getField().setEditable(true);
            } else add.getField().setEditable(false);
        } else if (value instanceof JetRptDBField) {
            // A non-empty business-logic column name together with a known data set shows that
            // node's display name; otherwise the raw column name is shown.
            if (((JetRptDBField) value).blColumnName.get() != null &&
                    !((JetRptDBField) value).blColumnName.get().equals("")
                    && dataSet != null) {
                shownValue = BusinessLogicTools.getBLNodebyBLName(
                        BusinessLogicTools.getBLBVByDataSet(dataSet),
                        ((JetRptDBField) value).blColumnName.get(),
                        DataInfo.getCurIReport()).getDisplayName();
            } else {
                shownValue = ((JetRptDBField) value).columnName.get();
            }
            // Database and parameter fields are changed only through the button, not by typing.
            add.getField().setEditable(false);
        } else if (value instanceof JetRptParameterField) {
            shownValue = ((JetRptParameterField) value).param.get();
            add.getField().setEditable(false);
        }
        add.setText(shownValue);
        editorComponent = add;
        return editorComponent;
    }

    /**
     * Writes the typed text back only when it differs, and returns the object itself so the table
     * cell keeps holding the field rather than a string.
     */
    public Object getCellEditorValue() {
        if (cellValue instanceof JetRptTextField) {
            if (!((JetRptTextField) cellValue).text.get().equals(add.getText())) {
                ((JetRptTextField) cellValue).text.set(add.getText());
            }
        } else if (cellValue instanceof JetRptParameterField) {
            if (!((JetRptParameterField) cellValue).param.get().equals(add.
                    getText())) {
                ((JetRptParameterField) cellValue).param.set(add.getText());
            }
        }
        return cellValue;
    }

    public void actionPerformed(ActionEvent e) {
        if (e.getSource().equals(add.getButton())) {
            // Ends the current edit first, committing any typed text, before the model's rows are
            // read and replaced.
            this.stopCellEditing();
            DefaultTableModel model=(DefaultTableModel)table.getModel();
            Vector v=model.getDataVector();
            // b becomes true when the column-1 text field of any row already carries the flag, and
            // the dialog receives it.
            boolean b=false;
            for (int i=0;i<v.size();i++){
            	Vector curV=(Vector)v.get(i);
            	Object obj=curV.get(1);
            	if (obj instanceof JetRptTextField){
            		if (((JetBoolean)((JetRptTextField)obj).nameToProperty(propertyName)).get()){
            			b=true;
            		}
            	}
            }
            InsertDBFieldWithAllDialog dialog = new
                    InsertDBFieldWithAllDialog(container,
                    0, DataInfo.getCurDataSets(),dataSet,b);
            dialog.show();

            DisplayFieldInfo[] fieldInfos = null;
            if (dialog.isOK()){ 
            		fieldInfos = dialog.getSelectedFieldsInfo();
            }

            // Nothing changes when the dialog is not confirmed or returns no field list.
            if (fieldInfos == null) {
                return;
            }
            // A different data set is accepted only when there is no panel or the panel allows it;
            // otherwise a message is shown and the table stays unchanged.
            if (dataSet != null && !dataSet.equals(dialog.getRptDataSet()) &&
                    panel != null && !panel.isCanUpdateDataSet()) {
                ShowMessageDialog.showMessageDialog(container,
                        JDesgResource.
                        getMessage("DataSet_ONE_CONTAINER_CAN_INSERT_ONE"));
                return;
            } else {
                // Reached when no data set was known yet, when the dialog kept the same one, or
                // when a change is allowed; the panel is then given the new data set.
                dataSet = dialog.getRptDataSet();
                if (panel != null)
                    panel.resetCurrentDataSet(dataSet);
            }
            Vector fieldVector = new Vector();
            for (int i = 0; i < fieldInfos.length; i++) {
                // Each chosen field is built against the data set just accepted.
                fieldVector.add(CreateObjectFactory.createField(fieldInfos[
                        i],
                        dataSet));
            }
            // An empty selection builds nothing, so the edited row is removed only when at least
            // one field was created.
            if (fieldVector.size() > 0) {
                // replace the edited row with the selected fields
                model.removeRow(rowIndex);
                // Inserting from the last field backwards at one index keeps the dialog's order:
                // for fields A, B, C at row 2, C goes in first, then B and A push it down, giving
                // A, B, C in rows 2 to 4.
                for (int i = fieldVector.size() - 1; i >= 0; i--) {
                    // Column 0 gets the format text and column 1 the field object, the column the
                    // editors read the row object from.
                    Vector plusVector = new Vector(2);
                    if (fieldVector.get(i) instanceof JetRptDBField) {
                        JetRptDBField dbFieldtemp = (JetRptDBField) fieldVector.
                                get(i);
                        plusVector.add(DesignerFormat.getFormatByRptFieldMappingName(
                                dataSet,
                                dbFieldtemp, dbFieldtemp.columnName.get()));
                    	plusVector.add(dbFieldtemp);	
                    } else if (fieldVector.get(i) instanceof JetRptParameterField) {
                        JetRptParameterField parameterFieldtemp = (
                                JetRptParameterField) fieldVector.get(i);
                        plusVector.add(DesignerFormat.getFormatByRptFieldMappingName(
                                dataSet,
                                parameterFieldtemp,
                                parameterFieldtemp.param.get()));
                    	plusVector.add(parameterFieldtemp);	
                    } else if (fieldVector.get(i) instanceof JetRptTextField) {
                        JetRptTextField textFieldtemp = (JetRptTextField) fieldVector.get(i);
                        JetBoolean b0=(JetBoolean)textFieldtemp.nameToProperty(propertyName);
                        if (!b0.get()) b0.set(true);
                        // The created text field is flagged, and its first column holds the
                        // literal "All" instead of a format.
                        plusVector.add("All");
                  		plusVector.add(textFieldtemp);	
                    }
                    model.insertRow(rowIndex, plusVector);
                }
            }
            this.stopCellEditing();
        }
    }
    /**
     * Affects display names and the dialog on later edits only.
     */
    public void resetCurrentDataSet(JetRptDataSet ds){
		dataSet = ds;
	}
}
