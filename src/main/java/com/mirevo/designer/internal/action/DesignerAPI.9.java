package com.mirevo.designer.internal.action;

import chart.graphics.ChartFillPattern;
import chart.properties.ChartLegendProperties;
import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.convert.tools.DesignerWrapAPI;
import com.mirevo.designer.util.JDesgResource;
import com.mirevo.designer.util.PropertyTools;
import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;
import jet.controls.JetObject;
import jet.ireport.IReport;
import jet.lc.LCConfiguration;
import jet.report.JRObjectTemplate;
import jet.report.JetRptCTCrossTab;
import jet.report.JetRptDBField;
import jet.report.JetRptDataContainer;
import jet.report.JetRptDetailPanel;
import jet.report.JetRptGroupFooterPanel;
import jet.report.JetRptGroupHeaderPanel;
import jet.report.JetRptMap;
import jet.report.JetRptMultiValueContainer;
import jet.report.JetRptObject;
import jet.report.JetRptPageFooterPanel;
import jet.report.JetRptPageHeaderPanel;
import jet.report.JetRptPagePanel;
import jet.report.JetRptParallelDetailPanel;
import jet.report.JetRptParallelGroupPanel;
import jet.report.JetRptParameterField;
import jet.report.JetRptReportBody;
import jet.report.JetRptSectionObject;
import jet.report.JetRptTextField;
import jet.report.chart.JetRptChartComponent;
import jet.report.chart.JetRptChartLegend;
import jet.report.chart.JetRptChartPaper;
import jet.report.chart.JetRptChartPlatform;
import jet.report.paragraph.build.JetRptParagraph;
import jet.report.table.JetRptNewTable;
import jet.report.table.JetRptTableDetailColumn;
import jet.report.table.JetRptTableGroup;
import jet.report.table.JetRptTableGroupColumn;
import jet.reportLogic.builder.ChangeConditionalFormattingBuilder;
import jet.reportLogic.builder.ChangeZOrderBuilder;
import jet.reportLogic.builder.ConvertTableDetailColumnToGroupColumnBuilder;
import jet.reportLogic.builder.ConvertTableGroupColumnToDetailColumnBuilder;
import jet.reportLogic.builder.EditObjectsPropertiesActionBuilder;
import jet.reportLogic.builder.FormatChartObjectBuilder;
import jet.reportLogic.builder.ImportParagraphActionBuilder;
import jet.reportLogic.builder.InsertTableInlineRowBuilder;
import jet.reportLogic.builder.MapBatchEditPropActionBuilder;
import jet.reportLogic.builder.MoveTableColumnsBuilder;
import jet.reportLogic.builder.ReplaceFlowCharsBuilder;
import jet.reportLogic.objectInfo.CTHdFldInfo;
import jet.reportLogic.objectInfo.CTSumFldInfo;
import jet.reportLogic.objectLogic.ObjectLogicFactory;
import jet.reportLogic.objectLogic.crosstabLogic.CrosstableStructureState;
import jet.reportset.JetRptDataSet;
import jet.reportset.JetRptHDSDataSet;
import jet.reportset.JetRptReport;
import jet.universe.JetUFormula;
import jet.universe.JetUResourceEntity;

public class DesignerAPI {
    static ToolKit toolKit;

    /**
     * Checks whether a crosstab can be placed into the component. Returns null when it may be
     * placed, otherwise a message. A crosstab that does not inherit data skips every check,
     * including the parent check.
     */
    public static String checkDataContainerValid(JetObject component,
        JetRptCTCrossTab ctCrossTab) {
        String error = null;
        if (!ctCrossTab.dataInherit.get()) {
            return error;
        }
        JetRptDataSet set1 = DesignerWrapAPI.getRptDataSetByRptObject(ctCrossTab);
        JetRptDataSet set2 = DesignerWrapAPI.getRptDataSetByRptObject(component);

        // The crosstab and the target must resolve to the very same data set instance. A missing
        // set on either side is reported with the same message as a different set.
        if ((set1 == null) || (set2 == null)) {
            error = JDesgResource.getMessage("DESIGNER_INFO_INSERT_GROUP_QUERYFIELD");
        } else if (set2 != set1) {
            error = JDesgResource.getMessage("DESIGNER_INFO_INSERT_GROUP_QUERYFIELD");
        } else if (set2 instanceof JetRptHDSDataSet) {
            Vector b = ((JetRptHDSDataSet) set2).getBranchs();
            Vector usedObjs = new Vector();

            CrosstableStructureState pCTCheck = new CrosstableStructureState(ctCrossTab);

            Vector vecCol = pCTCheck.vecCol;

            // Collects the query fields the crosstab depends on. A formula counts as every
            // database field it refers to, and any other name counts as itself. Column, row and
            // summary fields are gathered alike.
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
            // The branch list is then narrowed using the fields the crosstab uses, before it is
            // matched against the target's branch.
            DesignerAPI.updateBranches(b, usedObjs, (JetRptHDSDataSet) set1);

            // An empty branch name is kept for targets that are not parallel panels. Every string
            // starts with "", so any remaining branch then matches.
            String tempBranch = "";

            if (component instanceof JetRptParallelDetailPanel) {
                tempBranch = ((JetRptParallelDetailPanel) component).branchName.get();
            } else if (((component instanceof JetRptGroupHeaderPanel)) ||
                    ((component instanceof JetRptGroupFooterPanel))) {
                if (component.getParent() instanceof JetRptParallelGroupPanel) {
                    tempBranch = ((JetRptParallelGroupPanel) component.getParent()).branchName.get();
                }
            }
            // A branch matches when either name is a prefix of the other, so both an ancestor
            // branch and a descendant branch are accepted. The first match returns null at once,
            // which also skips the parent check.
            for (int i = 0; i < b.size(); i++) {
                if ((((String) b.elementAt(i)).startsWith(tempBranch)) ||
                        (tempBranch.startsWith((String) b.elementAt(i)))) {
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
            // This point is reached only when no branch matched, including when the branch list is
            // empty.
            error = JDesgResource.getMessage("DESIGNER_INFO_MOVE_INSERT_ERROR1");
        }
        if (error == null) {
            error = checkParentValid(component, ctCrossTab);
        }

        return error;
    }

    public static String checkDataContainerValid(JetObject component,
        JetRptChartPlatform chart) {
        String error = checkDataSetValid(component, chart);
        if (error == null) {
            error = checkParentValid(component, chart);
        }
        return error;
    }

    /**
     * The order matters: a data container must first pass the data set check. After that, the
     * first type that matches picks the specific check. The LCConfiguration rule is reached only
     * for objects that match none of the types above.
     */
    public static String checkObjectValid(JetObject component, Object obj) {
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

        if ((component instanceof LCConfiguration)) {
            return branchName(component, obj);
        }

        return null;
    }

    /**
     * Blocks pasting text fields with render type 11 or 12 into an LCConfiguration. Every other
     * combination returns null.
     */
    private static String branchName(JetObject component, Object obj) {
        String error = null;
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

    /**
     * Returns null when the object has no data set of its own or does not inherit one. It is an
     * error only when the object has a set and the component has none, or has a different
     * instance.
     */
    public static String checkDataSetValid(JetObject component,
        JetRptObject obj) {
        String ds = null;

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
                ds = JDesgResource.getMessage("DataSetIsDiferentInsertComponent", new Object[] {
                                ds2.getInstName(), ds1.getInstName() });
            }
        }

        return ds;
    }

    /**
     * Page header, page footer and detail panels cannot hold a data-bound object that inherits its
     * data. Containers that do not inherit data are allowed anywhere.
     */
    public static String checkParentValid(JetObject component, JetObject object) {
        String error = null;
        if (((object instanceof JetRptDataContainer)) &&
                (!((JetRptDataContainer) object).dataInherit.get())) {
            return error;
        }
        if (((component instanceof JetRptPageHeaderPanel)) || ((component instanceof JetRptPageFooterPanel)) || ((component instanceof JetRptDetailPanel))) {
            error = JDesgResource.getMessage("Component_Container_Limitation", new Object[] {
                            object.getInstancePrefix(), component.getInstancePrefix() });
        }

        return error;
    }

    /**
     * Multi-value containers get only the data set check, with no parent restriction.
     */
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

    /**
     * Moves a subreport set from oldPos to newPos by repeating a single-step z-order change,
     * because the builder shifts the report by one place per action. Each step is built and run at
     * once, so each later step sees the result of the one before.
     */
    public static void changeSubReportsetOrder(IReport jetRpt, int oldPos,
        int newPos) {
        int hc = 0;

        // Moving forward takes one step fewer than the gap, and moving backward takes the full
        // gap. For example, oldPos 2 to newPos 5 gives 2 steps, oldPos 5 to newPos 2 gives 3
        // steps, and equal positions give 0 steps, so nothing happens.
        if (oldPos < newPos)
            hc = newPos - oldPos - 1;
        else {
            hc = oldPos - newPos;
        }

        for (int i = 0; i < hc; i++) {
            ChangeZOrderBuilder builder = null;
            // The direction code depends only on whether oldPos is above newPos. Going backward
            // uses 96 and going forward uses 97.
            if (oldPos > newPos)
                builder = new ChangeZOrderBuilder((IReport) jetRpt, jetRpt,
                    96);
            else {
                builder = new ChangeZOrderBuilder((IReport) jetRpt, jetRpt,
                    97);
            }
            builder.build();
            builder.getAction().doAction();
            builder = null;
        }
    }

    /**
     * Applies the single-property model check to every object in the vector, in order. Each
     * element must be a JetObject.
     */
    private static void build(Vector v, String p_strPropName) {
        int hc = v.size();
        for (int i = 0; i < hc; i++)
            calXCurValue((JetObject) v.get(i), p_strPropName);
    }

    /**
     * Decides from a whole property table whether the chart model must be rebuilt. The flag
     * becomes true if any key is in the watched set, and is reset to false otherwise. Names are
     * compared without regard to case. Objects that are not chart components are left alone.
     */
    private static void builder(JetObject obj, Hashtable propTable) {
        JetRptChartPlatform platform = null;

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

    /**
     * The single-property form of builder. Unlike the table form, it also treats HintFilter as a
     * change that forces a model rebuild.
     */
    private static void calXCurValue(JetObject obj,
        String p_strPropName) {
        JetRptChartPlatform platform = null;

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
        ReplaceFlowCharsBuilder actionBuilder = new ReplaceFlowCharsBuilder(
            getEditorReport(), component, textFrom, textTo, casesensitive,
            wholeword);
        toolKit.registerActionBuilder(actionBuilder, 0);
        toolKit.doAction();
        actionBuilder = null;
    }

    public static void ImportParagraph(Object component, int type,
        JetRptParagraph[] plst) {
        ImportParagraphActionBuilder actionBuilder = new ImportParagraphActionBuilder(
            getEditorReport(), component, type, plst);
        toolKit.registerActionBuilder(actionBuilder, 0);
        toolKit.doAction();
        actionBuilder = null;
    }

    /**
     * The field is also handed to insertObjects before the action runs, so it is part of the
     * change.
     */
    public static void changeFormatList(Object formatTextField, Vector fmtList) {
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

    /**
     * Each list entry must be an Object[] of an object list and two tables. All the entries are
     * registered as one batch and run by a single doAction.
     */
    public static void resetMapAllProp(JetRptMap pJetRptMap, List plstSRProp) {
        Vector vAction = new Vector();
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
        // A null table or column makes this return without doing anything. The column must be of
        // the kind matching isConvertToGroupCol, or the cast fails.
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
        MoveTableColumnsBuilder actionBuilder = new MoveTableColumnsBuilder(rpt, newTable, cols, destIdx, groupCount);

        toolKit.registerActionBuilder(actionBuilder, 14);
        toolKit.doAction();
        actionBuilder = null;
    }

    public static ToolKit getToolKit() {
        return toolKit;
    }

    /**
     * Builds per-object property tables for the edit action, with an empty second table for each
     * object. When the report body is selected, the same fill applies to the headers and footers
     * of every page as well as to the body.
     */
    public static void formatCustomColor(ChartFillPattern pCFP, Object selObject) {
        Hashtable propList = PropertyTools.covertFillPattern(pCFP);
        Hashtable propList2 = new Hashtable();

        Hashtable propList3 = new Hashtable();

        if ((selObject instanceof JetRptReportBody)) {
            JetRptReportBody body = (JetRptReportBody) selObject;
            // The body must sit inside a JetRptReport, because only that ancestor gives access to
            // the page panels.
            JetRptReport report = (JetRptReport) ObjectLogicFactory.getBasicComponentLogic().getAncestorComponentByClass(body, JetRptReport.class);

            Vector pageList = report.getChildren();
            for (int i = 0; i < pageList.size(); i++) {
                if ((pageList.get(i) instanceof JetRptPagePanel)) {
                    JetRptPagePanel page = (JetRptPagePanel) pageList.get(i);

                    Vector headers = page.getHeaders();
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

    /**
     * Collects the legend edits into one batch. The order is the paper bounds when auto-locating,
     * then the pattern list, then the legend format.
     */
    public static void formatChartLegend(JetRptChartPlatform platform,
        ChartLegendProperties lp, ChartLegendProperties lpold, Vector pattern,
        JetRptChartLegend legend, boolean isAutoLocate) {
        Vector actions = new Vector();
        if (isAutoLocate) {
            Vector paperv = new Vector(1);
            JetRptChartPaper paper = platform.getPaper();
            paperv.add(paper);
            // Paper bounds are recomputed for the new legend placement in pixels. They are
            // converted to units before being stored as string properties.
            Rectangle bounds = platform.reloadPaperBoundsByLegendPlacement(lp.getPlacement());

            Hashtable paperProps = null;
            Hashtable paul = new Hashtable();
            Hashtable paulv = new Hashtable();
            JRObjectTemplate paperTemplate = (JRObjectTemplate) (Object) paper;
            paul.put(paperTemplate.x.getName(), String.valueOf(convertPixelToUnit2(bounds.x)));
            paulv.put(paperTemplate.x.getName(), new Boolean(false));
            paul.put(paperTemplate.y.getName(), String.valueOf(convertPixelToUnit2(bounds.y)));
            paulv.put(paperTemplate.y.getName(), new Boolean(false));
            paul.put(paperTemplate.width.getName(), String.valueOf(convertPixelToUnit2(bounds.width)));
            paulv.put(paperTemplate.width.getName(), new Boolean(false));
            paul.put(paperTemplate.height.getName(), String.valueOf(convertPixelToUnit2(bounds.height)));
            paulv.put(paperTemplate.height.getName(), new Boolean(false));

            actions.add(new EditObjectsPropertiesActionBuilder(
                    getEditorReport(), paperv, paul, paulv));
            paperProps = null;
            paperv = null;
        }
        Vector components = new Vector();
        components.addElement(platform);
        Hashtable pattern_key = new Hashtable();
        pattern_key.put("PatternList", pattern);
        Hashtable pattern_val = new Hashtable();
        pattern_val.put("PatternList", new Boolean(false));
        actions.add(new EditObjectsPropertiesActionBuilder(
                getEditorReport(), components, pattern_key, pattern_val));
        actions.add(new FormatChartObjectBuilder(getEditorReport(), legend, lpold, lp, null, null, null, null, null, null));
        toolKit.registerActionBuilders(actions, 17);
        // The rebuild flag is cleared both before and after running the batch. Property edits made
        // while the batch runs cannot leave a model rebuild pending.
        platform.needCreateModel.set(false);
        toolKit.doAction();
        platform.needCreateModel.set(false);

        components = null;
        pattern_key = null;
        pattern_val = null;
        actions = null;
    }
}
