/*
 * Builds the running column x offsets and row y offsets of a crosstab from its attribute map, and
 * picks background colors for crosstab title, label, DB, text and aggregate fields from the row
 * and column header infos in that map. Construction reads the attributes through the IECrosstabSet
 * and fills xOfCell and yOfCell at once. The public setters can replace those arrays later without
 * recomputing them. getBackgroudColor reads the same attributes on every call. It maps each
 * field's depth to an index in the row or column info list, counting from the end of the list when
 * totals sit on the top or left.
 */
package com.mirevo.designer.convert.tools;

import com.mirevo.designer.createInfo.CrosstabInfo;
import com.mirevo.designer.reportinfo.constants.CrosstabConstants;
import com.mirevo.designer.reportinfo.constants.IECrosstabSet;

import java.awt.Color;
import java.util.Map;
import java.util.Vector;

import jet.report.JetRptCTAggField;
import jet.report.JetRptCTCrossTab;
import jet.report.JetRptCTHdDBField;
import jet.report.JetRptCTHdDBTitleField;
import jet.report.JetRptCTHdLabelField;
import jet.report.JetRptCTHdTextField;
import jet.reportLogic.objectInfo.CTHdFldInfo;

public class CrossTabController {

  /**
   * Attribute map taken from the crosstab set. Both computeLayout and getBackgroudColor read it
   * only through CrosstabConstants accessors and cache no values from it.
   */
  private Map attributes;

  /**
   * Has getCol + 1 boundaries. The boundary on the column-total side holds a single hGap, and each
   * boundary further away adds that column's widths plus 2 * hGap.
   */
  private int[] xOfCell;

  /**
   * Has getRow + 1 boundaries, built the same way as xOfCell but with vGap and the height list,
   * starting from the row-total side.
   */
  private int[] yOfCell;

  public int[] getxOfCell() {
    return xOfCell;
  }

  public void setxOfCell(int[] xOfCell) {
    this.xOfCell = xOfCell;
  }

  public int[] getyOfCell() {
    return yOfCell;
  }

  public void setyOfCell(int[] yOfCell) {
    this.yOfCell = yOfCell;
  }

  public CrossTabController(JetRptCTCrossTab tab) {
    // CrosstabInfo is passed on as an IECrosstabSet, so both constructors end in the same
    // attribute read and layout computation.
    this(new CrosstabInfo(tab));
  }

  public CrossTabController(IECrosstabSet set) {
    attributes = set.getAttributes();
    // Layout is computed eagerly. If the width or height lists are shorter than the indices the
    // branches compute, construction fails here with ArrayIndexOutOfBoundsException.
    computeLayout();
  }

  /** Computes the cumulative x positions of the columns and y positions of the rows. */
  private void computeLayout() {
    // One slot more than the column count, because the offsets are the boundaries around the
    // columns, including both outer edges.
    xOfCell = new int[CrosstabConstants.getCol(attributes) + 1];
    yOfCell = new int[CrosstabConstants.getRow(attributes) + 1];

    if (CrosstabConstants.getSum(attributes) == 0) {

    }

    // Accumulates left to right. The number of widths each column owns depends on the layout. A
    // vertical layout with bound in (0, sum) gives ceil(sum / bound) widths; a vertical layout
    // without such a bound gives one. A horizontal layout gives bound widths, or sum widths
    // without a usable bound.
    if (CrosstabConstants.isColumnTotalOnLeft(attributes)) {
      xOfCell[0] = CrosstabConstants.gethGap(attributes);

      for (int col = 1; col <= CrosstabConstants.getCol(attributes); col++) {
        if (CrosstabConstants.isVerticalLayout(attributes)) {
          // With sum 5 and bound 2, getInt gives 3, so column 2 adds widths at indices 3, 4 and 5
          // to xOfCell[1], then 2 * hGap.
          if (CrosstabConstants.getBoundValue(attributes) > 0
              && CrosstabConstants.getBoundValue(attributes) < CrosstabConstants.getSum(attributes)) {
            xOfCell[col] = xOfCell[col - 1];
            for (int i = 0; i < getInt(CrosstabConstants.getSum(attributes), CrosstabConstants.getBoundValue(attributes)); i++) {
              xOfCell[col] += CrosstabConstants.getAggWidthList(attributes)[(col - 1)
                  * getInt(CrosstabConstants.getSum(attributes), CrosstabConstants.getBoundValue(attributes)) + i];
            }
            xOfCell[col] += 2 * CrosstabConstants.gethGap(attributes);
          } else {
            // A bound of 0, or one not below sum, leaves each vertical-layout column exactly one
            // width, at index col - 1.
            xOfCell[col] = xOfCell[col - 1] + CrosstabConstants.getAggWidthList(attributes)[col - 1]
                + 2 * CrosstabConstants.gethGap(attributes);
          }
        } else {
          // In a horizontal layout with a usable bound, each column owns exactly bound widths. For
          // example, bound 2 makes column 3 sum the widths at indices 4 and 5.
          if (CrosstabConstants.getBoundValue(attributes) > 0
              && CrosstabConstants.getBoundValue(attributes) < CrosstabConstants.getSum(attributes)) {
            xOfCell[col] = xOfCell[col - 1];
            for (int i = 0; i < CrosstabConstants.getBoundValue(attributes); i++) {
              xOfCell[col] += CrosstabConstants.getAggWidthList(attributes)[(col - 1) * CrosstabConstants.getBoundValue(attributes) + i];
            }
            xOfCell[col] += 2 * CrosstabConstants.gethGap(attributes);
          } else {
            // With no usable bound, every column owns a block of sum widths starting at (col - 1)
            // * sum.
            xOfCell[col] = xOfCell[col - 1] + 2 * CrosstabConstants.gethGap(attributes);
            for (int i = 0; i < CrosstabConstants.getSum(attributes); i++) {
              xOfCell[col] += CrosstabConstants.getAggWidthList(attributes)[(col - 1) * CrosstabConstants.getSum(attributes) + i];
            }
          }
        }
      }
    } else {

      // Mirror of the left-side case. The last slot gets a single hGap, and each slot below it
      // builds on the slot above. It reads the width block at col + 1 instead of col - 1.
      xOfCell[CrosstabConstants.getCol(attributes)] = CrosstabConstants.gethGap(attributes);
      for (int col = CrosstabConstants.getCol(attributes) - 1; col >= 0; col--) {
        if (CrosstabConstants.isVerticalLayout(attributes)) {
          if (CrosstabConstants.getBoundValue(attributes) > 0
              && CrosstabConstants.getBoundValue(attributes) < CrosstabConstants.getSum(attributes)) {
            xOfCell[col] = xOfCell[col + 1];
            for (int i = 0; i < getInt(CrosstabConstants.getSum(attributes), CrosstabConstants.getBoundValue(attributes)); i++) {
              xOfCell[col] += CrosstabConstants.getAggWidthList(attributes)[(col + 1)
                  * getInt(CrosstabConstants.getSum(attributes), CrosstabConstants.getBoundValue(attributes)) + i];
            }
            xOfCell[col] += 2 * CrosstabConstants.gethGap(attributes);
          } else {
            xOfCell[col] = xOfCell[col + 1] + CrosstabConstants.getAggWidthList(attributes)[col + 1]
                + 2 * CrosstabConstants.gethGap(attributes);
          }
        } else {
          if (CrosstabConstants.getBoundValue(attributes) > 0
              && CrosstabConstants.getBoundValue(attributes) < CrosstabConstants.getSum(attributes)) {
            xOfCell[col] = xOfCell[col + 1];
            for (int i = 0; i < CrosstabConstants.getBoundValue(attributes); i++) {
              xOfCell[col] += CrosstabConstants.getAggWidthList(attributes)[(col + 1) * CrosstabConstants.getBoundValue(attributes) + i];
            }
            xOfCell[col] += 2 * CrosstabConstants.gethGap(attributes);
          } else {
            xOfCell[col] = xOfCell[col + 1] + 2 * CrosstabConstants.gethGap(attributes);
            for (int i = 0; i < CrosstabConstants.getSum(attributes); i++) {
              xOfCell[col] += CrosstabConstants.getAggWidthList(attributes)[(col + 1) * CrosstabConstants.getSum(attributes) + i];
            }
          }
        }
      }
    }

    // Rows swap the roles the column code gives to the two layouts. In a vertical layout a row
    // owns bound heights, or sum heights without a usable bound. In a horizontal layout it owns
    // ceil(sum / bound) heights, or a single height without a bound.
    if (CrosstabConstants.isRowTotalOnTop(attributes)) {
      yOfCell[0] = CrosstabConstants.getvGap(attributes);
      for (int row = 1; row <= CrosstabConstants.getRow(attributes); row++) {

        if (CrosstabConstants.isVerticalLayout(attributes)) {
          if (CrosstabConstants.getBoundValue(attributes) > 0
              && CrosstabConstants.getBoundValue(attributes) < CrosstabConstants.getSum(attributes)) {
            yOfCell[row] = yOfCell[row - 1] + 2 * CrosstabConstants.getvGap(attributes);
            for (int i = 0; i < CrosstabConstants.getBoundValue(attributes); i++) {
              yOfCell[row] += CrosstabConstants.getAggHeightList(attributes)[(row - 1) * CrosstabConstants.getBoundValue(attributes)
                  + i];
            }
          } else {
            yOfCell[row] = yOfCell[row - 1] + 2 * CrosstabConstants.getvGap(attributes);
            for (int i = 0; i < CrosstabConstants.getSum(attributes); i++) {
              yOfCell[row] += CrosstabConstants.getAggHeightList(attributes)[(row - 1) * CrosstabConstants.getSum(attributes) + i];
            }
          }
        } else {
          if (CrosstabConstants.getBoundValue(attributes) > 0
              && CrosstabConstants.getBoundValue(attributes) < CrosstabConstants.getSum(attributes)) {
            yOfCell[row] = yOfCell[row - 1] + 2 * CrosstabConstants.getvGap(attributes);
            // With sum 7 and bound 3, getInt gives 3 heights per row, so row 1 adds heights 0 to 2
            // on top of yOfCell[0] + 2 * vGap.
            for (int i = 0; i < getInt(CrosstabConstants.getSum(attributes), CrosstabConstants.getBoundValue(attributes)); i++) {
              yOfCell[row] += CrosstabConstants.getAggHeightList(attributes)[(row - 1)
                  * getInt(CrosstabConstants.getSum(attributes), CrosstabConstants.getBoundValue(attributes)) + i];
            }
          } else {
            yOfCell[row] = yOfCell[row - 1] + CrosstabConstants.getAggHeightList(attributes)[row - 1]
                + 2 * CrosstabConstants.getvGap(attributes);
          }
        }
      }
    } else {
      // Bottom-up mirror: the last slot starts at vGap, and each lower slot adds the height block
      // at row + 1.
      yOfCell[CrosstabConstants.getRow(attributes)] = CrosstabConstants.getvGap(attributes);
      for (int row = CrosstabConstants.getRow(attributes) - 1; row >= 0; row--) {
        if (CrosstabConstants.isVerticalLayout(attributes)) {
          if (CrosstabConstants.getBoundValue(attributes) > 0
              && CrosstabConstants.getBoundValue(attributes) < CrosstabConstants.getSum(attributes)) {
            yOfCell[row] = yOfCell[row + 1] + 2 * CrosstabConstants.getvGap(attributes);
            for (int i = 0; i < CrosstabConstants.getBoundValue(attributes); i++) {
              yOfCell[row] += CrosstabConstants.getAggHeightList(attributes)[(row + 1) * CrosstabConstants.getBoundValue(attributes)
                  + i];
            }
          } else {
            yOfCell[row] = yOfCell[row + 1] + 2 * CrosstabConstants.getvGap(attributes);
            for (int i = 0; i < CrosstabConstants.getSum(attributes); i++) {
              yOfCell[row] += CrosstabConstants.getAggHeightList(attributes)[(row + 1) * CrosstabConstants.getSum(attributes) + i];
            }
          }
        } else {
          if (CrosstabConstants.getBoundValue(attributes) > 0
              && CrosstabConstants.getBoundValue(attributes) < CrosstabConstants.getSum(attributes)) {
            yOfCell[row] = yOfCell[row + 1] + 2 * CrosstabConstants.getvGap(attributes);
            for (int i = 0; i < getInt(CrosstabConstants.getSum(attributes), CrosstabConstants.getBoundValue(attributes)); i++) {
              yOfCell[row] += CrosstabConstants.getAggHeightList(attributes)[(row + 1)
                  * getInt(CrosstabConstants.getSum(attributes), CrosstabConstants.getBoundValue(attributes)) + i];
            }
          } else {
            yOfCell[row] = yOfCell[row + 1] + CrosstabConstants.getAggHeightList(attributes)[row + 1]
                + 2 * CrosstabConstants.getvGap(attributes);
          }
        }
      }
    }
  }

  /** Returns a / b rounded up. */
  private int getInt(int a, int b) {
    int count = 0;
    // Every caller passes the bound as b only after checking that it is positive, so this never
    // divides by zero. For a = 7 and b = 3 the quotient is 2, and the remainder 1 raises it to 3.
    int quotient = a / b;
    if ((a % b) != 0) {
      quotient++;
    }
    return quotient;
  }

  /**
   * Find the background color for the object.
   *
   * @param obj The JetRptObject
   * @return The background color for the object, or null if none applies
   */
  public Color getBackgroudColor(Object obj) {
    Color color = null;
    // Title fields never get a color. Any unmatched type, or any negative computed index, leaves
    // color null. Each other branch returns the get_bgColor of one CTHdFldInfo.
    if (obj instanceof JetRptCTHdDBTitleField) {
      return null;
    } else if (obj instanceof JetRptCTHdLabelField) {
      int depth = 0;

      // Labels read the row infos in a vertical layout and the column infos otherwise. With totals
      // on top or left, depth() counts from the end: 3 infos and label depth 0 give index 2.
      // Without them, depth 0 becomes -1 and yields no color.
      if (CrosstabConstants.isVerticalLayout(attributes)) {
        if ((CrosstabConstants.isRowTotalOnTop(attributes))) {
          depth = this.depth(((JetRptCTHdLabelField) obj).depth.get(), CrosstabConstants.getRowInfo(attributes));
        } else {
          depth = ((JetRptCTHdLabelField) obj).depth.get() - 1;
        }
        if (depth >= 0) {
          color = ((CTHdFldInfo) CrosstabConstants.getRowInfo(attributes).elementAt(depth)).get_bgColor();
        }
      } else {
        if ((CrosstabConstants.isColumnTotalOnLeft(attributes))) {
          depth = this.depth(((JetRptCTHdLabelField) obj).depth.get(), CrosstabConstants.getColumnInfo(attributes));
        } else {
          depth = ((JetRptCTHdLabelField) obj).depth.get() - 1;
        }
        if (depth >= 0) {
          color = ((CTHdFldInfo) CrosstabConstants.getColumnInfo(attributes).elementAt(depth)).get_bgColor();
        }
      }
    } else if (obj instanceof JetRptCTHdDBField) {
      // DB header fields index the info list by depth directly, without the reversal or the -1
      // shift used for labels. isXheader selects the column infos, otherwise the row infos.
      int index = ((JetRptCTHdDBField) obj).depth.get();
      if (((JetRptCTHdDBField) obj).isXheader.get()) {
        color = ((CTHdFldInfo) CrosstabConstants.getColumnInfo(attributes).elementAt(index)).get_bgColor();
      } else {
        color = ((CTHdFldInfo) CrosstabConstants.getRowInfo(attributes).elementAt(index)).get_bgColor();
      }
    } else if (obj instanceof JetRptCTHdTextField) {
      int index = ((JetRptCTHdTextField) obj).depth.get();
      // Depth 0 gets no color. Higher depths shift down by one, so depth 1 reads info 0.
      if (index == 0) {
        return color;
      }
      if (((JetRptCTHdTextField) obj).isXheader.get()) {
        color = ((CTHdFldInfo) CrosstabConstants.getColumnInfo(attributes).elementAt(index - 1)).get_bgColor();
      } else {
        color = ((CTHdFldInfo) CrosstabConstants.getRowInfo(attributes).elementAt(index - 1)).get_bgColor();
      }
    } else if (obj instanceof JetRptCTAggField) {
      // Aggregates take the column color from xdepth first. They fall back to the row color from
      // ydepth only when that lookup left null, either through a negative index or a null
      // get_bgColor.
      int depth = 0;
      if (CrosstabConstants.isColumnTotalOnLeft(attributes)) {
        depth = this.depth(((JetRptCTAggField) obj).xdepth.get(), CrosstabConstants.getColumnInfo(attributes));
      } else {
        depth = ((JetRptCTAggField) obj).xdepth.get() - 1;
      }
      if (depth >= 0) {
        color = ((CTHdFldInfo) CrosstabConstants.getColumnInfo(attributes).elementAt(depth)).get_bgColor();
      }
      if (color == null) {
        if (CrosstabConstants.isRowTotalOnTop(attributes)) {
          depth = this.depth(((JetRptCTAggField) obj).ydepth.get(), CrosstabConstants.getRowInfo(attributes));
        } else {
          depth = ((JetRptCTAggField) obj).ydepth.get() - 1;
        }
        if (depth >= 0) {
          color = ((CTHdFldInfo) CrosstabConstants.getRowInfo(attributes).elementAt(depth)).get_bgColor();
        }
      }
    }

    return color;
  }

  /**
   * Counts from the end of the list: for 4 entries, index 0 maps to 3 and index 3 maps to 0. An
   * index past the end gives a negative result, which every caller treats as no color. Anything
   * that is not a Vector must be an Object[], or the cast throws ClassCastException.
   */
  private int depth(int index, Object field) {
    int j = 0;
    if (field instanceof Vector) {
      j = ((Vector) field).size() - 1 - index;
    } else {
      j = ((Object[])field).length - 1 -index;
    }
    return j;
  }
}
