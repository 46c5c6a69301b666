// Stand-in for the report engine's catalog class JetUTable; the engine is not part of this project.
package jet.universe;

public class JetUTable extends JetUTableView {
}
