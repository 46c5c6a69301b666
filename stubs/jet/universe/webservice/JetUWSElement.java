// Stand-in for the report engine's catalog class JetUWSElement; the engine is not part of this project.
package jet.universe.webservice;

import jet.controls.JetNumber;

public class JetUWSElement {

    private boolean isNull;
    private JetNumber valueType = new JetNumber();

    public JetUWSElement[] getElementChildren() {
        return new JetUWSElement[0];
    }

    public int getElementType() {
        return 0;
    }

    public boolean getIsNull() {
        return isNull;
    }

    public String getLocalpart() {
        return null;
    }

    public String getValue() {
        return null;
    }

    public JetNumber getValueType() {
        return valueType;
    }

    public int getXsdType() {
        return 0;
    }

    public void setIsNull(boolean value) {
        this.isNull = value;
    }

    public void setValue(String arg0, int arg1) {
    }
}
