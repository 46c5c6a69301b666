/*
 * Builds the lookup maps an IBVResourceCreator exposes by visiting every node of a filter tree
 * breadth-first. Each node's user object first goes through the inherited buildBaseMaps. Dimension
 * and detail nodes then also map their '@'-prefixed display name to the qualified name, the
 * upper-cased qualified name back to the display name and to the reference mapping name, and, when
 * the database knows the column, to its SQL type code. The maps are filled once in the
 * constructor, and the getters return those same map instances.
 */
package com.mirevo.designer.ui.dialogs.businesslogic.filter;

import guitools.swing.component.expression.IBVResourceCreator;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

import jet.connect.DbColDesc;
import jet.universe.JetUDatabase;
import jet.universe.businesslogic.DetailInformation;
import jet.universe.businesslogic.DimensionInfo;

import toolkit.db.DbTools;

public class EnBVResourceCreator extends EnhancedResourceCreator implements IBVResourceCreator {

	/**
	 * Keys are upper-cased business-logic qualified names; values are the matching reference
	 * mapping names.
	 */
	private Map refMappingNameMap;

	public EnBVResourceCreator(JTree filterTree,JetUDatabase querable) {
		buildMaps(filterTree, querable);
	}
							
	private void buildMaps(JTree _filterTree, JetUDatabase querable) {
		Enumeration it;
		// Assumes the tree model's root and every visited node are DefaultMutableTreeNode
		// instances.
		DefaultMutableTreeNode root = (DefaultMutableTreeNode) _filterTree
				.getModel().getRoot();
		it = root.breadthFirstEnumeration();
		// Each build replaces the inherited maps with new empty ones before any node is visited.
		dispNameMapinstName = new HashMap();
		instanceMapDispName = new HashMap();
		instanceMapdataType = new HashMap();
		refMappingNameMap = new HashMap();
		
		DefaultMutableTreeNode node=null;
		while (it.hasMoreElements()) {
			node = (DefaultMutableTreeNode) it.nextElement();
			Object userObj = node.getUserObject();
			buildBaseMaps(userObj, querable);
						
			if (userObj instanceof DimensionInfo) {
				DimensionInfo dimInfo = (DimensionInfo) userObj;
				// The display name is quoted by DbTools.quotedWhenNeed when needed and then
				// prefixed with '@'; the key stored below is this string upper-cased.
				String dispName = "@"
						+ DbTools.quotedWhenNeed(dimInfo
								.getDisplayName());
				
				if(dispNameMapinstName.get(dispName) == null)
					dispNameMapinstName.put(dispName.toUpperCase(), dimInfo
							.getBLQualifyName());				
				
				instanceMapDispName.put(dimInfo.getBLQualifyName()
						.toUpperCase(), dispName);
				refMappingNameMap.put(dimInfo.getBLQualifyName().toUpperCase(), dimInfo.getRefMappingName());
				// The SQL type is looked up by reference mapping name; when getSQLType returns
				// null, no data-type entry is added, so a lookup for that field yields null.
				DbColDesc desc = querable.getSQLType(dimInfo.getRefMappingName());
				if (desc != null)
					instanceMapdataType.put(dimInfo.getBLQualifyName().toUpperCase(), new Integer(desc.sqlType));				
			} else if (userObj instanceof DetailInformation) {
				DetailInformation detail = (DetailInformation) userObj;
				String dispName = "@"
						+ DbTools.quotedWhenNeed(detail.getDisplayName());
				
				if(dispNameMapinstName.get(dispName) == null)
					dispNameMapinstName.put(dispName.toUpperCase(), detail
						.getBLQualifyName());
				
				instanceMapDispName.put(detail.getBLQualifyName()
						.toUpperCase(), dispName);			
				refMappingNameMap.put(detail.getBLQualifyName().toUpperCase(), detail.getRefMappingName());
				DbColDesc desc = querable.getSQLType(detail.getRefMappingName());
				if (desc != null)
					instanceMapdataType.put(detail.getBLQualifyName().toUpperCase(), new Integer(desc.sqlType));			
			}
		}
	}

	/**
	 * @see guitools.swing.component.expression.IBVResourceCreator#getDispNameMapinstName()
	 */
	public Map getDispNameMapinstName() {
		return dispNameMapinstName;
	}

	/**
	 * @see guitools.swing.component.expression.IBVResourceCreator#getInstanceMapDispName()
	 */
	public Map getInstanceMapDispName() {
		return instanceMapDispName;
	}

	/**
	 * @see guitools.swing.component.expression.IBVResourceCreator#getInstanceMapdataType()
	 */
	public Map getInstanceMapdataType() {
		return instanceMapdataType;
	}

	/**
	 * @see guitools.swing.component.expression.IBVResourceCreator#getUIOperator(String)
	 */
	public String getUIOperator(String operator) {
		// Translates through the inherited opMap; an operator with no entry returns null.
		return (String) opMap.get(operator);
	}

	/**
	 * @see guitools.swing.component.expression.IBVResourceCreator#getMapRefMappingName()
	 */
	public Map getMapRefMappingName() {
		return refMappingNameMap;
	}
}
