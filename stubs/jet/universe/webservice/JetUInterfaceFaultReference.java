// Stand-in for the report engine's catalog class JetUInterfaceFaultReference; the engine is not part of this project.
package jet.universe.webservice;

public class JetUInterfaceFaultReference {

    public jet.dataengine.api.datasource.xml.MetadataContainer getRefMetaData() throws jet.dataengine.api.DSException {
        return null;
    }
}
