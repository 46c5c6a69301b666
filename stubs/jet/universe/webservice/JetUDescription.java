// Stand-in for the report engine's WSDL 2.0 description of a web service connection; the engine is not part of this project.
package jet.universe.webservice;

import java.util.Vector;

public class JetUDescription {

    private Vector services = new Vector();

    public Vector getServices() {
        return services;
    }
}
