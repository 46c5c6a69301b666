// Stand-in for the report engine's export options; the engine is not part of this project.
package jet.reportset.exportoption;

import java.io.*;
import java.util.*;

import jet.controls.*;
import jet.report.*;
import jet.reportset.*;
import jet.ireport.*;

public class ExportOptionFactory {
    public static JetObject createExportOption(int arg0) {
        return new JetObject();
    }
}
