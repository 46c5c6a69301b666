// Stand-in for the report engine's catalog class JetUDocFolder; the engine is not part of this project.
package jet.universe;

public class JetUDocFolder extends JetUDocNode {

    public void addReport(String arg0, String arg1, String arg2, String arg3, Object arg4, Object arg5, Object arg6, long arg7, long arg8, long arg9) {
    }
}
