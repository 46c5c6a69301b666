/*
 * Lets the user choose a schema source, either an XSD file or an XML file read as its own schema,
 * pick a root element, and point to an instance document by file path or by a String parameter; it
 * then builds XML metadata through a ModelCreator. The page listens to its own widgets and keeps
 * their visibility and contents in step with the chosen type, calling loadSchema to rebuild the
 * model source, the creator and the root list when the schema inputs change. The flags
 * schemaChanged, instanceChanged and localeChanged decide whether the URI infos and the instance
 * source must be rebuilt. isPageComplete and performFinish run the same checks, build the instance
 * source, validate it and call process(); performFinish also stores the result on the connection
 * and runs an automatic transform. Built with an existing connection, the page is filled in from
 * that connection's metadata.
 */
package com.mirevo.designer.ui.catalogresource.xml.wizard;

import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.ui.catalogresource.CatalogOperation;
import com.mirevo.designer.ui.dialogs.catalogresource.parameter.CreateParameterDialog;
import com.mirevo.designer.ui.wizard.IWizard;
import com.mirevo.designer.ui.wizard.IWizardPage;
import com.mirevo.designer.util.JDesgResource;
import com.mirevo.util.JWLog;

import guitools.swing.dialog.CommonContainer;
import guitools.swing.dialog.CustomFileChooser;
import guitools.swing.dialog.ShowMessageDialog;

import java.awt.Container;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;
import java.util.Locale;
import java.util.TimeZone;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.xml.namespace.QName;

import jet.JRException;
import jet.dataengine.api.DSException;
import jet.dataengine.api.datasource.xml.ElementTreeNode;
import jet.dataengine.api.datasource.xml.InstanceURIInfo;
import jet.dataengine.api.datasource.xml.MetadataContainer;
import jet.dataengine.api.datasource.xml.ModelCreator;
import jet.dataengine.api.datasource.xml.ModelCreatorFactory;
import jet.dataengine.api.datasource.xml.SchemaURIInfo;
import jet.dataengine.api.datasource.xml.XMLDSTool;
import jet.dataengine.api.datasource.xml.XMLInstanceSource;
import jet.dataengine.api.datasource.xml.XMLModelSource;
import jet.dataengine.api.datasource.xml.XmlTransformationService;
import jet.dataengine.xml.MetadataContainerImpl;
import jet.universe.JetUDatabase;
import jet.universe.JetUParameter;
import jet.universe.JetUTransformRelationSchema;
import jet.universe.JetUXMLConnection;

/**
 * Widgets are fetched by name from simpleContainer, inherited from CommonContainer, and the page
 * registers itself as their listener; many of the IWizardPage methods below are empty or return
 * fixed values.
 */
public class ImportSchemaWzdPage extends CommonContainer
        implements IWizardPage, ActionListener, ItemListener, CaretListener, FocusListener, KeyListener {
    private Container parent = null;
    private JComboBox<String> typeComboBox = null;
    private JButton schemaButton = null;
    private JTextField schemaTextField = null;
    private JComboBox<RootNameInfo> rootNameComboBox = null;

    private JLabel instanceLabel = null;
    private JTextField instanceTextField = null;
    private JButton instanceButton = null;

    private JRadioButton uriRadioButton = null;
    private JRadioButton paramRadioButton = null;
    private JComboBox<String> paramComboBox = null;
    private JButton createParamButton = null;
    private JCheckBox validateCheckBox = null;
    private JButton timeLocaleButton = null;

    // The last path.
    private String lastPath = null;

    /**
     * URI and type of the last schema that loaded; stays null until loadSchema or performRefresh
     * succeeds, and is set back to null when creation fails so the next loadSchema rebuilds.
     */
    private SchemaURIInfo schemaUriInfo = null;
    private InstanceURIInfo instanceUriInfo = null;
    /**
     * Starts true so the first loadSchema call builds a model; it is only recomputed while
     * schemaUriInfo is non-null.
     */
    private boolean schemaChanged = true;
    /**
     * Both start true so the first completion builds the instance source and applies time zone and
     * locale; localeChanged is set true again when the time zone and locale dialog is accepted.
     */
    private boolean instanceChanged = true;
    private boolean localeChanged = true;
    /**
     * Taken from a copy of the connection when editing, and later replaced with the creator's
     * container in isPageComplete and performFinish.
     */
    private MetadataContainer metadataContainer = null;

    /**
     * Mirrors the type combo index: 0 is XSD and 1 is XML, following the order in which
     * createControl adds the items.
     */
    private int typeIndex;
    private ModelCreator modelCreator = null;
    private XMLModelSource modelSource = null;
    private XMLInstanceSource instanceSource = null;

    private JetUXMLConnection xmlConnection = null;
    private JetUDatabase database = null;

    private String timeZone, title, description;
    private Locale locale;
    /**
     * Root element stored in the existing connection; it is selected again each time the root list
     * is rebuilt.
     */
    private QName rootQName = null;

    /**
     * Sets defaults, then builds the widgets; lastPath starts at the current catalog file and is
     * the starting location for both file choosers.
     */
    public ImportSchemaWzdPage(Container parent, JetUDatabase database, JetUXMLConnection xmlConnection) {
        super(parent);

        this.title = "";
        this.description = "";
        this.typeIndex = 0;
        this.timeZone = "";
        this.locale = Locale.getDefault();

        this.parent = parent;
        this.database = database;
        this.xmlConnection = xmlConnection;
        this.lastPath = DataInfo.getCurCatFile().getAbsolutePath();

        createControl(parent);
    }

    @Override
    public void createControl(Container parent) {
        // The order of these two items fixes the meaning of index 0 (XSD) and index 1 (XML), which
        // every type check in this class compares against.
        typeComboBox = (JComboBox<String>) simpleContainer.getElement("typeCbBox");
        typeComboBox.addItem(JDesgResource.getMessage("TYPE_XSD"));
        typeComboBox.addItem(JDesgResource.getMessage("TYPE_XML"));

        schemaButton = (JButton) simpleContainer.getElement("schemaBtn");
        schemaButton.addActionListener(this);
        schemaTextField = (JTextField) simpleContainer.getElement("schemaTField");
        schemaTextField.addCaretListener(this);
        schemaTextField.addKeyListener(this);

        // Gaining focus triggers loadSchema, so the root list fills when the user moves to it
        // after typing a schema path.
        rootNameComboBox = (JComboBox<RootNameInfo>) simpleContainer.getElement("xmlfileCbBox");
        rootNameComboBox.addFocusListener(this);

        instanceTextField = (JTextField) simpleContainer.getElement("instanceTField");
        instanceLabel = (JLabel) simpleContainer.getElement("instanceLabel");
        instanceButton = (JButton) simpleContainer.getElement("instanceBtn");
        instanceButton.addActionListener(this);

        uriRadioButton = (JRadioButton) simpleContainer.getElement("uriRBtn");
        uriRadioButton.setSelected(true);
        uriRadioButton.addActionListener(this);
        paramRadioButton = (JRadioButton) simpleContainer.getElement("paramRBtn");
        paramRadioButton.addActionListener(this);
        // Grouping makes the URI and parameter choices exclusive; the URI choice is selected by
        // default.
        ButtonGroup bg = new ButtonGroup();
        bg.add(uriRadioButton);
        bg.add(paramRadioButton);

        paramComboBox = (JComboBox<String>) simpleContainer.getElement("paramCbBox");
        paramComboBox.setVisible(false);

        // Only parameters of type "String" are offered; the chosen name becomes the instance URI
        // with type 1 when the instance source is built.
        if (database.getParameters() != null) {
            for (int i = 0; i < database.getParameters().size(); i++) {
                JetUParameter initparam = (JetUParameter) database.getParameters().elementAt(i);
                if (initparam.getType().equals("String")) {
                    paramComboBox.addItem(initparam.getResourceName());
                }
            }
        }

        createParamButton = (JButton) simpleContainer.getElement("createparamBtn");
        createParamButton.setVisible(false);
        createParamButton.addActionListener(this);
        timeLocaleButton = (JButton) simpleContainer.getElement("timelocaleBtn");
        timeLocaleButton.addActionListener(this);
        validateCheckBox = (JCheckBox) simpleContainer.getElement("validateCkBox");
        validateCheckBox.setVisible(true);

        // Default such as "GMT+08:00"; when editing, it is overwritten below by the time zone
        // stored in the instance source.
        timeZone = gmtOffsetString();

        if (xmlConnection != null) {
            schemaTextField.setText(xmlConnection.getXMLMetadata().getSchemaURI());
            // Until a schema load rebuilds the list, the combo holds only the stored root.
            rootNameComboBox.addItem(new RootNameInfo(xmlConnection.getXMLMetadata().getSchemaRootQName()));
            rootQName = xmlConnection.getXMLMetadata().getSchemaRootQName();
            selectRootName(rootQName);

            try {
                instanceUriInfo = xmlConnection.getXMLMetadata().getInstSource().getURIInfo();
                modelSource = xmlConnection.getXMLMetadata().getSchemaSource();
                instanceSource = xmlConnection.getXMLMetadata().getInstSource();
                typeIndex = modelSource.getURIInfo().getType();

                // A type other than 0 or 1 leaves the type combo on its first item.
                if (typeIndex == 0) {
                    typeComboBox.setSelectedItem(JDesgResource.getMessage("TYPE_XSD"));
                } else if (typeIndex == 1) {
                    typeComboBox.setSelectedItem(JDesgResource.getMessage("TYPE_XML"));
                }

                // The URI/parameter choice, validation and root selection are shown or enabled
                // only for XSD; for XML the instance field is filled from the schema field.
                uriRadioButton.setVisible(typeIndex == 0 ? true : false);
                paramRadioButton.setVisible(typeIndex == 0 ? true : false);
                validateCheckBox.setVisible(typeIndex == 0 ? true : false);

                validateCheckBox.setSelected(instanceSource.needValidate());
                instanceTextField.setEnabled(typeIndex == 0 ? true : false);
                instanceButton.setEnabled(typeIndex == 0 ? true : false);
                rootNameComboBox.setEnabled(typeIndex == 0 ? true : false);
                // In InstanceURIInfo, type 0 means a file URI and type 1 means a parameter name;
                // the field that gets filled below depends on it.
                uriRadioButton.setSelected(instanceUriInfo.getType() == 0 ? true : false);
                paramRadioButton.setSelected(instanceUriInfo.getType() == 1 ? true : false);
                setInstanceMode(instanceUriInfo.getType() == 0 ? true : false);

                if (uriRadioButton.isSelected()) {
                    instanceTextField.setText(xmlConnection.getXMLMetadata().getInstSource().getInstURI());
                } else if (paramRadioButton.isSelected()) {
                    paramComboBox.setSelectedItem(xmlConnection.getXMLMetadata().getInstSource().getInstURI());
                }

                timeZone = instanceSource.getTimeZone();
                locale = instanceSource.getLocale();

                // The container comes from a new connection made by createNew, not from
                // xmlConnection itself; xmlConnection's metadata is replaced only in
                // performFinish.
                metadataContainer = ((JetUXMLConnection) xmlConnection.createNew()).getXMLMetadata();
            } catch (DSException e) {
                if (JWLog.isTrace(2)) {
                    JWLog.trace(2, e);
                }
            }
        }

        // Registered last so the setSelectedItem calls above do not reach itemStateChanged, which
        // would clear the schema and instance fields.
        typeComboBox.addItemListener(this);
    }

    @Override
    public void dispose() {
        return;
    }

    @Override
    public JComponent getControl() {
        return simpleContainer.getPanel();
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public String getErrorMessage() {
        return null;
    }

    @Override
    public Image getImage() {
        return null;
    }

    @Override
    public String getMessage() {
        return null;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public void setVisible(boolean visible) {
        return;
    }

    @Override
    public boolean canFlipToNextPage() {
        return false;
    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    public IWizardPage getNextPage() {
        return null;
    }

    @Override
    public IWizardPage getPreviousPage() {
        return null;
    }

    @Override
    public IWizard getWizard() {
        return null;
    }

    /**
     * Checks the inputs in order and stops at the first failure with a message. It then makes sure
     * a creator exists, rebuilds the instance source if needed, validates and processes; unlike
     * performFinish it never writes to the connection.
     */
    @Override
    public boolean isPageComplete() {
        if (schemaTextField.getText() == null || schemaTextField.getText().trim().length() <= 0) {
            ShowMessageDialog.showMessageDialog(parent, JDesgResource.getMessage("IMPORT_SCHEMA_ERROR1"));
            return false;
        }

        // For XSD a root must be chosen; the placeholder RootNameInfo(null) prints as "", so it
        // counts as none.
        if (typeComboBox.getSelectedIndex() == 0 && (rootNameComboBox.getSelectedItem() == null
                || rootNameComboBox.getSelectedItem().toString().length() <= 0)) {
            ShowMessageDialog.showMessageDialog(parent, JDesgResource.getMessage("IMPORT_SCHEMA_ERROR3"));
            return false;
        }

        // Checked whenever the URI button is selected, whatever the type; for XML, caretUpdate
        // copies the schema path into the instance field.
        if (uriRadioButton.isSelected()) {
            if (instanceTextField.getText() == null || instanceTextField.getText().length() <= 0) {
                ShowMessageDialog.showMessageDialog(parent, JDesgResource.getMessage("IMPORT_SCHEMA_ERROR4"));
                return false;
            }
        }

        if (typeIndex == 0 && paramRadioButton.isSelected() && paramComboBox.getSelectedItem() == null) {
            ShowMessageDialog.showMessageDialog(parent, JDesgResource.getMessage("IMPORT_SCHEMA_ERROR6"));
            return false;
        }

        // For XML the schema is loaded here; for XSD the creator comes from loadSchema, run on
        // root combo focus or on a browse, or from leaveProcess.
        if (typeComboBox.getSelectedIndex() == 1) {
            loadSchema();
        }

        // A null creator means no schema has loaded; the page then reports incomplete without a
        // message.
        if (modelCreator != null) {
            metadataContainer = modelCreator.getMetadataContainer();
        } else {
            return false;
        }

        // Compares the current choice with the last built instance: parameter names exactly, file
        // paths ignoring case. While instanceUriInfo is null, instanceChanged keeps its value,
        // which starts true.
        if (instanceUriInfo != null) {
            if ((typeIndex == 0 && paramRadioButton.isSelected() && paramComboBox.getSelectedItem().equals(instanceUriInfo.getURI())
                    || typeIndex == 0 && uriRadioButton.isSelected() && instanceTextField.getText().equalsIgnoreCase(instanceUriInfo.getURI())
                    || typeIndex == 1 && instanceTextField.getText().equalsIgnoreCase(instanceUriInfo.getURI()))) {
                instanceChanged = false;
            } else {
                instanceChanged = true;
            }
        }

        // For example, with the same path but a new locale, the existing instanceSource is kept
        // and only time zone and locale are applied again.
        if (instanceChanged || localeChanged) {
            try {
                if (instanceChanged) {
                    if (typeIndex == 0 && uriRadioButton.isSelected()) {
                        // The second argument is 0 for a file and 1 for a parameter; the XML type
                        // uses the one-argument constructor.
                        instanceUriInfo = new InstanceURIInfo(instanceTextField.getText().trim(), 0);
                    } else if (typeIndex == 0 && paramRadioButton.isSelected()) {
                        instanceUriInfo = new InstanceURIInfo(paramComboBox.getSelectedItem().toString(), 1);
                    } else {
                        instanceUriInfo = new InstanceURIInfo(instanceTextField.getText().trim());
                    }

                    instanceSource = new XMLInstanceSource(instanceUriInfo);
                }

                instanceSource.setTimeZone(timeZone);
                instanceSource.setLocale(locale);
            } catch (DSException e) {
                if (JWLog.isTrace(2)) {
                    JWLog.trace(2, e);
                }
                ShowMessageDialog.showMessageDialog(parent, e.getMessage());
                return false;
            }
        }

        try {
            if (typeIndex == 0) {
                instanceSource.setValidate(validateCheckBox.isSelected());
                // Full validation runs only for a file instance with the box checked.
                if (instanceSource.needValidate() && uriRadioButton.isSelected()) {
                    if (!XMLDSTool.isValidate(modelSource, instanceSource)) {
                        ShowMessageDialog.showMessageDialog(parent, JDesgResource.getMessage("IMPORT_SCHEMA_ERROR7"));
                        return false;
                    }
                }
            }

            // With nothing selected, the first root name offered by the creator is used.
            QName qName = rootNameComboBox.getSelectedItem() == null ?
                    modelCreator.getNameList()[0] : ((RootNameInfo) rootNameComboBox.getSelectedItem()).getQName();
            if (typeIndex == 0 && uriRadioButton.isSelected()) {
                // A failed root check is accepted when the instance source reports parameter
                // names; ERROR5 is shown only when it has none.
                if (!XMLDSTool.isValidate(modelSource, qName, instanceSource)) {
                    if (instanceSource.getParamNames() == null || instanceSource.getParamNames().length == 0) {
                        ShowMessageDialog.showMessageDialog(parent, JDesgResource.getMessage("IMPORT_SCHEMA_ERROR5"));
                        return false;
                    }
                }
            }

            // Only XSD sets the root; for XML the creator keeps its single name.
            if (typeIndex == 0) {
                modelCreator.setRootDocs(qName);
            }

            // Fills metadataContainer, taken from the creator above, and then attaches the
            // instance source to it.
            modelCreator.process();
            metadataContainer.setInstanceSource(instanceSource);
            return true;
        } catch (DSException e) {
            if (JWLog.isTrace(2)) {
                JWLog.trace(2, e);
            }
            ShowMessageDialog.showMessageDialog(parent, e.getMessage());
            return false;
        }
    }

    @Override
    public void setPreviousPage(IWizardPage page) {
        return;
    }

    @Override
    public void setWizard(IWizard wizard) {
        return;
    }

    /**
     * Dispatches on the event source. The schema field is registered here only while the type is
     * XML (see itemStateChanged), so pressing Enter in it loads the schema only in that mode.
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        Object obj = e.getSource();
        if (obj == schemaButton) {
            browseSchemaFile(typeComboBox.getSelectedIndex());
        } else if (obj == instanceButton) {
            browseInstanceFile();
        } else if (obj == schemaTextField) {
            loadSchema();
        } else if (obj == uriRadioButton) {
            setInstanceMode(true);
        } else if (obj == paramRadioButton) {
            setInstanceMode(false);
        } else if (obj == createParamButton) {
            // On OK the new parameter is announced to the catalog as "Add", the list is rebuilt
            // from database and the new name is selected.
            CreateParameterDialog cpd = new CreateParameterDialog(parent, database, null, true);
            if (cpd.isOkPressed()) {
                CatalogOperation.getHandler().notifyToCatalog(cpd.getParameter(), "Add");
                reloadParameterItems();
                paramComboBox.setSelectedItem(cpd.getParameter().getResourceName());
            }
        } else if (obj == timeLocaleButton) {
            // Accepting the dialog sets localeChanged, so the next completion applies time zone
            // and locale again even if the instance is unchanged.
            TimeZoneLocaleOptionDialog tld = new TimeZoneLocaleOptionDialog(parent, timeZone, locale);
            if (tld.isOK()) {
                localeChanged = true;
                timeZone = tld.getTimeZone();
                locale = tld.getLocale();
            }
        }
    }

    /**
     * Rebuilds the parameter list with the same "String" filter that createControl uses.
     */
    private void reloadParameterItems() {
        paramComboBox.removeAllItems();
        for (int i = 0; i < database.getParameters().size(); i++) {
            JetUParameter initparam = (JetUParameter) database.getParameters().elementAt(i);
            if (initparam.getType().equals("String")) {
                paramComboBox.addItem(initparam.getResourceName());
            }
        }
    }

    /**
     * Open a file dialog to browse the instance file.
     */
    private void browseInstanceFile() {
        // The chosen path goes only to the instance field; lastPath is left as it was.
        CustomFileChooser fileChooser = new CustomFileChooser();
        fileChooser.FileChooserWithEvent(
                parent,
                JDesgResource.getMessage("OPEN_CLASS_FILE"),
                JDesgResource.getMessage("MNC_OPEN").charAt(0),
                JFileChooser.FILES_ONLY,
                new File("*.xml"),
                ".xml",
                JDesgResource.getMessage("FILE_OPERATION_XML"),
                new File(lastPath),
                true);
        // The file is read before isOk is checked, but it is used only when the dialog was
        // confirmed and returned a file.
        File fDir = fileChooser.getFile();
        if (fileChooser.isOk()) {
            if (fDir != null) {
                instanceTextField.setText(fDir.getPath());
            }
        }
    }

    /**
     * Open a file dialog to browse the schema file.
     */
    private void browseSchemaFile(int type) {
        CustomFileChooser fileChooser = new CustomFileChooser();
        // type is the type combo index: 0 opens an XSD filter, 1 an XML filter and 2 a DTD filter;
        // any other value skips the dialog call.
        switch (type) {
            case 0:
                fileChooser.FileChooserWithEvent(
                        parent,
                        JDesgResource.getMessage("OPEN_CLASS_FILE"),
                        JDesgResource.getMessage("MNC_OPEN").charAt(0),
                        JFileChooser.FILES_ONLY,
                        new File("*.xsd"),
                        ".xsd",
                        JDesgResource.getMessage("FILE_OPERATION_XSD"),
                        new File(lastPath),
                        true);
                break;
            case 1:
                fileChooser.FileChooserWithEvent(
                        parent,
                        JDesgResource.getMessage("OPEN_CLASS_FILE"),
                        JDesgResource.getMessage("MNC_OPEN").charAt(0),
                        JFileChooser.FILES_ONLY,
                        new File("*.xml"),
                        ".xml",
                        JDesgResource.getMessage("FILE_OPERATION_XML"),
                        new File(lastPath),
                        true);
                break;
            case 2:
                fileChooser.FileChooserWithEvent(
                        parent,
                        JDesgResource.getMessage("OPEN_CLASS_FILE"),
                        JDesgResource.getMessage("MNC_OPEN").charAt(0),
                        JFileChooser.FILES_ONLY,
                        new File("*.dtd"),
                        ".dtd",
                        JDesgResource.getMessage("FILE_OPERATION_DTD"),
                        new File(lastPath),
                        true);

                break;
            default:
                break;
        }
        File fDir2 = fileChooser.getFile();
        if (fileChooser.isOk()) {
            if (fDir2 != null) {
                schemaTextField.setText(fDir2.getPath());
                // For XML the same file is also the instance, and the schema loads at once. For
                // XSD the root list is cleared, and it is rebuilt by loadSchema when the root
                // combo next gains focus.
                if (type == 1) {
                    instanceTextField.setText(fDir2.getPath());
                    loadSchema();

                } else if (type == 0) {
                    rootNameComboBox.removeAllItems();
                }
                // lastPath moves only after a confirmed pick, so the next browse starts there.
                lastPath = fileChooser.getPathName();
            }
        }
    }

    @Override
    public void intoProcess() {
        return;
    }

    /**
     * Builds the creator from the current modelSource, which may still be the one read from an
     * existing connection; a failure is only traced and the previous creator is kept.
     */
    @Override
    public void leaveProcess() {
        try {
            modelCreator = ModelCreatorFactory.create(modelSource);
        } catch (DSException e) {
            if (JWLog.isTrace(2)) {
                JWLog.trace(2, e);
            }
        }
    }

    @Override
    public void setInput(Object input) {
        return;
    }

    /**
     * JComboBox sends both a deselect and a select event for one change, so this runs twice; each
     * run reads the current index, so the second repeats the first.
     */
    @Override
    public void itemStateChanged(ItemEvent e) {
        Object object = e.getSource();
        if (object == typeComboBox) {
            // Switching type always clears both paths, so no file from the other type is carried
            // over.
            schemaTextField.setText("");
            instanceTextField.setText("");
            typeIndex = typeComboBox.getSelectedIndex();
            if (typeIndex == 0) {
                instanceTextField.setEnabled(true);
                instanceTextField.setEditable(true);
                if (uriRadioButton.isSelected()) {
                    instanceLabel.setToolTipText(JDesgResource.getMessage("INSTANCE_TOOLTIP"));
                } else {
                    instanceLabel.setToolTipText(null);
                }
                instanceTextField.setToolTipText(JDesgResource.getMessage("INSTANCE_TOOLTIP"));
                instanceButton.setEnabled(true);
                rootNameComboBox.removeAllItems();

                // XSD gets a placeholder that prints as "", so the root check fails until a schema
                // load fills the list.
                rootNameComboBox.addItem(new RootNameInfo(null));
                rootNameComboBox.setEnabled(true);
                // Enter in the schema field loads the schema only in XML mode; this branch removes
                // the listener that the XML branch adds.
                schemaTextField.removeActionListener(this);

                uriRadioButton.setVisible(true);
                paramRadioButton.setVisible(true);
                paramComboBox.setVisible(paramRadioButton.isSelected() ? true : false);
                createParamButton.setVisible(paramRadioButton.isSelected() ? true : false);
                instanceTextField.setVisible(uriRadioButton.isSelected() ? true : false);
                instanceButton.setVisible(uriRadioButton.isSelected() ? true : false);

                validateCheckBox.setVisible(true);
            } else if (typeIndex == 1) {
                instanceTextField.setEnabled(false);
                instanceTextField.setEditable(false);
                instanceLabel.setToolTipText(null);
                instanceTextField.setToolTipText(null);
                instanceButton.setEnabled(false);
                rootNameComboBox.removeAllItems();
                rootNameComboBox.setEnabled(false);
                schemaTextField.addActionListener(this);

                uriRadioButton.setVisible(false);
                paramRadioButton.setVisible(false);
                paramComboBox.setVisible(false);
                createParamButton.setVisible(false);
                instanceTextField.setVisible(true);
                instanceLabel.setVisible(true);
                instanceButton.setVisible(true);
                validateCheckBox.setVisible(false);
            } else if (typeIndex == 2) {
                instanceTextField.setEnabled(true);
                instanceTextField.setEditable(true);
            }
        }
    }

    /**
     * Works only when editing an existing connection. It repeats isPageComplete's input checks and
     * reloads the schema when needed, then rebuilds the instance source, validates and processes.
     * It stores the metadata on the connection and transforms the chosen element tree.
     */
    @Override
    public boolean performFinish() {
        if (xmlConnection == null) {
            return false;
        }

        if (schemaTextField.getText() == null || schemaTextField.getText().trim().length() <= 0) {
            ShowMessageDialog.showMessageDialog(parent, JDesgResource.getMessage("IMPORT_SCHEMA_ERROR1"));
            return false;
        }

        if (typeComboBox.getSelectedIndex() == 0 && (rootNameComboBox.getSelectedItem() == null
                || rootNameComboBox.getSelectedItem().toString().length() <= 0)) {
            ShowMessageDialog.showMessageDialog(parent, JDesgResource.getMessage("IMPORT_SCHEMA_ERROR3"));
            return false;
        }

        if (uriRadioButton.isSelected()) {
            if (instanceTextField.getText() == null || instanceTextField.getText().length() <= 0) {
                ShowMessageDialog.showMessageDialog(parent, JDesgResource.getMessage("IMPORT_SCHEMA_ERROR4"));
                return false;
            }
        }

        if (typeIndex == 0 && paramRadioButton.isSelected() && paramComboBox.getSelectedItem() == null) {
            ShowMessageDialog.showMessageDialog(parent, JDesgResource.getMessage("IMPORT_SCHEMA_ERROR6"));
            return false;
        }

        boolean update;
        // Only the path is compared, ignoring case; for example a last URI "C:\a.xsd" and field
        // text "c:\A.XSD" skip the refresh. The type is not part of this comparison.
        if (schemaUriInfo == null || !schemaTextField.getText().equalsIgnoreCase(schemaUriInfo.getURI())) {
            update = performRefresh();
        } else {
            update = true;
        }

        if (!update) {
            return false;
        }

        if (instanceUriInfo != null) {
            if ((typeIndex == 0 && paramRadioButton.isSelected() && paramComboBox.getSelectedItem().equals(instanceUriInfo.getURI())
                    || typeIndex == 0 && uriRadioButton.isSelected() && instanceTextField.getText().equalsIgnoreCase(instanceUriInfo.getURI())
                    || typeIndex == 1 && instanceTextField.getText().equalsIgnoreCase(instanceUriInfo.getURI()))) {
                instanceChanged = false;
            } else {
                instanceChanged = true;
            }
        }

        if (instanceChanged || localeChanged) {
            try {
                if (instanceChanged) {
                    if (typeIndex == 0 && uriRadioButton.isSelected()) {
                        instanceUriInfo = new InstanceURIInfo(instanceTextField.getText().trim(), 0);
                    } else if (typeIndex == 0 && paramRadioButton.isSelected()) {
                        instanceUriInfo = new InstanceURIInfo(paramComboBox.getSelectedItem().toString(), 1);
                    } else {
                        instanceUriInfo = new InstanceURIInfo(instanceTextField.getText().trim());
                    }

                    instanceSource = new XMLInstanceSource(instanceUriInfo);
                }

                // Unlike isPageComplete, time zone and locale are applied only when localeChanged
                // is set.
                if (localeChanged) {
                    instanceSource.setTimeZone(timeZone);
                    instanceSource.setLocale(locale);
                }
            } catch (DSException e) {
                if (JWLog.isTrace(2)) {
                    JWLog.trace(2, e);
                }
                ShowMessageDialog.showMessageDialog(parent, e.getMessage());
                return false;
            }
        }

        try {
            if (typeIndex == 0) {
                instanceSource.setValidate(validateCheckBox.isSelected());
                if (instanceSource.needValidate() && uriRadioButton.isSelected()) {
                    if (!XMLDSTool.isValidate(modelSource, instanceSource)) {
                        ShowMessageDialog.showMessageDialog(parent, JDesgResource.getMessage("IMPORT_SCHEMA_ERROR7"));
                        return false;
                    }
                }
            }

            QName qName = rootNameComboBox.getSelectedItem() == null ?
                    modelCreator.getNameList()[0] : ((RootNameInfo) rootNameComboBox.getSelectedItem()).getQName();
            if (typeIndex == 0 && uriRadioButton.isSelected()) {
                if (!XMLDSTool.isValidate(modelSource, qName, instanceSource)) {
                    if (instanceSource.getParamNames() == null || instanceSource.getParamNames().length == 0) {
                        ShowMessageDialog.showMessageDialog(parent, JDesgResource.getMessage("IMPORT_SCHEMA_ERROR5"));
                        return false;
                    }
                }
            }

            // Creates a creator from modelSource when none exists yet.
            if (modelCreator == null) {
                modelCreator = ModelCreatorFactory.create(modelSource);
            }
            metadataContainer = modelCreator.getMetadataContainer();

            if (typeIndex == 0) {
                modelCreator.setRootDocs(qName);
            }

            modelCreator.process();
            metadataContainer.setInstanceSource(instanceSource);
            // The cast needs the container to be a MetadataContainerImpl; any other implementation
            // throws ClassCastException here.
            xmlConnection.setXMLMetadata((MetadataContainerImpl) metadataContainer);

            try {
                XmlTransformationService transService = new XmlTransformationService(xmlConnection);
                // The first tree is the default. The loop below replaces it only when a node's
                // XPath expression equals the connection's start point.
                ElementTreeNode elementTreeNode = metadataContainer.getTreeList()[0];
                for (int i = 0; i < metadataContainer.getTreeList().length; i++) {
                    ElementTreeNode node = metadataContainer.getTreeList()[i];
                    if (node.getXPathExpression().equals(xmlConnection.getStartPoint())) {
                        elementTreeNode = node;
                        break;
                    }
                }
                // The inner try gives DSException and JRException from the transform the same
                // handling: trace, message, false.
                transService.automaticTransfrom(elementTreeNode, "TransformedSchema");
                return true;
            } catch (DSException e) {
                if (JWLog.isTrace(2)) {
                    JWLog.trace(2, e);
                }
                ShowMessageDialog.showMessageDialog(parent, e.getMessage());
                return false;
            } catch (JRException e) {
                if (JWLog.isTrace(2)) {
                    JWLog.trace(2, e);
                }
                ShowMessageDialog.showMessageDialog(parent, e.getMessage());
                return false;
            }
        } catch (DSException e) {
            if (JWLog.isTrace(2)) {
                JWLog.trace(2, e);
            }
            ShowMessageDialog.showMessageDialog(parent, e.getMessage());
            return false;
        }
    }

    @Override
    public Object getMetadataContainer() {
        return metadataContainer;
    }

    @Override
    public JetUXMLConnection getConnection() {
        return xmlConnection;
    }

    /**
     * In XML mode the instance path follows the schema path on every caret move, including while
     * typing.
     */
    @Override
    public void caretUpdate(CaretEvent e) {
        Object object = e.getSource();

        if (object == schemaTextField) {
            if (typeComboBox.getSelectedIndex() == 1) {
                instanceTextField.setText(schemaTextField.getText());
            }
        }
    }

    /**
     * Compares type, path (ignoring case) and selected root with the last load. If anything
     * differs, it rebuilds the model source and creator and refills the root list. On failure it
     * resets state so the next call tries again.
     */
    private void loadSchema() {
        int type = typeComboBox.getSelectedIndex();
        String uri = schemaTextField.getText().trim();

        if (schemaUriInfo != null) {
            // Root of the current container, or null when there is no container yet.
            QName rootName = metadataContainer == null ? null : metadataContainer.getSchemaRootQName();
            // An empty root combo or the XSD placeholder, which gives a null QName, counts as a
            // change.
            if (type != schemaUriInfo.getType()
                    || !uri.equalsIgnoreCase(schemaUriInfo.getURI())
                    || rootNameComboBox.getSelectedItem() == null
                    || ((RootNameInfo) rootNameComboBox.getSelectedItem()).getQName() == null
                    || !((RootNameInfo) rootNameComboBox.getSelectedItem()).getQName().equals(rootName)) {
                schemaChanged = true;
            } else {
                schemaChanged = false;
            }
        }

        // When schemaUriInfo is null, as on the first call or after a failure, no comparison runs
        // and the flag keeps its last value, which in those cases is true.
        if (schemaChanged) {
            schemaUriInfo = new SchemaURIInfo(uri, type);
            modelSource = new XMLModelSource(schemaUriInfo);
            try {
                modelCreator = ModelCreatorFactory.create(modelSource);
                if (type == 0) {
                    rootNameComboBox.setEnabled(true);
                    rootNameComboBox.removeAllItems();
                    for (int i = 0; i < modelCreator.getNameList().length; i++) {
                        rootNameComboBox.addItem(new RootNameInfo(modelCreator.getNameList()[i]));
                    }
                    // Selects the connection's stored root in the fresh list; when it is not
                    // found, selectRootName falls back to index 0.
                    if (xmlConnection != null) {
                        selectRootName(rootQName);
                    }
                } else if (type == 1) {
                    rootNameComboBox.setEnabled(false);
                    rootNameComboBox.removeAllItems();
                    rootNameComboBox.addItem(new RootNameInfo(modelCreator.getNameList()[0]));
                }

                // The popup is deferred until the current event finishes so the rebuilt list is
                // shown; it opens only while the combo is enabled, which is the XSD case.
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        if (rootNameComboBox.isEnabled()) {
                            rootNameComboBox.updateUI();
                            rootNameComboBox.showPopup();
                        }
                    }
                });
            } catch (DSException e) {
                if (JWLog.isTrace(2)) {
                    JWLog.trace(2, e);
                }
                schemaTextField.requestFocus();
                schemaTextField.selectAll();
                ShowMessageDialog.showMessageDialog(parent, e.getMessage());
                // Clearing the info and setting the flag make the next loadSchema rebuild instead
                // of comparing against a failed load.
                schemaUriInfo = null;
                schemaChanged = true;
            }
        }
    }

    /**
     * Runs each time the root combo gains focus with a non-blank schema path; when schema and root
     * are unchanged, loadSchema rebuilds nothing.
     */
    @Override
    public void focusGained(FocusEvent e) {
        Object object = e.getSource();

        if (object == rootNameComboBox) {
            if (schemaTextField.getText().trim().length() > 0) {
                loadSchema();
            }
        }
    }

    @Override
    public void focusLost(FocusEvent e) {
    }

    /**
     * In XML mode any key in the schema field clears the root list, so the previous file's root is
     * not left showing while the path is edited.
     */
    @Override
    public void keyPressed(KeyEvent e) {
        Object object = e.getSource();

        if (object == schemaTextField) {
            if (typeComboBox.getSelectedIndex() == 1) {
                rootNameComboBox.removeAllItems();
            }
        }
    }

    @Override
    public void keyReleased(KeyEvent e) {
    }

    @Override
    public void keyTyped(KeyEvent e) {
    }

    @Override
    public JetUTransformRelationSchema getRrelationSchema() {
        return null;
    }

    @Override
    public XmlTransformationService getTransformService() {
        return null;
    }

    /**
     * Builds the default zone's standard offset, without daylight saving, as "GMT±hh:mm". Example:
     * a raw offset of -19800000 ms gives h = -5 (integer division truncates) and m = (-19800000 +
     * 18000000) / 60000 = -30, made 30. The result is "GMT-05:30"; +9 hours gives "GMT+09:00".
     */
    private String gmtOffsetString() {
        String gmt = "GMT";
        String sign = "+";
        String hour = "";
        String minute = "";

        int offset = TimeZone.getDefault().getRawOffset();
        int h = offset / (60 * 60 * 1000);
        int m = (offset - h * (60 * 60 * 1000)) / (60 * 1000);
        m = m < 0 ? -m : m;

        // The sign comes from the offset, not from h, because offsets under an hour give h = 0;
        // for example -30 minutes would otherwise lose its minus sign.
        if (String.valueOf(offset).startsWith("-")) {
            sign = "-";
        }

        hour = String.valueOf(Math.abs(h));
        if (hour.trim().length() == 1) {
            hour = "0" + hour;
        }

        minute = String.valueOf(m);
        if (minute.trim().length() == 1) {
            minute = "0" + minute;
        }

        gmt += (sign + hour + ":" + minute);

        return gmt;
    }

    /**
     * true shows the file field and browse button and hides the parameter combo and create button;
     * false does the reverse. It does nothing in XML mode.
     */
    private void setInstanceMode(boolean enabled) {
        if (typeIndex == 1) {
            return;
        }

        if (enabled) {
            instanceLabel.setToolTipText(JDesgResource.getMessage("INSTANCE_TOOLTIP"));
            instanceTextField.setVisible(enabled);
            instanceButton.setVisible(enabled);
            paramComboBox.setVisible(!enabled);
            createParamButton.setVisible(!enabled);
        } else {
            instanceLabel.setToolTipText(null);
            instanceTextField.setVisible(enabled);
            instanceButton.setVisible(enabled);
            paramComboBox.setVisible(!enabled);
            createParamButton.setVisible(!enabled);
        }
    }

    /**
     * Reloads the schema unconditionally, with the same rebuild as loadSchema's changed branch but
     * no popup, and returns whether the creator was created.
     */
    @Override
    public boolean performRefresh() {
        if (schemaTextField.getText() == null || schemaTextField.getText().trim().length() <= 0) {
            ShowMessageDialog.showMessageDialog(parent, JDesgResource.getMessage("IMPORT_SCHEMA_ERROR1"));
            return false;
        }

        int type = typeComboBox.getSelectedIndex();
        String uri = schemaTextField.getText().trim();

        schemaUriInfo = new SchemaURIInfo(uri, type);
        modelSource = new XMLModelSource(schemaUriInfo);

        try {
            modelCreator = ModelCreatorFactory.create(modelSource);
            if (type == 0) {
                rootNameComboBox.setEnabled(true);
                rootNameComboBox.removeAllItems();
                for (int i = 0; i < modelCreator.getNameList().length; i++) {
                    rootNameComboBox.addItem(new RootNameInfo(modelCreator.getNameList()[i]));
                }
                if (xmlConnection != null) {
                    selectRootName(rootQName);
                }
            } else if (type == 1) {
                rootNameComboBox.setEnabled(false);
                rootNameComboBox.removeAllItems();
                rootNameComboBox.addItem(new RootNameInfo(modelCreator.getNameList()[0]));
            }
        } catch (DSException e) {
            if (JWLog.isTrace(2)) {
                JWLog.trace(2, e);
            }

            schemaTextField.requestFocus();
            schemaTextField.selectAll();
            ShowMessageDialog.showMessageDialog(parent, e.getMessage());
            schemaUriInfo = null;
            schemaChanged = true;
            return false;
        }

        return true;
    }

    /**
     * Selects the first item whose QName equals the argument, or index 0 when none matches; a null
     * argument changes nothing.
     */
    private void selectRootName(QName qName) {
        if (qName == null) return;
        int index = 0;
        for (int i = 0; i < rootNameComboBox.getItemCount(); i++) {
            RootNameInfo rn = rootNameComboBox.getItemAt(i);
            if (rn.getQName().equals(qName)) {
                index = i;
                break;
            }
        }

        rootNameComboBox.setSelectedIndex(index);
    }

    /**
     * Combo item wrapping a root QName; it shows only the local part, and a null QName shows as
     * "", which the page's checks read as no root selected.
     */
    class RootNameInfo {
        private QName qName = null;

        public RootNameInfo(QName qName) {
            this.qName = qName;
        }

        public QName getQName() {
            return qName;
        }

        public String getDisplayName() {
            return qName == null ? "" : qName.getLocalPart();
        }

        @Override
        public String toString() {
            return qName == null ? "" : qName.getLocalPart();
        }
    }
}

//#End of ImportSchemaWzdPage
