// Stand-in for the maker's data service, whose expression factory builds the report engine's
// filter expressions; the engine is not part of this project. A condition of two values, the
// values themselves (constants, references) and the unchecked expressions of the query editor's
// conditions and joins are made, keep what they are made of and give it as text; no other
// expression is built: each other call reports that with a ConditionException.
package com.mirevo.dataservice.expression;

import jet.dataengine.api.expression.ConditionException;
import jet.dataengine.api.expression.IExpression;
import jet.dataengine.api.expression.IExpressionFactory;
import jet.dataengine.api.expression.IUnCheckedExpression;
import jet.dataengine.api.expression.tuple.IBinaryConditionExpression;
import jet.dataengine.api.expression.tuple.IBinaryLogicExpression;
import jet.dataengine.api.expression.tuple.IMultiBooleanExpression;
import jet.dataengine.api.expression.tuple.ISingleConditionExpression;
import jet.dataengine.api.expression.tuple.ISingleLogicExpression;
import jet.dataengine.api.expression.tuple.ITripleConditionExpression;
import jet.dataengine.api.expression.tuple.ITupleExpression;
import jet.dataengine.api.expression.tuple.IUnCheckedBinaryExpression;
import jet.dataengine.api.expression.tuple.IUnCheckedMultiExpression;
import jet.dataengine.api.expression.tuple.IUnCheckedSingleExpression;
import jet.dataengine.api.expression.tuple.IUnCheckedTripleExpression;
import jet.dataengine.api.expression.tuple.op.IBinaryConditionOperator;
import jet.dataengine.api.expression.tuple.op.IBinaryLogicOperator;
import jet.dataengine.api.expression.tuple.op.IMultiLogicOperator;
import jet.dataengine.api.expression.tuple.op.ISingleConditionOperator;
import jet.dataengine.api.expression.tuple.op.ITripleConditionOperator;
import jet.dataengine.api.expression.tuple.op.IUnCheckedOperator;
import jet.dataengine.api.expression.variable.IConstant;
import jet.dataengine.api.expression.variable.IFormula;
import jet.dataengine.api.expression.variable.IParameter;
import jet.dataengine.api.expression.variable.IQueryInfoReference;
import jet.dataengine.api.expression.variable.IReference;
import jet.dataengine.api.expression.variable.IUnCheckedVariableExpression;
import jet.dataengine.api.expression.variable.IVariableExpression;
import jet.dataengine.api.expression.variable.IVariableList;

public class ExpressionFactoryImpl implements IExpressionFactory
{
    private static final String UNAVAILABLE = "Filter expressions are built by the report engine, which is not part of this project.";

    private Object universe;
    private Object report;
    private String databaseName;
    private String queryName;
    private String businessViewName;
    private int type;

    public ExpressionFactoryImpl(Object universe, Object report, String databaseName, String queryName,
        String businessViewName, int type)
    {
        this.universe = universe;
        this.report = report;
        this.databaseName = databaseName;
        this.queryName = queryName;
        this.businessViewName = businessViewName;
        this.type = type;
    }

    public IBinaryConditionExpression createBinaryConditionExp(IBinaryConditionOperator operator, IVariableExpression exp1, IVariableExpression exp2) throws ConditionException
    {
        return new BinaryCondition(operator, exp1, exp2);
    }

    public ISingleConditionExpression createSingleConditionExp(ISingleConditionOperator operator, IVariableExpression exp) throws ConditionException
    {
        throw new ConditionException(UNAVAILABLE);
    }

    public ITripleConditionExpression createTripleConditionExp(ITripleConditionOperator operator, IVariableExpression exp1, IVariableExpression exp2, IVariableExpression exp3) throws ConditionException
    {
        throw new ConditionException(UNAVAILABLE);
    }

    public IConstant createConstant(String value) throws ConditionException
    {
        return new Constant(value, false);
    }

    public IConstant createConstant(String value, boolean specialField) throws ConditionException
    {
        return new Constant(value, specialField);
    }

    public IReference createDataContainerReference(String name) throws ConditionException
    {
        throw new ConditionException(UNAVAILABLE);
    }

    public IFormula createFormula(String name) throws ConditionException
    {
        throw new ConditionException(UNAVAILABLE);
    }

    public IParameter createParameter(String name, boolean leftOperand) throws ConditionException
    {
        throw new ConditionException(UNAVAILABLE);
    }

    public IFormula createQueryInfoFormula(String name, Object queryInfo) throws ConditionException
    {
        throw new ConditionException(UNAVAILABLE);
    }

    public IQueryInfoReference createQueryInfoReference(String name, boolean qualifyName, Object queryInfo) throws ConditionException
    {
        throw new ConditionException(UNAVAILABLE);
    }

    public IReference createReference(String name) throws ConditionException
    {
        return new Reference(name);
    }

    public IReference createReference(String name, boolean qualifyName) throws ConditionException
    {
        return new Reference(name);
    }

    public IVariableList createVariableList(String value) throws ConditionException
    {
        throw new ConditionException(UNAVAILABLE);
    }

    public IUnCheckedBinaryExpression createUnCheckedBinaryExpression(IUnCheckedOperator operator, IUnCheckedVariableExpression exp1, IUnCheckedVariableExpression exp2) throws ConditionException
    {
        return new UnCheckedBinary(operator, exp1, exp2);
    }

    public IUnCheckedSingleExpression createUnCheckedSingleExpression(IUnCheckedOperator operator, IUnCheckedVariableExpression exp) throws ConditionException
    {
        return new UnCheckedSingle(operator, exp);
    }

    public IUnCheckedTripleExpression createUnCheckedTripleExpression(IUnCheckedOperator operator, IUnCheckedVariableExpression exp1, IUnCheckedVariableExpression exp2, IUnCheckedVariableExpression exp3) throws ConditionException
    {
        return new UnCheckedTriple(operator, exp1, exp2, exp3);
    }

    public IUnCheckedMultiExpression createUnCheckedMultiExpression(IUnCheckedOperator operator, IUnCheckedExpression[] expressions) throws ConditionException
    {
        return new UnCheckedMulti(operator, expressions);
    }

    public IUnCheckedVariableExpression createUnCheckedVariableExpression(String value) throws ConditionException
    {
        return new UnCheckedVariable(value, false);
    }

    public IUnCheckedVariableExpression createUnCheckedConstantVariableExpression(String value) throws ConditionException
    {
        return new UnCheckedVariable(value, true);
    }

    public IBinaryLogicExpression createBinaryLogicExp(IBinaryLogicOperator operator, ITupleExpression exp1, ITupleExpression exp2) throws ConditionException
    {
        throw new ConditionException(UNAVAILABLE);
    }

    public IBinaryConditionExpression createBinaryInExp(IBinaryConditionOperator operator, IVariableExpression exp, IVariableList list) throws ConditionException
    {
        throw new ConditionException(UNAVAILABLE);
    }

    public ISingleLogicExpression createSingleLogicExp(Object notOperator, ITupleExpression expression) throws ConditionException
    {
        throw new ConditionException(UNAVAILABLE);
    }

    public IMultiBooleanExpression createMultiLogicExp(IMultiLogicOperator operator, IExpression[] expressions) throws ConditionException
    {
        throw new ConditionException(UNAVAILABLE);
    }

    /** An expression as made: what the engine would compute from it is not computed here. */
    abstract static class Kept implements IExpression, java.io.Serializable
    {
        public int expressionType()
        {
            return 0;
        }

        public String getName() throws ConditionException
        {
            return null;
        }

        public String getStringValue(boolean printOuterBracket) throws ConditionException
        {
            return null;
        }

        public String getStringValue(Object businessLogic, boolean printOuterBracket) throws ConditionException
        {
            return getStringValue(printOuterBracket);
        }
    }

    /** A value of a condition, with the SQL type it is given. */
    abstract static class Variable extends Kept implements IVariableExpression
    {
        private int sqlType;

        public void setDataType(int sqlType)
        {
            this.sqlType = sqlType;
        }
    }

    static class Constant extends Variable implements IConstant
    {
        private String value;
        private boolean specialField;

        Constant(String value, boolean specialField)
        {
            this.value = value;
            this.specialField = specialField;
        }

        public String getValue()
        {
            return value;
        }

        public String getName()
        {
            return value;
        }

        public String getStringValue(boolean printOuterBracket)
        {
            return value;
        }

        public boolean isSpecialField()
        {
            return specialField;
        }
    }

    static class Reference extends Variable implements IReference
    {
        private String name;

        Reference(String name)
        {
            this.name = name;
        }

        public String getName()
        {
            return name;
        }

        public String getStringValue(boolean printOuterBracket)
        {
            return name;
        }
    }

    static class BinaryCondition extends Kept implements IBinaryConditionExpression
    {
        private IBinaryConditionOperator operator;
        private IVariableExpression expression1;
        private IVariableExpression expression2;

        BinaryCondition(IBinaryConditionOperator operator, IVariableExpression expression1, IVariableExpression expression2)
        {
            this.operator = operator;
            this.expression1 = expression1;
            this.expression2 = expression2;
        }

        public IBinaryConditionOperator getOperator()
        {
            return operator;
        }

        /** The field, the operator and the value, as given. */
        public String getStringValue(boolean printOuterBracket) throws ConditionException
        {
            String text = expression1.getStringValue(false) + " " + operator + " " + expression2.getStringValue(false);
            return printOuterBracket ? "(" + text + ")" : text;
        }

        public IExpression getExpression1()
        {
            return expression1;
        }

        public IExpression getExpression2()
        {
            return expression2;
        }

        public void setExpression1(IVariableExpression expression)
        {
            expression1 = expression;
        }

        public void setExpression2(IVariableExpression expression)
        {
            expression2 = expression;
        }
    }
    /** An unchecked expression: its operator as given, its text as typed. */
    abstract static class UnChecked extends Kept implements IUnCheckedExpression
    {
        private IUnCheckedOperator operator;

        UnChecked(IUnCheckedOperator operator)
        {
            this.operator = operator;
        }

        public IUnCheckedOperator getOperator()
        {
            return operator;
        }

        public void setOperator(IUnCheckedOperator operator)
        {
            this.operator = operator;
        }

        String operatorText()
        {
            return operator == null ? "" : operator.getOperationString();
        }

        static String text(IExpression expression) throws ConditionException
        {
            return expression == null ? "" : expression.getStringValue(false);
        }

        static String bracket(String text, boolean printOuterBracket)
        {
            return printOuterBracket ? "(" + text + ")" : text;
        }
    }

    /** A value of an unchecked condition: a field, a constant or any text, as typed. */
    static class UnCheckedVariable extends UnChecked implements IUnCheckedVariableExpression
    {
        private String value;
        private boolean constant;

        UnCheckedVariable(String value, boolean constant)
        {
            super(null);
            this.value = value;
            this.constant = constant;
        }

        public String getValue()
        {
            return value;
        }

        public boolean isConstantValue()
        {
            return constant;
        }

        public void setValue(String value)
        {
            this.value = value;
        }

        public String getName()
        {
            return value;
        }

        public String getStringValue(boolean printOuterBracket)
        {
            return value;
        }
    }

    /** Two values and the operator between them. */
    static class UnCheckedBinary extends UnChecked implements IUnCheckedBinaryExpression
    {
        private IExpression expression1;
        private IExpression expression2;

        UnCheckedBinary(IUnCheckedOperator operator, IExpression expression1, IExpression expression2)
        {
            super(operator);
            this.expression1 = expression1;
            this.expression2 = expression2;
        }

        public IExpression getExpression1()
        {
            return expression1;
        }

        public IExpression getExpression2()
        {
            return expression2;
        }

        public void setExpression1(IUnCheckedVariableExpression expression)
        {
            expression1 = expression;
        }

        public void setExpression2(IUnCheckedVariableExpression expression)
        {
            expression2 = expression;
        }

        public String getStringValue(boolean printOuterBracket) throws ConditionException
        {
            return bracket(text(expression1) + " " + operatorText() + " " + text(expression2), printOuterBracket);
        }
    }

    /**
     * One value with its operator: after it for the "is ..." operators (is null), before it for
     * the others (exists).
     */
    static class UnCheckedSingle extends UnChecked implements IUnCheckedSingleExpression
    {
        private IExpression expression;

        UnCheckedSingle(IUnCheckedOperator operator, IExpression expression)
        {
            super(operator);
            this.expression = expression;
        }

        public IExpression getExpression()
        {
            return expression;
        }

        public String getStringValue(boolean printOuterBracket) throws ConditionException
        {
            String text = operatorText().toLowerCase().startsWith("is") ? text(expression) + " " + operatorText()
                : operatorText() + " (" + text(expression) + ")";
            return bracket(text, printOuterBracket);
        }
    }

    /** A value between two others. */
    static class UnCheckedTriple extends UnChecked implements IUnCheckedTripleExpression
    {
        private IExpression expression1;
        private IExpression expression2;
        private IExpression expression3;

        UnCheckedTriple(IUnCheckedOperator operator, IExpression expression1, IExpression expression2, IExpression expression3)
        {
            super(operator);
            this.expression1 = expression1;
            this.expression2 = expression2;
            this.expression3 = expression3;
        }

        public IExpression getExpression1()
        {
            return expression1;
        }

        public IExpression getExpression2()
        {
            return expression2;
        }

        public IExpression getExpression3()
        {
            return expression3;
        }

        public String getStringValue(boolean printOuterBracket) throws ConditionException
        {
            return bracket(text(expression1) + " " + operatorText() + " " + text(expression2) + " AND " + text(expression3),
                printOuterBracket);
        }
    }

    /** Conditions joined by one logical operator (And, Or), each in brackets. */
    static class UnCheckedMulti extends UnChecked implements IUnCheckedMultiExpression
    {
        private IUnCheckedExpression[] expressions;

        UnCheckedMulti(IUnCheckedOperator operator, IUnCheckedExpression[] expressions)
        {
            super(operator);
            this.expressions = expressions;
        }

        public IUnCheckedExpression[] getExpressions()
        {
            return expressions;
        }

        public String getStringValue(boolean printOuterBracket) throws ConditionException
        {
            StringBuilder text = new StringBuilder();
            for (int i = 0; i < expressions.length; i++)
            {
                if (i > 0)
                    text.append(' ').append(operatorText()).append(' ');
                text.append(expressions[i] == null ? "" : expressions[i].getStringValue(true));
            }
            return bracket(text.toString(), printOuterBracket);
        }
    }
}
