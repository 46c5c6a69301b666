// Stand-in for the report engine's builder for one designer edit; the engine is not part of this project.
package jet.reportLogic.builder;

import java.util.Vector;

import jet.report.JetRptGroupFooterPanel;
import jet.report.JetRptGroupHeaderPanel;
import jet.report.JetRptGroupPanel;
import jet.report.JetRptSectionObject;
import jet.reportLogic.objectInfo.GroupInfo;
import jet.reportLogic.objectInfo.SectionObjectInfo;

public class FormatSectionObjectBuilder extends ActionBuilder {
    public FormatSectionObjectBuilder(Object report, Object arg1, Object info) {
        super(report, arg1, info);
    }

    /**
     * Arguments (report, section, info): the section takes the info's data set and style, and
     * its group panels are replaced by one for each group of the info's chain, each inside the
     * one before, with a header and a footer panel of the group's header and footer sizes.
     */
    protected Vector apply() {
        JetRptSectionObject section = (JetRptSectionObject) args[1];
        SectionObjectInfo info = (SectionObjectInfo) args[2];
        section.dataInherit.set(info.isInheritDataSet());
        section.dataSet.setObject(info.getDataSet());
        section.styleInherit.set(info.isStyleInherit());
        section.styleName.set(info.getStyle());
        Vector old = new Vector(section.getGroupPanels());
        for (int i = 0; i < old.size(); i++) {
            section.remove((JetRptGroupPanel) old.elementAt(i));
        }
        JetRptSectionObject holder = section;
        for (Vector level = info.getChildren(); level.size() > 0 && level.firstElement() instanceof GroupInfo;) {
            GroupInfo group = (GroupInfo) level.firstElement();
            JetRptGroupPanel panel = new JetRptGroupPanel();
            panel.setInstName(group.getInstName());
            panel.groupBy.set(group.getGroupFieldName());
            JetRptGroupHeaderPanel header = new JetRptGroupHeaderPanel();
            JetRptGroupFooterPanel footer = new JetRptGroupFooterPanel();
            if (group.getHeaderInfos().size() > 0) {
                header.width.setUnitValue(group.getHeaderInfo(0).getWidth());
                header.height.setUnitValue(group.getHeaderInfo(0).getHeight());
            }
            if (group.getFooterInfos().size() > 0) {
                footer.width.setUnitValue(group.getFooterInfo(0).getWidth());
                footer.height.setUnitValue(group.getFooterInfo(0).getHeight());
            }
            panel.add(header);
            panel.add(footer);
            holder.add(panel);
            holder = panel;
            level = group.getChildren();
        }
        Vector result = new Vector();
        result.add(section);
        return result;
    }
}
