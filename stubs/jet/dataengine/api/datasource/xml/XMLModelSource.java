// Stand-in for the report engine's XML data source API; the engine is not part of this project.
package jet.dataengine.api.datasource.xml;

public class XMLModelSource implements java.io.Serializable {

	private SchemaURIInfo uriInfo;

	public XMLModelSource(SchemaURIInfo uriInfo) {
		this.uriInfo = uriInfo;
	}

	public SchemaURIInfo getURIInfo() {
		return uriInfo;
	}
}
