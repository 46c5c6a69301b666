// Stand-in for the report engine's report interfaces; the engine is not part of this project.
package jet.ireport;

import java.io.*;
import java.util.*;

import jet.controls.*;
import jet.report.*;
import jet.reportset.*;

public interface IRptBody {
    public List getUsedDataSet();
}
