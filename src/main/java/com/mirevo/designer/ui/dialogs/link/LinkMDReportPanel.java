/*
 * Edits a master-detail link on a report field, picture or area. It reads the link properties
 * already stored on the object and opens the target report set from the current universe's
 * directory. It then loads three tabbed sub-panels: anchor join, filter conditions and parameters.
 * Handlers for the inherited browse, choose, clean and report-combo controls reset those
 * sub-panels whenever the link target changes. getPropertyValue collects the edited values into a
 * Hashtable keyed by property name, and checkMDReport checks the input. The constructor must build
 * the sub-panels before loading the object, because loading pushes data into them.
 */
package com.mirevo.designer.ui.dialogs.link;

import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.convert.tools.LinkTools;
import com.mirevo.designer.convert.tools.ObjectLogicResourceAPI;
import com.mirevo.designer.util.JDesgResource;

import guitools.swing.dialog.ShowMessageDialog;

import java.awt.Container;
import java.awt.event.ItemEvent;
import java.io.File;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JDialog;

import jet.controls.JetObject;
import jet.controls.JetVector;
import jet.report.JetRptArea;
import jet.report.JetRptDataContainer;
import jet.report.JetRptField;
import jet.report.JetRptObject;
import jet.report.JetRptPicture;
import jet.reportset.JetRptDataSet;
import jet.rptservice.util.ReportTools;

/**
 * Keeps the values loaded from the edited object so that getPropertyValue can compare against them
 * and skip properties that did not change.
 */
public class LinkMDReportPanel extends SubLinkPanel {

    /**
     * Field, picture or area whose link is being edited; every other type leaves the panel blank.
     */
    private JetObject reportObject;
    private JDialog dialog;

    private LinkJoinPanel joinPanel;
    private LinkConditionPanel conditionPanel;
    private LinkParameterPanel parameterPanel;

    /**
     * Full detail report name as stored on the object; getPropertyValue writes detailRpt only when
     * the newly assembled name differs from it.
     */
    private String subRptName = "";
    /**
     * Join values as loaded; the picture and area branches of getPropertyValue compare the panel's
     * current join against these three strings to decide whether to write them.
     */
    private String detailJoinOp = "";
    private String masterJoinOp = "";
    private String masterJoinCond = "";
    /**
     * Defaults to empty vectors so that the builder methods still receive lists when the object
     * supplies none.
     */
    private Vector detailColumns = new Vector();
    private Vector operators = new Vector();
    private Vector masterColumns = new Vector();
    private Vector logicList = new Vector();
    private Vector paraInDetailList = new Vector();
    private Vector paraValInMasterList = new Vector();
    //Blend Link
    private Vector blMasterColList = new Vector();
    private Vector blDetailColList = new Vector();

    /**
     * Set by clickCleanBtn and recomputed in checkMDReport; when true, checkMDReport reports
     * success even though nothing is configured.
     */
    private boolean noTargetSelected = false;

    public LinkMDReportPanel(Container dialog, boolean show, boolean enable, int btnGap, JetObject reportObject) {
        super(dialog, show, enable, btnGap);
        // The container passed in must be a JDialog, or this cast throws ClassCastException.
        this.dialog = (JDialog) dialog;
        this.reportObject = reportObject;

        // Must precede initFromObject, because the fill methods reach initSubReport, which calls
        // into the three sub-panels.
        initPanels();
        initFromObject();
    }

    private void initPanels() {
        joinPanel = new LinkJoinPanel(dialog, reportObject);
        // The condition and parameter panels both get the LinkTools flag telling whether the
        // edited object may take link conditions.
        conditionPanel = new LinkConditionPanel(dialog, reportObject, LinkTools.USEFORMDREPORT, LinkTools.canAddLinkCondition((JetRptObject) reportObject));
        parameterPanel = new LinkParameterPanel(dialog, reportObject, LinkTools.USEFORMDREPORT, LinkTools.canAddLinkCondition((JetRptObject) reportObject));

        createTabPane("Anchor", joinPanel.getPanel());
        createTabPane("Filter", conditionPanel.getPanel());
        createTabPane("Parameters", parameterPanel.getPanel());
        // Index 2 is the Parameters tab; it stays disabled until a report with query parameter
        // names has been loaded.
        tabPanel.setEnabledAt(2, false);
    }

    private void initFromObject() {
        if(reportObject instanceof JetRptField)
            fillFromField(reportObject);
        else if(reportObject instanceof JetRptPicture)
            fillFromPicture(reportObject);
        else if(reportObject instanceof JetRptArea)
            fillFromArea(reportObject);
    }

    private void fillFromField(JetObject comp) {
        JetRptField field = (JetRptField) comp;
        // An empty detailRpt means no link is stored yet, so the fields keep their empty defaults
        // and no report set is opened.
        if(field.detailRpt.get().length() != 0) {
            subRptName = field.detailRpt.get();
            Vector detailTargetInstNames = field.detailTargetCompInst.get();
            detailJoinOp = field.detailJoin.get();
            masterJoinOp = field.joinOp.get();
            masterJoinCond = field.masterJoin.get();

            detailColumns = field.detailCols.get();
            operators = field.ops.get();
            masterColumns = field.masterCols.get();
            logicList = field.logics.get();
            //Blend Link
            blMasterColList = field.blMasterCols.get();
            blDetailColList = field.blDetailCols.get();
            paraInDetailList = field.paraInDetail.get();
            paraValInMasterList = field.paraValInMaster.get();

            initSubReport(subRptName, detailTargetInstNames, masterColumns, operators, detailColumns, logicList,
                    blMasterColList, blDetailColList, paraInDetailList, paraValInMasterList);

            ckBox.setSelected(field.sameEnc.get());
            // getLinkRefValue maps the stored frame value to a combo index; -1 means a custom
            // frame, so the selection is cleared and the stored custom text is shown.
            int cbIndex = this.getLinkRefValue(field.linkURLTargetFrame.intValue());
            if(cbIndex == -1) {
                linkTargetFrame.setSelectedItem(null);
                linkTargetFrame.setCustomValue(field.cusTargetFrame.get());
            } else {
                linkTargetFrame.setSelectedIndex(cbIndex);
            }
        }
    }

    private void fillFromPicture(JetObject comp) {
        JetRptPicture picture = (JetRptPicture) comp;
        if(picture.detailRpt.get().length() != 0) {
            subRptName = picture.detailRpt.get();
            Vector detailTargetInstNames = picture.detailTargetCompInst.get();
            detailJoinOp = picture.detailJoin.get();
            masterJoinOp = picture.joinOp.get();
            masterJoinCond = picture.masterJoin.get();

            detailColumns = picture.detailCols.get();
            operators = picture.ops.get();
            masterColumns = picture.masterCols.get();
            logicList = picture.logics.get();
            //Blend Link
            blMasterColList = picture.blMasterCols.get();
            blDetailColList = picture.blDetailCols.get();
            paraValInMasterList = picture.paraValInMaster.get();
            paraInDetailList = picture.paraInDetail.get();

            initSubReport(subRptName, detailTargetInstNames, masterColumns, operators, detailColumns, logicList,
                    blMasterColList, blDetailColList, paraInDetailList, paraValInMasterList);
            ckBox.setSelected(picture.sameEnc.get());

            int cbIndex = this.getLinkRefValue(picture.linkURLTargetFrame.intValue());
            if(cbIndex == -1) {
                linkTargetFrame.setSelectedItem(null);                                  // init custom value
                linkTargetFrame.setCustomValue(picture.cusTargetFrame.get());
            } else {
                linkTargetFrame.setSelectedIndex(cbIndex);
            }
        }
    }

    /**
     * Same as fillFromField, except that no blend columns are read.
     */
    private void fillFromArea(JetObject comp) {
        JetRptArea area = (JetRptArea) comp;
        if(area.detailRpt.get().length() != 0) {
            subRptName = area.detailRpt.get();
            Vector detailTargetInstNames = area.detailTargetCompInst.get();
            detailJoinOp = area.detailJoin.get();
            masterJoinOp = area.joinOp.get();
            masterJoinCond = area.masterJoin.get();

            detailColumns = area.detailCols.get();
            operators = area.ops.get();
            masterColumns = area.masterCols.get();
            logicList = area.logics.get();
            paraValInMasterList = area.paraValInMaster.get();
            paraInDetailList = area.paraInDetail.get();

            // Passes the still-empty blend list fields, because areas carry no blend columns.
            initSubReport(subRptName, detailTargetInstNames, masterColumns, operators, detailColumns, logicList,
                    blMasterColList, blDetailColList, paraInDetailList, paraValInMasterList);
            ckBox.setSelected(area.sameEnc.get());

            int cbIndex = this.getLinkRefValue(area.linkURLTargetFrame.intValue());
            if(cbIndex == -1) {
                linkTargetFrame.setSelectedItem(null);                                  // init custom value
                linkTargetFrame.setCustomValue(area.cusTargetFrame.get());
            } else {
                linkTargetFrame.setSelectedIndex(cbIndex);
            }
        }
    }

    /**
     * Opens the stored report set, selects the stored report and target components, and then fills
     * the three sub-panels. Each failed lookup shows a message and returns early, leaving the
     * later steps undone.
     */
    private void initSubReport(String subRptName, Vector detailTargetInstNames,
                               Vector masterColumns, Vector operators, Vector detailColumns, Vector logicList,
                               Vector blMasterColList, Vector blDetailColList,
                               Vector paraInDetailList, Vector paraValInMasterList) {
        // parseRptName splits the stored full name; element 0 is the report set name and element 1
        // is the report name.
        String rptSetName = JetRptField.parseRptName(subRptName)[0];
        String rptName = JetRptField.parseRptName(subRptName)[1];
        String subName = "";

        String rptSetPath = "";
        // Avoids a doubled separator: on a Unix-like system, "/u/" gives "/u/sales", and "/u"
        // gives "/u" + "/" + "sales" with the same result.
        if(DataInfo.getCurUniverse().getFilePath().endsWith(File.separator))
            rptSetPath = DataInfo.getCurUniverse().getFilePath() + rptSetName;
        else
            rptSetPath = DataInfo.getCurUniverse().getFilePath() + File.separator + rptSetName;

        // A missing report set file stops loading, leaving the text fields and sub-panels empty.
        if(!new File(rptSetPath).exists()) {
            ShowMessageDialog.showMessageDialog(dialog, JDesgResource.getMessage("INSERT_SUBREPORT_ERROR5", rptSetPath));
            return;
        }

        reportSetText.setText(rptSetName);

        reportSet = this.getSelectedRptSet(rptSetPath);
        this.setReportCbBox(reportSet);
        chooseComBtn.setEnabled(true);

        // Before the stored name is checked, report is whatever the refreshed combo has selected;
        // it serves as the fallback when that name is missing.
        ReportNameInfo nameInfo = (ReportNameInfo) reportCbBox.getSelectedItem();
        report = reportSet.getReport(nameInfo.getInstName());


        // An empty stored report name means the report set's current report.
        if (rptName == null || rptName.equals(""))
            rptName = reportSet.getCurReport().getInstName();

        // Unknown report name: a message is shown, and the Parameters tab and panel are set from
        // the fallback report without the link-condition flag; joins and conditions are not
        // loaded.
        if (reportSet.getNamingTable().get(rptName) == null) {
            ShowMessageDialog.showMessageDialog(dialog, JDesgResource.getMessage("INSERT_SUBREPORT_ERROR5", rptSetPath + "-" + rptName));
            Vector pn = ObjectLogicResourceAPI.getQueryPNByRLogic(report, false, false);
            tabPanel.setEnabledAt(2, pn.size() > 0);
            parameterPanel.initData(report, null);
            return;
        } else {
            selectReportName(rptName);
            report = reportSet.getReport(rptName);
        }

        // Display names built in parallel with the instance names, for the components text field.
        Vector subTIN = new Vector(); // subRptInstName
        for (int i = 0; i < detailTargetInstNames.size(); i++) {
            String instName = detailTargetInstNames.elementAt(i).toString();
            // The first instance name missing from the naming table aborts with a message;
            // linkTargetInfo and the join and condition panels then stay unset.
            if (reportSet.getNamingTable().get(instName) == null) {
                ShowMessageDialog.showMessageDialog(dialog, JDesgResource.getMessage("INSERT_SUBREPORT_ERROR5", rptSetPath + "-" + rptName + "-" + instName));
                return;
            } else {
                subName = ((JetRptDataContainer) report.nameToObject(detailTargetInstNames.get(i).toString())).displayName.get();
                subTIN.addElement(subName);
            }
        }

        linkTargetInfo = new TargetCompsNameInfo(detailTargetInstNames, subTIN);
        componentsText.setText(linkTargetInfo.toString());

        // retrieve data container
        JetRptDataContainer dataCon = (JetRptDataContainer) report.nameToObject((String) detailTargetInstNames.elementAt(0));
        JetRptDataSet dataSet = (JetRptDataSet) ReportTools.getDataSet(dataCon);

        Vector pn = ObjectLogicResourceAPI.getQueryPNByRLogic(report, false, false);
        // Parameters are offered only when the report has query parameter names and the edited
        // object may take link conditions.
        tabPanel.setEnabledAt(2, (pn.size() > 0 && LinkTools.canAddLinkCondition((JetRptObject) reportObject)));

        joinPanel.initData(dataSet, report);
        conditionPanel.setSubRptReport(report);
        // Stored conditions are shown with master column first and the operator mirrored by
        // buildDetailJoin.
        conditionPanel.initTableValue(dataSet, buildDetailJoin(masterColumns, operators, detailColumns, logicList,
                blMasterColList, blDetailColList));
        parameterPanel.initData(report, buildMasterCols(paraInDetailList, paraValInMasterList));
    }

    /**
     * Mirrors the direction of each comparison so that it keeps its meaning when its operands swap
     * sides: a stored ">" becomes "<", and "<=" becomes ">=". "=" and any other operator pass
     * through unchanged. Returns a new vector of the same length.
     */
    private Vector invertOperators(Vector operators) {
        Vector tmpOP = new Vector();
        for (int i = 0; i < operators.size(); i++) {
            String op = operators.elementAt(i).toString();
            if (op.equals(">"))
                tmpOP.addElement("<");
            else if (op.equals("<"))
                tmpOP.addElement(">");
            else if (op.equals(">="))
                tmpOP.addElement("<=");
            else if (op.equals("<="))
                tmpOP.addElement(">=");
            else
                tmpOP.addElement(op);
        }

        return tmpOP;
    }

    /**
     * Builds one six-slot row per master column: master column, mirrored operator, detail column,
     * logic, blend master column and blend detail column. The detail, logic and non-empty blend
     * lists must be at least as long as masterColumns, or get throws. Example: master "ID", op
     * ">", detail "CID", logic "AND", no blend gives {"ID","<","CID","AND","",""}.
     */
    private Vector buildDetailJoin(Vector masterColumns, Vector operators, Vector detailColumns, Vector logicList,
                                   Vector blMasterColList, Vector blDetailColList) {
        Vector tmpOP = invertOperators(operators);
        Vector joins = new Vector();
        for (int i = 0; i < masterColumns.size(); i++) {
            Object[] join = new Object[6];
            join[0] = masterColumns.get(i);
            join[1] = tmpOP.get(i);
            join[2] = detailColumns.get(i);
            join[3] = logicList.get(i);
            //Blend Link
            if (blMasterColList.size() <= 0)
                join[4] = "";
            else
                join[4] = blMasterColList.get(i);

            if (blDetailColList.size() <= 0)
                join[5] = "";
            else
                join[5] = blDetailColList.get(i);

            joins.addElement(join);
        }

        return joins;
    }

    /**
     * Pairs each detail parameter name with the master value at the same index;
     * paraValInMasterList must be at least as long as paraInDetailList.
     */
    private Vector buildMasterCols(Vector paraInDetailList, Vector paraValInMasterList) {
        Vector pInMaster = new Vector();
        for (int i = 0; i < paraInDetailList.size(); i++) {
            Object[] pData = new Object[2];
            pData[0] = paraInDetailList.get(i);
            pData[1] = paraValInMasterList.get(i);
            pInMaster.addElement(pData);
        }

        return pInMaster;
    }

    /**
     * After the inherited browse handling, joins and conditions are cleared against the current
     * report. The Parameters tab is re-evaluated and reloaded only when a report is present.
     */
    @Override
    public void clickBrowseBtn() {
        super.clickBrowseBtn();
        // A null data set empties the join panel while keeping the report reference.
        joinPanel.initData(null, report);
        conditionPanel.initTableValue(null, null);
        conditionPanel.setSubRptReport(report);
        tabPanel.setSelectedIndex(0);
        if (report != null) {
            Vector pn = ObjectLogicResourceAPI.getQueryPNByRLogic(report, false, false);
            tabPanel.setEnabledAt(2, (pn != null && pn.size() > 0 && LinkTools.canAddLinkCondition((JetRptObject) reportObject)));
            parameterPanel.initData(report, null);
        }
    }

    @Override
    public void clickChooseCompBtn() {
        super.clickChooseCompBtn();

        // The selection is read before the cancel check; on cancel, the text field and sub-panels
        // are left as they were.
        linkTargetInfo = chooseComponentsDialog.getSelectedComponents();
        if (!chooseComponentsDialog.isCancel()) {
            componentsText.setText(linkTargetInfo == null ? "" : linkTargetInfo.toString());
            // With at least one chosen component, the first one's data set feeds the panels;
            // otherwise both are emptied.
            if (linkTargetInfo != null && linkTargetInfo.getInstNames().size() > 0) {
                // retrieve data container
                JetRptDataContainer dataCon = (JetRptDataContainer) report.nameToObject((String) linkTargetInfo.getInstNames().elementAt(0));
                JetRptDataSet dataSet = (JetRptDataSet) ReportTools.getDataSet(dataCon);
                joinPanel.initData(dataSet, report);
                conditionPanel.initTableValue(dataSet, null);        // when dataSet changes, remove all.
            } else {
                joinPanel.initData(null, report);
                conditionPanel.initTableValue(null,  null);
            }
        }
    }

    /**
     * Clears all three sub-panels, returns to the Anchor tab and disables Parameters, so that a
     * later checkMDReport can pass with no target.
     */
    @Override
    public void clickCleanBtn() {
        super.clickCleanBtn();
        joinPanel.initData(null, null);
        conditionPanel.initTableValue(null,  null);
        parameterPanel.initData(null, null);
        tabPanel.setSelectedIndex(0);
        tabPanel.setEnabledAt(2, false);

        noTargetSelected = true;
    }

    @Override
    public void itemStateChanged(ItemEvent e) {
        super.itemStateChanged(e);
        // Only a change in the report combo resets the sub-panels; events from other sources get
        // just the inherited handling.
        if (e.getSource() == reportCbBox) {
            joinPanel.initData(null, report);
            conditionPanel.initTableValue(null, null);
            conditionPanel.setSubRptReport(report);
            tabPanel.setSelectedIndex(0);
            Vector pn = ObjectLogicResourceAPI.getQueryPNByRLogic(report, false, false);
            // Unlike initSubReport and clickBrowseBtn, this enables Parameters from the parameter
            // names alone.
            tabPanel.setEnabledAt(2, (pn.size() > 0));
            parameterPanel.initData(report, null);
        }
    }

    /**
     * Returns the edited link as property name to value. Vector properties are serialized through
     * toJetVectorString, and sameEnc is stored as "true" or "false". The field branch always
     * writes the three join values; the picture and area branches write each join value only when
     * it differs from the one loaded. The area branch writes no blend properties.
     */
    public Hashtable getPropertyValue() {
        Hashtable h = new Hashtable();
        if (reportObject instanceof JetRptField) {
            JetRptField field = (JetRptField) reportObject;

            String reportFullName = null;
            // With a report set chosen, the set and report names are assembled into one full name
            // with a null third part; with no set, the name is "".
            if (this.getReportSetName().length() > 0 && this.getReportSetName() != null)
                reportFullName = JetRptField.assembleRptName(this.getReportSetName(), this.getReportName(), null);
            else
                reportFullName = "";

            // An unchanged report name adds no detailRpt entry, so callers must treat a missing
            // key as keeping the old value.
            if (!reportFullName.equals(subRptName))
                h.put(field.detailRpt.getName(), reportFullName);

            // No chosen components gives the serialized form of an empty vector rather than
            // leaving the key out.
            h.put(field.detailTargetCompInst.getName(), linkTargetInfo == null ?
                    toJetVectorString(new Vector()) : toJetVectorString(linkTargetInfo.getInstNames()));
            h.put(field.detailJoin.getName(), joinPanel.getDetailJoin());
            h.put(field.joinOp.getName(), joinPanel.getJoinOP());
            h.put(field.masterJoin.getName(), joinPanel.getMasterJoin());
            //Blend Link
            h.put(field.blDetailJoin.getName(), joinPanel.getBLDetailJoin());
            h.put(field.blMasterJoin.getName(), joinPanel.getBLMasterJoin());

            h.put(field.masterCols.getName(), toJetVectorString(conditionPanel.getMasterCols()));
            h.put(field.ops.getName(), toJetVectorString(conditionPanel.getOperators()));
            h.put(field.detailCols.getName(), toJetVectorString(conditionPanel.getDetailCols()));
            h.put(field.logics.getName(), toJetVectorString(conditionPanel.getLogics()));
            //Blend Link
            h.put(field.blMasterCols.getName(), toJetVectorString(conditionPanel.getBLMasterCol()));
            h.put(field.blDetailCols.getName(), toJetVectorString(conditionPanel.getBLDetailCol()));
            h.put(field.paraInDetail.getName(), toJetVectorString(parameterPanel.getParamInDetail()));
            h.put(field.paraValInMaster.getName(), toJetVectorString(parameterPanel.getParamInMaster()));

            h.put(field.sameEnc.getName(), String.valueOf(ckBox.isSelected()));
            // The frame is stored as its numeric value, and the custom frame text under its own
            // key.
            h.put(field.linkURLTargetFrame.getName(), new Integer(this.getLinkTargetFrameValue()));
            h.put(field.cusTargetFrame.getName(), this.getCusTargetFrameValue());
        } else if (reportObject instanceof JetRptPicture) {
            JetRptPicture image = (JetRptPicture) reportObject;

            String reportFullName = null;
            if (this.getReportSetName().length() > 0 && this.getReportSetName() != null)
                reportFullName = JetRptField.assembleRptName(this.getReportSetName(), this.getReportName(), null);
            else
                reportFullName = "";

            if (!reportFullName.equals(subRptName))
                h.put(image.detailRpt.getName(), reportFullName);

            h.put(image.detailTargetCompInst.getName(), linkTargetInfo == null ?
                    toJetVectorString(new Vector()) : toJetVectorString(linkTargetInfo.getInstNames()));
            String detailJoinOperator = joinPanel.getDetailJoin();
            // Written only on change; in the field branch the same value is written every time.
            if (!detailJoinOperator.equals(detailJoinOp))
                h.put(image.detailJoin.getName(), detailJoinOperator);

            String masterJoinOperator = joinPanel.getJoinOP();
            if (!masterJoinOperator.equals(masterJoinOp))
                h.put(image.joinOp.getName(), masterJoinOperator);

            String masterJoinColumn = joinPanel.getMasterJoin();
            if (!masterJoinColumn.equals(masterJoinCond))
                h.put(image.masterJoin.getName(), joinPanel.getMasterJoin());

            //Blend Link
            h.put(image.blDetailJoin.getName(), joinPanel.getBLDetailJoin());
            h.put(image.blMasterJoin.getName(), joinPanel.getBLMasterJoin());

            h.put(image.masterCols.getName(), toJetVectorString(conditionPanel.getMasterCols()));
            h.put(image.ops.getName(), toJetVectorString(conditionPanel.getOperators()));
            h.put(image.detailCols.getName(), toJetVectorString(conditionPanel.getDetailCols()));
            h.put(image.logics.getName(), toJetVectorString(conditionPanel.getLogics()));
            //Blend Link
            h.put(image.blMasterCols.getName(), toJetVectorString(conditionPanel.getBLMasterCol()));
            h.put(image.blDetailCols.getName(), toJetVectorString(conditionPanel.getBLDetailCol()));
            h.put(image.paraInDetail.getName(), toJetVectorString(parameterPanel.getParamInDetail()));
            h.put(image.paraValInMaster.getName(), toJetVectorString(parameterPanel.getParamInMaster()));

            h.put(image.sameEnc.getName(), String.valueOf(ckBox.isSelected()));
            h.put(image.linkURLTargetFrame.getName(), new Integer(this.getLinkTargetFrameValue()));
            h.put(image.cusTargetFrame.getName(), this.getCusTargetFrameValue());
        } else if (reportObject instanceof JetRptArea) {
            JetRptArea area = (JetRptArea) reportObject;

            String reportFullName = null;
            if (this.getReportSetName().length() > 0 && this.getReportSetName() != null)
                reportFullName = JetRptField.assembleRptName(this.getReportSetName(), this.getReportName(), null);
            else
                reportFullName = "";

            if (!reportFullName.equals(subRptName))
                h.put(area.detailRpt.getName(), reportFullName);

            h.put(area.detailTargetCompInst.getName(), linkTargetInfo == null ?
                    toJetVectorString(new Vector()) : toJetVectorString(linkTargetInfo.getInstNames()));
            String detailJoinOperator = joinPanel.getDetailJoin();
            if (!detailJoinOperator.equals(detailJoinOp))
                h.put(area.detailJoin.getName(), detailJoinOperator);

            String masterJoinOperator = joinPanel.getJoinOP();
            if (!masterJoinOperator.equals(masterJoinOp))
                h.put(area.joinOp.getName(), masterJoinOperator);

            String masterJoinColumn = joinPanel.getMasterJoin();
            if (!masterJoinColumn.equals(masterJoinCond))
                h.put(area.masterJoin.getName(), joinPanel.getMasterJoin());

            // Only the plain condition and parameter vectors are written, matching fillFromArea,
            // which reads no blend columns.
            h.put(area.masterCols.getName(), toJetVectorString(conditionPanel.getMasterCols()));
            h.put(area.ops.getName(), toJetVectorString(conditionPanel.getOperators()));
            h.put(area.detailCols.getName(), toJetVectorString(conditionPanel.getDetailCols()));
            h.put(area.logics.getName(), toJetVectorString(conditionPanel.getLogics()));
            h.put(area.paraInDetail.getName(), toJetVectorString(parameterPanel.getParamInDetail()));
            h.put(area.paraValInMaster.getName(), toJetVectorString(parameterPanel.getParamInMaster()));

            h.put(area.sameEnc.getName(), String.valueOf(ckBox.isSelected()));
            h.put(area.linkURLTargetFrame.getName(), new Integer(this.getLinkTargetFrameValue()));
            h.put(area.cusTargetFrame.getName(), this.getCusTargetFrameValue());
        }

        return h;
    }

    /**
     * Returns true at once when the report set text is blank, and false with a message when no
     * report set is loaded. Otherwise isRight turns false for a missing set, report or target
     * component (no message added), for an incomplete join, or for a half-filled condition row.
     */
    public boolean checkMDReport(StringBuffer msg) {
        boolean isRight = true;
        if (reportSetText.getText() == null || (reportSetText.getText() != null && reportSetText.getText().trim().length() == 0))
            return true; // no report set given, nothing to check

        if (this.reportSet == null) {
            msg.append(JDesgResource.getMessage("LINK_REPORTSET_ERROR"));
            return false;
        }

        String detailJoin = joinPanel.getDetailJoin();
        String masterJoin = joinPanel.getMasterJoin();

        // True when set name, report name and targets are all empty; in that case the method
        // returns true even if the join checks below failed.
        noTargetSelected = getReportSetName().length() == 0 && (getReportName() == null || getReportName().length() == 0) &&
                (linkTargetInfo == null || linkTargetInfo.getInstNames().size() == 0);

        // A partial target selection fails silently here; the message buffer explains only join
        // and condition problems.
        if (getReportSetName().length() == 0 || getReportName() == null || getReportName().length() == 0 ||
                linkTargetInfo == null || linkTargetInfo.getInstNames().size() == 0)
            isRight = false;

        if (detailJoin == null || detailJoin.length() == 0 ||
                masterJoin == null || masterJoin.length() == 0) {
            isRight = false;
            // Only one join message is added: detail is checked first, and master only when detail
            // is set.
            if ((detailJoin == null || detailJoin.length() == 0))
                msg.append(JDesgResource.getMessage("PLEASE_SET_JOIN_1"));
            else if (masterJoin == null || masterJoin.length() == 0)
                msg.append(JDesgResource.getMessage("PLEASE_SET_JOIN_2"));
        } else {
            Vector detailCols = conditionPanel.getDetailCols();
            Vector masterCols = conditionPanel.getMasterCols();

            boolean isCol = false;
            // Rows are walked by detailCols' size and masterCols is read at the same index, so
            // masterCols must be at least as long. Example: detail "CID" with master "" flags the
            // row; both empty or both set passes.
            for (int i = 0; i < detailCols.size(); i++) {
                if (((detailCols.get(i) == null || ((String) detailCols.get(i)).length() == 0)
                        && (masterCols.get(i) != null && ((String) masterCols.get(i)).length() > 0))
                        || ((detailCols.get(i) != null && ((String) detailCols.get(i)).length() > 0)
                                && (masterCols.get(i) == null || ((String) masterCols.get(i)).length() == 0))) {
                    isCol = true;
                    break;
                }
            }

            if (isCol) {
                isRight = false;
                msg.append(JDesgResource.getMessage("CONDITION_NOT_COMPLETE"));
            }
        }

        // Here noTargetSelected is always true, so this returns true and overrides any failure
        // found above.
        if (noTargetSelected)
            return noTargetSelected;

        return isRight;
    }

    /**
     * Null passes through as null; otherwise the vector's content is loaded into a JetVector,
     * whose string form is the stored property value.
     */
    private String toJetVectorString(Vector v) {
        if (v == null)
            return null;

        JetVector jv = new JetVector();
        jv.set(v);

        return jv.toString();
    }
}
