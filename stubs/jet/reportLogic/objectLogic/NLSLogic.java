// Stand-in for the report engine's object logic; the engine is not part of this project.
package jet.reportLogic.objectLogic;

import java.io.IOException;

public class NLSLogic {
    public Object abstractNLSBundle(Object report, Object locale) throws IOException {
        return null;
    }
}
