/*
 * Shows a two-tab chooser of style files and GInfo files and, on OK, uploads those choices plus
 * any font files passed in to a server. The constructor resolves the font directory, looks up and
 * wires the UI parts, fills each available list by scanning a local directory, and then shows the
 * dialog. Each kind keeps a pair of list models (available and selected) plus a Vector of selected
 * names, and every move updates all three. Every upload follows one path: open a POST connection,
 * get its output stream, copy the file, then read and log the server reply. Failures are logged
 * and skipped, never thrown, and callers read isOK() to learn whether OK was pressed.
 */
package com.mirevo.designer.deployment;

import com.mirevo.designer.options.ReportOption;
import com.mirevo.designer.util.JDesgResource;
import com.mirevo.util.JWLog;

import guitools.swing.dialog.ComListCellRenderer;
import guitools.swing.dialog.CommonContainer;
import guitools.swing.dialog.SelectDirectoryDialog;
import guitools.swing.dialog.ShowMessageDialog;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import jet.Env;
import jet.client.api.APIUtil;
import jet.client.api.JRClient;
import jet.client.api.JRResponseException;
import jet.cs.CSUtil;
import jet.util.FileUtil;
import jet.util.Filter;

/**
 * Acts as its own listener for its buttons, list selections and list double-clicks, so every
 * handler below routes back into the same move and upload methods.
 */
public class DeployFontAndStyleDialog extends CommonContainer implements ActionListener, ListSelectionListener, MouseListener {
    /**
     * Dialog obtained from uiComponentLocator in the constructor; OK and Cancel both dispose it.
     */
    private JDialog dialog = null;

    private JButton addStyleButton;
    private JButton addGInfoButton;
    private JButton removeStyleButton;
    private JButton addAllStyleButton;
    private JButton addAllGInfoButton;
    private JButton removeAllStyleButton;
    private JButton removeGInfoButton;
    private JButton removeAllGInfoButton;
    private JList availableStyleList;
    private JList availableGInfoList;
    private JList selectedStyleList;
    private JList selectedGInfoList;
    /**
     * These models hold bare file names with no directory part; a name found in a selected model
     * is skipped when the matching directory is scanned into the available model.
     */
    DefaultListModel availableStyleModel;
    DefaultListModel selectedStyleModel;
    DefaultListModel availableGInfoModel;
    DefaultListModel selectedGInfoModel;

    private JTextField fontPathField;
    private JButton browseButton;
    private JButton okButton;
    private JButton cancelButton;
    private JFrame parentFrame;

    /**
     * Directories scanned for candidate files and also read from at upload time, so a name must
     * still exist there when OK is pressed.
     */
    private String stylePath = Env.stylePath;
    /**
     * Starts as the relative name "font" and becomes a canonical directory path when homePath/font
     * exists or when the user picks a valid font directory.
     */
    private String fontPath = "font";
    private String gisInfoPath = Env.gisinfoPath;
    private String homePath = Env.homePath;
    /**
     * Font paths supplied by the caller; only the last name part of each is used, and the file is
     * read from fontPath. For example, "/a/b/arial.ttf" with fontPath "/opt/app/font" reads
     * "/opt/app/font/arial.ttf" and posts to baseUrl + "/arial.ttf".
     */
    private Vector fontFiles = new Vector();
    /**
     * These Vectors mirror the selected models, and the upload loops read them instead of the
     * models, so every move method must change both together.
     */
    private Vector selectedStyleNames = new Vector();
    private Vector selectedGInfoNames = new Vector();
    /**
     * Prefix for every upload URL; the GInfo upload posts to it unchanged.
     */
    private String baseUrl = null;
    private boolean okPressed = false;

    /**
     * Convenience form with an empty base URL and empty lists, so the font field and browse button
     * start disabled and no fonts are uploaded.
     */
    public DeployFontAndStyleDialog(Container c) {
        this(c, "", new Vector(), new Vector(), new Vector());
    }

    /**
     * The paths and selected-name Vectors come from the caller; fontFiles keeps the caller's
     * Vector, while the selected names are copied by name into the dialog's own Vectors.
     */
    public DeployFontAndStyleDialog(Container c, String base, Vector paths, Vector styleSelected, Vector gInfoSelected) {
        super(c);
        this.baseUrl = base;
        this.fontFiles = paths;

        dialog = uiComponentLocator.getDialog();

        // Resolves "font" against homePath; if that is not an existing directory, fontPath stays
        // the bare relative string "font".
        File f = new File(homePath, fontPath);
        if (f.exists() && f.isDirectory()) {
            try {
                fontPath = f.getCanonicalPath();
            } catch (IOException ioe) {
                if (JWLog.isError(2)) {
                    JWLog.error(2, ioe);
                }
            }
        }

        // Order matters: the two setup calls create the models, lists and buttons that initList
        // and updateButtons use, so calling those first would fail on null fields.
        setupFontPath(fontPath);
        setupStyleLists();
        setupGInfoLists();
        initList(styleSelected, gInfoSelected);
        updateButtons();

        // Shown only after lists and button states are ready.
        uiComponentLocator.showDialog();
    }

    /**
     * Uploads each caller-supplied font by name from fontPath. A file whose connection or stream
     * cannot be opened is skipped, and the loop goes on with the next file.
     */
    public void deloyFontFiles() {
        String fileName;
        int size = fontFiles.size();
        if (fontFiles != null && size > 0) {
            for (int i = 0; i < size; i++) {
                fileName = (String) fontFiles.elementAt(i);
                File f = new File(fileName);
                fileName = f.getName();
                // The name is escaped here, and the whole URL is escaped again by
                // CSUtil.escapeURLPath inside openFontConnection.
                String upURL = baseUrl + "/" + CSUtil.replWithEsc(fileName, false);
                HttpURLConnection conn = openFontConnection(upURL);
                if (conn != null) {
                    OutputStream os = openStream(conn);
                    if (os != null) {
                        transferFile(conn, os, new File(fontPath, fileName),
                                JDesgResource.getMessage("DplyFontToSvrSpiderDlg.Msg1", new Object[]{fileName}));
                    }
                }
            }
        }
    }

    /**
     * Fills the selected models first so that the directory scans that follow can leave those
     * names out of the available lists. For example, a preselected "/x/report.css" becomes
     * "report.css", and a "Report.css" found in stylePath is then not offered because the
     * comparison ignores case.
     */
    public void initList(Vector styleSelected, Vector gInfoSelected) {
        String name;
        int i;
        int size = styleSelected.size();

        for (i = 0; i < size; i++) {
            name = (String) styleSelected.elementAt(i);
            File f = new File(name);
            name = f.getName();
            selectedStyleModel.addElement(name);
            selectedStyleNames.add(name);
        }
        // Style files ending in ".css" are always offered; those ending in "_stl.xsd" are offered
        // only when the report option does not limit the list to CSS.
        addStyleFiles(".css");
        if (!ReportOption.getOption().isOnlyShowCSS()) {
            addStyleFiles("_stl.xsd");
        }

        size = gInfoSelected.size();
        for (i = 0; i < size; i++) {
            name = (String) gInfoSelected.elementAt(i);
            File f = new File(name);
            name = f.getName();
            selectedGInfoModel.addElement(name);
            selectedGInfoNames.add(name);
        }
        addGInfoFiles(".xml");
    }

    /**
     * Lists stylePath through the suffix Filter and adds each name not already selected. A missing
     * or unreadable directory gives null from listFiles and adds nothing. Each file is checked
     * against the whole selected model, so the cost grows with files times selections.
     */
    private void addStyleFiles(String style) {
        File f = new File(stylePath);
        File[] files = f.listFiles(new Filter(f, style));

        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                String name = files[i].getName();
                boolean exists = false;
                for (Enumeration e = selectedStyleModel.elements(); e.hasMoreElements(); ) {
                    if (((String) e.nextElement()).equalsIgnoreCase(name)) {
                        exists = true;
                        break;
                    }
                }

                if (!exists) {
                    availableStyleModel.addElement(name);
                }
            }
        }
    }

    /**
     * Same scan as addStyleFiles, over gisInfoPath and against the selected GInfo model.
     */
    private void addGInfoFiles(String style) {
        File f = new File(gisInfoPath);
        File[] files = f.listFiles(new Filter(f, style));

        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                String name = files[i].getName();
                boolean exists = false;
                for (Enumeration e = selectedGInfoModel.elements(); e.hasMoreElements(); ) {
                    if (((String) e.nextElement()).equalsIgnoreCase(name)) {
                        exists = true;
                        break;
                    }
                }

                if (!exists) {
                    availableGInfoModel.addElement(name);
                }
            }
        }
    }

    /**
     * Builds a POST connection with the font-deploy content type, or returns null after logging
     * any URL or I/O error. Nothing is sent yet; openStream's getOutputStream call is what
     * connects.
     */
    private HttpURLConnection openFontConnection(String remoteServerURL) {
        HttpURLConnection conn = null;

        try {
            URL url = new URL(CSUtil.escapeURLPath(remoteServerURL));
            conn = (HttpURLConnection) JRClient.getConnection(url);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/x-jreport-deploy-font");
            // Required before getOutputStream; without it HttpURLConnection refuses to hand out an
            // output stream.
            conn.setDoOutput(true);
            return conn;
        } catch (ProtocolException e) {
            if (JWLog.isTrace(4)) {
                JWLog.trace(4, e);
            }
        } catch (MalformedURLException e) {
            if (JWLog.isTrace(4)) {
                JWLog.trace(4, e);
            }
        } catch (IOException e) {
            if (JWLog.isTrace(4)) {
                JWLog.trace(4, e);
            }
        }

        return null;
    }

    /**
     * Same pattern as the font upload, but each file is read from stylePath and posted to baseUrl
     * + "/" + escaped name with the style-group content type.
     */
    public void deployStyleGroupFiles() {
        String path;
        int size = selectedStyleNames.size();
        if (selectedStyleNames != null && size > 0) {
            for (int i = 0; i < size; i++) {
                path = (String) selectedStyleNames.elementAt(i);
                File f = new File(path);
                path = f.getName();
                String upURL = baseUrl + "/" + CSUtil.replWithEsc(path, false);
                HttpURLConnection conn = openStyleGroupConnection(upURL);
                if (conn != null) {
                    OutputStream os = openStream(conn);
                    if (os != null) {
                        transferFile(conn, os, new File(stylePath, path),
                                JDesgResource.getMessage("DplyFontToSvrSpiderDlg.Msg2", new Object[]{path}));
                    }
                }
            }
        }
    }

    /**
     * Unlike the font and style uploads, the URL is baseUrl with no name appended; the server gets
     * the file name from a "filename" request header instead.
     */
    private void uploadGInfos() {
        String path;
        int size = selectedGInfoNames.size();

        if (selectedGInfoNames != null && selectedGInfoNames.size() > 0) {
            for (int i = 0; i < size; i++) {
                path = (String) selectedGInfoNames.elementAt(i);
                File f = new File(path);
                path = f.getName();
                String upURL = baseUrl;
                HttpURLConnection conn = openGInfoConnection(upURL);
                if (conn != null) {
                    // Must be set before openStream, because HttpURLConnection rejects request
                    // headers once getOutputStream has connected.
                    conn.setRequestProperty("filename", path);
                    OutputStream os = openStream(conn);
                    if (os != null) {
                        transferFile(conn, os, new File(gisInfoPath, path),
                                JDesgResource.getMessage("DplyFontToSvrSpiderDlg.Msg3", new Object[]{path}));
                    }
                }
            }
        }
    }

    /**
     * Moves every highlighted available name into the selected model and Vector. removeElement
     * drops the first equal entry, and the button refresh is needed because both selection and
     * model sizes changed.
     */
    private void addStyleGroup() {
        Object[] elements = availableStyleList.getSelectedValues();
        for (int i = 0; i < elements.length; i++) {
            selectedStyleModel.addElement(elements[i]);
            availableStyleModel.removeElement(elements[i]);
            selectedStyleNames.add(elements[i]);
        }
        updateButtons();
    }

    /**
     * GInfo counterpart of addStyleGroup.
     */
    private void addGInfoGroup() {
        Object[] elements = availableGInfoList.getSelectedValues();
        for (int i = 0; i < elements.length; i++) {
            selectedGInfoModel.addElement(elements[i]);
            availableGInfoModel.removeElement(elements[i]);
            selectedGInfoNames.add(elements[i]);
        }
        updateButtons();
    }

    /**
     * Returns every selected name to the available list. The loop reads the selected model by
     * index, so clear() must wait until after the loop, or the indices would be gone.
     */
    public void rmvAllStyleGroup() {
        int size = selectedStyleModel.size();
        for (int i = 0; i < size; i++) {
            availableStyleModel.addElement(selectedStyleModel.getElementAt(i));
            selectedStyleNames.remove(selectedStyleModel.getElementAt(i));
        }
        selectedStyleModel.clear();
        updateButtons();
    }

    /**
     * GInfo counterpart of rmvAllStyleGroup.
     */
    public void rmvAllGInfoGroup() {
        int size = selectedGInfoModel.size();
        for (int i = 0; i < size; i++) {
            availableGInfoModel.addElement(selectedGInfoModel.getElementAt(i));
            selectedGInfoNames.remove(selectedGInfoModel.getElementAt(i));
        }
        selectedGInfoModel.clear();
        updateButtons();
    }

    /**
     * Appends all available names to the selection in their current order, then empties the
     * available model in one step after the indexed loop.
     */
    public void addAllStyleGroup() {
        int size = availableStyleModel.size();
        for (int i = 0; i < size; i++) {
            selectedStyleModel.addElement(availableStyleModel.getElementAt(i));
            selectedStyleNames.add(availableStyleModel.getElementAt(i));
        }

        availableStyleModel.clear();
        updateButtons();
    }

    /**
     * GInfo counterpart of addAllStyleGroup.
     */
    public void addAllGInfoGroup() {
        int size = availableGInfoModel.size();
        for (int i = 0; i < size; i++) {
            selectedGInfoModel.addElement(availableGInfoModel.getElementAt(i));
            selectedGInfoNames.add(availableGInfoModel.getElementAt(i));
        }
        availableGInfoModel.clear();
        updateButtons();

    }

    /**
     * Removed names are appended to the end of the available list, so it no longer follows
     * directory order after a round trip.
     */
    private void removeStyleGroup() {
        Object[] elements = selectedStyleList.getSelectedValues();
        for (int i = 0; i < elements.length; i++) {
            availableStyleModel.addElement(elements[i]);
            selectedStyleModel.removeElement(elements[i]);
            selectedStyleNames.remove(elements[i]);
        }
        updateButtons();
    }

    /**
     * GInfo counterpart of removeStyleGroup.
     */
    private void removeGInfoGroup() {
        Object[] elements = selectedGInfoList.getSelectedValues();
        for (int i = 0; i < elements.length; i++) {
            availableGInfoModel.addElement(elements[i]);
            selectedGInfoModel.removeElement(elements[i]);
            selectedGInfoNames.remove(elements[i]);
        }
        updateButtons();
    }

    /**
     * Single-item buttons depend on a current selection, and the all-item buttons depend on the
     * source model being non-empty. Runs after every move and on every selection change.
     */
    private void updateButtons() {
        addStyleButton.setEnabled(availableStyleList.getSelectedIndices().length > 0);
        removeStyleButton.setEnabled(selectedStyleList.getSelectedIndices().length > 0);
        addAllStyleButton.setEnabled(availableStyleModel.size() > 0);
        removeAllStyleButton.setEnabled(selectedStyleModel.size() > 0);
        addGInfoButton.setEnabled(availableGInfoList.getSelectedIndices().length > 0);
        removeGInfoButton.setEnabled(selectedGInfoList.getSelectedIndices().length > 0);
        addAllGInfoButton.setEnabled(availableGInfoModel.size() > 0);
        removeAllGInfoButton.setEnabled(selectedGInfoModel.size() > 0);
    }

    /**
     * getOutputStream opens the connection; on failure this returns null so the caller skips that
     * file.
     */
    private OutputStream openStream(HttpURLConnection conn) {
        OutputStream con = null;
        try {
            con = conn.getOutputStream();
        } catch (IOException e) {
            if (JWLog.isTrace(4)) {
                JWLog.trace(4, e);
            }
        }
        return con;
    }

    /**
     * Same as openFontConnection except for the GInfo content type.
     */
    private HttpURLConnection openGInfoConnection(String remoteServerURL) {
        HttpURLConnection conn = null;

        try {
            URL url = new URL(CSUtil.escapeURLPath(remoteServerURL));
            conn = (HttpURLConnection) JRClient.getConnection(url);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/x-jreport-deploy-googleinfo");
            conn.setDoOutput(true);
            return conn;
        } catch (ProtocolException e) {
            if (JWLog.isTrace(4)) {
                JWLog.trace(4, e);
            }
        } catch (MalformedURLException e) {
            if (JWLog.isTrace(4)) {
                JWLog.trace(4, e);
            }
        } catch (IOException e) {
            if (JWLog.isTrace(4)) {
                JWLog.trace(4, e);
            }
        }

        return null;
    }

    /**
     * Same as openFontConnection except for the style-group content type.
     */
    private HttpURLConnection openStyleGroupConnection(String remoteServerURL) {
        HttpURLConnection conn = null;

        try {
            URL url = new URL(CSUtil.escapeURLPath(remoteServerURL));
            conn = (HttpURLConnection) JRClient.getConnection(url);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/x-jreport-deploy-stylegroup");
            conn.setDoOutput(true);
            return conn;
        } catch (ProtocolException e) {
            if (JWLog.isTrace(4)) {
                JWLog.trace(4, e);
            }
        } catch (MalformedURLException e) {
            if (JWLog.isTrace(4)) {
                JWLog.trace(4, e);
            }
        } catch (IOException e) {
            if (JWLog.isTrace(4)) {
                JWLog.trace(4, e);
            }
        }

        return null;
    }

    /**
     * Dispatches on the identity of the event source; only the matched branch runs.
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        Object obj = e.getSource();
        if (obj == browseButton) {
            // This local shadows the dialog field; this.dialog is passed as the owner of the
            // directory chooser.
            SelectDirectoryDialog dialog = new SelectDirectoryDialog(this.dialog);

            if (!dialog.isOK()) {
                return;
            }

            String fontFilePath = dialog.getDirectory();
            // A blank or whitespace-only choice shows a message and leaves fontPath unchanged.
            if (fontFilePath == null || fontFilePath.trim().length() <= 0) {
                ShowMessageDialog.showMessageDialog(parentFrame, JDesgResource.getMessage("NOTINPUT_FONTS_PATH"));
                return;
            }

            File f = new File(fontFilePath.trim());
            // A directory counts only if it exists and holds at least one entry whose name
            // contains ".ttf" or ".TTF".
            if (!f.exists() || !f.isDirectory() || !hasFontFile(f)) {
                ShowMessageDialog.showMessageDialog(parentFrame, JDesgResource.getMessage("PATH_SPECIFIED_NOT_VALID"));
            } else {
                try {
                    fontPath = f.getCanonicalPath();
                    // The field shows the text as chosen, while fontPath keeps the canonical form
                    // used for reading files.
                    fontPathField.setText(fontFilePath);
                } catch (IOException ioe) {
                    if (JWLog.isTrace(4)) {
                        JWLog.trace(4, ioe);
                    }
                }
            }

        } else if (obj == okButton) {
            // The path check runs only when there are fonts to send. When the field text is valid,
            // fontPath is derived again from it, so a hand-typed path also takes effect.
            if (fontFiles != null && fontFiles.size() > 0) {
                String fontFilePath = fontPathField.getText();
                if (fontFilePath == null || fontFilePath.trim().length() <= 0) {
                    ShowMessageDialog.showMessageDialog(parentFrame, JDesgResource.getMessage("NOTINPUT_FONTS_PATH"));
                } else {
                    File f = new File(fontFilePath.trim());
                    if (!f.exists() || !f.isDirectory() || !hasFontFile(f)) {
                        ShowMessageDialog.showMessageDialog(parentFrame, JDesgResource.getMessage("PATH_SPECIFIED_NOT_VALID"));
                    } else {
                        try {
                            fontPath = f.getCanonicalPath();
                        } catch (IOException ioe) {
                            if (JWLog.isTrace(4)) {
                                JWLog.trace(4, ioe);
                            }
                        }
                    }
                }

                deloyFontFiles();
            }
            // Style and GInfo uploads follow the fonts in turn on the calling thread, so the
            // dialog stays open until all three finish.
            if (selectedStyleNames != null && selectedStyleNames.size() > 0) {
                deployStyleGroupFiles();
            }
            if (selectedGInfoNames != null && selectedGInfoNames.size() > 0) {
                uploadGInfos();
            }

            // Set regardless of how the individual uploads turned out, since their failures are
            // only logged.
            okPressed = true;
            dialog.dispose();

        } else if (obj == cancelButton) {
            // Cancel uploads nothing and reports false from isOK().
            okPressed = false;
            dialog.dispose();
        } else if (obj == addStyleButton) {
            addStyleGroup();
        } else if (obj == addAllStyleButton) {
            addAllStyleGroup();
        } else if (obj == removeStyleButton) {
            removeStyleGroup();
        } else if (obj == removeAllStyleButton) {
            rmvAllStyleGroup();
        } else if (obj == addGInfoButton) {
            addGInfoGroup();
        } else if (obj == removeGInfoButton) {
            removeGInfoGroup();
        } else if (obj == addAllGInfoButton) {
            addAllGInfoGroup();
        } else if (obj == removeAllGInfoButton) {
            rmvAllGInfoGroup();
        }
    }

    /**
     * Matches by substring and in only two letter cases: "arial.ttf" and "ARIAL.TTF" match, but
     * "arial.Ttf" does not.
     */
    private boolean hasFontFile(File f) {
        String[] fontFiles = f.list();
        for (int i = 0; i < fontFiles.length; i++) {
            if (fontFiles[i].indexOf(".ttf") != -1 || fontFiles[i].indexOf(".TTF") != -1) {
                return true;
            }
        }
        return false;
    }

    /**
     * The font field and browse button are enabled only when there are font files to upload, since
     * the path is used for nothing else.
     */
    private void setupFontPath(String path) {
        fontPathField = (JTextField) uiComponentLocator.getElement("selectfontfilePane.fontFileField");
        browseButton = (JButton) uiComponentLocator.getElement("selectfontfilePane.browseBtn");
        browseButton.addActionListener(this);
        fontPathField.setText(path);
        if (fontFiles != null && fontFiles.size() > 0) {
            fontPathField.setEnabled(true);
            browseButton.setEnabled(true);
        } else {
            fontPathField.setEnabled(false);
            browseButton.setEnabled(false);
        }
    }

    /**
     * Looks up the style tab's scroll panes and buttons by locator path, places new models and
     * lists into them, and starts the four buttons disabled until updateButtons runs. It also
     * wires OK and Cancel, so it must run before either can be used.
     */
    private void setupStyleLists() {
        JScrollPane availableSP = (JScrollPane) uiComponentLocator.getElement("deployTPane.stylePane.selectstylegroupPane.lstNotSPane");
        JScrollPane selectedSP = (JScrollPane) uiComponentLocator.getElement("deployTPane.stylePane.selectstylegroupPane.lstSPane");
        addStyleButton = (JButton) uiComponentLocator.getElement("deployTPane.stylePane.selectstylegroupPane.addBtn");
        removeStyleButton = (JButton) uiComponentLocator.getElement("deployTPane.stylePane.selectstylegroupPane.removeBtn");
        addAllStyleButton = (JButton) uiComponentLocator.getElement("deployTPane.stylePane.selectstylegroupPane.addallBtn");
        removeAllStyleButton = (JButton) uiComponentLocator.getElement("deployTPane.stylePane.selectstylegroupPane.removeallBtn");
        availableStyleModel = new DefaultListModel();
        availableStyleList = new JList(availableStyleModel);
        availableStyleList.setCellRenderer(new ComListCellRenderer(JDesgResource.getIcon("stylegroup")));
        availableSP.setViewportView(availableStyleList);
        selectedStyleModel = new DefaultListModel();
        selectedStyleList = new JList(selectedStyleModel);
        selectedStyleList.setCellRenderer(new ComListCellRenderer(JDesgResource.getIcon("stylegroup")));
        selectedSP.setViewportView(selectedStyleList);

        addStyleButton.addActionListener(this);
        removeStyleButton.addActionListener(this);
        addAllStyleButton.addActionListener(this);
        removeAllStyleButton.addActionListener(this);
        addStyleButton.setEnabled(false);
        removeStyleButton.setEnabled(false);
        addAllStyleButton.setEnabled(false);
        removeAllStyleButton.setEnabled(false);
        availableStyleList.addListSelectionListener(this);
        selectedStyleList.addListSelectionListener(this);
        availableStyleList.addMouseListener(this);
        selectedStyleList.addMouseListener(this);

        // OK stays enabled whatever the lists hold; an OK with nothing selected simply uploads
        // nothing.
        okButton = (JButton) uiComponentLocator.getElement("okBtn");
        okButton.addActionListener(this);
        okButton.setEnabled(true);
        cancelButton = (JButton) uiComponentLocator.getElement("cancelBtn");
        cancelButton.addActionListener(this);
    }

    /**
     * GInfo counterpart of setupStyleLists; its lists reuse the "stylegroup" icon.
     */
    private void setupGInfoLists() {
        JScrollPane availableSP = (JScrollPane) uiComponentLocator.getElement("deployTPane.ginfoPane.GInfoGroupPane.lstNotSPane");
        JScrollPane selectedSP = (JScrollPane) uiComponentLocator.getElement("deployTPane.ginfoPane.GInfoGroupPane.lstSPane");
        addGInfoButton = (JButton) uiComponentLocator.getElement("deployTPane.ginfoPane.GInfoGroupPane.addBtn");
        removeGInfoButton = (JButton) uiComponentLocator.getElement("deployTPane.ginfoPane.GInfoGroupPane.removeBtn");
        addAllGInfoButton = (JButton) uiComponentLocator.getElement("deployTPane.ginfoPane.GInfoGroupPane.addallBtn");
        removeAllGInfoButton = (JButton) uiComponentLocator.getElement("deployTPane.ginfoPane.GInfoGroupPane.removeallBtn");
        availableGInfoModel = new DefaultListModel();
        availableGInfoList = new JList(availableGInfoModel);
        availableGInfoList.setCellRenderer(new ComListCellRenderer(JDesgResource.getIcon("stylegroup")));
        availableSP.setViewportView(availableGInfoList);
        selectedGInfoModel = new DefaultListModel();
        selectedGInfoList = new JList(selectedGInfoModel);
        selectedGInfoList.setCellRenderer(new ComListCellRenderer(JDesgResource.getIcon("stylegroup")));
        selectedSP.setViewportView(selectedGInfoList);

        addGInfoButton.addActionListener(this);
        removeGInfoButton.addActionListener(this);
        addAllGInfoButton.addActionListener(this);
        removeAllGInfoButton.addActionListener(this);
        addGInfoButton.setEnabled(false);
        removeGInfoButton.setEnabled(false);
        addAllGInfoButton.setEnabled(false);
        removeAllGInfoButton.setEnabled(false);
        availableGInfoList.addListSelectionListener(this);
        selectedGInfoList.addListSelectionListener(this);
        availableGInfoList.addMouseListener(this);
        selectedGInfoList.addMouseListener(this);
    }

    /**
     * Logs the progress message, copies the file into the request body, closes it, and then reads
     * the reply. It returns false on any IOException, such as a missing local file.
     */
    private boolean transferFile(HttpURLConnection conn, OutputStream os, File f, String message) {
        String fileName = f.getName();

        if (JWLog.isTrace(4)) {
            JWLog.trace(4, message);
        }
        try {
            FileUtil.transferFile(f, os);
            // Closing the output ends the request body, so the server reply can then be read in
            // checkUploadResponse.
            os.close();
            checkUploadResponse(conn);
        } catch (IOException ex) {
            if (JWLog.isTrace(4)) {
                JWLog.trace(4, JDesgResource.getMessage("DplyToSvrSpiderDlg.Msg5") + ex.getMessage());
                JWLog.trace(4, ex);
            }
            return false;
        }
        return true;
    }

    /**
     * Checks the HTTP status through APIUtil.checkResponseOK, then parses the reply with
     * DeployUtil.getRetCode. An "rc" of "1" is logged as success; any other value is logged
     * together with the "em" entry. Every outcome, including exceptions, is only logged.
     */
    private void checkUploadResponse(HttpURLConnection conn) {
        InputStream is = null;
        try {
            APIUtil.checkResponseOK(conn);
            try {
                is = conn.getInputStream();
                String rc;
                Hashtable uaTable = DeployUtil.getRetCode(is, 1);
                rc = (String) uaTable.get("rc");
                if (rc.equals("1")) {
                    if (JWLog.isTrace(4)) {
                        JWLog.trace(4, JDesgResource.getMessage("DplyToSvrSpiderDlg.Msg6"));
                    }
                } else {
                    if (JWLog.isTrace(4)) {
                        JWLog.trace(4, JDesgResource.getMessage("DplyToSvrSpiderDlg.Msg5") + uaTable.get("em"));
                    }
                }
                is.close();
            } catch (IOException ioe) {
                if (JWLog.isTrace(4)) {
                    JWLog.trace(4, JDesgResource.getMessage("DplyToSvrSpiderDlg.Msg7") + ioe.getMessage());
                }
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException ioe) {
                        if (JWLog.isTrace(4)) {
                            JWLog.trace(4, JDesgResource.getMessage("DplyToSvrSpiderDlg.Msg5") + ioe.getMessage());
                        }
                    }
                }

            }
        } catch (JRResponseException e) {
            if (JWLog.isTrace(4)) {
                JWLog.trace(4, JDesgResource.getMessage("DplyToSvrSpiderDlg.Msg5") + e.getMessage());
            }
        } catch (IOException e) {
            if (JWLog.isTrace(4)) {
                JWLog.trace(4, JDesgResource.getMessage("DplyToSvrSpiderDlg.Msg5") + e.getMessage());
            }
        }
    }

    /**
     * Any selection change in any of the four lists refreshes all eight buttons.
     */
    @Override
    public void valueChanged(ListSelectionEvent e) {
        updateButtons();
    }

    /**
     * True only after the OK branch has finished its uploads.
     */
    public boolean isOK() {
        return okPressed;
    }

    /**
     * A double-click moves the list's highlighted names to the opposite list; the first click has
     * already selected the clicked row through JList's own handling. Single clicks do nothing
     * here.
     */
    @Override
    public void mouseClicked(MouseEvent e) {
        Object obj = e.getSource();
        if (obj == availableStyleList && e.getClickCount() == 2) {
            addStyleGroup();
        } else if (obj == selectedStyleList && e.getClickCount() == 2) {
            removeStyleGroup();
        } else if (obj == availableGInfoList && e.getClickCount() == 2) {
            addGInfoGroup();
        } else if (obj == selectedGInfoList && e.getClickCount() == 2) {
            removeGInfoGroup();
        }
    }

    /**
     * The other MouseListener methods are required by the interface and intentionally do nothing.
     */
    @Override
    public void mouseEntered(MouseEvent e) {
    }

    @Override
    public void mouseExited(MouseEvent e) {
    }

    @Override
    public void mousePressed(MouseEvent e) {
    }

    @Override
    public void mouseReleased(MouseEvent e) {
    }
}
