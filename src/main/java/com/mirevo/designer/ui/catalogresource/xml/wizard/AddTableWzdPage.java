package com.mirevo.designer.ui.catalogresource.xml.wizard;

import com.mirevo.designer.convert.editor.DataBuilderImpl;
import com.mirevo.designer.ui.catalogresource.ApplyDefaultFormat;
import com.mirevo.designer.ui.wizard.IWizard;
import com.mirevo.designer.ui.wizard.IWizardPage;
import com.mirevo.designer.util.JDesgResource;

import guitools.swing.dialog.CommonContainer;
import guitools.swing.dialog.ShowMessageDialog;

import java.awt.Container;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JScrollPane;

import jet.JRException;
import jet.controls.JetObject;
import jet.dataengine.api.DSException;
import jet.dataengine.api.datasource.xml.MetadataContainer;
import jet.dataengine.api.datasource.xml.XmlTransformationService;
import jet.universe.JetUDatabase;
import jet.universe.JetUField;
import jet.universe.JetUPath;
import jet.universe.JetUPrejoin;
import jet.universe.JetUSupportInfo;
import jet.universe.JetUTableView;
import jet.universe.JetUTransformRelationSchema;
import jet.universe.JetUXMLConnection;
import jet.universe.UniverseEditor;

import toolkit.db.SqlSupportInfo;
import toolkit.db.TableInfo;

public class AddTableWzdPage extends CommonContainer implements IWizardPage, ActionListener {
    private JComboBox schemaComboBox = null;
    private JScrollPane tableScrollPane = null;
    private JList tableList = null;
    private DefaultListModel tableListModel = null;
    private JButton addButton = null;
    private JButton removeButton = null;
    private JScrollPane addedTableScrollPane = null;
    private JList addedTableList = null;
    private DefaultListModel addedTableListModel = null;
    private JCheckBox pathCheckBox = null;
    private JetUXMLConnection connection = null;
    private IWizardPage previousPage = null;
    private SqlSupportInfo supportInfo = null;
    // separates qualifier, owner and table name in the map keys and entries
    public static String DELIM = "\u0007";
    private Hashtable tableInfoMap = new Hashtable();
    private Hashtable unselectedTables = new Hashtable();
    private Hashtable selectedTables = new Hashtable();
    private Container parent;
    private Vector tableNames = new Vector();
    private JetUDatabase database;
    private boolean tableNamesChanged = false;
    private MetadataContainer metadataContainer;
    private String title = "";
    private String description = "";

    public AddTableWzdPage(Container parent, JetUDatabase database) {
        super(parent);
        this.parent = parent;
        this.database = database;
        this.createControl(parent);
    }

    @Override
    public void createControl(Container container) {
        schemaComboBox = (JComboBox)this.simpleContainer.getElement("schemaCbBox");
        tableScrollPane = (JScrollPane)this.simpleContainer.getElement("tableSPane");
        tableListModel = new DefaultListModel();
        tableList = new JList(tableListModel);
        tableScrollPane.setViewportView(tableList);
        addButton = (JButton)this.simpleContainer.getElement("addBtn");
        addButton.addActionListener(this);
        removeButton = (JButton)this.simpleContainer.getElement("removeBtn");
        removeButton.addActionListener(this);
        addedTableScrollPane = (JScrollPane)this.simpleContainer.getElement("addedtableSPane");
        addedTableListModel = new DefaultListModel();
        addedTableList = new JList(addedTableListModel);
        addedTableScrollPane.setViewportView(addedTableList);
        pathCheckBox = (JCheckBox)this.simpleContainer.getElement("pathCkBox");
        pathCheckBox.setSelected(true);
    }

    @Override
    public void dispose() {
    }

    @Override
    public JComponent getControl() {
        return this.simpleContainer.getPanel();
    }

    @Override
    public String getDescription() {
        return this.description;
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
        return this.title;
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
        return this.previousPage;
    }

    @Override
    public IWizard getWizard() {
        return null;
    }

    @Override
    public boolean isPageComplete() {
        this.connection.preJoin.set(true);
        UniverseEditor editor;
        String resourceName = this.database.getResourceName();

        try {
            editor = this.connection.getDatabase().getUniverse().editor;
            editor.mergePrejoin(resourceName, this.connection.getAllPrejoin());
        } catch (JRException e) {
            e.printStackTrace();
            return false;
        }

        if (this.pathCheckBox.isSelected()) {
            JetUPath path = new JetUPath();
            path.pathName.set("TransformedDefaultPath");
            Vector prejoins = editor.getUPrejoins(resourceName);

            for(int i = 0; i < prejoins.size(); ++i) {
                path.add((JetObject)((JetUPrejoin)prejoins.elementAt(i)).clone());
            }

            editor.addPath(resourceName, path);
        }

        return true;
    }

    @Override
    public void setPreviousPage(IWizardPage previousPage) {
        this.previousPage = previousPage;
    }

    @Override
    public void setWizard(IWizard wizard) {
    }

    @Override
    public void intoProcess() {
        if (this.connection != this.previousPage.getPreviousPage().getConnection()) {
            if (this.connection != null) {
                this.database.removeConnection(this.connection);
            }

            this.connection = this.previousPage.getPreviousPage().getConnection();
            this.tableNamesChanged = true;
        }

        if (this.connection instanceof JetUXMLConnection) {
            if (this.tableNamesChanged) {
                this.database.addConnection(this.connection);
                this.tableNamesChanged = false;
            }

            this.supportInfo = this.connection.getSupportInfo();
            if (((JetUSupportInfo)this.supportInfo).bSuppOwner.get()) {
                this.schemaComboBox.removeAllItems();
                Vector schemas = new Vector(1);
                schemas.addElement(this.connection.getSchemaName());

                for(int i = 0; i < schemas.size(); ++i) {
                    this.schemaComboBox.addItem(schemas.get(i));
                }
            }

            try {
                this.tableNames.removeAllElements();
                String[] allTableNames = this.connection.getAllTableNames(this.connection.getSchemaName());

                for(int i = 0; i < allTableNames.length; ++i) {
                    this.tableNames.addElement(allTableNames[i]);
                }
            } catch (JRException e) {
                e.printStackTrace();
            }

            this.fillTableMaps(this.tableNames);
            this.refreshLists();
        }

    }

    private void fillTableMaps(Vector tables) {
        this.selectedTables.clear();
        this.tableInfoMap.clear();
        this.unselectedTables.clear();
        String schema = this.schemaComboBox.getSelectedItem() == null ? "null" : this.schemaComboBox.getSelectedItem().toString();
        String key;
        String tableName;
        if (this.connection != null) {
            for(int i = 0; i < tables.size(); ++i) {
                tableName = tables.get(i).toString();
                Hashtable target = this.unselectedTables;
                key = "null" + DELIM + schema;
                if (connection.getTableViewBy3PartName(null, schema, tableName, 1) != null) {
                    target = this.selectedTables;
                }

                if (target != null) {
                    Vector names = target.get(key) == null ? new Vector() : (Vector)target.get(key);
                    if (names.size() == 0) {
                        target.put(key, names);
                    }

                    names.addElement(tableName);
                }
            }
        }

    }

    private void refreshLists() {
        if (this.unselectedTables != null && this.selectedTables != null) {
            String schema = this.schemaComboBox.getSelectedItem() == null ? "null" : this.schemaComboBox.getSelectedItem().toString();
            String key = "null" + DELIM + schema;
            this.tableListModel.removeAllElements();
            Vector unselected = (Vector)this.unselectedTables.get(key);
            Vector names = new Vector();
            int i;
            if (unselected != null) {
                for(i = 0; i < unselected.size(); ++i) {
                    names.addElement(unselected.elementAt(i));
                }
            }

            Object[] sorted = names.toArray();
            Arrays.sort(sorted);

            for(i = 0; i < names.size(); ++i) {
                this.tableListModel.addElement(sorted[i]);
            }

            this.addButton.setEnabled(this.tableListModel.getSize() > 0);
            if (this.tableListModel.getSize() > 0) {
                this.tableList.setSelectionInterval(0, 0);
            }

            this.addedTableListModel.removeAllElements();
            Vector selected = (Vector)this.selectedTables.get(key);
            names = new Vector();
            if (selected != null) {
                for(i = 0; i < selected.size(); ++i) {
                    names.addElement(selected.elementAt(i));
                }
            }

            sorted = names.toArray();
            Arrays.sort(sorted);

            for(i = 0; i < names.size(); ++i) {
                this.addedTableListModel.addElement(sorted[i]);
            }

            this.removeButton.setEnabled(this.addedTableListModel.getSize() > 0);
            if (this.addedTableListModel.getSize() > 0) {
                this.addedTableList.setSelectionInterval(0, 0);
            }

        }
    }

    @Override
    public void leaveProcess() {
    }

    @Override
    public void setInput(Object input) {
        if (this.metadataContainer != input) {
            if (input instanceof MetadataContainer) {
                this.metadataContainer = (MetadataContainer)input;
            }

            this.tableNamesChanged = true;
        }

    }

    @Override
    public boolean performFinish() {
        try {
            this.metadataContainer.setPropertiesEditFlag("IsMultiple", 0);
        } catch (DSException e) {
            e.printStackTrace();
        }

        return true;
    }

    @Override
    public Object getMetadataContainer() {
        return null;
    }

    @Override
    public JetUXMLConnection getConnection() {
        return this.connection;
    }

    @Override
    public JetUTransformRelationSchema getRrelationSchema() {
        return null;
    }

    @Override
    public XmlTransformationService getTransformService() {
        return null;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        Object[] selectedValues;
        String qualifier;
        Vector entries;
        if (event.getSource() == this.addButton) {
            selectedValues = this.tableList.getSelectedValues();
            entries = new Vector();
            qualifier = "null";
            String schema = this.schemaComboBox.getSelectedItem() == null ? "null" : this.schemaComboBox.getSelectedItem().toString();

            for(int i = 0; i < selectedValues.length; ++i) {
                this.addedTableListModel.addElement(selectedValues[i]);
                entries.addElement(qualifier + DELIM + schema + DELIM + selectedValues[i]);
            }

            this.processTables(entries, true);
            this.refreshLists();
            if (this.tableListModel.getSize() > 0) {
                this.tableList.setSelectionInterval(0, 0);
                this.addButton.setEnabled(true);
            } else {
                this.addButton.setEnabled(false);
            }
        } else if (event.getSource() == this.removeButton) {
            selectedValues = this.addedTableList.getSelectedValues();
            entries = new Vector();
            qualifier = "null";
            String schema = this.schemaComboBox.getSelectedItem() == null ? "null" : this.schemaComboBox.getSelectedItem().toString();

            for(int i = 0; i < selectedValues.length; ++i) {
                this.tableListModel.addElement(selectedValues[i]);
                entries.addElement(qualifier + DELIM + schema + DELIM + selectedValues[i]);
            }

            this.processTables(entries, false);
            this.refreshLists();
            if (this.addedTableListModel.getSize() > 0) {
                this.addedTableList.setSelectionInterval(0, 0);
                this.removeButton.setEnabled(true);
            } else {
                this.removeButton.setEnabled(false);
            }
        }

    }

    // Each entry is "qualifier DELIM owner DELIM table"; adds the table views when add is true, removes them otherwise.
    private void processTables(Vector entries, boolean add) {
        DataBuilderImpl builder = new DataBuilderImpl();
        try {
            for (int i = 0; i < entries.size(); ++i) {
                int firstDelim = ((String)entries.elementAt(i)).indexOf(DELIM);
                int lastDelim = ((String)entries.elementAt(i)).lastIndexOf(DELIM);
                String qualifier = ((String)entries.elementAt(i)).substring(0, firstDelim);
                if (qualifier.equals("null")) {
                    qualifier = null;
                }
                String owner = ((String)entries.elementAt(i)).substring(firstDelim + 1, lastDelim);
                if (owner.equals("null")) {
                    owner = null;
                }
                String table = ((String)entries.elementAt(i)).substring(lastDelim + 1);
                TableInfo info = this.connection.createTableInfo(qualifier, owner, table, 1);
                if (info == null) continue;
                if (info.getColumns().size() == 0) {
                    ShowMessageDialog.showMessageDialog(this.parent, JDesgResource.getMessage("CAT_103", info.getTableName()));
                    continue;
                }
                String tableName = info.getTableName();
                if (add) {
                    JetUTableView view = builder.addTableView(this.connection, tableName, info);
                    if (view == null) continue;
                    view.setQualifier(qualifier);
                    view.setOwner(owner);
                    this.addSelectedTable(qualifier, owner, table);
                    Vector fields = view.getFields();
                    for (int j = 0; j < fields.size(); ++j) {
                        JetUField field = (JetUField)fields.get(j);
                        ApplyDefaultFormat.getInstance().setDefaultFormat(field);
                    }
                    continue;
                }
                JetUTableView view = this.connection.getTableViewsByResourceName(tableName, 1);
                this.connection.remove(view);
                this.addUnselectedTable(qualifier, owner, table);
            }
        }
        catch (SQLException e) {
            e.printStackTrace();
        }
    }

    private void addUnselectedTable(String qualifier, String owner, String table) {
        if (qualifier == null) {
            qualifier = "null";
        }

        if (owner == null) {
            owner = "null";
        }

        Vector names = (Vector)this.unselectedTables.get(qualifier + DELIM + owner);
        int i;
        if (names != null) {
            boolean found = false;
            for(i = 0; i < names.size(); ++i) {
                if (names.elementAt(i).equals(table)) {
                    found = true;
                    break;
                }
            }

            if (!found) {
                names.addElement(table);
            }
        } else {
            names = new Vector();
            this.unselectedTables.put(qualifier + DELIM + owner, names);
            names.addElement(table);
        }

        names = (Vector)this.selectedTables.get(qualifier + DELIM + owner);
        if (names != null) {
            for(i = 0; i < names.size(); ++i) {
                if (((String)names.elementAt(i)).equals(table)) {
                    names.remove(i);
                    break;
                }
            }
        }

    }

    private void addSelectedTable(String qualifier, String owner, String table) {
        if (qualifier == null) {
            qualifier = "null";
        }

        if (owner == null) {
            owner = "null";
        }

        Vector names = (Vector)this.selectedTables.get(qualifier + DELIM + owner);
        int i;
        if (names != null) {
            boolean found = false;
            for(i = 0; i < names.size(); ++i) {
                if (names.elementAt(i).equals(table)) {
                    found = true;
                    break;
                }
            }

            if (!found) {
                names.addElement(table);
            }
        } else {
            names = new Vector();
            this.selectedTables.put(qualifier + DELIM + owner, names);
            names.addElement(table);
        }

        names = (Vector)this.unselectedTables.get(qualifier + DELIM + owner);
        if (names != null) {
            for(i = 0; i < names.size(); ++i) {
                if (((String)names.elementAt(i)).equals(table)) {
                    names.remove(i);
                    break;
                }
            }
        }

    }

    @Override
    public boolean performRefresh() {
        return false;
    }
}
