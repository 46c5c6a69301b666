// Stand-in for the report engine's catalog class JetUDBField; the engine is not part of this project.
package jet.universe;

public class JetUDBField extends JetUResourceField {
}
