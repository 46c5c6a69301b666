// Stand-in for the report engine's filter expressions; the engine is not part of this project.
package jet.util.expression;

import java.util.List;

public class ElementFactory
{
    public static Element createElement(int type) throws jet.dataengine.api.expression.ConditionException
    {
        return new Element(type, null, null);
    }

    public static Element createElement(int type, String textValue, List children)
    {
        return new Element(type, textValue, children);
    }
}
