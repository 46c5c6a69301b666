// Stand-in for the report engine's XML data source API; the engine is not part of this project.
package jet.dataengine.api.datasource.xml;

import jet.dataengine.api.DSException;
import jet.universe.JetUTransformRelationSchema;

public class XmlTransformationService {

	private Object connection;

	public XmlTransformationService(Object connection) {
		this.connection = connection;
	}

	public JetUTransformRelationSchema automaticTransfrom(ElementTreeNode root, String schemaName) throws DSException, jet.JRException {
		return null;
	}

	public void saveTransformSchemaToConnection() throws DSException {
	}
}
