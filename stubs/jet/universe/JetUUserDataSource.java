// Stand-in for the report engine's catalog class JetUUserDataSource; the engine is not part of this project.
package jet.universe;

import java.util.Hashtable;
import java.util.Vector;
import jet.controls.JetObject;
import jet.controls.JetString;

public class JetUUserDataSource extends JetUQueriable {

    public JetString className = new JetString(this, "className");
    public boolean specifyMetaData;
    private Vector columns = new Vector();
    private Hashtable nameFormatPair;
    private String parameter;

    public JetObject add(JetObject value) {
        getChildren().addElement(value);
        return value;
    }

    public void addColumn(JetUUDSField value) {
        columns.addElement(value);
    }

    public JetUUserDataSource cloneEntity() {
        return (JetUUserDataSource) super.cloneEntity();
    }

    public boolean equalsTo(JetUUserDataSource arg0) {
        return false;
    }

    public Vector getColumns() {
        return columns;
    }

    public String getMappingName(String arg0) {
        return null;
    }

    public Hashtable getNameFormatPair() {
        return nameFormatPair;
    }

    public String getParameter() {
        return parameter;
    }

    public String getUDSClassName() {
        return null;
    }

    public String getUDSName() {
        return null;
    }

    public boolean isSimilar(JetUUserDataSource arg0) {
        return false;
    }

    public boolean isSpecifyMetaData() {
        return specifyMetaData;
    }

    public void removeall() {
    }

    public void replaceParameterName(String arg0, String arg1) {
    }

    public void setNameFormatPair(Hashtable value) {
        this.nameFormatPair = value;
    }

    public void setParameter(String value) {
        this.parameter = value;
    }

    public void setSpecifyMetaData(boolean value) {
        this.specifyMetaData = value;
    }
}
