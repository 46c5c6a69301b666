/*
 * Runs the modal-style "open report" window: a tab of catalog files and a tab of recent reports
 * feed a single shared Open button, and choosing a catalog refreshes both tabs. Panels call back
 * through IOpenListener with a select type (0 for the file tab, 2 for the recent tab, 1 for the
 * Crystal conversion path), and open() decides whether to load report sets, convert, or, in
 * convert mode, only record the choice. Callers read the public isOpenOK flag and
 * getSelectRptName() after the dialog is disposed. The constructor builds everything and then
 * shows the dialog, so the panels and current catalog exist before display.
 */
package com.mirevo.designer.ui.dialogs.files;

import com.mirevo.designer.ReportControl;
import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.help.JDesignerHelp;
import com.mirevo.designer.options.ReportOption;
import com.mirevo.designer.reporting.manager.ReportFileManager;
import com.mirevo.designer.ui.dialogs.share.OpenCatalogDialog;
import com.mirevo.designer.util.JDesgResource;
import com.mirevo.util.JWLog;

import guitools.swing.dialog.CommonContainer;
import guitools.swing.dialog.ShowMessageDialog;
import guitools.util.FilePathManager;

import java.awt.Container;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Map;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import jet.convertrpt.CrystalConverter;
import jet.jetc.ReadFailureException;
import jet.jetc.WriteFailureException;
import jet.universe.JetUUniverse;
import jet.universe.exception.FMLFileException;
import jet.universe.exception.UniverseFileException;

public class OpenReportDialog extends CommonContainer implements ActionListener, IOpenListener {

    /**
     * Exposed so callers and panels can parent messages to it or dispose it; taken from the
     * container before initComponents runs.
     */
    public JDialog dialog;
    private JTextField pathField;
    private JButton pathButton;
    private JButton openButton;
    private JButton cancelButton;
    private JButton helpButton;
    private ReportControl reportControl;
    private OpenReportPanel reportPanel;
    private OpenOtherPanel otherPanel;
    private OpenRecentReportPanel recentPanel;
    private JTabbedPane tabbedPane;
    /**
     * When true the path button is disabled, the file tab is built in single-selection mode, and
     * open() only records the choice instead of loading reports.
     */
    private boolean convertReport;
    private String reportType;

    /**
     * Set only when an open succeeds or a convert-mode selection matches the visible tab; the
     * caller checks it after the dialog closes.
     */
    public boolean isOpenOK = false;
    /**
     * Captured once in initComponents; the conversion branch of open() derives its default folder
     * from it.
     */
    private JetUUniverse curUniverse;

    public static final int DIALOG_CLOSE = 0;
    public static final int DIALOG_NOTCLOSE = 1;
    private Vector excludedTypes;

    public OpenReportDialog(Container container, ReportControl reportControl) {
        this(container, reportControl, false, ReportFileManager.ALLTYPE, null);
    }

    public OpenReportDialog(Container container, ReportControl reportControl, boolean isConvert) {
        this(container, reportControl, isConvert, ReportFileManager.ALLTYPE, null);
    }


    public OpenReportDialog(Container container, ReportControl reportControl, String rptType) {
        this(container, reportControl, false, rptType, null);
    }

    /**
     * The other constructors delegate here with no exclusions and, unless given, the all-types
     * filter; showDialog is the last step, so all components are ready first.
     */
    public OpenReportDialog(Container container, ReportControl reportControl, boolean isConvert,
                            String rptType, Vector excludedTypes) {
        super(container);
        this.reportControl = reportControl;
        this.convertReport = isConvert;
        this.reportType = rptType;
        this.excludedTypes = excludedTypes;
        dialog = simpleContainer.getDialog();
        initComponents();
        simpleContainer.showDialog();
    }

    private void initComponents() {
        tabbedPane = (JTabbedPane) simpleContainer.getElement("tp");
        openButton = (JButton) simpleContainer.getElement("openbtn");
        cancelButton = (JButton) simpleContainer.getElement("cancelbtn");
        helpButton = (JButton) simpleContainer.getElement("helpbtn");

        // The file panel borrows this dialog's Open and Cancel buttons through
        // getOpenButton/getCancelButton, so it must be created after those buttons are looked up.
        reportPanel = new OpenReportPanel(dialog, this, convertReport, reportType,
                excludedTypes);
        tabbedPane.add(reportPanel.getPanel());

        recentPanel = new OpenRecentReportPanel(dialog, this, convertReport);
        tabbedPane.add(recentPanel.getPanel());

        pathField = (JTextField) simpleContainer.getElement("fieldPath");
        pathField.setEditable(false);
        pathButton = (JButton) simpleContainer.getElement("pathBtn");
        pathButton.addActionListener(this);
        if (convertReport) {
            pathButton.setEnabled(false);
        }
        curUniverse = DataInfo.getCurUniverse();
        // With a catalog already loaded, the file tab lists that catalog's folder and the path
        // field shows its full path.
        if (curUniverse != null) {
            reportPanel.setCatalog(FilePathManager.getFilePath(DataInfo.getCurCatFile()));
            pathField.setText(DataInfo.getCurCatFile().getAbsolutePath());
        }
        // The Open button is shared by both tabs, so switching tabs re-enables it only when the
        // newly shown tab has at least one selected file.
        tabbedPane.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                if (tabbedPane.getSelectedIndex() == 0) {
                    openButton.setEnabled(reportPanel.getSelectedFiles().size() > 0);
                } else if (tabbedPane.getSelectedIndex() == 1) {
                    openButton.setEnabled(recentPanel.getSelectedFiles().size() > 0);
                }
            }
        });
    }

    /**
     * Returns null both when the chooser is cancelled and when reportControl fails to load the
     * chosen catalog; on success it also calls removeRecentReport.
     */
    public File openCatalog() {
        File catFile = OpenCatalogDialog.openCatalogDialog(dialog, DataInfo.getCurCatFile());
        if (catFile != null) {
            if (reportControl.openCatalog(catFile)) {
                reportControl.removeRecentReport();
            } else {
                catFile = null;
            }
        }
        return catFile;

    }

    /**
     * After a new catalog loads, the path field, the file tab's folder and the recent list are all
     * refreshed; picking a .clx file (the self-contained type) closes the dialog outright.
     */
    public void clickOpenCat() {
        File catFile = openCatalog();
        if (catFile != null) {
            pathField.setText(catFile.getAbsolutePath());
            reportPanel.setCatalog(FilePathManager.getFilePath(DataInfo.getCurCatFile()));
            recentPanel.refreshData();
            if (catFile.getName().toLowerCase().endsWith(".clx")) {
                simpleContainer.getDialog().dispose();
            }

        }

    }

    public void actionPerformed(ActionEvent event) {
        if (event.getSource().equals(pathButton)) {
            clickOpenCat();
        }
    }

    /**
     * Prepends the current catalog's folder path directly to the first selected name of the
     * visible tab, with no separator added, e.g. "/cat/" + "a.cls" gives "/cat/a.cls". Returns
     * null when the visible tab has no selection.
     */
    public String getSelectRptName() {
        String name = null;
        String pathStr = FilePathManager.getFilePath(DataInfo.getCurCatFile());
        if (tabbedPane.getSelectedIndex() == 0 && reportPanel.getSelectedFiles().size() > 0) {
            name = pathStr + ((String) reportPanel.getSelectedFiles().get(0)).toString();
        } else if (tabbedPane.getSelectedIndex() == 1 && recentPanel.getSelectedFiles().size() > 0) {
            name = pathStr + recentPanel.getSelectedFiles().get(0).toString();
        }
        return name;
    }

    /**
     * A select type counts only if it matches the visible tab: 0 with the file tab (index 0), 2
     * with the recent tab (index 1).
     */
    public void selectOk(int selectType) {
        if ((selectType == 0 && tabbedPane.getSelectedIndex() == 0)
                || (selectType == 2 && tabbedPane.getSelectedIndex() == 1)) {
            isOpenOK = true;
        }
    }

    public void open(Vector names, int selectType) {

        // In convert mode nothing is loaded here; the caller reads the selection through
        // getSelectRptName.
        if (convertReport) {
            selectOk(selectType);
            this.dialog.dispose();
            return;
        }

        if ((selectType == 0 && tabbedPane.getSelectedIndex() == 0)
                || (selectType == 2 && tabbedPane.getSelectedIndex() == 1)) {
            // Only names not already open count toward the limit, because ++cnt is skipped by the
            // short-circuit when the map already contains the name. Example: 3 open, max 4, names
            // [a (open), b, c]: a adds nothing, b makes 4, c makes 5 > 4, so the message shows and
            // nothing is opened.
            if (ReportOption.getOption().isMaxOpenReportNum()) {

                Map map = DataInfo.getOpenedModelFileNames();
                int cnt = map.size();
                int max = ReportOption.getOption().getOpenReportMaxNum();
                // A configured maximum below 1 is raised to 1.
                if (max < 1) {
                    max = 1;
                }
                for (int i = 0; i < names.size(); i++) {
                    if (!map.containsKey(names.get(i)) && ++cnt > max) {
                        ShowMessageDialog.showMessageDialog(simpleContainer.getDialog(),
                                JDesgResource.getMessage("Max_Open_Reportset",
                                        new Object[]{String.valueOf(max)}), JDesgResource.getMessage("MESSAGE"));
                        return;
                    }
                }
            }
            dialog.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            // The dialog closes only when openReportSets returns 0; on any other result it stays
            // open, and the cursor is reset in both cases.
            if (reportControl.openReportSets(names) == 0) {
                isOpenOK = true;
                dialog.dispose();
            }
            dialog.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        } else if (selectType == 1) {
            String path = null;
            // Default folder is the current catalog's directory including the trailing separator,
            // e.g. "/data/demo.cat" gives "/data/"; if there is no catalog, the path configured
            // for the converter is used instead.
            if (curUniverse != null) {
                String fullName = curUniverse.getFullFileName();
                int pos = fullName.lastIndexOf(System.getProperty("file.separator"));
                if (pos >= 0 && path == null) {
                    path = fullName.substring(0, pos + 1);
                }
            }
            if (path == null) {
                File file = CrystalConverter.getCrystalPathFromCfg(new StringBuffer());
                if (file != null) {
                    path = file.getAbsolutePath();
                }
            }
            CrystalConverter.setCrystalPath(path);
            String rptFileName = otherPanel.getConverterCrystalRptName();
            // msgBuf starts with the report name message and collects the reasons from both checks
            // below; either failing shows it as an error and aborts.
            StringBuffer msgBuf = new StringBuffer(JDesgResource.getMessage("CONVERTCRY_5",
                    new Object[]{rptFileName}) + "\n");
            boolean isXi = CrystalConverter.isCrystalRpt(rptFileName, msgBuf);
            if (!isXi) {
                ShowMessageDialog.showMessageDialog(dialog, msgBuf + "",
                        JDesgResource.getMessage("ERROR"), JOptionPane.ERROR_MESSAGE);
                return;
            }
            if (!CrystalConverter.isValidEnv(msgBuf)) {
                ShowMessageDialog.showMessageDialog(dialog, msgBuf + "",
                        JDesgResource.getMessage("ERROR"), JOptionPane.ERROR_MESSAGE);
                return;
            }
            String newRptName = otherPanel.getChangeRptName();
            String catalogName = otherPanel.getConverterCatalogPath();

            File file = new File(new File(catalogName).getParent(), newRptName);
            // If the target report already exists, the replace dialog may supply a new report and
            // catalog name; Cancel aborts, and any other outcome continues with the original
            // names.
            if (file.exists()) {
                ReplaceDialog dlg = new ReplaceDialog(dialog, file.getName(), catalogName,
                        reportControl);
                if (dlg.getOK()) {
                    newRptName = dlg.getRptName();
                    catalogName = dlg.getCatName();
                } else if (dlg.getCancel()) {
                    return;
                }
            }

            String catName = CrystalConverter.convertReport(dialog, catalogName, rptFileName,
                    newRptName, null);
            // The converted catalog is reloaded regardless of the conversion result.
            setConvertedCat(catalogName);
            if (catName == null) {
                this.dialog.dispose();
                ShowMessageDialog.showMessageDialog
                        (dialog, JDesgResource.getMessage("CANNOT_OPEN_REPORT", catName));
            }
        }
    }

    /**
     * Loads the universe from the given catalog file; a read failure is only traced at level 4 and
     * leaves the current universe unchanged. On success the universe becomes current both in
     * reportControl and globally, is saved (a save error is shown but does not stop the flow), and
     * the catalog is then reopened through reportControl.
     */
    public void setConvertedCat(String newCatFName) {
        boolean bCheckSupported = true;
        File newCatFile = new File(newCatFName);
        StringBuffer msg = new StringBuffer();
        JetUUniverse tmpUni = null;
        try {
            tmpUni = JetUUniverse.OpenUniverse
                    (newCatFile.getParent(), newCatFile.getName());
        } catch (ReadFailureException rfe) {
            msg.append(rfe.getMessage() + "\n");
        } catch (UniverseFileException ufe) {
            msg.append(ufe.getMessage() + "\n");
        }
        if (msg.length() > 0) {
            if (bCheckSupported) {
                if (JWLog.isTrace(4)) {
                    JWLog.trace(4, "Open Calalog \n" + msg + "");
                }
            } else {
                if (JWLog.isTrace(4)) {
                    JWLog.trace(4, "Open Calalog \n" + msg + "");
                }
            }
            return;
        }
        tmpUni.setFullFileName(new File(newCatFile.getParent(), newCatFile.getName()));
        reportControl.setCurUniverse(tmpUni);

        JetUUniverse.setUniverse(tmpUni);
        try {
            tmpUni.Save();
        } catch (WriteFailureException e) {
            ShowMessageDialog.showMessageDialog(dialog, e.getMessage());
        } catch (FMLFileException e) {
            ShowMessageDialog.showMessageDialog(dialog, e.getMessage());
        }
        reportControl.openCatalog(new File(newCatFName));
    }

    public void cancel() {
        this.dialog.dispose();
    }

    /**
     * Maps each select type to its help topic; any other value shows nothing.
     */
    public void help(int selectType) {
        switch (selectType) {
            case 0:
                JDesignerHelp.helpLink(45);
                break;
            case 1:
                JDesignerHelp.helpLink(269);
                break;
            case 2:
                JDesignerHelp.helpLink(46);
                break;
        }
    }

    /**
     * These accessors let panels attach their own listeners to the dialog's shared buttons.
     */
    public JButton getOpenButton() {
        return this.openButton;
    }

    public JButton getCancelButton() {
        return this.cancelButton;
    }

    public JButton getHelpButton() {
        return this.helpButton;
    }
}
