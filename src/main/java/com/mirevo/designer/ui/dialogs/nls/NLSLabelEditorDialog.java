/*
 * Provides a modal editor for the current report's translated labels, formats and fonts, and for a
 * shared global language set, switching between the two with a pair of radio buttons. In local
 * mode, picking a language loads that locale's report bundle into the Display, Format and Font
 * tables. Before another language is shown, the tables are captured into nine maps per language in
 * reportMaps. On OK, those snapshots are written back as report bundle files, and the files of
 * removed languages are deleted. In global mode, languages are held in a GlobalNLSLanguage that
 * can be refreshed from a server. The buttons reach either mode through whichever INLSEditListener
 * is current.
 */
package com.mirevo.designer.ui.dialogs.nls;

import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.deployment.DeployLoginDialog;
import com.mirevo.designer.ui.viewers.frame.MainFrame;
import com.mirevo.designer.util.JDesgResource;
import com.mirevo.util.JWLog;

import guitools.swing.dialog.CommonContainer;
import guitools.swing.dialog.ShowScheduleDialog;
import guitools.toolkit.DoingObject;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

import jet.client.api.JRClient;
import jet.client.api.JRResponseException;
import jet.controls.JetObject;
import jet.ireport.IReport;
import jet.lc.LCObject;
import jet.reportLogic.objectLogic.ObjectLogicFactory;
import jet.reportset.JetRptReportSet;
import jet.util.NLSResourceBundle;
import jet.util.NLSResourceBundleManager;
import jet.util.nls.NLSResource;

/**
 * Acts as its own listener for buttons, radio buttons, the local tab pane, the language list
 * selections and dialog visibility, so each handler first checks the event source to decide which
 * branch runs.
 */
public class NLSLabelEditorDialog extends CommonContainer implements ActionListener,
                                                                     ItemListener, ChangeListener, ListSelectionListener {

  /**
   * The dialog owned by the shared container, used as the parent of child dialogs and disposed
   * when editing ends.
   */
  private JDialog editorDialog = null;
  /**
   * Cast to MainFrame when the login dialog or global fetch is needed, so those paths require a
   * MainFrame parent.
   */
  private Container parentContainer = null;

  private JButton okButton = null;
  private JButton cancelButton = null;
  private JButton deleteButton = null;
  private JButton fetchButton = null;
  private JButton synButton = null;
  private JButton addRowButton = null;

  private JTable localLabelTable = null;
  private JTable globalLabelTable = null;
  private JTable localFormatTable = null;
  private JTable localFontTable = null;

  /**
   * The local table on the selected tab. The fetch, add-row and delete logic branch on it, and
   * stateChanged keeps it in step with the tab.
   */
  private JTable currentTable = null;

  private DefaultTableModel localLabelModel = null;
  private DefaultTableModel globalLabelModel = null;
  private DefaultTableModel localFormatModel = null;
  private DefaultTableModel localFontModel = null;

  private JScrollPane tableScrollPane = null;
  private JScrollPane langListScrollPane = null;
  private JScrollPane globalTableScrollPane = null;
  private JScrollPane globalLangScrollPane = null;

  public static final String TYPE = "Type";
  public static final String LABEL = "Key";
  public static final String TRANSLATE = "Translate";

  public static final String KEY = "Key";
  public static final String FONT = "Font";
  public static final String DISPLAY = "Display";
  public static final String FORMAT = "Format";
  public static final String FONTFACE = "Font Face";
  public static final String FONTSIZE = "Font Size";
  public static final String RELATION = "Relation";

  /**
   * Nine maps shown in the local tables for the selected language. Index 2 holds formats and index
   * 4 holds fonts, with the other indexes holding display entries by resource-name position.
   */
  private Map[] maps = null;
  /**
   * Full nine-map mapping of the current root object's bundle. It is the pool from which missing
   * entries are offered when adding rows.
   */
  private Map[] total = null;
  /**
   * Snapshot of edited tables per language, keyed by list value. It lets a language be revisited
   * without reloading, and saveModel writes only languages found here.
   */
  private HashMap reportMaps = new HashMap();
  /**
   * Platform encoding recorded per language alongside each snapshot.
   */
  private HashMap reportEncodings = new HashMap();
  /**
   * Language whose contents the local tables currently hold. Snapshots are stored under this key,
   * so it must change only after storeLocalMaps has run.
   */
  private Object selected = null;
  /**
   * Language active when the dialog opened, handed back to the controller on close and after a
   * local save.
   */
  private Object currLanguage = null;

  private INLSControl ctrl = null;
  /**
   * Tables in local tab order (Display, Format, Font), so a tab index from stateChanged maps
   * straight to its table.
   */
  private List tableList = new ArrayList();
  private JRadioButton localRadio, globalRadio;
  private NLSList localLanguageList, globalLanguageList;
  private DefaultListModel localLanguageModel, globalLanguageModel;

  private NLSEditorLabelPanel labelPanel = null;
  private NLSEditorGlobalLabelPanel globalLabelPanel = null;
  private NLSEditorGlobalFontPanel globalFontPanel = null;
  private NLSEditorFormatPanel formatPanel = null;
  private NLSEditorFontPanel fontPanel = null;

  /**
   * Local languages dropped by the user. Their bundle files are deleted after a successful save,
   * unless the language is added again first.
   */
  private Vector removedLanguages = new Vector();
  /**
   * Points to localListener or globalListener, so the add and delete buttons act on whichever mode
   * is showing.
   */
  private INLSEditListener curListener = null;
  private LocalNLSEditListen localListener = new LocalNLSEditListen();
  private GlobalNLSEditListen globalListener = new GlobalNLSEditListen();
  private Object[] languages = null;
  private JTabbedPane localTabs = null;
  private JTabbedPane globalTabs = null;
  private GlobalNLSLanguage globalLanguage = null;
  /**
   * True until global mode is first entered, so the global list is filled once, lazily.
   */
  private boolean isFirstGlobal = true;
  /**
   * While true, initResourceBundle shows the full bundle mapping instead of its intersection with
   * the report file. New languages use this because they have no report entries yet.
   */
  private boolean isAdding = false;
  /**
   * Set by the local save on an I/O failure so saveAndClose leaves the dialog open.
   */
  private boolean localSaveFailed = false;
  /**
   * Created on first use and reused, so one connection serves later global fetches.
   */
  DeployLoginDialog loginDialog = null;

  /**
   * Global loading runs first because initGlobalTabs hands globalLanguage to the global panels.
   * Listeners are attached before the opening language is selected, so that selection goes through
   * valueChanged and fills the tables.
   */
  public NLSLabelEditorDialog(Container parent, INLSControl ctrl) {
    super(parent);
    parentContainer = parent;
    this.ctrl = ctrl;
    editorDialog = simpleContainer.getDialog();
    loadGlobalLanguages();
    curListener = localListener;
    initComponents();
    initLocalTabs();
    addListeners();
    currentTable = localLabelTable;
    tableList.add(localLabelTable);
    tableList.add(localFormatTable);
    tableList.add(localFontTable);
    currLanguage = ctrl.getCurrLanguage();
    // The system language appears in the list with a "<Default>" suffix, so the entry to select is
    // built differently for it. selected is assigned only when the list model holds the plain
    // currLanguage value.
    if (currLanguage != null && localLanguageList.getModel().getSize() > 0) {
      if (currLanguage.equals(NLSTools.getSystemLanguage())) {
        localLanguageList.setSelectedValue(currLanguage + "<Default>", true);
        DefaultListModel defModel = (DefaultListModel) localLanguageList.getModel();
        if (defModel.contains(currLanguage))
          selected = currLanguage + "<Default>";
      } else {
        localLanguageList.setSelectedValue(currLanguage, true);
        DefaultListModel defModel = (DefaultListModel) localLanguageList.getModel();
        if (defModel.contains(currLanguage))
          selected = currLanguage;
      }
      deleteButton.setEnabled(localLanguageList.getSelectedIndex() != -1);
    }
    // Button states are synced once after setup, just before the dialog is shown.
    updateDeleteButtons();
    updateAddButtons();
    simpleContainer.showDialog();
  }


  /**
   * Fills the local language list from the report's available languages and preselects the first.
   * selected then names the language the first tables will show, or null when the list is empty.
   */
  private void initComponents() {
    languages = NLSTools.getAvailLanguageOfReport();
    okButton = (JButton) simpleContainer.getElement("okBtn");
    cancelButton = (JButton) simpleContainer.getElement("cancelBtn");
    deleteButton = (JButton) simpleContainer.getElement("deleteBtn");
    deleteButton.setEnabled(false);
    deleteButton.setDisabledIcon(JDesgResource.getIcon("remove_grey"));
    localRadio = (JRadioButton) simpleContainer.getElement("localRBtn");
    globalRadio = (JRadioButton) simpleContainer.getElement("globRBtn");
    ButtonGroup radioGroup = new ButtonGroup();
    radioGroup.add(localRadio);
    radioGroup.add(globalRadio);
    localRadio.setSelected(true);
    fetchButton = (JButton) simpleContainer.getElement("fetchBtn");
    synButton = (JButton) simpleContainer.getElement("synBtn");
    synButton.setVisible(false);
    addRowButton = (JButton) simpleContainer.getElement("addRowBtn");
    langListScrollPane = (JScrollPane) simpleContainer.getElement("langPanel.langListSPane");

    localLanguageModel = new DefaultListModel();
    for (int i = 0; i < languages.length; i++) {
      localLanguageModel.addElement(languages[i]);
    }

    localLanguageList = new NLSList(localLanguageModel);
    localLanguageList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    if (localLanguageList.getModel().getSize() > 0)
      localLanguageList.setSelectedIndex(0);
    langListScrollPane.setViewportView(localLanguageList);
    selected = localLanguageList.getSelectedValue();
  }


  /**
   * Loads the bundle for the preselected language first, because the three local panels are built
   * from maps. Each panel's table and model are kept so the dialog can read and clear rows
   * directly.
   */
  private void initLocalTabs() {
    initResourceBundle(NLSTools.languageToLocale(localLanguageList.getSelectedValue()));

    tableScrollPane = (JScrollPane) simpleContainer.getElement("tabbedPane.tableSPane");

    localTabs = new JTabbedPane();

    labelPanel = new NLSEditorLabelPanel(editorDialog, maps, this, localListener, localLanguageList.getSelectedValue());
    localLabelModel = labelPanel.getLabelTableModel();
    localLabelTable = labelPanel.getLabelTable();

    formatPanel = new NLSEditorFormatPanel(editorDialog, maps, this, localListener, localLanguageList.getSelectedValue());
    localFormatTable = formatPanel.getFormatTable();
    localFormatModel = formatPanel.getFormatTableModel();

    fontPanel = new NLSEditorFontPanel(editorDialog, maps, this, localListener);
    localFontTable = fontPanel.getFontTable();
    localFontModel = fontPanel.getFontTableModel();

    // Tab order here must match the order of tableList, which stateChanged indexes by tab
    // position.
    localTabs.add(DISPLAY, labelPanel.getPanel());
    localTabs.add(FORMAT, formatPanel.getPanel());
    localTabs.add(FONT, fontPanel.getPanel());
    localTabs.addChangeListener(this);

    tableScrollPane.setBorder(null);
    tableScrollPane.setViewportView(localTabs);

    initGlobalTabs();
  }


  private void addListeners() {
    okButton.addActionListener(this);
    deleteButton.addActionListener(this);
    cancelButton.addActionListener(this);
    localRadio.addItemListener(this);
    globalRadio.addItemListener(this);
    fetchButton.addActionListener(this);
    synButton.addActionListener(this);
    addRowButton.addActionListener(this);
    localLanguageList.getSelectionModel().addListSelectionListener(this);
    globalLanguageList.getSelectionModel().addListSelectionListener(this);
    editorDialog.addComponentListener(this);
  }


  /**
   * Builds the global list and panels empty. populateGlobalLanguages fills them the first time
   * global mode is chosen.
   */
  private void initGlobalTabs() {
    globalTableScrollPane = (JScrollPane) simpleContainer.getElement("tabbedPane.tableGlobalSPane");

    globalTabs = new JTabbedPane();

    globalLangScrollPane = (JScrollPane) simpleContainer.getElement("langPanel.langListGlobalSPane");

    globalLanguageModel = new DefaultListModel();
    globalLanguageList = new NLSList(globalLanguageModel);
    globalLanguageList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    globalLangScrollPane.setViewportView(globalLanguageList);

    globalLabelPanel = new NLSEditorGlobalLabelPanel(editorDialog, globalLanguageList, globalLanguage, this,
        globalListener);
    globalLabelModel = globalLabelPanel.getLabelGlobalTableModel();
    globalLabelTable = globalLabelPanel.getLabelGlobalTable();

    globalTabs.add(DISPLAY, globalLabelPanel.getPanel());

    globalFontPanel = new NLSEditorGlobalFontPanel(editorDialog, globalLanguageList, globalLanguage, this,
        globalListener);
    globalTabs.add(FONT, globalFontPanel.getPanel());

    globalTableScrollPane.setBorder(null);
    globalTableScrollPane.setViewportView(globalTabs);
  }


  /**
   * Hiding the dialog by any route goes through the same cleanup as Cancel.
   */
  @Override
  public void componentHidden(ComponentEvent e) {
    closeDialog();
  }


  /**
   * Builds the GlobalNLSLanguage through Doing under a progress dialog titled with the INIT_GLOBAL
   * message. Nothing is done when an instance already exists.
   */
  private void loadGlobalLanguages() {
    if (globalLanguage == null) {
      ShowScheduleDialog.getDialog(editorDialog, false, true, JDesgResource.getMessage("INIT_GLOBAL"), new Doing());
    }
  }


  /**
   * Passes the current globalLanguage to both global panels, then lists its locales as sorted
   * display names. The first entry is selected and both global tables are filled from it.
   */
  private void populateGlobalLanguages() {
    globalLabelPanel.setGlobalNLSLanguage(globalLanguage);
    globalFontPanel.setGlobalNLSLanguage(globalLanguage);
    Object[] language = NLSTools.localeStringToLanguage(globalLanguage.getLanguages());
    Arrays.sort(language);

    for(int i = 0; i < language.length; i++) {
      globalLanguageModel.addElement((String)language[i]);
    }
    globalLanguageList.repaint();
    if(globalLanguageModel.size() > 0) {
      globalLanguageList.setSelectedIndex(0);
      globalLabelPanel.initDisplayGlobalTableModel((String) globalLanguageList.getSelectedValue());
      globalFontPanel.initGlobalFontModel((String) globalLanguageList.getSelectedValue());
    }

    isFirstGlobal = false;
  }


  /**
   * Computes the maps shown for a locale. The root object's bundle gives total; the report's saved
   * bundle for that locale gives rptMaps. Font maps at index 4 are converted from stored units to
   * point sizes. Unless a language is being added, each index keeps only entries present in both
   * sources. If the local list is empty, nine empty maps are used instead. On an I/O error the
   * exception is logged and maps keeps its previous value.
   */
  public void initResourceBundle(Locale locale) {
    final String reportPath = NLSTools.getCurReportPath();
    try {

      JetObject rootObject = DataInfo.getCurRootObject();
      NLSResourceBundle bundle = null;
      if (rootObject instanceof LCObject) {
        bundle = (NLSResourceBundle) (ObjectLogicFactory.getNLSLogic()).abstractNLSBundle((IReport) rootObject, locale);
      } else {
        bundle = (NLSResourceBundle) (ObjectLogicFactory.getNLSLogic()).abstractNLSBundle((JetRptReportSet) rootObject,
            locale);
      }

      total = NLSResourceBundleManager.getReplaceMapping(bundle);
      NLSEditorFontPanel.changeUnitToPointSizeMap(total[4]);

      NLSResourceBundle reportBundle = NLSResourceBundleManager.loadReportNLSBundle(reportPath, locale, null);
      Map[] rptMaps = NLSResourceBundleManager.getReplaceMapping(reportBundle);
      NLSEditorFontPanel.changeUnitToPointSizeMap(rptMaps[4]);

      // temp has nine slots, matching the nine maps the rest of the class reads by index.
      Map[] temp = new HashMap[9];

      if (isAdding) {
        maps = total;
      } else {
        for (int i = 0; i < total.length; ++i) {
          temp[i] = NLSTools.getIntersection(rptMaps[i], total[i]);
        }
        maps = temp;
      }

      if (localLanguageList.getModel().getSize() == 0) {
        maps = new HashMap[9];
        for (int i = 0; i < 9; i++)
          maps[i] = new HashMap();
      }

    } catch (IOException ex) {
      if (JWLog.isError(2))
        JWLog.error(2, ex);
    }
  }


  /**
   * Returns the known languages not already in the chosen list, for the add-language dialog to
   * offer.
   */
  private DefaultListModel buildMinusModel(boolean isLocal) {
    Object[] ary1 = NLSTools.getLanguageList();
    Object[] mid = null;
    ListModel arry3;
    if (isLocal) {
      arry3 = localLanguageList.getModel();
    } else {
      arry3 = globalLanguageList.getModel();
    }
    mid = new Object[arry3.getSize()];
    for (int i = 0; i < arry3.getSize(); i++) {
      mid[i] = arry3.getElementAt(i);
    }
    Object[] result = NLSTools.getMinus(ary1, mid);
    DefaultListModel returnModel = new DefaultListModel();
    for (int i = 0; i < result.length; i++) {
      returnModel.addElement(result[i]);
    }
    return returnModel;
  }


  /**
   * Registers each chosen language with the global set. When a valid connection exists its entries
   * are fetched from the server. A null result is replaced by empty Properties, so the language is
   * still added with empty maps.
   */
  private void addLanguagesToGlobal(Vector v) {
    Properties p = null;
    loginDialog = getLoginDialog((MainFrame)parentContainer);

    for(int i = 0; i < v.size(); i++){
      if(loginDialog.isConnected() && loginDialog.isValidConnSetting()){
        p = fetchGlobalNLS(NLSTools.languageToLocale(v.get(i)), (MainFrame)parentContainer);
      }

      String langStr = NLSTools.coverDisplayLangToLocalStr((String)v.get(i));
      globalLanguage.addLang(langStr);
      if (p == null)
        p = new Properties();
      Map[] m = globalLanguage.transformProperInfoToMap(p);
      globalLanguage.changeMapOfSpecialLanguage(langStr, m);
    }
  }


  /**
   * Commits edits and snapshots the current local language before the list is rebuilt. Chosen
   * languages are merged with the existing entries and sorted.
   */
  private void addItems(JList uiList, boolean isLocal) {
    stopEditing();
    storeLocalMaps(isLocal);
    NlsAddItemDialog addDlg = new NlsAddItemDialog(parentContainer, buildMinusModel(isLocal), JDesgResource
        .getMessage("ADDLANGUAGE"), JDesgResource.getMessage("LABELLANGUAGE"));
    if (addDlg.isOK()) {
      Vector addvec = addDlg.getSelectItems();

      if (!isLocal) {
        addLanguagesToGlobal(addvec);
      }

      Object[] allL = new Object[uiList.getModel().getSize() + addvec.size()];
      System.arraycopy(addvec.toArray(), 0, allL, 0, addvec.size());
      for (int i = 0; i < uiList.getModel().getSize(); i++) {
        allL[i + addvec.size()] = uiList.getModel().getElementAt(i);
      }
      Arrays.sort(allL);

      // The selection listener is removed while the model is cleared and refilled, so emptying the
      // list does not trigger a store or load for each change.
      uiList.getSelectionModel().removeListSelectionListener(this);
      ((DefaultListModel) uiList.getModel()).removeAllElements();

      for (int i = 0; i < allL.length; i++) {
        ((DefaultListModel) uiList.getModel()).addElement(allL[i]);

        // Re-adding a language that was removed in this session takes it off the deletion list, so
        // saving keeps its file.
        if (isLocal && removedLanguages.contains(allL[i])) {
          removedLanguages.remove(allL[i]);
        }
      }

      uiList.updateUI();
      uiList.getSelectionModel().addListSelectionListener(this);
      // Each new local language is selected once with isAdding set, so it is loaded from the full
      // bundle and snapshotted before the final selection moves to the item the add dialog
      // reports.
      if (isLocal) {
        isAdding = true;
        for (int i = 0; i < addvec.size(); i++) {
          uiList.setSelectedValue(addvec.get(i), true);
        }
        isAdding = false;
      }
      uiList.setSelectedValue(addDlg.getSelectedItem(), true);
    }
  }


  /**
   * OK commits edits and snapshots the showing language only in local mode, then saves both modes.
   * Cancel restores the controller's language and closes without saving.
   */
  @Override
  public void actionPerformed(ActionEvent e) {
    Object source = e.getSource();
    if (source.equals(addRowButton)) {
      curListener.addLanguage();
    } else if (source.equals(okButton)) {
      stopEditing();
      storeLocalMaps(localRadio.isSelected());
      saveAndClose();
    } else if (source.equals(cancelButton)) {
      closeDialog();
    } else if (source.equals(deleteButton)) {
      curListener.removeLanguage();
    } else if (source == fetchButton) {
      loadValuesFromGlobal();
    } else if (source == synButton) {
      syncSelectedGlobalLanguage();
    }
  }


  /**
   * Commits any open edit, restores the controller's language value and menu to the opening
   * language, then disposes the dialog without saving.
   */
  private void closeDialog() {
    stopEditing();
    ctrl.initLanguageValue(currLanguage);
    ctrl.initLanguageMenu(currLanguage);
    editorDialog.dispose();
  }


  /**
   * Copies values from the global set into the showing local table for the selected language.
   * Display rows use type column 0, key column 1 and write column 2, and only rows whose key
   * exists globally change. Other tabs use the font branch.
   */
  private void loadValuesFromGlobal() {
    String gLang = (String)localLanguageList.getSelectedValue();
    String loc = NLSTools.coverDisplayLangToLocalStr(gLang);
    int tableNum = 0;
    String fontType = "";
    if (currentTable == localLabelTable) {
      tableNum = 1;
      fontType = "LBL_TXT";
    } else {
      fontType = "FONT_TXT";
    }

    if (tableNum != 0) {
      for (int i = 0; i < localLabelTable.getRowCount(); i++) {
        String keyString = (String)localLabelTable.getValueAt(i, 1);
        String type = GlobalNLSLanguage.getKeyprefixtypeFromNametype((String)localLabelTable.getValueAt(i, 0));
        if (globalLanguage.hasCurrKey(loc, type, keyString)) {
          String fetchKey = globalLanguage.getElementValue(loc, type, keyString);
          localLabelTable.setValueAt(fetchKey, i, 2);
        }
      }
      localLabelTable.updateUI();
    } else {
      Vector<String> v = new Vector<String>();
      for (int i = 0; i < localFontTable.getRowCount(); i++) {
        v.removeAllElements();
        // The first font column is split on commas, and the key is the first two parts joined by
        // "_". For example, "A,B" looks up "A_B" under FONT_TXT. Face and size are written to
        // columns 1 and 2.
        GlobalNLSLanguage.splitDivision(",", (String)localFontTable.getValueAt(i, 0), v);
        String keyString = v.get(0) + "_" + v.get(1);
        if (globalLanguage.hasCurrKey(loc, fontType, keyString)) {
          String fetchKey = globalLanguage.getElementValue(loc, fontType, keyString);
          GlobalNLSLanguage.FontDataModel entity = globalLanguage.parseFontData(keyString, fetchKey);
          localFontTable.setValueAt(entity.getValueFace(), i, 1);
          localFontTable.setValueAt(entity.getValueSize(), i, 2);
        }
      }
      localFontTable.updateUI();
    }
  }


  /**
   * Global data is saved before local data. A failed local save leaves the dialog open so nothing
   * is lost; the global save has already run at that point.
   */
  private void saveAndClose() {
    localSaveFailed = false;
    globalListener.saveModel();
    localListener.saveModel();
    if (localSaveFailed)
      return;
    editorDialog.dispose();
  }

  /**
   * Creates the login dialog on first use and shows it whenever it is not yet connected. The
   * caller must still check the connection.
   */
  private DeployLoginDialog getLoginDialog(JFrame parent) {
    if(loginDialog == null)
      loginDialog = new DeployLoginDialog(parent);
    if(!loginDialog.isConnected())
      loginDialog.showDialog();
    return loginDialog;
  }


  /**
   * Requests the global entries for a locale from the server at the login dialog's URL. Each
   * listed failure is logged and leaves the result null.
   */
  private Properties fetchGlobalNLS(Locale locale, JFrame parent) {
    Properties p = null;
    try {
      p = JRClient.getGlobalNLS((MainFrame)parent, loginDialog.getURL(), locale);
    } catch (JRResponseException e) {
      if (JWLog.isError(2))
        JWLog.error(2, e);
    } catch (MalformedURLException e) {
      if (JWLog.isError(2))
        JWLog.error(2, e);
    } catch (IOException e) {
      if (JWLog.isError(2))
        JWLog.error(2, e);
    } catch (ClassNotFoundException e) {
      if (JWLog.isError(2))
        JWLog.error(2, e);
    }
    return p;
  }


  /**
   * Replaces the selected global language's maps with a fresh server copy and rebuilds both global
   * tables. It does nothing without a selection, a valid connection or a fetched result.
   */
  private void syncSelectedGlobalLanguage() {
    if(globalLanguageList.getSelectedValue() == null)
      return;

    String str = (String) globalLanguageList.getSelectedValue();
    String key = NLSTools.coverDisplayLangToLocalStr(str);
    Locale locale = NLSTools.languageToLocale(str);
    loginDialog = getLoginDialog((MainFrame)parentContainer);

    if(loginDialog.isConnected() && loginDialog.isValidConnSetting()){
      Properties p = fetchGlobalNLS(locale, (MainFrame)parentContainer);
      if (p == null)
        return;
      Map[] m = globalLanguage.transformProperInfoToMap(p);
      globalLanguage.changeMapOfSpecialLanguage(key, m);
      globalLabelPanel.initDisplayGlobalTableModel(str);
      globalFontPanel.initGlobalFontModel(str);
    }
  }


  /**
   * Snapshots the local tables into nine maps stored under selected. A false flag makes it a
   * no-op, which lets global-mode callers share the call.
   */
  private void storeLocalMaps(boolean isState) {
    String encoding = System.getProperty("file.encoding");
    if (!isState) {
      return;
    }

    stopEditing();
    HashMap[] changed = new HashMap[9];
    for (int i = 0; i < changed.length; i++) {
      changed[i] = new HashMap();
    }

    // Display rows go to the map whose index matches their type name in column 0. Rows with the
    // same type and key collapse, so the later row wins.
    for (int i = 0; i < localLabelTable.getRowCount(); i++) {
      changed[indexOfResourceName(localLabelTable.getValueAt(i, 0).toString())].put(localLabelTable.getValueAt(i, 1),
          localLabelTable.getValueAt(i, 2));
    }

    for (int i = 0; i < localFormatTable.getRowCount(); i++) {
      changed[2].put(localFormatTable.getValueAt(i, 0), localFormatTable.getValueAt(i, 1));
    }

    // Font rows are stored as "face,size". For example, face Arial and size 10 become "Arial,10",
    // which collectMaps builds the same way.
    for (int i = 0; i < localFontTable.getRowCount(); i++) {
      String fontLabel = null;
      Object value = null;
      fontLabel = (String) localFontTable.getValueAt(i, 0);
      value = (String) localFontTable.getValueAt(i, 1) + "," +
                          (String) localFontTable.getValueAt(i, 2);
      changed[4].put(fontLabel, value);
    }

    if (selected != null) {
      reportMaps.put(selected, changed);
    }
    if (selected != null) {
      reportEncodings.put(selected, encoding);
    }
  }


  /**
   * Refills the local tables from a stored snapshot, so unsaved edits to a revisited language come
   * back.
   */
  private void showReportMaps(Object key) {
    clearTables();
    Map[] ms = null;
    ms = (Map[]) reportMaps.get(key);
    labelPanel.initLabelModel(ms);
    formatPanel.initFormatModel(ms);
    fontPanel.initFontModel(ms);
  }


  /**
   * Refills the local tables from the saved bundles of the selected language, for languages with
   * no snapshot yet.
   */
  private void loadLocalMaps() {
    clearTables();
    initResourceBundle(NLSTools.languageToLocale(localLanguageList.getSelectedValue()));
    labelPanel.initLabelModel(maps);
    formatPanel.initFormatModel(maps);
    fontPanel.initFontModel(maps);
  }


  /**
   * Returns the position of a resource type name. Unknown names fall back to 0, so those rows land
   * in the first map rather than failing.
   */
  private int indexOfResourceName(String str) {
    for (int i = 0; i < NLSResource.NAMES.length; i++) {
      if (str.equals(NLSResource.NAMES[i])) {
        return i;
      }
    }
    return 0;
  }


  /**
   * Commits any open cell edit so getValueAt returns the typed value before tables are read,
   * cleared or saved.
   */
  private void stopEditing() {
    if (localLabelTable.isEditing()) {
      localLabelTable.getCellEditor().stopCellEditing();
    }
    if (localFormatTable.isEditing()) {
      localFormatTable.getCellEditor().stopCellEditing();
    }
    if (localFontTable.isEditing()) {
      localFontTable.getCellEditor().stopCellEditing();
    }

    if(globalLabelTable.isEditing()) {
      globalLabelTable.getCellEditor().stopCellEditing();
    }
  }


  /**
   * Rows are removed from the last index down so each removal leaves the remaining indexes valid.
   */
  private void clearTables() {
    for (int i = localLabelModel.getRowCount() - 1; i >= 0; i--) {
      localLabelModel.removeRow(i);
    }
    for (int i = localFormatModel.getRowCount() - 1; i >= 0; i--) {
      localFormatModel.removeRow(i);
    }
    for (int i = localFontModel.getRowCount() - 1; i >= 0; i--) {
      localFontModel.removeRow(i);
    }

  }


  /**
   * Keeps currentTable in step with the selected local tab. The fetch button is hidden on the
   * Format tab and the delete-button state is refreshed for the new table.
   */
  @Override
  public void stateChanged(ChangeEvent e) {
    Object source = e.getSource();
    if (source instanceof JTabbedPane) {
      JTabbedPane tabPane = (JTabbedPane) source;
      currentTable = (JTable) tableList.get(tabPane.getSelectedIndex());
      if (currentTable == localFormatTable) {
        fetchButton.setVisible(false);
      } else {
        fetchButton.setVisible(true);
      }
      updateDeleteButtons();
    }
  }


  /**
   * Shows one mode's list and tables and hides the other's, moves curListener, and sets the
   * delete, sync and fetch buttons from that mode's selection. The global list is filled on the
   * first switch into global mode.
   */
  private void switchMode(boolean isLocal) {
    if (isLocal) {
      if (currentTable != localFormatTable) {
        fetchButton.setVisible(true);
      }

      synButton.setVisible(false);
      tableScrollPane.setVisible(true);
      globalTableScrollPane.setVisible(false);
      globalLangScrollPane.setVisible(false);

      langListScrollPane.setVisible(true);
      deleteButton.setEnabled(localLanguageList.getSelectedIndex() != -1);
      curListener = localListener;
    }
    else {
      if(isFirstGlobal) {
        populateGlobalLanguages();
      }

      fetchButton.setVisible(false);
      synButton.setVisible(true);
      synButton.setEnabled(globalLanguageList.getSelectedIndex() != -1);
      tableScrollPane.setVisible(false);
      globalTableScrollPane.setVisible(true);
      globalLangScrollPane.setVisible(true);
      langListScrollPane.setVisible(false);
      deleteButton.setEnabled(globalLanguageList.getSelectedIndex() != -1);
      globalLabelPanel.setBtnState(globalLabelTable.getSelectedRowCount() > 0);
      curListener = globalListener;
    }
  }


  /**
   * A radio change fires for both buttons. Leaving local mode snapshots the local tables. Entering
   * a mode switches the view. Leaving global mode stores nothing, because the flag is false.
   */
  @Override
  public void itemStateChanged(ItemEvent e) {
    stopEditing();
    if (e.getSource() == localRadio) {
      if (!localRadio.isSelected()) {
        storeLocalMaps(true);
      }
      else {
        switchMode(true);
      }
    }
    else if (e.getSource() == globalRadio) {
      if (!globalRadio.isSelected()) {
        storeLocalMaps(false);
      }
      else {
        switchMode(false);
      }
    }
  }


  /**
   * A local selection change snapshots the previous language under selected, retitles the
   * translation and format columns, then restores or loads the new language. selected is updated
   * last, so the snapshot goes to the old key.
   */
  @Override
  public void valueChanged(ListSelectionEvent e) {
    if (e.getSource().equals(localLanguageList.getSelectionModel())) {
      stopEditing();
      storeLocalMaps(true);
      Object language = localLanguageList.getSelectedValue();
      localLabelModel.setColumnIdentifiers(new String[] { TYPE, LABEL,
                                           TRANSLATE + " in " + language });
      localLabelTable.getColumn(TYPE).setMaxWidth(60);

      localFormatModel.setColumnIdentifiers(new String[] { KEY,
                                            FORMAT + " in " + language });
      if (reportMaps.containsKey(language)) {
        showReportMaps(language);
      } else {
        loadLocalMaps();
      }
      if (localRadio.isSelected()) {
        selected = localLanguageList.getSelectedValue();
      }
      deleteButton.setEnabled(localLanguageList.getSelectedIndex() != -1);
    }
    else if(e.getSource().equals(globalLanguageList.getSelectionModel())) {
      stopEditing();
      storeLocalMaps(false);
      globalLabelPanel.initDisplayGlobalTableModel((String) globalLanguageList.getSelectedValue());
      globalFontPanel.initGlobalFontModel((String) globalLanguageList.getSelectedValue());
      deleteButton.setEnabled(globalLanguageList.getSelectedIndex() != -1);
      synButton.setEnabled(globalLanguageList.getSelectedIndex() != -1);
    }
    else if(e.getSource().equals(globalLabelTable.getSelectionModel())) {
      globalLabelPanel.setBtnState(globalLabelTable.getSelectedRow() != -1);
    }
    else {
      // Any other selection source refreshes the delete button of the current local tab.
      updateDeleteButtons();
    }
  }


  /**
   * Enables the current tab's delete button only while at least one row is selected.
   */
  private void updateDeleteButtons() {
    boolean state = currentTable.getSelectedRowCount() > 0;
    if (currentTable == localLabelTable) {
      labelPanel.setDelBtnState(state);
    } else if (currentTable == localFormatTable) {
      formatPanel.setDelBtnState(state);
    } else if (currentTable == localFontTable) {
      fontPanel.setDelBtnState(state);
    }
  }


  /**
   * The flag is true when at least one local language exists, so the add buttons stay off on an
   * empty list.
   */
  private void updateAddButtons() {
    boolean isEmpty = localLanguageList.getModel().getSize() > 0;
    labelPanel.setAddBtnState(isEmpty);
    formatPanel.setAddBtnState(isEmpty);
    fontPanel.setAddBtnState(isEmpty);
  }


  /**
   * Reads one local table into nine maps, with only the index for that table filled. Type 0 is
   * Display (by type name), 1 is Format (index 2) and 2 is Font (index 4, as "face,size").
   */
  private Map[] collectMaps(int type) {
    Map[] coll = new HashMap[9];
    for (int i = 0; i < 9; i++)
      coll[i] = new HashMap();

    if (type == 0) {
      for (int i = 0; i < localLabelTable.getRowCount(); i++) {
        coll[indexOfResourceName((String) localLabelTable.getValueAt(i, 0))].put(localLabelTable
            .getValueAt(i, 1), localLabelTable.getValueAt(i, 2));
      }
    } else if (type == 1) {
      for (int i = 0; i < localFormatTable.getRowCount(); i++) {
        coll[2].put(localFormatTable.getValueAt(i, 0), localFormatTable.getValueAt(i, 1));
      }
    } else if (type == 2) {
      for (int i = 0; i < localFontTable.getRowCount(); i++) {
        String key = (String) localFontTable.getValueAt(i, 0);
        String value = (String) localFontTable.getValueAt(i, 1) + "," +
                                     (String) localFontTable.getValueAt(i, 2);
        coll[4].put(key, value);
      }
    }
    return coll;
  }


  /**
   * Lists entries of the full mapping that are missing from the table's maps. Display skips
   * indexes 2 and 4 because those belong to the Format and Font tabs.
   */
  private DefaultListModel buildAddModel(Map[] aim, int type) {
    DefaultListModel returnModel = new DefaultListModel();
    Map entityKey = null;
    Map keyDiff = null;
    if (type == 0) {
      for (int i = 0; i < aim.length; i++) {
        if (i == 2 || i == 4) {
          continue;
        }
        keyDiff = NLSTools.getMinus(total[i], aim[i]);
        if (keyDiff.size() > 0) {
          addMinusItems(i, keyDiff, returnModel);
        }
      }
    } else if (type == 1) {
      keyDiff = NLSTools.getMinus(total[2], aim[2]);
      if (keyDiff.size() > 0) {
        addMinusItems(2, keyDiff, returnModel);
      }
    } else if (type == 2) {
      keyDiff = NLSTools.getMinus(total[4], aim[4]);
      if (keyDiff.size() > 0) {
        addMinusItems(4, keyDiff, returnModel);
      }
    }
    return returnModel;
  }


  /**
   * Wraps each key and value with its map index so a chosen item can be put back into the right
   * map.
   */
  private DefaultListModel addMinusItems(int index, Map minus, DefaultListModel removeModels) {
    Iterator keys = minus.keySet().iterator();
    while (keys.hasNext()) {
      Object key = keys.next();
      removeModels.addElement(new MinuListModel(index, key, minus.get(key)));
    }
    return removeModels;
  }


  /**
   * Puts each chosen item into the map at its recorded index. The passed array is changed in place
   * and returned.
   */
  private Map[] applyItems(Map[] applyMaps, Vector select) {
    for (int i = 0; i < select.size(); i++) {
      MinuListModel minListModel = (MinuListModel) select.get(i);
      applyMaps[minListModel.getType()].put(minListModel.getKey(), minListModel.getVal());
    }
    return applyMaps;
  }


  /**
   * Work run by the progress dialog: it creates the GlobalNLSLanguage the global panels read.
   */
  class Doing implements DoingObject {

    @Override
    public Component getContent() {
      return null;
    }

    @Override
    public void doing() throws Exception {
      globalLanguage = new GlobalNLSLanguage();
    }

    public void cancel() {
    }
  }


  /**
   * Candidate row for the add dialog, carrying the map index it came from plus its key and value.
   */
  class MinuListModel {
    int type;
    Object key;
    Object value;

    public MinuListModel(int type, Object key, Object value) {
      this.type = type;
      this.key = key;
      this.value = value;
    }

    public Object getKey() {
      return key;
    }

    public int getType() {
      return type;
    }

    public Object getVal() {
      return value;
    }
  }


  /**
   * Returns null from getSelectedValue whenever the model is empty, so callers can test for null
   * instead of a stale selection.
   */
  public class NLSList extends JList {
    private static final long serialVersionUID = 1L;

    public NLSList(ListModel dataModel) {
      super(dataModel);
    }

    @Override
    public Object getSelectedValue() {
      if (getModel() != null && getModel().getSize() > 0) {
        return super.getSelectedValue();
      } else {
        return null;
      }
    }
  }


  /**
   * Local-mode actions: adding and removing rows on the current tab, adding and removing report
   * languages, and writing the snapshots to report bundle files.
   */
  class LocalNLSEditListen implements INLSEditListener {

    /**
     * Offers missing entries for the current tab, merges the chosen ones into the collected maps
     * and rebuilds that tab's table from them. The flags record which panel must rebuild.
     */
    @Override
    public void addItem() {
      String title = null, label = null;
      DefaultListModel returnModel = null;
      Map[] collectMaps = null;
      int labelFlag = 0, formatFlag = 0, fontFlag = 0;
      stopEditing();
      if (currentTable == localLabelTable) {
        title = JDesgResource.getMessage("ADDDISPLAY");
        label = JDesgResource.getMessage("LABELDISPLAY");
        collectMaps = collectMaps(0);
        returnModel = buildAddModel(collectMaps, 0);
        labelFlag = 1;
      } else if (currentTable == localFormatTable) {
        title = JDesgResource.getMessage("ADDFORMAT");
        label = JDesgResource.getMessage("LABELFORMAT");
        collectMaps = collectMaps(1);
        returnModel = buildAddModel(collectMaps, 1);
        formatFlag = 1;
      } else if (currentTable == localFontTable) {
        title = JDesgResource.getMessage("ADDFONT");
        label = JDesgResource.getMessage("LABELFONT");
        collectMaps = collectMaps(2);
        returnModel = buildAddModel(collectMaps, 2);
        fontFlag = 1;
      }
      NlsAddItemDialog addDlg = new NlsAddItemDialog(parentContainer, returnModel, title, label);
      if (addDlg.isOK()) {
        Vector allL = addDlg.getSelectItems();
        applyItems(collectMaps, allL);
        DefaultTableModel tabModel = (DefaultTableModel) currentTable.getModel();
        for (int i = tabModel.getRowCount() - 1; i >= 0; i--) {
          tabModel.removeRow(i);
        }
        if (labelFlag != 0) { // Display
          labelPanel.initLabelModel(collectMaps);
        } else if (formatFlag != 0) { // Format
          formatPanel.initFormatModel(collectMaps);
        } else if (fontFlag != 0) { // Font
          fontPanel.initFontModel(collectMaps);
        }
        currentTable.updateUI();
      }
    }

    /**
     * Deletes selected rows from the highest index down, so earlier indexes stay valid. It does
     * nothing when no row is selected.
     */
    @Override
    public void removeItem() {
      stopEditing();
      int[] selectRows = currentTable.getSelectedRows();
      if (currentTable.getModel() instanceof DefaultTableModel == false)
        return;
      if (selectRows.length == 0)
        return;
      DefaultTableModel tabModel = (DefaultTableModel) currentTable.getModel();
      for (int i = selectRows.length - 1; i >= 0; i--) {
        tabModel.removeRow(selectRows[i]);
      }
      updateDeleteButtons();
    }

    @Override
    public void addLanguage() {
      addItems(localLanguageList, true);
      updateAddButtons();
    }

    /**
     * Marks the selected language for file deletion and drops it from the list. The first
     * remaining language is then selected, or the tables are cleared when none remain.
     */
    @Override
    public void removeLanguage() {
      stopEditing();
      Object obj = localLanguageList.getSelectedValue();
      if(obj == null)
        return;

      if (!removedLanguages.contains(obj)) {
        removedLanguages.add(obj);
      }

      ((DefaultListModel) localLanguageList.getModel()).remove(localLanguageList.getSelectedIndex());
      if (localLanguageList.getModel().getSize() > 0) {
        localLanguageList.setSelectedIndex(0);
      } else {
        clearTables();
      }
      updateAddButtons();
      editorDialog.repaint();
    }

    /**
     * Writes a bundle for each listed language that has a snapshot; languages never opened keep
     * their files untouched. On an I/O error the failure is flagged and shown, and deletions and
     * the controller refresh are skipped.
     */
    @Override
    public void saveModel() {
      String reportPath = NLSTools.getCurReportPath();
      try {

        for (int i = 0; i < localLanguageList.getModel().getSize(); i++) {
          if (reportMaps.containsKey(localLanguageList.getModel().getElementAt(i))) {
            Locale lo = NLSTools.languageToLocale(localLanguageList.getModel().getElementAt(i));
            NLSResourceBundle bundle = NLSResourceBundleManager.newNLSBundleInstance(lo);
            Map[] thisMaps = (Map[]) reportMaps.get(localLanguageList.getModel().getElementAt(i));
            for (int j = 0; j < thisMaps.length; j++) {
              Map t = thisMaps[j];
              // Font sizes go back from points to stored units before saving; a copy is converted
              // so the stored edits keep point sizes.
              if (j == 4 && t.size() > 0) {
                t = new HashMap(t);
                NLSEditorFontPanel.changePointSizeToUnitMap(t);
              }
              bundle.setReplaceMapping(j, t);
            }
            NLSResourceBundleManager.saveReportNLSBundle(bundle, reportPath, lo, true, true);
          }
        }
      } catch (IOException ex) {
        if (JWLog.isError(2))
          JWLog.error(2, ex);
        localSaveFailed = true;
        JOptionPane.showMessageDialog(editorDialog, ex.toString(), null, JOptionPane.ERROR_MESSAGE);
        return;
      }

      // Deletions run only after every write succeeded, and only for languages still marked as
      // removed.
      for (int i = 0; i < removedLanguages.size(); i++) {
        NLSResourceBundleManager.deleteReportNLSBundleFile(reportPath, NLSTools.languageToLocale(removedLanguages
            .elementAt(i)));
      }

      // The controller is pointed back at the opening language so its value and menu reflect the
      // saved files.
      ctrl.initLanguageValue(currLanguage);
      ctrl.initLanguageMenu(currLanguage);
    }
  }


  /**
   * Global-mode actions. Row add and remove are no-ops here; language changes go to the shared
   * GlobalNLSLanguage.
   */
  class GlobalNLSEditListen implements INLSEditListener {

    @Override
    public void addItem() {
    }

    @Override
    public void removeItem() {
    }

    @Override
    public void addLanguage() {
      addItems(globalLanguageList, false);
    }

    /**
     * Removes the selected language from the global set and the list, then selects the first
     * remaining one. When none remain, both global tables are emptied.
     */
    @Override
    public void removeLanguage() {
      stopEditing();
      Object obj = globalLanguageList.getSelectedValue();
      if(obj == null)
        return;

      String langStr = NLSTools.coverDisplayLangToLocalStr((String)obj);
      globalLanguage.removeLang(langStr);
      ((DefaultListModel) globalLanguageList.getModel()).remove(globalLanguageList.getSelectedIndex());

      if (globalLanguageList.getModel().getSize() > 0) {
        globalLanguageList.setSelectedIndex(0);
      } else {
        for (int i = globalLabelModel.getRowCount() - 1; i >= 0; i--) {
          globalLabelModel.removeRow(i);
        }

        for (int i = globalFontPanel.getFontTableModel().getRowCount() - 1; i >= 0; i--) {
          globalFontPanel.getFontTableModel().removeRow(i);
        }
      }

      editorDialog.repaint();
    }

    /**
     * Saving is delegated to the global language object, with the dialog as parent for any message
     * it shows.
     */
    @Override
    public void saveModel() {
      globalLanguage.save(editorDialog);
    }
  }
}
