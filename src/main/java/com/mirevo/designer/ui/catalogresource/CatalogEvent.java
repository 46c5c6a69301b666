package com.mirevo.designer.ui.catalogresource;

import com.mirevo.designer.convert.editor.DataBuilderImpl;
import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.convert.tools.DesignerWrapAPI;
import com.mirevo.designer.formula.editor.EditFormulaDialog;
import com.mirevo.designer.options.mementoui.ICatalogUI;
import com.mirevo.designer.queryeditor.PrejoinEditorDialog;
import com.mirevo.designer.ui.catalogresource.businesslogic.BLCreatorImpl;
import com.mirevo.designer.ui.dialogs.businesslogic.DefineBusinessLogicDialog;
import com.mirevo.designer.queryeditor.QueryEditorFrame;
import com.mirevo.designer.ui.dialogs.catalogresource.AddQueryDialog;
import com.mirevo.designer.ui.dialogs.catalogresource.AllConnectionDialog;
import com.mirevo.designer.ui.dialogs.catalogresource.CreateConnectionDialog;
import com.mirevo.designer.ui.dialogs.catalogresource.CreateUser;
import com.mirevo.designer.ui.dialogs.catalogresource.ModifyUserInfoDialog;
import com.mirevo.designer.ui.dialogs.catalogresource.NewSummaryDialog;
import com.mirevo.designer.ui.dialogs.catalogresource.NewWProtionDialog;
import com.mirevo.designer.ui.dialogs.catalogresource.SetShareQueryDialog;
import com.mirevo.designer.ui.dialogs.catalogresource.parameter.CreateParameterDialog;
import com.mirevo.designer.ui.dialogs.common.SortParamDialog;
import com.mirevo.designer.ui.viewers.strategy.CatalogControl;
import com.mirevo.designer.ui.viewers.strategy.CatalogEventListener;
import com.mirevo.designer.ui.viewers.strategy.ViewMediator;
import com.mirevo.designer.util.JDesgResource;
import com.mirevo.util.JWLog;

import guitools.swing.dialog.CheckOptionPanel;
import guitools.swing.dialog.ShowMessageDialog;

import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.util.Vector;
import java.util.function.BiConsumer;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;

import jet.jetc.ReadFailureException;
import jet.universe.JetUDBTreeNode;
import jet.universe.JetUDatabase;
import jet.universe.JetUFileQuery;
import jet.universe.JetUFormula;
import jet.universe.JetUJDBCConnection;
import jet.universe.JetUParameter;
import jet.universe.JetUProcedure;
import jet.universe.JetUQueriable;
import jet.universe.JetUQuery;
import jet.universe.JetUSummary;
import jet.universe.JetUUniverse;
import jet.universe.JetUUserDataSource;
import jet.universe.JetUWherePortion;
import jet.universe.UniverseEditor;
import jet.universe.businesslogic.BLDupleNameException;
import jet.universe.businesslogic.BLIlegalNameException;
import jet.universe.businesslogic.JBusinessLogic;

/**
 * Carries out the actions on the catalog tree: the items of its popup menus and toolbar, which
 * name the methods of this class, and the catalog dialogs other views open through
 * CatalogEventListener. Subclasses adapt it to the browser, the doctor and the business view
 * editors.
 */
public class CatalogEvent implements CatalogEventListener, IReloadData {

    protected CatalogBrowerContainer iContainer;
    /**
     * Both controls are null when the one-argument constructor is used; copyItem then leaves paste
     * as it is.
     */
    protected CatalogControl catalogControl;
    protected CatalogManagerControl catMngControl;
    protected ViewMediator viewMediator;
    protected ICatalogUI catalogUI;
    protected DefaultMutableTreeNode selectedNode;
    /**
     * The object of the node copied last, pasted by pasteItem.
     */
    protected Object copiedItem;

    public CatalogEvent(CatalogBrowerContainer container) {
        this(container, null, null);
    }

    public CatalogEvent(CatalogBrowerContainer container, CatalogControl catalogControl,
                        CatalogManagerControl catMngControl) {
        this.iContainer = container;
        this.catalogControl = catalogControl;
        this.catMngControl = catMngControl;
    }

    public void setViewMediator(ViewMediator viewMediator) {
        this.viewMediator = viewMediator;
    }

    public void setCatalogUI(ICatalogUI catalogUI) {
        this.catalogUI = catalogUI;
    }

    public ICatalogUI getCatalogUI() {
        return catalogUI;
    }

    public void setSelectedNode(DefaultMutableTreeNode node) {
        selectedNode = node;
    }

    public DefaultMutableTreeNode getSelectedNode() {
        return selectedNode;
    }

    protected Container getContainer() {
        // Without a browser container the dialogs are opened with a null parent.
        return iContainer == null ? null : iContainer.getContainer();
    }

    /**
     * Marks the catalog modified and tells the catalog views.
     */
    protected void changed(Object item, String operation) {
        // Without a current universe nothing is marked modified, but the catalog views are still
        // told.
        JetUUniverse universe = DataInfo.getCurUniverse();
        if (universe != null)
            universe.setModified(true);
        CatalogOperation.getHandler().notifyToCatalog(item, operation);
    }

    /**
     * Asks the catalog views to load the catalog again.
     */
    public void ReloadData() {
        // Does nothing unless the mediator and its main frame listener are both set.
        if (viewMediator != null && viewMediator.getMainFrameEventListener() != null)
            viewMediator.getMainFrameEventListener().setRunLevel(2);
    }

    // ------------------------------------------------------------ tree actions

    /**
     * Deletes the catalog object of the node once the user has confirmed it; the confirmation
     * shows the reports that use it. An object that others of the catalog use is not deleted: a
     * warning names its users.
     */
    public void deleteItem(DefaultMutableTreeNode node) {
        // Only nodes holding a catalog object can be deleted; folders and other nodes are ignored.
        if (node == null || !(node.getUserObject() instanceof JetUDBTreeNode))
            return;
        JetUDBTreeNode item = (JetUDBTreeNode) node.getUserObject();
        StringBuffer users = new StringBuffer();
        // isInUse fills users with the objects that use the item. This is checked before the
        // confirmation, so the user is never asked about an object that cannot be deleted.
        if (JetUUniverse.isInUse(DataInfo.getCurUniverse(), item, users)) {
            ShowMessageDialog.showMessageDialog(getContainer(), UUniverseBlindEdit.getTypeStringOfData(item) + " " + users
                    + JDesgResource.getMessage("CAT_DELETE_IN_USE"), JDesgResource.getMessage("WARNING"),
                    JOptionPane.WARNING_MESSAGE);
            return;
        }
        Object[] answer = refreshReferenceEntityResource(node,
                JDesgResource.getMessage("CAT_DELETE_CONFIRM", item.getResourceName()));
        // answer[0] is the index of the chosen button. Only 0 (OK) deletes; a closed dialog (null)
        // or any other button cancels.
        if (answer == null || !Integer.valueOf(0).equals(answer[0]))
            return;
        // The views are told only when the removal succeeded.
        if (new DataBuilderImpl().remove(item))
            changed(item, CatalogOperation.DELETE);
    }

    /**
     * Opens the table dialog of the connection of the node.
     */
    public void addTable(DefaultMutableTreeNode node) {
        create(node, (factory, database) -> factory.createTables(database.getConnection()));
    }

    public void addView(DefaultMutableTreeNode node) {
        create(node, (factory, database) -> factory.createViews(database.getConnection()));
    }

    public void addProcsDialog(DefaultMutableTreeNode node) {
        create(node, (factory, database) -> {
            // Procedures come only from JDBC connections; for other connections nothing opens.
            if (database.getConnection() instanceof JetUJDBCConnection)
                factory.createProcedure((JetUJDBCConnection) database.getConnection());
        });
    }

    public void addQueryDialog(DefaultMutableTreeNode node) {
        create(node, (factory, database) -> addQueryDialog(database));
    }

    public void newParameterDialog(DefaultMutableTreeNode node) {
        create(node, CatalogResourceCreateFactory::createParameter);
    }

    /**
     * Asks for the kind of the connection of the database of the node and opens its dialog.
     */
    public void newAllConnection(DefaultMutableTreeNode node) {
        create(node, CatalogResourceCreateFactory::createConnection);
    }

    /**
     * Adds a formula of the name the user gives to the database of the node and opens it in the
     * formula editor.
     */
    public void addFormulaDialog(DefaultMutableTreeNode node) {
        create(node, CatalogResourceCreateFactory::createFormula);
    }

    public void newSummaryDialog(DefaultMutableTreeNode node) {
        create(node, CatalogResourceCreateFactory::createSummary);
    }

    /**
     * Opens the where portion dialog on the database of the node. The dialog adds a structured
     * portion itself; a portion typed as SQL is added here, and the browser is told.
     */
    public void newWProtionDialog(DefaultMutableTreeNode node) {
        create(node, (factory, database) -> {
            NewWProtionDialog dialog = new NewWProtionDialog(getContainer(), database, null);
            JetUWherePortion portion = dialog.getWherePortion();
            // A structured portion was already added by the dialog, so only an SQL portion is
            // added here. The views are told only if the database accepted it.
            if (dialog.IsClickOk() && !portion.isStructured() && database.addWherePortion(portion))
                changed(portion, CatalogOperation.ADD);
        });
    }

    public void addUDialog(DefaultMutableTreeNode node) {
        create(node, CatalogResourceCreateFactory::createUserDataSource);
    }

    /**
     * Asks for the kind of the hierarchical data source of the database of the node and opens
     * its dialog.
     */
    public void newAllHierarchical(DefaultMutableTreeNode node) {
        create(node, (factory, database) -> {
            AllConnectionDialog dialog = new AllConnectionDialog(getContainer(), AllConnectionDialog.HDS);
            if (!dialog.isOK())
                return;
            // Any choice other than the general source opens the XML one.
            if (CatalogConstants.General_Hierarchical_Data_Source.equals(dialog.getSelectedValue()))
                factory.createHDSGen(database);
            else
                factory.createHDSXML(database);
        });
    }

    public void newSQLDialog(DefaultMutableTreeNode node) {
        create(node, (factory, database) -> factory.createFileQuery(database.getConnection()));
    }

    /**
     * Makes the node the selected one and, when it belongs to a database, runs the creation on
     * that database with a factory working for this event.
     */
    private void create(DefaultMutableTreeNode node, BiConsumer<CatalogResourceCreateFactory, JetUDatabase> creation) {
        // The node becomes the selected one even when it has no database, and then nothing else
        // happens.
        selectedNode = node;
        JetUDatabase database = DesignerWrapAPI.getDatabaseByNode(node);
        // Each action gets a new factory built on this event.
        if (database != null)
            creation.accept(new CatalogResourceCreateFactory(this), database);
    }

    /**
     * Opens the dialog that orders the parameters the open report set asks for.
     */
    public void sortParameterDialog(DefaultMutableTreeNode node) {
        selectedNode = node;
        new SortParamDialog(getContainer());
    }

    public void copyItem(DefaultMutableTreeNode node) {
        // Only the reference is kept, and the copy is made at paste time. Changes made to the
        // object after copying are therefore pasted too. A null node clears the copy and turns
        // paste off.
        copiedItem = node == null ? null : node.getUserObject();
        if (catalogControl != null)
            catalogControl.setPasteEnabled(copiedItem != null);
    }

    /**
     * Pastes a copy of the copied query, parameter or summary into the database of the node; a
     * query gets a new name.
     */
    public void pasteItem(DefaultMutableTreeNode node) {
        JetUDatabase database = DesignerWrapAPI.getDatabaseByNode(node);
        if (database == null || copiedItem == null)
            return;
        DataBuilderImpl builder = new DataBuilderImpl();
        Object copy = null;
        // Copied objects of any other kind paste nothing.
        if (copiedItem instanceof JetUQuery) {
            // The pasted query gets a new name from the target database, so it cannot clash with
            // its source. Parameters and summaries keep their cloned names, and the builder
            // decides whether they can be added.
            String name = DesignerWrapAPI.getNewQueryName(database, null);
            copy = builder.addQuery(database, name, ((JetUQuery) copiedItem).getPsqlQuery());
        } else if (copiedItem instanceof JetUParameter) {
            JetUParameter parameter = (JetUParameter) ((JetUParameter) copiedItem).cloneEntity();
            if (builder.addParameter(database, parameter))
                copy = parameter;
        } else if (copiedItem instanceof JetUSummary) {
            JetUSummary summary = (JetUSummary) ((JetUSummary) copiedItem).cloneEntity();
            if (builder.addSummary(database, summary))
                copy = summary;
        }
        // The views are told only when a copy was actually added.
        if (copy != null)
            changed(copy, CatalogOperation.ADD);
    }

    /**
     * Opens the pre-join editor of the database of the node.
     */
    public void showPrejoinEditor(DefaultMutableTreeNode node) {
        selectedNode = node;
        JetUDatabase database = DesignerWrapAPI.getDatabaseByNode(node);
        if (database == null)
            return;
        UniverseEditor editor;
        try {
            // If the universe cannot be read, the error is logged and no editor opens.
            editor = new UniverseEditor(DataInfo.getCurUniverse());
        } catch (ReadFailureException e) {
            if (JWLog.isError(2))
                JWLog.error(2, e);
            return;
        }
        // The editor's owner is the container's window if that is a dialog or frame, otherwise
        // none.
        Window owner = SwingUtilities.getWindowAncestor(getContainer());
        if (owner instanceof JDialog)
            new PrejoinEditorDialog((JDialog) owner, editor, database.getResourceName());
        else
            new PrejoinEditorDialog((Frame) (owner instanceof Frame ? owner : null), editor, database.getResourceName());
    }

    /**
     * These actions do nothing in this class; the subclasses for the other editors can override
     * them.
     */
    public void doSearch(ViewMediator viewMediator) {
    }

    public void doFilter(JTree tree) {
    }

    public void editSecurity(DefaultMutableTreeNode node) {
    }

    public void newSecurityDialog(DefaultMutableTreeNode node) {
    }

    public void referenceEntityDialog(DefaultMutableTreeNode node) {
    }

    /**
     * Asks the user to confirm the deletion of the resource of the node.
     *
     * @return the index of the chosen button (0 for OK) and whether the check box was ticked
     */
    public Object[] refreshReferenceEntityResource(DefaultMutableTreeNode resourceNode, String deleteMessage) {
        return CheckOptionPanel.showMessage(getContainer(), JDesgResource.getMessage("WARNING"), deleteMessage,
                JDesgResource.getMessage("CAT_42"), 2);
    }

    public void editDataMappingFile(JetUUniverse universe, IReloadData reload) {
    }

    // ------------------------------------------------------------ CatalogEventListener

    public void showNEditSQLDialog(JetUQueriable queriable) {
        // Queriables other than queries are ignored.
        if (queriable instanceof JetUQuery)
            queryEditorFrame((JetUQuery) queriable);
    }

    public void updateProc(JetUProcedure proc) {
        if (proc != null) {
            // A null procedure is ignored; otherwise it is initialized again before the views are
            // told.
            proc.InitProcedure();
            changed(proc, CatalogOperation.EDIT);
        }
    }

    public void editProcedureParameters(JetUProcedure proc) {
        // Editing the parameters is handled the same as updating the procedure.
        updateProc(proc);
    }

    public void createCachedQueryResult(JetUQueriable queriable) {
    }

    public void createCachedQueryResult(DefaultMutableTreeNode node) {
        // The node must hold a queriable or the cast throws; this class does nothing with it.
        createCachedQueryResult((JetUQueriable) node.getUserObject());
    }

    public void queriableDataManage(Object queriable) {
    }

    public void updateFileQuery(JetUFileQuery addQuery) {
        if (addQuery != null)
            changed(addQuery, CatalogOperation.EDIT);
    }

    public void editUDSource(JetUUserDataSource uds) {
        if (uds != null)
            changed(uds, CatalogOperation.EDIT);
    }

    /**
     * Gives a query its own user and password.
     */
    public void createUserDialog(JetUQuery onQuery) {
        CreateUser dialog = new CreateUser(getContainer(), true);
        // The query changes only when the user confirmed the dialog.
        if (dialog.getStatus()) {
            onQuery.setUsername(dialog.getUsername());
            onQuery.setPassword(dialog.getPassword());
            changed(onQuery, CatalogOperation.EDIT);
        }
    }

    public void modifyUserDialog(JetUQuery modifyQuery) {
        ModifyUserInfoDialog dialog = new ModifyUserInfoDialog(getContainer(), JDesgResource.getLabel("ModifyUser"));
        dialog.setUsername(modifyQuery.getUsername());
        dialog.setPassword(modifyQuery.getPassword());
        // The status is read only after show returns, and the user and password are written back
        // only if it is true.
        dialog.show();
        if (dialog.getStatus()) {
            modifyQuery.setUsername(dialog.getUsername());
            modifyQuery.setPassword(dialog.getPassword());
            changed(modifyQuery, CatalogOperation.EDIT);
        }
    }

    /**
     * Removes the user of a query, which then uses the user of its connection.
     */
    public void deleteUserDialog(JetUQuery delQuery) {
        // The query keeps no user or password of its own after this.
        delQuery.setUsername(null);
        delQuery.setPassword(null);
        changed(delQuery, CatalogOperation.EDIT);
    }

    public void setShareQueryDialog(JetUQuery shareQuery) {
        SetShareQueryDialog dialog = new SetShareQueryDialog(getContainer());
        dialog.setUsername(shareQuery.getUsername());
        dialog.setPassword(shareQuery.getPassword());
        // Only the share status is written back; the user and password are shown but never stored
        // from this dialog.
        dialog.setShareStatus(shareQuery.share.get());
        dialog.show();
        if (dialog.getStatus()) {
            shareQuery.share.set(dialog.getShareStatus());
            changed(shareQuery, CatalogOperation.EDIT);
        }
    }

    public void editFormulaDialog(JetUFormula jufo) {
        formulaEditor(jufo, true).show();
        // The views are told of an edit after the editor closes, whether or not the formula was
        // saved.
        changed(jufo, CatalogOperation.EDIT);
    }

    /**
     * Opens the formula editor on a formula just made: its Save adds the formula to the catalog
     * views, its Cancel takes it out of the database again.
     */
    public void newFormulaDialog(JetUFormula jufo) {
        formulaEditor(jufo, false).show();
    }

    /**
     * The formula editor, owned by the window of the container (or the container itself when it
     * is the window).
     */
    private EditFormulaDialog formulaEditor(JetUFormula jufo, boolean isOLD) {
        Container container = getContainer();
        // If the container is itself a window, it owns the editor.
        Window owner = container instanceof Window ? (Window) container : SwingUtilities.getWindowAncestor(container);
        // The owner must be a JDialog, a JFrame or null: any other window fails the JFrame cast.
        return owner instanceof JDialog ? new EditFormulaDialog((JDialog) owner, jufo, isOLD)
                : new EditFormulaDialog((JFrame) owner, jufo, isOLD);
    }

    public void editFormulaDialog(DefaultMutableTreeNode node) {
        editFormulaDialog((JetUFormula) node.getUserObject());
    }

    /**
     * Opens the summary in the summary dialog, which tells the catalog of the change.
     */
    public void editSummaryDialog(JetUSummary jusu) {
        JetUDatabase database = jusu.getDatabase();
        new NewSummaryDialog(getContainer(), jusu, database, null, null, null, database.getSummaries());
    }

    public void editSummaryDialog(DefaultMutableTreeNode node) {
        editSummaryDialog((JetUSummary) node.getUserObject());
    }

    public void editParameterDialog(JetUParameter jupa) {
        new CreateParameterDialog(getContainer(), jupa.getDatabase(), jupa);
        // The views are told of an edit whatever the user did in the dialog.
        changed(jupa, CatalogOperation.EDIT);
    }

    /**
     * Opens the query in the query editor, which tells the catalog when it keeps the change.
     */
    public void queryEditorFrame(JetUQuery query) {
        // The editor's owner is the container's window if that is a dialog or a JFrame, otherwise
        // none.
        Window owner = SwingUtilities.getWindowAncestor(getContainer());
        if (owner instanceof JDialog)
            new QueryEditorFrame((JDialog) owner, query.getPsqlQuery());
        else
            new QueryEditorFrame((JFrame) (owner instanceof JFrame ? owner : null), query.getPsqlQuery());
    }

    public void queryEditorFrame(DefaultMutableTreeNode node) {
        queryEditorFrame((JetUQuery) node.getUserObject());
    }

    /**
     * Opens the query editor on a new query of the name the user gives; the editor adds the
     * query to the database and tells the catalog when the user applies it.
     */
    public void addQueryDialog(JetUDatabase db) {
        AddQueryDialog dialog = new AddQueryDialog(getContainer(), db.getResourceName());
        if (!dialog.isOK())
            return;
        Window owner = SwingUtilities.getWindowAncestor(getContainer());
        if (owner instanceof JDialog)
            new QueryEditorFrame((JDialog) owner, dialog.getQueryName(), db.getResourceName(), QueryEditorFrame.NEW);
        else
            new QueryEditorFrame((JFrame) (owner instanceof JFrame ? owner : null), dialog.getQueryName(),
                    db.getResourceName(), QueryEditorFrame.NEW);
    }

    /**
     * Adds a data source of the name the user gives to the catalog and opens the dialog that gives
     * it its connection or source of the kind the user chose.
     *
     * @return true if the data source was added
     */
    public boolean newDataSource() {
        JetUUniverse universe = DataInfo.getCurUniverse();
        CreateConnectionDialog dialog = new CreateConnectionDialog(getContainer(), universe);
        if (!dialog.isClickOK())
            return false;
        // The name is trimmed before it is added, and the database is then fetched by the same
        // trimmed name.
        String name = dialog.getDataSourceName().trim();
        universe.addDatabase(name);
        JetUDatabase database = universe.getDatabase(name);
        // The data source is added and announced before the connection dialog opens. It stays in
        // the catalog, and true is returned, even if that dialog is then cancelled.
        changed(database, CatalogOperation.ADD);
        CatalogResourceCreateFactory factory = new CatalogResourceCreateFactory(this);
        String kind = dialog.getSelectedValue();
        // The order matters: XML with the hierarchical button selected becomes a hierarchical XML
        // source, and only plain XML becomes an XML connection. Other kinds get no connection
        // dialog.
        if (CatalogConstants.JDBC.equals(kind))
            factory.createJDBCConnection(database);
        else if (CatalogConstants.XML.equals(kind) && dialog.getHDSButton().isSelected())
            factory.createHDSXML(database);
        else if (CatalogConstants.XML.equals(kind))
            factory.createXMLConnection(database);
        else if (CatalogConstants.HierDataSource.equals(kind))
            factory.createHDSGen(database);
        else if (CatalogConstants.UserDataSource.equals(kind))
            factory.createUserDataSource(database);
        return true;
    }

    /**
     * Makes a business logic on the data source, named after it (with a number when the name is
     * taken), tells the catalog views and opens it in the business logic dialog, as a data set's
     * business logic is made from its query.
     */
    public void newBusinessLogicModel(JetUDatabase db) {
        String name = db.getResourceName() + JDesgResource.getLabel("DefaultBusinessViewName");
        JBusinessLogic bl = null;
        // The plain name is tried first, then the name with 2, 3 and so on. For example, if the
        // plain name and the name with 2 are taken, the name with 3 is used. The loop ends only on
        // success or on an illegal name.
        for (int n = 1; bl == null; n++) {
            try {
                bl = new BLCreatorImpl().createBL(n == 1 ? name : name + n, db);
            } catch (BLDupleNameException e) {
                // the name is taken: the next number is tried
            } catch (BLIlegalNameException e) {
                // An illegal name stays illegal with a number added, so the attempt stops here.
                ShowMessageDialog.showMessageDialog(getContainer(), e.getMessage());
                return;
            }
        }
        changed(bl, CatalogOperation.ADD);
        new DefineBusinessLogicDialog(getContainer(), db, bl.getQuery(), bl, catalogUI);
    }

    public void newBusinessLogicModel(DefaultMutableTreeNode node) {
        create(node, (factory, database) -> newBusinessLogicModel(database));
    }

    /**
     * The objects of the selected nodes, for the actions on a multiple selection.
     */
    protected Vector getUserObjects(DefaultMutableTreeNode[] nodes) {
        Vector objects = new Vector();
        // A null array gives an empty vector; a null element in the array throws.
        for (int i = 0; nodes != null && i < nodes.length; i++) {
            objects.add(nodes[i].getUserObject());
        }
        return objects;
    }
}
