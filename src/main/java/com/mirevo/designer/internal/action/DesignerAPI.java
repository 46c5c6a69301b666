/*
 * Static facade that turns designer edits into report-model changes. Each public method takes one
 * user edit, such as an insert, move, resize, format, property change, paste or data-set binding,
 * and wraps it in one or more action builders built against getEditorReport(). It then hands those
 * builders to the shared ToolKit. The usual path is to create a builder, register it with an
 * action code, mark the touched objects with insertObjects, then call doAction. Batched edits
 * either register a vector of builders, or append already built actions to the DesignerToolKit
 * action manager and run them with doSerialActionsWithoutBuilder. A second group of methods checks
 * whether a field, summary, group or data container may be placed under a parent, and returns a
 * localized message, or null when the placement is allowed.
 */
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
import jet.controls.editor.JetGuideline;
import jet.lc.LCObject;
import jet.report.JetRptDetailPanel;
import jet.report.JetRptGroupFooterPanel;
import jet.report.JetRptGroupHeaderPanel;
import jet.report.JetRptPagePanel;
import jet.report.JetRptReportPanel;
import jet.report.JetRptSection;
import jet.report.table.JetRptTableGroupFooter;
import jet.report.table.JetRptTableGroupHeader;
import jet.report.table.JetRptTableRowObject;
import jet.reportLogic.builder.AddHeaderOrFooterActionBuilder;
import jet.reportLogic.builder.AddPagePanelActionBuilder;
import jet.reportLogic.builder.ApplyFlowingCharsStyleBuilder;
import jet.reportLogic.builder.ApplyFlowingObjectsStyleBuilder;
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
import jet.util.IntVector;
import com.mirevo.designer.reportinfo.constants.CrosstabConstants;
import com.mirevo.designer.reportinfo.constants.IECrosstabSet;
import guitools.api.DesignerResource;
import guitools.swing.toolkit.UnitPointSize;
import guitools.toolkit.Unit;
import java.awt.Dimension;
import jet.report.JetRptCTAggField;
import jet.report.JetRptCTCrossTab;
import jet.report.JetRptField;
import jet.report.JetRptFilterControl;
import jet.report.JetRptParameterField;
import jet.report.JetRptTextField;
import jet.report.table.JetRptTableGroup;
import jet.report.tabular.JetRptTabular;
import jet.reportLogic.builder.AddTableGroupBuilder;
import jet.reportLogic.builder.AggregateOnTableDCActionBuilder;
import jet.reportLogic.builder.ChangeTabulaTotalHeightBuider;
import jet.reportLogic.builder.ChangeTabulaTotalWidthBuilder;
import jet.reportLogic.builder.CreateReportActionBuilder;
import jet.reportLogic.builder.CreateRptSetActionBuilder;
import jet.reportLogic.builder.FormatCrossTableActionBuilder;
import jet.reportLogic.builder.FormatFilterControlActionBuilder;
import jet.reportLogic.builder.InsertFieldsInDetailBuilder;
import jet.reportLogic.builder.InsertReportActionBuilder;
import jet.reportLogic.builder.InsertTableClmBuilder;
import jet.reportLogic.builder.InsertTableGroupBuilder;
import jet.reportLogic.builder.MergeTabulaCellsBuilder;
import jet.reportLogic.builder.RemoveReportActionBuilder;
import jet.reportLogic.builder.ResizeObjectsActionBuilder;
import jet.reportLogic.builder.SetTableClmsWidthBuilder;
import jet.reportLogic.builder.SplitTabulaBuilder;
import jet.reportLogic.objectInfo.CrosstableInfo;
import jet.reportLogic.objectInfo.FilterControlInfo;
import jet.reportLogic.objectInfo.TableColumnParamsInfo;
import jet.reportLogic.objectInfo.TableGroupParamsInfo;
import jet.reportLogic.objectInfo.TransferCTInfo;
import jet.reportset.JetRptHDSDataSet;
import jet.reportset.JetRptReport;
import jet.reportset.JetRptReportSet;
import com.mirevo.designer.convert.tools.BusinessLogicTools;
import com.mirevo.designer.convert.tools.PropertiesManager;
import com.mirevo.designer.internal.action.reference.ChartLegendPlacementBuilder;
import com.mirevo.designer.internal.action.reference.IReferenceObject;
import com.mirevo.designer.internal.action.reference.ReferenceAction;
import com.mirevo.designer.ui.dialogs.defaultformat.DefaultForamtToolkit;
import com.mirevo.designer.ui.dialogs.defaultformat.PropertyDefaultFormatFactory;
import java.util.HashMap;
import jet.naming.PropertyNameConstant;
import jet.report.JetRptColumn;
import jet.report.JetRptSectionColumnInfo;
import jet.report.chart.JetRptChartPaper;
import jet.report.onTheFlyFormula.JetRptFlyFormula;
import jet.reportLogic.builder.ActionBuilder;
import jet.reportLogic.builder.ChangeExportFormatBuilder;
import jet.reportLogic.builder.EditObjectLinkPropActionBuilder;
import jet.reportLogic.builder.InsertCTAggregationsBuilder;
import jet.reportLogic.builder.InsertCTColumnsBuilder;
import jet.reportLogic.builder.InsertCTRowsBuilder;
import jet.reportLogic.builder.InsertTableRowBuilder;
import jet.reportLogic.builder.MergeTableCellsBuilder;
import jet.reportLogic.builder.RemoveTableColumnsBuilder;
import jet.reportLogic.builder.RemoveTableRowsBuilder;
import jet.reportLogic.builder.ResizeColumnWidthBuilder;
import jet.reportLogic.builder.ResizeTableClmWidthBuilder;
import jet.reportLogic.builder.ResizeTableRowHeightBuilder;
import jet.reportLogic.builder.SetCTAggFieldWidthBuilder;
import jet.reportLogic.builder.SetTableRowsHeightBuilder;
import jet.reportLogic.builder.UnMergeTableBuilder;
import jet.reportLogic.objectInfo.CTHdFldInfo;
import jet.reportLogic.objectInfo.CTSumFldInfo;
import jet.universe.JetUFormula;
import jet.universe.JetUParameter;
import jet.universe.businesslogic.BLNode;
import jet.universe.businesslogic.JBusinessLogic;
import com.mirevo.designer.convert.tools.SimpleNodeToTreeNode;
import com.mirevo.designer.ui.viewers.dataset.DataSetHDSInfo;
import com.mirevo.designer.ui.viewers.dataset.DataSetInfo;
import com.mirevo.util.JWLog;
import javax.swing.tree.DefaultMutableTreeNode;
import jet.dataengine.api.expression.ConditionException;
import jet.report.JetRptGeometryObject;
import jet.report.mode.actions.JetRptEventToActionItem;
import jet.report.mode.common.RptAction;
import jet.report.mode.common.RptRenderer;
import jet.report.navigation.JetRptNavigationItem;
import jet.report.ole.JetRptOLEObject;
import jet.reportLogic.builder.AddDataSetActionBuilder;
import jet.reportLogic.builder.AddEventBuilder;
import jet.reportLogic.builder.ChangeRendererTypeBuilder;
import jet.reportLogic.builder.CreateDataSetActionBuilder;
import jet.reportLogic.builder.DeleteTabulaColumnBuilder;
import jet.reportLogic.builder.DeleteTabulaColumnGroupBuilder;
import jet.reportLogic.builder.DeleteTabulaRowBuilder;
import jet.reportLogic.builder.DeleteTabulaRowGroupBuilder;
import jet.reportLogic.builder.EditEventToActionBuilder;
import jet.reportLogic.builder.EditOLEExtraPropertyActionBuilder;
import jet.reportLogic.builder.EditRenderersPropertiesBuilder;
import jet.reportLogic.builder.InsertShapeActionBuilder;
import jet.reportLogic.builder.InsertTabulaColumnBuilder;
import jet.reportLogic.builder.InsertTabulaRowBuilder;
import jet.reportLogic.builder.MoveObjectsInSamePanelBuilder;
import jet.reportLogic.builder.MoveObjectsToActionBuilder;
import jet.reportLogic.builder.RemoveDataSetActionBuilder;
import jet.reportLogic.builder.RemoveEventBuilder;
import jet.reportLogic.builder.RemovePageControllerActionBuilder;
import jet.reportLogic.objectInfo.IExpressionInfo;
import com.mirevo.designer.jec.ecomponents.ETabular;
import com.mirevo.designer.jec.ecomponents.ETabularCell;
import com.mirevo.designer.ui.transfers.TransferRule;
import guitools.swing.toolkit.UnitManager;
import java.awt.Toolkit;
import jet.controls.JetUnitNumber;
import jet.lc.LCBody;
import jet.report.JetRptForm;
import jet.report.JetRptPageBreaker;
import jet.report.JetRptPageStart;
import jet.report.JetRptReportBody;
import jet.report.JetRptView;
import jet.reportLogic.builder.AddFieldInColumnBuilder;
import jet.reportLogic.builder.AddObjectToFormActionBuilder;
import jet.reportLogic.builder.ChangeTabulaCellHeightBuilder;
import jet.reportLogic.builder.ChangeTabulaCellWidthBuilder;
import jet.reportLogic.builder.DeleteObjectFromFormActionBuilder;
import jet.reportLogic.builder.InsertSubReportActionBuilder;
import jet.reportLogic.builder.RemoveColumnBuilder;
import jet.reportLogic.builder.RemoveFieldFromColumnBuilder;
import chart.properties.ChartPropertiesable;
import com.mirevo.designer.convert.IMiddleStatusManager;
import com.mirevo.designer.convert.ReportsetsMiddleStatusManager;
import com.mirevo.designer.jec.EPeer;
import com.mirevo.designer.ui.style.IStyle;
import com.mirevo.dom.css.JCSSStyleSheet;
import guitools.swing.component.border.BorderLineInfo;
import guitools.swing.toolkit.ColorManager;
import java.awt.Color;
import java.io.File;
import java.sql.Types;
import jet.connect.DbColDesc;
import jet.css.JCSSException;
import jet.dataengine.api.expression.IExpression;
import jet.lc.LCConfiguration;
import jet.lc.LCContent;
import jet.report.JetRptMap;
import jet.reportLogic.builder.ApplyCSSStyleActionBuilder;
import jet.reportLogic.builder.EditPropertyActionBuilder;
import jet.reportLogic.builder.FormatDataContainerLinkActionBuilder;
import jet.reportLogic.builder.FormatSubReportActionBuilder;
import jet.reportLogic.builder.SetDataContainerFilterActionBuilder;
import jet.reportLogic.objectInfo.DisplayFieldInfo;
import jet.reportLogic.objectInfo.StyleInfo;
import jet.reportLogic.objectInfo.TransferChartObjectInfo;
import jet.reportset.DataSet;
import jet.universe.JetUQueryField;
import jet.report.JetRptPageFooterPanel;
import jet.report.JetRptPageHeaderPanel;
import jet.report.JetRptReportFooterPanel;
import jet.report.JetRptReportHeaderPanel;
import jet.report.onTheFlyFormula.Scope;
import jet.report.table.JetRptTableDetail;
import jet.report.table.JetRptTableFooter;
import jet.report.table.JetRptTableHeader;
import jet.reportLogic.objectInfo.DetailInfo;
import jet.reportLogic.objectInfo.FooterInfo;
import jet.reportLogic.objectInfo.HeaderInfo;
import jet.universe.JetUHDSField;
import jet.universe.JetUHDSTable;
import jet.universe.businesslogic.JBusinessView;
import chart.graphics.ChartFillPattern;
import chart.properties.ChartLegendProperties;
import com.mirevo.designer.util.PropertyTools;
import jet.report.JetRptMultiValueContainer;
import jet.report.JetRptParallelDetailPanel;
import jet.report.JetRptParallelGroupPanel;
import jet.report.chart.JetRptChartComponent;
import jet.report.chart.JetRptChartLegend;
import jet.report.paragraph.build.JetRptParagraph;
import jet.report.table.JetRptTableDetailColumn;
import jet.report.table.JetRptTableGroupColumn;
import jet.reportLogic.builder.ChangeConditionalFormattingBuilder;
import jet.reportLogic.builder.ConvertTableDetailColumnToGroupColumnBuilder;
import jet.reportLogic.builder.ConvertTableGroupColumnToDetailColumnBuilder;
import jet.reportLogic.builder.ImportParagraphActionBuilder;
import jet.reportLogic.builder.InsertTableInlineRowBuilder;
import jet.reportLogic.builder.MapBatchEditPropActionBuilder;
import jet.reportLogic.builder.MoveTableColumnsBuilder;
import jet.reportLogic.builder.ReplaceFlowCharsBuilder;
import jet.reportLogic.objectLogic.crosstabLogic.CrosstableStructureState;

/**
 * Every member is static and the class keeps no per-instance state; the only shared mutable state
 * is the toolKit field, which all editing methods read.
 */
public class DesignerAPI {
    /**
     * Null until registerToolKit runs. getEditorReport tolerates null and returns null, but most
     * other methods call toolKit directly, so registration must come before any edit.
     */
    static ToolKit toolKit = null;

    /**
     * Operation labels read from the resource bundle once, when the class is first loaded; they
     * are public and not final, so any caller can reassign them for everyone.
     */
    public static String OP_MOVE = JDesgResource.getMessage("MOVE");
    public static String OP_INSERT = JDesgResource.getMessage("INSERT");
    public static String OP_PASTE = JDesgResource.getMessage("PAGE_PASTE");
    public static String OP_DRAG = JDesgResource.getMessage("DRAG");

    /**
     * Keys of the border table read by changeCell: "0" holds the boolean array of edges that are
     * switched on and "1" holds the BorderLineInfo array; changeCell uses the same strings as
     * literals.
     */
    public static final String keyFirst = "0";
    public static final String keySecond = "1";

    /**
     * Edge property names; changeCell writes the same names as literals, for edges 0 to 3 in top,
     * bottom, left, right order.
     */
    public static final String TOPLINE = "TopLine";
    public static final String BOTTOMLINE = "BottomLine";
    public static final String LEFTLINE = "LeftLine";
    public static final String RIGHTLINE = "RightLine";
    /**
     * Line-style values that changeCell stores as the edge property; dialog styles 1 to 5 map to
     * SOLID to DOUBLE, and style 6, or an edge switched off, maps to NONE.
     */
    public static final Integer SOLID = new Integer(1);
    public static final Integer DASHED = new Integer(2);
    public static final Integer DOTTED = new Integer(3);
    public static final Integer DASHDOT = new Integer(4);
    public static final Integer DOUBLE = new Integer(5);
    public static final Integer NONE = new Integer(0);
    /**
     * Operation types dispatched by alignmentComponents; any value outside 1 to 8 matches no case
     * and the call does nothing.
     */
    public static final int LEFT_ALIGNMENT = 1;
    public static final int RIGHT_ALIGNMENT = 2;
    public static final int TOP_ALIGNMENT = 3;
    public static final int BOTTOM_ALIGNMENT = 4;
    public static final int HORIZONTAL_ALIGNMENT = 5;
    public static final int VERTICAL_ALIGNMENT = 6;
    public static final int HORIZONTAL_GAP_ALIGNMENT = 7;
    public static final int VERTICAL_GAP_ALIGNMENT = 8;

    /**
     * Replaces the toolkit for every caller at once; all later builders run through this instance
     * until it is replaced again.
     */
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
     * Passed to insert and replace builders as their grow-parent flag: true outside the isLcEnv()
     * environment, false inside it.
     */
    protected static boolean needIncreaseParent() {
        return !ReportCapability.isLcEnv();
    }

    private static JetRptDataSets currentDataSets() {
        return DataInfo.getCurDataSets();
    }

    /**
     * Thin wrapper so the crosstab insert code can turn a universe resource into its field
     * description.
     */
    private static JetUResourceField resourceFieldOf(JetUResourceEntity resourceEntity) {
        return DesignerWrapAPI.getResourceFieldByResourceEntity(resourceEntity);
    }

    /**
     * The toolkit's editor model is cast to IReport; with no toolkit registered this returns null,
     * and that null is then handed to builder constructors.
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
        // Looks at the direct parent first, so an object whose parent already is a section object,
        // group panel or section page panel gets that parent; otherwise the search repeats from
        // the parent. The object must have such an ancestor, since the walk stops only on one of
        // the three types.
        if (!(object.getParent() instanceof JetRptSectionObject)
                && !(object.getParent() instanceof JetRptGroupPanel)
                && !(object.getParent() instanceof JetRptSectionPagePanel))
            return getSectionPanelParent((JetObject) object.getParent());
        else return (JetObject) object.getParent();
    }

    public static JetRptSectionObject getSectionObject(JetObject object) {
        // Returns the object itself when it already is a section object; otherwise walks up
        // through parents and returns null once the top of the tree is passed without finding one.
        if (object == null) return null;
        if (object instanceof JetRptSectionObject) return (JetRptSectionObject) object;
        else return getSectionObject((JetObject) object.getParent());
    }

    /**
     * The type is passed through to ChangeZOrderBuilder unchanged; unlike most methods here, the
     * object is marked before the builder is registered.
     */
    public static void changeZOrder(JetRptObject objs, int type) {
        ChangeZOrderBuilder builder = new ChangeZOrderBuilder(getEditorReport(), objs, type);
        toolKit.insertObjects(objs);
        toolKit.registerActionBuilder(builder, 0);
        toolKit.doAction();
        builder = null;
    }

    public static void formatGMap(JetRptGMap gmap, GMapInfo info) {
        // Single-builder path: register with action code 12, mark the map, run.
        FormatGMapObjectBuilder builder = new FormatGMapObjectBuilder(getEditorReport(), gmap, info);
        toolKit.insertObjects(gmap);
        toolKit.registerActionBuilder(builder, 12);
        toolKit.doAction();

    }

    /**
     * Runs the section format, any chart re-formats and a container grow as one serial batch, so
     * they are appended in that order and executed together by doSerialActionsWithoutBuilder with
     * code 14.
     */
    public static void formatSectionObjectGroupSort(JetRptSectionObject obj, SectionObjectInfo info) {
        Vector objs = new Vector(1);
        objs.add(obj);
        Vector actionBuilders = new Vector();
        // build() is called right away when appending, so this builder reads the section and info
        // now; the resulting actions collect in actionBuilders.
        FormatSectionObjectBuilder builder = new FormatSectionObjectBuilder(getEditorReport(), obj, info);
        ((DesignerToolKit) toolKit).getActionManager().appendAction(actionBuilders, builder.build());
        toolKit.insertObjects(objs);

        // Charts anywhere under the section, but not inside nested sections or tables, may be
        // grouped on the section's groups, so each affected chart gets its own format action in
        // the same batch.
        if (containsChartPlatform(obj)) {
            JetRptChartPlatform plat = null;
            Vector sortedIds = new Vector();
            // Fills sortedIds with Object[] pairs: index 0 is the chart platform and index 1 the
            // ChartDefinition to apply; null entries are skipped.
            TransferTool.prepareGroupbyChangedObject(obj, sortedIds);

            for (int i = 0; i < sortedIds.size(); i++) {
                Object[] originalData = (Object[]) sortedIds.get(i);
                if (originalData == null) continue;
                plat = (JetRptChartPlatform) originalData[0];
                ChartDefinition sortedId = (ChartDefinition) originalData[1];
                // Passes the chart's current definition together with the new one from the pair;
                // graph, group and all four group infos are null, so only the definition part is
                // reformatted.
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

        // Appended last so the grow step sees the section after formatting; true asks the builder
        // to grow the parent as well.
        IncreaseContainerActionBuilder containerBuilder = new IncreaseContainerActionBuilder(getEditorReport(), obj, true, false);
        ((DesignerToolKit) toolKit).getActionManager().appendAction(actionBuilders, containerBuilder.build());
        // Match data kept for the current root is dropped before the batch runs.
        clearMatchData();
        ((DesignerToolKit) toolKit).doSerialActionsWithoutBuilder(14);

        containerBuilder = null;
        builder = null;
        actionBuilders = null;
    }

    // Searches the children for a chart, not descending into nested sections or tables.
    private static boolean containsChartPlatform(JetRptObject obj) {
        Vector pageObjs = obj.getChildren();
        // A null child vector is treated as empty. A chart that is a direct child is found before
        // the descend check, and every other child is cast to JetRptObject before recursing.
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

        // Both settings are read even when customizing is off; each group then gets
        // setIndentGroupName(false) and the configured size is carried along anyway.
        boolean indentGroupName = ReportOption.getOption().isCustomizeGroupIndent();
        int indentSize = ReportOption.getOption().getCustomizeGroupIndent();
        // info must carry a group vector; every GroupInfo in it is changed in place, so the
        // caller's info object keeps these indent values afterwards.
        Vector groupInfos = info.getTableInfo().getGroupInfos();
        for (int i = 0; i < groupInfos.size(); ++i) {
            GroupInfo groupInfo = (GroupInfo) groupInfos.get(i);
            groupInfo.setIndentGroupName(indentGroupName);
            groupInfo.setIndentSize(indentSize);
        }
        // Registered with code 14; the table itself is not marked with insertObjects here.
        FormatTableGroupBuilder groupBuilder = new FormatTableGroupBuilder(getEditorReport(), table, info);
        toolKit.registerActionBuilder(groupBuilder, 14);
        toolKit.doAction();
        groupBuilder = null;
    }

    /**
     * The builder is returned unexecuted, but builder(object, props) already applies props to the
     * node right away, so the caller must not expect the change to wait for the builder.
     */
    public static EditObjectsPropertiesActionBuilder getNodePropertiesChangeBuilder(JetObject object,
                                                                                    Hashtable props, boolean isBorderProperty) {
        Vector editedObjs = new Vector();
        editedObjs.addElement(object);
        // Every property key maps to the same flag, isBorderProperty; keys go through toString, so
        // the status table always has string keys.
        Hashtable propsValues = new Hashtable();
        for (Enumeration elements = props.keys(); elements.hasMoreElements(); ) {
            propsValues.put(elements.nextElement().toString(), new Boolean(isBorderProperty));
        }

        EditObjectsPropertiesActionBuilder builder = new EditObjectsPropertiesActionBuilder(getEditorReport(),
                editedObjs, props, propsValues);

        // Sets the chart needCreateModel flag from the property names now, before the builder ever
        // runs; for non-chart objects this does nothing.
        builder((JetObject) editedObjs.get(0), props);

        return builder;
    }

    public static void formatTableGroupSort(JetRptNewTable table, TransferTableInfo info) {
        Vector actionBuilders = new Vector();
        // Same batch shape as formatSectionObjectGroupSort: table format, chart re-formats, then
        // the container grow, appended in that order and run serially with code 14.
        FormatTableBuilder tableBuilder = new FormatTableBuilder(getEditorReport(), table, info);
        ((DesignerToolKit) toolKit).getActionManager().appendAction(actionBuilders, tableBuilder.build());

        // Only charts outside nested sections and tables are scanned; prepareGroupbyChangedObject
        // returns the same platform/definition pairs as in the section case.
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
        // A table sitting in a tabular cell must not grow the cell's parent, so the grow flag is
        // turned off only in that case.
        if (table.getParent() instanceof JetRptTabularCell) isIncreaseParent = false;
        IncreaseContainerActionBuilder containerBuilder = new IncreaseContainerActionBuilder(getEditorReport(), table, isIncreaseParent, false);
        ((DesignerToolKit) toolKit).getActionManager().appendAction(actionBuilders, containerBuilder.build());
        clearMatchData();
        ((DesignerToolKit) toolKit).doSerialActionsWithoutBuilder(14);
        // Here the table is marked after the batch has run, the reverse of the order used in
        // formatSectionObjectGroupSort.
        toolKit.insertObjects(table);
        containerBuilder = null;
        tableBuilder = null;
    }

    public static void replaceFlowingPaginations(Object initContainer, int beginPosition, int endPosition,
                                                 Vector contents, Hashtable hashtable, boolean fromInsert) {
        ReplaceFlowingSelectionsBuilder builder;
        // A null style table is swapped for an empty one so the builder always receives a table.
        if (hashtable == null) hashtable = new Hashtable(1);
        builder = new ReplaceFlowingSelectionsBuilder(getEditorReport(),
                initContainer, beginPosition, endPosition, contents, hashtable, new Hashtable());
        // Inserts register with code 12 and mark the inserted contents; plain replacements
        // register with code 6 and mark nothing.
        if (fromInsert) {
            toolKit.registerActionBuilder(builder, 12);
            toolKit.insertObjects(contents);
        } else toolKit.registerActionBuilder(builder, 6);
        toolKit.doAction();
        builder = null;
    }

    /**
     * Inserts table, group and checked summary fields into two flows at once. It only builds
     * anything when isFilter is true; otherwise it just calls doAction on whatever the toolkit has
     * registered. The return value is always null, and validation messages go into errorMessage
     * instead.
     */
    public static String replaceFlowingSelections(Vector table, Vector group, Vector tableChild, Vector groupChild,
                                                  Vector parentAndChild, int autoPosBegin, int autoPosEnd,
                                                  Hashtable fontProps,
                                                  boolean isFilter, String dbType, StringBuffer errorMessage) {
        Vector actionBuilders = new Vector();

        // dbType is used as the data set name; the summary lookups below resolve columns against
        // its data source and query.
        JetRptDataSet dataSet = currentDataSets().getDataSet(dbType);
        String summaryError = null;
        JetRptDataSet curParentDataSet = null;
        if (isFilter) {
            Vector invalidSummary = new Vector();
            if (parentAndChild instanceof Vector) {
                // Walks parentAndChild and group in step and stops at the shorter of the two, so
                // item i is paired with group element i.
                for (int i = 0; i < Math.min(parentAndChild.size(), group.size()); ++i) {
                    summaryError = summaryInsertionError(parentAndChild.get(i), group);
                    if (summaryError != null) errorMessage.append(summaryError);
                    else {
                        // A database field whose column resolves to a summary is checked against
                        // group element i; items with no message are collected in invalidSummary,
                        // which therefore holds the items that passed.
                        if (parentAndChild.get(i) instanceof JetRptDBField) {
                            JetUResourceEntity field = currentUniverse().getResourceByName(dataSet.getDataSourceName(),
                                    dataSet.getQueryName(), ((JetRptDBField) parentAndChild.get(i)).columnName.get());
                            if (field instanceof JetUSummary) {
                                summaryError = isValidSummaryToParent((JetRptObject) group.get(i), (JetUSummary) field, (JetRptDBField) parentAndChild.get(i));
                            }
                        }
                        if (summaryError != null) errorMessage.append(summaryError);
                        else invalidSummary.add(parentAndChild.get(i));
                    }
                }
            }

            // Each non-empty child list becomes its own replace builder anchored at the first
            // table or first group element, all sharing the same positions and font properties.
            if (tableChild.size() > 0 && table.size() > 0) {
                toolKit.insertObjects(tableChild);
                actionBuilders.add(new ReplaceFlowingSelectionsBuilder(getEditorReport(), table.firstElement(), autoPosBegin, autoPosEnd, tableChild, fontProps, new Hashtable(), needIncreaseParent(), false));
            }

            if (groupChild.size() > 0 && group.size() > 0) {
                toolKit.insertObjects(groupChild);
                actionBuilders.add(new ReplaceFlowingSelectionsBuilder(getEditorReport(), group.firstElement(), autoPosBegin, autoPosEnd, groupChild, fontProps, new Hashtable(), needIncreaseParent(), false));
            }

            // Passing summary items are inserted at the first group element; the whole
            // parentAndChild vector is what gets marked.
            if (invalidSummary.size() > 0 && group.size() > 0) {
                toolKit.insertObjects(parentAndChild);
                actionBuilders.add(new ReplaceFlowingSelectionsBuilder(getEditorReport(), group.firstElement(), autoPosBegin, autoPosEnd, invalidSummary, fontProps, new Hashtable(), needIncreaseParent(), false));
            }

            // All builders go in one registration with code 12, even when none were created.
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
        // Convenience overload: not a fill and not a script call.
        return replaceFlowingSelections(initContainer, beginPosition, endPosition, contents, hashtable, fromInsert, false, false);
    }

    /**
     * Inserts objects into, or replaces a range of, a flowing container. Insert paths validate
     * first and return the first error message without running anything; a call that reaches the
     * end returns null.
     */
    public static String replaceFlowingSelections(Object initContainer, int beginPosition, int endPosition,
                                                  Object contents, Hashtable hashtable, boolean fromInsert, boolean fromFill, boolean fromScript) {
        ReplaceFlowingSelectionsBuilder builder;
        Vector actionBuilders = new Vector();

        String summaryError = null;
        JetRptDataSet curParentDataSet = null;
        JetRptDataSet container_dataset = null;
        // Only inserts are validated; the replace branch below skips all checks.
        if (fromInsert) {
            if (contents instanceof JetObject) {
                // A summary field that may not go into this container stops the whole call, and
                // the message is returned to the caller as is.
                summaryError = summaryInsertionError(contents, initContainer);
                if (summaryError != null) return summaryError;
                // On fill, a pasted object is checked against the data set recorded for it at copy
                // or cut time, and a data container's data set is added to the report, or matched
                // to an existing one, before insertion.
                if (fromFill) {
                    JetRptDataSet dataSet = null;
                    dataSet = DesignerToolKit.getCutObjectDataSet(((JetRptObject) contents).getInstName());
                    if (dataSet != null) {
                        summaryError = addElement((JetRptObject) initContainer, dataSet, (JetRptObject) contents);
                    }
                    dataSet = null;
                    if (summaryError != null) return summaryError;
                    // addAll also handles nested containers and returns the data set now bound to
                    // this container; it is kept so listeners can be told after the action.
                    if (contents instanceof JetRptDataContainer) container_dataset = addAll((JetRptDataContainer) contents);
                }
                toolKit.insertObjects((JetObject) contents);
                // The last flag tells the builder whether this is a fill; needIncreaseParent() is
                // false when isLcEnv() is true.
                builder = new ReplaceFlowingSelectionsBuilder(getEditorReport(), initContainer, beginPosition, endPosition, contents, hashtable, new Hashtable(), needIncreaseParent(), fromFill);
                actionBuilders.add(builder);
                // For web reports, a newline is added one position after the content, at
                // beginPosition + 1, in the same registration.
                appendParamFormBuilders(actionBuilders, initContainer, beginPosition + 1, endPosition, contents, hashtable, fromInsert, needIncreaseParent(), fromFill);
                toolKit.registerActionBuilders(actionBuilders, 12);
            } else if (contents instanceof Vector) {
                Vector objs = (Vector) contents;
                Vector filterContents = new Vector();
                for (int i = 0; i < objs.size(); i++) {
                    summaryError = summaryInsertionError(objs.get(i), initContainer);
                    if (summaryError != null) return summaryError;
                    if (fromFill) {
                        JetRptDataSet dataSet = null;
                        dataSet = DesignerToolKit.getCutObjectDataSet(((JetRptObject) objs.get(i)).getInstName());
                        if (dataSet != null) {
                            summaryError = addElement((JetObject) initContainer, dataSet, (JetObject) objs.get(i));
                        }
                        dataSet = null;
                        if (summaryError != null) return summaryError;
                        if (objs.get(i) instanceof JetRptDataContainer) container_dataset = addAll((JetRptDataContainer) objs.get(i));
                    }
                    filterContents.add(objs.get(i));
                }
                // Every element is marked, and filterContents, which holds the same elements
                // because any failure returns early, is what the builder inserts.
                toolKit.insertObjects((Vector) contents);
                builder = new ReplaceFlowingSelectionsBuilder(getEditorReport(), initContainer, beginPosition, endPosition, filterContents, hashtable, new Hashtable(), needIncreaseParent(), fromFill);
                actionBuilders.add(builder);
                appendParamFormBuilders(actionBuilders, initContainer, beginPosition + 1, endPosition, contents, hashtable, fromInsert, needIncreaseParent(), fromFill);
                toolKit.registerActionBuilders(actionBuilders, 12);
            }
        } else {
            // A ParagraphInfo replacement registers with code 0 even when the container is null.
            if (contents instanceof ParagraphInfo) {
                builder = new ReplaceFlowingSelectionsBuilder(getEditorReport(), initContainer, beginPosition, endPosition, contents, hashtable, new Hashtable(), needIncreaseParent(), fromFill);
                toolKit.registerActionBuilder(builder, 0);
            } else {
                // Any other replacement with a null container returns null without running;
                // otherwise it registers with code 20.
                if (initContainer == null) return null;
                builder = new ReplaceFlowingSelectionsBuilder(getEditorReport(), initContainer, beginPosition, endPosition, contents, hashtable, new Hashtable(), needIncreaseParent(), fromFill);
                toolKit.registerActionBuilder(builder, 20);
            }
        }
        // Script callers run without changing the view; interactive callers use the normal
        // doAction.
        if (fromScript) toolKit.doActionNoChangeView();
        else toolKit.doAction();

        // After the action, listeners hear that the inserted container's data set changed; the
        // instanceof test already excludes null contents.
        if (contents != null && contents instanceof JetRptDataContainer &&
                ((JetRptDataContainer) contents).dataSet != null && ((JetRptDataContainer) contents).dataSet.getObject() != null &&
                ((JetRptDataContainer) contents).dataSet.getObject() instanceof JetRptDataSet) {
            DataSetListenerManager.getInstance().notifyUpdateDataSetToAll((JetRptDataSet) ((JetRptDataContainer) contents).dataSet.getObject());
        }
        // When a fill added or matched a data set, both the data-set list and that data set are
        // announced.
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
        // Only web reports get the extra newline; the builder is added after the content builder,
        // so it runs in the same batch.
        if (ReportCapability.isWebReport()) {
            boolean hasParamForm = false;
            // One newline is added no matter how many parameter forms or referenced parameter
            // fields are present, because the loop stops at the first one.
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
     * Returns a message only when a database field goes into a report object whose data set
     * resolves the field's column to a summary; every other combination returns null.
     */
    private static String summaryInsertionError(Object contents, Object initContainer) {
        JetUResourceEntity field = null;
        String errorMessage = null;
        if (contents instanceof JetRptDBField && initContainer instanceof JetObject) {
            JetRptDataSet curParentDataSet = dataSetOf((JetObject) initContainer);
            // A container with no data set has nothing to check against.
            if (curParentDataSet == null) return null;
            field = currentUniverse().getResourceByName(curParentDataSet.getDataSourceName(),
                    curParentDataSet.getQueryName(),
                    ((JetRptDBField) contents).columnName.get());
            if (field instanceof JetUSummary) {
                // In a table cell the summary is checked against the cell's group context by
                // isValidSummaryToParent.
                if (initContainer instanceof JetRptTableCell) {
                    errorMessage = isValidSummaryToParent((JetRptObject) initContainer, (JetUSummary) field, (JetRptObject) contents);
                } else {
                    // Elsewhere, a summary with an empty group-by field is allowed and one with
                    // any group-by field is refused for flows.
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
     * endObj is the reference object the others align to, and beginObjs maps each object to the
     * Rectangle used to check its new place. The two distribute cases ignore beginObjs.
     */
    public static void alignmentComponents(List list, int opType, JRObjectTemplate endObj, Map beginObjs)
    {
        switch (opType) {
            case LEFT_ALIGNMENT:
                alignLeftEdges(list, endObj, beginObjs);
                return;
            case RIGHT_ALIGNMENT:
                alignRightEdges(list, endObj, beginObjs);
                return;
            case TOP_ALIGNMENT:
                alignTopEdges(list, endObj, beginObjs);
                return;
            case BOTTOM_ALIGNMENT:
                alignBottomEdges(list, endObj, beginObjs);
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
        // Even spacing needs at least three objects, since two objects leave no inner gap to
        // adjust; fewer return without any change.
        if (list.size() < 3) {
            return;
        }
        // Sorted by y first, so the gap from getYSpace and the new y values from calYCurValue
        // follow top-to-bottom order.
        ModelSorter.ModelSortY(list);
        MultipleObjectsLayoutTools.calYCurValue(list, endObj, MultipleObjectsLayoutTools.getYSpace(list));
    }

    private static void distributeHorizontally(List list, JRObjectTemplate endObj) {
        // Same three-object minimum as the vertical case.
        if (list.size() < 3) {
            return;
        }
        // Sorted by x so the gap from getXSpace and the positions from calXCurValue follow
        // left-to-right order.
        ModelSorter.ModelSortX(list);
        MultipleObjectsLayoutTools.calXCurValue(list, endObj, MultipleObjectsLayoutTools.getXSpace(list));
    }

    private static void horizontalAlignment(List list, JRObjectTemplate endObj, Map beginObjs) {
        // Capacity is one less than the list size because the reference gets no builder; an empty
        // list would give a negative capacity, so the list must not be empty.
        Vector actionBuilderVec = new Vector(list.size() - 1);
        EditObjectsPropertiesActionBuilder builder = null;
        // Horizontal middle of the reference: x plus half its width in integer units, e.g. x 1000
        // and width 2000 give 2000.
        int midPos = endObj.x.getUnit() + endObj.width.getUnit() / 2;
        for (int index = 0; index < list.size(); ++index) {
            if (list.get(index) == endObj) continue;
            Vector beginVec = new Vector(1);
            JRObjectTemplate nextRO = (JRObjectTemplate) list.get(index);
            beginVec.add(nextRO);

            Hashtable paramsTable = new Hashtable(1);
            // The new x is the middle minus half the object's own width, e.g. a 600-wide object
            // gets 1700; getPlaceValidAlignmentX then adjusts it against both rectangles and a
            // negative result is clamped to 0.
            paramsTable.put("X", String.valueOf(Math.max(MultipleObjectsLayoutTools.getPlaceValidAlignmentX(nextRO, midPos - nextRO.width.getUnit() / 2, (Rectangle) beginObjs.get(nextRO), (Rectangle) beginObjs.get(endObj)), 0)));
            Hashtable paramsBoolTable = new Hashtable(1);
            // false records the X value as not changed by another object, the same meaning the
            // editProperty methods give this flag.
            paramsBoolTable.put("X", new Boolean(false));
            builder = new EditObjectsPropertiesActionBuilder(getEditorReport(), beginVec, paramsTable, paramsBoolTable);
            actionBuilderVec.addElement(builder);
        }
        // One builder per moved object, all run together through doActionsToView with code 0.
        toolKit.doActionsToView(actionBuilderVec, 0);
        actionBuilderVec = null;
        builder = null;
    }	
	/**
	 * 垂直居中对齐报表元素
	 * @param selectedObjs 选中对象
	 * @param selectedPanelObj 提供对齐参考
	 * @param rectHash 元素大小
	 */
	private static void verticalAlignment(List selectedObjs, JRObjectTemplate selectedPanelObj, Map rectHash) {
		Vector builders = new Vector(selectedObjs.size()-1);
		EditingActionBuilder builder = null;
		// Vertical middle of the reference; each object's y becomes this value minus half its own
		// height.
		int y = selectedPanelObj.y.getUnit()+selectedPanelObj.height.getUnit()/2;
		
		for (int i = 0; i < selectedObjs.size(); i++) {
			if (selectedObjs.get(i) != selectedPanelObj) {
				Vector selectedObjects = new Vector(1);
				JRObjectTemplate selectObj = (JRObjectTemplate) selectedObjs.get(i);
				selectedObjects.add(selectObj);
				Hashtable propTable = new Hashtable(1);
				int initY = y - selectObj.height.getUnit()/2;
				int temY = initY;
				// Objects directly in a section skip getPlaceValidAlignmentY; instead, if the new
				// bottom edge passes the section height, a builder that grows the section is added
				// ahead of the move.
				if( ((JRObjectTemplate) selectedObjs.get(i)).getParent() instanceof JetRptSection ) {
					int nSectionHeight = ((JetRptSection)selectObj.getParent()).height.getUnit();
					int nSectionObjectY = initY + selectObj.height.getUnit();
					if( nSectionObjectY > nSectionHeight ) {
						// The overflow is in units and is divided by 60, rounding up, before it
						// becomes the section growth, so an overflow of 150 asks for 3.
						int nSectionExtendHeight = (nSectionObjectY -nSectionHeight + 59)/60;
						Vector sections = new Vector(1);
						sections.add(0,(JetRptSection)selectObj.getParent());
						// changeSectionSizeReturnValue adds its x and y to the section's current
						// width and height and converts the sums with convertPixelToUnit2; here x
						// is 0, so only the height grows.
						builder = changeSectionSizeReturnValue(sections, 0, nSectionExtendHeight);
						builders.addElement(builder);
					}
				}
				else {
					temY = MultipleObjectsLayoutTools.getPlaceValidAlignmentY(selectObj, initY,
							                                       (Rectangle)rectHash.get(selectObj), 
							                                       (Rectangle)rectHash.get(selectedPanelObj) );
				}
				// Negative y values are clamped to 0 before being stored as a string.
				propTable.put("Y", String.valueOf(Math.max(temY, 0)));
				Hashtable localeTable = new Hashtable(1);
				localeTable.put("Y", new Boolean(false));
				builder = new EditObjectsPropertiesActionBuilder(getEditorReport(), selectedObjects, propTable, localeTable);
				builders.addElement(builder);
			}
		}
		
		// Section growth and moves run as one batch with code 0, each growth builder just before
		// the move that needs it.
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
		// Every other object takes the reference's x as adjusted by getPlaceValidAlignmentX;
		// unlike the center, right and bottom cases there is no clamp at 0.
		int x = selectedPanelObj.x.getUnit();

		for (int i = 0; i < selectedObjs.size(); i++) {
			if (selectedObjs.get(i) != selectedPanelObj) {
				Vector selectedObjects = new Vector(1);
				JRObjectTemplate selectObj = (JRObjectTemplate) selectedObjs.get(i);
				selectedObjects.add(selectObj);
				Hashtable propTable = new Hashtable(1);
				propTable.put("X", String.valueOf(MultipleObjectsLayoutTools.getPlaceValidAlignmentX(selectObj,x,
						                                                             (Rectangle) rectHash.get(selectObj),
						                                                             (Rectangle) rectHash.get(selectedPanelObj))));
				Hashtable localeTable = new Hashtable(1);
				localeTable.put("X", new Boolean(false));
				// One single-object builder per moved object; the reference itself is never
				// edited.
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
		// Right edge of the reference. Each object's x becomes this minus its own width, e.g.
		// reference x 500 and width 1000 give 1500, so a 400-wide object moves to 1100, then is
		// adjusted and clamped at 0.
		x = selectedPanelObj.x.getUnit() + selectedPanelObj.width.getUnit();
		
		for (int i = 0; i < selectedObjs.size(); i++) {
			if (selectedObjs.get(i) != selectedPanelObj) {
				Vector selectedObjects = new Vector(1);
				JRObjectTemplate selectObj = (JRObjectTemplate) selectedObjs.get(i);
				selectedObjects.add(selectObj);
				Hashtable propTable = new Hashtable(1);
				int offset = x - ((JRObjectTemplate) selectedObjs.get(i)).width.getUnit();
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
		// Every other object takes the reference's y through getPlaceValidAlignmentY, without a
		// clamp at 0.
		int y = selectedPanelObj.y.getUnit();

		for (int i = 0; i < selectedObjs.size(); i++) {
			if (selectedObjs.get(i) != selectedPanelObj) {
				Vector selectedObjects = new Vector(1);
				JRObjectTemplate selectObj = (JRObjectTemplate) selectedObjs.get(i);
				selectedObjects.add(selectObj);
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
		// Bottom edge of the reference. Each object's y becomes this minus its height, e.g. y 200
		// and height 300 give 500, so a 100-high object moves to 400, then is adjusted and clamped
		// at 0.
		y = selectedPanelObj.y.getUnit() + selectedPanelObj.height.getUnit();
		for (int i = 0; i < selectedObjs.size(); i++) {
			if (selectedObjs.get(i) != selectedPanelObj) {
				Vector selectedObjects = new Vector(1);
				JRObjectTemplate selectObj = (JRObjectTemplate) selectedObjs.get(i);
				selectedObjects.add(selectObj);
				Hashtable propTable = new Hashtable(1);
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
		// Keys come from the object's own x, y, width and height property names; the rectangle is
		// in pixels and each value is converted to units.
		hash.put(((JRObjectTemplate) obj).x.getName(), String.valueOf(convertPixelToUnit2(rc.x)));
		localeMap.put(((JRObjectTemplate) obj).x.getName(), new Boolean(false));
		hash.put(((JRObjectTemplate) obj).y.getName(), String.valueOf(convertPixelToUnit2(rc.y)));
		localeMap.put(((JRObjectTemplate) obj).y.getName(), new Boolean(false));
		hash.put(((JRObjectTemplate) obj).width.getName(), String.valueOf(convertPixelToUnit2(rc.width)));
		localeMap.put(((JRObjectTemplate) obj).width.getName(), new Boolean(false));
		hash.put(((JRObjectTemplate) obj).height.getName(), String.valueOf(convertPixelToUnit2(rc.height)));
		localeMap.put(((JRObjectTemplate) obj).height.getName(), new Boolean(false));
		selectedObjects.add(obj);
		// Returned without registering or running it; unlike setChartComponentBounds, the chart's
		// needCreateModel flag is left untouched.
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
		// Registered with code 8 and the object marked; then the chart platform's needCreateModel
		// flag is set to false before the action runs.
		toolKit.registerActionBuilder(builder, 8);
	        toolKit.insertObjects(selectedObjects);

		// The object is either a chart platform or a direct child of one; any other parent fails
		// the cast.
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
	
	public static void formatFont_Paragraph(Object obj, int beginEditingPos, int endEditingPos, Hashtable charProps, Hashtable paragraphProps, boolean currentPara) {
		
		EditingActionBuilder builder;
		Vector builders = new Vector(2);
		// Character properties apply only when currentPara is true, while paragraph properties
		// always apply; both cover the same position range and run in one registration with code
		// 0, characters first.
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

		// Applies character properties to the given range only; no null check is made on the cell.
		EditingActionBuilder builder = new ApplyFlowingCharsStyleBuilder(getEditorReport(), cell, beginEditingPos, endEditingPos,charProps, new Hashtable());
		toolKit.registerActionBuilder(builder,0);
		toolKit.doAction();
		builder = null;
	}
	
	public static void applyParagraphStyle(Object cell, int beginEditingPos, int endEditingPos, Hashtable paragraphProps) {
		
		// A null cell returns silently before any builder is made.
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

		// The validation message is returned unchanged, and nothing is inserted when it is
		// non-null.
		String sResult = checkValidtoGroup(columnName1, columnName2, insertPos, _refObject);
		JetObject reportObj = null;
		JetObject groupPanel = null;

		if(sResult == null)	{

			// From a detail panel the report is its parent and the panel is the insert reference.
			if(_refObject instanceof JetRptDetailPanel)	{

				reportObj = (JetObject)_refObject.getParent();
				groupPanel = _refObject;
			}
			else if((_refObject instanceof JetRptGroupHeaderPanel) || (_refObject instanceof JetRptGroupFooterPanel))	{

				// From a group header or footer both move up one level, so the reference is the
				// enclosing group panel. Any other reference type leaves reportObj null, so
				// nothing is inserted and null is still returned.
				reportObj = (JetObject)((JetObject)_refObject.getParent()).getParent();
				groupPanel = (JetObject)_refObject.getParent();
			}

			if(reportObj != null)	{

                // 先取得要插入的group
				Vector vGroupPanels = CreateObjectFactory.createGroupPanel(columnName1, columnName2);

				// Every section inside the new group panels takes the width of the reference;
				// _refObject is cast to JetRptSection here, so the reference must be a section.
				for(int i = 0; i < vGroupPanels.size(); i++)	{

					Vector vGroupChildren = ((JetRptGroupPanel)vGroupPanels.get(i)).getChildren();

					for(int j = 0; j < vGroupChildren.size(); j++)	{

						if(vGroupChildren.get(j) instanceof JetRptSection)	{

							((JetRptSection)vGroupChildren.get(j)).width.set(((JetRptSection)_refObject).width.get());
						}
					}
				}
				
				// -1 means no custom indent; otherwise the configured indent is passed to the
				// builder.
				int groupBorderIndent = -1;
				if(ReportOption.getOption().isCustomizeGroupIndent()) {
				    groupBorderIndent = ReportOption.getOption().getCustomizeGroupIndent();
				}
                
                // Only the first created group panel is given to the builder, while every created
                // panel is marked.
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
		// dup() copies the section, and clearDisplayName with an empty vector clears only the
		// copy's own display name.
		JetRptSection newSection = (JetRptSection) section.dup();                
                clearDisplayName(newSection, new Vector());
		sections.add(newSection);
		// The copy goes right after the source section, at index + 1 among the source's siblings,
		// inside the nearest section panel ancestor.
		int index = section.getParent().getChildren().indexOf(section);
		JetObject panel = getSectionPanelParent(section);
		// Detail panels use the detail insert builder and every other section uses the
		// header/footer builder; both register with code 1.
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

		// Sets Invisible to "true" through editProperty with action flag 3 and isChangeByOther
		// false, so the property goes through the reference path there.
		DesignerAPI.editProperty(v, "Invisible", false, "true", 3);
	}

	/**
	 * 显示部分面板
	 */
	public static void showSectionPanel(JetRptObject panel) {
		Vector v = new Vector();

		v.add(panel);

		// Same as hideSectionPanel with "false".
		DesignerAPI.editProperty(v, "Invisible", false, "false", 3);
	}
	
	 /**
     * 插入SectionObject对象
     */
    public static void insertSectionObject(JRObjectTemplate _sectionPanel, JetRptSectionObject _panelObj, int position, int absoluteX, int absoluteY) {

        Vector objects = new Vector();

        objects.add(_panelObj);

        // absoluteX and absoluteY are pixels converted to units; position is passed as given.
        EditingActionBuilder _builder = new InsertSectionObjActionBuilder(getEditorReport(), _sectionPanel, _panelObj, position, convertPixelToUnit2(absoluteX), convertPixelToUnit2(absoluteY));
        toolKit.registerActionBuilder(_builder, 12);
        toolKit.insertObjects(objects);

        toolKit.doAction();

        _builder = null;
        objects = null;

        // After the insert, listeners hear about the section object's data set when one is bound.
        if(_panelObj != null && _panelObj.dataSet != null && _panelObj.dataSet.getObject() != null &&
                _panelObj.dataSet.getObject() instanceof JetRptDataSet) {
            DataSetListenerManager.getInstance().notifyUpdateDataSetToAll((JetRptDataSet)_panelObj.dataSet.getObject());
        }
    }
        
    public static void insertOtherPageControlObject(Object jetRptObject,Object reportObj, Object ownerObj, Object refObj,Object propName, int absoluteX, int absoluteY){
    	// Built and run directly, bypassing toolKit registration; the coordinates are handed to
    	// the builder without pixel conversion.
    	EditingActionBuilder _builder = new InsertPageControllerActionBuilder(jetRptObject,reportObj,ownerObj,refObj,propName,absoluteX,absoluteY);
		_builder.build();
		(_builder.getAction()).doAction();
		_builder = null;
    }
	
	public static void insertPagePanel(JetRptReportPanel reportPanel,JetRptPagePanel pagePanel){
		// Run directly through the builder's own action, not through toolKit.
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
        // Pixel coordinates are converted up front but only used for objects outside table cells
        // and for non-chart objects in tabular cells.
        int unitX = convertPixelToUnit2(absoluteX);
        int unitY = convertPixelToUnit2(absoluteY);
        
        //在TableCell中插入其它组件
        if (reportObj instanceof JetRptTableCell && !(reportObj.getParent() instanceof JetRptTableGroupHeader) && !(reportObj.getParent() instanceof JetRptTableGroupFooter) ) {
            
        	// Cells in table group headers or footers take the general path. For other cells, the
        	// default size is the cell's column width and row height, swapped in a horizontal
        	// table: row height 300 and column width 1200 give width 300 and height 1200.
        	int nDefaultWidth = 0,nDefaultHeight = 0;
        	JetRptTableCell cell = (JetRptTableCell)reportObj;
        	JetRptTableRowObject row = (JetRptTableRowObject)cell.getParent();
            JetRptNewTable	table = ObjectLogicFactory.getTableLogic().getTable(row);
            if(table.horizontal.get()){
            	nDefaultWidth  = row.height.getUnit();
            	nDefaultHeight = table.getColumWidth(cell.getXIndex()).getUnit();
            }
            else{
            	nDefaultWidth  = table.getColumWidth(cell.getXIndex()).getUnit();
            	nDefaultHeight = row.height.getUnit();
            }
            // A chart ignores the cell size and gets 500 by 335 pixels, converted to units.
            if(_drawObject instanceof JetRptChartPlatform){
            	nDefaultWidth  = convertPixelToUnit2(500);
            	nDefaultHeight = convertPixelToUnit2(335);
            }
            // Only template objects are resized; x is reset to 0 and the insert uses 0,0, while y
            // on the object is left as it was.
            if(_drawObject instanceof  JRObjectTemplate){
            	((JRObjectTemplate)_drawObject).x.setUnitValue(0);
                ((JRObjectTemplate)_drawObject).width.setUnitValue(nDefaultWidth);
                ((JRObjectTemplate)_drawObject).height.setUnitValue(nDefaultHeight);
            }
            _builder = new InsertOtherObjectActionBuilder(getEditorReport(), reportObj, _drawObject, position, 0, 0);
        		                        
        } else if (reportObj instanceof JetRptTabularCell) { // 在Small TableCell中插入ChartPlatform 
        	// In a tabular cell only charts are resized to the 500 by 335 pixel default and placed
        	// at 0,0; anything else keeps its size and uses the converted drop point.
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

        // All three paths register with code 12 and mark the drawn object.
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
        // Both X and Y are converted from pixels to units.
        int unitX = convertPixelToUnit2(absoluteX);
        int unitY = convertPixelToUnit2(absoluteY);

        // When the report is an LCObject the guideline is added to its aid objects; otherwise it
        // is added to the report itself.
        IReport report = getEditorReport();
        Object reportObj = report;
        if (report instanceof LCObject) {
            reportObj = ((LCObject) report).getAidObjects();
        }
        _builder = new InsertOtherObjectActionBuilder(report, reportObj, guideline, position, unitX, unitY);

        // Registered with code 1 and the guideline marked.
        toolKit.registerActionBuilder(_builder, 1);
        toolKit.insertObjects(guideline);

        toolKit.doAction();

        _builder = null;
    }
    
    public static void deleteGuileline(JetGuideline guideline){
    	// Removal registers with code 2 and marks nothing.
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
	    // Each index gets its own hide or show builder, built right away and appended to vec; the
	    // whole batch then runs serially with code 14, and an empty array runs an empty batch.
	    Vector vec = new Vector();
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
		// Copies each IntVector into an int array; getAllElements is called once per element.
		int[] showCols = new int[toShow.size()];
		int[] hideCols = new int[toHide.size()];
		for(int i = 0; i < toShow.size(); i++) {
			showCols[i] = toShow.getAllElements()[i];
		}
		
		for(int i = 0; i < toHide.size(); i++) {
			hideCols[i] = toHide.getAllElements()[i];
		}
		
		// Show comes before hide; either builder is skipped when its list is empty, and both share
		// one registration with code 14.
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
		// Single-column show with code 14.
		ShowTableColumnBuilder builder = new ShowTableColumnBuilder(getEditorReport(), table, columnIndex);
		toolKit.registerActionBuilder( builder, 14 );
		toolKit.doAction();
		builder = null;
	}
        
        public static void insertPagePanel(JetRptPagePanel pagePanel){
    			// Built and run directly with the editor report, bypassing toolKit registration.
    			new AddPagePanelActionBuilder( getEditorReport(), pagePanel ).build().doAction();
    	}
        
        public static void insertField(Object container,JetRptObject field,int index, int mouseX, int mouseY){
		// Thin wrapper: mouse coordinates are pixels and insertOtherObject converts them.
		DesignerAPI.insertOtherObject((JetObject)container, field, index, mouseX, mouseY);
	}

    /**
     * @param sec     the section to insert into
     * @param top     the top section
     * @param bottom  the bottom section
     * @param fields  the JetRptDBFields or JetRptCalcFields
     * @param labels  the JetRptTextFields to add
     * @param sFields the summary fields to add
     * @param outMsg  receives the error message, if any
     */
    public static void insertFieldsToSection(
            JetRptSection sec, JetRptSection top, JetRptSection bottom, Vector fields,
            Vector labels, Vector sFields, StringBuffer outMsg) {
        Vector insertFields = new Vector();
        String msg = null;

        // Labels are added to the marked objects without any check.
        if (labels != null) {
            for (int i = 0; i < labels.size(); i++) {
                insertFields.add(labels.get(i));
            }
        }

        if (fields != null) {
            // Fields are checked only when the section's data set is an HDS data set; the resource
            // name comes from the aggregation field, the parameter name or the column name,
            // depending on the field type.
            JetRptDataSet ds = dataSetOf(sec);
            for (int i = 0; i < fields.size(); i++) {
                JetUResourceEntity res = null;
                msg = null;
                if (ds instanceof JetRptHDSDataSet) {
                    JetRptObject field = (JetRptObject) fields.get(i);
                    String resName = null;
                    if (field instanceof JetRptCTAggField) {
                        JetRptCTAggField caField = (JetRptCTAggField) field;
                        resName = caField.getAggInfo().field.get();
                    } else if (field instanceof JetRptParameterField) {
                        JetRptParameterField parmField = (JetRptParameterField) field;
                        resName = parmField.param.get();
                    } else if (field instanceof JetRptDBField) {
                        JetRptDBField dbField = (JetRptDBField) field;
                        resName = dbField.columnName.get();
                    }
                    if (resName != null) {
                        res = currentUniverse().getResourceByName(ds.getDataSourceName(), ds.getQueryName(), resName);
                        // borderWidth returns a message when the field does not belong to the part
                        // of the HDS tree this section shows.
                        msg = borderWidth(sec, res);
                    }
                }

                // The first failing field aborts the whole call, and nothing is registered or run.
                if (msg != null) {
                    outMsg.append(msg);
                    return;
                }
                insertFields.add(fields.get(i));
            }
        }

        Vector hsFields = new Vector();
        if (sFields != null) {
            // Summary fields are resolved through the section's data set, so the section must have
            // one when sFields is given.
            JetRptDataSet ds = dataSetOf(sec);
            JetUResourceEntity res = null;
            for (int i = 0; i < sFields.size(); i++) {
                msg = null;
                res = currentUniverse().getResourceByName(
                        ds.getDataSourceName(),
                        ds.getQueryName(),
                        ((JetRptDBField) sFields.get(i)).columnName.get());

                // Summaries are checked against the section's group context; non-summary resources
                // pass.
                if (res instanceof JetUSummary) {
                    msg = isValidSummaryToParent(sec, (JetUSummary) res, (JetRptDBField) sFields.get(i));
                }
                if (msg != null) {
                    outMsg.append(msg);
                    return;
                }
                // Passing summaries are marked and also collected in hsFields for the builder.
                hsFields.add(sFields.get(i));
                insertFields.add(sFields.get(i));
            }
        }

        InsertFieldsInDetailBuilder builder = null;
        // Without summary fields the builder receives sec, top, bottom; with them, sec and bottom
        // trade places in the argument list.
        if (sFields == null || sFields.size() == 0) {
            builder = new InsertFieldsInDetailBuilder(
                    getEditorReport(), sec, top, bottom, fields, labels, hsFields);
        } else {
            builder = new InsertFieldsInDetailBuilder(
                    getEditorReport(), bottom, top, sec, fields, labels, hsFields);
        }

        // Registered with code 12, and labels, fields and summaries are all marked.
        toolKit.registerActionBuilder(builder, 12);
        toolKit.insertObjects(insertFields);

        toolKit.doAction();
    }

    public static void insertFieldsToPanel(Object parent, Vector fields, Vector labels, StringBuffer outMsg) {
        // The parent's data set is looked up once and used for every summary check below.
        JetRptDataSet ds = dataSetOf((JetObject) parent);

        String msg = null;
        JetRptObject newObject = null;
        JetRptObject tempObj = null;
        InsertOtherObjectActionBuilder tmpAction = null;
        Vector actions = new Vector(2);
        Vector insertObjs = new Vector(2);

        // Each label becomes its own insert builder at position -1 and 0,0, ahead of the fields.
        if (labels != null) {
            for (int i = 0; i < labels.size(); i++) {
                tempObj = (JetRptTextField) labels.get(i);
                tmpAction = new InsertOtherObjectActionBuilder(getEditorReport(), parent, tempObj, -1, 0, 0);
                actions.add(tmpAction);
                insertObjs.add(tempObj);
            }
        }
        if (fields != null) {
            for (int i = 0; i < fields.size(); i++) {
                msg = null;
                tempObj = (JetRptField) fields.get(i);
                if (tempObj instanceof JetRptDBField) {
                    JetUResourceEntity res = currentUniverse()
                            .getResourceByName(ds.getDataSourceName(), ds.getQueryName(),
                                    ((JetRptDBField) fields.get(i)).columnName.get());
                    if (res instanceof JetUSummary) {
                        msg = isValidSummaryToParent((JetRptObject) parent, (JetUSummary) res, tempObj);
                    }
                }
                // A failing summary only skips that field and appends its message; the remaining
                // fields are still inserted, unlike insertFieldsToSection, which stops at the
                // first error.
                if (msg != null) {
                    outMsg.append(msg);
                } else {
                    tmpAction = new InsertOtherObjectActionBuilder(getEditorReport(), parent, tempObj, -1, 0, 0);
                    actions.add(tmpAction);
                    insertObjs.add(tempObj);
                }
            }
        }

        // Everything runs as one registration with code 12, even when the vector is empty.
        toolKit.registerActionBuilders(actions, 12);
        toolKit.insertObjects(insertObjs);
        toolKit.doAction();
        actions = null;
        insertObjs = null;
    }

    public static void insertFieldsToPanel(Object container, Vector fields, Vector labels, int pixelX, int pixelY, int width, int height) {
        // Width and height are converted and given to every field builder as its last two
        // arguments, while labels receive the converted drop point there instead.
        int w = convertPixelToUnit2(width);
        int h = convertPixelToUnit2(height);
        JetRptObject tempObj = null;
        JetRptDataSet ds = dataSetOf((JetObject) container);

        String msg = null;
        InsertOtherObjectActionBuilder tmpAction = null;
        Vector actions = new Vector(2);
        Vector insertObjs = new Vector(2);

        if (fields != null) {
            for (int i = 0; i < fields.size(); i++) {
                msg = null;
                if (fields.get(i) instanceof JetRptDBField) {
                    JetUResourceEntity res = currentUniverse().getResourceByName(
                            ds.getDataSourceName(),
                            ds.getQueryName(),
                            ((JetRptDBField) fields.get(i)).columnName.get());

                    if (res instanceof JetUSummary) {
                        msg = isValidSummaryToParent((JetRptObject) container, (JetUSummary) res, (JetRptDBField) fields.get(i));
                    }
                }
                // A failing summary is skipped silently, since this overload has no message
                // buffer.
                if (msg == null) {
                    tmpAction = new InsertOtherObjectActionBuilder(getEditorReport(), container, fields.get(i), -1, w, h);
                    actions.add(tmpAction);
                    insertObjs.add(fields.get(i));
                }
            }
        }

        int x = convertPixelToUnit2(pixelX);
        int y = convertPixelToUnit2(pixelY);
        if (labels != null) {
            for (int i = 0; i < labels.size(); i++) {
                tmpAction = new InsertOtherObjectActionBuilder(getEditorReport(), container, labels.get(i), -1, x, y);
                actions.add(tmpAction);
                insertObjs.add(labels.get(i));
            }
        }

        // Fields come before labels in the batch, which registers with code 12.
        toolKit.registerActionBuilders(actions, 12);
        toolKit.insertObjects(insertObjs);
        toolKit.doAction();
        actions = null;
        insertObjs = null;
    }

    public static void insertFieldsToTableCells(JetRptNewTable table, Vector cellSets, Vector cells, Vector sourceSets, Vector sources, int pixelX, int pixelY, int nx, int ny, String dataSetName, StringBuffer outMsg) {
        // Drop point and size are both converted from pixels; nx and ny go to the single-field
        // builders, pixelX and pixelY to the set builders.
        int x = convertPixelToUnit2(pixelX);
        int y = convertPixelToUnit2(pixelY);
        int nX = convertPixelToUnit2(nx);
        int nY = convertPixelToUnit2(ny);

        Vector actions = new Vector();
        Vector insertObjs = new Vector();
        String msg = null;
        // dataSetName is looked up once; every summary check below resolves columns through it.
        JetRptDataSet ds = currentDataSets().getDataSet(dataSetName);
        SetTableClmsWidthBuilder sctWidthBuilder = null;
        InsertOtherObjectActionBuilder builder = null;
        if (sources != null) {
            // Indexes of columns with no content, taken before any insert runs.
            IntVector blankClmIndex = ObjectLogicFactory.getTableLogic().getBlankClmIndex(table);
            // sources pair with cells by index and the loop stops at the shorter list.
            for (int i = 0; i < Math.min(sources.size(), cells.size()); i++) {
                msg = null;
                if (sources.get(i) instanceof JetRptDBField) {
                    JetUResourceEntity res = currentUniverse().getResourceByName(ds.getDataSourceName(), ds.getQueryName(),
                            ((JetRptDBField) sources.get(i)).columnName.get());
                    if (res instanceof JetUSummary) {
                        msg = isValidSummaryToParent((JetRptObject) cells.get(i), (JetUSummary) res, (JetRptDBField) sources.get(i));
                    }
                }
                // A failing summary appends its message and skips that cell, while the other cells
                // still get their fields.
                if (msg != null) {
                    outMsg.append(msg);
                } else {
                    builder = new InsertOtherObjectActionBuilder(getEditorReport(), cells.get(i), sources.get(i), -1, nX, nY);
                    // a blank column takes the width of the inserted field
                    if (blankClmIndex.contains(((JetRptTableCell) cells.get(i)).getXIndex()) && table.horizontal.get() == false) {
                        // Only in vertical tables: a blank column takes the field's width passed
                        // through pixel-to-unit conversion, and this width builder is added before
                        // the insert builder.
                        sctWidthBuilder = new SetTableClmsWidthBuilder(getEditorReport(), table,
                                new int[]{((JetRptTableCell) cells.get(i)).getXIndex()},
                                convertPixelToUnit2(((JetRptField) sources.get(i)).width.get()));
                        actions.add(sctWidthBuilder);
                    }
                    insertObjs.add(sources.get(i));
                    actions.add(builder);
                }
            }
        }
        if (sourceSets != null) {
            // sourceSets pair with cellSets by index and stop at the shorter list; set inserts are
            // not validated.
            for (int i = 0; i < Math.min(sourceSets.size(), cellSets.size()); i++) {
                builder = new InsertOtherObjectActionBuilder(getEditorReport(), cellSets.get(i), sourceSets.get(i), -1, x, y);
                insertObjs.add(sourceSets.get(i));
                actions.add(builder);
            }
        }

        // Objects are marked before the builders run, and the batch goes through doActionsToView
        // with code 14.
        toolKit.insertObjects(insertObjs);
        toolKit.doActionsToView(actions, 14);
        actions = null;
        insertObjs = null;

    }

    /**
     * @param tab the table to process
     * @param ids the indices to merge into one
     */
    public static void mergeCells(JetRptTabular tab, IntVector ids) {
        // Merge registers with code 3, the same code the tabular and table structure edits use.
        MergeTabulaCellsBuilder builder = new MergeTabulaCellsBuilder(getEditorReport(), tab, ids);
        toolKit.registerActionBuilder(builder, 3);
        toolKit.doAction();
        builder = null;
    }

    /**
     * split a table cell
     *
     * @param tab  the tabular to process
     * @param id   the index of the cell to split in cell vectors
     * @param hors horizontal split count
     * @param vers vertical split count
     */
    public static void splitCell(JetRptTabular tab, int id, int hors, int vers) {
        // Equal fractions: vers parts of 1/vers and hors parts of 1/hors. For hors 2 and vers 3,
        // verW is {0.5, 0.5} and horW is {1/3, 1/3, 1/3}; counts of 0 give empty arrays.
        double[] horW = new double[vers];
        double[] verW = new double[hors];
        for (int i = 0; i < vers; i++) {
            horW[i] = 1.0 / vers;
        }
        for (int j = 0; j < hors; j++) {
            verW[j] = 1.0 / hors;
        }
        SplitTabulaBuilder builder = new SplitTabulaBuilder(getEditorReport(), tab, id, horW, verW);
        toolKit.registerActionBuilder(builder, 3);
        toolKit.doAction();
        builder = null;
    }

    /**
     * Builds scale factors for ResizeObjectsActionBuilder from the old and new cell sizes.
     */
    public static void autoFitCell(List sources, Dimension originDim, Dimension newDim) {
        double hSub = 0;
        double vSub = 0;
        ResizeObjectsActionBuilder builder = null;
        int verEffectWidth = 5;
        int horEffectWidth = 10;
        // When the new width is larger the factor is exactly 1 (origin over origin); otherwise it
        // is (new - 5) / origin, e.g. origin 200 and new 150 give 145 / 200 = 0.725.
        hSub = (double) (newDim.width > originDim.width ? originDim.width : newDim.width - verEffectWidth) / originDim.width;
        // Same rule for height with a margin of 10, e.g. origin 100 and new 80 give 70 / 100 =
        // 0.7.
        vSub = (double) (newDim.height > originDim.height ? originDim.height : newDim.height - horEffectWidth) / originDim.height;
        builder = new ResizeObjectsActionBuilder(getEditorReport(), sources, 1, hSub, vSub, true);
        toolKit.registerActionBuilder(builder, 3);
        toolKit.doAction();
        builder = null;
    }

    /**
     * converts pixels to units
     *
     * @param pixel pixels
     * @return converted units
     */
    static int convertPixelToUnit2(int pixel) {
        // Every pixel coordinate in this class passes through here before reaching a builder.
        return Unit.convertPixelToUnit(pixel);
    }

    static int convertPointSizeToUnit(double pointSize) {
        // Font sizes in points use UnitPointSize rather than the pixel conversion.
        return UnitPointSize.getUnit(pointSize);
    }

    /**
     * insert a table into the given parent
     *
     * @param sec   the parent to insert into
     * @param tab   table to insert
     * @param x     x of the table
     * @param y     y of the table
     * @param layer the layer of the table
     */
    public static void insertTable(Object sec, JetRptNewTable tab, int x, int y, int layer) {
        int xx = convertPixelToUnit2(x);
        int yy = convertPixelToUnit2(y);
        // x and y are converted from pixels; layer is passed where other inserts pass a child
        // position.
        InsertOtherObjectActionBuilder actionBuilder = new InsertOtherObjectActionBuilder(getEditorReport(), sec, tab, layer, xx, yy);
        toolKit.registerActionBuilder(actionBuilder, 12);
        toolKit.insertObjects(tab);
        toolKit.doAction();
        // After the insert, listeners hear about the table's bound data set when there is one.
        if (tab != null) {
            if (tab.dataSet != null) {
                if (tab.dataSet.getObject() != null) {
                    if (tab.dataSet.getObject() instanceof JetRptDataSet) {
                        JetRptDataSet rptSet = (JetRptDataSet) tab.dataSet.getObject();
                        DataSetListenerManager.getInstance().notifyUpdateDataSetToAll(rptSet);
                    }
                }
            }
        }
    }

    public static void insertEmptyCrosstab(
            Object sec, JetRptCTCrossTab crossTab, int x, int y, int layer) {

        // Same as insertTable but with code 1 and no data-set notification.
        int xx = convertPixelToUnit2(x);
        int yy = convertPixelToUnit2(y);
        InsertOtherObjectActionBuilder actionBuilder =
                new InsertOtherObjectActionBuilder(getEditorReport(), sec, crossTab, layer, xx, yy);
        toolKit.registerActionBuilder(actionBuilder, 1);
        toolKit.insertObjects(crossTab);
        toolKit.doAction();
        actionBuilder = null;
    }

    /**
     * @param tabular the table to insert into
     * @param group   the reference group, or null to use the table
     * @param bl      the business view name
     * @param dataSet the group-by name
     * @param sorter  the sorter
     * @return the error message, or null if the group was inserted
     */
    public static String insertGroupToTable(
            JetRptNewTable tabular, JetRptTableGroup group, String bl, String dataSet, String sorter) {

        // checkValidtoGroup receives bl as its str argument, dataSet as the group-by name and
        // sorter as the data set name it looks up.
        String errorString = checkValidtoGroup(bl, dataSet, sorter, tabular);
        // -1 when custom group indent is off, otherwise the configured indent.
        int refGClmLocation =
                ReportOption.getOption().isCustomizeGroupIndent()
                        ? ReportOption.getOption().getCustomizeGroupIndent() : -1;

        if (errorString == null) {
            AddTableGroupBuilder builder;
            // Without a reference group the table itself is the reference.
            if (group == null) {
                builder = new AddTableGroupBuilder(
                        getEditorReport(), tabular, tabular, bl, dataSet, false, refGClmLocation);
            } else {
                builder = new AddTableGroupBuilder(getEditorReport(), tabular, group, bl, dataSet, false, refGClmLocation);
            }

            toolKit.registerActionBuilder(builder, 14);
            toolKit.doAction();
            builder = null;
        }
        return errorString;
    }

    /**
     * @param hostElement host element, the table
     * @param indType     column insert location type, values between 0 and 3
     * @param index       column insert location index
     * @param source      the source to insert, could be a JetRptField, JetRptCalcField, or a JetRptSummaryField
     * @param label       column label, which is a JetRptTextField
     * @param autoReset   if allows auto reset page, TRUE is allow, FALSE is not
     * @param increase    if allows increase table, TRUE is allow, FALSE is not
     * @param direction   insert column direction, TRUE is before the location, and FALSE is after the location
     */
    public static void insertColumnToTable(
            Object hostElement, int indType, int index, Object source,
            Object label, boolean autoReset, boolean increase, boolean direction) {

        // A text label takes the field's horizontal alignment key before the column is inserted.
        if (source instanceof JetRptField && label instanceof JetRptTextField) {
            JetRptTextField aLabel = (JetRptTextField) label;
            JetRptField aSource = (JetRptField) source;
            aLabel.HAlignment.set(aSource.HAlignment.getCurKey());
        }
        InsertTableClmBuilder builder =
                new InsertTableClmBuilder(
                        getEditorReport(), hostElement, indType, index,
                        source, label, autoReset, increase, direction);
        toolKit.registerActionBuilder(builder, 14);
        toolKit.doAction();
        builder = null;
    }

    public static void insertGroupColumnCToTable(
            JetRptNewTable jrnt, String bl, int insertLocDirection,
            JetRptTableGroup refGroup, String ftId, int refGClmLoaction, int refGClmHAlign) {

        // Everything is collected in a TableGroupParamsInfo with setCreateGC(true); refGClmHAlign
        // is stored as the reference location direction and insertLocDirection as the insert
        // direction.
        TableGroupParamsInfo info = new TableGroupParamsInfo(getEditorReport(), jrnt);
        info.setBlName(bl);
        info.setRefGroup(refGroup);
        info.setByName(ftId);
        info.setGcRefLocation(refGClmLoaction);
        info.setGcRefLocDirection(refGClmHAlign);
        info.setDirection(insertLocDirection);
        info.setCreateGC(true);

        InsertTableGroupBuilder gBuilder =
                new InsertTableGroupBuilder(info);
        toolKit.registerActionBuilder(
                gBuilder, 14);
        toolKit.doAction();
        gBuilder = null;
    }

    /**
     * @param jrnt      JetRptNewTable
     * @param source    source element of the new column
     * @param header    header for the new column, textField
     * @param indType   column location type, between 0 and 3
     * @param index     insert location index
     * @param direction insert column direction, TRUE is before the location, and FALSE is after the location
     */
    public static void insertSCToTable(
            JetRptNewTable jrnt, Object source, Object header, int indType, int index,
            int direction) {

        // Auto page reset and table growth are always on here; the column is described by a
        // TableColumnParamsInfo rather than by positional arguments.
        TableColumnParamsInfo info = new TableColumnParamsInfo(getEditorReport(), jrnt);
        info.setField(source);
        info.setLabel(header);
        info.setAuotResetPageType(true);
        info.setIncreaseTable(true);
        info.setColumnType(indType);
        info.setRefColumnIndex(index);
        info.setDirection(direction);
        InsertTableClmBuilder builder =
                new InsertTableClmBuilder(info);
        toolKit.registerActionBuilder(builder, 14);
        toolKit.doAction();
        builder = null;
    }

    public static void AggregateOnTableDC(
            JetRptNewTable tabular, Object addTo, int refGroupLocType) {

        // Registered with code 14; refGroupLocType and addTo pass straight through to the builder.
        AggregateOnTableDCActionBuilder azTabularDCBuilder =
                new AggregateOnTableDCActionBuilder(getEditorReport(), tabular, refGroupLocType, addTo);
        toolKit.registerActionBuilder(azTabularDCBuilder, 14);
        toolKit.doAction();
        azTabularDCBuilder = null;
    }

    /**
     * insert a tabular into the given parent
     *
     * @param sec     the source parent section to insert into
     * @param tabular the tabular to insert
     * @param pixelX  x of the source
     * @param pixelY  y of the source
     * @param layer   the layer of the tabular
     */
    public static void insertTabular(Object sec, JetRptTabular tabular, int pixelX, int pixelY, int layer) {
        // Pixel drop point converted to units; registered with code 1 and the tabular marked.
        int x = convertPixelToUnit2(pixelX);
        int y = convertPixelToUnit2(pixelY);
        InsertOtherObjectActionBuilder actionBuilder =
                new InsertOtherObjectActionBuilder(getEditorReport(), sec, tabular, layer, x, y);
        toolKit.registerActionBuilder(actionBuilder, 1);
        toolKit.insertObjects(tabular);
        toolKit.doAction();
        actionBuilder = null;
    }

    /**
     * modify some properties of a tabular
     *
     * @param tab   tabular to modify
     * @param vC    vertical cell count
     * @param hC    horizontal cell count
     * @param w     new total width
     * @param h     new total height, 0 to compute it from the cells
     * @param cellH cell height
     * @param space pad-to-cell space
     * @param bdrW  border width
     */
    public static void modifyTabularProperty(JetRptTabular tab, int vC, int hC, int w, int h, int cellH, int space, int bdrW) {
        int tW = tab.width.getUnit();
        int tH = tab.height.getUnit();
        // With h 0 the height becomes (vC + 1) * cellH + vC * 12000, e.g. vC 2 and cellH 3000 give
        // 9000 + 24000 = 33000; any other h is used as given.
        int nH = (h == 0 ? (vC + 1) * cellH + vC * 12000 : h);
        ChangeTabulaTotalWidthBuilder widthBuilder =
                new ChangeTabulaTotalWidthBuilder(tab.getParent() == null ? null : getEditorReport(), tab, w - tW);
        widthBuilder.build();
        widthBuilder.getAction().doAction();
        widthBuilder = null;

        ChangeTabulaTotalHeightBuider heightBuilder =
                new ChangeTabulaTotalHeightBuider(tab.getParent() == null ? null : getEditorReport(), tab, nH - tH);
        heightBuilder.build();
        heightBuilder.getAction().doAction();
        heightBuilder = null;
        // Padding and borders are set straight on the model, outside any action.
        tab.leftPadding.setUnitValue(space);
        tab.topPadding.setUnitValue(space);
        tab.rightPadding.setUnitValue(space);
        tab.bottomPadding.setUnitValue(space);
        JetRptTabularCell[] cels = tab.getTabularCells();
        Vector cells = null;
        // Every cell gets the same border width on all four edges and on borderWidth.
        for (JetRptTabularCell cell : cels) {
            cell.topBorderWidth.setUnitValue(bdrW);
            cell.leftBorderWidth.setUnitValue(bdrW);
            cell.rightBorderWidth.setUnitValue(bdrW);
            cell.bottomBorderWidth.setUnitValue(bdrW);
            cell.borderWidth.setUnitValue(bdrW);
        }
        cells = null;
        cels = null;
    }

    /**
     * Insert a new JetRptPageContoller
     *
     * @param sec      the source parent section to insert into
     * @param location the location of the page controller
     */
    public static void insertPageController(Object sec, int location) {
        // Creates the controller through the factory with type 18, then registers with code 1 and
        // marks it.
        JetRptObject pageController = CreateObjectFactory.createOtherObject(18);
        InsertPageControllerActionBuilder actionBuilder = new InsertPageControllerActionBuilder(
                getEditorReport(), sec, pageController, location);

        toolKit.registerActionBuilder(actionBuilder, 1);
        toolKit.insertObjects(pageController);
        toolKit.doAction();
        actionBuilder = null;
    }

    /**
     * Insert a page controller contained in head or tail section
     *
     * @param sec        JetRptSection to insert into
     * @param controller pageControlller to insert
     * @param lSib       the element to insert after
     * @param rSib       the element to insert before
     * @param left       left offset
     * @param top        top offset
     */
    public static void insertPageController(
            Object sec, Object controller, Object lSib, Object rSib,
            int left, int top) {

        InsertPageControllerActionBuilder actionBuilder = new InsertPageControllerActionBuilder(
                getEditorReport(), sec, controller, lSib, rSib, left, top);

        // Registered with code 1; the two siblings are marked, the controller itself is not.
        toolKit.registerActionBuilder(actionBuilder, 1);
        Vector sources = new Vector(2);
        sources.add(lSib);
        sources.add(rSib);
        toolKit.insertObjects(sources);
        toolKit.doAction();
        actionBuilder = null;
    }
    public static JetRptReportSet createReportSet(String fileName, String fullPath, String parentPath) {
        // Run directly, and the first object the action returns is the new report set, so the
        // action must return at least one.
        CreateRptSetActionBuilder builder = new CreateRptSetActionBuilder(fileName, fullPath, currentUniverse(), parentPath);
        builder.build();

        return (JetRptReportSet) builder.getAction().doAction().get(0);
    }

    public static JetRptReport createReport(String reportName, String dataSetName) {
        CreateReportActionBuilder builder = new CreateReportActionBuilder(reportName, dataSetName);
        builder.build();
        // The display name is set after creation to the requested report name.
        JetRptReport report = (JetRptReport) builder.getAction().doAction().get(0);
        report.setDisplayName(reportName);
        return report;
    }

    public static void editFilterControl(JetRptFilterControl filterControl, FilterControlInfo filterControlInfo) {
        // Registered with code 11.
        FormatFilterControlActionBuilder builder =
                new FormatFilterControlActionBuilder(getEditorReport(), filterControl, filterControlInfo);
        toolKit.registerActionBuilder(builder, 11);
        toolKit.doAction();
        builder = null;
    }

    public static void insertReport(JetRptReportSet repSet, JetRptReportPanel attachRpt) {
        // Attaches the report panel to the report set, running the action directly.
        InsertReportActionBuilder builder = new InsertReportActionBuilder(repSet, attachRpt);
        builder.build();

        builder.getAction().doAction();
        builder = null;
    }

    public static void removeReport(JetRptReportSet repSet, JetRptReportPanel attachRpt) {
        // Detaches directly, mirroring insertReport.
        RemoveReportActionBuilder builder = new RemoveReportActionBuilder(repSet, attachRpt);
        builder.build();

        builder.getAction().doAction();
        builder = null;
    }

    public static void formatCrosstab(JetRptCTCrossTab crossTable, Vector[] Vec, IECrosstabSet myCrosstabSet) {
        // Instance names of the crosstab's fields are captured before formatting and used to
        // restyle those fields when a style is chosen.
        Map hashtable = CreateObjectFactory.getCrosstabFieldInstanceName(crossTable);

        // The dialog state becomes a transfer info, and the crosstab's current position is copied
        // into it so formatting keeps the position.
        TransferCTInfo tsfCtInfo = myCrosstabSet.convert();

        tsfCtInfo.getCrosstableInfo().setPosition(CrosstableInfo.getCrosstableInfo(crossTable).getPosition());

        FormatCrossTableActionBuilder dataAttachAction = null;

        Map tmpIdmap = myCrosstabSet.getAttributes();
        // A style is applied only when the attributes carry one. Type 0 and type 6 use the literal
        // names None*.css and nullStyle*.css; any other type uses the style resource path plus the
        // style's string form.
        if (CrosstabConstants.getStyle(tmpIdmap) != null) {
            String stylepath = null;
            if (CrosstabConstants.getStyle(tmpIdmap).getStyleType() == 0) {
                stylepath = "None" + "*" + ".css";
            } else if (CrosstabConstants.getStyle(tmpIdmap).getStyleType() == 6) {
                stylepath = "nullStyle" + "*" + ".css";
            } else {
                stylepath = DesignerResource.stylePath + CrosstabConstants.getStyle(tmpIdmap).toString();
            }
            tsfCtInfo.getCrosstableInfo().setStyle(stylepath);

            CreateObjectFactory.formatCrosstabFieldByCatalog(crossTable, hashtable);
        }

        dataAttachAction = new FormatCrossTableActionBuilder(getEditorReport(), crossTable, tsfCtInfo);
        Vector tmpVec = new Vector();
        tmpVec.add(dataAttachAction);
        // A crosstab inside a tabular cell must not grow its parent; elsewhere the grow flag is
        // true.
        boolean incert = (crossTable.getParent() instanceof JetRptTabularCell);
        IncreaseContainerActionBuilder increaseAction = new IncreaseContainerActionBuilder(getEditorReport(), crossTable, !incert, false);
        tmpVec.add(increaseAction);

        // Match data is cleared, then format and grow run serially with code 14, format first.
        clearMatchData();
        toolKit.doSerialActions(tmpVec, 14);
        tmpVec = null;
        dataAttachAction = null;

        // The name map is cleared after use.
        if (hashtable != null) {
            hashtable.clear();
            hashtable = null;
        }
    }


    public static String insertFieldsToCrosstab(JetRptCTCrossTab obj, int uAreaType, Object colInfo, int beforeIndex) {
        // Prepares one header or summary field and inserts it into the columns (0), rows (1) or
        // aggregations (2) area before beforeIndex. Parameters, summaries and formulas that cannot
        // be summarized return a message; other calls return null.
        Vector colInfos = new Vector();
        colInfos.add(colInfo);
        ActionBuilder builder = null;
        Map fNameMap = null;
        JetRptDataSet dataSet = null;

        String oName = null;
        // Only header and summary infos set the data set and field name that the lookup below
        // needs, so colInfo must be one of the two.
        if (colInfo instanceof CTHdFldInfo) {
            dataSet = dataSetOf(obj);
            oName = ((CTHdFldInfo) colInfo).get_fldname();
        } else if (colInfo instanceof CTSumFldInfo) {
            dataSet = dataSetOf(obj);
            oName = ((CTSumFldInfo) colInfo).get_relativeField();
        }
        JetUResourceEntity item = currentUniverse().getResourceByName(
                dataSet.getDataSourceName(), dataSet.getQueryName(), oName);

        if (item instanceof JetUParameter) {
            return JDesgResource.getMessage("DESIGNER_INFO_INSERT_PARAMETER_TO_CROSSTAB_ERROR");
        } else if (item instanceof JetUSummary) {
            return JDesgResource.getMessage("DESIGNER_INFO_INSERT_SUMMARY_TO_CROSSTAB_ERROR");
        } else {
            fNameMap = CreateObjectFactory.getCrosstabFieldInstanceName(obj);

            // A map holding only the key "_" is replaced by an empty map.
            if (fNameMap.size() == 1 && fNameMap.keySet().iterator().next().equals("_")) {
                fNameMap = new HashMap();
            }

            Hashtable properties = new Hashtable();
            // Header fields take a copy of the universe field's non-geometry properties; when the
            // field cannot be resolved an empty table is set.
            if (colInfo instanceof CTHdFldInfo) {
                if (item != null) {
                    JetUResourceField column = resourceFieldOf(item);
                    if (column != null)
                        properties = column.copyInitNoGeomtryProperties();
                }

                ((CTHdFldInfo) colInfo).setProperties(properties);
            } else if (colInfo instanceof CTSumFldInfo) {
                String blBVName = ((CTSumFldInfo) colInfo).get_blColumnName();
                JetUDatabase universe = databaseOf(dataSet);
                JBusinessLogic bl = null;
                BLNode addNode = null;

                // With a business-view column name, the node is found in the data set's business
                // logic, and a formula node that cannot be summarized is refused.
                if (blBVName != null) {
                    bl = BusinessLogicTools.getBLBVByDataSet(dataSet);
                    if (blBVName != null && bl != null)
                        addNode = BusinessLogicTools.getBLNodebyBLName(bl, blBVName, DesignerAPI.getEditorReport());
                    if (addNode instanceof JetRptFlyFormula) {
                        JetUFormula formula = ((JetRptFlyFormula) addNode).getJetUFormula();
                        if (!formula.canSummary()) {
                            return JDesgResource.getMessage("WARNING_FORMULA_5");
                        }
                    }
                } else {
                    // Without one, the universe resource for the relative field is checked the
                    // same way.
                    JetUResourceField rDoc = resourceFieldOf(
                            universe.getResourceByName(((CTSumFldInfo) colInfo).get_relativeField()));

                    if (rDoc != null && rDoc instanceof JetUFormula) {
                        JetUFormula formula = (JetUFormula) rDoc;
                        if (formula != null) {
                            if (!formula.canSummary()) {
                                return JDesgResource.getMessage("WARNING_FORMULA_5");
                            }
                        }
                    }
                }
                // Summary properties are applied from the universe, the business logic and the
                // node before insertion.
                PropertiesManager.getManager().applySummaryProperties(
                        ((CTSumFldInfo) colInfo), universe, bl, dataSet, DesignerAPI.getEditorReport(), addNode);
            }


            // Any other area type builds nothing, and the method returns null without inserting.
            if (uAreaType == 0) {
                builder = new InsertCTColumnsBuilder(DesignerAPI.getEditorReport(), obj, colInfos, beforeIndex);
            } else if (uAreaType == 1) {
                builder = new InsertCTRowsBuilder(DesignerAPI
                        .getEditorReport(), obj, colInfos, beforeIndex);
            } else if (uAreaType == 2) {
                builder = new InsertCTAggregationsBuilder(DesignerAPI
                        .getEditorReport(), obj, colInfos, beforeIndex);
            }

            if (builder != null) {
                DesignerAPI.toolKit.registerActionBuilder(builder, 14);
                // Runs without changing the view and switches to the view only when some object
                // changed.
                Vector changedObjects = DesignerAPI.toolKit.doActionNoChangeView();

                if ((changedObjects != null) && (changedObjects.size() > 0)) {
                    DesignerAPI.toolKit.modeToview();
                }
                properties = null;
            }
            builder = null;

            if (fNameMap != null) {
                fNameMap.clear();
                fNameMap = null;
            }
        }

        return null;
    }


    public static void changeTableCellSize(JetRptTableCell tableCell, int heightDelta,
                                           int widthDelta, boolean allRows, boolean allCols) {
        // The vector marked here is still empty, so no objects are marked by this call.
        JetRptNewTable table = ObjectLogicFactory.getTableLogic().getTable(tableCell);
        Vector appendActions = new Vector();
        toolKit.insertObjects(appendActions);
        boolean isHorizontal = table.horizontal.get();
        int MIN_HEIGHT = 17;

        // Resizing happens at the last row and column the cell spans, e.g. a cell at row 2
        // spanning 3 rows resizes row 4.
        int endIdxByRow = tableCell.getYIndex() + tableCell.getRowNum() - 1;
        int endIdxByCol = tableCell.getXIndex() + tableCell.getColNum() - 1;

        if (widthDelta != 0) {
            // In a horizontal table, the axes are swapped: a width drag changes a row
            // height, and a height drag changes a column width.
            if (!isHorizontal) {
                // width - oldWidth equals widthDelta, so the delta reaches setTableColumnWidth
                // unchanged.
                int width = widthDelta + table.getColumWidth(endIdxByCol).getUnit();
                int oldWidth = table.getColumWidth(endIdxByCol).getUnit();
                DesignerAPI.setTableColumnWidth(DesignerAPI.getEditorReport(), table, new int[]{endIdxByCol}, width - oldWidth, allRows, allCols);
            } else {
                // In a horizontal table a width drag resizes the last spanned row by the same
                // delta.
                int height = widthDelta + table.getRowHeight(endIdxByRow).getUnit();
                int oldHeight = table.getRowHeight(endIdxByRow).getUnit();
                DesignerAPI.setTableRowHeight(DesignerAPI.getEditorReport(), table, new int[]{endIdxByRow}, height - oldHeight, allRows, allCols);
            }
        }

        if (heightDelta != 0) {
            if (!isHorizontal) {
                // Vertical table: a height drag resizes the last spanned row by heightDelta.
                int height = heightDelta + table.getRowHeight(endIdxByRow).getUnit();
                int oldHeight = table.getRowHeight(endIdxByRow).getUnit();
                DesignerAPI.setTableRowHeight(DesignerAPI.getEditorReport(), table, new int[]{endIdxByRow}, height - oldHeight, allRows, allCols);
            } else {
                // Horizontal table: a height drag resizes the last spanned column instead.
                int width = heightDelta + table.getColumWidth(endIdxByCol).getUnit();
                int oldWidth = table.getColumWidth(endIdxByCol).getUnit();
                DesignerAPI.setTableColumnWidth(DesignerAPI.getEditorReport(), table, new int[]{endIdxByCol}, width - oldWidth, allRows, allCols);
            }
        }
    }

    public static void insertTableColumn(IReport report, JetRptNewTable table, int clWidth,
                                         int count) {
        // Adds count columns of clWidth with code 3; the false flag is passed through to the
        // builder.
        InsertTableClmBuilder insertTableColBuilder = new InsertTableClmBuilder(report,
                table, clWidth, count, false);
        toolKit.registerActionBuilder(insertTableColBuilder, 3);
        toolKit.doAction();
        insertTableColBuilder = null;
    }

    public static void removeTableColumns(IReport report, JetRptNewTable table, int[] index) {
        // Removes the given column indexes with code 14.
        RemoveTableColumnsBuilder removeTableColBuilder = new RemoveTableColumnsBuilder(
                report, table, index);
        toolKit.registerActionBuilder(removeTableColBuilder, 14);
        toolKit.doAction();
        removeTableColBuilder = null;
    }

    public static void insertTableRow(IReport report, JetRptNewTable table, int rowHeight,
                                      int count,
                                      int placement) {
        // Adds count rows of rowHeight at placement with code 3.
        InsertTableRowBuilder insertTableRowBuilder = new InsertTableRowBuilder(report,
                table, rowHeight, count, placement);
        toolKit.registerActionBuilder(insertTableRowBuilder, 3);
        toolKit.doAction();
        insertTableRowBuilder = null;
    }

    public static void removeTableRows(IReport report, JetRptNewTable table, int[] index) {
        // Removes the given row indexes with code 14.
        RemoveTableRowsBuilder removeTableRowsBuilder = new RemoveTableRowsBuilder(
                report, table, index);
        toolKit.registerActionBuilder(removeTableRowsBuilder, 14);
        toolKit.doAction();
        removeTableRowsBuilder = null;
    }

    public static void mergeTableCell(IReport report, JetRptNewTable table, Vector selObjs) {
        // Merges the selected cells with code 3.
        MergeTableCellsBuilder builder = new MergeTableCellsBuilder(report, table,
                selObjs);
        toolKit.registerActionBuilder(builder, 3);
        toolKit.doAction();
        builder = null;
    }

    public static void unMergeTableCell(IReport report, JetRptNewTable table, JetRptTableCell tableCell) {
        // Splits the merged cell with code 3.
        UnMergeTableBuilder unMergeTableBuilder = new UnMergeTableBuilder(report,
                table, tableCell);
        toolKit.registerActionBuilder(unMergeTableBuilder, 3);
        toolKit.doAction();
        unMergeTableBuilder = null;
    }

    public static void setTableRowHeight(IReport ireport, JetRptNewTable table, int[] indexes, int heightDelta,
                                         boolean allRows, boolean allCols) {

        // Builder choice and clamping happen in getTableRowHeightBuilder; this registers the
        // result with code 0 and runs it.
        ActionBuilder builder = getTableRowHeightBuilder(
                ireport, table, indexes, heightDelta, allRows, allCols);
        toolKit.registerActionBuilder(builder, 0);

        toolKit.doAction();
        builder = null;
    }

    public static ActionBuilder getTableRowHeightBuilder(IReport ireport, JetRptNewTable oldtable, int[] indexes,
                                                         int heightDelta, boolean allRows, boolean allCols) {
        // The last row is set to its height plus the delta, with no minimum and for all given
        // indexes.
        if (indexes[0] == oldtable.getRowNum() - 1) {
            int rowHeight = oldtable.getRowHeight(indexes[0]).getUnit() + heightDelta;
            return new SetTableRowsHeightBuilder(ireport, oldtable, indexes,
                    (rowHeight));
        } else {
            // Other rows use only indexes[0]. A shrink is limited so the row keeps at least 17
            // pixels converted to units: if that is m and the row is 400, any delta below m - 400
            // becomes m - 400.
            if (heightDelta < 0) {
                int beforeHeight = oldtable.getRowHeight(indexes[0]).getUnit();
                if (heightDelta + beforeHeight < convertPixelToUnit2(17)) {
                    heightDelta = convertPixelToUnit2(17) - beforeHeight;
                }
            }

            // When only this row is resized, a grow is limited so the next row keeps at least m
            // units: a next row of 600 caps the delta at 600 - m.
            if (!allRows && heightDelta > 0) {
                int beforeHeight = oldtable.getRowHeight(indexes[0] + 1).getUnit();
                if (heightDelta > beforeHeight - convertPixelToUnit2(17)) {
                    heightDelta = beforeHeight - convertPixelToUnit2(17);
                }
            }

            // The sixth argument is always false; allRows and allCols pass through.
            return new ResizeTableRowHeightBuilder(ireport, oldtable, indexes[0],
                    heightDelta, allRows, false, allCols);
        }
    }

    public static void setTableColumnWidth(IReport ireport, JetRptNewTable table, int[] indexes, int colDelta,
                                           boolean allRows, boolean allCols) {

        ActionBuilder builder = getTableColumnWidthBuilder(
                ireport, table, indexes, colDelta, allRows, allCols);
        // Registered with code 0 and run.
        toolKit.registerActionBuilder(builder, 0);
        toolKit.doAction();
        builder = null;
    }

    public static ActionBuilder getTableColumnWidthBuilder(IReport report, JetRptNewTable table, int[] indexes,
                                                           int colDelta, boolean allRows,
                                                           boolean allCols) {
        if (indexes[0] == table.getColumNum() - 1) {
            // set the last col width
            int width = table.getColumWidth(indexes[0]).getUnit() + colDelta;
            // The last column is set to its width plus the delta, with no minimum.
            return new SetTableClmsWidthBuilder(report, table, indexes, (width));
        } else {
            // Shrinks keep the column at no less than 17 pixels in units, the same rule as rows.
            if (colDelta < 0) {
                int beforeWidth = table.getColumWidth(indexes[0]).getUnit();
                if (colDelta + beforeWidth < convertPixelToUnit2(17)) {
                    colDelta = convertPixelToUnit2(17) - beforeWidth;
                }
            }

            // When only this column is resized, a grow is limited so the next column keeps at
            // least the same minimum.
            if (!allRows && colDelta > 0) {
                int beforeWidth = table.getColumWidth(indexes[0] + 1).getUnit();
                if (colDelta > beforeWidth - convertPixelToUnit2(17)) {
                    colDelta = beforeWidth - convertPixelToUnit2(17);
                }
            }

            return new ResizeTableClmWidthBuilder(report, table, indexes[0],
                    colDelta, allRows, false, allCols);
        }
    }

    public static void editProperty(JetObject obj, Hashtable properties, boolean isChangeByOther) {
        // Non-common edit: delegates with inCommon false, which registers code 11.
        DesignerAPI.editProperty(obj, properties, isChangeByOther, false);
    }

    public static void editLinkProperty(JetObject obj, Hashtable properties, boolean isChangeByOther) {
        Vector asset = new Vector();
        asset.addElement(obj);
        Hashtable isChange = new Hashtable();
        // Every property gets the same change-by-other flag.
        for (Enumeration enum1 = properties.keys(); enum1.hasMoreElements(); ) {
            isChange.put(enum1.nextElement().toString(), new Boolean(isChangeByOther));
        }
        EditObjectsPropertiesActionBuilder builder = new EditObjectsPropertiesActionBuilder(getEditorReport(), asset, properties, isChange);

        // Code 22, object marked and match data cleared before running.
        toolKit.registerActionBuilder(builder, 22);
        toolKit.insertObjects(obj);
        DesignerAPI.clearMatchData();
        toolKit.doAction();
        isChange = null;
        builder = null;
    }

    public static void renameReportDisplayName(JetObject obj, String DisplayName) {
        Vector objs = new Vector(1);
        objs.add(obj);
        Hashtable properties = new Hashtable(1);
        properties.put("DisplayName", DisplayName);
        Hashtable changedProperties = new Hashtable(1);
        changedProperties.put("DisplayName", new Boolean(false));
        EditObjectsPropertiesActionBuilder builder = new EditObjectsPropertiesActionBuilder(getEditorReport(), objs, properties, changedProperties);
        // Code 101, and no objects are marked.
        toolKit.registerActionBuilder(builder, 101);
        toolKit.doAction();
    }

    public static void editLinkReportProperty(JetObject obj, String linkType, String reportName, Vector colName, Vector prompName,
                                              String initType, boolean isInitValue, int initialFormat, String frameName) {

        Vector asset = new Vector();
        asset.addElement(obj);
        // This builder gets a null report, unlike most builders here; it is registered with code
        // 22.
        EditObjectLinkPropActionBuilder builder = new EditObjectLinkPropActionBuilder(null, asset, linkType, reportName, colName, prompName, initType, isInitValue, initialFormat, frameName);
        toolKit.registerActionBuilder(builder, 22);
        toolKit.insertObjects(obj);
        DesignerAPI.clearMatchData();
        toolKit.doAction();
        builder = null;
    }


    public static void editProperty(Vector objs, Hashtable properties, boolean isChangeByOther) {
        // Every key is flagged with isChangeByOther, then the edit runs with code 11 on all
        // objects.
        Hashtable isChange = new Hashtable();
        for (Enumeration enum1 = properties.keys(); enum1.hasMoreElements(); ) {
            isChange.put(enum1.nextElement().toString(), new Boolean(isChangeByOther));
        }
        EditObjectsPropertiesActionBuilder builder = new EditObjectsPropertiesActionBuilder(getEditorReport(), objs, properties, isChange);
        toolKit.registerActionBuilder(builder, 11);
        toolKit.insertObjects(objs);
        toolKit.doAction();
        isChange = null;
        builder = null;
    }

    public static void editProperty(JetObject obj, Hashtable properties, boolean isChangeByOther, boolean inCommon) {
        Vector asset = new Vector();
        asset.addElement(obj);
        Hashtable isChange = new Hashtable();
        // isTrue turns true once a property's current flag differs from the requested one, and
        // otherwise copies the requested flag. So a requested true gives true for any non-empty
        // table, and a requested false gives true only when some property is currently
        // change-by-other.
        boolean isTrue = false;
        for (Enumeration enum1 = properties.keys(); enum1.hasMoreElements(); ) {
            String key = enum1.nextElement().toString();
            isChange.put(key, new Boolean(isChangeByOther));
            if (!isTrue) {
                if (obj.nameToProperty(key).isChangeByOther() != isChangeByOther) {
                    isTrue = true;
                } else {
                    isTrue = isChangeByOther;
                }
            }
        }
        EditObjectsPropertiesActionBuilder builder = new EditObjectsPropertiesActionBuilder(getEditorReport(), asset, properties, isChange);
        // Common edits register code 15 when isTrue and code 4 otherwise; all other edits use code
        // 11.
        if (inCommon) {
            if (isTrue) {
                toolKit.registerActionBuilder(builder, 15);
            } else {
                toolKit.registerActionBuilder(builder, 4);
            }
        } else {
            toolKit.registerActionBuilder(builder, 11);
        }
        // Chart needCreateModel flags are set from the property names before the action runs.
        builder(obj, properties);
        toolKit.doAction();
        isChange = null;
        builder = null;
    }


    public static void editProperty(Vector objs, String propertyName,
                                    boolean isChangeByOther, String propertyValue) {
        // Default action flag 0.
        DesignerAPI.editProperty(objs,
                propertyName,
                isChangeByOther,
                propertyValue,
                0);

    }

    public static void editProperty(Vector objs, String propertyName,
                                    boolean isChangeByOther, String propertyValue,
                                    int actionFlag) {
        // build sets each chart object's needCreateModel flag from this single property name and
        // leaves non-chart objects alone.
        build(objs, propertyName);
        // Clearing a change-by-other property to an empty or blank value is ignored. Note that
        // build(objs, propertyName) has already been called by this point.
        if ((propertyValue == null || propertyValue.trim().equals("")) && isChangeByOther) {
            return;
        }
        // Same rule as the single-object overload, but per object: a missing property counts as
        // agreeing, so isTrue follows the requested flag.
        boolean isTrue = false;
        for (int i = 0; i < objs.size(); i++) {
            if (!isTrue) {
                if (((JetObject) objs.get(i)).nameToProperty(propertyName) != null) {
                    if (((JetObject) objs.get(i)).nameToProperty(propertyName).isChangeByOther() != isChangeByOther) {
                        isTrue = true;
                    } else {
                        isTrue = isChangeByOther;
                    }
                } else {
                    isTrue = isChangeByOther;
                }
            }
        }

        Vector objRefAction = null;
        if (isTrue) {
            // switch to the matching remove action
            switch (actionFlag) {
                // Each base flag maps to a higher code, e.g. 0 becomes 11 and 3 becomes 14.
                case 0:
                    actionFlag = 11;
                    break;
                case 1:
                    actionFlag = 12;
                    break;
                case 2:
                    actionFlag = 13;
                    break;
                case 3:
                    actionFlag = 14;
                    break;
                case 4:
                    actionFlag = 15;
                    break;
                // Flags 8 and 9 both map to 17; any flag not listed, such as 5, 6 or 101, is kept.
                case 8:
                case 9:
                    actionFlag = 17;
                    break;
            }
        }

        Vector refObjs = new Vector();
        Vector actionBuilders = new Vector();
        Vector append = null;
        // Plain edits, and UseDepth or Background even when change-by-other, go through
        // ReferenceAction. getReferenceObjs gives the common objects, and createAction turns the
        // reference objects into builders. createAction also receives actionBuilders, which run
        // later through AddAppendActions when they are not empty.
        if ((!isChangeByOther) || (propertyName.equalsIgnoreCase("UseDepth")) || (propertyName.equalsIgnoreCase("Background"))) {
            IReferenceObject obj = ReferenceAction.getInstance().getReferenceObjs(objs, propertyName);
            refObjs = obj.getCommonObjects();
            objRefAction = obj.getRefObjects();

            objRefAction = ReferenceAction.getInstance().createAction(propertyName, propertyValue, objRefAction, actionBuilders);
        } else {
            objRefAction = new Vector();
        }

        if (isChangeByOther) {
            // a single report column is resized through its parent column info
            if (propertyName.equalsIgnoreCase(PropertyNameConstant.getNameByID(1823)) && allAreColumns(objs)) {
                // Only the first column is used. For the last of several columns, the column
                // before it is resized by the opposite offset: last column 1000 to 1200 resizes
                // the previous one by -200. A lone column returns without running anything.
                JetRptColumn jcolumn = ((JetRptColumn) objs.get(0));
                int oldWidth = jcolumn.width.getUnit();
                int newWidth = Integer.parseInt(propertyValue);
                int offset = newWidth - oldWidth;
                int colIndex = jcolumn.getIndexInChildren();
                int colCount = ((JetRptSectionColumnInfo) (jcolumn.getParent())).getChildren().size();

                if (colIndex == colCount - 1 && colIndex > 0) {
                    colIndex--;
                    offset = oldWidth - newWidth;
                } else if (colCount == 1) {
                    return;
                }
                objRefAction.add(new ResizeColumnWidthBuilder(getEditorReport(), jcolumn.getParent(), colIndex, offset));
            }
            // crosstab aggregation fields get their own width builders
            else if (propertyName.equalsIgnoreCase(PropertyNameConstant.getNameByID(1823)) && containsInstanceOf(objs, JetRptCTAggField.class)) {
                // Each aggregation field gets its own width builder from its depth and index, and
                // is removed from the plain edit list; the remaining objects get one ordinary
                // property builder.
                Vector editObjs = new Vector();
                editObjs.addAll(objs);
                for (int i = 0; i < objs.size(); i++) {
                    if (objs.get(i) instanceof JetRptCTAggField) {
                        objRefAction.add(new SetCTAggFieldWidthBuilder(getEditorReport(), ((JetRptCTAggField) objs.get(i)).getParent(),
                                ((JetRptCTAggField) objs.get(i)).xdepth.get(), ((JetRptCTAggField) objs.get(i)).index.get(), propertyValue, true, 0));
                        editObjs.remove(objs.get(i));
                    }
                }
                Hashtable properties;
                Hashtable isChanged;
                if (editObjs.size() > 0) {
                    properties = new Hashtable(1);
                    if (propertyValue != null) {
                        properties.put(propertyName, propertyValue);
                    }
                    isChanged = new Hashtable(1);
                    isChanged.put(propertyName, new Boolean(isChangeByOther));
                    addPropertiesBuilder(objRefAction, editObjs, properties, isChanged);
                }
            } else if (propertyName.equalsIgnoreCase(PropertyNameConstant.getNameByID(2010))) {

                // Property 2010 changes the export format of the first object only, using the
                // default format properties.
                ActionBuilder builder = null;
                Hashtable defaultFormatProperties = PropertyDefaultFormatFactory.getDefaultForamtProperties();
                objRefAction.add(new ChangeExportFormatBuilder((JetObject) objs.get(0), (JetObject) objs.get(0), DefaultForamtToolkit.getTypeFromStr(propertyValue), defaultFormatProperties, null, null));


            } else {
                // Any other change-by-other property becomes one builder over all objects; a null
                // value leaves the value table empty.
                Hashtable properties = new Hashtable(1);
                if (propertyValue != null) {
                    properties.put(propertyName, propertyValue);
                }
                Hashtable isChanged = new Hashtable(1);
                isChanged.put(propertyName, new Boolean(isChangeByOther));
                addPropertiesBuilder(objRefAction, objs, properties, isChanged);
            }
        } else {
            // Plain edits apply only to refObjs; when it is empty no property builder is added
            // here.
            if (refObjs.size() > 0) {
                Hashtable properties = new Hashtable(1);
                if (propertyValue != null) {
                    properties.put(propertyName, propertyValue);
                }
                Hashtable isChanged = new Hashtable(1);
                isChanged.put(propertyName, new Boolean(isChangeByOther));
                EditObjectsPropertiesActionBuilder builder = new EditObjectsPropertiesActionBuilder(getEditorReport(), refObjs, properties, isChanged);

                // When the change turns a chart category into a scroll bar and the first chart
                // paper's platform supports navigation, the edit runs in its own serial batch with
                // code 17. The legend placement is applied again in the same batch, and the method
                // returns before the common path.
                if (ReferenceAction.getInstance().changeCategoryIsScrollBar(propertyName, propertyValue)) {
                    JetRptChartPaper paper = null;
                    JetRptChartPlatform platFrom = null;
                    for (int i = 0; i < objs.size(); i++) {
                        if (objs.get(i) instanceof JetRptChartPaper) {
                            paper = (JetRptChartPaper) objs.get(i);
                            platFrom = (JetRptChartPlatform) paper.getParent();
                            break;
                        }
                    }

                    if (platFrom != null && DesignerWrapAPI.isChartSupportNavigation(platFrom.getChartDefinition())) {
                        Vector undoActions = new Vector();
                        ToolKit dtk = DesignerAPI.toolKit;
                        ((DesignerToolKit) dtk).getActionManager().appendAction(undoActions, builder.build());
                        Vector builders = null;
                        // Reads the current placement as an int and passes its string form back,
                        // so the placement is applied again with the same value.
                        int legenPosition = Integer.parseInt(platFrom.getLegend().getProperty("Placement").getValue().toString());
                        builders = new ChartLegendPlacementBuilder(platFrom.getLegend(), "Placement",
                                DesignerWrapAPI.convertIntToStringForPropertyLegendPlacement(legenPosition)).builder();
                        for (int i = 0; i < builders.size(); i++) {
                            ((DesignerToolKit) dtk).getActionManager().appendAction(undoActions, ((ActionBuilder) builders.get(i)).build());
                        }
                        DesignerAPI.clearMatchData();
                        ((DesignerToolKit) dtk).doSerialActionsWithoutBuilder(17);
                        DesignerAPI.toolKit.insertObjects(objs);
                        return;
                    } else {
                        objRefAction.add(builder);
                    }
                } else {
                    objRefAction.add(builder);
                }
            }
        }
        // All objects are marked before running.
        DesignerAPI.toolKit.insertObjects(objs);

        // Builders collected by ReferenceAction are attached under the final action flag.
        if (actionBuilders.size() > 0) {
            DesignerAPI.toolKit.AddAppendActions(actionBuilders, actionFlag);
        }
        // One builder runs as a single registration, several run serially, and none runs nothing.
        if (objRefAction.size() == 1) {
            ActionBuilder builder = (ActionBuilder) objRefAction.get(0);
            toolKit.registerActionBuilder(builder, actionFlag);
            toolKit.doAction();
            builder = null;
        } else if (objRefAction.size() > 1) {
            DesignerAPI.toolKit.doSerialActions(objRefAction, actionFlag);
        }
    }

    public static void changeDefaultForamt(Object obj, Object data, int format, Hashtable exportFormats, Hashtable exportOptions, Hashtable exportExtras) {
        // Only IReport targets with at least one export format change anything; registered with
        // code 4.
        if (obj instanceof IReport && exportFormats.size() > 0) {
            ActionBuilder builder = new ChangeExportFormatBuilder(obj, data, format, exportFormats, exportOptions, exportExtras);
            toolKit.registerActionBuilder(builder, 4);
            toolKit.doAction();
            obj = null;
        }
    }
    
    private static Vector addPropertiesBuilder(Vector builders, Vector objs, Hashtable newValues, Hashtable propertyStatus) {
        // Appends to the caller's vector and returns that same vector.
        ActionBuilder builder = new EditObjectsPropertiesActionBuilder(getEditorReport(), objs, newValues, propertyStatus);
        builders.add(builder);
        return builders;
    }

    private static boolean allAreColumns(Vector vec) {
        // An empty vector counts as all columns.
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
        // Two builders share one status table: a generic property edit with newValues and an OLE
        // builder with realNewValus.
        Vector builders = new Vector(2);
        Vector v = new Vector();

        v.addElement(entity);
        Hashtable propertyStatus = new Hashtable();
        Enumeration keys = newValues.keys();
        boolean addChart = false;
        while (keys.hasMoreElements()) {
            String propertyName = keys.nextElement().toString();
            propertyStatus.put(propertyName, new Boolean(isStatic));
            // addChart follows the same rule as isTrue in editProperty and picks code 11 when
            // true, 0 otherwise.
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
        // Edits renderer properties with code 0; no objects are marked.
        ActionBuilder builder = new EditRenderersPropertiesBuilder(getEditorReport(), propertyValues, statusValues);
        toolKit.registerActionBuilder(builder, 0);
        toolKit.doAction();
        builder = null;
    }

    public static void changeButtonRenderType(JetRptNavigationItem entity,int type, Hashtable propertyValues) {
        // Two empty tables are passed as the builder's extra property arguments.
        ActionBuilder builder = new ChangeRendererTypeBuilder(getEditorReport(),entity, type, propertyValues, new Hashtable(), new Hashtable());    
        toolKit.registerActionBuilder(builder, 0);
        toolKit.doAction();
    }

    public static void changeReceiveMessageEvent(JetRptDataContainer entity, List list) {
        // Uses DataInfo's current report rather than getEditorReport.
        ActionBuilder builder = new EditEventToActionBuilder(DataInfo.getCurIReport(),entity, list);
        toolKit.registerActionBuilder(builder, 0);
        toolKit.doAction();
    }

    public static void changeJRObjectBoundEvent(JetObject entity, Vector v) {
        Vector actions = new Vector();
        int actionCode = 0;
        RptRenderer renderer = ((JRObjectTemplate)entity).getJetRptMode().getCurrentRender();
        ActionBuilder builder = null;
        // When the current renderer supports events, a remove-all builder goes first, so the new
        // list replaces the old bindings.
        if (renderer.getSupportEvents() != null && renderer.getSupportEvents().size() > 0) {
            builder = new RemoveEventBuilder(getEditorReport(), entity);
            actionCode = 0;
            actions.add(builder);
        }
        builder = null;
        int[] values = null;
        if (v != null) {
            for (int i=0; i<v.size(); i++) {
                // Each add uses an empty value array.
                values = new int[0]; 
                JetRptEventToActionItem item = (JetRptEventToActionItem)v.get(i);
                RptAction rptAction = item.getRefAction();    
                builder = new AddEventBuilder(getEditorReport(), entity, item.getEventType(),values,rptAction);
                // The item's action reference is cleared after it is handed to the builder.
                item.setRefAction(null);
                actionCode = 0;
                actions.add(builder);
            }
        }
        // Everything runs through doActionsToView with code 0; the entity is not marked.
        toolKit.doActionsToView(actions, actionCode);
        builder = null;
        actions = null;
    }

    public static void changeRenderType(JetObject obj, int type, Hashtable propertyValues, Hashtable propertyStatus, Hashtable columnPropertys, Hashtable columnStatus, Vector v, Vector children) {
        Vector actions = new Vector();
        int actionCode = 0;
        // Batch order: renderer change, column property edit, event removal when supported, event
        // adds, then child replacement.
        ActionBuilder builder = new ChangeRendererTypeBuilder(getEditorReport(),obj, type, propertyValues, propertyStatus);
        actionCode = 0;
        actions.add(builder);
        // The column properties go through the map-based constructor, so they can target other
        // objects than obj.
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
        // Parameter fields never have their children replaced; others do only when children is
        // given.
        if(!(obj instanceof JetRptParameterField))
        {
            if (children != null)
            {
                Vector vChildren = obj.getChildren();
                if(vChildren != null)
                {
                    for(int i =0; i < vChildren.size();i++)
                    {
                        // Every existing field child is removed before the new children are
                        // inserted.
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
                    // Each new child goes in at its index and 0,0; once any child is inserted the
                    // code becomes 12, otherwise it stays 0.
                    builder = new InsertOtherObjectActionBuilder(getEditorReport(),obj, child, i,0,0);
                    actionCode = 12;
                    // The whole children vector is marked on each pass of the loop.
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
        // Builds one value table and one status table for entity, stores them in the caller's
        // maps, which may already hold other objects, then runs one builder for the whole map with
        // code 0.
        Hashtable oldValue = new Hashtable(1);
        Hashtable newstatus = new Hashtable(1);
        // The three arrays must match in length, otherwise nothing happens.
        if (propertys.length != values.length) {
            return;
        } 

        if (propertys.length != usePropertyStatus.length) {
            return;
        }       
        String realValue = null;
        // Filled from the last index down; with isUnitPixel each value is parsed as an int and
        // converted, e.g. "100" becomes the unit value of 100 pixels.
        for (int i=propertys.length-1; i>=0; i--) {
            if (isUnitPixel) {
                realValue = String.valueOf(convertPixelToUnit2(Integer.parseInt(values[i])));
            } else {
                realValue = values[i];
            }
            oldValue.put(propertys[i], realValue);
            newstatus.put(propertys[i], new Boolean(usePropertyStatus[i]));        
        }

        newValues.put(entity, oldValue);
        propertyStatus.put(entity, newstatus);  
        ActionBuilder builder = new EditObjectsPropertiesActionBuilder(getEditorReport(), newValues, propertyStatus);
        toolKit.registerActionBuilder(builder, 0);
        toolKit.doAction();
        builder = null;
    }

    /**
     * Creates a data set for source types 1, 3 and 4, names it, attaches it to the current root
     * and writes the mapping name and catalog back into info; any other type returns null.
     */
    public static JetRptDataSet insertDataSet(DataSetInfo info) {
        ActionBuilder builder = null;
        JetRptDataSet dataset = null;
        switch (info.getType()) {
            case 1 :
                // For type 1 the entity type is the business-logic type when a BL name is set,
                // else 0, and the catalog slot is the empty string.
                int entityType = 0;
                if (info.getBLName() != null) {
                    entityType = info.getBLType();
                }
                info.getCatalogName();
                builder = new CreateDataSetActionBuilder(1, 
                    new String[] {"", info.getDSName(), info.getQueryName(), info.getBLName(), String.valueOf(entityType)});
                builder.build();
                dataset = (JetRptDataSet)builder.getAction().doAction().get(0);
                break;
            case 3 :
                builder = new CreateDataSetActionBuilder(3, 
                    new String[] {info.getCatalogName(), info.getDSName(), info.getQueryName()});
                builder.build();
                dataset = (JetRptDataSet)builder.getAction().doAction().get(0);
                // For type 3 the roots come from the first child of the HDS tree root, converted
                // to a simple node, so info must be a DataSetHDSInfo.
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
            // When editing an LCObject the data set gets the current universe explicitly.
            if (getEditorReport() instanceof LCObject) {
                dataset.setCurrentUniverse(DataInfo.getCurUniverse());
            }
            dataset.setDisplayName(info.getNewDisplayName());
            List entityMappingNameList = info.getEntityMappingNameList();
            for (int i=0; i<entityMappingNameList.size(); i++) {
                dataset.addAdditionalMappingName((String)entityMappingNameList.get(i));
            }
            // Attached to the current root object directly, not through toolKit.
            builder = new AddDataSetActionBuilder(currentRootObject(), dataset);
            builder.build();
            builder.getAction().doAction();
            info.setMappingName(dataset.getName());
            info.setCatalogName(dataset.getCatalogName());
//add dhtml node
            List dhtmlViews = info.getDHTMLViews();
            // DHTML view nodes from info are inserted under the new data set.
            for (int i=0; i<dhtmlViews.size(); i++) {
                insertDHTMLViewNode(dataset, (JetObject)dhtmlViews.get(i));
            }
            // An expression error is logged and the data set is still returned.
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
        // The data set is found by info's mapping name and must exist.
        JetRptDataSet dataset = (JetRptDataSet)getEditorReport().nameToObject(info.getMappingName());
        if (!(dataset.getDisplayName().equalsIgnoreCase(info.getNewDisplayName()))) {
            dataset.setDisplayName(info.getNewDisplayName());
        } 
        List baseMappingName = dataset.getAdditionalNames();
        List entityMappingNameList = info.getEntityMappingNameList();
        // every existing additional name is removed, then the new list is added
        for (int i=0; i<baseMappingName.size(); i++) {
            entityMappingNameList.contains(baseMappingName.get(i));
            // Every existing additional name is deleted by name.
            dataset.deleteAdditionalMappingName(baseMappingName.get(i).toString());
        }
        for (int i=0; i<entityMappingNameList.size(); i++) {
            dataset.addAdditionalMappingName((String)entityMappingNameList.get(i));
        }
        // The mapping list type is copied from info every time.
        dataset.setMappingListType(info.getMappingListType());
//add dhtml node
            List dhtmlViews = dataset.getDHTMLViews();
            // Old DHTML views are removed before the ones from info are inserted.
            for (int i=0; i<dhtmlViews.size(); i++) {
                removeDHTMLViewNode(dhtmlViews.get(i));
            }
            dhtmlViews = info.getDHTMLViews();
            for (int i=0; i<dhtmlViews.size(); i++) {
                insertDHTMLViewNode(dataset, (JetObject)dhtmlViews.get(i));
            }
        try {
            // Type 2 sets the pre-expression with name and display name cleared; type 0 sets the
            // expression; other types leave expressions alone. Errors are logged, not thrown.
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
        // HDS roots are always rebuilt from the tree in info.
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
        IReport newReport = getEditorReport();
        // Found by mapping name and removed directly, not through toolKit.
        JetRptDataSet dataset = (JetRptDataSet)newReport.nameToObject(info.getMappingName());
        builder = new RemoveDataSetActionBuilder(newReport, dataset);
        builder.build().doAction();
        builder = null;
        newReport = null;
    }

    public static void removeDataSet(JetRptDataSet info) {
        RemoveDataSetActionBuilder builder = null;
        IReport newReport = getEditorReport();
        // Same removal for a data set already in hand.
        builder = new RemoveDataSetActionBuilder(newReport, info);
        builder.build().doAction();
        builder = null;
        newReport = null;
    }

    public static void insertRowIntoTabular(JetRptTabularCell entity,boolean after) {
        ActionBuilder builder = null;
        // after selects code 97, otherwise 96; the builder receives it as its last argument and
        // the registration uses code 3.
        int actionCode = 96;
        if (after) {
            actionCode = 97;
        }
        builder = new InsertTabulaRowBuilder(getEditorReport(), (JetRptTabular)entity.getParent(), entity.getTabularCellId(),actionCode);
        toolKit.registerActionBuilder(builder, 3);
        toolKit.doAction();
        builder = null;
    }

    public static void insertShape(JetRptObject box,JetRptGeometryObject shape,Hashtable propertyStatus) {
        ActionBuilder builder = null;
        // Code 1, and the shape is marked.
        builder = new InsertShapeActionBuilder(getEditorReport(), box, shape, propertyStatus);
        toolKit.registerActionBuilder(builder, 1);
        toolKit.insertObjects(shape);
        toolKit.doAction();
        builder = null;
    }

    public static void insertColumnToTabular(JetRptTabularCell entity,boolean after) {
        ActionBuilder builder = null;
        // after selects 99, otherwise 98, passed to the column builder.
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
        // Code 3; deletes the column holding this cell.
        builder = new DeleteTabulaColumnBuilder(getEditorReport(), entity.getParent(), entity.getTabularCellId());
        toolKit.registerActionBuilder(builder, 3);
        toolKit.doAction();
        builder = null;
        entity = null;
    }

    public static void deleteTabularRow(JetRptTabularCell entity) {
        ActionBuilder builder = null;
        // Code 3; deletes the row holding this cell.
        builder = new DeleteTabulaRowBuilder(getEditorReport(), entity.getParent(), entity.getTabularCellId());
        toolKit.registerActionBuilder(builder, 3);
        toolKit.doAction();
        builder = null;
        entity = null;
    }

    public static void deleteTabularColumnGroup(JetRptTabular entity,IntVector groups) {
        ActionBuilder builder = null;
        // Code 3; deletes the listed column groups.
        builder = new DeleteTabulaColumnGroupBuilder(getEditorReport(), entity, groups);
        toolKit.registerActionBuilder(builder, 3);
        toolKit.doAction();
        builder = null;
        entity = null;
    }

    public static void deleteTabularRowGroup(JetRptTabular entity,IntVector groups) {
        ActionBuilder builder = null;
        // Code 3; deletes the listed row groups.
        builder = new DeleteTabulaRowGroupBuilder(getEditorReport(), entity, groups);
        toolKit.registerActionBuilder(builder, 3);
        toolKit.doAction();
        builder = null;
        entity = null;
    }

    public static void deletePageController(JetRptObject obj) {
        ActionBuilder builder = null;
        // Code 2.
        builder = new RemovePageControllerActionBuilder(getEditorReport(), obj);
        toolKit.registerActionBuilder(builder, 2);
        toolKit.doAction();
        builder = null;
    }

    public static void deleteRptObjects(Vector v) {
        // Deletion is handled entirely by EditAPIFactory.
        EditAPIFactory.deleteSelectedObjects(v);
    }

    public static void moveStaticObject(Object sourceEntity, int x, int y, Object targetEntity, Hashtable toExistingBandList, boolean needAddSource) {
        // Flow moves are handled by EditAPIFactory.
        EditAPIFactory.moveStaticObjectInFlow(sourceEntity, x, y, targetEntity, toExistingBandList, needAddSource);
    }

    public static void moveChartRptObjectsInSamePanel(Vector v, int startX, int startY) {
        // The start point is converted from pixels. An empty duplicates table is passed and the
        // last flag is always true here, whereas getMoveInSamePanelBuilder passes false for
        // LCObject reports.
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
        // Returned unregistered; the caller decides when it runs.
        return new MoveObjectsInSamePanelBuilder(rptObject, v, toExistingBandList, x, y, !(rptObject instanceof LCObject));
    }

    public static ActionBuilder getMoveToBuilder(Vector v, Object targetEntity, Hashtable toExistingBandList,int startX, int startY, StringBuffer errorInfo) {
        int x = convertPixelToUnit2(startX);
        int y = convertPixelToUnit2(startY);
        String retval = null;
        // Walks backwards so removing an invalid object does not shift the indexes still to visit;
        // each refused object's message goes into errorInfo and the object is dropped from the
        // caller's vector.
        for (int i=v.size()-1; i>-1; i--) {
            retval = checkObjectValid((JetRptObject)targetEntity, (JetRptObject)v.elementAt(i));
            if (retval != null) {
                errorInfo.append(retval);
                v.remove(i);
            }
        }
        // Charts among the remaining objects are prepared for the target before the builder is
        // made.
        TransferTool.prepareChartMoveObject((JetObject)targetEntity, v);
        IReport rptObject = getEditorReport();
        // -1 is passed as the position, and the last flag is false for LCObject reports.
        ActionBuilder builder = new MoveObjectsToActionBuilder(rptObject, v, toExistingBandList, targetEntity, 
                                                               x, y, -1, !(rptObject instanceof LCObject));
        return builder;
    }

    public static void doBuilder(Vector buildList, Vector children, int actionCode) {
        // Registers the caller's builders with the given code, marks the children, then runs.
        toolKit.registerActionBuilders(buildList, actionCode);            
        toolKit.insertObjects(children);
        toolKit.doAction();
        buildList = null;
        children = null;            
    }

    public static void resizeRptObjects(Vector entityInfo, Hashtable sizes, int onEntityWitdh, double sumSize, double deltaSize) {
        // A null info vector does nothing.
        if (entityInfo != null) {
            EditAPIFactory.resizeObjects(entityInfo, sizes, onEntityWitdh, sumSize, deltaSize);
        }
        return;
    }

    // Resizes a tabular cell by the given pixel offsets
    public static void changeRptTabularCellSize(ETabularCell eOfCell, int offsetOf_X, int offsetOf_Y, boolean isAdjustPage) {
        JetRptTabularCell rptCell = (JetRptTabularCell) eOfCell.getModelPeer().getModel();
        // Height and width changes are separate registrations, height first, each with code 3;
        // web-report page adjustments are appended to the same registration when
        // WebReportActionTools returns any.
        if (offsetOf_Y != 0) {
            IReport report = getEditorReport();
            int height = Unit.convertPixelToUnit(offsetOf_Y);
            ChangeTabulaCellHeightBuilder builder = new ChangeTabulaCellHeightBuilder(report,
                    rptCell.getParent(), rptCell.getTabularCellId(), height, isAdjustPage);
            Vector vcBuilder = new Vector();
            vcBuilder.add(builder);
            // The editor report is cast to JetRptReport here, so this path needs a JetRptReport
            // editor model.
            Vector vcAddition = WebReportActionTools.changePageHeightActionInWebReport((JetRptReport) report,
                    (JetRptTabular) rptCell.getParent(), rptCell, height, isAdjustPage);
            if (vcAddition != null) {
                vcBuilder.addAll(vcAddition);
            }
            toolKit.registerActionBuilders(vcBuilder, 3);
            toolKit.doAction();
            vcBuilder = null;
        }

        if (offsetOf_X != 0) {
            IReport report = getEditorReport();
            int width = Unit.convertPixelToUnit(offsetOf_X);
            ChangeTabulaCellWidthBuilder builder = new ChangeTabulaCellWidthBuilder(report,
                    rptCell.getParent(), rptCell.getTabularCellId(), width, isAdjustPage);
            Vector vcBuilder = new Vector();
            vcBuilder.add(builder);
            Vector vcAddition = WebReportActionTools.changePageWidthActionInWebReport((JetRptReport) report,
                    (JetRptTabular) rptCell.getParent(), rptCell, width, isAdjustPage);
            if (vcAddition != null) {
                vcBuilder.addAll(vcAddition);
            }
            toolKit.registerActionBuilders(vcBuilder, 3);
            toolKit.doAction();
            vcBuilder = null;
        }

        rptCell = null;
    }

    /**
     * Changes a tabular's total height and width by pixel offsets converted to units, together
     * with any page adjustments WebReportActionTools returns, and runs them all in one
     * registration with code 3.
     */
    private static void addAdditionalMappingName(JetRptTabular rptTabular, int offsetOfX, int offsetOfY) {
        Vector vcBuilder = new Vector();
        int actionType = 3;
        if (offsetOfY != 0) {
            int height = Unit.convertPixelToUnit(offsetOfY);
            ChangeTabulaTotalHeightBuider builderHeight = new ChangeTabulaTotalHeightBuider(getEditorReport()
                    , rptTabular, height);

            vcBuilder.add(builderHeight);

            Vector vcAddition = WebReportActionTools.changePageHeightActionInWebReport((JetRptReport) getEditorReport(), rptTabular, null, height, true);
            if (vcAddition != null) {
                vcBuilder.addAll(vcAddition);
            }
        }

        if (offsetOfX != 0) {
            int width = Unit.convertPixelToUnit(offsetOfX);
            ChangeTabulaTotalWidthBuilder builderWidth = new ChangeTabulaTotalWidthBuilder(getEditorReport()
                    , rptTabular, width);

            vcBuilder.add(builderWidth);

            Vector vcAddition = WebReportActionTools.changePageWidthActionInWebReport((JetRptReport) getEditorReport(), rptTabular, null, width, true);
            if (vcAddition != null) {
                vcBuilder.addAll(vcAddition);
            }
        }

        // With both offsets 0 an empty vector is still registered and doAction still runs.
        toolKit.registerActionBuilders(vcBuilder, actionType);
        toolKit.doAction();
        vcBuilder = null;
    }

    //调整tabular尺寸
    public static void changeTabularSize(ETabular eOfTabular, int offsetOfX, int offsetOfY) {
        // The canvas component's model is the tabular to resize.
        JetRptTabular rptTabular = (JetRptTabular) eOfTabular.getModelPeer().getModel();
        addAdditionalMappingName(rptTabular, offsetOfX, offsetOfY);
        rptTabular = null;
    }

    public static void setForegroundColor(Vector objects, String i_value) {
        // Plain property edit with flag 0.
        editProperty(objects, "Foreground", false, i_value);
    }

    public static void setBackgroundColor(Vector objects, String i_value) {
        editProperty(objects, "Background", false, i_value);
    }

    public static void setFontFace(Vector objects, String i_value) {
        editProperty(objects, "FontFace", false, i_value);
    }

    public static void setFontSize(Vector objects, String i_value) {
        // The point size string is parsed as a double and converted, e.g. "12" goes through
        // UnitPointSize.getUnit(12.0).
        double size = Double.valueOf(i_value).doubleValue();
        int value = convertPointSizeToUnit(size);
        editProperty(objects, "FontSize", false, String.valueOf(value));
    }

    public static void setTextBold(Vector objects, boolean b_bold) {
        // Booleans become the strings "true" or "false".
        String value = "false";
        if (b_bold)
            value = "true";
        editProperty(objects, "Bold", false, value);
    }

    public static void setTextItalic(Vector objects, boolean b_italic) {
        String value = "false";
        if (b_italic)
            value = "true";
        editProperty(objects, "Italic", false, value);
    }

    public static void setTextUnderline(Vector objects, boolean b_underline) {
        String value = "false";
        if (b_underline)
            value = "true";
        editProperty(objects, "Underline", false, value);
    }

    public static void setTextAlignment(Vector objects, String value) {
        // Uses the property with constant ID 979.
        editProperty(objects, PropertyNameConstant.getNameByID(979), false, value);
    }

    public static void changeSectionSize(Vector objects, int x, int y) {
        // A null list does nothing.
        if (objects == null)
            return;
        Hashtable props = new Hashtable(2);
        Hashtable changed = new Hashtable(2);
        Vector vcData = new Vector(1);
        // Each object gets its own builder and doAction, last object first. props and changed are
        // reused, and vcData always holds only the current object.
        for (int i = objects.size() - 1; i >= 0; i--) {
            JetUnitNumber width = ((JRObjectTemplate) objects.get(i)).width;
            JetUnitNumber height = ((JRObjectTemplate) objects.get(i)).height;

            // x and y are added to width.get() and height.get() and the sums are converted with
            // convertPixelToUnit2.
            props.put(width.getName(), String.valueOf(convertPixelToUnit2(x + width.get())));
            props.put(height.getName(), String.valueOf(convertPixelToUnit2(y + height.get())));

            changed.put(width.getName(), new Boolean(false));
            changed.put(height.getName(), new Boolean(false));
            if (vcData.size() > 0) {
                vcData.remove(0);
            }
            vcData.add(objects.get(i));

            EditObjectsPropertiesActionBuilder builder = new EditObjectsPropertiesActionBuilder(getEditorReport(),
                    vcData, props, changed);
            toolKit.registerActionBuilder(builder, 0);
            toolKit.doAction();
        }
        vcData = null;
    }

    public static EditObjectsPropertiesActionBuilder changeSectionSizeReturnValue(Vector objects, int x, int y) {
        // Same computation for the first object only, returned unregistered; a null list gives
        // null.
        if (objects == null)
            return null;
        Hashtable props = new Hashtable(2);
        Hashtable changed = new Hashtable(2);
        Vector vcData = new Vector(1);

        JetUnitNumber width = ((JRObjectTemplate) objects.get(0)).width;
        JetUnitNumber height = ((JRObjectTemplate) objects.get(0)).height;

        props.put(width.getName(), String.valueOf(convertPixelToUnit2(x + width.get())));
        props.put(height.getName(), String.valueOf(convertPixelToUnit2(y + height.get())));

        changed.put(width.getName(), new Boolean(false));
        changed.put(height.getName(), new Boolean(false));
        if (vcData.size() > 0) {
            vcData.remove(0);
        }
        vcData.add(objects.get(0));

        EditObjectsPropertiesActionBuilder builder = new EditObjectsPropertiesActionBuilder(getEditorReport(), vcData,
                props, changed);
        return builder;
    }

    public static void setZoom(int defaultResolution, int zoomPerCent) {
        // -1 means use the screen resolution.
        if (defaultResolution == -1) {
            defaultResolution = Toolkit
                    .getDefaultToolkit().getScreenResolution();
        }
        // New resolution is base * percent / 100 in integer math, e.g. 96 at 150 gives 144.
        UnitManager.setResolution(defaultResolution * zoomPerCent / 100);

        toolKit.setZoomPercent(zoomPerCent);
        // A null builder with code 0 is registered, so doAction runs with no model edit.
        toolKit.registerActionBuilder(null, 0);
        toolKit.doAction();
    }

    public static void setPageLayout(JetRptReport report, boolean isPrintMode) {
        Vector vcData = new Vector(1);
        vcData.add(report);

        String value;
        // Print mode selects the physical page mode, otherwise the logic page mode; registered
        // with code 9.
        if (isPrintMode)
            value = JetRptView.PHYSICAL_PAGE;
        else
            value = JetRptView.LOGIC_PAGE;
        String property = report.pageMode.getName();

        Hashtable props = new Hashtable(1);
        props.put(property, value);
        Hashtable changed = new Hashtable(1);
        changed.put(property, new Boolean(false));
        EditObjectsPropertiesActionBuilder builder = new EditObjectsPropertiesActionBuilder(getEditorReport(),
                vcData, props, changed);

        toolKit.registerActionBuilder(builder, 9);
        toolKit.insertObjects(report);
        toolKit.doAction();
        builder = null;
    }

    public static void addObjectToForm(JetRptForm form, Vector objects) {
        // A null form does nothing.
        if (form == null)
            return;

        AddObjectToFormActionBuilder builder = new AddObjectToFormActionBuilder((JetRptReport) getEditorReport(),
                form, objects);
        toolKit.registerActionBuilder(builder, 1);
        toolKit.insertObjects(objects);
        toolKit.doAction();
        builder = null;
    }

    public static void addObjectsToNewForm(JetObject parentObj, Vector objects) {
        // Form created through the factory with type 51.
        JetRptForm form = (JetRptForm) CreateObjectFactory.createOtherObject(51);

        Vector vcBuilder = new Vector(2);
        int location = 0;
        // In a report body the form goes right after the first page start; elsewhere, or with no
        // page start, at position 0.
        if (parentObj instanceof JetRptReportBody) {
            Vector vcChild = parentObj.getChildren();
            for (int i = 0; i < vcChild.size(); i++) {
                if (vcChild.get(i) instanceof JetRptPageStart) {
                    location = i + 1;
                    break;
                }
            }
            vcChild = null;
        }
        vcBuilder.add(new InsertOtherObjectActionBuilder(getEditorReport(),
                parentObj, form, location, 0, 0));
        vcBuilder.add(new AddObjectToFormActionBuilder((JetRptReport) getEditorReport(),
                form, objects));

        // Insert-form then add-objects, one registration with code 1.
        toolKit.registerActionBuilders(vcBuilder, 1);

        toolKit.insertObjects(objects);
        toolKit.doAction();

        vcBuilder = null;

    }

    public static void removeObjectFromForm(JetRptForm form, Vector objects) {
        // A null form does nothing; code 11.
        if (form == null)
            return;

        DeleteObjectFromFormActionBuilder builder = new DeleteObjectFromFormActionBuilder((JetRptReport) getEditorReport(),
                form, objects);
        toolKit.registerActionBuilder(builder, 11);
        toolKit.insertObjects(objects);
        toolKit.doAction();
        builder = null;
    }

    public static void resizeColumn(Object objND, int colNo, int width) {
        // A null target does nothing; the width is converted from pixels.
        if (objND == null) {
            return;
        }
        ResizeColumnWidthBuilder builder = new ResizeColumnWidthBuilder(getEditorReport(),
                objND, colNo, convertPixelToUnit2(width));
        toolKit.registerActionBuilder(builder, 0);
        toolKit.doAction();
        builder = null;
    }

    public static void addFieldToColum(Object objND, int colNo, Object objField) {
        AddFieldInColumnBuilder builder = new AddFieldInColumnBuilder(getEditorReport(),
                objND, colNo, objField);

        // Code 11.
        toolKit.registerActionBuilder(builder, 11);
        toolKit.doAction();
        builder = null;
    }

    public static void removeFieldFromColum(Object objND, int colNo, Object objField) {
        RemoveFieldFromColumnBuilder builder = new RemoveFieldFromColumnBuilder(getEditorReport(),
                objND, colNo, objField);
        // Code 13, and the column container is marked.
        toolKit.registerActionBuilder(builder, 13);
        toolKit.insertObjects((JetObject) objND);
        toolKit.doAction();
        builder = null;
    }

    public static void removeColumn(Object objND, int colNo) {
        RemoveColumnBuilder builder = new RemoveColumnBuilder(getEditorReport(),
                objND, colNo);
        // Code 13, the container marked.
        toolKit.registerActionBuilder(builder, 13);
        toolKit.insertObjects((JetObject) objND);
        toolKit.doAction();
        builder = null;
    }


    public static Vector copy(Vector objects) {
        // The same objects, not copies, become the paste source, and each one's data set is
        // recorded under its instance name so paste can compare it with the target's.
        DesignerToolKit.setCurPasteObjects(objects);
        DesignerToolKit.clearCutObjectToDataSetMap();
        JetRptDataSet dataSet = null;
        for (int i = 0; i < objects.size(); i++) {
            dataSet = dataSetOf((JetRptObject) objects.get(i));
            DesignerToolKit.setCutObjectToDataSetMap(((JetRptObject) objects.get(i)).getInstName(), dataSet);
        }
        return objects;
    }

    public static Vector cut(Vector objects) {
        Vector newVC = new Vector(1);
        JetRptObject obj = null;
        // The recorded data sets are cleared first, so only this cut's objects remain mapped.
        DesignerToolKit.clearCutObjectToDataSetMap();
        JetRptDataSet rptDataSet = null;
        for (int i = 0; i < objects.size(); i++) {
            // Each deep copy is recorded under its own instance name with the data set of the cut
            // object, looked up before the cut objects are deleted.
            obj = (JetRptObject) ((JetRptObject) objects.get(i)).deepDup();
            newVC.add(obj);
            rptDataSet = dataSetOf((JetRptObject) objects.get(i));
            DesignerToolKit.setCutObjectToDataSetMap(obj.getInstName(), rptDataSet);
        }
        DesignerAPI.deleteRptObjects(objects);
        // The copies become the paste source.
        DesignerToolKit.setCurPasteObjects(newVC);

        rptDataSet = null;
        obj = null;

        return newVC;
    }

    public static String paste(JetObject parentObj, Vector copyObjs) {
        return paste(parentObj, copyObjs, null);
    }

    public static String paste(JetObject parentObj, Vector copyObjs, JRObjectTemplate model) {
        Vector vcObjects = new Vector(1);
        Object[] retValue = null;
        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < copyObjs.size(); i++) {
            // A ParagraphInfo stops the loop, so it and every later entry are skipped.
            if (copyObjs.get(i) instanceof ParagraphInfo) {
                break;
            }
            JetRptDataSet oldDataSet = null;
            // Objects that came from copy or cut have a recorded data set and are checked with
            // addElement; others go through checkObjectValid.
            if ((copyObjs.get(i) != null) && (copyObjs.get(i) instanceof JetObject)) {
                oldDataSet = DesignerToolKit.getCutObjectDataSet(((JetObject) copyObjs.get(i)).getInstName());
            }


            String retValueString = null;
            if (oldDataSet != null) {
                retValueString = addElement(parentObj, oldDataSet, (JetRptObject) copyObjs.get(i));
            } else {
                retValueString = checkObjectValid(parentObj, copyObjs.get(i));
            }
            if (retValueString != null) {
                //如有错误
                buf.append(retValueString);
                buf.append("\n");
            } else if (!TransferRule.getInstance().isValidContainer(parentObj, (JetObject) copyObjs.get(i))) {
                retValueString = JDesgResource.getMessage("Component_Container_Limitation",
                        new Object[]{JDesgResource.getMessage(((JetRptObject) copyObjs.get(i)).getInstancePrefix()), parentObj.getInstancePrefix()});
                buf.append(retValueString);
                buf.append("\n");
            } else {
                // What is inserted is a fresh deep copy, so the clipboard entry itself is never
                // inserted.
                JetRptObject cloneObj = (JetRptObject) ((JetRptObject) copyObjs.get(i)).deepDup();
                // A pasted chart's paper is told its definition changed.
                if (cloneObj instanceof JetRptChartPlatform) {
                    ((JetRptChartPlatform) cloneObj).getPaper().definitionChanged();
                }
                clearDisplayName(cloneObj, cloneObj.getChildren());
                vcObjects.add(cloneObj);
            }
        }
        // With nothing accepted, the collected messages, or null, are returned and nothing runs.
        retValue = (vcObjects.size() == 0) ? null : vcObjects.toArray();
        if (retValue == null) {
            if (buf.length() == 0) {
                return null;
            } else {
                return buf.toString();
            }
        }
        JetRptDataSet dataset = null;
        int actionType = 1;
        // Each data container's data set is added or matched. Any non-null result switches the
        // action type from 1 to 12, and dataset keeps the last container's result.
        for (int i = 0; i < vcObjects.size(); i++) {
            if (vcObjects.get(i) instanceof JetRptDataContainer) {
                dataset = addAll((JetRptDataContainer) vcObjects.get(i));
                if (dataset != null)
                    actionType = 12;
            }
        }
        // Insertion goes through EditAPIFactory with the fixed values 5, 5 and 0 and the chosen
        // action type.
        EditAPIFactory.insertObjectsWithBuilders(parentObj, vcObjects, 5, 5, 0, null,
                model, true, actionType);

        if (dataset != null) {
            DataSetListenerManager.getInstance().notifyUpdateDataSetsToAll(currentDataSets());
            DataSetListenerManager.getInstance()
                    .notifyUpdateDataSetToAll(dataset);
            dataset = null;
        }

        retValue = null;
        // Partial success still returns the collected messages, even though the accepted objects
        // were inserted.
        return buf.length() == 0 ? null : buf.toString();
    }

    private static JetRptDataSet addAll(JetRptDataContainer dataContainer) {
        // Nested data containers are handled first; their results are not returned.
        for (int i = 0; i < dataContainer.getChildren().size(); i++) {
            if (dataContainer.getChildren().get(i) instanceof JetRptDataContainer) {
                addAll((JetRptDataContainer) dataContainer.getChildren().get(i));
            }
        }
        JetRptDataSet dataSet = null;
        AddDataSetActionBuilder builder1 = null;
        CreateDataSetActionBuilder builder2 = null;
        Object obj = dataContainer.dataSet.getObject();
        // Only a bound JetRptDataSet is processed; anything else returns null.
        if (obj instanceof JetRptDataSet) {
            String[] ids = currentDataSets().getDataSetIds();
            String tempOldDisplayName = ((JetRptDataSet) obj).getDisplayName();
            String oldDisplayName = (tempOldDisplayName == null) ? "" : tempOldDisplayName;
            String tempDisplayName = null;
            String displayName = null;
            for (int i = 0; i < ids.length; i++) {
                JetRptDataSet oldDataSet = currentDataSets().getDataSet(ids[i]);
                // same data set, or one with the same display name
                tempDisplayName = oldDataSet.getDisplayName();
                displayName = (tempDisplayName == null) ? "" : tempDisplayName;
                // Reuses a report data set that is the same object, or whose non-empty display
                // name equals this one's; the container is rebound to it and nothing is created.
                if (obj == oldDataSet || (oldDisplayName.length() > 0 && displayName.length() > 0 && oldDisplayName.equals(displayName))) {
                    dataContainer.dataSet.setObject(oldDataSet);
                    return oldDataSet;
                }
            }
            // Otherwise a new data set is created from a deep copy's catalog, source, query, BL
            // name and resource type.
            JetRptDataSet tr = (JetRptDataSet) ((JetRptDataSet) obj).deepDup();
            builder2 = new CreateDataSetActionBuilder(tr.getMappingListSrc(),
                    new String[]{tr.getCatalogName(), tr.getDataSourceName(),
                            tr.getQueryName(), tr.getBlName(), String.valueOf(tr.getDataResourceType())});
            builder2.build();
            dataSet = (JetRptDataSet) builder2.getAction()
                    .doAction().get(0);
            // When isLcEnv() is true, a missing universe is set to the current one.
            if (ReportCapability.isLcEnv() && dataSet.getCurrentUniverse() == null) {
                dataSet.setCurrentUniverse(DataInfo.getCurUniverse());
            }
            // HDS roots are taken from the bound data set, not the copy.
            if (dataSet instanceof JetRptHDSDataSet && obj instanceof JetRptHDSDataSet) {
                Vector vcRoots = ((JetRptHDSDataSet) obj).getRoots();
                ((JetRptHDSDataSet) dataSet).setRoots(vcRoots);
            }
            // Display name, additional names and expression come from the copy; an expression
            // error is logged and creation goes on.
            dataSet.setDisplayName(tr.getDisplayName());
            List list = tr.getAdditionMappingNames();
            for (int i = 0; i < list.size(); i++) {
                String fileName = (String) list.get(i);
                dataSet.addAdditionalMappingName(fileName);
            }
            list = null;
            try {
                dataSet.setIExpression(tr.getIExpression());
            } catch (ConditionException e) {
                if (JWLog.isError(2)) {
                    JWLog.error(2, e);
                }
            }
            tr = null;
            // Attached to the current root and bound to the container.
            builder1 = new AddDataSetActionBuilder(currentRootObject(), dataSet);
            builder1.build();
            builder1.getAction().doAction();
            dataContainer.dataSet.setObject(dataSet);
        }
        builder1 = null;
        builder2 = null;
        return dataSet;
    }

    /**
     * Checks an object against its new parent: LC data-container limits, source type against
     * report kind, then data-set match and container rules. null means allowed.
     */
    private static String addElement(JetObject parentObj, JetRptDataSet oldDataSet, JetObject newObjInfo) {
        String retErrorString = append(parentObj, newObjInfo);
        if (retErrorString != null) {
            return retErrorString;
        }
        if (oldDataSet != null) {
            int oldDataType = oldDataSet.getDataResourceType();
            // A type 2 source in a page report, or a type 0 source outside one, is refused; page
            // start and page breaker parents are named by their own parent's prefix.
            if ((oldDataType == 2 && ReportCapability.isPageReport())
                    || (oldDataType == 0 && !ReportCapability.isPageReport())) {
                if (parentObj instanceof JetRptPageStart || parentObj instanceof JetRptPageBreaker) {
                    parentObj = (JetObject) parentObj.getParent();
                }
                retErrorString = JDesgResource.getMessage("Component_Container_Limitation",
                        new Object[]{newObjInfo.getInstancePrefix(), parentObj.getInstancePrefix()});
                return retErrorString;
            }
        }
        JetRptDataSet newDataSet = dataSetOf(parentObj);
        // The same data set means allowed, except for crosstabs, which go on to the container
        // checks.
        if (newDataSet == oldDataSet && !(newObjInfo instanceof JetRptCTCrossTab)) {
            return null;
        }
        boolean isDataContainInherit = true;
        // Data containers keep their own dataInherit flag and must pass checkParentValid; database
        // and parameter fields always count as inheriting; any other object is allowed.
        if (newObjInfo instanceof JetRptDataContainer) {
            isDataContainInherit = ((JetRptDataContainer) newObjInfo).dataInherit.get();
            retErrorString = checkParentValid(parentObj, newObjInfo);
            if (retErrorString != null) {
                return retErrorString;
            }
        } else if (newObjInfo instanceof JetRptDBField || newObjInfo instanceof JetRptParameterField) {
            isDataContainInherit = true;
        } else {
            return null;
        }
        // A dynamic chart may only go into a section or table cell.
        if (newObjInfo instanceof JetRptChartPlatform) {
            JetRptChartPlatform chartPlantFrom = (JetRptChartPlatform) newObjInfo;
            if (TransferTool.isDynamicChart(chartPlantFrom)
                    && !(parentObj instanceof JetRptSection)
                    && !(parentObj instanceof JetRptTableCell)) {
                retErrorString = JDesgResource
                        .getMessage("DynamicChartNotPasteOutPreparent");
                return retErrorString;
            }
        }
        return appendAction(newDataSet, oldDataSet, isDataContainInherit);
    }

    /**
     * Only when isLcEnv() is true: a data container cannot go under an LCBody (the parent or its
     * nearest LCBody ancestor) whose children make TransferTool.haveDataLCC return true.
     */
    private static String append(JetObject parentObj, JetObject newObjInfo) {
        String retErrorString = null;
        if (ReportCapability.isLcEnv()) {
            if (newObjInfo instanceof JetRptDataContainer) {
                LCBody root = null;
                if (parentObj instanceof LCBody) {
                    root = (LCBody) parentObj;
                } else {
                    JetObject temp = parentObj;
                    while ((temp = (JetObject) temp.getParent()) != null) {
                        if (temp instanceof LCBody) {
                            root = (LCBody) temp;
                            break;
                        }
                    }
                }
                if (root != null) {
                    Vector vcRoot = root.getChildren();
                    if (TransferTool.haveDataLCC(vcRoot)) {
                        retErrorString = JDesgResource.getMessage("DATA_LCC_INSERT_LIMIT");
                        return retErrorString;
                    }
                }
            }
        }
        return retErrorString;
    }

    private static String appendAction(JetRptDataSet newDataSet, JetRptDataSet oldDataSet,
                                       boolean isDataContainInherit) {
        String retErrorString = null;
        // With inheritance and different data sets, returns a message naming both display names;
        // the new set's name may be null.
        if (isDataContainInherit && !(newDataSet == oldDataSet)) {
            String newDataSetDisplayName = null;
            if (newDataSet != null) {
                newDataSetDisplayName = newDataSet.getDisplayName();
            }
            retErrorString = JDesgResource
                    .getMessage("DataSetIsDiferentInsertComponent",
                            new Object[]{newDataSetDisplayName,
                                    oldDataSet.getDisplayName()});

            return retErrorString;
        }
        return null;
    }

    public static void clearDisplayName(JetRptObject rptObject, Vector v) {
        // Clears the object's own name, then each element of v and, recursively, their children.
        // paste passes the object's children, while insertSectionAfter passes an empty vector to
        // clear only the object.
        rptObject.displayName.set("");

        if (v == null)
            return;

        int i, num = v.size();
        JetRptObject elem;

        for (i = 0; i < num; i++) {
            elem = (JetRptObject) v.get(i);

            elem.displayName.set("");
            clearDisplayName(elem, elem.getChildren());
        }
    }

    public static void insertSubReport(Object parent, Object subReport, int type, int width, int height) {

        // Width and height are converted from pixels; registered with code 12 and the sub-report
        // marked.
        InsertSubReportActionBuilder builder = new InsertSubReportActionBuilder(getEditorReport(),
                parent, subReport
                , type, convertPixelToUnit2(width), convertPixelToUnit2(height));
        toolKit.registerActionBuilder(builder, 12);
        toolKit.insertObjects((JetObject) subReport);
        toolKit.doAction();
        builder = null;

    }
  
    
    public static void formatSubReport(Object rpt, String repFile, String parameters, String desgStatusFile,String treeStatusFile , List treeDataSetList, List graphDataSetList, List destList) {
        FormatSubReportActionBuilder actionBuilder = null;
        actionBuilder = new FormatSubReportActionBuilder(
              getEditorReport(), rpt, repFile, parameters
              , desgStatusFile,treeStatusFile, treeDataSetList, graphDataSetList, destList);
        // Code 15.
        toolKit.registerActionBuilder(actionBuilder, 15);
        toolKit.doAction();
        actionBuilder = null;
    }
    /**
     * Clears the match data kept for the current root object.
     */
    public static void  clearMatchData (){
         // The manager is looked up for the current root object.
         IMiddleStatusManager middleStatusManager =  ReportsetsMiddleStatusManager.getManager().getMiddleStatusManager(DataInfo.getCurRootObject());
         // Nothing is cleared when the root has no manager.
         if(middleStatusManager!=null) middleStatusManager.clearMatchData();
    }
    
    public static void formatDataContainerLink(JetRptDataContainer sourceContainer, Vector sourceFields, Vector destContainers, Vector destFields){
        
        FormatDataContainerLinkActionBuilder actionBuilder = null;
        actionBuilder = new FormatDataContainerLinkActionBuilder(getEditorReport(), sourceContainer, sourceFields, destContainers, destFields);
        // Code 16.
        toolKit.registerActionBuilder(actionBuilder, 16);
        toolKit.doAction();
        actionBuilder = null;
    }
    
    
    public static void formatMap(JetObject destObj, JetRptMap sourceMap, JetRptMap desMap){
        
        // Replaces sourceMap with desMap at the same child index, removal then insert, one
        // registration with code 14; both builders get a null report.
        Vector actionBuilderList = new Vector();
        ActionBuilder actionBuilder = null;
        
        actionBuilder = new RemoveOtherObjectActionBuilder( null, sourceMap);
        actionBuilderList.add(actionBuilder);
        
        // The index is read while the builders are being made, before the removal runs.
        actionBuilder = new InsertOtherObjectActionBuilder(
            null, destObj, desMap, sourceMap.getIndexInChildren(), 0, 0);
        
        actionBuilderList.add(actionBuilder);
        
        toolKit.registerActionBuilders(actionBuilderList, 14);
        clearMatchData();
        toolKit.doAction();
        actionBuilderList = null;
        actionBuilder = null;
        desMap = null;
    }

    
    public static void insertMap(JetObject rpt, JetRptMap map, int x, int y, int deniedEvents) {
        InsertOtherObjectActionBuilder actionBuilder = null;
        // deniedEvents is passed where other inserts pass a child position; code 14 and the map is
        // not marked.
        actionBuilder = new InsertOtherObjectActionBuilder(
            getEditorReport(), rpt, map, deniedEvents, convertPixelToUnit2(x), convertPixelToUnit2(y));
        toolKit.registerActionBuilder(actionBuilder, 14);
        toolKit.doAction();
        actionBuilder = null;
	}
    
    public static void insertGoogleMap(JetObject rpt, JetRptGMap map, int x, int y, int deniedEvents) {
        InsertOtherObjectActionBuilder actionBuilder = null;
        
        // Same as insertMap.
        actionBuilder = new InsertOtherObjectActionBuilder(
            getEditorReport(), rpt, map, deniedEvents, convertPixelToUnit2(x), convertPixelToUnit2(y));
        toolKit.registerActionBuilder(actionBuilder, 14);
        toolKit.doAction();
        actionBuilder = null;
    }
    
    public static void insertDHTMLViewNode(Object NeedChange, JetObject NewNode) {
        InsertOtherObjectActionBuilder pNodeBuilder = null;
        IReport report = getEditorReport();
        
        // A node not attached under an IReport root gets a null report.
        if(NeedChange instanceof JetObject && (JetObject.getRoot((JetObject)NeedChange) == null || !(JetObject.getRoot((JetObject)NeedChange) instanceof IReport)))
            report = null;
        
        // -1 for position and both coordinates, run directly.
        pNodeBuilder = new InsertOtherObjectActionBuilder(report
                , NeedChange, NewNode , -1  , -1 , -1);
        
        pNodeBuilder.build();
        pNodeBuilder.getAction().doAction();
        pNodeBuilder = null;
    }
    public static void removeDHTMLViewNode(Object node ){
        
        RemoveOtherObjectActionBuilder actionBuilder = null;
        
        // null or a non-JetObject does nothing.
        if (node == null || !(node instanceof JetObject)) return;
        
        JetObject parent = (JetObject)(((JetObject)node).getParent());
        // With a data set ancestor the node is removed with the editor report; with none, the walk
        // ends at null and it is removed with a null report.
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
        
         FormatChartObjectBuilder actionBuilder = null;
         actionBuilder = 
                new FormatChartObjectBuilder(getEditorReport(), BaseJChart, 
                                                  graph, group, definition, styleus,
                                                  categoryGpInfo, seriesGpInfo, tableColumnGpInfo, tableRowGpInfo);
         // The flag goes on the platform itself, or on the parent platform of a chart component.
         JetRptChartPlatform lightweightChartNode = null;
        if (BaseJChart instanceof JetRptChartPlatform) {
            ((JetRptChartPlatform) BaseJChart).getPaper().definitionChanged();
            lightweightChartNode = (JetRptChartPlatform) BaseJChart;
        }
        else
            lightweightChartNode = ((JetRptChartPlatform) ((JetObject) BaseJChart).getParent()); 
        
        // A style definition sets needCreateModel to true and no style sets it to false; the
        // builder is not run here.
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
		
		 // Same platform lookup and flag rule as getFormatChartObjectBuilder.
		 JetRptChartPlatform lightweightChartNode1 = null;
	        if (BaseJChart instanceof JetRptChartPlatform) {
	            ((JetRptChartPlatform) BaseJChart).getPaper().definitionChanged();
	            lightweightChartNode1 = (JetRptChartPlatform) BaseJChart;
	        }
	        else
	            lightweightChartNode1 = ((JetRptChartPlatform) ((JetObject) BaseJChart).getParent()); 
	        
			Vector actionsVector = new Vector();
	        if (styleus != null) {
	        	lightweightChartNode1.needCreateModel.set( true );
	        } else {
	        	lightweightChartNode1.needCreateModel.set(false);
	        }
	        
	     	// Caller builders are built and appended first, then the chart format action; all run
	     	// serially with code 17.
	     	for(int i = 0; i < actionBuilders.size(); i++){
	     		((DesignerToolKit) toolKit).getActionManager().appendAction(actionsVector,
						((ActionBuilder) actionBuilders.get(i)).build());
	     	}
	        
			((DesignerToolKit) toolKit).getActionManager().appendAction(
					actionsVector, actionBuilder.build());
	        
	        clearMatchData();
	        ((DesignerToolKit) toolKit).doSerialActionsWithoutBuilder(17);     
	        toolKit.insertObjects( (JetObject)BaseJChart);
	        // The flag is reset to false after the batch so later edits start without it.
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
        
        // The flag is cleared, so no new model is requested.
        lightweightChartNode1.needCreateModel.set( false);

        Vector actionsVector = new Vector();
        
        ((DesignerToolKit)toolKit).getActionManager().appendAction(actionsVector,actionBuilder.build());
        
        if (needInsertNewConstraint) {
            // Applies the current legend placement again as extra actions after the format.
            int placement = Integer.parseInt(lightweightChartNode1.getLegend().getProperty("Placement").getValue().toString());
            Vector actions2 = new ChartLegendPlacementBuilder(
                    lightweightChartNode1.getLegend(), "Placement", DesignerWrapAPI.convertIntToStringForPropertyLegendPlacement(placement)).builder();
            
            for(int i = 0; i < actions2.size(); i++){
               
                 ((DesignerToolKit)toolKit).getActionManager().appendAction(actionsVector,
                             ((ActionBuilder)actions2.get(i)).build());
            }
            
        }
        // Match data is cleared, then everything runs serially with code 17.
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
        // Registered and marked first; the flag is set between registration and doAction and
        // cleared afterwards.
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

        // v_oldTypes, graphs, v_series and v_oldXConstraints are parallel lists. For each index, a
        // false constraint formats the chart object and a true constraint applies the style held
        // in v_series.
        int size = v_oldTypes.size();
        for(int i = 0; i < size; i++){
            if(!((Boolean)v_oldXConstraints.get(i)).booleanValue()){
                // A platform gets a TransferChartObjectInfo built from types, the category and
                // series group infos, the series entry's properties, the data set and the title
                // info; other objects use the long constructor.
                if(v_oldTypes.get(i)instanceof JetRptChartPlatform){
                    lightweightChartNode = ((JetRptChartPlatform)v_oldTypes.get(i));
                    ((JetRptChartPlatform) v_oldTypes.get(i)).getPaper().definitionChanged();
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
                // Style type 0 and type 6 use the fixed names None*.css and nullStyle*.css; other
                // types use the style path plus the style name.
                istyle = (IStyle)v_series.get(i);
                stylePath = DesignerResource.stylePath + istyle.toString();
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
        // lightweightChartNode is the last platform formatted, and only its flag is cleared.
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
        
        // This branch runs only when isDefaultFont is false and either defaultFond or
        // isReplaceStyle is true; every other combination goes to the three-argument overload.
        if (isDefaultFont == false && (defaultFond == true || isReplaceStyle == true)) {
            // The file check runs when defaultFond is false, so isReplaceStyle is true, and the
            // name contains neither a NUL character nor "<Custom>".
            if (!isDefaultFont && !defaultFond
                    && cssName.indexOf(0) < 0
                    && cssName.indexOf("<Custom>") < 0) {
                // not a <Custom> style
                // we check file existence
                File file = new File(cssName);
                if (!file.exists()) {
                    // file not exists
                    strMsg = JDesgResource.getMessage("FILE_NOT_EXIST", cssName);
                    return strMsg; // Notify, and return
                }
            }
            // No targets means the whole report.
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
        
        // The two built-in names skip the file check and are matched ignoring case.
        if (!isClearInnerStyle) { // while not cancel internal style
            if (!cssName.equalsIgnoreCase("None*.css")
                && !cssName.equalsIgnoreCase("nullStyle*.css")) {
                    // while selected a external style
                    // we check file existence
                File file = new File(cssName);
                if (!file.exists()) {
                    // file not exists
                    strMsg = JDesgResource.getMessage("FILE_NOT_EXIST", cssName);
                    return strMsg; // Notify, and return
                }
            }
        }

        if (targetObjects == null || targetObjects.size() == 0) {
            targetObjects = new Vector(1);
            targetObjects.add(getEditorReport());
        }
        // LC layout containers in the target list are replaced by their contents before building.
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
        // Only the first element is examined. An LC body or configuration becomes its children and
        // LC content becomes its body's children; the rest of the list is dropped.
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
        
        // No targets means the whole report; LC containers are expanded as in the other overloads.
        if (targetObjects == null || targetObjects.size() == 0) 
        {
            targetObjects = new Vector(1);
            targetObjects.add(getEditorReport());
        }
        applyCssStyle(targetObjects);
        
        // All style options go into one StyleInfo; a style sheet error is returned as its message.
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
        // Both arrays are read by edge index: 0 top, 1 bottom, 2 left, 3 right.
        boolean[]  booleans = (boolean[])borderr.get("0");
        BorderLineInfo[] properties = (BorderLineInfo[])borderr.get("1");
        Vector actionBuilderList = new Vector();
        ActionBuilder actionStyle = null;
        Vector validOjbects = new Vector();
        for (int i = 0; i < targetObjects.size(); i++) {
            // Each target is a component of the canvas (a table cell, or any selected object). Its
            // model object is what gets edited.
            validOjbects.add(((EPeer) targetObjects.get(i)).getModelPeer().getModel());
        }
        int style = 0;
        Color lineColor = null;
        String lineFormuColor = null;
        String property = null;
        // One builder per edge. An edge switched off gets style 6, which maps to NONE, and styles
        // 1 to 5 map to SOLID to DOUBLE; a Hashtable rejects null values, so each style must be 1
        // to 6.
        for (int i = 0; i < booleans.length; i++) {
            style = 0;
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
            // A formula color wins and is flagged true; otherwise the color, or black when
            // missing, is stored as a string and flagged false.
            if (lineFormuColor != null && !lineFormuColor.equals("")) {
                nHashtable.put("BorderColor", lineFormuColor);
                fhashtable.put("BorderColor", new Boolean(true));
            } else {
                nHashtable.put("BorderColor", ColorManager.mapColorToString(lineColor == null ? new Color(0, 0, 0): lineColor));
                fhashtable.put("BorderColor", new Boolean(false));
            }
            nHashtable.put(property, sl);
            fhashtable.put(property, new Boolean(false));
            actionStyle = new EditObjectsPropertiesActionBuilder( getEditorReport(), validOjbects, nHashtable, fhashtable);
            actionBuilderList.addElement(actionStyle);
            actionStyle = null;
            
        }
        // All edge edits run through doActionsToView with code 0.
        toolKit.doActionsToView(actionBuilderList, 0 );
        actionBuilderList = null;
    }
    
    public static void addPageHeaderOrFooter(JetRptPagePanel parent, JetRptSection section ) {
        AddHeaderOrFooterActionBuilder actionBuilder = null;

        // Run directly with position -1, not through toolKit.
        actionBuilder = new AddHeaderOrFooterActionBuilder(getEditorReport(), parent, section, -1);
        actionBuilder.build();
        actionBuilder.getAction().doAction();
        actionBuilder = null;
    }
    
    public static void editObejctIExpression(JetRptDataContainer bodyPanel, IExpression iEX, boolean checkSO, boolean targetExist) {
        // Code 50; condition errors and any other exception are logged and swallowed.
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
        // No builder is registered with code 50, then the view is switched without doAction.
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
        // Data inheritance is turned off and the data set object set in one property action with
        // code 11.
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
        // Inheritance is turned off, and an empty string is set in place of the data set.
        nHashtable.put("dataInherit", new Boolean(false));
        fHashtable.put("dataInherit", new Boolean(false));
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
        // A field with no column description cannot be grouped; the three binary SQL types are
        // refused and everything else is allowed.
        if (descriptor != null && descriptor.getSqlType() != Types.LONGVARBINARY && descriptor.getSqlType()!=Types.VARBINARY && descriptor.getSqlType()!=Types.BINARY) {
            return true;
        }
        return false;
    }
    
    public static boolean isValidToGroup(JetUParameter parametr) {
        DbColDesc descriptor = parametr.getColDesc();
        // Only CHAR and VARCHAR parameters can be grouped.
        if (descriptor != null && (descriptor.sqlType == Types.CHAR || descriptor.sqlType == Types.VARCHAR)) {
            return true;
        }
        return false;
    }

    public static String checkValidtoGroup(String str, String groupBy, String datasetname, JetObject obj) {
        String blColumnName = null;

        // Returns null when groupBy may become a new group for obj's data set, else a message; the
        // data set named datasetname must exist.
        JetRptDataSet aDataSet = currentDataSets().getDataSet(datasetname);
        // Business-view sources need a business view; groupBy must be a view column, or an
        // on-the-fly formula found in the formula scope.
        if (aDataSet.getDataResourceType() == 2) {
            JBusinessView bv = DesignerWrapAPI.getUQueriableByRptObject(obj).getBV();
            if (bv == null) {
                return JDesgResource.getMessage("DESIGNER_INFO_INSERT_GROUP_QUERYFIELD");
            } else if (bv.get(groupBy) == null) {
                Scope scope = new Scope(getEditorReport(),
                        currentUniverse(),
                        databaseOf(aDataSet).getResourceName(),
                        DesignerWrapAPI.getUQueriableByRptObject(obj).getResourceName(),
                        bv.getName(), 2);

                if (ObjectLogicFactory.getOnTheFlyFormulaMeasureLogic().getBLNodeByBLQualifyName(scope, groupBy) == null)
                    blColumnName = JDesgResource.getMessage("DESIGNER_INFO_INSERT_GROUP_QUERYFIELD");
            }

            // Then the enclosing table must not already group on that column, compared ignoring
            // case.
            if (blColumnName == null) {
                while ((obj != null) && !(obj instanceof JetRptNewTable)) obj = (JetObject) obj.getParent();
                if (obj instanceof JetRptNewTable) {
                    Vector groupPanels = ((JetRptNewTable) obj).getGroupPanels();
                    for (int i = 0; i < groupPanels.size(); i++) {
                        JetRptTableGroup gp = (JetRptTableGroup) groupPanels.get(i);
                        if (gp.blColumnName.get().equalsIgnoreCase(groupBy)) {
                            return JDesgResource.getMessage("DESIGNER_INFO_INSERT_GROUP_QUERYFIELD");
                        }
                    }
                }
            }

        } else if (aDataSet instanceof JetRptHDSDataSet) {
            // HDS data sets are always refused.
            blColumnName = JDesgResource.getMessage("DESIGNER_INFO_INSERT_GROUP_HDSFIELD");
        } else {
            JetUResourceEntity res = DataInfo.getCurUniverse().getResourceByName(aDataSet.getDataSourceName(), aDataSet.getQueryName(), groupBy);
            if (res == null) {
                blColumnName = JDesgResource.getMessage("DESIGNER_INFO_INSERT_GROUP_QUERYFIELD");
            } else {
                // Summaries are always refused; both branches give the same message, so str makes
                // no difference.
                if (res instanceof JetUSummary) {
                    if (str != null && str.length() != 0) {
                        blColumnName = JDesgResource.getMessage("DESIGNER_INFO_INSERT_GROUP_SUMMARY");
                    } else {
                        blColumnName = JDesgResource.getMessage("DESIGNER_INFO_INSERT_GROUP_SUMMARY");
                    }

                } else if (res instanceof JetUFormula) {
                    if (!((JetUFormula) res).canSummary()) {
                        blColumnName = JDesgResource.getMessage("DESIGNER_INFO_INSERT_GROUP_FORMULA");
                    }
                } else if (res instanceof JetUHDSField) {
                    blColumnName = JDesgResource.getMessage("DESIGNER_INFO_INSERT_GROUP_HDSFIELD");
                } else if (res instanceof JetUParameter) {
                    if (!isValidToGroup((JetUParameter) res)) {
                        blColumnName = JDesgResource.getMessage("DESIGNER_INFO_INSERT_GROUP_PARAMETER");
                    }
                } else if (res instanceof JetUQueryField) {
                    if (!isValidToGroup((JetUQueryField) res)) {
                        blColumnName = JDesgResource.getMessage("DESIGNER_INFO_INSERT_GROUP_QUERYFIELD");
                    }
                }
            }

            if (blColumnName == null) {
                // Stops at the first section object or table; a duplicate is a group whose groupBy
                // matches the resource name, ignoring case.
                while ((obj != null) && !(obj instanceof JetRptSectionObject) && !(obj instanceof JetRptNewTable))
                    obj = (JetObject) obj.getParent();
                if (obj instanceof JetRptSectionObject) {
                    Vector groupPanels = ((JetRptSectionObject) obj).getGroupPanels();
                    for (int i = 0; i < groupPanels.size(); i++) {
                        JetRptGroupPanel gp = (JetRptGroupPanel) groupPanels.get(i);
                        if (gp.groupBy.get().equalsIgnoreCase(res.getResourceName())) {
                            return JDesgResource.getMessage("DESIGNER_INFO_INSERT_GROUP_QUERYFIELD");
                        }
                    }
                } else if (obj instanceof JetRptNewTable) {
                    Vector groupPanels = ((JetRptNewTable) obj).getGroupPanels();
                    for (int i = 0; i < groupPanels.size(); i++) {
                        JetRptTableGroup gp = (JetRptTableGroup) groupPanels.get(i);
                        if (gp.groupBy.get().equalsIgnoreCase(res.getResourceName())) {
                            return JDesgResource.getMessage("DESIGNER_INFO_INSERT_GROUP_QUERYFIELD");
                        }
                    }
                }
            }

        }

        return blColumnName;

    }

    public static String isValidSummaryToParent(JetObject parent, JetUSummary sum, JetRptObject object) {
        String blColumnName = null;
        // A crosstab parent is always refused, and the later checks keep that message; a table
        // cell is replaced by its row.
        String groupBy = sum.getGroupByFld();
        if (parent instanceof JetRptCTCrossTab) {
            blColumnName = JDesgResource.getMessage("DESIGNER_INFO_INSERT_SUMMARY_TO_CROSSTAB_ERROR");
        } else if (parent instanceof JetRptTableCell) {
            parent = (JetRptObject) ((JetRptTableCell) parent).getParent();
        }

        // With no group-by field, page and group header or footer parents are refused, while
        // report and detail parents pass.
        if ((groupBy.equals("") || groupBy.equals(null))) {
            if (parent instanceof JetRptPageHeaderPanel) {
                blColumnName = JDesgResource.getMessage("DESIGNER_INFO_INSERT_SUMMARY_ERROR1");
            } else if (parent instanceof JetRptPageFooterPanel) {
                blColumnName = JDesgResource.getMessage("DESIGNER_INFO_INSERT_SUMMARY_ERROR2");
            } else if (parent instanceof JetRptGroupHeaderPanel || parent instanceof JetRptTableGroupHeader) {
                blColumnName = JDesgResource.getMessage("DESIGNER_INFO_INSERT_SUMMARY_ERROR3");
            } else if ((parent instanceof JetRptGroupFooterPanel) || (parent instanceof JetRptTableGroupFooter)) {
                blColumnName = JDesgResource.getMessage("DESIGNER_INFO_INSERT_SUMMARY_ERROR4");
            }
        } else {
            // A numeric group-by is compared with the number of group panels between the parent
            // and its section object or table: under one group panel, "2" goes on to the
            // per-parent checks and "1" passes.
            try {
                int groupByInt = Integer.parseInt(groupBy);
                int groupCount = 0;
                JetObject current = parent;
                while (!(current instanceof JetRptSectionObject) && !(current instanceof JetRptNewTable) && (current != null)) {
                    if (current instanceof JetRptGroupPanel)
                        groupCount++;
                    current = (JetRptObject) current.getParent();
                }
                if (Math.abs(groupByInt) > groupCount)
                    blColumnName = applySummaryProperties(groupBy, blColumnName, parent);
            } catch (NumberFormatException ne) {
                // Non-numeric values always go on to the per-parent checks.
                blColumnName = applySummaryProperties(groupBy, blColumnName, parent);
            }
        }
        if (blColumnName != null) {
            return blColumnName;
        }
        return blColumnName;
    }

    /**
     * Group headers and footers accept only a summary grouped on their own field, ignoring case;
     * page, report, table header, footer and detail parents are always refused; any other parent
     * keeps the message passed in.
     */
    private static String applySummaryProperties(String groupBy, String blColumnName, JetObject parent) {
        JetRptGroupPanel p = null;
        if (parent instanceof JetRptGroupHeaderPanel) {
            p = (JetRptGroupPanel) ((JetRptGroupHeaderPanel) parent).getParent();
            if (!p.groupBy.get().equalsIgnoreCase(groupBy)) {
                blColumnName = JDesgResource.getMessage("DESIGNER_INFO_INSERT_SUMMARY_ERROR3");
            }
        } else if (parent instanceof JetRptGroupFooterPanel) {
            p = (JetRptGroupPanel) ((JetRptGroupFooterPanel) parent).getParent();
            if (!p.groupBy.get().equalsIgnoreCase(groupBy)) {
                blColumnName = JDesgResource.getMessage("DESIGNER_INFO_INSERT_SUMMARY_ERROR4");
            }
        } else if (parent instanceof JetRptTableGroupHeader) {
            JetRptTableGroup g = (JetRptTableGroup) ((JetRptTableGroupHeader) parent).getParent();
            if (!g.groupBy.get().equalsIgnoreCase(groupBy)) {
                blColumnName = JDesgResource.getMessage("DESIGNER_INFO_INSERT_SUMMARY_ERROR3");
            }
        } else if (parent instanceof JetRptTableGroupFooter) {
            JetRptTableGroup g = (JetRptTableGroup) ((JetRptTableGroupFooter) parent).getParent();
            if (!g.groupBy.get().equalsIgnoreCase(groupBy)) {
                blColumnName = JDesgResource.getMessage("DESIGNER_INFO_INSERT_SUMMARY_ERROR4");
            }
        } else if (parent instanceof JetRptPageHeaderPanel) {
            blColumnName = JDesgResource.getMessage("DESIGNER_INFO_INSERT_SUMMARY_ERROR1");
        } else if (parent instanceof JetRptPageFooterPanel) {
            blColumnName = JDesgResource.getMessage("DESIGNER_INFO_INSERT_SUMMARY_ERROR2");
        } else if (parent instanceof JetRptReportHeaderPanel) {
            blColumnName = JDesgResource.getMessage("DESIGNER_INFO_INSERT_SUMMARY_ERROR5");
        } else if (parent instanceof JetRptReportFooterPanel) {
            blColumnName = JDesgResource.getMessage("DESIGNER_INFO_INSERT_SUMMARY_ERROR6");
        } else if (parent instanceof JetRptTableHeader) {
            blColumnName = JDesgResource.getMessage("DESIGNER_INFO_INSERT_SUMMARY_TABLEHEADER_ERROR");
        } else if (parent instanceof JetRptTableFooter) {
            blColumnName = JDesgResource.getMessage("DESIGNER_INFO_INSERT_SUMMARY_TABLEFOOTER_ERROR");
        } else if (parent instanceof JetRptTableDetail) {
            blColumnName = JDesgResource.getMessage("DESIGNER_INFO_INSERT_SUMMARY_DETAIL_ERROR");
        } else if (parent instanceof JetRptDetailPanel) {
            blColumnName = JDesgResource.getMessage("DESIGNER_INFO_INSERT_SUMMARY_DETAIL_ERROR");
        }
        return blColumnName;
    }

    public static String isValidFormulaToParent(JetObject parent, JetUFormula sum) {
        String blColumnName = null;
        // Only a crosstab parent is checked, where a formula that cannot be summarized is refused.
        if (parent instanceof JetRptCTCrossTab) {
            if (!sum.canSummary()) {
                blColumnName = JDesgResource.getMessage("DESIGNER_INFO_INSERT_SUMMARY_DETAIL_ERROR");
            }
        }
        return blColumnName;
    }

    public static String getFormulaBranch(JetRptHDSDataSet aDataSet, JetUFormula formula) {
        Vector v = formula.getRefDbFld();
        Hashtable hsholds = (Hashtable) aDataSet.getFields();
        Hashtable hs = null;
        // Pick the deepest branch path among the fields referenced by the formula.
        String sCurr = null;
        for (int i = 0; i < v.size(); i++) {
            String sourceName = aDataSet.getDataSourceName();
            String queryName = aDataSet.getQueryName();
            JetUResourceEntity res = DataInfo.getCurUniverse().getResourceByName(sourceName, queryName, (String) v.elementAt(i));
            // Maps each referenced field to its branch through the data set's field table, keyed
            // by resource name.
            String str = res.getResourceName();
            if ((sCurr != null) && (sCurr.length() > 0)) {
                // Keep the longer branch path when it extends the current one
                String str1;
                str1 = (String) hsholds.get(str);
                // A longer path replaces the current one only when it starts with it: current AB
                // and next ABC give ABC, while next X leaves AB.
                if ((str1.length() > sCurr.length()) && (str1.startsWith(sCurr))) {
                    sCurr = str1;
                }
            } else
                sCurr = (String) hsholds.get(str);
        }
        hs = null;
        hsholds = null;
        return sCurr;
    }

    /**
     * Walks from a detail or group info up through its parents and returns null when obj is that
     * detail or one of the group's header or footer panels; leaving the info tree gives the first
     * move/insert error.
     */
    private static String blColumnName(JetObject obj, Object pro) {
        if (pro instanceof DetailInfo) {
            if (obj == obj.nameToObject(((DetailInfo) pro).getObjectInstName())) {
                return null;
            }
            return blColumnName(obj, ((DetailInfo) pro).getParent());
        } else if (pro instanceof GroupInfo) {

            Vector headerInfos = ((GroupInfo) pro).getHeaderInfos();
            for (int i = 0; i < headerInfos.size(); i++) {
                if (obj == obj.nameToObject(((HeaderInfo) headerInfos.get(i)).getInstName())) {
                    return null;
                }
            }

            Vector footerInfos = ((GroupInfo) pro).getFooterInfos();
            for (int i = 0; i < footerInfos.size(); i++) {
                if (obj == obj.nameToObject(((FooterInfo) footerInfos.get(i)).getInstName())) {
                    return null;
                }
            }


            return blColumnName(obj, ((GroupInfo) pro).getParent());
        }
        return JDesgResource.getMessage("DESIGNER_INFO_MOVE_INSERT_ERROR1");
    }

    /**
     * Collects the objects for a detail, or for a group's headers, footers and, recursively, its
     * child groups.
     */
    private static void booleanValue(Vector v, JetObject obj, Object pro) {
        if (pro instanceof DetailInfo) {
            v.add(obj.nameToObject(((DetailInfo) pro).getObjectInstName()));
        } else if (pro instanceof GroupInfo) {

            Vector headerInfos = ((GroupInfo) pro).getHeaderInfos();
            for (int i = 0; i < headerInfos.size(); i++) {
                v.add(obj.nameToObject(((HeaderInfo) headerInfos.get(i)).getInstName()));
            }

            Vector footerInfos = ((GroupInfo) pro).getFooterInfos();
            for (int i = 0; i < footerInfos.size(); i++) {
                v.add(obj.nameToObject(((FooterInfo) footerInfos.get(i)).getInstName()));
            }

            Vector children = ((GroupInfo) pro).getChildren();
            for (int i = 0; i < children.size(); i++) {
                booleanValue(v, obj, ((GroupInfo) pro).getChild(i));
            }

        }

    }

    private static String borderWidth(JetObject obj, JetUResourceEntity res) {
        if (res.getParent() != null) {
            // fields stays true when none of the resource parent's children is a JetUHDSTable.
            int childSize = res.getParent().getChildren().size();
            boolean fields = true;
            for (int i = 0; i < childSize; i++) {
                if (res.getParent().getChildren().get(i) instanceof JetUHDSTable) {
                    fields = false;
                    break;
                }
            }
            JetRptSectionObject sec = getSectionObject(obj);
            SectionObjectInfo secInfo = SectionObjectInfo.getSectionObjectInfo(sec);
            // In that case the matching detail infos are gathered, with the parent cast to
            // JetUHDSTable, and obj must lie within the first one's chain.
            if (fields) {
                Vector v = new Vector();
                bottomPadding((JetUHDSTable) res.getParent(), secInfo, v);
                return blColumnName(obj, v.get(0));
            } else {
                // Otherwise the group whose field matches a sibling resource is searched under the
                // section's first child info, and obj must be one of that group's panels.
                GroupInfo tempField = null;
                for (int i = 0; i < res.getParent().getChildren().size(); i++) {
                    if (res.getParent().getChildren().get(i) instanceof JetUResourceEntity) {
                        tempField = bottomBorderWidth((JetUResourceEntity) res.getParent().getChildren().get(i), secInfo.getChildren().get(0));
                    }
                    if (tempField != null) {
                        break;
                    }
                }
                if (tempField != null) {
                    Vector resultField = new Vector();
                    booleanValue(resultField, obj, tempField);
                    for (int i = 0; i < resultField.size(); i++) {
                        if (obj == resultField.get(i)) {
                            return null;
                        }
                    }
                    return JDesgResource.getMessage("DESIGNER_INFO_MOVE_INSERT_ERROR2");
                }
            }
        }

        // A resource without a parent, or with no matching group, gives the first move/insert
        // error.
        return JDesgResource.getMessage("DESIGNER_INFO_MOVE_INSERT_ERROR1");
    }

    private static GroupInfo bottomBorderWidth(JetUResourceEntity res, Object pro) {
        GroupInfo g = null;
        // Depth-first search for the GroupInfo whose group field name equals the resource name.
        if (pro instanceof GroupInfo && ((GroupInfo) pro).getGroupFieldInfo().getFieldName().equals(res.name.toString())) {
            g = (GroupInfo) pro;
        }
        if (g == null && pro instanceof GroupInfo) {
            for (int i = 0; i < ((GroupInfo) pro).getChildren().size(); i++) {
                g = bottomBorderWidth(res, ((GroupInfo) pro).getChild(i));
                if (g != null) {
                    return g;
                }
            }
        }
        return g;
    }

    private static void bottomPadding(JetUHDSTable table, Object pro, Vector vector) {
        // Non-parallel details are always collected; parallel ones only when the property with
        // constant ID 541 equals the table's full name. Groups and section infos are searched
        // recursively.
        if (pro instanceof DetailInfo) {
            String value = (String) ((DetailInfo) pro).getProperty(PropertyNameConstant.getNameByID(541));
            if (!((DetailInfo) pro).isParallel()) {
                vector.add(pro);
            } else if (value.equals(table.getFullName())) {
                vector.add(pro);
            }
        } else if (pro instanceof GroupInfo) {
            GroupInfo g = (GroupInfo) pro;
            for (int i = 0; i < g.getChildren().size(); i++) {
                bottomPadding(table, g.getChild(i), vector);
            }
        } else if (pro instanceof SectionObjectInfo) {
            SectionObjectInfo s = (SectionObjectInfo) pro;
            for (int i = 0; i < s.getChildren().size(); i++) {
                bottomPadding(table, s.getChild(i), vector);
            }
        }
    }

    public static String checkDataComponentValid(JetObject parent, JetRptDBField childFld) {
        String blColumnName = null;
        JetRptDataSet aDataSet = DesignerWrapAPI.getRptDataSetByRptObject(childFld);
        JetRptDataSet aParDataSet = DesignerWrapAPI.getRptDataSetByRptObject(parent);

        // Both must resolve to the same data set. Summaries are then checked against the parent's
        // group context and, for HDS, the branch; formulas are checked for crosstabs; other fields
        // only for HDS branches.
        if (aDataSet != null && aParDataSet != null) {
            if (aParDataSet != aDataSet) {
                blColumnName = JDesgResource.getMessage("DESIGNER_INFO_INSERT_GROUP_QUERYFIELD");
            } else {
                JetUResourceEntity res = DataInfo.getCurUniverse().getResourceByName(aDataSet.getDataSourceName(), aDataSet.getQueryName(), childFld.columnName.get());
                if (res instanceof JetUSummary) {

                    blColumnName = isValidSummaryToParent(parent, (JetUSummary) res, childFld);

                    if (aParDataSet instanceof JetRptHDSDataSet) {
                        if (blColumnName == null) {
                            blColumnName = borderWidth(parent, res);
                        } else {
                            // Both messages are joined with a space.
                            blColumnName += " " + borderWidth(parent, res);
                        }
                    }
                } else if (res instanceof JetUFormula) {
                    blColumnName = isValidFormulaToParent(parent, (JetUFormula) res);
                } else {
                    if (aParDataSet instanceof JetRptHDSDataSet) {
                        blColumnName = borderWidth(parent, res);
                    }

                }

            }

        } else {
            blColumnName = JDesgResource.getMessage("DESIGNER_INFO_INSERT_GROUP_QUERYFIELD");
        }

        return blColumnName;
    }

    public static String checkDataComponentValid(JetObject parent, JetRptParameterField childField) {
        String blColumnName = null;
        JetRptDataSet aParameterDataSet = DesignerWrapAPI.getRptDataSetByRptObject(childField);
        JetRptDataSet aParDataSet = DesignerWrapAPI.getRptDataSetByRptObject(parent);

        // Different or missing data sets, or a crosstab parent, are refused.
        if (aParameterDataSet != null && aParDataSet != null) {
            if (aParDataSet != aParameterDataSet) {
                blColumnName = JDesgResource.getMessage("DESIGNER_INFO_INSERT_GROUP_QUERYFIELD");
            } else if (parent instanceof JetRptCTCrossTab) {
                blColumnName = JDesgResource.getMessage("DESIGNER_INFO_INSERT_GROUP_QUERYFIELD");
            }
        } else {
            blColumnName = JDesgResource.getMessage("DESIGNER_INFO_INSERT_GROUP_QUERYFIELD");
        }

        return blColumnName;
    }

    public static void updateBranches(Vector vFields, Vector vFulfill, JetRptHDSDataSet hsDataSet) {
        Vector v1 = vFields;
        Vector v2 = vFulfill;
        String str1 = null;
        String str2 = null;
        Hashtable ht = hsDataSet.getFields();
        // For each used field, its branch is found by a key match that ignores case, and every
        // entry of vFields that does not start with it is removed. vFields ends up with the
        // branches that fit all fields.
        for (int j = 0; j < v2.size(); j++) {
            Enumeration enu = ht.keys();
            while (enu.hasMoreElements()) {
                String sKey = (String) enu.nextElement();
                if (sKey.equalsIgnoreCase((String) v2.elementAt(j))) {
                    str1 = (String) ht.get(sKey);
                    break;
                }
            }
            int i = v1.size();
            // Iterates from the end so removals do not shift entries still to visit.
            while (--i >= 0) {
                str2 = (String) v1.elementAt(i);
                if (!str2.startsWith(str1)) // drop entries that are not on this branch
                    v1.removeElementAt(i);
            }
        }
        str1 = null;
        str2 = null;
        ht = null;
        v1 = null;
        v2 = null;
    }

    public static String checkDataContainerValid(JetObject component,
        JetRptCTCrossTab ctCrossTab) {
        String error = null;
        // A crosstab with its own data set, not inherited, is always allowed.
        if (!ctCrossTab.dataInherit.get()) {
            return error;
        }
        JetRptDataSet set1 = DesignerWrapAPI.getRptDataSetByRptObject(ctCrossTab);
        JetRptDataSet set2 = DesignerWrapAPI.getRptDataSetByRptObject(component);

        if ((set1 == null) || (set2 == null)) {
            error = JDesgResource.getMessage("DESIGNER_INFO_INSERT_GROUP_QUERYFIELD");
        } else if (set2 != set1) {
            error = JDesgResource.getMessage("DESIGNER_INFO_INSERT_GROUP_QUERYFIELD");
        } else if (set2 instanceof JetRptHDSDataSet) {
            Vector b = ((JetRptHDSDataSet) set2).getBranchs();
            Vector usedObjs = new Vector();

            CrosstableStructureState pCTCheck = new CrosstableStructureState(ctCrossTab);

            Vector vecCol = pCTCheck.vecCol;

            for (int i = 0; i < vecCol.size(); i++) {
                CTHdFldInfo fldInfo = (CTHdFldInfo) vecCol.elementAt(i);
                JetUResourceEntity resource = DataInfo.getCurUniverse().getResourceByName(set1.getDataSourceName(), set1.getQueryName(), fldInfo.get_fldname());

                if ((resource != null) && (resource instanceof JetUFormula)) {
                    usedObjs.addAll(((JetUFormula) resource).getRefDbFld());
                } else {
                    usedObjs.add(fldInfo.get_fldname());
                }
            }

            Vector vecRow = pCTCheck.vecRow;

            for (int i = 0; i < vecRow.size(); i++) {
                CTHdFldInfo fldInfo = (CTHdFldInfo) vecRow.elementAt(i);
                JetUResourceEntity resource = DataInfo.getCurUniverse().getResourceByName(set1.getDataSourceName(), set1.getQueryName(), fldInfo.get_fldname());

                if (resource instanceof JetUFormula) {
                    usedObjs.addAll(((JetUFormula) resource).getRefDbFld());
                } else {
                    usedObjs.add(fldInfo.get_fldname());
                }
            }

            Vector vecSum = pCTCheck.vecSum;

            for (int i = 0; i < vecSum.size(); i++) {
                CTSumFldInfo fldInfo = (CTSumFldInfo) vecSum.elementAt(i);
                JetUResourceEntity resource = DataInfo.getCurUniverse().getResourceByName(set1.getDataSourceName(), set1.getQueryName(), fldInfo.get_relativeField());

                if (resource instanceof JetUFormula) {
                    usedObjs.addAll(((JetUFormula) resource).getRefDbFld());
                } else {
                    usedObjs.add(fldInfo.get_relativeField());
                }
            }
            DesignerAPI.updateBranches(b, usedObjs, (JetRptHDSDataSet) set1);

            String tempBranch = "";

            // Parallel details give their branch name, and headers or footers of a parallel group
            // give the group's; others keep "", which every branch starts with.
            if (component instanceof JetRptParallelDetailPanel) {
                tempBranch = ((JetRptParallelDetailPanel) component).branchName.get();
            } else if (((component instanceof JetRptGroupHeaderPanel)) ||
                    ((component instanceof JetRptGroupFooterPanel))) {
                if (component.getParent() instanceof JetRptParallelGroupPanel) {
                    tempBranch = ((JetRptParallelGroupPanel) component.getParent()).branchName.get();
                }
            }
            for (int i = 0; i < b.size(); i++) {
                if ((((String) b.elementAt(i)).startsWith(tempBranch)) ||
                        (tempBranch.startsWith((String) b.elementAt(i)))) {
                    // A match returns null at once, skipping checkParentValid.
                    return null;
                }
            }
            b = null;
            usedObjs = null;
            pCTCheck = null;
            vecCol = null;
            vecRow = null;
            vecSum = null;
            tempBranch = null;
            error = JDesgResource.getMessage("DESIGNER_INFO_MOVE_INSERT_ERROR1");
        }
        if (error == null) {
            error = checkParentValid(component, ctCrossTab);
        }

        return error;
    }

    public static String checkDataContainerValid(JetObject component,
        JetRptChartPlatform chart) {
        // Data-set match first, then parent placement.
        String error = checkDataSetValid(component, chart);
        if (error == null) {
            error = checkParentValid(component, chart);
        }
        return error;
    }

    public static String checkObjectValid(JetObject component, Object obj) {
        // A data container must first share the data set; then the first matching type decides the
        // result.
        if ((obj instanceof JetRptDataContainer)) {
            String info = checkDataSetValid(component, (JetRptObject) obj);
            if (info != null) {
                return info;
            }
        }

        if ((obj instanceof JetRptParameterField)) {
            return checkDataComponentValid(component, (JetRptParameterField) obj);
        }

        if ((obj instanceof JetRptDBField)) {
            return checkDataComponentValid(component, (JetRptDBField) obj);
        }

        if ((obj instanceof JetRptCTCrossTab)) {
            return checkDataContainerValid(component,
                (JetRptCTCrossTab) obj);
        }

        if ((obj instanceof JetRptChartPlatform)) {
            return checkDataContainerValid(component,
                (JetRptChartPlatform) obj);
        }

        if ((obj instanceof JetRptNewTable)) {
            return checkDataContainerValid(component, (JetRptNewTable) obj);
        }

        if ((obj instanceof JetRptMultiValueContainer)) {
            return checkDataContainerValid(component,
                (JetRptMultiValueContainer) obj);
        }

        if ((obj instanceof JetRptSectionObject)) {
            return checkDataContainerValid(component,
                (JetRptSectionObject) obj);
        }

        // LC configurations get a final text-field check for objects not matched above.
        if ((component instanceof LCConfiguration)) {
            return branchName(component, obj);
        }

        return null;
    }

    private static String branchName(JetObject component, Object obj) {
        String error = null;
        // Text fields whose current renderer type is 11 or 12 cannot go into an LC configuration.
        if (((component instanceof LCConfiguration)) && ((obj instanceof JetRptTextField)) &&
                ((((JetRptTextField) obj).getJetRptMode().getCurrentRender().getRenderType() == 11) ||
                (((JetRptTextField) obj).getJetRptMode().getCurrentRender().getRenderType() == 12))) {
            error = JDesgResource.getMessage("LC_CONFIG_PASTE_LIMIT");
        }
        return error;
    }

    public static String checkDataContainerValid(JetObject component,
        JetRptSectionObject subReport) {
        String error = checkDataSetValid(component, subReport);
        if (error == null) {
            error = checkParentValid(component, subReport);
        }
        return error;
    }

    public static String checkDataSetValid(JetObject component,
        JetRptObject obj) {
        String ds = null;

        // Objects with their own data set pass; an object without a data set passes; otherwise the
        // component needs the same data set.
        if (((obj instanceof JetRptDataContainer)) &&
                (!((JetRptDataContainer) obj).dataInherit.get())) {
            return ds;
        }

        JetRptDataSet ds1 = DesignerWrapAPI.getRptDataSetByRptObject(obj);
        JetRptDataSet ds2 = DesignerWrapAPI.getRptDataSetByRptObject(component);

        if (ds1 != null) {
            if (ds2 == null) {
                ds = JDesgResource.getMessage("DataSetIsNull");
            } else if (ds2 != ds1) {
                // The message names the component's data set first, then the object's, by instance
                // name.
                ds = JDesgResource.getMessage("DataSetIsDiferentInsertComponent", new Object[] {
                                ds2.getInstName(), ds1.getInstName() });
            }
        }

        return ds;
    }

    public static String checkParentValid(JetObject component, JetObject object) {
        String error = null;
        if (((object instanceof JetRptDataContainer)) &&
                (!((JetRptDataContainer) object).dataInherit.get())) {
            return error;
        }
        // Inheriting data containers cannot go into page headers, page footers or detail panels.
        if (((component instanceof JetRptPageHeaderPanel)) || ((component instanceof JetRptPageFooterPanel)) || ((component instanceof JetRptDetailPanel))) {
            error = JDesgResource.getMessage("Component_Container_Limitation", new Object[] {
                            object.getInstancePrefix(), component.getInstancePrefix() });
        }

        return error;
    }

    public static String checkDataContainerValid(JetObject component,
        JetRptMultiValueContainer obj) {
        return checkDataSetValid(component, obj);
    }

    public static String checkDataContainerValid(JetObject component,
        JetRptNewTable obj) {
        String error = checkDataSetValid(component, obj);

        if (error == null) {
            error = checkParentValid(component, obj);
        }
        return error;
    }

    public static void changeSubReportsetOrder(IReport jetRpt, int oldPos,
        int newPos) {
        int hc = 0;

        // Moves one step at a time with z-order builders run directly. Moving from 5 to 2 takes 3
        // steps with code 96; from 2 to 5 takes 2 steps with code 97, since the count is newPos -
        // oldPos - 1.
        if (oldPos < newPos)
            hc = newPos - oldPos - 1;
        else {
            hc = oldPos - newPos;
        }

        for (int i = 0; i < hc; i++) {
            ChangeZOrderBuilder builder = null;
            if (oldPos > newPos)
                builder = new ChangeZOrderBuilder(jetRpt, jetRpt,
                    96);
            else {
                builder = new ChangeZOrderBuilder(jetRpt, jetRpt,
                    97);
            }
            builder.build();
            builder.getAction().doAction();
            builder = null;
        }
    }

    private static void build(Vector v, String p_strPropName) {
        int hc = v.size();
        // Applies calXCurValue to every object with the same property name.
        for (int i = 0; i < hc; i++)
            calXCurValue((JetObject) v.get(i), p_strPropName);
    }

    private static void builder(JetObject obj, Hashtable propTable) {
        JetRptChartPlatform platform = null;

        // Sets the platform's needCreateModel flag: true when any key is one of the listed
        // platform names, or for the paper one of the axis min/max names. Other chart components
        // clear it, and non-chart objects are ignored.
        if ((obj instanceof JetRptChartComponent)) {
            if ((obj instanceof JetRptChartPlatform)) {
                platform = (JetRptChartPlatform) obj;
                Enumeration enum1 = propTable.keys();
                boolean b = false;
                while (enum1.hasMoreElements()) {
                    String propName = (String) enum1.nextElement();
                    if ((propName.equalsIgnoreCase("ReverseCategory")) ||
                            (propName.equalsIgnoreCase("ReverseSeries")) ||
                            (propName.equalsIgnoreCase("CategoryStartOffset")) ||
                            (propName.equalsIgnoreCase("CategoryEndOffset")) ||
                            (propName.equalsIgnoreCase("SeriesStartOffset")) ||
                            (propName.equalsIgnoreCase("SeriesEndOffset")) ||
                            (propName.equalsIgnoreCase("CategoryFilter")) ||
                            (propName.equalsIgnoreCase("SeriesFilter")) ||
                            (propName.equalsIgnoreCase("PrimaryDataFilter")) ||
                            (propName.equalsIgnoreCase("SecondaryDataFilter"))) {
                        b = true;
                    }

                }

                platform.needCreateModel.set(b);
            } else if ((obj instanceof JetRptChartPaper)) {
                platform = (JetRptChartPlatform) obj.getParent();
                Enumeration enum1 = propTable.keys();
                boolean b = false;
                while (enum1.hasMoreElements()) {
                    String propName = (String) enum1.nextElement();
                    if ((propName.equalsIgnoreCase("AxisXMaxValue")) ||
                            (propName.equalsIgnoreCase("AxisXMinValue")) ||
                            (propName.equalsIgnoreCase("AxisYMaxValue")) ||
                            (propName.equalsIgnoreCase("AxisYMinValue")) ||
                            (propName.equalsIgnoreCase("AxisY2MaxValue")) ||
                            (propName.equalsIgnoreCase("AxisY2MinValue"))) {
                        b = true;
                    }

                }

                platform.needCreateModel.set(b);
            } else {
                platform = (JetRptChartPlatform) obj.getParent();
                platform.needCreateModel.set(false);
            }
        }
        platform = null;
    }

    private static void calXCurValue(JetObject obj,
        String p_strPropName) {
        JetRptChartPlatform platform = null;

        // Single-property version of builder; its platform list also contains HintFilter, which
        // builder's list does not.
        if ((obj instanceof JetRptChartComponent)) {
            if ((obj instanceof JetRptChartPlatform)) {
                platform = (JetRptChartPlatform) obj;
                boolean b = false;
                if ((p_strPropName.equalsIgnoreCase("ReverseCategory")) ||
                        (p_strPropName.equalsIgnoreCase("ReverseSeries")) ||
                        (p_strPropName.equalsIgnoreCase("CategoryStartOffset")) ||
                        (p_strPropName.equalsIgnoreCase("CategoryEndOffset")) ||
                        (p_strPropName.equalsIgnoreCase("SeriesStartOffset")) ||
                        (p_strPropName.equalsIgnoreCase("SeriesEndOffset")) ||
                        (p_strPropName.equalsIgnoreCase("CategoryFilter")) ||
                        (p_strPropName.equalsIgnoreCase("SeriesFilter")) ||
                        (p_strPropName.equalsIgnoreCase("PrimaryDataFilter")) ||
                        (p_strPropName.equalsIgnoreCase("SecondaryDataFilter")) ||
                        (p_strPropName.equalsIgnoreCase("HintFilter"))) {
                    b = true;
                }

                platform.needCreateModel.set(b);
            } else if ((obj instanceof JetRptChartPaper)) {
                platform = (JetRptChartPlatform) obj.getParent();
                boolean b = false;
                if ((p_strPropName.equalsIgnoreCase("AxisXMaxValue")) ||
                        (p_strPropName.equalsIgnoreCase("AxisXMinValue")) ||
                        (p_strPropName.equalsIgnoreCase("AxisYMaxValue")) ||
                        (p_strPropName.equalsIgnoreCase("AxisYMinValue")) ||
                        (p_strPropName.equalsIgnoreCase("AxisY2MaxValue")) ||
                        (p_strPropName.equalsIgnoreCase("AxisY2MinValue"))) {
                    b = true;
                }

                platform.needCreateModel.set(b);
            } else {
                platform = (JetRptChartPlatform) obj.getParent();
                platform.needCreateModel.set(false);
            }
        }
        platform = null;
    }

    public static void replaceAllInFlow(Object component, String textFrom,
        String textTo, boolean casesensitive, boolean wholeword) {
        // Code 0; replaces every match in the component.
        ReplaceFlowCharsBuilder actionBuilder = new ReplaceFlowCharsBuilder(
            getEditorReport(), component, textFrom, textTo, casesensitive,
            wholeword);
        toolKit.registerActionBuilder(actionBuilder, 0);
        toolKit.doAction();
        actionBuilder = null;
    }

    public static void ImportParagraph(Object component, int type,
        JetRptParagraph[] plst) {
        // Code 0; type and paragraphs pass through.
        ImportParagraphActionBuilder actionBuilder = new ImportParagraphActionBuilder(
            getEditorReport(), component, type, plst);
        toolKit.registerActionBuilder(actionBuilder, 0);
        toolKit.doAction();
        actionBuilder = null;
    }

    public static void changeFormatList(Object formatTextField, Vector fmtList) {
        // Code 0, and the field is marked.
        ChangeConditionalFormattingBuilder actionBuilder = new ChangeConditionalFormattingBuilder(
            getEditorReport(), formatTextField, fmtList);
        toolKit.registerActionBuilder(actionBuilder, 0);
        toolKit.insertObjects((JetObject) formatTextField);
        toolKit.doAction();
        actionBuilder = null;
    }

    public static void insertTableInlineRow(IReport rpt,
        JetRptNewTable newTable, JetRptTableGroup tableGroup, int rowHeight,
        int fontSize, int lines) {
        InsertTableInlineRowBuilder actionBuilder = new InsertTableInlineRowBuilder(
            rpt, newTable, tableGroup, rowHeight, fontSize, lines);
        toolKit.registerActionBuilder(actionBuilder, 14);
        toolKit.doAction();
        actionBuilder = null;
    }

    public static void resetMapAllProp(JetRptMap pJetRptMap, List plstSRProp) {
        Vector vAction = new Vector();
        // Each entry is an Object[] of object list, property values and property status, and
        // becomes one batch edit builder for the map.
        for (int i = 0; i < plstSRProp.size(); i++) {
            Object[] obj = (Object[]) plstSRProp.get(i);
            vAction.add(new MapBatchEditPropActionBuilder(pJetRptMap,
                    (List) obj[0], (Hashtable) obj[1], (Hashtable) obj[2]));
            obj = null;
        }
        toolKit.registerActionBuilders(vAction, 0);
        toolKit.doAction();
        vAction.clear();
        vAction = null;
    }

    public static void convertTableColumn(JetRptNewTable newTable, JetRptObject col,
        int hcIndex, boolean isConvertToGroupCol) {
        // A null table or column does nothing; the flag picks detail-to-group, using hcIndex, or
        // group-to-detail.
        if ((newTable == null) || (col == null)) {
            return;
        }

        IReport rpt = DesignerAPI.getEditorReport();
        if (isConvertToGroupCol) {
            ConvertTableDetailColumnToGroupColumnBuilder actionBuilder = new ConvertTableDetailColumnToGroupColumnBuilder(
                rpt, newTable, (JetRptTableDetailColumn) col, hcIndex);
            toolKit.registerActionBuilder(actionBuilder, 14);
            toolKit.doAction();
            actionBuilder = null;
        } else {
            ConvertTableGroupColumnToDetailColumnBuilder actionBuilder = new ConvertTableGroupColumnToDetailColumnBuilder(
                rpt, newTable, (JetRptTableGroupColumn) (Object) col);
            toolKit.registerActionBuilder(actionBuilder, 14);
            toolKit.doAction();
            actionBuilder = null;
        }
    }

    public static void moveTableColumn(JetRptNewTable newTable, int[] cols,
        int destIdx, int groupCount) {
        IReport rpt = DesignerAPI.getEditorReport();
        // Code 14.
        MoveTableColumnsBuilder actionBuilder = new MoveTableColumnsBuilder(rpt, newTable, cols, destIdx, groupCount);

        toolKit.registerActionBuilder(actionBuilder, 14);
        toolKit.doAction();
        actionBuilder = null;
    }

    public static ToolKit getToolKit() {
        return toolKit;
    }

    public static void formatCustomColor(ChartFillPattern pCFP, Object selObject) {
        // The fill pattern becomes a property table applied to the selected object and, for a
        // report body, to every header and footer of every page panel in its report.
        Hashtable propList = PropertyTools.covertFillPattern(pCFP);
        Hashtable propList2 = new Hashtable();

        Hashtable propList3 = new Hashtable();

        if ((selObject instanceof JetRptReportBody)) {
            JetRptReportBody body = (JetRptReportBody) selObject;
            JetRptReport report = (JetRptReport) ObjectLogicFactory.getBasicComponentLogic().getAncestorComponentByClass(body, JetRptReport.class);

            Vector pageList = report.getChildren();
            for (int i = 0; i < pageList.size(); i++) {
                if ((pageList.get(i) instanceof JetRptPagePanel)) {
                    JetRptPagePanel page = (JetRptPagePanel) pageList.get(i);

                    Vector headers = page.getHeaders();
                    // Footers are appended to the vector returned by getHeaders.
                    headers.addAll(page.getFooters());

                    for (int j = 0; j < headers.size(); j++) {
                        JetRptObject header = (JetRptObject) headers.get(j);
                        propList2.put(header, propList);
                        propList3.put(header, new Hashtable());
                    }
                }
            }

            propList2.put(selObject, propList);
            propList3.put(selObject, new Hashtable());
        } else {
            propList2.put(selObject, propList);
            propList3.put(selObject, new Hashtable());
        }

        // Map form: each key object maps to its values and an empty status table; code 0 and the
        // selection marked.
        EditObjectsPropertiesActionBuilder actionBuilder = new EditObjectsPropertiesActionBuilder(
            getEditorReport(), propList2, propList3);
        toolKit.registerActionBuilder(actionBuilder, 0);
        toolKit.insertObjects((JetRptObject) selObject);
        toolKit.doAction();
        actionBuilder = null;

        propList = null;
        propList2 = null;
        propList3 = null;
    }

    public static void formatChartLegend(JetRptChartPlatform platform,
        ChartLegendProperties lp, ChartLegendProperties lpold, Vector pattern,
        JetRptChartLegend legend, boolean isAutoLocate) {
        Vector actions = new Vector();
        // With auto-locate, the paper bounds computed for the new placement are converted from
        // pixels and applied first.
        if (isAutoLocate) {
            Vector paperv = new Vector(1);
            JetRptChartPaper paper = platform.getPaper();
            paperv.add(paper);
            Rectangle bounds = platform.reloadPaperBoundsByLegendPlacement(lp.getPlacement());

            Hashtable paperProps = null;
            Hashtable boundsProps = new Hashtable();
            Hashtable boundsChanged = new Hashtable();
            JRObjectTemplate paperTemplate = (JRObjectTemplate) (Object) paper;
            boundsProps.put(paperTemplate.x.getName(), String.valueOf(convertPixelToUnit2(bounds.x)));
            boundsChanged.put(paperTemplate.x.getName(), new Boolean(false));
            boundsProps.put(paperTemplate.y.getName(), String.valueOf(convertPixelToUnit2(bounds.y)));
            boundsChanged.put(paperTemplate.y.getName(), new Boolean(false));
            boundsProps.put(paperTemplate.width.getName(), String.valueOf(convertPixelToUnit2(bounds.width)));
            boundsChanged.put(paperTemplate.width.getName(), new Boolean(false));
            boundsProps.put(paperTemplate.height.getName(), String.valueOf(convertPixelToUnit2(bounds.height)));
            boundsChanged.put(paperTemplate.height.getName(), new Boolean(false));

            actions.add(new EditObjectsPropertiesActionBuilder(
                    getEditorReport(), paperv, boundsProps, boundsChanged));
            paperProps = null;
            paperv = null;
        }
        Vector components = new Vector();
        components.addElement(platform);
        Hashtable pattern_key = new Hashtable();
        pattern_key.put("PatternList", pattern);
        Hashtable pattern_val = new Hashtable();
        pattern_val.put("PatternList", new Boolean(false));
        // Then the pattern list on the platform and the legend format from the old to the new
        // properties follow, all in one registration with code 17.
        actions.add(new EditObjectsPropertiesActionBuilder(
                getEditorReport(), components, pattern_key, pattern_val));
        actions.add(new FormatChartObjectBuilder(getEditorReport(), legend, lpold, lp, null, null, null, null, null, null));
        toolKit.registerActionBuilders(actions, 17);
        // The flag is cleared both before and after the action runs.
        platform.needCreateModel.set(false);
        toolKit.doAction();
        platform.needCreateModel.set(false);

        components = null;
        pattern_key = null;
        pattern_val = null;
        actions = null;
    }
}
