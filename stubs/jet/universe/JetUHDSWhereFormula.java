// Stand-in for the report engine's catalog class JetUHDSWhereFormula; the engine is not part of this project.
package jet.universe;

public class JetUHDSWhereFormula extends JetUFormula {
}
