/*
 * Edits a report catalog's data model by adding resources to a database or connection and removing
 * them again. Each add method returns null or false when its container is null; otherwise it
 * passes the call to that container, and several then give the new resource a default format
 * through the shared ApplyDefaultFormat instance. The one-argument remove picks a remover by
 * runtime type, and the first matching type wins. The two-argument remove detaches business views,
 * business logic and their category, dimension, measure and detail entries, using its second
 * argument as the entry's holder. No fields are kept, so every call depends only on its arguments
 * and the shared ApplyDefaultFormat and DataInfo singletons.
 */
package com.mirevo.designer.convert.editor;

import com.mirevo.common.UUID;
import com.mirevo.designer.convert.tools.BusinessLogicTools;
import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.ui.catalogresource.ApplyDefaultFormat;
import com.mirevo.designer.ui.catalogresource.IApplyDefaultFormat;
import com.mirevo.designer.ui.dialogs.catalogresource.parameter.ParameterTools;
import com.mirevo.util.JWLog;

import guitools.swing.dialog.ShowMessageDialog;

import java.awt.Container;
import java.util.List;
import java.util.Vector;

import jet.controls.JetContainable;
import jet.controls.JetObject;
import jet.exception.ParseFormulaFailedException;
import jet.formula.ParamDesc;
import jet.universe.JetUAcl;
import jet.universe.JetUConnection;
import jet.universe.JetUDBFakeNode;
import jet.universe.JetUDBFolder;
import jet.universe.JetUDatabase;
import jet.universe.JetUDemandQuery;
import jet.universe.JetUDocNode;
import jet.universe.JetUField;
import jet.universe.JetUFileQuery;
import jet.universe.JetUFolderTree;
import jet.universe.JetUFormula;
import jet.universe.JetUHDSWhereFormula;
import jet.universe.JetUHierDataSource;
import jet.universe.JetUParameter;
import jet.universe.JetUProcField;
import jet.universe.JetUProcedure;
import jet.universe.JetUQueriable;
import jet.universe.JetUQuery;
import jet.universe.JetUSummary;
import jet.universe.JetUTableView;
import jet.universe.JetUUniverse;
import jet.universe.JetUUserDataSource;
import jet.universe.JetUWherePortion;
import jet.universe.businesslogic.CategoryInfo;
import jet.universe.businesslogic.DetailInformation;
import jet.universe.businesslogic.DimensionInfo;
import jet.universe.businesslogic.JBusinessLogic;
import jet.universe.businesslogic.JBusinessView;
import jet.universe.businesslogic.MeasureInfo;
import jet.universe.psql.FileQuery;
import jet.universe.psql.RptPsqlQuery;

import toolkit.db.DataSourceInfo;
import toolkit.db.EnhancedDataSourceInfo;
import toolkit.db.TableInfo;

public class DataBuilderImpl {
    public DataBuilderImpl() {
    }

    /**
     * Fields are read and formatted only after the connection accepts the procedure and
     * InitProcedure has run. The method returns false for a null connection or a refused add, and
     * in both cases nothing is initialised or formatted.
     */
    public boolean addProcedure(JetUConnection jetuConnection, JetUProcedure jetuProcedure) {
        if (jetuConnection == null) {
            return false;
        } else if (jetuConnection.addProcedure(jetuProcedure)) {
            jetuProcedure.InitProcedure();
            IApplyDefaultFormat defaultformat = ApplyDefaultFormat.getInstance();
            // Each element is cast to JetUProcField, so any other element type in the vector
            // throws ClassCastException.
            Vector v = jetuProcedure.getFields();
            for (int i = 0; i < v.size(); i++) {
                JetUProcField procField = (JetUProcField) v.elementAt(i);
                defaultformat.setDefaultFormat(procField);
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * The strings and the int go to the connection unchanged; the only check made here is for a
     * null connection.
     */
    public JetUTableView addTableView(JetUConnection jetuConnection, String s, int i, String s1, String s2, String s3) {
        if (jetuConnection == null) {
            return null;
        } else {
            return jetuConnection.addTableView(s, i, s1, s2, s3);
        }
    }

    public JetUTableView addTableView(JetUConnection jetuConnection, String s, TableInfo tableInfo) {
        if (jetuConnection == null) {
            return null;
        } else {
            return jetuConnection.addTableView(s, tableInfo);
        }
    }

    public JetUFileQuery addFileQuery(JetUConnection jetuConnection, String s, FileQuery filequery) {
        if (jetuConnection == null) {
            return null;
        } else {
            return jetuConnection.addFileQuery(s, filequery);
        }
    }

    /**
     * Thin delegate: a null database yields null, otherwise the database builds the connection
     * from the arguments as given.
     */
    public JetUConnection addConnection(JetUDatabase jetudatabase, String s, String s1, String s2, String s3, String s4, int i, String s5) {
        if (jetudatabase == null) {
            return null;
        } else {
            return jetudatabase.addConnection(s, s1, s2, s3, s4, i, s5);
        }
    }

    public JetUUserDataSource addDataSource(JetUDatabase jetudatabase, DataSourceInfo datasourceinfo) {
        if (jetudatabase == null) {
            return null;
        } else {
            return jetudatabase.addDataSource(datasourceinfo);
        }
    }

    public JetUUserDataSource addDataSource(JetUDatabase jetudatabase, EnhancedDataSourceInfo enhanceddatasourceinfo) {
        if (jetudatabase == null) {
            return null;
        } else {
            return jetudatabase.addDataSource(enhanceddatasourceinfo);
        }
    }

    /**
     * The default format is applied only when the database returns a formula, and a null result is
     * passed back to the caller.
     */
    public JetUFormula addFormula(JetUDatabase jetudatabase, String s, String s1, String s2) {
        if (jetudatabase == null) {
            return null;
        } else {
            JetUFormula jetuformula = jetudatabase.addFormula(s, s1, s2);
            if (jetuformula != null) {
                ApplyDefaultFormat.getInstance().setDefaultFormat(jetuformula);
            }
            return jetuformula;
        }
    }

    public JetUParameter addParameter(JetUDatabase jetudatabase, String s, String s1, String s2, String s3, String s4) {
        if (jetudatabase == null) {
            return null;
        } else {
            JetUParameter jetuparameter = jetudatabase.addParameter(s, s1, s2, s3, s4);
            if (jetuparameter != null) {
                ApplyDefaultFormat.getInstance().setDefaultFormat(jetuparameter);
            }
            return jetuparameter;
        }
    }

    /**
     * The format is set only when the database reports the parameter as added, so a rejected
     * parameter keeps its own formatting.
     */
    public boolean addParameter(JetUDatabase jetudatabase, JetUParameter jetuparameter) {
        if (jetudatabase == null) {
            return false;
        } else {
            boolean isAdded = jetudatabase.addParameter(jetuparameter);
            if (isAdded) {
                ApplyDefaultFormat.getInstance().setDefaultFormat(jetuparameter);
            }
            return isAdded;
        }
    }

    public JetUQuery addQuery(JetUDatabase jetudatabase, String s, RptPsqlQuery rptpsqlquery) {
        if (jetudatabase == null) {
            return null;
        } else {
            return jetudatabase.addQuery(s, rptpsqlquery);
        }
    }

    public JetUSummary addSummary(JetUDatabase jetudatabase, String s, String s1, String s2, String s3, String s4) {
        if (jetudatabase == null) {
            return null;
        } else {
            JetUSummary jetusummary = jetudatabase.addSummary(s, s1, s2, s3, s4);
            if (jetusummary != null) {
                ApplyDefaultFormat.getInstance().setDefaultFormat(jetusummary);
            }
            return jetusummary;
        }
    }

    /**
     * Outcomes: if the add is refused, the result is false and nothing is parsed. If the parse
     * succeeds or is switched off, the summary is formatted and the result is true. If the parse
     * fails with alowFormulaFailure true, the error is logged and the summary stays, is formatted
     * and returns true. If it fails with alowFormulaFailure false, the summary is removed again,
     * the first failure is shown, and the result is false.
     */
    public boolean addSummary(JetUDatabase jetudatabase, JetUSummary jetusummary, boolean parseFormula, boolean alowFormulaFailure, Container container) {
        if (jetudatabase == null) {
            return false;
        }
        boolean ret = jetudatabase.addSummary(jetusummary);
        if (ret) {
            if (parseFormula) {
                try {
                    jetudatabase.parseSummary(jetusummary);
                } catch (ParseFormulaFailedException e) {
                    if (JWLog.isError(2)) {
                        JWLog.error(2, e);
                    }
                    if (!alowFormulaFailure) {
                        // The summary is taken out of the database again, so a refused formula
                        // leaves no half-added summary behind.
                        jetudatabase.removeSummary(jetusummary);
                        List failedFormulas = e.getFailedFormulas();
                        // Only a failure entry that is an Exception produces a dialog; other entry
                        // types give a silent false.
                        if (failedFormulas.get(0) instanceof Exception) {
                            Exception exception = (Exception) failedFormulas.get(0);
                            // The container is only the dialog's parent; the two-argument overload
                            // passes null here.
                            ShowMessageDialog.showMessageDialog(container, exception.getMessage());
                        }
                        return false;
                    }
                }
            }
            // This line is reached both when parsing is off and when a parse failure is tolerated.
            ApplyDefaultFormat.getInstance().setDefaultFormat(jetusummary);
        }
        return ret;
    }

    /**
     * Parses, tolerates a failure and gives no dialog parent, so a formula error is only logged
     * and the summary is kept.
     */
    public boolean addSummary(JetUDatabase jetudatabase, JetUSummary jetusummary) {
        return addSummary(jetudatabase, jetusummary, true, true, null);
    }

    public JetUWherePortion addWherePortion(JetUDatabase jetudatabase, String s, String s1, String s2) {
        if (jetudatabase == null) {
            return null;
        } else {
            return jetudatabase.addWherePortion(s, s1, s2);
        }
    }

    /**
     * Every query and every where portion of the connection's database is removed before the
     * connection itself, not just those tied to this connection. The method stops with false at
     * the first refused removal, and whatever was already removed stays removed.
     */
    public boolean removeConnection(JetUConnection jetuConnection) {
        if (jetuConnection == null) {
            return false;
        }
        JetUDatabase aDataBase = jetuConnection.getDatabase();
        if (aDataBase == null) {
            return false;
        }
        Vector vQueries = aDataBase.getQueries();
        int sizeQ = vQueries.size();
        for (int i = 0; i < sizeQ; i++) {
            if (!aDataBase.removeQuery(((JetUQuery)vQueries.elementAt(i)))) {
                return false;
            }
        }

        Vector vWherePortions = aDataBase.getWherePortions();
        int sizeW = vWherePortions.size();
        for (int i = 0; i < sizeW; i++) {
            if (!aDataBase.removeWherePortion(((JetUWherePortion)vWherePortions.elementAt(i)))) {
                return false;
            }
        }
        return aDataBase.removeConnection(jetuConnection);
    }

    public boolean removeDataSource(JetUUserDataSource jetuuserdatasource) {
        if (jetuuserdatasource == null) {
            return false;
        }
        JetUDatabase aDataBase = jetuuserdatasource.getDatabase();
        if (aDataBase == null) {
            return false;
        }
        return aDataBase.removeDataSource(jetuuserdatasource);
    }

    public boolean removeFormula(JetUFormula jetuformula) {
        if (jetuformula == null) {
            return false;
        }
        JetUDatabase aDataBase = jetuformula.getDatabase();
        if (aDataBase == null) {
            return false;
        }
        return aDataBase.removeFormula(jetuformula);
    }

    /**
     * A non-cascading parameter is simply removed from its database. A cascading one is never
     * removed through the final line; its branch always returns true.
     */
    public boolean removeParameter(JetUParameter jetuparameter) {
        if (jetuparameter == null) {
            return false;
        }
        JetUDatabase aDataBase = jetuparameter.getDatabase();
        if (aDataBase == null) {
            return false;
        }
        if (jetuparameter.isCascading.get()) {
            Vector vParam = ParameterTools.getCascadingParams(jetuparameter.getResourceName());
            // isFound becomes true when another member of the cascade, meaning one with a
            // different resource name compared case-insensitively, is still set as a parameter.
            boolean isFound = false;
            for (int i = 0; i < vParam.size(); i++) {
                JetUParameter otherCascadingParam = (JetUParameter) vParam.elementAt(i);
                if (!otherCascadingParam.getResourceName().equalsIgnoreCase(jetuparameter.getResourceName())) {
                    if (otherCascadingParam.isSetAsParameter.get()) {
                        isFound = true;
                        break;
                    }
                }
            }
            if (isFound) {
                // The new id is the current chain id, a dash and a random UUID; for example "c1"
                // becomes "c1-" followed by the UUID. It becomes the neighbours' link and this
                // parameter's new resource name, so the chain stays linked while this level stops
                // being a parameter.
                String newChainId = jetuparameter.getParamDesc().getChainID() + "-" + UUID.randomUUID().toString();
                String previousId = jetuparameter.getParamDesc().getPreviousLevel();
                String nextId = jetuparameter.getParamDesc().getNextLevel();

                // A null or empty previous id means there is no upper neighbour. Otherwise that
                // neighbour's next-level link is pointed at the new id, and its chain id, previous
                // link and flag are kept.
                if (previousId != null && previousId.length() > 0) {
                    // The neighbour is looked up by name in the current universe held by DataInfo.
                    JetUParameter previousParam = (JetUParameter) DataInfo.getCurUniverse().getAnyResourceByName(previousId);
                    ParamDesc previousParamDesc = previousParam.getParamDesc();
                    previousParamDesc.setCascadingInfo(previousParamDesc.getChainID(),
                            previousParamDesc.getPreviousLevel(),
                            newChainId,
                            previousParamDesc.isSetAsParameter());
                    previousParam.setParameter(previousParamDesc);
                }
                // Same as above for the lower neighbour, except that its previous-level link is
                // the one that changes.
                if (nextId != null && nextId.length() > 0) {
                    JetUParameter nextParam = (JetUParameter) DataInfo.getCurUniverse().getAnyResourceByName(nextId);
                    ParamDesc nextParamDesc = nextParam.getParamDesc();
                    nextParamDesc.setCascadingInfo(nextParamDesc.getChainID(),
                            newChainId, nextParamDesc.getNextLevel(),
                            nextParamDesc.isSetAsParameter());
                    nextParam.setParameter(nextParamDesc);
                }
                // The chain id and both links are kept; only the set-as-parameter flag is cleared
                // to false.
                ParamDesc paramDesc = jetuparameter.getParamDesc();
                paramDesc.setCascadingInfo(paramDesc.getChainID(), paramDesc.getPreviousLevel(),
                        paramDesc.getNextLevel(), false);
                jetuparameter.setParameter(paramDesc);
                // The rename comes last, and at that point the neighbours already point at the new
                // name.
                jetuparameter.setResourceName(newChainId);
            } else {
                // No other member is still set as a parameter, so every parameter returned for the
                // cascade is removed from the database. The individual results are ignored.
                for (int i = 0; i < vParam.size(); i++) {
                    aDataBase.removeParameter((JetUParameter) vParam.elementAt(i));
                }
            }
            return true;
        }
        return aDataBase.removeParameter(jetuparameter);
    }

    public boolean removeQuery(JetUQuery jetuquery) {
        if (jetuquery == null) {
            return false;
        }
        JetUDatabase aDataBase = jetuquery.getDatabase();
        if (aDataBase == null) {
            return false;
        }
        return aDataBase.removeQuery(jetuquery);
    }

    public boolean removeSummary(JetUSummary jetusummary) {
        if (jetusummary == null) {
            return false;
        }
        JetUDatabase aDataBase = jetusummary.getDatabase();
        if (aDataBase == null) {
            return false;
        }
        return aDataBase.removeSummary(jetusummary);
    }

    public boolean removeWherePortion(JetUWherePortion jetuwhereportion) {
        if (jetuwhereportion == null) {
            return false;
        }
        JetUDatabase aDataBase = jetuwhereportion.getDatabase();
        if (aDataBase == null) {
            return false;
        }
        return aDataBase.removeWherePortion(jetuwhereportion);
    }

    /**
     * Removes the whole database from its universe, looked up by its resource name. It returns
     * false for a null database or a missing universe.
     */
    public boolean removeDataSource(JetUDatabase jetudatabase) {
        if (jetudatabase == null) {
            return false;
        }
        JetUUniverse aUniverse = jetudatabase.getUniverse();
        if (aUniverse == null) {
            return false;
        }
        return aUniverse.removeDatabase(jetudatabase.getResourceName());
    }

    /**
     * The private removers share one pattern: find the item's parent, give false for a null item
     * or a missing parent, and otherwise return the parent's own removal result.
     */
    private boolean removeFileQuery(JetUFileQuery fileQuery) {
        if (fileQuery == null) {
            return false;
        }
        JetUConnection aConnection = fileQuery.getConnection();
        if (aConnection == null) {
            return false;
        }
        return aConnection.removeFileQuery(fileQuery);
    }

    private boolean removeProcedure(JetUProcedure procedure) {
        if (procedure == null) {
            return false;
        }
        JetUConnection aConnection = procedure.getConnection();
        if (aConnection == null) {
            return false;
        }
        return aConnection.removeProcedure(procedure);
    }

    /**
     * Success means the table's removeField returned a non-null value.
     */
    private boolean removeField(JetUField field) {
        if (field == null) {
            return false;
        } else {
            JetUTableView parent = field.getTable();
            if (parent == null) {
                return false;
            } else {
                return parent.removeField(field) != null;
            }
        }
    }

    /**
     * Before the view is removed, the first fake node in the connection's folder tree whose name
     * equals the view's resource name is taken out of its parent. Only that first match is
     * removed.
     */
    private boolean removeTableView(JetUTableView tableView) {
        if (tableView == null) {
            return false;
        } else {
            JetUConnection parent = tableView.getConnection();
            if (parent == null) {
                return false;
            }

            JetUFolderTree folderTree = parent.getFolderTree();

            if (folderTree != null) {
                Vector vec2 = folderTree.getAllDBFakeNodes();
                for (int i = 0; i < vec2.size(); i++) {
                    JetUDBFakeNode node = (JetUDBFakeNode) vec2.get(i);
                    if (node.getName().equals(tableView.getResourceName())) {
                        node.getParent().remove(node);
                        break;
                    }
                }
            }

            // The result reflects only the removal from the connection, not whether a matching
            // tree node was found.
            return parent.remove(tableView) != null;
        }
    }

    private boolean removeProcField(JetUProcField procField) {
        if (procField == null) {
            return false;
        } else {
            JetUProcedure parent = procField.getProcedure();
            if (parent == null) {
                return false;
            } else {
                return parent.remove(procField) != null;
            }
        }
    }

    private boolean removeHierDataSource(JetUHierDataSource hierDataSource) {
        if (hierDataSource == null) {
            return false;
        } else {
            JetUDatabase parent = hierDataSource.getDatabase();
            if (parent == null) {
                return false;
            } else {
                return parent.removeHierDataSource(hierDataSource);
            }
        }
    }

    private boolean removeAcl(JetUAcl acl) {
        if (acl == null) {
            return false;
        } else {
            JetUDatabase parent = acl.getDatabase();
            if (parent == null) {
                return false;
            } else {
                return parent.removeAcl(acl);
            }
        }
    }

    /**
     * Every table or view named by a fake node directly listed by getAllChildren is removed from
     * the connection, and then the folder is detached from its parent. result is never changed, so
     * this method always returns true.
     */
    private boolean removeDBFolder(JetUDBFolder dBFolder, JetUConnection connection) {
        boolean result = true;

        // folder type 0 holds tables (node type 1), otherwise views (node type 2)
        int type = dBFolder.getType() == 0 ? 1 : 2;

        Vector vec = dBFolder.getAllChildren();

        JetUTableView table = null;

        for (int i = 0; i < vec.size(); i++) {
            JetUDocNode child = (JetUDocNode) vec.get(i);
            if (child instanceof JetUDBFakeNode) {
                // The lookup uses both the node's name and the folder's type. A name with no
                // matching view is skipped.
                table = connection.getTableViewsByResourceName(((JetUDBFakeNode) child).getName(), type);
                if (table != null) {
                    connection.remove(table);
                }
            }
        }
        // The folder's parent must be a JetUDBFolder; any other parent makes this cast throw.
        JetUDBFolder parent = (JetUDBFolder) dBFolder.getParent();

        parent.remove(dBFolder);
        return result;
    }

    /**
     * The where formula is deleted by resource name from a parent hierarchical data source. Any
     * other kind of parent, or no parent, gives false.
     */
    private boolean removeWhereFormula(JetUHDSWhereFormula whereFormula) {
        JetContainable parent = whereFormula.getParent();
        if (parent != null && parent instanceof JetUHierDataSource) {
            ((JetUHierDataSource) parent).deleteWhereFormula(whereFormula.getResourceName());
            return true;
        } else {
            return false;
        }
    }

    /**
     * The first matching branch wins. For example, JetUHDSWhereFormula is tested before
     * JetUFormula, so a where formula that is also a JetUFormula goes to removeWhereFormula. Types
     * not listed return false.
     */
    public boolean remove(Object item) {
        if (item == null) return false;

        if (item instanceof JetUConnection) {
            return removeConnection((JetUConnection) item);
        } else if (item instanceof JetUUserDataSource) {
            return removeDataSource((JetUUserDataSource) item);
        } else if (item instanceof JetUSummary) {
            return removeSummary((JetUSummary) item);
        } else if (item instanceof JetUHDSWhereFormula) {
            return removeWhereFormula((JetUHDSWhereFormula) item);
        } else if (item instanceof JetUFormula) {
            return removeFormula((JetUFormula) item);
        } else if (item instanceof JetUParameter) {
            return removeParameter((JetUParameter) item);
        } else if (item instanceof JetUQuery) {
            return removeQuery((JetUQuery) item);
        } else if (item instanceof JetUWherePortion) {
            return removeWherePortion((JetUWherePortion) item);
        } else if (item instanceof JetUDatabase) {
            return removeDataSource((JetUDatabase) item);
        } else if (item instanceof JetUTableView) {
            return removeTableView((JetUTableView) item);
        } else if (item instanceof JetUField) {
            return removeField((JetUField) item);
        } else if (item instanceof JetUProcedure) {
            return removeProcedure((JetUProcedure) item);
        } else if (item instanceof JetUFileQuery) {
            return removeFileQuery((JetUFileQuery) item);
        } else if (item instanceof JetUProcField) {
            return removeProcField((JetUProcField) item);
        } else if (item instanceof JetUHierDataSource) {
            return removeHierDataSource((JetUHierDataSource) item);
        } else if (item instanceof JetUAcl) {
            return removeAcl((JetUAcl) item);
        } else if (item instanceof JetUDBFolder) {
            // The climb starts at the folder's grandparent and skips enclosing folders. For
            // example, with connection > folder A > folder B, removing B gives parent A and
            // parent1 the connection, so removeDBFolder runs. When the first non-folder ancestor
            // is not a connection, the result is false.
            JetObject parent = (JetObject) ((JetUDBFolder) item).getParent();
            Object parent1 = (JetObject) parent.getParent();
            while (parent1 instanceof JetUDBFolder) {
                parent1 = (JetObject) ((JetObject) parent1).getParent();
            }

            if (parent1 instanceof JetUConnection) {
                return removeDBFolder((JetUDBFolder) item, (JetUConnection) parent1);
            }
        }

        return false;

    }

    /**
     * Nothing is returned and unmatched item types are ignored. path is the object holding the
     * item; for categories, dimensions and measures it must be a CategoryInfo, or the cast throws.
     */
    public void remove(Object item, Object path) {
        if (item == null) {
            return;
        }

        if (item instanceof JBusinessView) {
            // Only these four queriable types drop their business view; any other query object is
            // left unchanged.
            JetUQueriable query = (JetUQueriable) ((JBusinessView) item).getQuery();
            if (query instanceof JetUQuery) {
                ((JetUQuery) query).removeBV();
            } else if (query instanceof JetUUserDataSource) {
                ((JetUUserDataSource) query).removeBV();
            } else if (query instanceof JetUFileQuery) {
                ((JetUFileQuery) query).removeBV();
            } else if (query instanceof JetUProcedure) {
                ((JetUProcedure) query).removeBV();
            }

        } else if (item instanceof JBusinessLogic) {
            // Same dispatch as for business views, but here the business logic is dropped.
            JetUQueriable query = (JetUQueriable) ((JBusinessLogic) item).getQuery();
            if (query instanceof JetUQuery) {
                ((JetUQuery) query).removeBL();

                // an on-demand query is also removed from its database
                if (query instanceof JetUDemandQuery) {
                    ((JetUDemandQuery) query).getDatabase().removeQuery((JetUDemandQuery) query);
                }

            } else if (query instanceof JetUUserDataSource) {
                ((JetUUserDataSource) query).removeBL();
            } else if (query instanceof JetUFileQuery) {
                ((JetUFileQuery) query).removeBL();
            } else if (query instanceof JetUProcedure) {
                ((JetUProcedure) query).removeBL();
            }

        } else if (item instanceof CategoryInfo) {
            // The category is removed from its holder by name, so a sibling with the same name may
            // be the one matched.
            String name = ((CategoryInfo) item).getName();
            ((CategoryInfo) path).removeChildByName(name);

        } else if (item instanceof DimensionInfo) {
            // The dimension is first taken out of its business logic's hierarchy and then out of
            // the holding category.
            BusinessLogicTools.removeDimensionFromHierarchy(((DimensionInfo) item).getBusinessLogic(),
                    (DimensionInfo) item);
            String name = ((DimensionInfo) item).getName();
            ((CategoryInfo) path).removeChildByName(name);

        } else if (item instanceof MeasureInfo) {
            // A measure is removed from the holding category by name, like a category.
            String name = ((MeasureInfo) item).getName();
            ((CategoryInfo) path).removeChildByName(name);

        } else if (item instanceof DetailInformation) {
            // A detail may sit under a category, dimension or measure. With any other holder it
            // stays where it is.
            String name = ((DetailInformation) item).getName();

            // path instanceof CategoryInfo, DimensionInfo,
            // MeasureInfo
            if (path instanceof CategoryInfo) {
                ((CategoryInfo) path).removeChildByName(name);
            } else if (path instanceof DimensionInfo) {
                ((DimensionInfo) path).removeChildByName(name);
            } else if (path instanceof MeasureInfo) {
                ((MeasureInfo) path).removeChildByName(name);
            }
        }

    }

}
