// Stand-in for the report engine's catalog class RptPsqlFormulaColumn; the engine is not part of this project.
package jet.universe.psql;

import jet.universe.JetUFormula;
import toolkit.db.PsqlSelColumn;

public class RptPsqlFormulaColumn extends PsqlSelColumn {

    private JetUFormula uFormulaEntity;

    public RptPsqlFormulaColumn() {
    }

    public RptPsqlFormulaColumn(JetUFormula arg0) {
    }

    public String getName() {
        return null;
    }

    public JetUFormula getUFormulaEntity() {
        return uFormulaEntity;
    }

    public void setUFormulaEntity(JetUFormula value) {
        this.uFormulaEntity = value;
    }
}
