// Stand-in for the report engine's info object that a dialog fills and hands over; the engine is not part of this project.
package jet.reportLogic.objectInfo;

import jet.dataengine.api.expression.IExpression;

public class IExpressionInfo implements java.io.Serializable {
    private String displayName;
    private IExpression iExp;
    private String name;

    public IExpression getIExp() {
        return iExp;
    }

    public String getName() {
        return name;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setIExp(IExpression iExp) {
        this.iExp = iExp;
    }

    public void setName(String name) {
        this.name = name;
    }
}
