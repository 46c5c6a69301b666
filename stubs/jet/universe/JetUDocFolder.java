// Stand-in for the report engine's catalog class JetUDocFolder; the engine is not part of this project.
package jet.universe;

public class JetUDocFolder extends JetUDocNode {
}
