/*
 * Turns tree selection and mouse presses on the report-set tree into listener callbacks. Selecting
 * a sheet enables duplication and selecting a set node disables it; pressing on empty space clears
 * the selection and disables it as well. A right-button press first selects the row under the
 * pointer. A double press on a sheet passes the sheet's model, the event and its coordinates to
 * the double-click listener. Each listener is a single slot that the next add or set call
 * replaces, and the report-set and double-click listeners are skipped while null.
 */
package com.mirevo.designer.ui.viewers.reportset;

import com.mirevo.designer.events.DoubleClickListener;
import com.mirevo.designer.events.IDragTabListener;
import com.mirevo.designer.jec.ecomponents.EReportSetNode;
import com.mirevo.designer.jec.ecomponents.EReportSheet;
import com.mirevo.designer.ui.popupmenus.PopMenuListener;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

public class ReportSheetEvent implements TreeSelectionListener, MouseListener {

    private PopMenuListener popMenuListener;
    private EReportSetListener reportSetListener;
    private DoubleClickListener doubleClick;
    private IDragTabListener dragTabListener;

    public void addPopMenuListener(PopMenuListener popListener) {
        this.popMenuListener = popListener;
    }

    public void addDoubleClickListener(DoubleClickListener doubleClick) {
        this.doubleClick = doubleClick;
    }

    public void setReportSetListener(EReportSetListener reportSetListener) {
        this.reportSetListener = reportSetListener;
    }


    public IDragTabListener getDragTabListener() {
        return dragTabListener;
    }

    public void setDragTabListener(IDragTabListener dragTabListener) {
        this.dragTabListener = dragTabListener;
    }

    @Override
    public void valueChanged(TreeSelectionEvent event) {
        JTree tree = (JTree) event.getSource();
        // This may be null when nothing is selected, and null fails both instanceof tests below.
        DefaultMutableTreeNode node = (DefaultMutableTreeNode) tree.getLastSelectedPathComponent();

        if (event.getPath() == null) {
            tree.getSelectionModel().clearSelection();
            return;
        }
        if (reportSetListener == null)
            return;

        // Nodes of any other type leave the duplicate state unchanged.
        if (node instanceof EReportSheet) {
            reportSetListener.setDuplicateEnable(true);
        } else if (node instanceof EReportSetNode) {
            reportSetListener.setDuplicateEnable(false);
        }

    }

    @Override
    public void mouseClicked(MouseEvent event) {
    }


    @Override
    public void mousePressed(MouseEvent event) {
        JTree tree = (JTree) event.getSource();
        DefaultMutableTreeNode node;

        // The button masks are tested separately: a left press relies on the selection the tree
        // already holds, while a right press sets the selection itself.
        if ((event.getModifiers() & InputEvent.BUTTON1_MASK) != 0) {
            TreePath path = tree.getPathForLocation(event.getX(), event.getY());
            if (path == null) {
                tree.getSelectionModel().clearSelection();

                if (reportSetListener != null) {
                    reportSetListener.setDuplicateEnable(false);
                }
                return;
            }

            node = (DefaultMutableTreeNode) tree.getLastSelectedPathComponent();

        } else if ((event.getModifiers() & InputEvent.BUTTON3_MASK) != 0) {
            TreePath path = tree.getPathForLocation(event.getX(), event.getY());
            if (path == null) {
                tree.getSelectionModel().clearSelection();

                if (reportSetListener != null) {
                    reportSetListener.setDuplicateEnable(false);
                }
                return;
            }
            // Selects the row under the pointer so that a right press acts on that row.
            tree.getSelectionModel().setSelectionPath(path);
            node = (DefaultMutableTreeNode) tree.getLastSelectedPathComponent();
            if (popMenuListener != null && node instanceof EReportSheet) {
            }

        }

        // Reached after either branch unless a press on empty space returned early. The selection
        // is read again here.
        if (event.getClickCount() == 2) {
            node = (DefaultMutableTreeNode) tree.getLastSelectedPathComponent();
            // Without a double-click listener the press ends here, before the node type is
            // checked.
            if (doubleClick == null)
                return;
            if (node instanceof EReportSheet) {
                // Passes the sheet's model rather than the tree node, together with the press
                // coordinates.
                doubleClick.doubleClick(((EReportSheet) node).getModelPeer().getModel(), event, event.getX(), event.getY());
            }
        }
    }

    @Override
    public void mouseExited(MouseEvent event) {
    }

    @Override
    public void mouseReleased(MouseEvent event) {
    }

    @Override
    public void mouseEntered(MouseEvent event) {
    }
}
