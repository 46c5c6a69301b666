/*
 * Inserts a filter control built from the settings of InsertFilterControlDialog, started either
 * from the mediator or from a drag-and-drop. The mediator path keeps the control in the
 * filterControl field; outside flow mode it hands the mediator a rectangle of 12000 by 12000 units
 * converted to pixels, and insert places the stored control into a given container. In flow mode
 * both the mediator path and insert put the control at the target container's caret point. The
 * drop path builds its own local control, places it at the drop location and runs no container
 * check.
 */
package com.mirevo.designer.ui.transfers;

import com.mirevo.designer.internal.action.CreateObjectFactory;
import com.mirevo.designer.internal.action.DesignerAPI;
import com.mirevo.designer.jec.IFlowContainer;
import com.mirevo.designer.jec.Mediator;
import com.mirevo.designer.jec.ecomponents.ELayerContainer;
import com.mirevo.designer.ui.dialogs.wizard.InsertFilterControlDialog;
import com.mirevo.designer.util.JDesgResource;

import guitools.swing.dialog.ShowMessageDialog;
import guitools.toolkit.Unit;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDropEvent;

import jet.controls.JetObject;
import jet.report.JetRptObject;

public class TransferFilterControl extends AbstractTransferObject {
    
    /**
     * Set by the mediator path when the dialog is confirmed and read by insert; the drop path does
     * not touch it.
     */
    private JetRptObject filterControl;
    
    @Override
    boolean insertAfterValidate(Container owner, Mediator mediator) {
        InsertFilterControlDialog insertFilterControlDialog = new InsertFilterControlDialog(owner);
        
        // When isOK is false nothing is created and false is returned.
        if(insertFilterControlDialog.isOK()) {
            filterControl = CreateObjectFactory.createFilterControl(insertFilterControlDialog.getInfo());
            
            if(!isInsertToFlow(mediator)) {
                Rectangle[] rects = new Rectangle[1];
                rects[0] = new Rectangle(0, 0, Unit.convertUnitToPixel(12000), Unit.convertUnitToPixel(12000));
                mediator.insertObjects(rects, this);
            } else {
                ELayerContainer directInsertContainer = getDirectInsertContainer(mediator);

                if (directInsertContainer == null) {
                    return false;
                }
                // The flow parent is looked up before the check because its instance prefix names
                // the refusing container in the message.
                JetObject parentIR = getFlowParent(directInsertContainer);
                if (!canInsertInto(directInsertContainer)) {
                    ShowMessageDialog.showMessageDialog(getDialogParent(directInsertContainer), JDesgResource.getMessage("Component_Container_Limitation", new Object[]{JDesgResource.getMessage("FilterControl"), parentIR.getInstancePrefix()}));
                    return false;
                }
                // Flow insertion ignores any position and uses the caret point of the target
                // container.
                Point p = getCaretXY(directInsertContainer);
                insertObjectToFlow(directInsertContainer, filterControl, p.x, p.y);
            }
            return true;
        }
        return false;
    }

    @Override
    void insertAfterValidate(DropTargetDropEvent dtde, ELayerContainer eel) {
        // The dialog owner is derived from the component of the drop target that raised the event.
        Component component = ((DropTarget) dtde.getSource()).getComponent();
        Container parent = getDialogParent(component);
        InsertFilterControlDialog insertFilterControlDialog = new InsertFilterControlDialog(parent);
        
        if(insertFilterControlDialog.isOK()) {
            JetRptObject filterControl = CreateObjectFactory.createFilterControl(insertFilterControlDialog.getInfo());
            
            // For non-flow containers the control goes under the flow parent of eel, not eel
            // itself, at the drop location with band type -1.
            int bandType = -1;
            int x = dtde.getLocation().x;
            int y = dtde.getLocation().y;
            JetObject parentIR = getFlowParent(eel); 

            if (eel instanceof IFlowContainer) {
                insertObjectToFlow(eel, filterControl, x, y);
            } else {
                DesignerAPI.insertOtherObject(parentIR, filterControl, bandType, x, y);
            }
        }
    }

    @Override
    public boolean insert(ELayerContainer container, int x, int y) {
        JetObject parentIR = getFlowParent(container);
        if (!canInsertInto(container)) {
            ShowMessageDialog.showMessageDialog(getDialogParent(container), JDesgResource.getMessage("Component_Container_Limitation", new Object[]{getInValidInsertObjectName(), parentIR.getInstancePrefix()}));
            return false;
        }

        if (container instanceof IFlowContainer) {
            Point p = getCaretXY(container);
            insertObjectToFlow(container, filterControl, p.x, p.y);
        } else {
            JetObject bandParent = parentIR;
            int bandType = -1;
            DesignerAPI.insertOtherObject(bandParent, filterControl, bandType, x, y);
        }
        return true;
    }

    @Override
    protected String getInValidInsertObjectName() {
        return JDesgResource.getMessage("FilterControl");
    }
}
