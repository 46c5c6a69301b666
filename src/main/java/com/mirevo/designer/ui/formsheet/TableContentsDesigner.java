package com.mirevo.designer.ui.formsheet;

import com.mirevo.designer.util.JDesgResource;

import guitools.api.AlwaysOnTop;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;

import jet.datastream.Communicator;
import jet.datastream.TOCNode;
import jet.thinviewer.JReportViewer;

/**
 * The table of contents of the report shown in a viewer pane, in a window beside it. Choosing an
 * entry shows its page in the viewer.
 */
public class TableContentsDesigner implements AlwaysOnTop, TreeSelectionListener {

    private Container parent;
    private IDesignerViewerPaneListener pane;
    private JReportViewer viewer;
    private ITOCListener tocListener;
    private JDialog dialog;
    private JTree tree;
    private boolean contentsOn = false;
    private boolean closed = false;
    private boolean alwaysOnTop = false;
    private boolean bNull = false;

    /**
     * Shows the table of contents of the report of the viewer; a report without one shows nothing
     * (see isbNull).
     */
    public TableContentsDesigner(Container parent, IDesignerViewerPaneListener pane, JReportViewer viewer,
                                 ITOCListener tocListener) {
        this.parent = parent;
        this.pane = pane;
        this.viewer = viewer;
        this.tocListener = tocListener;
        // A missing viewer and a viewer without a communicator both count as a report with no
        // table of contents.
        Communicator communicator = viewer == null ? null : viewer.getCommunicator();
        DefaultMutableTreeNode root = communicator == null ? null : communicator.getTOCRoot();
        // With no root no tree or window is built, so dialog stays null; every method below checks
        // dialog for null.
        if (root == null) {
            bNull = true;
            return;
        }
        tree = new JTree(root);
        tree.setCellRenderer(new ETOCTreeNodeRender());
        tree.addTreeSelectionListener(this);
        // The tree must exist before this call, since the window wraps it in a scroll pane.
        putComDlg();
    }

    /**
     * Builds the window, owned by the window of the parent.
     */
    public void putComDlg() {
        // The owner is the parent when it is a window, else the window holding it; it can be null.
        Window owner = parent instanceof Window ? (Window) parent : SwingUtilities.getWindowAncestor(parent);
        String title = JDesgResource.getLabel("TableOfContents");
        // JDialog has separate constructors for a Dialog and a Frame owner; any other owner gives
        // a window with no owner. False makes it modeless, so the viewer stays usable.
        if (owner instanceof Dialog)
            dialog = new JDialog((Dialog) owner, title, false);
        else
            dialog = new JDialog((Frame) (owner instanceof Frame ? owner : null), title, false);
        dialog.getContentPane().setLayout(new BorderLayout());
        dialog.getContentPane().add(new JScrollPane(tree), BorderLayout.CENTER);
        dialog.addWindowListener(new WindowAdapter() {
            // Only closing by the user sets closed; hiding through setVisible or dispose leaves it
            // false.
            public void windowClosing(WindowEvent e) {
                closed = true;
                contentsOn = false;
            }
        });
        dialog.setSize(250, 400);
        dialog.setLocationRelativeTo(owner);
        dialog.setVisible(true);
        contentsOn = true;
    }

    /**
     * The window has no frame of its own to put the contents in; it stays a dialog.
     */
    public void putComFrm() {
        putComDlg();
    }

    /**
     * Shows the page of the chosen entry.
     */
    public void valueChanged(TreeSelectionEvent e) {
        DefaultMutableTreeNode node = (DefaultMutableTreeNode) tree.getLastSelectedPathComponent();
        if (node == null || !(node.getUserObject() instanceof TOCNode) || tocListener == null)
            return;
        TOCNode entry = (TOCNode) node.getUserObject();
        tocListener.gotoPage(entry.getPageNumber());
        tocListener.scrollto(entry.getX(), entry.getY());
    }

    /**
     * True when the report has no table of contents.
     */
    public boolean isbNull() {
        return bNull;
    }

    public boolean isContentsOn() {
        // The window itself is checked as well, so a window hidden by other code reads as off.
        return contentsOn && dialog != null && dialog.isVisible();
    }

    /**
     * True once the user closed the window.
     */
    public boolean isCloseTableContents() {
        return closed;
    }

    public boolean isAlwaysOnTop() {
        return alwaysOnTop;
    }

    public void setAlwaysOnTopSign(boolean alwaysOnTopSign) {
        alwaysOnTop = alwaysOnTopSign;
        if (dialog != null)
            dialog.setAlwaysOnTop(alwaysOnTopSign);
    }

    public void activateDialog() {
        if (dialog != null) {
            dialog.setVisible(true);
            dialog.toFront();
        }
    }

    public void setBounds(int x, int y, int w, int h) {
        if (dialog != null)
            dialog.setBounds(x, y, w, h);
    }

    /**
     * With no window the position and size read as 0.
     */
    public int getX() {
        return dialog == null ? 0 : dialog.getX();
    }

    public int getY() {
        return dialog == null ? 0 : dialog.getY();
    }

    public int getWidth() {
        return dialog == null ? 0 : dialog.getWidth();
    }

    public int getHeight() {
        return dialog == null ? 0 : dialog.getHeight();
    }

    public void setVisible(boolean visible) {
        if (dialog != null)
            dialog.setVisible(visible);
        // With no window this stays false even when visible is true.
        contentsOn = visible && dialog != null;
    }

    public void dispose() {
        if (dialog != null)
            dialog.dispose();
        contentsOn = false;
    }

    /**
     * Lets go of the viewer and the pane.
     */
    public void clearReferences() {
        dispose();
        viewer = null;
        pane = null;
        tocListener = null;
    }
}
