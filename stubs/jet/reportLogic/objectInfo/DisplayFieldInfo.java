// Stand-in for the report engine's info object that a dialog fills and hands over; the engine is not part of this project.
package jet.reportLogic.objectInfo;

import java.util.Hashtable;

public class DisplayFieldInfo implements java.io.Serializable {
    /** The constructor arguments, in order. */
    protected Object[] args = new Object[0];
    private int actionStatus;
    private Object aggFunc;
    private String bLName;
    private boolean dataMatch = true;
    private String displayName;
    private String fieldName;
    private int fieldType;
    private boolean formula;
    private String instName;
    private Object marks;
    private String oldFieldName;
    private Object parent;
    private Hashtable properties = new Hashtable();
    private int renderType;
    private int showSummaryColumn;
    private int sqlType;
    private String sumOnFieldName;
    private boolean summary;
    private DisplayFieldInfo title;
    private Object titleAttachingPlace;

    public DisplayFieldInfo(String bLName, String fieldName, String displayName, HeaderInfo parent) {
        args = new Object[] {bLName, fieldName, displayName, parent};
        this.bLName = bLName;
        this.fieldName = fieldName;
        this.displayName = displayName;
        this.parent = parent;
    }

    public int getActionStatus() {
        return actionStatus;
    }

    public Object getAggFunc() {
        return aggFunc;
    }

    public String getBLName() {
        return bLName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getFieldName() {
        return fieldName;
    }

    public int getFieldType() {
        return fieldType;
    }

    public String getInstName() {
        return instName;
    }

    public Object getMark(String arg0) {
        return null;
    }

    public Object getMarks() {
        return marks;
    }

    public Object getParent() {
        return parent;
    }

    public Hashtable getProperties() {
        return properties;
    }

    public String getProperty(String arg0) {
        return null;
    }

    public int getRenderType() {
        return renderType;
    }

    public int getShowSummaryColumn() {
        return showSummaryColumn;
    }

    public int getSqlType() {
        return sqlType;
    }

    public String getSumOnFieldName() {
        return sumOnFieldName;
    }

    public boolean isDataMatch() {
        return dataMatch;
    }

    public boolean isFormula() {
        return formula;
    }

    public boolean isSummary() {
        return summary;
    }

    public void setActionStatus(int actionStatus) {
        this.actionStatus = actionStatus;
    }

    public void setBLName(String bLName) {
        this.bLName = bLName;
    }

    public void setDataMatch(boolean dataMatch) {
        this.dataMatch = dataMatch;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public void setFieldType(int fieldType) {
        this.fieldType = fieldType;
    }

    public void setFormula(boolean formula) {
        this.formula = formula;
    }

    public void setInstName(String instName) {
        this.instName = instName;
    }

    public void setMark(String arg0, boolean arg1) {
    }

    public void setMarks(Object marks) {
        this.marks = marks;
    }

    public void setOldFieldName(String oldFieldName) {
        this.oldFieldName = oldFieldName;
    }

    public void setParent(Object parent) {
        this.parent = parent;
    }

    public void setProperties(Hashtable properties) {
        this.properties = properties;
    }

    public void setProperty(String arg0, String arg1) {
    }

    public void setRenderType(int renderType) {
        this.renderType = renderType;
    }

    public void setShowSummaryColumn(int showSummaryColumn) {
        this.showSummaryColumn = showSummaryColumn;
    }

    public void setSqlType(int sqlType) {
        this.sqlType = sqlType;
    }

    public void setSumOnFieldName(String sumOnFieldName) {
        this.sumOnFieldName = sumOnFieldName;
    }

    public void setSummaryInfo(boolean arg0, Object arg1, Object arg2) {
    }

    public void setTitle(DisplayFieldInfo title) {
        this.title = title;
    }

    public void setTitleAttachingPlace(Object titleAttachingPlace) {
        this.titleAttachingPlace = titleAttachingPlace;
    }
}
