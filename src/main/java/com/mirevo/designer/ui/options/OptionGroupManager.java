package com.mirevo.designer.ui.options;

import com.mirevo.designer.options.ReportOption;
import com.mirevo.designer.ui.viewers.strategy.ViewMediator;
import com.mirevo.designer.util.JDesgResource;

import java.awt.Frame;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Hashtable;

import javax.swing.JOptionPane;

/**
 * The option groups of the option dialog. Each group resets its part of the shared ReportOption;
 * applying stores the whole ReportOption.
 */
public class OptionGroupManager implements IOptionGroup, IOptionGroupConstants {

    private ViewMediator viewMediator;
    private Hashtable groups = new Hashtable();

    public OptionGroupManager(ViewMediator viewMediator) {
        this.viewMediator = viewMediator;
        // One group per key from GENERAL to CACHE inclusive; only PREVIEW gets the group that can
        // test a connection.
        for (int i = GENERAL; i <= CACHE; i++) {
            // Hashtable needs object keys, so getOptions must be given an Integer of the same
            // value.
            Integer key = new Integer(i);
            groups.put(key, i == PREVIEW ? new PreviewGroup(i) : new Group(i));
        }
    }

    /**
     * Resets every group.
     */
    public void setDefault() {
        for (int i = GENERAL; i <= CACHE; i++) {
            // Never null here, since the constructor filled every key of the same range.
            getOptions(new Integer(i)).setDefault();
        }
    }

    /**
     * Writes the options to the configuration file and refreshes the property sheet, which shows
     * some of them for the selected objects.
     */
    public void applyAll() {
        // All groups share the one ReportOption, so this saves every category at once, whichever
        // group asked.
        ReportOption.getOption().save();
        // The property sheet is only refreshed when something is selected.
        if (viewMediator != null && !viewMediator.getSelectedModels().isEmpty())
            viewMediator.refreshPropertySheet();
    }

    public IOptionGroup getOptions(Integer key) {
        return (IOptionGroup) groups.get(key);
    }

    /**
     * One category of the option dialog.
     */
    class Group implements IOptionGroup {

        private int key;

        Group(int key) {
            this.key = key;
        }

        public void setDefault() {
            ReportOption option = ReportOption.getOption();
            // A key outside GENERAL to CACHE resets nothing.
            switch (key) {
                case GENERAL:
                    option.initGeneral();
                    break;
                case EDITOR:
                    option.initEditor();
                    break;
                case PANEL:
                    option.initPanelPage();
                    break;
                case FORMAT:
                    option.initFormat();
                    break;
                case DATASET:
                    option.initDataSet();
                    break;
                case COMPONENT:
                    option.initComponent();
                    break;
                case PREVIEW:
                    option.initPreview();
                    break;
                case CATALOG:
                    option.initCatalog();
                    break;
                case EXPORTTO:
                    option.initExportTo();
                    break;
                case PRINT:
                    option.initPrint();
                    break;
                case QUERYEDITOR:
                    option.initPSQL();
                    break;
                case SECURITY:
                    option.initSecurity();
                    break;
                case CACHE:
                    option.initImagesCache();
                    break;
            }
        }

        public void applyAll() {
            // Applying from any one group applies all options.
            OptionGroupManager.this.applyAll();
        }

        public IOptionGroup getOptions(Integer key) {
            // A single category has no member groups.
            return null;
        }
    }

    /**
     * The preview category, which can also test the report server it previews on.
     */
    class PreviewGroup extends Group implements ITestConnection {

        PreviewGroup(int key) {
            super(key);
        }

        public void testConn(Frame owner, String host, int port, String user, String password, String servletPath) {
            // A null or blank servlet path becomes "/", and "servlet" becomes "/servlet", so the
            // URL path always begins with a slash.
            String path = servletPath == null ? "" : servletPath.trim();
            if (!path.startsWith("/"))
                path = "/" + path;
            boolean ok = false;
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL("http", host, port, path).openConnection();
                // Ten seconds each to connect and to read, so the test cannot wait forever on a
                // server that does not answer.
                conn.setConnectTimeout(10000);
                conn.setReadTimeout(10000);
                // Any HTTP status counts as reachable, 404 or 500 too; only -1 (no valid HTTP
                // reply) or an IOException counts as a failure.
                ok = conn.getResponseCode() > 0;
                conn.disconnect();
            } catch (IOException e) {
                // An unknown host, a refused connection and a timeout all end here and show the
                // failure message.
                ok = false;
            }
            if (ok) {
                JOptionPane.showMessageDialog(owner, JDesgResource.getMessage("TEST_CONNECTION_SUCCESS"),
                        JDesgResource.getMessage("TEST_CONNECTION"), JOptionPane.INFORMATION_MESSAGE);
            } else {
                JOptionPane.showMessageDialog(owner, JDesgResource.getMessage("TEST_CONNECTION_FAILED"),
                        JDesgResource.getMessage("TEST_CONNECTION"), JOptionPane.ERROR_MESSAGE);
            }
        }
    }
}
