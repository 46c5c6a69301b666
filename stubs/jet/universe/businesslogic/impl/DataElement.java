// Stand-in for the report engine's catalog class DataElement; the engine is not part of this project.
package jet.universe.businesslogic.impl;

import jet.controls.JetObject;
import jet.universe.businesslogic.BLDupleNameException;
import jet.universe.businesslogic.BLIlegalNameException;
import jet.universe.businesslogic.BLNode;
import jet.universe.businesslogic.DataElementInfo;
import jet.universe.businesslogic.JBusinessLogic;

public class DataElement extends JetObject implements DataElementInfo {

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
