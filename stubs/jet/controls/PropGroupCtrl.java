// Stand-in for the report engine's report-object property model; the engine is not part of this project.
package jet.controls;

import java.io.*;
import java.util.*;

import jet.report.*;
import jet.reportset.*;
import jet.ireport.*;

public class PropGroupCtrl {
    public static boolean isShowedInInspector(JetObject arg0, int arg1, String arg2) {
        return false;
    }
}
