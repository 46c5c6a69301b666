// Stand-in for the report engine's catalog interface JBusinessLogic; the engine is not part of this project.
package jet.universe.businesslogic;

import jet.universe.JetUQueriable;
import jet.universe.businesslogic.impl.HierarchyContainerImpl;

public interface JBusinessLogic extends CategoryInfo {

    public void addBCFilter(FilterInfo value) throws BLDupleNameException;

    public void addPrefilter(FilterInfo value) throws BLDupleNameException;

    public Object copy();

    public BLNode get(String arg0);

    public FilterInfo getBCFilterInfo();

    public BLNode getByDisplayName(String arg0);

    public HierarchyContainerImpl getHierarchyContainer();

    public Object getNewNode(int arg0);

    public FilterInfo[] getPrefilterInfo();

    public JetUQueriable getQuery();

    public void removeNode(String value);
}
