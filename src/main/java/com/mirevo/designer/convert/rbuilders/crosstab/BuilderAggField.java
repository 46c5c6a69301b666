/*
 * Lays out and builds the render for one crosstab aggregate (data) cell. getBounds picks between
 * two placements. With repeated aggregation, computeRepeatBounds sums the sizes of the depth
 * levels before the cell plus the box offset from getBoxPoint. Otherwise builderECrosstabCell
 * starts from the controller's per-column and per-row cell origins, xOfCell and yOfCell, and then
 * positions the aggregate inside that grid cell. Both return report units, which getBounds
 * converts to pixels before build() hands them to the superclass.
 */
package com.mirevo.designer.convert.rbuilders.crosstab;

import com.mirevo.designer.convert.IModelToECompManager;
import com.mirevo.designer.convert.rbuilders.BuilderEComponent;
import com.mirevo.designer.convert.renderers.ERenderFactory;
import com.mirevo.designer.jec.ecomponents.ECrosstab;
import com.mirevo.designer.jec.ecomponents.EDefaultRender;
import com.mirevo.designer.jec.markers.SenceBlockState;
import com.mirevo.designer.reportinfo.constants.CrosstabConstants;

import java.awt.Point;
import java.awt.Rectangle;

import jet.report.JetRptCTAggField;

public class BuilderAggField extends AbstractECrosstabCell {

  private int[] xOfCell = null;

  private int[] yOfCell = null;

  private JetRptCTAggField aggField;

  public BuilderAggField(ECrosstab eCrosstab, IModelToECompManager manager,
      JetRptCTAggField field) {
    super(eCrosstab, manager, field);
    this.aggField = field;
    // This needs the controller that the superclass constructor reads from the model peer, so it
    // must come after super.
    this.xOfCell = this.controller.getxOfCell();
    this.yOfCell = this.controller.getyOfCell();
  }

  @Override
  public BuilderEComponent getEBuilder() {
    return ERenderFactory.getDBFieldRenderBuilder(eCrosstab.getPart(2), modelManager,
        this.aggField);

  }

  @Override
  public void setOther(Rectangle bounds) {
    // The bounds argument is not used here. Only EDefaultRender renders get the data-match
    // painting.
    if (this.render != null && this.render instanceof EDefaultRender) {
      ((EDefaultRender) this.render).paintDataMatch();
    }
  }

  @Override
  public void build() {
    builderECrosstabCell(getBounds(), new SenceBlockState(40));
  }

  @Override
  public Rectangle getBounds() {
    Rectangle rec;
    if (CrosstabConstants.isRepeatAggragation(this.map)) {

      // Uses the field's own width and height, and only the position is derived.
      rec = computeRepeatBounds(this.aggField);

    } else {

      rec = builderECrosstabCell(this.aggField);

    }
    return getPixelRectangle(rec);
  }

  /**
   * In horizontal layout the width list holds getSum entries per column depth, indexed
   * depth*sum+index, and heights are one per row depth. Vertical layout swaps these two roles.
   * When the total sits on the left or top, depths 0 up to xdepth-1 (or ydepth-1) are summed.
   * Otherwise depths from getCol (or getRow) down to xdepth+1 (or ydepth+1) are summed. Example:
   * sum 3, index 1, xdepth 2, total on the left: widths[1] and widths[4] are summed, a zero
   * counting as 4800, each plus 2*hGap.
   */
  private Rectangle computeRepeatBounds(JetRptCTAggField field) {

    int depth_y, index, width, height, xTemp = 0, yTemp = 0;

    width = field.width.getUnit();
    height = field.height.getUnit();

    depth_y = field.getIndex();

    Point point = getBoxPoint(depth_y);

    if (CrosstabConstants.isRepeatAggragation(this.map)) {

      index = depth_y;

      if (!CrosstabConstants.isVerticalLayout(this.map)) {

        if (CrosstabConstants.isColumnTotalOnLeft(this.map)) {
          for (int i = 0; i < field.xdepth.get(); i++) {
            xTemp += ((CrosstabConstants.getAggWidthList(this.map)[i
                * CrosstabConstants.getSum(this.map) + index] == 0) ? 4800
                    : CrosstabConstants.getAggWidthList(this.map)[i
                        * CrosstabConstants.getSum(this.map) + index])
                + CrosstabConstants.gethGap(this.map) * 2;
          }
        } else {
          for (int i = CrosstabConstants.getCol(this.map); i > field.xdepth.get(); i--) {

            xTemp += ((CrosstabConstants.getAggWidthList(this.map)[i
                * CrosstabConstants.getSum(this.map) + index] == 0) ? 4800
                    : CrosstabConstants.getAggWidthList(this.map)[i
                        * CrosstabConstants.getSum(this.map) + index])
                + CrosstabConstants.gethGap(this.map) * 2;
          }
        }

        if (CrosstabConstants.isRowTotalOnTop(this.map)) {
          for (int i = 0; i < field.ydepth.get(); i++) {

            yTemp += ((CrosstabConstants.getAggHeightList(this.map)[i] == 0) ? 1037
                : CrosstabConstants.getAggHeightList(this.map)[i])
                + CrosstabConstants.getvGap(this.map) * 2;

          }
        } else {
          for (int i = CrosstabConstants.getRow(this.map); i > field.ydepth.get(); i--) {
            yTemp += ((CrosstabConstants.getAggHeightList(this.map)[i] == 0) ? 1037
                : CrosstabConstants.getAggHeightList(this.map)[i])
                + CrosstabConstants.getvGap(this.map) * 2;
          }
        }

        // Adds the aggregate's box offset within its depth level and one leading gap.
        xTemp += (int) (point.getX() + CrosstabConstants.gethGap(this.map));
        yTemp += (int) (point.getY() + CrosstabConstants.getvGap(this.map));

      } else {

        if (CrosstabConstants.isColumnTotalOnLeft(this.map)) {
          for (int i = 0; i < field.xdepth.get(); i++) {

            xTemp += ((CrosstabConstants.getAggWidthList(this.map)[i] == 0) ? 4800
                : CrosstabConstants.getAggWidthList(this.map)[i])

                + CrosstabConstants.gethGap(this.map) * 2;

          }
        } else {
          for (int i = CrosstabConstants.getCol(this.map); i > field.xdepth.get(); i--) {

            xTemp += ((CrosstabConstants.getAggWidthList(this.map)[i] == 0) ? 4800
                : CrosstabConstants.getAggWidthList(this.map)[i])

                + CrosstabConstants.gethGap(this.map) * 2;
          }
        }

        if (CrosstabConstants.isRowTotalOnTop(this.map)) {
          for (int i = 0; i < field.ydepth.get(); i++) {

            yTemp += ((CrosstabConstants.getAggHeightList(this.map)[i
                * CrosstabConstants.getSum(this.map) + index] == 0) ? 1037
                    : CrosstabConstants.getAggHeightList(this.map)[i
                        * CrosstabConstants.getSum(this.map) + index])
                + CrosstabConstants.getvGap(this.map) * 2;
          }
        } else {
          for (int i = CrosstabConstants.getRow(this.map); i > field.ydepth.get(); i--) {
            yTemp += ((CrosstabConstants.getAggHeightList(this.map)[i
                * CrosstabConstants.getSum(this.map) + index] == 0) ? 1037
                    : CrosstabConstants.getAggHeightList(this.map)[i
                        * CrosstabConstants.getSum(this.map) + index])
                + CrosstabConstants.getvGap(this.map) * 2;
          }
        }

        xTemp += (int) (point.getX() + CrosstabConstants.gethGap(this.map));

        yTemp += (int) (point.getY() + CrosstabConstants.getvGap(this.map));

      }

    }

    Rectangle rec = new Rectangle(xTemp, yTemp, width, height);

    return rec;
  }

  /**
   * The grid origin comes from xOfCell[xdepth] and yOfCell[ydepth]. When the bound value b lies
   * strictly between 0 and getSum, aggregates wrap every b entries. In vertical layout, index/b
   * selects a sub-column and index%b a sub-row, and each column owns getInt(sum,b) width entries.
   * Otherwise all aggregates of a cell share one column and stack vertically. Horizontal layout
   * mirrors this.
   */
  private Rectangle builderECrosstabCell(JetRptCTAggField field) {

    int xTemp = 0, yTemp = 0, row = 0, col = 0;

    col = field.xdepth.get();
    row = field.ydepth.get();

    int index = field.index.get();
    if (CrosstabConstants.isVerticalLayout(this.map)) {
      if (CrosstabConstants.getBoundValue(this.map) > 0
          && CrosstabConstants.getBoundValue(this.map) < CrosstabConstants.getSum(this.map)) {

        xTemp = this.xOfCell[col];
        // Example: sum 5, b 2, col 1, index 3. getInt gives 3 width entries per column and
        // sub-column 1, so x = xOfCell[1] + widths[3] and width = widths[4].
        for (int i = 0; i < index / CrosstabConstants.getBoundValue(this.map); i++) {

          xTemp += CrosstabConstants.getAggWidthList(this.map)[col
              * getInt(CrosstabConstants.getSum(this.map), CrosstabConstants.getBoundValue(this.map))
              + i];
        }
        int width = CrosstabConstants.getAggWidthList(this.map)[col
            * getInt(CrosstabConstants.getSum(this.map), CrosstabConstants.getBoundValue(this.map))
            + index / CrosstabConstants.getBoundValue(this.map)];
        int height = CrosstabConstants.getAggHeightList(this.map)[row
            * CrosstabConstants.getBoundValue(this.map)
            + index % CrosstabConstants.getBoundValue(this.map)];

        yTemp = this.yOfCell[row];
        // The sub-row is index%b, so the heights of the preceding sub-rows in this row's group of
        // b entries are added.
        for (int j = 0; j < index % CrosstabConstants.getBoundValue(this.map)
            && index % CrosstabConstants.getBoundValue(this.map) != 0; j++) {
          yTemp += CrosstabConstants.getAggHeightList(this.map)[row
              * CrosstabConstants.getBoundValue(this.map) + j];
        }

        return new Rectangle(xTemp, yTemp, width, height);

      } else {

        xTemp = this.xOfCell[col];

        // With no wrapping in vertical layout, each column has a single width entry, indexed by
        // col alone.
        int width = CrosstabConstants.getAggWidthList(this.map)[col];

        int height = CrosstabConstants.getAggHeightList(this.map)[row
            * CrosstabConstants.getSum(this.map) + index];

        yTemp = this.yOfCell[row];

        // The aggregates stack downward, so the heights of the row's earlier aggregates, at
        // row*sum+j, are added.
        for (int j = 0; j < index; j++) {
          yTemp += CrosstabConstants.getAggHeightList(this.map)[row
              * CrosstabConstants.getSum(this.map) + j];
        }

        return new Rectangle(xTemp, yTemp, width, height);
      }

    } else {
      if (CrosstabConstants.getBoundValue(this.map) > 0
          && CrosstabConstants.getBoundValue(this.map) < CrosstabConstants.getSum(this.map)) {

        xTemp = this.xOfCell[col];
        // In horizontal wrapping the roles swap. index%b is the sub-column within a group of b
        // widths, and index/b is the sub-row among getInt(sum,b) heights per row.
        for (int j = 0; j < index % CrosstabConstants.getBoundValue(this.map); j++) {

          xTemp += CrosstabConstants.getAggWidthList(this.map)[col
              * CrosstabConstants.getBoundValue(this.map) + j];
        }

        int width = CrosstabConstants.getAggWidthList(this.map)[col
            * CrosstabConstants.getBoundValue(this.map)
            + index % CrosstabConstants.getBoundValue(this.map)];

        int height = CrosstabConstants.getAggHeightList(this.map)[row
            * getInt(CrosstabConstants.getSum(this.map), CrosstabConstants.getBoundValue(this.map))
            + index / CrosstabConstants.getBoundValue(this.map)];

        yTemp = this.yOfCell[row];
        for (int i = 0; i < index / CrosstabConstants.getBoundValue(this.map); i++) {

          yTemp += CrosstabConstants.getAggHeightList(this.map)[row
              * getInt(CrosstabConstants.getSum(this.map), CrosstabConstants.getBoundValue(this.map))
              + i];
        }

        return new Rectangle(xTemp, yTemp, width, height);

      } else {

        xTemp = this.xOfCell[col];

        // With no wrapping in horizontal layout, aggregates sit side by side, each column owning
        // getSum width entries, while the row has one height.
        for (int i = 0; i < index; i++) {

          xTemp += CrosstabConstants.getAggWidthList(this.map)[col
              * CrosstabConstants.getSum(this.map) + i];
        }
        int width = CrosstabConstants.getAggWidthList(this.map)[col
            * CrosstabConstants.getSum(this.map) + index];

        int height = CrosstabConstants.getAggHeightList(this.map)[row];

        yTemp = this.yOfCell[row];

        return new Rectangle(xTemp, yTemp, width, height);
      }
    }
  }

}
