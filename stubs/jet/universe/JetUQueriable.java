// Stand-in for the report engine's catalog class JetUQueriable; the engine is not part of this project.
package jet.universe;

import java.util.Vector;
import jet.universe.businesslogic.BLDupleNameException;
import jet.universe.businesslogic.BLIlegalNameException;
import jet.universe.businesslogic.JBusinessLogic;
import jet.universe.businesslogic.JBusinessView;
import jet.universe.exception.CannotFindEntity;
import jet.universe.exception.CannotFindFrmlRefFld;
import jet.universe.exception.FormulaHasGrammarError;

public class JetUQueriable extends JetUResourceContainer {

    public JBusinessLogic getBL() {
        return null;
    }

    public JBusinessView getBV() {
        return null;
    }

    public JetUResourceField getFieldByResourceName(String value) {
        Vector list = getFields();
        for (int i = 0; i < list.size(); i++) {
            Object o = list.elementAt(i);
            if (o instanceof JetUResourceField && value != null && value.equals(((JetUResourceField) o).getResourceName())) {
                return (JetUResourceField) o;
            }
        }
        return null;
    }

    public boolean isFieldValidToQuery(JetUUniverse arg0, String arg1, String arg2) throws CannotFindEntity, CannotFindFrmlRefFld, FormulaHasGrammarError {
        return false;
    }

    public boolean isFieldValidToQuery(JetUDBTreeNode arg0, JetUResourceEntity arg1, String arg2) throws CannotFindEntity, CannotFindFrmlRefFld, FormulaHasGrammarError {
        return false;
    }

    public JBusinessLogic newBL(String arg0) throws BLDupleNameException, BLIlegalNameException {
        return null;
    }

    public void removeBL() {
    }

    public void removeBV() {
    }
}
