// Stand-in for the report engine's XML data source API; the engine is not part of this project.
package jet.dataengine.api.datasource.xml;

import java.io.File;
import java.io.IOException;

import javax.xml.XMLConstants;
import javax.xml.namespace.QName;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.SchemaFactory;

import jet.dataengine.api.DSException;

import org.w3c.dom.Element;
import org.xml.sax.SAXException;

public class XMLDSTool {

	public static boolean checkTypeValPatt(InterNode interNode, String value, String value2) throws DSException {
		return false;
	}

	public static boolean isValidPattern(String value) {
		return false;
	}

	/** Whether the instance's root element is the one named. */
	public static boolean isValidate(XMLModelSource modelSource, QName qName, XMLInstanceSource instanceSource) throws DSException {
		Element root = XmlTransformationService.read(instanceSource.getInstURI()).getDocumentElement();
		return qName != null && qName.getLocalPart().equals(root.getLocalName());
	}

	/** Whether the instance is valid by the XML schema, as the JDK's validator tells. */
	public static boolean isValidate(XMLModelSource modelSource, XMLInstanceSource instanceSource) throws DSException {
		try {
			SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI)
				.newSchema(new File(modelSource.getURIInfo().getURI().replace("\"", ""))).newValidator()
				.validate(new StreamSource(new File(instanceSource.getInstURI().replace("\"", ""))));
			return true;
		} catch (SAXException e) {
			return false;
		} catch (IOException e) {
			throw new DSException(e.getMessage());
		}
	}
}
