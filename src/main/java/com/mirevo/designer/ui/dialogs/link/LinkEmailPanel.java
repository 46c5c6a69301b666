/*
 * Builds the settings panel for a mail-style link on a report object. It fills a combo box with
 * the columns the link can take its value from, then preloads the object's existing link. The
 * constructor looks up the object's data set. If the data set names a business logic, the combo
 * gets the business view's elements, on-the-fly formulas and database parameters; otherwise it
 * gets a sorted list of resources. loadLinkValues then restores the saved text and selection,
 * which requires the combo to be filled first. getPropertyValue turns the current fields and
 * selection back into a link string under the key "Link" and keeps that string for
 * getLinkMailInfo.
 */
package com.mirevo.designer.ui.dialogs.link;

import com.mirevo.designer.ReportCapability;
import com.mirevo.designer.convert.tools.BusinessLogicTools;
import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.convert.tools.DesignerWrapAPI;
import com.mirevo.designer.convert.tools.ObjectLogicResourceAPI;
import com.mirevo.web.beans.LinkDef;
import com.mirevo.web.util.json.JSONException;

import guitools.swing.dialog.CommonContainer;

import java.awt.Container;
import java.awt.event.ComponentEvent;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextField;

import jet.controls.JetObject;
import jet.report.JetLink;
import jet.report.JetRptArea;
import jet.report.JetRptField;
import jet.report.JetRptObject;
import jet.report.JetRptPicture;
import jet.report.chart.JetRptChartPlatform;
import jet.report.onTheFlyFormula.JetRptFlyFormula;
import jet.report.onTheFlyFormula.Scope;
import jet.reportLogic.objectLogic.ObjectLogicFactory;
import jet.reportset.JetRptDataSet;
import jet.rptservice.util.ReportTools;
import jet.universe.JetUDatabase;
import jet.universe.JetUParameter;
import jet.universe.businesslogic.DataElementInfo;
import jet.universe.businesslogic.JBusinessLogic;
import jet.universe.businesslogic.JBusinessView;
import jet.util.IntVector;

/**
 * '发送邮件'链接设置面板
 */
public class LinkEmailPanel extends CommonContainer {
    private JTextField prefixField;
    private JTextField postfixField;
    private JComboBox linkComboBox;
    private JetObject linkObject;
    private Vector resourceNames;
    /**
     * Set only by getPropertyValue, so getLinkMailInfo returns null until that method has run for
     * a field, picture or area.
     */
    private String linkString;
    private JetRptDataSet dataSet;
    /**
     * Resource type codes passed to the resource lookup when the data set has no business logic;
     * initComponents fills this list once.
     */
    private IntVector resourceTypes = new IntVector();
    /**
     * Selects which chart hyperlink property is read: 0, 1 or 2; any other value leaves the chart
     * prefix empty.
     */
    private int hyperLinkIndex = -1;

    /**
     * 链接设置面板.
     *
     * @param parent 父容器
     */
    public LinkEmailPanel(Container parent, JetObject obj, int index) {
        super(parent);
        hyperLinkIndex = index;
        linkObject = obj;
        // The widgets and combo items must exist before loadLinkValues runs, because it selects an
        // item by its index.
        initComponents();
        loadLinkValues(obj); // 用于显示链接信息
    }

    /**
     * Binds the form's widgets by element name and fills the combo. The first item is always an
     * empty entry, which findItemIndex falls back to.
     */
    private void initComponents() {
        prefixField = (JTextField) simpleContainer.getElement("mailtoTField");
        postfixField = (JTextField) simpleContainer.getElement("fileTField");
        linkComboBox = (JComboBox) simpleContainer.getElement("hyperlinkCbBox");

        dataSet = (JetRptDataSet) ReportTools.getDataSet((JetRptObject) linkObject);
        linkComboBox.addItem(new SubLinkCellInfo("", "", ""));
        // When isWebReport or isLcEnv is true, only the prefix field stays visible, widened to 300
        // pixels.
        if (ReportCapability.isWebReport() || ReportCapability.isLcEnv()) {
            linkComboBox.setVisible(false);
            postfixField.setVisible(false);
            prefixField.setBounds(prefixField.getX(), prefixField.getY(), 300, 23);
        }
        resourceNames = new Vector();
        if (dataSet != null) {
            // A data set counts as having business logic only when its BL name is non-null and
            // non-empty. loadLinkValues repeats the same test so the saved column is matched
            // against the same kind of name.
            boolean haveBl = dataSet.getBlName() != null && dataSet.getBlName().length() > 0;
            if (haveBl)
                addDataElements();
            else {
                if (resourceTypes.size() == 0) {
                    resourceTypes.addElement(100);
                    resourceTypes.addElement(102);
                    resourceTypes.addElement(103);
                    resourceTypes.addElement(104);
                    resourceTypes.addElement(105);
                }
                // Resource names are sorted before they are shown.
                resourceNames = ObjectLogicResourceAPI.getRNByDSLogic(dataSet, 0, resourceTypes, true, false, false);
                resourceNames = DesignerWrapAPI.getSortVector(resourceNames);
                for (int i = 0; i < resourceNames.size(); i++) {
                    String name = resourceNames.get(i).toString();
                    Object resource = DataInfo.getCurUniverse().getAnyResourceByName(name);
                    JetUParameter jetUParameter = resource instanceof JetUParameter ? (JetUParameter) resource : null;
                    // Multi-value parameters are skipped, so they can never be chosen as the link
                    // column.
                    if (jetUParameter != null && jetUParameter.isMultipleValue.get())
                        continue;
                    // Without business logic, the display and mapping names are the same and the
                    // qualified name is empty.
                    SubLinkCellInfo linkCellInfo = new SubLinkCellInfo(name, name, "");
                    linkComboBox.addItem(linkCellInfo);
                }
            }
        }
    }

    /**
     * Adds three groups of items in order: business view elements, then formulas in the scope of
     * that view, then every database parameter. Each item keeps a display name, a mapping name and
     * a qualified name.
     */
    private void addDataElements() {
        JetRptDataSet dataSet = this.dataSet;
        JetUDatabase database = DesignerWrapAPI.getDatabaseByRptDataSet(dataSet);
        JBusinessLogic businessLogic = BusinessLogicTools.getBLBVByDataSet(DesignerWrapAPI.getUQueriableByRptDataSet(dataSet), dataSet);
        //业务视图
        Vector allElements = BusinessLogicTools.getBVAllElements((JBusinessView) businessLogic, null);
        for (int i = 0; i < allElements.size(); i++) {
            DataElementInfo element = (DataElementInfo) allElements.elementAt(i);
            SubLinkCellInfo linkCellInfo = new SubLinkCellInfo(element.getDisplayName(), element.getRefMappingName(), element.getBLQualifyName());
            linkComboBox.addItem(linkCellInfo);
        }
        //计算项
        Scope scope = new Scope(DataInfo.getCurIReport(), database.getUniverse(), database.getResourceName(), DesignerWrapAPI.getUQueriableByRptDataSet(dataSet).getResourceName(), businessLogic.getName(), 2);
        Vector vector = ObjectLogicFactory.getOnTheFlyFormulaMeasureLogic().getJetRptFlyFormulaList(scope);
        for (int i = 0; i < vector.size(); i++) {
            JetRptFlyFormula fly = (JetRptFlyFormula) vector.elementAt(i);
            SubLinkCellInfo linkCellInfo = new SubLinkCellInfo(fly.getDisplayName(), fly.getRefMappingName(), fly.getBLQualifyName());
            linkComboBox.addItem(linkCellInfo);
        }
        //参数
        Vector params = database.getParameters();
        for (int i = 0; i < params.size(); i++) {
            JetUParameter param = (JetUParameter) params.elementAt(i);
            // Parameters use their resource name for all three names, so they can match by either
            // mapping name or qualified name.
            SubLinkCellInfo linkCellInfo = new SubLinkCellInfo(param.getResourceName(), param.getResourceName(), param.getResourceName());
            linkComboBox.addItem(linkCellInfo);
        }
    }

    /**
     * Restores a saved link, loading only links of type 3. For charts, only the prefix is read,
     * from the hyperlink property chosen by hyperLinkIndex. For fields, pictures and areas, the
     * prefix, postfix and selected column are restored.
     */
    private void loadLinkValues(JetObject obj) {
        if (obj instanceof JetRptChartPlatform) {
            LinkDef linkDef = null;
            String strLink = "";
            if (hyperLinkIndex == 0)
                strLink = (String) ((JetRptChartPlatform) obj).getProperty("HyperLink").getValue();
            else if (hyperLinkIndex == 1)
                strLink = (String) ((JetRptChartPlatform) obj).getProperty("XHyperLink").getValue();
            else if (hyperLinkIndex == 2)
                strLink = (String) ((JetRptChartPlatform) obj).getProperty("ZHyperLink").getValue();
            // A link string that fails to parse leaves the prefix blank instead of stopping the
            // dialog.
            try {
                linkDef = LinkDef.parse(strLink);
                if (linkDef.getType() == 3)
                    prefixField.setText(linkDef.getPrefix());
            } catch (JSONException jsonException) {
                // 链接定义无法解析时忽略
            }
        }
        if (obj instanceof JetRptField || obj instanceof JetRptPicture || obj instanceof JetRptArea) {
            JetLink link = (JetLink) obj.getProperties().get("Link");

            if (link != null) {
                if (link.getLinkType() == 3) {
                    prefixField.setText(link.getURLPrefix());
                    postfixField.setText(link.getURLPostfix());
                    boolean haveBl = false;
                    if (dataSet != null)
                        haveBl = dataSet.getBlName() != null && dataSet.getBlName().length() > 0;
                    String mappingName = "";
                    // With business logic, the saved BL column name is matched against qualified
                    // names; otherwise, the plain column name is matched against mapping names.
                    if (haveBl)
                        mappingName = link.getBLColumnName();
                    else
                        mappingName = link.getColumnName();
                    linkComboBox.setSelectedIndex(findItemIndex(haveBl, mappingName));
                }
            }
        }
    }

    /**
     * Returns the first item whose qualified name (when isBl) or mapping name equals mappingName,
     * or 0, the empty entry, when nothing matches. For example, a saved column that is no longer
     * listed selects the blank item.
     */
    private int findItemIndex(boolean isBl, String mappingName) {
        int index = 0;
        for (int i = 0; i < linkComboBox.getItemCount(); i++) {
            SubLinkCellInfo linkCellInfo = (SubLinkCellInfo) linkComboBox.getItemAt(i);
            if (isBl) {
                if (linkCellInfo.getQualifyName().equals(mappingName))
                    return i;
            } else {
                if (linkCellInfo.getMappingName().equals(mappingName))
                    return i;
            }
        }
        return index;
    }

    public String getPrefix() {
        return prefixField.getText();
    }

    public String getPostfix() {
        return postfixField.getText();
    }

    public String getURLBLColumnName() {
        return ((SubLinkCellInfo) linkComboBox.getSelectedItem()).getQualifyName();
    }

    /**
     * Only fields, pictures and areas produce a "Link" entry; for other objects, such as charts,
     * the table comes back empty. The link stores both the mapping name and the qualified name of
     * the selection, so it can be reloaded with or without business logic.
     */
    public Hashtable getPropertyValue() {
        Hashtable propValues = new Hashtable();

        if (linkObject instanceof JetRptField || linkObject instanceof JetRptPicture || linkObject instanceof JetRptArea) {
            JetLink link = new JetLink();
            link.setLinkType(3);
            link.setURLPrefix(prefixField.getText());
            link.setURLPostfix(postfixField.getText());
            link.setURLColumnName(((SubLinkCellInfo) linkComboBox.getSelectedItem()).getMappingName());
            link.setURLBlColumnName(((SubLinkCellInfo) linkComboBox.getSelectedItem()).getQualifyName());
            linkString = link.toString();
            propValues.put("Link", linkString);
        }
        return propValues;
    }

    public String getLinkMailInfo() {
        return linkString;
    }

    /**
     * 返回链接设置面板.
     */
    public JPanel getPanel() {
        return simpleContainer.getPanel();
    }

    @Override
    public void componentResized(ComponentEvent e) {
        super.componentResized(e);
        // On each resize, the prefix field width is set to 350 pixels under the same environment
        // test used in initComponents.
        if (ReportCapability.isWebReport() || ReportCapability.isLcEnv()) {
            prefixField.setSize(350, 23);
        }
    }
}
