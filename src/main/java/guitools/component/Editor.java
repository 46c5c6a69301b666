/*
 * Declares an object's editing status, whether it can be selected or multi-selected, its owner,
 * and a callback for property changes.
 */
package guitools.component;

import guitools.toolkit.TransparentPeer;

import jet.controls.editor.PropertyAtomicDoAction;

public interface Editor extends TransparentPeer
{
    // editing states
    public static final int NORMAL = 0;
    /**
     * Plain sequential values, not bit flags, so a status is compared with ==.
     */
    public static final int SELECTED = 1;
    public static final int SEMISELECTED = 2;
    public static final int ACTIVATED = 3;
    public static final int ACTIVECONTENTS = 4;
    public static final int CURRENTCONTAINER = 5;
    
    public int getStatus();
    public void setStatus(int status);
    public boolean canBeSelected();
    public boolean canBeMultiSelect();
    
    public Object getOwner();
    public void propertiesChanged(PropertyAtomicDoAction item);
}
