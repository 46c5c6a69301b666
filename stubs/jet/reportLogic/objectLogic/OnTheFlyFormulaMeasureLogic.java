// Stand-in for the report engine's object logic; the engine is not part of this project.
package jet.reportLogic.objectLogic;

import java.util.Vector;

import jet.exception.ParseFormulaFailedException;
import jet.report.onTheFlyFormula.JetRptFlyFormula;
import jet.report.onTheFlyFormula.JetRptFlyMeasure;
import jet.universe.businesslogic.BLNode;

public class OnTheFlyFormulaMeasureLogic {
    public JetRptFlyFormula addOnTheFlyFormula(Object scope, Object formulaName, Object exp) throws ParseFormulaFailedException {
        return null;
    }

    public JetRptFlyMeasure addOnTheFlyMeasure(Object scope, Object aggName, Object mappingName, Object aggregation) {
        return null;
    }

    public void checkOnTheFlyFormulaGrammar(Object scope, Object exp, Object qualifiedDisplayName) throws ParseFormulaFailedException {
    }

    public boolean checkOnTheFlyFormulaMeasureDisplayNameExists(Object scope, Object newName) {
        return false;
    }

    public Object delOnTheFlyFormula(Object scope, Object formulaNam) {
        return null;
    }

    public Object delOnTheFlyMeasure(Object scope, Object arg1) {
        return null;
    }

    public JetRptFlyFormula getBLNode(Object scope, Object qualifyName) {
        return null;
    }

    public BLNode getBLNodeByBLQualifyName(Object scope, Object qualifyName) {
        return null;
    }

    public Vector getJetRptFlyFormulaList(Object scope) {
        return new Vector();
    }

    public Vector getJetRptFlyMeasureList(Object canSummary) {
        return new Vector();
    }

    public JetRptFlyFormula getOnTheFlyFormulaByMappingName(Object scope, Object relativeField) {
        return null;
    }

    public JetRptFlyFormula modifyOnTheFlyFormula(Object scope, Object displayName, Object arg2, Object exp) throws ParseFormulaFailedException {
        return null;
    }

    public JetRptFlyMeasure modifyOnTheFlyMeasure(Object scope, Object displayName, Object aggName, Object mappingName, Object aggregation) {
        return null;
    }
}
