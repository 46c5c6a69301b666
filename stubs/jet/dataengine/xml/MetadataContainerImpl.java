// Stand-in for the report engine's XML data source metadata; the engine is not part of this project.
package jet.dataengine.xml;

import javax.xml.namespace.QName;

import jet.dataengine.api.DSException;
import jet.dataengine.api.datasource.xml.ElementNode;
import jet.dataengine.api.datasource.xml.ElementTreeNode;
import jet.dataengine.api.datasource.xml.MetadataContainer;
import jet.dataengine.api.datasource.xml.XMLInstanceSource;
import jet.dataengine.api.datasource.xml.XMLModelSource;

public class MetadataContainerImpl implements MetadataContainer {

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

	public ElementTreeNode[] getTreeList() {
		return new ElementTreeNode[0];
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
