// Stand-in for the report engine's catalog class JetUFileQueryField; the engine is not part of this project.
package jet.universe;

public class JetUFileQueryField extends JetUQueriableField {
}
