// Stand-in for the report engine's catalog class JetUQueriable; the engine is not part of this project.
package jet.universe;

import java.util.Vector;
import jet.controls.JetObject;
import jet.universe.businesslogic.BLDupleNameException;
import jet.universe.businesslogic.BLIlegalNameException;
import jet.universe.businesslogic.JBusinessLogic;
import jet.universe.businesslogic.JBusinessView;
import jet.universe.businesslogic.impl.BusinessLogic;
import jet.universe.exception.CannotFindEntity;
import jet.universe.exception.CannotFindFrmlRefFld;
import jet.universe.exception.FormulaHasGrammarError;

// A query or other source of records; it keeps the business logic made on it and its business view.
public class JetUQueriable extends JetUResourceContainer {

    private JBusinessLogic bl;
    private JBusinessView bv;

    /**
     * Keeps a business view or business logic added as the queriable's own; other objects are its
     * children; a null object adds nothing.
     */
    public JetObject add(JetObject value) {
        if (value instanceof JBusinessView) {
            bv = (JBusinessView) value;
        } else if (value instanceof JBusinessLogic) {
            bl = (JBusinessLogic) value;
        } else if (value != null) {
            return super.add(value);
        } else {
            return null;
        }
        value.setParent(this);
        changed();
        return value;
    }

    public JBusinessLogic getBL() {
        return bl;
    }

    public JBusinessView getBV() {
        return bv;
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

    /** A new business logic of that name on this queriable, kept as its business logic. */
    public JBusinessLogic newBL(String name) throws BLDupleNameException, BLIlegalNameException {
        BusinessLogic made = new BusinessLogic();
        made.setName(name);
        add(made);
        return made;
    }

    public void removeBL() {
        bl = null;
        changed();
    }

    public void removeBV() {
        bv = null;
        changed();
    }
}
