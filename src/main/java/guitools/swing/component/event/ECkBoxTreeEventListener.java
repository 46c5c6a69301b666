package guitools.swing.component.event;

import java.util.List;

/**
 * The event listener of a check box tree. The mapping name list holds the mapping names of the
 * checked items with their display names.
 */
public class ECkBoxTreeEventListener extends TreeEventListener {

	private List mappingNames;

	private List displayNames;

	public void setMappingNameList(List mappingNames, List displayNames) {
		this.mappingNames = mappingNames;
		this.displayNames = displayNames;
	}

	public List getMappingNameList() {
		return mappingNames;
	}

	public List getDisplayNameList() {
		return displayNames;
	}
}
