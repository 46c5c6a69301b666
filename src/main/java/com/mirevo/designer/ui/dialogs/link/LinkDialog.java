/*
 * Lets the user choose and edit a link for a report object as one of a report, master/detail
 * report, URL or e-mail link. setupPanels fills the type combo and builds the sub-panel for the
 * starting mode; each later combo selection goes through itemStateChanged to setLinkType, which
 * swaps in a fresh sub-panel. When OK is pressed, the selected sub-panel validates its input, and
 * for report links the chosen sub-link container is reformatted before the dialog closes.
 * Afterwards callers read isOK and the getters, which re-read the combo's current label and
 * delegate to that sub-panel.
 */
package com.mirevo.designer.ui.dialogs.link;

import com.mirevo.designer.ReportCapability;
import com.mirevo.designer.convert.tools.DesignerWrapAPI;
import com.mirevo.designer.convert.tools.LinkTools;

import guitools.swing.component.help.JHelpButton;
import guitools.swing.dialog.CommonContainer;
import guitools.swing.dialog.ShowMessageDialog;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JPanel;

import jet.controls.JetObject;
import jet.report.JetRptCTDBField;
import jet.report.JetRptCTHdTextField;
import jet.report.JetRptDBField;
import jet.report.JetRptSubLinkContainer;
import jet.reportLogic.objectLogic.ObjectLogicFactory;

/**
 * A dialog to set Link properties.
 */
public class LinkDialog extends CommonContainer implements ItemListener, ActionListener {
    private JDialog dialog;
    private JComboBox linkTypeCombo;
    private JButton okButton;
    private JButton cancelButton;
    private JHelpButton helpButton;
    private LinkReportPanel reportPanel;
    private LinkMDReportPanel mdReportPanel;
    private LinkURLPanel urlPanel;
    private LinkEmailPanel emailPanel;

    /**
     * Set only by a passing check on OK, so it stays false after Cancel or a window close and isOK
     * reports whether the values were accepted.
     */
    private boolean dispose = false;
    private JetObject sourceObject;

    public static final int REPORT = 0;
    public static final int M_D_REPORT = 1;
    public static final int URL = 2;
    public static final int MAIL = 3;
    public static final int FILE = 4;

    private static final String REPORT_LABEL  = "A Report";
    private static final String MD_REPORT_LABEL = "Master/Detail Report";
    private static final String URL_LABEL = "A URL";
    private static final String MAIL_LABEL = "An E-mail";

    public static final int SERVER_SETTING = 0;
    public static final int SAME_FRAME = 1;
    public static final int WHOLE_WINDOW = 2;
    public static final int NEW_WINDOW = 3;
    public static final int PARENT_FRAME = 4;
    /**
     * Holds -1 rather than 5, so code that indexes linkTargetFrameValues goes through refTable,
     * which maps -1 to index 5.
     */
    public static final int OTHER_FRAME = -1;
    /**
     * Six entries, indexed 0 to 5.
     */
    public static String[] linkTargetFrameValues = { "LINK_TARGET_DEFAULT", "LINK_TARGET_SAME_FRAME", "LINK_TARGET_WHOLE_WINDOWS", "LINK_TARGET_NEW_WINDWOS", "LINK_TARGET_PARENT_FRAME", "LINK_TARGET_OTHER_FRAME" };

    public static String TARGET_BLANK =  "_blank";
    public static String TARGET_TOP =  "_top";
    public static String TARGET_SELF =  "_self";
    public static String TARGET_PARENT =  "_parent";
    /**
     * Maps the four HTML target names to frame constants: "_blank" to NEW_WINDOW (3), "_parent" to
     * PARENT_FRAME (4), "_self" to SAME_FRAME (1), "_top" to WHOLE_WINDOW (2).
     */
    public static Hashtable specialTable = new Hashtable();
    /**
     * Keys are the link-type ints plus OTHER_FRAME, boxed as Integer; every value lies in 0 to 5,
     * so each can index linkTargetFrameValues.
     */
    public final static Hashtable refTable = new Hashtable();

    static{
      refTable. put(new Integer(REPORT), new Integer(PARENT_FRAME));
      refTable. put(new Integer(M_D_REPORT), new Integer(WHOLE_WINDOW));
      refTable. put(new Integer(URL), new Integer(NEW_WINDOW));
      refTable. put(new Integer(MAIL), new Integer(REPORT));
      refTable. put(new Integer(FILE), new Integer(M_D_REPORT));
      refTable. put(new Integer(OTHER_FRAME), new Integer(5));

      specialTable. put( new String(TARGET_BLANK), new Integer(NEW_WINDOW) );
      specialTable. put( new String(TARGET_PARENT), new Integer(PARENT_FRAME));
      specialTable. put( new String(TARGET_SELF), new Integer(SAME_FRAME) );
      specialTable. put( new String(TARGET_TOP), new Integer(WHOLE_WINDOW)  );
    }

    private String selectedLabel;
    /**
     * The link type whose panel is set up first.
     */
    private int mode;
    private JPanel subLinkPanel = null;

    /**
     * -1 is the ordinary case; any other value removes the master/detail choice from the combo and
     * hides the report panel's condition panel.
     */
    private int hyperLinkKind = -1;

    /**
     * @param owner Container
     * @param sourceObject JetObject, has link attribute
     */
    public LinkDialog(Container owner, JetObject sourceObject, int mode,int hyperLinkKind ) {
        // Sub-panels are built and wired before showDialog is called.
        super(findWindow(owner) );
        dialog = simpleContainer.getDialog();
        this.sourceObject = sourceObject;
        this.mode = mode;
        this.hyperLinkKind = hyperLinkKind;
        setupPanels();
        simpleContainer.showDialog();
    }

    /**
     * Constructor.
     * @param owner Container
     */
    public LinkDialog(Container owner, int hyperLinkKind ) {
        // mode keeps its default 0, which equals REPORT, so this form always starts on the report
        // panel.
        super(findWindow(owner));
        dialog = simpleContainer.getDialog();
        this.hyperLinkKind = hyperLinkKind;
        setupPanels();
        simpleContainer.showDialog();
    }

    /**
     * Walks up the parent chain to the nearest Window; returns the argument itself if it is one,
     * and null when comp is null or no ancestor is a Window.
     */
    private static Container findWindow(Container comp){
      Container p = comp;
      while( p != null ){
        if( p instanceof Window ){
          break;
        }
        p = p.getParent();
      }
      return p;
    }

    private void setupPanels() {
        subLinkPanel = (JPanel) simpleContainer.getElement("sublinkPanel");
        subLinkPanel.setLayout(new BorderLayout());

        helpButton = (JHelpButton)simpleContainer.getElement("helpBtn");
        // Only the REPORT panel is made visible here, because the combo already selects
        // REPORT_LABEL when the first item is added, so no event reaches setLinkType for it. Other
        // modes create a hidden panel; the later setSelectedItem fires a SELECTED event and
        // setLinkType swaps in a visible one.
        if (mode == REPORT) {
            selectedLabel = REPORT_LABEL;
            reportPanel =
                    new LinkReportPanel(dialog, true, true, LinkTools.USEFORLINKREPORT, sourceObject,hyperLinkKind);
            reportPanel.getPanel().setVisible(true);
            dialog.setTitle("Link Report");

            subLinkPanel.add(reportPanel.getPanel(), BorderLayout.CENTER);
            helpButton.setHelp("LinkReport");

            // no condition panel for a special hyperlink kind
            if (hyperLinkKind != -1) {
               reportPanel.setConditionPanelVisible(false);
            }
        }
        else if( mode == M_D_REPORT && hyperLinkKind==-1) {
            selectedLabel = MD_REPORT_LABEL;
            mdReportPanel =
                    new LinkMDReportPanel(dialog, true, true, LinkTools.USEFORMDREPORT, sourceObject);
            mdReportPanel.getPanel().setVisible(false);
            subLinkPanel.add(mdReportPanel.getPanel(), BorderLayout.CENTER);
            helpButton.setHelp("LinkMasterDetail");
        }
        else if (mode == URL) {
            selectedLabel = URL_LABEL;
            urlPanel = new LinkURLPanel(dialog, sourceObject,hyperLinkKind);
            urlPanel.getPanel().setVisible(false);
            subLinkPanel.add(urlPanel.getPanel(), BorderLayout.CENTER);
            helpButton.setHelp("LinkURL");
        }
        else if (mode == MAIL) {
            selectedLabel = MAIL_LABEL;
            emailPanel = new LinkEmailPanel(dialog, sourceObject,hyperLinkKind);
            emailPanel.getPanel().setVisible(false);
            subLinkPanel.add(emailPanel.getPanel(), BorderLayout.CENTER);
            helpButton.setHelp("LinkMail");
        }

        linkTypeCombo = (JComboBox) simpleContainer.getElement("linkCbBox");
        linkTypeCombo.removeAllItems();
        // Cross-table fields, cross-table header text fields, DB fields with a summary, web or Lc
        // environments, and special hyperlink kinds get only three choices; the master/detail
        // choice is left out.
        if ((sourceObject instanceof JetRptCTDBField) ||
            (sourceObject instanceof JetRptCTHdTextField) ||
            ((sourceObject instanceof JetRptDBField) &&
            (DesignerWrapAPI.getSummaryByRptDBField((JetRptDBField)sourceObject)!=null)
            ) || ReportCapability.isWebReport() || ReportCapability.isLcEnv() || hyperLinkKind!=-1) {
            linkTypeCombo.addItem(REPORT_LABEL);
            linkTypeCombo.addItem(URL_LABEL);
            linkTypeCombo.addItem(MAIL_LABEL);
        }
        else {
            linkTypeCombo.addItem(REPORT_LABEL);
            linkTypeCombo.addItem(MD_REPORT_LABEL);
            linkTypeCombo.addItem(URL_LABEL);
            linkTypeCombo.addItem(MAIL_LABEL);
        }
        // The listener is added after the items, so filling the combo does not trigger
        // setLinkType.
        linkTypeCombo.addItemListener(this);
        linkTypeCombo.setSelectedItem(selectedLabel);

        okButton = (JButton) simpleContainer.getElement("okBtn");
        okButton.addActionListener(this);
        cancelButton = (JButton) simpleContainer.getElement("cancelBtn");
        cancelButton.addActionListener(this);
    }

    /**
     * Implementation of ItemListener interface.
     * @param ie ItemEvent
     */
    @Override
    public void itemStateChanged(ItemEvent ie) {
        if (ie.getStateChange() == ItemEvent.SELECTED) {
            JComboBox cb = (JComboBox)ie.getSource();
            String selected = cb.getSelectedItem().toString();
            setLinkType(selected);
        }
    }

    /**
     * Implementation of ActionListener interface.
     * @param ae ActionEvent
     */
    @Override
    public void actionPerformed(ActionEvent ae) {
        // Cancel closes without touching dispose, so isOK stays false and no panel values are
        // taken.
        if (ae.getSource().equals(cancelButton)) {
           // Don't save any property from current dialog.
           dialog.dispose();
        }
        else if(ae.getSource().equals(okButton)) {
           StringBuffer warnningMessage = new StringBuffer();
           dispose = check(warnningMessage);
           if(dispose){
              // SubLink links
              if(getLinkType()==REPORT && reportPanel.getSubLinkContainers().size()>0){
                int selSubLinkContainerIndex = reportPanel.getSelSubLinkContainerIndex();
                JetRptSubLinkContainer subLinkContainer =
                    (JetRptSubLinkContainer)getSubLinkContainers().get(selSubLinkContainerIndex);

                subLinkContainer = ObjectLogicFactory.getSubReportLogic().formatSubLinkContainer(
                    subLinkContainer,reportPanel.getSelSubLinkInfo(),subLinkContainer.targetCompInst.get());

                getSubLinkContainers().set(selSubLinkContainerIndex,subLinkContainer);
              }

              dialog.dispose();
           }
           else{
              // On a failed check the dialog stays open and shows the text the sub-panel appended
              // to the buffer.
              ShowMessageDialog.showMessageDialog( dialog, warnningMessage.toString() );
           }
        }
    }

    /**
     * Hides the first visible sub-panel found, then throws away the panel for the chosen label and
     * builds a new one. Reselecting a type therefore reloads it from sourceObject, and earlier
     * unsaved edits in that panel are lost.
     */
    public void setLinkType(String linkType) {
        if (reportPanel != null && reportPanel.getPanel().isVisible()) {
            reportPanel.getPanel().setVisible(false);
        }
        else if (mdReportPanel != null && mdReportPanel.getPanel().isVisible()) {
            mdReportPanel.getPanel().setVisible(false);
        }
        else if (urlPanel != null && urlPanel.getPanel().isVisible()) {
            urlPanel.getPanel().setVisible(false);
        }
        else if (emailPanel != null && emailPanel.getPanel().isVisible()) {
            emailPanel.getPanel().setVisible(false);
        }

        if (linkType.equals(REPORT_LABEL)) {
            dialog.setTitle("Link Report");
            if (reportPanel != null)
                subLinkPanel.remove(reportPanel.getPanel());
            reportPanel = new LinkReportPanel(dialog, true, true, LinkTools.USEFORLINKREPORT, sourceObject ,hyperLinkKind);
            dialog.setTitle("Link Report");
            subLinkPanel.add(reportPanel.getPanel(), BorderLayout.CENTER);
            reportPanel.getPanel().setVisible(true);
            helpButton.setHelp("LinkReport");

            // no condition panel for a special hyperlink kind
            if (hyperLinkKind != -1) {
               reportPanel.setConditionPanelVisible(false);
           }

        }
        else if (linkType.equals(MD_REPORT_LABEL)) {
            dialog.setTitle("Master/Detail Report");
            if (mdReportPanel != null)
                subLinkPanel.remove(mdReportPanel.getPanel());
            mdReportPanel =
                    new LinkMDReportPanel(dialog, true, true, LinkTools.USEFORMDREPORT, sourceObject);
            subLinkPanel.add(mdReportPanel.getPanel(), BorderLayout.CENTER);
            mdReportPanel.getPanel().setVisible(true);
            helpButton.setHelp("LinkMasterDetail");
        }
        else if (linkType.equals(URL_LABEL)) {
            dialog.setTitle("Link URL");
            if (urlPanel != null)
                subLinkPanel.remove(urlPanel.getPanel());
            urlPanel = new LinkURLPanel(dialog, sourceObject,hyperLinkKind);
            subLinkPanel.add(urlPanel.getPanel(), BorderLayout.CENTER);
            urlPanel.getPanel().setVisible(true);
            helpButton.setHelp("LinkURL");
        }
        else if (linkType.equals(MAIL_LABEL)) {
            dialog.setTitle("Link Mail");
            if (emailPanel != null)
                subLinkPanel.remove(emailPanel.getPanel());
            emailPanel = new LinkEmailPanel(dialog, sourceObject,hyperLinkKind);
            subLinkPanel.add(emailPanel.getPanel(), BorderLayout.CENTER);
            emailPanel.getPanel().setVisible(true);
            helpButton.setHelp("LinkMail");
        }
    }

    public boolean isOK() {
        return dispose;
    }

    /**
     * Returns the property table of the panel matching the combo label; an unknown label yields an
     * empty table.
     */
    public Hashtable getPropValue () {
        Hashtable table = new Hashtable();
        String label = linkTypeCombo.getSelectedItem().toString();
        if (label.equals(REPORT_LABEL))
            table = reportPanel.getPropertyValue();
        else if (label.equals(MD_REPORT_LABEL))
            table = mdReportPanel.getPropertyValue();
        else if (label.equals(URL_LABEL))
            table = urlPanel.getPropertyValue();
        else if (label.equals(MAIL_LABEL))
            table = emailPanel.getPropertyValue();
        return table;
    }

    /**
     * The e-mail getters below read emailPanel directly, so they need the e-mail panel to have
     * been built at least once.
     */
    public String getEmailBlColumnName() {
        return emailPanel.getURLBLColumnName();
    }

    public String getPrefix() {
        return emailPanel.getPrefix();
    }

    public String getPostfix() {
        return emailPanel.getPostfix();
    }

    public String getURLBlColumnName() {
        return urlPanel.getURLBlColumnName();
    }

    public String getHyperLinkText() {
        return urlPanel.getHyperLinkText();
    }

    /**
     * Only report and master/detail links are validated by their panels; URL and e-mail always
     * pass, and any other label fails.
     */
    private boolean check(StringBuffer warnningMessage) {
        boolean isSucceeded = false;
        String label = linkTypeCombo.getSelectedItem().toString();
        if (label.equals(REPORT_LABEL))
            isSucceeded = reportPanel.checkLinkReport(warnningMessage);
        else if (label.equals(MD_REPORT_LABEL))
            isSucceeded = mdReportPanel.checkMDReport(warnningMessage);
        else if (label.equals(URL_LABEL))
            isSucceeded = true;
        else if (label.equals(MAIL_LABEL))
            isSucceeded = true;
        return isSucceeded;
    }

    /**
     * Master/detail and unknown labels yield the empty string.
     */
    public String getLinkInfo() {
        String linkInfo = "";
        String label = linkTypeCombo.getSelectedItem().toString();
        if (label.equals(REPORT_LABEL))
            linkInfo = reportPanel.getReportLinkInfo();
        else if (label.equals(URL_LABEL))
            linkInfo = urlPanel.getLinkURLInfo();
        else if (label.equals(MAIL_LABEL))
            linkInfo = emailPanel.getLinkMailInfo();
        return linkInfo;
    }

    public int getLinkType() {
        // Starts at 0, which is REPORT, so an unmatched label reports a report link.
        int linkType = 0;
        String label = linkTypeCombo.getSelectedItem().toString();
        if (label.equals(REPORT_LABEL))
            linkType = REPORT;
        else if (label.equals(URL_LABEL))
            linkType = URL;
        else if (label.equals(MAIL_LABEL))
            linkType = MAIL;
        else if (label.equals(MD_REPORT_LABEL))
            linkType = M_D_REPORT;
        return linkType;
    }

    public String getReportSetName() {
        if (getLinkType() == REPORT)
            return reportPanel.getReportSetName();
        return null;
    }

    public String getReportName() {
        if (getLinkType() == REPORT)
            return reportPanel.getReportName();
        return null;
    }

    /**
     * A non-report link gets a new empty vector instead of the report panel's list.
     */
    public Vector getSubLinkContainers(){
      if (getLinkType() == REPORT) {
        return (Vector)reportPanel.getSubLinkContainers();
      }
      else{
        return new Vector();
      }
    }

    public Vector getParamterLinks() {
      if (getLinkType() == REPORT) {
        return (Vector)reportPanel.getParamLink();
      }
      else{
        return new Vector();
      }
    }

    /**
     * These getters use reportPanel without checking the link type, so they rely on the report
     * panel existing.
     */
    public Vector getParamValuesForChart(){
       return  reportPanel.getParamValuesForChart();
    }

    public Vector getParamNamesForChart(){
       return  reportPanel.getParamNamesForChart();
    }

    public boolean isTransferStyle(){
       return  reportPanel.isTransferStyle();
    }

    public int getLinkTargetFrame(){
       return reportPanel.getLinkTargetFrameValue();
    }

    public int getURLLinkTargetFrameValue(){
       return urlPanel.getLinkTargetFrameValue();
    }
    
    public String getCusTargetFrameValue(){
       return reportPanel.getCusTargetFrameValue();
    }

    public String getDefaultComponent(){
       return reportPanel.getDefaultComponent();
    }

    public String getDesReportSheetName(){
       return reportPanel.getDesReportSheetName();
    }

    /**
     * Uses the chart numbering 0 to 3, not the frame constants: 0 gives "_blank", 1 "_parent", 2
     * "_self", 3 "_top"; any other value, including 4, gives "".
     */
    public String getStringValueForChartHyperLinkTarget(int targetFrame){
       switch(targetFrame){
          case 0:    return  LinkDialog.TARGET_BLANK;  //"_blank";
          case 1:    return  LinkDialog.TARGET_PARENT; // "_parent";
          case 2:    return  LinkDialog.TARGET_SELF; // "_self"
          case 3:    return  LinkDialog.TARGET_TOP; // "_top"
          default:   return "";
       }

    }

    /**
     * Inverse of the method above: for example "_self" gives 2; any unmatched name gives 4, which
     * maps back to "". A null argument throws NullPointerException. The Integer results are
     * unboxed to int.
     */
    public static int getIntValueForChartHyperLinkTarget(String targetFrame){
       if (targetFrame.equals(LinkDialog.TARGET_BLANK))  return new Integer(0);
       if (targetFrame.equals(LinkDialog.TARGET_TOP))    return new Integer(3);
       if (targetFrame.equals(LinkDialog.TARGET_SELF))   return new Integer(2);
       if (targetFrame.equals(LinkDialog.TARGET_PARENT)) return new Integer(1);
       return new Integer(4);
    }


}
