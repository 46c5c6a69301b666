package com.mirevo.designer.ui.viewers.searchresult;

/**
 * The implemented class of this interface should be search catalog and resource.
 * This could get some information and set results to Jtree and Jtable.
 * 
 *
 */
public interface ISearchResource {
    
    /**
     * Scope value for setSearchScopeType; SearchResourceDialog passes its own scope here
     * unchanged.
     */
    static public final int SEARCHCATALOG = 0 ;
    
    static public final int SEARCHDATASET = 1 ;
    
    /**
     * Tree kind for isTreeSelect; equal to SEARCHCATALOG so a search scope can be passed as a tree
     * type.
     */
    static public final int CATALOGTREE = 0 ;
    
    /**
     * Equal to SEARCHDATASET for the same reason as CATALOGTREE.
     */
    static public final int DATASETTREE = 1 ;
    
    /**
     * search the text from the begin.
     * @param searchText The text will be search.
     */
    public void search( String searchText ); 
    
    /**
     * Set the catalog or dataset search case sensitive or not.
     * @param isSensitive
     */
    public void setCaseSensitive( boolean isSensitive );
    
    /**
     * The search scope type: catalog or resource. 
     * @param type
     */
    public void setSearchScopeType( int type );
    
    /**
     * When search catalog, this is catalog's tree value; 
     * when search dataset, this is dataset's name in data source browser.
     * @param special
     */
    public void setSearchSpecial( Object special );
    
    /**
     * The resource of catalog.
     * @return the resource.
     */
    public Object[] getCatalogResource();
    
    /**
     * The resource of data set resource.
     * @return the resource.
     */
    public Object[] getDatasetResource();
    
    /**
     * Judge which tree type is select.
     * @param treeType
     * @return true if the tree of the given type has a selection.
     */
    public boolean isTreeSelect( int treeType ); 
    
    /**
     * Set search dataset or dataset tree.
     * @param isDatasetTree
     */
    public void setSearchType( boolean isDatasetTree );

}
