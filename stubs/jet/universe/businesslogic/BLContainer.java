// Stand-in for the report engine's catalog interface BLContainer; the engine is not part of this project.
package jet.universe.businesslogic;

public interface BLContainer extends BLNode {

    public BLNode[] getBLChildren();
}
