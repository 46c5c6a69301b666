/*
 * Builds the designer's map component from a JetRptGMap model. build creates an EMap at the
 * model's bounds and fills it with one cell made by BuilderEGoogleMapCell. It then attaches an
 * edit listener, the background and the flow-layout strategy, and adds the map to the parent layer
 * container. The cell builder is kept in layerCBuilderVec, which getELayerContainerBuilder
 * returns. The data-binding queries are answered from the same model, and entity and
 * business-logic names are always null.
 */
package com.mirevo.designer.convert.rbuilders;

import com.mirevo.designer.convert.IModelToECompManager;
import com.mirevo.designer.convert.tools.ConvertTools;
import com.mirevo.designer.events.EGoogleMapEditEvent;
import com.mirevo.designer.jec.IDataContainerPeer;
import com.mirevo.designer.jec.IFlowLayoutStrategy;
import com.mirevo.designer.jec.ecomponents.ELayerContainer;
import com.mirevo.designer.jec.ecomponents.EMap;
import com.mirevo.designer.jec.ecomponents.ESubstantiveContainer;
import com.mirevo.designer.jec.ecomponents.ESubstantiveContainerCell;
import com.mirevo.designer.ui.dialogs.map.rebuildMap.ICacheManager;

import guitools.toolkit.Unit;

import java.awt.Rectangle;
import java.util.Vector;

import jet.report.JetRptDataContainer;
import jet.report.gmap.JetRptGMap;

public class BuilderEGoogleMap extends AbstractBuilderECompositeContainer implements IDataContainerPeer {
    private ICacheManager cacheManager;

    public BuilderEGoogleMap(ELayerContainer parent,
                             IModelToECompManager manager, JetRptGMap map, ICacheManager cacheManager) {
        super(parent, manager, map);
        this.cacheManager = cacheManager;
    }

    public void build() {
        // An invisible model yields no component, so nothing is created or added to the parent.
        if (!isVisible()) {
            return;
        }
        JetRptGMap map = (JetRptGMap) model;

        component = new EMap(this);
        Rectangle compBounds = getCompBounds(map.getBound().x, map.getBound().y, map.getBound().width, map
                .getBound().height);
        component.setBounds(compBounds);

        // The map's bounds must be set before the cell is built, because the cell sizes itself
        // from its parent's width and height.
        BuilderEGoogleMapCell cell = new BuilderEGoogleMapCell(((ESubstantiveContainer) component),
                modelManager, map);
        cell.build();
        
        int width = 0;
        int height = 0;
        
        if (map.getWidth().intValue() == 0 || map.getHeight().intValue() == 0) {
        	width = compBounds.width;
        	height = compBounds.height;
        } else {
            width = Unit.convertUnitToPixel(map.getWidth().intValue());
            height = Unit.convertUnitToPixel(map.getHeight().intValue());
        }
        ((EMap) component).setEditingListener(new EGoogleMapEditEvent((EMap) component));

        ((ESubstantiveContainer) component).setCell((ESubstantiveContainerCell) cell.getEComponent()[0]);
        // Registering the cell builder here is what makes it reachable through
        // getELayerContainerBuilder.
        layerCBuilderVec.add(cell);

        ConvertTools.setBackground(component, map.backColor.get());
        // The cast requires EMap to implement IFlowLayoutStrategy, and the strategy is chosen by
        // the model's position value.
        ConvertTools.setFlowLayoutStrategy((IFlowLayoutStrategy) component, model.position.intValue());
        ((ELayerContainer) parent).addComponent(component);
    }

    protected Vector getELayerContainerBuilder() {
        return this.layerCBuilderVec;
    }

    public String getDataSet() {
        return getBindDataSetInstName((JetRptGMap)getModel());
    }

    public String getDataEntity() {
        return null;
    }

    public String getDataBLName() {
        return null;
    }

    public boolean isInheritData() {
        return isInheritData((JetRptGMap)getModel());
    }

    public Object getDataSetModel() {
        return getDataSetModel((JetRptGMap)getModel());
    }

    /**
     * The map model itself serves as the data container, so the cast fails if the model is not a
     * JetRptGMap.
     */
    public JetRptDataContainer getDataContainer() {
        return  (JetRptGMap)getModel();
    }
}
