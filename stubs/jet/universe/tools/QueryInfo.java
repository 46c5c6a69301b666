// Stand-in for the report engine's catalog class QueryInfo; the engine is not part of this project.
package jet.universe.tools;

public class QueryInfo {

    public static QueryInfo getBVInstance(String arg0, String arg1, String arg2, String arg3) {
        return null;
    }

    public String getDSName() {
        return null;
    }

    public static QueryInfo getQueryInstance(String arg0, String arg1, String arg2) {
        return null;
    }

    public String getQueryName() {
        return null;
    }
}
