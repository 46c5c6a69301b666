package guitools.swing.component.expression;

import java.sql.Types;

/**
 * A filter operand resolved through a resource creator: the display name gives the instance
 * name, and the instance name the SQL type and the mapping name referred to. A display name
 * starting with "@" names a resource and is valid only when it resolves.
 */
public class BVFieldObject implements IBVFieldObject {

	private IResourceCreator resourceCreator;

	private String displayName;

	public BVFieldObject(IResourceCreator resourceCreator) {
		this.resourceCreator = resourceCreator;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public String getInstanceName() {
		if (displayName == null || resourceCreator == null || resourceCreator.getDispNameMapinstName() == null) {
			return null;
		}
		Object name = resourceCreator.getDispNameMapinstName().get(displayName);
		if (name == null && displayName.startsWith("@")) {
			name = resourceCreator.getDispNameMapinstName().get(displayName.substring(1));
		}
		return name == null ? null : name.toString();
	}

	public boolean hasInstanceName() {
		return getInstanceName() != null;
	}

	public String getValue() {
		String instanceName = getInstanceName();
		return instanceName != null ? instanceName : displayName;
	}

	public boolean isValid() {
		if (displayName == null || displayName.trim().length() == 0) {
			return false;
		}
		return !displayName.startsWith("@") || hasInstanceName();
	}

	public int getDataType() {
		String instanceName = getInstanceName();
		if (instanceName != null && resourceCreator.getInstanceMapdataType() != null) {
			Object type = resourceCreator.getInstanceMapdataType().get(instanceName.toUpperCase());
			if (type instanceof Integer) {
				return ((Integer) type).intValue();
			}
		}
		return Types.VARCHAR;
	}

	public String getRefMappingName() {
		String instanceName = getInstanceName();
		if (instanceName == null || !(resourceCreator instanceof IBVResourceCreator)) {
			return null;
		}
		Object name = ((IBVResourceCreator) resourceCreator).getMapRefMappingName().get(instanceName);
		return name == null ? null : name.toString();
	}

	public String toString() {
		return displayName == null ? "" : displayName;
	}
}
