// Stand-in for the report engine's catalog class JetUReportDoc; the engine is not part of this project.
package jet.universe;

public class JetUReportDoc extends JetUDocNode {
}
