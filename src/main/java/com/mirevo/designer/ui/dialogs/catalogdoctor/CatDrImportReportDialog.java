/*
 * Lets the user pick reports from a source folder and copy them into a target folder, but first
 * every name clash with a file already there must be resolved. Reports chosen in the left list are
 * copied into the import list. Any report whose name matches a target file, ignoring case, goes
 * into selectedNames, and OK stays disabled until each such clash is renamed, marked to replace,
 * or skipped. On OK the import list is turned back into source names. Each report is then loaded,
 * has its mapping names rewritten, and is saved under its final name in the target folder.
 */
package com.mirevo.designer.ui.dialogs.catalogdoctor;

import com.mirevo.util.JWLog;

import guitools.swing.dialog.CommonContainer;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import jet.Env;
import jet.controls.JetObject;
import jet.exception.UserException;
import jet.jetc.LoaderNoCache;
import jet.jetc.ReportLoader;
import jet.jetc.WriteFailureException;
import jet.report.JReportUtil;
import jet.report.JetRptReportPanel;
import jet.reportset.JetRptReportSet;
import jet.universe.JetUUniverse;

public class CatDrImportReportDialog extends CommonContainer implements ActionListener {
  private JDialog dialog = null;
  private JScrollPane importScrollPane = null;
  private JList reportList = null;
  private DefaultListModel reportListModel;
  private JList importedList = null;
  private DefaultListModel importedListModel;

  private JButton addButton = null;
  private JButton removeButton = null;
  private JButton renameButton = null;
  private JButton replaceButton = null;
  private JButton skipButton = null;
  private JButton okButton = null;
  private JButton cancelButton = null;

  private String sourceDir, targetDir;
  /**
   * Passed to JReportUtil.replaceMappingName for each loaded report; mapping names are rewritten
   * only when at least one of the two is non-null.
   */
  private Hashtable errorMapping, existsMapping;
  private String universeName;

  /**
   * Listing of the target folder, taken once in initialize; addSelected compares added names
   * against it, ignoring case, to find clashes.
   */
  private String[] targetFileNames;
  /**
   * Source file names to import, filled by collectDisplayNames from the import list just before
   * importReports reads them.
   */
  private String[] displayNames;

  /**
   * Names in the import list that clash with a target file and are still unresolved. Its first
   * element is the entry syncSelection selects next, and OK is enabled only while it is empty.
   */
  private Vector selectedNames = new Vector();
  /**
   * Maps an original source name to the new name chosen for it; importReports uses it to pick the
   * file name to write.
   */
  Hashtable renamedNames = new Hashtable();
  /**
   * Inverse of renamedNames: it maps a new name shown in the import list back to its source file
   * name for collectDisplayNames.
   */
  Hashtable renamedNamesReverse = new Hashtable();
  Vector reportNames = new Vector();
  /**
   * Set to true only after OK has run the import; Cancel leaves it false.
   */
  public boolean ok = false;

  private JetUUniverse universe;

  /**
   * reportNames keeps the empty Vector it was initialised with, so isReportName matches no file
   * and the source list starts empty.
   */
  public CatDrImportReportDialog(Container dialog, String sourceDir, String targetDir, Hashtable errorMapping, Hashtable existsMapping, String universeName) {
    super(dialog);
    this.sourceDir = sourceDir;
    this.targetDir = targetDir;
    this.errorMapping = errorMapping;
    this.existsMapping = existsMapping;
    this.universeName = universeName;

    initialize(sourceDir);
  }

  /**
   * Only source files whose names appear in reportNames are offered; inst is the universe in whose
   * document tree saveReportSet registers report sets.
   */
  public CatDrImportReportDialog(JFrame parent, String sourceDir, String targetDir, Hashtable errorMapping, Hashtable existsMapping, String universeName, Vector reportNames, JetUUniverse inst) {
    super(parent);
    this.sourceDir = sourceDir;
    this.targetDir = targetDir;
    this.errorMapping = errorMapping;
    this.existsMapping = existsMapping;
    this.universeName = universeName;
    this.reportNames = reportNames;
    this.universe = inst;

    initialize(sourceDir);
  }

  /**
   * Looks up the widgets by their layout paths, fills both lists and wires the listeners. Showing
   * the dialog is the last step, so everything is in place before it appears.
   */
  private void initialize(String sourceDir) {
    dialog = simpleContainer.getDialog();
    dialog.setTitle(dialog.getTitle() + " " + sourceDir);

    addButton = (JButton)simpleContainer.getElement("addBtn");
    addButton.addActionListener(this);
    addButton.setEnabled(false);

    removeButton = (JButton)simpleContainer.getElement("removeBtn");
    removeButton.addActionListener(this);
    removeButton.setEnabled(false);

    renameButton = (JButton)simpleContainer.getElement("renameBtn");
    renameButton.addActionListener(this);
    renameButton.setEnabled(false);

    replaceButton = (JButton)simpleContainer.getElement("replaceBtn");
    replaceButton.addActionListener(this);
    replaceButton.setEnabled(false);

    skipButton = (JButton)simpleContainer.getElement("skipBtn");
    skipButton.addActionListener(this);
    skipButton.setEnabled(false);

    okButton = (JButton)simpleContainer.getElement("okBtn");
    okButton.addActionListener(this);
    okButton.setEnabled(false);

    cancelButton = (JButton)simpleContainer.getElement("cancelBtn");
    cancelButton.addActionListener(this);

    reportList = (JList)simpleContainer.getElement("reportSPane.reportList");

    reportListModel = new DefaultListModel();
    reportList.setModel(reportListModel);

    File dir = new File(sourceDir);
    String[] fileNames = null;
    if (dir.isDirectory())
      fileNames = dir.list();

    // A missing or non-directory source folder leaves fileNames null, so the report list stays
    // empty.
    if (fileNames != null && this.reportNames != null) {
      for (int i = 0; i < fileNames.length; i++)
        if (isReportName(fileNames[i].toUpperCase()))
          reportListModel.addElement(fileNames[i]);
    }

    // Add is usable only while at least one source report is selected.
    reportList.addListSelectionListener(new ListSelectionListener() {
      public void valueChanged(ListSelectionEvent e) {
        addButton.setEnabled(reportList.getSelectedIndex() >= 0);
      }
    });

    importScrollPane = (JScrollPane)simpleContainer.getElement("importRptSPane");
    importedList = (JList)simpleContainer.getElement("importRptSPane.importedRptList");
    importedList.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    importedListModel = new DefaultListModel();
    importedList.setModel(importedListModel);
    importScrollPane.setViewportView(importedList);

    File targetDir = new File(this.targetDir);
    if (targetDir.isDirectory())
      targetFileNames = targetDir.list();

    // Rename, replace and skip act only on clashes, so they are enabled only when the selected
    // import entry is still in selectedNames.
    importedList.addListSelectionListener(new ListSelectionListener() {
      public void valueChanged(ListSelectionEvent e) {
        removeButton.setEnabled(importedList.getSelectedIndex() >= 0);
        renameButton.setEnabled(importedList.getSelectedIndex() >= 0 && selectedNames.size() != 0 && selectedNames.contains(importedList.getSelectedValue()));
        replaceButton.setEnabled(importedList.getSelectedIndex() >= 0 && selectedNames.size() != 0 && selectedNames.contains(importedList.getSelectedValue()));
        skipButton.setEnabled(importedList.getSelectedIndex() >= 0 && selectedNames.size() != 0 && selectedNames.contains(importedList.getSelectedValue()));
      }
    });

    simpleContainer.showDialog();
  }

  /**
   * Compares against every entry of reportNames ignoring case, so the caller's upper-casing does
   * not change the result; a null list yields false.
   */
  private boolean isReportName(String name) {
    int count = this.reportNames == null ? 0 : this.reportNames.size();
    String reportName = null;
    for (int i = 0; i < count; i++) {
      if (name.equalsIgnoreCase((String)this.reportNames.get(i)))
        return true;
    }
    return false;
  }

  /**
   * Replace maps to deselectChosen: the clash is dropped from selectedNames without renaming, so
   * the source file is written over the target file of the same name.
   */
  public void actionPerformed(ActionEvent e) {
    Object source = e.getSource();

    if (source == addButton)
      addSelected();
    else if (source == removeButton)
      removeSelected();
    else if (source == renameButton)
      renameSelected();
    else if (source == replaceButton)
      deselectChosen();
    else if (source == skipButton)
      skipSelected();
    else if (source == okButton) {
      // Must run before importReports, which reads displayNames. ok is set even if some reports
      // failed, since importReports only logs errors per file.
      collectDisplayNames();
      importReports();
      ok = true;
      dialog.dispose();
    }
    else if (source == cancelButton)
      dialog.dispose();
  }

  /**
   * Each report is read from sourceDir under its original name and written to targetDir under its
   * renamed name if it has one. For example, a.rpt renamed to b.rpt is read from a.rpt and saved
   * as b.rpt. Names no longer in the source folder, and loaded objects that are neither a report
   * panel nor a report set, are passed over without a message.
   */
  private void importReports() {
    JetRptReportPanel rptPanel = null;
    for (int i = 0; i < displayNames.length; i++) {
      File file = new File(sourceDir, displayNames[i]);
      if (file.exists()) {
        LoaderNoCache loader = new LoaderNoCache(file.getPath());
        try {
          JetObject instance = loader.load();
          if (instance instanceof JetRptReportPanel) {
            rptPanel = (JetRptReportPanel)instance;
            if (this.existsMapping != null || this.errorMapping != null)
              JReportUtil.replaceMappingName(rptPanel, this.existsMapping, this.errorMapping);

            String fileName = displayNames[i];
            if (renamedNames.get(fileName) != null)
              fileName = (String)renamedNames.get(fileName);

            writeTo(universeName, rptPanel, this.targetDir, fileName);
          }
          else if (instance instanceof JetRptReportSet) {
            JetRptReportSet rptSet = (JetRptReportSet)instance;
            // Every report inside the set gets its mapping names rewritten, not only the set as a
            // whole.
            if (this.existsMapping != null || this.errorMapping != null) {
              String[] names = rptSet.getAllReportsName();
              for (int j = 0; j < names.length; j++)
                JReportUtil.replaceMappingName(rptSet.getReport(names[j]), this.existsMapping, this.errorMapping);
            }

            String fileName = displayNames[i];
            if (renamedNames.get(fileName) != null)
              fileName = (String)renamedNames.get(fileName);

            this.saveReportSet(universeName, rptSet, this.targetDir, fileName);
          }
        }
        catch (Exception ex) {
          // A failure on one file is logged, and the loop goes on with the next file.
          if (JWLog.isError(2))
            JWLog.error(2, ex );
        }
      }
    }
  }

  /**
   * Temporarily gives the set an instance name derived from fileName and the universe name. It
   * then registers the set under the root folder of the universe's document tree, saves it to
   * targetDir, and restores the previous instance name.
   */
  private void saveReportSet(String universe, JetRptReportSet rptSet, String targetDir, String fileName) {
    String instName = fileName;

    if (instName.lastIndexOf(".") != -1)
      instName = Env.getFileName(instName, 6);

    String tempName = rptSet.getInstName();
    rptSet.setInstName(instName);
    rptSet.universeName.set(universe);
    rptSet.beforeSave();

    Object node = null;

    // The type comes from the file extension, matched with case: Sales.cls gives ".cls", while
    // SALES.CLS or any other suffix gives "ReportTypeUnknown".
    String reportType;
    if (fileName.endsWith(".cls")) {
      reportType = ".cls";
    }
    else if (fileName.endsWith(".rpt")) {
      reportType = ".rpt";
    }
    else {
      reportType = "ReportTypeUnknown";
    }

    try {
      this.universe.getDocumentTree().getRootFolder().addReport(instName, rptSet.getDispName(), fileName, reportType, null, null, null, 0L, 0L, 0L);

      // Only WriteFailureException is caught here; other exceptions reach the catch in
      // importReports.
      ReportLoader.save(rptSet, instName, targetDir + File.separatorChar + fileName);
    }
    catch (WriteFailureException e) {
      if (JWLog.isError(2))
        JWLog.error(2, e );
    }
    // Restoring the name leaves the loaded object's own instance name as it was before the save.
    rptSet.setInstName(tempName);
  }

  /**
   * Uses the same rename, save and restore sequence as saveReportSet, but a single report panel is
   * saved without being added to the document tree.
   */
  public void writeTo(String universe, JetRptReportPanel rptPanel, String targetDir, String fileName) {
    String instName = fileName;
    // Captured before beforeSave so that a key changed by beforeSave can be detected; in that case
    // the panel's level is set to 2 before saving.
    int key = rptPanel.key.get();

    if (instName.lastIndexOf(".") != -1)
      instName = Env.getFileName(instName, 6);

    String tempName = rptPanel.getInstName();
    rptPanel.setInstName(instName);
    rptPanel.universeName.set(universe);
    rptPanel.beforeSave();

    if (key != rptPanel.key.get()) {
      try {
        rptPanel.setLevel(2);
      }
      catch (UserException e) {
        if (JWLog.isError(2))
          JWLog.error(2, e );
      }
    }

    try {
      ReportLoader.save(rptPanel, instName, targetDir + File.separatorChar + fileName);
    }
    catch (WriteFailureException e) {
      if (JWLog.isError(2))
        JWLog.error(2, e );
    }
    rptPanel.setInstName( tempName );
  }

  /**
   * Import list entries are display names, which after a rename are the new names.
   * renamedNamesReverse turns each back into its source name, e.g. b.rpt back to a.rpt; entries
   * that were not renamed pass through unchanged.
   */
  private void collectDisplayNames() {
    int count = importedListModel.getSize();
    displayNames = new String[count];
    for (int i = 0; i < count; i++)
      displayNames[i] = importedListModel.getElementAt(i).toString();

    for (int i = 0; i < displayNames.length; i++) {
      if (renamedNamesReverse.get(displayNames[i]) != null) {
        displayNames[i] = (String)renamedNamesReverse.get(displayNames[i]);
      }
    }
  }

  /**
   * removeSelected already calls syncSelection, so skipping simply drops the selected entries so
   * they are never copied.
   */
  private void skipSelected() {
    removeSelected();
    syncSelection();
  }

  /**
   * Removing an entry also removes it from selectedNames, so a dropped clash no longer blocks OK.
   */
  private void removeSelected() {
    Object[] selectedObjs = importedList.getSelectedValues();
    if (selectedObjs != null)
      for (int i = 0; i < selectedObjs.length; i++) {
        importedListModel.removeElement(selectedObjs[i]);
        if (selectedNames.contains(selectedObjs[i]))
          selectedNames.removeElement(selectedObjs[i]);
      }
    syncSelection();
    // OK requires at least one report to import and no unresolved clash.
    okButton.setEnabled(importedListModel.getSize() > 0 && selectedNames.size() == 0);
  }

  /**
   * Clears every selected entry from selectedNames while leaving it in the import list.
   */
  private void deselectChosen() {
    int[] indices = importedList.getSelectedIndices();
    if (indices != null)
      for (int i = 0; i < indices.length; i++) {
        if (selectedNames.contains(importedListModel.getElementAt(indices[i])))
          selectedNames.removeElement(importedListModel.getElementAt(indices[i]));
      }
    syncSelection();
    okButton.setEnabled(importedListModel.getSize() > 0 && selectedNames.size() == 0);
  }

  /**
   * The new name comes from CatDrImpNewNameDialog, which is given the target folder and the
   * current import list. On confirmation the clash is cleared, both rename maps record the pair,
   * and the list entry is replaced at the same index.
   */
  private void renameSelected() {
    String value = importedList.getSelectedValue().toString();
    int index = importedList.getSelectedIndex();
    if (selectedNames.contains(value)) {
      CatDrImpNewNameDialog renameDlg = new CatDrImpNewNameDialog(this.dialog, this.targetDir, value, importedListModel);
      if (renameDlg.ok) {
        selectedNames.removeElement(value);
        renamedNames.put(value, renameDlg.newname);
        renamedNamesReverse.put(renameDlg.newname, value);

        importedList.getSelectionModel().setSelectionInterval(index, index);
        importedListModel.remove(index);
        importedListModel.add(index, renameDlg.newname);
      }
    }
    syncSelection();
    okButton.setEnabled(importedListModel.getSize() > 0 && selectedNames.size() == 0);
  }

  /**
   * Adds each selected source report once, skipping those already in the import list. A report is
   * marked as a clash when the target folder holds a file of the same name, ignoring case; a
   * report already in selectedNames is not added to it twice.
   */
  private void addSelected() {
    int[] ids = reportList.getSelectedIndices();
    Object[] values = reportList.getSelectedValues();

    for (int i = 0; i < ids.length; i++) {
      boolean found = false;
      int count = this.importedListModel.getSize();
      for (int j = 0; j < count; j++) {
        if (values[i].equals(this.importedListModel.getElementAt(j)))
          found = true;
      }
      if (!found)
        importedListModel.addElement(values[i]);

      //check whether a file with this name already exists in the target directory
      for (int j = 0; j < targetFileNames.length; j++) {
        if (targetFileNames[j].equalsIgnoreCase(values[i].toString()) && !selectedNames.contains(values[i])) {
          selectedNames.addElement(values[i]);
        }
      }
    }
    // Moves the selection to the next clash, if any, so the user can resolve clashes one after
    // another.
    syncSelection();
    okButton.setEnabled(importedListModel.getSize() > 0 && selectedNames.size() == 0);
  }

  /**
   * Selects the first entry of selectedNames that is found in the import list, then refreshes the
   * buttons; with no clashes the selection is left as it is.
   */
  private void syncSelection() {
    int index = -1;
    if (selectedNames.size() > 0) {
      String duplicatedValue = (String)selectedNames.elementAt(0);

      if (duplicatedValue != null) {
        for (int i = 0; i < importedListModel.getSize(); i++) {
          if (importedListModel.getElementAt(i).equals(duplicatedValue)) {
            index = i;
            break;
          }
        }

        if (index >= 0)
          importedList.getSelectionModel().setSelectionInterval(index, index);
      }
    }
    updateButtons();
  }

  /**
   * Rename is turned on only when exactly one entry is selected and renamedNames has no key for
   * it; replace and skip need just a selection and at least one clash.
   */
  private void updateButtons() {
    int count = importedList.getSelectedIndices().length;

    if (count > 0 && selectedNames.size() > 0) {
      if (count == 1 && renamedNames.get(importedList.getSelectedValue()) == null)
        renameButton.setEnabled(true);
      replaceButton.setEnabled(true);
      skipButton.setEnabled(true);
    }
    else {
      renameButton.setEnabled(false);
      replaceButton.setEnabled(false);
      skipButton.setEnabled(false);
    }
  }
}
