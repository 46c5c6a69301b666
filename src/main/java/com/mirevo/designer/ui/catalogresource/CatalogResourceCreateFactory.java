package com.mirevo.designer.ui.catalogresource;

import com.mirevo.designer.convert.editor.DataBuilderImpl;
import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.options.mementoui.ICatalogUI;
import com.mirevo.designer.ui.catalogresource.element.AddProcedure;
import com.mirevo.designer.ui.catalogresource.element.AddTableView;
import com.mirevo.designer.ui.dialogs.catalogresource.AllConnectionDialog;
import com.mirevo.designer.ui.dialogs.catalogresource.InputFormulaNameDialog;
import com.mirevo.designer.ui.dialogs.catalogresource.parameter.CreateParameterDialog;
import com.mirevo.designer.util.JDesgResource;

import java.awt.Container;

import jet.universe.JetUConnection;
import jet.universe.JetUDatabase;
import jet.universe.JetUFormula;
import jet.universe.JetUJDBCConnection;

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
     * Asks for the kind of the new connection of the database.
     *
     * @return true if the database has a connection afterwards
     */
    public Boolean createConnection(JetUDatabase db) {
        new AllConnectionDialog(parent, AllConnectionDialog.CONNECTION);
        return Boolean.valueOf(db.getConnection() != null);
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

    public void createFileQuery(JetUConnection connection) {
    }

    public void createUserDataSource(JetUDatabase db) {
    }

    public void createHDSGen(JetUDatabase db) {
    }

    public void createHDSXML(JetUDatabase db) {
    }

    public void createQuery(JetUDatabase db) {
        getCatalogEvent().addQueryDialog(db);
    }

    public void createBusinessLogicLayer(JetUDatabase db) {
        getCatalogEvent().newBusinessLogicModel(db);
    }

    /**
     * Adds a formula of the name the user gives and opens it in the formula editor.
     */
    public void createFormula(JetUDatabase db) {
        InputFormulaNameDialog dialog = new InputFormulaNameDialog(parent, db,
                JDesgResource.getMessage("INPUT_FORMULA_NAME"), JDesgResource.getMessage("FORMULA_NAME"), "Formula");
        dialog.show();
        if (!dialog.isClickOK())
            return;
        JetUFormula formula = new DataBuilderImpl().addFormula(db, dialog.getName(), "", "");
        if (formula != null) {
            changed(formula);
            getCatalogEvent().editFormulaDialog(formula);
        }
    }

    public void createSummary(JetUDatabase db) {
    }

    public void createParameter(JetUDatabase db) {
        new CreateParameterDialog(parent, db);
    }

    private void changed(Object item) {
        if (DataInfo.getCurUniverse() != null)
            DataInfo.getCurUniverse().setModified(true);
        CatalogOperation.getHandler().notifyToCatalog(item, CatalogOperation.CHANGE);
    }
}
