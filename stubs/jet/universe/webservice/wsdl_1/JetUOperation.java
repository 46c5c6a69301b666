// Stand-in for the report engine's catalog class JetUOperation; the engine is not part of this project.
package jet.universe.webservice.wsdl_1;

import java.util.Vector;

public class JetUOperation {

    private String displayName;
    private Vector faultRefs = new Vector();
    private Vector relatedMessageRefs = new Vector();

    public String getDisplayName() {
        return displayName;
    }

    public Vector getFaultRefs() {
        return faultRefs;
    }

    public String getName() {
        return null;
    }

    public JetUPortType getPortType() {
        return null;
    }

    public javax.xml.namespace.QName getQName() {
        return null;
    }

    public Vector getRelatedMessageRefs() {
        return relatedMessageRefs;
    }

    public void setDisplayName(String value) {
        this.displayName = value;
    }
}
