// Stand-in for the report engine's catalog class HDSWhereParser; the engine is not part of this project.
package jet.universe.psql;

import java.util.Vector;
import jet.dataengine.api.expression.IExpression;

public class HDSWhereParser {

    private Vector errors = new Vector();

    public HDSWhereParser() {
    }

    public HDSWhereParser(int arg0, IExpression arg1) {
    }

    public Vector getErrors() {
        return errors;
    }

    public String getFormulaExp() {
        return null;
    }

    public void parse() throws jet.dataengine.api.expression.ConditionException {
    }

    public Object parse(HDSNameFinder arg0) {
        return null;
    }
}
