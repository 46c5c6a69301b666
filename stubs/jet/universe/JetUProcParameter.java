// Stand-in for the report engine's catalog class JetUProcParameter; the engine is not part of this project.
package jet.universe;

public class JetUProcParameter {

    private String resourceName;

    public int getIndex() {
        return 0;
    }

    public boolean getIsSpecialField() {
        return false;
    }

    public String getProcedureName() {
        return null;
    }

    public String getResourceName() {
        return resourceName;
    }

    public int getSQLType() {
        return 0;
    }

    public String getSQLTypeName() {
        return null;
    }

    public String getValue() {
        return null;
    }

    public boolean getbNull() {
        return false;
    }

    public void setResourceName(String value) {
        this.resourceName = value;
    }
}
