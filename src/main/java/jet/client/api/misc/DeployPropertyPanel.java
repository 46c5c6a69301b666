/*
 * Builds a Swing form for editing the deploy properties of one node: resource name, description,
 * status, real path, custom fields and an archive policy. Every child is placed at an absolute
 * position scaled by screen resolution. setState resets the form with clear() and then fills it
 * from a DeployNodeInfo. getState writes the edited values back into a DeployNodeInfo, including
 * custom-field and archive entries in its property Hashtable. Which controls are enabled depends
 * on the shared enabled flag, the node type, the deploy type and the LC flag. The Browse button
 * opens a modal inner dialog that lists names found under the deploy-to path, which setState
 * records.
 */
package jet.client.api.misc;

import guitools.GuiUtil;
import guitools.toolkit.JDebug;
import guitools.toolkit.Unit;

import java.awt.Color;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;

import jet.JCliResource;
import jet.client.api.JRClient;
import jet.client.api.NodeInfo;
import jet.cs.CSUtil;
import jet.cs.ui.JRButton;

/**
 * The panel listens only to its own archive-policy checkbox and Browse button; the other controls
 * are read only when getState is called.
 */
public class DeployPropertyPanel extends JPanel
    implements ActionListener {

    private JLabel resourceNameLabel = new JLabel(
        JCliResource.getMessage("CLI_MSG_204_RESOURCENAME"));
    private JTextField resourceNameField = new JTextField();

    private JRButton browseButton = new JRButton(
        JCliResource.getMessage("CLI_MSG_10_BROWSE"));

    private JLabel descriptionLabel = new JLabel(
        JCliResource.getMessage("CLI_MSG_205_DESCRIPTION"));
    private JTextField descriptionField = new JTextField();

    /**
     * The order of these items is stored data: getState saves selected index + 1 and setState
     * selects status − 1. So "Active" is 1, "Inactive" is 2, "Incomplete" is 3, and no selection
     * (index −1) is saved as 0.
     */
    private String statusItems[] = { "Active", "Inactive", "Incomplete" };
    private JLabel statusLabel = new JLabel(
        JCliResource.getMessage("CLI_MSG_211_STATUS"));
    private JComboBox statusCombo = new JComboBox(statusItems);

    private JLabel realPathLabel = new JLabel(
        JCliResource.getMessage("CLI_MSG_201_REALPATH"));
    private JTextField realPathField = new JTextField();
    private JCheckBox rscFromRealPathCheck = new JCheckBox(
        JCliResource.getMessage("CLI_MSG_216_RSCFROMREALPATH"));

    private JLabel deployToLabel = new JLabel(
        JCliResource.getMessage("CLI_MSG_297"));
    private JScrollPane deployToScroll = new JScrollPane();

    /**
     * Only the Value column can be edited. Row i holds the custom field at index i of
     * customFieldNames, and both getState and setState rely on that order.
     */
    private DefaultTableModel tableModel = new DefaultTableModel(
        (Object[][])null, new String[]{"Name", "Value"}) {
        public boolean isCellEditable(int row, int column) {
            return column == 0 ? false : true;
        }
    };

    private JTable deployTable = new JTable(tableModel);

    private JCheckBox archivePolicyCheck = new JCheckBox(
        JCliResource.getMessage("CLI_MSG_206_ARCHIVEPOLICY"));

    private JRadioButton archiveNewVersionRadio = new JRadioButton(
        JCliResource.getMessage("CLI_MSG_207_ARCHIVEASNEWVERSION"));
    private JRadioButton replaceOldVersionRadio = new JRadioButton(
        JCliResource.getMessage("CLI_MSG_208_REPLACEOLDVERSION"));

    private JLabel maxVersionsLabel = new JLabel(
        JCliResource.getMessage("CLI_MSG_209_MAXNUMOFVERSIONS"));
    private JTextField maxVersionsField = new JTextField();

    private int nodeType = DeployNodeInfo.FOLDER;
    /**
     * Holds the last argument passed to setEnable. setNodeType, enablePathOptions, setDeployType
     * and the archive handler AND their own condition with it, so those calls cannot enable a
     * control while the panel is disabled.
     */
    private boolean enabled = false;

    /**
     * Set only by setState. While it is null or blank, the Browse dialog lists nothing but the
     * current resource name.
     */
    private String deployToPath = null;
    // deploy type 2 disables browsing
    private int deployType = 3;

    private Frame parentFrame = null;
    private String url = null;
    private DeploySettingPanel settingPanel = null;

    /**
     * Loaded once in layoutComponents unless in LC mode. clear() rebuilds the table rows from it,
     * so rows and names stay in step.
     */
    private Vector customFieldNames = new Vector();

	/**
	 * Every coordinate below is written for a 96 dpi screen and scaled by dpi/WR with integer
	 * division.
	 */
	public static final int WR = 96;
	public static final int UR = 106;
    /**
     * layoutComponents caps this at WR, so the layout only ever shrinks. At 120 dpi it becomes 96
     * and x = 15*96/96 = 15. At 72 dpi x = 15*72/96 = 11.
     */
    private int dpi = Unit.getResolution();
    /**
     * Copied from DeploySettingPanel.isLC at construction. When true, no custom field names are
     * fetched, so the table has no rows and setEnable keeps it disabled.
     */
    private boolean lcResource = false;

    /**
     * settingPanel must not be null. Its frame and url are captured here before layout, because
     * layout queries the server for custom field names.
     */
    public DeployPropertyPanel(DeploySettingPanel settingPanel) {
        super();
        this.parentFrame = settingPanel.getFrame();
        this.url = settingPanel.getUrl();
        this.settingPanel = settingPanel;
        this.lcResource = DeploySettingPanel.isLC;

        layoutComponents();
    }

    /**
     * The null layout means every child needs explicit bounds. X, y and widths scale with dpi,
     * while most heights stay fixed at 20 pixels.
     */
    private void layoutComponents() {
        setLayout(null);
        if (dpi > WR) {
            dpi = WR;
        }
        // resource name
        resourceNameLabel.setBounds((15*dpi)/WR, (10*dpi)/WR, (450*dpi)/WR, 20);
        resourceNameField.setBounds((15*dpi)/WR, (35*dpi)/WR, (350*dpi)/WR, 20);
        browseButton.setBounds((375*dpi)/WR, (33*dpi)/WR, (90*dpi)/WR, 22);
        //description
        descriptionLabel.setBounds((15*dpi)/WR, (60*dpi)/WR, (450*dpi)/WR, 20);
        descriptionField.setBounds((15*dpi)/WR, (85*dpi)/WR, (450*dpi)/WR, 20);

        // status
        statusLabel.setBounds((15*dpi)/WR, (110*dpi)/WR, (450*dpi)/WR, 20);
        statusCombo.setBounds((15*dpi)/WR, (135*dpi)/WR, (450*dpi)/WR, 20);

        // real path
        realPathLabel.setBounds((15*dpi)/WR, (160*dpi)/WR, (450*dpi)/WR, 20);
        realPathField.setBounds((15*dpi)/WR, (185*dpi)/WR, (450*dpi)/WR, 20);
        //rsc from real path
        rscFromRealPathCheck.setBounds((15*dpi)/WR, (210*dpi)/WR, (250*dpi)/WR, 20);

        // deploy to
        deployToLabel.setBounds((15*dpi)/WR, (250*dpi)/WR, (200*dpi)/WR, 20);
        deployToScroll.setBounds((15*dpi)/WR, (270*dpi)/WR, (450*dpi)/WR, (90*dpi)/WR);

        // table
        this.deployTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        this.deployTable.getTableHeader().setReorderingAllowed(false);

        if (!lcResource) {
            // get custom field names
            try {
                // A null result keeps the default empty vector, so the table ends up with no rows.
                Vector names = JRClient.getEnabledCustomFieldNames(this.parentFrame, this.url);
                if (names != null) {
                    this.customFieldNames = names;
                }
            }
            catch (Exception ex) {
                // On failure the form is still built with whatever names were already held; the
                // error is shown in a dialog, and it is logged only outside designer deploy.
                if (!DeploySettingPanel.isDesignerDeploy) {
                    JDebug.WARNING(ex);
                }
                JOptionPane.showMessageDialog(this.parentFrame, ex, JCliResource.getDlgText("Public", "error"),
                    JOptionPane.ERROR_MESSAGE);
            }

            for (int i = 0; i < this.customFieldNames.size(); i++) {
                final String fieldName = (String)this.customFieldNames.elementAt(i);
                // A null name is shown as an empty Name cell, so the row count still matches
                // customFieldNames.
                final String field = fieldName == null ? "" : fieldName;
                this.tableModel.addRow(new String[]{field, ""});
            }
            // end get custom field names
        }
        this.deployToScroll.setViewportView(this.deployTable);

        // archive policy
        this.archivePolicyCheck.setBounds((10*dpi)/WR, (380*dpi)/WR, (150*dpi)/WR, 20);
        this.archiveNewVersionRadio.setBounds((15*dpi)/WR, (405*dpi)/WR, (180*dpi)/WR, 20);
        this.replaceOldVersionRadio.setBounds((15*dpi)/WR, (430*dpi)/WR, (150*dpi)/WR, 20);

        this.maxVersionsLabel.setBounds((230*dpi)/WR, (405*dpi)/WR, (150*dpi)/WR, 20);
        this.maxVersionsField.setBounds((400*dpi)/WR, (405*dpi)/WR, (40*dpi)/WR, 20);

        // The group makes the two radio buttons mutually exclusive; "archive as new version" is
        // the initial choice.
        ButtonGroup group = new ButtonGroup();
        group.add(this.archiveNewVersionRadio);
        group.add(this.replaceOldVersionRadio);

        this.archiveNewVersionRadio.setSelected(true);

        // listeners
        this.archivePolicyCheck.addActionListener(this);
        this.browseButton.addActionListener(this);

        // add components
        add(resourceNameLabel);
        add(resourceNameField);
        add(browseButton);
        add(descriptionLabel);
        add(descriptionField);

        // Status starts with no selection and disabled; setEnable turns it on only for REPORT
        // nodes.
        statusCombo.setSelectedItem(null);
        statusLabel.setEnabled(false);
        statusCombo.setEnabled(false);
        add(statusLabel);
        add(statusCombo);
        add(deployToLabel);
        add(deployToScroll);
        add(realPathLabel);
        add(realPathField);
        add(rscFromRealPathCheck);

        add(archivePolicyCheck);
        add(archiveNewVersionRadio);
        add(replaceOldVersionRadio);
        add(maxVersionsLabel);
        add(maxVersionsField);
    }

    /**
     * Draws two separator lines after the children are painted. The line at y 245 falls between
     * the real-path checkbox (ending at 230 at 96 dpi) and the deploy-to label at 250. The line at
     * y 375 falls between the table (ending at 270 + 90 = 360) and the archive checkbox at 380.
     */
    public void paint(Graphics g) {
        super.paint(g);
        int x = (10*dpi)/WR;
        int y = (245*dpi)/WR;
        int width = (455*dpi)/WR;
        GuiUtil.draw3DLine(x, y, width, true, true, g);

        y = (375*dpi)/WR;
        GuiUtil.draw3DLine(x, y, width, true, true, g);
    }

    /**
     * Resets the form to an empty, disabled FOLDER state. deployToPath and deployType are left
     * unchanged.
     */
    public void clear() {
        this.nodeType = DeployNodeInfo.FOLDER;
        resourceNameField.setText(null);
        descriptionField.setText(null);
        realPathField.setText(null);
        rscFromRealPathCheck.setSelected(false);
        statusCombo.setSelectedItem(null);

        // Always removing row 0 until the model is empty avoids index shifts while rows are being
        // deleted.
        while (this.tableModel.getRowCount() > 0) {
            this.tableModel.removeRow(0);
        }

        for (int i = 0; i < this.customFieldNames.size(); i++) {
            final String fieldName = (String)this.customFieldNames.elementAt(i);
            final String field = fieldName == null ? "" : fieldName;
            this.tableModel.addRow(new String[]{field, ""});
        }
        this.deployTable.updateUI();
        // This is called while the archive checkbox may still be checked. Because enabled is
        // false, every archive sub-control is disabled regardless of the checkbox.
        setEnable(false);

        this.archivePolicyCheck.setSelected(false);
        this.archivePolicyCheck.setEnabled(false);
        this.maxVersionsField.setText("0");
    }

    /**
     * Switches the three archive sub-controls together, without looking at the enabled flag or the
     * checkbox.
     */
    private void setArchiveControlsEnabled(boolean enable) {
        this.archiveNewVersionRadio.setEnabled(enable);
        this.replaceOldVersionRadio.setEnabled(enable);
        this.maxVersionsLabel.setEnabled(enable);
        this.maxVersionsField.setEnabled(enable);
    }

    /**
     * The non-short-circuit & gives the same truth values as && here. Browse also needs deployType
     * != 2, real path needs a FOLDER, status needs a REPORT, the table needs non-LC mode, and the
     * archive sub-controls need the checkbox checked.
     */
    public void setEnable(boolean enabled) {
        this.enabled = enabled;
        resourceNameLabel.setEnabled(enabled);
        resourceNameField.setEnabled(enabled);
        descriptionLabel.setEnabled(enabled);
        descriptionField.setEnabled(enabled);
        this.browseButton.setEnabled(enabled & this.deployType != 2);

        boolean isFolder = this.nodeType == DeployNodeInfo.FOLDER;
        realPathLabel.setEnabled(enabled & isFolder);
        realPathField.setEnabled(enabled & isFolder);
        rscFromRealPathCheck.setEnabled(enabled & isFolder);

        boolean isReport = this.nodeType == DeployNodeInfo.REPORT;
        statusLabel.setEnabled(enabled & isReport);
        statusCombo.setEnabled(enabled & isReport);

        this.deployToLabel.setEnabled(enabled & !lcResource);
        this.deployToScroll.setEnabled(enabled & !lcResource);
        this.deployTable.setEnabled(enabled & !lcResource);

        if(enabled & !lcResource) {
            this.deployTable.setForeground(Color.BLACK);
            this.deployTable.getTableHeader().setForeground(Color.BLACK);
        }
        else {
            this.deployTable.setForeground(Color.GRAY);
            this.deployTable.getTableHeader().setForeground(Color.GRAY);
            if (this.deployTable.isEditing()) {
                this.deployTable.getCellEditor().stopCellEditing();
            }
            int row = this.deployTable.getSelectedRow();
            if (row >= 0) {
                int lastRow = this.deployTable.getRowCount() - 1;
                // The selected row is never past lastRow, so this removes just that row. For
                // example, row 2 of 5 rows gives lastRow 4 and the interval (2, 2).
                this.deployTable.removeRowSelectionInterval(row, row < lastRow ? row : lastRow);
            }
        }

        this.archivePolicyCheck.setEnabled(enabled);
        this.archiveNewVersionRadio.setEnabled(enabled & this.archivePolicyCheck.isSelected());
        this.replaceOldVersionRadio.setEnabled(enabled & this.archivePolicyCheck.isSelected());
        this.maxVersionsLabel.setEnabled(enabled & this.archivePolicyCheck.isSelected());
        this.maxVersionsField.setEnabled(enabled & this.archivePolicyCheck.isSelected());
    }

    /**
     * Only the real-path controls react here. The status controls change only on the next
     * setEnable or setState.
     */
    public void setNodeType(int nodeType) {
        this.nodeType = nodeType;
        if (nodeType != DeployNodeInfo.FOLDER) {
            realPathLabel.setEnabled(false);
            realPathField.setEnabled(false);
            rscFromRealPathCheck.setEnabled(false);
        }
        else {
            realPathLabel.setEnabled(true & enabled);
            realPathField.setEnabled(true & enabled);
            rscFromRealPathCheck.setEnabled(true & enabled);
        }
    }

    /**
     * Still gated by the panel-wide enabled flag, but it ignores the node type.
     */
    public void enablePathOptions(boolean enable) {
        realPathLabel.setEnabled(enable & enabled);
        realPathField.setEnabled(enable & enabled);
        rscFromRealPathCheck.setEnabled(enable & enabled);
    }

    /**
     * Returns true for null, empty or whitespace-only text.
     */
    public boolean isResNameNull() {
        String name = resourceNameField.getText();
        if (name == null || name.trim().length() == 0) {
            return true;
        }
        return false;
    }

    /**
     * The non-short-circuit & means isValidNodeName is evaluated even when the name is blank.
     */
    public boolean isValidResName() {
        return !isResNameNull() & CSUtil.isValidNodeName(resourceNameField.getText());
    }

    /**
     * Does nothing for a null nodeInfo. Status comes from the combo index + 1, and the real path
     * and its checkbox are written only for FOLDER nodes.
     */
    public void getState(DeployNodeInfo nodeInfo) {
        if (nodeInfo != null) {
            nodeInfo.setResourceName(resourceNameField.getText());
            nodeInfo.setDescription(descriptionField.getText());
            nodeInfo.setStatus((byte)(statusCombo.getSelectedIndex() + 1));
            if (nodeInfo.getNodeType() == DeployNodeInfo.FOLDER) {
                nodeInfo.setRealPath(realPathField.getText());
                nodeInfo.setRscFromRealPath(rscFromRealPathCheck.isSelected());
            }
            // Custom-field and archive entries are put into the node's own property table in
            // place.
            Hashtable ht = nodeInfo.getProp();

            // stop editing first.
            if (this.deployTable.isEditing()) {
                this.deployTable.getCellEditor().stopCellEditing();
            }
            // get custom fields
            for (int i = 0; i < this.customFieldNames.size(); i++) {
                String fieldName = (String)this.customFieldNames.elementAt(i);
                // Each key is "CUSTOM_FIELD_" plus the field name passed through
                // CSUtil.replWithEsc. setState builds the same key to read the value back.
                ht.put("CUSTOM_FIELD_" + CSUtil.replWithEsc(fieldName),
					this.tableModel.getValueAt(i, 1));
            }

            // When the policy is on, all five archive keys are written, with the max-version text
            // stored exactly as typed. When it is off, only the two flags are set to "false", and
            // any earlier jrs.maxversion or version-choice entries stay in the table.
            if(ht != null && this.archivePolicyCheck.isSelected()) {
                ht.put("jrs.enable_archive_policy", "true");
                ht.put("jrs.need_maxversion", "true");
                ht.put("jrs.maxversion", this.maxVersionsField.getText());
                if(this.archiveNewVersionRadio.isSelected()) {
                    ht.put("jrs.archive_new_version", "true");
                    ht.put("jrs.replace_old_version", "false");
                }
                else {
                    ht.put("jrs.archive_new_version", "false");
                    ht.put("jrs.replace_old_version", "true");
                }
            }
            else {
                ht.put("jrs.enable_archive_policy", "false");
                ht.put("jrs.need_maxversion", "false");
            }
        }
    }

    /**
     * nodeType is assigned before setEnable so the enable rules use the new type. A status of 0 or
     * less leaves the combo with no selection.
     */
    public void setState(DeployNodeInfo nodeInfo) {
        clear();

        if (nodeInfo != null) {
            this.nodeType = nodeInfo.getNodeType();
            setEnable(nodeInfo.isEnabled());
            resourceNameField.setText(nodeInfo.getResourceName());
            descriptionField.setText(nodeInfo.getDescription());
            if (nodeInfo.getStatus() > 0) {
                statusCombo.setSelectedIndex(nodeInfo.getStatus() - 1);
            }
            if (nodeInfo.getNodeType() == DeployNodeInfo.FOLDER) {
                realPathField.setText(nodeInfo.getRealPath());
                rscFromRealPathCheck.setSelected(nodeInfo.isRscFromRealPath());
            }

            // get deploy to path
            this.deployToPath = nodeInfo.getDeployTo();

            if (nodeInfo.getNodeType() != DeployNodeInfo.REPORT) {
                statusLabel.setEnabled(false);
                statusCombo.setEnabled(false);
            }

            Hashtable ht = nodeInfo.getProp();
            // custom fields
            for (int i = 0; i < this.customFieldNames.size(); i++) {
                String fieldName = (String)this.customFieldNames.elementAt(i);
                // A missing key shows as an empty cell, so a later getState stores "" for that
                // field.
                Object objVal = ht.get("CUSTOM_FIELD_" + CSUtil.replWithEsc(fieldName));
                String strVal = objVal == null ? "" : objVal.toString();
                this.deployTable.setValueAt(strVal, i, 1);
            }

            // This local shadows the field. The defaults are: policy off, archive as new version,
            // max versions 0. For example, properties holding only
            // jrs.enable_archive_policy="true" give a checked box, the new-version radio and "0"
            // in the field.
            boolean enabled = CSUtil.getBoolean(
                (String)ht.get("jrs.enable_archive_policy"), false);
            boolean archiveNewVersion = CSUtil.getBoolean(
                (String)ht.get("jrs.archive_new_version"), true);
            int maxVersion = CSUtil.parseInt(
                (String)ht.get("jrs.maxversion"), 0);

            this.archivePolicyCheck.setSelected(enabled);
            this.archiveNewVersionRadio.setSelected(archiveNewVersion);
            this.replaceOldVersionRadio.setSelected(!archiveNewVersion);

            // These four enable states come from the stored policy flag alone.
            this.archiveNewVersionRadio.setEnabled(enabled);
            this.replaceOldVersionRadio.setEnabled(enabled);

            this.maxVersionsLabel.setEnabled(enabled);
            this.maxVersionsField.setEnabled(enabled);
            this.maxVersionsField.setText(String.valueOf(maxVersion));
        }
        else {
            clear();
            setEnable(false);
        }
    }

    public void setResourceName(String resourceName){
        resourceNameField.setText(resourceName);
    }

    /**
     * Re-applies the same rule setEnable uses for the archive sub-controls each time the checkbox
     * is toggled.
     */
    private void onArchivePolicyChanged(ActionEvent event) {
        this.archiveNewVersionRadio.setEnabled(enabled & this.archivePolicyCheck.isSelected());
        this.replaceOldVersionRadio.setEnabled(enabled & this.archivePolicyCheck.isSelected());
        this.maxVersionsLabel.setEnabled(enabled & this.archivePolicyCheck.isSelected());
        this.maxVersionsField.setEnabled(enabled & this.archivePolicyCheck.isSelected());
    }

    public void actionPerformed(ActionEvent event) {
        Object src = event.getSource();
        if (src == this.archivePolicyCheck) {
            onArchivePolicyChanged(event);
        }
        else if (src == this.browseButton) {
            onBrowseClicked(event);
        }
    }

    /**
     * show() blocks until the modal dialog is disposed. The field is overwritten only when OK was
     * pressed, and it takes whatever entry is selected.
     */
    private void onBrowseClicked(ActionEvent event) {
        OpenResourceDialog dlg = new OpenResourceDialog(this.parentFrame);
        dlg.show();

        if (dlg.isOK()) {
            resourceNameField.setText(dlg.getSelectedResourceName());
        }
    }

    /**
     * Type 2 always disables Browse. Any other type enables it only while the panel is enabled.
     */
    public void setDeployType(int deployType) {
        this.deployType = deployType;

        if (deployType == 2) {
            this.browseButton.setEnabled(false);
        }
        else {
            this.browseButton.setEnabled(enabled & true);
        }
    }

    /**
     * A modal picker whose first entry is the current resource name. It is followed by sub-nodes
     * of deployToPath that match the outer panel's node type.
     */
    class OpenResourceDialog extends JDialog
        implements ActionListener{

        private JPanel contentPanel = new JPanel();
        private JPanel listPanel = new JPanel();
        private JScrollPane listScroll = new JScrollPane();
        private Vector listItems = new Vector();
        /**
         * JList reads from this vector, and loadResources fills it in the constructor before the
         * dialog is shown.
         */
        private JList resourceList = new JList(this.listItems);

        private JRButton okButton = new JRButton(
            JCliResource.getMessage("CLI_MSG_1_OK"));
        private JRButton cancelButton = new JRButton(
            JCliResource.getMessage("CLI_MSG_2_CANCEL"));

        private Frame owner = null;
        private boolean ok = false;

        public OpenResourceDialog(Frame owner) {
            super(owner);
            this.owner = owner;
            initLayout();
            // Loading runs inside the constructor, including any server call, so the list is
            // complete before show() is reached.
            loadResources();
        }

        private void initLayout(){

            setTitle("Select Resource Name");
            getContentPane().setLayout(null);
            setSize(400, 350);
            setResizable(false);
            setLocationRelativeTo(this.owner);
            // Being modal is what makes onBrowseClicked wait for the user's choice.
            setModal(true);
            this.contentPanel.setLayout(null);
            this.contentPanel.setBounds(0, 0, 400, 350);

            this.listPanel.setLayout(null);
            this.listPanel.setBounds(10, 10, 250, 300);
            this.listPanel.setBorder(BorderFactory.createTitledBorder(
                BorderFactory.createEtchedBorder(), "Select Resource"));
            this.listScroll.setBounds(15, 25, 220, 260);
            this.listScroll.setViewportView(this.resourceList);

            this.okButton.setBounds(280, 20, 80, 25);
            this.cancelButton.setBounds(280, 55, 80, 25);

            this.okButton.addActionListener(this);
            this.cancelButton.addActionListener(this);

            getContentPane().add(this.contentPanel);
            this.contentPanel.add(this.listPanel);
                this.listPanel.add(this.listScroll);
            this.contentPanel.add(this.okButton);
            this.contentPanel.add(this.cancelButton);
        }

        private void loadResources() {
            this.listItems.removeAllElements();
            String curResourceName = DeployPropertyPanel.this.resourceNameField.getText();
            // The current name is added first, even if it is empty. Null is mapped to "" only
            // afterwards, so the equals check below cannot fail on null.
            this.listItems.addElement(curResourceName);
            curResourceName = curResourceName == null ? "" : curResourceName;

            // The server is queried only when a non-blank deploy-to path is known.
            if (DeployPropertyPanel.this.deployToPath != null && DeployPropertyPanel.this.deployToPath.trim().length() > 0) {
                try {
                    Vector subNodes = JRClient.getSubNodesInfo(this.owner, DeployPropertyPanel.this.url,
                        DeployPropertyPanel.this.deployToPath);
                    NodeInfo nodeInfo = null;
                    if (subNodes != null) {
                        for (int i = 0; i < subNodes.size(); i++) {
                            nodeInfo = (NodeInfo)subNodes.get(i);
                            // Skips the sub-node with the current name, because that name is
                            // already at index 0.
                            if (curResourceName.equals(nodeInfo.getName())) {
                                continue;
                            }

                            // CATALOG lists catalogs, REPORT lists reports and FOLDER lists
                            // folders; any other type adds nothing beyond the current name.
                            if (DeployPropertyPanel.this.nodeType == DeployNodeInfo.CATALOG && nodeInfo.isCatalog()) {
                                this.listItems.addElement(nodeInfo.getName());
                            }
                            else if (DeployPropertyPanel.this.nodeType == DeployNodeInfo.REPORT
                                && nodeInfo.isReport()) {
                                this.listItems.addElement(nodeInfo.getName());
                            }
                            else if (DeployPropertyPanel.this.nodeType == DeployNodeInfo.FOLDER
                                && nodeInfo.isDir()) {
                                this.listItems.addElement(nodeInfo.getName());
                            }
                        }
                    }
                }
                catch (Exception ex) {
                    if (!DeploySettingPanel.isDesignerDeploy) {
                        JDebug.WARNING(ex);
                    }
                }
            }

            // Index 0 is the current name, so pressing OK without choosing anything keeps it.
            if (this.listItems.size() > 0) {
                resourceList.setSelectedIndex(0);
            }
        }

        /**
         * Only OK sets ok before disposing. Cancel or closing the window leaves it false.
         */
        public void actionPerformed(ActionEvent event) {

            Object src = event.getSource();

            if (src == this.okButton) {
                this.ok = true;
                this.dispose();
            }
            else if (src == this.cancelButton) {
                this.dispose();
            }
        }

        /**
         * Returns null if the user cleared the selection.
         */
        public String getSelectedResourceName() {
            return (String)this.resourceList.getSelectedValue();
        }

        public boolean isOK() {
            return this.ok;
        }
    }
}
