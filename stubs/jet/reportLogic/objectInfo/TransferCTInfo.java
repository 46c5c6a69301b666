// Stand-in for the report engine's info object that a dialog fills and hands over; the engine is not part of this project.
package jet.reportLogic.objectInfo;

public class TransferCTInfo {
    /** The constructor arguments, in order. */
    protected Object[] args = new Object[0];
    private CrosstableInfo crosstableInfo;
    private DisplayFieldInfo titleObjInfo;

    public TransferCTInfo(CrosstableInfo crosstableInfo) {
        args = new Object[] {crosstableInfo};
        this.crosstableInfo = crosstableInfo;
    }

    public CrosstableInfo getCrosstableInfo() {
        return crosstableInfo;
    }

    public void setTitleObjInfo(DisplayFieldInfo titleObjInfo) {
        this.titleObjInfo = titleObjInfo;
    }
}
