/*
 * Builds element tree nodes recursively from a report object, turning containers into branch
 * nodes. A map's children are reordered first. A synthetic "Map Global Setting" node holds the
 * default area, the label and the summary fields. It is followed by the areas, sorted by display
 * name, and then by all other children in their original order.
 */
package com.mirevo.designer.ui.dialogs.map.rebuildMap.inspector;

import com.mirevo.designer.convert.elementtree.ElementTreeNodeResource;
import com.mirevo.designer.convert.elementtree.NodeBuilder;
import com.mirevo.designer.ui.elementtree.ElementTreeNode;

import java.util.Collections;
import java.util.Hashtable;
import java.util.Vector;

import jet.controls.JetContainable;
import jet.report.JetRptArea;
import jet.report.JetRptMap;
import jet.report.JetRptMapDBField;
import jet.report.JetRptObject;

public class MapTreeNodeBuilderImpl
        extends ElementTreeNodeResource
        implements NodeBuilder {

    private static String globalSettingName = "Map Global Setting";
    protected JetRptObject root;

    public MapTreeNodeBuilderImpl(JetRptObject root) {
        this.root = root;
    }

    /**
     * Does nothing; the root comes only from the constructor.
     */
    public void setRoot(Class rootClass) {
    }

    /**
     * Containers get the branch flag true and recurse over their children, while all other objects
     * become plain nodes with the flag false. Children that yield a null node are skipped.
     */
    private ElementTreeNode buildNode(JetRptObject object) {

        ElementTreeNode newNode = null;
        boolean isLeaf = true;
        StringBuffer name = new StringBuffer();

        String iconName = getNodeIconName(object);
        name.append(object.getRptObjectDisplayName());

        if (object instanceof JetContainable) {
            isLeaf = false;
            newNode = new ElementTreeNode(name.toString(), iconName, iconName, (isLeaf) ? false : true, object);
            Vector nodes = ((JetContainable) object).getChildren();
            // Maps use the reordered list from collectChildren instead of their raw children.
            if (object instanceof JetRptMap) {
                nodes = collectChildren((JetRptMap) object);
            }

            int count = nodes.size();
            if (count > 0) {
                for (int i = 0; i < count; i++) {
                    ElementTreeNode node = buildNode((JetRptObject) nodes.elementAt(i));
                    if (node != null)
                        newNode.add(node);
                }
            }
        } else {
            newNode = new ElementTreeNode(name.toString(), iconName, iconName, false, object);
        }

        return newNode;
    }

    /**
     * Example: children [area B, label, area A, area A, X], where the label belongs to the default
     * node, give [global node, A, A, B, X]. The two A areas keep their original order.
     */
    private Vector collectChildren(JetRptMap map) {
        Vector allAreaChildren = map.getChildren();
        Vector sortedChildren = new Vector();
        JetDefaultProperties defaultProp = new JetDefaultProperties();
        defaultProp.setInstNameDirectly(globalSettingName);
        defaultProp.displayName.set(globalSettingName);
        defaultProp.add(map.getDefaultArea());
        defaultProp.add(map.getLabel());
        JetRptMapDBField fields[] = map.getSummaries();
        for (int i = 0; i < fields.length; i++) {
            defaultProp.add(fields[i]);
        }
        sortedChildren.add(defaultProp);
        Hashtable table = new Hashtable();
        Vector areaNames = new Vector();
        Vector nonAreaChildren = new Vector();

        for (int i = 0; i < allAreaChildren.size(); i++) {
            JetRptObject obj = (JetRptObject) allAreaChildren.get(i);
            // Objects already placed under the global node are skipped, so each one appears in the
            // tree only once.
            if (defaultProp.getChildren().contains(obj)) continue;
            if (obj instanceof JetRptArea) {
                // Areas are keyed by display name; areas sharing a name are kept together in
                // their original order.
                Vector sameName = (Vector) table.get(obj.displayName.get());
                if (sameName == null) {
                    sameName = new Vector();
                    table.put(obj.displayName.get(), sameName);
                    areaNames.add(obj.displayName.get());
                }
                sameName.add(obj);
            } else {
                nonAreaChildren.add(obj);
            }
        }

        // Sorts the distinct display names, relying on those values being mutually comparable.
        Collections.sort(areaNames);
        for (int i = 0; i < areaNames.size(); i++) {
            Vector sameName = (Vector) table.get(areaNames.get(i));
            sortedChildren.addAll(sameName);
        }

        for (int i = 0; i < nonAreaChildren.size(); i++) {
            sortedChildren.add(nonAreaChildren.get(i));
        }

        return sortedChildren;
    }

    /**
     * Returns the raw children, without the map reordering that buildNode applies.
     */
    protected Vector getNodes(JetContainable parent) {
        return parent.getChildren();
    }

    /**
     * Builds the whole subtree from the root again on each call.
     */
    public ElementTreeNode getElementTreeNode() {
        return buildNode(root);
    }
}
