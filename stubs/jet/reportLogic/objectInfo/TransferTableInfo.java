// Stand-in for the report engine's info object that a dialog fills and hands over; the engine is not part of this project.
package jet.reportLogic.objectInfo;

public class TransferTableInfo {
    /** The constructor arguments, in order. */
    protected Object[] args = new Object[0];
    private TableInfo tableInfo;
    private DisplayFieldInfo titleObjInfo;

    public TransferTableInfo(TableInfo tableInfo) {
        args = new Object[] {tableInfo};
        this.tableInfo = tableInfo;
    }

    public TableInfo getTableInfo() {
        return tableInfo;
    }

    public DisplayFieldInfo getTitleObjInfo() {
        return titleObjInfo;
    }

    public void setTitleObjInfo(DisplayFieldInfo titleObjInfo) {
        this.titleObjInfo = titleObjInfo;
    }
}
