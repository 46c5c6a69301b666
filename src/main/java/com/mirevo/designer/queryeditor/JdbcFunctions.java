/*
 * Builds lists of SQL function names, each with "()" appended, from the comma-separated lists that
 * JDBC DatabaseMetaData reports. getSupported reads the string, numeric and time/date lists in
 * that order and passes each one to convertFuncsStringToVector, which splits it into a shared
 * Vector. If one category throws, it is logged and skipped, and the other categories are still
 * read.
 */
package com.mirevo.designer.queryeditor;

import com.mirevo.util.JWLog;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.SQLException;
import java.util.StringTokenizer;
import java.util.Vector;

public class JdbcFunctions {


    /**
     *  Returns a list of the supported functions, which can be applied to columns in queries.
     *
     * @return    The supported functions
     */
    public static String[] getSupported(Connection connection) {

        Vector res = new Vector();

        DatabaseMetaData dbmd = null;

        try {
            dbmd = connection.getMetaData();
        } catch (SQLException e) {
            if (JWLog.isError(2))
                JWLog.error(2, e);
            // Returns null rather than an empty array when metadata cannot be read, so callers
            // must handle null.
            return null;
        }

        // string functions.
        try {
            convertFuncsStringToVector(dbmd.getStringFunctions(), res);
        } catch (SQLException e) {
            if (JWLog.isError(2))
                JWLog.error(2, e);
        }

        // numeric functions.
        try {
            convertFuncsStringToVector(dbmd.getNumericFunctions(), res);
        } catch (SQLException e) {
            if (JWLog.isError(2))
                JWLog.error(2, e);
        }

        // date/time functions.
        try {
            convertFuncsStringToVector(dbmd.getTimeDateFunctions(), res);
        } catch (SQLException e) {
            if (JWLog.isError(2))
                JWLog.error(2, e);
        }

        int l = res.size();

        // A result with no functions in any category also yields null, not an empty array.
        if (l != 0) {
            String result[] = new String[l];
            res.copyInto(result);
            return result;
        }

        return null;
    }


    public static void convertFuncsStringToVector(String functions, Vector vector) {
        if (functions == null || functions.trim().length() == 0 || vector == null) {
            return;
        }
        // Only commas separate tokens, and tokens are not trimmed, so "ABS, ACOS" gives "ABS()"
        // and " ACOS()". Empty tokens are skipped, so "A,,B" gives two entries.
        StringTokenizer st = new StringTokenizer(functions, ",", false);
        while (st.hasMoreTokens()) {
            vector.addElement(st.nextToken() + "()");
        }
    }

    /**
     * Returns null for null or blank input; otherwise returns the names in the order they appear
     * in the string.
     */
    public static String[] convertFuncsStringToArray(String functions) {
        if (functions == null || functions.trim().length() == 0) {
            return null;
        }
        Vector vector = new Vector();
        convertFuncsStringToVector(functions, vector);
        String ret[] = new String[vector.size()];
        vector.copyInto(ret);

        return ret;
    }

}
