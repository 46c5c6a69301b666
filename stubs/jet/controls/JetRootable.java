// Stand-in for the report engine's report-object property model; the engine is not part of this project.
package jet.controls;

import java.io.*;
import java.util.*;

import jet.report.*;
import jet.reportset.*;
import jet.ireport.*;

public interface JetRootable {
    public void clearMem();
}
