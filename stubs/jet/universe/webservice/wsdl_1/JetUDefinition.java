// Stand-in for the report engine's WSDL 1.1 definition of a web service connection; the engine is not part of this project.
package jet.universe.webservice.wsdl_1;

import java.util.Vector;

public class JetUDefinition {

    private Vector services = new Vector();

    public Vector getServices() {
        return services;
    }
}
