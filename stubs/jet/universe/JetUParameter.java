// Stand-in for the report engine's catalog class JetUParameter; the engine is not part of this project.
package jet.universe;

import java.util.Locale;
import java.util.Vector;
import jet.controls.JetBoolean;
import jet.controls.JetString;
import jet.formula.ParamDesc;

public class JetUParameter extends JetUResourceField {

    public JetBoolean isCascading = new JetBoolean(this, "isCascading");
    public JetBoolean isSetAsParameter = new JetBoolean(this, "isSetAsParameter");
    public JetString type = new JetString(this, "type");
    public JetString objName = new JetString(this, "objName");
    public JetString objParamName = new JetString(this, "objParamName");
    public JetString column = new JetString(this, "column");
    public JetBoolean isMultipleValue = new JetBoolean(this, "isMultipleValue");
    public JetBoolean isStringNull = new JetBoolean(this, "isStringNull");
    public Boolean allowTypeIn;
    private String defaultValue;
    private Vector values = new Vector();
    private String binding;
    private Object defaultValueValue;
    private ParamDesc parameter;
    private String prompt;

    public JetUParameter() {
    }

    public JetUParameter(String arg0, String arg1, String arg2, String arg3, String arg4) {
        setResourceName(arg0);
    }

    public void checkParameter(Locale arg0) throws jet.exception.InvalidParameterException {
    }

    public JetUParameter createNew() {
        return (JetUParameter) super.createNew();
    }

    /** A parameter named and described by the description. */
    public static JetUParameter createParameter(ParamDesc desc) {
        JetUParameter created = new JetUParameter();
        created.setResourceName(desc.getName());
        created.setParameter(desc);
        return created;
    }

    public boolean equalsTo(JetUParameter arg0) {
        return false;
    }

    public jet.parameter.UserInput getDefaultValue() {
        return defaultValueValue instanceof jet.parameter.UserInput ? (jet.parameter.UserInput) defaultValueValue : null;
    }

    public ParamDesc getParamDesc() {
        return parameter;
    }

    public String getType() {
        return null;
    }

    public String getValue() {
        return null;
    }

    public Vector getValues() {
        return values;
    }

    public boolean isSimilar(JetUParameter arg0) {
        return false;
    }

    public void rename(String arg0) {
    }

    public void setBinding(String value) {
        this.binding = value;
    }

    public Object setDefaultValue(Object value) {
        this.defaultValueValue = value;
        return null;
    }

    public void setDefaultValue(String value) {
        this.defaultValue = value;
    }

    public void setParameter(ParamDesc value) {
        this.parameter = value;
    }

    public void setPrompt(String value) {
        this.prompt = value;
    }
}
