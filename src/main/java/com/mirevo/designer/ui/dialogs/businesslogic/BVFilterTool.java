/*
 * Builds display objects for filter table cells from parsed operand tokens. getExpression picks a
 * shape from the column and the operator already in the row: two field objects for a between, one
 * object for an in list in the value column, or one object per operand in the field or value
 * column. createFieldObject looks up a display name from the operand's type-prefixed path, or, for
 * the list case, renders the tokens as text. resolveValue chooses number or text formatting from
 * the field's SQL type.
 */
package com.mirevo.designer.ui.dialogs.businesslogic;

import guitools.swing.component.expression.BVFieldObject;
import guitools.swing.component.expression.IBVFieldObject;
import guitools.swing.component.expression.IResourceCreator;

import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

import jet.util.expression.ExpressionUtil;
import jet.util.expression.node.TOperand;

public class BVFilterTool
{
    private IResourceCreator resourceCreator;

    public BVFilterTool(IResourceCreator creator)
    {
        resourceCreator = creator;
    }

    /**
     * The field in column 0 decides the formatting: its instance name is looked up upper-cased in
     * the creator's type map. Numeric JDBC types select 1, and everything else, including a
     * missing field or type, selects 0; any failure while rendering yields an empty string.
     */
    private String resolveValue(IBVFieldObject boFieldObject, List list)
    {
        String instanceName = null;
        int textType = 0;
        if (boFieldObject != null)
        {
            instanceName = boFieldObject.getInstanceName();
            if (instanceName != null)
            {
                Integer sqlType = (Integer) resourceCreator.getInstanceMapdataType().get(instanceName.toUpperCase());
                if (sqlType != null)
                {
                    switch (sqlType)
                    {
                        case Types.TINYINT:
                        case Types.BIGINT:
                        case Types.NUMERIC:
                        case Types.DECIMAL:
                        case Types.INTEGER:
                        case Types.SMALLINT:
                        case Types.FLOAT:
                        case Types.REAL:
                        case Types.DOUBLE:
                            textType = 1; //number type
                            break;
                        default:
                            textType = 0;
                            break;
                    }
                }
            }
        }
        try
        {
            return ExpressionUtil.getStringValue(list, textType);
        }
        catch (Exception e)
        {
            return "";
        }
    }

    public Object getExpression(Object obj, List tlist, Object row[], int k)
    {
        // A between needs an operand whose children form an ArrayList and an operator containing
        // "between". Only the first two children are used, each becoming a field object against
        // the field in column 0.
        if (((TOperand) obj).getChildren() instanceof ArrayList
                && (((String) row[k - 1]).toLowerCase().indexOf("between") >= 0))
        {
            ArrayList l1 = (ArrayList) ((TOperand) obj).getChildren();
            Object[] obj1 = new Object[l1.size()];
            obj1[0] = l1.get(0);
            obj1[1] = l1.get(1);
            List f1 = new ArrayList();
            f1.add(obj1[0]);
            List f2 = new ArrayList();
            f2.add(obj1[1]);
            row[k] = new Object[]{
                    createFieldObject(((TOperand) obj1[0]).getTextValue(), ((TOperand) obj1[0]).getType(), (IBVFieldObject) row[0], f1),
                    createFieldObject(((TOperand) obj1[1]).getTextValue(), ((TOperand) obj1[1]).getType(), (IBVFieldObject) row[0], f2)
            };
        }
        else if (k == 2 && ((String) row[k - 1]).toLowerCase().matches(".*\\bin\\b.*"))
        {
            ArrayList l1 = (ArrayList) ((TOperand) obj).getChildren();
            row[k] = createFieldObject(resolveValue((IBVFieldObject) row[0], l1), 32770, (IBVFieldObject) row[0], l1);
        }
        else
        {
            int type = ((TOperand) obj).getType();
            List l = new ArrayList();
            l.add(obj);
            // Outside columns 0 and 2 the cell is not rebuilt, and its existing content is
            // returned.
            if (k == 0 || k == 2)
            {
                row[k] = createFieldObject(((TOperand) obj).getTextValue(), type, (IBVFieldObject) row[0], l);
            }
        }
        return row[k];
    }

    private IBVFieldObject createFieldObject(String fullPath, int type, IBVFieldObject instObject, List list)
    {
        IBVFieldObject bvfieldobject = new BVFieldObject(resourceCreator);
        // Only the display name is set. For other types the path is prefixed according to its type
        // and looked up upper-cased in the display-name map.
        if (type != 32770)
        {
            fullPath = append(fullPath, type);
            bvfieldobject.setDisplayName((String) resourceCreator.getInstanceMapDispName().get(fullPath.toUpperCase()));
        }
        else
        {
            bvfieldobject.setDisplayName(resolveValue(instObject, list));
        }
        return bvfieldobject;
    }

    private String append(String value, int type)
    {
        // Types -6 and 32772 wrap the value as @'value', and 32776 prefixes @, so X of type 32776
        // becomes @X; other types pass through unchanged.
        switch (type)
        {
            case -6:
            case 32772:
                value = "@'" + value + "'";
                break;
            case 32776:
                value = "@" + value;
                break;
            default:
                break;
        }
        return value;
    }
}
