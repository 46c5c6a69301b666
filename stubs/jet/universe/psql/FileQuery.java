// Stand-in for the report engine's catalog class FileQuery; the engine is not part of this project.
package jet.universe.psql;

import java.util.Hashtable;
import java.util.Vector;
import jet.universe.JetUConnection;
import jet.universe.JetUJDBCConnection;
import jet.universe.JetUSupportInfo;
import jet.universe.JetUUniverse;

public class FileQuery implements java.io.Serializable {

    private String qualifier;
    private String statement;

    public FileQuery() {
    }

    /** A query that runs the SQL statement. */
    public FileQuery(String statement) {
        this.statement = statement;
    }

    public String getQualifier() {
        return qualifier;
    }

    public void setQualifier(String value) {
        this.qualifier = value;
    }

    public FileQuery getCopy() {
        return new FileQuery();
    }

    public Hashtable getFormulaValuePairs() {
        return null;
    }

    public Hashtable getParameterValuePairs() {
        return null;
    }

    public static String getResolvedStatement(String arg0, Hashtable arg1, Hashtable arg2, Hashtable arg3, Hashtable arg4, Vector arg5, JetUUniverse arg6, String arg7, JetUJDBCConnection arg8, JetUSupportInfo arg9, Object arg10, Object arg11) {
        return null;
    }

    public static String getResolvedStatement(String arg0, Hashtable arg1, Hashtable arg2, Hashtable arg3, Hashtable arg4, Vector arg5, JetUUniverse arg6, String arg7, JetUJDBCConnection arg8, JetUSupportInfo arg9, Object arg10, Object arg11, Object arg12) {
        return null;
    }

    public void parseStatement(JetUUniverse arg0, String arg1, JetUConnection arg2) {
    }

    public static boolean parseStatement(String arg0, Hashtable arg1, Hashtable arg2, Hashtable arg3, Hashtable arg4, Vector arg5, JetUUniverse arg6, String arg7, JetUConnection arg8, JetUSupportInfo arg9, Object arg10) {
        return false;
    }

    /** The statement to parse and run: the text given. */
    public static String removeString(String value) {
        return value;
    }
}
