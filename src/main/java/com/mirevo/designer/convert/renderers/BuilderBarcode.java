/*
 * Builds a data-bound barcode component from a JetRptBarcode model and also acts as that
 * component's DataPeer, supplying the column, data set and BL column names it binds to. build
 * works only for a visible model. It creates an EDataBarcode with this builder as its peer and
 * applies zoomed bounds, font, flow layout and borders. It then copies the barcode settings and
 * adds the component to the parent container. Each getter reads the model at call time, so it
 * reflects the model's current values.
 */
package com.mirevo.designer.convert.renderers;

import com.mirevo.designer.convert.IModelToECompManager;
import com.mirevo.designer.convert.rbuilders.AbstractBuilderOtherECompnent;
import com.mirevo.designer.convert.tools.ConvertTools;
import com.mirevo.designer.convert.tools.DesignerWrapAPI;
import com.mirevo.designer.jec.DataPeer;
import com.mirevo.designer.jec.IFlowLayoutStrategy;
import com.mirevo.designer.jec.ecomponents.EBarcode;
import com.mirevo.designer.jec.ecomponents.EComponentPainter;
import com.mirevo.designer.jec.ecomponents.EDataBarcode;
import com.mirevo.designer.jec.ecomponents.ELayerContainer;

import java.awt.Rectangle;

import jet.report.JetRptBarcode;

public class BuilderBarcode extends AbstractBuilderOtherECompnent implements DataPeer {
    /**
     * Constructor
     *
     * @param parent              ELayerContainer
     * @param modelToECompManager IModelToECompManager
     * @param rptBarcode          JetRptBarcode
     */
    public BuilderBarcode(ELayerContainer parent, IModelToECompManager modelToECompManager, JetRptBarcode rptBarcode) {
        super(parent, modelToECompManager, rptBarcode);
    }

    /**
     * build EBarcode/EDataBarcode EnhanceComponent
     */
    public void build() {
        boolean isvisible = isVisible();

        if (isvisible) {

            // Shadows the inherited Container field with its layer-container type so addComponent
            // can be called at the end.
            ELayerContainer parent = (ELayerContainer) this.parent;

            JetRptBarcode from = (JetRptBarcode) this.model;

            // Passing this as the second argument makes the builder the component's data peer,
            // which answers the getData calls below.
            component = new EDataBarcode(parent, this);
            // zoom the bounds through getCompBounds
           Rectangle result = getCompBounds(from.x.get(), from.y.get(),
				from.width.get(), from.height.get());
            ((EDataBarcode) component).setBounds(result.x, result.y,
                    result.width, result.height);
            component.setVisible(isvisible);
            // The font scales by the smaller zoom rate, as in the text-field builders.
            ConvertTools.setFont(from, (EComponentPainter) component, Math.min(
                    xzoomRate, yzoomRate));

            ConvertTools.setFlowLayoutStrategy(
                    (IFlowLayoutStrategy) component, from.position.intValue());
            ConvertTools.setFloatType((IFlowLayoutStrategy) component,
                    from.Float.intValue());

            ((EComponentPainter) component).setBorders(from.top.intValue(),
                    from.left.intValue(), from.bottom.intValue(),
                    from.right.intValue());

            if (component instanceof EBarcode) {
                // Copies each barcode setting from the model; the short casts narrow the
                // narrow-bar width, quiet zone and bar height values.
                EBarcode barcode = (EBarcode) component;
                barcode.setBarOrientation(from.orientation.get());
                barcode.setBar128Type(from.bar128.intValue());
                barcode.setBarCheckEnable(from.checkenable.get());
                barcode.setBarNarrowWidth((short) from.narrowwidth.get());
                barcode.setBarMessage(from.message.get());
                barcode.setBarQuietZone((short) from.quietzone.get());
                barcode.setBarRatio(from.ratio.get());
                barcode.setBarScaleMode(from.scalemode.intValue());
                barcode.setBarSupplement(from.supplement.get());
                barcode.setBarSymbology(from.symbology.intValue());
                barcode.setBarHeight((short) from.barheight.get());
                barcode.setBarHRDisplay(from.hrdisplay.get());
            } else {
                ((EComponentPainter) component).setText(from.message.get());
            }
            // The component is added only after all of its properties are set.
            parent.addComponent(component);
        }

    }

    /**
     * Returns the bound column name, or null when the model is not a JetRptBarcode.
     */
    public String getDataEntity() {
        if (model instanceof JetRptBarcode)
            return ((JetRptBarcode) model).columnName.get();
        else
            return null;
    }

    /**
     * The data set name comes from DesignerWrapAPI, looked up by the model object.
     */
    public String getDataSet() {
        return DesignerWrapAPI.getRptDataSetNameByRptObject(model);
    }

    /**
     * Works like getDataEntity but returns the BL column name.
     */
    public String getDataBLName() {
        if (model instanceof JetRptBarcode)
            return ((JetRptBarcode) model).blColumnName.get();
        else
            return null;
    }
}
