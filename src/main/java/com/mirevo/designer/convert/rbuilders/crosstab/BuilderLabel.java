/*
 * Positions one crosstab header label cell and builds its component. The constructor caches
 * per-depth cell offsets from the controller. build asks getBounds for a rectangle, and getBounds
 * picks one of two layout calculations and converts the result to pixels. Both calculations read
 * sizes, gaps and flags from map through CrosstabConstants, index the flat aggregate size lists by
 * the field's depth and index, and branch on vertical versus horizontal layout. The rectangle,
 * with a layout-dependent block state, goes to the inherited builderECrosstabCell.
 */
package com.mirevo.designer.convert.rbuilders.crosstab;

import com.mirevo.designer.convert.IModelToECompManager;
import com.mirevo.designer.convert.rbuilders.BuilderEComponent;
import com.mirevo.designer.convert.renderers.ERenderFactory;
import com.mirevo.designer.jec.ecomponents.ECrosstab;
import com.mirevo.designer.jec.markers.SenceBlockState;
import com.mirevo.designer.reportinfo.constants.CrosstabConstants;

import java.awt.Point;
import java.awt.Rectangle;

import jet.report.JetRptCTHdLabelField;

public class BuilderLabel extends AbstractECrosstabCell {

    /**
     * Starting offsets from the controller, indexed by the field's depth; computeCellBounds adds
     * aggregate sizes to these.
     */
    private int[] xOfCell, yOfCell;
    /**
     * Label model whose width, height, depth and index drive both bounds calculations.
     */
    protected JetRptCTHdLabelField field;

    public BuilderLabel(ECrosstab eCrosstab,
                        IModelToECompManager modelManager, JetRptCTHdLabelField field) {
        super(eCrosstab, modelManager, field);
        this.field = field;
        xOfCell = this.controller.getxOfCell();
        yOfCell = this.controller.getyOfCell();
    }

    @Override
    public BuilderEComponent getEBuilder() {
        // Renders into crosstab part 3, whereas BuilderText picks part 0 or 1 by header axis.
        return ERenderFactory.getTextFieldRenderBuilder(eCrosstab.getPart(3), modelManager, field);
    }

    /**
     * Labels attach nothing extra here; BuilderText overrides this hook to add a grid box.
     */
    @Override
    public void setOther(Rectangle r) {

    }

    @Override
    public void build() {
        // Bounds are computed first; the block state depends only on layout orientation.
        builderECrosstabCell(getBounds(), new SenceBlockState(CrosstabConstants.isVerticalLayout(map) ? 8 : 32));
    }

    @Override
    public Rectangle getBounds() {
        Rectangle r;
        // Repeated aggregation places the label relative to its aggregate's box point; otherwise
        // it is placed from the cached per-depth offsets.
        if (CrosstabConstants.isRepeatAggragation(map))
            r = aggregateBounds(field);
        else r = computeCellBounds(field);
        return getPixelRectangle(r);
    }

    /**
     * Sums the sizes of the aggregate levels lying before the label, then offsets from aggregate
     * i's box point. Sizes are read at depth*sum+i, so each depth row holds sum entries. Example,
     * horizontal with column totals on the left, depth 2, sum 3, i 1, hGap 10, entries [1]=0 and
     * [4]=2000: x = (4800+20)+(2000+20) = 6840 before the box offset is added.
     */
    private Rectangle aggregateBounds(JetRptCTHdLabelField field) {
        int i, x = 0, y = 0, width, height, j;
        width = field.width.getUnit();
        height = field.height.getUnit();
        i = field.index.get();
        Point point = this.getBoxPoint(i);
        if (!CrosstabConstants.isVerticalLayout(map)) {
            if (CrosstabConstants.isColumnTotalOnLeft(map)) {
                for (j = 0; j < field.depth.get(); j++) {
                    width = CrosstabConstants.getAggWidthList(map)[j * CrosstabConstants.getSum(map) + i];
                    // The zero default applies only to positioning; the final width below takes
                    // the raw entry.
                    width = (width == 0) ? 4800 : width;
                    x += width + CrosstabConstants.gethGap(map) * 2;
                }
            } else {
                // With totals on the right, the levels from getCol down to depth+1 precede the
                // label instead.
                for (j = CrosstabConstants.getCol(map); j > field.depth.get(); j--) {
                    width = CrosstabConstants.getAggWidthList(map)[j * CrosstabConstants.getSum(map) + i];
                    width = (width == 0) ? 4800 : width;
                    x += width + CrosstabConstants.gethGap(map) * 2;
                }
            }
            // The summed level widths are relative to the aggregate box, so its x plus one hGap is
            // added last.
            x += (int) (point.getX() + CrosstabConstants.gethGap(map));
            y = CrosstabConstants.getvGap(map);
            width = CrosstabConstants.getAggWidthList(map)[field.depth.get() * CrosstabConstants.getSum(map) + i];
        } else {
            // Vertical layout mirrors the horizontal case, using heights, the 1037 default, the
            // row count and the top-total flag.
            if (CrosstabConstants.isRowTotalOnTop(map)) {
                for (j = 0; j < field.depth.get(); j++) {
                    height = CrosstabConstants.getAggHeightList(map)[j * CrosstabConstants.getSum(map) + i];
                    height = (height == 0) ? 1037 : height;
                    y += height + CrosstabConstants.getvGap(map) * 2;
                }
            } else {
                for (j = CrosstabConstants.getRow(map); j > field.depth.get(); j--) {
                    height = CrosstabConstants.getAggHeightList(map)[j * CrosstabConstants.getSum(map) + i];
                    height = height == 0 ? 1037 : height;
                    y += height + CrosstabConstants.getvGap(map) * 2;
                }
            }
            x = CrosstabConstants.gethGap(map);
            y += (int) (point.getY() + CrosstabConstants.getvGap(map));
            height = CrosstabConstants.getAggHeightList(map)[field.depth.get() * CrosstabConstants.getSum(map) + i];
        }
        return new Rectangle(x, y, width, height);
    }

    /**
     * Starts from the cached offset of the label's depth and adds the sizes of the aggregates
     * before it in the same depth row.
     */
    private Rectangle computeCellBounds(JetRptCTHdLabelField field) {
        int x = 0, y = 0, width = 0, height = 0, j, downIndex = field.depth.get(), leftIndex = field.index.get();
        if (!CrosstabConstants.isVerticalLayout(map)) {
            // A bound value between 0 and sum wraps labels into rows of bound entries: index %
            // bound picks the slot and index / bound the wrapped row. Example: bound 2, index 3
            // adds one width to x and aggTitleHeights[0] to y.
            if (CrosstabConstants.getBoundValue(map) > 0 && CrosstabConstants.getBoundValue(map) < CrosstabConstants.getSum(map)) {
                int indextemp = leftIndex % CrosstabConstants.getBoundValue(map);
                x = xOfCell[downIndex];
                for (j = 0; j < indextemp; j++)
                    x += CrosstabConstants.getAggWidthList(map)[downIndex * CrosstabConstants.getBoundValue(map) + j];
                width = CrosstabConstants.getAggWidthList(map)[downIndex * CrosstabConstants.getBoundValue(map) + indextemp];
                height = field.height.getUnit();

                y = CrosstabConstants.getvGap(map);
                indextemp = leftIndex / CrosstabConstants.getBoundValue(map);
                for (j = 0; j < indextemp; j++)
                    y += CrosstabConstants.getAggTitleHeights(map)[j];
            } else {
                // Out-of-range offsets or list positions are skipped, leaving x or width at 0
                // rather than throwing.
                if (downIndex < xOfCell.length) {
                    x = xOfCell[downIndex];
                }
                for (j = 0; j < leftIndex; j++) {
                    if (downIndex * CrosstabConstants.getSum(map) + j < CrosstabConstants.getAggWidthList(map).length) {
                        x += CrosstabConstants.getAggWidthList(map)[downIndex * CrosstabConstants.getSum(map) + j];
                    }
                }
                if (downIndex * CrosstabConstants.getSum(map) + leftIndex < CrosstabConstants.getAggWidthList(map).length) {
                    width = CrosstabConstants.getAggWidthList(map)[downIndex * CrosstabConstants.getSum(map) + leftIndex];
                }

                y = CrosstabConstants.getvGap(map);
                height = field.height.getUnit();
            }
        } else {
            // Vertical wrapping swaps the axes: title widths step x across wrapped columns, and
            // heights step y within one.
            if (CrosstabConstants.getBoundValue(map) > 0 && CrosstabConstants.getBoundValue(map) < CrosstabConstants.getSum(map)) {

                x = CrosstabConstants.gethGap(map);
                int indextemp = leftIndex / CrosstabConstants.getBoundValue(map);
                for (j = 0; j < indextemp; j++)
                    x += CrosstabConstants.getAggTitleWidths(map)[j];

                indextemp = leftIndex % CrosstabConstants.getBoundValue(map);
                height = CrosstabConstants.getAggHeightList(map)[downIndex * CrosstabConstants.getBoundValue(map) + indextemp];
                width = field.width.getUnit();
                y = yOfCell[downIndex];
                for (j = 0; j < indextemp; j++)
                    y += CrosstabConstants.getAggHeightList(map)[downIndex * CrosstabConstants.getBoundValue(map) + j];
            } else {
                // Without wrapping, the stride through the height list is sum rather than bound.
                x = CrosstabConstants.gethGap(map);
                height = CrosstabConstants.getAggHeightList(map)[downIndex * CrosstabConstants.getSum(map) + leftIndex];
                y = yOfCell[downIndex];
                for (j = 0; j < leftIndex; j++)
                    y += CrosstabConstants.getAggHeightList(map)[downIndex * CrosstabConstants.getSum(map) + j];

                width = field.width.getUnit();
            }
        }

        return new Rectangle(x, y, width, height);
    }

}
