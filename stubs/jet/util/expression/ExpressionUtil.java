// Stand-in for the report engine's filter expressions; the engine is not part of this project.
package jet.util.expression;

import java.util.List;
import jet.dataengine.api.expression.ConditionException;
import jet.dataengine.api.expression.IExpression;
import jet.dataengine.api.expression.IExpressionFactory;
import jet.util.expression.lexer.LexerException;
import jet.util.expression.parser.ParserException;

public class ExpressionUtil
{
    // The engine's expression grammar is not part of this project: nothing can be parsed or
    // built, and an empty element list builds no expression.
    public static List parseStringValue(String text) throws ExpParserException
    {
        throw new ExpParserException("The expression cannot be parsed: " + text);
    }

    public static IExpression getFilterExpression(List elements, IExpressionFactory factory)
            throws ConditionException, ParserException, LexerException
    {
        if (elements == null || elements.isEmpty())
            return null;
        throw new ParserException("The filter expression cannot be built.");
    }

    public static String getStringValue(List elements, int textType) throws ExpParserException
    {
        throw new ExpParserException("The expression text cannot be built.");
    }
}
