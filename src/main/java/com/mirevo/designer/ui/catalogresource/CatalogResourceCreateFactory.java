package com.mirevo.designer.ui.catalogresource;

import com.mirevo.designer.convert.editor.DataBuilderImpl;
import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.options.mementoui.ICatalogUI;
import com.mirevo.designer.ui.catalogresource.element.AddProcedure;
import com.mirevo.designer.ui.catalogresource.element.AddTableView;
import com.mirevo.designer.ui.catalogresource.xml.wizard.XMLDataSourceWizard;
import com.mirevo.designer.ui.dialogs.catalogresource.AddUDialog;
import com.mirevo.designer.ui.dialogs.catalogresource.AllConnectionDialog;
import com.mirevo.designer.ui.dialogs.catalogresource.GetJDBCconnectionDialog;
import com.mirevo.designer.ui.dialogs.catalogresource.ImportHDSGenDialog;
import com.mirevo.designer.ui.dialogs.catalogresource.ImportXmlDlg;
import com.mirevo.designer.ui.dialogs.catalogresource.InputFormulaNameDialog;
import com.mirevo.designer.ui.dialogs.catalogresource.InputSQLNameDialog;
import com.mirevo.designer.ui.dialogs.catalogresource.InputUDSNameDialog;
import com.mirevo.designer.ui.dialogs.catalogresource.JRUDSHostVariableContainerAPI;
import com.mirevo.designer.ui.dialogs.catalogresource.NewSummaryDialog;
import com.mirevo.designer.ui.dialogs.catalogresource.parameter.CreateParameterDialog;
import com.mirevo.designer.util.JDesgResource;

import guitools.swing.dialog.CustomFileChooser;
import guitools.swing.dialog.ShowMessageDialog;

import java.awt.Container;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Vector;

import javax.swing.JFileChooser;

import jet.universe.JetUConnection;
import jet.universe.JetUDatabase;
import jet.universe.JetUFileQuery;
import jet.universe.JetUFormula;
import jet.universe.JetUHierDataSource;
import jet.universe.JetUJDBCConnection;
import jet.universe.JetUParameter;
import jet.universe.JetUUserDataSource;
import jet.universe.psql.FileQuery;
import jet.xml.model.ElementNode;

/**
 * Creates catalog resources from outside the catalog browser, through the same dialogs the
 * browser opens: a connection, its tables, views and procedures, queries and parameters. Each
 * method returns after its dialog closed.
 */
public class CatalogResourceCreateFactory {

    /**
     * Table kinds of the table dialog.
     */
    private static final int TABLE = 1, VIEW = 2;

    private Container parent;
    private ICatalogUI catalogUI;
    private CatalogEvent catalogEvent;

    public CatalogResourceCreateFactory() {
    }

    /**
     * A factory working for the given catalog event, in its window.
     */
    public CatalogResourceCreateFactory(CatalogEvent catalogEvent) {
        this.catalogEvent = catalogEvent;
        this.parent = catalogEvent.getContainer();
        this.catalogUI = catalogEvent.getCatalogUI();
    }

    public void setParentDialog(Container parent) {
        this.parent = parent;
    }

    public void setCatalogUI(ICatalogUI catalogUI) {
        this.catalogUI = catalogUI;
    }

    private CatalogEvent getCatalogEvent() {
        if (catalogEvent == null) {
            final Container owner = parent;
            catalogEvent = new CatalogEvent(new CatalogBrowerContainer() {
                public Container getContainer() {
                    return owner;
                }
            });
            catalogEvent.setCatalogUI(catalogUI);
        }
        return catalogEvent;
    }

    /**
     * Asks for the kind of the new connection of the database and opens the dialog of that kind.
     *
     * @return true if the database has a connection afterwards
     */
    public Boolean createConnection(JetUDatabase db) {
        AllConnectionDialog dialog = new AllConnectionDialog(parent, AllConnectionDialog.CONNECTION);
        if (dialog.isOK()) {
            if (CatalogConstants.JDBCCONNECTION.equals(dialog.getSelectedValue()))
                createJDBCConnection(db);
            else if (CatalogConstants.XMLCONNECTION.equals(dialog.getSelectedValue()))
                createXMLConnection(db);
        }
        return Boolean.valueOf(db.getConnection() != null);
    }

    /**
     * Opens the JDBC connection dialog on the database; the connection it adds is shown.
     */
    public void createJDBCConnection(JetUDatabase db) {
        GetJDBCconnectionDialog dialog = new GetJDBCconnectionDialog(parent, db.getUniverse(), db, null, true, false);
        if (dialog.getIsSuccess())
            added(db.getConnection());
    }

    /**
     * Opens the XML data source wizard on the database; the connection it adds is shown.
     */
    public void createXMLConnection(JetUDatabase db) {
        new XMLDataSourceWizard(parent, db).show();
        if (db.getConnection() != null)
            added(db.getConnection());
    }

    public void createTables(JetUConnection connection) {
        createTableViews(connection, TABLE);
    }

    public void createViews(JetUConnection connection) {
        createTableViews(connection, VIEW);
    }

    private void createTableViews(JetUConnection connection, int type) {
        if (connection == null)
            return;
        AddTableView addTable = new AddTableView(parent, connection, type);
        addTable.showDialog();
        if (addTable.isClickDone())
            changed(connection);
    }

    public void createProcedure(JetUJDBCConnection connection) {
        if (connection == null)
            return;
        new AddProcedure(parent, connection, true);
        changed(connection);
    }

    /**
     * Asks for an SQL file, then for the name and catalog of the imported SQL that runs its
     * statement on the JDBC connection; the imported SQL is added to the connection and shown.
     */
    public void createFileQuery(JetUConnection connection) {
        if (!(connection instanceof JetUJDBCConnection))
            return;
        CustomFileChooser chooser = new CustomFileChooser();
        chooser.FileChooserWithEvent(parent, JDesgResource.getMessage("BUTTON_OPEN"),
                JDesgResource.getMessage("MNC_OPEN").charAt(0), JFileChooser.OPEN_DIALOG, new File("*.sql"), ".sql",
                JDesgResource.getMessage("FILE_OPERATION_SQL"), DataInfo.getCurCatFile().getParentFile(), true);
        File file = chooser.getFile();
        if (!chooser.isOk() || file == null)
            return;
        String statement;
        try {
            statement = new String(Files.readAllBytes(file.toPath())).trim();
        } catch (IOException e) {
            ShowMessageDialog.showMessageDialog(parent, e.getMessage());
            return;
        }
        InputSQLNameDialog dialog = new InputSQLNameDialog(parent, connection.getDatabase(),
                JDesgResource.getMessage("INPUT_SQL_NAME"), JDesgResource.getMessage("SQL_NAME"), "SQL");
        dialog.show();
        if (!dialog.isClickOK())
            return;
        FileQuery query = new FileQuery(statement);
        query.setQualifier(dialog.getQualifier());
        JetUFileQuery fileQuery = new DataBuilderImpl().addFileQuery(connection, dialog.getName(), query);
        if (fileQuery != null)
            added(fileQuery);
    }

    /**
     * Opens the user data source dialog on the database and adds the data source it describes.
     */
    public void createUserDataSource(JetUDatabase db) {
        AddUDialog dialog = new AddUDialog(parent, db, new JRUDSHostVariableContainerAPI(db));
        if (!dialog.isClickOK())
            return;
        JetUUserDataSource source = new DataBuilderImpl().addDataSource(db, dialog.getDataSource());
        if (source != null)
            added(source);
    }

    /**
     * Opens the dialog that reads the structure of a hierarchical data source class and adds a
     * hierarchical data source of that structure, of the name the user gives, to the database.
     */
    public void createHDSGen(JetUDatabase db) {
        ImportHDSGenDialog dialog = new ImportHDSGenDialog(parent, db, false);
        if (!dialog.isOk())
            return;
        JetUHierDataSource source = createHDS(db, dialog.getRoot());
        if (source != null) {
            source.setClassName(dialog.getClsName());
            source.setParameter(dialog.getParam());
            added(source);
        }
    }

    /**
     * Opens the dialog that reads the structure of an XML file and adds a hierarchical data
     * source of that structure, of the name the user gives, to the database.
     */
    public void createHDSXML(JetUDatabase db) {
        ImportXmlDlg dialog = new ImportXmlDlg(parent, db, false);
        if (!dialog.isOk())
            return;
        JetUHierDataSource source = createHDS(db, dialog.getRoot());
        if (source != null) {
            source.setURI(dialog.getURI());
            added(source);
        }
    }

    /**
     * A hierarchical data source of the structure, added to the database under the name the
     * user gives; null when the user gives none.
     */
    private JetUHierDataSource createHDS(JetUDatabase db, ElementNode root) {
        InputUDSNameDialog dialog = new InputUDSNameDialog(parent, db,
                JDesgResource.getMessage("HIERARCHICAL_DATA_SOURCE"), JDesgResource.getMessage("HDS_NAME"),
                "HDS" + (db.getHierDataSources().size() + 1));
        dialog.show();
        if (!dialog.isClickOK())
            return null;
        JetUHierDataSource source = new JetUHierDataSource();
        source.setResourceName(dialog.getName());
        source.setEltRoot(root);
        db.addHierDataSourceAfterInit(source);
        return source;
    }

    public void createQuery(JetUDatabase db) {
        getCatalogEvent().addQueryDialog(db);
    }

    public void createBusinessLogicLayer(JetUDatabase db) {
        getCatalogEvent().newBusinessLogicModel(db);
    }

    /**
     * Adds a formula of the name the user gives to the database and opens it in the formula
     * editor, whose Save shows it in the catalog views.
     */
    public void createFormula(JetUDatabase db) {
        InputFormulaNameDialog dialog = new InputFormulaNameDialog(parent, db,
                JDesgResource.getMessage("INPUT_FORMULA_NAME"), JDesgResource.getMessage("FORMULA_NAME"), "Formula");
        dialog.show();
        if (!dialog.isClickOK())
            return;
        JetUFormula formula = new DataBuilderImpl().addFormula(db, dialog.getName(), "", "");
        if (formula != null)
            getCatalogEvent().newFormulaDialog(formula);
    }

    /**
     * Opens the summary dialog on the database, which adds the summary it makes.
     */
    public void createSummary(JetUDatabase db) {
        new NewSummaryDialog(parent, db, null, null, null, db.getSummaries());
    }

    /**
     * Opens the parameter dialog on the database; the parameters it adds are shown, a cascading
     * one when it is set as a parameter.
     */
    public void createParameter(JetUDatabase db) {
        CreateParameterDialog dialog = new CreateParameterDialog(parent, db);
        if (!dialog.isOkPressed())
            return;
        Vector parameters = dialog.getParameters();
        for (int i = 0; i < parameters.size(); i++) {
            JetUParameter parameter = (JetUParameter) parameters.elementAt(i);
            if (!parameter.isCascading.get() || parameter.isSetAsParameter.get())
                added(parameter);
        }
    }

    private void changed(Object item) {
        getCatalogEvent().changed(item, CatalogOperation.CHANGE);
    }

    private void added(Object item) {
        getCatalogEvent().changed(item, CatalogOperation.ADD);
    }
}
