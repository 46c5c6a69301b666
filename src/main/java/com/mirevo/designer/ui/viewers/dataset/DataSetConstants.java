/*
 * Shared integer and string codes for the data set viewers: event kinds, ways to create a data
 * set, view tab indices, catalog tree node types and catalog category bit flags. Because this is
 * an interface, any class that implements it can use these names unqualified. Values are unique
 * only within their own group, so a code means something only next to the group it was taken from.
 * The node type and event groups are plain ordinals, while the CAT_ group consists of single-bit
 * flags that are meant to be combined into masks.
 */
package com.mirevo.designer.ui.viewers.dataset;

public interface DataSetConstants {
    /**
     * Event codes from 0 to 12, one for each kind of data set action;
     * DataSetContainer.getToolbarActionEvent returns DATASET_CREATE_EVENT (5) when the choose-data
     * entry is selected in the combo.
     */
    public static final int EDIT_EVENT = 0;
    public static final int HDSCONDITION_EVENT = 1;
    public static final int PROPERTY_EVENT = 2;
    public static final int DATAVIEW_EVENT = 3;
    public static final int DATASET_EVENT = 4;
    public static final int DATASET_CREATE_EVENT = 5;
    public static final int DATASET_VIEW_EVENT = 6;
    public static final int DATASET_DHTMLVIEW_EVENT = 7;
    public static final int DATASET_EDIT_CURRENT_QUERY = 8;
    public static final int DATASET_FILTER_EVENT = 9;
    public static final int DATASET_SEARCH_EVENT = 10;
    public static final int DATASET_LINK_EVENT = 11;
    public static final int EDIT_DYNAMICRESOURCE_EVENT = 12;

    /**
     * Tags for the kinds of object a create request can produce; each value is the constant's name
     * without the DATASET_ prefix.
     */
    public static final String DATASET_CREATE_BL_AUTO = "CREATE_BL_AUTO";
    public static final String DATASET_CREATE_BL_MANUAL = "CREATE_BL_MANUAL";
    public static final String DATASET_CREATE_PROCEDURE = "CREATE_PROCEDURE";
    public static final String DATASET_CREATE_SQL = "CREATE_SQL";
    public static final String DATASET_CREATE_UDS = "CREATE_UDS";
    public static final String DATASET_CREATE_HDS_GEN = "CREATE_HDS_GEN";
    public static final String DATASET_CREATE_HDS_XML = "CREATE_HDS_XML";
    public static final String DATASET_CREATE_QUERY = "CREATE_QUERY";
    public static final String DATASET_CREATE_TABLE =  "CREATE_TABLE";
    public static final String DATASET_CREATE_VIEW = "CREATE_VIEW";
	public static final String DATASET_CREATE_FORMULA = "CREATE_FORMULA";
    public static final String DATASET_CREATE_PARAMETER = "CREATE_PARAMETER";
    public static final String DATASET_CREATE_SUMMARY = "CREATE_SUMMARY";
    public static final String DATASET_CREATE_DATASET = "CREATE_DATASET";
    public static final String DATASET_CREATE_DYNAMICAGGREGATION = "CREATE_DYNAMICAGGREGATION";
    public static final String DATASET_CREATE_DYNAMICFORMULA = "CREATE_DYNAMICFORMULA";
    
    /**
     * Indices of the data set viewer tabs or panes, from 0 to 6; DATASET_QUERY_VIEW shares the
     * value 0 with DATASET_CATALOG_VIEW, so the two groups must not be mixed.
     */
    public static final int DATASET_QUERY_VIEW = 0;
    public static final int DATASET_BUSINELOGIC_VIEW = 1;
    public static final int DATASET_FILTER_VIEW = 2;
    public static final int DATASET_CAT_VIEW = 3;
    public static final int DATASET_FILTERTREE_VIEW = 4;
    public static final int DATASET_RESOURCEAVAILABLE = 5;
    public static final int DATASET_ADDITIONALLIST = 6;

    /**
     * Selects between the catalog tree and the data set tree; compare these only with each other.
     */
    public static final int DATASET_CATALOG_VIEW = 0;
    public static final int DATASET_DATASET_VIEW = 1;


    /**
     * Node type codes for tree nodes; TYPE_UNKNOWN (-1) marks a node that fits no other kind.
     */
    public static final int TYPE_UNKNOWN					= -1;
    /**
     * The numbering is dense from 0 to 64, then jumps to 69, 71 and 72 to 84; the values 65 to 68
     * and 70 are not assigned here, so a new type must not reuse a number already taken.
     */
    public static final int TYPE_TOP						= 0;
    public static final int TYPE_UNIVERSE					= 1;
    public static final int TYPE_DATABASE					= 2;
    public static final int TYPE_CONNECTION_SET		  		= 3;
    public static final int TYPE_CONNECTION			 		= 4;
    public static final int TYPE_TABLE_SET            		= 5;
    public static final int TYPE_TABLE				  		= 6;
    public static final int TYPE_TABLE_FIELD          		= 7;
    public static final int TYPE_VIEW_SET             		= 8;
    public static final int TYPE_VIEW				  		= 9;
    public static final int TYPE_VIEW_FIELD			 		= 10;
    public static final int TYPE_PROCEDURE_SET		 		= 11;
    public static final int TYPE_PROCEDURE	          		= 12;
    public static final int TYPE_PROCEDURE_FIELD      		= 13;
    public static final int TYPE_FILEQUERY_SET        		= 14;
    public static final int TYPE_FILEQUERY            		= 15;
    public static final int TYPE_FILEQUERY_FIELD      		= 16;
    public static final int TYPE_USERDATASOURCE_SET	  		= 17;
    public static final int TYPE_USERDATASOURCE             = 18;
    public static final int TYPE_USERDATASOURCE_FIELD       = 19;
    public static final int TYPE_HIERDATASOURCE_SET         = 20;
    public static final int TYPE_HIERDATASOURCE	            = 21;
    public static final int TYPE_HDS_TABLE                  = 22;
    public static final int TYPE_HDS_FIELD                  = 23;
    public static final int TYPE_HDS_FORMULA                = 24;
    public static final int TYPE_QUERY_SET                  = 25;
    public static final int TYPE_QUERY                      = 26;
    public static final int TYPE_QUERY_TABLE                = 27;
    public static final int TYPE_QUERY_FIELD                = 28;
    public static final int TYPE_QUERY_FORMULA              = 29;
    public static final int TYPE_QUERY_COMPUTER             = 30;
    public static final int TYPE_ONDEMAND_QUERY             = 31;
    public static final int TYPE_ONDEMAND_QUERY_TABLE       = 32;
    public static final int TYPE_ONDEMAND_QUERY_FIELD       = 33;
    public static final int TYPE_ONDEMAND_QUERY_FORMULA     = 34;
    public static final int TYPE_ONDEMAND_QUERY_COMPUTER	= 35;
    public static final int TYPE_BUSINESSLOGIC_SET			= 36;
    public static final int TYPE_BUSINESSLOGIC				= 37;
    public static final int TYPE_BL_CATEGORY				= 38;
    public static final int TYPE_BL_DIMENSION				= 39;
    public static final int TYPE_BL_MEASURE					= 40;
    public static final int TYPE_BL_DETAIL					= 41;
    public static final int TYPE_FORMULA_SET				= 42;
    public static final int TYPE_FORMULA					= 43;
    public static final int TYPE_SUMMARY_SET				= 44;
    public static final int TYPE_SUMMARY					= 45;
    public static final int TYPE_PARAMETER_SET				= 46;
    public static final int TYPE_PARAMETER					= 47;
    public static final int TYPE_WHEREPORTION_SET			= 48;
    public static final int TYPE_WHEREPORTION				= 49;
    public static final int TYPE_SECURITY_SET				= 50;
    public static final int TYPE_SECURITY					= 51;
    public static final int TYPE_DATA_FOLDER				= 52;
    public static final int TYPE_DHTML_VIEW                 = 53;
    public static final int TYPE_DHTMLVIEW_CATEGORY_NODE    = 54;
    public static final int TYPE_DHTMLVIEW_BL_NODE          = 55;
    public static final int TYPE_DHTMLVIEW_BL_DIMENSION_NODE    = 56;
    public static final int TYPE_DHTMLVIEW_BL_MEASURE_NODE  = 57;
    public static final int TYPE_DHTMLVIEW_BL_DETAIL_NODE   = 58;
    public static final int TYPE_DHTMLVIEW_SET              = 59;
    public static final int TYPE_HYPERLINK_EVENT            = 60;
    public static final int TYPE_HIERDATASOURCE_GEN	        = 61;
    public static final int TYPE_DATASET_SET                = 62;
    public static final int TYPE_DATASET                    = 63;
    public static final int TYPE_HIERARCHY                  = 64;
    /**
     * Takes 69, so the run of numbers is not continuous after TYPE_HIERARCHY (64).
     */
    public static final int TYPE_SUMMARY_FOLDER             = 69;
    public static final int TYPE_METADATACONTAINER           = 71;
    public static final int TYPE_ATTRIBUTENODE               = 72;
    public static final int TYPE_REFERENCENODE               = 73;
    public static final int TYPE_ELEMENTSIMPLENODE           = 74;
    public static final int TYPE_ELEMENTMULTINODE            = 75;
    public static final int TYPE_REFERENCESIMPLENODE         = 76;
    public static final int TYPE_REFERENCEMULTINODE          = 77;
    public static final int TYPE_BV_UNKNOWN                  = 78;
    public static final int TYPE_TRANSFORMRELATIONMODEL      = 79;
    public static final int TYPE_TRANSFORMDATAFIELD          = 80;
    public static final int TYPE_DYNAMIC_FORMULA        	 = 81;
    public static final int TYPE_DYNAMIC_AGGREGTION          = 82;
    public static final int TYPE_CHART_AVGCONSTANT			 = 83;
    public static final int TYPE_CHART_AVGFIELD			  	 = 84;

    /**
     * Category bit flags, each a distinct power of two from 0x0001 to 0x2000, so they can be ORed
     * into a mask and tested with (mask & CAT_X) != 0; for example, CAT_TABLE | CAT_VIEW is
     * 0x0003.
     */
    public static final int CAT_TABLE		= 0x0001;
     public static final int CAT_VIEW			= 0x0002;
     public static final int CAT_PROCEDURE	= 0x0004;
    public static final int CAT_SQL			= 0x0008;
    public static final int CAT_CONNECTION	= 0x0010;
    public static final int CAT_UDS			= 0x0020;
    public static final int CAT_HDS	    	= 0x0040;
     public static final int CAT_QUERY		= 0x0080;
     public static final int CAT_FORMULA		= 0x0100;
     public static final int CAT_SUMMARY		= 0x0200;
     public static final int CAT_PARAMETER	= 0x0400;
     public static final int CAT_WHEREPORTION	= 0x0800;
     public static final int CAT_SECURITY	= 0x1000;
    /**
     * Bit 0x2000; bits 0x4000 and higher are still free for new categories.
     */
    public static final int CAT_BUSINESSVIEW = 0x2000;
    /**
     * ORs twelve of the flags into 0x27FF; CAT_WHEREPORTION (0x0800) and CAT_SECURITY (0x1000) are
     * left out, so a mask equal to CAT_ALL does not match either of them.
     */
    public static final int CAT_ALL			= CAT_TABLE |
                                              CAT_VIEW |
                                              CAT_PROCEDURE |
                                              CAT_SQL |
                                              CAT_CONNECTION |
                                              CAT_UDS |
                                              CAT_HDS |
                                              CAT_QUERY |
                                              CAT_FORMULA |
                                              CAT_SUMMARY |
                                              CAT_PARAMETER |
                                              CAT_BUSINESSVIEW;

      // Changed Event
    public static final int DHTMLVIEW_EVENT_INSERT = 0;
    /**
     * Change kinds for the DHTML view: 0 means insert and 1 means remove.
     */
    public static final int DHTMLVIEW_EVENT_REMOVE = 1;

    /**
     * Two-valued switch that says whether business logic hyperlink nodes are created: 0 means no
     * and 1 means yes.
     */
    public static final int NO_CREATE_BL_HYLINKNODE = 0;
    public static final int CREATE_BL_HYLINKNODE = 1;
    
}
