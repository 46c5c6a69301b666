// Stand-in for the report engine's web actions; the engine is not part of this project.
package jet.report.mode.actions.cusAct;

import jet.controls.JetObject;
import jet.report.mode.common.cusAction.CusDoFilterAction;

public class JetRptCusDoFilterAction extends JetObject implements CusDoFilterAction {
}
