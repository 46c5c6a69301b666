// Stand-in for the report engine's catalog class JetUPortTypeMessageReference; the engine is not part of this project.
package jet.universe.webservice.wsdl_1;

public class JetUPortTypeMessageReference {

    public String getMessageLabel() {
        return null;
    }

    public jet.dataengine.api.datasource.xml.MetadataContainer getRefMetaData() throws jet.dataengine.api.DSException {
        return null;
    }
}
