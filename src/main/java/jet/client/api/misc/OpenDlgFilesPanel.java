package jet.client.api.misc;

import guitools.toolkit.JDebug;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

import jet.client.api.JRClient;
import jet.client.api.NodeInfo;

/**
 * The nodes of a server folder that the filter accepts, for the open dialog.
 */
public class OpenDlgFilesPanel extends JPanel
{
    private static final long serialVersionUID = 1L;

    private Frame owner;
    private String server;
    private OpenDlgNodeFilter filter;

    /** All nodes of the folder shown. */
    private Vector nodes;

    private DefaultListModel listModel = new DefaultListModel();
    private JList list = new JList(listModel);
    private Vector clickListeners = new Vector();

    /**
     * @param server the server URL
     * @param nodes the nodes of the folder first shown
     * @param subPath the name of the node to select first, after a slash, or null
     */
    public OpenDlgFilesPanel(Frame owner, String server, Vector nodes, String subPath,
            OpenDlgNodeFilter filter)
    {
        super(new BorderLayout());
        this.owner = owner;
        this.server = server;
        this.filter = filter;
        list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        list.addMouseListener(new MouseAdapter()
        {
            public void mouseClicked(MouseEvent e)
            {
                // Every click on the list, even on empty space, goes to every listener with its
                // click count, so a double click reports 1 and then 2.
                for (int i = 0; i < clickListeners.size(); i++)
                    ((IOpenDirFilesClickListener) clickListeners.get(i)).onClicke(e.getClickCount());
            }
        });
        add(new JScrollPane(list), BorderLayout.CENTER);
        setNodes(nodes);
        if (subPath != null)
        {
            // "/sales" and "sales" select the same node.
            String name = subPath.startsWith("/") ? subPath.substring(1) : subPath;
            for (int i = 0; i < listModel.size(); i++)
            {
                // There is no break, so if names repeat, the last match stays selected.
                if (name.equals(((NodeInfo) listModel.get(i)).getName()))
                    list.setSelectedIndex(i);
            }
        }
    }

    private void setNodes(Vector nodes)
    {
        // All nodes are kept, accepted or not, so setFilter can refilter without asking the
        // server.
        this.nodes = nodes == null ? new Vector() : nodes;
        listModel.clear();
        for (int i = 0; i < this.nodes.size(); i++)
        {
            NodeInfo node = (NodeInfo) this.nodes.get(i);
            // A null filter lists every node.
            if (filter == null || filter.accept(node))
                listModel.addElement(node);
        }
    }

    /**
     * Shows the nodes of another server folder.
     * @param deployLC true when library components are published
     */
    public void refreshFiles(String folderPath, boolean deployLC)
    {
        try
        {
            setNodes(JRClient.getSubNodesInfo(owner, server, folderPath));
        }
        catch (Exception e)
        {
            JDebug.WARNING(e);
            // A failed read empties the list.
            setNodes(null);
        }
    }

    public void setFilter(OpenDlgNodeFilter filter)
    {
        this.filter = filter;
        setNodes(nodes);
    }

    public void addClickListener(IOpenDirFilesClickListener l)
    {
        clickListeners.add(l);
    }

    /**
     * Returns the selected node, or null.
     */
    public NodeInfo getSelectedNode()
    {
        return (NodeInfo) list.getSelectedValue();
    }
}
