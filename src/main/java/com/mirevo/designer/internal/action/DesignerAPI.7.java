package com.mirevo.designer.internal.action;

import chart.ChartDefinition;
import chart.properties.ChartPropertiesable;
import com.mirevo.designer.convert.IMiddleStatusManager;
import com.mirevo.designer.convert.ReportsetsMiddleStatusManager;
import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.convert.tools.DesignerWrapAPI;
import com.mirevo.designer.internal.action.reference.ChartLegendPlacementBuilder;
import com.mirevo.designer.internal.action.viewcontrols.DesignerToolKit;
import com.mirevo.designer.jec.ecomponents.ETableCell;
import com.mirevo.designer.ui.style.IStyle;
import com.mirevo.designer.util.JDesgResource;
import com.mirevo.dom.css.JCSSStyleSheet;
import com.mirevo.util.JWLog;

import guitools.api.DesignerResource;
import guitools.swing.component.border.BorderLineInfo;
import guitools.swing.toolkit.ColorManager;

import java.awt.Color;
import java.io.File;
import java.sql.Types;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import jet.connect.DbColDesc;
import jet.controls.JetObject;
import jet.css.JCSSException;
import jet.dataengine.api.expression.ConditionException;
import jet.dataengine.api.expression.IExpression;
import jet.ireport.IReport;
import jet.lc.LCBody;
import jet.lc.LCConfiguration;
import jet.lc.LCContent;
import jet.report.JetRptDataContainer;
import jet.report.JetRptMap;
import jet.report.JetRptPagePanel;
import jet.report.JetRptSection;
import jet.report.chart.JetRptChartPlatform;
import jet.report.gmap.JetRptGMap;
import jet.reportLogic.builder.ActionBuilder;
import jet.reportLogic.builder.AddHeaderOrFooterActionBuilder;
import jet.reportLogic.builder.ApplyCSSStyleActionBuilder;
import jet.reportLogic.builder.EditObjectsPropertiesActionBuilder;
import jet.reportLogic.builder.EditPropertyActionBuilder;
import jet.reportLogic.builder.FormatChartObjectBuilder;
import jet.reportLogic.builder.FormatDataContainerLinkActionBuilder;
import jet.reportLogic.builder.FormatSubReportActionBuilder;
import jet.reportLogic.builder.InsertOtherObjectActionBuilder;
import jet.reportLogic.builder.RemoveOtherObjectActionBuilder;
import jet.reportLogic.builder.SetDataContainerFilterActionBuilder;
import jet.reportLogic.objectInfo.DisplayFieldInfo;
import jet.reportLogic.objectInfo.GroupInfo;
import jet.reportLogic.objectInfo.StyleInfo;
import jet.reportLogic.objectInfo.TransferChartObjectInfo;
import jet.reportset.DataSet;
import jet.reportset.JetRptDataSet;
import jet.universe.JetUParameter;
import jet.universe.JetUQueryField;

public class DesignerAPI {
    
    static ToolKit toolKit=null;
  
    
    public static final Integer SOLID     =  new Integer (1);

    public static final Integer DASHED    =  new Integer (2);
    
    public static final Integer DOTTED    =  new Integer (3);
    
    public static final Integer DASHDOT   =  new Integer (4);
    
    public static final Integer DOUBLE    =  new Integer (5); 
    
    public static final Integer NONE      =  new Integer (0);
  
    
    /**
     * Runs the subreport format action in the editor report through the toolkit, registered under
     * action code 15.
     */
    public static void formatSubReport(Object rpt, String repFile, String parameters, String desgStatusFile,String treeStatusFile , List treeDataSetList, List graphDataSetList, List destList) {
        FormatSubReportActionBuilder actionBuilder = null;
        actionBuilder = new FormatSubReportActionBuilder(
              getEditorReport(), rpt, repFile, parameters
              , desgStatusFile,treeStatusFile, treeDataSetList, graphDataSetList, destList);
        toolKit.registerActionBuilder(actionBuilder, 15);
        toolKit.doAction();
        actionBuilder = null;
    }
    /**
     * Clears the match data kept for the current root object.
     */
    public static void  clearMatchData (){
         // Does nothing when no status manager exists for the current root object.
         IMiddleStatusManager middleStatusManager =  ReportsetsMiddleStatusManager.getManager().getMiddleStatusManager(DataInfo.getCurRootObject());
         if(middleStatusManager!=null) middleStatusManager.clearMatchData();
    }
    
    public static void formatDataContainerLink(JetRptDataContainer sourceContainer, Vector sourceFields, Vector destContainers, Vector destFields){
        
        FormatDataContainerLinkActionBuilder actionBuilder = null;
        actionBuilder = new FormatDataContainerLinkActionBuilder(getEditorReport(), sourceContainer, sourceFields, destContainers, destFields);
        toolKit.registerActionBuilder(actionBuilder, 16);
        toolKit.doAction();
        actionBuilder = null;
    }
    
    
    public static void formatMap(JetObject destObj, JetRptMap sourceMap, JetRptMap desMap){
        
        // The source map is removed first and the new map is then inserted at the source's old
        // child index, so the new map takes its place. Both builders run as one registered batch.
        Vector actionBuilderList = new Vector();
        ActionBuilder actionBuilder = null;
        
        // A null report is passed to both builders here, unlike insertMap, which passes the editor
        // report.
        actionBuilder = new RemoveOtherObjectActionBuilder( null, sourceMap);
        actionBuilderList.add(actionBuilder);
        
        actionBuilder = new InsertOtherObjectActionBuilder(
            null, destObj, desMap, sourceMap.getIndexInChildren(), 0, 0);
        
        actionBuilderList.add(actionBuilder);
        
        toolKit.registerActionBuilders(actionBuilderList, 14);
        // Match data is cleared after the builders are registered and before they run, as in the
        // other chart and map format paths.
        clearMatchData();
        toolKit.doAction();
        actionBuilderList = null;
        actionBuilder = null;
        desMap = null;
    }

    
    public static void insertMap(JetObject rpt, JetRptMap map, int x, int y, int deniedEvents) {
        InsertOtherObjectActionBuilder actionBuilder = null;
        actionBuilder = new InsertOtherObjectActionBuilder(
            getEditorReport(), rpt, map, deniedEvents, convertPixelToUnit2(x), convertPixelToUnit2(y));
        toolKit.registerActionBuilder(actionBuilder, 14);
        toolKit.doAction();
        actionBuilder = null;
	}
    
    public static void insertGoogleMap(JetObject rpt, JetRptGMap map, int x, int y, int deniedEvents) {
        InsertOtherObjectActionBuilder actionBuilder = null;
        
        actionBuilder = new InsertOtherObjectActionBuilder(
            getEditorReport(), rpt, map, deniedEvents, convertPixelToUnit2(x), convertPixelToUnit2(y));
        toolKit.registerActionBuilder(actionBuilder, 14);
        toolKit.doAction();
        actionBuilder = null;
    }
    
    public static void insertDHTMLViewNode(Object NeedChange, JetObject NewNode) {
        InsertOtherObjectActionBuilder pNodeBuilder = null;
        IReport report = getEditorReport();
        
        // The editor report is used only when the target is not a JetObject or its root is an
        // IReport. A target in a tree without a report root gets a null report.
        if(NeedChange instanceof JetObject && (JetObject.getRoot((JetObject)NeedChange) == null || !(JetObject.getRoot((JetObject)NeedChange) instanceof IReport)))
            report = null;
        
        pNodeBuilder = new InsertOtherObjectActionBuilder(report
                , NeedChange, NewNode , -1  , -1 , -1);
        
        // Built and run directly rather than registered with the toolkit.
        pNodeBuilder.build();
        pNodeBuilder.getAction().doAction();
        pNodeBuilder = null;
    }
    public static void removeDHTMLViewNode(Object node ){
        
        RemoveOtherObjectActionBuilder actionBuilder = null;
        
        // A null or non-JetObject node is ignored.
        if (node == null || !(node instanceof JetObject)) return;
        
        JetObject parent = (JetObject)(((JetObject)node).getParent());
        // Walks up the ancestors. Only a node that sits under a JetRptDataSet is removed with the
        // editor report. If the loop ends without finding one, parent is null and the node is
        // removed with a null report below.
        while(parent != null){
            if(parent instanceof JetRptDataSet){
                actionBuilder = new RemoveOtherObjectActionBuilder(getEditorReport(), node);
                actionBuilder.build();
                actionBuilder.getAction().doAction();
                actionBuilder = null;
                break;
            }else{
                parent = (JetObject)parent.getParent();
            }
        }
        
        if(parent == null){
            actionBuilder = new RemoveOtherObjectActionBuilder( null, node);
            actionBuilder.build();
            actionBuilder.getAction().doAction();
            actionBuilder = null;
        }
    }
    
    /**
     * Creates the chart format builder and marks whether the chart model has to be created again.
     * 
     * @param BaseJChart
     * @param graph
     * @param group
     * @param definition
     * @param styleus
     * @param categoryGpInfo
     * @param seriesGpInfo
     * @param tableColumnGpInfo
     * @param tableRowGpInfo
     */
    public static FormatChartObjectBuilder getFormatChartObjectBuilder(Object BaseJChart, 
                                            Object graph, 
                                            Object group,
                                            ChartDefinition definition,
                                            ChartDefinition styleus,
                                            GroupInfo categoryGpInfo, 
                                            GroupInfo seriesGpInfo, 
                                            GroupInfo tableColumnGpInfo, 
                                            GroupInfo tableRowGpInfo) {
        
         // Builds the action only; it is not registered or run here. The needCreateModel flag set
         // below stays set, so the caller has to reset it after the action runs.
         FormatChartObjectBuilder actionBuilder = null;
         actionBuilder = 
                new FormatChartObjectBuilder(getEditorReport(), BaseJChart, 
                                                  graph, group, definition, styleus,
                                                  categoryGpInfo, seriesGpInfo, tableColumnGpInfo, tableRowGpInfo);
         JetRptChartPlatform lightweightChartNode = null;
        // BaseJChart is either the chart platform itself or a child whose parent is the platform.
        // Anything else fails the cast. definitionChanged is called only in the first case.
        if (BaseJChart instanceof JetRptChartPlatform) {
            ((JetRptChartPlatform) BaseJChart).getPaper().definitionChanged();
            lightweightChartNode = (JetRptChartPlatform) BaseJChart;
        }
        else
            lightweightChartNode = ((JetRptChartPlatform) ((JetObject) BaseJChart).getParent()); 
        
        // The model is marked for rebuild only when a style definition is given.
        if (styleus != null) {
             lightweightChartNode.needCreateModel.set( true );
        } else {
             lightweightChartNode.needCreateModel.set( false);
        }
        
        return actionBuilder;
    }
    /**
     * Formats a chart, running the given action builders before the chart format action.
     * 
     * @param BaseJChart
     * @param graph
     * @param group
     * @param definition
     * @param styleus
     * @param richcolumnnDefinition
     * @param tableColumnGpInfo
     * @param columnGpInfo
     * @param rowGpInfo
     * @param actionBuilders
     */
	public static void formatChart(Object BaseJChart, Object graph,Object group,
			ChartDefinition definition, ChartDefinition styleus, GroupInfo richcolumnnDefinition,
			GroupInfo tableColumnGpInfo, GroupInfo columnGpInfo,
			GroupInfo rowGpInfo, Vector actionBuilders) {

        FormatChartObjectBuilder actionBuilder = null;
		actionBuilder = new FormatChartObjectBuilder(getEditorReport(),
				BaseJChart, graph, group, definition, styleus,
				richcolumnnDefinition, tableColumnGpInfo, columnGpInfo, rowGpInfo);
		
		 JetRptChartPlatform lightweightChartNode1 = null;
	        if (BaseJChart instanceof JetRptChartPlatform) {
	            ((JetRptChartPlatform) BaseJChart).getPaper().definitionChanged();
	            lightweightChartNode1 = (JetRptChartPlatform) BaseJChart;
	        }
	        else
	            lightweightChartNode1 = ((JetRptChartPlatform) ((JetObject) BaseJChart).getParent()); 
	        
			// Order matters: each of the caller's builders is appended before the chart format
			// builder, so they run first in one serial action.
			Vector actionsVector = new Vector();
	        if (styleus != null) {
	        	lightweightChartNode1.needCreateModel.set( true );
	        } else {
	        	lightweightChartNode1.needCreateModel.set(false);
	        }
	        
	     	for(int i = 0; i < actionBuilders.size(); i++){
	     		((DesignerToolKit) toolKit).getActionManager().appendAction(actionsVector,
						((ActionBuilder) actionBuilders.get(i)).build());
	     	}
	        
			((DesignerToolKit) toolKit).getActionManager().appendAction(
					actionsVector, actionBuilder.build());
	        
	        // Runs the collected actions as code 17. The chart is then handed to insertObjects,
	        // and the rebuild flag is cleared so later edits do not rebuild the model again.
	        clearMatchData();
	        ((DesignerToolKit) toolKit).doSerialActionsWithoutBuilder(17);     
	        toolKit.insertObjects( (JetObject)BaseJChart);
	        lightweightChartNode1.needCreateModel.set(false);

	}
    /**
     * Formats a chart after its category axis is set and, if asked, applies the legend placement again.
     * 
     * @param BaseJChart
     * @param graph
     * @param group
     * @param needInsertNewConstraint whether the legend placement is applied again
     * @param lightweightChartNode
	 */
    public static void formatChartWhenSetCategoryAxis(Object BaseJChart, Object graph,Object group,
            boolean needInsertNewConstraint, JetRptChartPlatform lightweightChartNode) {
    	

        FormatChartObjectBuilder actionBuilder = null;
        actionBuilder = 
                new FormatChartObjectBuilder(getEditorReport(), BaseJChart, 
                        graph, group, null, null ,null,null,null,null);
        
        JetRptChartPlatform lightweightChartNode1 = null;
       if (BaseJChart instanceof JetRptChartPlatform) {
           ((JetRptChartPlatform) BaseJChart).getPaper().definitionChanged();
           lightweightChartNode1 = (JetRptChartPlatform) BaseJChart;
       }
       else
           lightweightChartNode1 = ((JetRptChartPlatform) ((JetObject) BaseJChart).getParent()); 
        
        lightweightChartNode1.needCreateModel.set( false);

        Vector actionsVector = new Vector();
        
        ((DesignerToolKit)toolKit).getActionManager().appendAction(actionsVector,actionBuilder.build());
        
        // The current legend placement is read as an integer, turned back into its property string
        // and applied again after the format action. The property value must parse as an int.
        if (needInsertNewConstraint) {
            int placement = Integer.parseInt(lightweightChartNode1.getLegend().getProperty("Placement").getValue().toString());
            Vector actions2 = new ChartLegendPlacementBuilder(
                    lightweightChartNode1.getLegend(), "Placement", DesignerWrapAPI.convertIntToStringForPropertyLegendPlacement(placement)).builder();
            
            for(int i = 0; i < actions2.size(); i++){
               
                 ((DesignerToolKit)toolKit).getActionManager().appendAction(actionsVector,
                             ((ActionBuilder)actions2.get(i)).build());
            }
            
        }
        clearMatchData();
        ((DesignerToolKit) toolKit).doSerialActionsWithoutBuilder(17);

        toolKit.insertObjects( (JetObject)BaseJChart);
        lightweightChartNode1.needCreateModel.set(false);
    }  
	
   /**
     * 
     * @param BaseJChart
     * @param graph
     * @param group
     * @param definition
     * @param subtype
     * @param categoryGpInfo
     * @param seriesGpInfo
     * @param z1Value
     * @param rowGpInfo
     */
    public static void formatChart(Object BaseJChart, Object graph, Object group,
    		ChartDefinition definition, ChartDefinition subtype,
			GroupInfo categoryGpInfo, GroupInfo seriesGpInfo,
			GroupInfo z1Value, GroupInfo rowGpInfo) {

        FormatChartObjectBuilder actionBuilder = null;
		actionBuilder = new FormatChartObjectBuilder(getEditorReport(),
				BaseJChart, graph, group, definition, subtype,
				categoryGpInfo, seriesGpInfo, z1Value, rowGpInfo);
        // Unlike the other overloads, the builder is registered and insertObjects is called before
        // the rebuild flag is set. The flag only needs to be in place before doAction runs.
        toolKit.registerActionBuilder(actionBuilder, 17);
        toolKit.insertObjects( (JetObject)BaseJChart);
        
        JetRptChartPlatform lightweightChartNode = null;
       if (BaseJChart instanceof JetRptChartPlatform) {
           ((JetRptChartPlatform) BaseJChart).getPaper().definitionChanged();
           lightweightChartNode = (JetRptChartPlatform) BaseJChart;
       }
       else
           lightweightChartNode = ((JetRptChartPlatform) ((JetObject) BaseJChart).getParent()); 
       
       if (subtype != null) {
            lightweightChartNode.needCreateModel.set( true );
       } else {
            lightweightChartNode.needCreateModel.set(false);
       }
       toolKit.doAction();
       lightweightChartNode.needCreateModel.set(false);
        actionBuilder = null;
    }
    
    public static void formatChart( Vector v_oldTypes, Vector graphs, Vector v_series, Vector v_oldXConstraints,
            ChartDefinition definitions, ChartDefinition types, 
            GroupInfo z1Fields, GroupInfo zxFields, GroupInfo fields, 
            GroupInfo columnGpInfo, GroupInfo rowGpInfo, GroupInfo columnHeaderGpInfo, DisplayFieldInfo dfi,
            DataSet dataset, boolean isInheritedFromDefinition) {
        
        FormatChartObjectBuilder actionBuilder = null;
        ApplyCSSStyleActionBuilder csFormatActionBuilder = null;
        Vector actionBuilderList = new Vector();
        JetRptChartPlatform lightweightChartNode = null;
        Object obs = null;
        IStyle istyle = null;
        String stylePath = null;

        // v_oldTypes, graphs, v_series and v_oldXConstraints are parallel lists indexed together.
        // v_oldTypes gives the count, so the others must be at least as long.
        int size = v_oldTypes.size();
        for(int i = 0; i < size; i++){
            // A false flag means the entry is a chart to reformat. A true flag means v_series
            // holds an IStyle to apply as CSS to that object.
            if(!((Boolean)v_oldXConstraints.get(i)).booleanValue()){
                if(v_oldTypes.get(i)instanceof JetRptChartPlatform){
                    lightweightChartNode = ((JetRptChartPlatform)v_oldTypes.get(i));
                    ((JetRptChartPlatform) v_oldTypes.get(i)).getPaper().definitionChanged();
                    // Chart platforms are formatted from a TransferChartObjectInfo. Other chart
                    // objects use the positional constructor with their graph and series.
                    TransferChartObjectInfo chartObjectInfo = new TransferChartObjectInfo(types);
                    chartObjectInfo.setCategoryGpInfo(zxFields);
                    chartObjectInfo.setChartObjectProps((ChartPropertiesable)v_series.get(i));
                    chartObjectInfo.setSeriesGpInfo(columnGpInfo);
                    chartObjectInfo.setUsedDataset(dataset);
                    chartObjectInfo.setInheritDataSet(isInheritedFromDefinition);
                    chartObjectInfo.setTitleObjInfo(dfi);
                    actionBuilder = new FormatChartObjectBuilder(getEditorReport(), v_oldTypes.get(i), chartObjectInfo);
                    
                    ((JetRptChartPlatform) v_oldTypes.get(i)).needCreateModel.set( true );  
                }else{
                    actionBuilder = new FormatChartObjectBuilder(getEditorReport(),
                            v_oldTypes.get(i), graphs.get(i), v_series.get(i), null, null , z1Fields, zxFields, fields, columnGpInfo);
                }
                actionBuilderList.add(actionBuilder);  
                
            }else{
                istyle = (IStyle)v_series.get(i);
                stylePath = DesignerResource.stylePath + istyle.toString();
                // Style type 0 maps to "None*.css" and type 6 to "nullStyle*.css". These are the
                // names the three-argument applyCssStyle treats as not being files.
                if(istyle.getStyleType() == 0)
                    stylePath = "None*.css";
                if(istyle.getStyleType() == 6)
                    stylePath = "nullStyle*.css";
                
                obs = null;
                Vector pv_combined = new Vector();
                pv_combined.add(v_oldTypes.get(i));
                try {
                    csFormatActionBuilder = new ApplyCSSStyleActionBuilder(
                            getEditorReport(),
                            pv_combined,
                            stylePath,
                            false,
                            (istyle.getStyleType() == 1),
                            istyle.isReplaceCurStyle()
                        );
                    actionBuilderList.add(csFormatActionBuilder);      
                } catch (JCSSException e) {                    
                    if(JWLog.isError(2)) JWLog.error(2, e);
                }
            }
        }
              
        toolKit.registerActionBuilders(actionBuilderList, 17);
        clearMatchData();
        toolKit.doAction();
        if(null != lightweightChartNode){
            lightweightChartNode.needCreateModel.set(false);
        }
        
        v_oldTypes = null;
        v_oldXConstraints = null;
        actionBuilderList = null;
        actionBuilder = null;
    }
    
    /**
     * 
     * @param targetObjects
     * @param cssName
     * @param isDefaultFont
     * @param defaultFond
     * @param isReplaceStyle
     */
    public static String applyCssStyle(Vector targetObjects, String cssName, boolean isDefaultFont, boolean defaultFond, boolean isReplaceStyle){
        String strMsg = null;
        ApplyCSSStyleActionBuilder actionBuilder = null;
        
        // This branch runs only when isDefaultFont is false and defaultFond or isReplaceStyle is
        // true. Every other combination goes to the three-argument overload with isDefaultFont
        // passed as isClearInnerStyle.
        if (isDefaultFont == false && (defaultFond == true || isReplaceStyle == true)) {
            // The file check runs only when defaultFond is false. It is skipped when the name
            // contains a character of code 0 or the text "<Custom>".
            if (!isDefaultFont && !defaultFond
                    && cssName.indexOf(0) < 0
                    && cssName.indexOf("<Custom>") < 0) {
                // not a <Custom> style
                // we check file existence
                File file = new File(cssName);
                if (!file.exists()) {
                    // file not exists
                    strMsg = JDesgResource.getMessage("FILE_NOT_EXIST", (Object) cssName);
                    return strMsg; // Notify, and return
                }
            }
            // A null or empty target list means the whole editor report.
            if (targetObjects == null || targetObjects.size() == 0) 
            {
                targetObjects = new Vector(1);
                targetObjects.add(getEditorReport());
            }

            strMsg = null;
            try {
                actionBuilder = new ApplyCSSStyleActionBuilder(
                        getEditorReport(),
                        targetObjects,
                        cssName,
                        isDefaultFont,
                        defaultFond,
                        isReplaceStyle
                    );
            } catch (JCSSException e) {
                // A style sheet error is returned as the message instead of being thrown. Null
                // means the style was applied.
                return e.getMessage();
            }
            
            toolKit.registerActionBuilder(actionBuilder, 0);
            toolKit.doAction();
            actionBuilder = null;
            return null;
        } else {
            return applyCssStyle(targetObjects, cssName, isDefaultFont);
        }
    }
    
    /**
     * 
     * @param targetObjects
     * @param cssName
     * @param isClearInnerStyle
     */
    public static String applyCssStyle(Vector targetObjects, String cssName, boolean isClearInnerStyle) {
        String strMsg = null;
        ApplyCSSStyleActionBuilder actionBuilder = null;
        
        // The file check is skipped when inner styles are cleared, and for the two built-in names
        // None*.css and nullStyle*.css.
        if (!isClearInnerStyle) { // while not cancel internal style
            if (!cssName.equalsIgnoreCase("None*.css")
                && !cssName.equalsIgnoreCase("nullStyle*.css")) {
                    // while selected a external style
                    // we check file existence
                File file = new File(cssName);
                if (!file.exists()) {
                    // file not exists
                    strMsg = JDesgResource.getMessage("FILE_NOT_EXIST", (Object) cssName);
                    return strMsg; // Notify, and return
                }
            }
        }

        if (targetObjects == null || targetObjects.size() == 0) {
            targetObjects = new Vector(1);
            targetObjects.add(getEditorReport());
        }
        // Layout containers in the target list are swapped in place for their children before the
        // builder sees them.
        applyCssStyle(targetObjects);

        strMsg = null;
        try {
            actionBuilder = new ApplyCSSStyleActionBuilder(
                    getEditorReport(),
                    targetObjects,
                    cssName,
                    isClearInnerStyle);
        } catch (JCSSException e) {
            return e.getMessage();
        }
        toolKit.registerActionBuilder(actionBuilder, 0);
        toolKit.doAction();
        actionBuilder = null;
        return null;
    }
    // Replaces a layout body, configuration or content with the objects it holds
    private static void applyCssStyle(Vector targetObjects)
    {
        // Only the first element decides. If it is a body or configuration, the whole list is
        // replaced by that element's children. For content, the list is replaced by its body's
        // children. Any other elements in the list are dropped.
        if (targetObjects.get(0) instanceof LCBody || targetObjects.get(0) instanceof LCConfiguration)
        {
            JetObject rootObject = (JetObject) targetObjects.get(0);
            
            targetObjects.clear();          
            targetObjects.addAll(rootObject.getChildren()); 
        }
        else if (targetObjects.get(0) instanceof LCContent)
        {
            LCContent content = (LCContent) targetObjects.get(0);
           
            targetObjects.clear();          
            targetObjects.addAll(content.getBody().getChildren());
        }
    }
    
    /**
     *  
     * @param targetObjects
     * @param cssName
     * @param isClearInnerStyle
     * @param isDefault
     * @param isReplaceStyle
     * @param innerSheet
     * @return the error message, or null on success
     */
     public static String applyCssStyle(Vector targetObjects, String cssName, 
            boolean isClearInnerStyle, boolean isDefault, boolean isReplaceStyle, JCSSStyleSheet innerSheet) {
        
        if (targetObjects == null || targetObjects.size() == 0) 
        {
            targetObjects = new Vector(1);
            targetObjects.add(getEditorReport());
        }
        applyCssStyle(targetObjects);
        
        // Unlike the other overloads, no file existence check is made here. Errors surface only as
        // a JCSSException message.
        StyleInfo styleInfo = new StyleInfo(cssName, isClearInnerStyle);
        styleInfo.setStyleSheet(innerSheet);
        styleInfo.setInheritStyle(isDefault);
        styleInfo.setReplaceCurrentStyle(isReplaceStyle);
        try {
            ApplyCSSStyleActionBuilder actionBuilder = new ApplyCSSStyleActionBuilder(getEditorReport(), targetObjects, styleInfo);
            toolKit.registerActionBuilder(actionBuilder, 0);
            toolKit.doAction();
            actionBuilder = null;
        } catch (JCSSException e) {
            return e.getMessage();
        }
        return null;
    }
    
    public static void changeCell(Vector targetObjects, Hashtable borderr) {
        // borderr holds key "0" with a flag per side and key "1" with the matching BorderLineInfo.
        // Indexes 0 to 3 mean top, bottom, left and right, and both arrays must be at least that
        // long.
        boolean[]  booleans = (boolean[])borderr.get("0");
        BorderLineInfo[] properties = (BorderLineInfo[])borderr.get("1");
        Vector actionBuilderList = new Vector();
        ActionBuilder actionStyle = null;
        Vector validOjbects = new Vector();
        for (int i = 0; i < targetObjects.size(); i++) {
            // Each target must be an ETableCell. Its model object is what gets edited.
            validOjbects.add(((ETableCell) targetObjects.get(i)).getModelPeer().getModel());
        }
        int style = 0;
        Color lineColor = null;
        String lineFormuColor = null;
        String property = null;
        for (int i = 0; i < booleans.length; i++) {
            style = 0;
            // An unchecked side gets style 6, which maps to NONE and removes that line. The color
            // is still read from properties[i], so that entry must not be null.
            if (booleans[i] == false) {
                style = 6;
            } else {
                style = properties[i].getStyle();
            }
            lineColor = properties[i].getColor();
            lineFormuColor = properties[i].getFormuColor();
            property = null;
            if (i == 0) {
                property = "TopLine";
            }else if (i == 1) {
                property = "BottomLine";
            } else if (i == 2) {
                property = "LeftLine";
            } else if (i == 3) {
                property = "RightLine";
            }
            
            // Styles outside 1 to 6 leave sl null.
            Integer sl = null;
            if (style == 1) {
                sl = SOLID;
            } else if (style == 2) {
                sl = DASHED;
            } else if (style == 3) {
                sl = DOTTED;
            } else if (style == 4) {
                sl = DASHDOT;
            } else if (style == 5) {
                sl = DOUBLE;
            } else if (style == 6) {
                sl = NONE;
            }

            Hashtable nHashtable = new Hashtable(1);
            Hashtable fhashtable = new Hashtable(1);
            // A non-empty formula color wins over the plain color and is flagged true in
            // fhashtable. A null plain color falls back to black.
            if (lineFormuColor != null && !lineFormuColor.equals("")) {
                nHashtable.put("BorderColor", lineFormuColor);
                fhashtable.put("BorderColor", new Boolean(true));
            } else {
                nHashtable.put("BorderColor", ColorManager.mapColorToString(lineColor == null ? new Color(0, 0, 0): lineColor));
                fhashtable.put("BorderColor", new Boolean(false));
            }
            nHashtable.put(property, sl);
            fhashtable.put(property, new Boolean(false));
            // One property edit per side, so up to four builders run together through
            // doActionsToView.
            actionStyle = new EditObjectsPropertiesActionBuilder( getEditorReport(), validOjbects, nHashtable, fhashtable);
            actionBuilderList.addElement(actionStyle);
            actionStyle = null;
            
        }
        toolKit.doActionsToView(actionBuilderList, 0 );
        actionBuilderList = null;
    }
    
    public static void addPageHeaderOrFooter(JetRptPagePanel parent, JetRptSection section ) {
        AddHeaderOrFooterActionBuilder actionBuilder = null;

        // -1 is passed as the last argument to the builder. The action is run directly without
        // toolkit registration.
        actionBuilder = new AddHeaderOrFooterActionBuilder(getEditorReport(), parent, section, -1);
        actionBuilder.build();
        actionBuilder.getAction().doAction();
        actionBuilder = null;
    }
    
    public static void editObejctIExpression(JetRptDataContainer bodyPanel, IExpression iEX, boolean checkSO, boolean targetExist) {
        try {
            SetDataContainerFilterActionBuilder actionBuilder = null;
            actionBuilder = new SetDataContainerFilterActionBuilder(getEditorReport(), bodyPanel, iEX, checkSO, targetExist);
            toolKit.registerActionBuilder(actionBuilder, 50);
            toolKit.doAction();
            actionBuilder = null;
        } catch (ConditionException e) {
            if(JWLog.isError(2))JWLog.error(2, e);
        } catch (Exception e) {
            if(JWLog.isError(2))JWLog.error(2, e);
        }
    }
    
    public static void notifyDataSetWithCheck() {
        // Registers no builder under code 50 and then switches to view mode.
        toolKit.registerActionBuilder(null, 50);
        toolKit.modeToview();
    }
    /**
     * 
     * @param targetDataContainer
     * @param dataSet
     */
    public static void bindDataSet(JetRptDataContainer targetDataContainer, JetRptDataSet dataSet) {
        Hashtable nHashtable = null;
        Hashtable fHashtable = null;
        EditPropertyActionBuilder actionBuilder = null;

        nHashtable = new Hashtable(2);
        fHashtable = new Hashtable(2);
        // Inheritance is turned off so the explicit dataset takes effect. A false flag marks each
        // value as a plain value.
        nHashtable.put("dataInherit", new Boolean(false));
        fHashtable.put("dataInherit", new Boolean(false));
        nHashtable.put("dataSet", dataSet);
        fHashtable.put("dataSet", new Boolean(false));
        
        actionBuilder = new EditPropertyActionBuilder(getEditorReport(), targetDataContainer, nHashtable, fHashtable);
        
        toolKit.registerActionBuilder(actionBuilder, 11);
        toolKit.doAction();
        
        nHashtable = null;
        fHashtable = null;
        actionBuilder = null;
    }
    
    /**
     * 
     * @param targetDataContainer
     */
    public static void unBindDataSet(JetRptDataContainer targetDataContainer) {
        Hashtable nHashtable = null;
        Hashtable fHashtable = null;
        EditPropertyActionBuilder actionBuilder = null;

        nHashtable = new Hashtable(2);
        fHashtable = new Hashtable(2);
        nHashtable.put("dataInherit", new Boolean(false));
        fHashtable.put("dataInherit", new Boolean(false));
        // An empty string as the dataset, with inheritance off, unbinds the container.
        nHashtable.put("dataSet", new String());
        fHashtable.put("dataSet", new Boolean(false));
        
        actionBuilder = new EditPropertyActionBuilder(getEditorReport(), targetDataContainer, nHashtable, fHashtable);
        toolKit.registerActionBuilder(actionBuilder, 11);
        toolKit.doAction();
        
        nHashtable = null;
        fHashtable = null;
        actionBuilder = null;
    }
    
    public static boolean isValidToGroup(JetUQueryField field) {
        DbColDesc descriptor = field.getColDesc();
        // A field with no column descriptor, or with a binary SQL type, cannot be grouped on.
        // Every other type can.
        if (descriptor != null && descriptor.getSqlType() != Types.LONGVARBINARY && descriptor.getSqlType()!=Types.VARBINARY && descriptor.getSqlType()!=Types.BINARY) {
            return true;
        }
        return false;
    }
    
    public static boolean isValidToGroup(JetUParameter parametr) {
        DbColDesc descriptor = parametr.getColDesc();
        // Parameters are stricter than fields: only CHAR and VARCHAR can be grouped on, and a
        // parameter with no descriptor cannot.
        if (descriptor != null && (descriptor.sqlType == Types.CHAR || descriptor.sqlType == Types.VARCHAR)) {
            return true;
        }
        return false;
    }

}
