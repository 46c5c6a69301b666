// Stand-in for the report engine's XML data source API; the engine is not part of this project.
package jet.dataengine.api.datasource.xml;

import jet.dataengine.api.DSException;

public class ModelCreatorFactory {

	public static ModelCreator create(XMLModelSource modelSource) throws DSException {
		return null;
	}
}
