package com.mirevo.designer.internal.action;

import chart.ChartDefinition;

import com.mirevo.designer.ReportCapability;
import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.convert.tools.DesignerWrapAPI;
import com.mirevo.designer.convert.tools.ModelSorter;
import com.mirevo.designer.internal.action.viewcontrols.DesignerToolKit;
import com.mirevo.designer.options.ReportOption;
import com.mirevo.designer.ui.transfers.TransferTool;
import com.mirevo.designer.ui.viewers.dataset.DataSetListenerManager;
import com.mirevo.designer.util.JDesgResource;
import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import jet.controls.JetObject;
import jet.ireport.IReport;
import jet.report.JRObjectTemplate;
import jet.report.JetRptDBField;
import jet.report.JetRptDataContainer;
import jet.report.JetRptGroupPanel;
import jet.report.JetRptObject;
import jet.report.JetRptParamForm;
import jet.report.JetRptRefParameterField;
import jet.report.JetRptSectionObject;
import jet.report.JetRptSectionPagePanel;
import jet.report.chart.JetRptChartPlatform;
import jet.report.gmap.JetRptGMap;
import jet.report.table.JetRptNewTable;
import jet.report.table.JetRptTableCell;
import jet.report.tabular.JetRptTabularCell;
import jet.reportLogic.builder.ChangeZOrderBuilder;
import jet.reportLogic.builder.EditObjectsPropertiesActionBuilder;
import jet.reportLogic.builder.FormatChartObjectBuilder;
import jet.reportLogic.builder.FormatGMapObjectBuilder;
import jet.reportLogic.builder.FormatSectionObjectBuilder;
import jet.reportLogic.builder.FormatTableBuilder;
import jet.reportLogic.builder.FormatTableGroupBuilder;
import jet.reportLogic.builder.IncreaseContainerActionBuilder;
import jet.reportLogic.builder.ReplaceFlowingSelectionsBuilder;
import jet.reportLogic.objectInfo.GMapInfo;
import jet.reportLogic.objectInfo.GroupInfo;
import jet.reportLogic.objectInfo.ParagraphInfo;
import jet.reportLogic.objectInfo.SectionObjectInfo;
import jet.reportLogic.objectInfo.TransferTableInfo;
import jet.reportset.JetRptDataSet;
import jet.reportset.JetRptDataSets;
import jet.universe.JetUDatabase;
import jet.universe.JetUResourceEntity;
import jet.universe.JetUResourceField;
import jet.universe.JetUSummary;
import jet.universe.JetUUniverse;

public class DesignerAPI {
    /**
     * Set once through registerToolKit; every action method below dereferences it without a null
     * check, so it must be registered before any of them run. Only getEditorReport tolerates a
     * null toolkit.
     */
    static ToolKit toolKit = null;

    /**
     * Resolved from the resource bundle when the class loads, so these labels follow the locale in
     * effect at that moment.
     */
    public static String OP_MOVE = JDesgResource.getMessage("MOVE");
    public static String OP_INSERT = JDesgResource.getMessage("INSERT");
    public static String OP_PASTE = JDesgResource.getMessage("PAGE_PASTE");
    public static String OP_DRAG = JDesgResource.getMessage("DRAG");

    /**
     * String keys, not integers: "0" and "1" are meant as Hashtable keys.
     */
    public static final String keyFirst = "0";
    public static final String keySecond = "1";

    public static final String TOPLINE = "TopLine";
    public static final String BOTTOMLINE = "BottomLine";
    public static final String LEFTLINE = "LeftLine";
    public static final String RIGHTLINE = "RightLine";
    /**
     * Line style codes used with the border line keys above; NONE is 0 and the styles run from 1
     * to 5.
     */
    public static final Integer SOLID = new Integer(1);
    public static final Integer DASHED = new Integer(2);
    public static final Integer DOTTED = new Integer(3);
    public static final Integer DASHDOT = new Integer(4);
    public static final Integer DOUBLE = new Integer(5);
    public static final Integer NONE = new Integer(0);
    /**
     * Operation codes for alignmentComponents; any other value makes it do nothing.
     */
    public static final int LEFT_ALIGNMENT = 1;
    public static final int RIGHT_ALIGNMENT = 2;
    public static final int TOP_ALIGNMENT = 3;
    public static final int BOTTOM_ALIGNMENT = 4;
    public static final int HORIZONTAL_ALIGNMENT = 5;
    public static final int VERTICAL_ALIGNMENT = 6;
    public static final int HORIZONTAL_GAP_ALIGNMENT = 7;
    public static final int VERTICAL_GAP_ALIGNMENT = 8;

    public static void registerToolKit(ToolKit _toolKit) {
        toolKit = _toolKit;
    }

    private static JetUUniverse currentUniverse() {
        return DataInfo.getCurUniverse();
    }

    private static JetObject currentRootObject() {
        return DataInfo.getCurRootObject();
    }

    /**
     * Containers are grown to fit inserted content except in the LC environment.
     */
    protected static boolean needIncreaseParent() {
        return !ReportCapability.isLcEnv();
    }

    private static JetRptDataSets currentDataSets() {
        return DataInfo.getCurDataSets();
    }

    private static JetUResourceField resourceFieldOf(JetUResourceEntity resourceEntity) {
        return DesignerWrapAPI.getResourceFieldByResourceEntity(resourceEntity);
    }

    /**
     * Returns null when no toolkit is registered; builders then receive a null report.
     */
    static IReport getEditorReport() {
        return (IReport) (toolKit == null ? null : toolKit.getEditorModel());
    }

    private static JetRptDataSet dataSetOf(JetObject object) {
        return DesignerWrapAPI.getRptDataSetByRptObject(object);
    }

    private static JetUDatabase databaseOf(JetRptDataSet dataSet) {
        return DesignerWrapAPI.getDatabaseByRptDataSet(dataSet);
    }

    /**
     * Returns the nearest ancestor that is a section object, a group panel
     * or a section page panel.
     */
    public static JetObject getSectionPanelParent(JetObject object) {
        // Recurses without a null check, so an object with no such ancestor up to the root fails
        // with a NullPointerException once getParent() returns null; callers must pass an object
        // nested in a section, group panel or section page panel.
        if (!(object.getParent() instanceof JetRptSectionObject)
                && !(object.getParent() instanceof JetRptGroupPanel)
                && !(object.getParent() instanceof JetRptSectionPagePanel))
            return getSectionPanelParent((JetObject) object.getParent());
        else return (JetObject) object.getParent();
    }

    /**
     * Walks up the parent chain and returns the object itself when it is already a section object;
     * returns null when no ancestor is one, including for a null argument.
     */
    public static JetRptSectionObject getSectionObject(JetObject object) {
        if (object == null) return null;
        if (object instanceof JetRptSectionObject) return (JetRptSectionObject) object;
        else return getSectionObject((JetObject) object.getParent());
    }

    /**
     * The object is put into the toolkit's selection before the builder is registered, so doAction
     * acts on that selection.
     */
    public static void changeZOrder(JetRptObject objs, int type) {
        ChangeZOrderBuilder builder = new ChangeZOrderBuilder(getEditorReport(), objs, type);
        toolKit.insertObjects(objs);
        toolKit.registerActionBuilder(builder, 0);
        toolKit.doAction();
        builder = null;
    }

    public static void formatGMap(JetRptGMap gmap, GMapInfo info) {
        FormatGMapObjectBuilder builder = new FormatGMapObjectBuilder(getEditorReport(), gmap, info);
        toolKit.insertObjects(gmap);
        toolKit.registerActionBuilder(builder, 12);
        toolKit.doAction();

    }

    /**
     * Collects the section change, any chart regroupings and the container resize into one list,
     * so that all of them run as a single serial action.
     */
    public static void formatSectionObjectGroupSort(JetRptSectionObject obj, SectionObjectInfo info) {
        Vector objs = new Vector(1);
        objs.add(obj);
        Vector actionBuilders = new Vector();
        FormatSectionObjectBuilder builder = new FormatSectionObjectBuilder(getEditorReport(), obj, info);
        ((DesignerToolKit) toolKit).getActionManager().appendAction(actionBuilders, builder.build());
        toolKit.insertObjects(objs);

        // Charts inside the section follow its grouping, so each affected chart gets its own
        // format step appended after the section step.
        if (containsChartPlatform(obj)) {
            JetRptChartPlatform plat = null;
            Vector sortedIds = new Vector();
            TransferTool.prepareGroupbyChangedObject(obj, sortedIds);

            for (int i = 0; i < sortedIds.size(); i++) {
                Object[] originalData = (Object[]) sortedIds.get(i);
                // Entries can be null for charts that need no change; they are skipped.
                if (originalData == null) continue;
                plat = (JetRptChartPlatform) originalData[0];
                ChartDefinition sortedId = (ChartDefinition) originalData[1];
                FormatChartObjectBuilder chartBuilder = new FormatChartObjectBuilder(
                        getEditorReport(),
                        plat,
                        null,
                        null,
                        plat.getChartDefinition(),
                        sortedId,
                        null,
                        null,
                        null,
                        null

                );
                ((DesignerToolKit) toolKit).getActionManager().appendAction(actionBuilders, chartBuilder.build());
                chartBuilder = null;
                sortedId = null;
            }
        }

        // The container is resized last, after the section and chart changes have set the content
        // size.
        IncreaseContainerActionBuilder containerBuilder = new IncreaseContainerActionBuilder(getEditorReport(), obj, true, false);
        ((DesignerToolKit) toolKit).getActionManager().appendAction(actionBuilders, containerBuilder.build());
        // Cached match data is cleared before running so the serial actions do not reuse stale
        // matches.
        clearMatchData();
        ((DesignerToolKit) toolKit).doSerialActionsWithoutBuilder(14);

        containerBuilder = null;
        builder = null;
        actionBuilders = null;
    }

    // Searches the children for a chart, not descending into nested sections or tables.
    private static boolean containsChartPlatform(JetRptObject obj) {
        Vector pageObjs = obj.getChildren();
        for (int index = 0, len = pageObjs == null ? 0 : pageObjs.size(); index < len; ++index) {
            JetObject jetObj = (JetObject) pageObjs.get(index);
            if (jetObj instanceof JetRptChartPlatform) return true;
            else if (!(jetObj instanceof JetRptSectionObject) && !(jetObj instanceof JetRptNewTable)) {
                if (containsChartPlatform((JetRptObject) jetObj)) return true;
            }
        }
        return false;
    }

    public static void insertGCToTable(JetRptNewTable table, TransferTableInfo info) {
        JetRptChartPlatform plat = null;

        // The current indent option is copied into every group before building, so the new groups
        // follow the user's preference.
        boolean indentGroupName = ReportOption.getOption().isCustomizeGroupIndent();
        int indentSize = ReportOption.getOption().getCustomizeGroupIndent();
        Vector groupInfos = info.getTableInfo().getGroupInfos();
        for (int i = 0; i < groupInfos.size(); ++i) {
            GroupInfo groupInfo = (GroupInfo) groupInfos.get(i);
            groupInfo.setIndentGroupName(indentGroupName);
            groupInfo.setIndentSize(indentSize);
        }
        FormatTableGroupBuilder groupBuilder = new FormatTableGroupBuilder(getEditorReport(), table, info);
        toolKit.registerActionBuilder(groupBuilder, 14);
        toolKit.doAction();
        groupBuilder = null;
    }

    /**
     * The builder is returned unexecuted, but updateNodeProperties already applies props to the
     * node right away, so the caller must not expect the change to wait for the builder.
     */
    public static EditObjectsPropertiesActionBuilder getNodePropertiesChangeBuilder(JetObject object,
                                                                                    Hashtable props, boolean isBorderProperty) {
        Vector editedObjs = new Vector();
        editedObjs.addElement(object);
        Hashtable propsValues = new Hashtable();
        for (Enumeration elements = props.keys(); elements.hasMoreElements(); ) {
            // Every key gets the same flag, so one call edits either only border properties or
            // only non-border ones.
            propsValues.put(elements.nextElement().toString(), new Boolean(isBorderProperty));
        }

        EditObjectsPropertiesActionBuilder builder = new EditObjectsPropertiesActionBuilder(getEditorReport(),
                editedObjs, props, propsValues);

        updateNodeProperties((JetObject) editedObjs.get(0), props);

        return builder;
    }

    /**
     * Same sequence as formatSectionObjectGroupSort, but the table is selected after the actions
     * run instead of before.
     */
    public static void formatTableGroupSort(JetRptNewTable table, TransferTableInfo info) {
        Vector actionBuilders = new Vector();
        FormatTableBuilder tableBuilder = new FormatTableBuilder(getEditorReport(), table, info);
        ((DesignerToolKit) toolKit).getActionManager().appendAction(actionBuilders, tableBuilder.build());

        if (containsChartPlatform(table)) {
            JetRptChartPlatform plat = null;
            Vector sortedIds = new Vector();
            TransferTool.prepareGroupbyChangedObject(table, sortedIds);

            for (int i = 0; i < sortedIds.size(); i++) {
                Object[] originalData = (Object[]) sortedIds.get(i);
                if (originalData == null) continue;
                plat = (JetRptChartPlatform) originalData[0];
                ChartDefinition sortedId = (ChartDefinition) originalData[1];
                FormatChartObjectBuilder chartBuilder = new FormatChartObjectBuilder(
                        getEditorReport(),
                        plat,
                        null,
                        null,
                        plat.getChartDefinition(),
                        sortedId,
                        null,
                        null,
                        null,
                        null

                );
                ((DesignerToolKit) toolKit).getActionManager().appendAction(actionBuilders, chartBuilder.build());
                chartBuilder = null;
                sortedId = null;
            }
        }

        boolean isIncreaseParent = true;
        // A table inside a tabular cell must not grow its parent; the cell's size is managed by
        // the tabular layout.
        if (table.getParent() instanceof JetRptTabularCell) isIncreaseParent = false;
        IncreaseContainerActionBuilder containerBuilder = new IncreaseContainerActionBuilder(getEditorReport(), table, isIncreaseParent, false);
        ((DesignerToolKit) toolKit).getActionManager().appendAction(actionBuilders, containerBuilder.build());
        clearMatchData();
        ((DesignerToolKit) toolKit).doSerialActionsWithoutBuilder(14);
        toolKit.insertObjects(table);
        containerBuilder = null;
        tableBuilder = null;
    }

    public static void replaceFlowingPaginations(Object initContainer, int beginPosition, int endPosition,
                                                 Vector contents, Hashtable hashtable, boolean fromInsert) {
        ReplaceFlowingSelectionsBuilder builder;
        // A null map is replaced with an empty one so the builder always gets a map.
        if (hashtable == null) hashtable = new Hashtable(1);
        builder = new ReplaceFlowingSelectionsBuilder(getEditorReport(),
                initContainer, beginPosition, endPosition, contents, hashtable, new Hashtable());
        // Insertions also select the new contents; other replacements run under mode 6 and leave
        // the selection alone.
        if (fromInsert) {
            toolKit.registerActionBuilder(builder, 12);
            toolKit.insertObjects(contents);
        } else toolKit.registerActionBuilder(builder, 6);
        toolKit.doAction();
        builder = null;
    }

    /**
     * Always returns null; validation errors are appended to errorMessage instead. When isFilter
     * is false only doAction runs and nothing is registered.
     */
    public static String replaceFlowingSelections(Vector table, Vector group, Vector tableChild, Vector groupChild,
                                                  Vector parentAndChild, int autoPosBegin, int autoPosEnd,
                                                  Hashtable fontProps,
                                                  boolean isFilter, String dbType, StringBuffer errorMessage) {
        Vector actionBuilders = new Vector();

        // The dataset is looked up by dbType, so dbType must name a dataset that exists in the
        // current report.
        JetRptDataSet dataSet = currentDataSets().getDataSet(dbType);
        String summaryError = null;
        JetRptDataSet curParentDataSet = null;
        if (isFilter) {
            Vector invalidSummary = new Vector();
            if (parentAndChild instanceof Vector) {
                // Only as many entries are checked as both lists hold; any extra entries in
                // parentAndChild are never validated.
                for (int i = 0; i < Math.min(parentAndChild.size(), group.size()); ++i) {
                    summaryError = summaryInsertionError(parentAndChild.get(i), group);
                    if (summaryError != null) errorMessage.append(summaryError);
                    else {
                        if (parentAndChild.get(i) instanceof JetRptDBField) {
                            JetUResourceEntity field = currentUniverse().getResourceByName(dataSet.getDataSourceName(),
                                    dataSet.getQueryName(), ((JetRptDBField) parentAndChild.get(i)).columnName.get());
                            // A summary field also has to fit the group it is paired with at the
                            // same index.
                            if (field instanceof JetUSummary) {
                                summaryError = isValidSummaryToParent((JetRptObject) group.get(i), (JetUSummary) field, (JetRptDBField) parentAndChild.get(i));
                            }
                        }
                        if (summaryError != null) errorMessage.append(summaryError);
                        else invalidSummary.add(parentAndChild.get(i));
                    }
                }
            }

            if (tableChild.size() > 0 && table.size() > 0) {
                toolKit.insertObjects(tableChild);
                // Only the first table and first group in each list are used as targets.
                actionBuilders.add(new ReplaceFlowingSelectionsBuilder(getEditorReport(), table.firstElement(), autoPosBegin, autoPosEnd, tableChild, fontProps, new Hashtable(), needIncreaseParent(), false));
            }

            if (groupChild.size() > 0 && group.size() > 0) {
                toolKit.insertObjects(groupChild);
                actionBuilders.add(new ReplaceFlowingSelectionsBuilder(getEditorReport(), group.firstElement(), autoPosBegin, autoPosEnd, groupChild, fontProps, new Hashtable(), needIncreaseParent(), false));
            }

            if (invalidSummary.size() > 0 && group.size() > 0) {
                // The whole parentAndChild list is selected, including rejected entries, but only
                // the validated subset is given to the builder.
                toolKit.insertObjects(parentAndChild);
                actionBuilders.add(new ReplaceFlowingSelectionsBuilder(getEditorReport(), group.firstElement(), autoPosBegin, autoPosEnd, invalidSummary, fontProps, new Hashtable(), needIncreaseParent(), false));
            }

            toolKit.registerActionBuilders(actionBuilders, 12);

            invalidSummary = null;
            actionBuilders = null;
        }
        toolKit.doAction();

        dataSet = null;
        curParentDataSet = null;

        return null;
    }

    public static String replaceFlowingSelections(Object initContainer, int beginPosition, int endPosition,
                                                  Object contents, Hashtable hashtable, boolean fromInsert) {
        return replaceFlowingSelections(initContainer, beginPosition, endPosition, contents, hashtable, fromInsert, false, false);
    }

    /**
     * Returns an error message when a summary or cut dataset check fails, and in that case no
     * action runs; otherwise returns null.
     */
    public static String replaceFlowingSelections(Object initContainer, int beginPosition, int endPosition,
                                                  Object contents, Hashtable hashtable, boolean fromInsert, boolean fromFill, boolean fromScript) {
        ReplaceFlowingSelectionsBuilder builder;
        Vector actionBuilders = new Vector();

        String summaryError = null;
        JetRptDataSet curParentDataSet = null;
        JetRptDataSet container_dataset = null;
        if (fromInsert) {
            if (contents instanceof JetObject) {
                summaryError = summaryInsertionError(contents, initContainer);
                // Checked before anything is selected or registered, so a rejected insert leaves
                // the view unchanged.
                if (summaryError != null) return summaryError;
                // On a fill from a cut, the object's old dataset must still fit the target; a data
                // container's dataset is restored so it can go back into the report.
                if (fromFill) {
                    JetRptDataSet dataSet = null;
                    dataSet = DesignerToolKit.getCutObjectDataSet(((JetRptObject) contents).getInstName());
                    if (dataSet != null) {
                        summaryError = checkCutDataSet((JetRptObject) initContainer, dataSet, (JetRptObject) contents);
                    }
                    dataSet = null;
                    if (summaryError != null) return summaryError;
                    if (contents instanceof JetRptDataContainer) container_dataset = restoreContainerDataSet((JetRptDataContainer) contents);
                }
                toolKit.insertObjects((JetObject) contents);
                builder = new ReplaceFlowingSelectionsBuilder(getEditorReport(), initContainer, beginPosition, endPosition, contents, hashtable, new Hashtable(), needIncreaseParent(), fromFill);
                actionBuilders.add(builder);
                // The line break after a parameter form goes one position past the insert point,
                // after the inserted object.
                appendParamFormBuilders(actionBuilders, initContainer, beginPosition + 1, endPosition, contents, hashtable, fromInsert, needIncreaseParent(), fromFill);
                toolKit.registerActionBuilders(actionBuilders, 12);
            } else if (contents instanceof Vector) {
                Vector objs = (Vector) contents;
                Vector filterContents = new Vector();
                // The first failing element aborts the whole insert; nothing in the vector is
                // inserted.
                for (int i = 0; i < objs.size(); i++) {
                    summaryError = summaryInsertionError(objs.get(i), initContainer);
                    if (summaryError != null) return summaryError;
                    if (fromFill) {
                        JetRptDataSet dataSet = null;
                        dataSet = DesignerToolKit.getCutObjectDataSet(((JetRptObject) objs.get(i)).getInstName());
                        if (dataSet != null) {
                            summaryError = checkCutDataSet((JetObject) initContainer, dataSet, (JetObject) objs.get(i));
                        }
                        dataSet = null;
                        if (summaryError != null) return summaryError;
                        if (objs.get(i) instanceof JetRptDataContainer) container_dataset = restoreContainerDataSet((JetRptDataContainer) objs.get(i));
                    }
                    filterContents.add(objs.get(i));
                }
                toolKit.insertObjects((Vector) contents);
                builder = new ReplaceFlowingSelectionsBuilder(getEditorReport(), initContainer, beginPosition, endPosition, filterContents, hashtable, new Hashtable(), needIncreaseParent(), fromFill);
                actionBuilders.add(builder);
                appendParamFormBuilders(actionBuilders, initContainer, beginPosition + 1, endPosition, contents, hashtable, fromInsert, needIncreaseParent(), fromFill);
                toolKit.registerActionBuilders(actionBuilders, 12);
            }
        } else {
            if (contents instanceof ParagraphInfo) {
                builder = new ReplaceFlowingSelectionsBuilder(getEditorReport(), initContainer, beginPosition, endPosition, contents, hashtable, new Hashtable(), needIncreaseParent(), fromFill);
                toolKit.registerActionBuilder(builder, 0);
            } else {
                // A non-paragraph replacement with no container returns without doing anything.
                if (initContainer == null) return null;
                builder = new ReplaceFlowingSelectionsBuilder(getEditorReport(), initContainer, beginPosition, endPosition, contents, hashtable, new Hashtable(), needIncreaseParent(), fromFill);
                toolKit.registerActionBuilder(builder, 20);
            }
        }
        // Script-driven edits run without changing the view.
        if (fromScript) toolKit.doActionNoChangeView();
        else toolKit.doAction();

        // Once the action has run, dataset viewers are told about the inserted container's
        // dataset.
        if (contents != null && contents instanceof JetRptDataContainer &&
                ((JetRptDataContainer) contents).dataSet != null && ((JetRptDataContainer) contents).dataSet.getObject() != null &&
                ((JetRptDataContainer) contents).dataSet.getObject() instanceof JetRptDataSet) {
            DataSetListenerManager.getInstance().notifyUpdateDataSetToAll((JetRptDataSet) ((JetRptDataContainer) contents).dataSet.getObject());
        }
        // A restored dataset changes the set of datasets, so the collection is announced before
        // the single dataset.
        if (container_dataset != null) {
            DataSetListenerManager.getInstance().notifyUpdateDataSetsToAll(currentDataSets());
            DataSetListenerManager.getInstance().notifyUpdateDataSetToAll(container_dataset);
        }

        builder = null;
        summaryError = null;
        curParentDataSet = null;

        return null;
    }

    // In web reports, a line break is inserted after parameter forms and parameter fields.
    private static void appendParamFormBuilders(Vector actionBuilders, Object initContainer, int beginPosition, int endPosition, Object contents, Hashtable hashtable, boolean fromInsert, boolean needIncreaseParent, boolean fromFill) {
        if (ReportCapability.isWebReport()) {
            boolean hasParamForm = false;
            if (contents instanceof JetRptParamForm || contents instanceof JetRptRefParameterField) {
                hasParamForm = true;
            } else if (contents instanceof Vector) {
                Vector objs = (Vector) contents;
                for (int i = 0; i < objs.size(); i++) {
                    if (objs.get(i) instanceof JetRptParamForm || objs.get(i) instanceof JetRptRefParameterField) {
                        hasParamForm = true;
                        break;
                    }
                }
            }
            if (hasParamForm) {
                ReplaceFlowingSelectionsBuilder builder = new ReplaceFlowingSelectionsBuilder(
                        getEditorReport(),
                        initContainer,
                        beginPosition,
                        endPosition,
                        "\n",
                        hashtable,
                        new Hashtable(),
                        needIncreaseParent,
                        fromFill
                );
                actionBuilders.add(builder);
            }
        }
    }

    /**
     * Returns null when the content is not a database field, when the container has no dataset, or
     * when the field is not a summary. Inside a table cell the check is made against the cell's
     * grouping. Outside one, a summary is allowed only when it has no group-by field.
     */
    private static String summaryInsertionError(Object contents, Object initContainer) {
        JetUResourceEntity field = null;
        String errorMessage = null;
        if (contents instanceof JetRptDBField && initContainer instanceof JetObject) {
            JetRptDataSet curParentDataSet = dataSetOf((JetObject) initContainer);
            if (curParentDataSet == null) return null;
            field = currentUniverse().getResourceByName(curParentDataSet.getDataSourceName(),
                    curParentDataSet.getQueryName(),
                    ((JetRptDBField) contents).columnName.get());
            if (field instanceof JetUSummary) {
                if (initContainer instanceof JetRptTableCell) {
                    errorMessage = isValidSummaryToParent((JetRptObject) initContainer, (JetUSummary) field, (JetRptObject) contents);
                } else {
                    if (((JetUSummary) field).getGroupByFld().equals(""))
                        return null;
                    errorMessage = JDesgResource.getMessage("DESIGNER_INFO_INSERT_SUMMARY_FLOW_ERROR");
                    field = null;
                }
            }
        }
        return errorMessage;
    }

    /**
     * Any other opType is ignored. beginObjs maps each object to its starting bounds.
     */
    public static void alignmentComponents(List list, int opType, JRObjectTemplate endObj, Map beginObjs)
    {
        switch (opType) {
            case LEFT_ALIGNMENT:
                leftAlignment(list, endObj, beginObjs);
                return;
            case RIGHT_ALIGNMENT:
                rightAlignment(list, endObj, beginObjs);
                return;
            case TOP_ALIGNMENT:
                topAlignment(list, endObj, beginObjs);
                return;
            case BOTTOM_ALIGNMENT:
                bottomAlignment(list, endObj, beginObjs);
                return;
            case HORIZONTAL_ALIGNMENT:
                horizontalAlignment(list, endObj, beginObjs);
                return;
            case VERTICAL_ALIGNMENT:
                verticalAlignment(list, endObj, beginObjs);
                return;
            case HORIZONTAL_GAP_ALIGNMENT:
                distributeHorizontally(list, endObj);
                return;
            case VERTICAL_GAP_ALIGNMENT:
                distributeVertically(list, endObj);
                return;
        }
    }

    private static void distributeVertically(List list, JRObjectTemplate endObj) {
        // Spacing out objects needs at least three of them, because the two outer objects stay
        // fixed.
        if (list.size() < 3) {
            return;
        }
        ModelSorter.ModelSortY(list);
        MultipleObjectsLayoutTools.calYCurValue(list, endObj, MultipleObjectsLayoutTools.getYSpace(list));
    }

    private static void distributeHorizontally(List list, JRObjectTemplate endObj) {
        if (list.size() < 3) {
            return;
        }
        ModelSorter.ModelSortX(list);
        MultipleObjectsLayoutTools.calXCurValue(list, endObj, MultipleObjectsLayoutTools.getXSpace(list));
    }

    /**
     * Centers each object on the reference object's horizontal midpoint. For example, with x=100
     * and width=50, mid=125, and an object 20 wide is moved to x=115. The result is limited to
     * valid placement and never goes below 0. The reference object itself does not move.
     */
    private static void horizontalAlignment(List list, JRObjectTemplate endObj, Map beginObjs) {
        // Sized for every object except the reference object; an empty list would give capacity
        // -1, which Vector rejects with an IllegalArgumentException.
        Vector actionBuilderVec = new Vector(list.size() - 1);
        EditObjectsPropertiesActionBuilder builder = null;
        int midPos = endObj.x.getUnit() + endObj.width.getUnit() / 2;
        for (int index = 0; index < list.size(); ++index) {
            if (list.get(index) == endObj) continue;
            Vector beginVec = new Vector(1);
            JRObjectTemplate nextRO = (JRObjectTemplate) list.get(index);
            beginVec.add(nextRO);

            Hashtable paramsTable = new Hashtable(1);
            paramsTable.put("X", String.valueOf(Math.max(MultipleObjectsLayoutTools.getPlaceValidAlignmentX(nextRO, midPos - nextRO.width.getUnit() / 2, (Rectangle) beginObjs.get(nextRO), (Rectangle) beginObjs.get(endObj)), 0)));
            Hashtable paramsBoolTable = new Hashtable(1);
            // false marks X as a non-border property.
            paramsBoolTable.put("X", new Boolean(false));
            builder = new EditObjectsPropertiesActionBuilder(getEditorReport(), beginVec, paramsTable, paramsBoolTable);
            actionBuilderVec.addElement(builder);
        }
        // All moves are applied together in one view action.
        toolKit.doActionsToView(actionBuilderVec, 0);
        actionBuilderVec = null;
        builder = null;
    }
}
