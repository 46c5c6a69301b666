package com.mirevo.designer.queryeditor;

import com.mirevo.util.JWLog;

import guitools.swing.component.dnd.DragAndDropListener;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.dnd.DragSourceListener;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.io.IOException;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.ToolTipManager;

/**
 * Table listing one table's columns (column 0) with a Boolean per row (column 1); it is both drag
 * source and drop target for building joins as "table.column" strings.
 */
public class JoinTable extends JTable implements
        DropTargetListener, DragSourceListener, DragGestureListener {

    private static final long serialVersionUID = -3963441986152411341L;

    DragAndDropListener dragAndDropListener;

    DropTarget dropTarget;
    DragSource dragSource;

    public JoinTable() {
        super(new JoinTableModel());
        // The header stays off; addNotify also sets it to null again at its end.
        setTableHeader(null);

        dropTarget = new DropTarget(this, this);
        dragSource = new DragSource();
        dragSource.createDefaultDragGestureRecognizer(this, DnDConstants.ACTION_MOVE, this);
    }

    /**
     * Rendering setup runs whenever the table is added to a hierarchy, and the first ancestor that
     * is a DragAndDropListener becomes the target for drag events.
     */
    public void addNotify() {
        super.addNotify();
        ListSelectionModel sel = getSelectionModel();
        sel.setAnchorSelectionIndex(0);
        this.setOpaque(true);
        createDefaultRenderers();
        createDefaultEditors();
        setTableHeader(createDefaultTableHeader());
        setShowGrid(true);
        setAutoResizeMode(AUTO_RESIZE_SUBSEQUENT_COLUMNS);
        setRowHeight(16);
        setRowMargin(1);
        setCellEditor(null);
        setEditingColumn(-1);
        setEditingRow(-1);
        setPreferredScrollableViewportSize(new Dimension(450, 400));
        ToolTipManager.sharedInstance().registerComponent(this);
        this.setAutoscrolls(true);
        updateUI();
        // The default header created above is discarded so the column list shows no header.
        setTableHeader(null);

        Container cont = getParent();
        while (cont != null) {
            if (cont instanceof DragAndDropListener) {
                dragAndDropListener = (DragAndDropListener) cont;
                break;
            }
            cont = cont.getParent();
        }
    }

    public void removeNotify() {
        // Dropping the listener on removal stops events reaching a container the table has left.
        super.removeNotify();
        dragAndDropListener = null;
    }

    /**
      *  DragGestureListener implementation
      *  dragGestureRecogniser registers that a drag operation is about to begin
      */
    public void dragGestureRecognized(DragGestureEvent e) {
        // No drag starts while the Boolean column is selected; only a column name is dragged,
        // qualified by the table name.
        if (dragAndDropListener != null && this.getSelectedColumn() != 1) {
            int row = this.getSelectedRow();
            int col = this.getSelectedColumn();
            if (row != -1 && col != -1) {
                JoinTableModel model = (JoinTableModel) getModel();
                StringSelection text = new StringSelection(model.getTableName() + '.' + model.getValueAt(row, col).toString());
                // The listener is told before startDrag so it can track the drag from its origin.
                dragAndDropListener.dragStart(this, e.getDragOrigin());

                dragSource.startDrag(e, DragSource.DefaultMoveDrop, text, this);
            }
        }
    }

    /**
      * DragSourceListener implementation
      * dragEnter method is called wehn the cursor with the dragged item enters
      * the drop site
      */

    public void dragEnter(DragSourceDragEvent e) {
    }

    /**
      * dragOver method is called when the cursor with the dragged item is over
      * the drop site
      */
    public void dragOver(DragSourceDragEvent e) {
    }

    /**
      * dragExit method is called when the cursor with the dragged item leaves
      * the drop site
      */
    public void dragExit(DragSourceEvent e) {
    }

    /**
      * dropActionChanged method is called when the user changes the drop action
      */
    public void dropActionChanged(DragSourceDragEvent e) {
    }

    /**
      * dragDropEnd method is called after the item was dropped or if drag
      * and drop gesture was cancelled
      */
    public void dragDropEnd(DragSourceDropEvent e) {
    }

    /**
     * DropTargetListener implementation
     * dragEnter method is called wehn the cursor with the dragged item enters
     * the drop site
     */
    public void dragEnter(DropTargetDragEvent evt) {
        // Drag feedback is skipped when the Boolean column is selected, matching the drag source
        // check.
        if (dragAndDropListener != null && this.getSelectedColumn() != 1) {
            dragAndDropListener.dragEnter(this, evt.getLocation());
            evt.acceptDrag(DnDConstants.ACTION_MOVE);
        }
    }

    /**
      * dragOver method is called when the cursor with the dragged item is over
      * the drop site
      */

    public void dragOver(DropTargetDragEvent evt) {
        if (dragAndDropListener != null && this.getSelectedColumn() != 1) {
            dragAndDropListener.dragOver(this, evt.getLocation());
        }
    }

    /**
      * dragExit method is called when the cursor with the dragged item leaves
      * the drop site
      */
    public void dragExit(DropTargetEvent evt) {
        if (dragAndDropListener != null && this.getSelectedColumn() != 1) {
            dragAndDropListener.dragExit(this);
        }
    }

    /**
      * dropActionChanged method is called when the user changes the drop action
      */
    public void dropActionChanged(DropTargetDragEvent evt) {
    }

    /**
      * drop method is called when the user releases the mouse button during
      * the drag and drop operation
      */
    public void drop(DropTargetDropEvent evt) {
        try {
            Transferable tr = evt.getTransferable();
            if (tr.isDataFlavorSupported(DataFlavor.stringFlavor)) {
                //The first parameter is the action that we accept.
                evt.acceptDrop(DnDConstants.ACTION_MOVE);
                String s = (String) tr.getTransferData(DataFlavor.stringFlavor);
                // The drop is completed before the listener is called, so listener code cannot
                // turn it into a rejection.
                evt.getDropTargetContext().dropComplete(true);
                if (dragAndDropListener != null && this.getSelectedColumn() != 1) {

                    Point point = evt.getLocation();
                    int row = this.rowAtPoint(point);
                    int column = this.columnAtPoint(point);
                    if (row != -1 && column != -1) {
                        JoinTableModel model = (JoinTableModel) getModel();
                        Object t = model.getValueAt(row, 0);
                        // The "*" row is not a real column and cannot be a join end.
                        if (!t.equals("*")) {
                            // The source string comes first and this table's "table.column"
                            // second, taken from column 0 whatever cell was hit.
                            dragAndDropListener.drop(this, evt.getLocation(), s, model.getTableName() + '.' + model.getValueAt(row, 0).toString());
                        }
                    }
                }
            } else {
                evt.rejectDrop();
            }
        } catch (IOException io) {
            if (JWLog.isTrace(4))
                JWLog.trace(4, io);
            evt.rejectDrop();
        } catch (UnsupportedFlavorException ufe) {
            if (JWLog.isTrace(4))
                JWLog.trace(4, ufe);
            evt.rejectDrop();
        }
    }
}
