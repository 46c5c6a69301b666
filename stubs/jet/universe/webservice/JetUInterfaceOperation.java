// Stand-in for the report engine's catalog class JetUInterfaceOperation; the engine is not part of this project.
package jet.universe.webservice;

import java.util.Vector;

public class JetUInterfaceOperation {

    private Vector allInterfaceFaultRefs = new Vector();
    private Vector allInterfaceMessageRefs = new Vector();

    public Vector getAllInterfaceFaultRefs() {
        return allInterfaceFaultRefs;
    }

    public Vector getAllInterfaceMessageRefs() {
        return allInterfaceMessageRefs;
    }

    public javax.xml.namespace.QName getQName() {
        return null;
    }
}
