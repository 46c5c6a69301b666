/*
 * Builds the designer box for one crosstab header database field, on either the column header or
 * the row header. The constructor reads the field's orientation and keeps the header part's origin
 * point and the controller's per-level cell coordinate arrays. build() asks getBounds() for the
 * field's rectangles and passes each one, with one shared SenceBlockState, to
 * builderECrosstabCell(rectangle, state). getBounds() picks one of four layout routines from the
 * crosstab map settings (repeated aggregation, table style, header orientation); each adds up
 * level sizes, aggregation sizes and gaps into raw rectangles. setOther() wraps a rectangle in an
 * ECrosstabGridBox that is one gap larger on every side and registers it with the crosstab.
 */
package com.mirevo.designer.convert.rbuilders.crosstab;

import com.mirevo.designer.convert.IModelToECompManager;
import com.mirevo.designer.convert.rbuilders.BuilderEComponent;
import com.mirevo.designer.convert.renderers.ERenderFactory;
import com.mirevo.designer.convert.tools.ConvertTools;
import com.mirevo.designer.jec.ecomponents.ECrosstab;
import com.mirevo.designer.jec.ecomponents.ECrosstabGridBox;
import com.mirevo.designer.jec.ecomponents.EDefaultRender;
import com.mirevo.designer.jec.markers.SenceBlockState;
import com.mirevo.designer.reportinfo.constants.CrosstabConstants;

import java.awt.Point;
import java.awt.Rectangle;

import jet.controls.JetObject;
import jet.report.JetRptCTHdDBField;
import jet.report.JetRptCTHdTextField;

public class BuilderDBField extends AbstractECrosstabCell {

    /**
     * Header field model for this builder; every layout routine reads its depth (the header level,
     * 0 being the outermost) and its isXheader flag.
     */
    private JetRptCTHdDBField builderECrosstabCell;
    /**
     * Set once in initHeader. It selects crosstab part 1 or 0, block state 32 or 8, and whether
     * column or row counts, heights and totals settings apply.
     */
    private boolean isXHeader;
    /**
     * Origin of the header part this field belongs to. setOther adds it to each rectangle's own
     * offset.
     */
    private Point point;
    /**
     * Start coordinates per header level, taken from the controller. defaultBounds and
     * tableStyleBounds index them with depth + 1 or with the level count to find where the field's
     * first cell starts.
     */
    private int[] xOfCell, yOfCell;

    public BuilderDBField(ECrosstab eCrosstab, IModelToECompManager modelManager, JetRptCTHdDBField builderECrosstabCell) {
        super(eCrosstab, modelManager, builderECrosstabCell);
        this.builderECrosstabCell = builderECrosstabCell;
        // These reads use the inherited controller, so they have to follow super(...).
        this.xOfCell = controller.getxOfCell();
        this.yOfCell = controller.getyOfCell();
        // Must run after builderECrosstabCell is assigned, because initHeader reads isXheader from
        // it.
        initHeader();
    }

    private void initHeader() {
        this.isXHeader = builderECrosstabCell.isXheader.get();
        // part 1 is the column header, part 0 the row header
        this.point = isXHeader ? eCrosstab.getPoint(1) : eCrosstab.getPoint(0);
    }

    @Override
    public BuilderEComponent getEBuilder() {
        // The render builder is tied to the same header part that initHeader used for point: 1 for
        // a column header field, 0 for a row header field.
        return ERenderFactory.
                getDBFieldRenderBuilder(eCrosstab.getPart(isXHeader ? 1 : 0),
                        modelManager, builderECrosstabCell);
    }

    @Override
    public void setOther(Rectangle rectangle) {
        JetRptCTHdDBField builderECrosstabCell = this.builderECrosstabCell;
        // Only an EDefaultRender gets the data-match painting; any other render type is left as it
        // is.
        if (render != null && render instanceof EDefaultRender)
            ((EDefaultRender) render).paintDataMatch();
        // The grid box is built from the inherited builder and receives drops through the
        // inherited listener.
        ECrosstabGridBox eCrosstabGridBox = new ECrosstabGridBox(builder);
        eCrosstabGridBox.createDropTarget(this.listener);
        // The box records its orientation and this field's level, so it knows where it sits in the
        // header.
        eCrosstabGridBox.setHeaderInfo(isXHeader, 6, builderECrosstabCell.depth.get());
        // The box is shifted up and left by one gap and grown by two gaps in each direction, so it
        // encloses the cell with a margin. Example: point (5,5), rectangle (10,20,100,30), gaps 2:
        // box at (13,23) with size 104 x 34.
        int x = point.x + rectangle.x - CrosstabConstants.gethGapPix(map);
        int y = point.y + rectangle.y - CrosstabConstants.getvGapPix(map);
        eCrosstabGridBox.setBounds(x, y, rectangle.width + 2 * CrosstabConstants.gethGapPix(map), rectangle.height + 2 * CrosstabConstants.getvGapPix(map));
        // The last argument is true only for the innermost level, where depth + 1 equals the level
        // count. With 3 column levels, depth 2 gives true and depths 0 and 1 give false.
        if (isXHeader)
            eCrosstab.addDBFieldBox(eCrosstabGridBox, isXHeader, builderECrosstabCell.depth.get() + 1 == CrosstabConstants.getCol(map));
        else
            eCrosstab.addDBFieldBox(eCrosstabGridBox, isXHeader, builderECrosstabCell.depth.get() + 1 == CrosstabConstants.getRow(map));
        // The fill colour comes from the controller for this field, not from the render.
        ConvertTools.setBackground(eCrosstabGridBox, controller.getBackgroudColor(builderECrosstabCell));
    }

    @Override
    public void build() {
        // One block state, chosen by orientation (32 for column, 8 for row), is shared by every
        // rectangle this field produces.
        SenceBlockState senceBlockState = new SenceBlockState(isXHeader ? 32 : 8);
        // A null or empty result builds nothing. Table-style layouts can return several
        // rectangles, and each becomes its own cell.
        Rectangle[] rectangles = getBounds();
        if (rectangles != null && rectangles.length > 0)
            for (Rectangle rectangle : rectangles)
                builderECrosstabCell(rectangle, senceBlockState);
    }

    @Override
    public Rectangle[] getBounds() {
        Rectangle[] rectangles;
        // Without repeated aggregation, table style gives one rectangle per remaining level and
        // the default gives one spanning rectangle. With repeated aggregation, orientation picks
        // columnBounds or rowBounds, both of which also handle the aggregation count.
        if (!CrosstabConstants.isRepeatAggragation(map)) {
            if (CrosstabConstants.isTableStyle(map))
                rectangles = tableStyleBounds(builderECrosstabCell);
            else
                rectangles = defaultBounds(builderECrosstabCell);
        } else {
            if (builderECrosstabCell.isXheader.get())
                rectangles = columnBounds(builderECrosstabCell);
            else
                rectangles = rowBounds(builderECrosstabCell);
        }
        // Each routine produces raw coordinates, and these go through getPixelRectangle before
        // they are returned.
        return getPixelRectangle(rectangles);
    }

    // One rectangle per header level from this field's depth down to the innermost level.
    private Rectangle[] tableStyleBounds(JetRptCTHdDBField o) {
        // Walks every level from this field's depth down to the innermost one and gives each level
        // its own rectangle, placed one after another along the header axis.
        int depth = o.depth.get();
        int k, s;

        boolean isXHeader = o.isXheader.get();

        // num is the count of levels from depth inward. It must be at least 1, because xx[0] or
        // yy[0] is written below. Example: 3 column levels, depth 1 → 2 rectangles.
        int num;
        if (isXHeader)
            num = CrosstabConstants.getCol(map) - depth;
        else
            num = CrosstabConstants.getRow(map) - depth;
        int[] xx = new int[num];
        int[] yy = new int[num];
        int[] ww = new int[num];
        int[] hh = new int[num];

        // Both axes start at one gap. For a column header every xx is overwritten later and only
        // yy keeps this start; for a row header it is the other way round.
        for (k = 0; k < yy.length; k++)
            yy[k] = CrosstabConstants.getvGap(map);
        for (k = 0; k < xx.length; k++)
            xx[k] = CrosstabConstants.gethGap(map);

        int tempRow = 0, tempCol = 0;

        if (isXHeader) {
            // The first rectangle starts at the cell just inside this level when totals are on the
            // left, otherwise at the innermost level's cell.
            if (CrosstabConstants.isColumnTotalOnLeft(map)) {
                xx[0] = xOfCell[depth + 1];
            } else {
                xx[0] = xOfCell[CrosstabConstants.getCol(map)];
            }
            // Every rectangle of a column header field has the height of its own level.
            for (k = 0; k < hh.length; k++)
                hh[k] = CrosstabConstants.getColHeights(map)[depth];
            // Adds each outer level's height plus two gaps to every rectangle. Example: depth 1 →
            // yy = vGap + colHeights[0] + 2·vGap.
            for (k = 0; k < CrosstabConstants.getCol(map); k++)
                if (k < depth)
                    for (tempRow = 0; tempRow < yy.length; tempRow++)
                        yy[tempRow] += CrosstabConstants.getColHeights(map)[k] + 2 * CrosstabConstants.getvGap(map);

            int boundValue;
            tempCol = 0;
            // Group size, meaning how many consecutive aggregate widths make up one level's span.
            // Vertical layout uses getInt(sum, bound) when 0 < bound < sum, otherwise 1.
            // Horizontal layout uses bound when it is in that range, otherwise sum.
            if (CrosstabConstants.isVerticalLayout(map)) {
                if (CrosstabConstants.getBoundValue(map) > 0 && CrosstabConstants.getBoundValue(map) < CrosstabConstants.getSum(map))
                    boundValue = getInt(CrosstabConstants.getSum(map), CrosstabConstants.getBoundValue(map));
                else {
                    boundValue = 1;
                }
            } else {
                if (CrosstabConstants.getBoundValue(map) > 0 && CrosstabConstants.getBoundValue(map) < CrosstabConstants.getSum(map))
                    boundValue = CrosstabConstants.getBoundValue(map);
                else {
                    boundValue = CrosstabConstants.getSum(map);
                }
            }
            // Each rectangle starts after the previous one's width plus two gaps and takes the sum
            // of one group of aggregate widths. With depth 1, 3 levels and group 1: totals on the
            // left give widths agg[2] then agg[3]; otherwise agg[3] then agg[2], innermost first.
            for (k = 0; k < num; k++) {
                if (k > 0)
                    xx[k] = xx[k - 1] + ww[k - 1] + 2 * CrosstabConstants.gethGap(map);
                if (CrosstabConstants.isColumnTotalOnLeft(map)) {
                    for (s = 0; s < boundValue; s++)
                        ww[k] += CrosstabConstants.getAggWidthList(map)[(depth + 1 + k) * boundValue + s];
                } else {
                    for (s = 0; s < boundValue; s++)
                        ww[k] += CrosstabConstants.getAggWidthList(map)[(CrosstabConstants.getCol(map) - k) * boundValue + s];
                }
            }
        } else {
            // Mirror of the column case on the vertical axis. Rectangles start at the cell after
            // this level when totals are on top, otherwise at the innermost row level's cell.
            if (CrosstabConstants.isRowTotalOnTop(map)) {
                yy[0] = yOfCell[depth + 1];
            } else {
                yy[0] = yOfCell[CrosstabConstants.getRow(map)];
            }
            // Every rectangle has this row level's width and is shifted right by the widths of the
            // outer levels, each with two gaps.
            for (k = 0; k < ww.length; k++)
                ww[k] = CrosstabConstants.getRowWidths(map)[depth];
            for (k = 0; k < CrosstabConstants.getRow(map); k++)
                if (k < depth)
                    for (tempCol = 0; tempCol < xx.length; tempCol++)
                        xx[tempCol] += CrosstabConstants.getRowWidths(map)[k] + 2 * CrosstabConstants.gethGap(map);
            tempRow = 0;
            int boundValue;
            // The group-size rule is swapped relative to columns. Vertical layout uses bound (or
            // sum), and horizontal layout uses getInt(sum, bound) (or 1).
            if (CrosstabConstants.isVerticalLayout(map)) {
                if (CrosstabConstants.getBoundValue(map) > 0 && CrosstabConstants.getBoundValue(map) < CrosstabConstants.getSum(map)) {
                    boundValue = CrosstabConstants.getBoundValue(map);
                } else {
                    boundValue = CrosstabConstants.getSum(map);
                }
            } else {
                if (CrosstabConstants.getBoundValue(map) > 0 && CrosstabConstants.getBoundValue(map) < CrosstabConstants.getSum(map))
                    boundValue = getInt(CrosstabConstants.getSum(map), CrosstabConstants.getBoundValue(map));
                else {
                    boundValue = 1;
                }
            }
            // Rectangles stack downward, each starting after the previous height plus two gaps,
            // with heights taken from group-sized runs of the aggregate height list.
            for (k = 0; k < num; k++) {
                if (k > 0)
                    yy[k] = yy[k - 1] + hh[k - 1] + 2 * CrosstabConstants.getvGap(map);
                if (CrosstabConstants.isRowTotalOnTop(map)) {
                    for (s = 0; s < boundValue; s++)
                        hh[k] += CrosstabConstants.getAggHeightList(map)[(depth + 1 + k) * boundValue + s];
                } else {
                    for (s = 0; s < boundValue; s++)
                        hh[k] += CrosstabConstants.getAggHeightList(map)[(CrosstabConstants.getRow(map) - k) * boundValue + s];
                }
            }
        }
        // Rectangle j pairs the j-th entries of the four arrays, so all four arrays must be num
        // long.
        Rectangle[] rectangles = new Rectangle[ww.length];
        for(int j=0; j < rectangles.length; j++)
            rectangles[j] = new Rectangle(xx[j], yy[j],ww[j],hh[j]);
        return rectangles;
    }

    // A single rectangle spanning this field's level and all inner levels.
    private Rectangle[] defaultBounds(JetRptCTHdDBField o) {

        // Produces one rectangle for this level and every inner level, sized by adding each inner
        // level's group of aggregate sizes plus two gaps per extra level.
        int t, u;

        int depth;
        int x = 0, y = 0, width = 0;
        int height = 0;
        depth = o.depth.get();

        // y starts at one gap and, for a column header, grows by each outer level's height plus
        // two gaps.
        y = CrosstabConstants.getvGap(map);
        if (o.isXheader.get()) {
            // Horizontal start, same rule as in tableStyleBounds: the cell after this level when
            // totals are on the left, otherwise the innermost level's cell.
            if (CrosstabConstants.isColumnTotalOnLeft(map)) {
                x = xOfCell[depth + 1];
            } else {
                x = xOfCell[CrosstabConstants.getCol(map)];
            }
            height = CrosstabConstants.getColHeights(map)[depth];
            // Group size for columns is getInt(sum, bound) in vertical layout when 0 < bound <
            // sum. The first loop adds level depth + 1's group, and the next loop adds each deeper
            // level's group plus two gaps.
            if (CrosstabConstants.isVerticalLayout(map)) {
                if (CrosstabConstants.getBoundValue(map) > 0 && CrosstabConstants.getBoundValue(map) < CrosstabConstants.getSum(map)) {
                    for (t = 0; t < getInt(CrosstabConstants.getSum(map), CrosstabConstants.getBoundValue(map)); t++) {
                        width += CrosstabConstants.getAggWidthList(map)[(depth + 1) * getInt(CrosstabConstants.getSum(map), CrosstabConstants.getBoundValue(map)) + t];
                    }
                    // One pass over all column levels: levels above depth move y down, levels
                    // below depth widen the box, and the field's own level is skipped.
                    for (t = 0; t < CrosstabConstants.getCol(map); t++) {
                        if (t < depth)
                            y += CrosstabConstants.getColHeights(map)[t] + 2 * CrosstabConstants.getvGap(map);
                        else if (t != depth) {
                            for (u = 0; u < getInt(CrosstabConstants.getSum(map), CrosstabConstants.getBoundValue(map)); u++)
                                width += CrosstabConstants.getAggWidthList(map)[(t + 1) * getInt(CrosstabConstants.getSum(map), CrosstabConstants.getBoundValue(map)) + u];
                            width += 2 * CrosstabConstants.gethGap(map);
                        }
                    }
                } else {
                    // Group size 1 here. Example: 3 levels, depth 0 → width = agg[1] + agg[2] +
                    // 2·hGap + agg[3] + 2·hGap, y = vGap.
                    width = CrosstabConstants.getAggWidthList(map)[depth + 1];
                    for (t = 0; t < CrosstabConstants.getCol(map); t++) {
                        if (t < depth)
                            y += CrosstabConstants.getColHeights(map)[t] + 2 * CrosstabConstants.getvGap(map);
                        else if (t != depth)
                            width += CrosstabConstants.getAggWidthList(map)[t + 1] + 2 * CrosstabConstants.gethGap(map);
                    }
                }
            } else {
                // Horizontal layout with a bound in range uses bound as the group size, in the
                // same index pattern level·group + i.
                if (CrosstabConstants.getBoundValue(map) > 0 && CrosstabConstants.getBoundValue(map) < CrosstabConstants.getSum(map)) {
                    for (t = 0; t < CrosstabConstants.getBoundValue(map); t++) {
                        width += CrosstabConstants.getAggWidthList(map)[(depth + 1) * CrosstabConstants.getBoundValue(map) + t];
                    }
                    for (t = 0; t < CrosstabConstants.getCol(map); t++) {
                        if (t < depth) {
                            y += CrosstabConstants.getColHeights(map)[t] + 2 * CrosstabConstants.getvGap(map);
                        } else if (t != depth) {
                            for (u = 0; u < CrosstabConstants.getBoundValue(map); u++)
                                width += CrosstabConstants.getAggWidthList(map)[(t + 1) * CrosstabConstants.getBoundValue(map) + u];
                            width += 2 * CrosstabConstants.gethGap(map);
                        }
                    }
                } else {
                    // With the bound out of range in horizontal layout, the group is the whole sum
                    // of aggregations for each level.
                    for (t = 0; t < CrosstabConstants.getSum(map); t++)
                        width += CrosstabConstants.getAggWidthList(map)[(depth + 1) * CrosstabConstants.getSum(map) + t];
                    for (t = 0; t < CrosstabConstants.getCol(map); t++)
                        if (t < depth)
                            y += CrosstabConstants.getColHeights(map)[t] + 2 * CrosstabConstants.getvGap(map);
                        else if (t != depth) {
                            for (u = 0; u < CrosstabConstants.getSum(map); u++)
                                width += CrosstabConstants.getAggWidthList(map)[(t + 1) * CrosstabConstants.getSum(map) + u];
                            width += 2 * CrosstabConstants.gethGap(map);
                        }
                }
            }
        } else {
            // Vertical start for a row header, same rule as in tableStyleBounds: the cell after
            // this level when totals are on top, otherwise the innermost row level's cell.
            if (CrosstabConstants.isRowTotalOnTop(map)) {
                y = yOfCell[depth + 1];
            } else {
                y = yOfCell[CrosstabConstants.getRow(map)];
            }
            // A row field keeps its own level's width; x starts at one gap and is pushed right by
            // the outer levels in the loop below.
            width = CrosstabConstants.getRowWidths(map)[depth];
            x = CrosstabConstants.gethGap(map);
            // Height of level depth + 1. Vertical layout groups by bound (or sum). Horizontal
            // layout groups by getInt(sum, bound), or takes the single entry at depth + 1.
            if (CrosstabConstants.isVerticalLayout(map)) {
                if (CrosstabConstants.getBoundValue(map) > 0 && CrosstabConstants.getBoundValue(map) < CrosstabConstants.getSum(map)) {
                    for (t = 0; t < CrosstabConstants.getBoundValue(map); t++)
                        height += CrosstabConstants.getAggHeightList(map)[(depth + 1) * CrosstabConstants.getBoundValue(map) + t];
                } else {
                    for (t = 0; t < CrosstabConstants.getSum(map); t++)
                        height += CrosstabConstants.getAggHeightList(map)[(depth + 1) * CrosstabConstants.getSum(map) + t];
                }
            } else {
                if (CrosstabConstants.getBoundValue(map) > 0 && CrosstabConstants.getBoundValue(map) < CrosstabConstants.getSum(map)) {
                    for (t = 0; t < getInt(CrosstabConstants.getSum(map), CrosstabConstants.getBoundValue(map)); t++)
                        height += CrosstabConstants.getAggHeightList(map)[(depth + 1) * getInt(CrosstabConstants.getSum(map), CrosstabConstants.getBoundValue(map)) + t];
                } else {
                    height = CrosstabConstants.getAggHeightList(map)[depth + 1];
                }
            }
            // Same pass as for columns on the other axis. Each deeper row level adds two gaps and
            // then its group of aggregate heights, using the same group rules as the first level.
            for (t = 0; t < CrosstabConstants.getRow(map); t++) {
                if (t < depth)
                    x += CrosstabConstants.getRowWidths(map)[t] + 2 * CrosstabConstants.gethGap(map);
                else if (t != depth) {
                    height += 2 * CrosstabConstants.getvGap(map);
                    if (CrosstabConstants.isVerticalLayout(map)) {
                        if (CrosstabConstants.getBoundValue(map) > 0 && CrosstabConstants.getBoundValue(map) < CrosstabConstants.getSum(map)) {
                            for (u = 0; u < CrosstabConstants.getBoundValue(map); u++)
                                height += CrosstabConstants.getAggHeightList(map)[(t + 1) * CrosstabConstants.getBoundValue(map) + u];
                        } else {
                            for (u = 0; u < CrosstabConstants.getSum(map); u++)
                                height += CrosstabConstants.getAggHeightList(map)[(t + 1) * CrosstabConstants.getSum(map) + u];
                        }
                    } else {
                        if (CrosstabConstants.getBoundValue(map) > 0 && CrosstabConstants.getBoundValue(map) < CrosstabConstants.getSum(map)) {
                            for (u = 0; u < getInt(CrosstabConstants.getSum(map), CrosstabConstants.getBoundValue(map)); u++)
                                height += CrosstabConstants.getAggHeightList(map)[(t + 1) * getInt(CrosstabConstants.getSum(map), CrosstabConstants.getBoundValue(map)) + u];
                        } else {
                            height += CrosstabConstants.getAggHeightList(map)[(t + 1)];
                        }
                    }
                }
            }
        }
        // Always exactly one rectangle, even when depth is the innermost level and no further
        // level adds anything.
        return new Rectangle[] {new Rectangle(x, y, width, height)};
    }

    // Bounds of a column header field when aggregations are repeated.
    private Rectangle[] columnBounds(JetObject o) {
        // Lays out a column header field when aggregations repeat. The aggregate width list is
        // indexed by level and, in horizontal layout, by aggregation: the entry for level L and
        // aggregation k sits at L·length + k.
        int x = 0, y = 0, k = 0;
        int width = 0, height = 0;
        int s = 0, t = 0;
        // length is the aggregation count and columnLength the count of column header levels.
        int length = CrosstabConstants.getAggregationInfo(map).size();
        int columnLength = CrosstabConstants.getColumnInfo(map).size();

        int[] aggWidthList = CrosstabConstants.getAggWidthList(map);
        int[] colHeights = CrosstabConstants.getColHeights(map);

        Rectangle[] rectangles = null;
        // With no column levels, fixed sizes are used: 1037 high, and 4800 wide when there are no
        // aggregations. Otherwise the width is the first aggregate width in vertical layout, or
        // one rectangle per aggregation placed left to right in horizontal layout.
        if (columnLength == 0) {
            x = CrosstabConstants.gethGap(map);
            y = CrosstabConstants.getvGap(map);
            height = 1037;
            if (length == 0)
                return new Rectangle[] {new Rectangle(x, y, 4800, height)};
            else {
                if (CrosstabConstants.isRepeatAggragation(map) && CrosstabConstants.isVerticalLayout(map)) {
                    width = aggWidthList[0];
                    return new Rectangle[] {new Rectangle(x, y, width, height)};
                } else if (CrosstabConstants.isRepeatAggragation(map) && !CrosstabConstants.isVerticalLayout(map)) {
                    rectangles = new Rectangle[length];
                    for (k = 0; k < length; k++) {
                        width = aggWidthList[k];
                        rectangles[k] = new Rectangle(x, y, width, height);
                        x += width + 2 * CrosstabConstants.gethGap(map);
                    }
                    return rectangles;
                } else {
                    return new Rectangle[] {new Rectangle(0, 0, 0, 0)};
                }
            }
        }
        // A zero aggregation count is treated as 1, so the stride arithmetic below still finds one
        // entry per level.
        if (length == 0)
            length = 1;

        // Horizontal layout repeats the header once per aggregation, so each aggregation k gets
        // its own rectangles starting at getBoxPoint(k).
        if (CrosstabConstants.isRepeatAggragation(map) && !CrosstabConstants.isVerticalLayout(map)) {
            if (o instanceof JetRptCTHdDBField) {
                if (!CrosstabConstants.isTableStyle(map)) {
                    int depth = ((JetRptCTHdDBField) o).depth.get();
                    rectangles = new Rectangle[length];
                    for (k = 0; k < length; k++) {
                        // Each repeated block has its own origin, and the level offsets below are
                        // added to it.
                        Point p = getBoxPoint(k);
                        // A stored height of 0 falls back to 1037. The same fallback applies to
                        // each outer level added to y.
                        height = colHeights[depth];
                        if (height == 0)
                            height = 1037;
                        y = p.y + CrosstabConstants.getvGap(map);
                        for (s = 0; s < depth; s++) {
                            if (colHeights[s] == 0)
                                y += 1037 + 2 * CrosstabConstants.getvGap(map);
                            else
                                y += colHeights[s] + 2 * CrosstabConstants.getvGap(map);
                        }
                        width = 0;

                        // Adds aggregation k's widths for levels depth + 1 through columnLength,
                        // stepping by length, with 0 replaced by 4800. Example: length 2,
                        // columnLength 3, depth 1, k 1 → indices 5 and 7, plus 2·hGap for the one
                        // extra level.
                        for (s = (depth + 1) * length + k; s < (columnLength + 1) * length + k; s += length) {
                            if (aggWidthList[s] == 0)
                                width += 4800;
                            else
                                width += aggWidthList[s];
                        }
                        width += (columnLength - depth - 1) * CrosstabConstants.gethGap(map) * 2;
                        // With totals on the left, x skips levels 0 through depth of this
                        // aggregation, each width plus two gaps. Otherwise the box starts at the
                        // block's left edge.
                        if (CrosstabConstants.isColumnTotalOnLeft(map)) {
                            x = p.x + CrosstabConstants.gethGap(map);
                            for (s = k; s < (depth + 1) * length + k; s += length)
                                x += (aggWidthList[s] == 0 ? 4800 : aggWidthList[s]) + 2 * CrosstabConstants.gethGap(map);
                        } else {
                            x = p.x + CrosstabConstants.gethGap(map);
                        }
                        rectangles[k] = new Rectangle(x, y, width, height);
                    }
                } else {
                    // Table style gives (columnLength − depth) rectangles per aggregation, stored
                    // aggregation by aggregation in rectNum order.
                    int depth = ((JetRptCTHdDBField) o).depth.get();
                    rectangles = new Rectangle[(columnLength - depth) * length];
                    int rectNum = 0;
                    for (k = 0; k < length; k++) {
                        Point p = getBoxPoint(k);
                        // Every table-style rectangle uses the field's own height unit instead of
                        // the level height list.
                        int unit = ((JetRptCTHdDBField) o).height.getUnit();
                        y = p.y + CrosstabConstants.getvGap(map);
                        for (s = 0; s < depth; s++) {
                            if (colHeights[s] == 0)
                                y += 1037 + 2 * CrosstabConstants.getvGap(map);
                            else
                                y += colHeights[s] + 2 * CrosstabConstants.getvGap(map);
                        }
                        for (s = 0; s < columnLength - depth; s++) {
                            // s = 0 is the innermost level. Its width is taken as stored, without
                            // the 4800 fallback.
                            width = aggWidthList[(columnLength - s) * length + k];
                            // Totals on the left: x passes every level before the one being
                            // placed. Otherwise x passes the levels already placed from the
                            // innermost outward. Example: columnLength 2, length 2, k 0, s 1 →
                            // left adds agg[0]; right adds agg[4].
                            if (CrosstabConstants.isColumnTotalOnLeft(map)) {
                                x = p.x + CrosstabConstants.gethGap(map);
                                for (t = k; t < (columnLength - s) * length + k; t += length)
                                    x += (aggWidthList[t] == 0 ? 4800 : aggWidthList[t]) + 2 * CrosstabConstants.gethGap(map);
                            } else {
                                x = p.x + CrosstabConstants.gethGap(map);
                                for (t = columnLength * length + k; t > (columnLength - s) * length + k; t -= length)
                                    x += (aggWidthList[t] == 0 ? 4800 : aggWidthList[t]) + 2 * CrosstabConstants.gethGap(map);
                            }
                            rectangles[rectNum++] = new Rectangle(x, y, width, unit);
                        }
                    }
                }
            } else if (!(o instanceof JetRptCTHdTextField)) {
                rectangles = new Rectangle[] {new Rectangle(0, 0, 0, 0)};
            }
        } else if (CrosstabConstants.isRepeatAggragation(map) && CrosstabConstants.isVerticalLayout(map)) {
            if (o instanceof JetRptCTHdDBField) {
                if (!CrosstabConstants.isTableStyle(map)) {
                    int depth = ((JetRptCTHdDBField) o).depth.get();
                    rectangles = new Rectangle[length];
                    Point p = getBoxPoint(0);
                    height = colHeights[depth];
                    if (height == 0)
                        height = 1037;
                    y = p.y + CrosstabConstants.getvGap(map);
                    for (s = 0; s < depth; s++) {
                        if (colHeights[s] == 0) {
                            y += 1037 + 2 * CrosstabConstants.getvGap(map);
                        } else {
                            y += colHeights[s] + 2 * CrosstabConstants.getvGap(map);
                        }
                    }
                    width = 0;
                    // Sums the widths of levels depth + 1 through columnLength (0 counts as 4800)
                    // and adds two gaps for each level beyond the first.
                    for (s = depth + 1; s < columnLength + 1; s++)
                        width += aggWidthList[s] == 0 ? 4800 : aggWidthList[s];
                    width += (columnLength - depth - 1) * CrosstabConstants.gethGap(map) * 2;
                    // Totals on the left: x passes levels 0 through depth, each width (or 4800)
                    // plus two gaps.
                    if (CrosstabConstants.isColumnTotalOnLeft(map)) {
                        x = p.x + CrosstabConstants.gethGap(map);
                        for (t = 0; t < depth + 1; t++)
                            x += (aggWidthList[t] == 0 ? 4800 : aggWidthList[t]) + 2 * CrosstabConstants.gethGap(map);
                    } else {
                        x = p.x + CrosstabConstants.gethGap(map);
                    }
                    rectangles = new Rectangle[] {new Rectangle(x, y, width, height)};
                } else {
                    // One rectangle per level from the innermost outward, all with the field's
                    // height unit and sharing the y from the outer levels.
                    int depth = ((JetRptCTHdDBField) o).depth.get();
                    rectangles = new Rectangle[(columnLength - depth)];
                    Point p = getBoxPoint(0);
                    int unit = ((JetRptCTHdDBField) o).height.getUnit();
                    y = p.y + CrosstabConstants.getvGap(map);
                    for (s = 0; s < depth; s++) {
                        if (colHeights[s] == 0)
                            y += 1037 + 2 * CrosstabConstants.getvGap(map);
                        else
                            y += colHeights[s] + 2 * CrosstabConstants.getvGap(map);
                    }
                    // Same placement rule as the horizontal table style but with stride 1. Here no
                    // 4800 fallback is applied to the widths added to x.
                    for (k = 0; k < columnLength - depth; k++) {
                        width = aggWidthList[(columnLength - k)];
                        if (CrosstabConstants.isColumnTotalOnLeft(map)) {
                            x = p.x + CrosstabConstants.gethGap(map);
                            for (t = 0; t < columnLength - k; t++)
                                x += aggWidthList[t] + 2 * CrosstabConstants.gethGap(map);
                        } else {
                            x = p.x + CrosstabConstants.gethGap(map);
                            for (t = 0; t < k; t++)
                                x += aggWidthList[columnLength - t] + 2 * CrosstabConstants.gethGap(map);
                        }
                        rectangles[k] = new Rectangle(x, y, width, unit);
                    }
                }
            } else if (!(o instanceof JetRptCTHdTextField)) {
                rectangles = new Rectangle[] {new Rectangle(0, 0, 0, 0)};
            }
        } else {
            // Without repeated aggregation both layouts are skipped and an empty rectangle is
            // returned.
            rectangles = new Rectangle[] {new Rectangle(0, 0, 0, 0)};
        }
        return rectangles;
    }

    // Bounds of a row header field when aggregations are repeated.
    private Rectangle[] rowBounds(JetObject o) {
        // Mirror of columnBounds for row headers. The axes are swapped, heights fall back to 1037
        // and widths to 4800. The aggregation repeats in vertical layout, and the height list is
        // then indexed level·length + k.
        int x = 0, y = 0, h = 0, s = 0, t = 0, k = 0;
        int width = 0, height = 0;

        int length = CrosstabConstants.getAggregationInfo(map).size();
        int rowLength = CrosstabConstants.getRowInfo(map).size();
        int[] aggHeightList = CrosstabConstants.getAggHeightList(map);
        int[] rowWidths = CrosstabConstants.getRowWidths(map);

        Rectangle[] rectangles = null;
        // With no row levels the width is fixed at 4800. Horizontal layout takes the first
        // aggregate height; vertical layout stacks one rectangle per aggregation downward.
        if (rowLength == 0) {
            x = CrosstabConstants.gethGap(map);
            y = CrosstabConstants.getvGap(map);
            width = 4800;
            if (length == 0)
                return new Rectangle[] {new Rectangle(x, y, width, 1037)};
            else if (CrosstabConstants.isRepeatAggragation(map) && !CrosstabConstants.isVerticalLayout(map)) {
                h = aggHeightList[0];
                return new Rectangle[] {new Rectangle(x, y, width, h)};
            } else if (CrosstabConstants.isRepeatAggragation(map) && CrosstabConstants.isVerticalLayout(map)) {
                rectangles = new Rectangle[length];
                for (k = 0; k < length; k++) {
                    height = aggHeightList[k];
                    rectangles[k] = new Rectangle(x, y, width, height);
                    y += height + 2 * CrosstabConstants.getvGap(map);
                }
                return rectangles;
            } else {
                return new Rectangle[] {new Rectangle(0, 0, 0, 0)};
            }
        }
        // A zero aggregation count becomes 1 so the stride arithmetic below still works.
        if (length == 0)
            length = 1;
        // Vertical layout repeats the row header once per aggregation, each repetition starting at
        // getBoxPoint(k).
        if (CrosstabConstants.isRepeatAggragation(map) && CrosstabConstants.isVerticalLayout(map)) {
            if (o instanceof JetRptCTHdDBField) {
                if (!CrosstabConstants.isTableStyle(map)) {
                    int depth = ((JetRptCTHdDBField) o).depth.get();
                    rectangles = new Rectangle[length];
                    for (k = 0; k < length; k++) {
                        Point p = getBoxPoint(k);
                        // Row rectangles always use the field's own width unit, never the level
                        // width list.
                        width = ((JetRptCTHdDBField) o).width.getUnit();
                        x = p.x + CrosstabConstants.gethGap(map);
                        for (s = 0; s < depth; s++) {
                            if (rowWidths[s] == 0)
                                x += 4800 + 2 * CrosstabConstants.gethGap(map);
                            else
                                x += rowWidths[s] + 2 * CrosstabConstants.gethGap(map);
                        }
                        height = 0;
                        // Adds aggregation k's heights for levels depth + 1 through rowLength in
                        // steps of length, with 0 replaced by 1037, then adds two gaps per extra
                        // level.
                        for (s = (depth + 1) * length + k; s < (rowLength + 1) * length + k; s += length) {
                            if (aggHeightList[s] == 0)
                                height += 1037;
                            else
                                height += aggHeightList[s];
                        }
                        height += (rowLength - depth - 1) * CrosstabConstants.getvGap(map) * 2;
                        // Totals on top: y passes levels 0 through depth of this aggregation.
                        // Otherwise the box starts at the block's top edge plus one gap.
                        if (CrosstabConstants.isRowTotalOnTop(map)) {
                            y = p.y + CrosstabConstants.getvGap(map);
                            for (s = k; s < (depth + 1) * length + k; s += length)
                                y += (aggHeightList[s] == 0 ? 1037 : aggHeightList[s]) + 2 * CrosstabConstants.getvGap(map);
                        } else
                            y = p.y + CrosstabConstants.getvGap(map);
                        rectangles[k] = new Rectangle(x, y, width, height);
                    }
                } else {
                    // Table style gives (rowLength − depth) rectangles per aggregation, in
                    // aggregation order, innermost level first.
                    int depth = ((JetRptCTHdDBField) o).depth.get();
                    rectangles = new Rectangle[(rowLength - depth) * length];
                    int rectNum = 0;
                    for (k = 0; k < length; k++) {
                        Point p = getBoxPoint(k);
                        width = ((JetRptCTHdDBField) o).width.getUnit();
                        x = p.x + CrosstabConstants.gethGap(map);
                        for (t = 0; t < depth; t++) {
                            if (rowWidths[t] == 0)
                                x += 4800 + 2 * CrosstabConstants.gethGap(map);
                            else
                                x += rowWidths[t] + 2 * CrosstabConstants.gethGap(map);
                        }
                        for (t = 0; t < rowLength - depth; t++) {
                            height = aggHeightList[(rowLength - t) * length + k];
                            // Totals on top: y passes all levels before the one being placed.
                            // Otherwise y passes the levels already placed below it, from the
                            // innermost outward.
                            if (CrosstabConstants.isRowTotalOnTop(map)) {
                                y = p.y + CrosstabConstants.getvGap(map);
                                for (s = k; s < (rowLength - t) * length + k; s += length) {
                                    y += (aggHeightList[s] == 0 ? 1037 : aggHeightList[s]) + 2 * CrosstabConstants.getvGap(map);
                                }
                            } else {
                                y = p.y + CrosstabConstants.getvGap(map);
                                for (s = rowLength * length + k; s > (rowLength - t) * length + k; s -= length) {
                                    y += (aggHeightList[s] == 0 ? 1037 : aggHeightList[s]) + 2 * CrosstabConstants.getvGap(map);
                                }
                            }
                            rectangles[rectNum++] = new Rectangle(x, y, width, height);
                        }
                    }
                }
            } else if (!(o instanceof JetRptCTHdTextField)) {
                rectangles = new Rectangle[] {new Rectangle(0, 0, 0, 0)};
            }
        } else if (CrosstabConstants.isRepeatAggragation(map) && !CrosstabConstants.isVerticalLayout(map)) {
            if (o instanceof JetRptCTHdDBField) {
                if (!CrosstabConstants.isTableStyle(map)) {
                    int depth = ((JetRptCTHdDBField) o).depth.get();
                    rectangles = new Rectangle[length];
                    Point p = getBoxPoint(0);
                    width = ((JetRptCTHdDBField) o).width.getUnit();
                    x = p.x + CrosstabConstants.gethGap(map);
                    for (s = 0; s < depth; s++) {
                        if (rowWidths[s] == 0)
                            x += 4800 + 2 * CrosstabConstants.gethGap(map);
                        else
                            x += rowWidths[s] + 2 * CrosstabConstants.gethGap(map);
                    }
                    height = 0;
                    // Sums the heights of levels depth + 1 through rowLength (0 counts as 1037)
                    // and adds two gaps for each extra level.
                    for (s = depth + 1; s < rowLength + 1; s++)
                        height += aggHeightList[s] == 0 ? 1037 : aggHeightList[s];
                    height += (rowLength - depth - 1) * CrosstabConstants.getvGap(map) * 2;
                    // Totals on top: y passes levels 0 through depth, each height (or 1037) plus
                    // two gaps.
                    if (CrosstabConstants.isRowTotalOnTop(map)) {
                        y = p.y + CrosstabConstants.getvGap(map);
                        for (t = 0; t < depth + 1; t++)
                            y += (aggHeightList[t] == 0 ? 1037 : aggHeightList[t]) + 2 * CrosstabConstants.getvGap(map);
                    } else {
                        y = p.y + CrosstabConstants.getvGap(map);
                    }
                    rectangles = new Rectangle[] {new Rectangle(x, y, width, height)};
                } else {
                    // One rectangle per remaining level, innermost first, all sharing the x set by
                    // the outer levels' widths.
                    int depth = ((JetRptCTHdDBField) o).depth.get();
                    rectangles = new Rectangle[(rowLength - depth)];
                    Point p = getBoxPoint(0);
                    width = ((JetRptCTHdDBField) o).width.getUnit();
                    x = p.x + CrosstabConstants.gethGap(map);
                    for (k = 0; k < depth; k++) {
                        if (rowWidths[k] == 0)
                            x += 4800 + 2 * CrosstabConstants.gethGap(map);
                        else
                            x += rowWidths[k] + 2 * CrosstabConstants.gethGap(map);
                    }
                    for (t = 0; t < rowLength - depth; t++) {
                        height = aggHeightList[(rowLength - t)];
                        // Totals on top: y passes the levels before this one. Otherwise y passes
                        // the levels placed so far from the innermost. No 1037 fallback applies in
                        // either case.
                        if (CrosstabConstants.isRowTotalOnTop(map)) {
                            y = p.y + CrosstabConstants.getvGap(map);
                            for (k = 0; k < rowLength - t; k++) {
                                y += aggHeightList[k] + 2 * CrosstabConstants.getvGap(map);
                            }
                        } else {
                            y = p.y + CrosstabConstants.getvGap(map);
                            for (k = 0; k < t; k++) {
                                y += aggHeightList[rowLength - k] + 2 * CrosstabConstants.getvGap(map);
                            }
                        }
                        rectangles[t] = new Rectangle(x, y, width, height);
                    }
                }
            } else if (!(o instanceof JetRptCTHdTextField)) {
                rectangles = new Rectangle[] {new Rectangle(0, 0, 0, 0)};
            }
        } else {
            // Without repeated aggregation an empty rectangle is returned.
            rectangles = new Rectangle[] {new Rectangle(0, 0, 0, 0)};
        }
        return rectangles;
    }


}
