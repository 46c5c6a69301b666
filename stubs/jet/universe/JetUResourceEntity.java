// Stand-in for the report engine's catalog class JetUResourceEntity; the engine is not part of this project.
package jet.universe;

import java.util.Vector;
import jet.connect.DbColDesc;
import jet.controls.JetString;

public class JetUResourceEntity extends JetUDBTreeNode {

    public JetString displaywidth = new JetString();
    private Vector mappingFields = new Vector();

    public boolean IsTypeSupported() {
        return false;
    }

    public JetUResourceEntity cloneEntity() {
        return null;
    }

    public JetUResourceEntity createNew() {
        return null;
    }

    public DbColDesc getColDesc() {
        return null;
    }

    public Object getDesc() {
        return null;
    }

    public String getFullName() {
        return null;
    }

    public Vector getMappingFields() {
        return mappingFields;
    }

    public String getResourceNameInUpperCase() {
        return null;
    }

    public String getResourceNameString() {
        return null;
    }

    public String getTableName() {
        return null;
    }

    public boolean isEqual(JetUResourceEntity arg0) {
        return false;
    }
}
