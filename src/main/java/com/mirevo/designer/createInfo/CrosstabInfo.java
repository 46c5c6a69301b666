/*
 * Carries a crosstab's editable settings as an attribute map, filled either with defaults or from
 * an existing report crosstab, and turns them back into a transfer object for the report. Every
 * read and write goes through CrosstabConstants helpers on the shared map, which setAttributes
 * keeps non-null. The copying constructor reads the crosstab's logical info and geometry, snaps
 * sizes to whole pixels and fills the part bounds, then derives pixel copies of bounds and gaps.
 * convert rebuilds a CrosstableInfo from the map and wraps it together with the title given to
 * setTitle.
 */
package com.mirevo.designer.createInfo;

import com.mirevo.designer.ReportCapability;
import com.mirevo.designer.convert.tools.DesignerWrapAPI;
import com.mirevo.designer.reportinfo.constants.CrosstabConstants;
import com.mirevo.designer.reportinfo.constants.IECrosstabSet;
import com.mirevo.designer.ui.style.StyleFactory;

import guitools.toolkit.Unit;

import java.util.HashMap;
import java.util.Map;

import jet.dataengine.api.expression.ConditionException;
import jet.report.JetRptCTCrossTab;
import jet.reportLogic.objectInfo.CrosstableInfo;
import jet.reportLogic.objectInfo.DisplayFieldInfo;
import jet.reportLogic.objectInfo.TransferCTInfo;
import jet.reportLogic.objectLogic.crosstabLogic.CrosstableGeometryState;

/**
 * A set used to contain the crosstab's attributes which was used in UI to
 * display and it edited by UI, and we use it to convert them(crosstab
 * attributes) to the report object in reportobject package
 * 
 *
 */
public class CrosstabInfo implements IECrosstabSet {

    /**
     * Shared attribute store; it is replaced by setAttributes and returned as the same object by
     * getAttributes, so changes made through it reach convert.
     */
    protected Map map = null;

    /**
     * Title object attached to the transfer object by convert; null unless setTitle was called.
     */
    private DisplayFieldInfo title = null;

    public CrosstabInfo() {
        // The field is still null here, so this installs a fresh empty HashMap before any helper
        // writes to it.
        setAttributes(map);
        // Defaults are the style StyleFactory returns for 16 and vertical layout; convert falls
        // back to the same style if the style is cleared.
        CrosstabConstants.setStyle(map, StyleFactory.getInstance().getStyle(16));
        CrosstabConstants.setVerticalLayout(map, true);
    }

    @Override
    public void setTitle(DisplayFieldInfo title) {
        this.title = title;
    }

    public CrosstabInfo(JetRptCTCrossTab crosstab) {
        // As in the default constructor, this creates the map that every step below fills; without
        // it each CrosstabConstants call would receive null.
        setAttributes(map);

        CrosstableInfo info = CrosstableInfo.getCrosstableInfo(crosstab);
        /*
         * General
         */
        CrosstabConstants.setVerticalLayout(map, !info.isHorizontal());
        CrosstabConstants.setBoundValue(map, info.getBoundary());
        CrosstabConstants.setOutsideTitle(map, info.isOutSetTitle());
        CrosstabConstants.setRepeatAggragation(map, info.isRepeatAgg());
        CrosstabConstants.setDataSet(map, DesignerWrapAPI.getRptDataSetByRptObject(crosstab));
        CrosstabConstants.setInheritDataSet(map, crosstab.dataInherit.get());
        // Repeated aggregation overrides the boundary read above with -1; the zero-summary check
        // at the end can still replace it with 1.
        if (CrosstabConstants.isRepeatAggragation(map)) {
            CrosstabConstants.setBoundValue(map, -1);
        }
        /*
         * Table
         */
        CrosstabConstants.setTableStyle(map, info.isTableStyle());
        CrosstabConstants.setColumnTotalOnLeft(map, info.isColumnTotalOnLeft());
        CrosstabConstants.setRowTotalOnTop(map, info.isRowTotalOnTop());

        CrosstabConstants.setvGap(map, info.getVGap());
        CrosstabConstants.sethGap(map, info.getHGap());

        // set DB info.
        CrosstabConstants.setRowInfo(map, info.getRowFldInfos());
        CrosstabConstants.setColumnInfo(map, info.getColumnFldInfos());
        CrosstabConstants.setAggregationInfo(map, info.getSummaryFldInfos());

        // Counts come from the list sizes just stored, e.g. two row fields, one column field and
        // no summaries give row 2, col 1, sum 0.
        CrosstabConstants.setRow(map, CrosstabConstants.getRowInfo(map).size());
        CrosstabConstants.setCol(map, CrosstabConstants.getColumnInfo(map).size());
        CrosstabConstants.setSum(map, CrosstabConstants.getAggregationInfo(map).size());
        CrosstabConstants.setFilter(map, info.getFilter());

        // The pre-expression is copied only in web report or LC environments; a ConditionException
        // is printed and the map is left without a pre-expression.
        if (ReportCapability.isWebReport() || ReportCapability.isLcEnv()) {
            try {
                if (info.getDataSet() != null)
                    CrosstabConstants.setPreExpInfo(map, info.getDataSet().getPreIExpressionWithName(false));
            } catch (ConditionException e) {
                e.printStackTrace();
            }
        }
        CrosstableGeometryState state = new CrosstableGeometryState(crosstab);
        // Width and height lists are rounded through pixels so the stored units match whole
        // pixels; the arrays from the geometry state are overwritten in place.
        CrosstabConstants.setAggWidthList(map, roundTripUnits(state.aggWidthList));
        CrosstabConstants.setAggHeightList(map, roundTripUnits(state.aggHeightList));
        CrosstabConstants.setRowWidths(map, roundTripUnits(state.rowWidths));
        CrosstabConstants.setColHeights(map, roundTripUnits(state.colHeights));

        CrosstabConstants.setSuppressRowGrandTotal(map, info.isSuppressYHeaderGroundTotal());
        CrosstabConstants.setSuppressColumnGrandTotal(map, info.isSuppressXHeaderGroundTotal());
        CrosstabConstants.setSuppressRowSubtotal(map, info.isSuppressYHeaderSubTotal());
        CrosstabConstants.setSuppressColumnSubtotal(map, info.isSuppressXHeaderSubTotal());
        CrosstabConstants.setAggTitleHeights(map, state.aggTitleHeights);
        CrosstabConstants.setAggTitleWidths(map, state.aggTitleWidths);

        CrosstabConstants.setCrosstabWidth(map, state.getCrosstabWidth());
        CrosstabConstants.setCrosstabHeight(map, state.getCrosstabHeight());

        // The five slots hold aggregate body width, aggregate body height, row header width,
        // column header height and the aggregate title list extent; slot 4 takes a width in
        // vertical layout and a height otherwise, so the layout flag must already be set.
        int[] partBounds = CrosstabConstants.getPartBounds(map);
        partBounds[0] = state.getAggBodyWidth();
        partBounds[1] = state.getAggBodyHeight();
        partBounds[2] = state.getRowHeaderWidth();
        partBounds[3] = state.getColHeaderHeight();
        partBounds[4] = CrosstabConstants.isVerticalLayout(map) ? state.getVerticalAggTitleListWidth() : state
                .getHorizontalAggTitleListHeight();
        CrosstabConstants.setPartBounds(map, partBounds);

        // With no summary fields the map still records one summary and bound 1, e.g. repeated
        // aggregation with no summaries ends with bound 1 rather than -1.
        if (CrosstabConstants.getSum(map) == 0) {
            CrosstabConstants.setSum(map, 1);
            CrosstabConstants.setBoundValue(map, 1);
        }
        // Must run last, after part bounds and gaps are in the map, because it derives their pixel
        // copies from them.
        aggHeightList();
    }

    // Snaps each unit value to the pixel grid by converting to pixels and back.
    private int[] roundTripUnits(int[] units) {
        for (int i = 0; i < units.length; i++) {
            int pix = Unit.convertUnitToPixel(units[i]);
            units[i] = Unit.convertPixelToUnit(pix);
        }
        return units;
    }

    private void aggHeightList() {
        int[] partBounds = CrosstabConstants.getPartBounds(map);
        int[] partBoundsPix = CrosstabConstants.getPartBoundsPix(map);
        // Each partBounds entry is converted into the same index of partBoundsPix, so that array
        // must be at least as long as partBounds.
        if (partBounds.length > 0) {
            for (int i = 0; i < partBounds.length; i++) {
                partBoundsPix[i] = Unit.convertUnitToPixel(partBounds[i]);
            }
        }
        CrosstabConstants.setPartBoundsPix(map, partBoundsPix);
        CrosstabConstants.setvGapPix(map, Unit.convertUnitToPixel(CrosstabConstants.getvGap(map)));
        CrosstabConstants.sethGapPix(map, Unit.convertUnitToPixel(CrosstabConstants.gethGap(map)));
    }

    @Override
    public TransferCTInfo convert() {
        // Column info is passed before row info in this constructor, and the first two arguments
        // are null.
        CrosstableInfo info = new CrosstableInfo(null, null, CrosstabConstants.getColumnInfo(map), CrosstabConstants
                .getRowInfo(map), CrosstabConstants.getAggregationInfo(map));
        info.setBoundary(CrosstabConstants.getBoundValue(map));
        info.setColumnTotalOnLeft(CrosstabConstants.isColumnTotalOnLeft(map));
        info.setHGap(CrosstabConstants.gethGap(map));
        info.setHorizontal(!CrosstabConstants.isVerticalLayout(map));
        info.setOutSetTitle(CrosstabConstants.isOutsideTitle(map));
        info.setRepeatAgg(CrosstabConstants.isRepeatAggragation(map));
        info.setRepeatColumnHeader(CrosstabConstants.isRepeatColumnHeader(map));
        info.setRowTotalOnTop(CrosstabConstants.isRowTotalOnTop(map));
        info.setSuppressXHeaderGroundTotal(CrosstabConstants.isSuppressColumnGrandTotal(map));
        info.setSuppressXHeaderSubTotal(CrosstabConstants.isSuppressColumnSubtotal(map));
        info.setSuppressYHeaderGroundTotal(CrosstabConstants.isSuppressRowGrandTotal(map));
        info.setSuppressYHeaderSubTotal(CrosstabConstants.isSuppressRowSubtotal(map));
        info.setTableStyle(CrosstabConstants.isTableStyle(map));
        info.setVGap(CrosstabConstants.getvGap(map));
        info.setInheritDataSet(CrosstabConstants.isInheritDataSet(map));
        info.setDataSet(CrosstabConstants.getDataSet(map));
        info.setFilter(CrosstabConstants.getFilter(map));

        if (ReportCapability.isWebReport() || ReportCapability.isLcEnv()) {
            try {
                if (info.getDataSet() != null)
                    info.getDataSet().setPreIExpression(CrosstabConstants.getPreExpInfo(map));
            } catch (ConditionException e) {
                e.printStackTrace();
            }
        }
        // A missing style is reset to the default in the map itself, so convert also changes the
        // attributes.
        if (CrosstabConstants.getStyle(map) == null) {
            CrosstabConstants.setStyle(map, StyleFactory.getInstance().getStyle(16));
        }
        // style type 1: inherited style
        if (CrosstabConstants.getStyle(map).getStyleType() == 1) {
            info.setStyleInherit(true);
        } else {
            info.setStyleInherit(false);
            info.setStyle(CrosstabConstants.getStyle(map).toString());
        }
        // The position is fixed at 0 for every converted crosstab.
        info.setPosition(0);
        TransferCTInfo tfInfo = new TransferCTInfo(info);
        tfInfo.setTitleObjInfo(title);
        return tfInfo;
    }

    @Override
    public Map getAttributes() {
        return map;
    }

    @Override
    public void setAttributes(Map map) {
        // A null argument is replaced with a new empty HashMap, so map is never null after this
        // call.
        if (map == null)
            map = new HashMap();
        this.map = map;
    }
}
