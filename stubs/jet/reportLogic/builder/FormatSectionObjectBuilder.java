// Stand-in for the report engine's builder for one designer edit; the engine is not part of this project.
package jet.reportLogic.builder;

import java.util.Vector;

import jet.controls.JetObject;
import jet.report.JetRptBreakContainer;
import jet.report.JetRptDetailPanel;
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
     * one before, with a header and a footer panel of the group's header and footer sizes around
     * what it holds; the innermost holds the section's detail. The chain stands where the old
     * groups or the detail stood, else at the end.
     */
    protected Vector apply() {
        JetRptSectionObject section = (JetRptSectionObject) args[1];
        SectionObjectInfo info = (SectionObjectInfo) args[2];
        section.dataInherit.set(info.isInheritDataSet());
        section.dataSet.setObject(info.getDataSet());
        section.styleInherit.set(info.isStyleInherit());
        section.styleName.set(info.getStyle());
        JetRptDetailPanel detail = findDetail(section);
        Vector old = new Vector(section.getGroupPanels());
        int at = section.getChildren().size();
        if (old.size() > 0)
            at = section.getChildren().indexOf(old.firstElement());
        else if (detail != null && detail.getParent() == section)
            at = section.getChildren().indexOf(detail);
        for (int i = 0; i < old.size(); i++) {
            section.remove((JetRptGroupPanel) old.elementAt(i));
        }
        if (detail != null && detail.getParent() == section)
            section.remove(detail);
        JetRptBreakContainer chain = chain(info.getChildren(), detail);
        if (chain != null)
            section.add(chain, at);
        Vector result = new Vector();
        result.add(section);
        return result;
    }

    private static JetRptBreakContainer chain(Vector level, JetRptDetailPanel detail) {
        if (level.size() == 0 || !(level.firstElement() instanceof GroupInfo))
            return detail;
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
        JetRptBreakContainer inner = chain(group.getChildren(), detail);
        if (inner != null)
            panel.add(inner);
        panel.add(footer);
        return panel;
    }

    private static JetRptDetailPanel findDetail(JetObject o) {
        for (int i = 0; i < o.getChildren().size(); i++) {
            Object child = o.getChildren().get(i);
            if (child instanceof JetRptDetailPanel)
                return (JetRptDetailPanel) child;
            if (child instanceof JetRptGroupPanel) {
                JetRptDetailPanel found = findDetail((JetObject) child);
                if (found != null)
                    return found;
            }
        }
        return null;
    }
}
