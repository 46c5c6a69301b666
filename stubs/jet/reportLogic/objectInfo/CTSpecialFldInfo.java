// Stand-in for the report engine's info object that a dialog fills and hands over; the engine is not part of this project.
package jet.reportLogic.objectInfo;

public class CTSpecialFldInfo extends CTSumFldInfo {
    private int _breakBy;
    private int _function;
    private boolean _isX;
    private int _refer;
    private int _referIndex;
    private int _type;

    public CTSpecialFldInfo(String arg0, String arg1, String arg2, int type, int breakBy, int refer, int function, boolean isX, int referIndex) {
        super(arg0, arg1, arg2);
        args = new Object[] {arg0, arg1, arg2, type, breakBy, refer, function, isX, referIndex};
        this._type = type;
        this._breakBy = breakBy;
        this._refer = refer;
        this._function = function;
        this._isX = isX;
        this._referIndex = referIndex;
    }

    public int get_breakBy() {
        return _breakBy;
    }

    public int get_function() {
        return _function;
    }

    public boolean get_isX() {
        return _isX;
    }

    public int get_refer() {
        return _refer;
    }

    public int get_referIndex() {
        return _referIndex;
    }

    public int get_type() {
        return _type;
    }

    public void set_breakBy(int _breakBy) {
        this._breakBy = _breakBy;
    }

    public void set_function(int _function) {
        this._function = _function;
    }

    public void set_isX(boolean _isX) {
        this._isX = _isX;
    }

    public void set_refer(int _refer) {
        this._refer = _refer;
    }

    public void set_referIndex(int _referIndex) {
        this._referIndex = _referIndex;
    }

    public void set_type(int _type) {
        this._type = _type;
    }
}
