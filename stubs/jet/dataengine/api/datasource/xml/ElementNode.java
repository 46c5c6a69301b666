// Stand-in for the report engine's XML data source API; the engine is not part of this project.
package jet.dataengine.api.datasource.xml;

public class ElementNode {

	public AttributeNode[] getAttributes() {
		return new AttributeNode[0];
	}

	public String getName() {
		return null;
	}

	public ElementNode[] getSubElements() {
		return new ElementNode[0];
	}

	public boolean isMulti() {
		return false;
	}

	public boolean isReference() {
		return false;
	}
}
