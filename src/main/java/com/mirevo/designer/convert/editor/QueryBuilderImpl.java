/*
 * Static helpers that keep an RptPsqlQuery's tables, select columns, joins and QBE conditions in
 * step with the query builder panel. A table reference is a mapping name, either plain or of the
 * form "alias (Table)". getPsqlTableAggName splits it into correlation name and table mapping
 * name, and the lookups match on both parts. New tables come from a table view resolved on the
 * query's connection, converted by PsqlTools and registered on the query. Select columns are found
 * by mapping name plus a column type (table column, computed-only or formula). builderJoins finds
 * its tables through getPsqlTableByMappingName and skips joins whose tables are absent, so tables
 * must be in place (for example via builderTableAndField) before joins are rebuilt.
 */
package com.mirevo.designer.convert.editor;

import com.mirevo.designer.convert.tools.PsqlTools;
import com.mirevo.designer.queryeditor.FieldSelectedInfo;
import com.mirevo.designer.queryeditor.QBEInfo;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import jet.universe.JetUConnection;
import jet.universe.JetUField;
import jet.universe.JetUTableView;
import jet.universe.Prejoin;
import jet.universe.psql.RptPsqlFormulaColumn;
import jet.universe.psql.RptPsqlQuery;
import jet.universe.psql.RptPsqlTools;

import toolkit.db.PsqlColumn;
import toolkit.db.PsqlJoin;
import toolkit.db.PsqlQuery;
import toolkit.db.PsqlSelColumn;
import toolkit.db.PsqlTable;

public class QueryBuilderImpl {

    /**
     * Separator and terminator of the "alias (Table)" form; getPsqlTableAggName parses it and the
     * name builders below produce it.
     */
    public static final String SPSTART = " (";
    public static final String SPEND = ")";
    public static final String SP = "_";

    /**
     * add select column for column which is in table entity.
     * mappingname is not null, PsqlSelColumn
     */
    public static final int TABLECOLUMN = 1;

    /**
     * add select column for column which isn't in database.
     */
    public static final int ONLYCOMPUTED= 2;
    /**
     * Type for a computed select column that is an RptPsqlFormulaColumn; getColumnType checks it
     * before ONLYCOMPUTED.
     */
    public static final int FORMULA = 3;

    /**
     * when select a new table, then remove all columns which are in database. every thing else don't touch.
     * @param query
     */
    public static void removeAllColumnsInTable(RptPsqlQuery query){
        // Tables go first, then every non-computed select column, so computed and formula columns
        // survive a table change.
        query.getPsqlTables().clear();

        Vector selColsVector = query.getSelColsVector();

        // Walks backwards so removing an element never shifts an index still to be visited.
        for(int i=selColsVector.size()-1; i>=0; i--){
            PsqlSelColumn col = (PsqlSelColumn)selColsVector.elementAt(i);
            if(!col.isCompCol()){
                selColsVector.removeElementAt(i);
            }
        }
    }

    /**
     * some column is removed, then the first select column of the given type which is mapping to it will be removed.
     * @param query
     * @param mappingName
     * @param type
     */
    public static void removeSelColumn(RptPsqlQuery query, String mappingName, int type){
        Vector selColsVec = query.getSelColsVector();
        int count = selColsVec.size();
        // count is captured before removal, but the break right after the first removal means the
        // shrunken vector is never indexed past its end.
        for (int i=0; i<count; i++){
            PsqlSelColumn col = (PsqlSelColumn)selColsVec.elementAt(i);
            if (col.getMappingName()!=null && getColumnType(col)==type&& col.getMappingName().equalsIgnoreCase(mappingName)){
                selColsVec.removeElementAt(i);
                break;
            }
        }

    }

    /**
     * when user dragged a field,
     *     if there exists an identical column, not add.
     *     else add a new select column
     * @param query
     * @param tblMappingName
     * @param fldMappingName
     * @return true if a new select column was added
     */
    public static boolean addSelColumnToTable(RptPsqlQuery query, String tblMappingName, String fldMappingName){
        /*
		==============================================================
        Found table entity by table mapping name which in the PsqlQuery
		==============================================================
         */
        PsqlTable psqlTbl = getPsqlTableByMappingName(query, tblMappingName);
        // aggTable[0] is the alias or null, and aggTable[1] is the table mapping name; e.g. "a
        // (EMP)" gives ["a", "EMP"].
        String[] aggTable;
        aggTable = getPsqlTableAggName(tblMappingName);
        JetUConnection con = query.getUConnection();
        // The view is resolved even when the table already exists, because the field lookup
        // further down needs it.
        JetUTableView uTblView = getTableView(con, aggTable[1]);
        if (psqlTbl==null){
            psqlTbl = PsqlTools.UTableToPsqlTable(uTblView, false, false);
            query.addPsqlTable(psqlTbl);
        }

        String fldResourceName = fldMappingName;

        /*
		==============================================================
        setup correlation name of the table entity
		==============================================================
         */
        if(aggTable[0]!=null){
            // Also applied to an already registered table. An aliased field mapping name carries
            // the alias plus one separator character, so with alias "a" the name "a_SAL" becomes
            // resource name "SAL".
            psqlTbl.setCorrelationName(aggTable[0]);
            fldResourceName = fldMappingName.substring(aggTable[0].length()+1);
        }

        /*
		==============================================================
		if there is same SelColumn, then add fail, otherwise, add a new one.
		==============================================================
         */
        PsqlSelColumn psqlCol = getColumnByMappingName(query, fldMappingName, 1);
        if(psqlCol==null){
            PsqlColumn psqlColumn = PsqlTools.UFieldToPsqlColumn(uTblView.getFieldByResourceName(fldResourceName), false);
            psqlCol = query.addUFieldEntity(psqlTbl, psqlColumn);
            // The prefixed name is stored, not the resource name, so the duplicate check above and
            // removeSelColumn can match it later.
            psqlCol.setMappingName(fldMappingName);
            return true;
        }
        return false;

    }

    public static void moveSelColumn(RptPsqlQuery query, String mappingName, int type, int fromIndex, int toIndex){
        Vector selColsVec = query.getSelColsVector();
        int count = selColsVec.size();
        for (int i=0; i<count; i++){
            PsqlSelColumn col = (PsqlSelColumn)selColsVec.elementAt(i);
            if (col.getMappingName()!=null && getColumnType(col)==type&&col.getMappingName().equalsIgnoreCase(mappingName)){
                // The search only confirms that a matching column exists and supplies the object
                // to insert. Removal uses the caller's fromIndex, so fromIndex must be the matched
                // column's position. toIndex is applied to the vector after removal.
                selColsVec.removeElementAt(fromIndex);
                selColsVec.insertElementAt(col, toIndex);

                return;
            }
        }
    }

    /**
     * A formula column is also computed, so the formula test runs first. A column that is not
     * computed is a TABLECOLUMN.
     */
    public static int getColumnType(PsqlSelColumn sc){
        int type = QueryBuilderImpl.TABLECOLUMN;
        if(QueryBuilderImpl.isFormula(sc))
            type = QueryBuilderImpl.FORMULA;
        else if(QueryBuilderImpl.isOnlyComputed(sc))
            type = QueryBuilderImpl.ONLYCOMPUTED;
        return type;
    }

    /**
     * Returns false when a table with this mapping name and alias is already present; otherwise
     * registers it and returns true.
     */
    public static boolean addPsqlTableToQuery(RptPsqlQuery query, String tableMappingName){

        PsqlTable selTbl = getPsqlTableByMappingName(query, tableMappingName);
        String[] aggTable = getPsqlTableAggName(tableMappingName);

        /*
		==============================================================
        if found a table which has the same MappingName, return false. the table already exists.
		==============================================================
         */

        if(selTbl==null){
            /*
		==============================================================
            Found which one is UTableView by MappingName of table
		==============================================================
             */
            JetUConnection con = query.getUConnection();
            JetUTableView uTbl = getTableView(con, aggTable[1]);

            // If no view type matches, uTbl is null here. The getTableView call above returns null
            // in that case.
            PsqlTable psqlTbl = PsqlTools.UTableToPsqlTable(uTbl, false, false);

            if(aggTable[0]!=null){
                psqlTbl.setCorrelationName(aggTable[0]);
            }
            query.addPsqlTable(psqlTbl);

            // Every field becomes a table column whose mapping name is its unprefixed resource
            // name. No select columns are added; that happens only in addSelColumnToTable or
            // builderTableAndField.
            Vector vec = uTbl.getFields();
            for(int i=0; i<vec.size(); i++){
                JetUField fld = (JetUField)vec.get(i);
                PsqlColumn psqlCol = PsqlTools.UFieldToPsqlColumn(fld, false);
                psqlCol.setMappingName(fld.getResourceName());
                psqlTbl.addPsqlColumn(psqlCol);
            }

            return true;
        }else
            return false;
    }

    /**
     * table is removed from builder
     * @param query
     * @param tableMappingName
     */
    public static boolean delPsqlTableFromQuery(RptPsqlQuery query, String tableMappingName){

        PsqlTable selTbl = getPsqlTableByMappingName(query, tableMappingName);

        /*
		==============================================================
        only a table which has the same MappingName is removed, otherwise return false.
		==============================================================
         */

        if(selTbl!=null){
            // The table's columns are emptied before it is detached. Select columns that point to
            // it stay in the select list.
            selTbl.getColumns().clear();
            query.removePsqlTable(selTbl);
            return true;
        }else
            return false;
    }

    /**
     * query builder field area is changed from QueryBuilder Panel
     * @param pa
     * @param query
     */
    public static void builderTableAndField(Hashtable pa, RptPsqlQuery query){
        // Everything from tables is rebuilt from pa, which maps a table name to a Vector of
        // FieldSelectedInfo; computed columns are kept.
        removeAllColumnsInTable(query);

        PsqlTable tbl;
        PsqlColumn col;

        JetUConnection con = query.getUConnection();
        for (Enumeration e = pa.keys();e.hasMoreElements();){
            String tableName = (String)e.nextElement();

			// Keys are used as plain resource names, so tables built here get no correlation name.
			JetUTableView uTbl = getTableView(con, tableName);

            tbl = PsqlTools.UTableToPsqlTable(uTbl, false, false);
            query.addPsqlTable(tbl);

            Vector vFieldVector = (Vector)pa.get(tableName);

            // Starts at index 1, so element 0 of each field vector never becomes a column.
            for (int i=1; i<vFieldVector.size(); i++){
                FieldSelectedInfo fsi = (FieldSelectedInfo)vFieldVector.get(i);
                String fieldMappingName = fsi.fieldMappingName;
                JetUField uFld = uTbl.getFieldByResourceName(fieldMappingName);
                col = PsqlTools.UFieldToPsqlColumn(uFld, false);

                // Every field joins the table's column list, but only selected ones also become
                // select columns, under the field mapping name.
                if (fsi.selected){
                    PsqlSelColumn selCol = query.addUFieldEntity(tbl, col);
                    selCol.setMappingName(fieldMappingName);
                }
                tbl.addPsqlColumn(col);
            }
        }

    }

    /**
     * query builder joins area is changed from QueryBuilder Panel
     * @param v
     */
    public static void builderJoins(Vector v, RptPsqlQuery query){
        Prejoin prejoin;
        String[] strJoinInfo;

        // Existing joins are dropped, so afterwards the query holds only the joins that resolve
        // from v.
        query.vPsqlJoin.clear();

        // Entries of getJoinInfo: 0 and 2 are the left and right table mapping names, 1 and 3 the
        // column mapping names, 4 is passed to PsqlJoin, 5 is "true" for SQL-92 syntax, and 6 is
        // the outer-join code.
        JetUConnection con = query.getDatabase().getConnection();

        for(int i=0; i<v.size(); i++){
            prejoin = (Prejoin)v.elementAt(i);
            strJoinInfo = prejoin.getJoinInfo();

            PsqlTable leftTbl = getPsqlTableByMappingName(query, strJoinInfo[0]);
            PsqlTable rightTbl = getPsqlTableByMappingName(query, strJoinInfo[2]);
            if(leftTbl==null||rightTbl==null)
                continue;

            String leftColMappingName = strJoinInfo[1];
            // Columns of a table with a query-level alias carry the alias plus one separator in
            // their mapping names. That prefix is stripped to match the unprefixed names set in
            // addPsqlTableToQuery.
            if(RptPsqlTools.isQueryLevelAlias(leftTbl, con))
                leftColMappingName = leftColMappingName.substring(leftTbl.correlationName.length()+1);
            PsqlColumn leftCol = leftTbl.getColumnByMappingName(leftColMappingName);

            String rightColMappingName = strJoinInfo[3];
            if(RptPsqlTools.isQueryLevelAlias(rightTbl, con))
                rightColMappingName = rightColMappingName.substring(rightTbl.correlationName.length()+1);
            PsqlColumn rightCol = rightTbl.getColumnByMappingName(rightColMappingName);

            // A join whose column is missing on either side is skipped without notice.
            if(leftTbl==null||rightTbl==null||leftCol==null||rightCol==null)
                continue;

            PsqlJoin newJoin = new PsqlJoin(query.getPsqlTables(), leftTbl, rightTbl, leftCol, rightCol, strJoinInfo[4], prejoin.getJoinCondition());
            newJoin.setSql92(strJoinInfo[5].equals("true"));
            // A non-numeric seventh entry makes parseInt throw NumberFormatException, ending the
            // rebuild with only the earlier joins added.
            newJoin.setOuterJoin(Integer.parseInt(strJoinInfo[6]));

            query.vPsqlJoin.add(newJoin);
        }
    }

    /**
     * query builder QBE area is changed from QueryBuilder Panel
     * @param cge
     */
    public static void builderQBEConditions(QBEInfo[] cge, PsqlQuery query){
        /*
		  ==============================================================

		  checked QBEInfos one by one
		  if found existing selcolumn and remove table information, remove all QBE information.

		  ==============================================================
         */
        Vector selColVec = query.getSelColsVector();

        // Every select column's conditions are cleared, including columns with no matching
        // QBEInfo, so the result reflects cge alone.
        for (int i = 0; i<selColVec.size(); i++){
            PsqlSelColumn col = (PsqlSelColumn)selColVec.elementAt(i);
            String mName = col.getMappingName();
            boolean found = false;
            int j;
            for (j=0; j<cge.length; j++){
                // Case-sensitive, and the first matching QBEInfo wins. A select column whose
                // mapping name is null matches nothing here.
                if (cge[j].getColMappingName().equals(mName)){
                    found=true;
                    break;
                }
            }
            Vector v = col.getConditionsVector();

            v.clear();
            if (found){
                Hashtable ht = cge[j].getCriteria();
                // Criteria are read by Integer keys 0 to size-1; e.g. {0:"> 5", 1:"< 10"} gives
                // conditions ["> 5", "< 10"]. A missing key adds null.
                for (int k=0; k<ht.size(); k++){
                    v.add((String)ht.get(new Integer(k)));
                }
            }
        }
    }

    /**
     * return PsqlTable Object by table mapping name.
     * @param query
     * @param tblMappingName
     * @return the matching table, or null
     */
    public static PsqlTable getPsqlTableByMappingName(PsqlQuery query, String tblMappingName){
        // The query must be an RptPsqlQuery, or this cast throws ClassCastException.
        JetUConnection con = ((RptPsqlQuery)query).getDatabase().getConnection();
        Vector pv = query.getPsqlTablesVector();
        PsqlTable tbl;
        for (int i=0; i<pv.size(); i++){
            tbl = (PsqlTable)pv.get(i);
            // The split depends only on the argument, so every iteration gets the same result.
            String[] strTA = getPsqlTableAggName(tblMappingName);
            if (tbl.getMappingName().equalsIgnoreCase(strTA[1])){
                // A plain name skips tables aliased at query level but accepts an unaliased table
                // or one whose alias is not query-level. An aliased name needs an equal
                // correlation name, ignoring case.
                if(strTA[0]==null){
                    if (tbl.correlationName!=null){
                        if (RptPsqlTools.isQueryLevelAlias(tbl, con))
                            continue;
                    }
                    return tbl;
                }else{
                    if((tbl.correlationName!=null) && tbl.correlationName.equalsIgnoreCase(strTA[0]))
                        return tbl;
                }
            }
        }
        return null;
    }

    public static String[] getPsqlTableAggName(String strAggName) {
        int i = strAggName.indexOf(SPSTART);
        String[] strNames = new String[2];
        int j = strAggName.lastIndexOf(SPEND);
        // Needs a non-empty alias before " (" and a non-empty name before the last ")". "a (EMP)"
        // gives alias "a" and name "EMP", while " (EMP)" or "a ()" fall through and are taken
        // whole as the table name.
        if (i>0&&j>0&&j>i+2){
            strNames[0] = strAggName.substring(0, i);
            strNames[1] = strAggName.substring(i+2, j);
        }else{
            strNames[0]=null;
            strNames[1] = strAggName;
        }
        return strNames;
    }

    /**
     * return PsqlTable Object whose name matches, ignoring case.
     * @param query
     * @param tblName
     * @return the matching table, or null
     */
    public static PsqlTable getPsqlTableByName(PsqlQuery query, String tblName){

        // Matches the table's physical name, not its mapping name, ignoring case; the first match
        // is returned.
        Vector pv = query.getPsqlTablesVector();
        PsqlTable tbl;
        for (int i=0; i<pv.size(); i++){
            tbl = (PsqlTable)pv.get(i);
            if (tbl.getName().equalsIgnoreCase(tblName)){
                return tbl;
            }
        }
        return null;
    }

    /**
     * get corresponding PsqlSelColumn Object by columnmappingname and column type.
     * @param query
     * @param colMappingName
     * @param type
     * @return the matching select column, or null
     */
    public static PsqlSelColumn getColumnByMappingName(PsqlQuery query, String colMappingName, int type){
        // Returns the first match in select order, or null.
        Vector selColsVec = query.getSelColsVector();
        for (int i=0; i<selColsVec.size(); i++){
            PsqlSelColumn col = (PsqlSelColumn)selColsVec.elementAt(i);
            if (col.getMappingName()!=null&&getColumnType(col)==type&&col.getMappingName().equalsIgnoreCase(colMappingName)){
                return col;
            }
        }
        return null;
    }

    public static void checkPsqlQuery(PsqlQuery query) {
        PsqlSelColumn col;
        Vector columns = query.getSelColsVector();
        for(int i=0; i<columns.size(); i++){
            col = (PsqlSelColumn)columns.elementAt(i);
            // A computed column without a mapping name gets its own name, because the type-based
            // lookups skip columns whose mapping name is null.
            if(col.getMappingName()==null&&col.isCompCol())
                col.setMappingName(col.getName());
        }
    }

    public static boolean isOnlyComputed(PsqlSelColumn col){
        return col.isCompCol()&&!(col instanceof RptPsqlFormulaColumn);
    }

    public static boolean isFormula(PsqlSelColumn col){
        return col.isCompCol()&&col instanceof RptPsqlFormulaColumn;
    }

    public static String getTableNameByMappingName(PsqlQuery query, String tblMappingName){

        Vector v = query.getPsqlTablesVector();
        PsqlTable tbl;

        String[] aggTable = getPsqlTableAggName(tblMappingName);

        for (int i=0; i<v.size(); i++){
            tbl = (PsqlTable)v.get(i);
            if (tbl.getMappingName().equalsIgnoreCase(aggTable[1])){

                // Stricter than getPsqlTableByMappingName: a plain name skips every aliased table,
                // query-level or not.
                if(aggTable[0]==null){
                    if (tbl.correlationName!=null )
                        continue;
                    else
                        return tbl.getName();
                }else{
                    if((tbl.correlationName==null)||(!tbl.correlationName.equalsIgnoreCase(aggTable[0])))
                        continue;
                    else
                        return tbl.correlationName +SPSTART+ tbl.getName()+SPEND;
                }
            }
        }
        // With no match the input comes back unchanged, not null.
        return tblMappingName;
    }

    public static String getColumnNameByMappingName(PsqlTable table, String colMappingName){

        Vector v = table.getColumns();
        PsqlColumn col;
        String strCorr = table.correlationName;
        String strTemp = colMappingName;
        // Any correlation name on the table is assumed to prefix the mapping name, followed by one
        // separator character.
        if(strCorr!=null)
            strTemp = strTemp.substring(strCorr.length()+1);

        String strName = null;
        for (int i=0; i<v.size(); i++){
            col = (PsqlColumn)v.get(i);

            // Case-sensitive and without a break, so the last matching column's name wins; null if
            // none matches.
            if (col.getMappingName()!=null && col.getMappingName().equals(strTemp)){
                strName = col.getName();
            }
        }
        return strName;
    }

    public static String getTableMappingNameByColMappingName(PsqlQuery query, String colMappingName, int type){
        Vector vec = query.getSelColsVector();
        PsqlSelColumn col;
        for (int i=0; i<vec.size(); i++){
            col = (PsqlSelColumn)vec.elementAt(i);

            // Case-sensitive, unlike getColumnByMappingName. A non-blank alias gives "alias
            // (mapping)", the form getPsqlTableAggName parses back.
            if (col.getMappingName()!=null && getColumnType(col)==type && col.getMappingName().equals(colMappingName)){
                if (col.getPsqlTable()==null) return null;
                if (col.getTableCorrName()!=null && !col.getTableCorrName().trim().equals(""))
                    return col.getTableCorrName()+SPSTART+col.getPsqlTable().getMappingName()+SPEND;
                else
                    return col.getPsqlTable().getMappingName();
            }
        }
        return null;
    }

    /**
     * Find the right table by owner, catalog, tablename.
     *
     * @param query
     * @param qualifier
     * @param owner
     * @param tablename
     * @return PsqlTable
     */
    public static PsqlTable getTableByName(PsqlQuery query, String qualifier, String owner, String tablename) {
        PsqlTable psqltab1;

        // A null qualifier or owner means empty. Below, a null or blank table value is also
        // normalised to "", so null, "" and whitespace all compare equal, while the table name
        // must match exactly.
        if(qualifier == null)
            qualifier = "";
        if(owner == null)
            owner = "";
        int i = 0;
        for (int j = query.getPsqlTablesVector().size(); i < j; i++) {
            psqltab1 = (PsqlTable) query.getPsqlTablesVector().elementAt(i);
            if (!psqltab1.getName().equals(tablename))
                continue;
            String qualifier1 = psqltab1.getQualifier();
            if(qualifier1 == null)
                qualifier1 = "";
            if(qualifier1.trim().length()==0)
                qualifier1="";
            if (!qualifier1.equals(qualifier))
                continue;
            String owner1 = psqltab1.getOwner();
            if(owner1 == null)
                owner1 = "";
            if(owner1.trim().length() == 0)
                owner1 = "";
            if (!owner1.equals(owner))
                continue;
            return psqltab1;
        }

        return null;
    }

    /**
     * Same matching as getTableByName, with str1 as qualifier, str2 as owner and str3 as table
     * name. It returns every match in table order, or an empty vector.
     */
    public static Vector getTablesVectorByName(PsqlQuery query, String str1, String str2, String str3) {
        Vector vector = new Vector();
        int x = 0;
        if(str1 == null)
            str1 = "";
        if(str2 == null)
            str2 = "";
        Vector vector1 = query.getPsqlTablesVector();
        for (int y = vector1.size(); x < y; x++) {
            PsqlTable psqltable = (PsqlTable) vector1.elementAt(x);
            if (!psqltable.getName().equals(str3))
                continue;
            String s3 = psqltable.getQualifier();
            if(s3 == null)
                s3 = "";
            if(s3.trim().length() == 0)
                s3="";
            if (!s3.equals(str1))
                continue;
            s3 = psqltable.getOwner();
            if(s3 == null)
                s3 = "";
            if(s3.trim().length() == 0)
                s3="";
            if (!s3.equals(str2))
                continue;
            vector.addElement(psqltable);
        }

        return vector;
    }

    public static boolean isColumnSelected(PsqlColumn col, PsqlTable tab, Vector v_selcols) {
        boolean flag = false;
        for(int i = 0; i < v_selcols.size(); i++) {
            PsqlSelColumn selcol = (PsqlSelColumn) v_selcols.elementAt(i);
            if(selcol.isCompCol())
                continue;
            // Computed columns are skipped. Column and table names must match exactly; an aliased
            // tab also needs the same alias on the select column's table, and an unaliased tab
            // needs none. Returns false when nothing matches.
            if(col.name.equals(selcol.name)&&selcol.table.name.equals(tab.name)) {
                if(tab.correlationName != null) {
                    if(selcol.table.correlationName == null || !selcol.table.correlationName.equals(tab.correlationName))
                        continue;
                    return true;
                }
                if(selcol.table.correlationName == null)
                    return true;
            }
        }

        return flag;
    }

    private static JetUTableView getTableView(JetUConnection con, String name) {
        // Type codes 1, 2 and 4 are tried in that order and the first view found is used. The
        // result is null when none matches.
        JetUTableView uTbl = con.getTableViewsByResourceName(name, 1);
        if (uTbl == null)
            uTbl = con.getTableViewsByResourceName(name, 2);
        if (uTbl == null)
            uTbl = con.getTableViewsByResourceName(name, 4);
        return uTbl;
    }
}
