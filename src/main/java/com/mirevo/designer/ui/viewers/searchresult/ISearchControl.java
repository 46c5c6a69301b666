package com.mirevo.designer.ui.viewers.searchresult;

/**
 * The implemented class of this interface should be select some catalog or dataset resource.
 * It can find it and select it to the user.
 * 
 *
 */
public interface ISearchControl {
    
    /**
     * Shows the tree the resource belongs to and selects the resource in it.
     * @param root the select resource.
     */
    public void setSelectResource( Object root );

}
