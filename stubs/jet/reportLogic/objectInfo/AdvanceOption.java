// Stand-in for the report engine's info object that a dialog fills and hands over; the engine is not part of this project.
package jet.reportLogic.objectInfo;

public class AdvanceOption implements java.io.Serializable {
    private boolean keepOthers;
    private String otherName;
    private String parameterNameForSelectN;
    private int selectN;
    private int selectSkip;
    private String selectType;

    public String getOtherName() {
        return otherName;
    }

    public String getParameterNameForSelectN() {
        return parameterNameForSelectN;
    }

    public int getSelectN() {
        return selectN;
    }

    public int getSelectSkip() {
        return selectSkip;
    }

    public String getSelectType() {
        return selectType;
    }

    public boolean isKeepOthers() {
        return keepOthers;
    }

    public void setKeepOthers(boolean keepOthers) {
        this.keepOthers = keepOthers;
    }

    public void setOtherName(String otherName) {
        this.otherName = otherName;
    }

    public void setParameterNameForSelectN(String parameterNameForSelectN) {
        this.parameterNameForSelectN = parameterNameForSelectN;
    }

    public void setSelectN(int selectN) {
        this.selectN = selectN;
    }

    public void setSelectSkip(int selectSkip) {
        this.selectSkip = selectSkip;
    }

    public void setSelectType(String selectType) {
        this.selectType = selectType;
    }
}
