// Stand-in for the report engine's web actions; the engine is not part of this project.
package jet.report.mode.common.jsAction;

import jet.report.mode.common.RptAtomicAction;

public interface JSAction extends RptAtomicAction {
}
