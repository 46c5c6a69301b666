package guitools.swing.component.expression;

import java.util.Map;

/**
 * The resource creator of a business view, which also maps instance names to the mapping names
 * they refer to.
 */
public interface IBVResourceCreator extends IResourceCreator {

	/**
	 * Keyed by instance name; the values are mapping names.
	 */
	public Map getMapRefMappingName();
}
