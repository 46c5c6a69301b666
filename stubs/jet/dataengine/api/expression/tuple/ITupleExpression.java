// Stand-in for the report engine's filter expression API; the engine is not part of this project.
package jet.dataengine.api.expression.tuple;

import jet.dataengine.api.expression.IExpression;

public interface ITupleExpression extends IExpression {
}
