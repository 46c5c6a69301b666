// Stand-in for the report engine's user-defined objects; the engine is not part of this project.
package jet.udo;

import jet.controls.JetObject;

public interface JRObjectEditor
{
    public void setReportPeer(JetObject peer);
}
