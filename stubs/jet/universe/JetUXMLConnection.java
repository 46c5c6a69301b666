// Stand-in for the report engine's catalog class JetUXMLConnection; the engine is not part of this project.
package jet.universe;

import jet.JRException;
import jet.dataengine.api.datasource.xml.MetadataContainer;
import jet.dataengine.xml.MetadataContainerImpl;

public class JetUXMLConnection extends JetUConnection {

    private MetadataContainerImpl xMLMetadata;

    public JetUPrejoin[] getAllPrejoin() throws jet.jetc.ReadFailureException {
        return new JetUPrejoin[0];
    }

    public String[] getAllTableNames(String arg0) throws JRException {
        return new String[0];
    }

    public String getSchemaName() {
        return null;
    }

    public String getStartPoint() {
        return null;
    }

    public String getTableViewBy3PartName(Object arg0, String arg1, String arg2, int arg3) {
        return null;
    }

    public MetadataContainerImpl getXMLMetadata() {
        return xMLMetadata;
    }

    public void setXMLMetadata(MetadataContainerImpl value) {
        this.xMLMetadata = value;
    }
}
