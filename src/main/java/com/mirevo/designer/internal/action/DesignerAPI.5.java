package com.mirevo.designer.internal.action;

import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.convert.tools.SimpleNodeToTreeNode;
import com.mirevo.designer.ui.transfers.TransferTool;
import com.mirevo.designer.ui.viewers.dataset.DataSetHDSInfo;
import com.mirevo.designer.ui.viewers.dataset.DataSetInfo;
import com.mirevo.util.JWLog;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;
import jet.controls.JetObject;
import jet.dataengine.api.expression.ConditionException;
import jet.ireport.IReport;
import jet.lc.LCObject;
import jet.report.JRObjectTemplate;
import jet.report.JetRptColumn;
import jet.report.JetRptDataContainer;
import jet.report.JetRptField;
import jet.report.JetRptGeometryObject;
import jet.report.JetRptObject;
import jet.report.JetRptParameterField;
import jet.report.mode.actions.JetRptEventToActionItem;
import jet.report.mode.common.RptAction;
import jet.report.mode.common.RptRenderer;
import jet.report.navigation.JetRptNavigationItem;
import jet.report.ole.JetRptOLEObject;
import jet.report.tabular.JetRptTabular;
import jet.report.tabular.JetRptTabularCell;
import jet.reportLogic.builder.ActionBuilder;
import jet.reportLogic.builder.AddDataSetActionBuilder;
import jet.reportLogic.builder.AddEventBuilder;
import jet.reportLogic.builder.ChangeExportFormatBuilder;
import jet.reportLogic.builder.ChangeRendererTypeBuilder;
import jet.reportLogic.builder.CreateDataSetActionBuilder;
import jet.reportLogic.builder.DeleteTabulaColumnBuilder;
import jet.reportLogic.builder.DeleteTabulaColumnGroupBuilder;
import jet.reportLogic.builder.DeleteTabulaRowBuilder;
import jet.reportLogic.builder.DeleteTabulaRowGroupBuilder;
import jet.reportLogic.builder.EditEventToActionBuilder;
import jet.reportLogic.builder.EditOLEExtraPropertyActionBuilder;
import jet.reportLogic.builder.EditObjectsPropertiesActionBuilder;
import jet.reportLogic.builder.EditRenderersPropertiesBuilder;
import jet.reportLogic.builder.InsertOtherObjectActionBuilder;
import jet.reportLogic.builder.InsertShapeActionBuilder;
import jet.reportLogic.builder.InsertTabulaColumnBuilder;
import jet.reportLogic.builder.InsertTabulaRowBuilder;
import jet.reportLogic.builder.MoveObjectsInSamePanelBuilder;
import jet.reportLogic.builder.MoveObjectsToActionBuilder;
import jet.reportLogic.builder.RemoveDataSetActionBuilder;
import jet.reportLogic.builder.RemoveEventBuilder;
import jet.reportLogic.builder.RemoveOtherObjectActionBuilder;
import jet.reportLogic.builder.RemovePageControllerActionBuilder;
import jet.reportLogic.objectInfo.IExpressionInfo;
import jet.reportset.JetRptDataSet;
import jet.reportset.JetRptHDSDataSet;
import jet.util.IntVector;

public class DesignerAPI {

    static ToolKit toolKit;
    public static final Integer SOLID = new Integer(1);
    public static final Integer DASHDOT = new Integer(4);

    public static void changeDefaultForamt(Object obj, Object data, int format, Hashtable exportFormats, Hashtable exportOptions, Hashtable exportExtras) {
        // Only an IReport with at least one export format is changed; otherwise the call does
        // nothing.
        if (obj instanceof IReport && exportFormats.size() > 0) {
            ActionBuilder builder = new ChangeExportFormatBuilder(obj, data, format, exportFormats, exportOptions, exportExtras);
            toolKit.registerActionBuilder(builder, 4);
            toolKit.doAction();
            obj = null;
        }
    }
    
    private static Vector addPropertiesBuilder(Vector builders, Vector objs, Hashtable newValues, Hashtable propertyStatus) {
        ActionBuilder builder = new EditObjectsPropertiesActionBuilder(getEditorReport(), objs, newValues, propertyStatus);
        builders.add(builder);
        return builders;
    }

    private static boolean allAreColumns(Vector vec) {
        for (int i=0; i<vec.size(); i++) {
            if (!(vec.get(i) instanceof JetRptColumn)) {
                return false;
            }
        }
        return true;
    }

    private static boolean containsInstanceOf(Vector vec, Class clazz) {
        for (int i=0; i<vec.size(); i++) {
            if (clazz.isInstance(vec.get(i))) {
                return true;
            }
        }
        return false;
    }

    public static void editOLEProperty(JetRptOLEObject entity, Hashtable newValues, Hashtable realNewValus, boolean isStatic) {
        Vector builders = new Vector(2);
        Vector v = new Vector();

        v.addElement(entity);
        Hashtable propertyStatus = new Hashtable();
        Enumeration keys = newValues.keys();
        boolean addChart = false;
        while (keys.hasMoreElements()) {
            String propertyName = keys.nextElement().toString();
            // Every edited property gets the same static status, taken from isStatic.
            propertyStatus.put(propertyName, new Boolean(isStatic));
            // Once addChart turns true it stays true; until then each property can set it, either
            // because its change-by-other flag differs from isStatic or because isStatic itself is
            // true.
            if (!addChart) {
                if (entity.nameToProperty(propertyName).isChangeByOther() != isStatic) {
                    addChart = true;
                } else {
                    addChart = isStatic;
                }
            }
        }
        builders = addPropertiesBuilder(builders, v, newValues, propertyStatus);
        ActionBuilder builder = new EditOLEExtraPropertyActionBuilder(getEditorReport(),entity, realNewValus,propertyStatus);
        builders.add(builder);

        // Action code 11 is used when addChart is set and 0 otherwise; both builders go through in
        // one registration so they run as a single action.
        if (addChart) {   
            toolKit.registerActionBuilders(builders, 11);
        } else {
            toolKit.registerActionBuilders(builders, 0);
        }
        toolKit.doAction();
        builders = null;
        v = null;
        propertyStatus = null;
    }

    public static void editRenderProperty(Hashtable propertyValues, Hashtable statusValues) {
        ActionBuilder builder = new EditRenderersPropertiesBuilder(getEditorReport(), propertyValues, statusValues);
        toolKit.registerActionBuilder(builder, 0);
        toolKit.doAction();
        builder = null;
    }

    public static void changeButtonRenderType(JetRptNavigationItem entity,int type, Hashtable propertyValues) {
        ActionBuilder builder = new ChangeRendererTypeBuilder(getEditorReport(),entity, type, propertyValues, new Hashtable(), new Hashtable());    
        toolKit.registerActionBuilder(builder, 0);
        toolKit.doAction();
    }

    public static void changeReceiveMessageEvent(JetRptDataContainer entity, List list) {
        ActionBuilder builder = new EditEventToActionBuilder(DataInfo.getCurIReport(),entity, list);
        toolKit.registerActionBuilder(builder, 0);
        toolKit.doAction();
    }

    public static void changeJRObjectBoundEvent(JetObject entity, Vector v) {
        Vector actions = new Vector();
        int actionCode = 0;
        // The entity is cast to JRObjectTemplate, so a JetObject that is not one fails here.
        RptRenderer renderer = ((JRObjectTemplate)entity).getJetRptMode().getCurrentRender();
        ActionBuilder builder = null;
        // A RemoveEventBuilder is queued ahead of the AddEventBuilders, so existing events are
        // cleared before the new list is added; it is only queued when the current renderer
        // supports events.
        if (renderer.getSupportEvents() != null && renderer.getSupportEvents().size() > 0) {
            builder = new RemoveEventBuilder(getEditorReport(), entity);
            actionCode = 0;
            actions.add(builder);
        }
        builder = null;
        int[] values = null;
        if (v != null) {
            for (int i=0; i<v.size(); i++) {
                // Each event is added with an empty value array.
                values = new int[0]; 
                JetRptEventToActionItem item = (JetRptEventToActionItem)v.get(i);
                RptAction rptAction = item.getRefAction();    
                builder = new AddEventBuilder(getEditorReport(), entity, item.getEventType(),values,rptAction);
                // The item's action reference is cleared after the builder has taken it, so the
                // item no longer holds the action.
                item.setRefAction(null);
                actionCode = 0;
                actions.add(builder);
            }
        }
        toolKit.doActionsToView(actions, actionCode);
        builder = null;
        actions = null;
    }

    public static void changeRenderType(JetObject obj, int type, Hashtable propertyValues, Hashtable propertyStatus, Hashtable columnPropertys, Hashtable columnStatus, Vector v, Vector children) {
        Vector actions = new Vector();
        int actionCode = 0;
        ActionBuilder builder = new ChangeRendererTypeBuilder(getEditorReport(),obj, type, propertyValues, propertyStatus);
        actionCode = 0;
        actions.add(builder);
        builder = new EditObjectsPropertiesActionBuilder(getEditorReport(), columnPropertys, columnStatus);
        actionCode = 0;
        actions.add(builder);

        RptRenderer renderer = ((JRObjectTemplate)obj).getJetRptMode().getCurrentRender();
        builder = null;
        if (renderer.getSupportEvents() != null && renderer.getSupportEvents().size() > 0) {
            builder = new RemoveEventBuilder(getEditorReport(), obj);
            actionCode = 0;
            actions.add(builder);
        }
        builder = null;
        int[] values = null;
        // Unlike changeJRObjectBoundEvent, v must not be null here.
        for (int i=0; i<v.size(); i++) {
            values = new int[0];
            JetRptEventToActionItem item = (JetRptEventToActionItem)v.get(i);
            RptAction rptAction = item.getRefAction();   
            builder = new AddEventBuilder(getEditorReport(), obj, item.getEventType(), values, rptAction);
            item.setRefAction(null);
            actionCode = 0;
            actions.add(builder);
        }
        builder = null;
        // Parameter fields keep their children. For other objects, when a children list is given,
        // every existing JetRptField child is removed and each entry of children is inserted at
        // its own index.
        if(!(obj instanceof JetRptParameterField))
        {
            if (children != null)
            {
                Vector vChildren = obj.getChildren();
                if(vChildren != null)
                {
                    for(int i =0; i < vChildren.size();i++)
                    {
                        Object child = vChildren.get(i);
                        if(child instanceof JetRptField)
                        {
                            builder = new RemoveOtherObjectActionBuilder(getEditorReport(), child);
                            actionCode = 0;
                            actions.add(builder);
                        }
                    }
                }
                Object child = null;
                for (int i=0; i<children.size(); i++) {
                    child = children.get(i);
                    builder = new InsertOtherObjectActionBuilder(getEditorReport(),obj, child, i,0,0);
                    // Action code 12 is only used when at least one child is inserted; otherwise
                    // the last code set, 0, is passed on.
                    actionCode = 12;
                    // The whole children list is handed to insertObjects on every pass of the
                    // loop, once per child.
                    toolKit.insertObjects(children);
                    actions.add(builder);
                }
            }
        }
        toolKit.doActionsToView(actions, actionCode);
        builder = null;
        obj = null;
        columnPropertys = null;
        columnStatus = null;
        v = null;
        children = null;
        actions = null;
    }

    public static void editPagePropertys(Hashtable newValues, Hashtable propertyStatus, JetObject entity, String propertys[], boolean usePropertyStatus[], String values[], boolean isUnitPixel) {
        Hashtable oldValue = new Hashtable(1);
        Hashtable newstatus = new Hashtable(1);
        // The three arrays must have the same length; if they do not, the method returns without
        // changing anything.
        if (propertys.length != values.length) {
            return;
        } 

        if (propertys.length != usePropertyStatus.length) {
            return;
        }       
        String realValue = null;
        // When isUnitPixel is set, every value must parse as an int pixel count, or parseInt
        // throws before any change is made.
        for (int i=propertys.length-1; i>=0; i--) {
            if (isUnitPixel) {
                realValue = String.valueOf(convertPixelToUnit2(Integer.parseInt(values[i])));
            } else {
                realValue = values[i];
            }
            oldValue.put(propertys[i], realValue);
            newstatus.put(propertys[i], new Boolean(usePropertyStatus[i]));        
        }

        // The entity's values and status are added to the caller's tables, so the caller sees the
        // change and any other entries it put there are edited as well.
        newValues.put(entity, oldValue);
        propertyStatus.put(entity, newstatus);  
        ActionBuilder builder = new EditObjectsPropertiesActionBuilder(getEditorReport(), newValues, propertyStatus);
        toolKit.registerActionBuilder(builder, 0);
        toolKit.doAction();
        builder = null;
    }

    public static JetRptDataSet insertDataSet(DataSetInfo info) {
        ActionBuilder builder = null;
        JetRptDataSet dataset = null;
        // Type 1 passes an empty first argument and the entity type as text; the entity type stays
        // 0 when there is no BL name. Types 3 and 4 start from the catalog name. Any other type
        // creates nothing and the method returns null.
        switch (info.getType()) {
            case 1 :
                int entityType = 0;
                if (info.getBLName() != null) {
                    entityType = info.getBLType();
                }
                info.getCatalogName();
                builder = new CreateDataSetActionBuilder(1, 
                    new String[] {"", info.getDSName(), info.getQueryName(), info.getBLName(), String.valueOf(entityType)});
                builder.build();
                // The first element of the action result is taken as the new dataset.
                dataset = (JetRptDataSet)builder.getAction().doAction().get(0);
                break;
            case 3 :
                builder = new CreateDataSetActionBuilder(3, 
                    new String[] {info.getCatalogName(), info.getDSName(), info.getQueryName()});
                builder.build();
                dataset = (JetRptDataSet)builder.getAction().doAction().get(0);
                Vector roots = new Vector(1);
                roots.addElement(SimpleNodeToTreeNode.covertJTreeNodeToSimpleNode((DefaultMutableTreeNode)((DefaultMutableTreeNode)((DataSetHDSInfo)info).getHDSTree().getModel().getRoot()).getChildAt(0)));
                ((JetRptHDSDataSet)dataset).setRoots(roots);
                break;
            case 4:
                builder = new CreateDataSetActionBuilder(4, 
                    new String[] {info.getCatalogName(),info.getDSName(), info.getQueryName(), info.getBLName()}); 
                builder.build();
                dataset = (JetRptDataSet)builder.getAction().doAction().get(0);

                break;
            default : 

        }
        builder = null;
        if (dataset != null) {
            // The current universe is only set when the editor report is an LCObject.
            if (getEditorReport() instanceof LCObject) {
                dataset.setCurrentUniverse(DataInfo.getCurUniverse());
            }
            dataset.setDisplayName(info.getNewDisplayName());
            List entityMappingNameList = info.getEntityMappingNameList();
            for (int i=0; i<entityMappingNameList.size(); i++) {
                dataset.addAdditionalMappingName((String)entityMappingNameList.get(i));
            }
            // The dataset is added to the report before mapping and catalog names are copied back
            // into info, so info reflects the names the report assigned.
            builder = new AddDataSetActionBuilder(getDashDotObject(), dataset);
            builder.build();
            builder.getAction().doAction();
            info.setMappingName(dataset.getName());
            info.setCatalogName(dataset.getCatalogName());
//add dhtml node
            List dhtmlViews = info.getDHTMLViews();
            for (int i=0; i<dhtmlViews.size(); i++) {
                insertDHTMLViewNode(dataset, (JetObject)dhtmlViews.get(i));
            }
            // If the expression is rejected, the error is logged and the dataset stays in the
            // report without it.
            try {
                dataset.setIExpression(info.getIExpression());
            } catch (jet.dataengine.api.expression.ConditionException ex) {
                if (JWLog.isError(2))
                    JWLog.error(2, ex);
            }
            builder = null;
        }
        return dataset;
    }

    public static JetRptDataSet updateDataSet(DataSetInfo info) {
        ActionBuilder builder = null;
        // The dataset is found through its mapping name; a name that does not match leads to a
        // null pointer exception on the next line.
        JetRptDataSet dataset = (JetRptDataSet)getEditorReport().nameToObject(info.getMappingName());
        // The display name is only replaced when it differs ignoring case, so a change of case
        // alone leaves the old name in place.
        if (!(dataset.getDisplayName().equalsIgnoreCase(info.getNewDisplayName()))) {
            dataset.setDisplayName(info.getNewDisplayName());
        } 
        List baseMappingName = dataset.getAdditionalNames();
        List entityMappingNameList = info.getEntityMappingNameList();
        // every existing additional name is removed, then the new list is added
        for (int i=0; i<baseMappingName.size(); i++) {
            // The contains result is discarded, so every existing additional name is deleted
            // whether or not the new list still holds it; names kept by the new list are re-added
            // by the next loop.
            entityMappingNameList.contains(baseMappingName.get(i));
            dataset.deleteAdditionalMappingName(baseMappingName.get(i).toString());
        }
        for (int i=0; i<entityMappingNameList.size(); i++) {
            dataset.addAdditionalMappingName((String)entityMappingNameList.get(i));
        }
        dataset.setMappingListType(info.getMappingListType());
//add dhtml node
            List dhtmlViews = dataset.getDHTMLViews();
            for (int i=0; i<dhtmlViews.size(); i++) {
                removeDHTMLViewNode(dhtmlViews.get(i));
            }
            dhtmlViews = info.getDHTMLViews();
            for (int i=0; i<dhtmlViews.size(); i++) {
                insertDHTMLViewNode(dataset, (JetObject)dhtmlViews.get(i));
            }
        try {
            // Resource type 2 takes the pre-expression with its name and display name blanked
            // before it is set; type 0 takes the plain expression; any other type keeps its
            // expressions unchanged.
            if (dataset.getDataResourceType() == 2) {
                IExpressionInfo expInfo = info.getPreIExression();
                if (expInfo != null) {
                    expInfo.setName("");
                    expInfo.setDisplayName("");
                    dataset.setPreIExpression(expInfo);
                }
            } else  if (dataset.getDataResourceType() == 0){
                dataset.setIExpression(info.getIExpression());
            } 
        } catch (jet.dataengine.api.expression.ConditionException ex) {
            if (JWLog.isError(2))
                JWLog.error(2, ex);
        }
        // Hierarchical datasets get a single root built from the first child of the info tree's
        // root; the info must then be a DataSetHDSInfo and the tree must have at least one child,
        // or the cast or getChildAt fails.
        if (dataset instanceof JetRptHDSDataSet) {
            Vector roots = new Vector(1);
            roots.addElement(SimpleNodeToTreeNode.covertJTreeNodeToSimpleNode((DefaultMutableTreeNode)((DefaultMutableTreeNode)((DataSetHDSInfo)info).getHDSTree().getModel().getRoot()).getChildAt(0)));
            ((JetRptHDSDataSet)dataset).setRoots(roots);  
        }
        builder = null;
        return dataset;
    }

    public static void removeDataSet(DataSetInfo info) {
        RemoveDataSetActionBuilder builder = null;
        IReport newReport = (IReport)getEditorReport();
        JetRptDataSet dataset = (JetRptDataSet)newReport.nameToObject(info.getMappingName());
        builder = new RemoveDataSetActionBuilder(newReport, dataset);
        builder.build().doAction();
        builder = null;
        newReport = null;
    }

    public static void removeDataSet(JetRptDataSet info) {
        RemoveDataSetActionBuilder builder = null;
        IReport newReport = (IReport)getEditorReport();
        builder = new RemoveDataSetActionBuilder(newReport, info);
        builder.build().doAction();
        builder = null;
        newReport = null;
    }

    public static void insertRowIntoTabular(JetRptTabularCell entity,boolean after) {
        ActionBuilder builder = null;
        // Codes 96 and 97 insert a row before or after the cell's row; 98 and 99 below do the same
        // for columns.
        int actionCode = 96;
        if (after) {
            actionCode = 97;
        }
        // The cell's parent is cast to JetRptTabular, so the cell must sit directly in a tabular.
        builder = new InsertTabulaRowBuilder(getEditorReport(), (JetRptTabular)entity.getParent(), entity.getTabularCellId(),actionCode);
        toolKit.registerActionBuilder(builder, 3);
        toolKit.doAction();
        builder = null;
    }

    public static void insertShape(JetRptObject box,JetRptGeometryObject shape,Hashtable propertyStatus) {
        ActionBuilder builder = null;
        builder = new InsertShapeActionBuilder(getEditorReport(), box, shape, propertyStatus);
        toolKit.registerActionBuilder(builder, 1);
        // The shape is passed to insertObjects after its builder is registered and before the
        // action runs.
        toolKit.insertObjects(shape);
        toolKit.doAction();
        builder = null;
    }

    public static void insertColumnToTabular(JetRptTabularCell entity,boolean after) {
        ActionBuilder builder = null;
        int actionCode = 98;
        if (after) {
            actionCode = 99;
        }
        builder = new InsertTabulaColumnBuilder(getEditorReport(), entity.getParent(), entity.getTabularCellId(),actionCode); 
        toolKit.registerActionBuilder(builder, 3);
        toolKit.doAction();
        builder = null;
    }

    public static void deleteTabularColumn(JetRptTabularCell entity) {
        ActionBuilder builder = null;
        builder = new DeleteTabulaColumnBuilder(getEditorReport(), entity.getParent(), entity.getTabularCellId());
        toolKit.registerActionBuilder(builder, 3);
        toolKit.doAction();
        builder = null;
        entity = null;
    }

    public static void deleteTabularRow(JetRptTabularCell entity) {
        ActionBuilder builder = null;
        builder = new DeleteTabulaRowBuilder(getEditorReport(), entity.getParent(), entity.getTabularCellId());
        toolKit.registerActionBuilder(builder, 3);
        toolKit.doAction();
        builder = null;
        entity = null;
    }

    public static void deleteTabularColumnGroup(JetRptTabular entity,IntVector groups) {
        ActionBuilder builder = null;
        builder = new DeleteTabulaColumnGroupBuilder(getEditorReport(), entity, groups);
        toolKit.registerActionBuilder(builder, 3);
        toolKit.doAction();
        builder = null;
        entity = null;
    }

    public static void deleteTabularRowGroup(JetRptTabular entity,IntVector groups) {
        ActionBuilder builder = null;
        builder = new DeleteTabulaRowGroupBuilder(getEditorReport(), entity, groups);
        toolKit.registerActionBuilder(builder, 3);
        toolKit.doAction();
        builder = null;
        entity = null;
    }

    public static void deletePageController(JetRptObject obj) {
        ActionBuilder builder = null;
        builder = new RemovePageControllerActionBuilder(getEditorReport(), obj);
        toolKit.registerActionBuilder(builder, 2);
        toolKit.doAction();
        builder = null;
    }

    public static void deleteRptObjects(Vector v) {
        EditAPIFactory.deleteSelectedObjects(v);
    }

    public static void moveStaticObject(Object sourceEntity, int x, int y, Object targetEntity, Hashtable toExistingBandList, boolean needAddSource) {
        EditAPIFactory.moveStaticObjectInFlow(sourceEntity, x, y, targetEntity, toExistingBandList, needAddSource);
    }

    public static void moveChartRptObjectsInSamePanel(Vector v, int startX, int startY) {
        // Screen pixels are converted to report units before the move; duplicated objects are
        // collected in a fresh table that the caller never sees.
        int x = convertPixelToUnit2(startX);
        int y = convertPixelToUnit2(startY);
        Hashtable duplicateObjects = new Hashtable();
        ActionBuilder builder = new MoveObjectsInSamePanelBuilder(getEditorReport(), v, duplicateObjects, x, y, true);
        toolKit.registerActionBuilder(builder, 8);
        toolKit.insertObjects(v);
        toolKit.doAction();
        builder = null;
    }

    public static ActionBuilder getMoveInSamePanelBuilder(Vector v, Hashtable toExistingBandList,int startX, int startY) {
        int x = convertPixelToUnit2(startX);
        int y = convertPixelToUnit2(startY);
        IReport rptObject = getEditorReport();
        // The last flag is false when the editor report is an LCObject and true otherwise.
        ActionBuilder builder = new MoveObjectsInSamePanelBuilder(rptObject, v, toExistingBandList, x, y, !(rptObject instanceof LCObject));
        return builder;
    }

    public static ActionBuilder getMoveToBuilder(Vector v, Object targetEntity, Hashtable toExistingBandList,int startX, int startY, StringBuffer errorInfo) {
        int x = convertPixelToUnit2(startX);
        int y = convertPixelToUnit2(startY);
        String retval = null;
        // The loop runs backwards so removing an invalid object does not shift entries that have
        // not been checked yet. Each rejected object's message goes into errorInfo, and v is
        // changed in place.
        for (int i=v.size()-1; i>-1; i--) {
            retval = checkObjectValid((JetRptObject)targetEntity, (JetRptObject)v.elementAt(i));
            if (retval != null) {
                errorInfo.append(retval);
                v.remove(i);
            }
        }
        TransferTool.prepareChartMoveObject((JetObject)targetEntity, v);
        IReport rptObject = getEditorReport();
        ActionBuilder builder = new MoveObjectsToActionBuilder(rptObject, v, toExistingBandList, targetEntity, 
                                                               x, y, -1, !(rptObject instanceof LCObject));
        return builder;
    }

    public static void doBuilder(Vector buildList, Vector children, int actionCode) {
        // The builders are registered before the children are inserted and before the action runs.
        toolKit.registerActionBuilders(buildList, actionCode);            
        toolKit.insertObjects(children);
        toolKit.doAction();
        buildList = null;
        children = null;            
    }

    public static void resizeRptObjects(Vector entityInfo, Hashtable sizes, int onEntityWitdh, double sumSize, double deltaSize) {
        // A null entityInfo does nothing.
        if (entityInfo != null) {
            EditAPIFactory.resizeObjects(entityInfo, sizes, onEntityWitdh, sumSize, deltaSize);
        }
        return;
    }
}
