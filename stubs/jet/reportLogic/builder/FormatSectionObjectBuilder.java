// Stand-in for the report engine's builder for one designer edit; the engine is not part of this project.
package jet.reportLogic.builder;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import jet.controls.JetObject;
import jet.report.JetRptBreakContainer;
import jet.report.JetRptDBField;
import jet.report.JetRptDetailPanel;
import jet.report.JetRptField;
import jet.report.JetRptGroupFooterPanel;
import jet.report.JetRptGroupHeaderPanel;
import jet.report.JetRptGroupPanel;
import jet.report.JetRptParameterField;
import jet.report.JetRptSectionObject;
import jet.reportLogic.objectInfo.DetailInfo;
import jet.reportLogic.objectInfo.DisplayFieldInfo;
import jet.reportLogic.objectInfo.GroupInfo;
import jet.reportLogic.objectInfo.SectionObjectInfo;
import jet.reportLogic.objectInfo.TableInfo;

public class FormatSectionObjectBuilder extends ActionBuilder {
    public FormatSectionObjectBuilder(Object report, Object arg1, Object info) {
        super(report, arg1, info);
    }

    /**
     * Arguments (report, section, info): the section takes the info's data set and style (unless
     * the info keeps the style it has), and its groups become those of the info's chain, each
     * inside the one before: a group the section has (by its name) keeps its panels, a new one
     * gets a header and a footer panel of the group's header and footer sizes around what it
     * holds. The innermost holds the section's detail, whose fields become those the info's
     * detail lists. The chain stands where the old groups or the detail stood, else at the end.
     */
    protected Vector apply() {
        JetRptSectionObject section = (JetRptSectionObject) args[1];
        SectionObjectInfo info = (SectionObjectInfo) args[2];
        section.dataInherit.set(info.isInheritDataSet());
        section.dataSet.setObject(info.getDataSet());
        // "nullStyle*.css" names no style: the wizard's style page was left as it was.
        if (!"nullStyle*.css".equals(info.getStyle())) {
            section.styleInherit.set(info.isStyleInherit());
            section.styleName.set(info.getStyle());
        }
        Map old = new HashMap();
        JetObject holder = section;
        for (JetObject group; (group = TableInfo.child(holder, JetRptGroupPanel.class)) != null; holder = group)
            old.put(group.getInstName(), group);
        JetRptDetailPanel detail = (JetRptDetailPanel) TableInfo.child(holder, JetRptDetailPanel.class);
        JetObject first = TableInfo.child(section, JetRptGroupPanel.class);
        if (first == null)
            first = detail;
        int at = first == null ? -1 : section.getChildren().indexOf(first);
        if (first != null)
            section.remove(first);
        JetRptBreakContainer chain = chain(info.getChildren(), detail, old);
        if (chain != null)
            section.add(chain, at);
        Vector result = new Vector();
        result.add(section);
        return result;
    }

    /**
     * The group panel of the first group info of that level, around the chain of its children,
     * else the detail, with the fields the detail info lists.
     */
    private static JetRptBreakContainer chain(Vector level, JetRptDetailPanel detail, Map old) {
        if (level.size() == 0 || !(level.firstElement() instanceof GroupInfo)) {
            if (level.size() > 0 && detail != null)
                display(detail, ((DetailInfo) level.firstElement()).getDisplayInfos());
            return detail;
        }
        GroupInfo group = (GroupInfo) level.firstElement();
        JetRptGroupPanel panel = (JetRptGroupPanel) old.get(group.getInstName());
        JetRptBreakContainer inner = chain(group.getChildren(), detail, old);
        if (panel != null) {
            JetObject was = TableInfo.child(panel, JetRptGroupPanel.class);
            if (was == null)
                was = TableInfo.child(panel, JetRptDetailPanel.class);
            int at = panel.getChildren().indexOf(was);
            if (was != null)
                panel.remove(was);
            if (inner != null)
                panel.add(inner, at);
            panel.groupBy.set(group.getGroupFieldName());
            return panel;
        }
        panel = new JetRptGroupPanel();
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
        // Added after what the group holds, so that they take names that no object kept has.
        if (inner != null)
            panel.add(inner);
        panel.add(header, 0);
        panel.add(footer);
        return panel;
    }

    /**
     * The detail's DB and parameter fields become those listed: one still listed keeps its
     * place, one no longer listed is taken out, and the new ones are made as a new banded
     * object's detail makes its fields and laid out in the same way, side by side, after the
     * fields kept.
     */
    private static void display(JetRptDetailPanel detail, Vector listed) {
        Vector gone = new Vector();
        for (int i = 0; i < detail.getChildren().size(); i++)
            if (detail.getChildren().get(i) instanceof JetRptDBField || detail.getChildren().get(i) instanceof JetRptParameterField)
                gone.add(detail.getChildren().get(i));
        Vector added = new Vector();
        int right = 0;
        for (int i = 0; i < listed.size(); i++) {
            DisplayFieldInfo info = (DisplayFieldInfo) listed.get(i);
            JetRptField kept = null;
            for (int j = 0; kept == null && j < gone.size(); j++) {
                JetRptField field = (JetRptField) gone.get(j);
                if ((field instanceof JetRptParameterField) == (info.getFieldType() == 45)
                        && info.getFieldName().equals((field instanceof JetRptParameterField ? field.param : field.columnName).get()))
                    kept = (JetRptField) gone.remove(j);
            }
            if (kept == null)
                added.add(info);
            else
                right = Math.max(right, kept.x.getUnit() + kept.width.getUnit());
        }
        for (int i = 0; i < gone.size(); i++)
            detail.remove((JetObject) gone.get(i));
        for (int i = 0; i < added.size(); i++) {
            JetRptField field = CreateSectionObjActionBuilder.field((DisplayFieldInfo) added.get(i), right);
            right += field.width.getUnit();
            detail.add(field);
        }
    }
}
