/*
 * Runs a dialog for creating a link of one of four kinds: report, MD report, URL or email. The
 * dialog's own form supplies the radio buttons, the advanced button, the OK, cancel and help
 * buttons, and a host panel. One sub-panel for the chosen kind is built into that host panel.
 * Switching kind asks for confirmation and then rebuilds the new kind's panel. The report
 * sub-panels call back through setOKBtnEnable to enable or disable the advanced button. After the
 * dialog closes, callers read isOK and the getters, which return data from the panel for the final
 * linkType.
 */
package com.mirevo.designer.ui.dialogs.link;

import com.mirevo.designer.ReportCapability;
import com.mirevo.designer.util.JDesgResource;

import guitools.swing.component.help.JHelpButton;
import guitools.swing.dialog.CommonContainer;
import guitools.swing.dialog.ShowMessageDialog;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import jet.controls.JetObject;
import jet.report.JetRptSubLinkContainer;
import jet.reportLogic.objectLogic.ObjectLogicFactory;

@SuppressWarnings( "unchecked" )
public class LinkNewDialog extends CommonContainer implements ActionListener, ISubreportListener {

    private JDialog dialog;
    private JButton advancedButton = null;
    private JRadioButton reportRadio = null;
    private JRadioButton mdReportRadio = null;
    private JRadioButton urlRadio = null;
    private JRadioButton emailRadio = null;
    private JPanel subLinkPanel = null;
    private JButton okButton = null;
    private JButton cancelButton = null;
    private JHelpButton helpButton = null;
    /**
     * Selected kind, which also picks the sub-panel and the getters' results; the constructor sets
     * the starting value.
     */
    private int linkType = 0;//0: Link Report; 1: Link MDReport; 2:Link URL ; 3:Link Email

    private LinkReportNewPanel reportPanel = null;
    private LinkMDReportNewPanel mdReportPanel = null;
    private LinkURLNewPanel urlPanel = null;
    private LinkEmailNewPanel emailPanel = null;

    /**
     * Form resources for the page-report environment; the constructor swaps all three for
     * web-report forms when ReportCapability reports a web or Lc environment.
     */
    private URL reportPanelUrl = JDesgResource.readComponent("LinkPageReportPanel");
    private URL urlPanelUrl = JDesgResource.readComponent("PageReportLinkURLPanel");
    private URL emailPanelUrl = JDesgResource.readComponent("PageReportLinkEmailPanel");

    /**
     * Remember whether the advanced section is expanded for each report kind, so a rebuilt panel
     * can reopen in the same state.
     */
    private boolean reportAdvanced = false;
    private boolean mdReportAdvanced = false;

    private JetObject subLinkContainerIndex;

    /**
     * Set only by the OK handler from check; stays false if the dialog is cancelled or closed
     * without a passing OK.
     */
    private boolean confirmed = false;

    public LinkNewDialog(Container parent, URL url, String title, JetObject subLinkContainerIndex, int linkType,
                         String helpId) {
        super(parent, url);
        this.subLinkContainerIndex = subLinkContainerIndex;
        this.linkType = linkType;

        // The URLs must be swapped before initDialog, because showLinkPanel reads them when it
        // builds the first sub-panel.
        if (ReportCapability.isWebReport() || ReportCapability.isLcEnv()) {
            reportPanelUrl = JDesgResource.readComponent("LinkWebReportPanel");
            urlPanelUrl = JDesgResource.readComponent("WebReportLinkURLPanel");
            emailPanelUrl = JDesgResource.readComponent("WebReportLinkEmailPanel");
        }
        initDialog(title, helpId);
        // Called last, after every component has been looked up and wired.
        this.simpleContainer.showDialog();
    }

    private void initDialog(String title, String helpId) {
        dialog = this.simpleContainer.getDialog();
        dialog.setTitle(title);
        // link type radio buttons
        ButtonGroup bg = new ButtonGroup();
        // The ButtonGroup keeps the radios mutually exclusive, and each radio is preselected by
        // comparing its index with linkType.
        reportRadio = (JRadioButton) simpleContainer.getElement("reportRBtn");
        bg.add(reportRadio);
        reportRadio.setSelected((linkType == 0));
        reportRadio.addActionListener(this);

        mdReportRadio = (JRadioButton) simpleContainer.getElement("MDRBtn");
        // The MD report radio may be absent from the form, so every later use of it checks for
        // null.
        if (mdReportRadio != null) {
            bg.add(mdReportRadio);
            mdReportRadio.setSelected(linkType == 1);
            mdReportRadio.addActionListener(this);
        }
        urlRadio = (JRadioButton) simpleContainer.getElement("URLRBtn");
        bg.add(urlRadio);
        urlRadio.setSelected(linkType == 2);
        urlRadio.addActionListener(this);
        emailRadio = (JRadioButton) simpleContainer.getElement("EmailRBtn");
        bg.add(emailRadio);
        emailRadio.setSelected(linkType == 3);
        emailRadio.addActionListener(this);

        // The advanced button starts disabled with the collapsed icon; it is enabled only through
        // the setOKBtnEnable callback from a report panel.
        advancedButton = (JButton) simpleContainer.getElement("advancedBtn");
        advancedButton.setIcon(JDesgResource.getIcon("less"));
        advancedButton.setHorizontalTextPosition(JButton.LEFT);
        advancedButton.setEnabled(false);
        advancedButton.addActionListener(this);

        // sublink Panel
        subLinkPanel = (JPanel) simpleContainer.getElement("sublinkPanel");
        subLinkPanel.setLayout(new BorderLayout());

        // Runs after advancedButton is assigned, because showLinkPanel sets its visibility. At
        // this point the dialog is not showing, so showLinkPanel skips validate.
        showLinkPanel(linkType);

        // buttons
        okButton = (JButton) simpleContainer.getElement("okBtn");
        okButton.addActionListener(this);
        cancelButton = (JButton) simpleContainer.getElement("cancelBtn");
        cancelButton.addActionListener(this);
        helpButton = (JHelpButton) simpleContainer.getElement("helpBtn");
        helpButton.setHelp(helpId);
    }

    /**
     * Re-selects the radio that matches the linkType field, which undoes a click the user
     * declined; the argument does not affect the result.
     */
    private void restoreRadioSelection(int radioIndex) {
        reportRadio.setSelected(linkType == 0);
        if (mdReportRadio != null) {
            mdReportRadio.setSelected(linkType == 1);
        }
        urlRadio.setSelected(linkType == 2);
        emailRadio.setSelected(linkType == 3);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == reportRadio) {
            if (linkType == 0) {
                return;
            } else {
                // The warning is shown because showLinkPanel builds a fresh panel for the new
                // kind, and the entries made under the old kind no longer show.
                int rt = ShowMessageDialog.showConfirmDialog(dialog, JDesgResource
                        .getMessage("CHANGE_LINKTYPE_WARNMESSAGE"), JDesgResource.getMessage("MESSAGE"),
                                                             JOptionPane.YES_NO_OPTION);
                // On NO the ButtonGroup has already moved to the clicked radio, so it is reset to
                // the current kind and nothing else changes.
                if (rt == JOptionPane.NO_OPTION) {
                    this.restoreRadioSelection(this.linkType);
                    return;
                }
                linkType = 0;
                showLinkPanel(linkType);
                // The new report panel is told to reopen its advanced section if the user had it
                // expanded earlier, for example when switching URL → report after expanding it
                // once.
                reportPanel.showAdvancedPanel(reportAdvanced);
            }
        } else if (e.getSource() == mdReportRadio) {
            if (linkType == 1) {
                return;
            } else {
                int rt = ShowMessageDialog.showConfirmDialog(dialog, JDesgResource
                        .getMessage("CHANGE_LINKTYPE_WARNMESSAGE"), JDesgResource.getMessage("MESSAGE"),
                                                             JOptionPane.YES_NO_OPTION);
                if (rt == JOptionPane.NO_OPTION) {
                    this.restoreRadioSelection(this.linkType);
                    return;
                }
                linkType = 1;
                showLinkPanel(linkType);
                mdReportPanel.showAdvancedPanel(mdReportAdvanced);
            }
        } else if (e.getSource() == urlRadio) {
            if (linkType == 2) {
                return;
            } else {
                int rt = ShowMessageDialog.showConfirmDialog(dialog, JDesgResource
                        .getMessage("CHANGE_LINKTYPE_WARNMESSAGE"), JDesgResource.getMessage("MESSAGE"),
                                                             JOptionPane.YES_NO_OPTION);
                if (rt == JOptionPane.NO_OPTION) {
                    this.restoreRadioSelection(this.linkType);
                    return;
                }
                linkType = 2;
                // The URL and email kinds have no advanced section; showLinkPanel hides the
                // advanced button for them.
                this.showLinkPanel(linkType);
            }
        } else if (e.getSource() == emailRadio) {
            if (linkType == 3) {
                return;
            } else {
                int rt = ShowMessageDialog.showConfirmDialog(dialog, JDesgResource
                        .getMessage("CHANGE_LINKTYPE_WARNMESSAGE"), JDesgResource.getMessage("MESSAGE"),
                                                             JOptionPane.YES_NO_OPTION);
                if (rt == JOptionPane.NO_OPTION) {
                    this.restoreRadioSelection(this.linkType);
                    return;
                }
                linkType = 3;
                this.showLinkPanel(linkType);
            }
        } else if (e.getSource() == advancedButton) {
            // Toggles the flag for the current report kind only. The icon shows "more" when
            // expanded and "less" when collapsed, and the panel is then told the new state.
            if (linkType == 0) {
                reportAdvanced = !reportAdvanced;
                if (reportAdvanced) {
                    advancedButton.setIcon(JDesgResource.getIcon("more"));
                } else {
                    advancedButton.setIcon(JDesgResource.getIcon("less"));
                }
                reportPanel.showAdvancedPanel(reportAdvanced);

            } else if (linkType == 1) {
                mdReportAdvanced = !mdReportAdvanced;
                if (mdReportAdvanced) {
                    advancedButton.setIcon(JDesgResource.getIcon("more"));
                } else {
                    advancedButton.setIcon(JDesgResource.getIcon("less"));
                }
                mdReportPanel.showAdvancedPanel(mdReportAdvanced);
            }
        } else if (e.getSource() == okButton) {
            StringBuffer errorMes = new StringBuffer();
            // check fills errorMes with the reasons a report kind fails; URL and email always
            // pass.
            confirmed = check(errorMes);
            if (confirmed) {
                // For a report link with sub-link containers, the container selected in the panel
                // is reformatted with the panel's chosen sub-link info for its target component.
                // It is then written back at the same index of the vector that
                // getSubLinkContainers returns.
                if (linkType == 0 && reportPanel.getSubLinkContainers().size() > 0) {
                    int i = reportPanel.getSelSubLinkContainerIndex();
                    // change subReport Container
                    JetRptSubLinkContainer subLinkContainer = (JetRptSubLinkContainer) getSubLinkContainers().get(i);
                    JetRptSubLinkContainer tmp = ObjectLogicFactory.getSubReportLogic().formatSubLinkContainer(
                            subLinkContainer, reportPanel.getSelSubLinkInfo(subLinkContainer.targetCompInst.get()),
                            subLinkContainer.targetCompInst.get());
                    getSubLinkContainers().set(i, tmp);
                }
                dialog.dispose();
            } else {
                // A failing check with an empty message keeps the dialog open without a popup.
                if (errorMes.length() > 0) {
                    ShowMessageDialog.showMessageDialog(dialog, errorMes.toString());
                }
            }
        } else if (e.getSource() == cancelButton) {
            dialog.dispose();
        }
    }

    private void showLinkPanel(int type) {
        // The else-if chain hides only the first visible panel it finds. Panels of other kinds
        // stay in subLinkPanel but hidden, so visibility alone decides which one shows.
        if (reportPanel != null && reportPanel.getPanel().isVisible()) {
            reportPanel.getPanel().setVisible(false);
        } else if (mdReportPanel != null && mdReportPanel.getPanel().isVisible()) {
            mdReportPanel.getPanel().setVisible(false);
        } else if (urlPanel != null && urlPanel.getPanel().isVisible()) {
            urlPanel.getPanel().setVisible(false);
        } else if (emailPanel != null && emailPanel.getPanel().isVisible()) {
            emailPanel.getPanel().setVisible(false);
        }
        if (type == 0) {
            if (reportPanel != null) {
                // The old panel of the requested kind is removed and replaced by a new instance,
                // so earlier entries for that kind are discarded.
                subLinkPanel.remove(reportPanel.getPanel());
            }
            // Both report panels receive this dialog as their listener, which lets them drive the
            // advanced button through setOKBtnEnable.
            reportPanel = new LinkReportNewPanel(dialog, reportPanelUrl, subLinkContainerIndex, this);
            subLinkPanel.add(reportPanel.getPanel(), BorderLayout.CENTER);
            reportPanel.getPanel().setVisible(true);
            advancedButton.setVisible(true);
        } else if (type == 1) {
            if (mdReportPanel != null) {
                subLinkPanel.remove(mdReportPanel.getPanel());
            }
            mdReportPanel = new LinkMDReportNewPanel(dialog, subLinkContainerIndex, this);
            subLinkPanel.add(mdReportPanel.getPanel(), BorderLayout.CENTER);
            mdReportPanel.getPanel().setVisible(true);
            advancedButton.setVisible(true);
        } else if (type == 2) {
            if (urlPanel != null) {
                subLinkPanel.remove(urlPanel.getPanel());
            }
            urlPanel = new LinkURLNewPanel(dialog, urlPanelUrl, subLinkContainerIndex);
            subLinkPanel.add(urlPanel.getPanel(), BorderLayout.CENTER);
            urlPanel.getPanel().setVisible(true);
            advancedButton.setVisible(false);
        } else if (type == 3) {
            if (emailPanel != null) {
                subLinkPanel.remove(emailPanel.getPanel());
            }
            emailPanel = new LinkEmailNewPanel(dialog, emailPanelUrl, subLinkContainerIndex);
            subLinkPanel.add(emailPanel.getPanel(), BorderLayout.CENTER);
            emailPanel.getPanel().setVisible(true);
            advancedButton.setVisible(false);
        }

        // validate runs only while the dialog is on screen, so the switch lays out at once; during
        // initDialog it is skipped.
        if (dialog.isShowing()) {
            dialog.validate();
        }
    }

    @Override
    public void setOKBtnEnable(boolean enable) {
        advancedButton.setEnabled(enable);
        if (enable) {
            if (linkType == 0) {
                if (reportAdvanced) {
                    advancedButton.setIcon(JDesgResource.getIcon("more"));
                } else {
                    advancedButton.setIcon(JDesgResource.getIcon("less"));
                }
            }
            if (linkType == 1) {
                if (mdReportAdvanced) {
                    advancedButton.setIcon(JDesgResource.getIcon("more"));
                } else {
                    advancedButton.setIcon(JDesgResource.getIcon("less"));
                }
            }
        } else {
            advancedButton.setIcon(JDesgResource.getIcon("less"));
            if (linkType == 0) {
                reportAdvanced = false;
            }
            if (linkType == 1) {
                mdReportAdvanced = false;
            }
        }
    }

    /**
     * Dispatches on the selected radio, not on linkType. If no radio is selected, pass stays false
     * and OK does nothing.
     */
    private boolean check(StringBuffer errorMes) {
        boolean pass = false;
        if (reportRadio.isSelected()) {
            pass = reportPanel.checkLinkReport(errorMes);
        } else if (mdReportRadio != null && mdReportRadio.isSelected()) {
            pass = mdReportPanel.checkMDReport(errorMes);
        } else if (urlRadio.isSelected()) {
            pass = true;
        } else if (emailRadio.isSelected()) {
            pass = true;
        }
        return pass;
    }

    public boolean isOK() {
        return confirmed;
    }

    /**
     * Returns an empty vector for non-report kinds, so callers can iterate without a null check;
     * for a report it returns the panel's vector that the OK handler updates.
     */
    public Vector getSubLinkContainers() {
        if (linkType == 0) {
            return reportPanel.getSubLinkContainers();
        }
        return new Vector();
    }

    public int getLinkType() {
        return linkType;
    }

    /**
     * Yields null unless the final kind is a report link.
     */
    public String getReportSetName() {
        if (linkType == 0) {
            return reportPanel.getReportSetName();
        }
        return null;
    }

    public String getReportName() {
        if (linkType == 0) {
            return reportPanel.getReportName();
        }
        return null;
    }

    /**
     * These getters go to the report panel directly, without checking linkType.
     */
    public String getDefaultComponent() {
        return reportPanel.getDefaultComponent();
    }

    public boolean isTransferStyle() {
        return reportPanel.isTransferStyle();
    }

    public int getLinkTargetFrame() {
        return reportPanel.getLinkTargetFrameValue();
    }

    public String getCusTargetFrameValue() {
        return reportPanel.getCusTargetFrameValue();
    }

    /**
     * Parameter links exist only for the report kind; other kinds get an empty vector.
     */
    public Vector getParamterLinks() {
        if (linkType == 0) {
            return reportPanel.getParamLink();
        }
        return new Vector();
    }

    /**
     * Gives the property table for MD report, URL or email links. It returns null for the report
     * kind, whose data come from the report getters above.
     */
    public Hashtable getPropValue() {
        if (linkType == 1) {
            return mdReportPanel.getPropertyValue();
        } else if (linkType == 2) {
            return urlPanel.getPropertyValue();
        } else if (linkType == 3) {
            return emailPanel.getPropertyValue();
        }
        return null;
    }

}
