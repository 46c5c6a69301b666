// Stand-in for the report engine's catalog class JetUPrejoin; the engine is not part of this project.
package jet.universe;

import jet.controls.JetString;

public class JetUPrejoin {

    public JetString tableFrom = new JetString();
    public JetString columnFrom = new JetString();
    public JetString operator = new JetString();
    public boolean tableTo;
    public JetString columnTo = new JetString();
    public JetString outerJoin = new JetString();
    public JetString isSQL92 = new JetString();
    public JetString opX = new JetString();
    public JetString opY = new JetString();
    private Object joinCondition;

    public Object getJoinCondition() {
        return joinCondition;
    }

    public void setJoinCondition(Object value) {
        this.joinCondition = value;
    }
}
