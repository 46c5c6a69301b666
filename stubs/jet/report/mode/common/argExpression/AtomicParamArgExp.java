// Stand-in for the report engine's web action arguments; the engine is not part of this project.
package jet.report.mode.common.argExpression;

public interface AtomicParamArgExp {
}
