/*
 * Builds the on-screen component for one crosstab cell and places it inside the crosstab. The
 * constructor reads the crosstab settings map, controller, drop listener and layer-builder vector
 * from the crosstab's model peer. A subclass's build() computes bounds in report units and
 * converts them to pixels with getPixelRectangle. It then calls builderECrosstabCell, which asks
 * the subclass for a component builder through getEBuilder, runs it, positions and marks the
 * result, calls the setOther hook and records the builder in the layer vector. getBoxPoint and
 * getInt are shared layout helpers for subclasses.
 */
package com.mirevo.designer.convert.rbuilders.crosstab;

import com.mirevo.designer.convert.IModelToECompManager;
import com.mirevo.designer.convert.rbuilders.AbstactBuilderECrosstabField;
import com.mirevo.designer.convert.rbuilders.BuilderEComponent;
import com.mirevo.designer.convert.rbuilders.BuilderECrosstab;
import com.mirevo.designer.convert.tools.CrossTabController;
import com.mirevo.designer.events.ECrosstabDropTargetListener;
import com.mirevo.designer.jec.ModelPeer;
import com.mirevo.designer.jec.ecomponents.ECrosstab;
import com.mirevo.designer.jec.markers.SelectState;
import com.mirevo.designer.jec.markers.SenceBlockState;
import com.mirevo.designer.reportinfo.constants.CrosstabConstants;
import com.mirevo.util.JWLog;

import guitools.toolkit.Unit;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.Map;
import java.util.Vector;

import javax.swing.JComponent;

import jet.report.JetRptField;

public abstract class AbstractECrosstabCell extends AbstactBuilderECrosstabField
    implements IBuilderECrosstabCell {

  protected JetRptField field;

  protected CrossTabController controller;

  protected Vector layerCBuilderVec;

  protected ECrosstab eCrosstab;

  protected JComponent render;

  protected BuilderEComponent builder;

  protected ECrosstabDropTargetListener listener;

  protected Map map;

  public AbstractECrosstabCell(ECrosstab eCrosstab, IModelToECompManager manager,
      JetRptField field) {
    super(eCrosstab, manager, field);

    this.eCrosstab = eCrosstab;

    this.field = field;

    // Any exception from the model peer is only logged, at level 2 when enabled. In that case map,
    // controller, listener and layerCBuilderVec stay null and later layout calls fail on them.
    try {

      initFromModelPeer();

    } catch (Exception ex) {

      if (JWLog.isError(2)) {
        JWLog.error(2, ex);
      }

    }
  }

  /**
   * Reads the crosstab settings, controller, listener and layer builders from the model peer.
   */
  private void initFromModelPeer() throws Exception {
    ModelPeer modelPeer = eCrosstab.getModelPeer();
    // The assert runs only when assertions are enabled. Otherwise a peer of another type fails at
    // the cast, and the constructor catches and logs that.
    assert (modelPeer instanceof BuilderECrosstab);
    BuilderECrosstab builderCross = (BuilderECrosstab) modelPeer;
    this.map = builderCross.getCrosstabSet().getAttributes();
    this.controller = builderCross.getCrossTabController();

    listener = builderCross.getCrosstabListener();

    this.layerCBuilderVec = builderCross.getELayerContainerBuilder();
  }

  public abstract BuilderEComponent getEBuilder();

  /**
   * Subclasses call this from build() with pixel bounds already computed. setOther runs after the
   * render exists so a subclass can use this.builder and this.render, and it runs even when the
   * render is null.
   */
  protected void builderECrosstabCell(Rectangle bounds, SenceBlockState state) {

    builder = getEBuilder();

    builder.build();

    // Only the first component the builder produced becomes the cell's render.
    render = (JComponent) builder.getEComponent()[0];

    if (render != null) {
      render.setBounds(bounds);
      if (render instanceof SelectState) {
        ((SelectState) render).setSenceBlockState(state);
        // The mark is shown only when the field both supports conditional formatting and has a
        // conditional format.
        boolean showMark = field.canDoConditionalFormatting() && field.hasConditionalFormat();
        ((SelectState) render).setShowMark(showMark);
      }
    }

    setOther(bounds);

    layerCBuilderVec.add(builder);
  }


  public abstract void setOther(Rectangle bounds);

  protected Rectangle getPixelRectangle(Rectangle re) {
    return new Rectangle(Unit.convertUnitToPixel(re.x), Unit.convertUnitToPixel(re.y),
        Unit.convertUnitToPixel(re.width), Unit.convertUnitToPixel(re.height));
  }

  protected Rectangle[] getPixelRectangle(Rectangle[] res) {
    Rectangle[] pixels = new Rectangle[res.length];
    for (int i = 0; i < res.length; i++) {
      pixels[i] = getPixelRectangle(res[i]);
    }
    return pixels;
  }

  public abstract Object getBounds();

  /**
   * Gives the offset of an aggregate's box when aggregations repeat, and (0,0) otherwise. Entries
   * in the size list are grouped by getSum, and entries whose position in the group is below index
   * are summed, each with a gap on both sides. A zero size counts as 4800 wide or 1037 high.
   * Example, horizontal: widths [1000,0,2000,500], sum 2, hGap 10, index 1. Entries 0 and 2
   * qualify, so x = (1000+20)+(2000+20) = 3040.
   */
  protected Point getBoxPoint(int index) {

    int x = 0, y = 0;

    if (CrosstabConstants.isRepeatAggragation(this.map)) {

      if (!CrosstabConstants.isVerticalLayout(this.map)) {

        for (int i = 0; i < CrosstabConstants.getAggWidthList(this.map).length; i++) {
          if (i % CrosstabConstants.getSum(this.map) < index) {
            x += ((CrosstabConstants.getAggWidthList(this.map)[i] == 0) ? 4800
                : CrosstabConstants.getAggWidthList(this.map)[i])
                + 2 * CrosstabConstants.gethGap(this.map);
          }
        }
      }

      else {

        for (int i = 0; i < CrosstabConstants.getAggHeightList(this.map).length; i++) {
          if (i % CrosstabConstants.getSum(this.map) < index) {

            y += ((CrosstabConstants.getAggHeightList(this.map)[i] == 0) ? 1037
                : CrosstabConstants.getAggHeightList(this.map)[i]) + 2
                * CrosstabConstants.getvGap(this.map);
          }
        }

      }

    }
    return new Point(x, y);
  }

  /**
   * Ceiling division of s by c; c must not be zero or the division throws. Example: getInt(5,2)
   * gives 2 remainder 1, so the result is 3.
   */
  protected int getInt(int s, int c) {

    int temp = 0;

    temp = s / c;
    if (s % c != 0) {
      temp++;
    }

    return temp;

  }

}
