// Stand-in for the report engine's catalog class JetUResourceField; the engine is not part of this project.
package jet.universe;

import java.util.Hashtable;
import jet.controls.JetBoolean;
import jet.controls.JetString;
import jet.report.JRObjectTemplate;
import jet.report.JetRptField;

public class JetUResourceField extends JetUResourceEntity {

    public JetString fontColor = new JetString();
    public JetString fontName = new JetString();
    public Object fontSize;
    public JetString bold = new JetString();
    public JetString italic = new JetString();
    public JetString strikeout = new JetString();
    public JetString underline = new JetString();
    public Object topPadding;
    public Object bottomPadding;
    public Object leftPadding;
    public Object rightPadding;
    public JetString VAlignment = new JetString();
    public JetString HAlignment = new JetString();
    public JetString format = new JetString();
    public JetString autoFit = new JetString();
    public JetString wordWrap = new JetString();
    public JetString patternColor = new JetString();
    public JetString patternStyle = new JetString();
    public JetString borderWidth = new JetString();
    public JetString borderColor = new JetString();
    public JetString top = new JetString();
    public JetString bottom = new JetString();
    public JetString left = new JetString();
    public JetString right = new JetString();
    public JetString drawShadow = new JetString();
    public JetString shadowColor = new JetString();
    public JetString backColor = new JetString();
    public JetString colName = new JetString();
    public JetString currency = new JetString();
    public JetBoolean array = new JetBoolean();
    private int precision;
    private int scale;
    private int sqlType;
    private int nullable;

    public Hashtable copyInitNoGeomtryProperties() {
        return null;
    }

    public void copyInitNoGeomtryProperties(JetUResourceField arg0, JetRptField arg1) {
    }

    public void copyInitProperties(JetUResourceField arg0, JRObjectTemplate arg1) {
    }

    public void copyInitProperties(JetUResourceField arg0, JetRptField arg1) {
    }

    public String getFldName() {
        return null;
    }

    public int getLength() {
        return 0;
    }

    public String getNullable() {
        return null;
    }

    public int getPrecision() {
        return precision;
    }

    public int getScale() {
        return scale;
    }

    public int getSqlType() {
        return sqlType;
    }

    public JetUTableView getTable() {
        return null;
    }

    public void setNullable(int value) {
        this.nullable = value;
    }

    public void setPrecision(int value) {
        this.precision = value;
    }

    public void setScale(int value) {
        this.scale = value;
    }

    public void setSqlType(int value) {
        this.sqlType = value;
    }
}
