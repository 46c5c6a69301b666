// Stand-in for the report engine's report interfaces; the engine is not part of this project.
package jet.ireport;

import jet.controls.*;

public interface IReport {
    public IRptBody getIRptBody();

    public JetObject nameToObject(String name);
}
