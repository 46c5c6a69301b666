// Stand-in for the report engine's XML data source API; the engine is not part of this project.
// Its transform is the plainest: each element that repeats and holds only simple elements is a
// table, those elements its columns, read from the XML instance and schema of the connection.
package jet.dataengine.api.datasource.xml;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilderFactory;

import jet.dataengine.api.DSException;
import jet.universe.JetUTransformDataField;
import jet.universe.JetUTransformRelationModel;
import jet.universe.JetUTransformRelationSchema;
import jet.universe.JetUXMLConnection;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XmlTransformationService {

	private Object connection;
	private JetUTransformRelationSchema schema;

	public XmlTransformationService(Object connection) {
		this.connection = connection;
	}

	/**
	 * The tables of the elements at the root's path and below: an element that occurs more than
	 * once under its parent, or that the XML schema lets occur more than once, and whose child
	 * elements hold only text, is a table of its name with a column for each child element.
	 */
	public JetUTransformRelationSchema automaticTransfrom(ElementTreeNode root, String schemaName) throws DSException, jet.JRException {
		MetadataContainer metadata = ((JetUXMLConnection) connection).getXMLMetadata();
		List repeating = new ArrayList();
		if (metadata.getSchemaSource().getURIInfo().getType() == 0) {
			NodeList declared = read(metadata.getSchemaURI()).getElementsByTagNameNS(XMLConstants.W3C_XML_SCHEMA_NS_URI, "element");
			for (int i = 0; i < declared.getLength(); i++) {
				String maxOccurs = ((Element) declared.item(i)).getAttribute("maxOccurs");
				if (maxOccurs.length() > 0 && !maxOccurs.equals("1"))
					repeating.add(((Element) declared.item(i)).getAttribute("name"));
			}
		}
		Map tables = new LinkedHashMap();
		collect(read(metadata.getInstSource().getInstURI()).getDocumentElement(), "", root.getXPathExpression(), repeating, tables);
		JetUTransformRelationModel[] models = new JetUTransformRelationModel[tables.size()];
		int n = 0;
		for (Object name : tables.keySet()) {
			List columns = (List) tables.get(name);
			JetUTransformDataField[] fields = new JetUTransformDataField[columns.size()];
			for (int i = 0; i < fields.length; i++)
				fields[i] = new JetUTransformDataField((String) columns.get(i));
			models[n++] = new JetUTransformRelationModel((String) name, fields);
		}
		schema = new JetUTransformRelationSchema(schemaName, models);
		return schema;
	}

	/** Keeps the tables made last with the connection, which then lists them. */
	public void saveTransformSchemaToConnection() throws DSException {
		((JetUXMLConnection) connection).setTransformSchema(schema);
	}

	private static void collect(Element element, String parentPath, String rootPath, List repeating, Map tables) {
		String path = parentPath + "/" + element.getTagName();
		List columns = new ArrayList();
		boolean simple = true;
		int same = 0;
		for (Node child = element.getFirstChild(); child != null; child = child.getNextSibling()) {
			if (child instanceof Element) {
				simple &= !hasElements((Element) child);
				if (!columns.contains(((Element) child).getTagName()))
					columns.add(((Element) child).getTagName());
				collect((Element) child, path, rootPath, repeating, tables);
			}
		}
		for (Node sibling = element.getParentNode().getFirstChild(); sibling != null; sibling = sibling.getNextSibling())
			if (sibling instanceof Element && ((Element) sibling).getTagName().equals(element.getTagName()))
				same++;
		boolean repeats = same > 1 || repeating.contains(element.getTagName());
		if ((path + "/").startsWith(rootPath + "/") && repeats && simple && !columns.isEmpty()) {
			List kept = (List) tables.get(element.getTagName());
			if (kept == null)
				tables.put(element.getTagName(), columns);
			else
				for (Object column : columns)
					if (!kept.contains(column))
						kept.add(column);
		}
	}

	private static boolean hasElements(Element element) {
		for (Node child = element.getFirstChild(); child != null; child = child.getNextSibling())
			if (child instanceof Element)
				return true;
		return false;
	}

	/** The XML file of that URI (quotes around it dropped), namespace aware. */
	public static Document read(String uri) throws DSException {
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			return factory.newDocumentBuilder().parse(new File(uri.replace("\"", "")));
		} catch (Exception e) {
			throw new DSException(e.getMessage());
		}
	}
}
