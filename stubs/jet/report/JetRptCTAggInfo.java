// Stand-in for the report engine's report object model; the engine is not part of this project.
package jet.report;

import java.io.*;
import java.util.*;

import jet.controls.*;
import jet.reportset.*;
import jet.ireport.*;

public class JetRptCTAggInfo extends JetRptObject {
    public JetEnumeration aggFunc = new JetEnumeration(this, "AggFunc");
    public JetString field = new JetString(this, "Field");
}
