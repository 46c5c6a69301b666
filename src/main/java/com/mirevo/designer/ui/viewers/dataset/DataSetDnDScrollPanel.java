package com.mirevo.designer.ui.viewers.dataset;

import com.mirevo.util.JWLog;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetAdapter;
import java.awt.dnd.DropTargetDropEvent;
import java.io.IOException;
import java.util.Vector;

import javax.swing.JScrollPane;

/**
 * A scroll pane that data set resources can be dropped on; each drop is passed to the drop
 * listeners with the dropped object.
 */
public class DataSetDnDScrollPanel extends JScrollPane {

    private Vector dropListeners = new Vector();

    public DataSetDnDScrollPanel() {
        super();
        // The pane itself is the drop target and takes both copy and move drops.
        setDropTarget(new DropTarget(this, DnDConstants.ACTION_COPY_OR_MOVE, new DropTargetAdapter() {
            public void drop(DropTargetDropEvent e) {
                dropped(e);
            }
        }));
    }

    public void addDataSetDropListener(IDataSetDropListener listener) {
        // A listener added twice is told once per drop.
        if (!dropListeners.contains(listener))
            dropListeners.add(listener);
    }

    public void removeDataSetDropListener(IDataSetDropListener listener) {
        dropListeners.remove(listener);
    }

    /**
     * The listeners get the data of the first flavor of the drop, or null when it cannot be read.
     */
    private void dropped(DropTargetDropEvent e) {
        // The drop is accepted before getTransferData is called, which AWT drag and drop requires.
        e.acceptDrop(DnDConstants.ACTION_COPY_OR_MOVE);
        Object data = null;
        Transferable transferable = e.getTransferable();
        DataFlavor[] flavors = transferable.getTransferDataFlavors();
        if (flavors != null && flavors.length > 0) {
            try {
                // Only the first flavor is tried. If it cannot be read, the listeners still get
                // the drop, with null.
                data = transferable.getTransferData(flavors[0]);
            } catch (UnsupportedFlavorException ex) {
                if (JWLog.isError(2))
                    JWLog.error(2, ex);
            } catch (IOException ex) {
                if (JWLog.isError(2))
                    JWLog.error(2, ex);
            }
        }
        // The drop is reported as complete even when no data could be read.
        e.dropComplete(true);
        for (int i = 0; i < dropListeners.size(); i++) {
            ((IDataSetDropListener) dropListeners.get(i)).dropEnd(data);
        }
    }
}
