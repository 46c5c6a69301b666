// Stand-in for the report engine's export engine; the engine is not part of this project.
package jet.export.style;

import java.util.Hashtable;

import jet.export.xml.LoadXSDException;
import jet.universe.JetUStyleGroup;

public class StyleLoader {

	public static final Hashtable loadedGroups = new Hashtable();

	public StyleLoader() {
	}

	public StyleLoader(String catalogName) {
	}

	public JetUStyleGroup getRoot() {
		return null;
	}

	public JetUStyleGroup loadStyleGroup(String fileName) throws LoadXSDException {
		return null;
	}
}
