// Stand-in for the report engine's catalog interface BLNode; the engine is not part of this project.
package jet.universe.businesslogic;

public interface BLNode {

    public String getBLQualifyName();

    public JBusinessLogic getBusinessLogic();

    public String getComment();

    public String getDisplayName();

    public int getElementType();

    public String getName();

    public BLNode getNextNode();

    public BLNode getPreviousNode();

    public Object getPrompt();

    public String getQualifyDisplayName();

    public String getRefMappingName();

    public void removeChildByName(String value);

    public void setDisplayName(String value) throws BLDupleNameException, BLIlegalNameException;

    public void setName(String value) throws BLDupleNameException, BLIlegalNameException;
}
