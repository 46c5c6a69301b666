// Stand-in for the report engine's catalog class JetUCompColQueryField; the engine is not part of this project.
package jet.universe;

public class JetUCompColQueryField extends JetUQueryField {
}
