// Stand-in for the report engine's catalog class JetUDBFakeNode; the engine is not part of this project.
package jet.universe;

public class JetUDBFakeNode extends JetUDocNode {
}
