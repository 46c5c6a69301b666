/*
 * Builds the input panel for a web service source. The WSDL comes either from a local file or from
 * a remote URI with a user name and password, alongside time zone and locale, a qualified-name
 * pattern, a timeout, a pre-join option, and security settings edited in a separate dialog. The
 * constructor creates the elements, applies defaults and registers listeners. When editing, it
 * then loads the connection's values and disables the source inputs. actionPerformed keeps uriType
 * and qualifiedOption in step with the radio buttons, and the getters read the current state for
 * the owning dialog.
 */
package com.mirevo.designer.ui.dialogs.catalogresource.webservice;

import com.mirevo.designer.ui.dialogs.catalogresource.SecurityOption;
import com.mirevo.designer.util.JDesgResource;

import guitools.api.DesignerResource;
import guitools.swing.component.common.TimeZoneLocaleOptionPanel;
import guitools.swing.dialog.CommonContainer;
import guitools.swing.dialog.CustomFileChooser;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import jet.universe.JetUWebServiceConnection;

public class NewWebServiceSourcePanel extends CommonContainer implements ActionListener {

    private JPanel panel = null;
    private JDialog dialog = null;
    private JRadioButton localRadio = null, uriRadio = null;
    private JTextField localField = null, uriField = null;
    private JButton browseButton = null;
    private JTextField nameField = null;
    private JPasswordField passwordField = null;
    private ButtonGroup sourceGroup = null;
    private TimeZoneLocaleOptionPanel timeZoneOptionPanel = null;
    private JRadioButton unqualifiedRadio = null, twoPartRadio = null, threePartRadio = null;
    private JLabel promptLabel = null;
    private ButtonGroup qualifiedGroup = null;
    private JTextField timeoutField = null;
    private JCheckBox joinCheckBox = null;
    private JetUWebServiceConnection connection = null;
    private File selectedFile = null;
    private JButton securityButton = null;
    private WebServiceSecuritySettingDialog securityDialog = null;
    /**
     * 0 means unqualified, 1 two-part and 2 three-part names. The value also indexes promptTexts
     * to choose the example text.
     */
    private int qualifiedOption = 0;
    /**
     * Resolved once when the class loads. Each entry's index matches the qualifiedOption value
     * whose example it shows.
     */
    private static String[] promptTexts = {
        JDesgResource.getMessage("EXAMPLE_SELECT_TC_FROMT"),
        JDesgResource.getMessage("EXAMPLE_SELECT_SCHEMATC_FORM_SCHEMAT"),
        JDesgResource.getMessage("EXAMPLE_SELECT_CATALOG_SCHEMATC_FORM_CATALOGT")
    };
    // 1 = local file, 2 = remote URI
    private int uriType = 1;

    /**
     * Constructor of NewWebServiceSourcePanel.
     *
     * @param parent     parent container
     * @param connection the web service connection, or null for a new one
     */
    public NewWebServiceSourcePanel(final Container parent, final JetUWebServiceConnection connection) {
        super(parent);

        // The parent must be a JDialog or this cast throws. It becomes the owner of the file
        // chooser and the security dialog.
        this.dialog = (JDialog) parent;
        this.connection = connection;

        // The order matters. initDefaults and addListener use fields created by initElements, and
        // applyConnection runs last so the stored values replace the defaults.
        initElements();
        initDefaults();
        addListener();

        if (connection != null) {
            applyConnection();
        }
    }

    /**
     * Initialize the elements.
     */
    private void initElements() {
        panel = simpleContainer.getPanel();
        panel.setVisible(true);

        localRadio = (JRadioButton) simpleContainer.getElement("localRBtn");
        localField = (JTextField) simpleContainer.getElement("localField");
        browseButton = (JButton) simpleContainer.getElement("browseBtn");

        uriRadio = (JRadioButton) simpleContainer.getElement("uriRBtn");
        uriField = (JTextField) simpleContainer.getElement("uriField");
        sourceGroup = new ButtonGroup();
        sourceGroup.add(localRadio);
        sourceGroup.add(uriRadio);

        nameField = (JTextField) simpleContainer.getElement("nameField");
        passwordField = (JPasswordField) simpleContainer.getElement("pwField");

        final JPanel element = (JPanel) simpleContainer.getElement("timezonePanel");

        // A new connection starts from the JVM's default zone, formatted by defaultTimeZone. An
        // edited one starts from its stored zone and locale.
        final String timeZone = connection == null ? defaultTimeZone() : connection.getTimeZone();
        final Locale locale = connection == null ? Locale.getDefault() : connection.getLocal();
        timeZoneOptionPanel = new TimeZoneLocaleOptionPanel(simpleContainer.getDialog(), timeZone, locale);

        // With a null layout the time zone panel is placed at the absolute position (15, 20)
        // inside its container.
        element.setLayout( null );
        timeZoneOptionPanel.getPanel().setLocation( 15, 20 );
        element.add(timeZoneOptionPanel.getPanel());
        unqualifiedRadio = (JRadioButton) simpleContainer.getElement("qualifiedPane.unqualifiedRBtn");
        twoPartRadio = (JRadioButton) simpleContainer.getElement("qualifiedPane.twoPartRBtn");
        threePartRadio = (JRadioButton) simpleContainer.getElement("qualifiedPane.threePartRBtn");
        qualifiedGroup = new ButtonGroup();
        qualifiedGroup.add(unqualifiedRadio);
        qualifiedGroup.add(twoPartRadio);
        qualifiedGroup.add(threePartRadio);
        promptLabel = (JLabel) simpleContainer.getElement("qualifiedPane.promptNameLabel");
        timeoutField = (JTextField) simpleContainer.getElement("timeoutField");
        joinCheckBox = (JCheckBox) simpleContainer.getElement("joinCkBox");
        // Pre-join starts checked. applyConnection later overrides it for an existing connection.
        joinCheckBox.setSelected(true);
        securityButton = (JButton) simpleContainer.getElement("securityBtn");
        // The security dialog receives the same connection, which is null when creating a new one.
        securityDialog = new WebServiceSecuritySettingDialog(dialog, connection);
    }

    /**
     * Initialize the default settings.
     */
    private void initDefaults() {
        // setSelected fires no ActionEvent, so uriType keeps its initial value of 1, which matches
        // this default selection.
        localRadio.setSelected(true);
        setInputsEnabled(false);
        unqualifiedRadio.setSelected(true);
        promptLabel.setText(promptTexts[0]);
        // Default timeout of 180, parsed later by getTimeOut.
        timeoutField.setText("180");
    }

    /**
     * Disables every source and credential input because the dialog never changes them on an
     * existing connection. It then copies the stored values into the controls.
     */
    private void applyConnection() {
        localRadio.setEnabled(false);
        localField.setEnabled(false);
        browseButton.setEnabled(false);
        uriRadio.setEnabled(false);
        uriField.setEnabled(false);
        nameField.setEnabled(false);
        passwordField.setEnabled(false);

        // uriType is not updated here. The dialog reads it only when creating a new connection.
        if (connection.getUriType() == 1) {
            localRadio.setSelected(true);
            uriRadio.setSelected(false);
            localField.setText(connection.getUri());
        } else if (connection.getUriType() == 2) {
            localRadio.setSelected(false);
            uriRadio.setSelected(true);
            uriField.setText(connection.getUri());
            nameField.setText(connection.getUser());
            passwordField.setText(connection.getPassword());
        }

        qualifiedOption = connection.getQualifiedNamePattern();

        // An unrecognised pattern selects the unqualified radio, while qualifiedOption keeps that
        // value and is written back unchanged unless the user picks a radio.
        switch(qualifiedOption) {
        case 0:
            unqualifiedRadio.setSelected(true);
            promptLabel.setText(promptTexts[0]);
            break;
        case 1:
            twoPartRadio.setSelected(true);
            promptLabel.setText(promptTexts[1]);
            break;
        case 2:
            threePartRadio.setSelected(true);
            promptLabel.setText(promptTexts[2]);
            break;
        default:
            unqualifiedRadio.setSelected(true);
            break;
        }

        joinCheckBox.setSelected(connection.preJoin.get());
        timeoutField.setText(String.valueOf(connection.getTimeOut()));
    }

    /**
     * Returns the default time zone in the form GMT+HH:mm.
     */
    private String defaultTimeZone() {
        // Builds a GMT+HH:mm or GMT-HH:mm string from the raw offset in milliseconds, so daylight
        // saving is not included. For example, -12600000 gives hours -3 and minutes -30, which
        // becomes GMT-03:30.
        String sign = "+";
        String HH = "";
        String mm = "";
        final TimeZone tz = TimeZone.getDefault();
        final int offset = tz.getRawOffset();
        int ss = offset / 3600000;
        int minute = (offset - ss * 3600000) / 60000;

        if( minute < 0 ) {
            minute = -minute;
        }

        // The sign comes from the whole offset because the hour part can be zero. For example,
        // -1800000 gives hours 0 and minutes 30, which yields GMT-00:30.
        if( String.valueOf( offset ).startsWith( "-" ) ) {
            sign = "-";
        }

        HH = String.valueOf( Math.abs( ss ) );

        // Pads to two digits, so 5 hours becomes 05.
        if( HH.trim().length() == 1 ) {
            HH = "0" + HH;
        }

        mm = String.valueOf(minute);

        if( mm.trim().length() == 1 ) {
            mm = "0" + mm;
        }

        return "GMT" + sign + HH + ":" + mm;
    }

    /**
     * Add listeners.
     */
    public void addListener() {
        localRadio.addActionListener(this);
        uriRadio.addActionListener(this);
        browseButton.addActionListener(this);
        unqualifiedRadio.addActionListener(this);
        twoPartRadio.addActionListener(this);
        threePartRadio.addActionListener(this);
        joinCheckBox.addActionListener(this);
        securityButton.addActionListener(this);
    }

    /**
     * Returns the main panel.
     * @return main panel
     */
    public JPanel getPanel() {
        return panel;
    }

    /**
     * Radio clicks update the state that the getters return. Other clicks open the file chooser or
     * the security dialog.
     */
    public void actionPerformed(final ActionEvent ae) {
        final Object source = ae.getSource();

        if (source.equals(localRadio)) {
            uriType = 1;
            setInputsEnabled(false);
        } else if (source.equals(uriRadio)) {
            // Choosing a remote URI enables the URI, user and password fields and disables the
            // local file inputs.
            uriType = 2;
            setInputsEnabled(true);
        } else if (source.equals(unqualifiedRadio)) {
            qualifiedOption = 0;
            promptLabel.setText(promptTexts[0]);
        } else if (source.equals(twoPartRadio)) {
            qualifiedOption = 1;
            promptLabel.setText(promptTexts[1]);
        } else if (source.equals(threePartRadio)) {
            qualifiedOption = 2;
            promptLabel.setText(promptTexts[2]);
        } else if (source.equals(joinCheckBox)) {

        } else if (source.equals(browseButton)) {
            // A cancelled chooser returns null, which leaves the field text unchanged.
            selectedFile = chooseWsdlFile();
            if (selectedFile != null) {
                localField.setText(selectedFile.getPath());
            }
        } else if (source.equals(securityButton)) {
            securityDialog.show();
        }
    }

    /**
    * Set the inputs enabled.
    *
    * @param b true to enable the remote URI inputs, false to enable the local file inputs.
    */
    private void setInputsEnabled(final boolean b) {
        // The two groups are always toggled opposite to each other, so only one source's inputs
        // can be edited at a time.
        localField.setEnabled(!b);
        browseButton.setEnabled(!b);
        nameField.setEnabled(b);
        passwordField.setEnabled(b);
        uriField.setEnabled(b);
    }

    /**
     * Select a local wsdl file.
     * @return selected local wsdl file
     */
    private File chooseWsdlFile() {
        final CustomFileChooser chooser = new CustomFileChooser();

        // Opens the chooser filtered to .wsdl and .xml files, starting in the designer home path.
        // The result counts only if the user confirms.
        chooser.FileChooserWithEvent(
            dialog,
            JDesgResource.getMessage("SERVICE_WSDL_OPEN"),
            JDesgResource.getMessage("MNC_OPEN").charAt(0),
            0,
            new File("*.wsdl;*.xml"),
            ".wsdl;.xml",
            "WSDL Files(*.wsdl;*.xml)",
            new File(DesignerResource.homePath),
            true
        );

        if (chooser.isOk()) {
            return chooser.getFile();
        }

        return null;
    }

    /**
     * Select a local policy file.
     *
     * @return selected local policy file.
     */
    private File choosePolicyFile() {
        final CustomFileChooser chooser = new CustomFileChooser();

        // Opens the same kind of chooser with an empty filter list, starting in the designer home
        // path.
        chooser.FileChooserWithEvent(
            dialog,
            JDesgResource.getMessage("SERVICE_POLICY_OPEN"),
            JDesgResource.getMessage("MNC_OPEN").charAt(0),
            0,
            new File(""),
            new Vector(),
            new File(DesignerResource.homePath),
            true,
            false,
            false
        );

        if (chooser.isOk()) {
            return chooser.getFile();
        }

        return null;
    }

    /**
    * Returns the URL.
    *
    * @return the URL
    */
    public String getUrl() {
        // The source is decided by the radio selection itself rather than uriType, so it also
        // holds after applyConnection selects a radio without an event.
        if ( localRadio.isSelected() ) {
            return localField.getText();
        }

        return uriField.getText();
    }

    /**
    * Returns the user name.
    *
    * @return the user name
    */
    public String getUserName() {
        return nameField.getText();
    }

    /**
    * Returns the password.
    *
    * @return the password
    */
    public String getPassword() {
        // Converts the field's char array into a String for the connection.
        return String.valueOf( passwordField.getPassword() );
    }

    /**
    * Returns the timeout.
    *
    * @return the timeout
    */
    public int getTimeOut() {
        // Integer.valueOf throws NumberFormatException for empty or non-numeric text. The result
        // is unboxed to int.
        return Integer.valueOf(timeoutField.getText());
    }

    /**
    * Returns the time zone.
    *
    * @return the time zone.
    */
    public String getTimeZome() {
        return timeZoneOptionPanel.getTimeZone();
    }

    /**
    * Returns the locale.
    *
    * @return the locale
    */
    public Locale getLocale() {
        return timeZoneOptionPanel.getLocale();
    }

    /**
    * return the URI Type.
    */
    public int getURIType(){
        return uriType;
    }

    /**
    * return the qualified name option.
    */
    public int getQlfOpt(){
        return qualifiedOption;
    }

    /**
    * return whether pre-join is selected.
    */
    public boolean isPreJoin(){
        return joinCheckBox.isSelected();
    }

    /**
    * return SecurityOption.
    */
    public SecurityOption getSecurityOption(){
        // Returns whatever the security dialog currently holds, which is read when the dialog
        // creates a new connection.
        return securityDialog.getSecurityOption();
    }

}
