// Stand-in for the report engine's catalog class JetUInterfaceMessageReference; the engine is not part of this project.
package jet.universe.webservice;

public class JetUInterfaceMessageReference {

    public String getMessageLabel() {
        return null;
    }

    public jet.dataengine.api.datasource.xml.MetadataContainer getRefMetaData() throws jet.dataengine.api.DSException {
        return null;
    }
}
