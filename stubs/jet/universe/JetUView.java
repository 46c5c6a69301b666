// Stand-in for the report engine's catalog class JetUView; the engine is not part of this project.
package jet.universe;

public class JetUView extends JetUTableView {
}
