/*
 * Turns actions from the designer's data set, catalog and DHTML view trees into dialogs and
 * designer API calls. Most public methods take either a tree node or its payload, unwrap an
 * ETreeNode to its user object, and then do one of two things: open a dialog chosen by the
 * object's runtime type, or hand the object to the catalog event listener that the view mediator
 * supplies. State is shared through setters. The dialog container is the parent of the dialogs
 * opened here. The current report data set names the data source and query that the formula,
 * summary, parameter and dynamic-resource actions resolve. The mediator and the two listeners
 * receive change notifications. Callers must set the container, and for the actions that read them
 * the current data set and the mediator, before invoking those actions.
 */
package com.mirevo.designer.ui.viewers.dataset;

import com.mirevo.designer.ReportCapability;
import com.mirevo.designer.ReportControl;
import com.mirevo.designer.convert.cbuilders.BuilderTUQueryDataSetTree;
import com.mirevo.designer.convert.editor.DataBuilderImpl;
import com.mirevo.designer.convert.tools.BusinessLogicTools;
import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.convert.tools.DesignerWrapAPI;
import com.mirevo.designer.formula.editor.EditFormulaDialog;
import com.mirevo.designer.internal.action.CreateObjectFactory;
import com.mirevo.designer.internal.action.DesignerAPI;
import com.mirevo.designer.jec.ecomponents.ETreeNode;
import com.mirevo.designer.queryeditor.QueryEditorFrame;
import com.mirevo.designer.ui.catalogresource.CatalogOperation;
import com.mirevo.designer.ui.catalogresource.CatalogResourceCreateFactory;
import com.mirevo.designer.ui.dialogs.businesslogic.DefineBusinessLogicDialog;
import com.mirevo.designer.ui.dialogs.businesslogic.DefineBusinessViewDialog;
import com.mirevo.designer.ui.dialogs.catalogresource.ImportHDSGenDialog;
import com.mirevo.designer.ui.dialogs.catalogresource.ImportXmlDlg;
import com.mirevo.designer.ui.dialogs.catalogresource.InputFormulaNameDialog;
import com.mirevo.designer.ui.dialogs.catalogresource.ModifyUserInfoDialog;
import com.mirevo.designer.ui.dialogs.catalogresource.NewSummaryDialog;
import com.mirevo.designer.ui.dialogs.catalogresource.ObjPropertyDialog;
import com.mirevo.designer.ui.dialogs.catalogresource.parameter.CreateParameterDialog;
import com.mirevo.designer.ui.dialogs.dhtml.SortFilterDialog;
import com.mirevo.designer.ui.dialogs.wizard.webReport.CreateWebRptDynamicAggDialog;
import com.mirevo.designer.ui.dialogs.wizard.webReport.CreateWebRptDynamicFormulaDialog;
import com.mirevo.designer.ui.dialogs.wizard.webReport.InputWebRptDyFmlNameDialog;
import com.mirevo.designer.ui.viewers.catalogbrowser.CatalogBrowser;
import com.mirevo.designer.ui.viewers.searchresult.SearchResourceDialog;
import com.mirevo.designer.ui.viewers.strategy.ViewMediator;
import com.mirevo.designer.util.JDesgResource;
import com.mirevo.util.JWLog;

import guitools.swing.dialog.ShowMessageDialog;

import java.awt.Container;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTree;

import jet.controls.JetObject;
import jet.dataengine.api.expression.ConditionException;
import jet.ireport.IReport;
import jet.report.JetRptObject;
import jet.report.dhtmlView.JetRptBLNameNode;
import jet.report.dhtmlView.JetRptCategoryNode;
import jet.report.dhtmlView.JetRptDHTMLView;
import jet.report.onTheFlyFormula.JetRptFlyFormula;
import jet.report.onTheFlyFormula.JetRptFlyMeasure;
import jet.report.onTheFlyFormula.Scope;
import jet.reportLogic.objectInfo.IExpressionInfo;
import jet.reportLogic.objectLogic.ObjectLogicFactory;
import jet.reportset.JetRptDataSet;
import jet.reportset.JetRptHDSDataSet;
import jet.universe.JetUConnection;
import jet.universe.JetUDBTreeNode;
import jet.universe.JetUDatabase;
import jet.universe.JetUDemandQuery;
import jet.universe.JetUFileQuery;
import jet.universe.JetUFormula;
import jet.universe.JetUHierDataSource;
import jet.universe.JetUJDBCConnection;
import jet.universe.JetUParameter;
import jet.universe.JetUProcedure;
import jet.universe.JetUQueriable;
import jet.universe.JetUQuery;
import jet.universe.JetUSummary;
import jet.universe.JetUUserDataSource;
import jet.universe.businesslogic.BLNode;
import jet.universe.businesslogic.DataElementInfo;
import jet.universe.businesslogic.JBusinessLogic;
import jet.universe.businesslogic.JBusinessView;
import jet.universe.psql.RptPsqlQuery;

public class DataSetEvent {
    /**
     * Parent of the dialogs opened here. Several actions branch on JFrame versus JDialog, so a
     * container of another kind opens nothing in those branches, and showProperty casts any
     * non-JFrame container to JDialog.
     */
    private Container dialogContainer;
    /**
     * Names the data source and query that formula creation, summary and parameter creation, and
     * the web report dynamic-resource actions look up. When it is null, editJetObject(JetUFormula)
     * takes its catalog-only branch.
     */
    private JetRptDataSet currentRptDataSet;
    /**
     * Supplies the report control, the catalog event listener and the modify-model flag. The
     * delegation methods below call it without a null check.
     */
    private ViewMediator viewMediator;
    /**
     * Receives viewChanged after DHTML view nodes are inserted or removed. When it is null, the
     * model still changes but no new tree node is returned.
     */
    private IDHTMLViewChangedListener dhtmlViewChangedListener;
    /**
     * Told through updateEntity when dataSetProperty detects a rename; may be null.
     */
    private IDataSetEntityChangeListener entityChangeListener;

    public DataSetEvent() {
    }

    /**
     * Equivalent to the no-argument constructor followed by setDialogContainer.
     */
    public DataSetEvent(Container dialogContainer) {
        this.dialogContainer = dialogContainer;
    }

    public void setDialogContainer(Container dialogContainer) {
        this.dialogContainer = dialogContainer;
    }

    public void updateCurrentRptDataSet(JetRptDataSet rptDataSet) {
        // Must be refreshed when the selected data set changes, because later actions resolve the
        // database and query by this data set's names each time they run.
        currentRptDataSet = rptDataSet;
    }

    /**
     * Sets view mediator for this DataSetEvent.
     *
     * @param viewMediator a view mediator for this DataSetEvent.
     */
    public void setViewMediator(ViewMediator viewMediator) {
        // The mediator must be set before any of the catalog delegation methods, showProperty's
        // report control lookup or addDataSet's modify-model flag can take effect.
        this.viewMediator = viewMediator;
    }

    public void setIDataSetEntityChangeListener(IDataSetEntityChangeListener entityChangeListener) {
        this.entityChangeListener = entityChangeListener;
    }

    /**
     * Adds new resources to named group node into Catalog/BusinessLogics.
     *
     * @param obj group node.
     */
    public void add(Object obj) {
        // Tree actions may pass either the ETreeNode or its payload, so the node is unwrapped
        // first; group folders carry plain String payloads.
        if (obj instanceof ETreeNode) {
            obj = ((ETreeNode) obj).getUserObject();
        }

        // A group folder is matched by its exact, case-sensitive label and a member resource by
        // its type, so both open the same creation dialog. Any other object is ignored.
        if (obj instanceof JetUSummary ||
                (obj instanceof String && ((String) obj).equals("Summaries"))) {
            // Shows dialog to create New Summary
            showNewSummaryDialog();
        } else if (obj instanceof JetUFormula ||
                (obj instanceof String && ((String) obj).equals("Formulas"))) {
            // Shows new formula dialog
            showNewFormulaDialog();
        } else if (obj instanceof JetUParameter ||
                (obj instanceof String && ((String) obj).equals("Parameters"))) {
            // Shows new parameter dialog
            showCreateParameterDialog();
        }
    }

    private void showNewSummaryDialog() {
        // The database is resolved from the current data set's data source name, and the dialog
        // also receives all summaries that database already holds.
        JetUDatabase db = DataInfo.getCurUniverse().getDatabase(currentRptDataSet.getDataSourceName());
        new NewSummaryDialog(dialogContainer, db, null, null, null, db.getSummaries());
    }

    private void showNewFormulaDialog() {
        // Unlike the summary and parameter paths, this path resolves the queriable too, because
        // the formula editor that follows takes it as context.
        JetUQueriable queriable = DataInfo.getCurUniverse().getQueriableByResourceName(
                currentRptDataSet.getDataSourceName(), currentRptDataSet.getQueryName());
        JetUDatabase db = queriable.getDatabase();
        InputFormulaNameDialog dlg = new InputFormulaNameDialog(dialogContainer, db,
                JDesgResource.getMessage("INPUT_FORMULA_NAME"),
                JDesgResource.getMessage("FORMULA_NAME") + ": ",
                JDesgResource.getMessage("CAT_TYPE_FORMULA"));
        dlg.show();
        if (dlg.isClickOK()) {
            String formulaName = dlg.getName();

            DataBuilderImpl impl = new DataBuilderImpl();
            // The formula is added to the database with two empty strings only after the name
            // dialog returns OK; its expression is then filled in through the editor.
            JetUFormula formula = impl.addFormula(db, formulaName, "", "");
            // The editor opens only for a JFrame parent. Under a JDialog parent the new formula is
            // still added but not opened.
            if (dialogContainer instanceof JFrame) {
                //Local changes need to update or not
                new EditFormulaDialog((JFrame) dialogContainer, queriable, formula, false, true).show();
            }
        }
    }

    private void showCreateParameterDialog() {
        // Parameters are created in the database named by the current data set's data source.
        JetUDatabase db = DataInfo.getCurUniverse().getDatabase(currentRptDataSet.getDataSourceName());
        CreateParameterDialog createParamDlg = new CreateParameterDialog(dialogContainer, db);
        // The result is read as soon as the constructor returns, with no separate show call.
        if (createParamDlg != null && createParamDlg.isOkPressed()) {
            Vector v = createParamDlg.getParameters();
            for (int i = 0; i < v.size(); i++) {
                JetUParameter param = (JetUParameter) v.elementAt(i);
                // A parameter is announced to the catalog unless it is cascading and not set as a
                // parameter. For example, isCascading true with isSetAsParameter false is skipped,
                // while any non-cascading parameter is announced.
                if (!param.isCascading.get() || param.isSetAsParameter.get()) {
                    CatalogOperation.getHandler().notifyToCatalog(param, "Add");
                }
            }
        }
    }

    /**
     * Modifies or views the named resource of ETreeNode or Object.
     *
     * @param obj resource either ETreeNode or Object.
     */
    public void edit(Object obj) {
        if (obj instanceof ETreeNode) {
            obj = ((ETreeNode) obj).getUserObject();
        }

        // Dispatch is by runtime type to the matching editJetObject overload; objects of other
        // types are ignored without any message.
        if (obj instanceof JetUQuery) {
            editJetObject((JetUQuery) obj);
        } else if (obj instanceof JetUSummary) {
            editJetObject((JetUSummary) obj);
        } else if (obj instanceof JetUFormula) {
            editJetObject((JetUFormula) obj);
        } else if (obj instanceof JetUParameter) {
            editJetObject((JetUParameter) obj);
        } else if (obj instanceof JBusinessLogic) {
            editJetObject((JBusinessLogic) obj);
        } else if (obj instanceof JetUHierDataSource) {
            editJetObject((JetUHierDataSource) obj);
        }
    }

    public void editJetObject(JetUHierDataSource jo) {
        // A non-blank URI marks an XML-backed source. A URI made only of spaces trims to length 0
        // and goes to the generic import dialog instead.
        boolean bXml = (jo.getURI() != null && jo.getURI().trim().length() > 0 ? true : false);
        if (bXml) {
            // Both branches notify the catalog with "Edit" only when their dialog reports OK.
            ImportXmlDlg dlg = new ImportXmlDlg(dialogContainer, jo);
            if (dlg.isOk()) {
                CatalogOperation.getHandler().notifyToCatalog(jo, "Edit");
            }
        } else {
            // The generic dialog is opened in edit mode on the existing source.
            ImportHDSGenDialog dlg = new ImportHDSGenDialog(dialogContainer, jo, true/*editMode*/);
            if (dlg.isOk()) {
                CatalogOperation.getHandler().notifyToCatalog(jo, "Edit");
            }
        }
    }

    public void editJetObject(JetUQuery jo) {
        // When the query carries a username of at least 4 characters and a password of at least 6,
        // the user must first confirm those credentials. Otherwise the query editor opens
        // directly.
        if (jo.getUsername() != null && jo.getUsername().length() >= 4 &&
                jo.getPassword() != null && jo.getPassword().length() >= 6) {
            ModifyUserInfoDialog dlg = new ModifyUserInfoDialog(dialogContainer,
                    JDesgResource.getMessage("CHECK_USER"));
            dlg.setUsername(jo.getUsername());
            dlg.setPassword(jo.getPassword());
            dlg.show();
            // A false status ends the edit without opening the editor.
            boolean status = dlg.getStatus();
            if (status) {
                RptPsqlQuery psqlQuery = jo.getPsqlQuery();
                // The SQL query's mapping name is set to the catalog resource name before editing,
                // so the editor works under the name the catalog shows.
                if (!jo.getResourceName().equals(psqlQuery.getMappingName())) {
                    psqlQuery.setMappingName(jo.getResourceName());
                }
                if (dialogContainer instanceof JDialog) {
                    // The editor frame is built only for its effect and its reference is dropped.
                    // A parent that is neither JDialog nor JFrame opens nothing.
                    QueryEditorFrame qef = new QueryEditorFrame((JDialog) dialogContainer, psqlQuery);
                } else if (dialogContainer instanceof JFrame) {
                    QueryEditorFrame qef = new QueryEditorFrame((JFrame) dialogContainer, psqlQuery);
                }
            }
        } else {
            // Queries without those credentials skip the confirmation and go straight to the
            // editor under the same parent rules.
            RptPsqlQuery psqlQuery = jo.getPsqlQuery();
            if (dialogContainer instanceof JDialog) {
                QueryEditorFrame qef = new QueryEditorFrame((JDialog) dialogContainer, psqlQuery);
            } else if (dialogContainer instanceof JFrame) {
                QueryEditorFrame qef = new QueryEditorFrame((JFrame) dialogContainer, psqlQuery);
            }
        }

    }

    public void editJetObject(JetUSummary jo) {
        JetUDatabase db = jo.getDatabase();
        // Edit mode reuses the creation dialog: the existing summary is passed as an extra first
        // argument, together with all summaries of its own database.
        new NewSummaryDialog(dialogContainer, jo, db, null, null, null, db.getSummaries());
    }

    public void editJetObject(JetUFormula jo) {
        //Edit formula in catalog view.
        if (currentRptDataSet == null) {
            // With no current data set the formula is edited on its own, with neither a queriable
            // nor a data set. A null container or one of another kind opens nothing.
            if (dialogContainer != null && dialogContainer instanceof JFrame) {
                //Local changes need to update or not
                new EditFormulaDialog((JFrame) dialogContainer, jo, true).show();
            } else if (dialogContainer != null && dialogContainer instanceof JDialog) {
                //Local changes need to update or not
                new EditFormulaDialog((JDialog) dialogContainer, jo, true).show();
            }
        } else {
            // With a current data set, the editor also gets the queriable named by that data set's
            // source and query names, so the formula is edited in that query's context.
            JetUQueriable rs = DesignerWrapAPI.getQueriableByResourceName(
                    currentRptDataSet.getDataSourceName(),
                    currentRptDataSet.getQueryName());

            if (dialogContainer != null && dialogContainer instanceof JFrame) {
                //Local changes need to update or not
                new EditFormulaDialog((JFrame) dialogContainer, jo, rs, currentRptDataSet, true).show();
            } else if (dialogContainer != null && dialogContainer instanceof JDialog) {
                //Local changes need to update or not
                new EditFormulaDialog((JDialog) dialogContainer, jo, rs, currentRptDataSet, true).show();
            }
        }
    }

    public void editJetObject(JetUParameter jo) {
        // Passing the existing parameter puts the dialog in edit mode. Unlike
        // showCreateParameterDialog, nothing is read back and the catalog is not notified here.
        CreateParameterDialog createParamDlg = new CreateParameterDialog(dialogContainer, jo.getDatabase(), jo);
    }

    /**
     * Returns true if showed property of named resource of ETreeNode or Object, otherwise false.
     *
     * @param obj resource either ETreeNode or Object.
     * @return boolean true if showed property of named resource of ETreeNode or Object, otherwise false.
     */
    public boolean showProperty(Object obj) {
        // The name before the dialog, kept so that a rename can be detected afterwards.
        String oldObjName = null;
        if (obj instanceof ETreeNode) {
            obj = ((ETreeNode) obj).getUserObject();
        }

        // Only JetObject payloads open a property dialog; anything else returns false at once.
        if (obj instanceof JetObject) {
            // The name is read by type. A JetObject of none of these three types keeps a null old
            // name and can never report a change, because its new name also stays null.
            if (obj instanceof JetUDBTreeNode) {
                oldObjName = ((JetUDBTreeNode) obj).getResourceName();
            } else if (obj instanceof DataElementInfo) {
                oldObjName = ((DataElementInfo) obj).getDisplayName();
            } else if (obj instanceof BLNode) {
                oldObjName = ((BLNode) obj).getName();
            }

            String objName = null;
            ReportControl reportControl = null;
            // The report control is optional; without a mediator the dialog receives null.
            if (viewMediator != null) {
                reportControl = viewMediator.getReportControl();
            }
            ObjPropertyDialog dialog = null;
            if (dialogContainer instanceof JFrame) {
                dialog = new ObjPropertyDialog((JFrame) dialogContainer, (JetObject) obj, reportControl);
            } else {
                dialog = new ObjPropertyDialog((JDialog) dialogContainer, (JetObject) obj, reportControl);
            }

            dialog.setVisible(true);
            // The name is read again only when the dialog's bClickClose flag is set; otherwise the
            // result is false.
            if (dialog.bClickClose) {
                if (obj instanceof JetUDBTreeNode) {
                    objName = ((JetUDBTreeNode) obj).getResourceName();
                } else if (obj instanceof DataElementInfo) {
                    objName = ((DataElementInfo) obj).getDisplayName();
                } else if (obj instanceof BLNode) {
                    objName = ((BLNode) obj).getName();
                }
                // The comparison ignores case, so renaming Sales to SALES returns false, while
                // Sales to Revenue returns true.
                if (objName != null && !objName.equalsIgnoreCase(oldObjName)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Browse treenode in catalog view in ebi designer.
     *
     * @param obj this current node object.
     */
    public void browseData(Object obj) {
        //TODO platform : not implement in current version.
    }

    public void dataSetManage(IReport iReport) {
        dataSetManage(iReport, false);
    }

    /**
     * Generates a data set display name of the form DataSetN that is not yet in use.
     *
     * @return an unused data set display name
     */
    private String generateDataSetName() {
        // checked is reset at the start of each pass and becomes false when any existing display
        // name matches the current candidate.
        boolean checked = true;
        String suffix = "DataSet";
        int index = 1;

        while (true) {
            checked = true;
            // The ids are fetched again on each pass, so every candidate is checked against the
            // current data sets.
            String[] ids = DataInfo.getCurDataSets().getDataSetIds();
            for (int i = 0; i < ids.length; i++) {
                String displayName = (DataInfo.getCurDataSets()).getDataSet(ids[i]).getDisplayName();
                // Matching ignores case. With data sets named dataset1 and DataSet2, candidates
                // DataSet1 and DataSet2 are rejected and DataSet3 is returned. The loop ends
                // because each existing name can reject at most one index.
                if (displayName.equalsIgnoreCase(suffix + index)) {
                    checked = false;
                    break;
                }
            }
            if (checked) {
                return suffix + index;
            } else {
                index++;
            }
        }
    }

    /**
     * Creates a data set before hitting in menu File->New->DataSet or create a data set mannually.
     *
     * @param iReport a report for this dataset
     */
    public JetRptDataSet createDataSet(IReport iReport) {
        // Delegates with notification on, so the listeners and the mediator learn of the new data
        // set.
        return createDataSet(iReport, true);
    }

    public JetRptDataSet addDataSet(
            JetUQueriable jUQueriable, IReport iReport,
            String dataSetDisplayName, String dataSourceName, String queryName, String blName,
            boolean bIsBussinessView, boolean bNotifyToViews) {
        DataSetInfo info = null;
        JetRptDataSet rptDataSet = null;
        // The info subtype is chosen by an ordered check. A demand query or hierarchical source is
        // recognised by type before bIsBussinessView is consulted, so the flag only affects other
        // queriables. Each info is built with 0 and a null data source, and the names are passed
        // through unchanged.
        if (jUQueriable instanceof JetUDemandQuery) {
            info = new DataSetDemandQueryInfo(
                    0, iReport, dataSetDisplayName, null/*dataSource*/,
                    dataSourceName/*dataSourceName*/, queryName/*queryName*/, blName);
        } else if (jUQueriable instanceof JetUHierDataSource) {
            info = new DataSetHDSInfo(
                    0, iReport, dataSetDisplayName, null/*dataSource*/,
                    dataSourceName/*dataSourceName*/, queryName/*queryName*/, blName);
            // The hierarchical source is looked up again by its names instead of being cast from
            // jUQueriable. It is then built into a tree, which is cast to JTree and attached to
            // the info before insertion.
            JetUHierDataSource hds = (JetUHierDataSource)
                    DesignerWrapAPI.getQueriableByResourceName(dataSourceName, queryName);
            BuilderTUQueryDataSetTree builder = new BuilderTUQueryDataSetTree(hds, iReport);
            builder.build();
            ((DataSetHDSInfo) info).setHDSTree((JTree) builder.getEComponent());
        } else if (bIsBussinessView) {
            info = new DataSetBusinessViewInfo(
                    0, iReport, dataSetDisplayName, null/*dataSource*/,
                    dataSourceName/*dataSourceName*/, queryName/*queryName*/, blName);
        } else {
            info = new DataSetQueryInfo(
                    0, iReport, dataSetDisplayName, null/*dataSource*/,
                    dataSourceName/*dataSourceName*/, queryName/*queryName*/, blName);
        }
        if (info != null) {
            // Insertion always happens; bNotifyToViews only controls the notifications below.
            rptDataSet = DesignerAPI.insertDataSet(info);
            if (bNotifyToViews) {
                DataSetListenerManager manager = DataSetListenerManager.getInstance();
                // Every registered data set listener receives the new data set, and then the
                // mediator is marked as modified.
                manager.notifyUpdateDataSetToAll(rptDataSet);
                if (viewMediator != null) {
                    viewMediator.setActivateModifyModel();
                }
            }
        }
        return rptDataSet;
    }

    public JetRptDataSet createDataSet(IReport iReport, boolean bNotifyToViews) {
        JetRptDataSet rptDataSet = null;
        // Returns null when the user does not click OK; otherwise returns the data set inserted by
        // addDataSet.
        DataSetNameDialog dlg = new DataSetNameDialog(dialogContainer);
        // Display names of all current data sets are collected in id order and handed to the
        // dialog along with the suggestion from generateDataSetName.
        String[] ids = DataInfo.getCurDataSets().getDataSetIds();

        Vector displayNames = new Vector(ids.length);
        for (int i = 0; i < ids.length; i++) {
            String displayName = (DataInfo.getCurDataSets()).getDataSet(ids[i]).getDisplayName();
            displayNames.add(displayName);
        }

        dlg.setAllDataSetDisplayNames(displayNames);
        dlg.setDataSetName(generateDataSetName());
        dlg.setEvent(this);

        dlg.show();
        if (dlg.IsClickOK()) {
            // Every creation parameter comes from the dialog, including the chosen queriable and
            // whether the choice is a business view.
            rptDataSet = addDataSet(dlg.getUQueriable(), iReport, dlg.getDataSetName(),
                    dlg.getDataSourceName(), dlg.getQueryName(), dlg.getBLName(), dlg.bIsBusinessLogic(), bNotifyToViews);
        }
        return rptDataSet;
    }

    /**
     * Manager dataset
     *
     * @param iReport   a report for this dataset
     * @param bCreateDs true to create a new dataset, otherwise manage it.
     */
    public void dataSetManage(IReport iReport, boolean bCreateDs) {
        // true runs only the create flow and discards its result; false opens the manager dialog
        // over all current data sets.
        if (bCreateDs) {
            createDataSet(iReport);
        } else {
            DataSetManagerDialog dlg = new DataSetManagerDialog(
                    dialogContainer, DataInfo.getCurDataSets(), viewMediator);
            dlg.show();
        }
    }

    /**
     * Just for TreeNode in DataMart
     *
     * @param obj the DataSet
     */
    public void dataSetProperty(Object obj) {
        // A change counts only when showProperty reports a rename. The listener then gets the
        // unwrapped payload, not the tree node.
        if (obj instanceof ETreeNode) {
            obj = ((ETreeNode) obj).getUserObject();
        }
        if (showProperty(obj)) {
            if (entityChangeListener != null) {
                entityChangeListener.updateEntity(obj);
            }
        }
    }

    /**
     * Updates procedure.
     *
     * @param obj JetUProcedure
     */
    public void updateProcedure(Object obj) {
        if (obj instanceof ETreeNode) {
            obj = ((ETreeNode) obj).getUserObject();
        }

        // The caller must pass a JetUProcedure or a node holding one, and the mediator must be
        // set. The update itself is done by the mediator's catalog event listener.
        viewMediator.getCatalogEventListener().updateProc((JetUProcedure) obj);
    }

    /**
     * Edits procedure parameters.
     *
     * @param obj JetUProcedure
     */
    public void editProcParameters(Object obj) {
        if (obj instanceof ETreeNode) {
            obj = ((ETreeNode) obj).getUserObject();
        }

        // Same preconditions as updateProcedure; the listener edits the procedure's parameters.
        viewMediator.getCatalogEventListener().editProcedureParameters((JetUProcedure) obj);
    }

    /**
     * Creates cached query result.
     *
     * @param obj JetUQueriable
     */
    public void createCachedQryRst(Object obj) {
        if (obj instanceof ETreeNode) {
            obj = ((ETreeNode) obj).getUserObject();
        }

        // Expects a JetUQueriable payload; the listener builds the cached result.
        viewMediator.getCatalogEventListener().createCachedQueryResult((JetUQueriable) obj);
    }

    /**
     * Manages jetObject data.
     *
     * @param obj JetObject
     */
    public void dataManage(Object obj) {
        if (obj instanceof ETreeNode) {
            obj = ((ETreeNode) obj).getUserObject();
        }

        // Unlike the neighbouring delegations, the payload is passed as a plain Object, so the
        // listener decides which types it accepts.
        viewMediator.getCatalogEventListener().queriableDataManage(obj);
    }

    /**
     * Updates FileQryery.
     *
     * @param obj JetObject
     */
    public void updateDataSetFileQuery(Object obj) {
        if (obj instanceof ETreeNode) {
            obj = ((ETreeNode) obj).getUserObject();
        }

        // Expects a JetUFileQuery payload.
        viewMediator.getCatalogEventListener().updateFileQuery((JetUFileQuery) obj);
    }

    /**
     * Edits User Defined Source.
     *
     * @param obj JetObject
     */
    public void editUDS(Object obj) {
        if (obj instanceof ETreeNode) {
            obj = ((ETreeNode) obj).getUserObject();
        }

        // Expects a JetUUserDataSource payload.
        viewMediator.getCatalogEventListener().editUDSource((JetUUserDataSource) obj);
    }

    /**
     * Creates user for query.
     *
     * @param obj JetObject
     */
    public void createQueryUser(Object obj) {
        if (obj instanceof ETreeNode) {
            obj = ((ETreeNode) obj).getUserObject();
        }

        // The user-management delegations that follow all expect a JetUQuery payload and differ
        // only in the listener method called.
        viewMediator.getCatalogEventListener().createUserDialog((JetUQuery) obj);
    }

    /**
     * Modify user of query.
     *
     * @param obj JetObject
     */
    public void modifyQueryUser(Object obj) {
        if (obj instanceof ETreeNode) {
            obj = ((ETreeNode) obj).getUserObject();
        }

        viewMediator.getCatalogEventListener().modifyUserDialog((JetUQuery) obj);
    }

    /**
     * Delete user of query.
     *
     * @param obj JetObject
     */
    public void deleteQueryUser(Object obj) {
        if (obj instanceof ETreeNode) {
            obj = ((ETreeNode) obj).getUserObject();
        }

        viewMediator.getCatalogEventListener().deleteUserDialog((JetUQuery) obj);
    }

    /**
     * Sets Share of query.
     *
     * @param obj JetObject
     */
    public void setQueryShare(Object obj) {
        if (obj instanceof ETreeNode) {
            obj = ((ETreeNode) obj).getUserObject();
        }

        viewMediator.getCatalogEventListener().setShareQueryDialog((JetUQuery) obj);
    }

    /**
     * Edits catalog formula.
     *
     * @param obj JetObject
     */
    public void editCatalogFormular(Object obj) {
        if (obj instanceof ETreeNode) {
            obj = ((ETreeNode) obj).getUserObject();
        }

        // Goes through the catalog listener, whereas editFormular goes through edit and the local
        // dialogs.
        viewMediator.getCatalogEventListener().editFormulaDialog((JetUFormula) obj);
    }

    /**
     * Renames catalog object.
     *
     * @param obj JetObject
     */
    public void renameCatObject(Object obj) {
        if (obj instanceof ETreeNode) {
            obj = ((ETreeNode) obj).getUserObject();
        }
    }

    /**
     * Edits catalog summary.
     *
     * @param obj JetObject
     */
    public void editCatalogSummary(Object obj) {
        if (obj instanceof ETreeNode) {
            obj = ((ETreeNode) obj).getUserObject();
        }

        // Expects a JetUSummary payload.
        viewMediator.getCatalogEventListener().editSummaryDialog((JetUSummary) obj);
    }

    /**
     * Edits Catalog Parameter.
     *
     * @param obj JetObject
     */
    public void editCatalogParameter(Object obj) {
        if (obj instanceof ETreeNode) {
            obj = ((ETreeNode) obj).getUserObject();
        }

        // Expects a JetUParameter payload.
        viewMediator.getCatalogEventListener().editParameterDialog((JetUParameter) obj);
    }

    /**
     * Opens QueryEditor frame.
     *
     * @param obj JetObject
     */
    public void editQuery(Object obj) {
        if (obj instanceof ETreeNode) {
            obj = ((ETreeNode) obj).getUserObject();
        }

        // Opens the editor through the catalog listener rather than through
        // editJetObject(JetUQuery), so the credential check above is not applied here.
        viewMediator.getCatalogEventListener().queryEditorFrame((JetUQuery) obj);
    }

    /**
     * Shows Query SQl And edit it.
     *
     * @param obj JetObject
     */
    public void showQuerySQL(Object obj) {
        if (obj instanceof ETreeNode) {
            obj = ((ETreeNode) obj).getUserObject();
        }

        // Expects a JetUQueriable payload, not only a JetUQuery.
        viewMediator.getCatalogEventListener().showNEditSQLDialog((JetUQueriable) obj);
    }

    public void addDhtmlView(Object dhtmlNode) {
        // A new view object is created on each call but is inserted into the model only when the
        // node holds a JetRptDataSet. The listener is told in both cases.
        JetRptObject obj = CreateObjectFactory.createOtherObject(54);
        if (((ETreeNode) dhtmlNode).getUserObject() instanceof JetRptDataSet) {
            DesignerAPI.insertDHTMLViewNode(((ETreeNode) dhtmlNode).getUserObject(), obj);
        }
        if (dhtmlViewChangedListener != null) {
            dhtmlViewChangedListener.viewChanged((ETreeNode) dhtmlNode, obj, 53, 0);
        }
    }

    public void removeDhtmlNode(Object dhtmlNode) {
        // The node's payload is removed from the model first. The listener then receives a null
        // parent and the removed node itself.
        DesignerAPI.removeDHTMLViewNode(((ETreeNode) dhtmlNode).getUserObject());
        if (dhtmlViewChangedListener != null) {
            dhtmlViewChangedListener.viewChanged(null, dhtmlNode, 55, 1);
        }
    }

    public void addDhtmlCategory(Object dhtmlNode) {
        // The new object is inserted under the node's payload, with no type check on that payload.
        JetRptObject obj = CreateObjectFactory.createOtherObject(55);
        DesignerAPI.insertDHTMLViewNode(((ETreeNode) dhtmlNode).getUserObject(), obj);
        if (dhtmlViewChangedListener != null) {
            dhtmlViewChangedListener.viewChanged((ETreeNode) dhtmlNode, obj, 54, 0);
        }
    }

    public void addDhtmlBLNode(ETreeNode dhtmlNode, ETreeNode childNode) {
        ETreeNode insertNode;
        // A node of data type 58, 56 or 57 is replaced by its parent, so the new content is added
        // as its sibling rather than its child.
        if (dhtmlNode.iDataType == 58 ||
            dhtmlNode.iDataType == 56 ||
            dhtmlNode.iDataType == 57) {
            dhtmlNode = (ETreeNode)dhtmlNode.getParent();
        }

        // A child of type 38 becomes a new category named after its text, and each of its children
        // is added recursively under that category. Any other child becomes a single name node.
        if (childNode.iDataType == 38) {
            ETreeNode newCategoryNode = null;
            // walk up to the nearest DHTML view or category node and add the new category under it
            while (!(dhtmlNode.iDataType == 53 || dhtmlNode.iDataType == 54)) {
                // The walk stops at the first ancestor of type 53 or 54; such an ancestor must
                // exist above the node.
                dhtmlNode = (ETreeNode) dhtmlNode.getParent();
            }
            // The created object is cast to JetRptCategoryNode so that its category name can be
            // set before insertion.
            JetRptObject obj = CreateObjectFactory.createOtherObject(55);
            ((JetRptCategoryNode) (Object) obj).categoryName.set(childNode.getNodeText());
            DesignerAPI.insertDHTMLViewNode(dhtmlNode.getUserObject(), obj);
            if (dhtmlViewChangedListener != null) {
                // The listener returns the tree node it created, and the loop below uses it as the
                // parent for the child's own children.
                newCategoryNode = dhtmlViewChangedListener.viewChanged(dhtmlNode, obj, 54, 0);
            }
            for (int i = 0; i < childNode.getChildCount(); i++) {
                addDhtmlBLNode(newCategoryNode, (ETreeNode) childNode.getChildAt(i));
            }
		} else {
            insertNode = dhtmlNode;
            JetRptBLNameNode nameNode = (JetRptBLNameNode) (Object) CreateObjectFactory.createOtherObject(56);
            // The name node keeps the child's business-logic column name and shows the child's
            // text as its display name.
            nameNode.setBLColumnName(childNode.getNodeBLName());
            nameNode.displayName.set(childNode.getNodeText());
            DesignerAPI.insertDHTMLViewNode(insertNode.getUserObject(), nameNode);
            if (dhtmlViewChangedListener != null) {
                // The listener receives the child's own data type rather than a fixed one.
                dhtmlViewChangedListener.viewChanged(dhtmlNode, nameNode,
                        childNode.iDataType, 0);
            }
        }
    }

    public void setIDHTMLViewChangedListener(IDHTMLViewChangedListener dhtmlViewChangedListener) {
        this.dhtmlViewChangedListener = dhtmlViewChangedListener;
    }

    public boolean createBLtoQuery(JetUQueriable jQuery) {
        // Null input returns false before anything is created.
        if (jQuery == null)
            return false;
        // The new business logic is named after the query's resource name plus a localized suffix,
        // and it is announced to the catalog before the definition dialog opens.
        JBusinessLogic bv = BusinessLogicTools.createBLFromUQueriable(jQuery, jQuery.getResourceName() + JDesgResource.getLabel("DefaultBusinessViewName"));
        CatalogOperation.getHandler().notifyToCatalog(bv, "Add");
        // The result is true once the dialog has been constructed; its outcome is not read.
        DefineBusinessLogicDialog dlg = new DefineBusinessLogicDialog(dialogContainer,
                jQuery.getDatabase(), jQuery, bv, CatalogBrowser.getHandler(null).getCatalogUI());
        return true;
    }

    public boolean editBusinessLogic(JetUQueriable jQuery) {
        // The lookup is done first so that the method can return false when the query has no
        // business logic. The dialog argument repeats the same lookup.
        JBusinessLogic bv = BusinessLogicTools.getBLByUQueriable(jQuery);
        if (bv == null)
            return false;

        DefineBusinessLogicDialog dlg = new DefineBusinessLogicDialog(dialogContainer,
                jQuery.getDatabase(), jQuery, BusinessLogicTools.getBLByUQueriable(jQuery), CatalogBrowser.getHandler(null).getCatalogUI());
        return true;
    }

    public boolean editDHTMLViewNode(ETreeNode dhtmlNode) {
        EditDHTMLViewNodeDialog dlg = new EditDHTMLViewNodeDialog(dialogContainer);

        // The edit dialog starts with the node's current text.
        dlg.setText(dhtmlNode.getNodeText());
        dlg.show();
        if (dlg.bIsClickOK()) {
            Object obj = dhtmlNode.getModel();
            // The new text is written into the model by type: view name, category name or display
            // name. The node's user object is then replaced by that text. A cancel or any other
            // model type returns false.
            if (obj instanceof JetRptDHTMLView) {
                ((JetRptDHTMLView) obj).setDhtmlViewName(dlg.getText());
                dhtmlNode.setUserObject(dlg.getText());
                return true;
            } else if (obj instanceof JetRptCategoryNode) {
                ((JetRptCategoryNode) obj).setCategoryName(dlg.getText());
                dhtmlNode.setUserObject(dlg.getText());
                return true;
            } else if (obj instanceof JetRptBLNameNode) {
                ((JetRptBLNameNode) obj).displayName.set(dlg.getText());
                dhtmlNode.setUserObject(dlg.getText());
                return true;
            }
        }
        return false;
    }

    /**
     * Edits formula in catalog.
     *
     * @param node node of Object
     */
    public void editFormular(Object node) {
        // edit dispatches on the payload's type, so this method opens whatever dialog matches, not
        // only a formula editor.
        edit(node);
    }

    /**
     * Edits parameter.
     *
     * @param node node of Object
     */
    public void editParameter(Object node) {
        edit(node);
    }

    /**
     * Edits summary in data catalog.
     *
     * @param node node of Object
     */
    public void editSummary(Object node) {
        edit(node);
    }

    /**
     * Edits businessView in data catalog.
     *
     * @param node node of Object
     */
    public void editBusinessView(Object node) {
        edit(node);
    }

    public void editJetObject(JBusinessLogic jo) {
        // The business logic's query is cast to JetUQueriable and supplies both the database and
        // the query to either dialog.
        JetUQueriable queriable = (JetUQueriable) jo.getQuery();
        // Element type 1 selects the business view dialog and casts the object to JBusinessView;
        // any other value uses the business logic dialog.
        if (jo.getElementType() == 1) {
            new DefineBusinessViewDialog(dialogContainer,
                    queriable.getDatabase(), queriable, (JBusinessView) jo, CatalogBrowser.getHandler(null).getCatalogUI());
        } else {
            new DefineBusinessLogicDialog(dialogContainer,
                    queriable.getDatabase(), queriable, jo, CatalogBrowser.getHandler(null).getCatalogUI());
        }
    }

    public void dhtmlView(JetRptDataSet rptDataSet, IReport report) {
        DataSetDHTMLViewEditor editor = new DataSetDHTMLViewEditor(false/*editMode*/, dialogContainer);
        Vector v = new Vector(1);
        // A single-element list wraps the given data set and report. The editor starts in non-edit
        // mode, with null as the second argument.
        v.addElement(new DataSetBusinessViewInfo(rptDataSet, report));

        editor.setDataSetInfos(v, null);
        editor.setViewMediator(viewMediator);
        editor.start();
    }

    public void createCatalogResource(JetUDatabase db, String type) {
        CatalogResourceCreateFactory createFactory = new CatalogResourceCreateFactory();
        // The factory receives the catalog UI and the parent container before any create call.
        createFactory.setCatalogUI(CatalogBrowser.getHandler(null).getCatalogUI());
        createFactory.setParentDialog(dialogContainer);
        // type is compared with exact, case-sensitive constants; an unknown value matches no
        // branch and creates nothing.
        if (type.equals("CREATE_TABLE")) {
            // Tables, views, procedures, SQL and queries need a connection. When the database has
            // none, createConnection is tried first, and the resource is created only if it
            // returns true.
            if (db.getConnection() == null) {
                Boolean b = createFactory.createConnection(db);
                if (b) {
                    createFactory.createTables(db.getConnection());
                }
            } else {
                createFactory.createTables(db.getConnection());
            }
        } else if (type.equals("CREATE_VIEW")) {
            if (db.getConnection() == null) {
                Boolean b = createFactory.createConnection(db);
                if (b) {
                    createFactory.createViews(db.getConnection());
                }
            } else {
                createFactory.createViews(db.getConnection());
            }
        } else if (type.equals("CREATE_PROCEDURE")) {
            JetUConnection conn = db.getConnection();
            if (conn == null) {
                Boolean b = createFactory.createConnection(db);
                if (b) {
                    // Procedures need a JDBC connection; any other connection kind creates
                    // nothing.
                    if (db.getConnection() instanceof JetUJDBCConnection) {
                        createFactory.createProcedure((JetUJDBCConnection) db.getConnection());
                    }
                }
            } else {
                if (conn instanceof JetUJDBCConnection) {
                    createFactory.createProcedure((JetUJDBCConnection) conn);
                }
            }
        } else if (type.equals("CREATE_SQL")) {
            JetUConnection conn = db.getConnection();
            if (conn == null) {
                Boolean b = createFactory.createConnection(db);
                if (b) {
                    createFactory.createFileQuery(db.getConnection());
                }
            } else {
                // With an existing connection the file query is created only for a JDBC
                // connection. A newly created connection is used whatever its kind.
                if (conn instanceof JetUJDBCConnection) {
                    createFactory.createFileQuery(conn);
                }
            }
        } else if (type.equals("CREATE_UDS")) {
            // User data sources and both hierarchical source kinds need no connection step.
            createFactory.createUserDataSource(db);
        } else if (type.equals("CREATE_HDS_GEN")) {
            createFactory.createHDSGen(db);
        } else if (type.equals("CREATE_HDS_XML")) {
            createFactory.createHDSXML(db);
        } else if (type.equals("CREATE_QUERY")) {
            if (db.getConnection() == null) {
                Boolean b = createFactory.createConnection(db);
                if (b) {
                    // After a new connection the table picker runs first, and the query dialog
                    // opens only if getTableViews(1) is non-empty; otherwise an error message is
                    // shown.
                    createFactory.createTables(db.getConnection());
                    if (db.getConnection().getTableViews(1).size() > 0) {
                        createFactory.createQuery(db);
                    } else {
                        ShowMessageDialog.showMessageDialog(dialogContainer, JDesgResource.getMessage("DATASET_EVENT_ERROR"));
                    }
                }
            } else {
                // With an existing connection the table picker runs only when both
                // getTableViews(1) and getTableViews(2) are empty. For example, 0 entries in list
                // 1 and 3 in list 2 skip the picker and open the query dialog.
                if (db.getConnection().getTableViews(1).size() == 0
                        && db.getConnection().getTableViews(2).size() == 0) {
                    createFactory.createTables(db.getConnection());
                }
                if ((db.getConnection().getTableViews(1).size() > 0
                        || db.getConnection().getTableViews(2).size() > 0)) {
                    createFactory.createQuery(db);
                } else {
                    ShowMessageDialog.showMessageDialog(dialogContainer, JDesgResource.getMessage("DATASET_EVENT_ERROR"));
                }
            }
        } else if (type.equals("CREATE_BL_MANUAL")) {
            createFactory.createBusinessLogicLayer(db);
        } else if (type.equals("CREATE_FORMULA")) {
            createFactory.createFormula(db);
        } else if (type.equals("CREATE_SUMMARY")) {
            createFactory.createSummary(db);
        } else if (type.equals("CREATE_PARAMETER")) {
            createFactory.createParameter(db);
        }
    }

    public void hdsCondition(JetRptHDSDataSet rptDataSet) {
        // The condition dialog is given the HDS data set and the mediator before it is shown.
        DataSetConditionDialog hdsConditionDlg = new DataSetConditionDialog(dialogContainer);
        hdsConditionDlg.setRptDataSet(rptDataSet);
        hdsConditionDlg.setViewMediator(viewMediator);

        hdsConditionDlg.show();
    }

    /**
     * Opens filter on dataset.
     *
     * @param currentNode the node of data set
     */
    public void filter(JetRptDataSet currentNode) {
        // In the LC environment a sort and filter dialog works on the data set's business logic.
        // Elsewhere, HDS data sets get the condition dialog and all others the generic filter
        // dialog.
        if (ReportCapability.isLcEnv()) {
            JetUDatabase database = DesignerWrapAPI.getDatabaseByRptDataSet(currentNode);

            JetUQueriable query = database.getQueriableByResourceName(currentNode.getQueryName());
            // The business logic is resolved from the query named by the data set within its own
            // database.
            JBusinessLogic bl = BusinessLogicTools.getBLBVByDataSet(query, currentNode);

            IExpressionInfo info = null;
            try {
                // The current filter presets the dialog. If reading it throws ConditionException,
                // the error is logged and the dialog opens with null.
                info = currentNode.getPreIExpressionWithName(false);
            } catch (ConditionException ce) {
                if (JWLog.isError(2)) {
                    JWLog.error(2, ce);
                }
            }

            SortFilterDialog sfDlg = new SortFilterDialog(dialogContainer, bl, database, info);
            sfDlg.removePanel(0);
            sfDlg.show();
            if (sfDlg.isOK()) { // Handle OK

                try {
                    // On OK the filter panel's expression replaces the data set's pre-expression.
                    // notifyDataSetWithCheck runs only if that set succeeds, because a
                    // ConditionException skips it and is only logged.
                    currentNode.setPreIExpression(sfDlg.webReportFilterPanel.getIExpressionInfo());
                    DesignerAPI.notifyDataSetWithCheck();
                } catch (ConditionException ce) {
                    if (JWLog.isError(2)) {
                        JWLog.error(2, ce);
                    }
                }
            }
        } else {
            // Both non-LC dialogs receive the data set and the mediator before they are shown.
            if (currentNode instanceof JetRptHDSDataSet) {
                hdsCondition((JetRptHDSDataSet) currentNode);
                return;
            } else {
                DataSetFilterDialog filterDlg = new DataSetFilterDialog(dialogContainer);
                filterDlg.setRptDataSet(currentNode);
                filterDlg.setViewMediator(viewMediator);
                filterDlg.show();
                return;
            }
        }
    }

    /**
     * Edits the current HDS
     *
     * @param obj an HDS
     */
    public void editHDS(Object obj) {
        if (obj instanceof ETreeNode) {
            obj = ((ETreeNode) obj).getUserObject();
        }

        // The payload must be a JetUHierDataSource; the XML or generic dialog is chosen from its
        // URI.
        editJetObject((JetUHierDataSource) obj);
    }

    /**
     * Searches resources. Defines content of Search Dialog.
     */
    public void search() {
        SearchResourceDialog dlg = new SearchResourceDialog(dialogContainer, 1, viewMediator);
    }

// ========================== Web Report Scope ADD/DELETE/MODIFY ============ BEGIN ======
    public void createDynamicResource(JBusinessLogic bl, IReport report, String CAT_TYPE_DYNAMICRESOURCE) {
        // Create new dynamic resoure
        JetUQueriable query = (JetUQueriable) bl.getQuery();
        // The scope ties the report to the universe, the database, the query and the business
        // logic name. The formula edit and both delete methods build it the same way, with 2 as
        // the last argument.
        JetUDatabase database = query.getDatabase();

        Scope scope = new Scope(
                report,
                DataInfo.getCurUniverse(),
                database.getResourceName(),
                query.getResourceName(),
                bl.getName(),
                2);

        // The action string must equal one of two exact constants. For a formula the name is asked
        // first, and the editor opens only on OK and only under a JFrame or JDialog parent.
        if (CAT_TYPE_DYNAMICRESOURCE.equals("CREATE_DYNAMICFORMULA")) {
            InputWebRptDyFmlNameDialog dlg = new InputWebRptDyFmlNameDialog(dialogContainer, scope,
                    JDesgResource.getMessage("INPUT_FORMULA_NAME"),
                    JDesgResource.getMessage("FORMULA_NAME") + ": ",
                    JDesgResource.getMessage("CAT_TYPE_FORMULA"));
            dlg.show();
            if (dlg.isClickOK()) {
                if (dialogContainer instanceof JFrame) {
                    new CreateWebRptDynamicFormulaDialog((JFrame) dialogContainer, bl, report, scope, dlg.getName()).show();
                } else if (dialogContainer instanceof JDialog) {
                    new CreateWebRptDynamicFormulaDialog((JDialog) dialogContainer, bl, report, scope, dlg.getName()).show();
                }
            }
        } else if (CAT_TYPE_DYNAMICRESOURCE.equals("CREATE_DYNAMICAGGREGATION")) {
            // Aggregations use one dialog with no naming step, and its result is not read.
            CreateWebRptDynamicAggDialog test = new CreateWebRptDynamicAggDialog(dialogContainer, bl, report);
        }
    }

    public void editDynamicResource(Object obj, JBusinessLogic dyBL, IReport report) {
        // An existing dynamic formula or measure reopens its creation dialog with that object. The
        // private overloads named add and addDataSet edit these dynamic resources, not catalog
        // items or report data sets.
        if (obj instanceof JetRptFlyFormula) {
            add((JetRptFlyFormula) obj, dyBL, report);
        } else if (obj instanceof JetRptFlyMeasure) {
            addDataSet((JetRptFlyMeasure) obj, dyBL, report);
        }
    }

    private void add(JetRptFlyFormula flyFml, JBusinessLogic dyBL, IReport report) {
        JetUQueriable query = (JetUQueriable) dyBL.getQuery();
        JetUDatabase database = query.getDatabase();

        Scope scope = new Scope(
                report,
                DataInfo.getCurUniverse(),
                database.getResourceName(),
                query.getResourceName(),
                dyBL.getName(),
                2);
        // Edit dynamic formula
        if (dialogContainer instanceof JFrame) {
            // The editor opens only under a JFrame parent; under a JDialog parent nothing opens.
            new CreateWebRptDynamicFormulaDialog((JFrame) dialogContainer, dyBL, report, scope, flyFml).show();
        }
    }

    private void addDataSet(JetRptFlyMeasure flyAgg, JBusinessLogic dyBL, IReport report) {
        // The measure dialog receives the existing measure, so it edits that measure rather than
        // creating a new one.
        CreateWebRptDynamicAggDialog test = new CreateWebRptDynamicAggDialog(dialogContainer, dyBL, flyAgg, report);
    }

    public void editWebRptDynamicFormula(Object obj) {
        if (obj instanceof ETreeNode) {
            obj = ((ETreeNode) obj).getUserObject();
        }

        // The business logic is the business view of the query named by the current data set, so
        // currentRptDataSet must be set. The report is the current one from DataInfo.
        JetUDatabase database = DataInfo.getCurUniverse().getDatabase(currentRptDataSet.getDataSourceName());
        JetUQueriable q = database.getQueriableByResourceName(currentRptDataSet.getQueryName());
        JBusinessLogic dyBL = q.getBV();

        add((JetRptFlyFormula) obj, dyBL, DataInfo.getCurIReport());
    }

    public void editWebRptDynamicAgg(Object obj) {
        if (obj instanceof ETreeNode) {
            obj = ((ETreeNode) obj).getUserObject();
        }

        JetUDatabase database = DataInfo.getCurUniverse().getDatabase(currentRptDataSet.getDataSourceName());
        JetUQueriable q = database.getQueriableByResourceName(currentRptDataSet.getQueryName());
        JBusinessLogic dyBL = q.getBV();

        // Resolves the business view the same way as editWebRptDynamicFormula, then opens the
        // measure dialog.
        addDataSet((JetRptFlyMeasure) obj, dyBL, DataInfo.getCurIReport());
    }

    public void deleteWebRptDynamicFormula(Object obj) {
        if (obj instanceof ETreeNode) {
            obj = ((ETreeNode) obj).getUserObject();
        }

        // If delete, show confirm dialog.
        if (ShowMessageDialog.showConfirmDialog(dialogContainer,
                JDesgResource.getMessage("DELETE_DYNAMICRESOURCE_WARNING", ((JetRptFlyFormula) obj).getDisplayName()),
                JDesgResource.getMessage("WARNING"),
                JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
            // Deletion runs only on YES. The formula is removed by display name within the scope
            // of the current data set's business view.
            JetUDatabase database = DataInfo.getCurUniverse().getDatabase(currentRptDataSet.getDataSourceName());
            JetUQueriable q = database.getQueriableByResourceName(currentRptDataSet.getQueryName());
            JBusinessView dyBV = q.getBV();
            Scope scope = new Scope(
                    DataInfo.getCurIReport(),
                    DataInfo.getCurUniverse(),
                    database.getResourceName(),
                    q.getResourceName(),
                    dyBV.getName(),
                    2);
            ObjectLogicFactory.getOnTheFlyFormulaMeasureLogic().delOnTheFlyFormula(scope, ((JetRptFlyFormula) obj).getDisplayName());
            // Notify to catalog so that it can update
            DataSetEntityChangeListenerManager.getInstance().notifyDeleteToAll(dyBV.getBLQualifyName(), obj);
        }
    }

    public void deleteWebRptDynamicAgg(Object obj) {
        if (obj instanceof ETreeNode) {
            obj = ((ETreeNode) obj).getUserObject();
        }

        // If delete, show confirm dialog.
        if (ShowMessageDialog.showConfirmDialog(dialogContainer,
                JDesgResource.getMessage("DELETE_DYNAMICRESOURCE_WARNING", ((JetRptFlyMeasure) obj).getDisplayName()),
                JDesgResource.getMessage("WARNING"),
                JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
            // Follows the same steps as deleteWebRptDynamicFormula but removes a measure by its
            // display name.
            JetUDatabase database = DataInfo.getCurUniverse().getDatabase(currentRptDataSet.getDataSourceName());
            JetUQueriable q = database.getQueriableByResourceName(currentRptDataSet.getQueryName());
            JBusinessView dyBV = q.getBV();
            Scope scope = new Scope(
                    DataInfo.getCurIReport(),
                    DataInfo.getCurUniverse(),
                    database.getResourceName(),
                    q.getResourceName(),
                    dyBV.getName(),
                    2);
            ObjectLogicFactory.getOnTheFlyFormulaMeasureLogic().delOnTheFlyMeasure(scope, ((JetRptFlyMeasure) obj).getDisplayName());
            // Notify to catalog so that it can update
            DataSetEntityChangeListenerManager.getInstance().notifyDeleteToAll(dyBV.getBLQualifyName(), obj);
        }
    }
// ========================== Web Report Scope ADD/DELETE/MODIFY ============ END ========
}
