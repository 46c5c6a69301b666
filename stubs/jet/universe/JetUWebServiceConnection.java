// Stand-in for the report engine's catalog class JetUWebServiceConnection; the engine is not part of this project.
package jet.universe;

import java.util.Locale;
import java.util.Vector;
import javax.xml.namespace.QName;
import jet.JRException;
import jet.controls.JetNumber;
import jet.controls.JetString;

public class JetUWebServiceConnection extends JetUConnection {

    private Vector operationConnections = new Vector();
    private Vector operatiponConnectionWithoutTableViews = new Vector();
    private JetNumber keyStoreType = new JetNumber();
    private Locale local;
    private String timeZone;
    private int timeOut;
    private jet.universe.webservice.JetUDescription description = new jet.universe.webservice.JetUDescription();
    private jet.universe.webservice.wsdl_1.JetUDefinition definition = new jet.universe.webservice.wsdl_1.JetUDefinition();

    public JetUWebServiceConnection() {
    }

    public JetUWebServiceConnection(String arg0, int arg1, String arg2, String arg3, int arg4) throws jet.dataengine.api.DSException {
        setResourceName(arg0);
    }

    public void addOperationConnection(JetUWSOperationConnection value) {
        operationConnections.addElement(value);
    }

    public void addOperatiponConnectionWithoutTableView(JetUWSOperationConnection value) {
        operatiponConnectionWithoutTableViews.addElement(value);
    }

    public JetUWSOperationConnection createOperationConnection(QName arg0, QName arg1) throws JRException {
        return null;
    }

    public JetUWSOperationConnection createOperationConnection(QName arg0, QName arg1, QName arg2) throws JRException {
        return null;
    }

    public jet.universe.webservice.wsdl_1.JetUDefinition getDefinition() {
        return definition;
    }

    public jet.universe.webservice.JetUDescription getDescription() {
        return description;
    }

    public JetString getKeyStoreFile() {
        return null;
    }

    public JetString getKeyStorePassword() {
        return null;
    }

    public JetNumber getKeyStoreType() {
        return keyStoreType;
    }

    public Locale getLocal() {
        return local;
    }

    public String getPassword() {
        return null;
    }

    public JetString getSecurityPassword() {
        return null;
    }

    public JetString getSecurityUser() {
        return null;
    }

    public JetString getServerKeyAliasName() {
        return null;
    }

    public JetString getServerKeyAliasPassword() {
        return null;
    }

    public JetString getSignatureAliasName() {
        return null;
    }

    public JetString getSignatureAliasPassword() {
        return null;
    }

    public int getTimeOut() {
        return timeOut;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public String getUri() {
        return null;
    }

    public int getUriType() {
        return 0;
    }

    public String getUser() {
        return null;
    }

    public JetUWSOperationConnection getWSOpConn(QName arg0, QName arg1) {
        return null;
    }

    public JetUWSOperationConnection getWSOpConn(QName arg0, QName arg1, QName arg2) {
        return null;
    }

    public String getWsdlVersion() {
        return null;
    }

    public void refreshConSchema(JetUWSOperationConnection arg0, boolean arg1) throws JRException {
    }

    public void setKeyStoreFile(boolean arg0, String arg1) {
    }

    public void setKeyStorePassword(boolean arg0, String arg1) {
    }

    public void setKeyStoreType(int value) {
        keyStoreType.set(value);
    }

    public void setLocal(Locale value) {
        this.local = value;
    }

    public void setSecurityPassword(boolean arg0, String arg1) {
    }

    public void setSecurityUser(boolean arg0, String arg1) {
    }

    public void setServerKeyAliasName(boolean arg0, String arg1) {
    }

    public void setServerKeyAliasPassword(boolean arg0, String arg1) {
    }

    public void setSignatureAliasName(boolean arg0, String arg1) {
    }

    public void setSignatureAliasPassword(boolean arg0, String arg1) {
    }

    public void setTimeOut(int value) {
        this.timeOut = value;
    }

    public void setTimeZone(String value) {
        this.timeZone = value;
    }
}
