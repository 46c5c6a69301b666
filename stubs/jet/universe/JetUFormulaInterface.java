// Stand-in for the report engine's catalog interface JetUFormulaInterface; the engine is not part of this project.
package jet.universe;

public interface JetUFormulaInterface {
}
