// Stand-in for the report engine's catalog class JetUJoinPath; the engine is not part of this project.
package jet.universe;

import toolkit.db.PsqlJoin;

public class JetUJoinPath {

    private String nameValue;

    public void addJoin(String value) {
    }

    public JetUJoinPath getCopy() {
        return null;
    }

    public Object getJoin(String arg0) {
        return null;
    }

    public PsqlJoin[] getJoins() {
        return new PsqlJoin[0];
    }

    public String getName() {
        return nameValue;
    }

    public void removeJoin(String value) {
    }

    public void setName(String value) {
        this.nameValue = value;
    }
}
