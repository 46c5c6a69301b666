// Stand-in for the report engine's XML data source API; the engine is not part of this project.
package jet.dataengine.api.datasource.xml;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.xml.XMLConstants;
import javax.xml.namespace.QName;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import jet.dataengine.api.DSException;
import jet.dataengine.xml.MetadataContainerImpl;

public class ModelCreatorFactory {

	/**
	 * A model creator of the schema (type 0, an XSD) or the XML file (type 1) of the source; its
	 * names are read with the JDK's XML parser.
	 */
	public static ModelCreator create(XMLModelSource modelSource) throws DSException {
		final QName[] names = readNames(modelSource.getURIInfo());
		final MetadataContainerImpl container = new MetadataContainerImpl(modelSource);
		if (names.length > 0)
			container.setSchemaRootQName(names[0]);
		return new ModelCreator() {
			public MetadataContainer getMetadataContainer() {
				return container;
			}

			public QName[] getNameList() {
				return names;
			}

			public void process() throws DSException {
			}

			public void setRootDocs(QName qName) throws DSException {
				container.setSchemaRootQName(qName);
			}
		};
	}

	/**
	 * The root element of an XML file, or the top-level elements an XSD declares.
	 */
	private static QName[] readNames(SchemaURIInfo uriInfo) throws DSException {
		Element root;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			root = factory.newDocumentBuilder().parse(new File(uriInfo.getURI().replace("\"", ""))).getDocumentElement();
		} catch (Exception e) {
			throw new DSException(e.getMessage());
		}
		if (uriInfo.getType() != 0)
			return new QName[] { new QName(root.getNamespaceURI() == null ? "" : root.getNamespaceURI(), root.getLocalName()) };
		List names = new ArrayList();
		for (Node node = root.getFirstChild(); node != null; node = node.getNextSibling()) {
			if (node instanceof Element && XMLConstants.W3C_XML_SCHEMA_NS_URI.equals(node.getNamespaceURI())
					&& "element".equals(node.getLocalName()))
				names.add(new QName(root.getAttribute("targetNamespace"), ((Element) node).getAttribute("name")));
		}
		return (QName[]) names.toArray(new QName[names.size()]);
	}
}
