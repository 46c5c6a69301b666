// Stand-in for the report engine's catalog class JetUResourceEntity; the engine is not part of this project.
package jet.universe;

import jet.connect.DbColDesc;
import jet.controls.JetNumber;

public class JetUResourceEntity extends JetUDBTreeNode {

    public JetNumber displaywidth = new JetNumber(this, "displaywidth");
    private String tableName;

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

    public String getDesc() {
        return null;
    }

    public String getFullName() {
        return null;
    }

    public String getResourceNameInUpperCase() {
        return getResourceName() == null ? null : getResourceName().toUpperCase();
    }

    public String getResourceNameString() {
        return null;
    }

    public String getTableName() {
        return tableName;
    }

    public boolean isEqual(JetUResourceEntity arg0) {
        return false;
    }

    public void setTableName(String value) {
        this.tableName = value;
    }
}
