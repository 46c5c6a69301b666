package com.mirevo.designer.ui.propertysheet.verify;

import com.mirevo.designer.ui.elementtree.ElementTreeNode;
import com.mirevo.designer.ui.elementtree.ElementsTree;
import com.mirevo.designer.ui.propertysheet.ObjVerifyListener;
import com.mirevo.designer.ui.propertysheet.generator.LayoutInspector;
import com.mirevo.designer.ui.viewers.inspector.ObjProperty;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Verify the validity of an invisible element.
 */
public class InvisibleVerify implements ObjVerifyListener {
    private ElementsTree elementsTree;
    private LayoutInspector layoutInspector;

    /**
     * Verify the validity of an invisible element.
     * @param layoutInspector the inspector
     */
    public InvisibleVerify(LayoutInspector layoutInspector) {
        this.layoutInspector = layoutInspector;
    }

    /**
     * Verify the validity of an invisible element.
     * @param objProp the property
     * @param objs the objects
     * @param buff the property
     * @return true
     */
    @Override
    public boolean verify(ObjProperty objProp, Vector objs, StringBuffer buff) {
        // The value before the edit decides which way the tree icon is switched; the call always
        // returns true.
        String oldValue = objProp.getValue();
        elementsTree = this.layoutInspector.getElementTreeGenerator().getElementsTree();

        Object obj = null;
        ElementTreeNode root = (ElementTreeNode) elementsTree.getModel().getRoot();
        for (int i = 0; i < objs.size(); i++) {
            obj = null;
            Object userObj = objs.elementAt(i);
            // Searches the whole element tree for the node holding each selected object and stops
            // at the first match that changes state.
            Enumeration enum1 = root.depthFirstEnumeration();
            while (enum1.hasMoreElements()) {
                ElementTreeNode node = (ElementTreeNode) enum1.nextElement();
                if (!node.getUserObject().equals(userObj)) {
                    continue;
                }

                if (oldValue.equalsIgnoreCase("false") && !oldValue.equalsIgnoreCase(buff.toString())) {
                    int nodeLen = node.getIconName().length();
                    int len;
                    // Going from visible to invisible drops the last 4 characters, such as a .gif
                    // suffix, and appends inv13. Names shorter than 4 characters are replaced
                    // outright.
                    if (nodeLen >= 4) {
                        len = nodeLen - 4;
                    } else {
                        len = 0;
                    }
                    node.setIconName(node.getIconName().substring(0, len) + "inv13");
                    elementsTree.repaint();
                    break;
                }

                if (oldValue.equalsIgnoreCase("true") && !oldValue.equalsIgnoreCase(buff.toString())) {
                    int nodeLen = node.getIconName().length();
                    int len;
                    // Going back from invisible drops the 5-character inv13 suffix and appends
                    // .gif. For example, abc.gif becomes abcinv13, and removing 5 characters
                    // and appending .gif gives abc.gif again.
                    if (nodeLen >= 5) {
                        len = nodeLen - 5;
                    } else {
                        len = 0;
                    }
                    node.setIconName(node.getIconName().substring(0, len) + ".gif");
                    elementsTree.repaint();
                    break;
                }
            }
        }

        return true;
    }
}
