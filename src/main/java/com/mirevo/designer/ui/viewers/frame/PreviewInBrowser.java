/*
 * Previews the designer's current report in an external browser through a local report server.
 * preview() checks errorCode against the report type and, when preview is allowed, opens a
 * ShowScheduleDialog with itself as the DoingObject; doing() runs runPreview(). runPreview starts
 * the server through the listener when no server process exists and waits for its lock file. It
 * then exports the catalog and report into a temp folder, connects with JRClient, points the
 * server at that folder through resource properties, logs out, and launches the configured browser
 * with a URL built from browserInfo and the current report.
 */
package com.mirevo.designer.ui.viewers.frame;

import com.mirevo.designer.ReportCapability;
import com.mirevo.designer.ReportControl;
import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.convert.tools.DesignerWrapAPI;
import com.mirevo.designer.convert.tools.FileResource;
import com.mirevo.designer.options.BrowserInfo;
import com.mirevo.designer.options.ReportOption;
import com.mirevo.designer.ui.viewers.strategy.MainStatusBarListener;
import com.mirevo.designer.ui.viewers.strategy.ViewMediator;
import com.mirevo.util.JWLog;

import guitools.swing.dialog.ShowMessageDialog;
import guitools.swing.dialog.ShowScheduleDialog;
import guitools.toolkit.DoingObject;
import guitools.util.FilePathManager;

import java.awt.Component;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URLEncoder;
import java.util.Hashtable;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

import jet.Env;
import com.mirevo.designer.util.JDesgResource;
import jet.ReportEnv;
import jet.client.api.JRClient;
import jet.client.api.JRResponseException;
import jet.cs.CSUtil;

public class PreviewInBrowser
  implements DoingObject
{
    private JFrame frame;
    private String modelFileName;
    private String catalogName;
    /**
     * Must be set through setServerProcessListener before doing() runs, because runPreview
     * dereferences it with no null check.
     */
    private IJRentServerProcessListener serverProcessListener;
    /**
     * Read once when the object is created; it supplies host, port, user, password, servlet path
     * and browser path for connecting and for the URL.
     */
    private BrowserInfo browserInfo = ReportOption.getOption().getBrowserInfo();
    /**
     * Set by preview() when the dialog opens; runPreview disposes it and clears it at the end of a
     * run that reaches the browser launch.
     */
    private ShowScheduleDialog scheduleDialog;
    private ReportControl reportControl;
    private ViewMediator viewMediator;
    /**
     * Selects the preview mode; preview() acts only when it equals
     * MainStatusBarListener.ViewToDHTML or ViewWebReport.
     */
    private int errorCode;

    /**
     * Takes the current catalog and model file names from DataInfo at construction, so later
     * changes to the current report are not reflected in this instance.
     */
    public PreviewInBrowser(JFrame parentFrame, ReportControl reportControl, ViewMediator viewMediator, int errCode)
    {
        frame = parentFrame;
        errorCode = errCode;
        catalogName = DataInfo.getCurCatFile().getName();
        modelFileName = DataInfo.getCurModelFileName();
        this.reportControl = reportControl;
        this.viewMediator = viewMediator;
    }

    public void setServerProcessListener(IJRentServerProcessListener serverProcessListener) {
        this.serverProcessListener = serverProcessListener;
    }

    /**
     * Used as the source location when the report and its resources are exported into the preview
     * folder.
     */
    public String getCurRptPath() {
        return FilePathManager.getFilePath(DataInfo.getCurCatFile());
    }

    public String getCurCatalogPath() {
        return DataInfo.getCurCatFile().getAbsolutePath();
    }

    private String buildPreviewUrl() {
        StringBuilder urlBuilder = new StringBuilder("http://127.0.0.1:");
        urlBuilder.append(browserInfo.port).append("/jrserver?jrs.cmd=jrs.try_vw&jrs.auth_uid=").append(encode(browserInfo.user)).append("&jrs.auth_pwd=").append(encode(browserInfo.password)).append("&jrs.result_type=8&jrs.catalog=").
                append("/").append(encode(catalogName)).append("&jrs.report=").append("/").
                append(encode(modelFileName)).append("&ispreviewfordesigner=true").append("&").
                append("jrs.report_sheet").append(Env.isSolaris ? "\\$" : "$").append(encode(DataInfo.getCurReport().getInstName())).append("=true").append("&");
        urlBuilder.append("rptsheet=").append(encode(DataInfo.getCurReport().getInstName())).append("&");
        urlBuilder.append("jrs.rpt_language").append("=").
                append(encode(viewMediator.getNLSControl().getCurrLocale().getLanguage())).append("&").
                append("jrs.rpt_country").append("=").
                append(viewMediator.getNLSControl().getCurrLocale().getCountry()).append("&").
                append("jrs.enable_nls").append("=true");
        return urlBuilder.toString();
    }

    /**
     * Uses the encoding from CSUtil when one is configured, otherwise the platform-default
     * URLEncoder.encode; an unsupported configured encoding falls back to the default. For
     * example, "my report.cls" becomes "my+report.cls".
     */
    public static String encode(String name) {
        try {
            String characterEncoding = CSUtil.getUrlEncoding();
            if (characterEncoding != null)
                return URLEncoder.encode(name, characterEncoding);
            return URLEncoder.encode(name);
        }
        catch (UnsupportedEncodingException e)
        {
        }
        return URLEncoder.encode(name);
    }

    /**
     * Reset at the start of each runPreview; set only when JRClient.connect throws
     * JRResponseException.
     */
    private boolean previewFailed = false;
    /**
     * homePath is joined directly to "server", so it is expected to end with a separator.
     */
    private static final String TEMP_PATH = ReportEnv.homePath + "server" + File.separator + "temp" + File.separator;

    /**
     * Fills the PreviewReports folder that runPreview later passes to the server as
     * jrs.node_real_path. mkdir creates only the last folder level, so the temp folder above it
     * must already exist. The resource names collected by the save are not used afterwards.
     */
    private void exportReport()
    {
        String reportPath = getCurRptPath();
        String toPath = TEMP_PATH + "PreviewReports" + File.separator;
        if (JWLog.isTrace(4)) {
            JWLog.trace(4, "toPath=" + toPath);
            JWLog.trace(4, "taregetPath=" + reportPath);
        }
        File tempFolder = new File(toPath);
        // Files left over from an earlier preview are removed before the new export; subfolders
        // are kept.
        if (tempFolder.exists())
            delFile(tempFolder);
        else {
            tempFolder.mkdir();
        }

        FileResource.saveCatalogAs(new File(toPath + catalogName), new StringBuffer(), reportControl, false, false);
        Hashtable resourceNames = new Hashtable();
        FileResource.saveAsReportWithResources(DataInfo.getCurReportSet(), reportPath, toPath, modelFileName, reportControl, reportControl.getNlSObjects(), resourceNames, false);
    }

    /**
     * Deletes only the regular files directly inside the folder and ignores the result of each
     * delete. Subdirectories and their contents stay, and a missing folder is left as is.
     */
    public static void delFile(File folder)
    {
        if (folder.exists()) {
            String[] subFileNames = folder.list();
            File delFile = null;
            for (int i = 0; i < subFileNames.length; i++) {
                delFile = new File(folder.getAbsolutePath(), subFileNames[i]);
                if (!delFile.isDirectory())
                    delFile.delete();
            }
        }
    }

    private void runPreview()
    {
        DataInfo.getCurModelFileName();
        String host = browserInfo.host;
        int port = Integer.parseInt(browserInfo.port);
        String uid = browserInfo.user;
        String pwd = browserInfo.password;
        String servletPath = browserInfo.sevletpath;
        // Always the loopback address on the configured port; used for saving resource properties
        // and for logout.
        String sRemoteName = "http://127.0.0.1:" + browserInfo.port + "/jrserver";

        Hashtable props = new Hashtable();

        previewFailed = false;
        // The server is started only when the listener reports no process. A fixed three-second
        // pause comes before the lock polling starts.
        if (serverProcessListener.getServerprocess() == null) {
            serverProcessListener.serverStart();
            try {
                Thread.sleep(3000L);
            } catch (InterruptedException e) {
            }
            String serverPath = ReportEnv.homePath + "server";
            String binPath = serverPath + File.separator + "bin" + File.separator;

            String lockFileName = binPath + "jreport.lck";

            if (JWLog.isTrace(4)) {
                JWLog.trace(4, "ock file:" + lockFileName);
            }
            // The server holds this lock file while it runs, so a lock that cannot be taken here
            // means the server is up.
            PreviewServerLocker locker = new PreviewServerLocker(lockFileName);

            // wait until the server holds its lock file
            int i = 0;
            // Checks up to 20 times, three seconds apart. If the lock is seen on the fifth check,
            // i is 4 and the loop ends; if it is never seen, i ends at 20 after about 63 seconds
            // including the first pause.
            while ((i < 20) && (!locker.isLocked())) {
                if (JWLog.isTrace(4)) {
                    JWLog.trace(4, "server not started: try in the " + i + "th time");
                }
                try {
                    Thread.sleep(3000L);
                } catch (InterruptedException e){
                }
                i++;
            }
            // i reaches 20 only when every check failed. A message chosen by report type is shown,
            // and the method returns before exporting or connecting.
            if (i >= 20) {
                String message = "";
                if (ReportCapability.isWebReport())
                    message = JDesgResource.getMessage("WEBREPORT_PREVIEW_FAIL");
                else {
                    message = JDesgResource.getMessage("DHDML_PREVIEW_FAIL");
                }

                ShowMessageDialog.showMessageDialog(frame, message, 
                  JDesgResource.getMessage("WARNING_MESSAGE"), JOptionPane.WARNING_MESSAGE);

                return;
            }
            if (JWLog.isTrace(4))
                JWLog.trace(4, "server has started");
        }
        // The export runs whether the server was just started or was already running, and always
        // before connecting.
        exportReport();

        if (JWLog.isTrace(4)) {
            JWLog.trace(4, "host \n" + host);
            JWLog.trace(4, "servletPath \n" + servletPath);
            JWLog.trace(4, "uid \n" + uid);
            JWLog.trace(4, "pwd \n" + "****");
        }

        // The login dialog stays off through connect, saving the properties and logout, and is
        // switched back on just before the browser starts.
        JRClient.setNoLoginDialog(true);
        try {
            // Only JRResponseException marks the preview as failed. Any other exception is logged
            // and the preview goes on.
            JRClient.connect(frame, host, port, servletPath, false, uid, pwd);
        } catch (JRResponseException e) {
            previewFailed = true;
            ShowMessageDialog.showMessageDialog(frame, e.getMessage(), 
              JDesgResource.getMessage("WARNING_MESSAGE"), JOptionPane.WARNING_MESSAGE);

            if (JWLog.isError(2))
                JWLog.error(2, e);
        } catch (Exception e) {
            if (JWLog.isError(2)) {
                JWLog.error(2, e);
            }

        }

        // On a failed connect the method logs out and returns without saving properties or opening
        // the browser.
        if (previewFailed) {
            if (JWLog.isTrace(4)) {
                JWLog.trace(4, "break view \ncan't preview, will Return");
            }
            try {
                JRClient.logout(sRemoteName);
            } catch (JRResponseException e) {
                if (JWLog.isError(2)) JWLog.error(2, e); 
            }catch (MalformedURLException e) {
                if (JWLog.isError(2)) JWLog.error(2, e); 
            }catch (IOException e) {
                if (JWLog.isError(2)) JWLog.error(2, e);
            }

            return;
        }

        if (JWLog.isTrace(4)) {
            JWLog.trace(4, "APIConst.TAG_NODE_REAL_PATH=" + TEMP_PATH + "PreviewReports" + File.separator);
        }
        // Points the server at the exported folder, enables dynamic resources, and sets the root
        // path that the "/"-prefixed catalog and report in the URL rely on.
        props.put("jrs.node_real_path", TEMP_PATH + "PreviewReports" + File.separator);
        props.put("jrs.enable_dynamic_resource", "true");
        props.put("jrs.path", "/");

        if (JWLog.isTrace(4)) {
            JWLog.trace(4, "Server JRClient.saveResourceProp");
        }
        try
        {
            // A failure here is only logged; logout and the browser launch still go ahead.
            JRClient.saveResourceProp(frame, sRemoteName, props);
        } catch (JRResponseException e) {
            if (JWLog.isError(2)) JWLog.error(2, e); 
        } catch (MalformedURLException e) {
            if (JWLog.isError(2)) JWLog.error(2, e); 
        } catch (IOException e) {
            if (JWLog.isError(2)) JWLog.error(2, e);
        }
        try {
            if (JWLog.isTrace(4)) {
                JWLog.trace(4, "Server logut");
            }
            JRClient.logout(sRemoteName);
        } catch (JRResponseException e) {
            if (JWLog.isError(2)) JWLog.error(2, e); 
        } catch (MalformedURLException e) {
            if (JWLog.isError(2)) JWLog.error(2, e); 
        } catch (IOException e) {
            if (JWLog.isError(2)) JWLog.error(2, e);
        }
        // The URL carries its own user and password parameters, so the browser request does not
        // depend on this client's session, which has just ended.
        String url = buildPreviewUrl();
        if (JWLog.isTrace(4)) {
            JWLog.trace(4, "preview:");
            JWLog.trace(4, browserInfo.browserpath);
            JWLog.trace(4, url);
        }
        JRClient.setNoLoginDialog(false);
        try {
            // The browser path and URL are passed as separate arguments, so neither is split on
            // whitespace when the process starts.
            Runtime.getRuntime().exec(new String[] { browserInfo.browserpath, url });
        } catch (IOException e) {
            // Reached when the browser path cannot be started; the message names the configured
            // path.
            ShowMessageDialog.showMessageDialog(this.frame, JDesgResource.getMessage("DHDML_PREVIEW_FILENOFOUND", browserInfo.browserpath), 
              JDesgResource.getMessage("WARNING_MESSAGE"), JOptionPane.WARNING_MESSAGE);
            if (JWLog.isError(2)) {
                JWLog.error(2, e);
            }
        }
        // Any exception the dialog recorded is logged before the dialog is disposed. Clearing the
        // field lets a later preview() create a new one.
        if (scheduleDialog != null) {
            if ((this.scheduleDialog.getException() != null) && (JWLog.isError(2))) {
                JWLog.error(2, this.scheduleDialog.getException());
            }
            scheduleDialog.dispose();
            scheduleDialog = null;
        }
    }

    /**
     * Only one combination per mode opens the dialog that runs the preview; every other
     * combination shows a warning.
     */
    public void preview() {
        // ViewToDHTML allows preview only for a report that is not bursting and not a web
        // report; ViewWebReport allows it only for a web report. Every other code does nothing.
        if (errorCode == MainStatusBarListener.ViewToDHTML) {
            if (DesignerWrapAPI.isBurstingReport()) {
                ShowMessageDialog.showMessageDialog(this.frame, 
                  JDesgResource.getMessage("DHDML_PREVIEW_BURSTING"), 
                  JDesgResource.getMessage("WARNING_MESSAGE"), JOptionPane.WARNING_MESSAGE);
            }
            else if (ReportCapability.isWebReport())
                ShowMessageDialog.showMessageDialog(this.frame, 
                  JDesgResource.getMessage("NO_DHTML_PREVIEW"), 
                  JDesgResource.getMessage("WARNING_MESSAGE"), JOptionPane.WARNING_MESSAGE);
            else
                scheduleDialog = new ShowScheduleDialog(this.frame, true, this);
        }
        else if (errorCode == MainStatusBarListener.ViewWebReport) {
            if (!ReportCapability.isWebReport())
                ShowMessageDialog.showMessageDialog(this.frame, 
                  JDesgResource.getMessage("NO_WEB_REPORT_PREVIEW"), 
                  JDesgResource.getMessage("WARNING_MESSAGE"), JOptionPane.WARNING_MESSAGE);
            else
                scheduleDialog = new ShowScheduleDialog(this.frame, true, this);
        }
    }

    /**
     * Supplies no content component to the dialog.
     */
    @Override
    public Component getContent()
    {
        return null;
    }

    @Override
    public void doing()
            throws Exception {
        runPreview();
    }

    /**
     * Does nothing, so cancelling does not interrupt a runPreview that is already running.
     */
    public void cancel()
    {
    }
}
