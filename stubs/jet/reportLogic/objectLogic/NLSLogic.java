// Stand-in for the report engine's object logic; the engine is not part of this project.
package jet.reportLogic.objectLogic;

import java.io.IOException;
import java.util.Locale;

import jet.util.NLSResourceBundle;

public class NLSLogic {
    /**
     * The bundle of the report's texts in that locale; which texts a report offers only the
     * engine works out, so the bundle starts empty.
     */
    public Object abstractNLSBundle(Object report, Object locale) throws IOException {
        return new NLSResourceBundle((Locale) locale);
    }
}
