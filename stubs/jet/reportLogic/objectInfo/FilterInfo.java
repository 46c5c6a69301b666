// Stand-in for the report engine's info object that a dialog fills and hands over; the engine is not part of this project.
package jet.reportLogic.objectInfo;

public class FilterInfo {
    /** The constructor arguments, in order. */
    protected Object[] args = new Object[0];
    private String fieldName1;
    private String fieldName2;
    private Object function;
    private String more;
    private boolean not;
    private Object operator;
    private boolean value;

    public FilterInfo(boolean arg0, String arg1, String arg2, String arg3, String arg4, String arg5, String arg6) {
        args = new Object[] {arg0, arg1, arg2, arg3, arg4, arg5, arg6};
    }

    public String getFieldName1() {
        return fieldName1;
    }

    public String getFieldName2() {
        return fieldName2;
    }

    public Object getFunction() {
        return function;
    }

    public String getMore() {
        return more;
    }

    public Object getOperator() {
        return operator;
    }

    public boolean getValue() {
        return value;
    }

    public boolean isNot() {
        return not;
    }
}
