// Stand-in for the report engine's catalog class JetUPortTypeFaultMessageReference; the engine is not part of this project.
package jet.universe.webservice.wsdl_1;

public class JetUPortTypeFaultMessageReference {

    public jet.dataengine.api.datasource.xml.MetadataContainer getRefMetaData() throws jet.dataengine.api.DSException {
        return null;
    }
}
