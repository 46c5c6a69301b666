/*
 * Turns a single Width or Height edit on a report object into a Vector of action builders,
 * choosing the builder by the target's kind. Table cells and table rows go to table column-width
 * and row-height builders. Tabular cells go to cell-size builders plus any extra actions from
 * WebReportActionTools. Every other target is cast to JRObjectTemplate and resized by a scale
 * factor through createResizeBuilder. The new size arrives as a decimal string in propertyValue,
 * the current report comes from DataInfo, and an empty Vector means no action was built.
 */
package com.mirevo.designer.internal.action.reference;

import com.mirevo.designer.ReportCapability;
import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.internal.action.DesignerAPI;
import com.mirevo.designer.internal.action.EditAPIFactory;
import com.mirevo.designer.internal.action.WebReportActionTools;

import java.util.Vector;

import jet.controls.JetObject;
import jet.ireport.IReport;
import jet.report.JRObjectTemplate;
import jet.report.JetRptCTAggField;
import jet.report.JetRptCTCrossTab;
import jet.report.JetRptCTHdDBField;
import jet.report.JetRptCTHdLabelField;
import jet.report.JetRptObject;
import jet.report.navigation.JetRptNavigation;
import jet.report.table.JetRptNewTable;
import jet.report.table.JetRptTableCell;
import jet.report.table.JetRptTableRowObject;
import jet.report.tabular.JetRptTabular;
import jet.report.tabular.JetRptTabularCell;
import jet.reportLogic.builder.ActionBuilder;
import jet.reportLogic.builder.ChangeTabulaCellHeightBuilder;
import jet.reportLogic.builder.ChangeTabulaCellWidthBuilder;
import jet.reportLogic.builder.ResizeChartBuilder;
import jet.reportLogic.builder.ResizeCrosstableBuilder;
import jet.reportLogic.builder.ResizeNavigationCtrlBuilder;
import jet.reportLogic.builder.ResizeSectionObjectBuilder;
import jet.reportLogic.builder.ResizeTableBuilder;
import jet.reportLogic.builder.ResizeTabulaBuilder;
import jet.reportLogic.builder.SetCTAggFieldHeightBuilder;
import jet.reportLogic.builder.SetCTAggFieldWidthBuilder;
import jet.reportLogic.builder.SetCTAggTitleHeightBuilder;
import jet.reportLogic.builder.SetCTAggTitleWidthBuilder;
import jet.reportLogic.builder.SetCTClmheaderDBFieldHeightBuilder;
import jet.reportLogic.builder.SetCTRowHeaderDBFieldWidthBuilder;
import jet.reportLogic.builder.SetTableRowsHeightBuilder;
import jet.reportLogic.objectLogic.ObjectLogicFactory;
import jet.reportset.JetRptReport;

public class ResizeBuilder extends AbstractReferenceActionBuilder {

    public ResizeBuilder(JetObject target, String propertyName,
                         String propertyValue) {
        super(target, propertyName, propertyValue);
    }

    /**
     * Every branch parses propertyValue with Integer.parseInt, so a non-integer value throws
     * NumberFormatException instead of returning an empty result. Zero or negative sizes are
     * ignored for table cells and generic objects, but not for tabular cells or table rows.
     */
    @Override
    public Vector builder() {
        Vector result = new Vector();
        if (target instanceof JetRptTableCell) {
            JetRptTableCell tableCell = (JetRptTableCell) target;
            int mm = Integer.parseInt(propertyValue);
            ObjectLogicFactory.getTableLogic().getTable((JetRptObject) target);
            if (mm > 0) {
                if (this.propertyName.equalsIgnoreCase("Width")) {
                    int newWidth = mm;
                    // The column builder takes a change, not a size: the new width minus the
                    // current width of the cell's last spanned column (XIndex + ColNum - 1). A
                    // cell with XIndex 2 and ColNum 2 resizes column 3 only, and a request of 120
                    // on a column 100 wide passes 20.
                    mm = mm - ObjectLogicFactory.getTableLogic().getTable(tableCell).getColumWidth(tableCell.getXIndex() + tableCell.getColNum() - 1).getUnit();
                    ActionBuilder actionBuilder = DesignerAPI.getTableColumnWidthBuilder(DataInfo.getCurIReport(),
                            ObjectLogicFactory.getTableLogic().getTable(tableCell),
                            new int[]{tableCell.getXIndex() + tableCell.getColNum() - 1}, mm, false, true);
                    result.add(actionBuilder);
                } else if (this.propertyName.equalsIgnoreCase("Height")) {
                    // Unlike the width path, the row builder receives the requested height itself,
                    // applied to the cell's last spanned row (YIndex + RowNum - 1).
                    result.add(new SetTableRowsHeightBuilder(DataInfo.getCurIReport(),
                            ObjectLogicFactory.getTableLogic().getTable(tableCell),
                            new int[]{tableCell.getYIndex() + tableCell.getRowNum() - 1}, mm));
                }
            }
        } else if (target instanceof JetRptTabularCell) {
            JetRptTabularCell tabularCell = (JetRptTabularCell) target;
            int pt = Integer.parseInt(propertyValue);
            int heightPt = 0;
            int widthPt = 0;
            if (propertyName.equalsIgnoreCase("Width")) {
                // Tabular cells also take differences: a Height of 50 on a cell 40 high gives
                // heightPt 10. An unchanged size gives 0, which skips both blocks below.
                widthPt = pt - tabularCell.width.getUnit();
            } else if (propertyName.equalsIgnoreCase("Height")) {
                heightPt = pt - tabularCell.height.getUnit();
            }
            if (heightPt != 0) {
                ChangeTabulaCellHeightBuilder changePageHeightAction = new ChangeTabulaCellHeightBuilder(
                        DataInfo.getCurIReport(), tabularCell.getParent(),
                        tabularCell.getTabularCellId(), heightPt);
                result.add(changePageHeightAction);

                // WebReportActionTools may return further actions for the tabular, which are
                // appended after the cell action; a null list adds nothing.
                Vector actionList = WebReportActionTools.changePageHeightActionInWebReport((JetRptReport) DataInfo.getCurIReport(),
                        (JetRptTabular) (tabularCell.getParent()), tabularCell, heightPt, false);
                if (actionList != null) {
                    result.addAll(actionList);
                }
            }

            if (widthPt != 0) {
                ChangeTabulaCellWidthBuilder changePageWidthAction = new ChangeTabulaCellWidthBuilder(
                        DataInfo.getCurIReport(), tabularCell.getParent(),
                        tabularCell.getTabularCellId(), widthPt);
                result.add(changePageWidthAction);

                // Same as the height case: the width builder comes first, then any extra actions,
                // and a null list adds nothing.
                Vector actionList = WebReportActionTools.changePageWidthActionInWebReport((JetRptReport) DataInfo.getCurIReport(),
                        (JetRptTabular) (tabularCell.getParent()), tabularCell, widthPt, false);
                if (actionList != null) {
                    result.addAll(actionList);
                }
            }
        } else if (target instanceof JetRptTableRowObject) {
            // Only Height is handled for a row, and the value is used as the new height, not a
            // difference. The row index is taken from the row's first child cell.
            if (this.propertyName.equalsIgnoreCase("Height")) {
                JetRptNewTable table = ObjectLogicFactory.getTableLogic().getTable((JetRptObject) target);
                int curRowIndex = ((JetRptTableCell) ((JetRptTableRowObject) target).getChildren().get(0)).getYIndex();
                int mm = Integer.parseInt(propertyValue);
                result.add(new SetTableRowsHeightBuilder(DataInfo.getCurIReport(),
                        table, new int[]{curRowIndex}, mm));
            }
        } else {
            // Other targets are resized by a ratio rather than a size: a Width of 150 on an object
            // 100 wide gives factorX 1.5, with factorY left at 1.0.
            int pt = Integer.parseInt(propertyValue);
            if (pt > 0) {
                JRObjectTemplate object = (JRObjectTemplate) target;
                ActionBuilder actionBuilder = null;

                if (this.propertyName.equalsIgnoreCase("Width")) {
                    double factorX = pt * 1.0 / object.width.getUnit();
                    double factorY = 1.0;
                    // The integers 11 and 9 go through EditAPIFactory.getRefPoint to pick the
                    // reference point for the width and the height resize respectively.
                    actionBuilder = createResizeBuilder((JRObjectTemplate) target,
                            11, factorX, factorY);
                } else {
                    double factorX = 1.0;
                    double factorY = pt * 1.0 / object.height.getUnit();
                    actionBuilder = createResizeBuilder((JRObjectTemplate) target,
                            9, factorX, factorY);
                }
                // createResizeBuilder returns null for kinds it does not handle, which leaves the
                // result empty.
                if (actionBuilder != null) {
                    result.add(actionBuilder);
                }
            }
        }
        return result;
    }

    /**
     * Crosstab parts are not scaled as whole objects. Their new width or height is the current
     * size times the factor, truncated by the int cast (80 * 1.5 = 120), and is given to a
     * crosstab-specific setter. Other objects get a scaling builder chosen by their object-type
     * code.
     */
    private ActionBuilder createResizeBuilder(JRObjectTemplate target, int referencePoint, double scaleX, double scaleY) {
        ActionBuilder resizeBuilder = null;
        IReport rpt = DataInfo.getCurIReport();
        int refPoint = EditAPIFactory.getRefPoint(referencePoint);
        if (target.getParent() instanceof JetRptCTCrossTab) {
            if (target instanceof JetRptCTHdLabelField) {
                // Which header-label size changes depends on the crosstab's verticalLayout flag,
                // not on which property was edited: width when it is true, height otherwise.
                if (((JetRptCTCrossTab) target.getParent()).verticalLayout.get()) {
                    resizeBuilder = new SetCTAggTitleWidthBuilder(rpt, target.getParent(),
                            ((JetRptCTHdLabelField) target).index.get(), (int) (((JetRptCTHdLabelField) target).width.getUnit() * scaleX));
                } else {
                    resizeBuilder = new SetCTAggTitleHeightBuilder(rpt, target.getParent(),
                            ((JetRptCTHdLabelField) target).index.get(), (int) (((JetRptCTHdLabelField) target).height.getUnit() * scaleY));
                }
            } else if (target instanceof JetRptCTAggField) {
                // Width is tested first. If the requested size equals the current one, both
                // factors are 1 and no builder is made.
                if (scaleX != 1) {
                    resizeBuilder = new SetCTAggFieldWidthBuilder(rpt, target.getParent(),
                            ((JetRptCTAggField) target).xdepth.get(), ((JetRptCTAggField) target).index.get(), (int) (((JetRptCTAggField) target).width.getUnit() * scaleX));
                } else if (scaleY != 1) {
                    resizeBuilder = new SetCTAggFieldHeightBuilder(rpt, target.getParent(),
                            ((JetRptCTAggField) target).ydepth.get(), ((JetRptCTAggField) target).index.get(), (int) (((JetRptCTAggField) target).height.getUnit() * scaleY));
                }
            } else if (target instanceof JetRptCTHdDBField) {
                // Row-header database fields change width, and column-header ones (isXheader true)
                // change height.
                if (!((JetRptCTHdDBField) target).isXheader.get()) {
                    resizeBuilder = new SetCTRowHeaderDBFieldWidthBuilder(rpt, target.getParent(), ((JetRptCTHdDBField) target).depth.get(), (int) (((JetRptCTHdDBField) target).width.getUnit() * scaleX));
                } else {
                    resizeBuilder = new SetCTClmheaderDBFieldHeightBuilder(rpt, target.getParent(), ((JetRptCTHdDBField) target).depth.get(), (int) (((JetRptCTHdDBField) target).height.getUnit() * scaleY));
                }
            }
        } else {
            // mode is true unless ReportCapability.isLcEnv() reports true; it is passed to every
            // object-type builder below.
            boolean mode = true;
            if (ReportCapability.isLcEnv())
                mode = false;
            // Type codes not listed here leave resizeBuilder null.
            switch (target.getObjectType()) {
                case 71:
                    resizeBuilder = new ResizeChartBuilder(rpt, target, refPoint, scaleX, scaleY, mode);
                    break;
                case 34:
                    resizeBuilder = new ResizeCrosstableBuilder(rpt, target, refPoint, scaleX, scaleY, mode);
                    break;
                case 46:
                    resizeBuilder = new ResizeTabulaBuilder(rpt, target, refPoint, scaleX, scaleY, mode);
                    break;
                case 262185:
                    resizeBuilder = new ResizeNavigationCtrlBuilder(rpt, (JetRptNavigation) target, refPoint,
                            scaleX, scaleY, mode);
                    break;
                case 262179:
                    resizeBuilder = new ResizeTableBuilder(rpt, target, refPoint, scaleX, scaleY, mode);
                    break;
                case 45:
                    resizeBuilder = new ResizeSectionObjectBuilder(rpt, target, refPoint, scaleX, scaleY, mode);
                    break;
            }
        }
        return resizeBuilder;
    }
}
