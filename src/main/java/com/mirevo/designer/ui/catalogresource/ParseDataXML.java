package com.mirevo.designer.ui.catalogresource;

import com.mirevo.designer.convert.tools.DataResource;
import com.mirevo.designer.convert.tools.MultiDatabaseResource;
import com.mirevo.designer.ui.awt.ParseSecurityDataConstants;
import com.mirevo.designer.util.JDesgResource;

import guitools.api.ParseSimpleXML;

import java.net.URL;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.tree.DefaultMutableTreeNode;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import jet.universe.JetUDatabase;
import jet.universe.JetUUniverse;
import jet.util.HashVector;

/**
 * Reads the DataBrowser XML, which names the folders of the catalog tree with the class of the
 * catalog objects each holds and their icons, and builds the catalog tree from it.
 */
public class ParseDataXML extends ParseSimpleXML implements ParseSecurityDataConstants {

    /**
     * The name of the top node of the tree, read from the first parse.
     */
    public static String DATATOPNAME = null;

    /**
     * The items of the popup menu of a node, and the attribute that names the method an item runs.
     */
    public static final String DATA_MENUITEM = "MenuItem";
    public static final String DATA_MENUITEM_METHOD = "method";

    /**
     * Shared by the renderers and the tree builders; created lazily, with no locking.
     */
    private static ParseDataXML instance = null;

    protected ParseDataXML(URL url) {
        super(url);
    }

    /**
     * The shared parser; created on the first call, which should come from the event thread.
     */
    public static ParseDataXML parseXMLFactory() {
        if (instance == null) {
            // The XML is read once; later changes to the resource are not seen while this instance
            // lives.
            instance = new ParseDataXML(JDesgResource.readComponent("DataBrowser"));
            // DATATOPNAME is set only here, so it stays null until the first call, and the top
            // nodes built before that have no user object.
            DATATOPNAME = instance.getTopName();
        }
        return instance;
    }

    /**
     * The name of the Node element of type Top, or null.
     */
    public String getTopName() {
        // With no document, every lookup finds nothing and returns null.
        NodeList nodes = doc == null ? null : doc.getElementsByTagName(DATA_NODE);
        for (int i = 0; nodes != null && i < nodes.getLength(); i++) {
            Element element = (Element) nodes.item(i);
            // The constant comes first; a missing attribute reads as an empty string, so untyped
            // elements never match.
            if (DATA_NODE_TYPE_TOP.equals(element.getAttribute(DATA_NODE_TYPE)))
                return element.getAttribute(DATA_NODE_NAME);
        }
        return null;
    }

    /**
     * dataType DATA_NODE matches on the name attribute; any other value matches on class. The last
     * match wins.
     */
    public Icon getIconFromXML(String dataType, String dname) {
        String iconNode = null;
        NodeList nodes = doc == null ? null : doc.getElementsByTagName(DATA_NODE);
        // Folders, which are String nodes, are matched on the name attribute; catalog objects are
        // matched on the class attribute.
        String nType = DATA_NODE.equals(dataType) ? DATA_NODE_NAME : DATA_OBJECT_CLASS;
        for (int i = 0; nodes != null && i < nodes.getLength(); i++) {
            Element element = (Element) nodes.item(i);
            // There is no break, so when several elements match, the icon of the last one is used.
            if (element.getAttribute(nType).equals(dname))
                iconNode = element.getAttribute(DATA_NODE_ICON);
        }
        return iconNode == null ? null : JDesgResource.getIcon(iconNode);
    }

    /**
     * The icon of a node in a state: state 0 reads the icon attribute, another state the attribute
     * "icon" followed by the state number (e.g. icon2), falling back to the icon attribute.
     */
    public Icon getIconFromXML(String dataType, String dname, int state) {
        if (state == 0)
            return getIconFromXML(dataType, dname);
        String iconNode = null;
        NodeList nodes = doc == null ? null : doc.getElementsByTagName(DATA_NODE);
        String nType = DATA_NODE.equals(dataType) ? DATA_NODE_NAME : DATA_OBJECT_CLASS;
        for (int i = 0; nodes != null && i < nodes.getLength(); i++) {
            Element element = (Element) nodes.item(i);
            if (element.getAttribute(nType).equals(dname)) {
                // For example, state 2 reads the attribute DATA_NODE_ICON followed by "2"; when
                // that is absent, getAttribute returns an empty string and the plain icon is used.
                iconNode = element.getAttribute(DATA_NODE_ICON + state);
                if (iconNode.length() == 0)
                    iconNode = element.getAttribute(DATA_NODE_ICON);
            }
        }
        return iconNode == null ? null : JDesgResource.getIcon(iconNode);
    }

    /**
     * The class of the objects of the folder of that name, or null.
     */
    public String getclassNameFromXML(String type) {
        String classString = null;
        NodeList nodes = doc == null ? null : doc.getElementsByTagName(DATA_NODE);
        for (int i = 0; nodes != null && i < nodes.getLength(); i++) {
            Element element = (Element) nodes.item(i);
            // The last match wins; a matching element without a class attribute gives an empty
            // string, not null.
            if (element.getAttribute(DATA_NODE_NAME).equals(type))
                classString = element.getAttribute(DATA_NODE_CLASS);
        }
        return classString;
    }

    /**
     * Adds to treeNode one folder for each Node element (but the top) that has a class, filled with
     * the database's objects of that class.
     *
     * @return treeNode
     */
    public DefaultMutableTreeNode createNodes(DefaultMutableTreeNode treeNode, JetUDatabase curDatabase) {
        NodeList nodes = doc == null ? null : doc.getElementsByTagName(DATA_NODE);
        for (int i = 0; nodes != null && i < nodes.getLength(); i++) {
            Element element = (Element) nodes.item(i);
            String className = element.getAttribute(DATA_NODE_CLASS);
            // The top node and Node elements without a class get no folder, since there are no
            // objects to put in them.
            if (DATA_NODE_TYPE_TOP.equals(element.getAttribute(DATA_NODE_TYPE)) || className.length() == 0)
                continue;
            DefaultMutableTreeNode folder = new DefaultMutableTreeNode(element.getAttribute(DATA_NODE_NAME));
            // Whatever addObjectNode returns is added, which may not be the folder itself.
            treeNode.add(addObjectNode(folder, className, curDatabase));
        }
        return treeNode;
    }

    /**
     * Fills a folder with the database's objects of the given class.
     *
     * @return the filled folder
     */
    public DefaultMutableTreeNode addObjectNode(DefaultMutableTreeNode treeNode, String strObjectRoot,
                                                JetUDatabase curDatabase) {
        // Without a database the folder stays empty, but createNodes still adds it.
        if (curDatabase == null)
            return treeNode;
        DefaultMutableTreeNode objectItem = new DataResource(curDatabase).buildCatalog(treeNode, strObjectRoot);
        // When buildCatalog returns null, the unfilled folder is used.
        return objectItem == null ? treeNode : objectItem;
    }

    /**
     * Fills the node of one database with the folders of its objects.
     */
    public DefaultMutableTreeNode getSingleDBNode(DefaultMutableTreeNode databaseNode, JetUDatabase database) {
        return createNodes(databaseNode, database);
    }

    /**
     * The popup menu of the first element of that tag whose attribute has the value: the name of
     * each of its MenuItem children, in order, mapped to the method the item runs. A name that
     * begins with "-" stands for a separator.
     *
     * @return empty when no element matches
     */
    public HashVector getPopMenuFromXML(String tagName, String attrName, String value) {
        HashVector menu = new HashVector();
        NodeList nodes = doc == null ? null : doc.getElementsByTagName(tagName);
        for (int i = 0; nodes != null && i < nodes.getLength(); i++) {
            Element element = (Element) nodes.item(i);
            if (!element.getAttribute(attrName).equals(value))
                continue;
            NodeList items = element.getElementsByTagName(DATA_MENUITEM);
            for (int j = 0; j < items.getLength(); j++) {
                Element item = (Element) items.item(j);
                String name = item.getAttribute(DATA_NODE_NAME);
                // Every separator would have the key "-", so the item index is appended to keep
                // the keys distinct; e.g. a separator as the third item becomes "-2".
                menu.put(name.startsWith("-") ? "-" + j : name, item.getAttribute(DATA_MENUITEM_METHOD));
            }
            // Only the first matching element gives the menu.
            break;
        }
        return menu;
    }

    /**
     * The catalog tree: under the top node, one node for each database of the catalog with the
     * folders of its objects.
     */
    public DefaultMutableTreeNode createMDNodes(JetUUniverse curUniverse) {
        DefaultMutableTreeNode topItem = new DefaultMutableTreeNode(DATATOPNAME);
        Vector databases = new MultiDatabaseResource(curUniverse).getDatabaseVector();
        for (int i = 0; i < databases.size(); i++) {
            JetUDatabase database = (JetUDatabase) databases.elementAt(i);
            // The database object is the user object of its node, so the renderer picks its icon
            // by class.
            topItem.add(createNodes(new DefaultMutableTreeNode(database), database));
        }
        return topItem;
    }

    /**
     * A tree of the databases of the catalog, each with its tables and views and their fields.
     */
    public DefaultMutableTreeNode createTableFieldNodes(JetUUniverse universe) {
        DefaultMutableTreeNode topItem = new DefaultMutableTreeNode(DATATOPNAME);
        Vector databases = new MultiDatabaseResource(universe).getDatabaseVector();
        for (int i = 0; i < databases.size(); i++) {
            JetUDatabase database = (JetUDatabase) databases.elementAt(i);
            DefaultMutableTreeNode databaseNode = new DefaultMutableTreeNode(database);
            // Unlike createMDNodes, the database node comes from initTablesAndViews and not from
            // the XML folders.
            topItem.add(new DataResource(database).initTablesAndViews(databaseNode));
        }
        return topItem;
    }
}
