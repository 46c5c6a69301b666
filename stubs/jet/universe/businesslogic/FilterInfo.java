// Stand-in for the report engine's catalog class FilterInfo; the engine is not part of this project.
package jet.universe.businesslogic;

import jet.controls.JetObject;
import jet.dataengine.api.expression.IExpression;

public class FilterInfo extends JetObject {

    private IExpression filter;
    private String nameValue;
    private String title;
    private JBusinessLogic bLParent;
    private String description;
    private String displayName;

    public String getBLQualifyName() {
        return null;
    }

    public String getComment() {
        return null;
    }

    public IExpression getFilter() throws jet.dataengine.api.expression.ConditionException {
        return filter;
    }

    public String getName() {
        return nameValue;
    }

    public String getTitle() {
        return title;
    }

    public void setBLParent(JBusinessLogic value) {
        this.bLParent = value;
    }

    public void setDescription(String value) {
        this.description = value;
    }

    public void setDisplayName(String value) throws BLDupleNameException, BLIlegalNameException {
        this.displayName = value;
    }

    public void setFilter(IExpression value) throws jet.dataengine.api.expression.ConditionException {
        this.filter = value;
    }

    public void setName(String value) throws BLDupleNameException, BLIlegalNameException {
        this.nameValue = value;
    }

    public void setTitle(String value) {
        this.title = value;
    }
}
