package guitools.gridbox;

import java.util.Vector;

/*
 * 
 * User provides Expandable Data. This interface abstracts a tree structure, or
 * two arbitrary level property sheet.
 */
public interface ExpandableData {

	public Vector getSubNodes(Object oNode);

	public Vector getNodes();

	public String getText(Object oNode);

	public boolean canExpand(Object oNode);

	/**
	 * Cells are matched to nodes through this rather than equals().
	 */
	public boolean isEqual(Object o1, Object o2);
}
