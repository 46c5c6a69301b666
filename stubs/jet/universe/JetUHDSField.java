// Stand-in for the report engine's catalog class JetUHDSField; the engine is not part of this project.
package jet.universe;

import jet.convert.NodeInfo;

public class JetUHDSField extends JetUQueriableField {

    private String formatValue;
    private boolean arrayValue;
    private boolean currencyValue;
    private boolean select;
    private JetUHDSField propValue;

    public JetUHDSField() {
    }

    public JetUHDSField(String arg0, String arg1, String arg2, String arg3, String arg4, int arg5, int arg6, int arg7, int arg8, boolean arg9, boolean arg10) {
        setResourceName(arg0);
    }

    public JetUHDSField(String arg0, String arg1, String arg2, String arg3, String arg4, int arg5, int arg6, int arg7, int arg8, boolean arg9, boolean arg10, boolean arg11) {
        setResourceName(arg0);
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

    public NodeInfo getParentNode() {
        return null;
    }

    public boolean isArray() {
        return arrayValue;
    }

    public boolean isAttribute() {
        return false;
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
