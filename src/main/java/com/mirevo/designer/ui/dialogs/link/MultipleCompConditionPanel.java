/*
 * Edits the link conditions of a report whose targets can be several groups of components. A list
 * holds one row per group of target components, and one shared condition table
 * (LinkConditionPanel) shows the conditions of the selected row. mainColumns keeps one
 * JetRptSubLinkContainer per list row at the same index, and subColumnIndex names the row whose
 * conditions are currently in the table. On a selection change, the table is first saved into the
 * old row's container and then the new row is loaded. Add and remove detach the selection listener
 * while they move the selection themselves. A combo box of default components is kept in step with
 * the instance names used across all rows. initConditionValue must supply a report before rows can
 * be added, since the add button starts disabled.
 */
package com.mirevo.designer.ui.dialogs.link;

import com.mirevo.designer.convert.tools.LinkTools;

import guitools.swing.dialog.CommonContainer;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.List;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import jet.controls.JetObject;
import jet.report.JetRptDataContainer;
import jet.report.JetRptSubLink;
import jet.report.JetRptSubLinkContainer;
import jet.reportLogic.objectLogic.ObjectLogicFactory;
import jet.reportset.JetRptDataSet;
import jet.reportset.JetRptReport;
import jet.rptservice.util.ReportTools;

//多目标组件的关联条件面板
public class MultipleCompConditionPanel extends CommonContainer implements ActionListener,MouseListener,ListSelectionListener
{
	//----主面板-------------------------------//
	private JPanel conditionPanel = null;
	/**
	 * One table serves every row; switching rows only swaps the contents it is loaded with.
	 */
	private LinkConditionPanel linkConditionPanel = null;
	private JetObject jetObject;
	
	//----选择子报表组件面板-------------------//
	private JScrollPane componentScrollPane = null;//组件列表
	private JList componentList = null;
	/**
	 * Holds one TargetCompsNameInfo per row, and must stay index-aligned with mainColumns.
	 */
	private DefaultListModel listModel = null;
	private JButton addButton = null;//添加
	private JButton removeButton = null;//删除	
	private Container parentContainer;
	private JetRptReport report = null;

	//每行的目标关联条件（JetRptSubLinkContainer）
	private Vector mainColumns = new Vector();
	/**
	 * Is -1 when no row is loaded; valueChanged then returns early, so nothing gets saved.
	 */
	private int subColumnIndex = -1;
	
	//报表间关联的条件panel
	private JPanel linkReportConditionPanel = null;
	//默认启动的子报表
	private JPanel defaultComponentPanel = null;
	//默认启动的组件
	private JComboBox defaultComponentCombo = null;
	
	/**
	 * 构造函数
	 * 
	 * @param object 
	 * @param linkType  参考LinkTools中int的定义
	 */
	public MultipleCompConditionPanel(Container parent,JetObject object, int linkType ,boolean isSelected)
	{
		super(parent);
		parentContainer = parent;
		jetObject = object;
		setupPanels(linkType ,isSelected);
	}

	/**
	 * Every widget is fetched from simpleContainer by a string key. For UESFORSUBREPORT the
	 * condition table sits in conditionPanel and the default-component picker is hidden. For
	 * USEFORLINKREPORT it sits in linkReportConditionPanel and the picker is shown. Any other link
	 * type leaves the table attached to neither panel.
	 */
	private void setupPanels(int linkType,boolean isSelected)
	{
	    linkConditionPanel=new LinkConditionPanel(getPanel(), jetObject, linkType,isSelected);
		
	    conditionPanel=(JPanel)simpleContainer.getElement("conditionPanel");
	    linkReportConditionPanel=(JPanel)simpleContainer.getElement("linkreportconditionPanel");
	    defaultComponentPanel=(JPanel)simpleContainer.getElement("defaultComponentPanel");
	    if(linkType == LinkTools.UESFORSUBREPORT)
	    {
	    	linkReportConditionPanel.setVisible(false);
	    	defaultComponentPanel.setVisible(false);
	    	conditionPanel.setLayout(new BorderLayout());
	    	conditionPanel.add(linkConditionPanel.getPanel(),BorderLayout.CENTER);	    	
	    }else if( linkType == LinkTools.USEFORLINKREPORT)
	    {
	    	conditionPanel.setVisible(false);
	    	defaultComponentPanel.setVisible(true);
	    	linkReportConditionPanel.setLayout(new BorderLayout());
	    	linkReportConditionPanel.add(linkConditionPanel.getPanel(),BorderLayout.CENTER);	    	
	    }
 
	    defaultComponentCombo=(JComboBox)simpleContainer.getElement("defaultComponentPanel.defaultComponentCbBox");
	    // Stays disabled until initConditionValue finds rows or addComponents adds the first one.
	    defaultComponentCombo.setEnabled(false);
	    
        //组件列表
		componentScrollPane=(JScrollPane)simpleContainer.getElement("componentSPane");
		listModel=new DefaultListModel();
		componentList=new JList(listModel);
		componentScrollPane.setViewportView(componentList);
		componentList.setCellRenderer(new TargetComsListCellRenderer());
		// Single selection keeps the table tied to exactly one row.
		componentList.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		componentList.addMouseListener(this);
		componentList.addListSelectionListener(this);
		//添加按钮
		addButton = (JButton)simpleContainer.getElement("addBtn");
		// Enabled only once initConditionValue supplies a report, because the chooser dialog and
		// every name lookup go through the report.
		addButton.setEnabled(false);
		addButton.addActionListener(this);
		//删除按钮
		removeButton = (JButton) simpleContainer.getElement("removeBtn");
		removeButton.setEnabled(false);
		removeButton.addActionListener(this);
	}
	
	public JPanel getPanel()
	{
		return simpleContainer.getPanel();
	}
	
	//report:报表文档
	//mainColumns:每行的目标关联条件（JetRptSubLinkContainer）
	public void initConditionValue(JetRptReport report, List mainColumns)
	{
		//设置当前的报表
		this.report = report;
		linkConditionPanel.setSubRptReport(report);
		//有报表时添加按钮可用
		this.addButton.setEnabled(report != null ? true : false);
		//初始化变量
		componentList.removeListSelectionListener(this);
		// The reset happens with the listener detached, so clearing the list and the table below
		// cannot save the old table into a row of the old data.
		subColumnIndex = -1;
		//清空列表
		listModel.removeAllElements();
		//初始化表格
		linkConditionPanel.initTableValue(null,null);
		//清空列
		this.mainColumns.removeAllElements();
		//组件
		defaultComponentCombo.removeAllItems();
		//如果存在子报表
		defaultComponentCombo.setEnabled(report != null && mainColumns != null);
		if(mainColumns != null && mainColumns.size() > 0)
		{
			// The caller's list itself becomes the backing store, not a copy. It must be a Vector,
			// and later adds, removes and saves change it in place.
			this.mainColumns = (Vector)mainColumns;
			TargetCompsNameInfo targetComsInfo = null;
		    for(int i = 0 ; i < this.mainColumns.size() ; i++)
		    {
		    	//显示名
		    	Vector displayNames = new Vector();
		    	//目标组件
		    	Vector targetComps = ((JetRptSubLinkContainer)this.mainColumns.get(i)).targetCompInst.get();
		    	// Each target instance name is resolved in the report to fetch its display name,
		    	// so every name must resolve to a JetRptDataContainer.
		    	for(int j = 0 ; j < targetComps.size() ; j++)
 		    	{
		    		JetRptDataContainer dataCont = (JetRptDataContainer)report.nameToObject(targetComps.get(j).toString());
		    		displayNames.addElement(dataCont.displayName.get());
 		    	}
		    	// Instance names and display names share indexes, and addDisplayNames relies on
		    	// that pairing.
		    	targetComsInfo = new TargetCompsNameInfo(targetComps, displayNames);
			    listModel.addElement(targetComsInfo);
				this.addDisplayNames(targetComsInfo);
			}
		    //选中第一行
		    componentList.setSelectionInterval(0,0);
		    //设置选中区域
		    this.subColumnIndex = 0;
			//判断是否可用
			removeButton.setEnabled(listModel == null || listModel.size() <= 0 ? false : true);
			//添加事件监听器
			componentList.addListSelectionListener(this);
			//根据第一列的主子关联设置表格初始信息
			linkConditionPanel.initTableValue(
					getFirstDataSet(((JetRptSubLinkContainer)this.mainColumns.get(0)).targetCompInst.get())
					,convertSubLinks(((JetRptSubLinkContainer)this.mainColumns.get(0)).getSubLinks()));
		}
		else
			//判断是否可用
			removeButton.setEnabled(false);
		
	}
	
	//处理添加和删除按钮事件
	public void actionPerformed(ActionEvent e)
	{
		if (e.getSource() == addButton) 
			addComponents();
		else if (e.getSource() == removeButton)
			removeComponent();
	}
	
	/**
	 * Appends a row for the components picked in the chooser dialog. The table contents are saved
	 * into the row being left before the table is reloaded for the new row. The listener stays
	 * detached so that selecting the new row from code does not run valueChanged against the old
	 * index.
	 */
	private void addComponents()
	{
		componentList.removeListSelectionListener(this);
		ChooseComponentsDialog dlg = null;
		//直接弹出选择目标组件对话框
		dlg = new ChooseComponentsDialog(parentContainer, report, null, null, false);
		TargetCompsNameInfo newComs = dlg.getSelectedComponents();
		if (dlg.isOk() && newComs != null) 
		{
			// The currently shown row gets a fresh container built from the table, because
			// initTableValue below replaces those conditions.
			if(this.subColumnIndex != -1)
			{
				TargetCompsNameInfo compsInfo = (TargetCompsNameInfo) listModel.getElementAt(subColumnIndex);
				Vector targetComsNames = compsInfo.getInstNames();
				JetRptSubLinkContainer linkContainer = ObjectLogicFactory.getSubReportLogic().createSubLinkContainer(getSubLinkInfo(), targetComsNames);
				linkContainer.security.set(getSecurityName(targetComsNames));
				linkContainer.sourceName.set(getSourceName(targetComsNames));
				linkContainer.queryName.set(getQueryName(targetComsNames));
				mainColumns.set(this.subColumnIndex, linkContainer);
			}		
			//加入到列表中
			listModel.addElement(newComs);
			//选中
			componentList.setSelectionInterval(listModel.size()-1,listModel.size()-1);			
			removeButton.setEnabled(true);
			
			Vector instNames = newComs.getInstNames();
			linkConditionPanel.initTableValue(getFirstDataSet(instNames),null);
			
			// The new row's container is built from the table right after it was reloaded for the
			// new data set with no conditions. Security, source and query names come from the
			// first target's data set.
			JetRptSubLinkContainer linkContainer = ObjectLogicFactory.getSubReportLogic().createSubLinkContainer(getSubLinkInfo(), instNames);
			linkContainer.security.set(getSecurityName(instNames));
			linkContainer.sourceName.set(getSourceName(instNames));
			linkContainer.queryName.set(getQueryName(instNames));
			// While both lists have the same length, index listModel.size()-1 is the end of
			// mainColumns, so this appends and keeps the two in step.
			mainColumns.add(listModel.size() - 1, linkContainer);
			subColumnIndex = listModel.size() - 1;
			if(!defaultComponentCombo.isEnabled())
				defaultComponentCombo.setEnabled(true);
			this.addDisplayNames(newComs);
		}
		componentList.addListSelectionListener(this);		
	}

	/**
	 * Removes the selected row from both lists, then loads a neighbouring row. With 3 rows,
	 * deleting row 1 selects the row that moved into index 1, and deleting row 2 selects row 0.
	 * Deleting the only row clears the table and disables both remove and the default combo. The
	 * listener is detached because subColumnIndex still holds the old index, and valueChanged
	 * would otherwise save the table into whichever row moved there.
	 */
	private void removeComponent()
	{
		//将JList中选中的进行删除
		componentList.removeListSelectionListener(this);
		int selIndex= componentList.getSelectedIndex();
		int listSize=listModel.getSize();
		TargetCompsNameInfo removeInfo=(TargetCompsNameInfo) listModel.getElementAt(selIndex);
		//在主界面的列表中去除
		this.mainColumns.removeElementAt(selIndex);
		listModel.removeElementAt(selIndex);
		//移除此条的显示名
		this.removeDisplayNames(removeInfo);
		//判断特殊的情况
		if(selIndex < listSize -1)
		{
			//删除的不是最后一个
			componentList.setSelectionInterval(selIndex,selIndex);
			subColumnIndex=selIndex;
		    TargetCompsNameInfo compsInfo =(TargetCompsNameInfo) listModel.getElementAt(selIndex);
		    Vector targetComsNames = compsInfo.getInstNames();
		    JetRptSubLinkContainer linkContainer = (JetRptSubLinkContainer)mainColumns.get(selIndex);
		    linkConditionPanel.initTableValue(getFirstDataSet(targetComsNames),convertSubLinks(linkContainer.getSubLinks()));
		}else if(selIndex == listSize -1 && listSize > 1) 
		{
			//删除的是最后一项并且数据列表个数大于1时
			componentList.setSelectionInterval(0,0);
			subColumnIndex=0;
		    TargetCompsNameInfo compsInfo =(TargetCompsNameInfo) listModel.getElementAt(0);
		    Vector targetComsNames = compsInfo.getInstNames();
		    JetRptSubLinkContainer linkContainer = (JetRptSubLinkContainer)mainColumns.get(0);
		    linkConditionPanel.initTableValue(getFirstDataSet(targetComsNames),convertSubLinks(linkContainer.getSubLinks()));			
		}else if(listSize == 1)
		{		
			subColumnIndex = -1;
			removeButton.setEnabled(false);
			linkConditionPanel.initTableValue(null,null);					
			defaultComponentCombo.setEnabled(false);
		}
		componentList.addListSelectionListener(this);
	}
	
	/**
	 * 根据主子报表的数据源,添加名字到默认组件Combox中
	 */
	private void addDisplayNames(TargetCompsNameInfo comsInfo)
	{
		Vector currentInstNames = new Vector();
		ReportNameInfo tmpInfo = null;
		for(int i = 0 ; i < defaultComponentCombo.getItemCount() ; i++)
		{   
			tmpInfo = (ReportNameInfo)defaultComponentCombo.getItemAt(i);
			String tmpInstName = tmpInfo.getInstName();
			currentInstNames.addElement(tmpInstName);
		}
		//从ComponentsNames中检查，取出不重复的名字，加入到ComboBox中
		Vector instNames = comsInfo.getInstNames();
		for(int i = 0 ; i < instNames.size() ; i++)
		{
			String instName= instNames.elementAt(i).toString();
			if(!(currentInstNames.contains(instName)))
				defaultComponentCombo.addItem(new ReportNameInfo(instName,comsInfo.getDisplayNames().elementAt(i).toString()));
		}
		//移除不存在数据源中的defaultComponentCombo数据
		Vector allInstNames = new Vector();
		for(int i = 0 ; i < listModel.getSize() ; i++)
		{
			//获得从所有目标组件
			allInstNames.addAll(((TargetCompsNameInfo)listModel.get(i)).getInstNames());
		}
		for(int i = 0 ;i < defaultComponentCombo.getItemCount() ; i++)
			if(!(allInstNames.contains(((ReportNameInfo)defaultComponentCombo.getItemAt(i)).getInstName())))
			{
				defaultComponentCombo.removeItemAt(i);
				// removeItemAt shifts the later items down, so the index steps back to recheck the
				// item that moved into this slot.
				i--;
			}
	}

	/**
	 * Drops combo entries only for names no remaining row uses. For example, with rows [A,B] and
	 * [B], removing the first row drops A but keeps B. Matching against the combo entries ignores
	 * case.
	 */
	private void removeDisplayNames(TargetCompsNameInfo comsInfo)
	{
		Vector allInstNames = new Vector();
		for(int i = 0 ; i < listModel.getSize() ; i++)
		{
			allInstNames.addAll(((TargetCompsNameInfo)listModel.get(i)).getInstNames());
		}
		for(int i = 0 ; i < comsInfo.getInstNames().size() ; i++)
		{
			String deleteInstName = comsInfo.getInstNames().elementAt(i).toString();
			if(!(allInstNames.contains(deleteInstName)))
			{
				//array里不含现在删除的列表中名字
				for(int j = 0 ; j < defaultComponentCombo.getItemCount() ; j++)
					if(((ReportNameInfo)defaultComponentCombo.getItemAt(j)).getInstName().equalsIgnoreCase(deleteInstName))
						defaultComponentCombo.removeItemAt(j);
			}
		}
	}
	
	/**
	 * @param defaultCompName_pstr  String 报表中保存的值
	 */
	public void setSelectDefaultCompIdx(String defaultCompName_pstr)
	{
		int selectIdx = -1;
		for(int i = 0 ; i < defaultComponentCombo.getItemCount() ; i++)
		{
			if(((ReportNameInfo)(defaultComponentCombo.getItemAt(i))).getInstName().equalsIgnoreCase(defaultCompName_pstr))
				{selectIdx = i;break;};
		}
		defaultComponentCombo.setSelectedIndex(selectIdx);
		defaultComponentCombo.setEnabled(!(selectIdx == -1));
	}
	
	public void mouseEntered(MouseEvent e)
	{
		
	}
	public void mouseExited(MouseEvent e)
	{
		
	}
	/**
	 * A press inside the list's rightmost 16 pixels opens the chooser in edit mode for the
	 * selected row, seeded with the data set of that row's first target.
	 */
	public void mousePressed(MouseEvent e)
	{
		if(e.getSource()== componentList)
		{
			if(e.getX() > (componentList.getWidth() - 16) &&
					e.getX() < componentList.getWidth())
			{
				TargetCompsNameInfo itemInfo = (TargetCompsNameInfo)componentList.getSelectedValue();
				if(componentList.getSelectedValue() != null)
				{
					Vector originalInstNames =  itemInfo.getInstNames();
					
					JetRptDataSet origDataSet = (JetRptDataSet)ReportTools.getDataSet((JetRptDataContainer)report.nameToObject((String)originalInstNames.elementAt(0)));
					//显示选择组件的对话框
					ChooseComponentsDialog dlg = null;
					//直接弹出选择目标组件对话框
					dlg = new ChooseComponentsDialog(parentContainer, report, origDataSet, itemInfo, true,false);
					TargetCompsNameInfo newComs = dlg.getSelectedComponents();
					if(!dlg.isOk() || newComs == null)
						return;
					//设置新的值到列表中
					listModel.setElementAt(newComs,componentList.getSelectedIndex());
					//添加名字到DefaultComboBox中
					this.addDisplayNames(newComs);
					//判断此条数据源是否改变，如果改变，清空信息
					Vector newInstNames = newComs.getInstNames();
					JetRptDataSet newDataSet = (JetRptDataSet)ReportTools.getDataSet((JetRptDataContainer)report.nameToObject((String)newInstNames.elementAt(0)));
					// Data sets are compared by reference: the conditions stay when the new first
					// target shares the same data set object, and are cleared otherwise.
					if(origDataSet != newDataSet)
						linkConditionPanel.initTableValue(newDataSet, null);
				}
			}
		}
	}
	public void mouseReleased(MouseEvent e)
	{
		
	}
	public void mouseClicked(MouseEvent e)
	{
				
	}
	
    /**
     * Only text ending in a semicolon becomes an entry, and whitespace is trimmed after each cut.
     * So "A; B;" gives [A, B], while "A;B" gives [A].
     */
    public Vector getTargetComsFromText(String targetComsFromText)
    {
    	Vector targetComs = new Vector();
         targetComsFromText = targetComsFromText.trim();
         if((targetComsFromText != null) && (targetComsFromText.length() > 0))
         {
          while(targetComsFromText.indexOf(";") != -1)
          {
           targetComs.addElement(targetComsFromText.substring(0,targetComsFromText.indexOf(";")));
           targetComsFromText = targetComsFromText.substring(targetComsFromText.indexOf(";") + 1).trim();
          }
         }
         return targetComs;
 	}
    
    /*
     * 对主子报表关联条件列表的选择事件
     */
	public void valueChanged(ListSelectionEvent e)
	{  
		if(e.getSource()== componentList)
		{  
			if(subColumnIndex == -1)
				return;
			TargetCompsNameInfo lastCompName = (TargetCompsNameInfo)listModel.getElementAt(subColumnIndex);
			JetRptSubLinkContainer linkContainer = (JetRptSubLinkContainer)mainColumns.get(subColumnIndex);
			//保存主子关联信息到JetRptSubLinkContainer类中
			JetRptSubLinkContainer tempContainer = ObjectLogicFactory.getSubReportLogic().formatSubLinkContainer(linkContainer, getSubLinkInfo(), lastCompName.getInstNames());	
			//保存此行信息到mainColumns中
			mainColumns.set(subColumnIndex, tempContainer);
			//根据是否有选中行设置按钮是否可用
			removeButton.setEnabled(componentList.getSelectedIndex() >= 0 ? true : false);
			if(componentList.getSelectedIndex() == -1)
				return;
			subColumnIndex = componentList.getSelectedIndex();
			//显示此项主子关联信息
			Vector targetComsNames = ((TargetCompsNameInfo)listModel.getElementAt(componentList.getSelectedIndex())).getInstNames();
       
			// getSubLinkContainers is mainColumns, so this reads the newly selected row's saved
			// container.
			List subLinks = ((JetRptSubLinkContainer)getSubLinkContainers().get(subColumnIndex)).getSubLinks();
			linkConditionPanel.initTableValue(getFirstDataSet(targetComsNames),convertSubLinks(subLinks));
		}
	}

	/*
	 * 将每行的JetRptSubLink集合转换成表格可以显示的数据
	 */
	private Vector convertSubLinks(List subLinks)
	{
		Vector lvt_subLinks = new Vector();
		Object obj[];
		JetRptSubLink tmpLink ;
		for(int i = 0 ; i < subLinks.size() ; i++)
		{
			tmpLink = (JetRptSubLink)subLinks.get(i);
			obj = new Object[5];
			obj[0] = tmpLink.mainColumn.get();
			obj[1] = tmpLink.operator.get();
			obj[2] = tmpLink.subColumn.get();
			obj[3] = tmpLink.blMainColumn.get();
			obj[4] = tmpLink.blSubColumn.get();
			lvt_subLinks.addElement(obj);
		}
		return lvt_subLinks;
	}

	//获取关联信息
	public List getSubLinkInfo()
	{
		Vector subLink = new Vector();
		
		Vector subLinkMainFldValue = linkConditionPanel.getSubLinkMainFlds(); 
		Vector subLinkOpsValue = linkConditionPanel.getSubLinkOps();
		Vector subLinkSubFldValue = linkConditionPanel.getSubLinkSubFlds();
		Vector subLinkBLMainFlts = linkConditionPanel.getSubLinkBLMainflds();
		Vector subLinkBLSubFlts = linkConditionPanel.getSubLinkBLSubFlds();
		JetRptSubLink tmpSubLink;
					   
		for(int i = 0 ;i < subLinkMainFldValue.size() ; i++)
		{
			tmpSubLink = new JetRptSubLink();
			tmpSubLink.mainColumn.set(subLinkMainFldValue.get(i).toString());
			tmpSubLink.operator.set(subLinkOpsValue.get(i).toString());
			tmpSubLink.subColumn.set(subLinkSubFldValue.get(i).toString());
			tmpSubLink.blMainColumn.set(subLinkBLMainFlts.get(i).toString());
			tmpSubLink.blSubColumn.set(subLinkBLSubFlts.get(i).toString());
			subLink.add(tmpSubLink);
		}
		return subLink;
	}    
	
	/**
	 * 获得选中的DataSet
	 * Vector targetComps 目标组件InstName
	 * @return JetRptDataSet
	 */
	private JetRptDataSet getFirstDataSet(Vector targetComs)
	{
		JetRptDataSet dataSet;
		if (targetComs.size() > 0)
		{
		    dataSet = (JetRptDataSet)ReportTools.getDataSet((JetRptDataContainer)report.nameToObject((String)targetComs.elementAt(0)));
			return dataSet;
		}
		else
			return null;
	}
	//当前需要保存的信息(mainColumns)
	public List getSubLinkContainers()
	{
		// Returns the live vector, so callers see every saved row and any change they make.
		return mainColumns;
	}
	
	//获得安全属性名
	//Vector targetComs,选择的目标组件名
	public String getSecurityName(Vector targetComs)
	{
		if(targetComs != null && targetComs.size() > 0)
		{
			JetRptDataSet origDataSet = (JetRptDataSet)ReportTools.getDataSet((JetRptDataContainer)report.nameToObject((String)targetComs.elementAt(0)));
			return 	origDataSet.secuName.get();		
		}else
			return "";
	}
	
	//获得数据源名
	//Vector targetComs,选择的目标组件名
	public String getSourceName(Vector targetComs)
	{
		if(targetComs != null && targetComs.size() > 0)
		{
			JetRptDataSet origDataSet = (JetRptDataSet)ReportTools.getDataSet((JetRptDataContainer)report.nameToObject((String)targetComs.elementAt(0)));
			return 	origDataSet.getDataSourceName();		
		}else
			return "";
	}

	//获得Query
	//Vector targetComs,选择的目标组件名
	public String getQueryName(Vector targetComs)
	{
		if(targetComs != null && targetComs.size() > 0)
		{
			JetRptDataSet origDataSet = (JetRptDataSet)ReportTools.getDataSet((JetRptDataContainer)report.nameToObject((String)targetComs.elementAt(0)));
			return 	origDataSet.getQueryName();		
		}else
			return "";
	}
	
	//获得当前设置的目标组件的index
	public int getSelSubLinkContainerIndex()
	{
		// Is -1 when no row is loaded in the table.
		return subColumnIndex;
	}
	
	/**
	 * Returns the instance name rather than the displayed text, or null when nothing is selected.
	 */
	public String getDefaultComponent()
	{	
		Object obj= defaultComponentCombo.getSelectedItem();
		if(obj != null)
			return ((ReportNameInfo)obj).getInstName() ;
		else
			return null;
	}
	
}
