// Stand-in for the report engine's catalog class JetUPrejoin; the engine is not part of this project.
package jet.universe;

import jet.controls.JetBoolean;
import jet.dataengine.api.expression.IExpression;
import jet.controls.JetDoubleNumber;
import jet.controls.JetNumber;
import jet.controls.JetString;

public class JetUPrejoin implements Cloneable {

    public JetString tableFrom = new JetString();
    public JetString columnFrom = new JetString();
    public JetString operator = new JetString();
    public JetString tableTo = new JetString();
    public JetString columnTo = new JetString();
    public JetNumber outerJoin = new JetNumber();
    public JetBoolean isSQL92 = new JetBoolean();
    public JetDoubleNumber opX = new JetDoubleNumber();
    public JetDoubleNumber opY = new JetDoubleNumber();
    private IExpression joinCondition;

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    public IExpression getJoinCondition() {
        return joinCondition;
    }

    public void setJoinCondition(IExpression value) {
        this.joinCondition = value;
    }
}
