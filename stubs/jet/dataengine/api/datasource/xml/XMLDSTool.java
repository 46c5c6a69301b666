// Stand-in for the report engine's XML data source API; the engine is not part of this project.
package jet.dataengine.api.datasource.xml;

import javax.xml.namespace.QName;

import jet.dataengine.api.DSException;

public class XMLDSTool {

	public static boolean checkTypeValPatt(InterNode interNode, String value, String value2) throws DSException {
		return false;
	}

	public static boolean isValidPattern(String value) {
		return false;
	}

	public static boolean isValidate(XMLModelSource modelSource, QName qName, XMLInstanceSource instanceSource) throws DSException {
		return false;
	}

	public static boolean isValidate(XMLModelSource modelSource, XMLInstanceSource instanceSource) throws DSException {
		return false;
	}
}
