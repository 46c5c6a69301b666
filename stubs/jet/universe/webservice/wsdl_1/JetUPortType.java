// Stand-in for the report engine's catalog class JetUPortType; the engine is not part of this project.
package jet.universe.webservice.wsdl_1;

import java.util.Vector;

public class JetUPortType {

    private Vector relatedOperations = new Vector();

    public javax.xml.namespace.QName getQName() {
        return null;
    }

    public Vector getRelatedOperations() {
        return relatedOperations;
    }
}
