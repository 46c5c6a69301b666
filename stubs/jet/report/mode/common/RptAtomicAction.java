// Stand-in for the report engine's web actions; the engine is not part of this project.
package jet.report.mode.common;

public interface RptAtomicAction {
    default int getAtomicType() {
        return 0;
    }
}
