// Stand-in for the report engine's XML data source API; the engine is not part of this project.
package jet.dataengine.api.datasource.xml;

public class SchemaURIInfo implements java.io.Serializable {

	private String uri;
	private int type;

	public SchemaURIInfo(String uri) {
		this.uri = uri;
	}

	public SchemaURIInfo(String uri, int type) {
		this.uri = uri;
		this.type = type;
	}

	public String getURI() {
		return uri;
	}

	public int getType() {
		return type;
	}
}
