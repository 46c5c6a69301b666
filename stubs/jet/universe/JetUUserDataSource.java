// Stand-in for the report engine's catalog class JetUUserDataSource; the engine is not part of this project.
package jet.universe;

import java.util.Hashtable;
import jet.controls.JetObject;
import jet.controls.JetString;

public class JetUUserDataSource extends JetUQueriable {

    public JetString className = new JetString(this, "className");
    public boolean specifyMetaData;
    private Hashtable nameFormatPair;
    private boolean specifyMetaDataValue;

    public JetObject add(JetObject value) {
        getChildren().addElement(value);
        return value;
    }

    public void addColumn(JetUUDSField value) {
        getColumns().addElement(value);
    }

    public JetUUserDataSource cloneEntity() {
        return null;
    }

    public boolean equalsTo(JetUUserDataSource arg0) {
        return false;
    }

    public String getMappingName(String arg0) {
        return null;
    }

    public Hashtable getNameFormatPair() {
        return nameFormatPair;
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
        return specifyMetaDataValue;
    }

    public void removeall() {
    }

    public void replaceParameterName(String arg0, String arg1) {
    }

    public void setNameFormatPair(Hashtable value) {
        this.nameFormatPair = value;
    }

    public void setSpecifyMetaData(boolean value) {
        this.specifyMetaDataValue = value;
    }
}
