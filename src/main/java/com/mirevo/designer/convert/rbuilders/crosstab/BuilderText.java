/*
 * Positions a crosstab row or column header text cell and builds one grid cell per rectangle it
 * computes. The constructor caches per-depth offsets and, through initHeader, the header axis and
 * its anchor point, which getEBuilder and setOther then read. getBounds uses computeCellBounds,
 * giving one rectangle that spans the header's level and every deeper level. When aggregations
 * repeat it uses computeRepeatBounds instead, giving one rectangle per repeated aggregate, with
 * builder gathering each aggregate's per-level sizes. setOther wraps a given rectangle in an
 * ECrosstabGridBox placed relative to the header anchor.
 */
package com.mirevo.designer.convert.rbuilders.crosstab;

import com.mirevo.designer.convert.IModelToECompManager;
import com.mirevo.designer.convert.rbuilders.BuilderEComponent;
import com.mirevo.designer.convert.renderers.ERenderFactory;
import com.mirevo.designer.convert.tools.ConvertTools;
import com.mirevo.designer.jec.ecomponents.ECrosstab;
import com.mirevo.designer.jec.ecomponents.ECrosstabGridBox;
import com.mirevo.designer.jec.markers.SenceBlockState;
import com.mirevo.designer.reportinfo.constants.CrosstabConstants;

import java.awt.Point;
import java.awt.Rectangle;

import jet.report.JetRptCTHdTextField;

public class BuilderText extends AbstractECrosstabCell {

    /**
     * True for a column (x) header; selects the render part, the anchor point, and which half of
     * each bounds calculation applies.
     */
    private boolean xHeader;
    /**
     * Crosstab point 1 for x headers, point 0 otherwise; setOther offsets the grid box by it.
     */
    private Point headerPoint;
    /**
     * Per-depth starting offsets from the controller: x headers start at xOfCell[depth], row
     * headers at yOfCell[depth].
     */
    private int[] xOfCell, yOfCell;
    private JetRptCTHdTextField textField;

    public BuilderText(ECrosstab eCrosstab,
                       IModelToECompManager modelManager, JetRptCTHdTextField textField) {
        super(eCrosstab, modelManager, textField);
        this.textField = textField;
        xOfCell = this.controller.getxOfCell();
        yOfCell = this.controller.getyOfCell();
        // Runs after textField is assigned, because initHeader reads it.
        initHeader();
    }

    private void initHeader() {
        xHeader = textField.isXheader.get();
        headerPoint = xHeader ? this.eCrosstab.getPoint(1) : this.eCrosstab.getPoint(0);
    }

    @Override
    public BuilderEComponent getEBuilder() {
        // Part 1 for x headers and part 0 otherwise, matching the anchor chosen in initHeader.
        return ERenderFactory.getTextFieldRenderBuilder(eCrosstab.getPart(xHeader ? 1 : 0), modelManager, textField);
    }

    @Override
    public void setOther(Rectangle r) {
        // The box is shifted by the header anchor and grown by the pixel gap on every side.
        // Example: anchor (100,50), r (10,20,30,40) and both gaps 2 give bounds (108,68,34,44).
        // Pixel gaps are used, so r is expected in pixels, as getBounds produces.
        ECrosstabGridBox eCrosstabGridBox = new ECrosstabGridBox(builder);
        eCrosstabGridBox.createDropTarget(listener);
        eCrosstabGridBox.setHeaderInfo(xHeader, 5, textField.depth.get());
        eCrosstabGridBox.setBounds(headerPoint.x + r.x - CrosstabConstants.gethGapPix(map),
                headerPoint.y + r.y - CrosstabConstants.getvGapPix(map),
                r.width + 2 * CrosstabConstants.gethGapPix(map),
                r.height + 2 * CrosstabConstants.getvGapPix(map));
        eCrosstab.addTextBox(eCrosstabGridBox, textField.isXheader.get());
        ConvertTools.setBackground(eCrosstabGridBox, controller.getBackgroudColor(textField));
    }

    @Override
    public void build() {
        // One block state of 0 is shared by every rectangle; a null or empty array builds nothing.
        SenceBlockState senceBlockState = new SenceBlockState(0);
        Rectangle[] r = getBounds();
        if (r != null && r.length > 0) {
            for (Rectangle rectangle : r) {
                builderECrosstabCell(rectangle, senceBlockState);
            }
        }
    }


    @Override
    public Rectangle[] getBounds() {
        Rectangle[] bounds;
        if (!CrosstabConstants.isRepeatAggragation(map))
            bounds = computeCellBounds(textField);
        else
            bounds = computeRepeatBounds(textField);
        // Conversion to pixels happens here, before build hands the rectangles on.
        return getPixelRectangle(bounds);
    }

    private Rectangle[] computeCellBounds(JetRptCTHdTextField field) {
        int x = 0, y = 0, width = 0, height = 0, j;
        int downIndex = field.depth.get();
        int k = 0;
        // Column headers: y starts past every shallower level (its height plus two vertical gaps),
        // and height extends through every deeper level, so the header covers the rest of the
        // column header area. Example: colHeights [300,400,500], vGap 10, depth 1 gives y = 10+320
        // = 330 and height = 400+520 = 920.
        if (field.isXheader.get()) {
            if (CrosstabConstants.isVerticalLayout(map)) {
                // In vertical layout the width sums only the getInt group starting at this depth,
                // or takes a single entry without wrapping; horizontal layout sums the whole depth
                // row.
                if (CrosstabConstants.getBoundValue(map) > 0 && CrosstabConstants.getBoundValue(map) < CrosstabConstants.getSum(map)) {
                    x = xOfCell[downIndex];
                    for (j = 0; j < getInt(CrosstabConstants.getSum(map), CrosstabConstants.getBoundValue(map)); j++) {
                        k = downIndex * getInt(CrosstabConstants.getSum(map), CrosstabConstants.getBoundValue(map)) + j;
                        width += CrosstabConstants.getAggWidthList(map)[k];
                    }

                    y = CrosstabConstants.getvGap(map);
                    height = CrosstabConstants.getColHeights(map)[downIndex];
                    for (j = 0; j < CrosstabConstants.getCol(map); j++) {
                        if (j < downIndex)
                            y += CrosstabConstants.getColHeights(map)[j] + 2 * CrosstabConstants.getvGap(map);
                        else if (j == downIndex)
                            continue;
                        else
                            height += CrosstabConstants.getColHeights(map)[j] + 2 * CrosstabConstants.getvGap(map);
                    }
                } else {
                    x = xOfCell[downIndex];
                    // Without wrapping in vertical layout, the list is indexed by depth directly,
                    // not by depth times sum.
                    width = CrosstabConstants.getAggWidthList(map)[downIndex];

                    y = CrosstabConstants.getvGap(map);
                    height = CrosstabConstants.getColHeights(map)[downIndex];
                    for (j = 0; j < CrosstabConstants.getCol(map); j++) {
                        if (j < downIndex)
                            y += CrosstabConstants.getColHeights(map)[j] + 2 * CrosstabConstants.getvGap(map);
                        else if (j == downIndex)
                            continue;
                        else
                            height += CrosstabConstants.getColHeights(map)[j] + 2 * CrosstabConstants.getvGap(map);
                    }
                }
            } else {
                // Horizontal layout sums the depth row with stride bound when wrapping and stride
                // sum otherwise. Example: sum 3, depth 1 sums entries 3, 4 and 5.
                if (CrosstabConstants.getBoundValue(map) > 0 && CrosstabConstants.getBoundValue(map) < CrosstabConstants.getSum(map)) {
                    x = xOfCell[downIndex];
                    height = CrosstabConstants.getColHeights(map)[downIndex];

                    y = CrosstabConstants.getvGap(map);
                    for (j = 0; j < CrosstabConstants.getBoundValue(map); j++)
                        width += CrosstabConstants.getAggWidthList(map)[downIndex * CrosstabConstants.getBoundValue(map) + j];

                    for (j = 0; j < CrosstabConstants.getCol(map); j++) {
                        if (j < downIndex)
                            y += CrosstabConstants.getColHeights(map)[j] + 2 * CrosstabConstants.getvGap(map);
                        else if (j != downIndex)
                            height += CrosstabConstants.getColHeights(map)[j] + 2 * CrosstabConstants.getvGap(map);
                    }
                } else {
                    x = xOfCell[downIndex];
                    height = CrosstabConstants.getColHeights(map)[downIndex];

                    y = CrosstabConstants.getvGap(map);
                    for (j = 0; j < CrosstabConstants.getSum(map); j++)
                        width += CrosstabConstants.getAggWidthList(map)[downIndex * CrosstabConstants.getSum(map) + j];

                    for (j = 0; j < CrosstabConstants.getCol(map); j++) {
                        if (j < downIndex)
                            y += CrosstabConstants.getColHeights(map)[j] + 2 * CrosstabConstants.getvGap(map);
                        else if (j != downIndex)
                            height += CrosstabConstants.getColHeights(map)[j] + 2 * CrosstabConstants.getvGap(map);
                    }
                }
            }
        } else {
            // Row headers mirror column headers: x starts at hGap and moves past every shallower
            // level's width plus two horizontal gaps, width extends through deeper levels, and y
            // comes from the cached offset.
            x = CrosstabConstants.gethGap(map);
            y = yOfCell[downIndex];
            width = CrosstabConstants.getRowWidths(map)[downIndex];

            if (CrosstabConstants.isVerticalLayout(map)) {
                // Vertical layout sums the aggregate heights of the depth row; horizontal layout
                // uses the getInt group, or the single entry at depth without wrapping.
                if (CrosstabConstants.getBoundValue(map) > 0 && CrosstabConstants.getBoundValue(map) < CrosstabConstants.getSum(map)) {
                    k = 0;
                    for (j = 0; j < CrosstabConstants.getBoundValue(map); j++) {
                        k = downIndex * CrosstabConstants.getBoundValue(map) + j;
                        height += CrosstabConstants.getAggHeightList(map)[k];
                    }

                    for (j = 0; j < CrosstabConstants.getRow(map); j++) {
                        if (j < downIndex)
                            x += CrosstabConstants.getRowWidths(map)[j] + 2 * CrosstabConstants.gethGap(map);
                        else if (j != downIndex)
                            width += CrosstabConstants.getRowWidths(map)[j] + 2 * CrosstabConstants.gethGap(map);
                    }
                } else {
                    for (j = 0; j < CrosstabConstants.getSum(map); j++)
                        height += CrosstabConstants.getAggHeightList(map)[downIndex * CrosstabConstants.getSum(map) + j];

                    for (j = 0; j < CrosstabConstants.getRow(map); j++) {
                        if (j < downIndex)
                            x += CrosstabConstants.getRowWidths(map)[j] + 2 * CrosstabConstants.gethGap(map);
                        else if (j != downIndex)
                            width += CrosstabConstants.getRowWidths(map)[j] + 2 * CrosstabConstants.gethGap(map);
                    }
                }
            } else {
                if (CrosstabConstants.getBoundValue(map) > 0 && CrosstabConstants.getBoundValue(map) < CrosstabConstants.getSum(map)) {
                    for (j = 0; j < getInt(CrosstabConstants.getSum(map), CrosstabConstants.getBoundValue(map)); j++)
                        height += CrosstabConstants.getAggHeightList(map)[downIndex * getInt(CrosstabConstants.getSum(map), CrosstabConstants.getBoundValue(map)) + j];

                    x = CrosstabConstants.gethGap(map);
                    width = CrosstabConstants.getRowWidths(map)[downIndex];
                    for (j = 0; j < CrosstabConstants.getRow(map); j++) {
                        if (j < downIndex)
                            x += CrosstabConstants.getRowWidths(map)[j] + 2 * CrosstabConstants.gethGap(map);
                        else if (j != downIndex)
                            width += CrosstabConstants.getRowWidths(map)[j] + 2 * CrosstabConstants.gethGap(map);
                    }
                } else {
                    // Indexed by depth alone, unlike the sum-stride lookups of the vertical
                    // branch.
                    height = CrosstabConstants.getAggHeightList(map)[downIndex];
                    x = CrosstabConstants.gethGap(map);
                    width = CrosstabConstants.getRowWidths(map)[downIndex];
                    for (j = 0; j < CrosstabConstants.getRow(map); j++) {
                        if (j < downIndex)
                            x += CrosstabConstants.getRowWidths(map)[j] + 2 * CrosstabConstants.gethGap(map);
                        else if (j != downIndex)
                            width += CrosstabConstants.getRowWidths(map)[j] + 2 * CrosstabConstants.gethGap(map);
                    }
                }
            }
        }
        return new Rectangle[]{new Rectangle(x, y, width, height)};
    }

    /**
     * Returns one rectangle per aggregate along the axis where aggregates repeat, and a single
     * rectangle when the header runs across that axis. The extent across levels is computed as in
     * computeCellBounds and copied to every entry. The position along the other axis is taken per
     * aggregate from its box point.
     */
    private Rectangle[] computeRepeatBounds(JetRptCTHdTextField field) {
        int x = 0, y = 0, width = 0, height = 0;
        int downIndex = field.depth.get();
        int repeatNumber = CrosstabConstants.getSum(map);
        boolean xHeader = field.isXheader.get();
        // Column headers in vertical layout and row headers in horizontal layout are not repeated,
        // so only index 0 of each array is filled.
        if (xHeader && CrosstabConstants.isVerticalLayout(map))
            repeatNumber = 1;
        else if (!xHeader && !CrosstabConstants.isVerticalLayout(map))
            repeatNumber = 1;
        int[] x1 = new int[repeatNumber];
        int[] y1 = new int[repeatNumber];
        int[] width1 = new int[repeatNumber];
        int[] height1 = new int[repeatNumber];
        int j = 0;
        if (xHeader) {
            y = CrosstabConstants.getvGap(map);
            height = CrosstabConstants.getColHeights(map)[downIndex];
            for (j = 0; j < CrosstabConstants.getCol(map); j++) {
                if (j < downIndex)
                    y += CrosstabConstants.getColHeights(map)[j] + 2 * CrosstabConstants.getvGap(map);
                else if (j == downIndex)
                    continue;
                else
                    height += CrosstabConstants.getColHeights(map)[j] + 2 * CrosstabConstants.getvGap(map);
            }

            for (j = 0; j < repeatNumber; j++) {
                y1[j] = y;
                height1[j] = height;
            }
            if (CrosstabConstants.isVerticalLayout(map)) {
                x1[0] = xOfCell[downIndex];
                width1[0] = CrosstabConstants.getAggWidthList(map)[downIndex];
                // Zero widths default to 4800 here, as in builder.
                width1[0] = width1[0] == 0 ? 4800 : width1[0];
            } else {
                for (j = 0; j < repeatNumber; j++) {
                    width1[j] = CrosstabConstants.getAggWidthList(map)[downIndex * CrosstabConstants.getSum(map) + j];
                    width1[j] = width1[j] == 0 ? 4800 : width1[j];
                    // Each copy starts at aggregate j's box point plus hGap and skips the level
                    // widths in front of it. With column totals on the left these are the first
                    // depth entries of builder(j); otherwise they are the last col - depth
                    // entries. Example: col 2, depth 0, totals on the right adds w[2] and w[1],
                    // each with two gaps.
                    x1[j] = getBoxPoint(j).x;
                    int[] w = builder(j);
                    if (CrosstabConstants.isColumnTotalOnLeft(map)) {
                        x1[j] += CrosstabConstants.gethGap(map);
                        for (int k = 0; k < downIndex; k++) {
                            x1[j] += w[k] + 2 * CrosstabConstants.gethGap(map);
                        }

                    } else {
                        x1[j] += CrosstabConstants.gethGap(map);
                        for (int k = 0; k < CrosstabConstants.getCol(map) - downIndex; k++)
                            x1[j] += w[w.length - 1 - k] + 2 * CrosstabConstants.gethGap(map);
                    }
                }
            }
        } else {
            // Row headers mirror this with row widths, aggregate heights, the 1037 default and the
            // top-total flag.
            x = CrosstabConstants.gethGap(map);
            width = CrosstabConstants.getRowWidths(map)[downIndex];
            for (j = 0; j < CrosstabConstants.getRow(map); j++) {
                if (j < downIndex)
                    x += CrosstabConstants.getRowWidths(map)[j] + 2 * CrosstabConstants.gethGap(map);
                else if (j != downIndex)
                    width += CrosstabConstants.getRowWidths(map)[j] + 2 * CrosstabConstants.gethGap(map);
            }

            for (j = 0; j < repeatNumber; j++) {
                x1[j] = x;
                width1[j] = width;
            }
            if (!CrosstabConstants.isVerticalLayout(map)) {
                // A row header in horizontal layout gets a single rectangle at the cached y offset
                // of its depth, with the height entry at position depth.
                y1[0] = yOfCell[downIndex];
                height1[0] = CrosstabConstants.getAggHeightList(map)[downIndex];
                height1[0] = height1[0] == 0 ? 1037 : height1[0];
            } else {
                for (j = 0; j < repeatNumber; j++) {
                    height1[j] = CrosstabConstants.getAggHeightList(map)[downIndex * CrosstabConstants.getSum(map) + j];
                    height1[j] = height1[j] == 0 ? 1037 : height1[j];
                    y1[j] = getBoxPoint(j).y;
                    int[] h = builder(j);
                    if (CrosstabConstants.isRowTotalOnTop(map)) {
                        y1[j] += CrosstabConstants.getvGap(map);
                        for (int k = 0; k < downIndex; k++)
                            y1[j] += h[k] + 2 * CrosstabConstants.getvGap(map);
                    } else {
                        y1[j] += CrosstabConstants.getvGap(map);
                        // With totals at the bottom, the last row - depth level heights of
                        // builder(j) are skipped instead.
                        for (int k = 0; k < CrosstabConstants.getRow(map) - downIndex; k++) {
                            y1[j] += h[h.length - 1 - k] + 2 * CrosstabConstants.getvGap(map);
                        }
                    }
                }
            }
        }
        Rectangle[] expandBounds = new Rectangle[repeatNumber];
        for (j = 0; j < expandBounds.length; j++)
            expandBounds[j] = new Rectangle(x1[j], y1[j], width1[j], height1[j]);
        return expandBounds;
    }

    /**
     * Collects, for aggregate index, every entry of the width list (horizontal) or height list
     * (vertical) whose position modulo sum equals index, giving one entry per level of a list
     * stored in rows of sum. Example: sum 3, index 1 puts positions 1, 4 and 7 into w[0], w[1] and
     * w[2]. Zeros become 4800 or 1037. The array has getCol or getRow plus one slots, and unfilled
     * slots stay 0.
     */
    private int[] builder(int index) {
        int[] w;
        int k = 0;
        if (!CrosstabConstants.isVerticalLayout(map)) {
            w = new int[CrosstabConstants.getCol(map) + 1];
            for (int i = 0; i < CrosstabConstants.getAggWidthList(map).length; i++) {
                if (i % CrosstabConstants.getSum(map) == index) {
                    w[k] = CrosstabConstants.getAggWidthList(map)[i];
                    w[k] = w[k] == 0 ? 4800 : w[k];
                    k++;
                }
            }
        } else {
            w = new int[CrosstabConstants.getRow(map) + 1];
            for (int i = 0; i < CrosstabConstants.getAggHeightList(map).length; i++) {
                if (i % CrosstabConstants.getSum(map) == index) {
                    w[k] = CrosstabConstants.getAggHeightList(map)[i];
                    w[k] = w[k] == 0 ? 1037 : w[k];
                    k++;
                }
            }
        }
        return w;
    }

}
