// Stand-in for the report engine's catalog class RenameTool; the engine is not part of this project.
package jet.universe;

public class RenameTool {

    public RenameTool() {
    }

    public RenameTool(JetUDatabase arg0) {
    }

    public Object updateFileQuery(JetUFileQuery arg0, String arg1, String arg2) {
        return null;
    }

    public Object updateProcedureParameter(JetUProcedure arg0, String arg1, String arg2) {
        return null;
    }

    public void updateQueryFormula(JetUQuery arg0, String arg1, String arg2) {
    }

    public void updateQueryParameter(JetUQuery arg0, String arg1, String arg2) {
    }
}
