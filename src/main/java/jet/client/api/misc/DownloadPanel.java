package jet.client.api.misc;

import guitools.toolkit.JDebug;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import jet.JCliResource;
import jet.client.api.JRClient;

/**
 * Lists the catalogs and reports (or, for a component download, the catalogs and library
 * components) of a server folder, and downloads the files of those chosen into a local folder.
 */
public class DownloadPanel extends JPanel implements ActionListener
{
    private static final long serialVersionUID = 1L;

    /** The node type the server lists catalogs by. */
    private static final String CATALOG = String.valueOf(DeployNodeInfo.CATALOG);

    private JDialog owner;
    private Frame parent;
    private String serverURL;
    private String folderPath;
    private boolean componentDownload;

    private JTextField fromField = new JTextField();
    private JTextField toField = new JTextField();
    private DefaultListModel listModel = new DefaultListModel();
    private JList nodeList = new JList(listModel);
    private JButton submitButton = new JButton(JCliResource.getMessage("CLI_MSG_1_OK"));
    private JButton cancelButton = new JButton(JCliResource.getMessage("CLI_MSG_2_CANCEL"));
    private JButton helpButton = new JButton(JCliResource.getMessage("CLI_MSG_3_HELP"));

    /**
     * @param owner the dialog holding the panel, closed by Cancel
     * @param serverURL the server URL
     * @param folderPath the server folder to list
     * @param userName the user downloading
     * @param fromDesigner true when the designer downloads
     * @param localHome the local folder to download into
     * @param componentDownload true to list library components instead of reports
     */
    public DownloadPanel(JDialog owner, Frame parent, String serverURL, String folderPath,
            String userName, boolean fromDesigner, String localHome, boolean componentDownload)
    {
        super(new BorderLayout(5, 5));
        this.owner = owner;
        this.parent = parent;
        this.serverURL = serverURL;
        this.folderPath = folderPath;
        this.componentDownload = componentDownload;

        JPanel paths = new JPanel(new GridLayout(2, 1, 0, 3));
        JPanel from = new JPanel(new BorderLayout(5, 0));
        from.add(new JLabel(JCliResource.getDlgText("DownloadPanel", "From")), BorderLayout.WEST);
        from.add(fromField, BorderLayout.CENTER);
        JPanel to = new JPanel(new BorderLayout(5, 0));
        to.add(new JLabel(JCliResource.getDlgText("DownloadPanel", "To")), BorderLayout.WEST);
        to.add(toField, BorderLayout.CENTER);
        paths.add(from);
        paths.add(to);
        fromField.setText(folderPath);
        fromField.setEditable(false);
        toField.setText(localHome == null ? "" : localHome);

        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(submitButton);
        buttons.add(cancelButton);
        buttons.add(helpButton);

        add(paths, BorderLayout.NORTH);
        add(new JScrollPane(nodeList), BorderLayout.CENTER);
        add(buttons, BorderLayout.SOUTH);
        // The dialog holding the panel has no layout and takes the panel's size.
        setSize(480, 360);

        submitButton.addActionListener(this);
        cancelButton.addActionListener(this);
        helpButton.addActionListener(this);
        // The server is asked while the panel is built. A failure is only logged, and the list
        // stays empty.
        loadNodes(componentDownload);
    }

    /**
     * Lists the folder's nodes; a live report is listed only when the designer is live.
     */
    private void loadNodes(boolean componentDownload)
    {
        try
        {
            Vector nodes = componentDownload ? JRClient.getCatLCsInfos(parent, serverURL, folderPath)
                    : JRClient.getCatRptsInfos(parent, serverURL, folderPath);
            for (int i = 0; i < nodes.size(); i++)
            {
                DownloadNodeInfo node = (DownloadNodeInfo) nodes.get(i);
                // Both checks are false here, so every node is listed; a subclass decides by
                // overriding them. A node without a name passes null.
                if (isLiveReport(node.toString()) && !isLive())
                    continue;
                listModel.addElement(node);
            }
        }
        catch (Exception e)
        {
            JDebug.WARNING(e);
        }
    }

    /**
     * Returns the nodes chosen for download.
     */
    public List getSelectedNodes()
    {
        // In list order; empty when nothing is chosen.
        return nodeList.getSelectedValuesList();
    }

    public void actionPerformed(ActionEvent e)
    {
        if (e.getSource() == submitButton)
        {
            // Only a successful submit closes the dialog; otherwise it stays open for another try.
            if (onBtnSubmit(e))
                owner.dispose();
        }
        else if (e.getSource() == cancelButton)
            owner.dispose();
        else if (e.getSource() == helpButton)
            onBtnHelp();
    }

    /**
     * Writes the files the server keeps for each chosen catalog, report or library component into
     * the local folder; returns true when the dialog may close, false, after showing why, when
     * one could not be downloaded.
     */
    protected boolean onBtnSubmit(ActionEvent e)
    {
        List nodes = getSelectedNodes();
        // With nothing chosen, submit returns false without a message, and the dialog stays open.
        if (nodes.isEmpty())
            return false;
        File folder = new File(toField.getText());
        try
        {
            // The result is not checked. If the folder cannot be made, the first file write throws
            // and its error is shown.
            folder.mkdirs();
            for (int i = 0; i < nodes.size(); i++)
            {
                DownloadNodeInfo node = (DownloadNodeInfo) nodes.get(i);
                // The server is asked for a node's files by its real path, not by its name.
                String path = node.getProperty("jrs.node_real_path");
                Hashtable files;
                // The type comes as text, so it is compared with DeployNodeInfo.CATALOG as a
                // string. Catalogs use the catalog call in both kinds of download.
                if (CATALOG.equals(node.getProperty("jrs.node_type")))
                    files = JRClient.getCatReferFilesInfo(parent, serverURL, path);
                else if (componentDownload)
                    files = JRClient.getLCReferFilesInfo(parent, serverURL, path);
                else
                    files = JRClient.getRptReferFilesInfo(parent, serverURL, path);
                // Each key is a file name and each value its bytes; an existing local file of that
                // name is overwritten.
                for (Enumeration names = files.keys(); names.hasMoreElements();)
                {
                    String name = (String) names.nextElement();
                    FileOutputStream out = new FileOutputStream(new File(folder, name));
                    out.write((byte[]) files.get(name));
                    out.close();
                }
            }
        }
        catch (Exception ex)
        {
            DeploySettingPanel.showError(this, ex);
            return false;
        }
        return true;
    }

    protected void onBtnHelp()
    {
    }

    /**
     * True when live reports may be downloaded.
     */
    protected boolean isLive()
    {
        // Overridden where the designer is live; here no live report is listed.
        return false;
    }

    /**
     * True when the file is a live report.
     */
    protected boolean isLiveReport(String reportFile)
    {
        // Overridden where live reports are known; here no file counts as one.
        return false;
    }
}
