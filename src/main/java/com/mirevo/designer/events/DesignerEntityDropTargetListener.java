/*
 * Handles only drops; every drag callback is empty, so nothing is refused before drop. A drop
 * without a string flavor is either a file list, whose first file is inserted as an image through
 * TransferImage, or entity data that inserts itself through IEntitySourceDragged. Drops that carry
 * a string flavor, or neither of the other two flavors, are neither accepted nor rejected here.
 * ECrosstabDropTargetListener extends this class and calls this drop from its own.
 */
package com.mirevo.designer.events;

import com.mirevo.designer.ui.transfers.TransferImage;
import com.mirevo.util.JWLog;

import guitools.swing.component.dnd.DataFlavorConstants;
import guitools.swing.component.dnd.IEntitySourceDragged;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;

/**
 * This class is listener for supporting drag and drop event.
 *
 */
public class DesignerEntityDropTargetListener implements DropTargetListener, DataFlavorConstants {

    public DesignerEntityDropTargetListener() {
    }

    /**
     * Left empty here; the crosstab subclass overrides it to highlight the target boxes.
     */
    public void dragEnter(DropTargetDragEvent dtde) {
    }


    public void dragOver(DropTargetDragEvent dtde) {
    }


    public void dropActionChanged(DropTargetDragEvent dtde) {
    }


    public void drop(DropTargetDropEvent dtde) {
        Transferable tr = dtde.getTransferable();
        if (!tr.isDataFlavorSupported(DataFlavor.stringFlavor)) {
            if (dtde.isDataFlavorSupported(DataFlavor.javaFileListFlavor)) {
                try {
                    // Say that we are taking a copy
                    dtde.acceptDrop(DnDConstants.ACTION_COPY);
                    List list = (List) tr.getTransferData(DataFlavor.javaFileListFlavor);
                    Iterator i = list.iterator();
                    // An empty file list rejects the drop; otherwise only the first file is used
                    // and the rest are ignored.
                    if (!i.hasNext()) {
                        dtde.rejectDrop();
                        return;
                    }
                    File file = (File) i.next();
                    TransferImage ti = new TransferImage();
                    ti.insert(dtde, file.getAbsolutePath());
                } catch (UnsupportedFlavorException e) {
                    // Read errors are logged, and the drop is still completed as successful.
                    if (JWLog.isError(2))
                        JWLog.error(2, e);
                } catch (IOException e) {
                    if (JWLog.isError(2))
                        JWLog.error(2, e);
                }
                dtde.dropComplete(true);
                // Returning here keeps the entity branch from running for a file drop.
                return;
            } else if (dtde.isDataFlavorSupported(ENTITY_FLAVOR)) {
                // Data that is not an IEntitySourceDragged is accepted but not inserted, and
                // dropComplete is called only when the data cannot be read.
                dtde.acceptDrop(DnDConstants.ACTION_MOVE);
                Transferable t = dtde.getTransferable();
                try {
                    if (t.getTransferData(ENTITY_FLAVOR) instanceof IEntitySourceDragged) {
                        ((IEntitySourceDragged) t.getTransferData(ENTITY_FLAVOR)).insertEntity(dtde);
                    }
                } catch (UnsupportedFlavorException ue) {
                    dtde.dropComplete(false);
                } catch (IOException ie) {
                    dtde.dropComplete(false);
                }

            }
        }
    }


    public void dragExit(DropTargetEvent dte) {
    }

}
