/*
 * Shared names for the catalog tree: keys for node, icon and popup-menu data, menu and node
 * labels, icon-state codes and table-type bit flags. Several labels also serve as path segments.
 * The filter control builds paths such as "Sales.Relational.Queries" from CONNECTION, QUERY,
 * BUSINESSLOGIC and WHEREPORTION and compares node names against them, so changing these strings
 * changes which saved filter lines match.
 */
package com.mirevo.designer.ui.catalogresource;

public interface CatalogConstants {

    String DATA_ICON = "Icon";
    String DATA_ICON_PATH = "path";
    String DATA_ICON_EXT = "ext";

    String DATA_NODE = "Node";
    String DATA_NODE_NAME = "name";
    String DATA_NODE_TYPE = "type";
    String DATA_NODE_TYPE_TOP = "Top";
    String DATA_NODE_CLASS = "class";

    String DATA_OBJECT = "Object";
    /**
     * Holds the same "class" text as DATA_NODE_CLASS, so either constant reads the same key.
     */
    String DATA_OBJECT_CLASS = "class";

    String DATA_NODE_ICON = "icon";
    String DATA_INSERTEDNODE_ICON = "insertedIcon";
    String DATA_ERRORNODE_ICON = "errorIcon";
    String DATA_INSERTERRORNODE_ICON = "insertErrorIcon";
    String DATA_INVALID_ICON = "invalidIcon";
    String DATA_MISMATCH_ICON = "mismatchIcon";

    String DATA_POPUPMENU = "Option";
    String DATA_POPUPMENU_ID = "id";
    String DATA_POPUPMENU_ITEM = "name";
    String DATA_DIALOG = "dialog";
    String DATA_SEPARATOR = "-";
    
    String DATA_OPEN_ICON = "openedIcon";

    String CREATE_USER = "Create User...";
    String MODIFY_USER = "Modify User";
    String DELETE_USER = "Delete User";
    String SET_SHARE_PROPERTY = "Set Share Property";
    String SHOW_SQL = "Show SQL...";
    String CREATECACHEDQUERYRESULT="Create Cached Query Result";
    String EDIT_QUERY = "Edit Query...";
    String TABLEPARAMETER = "Parameters...";

    String ADDTABLE = "Add Table...";
    String ADDVIEW = "Add View...";

    String DATA_USER_ICON = "userDefinedIcon";
    String DATA_NODE_DISABLE = "disableIcon";
    String DATA_NODE_DISABLE_ERROR = "disableErrorIcon";

    String REFRESH = "Refresh";
    String BROWSEDATA = "Browse Data";

    /**
     * Icon-state codes take the distinct values 0 through 9 with no gaps.
     */
    int ICONTYPE_NOINSERT = 0;
    int ICONTYPE_INSERT = 1;
    int ICONTYPE_ERROR = 2;
    int ICONTYPE_OPEN = 3;
    int ICONTYPE_INVALID = 4;
    int ICONTYPE_INSERTERROR = 5;
    int ICONTYPE_MISMATCH = 6;
    int ICONTYPE_USERDEFINED=7;
    int ICONTYPE_DISABLE = 8;
    int ICONTYPE_DISABLEERROR = 9;

    String ADD = "Add";
    String COPY = "Copy";
    String PASTE = "Paste";
    String UNDO = "Undo";
    String REDO = "Redo";
    String OBJECT = "Object";
    String DELETE = "Delete";
    String RENAME = "Rename";
    String PROPERTY = "Property";

    String REFERENCEENITY = "Reference Entities";
    
    /**
     * Table-type flags are single bits, so they combine with OR and are tested with AND; for
     * example TYPE_VIEW | TYPE_ALIAS is 0x06, and 0x06 & TYPE_TABLE is 0.
     */
    int TYPE_TABLE = 0x01;
    int TYPE_VIEW = 0x02;
    int TYPE_ALIAS = 0x04;
    int TYPE_SYNONYM = 0x08;
    /**
     * All four type bits together: 0x01 | 0x02 | 0x04 | 0x08 is 0x0f.
     */
    int TYPE_MASK_ALL = 0x0f;
    /**
     * TYPE_TABLE | TYPE_VIEW.
     */
    int TYPE_TABLE_VIEW = 0x03;
    
    /**
     * Also the node name that CatalogFilterControl treats specially when it walks a catalog tree.
     */
    String CONNECTION = "Relational";
    String TABLE = "Tables";
    String VIEW = "Views";
    String PROCEDURE = "Stored Procedures";
    String SQL = "Imported SQLs";
    String USERDATASOURCE = "User Defined";
    String QUERY = "Queries";
    String FORMULA = "Formulas";
    String SUMMARY = "Summaries";
    String PARAMETER = "Parameters";
    String WHEREPORTION = "Query Modifiers";

    String DATASOURCE = "Data Sources";
    String HIERDATASOURCE = "Hierarchical";
    String SECURITY = "Data Source Security";

    String REPORTS = "Reports";
    String BUSINESSLOGIC = "Business Cubes";
    String REPORTCUBE = "Report Cube";
    String BUSINESSVIEW = "Business View";

    String EDITBUSINESSCUBE = "Edit Business Cube...";
    String EDITREPORTCUBE = "Edit Report Cube...";
    String CREATEBUSINESSVIEW = "Create Business View...";
    String ADDCUBEELEMENT = "Add Cube Element...";
    String ADDVIEWELEMENT = "Add View Element...";

    String JDBCCONNECTION = "JDBC Connection";
    String XMLCONNECTION = "XML Connection";
    String WEBSERVICECONNECTION = "Web Service Connection";
    String JDBC = "JDBC";
    String XML = "XML";
    /**
     * Same text as USERDATASOURCE, and HierDataSource equals HIERDATASOURCE, so a comparison
     * against either constant of a pair behaves the same.
     */
    String UserDataSource = "User Defined";
    String HierDataSource = "Hierarchical";
    String WebServiceSource = "Web Service";

    String DefaultDataSourceName = "Data Source 1";
    String General_Hierarchical_Data_Source = "General Hierarchical Data Source";
    String XML_Hierarchical_Data_Source = "XML Hierarchical Data Source";

    String TRANSFORMEDDEFAULTPATH = "TransformedDefaultPath";

    String COMPCOLUMNS = "Comp Columns";

    String WSDL = "WSDL";

}
