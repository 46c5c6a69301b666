/*
 * Inserts a subreport into the report design, from a caret action or from drag and drop. Both
 * paths open SubreportDialog against the model parent of the target container. When that dialog is
 * confirmed, createSubreport builds a JetRptSubReport from the user's choices. Flow containers
 * receive it through insertObjectToFlow, and other containers through DesignerAPI.insertSubReport
 * at a given point. The action path stores the caller's container in parentContainer so that
 * insert can later use it as the owner of its dialogs.
 */
package com.mirevo.designer.ui.transfers;

import com.mirevo.designer.internal.action.CreateObjectFactory;
import com.mirevo.designer.internal.action.DesignerAPI;
import com.mirevo.designer.jec.IFlowContainer;
import com.mirevo.designer.jec.Mediator;
import com.mirevo.designer.jec.ecomponents.ELayerContainer;
import com.mirevo.designer.ui.dialogs.link.SubreportDialog;
import com.mirevo.designer.util.JDesgResource;

import guitools.swing.dialog.ShowMessageDialog;

import java.awt.Container;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDropEvent;

import jet.controls.JetObject;
import jet.report.JetRptSubReport;
import jet.reportLogic.objectLogic.ObjectLogicFactory;

public class TransferSubreport extends AbstractTransferObject {

    // Parent container
    private Container parentContainer;

    /**
     * Insert subreport.
     *
     * @param container Parent's container.
     * @param mediator  Mediator.
     * @return true if can be inserted.
     */
    @Override
    boolean insertAfterValidate(Container container, Mediator mediator) {
        // Stored before either branch because insert reads it as its dialog owner; if insert runs
        // without this method running first, its dialogs get a null or earlier owner.
        parentContainer = container;
        if (!isInsertToFlow(mediator)) {
            // Outside a flow, the mediator receives a 500 by 100 rectangle for the new object and
            // is handed this transfer object itself.
            mediator.insertObjects(new Rectangle[]{new Rectangle(500, 100)}, this);
        } else {
            ELayerContainer insertTo = getDirectInsertContainer(mediator);
            // No container is suitable for direct insertion, so this reports failure without
            // opening any dialog.
            if (insertTo == null) return false;
            // Flow insertion places the subreport at the current caret position of that container.
            Point caretPoint = getCaretXY(insertTo);
            insert(insertTo, caretPoint.x, caretPoint.y);
        }
        return true;
    }

    /**
     * Insert subreport.
     *
     * @param insertTo flow container.
     * @param x        location.x
     * @param y        location.y
     */
    @Override
    public boolean insert(ELayerContainer insertTo, int x, int y) {
        Container dialogParent = parentContainer;
        final JetObject parent = getFlowParent(insertTo);
        // A rejected container gets a message built from the "Subreport" resource name and the
        // parent's instance prefix, and nothing is inserted.
        if (!canInsertInto(insertTo)) {
            ShowMessageDialog.showMessageDialog(dialogParent,
                    JDesgResource.getMessage(
                            "Component_Container_Limitation",
                            new Object[]{getInValidInsertObjectName(),
                                    parent.getInstancePrefix()}));
            return false;
        }
        // isOK is read right after construction, so its result alone decides whether anything is
        // created; a dialog that is not confirmed makes insert return false.
        SubreportDialog subreportDialog = new SubreportDialog(dialogParent, parent);
        if (subreportDialog.isOK()) {
            JetRptSubReport subReport = createSubreport(subreportDialog);
            if (insertTo instanceof IFlowContainer) {
                insertObjectToFlow(insertTo, insertTo.getLayer().getEditor(), subReport);
            } else {
                // Non-flow containers take the subreport at the x and y given by the caller, with
                // -1 as the index argument.
                DesignerAPI.insertSubReport(parent, subReport, -1, x, y);
            }
            return true;
        }
        return false;
    }

    /**
     * @param event      drop target drop event object
     * @param dropTarget target container for drop event
     */
    @Override
    void insertAfterValidate(DropTargetDropEvent event, ELayerContainer dropTarget) {
        DropTarget dt = (DropTarget) event.getSource();
        // The dialog owner is derived from the component that holds the drop target.
        Container dialogParent = getDialogParent(dt.getComponent());
        JetObject model = getFlowParent(dropTarget);
        // This path runs no canInsertInto check and returns no result; when the dialog is not
        // confirmed, the layout stays unchanged.
        if (dropTarget != null) {
            SubreportDialog subreportDialog = new SubreportDialog(dialogParent, model);
            if (subreportDialog.isOK()) {
                JetRptSubReport subReport = createSubreport(subreportDialog);
                if (!(dropTarget instanceof IFlowContainer)) {
                    // The drop location from the event sets where the subreport goes in a non-flow
                    // container.
                    DesignerAPI.insertSubReport(model, subReport,
                            -1,
                            event.getLocation().x, event.getLocation().y);
                } else {
                    insertObjectToFlow(dropTarget, dropTarget.getLayer().getEditor(), subReport);
                }
            }
        }
    }

    /*
     * create subreport
     */
    private JetRptSubReport createSubreport(SubreportDialog subreportDialog) {
        // Passes the dialog's report set, report, view, display name, link containers, parameter
        // links and return-value containers to the factory. The group-field mapping and parameter
        // options are applied to the result afterwards.
        JetRptSubReport subReport =
                CreateObjectFactory.createSubReport(subreportDialog.getReportSetName(),
                        subreportDialog.getReportName(),
                        subreportDialog.getViewName(),
                        subreportDialog.getSubDispName(),
                        subreportDialog.getSubLinkContainers(),
                        subreportDialog.getParamLinks(),
                        subreportDialog.getReturnValueContainers());
        ObjectLogicFactory.getSubReportLogic().setSubreportGroupFieldMapping(subReport,
                subreportDialog.getSubreportGroupFieldMapping());
        // A print width of zero or less keeps the width the factory gave; for example 0 keeps it,
        // while 7200 overwrites it.
        if (subreportDialog.getReportPrintWidth() > 0)
            subReport.width.set(subreportDialog.getReportPrintWidth());
        subReport.setParamListAuto(subreportDialog.getParamListAuto());
        subReport.setImportParamValues(subreportDialog.getImportParamValues());
        return subReport;
    }

    /**
     * Supplies the object name shown in the container-limitation message in insert.
     */
    @Override
    protected String getInValidInsertObjectName() {
        return JDesgResource.getMessage("Subreport");
    }
}
