/*
 * Walks the business logic trees of a universe to find nodes whose display names clash.
 * checkDisplayNameForBCRC visits every business logic container of every database. For each
 * container, findDuplicateDisplayName compares sibling names case-insensitively and records any
 * clashes in a Hashtable of their own. isDuplicateDisplayName instead flattens one node's whole
 * business logic through getAllBLChildrenDisplayName and getChildren, then tests a name against
 * that list by exact match. The class keeps no state; results accumulate in vectors supplied by
 * the caller.
 */
package com.mirevo.designer.convert.tools;

import java.util.Hashtable;
import java.util.Vector;

import jet.universe.JetUDatabase;
import jet.universe.JetUUniverse;
import jet.universe.UniverseUtil;
import jet.universe.businesslogic.BLContainer;
import jet.universe.businesslogic.BLNode;
import jet.universe.businesslogic.JBusinessLogic;
import jet.universe.businesslogic.impl.BusinessLogic;
import jet.universe.businesslogic.impl.Category;
import jet.universe.businesslogic.impl.DetailInfo;
import jet.universe.businesslogic.impl.Dimension;
import jet.universe.businesslogic.impl.HierarchyContainerImpl;
import jet.universe.businesslogic.impl.Measure;

/**
 * This class can find duplicate display name in the Business Logic.
 */

public class DuplicateNodesChecker {

    /**
     * Appends the subtree depth-first in preorder; DetailInfo containers are added, but their
     * children are not visited.
     */
    public static void getChildren(BLContainer container, Vector childNodes) {
        BLNode[] children = container.getBLChildren();
        for (int i = 0; i < children.length; i++) {
            BLNode blNode = children[i];
            childNodes.add(children[i]);

            if (children[i] instanceof BLContainer && !(children[i] instanceof DetailInfo)) {
                getChildren((BLContainer) blNode, childNodes);
            }
        }
    }

    /**
     * Nodes of any other type, including null, give an empty string.
     */
    public static String getBLContainerDisplayName(Object obj) {
        String displayName = "";
        if (obj instanceof DetailInfo) {
            DetailInfo dtl = (DetailInfo) obj;
            displayName = dtl.getDisplayName();
        }
        if (obj instanceof Category) {
            Category cat = (Category) obj;
            displayName = cat.getDisplayName();
        }
        if (obj instanceof Dimension) {
            Dimension dim = (Dimension) obj;
            displayName = dim.getDisplayName();
        }
        if (obj instanceof Measure) {
            Measure mea = (Measure) obj;
            displayName = mea.getDisplayName();
        }
        return displayName;
    }

    /**
     * Go through all business container or resource container in the universe.
     * Find the duplicate display name.
     *
     * @param universe
     * @return Vector of Hashtable . The key is display name. the value is the
     *         duplicate BL objects.
     */
    public static Vector checkDisplayNameForBCRC(FileControl fcontrol, JetUUniverse universe) {

        Vector databases = universe.getAllDatabases();
        Vector list = new Vector();
        // The business logic objects of each database are scanned, and children that are not
        // BLContainers are skipped.
        for (int i = 0; i < databases.size(); i++) {
            Vector businessLayer = UniverseUtil.getChildren((JetUDatabase) databases.get(i),
                    BusinessLogic.class.getName());
            for (int j = 0; j < businessLayer.size(); j++) {
                if (businessLayer.get(j) instanceof BLContainer) {
                    BLContainer container = (BLContainer) businessLayer.get(j);
                    findDuplicateDisplayName(container, list);
                }
            }
        }
        return list;
    }


    /**
     * Compares only siblings within one container. The recursion into sub-containers, which skips
     * hierarchy containers and DetailInfo, gives each container its own table, so a name repeated
     * in two different containers is not reported.
     */
    public static void findDuplicateDisplayName(BLContainer container, Vector vecList) {
        Hashtable table = new Hashtable();
        BLNode[] myChildren = container.getBLChildren();

        for (int i = 0; i < myChildren.length; i++) {
            BLNode node = myChildren[i];
            if (!(node instanceof HierarchyContainerImpl) && !(node instanceof DetailInfo) &&
                    node instanceof BLContainer) {
                findDuplicateDisplayName(((BLContainer) node), vecList);
            }
            // For each candidate, later siblings with the same name ignoring case are stored under
            // the first node's own spelling, then under that name plus 1, 2 and so on. Siblings
            // already stored as a value are skipped. For siblings A, a, A the first node produces
            // keys A, A1 and A2, and the later comparison of a with the third node adds nothing.
            if (node instanceof Category || node instanceof Dimension ||
                    node instanceof Measure || node instanceof DetailInfo) {
                String displayNameA = myChildren[i].getDisplayName();  //display name

                int k = 1;
                for (int j = i + 1; j < myChildren.length; j++) {

                    if (myChildren[j].getDisplayName().equalsIgnoreCase(displayNameA) && !table.contains(myChildren[j])) {
                        table.put(displayNameA, myChildren[i]);
                        table.put(displayNameA + k, myChildren[j]);
                        k++;
                    }
                }
            }
        }
        // Each clash stores two distinct keys, so any table that is not empty is added.
        if (table.size() > 1) {
            vecList.add(table);
        }
    }

    /**
     * Check if the display name been used in the Business Logic
     *
     * @param node,        BL object, like Dimension, Measure ,Detatil, Catagory
     * @param displayName
     * @return true if not used in the business logic. Otherwise return false.
     */
    public static boolean isDuplicateDisplayName(Object node, String displayName) {
        // Returns false when the name already occurs in the node's business logic and true when it
        // is free. The check is case-sensitive, unlike findDuplicateDisplayName.
        Vector children = new Vector();
        getAllBLChildrenDisplayName(getBusinessLogic(node), children);
        if (children.contains(displayName)) return false;
        return true;
    }

    /**
     * get business logic of the node
     *
     * @param node
     */
    public static JBusinessLogic getBusinessLogic(Object node) {
        // Gives null for any node that is not one of the four BL types.
        // getAllBLChildrenDisplayName cannot accept that null, because it calls getBLChildren on
        // it.
        JBusinessLogic businessLogic = null;
        if (node instanceof DetailInfo) {
            businessLogic = ((DetailInfo) node).getBusinessLogic();
        }
        if (node instanceof Category) {
            businessLogic = ((Category) node).getBusinessLogic();
        }
        if (node instanceof Dimension) {
            businessLogic = ((Dimension) node).getBusinessLogic();
        }
        if (node instanceof Measure) {
            businessLogic = ((Measure) node).getBusinessLogic();
        }
        return businessLogic;
    }

    public static void getAllBLChildrenDisplayName(JBusinessLogic businessLogic, Vector vecList) {
        BLNode[] children = businessLogic.getBLChildren();

        Vector childNodes = new Vector();
        for (int i = 0; i < children.length; i++) {

            // Hierarchy containers directly under the business logic are left out, but getChildren
            // does not skip them further down.
            if (children[i] instanceof HierarchyContainerImpl) continue;
            childNodes.add(children[i]);
            if (children[i] instanceof BLContainer && !(children[i] instanceof DetailInfo)) {
                getChildren(((BLContainer) children[i]), childNodes);
            }
        }

        for (int i = 0; i < childNodes.size(); i++) {
            Object node;
            node = childNodes.get(i);
            String displayName = "";

            displayName = getBLContainerDisplayName(node);

            // Nodes that are none of the four named types add an empty string, so the list holds
            // one entry per collected node.
            vecList.add(displayName);

        }

    }

}
