/*
 * Shows a dialog with a tree of table fields built from the given universe and lets the user pick
 * field nodes. The constructor looks up the container's OK button, cancel button and scroll pane,
 * builds and expands the tree, and only then shows the dialog. valueChanged enables OK only while
 * every selected node holds a JetUField. On OK, confirmSelection copies the selected nodes' user
 * objects into selectedFields; on cancel the list is set to null. Callers read isClickOK and
 * getSelectField after the dialog is shown.
 */
package com.mirevo.designer.ui.dialogs.nls;

import com.mirevo.designer.ui.catalogresource.DataCellSelectRender;
import com.mirevo.designer.ui.catalogresource.ParseDataXML;

import guitools.swing.dialog.CommonContainer;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import jet.universe.JetUField;
import jet.universe.JetUUniverse;

public class ImportKeyDialog extends CommonContainer implements ActionListener, TreeSelectionListener {
    private JDialog dialog;
    private JButton okButton;
    private JButton cancelButton;
    private JTree tree;

    /**
     * Set to true only in confirmSelection, so it stays false after cancel.
     */
    private boolean clickOK = false;
    private JetUUniverse universe;
    /**
     * Holds the user objects of the confirmed nodes; becomes null after cancel.
     */
    private List selectedFields;

    public ImportKeyDialog(Container container, JetUUniverse universe)
    {
        super(container);

        this.universe = universe;

        // Kept in a field so both button paths can dispose it.
        dialog = simpleContainer.getDialog();

        initComponents();
        simpleContainer.showDialog();
    }

    private void initComponents()
    {
        okButton = (JButton)simpleContainer.getElement("okBtn");
        okButton.addActionListener(this);
        // Starts disabled because nothing is selected yet; valueChanged turns it on.
        okButton.setEnabled(false);

        cancelButton = (JButton)simpleContainer.getElement("cancelBtn");
        cancelButton.addActionListener(this);

        ParseDataXML parser = ParseDataXML.parseXMLFactory();

        tree = new JTree(parser.createTableFieldNodes(universe));
        // With the root hidden and handles shown, the root's children appear as top-level
        // expandable entries.
        tree.setRootVisible(false);
        tree.setShowsRootHandles(true);

        DataCellSelectRender render = new DataCellSelectRender();
        tree.setCellRenderer(render);

        tree.addTreeSelectionListener(this);
        DefaultMutableTreeNode rootNode = (DefaultMutableTreeNode)tree.getModel().getRoot();
        // expand the first four levels below the root
        expandNodes(rootNode, 4);

        JScrollPane scrollPane = (JScrollPane)simpleContainer.getElement("treeSPane");
        scrollPane.setViewportView(tree);

        selectedFields = new ArrayList(1);
    }

    /**
     * Expands recursively: each child is expanded, then its own children with depth one less, and
     * depth below 1 stops. With depth 4 from the root, levels one to four below the root are
     * expanded, so nodes down to level five become visible.
     */
    private void expandNodes(DefaultMutableTreeNode node, int depth)
    {
        if (depth < 1)
            return;

        for (int i = 0; i < node.getChildCount(); i ++)
        {
            DefaultMutableTreeNode aNode = (DefaultMutableTreeNode)node.getChildAt(i);
            tree.expandPath(new TreePath(aNode.getPath()));
            expandNodes(aNode, depth-1);
        }
    }

    public boolean isClickOK()
    {
        return clickOK;
    }

    public List getSelectField()
    {
        return selectedFields;
    }

    public void actionPerformed(ActionEvent ae)
    {
        Object src = ae.getSource();

        if (src.equals(okButton))
        {
            confirmSelection();
        }
        else if (src.equals(cancelButton))
        {
            dialog.dispose();
            // After cancel, getSelectField returns null rather than an empty list.
            selectedFields = null;
        }
    }

    private void confirmSelection()
    {
        clickOK = true;

        // Relies on OK being enabled only while a selection exists, since getSelectionPaths gives
        // null when nothing is selected.
        TreePath[] paths = tree.getSelectionPaths();

        for(int i = 0; i < paths.length; i ++)
        {
            DefaultMutableTreeNode n = (DefaultMutableTreeNode)paths[i].getLastPathComponent();
            // Entries are added in selection-path order and are JetUField objects, because OK is
            // only enabled when every selected node holds one.
            selectedFields.add(n.getUserObject());
        }

        dialog.dispose();
    }

    public void valueChanged(TreeSelectionEvent tse)
    {
        TreePath[] paths = tree.getSelectionPaths();
        // The selection was cleared, so there is nothing to confirm.
        if (paths == null)
        {
            okButton.setEnabled(false);
            return;
        }
        boolean selectCron = true;
        for(int i = 0; i < paths.length; i ++)
        {
            DefaultMutableTreeNode n = (DefaultMutableTreeNode)paths[i].getLastPathComponent();
            // A single non-field node, such as a table node, disables OK for the whole selection.
            if (!(n.getUserObject() instanceof JetUField))
                selectCron = false;
        }

        okButton.setEnabled(selectCron);
    }
}
