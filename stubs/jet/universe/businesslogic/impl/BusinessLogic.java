// Stand-in for the report engine's catalog class BusinessLogic; the engine is not part of this project.
package jet.universe.businesslogic.impl;

import java.util.Vector;
import jet.universe.JetUQueriable;
import jet.universe.businesslogic.BLDupleNameException;
import jet.universe.businesslogic.BLNode;
import jet.universe.businesslogic.FilterInfo;
import jet.universe.businesslogic.JBusinessLogic;

public class BusinessLogic extends Category implements JBusinessLogic {

    private Vector bCFilters = new Vector();
    private Vector prefilters = new Vector();

    public void addBCFilter(FilterInfo value) throws BLDupleNameException {
        bCFilters.addElement(value);
    }

    public void addPrefilter(FilterInfo value) throws BLDupleNameException {
        prefilters.addElement(value);
    }

    public Object copy() {
        return null;
    }

    public BLNode get(String arg0) {
        return null;
    }

    public FilterInfo getBCFilterInfo() {
        return null;
    }

    public BLNode getByDisplayName(String arg0) {
        return null;
    }

    public HierarchyContainerImpl getHierarchyContainer() {
        return null;
    }

    public Object getNewNode(int arg0) {
        return null;
    }

    public FilterInfo[] getPrefilterInfo() {
        return new FilterInfo[0];
    }

    /** The queriable the business logic is made on. */
    public JetUQueriable getQuery() {
        return getParent() instanceof JetUQueriable ? (JetUQueriable) getParent() : null;
    }

    public void removeNode(String value) {
    }
}
