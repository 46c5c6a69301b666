/*
 * Builds a multi-value container's designer component and its single cell layer, and reports its
 * data binding through IDataContainerPeer. build() creates the EMultiValue and builds a
 * BuilderEMultiValueCell as its layer at -100. It then copies font and colours to the render
 * component, sets the flow strategy and editing listener, and adds the container to the parent.
 * Subclasses such as BuilderEListParameterControl reuse convertMultiValueProperties. The
 * data-binding getters return null or false when the model is not a JetRptDataContainer.
 */
package com.mirevo.designer.convert.rbuilders;

import com.mirevo.designer.convert.IModelToECompManager;
import com.mirevo.designer.convert.tools.ConvertTools;
import com.mirevo.designer.events.EMultiValueContainerEditEvent;
import com.mirevo.designer.jec.IDataContainerPeer;
import com.mirevo.designer.jec.IFlowLayoutStrategy;
import com.mirevo.designer.jec.ecomponents.EComponentPainter;
import com.mirevo.designer.jec.ecomponents.ECompositeContainer;
import com.mirevo.designer.jec.ecomponents.ELayerContainer;
import com.mirevo.designer.jec.ecomponents.EMultiValue;
import com.mirevo.designer.jec.markers.MSelect;

import java.awt.Container;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JLayeredPane;

import jet.report.JRObjectTemplate;
import jet.report.JetRptDataContainer;
import jet.report.JetRptField;
import jet.report.JetRptMultiValueContainer;
import jet.util.FontSets;

public class BuilderEMultiValue extends AbstractBuilderECompositeContainer
        implements IDataContainerPeer {
    public BuilderEMultiValue(Container parent, IModelToECompManager modelManager,
                              JRObjectTemplate model) {
        super(parent, modelManager, model);
    }

    public void build() {
        if (!isVisible()) return;
        component = new EMultiValue(this);
        // Only the exact value "block" sets the block flag.
        if (model.display.getInspValue().equals("block"))
            ((EMultiValue) component).setBlockFlag(true);
        else
            ((EMultiValue) component).setBlockFlag(false);
        // Position and size pass through getCompBounds before being set on the component.
        Rectangle bound = getCompBounds(model.x.get(), model.y
                .get(), model.width.get(), model.height.get());
        component.setBounds(bound.x, bound.y, bound.width, bound.height);
        // The cell builder gets the new EMultiValue as its parent. Its build() adds the cell to it
        // and registers it with setCell.
        BuilderEMultiValueCell cell = new BuilderEMultiValueCell(component,
                modelManager, model);
        cell.build();
        // Recorded so that getELayerContainerBuilder returns this cell builder.
        layerCBuilderVec.add(cell);
        convertMultiValueProperties(model, ((EMultiValue) component)
                .getRenderComponent());
        ((EMultiValue) component).addLayerContainer((ELayerContainer) cell
                .getEComponent()[0]);
        ((EMultiValue) component).setLayer((ELayerContainer) cell
                .getEComponent()[0], -100);
        ConvertTools.setFlowLayoutStrategy((IFlowLayoutStrategy) component, model.position.intValue());
        ((ECompositeContainer) component)
                .setEditingListener(new EMultiValueContainerEditEvent(
                        (ECompositeContainer) component));
        ((ELayerContainer) parent).addComponent(component);
    }

    protected Vector getELayerContainerBuilder() {
        return this.layerCBuilderVec;
    }

    /**
     * The parent must be a JLayeredPane. The selected component is moved to the parent's own
     * layer, and its marker goes 20 above it in cpcont. For example, parent layer 100 gives the
     * component 100 and the marker 120.
     */
    protected void setComponentLayered(MSelect select) {
        int l = JLayeredPane.getLayer((JComponent) parent);
        ((JLayeredPane) parent).setLayer(select.getComponent(), l);
        cpcont.setLayer(select, l + 20);
    }

    /**
     * Models that are not data containers report no dataset.
     */
    public String getDataSet() {
        if (model instanceof JetRptDataContainer)
            return getBindDataSetInstName((JetRptMultiValueContainer) getModel());
        else
            return null;
    }

    public String getDataEntity() {
        return null;
    }

    public String getDataBLName() {
        return null;
    }

    /**
     * Models that are not data containers never inherit data.
     */
    public boolean isInheritData() {
        if (model instanceof JetRptDataContainer)
            return isInheritData((JetRptMultiValueContainer) getModel());
        else
            return false;
    }

    public Object getDataSetModel() {
        if (model instanceof JetRptDataContainer)
            return getDataSetModel((JetRptMultiValueContainer) getModel());
        else return null;
    }

    public JetRptDataContainer getDataContainer() {
        if (model instanceof JetRptDataContainer)
            return (JetRptMultiValueContainer) getModel();
        else return null;
    }

    /**
     * Copies font, foreground and background onto the render component. It handles only
     * JetRptMultiValueContainer and JetRptField models and leaves any other model's painter
     * unchanged.
     */
    protected void convertMultiValueProperties(JRObjectTemplate model, EComponentPainter renderComponent) {
        if (model instanceof JetRptMultiValueContainer) {
            JetRptMultiValueContainer multiValueContainer = (JetRptMultiValueContainer) model;
            // The style starts at Font.PLAIN (0). Bold adds 1 (Font.BOLD) and italic adds 2
            // (Font.ITALIC), so both give 3, BOLD|ITALIC.
            int style = Font.PLAIN;
            if (multiValueContainer.bold.get())
                style++;
            if (multiValueContainer.italic.get())
                style += 2;
            renderComponent
                    .setFont(FontSets.getFont(
                            multiValueContainer.fontName.get(), style,
                            multiValueContainer.fontSize.get()));
            // A null background falls back to SystemColor.white instead of leaving the painter's
            // background as it was.
            if (multiValueContainer.backColor.get() == null)
                renderComponent.setBackground(SystemColor.white);
            else
                renderComponent
                        .setBackground(multiValueContainer.backColor.get());
            renderComponent.setForeground(multiValueContainer.fontColor.get());
        } else if (model instanceof JetRptField) {
            JetRptField fMV = (JetRptField) model;
            int style = Font.PLAIN;
            if (fMV.bold.get())
                style++;
            if (fMV.italic.get())
                style += 2;
            renderComponent.setFont(FontSets.getFont(fMV.fontName.get(),
                    style, fMV.fontSize.get()));
            renderComponent.setForeground(fMV.fontColor.get());
            if (fMV.backColor.get() == null)
                renderComponent.setBackground(SystemColor.white);
            else
                renderComponent.setBackground(fMV.backColor.get());
        }
    }

}
