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

    public static boolean isValidName(String arg0) {
        return false;
    }
}
