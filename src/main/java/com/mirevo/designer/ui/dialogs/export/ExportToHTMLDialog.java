/*
 * Collects HTML export settings in a tabbed wizard dialog, then runs the report export. The
 * constructor finds the default folder and an NLS properties path, looks up each widget from
 * simpleContainer by its dotted element name, wires the listeners and shows the dialog. Button,
 * tab-change and item events keep the previous and next buttons and the dependent options in step
 * with each other. Finish checks the folder and the page name and copies widget states into the
 * flag fields. doExport then builds an HtmlParameter through the getters, asks before overwriting,
 * calls JRExportToTools.exportToHTML, stops the report engine and closes the dialog.
 */
package com.mirevo.designer.ui.dialogs.export;

import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.convert.tools.ExportNameTools;
import com.mirevo.designer.options.ReportOption;
import com.mirevo.designer.ui.formsheet.RunReportControl;
import com.mirevo.designer.ui.viewers.inspector.CompProperty;
import com.mirevo.designer.ui.viewers.strategy.MainStatusBarListener;
import com.mirevo.designer.util.JDesgResource;
import com.mirevo.designer.util.JRExportToTools;

import guitools.swing.dialog.CommonContainer;
import guitools.swing.dialog.CustomFileChooser;
import guitools.swing.dialog.ShowMessageDialog;
import guitools.util.FilePathManager;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Properties;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import jet.JResource;
import jet.bean.HtmlParameter;
import jet.export.html.HtmlConstant;

/**
 * Listens to its own buttons, tab pane, radios and checkbox. Every widget is fetched and cast by
 * its element name, so renaming an element in the layout breaks the matching lookup here.
 */
public class ExportToHTMLDialog extends CommonContainer implements ActionListener, ChangeListener, ItemListener {

    /**
     * Static, so the last folder chosen in any instance becomes the default for the next one; the
     * constructor and browseDirectory set it.
     */
    public static String currentpath;
    private final String resourceZipName = "resource.zip";
    private JDialog dialog;
    private JTabbedPane reportTabs;
    private int currentTabIndex = 0;
    private JButton previousButton;
    private JButton nextButton;
    private JButton finishButton;
    private JButton cancelButton;
    private JButton browseButton;
    private JTextField directoryField;
    private JTextField webPageNameField;
    private JLabel directoryLabel;
    JCheckBox hyperlinkCheckBox;
    JCheckBox pageNumberCheckBox;
    JCheckBox includeFileCheckBox;
    JCheckBox noMarginCheckBox;
    JCheckBox dhtmlCheckBox;
    JCheckBox embedCssCheckBox;

    JRadioButton multifileRadio;
    JRadioButton simpleRadio;
    JRadioButton relativeRadio;
    JRadioButton absoluteRadio;
    private JRadioButton embedAppletRadio;
    private JRadioButton saveInImageRadio;
    private JComboBox imageFormatCombo;
    private JComboBox explorerCombo;
    private JComboBox textCombo;
    private CustomFileChooser fileChooser;
    private HtmlParameter htmlParameter = new HtmlParameter();
    String exportPath;
    String htmlVersion = "HTML 4.0";
    /**
     * Read once from the global options when the dialog is built; the value "0" starts with the
     * applet radio selected, and finishExport overwrites the flag with the radio's final state.
     */
    boolean embedAppletFlag = ReportOption.getOption().getEmbedChartAs().equals("0");
    /**
     * True when the file-choose option is "0". It preselects multifileRadio, enables
     * embedCssCheckBox and disables the hyperlink and page-number boxes; finishExport later
     * reloads it from multifileRadio, and getMultifile returns it.
     */
    boolean absolutePathFlag = ReportOption.getOption().getFileChoose().equals("0");
    boolean includeFileFlag;
    boolean hyperlinkFlag = false;
    boolean noMarginFlag;
    /**
     * The hyperlink and page-number boxes show these flags inverted: a checked box sets its flag
     * to false, so these true defaults start both boxes unchecked.
     */
    boolean drilldownFlag = true;
    boolean pageNumberFlag = true;
    boolean multifileFlag = true;
    boolean dhtmlFlag = true;
    boolean embedCssFlag;
    private int imageFormatOption;
    int exportResult;// 0 -- finish, 2 -- cancel
    int explorerIndex;
    private RunReportControl reportControl;
    private JCheckBox htmlDataTableCheckBox;
    private JCheckBox useScopeAttributeCheckBox;
    /**
     * Built in the constructor from the reporthome system property and the report file name;
     * doExport loads the file only if it exists.
     */
    private String nlsPropertiesPath = null;
    private Properties nlsProperties;

    private MainStatusBarListener statusListener = null;

    /**
     * Two separate converters: compProperty serves the overflow combo, and sourceCompProperty
     * serves the image-format combo, whose mapping selectImageFormat and selectedImageFormat
     * depend on.
     */
    private CompProperty compProperty = new CompProperty();
    private CompProperty sourceCompProperty = new CompProperty();

    public ExportToHTMLDialog(Container parent, RunReportControl reportControl) {
        this(parent, reportControl, null, null);
    }

    /**
     * listener may be null, in which case no status-bar updates happen around the export.
     * showDialog runs only after every widget is wired, so all fields the handlers use are set
     * before the user can act.
     */
    public ExportToHTMLDialog(Container parent, RunReportControl reportControl,
                              String reportFileName, MainStatusBarListener listener) {
        super(parent);

        this.reportControl = reportControl;
        statusListener = listener;

        // If the current catalog file's folder can't be resolved, the default falls back to the
        // JVM working directory.
        try {
            currentpath = FilePathManager.getFilePath(DataInfo.getCurCatFile());
        } catch (Exception e) {
            currentpath = System.getProperty("user.dir");
        }

        // With the two-argument constructor reportFileName is null, and string concatenation
        // writes it into this path as the text null.
        nlsPropertiesPath =
                System.getProperty("reporthome") + JDesgResource.getMessage("PROPERTIESFOLDERBEFORE") + "\\" +
                        reportFileName + JDesgResource.getMessage("PROPERTIESFOLDEREND");

        initComponents();

        // Show dialog
        this.dialog = simpleContainer.getDialog();
        // The dialog field is taken before showDialog because the handlers and message boxes use
        // it as their parent. Starting on tab 0 matches the initial currentTabIndex that the next
        // and previous buttons count from.
        reportTabs.setSelectedIndex(0);
        simpleContainer.showDialog();
    }

    /**
     * The four wizard buttons are wired first, then the three tabs, then the resource-zip system
     * property.
     */
    private void initComponents() {
        reportTabs = (JTabbedPane) simpleContainer.getElement("reportTPane");
        reportTabs.addChangeListener(this);
        previousButton = (JButton) simpleContainer.getElement("previousBtn");
        previousButton.addActionListener(this);
        nextButton = (JButton) simpleContainer.getElement("nextBtn");
        nextButton.addActionListener(this);
        finishButton = (JButton) simpleContainer.getElement("finishBtn");
        finishButton.addActionListener(this);
        cancelButton = (JButton) simpleContainer.getElement("cancelBtn");
        cancelButton.addActionListener(this);
        initTabs();
        configureResourceZip();
    }

    private void initTabs() {
        initReportPane();
        initDirectoryPane();
        initChartPane();
    }

    /**
     * The two chart radios share one group, so only one is selected at a time; the listener on
     * saveInImageRadio sees both its selection and its deselection.
     */
    private void initChartPane() {
        embedAppletRadio = (JRadioButton) simpleContainer.getElement("reportTPane.chartAppletPane.embedAppletRBtn");
        saveInImageRadio = (JRadioButton) simpleContainer.getElement("reportTPane.chartAppletPane.saveInImgRBtn");
        ButtonGroup buttonGroup = new ButtonGroup();
        buttonGroup.add(embedAppletRadio);
        buttonGroup.add(saveInImageRadio);
        embedAppletRadio.setSelected(embedAppletFlag);
        saveInImageRadio.setSelected(!embedAppletFlag);
        saveInImageRadio.addItemListener(this);
        imageFormatCombo = (JComboBox) simpleContainer.getElement("reportTPane.chartAppletPane.imageFormat");
        imageFormatCombo.addItem(JDesgResource.getMessage("AUTOSELECT"));
        imageFormatCombo.addItem(JDesgResource.getMessage("GIF"));
        imageFormatCombo.addItem(JDesgResource.getMessage("JPG"));
        imageFormatCombo.addItem(JDesgResource.getMessage("PNG"));
        // covertComboBox returns the combo that is kept from here on, so the items are added
        // before the conversion and every later selection goes through selectImageFormat.
        imageFormatCombo = sourceCompProperty.covertComboBox(imageFormatCombo);
        // Embedding as an applet defaults the format to auto-select, and saving as an image
        // defaults it to GIF; the combo is enabled only while saveInImageRadio is selected.
        if (embedAppletFlag) {
            selectImageFormat(JDesgResource.getMessage("AUTOSELECT"));
        } else {
            selectImageFormat(JDesgResource.getMessage("GIF"));
        }
        imageFormatCombo.setEnabled(saveInImageRadio.isSelected());
    }


    private void initDirectoryPane() {
        directoryLabel = (JLabel) simpleContainer.getElement("reportTPane.directoryPane.directoryLabel");
        // The label shows the catalog folder, while the field starts at currentpath, which may be
        // the working-directory fallback; pressing Enter in the field goes to actionPerformed.
        directoryLabel.setText(FilePathManager.getFilePath(DataInfo.getCurCatFile()));

        directoryField = (JTextField) simpleContainer.getElement("reportTPane.directoryPane.directoryFileField");
        directoryField.setText(currentpath);
        directoryField.addActionListener(this);

        browseButton = (JButton) simpleContainer.getElement("reportTPane.directoryPane.browseBtn");
        browseButton.addActionListener(this);

    }

    private void initReportPane() {
        JLabel reportClassLabel = (JLabel) simpleContainer.getElement("reportTPane.reportPane.reportClassLabel");
        // The class label shows the catalog folder, then the export name, then the class postfix
        // message. The page name defaults to the same export name, and getFileName uses the field
        // unless it is empty.
        String path = FilePathManager.getFilePath(DataInfo.getCurCatFile())
                + ExportNameTools.getExportNameNoWithExt();
        reportClassLabel.setText(path + JDesgResource.getMessage("POSTFIX_CLS"));

        JLabel dependCatalogLabel = (JLabel) simpleContainer.getElement("reportTPane.reportPane.dependCatalogLabel");
        dependCatalogLabel.setText(DataInfo.getCurCatFile().getAbsolutePath());

        webPageNameField = (JTextField) simpleContainer.getElement("reportTPane.reportPane.webPageNameField");
        String reportName = ExportNameTools.getExportNameNoWithExt();
        webPageNameField.setText(reportName);

        explorerCombo = (JComboBox) simpleContainer.getElement("reportTPane.reportPane.explorerCbBox");

        textCombo = (JComboBox) simpleContainer.getElement("reportTPane.reportPane.textCkBox");

        includeFileCheckBox = (JCheckBox) simpleContainer
                .getElement("reportTPane.reportPane.includeFileCkBox");

        dhtmlCheckBox = (JCheckBox) simpleContainer
                .getElement("reportTPane.reportPane.dhtmlCkBox");

        noMarginCheckBox = (JCheckBox) simpleContainer
                .getElement("reportTPane.reportPane.noMarginCkBox");

        absoluteRadio = (JRadioButton) simpleContainer
                .getElement("reportTPane.reportPane.abosluteRBtn");

        relativeRadio = (JRadioButton) simpleContainer
                .getElement("reportTPane.reportPane.relativeRBtn");

        multifileRadio = (JRadioButton) simpleContainer
                .getElement("reportTPane.reportPane.multifileRBtn");

        simpleRadio = (JRadioButton) simpleContainer
                .getElement("reportTPane.reportPane.simpleRBtn");

        hyperlinkCheckBox = (JCheckBox) simpleContainer
                .getElement("reportTPane.reportPane.hyperlinkCkBox");
        // Hyperlink and page-number options apply only to the simple layout, and embedded CSS only
        // to the multi-file layout; itemStateChanged keeps the same rule when the radios change.
        hyperlinkCheckBox.setEnabled(!absolutePathFlag);

        pageNumberCheckBox = (JCheckBox) simpleContainer
                .getElement("reportTPane.reportPane.pageNumberCkBox");
        pageNumberCheckBox.setEnabled(!absolutePathFlag);

        embedCssCheckBox = (JCheckBox) simpleContainer
                .getElement("reportTPane.reportPane.embedCssCkBox");
        embedCssCheckBox.setEnabled(absolutePathFlag);

        ButtonGroup databuttonGroup1 = new ButtonGroup();
        databuttonGroup1.add(multifileRadio);
        databuttonGroup1.add(simpleRadio);


        ButtonGroup databuttonGroup = new ButtonGroup();
        databuttonGroup.add(absoluteRadio);
        databuttonGroup.add(relativeRadio);

        // With the Section 508 option on, both font-size radios and the HTML table box are locked.
        // The scope checkbox starts from the same option, and itemStateChanged applies the same
        // lock when it is toggled.
        absoluteRadio.setSelected(ReportOption.getOption().getExpHtmlAboslute());
        absoluteRadio.setEnabled(!ReportOption.getOption().getExpHtmlSection508());

        relativeRadio.setSelected(ReportOption.getOption().getExpHtmlRelative());
        relativeRadio.setEnabled(!ReportOption.getOption().getExpHtmlSection508());


        // Only the first two entries of the OVERFLOW and BROWSER constant arrays are offered.
        // doExport sends the selected indexes rather than the texts, so the item order must match
        // those arrays.
        for (int i = 0; i < 2; i++) {
            textCombo.addItem(HtmlConstant.OVERFLOW[i]);
        }
        textCombo = compProperty.covertComboBox(textCombo);
        textCombo.setSelectedIndex(1);

        explorerCombo.removeAllItems();
        for (int i = 0; i < 2; i++) {
            explorerCombo.addItem(HtmlConstant.BROWSER[i]);
        }
        explorerCombo.setSelectedIndex(0);

        multifileRadio.setSelected(absolutePathFlag);
        simpleRadio.setSelected(!absolutePathFlag);

        simpleRadio.addItemListener(this);
        multifileRadio.addItemListener(this);

        // Inverted display: drilldownFlag and pageNumberFlag start true, so both boxes start
        // unchecked.
        hyperlinkCheckBox.setSelected(!drilldownFlag);
        pageNumberCheckBox.setSelected(!pageNumberFlag);

        dhtmlCheckBox.setSelected(dhtmlFlag);

        htmlDataTableCheckBox = (JCheckBox) simpleContainer.getElement("reportTPane.reportPane.htmlDataTableCkBox");
        htmlDataTableCheckBox.setSelected(ReportOption.getOption().getHtmlDataTableChoose());
        htmlDataTableCheckBox.setEnabled(!ReportOption.getOption().getExpHtmlSection508());


        useScopeAttributeCheckBox = (JCheckBox) simpleContainer.getElement("reportTPane.reportPane.useScopeAttributeCkBox");
        useScopeAttributeCheckBox.setSelected(ReportOption.getOption().getExpHtmlSection508());
        useScopeAttributeCheckBox.addItemListener(this);
    }

    /**
     * Buttons drive the wizard and the export. Any other source is directoryField, the only
     * non-button registered here, and pressing Enter in it recomputes whether Finish is enabled.
     */
    @Override
    public void actionPerformed(ActionEvent e) {

        Object source = e.getSource();
        if (source instanceof JButton) {
            JButton button = (JButton) source;
            // Setting the tab index also fires stateChanged, which recomputes currentTabIndex and
            // the button states. The bounds checks stop next from running past the last tab; with
            // three tabs, for example, next is disabled once the index reaches 2.
            if (button == nextButton) {
                reportTabs.setSelectedIndex(++currentTabIndex);
                previousButton.setEnabled(currentTabIndex > 0);
                nextButton.setEnabled(currentTabIndex < reportTabs.getTabCount() - 1);
            } else if (button == previousButton) {
                reportTabs.setSelectedIndex(--currentTabIndex);
                previousButton.setEnabled(currentTabIndex > 0);
                nextButton.setEnabled(currentTabIndex < reportTabs.getTabCount() - 1);
            } else if (button == finishButton) {
                this.finishExport();
            } else if (button == cancelButton) {
                exportResult = 2;
                dialog.dispose();
            } else if (button == browseButton) {
                browseDirectory();
            }
        } else {
            // An empty or null path disables Finish and any text enables it; finishExport does the
            // real validation.
            String path = directoryField.getText();
            if (path != null && !path.equals("")) {
                finishButton.setEnabled(true);
            } else {
                finishButton.setEnabled(false);
            }
        }
    }

    /**
     * The chooser is created on first use and reused afterwards.
     */
    private void browseDirectory() {
        String s = directoryField.getText();

        if (fileChooser == null) {
            fileChooser = new CustomFileChooser();
        }
        // Suggests the page name, or the export name when the field is empty, with an .htm filter,
        // and starts in the folder typed in directoryField.
        fileChooser.FileChooserWithEvent(dialog,
                JDesgResource.getMessage("FILE_TO_HTML"),
                JDesgResource.getMessage("MNC_OPEN").charAt(0),
                CustomFileChooser.SAVE_DIALOG, new File(webPageNameField
                .getText().equals("") ? ExportNameTools
                .getExportNameNoWithExt() : webPageNameField.getText()),
                ".htm", JDesgResource.getMessage("FILE_OPENATION_HTML"),
                new File(s), true, false);

        if (fileChooser.getPathName() != null
                && fileChooser.getFileName() != null) {
            // Only the chosen file's parent folder is kept. The file name typed in the chooser is
            // not copied to webPageNameField, so the export still uses that field.
            String pathName = fileChooser.getFile().getParent();
            currentpath = pathName;
            directoryField.setText(pathName);
            directoryLabel.setText(currentpath);
            finishButton.setEnabled(true);
        } else {
            // When the chooser is cancelled, Finish follows whatever text the field still holds.
            finishButton.setEnabled(directoryField.getText() != null
                    && directoryField.getText().length() > 0);
        }

    }

    /**
     * Checks run in this order: empty folder, folder not under a file-system root, blank page
     * name, then missing folder. Each of the first three shows a message and returns with the
     * dialog still open.
     */
    private void finishExport() {
        // Set before the checks so that doExport proceeds; only declining to create the folder
        // changes it to 2, which skips the export.
        exportResult = 0;
        exportPath = directoryField.getText();
        if (exportPath.equals("")) {
            ShowMessageDialog.showConfirmDialog(dialog,
                    JDesgResource.getMessage("EXPORT_TO_PATH_NULL"),
                    JDesgResource.getMessage("MESSAGE"),
                    JOptionPane.CLOSED_OPTION);
            return;
        }

        // The upper-cased path must start with the text of some root. On Windows, for example,
        // "c:\out" becomes "C:\OUT" and matches the root "C:\", while a relative path such as
        // "out" matches no root and is rejected.
        boolean flag = true;
        File[] root = File.listRoots();
        for (int i = 0; i < root.length; i++) {
            if (exportPath.toUpperCase().startsWith(root[i].getPath()))
                flag = false;
        }

        if (flag) {
            ShowMessageDialog.showConfirmDialog(dialog,
                    JDesgResource.getMessage("EXPORT_TO_CORRECT_PATH"),
                    JDesgResource.getMessage("MESSAGE"),
                    JOptionPane.CLOSED_OPTION);
            return;
        }

        if (webPageNameField.getText().trim().equals("")) {
            ShowMessageDialog.showConfirmDialog(dialog,
                    JDesgResource.getMessage("EXPORT_TO_FILE_NULL"),
                    JDesgResource.getMessage("MESSAGE"),
                    JOptionPane.CLOSED_OPTION);
            return;
        }

        // A missing folder is created, with all its parents, only if the user answers yes; the
        // result of mkdirs is not checked.
        File htmlFile = new File(exportPath);

        if (!htmlFile.exists()) {
            int retcode = ShowMessageDialog.showConfirmDialog(
                    dialog,
                    JResource.getMessage("HTM_0", directoryField.getText()),
                    JDesgResource.getMessage("MESSAGE"),
                    JOptionPane.YES_NO_OPTION);
            if (retcode == JOptionPane.YES_OPTION) {
                htmlFile.mkdirs();
            } else {
                exportResult = 2;
                return;
            }
        }

        // Widget states are copied into the flag fields here because doExport reads them only
        // through the getters.
        explorerIndex = explorerCombo.getSelectedIndex();
        includeFileFlag = includeFileCheckBox.isSelected();
        dhtmlFlag = dhtmlCheckBox.isSelected();
        noMarginFlag = noMarginCheckBox.isSelected();
        embedAppletFlag = embedAppletRadio.isSelected();
        // absolutePathFlag comes from multifileRadio and multifileFlag from absoluteRadio.
        // getMultifile and isAbsoluteFontSize return them in that pairing, so changing one side
        // means changing the other.
        absolutePathFlag = multifileRadio.isSelected();
        multifileFlag = absoluteRadio.isSelected();
        // Each flag is true unless its box is both enabled and checked. A box that is checked but
        // disabled by the multi-file layout still leaves its flag true.
        drilldownFlag = hyperlinkCheckBox.isEnabled() && (hyperlinkCheckBox.isSelected()) ? false
                : true;
        pageNumberFlag = pageNumberCheckBox.isEnabled() && (pageNumberCheckBox.isSelected()) ? false
                : true;
        // Embedded CSS needs both the box and the multi-file radio.
        embedCssFlag = embedCssCheckBox.isSelected() && absolutePathFlag;

        doExport();
    }

    /**
     * Runs only when exportResult is 0. It fills htmlParameter, loads the optional NLS properties,
     * checks whether the first output file exists, then exports and closes the dialog.
     */
    private void doExport() {

        if (getRetCode() == 0) {
            htmlParameter.setIsNoMargin(getNoMargin());
            htmlParameter.setEmbededCSS(embedCssFlag);
            htmlParameter.setHasHyperlink(getHyperlink());
            htmlParameter.setHasPageNumber(getPageNumber());
            htmlParameter.setIsIncludeDrillDownFile(getIncludeDrilldown());
            htmlParameter.setIsExportAppletChart(embedAppletFlag);
            htmlParameter.setDhtml(getDhtml());
            htmlParameter.setIsExportToMultiFiles(getMultifile());
            htmlParameter.setIsAbsoluteFontSize(isAbsoluteFontSize());
            htmlParameter.setBrowserType(getBrowserType());
            htmlParameter.setExportImageType(getImgFormat());
            htmlParameter.setOverflowType(textCombo.getSelectedIndex());
            htmlParameter.setUseHtmlTable(htmlDataTableCheckBox.isSelected());
            // --------- Section508 compatiable
            htmlParameter.setIsSect508Html(useScopeAttributeCheckBox.isSelected());
            htmlParameter.setResolution(ReportOption.getOption().getResolutionInt());

            // A missing file or any read error leaves nlsProperties null, and the export receives
            // that null.
            nlsProperties = new Properties();
            File nlsPropertiesFile = new File(nlsPropertiesPath);
            if (nlsPropertiesFile.exists()) {
                try {
                    nlsProperties.load(new FileInputStream(nlsPropertiesFile));
                } catch (FileNotFoundException e) {
                    nlsProperties = null;
                } catch (IOException e) {
                    nlsProperties = null;
                }
            } else {
                nlsProperties = null;
            }

            htmlParameter.setNLSProperties(nlsProperties);

            // The file checked for overwrite is name_1.html when the multi-file or DHTML option is
            // on, and name.html otherwise. For example, folder C:\out and page sales in simple
            // non-DHTML mode give C:\out\sales.html. The export itself gets the folder and name
            // with no extension.
            File outputFile = null;
            if (getMultifile()) {
                if (getDhtml()) {
                    outputFile = new File(getPath() + File.separatorChar
                            + getFileName() + "_" + "1.html");
                } else {
                    outputFile = new File(getPath() + File.separatorChar
                            + getFileName() + "_" + "1.html");

                }
            } else {
                if (getDhtml()) {
                    outputFile = new File(getPath() + File.separatorChar
                            + getFileName() + "_" + "1.html");
                } else {
                    outputFile = new File(getPath() + File.separatorChar
                            + getFileName() + ".html");
                }
            }


            // Answering No or closing the box returns with the dialog still open, so the user can
            // change the name or folder and press Finish again.
            if (outputFile.exists()) {
                if (ShowMessageDialog.showConfirmDialog(dialog,
                        JDesgResource.getMessage(
                                "FILE_OPERATION_6", new Object[]{outputFile.getAbsolutePath()}),
                        JDesgResource.getMessage("WARNING"),
                        JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) {
                    return;
                }
            }

            // ExportToHTML is set before the export and Blank afterwards, whether or not the
            // export succeeds.
            if (statusListener != null) {
                statusListener.setStatus(MainStatusBarListener.ExportToHTML);
            }

            // A false result disposes the dialog at once; the status reset, the engine stop and
            // the final dispose below still run either way.
            if (!JRExportToTools.exportToHTML(dialog, reportControl, htmlParameter,
                    getPath() + File.separatorChar + getFileName())
                    ) {

                dialog.dispose();
            }

            if (statusListener != null) {
                statusListener.setStatus(MainStatusBarListener.Blank);
            }
            // The engine is stopped after every export attempt that gets this far, whether it
            // succeeded or not.
            reportControl.stopEngine();
            dialog.dispose();
        }
    }


    /**
     * Keeps currentTabIndex in step when the user clicks a tab directly, so next and previous
     * continue from the visible tab. The first tab disables previous and the last tab disables
     * next.
     */
    @Override
    public void stateChanged(ChangeEvent e) {
        if (e.getSource() == reportTabs) {
            previousButton.setEnabled(true);
            nextButton.setEnabled(true);
            currentTabIndex = reportTabs.getSelectedIndex();
            if (currentTabIndex == 0) {
                previousButton.setEnabled(false);
            } else if (currentTabIndex == reportTabs.getTabCount() - 1) {
                nextButton.setEnabled(false);
            }
        }
    }

    /**
     * Each source changes only the widgets that depend on it, repeating the rules set up in
     * initReportPane and initChartPane, so the enabled states match whether they were set at start
     * or by the user.
     */
    @Override
    public void itemStateChanged(ItemEvent ex) {
        Object source = ex.getSource();
        if (source == simpleRadio || source == multifileRadio) {
            embedCssCheckBox.setEnabled(multifileRadio.isSelected());
            hyperlinkCheckBox.setEnabled(simpleRadio.isSelected());
            pageNumberCheckBox.setEnabled(simpleRadio.isSelected());

        } else if (source == saveInImageRadio) {
            imageFormatCombo.setEnabled(saveInImageRadio.isSelected());
        } else if (source.equals(useScopeAttributeCheckBox)) {
            // Checking the scope box forces relative sizing and the HTML table on and locks them;
            // unchecking it restores absolute sizing and unlocks all three.
            absoluteRadio.setSelected(!useScopeAttributeCheckBox.isSelected());
            absoluteRadio.setEnabled(!useScopeAttributeCheckBox.isSelected());
            relativeRadio.setSelected(useScopeAttributeCheckBox.isSelected());
            relativeRadio.setEnabled(!useScopeAttributeCheckBox.isSelected());
            htmlDataTableCheckBox.setSelected(useScopeAttributeCheckBox.isSelected());
            htmlDataTableCheckBox.setEnabled(!useScopeAttributeCheckBox.isSelected());
        }
    }

    /**
     * Converts the selected item back through sourceCompProperty, compares it with the message
     * texts and returns 0, 4, 2 or 3. If nothing matches, the last stored value is returned, which
     * starts as 0.
     */
    public int getImgFormat() {
        if (selectedImageFormat().equals(JDesgResource.getMessage("AUTOSELECT")))
            imageFormatOption = 0;
        else if (selectedImageFormat().equals(JDesgResource.getMessage("GIF")))
            imageFormatOption = 4;
        else if (selectedImageFormat().equals(JDesgResource.getMessage("JPG")))
            imageFormatOption = 2;
        else if (selectedImageFormat().equals(JDesgResource.getMessage("PNG")))
            imageFormatOption = 3;

        return imageFormatOption;
    }

    public int getRetCode() {
        return exportResult;
    }

    public String getPath() {
        return exportPath;
    }

    /**
     * A non-empty page name is used as it is, without trimming. When the field is empty, the
     * export name is cut at the last ".cls" or ".rpt"; for example, "report.cls.xml" matches
     * ".cls" first and becomes "report".
     */
    public String getFileName() {
        if (!webPageNameField.getText().equals("")) {
            return webPageNameField.getText();
        } else {
            String fileName = ExportNameTools.getExportNameNoWithExt();

            int index = fileName.lastIndexOf(".cls");
            if (index != -1) {
                fileName = fileName.substring(0, index);
            } else if ((index = fileName.lastIndexOf(".rpt")) != -1) {
                fileName = fileName.substring(0, index);
            } else if ((index = fileName.lastIndexOf(".cls.xml")) != -1) {
                fileName = fileName.substring(0, index);
            }
            return fileName;
        }
    }

    public boolean applet() {
        return embedAppletFlag;
    }

    /**
     * Returns the value finishExport read from multifileRadio.
     */
    public boolean getMultifile() {
        return absolutePathFlag;
    }

    public boolean getTable() {
        return hyperlinkFlag;
    }

    /**
     * Returns the value finishExport read from absoluteRadio.
     */
    public boolean isAbsoluteFontSize() {
        return multifileFlag;
    }

    public int getBrowserType() {
        return explorerIndex;
    }

    public boolean getHyperlink() {
        return drilldownFlag;
    }

    public boolean getPageNumber() {
        return pageNumberFlag;
    }

    public boolean getIncludeDrilldown() {
        return includeFileFlag;
    }

    public boolean getDhtml() {
        return dhtmlFlag;
    }

    public boolean getNoMargin() {
        return noMarginFlag;
    }

    /**
     * Sets a JVM-wide system property to the full class path, so every later reader of resourcezip
     * sees it, not just this dialog.
     */
    private void configureResourceZip() {
        System.setProperty("resourcezip", System.getProperty("java.class.path"));
    }

    /**
     * Converts the combo's display item back to a message text through sourceCompProperty, so
     * imageFormatCombo must already be the converted combo returned by covertComboBox.
     */
    private String selectedImageFormat() {
        return sourceCompProperty.convertToRealValue(imageFormatCombo.getSelectedItem());
    }

    /**
     * Maps a message text to its display item before selecting it, the reverse of
     * selectedImageFormat.
     */
    private void selectImageFormat(String format) {
        imageFormatCombo.setSelectedItem(sourceCompProperty.getNLSValuesListItem(format));
    }
}
