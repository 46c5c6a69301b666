/*
 * Edits how a data container is linked to the data set of the container that owns it, across three
 * tabs: sub-link conditions, parameter links and return values. The constructor first finds the
 * owning container and builds one panel per tab on it. It then sorts the container's existing link
 * children by kind, turns each kind into rows of column values and loads them into the matching
 * panel before showing the dialog. isOK reports whether the OK button closed the dialog. The three
 * getters build fresh link objects from the parallel column vectors the panels hold at that
 * moment.
 */
package com.mirevo.designer.ui.dialogs.link;

import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.convert.tools.DesignerWrapAPI;
import com.mirevo.designer.convert.tools.LinkTools;

import guitools.swing.dialog.CommonContainer;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;

import jet.controls.JetObject;
import jet.report.JetRptCTCrossTab;
import jet.report.JetRptDataContainer;
import jet.report.JetRptParamLink;
import jet.report.JetRptReportBody;
import jet.report.JetRptSubLink;
import jet.report.JetRptSubReturnValue;
import jet.report.chart.JetRptChartPlatform;
import jet.reportLogic.objectLogic.ObjectLogicFactory;
import jet.reportset.JetRptDataSet;
import jet.reportset.JetRptReport;
import jet.rptservice.util.ReportTools;

public class LinkDataContainerDialog extends CommonContainer implements ItemListener, ActionListener {

    private JDialog dialog = null;
    private JLabel dataContainerLabel = null;
    private JTabbedPane linkTabbedPane = null;
    private JButton okButton = null;
    private JButton cancelButton = null;
    private LinkConditionPanel conditionPanel;
    private LinkParameterPanel parameterPanel;
    private LinkReturnPanel returnPanel;
    private JetRptDataContainer dataContainer;
    private JetRptReport report;
    /**
     * Set only by the OK button, so it stays false after Cancel or any other way of closing.
     */
    private boolean confirmed = false;
    /**
     * Nearest ancestor that has a data set, or the report body; the label and all three panels are
     * bound to it rather than to dataContainer.
     */
    private JetRptDataContainer ownerContainer;

    /**
     * initDialog must run before initLinkData, because initLinkData fills the panels and toggles
     * the tabs that initDialog creates; showing the dialog comes last so it opens already
     * populated.
     */
    public LinkDataContainerDialog(Container parent, JetRptDataContainer dc) {
        super(parent);
        dataContainer = dc;
        report = DataInfo.getCurReport();
        initDialog();
        initLinkData();
        d.showDialog();
    }

    private void initDialog() {
        dialog = d.getDialog();
        dataContainerLabel = (JLabel) d.getElement("datacontainerLabel");
        ownerContainer = ObjectLogicFactory.getDataContainerLogic().getDataContainer(dataContainer, true);
        // walk up to the nearest container that has a data set, or stop at the report body
        while ((DesignerWrapAPI.getRptDataSetByRptObject(ownerContainer) == null)
            && (!(ownerContainer instanceof JetRptReportBody))) {

            // The loop also stops at a JetRptReportBody that has no data set, so the panels can
            // end up bound to the report body itself.
            ownerContainer = ObjectLogicFactory.getDataContainerLogic().getDataContainer(ownerContainer, true);
        }

        dataContainerLabel.setText(ownerContainer.getInstName());
        okButton = (JButton)d.getElement("okBtn");
        okButton.addActionListener(this);
        cancelButton = (JButton)d.getElement("cancelBtn");
        cancelButton.addActionListener(this);
        linkTabbedPane = (JTabbedPane) d.getElement("linkTPane");
        conditionPanel = new LinkConditionPanel(dialog, ownerContainer, LinkTools.USEFORDATACONTAINER, true);
        parameterPanel = new LinkParameterPanel(dialog, ownerContainer, LinkTools.USEFORDATACONTAINER, true);
        returnPanel = new LinkReturnPanel(dialog, ownerContainer, LinkReturnPanel.USEFORDATACONTAINER);

        linkTabbedPane.addTab("Condition", conditionPanel.getPanel());
        linkTabbedPane.addTab("Parameter", parameterPanel.getPanel());
        linkTabbedPane.addTab("Return Value", returnPanel.getPanel());
        // The tab indices follow the addTab order above (Condition 0, Parameter 1, Return Value
        // 2). The Parameter tab starts disabled until initLinkData asks
        // parameterPanel.hasParamLink().
        linkTabbedPane.setEnabledAt(1, false);
        // This test uses the edited container, not ownerContainer, so crosstabs and charts never
        // get a usable Return Value tab.
        if ((dataContainer instanceof JetRptCTCrossTab) || (dataContainer instanceof JetRptChartPlatform)) {
            linkTabbedPane.setEnabledAt(2, false);
        }
    }

    /**
     * Each child goes into the list of the first type it matches, checked in the order return
     * value, parameter link, sub-link; children of any other type are ignored.
     */
    private void initLinkData() {
        Vector children = dataContainer.getChildren();
        Vector subLinks = new Vector();
        Vector paramLinks = new Vector();
        Vector returnValues = new Vector();
        JetObject tempObj;
        for (int i = 0; i < children.size(); i++) {
            tempObj = (JetObject)children.elementAt(i);
            if (tempObj instanceof JetRptSubReturnValue) {
                returnValues.addElement(tempObj);
            } else if (tempObj instanceof JetRptParamLink) {
                paramLinks.addElement(tempObj);
            } else if (tempObj instanceof JetRptSubLink) {
                subLinks.addElement(tempObj);
            }
        }
        // The data set comes from the edited container itself, while the panels were built on
        // ownerContainer.
        JetRptDataSet dataSet = (JetRptDataSet) ReportTools.getDataSet(dataContainer);
        // The lists are never null, so only the size tests matter. When any list is non-empty,
        // every panel gets a row Vector, even an empty one. For example, one sub-link and nothing
        // else gives the parameter panel an empty Vector rather than null. Both branches set the
        // Parameter tab the same way and allow adding return values.
        if (((subLinks.size() > 0) && (subLinks != null))
            || ((paramLinks.size() > 0) && (paramLinks != null))
            || ((returnValues.size() > 0) && (returnValues != null))) {

            conditionPanel.initTableValue(dataSet, toSubLinkRows(subLinks));
            parameterPanel.initDataContainerLinkData(dataContainer, toParamLinkRows(paramLinks));
            linkTabbedPane.setEnabledAt(1, parameterPanel.hasParamLink());
            returnPanel.setCanAddValue(true);
            returnPanel.initData(dataSet, report, toReturnValueRows(returnValues));
        } else {
            conditionPanel.initTableValue(dataSet, null);
            parameterPanel.initDataContainerLinkData(dataContainer, null);
            linkTabbedPane.setEnabledAt(1, parameterPanel.hasParamLink());
            returnPanel.setCanAddValue(true);
            returnPanel.initData(dataSet, report, null);
        }
    }

    /**
     * Each sub-link becomes a five-element row in the order mainColumn, operator, subColumn,
     * blMainColumn, blSubColumn; getSubLinks reads the condition panel back through separate
     * per-column getters.
     */
    private Vector toSubLinkRows(Vector subLinks) {
        Vector rows = new Vector();
        for (int i = 0; i < subLinks.size(); i++) {
            JetRptSubLink link = (JetRptSubLink)subLinks.get(i);
            Object[] os = new Object[5];
            os[0] = link.mainColumn.get();
            os[1] = link.operator.get();
            os[2] = link.subColumn.get();
            os[3] = link.blMainColumn.get();
            os[4] = link.blSubColumn.get();
            rows.addElement(os);
        }
        return rows;
    }

    /**
     * Parameter rows put subColumn before mainColumn, the reverse of the sub-link row order,
     * followed by blMainColumn.
     */
    private Vector toParamLinkRows(Vector paramLinks) {
        Vector rows = new Vector();
        for (int i = 0; i < paramLinks.size(); i++) {
            JetRptParamLink link = (JetRptParamLink)paramLinks.get(i);
            Object[] os = new Object[3];
            os[0] = link.subColumn.get();
            os[1] = link.mainColumn.get();
            os[2] = link.blMainColumn.get();
            rows.addElement(os);
        }
        return rows;
    }

    /**
     * Return-value rows hold subColumn, mainColumn, blSubColumn, blMainColumn, so the sub side
     * comes first in each pair.
     */
    private Vector toReturnValueRows(Vector returnValues) {
        Vector rows = new Vector();
        for (int i = 0; i < returnValues.size(); i++) {
            JetRptSubReturnValue value = (JetRptSubReturnValue)returnValues.get(i);
            Object[] os = new Object[4];
            os[0] = value.subColumn.get();
            os[1] = value.mainColumn.get();
            os[2] = value.blSubColumn.get();
            os[3] = value.blMainColumn.get();
            rows.addElement(os);
        }
        return rows;
    }

    /**
     * Registered as an ItemListener but does nothing with item events.
     */
    @Override
    public void itemStateChanged(ItemEvent event) {
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        if (event.getSource() == okButton) {
            confirmed = true;
            dialog.dispose();
        } else if (event.getSource() == cancelButton) {
            dialog.dispose();
        }
    }

    public boolean isOK() {
        return confirmed;
    }

    /**
     * The row count comes from the main-field vector, and the same index is read from the other
     * four, so each must be at least as long. Every cell is turned into a String with toString, so
     * a null cell throws NullPointerException.
     */
    public Vector getSubLinks() {
        Vector vector = new Vector();
        Vector subLinkMainFlds = conditionPanel.getSubLinkMainFlds();
        Vector subLinkOps = conditionPanel.getSubLinkOps();
        Vector subLinkSubFlds = conditionPanel.getSubLinkSubFlds();
        Vector subLinkBLMainflds = conditionPanel.getSubLinkBLMainflds();
        Vector subLinkBLSubFlds = conditionPanel.getSubLinkBLSubFlds();
        for (int i = 0; i < subLinkMainFlds.size(); i++) {
            JetRptSubLink link = new JetRptSubLink();
            link.mainColumn.set(subLinkMainFlds.get(i).toString());
            link.operator.set(subLinkOps.get(i).toString());
            link.subColumn.set(subLinkSubFlds.get(i).toString());
            link.blMainColumn.set(subLinkBLMainflds.get(i).toString());
            link.blSubColumn.set(subLinkBLSubFlds.get(i).toString());
            vector.addElement(link);
        }
        return vector;
    }

    /**
     * The count comes from paramMainCols, and the sub-column and bl-main vectors are read at the
     * same index. As with sub-links, every cell must be non-null for toString.
     */
    public Vector getParamLink() {
        Vector vector = new Vector();
        Vector paramMainCols = parameterPanel.getParamMainCols();
        Vector paramSubClos = parameterPanel.getParamSubClos();
        Vector paramBLMainCols = parameterPanel.getParamBLMainCols();
        for (int i = 0; i < paramMainCols.size(); i++) {
            JetRptParamLink link = new JetRptParamLink();
            link.subColumn.set(paramSubClos.get(i).toString());
            link.mainColumn.set(paramMainCols.get(i).toString());
            link.blMainColumn.set(paramBLMainCols.get(i).toString());
            vector.addElement(link);
        }
        return vector;
    }

    /**
     * The loop length follows mainCols, and the other three vectors are read in step with it. The
     * result holds new JetRptSubReturnValue objects, never the children that were loaded into the
     * panel.
     */
    public Vector getReturnValues() {
        Vector vector = new Vector();
        Vector mainCols = returnPanel.getMainCols();
        Vector subCols = returnPanel.getSubCols();
        Vector blMainCols = returnPanel.getBLMainCols();
        Vector blSubCols = returnPanel.getBLSubCols();
        for (int i = 0; i < mainCols.size(); i++) {
            JetRptSubReturnValue value = new JetRptSubReturnValue();
            value.mainColumn.set(mainCols.get(i).toString());
            value.subColumn.set(subCols.get(i).toString());
            value.blMainColumn.set(blMainCols.get(i).toString());
            value.blSubColumn.set(blSubCols.get(i).toString());
            vector.addElement(value);
        }
        return vector;
    }
}
