package com.mirevo.designer.ui.viewers.searchresult;

/**
 * The implemented class of this interface should be show search result.
 * This could get search result and show to the user.
 * 
 *
 */
public interface IClearSearchResult {

    /**
     * Removes all rows of the current search result.
     */
    public void clearResult();
    
}
