/*
 * Inserts a form object, made by CreateObjectFactory.createOtherObject(51), under a model parent
 * chosen from the editor state or a drop target. The mediator path picks a starting parent from
 * the flow insertion container, the active multi-value container, the container of the active
 * selection or the active report's body, then climbs parents until TransferRule accepts one for
 * TransferForm. A page section or report body parent gets band type 1, anything else band type 0,
 * and both paths insert at 0,0. insert refuses every request, so placement happens only through
 * the two insertAfterValidate methods.
 */
package com.mirevo.designer.ui.transfers;

import com.mirevo.designer.internal.action.CreateObjectFactory;
import com.mirevo.designer.internal.action.DesignerAPI;
import com.mirevo.designer.jec.EPeer;
import com.mirevo.designer.jec.Mediator;
import com.mirevo.designer.jec.ecomponents.ELayerContainer;
import com.mirevo.designer.jec.ecomponents.EMultiValue;
import com.mirevo.designer.jec.ecomponents.EMultiValueCell;
import com.mirevo.designer.jec.ecomponents.EPageSection;
import com.mirevo.designer.jec.ecomponents.EReport;
import com.mirevo.designer.util.JDesgResource;

import guitools.swing.dialog.ShowMessageDialog;

import java.awt.Container;
import java.awt.Rectangle;
import java.awt.dnd.DropTargetDropEvent;

import javax.swing.SwingUtilities;

import jet.controls.JetObject;
import jet.report.JetRptForm;
import jet.report.JetRptReportBody;
import jet.reportset.JetRptReport;

public class TransferForm extends AbstractTransferObject {

    @Override
    boolean insertAfterValidate(Container owner, Mediator mediator) {
        JetRptForm insertObject = (JetRptForm) CreateObjectFactory.createOtherObject(51);
        EPeer elc = null;
        JetObject parentIR = null;

        boolean isInsertToFlow = isInsertToFlow(mediator);

        if (isInsertToFlow) {
            elc = getDirectInsertContainer(mediator);
            if (elc == null) {
                return false;
            }
            // In flow mode a page section maps to the body of the active report; any other
            // container supplies its own model.
            if (elc instanceof EPageSection) {
                parentIR = ((JetRptReport) mediator.getActiveEReport().getModelPeer().getModel()).getRptBody();
            } else {
                parentIR = (JetObject) elc.getModelPeer().getModel();
            }
        } else {
            Rectangle[] rects = new Rectangle[1];
            rects[0] = new Rectangle(0, 0, 20, 20);
            // An active multi-value container is skipped in favour of its parent's model.
            if (mediator.getActivateContainer() instanceof EMultiValue) {
                EMultiValue ge = (EMultiValue) mediator.getActivateContainer();
                EPeer geParent = (EPeer) ge.getParent();
                parentIR = (JetObject) geParent.getModelPeer().getModel();
            } else if (mediator.getActivateContainer() != null && mediator.getActivateContainer().getActiveMsel() != null) {
                elc = getContainerForSelect(mediator.getActivateContainer().getActiveMsel());
                // A multi-value cell is replaced by its parent before its model is read.
                if (elc instanceof EMultiValueCell) {
                    elc = (EPeer) ((EMultiValueCell) elc).getParent();
                }
                parentIR = (JetObject) elc.getModelPeer().getModel();
            } else {
                parentIR = ((JetRptReport) mediator.getActiveEReport().getModelPeer().getModel()).getRptBody();
            }
        }

        // Climbs model parents until TransferRule lists the class name as a valid container for
        // TransferForm; reaching the top without a match leaves parentIR null.
        while (parentIR != null &&
                !TransferRule.getInstance().isValidContainer("com.mirevo.designer.ui.transfers.TransferForm", parentIR.getClass().getName())) {
            parentIR = (JetObject) parentIR.getParent();
        }

        // With no acceptable ancestor, FORM_INVALID_PARENT is shown and false returned.
        if (parentIR == null) {
            ShowMessageDialog.showMessageDialog(mediator.getActiveEReport(), JDesgResource.getMessage("FORM_INVALID_PARENT"), JDesgResource.getMessage("MESSAGE"));
            return false;
        }
        int bandType = 0;
        // For example, a page section in flow mode gives the report body as parent and band type
        // 1.
        if (elc instanceof EPageSection || parentIR instanceof JetRptReportBody) {
            bandType = 1;
        }

        DesignerAPI.insertOtherObject(parentIR, insertObject, bandType, 0, 0);
        return true;
    }

    @Override
    public boolean insert(ELayerContainer container, int x, int y) {
        return false;
    }

    /**
     * Finds the EReport enclosing the section in the Swing hierarchy and returns its report body,
     * or null when the section has none.
     */
    private JetObject getReportBody(EPageSection section) {
        EReport report = (EReport) SwingUtilities.getAncestorOfClass(EReport.class, section);
        if (report != null) {
            return ((JetRptReport) report.getModelPeer().getModel()).getRptBody();
        }
        return null;
    }

    @Override
    void insertAfterValidate(DropTargetDropEvent dtde, ELayerContainer eel) {
        JetObject parentIR = null;
        JetRptForm insertObject = (JetRptForm) CreateObjectFactory.createOtherObject(51);
        if (eel != null) {
            int bandType = 0;
            parentIR = (JetObject) eel.getModelPeer().getModel();
            if (eel instanceof EPageSection || parentIR instanceof JetRptReportBody) {
                // Only a page section needs its report body looked up; a report body model is
                // used as it is.
                if (eel instanceof EPageSection) {
                    parentIR = getReportBody((EPageSection) eel);
                }
                bandType = 1;
            }
            DesignerAPI.insertOtherObject(parentIR, insertObject, bandType, 0, 0);
        }
    }

    @Override
    protected String getInValidInsertObjectName() {
        return null;
    }
}
