// Stand-in for the maker's data service, whose operator factory builds the report engine's filter
// operators; the engine is not part of this project. An operator here keeps what it is made of:
// its type, shown as the operator's text, or the text of an unchecked operator.
package com.mirevo.dataservice.expression;

import jet.dataengine.api.expression.ConditionException;
import jet.dataengine.api.expression.IOperatorFactory;
import jet.dataengine.api.expression.tuple.op.IBinaryConditionOperator;
import jet.dataengine.api.expression.tuple.op.IBinaryLogicOperator;
import jet.dataengine.api.expression.tuple.op.IMultiLogicOperator;
import jet.dataengine.api.expression.tuple.op.ISingleConditionOperator;
import jet.dataengine.api.expression.tuple.op.ITripleConditionOperator;
import jet.dataengine.api.expression.tuple.op.IUnCheckedOperator;

public class OperatorFactoryImpl implements IOperatorFactory
{
    /** The types of the in and not in operators, as the designer reads them. */
    private static final int IN = 556793857, NOT_IN = 556793858;

    /** The condition operators' types and their text. */
    private static final int[] TYPES = {556793872, 556793920, 556793984, 556794112, 556794368, 556793888, IN, NOT_IN,
        556793860, 556793864, 1093664769, 1093664770, 288358401, 288358402};
    private static final String[] TEXTS = {"=", ">", ">=", "<", "<=", "!=", "in", "not in", "like", "not like", "between",
        "not between", "is null", "is not null"};

    public IBinaryConditionOperator createBinaryConditionOp(int type) throws ConditionException
    {
        return new Operator(type);
    }

    public ISingleConditionOperator createSingleConsitionOp(int type) throws ConditionException
    {
        return new Operator(type);
    }

    public ITripleConditionOperator createTripleConditionOp(int type) throws ConditionException
    {
        return new Operator(type);
    }

    public IBinaryConditionOperator createInOp() throws ConditionException
    {
        return new Operator(IN);
    }

    public IBinaryConditionOperator createNotInOp() throws ConditionException
    {
        return new Operator(NOT_IN);
    }

    public IBinaryLogicOperator createBinaryLogicOp(int type) throws ConditionException
    {
        return new Operator(type);
    }

    public IUnCheckedOperator createUnCheckedOperator(String operation) throws ConditionException
    {
        return new UnCheckedOperator(operation);
    }

    public IMultiLogicOperator createMultiLogicOp(int type) throws ConditionException
    {
        return new Operator(type);
    }

    public IUnCheckedOperator createNotOp() throws ConditionException
    {
        return new UnCheckedOperator("Not");
    }

    static class Operator implements IBinaryConditionOperator, ISingleConditionOperator, ITripleConditionOperator,
        IBinaryLogicOperator, IMultiLogicOperator, java.io.Serializable
    {
        private int type;

        Operator(int type)
        {
            this.type = type;
        }

        public int operatorType()
        {
            return type;
        }

        /** The operator's text, or its type if it has none. */
        public String toString()
        {
            for (int i = 0; i < TYPES.length; i++)
                if (TYPES[i] == type)
                    return TEXTS[i];
            return String.valueOf(type);
        }
    }

    static class UnCheckedOperator implements IUnCheckedOperator, java.io.Serializable
    {
        private String operation;

        UnCheckedOperator(String operation)
        {
            this.operation = operation;
        }

        public String getOperationString()
        {
            return operation;
        }

        public void setOperationString(String operation)
        {
            this.operation = operation;
        }
    }
}
