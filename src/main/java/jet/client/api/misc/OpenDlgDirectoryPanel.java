package jet.client.api.misc;

import guitools.toolkit.JDebug;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import jet.JCliResource;
import jet.client.api.JRClient;
import jet.client.api.NodeInfo;

/**
 * The folder tree of the server's resources, for the open dialog. Folders are read from the
 * server when they are first expanded.
 */
public class OpenDlgDirectoryPanel extends JPanel
{
    private static final long serialVersionUID = 1L;

    private Frame owner;
    private String server;

    private DefaultMutableTreeNode root;
    private DefaultTreeModel model;
    private JTree tree;

    /** The sub-nodes of the folder first shown, as read from the server. */
    private Vector subNodesInfo = new Vector();

    /**
     * @param server the server URL
     * @param path the folder to show first, or null for the root
     * @param folderPathOnly true when only a folder is to be chosen
     * @param deployLC true when library components are published
     */
    public OpenDlgDirectoryPanel(Frame owner, String server, String path, boolean folderPathOnly,
            boolean deployLC)
    {
        super(new BorderLayout());
        this.owner = owner;
        this.server = server;

        root = new DefaultMutableTreeNode("/", true);
        // asksAllowsChildren is true, so a folder node shows an expand handle before its children
        // are read. Without it an empty node would look like a leaf and never fire the will-expand
        // event that loads it.
        model = new DefaultTreeModel(root, true);
        tree = new JTree(model);
        tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        tree.addTreeWillExpandListener(new TreeWillExpandListener()
        {
            public void treeWillExpand(TreeExpansionEvent e)
            {
                // Runs before the node opens, so its sub-folders are inserted in time to be shown.
                loadSubFolders((DefaultMutableTreeNode) e.getPath().getLastPathComponent());
            }

            public void treeWillCollapse(TreeExpansionEvent e)
            {
            }
        });
        add(new JScrollPane(tree), BorderLayout.CENTER);

        // The root's nodes stand as the first folder's nodes unless a start path replaces them
        // below.
        subNodesInfo = loadSubFolders(root);
        // Row 0 is the root, so a selection exists even when no path is given.
        tree.setSelectionRow(0);
        if (path != null && path.length() > 0)
        {
            try
            {
                // If a name is not found this throws before the next line, leaving the root
                // selected and the root's nodes kept.
                setSelectedPath(path);
                subNodesInfo = readSubNodes(path);
            }
            catch (Exception e)
            {
                JDebug.WARNING(e);
            }
        }
    }

    private Vector readSubNodes(String path)
    {
        try
        {
            return JRClient.getSubNodesInfo(owner, server, path);
        }
        catch (Exception e)
        {
            JDebug.WARNING(e);
            return new Vector();
        }
    }

    /**
     * Reads the folders of a node from the server the first time, and returns all its sub-nodes.
     */
    private Vector loadSubFolders(DefaultMutableTreeNode node)
    {
        // The server is read on every call, so the returned nodes are fresh even when the folders
        // were inserted before; a failed read gives an empty vector.
        Vector nodes = readSubNodes(getPath(node));
        // Folders go only into a node with no children yet, so repeated expands add no duplicates;
        // a node left empty by a failed or empty read is tried again next time.
        if (node.getChildCount() == 0)
        {
            for (int i = 0; i < nodes.size(); i++)
            {
                NodeInfo info = (NodeInfo) nodes.get(i);
                if (info.isDir())
                    model.insertNodeInto(new DefaultMutableTreeNode(info, true), node,
                            node.getChildCount());
            }
        }
        return nodes;
    }

    private String getPath(DefaultMutableTreeNode node)
    {
        StringBuffer path = new StringBuffer();
        Object[] nodes = node.getUserObjectPath();
        // Index 0 is the root "/" and is skipped; e.g. root, "a", "b" gives "/a/b". Folders added
        // here hold plain strings, hence the toString branch.
        for (int i = 1; i < nodes.length; i++)
            path.append('/').append(nodes[i] instanceof NodeInfo ? ((NodeInfo) nodes[i]).getName()
                    : nodes[i].toString());
        return path.length() == 0 ? "/" : path.toString();
    }

    private DefaultMutableTreeNode getSelectedTreeNode()
    {
        TreePath path = tree.getSelectionPath();
        // With nothing selected the root stands in.
        return path == null ? root : (DefaultMutableTreeNode) path.getLastPathComponent();
    }

    public void addTreeSelectionListener(TreeSelectionListener l)
    {
        tree.addTreeSelectionListener(l);
    }

    /**
     * Returns the sub-nodes of the folder first shown.
     */
    public Vector getSubNodesInfo()
    {
        return subNodesInfo;
    }

    /**
     * Returns the path of the selected folder, "/" for the root.
     */
    public String getFolderPath()
    {
        return getPath(getSelectedTreeNode());
    }

    /**
     * Returns the selected folder, or null for the root or a folder added here.
     */
    public NodeInfo getSelectedNode()
    {
        Object o = getSelectedTreeNode().getUserObject();
        // The root and added folders hold strings, not NodeInfo.
        return o instanceof NodeInfo ? (NodeInfo) o : null;
    }

    /**
     * Selects the folder of the path, e.g. "/a/b", reading the folders on the way.
     */
    public void setSelectedPath(String path) throws Exception
    {
        DefaultMutableTreeNode node = root;
        // A leading, trailing or doubled slash gives empty names, which are skipped below.
        String[] names = path.split("/");
        for (int i = 0; i < names.length; i++)
        {
            if (names[i].length() == 0)
                continue;
            loadSubFolders(node);
            DefaultMutableTreeNode next = null;
            for (int j = 0; j < node.getChildCount() && next == null; j++)
            {
                DefaultMutableTreeNode child = (DefaultMutableTreeNode) node.getChildAt(j);
                // Matches the user object's toString, not NodeInfo.getName.
                if (names[i].equals(child.getUserObject().toString()))
                    next = child;
            }
            // Folders read on the way stay in the tree; the selection is unchanged.
            if (next == null)
                throw new Exception(JCliResource.getMessage("CLI_ERR_8") + " " + path);
            node = next;
        }
        TreePath treePath = new TreePath(node.getPath());
        // Expanding fires the will-expand listener, which loads the last folder's sub-folders.
        tree.expandPath(treePath);
        tree.setSelectionPath(treePath);
        tree.scrollPathToVisible(treePath);
    }

    /**
     * Adds a folder, named by the user, below the selected folder; it is created on the server
     * when something is published to it.
     */
    public void addFolder()
    {
        String name = JOptionPane.showInputDialog(this, JCliResource.getDlgText("CliOpenDirDlg",
                "FolderName"));
        // Null when the dialog is cancelled; blank names are ignored.
        if (name == null || name.trim().length() == 0)
            return;
        DefaultMutableTreeNode parent = getSelectedTreeNode();
        DefaultMutableTreeNode node = new DefaultMutableTreeNode(name.trim(), true);
        // The node lives only in this model; getFolderPath includes its trimmed name.
        model.insertNodeInto(node, parent, parent.getChildCount());
        TreePath treePath = new TreePath(node.getPath());
        tree.setSelectionPath(treePath);
        tree.scrollPathToVisible(treePath);
    }
}
