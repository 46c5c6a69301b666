// Stand-in for the report engine's report object model; the engine is not part of this project.
package jet.report;

import java.io.*;
import java.util.*;

import jet.controls.*;
import jet.reportset.*;
import jet.ireport.*;

public class JetRptField extends JRObjectTemplate {
    public JetEnumeration align = new JetEnumeration(this, "Align");
    public JetBoolean autoFit = new JetBoolean(this, "AutoFit");
    public JetUnitNumber bottomPadding = new JetUnitNumber(this, "BottomPadding");
    public JetUnitNumber depth = new JetUnitNumber(this, "Depth");
    public JetStringList format = new JetStringList(this, "Format");
    public JetBoolean isXheader = new JetBoolean(this, "IsXheader");
    public JetUnitNumber leftPadding = new JetUnitNumber(this, "LeftPadding");
    public JetColor patternColor = new JetColor(this, "PatternColor");
    public JetEnumeration patternStyle = new JetEnumeration(this, "PatternStyle");
    public JetUnitNumber rightPadding = new JetUnitNumber(this, "RightPadding");
    public JetBoolean strikeout = new JetBoolean(this, "StrikeOut");
    public JetUnitNumber topPadding = new JetUnitNumber(this, "TopPadding");
    public JetBoolean underline = new JetBoolean(this, "UnderLine");
    public JetBoolean wordWrap = new JetBoolean(this, "WordWrap");

    public static String assembleRptName(String arg0, String arg1, Object arg2) {
        return null;
    }

    public static Object parseRptName(String arg0) {
        return null;
    }
}
