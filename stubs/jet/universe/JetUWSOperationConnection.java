// Stand-in for the report engine's catalog class JetUWSOperationConnection; the engine is not part of this project.
package jet.universe;

import java.util.Vector;
import javax.xml.namespace.QName;
import jet.universe.webservice.JetUWSElement;

public class JetUWSOperationConnection extends JetUConnection {

    private Vector aLLRefParamAndFml = new Vector();
    private JetUWSElement[] wSElements;
    private int timeout;
    private boolean useResponseStatusValue;

    public Vector getALLRefParamAndFml() {
        return aLLRefParamAndFml;
    }

    public JetUPrejoin[] getAllPrejoin() {
        return new JetUPrejoin[0];
    }

    public QName getInputMessageName() {
        return null;
    }

    public QName getOperationName() {
        return null;
    }

    public String getSchemaName() {
        return null;
    }

    public QName getServiceName() {
        return null;
    }

    public Object getTimeout() {
        return null;
    }

    public boolean getUseResponseStatus() {
        return useResponseStatusValue;
    }

    public JetUWSElement[] getWSElements() {
        return wSElements;
    }

    public void setTimeout(int value) {
        this.timeout = value;
    }

    public void setUseResponseStatus(boolean value) {
        this.useResponseStatusValue = value;
    }

    public void setWSElements(JetUWSElement[] value) {
        this.wSElements = value;
    }
}
