/*
 * Inserts a parameter form whose settings come from a dialog. insertAfterValidate with a parent
 * builds the form into the parameterForm field, then either passes a fixed-size rectangle to the
 * mediator or calls insert, which reads that field. The drop path builds its own local form and
 * places it at the drop location. Containers that cannot hold the form get a limitation message
 * instead.
 */
package com.mirevo.designer.ui.transfers;

import com.mirevo.designer.internal.action.CreateObjectFactory;
import com.mirevo.designer.internal.action.DesignerAPI;
import com.mirevo.designer.jec.IFlowContainer;
import com.mirevo.designer.jec.Mediator;
import com.mirevo.designer.jec.ecomponents.ELayerContainer;
import com.mirevo.designer.ui.dialogs.common.SecRepWithParamDialog;
import com.mirevo.designer.util.JDesgResource;

import guitools.swing.dialog.ShowMessageDialog;
import guitools.toolkit.Unit;

import java.awt.Container;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDropEvent;

import jet.controls.JetObject;
import jet.report.JRObjectTemplate;
import jet.reportLogic.objectInfo.ParamFormInfo;

/**
 * Class TransferParameterForm defines ParameterForm transfer support
 */
public class TransferParameterForm extends AbstractTransferObject {

    /**
     * Form built by insertAfterValidate and inserted later by insert; null until a dialog has been
     * confirmed.
     */
    private JRObjectTemplate parameterForm;

    @Override
    boolean insertAfterValidate(Container parent, Mediator mediator) {
        SecRepWithParamDialog dialog = new SecRepWithParamDialog(parent);
        if (dialog.isOK()) {
            this.parameterForm = CreateObjectFactory.createParameterForm(dialog.getParamertFormInfo());
            if (!isInsertToFlow(mediator)) {
                // Outside the flow, the mediator gets a square rectangle built from the same unit
                // value on both sides, together with this object.
                Rectangle[] rects = new Rectangle[]{new Rectangle(0, 0, Unit.convertUnitToPixel(12000), Unit.convertUnitToPixel(12000))};
                mediator.insertObjects(rects, this);
            } else {
                // In the flow, insert is called with zero offsets, and it uses the caret position
                // instead.
                insert(getDirectInsertContainer(mediator), 0, 0);
            }
            return true;
        }
        return false;
    }

    @Override
    void insertAfterValidate(DropTargetDropEvent e, ELayerContainer eContainer) {
        JetObject parentObject = getFlowParent(eContainer);
        Container parent = getDialogParent(((DropTarget) e.getSource()).getComponent());
        SecRepWithParamDialog dlg = new SecRepWithParamDialog(parent);
        if (dlg.isOK()) {
            if (!canInsertInto(eContainer)) {
                ShowMessageDialog.showMessageDialog(getDialogParent(eContainer),
                        JDesgResource.getMessage("Component_Container_Limitation", new Object[]{
                                getInValidInsertObjectName(),
                                ((JetObject) eContainer.getModelPeer().getModel()).getInstancePrefix()}));
                return;
            }
            ParamFormInfo info = dlg.getParamertFormInfo();
            Point p = e.getLocation();
            int offx = p.x;
            int offy = p.y;
            // A local form is built here, so drops leave the parameterForm field unchanged.
            JRObjectTemplate parameterForm = CreateObjectFactory.createParameterForm(info);
            // Flow containers receive the form at the drop point through insertObjectToFlow; other
            // containers get it as a child of the flow parent at index -1.
            if (eContainer instanceof IFlowContainer) {
                insertObjectToFlow(eContainer, parameterForm, offx, offy);
            } else {
                DesignerAPI.insertOtherObject(parentObject, parameterForm, -1, offx, offy);
            }
        }
    }

    @Override
    public boolean insert(ELayerContainer eContainer, int offsetX, int offsetY) {
        JetObject parentObject = getFlowParent(eContainer);

        // Checked before inserting, so the message can name the parent object's instance prefix.
        if (!canInsertInto(eContainer)) {
            ShowMessageDialog.showMessageDialog(getDialogParent(eContainer),
                    JDesgResource.getMessage("Component_Container_Limitation",
                            new Object[]{getInValidInsertObjectName(), parentObject.getInstancePrefix()}));
            return false;
        }

        // The given offsets are not used: flow containers take the caret position, and other
        // containers place the form at 0,0.
        if (eContainer instanceof IFlowContainer) {
            Point cursor = getCaretXY(eContainer);
            insertObjectToFlow(eContainer, parameterForm, cursor.x, cursor.y);
        } else {
            DesignerAPI.insertOtherObject(parentObject, parameterForm, -1, 0, 0);
        }
        return true;
    }

    @Override
    protected String getInValidInsertObjectName() {
        return JDesgResource.getMessage("ParameterForm");
    }
}
