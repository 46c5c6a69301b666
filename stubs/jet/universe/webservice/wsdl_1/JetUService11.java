// Stand-in for the report engine's catalog class JetUService11; the engine is not part of this project.
package jet.universe.webservice.wsdl_1;

import java.util.Vector;

public class JetUService11 {

    private Vector relatedPortTypes = new Vector();

    public javax.xml.namespace.QName getQName() {
        return null;
    }

    public Vector getRelatedPortTypes() {
        return relatedPortTypes;
    }

    public String getResourceName() {
        return null;
    }
}
