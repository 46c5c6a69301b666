/*
 * Scroll pane that turns whatever view it is given into a drag source. When a drag gesture happens
 * on a tree view with a selected node, each registered listener whose dragStart returns true makes
 * the gesture start a move drag, with this panel as the drag source listener. The object last
 * passed to valueChanged is kept in dragObject; dragEnter uses it to pick a custom cursor from the
 * node's drag icon. The other drag source callbacks do nothing.
 */
package com.mirevo.designer.ui.viewers.dataset;

import com.mirevo.designer.jec.ecomponents.ETreeNode;
import com.mirevo.designer.util.JDesgResource;
import com.mirevo.util.JWLog;

import java.awt.Component;
import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.dnd.DragSourceListener;
import java.util.Vector;

import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.TreePath;

public class DataSetSourcePanel extends JScrollPane implements DragSourceListener, DragGestureListener {

    /**
     * Set by valueChanged and read by dragEnter to choose the cursor image.
     */
    Object dragObject;

    private Vector dataSetDragListeners = new Vector(5);

    public void addDataSetDragListener(IDataSetDragListener l) {
        dataSetDragListeners.add(l);
    }


    @Override
    public void setViewportView(Component view) {
        super.setViewportView(view);
        DragSource dteSource = DragSource.getDefaultDragSource();
        // A recognizer is registered on each new view, so drags work for whichever component is
        // currently in the viewport.
        dteSource.createDefaultDragGestureRecognizer(view, DnDConstants.ACTION_COPY_OR_MOVE, this);
    }

    public void valueChanged(Object value) {
        if (value == null) {
            dragObject = null;
        } else {
            dragObject = value;
        }
    }

    @Override
    public void dragEnter(DragSourceDragEvent event) {
        Image iconImage = getDragImage(dragObject);
        if (iconImage != null) {
            // Cursor hot spot is at the image's top-left corner; without an image the default drag
            // cursor stays.
            event.getDragSourceContext().setCursor(Toolkit.getDefaultToolkit().createCustomCursor(iconImage, new Point(0, 0), "temp"));
        }
    }

    @Override
    public void dragOver(DragSourceDragEvent event) {
    }

    @Override
    public void dropActionChanged(DragSourceDragEvent event) {
    }

    @Override
    public void dragDropEnd(DragSourceDropEvent event) {
    }

    @Override
    public void dragExit(DragSourceEvent event) {
    }


    @Override
    public void dragGestureRecognized(DragGestureEvent e) {
        Component c = getViewport().getView();
        // Only tree views can start drags; a list or any other view is ignored.
        if (c instanceof JTree) {
            JTree dataSetSourceTree = (JTree) c;
            TreePath selectTreePath = dataSetSourceTree.getSelectionPath();
            // Needs a selected node; with no selection the gesture is dropped without a drag.
            if (selectTreePath == null) return;
            ETreeNode selectTreeNode = (ETreeNode) selectTreePath.getLastPathComponent();
            if (selectTreeNode == null) return;

            if ((dataSetDragListeners != null) && (dataSetDragListeners.size() > 0)) {
                for (int i = 0; i < dataSetDragListeners.size(); ++i) {
                    IDataSetDragListener l = (IDataSetDragListener) dataSetDragListeners.get(i);
                    // A listener can veto the drag by returning false from dragStart.
                    if ((l != null) && (l.dragStart()))
                        try {
                            // The transferable holds only an empty string; the dragged node itself
                            // is not carried in it.
                            e.startDrag(DragSource.DefaultMoveDrop,
                                    new StringSelection(""), this);
                        } catch (Exception exc) {
                            // A failed startDrag is logged at level 2 when that level is enabled,
                            // and the drag is abandoned.
                            if (JWLog.isError(2)) {
                                JWLog.error(2, exc);
                            }
                        }
                }
            }

        }
    }

    private Image getDragImage(Object value) {
        if (value == null) return null;
        // Only ETreeNode values have a drag image, looked up by their drag icon string; anything
        // else gets null, so the default cursor is kept.
        if (value instanceof ETreeNode) {
            return JDesgResource.getIcon(((ETreeNode) value).getDragIconString()).getImage();
        } else {
            return null;
        }

    }


}
