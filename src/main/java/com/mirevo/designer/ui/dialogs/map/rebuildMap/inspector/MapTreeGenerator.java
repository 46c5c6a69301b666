/*
 * Builds the element tree for the map inspector from a given root object, with the root node
 * hidden. disposeModel tears the tree down so that nodes and the tree stop referring to report
 * objects.
 */
package com.mirevo.designer.ui.dialogs.map.rebuildMap.inspector;

import com.mirevo.designer.convert.elementtree.NodeBuilder;
import com.mirevo.designer.ui.elementtree.AbstractElementTreeGenerator;
import com.mirevo.designer.ui.elementtree.ElementTreeNode;
import com.mirevo.designer.ui.elementtree.ElementsTree;
import com.mirevo.designer.ui.viewers.strategy.BasicUIMediator;

import java.util.Enumeration;

import jet.report.JetRptObject;

public class MapTreeGenerator extends AbstractElementTreeGenerator {

    private JetRptObject rootObject;

    public MapTreeGenerator(BasicUIMediator mediatorr) {
        super(mediatorr);
    }

    /**
     * The root is stored before generating, because createNodeBuilder hands rootObject to the
     * builder.
     */
    public void createElementsTree(JetRptObject root) {
        rootObject = root;
        generateElementsTree();
        elementsTree.setRootVisible(false);
    }

    public NodeBuilder createNodeBuilder() {
        return new MapTreeNodeBuilderImpl(rootObject);
    }

    /**
     * Clears the user object of every node depth-first, detaches the root, and nulls the model,
     * the objects and rootObject.
     */
    public void disposeModel() {
        ElementTreeNode root = (ElementTreeNode) getElementsTree().getModel().getRoot();

        Enumeration e = root.depthFirstEnumeration();
        while (e.hasMoreElements()) {
            ((ElementTreeNode) e.nextElement()).setUserObject(null);
        }
        root.setUserObject(null);
        root.removeAllChildren();
        root.removeFromParent();
        getElementsTree().setModel(null);
        ElementsTree tree = getElementsTree();
        tree.clearSelection();
        tree.removeAll();
        elementsTree.setObjs(null);
        rootObject = null;
    }
}
