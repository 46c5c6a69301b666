// Stand-in for the report engine's catalog class JetUQuery; the engine is not part of this project.
package jet.universe;

import java.util.Vector;
import jet.controls.JetBoolean;
import jet.controls.JetString;
import jet.universe.psql.RptPsqlQuery;
import toolkit.db.PsqlSelColumn;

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

    /**
     * The query's fields: one for each table column of its select list, in that order; a field
     * stays the same object while its column stays selected.
     */
    public Vector getFields() {
        Vector fields = super.getFields();
        Vector columns = psqlQuery == null ? new Vector() : psqlQuery.getSelColsVector();
        Vector kept = new Vector();
        for (int i = 0; i < columns.size(); i++) {
            PsqlSelColumn column = (PsqlSelColumn) columns.elementAt(i);
            if (column.isCompCol()) {
                continue;
            }
            JetUQueryField field = null;
            for (int j = 0; j < fields.size() && field == null; j++) {
                if (((JetUQueryField) fields.elementAt(j)).getPsqlSelColumn() == column) {
                    field = (JetUQueryField) fields.elementAt(j);
                }
            }
            if (field == null) {
                field = new JetUFldQueryField();
                field.setPsqlSelColumn(column);
                field.setParent(this);
            }
            kept.addElement(field);
        }
        fields.clear();
        fields.addAll(kept);
        return fields;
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

    /** The SQL the query's statement writes. */
    public String getSQLString() {
        return psqlQuery == null ? null : psqlQuery.getRawQueryString(true);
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
