/*
 * Lets the user pick a catalog and a folder of Crystal .rpt files, move chosen file names from a
 * source list to an import list, and convert them into reports saved against that catalog. The
 * constructor wires the controls, fills the folder and catalog fields from config or the current
 * universe, and shows the dialog only when the converter reports a usable environment. Add and
 * remove actions keep the import list free of duplicate names, remember each name's folder in
 * importedDirs, and enable Convert only while the list is non-empty. Convert runs confirmCatalog,
 * which may save a modified catalog, asks about existing targets and collects created report
 * names; it then closes the dialog, opens the catalog and offers to open the new reports.
 */
package com.mirevo.designer.ui.dialogs.files;

import com.mirevo.designer.ReportControl;
import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.convert.tools.FileResource;
import com.mirevo.designer.options.ReportOption;
import com.mirevo.designer.ui.catalogresource.CatalogExchangeListener;
import com.mirevo.designer.ui.dialogs.share.NewCatalogDialog;
import com.mirevo.designer.ui.dialogs.share.OpenCatalogDialog;
import com.mirevo.designer.util.JDesgResource;
import com.mirevo.util.JWLog;

import guitools.api.ImportCrystalListener;
import guitools.swing.dialog.ComListCellRenderer;
import guitools.swing.dialog.CommonContainer;
import guitools.swing.dialog.SelectDirectoryDialog;
import guitools.swing.dialog.ShowMessageDialog;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import jet.convertrpt.CrystalConverter;
import jet.jetc.ReadFailureException;
import jet.jetc.WriteFailureException;
import jet.universe.JetUUniverse;
import jet.universe.exception.FMLFileException;
import jet.universe.exception.UniverseFileException;
import jet.util.JHelp;
import jet.util.WildcardMatcher;

/**
 * Button clicks and key releases are handled in one place by comparing the event source against
 * the stored control fields.
 */
public class ImportCrystalReportDialog extends CommonContainer implements ActionListener, KeyListener
{
  private JDialog                parentDialog     = null;
  private JButton                browseBtn        = null;
  private JButton                newCatalogButton = null;
  private JTextField             catalogField     = null;
  private JButton                browseReportsButton   = null;
  private JTextField             directoryField   = null;
  private JButton                addButton        = null;
  private JButton                addAllButton     = null;
  private JButton                removeButton     = null;
  private JButton                removeAllButton  = null;
  private JScrollPane            sourceScrollPane      = null;
  private JList                  reportList       = null;
  private String                 pendingName;
  private DefaultListModel       sourceModel;
  private JList                  importedList        = null;
  private DefaultListModel       importedModel;
  /**
   * Maps each imported file name to the folder text that was in the directory field when it was
   * added, so names from different folders convert from their own folder; entries are never
   * removed, only overwritten when the same name is added again.
   */
  private HashMap                importedDirs     = new HashMap();
  private JScrollPane            importScrollPane     = null;
  private JButton                convertButton   = null;
  private JButton                cancelButton     = null;
  private JButton                helpButton       = null;
  private ImportCrystalListener  listener;
  /**
   * Absolute names returned by the converter for each report that was actually produced; filled
   * only during confirmCatalog.
   */
  private Vector                 createdReports     = new Vector(6);
  /**
   * Set by the Convert action; getCatFile, getCreatedRpts and isOK report results only while it is
   * true, and openConvertedRpt clears it when the user declines to open reports.
   */
  private boolean                confirmed        = false;
  private ReportControl          reportControl;
  private CatalogExchangeListener catalogListener;

  public ImportCrystalReportDialog(Container parent, ReportControl reportControl, CatalogExchangeListener listener)
  {
    // Uses the current universe's full file name, or null when none is open, in which case
    // OpenUniverse falls back to the catalog path from config.
    this(parent, getCurUnv(), reportControl, listener);
  }

  public ImportCrystalReportDialog(Container parent, String catalogstr, ReportControl reportControl, CatalogExchangeListener listener)
  {
    super(parent);
    parentDialog = d.getDialog();
    this.reportControl = reportControl;
    this.catalogListener = listener;
    // Controls must exist before OpenUniverse, which writes to the directory and catalog fields
    // and refreshes the source list.
    initControls();
    OpenUniverse(catalogstr);

    // The buffer starts with a message prefix that isValidEnv can add to; if the environment is
    // invalid the error is shown and the dialog itself is never displayed.
    StringBuffer errBuf = new StringBuffer(JDesgResource.getMessage("CONVERTCRYFRM_2"));
    if (!CrystalConverter.isValidEnv(errBuf))
    {
      ShowMessageDialog.showMessageDialog(parentDialog, errBuf + "",
                                          JDesgResource.getMessage("ERROR"), JOptionPane.ERROR_MESSAGE);
    }
    else
      d.showDialog();
  }

  public void initControls()
  {
    browseBtn = (JButton) d.getElement("selectcatalogPanel.browseBtn");
    browseBtn.addActionListener(this);
    newCatalogButton = (JButton) d.getElement("newcatalogBtn");
    newCatalogButton.addActionListener(this);
    catalogField = (JTextField) d.getElement("selectcatalogPanel.catalogTField");
    // Read-only, so the catalog path changes only through Browse, New Catalog or the config
    // lookup.
    catalogField.setEditable(false);
    if (DataInfo.getCurCatFile() != null)
      catalogField.setText(DataInfo.getCurCatFile().getAbsolutePath());
    browseReportsButton = (JButton) d.getElement("selectreportsPanel.browser2Btn");
    browseReportsButton.addActionListener(this);
    directoryField = (JTextField) d.getElement("selectreportsPanel.lookinTField");
    directoryField.addKeyListener(this);
    addButton = (JButton) d.getElement("selectreportsPanel.addBtn");
    addButton.addActionListener(this);
    // Add, Add All, Remove, Remove All and Convert start disabled; list contents and selections
    // turn them on.
    addButton.setEnabled(false);
    addAllButton = (JButton) d.getElement("selectreportsPanel.addallBtn");
    addAllButton.addActionListener(this);
    addAllButton.setEnabled(false);
    removeButton = (JButton) d.getElement("selectreportsPanel.removeBtn");
    removeButton.addActionListener(this);
    removeButton.setEnabled(false);
    removeAllButton = (JButton) d.getElement("selectreportsPanel.removeallBtn");
    removeAllButton.addActionListener(this);
    removeAllButton.setEnabled(false);
    sourceScrollPane = (JScrollPane) d.getElement("selectreportsPanel.reportSPane");
    sourceScrollPane.setBorder(BorderFactory.createLoweredBevelBorder());
    reportList = (JList) d.getElement("selectreportsPanel.reportSPane.crystalrportList");
    reportList.setCellRenderer(new ComListCellRenderer(JDesgResource.getIcon("crystalrpt16")));
    sourceModel = new DefaultListModel();
    reportList.setModel(sourceModel);
    reportList.addListSelectionListener(new ListSelectionListener()
    {
      public void valueChanged(ListSelectionEvent event)
      {
        // Add is usable only while something in the source list is selected.
        addButton.setEnabled(reportList.getSelectedIndex() >= 0);
      }
    });

    sourceScrollPane.setViewportView(reportList);
    importScrollPane = (JScrollPane) d.getElement("selectreportsPanel.importSPane");
    importScrollPane.setBorder(BorderFactory.createLoweredBevelBorder());
    importedList = (JList) d.getElement("selectreportsPanel.importSPane.importedList");
    importedList.setCellRenderer(new ComListCellRenderer(JDesgResource.getIcon("crystalrpt16")));
    importedList.addListSelectionListener(new ListSelectionListener()
    {
      public void valueChanged(ListSelectionEvent event)
      {
        // Any selection event in the import list enables Remove; the remove handler disables it
        // again once the list is empty.
        removeButton.setEnabled(true);
      }
    });
    importedModel = new DefaultListModel();
    importedList.setModel(importedModel);
    importScrollPane.setViewportView(importedList);
    convertButton = (JButton) d.getElement("convertBtn");
    convertButton.setEnabled(false);
    convertButton.addActionListener(this);
    cancelButton = (JButton) d.getElement("cancelBtn");
    cancelButton.addActionListener(this);
    helpButton = (JButton) d.getElement("helpBtn");
    helpButton.addActionListener(this);
  }

  public void actionPerformed(ActionEvent event)
  {
    Object obj = event.getSource();
    if (obj == browseBtn)
    {
      File file = openCatalog();
      if (file != null)
        catalogField.setText(file.getAbsolutePath());
    }
    else if (obj == newCatalogButton)
    {
      NewCatalogDialog dlgNew = new NewCatalogDialog(parentDialog, catalogListener);
      if (dlgNew.isOK())
      {
        reportControl.newCatalog(dlgNew.getCatFile(), dlgNew.getDataSourName(), false);
        String newFilePath = dlgNew.getNewFilePath();
        // Path and file name are joined directly, with no separator inserted between them.
        String catalogstr = newFilePath + dlgNew.getNewFileName();
        catalogField.setText(catalogstr);
      }
    }
    else if (obj == browseReportsButton)
    {
      String fileName = directoryField.getText();
      String driveStr = "";
      // Passes up to the first three characters as the start location, e.g. "C:\Reports" gives
      // "C:\" and "D:" gives "D:"; an empty field passes an empty string.
      if (!fileName.equalsIgnoreCase(""))
        driveStr = fileName.substring(0, Math.min(3, fileName.length()));
      SelectDirectoryDialog dlg = new SelectDirectoryDialog(parentDialog, driveStr, true);
      if (dlg.isOK())
      {
        String dirPathStr = dlg.getDirectory();
        if (dirPathStr != null)
        {
          directoryField.setText(dirPathStr);
          // Reloads only the source list for the chosen folder; the import list and its remembered
          // folders are kept.
          refreshReportList();
        }
      }
    }
    else if (obj == addAllButton)
    {
      ClickAddAllBtn();
      // Remove All and Convert are enabled only when the import list ended up non-empty, e.g. Add
      // All with an empty import list and nothing to add leaves them off.
      if (importedModel.getSize() != 0)
      {
        removeAllButton.setEnabled(true);
        convertButton.setEnabled(true);
      }
    }
    else if (obj == addButton)
    {
      ClickAddBtn();
      if (importedModel.getSize() != 0)
      {
        removeAllButton.setEnabled(true);
        convertButton.setEnabled(true);
      }
    }
    else if (obj == removeAllButton)
    {
      for (int i = importedModel.getSize() - 1; i >= 0; i--)
      {
        importedModel.removeElementAt(i);
        removeAllButton.setEnabled(false);
        removeButton.setEnabled(false);
        convertButton.setEnabled(false);
      }
    }
    else if (obj == removeButton)
    {
      Object[] itemarray = importedList.getSelectedValues();
      for (int i = 0; i < itemarray.length; i++)
      {
        // Removes by value, leaving the name's folder in importedDirs; selection is reset to the
        // first row after each removal.
        importedModel.removeElement(itemarray[i]);
        importedList.getSelectionModel().setSelectionInterval(0, 0);
      }
      // Once the list is empty, the leftover selection is cleared and every button acting on the
      // import list is disabled.
      if (importedModel.getSize() == 0)
      {
        importedList.getSelectionModel().removeIndexInterval(0, 0);
        removeAllButton.setEnabled(false);
        removeButton.setEnabled(false);
        convertButton.setEnabled(false);
      }
    }
    else if (obj == convertButton)
    {
      // confirmCatalog performs the conversions; the dialog closes and the catalog opens only when
      // it returns true, and confirmed must be set first because getCatFile returns null
      // otherwise.
      confirmed = confirmCatalog();
      if (confirmed)
      {
        parentDialog.dispose();
        setCatalog(getCatFile());
        openConvertedRpt();
        reportControl.showCatalog(ReportOption.getOption().isCatBrowserShow());
      }
    }
    else if (obj == cancelButton)
    {
      parentDialog.dispose();
    }
    else if (obj == helpButton)
    {
      JHelp.helpLink(269);
    }
  }

  /**
   * Decides whether to offer opening the converted reports by comparing how many were created with
   * how many were queued. When every queued file converted and there are several, a yes/no prompt
   * opens them in ConvertedReportsDialog, while a single full success asks nothing. When fewer
   * converted, the prompt shows the created count for several, or asks a plain question for one;
   * nothing is asked when none were created. Answering No clears confirmed, e.g. 3 queued and 2
   * created gives a prompt with total "2".
   */
  public void openConvertedRpt()
  {
    if (importedModel.getSize() == createdReports.size())
    {
      if (createdReports.size() > 1)
      {
        int answer = ShowMessageDialog.showConfirmDialog(parentDialog,
                                                         JDesgResource.getMessage("CONVERTCRYDLG_5"),
                                                         JDesgResource.getMessage("WARNING"),
                                                         JOptionPane.YES_NO_OPTION);
        if (answer == JOptionPane.NO_OPTION)
          confirmed = false;
        else if (answer == JOptionPane.YES_OPTION)
          new ConvertedReportsDialog(parentDialog, createdReports, reportControl);
      }
      else if (createdReports.size() == 1)
      {

      }
    }
    else if (createdReports.size() > 1)
    {
      String total = Integer.toString(createdReports.size());
      int answer = ShowMessageDialog.showConfirmDialog(parentDialog,
                                                       JDesgResource.getMessage("OPENCONVERTEDRPT_2", total),
                                                       JDesgResource.getMessage("WARNING"),
                                                       JOptionPane.YES_NO_OPTION);
      if (answer == JOptionPane.NO_OPTION)
        confirmed = false;
      else if (answer == JOptionPane.YES_OPTION)
        new ConvertedReportsDialog(parentDialog, createdReports, reportControl);
    }
    else if (createdReports.size() == 1)
    {
      int answer = ShowMessageDialog.showConfirmDialog(parentDialog,
                                                       JDesgResource.getMessage("OPENCONVERTEDRPT_1"),
                                                       JDesgResource.getMessage("WARNING"),
                                                       JOptionPane.YES_NO_OPTION);
      if (answer == JOptionPane.NO_OPTION)
        confirmed = false;
    }
  }

  /**
   * Opens the catalog file as a universe, makes it current both in reportControl and globally,
   * saves it, then asks reportControl to open it; a null path does nothing.
   */
  public void setCatalog(String catalogFile)
  {
    JetUUniverse universe;
    if (catalogFile != null)
    {
      boolean error = true;
      File file = new File(catalogFile);
      StringBuffer errorMsg = new StringBuffer();
      universe = null;
      try
      {
        universe = JetUUniverse.OpenUniverse(file.getParent(), file.getName());
      }
      catch (ReadFailureException exc)
      {
        error = false;
        errorMsg.append(exc.getMessage() + "\n");
      }
      catch (UniverseFileException exc)
      {
        error = false;
        errorMsg.append(exc.getMessage() + "\n");
      }

      // A read or format failure is only traced at level 4, and the method returns without
      // changing the current catalog.
      if (errorMsg.length() > 0)
      {
        if (error)
        {
          if (JWLog.isTrace(4))
            JWLog.trace(4, "Open Catalog \n" + errorMsg + "");
        }
        else
        {
          if (JWLog.isTrace(4))
            JWLog.trace(4, "Open Catalog \n" + errorMsg + "");
        }
        return;
      }

      universe.setFullFileName(new File(file.getParent(), file.getName()));
      this.reportControl.setCurUniverse(universe);
      JetUUniverse.setUniverse(universe);
      try
      {
        // A save failure is shown to the user but does not stop the catalog from being opened.
        universe.Save();
      }
      catch (WriteFailureException e)
      {
        ShowMessageDialog.showMessageDialog(parentDialog, e.getMessage());
      }
      catch (FMLFileException e)
      {
        ShowMessageDialog.showMessageDialog(parentDialog, e.getMessage());
      }
      reportControl.openCatalog(new File(catalogFile));
    }
  }

  /**
   * Returns the file picked in the catalog chooser, starting from the current catalog, after
   * opening it in reportControl; returns null when the user picks nothing.
   */
  public File openCatalog()
  {
    File retval = OpenCatalogDialog.openCatalogDialog(parentDialog, DataInfo.getCurCatFile());
    if (retval != null)
    {
      reportControl.openCatalog(retval);
    }
    return retval;
  }

  /**
   * Lists the .rpt files in the folder typed in the directory field, sorted ignoring case, so
   * "b.rpt", "A.rpt" becomes "A.rpt", "b.rpt". When the folder cannot be listed, list returns
   * null, so the source list is simply emptied and Add All is disabled.
   */
  private void refreshReportList()
  {
    String startDir = directoryField.getText();
    File dir = new File(startDir);
    String[] filelist = dir.list(new WildcardMatcher("*.rpt", false));
    // case-insensitive ordering of report file names
    if (filelist != null)
    {
      Arrays.sort(filelist, new Comparator()
      {
        public int compare(Object o1, Object o2)
        {
          return ((String) o1).toUpperCase().compareTo(((String) o2).toUpperCase());
        }
      });
    }
    sourceModel.removeAllElements();
    if (filelist != null)
    {
      for (int i = 0; i < filelist.length; i++)
      {
        sourceModel.addElement(filelist[i]);
        // Clears pendingName once a listed file matches it, ignoring case.
        if (pendingName != null && pendingName.equalsIgnoreCase(filelist[i]))
          pendingName = null;
      }
    }
    addAllButton.setEnabled(sourceModel.getSize() > 0);
    // The rebuilt list has no selection, so Add stays off until the user selects again.
    addButton.setEnabled(false);
  }

  /**
   * Copies the selected source names into the import list, skipping any name already there even if
   * it came from another folder. items and itemarray hold the same selection in the same order, so
   * index i refers to one row in both.
   */
  public void ClickAddBtn()
  {
    int[] items = reportList.getSelectedIndices();
    boolean flag = false;
    Object[] itemarray = reportList.getSelectedValues();
    String path = directoryField.getText();
    // for add single reports
    if (!path.endsWith(File.separator))
      path += File.separator;
    for (int i = 0; i < items.length; i++)
    {
      flag = false;
      int size = importedModel.getSize();
      for (int j = 0; j < size; j++)
      {
        if (itemarray[i].equals(importedModel.getElementAt(j)))
          flag = true;
      }
      if (!flag)
      {
        importedModel.addElement(itemarray[i]);
        importedDirs.put(itemarray[i], directoryField.getText());
        // Moves the source selection to the row after the added one, wrapping to the first row;
        // with 5 files, adding row 4 selects row 0 and adding row 2 selects row 3.
        if (items[i] == sourceModel.getSize() - 1)
          reportList.getSelectionModel().setSelectionInterval(0, 0);
        else
          reportList.getSelectionModel().setSelectionInterval(items[i] + 1, items[i] + 1);
      }
    }
  }

  /**
   * Follows the same duplicate rule as ClickAddBtn, comparing by string, and each new name
   * remembers the current folder.
   */
  public void ClickAddAllBtn()
  {
    boolean flag = false;
    int size = sourceModel.getSize();
    for (int i = 0; i < size; i++)
    {
      flag = false;
      int size1 = importedModel.getSize();
      for (int j = 0; j < size1; j++)
      {
        if (sourceModel.getElementAt(i).toString().equals(importedModel.getElementAt(j)))
          flag = true;
      }
      if (!flag)
      {
        String fileNameStr = sourceModel.getElementAt(i).toString();
        importedModel.addElement(fileNameStr);
        importedDirs.put(fileNameStr, directoryField.getText());
      }
    }
  }

  /**
   * Validates the catalog name, settles unsaved changes, then converts every queued report,
   * returning false when a check fails or the user cancels. Reports converted before a cancel stay
   * in createdReports.
   */
  private boolean confirmCatalog()
  {
    String catalogPath = catalogField.getText();
    StringBuffer errorMsg = new StringBuffer();
    CrystalConverter.checkCatName(catalogPath, errorMsg);
    if (errorMsg.length() > 0)
    {
      ShowMessageDialog.showMessageDialog(parentDialog, errorMsg + "",
                                          JDesgResource.getMessage("ERROR"),
                                          JOptionPane.ERROR_MESSAGE);
      convertButton.setEnabled(false);
      return false;
    }

    String curCatalogName;
    JetUUniverse universe = JetUUniverse.GetCurrentUniverse();
    curCatalogName = (universe != null) ? universe.getFullFileName() : "";
    boolean isModified = false;
    // Unsaved edits can be lost only when the chosen catalog is the one currently open (compared
    // ignoring case), so IsModified is checked only then.
    if (curCatalogName.equalsIgnoreCase(catalogPath))
    {
      isModified = universe.IsModified();
    }

    // Defaults to Yes so an unmodified catalog goes straight to conversion; in the prompt, Yes
    // saves first, No converts without saving and Cancel aborts.
    int retval = JOptionPane.YES_OPTION;

    if (isModified)
    {
      retval = ShowMessageDialog.showConfirmDialog(parentDialog,
                                                   JDesgResource.getMessage("CONVERTCRYDLG_2", catalogPath),
                                                   JDesgResource.getMessage("WARNING"),
                                                   JOptionPane.YES_NO_CANCEL_OPTION);

      if (retval == JOptionPane.YES_OPTION)
      {
        if (!FileResource.saveCatalog(new File(curCatalogName), errorMsg, reportControl))
        {
          ShowMessageDialog.showMessageDialog(parentDialog, errorMsg + "",
                                              JDesgResource.getMessage("ERROR"),
                                              JOptionPane.ERROR_MESSAGE);
          return false;
        }
      }
    }
    if (retval == JOptionPane.CANCEL_OPTION)
      return false;

    int count = importedModel.getSize();
    boolean flag1 = true;
    boolean flag2 = false;
    // The converter's crystal path is set from the field, while each report's own path comes from
    // importedDirs.
    CrystalConverter.setCrystalPath(directoryField.getText());
    for (int i = 0; i < count; i++)
    {
      String reportName = importedModel.getElementAt(i).toString();
      // On a system using \ as separator, folder "C:\rpts" and name "sales.rpt" give
      // "C:\rpts\sales.rpt".
      String rptPath = importedDirs.get(reportName) + File.separator + reportName;

      File jetFile = CrystalConverter.getRptFile(catalogPath, rptPath);
      String rename = null;
      if (jetFile.exists())
      {
        if (flag1)
        {
          ConfirmReplaceDialog dlg = new ConfirmReplaceDialog(parentDialog,
                                                              jetFile.getName(), catalogPath);
          if (dlg.getCancel())
            return false;
          // Replace All or Skip All stops further prompts. Replace All on the first of three
          // existing targets sets flag1 false and flag2 true, so the other two are overwritten
          // without asking, while plain Replace or Skip keeps prompting for the next one.
          flag1 = !(dlg.getSkipAll() || dlg.getReplaceAll());
          if (dlg.getReplace() || dlg.getReplaceAll())
            flag2 = true;
          else if (dlg.getSkip() || dlg.getSkipAll())
          {
            flag2 = false;
            continue;
          }
          else if (dlg.getRename())
            rename = dlg.getNameStr();
        }
        else if (!flag2)
        {
          // After Skip All, the remaining existing targets are skipped silently.
          continue;
        }
      }
      String absName =
        CrystalConverter.convertReport(parentDialog, catalogPath, rptPath, rename, null);
      // A null result means this report was not produced, so it is left out of createdReports.
      if (absName != null)
      {
        createdReports.add(absName);
      }
    }
    // Notifies the import listener that the batch finished, if one is set.
    if (listener != null)
      listener.endAll();
    return true;
  }

  /**
   * Returns null unless the Convert action has confirmed.
   */
  public String getCatFile()
  {
    if (confirmed)
      return catalogField.getText();
    else
      return null;
  }

  /**
   * Returns null unless the Convert action has confirmed; otherwise returns the live vector
   * itself.
   */
  public Vector getCreatedRpts()
  {
    if (confirmed)
      return createdReports;
    else
      return null;
  }

  /**
   * Fills the report folder from the converter's config and lists its files, then fills the
   * catalog field from the given path or, when that is null, from config. Lookup messages go only
   * to the level 4 trace, and a missing value leaves the field as it was.
   */
  private void OpenUniverse(String catalogPath)
  {
    StringBuffer errorMsg = new StringBuffer();
    File crystalDir = CrystalConverter.getCrystalPathFromCfg(errorMsg);
    if (errorMsg.length() > 0)
    {
      if (crystalDir != null)
      {
        if (JWLog.isTrace(4))
          JWLog.trace(4, "get crystal path from config \n" + errorMsg + "");
      }
      else
      {
        if (JWLog.isTrace(4))
          JWLog.trace(4, "get crystal path from config \n" + errorMsg + "");
      }
    }
    if (crystalDir != null)
    {
      directoryField.setText(crystalDir.getAbsolutePath());
      refreshReportList();
    }
    if (catalogPath == null)
    {
      File catalogFile = CrystalConverter.getCatPathFromCfg(errorMsg);
      if (errorMsg.length() > 0)
      {
        if (catalogFile != null)
        {
          if (JWLog.isTrace(4))
            JWLog.trace(4, "get crystal path from config \n" + errorMsg + "");
        }
        else
        {
          if (JWLog.isTrace(4))
            JWLog.trace(4, "get crystal path from config \n" + errorMsg + "");
        }
      }
      if (catalogFile != null)
        catalogField.setText(catalogFile.getAbsolutePath());
    }
    else
      catalogField.setText(catalogPath);
  }

  public boolean isOK()
  {
    return confirmed;
  }

  /**
   * Full file name of the current universe, or null when none is open.
   */
  public static String getCurUnv()
  {
    JetUUniverse curverse = JetUUniverse.GetCurrentUniverse();
    return (curverse == null) ? null : curverse.getFullFileName();
  }

  public void keyTyped(KeyEvent e)
  {}

  public void keyPressed(KeyEvent e)
  {}

  /**
   * Refreshes the source list after each key release, but only while the typed text names an
   * existing folder; partial paths leave the list unchanged.
   */
  public void keyReleased(KeyEvent e)
  {
    if (e.getSource() == directoryField)
    {
      String fileStr = directoryField.getText();
      if (new File(fileStr).isDirectory())
        refreshReportList();
    }
  }
}
