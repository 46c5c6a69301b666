/*
 * Panel holding a checkbox that turns on user-defined permissions for a deployed node, with a
 * PermissionsPage below it that edits those permissions. setState loads a node's property table
 * into both parts, and getState writes the "jrs.define_permission" flag and, when checked, the
 * page's values back into a Hashtable. The page is enabled only while the checkbox is both enabled
 * and selected. Component bounds are scaled by the screen resolution, capped at the 96 dpi base.
 */
package jet.client.api.misc;

import guitools.toolkit.Unit;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

import jet.JCliResource;
import jet.client.ui.permission.PermissionsPage;
import jet.cs.CSUtil;

public class DeployPermissionPanel extends JPanel implements ActionListener
{
    private int defaultWidth = 500;
    private int defaultHeight = 330;

    private JCheckBox enableCheckBox = new JCheckBox(JCliResource.getMessage("CLI_MSG_210_ENABLEUSERPERMISSIONS"));
    private PermissionsPage permissionsPage = null;
    /**
     * Stays true in this class's code; it gates getState and onEnableChanged.
     */
    private boolean permissionsEnabled = true;
    private boolean editable = false;

    private Vector nodeTypes = null;
    private Vector props = null;
    private Vector resolutions = null;
    private Frame parentFrame;
    private String values;
    private String deployValue;

    public static final int BASE_DPI = 96;
    public static final int SCALED_DPI = 106;
    private int resolution = Unit.getResolution();
    private boolean ppGroups = false;

    /**
     * Frame, values and ppGroups are handed to the PermissionsPage built in initComponents.
     */
    public DeployPermissionPanel(Frame frame, String values, String deployValue, boolean ppGroups)
    {
        this.parentFrame = frame;
        this.values = values;
        this.ppGroups = ppGroups;
        initComponents();
    }


    /**
     * This constructor leaves parentFrame and values null and ppGroups false, and those are the
     * values the PermissionsPage is built with.
     */
    public DeployPermissionPanel(Vector nodeTypes, Vector props, Vector resolutions, boolean editable)
    {
        this.nodeTypes = nodeTypes;
        this.props = props;
        this.resolutions = resolutions;
        this.editable = editable;
        initComponents();

    }


    private void setPermissionsEnabled(boolean b)
    {
        permissionsPage.setEnabled(b);
    }


    public void clear()
    {
        enableCheckBox.setSelected(false);
        permissionsPage.setValuesDeploy(null, false);
        setEnable(false);
    }


    private void initComponents()
    {
        setLayout(null);

        // Capping at 96 keeps the scale factor at most 1: at 120 dpi the boxes stay at base size,
        // while at 72 dpi the x offset 10 becomes 10*72/96 = 7, using integer division.
        if (resolution > BASE_DPI)
            resolution = BASE_DPI;

        enableCheckBox.setBounds(10 * resolution / BASE_DPI, 10 * resolution / BASE_DPI, 180 * resolution / BASE_DPI, 20);
        enableCheckBox.addActionListener(this);
        // The checkbox is still unselected here, so the page starts in its unchecked state.
        permissionsPage = new PermissionsPage(parentFrame, values, enableCheckBox.isSelected(), ppGroups);
        permissionsPage.setBounds(15 * resolution / BASE_DPI, 35 * resolution / BASE_DPI, 480 * resolution / BASE_DPI, 350 * resolution / BASE_DPI);
        // Enables the checkbox, but the page stays disabled because the checkbox is not selected
        // yet.
        setEnable(true);

        add(enableCheckBox);
        add(permissionsPage);
    }


    public void setEnable(boolean b)
    {
        enableCheckBox.setEnabled(b);
        // Non-short-circuit & on booleans: the page is enabled only when b is true and the
        // checkbox is ticked.
        setPermissionsEnabled(b & enableCheckBox.isSelected());
    }


    public Hashtable getState(Hashtable props)
    {
        // When the gate is false the argument is returned untouched, which may be null.
        if (permissionsEnabled)
        {
            if (props == null)
                props = new Hashtable();  // create properties if needed

            if (enableCheckBox.isSelected())
            {
                props.put("jrs.define_permission", "true");
                // The page adds its own entries into the same table after the flag.
                permissionsPage.getValues(props);
            }
            else
            {
                props.put("jrs.define_permission", "false");
            }
        }
        return props;
    }


    public void actionPerformed(ActionEvent e)
    {
        if (e.getSource() == enableCheckBox)
            onEnableChanged(e);
    }


    private void onEnableChanged(ActionEvent e)
    {
        permissionsPage.setEnabled(permissionsEnabled & enableCheckBox.isSelected());
    }


    /**
     * FOLDER and REPORT show the update status on the users, roles and groups lists; other types
     * hide it. Any missing or unparsable define flag counts as false. A null info clears and
     * disables the panel.
     */
    public void setState(DeployNodeInfo info)
    {
        if (info != null)
        {
            // Applied before the checkbox is updated, so the page's enabled state is then set
            // again from the define flag.
            setEnable(info.isEnabled());
            // The table is read below, so a non-null info must carry a non-null property table.
            Hashtable prop = info.getProp();
            int nodeType = info.getNodeType();
            if (nodeType == DeployNodeInfo.FOLDER || nodeType == DeployNodeInfo.REPORT)
            {
                permissionsPage.ppUsers.setUpdateStatusVisible(true);
                permissionsPage.ppRoles.setUpdateStatusVisible(true);
                permissionsPage.ppGroups.setUpdateStatusVisible(true);
            }
            else
            {
                permissionsPage.ppUsers.setUpdateStatusVisible(false);
                permissionsPage.ppRoles.setUpdateStatusVisible(false);
                permissionsPage.ppGroups.setUpdateStatusVisible(false);
            }
            boolean definePermission = CSUtil.getBoolean((String)prop.get("jrs.define_permission"), false);
            enableCheckBox.setSelected(definePermission);
            permissionsPage.setEnabled(definePermission);
            permissionsPage.setValuesDeploy(prop, definePermission);
        }
        else
        {
            clear();
            setEnable(false);
        }
    }
}
