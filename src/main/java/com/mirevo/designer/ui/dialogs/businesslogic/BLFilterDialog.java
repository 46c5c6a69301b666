/*
 * Edits the filter of a business logic in a dialog. The constructor builds a resource creator from
 * the tree and the logic's database and shares it with a BVFilterTool. It then lays a
 * BLFilterPanel into the dialog's condition panel and loads the stored filter. Loading parses the
 * FilterInfo expression into a token list, and convertType turns that list into five-column rows
 * {field, operator, value, end, extra} for the panel. On OK the panel writes the rows back and
 * swaps the old and new filter info in the reference resource; isOK then reports whether that
 * succeeded.
 */
package com.mirevo.designer.ui.dialogs.businesslogic;

import com.mirevo.designer.convert.tools.BusinessLogicTools;

import guitools.swing.component.expression.IResourceCreator;
import guitools.swing.dialog.CommonContainer;
import guitools.swing.dialog.ShowMessageDialog;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTree;

import jet.dataengine.api.expression.ConditionException;
import jet.dataengine.api.expression.IExpression;
import jet.universe.JetUQuery;
import jet.universe.businesslogic.FilterInfo;
import jet.universe.businesslogic.JBusinessLogic;
import jet.util.expression.IExpParser;
import jet.util.expression.node.TAnd;
import jet.util.expression.node.TLPar;
import jet.util.expression.node.TOp;
import jet.util.expression.node.TOperand;
import jet.util.expression.node.TOr;
import jet.util.expression.node.TRPar;
import jet.util.expression.node.Token;

public class BLFilterDialog extends CommonContainer implements ActionListener
{
    private JButton okButton, cancelButton;
    private BLFilterPanel BLFPanel;
    private JBusinessLogic businessLogic;
    /**
     * Set only after OK writes the filter successfully; cancel leaves it false.
     */
    private boolean doReference = false;
    private IResourceCreator resourceCreator;
    private JTree tree;
    private BVFilterTool filterTool;

    public BLFilterDialog(Container container, JBusinessLogic businessLogic, JTree tree)
    {
        super(container);
        this.businessLogic = businessLogic;
        this.tree = tree;
        // The same creator serves the filter tool during loading and the panel's blank rows, so
        // display names and operator labels come from one set of maps.
        resourceCreator = new QueryResourceCreator(tree, BusinessLogicTools.getDatabaseByBusinessLogic(businessLogic));
        filterTool = new BVFilterTool(resourceCreator);
        initDialog();
    }

    private void initDialog()
    {
        simpleContainer.getDialog().setTitle("Filter");
        okButton = (JButton) simpleContainer.getElement("okBtn");
        okButton.addActionListener(this);
        cancelButton = (JButton) simpleContainer.getElement("cancelBtn");
        cancelButton.addActionListener(this);
        // The panel must exist before loadFilter runs, because loading fills its table and shows
        // errors against it.
        BLFPanel = new BLFilterPanel(simpleContainer.getDialog(), (JetUQuery) businessLogic.getQuery(), tree);
        JPanel fp = (JPanel) simpleContainer.getElement("conditionPanel");
        fp.setLayout(new BorderLayout());
        fp.add(BLFPanel);
        loadFilter();
    }

    /**
     * Loads the business logic's filter into the panel, converting the IExpression
     * to rows of Object[] in the format:
     * {Field, OP, Value, GroupBy, extra}
     */
    private void loadFilter()
    {
        IExpression expression = null;
        Vector vector = null;
        if (businessLogic.getBCFilterInfo() != null)
        {
            FilterInfo info = businessLogic.getBCFilterInfo();
            try
            {
                expression = info.getFilter();
            }
            catch (ConditionException e)
            {
                ShowMessageDialog.showMessageDialog(BLFPanel, e.getMessage());
            }
            IExpParser parser = new IExpParser();
            try
            {
                // If getFilter failed, expression stays null and the panel receives a null vector,
                // which it shows as one blank row; a parse failure likewise leaves vector null.
                vector = (expression != null) ? convertType(parser.parser(expression)) : null;
            }
            catch (ConditionException e)
            {
                ShowMessageDialog.showMessageDialog(BLFPanel, e.getMessage());
            }
        }
        // fill the table with the converted rows
        BLFPanel.setValue(vector, resourceCreator);
    }

    /**
     * Convert the parsed token list to a Vector of Object[] rows.
     *
     * @param tlist List
     * @return Vector
     */
    public Vector convertType(List tlist)
    {
        Vector filtervector = new Vector();
        Object row[] = new Object[5];
        // k is the column being filled in the current row. It is reset to -1 when a row ends, so
        // the increment at the bottom of the loop starts the next row at column 0. For example, (
        // F = V AND G = W ) gives F, =, V at columns 0 to 2 with AND at 3, closing the first row.
        // The second row gets G, =, W at 0 to 2, and the final ) at 3 becomes "END", with column 4
        // set to an empty string.
        int k = 0;
        for (int i = 0; i < tlist.size(); i++)
        {
            if (tlist.get(i) instanceof TOperand)
            {	//field
                // The tool decides from k and the operator already in row[k - 1] whether the
                // operand is a field, a plain value, a between pair or an in list.
                row[k] = filterTool.getExpression(tlist.get(i), tlist, row, k);
            }
            else if (tlist.get(i) instanceof TOp)
            {
                String temp = ((TOp) tlist.get(i)).getTextValue();
                // Operator text is replaced by the label the table shows, as supplied by the
                // resource creator.
                row[k] = resourceCreator.getUIOperator(temp);
            }
            else if ((tlist.get(i) instanceof TRPar))
            {
                // A closing parenthesis goes to column 3. After a value, k is already 3; directly
                // after an operator it moves forward from 2, and from 4 it moves back.
                if (k == 2)
                {
                    k++;
                }
                else if (k == 4)
                {
                    k--;
                }
                row[k] = "End Group";
            }
            // A row ends at an AND or OR token or at the last token of the list. A connective that
            // follows a group end falls into column 4, after "End Group" in column 3.
            if ((tlist.get(i) instanceof TAnd) || (tlist.get(i) instanceof TOr) || (i == (tlist.size() - 1)))
            {
                if (i != (tlist.size() - 1))
                {
                    row[k] = ((Token) tlist.get(i)).getTextValue();
                    if (row[k].equals("End Group"))
                    {
                        row[k + 1] = "";
                    }
                }
                else
                {
                    // The last token completes the row; for a closing parenthesis, the "End Group"
                    // written above is replaced by "END".
                    if ((tlist.get(i) instanceof TOperand))
                    {
                        row[k] = filterTool.getExpression(tlist.get(i), tlist, row, k);
                    }
                    else if (tlist.get(i) instanceof TRPar)
                    {
                        // The closing parenthesis of the last row ends the filter, which the
                        // panel marks with "END".
                        row[k] = "END";
                    }
                    else
                    {
                        row[k] = ((Token) tlist.get(i)).getTextValue();
                        if (((Token) tlist.get(i)).getTextValue().equals("ISNULL"))
                        {
                            row[k] = "is null";
                        }
                        else if (((Token) tlist.get(i)).getTextValue().equals("NOT ISNULL"))
                        {
                            row[k] = "is not null";
                        }
                    }
                    // The column after the final token gets an empty string rather than null.
                    row[k + 1] = "";
                }
                k = -1;
                filtervector.add(row);
                row = new Object[5];
            }
            // Opening parentheses take no column, so only they leave k unchanged.
            if (!(tlist.get(i) instanceof TLPar))
            {
                k++;
            }
        }
        return filtervector;
    }

    public void show()
    {
        simpleContainer.showDialog();
    }

    public boolean isOK()
    {
        return doReference;
    }

    public void actionPerformed(ActionEvent event)
    {
        if (event.getSource() == okButton)
        {
            // Ends any open cell edit first, so the value being typed is in the model before the
            // rows are read.
            BLFPanel.stopTableEditing();
            if (BLFPanel.setBCFExpression(businessLogic))
            {
                // The old and new FilterInfo are recorded by setBCFExpression, so this call must
                // follow it.
                BLFPanel.doReference(BLFPanel.getNewInfo(), BLFPanel.getOldInfo());
                simpleContainer.getDialog().dispose();
                doReference = true;
            }
        }
        else if (event.getSource() == cancelButton)
        {
            simpleContainer.getDialog().dispose();
        }
    }
}
