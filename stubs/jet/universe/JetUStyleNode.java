// Stand-in for the report engine's catalog class JetUStyleNode; the engine is not part of this project.
package jet.universe;

import jet.controls.JetObject;

public class JetUStyleNode extends JetUStyle {

    public JetUStyleNode() {
    }

    public JetUStyleNode(JetObject arg0, String arg1, String arg2, String arg3) {
    }

    public JetUStyleNode dupStyle() {
        return null;
    }

    public String getDesc() {
        return null;
    }

    public String getType() {
        return null;
    }
}
