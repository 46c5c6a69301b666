// Stand-in for the report engine's catalog class JetUHDSField; the engine is not part of this project.
package jet.universe;

import jet.convert.NodeInfo;

public class JetUHDSField extends JetUQueriableField {

    private String formatValue;
    private boolean arrayValue;
    private boolean currencyValue;
    private boolean select;
    private JetUHDSField propValue;
    private String fullName;
    private boolean attribute;

    public JetUHDSField() {
    }

    /** A field of that name on the element or attribute of the path, with its format and column type. */
    public JetUHDSField(String name, String arg1, String fldName, String fullName, String format, int sqlType, int precision, int scale, int nullable, boolean currency, boolean array) {
        setResourceName(name);
        setFldName(fldName);
        this.fullName = fullName;
        setFormat(format);
        setSqlType(sqlType);
        setPrecision(precision);
        setScale(scale);
        setNullable(nullable);
        setCurrency(currency);
        setArray(array);
    }

    public JetUHDSField(String name, String arg1, String fldName, String fullName, String format, int sqlType, int precision, int scale, int nullable, boolean currency, boolean array, boolean attribute) {
        this(name, arg1, fldName, fullName, format, sqlType, precision, scale, nullable, currency, array);
        this.attribute = attribute;
    }

    public void createDescription() {
    }

    public String getFormat() {
        return formatValue;
    }

    public JetUHDSTable getParent() {
        Object parent = super.getParent();
        return parent instanceof JetUHDSTable ? (JetUHDSTable) parent : null;
    }

    public String getFullName() {
        return fullName;
    }

    public NodeInfo getParentNode() {
        return null;
    }

    public boolean isArray() {
        return arrayValue;
    }

    public boolean isAttribute() {
        return attribute;
    }

    public boolean isCurrency() {
        return currencyValue;
    }

    public boolean isSelect() {
        return select;
    }

    public void remove() {
    }

    public void setArray(boolean value) {
        this.arrayValue = value;
    }

    public void setCurrency(boolean value) {
        this.currencyValue = value;
    }

    public void setFormat(String value) {
        this.formatValue = value;
    }

    public void setPropValue(JetUHDSField value) {
        this.propValue = value;
    }

    public void setSelect(boolean value) {
        this.select = value;
    }
}
