// Stand-in for the report engine's export engine; the engine is not part of this project.
package jet.export.xml;

import jet.controls.JetObject;

public class XMLToObject {

	public static String getTag(String value) {
		return null;
	}

	public static JetObject createObject(String tag) throws LoadXSDException {
		return null;
	}
}
