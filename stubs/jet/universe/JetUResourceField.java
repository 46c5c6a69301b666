// Stand-in for the report engine's catalog class JetUResourceField; the engine is not part of this project.
package jet.universe;

import java.util.Hashtable;
import jet.connect.DbColDesc;
import jet.controls.JetBoolean;
import jet.controls.JetColor;
import jet.controls.JetEnumeration;
import jet.controls.JetNumber;
import jet.controls.JetString;
import jet.controls.JetUnitNumber;
import jet.report.JRObjectTemplate;
import jet.report.JetRptField;

public class JetUResourceField extends JetUResourceEntity {

    private int nullable;

    public JetColor fontColor = new JetColor(this, "fontColor");
    public JetString fontName = new JetString(this, "fontName");
    public JetUnitNumber fontSize = new JetUnitNumber(this, "fontSize");
    public JetBoolean bold = new JetBoolean(this, "bold");
    public JetBoolean italic = new JetBoolean(this, "italic");
    public JetBoolean strikeout = new JetBoolean(this, "strikeout");
    public JetBoolean underline = new JetBoolean(this, "underline");
    public JetUnitNumber topPadding = new JetUnitNumber(this, "topPadding");
    public JetUnitNumber bottomPadding = new JetUnitNumber(this, "bottomPadding");
    public JetUnitNumber leftPadding = new JetUnitNumber(this, "leftPadding");
    public JetUnitNumber rightPadding = new JetUnitNumber(this, "rightPadding");
    public JetEnumeration VAlignment = new JetEnumeration(this, "VAlignment");
    public JetEnumeration HAlignment = new JetEnumeration(this, "HAlignment");
    public JetString format = new JetString(this, "format");
    public JetBoolean autoFit = new JetBoolean(this, "autoFit");
    public JetBoolean wordWrap = new JetBoolean(this, "wordWrap");
    public JetColor patternColor = new JetColor(this, "patternColor");
    public JetEnumeration patternStyle = new JetEnumeration(this, "patternStyle");
    public JetNumber borderWidth = new JetNumber(this, "borderWidth");
    public JetColor borderColor = new JetColor(this, "borderColor");
    public JetEnumeration top = new JetEnumeration(this, "top");
    public JetEnumeration bottom = new JetEnumeration(this, "bottom");
    public JetEnumeration left = new JetEnumeration(this, "left");
    public JetEnumeration right = new JetEnumeration(this, "right");
    public JetBoolean drawShadow = new JetBoolean(this, "drawShadow");
    public JetColor shadowColor = new JetColor(this, "shadowColor");
    public JetColor backColor = new JetColor(this, "backColor");
    public JetString colName = new JetString(this, "colName");
    public JetNumber currency = new JetNumber(this, "currency");
    public JetBoolean array = new JetBoolean(this, "array");
    private String fldNameValue;
    private int precision;
    private int scale;
    private int sqlType;

    public Hashtable copyInitNoGeomtryProperties() {
        return null;
    }

    public void copyInitNoGeomtryProperties(JetUResourceField arg0, JetRptField arg1) {
    }

    public void copyInitProperties(JetUResourceField arg0, JRObjectTemplate arg1) {
    }

    public void copyInitProperties(JetUResourceField arg0, JetRptField arg1) {
    }

    /** The column this field was made on: its name, SQL type, precision, scale and nullability. */
    public DbColDesc getColDesc() {
        return new DbColDesc(getFldName(), sqlType, precision, scale, nullable);
    }

    public String getFldName() {
        return fldNameValue;
    }

    public int getLength() {
        return 0;
    }

    public int getNullable() {
        return nullable;
    }

    public void setNullable(int value) {
        this.nullable = value;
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
        return (JetUTableView) getAncestor(this, JetUTableView.class);
    }

    public void setFldName(String value) {
        this.fldNameValue = value;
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
