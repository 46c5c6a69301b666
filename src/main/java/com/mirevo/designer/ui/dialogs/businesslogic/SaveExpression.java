/*
 * Turns the values of a filter editor's rows into expression Elements and stores the resulting
 * filter on a business logic. Callers append field, operator and value Elements to a shared list
 * through setFieldElement, setOpElement and setValueElement, in the order they should appear. They
 * then pass that list to setExp, which builds the filter expression with a factory cached on first
 * use. The class is a JScrollPane so it can parent the message dialogs that report parse and
 * condition errors.
 */
package com.mirevo.designer.ui.dialogs.businesslogic;

import guitools.swing.component.expression.IBVFieldObject;
import guitools.swing.dialog.ShowMessageDialog;

import java.util.List;

import javax.swing.JScrollPane;

import jet.controls.JetContainable;
import jet.controls.JetObject;
import jet.dataengine.api.expression.ConditionException;
import jet.dataengine.api.expression.ExpressionFactoryCreator;
import jet.dataengine.api.expression.IExpression;
import jet.dataengine.api.expression.IExpressionFactory;
import jet.universe.JetUDBField;
import jet.universe.JetUDatabase;
import jet.universe.JetUFormula;
import jet.universe.JetUParameter;
import jet.universe.JetUQueriable;
import jet.universe.JetUResourceEntity;
import jet.universe.businesslogic.BLNode;
import jet.universe.businesslogic.DataElementInfo;
import jet.universe.businesslogic.FilterInfo;
import jet.universe.businesslogic.JBusinessLogic;
import jet.universe.businesslogic.impl.BusinessLogic;
import jet.util.expression.Element;
import jet.util.expression.ElementFactory;
import jet.util.expression.ExpParserException;
import jet.util.expression.ExpressionUtil;
import jet.util.expression.lexer.LexerException;
import jet.util.expression.parser.ParserException;

class SaveExpression extends JScrollPane {

    private static final long serialVersionUID = 1L;

    public SaveExpression() {
    }

    /**
     *convert the operator from UI to system define
     */
    public int convertOp(String op) {
        // Matches the exact, case-sensitive symbols held as values of ResourceCreator.opMap, plus
        // AND and OR; any other text, such as "LIKE", leaves the code at 0.
        int operator = 0;
        if (op.equals("=")) {
            operator = 556793872;
        } else if (op.equals("!=")) {
            operator = 556793888;
        } else if (op.equals(">")) {
            operator = 556793920;
        } else if (op.equals("<")) {
            operator = 556794112;
        } else if (op.equals(">=")) {
            operator = 556793984;
        } else if (op.equals("<=")) {
            operator = 556794368;
        } else if (op.equals("like")) {
            operator = 556793860;
        } else if (op.equals("not like")) {
            operator = 556793864;
        } else if (op.equals("in")) {
            operator = 556793857;
        } else if (op.equals("not in")) {
            operator = 556793858;
        } else if (op.equals("between")) {
            operator = 1093664769;
        } else if (op.equals("not between")) {
            operator = 1093664770;
        } else if (op.equals("is null")) {
            operator = 288358401;
        } else if (op.equals("is not null")) {
            operator = 288358402;
        } else if (op.equals("AND")) {
            operator = -2125463550;
        } else if (op.equals("OR")) {
            operator = -2125463548;
        }

        return operator;
    }

    /**
     *get UDB information through the businesslogic
     */
    public JetUDatabase getUDB(JBusinessLogic jBL) {
        // Climbs the container chain from the business logic until a JetUDatabase is found,
        // returning null when the chain ends first; jBL must be a BusinessLogic.
        JetContainable parent = ((BusinessLogic) jBL).getParent();
        while (parent != null) {
            if (((JetObject) parent) instanceof JetUDatabase) {
                return (JetUDatabase) parent;
            }
            parent = ((JetObject) parent).getParent();
        }
        return null;
    }

    /**
     * Created on the first getIEFactory call and reused afterwards, so later calls ignore their
     * jBL argument.
     */
    private IExpressionFactory ieFactory = null;

    public IExpressionFactory getIEFactory(JBusinessLogic jBL) {
        if (ieFactory == null) {
            // Built from the universe and resource name of the database that contains jBL.
            ieFactory = ExpressionFactoryCreator.getIExpressionFactory(getUDB(jBL).getUniverse(), getUDB(jBL).getResourceName(), jBL);
        }
        return ieFactory;
    }

    /**
     *set operator and operators between the condition
     */
    public boolean setExp(JBusinessLogic jBL, List elementList, FilterInfo filterInfo) {
        Object obj = null;
        try {
            // Returns true when an error was shown to the user and false otherwise. A null
            // expression from the element list removes the filter's node from the business logic
            // by its qualified name; otherwise the expression replaces the filter on filterInfo.
            IExpression expression = ExpressionUtil.getFilterExpression(elementList, getIEFactory(jBL));
            if (expression == null) {
                jBL.removeNode(filterInfo.getBLQualifyName());
            } else {
                filterInfo.setFilter(expression);
            }
            return false;
        }
        catch (ConditionException exception) {
            ShowMessageDialog.showMessageDialog(this, exception.getMessage());
            return true;
        }
        catch (ParserException exception) {
            ShowMessageDialog.showMessageDialog(this, exception.getMessage());
            return true;
        }
        catch (LexerException exception) {
            ShowMessageDialog.showMessageDialog(this, exception.getMessage());
            return true;
        }
    }

    /**
     * elementList: List Object operator of element: String value: Object:
     * indicate that value is TextField(String), array, AbstractButton, Combobox
     * flag: int
     *
     * @return error.
     */
    public boolean setValueElement(String operator, Object value,
                                   List elementList, int flag, JBusinessLogic jBL) {
        // Operators containing "in" or "between" in any case, which also covers "not in" and "not
        // between", take a list-valued element.
        if (operator.toLowerCase().indexOf("in") >= 0
            || operator.toLowerCase().indexOf("between") >= 0) {
            int values_length = 0;

            if (value instanceof Object[])
                values_length = ((Object[]) value).length;
            // With two or more fields, the first two are joined as "low,high" and parsed into one
            // element of type 32784, e.g. 1 and 10 become "1,10". An invalid bound returns true
            // without adding anything, and any further fields are ignored.
            if (values_length > 1) {
                IBVFieldObject field1 = (IBVFieldObject)
                    ((Object[]) value)[0];
                IBVFieldObject field2 = (IBVFieldObject)
                    ((Object[]) value)[1];
                if (!field1.isValid() || !field2.isValid())
                    return true;
                try {
                    elementList.add(ElementFactory.createElement(32784,
                        "", ExpressionUtil.parseStringValue(field1.getValue()
                            + "," + field2.getValue())));
                } catch (ExpParserException e) {
                    ShowMessageDialog.showMessageDialog(this, e.getMessage());
                }
            } else {
                // Otherwise value is taken as one field whose whole text is parsed into the
                // element's value list.
                try {
                    elementList.add(ElementFactory.createElement(32784,
                        "", ExpressionUtil.parseStringValue(((IBVFieldObject) value).getValue())));
                } catch (ExpParserException e) {
                    ShowMessageDialog.showMessageDialog(this, e.getMessage());
                }
            }
        } else {
            try {
                // Only the first parsed element is kept; it is checked against the catalog and
                // gets flag only when flag is not negative.
                Element element = (Element) ExpressionUtil.parseStringValue(((IBVFieldObject) value).getValue()).get(0);
                validateElement(element, jBL);
                if (flag >= 0) element.setFlag(flag);
                elementList.add(element);
            } catch (ExpParserException e) {
                ShowMessageDialog.showMessageDialog(this, e.getMessage());
            }
        }
        // Parse and validation failures are shown in a dialog and add nothing; true is returned
        // only for an invalid bound in the two-field case.
        return false;
    }

    /* Validate the field is in the query or not. */
    private void validateElement(Element element, JBusinessLogic jBl) throws ExpParserException {
        // Resolves the element's text in the query's database and checks it by element type; with
        // no query nothing is checked. Type 32769 must be a database field or, when the name is
        // not in the database, a DataElementInfo node of the business logic. Type -6 accepts only
        // Username in any case, 32772 needs a formula and 32776 a parameter; other types pass
        // unchecked.
        String name = element.getTextValue();
        if (jBl.getQuery() == null)
            return;
        JetUDatabase db = ((JetUQueriable) jBl.getQuery()).getDatabase();
        JetUResourceEntity popup = db.getResourceByName(element.getTextValue());
        switch (element.getType()) {
            case 32769:
                if (popup != null) {
                    if (!(popup instanceof JetUDBField)) {
                        throw new ExpParserException("Can not find specified value name: " + name + " in Catalog"); /* TODO : I18N */
                    }
                } else {
                    BLNode pNode = jBl.get(name);
                    if (!(pNode instanceof DataElementInfo)) {
                        throw new ExpParserException("Can not find specified value name: " + name + " in Catalog"); /* TODO : I18N */
                    }
                }
                break;
            case -6:
                if (!element.getTextValue().equalsIgnoreCase("Username")) {
                    throw new ExpParserException("Can not find specified field name: " + name + " in Catalog"); /* TODO : I18N */
                }
                break;
            case 32772:
                if (!(popup instanceof JetUFormula)) {
                    throw new ExpParserException("Can not find formula name: " + name + " in Catalog"); /* TODO : I18N */
                }
                break;
            case 32776:
                if (!(popup instanceof JetUParameter)) {
                    throw new ExpParserException("Can not find patameter name: " + name + " in Catalog"); /* TODO : I18N */
                }
                break;
            default:
                break;
        }
    }

    /**
     * elementList: List value: String
     */
    public void setFieldElement(String value, List elementList, int flag) {
        Object obj = null;
        try {
            // Unlike setValueElement, the first parsed element is added without catalog
            // validation, and flag is always set, even when negative.
            Element element = (Element) ExpressionUtil.parseStringValue(value).get(0);
            element.setFlag(flag);
            elementList.add(element);
        } catch (ExpParserException e) {
            ShowMessageDialog.showMessageDialog(this, e.getMessage());
        }
    }

    /**
     * elementList: List
     */
    public void setOpElement(List elementList, String operator) {
        try {
            // convertOp gives 0 for unrecognised operators, and that code is passed on to
            // ElementFactory unchanged.
            elementList.add(ElementFactory.createElement(convertOp(operator)));
        } catch (ConditionException e) {
            ShowMessageDialog.showMessageDialog(this, e.getMessage());
        }
    }

    /**
     * when all the fields of this row are empty means that this table is empty.
     */
    protected boolean isNullRow(Object[] values) {
        boolean isNull = true;

        // values[0] is the field and values[2] the value, as one field or an array of fields;
        // values[1] is not inspected. The row counts as empty only when every one of them is
        // invalid. If values[2] is neither kind, values[0] alone decides.
        isNull = !((IBVFieldObject) values[0]).isValid();

        if (values[2] instanceof IBVFieldObject)
            isNull = isNull && !((IBVFieldObject) values[2]).isValid();
        else if (values[2] instanceof Object[]) {
            Object[] value = (Object[]) values[2];
            // Returns false as soon as any field in the array is valid, e.g. [invalid, valid]
            // stops at index 1.
            for (int i = 0; i < value.length; i++) {
                isNull = isNull && !((IBVFieldObject) value[i]).isValid();
                if (!isNull)
                    return isNull;
            }
            return isNull;
        }

        return isNull;
    }

}
