// Stand-in for the report engine's filter expressions; the engine is not part of this project.
package jet.util.expression;

import java.util.ArrayList;
import java.util.List;
import jet.dataengine.api.expression.ConditionException;
import jet.dataengine.api.expression.IExpression;

public class IExpParser
{
    // The tokens of an expression; the engine's grammar is not part of this project, so there
    // are none.
    public List parser(IExpression expression) throws ConditionException
    {
        return new ArrayList();
    }
}
