/*
 * Builds parameter descriptors and their value lists for previewing a query, and rewrites query
 * SQL into SQL that uses only database fields and parameter values. buildParams is the parameter
 * entry point: pruneDependentParams drops parameters first, collectParams gathers every parameter
 * each remaining one refers to, the names are sorted, loadParamValues fills their values, and a
 * clone of the result is kept in the static paramCache. getCachedParams returns that cache, and
 * refreshParamValues re-queries values inside a table the caller passes. expendQuery repeatedly
 * finds references in the SQL and replaces each one, using getFullTableName to qualify table
 * names. buildFormat and getDbTableLinks derive column names, formats and table-to-column links
 * from the query's selected columns.
 */
package com.mirevo.designer.queryeditor;

import com.mirevo.designer.convert.tools.DExpression;
import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.util.JWLog;

import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

import jet.connect.DbColumnLink;
import jet.connect.DbTableLink;
import jet.dataengine.api.expression.IUnCheckedExpression;
import jet.dataengine.api.expression.tuple.IUnCheckedBinaryExpression;
import jet.dataengine.api.expression.tuple.IUnCheckedSingleExpression;
import jet.dataengine.api.expression.tuple.IUnCheckedTripleExpression;
import jet.dataengine.api.expression.variable.IUnCheckedVariableExpression;
import jet.exception.InvalidParameterException;
import jet.formula.ParamDesc;
import jet.rptservice.util.ParameterSortor;
import jet.universe.DataCollection;
import jet.universe.JetUConnection;
import jet.universe.JetUDatabase;
import jet.universe.JetUField;
import jet.universe.JetUFormula;
import jet.universe.JetUJDBCConnection;
import jet.universe.JetUParameter;
import jet.universe.JetUQueriable;
import jet.universe.JetUQuery;
import jet.universe.JetUResourceEntity;
import jet.universe.JetUResourceField;
import jet.universe.JetUSupportInfo;
import jet.universe.JetUTableView;
import jet.universe.JetUUniverse;
import jet.universe.psql.RptPsqlQuery;
import jet.universe.tools.UniverseTools;
import jet.util.SQLTraveler;

import toolkit.db.DbTools;
import toolkit.db.PsqlSelColumn;
import toolkit.db.PsqlTable;

/**
 * Utilities for query preview.
 */

public class PreviewTools {

    /**
     * Separator that expendQuery places between a qualified table name and a field name.
     */
    public static final String DOT_SIGN = ".";
    /**
     * Static and shared by all callers; null until buildParams first runs, then replaced by a new
     * clone on each run.
     */
    private static Hashtable paramCache;


    /**
     * load the parameters' values
     */
    private static void loadParamValues(ParamDesc param, StringBuffer hints,
                                        DataCollection collection, Hashtable objTable) {
        // values stays null unless one of the two queries below succeeds.
        Vector[] values = null;
        String column = param.getColumn();
        // The block runs when beColumn is already 4, or when it is 0 and a non-empty column is
        // named. In the second case beColumn is switched to 4 first, so both inner branches see 4
        // and only isReferOther chooses between them.
        if (param.getBeColumn() == 4 || (param.getBeColumn() == 0
                && column != null && column.length() > 0)) {
            param.setBeColumn(4);
            // buildParams always passes null here, so each call builds its own DataCollection.
            if (collection == null) {
                collection = new DataCollection();
            }
            try {
                // A parameter that refers to no others is queried with an empty table. One that
                // does is queried with objTable, the group collected for the current top-level
                // parameter, which supplies the referred values.
                if (param.getBeColumn() == 4 && !param.isReferOther()) {
                    values = collection.getResultSet(
                            DataInfo.getCurUniverse(), param, new Hashtable());

                } else if (param.getBeColumn() == 4 && param.isReferOther()) {
                    values = collection.getResultSet(
                            DataInfo.getCurUniverse(), param, objTable);

                }
                // values[0] becomes the value list and values[1], when present, the labels shown
                // for them. For example, a result of [1, 2] and [A, B] stores 1 and 2 as values
                // and shows A and B.
                param.setValues(values[0], Locale.getDefault());
                param.setShowValues(values.length <= 1 ? values[0] : values[1]);
                // The first value becomes the default only when the query returned at least one
                // value.
                if (!values[0].isEmpty()) {
                    param.setDefaultIndex(0);
                }

            } catch (SQLException ex) {
                // Failures are not rethrown. The message is appended to hints when hints is given,
                // and setValues is never reached, so the parameter's values stay unchanged.
                if (hints != null) {
                    hints.append(ex.getMessage());
                }
            } catch (ClassNotFoundException ex) {
                if (hints != null) {
                    hints.append(ex.getMessage());
                }
            } catch (InvalidParameterException ex) {
                if (hints != null) {
                    hints.append(ex.getMessage());
                }
            }
        }
    }

    /**
     * Descending recursion -- the source of building the Params table from the useParams table
     */
    public static void buildParams(RptPsqlQuery query, Hashtable useParams,
                                   Hashtable params, StringBuffer hints) {
        // The query is marked for reparse and its where clause is prepared before the
        // search-condition groups and formula pairs are read below.
        query.setReparse();
        query.prepareWhereClauseString(false);

        /* load values for the parameters */
        DataCollection collection = null;

        // Pruning runs before the loop, so a removed parameter is never collected, loaded or added
        // to params.
        pruneDependentParams((IUnCheckedExpression) query.getSearchConditionGroups(),
                query.getFormulaValuePairs(), useParams);

        /* create params table */
        Hashtable tmpParams = new Hashtable();
        // The put at the end of each pass only replaces the value of an existing key, so useParams
        // keeps the same keys while it is enumerated.
        Enumeration iter = useParams.keys();
        while (iter.hasMoreElements()) {
            JetUParameter useParam = (JetUParameter) iter.nextElement();
            ParamDesc param = useParam.getParamDesc();
            String paramName = useParam.getResourceNameInUpperCase();
            // tmpParams is reused for each top-level parameter. It is cleared and seeded with that
            // parameter, and collectParams then adds every parameter reached through its
            // references.
            tmpParams.clear();
            tmpParams.put(paramName, param);
            collectParams(tmpParams, param, hints, collection);

            // sort the params[i] by link relation.
            String[] keys = (String[]) tmpParams.keySet().toArray(new String[0]);
            // The sorted order is the order in which values are loaded, and tmpParams is passed to
            // loadParamValues as the table of referred parameters.
            String[] param1s = new ParameterSortor(keys, tmpParams).sort();
            for (int i = 0; i < param1s.length; ++i) {
                paramName = param1s[i];
                param = (ParamDesc) tmpParams.get(paramName);
                // Entries go into params under upper-case names. A parameter reached from several
                // top-level parameters is stored again and has its values reloaded on each pass.
                params.put(paramName, param);
                loadParamValues(param, hints, collection, tmpParams);
            }
            // After the inner loop, param holds the descriptor that came last in sort order, and
            // that descriptor becomes the value stored for this entity.
            useParams.put(useParam, param);
        }

        // Hashtable.clone copies the table, not the descriptors, so the cache and params share the
        // same ParamDesc objects. The cache is taken before the show parameters below are merged
        // in.
        paramCache = (Hashtable) params.clone();
        //only to set the default values,for the first level
        ParamDesc.getFirstLevelParam(params);
        // For each descriptor, getFirstShowParamDescs adds to showParams from the cache using its
        // default value. Those descriptors then replace any entry in params with the same
        // upper-case name.
        Vector showParams = new Vector();
        Enumeration _it = params.keys();
        while (_it.hasMoreElements()) {
            ParamDesc p = (ParamDesc) params.get(_it.nextElement());
            ParamDesc.getFirstShowParamDescs(paramCache, showParams, p, p.getDefaultValue());
        }
        for (int i = 0; i < showParams.size(); i++) {
            ParamDesc p = (ParamDesc) showParams.get(i);
            params.put(p.getName().toUpperCase(), p);
        }
    }

    /**
     * Returns the shared table itself, not a copy, or null if buildParams has never run.
     */
    static Hashtable getCachedParams() {
        return paramCache;
    }

    /**
     * Follows references depth-first and adds each referred descriptor to params under its
     * upper-case name. For a parameter where IsParameters is true, the names come from its values;
     * for any other parameter they come from its import parameter list.
     */
    private static void collectParams(Hashtable params, ParamDesc param,
                                      StringBuffer hints, DataCollection collection) {
        ParamDesc param1 = null;
        String referredName;
        if (param.IsParameters()) {
            Vector values = param.getValues();
            // A parameter of this kind with no values has no references to follow.
            if (values == null)
                return;
            String[] keyArray;
            for (int i = 0; i < values.size(); ++i) {
                // A single value can name several parameters; splitValue breaks it into names, and
                // each is upper-cased before lookup.
                keyArray = ParamDesc.splitValue((values.get(i)).toString());
                for (int j = 0; j < keyArray.length; ++j) {
                    referredName = keyArray[j].toString().toUpperCase();
                    param1 = UniverseTools.getParamDesc(referredName,
                            DataInfo.getCurUniverse());
                    // The first descriptor stored under a name is kept. Recursion happens only
                    // for names not collected yet, so each name is visited once.
                    if (!params.containsKey(referredName)) {
                        params.put(referredName, param1);
                        collectParams(params, param1, hints, collection); // recursive
                    }
                }
            }

        } else {

            // For other parameters, the referred names are the entries of the import parameter
            // list.
            if (!param.getImportParams().isEmpty()) {
                Vector v = param.getImportParams();
                for (int i = 0; i < v.size(); i++) {
                    referredName = v.elementAt(i).toString().toUpperCase();
                    param1 = UniverseTools.getParamDesc(referredName,
                            DataInfo.getCurUniverse());
                    if (!params.containsKey(referredName)) {
                        params.put(referredName, param1);
                        collectParams(params, param1, hints, collection); // recursive
                    }
                }
            }
        }
    }

    /**
     * get sorted param names.
     *
     * @param param       Hashtable - the old param stack.
     * @param sortedNames Vector - the new param stack,put sorted names to it.
     * @param param1      Hashtable
     */
    static void collectSortedParamNames(Hashtable param, Hashtable param1,
                                        Vector sortedNames) {
        // A null table adds nothing. Otherwise, descriptors without imports are appended by name,
        // and those with imports hand both tables and sortedNames to addReferParamToVsortParams.
        // The order follows Hashtable enumeration.
        if (param1 == null) return;
        Enumeration it = (param1.elements());
        ParamDesc paramDesc = null;
        while (it.hasMoreElements()) {
            paramDesc = (ParamDesc) it.nextElement();
            if (paramDesc.getImportParams().size() != 0) {
                paramDesc.addReferParamToVsortParams(param, param1, sortedNames);
            } else {
                sortedNames.add(paramDesc.getName());
            }
        }
    }

    static void refreshParamValues(Vector showValuesParamsv, ParamDesc paramDesc,
                                   Hashtable tmpUserParams) {
        // Nothing is refreshed when either the list or the changed parameter is missing.
        if (showValuesParamsv == null || paramDesc == null) {
            return;
        }
        Vector[] values;
        ParamDesc uParam;
        DataCollection collection;

        // Only parameters with a non-blank import SQL are queried again, with tmpUserParams
        // supplying the referred values. The others are skipped.
        int size = showValuesParamsv.size();
        for (int k = 0; k < size; k++) {
            values = null;
            uParam = (ParamDesc) showValuesParamsv.elementAt(k);
            try {
                String importSql = uParam.getImportSql();
                if (importSql != null && importSql.trim().length() != 0) {
                    collection = new DataCollection();
                    values = collection.getResultSet(
                            DataInfo.getCurUniverse(), uParam, tmpUserParams);
                    uParam.setValues(values[0], Locale.getDefault());
                    // Labels follow the same rule as in loadParamValues: the second vector if
                    // present, otherwise the values themselves.
                    uParam.setShowValues(values.length > 1 ? values[1] : values[0]);
                    if (values[0] != null && !values[0].isEmpty()) {
                        uParam.setDefaultIndex(0);
                    }
                    // The refreshed descriptor replaces an existing entry under its upper-case
                    // name; no new names are added to tmpUserParams.
                    if (tmpUserParams.containsKey(uParam.getName().toUpperCase())) {
                        tmpUserParams.remove(uParam.getName().toUpperCase());
                        tmpUserParams.put(uParam.getName().toUpperCase(), uParam);
                    }
                }

            } catch (Exception e) {
                // Any failure is logged at level 2 when that level is enabled, and the loop moves
                // on to the next parameter.
                if (JWLog.isError(2)) {
                    JWLog.error(2, e);
                }
            }
        }
        // Last, the changed descriptor replaces its own entry, again only when its name is already
        // present.
        if (tmpUserParams.containsKey(paramDesc.getName().toUpperCase())) {
            tmpUserParams.remove(paramDesc.getName().toUpperCase());
            tmpUserParams.put(paramDesc.getName().toUpperCase(), paramDesc);
        }
    }

    /**
     * Removes from the parameters table those parameters that are only compared
     * against formulas in the leaf search conditions and appear in no other condition.
     */

    private static void pruneDependentParams(IUnCheckedExpression groups,
                                             Hashtable formulas, Hashtable parameters) {
        // With no formulas, no parameters or no condition groups, nothing is pruned.
        if (formulas.size() <= 0 || parameters.size() <= 0 || groups == null) {
            return;
        }

        // Formulas and parameters are matched by resource name, which is compared with operands
        // after their leading "@" is stripped.
        Vector formulaName = new Vector();
        Enumeration it = formulas.keys();
        while (it.hasMoreElements()) {
            JetUFormula formula = (JetUFormula) it.nextElement();
            formulaName.addElement(formula.getResourceName());
        }

        // paramName maps each name back to its entity, because parameters is keyed by entity and
        // the final removal needs that key.
        Hashtable paramName = new Hashtable();
        String varName = null;
        Object varObj = null;
        it = parameters.keys();
        while (it.hasMoreElements()) {
            JetUParameter param = (JetUParameter) it.nextElement();
            paramName.put(param.getResourceName(), param);
        }

        // parameter will be removed
        Vector ruleUpn3 = new Vector();
        // others will be checked
        Vector ruleOthers = new Vector();

        Vector searchConditions = new Vector();
        // Only leaf conditions are examined, and every operand is cast to a variable expression.
        DExpression.getAllLeafUnCheckedExpression(searchConditions, groups);
        for (int i = 0; i < searchConditions.size(); ++i) {
            IUnCheckedExpression searchCondition = (IUnCheckedExpression) searchConditions.elementAt(i);

            if (searchCondition instanceof IUnCheckedBinaryExpression) {
                IUnCheckedVariableExpression var1 = (IUnCheckedVariableExpression) ((IUnCheckedBinaryExpression) searchCondition).getExpression1();
                IUnCheckedVariableExpression var2 = (IUnCheckedVariableExpression) ((IUnCheckedBinaryExpression) searchCondition).getExpression2();
                String name1 = var1.getValue();
                String name2 = var2.getValue();

                // A binary leaf marks its parameter for removal only when both sides are "@"
                // references and one side is a formula. All other binary leaves are
                // checked in the second pass.
                if (name1.startsWith("@") && name2.startsWith("@")) {
                    name1 = name1.substring(1);
                    name2 = name2.substring(1);
                    if (formulaName.contains(name1) && paramName.get(name2) != null) {
                        ruleUpn3.addElement(name2);
                    } else if (formulaName.contains(name2) && paramName.get(name1) != null) {
                        ruleUpn3.addElement(name1);
                    } else {
                        ruleOthers.addElement(searchCondition);
                    }
                } else {
                    ruleOthers.addElement(searchCondition);
                }
            } else if (searchCondition instanceof IUnCheckedTripleExpression) {
                IUnCheckedVariableExpression var1 = (IUnCheckedVariableExpression) ((IUnCheckedTripleExpression) searchCondition).getExpression1();
                IUnCheckedVariableExpression var2 = (IUnCheckedVariableExpression) ((IUnCheckedTripleExpression) searchCondition).getExpression2();
                IUnCheckedVariableExpression var3 = (IUnCheckedVariableExpression) ((IUnCheckedTripleExpression) searchCondition).getExpression3();
                String name1 = var1.getValue();
                String name2 = var2.getValue();
                String name3 = var3.getValue();

                // When all three operands are references, the first matching group decides which
                // parameter is marked: the third operand is checked first, then the second, then
                // the first. For example, @F, @P1, @P2, with F a formula and P1 and P2 parameters,
                // matches the first group, so only P2 is marked and the leaf is not checked in the
                // second pass.
                if (name1.startsWith("@") && name2.startsWith("@") && name3.startsWith("@")) {
                    name1 = name1.substring(1);
                    name2 = name2.substring(1);
                    name3 = name3.substring(1);
                    if ((formulaName.contains(name1) && formulaName.contains(name2) && paramName.get(name3) != null) ||
                            (formulaName.contains(name1) && paramName.get(name2) != null && paramName.get(name3) != null) ||
                            (paramName.get(name1) != null && formulaName.contains(name2) && paramName.get(name3) != null)) {
                        ruleUpn3.addElement(name3);
                    } else if ((formulaName.contains(name1) && paramName.get(name2) != null && formulaName.contains(name3)) ||
                            (formulaName.contains(name1) && paramName.get(name2) != null && paramName.get(name3) != null) ||
                            (paramName.get(name1) != null && paramName.get(name2) != null && formulaName.contains(name3))) {
                        ruleUpn3.addElement(name2);
                    } else if ((paramName.get(name1) != null && formulaName.contains(name2) && formulaName.contains(name3)) ||
                            (paramName.get(name1) != null && formulaName.contains(name2) && paramName.get(name3) != null) ||
                            (paramName.get(name1) != null && paramName.get(name2) != null && formulaName.contains(name3))) {
                        ruleUpn3.addElement(name1);
                    } else {
                        ruleOthers.addElement(searchCondition);
                    }

                } else {
                    ruleOthers.addElement(searchCondition);
                }

            } else if (searchCondition instanceof IUnCheckedSingleExpression) {
                // Single-operand leaves never mark a parameter; they only take part in the keep
                // check.
                ruleOthers.addElement(searchCondition);
            }
        }

        // check others
        for (int i = 0; i < ruleOthers.size(); ++i) {
            IUnCheckedExpression searchCondition =
                    (IUnCheckedExpression) ruleOthers.elementAt(i);

            // In the second pass, a parameter that appears in another condition is kept. Every
            // "@" operand of each leaf is checked.
            if (searchCondition instanceof IUnCheckedBinaryExpression) {
                IUnCheckedVariableExpression var1 = (IUnCheckedVariableExpression)
                        ((IUnCheckedBinaryExpression) searchCondition).getExpression1();
                IUnCheckedVariableExpression var2 = (IUnCheckedVariableExpression)
                        ((IUnCheckedBinaryExpression) searchCondition).getExpression2();
                String var1Name = var1.getValue();
                String var2Name = var2.getValue();

                if (var1Name.startsWith("@")) {
                    var1Name = var1Name.substring(1);
                    varObj = paramName.get(var1Name);
                    if (varObj != null) {
                        // A parameter that appears in any other leaf is kept. For example, with
                        // leaves @F = @P and @P > 5, the second leaf goes to this pass and unmarks
                        // P. Vector.remove drops only the first occurrence, so a name marked twice
                        // needs two such leaves to be kept.
                        if (ruleUpn3.contains(var1Name)) {
                            ruleUpn3.remove(var1Name);
                        }
                    }
                }
                if (var2Name.startsWith("@")) {
                    var2Name = var2Name.substring(1);
                    varObj = paramName.get(var2Name);
                    if (varObj != null) {
                        if (ruleUpn3.contains(var2Name)) {
                            ruleUpn3.remove(var2Name);
                        }
                    }
                }
            } else if (searchCondition instanceof IUnCheckedTripleExpression) {
                IUnCheckedVariableExpression var1 = (IUnCheckedVariableExpression)
                        ((IUnCheckedTripleExpression) searchCondition).getExpression1();
                IUnCheckedVariableExpression var2 = (IUnCheckedVariableExpression)
                        ((IUnCheckedTripleExpression) searchCondition).getExpression2();
                IUnCheckedVariableExpression var3 = (IUnCheckedVariableExpression)
                        ((IUnCheckedTripleExpression) searchCondition).getExpression3();
                String var1Name = var1.getValue();
                String var2Name = var2.getValue();
                String var3Name = var3.getValue();

                if (var1Name.startsWith("@")) {
                    var1Name = var1Name.substring(1);
                    varObj = paramName.get(var1Name);
                    if (varObj != null) {
                        if (ruleUpn3.contains(var1Name)) {
                            ruleUpn3.remove(var1Name);
                        }
                    }
                }
                if (var2Name.startsWith("@")) {
                    var2Name = var2Name.substring(1);
                    varObj = paramName.get(var2Name);
                    if (varObj != null) {
                        if (ruleUpn3.contains(var2Name)) {
                            ruleUpn3.remove(var2Name);
                        }
                    }
                }
                if (var3Name.startsWith("@")) {
                    var3Name = var3Name.substring(1);
                    varObj = paramName.get(var3Name);
                    if (varObj != null) {
                        if (ruleUpn3.contains(var3Name)) {
                            ruleUpn3.remove(var3Name);
                        }
                    }
                }
            } else if (searchCondition instanceof IUnCheckedSingleExpression) {
                IUnCheckedVariableExpression exp =
                        (IUnCheckedVariableExpression) ((IUnCheckedSingleExpression)
                                searchCondition).getExpression();

                String name = exp.getValue();
                if (name.startsWith("@")) {

                    name = name.substring(1);
                    varObj = paramName.get(name);
                    if (varObj != null) {
                        if (ruleUpn3.contains(name)) {
                            ruleUpn3.remove(name);
                        }
                    }

                }
            }
        }

        // get parameters removed
        for (int i = 0; i < ruleUpn3.size(); ++i) {
            // Every name still marked is removed from parameters through its entity; removing an
            // entity that is already gone has no effect.
            varName = (String) ruleUpn3.elementAt(i);
            varObj = paramName.get(varName);
            parameters.remove(varObj);
        }
    }

    /* ==================================================== */
    /* format handling */
    /* ==================================================== */

    /**
     * The method to build the columns' names and formats by the query.
     * @param query the query.
     * @param names the names of columns selected.
     * @param formats the format of the columns selected.
     * @return the JDBC Connection according to the selected Dabase.
     */
    public static JetUJDBCConnection buildFormat(RptPsqlQuery query,
                                                 Object[] names,
                                                 Object[] formats,
                                                 StringBuffer hints) {
        // set up columnNames and formats
        JetUDatabase db = query.getDatabase();
        // The cast requires a JDBC connection, and that connection is returned to the caller.
        JetUJDBCConnection connection = (JetUJDBCConnection) db.getConnection();
        Vector curSelCols = query.getSelColsVector();
        // names and formats are filled in place, index by index with the selected columns, so
        // names must not be longer than the selected-column list.
        for (int i = 0; i < names.length; ++i) {
            PsqlSelColumn psc = (PsqlSelColumn) curSelCols.elementAt(i);
            names[i] = psc.getMappingName();
            // The mapping name is preferred; the show name is used only when there is no mapping
            // name.
            if (names[i] == null) {
                names[i] = psc.getShowName();
            }
            int vtype = psc.getType();
            JetUResourceEntity entity = query.getDatabase().
                    getResourceByName(psc.getMappingName());
            // formats[i] is left untouched when no resource field matches the mapping name.
            if (entity != null && entity instanceof JetUResourceField) {
                formats[i] = ((JetUResourceField) entity).format.get();
                // An empty, null or literal "null" format falls back to the connection's format
                // for date, time and timestamp columns; other column types keep the value they
                // had.
                if (formats[i] == null || formats[i].equals("") ||
                        ((String) formats[i]).equalsIgnoreCase("null")) {
                    switch (vtype) {
                        case java.sql.Types.DATE:
                            formats[i] = connection.getDateFormat();
                            break;
                        case java.sql.Types.TIME:
                            formats[i] = connection.getTimeFormat();
                            break;
                        case java.sql.Types.TIMESTAMP:
                            formats[i] = connection.getTimestampFormat();
                            break;
                        default:
                        /* do nothing */
                    }
                }
            }
        }
        return connection;
    }

    /**
     * Expand and convert a sql involves multi Queryies to a common one only has
     * DB fields and parameters.
     *
     * @param universe The Universe containing the SQL.
     * @param dbName resource name of the database
     * @param sql sql string to expand
     * @param paramDescs table of paramDescs keyed by upper-case parameter name
     * @return the new SQL
     */
    public static String expendQuery(JetUUniverse universe, String dbName,
                                     String sql, Hashtable paramDescs) {

        JetUConnection conn = universe.getDatabase(dbName).getConnection();
        JetUSupportInfo supportInfo = ((JetUJDBCConnection) conn).getSupportInfo();
        String ENC = supportInfo.getExtraNameChar();
        String QC = supportInfo.getQuoteChar();
        String EK = supportInfo.getExtraKeywords();
        // Computed once from the original SQL. It is -1 when there is no upper-case WHERE, and
        // then every query reference counts as being after it.
        int wherepos = sql.indexOf("WHERE");
        Vector v = SQLTraveler.find(sql);
        // Each pass rewrites one reference and then scans the rewritten SQL again, because earlier
        // replacements shift every later position. The loop ends only when no reference is left,
        // or returns early on a name that cannot be resolved or expanded.
        while (v.size() != 0) {
            // Only the first reference found is handled in each pass.
            SQLTraveler.Position p = (SQLTraveler.Position) v.get(0);
            String name = sql.substring(p.start, p.end);
            JetUQueriable queriable = universe.getQueriableByResourceName(dbName, name);
            // A query reference after WHERE is replaced by that query's own SQL in parentheses. A
            // query reference at or before WHERE falls through to the resource lookup below.
            if (queriable != null &&
                    queriable instanceof JetUQuery &&
                    p.start > wherepos) {
                String s = ((JetUQuery) queriable).getSQLString();
                // The replaced span starts at the last occurrence of the leader at or before the
                // name, so the leader is replaced too, and it ends past a closing double quote if
                // one follows.
                int start = sql.lastIndexOf(p.leader, p.start);
                int end = referenceEnd(sql, p.end);
                sql = replaceString(sql, start, end, s);
            } else {
                String fullName = null;
                JetUResourceEntity resource = null;
                resource = universe.getResourceByName(
                        dbName, null, name);

                // When the whole name is not found, the lookup is retried with the text before its
                // first comma, and p.end is moved back to that comma.
                if (resource == null) {
                    String str = trimToFirstComma(name, p);

                    resource = universe.getResourceByName(
                            dbName, null, str);
                }
                if (resource == null) {
                    // A name that cannot be resolved stops expansion, and the SQL is returned as
                    // rewritten so far.
                    return sql;
                }
                if (resource instanceof JetUField) {
                    // A field becomes its qualified table name, a dot and its quoted field name,
                    // which replaceString then wraps in parentheses.
                    fullName = getFullTableName(((JetUField) resource).getTable());
                    name = DbTools.quotedWhenNeed(
                            ((JetUField) resource).getFldName(),
                            ENC, QC, EK);
                    fullName += PreviewTools.DOT_SIGN + name;
                    int start = sql.lastIndexOf(p.leader, p.start);
                    int end = referenceEnd(sql, p.end);
                    sql = replaceString(sql, start, end, fullName);
                } else if (resource instanceof JetUParameter) {
                    // A parameter becomes its default value. paramDescs must hold every parameter
                    // reached, keyed by upper-case name, such as the table buildParams fills.
                    ParamDesc desc = (ParamDesc) paramDescs.get(
                            resource.getResourceName().toUpperCase());
                    int start = sql.lastIndexOf(p.leader, p.start);
                    int end = referenceEnd(sql, p.end);
                    sql = replaceString(sql, start, end, desc.getDefaultValue());
                } else if (resource instanceof JetUFormula) {
                    int start = sql.lastIndexOf(p.leader, p.start);
                    int end = referenceEnd(sql, p.end);
                    // A formula becomes a quoted placeholder literal.
                    sql = replaceString(sql, start, end, "'<Formula>'");
                } else {
                    // Any other kind of resource stops expansion.
                    return sql;
                }
            }
            /* search for another one */
            v = SQLTraveler.find(sql);
        }
        return sql;
    }

    private static String trimToFirstComma(String name, SQLTraveler.Position p) {
        String suffix = "";
        // For example, name "A,B" with p.start 10 returns "A" and sets p.end to 11. A comma at
        // index 0, or no comma, leaves both the name and p unchanged.
        int commaIndex = name.indexOf(",");

        if (commaIndex > 0) {
            suffix = name.substring(0, commaIndex);
            name = suffix;
            p.end = p.start + commaIndex;
        }
        return name;
    }

    /**
     * The end of a reference in sql: past the closing double quote that follows it, if one does.
     */
    private static int referenceEnd(String sql, int end) {
        // The length check keeps charAt within bounds when the reference ends the string.
        return end >= sql.length() || sql.charAt(end) != '\"' ? end : end + 1;
    }

    public static String replaceString(String name, int s, int e, String v) {
        // Replaces characters from s (inclusive) to e (exclusive) with v wrapped in "( " and " )".
        // For example, ("a@X b", 1, 3, "T") gives "a( T ) b", and a null v becomes "( null )"
        // through string concatenation.
        StringBuffer sbuff = new StringBuffer();
        sbuff.append(name.substring(0, s));
        sbuff.append("( " + v + " )");
        sbuff.append(name.substring(e));
        return sbuff.toString();
    }

    /**
     * get the DbTableLink list for a query
     */
    public static void getDbTableLinks(JetUJDBCConnection connection,
                                       RptPsqlQuery query, Vector dbTableLinks) {

        // Links are built only when the driver class name equals this exact string; for any other
        // driver the list is left empty. The list is cleared in both branches, so it holds only
        // this query's links.
        if (connection.getJdbcDriver().equals("com.mirevo.jdbc.obj.ObjectDriver")) {
            JetUSupportInfo supportInfo = connection.getSupportInfo();
            String ENC = supportInfo.getExtraNameChar();
            String EK = supportInfo.getExtraKeywords();
            String QC = supportInfo.getQuoteChar();

            Vector tables = query.getPsqlTablesVector();
            dbTableLinks.clear();
            for (int i = 0, n = tables.size(); i < n; ++i) {
                PsqlTable table = (PsqlTable) tables.elementAt(i);
                DbTableLink tlink = new DbTableLink(table.getQualifier(),
                        table.getOwner(), table.getName(), null, table.getMappingName(),
                        ENC, QC, EK);
                dbTableLinks.add(tlink);
                // Each table link gets one column link for every selected column whose table name
                // equals the table's name.
                Vector cols = query.getSelColsVector();
                for (int j = 0; j < cols.size(); j++) {
                    PsqlSelColumn col = (PsqlSelColumn) cols.get(j);
                    if (col.getTableName().equals(table.getName())) {
                        // Each column link pairs the upper-cased mapping name with the column
                        // name.
                        DbColumnLink clink = new DbColumnLink(
                                (col.getMappingName()).toUpperCase(), col.getName());
                        tlink.appendColumn(clink);
                    }
                }
            }
        } else {
            dbTableLinks.clear();
        }
    }

    /**
     * Get the fully qualified name of a database table.
     *
     * @param database the JetUDatabase
     * @param tableName the table name
     * @return the quoted table name
     */
    public static String getFullTableName(JetUDatabase database, String tableName) {
        JetUConnection connection = database.getConnection();
        // look the name up with kind 1 first, then with kind 2
        JetUTableView tableview =
                connection.getTableViewsByResourceName(
                        tableName, 1);
        // Returns null when neither lookup finds the table.
        if (tableview == null) {
            tableview =
                    connection.getTableViewsByResourceName(
                            tableName, 2);
        }
        if (tableview != null) {
            return getFullTableName(tableview);
        } else {
            return null;
        }
    }

    /**
     * Convenience method which returns the fully qualified name of the table.
     */
    public static String getFullTableName(JetUTableView tableView) {
        // Without a connection, the bare table name is returned without quotes or qualifiers.
        JetUJDBCConnection connection = (JetUJDBCConnection) tableView.getConnection();
        String name = tableView.getTableName();
        if (connection != null) {
            JetUSupportInfo support = connection.getSupportInfo();
            String ENC = support.getExtraNameChar();
            String QC = support.getQuoteChar();
            String EK = support.getExtraKeywords();
            name = DbTools.quotedWhenNeed(name, ENC, QC, EK);
            // Pattern 1 prefixes the schema, and pattern 2 prefixes the schema and then the
            // catalog; any other value leaves only the quoted table name. A null or empty schema
            // or catalog is skipped. For example, pattern 2 with catalog C, schema S and table T
            // gives C.S.T when no part needs quoting.
            int pattern = connection.getQualifiedNamePattern();
            String schema = tableView.getOwner();
            String catalog = tableView.getQualifier();

            switch (pattern) {
                case 1:
                    if (schema != null && schema.length() > 0) {
                        schema = DbTools.quotedWhenNeed(schema, ENC, QC, EK);
                        name = schema + "." + name;
                    }
                    break;
                case 2:
                    if (schema != null && schema.length() > 0) {
                        schema = DbTools.quotedWhenNeed(schema, ENC, QC, EK);
                        name = schema + "." + name;
                    }
                    if (catalog != null && catalog.length() > 0) {
                        catalog = DbTools.quotedWhenNeed(catalog, ENC, QC, EK);
                        name = catalog + "." + name;
                    }
                    break;
                default: // no qualifier
            }
        }
        return name;
    }

}
