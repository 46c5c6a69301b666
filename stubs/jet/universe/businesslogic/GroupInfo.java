// Stand-in for the report engine's catalog class GroupInfo; the engine is not part of this project.
package jet.universe.businesslogic;

import jet.controls.JetObject;

public class GroupInfo extends JetObject implements DataElementInfo {

    private String displayName;
    private String nameValue;

    public String getAggFunction() {
        return null;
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

    public DTInformation[] getDTInformations() {
        return new DTInformation[0];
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

    public void setDisplayName(String value) throws BLDupleNameException, BLIlegalNameException {
        this.displayName = value;
    }

    public void setName(String value) throws BLDupleNameException, BLIlegalNameException {
        this.nameValue = value;
    }
}
