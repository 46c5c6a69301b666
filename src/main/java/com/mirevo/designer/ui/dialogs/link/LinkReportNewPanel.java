/*
 * Lets the user pick a target report set and report for a link on a field, picture or area, and
 * fills two advanced tabs: a link-condition panel and a parameter panel. The constructor first
 * builds both subpanels into containers found through uiComponentLocator, then initLinkData reads
 * the object's existing link; if that link names a report file that exists and loads, it loads the
 * report set and preloads the conditions, the default component and the parameter rows. Later,
 * choosing a file with the browse button or a report in the combo rebuilds both subpanels from the
 * inherited reportTab. The caller reads the edited state back through the getters after
 * checkLinkReport passes.
 */
package com.mirevo.designer.ui.dialogs.link;

import com.mirevo.designer.ReportCapability;
import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.convert.tools.LinkTools;
import com.mirevo.designer.convert.tools.ObjectLogicResourceAPI;
import com.mirevo.designer.util.JDesgResource;

import guitools.swing.dialog.ShowMessageDialog;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.ItemEvent;
import java.io.File;
import java.net.URL;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JPanel;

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
import jet.report.chart.JetRptChartPlatform;
import jet.reportLogic.objectLogic.ObjectLogicFactory;
import jet.reportset.JetRptDataSet;

public class LinkReportNewPanel extends LinkSelReportPanel {

    private JDialog  parentDialog;
    private JetObject add             = null;
    /**
     * True in a web-report or Lc environment; it is passed to getSubLinkInfo as its first
     * argument.
     */
    private boolean   addElement      = false;  
    private LinkMultipleCompPanel multipleCompPanel = null;  
    private LinkParameterPanel   parameterPanel = null;    
    private JCheckBox styleCheckBox = null;

    public LinkReportNewPanel(Container parent, URL iconURL, JetObject add, ISubreportListener listener) {
        super(parent, iconURL, listener);
        // The parent must be a JDialog, or this cast throws ClassCastException.
        this.parentDialog = (JDialog)parent;
        this.add          = add;
        this.addElement = (ReportCapability.isWebReport() || ReportCapability.isLcEnv());
        
        // Order matters: initLinkData uses styleCheckBox, multipleCompPanel and parameterPanel,
        // which only initPanels creates.
        initPanels();
        initLinkData();
    }

    private void initPanels() {
        JPanel advanceLinkPanel = (JPanel)uiComponentLocator.getElement("advancedPanel.tabbedPane.firstPanel.conditionPanel");
        advanceLinkPanel.setLayout(new BorderLayout());
        // add is cast to JetRptObject here, so every linked object must be one.
        multipleCompPanel = new LinkMultipleCompPanel(parentDialog, add, 
                LinkTools.canAddLinkCondition((JetRptObject)add));
        advanceLinkPanel.add(multipleCompPanel.getPanel(), BorderLayout.CENTER);

        JPanel parameterLinkPanel = (JPanel)uiComponentLocator.getElement("advancedPanel.tabbedPane.secondPanel.parameterPanel");
        parameterLinkPanel.setLayout(new BorderLayout());
        parameterPanel = new LinkParameterPanel (parentDialog, add, LinkTools.USEFORLINKREPORT, 
                LinkTools.canAddParameterLink((JetRptObject)add));
        // The inner panel is 20 units narrower and 50 shorter than its container; for example,
        // 400x300 gives 380x250.
        parameterPanel.setSize(parameterLinkPanel.getWidth(), parameterLinkPanel.getHeight(),
                parameterLinkPanel.getWidth() - 20, parameterLinkPanel.getHeight() - 50);        
        parameterLinkPanel.add(parameterPanel.getPanel(), BorderLayout.CENTER);
        
        // Opens the dialog on the condition tab.
        tabbedPane.setSelectedIndex(0);
        
        styleCheckBox = (JCheckBox)uiComponentLocator.getElement("advancedPanel.styleCkBox");
    }

    private void initLinkData() {
        JetLink link = null;
        // These defaults hold when add is not a field, picture or area: link stays null, so only
        // the target frame is set up below.
        Vector subLinkContainers = new Vector();
        String defaultTargetCompInst = "";
        if (add instanceof JetRptField) {
            link = (JetLink)((JetRptField)add).getProperties().get("Link");
            subLinkContainers = (Vector)((JetRptField)add).getSubLinkContainers();
            defaultTargetCompInst = ((JetRptField)add).getDefaultTargetCompInst();
            styleCheckBox.setSelected(((JetRptField)add).transferStyle.get());
        } else if (add instanceof JetRptPicture) {
            link = (JetLink)((JetRptPicture)add).getProperties().get("Link");
            subLinkContainers = (Vector)((JetRptPicture)add).getSubLinkContainers();
            defaultTargetCompInst = ((JetRptPicture)add).getDefaultTargetCompInst();
            styleCheckBox.setSelected(((JetRptPicture)add).transferStyle.get());
        } else if(add instanceof JetRptArea){
            link = ((JetRptArea)add).getLinkProperty();
            subLinkContainers = (Vector)((JetRptArea)add).getSubLinkContainers();
            defaultTargetCompInst = ((JetRptArea)add).getDefaultTargetCompInst();
            styleCheckBox.setSelected(((JetRptArea)add).transferStyle.get());
        }

        LinkConditionTools.initTargetFrame(add, linkTargetFrame);

        // Only link types 0 and 2 load a target report; for any other type, or no link, the tabs
        // keep their initial state.
        if (link != null && (link.getLinkType() == 0
                || link.getLinkType() == 2)) {
            String fileName = "";
            String rptName = "";
            if (link.getReportName() != null) {
                // parseRptName yields the file name at index 0 and the report instance name at
                // index 1.
                fileName = JetRptField.parseRptName(link.getReportName())[0];
                rptName = JetRptField.parseRptName(link.getReportName())[1];
            }
            if (fileName != null && !fileName.trim().equals("")) {
               
                String fileCompletePath = "";
                // Adds a separator only when the universe path lacks one, so "/data" and "/data/"
                // both give "/data/x".
                if(!DataInfo.getCurUniverse().getFilePath().endsWith(File.separator)){
                    fileCompletePath = DataInfo.getCurUniverse().getFilePath() + File.separator + fileName;
                }else
                    fileCompletePath = DataInfo.getCurUniverse().getFilePath() + fileName;
                File file = new File(fileCompletePath);
                // If the file is missing, an error is shown and loading stops; the OK button is
                // left as it was.
                if (!file.exists()) {
                    ShowMessageDialog.showMessageDialog(parentDialog,
                            JDesgResource.getMessage("INSERT_SUBREPORT_ERROR5",
                            fileCompletePath));
                    return;
                }
                reportSet = getSelectedRptSet(fileCompletePath);
                
                // The file name is shown even if loading failed, so checkLinkReport then reports
                // LINK_REPORTSET_ERROR instead of treating the link as empty.
                reportSetText.setText(fileName);
                if (reportSet == null) {
                    if(listener != null)
                        listener.setOKBtnEnable(false);
                    return;
                }
                
                // With a report combo, the combo is filled and its selected entry gives the
                // report; without one, the set's current report is used.
                if (this.reportTabCbBox != null) {
                    setReportCbBox(reportSet);
                    reportTab = reportSet.getReport(((ReportNameInfo)this.reportTabCbBox.getSelectedItem()).getInstName());
                } else {
                    reportTab = reportSet.getCurReport();
                }
                // reportSet is non-null at this point, so this enables OK.
                if(listener != null)
                    listener.setOKBtnEnable(reportSet != null);
                // A blank report name falls back to the current report's instance name.
                if (rptName == null || rptName.trim().equals("")) {
                    rptName = reportSet.getCurReport().getInstName();
                }
                Vector  params = new Vector();
                // For an unknown report name, an error is shown, but the parameter tab is still
                // prepared from the report chosen above, with no prefilled rows and no conditions.
                if (reportSet.getNamingTable().get(rptName) == null) {
                    ShowMessageDialog.showMessageDialog(parentDialog,
                            JDesgResource.getMessage("INSERT_SUBREPORT_ERROR5",
                            fileCompletePath + "-" + rptName));
                    params = ObjectLogicResourceAPI.getPNByRLogic(reportTab, true, false, add instanceof JetRptChartPlatform);
                    tabbedPane.setEnabledAt(1, params.size() > 0);
                    parameterPanel.initData(reportTab, null);
                    return;
                } else {
                    if (reportTabCbBox != null)
                        selectReportName(rptName);
                    reportTab = reportSet.getReport(rptName);
                }
                
                // Every target component instance saved in every container must exist in the
                // report set; the first missing one shows an error and stops before conditions and
                // parameters are filled.
                for (int index = 0; index < subLinkContainers.size(); index++) {
                    JetRptSubLinkContainer container = (JetRptSubLinkContainer)subLinkContainers.get(index);
                    Vector selCompInst = container.targetCompInst.get();
                    for (int i = 0; i < selCompInst.size(); i++) {
                        String tabInstName = (String)selCompInst.get(i);
                        if (reportSet.getNamingTable().get(tabInstName) == null) {
                            ShowMessageDialog.showMessageDialog(parentDialog,
                                    JDesgResource.getMessage("INSERT_SUBREPORT_ERROR5",
                                    fileCompletePath + "-" + rptName + "-" + tabInstName));
                            return;
                        }
                    }
                }

                multipleCompPanel.initConditionData(reportTab, subLinkContainers);
                multipleCompPanel.setSelectDefaultCompIdx(defaultTargetCompInst);
                // The last argument is true only when the linked object is a chart platform.
                params = ObjectLogicResourceAPI.getPNByRLogic(reportTab, true, false, add instanceof JetRptChartPlatform);
                // The parameter tab is enabled only if the target report has parameters and the
                // object allows parameter links.
                tabbedPane.setEnabledAt(1, params.size() > 0 
                        && LinkTools.canAddParameterLink((JetRptObject)add));
                
                // Existing sub-link columns are passed as prefilled parameter rows.
                parameterPanel.initData(reportTab, buildLinkRows(link));

            } else {
                // A link with a blank file name disables the parameter tab and the OK button.
                tabbedPane.setEnabledAt(1, false);
                if(listener != null)
                    listener.setOKBtnEnable(false);
                return;
            }
        }
    }

    @Override
    protected void clickBrowserBtn() {
        super.clickBrowserBtn();
        // After the superclass browse handling, a non-null reportTab resets both subpanels with no
        // saved conditions or rows.
        if (reportTab != null) {
            multipleCompPanel.initConditionData(reportTab, null);
            Vector  params = ObjectLogicResourceAPI.getPNByRLogic(reportTab, true, false, false);
            tabbedPane.setEnabledAt(1, params.size() > 0 
                    && LinkTools.canAddParameterLink((JetRptObject)add));
            parameterPanel.initData(reportTab, null);
        }
    }
    
    /**
     * An empty file name counts as valid, because no report is linked; otherwise a loaded report
     * set is required, and then the condition panel decides. hint only receives the report-set
     * message from here.
     */
    public boolean checkLinkReport(StringBuffer hint) {
        boolean isValid = true;
        String fileName = reportSetText.getText();
        if (fileName == null || fileName.trim().length() == 0) {
           return isValid;
        }
        if (reportSet == null) {
            hint.append(JDesgResource.getMessage("LINK_REPORTSET_ERROR"));
            return false;
        }
        
        isValid = multipleCompPanel.checkLinkCondition();
        return isValid;
    }

    @Override
    public void itemStateChanged(ItemEvent e) {
        super.itemStateChanged(e);
        // Only changes in the report combo reset the subpanels; other sources get only the
        // superclass handling.
        if (e.getSource() == this.reportTabCbBox) {
            multipleCompPanel.initConditionData(reportTab, null); 
            // Here the tab state depends only on the parameter table size, with no check of
            // whether parameter links are allowed.
            Hashtable params = ObjectLogicFactory.getReportLogic().getParameters(reportTab, true);
            tabbedPane.setEnabledAt(1, params.size() > 0);
            parameterPanel.initData(reportTab, null);
            // Returns to the condition tab, since the parameter tab may have just been disabled.
            tabbedPane.setSelectedIndex(0);
        }
    }

    public Vector getSubLinkContainers() {
        return multipleCompPanel.getSubLinkContainers();
    }

    public int getSelSubLinkContainerIndex() {
        return multipleCompPanel.getSelSubLinkContainerIndex();
    }

    /**
     * Returns an empty Vector when no data set resolves for the selected beans; otherwise the
     * result depends on addElement and on the isBV result for that data set.
     */
    public List getSelSubLinkInfo(Vector selSubLinkBeans) {
        JetRptDataSet dataSet = LinkConditionTools.getSelCompsDataSet(selSubLinkBeans, reportTab);
        if (dataSet != null) {
            boolean isBusinessView = multipleCompPanel.isBV(dataSet);
            return multipleCompPanel.getSubLinkInfo(addElement, isBusinessView);
        }else
            return new Vector();
    }

    /**
     * Each row is {sub column, main column, blMainColumn}; sub links whose sub column names no
     * resource in the current universe are dropped, so three links with one unresolved give two
     * rows.
     */
    private Vector buildLinkRows(JetLink jetLink) {
        Vector v = new Vector();
        Vector links = jetLink.getLink().links;
        for (int i=0; i<links.size(); i++) {
            JetRptSubLink subLink = (JetRptSubLink)links.elementAt(i);
            Object[] o = new Object[3];
            o[0] = subLink.subColumn.get();
            o[1] = subLink.mainColumn.get();
            o[2] = subLink.blMainColumn.get();
            if(DataInfo.getCurUniverse().getAnyResourceByName(subLink.subColumn.get()) != null)
                  v.addElement(o);
        }
        return v;
    }
    
    public String getDefaultComponent() {
        return multipleCompPanel.getDefaultComponent();
    }
    
    public boolean isTransferStyle() {
        return styleCheckBox.isSelected();
    }
    
    /**
     * One JetRptParamLink is built per main-column entry; the sub-name and blMainColumn vectors
     * are read at the same positions, so they must be at least as long.
     */
    public Vector getParamLink() {
        Vector v = new Vector();
        Vector paramMainClos = parameterPanel.getParamMainCols();
        Vector paramSubNames = parameterPanel.getParamSubClos();
        Vector paramBLMainClos = parameterPanel.getParamBLMainCols();
        for (int i=0; i<paramMainClos.size(); i++) {
            JetRptParamLink pLink = new JetRptParamLink();
            pLink.subColumn.set(((String)paramSubNames.get(i)).toString());
            pLink.mainColumn.set(((String)paramMainClos.get(i)).toString());
            pLink.blMainColumn.set(((String)paramBLMainClos.get(i)).toString());
            // Parameters are looked up by the upper-cased main column name; when one matches, its
            // getBeColumn flag marks the link as a column link, and otherwise the flag is left at
            // its default.
            Hashtable paramHT = ObjectLogicFactory.getReportLogic().getParameters(reportTab, true);
            if (paramHT != null) {
                ParamDesc param = (ParamDesc)paramHT.get(((String)paramMainClos.get(i)).toString().toUpperCase());
                if (param != null)
                    pLink.setIsColumn(param.getBeColumn());
            }
            v.addElement(pLink);
        }

        return v;
    }    
}
