/*
 * Shows a dialog in which the user picks a connection or data source type from a list and names
 * it, for the caller to read back through the getters once it closes. The constructor taking a
 * connection name runs in connection mode: the name is fixed, and only the JDBC and XML connection
 * entries are offered. The constructor taking a universe sets newDataSource, offers five data
 * source types and fills in a default name. In that mode, pressing OK checks the name against the
 * universe before the dialog closes. List selection and the two radio buttons both rewrite the
 * description label, and the radio buttons are shown only while the XML type is selected.
 */
package com.mirevo.designer.ui.dialogs.catalogresource;

import com.mirevo.designer.util.JDesgResource;

import guitools.swing.component.common.JWordWarpLabel;
import guitools.swing.dialog.CommonContainer;
import guitools.swing.dialog.ShowMessageDialog;
import guitools.swing.toolkit.ui.FontFactory;

import java.awt.Color;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import jet.universe.JetUUniverse;

/**
 * Dialog used to create new connection
 */
public class CreateConnectionDialog extends CommonContainer
        implements ListSelectionListener, ActionListener, ChangeListener
{
    /**
     * Display strings of the connection-mode list entries; valueChanged compares the selected
     * value to them with equals, so the list entries and these constants must stay identical.
     */
    private static final String JDBC_CONNECTION_NAME = "JDBC Connection";
    private static final String XML_CONNECTION_NAME = "XML Connection";

    /*** Constants for types of connections */
    private static final String JDBC_TYPE = "JDBC";
    /**
     * Entries of the data source list in newDataSource mode; valueChanged matches the selected
     * value against them with equals to choose the description text.
     */
    private static final String XML_TYPE = "XML";
    private static final String USER_DEFINED_TYPE = "User Defined";
    private static final String HIERARCHICAL_TYPE = "Hierarchical";
    private static final String WEB_SERVICE_TYPE = "Web Service";

    /********************* Members ***************************************************************************/

    /*** Dialog to display */
    private JDialog dialog = null;

    /*** Title components */
    private JPanel titlePane = null;
    private JLabel pageTitleLabel = null;

    /*** Connection list components */
    private JScrollPane connectionScrollPane = null;
    private JList typeList = null;
    private DefaultListModel typeListModel = null;
    private JWordWarpLabel descriptionLabel = null;

    /*** Bottom buttons */
    private JButton okButton = null;
    private JButton cancelButton = null;
    /**
     * Set as soon as OK is pressed, even when the name check then fails and the dialog stays open;
     * clickOK is what records a passed check.
     */
    private boolean okPressed = false;
    /**
     * Chooses the behaviour of initComponents, valueChanged and actionPerformed; only the universe
     * constructor sets it, and it does so before initComponents runs.
     */
    private boolean newDataSource = false;

    /*** Datasource name components */
    private JTextField nameField = null;

    /*** Type radio buttons */
    private ButtonGroup typeButtonGroup = null;
    private JRadioButton relationalButton = null;    /*** Relational datasource button type */
    private JRadioButton hierarchicalButton = null;  /*** Hierarchical datasource button type */
    private JLabel useXmlLabel = null;
    /**
     * Assigned only by the universe constructor; isNameValid dereferences it, and it is reached
     * only in newDataSource mode.
     */
    private JetUUniverse universe = null;
    private String connectionName = null;

    /**
     * True once clickOKBtn has accepted the name; it is read through isClickOK and tested by
     * actionPerformed after clickOKBtn returns.
     */
    protected boolean clickOK = false;

    /********************* Constructor *************************************************************************/

    public CreateConnectionDialog(Container parent, String connName)
    {
        super(parent);
        connectionName = connName;
        // initComponents must run before showDialog, since it looks up and wires every component
        // the dialog shows.
        initComponents();
        simpleContainer.showDialog();
    }

    public CreateConnectionDialog(Container parent, JetUUniverse uUniverse)
    {
        super(parent);
        newDataSource = true;
        universe = uUniverse;
        initComponents();
        // initDefaultName writes into nameField, which initComponents assigns, so the order of
        // these two calls matters.
        initDefaultName();
        simpleContainer.showDialog();
    }

    private void initDefaultName()
    {
        String name = JDesgResource.getMessage("CAT_TYPE_DATASOURCE");
        // The proposed name is derived by InputNameToolkit.setDefName from the localized base text
        // and then placed in the editable name field.
        String resultName = InputNameToolkit.setDefName(name);
        nameField.setText(resultName);
    }

    /********************* Class methods ***********************************************************************/

    private void initComponents()
    {
        // Initialize title components
        titlePane = (JPanel) simpleContainer.getElement("titlePane");
        titlePane.setBackground(Color.white);
        pageTitleLabel = (JLabel) simpleContainer.getElement("titlePane.pagetitleLabel");
        pageTitleLabel.setFont(FontFactory.TitleFont);
        useXmlLabel = (JLabel) simpleContainer.getElement("useXMLLabel");
        relationalButton = (JRadioButton) simpleContainer.getElement("relationalCkBox");
        relationalButton.addChangeListener(this);
        hierarchicalButton = (JRadioButton) simpleContainer.getElement("hierarchicalCkBox");
        hierarchicalButton.addChangeListener(this);
        hideOptionalComponents(); // Hide the relational and hierarchical radio buttons and the XML label

        // Initialize datasource name
        nameField = (JTextField) simpleContainer.getElement("nameField");
        // After each key release, OK is enabled only while the field holds at least one character;
        // spaces count here, and clickOKBtn trims the name later.
        nameField.addKeyListener(new KeyListener()
        {
            public void keyPressed(KeyEvent e)
            {
            }

            public void keyReleased(KeyEvent e)
            {
                okButton.setEnabled(nameField.getText().length() > 0);
            }

            public void keyTyped(KeyEvent e)
            {
            }
        });
        connectionScrollPane = (JScrollPane) simpleContainer.getElement("connectionSPane");

        typeListModel = new DefaultListModel();

        // The mode decides both the title and the list entries; the radio buttons are grouped only
        // in this branch, so getButtonGroup returns null in connection mode.
        if (newDataSource)
        {
            // Initialize the dialog title
            simpleContainer.getDialog().setTitle(JDesgResource.getMessage("New_Date_Source"));
            dialog = simpleContainer.getDialog();

            typeListModel.addElement(JDBC_TYPE);
            typeListModel.addElement(XML_TYPE);
            typeListModel.addElement(HIERARCHICAL_TYPE);
            typeListModel.addElement(USER_DEFINED_TYPE);
            typeListModel.addElement(WEB_SERVICE_TYPE);

            typeButtonGroup = new ButtonGroup();
            typeButtonGroup.add(relationalButton);
            typeButtonGroup.add(hierarchicalButton);
            relationalButton.setSelected(true);
        }
        else
        {
           // Initialize the dialog title
           simpleContainer.getDialog().setTitle(JDesgResource.getMessage("Create_Connection"));
           dialog = simpleContainer.getDialog();

           // initialize with connectionName
           nameField.setText(connectionName);
           // The connection name passed by the caller cannot be changed in this mode.
           nameField.setEditable(false);

           typeListModel.addElement(JDBC_CONNECTION_NAME);
           typeListModel.addElement(XML_CONNECTION_NAME);
        }

        typeList = new JList(typeListModel);
        connectionScrollPane.setViewportView(typeList);
        // Index 0 is selected before the listener is added, so valueChanged does not fire for it;
        // the matching JDBC description is therefore set by hand below, and both modes put a JDBC
        // entry first.
        typeList.setSelectionInterval(0, 0);
        typeList.addListSelectionListener(this);
        typeList.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        descriptionLabel = (JWordWarpLabel) simpleContainer.getElement("descriptionLabel");
        descriptionLabel.setText(JDesgResource.getMessage("JDBC_CONNECTION"));

        // Bottom components
        okButton = (JButton) simpleContainer.getElement("okBtn");
        okButton.addActionListener(this);
        cancelButton = (JButton) simpleContainer.getElement("cancelBtn");
        cancelButton.addActionListener(this);
    }

    /**
     * Also called from valueChanged whenever a type other than XML is selected.
     */
    private void hideOptionalComponents()
    {
        relationalButton.setVisible(false);
        hierarchicalButton.setVisible(false);
        useXmlLabel.setVisible(false);
    }


    /**
     * Value changed list selection event handler of type connection list
     */
    public void valueChanged(ListSelectionEvent e)
    {
        // Example: choosing XML shows both radio buttons and the label with the RDS text; choosing
        // Web Service afterwards hides them again and shows the WebServiceSource text.
        if (newDataSource)
        {
            if (typeList.getSelectedValue().equals(XML_TYPE))
            {
                relationalButton.setVisible(true);
                hierarchicalButton.setVisible(true);
                useXmlLabel.setVisible(true);
                descriptionLabel.setText(JDesgResource.getMessage("RDS"));
            }
            else
            {
                hideOptionalComponents();

                if (typeList.getSelectedValue().equals(JDBC_TYPE))
                {
                    descriptionLabel.setText(JDesgResource.getMessage("JDBC_CONNECTION"));
                }
                else if (typeList.getSelectedValue().equals(USER_DEFINED_TYPE))
                {
                    descriptionLabel.setText(JDesgResource.getMessage("UserDataSoure"));
                }
                else if (typeList.getSelectedValue().equals(HIERARCHICAL_TYPE))
                {
                    descriptionLabel.setText(JDesgResource.getMessage("HierDataSoure"));
                }
                else if (typeList.getSelectedValue().equals(WEB_SERVICE_TYPE))
                {
                    descriptionLabel.setText(JDesgResource.getMessage("WebServiceSource"));
                }
            }
        }
        else
        {
            if (typeList.getSelectedValue().equals(JDBC_CONNECTION_NAME))
            {
                descriptionLabel.setText(JDesgResource.getMessage("JDBC_CONNECTION"));
            }
            else if (typeList.getSelectedValue().equals(XML_CONNECTION_NAME))
            {
                descriptionLabel.setText(JDesgResource.getMessage("XML_CONNECTION"));
            }
        }
    }

    public void actionPerformed(ActionEvent e)
    {
        Object obj = e.getSource();

        if (obj == okButton)
        {
            okPressed = true;

            // Only a new data source is validated. clickOKBtn disposes the dialog itself when the
            // name passes; on failure it warns and the dialog stays open for another try.
            if (newDataSource)
            {
                clickOKBtn();
                if (clickOK)
                {
                    dialog.dispose();
                }
            }
            else
            {
                dialog.dispose();
            }
        }
        else if (obj == cancelButton)
        {
            dialog.dispose();
        }
    }


    /********************* Interface methods *******************************************************************/

    /*** Returns true if "OK" was selected. */
    public boolean isOK()
    {
        return okPressed;
    }


    /*** Returns the selected connection */
    public String getSelectedValue()
    {
        // Returns the display string of the selected entry, one of the current mode's constants;
        // the list opens with index 0 selected and allows a single selection.
        return typeList.getSelectedValue().toString();
    }

    /*** Returns the datasource name */
    public String getDataSourceName()
    {
        return nameField.getText();
    }

    /*** Sets the data source name */
    public void setDataSourceName(String name)
    {
        nameField.setText(name);
    }

    /*** Returns the button group for the type radio buttons */
    public ButtonGroup getButtonGroup()
    {
        // Null in connection mode, where the group is never created.
        return typeButtonGroup;
    }

    /*** Returns the relational datasource radio button */
    public JRadioButton getRDSButton()
    {
        return relationalButton;
    }

    /*** Returns the hierarchical datasource radio button */
    public JRadioButton getHDSButton()
    {
        return hierarchicalButton;
    }

    protected void clickOKBtn()
    {
        // isNameValid may write a reason into this buffer; if the buffer stays empty, the generic
        // CAT_DATABASE_ADD_1 message with the entered name is shown instead.
        StringBuffer invalidType = new StringBuffer("");
        // The name is trimmed before checking, so " Sales " is looked up as "Sales".
        String dsName = nameField.getText().trim();
        boolean validName = isNameValid(dsName, invalidType);

        if (validName)
        {
            clickOK = true;
            dialog.dispose();
        }
        else
        {
            String message =
                invalidType.length() == 0 ? JDesgResource.getMessage("CAT_DATABASE_ADD_1",
                                                                     nameField.getText())
                                          : invalidType.toString();

            ShowMessageDialog.showMessageDialog(dialog, message, JDesgResource.getMessage("WARNING"),
                                                JOptionPane.WARNING_MESSAGE);
            // Selecting the rejected text and refocusing the field lets the user overwrite it
            // directly.
            nameField.selectAll();
            nameField.requestFocus();
        }
    }

    protected boolean isNameValid(String str, StringBuffer invalidTab)
    {
        // A name is valid when the universe reports no data source with that name; the buffer is
        // left empty here, so the generic warning applies.
        return !(universe.IsDataSourceNameExist(str));
    }

    public boolean isClickOK()
    {
        return clickOK;
    }

    public void stateChanged(ChangeEvent e)
    {
        // The relational button's setSelected(true) in initComponents fires this before
        // descriptionLabel has been looked up, which is why the null check is needed.
        if (descriptionLabel != null)
        {
            // The text follows whichever radio button is currently selected: RDS for relational,
            // HDS otherwise.
            if (relationalButton.isSelected())
            {
                descriptionLabel.setText(JDesgResource.getMessage("RDS"));
            }
            else
            {
                descriptionLabel.setText(JDesgResource.getMessage("HDS"));
            }
        }
    }
}
