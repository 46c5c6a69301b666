package com.mirevo.designer.internal.action;
import com.mirevo.designer.convert.tools.BusinessLogicTools;
import com.mirevo.designer.convert.tools.DesignerWrapAPI;
import com.mirevo.designer.convert.tools.PropertiesManager;
import com.mirevo.designer.internal.action.reference.ChartLegendPlacementBuilder;
import com.mirevo.designer.internal.action.reference.IReferenceObject;
import com.mirevo.designer.internal.action.reference.ReferenceAction;
import com.mirevo.designer.internal.action.viewcontrols.DesignerToolKit;
import com.mirevo.designer.ui.dialogs.defaultformat.DefaultForamtToolkit;
import com.mirevo.designer.ui.dialogs.defaultformat.PropertyDefaultFormatFactory;
import com.mirevo.designer.util.JDesgResource;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;
import jet.controls.JetObject;
import jet.ireport.IReport;
import jet.naming.PropertyNameConstant;
import jet.report.JetRptCTAggField;
import jet.report.JetRptCTCrossTab;
import jet.report.JetRptColumn;
import jet.report.JetRptSectionColumnInfo;
import jet.report.chart.JetRptChartPaper;
import jet.report.chart.JetRptChartPlatform;
import jet.report.onTheFlyFormula.JetRptFlyFormula;
import jet.report.table.JetRptNewTable;
import jet.report.table.JetRptTableCell;
import jet.reportLogic.builder.ActionBuilder;
import jet.reportLogic.builder.ChangeExportFormatBuilder;
import jet.reportLogic.builder.EditObjectLinkPropActionBuilder;
import jet.reportLogic.builder.EditObjectsPropertiesActionBuilder;
import jet.reportLogic.builder.InsertCTAggregationsBuilder;
import jet.reportLogic.builder.InsertCTColumnsBuilder;
import jet.reportLogic.builder.InsertCTRowsBuilder;
import jet.reportLogic.builder.InsertTableClmBuilder;
import jet.reportLogic.builder.InsertTableRowBuilder;
import jet.reportLogic.builder.MergeTableCellsBuilder;
import jet.reportLogic.builder.RemoveTableColumnsBuilder;
import jet.reportLogic.builder.RemoveTableRowsBuilder;
import jet.reportLogic.builder.ResizeColumnWidthBuilder;
import jet.reportLogic.builder.ResizeTableClmWidthBuilder;
import jet.reportLogic.builder.ResizeTableRowHeightBuilder;
import jet.reportLogic.builder.SetCTAggFieldWidthBuilder;
import jet.reportLogic.builder.SetTableClmsWidthBuilder;
import jet.reportLogic.builder.SetTableRowsHeightBuilder;
import jet.reportLogic.builder.UnMergeTableBuilder;
import jet.reportLogic.objectInfo.CTHdFldInfo;
import jet.reportLogic.objectInfo.CTSumFldInfo;
import jet.reportLogic.objectLogic.ObjectLogicFactory;
import jet.reportset.JetRptDataSet;
import jet.universe.JetUDatabase;
import jet.universe.JetUFormula;
import jet.universe.JetUParameter;
import jet.universe.JetUResourceEntity;
import jet.universe.JetUResourceField;
import jet.universe.JetUSummary;
import jet.universe.businesslogic.BLNode;
import jet.universe.businesslogic.JBusinessLogic;

public class DesignerAPI {

    static ToolKit toolKit;

    public static final Integer SOLID = new Integer(1);
    public static final Integer DOTTED = new Integer(3);
    public static final Integer DOUBLE = new Integer(5);


    /**
     * Inserts one field definition into a crosstab at beforeIndex. Returns an error message when
     * the field is rejected, and null otherwise.
     */
    public static String insertFieldsToCrosstab(JetRptCTCrossTab obj, int uAreaType, Object colInfo, int beforeIndex) {
        Vector colInfos = new Vector();
        colInfos.add(colInfo);
        ActionBuilder builder = null;
        Map fNameMap = null;
        JetRptDataSet dataSet = null;

        String oName = null;
        if (colInfo instanceof CTHdFldInfo) {
            dataSet = DesignerAPI.toDataSet(obj);
            oName = ((CTHdFldInfo) colInfo).get_fldname();
        } else if (colInfo instanceof CTSumFldInfo) {
            dataSet = DesignerAPI.toDataSet(obj);
            oName = ((CTSumFldInfo) colInfo).get_relativeField();
        }
        // dataSet stays null unless colInfo is a CTHdFldInfo or a CTSumFldInfo, so any other type
        // fails here.
        JetUResourceEntity item = getUniverse().getResourceByName(
                dataSet.getDataSourceName(), dataSet.getQueryName(), oName);

        // Parameters and summaries cannot be placed in a crosstab. For these, the returned
        // localized message reports the rejection, and on success the method returns null.
        if (item instanceof JetUParameter) {
            return JDesgResource.getMessage("DESIGNER_INFO_INSERT_PARAMETER_TO_CROSSTAB_ERROR");
        } else if (item instanceof JetUSummary) {
            return JDesgResource.getMessage("DESIGNER_INFO_INSERT_SUMMARY_TO_CROSSTAB_ERROR");
        } else {
            fNameMap = CreateObjectFactory.getCrosstabFieldInstanceName(obj);

            // A map whose only key is "_" is treated as having no field names, so it is replaced
            // by an empty map.
            if (fNameMap.size() == 1 && fNameMap.keySet().iterator().next().equals("_")) {
                fNameMap = new HashMap();
            }

            Hashtable properties = new Hashtable();
            if (colInfo instanceof CTHdFldInfo) {
                if (item != null) {
                    JetUResourceField column = DesignerAPI.toResourceField(item);
                    if (column != null)
                        properties = column.copyInitNoGeomtryProperties();
                }

                ((CTHdFldInfo) colInfo).setProperties(properties);
            } else if (colInfo instanceof CTSumFldInfo) {
                String blBVName = ((CTSumFldInfo) colInfo).get_blColumnName();
                JetUDatabase universe = DesignerAPI.getDatabase(dataSet);
                JBusinessLogic bl = null;
                BLNode addNode = null;

                // A summary that names a business-logic column is checked against that
                // business-logic node. Otherwise it is checked against the universe resource named
                // by its relative field. In either case, a formula that cannot be summarized is
                // rejected.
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
                    JetUResourceField rDoc = DesignerAPI.toResourceField(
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
                PropertiesManager.getManager().applySummaryProperties(
                        ((CTSumFldInfo) colInfo), universe, bl, dataSet, DesignerAPI.getEditorReport(), addNode);
            }


            // uAreaType selects the target area: 0 for columns, 1 for rows and 2 for aggregations.
            // Any other value builds nothing and still returns null.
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
                Vector changedObjects = DesignerAPI.toolKit.doActionNoChangeView();

                // The view is refreshed only when the action actually changed some objects.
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
        JetRptNewTable table = ObjectLogicFactory.getTableLogic().getTable(tableCell);
        Vector appendActions = new Vector();
        toolKit.insertObjects(appendActions);
        boolean isHorizontal = table.horizontal.get();
        int MIN_HEIGHT = 17;

        // These are the last row and last column that the cell spans, since merged cells cover
        // getRowNum() rows and getColNum() columns. The resize is applied at that trailing edge.
        int endIdxByRow = tableCell.getYIndex() + tableCell.getRowNum() - 1;
        int endIdxByCol = tableCell.getXIndex() + tableCell.getColNum() - 1;

        if (widthDelta != 0) {
            // In a table that is not horizontal, the axes are swapped: a width drag changes a row
            // height, and a height drag changes a column width.
            if (isHorizontal) {
                // Adding the delta and then subtracting the old size passes the original delta on
                // unchanged. The clamping is done later in the builder getters.
                int width = widthDelta + table.getColumWidth(endIdxByCol).getUnit();
                int oldWidth = table.getColumWidth(endIdxByCol).getUnit();
                DesignerAPI.setTableColumnWidth(DesignerAPI.getEditorReport(), table, new int[]{endIdxByCol}, width - oldWidth, allRows, allCols);
            } else {
                int height = widthDelta + table.getRowHeight(endIdxByRow).getUnit();
                int oldHeight = table.getRowHeight(endIdxByRow).getUnit();
                DesignerAPI.setTableRowHeight(DesignerAPI.getEditorReport(), table, new int[]{endIdxByRow}, height - oldHeight, allRows, allCols);
            }
        }

        if (heightDelta != 0) {
            if (isHorizontal) {
                int height = heightDelta + table.getRowHeight(endIdxByRow).getUnit();
                int oldHeight = table.getRowHeight(endIdxByRow).getUnit();
                DesignerAPI.setTableRowHeight(DesignerAPI.getEditorReport(), table, new int[]{endIdxByRow}, height - oldHeight, allRows, allCols);
            } else {
                int width = heightDelta + table.getColumWidth(endIdxByCol).getUnit();
                int oldWidth = table.getColumWidth(endIdxByCol).getUnit();
                DesignerAPI.setTableColumnWidth(DesignerAPI.getEditorReport(), table, new int[]{endIdxByCol}, width - oldWidth, allRows, allCols);
            }
        }
    }

    public static void insertTableColumn(IReport report, JetRptNewTable table, int clWidth,
                                         int count) {
        InsertTableClmBuilder insertTableColBuilder = new InsertTableClmBuilder(report,
                table, clWidth, count, false);
        toolKit.registerActionBuilder(insertTableColBuilder, 3);
        toolKit.doAction();
        insertTableColBuilder = null;
    }

    public static void removeTableColumns(IReport report, JetRptNewTable table, int[] index) {
        RemoveTableColumnsBuilder removeTableColBuilder = new RemoveTableColumnsBuilder(
                report, table, index);
        toolKit.registerActionBuilder(removeTableColBuilder, 14);
        toolKit.doAction();
        removeTableColBuilder = null;
    }

    public static void insertTableRow(IReport report, JetRptNewTable table, int rowHeight,
                                      int count,
                                      int placement) {
        InsertTableRowBuilder insertTableRowBuilder = new InsertTableRowBuilder(report,
                table, rowHeight, count, placement);
        toolKit.registerActionBuilder(insertTableRowBuilder, 3);
        toolKit.doAction();
        insertTableRowBuilder = null;
    }

    public static void removeTableRows(IReport report, JetRptNewTable table, int[] index) {
        RemoveTableRowsBuilder removeTableRowsBuilder = new RemoveTableRowsBuilder(
                report, table, index);
        toolKit.registerActionBuilder(removeTableRowsBuilder, 14);
        toolKit.doAction();
        removeTableRowsBuilder = null;
    }

    public static void mergeTableCell(IReport report, JetRptNewTable table, Vector selObjs) {
        MergeTableCellsBuilder builder = new MergeTableCellsBuilder(report, table,
                selObjs);
        toolKit.registerActionBuilder(builder, 3);
        toolKit.doAction();
        builder = null;
    }

    public static void unMergeTableCell(IReport report, JetRptNewTable table, JetRptTableCell tableCell) {
        UnMergeTableBuilder unMergeTableBuilder = new UnMergeTableBuilder(report,
                table, tableCell);
        toolKit.registerActionBuilder(unMergeTableBuilder, 3);
        toolKit.doAction();
        unMergeTableBuilder = null;
    }

    public static void setTableRowHeight(IReport ireport, JetRptNewTable table, int[] indexes, int heightDelta,
                                         boolean allRows, boolean allCols) {

        ActionBuilder builder = getTableRowHeightBuilder(
                ireport, table, indexes, heightDelta, allRows, allCols);
        toolKit.registerActionBuilder(builder, 0);

        toolKit.doAction();
        builder = null;
    }

    public static ActionBuilder getTableRowHeightBuilder(IReport ireport, JetRptNewTable oldtable, int[] indexes,
                                                         int heightDelta, boolean allRows, boolean allCols) {
        // Resizing the last row sets its absolute height, because there is no following row to
        // take up the change. Any other row is resized by a delta, and its neighbour below gives
        // or takes the difference.
        if (indexes[0] == oldtable.getRowNum() - 1) {
            int rowHeight = oldtable.getRowHeight(indexes[0]).getUnit() + heightDelta;
            return new SetTableRowsHeightBuilder(ireport, oldtable, indexes,
                    (rowHeight));
        } else {
            // A shrink is limited so that the row keeps at least the minimum of 17 pixels in
            // units. For example, with the minimum at 17 units, a row 30 units high and a delta of
            // -20, the delta becomes -13 and the row ends at 17.
            if (heightDelta < 0) {
                int beforeHeight = oldtable.getRowHeight(indexes[0]).getUnit();
                if (heightDelta + beforeHeight < DesignerAPI.convertPixelToUnit(17)) {
                    heightDelta = DesignerAPI.convertPixelToUnit(17) - beforeHeight;
                }
            }

            // When only this row pair is affected, a growth is capped by what the next row can
            // give up while it stays at the minimum. Growth is not capped when allRows is set.
            if (!allRows && heightDelta > 0) {
                int beforeHeight = oldtable.getRowHeight(indexes[0] + 1).getUnit();
                if (heightDelta > beforeHeight - DesignerAPI.convertPixelToUnit(17)) {
                    heightDelta = beforeHeight - DesignerAPI.convertPixelToUnit(17);
                }
            }

            return new ResizeTableRowHeightBuilder(ireport, oldtable, indexes[0],
                    heightDelta, allRows, false, allCols);
        }
    }

    public static void setTableColumnWidth(IReport ireport, JetRptNewTable table, int[] indexes, int colDelta,
                                           boolean allRows, boolean allCols) {

        ActionBuilder builder = getTableColumnWidthBuilder(
                ireport, table, indexes, colDelta, allRows, allCols);
        toolKit.registerActionBuilder(builder, 0);
        toolKit.doAction();
        builder = null;
    }

    public static ActionBuilder getTableColumnWidthBuilder(IReport report, JetRptNewTable table, int[] indexes,
                                                           int colDelta, boolean allRows,
                                                           boolean allCols) {
        // The column rules match the row rules. The last column gets an absolute width. Any other
        // column gets a delta that is clamped so neither it nor, unless allRows is set, its right
        // neighbour drops below the minimum of 17 pixels.
        if (indexes[0] == table.getColumNum() - 1) {
            // set the last col width
            int width = table.getColumWidth(indexes[0]).getUnit() + colDelta;
            return new SetTableClmsWidthBuilder(report, table, indexes, (width));
        } else {
            if (colDelta < 0) {
                int beforeWidth = table.getColumWidth(indexes[0]).getUnit();
                // For example, with the minimum at 17 units, a column 40 units wide and a delta of
                // -30, the delta becomes -23 and the column ends at exactly 17.
                if (colDelta + beforeWidth < DesignerAPI.convertPixelToUnit(17)) {
                    colDelta = DesignerAPI.convertPixelToUnit(17) - beforeWidth;
                }
            }

            if (!allRows && colDelta > 0) {
                int beforeWidth = table.getColumWidth(indexes[0] + 1).getUnit();
                if (colDelta > beforeWidth - DesignerAPI.convertPixelToUnit(17)) {
                    colDelta = beforeWidth - DesignerAPI.convertPixelToUnit(17);
                }
            }

            return new ResizeTableClmWidthBuilder(report, table, indexes[0],
                    colDelta, allRows, false, allCols);
        }
    }

    public static void editProperty(JetObject obj, Hashtable properties, boolean isChangeByOther) {
        // This overload is the same as the four-argument version with inCommon set to false, so it
        // always uses action code 11.
        DesignerAPI.editProperty(obj, properties, isChangeByOther, false);
    }

    public static void editLinkProperty(JetObject obj, Hashtable properties, boolean isChangeByOther) {
        Vector asset = new Vector();
        asset.addElement(obj);
        Hashtable isChange = new Hashtable();
        for (Enumeration enum1 = properties.keys(); enum1.hasMoreElements(); ) {
            isChange.put(enum1.nextElement().toString(), new Boolean(isChangeByOther));
        }
        EditObjectsPropertiesActionBuilder builder = new EditObjectsPropertiesActionBuilder(getEditorReport(), asset, properties, isChange);

        toolKit.registerActionBuilder(builder, 22);
        toolKit.insertObjects(obj);
        // Cached match data is cleared before the link edit runs.
        DesignerAPI.clearMatchData();
        toolKit.doAction();
        isChange = null;
        builder = null;
    }

    /**
     * The new display name is always stored with a change-by-other flag of false.
     */
    public static void renameReportDisplayName(JetObject obj, String DisplayName) {
        Vector objs = new Vector(1);
        objs.add(obj);
        Hashtable properties = new Hashtable(1);
        properties.put("DisplayName", DisplayName);
        Hashtable changedProperties = new Hashtable(1);
        changedProperties.put("DisplayName", new Boolean(false));
        EditObjectsPropertiesActionBuilder builder = new EditObjectsPropertiesActionBuilder(getEditorReport(), objs, properties, changedProperties);
        toolKit.registerActionBuilder(builder, 101);
        toolKit.doAction();
    }

    public static void editLinkReportProperty(JetObject obj, String linkType, String reportName, Vector colName, Vector prompName,
                                              String initType, boolean isInitValue, int initialFormat, String frameName) {

        Vector asset = new Vector();
        asset.addElement(obj);
        EditObjectLinkPropActionBuilder builder = new EditObjectLinkPropActionBuilder(null, asset, linkType, reportName, colName, prompName, initType, isInitValue, initialFormat, frameName);
        toolKit.registerActionBuilder(builder, 22);
        toolKit.insertObjects(obj);
        DesignerAPI.clearMatchData();
        toolKit.doAction();
        builder = null;
    }


    public static void editProperty(Vector objs, Hashtable properties, boolean isChangeByOther) {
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
        boolean isTrue = false;
        for (Enumeration enum1 = properties.keys(); enum1.hasMoreElements(); ) {
            String key = enum1.nextElement().toString();
            isChange.put(key, new Boolean(isChangeByOther));
            if (!isTrue) {
                // isTrue latches to true once any key's current change-by-other flag differs from
                // the requested one. Until then it follows isChangeByOther. The result picks
                // action code 15 or 4 when the edit is made in common.
                if (obj.nameToProperty(key).isChangeByOther() != isChangeByOther) {
                    isTrue = true;
                } else {
                    isTrue = isChangeByOther;
                }
            }
        }
        EditObjectsPropertiesActionBuilder builder = new EditObjectsPropertiesActionBuilder(getEditorReport(), asset, properties, isChange);
        if (inCommon) {
            if (isTrue) {
                toolKit.registerActionBuilder(builder, 15);
            } else {
                toolKit.registerActionBuilder(builder, 4);
            }
        } else {
            toolKit.registerActionBuilder(builder, 11);
        }
        // The values are applied to the object before the action runs, so the registered builder
        // sees the new properties.
        applyPropertyValues(obj, properties);
        toolKit.doAction();
        isChange = null;
        builder = null;
    }


    public static void editProperty(Vector objs, String propertyName,
                                    boolean isChangeByOther, String propertyValue) {
        DesignerAPI.editProperty(objs,
                propertyName,
                isChangeByOther,
                propertyValue,
                0);

    }

    public static void editProperty(Vector objs, String propertyName,
                                    boolean isChangeByOther, String propertyValue,
                                    int actionFlag) {
        prepareProperty(objs, propertyName);
        // Clearing a change-by-other property to an empty or blank value is ignored. Note that
        // prepareProperty has already been called by this point.
        if ((propertyValue == null || propertyValue.trim().equals("")) && isChangeByOther) {
            return;
        }
        boolean isTrue = false;
        // Only the first decisive object counts. After isTrue becomes true, the remaining objects
        // are not examined.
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
                case 8:
                case 9:
                    actionFlag = 17;
                    break;
            }
        }

        Vector refObjs = new Vector();
        Vector actionBuilders = new Vector();
        Vector append = null;
        // Reference objects are gathered for plain edits. For change-by-other edits they are
        // gathered only for UseDepth and Background.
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
            if (propertyName.equalsIgnoreCase(PropertyNameConstant.getNameByID(1823)) && isSingleColumnSelection(objs)) {
                JetRptColumn jcolumn = ((JetRptColumn) objs.get(0));
                int oldWidth = jcolumn.width.getUnit();
                // The width value must be an integer string, or parseInt throws
                // NumberFormatException.
                int newWidth = Integer.parseInt(propertyValue);
                int offset = newWidth - oldWidth;
                int colIndex = jcolumn.getIndexInChildren();
                int colCount = ((JetRptSectionColumnInfo) (jcolumn.getParent())).getChildren().size();

                // When the last of several columns is resized, the column before it is resized by
                // the opposite offset instead, because the resize builder works on a column and
                // its right neighbour. A lone column cannot be resized, and the method returns
                // without doing anything.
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
                Vector editObjs = new Vector();
                editObjs.addAll(objs);
                // Crosstab aggregation fields are removed from the generic edit, so each one is
                // resized only through its own width builder. The remaining objects still get an
                // ordinary property edit.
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
                    buildEditActions(objRefAction, editObjs, properties, isChanged);
                }
            } else if (propertyName.equalsIgnoreCase(PropertyNameConstant.getNameByID(2010))) {

                ActionBuilder builder = null;
                Hashtable defaultFormatProperties = PropertyDefaultFormatFactory.getDefaultForamtProperties();
                objRefAction.add(new ChangeExportFormatBuilder((JetObject) objs.get(0), (JetObject) objs.get(0), DefaultForamtToolkit.getTypeFromStr(propertyValue), defaultFormatProperties, null, null));


            } else {
                Hashtable properties = new Hashtable(1);
                if (propertyValue != null) {
                    properties.put(propertyName, propertyValue);
                }
                Hashtable isChanged = new Hashtable(1);
                isChanged.put(propertyName, new Boolean(isChangeByOther));
                buildEditActions(objRefAction, objs, properties, isChanged);
            }
        } else {
            if (refObjs.size() > 0) {
                Hashtable properties = new Hashtable(1);
                if (propertyValue != null) {
                    properties.put(propertyName, propertyValue);
                }
                Hashtable isChanged = new Hashtable(1);
                isChanged.put(propertyName, new Boolean(isChangeByOther));
                EditObjectsPropertiesActionBuilder builder = new EditObjectsPropertiesActionBuilder(getEditorReport(), refObjs, properties, isChanged);

                // Changing a category scroll bar on a chart that supports navigation is done as
                // one serial action. That action contains the property edit followed by a re-apply
                // of the current legend placement, so both are undone together. The method returns
                // early, and the normal dispatch below is skipped.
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
        // The affected objects are registered before the actions run.
        DesignerAPI.toolKit.insertObjects(objs);

        if (actionBuilders.size() > 0) {
            DesignerAPI.toolKit.AddAppendActions(actionBuilders, actionFlag);
        }
        // A single builder is run on its own. Several builders run as one serial action under the
        // same flag. When there are no builders, no action is run.
        if (objRefAction.size() == 1) {
            ActionBuilder builder = (ActionBuilder) objRefAction.get(0);
            toolKit.registerActionBuilder(builder, actionFlag);
            toolKit.doAction();
            builder = null;
        } else if (objRefAction.size() > 1) {
            DesignerAPI.toolKit.doSerialActions(objRefAction, actionFlag);
        }
    }

}
