// Stand-in for the report engine's info object that a dialog fills and hands over; the engine is not part of this project.
package jet.reportLogic.objectInfo;

import java.util.Vector;

import jet.report.specialFunc.SpecialFunction;

public class AbstractGroupInfo implements java.io.Serializable {
    private AdvanceOption advOption;
    private boolean dataMatch = true;
    private Vector groupFilterInfos = new Vector();
    private int groupType;
    private Vector sortInfos = new Vector();
    private int sortType;
    private SpecifieldOption specOption;
    private SpecialFunction specialFunction;

    public AdvanceOption getAdvOption() {
        return advOption;
    }

    public Vector getGroupFilterInfos() {
        return groupFilterInfos;
    }

    public int getGroupType() {
        return groupType;
    }

    public Vector getSortInfos() {
        return sortInfos;
    }

    public int getSortType() {
        return sortType;
    }

    public SpecifieldOption getSpecOption() {
        return specOption;
    }

    public SpecialFunction getSpecialFunction() {
        return specialFunction;
    }

    public boolean isDataMatch() {
        return dataMatch;
    }

    public void setAdvOption(AdvanceOption advOption) {
        this.advOption = advOption;
    }

    public void setDataMatch(boolean dataMatch) {
        this.dataMatch = dataMatch;
    }

    public void setGroupFilterInfos(Vector groupFilterInfos) {
        this.groupFilterInfos = groupFilterInfos;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public void setSortInfos(Vector sortInfos) {
        this.sortInfos = sortInfos;
    }

    public void setSortType(int sortType) {
        this.sortType = sortType;
    }

    public void setSpecOption(SpecifieldOption specOption) {
        this.specOption = specOption;
    }

    public void setSpecialFunction(SpecialFunction specialFunction) {
        this.specialFunction = specialFunction;
    }
}
