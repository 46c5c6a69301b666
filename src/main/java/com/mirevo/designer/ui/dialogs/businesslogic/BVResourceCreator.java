/*
 * Builds the lookup maps a filter editor uses by walking every node of a business view tree
 * breadth-first. Each user object first goes through the inherited buildBaseMaps. Dimensions and
 * detail entries then add their display name, qualified name and mapping name, plus the SQL type
 * the database reports for that mapping. Keys put here are upper-cased, which is how BVFilterTool
 * looks them up.
 */
package com.mirevo.designer.ui.dialogs.businesslogic;

import guitools.swing.component.expression.IBVResourceCreator;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeModel;

import jet.connect.DbColDesc;
import jet.universe.JetUDatabase;
import jet.universe.businesslogic.DetailInformation;
import jet.universe.businesslogic.DimensionInfo;

/**
 * Resource creator built from the nodes of a business view tree.
 */
public class BVResourceCreator extends ResourceCreator implements IBVResourceCreator
{
    private Map refMappingNames;

    public BVResourceCreator(JTree tree, JetUDatabase db)
    {
        super();
        initMaps(tree, db);
    }

    private void initMaps(JTree tree, JetUDatabase db)
    {
        // Fresh maps are created before the walk, so the creator holds only entries from this tree
        // and whatever buildBaseMaps adds.
        dispNameMapinstName = new HashMap();
        instanceMapDispName = new HashMap();
        instanceMapdataType = new HashMap();
        refMappingNames = new HashMap();

        TreeModel model = tree.getModel();
        DefaultMutableTreeNode rootNode = (DefaultMutableTreeNode) model.getRoot();
        Enumeration t = rootNode.breadthFirstEnumeration();
        DefaultMutableTreeNode childNode;
        Object o = null;
        while (t.hasMoreElements())
        {
            childNode = (DefaultMutableTreeNode) t.nextElement();
            Object obj = childNode.getUserObject();
            buildBaseMaps(obj, db);
            if (obj instanceof DimensionInfo)
            {
                DimensionInfo info = (DimensionInfo) obj;
                if (dispNameMapinstName.get(info.getDisplayName()) == null)
                {
                    dispNameMapinstName.put(info.getDisplayName().toUpperCase(), info.getBLQualifyName());
                }
                instanceMapDispName.put(info.getBLQualifyName().toUpperCase(), info.getDisplayName());
                refMappingNames.put(info.getBLQualifyName().toUpperCase(), info.getRefMappingName());
                // Entries whose mapping the database cannot type get no SQL type, so resolveValue
                // formats them as text.
                DbColDesc desc = db.getSQLType(info.getRefMappingName());
                if (desc != null)
                {
                    instanceMapdataType.put(info.getBLQualifyName().toUpperCase(), new Integer(desc.sqlType));
                }
            }
            else if (obj instanceof DetailInformation)
            {
                DetailInformation detailInfo = (DetailInformation) obj;
                if (dispNameMapinstName.get(detailInfo.getDisplayName()) == null)
                {
                    dispNameMapinstName.put(detailInfo.getDisplayName().toUpperCase(), detailInfo.getBLQualifyName());
                }
                instanceMapDispName.put(detailInfo.getBLQualifyName().toUpperCase(), detailInfo.getDisplayName());
                refMappingNames.put(detailInfo.getBLQualifyName().toUpperCase(), detailInfo.getRefMappingName());
                DbColDesc desc = db.getSQLType(detailInfo.getRefMappingName());
                if (desc != null)
                {
                    instanceMapdataType.put(detailInfo.getBLQualifyName().toUpperCase(), new Integer(desc.sqlType));
                }
            }
        }
    }

    public Map getDispNameMapinstName()
    {
        return dispNameMapinstName;
    }

    public Map getInstanceMapDispName()
    {
        return instanceMapDispName;
    }

    public Map getInstanceMapdataType()
    {
        return instanceMapdataType;
    }

    public Map getMapRefMappingName()
    {
        return refMappingNames;
    }

    /**
     * Returns the UI label for an operator from the inherited opMap.
     */
    public String getUIOperator(String key)
    {
        return (String) opMap.get(key);
    }
}
