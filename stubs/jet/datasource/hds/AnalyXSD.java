// Stand-in for the report engine's user data source API; the engine is not part of this project.
package jet.datasource.hds;

import jet.xml.model.ElementNode;

public class AnalyXSD {

	public AnalyXSD(String xmlUrl, String xsdPath, String rootName, String basePath) {
	}

	public ElementNode getRootNode() {
		return null;
	}
}
