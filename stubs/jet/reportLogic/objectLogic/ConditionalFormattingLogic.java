// Stand-in for the report engine's object logic; the engine is not part of this project.
package jet.reportLogic.objectLogic;

import java.util.Vector;

import jet.dataengine.api.expression.ConditionException;

public class ConditionalFormattingLogic {
    public Vector getConditionalFormatting(Object formatable) throws ConditionException {
        return new Vector();
    }
}
