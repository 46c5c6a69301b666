package com.mirevo.designer.internal.action;
import com.mirevo.designer.options.ReportOption;
import com.mirevo.designer.reportinfo.constants.CrosstabConstants;
import com.mirevo.designer.reportinfo.constants.IECrosstabSet;
import com.mirevo.designer.ui.viewers.dataset.DataSetListenerManager;

import guitools.api.DesignerResource;
import guitools.swing.toolkit.UnitPointSize;
import guitools.toolkit.Unit;
import java.awt.Dimension;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import jet.controls.JetObject;
import jet.report.JetRptCTAggField;
import jet.report.JetRptCTCrossTab;
import jet.report.JetRptDBField;
import jet.report.JetRptField;
import jet.report.JetRptFilterControl;
import jet.report.JetRptObject;
import jet.report.JetRptParameterField;
import jet.report.JetRptReportPanel;
import jet.report.JetRptSection;
import jet.report.JetRptTextField;
import jet.report.table.JetRptNewTable;
import jet.report.table.JetRptTableCell;
import jet.report.table.JetRptTableGroup;
import jet.report.tabular.JetRptTabular;
import jet.report.tabular.JetRptTabularCell;
import jet.reportLogic.builder.AddTableGroupBuilder;
import jet.reportLogic.builder.AggregateOnTableDCActionBuilder;
import jet.reportLogic.builder.ChangeTabulaTotalHeightBuider;
import jet.reportLogic.builder.ChangeTabulaTotalWidthBuilder;
import jet.reportLogic.builder.CreateReportActionBuilder;
import jet.reportLogic.builder.CreateRptSetActionBuilder;
import jet.reportLogic.builder.FormatCrossTableActionBuilder;
import jet.reportLogic.builder.FormatFilterControlActionBuilder;
import jet.reportLogic.builder.IncreaseContainerActionBuilder;
import jet.reportLogic.builder.InsertFieldsInDetailBuilder;
import jet.reportLogic.builder.InsertOtherObjectActionBuilder;
import jet.reportLogic.builder.InsertPageControllerActionBuilder;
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
import jet.reportLogic.objectLogic.ObjectLogicFactory;
import jet.reportset.JetRptDataSet;
import jet.reportset.JetRptHDSDataSet;
import jet.reportset.JetRptReport;
import jet.reportset.JetRptReportSet;
import jet.universe.JetUResourceEntity;
import jet.universe.JetUSummary;
import jet.util.IntVector;

/**
 * Designer API.<br>
 * ALL kinds of APIs
 */
public class DesignerAPI {

    /**
     * These are fixed Integer values exposed as constants.
     */
    public final static Integer DASHED = new Integer(2);
    public final static Integer DOUBLE = new Integer(5);

    static ToolKit toolKit;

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

        // Labels are queued ahead of fields and summaries, which fixes their order in
        // insertFields.
        if (labels != null) {
            for (int i = 0; i < labels.size(); i++) {
                insertFields.add(labels.get(i));
            }
        }

        if (fields != null) {
            JetRptDataSet ds = getDataSetOf(sec);
            for (int i = 0; i < fields.size(); i++) {
                JetUResourceEntity res = null;
                msg = null;
                // Resources are only checked for HDS data sets. For any other data set, every
                // field is accepted unchecked.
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
                    // Field types other than aggregate, parameter and DB fields leave resName null
                    // and skip validation.
                    if (resName != null) {
                        res = getUniverse().getResourceByName(ds.getDataSourceName(), ds.getQueryName(), resName);
                        msg = isValidResourceToParent(sec, res);
                    }
                }

                // One invalid resource aborts the whole call. Nothing is inserted, not even labels
                // or fields that were accepted before it, and only that first message is appended.
                if (msg != null) {
                    outMsg.append(msg);
                    return;
                }
                insertFields.add(fields.get(i));
            }
        }

        Vector hsFields = new Vector();
        if (sFields != null) {
            // Every summary entry is cast to JetRptDBField, and the section must resolve to a data
            // set.
            JetRptDataSet ds = getDataSetOf(sec);
            JetUResourceEntity res = null;
            for (int i = 0; i < sFields.size(); i++) {
                msg = null;
                res = getUniverse().getResourceByName(
                        ds.getDataSourceName(),
                        ds.getQueryName(),
                        ((JetRptDBField) sFields.get(i)).columnName.get());

                // Only resources that resolve to a JetUSummary are validated. Others are inserted
                // as they are.
                if (res instanceof JetUSummary) {
                    msg = isValidSummaryToParent(sec, (JetUSummary) res, (JetRptDBField) sFields.get(i));
                }
                if (msg != null) {
                    outMsg.append(msg);
                    return;
                }
                hsFields.add(sFields.get(i));
                insertFields.add(sFields.get(i));
            }
        }

        InsertFieldsInDetailBuilder builder = null;
        // Without summary fields, sec goes first and bottom third. With summary fields, the two
        // trade places, so the builder targets the bottom section.
        if (sFields == null || sFields.size() == 0) {
            builder = new InsertFieldsInDetailBuilder(
                    getEditorReport(), sec, top, bottom, fields, labels, hsFields);
        } else {
            builder = new InsertFieldsInDetailBuilder(
                    getEditorReport(), bottom, top, sec, fields, labels, hsFields);
        }

        toolKit.registerActionBuilder(builder, 12);
        toolKit.insertObjects(insertFields);

        toolKit.doAction();
    }

    public static void insertFieldsToPanel(Object parent, Vector fields, Vector labels, StringBuffer outMsg) {
        JetRptDataSet ds = getDataSetOf((JetObject) parent);

        String msg = null;
        JetRptObject newObject = null;
        JetRptObject tempObj = null;
        InsertOtherObjectActionBuilder tmpAction = null;
        Vector actions = new Vector(2);
        Vector insertObjs = new Vector(2);

        // Each label gets its own insert builder at layer -1 and offset 0, 0.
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
                    JetUResourceEntity res = getUniverse()
                            .getResourceByName(ds.getDataSourceName(), ds.getQueryName(),
                                    ((JetRptDBField) fields.get(i)).columnName.get());
                    if (res instanceof JetUSummary) {
                        msg = isValidSummaryToParent((JetRptObject) parent, (JetUSummary) res, tempObj);
                    }
                }
                // Unlike insertFieldsToSection, a rejected field here is skipped with its message
                // appended, and the remaining objects are still inserted.
                if (msg != null) {
                    outMsg.append(msg);
                } else {
                    tmpAction = new InsertOtherObjectActionBuilder(getEditorReport(), parent, tempObj, -1, 0, 0);
                    actions.add(tmpAction);
                    insertObjs.add(tempObj);
                }
            }
        }

        toolKit.registerActionBuilders(actions, 12);
        toolKit.insertObjects(insertObjs);
        toolKit.doAction();
        actions = null;
        insertObjs = null;
    }

    public static void insertFieldsToPanel(Object container, Vector fields, Vector labels, int xxx, int yyy, int width, int height) {
        int w = convertPixelToUnit2(width);
        int h = convertPixelToUnit2(height);
        JetRptObject tempObj = null;
        JetRptDataSet ds = getDataSetOf((JetObject) container);

        String msg = null;
        InsertOtherObjectActionBuilder tmpAction = null;
        Vector actions = new Vector(2);
        Vector insertObjs = new Vector(2);

        if (fields != null) {
            for (int i = 0; i < fields.size(); i++) {
                msg = null;
                if (fields.get(i) instanceof JetRptDBField) {
                    JetUResourceEntity res = getUniverse().getResourceByName(
                            ds.getDataSourceName(),
                            ds.getQueryName(),
                            ((JetRptDBField) fields.get(i)).columnName.get());

                    if (res instanceof JetUSummary) {
                        msg = isValidSummaryToParent((JetRptObject) container, (JetUSummary) res, (JetRptDBField) fields.get(i));
                    }
                }
                // A rejected field is dropped silently. This overload has no message buffer.
                if (msg == null) {
                    // Fields receive the converted width and height in the slots where labels
                    // receive the converted x and y.
                    tmpAction = new InsertOtherObjectActionBuilder(getEditorReport(), container, fields.get(i), -1, w, h);
                    actions.add(tmpAction);
                    insertObjs.add(fields.get(i));
                }
            }
        }

        int x = convertPixelToUnit2(xxx);
        int y = convertPixelToUnit2(yyy);
        if (labels != null) {
            for (int i = 0; i < labels.size(); i++) {
                tmpAction = new InsertOtherObjectActionBuilder(getEditorReport(), container, labels.get(i), -1, x, y);
                actions.add(tmpAction);
                insertObjs.add(labels.get(i));
            }
        }

        toolKit.registerActionBuilders(actions, 12);
        toolKit.insertObjects(insertObjs);
        toolKit.doAction();
        actions = null;
        insertObjs = null;
    }

    public static void insertFieldsToTableCells(JetRptNewTable table, Vector cellSets, Vector cells, Vector sourceSets, Vector sources, int xxx, int yyy, int nx, int ny, String dataSetName, StringBuffer outMsg) {
        int x = convertPixelToUnit2(xxx);
        int y = convertPixelToUnit2(yyy);
        int nX = convertPixelToUnit2(nx);
        int nY = convertPixelToUnit2(ny);

        Vector actions = new Vector();
        Vector insertObjs = new Vector();
        String msg = null;
        JetRptDataSet ds = getRptDataSets().getDataSet(dataSetName);
        SetTableClmsWidthBuilder sctWidthBuilder = null;
        InsertOtherObjectActionBuilder builder = null;
        if (sources != null) {
            // Blank columns are computed once, before any insertion, so a column filled during
            // this loop still counts as blank for later sources.
            IntVector blankClmIndex = ObjectLogicFactory.getTableLogic().getBlankClmIndex(table);
            // Sources and cells are paired by index, and any surplus in the longer list is
            // ignored.
            for (int i = 0; i < Math.min(sources.size(), cells.size()); i++) {
                msg = null;
                if (sources.get(i) instanceof JetRptDBField) {
                    JetUResourceEntity res = getUniverse().getResourceByName(ds.getDataSourceName(), ds.getQueryName(),
                            ((JetRptDBField) sources.get(i)).columnName.get());
                    if (res instanceof JetUSummary) {
                        msg = isValidSummaryToParent((JetRptObject) cells.get(i), (JetUSummary) res, (JetRptDBField) sources.get(i));
                    }
                }
                if (msg != null) {
                    outMsg.append(msg);
                } else {
                    builder = new InsertOtherObjectActionBuilder(getEditorReport(), cells.get(i), sources.get(i), -1, nX, nY);
                    // a blank column takes the width of the inserted field
                    if (blankClmIndex.contains(((JetRptTableCell) cells.get(i)).getXIndex()) && table.horizontal.get() == false) {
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
            // Sets are paired with cell sets by index in the same way, and they are not validated.
            for (int i = 0; i < Math.min(sourceSets.size(), cellSets.size()); i++) {
                builder = new InsertOtherObjectActionBuilder(getEditorReport(), cellSets.get(i), sourceSets.get(i), -1, x, y);
                insertObjs.add(sourceSets.get(i));
                actions.add(builder);
            }
        }

        // Objects are registered before the actions run in one batch.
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
        // Each direction gets equal fractions, for example vers = 3 gives three widths of 1/3.
        // Note that horW has vers entries and verW has hors entries. A count of 0 gives an empty
        // array.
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

    public static void autoFitCell(List sources, Dimension originDim, Dimension newDim) {
        double hSub = 0;
        double vSub = 0;
        ResizeObjectsActionBuilder builder = null;
        int verEffectWidth = 5;
        int horEffectWidth = 10;
        // The ternary binds before the division, so the ratio is 1.0 when the target is wider and
        // (new width - 5) / origin width otherwise. For example, an origin of 100 and a new width
        // of 80 give 75 / 100 = 0.75. The origin width must be nonzero.
        hSub = (double) (newDim.width > originDim.width ? originDim.width : newDim.width - verEffectWidth) / originDim.width;
        // The height ratio follows the same rule with a margin of 10. For example, an origin of
        // 200 and a new height of 150 give 140 / 200 = 0.7, and a taller target gives 1.0.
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
        return Unit.convertPixelToUnit(pixel);
    }

    static int convertPointSizeToUnit(double pointSize) {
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
        InsertOtherObjectActionBuilder actionBuilder = new InsertOtherObjectActionBuilder(getEditorReport(), sec, tab, layer, xx, yy);
        toolKit.registerActionBuilder(actionBuilder, 12);
        toolKit.insertObjects(tab);
        toolKit.doAction();
        // Data set listeners are notified only after the insert action has run, and only when the
        // table's data set is a JetRptDataSet.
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

        String errorString = checkValidtoGroup(bl, dataSet, sorter, tabular);
        // A value of -1 is passed when group indent customization is off.
        int refGClmLocation =
                ReportOption.getOption().isCustomizeGroupIndent()
                        ? ReportOption.getOption().getCustomizeGroupIndent() : -1;

        // If validation fails, no action runs and the message is returned.
        if (errorString == null) {
            AddTableGroupBuilder builder;
            // With no reference group, the table itself serves as the reference.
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

        // The label takes the source's horizontal alignment before the column is built.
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
            JetRptTableGroup refoup, String ftId, int refGClmLoaction, int refGClmHAlign) {

        TableGroupParamsInfo info = new TableGroupParamsInfo(getEditorReport(), jrnt);
        info.setBlName(bl);
        info.setRefGroup(refoup);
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
     * @param xxx     x of the source
     * @param yyy     y of the source
     * @param layer   the layer of the tabular
     */
    public static void insertTabular(Object sec, JetRptTabular tabular, int xxx, int yyy, int layer) {
        int x = convertPixelToUnit2(xxx);
        int y = convertPixelToUnit2(yyy);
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
        // When h is 0, the height is computed from the cells as (vC + 1) rows of cellH plus vC
        // gaps of 12000. For example, vC = 2 and cellH = 20000 give 3 * 20000 + 2 * 12000 = 84000.
        int nH = (h == 0 ? (vC + 1) * cellH + vC * 12000 : h);
        ChangeTabulaTotalWidthBuilder widthBuilder =
                new ChangeTabulaTotalWidthBuilder(tab.getParent() == null ? null : getEditorReport(), tab, w - tW);
        // The width is applied before the height, and both run at once instead of through the
        // toolKit queue.
        widthBuilder.build();
        widthBuilder.getAction().doAction();
        widthBuilder = null;

        ChangeTabulaTotalHeightBuider heightBuilder =
                new ChangeTabulaTotalHeightBuider(tab.getParent() == null ? null : getEditorReport(), tab, nH - tH);
        heightBuilder.build();
        heightBuilder.getAction().doAction();
        heightBuilder = null;
        // All four paddings are set to the same value.
        tab.leftPadding.setUnitValue(space);
        tab.topPadding.setUnitValue(space);
        tab.rightPadding.setUnitValue(space);
        tab.bottomPadding.setUnitValue(space);
        JetRptTabularCell[] cels = tab.getTabularCells();
        Vector cells = null;
        // Every cell's four side borders and its overall border get the same width.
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
        // The controller is created fresh here, unlike in the overload below.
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

        toolKit.registerActionBuilder(actionBuilder, 1);
        // The siblings, not the controller, are passed as the inserted objects. Either one may be
        // null.
        Vector sources = new Vector(2);
        sources.add(lSib);
        sources.add(rSib);
        toolKit.insertObjects(sources);
        toolKit.doAction();
        actionBuilder = null;
    }
    public static JetRptReportSet createReportSet(String fileName, String fullPath, String parentPath) {
        CreateRptSetActionBuilder builder = new CreateRptSetActionBuilder(fileName, fullPath, getUniverse(), parentPath);
        builder.build();

        // The first element of the action result is taken as the created report set.
        JetRptReportSet repSet = (JetRptReportSet) builder.getAction().doAction().get(0);
        return repSet;
    }

    public static JetRptReport createReport(String reportName, String dataSetName) {
        CreateReportActionBuilder builder = new CreateReportActionBuilder(reportName, dataSetName);
        builder.build();
        // The display name is set after creation to the given report name.
        JetRptReport report = (JetRptReport) builder.getAction().doAction().get(0);
        report.setDisplayName(reportName);
        return report;
    }

    public static void editFilterControl(JetRptFilterControl filterControl, FilterControlInfo filterControlInfo) {
        FormatFilterControlActionBuilder builder =
                new FormatFilterControlActionBuilder(getEditorReport(), filterControl, filterControlInfo);
        toolKit.registerActionBuilder(builder, 11);
        toolKit.doAction();
        builder = null;
    }

    public static void insertReport(JetRptReportSet repSet, JetRptReportPanel attachRpt) {
        InsertReportActionBuilder builder = new InsertReportActionBuilder(repSet, attachRpt);
        builder.build();

        builder.getAction().doAction();
        builder = null;
    }

    public static void removeReport(JetRptReportSet repSet, JetRptReportPanel attachRpt) {
        RemoveReportActionBuilder builder = new RemoveReportActionBuilder(repSet, attachRpt);
        builder.build();

        builder.getAction().doAction();
        builder = null;
    }

    public static void formatCrosstab(JetRptCTCrossTab crossTable, Vector[] Vec, IECrosstabSet myCrosstabSet) {
        Map hashtable = CreateObjectFactory.getCrosstabFieldInstanceName(crossTable);

        TransferCTInfo tsfCtInfo = myCrosstabSet.convert();

        // The crosstab keeps its current position, which overrides whatever the converted settings
        // hold.
        tsfCtInfo.getCrosstableInfo().setPosition(CrosstableInfo.getCrosstableInfo(crossTable).getPosition());

        FormatCrossTableActionBuilder dataAttachAction = null;

        Map tmpIdmap = myCrosstabSet.getAttributes();
        // A style is applied only when the attributes carry one. Style types 0 and 6 map to fixed
        // names, and any other type is resolved under the designer style path.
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

            // Field formatting by catalog happens only when a style is present.
            CreateObjectFactory.formatCrosstabFieldByCatalog(crossTable, hashtable);
        }

        dataAttachAction = new FormatCrossTableActionBuilder(getEditorReport(), crossTable, tsfCtInfo);
        Vector tmpVec = new Vector();
        tmpVec.add(dataAttachAction);
        // A crosstab inside a tabular cell is given false for the container growth flag, and any
        // other crosstab is given true.
        boolean incert = (crossTable.getParent() instanceof JetRptTabularCell);
        IncreaseContainerActionBuilder increaseAction = new IncreaseContainerActionBuilder(getEditorReport(), crossTable, !incert, false);
        tmpVec.add(increaseAction);

        // Match data is cleared before the serial actions run.
        clearMatchData();
        // The format action runs before the container increase, in list order.
        toolKit.doSerialActions(tmpVec, 14);
        tmpVec = null;
        dataAttachAction = null;

        // The instance-name map is cleared after formatting.
        if (hashtable != null) {
            hashtable.clear();
            hashtable = null;
        }
    }

}
