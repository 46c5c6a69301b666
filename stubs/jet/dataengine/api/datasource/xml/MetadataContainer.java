// Stand-in for the report engine's XML data source API; the engine is not part of this project.
package jet.dataengine.api.datasource.xml;

import javax.xml.namespace.QName;

import jet.dataengine.api.DSException;

public interface MetadataContainer {

	public ElementNode[] getCurUsedNodeList();

	public String[] getNeedPattNodePaths() throws DSException;

	public ElementNode[] getNodeList();

	public QName getSchemaRootQName();

	public String getSchemaURI();

	public ElementTreeNode[] getTreeList();

	public XMLModelSource getSchemaSource() throws DSException;

	public XMLInstanceSource getInstSource() throws DSException;

	public void setInstanceSource(XMLInstanceSource instanceSource);

	public void setPropertiesEditFlag(String value, int index) throws DSException;
}
