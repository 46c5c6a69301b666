// Stand-in for the report engine's formula engine; the engine is not part of this project.
package jet.formula.util;

import java.util.Vector;

public class UDFInfoCollector {

	public Vector filterFormulas(Object[] objects, Object[] objects2) {
		return new Vector();
	}

	public Vector getMethodPrototypes(Class cls) {
		return new Vector();
	}

	public Class loadUDFClass(String value) throws ClassNotFoundException {
		return null;
	}
}
