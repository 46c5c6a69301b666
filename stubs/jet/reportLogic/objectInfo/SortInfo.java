// Stand-in for the report engine's info object that a dialog fills and hands over; the engine is not part of this project.
package jet.reportLogic.objectInfo;

public class SortInfo implements Cloneable, java.io.Serializable {
    /** The constructor arguments, in order. */
    protected Object[] args = new Object[0];
    private String branch;
    private boolean dataMatch;
    private String fieldName;
    private int sortType;

    public SortInfo(String fieldName, int sortType) {
        args = new Object[] {fieldName, sortType};
        this.fieldName = fieldName;
        this.sortType = sortType;
    }

    public String getFieldName() {
        return fieldName;
    }

    public int getSortType() {
        return sortType;
    }

    public boolean isDataMatch() {
        return dataMatch;
    }

    public void setBranch(String branch) {
        this.branch = branch;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public void setSortType(int sortType) {
        this.sortType = sortType;
    }

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e);
        }
    }
}
