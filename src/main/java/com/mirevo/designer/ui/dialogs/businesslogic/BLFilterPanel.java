/*
 * Shows a filter as rows of an ExpressionTable and writes it back to a business logic. setValue
 * fills the table from five-column rows {field, operator, value, end, extra}, with each row stored
 * as one array in the table's single column. setBCFExpression walks those arrays and builds a
 * token list through ElementFactory and the inherited set*Element helpers. It hands the list to
 * setExp on the logic's FilterInfo, creating that FilterInfo if absent. It also records the
 * FilterInfo before and after, so doReference can then replace the old one with the new one in the
 * environment reference resource.
 */
package com.mirevo.designer.ui.dialogs.businesslogic;

import com.mirevo.designer.convert.tools.ReferenceManager;
import com.mirevo.util.JWLog;

import guitools.swing.component.expression.BVFieldObject;
import guitools.swing.component.expression.ExpressionTable;
import guitools.swing.component.expression.IBVFieldObject;
import guitools.swing.component.expression.IResourceCreator;
import guitools.swing.component.filter.FilterTable;
import guitools.swing.dialog.ShowMessageDialog;

import java.awt.Container;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.JTree;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

import jet.controls.JetObject;
import jet.dataengine.api.expression.ConditionException;
import jet.universe.JetUQuery;
import jet.universe.RefResourceException;
import jet.universe.ReferenceResource;
import jet.universe.businesslogic.BLDupleNameException;
import jet.universe.businesslogic.FilterInfo;
import jet.universe.businesslogic.JBusinessLogic;
import jet.util.expression.ElementFactory;

/**
 * Panel for editing the filter of a business logic.
 */
public class BLFilterPanel extends SaveExpression
{

    private static final long serialVersionUID = 125343463477L;
    private ExpressionTable expressionTable = null;

    /**
     * Column indexes into each row array. Columns 0 to 2 are field, operator and value; column 3
     * holds the connective or a group end or END, and column 4 holds the connective that follows a
     * group end.
     */
    private static int FIELD_COLUMN = 0;
    private static int OPERATOR_COLUMN = 1;
    private static int VALUE_COLUMN = 2;
    private static int END_COLUMN = 3;
    private static int EXTRA_COLUMN = 4;
    // The instance name is at the first position of instance names.
    private static int INSTANCE_INDEX = 0;
    private JetUQuery query;
    private JTree tree;
    /**
     * Both are filled by setBCFExpression with the logic's FilterInfo before and after the write,
     * and stay null until then.
     */
    private FilterInfo newFilterInfo = null;
    private FilterInfo oldFilterInfo = null;
    private Container parent;


    /**
     * Constructor.
     *
     * @param parent Container
     */
    public BLFilterPanel(Container parent, JetUQuery query, JTree tree)
    {
        super();
        this.query = query;
        this.tree = tree;
        this.parent = parent;
        initTable();
    }

    private void initTable()
    {
        // One column holds each whole row array, which setBCFExpression reads back with
        // getValueAt(i, 0).
        DefaultTableModel dtm = new DefaultTableModel();
        dtm.addColumn(FilterTable.ONLYCOLUMN);
        Object[] expObject = new Object[4];
        expObject[0] = parent;
        expObject[1] = query;
        expObject[2] = tree;
        expObject[3] = new Boolean(false);

        this.expressionTable = new ExpressionTable(dtm, new int[]{0, 0}, expObject);
        setViewportView(expressionTable);
    }

    /**
     * Set model.
     *
     * @param tm TableModel
     */
    public void setModel(TableModel tm)
    {
        expressionTable.setModel(tm);
        expressionTable.installEditorandRender();
    }

    void stopTableEditing()
    {
        if (expressionTable != null)
        {
            if (expressionTable.isEditing())
            {
                expressionTable.stopEditing();
            }
        }
    }

    /**
     * Set the filter expression to the business logic.
     *
     * @param blObject JBusinessLogic
     * @return false if the filter could not be set
     */
    public boolean setBCFExpression(JBusinessLogic blObject)
    {
        // Tokens are collected in reading order, starting with an opening parenthesis that the
        // final END marker closes.
        List fieldList = new ArrayList();
        try
        {
            // opening parenthesis
            fieldList.add(ElementFactory.createElement(-2));
        }
        catch (ConditionException e1)
        {
            ShowMessageDialog.showMessageDialog(this, e1.getMessage());
        }

        // Each non-null cell is handled by its column, left to right within a row and row by row,
        // so the tokens come out in reading order.
        for (int i = 0; i < expressionTable.getRowCount(); i++)
        {
            Object[] objRow = (Object[]) expressionTable.getModel().getValueAt(i, 0);
            for (int k = 0; k < objRow.length; k++)
            {
                if (objRow[k] != null)
                {
                    // A group end closes the current parenthesis, converts the connective in the
                    // next column into an operator token and opens a new parenthesis.
                    if (objRow[k].equals("End Group"))
                    {
                        try
                        {
                            fieldList.add(ElementFactory.createElement(3));
                            fieldList.add(ElementFactory.createElement(convertOp(objRow[k + 1].toString())));
                            fieldList.add(ElementFactory.createElement(-2));
                        }
                        catch (ConditionException e1)
                        {
                            ShowMessageDialog.showMessageDialog(this, e1.getMessage());
                        }
                    }
                    else
                    {
                        String fullPath = null;
                        boolean isValid = true;
                        int instanceNameIndex = -1;
                        // A field object supplies its stored value, whether it carries an instance
                        // name, and its own validity. A between pair is valid only if every object
                        // in it is, and any other cell is used as text.
                        if (objRow[k] instanceof IBVFieldObject)
                        {
                            fullPath = ((IBVFieldObject) objRow[k]).getValue();
                            instanceNameIndex = ((IBVFieldObject) objRow[k]).hasInstanceName() ? INSTANCE_INDEX : -1;
                            isValid = ((IBVFieldObject) objRow[k]).isValid();
                        }
                        else if (objRow[k] instanceof Object[])
                        {
                            Object[] objs = (Object[]) objRow[k];
                            for (int a = 0; a < objs.length; a++)
                            {
                                isValid = isValid && ((IBVFieldObject) objs[a]).isValid();
                                if (!isValid)
                                {
                                    break;
                                }
                            }
                        }
                        else
                        {
                            fullPath = objRow[k].toString();
                        }
                        // An invalid cell outside the extra column stops the save. The exception
                        // is a one-row table whose row isNullRow accepts: the list is then
                        // emptied, and since that row is the only one, nothing more is added
                        // before setExp.
                        if (!isValid && k != EXTRA_COLUMN)
                        {
                            if (expressionTable.getRowCount() == 1)
                            {
                                if (isNullRow(objRow))
                                {
                                    fieldList = new ArrayList(); //in order to clear all the contents.
                                    break;
                                }
                            }
                            ShowMessageDialog.showMessageDialog(this, "The data cannot be empty.");
                            return false;
                        }
                        try
                        {
                            if (k == FIELD_COLUMN)
                            {
                                setFieldElement(fullPath, fieldList, instanceNameIndex);
                            }
                            else if (k == BLFilterPanel.VALUE_COLUMN)
                            {
                                // The operator from column 1 is passed along so the value token
                                // can match it; a true result means the value is missing and the
                                // save is refused.
                                if (setValueElement((String) objRow[1], objRow[k], fieldList, instanceNameIndex, blObject))
                                {
                                    ShowMessageDialog.showMessageDialog(this, "The data cannot be empty.");
                                    return false;
                                }
                            }
                            else
                            {
                                // Operators and connectives become operator tokens, while END
                                // closes the parenthesis opened at the start of the list.
                                if ((k == OPERATOR_COLUMN || k == END_COLUMN) && !objRow[k].equals("END"))
                                {
                                    setOpElement(fieldList, fullPath);
                                }
                                if (objRow[k].equals("END"))
                                {
                                    // closing parenthesis
                                    fieldList.add(ElementFactory.createElement(3));
                                }
                            }
                        }
                        catch (ConditionException e)
                        {
                            ShowMessageDialog.showMessageDialog(this, e.getMessage());
                        }
                    }
                }
            }
        }

        // The FilterInfo read here is what doReference later removes. If the logic had none, a new
        // node is created and added, and oldFilterInfo stays null.
        FilterInfo bcFilter = blObject.getBCFilterInfo();
        oldFilterInfo = blObject.getBCFilterInfo();
        if (bcFilter == null)
        {
            bcFilter = (FilterInfo) blObject.getNewNode(16);
            try
            {
                blObject.addBCFilter(bcFilter);
            }
            catch (BLDupleNameException e)
            {
                ShowMessageDialog.showMessageDialog(this, e.getMessage());
            }
        }
        // A true result from setExp means the expression was not set, so the save reports failure
        // and newFilterInfo keeps its previous value.
        if (setExp(blObject, fieldList, bcFilter))
        {
            return false;
        }
        newFilterInfo = blObject.getBCFilterInfo();
        return true;
    }

    /**
     * Set the value in the table
     *
     * @param filtervector Vector
     */
    public void setValue(Vector filtervector, IResourceCreator resourceCreator)
    {
        Object[] objectvalue = null;
        // With no stored filter, the table starts with one blank row ending in END, ready to edit.
        if (filtervector == null)
        {
            objectvalue = new Object[]{new BVFieldObject(resourceCreator), "=", new BVFieldObject(resourceCreator), "END", ""};
            expressionTable.addRow(objectvalue);
        }
        else
        {
            for (int i = 0; i < filtervector.size(); i++)
            {
                objectvalue = (Object[]) filtervector.get(i);
                // For is null and is not null, a value found in column 2 is moved to column 3,
                // leaving the value column empty for these operators.
                if ((objectvalue[1].equals("is null") || objectvalue[1].equals("is not null")) && objectvalue[2] != null)
                {
                    objectvalue[3] = objectvalue[2];
                    objectvalue[2] = null;
                }
                expressionTable.addRow(objectvalue);
            }
        }
    }

    /**
     * Replaces the old filter info with the new one in the environment reference.
     */
    public void doReference(FilterInfo newInfo, FilterInfo oldInfo)
    {
        try
        {
            ReferenceResource rr = getReferenceResource();
            // The swap happens only when the reference manager reports success and its resource
            // has been created; otherwise nothing changes.
            if (rr != null && rr.isCreated())
            {
                rr.remove((JetObject) oldInfo);
                rr.insert((JetObject) newInfo);
            }
        }
        catch (RefResourceException e)
        {
            // Failures are only logged, and only when level-2 error logging is on, so the OK
            // action still completes.
            if (JWLog.isError(2))
            {
                JWLog.trace(2, e);
            }
        }
    }

    private ReferenceResource getReferenceResource()
    {
        ReferenceManager refManager = ReferenceManager.getManager();
        if (!refManager.referenceSuccess())
        {
            return null;
        }
        return refManager.getEnvReference();
    }

    public FilterInfo getNewInfo()
    {
        return newFilterInfo;
    }

    public FilterInfo getOldInfo()
    {
        return oldFilterInfo;
    }

}
