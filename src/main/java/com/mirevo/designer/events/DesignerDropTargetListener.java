/*
 * Checks and completes drags onto designer components: dragEnter decides whether a drag may go on,
 * and drop inserts what was dragged. dragEnter first asks the nearest ITransferChecker. It then
 * finds the flow parent of the enclosing layer container and checks the dragged component's class
 * name against TransferRule for that parent's class. Any failure calls rejectDrag. drop inserts a
 * dropped file as an image through TransferImage, then passes object or entity flavored data to
 * the dragged source's own insert method. The other listener methods are empty, so acceptance is
 * settled once, on entry.
 */
package com.mirevo.designer.events;

import com.mirevo.designer.MFIManager;
import com.mirevo.designer.ReportCapability;
import com.mirevo.designer.core.runtime.IAdaptable;
import com.mirevo.designer.jec.IFlowContainer;
import com.mirevo.designer.jec.ILayoutCapability;
import com.mirevo.designer.jec.ITransferChecker;
import com.mirevo.designer.jec.ecomponents.EEditor;
import com.mirevo.designer.jec.ecomponents.ELayerContainer;
import com.mirevo.designer.jec.ecomponents.ETabularCell;
import com.mirevo.designer.jec.markers.MSelect;
import com.mirevo.designer.ui.transfers.TransferComponentHandler;
import com.mirevo.designer.ui.transfers.TransferImage;
import com.mirevo.designer.ui.transfers.TransferRule;
import com.mirevo.designer.ui.transfers.TransferTool;
import com.mirevo.util.JWLog;

import guitools.swing.component.dnd.DataFlavorConstants;
import guitools.swing.component.dnd.IEntitySourceDragged;
import guitools.swing.component.dnd.SourceDragged;
import guitools.swing.dialog.ShowMessageDialog;

import java.awt.Component;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;

import javax.swing.SwingUtilities;

import jet.controls.JetObject;
import jet.reportLogic.builder.ActionBuilderException;

/**
 * This class is listener for supporting drag and drop event with other components in the designer.
 */
public class DesignerDropTargetListener implements DropTargetListener, DataFlavorConstants {

    public DesignerDropTargetListener() {

    }

    public void dragEnter(DropTargetDragEvent dtde) {
        // The registered component is the one the DropTarget was attached to; the code below
        // treats it as a selection marker (MSelect), an editor, or a component that has a transfer
        // checker on itself or an ancestor.
        Component register = ((DropTarget)dtde.getSource()).getComponent();
        // if transfer evaluation not granted
        ITransferChecker itc = findTransferChecker(register);
        // If no checker is found, the drag is not blocked here; it still has to pass the container
        // checks below.
        if (itc != null){
            if (!itc.canTransfer(register)) {
                dtde.rejectDrag();
                return;
            }
        }

        String tabularContainerClassName = null;
        // When the marker wraps a tabular cell whose parent's layout adapter reports a
        // tabular-only container, the marker is hidden, but the drag is not rejected for that.
        if(register instanceof MSelect){
            Component relier = ((MSelect)register).getComponent();
            if(relier instanceof ETabularCell){
                // This needs the cell's parent to be IAdaptable; a null adapter leaves isTabular
                // false.
                ILayoutCapability flow = (ILayoutCapability)((IAdaptable)((ETabularCell)relier).getParent()).getAdapter(ILayoutCapability.class);
                boolean isTabular = false;
                if (flow != null) {
                    isTabular = flow.isTabularOnlyContainer();
                }
                if(isTabular){
                    register.setVisible(false);
                }
            }
        }

        if (tabularContainerClassName == null) {
            ELayerContainer layerContainer = TransferTool.getELayerContainer((DropTarget)dtde.getSource());
            if (layerContainer == null) {
                dtde.rejectDrag();
                return;
            }

            JetObject jetComp = TransferTool.getFlowParent(layerContainer);
            if (jetComp == null) {
                dtde.rejectDrag();
                return;
            }
            // For example, a flow parent of class jet.report.tabular.JetRptTabularCell yields that
            // fully qualified name, which the web-report rule below compares case-insensitively.
            tabularContainerClassName = jetComp.getClass().getName();
        }

        if (dtde.getCurrentDataFlavors() == null) {
            dtde.rejectDrag();
            return;
        }

        // The handler singleton holds the class name of the component being dragged from inside
        // the designer. The TransferRule check is skipped when that name is null or when the drag
        // carries a file list, because file lists are handled as image inserts in drop.
        String transferComponentName = TransferComponentHandler.getInstance().getTransferComponentClassName();
        // validating drag and drop operation
        if (!dtde.isDataFlavorSupported(DataFlavor.javaFileListFlavor) &&
            transferComponentName != null && !TransferRule.getInstance().isValidContainer(transferComponentName, tabularContainerClassName)) {
            dtde.rejectDrag();
            return;
        }

        // In web reports, a resource entity dragged onto a tabular cell is refused unless its
        // transfer field type is 31.
        if (ReportCapability.isWebReport() && "com.mirevo.designer.ui.transfers.TransferResourceEntity".equalsIgnoreCase(transferComponentName)
                && tabularContainerClassName.equalsIgnoreCase("jet.report.tabular.JetRptTabularCell")
                && TransferComponentHandler.getInstance().getTransferFieldType() != 31) {
            dtde.rejectDrag();
            return;
        }

        // For a marker over a flow container, the marker is hidden and focus moves to that
        // container's editor. The cast assumes such a component is also an ELayerContainer. A drag
        // that enters an editor directly just takes focus.
        if(register instanceof MSelect){
            if(((MSelect)register).getComponent() instanceof IFlowContainer){
                ((MSelect)register).setVisible(false);
                ((ELayerContainer)((MSelect)register).getComponent()).getLayer().getEditor().requestFocus();
            }
        }
        else if (register instanceof EEditor)
            register.requestFocus();

    }

    /**
     * Finds a transfer checker or returns <code>null</code> if no transfer
     * checker is registered.
     */
    private ITransferChecker findTransferChecker(Component source){
        // Checks the component itself before its Swing ancestors, so a component that is its own
        // checker wins over an enclosing one; getAncestorOfClass returns null when no ancestor
        // matches.
        ITransferChecker tc = null;
        if (source instanceof ITransferChecker)
            tc = (ITransferChecker)source;
        else
            tc = (ITransferChecker)SwingUtilities.getAncestorOfClass(ITransferChecker.class, source);

        return tc;
    }


    /**
     * Empty, so the decision made in dragEnter is not looked at again while the pointer moves.
     */
    public void dragOver(DropTargetDragEvent dtde) {
    }


    public void dropActionChanged(DropTargetDragEvent dtde) {
    }


    public void drop(DropTargetDropEvent dtde) {
        Transferable tr = dtde.getTransferable();
        //handling default transfer of string for jetEditor
        if (!tr.isDataFlavorSupported(DataFlavor.stringFlavor)) {
            // Files are taken only when the transferable has no string flavor. Only the first file
            // in the list is inserted, as an image from its absolute path, and an empty list
            // rejects the drop.
            if (dtde.isDataFlavorSupported(DataFlavor.javaFileListFlavor)) {
                try {
                    // Say that we are taking a copy
                    dtde.acceptDrop(DnDConstants.ACTION_COPY);
                    List list = (List) tr.getTransferData(DataFlavor.javaFileListFlavor);
                    Iterator it = list.iterator();
                    if (!it.hasNext()) {
                        dtde.rejectDrop();
                        return;
                    }
                    File file = (File)it.next();
                    TransferImage ti = new TransferImage();
                    ti.insert(dtde, file.getAbsolutePath());
                } catch (UnsupportedFlavorException e) {
                    // Read failures are only logged; the drop is still reported complete below.
                    if (JWLog.isError(2))
                        JWLog.error(2, e);
                } catch (IOException e) {
                    if (JWLog.isError(2))
                        JWLog.error(2, e);
                }
                dtde.dropComplete(true);
            }
        }
        // This is not an else of the file branch, so the object and entity flavors are checked on
        // every drop.
        if (dtde.isDataFlavorSupported(OBJECT_FLAVOR)) {
            // Object-flavored data is a SourceDragged that does its own insertion from the drop
            // event; if the data cannot be read, the drop is completed as unsuccessful.
            dtde.acceptDrop(DnDConstants.ACTION_MOVE);
            Transferable t = dtde.getTransferable();
            try {
                ((SourceDragged) t.getTransferData(OBJECT_FLAVOR)).insert(dtde);
            } catch (UnsupportedFlavorException ue) {
                dtde.dropComplete(false);
            } catch (IOException ie) {
                dtde.dropComplete(false);
            }

        } else if (dtde.isDataFlavorSupported(ENTITY_FLAVOR)) {
            // A builder failure from insertEntity is shown to the user in a message dialog on the
            // main frame rather than passed on.
            dtde.acceptDrop(DnDConstants.ACTION_MOVE);
            Transferable t = dtde.getTransferable();
            try {
                // getTransferData is called twice: once for the type test and once for the insert;
                // data of any other type is accepted but not inserted.
                if (t.getTransferData(ENTITY_FLAVOR) instanceof IEntitySourceDragged) {
                    ((IEntitySourceDragged) t.getTransferData(ENTITY_FLAVOR)).insertEntity(dtde);
                }
            } catch (UnsupportedFlavorException ue) {
                dtde.dropComplete(false);
            } catch (IOException ie) {
                dtde.dropComplete(false);
            } catch (ActionBuilderException abe){
                ShowMessageDialog.showMessageDialog(MFIManager.getInstance().getMainFrame(), abe.getMessage());
            }
        }

    }


    /**
     * Empty, because dragEnter leaves no visual state that would need undoing here.
     */
    public void dragExit(DropTargetEvent dte) {
    }

}
