// Stand-in for the report engine's catalog class JetUAcl; the engine is not part of this project.
package jet.universe;

import java.util.Vector;
import jet.acl.JetAcl;

public class JetUAcl extends JetUResourceEntity {

    private JetAcl acl;
    private Vector mappingFields = new Vector();

    public JetUAcl() {
    }

    public JetUAcl(String arg0, JetAcl arg1) {
        setResourceName(arg0);
        this.acl = arg1;
    }

    public JetUAcl cloneEntity() {
        return (JetUAcl) super.cloneEntity();
    }

    public boolean equalsTo(JetUAcl arg0) {
        return false;
    }

    public void exportACLToXML(String arg0) throws jet.acl.ACLException {
    }

    public String generateFileName() {
        return null;
    }

    public JetAcl getAcl() {
        return acl;
    }

    public Vector getMappingFields() {
        return mappingFields;
    }

    public void importTXTAsACL(String arg0) throws jet.acl.ACLException {
    }

    public void importXMLAsACL(String arg0) throws jet.acl.ACLException {
    }

    public boolean isSimilar(JetUAcl arg0) {
        return false;
    }

    public void setAcl(JetAcl value) {
        this.acl = value;
    }
}
