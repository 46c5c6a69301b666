/*
 * Shows a three-tab dialog for starting work on reports. The new-report tab lists template groups
 * and hands a chosen template to a wizard. The existing-report tab lists files in the catalog
 * directory that match a wildcard type, or converts a chosen Crystal .rpt file. The recent tab
 * lists the recent report names against the current catalog. The constructor builds every tab from
 * named elements of simpleContainer and wires the listeners before it shows the dialog. The tabs
 * share universeDir, selectedFileNames and selectedTemplate. After the dialog closes, callers read
 * isOK, isWizard and getTplName to learn what happened.
 */
package com.mirevo.designer.ui.dialogs.files;

import com.mirevo.designer.ReportControl;
import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.help.JDesignerHelp;
import com.mirevo.designer.options.ReportOption;
import com.mirevo.designer.template.ParseTemplate;
import com.mirevo.designer.template.TemplatePreviewDlg;
import com.mirevo.designer.template.TemplateTools;
import com.mirevo.designer.ui.dialogs.share.OpenCatalogDialog;
import com.mirevo.designer.util.JDesgResource;
import com.mirevo.util.JWLog;

import guitools.api.DesignerResource;
import guitools.swing.component.multiList.CustomItemListener;
import guitools.swing.component.multiList.CustomLabel;
import guitools.swing.component.multiList.CustomList;
import guitools.swing.dialog.CommonContainer;
import guitools.swing.dialog.CustomFileChooser;
import guitools.swing.dialog.ShowMessageDialog;
import guitools.util.FilePathManager;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

import jet.ReportEnv;
import jet.convertrpt.CrystalConverter;
import jet.jetc.ReadFailureException;
import jet.jetc.WriteFailureException;
import jet.universe.JetUUniverse;
import jet.universe.exception.FMLFileException;
import jet.universe.exception.UniverseFileException;
import jet.util.WildcardMatcher;

/**
* This is the class to create the whole file dialog and provide some method to
* handle the events.
*/
public class ChooseReport extends CommonContainer implements ActionListener, CustomItemListener {

    public static final int DIALOG_CLOSE=0;
    public static final int DIALOG_NOTCLOSE=1;
    public static final int NEW=0;
    public static final int OPEN=1;


    //tabbedPane
    private JTabbedPane tabbedPane;
    //Main Panel
    private JPanel newTabPanel=null, existTabPanel=null, recentTabPanel=null;

    //Create JDialog
    private JDialog dialog=null;

    //new Tab
    private JScrollPane newOpenScrollPane=null;
    private JTextField newCatNameField=null;
    private JLabel newTemplateNameLabel=null;
    private CustomList  newTemplateList=null;
    private JButton  createReportButton=null, newCancelButton=null, newHelpButton=null,
                         showTemplateButton=null, newOpenCatButton=null;

    //exist Tab
    private JScrollPane existOpenScrollPane=null;
    private JTextField existCatNameField=null;
    /**
     * Read-only field that shows the selected report names, joined with File.pathSeparator by
     * itemChanged.
     */
    JTextField existRptNameField=null;
    /**
     * Holds one CustomLabel per file name returned by listFiles; its selection feeds
     * selectedFileNames through itemChanged.
     */
    private CustomList existRptList=null;
    private JButton existOpenCatButton=null;
    JButton existOpenRptButton=null;
    private JButton  existCancelButton=null, existHelpButton=null;
    /**
     * Each item is a wildcard pattern such as "*.clx"; the selected item's string is the filter
     * handed to updateReportList.
     */
    JComboBox existRptTypeCombo=null;

    //recent Tab
    private JTable recentRptTable=null;
    JButton recentOpenRptButton=null;
    private JButton recentCancelButton=null, recentHelpButton=null;
    /**
     * When checked, the welcome page is not shown at start; the constructor initialises it as the
     * inverse of isShowWelcomePage.
     */
    private JCheckBox topCheckBox=null;
    private JPanel panePanel = new JPanel();
    private JCheckBox otherTypeCheckBox=null;
    /**
     * Holds the absolute path of the .rpt file picked with browseButton; openReport reads it when
     * otherTypeCheckBox is checked.
     */
    private JTextField crystalReportField=null;
    private JButton browseButton=null;
    private JLabel existRptLabel=null, existRptTypeLabel=null, crystalReportLabel=null;
    private JetUUniverse currentUniverse;
    /**
     * Full path of the catalog file, or "" when no universe is current; the Crystal conversion
     * path can replace it with the catalog chosen in its sub-dialogs.
     */
    private String currentUniverseName ="";
    JScrollBar horizontalScrollBar=null;
    /**
     * Becomes true only after openReportSets returns 0; isOK() returns it.
     */
    private boolean opened=false;
    /**
     * Set by updateReportList to the widest label width plus 4, and reapplied to
     * horizontalScrollBar on every adjustment.
     */
    int unitIncrement;
    
    //other
    private String universeDir= FilePathManager.getFilePath(DataInfo.getCurCatFile());
    /**
     * Start directory for the .rpt chooser, also passed to CrystalConverter.setCrystalPath before
     * a conversion.
     */
    private String defaultDir = null;
    //Catalog Name
    private String currentFileName;
    //Report Name
    private String selectedFile=null;
    //Template Name
    private String selectedTemplate=null;
    //Report Vector
    private Vector selectedFileNames=new Vector();

    private Container parentContainer;
    private ReportControl reportControl;
    /**
     * Receives startChanged whenever topCheckBox is toggled.
     */
    private ChooseReportListener listener;
    /**
     * Set only by startWizard; callers read it through isWizard to decide whether to launch the
     * wizard.
     */
    private boolean wizard=false;


    /**
     * Builds all three tabs, takes the catalog path from the current universe when there is one,
     * registers the listeners and finally shows the dialog on the tab given by index.
     */
    public ChooseReport(Container parent, int index, ReportControl control, ChooseReportListener listener) {
        super( parent );
        parentContainer=parent;
        reportControl=control;
        this.listener = listener;

        // The dialog that every close path in this class disposes.
        dialog = simpleContainer.getDialog();

        //initial tabbedPane
        tabbedPane = (JTabbedPane) simpleContainer.getElement("tabbedPane");
        newTabPanel = (JPanel) simpleContainer.getElement("tabbedPane.newTab");
        existTabPanel = (JPanel) simpleContainer.getElement("tabbedPane.existTab");
        recentTabPanel = (JPanel) simpleContainer.getElement("tabbedPane.recentTab");
        // These must run before the listeners are added below, because they assign the button and
        // field references those calls use.
        initNewTab();
        initExistTab();
        initRecentTab();

        // defaultDir starts as the Crystal path from the configuration and falls back to the
        // catalog directory, so it is only null when both are missing. The browse button then
        // starts from an empty path.
        if(defaultDir==null){
            File crystalPath=CrystalConverter.getCrystalPathFromCfg(new StringBuffer());
            if(crystalPath!=null) defaultDir=crystalPath.getAbsolutePath();
        }
        //initial Report
        currentUniverse = JetUUniverse.GetCurrentUniverse();
        if(currentUniverse!=null){
            currentUniverseName = currentUniverse.getFullFileName();
            // Splits the path at its last separator; for "/data/cat/sales.cat" this gives
            // currentFileName "sales.cat" and universeDir "/data/cat/". With no separator, both
            // stay unchanged.
            int pos = currentUniverseName.lastIndexOf(System.getProperty("file.separator"));
            if(pos>=0) {
                currentFileName = currentUniverseName.substring(pos+1);
                universeDir = currentUniverseName.substring(0,pos+1);
                if(defaultDir==null) defaultDir=universeDir;
            }
            existCatNameField.setEnabled(true);
            // Rebuilds the report list now that universeDir points at the current universe's
            // directory.
            updateReportList(existRptTypeCombo.getSelectedItem().toString());
            existCatNameField.setText(currentUniverseName);
        }
        topCheckBox=(JCheckBox) simpleContainer.getElement("top");
        topCheckBox.addActionListener(this);
        topCheckBox.setSelected(!ReportOption.getOption().isShowWelcomePage());

        newOpenCatButton.addActionListener(this);
        createReportButton.addActionListener(this);
        newCancelButton.addActionListener(this);
        newHelpButton.addActionListener(this);
        showTemplateButton.addActionListener(this);

        existOpenCatButton.addActionListener(this);
        existOpenRptButton.addActionListener(this);
        existCancelButton.addActionListener(this);
        existHelpButton.addActionListener(this);

        recentOpenRptButton.addActionListener(this);
        recentCancelButton.addActionListener(this);
        recentHelpButton.addActionListener(this);

        // JComboBox fires DESELECTED for the old item and SELECTED for the new one, so only
        // SELECTED is handled. The rebuilt list has no selection, so the name field is cleared and
        // Open is disabled.
        existRptTypeCombo.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    Object item = existRptTypeCombo.getSelectedItem();
                    if (item!=null) {
                        existRptNameField.setText("");
                        updateReportList(item.toString());
                        existOpenRptButton.setEnabled(false);
                    }
                }
            }
        });
        // Focus alone enables Open even when no row is selected, and openRecentReport then does
        // nothing.
        recentRptTable.addFocusListener(new FocusAdapter(){
            public void focusGained(FocusEvent fe){
                recentOpenRptButton.setEnabled(true);
            }
        });


        // Choosing the tab comes before showDialog, so the dialog first appears on the requested
        // tab.
        tabbedPane.setSelectedIndex(index);
        simpleContainer.showDialog();
    }


    /**
     * tabbedPane NewReport
     */
    private void initNewTab(){
        newOpenCatButton = (JButton) simpleContainer.getElement("tabbedPane.newTab.newOpenCat"); //Open Catalog
        newCatNameField = (JTextField) simpleContainer.getElement("tabbedPane.newTab.newCatName");//Catalog Name
        // The catalog path only changes through clickOpenCat.
        newCatNameField.setEditable(false);
        newTemplateNameLabel = (JLabel) simpleContainer.getElement("tabbedPane.newTab.newtempNameLabel");
        // itemChanged ignores events while this field is empty, so no template can be picked until
        // a catalog is known.
        if(DataInfo.getCurCatFile()!=null) newCatNameField.setText(DataInfo.getCurCatFile().getAbsolutePath());
        newTemplateList = (CustomList) simpleContainer.getElement("tabbedPane.newTab.newOpenScrollPane.newTlpList"); //Template List
        ParseTemplate parse = new ParseTemplate();
        java.util.Vector label = parse.getGroupLabel(1);
        newTemplateList.setModel(label,5,1,false);
        newTemplateList.addItemListener(this);
        newOpenScrollPane = (JScrollPane) simpleContainer.getElement("tabbedPane.newTab.newOpenScrollPane"); //Scroll Panel
        newOpenScrollPane.setBorder( BorderFactory.createLoweredBevelBorder());
        createReportButton = (JButton) simpleContainer.getElement("tabbedPane.newTab.newCreateRpt"); //Create Report Button
        newCancelButton = (JButton) simpleContainer.getElement("tabbedPane.newTab.newCancel"); // Cancel Button
        newHelpButton = (JButton) simpleContainer.getElement("tabbedPane.newTab.newHelp"); // Help Button
        showTemplateButton =(JButton) simpleContainer.getElement("tabbedPane.newTab.newShowTlp");//Show Template Button
    }
    /**
     * tabbedPane newExisting
     */
    private void initExistTab(){
         existOpenCatButton = (JButton) simpleContainer.getElement("tabbedPane.existTab.existOpenCat");
         existCatNameField = (JTextField) simpleContainer.getElement("tabbedPane.existTab.existCatName");
         existCatNameField.setEditable(false);
         if(DataInfo.getCurCatFile()!=null) existCatNameField.setText(DataInfo.getCurCatFile().getAbsolutePath());
         existRptList = (CustomList) simpleContainer.getElement("tabbedPane.existTab.existOpenScrollPane.existRptList");
         existOpenScrollPane = (JScrollPane) simpleContainer.getElement("tabbedPane.existTab.existOpenScrollPane");
         existOpenScrollPane.setBorder( BorderFactory.createLoweredBevelBorder());
         existRptList.setSelectedModel(CustomList.MULTIPLE);
         existRptList.addItemListener(this);
         // The listener reapplies unitIncrement on every adjustment, so one scroll step moves
         // about one list column: the widest label plus 4 pixels.
         horizontalScrollBar=existOpenScrollPane.getHorizontalScrollBar();
         horizontalScrollBar.addAdjustmentListener( new AdjustmentListener(){
             public void adjustmentValueChanged(AdjustmentEvent ae){
                 horizontalScrollBar.setUnitIncrement(unitIncrement);
             }
         });

         existRptNameField = (JTextField) simpleContainer.getElement("tabbedPane.existTab.existRptName");
         existRptNameField.setEditable(false);
         existOpenRptButton = (JButton) simpleContainer.getElement("tabbedPane.existTab.existOpenRpt");
         existCancelButton = (JButton) simpleContainer.getElement("tabbedPane.existTab.existCancel");
         existHelpButton = (JButton) simpleContainer.getElement("tabbedPane.existTab.existHelp");
         existRptTypeCombo = (JComboBox) simpleContainer.getElement("tabbedPane.existTab.existRptType");

         // The "*.cls.xml" pattern is offered only when ReportEnv.getTextFile() is true.
         if(!ReportEnv.getTextFile()) existRptTypeCombo.removeItem("*.cls.xml");

         // Without a current catalog, the list stays empty until clickOpenCat or the constructor
         // fills it.
         if(DataInfo.getCurCatFile()!=null){
             updateReportList(existRptTypeCombo.getSelectedItem().toString());
         }
         panePanel = (JPanel) simpleContainer.getElement("tabbedPane.existTab.panePanel");
         panePanel.setLayout(new BorderLayout());

         // BorderLayout stretches NORTH and SOUTH components to the panel width, so only the
         // height of 5 in these preferred sizes has an effect.
         JSeparator toSeparator= new JSeparator(JSeparator.HORIZONTAL);
         toSeparator.setPreferredSize(new Dimension(panePanel.getWidth(),5));
         panePanel.add(toSeparator , BorderLayout.NORTH);

         JSeparator boSeparator= new JSeparator(JSeparator.HORIZONTAL);
         boSeparator.setPreferredSize(new Dimension(panePanel.getWidth(),5));
         panePanel.add(boSeparator , BorderLayout.SOUTH);
         otherTypeCheckBox = (JCheckBox) simpleContainer.getElement("tabbedPane.existTab.panePanel.othertypeCkBox");
         otherTypeCheckBox.setSelected(false);
         otherTypeCheckBox.addActionListener(this);
         crystalReportField = (JTextField) simpleContainer.getElement("tabbedPane.existTab.panePanel.crystalreportTField");
         crystalReportField.setEditable(false);
         browseButton = (JButton) simpleContainer.getElement("tabbedPane.existTab.panePanel.brwBtn");
         browseButton.setEnabled(false);
         browseButton.addActionListener(this);
         existRptLabel = (JLabel)simpleContainer.getElement("tabbedPane.existTab.existRptLabel");
         existRptTypeLabel = (JLabel)simpleContainer.getElement("tabbedPane.existTab.existRptTypeLabel");
         crystalReportLabel = (JLabel)simpleContainer.getElement("tabbedPane.existTab.panePanel.crystalreportLabel");
         crystalReportLabel.setEnabled(false);
    }


    /**
     * tabbedPane RecentReport
     */

    private void initRecentTab(){
        recentRptTable = (JTable) simpleContainer.getElement("tabbedPane.recentTab.recentScrollPane.recentRptTable");
        // With auto-resize off, the columns keep the widths set below and the table scrolls
        // horizontally instead of squeezing them.
        recentRptTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        recentRptTable.setModel(buildRecentModel());

        // JTable.getColumn looks columns up by identifier and throws IllegalArgumentException if
        // none matches. The keys must match those used in addColumns.
        TableColumn rptNameColumn = recentRptTable.getColumn(JDesgResource.getMessage("JREPORT_REPORT_NAME"));

        TableColumn catNameColumn = recentRptTable.getColumn(JDesgResource.getMessage("JREPORT_CATALOG_NAME"));

        TableColumn rptLocColumn = recentRptTable.getColumn(JDesgResource.getMessage("JREPORT_REPORT_LOCATION"));

        // Preferred and minimum widths are equal, so the three columns start at 100, 200 and 150
        // pixels, 450 in total.
        rptNameColumn.setPreferredWidth(100);
        rptNameColumn.setMinWidth(100);
        catNameColumn.setPreferredWidth(200);
        catNameColumn.setMinWidth(200);
        rptLocColumn.setPreferredWidth(150);
        rptLocColumn.setMinWidth(150);

        recentRptTable.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                // A Ctrl double-click opens nothing, so Ctrl-clicking to change a multi-row
                // selection cannot trigger an open.
                if (e.getClickCount() >= 2 && !e.isControlDown()){
                    openRecentReport();
                }
            }
        });

        recentOpenRptButton = (JButton) simpleContainer.getElement("tabbedPane.recentTab.recentOpenRptBtn");
        recentCancelButton = (JButton) simpleContainer.getElement("tabbedPane.recentTab.recentCancelBtn");
        recentHelpButton = (JButton) simpleContainer.getElement("tabbedPane.recentTab.recentHelp");
    }

    /**
     * select tabbed Index
     */
    public void selectTabpage(int index){
        tabbedPane.setSelectedIndex(index);
    }

    /**
     * Update Report List
     */

    void updateReportList(String type) {
        // SINGLE is used only for the "*.clx" type and MULTIPLE for every other pattern; the same
        // value goes to setModel below.
        if(type.equalsIgnoreCase("*.clx")) existRptList.setSelectedModel(CustomList.SINGLE);
        else existRptList.setSelectedModel(CustomList.MULTIPLE);
        Vector rptNames=new Vector();
        // Null when universeDir is null or empty, or when File.list cannot read the directory.
        String[] fileNames=listFiles(type);

        int[] labelWidth = null;
        if (fileNames != null){
            labelWidth = new int[fileNames.length];
            for(int i = 0; i < fileNames.length; i++) {
                CustomLabel label = new CustomLabel(fileNames[i], JDesgResource.getIcon("rptpanel"));
                label.setStyle(CustomLabel.STYLE_SMALL);
                rptNames.add(label);
                labelWidth[i] = label.getPreferredSize().width;
            }
        }

        // Old labels are removed before the new model is set, so labels from a previous pattern or
        // catalog do not remain.
        existRptList.removeAll();
        existRptList.setModel(rptNames,5,2,true);

        // Re-attaches the rebuilt list as the scroll pane's view.
        existOpenScrollPane.setViewportView(existRptList);

        // With no matching files, unitIncrement keeps its previous value.
        if(labelWidth!=null){
            if(rptNames.size()>0){
                int width=0;
                for(int i=0; i<labelWidth.length; i++) if(labelWidth[i]>width) width = labelWidth[i];
                unitIncrement=width + 4;
            }
        }
    }


    /**
     * List All Files
     */

    private String[] listFiles(String type) {
        if(universeDir!=null && universeDir.length() != 0) {
            File fp = new File(universeDir);
            WildcardMatcher filter = new WildcardMatcher();
            filter.setNameFilter(type);
            return fp.list(filter);
        }else return null;
    }

     /**Open Report
     */
    public void openReport(){
        if(!otherTypeCheckBox.isSelected()){
          selectedFile = existRptNameField.getText();
          dialog.setCursor( Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR ));
          dialog.setCursor( Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR ));

          // Only a return of 0 marks the dialog as opened and closes it; any other value leaves it
          // open.
          int ret =reportControl.openReportSets(selectedFileNames);
          if(ret==0){
              opened=true;
              dialog.dispose();
          }
        }else {
            // The converter gets the current browse directory before the file and environment
            // checks run.
            CrystalConverter.setCrystalPath(defaultDir);
            String rptName=crystalReportField.getText();
            // The buffer starts with a message naming the file; the checks below receive it, and
            // its whole text is shown if either one fails.
            StringBuffer sb=new StringBuffer(JDesgResource.getMessage("CONVERTCRY_5",new Object[]{rptName})+"\n");
            if(!CrystalConverter.isCrystalRpt(rptName, sb)){
                ShowMessageDialog.showMessageDialog(dialog, sb+"",JDesgResource.getMessage("ERROR"), JOptionPane.ERROR_MESSAGE);
                return;
            }
            if(!CrystalConverter.isValidEnv(sb)){
                ShowMessageDialog.showMessageDialog(dialog, sb+"",JDesgResource.getMessage("ERROR"), JOptionPane.ERROR_MESSAGE);
                return;
            }
            // Cancel stops here. OK takes the report name and catalog from the sub-dialog. Any
            // other outcome derives the report name from the .rpt name through getJRptName.
            OpenCrystalRptDialog opencrys=new OpenCrystalRptDialog(dialog, rptName, currentUniverseName, reportControl);
            if(!opencrys.getCancel()){
                String crystalRptName="";
                if(opencrys.getOK()){
                  crystalRptName=opencrys.getCrystalRptName();
                  currentUniverseName=opencrys.getCatalogPath();
                }else {
                    crystalRptName=CrystalConverter.getJRptName(rptName);
                }

                // The converted report goes next to the catalog file. If that name already exists,
                // ReplaceDialog can supply a new name and catalog, or cancel.
                File report = new File(new File(currentUniverseName).getParent(), crystalRptName);
                if (report.exists ()){
                    ReplaceDialog replace = new ReplaceDialog(dialog,report.getName(), currentUniverseName, reportControl);
                    if (replace.getOK()){
                        crystalRptName = replace.getRptName();
                        currentUniverseName = replace.getCatName();
                    } else if (replace.getCancel()) {
                        return;
                    }
                }
                // selectedFile becomes the converter's result; setConvertedCat is called whether
                // or not that result is null.
                selectedFile=CrystalConverter.convertReport(dialog, currentUniverseName, rptName, crystalRptName, null);

                setConvertedCat(currentUniverseName);

                if (selectedFile == null){
                  dialog.dispose();
                  ShowMessageDialog.showMessageDialog(dialog,JDesgResource.getMessage("CANNOT_OPEN_REPORT", selectedFile));
                }
            }
        }
    }
    /**
     * Opens the catalog file at the given path as a universe, installs it as current, saves it and
     * opens it in reportControl. Read failures are only written to the trace log at level 4.
     */
    public void setConvertedCat(String catalog){
        boolean failed = true;
        File universeFile = new File(catalog);
        StringBuffer msgText = new StringBuffer();
        JetUUniverse universe = null;

        try {
            universe = JetUUniverse.OpenUniverse(universeFile.getParent(), universeFile.getName());
        } catch (ReadFailureException e) {
            msgText.append(e.getMessage() + "\n");
        } catch (UniverseFileException e) {
            msgText.append(e.getMessage() + "\n");
        }
        if ( msgText.length()>0 ) {
            if(failed)
              {
            	if(JWLog.isTrace(4)) JWLog.trace(4,"Open Calalog \n"+msgText+"");
              }
            else
            {
                if(JWLog.isTrace(4)) JWLog.trace(4,"Open Calalog \n"+msgText+"");
            }

        }else{
            // Runs only when opening produced no message. The universe becomes current both in
            // reportControl and globally before it is saved.
            universe.setFullFileName(new File(universeFile.getParent(),universeFile.getName()));
            reportControl.setCurUniverse(universe);
            JetUUniverse.setUniverse(universe);
            try {
                universe.Save();
            } catch (WriteFailureException e) {
                ShowMessageDialog.showMessageDialog(dialog,e.getMessage());
            } catch (FMLFileException e) {
              ShowMessageDialog.showMessageDialog(dialog,e.getMessage());
            }
            // Runs even when Save failed; save errors are only shown in a message dialog.
            reportControl.openCatalog(new File(catalog));
        }
    }

    /**
     * Returns the catalog the user picked, or null if the chooser gave null or
     * reportControl.openCatalog returned false.
     */
    public File openCatalog(){
        File catalogFile = OpenCatalogDialog.openCatalogDialog(dialog, DataInfo.getCurCatFile());
        if (catalogFile != null && !reportControl.openCatalog(catalogFile))
            catalogFile = null;
        return catalogFile;
    }
    /**
    * click openButton of Catalog
    */
    public void clickOpenCat(){
        File catalogFile=openCatalog();
        if(catalogFile!=null){
            universeDir = FilePathManager.getFilePath(DataInfo.getCurCatFile());
            newCatNameField.setText(catalogFile.getAbsolutePath());
            existCatNameField.setText(catalogFile.getAbsolutePath());
            updateReportList(existRptTypeCombo.getSelectedItem().toString());
            existRptNameField.setText("");
            existOpenRptButton.setEnabled(false);
            // A new model makes JTable recreate its columns, which drops the widths, so they are
            // set again here.
            recentRptTable.setModel(buildRecentModel());
            TableColumn rptNameColumn = recentRptTable.getColumn(JDesgResource.getMessage("JREPORT_REPORT_NAME"));
            TableColumn catNameColumn = recentRptTable.getColumn(JDesgResource.getMessage("JREPORT_CATALOG_NAME"));
            TableColumn rptLocColumn = recentRptTable.getColumn(JDesgResource.getMessage("JREPORT_REPORT_LOCATION"));
            rptNameColumn.setPreferredWidth(100);
            rptNameColumn.setMinWidth(100);
            catNameColumn.setPreferredWidth(200);
            catNameColumn.setMinWidth(200);
            rptLocColumn.setPreferredWidth(150);
            rptLocColumn.setMinWidth(150);

            if(existRptList.getSelectedValues()!=null && existRptList.getSelectedValues().size()>=1)
                existOpenRptButton.setEnabled(true);
            // universeDir is then derived from the chosen path, ending in a separator, as in the
            // constructor.
            currentUniverseName = catalogFile.getAbsolutePath();
            int pos = currentUniverseName.lastIndexOf(System.getProperty("file.separator"));
            if(pos>=0) {
                currentFileName = currentUniverseName.substring(pos+1);
                universeDir = currentUniverseName.substring(0,pos+1);
                if(defaultDir==null) defaultDir=universeDir;
             }
        }
    }
    /**
    * actionPerformed of buttons
    */
    public void actionPerformed(ActionEvent e){

        Object target = e.getSource();
        if(target.equals(existOpenCatButton)|| target.equals(newOpenCatButton)){
          clickOpenCat();
        }
        else if(target.equals(existOpenRptButton)){
            openReport();
        }
        else if(target.equals(existCancelButton)||target.equals(newCancelButton)||target.equals(recentCancelButton)) {
          dialog.dispose();
        }
        else if(target.equals(newHelpButton)) {
            JDesignerHelp.helpLink(44);
        }
        else if(target.equals(existHelpButton)) {
            JDesignerHelp.helpLink(45);
        }
        else if(target.equals(recentHelpButton)) {
            JDesignerHelp.helpLink(46);
        }
        else if(target.equals(recentOpenRptButton)){
             openRecentReport();
        }
        else if(target.equals(createReportButton)) {
            // Uses the template recorded by itemChanged when a template was clicked.
            startWizard(selectedTemplate);
        } else if(target.equals(topCheckBox)) {
            // Passes the inverse of the checkbox, matching the constructor's mapping: checked
            // means do not show the page at start.
            listener.startChanged(null, !((JCheckBox) target).isSelected());
        } else if(target.equals(showTemplateButton)) {
            TemplatePreviewDlg previewDlg = null;
            // Previews the first member of the selected template group; its path is appended to
            // DesignerResource.homePath with no separator inserted.
            String templatePath = TemplateTools.getFileByItem((String) TemplateTools.getMemberByGroup(selectedTemplate).get(0));
            String fullPath = DesignerResource.homePath + templatePath;
            if (previewDlg == null)
                previewDlg = new TemplatePreviewDlg(dialog, fullPath);
            else
                previewDlg.setVisible(previewDlg.setTemplate(fullPath));
        } else if(target.equals(otherTypeCheckBox)){
            selectOtherRptCkBox();
        } else if(target.equals(browseButton)){
            clickOtherRptBrwBtn();
        }
    }
    /**Select Other Format Check Box
    */
    public void selectOtherRptCkBox(){
        if(otherTypeCheckBox.isSelected()){
          existOpenRptButton.setEnabled(crystalReportField.getText().equals("")?false:true);
          existRptList.setEnabled(false);
          existRptTypeCombo.setEnabled(false);
          browseButton.setEnabled(true);
          existRptLabel.setEnabled(false);
          existRptNameField.setEnabled(false);
          existRptTypeLabel.setEnabled(false);
          crystalReportLabel.setEnabled(true);
          crystalReportField.setEnabled(true);

        }else{
          existOpenRptButton.setEnabled(existRptNameField.getText().equals("")?false:true);
          existRptList.setEnabled(true);
          existRptTypeCombo.setEnabled(true);
          browseButton.setEnabled(false);
          existRptLabel.setEnabled(true);
          existRptNameField.setEnabled(true);
          existRptTypeLabel.setEnabled(true);
          crystalReportLabel.setEnabled(false);
          crystalReportField.setEnabled(false);
        }
    }

    /**click browse button of the other report format
    */
    public void clickOtherRptBrwBtn(){
        CustomFileChooser fc=new CustomFileChooser();
        fc.FileChooserWithEvent(parentContainer, JDesgResource.getMessage("CRYSRAL_RPT_OPEN"),
        JDesgResource.getMessage("MNC_OPEN").charAt(0), JFileChooser.OPEN_DIALOG,
        new File ("*.rpt") , ".rpt", JDesgResource.getMessage("CRYSTAL_RPT_1"),
        new File(crystalReportField.getText().equalsIgnoreCase("")?(defaultDir==null?"":defaultDir):FilePathManager.getFilePath(crystalReportField.getText())),
        true);
        if(fc.isOk()){
            // Remembering the chosen directory makes the next browse and the next setCrystalPath
            // call start from it.
            defaultDir=fc.getPathName();
            currentFileName =fc.getFileName();
            crystalReportField.setText((fc.getFile()).getAbsolutePath());
            existOpenRptButton.setEnabled(true);
        }
    }
    /**
     * Open Recent Report
     */
    public void openRecentReport(){
        // Row and column indexes assume the layout from buildRecentModel: 0 is the report name and
        // 2 is the location. With no row selected, getSelectedRow() is -1 and nothing is done.
        if(recentRptTable.getSelectedRow()<0) return;
        selectedFile=(String)recentRptTable.getValueAt(recentRptTable.getSelectedRow(), 0);
        // universeDir is taken from the first selected row; every row carries the same location,
        // built by buildRecentModel.
        universeDir = (String)recentRptTable.getValueAt(recentRptTable.getSelectedRow(), 2);
        dialog.setCursor( Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR ));
        selectedFileNames.clear();
        // Every selected row's name is collected, so selectedFile ends as the name in the last
        // selected row.
        for(int i=0;i<recentRptTable.getSelectedRows().length;i++){
            selectedFile=(String)recentRptTable.getValueAt(recentRptTable.getSelectedRows()[i], 0);
            selectedFileNames.add(selectedFile);
        }
        dialog.setCursor( Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR ));
        // As in openReport, the dialog closes and isOK() turns true only when opening returns 0.
        int ret =reportControl.openReportSets(selectedFileNames);
        if(ret==0){
            opened=true;
            dialog.dispose();
        }
    }
    /**
     * itemChanged
     */
    public void itemChanged(Object e){
        if(e != null && newCatNameField.getText().length() != 0){
            if(((CustomList)e).equals(newTemplateList)){
                selectedTemplate=((CustomList)e).getText();
                newTemplateNameLabel.setText(TemplateTools.getMemberByGroupString(selectedTemplate));
                createReportButton.setEnabled(true);
                showTemplateButton.setEnabled(true);
            }
            else if(((CustomList)e).equals(existRptList)){
                String selectedFiles="";
                existOpenRptButton.setEnabled(true);
                Vector v=((CustomList)e).getSelectedValues();
                selectedFileNames.clear();
                // Duplicates are skipped. Selecting "a.cls" and "b.cls" on a Unix system shows
                // "a.cls:b.cls", since File.pathSeparator is ":" there.
                for(int i=0;i<v.size();i++){
                    selectedFile=((CustomLabel)v.get(i)).getText();
                    if(!selectedFileNames.contains(selectedFile)){
                        selectedFileNames.add(selectedFile);
                        selectedFiles+=selectedFile;
                       if(i<v.size()-1) selectedFiles+=File.pathSeparator;
                    }
                }

                existRptNameField.setText(selectedFiles);
            }
        }
    }
    /**
     *  Double click ListItem
     */
    public void itemSelected(Object e){
        if(e!=null){
            if(DataInfo.getCurUniverse()!=null){
                if(((CustomList)e).equals(newTemplateList)){
                    startWizard(((CustomList)e).getText());
                }
                else if(((CustomList)e).equals(existRptList)){
                    selectedFile=((CustomList)e).getText();
                    openReport();
                }
            }
        }
        dialog.dispose();
    }
    

    /**
     * Records the template and raises the wizard flag before closing, so the caller can read both
     * through isWizard and getTplName.
     */
    public void startWizard(String initTemplates) {
        selectedTemplate = initTemplates;
        wizard = true;
        dialog.dispose();
    }

    public boolean isWizard() {
        return wizard;
    }

    public String getTplName() {
        return selectedTemplate;
    }

    /**
     * Builds a read-only model of name, catalog and location rows. The columns are added first, so
     * even the empty model returned without a catalog has the headers that getColumn needs.
     */
    private DefaultTableModel buildRecentModel(){
        DefaultTableModel ret = new DefaultTableModel(){
            public boolean isCellEditable(int row, int col){
                return false;
            }
        };
        Vector reportList=ReportOption.getOption().getRecentRptList();
        int refresh=reportList.size();
        String rowInfo[]=new String[3];
        addColumns(ret);
        if(DataInfo.getCurCatFile()==null) return ret;
        // The catalog path, and so the location, is the same for every row; only the report name
        // changes.
        rowInfo[1]=DataInfo.getCurCatFile().getAbsolutePath();
     for(int i=0;i<refresh;i++){
        rowInfo[0]=(String)reportList.get(i);
        rowInfo[2]=FilePathManager.getFilePath(rowInfo[1]);
        // Recent entries with a null or empty name are skipped.
        if(rowInfo[0]==null || rowInfo[0].length()==0) continue;
        if(rowInfo[1]==null || rowInfo[1].length()==0) continue;
        // DefaultTableModel.addRow copies the array into a new Vector, so reusing rowInfo for the
        // next row does not change rows already added.
        ret.addRow(rowInfo);
     }
        return ret;
    }

    /**
     * The header texts double as column identifiers for getColumn, and their order fixes the
     * indexes 0, 1 and 2 that openRecentReport reads.
     */
    private void addColumns(DefaultTableModel dtm) {
        dtm.addColumn(JDesgResource.getMessage("JREPORT_REPORT_NAME"));
        dtm.addColumn(JDesgResource.getMessage("JREPORT_CATALOG_NAME"));
        dtm.addColumn(JDesgResource.getMessage("JREPORT_REPORT_LOCATION"));
    }

    /**
     * True only after a report set was opened with a return of 0; closing the dialog any other way
     * leaves it false.
     */
    public boolean isOK(){
        return opened;
    }




}
