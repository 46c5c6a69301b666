/*
 * Builds the tree of section and table components shown when setting return values. Each node is
 * marked checked when the component already has return values. Saved return values are cached by
 * upper-cased component name so the tree lookup ignores case.
 */
package com.mirevo.designer.ui.dialogs.link;

import com.mirevo.designer.jec.ecomponents.ETreeNode;

import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeSelectionModel;

import jet.report.JetRptDataContainer;
import jet.report.JetRptSectionObject;
import jet.report.JetRptSubReturnValueContainer;
import jet.report.table.JetRptNewTable;
import jet.reportLogic.objectLogic.ObjectLogicFactory;
import jet.reportset.JetRptReport;

//用于设置返回值窗口中返回值资源树中显示数据
public class ReturnValueCompResource
{
	//按组件名（大写）缓存的返回值集合
	private Hashtable returnValuesByName;
	//资源树中的所有组件节点
	private Vector allNodes ;
	
	private JetRptReport report=null;
		
	public ReturnValueCompResource(JetRptReport rpt,List returnValueComps)
	{
		returnValuesByName=new Hashtable();
		allNodes=new Vector();
		report=rpt;
		putReturnValues(returnValueComps);
	}
      
	//缓存返回值
	private void putReturnValues(List returnValueComps)
	{
		if(returnValueComps==null)
		 return;
		for(int i=0;i<returnValueComps.size();i++)
		{
			//返回值集合
			JetRptSubReturnValueContainer subReturnValueCont = (JetRptSubReturnValueContainer)returnValueComps.get(i);
			//一个配置的报表<组件，返回值集合>
			String compInstName=subReturnValueCont.returnValueComponent.get().toUpperCase();
			List subReturnValues=subReturnValueCont.getReturnVlaues();
				
			// A later container with the same name, ignoring case, replaces the earlier entry.
			returnValuesByName.put(compInstName,subReturnValues);
				
		}
	}
	
	public JTree getResourceTree()
	{
		DefaultMutableTreeNode nodeTop = new DefaultMutableTreeNode("Top");
		
		//所有组件资源
		//组件分类：区域、表格
		Vector compClses = new Vector();
		compClses.addElement(JetRptSectionObject.class);
		compClses.addElement(JetRptNewTable.class);
		// Only data containers of the two listed classes become tree nodes.
		Vector targetComponents = ObjectLogicFactory.getReportSetLogic().getDataContainers(report,compClses,false);		
		ReturnValueCompInfo valueCompInfo;
		JetRptDataContainer dataCont;
		ETreeNode node;
		for (int i=0;i<targetComponents.size();i++)
		{
			valueCompInfo =new ReturnValueCompInfo();
			dataCont=(JetRptDataContainer)targetComponents.get(i);
			valueCompInfo.setName(dataCont.getInstName());
			valueCompInfo.setDataContainer(dataCont);
			// The stored list must be a Vector for this cast; components without a cached entry
			// get null.
			valueCompInfo.setReturnValues((Vector)returnValuesByName.get(dataCont.getInstName().toUpperCase()));
			
		    node = new ETreeNode(valueCompInfo,dataCont.displayName.get());
		    
		    // Checked means a cached entry was found, even if its list is empty.
		    node.bIsChecked=valueCompInfo.getReturnValues()!=null;
		    node.bIsBindDataSet=true;
		    
		    nodeTop.add(node);
		    allNodes.addElement(node);	
		}
		JTree tree = new JTree(nodeTop);
		tree.setRootVisible(false);
		tree.setShowsRootHandles(false);
		tree.setCellRenderer(new CkBoxCompTreeNodeRenderer());
		tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		return tree;
	}	
	
	public Vector getAllNodes()
	{
		return allNodes;
	}
}
