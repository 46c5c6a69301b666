// Stand-in for the report engine's XML data source API; the engine is not part of this project.
package jet.dataengine.api.datasource.xml;

// An element of the XML document that holds other elements, by its path from the root.
public class ElementTreeNode implements java.io.Serializable {

	private String xPath;

	public ElementTreeNode(String xPath) {
		this.xPath = xPath;
	}

	public String getDisplayXPath() {
		return xPath;
	}

	public String getXPathExpression() {
		return xPath;
	}
}
