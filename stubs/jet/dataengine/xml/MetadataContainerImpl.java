// Stand-in for the report engine's XML data source metadata; the engine is not part of this project.
package jet.dataengine.xml;

import java.util.ArrayList;
import java.util.List;

import javax.xml.namespace.QName;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import jet.dataengine.api.DSException;
import jet.dataengine.api.datasource.xml.ElementNode;
import jet.dataengine.api.datasource.xml.ElementTreeNode;
import jet.dataengine.api.datasource.xml.MetadataContainer;
import jet.dataengine.api.datasource.xml.XMLInstanceSource;
import jet.dataengine.api.datasource.xml.XMLModelSource;
import jet.dataengine.api.datasource.xml.XmlTransformationService;

public class MetadataContainerImpl implements MetadataContainer, java.io.Serializable {

	private XMLInstanceSource instanceSource;
	private XMLModelSource schemaSource;
	private QName schemaRootQName;

	public MetadataContainerImpl() {
	}

	public MetadataContainerImpl(XMLModelSource schemaSource) {
		this.schemaSource = schemaSource;
	}

	public ElementNode[] getCurUsedNodeList() {
		return new ElementNode[0];
	}

	public String[] getNeedPattNodePaths() throws DSException {
		return new String[0];
	}

	public ElementNode[] getNodeList() {
		return new ElementNode[0];
	}

	public QName getSchemaRootQName() {
		return schemaRootQName;
	}

	public void setSchemaRootQName(QName schemaRootQName) {
		this.schemaRootQName = schemaRootQName;
	}

	public String getSchemaURI() {
		return schemaSource == null ? null : schemaSource.getURIInfo().getURI();
	}

	/**
	 * The elements of the XML instance (or of the XML file read as the schema) that hold other
	 * elements, by path, in document order; none while neither file can be read.
	 */
	public ElementTreeNode[] getTreeList() {
		String uri = instanceSource != null ? instanceSource.getInstURI()
			: schemaSource != null && schemaSource.getURIInfo().getType() == 1 ? getSchemaURI() : null;
		List paths = new ArrayList();
		try {
			if (uri != null)
				collectPaths(XmlTransformationService.read(uri).getDocumentElement(), "", paths);
		} catch (Exception e) {
			paths.clear();
		}
		ElementTreeNode[] nodes = new ElementTreeNode[paths.size()];
		for (int i = 0; i < nodes.length; i++)
			nodes[i] = new ElementTreeNode((String) paths.get(i));
		return nodes;
	}

	private static void collectPaths(Element element, String parentPath, List paths) {
		String path = parentPath + "/" + element.getTagName();
		for (Node child = element.getFirstChild(); child != null; child = child.getNextSibling()) {
			if (child instanceof Element) {
				if (!paths.contains(path))
					paths.add(path);
				collectPaths((Element) child, path, paths);
			}
		}
	}

	public XMLInstanceSource getInstSource() throws DSException {
		return instanceSource;
	}

	public void setInstanceSource(XMLInstanceSource instanceSource) {
		this.instanceSource = instanceSource;
	}

	public void setPropertiesEditFlag(String property, int flag) throws DSException {
	}

	public XMLModelSource getSchemaSource() throws DSException {
		return schemaSource;
	}
}
