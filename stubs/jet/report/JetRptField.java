// Stand-in for the report engine's report object model; the engine is not part of this project.
package jet.report;

import jet.controls.*;

public class JetRptField extends JRObjectTemplate {
    public JetEnumeration align = new JetEnumeration(this, "Align");
    public JetBoolean autoFit = new JetBoolean(this, "AutoFit");
    public JetUnitNumber bottomPadding = new JetUnitNumber(this, "BottomPadding");
    public JetNumber depth = new JetNumber(this, "Depth");
    public JetStringList format = new JetStringList(this, "Format", "");
    public JetLink link = new JetLink(this, "Link");
    public JetBoolean isXheader = new JetBoolean(this, "IsXheader");
    public JetUnitNumber leftPadding = new JetUnitNumber(this, "LeftPadding");
    public JetColor patternColor = new JetColor(this, "PatternColor", java.awt.Color.black);
    public JetEnumeration patternStyle = new JetEnumeration(this, "PatternStyle");
    public JetUnitNumber rightPadding = new JetUnitNumber(this, "RightPadding");
    public JetBoolean strikeout = new JetBoolean(this, "StrikeOut");
    public JetUnitNumber topPadding = new JetUnitNumber(this, "TopPadding");
    public JetBoolean underline = new JetBoolean(this, "Underline");
    public JetBoolean wordWrap = new JetBoolean(this, "WordWrap");

    public static String assembleRptName(String arg0, String arg1, Object arg2) {
        StringBuffer buf = new StringBuffer();
        Object[] parts = {arg0, arg1, arg2};
        for (int i = 0; i < parts.length && parts[i] != null; i++)
            buf.append(i > 0 ? ":" : "").append(parts[i]);
        return buf.toString();
    }

    public static String[] parseRptName(String arg0) {
        String[] parts = new String[3];
        String[] s = arg0 == null ? new String[0] : arg0.split(":", 3);
        System.arraycopy(s, 0, parts, 0, s.length);
        return parts;
    }
}
