package jet.client.api.misc;

import guitools.toolkit.JDebug;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import jet.JCliResource;
import jet.client.api.JRClient;

/**
 * Lists the catalogs and reports (or, for a component download, the catalogs and library
 * components) of a server folder for download into a local folder. The client has no server
 * command that sends a resource's files, so a submit writes nothing and says so.
 */
public class DownloadPanel extends JPanel implements ActionListener
{
    private static final long serialVersionUID = 1L;

    private JDialog owner;
    private Frame parent;
    private String serverURL;
    private String folderPath;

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
        return nodeList.getSelectedValuesList();
    }

    public void actionPerformed(ActionEvent e)
    {
        if (e.getSource() == submitButton)
        {
            if (onBtnSubmit(e))
                owner.dispose();
        }
        else if (e.getSource() == cancelButton)
            owner.dispose();
        else if (e.getSource() == helpButton)
            onBtnHelp();
    }

    /**
     * Downloads the chosen nodes; returns true when the dialog may close. With no server command
     * for the files, nothing is written and false is returned.
     */
    protected boolean onBtnSubmit(ActionEvent e)
    {
        if (getSelectedNodes().isEmpty())
            return false;
        JOptionPane.showMessageDialog(this, JCliResource.getDlgText("DownloadPanel", "NoDownloadCommand"));
        return false;
    }

    protected void onBtnHelp()
    {
    }

    /**
     * True when live reports may be downloaded.
     */
    protected boolean isLive()
    {
        return false;
    }

    /**
     * True when the file is a live report.
     */
    protected boolean isLiveReport(String reportFile)
    {
        return false;
    }
}
