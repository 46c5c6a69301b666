// Stand-in for the report engine's object logic; the engine is not part of this project.
package jet.reportLogic.objectLogic;

import java.util.Vector;

import jet.dataengine.api.expression.ConditionException;
import jet.report.JRObjectTemplate;

public class ConditionalFormattingLogic {
    /** The object's conditional formats, as the last change kept them. */
    public Vector getConditionalFormatting(Object formatable) throws ConditionException {
        return new Vector(((JRObjectTemplate) formatable).getConditionalFormats());
    }
}
