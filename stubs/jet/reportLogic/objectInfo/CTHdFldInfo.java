// Stand-in for the report engine's info object that a dialog fills and hands over; the engine is not part of this project.
package jet.reportLogic.objectInfo;

import java.awt.Color;
import java.util.Hashtable;

public class CTHdFldInfo implements Cloneable, java.io.Serializable {
    /** The constructor arguments, in order. */
    protected Object[] args = new Object[0];
    private Color _bgColor;
    private String _blColumnName;
    private String _cthdfildInstname;
    private String _fldname;
    private boolean _isXheader;
    private int _sortOrder;
    private String _title;
    private Hashtable properties = new Hashtable();
    private Object totalFieldSuppressAggValue;

    public CTHdFldInfo(String fldname, boolean isXheader, Color bgColor, int sortOrder) {
        args = new Object[] {fldname, isXheader, bgColor, sortOrder};
        this._fldname = fldname;
        this._isXheader = isXheader;
        this._bgColor = bgColor;
        this._sortOrder = sortOrder;
    }

    /** A copy of this info; the copy shares the values it holds. */
    public CTHdFldInfo duplicate() {
        return (CTHdFldInfo) clone();
    }

    public Object getTotalFieldSuppressAggValue() {
        return totalFieldSuppressAggValue;
    }

    public Color get_bgColor() {
        return _bgColor;
    }

    public String get_blColumnName() {
        return _blColumnName;
    }

    public String get_cthdfildInstname() {
        return _cthdfildInstname;
    }

    public String get_fldname() {
        return _fldname;
    }

    public int get_sortOrder() {
        return _sortOrder;
    }

    public String get_title() {
        return _title;
    }

    public void setProperties(Hashtable properties) {
        this.properties = properties;
    }

    public void setTotalFieldSuppressAggValue(Object totalFieldSuppressAggValue) {
        this.totalFieldSuppressAggValue = totalFieldSuppressAggValue;
    }

    public void set_bgColor(Color _bgColor) {
        this._bgColor = _bgColor;
    }

    public void set_blColumnName(String _blColumnName) {
        this._blColumnName = _blColumnName;
    }

    public void set_cthdfildInstname(String _cthdfildInstname) {
        this._cthdfildInstname = _cthdfildInstname;
    }

    public void set_fldname(String _fldname) {
        this._fldname = _fldname;
    }

    public void set_isXheader(boolean _isXheader) {
        this._isXheader = _isXheader;
    }

    public void set_sortOrder(int _sortOrder) {
        this._sortOrder = _sortOrder;
    }

    public void set_title(String _title) {
        this._title = _title;
    }

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e);
        }
    }
}
