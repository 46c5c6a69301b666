/*
 * Runs the map wizard, builds a map object through the GMap logic from the info the wizard
 * returns, and places it in a report container. Both the mediator path and the drop path start the
 * wizard from a GMapInfo sized DEFAULT_GMAP_W by DEFAULT_GMAP_H and store the built map in
 * googleMap, which insert then places. Outside flow mode the mediator path hands the mediator a
 * rectangle sized from the map's width and height in pixels; in flow mode it calls insert directly
 * on a target container resolved before the wizard opened.
 */
package com.mirevo.designer.ui.transfers;

import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.internal.action.DesignerAPI;
import com.mirevo.designer.jec.IFlowContainer;
import com.mirevo.designer.jec.Mediator;
import com.mirevo.designer.jec.ecomponents.ELayerContainer;
import com.mirevo.designer.jec.markers.MSelect;
import com.mirevo.designer.ui.defwizard.IWizardType;
import com.mirevo.designer.ui.defwizard.IWizardTypeFactory;
import com.mirevo.designer.ui.defwizard.WizardTypeFactory;
import com.mirevo.designer.ui.dialogs.wizard.ReportWizardGoogleMap;
import com.mirevo.designer.util.JDesgResource;

import guitools.swing.dialog.ShowMessageDialog;
import guitools.toolkit.Unit;

import java.awt.Container;
import java.awt.Frame;
import java.awt.Rectangle;

import jet.controls.JetObject;
import jet.dataengine.api.expression.ConditionException;
import jet.report.gmap.JetRptGMap;
import jet.reportLogic.objectInfo.GMapInfo;
import jet.reportLogic.objectLogic.ObjectLogicFactory;
import jet.reportset.JetRptDataSet;

/**
 * Google map transfer using wizard type GOOGLE_MAP. It does not support the data-panel path,
 * which always returns false.
 */
public class TransferGoogleMap extends AbstractTransferCompositeComponent {
    
    /**
     * Map built by the latest confirmed wizard run in either path; insert reads it, so it must be
     * set first.
     */
    private JetRptGMap googleMap;

    /**
     * Sets the wizard level to 2 on the type obtained from the factory.
     */
    public TransferGoogleMap() {
        super();
        iWizardType = WizardTypeFactory.getInstance().getWizardType(IWizardTypeFactory.GOOGLE_MAP);
        iWizardType.setWizardLevel(2);
    }

    @Override
    public boolean insertByMediator(Container owner, Mediator mediator) {
        // The based model is set to the current report on every run.
        iWizardType.setBasedModel(DataInfo.getCurIReport());
        ELayerContainer containerForTarget;

        // The target container is resolved before the wizard opens: from the active editor in the
        // flow editor, otherwise from the first selected marker, which must be an MSelect.
        if (mediator.isInFlowEditor()) {
            containerForTarget = getContainerForComponent(mediator.getActiveEditor());
        } else {
            containerForTarget = getContainerForSelect((MSelect) mediator.getSelectedMarkers().get(0));
        }

        GMapInfo info = new GMapInfo(false, null);
        info.setWidth(DEFAULT_GMAP_W);
        info.setHeight(DEFAULT_GMAP_H);

        // The owner is cast to Frame, so this path needs a Frame owner; the wizard receives the
        // inherited mediator field.
        ReportWizardGoogleMap insertWizard = new ReportWizardGoogleMap((Frame) owner, iWizardType, null, null, info, this.mediator);
        insertWizard.show();
        if (insertWizard.isClickOk()) {
            try {
                googleMap = ObjectLogicFactory.getGMapLogic().createGMap(insertWizard.getGoogleMapInfo());
            } catch (ConditionException e) {
                e.printStackTrace();
            }

            boolean isInsertToFlow = isInsertToFlow(mediator);
            if(!isInsertToFlow) {
                Rectangle[] rects = new Rectangle[1];
                // The rectangle uses the map's stored width and height, converted from units to
                // pixels.
                int gridWidth = Unit.convertUnitToPixel(googleMap.getWidth().getInt());
                int gridHeight = Unit.convertUnitToPixel(googleMap.getHeight().getInt());
                rects[0] = new Rectangle(0, 0, gridWidth, gridHeight);
                
                mediator.insertObjects(rects, this);
            } else {
                insert(containerForTarget, 0, 0);
            }
        }
        return false;
    }

    @Override
    public boolean insert(ELayerContainer container, int x, int y) {
        
        if (!canInsertInto(container)) {
            ShowMessageDialog.showMessageDialog(getDialogParent(container), JDesgResource.getMessage("Component_Container_Limitation"
                    , new Object[]{getInValidInsertObjectName()
                            , ((JetObject) container.getModelPeer().getModel()).getInstancePrefix()}));
            return false;
        }

        JetObject parentIR = (JetObject) container.getModelPeer().getModel();
        // Flow containers ignore x and y; other containers receive the map at x,y with band type
        // -1 through insertGoogleMap.
        if (container instanceof IFlowContainer) {
            insertObjectToFlow(container, container.getLayer().getEditor(), googleMap);
        } else {
            DesignerAPI.insertGoogleMap(parentIR, googleMap, x, y, -1);
        }
        
        return true;
    }

    @Override
    protected boolean insertWithDataPanel(Container ownerDialog, Mediator mediator,
                                           JetRptDataSet insertdDataSet, Object relatedElement,
                                           IWizardType iType) throws ConditionException {
        return false;
    }

    @Override
    public void insertObjectByDrop(Container ownerDialog, ELayerContainer container, int x, int y) {
        iWizardType.setBasedModel(DataInfo.getCurIReport());
        GMapInfo info = new GMapInfo(false, null);
        info.setWidth(DEFAULT_GMAP_W);
        info.setHeight(DEFAULT_GMAP_H);

        ReportWizardGoogleMap insertWizard = new ReportWizardGoogleMap(ownerDialog, iWizardType, null, null, info, mediator);
        insertWizard.show();
        if (insertWizard.isClickOk()) {
            try {
                googleMap = ObjectLogicFactory.getGMapLogic().createGMap(insertWizard.getGoogleMapInfo());
            } catch (ConditionException e) {
                e.printStackTrace();
            }
            
            if (!canInsertInto(container)) {
                ShowMessageDialog.showMessageDialog(getDialogParent(container), JDesgResource.getMessage("Component_Container_Limitation"
                        , new Object[]{getInValidInsertObjectName()
                                , ((JetObject) container.getModelPeer().getModel()).getInstancePrefix()}));
                return;
            }
            
            if (container != null) {
                if (container instanceof IFlowContainer) {
                    insertObjectToFlow(container, container.getLayer().getEditor(), googleMap);
                } else {
                    DesignerAPI.insertOtherObject((JetObject) container.getModelPeer().getModel(), googleMap, -1, x, y);
                }
            }
        }
    }

    @Override
    protected String getInValidInsertObjectName() {
        return JDesgResource.getMessage("GoogleMap");
    }
}
