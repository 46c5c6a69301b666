/*
 * Binds the objects of a report to the styles of a template read from a .tpl file, and turns those
 * bindings into the info objects the wizard lists. The constructor loads the template, gives group
 * panels their group templates, indexes every template style by class name and by title, and then
 * walks the report. During that walk each object is either bound to a named template style or
 * filed under a default pair of a kind marker and its section style. The getExist methods read
 * these two maps back to build field, summary, group, chart, cross-tab, subreport, label and
 * layout-item entries, and some of them also move or resize fields to match their templates.
 * changeReport rebinds another report against the same indexes, while clearMem drops everything.
 */
package com.mirevo.designer.reportinfo.wizardinfo;

import com.mirevo.designer.reportinfo.GroupOption;
import com.mirevo.designer.reportinfo.RptObjectTools;
import com.mirevo.designer.reportinfo.styleinfo.ContainerStyle;
import com.mirevo.designer.reportinfo.styleinfo.RootStyle;
import com.mirevo.designer.reportinfo.styleinfo.Style;
import com.mirevo.designer.reportinfo.styleinfo.StyleTools;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import jet.ReportEnv;
import jet.controls.JetBoolean;
import jet.controls.JetColumnName;
import jet.controls.JetEnumeration;
import jet.controls.JetObject;
import jet.controls.JetRootable;
import jet.controls.JetVector;
import jet.jetc.ReadFailureException;
import jet.report.JRObjectTemplate;
import jet.report.JetRptCTCrossTab;
import jet.report.JetRptCTDBField;
import jet.report.JetRptCTHdTextField;
import jet.report.chart.JetRptChartPlatform;
import jet.report.JetRptDBField;
import jet.report.JetRptDataSource;
import jet.report.JetRptDetailPanel;
import jet.report.JetRptField;
import jet.report.JetRptGroupFooterPanel;
import jet.report.JetRptGroupHeaderPanel;
import jet.report.JetRptGroupPanel;
import jet.report.JetRptObject;
import jet.report.JetRptPageFooterPanel;
import jet.report.JetRptPageHeaderPanel;
import jet.report.JetRptPagePanel;
import jet.report.JetRptParamLink;
import jet.report.JetRptParameterField;
import jet.report.JetRptPicture;
import jet.report.JetRptReportFooterPanel;
import jet.report.JetRptReportHeaderPanel;
import jet.report.JetRptReportPanel;
import jet.report.JetRptSection;
import jet.report.JetRptSubLink;
import jet.report.JetRptSubReport;
import jet.report.JetRptSubReturnValue;
import jet.report.JetRptSystemField;
import jet.report.JetRptTextField;
import jet.report.JetRptTextObject;
import jet.universe.JetUSummary;
import jet.universe.JetUUniverse;
import jet.util.TreeIterater;

/**
 * Each instance is tied to one template; the report it reads can be swapped with changeReport,
 * while the class and title indexes stay as first built.
 */
public class StyleInterpreter {
    /**
     * Type codes for collectLayoutItems, getFields and getFldsInGrp: each switch there maps 0, 1
     * and 2 to picture, text field and system field classes, and any other value throws
     * IllegalArgumentException.
     */
    private static final int PICTURE_TYPE = 0;
    private static final int TEXT_FIELD_TYPE = 1;
    private static final int SYSTEM_FIELD_TYPE = 2;
    /**
     * Position that getExistCharts reports for charts in the report header or footer; charts in
     * group sections get the group's display name instead.
     */
    public static String ONCE_PER_REPORT = "Once per report";
    /**
     * Distinct DefaultStyle pairs met by applyTemplates. They are found with indexOf, so
     * DefaultStyle's equals decides when two objects share one entry and one key in
     * defaultStyleToFields.
     */
    Vector defaultStyles = new Vector();
    /**
     * Layouter registry keyed by name. It is static, so all instances share it, and both the
     * static initializer and clearMem rebuild it.
     */
    public static Hashtable layouts;

    /**
     * Replaces the registry with a fresh table holding exactly the two layouters below.
     */
    static void initLayouts() {
        layouts = new Hashtable(5);
        layouts.put("Indent", new IndentLayouter());
        layouts.put("Standard", new StandardLayouter());
    }

    /**
     * Maps a style class name to the template styles of that class, in template tree order;
     * indexTemplates fills it once.
     */
    Hashtable templatesByClass = new Hashtable(10, 5F);
    /**
     * Used to resolve field names to summaries in getExistSums and hasSummary.
     */
    JetUUniverse universe;
    String templateName;
    /**
     * May be null, and then applyTemplates, applyGroupTemplates and the getExist methods that
     * check it do nothing or return an empty Vector.
     */
    JetRptReportPanel reportPanel;
    /**
     * Each of these empty Style instances serves only as an identity marker for the kind of an
     * object that has no named template. applyTemplates stores one as the primary style of a
     * DefaultStyle, and later code compares primaryStyle against them with == or !=.
     */
    private static Style dbFieldStyle;

    static { dbFieldStyle = new Style(); }

	private static Style systemFieldStyle;

	static { systemFieldStyle = new Style(); }

	private static Style textFieldStyle;

	static { textFieldStyle = new Style(); }

	private static Style pictureStyle;

	static { pictureStyle = new Style(); }

	private static Style groupPanelStyle;

	static { groupPanelStyle = new Style(); }

	private static Style crossTabStyle;

	static { crossTabStyle = new Style(); }

	private static Style chartStyle;

	static { chartStyle = new Style(); }

	private static Style subReportStyle;

	static { subReportStyle = new Style(); }

	/**
	 * Maps a template style to the report objects applyTemplates bound to it.
	 */
	private Hashtable styleToFields = new Hashtable(10, 5F);
    /**
     * Maps a DefaultStyle, which joins a kind marker with a section style, to report objects that
     * have no usable style name.
     */
    private Hashtable defaultStyleToFields = new Hashtable(10, 5F);
    /**
     * Maps a style title to a single Style, or to a Vector of Styles once the title has appeared
     * more than once.
     */
    private Hashtable stylesByTitle = new Hashtable();
    /**
     * Set by applyGroupTemplates when the template has no group panel style under its page style.
     */
    private boolean noGroupTemplates;
    /**
     * Overwritten by collectLayoutItems with a copy of a template's field list; its size seeds the
     * counter used there.
     */
    Vector pendingFields = new Vector(10, 5);
    /**
     * Root of the template style tree, read by findGroupTemplates and indexTemplates and released
     * by clearMem.
     */
    JetObject rootTemplate;
    private static Vector sectionClassNames;

	static {
		// Class names of the seven section panel kinds; the same static block also builds the
		// layouter registry.
		sectionClassNames = new Vector();
		sectionClassNames.addElement(JetRptDetailPanel.class.getName());
		sectionClassNames.addElement(JetRptGroupFooterPanel.class.getName());
		sectionClassNames.addElement(JetRptGroupHeaderPanel.class.getName());
		sectionClassNames.addElement(JetRptPageFooterPanel.class.getName());
		sectionClassNames.addElement(JetRptPageHeaderPanel.class.getName());
		sectionClassNames.addElement(JetRptReportFooterPanel.class.getName());
		sectionClassNames.addElement(JetRptReportHeaderPanel.class.getName());
		initLayouts();
	}

    /**
     * Fills wzdoption.pageInfo from the report's page panel, or from wzdoption.defPageInfo when no
     * report is given, and then loads and binds the template. The order matters: group templates
     * are set on group panels first, so resolveStyle can find them through getTemplate, and the
     * title and class indexes must exist before applyTemplates reads them.
     */
    public StyleInterpreter(JetRptReportPanel reportpanel, String templateName,
        JetUUniverse juuniverse, WzdOption wzdoption)
        throws IOException, ReadFailureException
	{
        universe = juuniverse;
        this.templateName = templateName;
        // Strips the extension so that it is appended exactly once below. The cut is at the first
        // occurrence, so "Plain.tpl" gives "Plain" and "a.tpl.tpl" gives "a".
        if (templateName.endsWith(".tpl"))
            this.templateName = templateName.substring(0, templateName.indexOf(".tpl"));
        reportPanel = reportpanel;
        if (reportPanel == null) {
            wzdoption.pageInfo.name = wzdoption.defPageInfo.name;
            wzdoption.pageInfo.orientation = wzdoption.defPageInfo.orientation;
            wzdoption.pageInfo.width = wzdoption.defPageInfo.width;
            wzdoption.pageInfo.height = wzdoption.defPageInfo.height;
            wzdoption.pageInfo.top = wzdoption.defPageInfo.top;
            wzdoption.pageInfo.left = wzdoption.defPageInfo.left;
            wzdoption.pageInfo.right = wzdoption.defPageInfo.right;
            wzdoption.pageInfo.bottom = wzdoption.defPageInfo.bottom;
        } else {
            JetRptPagePanel jetrptpagepanel = reportPanel.getPage();
            // Page type and orientation are copied as int codes and the sizes and margins as unit
            // values.
            wzdoption.pageInfo.name = jetrptpagepanel.pageType.intValue();
            wzdoption.pageInfo.orientation = jetrptpagepanel.pageOrient.intValue();
            wzdoption.pageInfo.width = jetrptpagepanel.width.getUnit();
            wzdoption.pageInfo.height = jetrptpagepanel.height.getUnit();
            wzdoption.pageInfo.top = jetrptpagepanel.topmargin.getUnit();
            wzdoption.pageInfo.left = jetrptpagepanel.leftmargin.getUnit();
            wzdoption.pageInfo.right = jetrptpagepanel.rightmargin.getUnit();
            wzdoption.pageInfo.bottom = jetrptpagepanel.bottommargin.getUnit();
        }
        // The path is ReportEnv.templatePath, the stripped name and ".tpl" joined with no
        // separator added.
        rootTemplate = StyleTools.readTemplate(ReportEnv.templatePath + this.templateName + ".tpl");
        applyGroupTemplates();
        indexTemplates();
        applyTemplates();
    }

    /**
     * Rebinds the same template to another report. Only the two object maps are cleared, because
     * templatesByClass and stylesByTitle depend on the template alone. defaultStyles is not
     * cleared, so pairs from earlier reports can be matched again by indexOf.
     */
    public void changeReport(JetRptReportPanel jetrptreportpanel) {
        reportPanel = jetrptreportpanel;
        styleToFields.clear();
        defaultStyleToFields.clear();
        applyGroupTemplates();
        applyTemplates();
    }

    /**
     * Renames every group whose group-by display name equals s to s1; only the display name
     * changes. A null group list counts as no groups.
     */
    public void replaceGroup(String s, String s1) {
        Vector vector = reportPanel.getGroupPanels();
        int i = vector != null ? vector.size() : 0;
        for (int j = 0; j < i; j++) {
            JetRptGroupPanel jetrptgrouppanel = (JetRptGroupPanel)vector.elementAt(j);
            if (((JetColumnName)jetrptgrouppanel.groupBy).getDispName().equals(s))
                ((JetColumnName)jetrptgrouppanel.groupBy).setDispName(s1);
        }
    }

    /**
     * Until applyGroupTemplates has run with a report, the flag keeps its default false, so this
     * returns true.
     */
    public boolean tplHasGroup() {
        return !noGroupTemplates;
    }

    /**
     * Finds the first page panel style in tree order and then follows a chain downward. At each
     * level, the first child whose class is a group panel is collected and becomes the next level,
     * until a level has none. The result lists nested group templates outermost first. Null means
     * there is no page style, and an empty Vector means the page has no group child. Every child
     * on the path is cast to ContainerStyle.
     */
    private Vector findGroupTemplates() {
        TreeIterater treeiterater = new TreeIterater(rootTemplate, false);
        Style style = null;
        Style style1;
        while ((style1 = (Style)treeiterater.next()) != null)
            if (style1.styleClassType.get().equals(jet.report.JetRptPagePanel.class.getName())) {
                style = style1;
                break;
            }
        if (style == null)
            return null;
        Vector vector = new Vector(2);
        ContainerStyle containerstyle = (ContainerStyle)style;
        boolean flag;
        do {
            Vector vector1 = containerstyle.getChildren();
            flag = true;
            for (int i = 0; i < vector1.size(); i++) {
                ContainerStyle containerstyle1 = (ContainerStyle)vector1.elementAt(i);
                if (containerstyle1.styleClassType.get().equals(JetRptGroupPanel.class.getName())) {
                    vector.addElement(containerstyle1);
                    containerstyle = containerstyle1;
                    flag = false;
                    break;
                }
            }

        } while (!flag);
        return vector;
    }

    /**
     * Gives each group panel, and its header and footer, a template. Group j takes template j, and
     * groups past the last template reuse the last one: with 3 groups and 2 templates, groups 0, 1
     * and 2 get templates 0, 1 and 1.
     */
    private void applyGroupTemplates() {
        if (reportPanel == null)
            return;
        Vector vector = findGroupTemplates();
        // An empty chain counts as having no templates, the same as null.
        noGroupTemplates = vector == null || vector.size() == 0;
        Vector vector1 = reportPanel.getGroupPanels();
        for (int j = 0; j < vector1.size(); j++) {
            JetRptGroupPanel jetrptgrouppanel = (JetRptGroupPanel)vector1.elementAt(j);
            ContainerStyle containerstyle;
            // Without templates a placeholder style is made for each group. Its title starts with
            // "#", which applyTemplates treats like an empty style name.
            if (noGroupTemplates) {
                containerstyle = new ContainerStyle();
                // Titles are 1-based, so the first group gets "#GroupPanel1".
                containerstyle.styleTitle.set("#GroupPanel" + (j + 1));
                containerstyle.styleClassType.set(JetRptGroupPanel.class.getName());
            } else
            if (j >= vector.size())
                containerstyle = (ContainerStyle)vector.elementAt(vector.size() - 1);
            else
                containerstyle = (ContainerStyle)vector.elementAt(j);
            jetrptgrouppanel.setTemplate(containerstyle);
            Vector vector2 = jetrptgrouppanel.getChildren();
            for (int k = 0; k < vector2.size(); k++) {
                Object obj = vector2.elementAt(k);
                if (obj instanceof JetRptGroupHeaderPanel) {
                    JetRptGroupHeaderPanel jetrptgroupheaderpanel = (JetRptGroupHeaderPanel)obj;
                    if (!noGroupTemplates) {
                        // The header takes the first child of the chosen group template that has
                        // the header class. If no child matches, containerstyle keeps whatever
                        // value it held before this search.
                        Vector vector3 = ((ContainerStyle)vector.elementAt(j < vector.size() ? j : vector.size() - 1)).getChildren();
                        for (int i1 = 0; i1 < vector3.size(); i1++) {
                            ContainerStyle containerstyle3 = (ContainerStyle)vector3.elementAt(i1);
                            if (containerstyle3.styleClassType.get().equals(JetRptGroupHeaderPanel.class.getName())) {
                                containerstyle = containerstyle3;
                                break;
                            }
                        }

                    } else {
                        containerstyle = new ContainerStyle();
                        containerstyle.styleTitle.set("#GroupHeader" + (j + 1));
                        containerstyle.styleClassType.set(JetRptGroupHeaderPanel.class.getName());
                    }
                    jetrptgroupheaderpanel.setTemplate(containerstyle);
                } else
                if (obj instanceof JetRptGroupFooterPanel) {
                    JetRptGroupFooterPanel jetrptgroupfooterpanel = (JetRptGroupFooterPanel)obj;
                    // Same search as for the header, matching the footer class among the chosen
                    // group template's children.
                    if (!noGroupTemplates) {
                        Vector vector4 = ((ContainerStyle)vector.elementAt(j < vector.size() ? j : vector.size() - 1)).getChildren();
                        for (int j1 = 0; j1 < vector4.size(); j1++) {
                            ContainerStyle containerstyle4 = (ContainerStyle)vector4.elementAt(j1);
                            if (containerstyle4.styleClassType.get().equals(JetRptGroupFooterPanel.class.getName())) {
                                containerstyle = containerstyle4;
                                break;
                            }
                        }

                    } else {
                        containerstyle = new ContainerStyle();
                        containerstyle.styleTitle.set("#GroupFooter" + (j + 1));
                        containerstyle.styleClassType.set(JetRptGroupFooterPanel.class.getName());
                    }
                    jetrptgroupfooterpanel.setTemplate(containerstyle);
                }
            }

        }

    }

    /**
     * Unknown names fall back to the "Standard" layouter.
     */
    public static ReportLayouter getLayout(String s) {
        ReportLayouter reportlayouter = (ReportLayouter)layouts.get(s);
        if (reportlayouter == null)
            reportlayouter = (ReportLayouter)layouts.get("Standard");
        return reportlayouter;
    }

    public JetObject getTemplate() {
        return rootTemplate;
    }

    /**
     * Walks every style of the template tree once and files it twice: under its class name, in
     * tree order, and under its title. A title seen a second time turns the single entry into a
     * Vector of both styles, and later ones are appended, so readers must handle both shapes, as
     * nameToStyle and applyTemplates do.
     */
    private void indexTemplates() {
        TreeIterater treeiterater = new TreeIterater(rootTemplate, false);
        Style style;
        while ((style = (Style)treeiterater.next()) != null) {
            String s = style.styleClassType.get();
            Vector vector = (Vector)templatesByClass.get(s);
            if (vector == null) {
                vector = new Vector(10);
                templatesByClass.put(s, vector);
            }
            vector.addElement(style);
            Object obj = stylesByTitle.get(style.styleTitle.get());
            if (obj != null) {
                if (obj instanceof Vector)
                    ((Vector)obj).addElement(style);
                else {
                    Vector vector1 = new Vector(3);
                    vector1.addElement(obj);
                    vector1.addElement(style);
                    stylesByTitle.put(style.styleTitle.get(), vector1);
                }
                continue;
            }
            stylesByTitle.put(style.styleTitle.get(), style);
        }
    }

    /**
     * Returns the non-summary templates of DB and parameter fields, with DB ones first. Both lists
     * come from getTemplates as copies, so appending parameters leaves the index unchanged.
     */
    public Vector getDbField() {
        Vector vector = new Vector();
        Vector vector1 = getTemplates(jet.report.JetRptDBField.class);
        Vector vector2 = getTemplates(jet.report.JetRptParameterField.class);
        if (vector2 != null)
            if (vector1 == null) {
                vector1 = vector2;
            } else {
                int k = vector2.size();
                for (int i = 0; i < k; i++)
                    vector1.addElement(vector2.elementAt(i));

            }
        if (vector1 == null || vector1.size() == 0)
            return vector;
        int j = vector1.size();
        int l = 0;
        for (int k = 0; k < j; k++) {
            Style style = (Style)vector1.elementAt(k);
            // The flag is true only when ~~IsSum reads "true" in any letter case; a missing
            // property counts as not a summary.
            boolean flag = style.nameToProperty("~~IsSum") != null ? (new Boolean(style.nameToProperty("~~IsSum").toString())).booleanValue() : false;
            if (!flag)
                vector.addElement(style);
        }

        return vector;
    }


    /**
     * Returns the summary templates among DB and parameter fields.
     */
    public Vector getSumField() {
        return getDBFields(true);
    }

    /**
     * Merges DB and parameter templates as getDbField does, then keeps the styles whose summary
     * flag equals flag: true gives summaries and false gives the rest.
     */
    public Vector getDBFields(boolean flag) {
        Vector vector = new Vector(10);
        Vector vector1 = getTemplates(jet.report.JetRptDBField.class);
        Vector vector2 = getTemplates(jet.report.JetRptParameterField.class);
        if (vector2 != null)
            if (vector1 == null) {
                vector1 = vector2;
            } else {
                int k = vector2.size();
                for (int i = 0; i < k; i++)
                    vector1.addElement(vector2.elementAt(i));

            }
        int l = 0;
        int j = vector1 == null ? 0 : vector1.size();
        for (int i = 0; i < j; i++) {
            Style style = (Style)vector1.elementAt(i);
            boolean flag1 = style.nameToProperty("~~IsSum") != null && (new Boolean(style.nameToProperty("~~IsSum").toString())).booleanValue();
            if (flag1 == flag)
                vector.addElement(style);
        }

        return vector;
    }

    /**
     * Collects section templates in fixed order: report header, page header, detail, page footer,
     * report footer. Group header and footer templates are not included.
     */
    public Vector getSections() {
        Vector vector = new Vector(10);
        appendTemplates(vector, getTemplates(jet.report.JetRptReportHeaderPanel.class));
        appendTemplates(vector, getTemplates(jet.report.JetRptPageHeaderPanel.class));
        appendTemplates(vector, getTemplates(jet.report.JetRptDetailPanel.class));
        appendTemplates(vector, getTemplates(jet.report.JetRptPageFooterPanel.class));
        appendTemplates(vector, getTemplates(jet.report.JetRptReportFooterPanel.class));
        return vector;
    }

    private void appendTemplates(Vector vector, Vector vector1) {
        if (vector1 == null)
            return;
        int i = vector1.size();
        for (int j = 0; j < i; j++)
            vector.addElement(vector1.elementAt(j));

    }

    /**
     * Returns a shallow copy of the list for that exact class name, so callers may append to it,
     * or null when the template has no style of that class. Styles of subclasses are filed under
     * their own names and are not included.
     */
    public Vector getTemplates(Class class1) {
        Vector vector = (Vector)templatesByClass.get(class1.getName());
        if (vector != null)
            vector = (Vector)vector.clone();
        return vector;
    }

    /**
     * True when at least one template style has exactly this class name.
     */
    public boolean hasTemplate(Class class1) {
        Vector vector = (Vector)templatesByClass.get(class1.getName());
        return vector != null && vector.size() > 0;
    }

    /**
     * Walks the report tree and files each eligible object in one of two maps. Objects without a
     * usable style name go under a DefaultStyle in defaultStyleToFields. The others look up their
     * template by title, take it as their template and go under it in styleToFields.
     */
    private void applyTemplates() {
		if (reportPanel==null)return;
        TreeIterater treeiterater = new TreeIterater(reportPanel, false);
        JetObject jetobject;
        for (; (jetobject = (JetObject)treeiterater.next()) != null;) {
            // Only group panels, and template-capable objects that are not sections, pass; section
            // panels and other nodes are skipped.
            if (!(jetobject instanceof JetRptGroupPanel) && (!(jetobject instanceof JRObjectTemplate) || (jetobject instanceof JetRptSection)))
                continue;
            // Objects inside a text object are skipped.
            if ((jetobject.getParent() instanceof JetRptTextObject))
                continue;
            JetRptObject jetrptobject = (JetRptObject)jetobject;
            String s = jetrptobject.styleName.get();
            // Null, empty and "#"-prefixed names mean no template style applies. This includes the
            // placeholder titles made by applyGroupTemplates and resolveStyle.
            if (s == null || s.length() == 0 || s.startsWith("#")) {

                Style style = null;
                // The checks run in this order and the first match wins. Cross-tab header text
                // fields and cross-tab DB fields are kept out of the text field and DB field
                // kinds.
                if ((jetrptobject instanceof JetRptTextField) && !(jetrptobject instanceof JetRptCTHdTextField))
                    style = textFieldStyle;
                else
                if (((jetrptobject instanceof JetRptDBField) || (jetrptobject instanceof JetRptParameterField)) && !(jetobject instanceof JetRptCTDBField))
                    style = dbFieldStyle;
                else
                if (jetrptobject instanceof JetRptPicture)
                    style = pictureStyle;
                else
                if (jetrptobject instanceof JetRptSystemField)
                    style = systemFieldStyle;
                else
                if ((jetrptobject instanceof JetRptGroupPanel) && !(jetrptobject instanceof JetRptReportPanel))
                    style = groupPanelStyle;
                else

                if (jetrptobject instanceof JetRptChartPlatform)
                    style = chartStyle;
                else
                if (jetrptobject instanceof JetRptCTCrossTab)
                    style = crossTabStyle;
                else
                if (jetrptobject instanceof JetRptSubReport)
                    style = subReportStyle;
                // Objects of any other kind stay unfiled.
                if (style == null)
                    continue;
                // The key pairs the kind marker with the section style from resolveStyle. When
                // indexOf finds an equal pair, that existing pair is reused, so equal pairs share
                // one list of objects.
                DefaultStyle defaultstyle1 = new DefaultStyle(style, resolveStyle(jetrptobject));
                int j = defaultStyles.indexOf(defaultstyle1);
                if (j != -1) {
                    defaultstyle1 = (DefaultStyle)defaultStyles.elementAt(j);
                } else {
                    defaultStyles.addElement(defaultstyle1);
                }
                Vector vector = (Vector)defaultStyleToFields.get(defaultstyle1);
                if (vector == null) {
                    vector = new Vector(5, 5);
                    defaultStyleToFields.put(defaultstyle1, vector);
                }
                vector.addElement(jetobject);

                continue;

            }
            // A title the template does not contain leaves the object unbound.
            Object obj = stylesByTitle.get(s);
            if (obj == null)
                continue;
            Style style1 = null;
            if (obj instanceof Vector) {
                // several templates share this title: take the one whose parent matches the parent's style
                String s1 = ((JetRptObject)jetobject.getParent()).styleName.get();
                Vector vector2 = (Vector)obj;
                // The first candidate whose parent style's title equals the parent object's style
                // name wins. With no match, style1 stays null and the object is skipped.
                for (int j = 0; j < vector2.size(); j++) {
                    Style style2 = (Style)vector2.elementAt(j);
                    if (((Style)style2.getParent()).styleTitle.get().equals(s1)) {
                        style1 = style2;
                        break;
                    }
                }
            } else
                style1 = (Style)obj;
            if (style1 == null)
                continue;
            // The template's root style is never bound to an object.
            if (style1 instanceof RootStyle)
                continue;
            // The list entry is created before the cross-tab check below, so a template used only
            // by cross-tab DB fields gets an empty list.
            Vector vector1 = (Vector)styleToFields.get(style1);
            if (vector1 == null) {
                vector1 = new Vector(5, 5);
                styleToFields.put(style1, vector1);
            }
            jetobject.setTemplate(style1);
            // DB fields take their position, and their width unless it is fixed, from the
            // template, while cross-tab DB fields keep their own geometry.
            if (jetobject instanceof JetRptDBField) {
                if (jetobject instanceof JetRptCTDBField)
                    continue;
                // X, Y and Width are read through toString and parsed as integers, so each DB
                // field template needs all three as integral values.
                int i = (new Integer(style1.nameToProperty("X").toString())).intValue();
                int k = (new Integer(style1.nameToProperty("Y").toString())).intValue();
                int l = (new Integer(style1.nameToProperty("Width").toString())).intValue();
                int i1 = getStyleVer(style1);
                // rescale positions stored by older template versions
                if (i1 <= 65540 && i1 != 0) {
                    // Each value is scaled by 5760/65535 and rounded, for versions 1 through
                    // 65540. Version 0, returned when no root is found, is left as is. For
                    // example, 65535 becomes 5760 and 32768 becomes 2880.
                    l = (int)Math.round((double)l * 5760D / 65535D);
                    i = (int)Math.round((double)i * 5760D / 65535D);
                    k = (int)Math.round((double)k * 5760D / 65535D);
                }
                JetRptDBField jetrptdbfield = (JetRptDBField)jetobject;
                // A field whose isModifyWidth is set keeps its own width.
                if (!jetrptdbfield.isModifyWidth.get())
                    jetrptdbfield.width.setUnitValue(l);
                jetrptdbfield.x.setUnitValue(i);
                jetrptdbfield.y.setUnitValue(k);
                vector1.addElement(jetobject);
                continue;
            }
            vector1.addElement(jetobject);
            continue;
        }
    }

    /**
     * Climbs the parents to the first JetRootable, which is cast to RootStyle, and returns its
     * version. It returns 0 when the chain ends without one, and callers then skip rescaling.
     */
    public int getStyleVer(JetObject jetobject) {
        JetObject jetobject1 = jetobject;
        int i = 0;
        while (!(jetobject1 instanceof JetRootable) && jetobject1 != null)
            jetobject1 = (JetObject)jetobject1.getParent();
        if (jetobject1 != null)
            i = ((RootStyle)jetobject1).getJetCVer();
        return i;
    }

    /**
     * For a shared title this returns the first style indexed under it, in tree order; it returns
     * null when the title is unknown.
     */
    public Style nameToStyle(String s) {
        Object obj = stylesByTitle.get(s);
        if (obj instanceof Vector)
            return (Style)((Vector)obj).firstElement();
        else
            return (Style)obj;
    }

    /**
     * Builds WzdSummaryInfo entries for summary fields already in the report, in two passes. The
     * first pass takes fields bound to summary templates, and the second takes default-styled DB
     * and parameter fields. A field becomes an entry only when the universe resolves its name,
     * within the report's data source and query, to a JetUSummary. As a side effect, the first
     * pass moves each bound field to its template's position.
     */
    public Vector getExistSums() {
        Vector vector = new Vector(5, 5);
        if (reportPanel == null)
            return vector;
        JetRptDataSource jetrptdatasource = reportPanel.getDataSource();
        // The query name narrows each summary lookup below.
        String s = jetrptdatasource.uQueryName.get();
        if (styleToFields.size() > 0) {
            Vector vector1 = getDBFields(true);
            int i = vector1.size();
            for (int j = 0; j < i; j++) {
                Style style = (Style)vector1.elementAt(j);
                Vector vector2 = (Vector)styleToFields.get(style);
                if (vector2 == null)
                    continue;
                // Same parsing and rescaling as in applyTemplates.
                int k = (new Integer(style.nameToProperty("X").toString())).intValue();
                int l = (new Integer(style.nameToProperty("Y").toString())).intValue();
                int i1 = (new Integer(style.nameToProperty("Width").toString())).intValue();
                int j1 = getStyleVer(style);
                if (j1 <= 65540 && j1 != 0) {
                    i1 = (int)Math.round((double)i1 * 5760D / 65535D);
                    k = (int)Math.round((double)k * 5760D / 65535D);
                    l = (int)Math.round((double)l * 5760D / 65535D);
                }
                for (int k1 = 0; k1 < vector2.size(); k1++) {
                    JetRptField jetrptfield = (JetRptField)vector2.elementAt(k1);
                    // Every field gets the position, but only DB fields without a fixed width get
                    // the width.
                    jetrptfield.x.setUnitValue(k);
                    jetrptfield.y.setUnitValue(l);
                    String s1 = null;
                    String s2 = null;
                    if (jetrptfield instanceof JetRptDBField) {
                        JetRptDBField jetrptdbfield = (JetRptDBField)jetrptfield;
                        if (!jetrptdbfield.isModifyWidth.get())
                            jetrptdbfield.width.setUnitValue(i1);
                        // The raw column name is used for the lookup here, whereas hasSummary uses
                        // the display name.
                        s1 = jetrptdbfield.columnName.get();
                        s2 = jetrptdbfield.attLabel.get();
                    } else if (jetrptfield instanceof JetRptParameterField) {
                        s1 = ((JetRptParameterField)jetrptfield).param.get();
                    }
                    JetUSummary jetusummary = (JetUSummary)universe.getResourceByName(jetrptdatasource.sourceName.get(), s, s1);
                    if (jetusummary != null) {
                        // The entry holds a copy of the field bound to the template. Its section
                        // is the template's parent style, plus the group-by display name when the
                        // field sits directly in a group header or footer.
                        JetObject jetobject = jetrptfield.dup();
                        jetobject.setTemplate(style);
                        SectionInfo sectioninfo = new SectionInfo((Style)style.getParent(), null);
                        if ((jetrptfield.getParent() instanceof JetRptGroupHeaderPanel) || (jetrptfield.getParent() instanceof JetRptGroupFooterPanel)) {
                            JetRptGroupPanel jetrptgrouppanel = (JetRptGroupPanel)((JetObject)jetrptfield.getParent()).getParent();
                            sectioninfo.groupName = ((JetColumnName)jetrptgrouppanel.groupBy).getDispName();
                        }
                        WzdSummaryInfo wzdsummaryinfo = new WzdSummaryInfo(jetusummary, style, s2, jetobject);
                        wzdsummaryinfo.section = sectioninfo;
                        vector.addElement(wzdsummaryinfo);
                    }
                }

            }
        }
        // Only pairs whose marker is dbFieldStyle hold DB or parameter fields.
        if (defaultStyleToFields.size() > 0) {
            Enumeration enumeration = defaultStyleToFields.keys();
            for (; enumeration.hasMoreElements(); ) {
                DefaultStyle defaultstyle = (DefaultStyle)enumeration.nextElement();
                if (defaultstyle.primaryStyle != dbFieldStyle)
                    continue;
                Vector vector3 = (Vector)defaultStyleToFields.get(defaultstyle);
                for (int i2 = 0; i2 < vector3.size(); i2++) {
                    JetRptField jetrptfield1 = (JetRptField)vector3.elementAt(i2);
                    String s3 = null;
                    String s4 = null;
                    if (jetrptfield1 instanceof JetRptDBField) {
                        JetRptDBField jetrptdbfield1 = (JetRptDBField)jetrptfield1;
                        s3 = jetrptdbfield1.columnName.get();
                        s4 = jetrptdbfield1.attLabel.get();
                    } else
                    if (jetrptfield1 instanceof JetRptParameterField)
                        s3 = ((JetRptParameterField)jetrptfield1).param.get();
                    // hasSummary filters with the two-argument lookup, and the three-argument
                    // lookup below then fetches the summary, so both must succeed for an entry to
                    // be added.
                    if (hasSummary(jetrptfield1)) {
                        // Here the group name comes from the nearest enclosing section, not only
                        // from the direct parent.
                        JetObject jetobject1 = findSection(jetrptfield1);
                        SectionInfo sectioninfo1 = new SectionInfo(resolveStyle(jetrptfield1), null);
                        if ((jetobject1 instanceof JetRptGroupHeaderPanel) || (jetobject1 instanceof JetRptGroupFooterPanel)) {
                            JetRptGroupPanel jetrptgrouppanel1 = (JetRptGroupPanel)jetobject1.getParent();
                            sectioninfo1.groupName = ((JetColumnName)jetrptgrouppanel1.groupBy).getDispName();
                        }
                        JetUSummary jetusummary1 = (JetUSummary)universe.getResourceByName(jetrptdatasource.sourceName.get(), s, s3);
                        if (jetusummary1 != null) {
                            JetObject jetobject2 = jetrptfield1.dup();
                            // The copy's template is cleared and the entry gets no style, which
                            // sets it apart from template-bound entries.
                            jetobject2.setTemplate(null);
                            WzdSummaryInfo wzdsummaryinfo1 = new WzdSummaryInfo(jetusummary1, null, s4, jetobject2);
                            wzdsummaryinfo1.section = sectioninfo1;
                            vector.addElement(wzdsummaryinfo1);
                        }
                    }
                }

            }

        }
        return vector;
    }

    /**
     * Lists non-summary DB and parameter fields as WzdFieldInfo, bound fields first and then
     * default-styled ones. Bound DB fields get their template width, rescaled as in
     * applyTemplates, unless it is fixed; positions are not changed here.
     */
    public Vector getExistDbFields() {
        Vector vector = new Vector(5, 5);
        if (styleToFields.size() > 0) {
            Vector vector1 = getDBFields(false);
            int i = vector1.size();
            for (int j = 0; j < i; j++) {
                Style style = (Style)vector1.elementAt(j);
                Vector vector2 = (Vector)styleToFields.get(style);
                if (vector2 == null)
                    continue;
                int k = (new Integer(style.nameToProperty("Width").toString())).intValue();
                int l = getStyleVer(style);
                if (l <= 65540 && l != 0)
                    k = (int)Math.round((double)k * 5760D / 65535D);
                for (int i1 = 0; i1 < vector2.size(); i1++) {
                    JetRptField jetrptfield = (JetRptField)vector2.elementAt(i1);
                    String s = null;
                    String s1 = null;
                    if (jetrptfield instanceof JetRptDBField) {
                        JetRptDBField jetrptdbfield = (JetRptDBField)jetrptfield;
                        if (!jetrptdbfield.isModifyWidth.get())
                            jetrptdbfield.width.setUnitValue(k);
                        s = jetrptdbfield.columnName.getDispName();
                        s1 = jetrptdbfield.attLabel.get();
                    } else if (jetrptfield instanceof JetRptParameterField) {
                        s = ((JetRptParameterField)jetrptfield).param.get();
                    }
                    // Bound fields are handed out as copies that carry the template.
                    JetObject jetobject = jetrptfield.dup();
                    jetobject.setTemplate(style);
                    SectionInfo sectioninfo = new SectionInfo((Style)style.getParent(), null);
                    if ((jetrptfield.getParent() instanceof JetRptGroupHeaderPanel) || (jetrptfield.getParent() instanceof JetRptGroupFooterPanel)) {
                        JetRptGroupPanel jetrptgrouppanel = (JetRptGroupPanel)((JetObject)jetrptfield.getParent()).getParent();
                        sectioninfo.groupName = ((JetColumnName)jetrptgrouppanel.groupBy).getDispName();
                    }
                    vector.addElement(new WzdFieldInfo(s, s1, jetobject, sectioninfo));
                }

            }

        }
        if (defaultStyleToFields.size() > 0) {
            Enumeration enumeration = defaultStyleToFields.keys();
            for (; enumeration.hasMoreElements(); ) {
                DefaultStyle defaultstyle = (DefaultStyle)enumeration.nextElement();
                if (defaultstyle.primaryStyle != dbFieldStyle)
                    continue;
                Vector vector3 = (Vector)defaultStyleToFields.get(defaultstyle);
                for (int j1 = 0; j1 < vector3.size(); j1++) {
                    JetRptField jetrptfield1 = (JetRptField)vector3.elementAt(j1);
                    // Fields that resolve to a summary belong to getExistSums and are skipped.
                    if (hasSummary(jetrptfield1))
                        continue;
                    String s2 = null;
                    String s3 = null;
                    if (jetrptfield1 instanceof JetRptDBField) {
                        JetRptDBField jetrptdbfield1 = (JetRptDBField)jetrptfield1;
                        s2 = jetrptdbfield1.columnName.getDispName();
                        s3 = jetrptdbfield1.attLabel.get();
                    } else if (jetrptfield1 instanceof JetRptParameterField)
                        s2 = ((JetRptParameterField)jetrptfield1).param.get();
                    JetObject jetobject1 = findSection(jetrptfield1);
                    SectionInfo sectioninfo1 = new SectionInfo(resolveStyle(jetrptfield1), null);
                    if ((jetobject1 instanceof JetRptGroupHeaderPanel) || (jetobject1 instanceof JetRptGroupFooterPanel)) {
                        JetRptGroupPanel jetrptgrouppanel1 = (JetRptGroupPanel)jetobject1.getParent();
                        sectioninfo1.groupName = ((JetColumnName)jetrptgrouppanel1.groupBy).getDispName();
                    }
                    // The entry holds the field itself, not a copy, so changes made through it
                    // reach the report tree.
                    vector.addElement(new WzdFieldInfo(s2, s3, jetrptfield1, sectioninfo1));
                }

            }

        }
        return vector;
    }

    /**
     * Looks up the DB field's display name, or the parameter's name, in the report's data source.
     * The result is true only when the lookup returns a JetUSummary, so a null result gives false.
     */
    private boolean hasSummary(JetRptField jetrptfield) {
        String s = null;
        if (jetrptfield instanceof JetRptDBField)
            s = ((JetRptDBField)jetrptfield).columnName.getDispName();
        else
        if (jetrptfield instanceof JetRptParameterField)
            s = ((JetRptParameterField)jetrptfield).param.get();
        return universe.getResourceByName(reportPanel.getDataSource().sourceName.get(), s) instanceof JetUSummary;
    }

    /**
     * Finds the style of the section holding the object, or of the object itself for a group
     * panel. It tries three sources in order: the template style named by styleName, the current
     * template, and finally a new ContainerStyle of the section's class. A new style for a group
     * header or footer is titled "#GroupHeader1" or "#GroupFooter1" and set as that section's
     * template, so later calls return it from the second step. Other new styles are returned
     * without being stored.
     */
    private Style resolveStyle(JetRptObject jetrptobject) {
        JetRptObject jetrptobject1;
        if (jetrptobject instanceof JetRptGroupPanel)
            jetrptobject1 = jetrptobject;
        else
            jetrptobject1 = (JetRptObject)findSection(jetrptobject);
        Style style = nameToStyle(jetrptobject1.styleName.get());
        if (style != null)
            return style;
        style = (Style)jetrptobject1.getTemplate();
        if (style != null)
            return style;
        style = new ContainerStyle();
        String s = jetrptobject1.getClass().getName();
        style.styleClassType.set(s);
        if (jetrptobject1 instanceof JetRptGroupHeaderPanel) {
            JetRptGroupHeaderPanel jetrptgroupheaderpanel = (JetRptGroupHeaderPanel)jetrptobject1;
            style.styleTitle.set("#GroupHeader1");
            jetrptgroupheaderpanel.setTemplate(style);
        } else
        if (jetrptobject1 instanceof JetRptGroupFooterPanel) {
            JetRptGroupFooterPanel jetrptgroupfooterpanel = (JetRptGroupFooterPanel)jetrptobject1;
            style.styleTitle.set("#GroupFooter1");
            jetrptgroupfooterpanel.setTemplate(style);
        }
        return style;
    }

    /**
     * The first entry describes the report panel itself, followed by one for each group panel in
     * tree order. Each entry carries its panel's template as style, which is null if none was set.
     */
    public Vector getExistGroups() {
        Vector vector = new Vector(5, 5);
        if (reportPanel == null)
            return vector;
        GroupOption groupoption = RptObjectTools.getGroupOption(reportPanel);
        groupoption.setStyle((Style)reportPanel.getTemplate());
        vector.addElement(groupoption);
        TreeIterater treeiterater = new TreeIterater(reportPanel, false);
        JetObject jetobject;
        while ((jetobject = (JetObject)treeiterater.next()) != null)
            if ((jetobject instanceof JetRptGroupPanel) && !(jetobject instanceof JetRptReportPanel)) {
                GroupOption groupoption1 = RptObjectTools.getGroupOption((JetRptGroupPanel)jetobject);
                groupoption1.setStyle((Style)jetobject.getTemplate());
                vector.addElement(groupoption1);
            }
        return vector;
    }

    /**
     * Builds a WzdChartInfo for each chart in tree order, from its section, style and chart
     * properties.
     */
    public Vector getExistCharts() {
        Vector vector = new Vector(5, 5);
        if (reportPanel == null)
            return vector;
        TreeIterater treeiterater = new TreeIterater(reportPanel, false);
        JetObject jetobject;
        while ((jetobject = (JetObject)treeiterater.next()) != null)
            if (jetobject instanceof JetRptChartPlatform) {
                JetRptChartPlatform jetrptchartplatform = (JetRptChartPlatform)jetobject;
                WzdChartInfo wzdchartinfo = new WzdChartInfo();
                JetRptSection jetrptsection = findSection(jetrptchartplatform);
                // Charts in any other section keep WzdChartInfo's default position and atHeader.
                if ((jetrptsection instanceof JetRptReportHeaderPanel) || (jetrptsection instanceof JetRptReportFooterPanel)) {
                    wzdchartinfo.position = ONCE_PER_REPORT;
                    wzdchartinfo.atHeader = jetrptsection instanceof JetRptReportHeaderPanel;
                } else
                if ((jetrptsection instanceof JetRptGroupHeaderPanel) || (jetrptsection instanceof JetRptGroupFooterPanel)) {
                    wzdchartinfo.atHeader = jetrptsection instanceof JetRptGroupHeaderPanel;
                    JetRptGroupPanel jetrptgrouppanel = (JetRptGroupPanel)jetrptsection.getParent();
                    wzdchartinfo.position = ((JetColumnName)jetrptgrouppanel.groupBy).getDispName();
                }
                // The fallback style carries the chart class type but no title.
                wzdchartinfo.style = nameToStyle(jetrptchartplatform.styleName.get());
                if (wzdchartinfo.style == null) {
                    wzdchartinfo.style = new Style();
                    wzdchartinfo.style.styleClassType.set(jet.report.JetRptChartPlatform.class.getName());
                }
                // These properties are cast directly, so each chart must hold them with these
                // types.
                wzdchartinfo.type = ((JetEnumeration)jetrptchartplatform.nameToProperty("Type")).intValue();
                wzdchartinfo.primaryType = ((JetEnumeration)jetrptchartplatform.nameToProperty("PrimaryType")).intValue();
                wzdchartinfo.secondType = ((JetEnumeration)jetrptchartplatform.nameToProperty("SecondType")).intValue();
                wzdchartinfo.isCombo = ((JetBoolean)jetrptchartplatform.nameToProperty("IsCombo")).booleanValue();
                wzdchartinfo.group1Name = (Vector)((JetVector)jetrptchartplatform.nameToProperty("Category")).getValue();
                wzdchartinfo.group2Name = (Vector)((JetVector)jetrptchartplatform.nameToProperty("Series")).getValue();
                wzdchartinfo.value = (Vector)((JetVector)jetrptchartplatform.nameToProperty("Value")).getValue();
                Vector vector1 = (Vector)((JetVector)jetrptchartplatform.nameToProperty("CatGroup")).getValue();
                // A missing or empty CatGroup list means grouped; otherwise the flag is true only
                // when the first element equals "1".
                if (vector1 == null || vector1.size() < 1)
                    wzdchartinfo.isGroup = true;
                else
                    wzdchartinfo.isGroup = vector1.elementAt(0).equals("1");
                vector.addElement(wzdchartinfo);
            }

        return vector;
    }

    /**
     * Fills in info for each cross tab and returns one entry for each, in tree order.
     */
    public Vector getExistCrossTabs() {
        Vector vector = new Vector();
        if (reportPanel == null)
            return vector;
        TreeIterater treeiterater = new TreeIterater(reportPanel, false);
        JetObject jetobject;
        while ((jetobject = (JetObject)treeiterater.next()) != null)
            if (jetobject instanceof JetRptCTCrossTab) {
                JetRptCTCrossTab jetrptctcrosstab = (JetRptCTCrossTab)jetobject;
                // The info starts with an array of three null Vectors.
                WzdCTInfo wzdctinfo = new WzdCTInfo(new Vector[3]);
                String s = jetrptctcrosstab.styleName.get();
                wzdctinfo.style = nameToStyle(s);
                // The fallback style keeps the cross-tab's own style name as its title.
                if (wzdctinfo.style == null) {
                    wzdctinfo.style = new Style();
                    wzdctinfo.style.styleTitle.set(s);
                    wzdctinfo.style.styleClassType.set(jet.report.JetRptCTCrossTab.class.getName());
                }
                wzdctinfo.section = new SectionInfo(resolveStyle(jetrptctcrosstab), null);
                if ((jetrptctcrosstab.getParent() instanceof JetRptGroupHeaderPanel) || (jetrptctcrosstab.getParent() instanceof JetRptGroupFooterPanel)) {
                    JetRptGroupPanel jetrptgrouppanel = (JetRptGroupPanel)((JetObject)jetrptctcrosstab.getParent()).getParent();
                    wzdctinfo.section.groupName = ((JetColumnName)jetrptgrouppanel.groupBy).getDispName();
                }
                vector.addElement(wzdctinfo);
            }

        return vector;
    }

	/**
	 * For each subreport, sorts its child links into three lists, which are passed to SubRptInfo
	 * together with the Report property: return values, parameter links and all other links. Every
	 * child is cast to JetRptSubLink.
	 */
	public Vector getExistSubReports() {
		Vector vector = new Vector(5, 5);
		if (reportPanel == null)
			return vector;
		TreeIterater treeiterater = new TreeIterater(reportPanel, false);
		JetObject jetobject;
		while ((jetobject = (JetObject) treeiterater.next()) != null)
			if (jetobject instanceof JetRptSubReport) {
				JetRptSubReport jetrptsubreport = (JetRptSubReport) jetobject;
				Vector vector1 = jetrptsubreport.getChildren();
				Vector vector2 = new Vector();
				Vector vector3 = new Vector();
				Vector vector4 = new Vector();
				for (int i = 0; i < vector1.size(); i++) {
					JetRptSubLink jetrptsublink = (JetRptSubLink) vector1.elementAt(i);
					// The return-value test runs first, so a link that is both kinds goes to the
					// return-value list.
					if (jetrptsublink instanceof JetRptSubReturnValue)
						vector4.addElement(jetrptsublink);
					else
						if (jetrptsublink instanceof JetRptParamLink)
							vector3.addElement(jetrptsublink);
						else
							vector2.addElement(jetrptsublink);
				}

				SubRptInfo subrptinfo = new SubRptInfo(jetrptsubreport
						.nameToProperty("Report").toString(), vector2, vector3,
						vector4);
				WzdSubRptInfo wzdsubrptinfo = new WzdSubRptInfo(subrptinfo);
				wzdsubrptinfo.subrpt = jetrptsubreport;
				String s = jetrptsubreport.styleName.get();
				wzdsubrptinfo.style = nameToStyle(s);
				if (wzdsubrptinfo.style == null) {
					wzdsubrptinfo.style = new Style();
					wzdsubrptinfo.style.styleTitle.set(s);
					wzdsubrptinfo.style.styleClassType
							.set(jet.report.JetRptSubReport.class.getName());
				}
				wzdsubrptinfo.section = new SectionInfo(
						resolveStyle(jetrptsubreport), null);
				if ((jetrptsubreport.getParent() instanceof JetRptGroupHeaderPanel)
						|| (jetrptsubreport.getParent() instanceof JetRptGroupFooterPanel)) {
					JetRptGroupPanel jetrptgrouppanel = (JetRptGroupPanel) ((JetObject) jetrptsubreport
							.getParent()).getParent();
					wzdsubrptinfo.section.groupName = ((JetColumnName) jetrptgrouppanel.groupBy)
							.getDispName();
				}
				vector.addElement(wzdsubrptinfo);
			}

		return vector;
	}

    /**
     * Builds a WzdLabelInfo for each text object, with its section from resolveStyle and its
     * template style, or a fallback style that keeps the object's style name.
     */
    public Vector getExistTextObjects() {
        Vector vector = new Vector(5, 5);
        if (reportPanel == null)
            return vector;
        TreeIterater treeiterater = new TreeIterater(reportPanel, false);
        JetObject jetobject;
        while ((jetobject = (JetObject)treeiterater.next()) != null) {
            if (jetobject instanceof JetRptTextObject) {
                JetRptTextObject jetrpttextobject = (JetRptTextObject)jetobject;
                WzdLabelInfo wzdlabelinfo = new WzdLabelInfo(jetrpttextobject, new SectionInfo(resolveStyle(jetrpttextobject), null));
                String s = jetrpttextobject.styleName.get();
                wzdlabelinfo.style = nameToStyle(s);
                if (wzdlabelinfo.style == null) {
                    wzdlabelinfo.style = new Style();
                    wzdlabelinfo.style.styleTitle.set(s);
                    wzdlabelinfo.style.styleClassType.set(jet.report.JetRptTextObject.class.getName());
                }
                if ((jetrpttextobject.getParent() instanceof JetRptGroupHeaderPanel) || (jetrpttextobject.getParent() instanceof JetRptGroupFooterPanel)) {
                    JetRptGroupPanel jetrptgrouppanel = (JetRptGroupPanel)((JetObject)jetrpttextobject.getParent()).getParent();
                    wzdlabelinfo.section.groupName = ((JetColumnName)jetrptgrouppanel.groupBy).getDispName();
                }
                vector.addElement(wzdlabelinfo);
            }
        }
        return vector;
    }

    /**
     * Gathers layout items for the requested SectionInfo entries: text fields first, then system
     * fields, then pictures.
     */
    public Vector getExistLIS(Vector vector) {
        Vector vector1 = collectLayoutItems(vector, 1);
        Vector vector2 = collectLayoutItems(vector, 2);
        Vector vector3 = collectLayoutItems(vector, 0);
        for (int i = 0; i < vector2.size(); i++)
            vector1.addElement(vector2.elementAt(i));

        for (int j = 0; j < vector3.size(); j++)
            vector1.addElement(vector3.elementAt(j));

        return vector1;
    }

    /**
     * Collects layout items of one type for the requested sections. Bound objects from
     * styleToFields come first, then default-styled ones from defaultStyleToFields, and then
     * template-built items for groups that have no kept fields. Only objects whose section matches
     * a requested one by name are kept.
     */
    private Vector collectLayoutItems(Vector vector, int i) {
        Vector vector1 = new Vector(5, 5);
        int j = 0;
        int k = -1;
        Object obj = null;
        Style style1;
        Class class1;
        switch (i) {
        case 0:
            class1 = jet.report.JetRptPicture.class;
            style1 = pictureStyle;
            break;
        case 1:
            class1 = jet.report.JetRptTextField.class;
            style1 = textFieldStyle;
            break;
        case 2:
            class1 = jet.report.JetRptSystemField.class;
            style1 = systemFieldStyle;
            break;
        default:
            throw new IllegalArgumentException("Unknowen type: " + i);
        }
        Vector vector2 = getTemplates(class1);
        // When the report has neither bound nor default-styled objects, items are built from the
        // templates alone.
        if (styleToFields.size() == 0 && defaultStyleToFields.size() == 0)
            return getFields(vector, i);
        if (styleToFields.size() > 0 && vector2 != null) {
            for (int l = 0; l < vector2.size(); l++) {
                Style style = (Style)vector2.elementAt(l);
                // Templates with a non-empty attachedObj are left out here, and in getFields and
                // getFldsInGrp as well.
                if (style.attachedObj.get() != null && style.attachedObj.get().length() != 0)
                    continue;
                Vector vector3 = (Vector)styleToFields.get(style);
                // pendingFields is replaced only when this template has fields, and j is then read
                // from it. A template without fields therefore keeps the previous size in j.
                if (vector3 != null)
                    pendingFields = (Vector)vector3.clone();
                j = pendingFields.size();
                if (vector3 == null)
                    continue;
                for (int i1 = 0; i1 < vector3.size(); i1++) {
                    JetObject jetobject = (JetObject)vector3.elementAt(i1);
                    jetobject.setTemplate(style);
                    SectionInfo sectioninfo = new SectionInfo((Style)style.getParent(), null);
                    if ((jetobject.getParent() instanceof JetRptGroupHeaderPanel) || (jetobject.getParent() instanceof JetRptGroupFooterPanel)) {
                        JetRptGroupPanel jetrptgrouppanel = (JetRptGroupPanel)((JetObject)jetobject.getParent()).getParent();
                        sectioninfo.groupName = ((JetColumnName)jetrptgrouppanel.groupBy).getDispName();
                    }
                    // Fields in a section that was not requested are dropped and lower j, so j
                    // ends as the count of kept fields of the last template that had fields.
                    if (containsSection(vector, sectioninfo)) {
                        vector1.addElement(new WzdLISInfo(jetobject, sectioninfo));
                        continue;
                    }
                    j--;
                }

            }

        }
        if (defaultStyleToFields.size() > 0) {
            Enumeration enumeration = defaultStyleToFields.keys();
            for (; enumeration.hasMoreElements(); ) {
                DefaultStyle defaultstyle = (DefaultStyle)enumeration.nextElement();
                // Only pairs whose marker is this type's marker style are taken.
                if (defaultstyle.primaryStyle == style1) {
					Vector vector4 = (Vector) defaultStyleToFields
							.get(defaultstyle);
					for (int j1 = 0; j1 < vector4.size(); j1++) {
						JetObject jetobject1 = (JetObject) vector4.elementAt(j1);
						JetObject jetobject2 = findSection(jetobject1);
						SectionInfo sectioninfo1 = new SectionInfo(
								resolveStyle((JetRptObject) jetobject1), null);
						if ((jetobject2 instanceof JetRptGroupHeaderPanel)
								|| (jetobject2 instanceof JetRptGroupFooterPanel)) {
							JetRptGroupPanel jetrptgrouppanel1 = (JetRptGroupPanel) jetobject2
									.getParent();
							sectioninfo1.groupName = ((JetColumnName) jetrptgrouppanel1.groupBy)
									.getDispName();
						}
						if (containsSection(vector, sectioninfo1))
							vector1.addElement(new WzdLISInfo(jetobject1,
									sectioninfo1));
					}

                }
            }

        }
        // When the requested sections name more distinct groups than j, template items for group
        // indexes j through k are added. For example, sections naming "Region" and "City" give k =
        // 2. With j = 1, indexes 1 and 2 are tried, and index 1 adds items for "City".
        k = countGroups(vector);
        if (k > j) {
            for (int k1 = j; k1 < k + 1; k1++) {
                Vector vector5 = getFldsInGrp(vector, k1, i);
                for (int l1 = 0; l1 < vector5.size(); l1++)
                    vector1.addElement(vector5.elementAt(l1));

            }

        }
        return vector1;
    }


    /**
     * Builds items straight from templates for the requested sections. It first maps each
     * requested section style to the distinct group names asked for with it, using "" for none,
     * and lists all distinct group names in first-seen order. Each free template of the type then
     * yields one item per entry found for its parent style. Each item holds a new object built
     * from the template.
     */
    public Vector getFields(Vector vector, int i) {
        Hashtable hashtable = new Hashtable();
        Vector vector2 = new Vector();
        for (int j = 0; j < vector.size(); j++) {
            SectionInfo sectioninfo = (SectionInfo)vector.elementAt(j);
            if (sectioninfo.groupName != null && !vector2.contains(sectioninfo.groupName))
                vector2.addElement(sectioninfo.groupName);
            Vector vector3 = (Vector)hashtable.get(sectioninfo.sectionStyle);
            if (vector3 == null)
                vector3 = new Vector();
            String s = sectioninfo.groupName != null ? sectioninfo.groupName : "";
            if (!vector3.contains(s))
                vector3.addElement(s);
            hashtable.put(sectioninfo.sectionStyle, vector3);
        }

        int k = vector2.size();
        Vector vector1 = new Vector(5, 5);
        Object obj = null;
        Class class1;
        switch (i) {
        case 0:
            class1 = jet.report.JetRptPicture.class;
            break;

        case 1:
            class1 = jet.report.JetRptTextField.class;
            break;

        case 2:
            class1 = jet.report.JetRptSystemField.class;
            break;

        default:
            throw new IllegalArgumentException("Unknowen type: " + i);
        }
        Vector vector4 = getTemplates(class1);
        if (vector4 == null || vector4.size() == 0)
            return vector1;
        for (int l = 0; l < vector4.size(); l++) {
            Style style = (Style)vector4.elementAt(l);
            if (style.attachedObj.get() != null && style.attachedObj.get().length() != 0)
                continue;
            // A template whose parent style was not requested still yields one item with no group.
            Vector vector5 = (Vector)hashtable.get(style.getParent());
            if (vector5 == null)
                vector5 = new Vector();
            if (vector5.size() == 0)
                vector5.addElement("");
            for (int i1 = 0; i1 < vector5.size(); i1++) {
                SectionInfo sectioninfo1 = new SectionInfo((Style)style.getParent(), null);
                String s1 = sectioninfo1.sectionStyle.styleClassType.get();
                if (s1.equals(jet.report.JetRptGroupHeaderPanel.class.getName()) || s1.equals(jet.report.JetRptGroupFooterPanel.class.getName())) {
                    // A group section template picks its group name by its group template's index
                    // plus the entry's position. For example, a header under the second group
                    // template (index 1) with entry 0 takes the second distinct name. With only
                    // one distinct name, index 1 is out of range and no item is made.
                    int j1 = groupIndexOf(sectioninfo1.sectionStyle) + i1;
                    if (j1 < 0 || j1 >= k) {
                        continue;
                    }
                    sectioninfo1.groupName = (String)vector2.elementAt(j1);
                }

                JetObject jetobject = StyleTools.makeReportWithouInit(style, null);
                vector1.addElement(new WzdLISInfo(jetobject, sectioninfo1));
            }

        }

        return vector1;
    }

    /**
     * Returns template items for group index i only: one for each free template under a group
     * header or footer style, named by the i-th distinct requested group. An i outside the
     * distinct names, or a template in any other section, yields nothing.
     */
    public Vector getFldsInGrp(Vector vector, int i, int j) {
        Vector vector1 = new Vector();
        for (int k = 0; k < vector.size(); k++) {
            SectionInfo sectioninfo = (SectionInfo)vector.elementAt(k);
            if (sectioninfo.groupName != null && !vector1.contains(sectioninfo.groupName))
                vector1.addElement(sectioninfo.groupName);
        }

        int l = vector1.size();
        Vector vector2 = new Vector(5, 5);
        Object obj = null;
        Class class1;
        switch (j) {
        case 0:
            class1 = jet.report.JetRptPicture.class;
            break;

        case 1:
            class1 = jet.report.JetRptTextField.class;
            break;

        case 2:
            class1 = jet.report.JetRptSystemField.class;
            break;

        default:
            throw new IllegalArgumentException("Unknowen type: " + j);
        }
        Vector vector3 = getTemplates(class1);
        if (vector3 == null || vector3.size() == 0)
            return new Vector(0);
        for (int i1 = 0; i1 < vector3.size(); i1++) {
            Style style = (Style)vector3.elementAt(i1);
            if (style.attachedObj.get() != null && style.attachedObj.get().length() != 0)
                continue;
            Style style1 = (Style)style.getParent();
            String s = style1.styleClassType.get();
            if (s.equals(jet.report.JetRptGroupHeaderPanel.class.getName()) || s.equals(jet.report.JetRptGroupFooterPanel.class.getName())) {
                for (int j1 = 0; j1 < l; j1++) {
                    if (j1 != i)
                        continue;
                    SectionInfo sectioninfo1 = new SectionInfo(style1, null);
                    sectioninfo1.groupName = (String)vector1.elementAt(j1);
                    JetObject jetobject = StyleTools.makeReportWithouInit(style, null);
                    vector2.addElement(new WzdLISInfo(jetobject, sectioninfo1));
                }

            }
        }

        return vector2;
    }

    /**
     * Counts the distinct non-null group names among the requested sections.
     */
    private int countGroups(Vector vector) {
        Vector vector1 = new Vector();
        for (int i = 0; i < vector.size(); i++) {
            SectionInfo sectioninfo = (SectionInfo)vector.elementAt(i);
            if (sectioninfo.groupName != null && !vector1.contains(sectioninfo.groupName))
                vector1.addElement(sectioninfo.groupName);
        }

        return vector1.size();
    }

    /**
     * Matches by section name only; a null list or null entry gives false.
     */
    private boolean containsSection(Vector vector, SectionInfo sectioninfo) {
        if (vector == null || sectioninfo == null)
            return false;
        for (int i = 0; i < vector.size(); i++) {
            SectionInfo sectioninfo1 = (SectionInfo)vector.elementAt(i);
            if (sectioninfo.getSectionName().equals(sectioninfo1.getSectionName()))
                return true;
        }

        return false;
    }

    /**
     * Releases the template and the indexes. Afterwards templatesByClass, styleToFields and
     * stylesByTitle are null, so methods that use them must not be called on this instance.
     * initLayouts replaces the shared static registry, which other instances also see.
     */
    public void clearMem() {
        if (rootTemplate != null && (rootTemplate instanceof JetRootable)) {
            ((JetRootable)rootTemplate).clearMem();
            rootTemplate = null;
        }
        templatesByClass.clear();
        templatesByClass = null;
        universe = null;
        reportPanel = null;
        if (styleToFields != null)
            styleToFields.clear();
        styleToFields = null;
        stylesByTitle.clear();
        stylesByTitle = null;
        initLayouts();
    }

    /**
     * Returns the position, in tree order, of the first group panel template whose direct children
     * include the style, or -1 when none does.
     */
    private int groupIndexOf(Style style) {
        Vector vector = getTemplates(jet.report.JetRptGroupPanel.class);
        for (int i = 0; i < vector.size(); i++) {
            Vector vector1 = ((ContainerStyle)vector.elementAt(i)).getChildren();
            if (vector1 != null && vector1.contains(style))
                return i;
        }

        return -1;
    }

    /**
     * Returns the object itself if it is a section, otherwise the nearest enclosing section, or
     * null when there is none.
     */
    private JetRptSection findSection(JetObject jetobject) {
        JetObject jetobject1;
        for (jetobject1 = jetobject; jetobject1 != null; jetobject1 = (JetObject)jetobject1.getParent())
            if (jetobject1 instanceof JetRptSection)
                return (JetRptSection)jetobject1;

        return null;
    }


}
