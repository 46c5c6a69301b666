package jet.client.api.misc;

import guitools.toolkit.JDebug;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import jet.JCliResource;
import jet.client.api.JRClient;

/**
 * Publishes local catalogs, reports and folders to a server folder. The resources under the path
 * chosen are shown as a tree; the properties and permissions of the node selected are edited on
 * the tabs beside it, and Submit publishes every node.
 */
public class DeploySettingPanel extends JPanel implements ActionListener, TreeSelectionListener
{
    private static final long serialVersionUID = 1L;

    /** True while library components, rather than reports, are published. */
    public static boolean isLC = false;

    /** The server folder of the library components. */
    private static final String COMPONENT_LIB = "/COMPONENT_LIB";

    /** True while the designer, rather than the server's client, publishes. */
    public static boolean isDesignerDeploy = false;

    /** The paths of the reports, and of the library components, published by the last submit. */
    protected Vector deployRpts = new Vector();
    protected Vector deployLCs = new Vector();

    /** Told, before a submit publishes, which catalogs and reports it publishes. */
    private Vector catalogStateListeners = new Vector();

    private JDialog dialog;
    private Frame frame;
    private String url;
    private String deployPath;
    private int deployType;

    private JTextField fromField = new JTextField();
    private JTextField toField = new JTextField("/");
    private JButton browseFromButton = new JButton("...");
    private JButton submitButton = new JButton(JCliResource.getMessage("CLI_MSG_1_OK"));
    private JButton cancelButton = new JButton(JCliResource.getMessage("CLI_MSG_2_CANCEL"));
    private JButton helpButton = new JButton(JCliResource.getMessage("CLI_MSG_3_HELP"));

    /**
     * The model starts with no root; createTree sets one, and leaves it null when the local path
     * does not exist.
     */
    private JTree resTree = new JTree(new DefaultTreeModel(null));
    private JTabbedPane tabPane = new JTabbedPane();
    private DeployPropertyPanel propertyPanel;
    private DeployPermissionPanel permissionPanel;
    /**
     * The node whose values the tabs show; the tabs are stored back into it only when the
     * selection changes or on submit.
     */
    private DeployNodeInfo currentNode = null;

    /**
     * @param url the server URL
     * @param folderPath the server folder to publish to; under the component library, library
     *            components are published
     * @param deployPath the local file or folder to publish
     * @param deployType the deploy type (see DeployType)
     * @param designerDeploy true when the designer publishes
     */
    public DeploySettingPanel(JDialog dialog, Frame frame, String url, String folderPath,
            String deployPath, int deployType, boolean designerDeploy)
    {
        super(new BorderLayout(5, 5));
        this.dialog = dialog;
        this.frame = frame;
        this.url = url;
        this.deployPath = deployPath;
        this.deployType = deployType;
        // Both flags are static, so the panel built last sets them for every panel.
        isDesignerDeploy = designerDeploy;
        if (folderPath != null)
            toField.setText(folderPath);
        isLC = toField.getText().startsWith(COMPONENT_LIB);

        // Both tab panels must exist before createTree runs at the end of the constructor, because
        // it resets them.
        propertyPanel = new DeployPropertyPanel(this);
        propertyPanel.setDeployType(deployType);
        permissionPanel = new DeployPermissionPanel(frame, url, null, false);
        tabPane.add(JCliResource.getDlgText("DeploySettingPanel", "Properties"), propertyPanel);
        tabPane.add(JCliResource.getDlgText("DeploySettingPanel", "Permissions"), permissionPanel);

        JPanel paths = new JPanel(new GridLayout(2, 1, 0, 3));
        JPanel from = new JPanel(new BorderLayout(5, 0));
        from.add(new JLabel(JCliResource.getDlgText("DeploySettingPanel", "From")), BorderLayout.WEST);
        from.add(fromField, BorderLayout.CENTER);
        from.add(browseFromButton, BorderLayout.EAST);
        JPanel to = new JPanel(new BorderLayout(5, 0));
        to.add(new JLabel(JCliResource.getDlgText("DeploySettingPanel", "To")), BorderLayout.WEST);
        to.add(toField, BorderLayout.CENTER);
        paths.add(from);
        paths.add(to);
        fromField.setEditable(false);

        JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(resTree),
                tabPane);
        split.setDividerLocation(180);

        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(submitButton);
        buttons.add(cancelButton);
        buttons.add(helpButton);

        add(paths, BorderLayout.NORTH);
        add(split, BorderLayout.CENTER);
        add(buttons, BorderLayout.SOUTH);
        // The dialog holding the panel has no layout and takes the panel's size.
        setSize(720, 600);

        browseFromButton.addActionListener(this);
        submitButton.addActionListener(this);
        cancelButton.addActionListener(this);
        helpButton.addActionListener(this);
        resTree.addTreeSelectionListener(this);
        createTree();
    }

    public Frame getFrame()
    {
        return frame;
    }

    public String getUrl()
    {
        return url;
    }

    public JTabbedPane getTabPanel()
    {
        return tabPane;
    }

    public JTree getResTree()
    {
        return resTree;
    }

    /** Returns the local file or folder published. */
    public String getDeployPath()
    {
        return deployPath;
    }

    /**
     * Builds the tree of the resources under the path published: a folder with its catalogs,
     * reports (or library components) and sub-folders, or a single catalog or report; no node is
     * selected.
     */
    public void createTree()
    {
        fromField.setText(deployPath == null ? "" : deployPath);
        // This must be set before the nodes are built, because isResource filters files by it. A
        // server folder starting with /COMPONENT_LIB lists .lc files, and any other folder lists
        // .cls files.
        isLC = toField.getText().startsWith(COMPONENT_LIB);
        // Cleared before the root changes. If the model change fires a selection event, the tabs
        // are then not stored into a node of the old tree.
        currentNode = null;
        DeployNodeInfo root = null;
        // A missing path gives an empty tree, and submit then returns false.
        if (deployPath != null && new File(deployPath).exists())
            root = createNode(new File(deployPath), toField.getText());
        ((DefaultTreeModel) resTree.getModel()).setRoot(root);
        // Nothing is selected: a subclass hears of a selection before its own fields are set
        // when the tree is built by this constructor.
        propertyPanel.setState(null);
        permissionPanel.setState(null);
        // Row 0 is the root; expanding it shows its direct children.
        if (root != null)
            resTree.expandRow(0);
    }

    private DeployNodeInfo createNode(File file, String deployTo)
    {
        if (file.isDirectory())
        {
            DeployNodeInfo node = new DeployNodeInfo(DeployNodeInfo.FOLDER, file.getPath(), deployTo);
            // Deploy type 5 publishes the catalogs and reports in the folder into the server
            // folder itself; the folder and its sub-folders are not published.
            boolean contentsOnly = deployType == 5;
            // Submit and fireCatalogState skip a disabled node, but they still visit its children.
            node.setEnabled(!contentsOnly);
            // listFiles gives null for a folder that cannot be read; the loop then adds nothing.
            File[] files = file.listFiles();
            // Children go into the folder's own server path: with deployTo "/", folder "rpt" gives
            // "/rpt"; with "/a" it gives "/a/rpt". Type 5 keeps deployTo itself.
            String path = contentsOnly ? deployTo : deployTo.endsWith("/") ? deployTo
                    + file.getName() : deployTo + "/" + file.getName();
            for (int i = 0; files != null && i < files.length; i++)
            {
                // Other files are left out. With type 5, sub-folders are left out too, so only the
                // top folder's own resources are published.
                if (isResource(files[i]) || files[i].isDirectory() && !contentsOnly)
                    node.add(createNode(files[i], path));
            }
            return node;
        }
        String name = file.getName().toLowerCase();
        // Any file not ending in .cat is taken as a report. A single file chosen directly reaches
        // here whatever its extension.
        int type = name.endsWith(".cat") ? DeployNodeInfo.CATALOG : DeployNodeInfo.REPORT;
        return new DeployNodeInfo(type, file.getPath(), deployTo);
    }

    /** Catalogs, and reports or library components, are published. */
    private static boolean isResource(File file)
    {
        String name = file.getName().toLowerCase();
        // Case is ignored, so "A.CLS" counts as a report.
        return name.endsWith(".cat") || (isLC ? name.endsWith(".lc") : name.endsWith(".cls"));
    }

    /**
     * Keeps what was edited for the node left, and shows the node selected.
     */
    public void valueChanged(TreeSelectionEvent event)
    {
        // Stored before currentNode moves on; otherwise the edits on the tabs for the node left
        // would be lost.
        storeCurrentNode();
        TreePath path = resTree.getSelectionPath();
        currentNode = path == null ? null : (DeployNodeInfo) path.getLastPathComponent();
        propertyPanel.setState(currentNode);
        permissionPanel.setState(currentNode);
    }

    private void storeCurrentNode()
    {
        if (currentNode != null)
        {
            propertyPanel.getState(currentNode);
            permissionPanel.getState(currentNode.getProp());
        }
    }

    public void actionPerformed(ActionEvent e)
    {
        Object source = e.getSource();
        if (source == browseFromButton)
            onBtnBrowseFrom(e);
        else if (source == submitButton)
            onBtnSubmit(e);
        else if (source == cancelButton)
            onBtnCancel(e);
        else if (source == helpButton)
            onBtnHelp();
    }

    /**
     * Chooses the local file or folder to publish and builds its tree.
     */
    protected void onBtnBrowseFrom(ActionEvent e)
    {
        // With deployPath null, the chooser opens at the user's default folder.
        JFileChooser chooser = new JFileChooser(deployPath);
        chooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
        if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION)
        {
            deployPath = chooser.getSelectedFile().getPath();
            createTree();
        }
    }

    /**
     * Publishes every node of the tree; the dialog stays open for more. Returns false, after
     * showing why, if one cannot be published.
     */
    protected boolean onBtnSubmit(ActionEvent e)
    {
        // The tabs may hold edits not yet stored into the selected node.
        storeCurrentNode();
        DeployNodeInfo old = (DeployNodeInfo) resTree.getModel().getRoot();
        // The root keeps the server folder it was built for, so a difference means the To field
        // was edited since.
        if (old != null && !toField.getText().equals(old.getDeployTo()))
        {
            // The server folder was edited: the tree is built for it again, and each local file
            // keeps what was set for it.
            createTree();
            keepSettings(old, (DeployNodeInfo) resTree.getModel().getRoot());
        }
        // Cleared even when nothing is published, so the lists only ever describe this submit.
        deployRpts.clear();
        deployLCs.clear();
        DeployNodeInfo root = (DeployNodeInfo) resTree.getModel().getRoot();
        if (root == null)
            return false;
        // Listeners hear of every enabled node before anything is sent, even if publishing later
        // stops part way.
        fireCatalogState(root);
        try
        {
            // Preorder sends each folder before the nodes inside it.
            for (Enumeration en = root.preorderEnumeration(); en.hasMoreElements();)
            {
                DeployNodeInfo node = (DeployNodeInfo) en.nextElement();
                if (!node.isEnabled())
                    continue;
                // The first failure stops the loop. Nodes sent before it stay published and stay
                // in the lists; later nodes are not sent.
                JRClient.deploy(frame, url, createParams(node));
                if (node.getNodeType() == DeployNodeInfo.REPORT)
                    (isLC ? deployLCs : deployRpts).add(node.getFullPath());
            }
        }
        catch (Exception ex)
        {
            showError(this, ex);
            return false;
        }
        return true;
    }

    /** Gives the nodes of the tree to, by local path, what was set for those of the tree from. */
    private static void keepSettings(DeployNodeInfo from, DeployNodeInfo to)
    {
        if (from == null || to == null)
            return;
        // Keyed by local full path, which is the same for a file in both trees whatever its server
        // folder.
        Hashtable olds = new Hashtable();
        for (Enumeration en = from.preorderEnumeration(); en.hasMoreElements();)
        {
            DeployNodeInfo node = (DeployNodeInfo) en.nextElement();
            olds.put(node.getFullPath(), node);
        }
        for (Enumeration en = to.preorderEnumeration(); en.hasMoreElements();)
        {
            DeployNodeInfo node = (DeployNodeInfo) en.nextElement();
            DeployNodeInfo old = (DeployNodeInfo) olds.get(node.getFullPath());
            if (old == null)
                continue;
            // deployTo and enabled are not copied. Both come from the new build, so the edited
            // server folder takes effect.
            node.setNewFileFullPath(old.getNewFileFullPath());
            node.setResourceName(old.getResourceName());
            node.setDescription(old.getDescription());
            node.setStatus(old.getStatus());
            node.setRealPath(old.getRealPath());
            node.setRscFromRealPath(old.isRscFromRealPath());
            node.getProp().putAll(old.getProp());
        }
    }

    /** Logs the error and shows its message. */
    static void showError(Component parent, Exception ex)
    {
        JDebug.WARNING(ex);
        JOptionPane.showMessageDialog(parent, ex.getMessage(), JCliResource.getMessage("CLI_ERR_8"),
                JOptionPane.ERROR_MESSAGE);
    }

    public void addCatalogStateListener(CatalogStateListener l)
    {
        catalogStateListeners.add(l);
    }

    /**
     * Tells the listeners the full paths of the catalogs and of the reports to publish, so that
     * open ones can be saved first.
     */
    private void fireCatalogState(DeployNodeInfo root)
    {
        Vector catalogs = new Vector();
        Vector reports = new Vector();
        for (Enumeration en = root.preorderEnumeration(); en.hasMoreElements();)
        {
            DeployNodeInfo node = (DeployNodeInfo) en.nextElement();
            if (!node.isEnabled())
                continue;
            if (node.getNodeType() == DeployNodeInfo.CATALOG)
                catalogs.add(node.getFullPath());
            else if (node.getNodeType() == DeployNodeInfo.REPORT)
                reports.add(node.getFullPath());
        }
        // Each listener gets the catalogs first, then the reports. The same Vector objects go to
        // every listener, so a change one listener makes is seen by the next.
        for (int i = 0; i < catalogStateListeners.size(); i++)
        {
            CatalogStateListener l = (CatalogStateListener) catalogStateListeners.get(i);
            l.checkCatalogState(catalogs);
            l.checkReportState(reports);
        }
    }

    private Hashtable createParams(DeployNodeInfo node)
    {
        // A copy of the node's table, so the jrs.* keys below never land in the node. Those keys
        // override any property of the same name.
        Hashtable params = new Hashtable(node.getProp());
        // A replacement file, when set, is what gets uploaded; the name sent still comes from the
        // node.
        String file = node.getNewFileFullPath() != null ? node.getNewFileFullPath() : node
                .getFullPath();
        params.put("jrs.deploy_from_file", file);
        params.put("jrs.node_type", String.valueOf(node.getNodeType()));
        params.put("jrs.path", node.getDeployTo());
        params.put("jrs.node_name", node.getResourceName());
        params.put("jrs.node_desc", node.getDescription());
        // Status 0 (unset) or a negative byte sends no status key.
        if (node.getStatus() > 0)
            params.put("jrs.node_status", String.valueOf(node.getStatus()));
        // A real path is sent only for folders; one set on a catalog or report is ignored.
        if (node.getNodeType() == DeployNodeInfo.FOLDER && node.getRealPath().length() > 0)
            params.put("jrs.node_real_path", node.getRealPath());
        return params;
    }

    /** Ends publishing without publishing. */
    protected void onBtnCancel(ActionEvent e)
    {
        // Hidden, not disposed, so the dialog and this panel's state can be shown again.
        dialog.setVisible(false);
    }

    /** Shows the help of publishing. */
    protected void onBtnHelp()
    {
    }
}
