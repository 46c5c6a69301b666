// Stand-in for the report engine's info object that a dialog fills and hands over; the engine is not part of this project.
package jet.reportLogic.objectInfo;

import java.util.Hashtable;

public class CTSumFldInfo implements Cloneable, java.io.Serializable {
    /** The constructor arguments, in order. */
    protected Object[] args = new Object[0];
    private String _aggFunc;
    private String _blColumnName;
    private String _indexInstName;
    private String _label;
    private String _relativeField;
    private Hashtable properties = new Hashtable();

    public CTSumFldInfo(String relativeField, String aggFunc, String label) {
        args = new Object[] {relativeField, aggFunc, label};
        this._relativeField = relativeField;
        this._aggFunc = aggFunc;
        this._label = label;
    }

    public CTSumFldInfo() {
    }

    /** A copy of this info; the copy shares the values it holds. */
    public CTSumFldInfo duplicate() {
        return (CTSumFldInfo) clone();
    }

    public String get_aggFunc() {
        return _aggFunc;
    }

    public String get_blColumnName() {
        return _blColumnName;
    }

    public String get_indexInstName() {
        return _indexInstName;
    }

    public String get_label() {
        return _label;
    }

    public String get_relativeField() {
        return _relativeField;
    }

    public void setProperties(Hashtable properties) {
        this.properties = properties;
    }

    public void setProperty(String arg0, Object arg1) {
    }

    public void set_aggFunc(String _aggFunc) {
        this._aggFunc = _aggFunc;
    }

    public void set_blColumnName(String _blColumnName) {
        this._blColumnName = _blColumnName;
    }

    public void set_indexInstName(String _indexInstName) {
        this._indexInstName = _indexInstName;
    }

    public void set_label(String _label) {
        this._label = _label;
    }

    public void set_relativeField(String _relativeField) {
        this._relativeField = _relativeField;
    }

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e);
        }
    }
}
