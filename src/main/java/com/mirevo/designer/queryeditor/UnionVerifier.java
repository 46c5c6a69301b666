/*
 * Decides whether two queries can be combined by a union by comparing where their selected column
 * types sit. getQueryInfo turns a query's selected columns into a table that maps each column type
 * to the indexes of the columns having it, and the two-table verify compares two such tables. The
 * query-based verify adds rules first: a candidate must not be the current query, must carry no
 * formula value pairs in its where clause, and must not reach the current query through its own
 * nested unions.
 */
package com.mirevo.designer.queryeditor;

import java.util.Stack;
import java.util.Vector;

import jet.universe.JetUQuery;
import jet.universe.JetUUniverse;
import jet.universe.psql.RptPsqlQuery;
import jet.util.IntKeyHashtable;
import jet.util.IntVector;

import toolkit.db.PsqlQuery;
import toolkit.db.PsqlSelColumn;
import toolkit.db.PsqlUnion;

public class UnionVerifier {

    /**
     * True only when both tables have the same types, each with the same set of indexes. Example:
     * INT,VARCHAR,INT gives {INT:[2,0], VARCHAR:[1]} and INT,INT,VARCHAR gives {INT:[1,0],
     * VARCHAR:[2]}; index 2 is missing from the second INT list, so the result is false. Null or
     * empty tables give false.
     */
    public static boolean verify(IntKeyHashtable unionInfo1, IntKeyHashtable unionInfo2) {
        boolean ret = false;
        if (unionInfo1 != null && unionInfo2 != null) {
            if (unionInfo1.size() == unionInfo2.size()) {
                IntVector types = unionInfo1.keys();
                IntVector indexes1;
                IntVector indexes2;
                int size;
                for (int i = 0; i < types.size(); i++) {
                    int type = types.elementAt(i);
                    indexes1 = (IntVector) unionInfo1.get(type);
                    indexes2 = (IntVector) unionInfo2.get(type);
                    size = indexes1.size();
                    if (indexes2 == null || size != indexes2.size()) {
                        return false;
                    }
                    int counter = 0;
                    for (int k = 0; k < size; k++) {
                        if (indexes2.indexOf(indexes1.elementAt(k)) >= 0) {
                            counter++;
                        }
                    }
                    if (counter == size)
                        ret = true;
                    else
                        return false;
                }
            }
        }
        return ret;
    }

    public static IntKeyHashtable getQueryInfo(PsqlQuery qry) {
        Vector vSelCols = qry.vSelCols;
        int size = vSelCols.size();
        // A query with no selected columns yields null, which makes verify return false.
        if (size == 0) return null;
        IntKeyHashtable unionInfo = new IntKeyHashtable(size);
        IntVector indexes;
        PsqlSelColumn column;
        // Columns are visited from last to first, so each index list is in descending order.
        for (int i = size; --i >= 0;) {
            column = (PsqlSelColumn) vSelCols.elementAt(i);
            indexes = (IntVector) unionInfo.get(column.type);
            if (indexes == null) {
                indexes = new IntVector();
            }
            indexes.addElement(i);
            unionInfo.put(column.type, indexes);
        }

        return unionInfo;
    }

    public static boolean verify(IntKeyHashtable info,
                                 String curQueryId, JetUQuery unionQuery) {
        // Names are compared ignoring case, here and in the nested walk below.
        if (unionQuery.getResourceName().equalsIgnoreCase(curQueryId))
            return false;
        RptPsqlQuery psqlQry = unionQuery.getPsqlQuery();
        psqlQry.prepareWhereClauseString(false);
        if (psqlQry.getFormulaValuePairs().size() > 0) {
            return false;
        }

        JetUUniverse unionUniverse=unionQuery.getPsqlQuery().getUniverse();

        //firstly make sure all involved queries doesn't contain current query
        Stack nestedQueryIds = new Stack();
        // Depth-first walk over the candidate's unions and their nested unions, each looked up by
        // resource name in the candidate's universe; names not found there are not followed.
        nestedQueryIds.push(psqlQry.vUnion);
        String unionQueryId;
        while (!nestedQueryIds.isEmpty()) {
            Vector unions = (Vector) nestedQueryIds.pop();
            for (int i = 0, size = unions.size(); i < size; i++) {
                unionQueryId = ((PsqlUnion) unions.elementAt(i)).getUnionQuery();
                if (unionQueryId.equalsIgnoreCase(curQueryId))
                    return false;
                JetUQuery query = unionUniverse.GetQueryByResourceName(unionQueryId);
                if (query != null) {
                    Vector nestedUnions = query.getPsqlQuery().vUnion;
                    if (nestedUnions.size() != 0) {
                        nestedQueryIds.push(nestedUnions);
                    }
                }
            }
        }

        //then check it's consistent with current query with selected columns
        return verify(info, getQueryInfo(psqlQry));
    }

    /**
     * Only psqlQuery is checked for formula value pairs; qry1 and qry2 are then compared by
     * column-type layout alone.
     */
    public static boolean verify(PsqlQuery qry1, PsqlQuery qry2, RptPsqlQuery psqlQuery) {
        psqlQuery.prepareWhereClauseString(false);
        if (psqlQuery.getFormulaValuePairs().size() > 0) {
            return false;
        }

        return verify(getQueryInfo(qry1), getQueryInfo(qry2));
    }
}
