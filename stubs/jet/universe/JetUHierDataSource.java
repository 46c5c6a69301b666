// Stand-in for the report engine's catalog class JetUHierDataSource; the engine is not part of this project.
package jet.universe;

import java.util.Vector;
import jet.dataengine.api.expression.IExpression;
import jet.xml.model.ElementNode;

public class JetUHierDataSource extends JetUHDSTable {

    private Vector columns = new Vector();
    private String parameter;
    private String uRI;
    private Vector whereFormulas = new Vector();
    private String xSDURI;
    private ElementNode eltRoot;
    private String className;

    public void addHDSFormulaWhere(String arg0, String arg1, IExpression arg2) {
    }

    public void addHDSFormulaWheres(Vector arg0, Vector arg1, Vector arg2) {
    }

    public JetUHierDataSource cloneHDS() {
        return null;
    }

    public void deleteWhereFormula(String arg0) {
    }

    public boolean equalsTo(JetUHierDataSource arg0) {
        return false;
    }

    public String getClassName() {
        return className;
    }

    public Vector getColumns() {
        return columns;
    }

    public String getMappingName(String arg0, JetUHierDataSource arg1) {
        return null;
    }

    public Vector getMappingNames(String arg0, JetUHierDataSource arg1, int arg2) {
        return new Vector();
    }

    public String getParameter() {
        return parameter;
    }

    public String getRootName() {
        return null;
    }

    public String getURI() {
        return uRI;
    }

    public String getURIValue() {
        return null;
    }

    public Vector getWhereFormulas() {
        return whereFormulas;
    }

    public String getXSDURI() {
        return xSDURI;
    }

    public String getXSDValue() {
        return null;
    }

    public boolean isSimilar(JetUHierDataSource arg0) {
        return false;
    }

    public void setEltRoot(ElementNode value) {
        this.eltRoot = value;
    }

    public void setClassName(String value) {
        this.className = value;
    }

    public void setParameter(String value) {
        this.parameter = value;
    }

    public Object setURI(String value) {
        this.uRI = value;
        return null;
    }

    public Object setXSDURI(String value) {
        this.xSDURI = value;
        return null;
    }
}
