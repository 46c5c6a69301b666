// Stand-in for the report engine's info object that a dialog fills and hands over; the engine is not part of this project.
package jet.reportLogic.objectInfo;

import java.util.Vector;

public class SpecifieldDesc implements java.io.Serializable {
    /** The constructor arguments, in order. */
    protected Object[] args = new Object[0];
    private Object groupName;
    private Vector operands = new Vector();
    private int operator;

    public SpecifieldDesc(String groupName, int operator, Vector operands) {
        args = new Object[] {groupName, operator, operands};
        this.groupName = groupName;
        this.operator = operator;
        this.operands = operands;
    }

    public Object getGroupName() {
        return groupName;
    }

    public Vector getOperands() {
        return operands;
    }

    public int getOperator() {
        return operator;
    }
}
