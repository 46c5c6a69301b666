/*
 * Element and attribute names that ParseSecurityDataXML reads from the data browser XML: an Icon
 * element and Node elements carrying name, class and icon attributes.
 */
package com.mirevo.designer.ui.awt;

public interface ParseSecurityDataConstants {

    // main elements
    public static final String DATA_ICON         = "Icon";
    public static final String DATA_ICON_PATH    = "path";
    public static final String DATA_ICON_EXT     = "ext";

    public static final String DATA_NODE         = "Node";
    public static final String DATA_NODE_NAME    = "name";
    public static final String DATA_NODE_TYPE    = "type";
    public static final String DATA_NODE_TYPE_TOP= "Top";
    public static final String DATA_NODE_CLASS   = "class";

    /**
     * Object lookups read the same class attribute of Node elements as DATA_NODE_CLASS.
     */
    public static final String DATA_OBJECT       = "Object";
    public static final String DATA_OBJECT_CLASS = "class";

    public static final String DATA_NODE_ICON    = "icon";
    public static final String DATA_INSERTEDNODE_ICON = "insertedIcon";
    public static final String DATA_ERRORNODE_ICON = "errorIcon";
}
