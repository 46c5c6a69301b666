// Stand-in for the report engine's catalog class JetUService; the engine is not part of this project.
package jet.universe.webservice;

import java.util.Vector;

public class JetUService {

    private Vector relatedOperations = new Vector();

    public javax.xml.namespace.QName getQName() {
        return null;
    }

    public Vector getRelatedOperations() {
        return relatedOperations;
    }

    public String getResourceName() {
        return null;
    }
}
