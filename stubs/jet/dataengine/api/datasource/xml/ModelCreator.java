// Stand-in for the report engine's XML data source API; the engine is not part of this project.
package jet.dataengine.api.datasource.xml;

import javax.xml.namespace.QName;

import jet.dataengine.api.DSException;

public interface ModelCreator {

	public MetadataContainer getMetadataContainer();

	public QName[] getNameList();

	public void process() throws DSException;

	public void setRootDocs(QName qName) throws DSException;
}
