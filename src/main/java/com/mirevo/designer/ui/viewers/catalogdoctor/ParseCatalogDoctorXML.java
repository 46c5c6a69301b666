package com.mirevo.designer.ui.viewers.catalogdoctor;

import com.mirevo.designer.convert.tools.DataResource;
import com.mirevo.designer.convert.tools.MultiDatabaseResource;
import com.mirevo.designer.ui.catalogresource.ParseDataXML;
import com.mirevo.designer.util.JDesgResource;

import java.net.URL;
import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;

import jet.universe.JetUDatabase;
import jet.universe.JetUUniverse;

/**
 * Shared parser for the catalog doctor resource file, building per-database trees.
 */
public class ParseCatalogDoctorXML extends ParseDataXML {



    /**
     * Create the parser for the given resource file.
     *
     * @param url input file url
     */
    protected ParseCatalogDoctorXML(java.net.URL url) {
        super(url);
    }

    /**
     * return the shared instance of class ParseCatalogDoctorXML
     *
     * @return instance of ParseCatalogDoctorXML
     */
    public static ParseCatalogDoctorXML parseCatalogDoctorXML() {
        // Lazy creation without locking; call only from one thread. DATATOPNAME is set once from
        // the first parse.
        if (instance == null) {
            java.net.URL url = JDesgResource.readComponent("CatalogDoctorResource");
            instance = new ParseCatalogDoctorXML(url);
            DATATOPNAME = instance.getTopName();
        }
        return instance;
    }


    /**
     * add node object to tree.
     *
     * @param treeNode     tree node element
     * @param strObjectRoot root object element
     * @param curDatabase   current database element
     * @return tree node element of object added
     */
    public DefaultMutableTreeNode addObjectNode(DefaultMutableTreeNode treeNode, String strObjectRoot, JetUDatabase curDatabase) {
        Object userObj = null;
        // A null database or a null build result leaves the given node unchanged and returns it.
        if (curDatabase == null)
            return treeNode;
        DefaultMutableTreeNode objectItem = new DataResource(curDatabase).buildCatalogDoctor(treeNode, strObjectRoot);

        if (objectItem == null) {
            return treeNode;
        }
        return objectItem;
    }

    /**
     * create multi database tree node
     *
     * @param curUniverse current universe element
     * @return multi database tree node
     */
    public DefaultMutableTreeNode createMDNodes(JetUUniverse curUniverse) {
        DefaultMutableTreeNode topItem = null;
        JetUDatabase curDatabase = null;
        topItem = new DefaultMutableTreeNode(DATATOPNAME);
        Vector databaseVector = new MultiDatabaseResource(curUniverse).getDatabaseVector();
        for (int i = 0; i < databaseVector.size(); i++) {
            curDatabase = (JetUDatabase) databaseVector.elementAt(i);
            DefaultMutableTreeNode tmpNode = new DefaultMutableTreeNode(curDatabase);
            DefaultMutableTreeNode newTreeNode = createNodes(tmpNode, curDatabase);
            new DataResource(curDatabase).initConnectionItemsFlag();
            topItem.add(newTreeNode);
        }
        return topItem;
    }

    private static ParseCatalogDoctorXML instance = null;

}
