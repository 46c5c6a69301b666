// Stand-in for the maker's data service, whose operator factory builds the report engine's filter
// operators; the engine is not part of this project, so no operator is built: each call reports
// that with a ConditionException.
package com.mirevo.dataservice.expression;

import jet.dataengine.api.expression.ConditionException;
import jet.dataengine.api.expression.IOperatorFactory;
import jet.dataengine.api.expression.tuple.op.IBinaryConditionOperator;
import jet.dataengine.api.expression.tuple.op.IBinaryLogicOperator;
import jet.dataengine.api.expression.tuple.op.ISingleConditionOperator;
import jet.dataengine.api.expression.tuple.op.ITripleConditionOperator;
import jet.dataengine.api.expression.tuple.op.IUnCheckedOperator;

public class OperatorFactoryImpl implements IOperatorFactory
{
    private static final String UNAVAILABLE = "Filter operators are built by the report engine, which is not part of this project.";

    public IBinaryConditionOperator createBinaryConditionOp(int type) throws ConditionException
    {
        throw new ConditionException(UNAVAILABLE);
    }

    public ISingleConditionOperator createSingleConsitionOp(int type) throws ConditionException
    {
        throw new ConditionException(UNAVAILABLE);
    }

    public ITripleConditionOperator createTripleConditionOp(int type) throws ConditionException
    {
        throw new ConditionException(UNAVAILABLE);
    }

    public IBinaryConditionOperator createInOp() throws ConditionException
    {
        throw new ConditionException(UNAVAILABLE);
    }

    public IBinaryConditionOperator createNotInOp() throws ConditionException
    {
        throw new ConditionException(UNAVAILABLE);
    }

    public IBinaryLogicOperator createBinaryLogicOp(int type) throws ConditionException
    {
        throw new ConditionException(UNAVAILABLE);
    }

    public IUnCheckedOperator createUnCheckedOperator(String operation) throws ConditionException
    {
        throw new ConditionException(UNAVAILABLE);
    }

    public jet.dataengine.api.expression.tuple.op.IMultiLogicOperator createMultiLogicOp(int type) throws ConditionException
    {
        throw new ConditionException(UNAVAILABLE);
    }

    public jet.dataengine.api.expression.tuple.op.IUnCheckedOperator createNotOp() throws ConditionException
    {
        throw new ConditionException(UNAVAILABLE);
    }
}
