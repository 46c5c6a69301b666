// Stand-in for the report engine's builder for one designer edit; the engine is not part of this project.
package jet.reportLogic.builder;

import java.util.Vector;

import jet.report.JetRptBreakContainer;
import jet.report.JetRptDetailPanel;
import jet.report.JetRptField;
import jet.report.JetRptGroupFooterPanel;
import jet.report.JetRptGroupHeaderPanel;
import jet.report.JetRptGroupPanel;
import jet.report.JetRptSection;
import jet.report.JetRptSectionFooter;
import jet.report.JetRptSectionHeader;
import jet.report.JetRptSectionObject;
import jet.report.JetRptSectionPageFooter;
import jet.report.JetRptSectionPageHeader;
import jet.report.JetRptTextField;
import jet.reportLogic.objectInfo.DetailInfo;
import jet.reportLogic.objectInfo.DisplayFieldInfo;
import jet.reportLogic.objectInfo.FooterInfo;
import jet.reportLogic.objectInfo.GroupInfo;
import jet.reportLogic.objectInfo.HeaderInfo;
import jet.reportLogic.objectInfo.SectionObjectInfo;

public class CreateSectionObjActionBuilder extends ActionBuilder {

    public CreateSectionObjActionBuilder(Object sectionInfo) {
        super(sectionInfo);
    }

    /**
     * Makes a new JetRptSectionObject of the info's size, orientation and data set, with a panel
     * for each of the info's parts in the order they are shown: report header, page header, the
     * group panels (each a header, what the group holds, a footer) down to the detail, page footer
     * and report footer; each panel of its info's size.
     */
    protected Vector apply() {
        SectionObjectInfo info = (SectionObjectInfo) args[0];
        JetRptSectionObject object = new JetRptSectionObject();
        object.horizontal.set(info.isHorizontal());
        object.width.setUnitValue(info.getWidth());
        object.height.setUnitValue(info.getHeight());
        object.dataSet.setObject(info.getDataSet());
        for (int i = 0; i < info.getHeaderInfos().size(); i++)
            add(object, new JetRptSectionHeader(), info.getHeaderInfo(i).getWidth(), info.getHeaderInfo(i).getHeight(), info.getHeaderInfo(i).getDisplayInfos());
        for (int i = 0; i < info.getPageHeaderInfos().size(); i++)
            add(object, new JetRptSectionPageHeader(), info.getPageHeaderInfo(i).getWidth(), info.getPageHeaderInfo(i).getHeight(), info.getPageHeaderInfo(i).getDisplayInfos());
        addChildren(object, info.getChildren());
        for (int i = 0; i < info.getPageFooterInfos().size(); i++)
            add(object, new JetRptSectionPageFooter(), info.getPageFooterInfo(i).getWidth(), info.getPageFooterInfo(i).getHeight(), info.getPageFooterInfo(i).getDisplayInfos());
        for (int i = 0; i < info.getFooterInfos().size(); i++)
            add(object, new JetRptSectionFooter(), info.getFooterInfo(i).getWidth(), info.getFooterInfo(i).getHeight(), info.getFooterInfo(i).getDisplayInfos());
        Vector result = new Vector();
        result.add(object);
        return result;
    }

    private static void addChildren(JetRptBreakContainer holder, Vector children) {
        for (int i = 0; i < children.size(); i++) {
            if (children.get(i) instanceof GroupInfo) {
                GroupInfo group = (GroupInfo) children.get(i);
                JetRptGroupPanel panel = new JetRptGroupPanel();
                panel.groupBy.set(group.getGroupFieldName());
                for (int j = 0; j < group.getHeaderInfos().size(); j++) {
                    HeaderInfo header = group.getHeaderInfo(j);
                    add(panel, new JetRptGroupHeaderPanel(), header.getWidth(), header.getHeight(), header.getDisplayInfos());
                }
                addChildren(panel, group.getChildren());
                for (int j = 0; j < group.getFooterInfos().size(); j++) {
                    FooterInfo footer = group.getFooterInfo(j);
                    add(panel, new JetRptGroupFooterPanel(), footer.getWidth(), footer.getHeight(), footer.getDisplayInfos());
                }
                holder.add(panel);
            } else if (children.get(i) instanceof DetailInfo) {
                DetailInfo detail = (DetailInfo) children.get(i);
                JetRptDetailPanel panel = new JetRptDetailPanel();
                panel.tileDetail.set(detail.isTileDetail());
                panel.tileHorizontal.set(detail.isTileHorizontal());
                add(holder, panel, detail.getWidth(), detail.getHeight(), detail.getDisplayInfos());
            }
        }
    }

    private static void add(JetRptBreakContainer holder, JetRptSection panel, int width, int height, Vector fields) {
        panel.width.setUnitValue(width);
        panel.height.setUnitValue(height);
        for (int i = 0; i < fields.size(); i++)
            panel.add(field((DisplayFieldInfo) fields.get(i), i * FIELD_WIDTH));
        holder.add(panel);
    }

    /** The field of the info (its name as text for a label's info) at x, of a band's field size. */
    static JetRptField field(DisplayFieldInfo info, int x) {
        JetRptField field;
        if (info.getFieldType() == 9 || info.getFieldType() == 37) {
            field = new JetRptTextField();
            ((JetRptTextField) field).text.set(info.getDisplayName());
        } else {
            field = dataField(info);
        }
        field.x.setUnitValue(x);
        field.width.setUnitValue(FIELD_WIDTH);
        field.height.setUnitValue(FIELD_HEIGHT);
        setProperties(field, info.getProperties());
        return field;
    }
}
