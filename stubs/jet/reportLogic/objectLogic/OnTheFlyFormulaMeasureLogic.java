// Stand-in for the report engine's object logic; the engine is not part of this project.
package jet.reportLogic.objectLogic;

import java.util.Vector;

import jet.exception.ParseFormulaFailedException;
import jet.report.onTheFlyFormula.JetRptFlyFormula;
import jet.report.onTheFlyFormula.JetRptFlyMeasure;
import jet.universe.businesslogic.BLNode;

public class OnTheFlyFormulaMeasureLogic {
    public JetRptFlyFormula addOnTheFlyFormula(Object arg0, Object arg1, Object arg2) throws ParseFormulaFailedException {
        return null;
    }

    public JetRptFlyMeasure addOnTheFlyMeasure(Object arg0, Object arg1, Object arg2, Object arg3) {
        return null;
    }

    public void checkOnTheFlyFormulaGrammar(Object arg0, Object arg1, Object arg2) throws ParseFormulaFailedException {
    }

    public boolean checkOnTheFlyFormulaMeasureDisplayNameExists(Object arg0, Object arg1) {
        return false;
    }

    public Object delOnTheFlyFormula(Object arg0, Object arg1) {
        return null;
    }

    public Object delOnTheFlyMeasure(Object arg0, Object arg1) {
        return null;
    }

    public JetRptFlyFormula getBLNode(Object arg0, Object arg1) {
        return null;
    }

    public BLNode getBLNodeByBLQualifyName(Object arg0, Object arg1) {
        return null;
    }

    public Vector getJetRptFlyFormulaList(Object arg0) {
        return new Vector();
    }

    public Vector getJetRptFlyMeasureList(Object arg0) {
        return new Vector();
    }

    public JetRptFlyFormula getOnTheFlyFormulaByMappingName(Object arg0, Object arg1) {
        return null;
    }

    public JetRptFlyFormula modifyOnTheFlyFormula(Object arg0, Object arg1, Object arg2, Object arg3) throws ParseFormulaFailedException {
        return null;
    }

    public JetRptFlyMeasure modifyOnTheFlyMeasure(Object arg0, Object arg1, Object arg2, Object arg3, Object arg4) {
        return null;
    }
}
