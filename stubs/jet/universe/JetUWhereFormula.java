// Stand-in for the report engine's catalog class JetUWhereFormula; the engine is not part of this project.
package jet.universe;

public class JetUWhereFormula extends JetUFormula {
}
