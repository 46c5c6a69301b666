/*
 * Builds the designer component for a map. When the model is visible, it creates an EMap at the
 * zoomed model bounds and builds a BuilderEMapCell inside it. A DefaultMapModelListener on that
 * cell, using the shared ICacheManager, generates the map elements, scaled from the map's actual
 * size to the shown size. The cell is then set on the container and recorded in layerCBuilderVec.
 * The IDataContainerPeer methods describe the map's data binding; entity and business-logic name
 * are always null.
 */
package com.mirevo.designer.convert.rbuilders;

import com.mirevo.designer.convert.IModelToECompManager;
import com.mirevo.designer.convert.tools.ConvertTools;
import com.mirevo.designer.events.EMapEditEvent;
import com.mirevo.designer.jec.IDataContainerPeer;
import com.mirevo.designer.jec.IFlowLayoutStrategy;
import com.mirevo.designer.jec.ecomponents.ELayerContainer;
import com.mirevo.designer.jec.ecomponents.EMap;
import com.mirevo.designer.jec.ecomponents.EMapCell;
import com.mirevo.designer.jec.ecomponents.ESubstantiveContainer;
import com.mirevo.designer.jec.ecomponents.ESubstantiveContainerCell;
import com.mirevo.designer.ui.dialogs.map.rebuildMap.DefaultMapModelListener;
import com.mirevo.designer.ui.dialogs.map.rebuildMap.ICacheManager;

import guitools.toolkit.Unit;

import java.awt.Rectangle;
import java.util.Vector;

import jet.report.JetRptDataContainer;
import jet.report.JetRptMap;

public class BuilderEMap extends AbstractBuilderECompositeContainer implements IDataContainerPeer {
    /**
     * Passed to the DefaultMapModelListener created in build().
     */
    private ICacheManager cacheManager;

    public BuilderEMap(ELayerContainer parent, IModelToECompManager modelManager, JetRptMap model, ICacheManager cacheManager) {
        super(parent, modelManager, model);
        this.cacheManager = cacheManager;
    }

    public void build() {
        if (!isVisible()) return;
        JetRptMap mapModel = (JetRptMap) model;
        component = new EMap(this);
        // getCompBounds converts the model's bound into the component's on-screen rectangle.
        Rectangle bound = getCompBounds(mapModel.getBound().x, mapModel.getBound().y, mapModel.getBound().width, mapModel.getBound().height);
        component.setBounds(bound);
        BuilderEMapCell cell = new BuilderEMapCell((ESubstantiveContainer) component, modelManager, mapModel);
        cell.build();
        DefaultMapModelListener modelListener = new DefaultMapModelListener((EMapCell) cell.getEComponent()[0], cacheManager);
        int actualWidth = 0;
        int actualHeight = 0;
        // The actual size is used only when both dimensions are non-zero. Otherwise the shown
        // bounds stand in, which gives a ratio of 1.
        if (mapModel.getActualWidth() != 0 && mapModel.getActualHeight() != 0) {
            actualWidth = Unit.convertUnitToPixel(mapModel.getActualWidth());
            actualHeight = Unit.convertUnitToPixel(mapModel.getActualHeight());
        } else {
            actualWidth = bound.width;
            actualHeight = bound.height;
        }
        // Ratio of shown size to actual size. For example, bounds 200x100 with an actual size
        // converting to 400x200 pixels gives {0.5, 0.5}. The double cast keeps the fraction from
        // truncating to 0.
        double[] ratio = {bound.width / (double) actualWidth, bound.height / (double) actualHeight};
        modelListener.generateMapElement(mapModel, false, ratio);
        ((EMap) component).setEditingListener(new EMapEditEvent((EMap) component));
        ((ESubstantiveContainer) component).setCell((ESubstantiveContainerCell) cell.getEComponent()[0]);
        layerCBuilderVec.add(cell);

        ConvertTools.setBackground(component, mapModel.backColor.get());
        ((EMapCell) cell.getEComponent()[0]).setImage(mapModel.getImage());
        ConvertTools.setFlowLayoutStrategy((IFlowLayoutStrategy) component, model.position.intValue());
        ((ELayerContainer) parent).addComponent(component);
    }

    /**
     * Holds the single cell builder added in build(), or stays empty if the map was not visible.
     */
    protected Vector getELayerContainerBuilder() {
        return layerCBuilderVec;
    }

    /**
     * Data-binding queries all read the JetRptMap model through getModel().
     */
    public String getDataSet() {
        return getBindDataSetInstName((JetRptMap) getModel());
    }

    /**
     * Maps have no data entity, so this is always null, as is getDataBLName.
     */
    public String getDataEntity() {
        return null;
    }

    public String getDataBLName() {
        return null;
    }

    public boolean isInheritData() {
        return isInheritData((JetRptMap) getModel());
    }

    public Object getDataSetModel() {
        return getDataSetModel((JetRptMap) getModel());
    }

    public JetRptDataContainer getDataContainer() {
        return (JetRptMap) getModel();
    }
}
