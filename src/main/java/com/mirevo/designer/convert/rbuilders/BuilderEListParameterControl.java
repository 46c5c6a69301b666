/*
 * Builds the designer component for a list parameter control. When the model is visible, it
 * creates an EMultiValue at the model's bounds after getCompBounds. It then builds a
 * BuilderEListParameterControlCell inside it and puts that cell's layer container on layer -100.
 * Finally it copies font and colours, sets the flow layout strategy and editing listener, and adds
 * the result to the parent layer container. The steps follow BuilderEMultiValue.build, but the
 * cell builder differs, so the cell carries an EText for the parameter.
 */
package com.mirevo.designer.convert.rbuilders;

import com.mirevo.designer.convert.IModelToECompManager;
import com.mirevo.designer.convert.tools.ConvertTools;
import com.mirevo.designer.events.EMultiValueContainerEditEvent;
import com.mirevo.designer.jec.IFlowLayoutStrategy;
import com.mirevo.designer.jec.ecomponents.ECompositeContainer;
import com.mirevo.designer.jec.ecomponents.ELayerContainer;
import com.mirevo.designer.jec.ecomponents.EMultiValue;

import java.awt.Container;
import java.awt.Rectangle;

import jet.report.JRObjectTemplate;

public class BuilderEListParameterControl extends BuilderEMultiValue {
    public BuilderEListParameterControl(Container parent, IModelToECompManager modelManager, JRObjectTemplate model) {
        super(parent, modelManager, model);
    }

    public void build() {
        if (isVisible()) {
            component = new EMultiValue(this);
            // The match is exact and case-sensitive. Only the value "block" sets the block flag;
            // any other display value clears it.
            if (model.display.getInspValue().equals("block")) {
                ((EMultiValue) component).setBlockFlag(true);
            } else {
                ((EMultiValue) component).setBlockFlag(false);
            }
            Rectangle bound = getCompBounds(
                    model.x.get(),
                    model.y.get(),
                    model.width.get(),
                    model.height.get()
            );
            component.setBounds(bound.x, bound.y, bound.width, bound.height);
            // The new EMultiValue is the cell builder's parent. build() must run before
            // getEComponent()[0] is read below for the layer container.
            BuilderEListParameterControlCell cell = new BuilderEListParameterControlCell(component, modelManager, model);
            cell.build();
            layerCBuilderVec.add(cell);
            // Font and colours go to the EMultiValue's render component, not to the cell.
            convertMultiValueProperties(model, ((EMultiValue) component).getRenderComponent());
            ((ECompositeContainer) component).addLayerContainer(((ELayerContainer) cell.getEComponent()[0]));
            ((ECompositeContainer) component).setLayer(((ELayerContainer) cell.getEComponent()[0]), -100);
            // The model's position value selects the flow layout strategy applied to the
            // container.
            ConvertTools.setFlowLayoutStrategy(((IFlowLayoutStrategy) component), model.position.intValue());
            ((ECompositeContainer) component).setEditingListener(new EMultiValueContainerEditEvent((ECompositeContainer) component));
            ((ELayerContainer) parent).addComponent(component);
        }
    }

}
