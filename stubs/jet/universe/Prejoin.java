// Stand-in for the report engine's catalog class Prejoin; the engine is not part of this project.
package jet.universe;

import jet.dataengine.api.expression.IExpression;

public class Prejoin {

    private IExpression joinCondition;
    private String[] joinInfo;
    private String joinConditionValue;
    private Object joinConditionValueValue;

    public IExpression getJoinCondition() {
        return joinCondition;
    }

    public String[] getJoinInfo() {
        return joinInfo;
    }

    public void setJoinCondition(String value) {
        this.joinConditionValue = value;
    }

    public void setJoinCondition(Object value) {
        this.joinConditionValueValue = value;
    }

    public void setJoinCondition(IExpression value) {
        this.joinCondition = value;
    }

    public void setJoinInfo(String[] value) {
        this.joinInfo = value;
    }
}
