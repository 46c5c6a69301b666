// Stand-in for the report engine's where clause parser; the engine is not part of this project.
// It does not parse: the node it gives holds the formula text as it is.
package toolkit.db.sql;

import jet.dataengine.api.expression.ConditionException;

public class WCParser
{
    private int maxStructElements;

    public WCParser(int maxStructElements)
    {
        this.maxStructElements = maxStructElements;
    }

    public CritNode parse(NameFinder nameFinder, String formula) throws ConditionException
    {
        return formula == null ? null : new CritNode(formula);
    }
}
