/*
 * Dialog that lets the user pick an aggregate function for one table column and turns that choice
 * into either a summary or an on-the-fly formula measure. The constructor captures the column and,
 * when the table's data set has business logic, that logic; most later steps branch on whether it
 * is null. The OK button runs apply, which validates the choice and closes the dialog on success.
 * The caller then checks isOk and fetches the result with getSelObject. Group-by options come from
 * the table's group infos and can only be switched on when there is no business logic.
 */
package com.mirevo.designer.ui.dialogs.table;

import com.mirevo.designer.convert.tools.BusinessLogicTools;
import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.convert.tools.DesignerWrapAPI;
import com.mirevo.designer.convert.tools.EDataSetModel;
import com.mirevo.designer.ui.dialogs.catalogresource.summary.SummaryContainerAdapter;
import com.mirevo.designer.util.GarbageTools;
import com.mirevo.designer.util.JDesgResource;
import com.mirevo.util.JWLog;

import guitools.swing.component.properties.CustomValueComboBox;
import guitools.swing.dialog.ShowMessageDialog;

import java.awt.Container;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTextField;

import jet.dataengine.api.DSException;
import jet.report.onTheFlyFormula.Scope;
import jet.report.specialFunc.SpecialFunction;
import jet.report.table.JetRptNewTable;
import jet.report.table.JetRptTableColumn;
import jet.reportLogic.objectInfo.GroupInfo;
import jet.reportLogic.objectInfo.TableInfo;
import jet.reportLogic.objectLogic.DisplayNameAlreadyExistsException;
import jet.reportLogic.objectLogic.ObjectLogicFactory;
import jet.universe.JetUDatabase;
import jet.universe.JetUQueriable;
import jet.universe.JetUSummary;
import jet.universe.businesslogic.BLNode;
import jet.universe.businesslogic.DataElementInfo;
import jet.universe.businesslogic.JBusinessLogic;
import jet.universe.summary.JetUSpecFuncInfo;

public class AggregateOnDlg extends SummaryContainerAdapter implements ActionListener {
    private JButton okButton;              //ok버턴
    private JButton cancelButton;
    private JButton helpButton;            //help버턴
    private JComboBox functionComboBox = null;
    private JetRptTableColumn tableColumn;
    private JTextField fieldNameField;
    private JCheckBox groupByCheckBox;
    /**
     * Becomes true only when apply validates the choice; isOk reports it to the caller.
     */
    private boolean summaryCreated = false;
    private CustomValueComboBox groupByBox;
    /**
     * Null when the data set has no business logic, which selects the summary path instead of the
     * measure path in initComponents, apply and getSelObject.
     */
    private JBusinessLogic businessLogic = null;
    /**
     * Bind name of the column, cached by initComponents and used as the key for business-logic and
     * on-the-fly measure lookups.
     */
    private String bindDataName;

    /**
     * Creates new form of the <CODE>AggregateOnDlg</CODE>.
     *
     * @param parent Parent component
     * @param table table whose data set is used
     * @param column column to aggregate on
     */
    public AggregateOnDlg(Container parent, JetRptNewTable table, JetRptTableColumn column) {
        super(parent);

        tableColumn = column;
        TableInfo tableInfo = TableInfo.getTableInfo(table);
        // Business logic is read from a model wrapped around the table's data set; if that model
        // has none the field stays null.
        EDataSetModel model = new EDataSetModel(tableInfo.getDataSet());
        if (model.getBusinessLogic() != null)
            businessLogic = model.getBusinessLogic();

        // The column and business logic must already be set here, because initComponents reads
        // both to fill the field name and the group-by controls.
        this.initComponents();
    }

    /**
     * Initialize and add action listeners to all components of the form.
     */
    private void initComponents() {
        okButton = (JButton) simpleContainer.getElement("okBtn");
        okButton.setMargin(new Insets(0, 0, 0, 0));
        okButton.addActionListener(this);

        cancelButton = (JButton) simpleContainer.getElement("cBtn");
        cancelButton.setMargin(new Insets(0, 0, 0, 0));
        cancelButton.addActionListener(this);

        helpButton = (JButton) simpleContainer.getElement("hBtn");
        helpButton.setMargin(new Insets(0, 0, 0, 0));
        helpButton.setEnabled(true);

        functionComboBox = (JComboBox) simpleContainer.getElement("function");
        // Function choices come from the inherited functionMap; the selected item's text is later
        // used as the aggregate function name.
        functionComboBox.setModel(new DefaultComboBoxModel<>(new Vector<>(functionMap)));

        bindDataName = tableColumn.getBindDataName();

        fieldNameField = (JTextField) simpleContainer.getElement("fieldName");
        // With business logic, the shown text comes from the matching node: first the business
        // logic itself, then on-the-fly formula measures in the scope of the column's database. If
        // neither has the node, the raw bind name is shown.
        if (businessLogic != null) {
            BLNode node = businessLogic.get(bindDataName);
            if (node == null) {
                JetUDatabase database = DesignerWrapAPI.getDatabaseByRptDataSet(DesignerWrapAPI.getRptDataSetByRptObject(tableColumn));
                Scope scope = flyScope(database);
                node = ObjectLogicFactory.getOnTheFlyFormulaMeasureLogic().getBLNodeByBLQualifyName(scope, bindDataName);
            }
            fieldNameField.setText(node != null ? node.getQualifyDisplayName() : bindDataName);
        }
        else {
            fieldNameField.setText(bindDataName);
        }
        // The field only displays the column; it is not an input.
        fieldNameField.setEditable(false);

        groupByCheckBox = (JCheckBox) simpleContainer.getElement("groupBy");
        groupByCheckBox.addActionListener(this);

        groupByBox = (CustomValueComboBox)  simpleContainer.getElement("groupByBox");
        // Fills the group-by list to match the checkbox's initial state and sets which controls
        // are enabled.
        this.updateGroupByBox();
    }

    public void actionPerformed(ActionEvent event) {
        Object src = event.getSource();

        if (src == okButton) {
            // The result of apply is stored again here, so a failed validation leaves
            // summaryCreated false and the dialog open.
            summaryCreated = apply();
        } else if (src == cancelButton) {
            dispose();
        } else if (src == helpButton) {
            //do nothing!
        } else if (src == functionComboBox) {
            //do nothing!
        } else if (src == groupByCheckBox) {
            // Toggling the checkbox rebuilds or clears the group-by list.
            this.updateGroupByBox();
        }
    }



    /**
     * Without business logic it uses the inherited isValid with the group-by choice. With business
     * logic it validates a node found in the business logic by its mapping name, or an on-the-fly
     * measure by its display name. If no node is found either way, validation stays false.
     */
    protected boolean apply() {
        JetUDatabase database = DesignerWrapAPI.getDatabaseByRptDataSet(DesignerWrapAPI.getRptDataSetByRptObject(tableColumn));
        boolean isValidation = false;
        if (businessLogic == null) {
            isValidation = isValid(database, groupByCheckBox.isSelected(), (String) functionComboBox.getSelectedItem(), tableColumn.getBindDataName(), this.getMeasureColumnName(), database.getQualifyName(), this.getMeasureColumnName());
        }
        else {
            BLNode node = businessLogic.get(bindDataName);
            if (node == null) {
                Scope scope = flyScope(database);
                node = ObjectLogicFactory.getOnTheFlyFormulaMeasureLogic().getBLNodeByBLQualifyName(scope, bindDataName);
                if (node != null) {
                    isValidation = BusinessLogicTools.isValidationMeasureByFlyFormula(simpleContainer.getDialog(), scope, functionComboBox.getSelectedItem().toString(), node.getDisplayName());
                }
            }
            else {
                // Nodes found directly in the business logic are treated as data elements so that
                // their mapped name can be checked.
                isValidation = BusinessLogicTools.isValidationMeasure(simpleContainer.getDialog(), database, ((DataElementInfo)node).getRefMappingName(), functionComboBox.getSelectedItem().toString());
            }
        }
        if (isValidation) {
            summaryCreated = true;
            dispose();
            return true;
        } else if (error != null) {
            ShowMessageDialog.showMessageDialog(simpleContainer.getDialog(), error, JDesgResource.getMessage("WARNING"));
            error = null;
        }
        return false;
    }

    /**
     * When the checkbox is unchecked the list is cleared. When it is checked a blank entry is
     * added, then one entry per group with its special function in parentheses; for example, field
     * OrderDate with function Year becomes OrderDate(Year).
     */
    private void updateGroupByBox() {
        Vector tableInfos = ObjectLogicFactory.getTableLogic().getTableInfo(ObjectLogicFactory.getTableLogic().getTable(tableColumn)).getGroupInfos();
        if (!groupByCheckBox.isSelected()) {
            groupByBox.removeAllItems();
        } else {
            groupByBox.addItem("");
            for (int i = 0; i < tableInfos.size(); i++) {
                Object obj = tableInfos.get(i);
                if (obj instanceof GroupInfo) {
                    GroupInfo info = (GroupInfo) obj;
                    String name = info.getGroupFieldInfo().getFieldName();
                    if (info.getSpecialFunction() != null) {
                        String suffix = info.getSpecialFunction().toString();
                        name = name + "(" + suffix + ")";
                    }
                    groupByBox.addItem(name);
                }
            }
        }
        // The group-by checkbox is usable only without business logic, and the list only while the
        // checkbox is checked.
        groupByCheckBox.setEnabled(businessLogic == null);
        groupByBox.setEnabled(groupByCheckBox.isSelected());
    }

    public void dispose() {
        okButton.removeActionListener(this);
        cancelButton.removeActionListener(this);

        simpleContainer.getDialog().dispose();
    }

    public void show() {
        simpleContainer.getDialog().setVisible(true);
    }

    public boolean isOk() {
        return summaryCreated;
    }

    /**
     * Without business logic it creates a summary for the column and, if the group-by selection
     * matches a group that has a special function, attaches that function's info. With business
     * logic it adds an on-the-fly measure under a generated unique name, and returns null if that
     * name is reported as already taken.
     */
    public Object getSelObject() {
        Object result = null;
        JetUDatabase database = DesignerWrapAPI.getDatabaseByRptDataSet(DesignerWrapAPI.getRptDataSetByRptObject(tableColumn));
        if (businessLogic == null) {
            Vector tableInfos = ObjectLogicFactory.getTableLogic().getTableInfo(ObjectLogicFactory.getTableLogic().getTable(tableColumn)).getGroupInfos();
            SpecialFunction function = null;
            for (int i = 0; i < tableInfos.size(); i++) {
                Object obj = tableInfos.get(i);
                if (obj instanceof GroupInfo) {
                    GroupInfo info = (GroupInfo) obj;
                    String name = info.getGroupFieldInfo().getFieldName();
                    if (info.getSpecialFunction() != null) {
                        String suffix = info.getSpecialFunction().toString();
                        name = name + "(" + suffix + ")";
                    }
                    // Matching uses the same display text that updateGroupByBox puts in the list,
                    // so both must build the parenthesised suffix the same way.
                    if (name.equals(getGroupBySelection())) {
                        function = info.getSpecialFunction();
                        break;
                    }

                }
            }
            JetUSpecFuncInfo specFuncInfo = null;
            if (function != null)
                specFuncInfo = GarbageTools.getSpecialFunctionInfo(function.toString().trim());
            JetUSummary summary = createSummary(database, functionComboBox.getSelectedItem().toString(), tableColumn.getBindDataName(), this.getMeasureColumnName());
            if (specFuncInfo != null) {
                try {
                    summary.add(specFuncInfo);
                    summary.setSpecFunc(specFuncInfo.getSimpleDesc());
                } catch (DSException e) {
                    // A failure to attach the special function is only logged, and the summary is
                    // returned without it.
                    if (JWLog.isError(2))
                        JWLog.error(2, e);
                }
            } else {
                // With no matching group or no special function, the summary's special function is
                // set to empty.
                summary.setSpecFunc("");
            }
            result = summary;
        }
        else {
            BLNode node = businessLogic.get(bindDataName);
            try {
                Scope scope = flyScope(database);
                if (node == null) {
                    // As in initComponents, a column that is not in the business logic is looked
                    // up among on-the-fly measures.
                    node = ObjectLogicFactory.getOnTheFlyFormulaMeasureLogic().getBLNodeByBLQualifyName(scope, bindDataName);
                }
                result = ObjectLogicFactory.getOnTheFlyFormulaMeasureLogic().addOnTheFlyMeasure(scope, generateMeasureName(node, database), node.getQualifyDisplayName(), functionComboBox.getSelectedItem().toString());
            } catch (DisplayNameAlreadyExistsException e) {
                // On a name clash the user is told and the result stays null.
                ShowMessageDialog.showMessageDialog(simpleContainer.getDialog(), JDesgResource.getMessage("MANAGE_FOLDER_ADD2", generateMeasureName(node, database)));
            }
        }
        return result;
    }

    /**
     * Scope for on-the-fly formula measures, built from the current report and universe, the
     * database and query resource names and the business logic's name. It dereferences
     * businessLogic, so it is only called on the business-logic path.
     */
    private Scope flyScope(JetUDatabase database) {
        return new Scope(DataInfo.getCurIReport(), DataInfo.getCurUniverse(), database.getResourceName(), ((JetUQueriable) businessLogic.getQuery()).getResourceName(), businessLogic.getName(), 2);
    }

    /**
     * Produces function_displayName, adding the smallest number from 1 upward that makes it
     * unused. For example, with Sum_Amount taken and Sum_Amount1 free it returns Sum_Amount1,
     * while an unused Sum_Amount is returned as is.
     */
    private String generateMeasureName(BLNode node, JetUDatabase database) {
        String measureName = functionComboBox.getSelectedItem().toString() + "_" + node.getDisplayName();
        Scope scope = flyScope(database);
        int lastName = 0;
        // append an increasing number until the display name is unused
        String candidate = measureName;
        while (ObjectLogicFactory.getOnTheFlyFormulaMeasureLogic().checkOnTheFlyFormulaMeasureDisplayNameExists(scope, candidate)) {
            lastName++;
            candidate = measureName + lastName;
        }
        if (lastName > 0) {
            measureName = measureName + lastName;
        }
        return measureName;
    }

    /**
     * Strips a parenthesised special-function suffix from the group-by selection, so
     * OrderDate(Year) becomes OrderDate. The cut happens only when the parenthesis is at index 2
     * or later, and the values 0 and empty pass through unchanged.
     */
    private String getMeasureColumnName() {
        String result = getGroupBySelection();
        int index = result.indexOf("(");
        if (index > 1)
            result = result.substring(0, index);
        return result;
    }

    /**
     * Returns 0 when grouping is off, empty when the blank entry is chosen, and otherwise the
     * selected entry's text. It reads the selected item directly, so the list must have a
     * selection while the checkbox is checked.
     */
    private String getGroupBySelection() {
        if (!groupByCheckBox.isSelected())
            return "0";
        else if (groupByBox.getSelectedItem().toString().equals(""))
            return "";
        else
            return groupByBox.getSelectedItem().toString();
    }
}
