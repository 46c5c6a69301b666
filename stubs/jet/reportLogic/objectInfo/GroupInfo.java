// Stand-in for the report engine's info object that a dialog fills and hands over; the engine is not part of this project.
package jet.reportLogic.objectInfo;

import java.util.Hashtable;
import java.util.Vector;

public class GroupInfo extends AbstractGroupInfo {
    /** The constructor arguments, in order. */
    protected Object[] args = new Object[0];
    private int actionStatus;
    private String bLName;
    private Vector children = new Vector();
    private boolean combineGroupHeader;
    private boolean createGroupColumn;
    private Vector footerInfos = new Vector();
    private DisplayFieldInfo groupFieldInfo;
    private String groupFieldName;
    private int groupNameLocation;
    private Vector headerInfos = new Vector();
    private boolean indentGroupName;
    private int indentSize;
    private String instName;
    private boolean parallel;
    private Object parent;
    private Hashtable properties = new Hashtable();

    /** A group by that field; its group field info names the field. */
    public GroupInfo(Object bLName, Object groupFieldName, int arg2) {
        args = new Object[] {bLName, groupFieldName, arg2};
        this.bLName = (String) bLName;
        this.groupFieldName = (String) groupFieldName;
        this.groupFieldInfo = new DisplayFieldInfo(this.bLName, this.groupFieldName, this.groupFieldName, null);
    }

    public GroupInfo(String bLName, String groupFieldName, int arg2, Object arg3, boolean arg4) {
        args = new Object[] {bLName, groupFieldName, arg2, arg3, arg4};
        this.bLName = bLName;
        this.groupFieldName = groupFieldName;
        this.groupFieldInfo = new DisplayFieldInfo(bLName, groupFieldName, groupFieldName, null);
    }

    public GroupInfo(Object arg0) {
        args = new Object[] {arg0};
    }

    protected GroupInfo() {
    }

    public void addChild(Object arg0) {
        children.add(arg0);
    }

    public void addFooterInfo(FooterInfo arg0) {
        footerInfos.add(arg0);
    }

    public void addHeaderInfo(HeaderInfo arg0) {
        headerInfos.add(arg0);
    }

    public void addSortInfo(SortInfo arg0) {
    }

    public void addSortInfo(int arg0, SortInfo arg1) {
    }

    public void clearChildren() {
        children.clear();
    }

    public void clearSortInfos() {
    }

    public int getActionStatus() {
        return actionStatus;
    }

    public String getBLName() {
        return bLName;
    }

    public Object getChild(int index) {
        return children.get(index);
    }

    public Vector getChildren() {
        return children;
    }

    public FooterInfo getFooterInfo(int index) {
        return (FooterInfo) footerInfos.get(index);
    }

    public Vector getFooterInfos() {
        return footerInfos;
    }

    public DisplayFieldInfo getGroupFieldInfo() {
        return groupFieldInfo;
    }

    public String getGroupFieldName() {
        return groupFieldName;
    }

    public int getGroupNameLocation() {
        return groupNameLocation;
    }

    public HeaderInfo getHeaderInfo(int index) {
        return (HeaderInfo) headerInfos.get(index);
    }

    public Vector getHeaderInfos() {
        return headerInfos;
    }

    public String getInstName() {
        return instName;
    }

    public Object getParent() {
        return parent;
    }

    public SortInfo getSortInfo(int arg0) {
        return null;
    }

    public boolean isCombineGroupHeader() {
        return combineGroupHeader;
    }

    public void removeChild(int arg0) {
        children.remove(arg0);
    }

    public void removeSortInfo(SortInfo arg0) {
    }

    public void setActionStatus(int actionStatus) {
        this.actionStatus = actionStatus;
    }

    public void setCombineGroupHeader(boolean combineGroupHeader) {
        this.combineGroupHeader = combineGroupHeader;
    }

    public void setCreateGroupColumn(boolean createGroupColumn) {
        this.createGroupColumn = createGroupColumn;
    }

    public void setFooterInfos(Vector footerInfos) {
        this.footerInfos = footerInfos;
    }

    public void setGroupFieldName(String groupFieldName) {
        this.groupFieldName = groupFieldName;
    }

    public void setGroupNameLocation(int groupNameLocation) {
        this.groupNameLocation = groupNameLocation;
    }

    public void setHeaderInfos(Vector headerInfos) {
        this.headerInfos = headerInfos;
    }

    public void setIndentGroupName(boolean indentGroupName) {
        this.indentGroupName = indentGroupName;
    }

    public void setIndentSize(int indentSize) {
        this.indentSize = indentSize;
    }

    public void setInstName(String instName) {
        this.instName = instName;
    }

    public void setParallel(boolean parallel) {
        this.parallel = parallel;
    }

    public void setProperties(Hashtable properties) {
        this.properties = properties;
    }

    public void setProperty(String arg0, String arg1) {
    }
}
