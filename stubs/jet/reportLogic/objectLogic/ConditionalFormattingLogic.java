// Stand-in for the report engine's object logic; the engine is not part of this project.
package jet.reportLogic.objectLogic;

import java.util.Vector;

public class ConditionalFormattingLogic {
    public Vector getConditionalFormatting(Object formatable) {
        return new Vector();
    }
}
