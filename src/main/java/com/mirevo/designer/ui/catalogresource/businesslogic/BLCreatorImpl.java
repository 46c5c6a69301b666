/*
 * Builds and edits business-logic objects backed by a JetUDemandQuery, whose RptPsqlQuery holds
 * the tables, selected columns and joins. createBL registers a new demand query in the database
 * and derives the BL from it. The table and column methods fetch the query's RptPsqlQuery, change
 * it, and store it back with setPsqlQuery, so their edits are committed through that final call.
 * The join and join-path methods act on the demand query directly, and the parse methods report
 * whether a name is still free. Every method except createBL casts bl.getQuery() to
 * JetUDemandQuery, and only refreshSelColumn tests the type first.
 */
package com.mirevo.designer.ui.catalogresource.businesslogic;

import com.mirevo.designer.convert.editor.QueryBuilderImpl;
import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.convert.tools.PsqlTools;

import java.util.Vector;

import jet.universe.JetUDatabase;
import jet.universe.JetUDemandQuery;
import jet.universe.JetUField;
import jet.universe.JetUFormula;
import jet.universe.JetUJoinPath;
import jet.universe.JetUResourceEntity;
import jet.universe.JetUTableView;
import jet.universe.JetUXMLConnection;
import jet.universe.businesslogic.BLDupleNameException;
import jet.universe.businesslogic.BLIlegalNameException;
import jet.universe.businesslogic.JBusinessLogic;
import jet.universe.psql.RptPsqlQuery;
import jet.universe.psql.RptPsqlTools;

import toolkit.db.PsqlColumn;
import toolkit.db.PsqlJoin;
import toolkit.db.PsqlSelColumn;
import toolkit.db.PsqlTable;

public class BLCreatorImpl implements IBLCreator {

    /**
     * A name already used by a query fails at addQuery with BLDupleNameException. If newBL then
     * rejects the name, the freshly added query is removed again before rethrowing, leaving the
     * database's query list as it was.
     */
    @Override
    public JBusinessLogic createBL(String name, JetUDatabase database)
            throws BLIlegalNameException, BLDupleNameException {
        JBusinessLogic retrunValue = null;
        RptPsqlQuery psqlQuery = new RptPsqlQuery();

        // For XML connections, the query is flagged to show mapping names.
        if (database.getConnection() instanceof JetUXMLConnection) {
            psqlQuery.bShowMappingName = true;
        }

        psqlQuery.setMappingName(name);
        psqlQuery.setUniverse(DataInfo.getCurUniverse(), database.name.get());
        psqlQuery.setUConnection(database.getConnection());
        JetUDemandQuery demandQuery = new JetUDemandQuery(name, psqlQuery.getCopy());
        if (!database.addQuery(demandQuery))
            throw new BLDupleNameException(name);

        try {
            retrunValue = demandQuery.newBL(name);
            retrunValue.setDisplayName(name);
        } catch (BLIlegalNameException e) {
            database.removeQuery(demandQuery);
            throw e;
        }

        return retrunValue;
    }

    @Override
    public JetUDatabase getDatabase(JBusinessLogic bl) {
        return ((JetUDemandQuery) bl.getQuery()).getDatabase();
    }

    /**
     * get all the  table names(mapping name) added to the BL by the developer
     */
    @Override
    public Vector getAllTableNames(JBusinessLogic bl) {
        JetUDemandQuery demandQuery = (JetUDemandQuery) bl.getQuery();
        // Returns mapping names in the order the query holds its tables; a query without tables
        // yields an empty vector.
        int size = demandQuery.getTables().size();
        Vector tables = new Vector(size);
        for (int i = 0; i < size; i++) {
            tables.addElement(((PsqlTable) demandQuery.getTables().elementAt(i)).getMappingName());
        }
        return tables;
    }

    /**
     * get all the tables in the BL by the developer
     */
    @Override
    public PsqlTable[] getAllTables(JBusinessLogic bl) {
        JetUDemandQuery demandQuery = (JetUDemandQuery) bl.getQuery();
        int size = demandQuery.getTables().size();
        PsqlTable[] tables = new PsqlTable[size];
        for (int i = 0; i < size; i++) {
            tables[i] = (PsqlTable) demandQuery.getTables().elementAt(i);
        }
        return tables;
    }

    /**
     * get all the joins in the BL by the developer
     */
    @Override
    public PsqlJoin[] getAllJoins(JBusinessLogic bl) {
        Vector v = ((JetUDemandQuery) bl.getQuery()).getJoins();
        PsqlJoin[] joins = new PsqlJoin[v.size()];
        for (int i = 0; i < v.size(); i++) {
            joins[i] = (PsqlJoin) v.elementAt(i);
        }
        return joins;
    }

    /**
     * get all the join paths in the BL by the developer
     */
    @Override
    public JetUJoinPath[] getAllJoinPath(JBusinessLogic bl) {
        Vector v = ((JetUDemandQuery) bl.getQuery()).getJoinPathes();
        JetUJoinPath[] paths = new JetUJoinPath[v.size()];
        for (int i = 0; i < v.size(); i++) {
            paths[i] = (JetUJoinPath) v.elementAt(i);
        }
        return paths;
    }

    /**
     * Looks the table or view up by resource name under the database's own connection, converts it
     * to a PsqlTable, and merges it through addTable, so a table already present only gains
     * missing columns.
     */
    @Override
    public void addRefTable(String tableRefName, JetUDemandQuery demandQuery) {
        JetUDatabase database = demandQuery.getDatabase();
        RptPsqlQuery psqlQuery = demandQuery.getPsqlQuery();
        addTable(psqlQuery,
                RptPsqlTools.UTableToPsqlTable(
                        database.GetTableOrViewByResourceName(database.getConnection().getResourceName(), tableRefName),
                        false));

        demandQuery.setPsqlQuery(psqlQuery);

    }

    /**
     * add or maintain each of the ref tables in a formula to the query of the
     * BL
     */
    @Override
    public void addRefTableOfFormula(JetUFormula formula, JetUDemandQuery demandQuery) {
        // Null entries in the formula's reference list are skipped; each other table goes through
        // addTable, so repeated references do not add a table twice.
        RptPsqlQuery psqlQuery = demandQuery.getPsqlQuery();
        Vector tables = RptPsqlTools.getRefTablesOfFormula(DataInfo.getCurUniverse(), formula);
        int size = tables.size();
        JetUTableView uTable;
        PsqlTable psqlTable;
        for (int i = 0; i < size; i++) {
            uTable = (JetUTableView) tables.elementAt(i);
            if (uTable != null) {
                psqlTable = RptPsqlTools.UTableToPsqlTable(uTable, false);
                addTable(psqlQuery, psqlTable);
            }
        }
        demandQuery.setPsqlQuery(psqlQuery);
    }

    /**
     * Merges a table into the query by mapping name. A new table is added with every column
     * selected. For a table already present, selected columns whose names no longer resolve in the
     * database are dropped first, and then only the table's columns not yet selected are added.
     * For example, with a and b selected, b gone from the database, and table columns a and c, the
     * result selects a and c.
     */
    private void addTable(RptPsqlQuery psqlQuery, PsqlTable psqlTable) {
        Vector jetUTableViews = new Vector();
        int size = psqlQuery.getPsqlTables().size();
        // The mapping-name list is built from a clone of the table vector.
        Vector tables = (Vector) psqlQuery.getPsqlTables().clone();
        for (int i = 0; i < size; i++) {
            jetUTableViews.addElement(((PsqlTable) tables.elementAt(i)).getMappingName());
        }

        if ((psqlTable == null) || jetUTableViews.contains(psqlTable.getMappingName())) {
            int resourceCount = psqlQuery.getSelColsVector().size();
            Vector selColsVector = psqlQuery.getSelColsVector();
            Vector jetUFieldEntities = new Vector();
            int i;
            for (i = 0; i < resourceCount; i++)
            {
                PsqlColumn resource = (PsqlColumn) selColsVector.elementAt(i);
                if (psqlQuery.getDatabase().getResourceByName(resource.getMappingName()) == null)
                {
                    // Removing in place shifts later elements down, so both the count and the
                    // index step back to revisit position i.
                    selColsVector.remove(i);
                    resourceCount--;
                    i--;
                }
                else
                {
                    jetUFieldEntities.addElement(resource.getMappingName());
                }
            }

            for (i = 0; i < psqlTable.getColumns().size(); i++)
            {
                PsqlColumn column = (PsqlColumn) psqlTable.getColumns().get(i);
                if (jetUFieldEntities.contains(column.getMappingName()))
                {
                    continue;
                }
                else
                {
                    QueryBuilderImpl.addSelColumnToTable(psqlQuery, psqlTable.getMappingName(),
                            column.getMappingName());
                    // Recording each added name keeps a column name repeated in the table from
                    // being selected twice.
                    jetUFieldEntities.addElement(column.getMappingName());
                }
            }
        }
        else
        {
            psqlQuery.addPsqlTable(psqlTable);
            Vector columns = psqlTable.getColumns();
            for (int i = 0; i < columns.size(); i++)
            {
                PsqlColumn column = (PsqlColumn) columns.get(i);
                QueryBuilderImpl.addSelColumnToTable(psqlQuery, psqlTable.getMappingName(),
                        column.getMappingName());
            }
        }
    }

    /**
     * Renames a selected column by replacing it. The first column whose mapping name matches
     * oldDisplayName, ignoring case, is removed, and the field named newDisplayName is added under
     * that mapping name. Nothing changes when the BL is not a demand query, when no column
     * matches, when a column before the match already has the new name, or when the new name is
     * not a database field.
     */
    @Override
    public void refreshSelColumn(JBusinessLogic bl, String oldDisplayName, String newDisplayName) {

        if (!(bl.getQuery() instanceof JetUDemandQuery))
            return;

        JetUDemandQuery demandQuery = (JetUDemandQuery) bl.getQuery();
        RptPsqlQuery psqlQuery = demandQuery.getPsqlQuery();

        Vector selColsVector = psqlQuery.getSelColsVector();
        int movedIndex = -1;
        boolean changeColumn = true;

        // Snapshot of the selected names taken before removal; its contains test below is
        // case-sensitive. For example, renaming X to Y with columns [X, Y] removes X and adds
        // nothing, because Y is already in the snapshot.
        Vector jetUFieldEntities = new Vector();
        int i;
        for (i = 0; i < selColsVector.size(); i++)
        {
            jetUFieldEntities.addElement(((PsqlColumn) selColsVector.elementAt(i)).getMappingName());
        }

        // The new name blocks the change only when it appears before the old one, since the loop
        // stops at the first old-name match.
        for (int firstfindloop = 0; firstfindloop < selColsVector.size(); firstfindloop++) {
            PsqlSelColumn psqlColumn = (PsqlSelColumn) selColsVector.elementAt(firstfindloop);
            if (psqlColumn.getMappingName().equalsIgnoreCase(oldDisplayName)) {
                movedIndex = firstfindloop;
                break;
            }
            else if (psqlColumn.getMappingName().equalsIgnoreCase(newDisplayName))
                changeColumn = false;
        }
        if (changeColumn && movedIndex != -1) {
            JetUDatabase db = demandQuery.getDatabase();
            JetUResourceEntity entity = db.getResourceByName(newDisplayName);
            // Nothing changes when the new name does not resolve to a field in the database.
            if (!(entity instanceof JetUField))
                return;

            selColsVector.removeElementAt(movedIndex);
            // The instanceof test is always true for a non-null entity; the entity is a JetUField
            // here.
            if (entity instanceof JetUResourceEntity && !jetUFieldEntities.contains(newDisplayName) ) {
                JetUField jetUField = (JetUField) entity;
                JetUTableView table = jetUField.getTable();
                PsqlColumn column = PsqlTools.UFieldToPsqlColumn(jetUField, false);
                // The field is added together with its converted table, and the mapping name of
                // the returned entry is set to newDisplayName.
                psqlQuery.addUFieldEntity(RptPsqlTools.UTableToPsqlTable(table, false), column).setMappingName(newDisplayName);
            }

            // The query is stored back only when a column was actually replaced.
            demandQuery.setPsqlQuery(psqlQuery);
        }
    }

    @Override
    public void removeTable(JBusinessLogic bl, String tableRefName) {
        JetUDemandQuery demandQuery = (JetUDemandQuery) bl.getQuery();
        RptPsqlQuery psqlQuery = demandQuery.getPsqlQuery();
        QueryBuilderImpl.delPsqlTableFromQuery(psqlQuery, tableRefName);
        demandQuery.setPsqlQuery(psqlQuery);
    }

    @Override
    public void addJoin(JBusinessLogic bl, PsqlJoin join) {
        ((JetUDemandQuery) bl.getQuery()).addJoin(join);
    }

    /**
     * The join is first removed from every join path that references it, then from the query
     * itself, so no path keeps a reference to the dropped join.
     */
    @Override
    public void removeJoin(JBusinessLogic bl, String joinName) {
        JetUDemandQuery demandQuery = (JetUDemandQuery) bl.getQuery();
        Vector jetUJoinPaths = demandQuery.getJoinPathes();
        for (int i = 0; i < jetUJoinPaths.size(); i++) {
            JetUJoinPath jetUJoinPath = (JetUJoinPath) jetUJoinPaths.elementAt(i);
            if (jetUJoinPath.getJoin(joinName) != null) {
                jetUJoinPath.removeJoin(joinName);
            }
        }
        demandQuery.removeJoin(joinName);
    }

    @Override
    public void addJoinPath(JBusinessLogic bl, JetUJoinPath path) {
        ((JetUDemandQuery) bl.getQuery()).addJoinPath(path);
    }

    @Override
    public void removeJoinPath(JBusinessLogic bl, String pathName) {
        ((JetUDemandQuery) bl.getQuery()).removeJoinPath(pathName);
    }

    /**
     * Returns true when no existing join has exactly this name; Vector.contains compares with
     * equals, so the test is case-sensitive.
     */
    @Override
    public boolean parseJoinName(JBusinessLogic bl, String joinName) {
        JetUDemandQuery demandQuery = (JetUDemandQuery) bl.getQuery();
        int size = demandQuery.getJoins().size();
        Vector jetJoins = new Vector(size);
        for (int i = 0; i < size; i++) {
            jetJoins.addElement(((PsqlJoin) demandQuery.getJoins().elementAt(i)).name);
        }
        if (jetJoins.contains(joinName))
            return false;
        else
            return true;
    }

    /**
     * Same case-sensitive availability test, applied to join-path names.
     */
    @Override
    public boolean parsePathName(JBusinessLogic bl, String pathName) {
        JetUDemandQuery demandQuery = (JetUDemandQuery) bl.getQuery();
        int size = demandQuery.getJoinPathes().size();
        Vector joinPathes = new Vector(size);
        for (int i = 0; i < size; i++) {
            joinPathes.addElement(((JetUJoinPath) demandQuery.getJoinPathes().elementAt(i)).getName());
        }
        if (joinPathes.contains(pathName))
            return false;
        else
            return true;
    }

    @Override
    public RptPsqlQuery copyPsqlQuery(JBusinessLogic bl) {
        return ((JetUDemandQuery) bl.getQuery()).getPsqlQuery().getCopy();
    }

    @Override
    public void removeJoinFromPath(JBusinessLogic bl, String joinPathName, String joinName) {
        ((JetUDemandQuery) bl.getQuery()).getJoinPath(joinPathName).removeJoin(joinName);
    }

    /**
     * Only the join condition is taken from the argument; the stored join to update is found by
     * join.name.
     */
    @Override
    public void modifyJoin(JBusinessLogic bl, PsqlJoin join) {
        ((JetUDemandQuery) bl.getQuery()).getJoin(join.name).setJoinCondition(join.getJoinCondition());
    }
}
