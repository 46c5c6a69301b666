/*
 * Builds the title cell for one header depth of a crosstab, on either the column (X) header or the
 * row header side. computeTitleBounds picks the title's size and position from the layout
 * direction, the header side and the outside-title setting. computeOffset places the title after
 * all shallower depths. setOther then puts a grid box behind the render, grown by the pixel gaps,
 * and colours it with the controller's background colour for this field.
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

import java.awt.Rectangle;

import jet.report.JetRptCTHdDBTitleField;

public class BuilderDBTitle extends AbstractECrosstabCell {

  /**
   * This shadows the inherited field with the title type, so code in this class sees the depth and
   * header-side members.
   */
  protected JetRptCTHdDBTitleField field;

  public BuilderDBTitle(ECrosstab eCrosstab, IModelToECompManager manager,
      JetRptCTHdDBTitleField field) {
    super(eCrosstab, manager, field);
    this.field = field;
  }

  @Override
  public BuilderEComponent getEBuilder() {
    return ERenderFactory.getTextFieldRenderBuilder(eCrosstab.getPart(4), modelManager,
        this.field);
  }

  @Override
  public void setOther(Rectangle rec) {
    ECrosstabGridBox box = new ECrosstabGridBox(this.builder);

    // The box extends one horizontal gap left and right and one vertical gap above and below the
    // title's pixel bounds.
    box.setBounds(rec.x - CrosstabConstants.gethGapPix(this.map),
        rec.y - CrosstabConstants.getvGapPix(this.map),
        rec.width + 2 * CrosstabConstants.gethGapPix(this.map),
        rec.height + 2 * CrosstabConstants.getvGapPix(this.map));

    eCrosstab.addGridBox(box);
    ConvertTools.setBackground(box, this.controller.getBackgroudColor(this.field));

  }

  @Override
  public void build() {
    builderECrosstabCell(getBounds(), new SenceBlockState(0));
  }

  @Override
  public Rectangle getBounds() {
    return getPixelRectangle(computeTitleBounds(this.field));

  }

  /**
   * Entries 2, 3 and 4 of getPartBounds set the title's span along the header or its shift when
   * the title is outside. The span along the depth axis comes from getColHeights or getRowWidths
   * at the field's depth. Spans are shortened by a gap on each side.
   */
  private Rectangle computeTitleBounds(JetRptCTHdDBTitleField field) {

    int width = 0, height = 0, offset = 0, x = 0, y = 0;

    if (CrosstabConstants.isVerticalLayout(this.map)) {
      if (field.isXheader.get()) {
        x = CrosstabConstants.gethGap(this.map);
        if (!CrosstabConstants.isOutsideTitle(this.map)) {
          x += CrosstabConstants.getPartBounds(this.map)[2];
        }
        width = CrosstabConstants.getPartBounds(this.map)[4]
            - 2 * CrosstabConstants.gethGap(this.map);

        height = CrosstabConstants.getColHeights(this.map)[field.depth.get()];
        offset = computeOffset(false);
        y = offset;
      } else {
        y = CrosstabConstants.getvGap(this.map);
        offset = computeOffset(true);
        if (CrosstabConstants.isOutsideTitle(this.map)) {
          x = offset + CrosstabConstants.getPartBounds(this.map)[4];
        } else {
          x = offset;
        }

        height = CrosstabConstants.getPartBounds(this.map)[3]
            - 2 * CrosstabConstants.getvGap(this.map);
        width = CrosstabConstants.getRowWidths(this.map)[field.depth.get()];
      }
    } else {

      if (field.isXheader.get()) {

        width = CrosstabConstants.getPartBounds(this.map)[2]
            - 2 * CrosstabConstants.gethGap(this.map);
        height = CrosstabConstants.getColHeights(this.map)[field.depth.get()];

        x = CrosstabConstants.gethGap(this.map);
        offset = computeOffset(false);
        y = offset;
        if (CrosstabConstants.isOutsideTitle(this.map)) {
          y += CrosstabConstants.getPartBounds(this.map)[4];
        }

      } else {

        height = CrosstabConstants.getPartBounds(this.map)[4]
            - 2 * CrosstabConstants.getvGap(this.map);
        width = CrosstabConstants.getRowWidths(this.map)[field.depth.get()];

        y = CrosstabConstants.getvGap(this.map);
        // For row titles in horizontal layout, x is the depth offset either way. Only when the
        // title is not outside does y move down by part bound 3.
        offset = computeOffset(true);
        if (CrosstabConstants.isOutsideTitle(this.map)) {
          x = offset;
        } else {
          y = CrosstabConstants.getvGap(this.map) + CrosstabConstants.getPartBounds(this.map)[3];
          x = offset;
        }
      }
    }

    Rectangle rec = new Rectangle(x, y, width, height);

    return rec;
  }

  /**
   * Passing true sums row widths across the x axis, and false sums column heights across the y
   * axis. Each depth before this one adds its size plus two gaps, and one more gap is added at the
   * end. Example: depth 2, row widths 800 and 600, hGap 10: (800+20)+(600+20)+10 = 1450.
   */
  private int computeOffset(boolean b) {

    int off = 0, depth = field.depth.get();

    for (int i = 0; i < depth; i++) {
      if (b) {
        off += CrosstabConstants.getRowWidths(this.map)[i]
            + 2 * CrosstabConstants.gethGap(this.map);
      } else {
        off += CrosstabConstants.getColHeights(this.map)[i]
            + 2 * CrosstabConstants.getvGap(this.map);
      }
    }

    if (b) {
      off += CrosstabConstants.gethGap(this.map);
    } else {
      off += CrosstabConstants.getvGap(this.map);
    }

    return off;

  }

}
