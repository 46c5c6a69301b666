/*
 * Runs a two-page Swing wizard that deploys a catalog and its reports into a target directory. The
 * pages fill a shared DplyData as the user moves with Back and Next, and Finish runs finishDeploy.
 * finishDeploy passes through deployTo, transferFiles and transferAll in that order. Along the way
 * it checks the target directory, reopens the catalog, copies matching JDBC connection settings,
 * and grows the report list to every referenced report. It then collects the resource files those
 * reports use, saves the catalog into the target and copies each file. One DplyData object is
 * shared by the wizard, its pages and every deployment step, so changes any of them make to the
 * report list are seen by the later steps.
 */
package com.mirevo.designer.deployment;

import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.convert.tools.DataSetConvertTools;
import com.mirevo.designer.convert.tools.PointToImageSource;
import com.mirevo.designer.ui.catalogresource.CatalogManagerControl;
import com.mirevo.designer.ui.catalogresource.UUniverseFile;
import com.mirevo.designer.ui.viewers.strategy.MainStatusBarListener;
import com.mirevo.designer.util.JDesgResource;
import com.mirevo.util.JWLog;

import guitools.GuiUtil;
import guitools.swing.dialog.CommonContainer;
import guitools.swing.dialog.DoingDialog;
import guitools.swing.dialog.ShowMessageDialog;
import guitools.toolkit.DoingObject;
import guitools.toolkit.StatusListener;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import jet.jetc.JetCReader;
import jet.jetc.ReadFailureException;
import jet.jetc.ReportLoader;
import jet.report.JReportUtil;
import jet.reportset.JetRptDataSet;
import jet.reportset.JetRptDataSets;
import jet.reportset.JetRptReportSet;
import jet.universe.JetUConnection;
import jet.universe.JetUDatabase;
import jet.universe.JetUHierDataSource;
import jet.universe.JetUJDBCConnection;
import jet.universe.JetUUniverse;
import jet.universe.JetUXMLConnection;
import jet.universe.exception.UniverseFileException;
import jet.util.FileUtil;
import jet.util.WildcardMatcher;

public class DeployWizard extends CommonContainer
        implements ActionListener, StatusListener, WindowListener, DplyPageFinListener {
    /**
     * Ordered wizard pages. pageIndex points at the page now shown and always stays within 0 to
     * pages.length - 1.
     */
    private DeployPage[] pages = null;
    private int pageIndex = 0;
    private Container parentFrame;
    private JPanel pageContainer = null;
    private JDialog dialog = null;
    private JButton backButton = null;
    private JButton nextButton = null;
    private JButton finishButton = null;
    private JButton closeButton = null;
    /**
     * Filled in by the pages and read by the deploy steps. Its rpts list is extended during
     * deployment with reports referenced by other reports.
     */
    private DplyData deployData = new DplyData();
    private DplyTransData transData = null;

    int counter = 0;

    private CatalogManagerControl catalogManager;
    private MainStatusBarListener statusListener = null;
    /**
     * True until the first copy of a transferAll pass; copyFileAsync clears it and transferAll
     * sets it back when it ends. So setStatus(15) is sent only before the first report copy of
     * each pass.
     */
    private boolean cloning = true;

    public DeployWizard(JFrame parent, String catFile, String dplyzipFile,
            DplyTransData transData, CatalogManagerControl catalogManager) {
        this(parent, catFile, dplyzipFile, transData, catalogManager, null);
    }

    public DeployWizard(JFrame parent, String catFile, String dplyzipFile,
            DplyTransData transData, CatalogManagerControl catalogManager, MainStatusBarListener statusListener) {
        // Pages must be created before initUi, because initUi loads the GUI of pages[0]. A preset
        // catalog is selected only after that GUI exists, and the dialog is shown last.
        super(parent);
        this.parentFrame = parent;
        this.catalogManager = catalogManager;
        this.transData = transData;
        this.statusListener = statusListener;

        dialog = (JDialog) d.getContainer();

        createPages();
        initUi();
        if (catFile != null) {
            ((SelCatPage) pages[0]).selectCatalog(catFile);
        }

        dialog.setVisible(true);
    }

    private void createPages() {
        pages = new DeployPage[2];
        // Only the first page gets this wizard as finish listener, so only the catalog page can
        // turn the Finish button on or off.
        pages[0] = new SelCatPage(dialog, deployData);
        pages[0].setFinListener(this);
        pages[1] = new DBPage(dialog, deployData);
    }

    private void initUi() {
        // The panel and the four buttons are looked up by element name in the container built by
        // CommonContainer.
        pageContainer = (JPanel) d.getElement("containerPanel");
        backButton = (JButton) d.getElement("backBtn");
        nextButton = (JButton) d.getElement("nextBtn");
        finishButton = (JButton) d.getElement("finishBtn");
        closeButton = (JButton) d.getElement("closeBtn");

        pageContainer.setLayout(new BorderLayout());

        JPanel panel = pages[0].loadGUI(transData);
        pageContainer.add(panel, BorderLayout.CENTER);

        // With a single page there is nowhere to go forward, so Next starts disabled. Back and
        // Finish always start disabled.
        if (pages.length - 1 == 0)
            nextButton.setEnabled(false);
        backButton.setEnabled(false);
        finishButton.setEnabled(false);

        backButton.addActionListener(this);
        nextButton.addActionListener(this);
        finishButton.addActionListener(this);
        closeButton.addActionListener(this);

        // The window's close box does not dispose the dialog directly. It goes through
        // windowClosing and exit(), so closing asks for the same confirmation as the Close button.
        dialog.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
        dialog.addWindowListener(this);
    }

    private void exit() {
        // The dialog is disposed only on a Yes answer. Any other answer leaves the wizard open
        // with its state unchanged.
        int result = ShowMessageDialog.showConfirmDialog(dialog, JDesgResource.getMessage("DplyWiz.CONFIRMEXIT"),
                JDesgResource.getMessage("WARNING"), JOptionPane.YES_NO_OPTION);
        if (result == JOptionPane.YES_OPTION)
            dialog.dispose();
    }

    private void resetWizard() {
        // Clears the shared data and every page, then hides the current page and shows the first
        // one again. This restores the button states that initUi set, except that Next is enabled
        // here without checking the page count.
        deployData.restart();

        int len = pages.length;
        for (int i = 0; i < len; i++) {
            pages[i].restart();
        }

        DeployPage deployPage = null;

        if (pageIndex != 0) {
            deployPage = pages[pageIndex];
            deployPage.getPanel().setVisible(false);
        }

        pageIndex = 0;
        deployPage = pages[pageIndex];
        deployPage.getPanel().setVisible(true);

        finishButton.setEnabled(false);

        backButton.setEnabled(false);
        nextButton.setEnabled(true);
    }

    /**
     * Before deploying, it offers to save the catalog that is open in the designer if it has
     * unsaved changes. The save happens only on Yes and only when a catalog manager was supplied.
     */
    private boolean finishDeploy() {
        JetUUniverse pre = DataInfo.getCurUniverse();
        if (pre != null && pre.IsModified()) {
            int option = ShowMessageDialog.showConfirmDialog(dialog,
                    JDesgResource.getMessage("SWING_CAT_FILE_MSG_7", DataInfo.getCurCatFile().getAbsolutePath()),
                    JDesgResource.getMessage("WARNING"), JOptionPane.QUESTION_MESSAGE, JOptionPane.YES_NO_OPTION);
            if (option == JOptionPane.YES_OPTION && catalogManager != null)
                catalogManager.saveCatalog();
        }

        if (JWLog.isTrace(4))
            JWLog.trace(4, "Finishing...");

        boolean flag = false;

        DeployPage deployPage = pages[pageIndex];
        if (JWLog.isTrace(4))
            JWLog.trace(4, " current page..." + deployPage);
        // Deployment runs only if the current page accepts its input.
        if (deployPage.confirm()) {
            if (JWLog.isTrace(4)) {
                JWLog.trace(4, " page confirm...OK!");
                JWLog.trace(4, " data.catName..." + deployData.catName);
            }

            File catFile = new File(deployData.catName);
            if (catFile.exists()) {
                try {
                    // The catalog path is made canonical so that later comparisons against the
                    // target directory work on resolved paths. If that fails, the path as typed is
                    // kept.
                    deployData.catName = catFile.getCanonicalPath();
                    catFile = new File(deployData.catName);
                } catch (IOException ex) {
                    if (JWLog.isTrace(4))
                        JWLog.trace(4, ex);
                }

                if (JWLog.isTrace(4))
                    JWLog.trace(4, " catalog file exists....YES");
                if (JWLog.isTrace(4))
                    JWLog.trace(4, " Target type...." + deployData.iTargetType);
                // Target type 2 always reports failure. Every other type deploys the catalog the
                // same way, through deployCatalog.
                if (deployData.iTargetType == 2)
                    flag = false;
                else if (deployData.iTargetType == 0) {
                    flag = deployCatalog(catFile);
                } else {
                    flag = deployCatalog(catFile);
                }
            } else {
                flag = false;
            }
        }

        // Whatever the deploy did, the universe that was current on entry is set as the universe
        // again before returning.
        if (pre != null)
            JetUUniverse.setUniverse(pre);

        return flag;
    }

    private boolean deployCatalog(File catFile) {
        return deployTo(catFile, deployData.targetPath);
    }

    @Override
    public void enableFinish(DeployPage panel, boolean enabled) {
        finishButton.setEnabled(enabled);
    }

    @Override
    public void actionPerformed(ActionEvent actionEvent) {
        Object src = actionEvent.getSource();
        if (src == backButton) {
            // Going back calls backward() on the page being left, hides it, and shows the previous
            // page's existing panel without reloading it.
            if (pageIndex > 0) {
                DeployPage deployPage = pages[pageIndex];
                deployPage.backward();
                deployPage.getPanel().setVisible(false);
                pageIndex--;
                deployPage = pages[pageIndex];
                JPanel panel = deployPage.getPanel();
                pageContainer.add(panel);
                panel.setVisible(true);

                if (pageIndex == 0)
                    backButton.setEnabled(false);
                if (!nextButton.isEnabled() && pageIndex < pages.length - 1)
                    nextButton.setEnabled(true);
            }
        } else if (src == nextButton) {
            if (pageIndex < pages.length - 1) {
                DeployPage deployPage = pages[pageIndex];
                // Moving forward needs confirm() from the current page. A refused confirm leaves
                // the wizard where it was.
                if (deployPage.confirm()) {
                    deployPage.getPanel().setVisible(false);
                    pageIndex++;
                    deployPage = pages[pageIndex];

                    JPanel panel;

                    // A page that is not at its end process has its GUI built from transData,
                    // added, reloaded and laid out again. Otherwise only reload() runs and its
                    // existing panel is reused.
                    if (!deployPage.isEndProcess()) {
                        panel = deployPage.loadGUI(transData);
                        pageContainer.add(panel);
                        deployPage.reload();
                        panel.invalidate();
                        panel.validate();
                    } else {
                        deployPage.reload();
                        panel = deployPage.getPanel();
                        pageContainer.add(panel);
                    }

                    panel.setVisible(true);

                    if (pageIndex == pages.length - 1)
                        nextButton.setEnabled(false);
                    if (!backButton.isEnabled() && pageIndex > 0)
                        backButton.setEnabled(true);
                }
            }
        } else if (src == finishButton) {
            // After a successful deploy, Yes restarts the wizard for another deployment and No
            // closes it. A failed deploy shows a generic failure message and leaves the wizard
            // open.
            if (finishDeploy()) {
                int result = ShowMessageDialog.showConfirmDialog(dialog, JDesgResource.getMessage("DplyWiz.Finish"),
                        JDesgResource.getMessage("MESSAGE"), JOptionPane.YES_NO_OPTION);
                if (result == JOptionPane.YES_OPTION) {
                    resetWizard();
                } else
                    dialog.dispose();
            } else
                ShowMessageDialog.showMessageDialog(dialog, JDesgResource.getMessage("DplyWiz.Failed"));
        } else if (src == closeButton) {
            exit();
        }
    }

    @Override
    public void windowOpened(WindowEvent windowEvent) {
    }

    @Override
    public void windowClosing(WindowEvent windowEvent) {
        exit();
    }

    @Override
    public void windowClosed(WindowEvent windowEvent) {
    }

    @Override
    public void windowIconified(WindowEvent windowEvent) {
    }

    @Override
    public void windowDeiconified(WindowEvent windowEvent) {
    }

    @Override
    public void windowActivated(WindowEvent windowEvent) {
    }

    @Override
    public void windowDeactivated(WindowEvent windowEvent) {
    }

    /**
     * Copies the chosen target type, path, host and port into the transfer data, creating it if
     * none was passed in. Callers get the caller's own object back when one was supplied.
     */
    public DplyTransData getDeployTransData() {
        if (transData == null)
            transData = new DplyTransData();
        transData.iTargetType = deployData.iTargetType;
        transData.targetPath = deployData.targetPath;
        transData.host = deployData.host;
        transData.port = deployData.port;
        return transData;
    }

    /**
     * Returns true when a file with the catalog's name already exists in the target, because it
     * will be overwritten, or when the target holds no catalog files at all. Example: deploying
     * sales.cat into a directory that holds only orders.cat.xml shows Error7 and returns false.
     */
    private boolean checkCatalogFile(String catFile, File targetDir) {
        File catalog = new File(targetDir, catFile);
        if (catalog.exists())
            return true;

        FilenameFilter catFilter = new WildcardMatcher("*.cat;*.cat.xml", false);

        // list() returns null when targetDir cannot be listed, and in that case the check passes.
        String[] names = targetDir.list(catFilter);
        if (names != null) {
            if (names.length != 0) {
                try {
                    ShowMessageDialog.showMessageDialog(dialog, JDesgResource.getMessage("DplyWiz.Error7",
                            new Object[] { catFile, targetDir.getCanonicalPath() }));
                } catch (IOException ex) {
                    ShowMessageDialog.showMessageDialog(dialog, "InternalIOError");
                    if (JWLog.isTrace(4))
                        JWLog.trace(4, ex);
                }

                return false;
            }
        }

        return true;
    }

    /**
     * Returns null after showing an error dialog when the catalog cannot be read. deployTo treats
     * that null as a failed deployment.
     */
    private JetUUniverse openUniverse(File catFile) {
        JetUUniverse universe = null;
        String processName = JDesgResource.getMessage("DBPage.loadingcat");
        try {
            startProcess(processName);
            universe = JetUUniverse.OpenUniverse(catFile.getParent(), catFile.getName());
            endProcess(processName);
        } catch (ReadFailureException ex) {
            endProcess(processName);
            ShowMessageDialog.showMessageDialog(parentFrame,
                    JDesgResource.getMessage("DBPage.Erro2", new Object[] { ex.getMessage() }),
                    JDesgResource.getMessage("ERROR"), JOptionPane.ERROR_MESSAGE);
        } catch (UniverseFileException err) {
            endProcess(processName);
            ShowMessageDialog.showMessageDialog(parentFrame,
                    JDesgResource.getMessage("DBPage.Erro2", new Object[] { err.getMessage() }),
                    JDesgResource.getMessage("ERROR"), JOptionPane.ERROR_MESSAGE);
        }
        return universe;
    }

    /**
     * Expands deployData.rpts with every referenced report and adds report resources to
     * filesToCopy. If any of those files already exist in targetDir, it lists the files that
     * cannot be written and asks before overwriting. Returns false if report loading is abandoned
     * or the user declines.
     */
    private boolean collectExistingFiles(String srcPath, Vector filesToCopy, File targetDir) {
        if (JWLog.isTrace(4))
            JWLog.trace(4, "* Geting files to be copyied...");

        boolean flag = true;
        // With no reports there is nothing to check, and the method returns true at once.
        int count = deployData.rpts != null ? deployData.rpts.size() : 0;
        if (count > 0) {
            Hashtable existingFiles = new Hashtable(1);
            String fname;
            if (JWLog.isTrace(4))
                JWLog.trace(4, " Getting rpt reffiles...");
            if (!appendReportFiles(srcPath, filesToCopy, existingFiles, targetDir))
                flag = false;
            else {
                if (JWLog.isTrace(4))
                    JWLog.trace(4, " Number of existing files..." + existingFiles.size());
                if (existingFiles.size() > 0) {
                    StringBuffer toOverwrite = new StringBuffer();
                    StringBuffer cannotWrite = new StringBuffer();
                    Enumeration existing = existingFiles.keys();
                    while (existing.hasMoreElements()) {
                        fname = (String) existing.nextElement();
                        if (JWLog.isTrace(4))
                            JWLog.trace(4, "  " + fname);
                        // The stored flag records writability when the file was first seen. The
                        // file is checked again here, so a file that became read-only is moved
                        // into the cannot-write list.
                        boolean isCanWrite = ((Boolean) existingFiles.get(fname)).booleanValue();
                        File createdFile = new File(targetDir.getPath() + File.separator + fname);
                        if (createdFile.exists() && !createdFile.canWrite()) {
                            cannotWrite
                                    .append("    " + fname + "    " + "readonly" + "\n");
                        } else
                            toOverwrite.append("    " + fname + "    " + (isCanWrite ? "writable" : "readonly") + "\n");
                    }

                    // Any single appended entry is at least seventeen characters long: four
                    // spaces, a name, four spaces, "readonly" and a newline. So this test is true
                    // as soon as one file is listed.
                    if (cannotWrite != null && cannotWrite.length() > 8)
                        ShowMessageDialog.showMessageDialog(dialog, cannotWrite,
                                JDesgResource.getMessage("INFORMATION"), JOptionPane.ERROR_MESSAGE);

                    // The overwrite question is asked whenever existing files were found, even if
                    // all of them went to the cannot-write list.
                    int n = ShowMessageDialog.showConfirmDialog(dialog,
                            JDesgResource.getMessage("FILES_EXISTING", toOverwrite.toString()),
                            JDesgResource.getMessage("WARNING"), JOptionPane.YES_NO_OPTION);
                    // Declining the overwrite aborts before the catalog or any file is written.
                    if (n == JOptionPane.NO_OPTION)
                        flag = false;
                }
            }
        }

        return flag;
    }

    /**
     * Reads the resource lists of one report. Entry 0 holds further reports and goes to
     * reportFiles. Every other entry except index 3 holds file names, which are added once each to
     * conditionFiles. Files already present in targetDir are recorded in existingFiles with their
     * writability. Returns false only when the user chooses to abandon after a read error, and in
     * that case the dialog has already been disposed.
     */
    private boolean loadReportFiles(String catPath, String curRpt, File targetDir, Vector conditionFiles,
            Hashtable existingFiles, Vector reportFiles) {
        File inpFile = new File(catPath, curRpt);
        JetCReader reader = new JetCReader();
        Vector[] vInfos;
        try {
            String processName = JDesgResource.getMessage("DplyWiz.LOADREPORT");
            startProcess(processName + " " + curRpt);

            vInfos = null;
            try {
                // Reflection errors from the resource lookup are only logged. vInfos then stays
                // null and the report counts as having no resources.
                vInfos = JReportUtil.getReportResource(inpFile.getCanonicalPath());
            } catch (NoSuchFieldException err) {
                if (JWLog.isError(2))
                    JWLog.error(2, err);
            } catch (java.lang.IllegalAccessException err) {
                if (JWLog.isError(2))
                    JWLog.error(2, err);
            } catch (java.lang.InstantiationException err) {
                if (JWLog.isError(2))
                    JWLog.error(2, err);
            }

            endProcess(processName + " " + curRpt);

            File existfile;
            if (targetDir != null) {
                existfile = new File(targetDir, curRpt);
                // The report file itself is recorded as existing if a file of that name is already
                // in the target.
                if (existfile.exists() && !existingFiles.containsKey(curRpt)) {
                    existingFiles.put(curRpt, existfile.canWrite() ? new Boolean(true) : new Boolean(false));
                }
            }

            int len;
            Vector vi;
            String filename;
            if (vInfos == null)
                return true;
            int k = 0;
            // A continue inside this do-while still runs the ++k test, so null lists and the
            // skipped index 3 do not stop the scan of later indexes.
            do {
                vi = vInfos[k];
                if (vi == null)
                    continue;
                len = vi.size();
                if (k == 0) {
                    for (int j = 0; j < len; j++) {
                        reportFiles.addElement(vi.elementAt(j));
                    }
                } else {
                    for (int j = 0; j < len; j++) {
                        if (k != 3)
                            filename = (String) vi.elementAt(j);
                        else
                            continue;
                        if (targetDir != null) {
                            existfile = new File(targetDir, filename);
                            if (existfile.exists() && existingFiles != null && !existingFiles.containsKey(filename)) {
                                existingFiles.put(filename, existfile.canWrite() ? new Boolean(true) : new Boolean(false));
                            }
                        }
                        if (!conditionFiles.contains(filename)) {
                            conditionFiles.addElement(filename);
                        }
                    }
                }
            } while (++k < vInfos.length);
        } catch (IOException ex) {
            int option = ShowMessageDialog.showConfirmDialog(dialog,
                    JDesgResource.getMessage("DplyWiz.Error24", new Object[] { curRpt, ex.getMessage() }),
                    JDesgResource.getMessage("WARNING"), JOptionPane.YES_NO_OPTION);
            // Answering No abandons the whole deployment and closes the wizard. Answering Yes
            // skips this report's resources and carries on with the rest.
            if (option == JOptionPane.NO_OPTION) {
                dialog.dispose();
                return false;
            }
        } catch (ReadFailureException err) {
            if (JWLog.isError(2))
                JWLog.error(2, err);
            int option = ShowMessageDialog.showConfirmDialog(dialog,
                    JDesgResource.getMessage("DplyWiz.Error25", new Object[] { curRpt, err.getMessage() }),
                    JDesgResource.getMessage("WARNING"), JOptionPane.YES_NO_OPTION);
            if (option == JOptionPane.NO_OPTION) {
                dialog.dispose();
                return false;
            }
        }

        return true;
    }

    /**
     * Walks the report list and appends any report another report names that is not yet listed.
     * Example: rpts = [a.cls] and a.cls references b.cls; b.cls is added, count becomes 2, and
     * b.cls is then scanned too. A report never appears twice, so the loop ends once no new names
     * turn up.
     */
    private boolean appendReportFiles(String catPath, Vector conditionFiles, Hashtable existingFiles, File targetDir) {
        boolean flag = true;

        int count = deployData.rpts != null ? deployData.rpts.size() : 0;
        String curRpt;
        Vector reportFiles = new Vector();

        // the report list grows while it is walked, so its size is read again each round
        for (int i = 0; i < count; i++, count = deployData.rpts.size()) {

            curRpt = (String) deployData.rpts.elementAt(i);

            // reportFiles is reused for each report, so it is cleared before loading so that names
            // from the previous report are not counted again.
            reportFiles.removeAllElements();
            if (!loadReportFiles(catPath, curRpt, targetDir, conditionFiles, existingFiles, reportFiles)) {
                flag = false;
                break;
            }

            int len = reportFiles.size();
            for (int j = 0; j < len; j++) {
                String file = (String) reportFiles.elementAt(j);
                if (!deployData.rpts.contains(file)) {
                    deployData.rpts.addElement(file);
                }
            }
        }

        return flag;
    }

    /**
     * Refuses a target that resolves to the directory the catalog already lives in, because
     * deploying there would write the catalog and reports over themselves.
     */
    private boolean checkTargetDir(File srcCatFile, File targetDir) {
        File catDir;
        try {
            catDir = new File(srcCatFile.getParent());
            if (catDir.getCanonicalPath().equals(targetDir.getCanonicalPath())) {
                ShowMessageDialog.showMessageDialog(dialog,
                        JDesgResource.getMessage("DplyWiz.Error6", new Object[] { deployData.catName }));
                return false;
            }
        } catch (IOException ex) {
            ShowMessageDialog.showMessageDialog(dialog,
                    JDesgResource.getMessage("DplyWiz.CannotDeply", new Object[] { ex.getMessage() }));
            return false;
        }

        return true;
    }

    /**
     * Order matters here. collectExistingFiles must run before collectResourceFiles because it is
     * what grows deployData.rpts, and resource files are gathered for the grown list. The catalog
     * is saved into the target before any report or resource is copied.
     */
    private boolean transferFiles(File srcCatFile, JetUUniverse universe, File targetDir) {
        File filenew = new File(targetDir, srcCatFile.getName());
        StringBuffer message = new StringBuffer();
        String srcPath = srcCatFile.getParent();

        int count = deployData.rpts != null ? deployData.rpts.size() : 0;

        if (JWLog.isTrace(4)) {
            JWLog.trace(4, "Tansfering files...");
            JWLog.trace(4, " Source path..." + srcPath);
            JWLog.trace(4, " Number of reports..." + count);
            JWLog.trace(4, " Target path..." + targetDir);
        }

        // Files to copy start as a copy of the universe's ODF file list. The clone keeps later
        // additions out of the universe's own vector.
        Vector filesToCopy = new Vector(count);
        Vector odfs = universe.getOdfFiles();
        Vector reffiles;
        if (odfs.size() > 0) {
            filesToCopy = (Vector) odfs.clone();
        }

        if (!collectExistingFiles(srcPath, filesToCopy, targetDir))
            return false;

        reffiles = collectResourceFiles(universe);
        if (reffiles.size() > 0) {
            filesToCopy.addAll(reffiles);
        }
        if (filenew.exists() && !filenew.canWrite()) {
            ShowMessageDialog.showMessageDialog(dialog,
                    JDesgResource.getMessage("FILES_EXISTING_READ_ONLY", filenew.getPath()),
                    JDesgResource.getMessage("DplyWiz.CannotDeply"), JOptionPane.ERROR_MESSAGE);
        }
        // Any text that SaveTo puts into message is treated as a failure even when it returned
        // true, and in that case no files are copied.
        if (!UUniverseFile.SaveTo(filenew, GuiUtil.getFrame(dialog), message, this))
            return false;
        if (message.toString().trim().length() > 0) {
            ShowMessageDialog.showMessageDialog(dialog,
                    JDesgResource.getMessage("DplyWiz.CannotDeply", new Object[] { message.toString() }));
            return false;
        }

        transferAll(srcPath, filesToCopy, targetDir);
        return true;
    }

    private DoingDialog copyDialog;

    /**
     * Builds a DoingDialog whose task copies one file. transferAll reads the copy's exception from
     * copyDialog afterwards, so copyDialog always holds the most recent copy.
     */
    private void copyFileAsync(File srcFiles, File trgFile) {
        cloning = false;
        copyDialog = new DoingDialog(dialog, true, new DoingObject() {
            @Override
            public Component getContent() {
                return null;
            }

            @Override
            public void doing() throws IOException {
                FileUtil.copy(srcFiles, trgFile);
            }

            public void cancel() {
            }
        });
    }

    /**
     * Copies each report from srcPath to the same name in targetDir, then each other file. A copy
     * failure is reported in a dialog and the loop goes on with the next file rather than
     * stopping.
     */
    private void transferAll(String srcPath, Vector otherFiles, File targetDir) {
        if (JWLog.isTrace(4))
            JWLog.trace(4, "* Tansfering files...");

        int count = deployData.rpts != null ? deployData.rpts.size() : 0;
        String curRpt;
        File srcFile, trgFile;

        String processName = JDesgResource.getMessage("DplyWiz.TRANSFILES");

        for (int i = 0; i < count; i++) {
            curRpt = (String) deployData.rpts.elementAt(i);
            if (JWLog.isTrace(4))
                JWLog.trace(4, "  " + curRpt);
            srcFile = new File(srcPath, curRpt);
            trgFile = new File(targetDir, curRpt);

            startProcess(processName + " " + curRpt);
            if (cloning && statusListener != null) {
                statusListener.setStatus(15);
            }

            copyFileAsync(srcFile, trgFile);

            endProcess(processName + " " + curRpt);

            IOException err = (IOException) copyDialog.getException();
            if (err != null) {
                endProcess(processName + curRpt);
                ShowMessageDialog.showMessageDialog(dialog, JDesgResource.getMessage("DplyWiz.Error4",
                        new Object[] { curRpt, srcPath, trgFile.getPath(), err.getMessage() }));
            }
        }

        count = otherFiles.size();
        for (int i = 0; i < count; i++) {
            curRpt = (String) otherFiles.elementAt(i);
            if (JWLog.isTrace(4))
                JWLog.trace(4, "  " + curRpt);

            // An entry that names an existing file directly is copied under its bare name.
            // Otherwise it is taken as a name relative to the catalog's directory.
            srcFile = new File(curRpt);
            if (srcFile.exists() && srcFile.isFile())
                curRpt = srcFile.getName();
            else
                srcFile = new File(srcPath, curRpt);

            trgFile = new File(targetDir, curRpt);
            // Image files are matched by their final extension in either all-lowercase or
            // all-uppercase spelling. Example: "logo.gif" has length 8 and ".gif" is found at
            // index 4, which equals 8 - 4. Matching images are copied only if PointToImageSource
            // accepts the name, through the paths it derives, and the target subdirectories are
            // created first. Images it rejects are skipped.
            if (curRpt.lastIndexOf(".gif") == curRpt.length() - 4
                    || curRpt.lastIndexOf(".bmp") == curRpt.length() - 4
                    || curRpt.lastIndexOf(".jpg") == curRpt.length() - 4
                    || curRpt.lastIndexOf(".jpeg") == curRpt.length() - 5
                    || curRpt.lastIndexOf(".GIF") == curRpt.length() - 4
                    || curRpt.lastIndexOf(".BMP") == curRpt.length() - 4
                    || curRpt.lastIndexOf(".JPG") == curRpt.length() - 4
                    || curRpt.lastIndexOf(".JPEG") == curRpt.length() - 5) {
                if (PointToImageSource.isFileFormat(curRpt)) {
                    srcFile = new File(PointToImageSource.getFilePath(srcPath, curRpt));
                    trgFile = new File(PointToImageSource.getFilePath(targetDir.getPath() + File.separator, curRpt));
                    if (!trgFile.getParentFile().exists())
                        trgFile.getParentFile().mkdirs();
                } else {
                    continue;
                }
            }

            startProcess(processName + " " + curRpt);
            copyFileAsync(srcFile, trgFile);

            endProcess(processName + " " + curRpt);

            IOException err = (IOException) copyDialog.getException();
            if (err != null) {
                endProcess(processName + curRpt);
                ShowMessageDialog.showMessageDialog(dialog, JDesgResource.getMessage("DplyWiz.Error4",
                        new Object[] { curRpt, srcPath, trgFile.getPath(), err.getMessage() }));
            }
        }

        // Status -1 is sent once all copies are done, whether or not any of them failed.
        if (statusListener != null) {
            statusListener.setStatus(-1);
        }

        cloning = true;
    }

    @Override
    public void startProcess(String processName) {
    }

    @Override
    public void endProcess(String processName) {
    }

    /**
     * Runs the checks in a fixed order and stops at the first one that fails: the target differs
     * from the source directory, the target is writable, and the catalog name check passes. Only
     * then is the catalog opened and the files transferred. Returns true only when transferFiles
     * succeeds.
     */
    private boolean deployTo(File srcCatFile, String targetPath) {
        if (JWLog.isTrace(4))
            JWLog.trace(4, "Deploy catalog " + srcCatFile + " to target " + targetPath);

        boolean flag = false;
        File targetDir = new File(targetPath);
        if (checkTargetDir(srcCatFile, targetDir)) {
            if (targetDir.canWrite()) {
                if (JWLog.isTrace(4))
                    JWLog.trace(4, " Target directory " + targetPath + " is writable...OK");
                if (checkCatalogFile(srcCatFile.getName(), targetDir)) {
                    JetUUniverse universe;

                    universe = openUniverse(srcCatFile);

                    // A universe that failed to open and a missing connection map both end in the
                    // same Error3 message, and nothing is written.
                    if (universe != null && deployData.connections != null) {
                        for (int i = 0; i < universe.getAllDatabases().size(); i++) {
                            JetUDatabase database = (JetUDatabase) universe.getAllDatabases().elementAt(i);
                            String name = database.name.get();
                            // Connections chosen on the wizard pages are matched to the catalog's
                            // databases by database name.
                            JetUConnection conn = (JetUConnection) deployData.connections.get(name);

                            if (conn != null) {
                                if (conn instanceof JetUJDBCConnection) {
                                    // Only JDBC connections flagged as having up-to-date support
                                    // info are copied into the catalog's own connection. Other
                                    // connection types leave the catalog unchanged.
                                    if (((JetUJDBCConnection) conn).isUptoDateSupportInfo()) {
                                        JetUJDBCConnection jdbcConnection = (JetUJDBCConnection) database
                                                .getConnection();
                                        jdbcConnection.copyPropsFrom((JetUJDBCConnection) conn);
                                        jdbcConnection.setUptoDateSupportInfo(true);
                                    }
                                } else if (conn instanceof JetUXMLConnection) {
                                }
                            }
                        }

                        flag = transferFiles(srcCatFile, universe, targetDir);
                    } else {
                        ShowMessageDialog.showMessageDialog(dialog, JDesgResource.getMessage("DplyWiz.CannotDeply")
                                + JDesgResource.getMessage("DplyWiz.Error3"));
                    }
                }
            } else {
                ShowMessageDialog.showMessageDialog(dialog,
                        JDesgResource.getMessage("DplyWiz.CannotDeply")
                                + JDesgResource.getMessage("DplyWiz.Error2", new Object[] { targetPath }));
            }
        }

        return flag;
    }

    /**
     * Gathers data files that the reports' data sets point at, such as a URI file and an XSD
     * schema. Each is returned as srcPath followed by the name. Reports that fail to load are
     * logged and skipped.
     */
    private Vector collectResourceFiles(JetUUniverse universe) {
        Vector resourceVect = new Vector(1);
        int count = deployData.rpts != null ? deployData.rpts.size() : 0;
        String srcPath = universe.getFilePath();
        String curRpt;
        JetRptDataSets rptConns = null;
        JetRptDataSet rptConn = null;
        JetUHierDataSource universeDataSource = null;
        int rptConnsSize;

        for (int i = 0; i < count; i++) {
            curRpt = (String) deployData.rpts.elementAt(i);
            File inpFile = new File(srcPath, curRpt);
            JetRptReportSet reportSet = null;

            try {
                reportSet = (JetRptReportSet) new ReportLoader(inpFile.getCanonicalPath()).loadNoInit();
            } catch (ReadFailureException err) {
                if (JWLog.isError(2))
                    JWLog.error(2, err);
            } catch (IOException err) {
                if (JWLog.isError(2))
                    JWLog.error(2, err);
            }

            if (reportSet != null) {
                rptConns = DataSetConvertTools.getDataSets(reportSet);
                rptConnsSize = rptConns != null && rptConns.getChildren() != null ? rptConns.getChildren().size() : 0;

                for (int j = 0; j < rptConnsSize; j++) {
                    rptConn = (JetRptDataSet) rptConns.getChildren().get(j);
                    // Each data set is resolved to a universe data source by its data source name,
                    // then by its query name, to find the files that source uses.
                    universeDataSource = universe.getDatabase(rptConn.getDataSourceName())
                            .getHierDataSourceByResourceName(rptConn.getQueryName());

                    if (universeDataSource != null) {
                        String linkname = universeDataSource.getURIValue();
                        // A URI is taken as a local file only if it is non-blank and has no path
                        // separator, "://", "@" or ":". Names with a separator or a scheme are
                        // left for the target to resolve. Surrounding double quotes are removed
                        // before the name is added.
                        if (linkname.trim().length() > 0 && linkname.indexOf(File.separator) <= -1
                                && !resourceVect.contains(srcPath + linkname) && linkname.indexOf("://") <= -1
                                && linkname.indexOf("@") <= -1 && linkname.indexOf(":") <= -1) {
                            if (linkname.startsWith("\"") && linkname.endsWith("\""))
                                linkname = linkname.substring(1, linkname.length() - 1);
                            resourceVect.add(srcPath + linkname);
                        }

                        linkname = universeDataSource.getXSDValue();
                        // The XSD value is filtered less strictly: only blank names, names with a
                        // separator and names containing "://" are rejected.
                        if (linkname.trim().length() > 0 && linkname.indexOf(File.separator) <= -1
                                && !resourceVect.contains(srcPath + linkname) && linkname.indexOf("://") <= -1) {
                            if (linkname.startsWith("\"") && linkname.endsWith("\""))
                                linkname = linkname.substring(1, linkname.length() - 1);
                            resourceVect.add(srcPath + linkname);
                        }
                    }
                }
            }
        }

        return resourceVect;
    }
}
