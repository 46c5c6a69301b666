/*
 * Peer contract for editable containers holding Guideline objects: add, remove, count and index
 * lookup.
 */
package guitools.component;

public interface GlContainerPeer extends EditablePeer {
    public void addGl( Guideline gl );
    public void removeGl( Guideline gl );
    public void remvoeAllGl();
    public int glCount();
    public Guideline indexOfGl( int index );
}
