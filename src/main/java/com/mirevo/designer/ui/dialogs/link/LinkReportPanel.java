/*
 * Builds the link-to-report page of a link dialog, where a report field, picture, area or chart
 * platform is bound to a target report through a condition tab and a parameter tab. The
 * constructor builds both tabs, restores the target frame and style checkbox, then reloads any
 * saved link. On reload, the linked report set is found on disk, a report instance is chosen, and
 * the saved conditions and parameters are handed to the two sub-panels. The browse, clean and
 * report-combo handlers reset those panels whenever the chosen report changes. The getters then
 * read the user's choices back out of the sub-panels, and getPropertyValue packs them into a
 * property table.
 */
package com.mirevo.designer.ui.dialogs.link;

import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.convert.tools.LinkTools;
import com.mirevo.designer.convert.tools.ObjectLogicResourceAPI;
import com.mirevo.designer.util.JDesgResource;
import com.mirevo.web.beans.Expression;
import com.mirevo.web.beans.LinkDef;
import com.mirevo.web.util.json.JSONException;

import guitools.swing.dialog.ShowMessageDialog;

import java.awt.Container;
import java.awt.event.ItemEvent;
import java.io.File;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import javax.swing.JDialog;

import jet.controls.JetObject;
import jet.formula.ParamDesc;
import jet.report.JetLink;
import jet.report.JetRptArea;
import jet.report.JetRptField;
import jet.report.JetRptObject;
import jet.report.JetRptParamLink;
import jet.report.JetRptPicture;
import jet.report.JetRptSubLink;
import jet.report.JetRptSubLinkContainer;
import jet.report.SubReportLinks;
import jet.report.chart.JetRptChartPlatform;
import jet.reportLogic.objectLogic.ObjectLogicFactory;

public class LinkReportPanel extends SubLinkPanel {
    /**
     * The object whose link is edited; its runtime type picks every branch below (field, picture,
     * area or chart platform).
     */
    private JetObject sourceObject;
    private JDialog dialog;
    private LinkParameterPanel parameterPanel;
    private MultipleCompConditionPanel conditionPanel;
    private String reportLinkInfo;
    /**
     * Parameter names of the loaded report, as returned by getPNByRLogic; the parameter tab is
     * enabled only while this holds at least one entry.
     */
    private Vector blMainColumn = new Vector();
    /**
     * Selects which chart property holds the link definition: 0 reads HyperLink, 1 XHyperLink, 2
     * ZHyperLink; any other value leaves the definition string empty.
     */
    private int canAddLinkCondition = -1;//0=hyperlink,1=xhyperlink,2=zhyperlink

    /**
     * The parent is cast to JDialog, so it must be a dialog. The tabs are built before addElement
     * runs, because addElement fills the condition panel, the parameter panel and the tab enable
     * states.
     */
    public LinkReportPanel(Container parent, boolean isDisplayCheckBox, boolean isDisplayComboBox, int reportType, JetObject sourceObject, int canAddLinkCondition) {
        super(parent, isDisplayCheckBox, isDisplayComboBox, reportType);
        this.dialog = (JDialog) parent;
        this.sourceObject = sourceObject;
        this.canAddLinkCondition = canAddLinkCondition;
        initTabPanes();
        initCheckBox();
        addElement(sourceObject);
    }

    /**
     * Tab 0 holds the conditions and tab 1 the parameters. Tab 1 starts disabled and is enabled
     * later, only once a report with parameters is loaded.
     */
    private void initTabPanes() {
        conditionPanel = new MultipleCompConditionPanel(dialog, sourceObject, LinkTools.USEFORLINKREPORT, LinkTools.canAddLinkCondition((JetRptObject) sourceObject));
        parameterPanel = new LinkParameterPanel(dialog, sourceObject, LinkTools.USEFORLINKREPORT, LinkTools.canAddParameterLink((JetRptObject) sourceObject));
        createTabPane("Condition", conditionPanel.getPanel());
        createTabPane("Parameters", parameterPanel.getPanel());
        tabPanel.setEnabledAt(1, false);
        // A chart opens on the parameter tab, because the condition panel is never filled for
        // charts (see addElement and clickBrowseBtn).
        if (sourceObject instanceof JetRptChartPlatform) {
            tabPanel.setSelectedIndex(1);
        }
    }

    /**
     * Restores the target frame selector and the style checkbox from the source object's saved
     * link.
     */
    private void initCheckBox() {
        ckBox.setText("Pass style group information down to linked report.");
        if (sourceObject instanceof JetRptChartPlatform) {
            Object item = null;
            String defStr = "";
            // The chart property is read according to canAddLinkCondition. If the definition does
            // not parse, the JSONException is swallowed and the frame selector keeps its default.
            if (canAddLinkCondition == 0) {
                defStr = (String) ((JetRptChartPlatform) sourceObject).getProperty("HyperLink").getValue();
            } else if (canAddLinkCondition == 1) {
                defStr = (String) ((JetRptChartPlatform) sourceObject).getProperty("XHyperLink").getValue();
            } else if (canAddLinkCondition == 2) {
                defStr = (String) ((JetRptChartPlatform) sourceObject).getProperty("ZHyperLink").getValue();
            }
            LinkDef linkDef = null;
            try {
                linkDef = LinkDef.parse(defStr);
                if (linkDef.getType() == 0) {
                    int index = getLinkRefValue(linkDef.getTarget());
                    // getLinkRefValue returns -1 when the stored target matches no listed frame.
                    if (index == -1) {
                        linkTargetFrame.setSelectedItem(0);
                    } else {
                        linkTargetFrame.setSelectedIndex(index);
                    }
                }
            } catch (JSONException e) {
            }
            // Style transfer is not offered for charts, so the checkbox is hidden.
            ckBox.setVisible(false);
        } else if (sourceObject instanceof JetRptField) {
            JetRptField field = (JetRptField) sourceObject;
            ckBox.setSelected(field.transferStyle.get());
            int index = getLinkRefValue(field.linkURLTargetFrame.intValue());
            // For fields, pictures and areas, an index of -1 means a custom frame: the selection
            // is cleared and the stored custom frame name is shown. The same pattern repeats for
            // pictures and areas below.
            if (index == -1) {
                linkTargetFrame.setSelectedItem(null);
                linkTargetFrame.setCustomValue(field.cusTargetFrame.get());
            } else {
                linkTargetFrame.setSelectedIndex(index);
            }
        } else if (sourceObject instanceof JetRptPicture) {
            JetRptPicture picture = (JetRptPicture) sourceObject;
            ckBox.setSelected(picture.transferStyle.get());
            int index = getLinkRefValue(picture.linkURLTargetFrame.intValue());
            if (index == -1) {
                linkTargetFrame.setSelectedItem(null);
                linkTargetFrame.setCustomValue(picture.cusTargetFrame.get());
            } else {
                linkTargetFrame.setSelectedIndex(index);
            }
        } else if (sourceObject instanceof JetRptArea) {
            JetRptArea area = (JetRptArea) sourceObject;
            ckBox.setSelected(area.transferStyle.get());
            int index = getLinkRefValue(area.linkURLTargetFrame.intValue());
            if (index == -1) {
                linkTargetFrame.setSelectedItem(null);
                linkTargetFrame.setCustomValue(area.cusTargetFrame.get());
            } else {
                linkTargetFrame.setSelectedIndex(index);
            }
        }
    }

    /**
     * Reloads a previously saved report link. For fields and pictures the link comes from the
     * "Link" property, and for areas from getLinkProperty.
     */
    private void addElement(JetObject sourceObject) {
        JetLink sourceLink = null;
        List subLinkContainers = new Vector();
        String defaultComp = "";
        LinkDef linkDef = null;
        if (sourceObject instanceof JetRptField) {
            sourceLink = (JetLink) ((JetRptField) sourceObject).getProperties().get("Link");
            subLinkContainers = ((JetRptField) sourceObject).getSubLinkContainers();
            defaultComp = ((JetRptField) sourceObject).getDefaultTargetCompInst();
        } else if (sourceObject instanceof JetRptPicture) {
            sourceLink = (JetLink) ((JetRptPicture) sourceObject).getProperties().get("Link");
            subLinkContainers = ((JetRptPicture) sourceObject).getSubLinkContainers();
            defaultComp = ((JetRptPicture) sourceObject).getDefaultTargetCompInst();
        } else if (sourceObject instanceof JetRptArea) {
            sourceLink = ((JetRptArea) sourceObject).getLinkProperty();
            subLinkContainers = ((JetRptArea) sourceObject).getSubLinkContainers();
            defaultComp = ((JetRptArea) sourceObject).getDefaultTargetCompInst();
        }
        String defStr = "";
        // For 0, 1 or 2 the source is cast to a chart platform, so these values are only valid
        // together with a chart source.
        if (canAddLinkCondition == 0) {
            defStr = (String) ((JetRptChartPlatform) sourceObject).getProperty("HyperLink").getValue();
        } else if (canAddLinkCondition == 1) {
            defStr = (String) ((JetRptChartPlatform) sourceObject).getProperty("XHyperLink").getValue();
        } else if (canAddLinkCondition == 2) {
            defStr = (String) ((JetRptChartPlatform) sourceObject).getProperty("ZHyperLink").getValue();
        }
        try {
            // A parse failure leaves linkDef null, so only the object's own JetLink can trigger
            // the reload below.
            linkDef = LinkDef.parse(defStr);
        } catch (JSONException e) {
        }
        // Reloading runs only for report-type links: JetLink types 0 or 2, or a chart definition
        // of type 0. Other links leave the panel empty.
        if ((sourceLink != null && (sourceLink.getLinkType() == 0 || sourceLink.getLinkType() == 2)) ||
                (linkDef != null && linkDef.getType() == 0)) {
            String reportName = "";
            String instName = "";
            // parseRptName splits the stored name into the report set file name at [0] and the
            // instance name at [1]. Charts take both names from the definition instead.
            if (sourceLink != null && sourceLink.getReportName() != null) {
                reportName = JetRptField.parseRptName(sourceLink.getReportName())[0];
                instName = JetRptField.parseRptName(sourceLink.getReportName())[1];
            } else if (linkDef != null) {
                reportName = linkDef.getLinkedReportName();
                instName = linkDef.getLinkedSheetName();
            }
            if (reportName == null || reportName.trim().equals("")) {
                return;
            }
            String path;
            // A separator is added only when the universe path lacks one. For example, "/u" and
            // "a.cls" give "/u/a.cls", and so do "/u/" and "a.cls".
            if (!DataInfo.getCurUniverse().getFilePath().endsWith(File.separator)) {
                path = DataInfo.getCurUniverse().getFilePath() + File.separator + reportName;
            } else {
                path = DataInfo.getCurUniverse().getFilePath() + reportName;
            }
            File f = new File(path);
            // A missing report set file shows an error and stops, so none of the panels are
            // filled.
            if (!f.exists()) {
                ShowMessageDialog.showMessageDialog(dialog, JDesgResource.getMessage("INSERT_SUBREPORT_ERROR5", path));
                return;
            }
            reportSet = getSelectedRptSet(path);
            reportSetText.setText(reportName);
            setReportCbBox(reportSet);
            chooseComBtn.setEnabled(true);
            // The report is first taken from the combo box entry that setReportCbBox selected, so
            // it is already set on the path where the saved instance turns out to be missing.
            report = reportSet.getReport(((ReportNameInfo) reportCbBox.getSelectedItem()).getInstName());
            // An empty saved instance name falls back to the report set's current report.
            if (instName == null || instName.trim().equals("")) {
                instName = reportSet.getCurReport().getInstName();
            }
            // When the saved instance is not in the naming table, an error is shown. The default
            // report's parameters are still offered, but without any saved pairs, and this path
            // skips the canAddParameterLink check.
            if (reportSet.getNamingTable().get(instName) == null) {
                ShowMessageDialog.showMessageDialog(dialog, JDesgResource.getMessage("INSERT_SUBREPORT_ERROR5", path + "-" + instName));
                blMainColumn = ObjectLogicResourceAPI.getPNByRLogic(report, true, false, sourceObject instanceof JetRptChartPlatform);
                tabPanel.setEnabledAt(1, blMainColumn.size() > 0);
                parameterPanel.initData(report, null);
            } else {
                selectReportName(instName);
                report = reportSet.getReport(instName);
                if (!(sourceObject instanceof JetRptChartPlatform)) {
                    // Every target component named in every saved condition container must still
                    // exist in the report. The first missing one shows an error and returns, so
                    // neither conditions nor parameters are restored.
                    for (int i = 0; i < subLinkContainers.size(); i++) {
                        JetRptSubLinkContainer linkContainer = (JetRptSubLinkContainer) subLinkContainers.get(i);

                        Vector compInst = linkContainer.targetCompInst.get();
                        for (int cmpInd = 0; cmpInd < compInst.size(); cmpInd++) {
                            String compName = compInst.get(cmpInd).toString();
                            if (reportSet.getNamingTable().get(compName) == null) {
                                ShowMessageDialog.showMessageDialog(dialog, JDesgResource.getMessage("INSERT_SUBREPORT_ERROR5", path + "-" + instName + "-" + compName));
                                return;
                            }
                        }
                    }
                    conditionPanel.initConditionValue(report, subLinkContainers);
                    conditionPanel.setSelectDefaultCompIdx(defaultComp);
                }
                blMainColumn = ObjectLogicResourceAPI.getPNByRLogic(report, true, false, sourceObject instanceof JetRptChartPlatform);
                tabPanel.setEnabledAt(1, blMainColumn.size() > 0 && LinkTools.canAddParameterLink((JetRptObject) sourceObject));

                // Saved parameter pairs come from the chart definition for charts, and from the
                // JetLink's sub-report links for other sources.
                parameterPanel.initData(report, sourceObject instanceof JetRptChartPlatform ? buildParamsFromDef(linkDef) : buildSubLinkParams(sourceLink));
            }
        }
    }

    /**
     * Turns a chart link definition into parameter rows. Each child expression holds the parameter
     * at index 0 and its value at index 1. The row is {parameter, value, value}: the value fills
     * both the second and third slots. Rows whose parameter names no resource in the current
     * universe are dropped. A null definition gives an empty vector.
     */
    private Vector buildParamsFromDef(LinkDef linkDef) {
        Vector vect = new Vector();
        if (linkDef != null) {
            Expression paramExp = linkDef.getParameterExpression();
            for (int j = 0; j < paramExp.getExpressions().size(); j++) {
                Expression e = (Expression) paramExp.getExpressions().get(j);
                Expression pExp = (Expression) e.getExpressions().get(0);
                Expression oneParamDef = (Expression) e.getExpressions().get(1);
                Object[] elem = {pExp.getAtom().getInstName(), oneParamDef.getAtom().getInstName(), oneParamDef.getAtom().getInstName()};
                if (DataInfo.getCurUniverse().getAnyResourceByName(pExp.getAtom().getInstName()) != null) {
                    vect.addElement(elem);
                }
            }
        }
        return vect;
    }

    /**
     * Turns the saved sub-report links into rows of {subColumn, mainColumn, blMainColumn}, keeping
     * only rows whose subColumn names a universe resource. The link held by v must be a
     * SubReportLinks, or the cast fails.
     */
    private Vector buildSubLinkParams(JetLink v) {
        Vector vect = new Vector();
        Vector sublinks = ((SubReportLinks) v.getLink()).links;
        for (int j = 0; j < sublinks.size(); j++) {
            JetRptSubLink link = (JetRptSubLink) sublinks.elementAt(j);
            Object[] elem = {link.subColumn.get(), link.mainColumn.get(), link.blMainColumn.get()};
            if (DataInfo.getCurUniverse().getAnyResourceByName(link.subColumn.get()) != null) {
                vect.addElement(elem);
            }
        }
        return vect;
    }

    /**
     * After the superclass browse, the tab matching the source type is shown. If a report was
     * chosen, both panels are reset for that report with no saved values.
     */
    public void clickBrowseBtn() {
        super.clickBrowseBtn();
        tabPanel.setSelectedIndex(sourceObject instanceof JetRptChartPlatform ? 1 : 0);
        if (report != null) {
            if (!(sourceObject instanceof JetRptChartPlatform)) {
                conditionPanel.initConditionValue(report, null);
            }
            // The chart flag is passed as false here, unlike in addElement, which passes the
            // source's chart status.
            Vector vect = ObjectLogicResourceAPI.getPNByRLogic(report, true, false, false);
            tabPanel.setEnabledAt(1, vect.size() > 0 && LinkTools.canAddParameterLink((JetRptObject) sourceObject));

            parameterPanel.initData(report, null);

        }
    }

    /**
     * Clears both panels and disables the parameter tab. Charts also drop all parameter rows and
     * go back to the parameter tab; other sources go back to the condition tab.
     */
    public void clickCleanBtn() {
        super.clickCleanBtn();
        conditionPanel.initConditionValue(null, null);
        parameterPanel.initData(null, null);
        if (sourceObject instanceof JetRptChartPlatform) {
            tabPanel.setEnabledAt(1, false);
            tabPanel.setSelectedIndex(1);
            parameterPanel.removeAllData();
        } else {
            tabPanel.setEnabledAt(1, false);
            tabPanel.setSelectedIndex(0);
        }
    }

    /**
     * When the report combo changes, the conditions and parameters are reset for the report as
     * left by the superclass handler. The parameter tab is enabled according to the report logic's
     * parameter table, not getPNByRLogic.
     */
    public void itemStateChanged(ItemEvent e) {
        super.itemStateChanged(e);
        if (e.getSource() == reportCbBox) {
            conditionPanel.initConditionValue(report, null);
            Hashtable parameterTbale = ObjectLogicFactory.getReportLogic().getParameters(report, true);
            tabPanel.setEnabledAt(1, parameterTbale.size() > 0);
            parameterPanel.initData(report, null);
            tabPanel.setSelectedIndex(0);
        }
    }

    /**
     * Builds the property table that is written back to the object, and only for fields, pictures
     * and areas; any other source gets an empty table.
     */
    public Hashtable getPropertyValue() {
        Hashtable table = new Hashtable();
        if (sourceObject instanceof JetRptField || sourceObject instanceof JetRptPicture || sourceObject instanceof JetRptArea) {
            SubReportLinks reportLinks = new SubReportLinks();
            // The third argument of assembleRptName is passed as null.
            reportLinks.rptName = JetRptField.assembleRptName(getReportSetName(), getReportName(), null);
            Vector mainColumns = parameterPanel.getParamMainCols();
            Vector subColumns = parameterPanel.getParamSubClos();
            Vector blMainColumns = parameterPanel.getParamBLMainCols();
            // The three parameter vectors are read in parallel by index, so the sub and
            // link-column vectors must be at least as long as the main-column vector.
            for (int i = 0; i < mainColumns.size(); i++) {
                JetRptParamLink paramLink = new JetRptParamLink();
                paramLink.mainColumn.set(mainColumns.get(i).toString());
                paramLink.subColumn.set(subColumns.get(i).toString());
                paramLink.blMainColumn.set(blMainColumns.get(i).toString());

                // Parameter names are looked up upper-cased. A hit copies whether the parameter is
                // column-bound into the link; a miss leaves the link's default.
                Hashtable t = ObjectLogicFactory.getReportLogic().getParameters(report, true);
                if (t != null) {
                    ParamDesc pDesc = (ParamDesc) t.get(mainColumns.get(i).toString().toUpperCase());
                    if (pDesc != null) {
                        paramLink.setIsColumn(pDesc.getBeColumn());
                    }
                }

                reportLinks.links.addElement(paramLink);
            }

            JetLink link = new JetLink();
            link.setLinkType(0);
            link.set(reportLinks);
            // The link string is cached here, so getReportLinkInfo returns null until this method
            // has run for a field, picture or area.
            reportLinkInfo = link.toString();

            table.put("Link", link.toString());
            if (sourceObject instanceof JetRptField) {
                // Keys are the objects' own property names. Style transfer is stored as the text
                // "true" or "false", and the target frame as an Integer.
                table.put(((JetRptField) sourceObject).transferStyle.getName(), String.valueOf(ckBox.isSelected()));
                table.put(((JetRptField) sourceObject).linkURLTargetFrame.getName(), new Integer(getLinkTargetFrameValue()));
                table.put(((JetRptField) sourceObject).cusTargetFrame.getName(), getCusTargetFrameValue());
            } else if (sourceObject instanceof JetRptPicture) {
                table.put(((JetRptPicture) sourceObject).transferStyle.getName(), String.valueOf(ckBox.isSelected()));
                table.put(((JetRptPicture) sourceObject).linkURLTargetFrame.getName(), new Integer(getLinkTargetFrameValue()));
                table.put(((JetRptPicture) sourceObject).cusTargetFrame.getName(), getCusTargetFrameValue());
            } else if (sourceObject instanceof JetRptArea) {
                table.put(((JetRptArea) sourceObject).transferStyle.getName(), String.valueOf(ckBox.isSelected()));
                table.put(((JetRptArea) sourceObject).linkURLTargetFrame.getName(), new Integer(getLinkTargetFrameValue()));
                table.put(((JetRptArea) sourceObject).cusTargetFrame.getName(), getCusTargetFrameValue());
            }
        }
        return table;
    }

    public String getReportLinkInfo() {
        return reportLinkInfo;
    }

    public List getSubLinkContainers() {
        return conditionPanel.getSubLinkContainers();
    }

    public Vector getParamValuesForChart() {
        return parameterPanel.getParamValuesForChart();
    }

    public Vector getParamNamesForChart() {
        return parameterPanel.getParamNamesForChart();
    }

    /**
     * Builds the same parameter links as getPropertyValue, with the same parallel-index and
     * upper-case lookup rules. It works for any source type and does not cache the link string.
     */
    public List getParamLink() {
        Vector paramLink = new Vector();
        Vector mCols = parameterPanel.getParamMainCols();
        Vector sCols = parameterPanel.getParamSubClos();
        Vector blMainColumns = parameterPanel.getParamBLMainCols();
        for (int i = 0; i < mCols.size(); i++) {
            JetRptParamLink rptParam = new JetRptParamLink();
            rptParam.subColumn.set(sCols.get(i).toString());
            rptParam.mainColumn.set(mCols.get(i).toString());
            rptParam.blMainColumn.set(blMainColumns.get(i).toString());

            Hashtable t = ObjectLogicFactory.getReportLogic().getParameters(report, true);
            if (t != null) {
                ParamDesc pDesc = (ParamDesc) t.get(mCols.get(i).toString().toUpperCase());
                if (pDesc != null) {
                    rptParam.setIsColumn(pDesc.getBeColumn());
                }
            }

            paramLink.addElement(rptParam);
        }

        return paramLink;
    }

    public boolean isTransferStyle() {
        return ckBox.isSelected();
    }

    public String getDefaultComponent() {
        return conditionPanel.getDefaultComponent();
    }

    public int getSelSubLinkContainerIndex() {
        return conditionPanel.getSelSubLinkContainerIndex();
    }

    public List getSelSubLinkInfo() {
        return conditionPanel.getSubLinkInfo();
    }

    /**
     * An empty report set name means no link and passes the check. A name without a loaded report
     * set appends an error message to sb and fails.
     */
    public boolean checkLinkReport(StringBuffer sb) {
        String reportName = reportSetText.getText();
        if (reportName == null || reportName.trim().length() == 0) {
            return true;
        }
        if (reportSet == null) {
            sb.append(JDesgResource.getMessage("LINK_REPORTSET_ERROR"));
            return false;
        }
        return true;
    }

    /**
     * Enables or disables the condition tab; it stays visible either way.
     */
    public void setConditionPanelVisible(boolean b) {
        tabPanel.setEnabledAt(0, b);
    }


}
