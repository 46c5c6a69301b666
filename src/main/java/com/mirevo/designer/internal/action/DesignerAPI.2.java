package com.mirevo.designer.internal.action;
import com.mirevo.designer.internal.action.viewcontrols.DesignerToolKit;
import com.mirevo.designer.options.ReportOption;
import com.mirevo.designer.ui.viewers.dataset.DataSetListenerManager;
import com.mirevo.designer.util.JDesgResource;
import java.awt.Rectangle;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import jet.controls.JetObject;
import jet.controls.editor.JetGuideline;
import jet.ireport.IReport;
import jet.lc.LCObject;
import jet.report.JRObjectTemplate;
import jet.report.JetRptDetailPanel;
import jet.report.JetRptGroupFooterPanel;
import jet.report.JetRptGroupHeaderPanel;
import jet.report.JetRptGroupPanel;
import jet.report.JetRptObject;
import jet.report.JetRptPagePanel;
import jet.report.JetRptReportPanel;
import jet.report.JetRptSection;
import jet.report.JetRptSectionObject;
import jet.report.chart.JetRptChartPlatform;
import jet.report.table.JetRptNewTable;
import jet.report.table.JetRptTableCell;
import jet.report.table.JetRptTableGroupFooter;
import jet.report.table.JetRptTableGroupHeader;
import jet.report.table.JetRptTableRowObject;
import jet.report.tabular.JetRptTabularCell;
import jet.reportLogic.builder.AddHeaderOrFooterActionBuilder;
import jet.reportLogic.builder.AddPagePanelActionBuilder;
import jet.reportLogic.builder.ApplyFlowingCharsStyleBuilder;
import jet.reportLogic.builder.ApplyFlowingObjectsStyleBuilder;
import jet.reportLogic.builder.EditObjectsPropertiesActionBuilder;
import jet.reportLogic.builder.EditingActionBuilder;
import jet.reportLogic.builder.HideTableColumnBuilder;
import jet.reportLogic.builder.HideTableColumnsBuilder;
import jet.reportLogic.builder.InsertDetailPanelActionBuilder;
import jet.reportLogic.builder.InsertGroupPanelActionBuilder;
import jet.reportLogic.builder.InsertOtherObjectActionBuilder;
import jet.reportLogic.builder.InsertPageControllerActionBuilder;
import jet.reportLogic.builder.InsertSectionObjActionBuilder;
import jet.reportLogic.builder.RemoveOtherObjectActionBuilder;
import jet.reportLogic.builder.ShowTableColumnBuilder;
import jet.reportLogic.builder.ShowTableColumnsBuilder;
import jet.reportLogic.objectLogic.ObjectLogicFactory;
import jet.reportset.JetRptDataSet;
import jet.util.IntVector;

/**
 * Note: 报表编辑者功能相关的API 注意: 如果添加一个功能，
 * 请确保 1.该功能明确准确 2.请找到合适类别的位置，放在一起. 3.适当添加注释说明，方便理解
 */
@SuppressWarnings( { "unchecked", "rawtypes" })
public class DesignerAPI {

	static ToolKit toolKit;
	public static String OP_MOVE = JDesgResource.getMessage( "MOVE" );
	public static String OP_INSERT = JDesgResource.getMessage( "INSERT" );
	public static String OP_PASTE = JDesgResource.getMessage( "PAGE_PASTE" );	
	/**
	 * 垂直居中对齐报表元素
	 * @param selectedObjs 选中对象
	 * @param selectedPanelObj 提供对齐参考
	 * @param rectHash 元素大小
	 */
	private static void verticalAlignment(List selectedObjs, JRObjectTemplate selectedPanelObj, Map rectHash) {
		// Capacity assumes the reference object is in the list; if the list is empty, size()-1 is
		// negative and the Vector constructor throws IllegalArgumentException.
		Vector builders = new Vector(selectedObjs.size()-1);
		EditingActionBuilder builder = null;
		// Target centre line of the reference object, in units: y 1000 with height 400 gives 1200,
		// so an object of height 100 is placed at y 1150.
		int y = selectedPanelObj.y.getUnit()+selectedPanelObj.height.getUnit()/2;
		
		for (int i = 0; i < selectedObjs.size(); i++) {
			// The reference object is compared by identity and is never moved; every other
			// selected object is edited one at a time.
			if (selectedObjs.get(i) != selectedPanelObj) {
				Vector selectedObjects = new Vector(1);
				JRObjectTemplate selectObj = (JRObjectTemplate) selectedObjs.get(i);
				selectedObjects.add((JRObjectTemplate) selectObj);
				Hashtable propTable = new Hashtable(1);
				int initY = y - selectObj.height.getUnit()/2;
				int temY = initY;
				// Objects inside a section are not clamped by the layout helper; instead the
				// section is grown so the centred object fits below its bottom edge.
				if( ((JRObjectTemplate) selectedObjs.get(i)).getParent() instanceof JetRptSection ) {
					int nSectionHeight = ((JetRptSection)selectObj.getParent()).height.getUnit();
					int nSectionObjectY = initY + selectObj.height.getUnit();
					if( nSectionObjectY > nSectionHeight ) {
						// The overflow is in units and is divided by 60 before it becomes the
						// section growth; integer division drops any remainder below 60, so an
						// overflow of 150 asks for 2, not 2.5.
						int nSectionExtendHeight = (nSectionObjectY -nSectionHeight)/60;
						Vector sections = new Vector(1);
						sections.add(0,(JetRptSection)selectObj.getParent());
						builder = changeSectionSizeReturnValue(sections, 0, nSectionExtendHeight);
						builders.addElement(builder);
					}
				}
				else {
					temY = MultipleObjectsLayoutTools.getPlaceValidAlignmentY(selectObj, initY,
							                                       (Rectangle)rectHash.get(selectObj), 
							                                       (Rectangle)rectHash.get(selectedPanelObj) );
				}
				// A centre above the top of the container would give a negative Y; it is clamped
				// to 0 before being stored as a string property.
				propTable.put("Y", String.valueOf(Math.max(temY, 0)));
				Hashtable localeTable = new Hashtable(1);
				// Each edited property gets a matching false entry in the locale table, passed
				// together with the value table to the builder.
				localeTable.put("Y", new Boolean(false));
				builder = new EditObjectsPropertiesActionBuilder(getEditorReport(), selectedObjects, propTable, localeTable);
				builders.addElement(builder);
			}
		}
		
		// All per-object edits, including any section resize queued first, are run together so one
		// call applies the whole alignment.
		toolKit.doActionsToView(builders,0);
		selectedObjs =null;
		builder = null;
	}

	/**
	 * 左对齐报表元素
	 * @param selectedObjs 选中的元素
	 * @param selectedPanelObj 提供对齐参考
	 * @param rectHash 元素大小
	 */
	private static void alignLeftEdges(List selectedObjs, JRObjectTemplate selectedPanelObj, Map rectHash) {
		Vector builders = new Vector(selectedObjs.size()-1);
		EditingActionBuilder builder = null;
		// Left and top alignment pass the reference coordinate straight to the layout helper
		// without clamping to 0.
		int x = selectedPanelObj.x.getUnit();

		for (int i = 0; i < selectedObjs.size(); i++) {
			if (selectedObjs.get(i) != selectedPanelObj) {
				Vector selectedObjects = new Vector(1);
				JRObjectTemplate selectObj = (JRObjectTemplate) selectedObjs.get(i);
				selectedObjects.add((JRObjectTemplate) selectObj);
				Hashtable propTable = new Hashtable(1);
				propTable.put("X", String.valueOf(MultipleObjectsLayoutTools.getPlaceValidAlignmentX(selectObj,x,
						                                                             (Rectangle) rectHash.get(selectObj),
						                                                             (Rectangle) rectHash.get(selectedPanelObj))));
				Hashtable localeTable = new Hashtable(1);
				localeTable.put("X", new Boolean(false));
				builder = new EditObjectsPropertiesActionBuilder(getEditorReport(), selectedObjects, propTable, localeTable);
				builders.addElement(builder);
			}
		}
		toolKit.doActionsToView(builders,0);
		selectedObjs =null;
		builder = null;
	}

	/**
	 * 右对齐
	 * @param selectedObjs 选中的组件
	 * @param selectedPanelObj 提供对齐参考组件
	 * @param rectHash 组件大小
	 */
	private static void alignRightEdges(List selectedObjs, JRObjectTemplate selectedPanelObj, Map rectHash) {
		Vector builders = new Vector(selectedObjs.size()-1);
		EditingActionBuilder builder = null;
		int x = 0;
		x = selectedPanelObj.x.getUnit() + selectedPanelObj.width.getUnit();
		
		for (int i = 0; i < selectedObjs.size(); i++) {
			if (selectedObjs.get(i) != selectedPanelObj) {
				Vector selectedObjects = new Vector(1);
				JRObjectTemplate selectObj = (JRObjectTemplate) selectedObjs.get(i);
				selectedObjects.add((JRObjectTemplate) selectObj);
				Hashtable propTable = new Hashtable(1);
				// Right edge alignment places each object's left edge at the reference right edge
				// minus its own width; reference x 200 width 300 and object width 100 gives 400.
				int offset = x - ((JRObjectTemplate) selectedObjs.get(i)).width.getUnit();
				// Result is clamped to 0 because an object wider than the reference's right edge
				// would otherwise get a negative X.
				propTable.put("X", String.valueOf(Math.max(MultipleObjectsLayoutTools.getPlaceValidAlignmentX(
								selectObj,offset,(Rectangle) rectHash.get(selectObj),
								(Rectangle) rectHash.get(selectedPanelObj)),0)));
				Hashtable localeTable = new Hashtable(1);
				localeTable.put("X", new Boolean(false));
				builder = new EditObjectsPropertiesActionBuilder(getEditorReport(), selectedObjects, propTable, localeTable);
				builders.addElement(builder);
			}
		}
		toolKit.doActionsToView(builders,0);
		selectedObjs =null;
		builder = null;
	}

	/**
	 * 顶端对齐
	 * @param selectedObjs 选中的组件
	 * @param selectedPanelObj 提供对齐参考组件
	 * @param rectHash 组件大小
	 */
	private static void alignTopEdges(List selectedObjs, JRObjectTemplate selectedPanelObj, Map rectHash) {
		Vector builders = new Vector(selectedObjs.size()-1);
		EditingActionBuilder builder = null;
		int y = selectedPanelObj.y.getUnit();

		for (int i = 0; i < selectedObjs.size(); i++) {
			if (selectedObjs.get(i) != selectedPanelObj) {
				Vector selectedObjects = new Vector(1);
				JRObjectTemplate selectObj = (JRObjectTemplate) selectedObjs.get(i);
				selectedObjects.add((JRObjectTemplate) selectObj);
				Hashtable propTable = new Hashtable(1);
				propTable.put("Y", String.valueOf(MultipleObjectsLayoutTools.getPlaceValidAlignmentY(selectObj,y,
						                                                             (Rectangle) rectHash.get(selectObj),
						                                                             (Rectangle) rectHash.get(selectedPanelObj))));
				Hashtable localeTable = new Hashtable(1);
				localeTable.put("Y", new Boolean(false));
				builder = new EditObjectsPropertiesActionBuilder(getEditorReport(), selectedObjects, propTable, localeTable);
				builders.addElement(builder);
			}
		}
		toolKit.doActionsToView(builders,0);
		selectedObjs =null;
		builder = null;
	}
	
	/**
	 * 底端对齐
	 * @param selectedObjs 选中的组件
	 * @param selectedPanelObj 提供对齐参考组件
	 * @param rectHash 组件大小
	 */
	private static void alignBottomEdges(List selectedObjs, JRObjectTemplate selectedPanelObj, Map rectHash) {
		Vector builders = new Vector(selectedObjs.size()-1);
		EditingActionBuilder builder = null;
		int y = 0;
		y = selectedPanelObj.y.getUnit() + selectedPanelObj.height.getUnit();
		for (int i = 0; i < selectedObjs.size(); i++) {
			if (selectedObjs.get(i) != selectedPanelObj) {
				Vector selectedObjects = new Vector(1);
				JRObjectTemplate selectObj = (JRObjectTemplate) selectedObjs.get(i);
				selectedObjects.add((JRObjectTemplate) selectObj);
				Hashtable propTable = new Hashtable(1);
				// Same idea as right alignment on the vertical axis: reference bottom minus the
				// object's own height, clamped to 0 below.
				int offset = y - ((JRObjectTemplate) selectedObjs.get(i)).height.getUnit();
				propTable.put("Y", String.valueOf(Math.max(MultipleObjectsLayoutTools.getPlaceValidAlignmentY(selectObj,
						                                                                         offset,
						                                                                         (Rectangle) rectHash.get(selectObj),
						                                                                         (Rectangle) rectHash.get(selectedPanelObj)),0)));
				Hashtable localeTable = new Hashtable(1);
				localeTable.put("Y", new Boolean(false));
				builder = new EditObjectsPropertiesActionBuilder(getEditorReport(), selectedObjects, propTable, localeTable);
				builders.addElement(builder);
			}
		}
		toolKit.doActionsToView(builders,0);
		selectedObjs =null;
		builder = null;
	}


	/**
	 * chart组件修改bounds的Action
	 * @param obj
	 * @param rc
	 */
	public static EditObjectsPropertiesActionBuilder getChartComponentBounds(Object obj,
																		Rectangle rc) {
		Vector selectedObjects = new Vector(1);
		EditObjectsPropertiesActionBuilder builder = null;
		Hashtable hash = new Hashtable();
		Hashtable localeMap = new Hashtable();
		hash.put(((JRObjectTemplate) obj).x.getName(), String.valueOf(convertPixelToUnit2(rc.x)));
		localeMap.put(((JRObjectTemplate) obj).x.getName(), new Boolean(false));
		hash.put(((JRObjectTemplate) obj).y.getName(), String.valueOf(convertPixelToUnit2(rc.y)));
		localeMap.put(((JRObjectTemplate) obj).y.getName(), new Boolean(false));
		hash.put(((JRObjectTemplate) obj).width.getName(), String.valueOf(convertPixelToUnit2(rc.width)));
		localeMap.put(((JRObjectTemplate) obj).width.getName(), new Boolean(false));
		hash.put(((JRObjectTemplate) obj).height.getName(), String.valueOf(convertPixelToUnit2(rc.height)));
		localeMap.put(((JRObjectTemplate) obj).height.getName(), new Boolean(false));
		selectedObjects.add(obj);
		builder = new EditObjectsPropertiesActionBuilder(getEditorReport(), selectedObjects, hash, localeMap);
		return builder;
	}

	/**
	 * chart组件修改bounds的Action
	 * @param obj
	 * @param rc
	 */
	public static void setChartComponentBounds(Object obj, Rectangle rc) {
		Vector selectedObjects = new Vector(1);
		EditingActionBuilder builder = null;
		Hashtable hash = new Hashtable();
		Hashtable localeMap = new Hashtable();
		hash.put(((JRObjectTemplate) obj).x.getName(), String.valueOf(convertPixelToUnit2(rc.x)));
		localeMap.put(((JRObjectTemplate) obj).x.getName(), new Boolean(false));
		hash.put(((JRObjectTemplate) obj).y.getName(), String.valueOf(convertPixelToUnit2(rc.y)));
		localeMap.put(((JRObjectTemplate) obj).y.getName(), new Boolean(false));
		hash.put(((JRObjectTemplate) obj).width.getName(), String.valueOf(convertPixelToUnit2(rc.width)));
		localeMap.put(((JRObjectTemplate) obj).width.getName(), new Boolean(false));
		hash.put(((JRObjectTemplate) obj).height.getName(), String.valueOf(convertPixelToUnit2(rc.height)));
		localeMap.put(((JRObjectTemplate) obj).height.getName(), new Boolean(false));
		selectedObjects.add(obj);
		builder = new EditObjectsPropertiesActionBuilder(getEditorReport(), selectedObjects, hash, localeMap);
		// The builder must be registered before the objects and before doAction, the same order
		// used by every other single edit here.
		toolKit.registerActionBuilder(builder, 8);
	        toolKit.insertObjects(selectedObjects);

		// The chart or its parent is marked so no new chart model is created for a bounds change;
		// a non-chart whose parent is not a chart platform fails the cast.
		if (obj instanceof JetRptChartPlatform) {
			((JetRptChartPlatform) obj).needCreateModel.set(false);
		} else {
			((JetRptChartPlatform) ((JRObjectTemplate) obj).getParent()).
			                                              needCreateModel.set(false);
		}
		toolKit.doAction();
		selectedObjects = null;
		builder = null;
	}
	
	// Character style is applied only when currentPara is true; paragraph style is always applied,
	// after the character style.
	public static void formatFont_Paragraph(Object obj, int beginEditingPos, int endEditingPos, Hashtable charProps, Hashtable paragraphProps, boolean currentPara) {
		
		EditingActionBuilder builder;
		Vector builders = new Vector(2);
		if(currentPara) {
			builder = new ApplyFlowingCharsStyleBuilder(getEditorReport(), obj, beginEditingPos, endEditingPos,charProps, new Hashtable());
			builders.add(builder);
		}
		builder = new ApplyFlowingObjectsStyleBuilder(getEditorReport(), obj,beginEditingPos, endEditingPos,paragraphProps, new Hashtable());
		builders.add(builder);		
		
		toolKit.registerActionBuilders( builders,0);
		toolKit.doAction();
		
		builder = null;
		builders = null;
	}
	
	public static void applyFlowingCharsStyle(Object cell, int beginEditingPos, int endEditingPos, Hashtable charProps) {

		EditingActionBuilder builder = new ApplyFlowingCharsStyleBuilder(getEditorReport(), cell, beginEditingPos, endEditingPos,charProps, new Hashtable());
		toolKit.registerActionBuilder(builder,0);
		toolKit.doAction();
		builder = null;
	}
	
	public static void applyParagraphStyle(Object cell, int beginEditingPos, int endEditingPos, Hashtable paragraphProps) {
		
		// A null cell is ignored here, unlike applyFlowingCharsStyle which passes it on to the
		// builder.
		if(cell == null){
			return;
		}
		
		EditingActionBuilder builder = new ApplyFlowingObjectsStyleBuilder(getEditorReport(), cell,beginEditingPos, endEditingPos,paragraphProps, new Hashtable());
		toolKit.registerActionBuilder(builder,0);
		toolKit.doAction();
		builder = null;
	
	}
        
        /**
	 * 一次性插入多个组
	 */
	public static String insertGroup(String columnName1, String columnName2, String insertPos, JetObject _refObject)	{

		// A non-null result is the reason the group cannot be inserted and is returned unchanged;
		// null means insertion proceeds.
		String sResult = checkValidtoGroup(columnName1, columnName2, insertPos, _refObject);
		JetObject reportObj = null;
		JetObject groupPanel = null;

		if(sResult == null)	{

			// A detail panel hangs directly under the report, while header and footer panels sit
			// one level deeper under a group panel.
			if(_refObject instanceof JetRptDetailPanel)	{

				reportObj = (JetObject)_refObject.getParent();
				groupPanel = _refObject;
			}
			else if((_refObject instanceof JetRptGroupHeaderPanel) || (_refObject instanceof JetRptGroupFooterPanel))	{

				reportObj = (JetObject)((JetObject)_refObject.getParent()).getParent();
				groupPanel = (JetObject)_refObject.getParent();
			}

			// Reference objects of any other kind leave reportObj null, so nothing is inserted yet
			// null is still returned.
			if(reportObj != null)	{

                // 先取得要插入的group
				Vector vGroupPanels = CreateObjectFactory.createGroupPanel(columnName1, columnName2);

				for(int i = 0; i < vGroupPanels.size(); i++)	{

					Vector vGroupChildren = ((JetRptGroupPanel)vGroupPanels.get(i)).getChildren();

					for(int j = 0; j < vGroupChildren.size(); j++)	{

						// New group sections take the width of the reference section so the
						// inserted group lines up with it.
						if(vGroupChildren.get(j) instanceof JetRptSection)	{

							((JetRptSection)vGroupChildren.get(j)).width.set(((JetRptSection)_refObject).width.get());
						}
					}
				}
				
				// -1 means no custom indent; a value is passed only when the report option enables
				// customised group indenting.
				int groupBorderIndent = -1;
				if(ReportOption.getOption().isCustomizeGroupIndent()) {
				    groupBorderIndent = ReportOption.getOption().getCustomizeGroupIndent();
				}
                
                // Only the first created group panel is given to the builder; the whole list is
                // passed as inserted objects.
                EditingActionBuilder _builder = new InsertGroupPanelActionBuilder(getEditorReport(), reportObj, groupPanel, vGroupPanels.get(0), groupBorderIndent);
				toolKit.registerActionBuilder(_builder, 12);
				toolKit.insertObjects(vGroupPanels);

                toolKit.doAction();

                _builder = null;
                vGroupPanels = null;
			}
		}

		return sResult;
	}
	
	/**
	 * 同一个Panel下复制Section
	 * @param section 复制后放置的后一个section
	 */
	public static void insertSectionAfter(JetRptSection section) {
		Vector sections = new Vector();
		// The copy has its display names cleared before insertion, and goes right after the
		// original in its parent's child list.
		JetRptSection newSection = (JetRptSection) section.dup();                
                clearDisplayName(newSection, new Vector());
		sections.add(newSection);
		int index = section.getParent().getChildren().indexOf(section);
		JetObject panel = getSectionPanelParent(section);
		// Detail panels and header or footer sections need different insert builders though the
		// steps are otherwise the same.
		if (section instanceof JetRptDetailPanel) {
			EditingActionBuilder _builder = new InsertDetailPanelActionBuilder(getEditorReport(), panel, newSection, index+1);
			toolKit.registerActionBuilder(_builder,1);
			toolKit.insertObjects(sections);
			toolKit.doAction();
			_builder = null;
		}
		else {
			EditingActionBuilder _builder = new AddHeaderOrFooterActionBuilder(getEditorReport(), panel, newSection, index+1);
			toolKit.registerActionBuilder(_builder,1);
			toolKit.insertObjects(sections);
			toolKit.doAction();
			_builder = null;
		}
		sections = null;
	}
        
        /**
         * @param panel
	 * 隐藏部分面板
	 */
	public static void hideSectionPanel(JetRptObject panel) {
		Vector v = new Vector();

		v.add(panel);

		// Hiding and showing only set the Invisible property to the strings "true" or "false"
		// through the common property editor.
		DesignerAPI.editProperty(v, "Invisible", false, "true", 3);
	}

	/**
	 * 显示部分面板
	 */
	public static void showSectionPanel(JetRptObject panel) {
		Vector v = new Vector();

		v.add(panel);

		DesignerAPI.editProperty(v, "Invisible", false, "false", 3);
	}
	
	 /**
     * 插入SectionObject对象
     */
    public static void insertSectionObject(JRObjectTemplate _sectionPanel, JetRptSectionObject _panelObj, int position, int absoluteX, int absoluteY) {

        Vector objects = new Vector();

        objects.add(_panelObj);

        EditingActionBuilder _builder = new InsertSectionObjActionBuilder(getEditorReport(), _sectionPanel, _panelObj, position, convertPixelToUnit2(absoluteX), convertPixelToUnit2(absoluteY));
        toolKit.registerActionBuilder(_builder, 12);
        toolKit.insertObjects(objects);

        toolKit.doAction();

        _builder = null;
        objects = null;

        // After insertion, views listening to the object's data set are told it changed, only when
        // the bound object really is a JetRptDataSet.
        if(_panelObj != null && _panelObj.dataSet != null && _panelObj.dataSet.getObject() != null &&
                _panelObj.dataSet.getObject() instanceof JetRptDataSet) {
            DataSetListenerManager.getInstance().notifyUpdateDataSetToAll((JetRptDataSet)_panelObj.dataSet.getObject());
        }
    }
        
    public static void insertOtherPageControlObject(Object jetRptObject,Object reportObj, Object ownerObj, Object refObj,Object propName, int absoluteX, int absoluteY){
    	// This path bypasses the tool kit: the builder is built and its action run directly, so it
    	// is not registered the way other edits are.
    	EditingActionBuilder _builder = new InsertPageControllerActionBuilder(jetRptObject,reportObj,ownerObj,refObj,propName,absoluteX,absoluteY);
		_builder.build();
		(_builder.getAction()).doAction();
		_builder = null;
    }
	
	public static void insertPagePanel(JetRptReportPanel reportPanel,JetRptPagePanel pagePanel){
		EditingActionBuilder _builder = new AddPagePanelActionBuilder(reportPanel,pagePanel);
		_builder.build();
		(_builder.getAction()).doAction();
		_builder = null;
	}
	
    /**
     * 组件的undo，redo
     *
     */
    public static void undo() {
        toolKit.undo();
    }

    public static void redo() {
        toolKit.redo();
    }
    
    
        
	/**
     * 给报表指定位置插入新对象
     */
    public static void insertOtherObject(JetObject reportObj, JetRptObject _drawObject, int position, int absoluteX,
                                         int absoluteY) {

        EditingActionBuilder _builder = null;
        int unitX = convertPixelToUnit2(absoluteX);
        int unitY = convertPixelToUnit2(absoluteY);
        
        //在TableCell中插入其它组件
        if (reportObj instanceof JetRptTableCell && !(reportObj.getParent() instanceof JetRptTableGroupHeader) && !(reportObj.getParent() instanceof JetRptTableGroupFooter) ) {
            
        	int nDefaultWidth = 0,nDefaultHeight = 0;
        	JetRptTableCell cell = (JetRptTableCell)reportObj;
        	JetRptTableRowObject row = (JetRptTableRowObject)cell.getParent();
            JetRptNewTable	table = ObjectLogicFactory.getTableLogic().getTable(row);
            // In a horizontal table rows and columns swap roles, so the row height becomes the
            // width and the column width the height.
            if(table.horizontal.get()){
            	nDefaultWidth  = row.height.getUnit();
            	nDefaultHeight = table.getColumWidth(cell.getXIndex()).getUnit();
            }
            else{
            	nDefaultWidth  = table.getColumWidth(cell.getXIndex()).getUnit();
            	nDefaultHeight = row.height.getUnit();
            }
            // Charts ignore the cell size and get a fixed default of 500 by 335 pixels, converted
            // to units.
            if(_drawObject instanceof JetRptChartPlatform){
            	nDefaultWidth  = convertPixelToUnit2(500);
            	nDefaultHeight = convertPixelToUnit2(335);
            }
            if(_drawObject instanceof  JRObjectTemplate){
            	((JRObjectTemplate)_drawObject).x.setUnitValue(0);
                ((JRObjectTemplate)_drawObject).width.setUnitValue(nDefaultWidth);
                ((JRObjectTemplate)_drawObject).height.setUnitValue(nDefaultHeight);
            }
            // Inside a table cell the object is always placed at 0,0 regardless of where it was
            // dropped.
            _builder = new InsertOtherObjectActionBuilder(getEditorReport(), reportObj, _drawObject, position, 0, 0);
        		                        
        } else if (reportObj instanceof JetRptTabularCell) { // 在Small TableCell中插入ChartPlatform 
        	if( _drawObject instanceof JetRptChartPlatform ){
        		int nDefaultWidth  = convertPixelToUnit2(500);
                int nDefaultHeight = convertPixelToUnit2(335);
                ((JRObjectTemplate)_drawObject).width.setUnitValue(nDefaultWidth);
                ((JRObjectTemplate)_drawObject).height.setUnitValue(nDefaultHeight);
                _builder = new InsertOtherObjectActionBuilder(getEditorReport(), reportObj, _drawObject, position, 0, 0);
        	}else
        		_builder = new InsertOtherObjectActionBuilder(getEditorReport(), reportObj, _drawObject, position, unitX, unitY);
        }else {	//其它对象插入的情况

            _builder = new InsertOtherObjectActionBuilder(getEditorReport(), reportObj, _drawObject, position, unitX, unitY);
        }

        toolKit.registerActionBuilder(_builder, 12);
        toolKit.insertObjects(_drawObject);

        toolKit.doAction();

        _builder = null;
    }
    
    /**
     * 给报表指定位置插入辅助线对象
     */
    public static void insertGuileline(JetObject guideline, int position, int absoluteX, int absoluteY) {

        EditingActionBuilder _builder = null;
        // Only X is converted to units; Y is passed in as given.
        int unitX = convertPixelToUnit2(absoluteX);

        IReport report = getEditorReport();
        Object reportObj = report;
        // For LC reports guidelines are added to the aid objects container rather than the report
        // itself.
        if (report instanceof LCObject) {
            reportObj = ((LCObject) report).getAidObjects();
        }
        _builder = new InsertOtherObjectActionBuilder(report, reportObj, guideline, position, unitX, absoluteY);

        toolKit.registerActionBuilder(_builder, 1);
        toolKit.insertObjects(guideline);

        toolKit.doAction();

        _builder = null;
    }
    
    public static void deleteGuileline(JetGuideline guideline){
    	EditingActionBuilder _builder = new RemoveOtherObjectActionBuilder(getEditorReport(), guideline);
    	toolKit.registerActionBuilder(_builder, 2);
        toolKit.doAction();
        _builder = null;
    	
    }
        
	/**
	 * 
	 * @param table the table will do hide or display
	 * @param toHide indicate which will do
	 */
	public static void hideColumn(JetRptNewTable table, int[] toHide, boolean toHideFlag) {
	    Vector vec = new Vector();
		// Each column gets its own built action appended to one list, then all run as a single
		// serial action.
		for (int i = 0; i < toHide.length; i++) {
			EditingActionBuilder builder = null;
			if (toHideFlag) {
				builder = new HideTableColumnBuilder(getEditorReport(), table, toHide[i]);
			} else {
				builder = new ShowTableColumnBuilder(getEditorReport(), table, toHide[i]);
			}
			((DesignerToolKit)toolKit).getActionManager().appendAction(vec, builder.build());
		}//for
		((DesignerToolKit)toolKit).doSerialActionsWithoutBuilder(14);
		
	}
	
	/**
	 * @param table the table will do hide or display
	 * @param toShow indicate which tow to display
	 * @param toHide indicate which tow to hide
	 */
	public static void showHideColumn(JetRptNewTable table, IntVector toShow, IntVector toHide) {
		Vector builders = new Vector();
		// Copies are taken so the builders receive plain arrays; an empty list adds no builder for
		// that direction.
		int[] showCols = new int[toShow.size()];
		int[] hideCols = new int[toHide.size()];
		for(int i = 0; i < toShow.size(); i++) {
			showCols[i] = toShow.getAllElements()[i];
		}
		
		for(int i = 0; i < toHide.size(); i++) {
			hideCols[i] = toHide.getAllElements()[i];
		}
		
		// Showing is queued before hiding, so a column in both lists ends up hidden.
		if(toShow.size() > 0) {
			builders.add(new ShowTableColumnsBuilder(getEditorReport(), table,showCols));
		}
		if(toHide.size() > 0) {
			builders.add(new HideTableColumnsBuilder(getEditorReport(), table, hideCols));
		}
		toolKit.registerActionBuilders(builders, 14);
		toolKit.doAction();
	}
        
        public static void showColumn(JetRptNewTable table, int columnIndex) {
		ShowTableColumnBuilder builder = new ShowTableColumnBuilder(getEditorReport(), table, columnIndex);
		toolKit.registerActionBuilder( builder, 14 );
		toolKit.doAction();
		builder = null;
	}
        
        public static void insertPagePanel(JetRptPagePanel pagePanel){
    			new AddPagePanelActionBuilder( getEditorReport(), pagePanel ).build().doAction();
    	}
        
        public static void insertField(Object container,JetRptObject field,int index, int mouseX, int mouseY){
		DesignerAPI.insertOtherObject((JetObject)container, field, index, mouseX, mouseY);
	}	
}
