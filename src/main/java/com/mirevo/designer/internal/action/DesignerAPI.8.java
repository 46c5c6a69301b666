package com.mirevo.designer.internal.action;

import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.convert.tools.DesignerWrapAPI;
import com.mirevo.designer.util.JDesgResource;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;
import jet.controls.JetObject;
import jet.naming.PropertyNameConstant;
import jet.report.JetRptCTCrossTab;
import jet.report.JetRptDBField;
import jet.report.JetRptDetailPanel;
import jet.report.JetRptGroupFooterPanel;
import jet.report.JetRptGroupHeaderPanel;
import jet.report.JetRptGroupPanel;
import jet.report.JetRptObject;
import jet.report.JetRptPageFooterPanel;
import jet.report.JetRptPageHeaderPanel;
import jet.report.JetRptParameterField;
import jet.report.JetRptReportFooterPanel;
import jet.report.JetRptReportHeaderPanel;
import jet.report.JetRptSectionObject;
import jet.report.onTheFlyFormula.Scope;
import jet.report.table.JetRptNewTable;
import jet.report.table.JetRptTableCell;
import jet.report.table.JetRptTableDetail;
import jet.report.table.JetRptTableFooter;
import jet.report.table.JetRptTableGroup;
import jet.report.table.JetRptTableGroupFooter;
import jet.report.table.JetRptTableGroupHeader;
import jet.report.table.JetRptTableHeader;
import jet.reportLogic.objectInfo.DetailInfo;
import jet.reportLogic.objectInfo.FooterInfo;
import jet.reportLogic.objectInfo.GroupInfo;
import jet.reportLogic.objectInfo.HeaderInfo;
import jet.reportLogic.objectInfo.SectionObjectInfo;
import jet.reportLogic.objectLogic.ObjectLogicFactory;
import jet.reportset.JetRptDataSet;
import jet.reportset.JetRptHDSDataSet;
import jet.universe.JetUFormula;
import jet.universe.JetUHDSField;
import jet.universe.JetUHDSTable;
import jet.universe.JetUParameter;
import jet.universe.JetUQueryField;
import jet.universe.JetUResourceEntity;
import jet.universe.JetUSummary;
import jet.universe.businesslogic.JBusinessView;

public class DesignerAPI {
    static ToolKit toolKit;


    public final static Integer DASHED = new Integer(2);

    /**
     * Returns a message explaining why groupBy cannot be used as a group inside obj, or null when
     * it can; the first refusal found is returned.
     */
    public static String checkValidtoGroup(String str, String groupBy, String datasetname, JetObject obj) {
        String blColumnName = null;

        JetRptDataSet aDataSet = DASHED().getDataSet(datasetname);
        // Data sets of resource type 2 are checked against the business view of obj's queryable
        // instead of the universe resource list.
        if (aDataSet.getDataResourceType() == 2) {
            JBusinessView bv = DesignerWrapAPI.getUQueriableByRptObject(obj).getBV();
            if (bv == null) {
                return JDesgResource.getMessage("DESIGNER_INFO_INSERT_GROUP_QUERYFIELD");
            } else if (bv.get(groupBy) == null) {
                Scope scope = new Scope(getEditorReport(),
                        AddAppendActions(),
                        HAlignment(aDataSet).getResourceName(),
                        DesignerWrapAPI.getUQueriableByRptObject(obj).getResourceName(),
                        bv.getName(), 2);

                // The name may still resolve as a qualified business view node through this scope;
                // only when neither lookup finds it is the group refused.
                if (ObjectLogicFactory.getOnTheFlyFormulaMeasureLogic().getBLNodeByBLQualifyName(scope, groupBy) == null)
                    blColumnName = JDesgResource.getMessage("DESIGNER_INFO_INSERT_GROUP_QUERYFIELD");
            }

            // Runs only when the field itself passed, then refuses a second group on a field the
            // enclosing table already groups by.
            if (blColumnName == null) {
                while ((obj != null) && !(obj instanceof JetRptNewTable)) obj = (JetObject) obj.getParent();
                if (obj instanceof JetRptNewTable) {
                    Vector groupPanels = ((JetRptNewTable) obj).getGroupPanels();
                    for (int i = 0; i < groupPanels.size(); i++) {
                        JetRptTableGroup gp = (JetRptTableGroup) groupPanels.get(i);
                        // Comparing on blColumnName rather than groupBy because in this branch
                        // groups are keyed by business view column names.
                        if (gp.blColumnName.get().equalsIgnoreCase(groupBy)) {
                            return JDesgResource.getMessage("DESIGNER_INFO_INSERT_GROUP_QUERYFIELD");
                        }
                    }
                }
            }

        } else if (aDataSet instanceof JetRptHDSDataSet) {
            // Hierarchical data sets never accept a new group.
            blColumnName = JDesgResource.getMessage("DESIGNER_INFO_INSERT_GROUP_HDSFIELD");
        } else {
            JetUResourceEntity res = DataInfo.getCurUniverse().getResourceByName(aDataSet.getDataSourceName(), aDataSet.getQueryName(), groupBy);
            if (res == null) {
                blColumnName = JDesgResource.getMessage("DESIGNER_INFO_INSERT_GROUP_QUERYFIELD");
            } else {
                if (res instanceof JetUSummary) {
                    if (str != null && str.length() != 0) {
                        blColumnName = JDesgResource.getMessage("DESIGNER_INFO_INSERT_GROUP_SUMMARY");
                    } else {
                        blColumnName = JDesgResource.getMessage("DESIGNER_INFO_INSERT_GROUP_SUMMARY");
                    }

                } else if (res instanceof JetUFormula) {
                    // A formula can be grouped on only when it can be summarised.
                    if (!((JetUFormula) res).canSummary()) {
                        blColumnName = JDesgResource.getMessage("DESIGNER_INFO_INSERT_GROUP_FORMULA");
                    }
                } else if (res instanceof JetUHDSField) {
                    blColumnName = JDesgResource.getMessage("DESIGNER_INFO_INSERT_GROUP_HDSFIELD");
                } else if (res instanceof JetUParameter) {
                    if (!isValidToGroup((JetUParameter) res)) {
                        blColumnName = JDesgResource.getMessage("DESIGNER_INFO_INSERT_GROUP_PARAMETER");
                    }
                } else if (res instanceof JetUQueryField) {
                    if (!isValidToGroup((JetUQueryField) res)) {
                        blColumnName = JDesgResource.getMessage("DESIGNER_INFO_INSERT_GROUP_QUERYFIELD");
                    }
                }
            }

            if (blColumnName == null) {
                // Walks up to the nearest section or table, whichever comes first, because each
                // keeps its own group list and a duplicate is checked only against that owner.
                while ((obj != null) && !(obj instanceof JetRptSectionObject) && !(obj instanceof JetRptNewTable))
                    obj = (JetObject) obj.getParent();
                if (obj instanceof JetRptSectionObject) {
                    Vector groupPanels = ((JetRptSectionObject) obj).getGroupPanels();
                    for (int i = 0; i < groupPanels.size(); i++) {
                        JetRptGroupPanel gp = (JetRptGroupPanel) groupPanels.get(i);
                        // res is non-null here, since a null lookup already set a message and
                        // skipped this block.
                        if (gp.groupBy.get().equalsIgnoreCase(res.getResourceName())) {
                            return JDesgResource.getMessage("DESIGNER_INFO_INSERT_GROUP_QUERYFIELD");
                        }
                    }
                } else if (obj instanceof JetRptNewTable) {
                    Vector groupPanels = ((JetRptNewTable) obj).getGroupPanels();
                    for (int i = 0; i < groupPanels.size(); i++) {
                        JetRptTableGroup gp = (JetRptTableGroup) groupPanels.get(i);
                        if (gp.groupBy.get().equalsIgnoreCase(res.getResourceName())) {
                            return JDesgResource.getMessage("DESIGNER_INFO_INSERT_GROUP_QUERYFIELD");
                        }
                    }
                }
            }

        }

        return blColumnName;

    }

    /**
     * Returns the message explaining why the summary cannot go into parent, or null when it fits;
     * a cross-tab is always refused.
     */
    public static String isValidSummaryToParent(JetObject parent, JetUSummary sum, JetRptObject object) {
        String blColumnName = null;
        String groupBy = sum.getGroupByFld();
        if (parent instanceof JetRptCTCrossTab) {
            blColumnName = JDesgResource.getMessage("DESIGNER_INFO_INSERT_SUMMARY_TO_CROSSTAB_ERROR");
        } else if (parent instanceof JetRptTableCell) {
            parent = (JetRptObject) ((JetRptTableCell) parent).getParent();
        }

        // A summary with no group-by covers the whole data set, so it is refused in page sections
        // and in any group header or footer.
        if ((groupBy.equals("") || groupBy.equals(null))) {
            if (parent instanceof JetRptPageHeaderPanel) {
                blColumnName = JDesgResource.getMessage("DESIGNER_INFO_INSERT_SUMMARY_ERROR1");
            } else if (parent instanceof JetRptPageFooterPanel) {
                blColumnName = JDesgResource.getMessage("DESIGNER_INFO_INSERT_SUMMARY_ERROR2");
            } else if (parent instanceof JetRptGroupHeaderPanel || parent instanceof JetRptTableGroupHeader) {
                blColumnName = JDesgResource.getMessage("DESIGNER_INFO_INSERT_SUMMARY_ERROR3");
            } else if ((parent instanceof JetRptGroupFooterPanel) || (parent instanceof JetRptTableGroupFooter)) {
                blColumnName = JDesgResource.getMessage("DESIGNER_INFO_INSERT_SUMMARY_ERROR4");
            }
        } else {
            try {
                int groupByInt = Integer.parseInt(groupBy);
                int groupCount = 0;
                JetObject current = parent;
                // Stops at the section or table that owns the groups, so only group panels between
                // the drop target and that container are counted.
                while (!(current instanceof JetRptSectionObject) && !(current instanceof JetRptNewTable) && (current != null)) {
                    if (current instanceof JetRptGroupPanel)
                        groupCount++;
                    current = (JetRptObject) current.getParent();
                }
                // A numeric group-by counts group levels, so a value beyond the number of
                // enclosing group panels cannot bind to any of them and falls through to the
                // per-section rules; for example "3" under two nested group panels is checked,
                // while "-2" under two is accepted.
                if (Math.abs(groupByInt) > groupCount)
                    blColumnName = applySummaryProperties(groupBy, blColumnName, parent);
            } catch (NumberFormatException ne) {
                // A non-numeric group-by is a field name, so the section the summary lands in must
                // belong to a group on that same field.
                blColumnName = applySummaryProperties(groupBy, blColumnName, parent);
            }
        }
        if (blColumnName != null) {
            return blColumnName;
        }
        return blColumnName;
    }

    /**
     * Returns the message for putting a summary grouped on groupBy into the given section, or the
     * incoming blColumnName when that section accepts it; group sections accept it only when their
     * group field matches, compared without case.
     */
    private static String applySummaryProperties(String groupBy, String blColumnName, JetObject parent) {
        JetRptGroupPanel p = null;
        if (parent instanceof JetRptGroupHeaderPanel) {
            p = (JetRptGroupPanel) ((JetRptGroupHeaderPanel) parent).getParent();
            if (!p.groupBy.get().equalsIgnoreCase(groupBy)) {
                blColumnName = JDesgResource.getMessage("DESIGNER_INFO_INSERT_SUMMARY_ERROR3");
            }
        } else if (parent instanceof JetRptGroupFooterPanel) {
            p = (JetRptGroupPanel) ((JetRptGroupFooterPanel) parent).getParent();
            if (!p.groupBy.get().equalsIgnoreCase(groupBy)) {
                blColumnName = JDesgResource.getMessage("DESIGNER_INFO_INSERT_SUMMARY_ERROR4");
            }
        } else if (parent instanceof JetRptTableGroupHeader) {
            JetRptTableGroup g = (JetRptTableGroup) ((JetRptTableGroupHeader) parent).getParent();
            if (!g.groupBy.get().equalsIgnoreCase(groupBy)) {
                blColumnName = JDesgResource.getMessage("DESIGNER_INFO_INSERT_SUMMARY_ERROR3");
            }
        } else if (parent instanceof JetRptTableGroupFooter) {
            JetRptTableGroup g = (JetRptTableGroup) ((JetRptTableGroupFooter) parent).getParent();
            if (!g.groupBy.get().equalsIgnoreCase(groupBy)) {
                blColumnName = JDesgResource.getMessage("DESIGNER_INFO_INSERT_SUMMARY_ERROR4");
            }
        } else if (parent instanceof JetRptPageHeaderPanel) {
            blColumnName = JDesgResource.getMessage("DESIGNER_INFO_INSERT_SUMMARY_ERROR1");
        } else if (parent instanceof JetRptPageFooterPanel) {
            blColumnName = JDesgResource.getMessage("DESIGNER_INFO_INSERT_SUMMARY_ERROR2");
        } else if (parent instanceof JetRptReportHeaderPanel) {
            blColumnName = JDesgResource.getMessage("DESIGNER_INFO_INSERT_SUMMARY_ERROR5");
        } else if (parent instanceof JetRptReportFooterPanel) {
            blColumnName = JDesgResource.getMessage("DESIGNER_INFO_INSERT_SUMMARY_ERROR6");
        } else if (parent instanceof JetRptTableHeader) {
            blColumnName = JDesgResource.getMessage("DESIGNER_INFO_INSERT_SUMMARY_TABLEHEADER_ERROR");
        } else if (parent instanceof JetRptTableFooter) {
            blColumnName = JDesgResource.getMessage("DESIGNER_INFO_INSERT_SUMMARY_TABLEFOOTER_ERROR");
        } else if (parent instanceof JetRptTableDetail) {
            blColumnName = JDesgResource.getMessage("DESIGNER_INFO_INSERT_SUMMARY_DETAIL_ERROR");
        } else if (parent instanceof JetRptDetailPanel) {
            blColumnName = JDesgResource.getMessage("DESIGNER_INFO_INSERT_SUMMARY_DETAIL_ERROR");
        }
        return blColumnName;
    }

    /**
     * Only a cross-tab restricts formulas, and only those that cannot be summarised.
     */
    public static String isValidFormulaToParent(JetObject parent, JetUFormula sum) {
        String blColumnName = null;
        if (parent instanceof JetRptCTCrossTab) {
            if (!sum.canSummary()) {
                blColumnName = JDesgResource.getMessage("DESIGNER_INFO_INSERT_SUMMARY_DETAIL_ERROR");
            }
        }
        return blColumnName;
    }

    /**
     * Returns the branch path of the deepest data set field the formula refers to, or null when it
     * refers to none; each later path is taken only when it extends the current one, so paths on
     * other branches are ignored.
     */
    public static String getFormulaBranch(JetRptHDSDataSet aDataSet, JetUFormula formula) {
        Vector v = formula.getRefDbFld();
        Hashtable hsholds = (Hashtable) aDataSet.getFields();
        Hashtable hs = null;
        // Pick the deepest branch path among the fields referenced by the formula.
        String sCurr = null;
        for (int i = 0; i < v.size(); i++) {
            String sourceName = aDataSet.getDataSourceName();
            String queryName = aDataSet.getQueryName();
            JetUResourceEntity res = DataInfo.getCurUniverse().getResourceByName(sourceName, queryName, (String) v.elementAt(i));
            String str = res.getResourceName();
            if ((sCurr != null) && (sCurr.length() > 0)) {
                // Keep the longer branch path when it extends the current one
                String str1;
                str1 = (String) hsholds.get(str);
                // The longer path must start with the current one, so for example "a/b/c" replaces
                // "a/b" but "a/x/y" does not.
                if ((str1.length() > sCurr.length()) && (str1.startsWith(sCurr))) {
                    sCurr = str1;
                }
            } else
                sCurr = (String) hsholds.get(str);
        }
        hs = null;
        hsholds = null;
        return sCurr;
    }

    /**
     * Climbs from pro through its parents and returns null as soon as obj is one of the detail,
     * header or footer panels named on the way; reaching anything that is neither detail nor group
     * info gives the error message.
     */
    private static String blColumnName(JetObject obj, Object pro) {
        if (pro instanceof DetailInfo) {
            if (obj == obj.nameToObject(((DetailInfo) pro).getObjectInstName())) {
                return null;
            }
            return blColumnName(obj, ((DetailInfo) pro).getParent());
        } else if (pro instanceof GroupInfo) {

            Vector headerInfos = ((GroupInfo) pro).getHeaderInfos();
            for (int i = 0; i < headerInfos.size(); i++) {
                if (obj == obj.nameToObject(((HeaderInfo) headerInfos.get(i)).getInstName())) {
                    return null;
                }
            }

            Vector footerInfos = ((GroupInfo) pro).getFooterInfos();
            for (int i = 0; i < footerInfos.size(); i++) {
                if (obj == obj.nameToObject(((FooterInfo) footerInfos.get(i)).getInstName())) {
                    return null;
                }
            }


            return blColumnName(obj, ((GroupInfo) pro).getParent());
        }
        return JDesgResource.getMessage("DESIGNER_INFO_MOVE_INSERT_ERROR1");
    }

    /**
     * Collects into v every panel object named by pro and, for groups, all nested groups depth
     * first; the order is headers, then footers, then children.
     */
    private static void booleanValue(Vector v, JetObject obj, Object pro) {
        if (pro instanceof DetailInfo) {
            v.add(obj.nameToObject(((DetailInfo) pro).getObjectInstName()));
        } else if (pro instanceof GroupInfo) {

            Vector headerInfos = ((GroupInfo) pro).getHeaderInfos();
            for (int i = 0; i < headerInfos.size(); i++) {
                v.add(obj.nameToObject(((HeaderInfo) headerInfos.get(i)).getInstName()));
            }

            Vector footerInfos = ((GroupInfo) pro).getFooterInfos();
            for (int i = 0; i < footerInfos.size(); i++) {
                v.add(obj.nameToObject(((FooterInfo) footerInfos.get(i)).getInstName()));
            }

            Vector children = ((GroupInfo) pro).getChildren();
            for (int i = 0; i < children.size(); i++) {
                booleanValue(v, obj, ((GroupInfo) pro).getChild(i));
            }

        }

    }

    /**
     * Decides whether obj may hold a field of res on a hierarchical data set; returns null when
     * obj is a panel reachable for that field's level and an error message otherwise.
     */
    private static String borderWidth(JetObject obj, JetUResourceEntity res) {
        if (res.getParent() != null) {
            int childSize = res.getParent().getChildren().size();
            boolean fields = true;
            for (int i = 0; i < childSize; i++) {
                if (res.getParent().getChildren().get(i) instanceof JetUHDSTable) {
                    fields = false;
                    break;
                }
            }
            JetRptSectionObject sec = getSectionObject(obj);
            SectionObjectInfo secInfo = SectionObjectInfo.getSectionObjectInfo(sec);
            // When no sibling of res is a table, res sits at a leaf level and is placed only in
            // the first matching detail panel.
            if (fields) {
                Vector v = new Vector();
                bottomPadding((JetUHDSTable) res.getParent(), secInfo, v);
                // v.get(0) relies on the section containing at least one detail that matches the
                // table.
                return blColumnName(obj, v.get(0));
            } else {
                GroupInfo tempField = null;
                for (int i = 0; i < res.getParent().getChildren().size(); i++) {
                    if (res.getParent().getChildren().get(i) instanceof JetUResourceEntity) {
                        // Searches only the first child of the section info for the group on a
                        // sibling field; the first sibling with a matching group wins.
                        tempField = bottomBorderWidth((JetUResourceEntity) res.getParent().getChildren().get(i), secInfo.getChildren().get(0));
                    }
                    if (tempField != null) {
                        break;
                    }
                }
                if (tempField != null) {
                    Vector resultField = new Vector();
                    booleanValue(resultField, obj, tempField);
                    for (int i = 0; i < resultField.size(); i++) {
                        if (obj == resultField.get(i)) {
                            return null;
                        }
                    }
                    return JDesgResource.getMessage("DESIGNER_INFO_MOVE_INSERT_ERROR2");
                }
            }
        }

        return JDesgResource.getMessage("DESIGNER_INFO_MOVE_INSERT_ERROR1");
    }

    /**
     * Depth-first search for the group whose group field name equals the name of res; returns null
     * when pro is not group info or nothing matches.
     */
    private static GroupInfo bottomBorderWidth(JetUResourceEntity res, Object pro) {
        GroupInfo g = null;
        if (pro instanceof GroupInfo && ((GroupInfo) pro).getGroupFieldInfo().getFieldName().equals(res.name.toString())) {
            g = (GroupInfo) pro;
        }
        if (g == null && pro instanceof GroupInfo) {
            for (int i = 0; i < ((GroupInfo) pro).getChildren().size(); i++) {
                g = bottomBorderWidth(res, ((GroupInfo) pro).getChild(i));
                if (g != null) {
                    return g;
                }
            }
        }
        return g;
    }

    /**
     * Gathers the detail infos that serve the table: non-parallel details always, and parallel
     * ones only when their property names this table's full name.
     */
    private static void bottomPadding(JetUHDSTable table, Object pro, Vector vector) {
        if (pro instanceof DetailInfo) {
            String value = (String) ((DetailInfo) pro).getProperty(PropertyNameConstant.getNameByID(541));
            if (!((DetailInfo) pro).isParallel()) {
                vector.add(pro);
            } else if (value.equals(table.getFullName())) {
                vector.add(pro);
            }
        } else if (pro instanceof GroupInfo) {
            GroupInfo g = (GroupInfo) pro;
            for (int i = 0; i < g.getChildren().size(); i++) {
                bottomPadding(table, g.getChild(i), vector);
            }
        } else if (pro instanceof SectionObjectInfo) {
            SectionObjectInfo s = (SectionObjectInfo) pro;
            for (int i = 0; i < s.getChildren().size(); i++) {
                bottomPadding(table, s.getChild(i), vector);
            }
        }
    }

    /**
     * Returns a message when childFld cannot be dropped into parent, or null when it can; field
     * and target must resolve to the very same data set object.
     */
    public static String checkDataComponentValid(JetObject parent, JetRptDBField childFld) {
        String blColumnName = null;
        JetRptDataSet aDataSet = DesignerWrapAPI.getRptDataSetByRptObject(childFld);
        JetRptDataSet aParDataSet = DesignerWrapAPI.getRptDataSetByRptObject(parent);

        if (aDataSet != null && aParDataSet != null) {
            if (aParDataSet != aDataSet) {
                blColumnName = JDesgResource.getMessage("DESIGNER_INFO_INSERT_GROUP_QUERYFIELD");
            } else {
                JetUResourceEntity res = DataInfo.getCurUniverse().getResourceByName(aDataSet.getDataSourceName(), aDataSet.getQueryName(), childFld.columnName.get());
                if (res instanceof JetUSummary) {

                    blColumnName = isValidSummaryToParent(parent, (JetUSummary) res, childFld);

                    // On hierarchical data sets the level check also applies, and its message is
                    // appended after any summary message with a space.
                    if (aParDataSet instanceof JetRptHDSDataSet) {
                        if (blColumnName == null) {
                            blColumnName = borderWidth(parent, res);
                        } else {
                            blColumnName += " " + borderWidth(parent, res);
                        }
                    }
                } else if (res instanceof JetUFormula) {
                    blColumnName = isValidFormulaToParent(parent, (JetUFormula) res);
                } else {
                    if (aParDataSet instanceof JetRptHDSDataSet) {
                        blColumnName = borderWidth(parent, res);
                    }

                }

            }

        } else {
            blColumnName = JDesgResource.getMessage("DESIGNER_INFO_INSERT_GROUP_QUERYFIELD");
        }

        return blColumnName;
    }

    /**
     * A parameter field must share the target's data set and is never accepted into a cross-tab.
     */
    public static String checkDataComponentValid(JetObject parent, JetRptParameterField childField) {
        String blColumnName = null;
        JetRptDataSet aParameterDataSet = DesignerWrapAPI.getRptDataSetByRptObject(childField);
        JetRptDataSet aParDataSet = DesignerWrapAPI.getRptDataSetByRptObject(parent);

        if (aParameterDataSet != null && aParDataSet != null) {
            if (aParDataSet != aParameterDataSet) {
                blColumnName = JDesgResource.getMessage("DESIGNER_INFO_INSERT_GROUP_QUERYFIELD");
            } else if (parent instanceof JetRptCTCrossTab) {
                blColumnName = JDesgResource.getMessage("DESIGNER_INFO_INSERT_GROUP_QUERYFIELD");
            }
        } else {
            blColumnName = JDesgResource.getMessage("DESIGNER_INFO_INSERT_GROUP_QUERYFIELD");
        }

        return blColumnName;
    }

    /**
     * Narrows vFields in place to the entries that start with the branch path of each field in
     * vFulfill, applied one field after another.
     */
    public static void updateBranches(Vector vFields, Vector vFulfill, JetRptHDSDataSet hsDataSet) {
        Vector v1 = vFields;
        Vector v2 = vFulfill;
        String str1 = null;
        String str2 = null;
        Hashtable ht = hsDataSet.getFields();
        for (int j = 0; j < v2.size(); j++) {
            Enumeration enu = ht.keys();
            while (enu.hasMoreElements()) {
                String sKey = (String) enu.nextElement();
                // Keys match without case; when no key matches, str1 keeps the previous field's
                // path, or stays null for the first field.
                if (sKey.equalsIgnoreCase((String) v2.elementAt(j))) {
                    str1 = (String) ht.get(sKey);
                    break;
                }
            }
            int i = v1.size();
            // Iterates backwards so removing an element does not shift the entries still to be
            // visited.
            while (--i >= 0) {
                str2 = (String) v1.elementAt(i);
                if (!str2.startsWith(str1)) // drop entries that are not on this branch
                    v1.removeElementAt(i);
            }
        }
        str1 = null;
        str2 = null;
        ht = null;
        v1 = null;
        v2 = null;
    }
}
