// Stand-in for the report engine's OLE objects; the engine is not part of this project.
package jet.report.ole;

import jet.controls.JetEnumeration;
import jet.controls.JetString;
import jet.report.JRObjectTemplate;

public class JetRptOLEObject extends JRObjectTemplate {
    public JetEnumeration alignment = new JetEnumeration(this, "Alignment");
    public JetString classid = new JetString(this, "Classid");
}
