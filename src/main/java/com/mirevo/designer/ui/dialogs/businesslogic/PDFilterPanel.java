/*
 * Hosts the condition editor of the predefined-filter dialog and writes the edited conditions back
 * into the business logic as filter objects. The constructor records the business logic's current
 * filters as the old set, and setModel swaps in the condition table of one filter.
 * setPDFExpression removes the old filters and builds one new filter per stored condition model,
 * turning each condition row into field, operator and value elements before passing them to
 * setExp. doReference then moves the environment reference resource from the old filters to the
 * new ones. restoreOldBL undoes the swap, so it does nothing until setPDFExpression has run.
 */
package com.mirevo.designer.ui.dialogs.businesslogic;

import com.mirevo.designer.convert.tools.ReferenceManager;
import com.mirevo.util.JWLog;

import guitools.swing.component.expression.ExpressionTable;
import guitools.swing.component.expression.IBVFieldObject;
import guitools.swing.component.filter.FilterTable;
import guitools.swing.dialog.ShowMessageDialog;

import java.awt.Container;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

import jet.controls.JetObject;
import jet.universe.RefResourceException;
import jet.universe.ReferenceResource;
import jet.universe.businesslogic.BLDupleNameException;
import jet.universe.businesslogic.BLIlegalNameException;
import jet.universe.businesslogic.FilterInfo;
import jet.universe.businesslogic.JBusinessLogic;

/**
 * A panel of the Predefined Filter dialog
 */
public class PDFilterPanel extends SaveExpression {

    private static final long serialVersionUID = 125343463477L;

    // column index
    private static int FIELD_INDEX = 0;
    /**
     * Positions inside one condition row's cell array: field, operator, value, then the END or
     * connector cell. setPDFExpression compares its loop index against these values.
     */
    private static int OPERATOR_INDEX = 1;
    private static int VALUE_INDEX = 2;
    /**
     * The END position is the only one that may hold an invalid cell without stopping the save.
     * Its content is skipped when it is the literal "END".
     */
    private static int END_INDEX = 3;

    /**
     * Passed as the instance argument to the element setters when a field object has an instance
     * name; otherwise -1 is passed.
     */
    private static int INSTANCE_FLAG = 1;

    // expression table
    private ExpressionTable expressionTable = null;

    /**
     * Filters built by the last setPDFExpression call, one slot per row of the dialog's filter
     * list; null until that call.
     */
    private FilterInfo[] newInfos;
    /**
     * Filters the business logic held when the panel was created; restoreOldBL adds these back.
     */
    private FilterInfo[] oldInfos;
    private JBusinessLogic businessLogic;

    /**
     * Constructor
     *
     * @param owner         Parent dialog
     * @param businessLogic BusinessLogic
     * @param tree          Tree
     */
    public PDFilterPanel(Container owner, JBusinessLogic businessLogic, JTree tree) {
        super();
        this.businessLogic = businessLogic;
        initTable(owner, tree);
        // The snapshot is taken after the table is built. Each old filter gets this business logic
        // as its parent.
        oldInfos = businessLogic.getPrefilterInfo();
        for (int i = 0; i < oldInfos.length; i++)
            oldInfos[i].setBLParent(businessLogic);
    }

    /**
     * Inits the expression table
     *
     * @param owner     parent dialog
     * @param tree JTree
     */
    private void initTable(Container owner, JTree tree) {
        DefaultTableModel model = new DefaultTableModel();
        model.addColumn(FilterTable.ONLYCOLUMN);
        // Settings array handed to the ExpressionTable constructor: owner dialog, the business
        // logic's query, the tree and a true flag.
        Object[] objs = new Object[4];
        objs[0] = owner;
        objs[1] = businessLogic.getQuery();
        objs[2] = tree;
        objs[3] = new Boolean(true);
        int[] rowNums = {0, 0};
        expressionTable = new ExpressionTable(model, rowNums, objs);
        setViewportView(expressionTable);
    }

    /**
     * Sets the data for this panel's table
     *
     * @param model table model
     */
    public void setModel(TableModel model) {
        expressionTable.setModel(model);
        expressionTable.installEditorandRender();
    }

    /**
     * Stops editing of the expression table, if it is being edited
     */
    void stopTableEditing() {
        // Commits any cell being edited so its value reaches the model. The dialog calls this
        // before switching, adding, deleting or saving filters.
        if (expressionTable != null && expressionTable.isEditing()) expressionTable.stopEditing();
    }

    /**
     * If the expression has data and table's data is valid , sets the filter of this panel's table for bl
     * <br>
     *
     * @param infos Hashtable
     * @param table JTable
     * @return true/false
     */
    public boolean setPDFExpression(Hashtable infos, JTable table) {
        FilterInfo filterInfo;
        DefaultTableModel model = null;
        ArrayList element = new ArrayList();
        // Every filter currently in the business logic is removed first, so the new set fully
        // replaces them.
        FilterInfo[] oldInfo = businessLogic.getPrefilterInfo();

        if (oldInfo.length != 0) {
            for (int i = 0; i < oldInfo.length; i++)
                businessLogic.removeChildByName(oldInfo[i].getName());
        }
        newInfos = new FilterInfo[table.getRowCount()];
        for (int j = 0; j < infos.size(); j++) {
            // Column 3 of the filter list holds the key under which the row's condition model is
            // stored in infos. The filter is named "e" plus that key, and loadExistingFilters
            // strips the "e" again with substring(1); for example, key "2" gives the name "e2".
            model = (DefaultTableModel) infos.get(table.getModel().getValueAt(j, 3));
            filterInfo = (FilterInfo) businessLogic.getNewNode(17);
            newInfos[j] = filterInfo;
            try {
                filterInfo.setName("e" + table.getModel().getValueAt(j, 3));
            } catch (BLDupleNameException be) {
                ShowMessageDialog.showMessageDialog(this, be.getMessage());
            } catch (BLIlegalNameException ibe) {
                ShowMessageDialog.showMessageDialog(this, ibe.getMessage());
            }

            // Columns 1 and 2 of the filter list carry the title and the description.
            filterInfo.setTitle((String) table.getModel().getValueAt(j, 1));
            filterInfo.setDescription(((String) table.getModel().getValueAt(j, 2)));
            // A duplicate name only shows its message, and processing of this filter continues.
            try {
                businessLogic.addPrefilter(filterInfo);
            }
            catch (BLDupleNameException be) {
                ShowMessageDialog.showMessageDialog(this, be.getMessage());
            }

            // Each model row is one condition, and its single cell holds a four-element array:
            // field, operator, value, and END or a connector.
            for (int i = 0; i < model.getRowCount(); i++) {
                Object[] fields = (Object[]) (model.getValueAt(i, FIELD_INDEX));
                for (int k = 0; k < fields.length; k++) {
                    if (fields[k] == null) continue;
                    String beDeal = null;
                    boolean valid = true;
                    int instance = -1;
                    // A field object supplies its text, its validity and whether it has an
                    // instance name. A nested array is valid only if every element is a valid
                    // field object. Any other cell is used through toString.
                    if (fields[k] instanceof IBVFieldObject) {
                        beDeal = ((IBVFieldObject) fields[k]).getValue();
                        if (((IBVFieldObject) fields[k]).hasInstanceName())
                            instance = INSTANCE_FLAG;
                        valid = ((IBVFieldObject) fields[k]).isValid();
                    }
                    else if (fields[k] instanceof Object[]) {
                        Object[] obj = (Object[]) fields[k];
                        for (int index = 0; index < obj.length; index++) {
                            valid = valid && ((IBVFieldObject) obj[index]).isValid();
                            if (!valid) break;
                        }
                    }
                    else {
                        beDeal = fields[k].toString();
                    }
                    // An invalid cell anywhere but the END position returns false with a message.
                    // Filters already added earlier in this call stay in the business logic.
                    if (valid == false) {
                        if (k != END_INDEX) {
                            ShowMessageDialog.showMessageDialog(this, "The data cannot be empty.");
                            return false;
                        }
                    }

                    if (k == FIELD_INDEX) { // FIELD_INDEX
                        setFieldElement(beDeal, element, instance);
                    }
                    else if (k == VALUE_INDEX) { // VALUE_INDEX
                        // The operator text from position 1 is passed with the value; a true
                        // result means the value is empty and stops the save.
                        if (setValueElement((String) fields[1], fields[k], element, instance, businessLogic)) {
                            ShowMessageDialog.showMessageDialog(this, "The data cannot be empty.");
                            return false;
                        }
                    }
                    else if (k == OPERATOR_INDEX || k == END_INDEX) {
                        if (!fields[k].equals("END"))
                            setOpElement(element, beDeal);
                    }
                }
            }
            // The collected elements become this filter's expression; a true result from setExp
            // stops the save with false.
            if (setExp(businessLogic, element, filterInfo))
                return false;
            // A fresh list keeps this filter's elements out of the next filter.
            element = new ArrayList();
        }
        return true;
    }

    /**
     * Sets the value of the filter
     *
     * @param value Vector
     */
    public void setValue(Vector value) {
        Object[] rowData;
        for (int i = 0; i < value.size(); i++) {
            rowData = (Object[]) value.get(i);
            // An is null or is not null row has no value, so whatever sits in the value slot moves
            // to the END slot and the value slot is cleared. For example, {f, "is null", "AND",
            // null} becomes {f, "is null", null, "AND"}.
            if ((rowData[1].equals("is null") || rowData[1].equals("is not null")) && rowData[2] != null) {
                rowData[3] = rowData[2];
                rowData[2] = null;
            }
            expressionTable.addRow(rowData);
        }
    }

    /**
     * Updates the reference resource
     *
     * @param newInfo - new FilterInfos
     * @param oldInfo - old FilterInfos
     */
    public void doReference(FilterInfo[] newInfo, FilterInfo[] oldInfo) {
        try {
            ReferenceResource refResource = getReferenceResource();
            // Nothing happens when there is no environment reference or it has not been created.
            // Old filters are removed before new ones are inserted, and reference errors are only
            // logged at level 2.
            if ((refResource != null) && refResource.isCreated()) {
                if (oldInfo != null) {
                    for (int i = 0; i < oldInfo.length; i++) {
                        refResource.remove((JetObject) oldInfo[i]);
                    }
                }
                if (newInfo != null) {
                    for (int i = 0; i < newInfo.length; i++) {
                        refResource.insert((JetObject) newInfo[i]);
                    }
                }
            }
        }
        catch (RefResourceException rex) {
            if (JWLog.isError(2)) {
                JWLog.trace(2, rex);
            }
        }
    }

    /**
     * Gets the reference resource
     *
     * @return reference resource
     */
    private ReferenceResource getReferenceResource() {
        ReferenceResource res = null;
        ReferenceManager refMgr = ReferenceManager.getManager();
        // Returns null unless the reference manager reports success.
        if (refMgr.referenceSuccess()) {
            res = refMgr.getEnvReference();
        }
        return res;
    }

    /**
     *  Gets the newInfos
     * @return an array of FilterInfos
     */
    public FilterInfo[] getNewInfo() {
        return newInfos;
    }

    /**
     *  Gets the oldInfos
     * @return an array of Filterinfos
     */
    public FilterInfo[] getOldInfo() {
        return oldInfos;
    }

    /**
     * Removes the new filterinfos and puts the old filterinfos back
     */
    public void restoreOldBL() {
        // There is nothing to undo before setPDFExpression has filled newInfos.
        if (newInfos == null) return;
        for (int i = 0; i < newInfos.length; i++) {
            // Slots stay null when a save stopped before reaching them.
            if (newInfos[i] != null) businessLogic.removeChildByName(newInfos[i].getName());
        }
        for (int i = 0; i < oldInfos.length; i++) {
            try {
                businessLogic.addPrefilter(oldInfos[i]);
            } catch (BLDupleNameException e) {
                // A duplicate-name error on re-adding is shown only when level-2 tracing is on.
                if (JWLog.isTrace(2))
                    ShowMessageDialog.showMessageDialog(this, e.getMessage());
            }
        }
    }
}
