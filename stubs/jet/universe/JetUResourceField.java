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

    public JetColor fontColor = new JetColor(this, "Foreground");
    public JetString fontName = new JetString(this, "FontFace");
    public JetUnitNumber fontSize = new JetUnitNumber(this, "FontSize");
    public JetBoolean bold = new JetBoolean(this, "Bold");
    public JetBoolean italic = new JetBoolean(this, "Italic");
    public JetBoolean strikeout = new JetBoolean(this, "StrikeOut");
    public JetBoolean underline = new JetBoolean(this, "Underline");
    public JetUnitNumber topPadding = new JetUnitNumber(this, "TopPadding");
    public JetUnitNumber bottomPadding = new JetUnitNumber(this, "BottomPadding");
    public JetUnitNumber leftPadding = new JetUnitNumber(this, "LeftPadding");
    public JetUnitNumber rightPadding = new JetUnitNumber(this, "RightPadding");
    public JetEnumeration VAlignment = new JetEnumeration(this, "VerticalAlignment");
    public JetEnumeration HAlignment = new JetEnumeration(this, "HorizontalAlignment");
    public JetString format = new JetString(this, "Format");
    public JetBoolean autoFit = new JetBoolean(this, "AutoFit");
    public JetBoolean wordWrap = new JetBoolean(this, "WordWrap");
    public JetColor patternColor = new JetColor(this, "PatternColor");
    public JetEnumeration patternStyle = new JetEnumeration(this, "PatternStyle");
    public JetNumber borderWidth = new JetNumber(this, "BorderWidth");
    public JetColor borderColor = new JetColor(this, "BorderColor");
    public JetEnumeration top = new JetEnumeration(this, "TopLine");
    public JetEnumeration bottom = new JetEnumeration(this, "BottomLine");
    public JetEnumeration left = new JetEnumeration(this, "LeftLine");
    public JetEnumeration right = new JetEnumeration(this, "RightLine");
    public JetBoolean drawShadow = new JetBoolean(this, "Shadow");
    public JetColor shadowColor = new JetColor(this, "ShadowColor");
    public JetColor backColor = new JetColor(this, "Background");
    public JetString colName = new JetString(this, "colName");
    public JetNumber currency = new JetNumber(this, "currency");
    public JetBoolean array = new JetBoolean(this, "array");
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

    /** The name of the column the field is on, its colName property. */
    public String getFldName() {
        return colName.get();
    }

    public int getLength() {
        return 0;
    }

    public int getNullable() {
        return nullable;
    }

    public void setNullable(int value) {
        changed(nullable, value);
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
        changed(getFldName(), value);
        colName.set(value);
    }

    public void setPrecision(int value) {
        changed(precision, value);
        this.precision = value;
    }

    public void setScale(int value) {
        changed(scale, value);
        this.scale = value;
    }

    public void setSqlType(int value) {
        changed(sqlType, value);
        this.sqlType = value;
    }
}
