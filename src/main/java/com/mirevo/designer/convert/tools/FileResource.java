/*
 * Static helpers that open, create, replace and save catalogs (universes) and report sets for the
 * designer, and put the results into a FileControl and the global current-universe state. Opening
 * a catalog clears the current universe, loads the file, may ask the user to rename duplicate
 * display names, then installs it and attaches a UniverseEditor. Opening a report set loads it,
 * upgrades it, binds a universe and validates it. Saving writes through ReportLoader.save and
 * saves the catalog when it has changed. Save-as also copies dependent resources and recurses into
 * subreports. Failures are logged and shown in dialogs, and callers get a boolean or short result
 * rather than an exception.
 */
package com.mirevo.designer.convert.tools;

import com.mirevo.designer.options.ReportOption;
import com.mirevo.designer.reportinfo.styleinfo.StyleTools;
import com.mirevo.designer.ui.dialogs.catalogresource.RenameTheDuplicateDialog;
import com.mirevo.designer.util.FileNameTools;
import com.mirevo.designer.util.JDesgResource;
import com.mirevo.util.JWLog;

import guitools.api.DesignerResource;
import guitools.swing.dialog.CheckOptionPanel;
import guitools.swing.dialog.ScrollOptionPane;
import guitools.swing.dialog.ShowMessageDialog;
import guitools.util.FileOperation;
import guitools.util.FilePathManager;

import java.awt.Container;
import java.awt.Frame;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JOptionPane;

import jet.Env;
import jet.controls.JetObject;
import jet.dataengine.api.expression.ConditionException;
import jet.dataengine.api.expression.IExpression;
import jet.jetc.ReadFailureException;
import jet.jetc.ReportLoader;
import jet.jetc.WriteFailureException;
import jet.lc.LCObject;
import jet.lc.logic.LCLogicFactory;
import jet.report.JReportNLSSupport;
import jet.report.JReportUtil;
import jet.report.JetRptMediaField;
import jet.report.JetRptObject;
import jet.report.JetRptPicture;
import jet.report.JetRptReportPanel;
import jet.report.JetRptTextField;
import jet.reportLogic.objectLogic.ObjectLogicFactory;
import jet.reportset.JCannotFoundDatasourceException;
import jet.reportset.JetRptDataSet;
import jet.reportset.JetRptDataSets;
import jet.reportset.JetRptHDSDataSet;
import jet.reportset.JetRptReport;
import jet.reportset.JetRptReportSet;
import jet.udos.JHyperLinkTmpl;
import jet.universe.JetUFormula;
import jet.universe.JetUHDSWhereFormula;
import jet.universe.JetUHierDataSource;
import jet.universe.JetUQueriable;
import jet.universe.JetUUniverse;
import jet.universe.UniverseEditor;
import jet.universe.exception.CannotFindQuery;
import jet.universe.exception.FMLFileException;
import jet.universe.exception.InvalidEntityException;
import jet.universe.psql.HDSWhereParser;
import jet.upgrade.JUpgradeNotSupportedException;
import jet.upgrade.UpgradeUtil;
import jet.util.FileUtil;
import jet.util.WildcardMatcher;

public class FileResource extends FilePathManager {
    /**
     * Filled by nls with each translated report object mapped to its text or alt value, read
     * before NLS is undone. It is created on the first call, sized to that call's table, and
     * cleared and reused on every later call.
     */
    private static Hashtable AcceptFile;

    public static final String UnvFileExt = ".cat";

    /**
     * Semicolon-separated pattern passed to WildcardMatcher in canSaveCatAs, so both plain .cat
     * and .cat.xml catalogs in the target directory are found.
     */
    public final static String UnvFileWildCard = "*.cat;*.cat.xml";

    /**
     * Results of canSaveCatAs. OK means the directory and target file are writable and nothing was
     * asked; CONTINUE means the user chose to go on after a warning; CANCEL means the caller
     * should stop.
     */
    public final static short CANSAVECATAS_OK = 1;

    public final static short CANSAVECATAS_CANCEL = 2;

    public final static short CANSAVECATAS_CONTINUE = 3;

    /**
     * Static flag shared by every caller. saveCatalog sets it to true when the user accepts a
     * read-only catalog; getIsContinue reads it and setIsContinue is the only way shown here to
     * reset it.
     */
    private static boolean AcceptName = false;


    /**
     * Passes tryPre as true, so a failed open falls back once to the catalog that was open before.
     */
    public static boolean openCatalog(String path, String filename, FileControl report) {
        return openCatalog(path, filename, report, true);
    }

    /**
     * Returns true only when the new catalog has been installed in the FileControl, published
     * through JetUUniverse.setUniverse and given an editor. If the user cancels the rename dialog,
     * it returns false at once, without the fallback. Any exception while loading is logged, shown
     * if it has a message, and then the previous catalog is reopened.
     */
    public static boolean openCatalog(String path, String filename, FileControl report, boolean tryPre) {
        try {

            DataInfo.clearCurUniverse();
            JetUUniverse universe = JetUUniverse.OpenUniverse(path, filename);

            // Duplicate display names are checked before the universe becomes current, so a
            // cancelled rename leaves the FileControl state as it was.
            Vector duplicates = DuplicateNodesChecker.checkDisplayNameForBCRC(report, universe);
            if (duplicates.size() > 0) {
                if (!new RenameTheDuplicateDialog(report.getContainer(), duplicates).isOK()) {
                    return false;
                } else {
                    // The renamed nodes are written back to the catalog file before it is
                    // installed, so the file on disk matches what the designer shows.
                    universe.Save();//保存到catalog
                }
            }
            report.setCurUniverse(universe);

            // The full file name is built from path and filename, so later saves of this universe
            // go to the file the user opened.
            File catFile = new File(path, filename);
            universe.setFullFileName(catFile);
            report.setCurCatalog(catFile);
            JetUUniverse.setUniverse(universe);
            // If creating the editor fails, initPrejoin shows the error and leaves a null editor,
            // but the open still counts as a success.
            initPrejoin(universe, report);
            // Cleared so that no report from an earlier catalog stays registered as the last
            // report.
            report.setLastReport(null);
            return true;

        } catch (Exception e) {
            if (JWLog.isError(2))
                JWLog.error(2, e);
            // Exceptions with a null or blank message are only logged; the user sees a dialog only
            // when there is text to show.
            if (e.getMessage() != null && !e.getMessage().trim().equals(""))
                ShowMessageDialog.showMessageDialog(report.getContainer(), e.getMessage(), JDesgResource.getMessage("ERROR"), JOptionPane.ERROR_MESSAGE);

        }
        // fall back to the previously opened catalog
        File pre = DataInfo.getCurCatFile();
        // The recursive call passes tryPre as false, so if the previous catalog also fails there
        // is no further fallback. The method still returns false when the fallback succeeds,
        // because the requested catalog was not opened.
        if (pre != null && tryPre) {
            openCatalog(FilePathManager.getFilePath(pre), pre.getName(), report, false);
        }
        return false;

    }

    /**
     * A ReadFailureException is shown to the user and the universe gets a null editor, which
     * replaces any editor it had before.
     */
    public static void initPrejoin(JetUUniverse universe, FileControl report) {
        UniverseEditor editor = null;
        try {
            editor = new UniverseEditor(universe);
        } catch (ReadFailureException e) {
            if (JWLog.isError(2)) {
                JWLog.error(2, e);
            }
            ShowMessageDialog.showMessageDialog(report.getContainer(), e.getMessage(), JDesgResource.getMessage("ERROR"), JOptionPane.ERROR_MESSAGE);
        }
        universe.editor = editor;
    }

    /**
     * Returns null when the file cannot be read, because the failure is only logged. Old
     * JetRptReportPanel objects are upgraded to a report set first. saveAsReportWithResources
     * relies on the null result to skip subreports it cannot load.
     */
    public static JetRptReportSet loadReportSet(String path) {
        ReportLoader load = new ReportLoader(path);
        JetObject object = null;
        try {
            object = load.load();
        } catch (ReadFailureException e) {
            if (JWLog.isError(2))
                JWLog.error(2, e);

        }
        if (object instanceof JetRptReportPanel) {
            try {
                object = UpgradeUtil.upgradeRpt((JetRptObject) object);
            } catch (JUpgradeNotSupportedException e) {
                if (JWLog.isError(2))
                    JWLog.error(2, e);
            }
        }
        return (JetRptReportSet) object;
    }

    public static boolean openReportSet(String pathName, String fileName, FileControl report, boolean isApplyNewLink) {
        // The two parts are joined directly, so pathName must end with a separator, for example
        // "C:\\rpts\\" plus "sales.rpt".
        String rptPathName = pathName + fileName;
        ReportLoader load = new ReportLoader(rptPathName);
        JetRptReportSet reportSet = null;
        JetRptDataSets ds = null;
        JetUUniverse universe = null;

        // Only names ending in .rpt are checked with checkRPTFileName; an invalid name is rejected
        // before anything is loaded.
        if (fileName.endsWith(".rpt") && !FileNameTools.checkRPTFileName(fileName, new StringBuffer())) {
            ShowMessageDialog.showMessageDialog(report.getContainer(), JDesgResource.getMessage("PRTFILENAME_INVALID"),
                    JDesgResource.getMessage("MESSAGE"),
                    JOptionPane.ERROR_MESSAGE);
            return false;
        }
        try {
            JetObject object = load.load();
            if (object instanceof JetRptReportPanel) {
                // Old panel-format reports show a version warning only while the option is on. A
                // true second entry in the returned array turns the warning off for later opens.
                // Loading then continues to the upgrade below.
                if (ReportOption.getOption().isVersionMessageShow()) {
                    Object[] options = CheckOptionPanel.showMessage(report.getContainer(), JDesgResource.getMessage("WARNING"), JDesgResource.getMessage("SWING_RPT_52", rptPathName), JDesgResource.getMessage("HELPPROMPT0"), 0);
                    ReportOption.getOption().setVersionMessageShow(!(Boolean) options[1]);
                }
            } else if (object instanceof LCObject) {
                // LC objects are installed directly as the current model. Each JetRptDataSet child
                // of their data source is bound to the current universe, and the method returns
                // true with no upgrade, BCRC check or validation.
                report.setCurModel(object);
                report.setCurModelFileName(fileName, object);
                Vector children = ((LCObject) object).getContent().getDataSource().getChildren();
                for (int i = 0; i < children.size(); i++) {
                    Object obj = children.get(i);
                    if (obj instanceof JetRptDataSet) {
                        ((JetRptDataSet) obj).setCurrentUniverse(DataInfo.getCurUniverse());
                    }
                }
                return true;
            } else {
                // Report sets whose major value is below 11 get the same optional warning; others
                // go straight to the upgrade.
                if (((JetRptReportSet) object).major.get() < 11) {
                    if (ReportOption.getOption().isVersionMessageShow()) {
                        Object[] options = CheckOptionPanel.showMessage(report.getContainer(), JDesgResource.getMessage("WARNING"), JDesgResource.getMessage("SWING_RPT_52", rptPathName), JDesgResource.getMessage("HELPPROMPT0"), 0);
                        ReportOption.getOption().setVersionMessageShow(!(Boolean) options[1]);
                    }
                }
            }
            try {
                // If the upgrade is not supported, the user sees the error and the method returns
                // false before any state is changed.
                reportSet = (JetRptReportSet) (Object) UpgradeUtil.upgradeRpt((JetRptObject) object);
            } catch (JUpgradeNotSupportedException e) {
                if (JWLog.isError(2))
                    JWLog.error(2, e);
                ShowMessageDialog.showMessageDialog(report.getContainer(), e.getMessage(), JDesgResource.getMessage("ERROR"), JOptionPane.ERROR_MESSAGE);
                return false;
            }
            // The data sets are taken before the BCRC check, but they are installed only if the
            // report set survives it.
            reportSet.setPath(load.getFilePath());
            ds = reportSet.getDataSets();
            // BCRC reports are refused here. Their memory is released and reportSet is set to
            // null, so the method falls through to return false.
            if (BusinessLogicTools.isBCRCReport(reportSet)) {
                ShowMessageDialog.showMessageDialog(report.getContainer(), JDesgResource.getMessage("DESIGNER_OPEN_LIMITATION", new Object[]{fileName}),
                        JDesgResource.getMessage("WARNING"), JOptionPane.ERROR_MESSAGE);
                reportSet.clearMem();
                reportSet = null;
            }
        } catch (ReadFailureException e) {
            if (JWLog.isError(2))
                JWLog.error(2, e);
            ShowMessageDialog.showMessageDialog(report.getContainer(), e.getMessage(), JDesgResource.getMessage("ERROR"), JOptionPane.ERROR_MESSAGE);
        } catch (ClassCastException e) {
            if (JWLog.isError(2))
                JWLog.error(2, e);
            // A ClassCastException means the loaded object was not a report set. reportSet stays
            // null and the method returns false.
            ShowMessageDialog.showMessageDialog(report.getContainer(), e.toString(), JDesgResource.getMessage("ERROR"), JOptionPane.ERROR_MESSAGE);
        }
        if (reportSet != null) {
            try {
                // Only the first JetUUniverse child is used. It gets the report file's full name
                // and becomes the published universe.
                Vector childList = reportSet.getChildren();

                for (int i = 0; i < childList.size(); i++) {
                    Object o = childList.get(i);
                    if (o instanceof JetUUniverse) {
                        universe = (JetUUniverse) o;
                        break;
                    }
                }
                if (universe != null) {
                    universe.setFullFileName(new File(pathName + fileName));
                    JetUUniverse.setUniverse(universe);
                }

                // With isApplyNewLink, the report set is bound to its own embedded universe, even
                // when there is none and it is set to null after the RPT_25 message. Otherwise it
                // is bound to the designer's current universe.
                if (isApplyNewLink && universe == null) {
                    ShowMessageDialog.showMessageDialog(report.getContainer(), JDesgResource.getMessage("RPT_25"),
                            JDesgResource.getMessage("MESSAGE"),
                            JOptionPane.ERROR_MESSAGE);
                }
                if (isApplyNewLink) {
                    reportSet.setUniverse(universe);
                } else {
                    reportSet.setUniverse(DataInfo.getCurUniverse());
                }
                // Validation failures of the three named kinds show a dialog but still let the
                // report set be installed below. Any other Throwable shows a full stack trace and
                // returns false.
                ObjectLogicFactory.getReportSetLogic().validationCheck(reportSet);
            } catch (InvalidEntityException e) {
                if (JWLog.isError(2))
                    JWLog.error(2, e);
                ShowMessageDialog.showMessageDialog(report.getContainer(), e.getMessage(), JDesgResource.getMessage("WARNING"), JOptionPane.WARNING_MESSAGE);
            } catch (CannotFindQuery e) {
                if (JWLog.isError(2))
                    JWLog.error(2, e);
                ShowMessageDialog.showMessageDialog(report.getContainer(), e.getMessage(), JDesgResource.getMessage("WARNING"), JOptionPane.WARNING_MESSAGE);
            } catch (JCannotFoundDatasourceException e) {
                if (JWLog.isError(2))
                    JWLog.error(2, e);
                ShowMessageDialog.showMessageDialog(report.getContainer(), e.getMessage(), JDesgResource.getMessage("ERROR"), JOptionPane.ERROR_MESSAGE);
            } catch (Throwable e) {
                // Class.toString gives, for example, "class java.lang.NullPointerException".
                // substring(5) removes only the word, leaving " java.lang.NullPointerException"
                // with its leading space.
                String theCauseClass = e.getClass().toString();
                if (theCauseClass.indexOf("class") == 0) {
                    theCauseClass = theCauseClass.substring(5);
                }
                String theCauseInfo = theCauseClass + " : " + e.getMessage();
                StringBuffer sb = new StringBuffer();
                StackTraceElement[] stacks = e.getStackTrace();
                sb.append(JDesgResource.getMessage("UNEXPECTEDERROR") + theCauseInfo + "\n");
                sb.append('\n');

                if (stacks.length > 0) {
                    sb.append("Caused by: \n");
                }
                for (int i = 0; i < stacks.length; i++) {
                    sb.append(stacks[i]);
                    sb.append('\n');
                }
                if (JWLog.isError(2))
                    JWLog.error(2, e);
                ScrollOptionPane.showMessage(report.getContainer(), sb, JDesgResource.getMessage("ERROR"), 0);
                return false;
            }
            // The current report is read before the report set is given its full file name and
            // installed, so FileControl gets the model, name, data sets and last report together.
            JetRptReport lastReport = reportSet.getCurReport();
            reportSet.setFullFileName(rptPathName);
            report.setCurModel(reportSet);
            report.setCurModelFileName(fileName, null);
            report.setCurDataSets(ds);
            report.setLastReport(lastReport);
            return true;
        }
        return false;
    }

    /**
     * The warning is shown on a new thread, so the caller returns at once and does not wait for
     * the dialog to close.
     */
    public static void showMessage(final String message, final FileControl report) {
        new Thread(
                new Runnable() {
                    public void run() {
                        ShowMessageDialog.showMessageDialog(report.getContainer(), message,
                                JDesgResource.getMessage("WARNING"),
                                JOptionPane.WARNING_MESSAGE);
                    }
                }
        ).start();
    }

    //把保存结果信息追加到 sbWarning
    public static boolean saveCatalog(File catalogFile, StringBuffer sbWarning, FileControl report) {
        // When the universe does not need saving, nothing is written or appended and the result is
        // true. The writability check uses the file that was passed in; the callers in this class
        // pass the report file being saved.
        JetUUniverse universe = DataInfo.getCurUniverse();
        boolean succeed = true;
        if (universe.isNeedSaveCatalog()) {
            String catName = universe.getFullFileName();

            // For a read-only catalog file, choosing YES_OPTION counts as success and
            // sets the static AcceptName flag without saving. Any other choice records the CAT_48
            // failure text.
            if (catalogFile.exists() && !catalogFile.canWrite()) {
                int selected = 1;

                if (ShowMessageDialog.showConfirmDialog(report.getContainer(), JDesgResource.getMessage("CAT_49", catName), JDesgResource.getMessage("WARNING"), JOptionPane.ERROR_MESSAGE, JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
                    succeed = true;
                    AcceptName = true;
                } else {
                    succeed = false;
                    sbWarning.append(JDesgResource.getMessage("CAT_48", catName));
                }
            } else {
                try {
                    // The result of Save becomes the return value. The universe is republished and
                    // renamed even when Save returned false.
                    succeed = universe.Save();
                    report.setCurUniverse(universe);
                    universe.setFullFileName(DataInfo.getCurCatFile());//强行把universe的fullName和filename设定为当前目录文件名
                    JetUUniverse.setUniverse(universe);
                } catch (WriteFailureException e) {
                    if (JWLog.isError(2))
                        JWLog.error(2, e);
                    ShowMessageDialog.showMessageDialog(report.getContainer(), e.getMessage(), JDesgResource.getMessage("ERROR"), JOptionPane.ERROR_MESSAGE);
                    succeed = false;
                } catch (FMLFileException e) {
                    if (JWLog.isError(2))
                        JWLog.error(2, e);
                    ShowMessageDialog.showMessageDialog(report.getContainer(), e.getMessage(), JDesgResource.getMessage("ERROR"), JOptionPane.ERROR_MESSAGE);
                    succeed = false;
                }

                // Success appends CAT_47 and failure appends CAT_48 to the caller's buffer.
                // saveReportSet and beginReportSetSavedAs show that buffer only when the save
                // fails.
                if (succeed) {
                    sbWarning.append(JDesgResource.getMessage("CAT_47", catName));
                } else { //如果没有保存成功，则需要提示用户
                    sbWarning.append(JDesgResource.getMessage("CAT_48", catName));
                }
            }

        }
        return succeed;
    }

    public static boolean getIsContinue() {
        return AcceptName;
    }

    public static void setIsContinue(boolean acceptName) {
        AcceptName = acceptName;
    }

    /**
     * 把报表保存到文件
     *
     * @param pathname 文件路径
     * @param nameStr  文件名
     */
    public static boolean saveReportSet(JetObject obj, String pathname, String nameStr, FileControl report, Hashtable translateObjects) {
        // When obj is not a JetRptReportSet, reportSet stays null and is used only by the .tpl
        // branch. The result is false only when writing throws WriteFailureException. A false
        // result from write, or a catalog save failure, still returns true.
        JetRptReportSet reportSet = null;
        if (obj instanceof JetRptReportSet) {
            reportSet = (JetRptReportSet) obj;
        }
        AcceptFile(reportSet, pathname, nameStr);

        try {
            // NLS is undone on the translated objects before writing, with their current values
            // recorded in AcceptFile.
            nls(DataInfo.getCurReport(), translateObjects); //undo-nls......

            if (nameStr.toLowerCase().endsWith(".tpl")) {
                // A .tpl target is written only as a style template with its template reference
                // cleared. The report set and catalog are not written.
                reportSet.setTemplate(null);
                StyleTools.write(reportSet, pathname + nameStr);
                return true; //for only saving tpl.
            }
            if (write(report, obj, pathname, nameStr)) {
                // The catalog is saved only after the report was written and the universe was
                // modified. The modified flag is cleared only when saveCatalog succeeds.
                if (DataInfo.getCurUniverse().IsModified()) {
                    StringBuffer buf = new StringBuffer();
                    if (saveCatalog(new File(pathname + nameStr), buf, report)) {
                        DataInfo.getCurUniverse().setModified(false);
                    } else {
                        ShowMessageDialog.showMessageDialog(report.getContainer(),
                                buf.toString(),
                                JDesgResource.getMessage("MESSAGE"),
                                JOptionPane.ERROR_MESSAGE);
                    }
                }
            }

        } catch (WriteFailureException e) {
            if (JWLog.isError(2))
                JWLog.error(2, e);
            ShowMessageDialog.showMessageDialog(report.getContainer(), e.getMessage(),
                    JDesgResource.getMessage("MESSAGE"), JOptionPane.ERROR_MESSAGE);
            return false;
        }
        return true;
    }

    private static void AcceptFile(JetRptReportSet reportSet, String pathname, String nameStr) {
    }

    /**
     * Returns false only when setInstName throws ArrayStoreException, after showing it. Otherwise
     * it writes the object and returns true, and write failures reach the caller as
     * WriteFailureException.
     */
    public static boolean write(FileControl report, JetObject obj, String pathname, String nameStr) throws WriteFailureException {
        // refresh the parameter controls of an LC object before saving.
        if (obj instanceof LCObject) {
            // LC objects refresh the parameter controls in their configuration first, so the saved
            // file holds their current state.
            LCLogicFactory.getLCObjectLogic().refreshParamCtrlsInConfiguration((LCObject) obj);
        }

        String fullpath = pathname + nameStr;
        // The instance name is the file name without its last extension, for example "sales.rpt"
        // gives "sales".
        String onlyFileName = getOnlyFileName(nameStr);
        try {
            obj.setInstName(onlyFileName);
        } catch (ArrayStoreException e) {
            if (JWLog.isError(2))
                JWLog.error(2, e);
            ShowMessageDialog.showMessageDialog(report.getContainer(), e.getMessage(),
                    JDesgResource.getMessage("MESSAGE"), JOptionPane.ERROR_MESSAGE);
            return false;
        }

        Vector names = null;
        if (obj instanceof JetRptReportSet) {
            JetRptReportSet reportSet = (JetRptReportSet) obj;
            // Only .clx files carry the current universe inside them. Every other format is saved
            // with the bound universe cleared, and beforeSave runs after that choice.
            if (isClxFile(nameStr)) {
                reportSet.setBoundUniverse(DataInfo.getCurUniverse());
            } else {
                reportSet.setBoundUniverse(null);
            }
            reportSet.beforeSave();
        }
        ReportLoader.save(obj, onlyFileName, fullpath);

        String paramdescFileName = fullpath;

        int index = fullpath.lastIndexOf(".");
        if (index != -1) {
            String prefix = fullpath.substring(0, index);
            paramdescFileName = prefix + ".paramdesc";
        }
        return true;
    }

    public static void saveAsReportWithResources(HashMap relations, String oldPathname, String pathName, FileControl report, Hashtable translateObjects) {

        // Each key is the new file name and each value is the report set to save under it. Every
        // entry starts with its own empty history, so a subreport shared by two entries is saved
        // once for each.
        Iterator iterator = relations.keySet().iterator();
        String newNameStr;
        while (iterator.hasNext()) {
            newNameStr = (String) iterator.next();
            saveAsReportWithResources((JetRptReportSet) relations.get(newNameStr), oldPathname, pathName, newNameStr, report, translateObjects, new Hashtable());
        }
    }

    public static void saveAsReportWithResources(JetRptReportSet reportSet, String oldPathname, String newPathname, String newNameStr,
                                                 FileControl report, Hashtable translateObjects, Hashtable history) {
        // The call goes on with a new history table and userConfirmed set to true, so image and
        // other resource copies use the prompting copy.
        saveAsReportWithResources(reportSet, oldPathname, newPathname, newNameStr, report, translateObjects, new Hashtable(), true);
    }

    /**
     * Copies the .properties files whose names start with fileName's part before its first dot. If
     * source and target are the same directory and newFileName is given, each one is copied again
     * under the new base. Example: fileName "sales.rpt", file "sales_fr.properties", newFileName
     * "q1.rpt" gives "q1_fr.properties".
     */
    public static void saveNLSFile(String fileName, String oldPath, String path, String newFileName) {
        File file = new File(oldPath);
        // Nothing happens when oldPath is not a directory. path is joined directly with file
        // names, so it must end with a separator.
        if (file.isDirectory()) {
            ArrayList list = new ArrayList();
            list.add(oldPath);

            String fileNames[] = file.list();
            File soureFile = new File(oldPath);
            File targetFile = new File(path);
            int index = fileName.indexOf(".");
            String fname = fileName;
            if (index > -1)
                fname = fileName.substring(0, index);
            for (int i = 0; i < fileNames.length; i++) {
                if (fileNames[i].startsWith(fname) && fileNames[i].endsWith(".properties")) {
                    try {
                        // Copying into the same directory would copy a file onto itself, so the
                        // plain copy runs only between different directories.
                        if (!soureFile.equals(targetFile))
                            FileUtil.copyFile(oldPath, path, fileNames[i]);
                        if (soureFile.equals(targetFile) && newFileName != null) {
                            String newString = newFileName.substring(0, newFileName.indexOf("."))
                                    + fileNames[i].substring(fname.length());
                            FileUtil.copy(new File(path + fileNames[i]), new File(path + newString));
                        }
                    } catch (IOException e) {
                        // An IO error on one file is noted and the loop goes on with the remaining
                        // files.
                        if (JWLog.isError(2))
                            JWLog.trace(2, "omit any IO error");
                    }
                }
            }
        }
    }


    /**
     * Saves reportSet under newPathname and newNameStr, then asks getReportResource for its
     * resources, one vector per resource type, and copies each type from oldPathname to
     * newPathname. Subreports and detail reports are loaded from the old directory and handled by
     * the same method with the same history.
     */
    public static void saveAsReportWithResources(JetRptReportSet reportSet, String oldPathname, String newPathname, String newNameStr,
                                                 FileControl report, Hashtable translateObjects, Hashtable history, boolean userConfirmed) {
        //check there is only one reference to prevent circular reference.
        String ref = reportSet.getInstName();
        if (history.get(ref) != null) return;
        // The key is the instance name before saving, so a report reached a second time through
        // any path is skipped before it is saved again.
        history.put(ref, reportSet);
        saveAsReportSet(reportSet, newPathname, newNameStr, report, translateObjects);

        Vector resource[] = null;
        try {
            // Resources are resolved against the old directory with the new name. For subreports
            // this is the name they keep in both directories.
            File file = new File(oldPathname + newNameStr);
            resource = JReportUtil.getReportResource(reportSet, file, true);
        } catch (ReadFailureException e) {
            if (JWLog.isError(2))
                JWLog.error(2, e);
        } catch (IOException e) {
            if (JWLog.isError(2))
                JWLog.error(2, e);
        } catch (NoSuchFieldException e) {
            if (JWLog.isError(2))
                JWLog.error(2, e);
        } catch (IllegalAccessException e) {
            if (JWLog.isError(2))
                JWLog.error(2, e);
        } catch (InstantiationException e) {
            if (JWLog.isError(2))
                JWLog.error(2, e);
        }
        // If resources could not be read, only the report itself has been saved.
        if (resource == null)
            return;

        for (int i = 0; i < JReportUtil.NUMOFIRT; i++) {
            //only sub-report need recursion.
            Vector names = resource[i];
            if (names != null) {
                if (i == JReportUtil.IRT_SUBREPORT || i == JReportUtil.IRT_DETAILREPORT) {
                    try {
                        // Subreport files are copied first. Each one is then loaded from the old
                        // directory and recursed into, so its own resources are copied too. Ones
                        // that fail to load are skipped.
                        FileUtil.copyFiles(oldPathname, newPathname, names);
                    } catch (IOException e) {
                        if (JWLog.isTrace(4))
                            JWLog.trace(4, "omit any IO error");
                    }

                    for (int j = 0; j < names.size(); j++) {
                        String subNameStr = names.get(j).toString();

                        JetRptReportSet subRpts = loadReportSet(oldPathname + subNameStr);
                        if (subRpts != null) {
                            saveAsReportWithResources(subRpts, oldPathname, newPathname, subNameStr, report, translateObjects, history, userConfirmed);
                        }
                    }
                } else if (i == JReportUtil.IRT_IMAGE) {
                    // Images on a different disk are copied with their relative paths kept. On the
                    // same disk the copy prompts the user, with the container as Frame owner or
                    // null, when userConfirmed is set, and is silent otherwise.
                    if (!PointToImageSource.isInSameDisk(newPathname, oldPathname))
                        FileOperation.copyFilesWithRelativePath(report.getContainer(), oldPathname, newPathname, names);
                    else if (PointToImageSource.isInSameDisk(newPathname, oldPathname)) {
                        if (userConfirmed)
                            FileUtil.copyFilesPromptly((Frame) (report.getContainer() instanceof Frame ? report.getContainer() : null),
                                    oldPathname, newPathname,
                                    names);
                        else
                            try {
                                FileUtil.copyFiles(oldPathname, newPathname,
                                        names);
                            } catch (IOException e) {
                                if (JWLog.isError(2))
                                    JWLog.error(2, e);
                            }

                    }

                    // After copying, entries that are image files or that fail isFileFormat are
                    // removed from the vector. j-- makes up for the shift: if "a.gif" at index 0
                    // is removed, j goes back to 0 and the name that moved into index 0 is checked
                    // next.
                    for (int j = 0; j < names.size(); j++) {
                        String imagefile = (String) names.get(j);
                        if (FileOperation.isImageFile(imagefile) ||
                                !PointToImageSource.isFileFormat(imagefile)) {
                            names.remove(imagefile);
                            j--;
                        }
                    }
                } else if (i == JReportUtil.IRT_NLSPROP) {
                    //              copy nls files.
                    try {
                        // NLS property files are always copied silently, whatever userConfirmed
                        // says.
                        FileUtil.copyFiles(oldPathname, newPathname, names);
                    } catch (IOException e) {
                        if (JWLog.isError(2))
                            JWLog.error(2, e);
                    }
                } else if (i == JReportUtil.IRT_GMAPGEO || i == JReportUtil.IRT_STYLEGROUP || i == JReportUtil.IRT_FONT) {
                    // gmap, style group and font files are not copied.
                } else {
                    // Other resource types use the prompting copy when userConfirmed is set, and a
                    // silent copy that only logs IO errors otherwise.
                    if (userConfirmed)
                        FileUtil.copyFilesPromptly((Frame) (report.getContainer() instanceof Frame ? report.getContainer() : null),
                                oldPathname, newPathname, names);
                    else {
                        try {
                            FileUtil.copyFiles(oldPathname, newPathname, names);
                        } catch (IOException e) {
                            if (JWLog.isError(2))
                                JWLog.error(2, e);
                        }

                    }
                }
            }
        }

        return;
    }

    /**
     * Strips the last extension: "sales.rpt" gives "sales", and a name with no dot is returned
     * unchanged. Names ending in .cls.xml, in any case, are passed through
     * DesignerResource.getFileName after the strip.
     */
    public static String getOnlyFileName(String fileName) {
        String onlyFileName = fileName;
        int i = fileName.lastIndexOf(".");
        if (i != -1) {
            onlyFileName = fileName.substring(0, i);
            if (fileName.toLowerCase().endsWith(".cls.xml")) {
                onlyFileName = DesignerResource.getFileName(onlyFileName, 6);
            }
        }
        return onlyFileName;
    }

    public static boolean isClxFile(String fileName) {
        if (fileName == null)
            return false;
        // The check ignores case, so "Report.CLX" counts as a .clx file.
        if (fileName.toLowerCase().endsWith(".clx"))
            return true;
        return false;
    }


    /**
     * Reads a style template as a report panel. If its query is missing from the current universe
     * for its source name, the query name is set to the first queriable's resource name, or to ""
     * when there is none. Any failure, including a template that is not a panel, is only logged. A
     * null fileName does nothing.
     */
    public static void openTemplate(String filePath, String fileName, FileControl report) {
        if (fileName != null) {
            try {
                JetRptReportPanel reportPanel = (JetRptReportPanel) StyleTools.read(filePath +
                        fileName);
                String queryName = reportPanel.getDataSource().uQueryName.get();
                String sourceName = reportPanel.getDataSource().sourceName.get();
                JetUUniverse universe = JetUUniverse.GetCurrentUniverse();
                if (universe.getQueriableByResourceName(sourceName, queryName) == null) {
                    Vector queryList = universe.getQueriables(sourceName);
                    if (queryList == null || queryList.isEmpty()) {
                        reportPanel.getDataSource().uQueryName.set("");
                    } else {
                        reportPanel.getDataSource().uQueryName.set(((JetUQueriable) queryList.elementAt(
                                0)).getResourceName());
                    }
                }

                // Only JetRptReport templates become the last report; other panels only have their
                // query name adjusted.
                if (reportPanel instanceof JetRptReport) {
                    report.setLastReport((JetRptReport) reportPanel);
                }

            } catch (Exception e) {
                if (JWLog.isError(2))
                    JWLog.error(2, e);
            }
        }
    }


    /**
     * Creates a universe from catalogXml, installs it as current and attaches an editor. The
     * result is true once NewUnivers returns. An editor read failure is appended to errorMsg, when
     * one is given, but does not change the result.
     */
    public static boolean NewCatalog(String filePath, String fileName, String catalogXml, StringBuffer errorMsg, FileControl report) {
        boolean succeed = false;
        String catFullName = filePath + fileName;
        JetUUniverse retUniverse = null;

        if (catFullName != null) {
            DataInfo.clearCurUniverse();
            retUniverse = JetUUniverse.NewUnivers(catFullName, catalogXml);
            succeed = true;
        }
        File catFile = new File(filePath + fileName);
        retUniverse.setFullFileName(catFile);
        report.setCurUniverse(retUniverse);
        report.setCurCatalog(catFile);
        JetUUniverse.setUniverse(retUniverse);
        // The last report is cleared because the new catalog has no reports yet. replaceCatalog
        // does not do this.
        report.setLastReport(null);

        UniverseEditor editor = null;
        try {
            editor = new UniverseEditor(retUniverse);
        } catch (ReadFailureException e) {
            if (JWLog.isError(2))
                JWLog.error(2, e);
            if (errorMsg != null)
                errorMsg.append(e.getMessage());
        }
        retUniverse.editor = editor;

        return succeed;
    }

    /**
     * Installs an already built universe under a new file name in the same way as NewCatalog, with
     * an editor and errors appended to errorMsg, but it keeps the last report.
     */
    public static boolean replaceCatalog(String filePath, String fileName, StringBuffer errorMsg, FileControl report, JetUUniverse universe) {
        boolean succeed = false;
        String catFullName = filePath + fileName;
        JetUUniverse retUniverse = universe;

        if (catFullName != null) {
            DataInfo.clearCurUniverse();
            succeed = true;
        }
        File catFile = new File(filePath + fileName);
        retUniverse.setFullFileName(catFile);
        report.setCurUniverse(retUniverse);
        report.setCurCatalog(catFile);
        JetUUniverse.setUniverse(retUniverse);
        UniverseEditor editor = null;
        try {
            editor = new UniverseEditor(retUniverse);
        } catch (ReadFailureException e) {
            if (JWLog.isError(2))
                JWLog.error(2, e);
            if (errorMsg != null)
                errorMsg.append(e.getMessage());
        }
        retUniverse.editor = editor;

        return succeed;
    }

    /**
     * allways copy other files in universe
     */
    public static boolean saveCatalogAs(File catalogFile, StringBuffer errorMsg, FileControl curReport) {
        return saveCatalogAs(catalogFile, errorMsg, curReport, true, true);
    }

    /**
     * Saves the current universe to filePathName after AcceptName confirms the target is writable.
     * If that check fails, false is returned with nothing appended, since the dialog was already
     * shown. With updateCurUniverse false, the universe keeps its old file name so the session
     * stays on the old file. On success, resource files are copied from the old directory.
     */
    public static boolean saveCatalogAs(File filePathName, StringBuffer errorMsg,
                                        FileControl curReport, boolean updateCurUniverse, boolean allwaysCopy) {
        JetUUniverse universe = DataInfo.getCurUniverse();
        // oldPath is joined directly with file names below, so it must end with a separator.
        // newPath comes from getParent and is passed to copyFile as a directory.
        String oldPath = universe.getFilePath();
        String newPath = filePathName.getParent();
        boolean succeed = false;

        if (AcceptName(curReport.getContainer(), universe, filePathName)) {
            try {
                succeed = universe.Save(filePathName.getParent(), filePathName.getName());
                if (succeed) {
                    if (updateCurUniverse) {
                        universe.setFullFileName(filePathName);
                        curReport.setCurCatalog(filePathName);
                    } else {
                        universe.setFullFileName(new File(oldPath, DataInfo.getCurCatFile().getName()));
                    }
                }
            } catch (WriteFailureException e) {
                if (JWLog.isError(2))
                    JWLog.error(2, e);
                ShowMessageDialog.showMessageDialog(curReport.getContainer(), e.getMessage(), JDesgResource.getMessage("ERROR"), JOptionPane.ERROR_MESSAGE);
            } catch (FMLFileException e) {
                if (JWLog.isError(2))
                    JWLog.error(2, e);
                ShowMessageDialog.showMessageDialog(curReport.getContainer(), e.getMessage(), JDesgResource.getMessage("ERROR"), JOptionPane.ERROR_MESSAGE);
            }
            if (succeed) {
                Vector vnewTmpFileNames = new Vector();
                if (allwaysCopy) {
                    GetCurrentUniverse(oldPath, newPath, universe, errorMsg);
                    errorMsg.append(JDesgResource.getMessage("CAT_47", filePathName.getPath()));
                    // With allwaysCopy, the copy list starts as the universe's document files;
                    // otherwise it starts empty and holds only the files matched below.
                    vnewTmpFileNames = universe.getAllDocFiles();
                }
                //在新目录只拷贝原来资源文件，不拷贝class描述文件
                File file = new File(oldPath);
                File[] sNames = file.listFiles();
                for (int i = 0; i < sNames.length; i++) {
                    String sName = sNames[i].getName();
                    // Only plain .xml and .xsd files in the old directory are added. For example
                    // "orders.xml" is copied, but "orders.cls.xml" and "main.cat.xml" are not.
                    if ((sName.endsWith(".xml") && !sName.endsWith(".cls.xml") && !sName.endsWith(".cat.xml")) ||
                            sName.endsWith(".xsd")) {
                        vnewTmpFileNames.add(sNames[i].getName());
                    }
                }
                int newTmpFileNameSize = vnewTmpFileNames.size();
                for (int i = 0; i < newTmpFileNameSize; i++) {
                    String newFileName = (String) vnewTmpFileNames.elementAt(i);
                    {
                        try {
                            java.io.File oldFile = new File(oldPath + newFileName);
                            // Names listed but missing in the old directory are skipped without a
                            // message. An IO error shows a dialog for that file, and the loop goes
                            // on.
                            if (!oldFile.exists()) {
                                continue;
                            }
                            FileUtil.copyFile(oldPath, newPath, newFileName);
                        } catch (IOException ioe) {
                            if (JWLog.isError(2))
                                JWLog.error(2, ioe);
                            ShowMessageDialog.showMessageDialog(curReport.getContainer(),
                                    JDesgResource.getMessage("CAT_FILE_MSG_2", new Object[]{newFileName,
                                            oldPath, newPath}),
                                    JDesgResource.getMessage("ERROR"),
                                    JOptionPane.ERROR_MESSAGE);
                        }
                    }
                }
            } else {
                errorMsg.append(JDesgResource.getMessage("CAT_48", filePathName.getPath()));
            }
        }

        return succeed;
    }

    /**
     * 检查目标catalog文件及其fml文件是否可写
     */
    private static boolean AcceptName(Container parent, JetUUniverse universe, File pathFile) {

        // Fails, after showing a dialog, when the target exists but is not writable or when
        // getCatNameFromFileName gives no catalog name. For targets not ending in .cat.xml, the
        // file named catName + ".fml" in the same directory must also be writable if it exists.
        String fileName = pathFile.getName();
        Vector vOverwriteFileNames = null;
        String path = pathFile.getParent();

        if (pathFile.exists()) {
            if (!pathFile.canWrite()) {
                ShowMessageDialog.showMessageDialog(parent,
                        JDesgResource.getMessage("CAT_FILE_NOT_WRITABLE", new Object[]{fileName, path}),
                        JDesgResource.getMessage("MESSAGE"),
                        JOptionPane.ERROR_MESSAGE);
                return false;
            }
            vOverwriteFileNames = new Vector(1);
            vOverwriteFileNames.addElement(fileName);
        }

        String catName = JetUUniverse.getCatNameFromFileName(fileName);
        if (catName == null) {
            ShowMessageDialog.showMessageDialog(parent, JDesgResource.getMessage("CAT_INVALID_CAT_FILE", fileName),
                    JDesgResource.getMessage("MESSAGE"),
                    JOptionPane.ERROR_MESSAGE);
            return false;
        }

        if (!fileName.toLowerCase().endsWith(".cat.xml")) {
            String fmlFileName = catName + ".fml";
            File fmlFile = new File(path, fmlFileName);

            if (fmlFile.exists()) {
                if (!fmlFile.canWrite()) {
                    ShowMessageDialog.showMessageDialog(parent,
                            JDesgResource.getMessage("CAT_FILE_NOT_WRITABLE",
                                    new Object[]{fmlFileName, path}),
                            JDesgResource.getMessage("MESSAGE"),
                            JOptionPane.ERROR_MESSAGE);
                    return false;
                }
                if (vOverwriteFileNames == null) {
                    vOverwriteFileNames = new Vector(1);
                }
                vOverwriteFileNames.addElement(fmlFileName);
            }
        }

        return true;
    }

    private static void GetCurrentUniverse(String oldPath, String newPath,
                                           JetUUniverse universe, StringBuffer errorMsg) {
        if (oldPath != null) {
            if (!oldPath.equals(newPath)) {
                return;
            }
        }
    }

    public static short canSaveCatAs(Container parent, File curFile, String newPath,
                                     String newFile, boolean tellUserOverwrite) throws IOException {
        // The default overwrite question is RPT_11 built with the target directory.
        return canSaveCatAs(parent, curFile, newPath, newFile, tellUserOverwrite,
                JDesgResource.getMessage("RPT_11", newPath));
    }

    /**
     * The directory scan runs only when the target differs from curFile. Catalogs found there are
     * split into plain .cat base names and the names Env.getXMLFileName gives. If the new name is
     * not among them, the user must confirm with RPT_10. If it is found and tellUserOverwrite is
     * set, a three-way question follows. The writability check at the end can still return OK.
     */
    public static short canSaveCatAs(Container parent, File curFile, String newPath,
                                     String newFile, boolean tellUserOverwrite, String overwriteQuestion) throws IOException {
        File newFullFile = new File(newPath, newFile);
        File newDir = new File(newPath);
        String newExpectFile = Env.getXMLFileName(newFile, 1);
        if (!curFile.equals(newFullFile)) {
            String[] files = newDir.list(new WildcardMatcher(UnvFileWildCard, false)); // not cs.
            if (files != null && files.length > 0) {
                short style = 0;
                Vector catXml = new Vector();//cat.xml
                Vector cat = new Vector();
                String expect = null;
                for (int i = 0; i < files.length; i++) {
                    expect = Env.getXMLFileName(files[i], 1);
                    if (expect == null) {
                        // A plain catalog is stored without its extension, so "sales.cat" becomes
                        // "sales". A name with no dot, or with a dot only at the start, is kept
                        // whole.
                        int dot = files[i].lastIndexOf('.');
                        cat.add((dot <= 0) ? files[i] : files[i].substring(0, dot));
                    } else {
                        catXml.add(expect);
                    }
                }
                boolean found = false;
                if (newExpectFile == null) { // cat
                    int dot = newFile.lastIndexOf('.');
                    String catalogName = (dot <= 0) ? newFile : newFile.substring(0, dot);
                    // The new name is compared, ignoring case, with catalogs of its own kind. When
                    // there are none of that kind, it is compared with the other kind, so
                    // "Sales.cat" can match an existing sales .cat.xml catalog.
                    if (cat.size() > 0) {
                        found = containsIgnoreCase(cat, catalogName);
                    } else {
                        found = containsIgnoreCase(catXml, catalogName);
                    }
                } else {
                    if (catXml.size() > 0) {
                        found = containsIgnoreCase(catXml, newExpectFile);
                    } else {
                        found = containsIgnoreCase(cat, newExpectFile);
                    }
                }

                // A directory holding other catalogs but not this name needs confirmation.
                // YES_OPTION continues and any other choice cancels.
                if (!found) {
                    int quest = 2;
                    if (ShowMessageDialog.showConfirmDialog(parent,
                            JDesgResource.getMessage("RPT_10", newPath),
                            JDesgResource.getMessage("WARNING"),
                            JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
                        return CANSAVECATAS_CONTINUE;
                    } else {
                        return CANSAVECATAS_CANCEL;
                    }
                }

                if (tellUserOverwrite) {
                    int quest = 2;
                    quest = ShowMessageDialog.showConfirmDialog(parent,
                            overwriteQuestion,
                            JDesgResource.getMessage("WARNING"),
                            JOptionPane.YES_NO_CANCEL_OPTION);

                    // In the overwrite dialog, NO_OPTION continues and CANCEL_OPTION cancels. Any
                    // other answer falls through to the writability check, which can return OK.
                    if (quest == JOptionPane.NO_OPTION) {
                        return CANSAVECATAS_CONTINUE;
                    } else if (quest == JOptionPane.CANCEL_OPTION) {
                        return CANSAVECATAS_CANCEL;
                    }
                }
            }
        }

        // A writable existing directory, with the target file absent or writable, returns OK
        // without a prompt. Anything else asks RPT_9, where YES continues and any other answer
        // cancels.
        if (newDir.isDirectory() && newDir.canWrite() && (!newFullFile.exists() || newFullFile.canWrite())) {
            return CANSAVECATAS_OK;
        } else {
            int quest = 2;
            if (ShowMessageDialog.showConfirmDialog(parent,
                    JDesgResource.getMessage("RPT_9", newPath),
                    JDesgResource.getMessage("WARNING"),
                    JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
                return CANSAVECATAS_CONTINUE;
            } else {
                return CANSAVECATAS_CANCEL;
            }
        }
    }

    private static boolean containsIgnoreCase(Vector v, String value) {
        for (int i = 0; i < v.size(); i++) {
            // Entries are cast to String, so the vector must hold only strings.
            if (((String) v.get(i)).equalsIgnoreCase(value)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Both extension tests ignore case, so "Main.CAT" matches. This gets only the text from the
     * last dot in AcceptName, so ".cat.xml" names never match there.
     */
    public static boolean isCatNameExt(String catName) {
        return ((catName.toLowerCase().endsWith(".cat"))
                || (catName.toLowerCase().endsWith(".cat.xml")));
    }


    public static void nls(JetRptReportPanel panel, Hashtable translateObjects) {
        // A null table means nothing was translated, so nothing is recorded or undone.
        if (translateObjects == null || translateObjects == null) {
            return;
        }
        int capSize = translateObjects.size();

        if (AcceptFile == null) {
            AcceptFile = new Hashtable(capSize);
        } else {
            AcceptFile.clear();
        }

        Enumeration keys = translateObjects.keys();
        while (keys.hasMoreElements()) {
            // Keys must be JetRptObject instances. Text fields record their text; pictures, media
            // fields and hyperlink templates record their alt value. Other keys are not recorded
            // but are still undone below.
            JetRptObject object = (JetRptObject) keys.nextElement();
            if (object instanceof JetRptTextField) {
                AcceptFile.put(object, ((JetRptTextField) object).text.get());
            } else if (object instanceof JetRptPicture) {
                AcceptFile.put(object, ((JetRptPicture) object).alt.get());
            } else if ((Object) object instanceof JetRptMediaField) {
                AcceptFile.put(object, ((JetRptMediaField) (Object) object).alt.get());
            } else if ((Object) object instanceof JHyperLinkTmpl) {
                AcceptFile.put(object, ((JHyperLinkTmpl) (Object) object).alt.get());
            }

        }
        JReportNLSSupport.undoProcessNLS(translateObjects); // undo nls for any objects which have binding.

    }

    /**
     * LC objects go straight to beginReportSetSavedAs. Report sets first have their HDS where
     * formulas tied to the target path, and .clx targets are saved as a prepared copy.
     */
    public static boolean saveAsReportSet(JetObject obj, String pathname, String nameStr, FileControl report, Hashtable translateObjects) {
        if (obj instanceof LCObject)
            return beginReportSetSavedAs(obj, pathname, nameStr, report, translateObjects);
        JetRptReportSet reportSet = (JetRptReportSet) obj;

        // The full target path is used as each HDS where formula's description, linking a formula
        // to the report file that owns it.
        String destroy = pathname + nameStr;
        if (destroy != null) {
            // normalize the condition entity(s)...
            JetRptDataSets dss = reportSet.getDataSets();
            String[] ids = dss.getDataSetIds();

            Object old = null;
            for (int i = 0; i < ids.length; i++) {
                JetRptDataSet set = dss.getDataSet(ids[i]);
                if (set instanceof JetRptHDSDataSet) {
                    JetUFormula formula = null;
                    // Only data sets with a formula name look up a formula. The others, and those
                    // whose formula is not a where formula, take their current conditions as the
                    // old condition.
                    if (((JetRptHDSDataSet) set).formulaName.get() != null) {
                        formula = DesignerWrapAPI.getDatabaseByRptDataSet(set).getFormulaByResourceName(
                                ((JetRptHDSDataSet) set).formulaName.get());
                    }
                    try {
                        if (formula != null && (Object) formula instanceof JetUHDSWhereFormula) {
                            // If the description equals this path, the formula is already this
                            // file's. If it is empty, this file claims it. Any other description
                            // belongs to another file, so a new where formula is built for this
                            // one.
                            if (formula.getDesc().equals(destroy)) {
                                ((JetRptHDSDataSet) set).setOldCondition((JetUHDSWhereFormula) (Object) formula);
                            } else if (formula.getDesc().equals("")) {
                                formula.setDesc(destroy);
                                ((JetRptHDSDataSet) set).setOldCondition((JetUHDSWhereFormula) (Object) formula);
                            }
                            else if (!formula.getDesc().equals(destroy))//所指向的ＨＤＳ的描述与现在的描述不一致,所以增加一个新的ＨＤＳ条件
                            {
                                JetUHierDataSource uds = (JetUHierDataSource) DesignerWrapAPI.getQueriableByResourceName(
                                        set.getDataSourceName(), set.getQueryName());

                                // The old formula is registered again under its old name with its
                                // old expression and condition. The formula now under formulaName
                                // gets back the other file's description.
                                if (((JetRptHDSDataSet) set).getOldFmlName() != null) {
                                    uds.addHDSFormulaWhere(((JetRptHDSDataSet) set).getOldFmlName(),
                                            ((JetRptHDSDataSet) set).oldexpr.get(), ((JetRptHDSDataSet) set).getOldCondition());
                                    JetUFormula oldF = DesignerWrapAPI.getDatabaseByRptDataSet(set).getFormulaByResourceName(
                                            ((JetRptHDSDataSet) set).formulaName.get());
                                    if (oldF != null) {
                                        oldF.setDesc(formula.getDesc());//还原olddesc... Set to old one.
                                    }
                                }

                                //添加描述相同的新的formulaWhere............
                                ((JetRptHDSDataSet) set).setFmlName(uds.getMappingName(null, uds));

                                // The data set's conditions are parsed into a formula expression
                                // and registered under the new mapping name. Without conditions,
                                // the data set's condition is cleared.
                                IExpression expr = ((JetRptHDSDataSet) set).getConditions();
                                if (expr != null) {
                                    int off = DataInfo.getCurUniverse().getSingleThread()
                                            ? 0 : 10000;
                                    HDSWhereParser hdswp = new HDSWhereParser(off, expr);
                                    hdswp.parse();
                                    String exp = hdswp.getFormulaExp();
                                    uds.addHDSFormulaWhere(((JetRptHDSDataSet) set).formulaName.get(), exp, expr);

                                    JetUFormula oldF = DesignerWrapAPI.getDatabaseByRptDataSet(set).getFormulaByResourceName(
                                            ((JetRptHDSDataSet) set).formulaName.get());

                                    // If the new formula can be found as a where formula, it is
                                    // tagged with this path and kept as the old condition;
                                    // otherwise the condition is cleared.
                                    if (oldF != null && (Object) oldF instanceof JetUHDSWhereFormula) {
                                        oldF.setDesc(destroy);
                                        ((JetRptHDSDataSet) set).setOldCondition((JetUHDSWhereFormula) (Object) oldF);
                                    } else {
                                        ((JetRptHDSDataSet) set).setConditionNull();
                                    }
                                } else {
                                    ((JetRptHDSDataSet) set).setConditionNull();
                                }
                            }
                        } else {
                            ((JetRptHDSDataSet) set).setOldCondition(((JetRptHDSDataSet) set).getConditions());
                        }
                    } catch (ConditionException ce) {
                        // A ConditionException is printed and the loop goes on with the next data
                        // set.
                        ce.printStackTrace();
                    }
                }
            }
            // For .clx targets, ranks and pictures are saved relative to the current catalog's
            // directory from a copy made by deepDupWithName, and that copy, not reportSet, is
            // written.
            if (destroy.endsWith(".clx")) {
                UnvResourceTools urt = new UnvResourceTools(DataInfo.getCurCatFile().getParent());
                JetRptReportSet saveToCls = (JetRptReportSet) reportSet.deepDupWithName();
                urt.saveRanksAndPicturesIntoFile(saveToCls, DataInfo.getCurCatFile().getAbsolutePath());
                return beginReportSetSavedAs(saveToCls, pathname, nameStr, report, translateObjects);
            }
        }
        return beginReportSetSavedAs(obj, pathname, nameStr, report, translateObjects);
    }

    protected static boolean beginReportSetSavedAs(JetObject obj, String pathname, String nameStr, FileControl report, Hashtable translateObjects) {
        try {
            // The catalog is saved before the report is written, the reverse of saveReportSet. A
            // catalog failure is shown but does not stop the write.
            if (DataInfo.getCurUniverse().IsModified()) {
                StringBuffer buf = new StringBuffer();
                if (saveCatalog(new File(pathname + nameStr), buf, report)) {
                    DataInfo.getCurUniverse().setModified(false);
                } else {
                    ShowMessageDialog.showMessageDialog(report.getContainer(),
                            buf.toString(),
                            JDesgResource.getMessage("MESSAGE"),
                            JOptionPane.ERROR_MESSAGE);
                }
            }
            // The result is false when write returns false or throws WriteFailureException, which
            // is shown as an error; otherwise it is true.
            if (write(report, obj, pathname, nameStr)) {
            } else {
                return false;
            }
        } catch (WriteFailureException e) {
            if (JWLog.isError(2))
                JWLog.error(2, e);
            ShowMessageDialog.showMessageDialog(report.getContainer(), e.getMessage(), JDesgResource.getMessage("ERROR"), JOptionPane.ERROR_MESSAGE);
            return false;
        }
        return true;
    }

    public static boolean IsFileNameOk(String path, String catName, int mode,
                                       StringBuffer errorMsg) {
        // AcceptName appends the catalog file name to errorMsg, and that text is then used as the
        // file name, so errorMsg must be empty on entry. Example: "sales" with an empty buffer
        // gives "sales.cat", which is checked in path. On success the buffer still holds that
        // name.
        if (AcceptName(catName, errorMsg)) {
            return AcceptFile(path, errorMsg.toString(), mode, errorMsg);
        } else {
            return false;
        }
    }

    /**
     * Mode 0 needs an existing readable file, and mode 1 needs an absent or writable one. Any
     * other mode always passes. On failure the buffer is replaced by the message; null arguments
     * empty it and return false.
     */
    public static boolean AcceptFile(String path, String catPathName, int mode,
                                     StringBuffer errorMsg) {
        boolean yeah = false;
        if (path != null && catPathName != null) {
            File file = new File(path, catPathName);
            String info = null;
            switch (mode) {
                case 0: {
                    if (file.exists()) {
                        if (!file.canRead()) {
                            // The message text joins path and name directly, so path should end
                            // with a separator for the path to read correctly.
                            info = JDesgResource.getMessage("CAT_56", path + catPathName);
                        }
                    } else {
                        info = JDesgResource.getMessage("CAT_57", path + catPathName);
                    }
                    break;
                }
                case 1: {
                    if (file.exists()) {
                        if (!file.canWrite()) {
                            info = JDesgResource.getMessage("CAT_55", path + catPathName);
                        }
                    }
                    break;
                }
                default:
                    break;
            }
            if (info != null) {
                errorMsg.setLength(0);
                errorMsg.append(info);
                yeah = false;
            } else {
                yeah = true;
            }
        } else {
            errorMsg.setLength(0);
        }
        return yeah;
    }

    /**
     * 检查filename是否合法
     */
    public static boolean AcceptName(String catXmlFileName, StringBuffer errorMsg) {
        // Appends the name to errorMsg and decides whether a catalog name can be taken from it. A
        // name with no dot gets ".cat" appended; a .cat extension is stripped; anything else, such
        // as "main.cat.xml", whose last part ".xml" fails isCatNameExt, is left to
        // Env.getXMLFileName.
        boolean yeah = false;
        if (catXmlFileName != null) {
            errorMsg.append(catXmlFileName);
            String catName = null;
            int dot = catXmlFileName.lastIndexOf('.');
            if (dot == -1) {
                catName = catXmlFileName;
                errorMsg.append(UnvFileExt);
            } else if (isCatNameExt(catXmlFileName.substring(dot))) {
                catName = catXmlFileName.substring(0, dot);
            } else {
                catName = Env.getXMLFileName(catXmlFileName, 1);
            }
            if (catName != null) {
                yeah = true;
            } else {
                yeah = false;
                // ' ' + String concatenates, so the message follows the file name after a space,
                // for example "main.txt" then CAT_54.
                errorMsg.append(' ' + JDesgResource.getMessage("CAT_54"));
            }
        } else {
            // A null name empties the buffer, so callers see no file name and no message.
            errorMsg.setLength(0);
            yeah = false;
        }
        return yeah;
    }


}
