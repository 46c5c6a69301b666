// Stand-in for the report engine's catalog class HierarchyContainerImpl; the engine is not part of this project.
package jet.universe.businesslogic.impl;

import jet.controls.JetObject;
import jet.universe.businesslogic.BLDupleNameException;
import jet.universe.businesslogic.BLIlegalNameException;
import jet.universe.businesslogic.BLNode;
import jet.universe.businesslogic.HierarchyInfo;
import jet.universe.businesslogic.JBusinessLogic;

public class HierarchyContainerImpl extends JetObject implements HierarchyInfo {

    private String displayName;
    private String nameValue;

    public boolean containsDimension(String arg0) {
        return false;
    }

    public BLNode[] getBLChildren() {
        return new BLNode[0];
    }

    public String getBLQualifyName() {
        return null;
    }

    public JBusinessLogic getBusinessLogic() {
        return null;
    }

    public String getComment() {
        return null;
    }

    public String[] getDimensionQualifyNames() {
        return new String[0];
    }

    public HierarchyInfo[] getAllHierarchies() {
        return new HierarchyInfo[0];
    }

    public String getDisplayName() {
        return displayName;
    }

    public int getElementType() {
        return 0;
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

    public void removeDimension(String value) {
    }

    public void setDisplayName(String value) throws BLDupleNameException, BLIlegalNameException {
        this.displayName = value;
    }

    public void setName(String value) throws BLDupleNameException, BLIlegalNameException {
        this.nameValue = value;
    }
}
