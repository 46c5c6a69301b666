// Stand-in for the report engine's catalog class JetUStyleGroup; the engine is not part of this project.
package jet.universe;

public class JetUStyleGroup extends JetUStyle {

    public JetUStyleGroup() {
    }

    public JetUStyleGroup(String arg0, String arg1) {
    }

    public JetUStyleGroup getGroupByName(String arg0) {
        return null;
    }

    /** A style or style group name is valid when it is not blank. */
    public static boolean isValidName(String arg0) {
        return arg0 != null && arg0.trim().length() > 0;
    }
}
