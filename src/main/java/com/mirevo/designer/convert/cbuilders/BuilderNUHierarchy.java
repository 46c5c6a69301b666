/*
 * Builds the hierarchy branch of a business logic model: a label root, then an add entry of data
 * type 60 as the first child. After that comes one node per hierarchy in the hierarchy container,
 * each holding a node for every dimension found by looking up its qualified dimension names in the
 * logic.
 */
package com.mirevo.designer.convert.cbuilders;

import com.mirevo.designer.jec.ecomponents.ETreeNode;

import jet.universe.businesslogic.DimensionInfo;
import jet.universe.businesslogic.HierarchyInfo;
import jet.universe.businesslogic.JBusinessLogic;

public class BuilderNUHierarchy extends BuilderNUObject {

    private JBusinessLogic logic;

    public BuilderNUHierarchy(JBusinessLogic logic) {
        this.logic = logic;
    }

    @Override
    public void build() {
        this.treeNode = createLabelNode("datasets", "hierarchy13");
        ETreeNode addNode = createLabelNode("AddHierarchy_Label", "addhierarchy13");
        addNode.iDataType = 60;
        treeNode.add(addNode);

        // logic must be non-null, since it is dereferenced at once.
        HierarchyInfo[] holder = logic.getHierarchyContainer().getAllHierarchies();
        ETreeNode tn;
        for(int i = 0; i < holder.length; i++) {
            tn= createHierarchyNode(holder[i]);
            for(int j = 0; j < holder[i].getDimensionQualifyNames().length; j++) {
                // Each qualified name must resolve to a DimensionInfo, because the result of the
                // lookup is cast without a check.
                tn.add(createDimensionNode((DimensionInfo)
                        logic.get(holder[i].getDimensionQualifyNames()[j])));
            }
            treeNode.add(tn);
        }
    }

    @Override
    public Object getModel() {
        return logic;
    }
}
