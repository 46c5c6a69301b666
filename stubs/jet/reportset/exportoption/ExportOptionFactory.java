// Stand-in for the report engine's export options; the engine is not part of this project.
package jet.reportset.exportoption;

import jet.controls.*;

public class ExportOptionFactory {
    public static JetObject createExportOption(int arg0) {
        return new JetObject();
    }
}
