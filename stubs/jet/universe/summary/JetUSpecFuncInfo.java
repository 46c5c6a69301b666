// Stand-in for the report engine's catalog class JetUSpecFuncInfo; the engine is not part of this project.
package jet.universe.summary;

public class JetUSpecFuncInfo {

    private String interNum;
    private String otherName;
    private boolean cusOtherName;

    public boolean getCusOtherName() {
        return cusOtherName;
    }

    public String getInterNum() {
        return interNum;
    }

    public String getOtherName() {
        return otherName;
    }

    public String getSimpleDesc() throws jet.dataengine.api.DSException {
        return null;
    }

    public void setCusOtherName(boolean value) {
        this.cusOtherName = value;
    }

    public void setInterNum(String value) {
        this.interNum = value;
    }

    public void setOtherName(String value) {
        this.otherName = value;
    }
}
