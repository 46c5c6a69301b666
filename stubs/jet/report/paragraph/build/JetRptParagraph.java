// Stand-in for the report engine's paragraph objects; the engine is not part of this project.
package jet.report.paragraph.build;

import java.util.Hashtable;
import java.util.Vector;
import jet.controls.JetBoolean;
import jet.controls.JetEnumeration;
import jet.controls.JetUnitNumber;
import jet.report.JetRptDataContainer;

public class JetRptParagraph extends JetRptDataContainer {
    public JetUnitNumber afterSpacing = new JetUnitNumber(this, "AfterSpacing");
    public JetUnitNumber beforeSpacing = new JetUnitNumber(this, "BeforeSpacing");
    public JetUnitNumber hangIndentation = new JetUnitNumber(this, "HangIndentation");
    public JetEnumeration horiAlignment = new JetEnumeration(this, "HoriAlignment");
    public JetUnitNumber leftIndentation = new JetUnitNumber(this, "LeftIndentation");
    public JetUnitNumber lineIndentation = new JetUnitNumber(this, "LineIndentation");
    public JetUnitNumber lineSpacing = new JetUnitNumber(this, "LineSpacing");
    public JetBoolean lineSpacingType = new JetBoolean(this, "LineSpacingType");
    public JetUnitNumber rightIndentation = new JetUnitNumber(this, "RightIndentation");
    private Vector allParagraphElements = new Vector();
    private Hashtable properties = new Hashtable();

    public Vector getAllParagraphElements() {
        return allParagraphElements;
    }

    public Hashtable getProperties() {
        return properties;
    }
}
