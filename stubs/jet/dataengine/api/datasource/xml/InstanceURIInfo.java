// Stand-in for the report engine's XML data source API; the engine is not part of this project.
package jet.dataengine.api.datasource.xml;

public class InstanceURIInfo implements java.io.Serializable {

	private String uri;
	private int type;

	public InstanceURIInfo(String uri) {
		this.uri = uri;
	}

	public InstanceURIInfo(String uri, int type) {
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
