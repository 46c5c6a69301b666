// Stand-in for the report engine's catalog class Category; the engine is not part of this project.
package jet.universe.businesslogic.impl;

import java.util.Vector;
import jet.controls.JetObject;
import jet.universe.businesslogic.AggregationInfo;
import jet.universe.businesslogic.BLDupleNameException;
import jet.universe.businesslogic.BLIlegalNameException;
import jet.universe.businesslogic.BLNode;
import jet.universe.businesslogic.CategoryInfo;
import jet.universe.businesslogic.DTInformation;
import jet.universe.businesslogic.DetailInformation;
import jet.universe.businesslogic.DimensionInfo;
import jet.universe.businesslogic.GroupInfo;
import jet.universe.businesslogic.JBusinessLogic;
import jet.universe.businesslogic.MeasureInfo;

public class Category extends JetObject implements CategoryInfo {

    private Vector children = new Vector();
    private String displayName;
    private String nameValue;

    public AggregationInfo[] getAggregations() {
        return new AggregationInfo[0];
    }

    public BLNode[] getBLChildren() {
        return new BLNode[0];
    }

    public Object getBLParent() {
        return null;
    }

    public String getBLQualifyName() {
        return null;
    }

    public JBusinessLogic getBusinessLogic() {
        return null;
    }

    public CategoryInfo[] getCategories() {
        return new CategoryInfo[0];
    }

    public Vector getChildren() {
        return children;
    }

    public String getComment() {
        return null;
    }

    public DetailInformation[] getDetailInfos() {
        return new DetailInformation[0];
    }

    public DTInformation[] getDetails() {
        return new DTInformation[0];
    }

    public DimensionInfo[] getDimensions() {
        return new DimensionInfo[0];
    }

    public String getDisplayName() {
        return displayName;
    }

    public int getElementType() {
        return 0;
    }

    public GroupInfo[] getGroups() {
        return new GroupInfo[0];
    }

    public MeasureInfo[] getMeasures() {
        return new MeasureInfo[0];
    }

    public String getName() {
        return nameValue;
    }

    public BLNode getNextNode() {
        return null;
    }

    public BLNode getPreviousNode() {
        return null;
    }

    public Object getPrompt() {
        return null;
    }

    public String getQualifyDisplayName() {
        return null;
    }

    public String getRefMappingName() {
        return null;
    }

    public void removeChildByName(String value) {
    }

    public void setDisplayName(String value) throws BLDupleNameException, BLIlegalNameException {
        this.displayName = value;
    }

    public void setName(String value) throws BLDupleNameException, BLIlegalNameException {
        this.nameValue = value;
    }
}
