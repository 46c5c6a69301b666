// Stand-in for the report engine's catalog class JetUQuery; the engine is not part of this project.
package jet.universe;

import java.util.Vector;
import jet.controls.JetBoolean;
import jet.controls.JetString;
import jet.universe.psql.RptPsqlQuery;

public class JetUQuery extends JetUQueriable {

    public JetBoolean share = new JetBoolean(this, "share");
    public JetString pathName = new JetString(this, "pathName");
    private Vector formulas = new Vector();
    private String password;
    private RptPsqlQuery psqlQuery;
    private String username;

    public String check() {
        return null;
    }

    public boolean equalsTo(JetUQuery arg0) {
        return false;
    }

    public Vector getFormulas() {
        return formulas;
    }

    public String getPassword() {
        return password;
    }

    public RptPsqlQuery getPsqlQuery() {
        return psqlQuery;
    }

    public String getSQLString() {
        return null;
    }

    public String getUsername() {
        return username;
    }

    public JetUWhereFormula getWhereFormula() {
        return null;
    }

    public boolean isResolvedOK() {
        return false;
    }

    public boolean isSimilar(JetUQuery arg0) {
        return false;
    }

    public void replaceFldName(String arg0, String arg1) {
    }

    public void replaceTabName(String arg0, String arg1) {
    }

    public void setPassword(String value) {
        this.password = value;
    }

    public void setPsqlQuery(RptPsqlQuery value) {
        this.psqlQuery = value;
        changed();
    }

    public void setUsername(String value) {
        this.username = value;
    }
}
