/*
 * Builds and runs the designer's main window: a desktop pane that holds the designer forms as
 * internal frames, plus the menu bar, toolbars, status bar, and dockable title-bar panels
 * (dataset, toolbox, inspector, catalog, search results, and a report sheet only when the manager
 * has a perspective set). The constructor creates the panels and passes them to a
 * DesignerViewMediator, which routes selection, popup, double-click and inspector events between
 * them. An ItemPool handed to addObservable is then observed, and each pool change is mirrored
 * into menu and toolbar state. showMainFrame restores saved bounds and panel visibility from
 * ReportOption, and setTitleBarInfoToOption and saveMainFrame write them back. Windows theme
 * property changes, once install has run, trigger a deferred UI refresh of every application
 * window, internal frame and docked panel.
 */
package com.mirevo.designer.ui.viewers.frame;

import com.mirevo.designer.MFIManager;
import com.mirevo.designer.ReportCapability;
import com.mirevo.designer.ReportControl;
import com.mirevo.designer.UIFrameManager;
import com.mirevo.designer.convert.rbuilders.ReportGenerator;
import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.jec.ecomponents.EReport;
import com.mirevo.designer.jec.tooltip.ITooltip;
import com.mirevo.designer.options.ReportOption;
import com.mirevo.designer.ui.dialogs.nls.INLSControl;
import com.mirevo.designer.ui.dialogs.nls.NLSControl;
import com.mirevo.designer.ui.elementtree.ElementTreeGenerator;
import com.mirevo.designer.ui.formsheet.DesignerForm;
import com.mirevo.designer.ui.formsheet.DesignerFormListener;
import com.mirevo.designer.ui.formsheet.DesignerFormManager;
import com.mirevo.designer.ui.formsheet.EditBarControl;
import com.mirevo.designer.ui.formsheet.IFormNotify;
import com.mirevo.designer.ui.formsheet.ModelFactory;
import com.mirevo.designer.ui.formsheet.RunReportControl;
import com.mirevo.designer.ui.popupmenus.MouseEventFactory;
import com.mirevo.designer.ui.propertysheet.generator.InspectorResource;
import com.mirevo.designer.ui.propertysheet.generator.PropertySheetGenerator;
import com.mirevo.designer.ui.viewers.dataset.DataSetPanel;
import com.mirevo.designer.ui.viewers.reportset.ReportSheetPanel;
import com.mirevo.designer.ui.viewers.searchresult.SearchResultPanel;
import com.mirevo.designer.ui.viewers.strategy.Generator;
import com.mirevo.designer.ui.viewers.strategy.ItemPool;
import com.mirevo.designer.ui.viewers.strategy.ResourceViewListener;
import com.mirevo.designer.ui.viewers.strategy.ViewMediator;
import com.mirevo.designer.ui.viewers.toolbox.ToolboxTreePanel;
import com.mirevo.designer.util.JDesgResource;

import guitools.swing.component.customsplit.CustomSplitPane;
import guitools.swing.component.customtoolbar.CombinationButton;
import guitools.swing.component.icon.CustomColorIcon;
import guitools.swing.component.titlebar.CustomTitleBar;
import guitools.swing.component.titlebar.TitleBarConstant;
import guitools.swing.component.titlebar.TitleBarListener;
import guitools.swing.component.titlebar.TitleBoxSplitPane;
import guitools.swing.dialog.JCommonFrame;
import guitools.swing.toolkit.ui.BorderManager;
import guitools.windows.lookandfeel.ICoolUI;
import guitools.windows.lookandfeel.WindowsPropertyConstants;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

import jet.controls.JetObject;
import jet.lc.LCObject;
import jet.reportset.JetRptReport;

import sun.awt.AppContext;

public class MainFrame extends JCommonFrame implements ResourceViewListener, TitleBarListener, TitleBarConstant, Observer, IFormNotify, WindowListener, ICoolUI, PropertyChangeListener, ComponentListener, WindowsPropertyConstants {
   private static final long serialVersionUID = -3310541262636467472L;
   /**
    * Shared by every frame; setMainTitle uses it as the fixed prefix of the window title.
    */
   private static String frameTitle = JDesgResource.getMessage("DEFAULT_TITLE");
   private StatusBar statusBar;
   private JDesktopPane desktop;
   private ParseMainMenu mainMenu;
   private ToolBarPanel toolBarPanel;
   private MainFrameListener mainFrameListener;
   private DataSetPanel dataSetPanel;
   private ToolboxTreePanel toolboxTreePanel;
   private ReportSheetPanel reportSheetPanel;
   private InspectorResource inspectorResource;
   private CustomTitleBar inspectorBar;
   private CustomTitleBar dataSetBar;
   private CustomTitleBar toolBoxBar;
   private CustomTitleBar catalogBar;
   private CustomTitleBar reportSheetBar;
   private CustomTitleBar searchResultBar;
   private SearchResultPanel searchResultPanel;
   private TitleBoxSplitPane titleBoxSplitPane;
   private ParseTitleBar parseTitleBar;
   /**
    * Owner of all main frames; this frame registers with it and marks itself active on
    * construction and on every activation.
    */
   private MFIManager manager;
   private ViewMediator viewMediator;
   private Generator reportGenerator;
   private MouseEventFactory mouseEventFactory;
   private DesignerFormListener designerFormListener;
   /**
    * Model file shown in this frame; windowActivated copies it into DataInfo so lookups keyed by
    * the current model file refer to this frame.
    */
   private String reportSetFileName;
   /**
    * Created by initNLSControl, which runs before initViewMediator, then passed to the mediator.
    */
   private INLSControl nlsControl;
   /**
    * Receives the desktop-property listeners that install adds and uninstall removes.
    */
   private Toolkit toolkit = Toolkit.getDefaultToolkit();

   public MainFrame(MFIManager manager, ReportControl reportControl) {
      this(frameTitle, manager, reportControl);
   }

   /**
    * The order of steps matters. The menu, toolbar panel and status bar must exist before
    * initWindowSize, because the layout reads them. Every panel must exist before
    * initViewMediator, because each one is handed to the mediator as a listener. When the
    * perspective is off, reportSheetPanel stays null, and the mediator and form manager receive
    * that null.
    */
   public MainFrame(String title, MFIManager manager, ReportControl reportControl) {
      super(title);
      this.manager = manager;
      this.setIconImage(JDesgResource.getIcon("logo").getImage());
      // The frame is registered with the UI frame handler before any child panel is built.
      UIFrameManager.getHandler().setUIFrame(this);
      this.desktop = new JDesktopPane();
      this.installCoolUI(this.desktop, "Cool_Desktop");
      this.desktop.setBackground(Color.GRAY);
      this.desktop.setBorder(BorderManager.createAreaBorder());
      this.mainMenu = new ParseMainMenu(JDesgResource.readComponent("MainMenu"));
      this.toolBarPanel = new ToolBarPanel(this);
      this.statusBar = new StatusBar();
      this.dataSetPanel = new DataSetPanel(this);
      this.toolboxTreePanel = new ToolboxTreePanel();
      if (manager.isSetPerspective()) {
         this.reportSheetPanel = new ReportSheetPanel();
         // The sheet panel starts visible only if it already has a report set.
         this.reportSheetPanel.setVisible(this.reportSheetPanel.getReportSet() != null);
      }

      // Sizes the frame to the full screen and builds the whole layout. showMainFrame later
      // replaces these bounds with the saved ones.
      this.initWindowSize();
      // Closing is handled in windowClosing through the frame listener,
      // which decides whether the frame goes away.
      this.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
      this.addWindowListener(this);
      manager.addMainFrame(this);
      // Marks this frame active right away; windowActivated repeats this each time the frame gains
      // focus.
      manager.setActivateMainFrame(this);
      this.initViewMediator(reportControl);
      // Form manager that tracks open designer forms by model file name. openReportForm,
      // openLCForm and setViewPercent depend on it.
      this.designerFormListener = new DesignerFormManager(this, reportControl);
      manager.setDesignerFormListener(this.designerFormListener);
      if (this.reportSheetPanel != null) {
         this.reportSheetPanel.setDesignerFormListener(this.designerFormListener);
      }

      // The dataset panel can take the mediator only now, because the mediator is created in
      // initViewMediator above.
      this.dataSetPanel.setDataSetEventViewMediator(this.viewMediator);
      this.dataSetPanel.setDialogContainer(this);
   }

   /**
    * Wires the mediator both ways. The inspector resource is built on the mediator, and the
    * mediator then gets the inspector's property-sheet and element-tree generators as senders. One
    * MouseEventFactory serves as the mediator's double-click, popup and drag-tab listener. The
    * report generator is created last, because it is built from the fully wired mediator.
    */
   private void initViewMediator(ReportControl reportControl) {
      this.viewMediator = new DesignerViewMediator();
      this.inspectorResource = new InspectorResource(this.viewMediator);
      this.inspectorResource.setVisible(false);
      this.viewMediator.setPropertySheetSender(this.inspectorResource.getPropertySheetGenerator());
      this.viewMediator.setElementTreeSender(this.inspectorResource.getElementTreeGenerator());
      this.mouseEventFactory = new MouseEventFactory();
      this.mouseEventFactory.setViewMediator(this.viewMediator);
      this.mouseEventFactory.setReportControl(reportControl);
      this.viewMediator.setDoubleClickListener(this.mouseEventFactory);
      this.viewMediator.setPopMenuListener(this.mouseEventFactory);
      this.viewMediator.setInspectorListener(this.inspectorResource);
      this.viewMediator.setToolboxListener(this.toolboxTreePanel);
      this.viewMediator.setToolBarListener(this.toolBarPanel);
      this.viewMediator.setStatusBarListener(this.statusBar);
      this.viewMediator.setReportSheetListener(this.reportSheetPanel);
      this.viewMediator.setDataSetListener(this.dataSetPanel);
      this.viewMediator.setSearchDatasetCtrl(this.dataSetPanel);
      this.viewMediator.setResourceViewListener(this);
      this.viewMediator.setDragTabListener(this.mouseEventFactory);
      // nlsControl was already made by initNLSControl, which the ToolBarPanel constructor calls
      // before the mediator exists, so the mediator receives it here.
      this.viewMediator.setNLSControl(this.nlsControl);
      this.viewMediator.setReportControl(reportControl);
      this.reportGenerator = new ReportGenerator(this.viewMediator);
   }

   public Generator getReportGenerator() {
      return this.reportGenerator;
   }

   public DesignerFormListener getDesignerFormManager() {
      return this.designerFormListener;
   }

   /**
    * Registers this frame as an observer before filling the pool, then copies the menu's initial
    * item states into it. The pool is then shared with the mediator, a new EditBarControl and the
    * toolbar panel, so a state change from any of them reaches update below.
    */
   public void addObservable(ItemPool itemPool) {
      itemPool.addObserver(this);
      this.populateItemPool(itemPool);
      this.viewMediator.setItemPool(itemPool);
      this.viewMediator.setEditBarListener(new EditBarControl(itemPool, this.viewMediator));
      this.toolBarPanel.setItemPool(itemPool);
      // The style combo starts with the pool's style list and from then on applies the style picked.
      this.updateStyleCombo(itemPool.getStyles(), JDesgResource.getLabel("IMPORTCSSFILE"));
   }

   /**
    * Copies four id sets from the main menu into the pool, each as an id-to-state map. All ids and
    * the enabled ids carry the item's enabled state; the select-all ids and the selected ids carry
    * its selected state. Each map is filled completely before it is handed to the pool. An empty
    * id list gives an empty map.
    */
   private void populateItemPool(ItemPool pool) {
      Vector<String> items = this.mainMenu.getAllId();
      HashMap<String, Boolean> itemMap = new HashMap<>();

      for(int i = 0; i < items.size(); ++i) {
         String key = items.get(i);
         itemMap.put(key, this.mainMenu.getEnabled(key));
      }

      pool.setItems(itemMap);
      items = this.mainMenu.getSelectAllId();
      HashMap<String, Boolean> selectMap = new HashMap<>();

      for(int i = 0; i < items.size(); ++i) {
         String key = items.get(i);
         selectMap.put(key, this.mainMenu.getSelected(key));
      }

      pool.setSelectItems(selectMap);
      items = this.mainMenu.getEnabledId();
      HashMap<String, Boolean> enabledMap = new HashMap<>();

      for(int i = 0; i < items.size(); ++i) {
         String key = items.get(i);
         enabledMap.put(key, this.mainMenu.getEnabled(key));
      }

      pool.setEnabledItems(enabledMap);
      items = this.mainMenu.getSeletedId();
      HashMap<String, Boolean> selectedMap = new HashMap<>();

      for(int i = 0; i < items.size(); ++i) {
         String key = items.get(i);
         selectedMap.put(key, this.mainMenu.getSelected(key));
      }

      pool.setSelectedItems(selectedMap);
   }

   public void setMainFrameListener(MainFrameListener menuListener) {
      this.mainFrameListener = menuListener;
   }

   public DataSetPanel getDataSetPanel() {
      return this.dataSetPanel;
   }

   public ToolboxTreePanel getToolboxTreePanel() {
      return this.toolboxTreePanel;
   }

   public ReportSheetPanel getReportSheetPanel() {
      return this.reportSheetPanel;
   }

   public InspectorResource getInspectorResource() {
      return this.inspectorResource;
   }

   private void initWindowSize() {
      Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
      this.setSize(d.width, d.height);
      this.initLayout();
   }

   /**
    * The four toolbar strips surround the title-box split pane in one BorderLayout panel. The
    * status bar sits at the content pane's south edge, and its visibility comes from the saved
    * option.
    */
   private void initLayout() {
      this.setJMenuBar(this.mainMenu.getMenuBar());
      JPanel toolBarsPanel = new JPanel();
      toolBarsPanel.setLayout(new BorderLayout());
      this.initTitleBars(toolBarsPanel);
      toolBarsPanel.add(this.toolBarPanel.getSouthBarPanel(), BorderLayout.SOUTH);
      toolBarsPanel.add(this.toolBarPanel.getNorthBarPanel(), BorderLayout.NORTH);
      toolBarsPanel.add(this.toolBarPanel.getWestBarPanel(), BorderLayout.WEST);
      toolBarsPanel.add(this.toolBarPanel.getEastBarPanel(), BorderLayout.EAST);
      this.getContentPane().add(toolBarsPanel, BorderLayout.CENTER);
      this.getContentPane().add(this.statusBar, BorderLayout.SOUTH);
      this.statusBar.setStatusBarShow(ReportOption.getOption().isStatusBarShow());
   }

   /**
    * Builds each dockable bar by name through ParseTitleBar and puts the split pane (desktop plus
    * docked bars) at the center. The report sheet bar exists only with a perspective, so
    * getReportSheetBar returns null otherwise. This frame listens on every bar, so toggling a bar
    * from its own title calls back into ShowTitleBar.
    */
   private void initTitleBars(JPanel toolBarsPanel) {
      this.parseTitleBar = new ParseTitleBar(this);
      this.titleBoxSplitPane = new TitleBoxSplitPane(this.desktop, this);
      this.inspectorBar = this.parseTitleBar.getTitleBar(INSPECTOR);
      this.dataSetBar = this.parseTitleBar.getTitleBar(DATASET);
      this.toolBoxBar = this.parseTitleBar.getTitleBar(TOOLBOX);
      this.catalogBar = this.parseTitleBar.getTitleBar(CATALOGBROWSER);
      this.searchResultBar = this.parseTitleBar.getTitleBar(SEARCHRESULT);
      if (this.manager.isSetPerspective()) {
         this.reportSheetBar = this.parseTitleBar.getTitleBar(REPORTSHEET);
         this.reportSheetBar.addTitleBarLisner(this);
      }

      this.dataSetBar.addTitleBarLisner(this);
      this.inspectorBar.addTitleBarLisner(this);
      this.toolBoxBar.addTitleBarLisner(this);
      this.catalogBar.addTitleBarLisner(this);
      this.searchResultBar.addTitleBarLisner(this);
      toolBarsPanel.add(this.titleBoxSplitPane, BorderLayout.CENTER);
   }

   public ParseTitleBar getParseTitleBar() {
      return this.parseTitleBar;
   }

   public TitleBoxSplitPane getTitleboxSpl() {
      return this.titleBoxSplitPane;
   }

   public CustomTitleBar getCatalogBar() {
      return this.catalogBar;
   }

   public CustomTitleBar getDataSetBar() {
      return this.dataSetBar;
   }

   public CustomTitleBar getToolBoxBar() {
      return this.toolBoxBar;
   }

   public CustomTitleBar getSearchResultBar() {
      return this.searchResultBar;
   }

   public CustomTitleBar getReportSheetBar() {
      return this.reportSheetBar;
   }

   public CustomTitleBar getInspectorBar() {
      return this.inspectorBar;
   }

   public ParseMainMenu getMainMenu() {
      return this.mainMenu;
   }

   /**
    * Passes the call to the main menu so it saves the current toolbar arrangement; saveMainFrame
    * calls this on the way out.
    */
   public void savaToolBarChange() {
      this.mainMenu.saveToolbarChange();
   }

   /**
    * The argument is wrapped in brackets after the fixed title: "report1" gives the default title
    * followed by " [report1]".
    */
   public void setMainTitle(String title) {
      this.setTitle(frameTitle + " [" + title + "]");
   }

   public JDesktopPane getDesktop() {
      return this.desktop;
   }

   public void setDesktop(JDesktopPane pane) {
      this.desktop = pane;
   }

   public StatusBar getStatusbar() {
      return this.statusBar;
   }

   public void setStatusbar(StatusBar statusBar) {
      this.statusBar = statusBar;
   }

   /**
    * Keeps the "showAll" item's check state and tooltip in step; the tooltip message is picked by
    * the flag.
    */
   public void setVisibleObjectsShow(boolean visibleObjectsShow) {
      String toolTips = visibleObjectsShow ? JDesgResource.getMessage("SHOW_VISIBLE_OBJECTS") : JDesgResource.getMessage("SHOW_ALL");
      this.mainMenu.getMenuItem("showAll").setToolTipText(toolTips);
      this.mainMenu.setSelected("showAll", visibleObjectsShow);
   }

   public ToolBarPanel getToolBarPanel() {
      return this.toolBarPanel;
   }

   /**
    * The view is handed both to the manager and to the catalog bar. A null tooltip leaves the
    * bar's previous tooltip in place.
    */
   public void setCatalogView(Component view, ITooltip iToolTip, int vectorIndex) {
      this.manager.setCatalogView(view);
      this.catalogBar.setChildComp(view);
      this.catalogBar.setHelpLisType(vectorIndex);
      if (iToolTip != null) {
         this.catalogBar.setITooltip(iToolTip);
      }

   }

   /**
    * Reads the font size combo's text. Text that is not a whole number, such as "10.5", an empty
    * string or null, gives -1 instead of an exception.
    */
   public int getFontSize() {
      Object fontSize;
      try {
         fontSize = new Integer(this.toolBarPanel.getCoboBoxFontSizeString());
      } catch (NumberFormatException ex) {
         fontSize = new Integer(-1);
      }

      return (Integer)fontSize;
   }

   /**
    * Makes this frame the manager's active frame and points DataInfo at this frame's model file
    * before the manager runs its activation step. A null file name leaves DataInfo's current file
    * unchanged.
    */
   public void windowActivated(WindowEvent e) {
      this.manager.setActivateMainFrame(this);
      if (this.reportSetFileName != null) {
         DataInfo.setCurModelFileName(this.reportSetFileName);
      }

      this.manager.initActivateMainFrame();
   }

   public void windowClosed(WindowEvent e) {
   }

   /**
    * Since the default close operation does nothing, closing happens only if the listener decides
    * so. setMainFrameListener must have been called before the first close request. The dataset
    * observer is detached before the listener runs.
    */
   public void windowClosing(WindowEvent e) {
      this.dataSetPanel.detachDataSetEntityObserver();
      this.mainFrameListener.closing(this);
   }

   public void windowDeactivated(WindowEvent e) {
   }

   public void windowDeiconified(WindowEvent e) {
   }

   public void windowIconified(WindowEvent e) {
   }

   public void windowOpened(WindowEvent e) {
   }

   /**
    * Applies one ItemPool change to the menu and toolbar. The key and the op code are read from
    * the pool itself; arg carries only the Boolean for enable and select changes.
    */
   public void update(Observable obj, Object arg) {
      String itemKey = ((ItemPool)obj).getItemKey();
      // Web-report items ("newWebReport", "newBusinessLogic") pass only when web-report capability
      // is on, and "newComponent" only when LC is on. For example, "newComponent" with LC off
      // skips the switch and is disabled whatever op was requested.
      if ((!itemKey.equals("newWebReport") && !itemKey.equals("newBusinessLogic") || ReportCapability.isOnWebReport()) && (!itemKey.equals("newComponent") || ReportCapability.isOnLc())) {
         // The pool's op code picks which toolbar or menu state to refresh. SETENABLED and
         // SETSELETED expect a Boolean arg, and an op code with no case is ignored.
         switch (((ItemPool)obj).getOp()) {
            case ItemPool.SETENABLED:
               this.mainMenu.setEnabled(itemKey, (Boolean)arg);
               break;
            case ItemPool.SETSELETED:
               this.mainMenu.setSelected(itemKey, (Boolean)arg);
               break;
            case ItemPool.SETFONT:
               this.updateFontFaceAndSize(((ItemPool)obj).getFontFace(), ((ItemPool)obj).getFontSize());
               break;
            case ItemPool.SETFONTCOLOR:
               this.updateColorIcons(((ItemPool)obj).getBackgroundColor(), ((ItemPool)obj).getFontColor());
               break;
            case ItemPool.SETSTYLE:
               this.updateStyleCombo(((ItemPool)obj).getStyles(), ((ItemPool)obj).getStyle());
               break;
            case ItemPool.ADDSTYLE:
               this.addStyleItem(((ItemPool)obj).getStyle());
               break;
            case ItemPool.VIEWPERCENT:
               this.setViewPercent(((ItemPool)obj).getViewPercent());
               break;
            case ItemPool.SETGroupDefaultItem:
               this.updateCombinationButton(((ItemPool)obj).getGroupID(), ((ItemPool)obj).getGroupItemID());
         }
      } else {
         this.mainMenu.setEnabled(((ItemPool)obj).getItemKey(), false);
      }

   }

   /**
    * A group id that has no menu item is ignored. Otherwise the combination button switches its
    * current button to the given item.
    */
   private void updateCombinationButton(String groupID, String groupItemID) {
      CombinationButton button = (CombinationButton)this.mainMenu.getMenuItem(groupID);
      if (button != null) {
         button.changeCurBtn(groupItemID);
      }

   }

   /**
    * Each combo's toolbar listener is removed while the value is set and added back afterwards, so
    * mirroring the pool's font does not fire the toolbar's own change handling. The size goes in
    * as editor text, so 12 becomes "12".
    */
   private void updateFontFaceAndSize(String fontFace, long fontSize) {
      JComboBox fontFaceComnboBox = (JComboBox)this.mainMenu.getMenuItem("fontFace");
      this.toolBarPanel.removeFontfaceListener();
      fontFaceComnboBox.setSelectedItem(fontFace);
      this.toolBarPanel.addFontfaceListener();
      JComboBox fontSizeComnboBox = (JComboBox)this.mainMenu.getMenuItem("fontSize");
      this.toolBarPanel.removeFontSizeListener();
      fontSizeComnboBox.getEditor().setItem(String.valueOf(fontSize));
      this.toolBarPanel.addFontSizeListener();
   }

   /**
    * Both toolbar buttons must carry CustomColorIcon icons. The icon colors are changed in place
    * and each button is repainted so the new colors show.
    */
   private void updateColorIcons(Color backgroundColor, Color fontColor) {
      ((CustomColorIcon)this.mainMenu.getButton("setForegroundColor").getIcon()).setColor(fontColor);
      ((CustomColorIcon)this.mainMenu.getButton("setBackgroundColor").getIcon()).setColor(backgroundColor);
      this.mainMenu.getButton("setForegroundColor").repaint();
      this.mainMenu.getButton("setBackgroundColor").repaint();
   }

   /**
    * Rebuilds the combo from the given list with the style listener detached, then selects the
    * display form of style, which must not be null. "report.css" selects "report", "sys_stl.xsd"
    * selects "sys*" (suffix removed, asterisk added), and any other name is selected as it stands.
    */
   private void updateStyleCombo(Vector styles, String style) {
      JComboBox comboBox = (JComboBox)this.mainMenu.getMenuItem("style");
      this.toolBarPanel.removeStyleListener();
      if (comboBox.getItemCount() > 0) {
         comboBox.removeAllItems();
      }

      for(int i = 0; i < styles.size(); ++i) {
         comboBox.addItem(styles.get(i));
      }

      if (style.endsWith(".css")) {
         comboBox.setSelectedItem(style.substring(0, style.length() - ".css".length()));
      } else if (style.endsWith("_stl.xsd")) {
         String sysName = style.substring(0, style.length() - "_stl.xsd".length()) + "*";
         comboBox.setSelectedItem(sysName);
      } else {
         comboBox.setSelectedItem(style);
      }

      this.toolBarPanel.addStyleListener();
   }

   /**
    * Null or blank names are ignored. A name already in the combo (by equals) is not added again,
    * and a new name goes at the end.
    */
   private void addStyleItem(String style) {
      if (style != null && style.trim().length() != 0) {
         JComboBox comboBox = (JComboBox)this.mainMenu.getMenuItem("style");
         boolean exist = false;

         for(int i = 0; i < comboBox.getItemCount(); ++i) {
            if (comboBox.getItemAt(i).equals(style)) {
               exist = true;
               break;
            }
         }

         if (!exist) {
            comboBox.addItem(style);
         }

      }
   }

   /**
    * Maps the percent to a combo index in steps of 25. For example, 100 gives 100/25-1 = 3, 50
    * gives 1, and 110 also gives 3 because integer division drops the remainder. The view-percent
    * listener is detached while the index is set, and the active form's zoom is then applied
    * through the toolbar panel.
    */
   private void setViewPercent(int percent) {
      this.toolBarPanel.removeViewPercentListener();
      JComboBox menuItem = (JComboBox)this.mainMenu.getMenuItem("viewPercent");
      int index = percent / 25 - 1;
      menuItem.setSelectedIndex(index);
      this.toolBarPanel.addViewPercentListener();
      this.toolBarPanel.setViewerZoom(this.designerFormListener.getActivateForm());
   }

   /**
    * Toggles one docked bar, and the other show methods follow the same steps. The bar is fetched
    * if the field is null. It is added to the split pane when shown. When hidden, its parent
    * container is disposed only if its style is 0. The split pane is refreshed, and the menu check
    * and saved option flag are kept in step. The inspector also gets its content and
    * property-sheet tooltip attached again on every call.
    */
   public void showInspector(boolean isSelected) {
      if (this.inspectorBar == null) {
         this.inspectorBar = this.parseTitleBar.getTitleBar(INSPECTOR);
      }

      this.inspectorBar.setChildComp(this.inspectorResource);
      this.inspectorBar.setHelpLisType(0);
      this.inspectorBar.setITooltip((ITooltip)this.inspectorResource.getPropertySheetGenerator());
      this.inspectorBar.setVisible(isSelected);
      if (isSelected) {
         this.titleBoxSplitPane.addTitleBar(this.inspectorBar);
      } else if (!isSelected && 0 == this.inspectorBar.getStyle()) {
         this.inspectorBar.disposeParentContainer();
      }

      this.titleBoxSplitPane.refresh();
      this.mainMenu.setSelected("showInspector", isSelected);
      ReportOption.getOption().getInspectorbar().isVisible = isSelected;
   }

   /**
    * Same steps as showInspector for the dataset bar, without attaching its content, which
    * showMainFrame does.
    */
   public void showDataSet(boolean isSelected) {
      if (this.dataSetBar == null) {
         this.dataSetBar = this.parseTitleBar.getTitleBar(DATASET);
      }

      this.dataSetBar.setVisible(isSelected);
      if (isSelected) {
         this.titleBoxSplitPane.addTitleBar(this.dataSetBar);
      } else if (!isSelected && 0 == this.dataSetBar.getStyle()) {
         this.dataSetBar.disposeParentContainer();
      }

      this.titleBoxSplitPane.refresh();
      this.mainMenu.setSelected("showDataset", isSelected);
      ReportOption.getOption().getDataSetbar().isVisible = isSelected;
   }

   public void showSearchResult(boolean isSelected) {
      if (this.searchResultBar == null) {
         this.searchResultBar = this.parseTitleBar.getTitleBar(SEARCHRESULT);
      }

      this.searchResultBar.setVisible(isSelected);
      if (isSelected) {
         this.titleBoxSplitPane.addTitleBar(this.searchResultBar);
      } else if (!isSelected && 0 == this.searchResultBar.getStyle()) {
         this.searchResultBar.disposeParentContainer();
      }

      this.titleBoxSplitPane.refresh();
      this.mainMenu.setSelected("showSearchResult", isSelected);
      ReportOption.getOption().getSearchResultbar().isVisible = isSelected;
   }

   public void showToolBox(boolean isSelected) {
      if (this.toolBoxBar == null) {
         this.toolBoxBar = this.parseTitleBar.getTitleBar(TOOLBOX);
      }

      this.toolBoxBar.setVisible(isSelected);
      if (isSelected) {
         this.titleBoxSplitPane.addTitleBar(this.toolBoxBar);
      } else if (!isSelected && 0 == this.toolBoxBar.getStyle()) {
         this.toolBoxBar.disposeParentContainer();
      }

      this.titleBoxSplitPane.refresh();
      this.mainMenu.setSelected("showToolBoxViewer", isSelected);
      ReportOption.getOption().getToolboxbar().isVisible = isSelected;
   }

   /**
    * Unlike the other bars, the report sheet's visibility is not written to ReportOption. On
    * frames built without a perspective, the bar is fetched on demand here.
    */
   public void showReportViewer(boolean isSelected) {
      if (this.reportSheetBar == null) {
         this.reportSheetBar = this.parseTitleBar.getTitleBar(REPORTSHEET);
      }

      this.reportSheetBar.setVisible(isSelected);
      if (isSelected) {
         this.titleBoxSplitPane.addTitleBar(this.reportSheetBar);
      } else if (!isSelected && 0 == this.reportSheetBar.getStyle()) {
         this.reportSheetBar.disposeParentContainer();
      }

      this.titleBoxSplitPane.refresh();
      this.mainMenu.setSelected("showReportSheet", isSelected);
   }

   /**
    * Forces the inspector open and wide enough to use. The bar is expanded and shown if needed.
    * Then, inside a CustomSplitPane whose divider is at 2 px or less, the divider moves to a fifth
    * of the frame width (1280 px gives 256). Otherwise, inside the TitleBoxSplitPane, a divider
    * within 10 px of the right edge moves to 80% of the width.
    */
   public void popupInspector(boolean isSelected) {
      if (!this.inspectorBar.getIsExpand()) {
         this.inspectorBar.setIsExpand(true);
      }

      if (!this.inspectorBar.getVisible()) {
         this.showInspector(true);
      }

      Container cSpl = SwingUtilities.getAncestorOfClass(CustomSplitPane.class, this.inspectorBar);
      if (cSpl != null) {
         if (((CustomSplitPane)cSpl).getDividerLocation() <= 2) {
            ((CustomSplitPane)cSpl).setDividerLocation(this.getWidth() / 5);
         }
      } else {
         cSpl = SwingUtilities.getAncestorOfClass(TitleBoxSplitPane.class, this.inspectorBar);
         if (cSpl != null && ((TitleBoxSplitPane)cSpl).getDividerLocation() + 10 >= cSpl.getWidth()) {
            ((TitleBoxSplitPane)cSpl).setDividerLocation(0.8);
         }
      }

   }

   /**
    * Also records the catalog browser flag in ReportOption before the bar is toggled.
    */
   public void showCatalog(boolean isSelected) {
      ReportOption.getOption().setCatBrowserShow(isSelected);
      if (this.catalogBar == null) {
         this.catalogBar = this.parseTitleBar.getTitleBar(CATALOGBROWSER);
      }

      this.catalogBar.setVisible(isSelected);
      if (isSelected) {
         this.titleBoxSplitPane.addTitleBar(this.catalogBar);
      } else if (!isSelected && 0 == this.catalogBar.getStyle()) {
         this.catalogBar.disposeParentContainer();
      }

      this.titleBoxSplitPane.refresh();
      this.mainMenu.setSelected("showCatalog", isSelected);
      ReportOption.getOption().getCatalogbar().isVisible = isSelected;
   }

   /**
    * Dispatches by bar name to the matching show method. Any other name, including SEARCHRESULT
    * and REPORTSHEET, does nothing.
    */
   public void showTitleBar(String titleName, boolean isSelected) {
      if (titleName.equals(DATASET)) {
         this.showDataSet(isSelected);
      } else if (titleName.equals(INSPECTOR)) {
         this.showInspector(isSelected);
      } else if (titleName.equals(CATALOGBROWSER)) {
         this.showCatalog(isSelected);
      } else if (titleName.equals(TOOLBOX)) {
         this.showToolBox(isSelected);
      }

   }

   /**
    * Callback from a bar that changed its own visibility. It only brings the menu check and saved
    * option in step and refreshes the split pane; it does not show or hide anything itself. The
    * search result bar has no branch here.
    */
   public void ShowTitleBar(CustomTitleBar titleBar, boolean isSelected) {
      if (titleBar.getName().equals(DATASET)) {
         this.mainMenu.setSelected("showDataset", isSelected);
         ReportOption.getOption().getDataSetbar().isVisible = isSelected;
      }

      if (titleBar.getName().equals(INSPECTOR)) {
         this.mainMenu.setSelected("showInspector", isSelected);
         ReportOption.getOption().getInspectorbar().isVisible = isSelected;
      }

      if (titleBar.getName().equals(CATALOGBROWSER)) {
         this.mainMenu.setSelected("showCatalog", isSelected);
         ReportOption.getOption().getCatalogbar().isVisible = isSelected;
      }

      if (titleBar.getName().equals(TOOLBOX)) {
         this.mainMenu.setSelected("showToolBoxViewer", isSelected);
         ReportOption.getOption().getToolboxbar().isVisible = isSelected;
      }

      if (titleBar.getName().equals(REPORTSHEET)) {
         this.mainMenu.setSelected("showReportSheet", isSelected);
      }

      this.titleBoxSplitPane.refresh();
   }

   /**
    * saveMemotoUI runs before the divider locations are read. Each docked bar's info, except the
    * report sheet's, is then stored in ReportOption.
    */
   public void setTitleBarInfoToOption() {
      this.titleBoxSplitPane.saveMemotoUI();
      ReportOption.getOption().setLeftDivLocal(this.titleBoxSplitPane.getLeftDividerLocation());
      ReportOption.getOption().setRightDivLocal(this.titleBoxSplitPane.getRightDividerLocation());
      ReportOption.getOption().setCalogbar(this.parseTitleBar.getTitleBarInfo(CATALOGBROWSER));
      ReportOption.getOption().setInspectorbar(this.parseTitleBar.getTitleBarInfo(INSPECTOR));
      ReportOption.getOption().setToolboxbar(this.parseTitleBar.getTitleBarInfo(TOOLBOX));
      ReportOption.getOption().setDataSetbar(this.parseTitleBar.getTitleBarInfo(DATASET));
      ReportOption.getOption().setSearchResultbar(this.parseTitleBar.getTitleBarInfo(SEARCHRESULT));
   }

   /**
    * Must run after construction. It packs, then replaces the full-screen size with the saved
    * bounds, attaches the panels to their bars and creates the search result panel. Each show call
    * is fed the bar's current visibility, so the saved layout is applied before the saved divider
    * locations are restored. The resize listener is added only at the end, so componentResized
    * refreshes start once the layout exists.
    */
   public void showMainFrame() {
      this.pack();
      this.setBounds(ReportOption.getOption().getMainFrameX(), ReportOption.getOption().getMainFrameY(), ReportOption.getOption().getMainFrameWidth(), ReportOption.getOption().getMainFrameHeight());
      this.dataSetBar.setChildComp(this.dataSetPanel);
      this.toolBoxBar.setChildComp(this.toolboxTreePanel);
      this.searchResultPanel = new SearchResultPanel();
      this.searchResultBar.setChildComp(this.searchResultPanel);
      this.dataSetPanel.setClearResult(this.searchResultPanel);
      if (this.manager.isSetPerspective()) {
         this.reportSheetBar.setChildComp(this.reportSheetPanel);
         this.showReportViewer(this.reportSheetBar.getVisible());
      }

      this.showDataSet(this.dataSetBar.getVisible());
      this.showToolBox(this.toolBoxBar.getVisible());
      this.showSearchResult(this.searchResultBar.getVisible());
      this.showInspector(this.inspectorBar.getVisible());
      this.showCatalog(this.catalogBar.getVisible());
      this.titleBoxSplitPane.setLeftDividerLocation(ReportOption.getOption().getLeftDivLocal());
      this.titleBoxSplitPane.setRightDividerLocation(ReportOption.getOption().getRightDivLocal());
      this.addComponentListener(this);
      this.setVisible(true);
   }

   /**
    * Saves toolbar changes, then records the frame's current bounds so showMainFrame restores them
    * next time.
    */
   public void saveMainFrame() {
      this.savaToolBarChange();
      ReportOption.getOption().setMainFrame(new Rectangle(this.getX(), this.getY(), this.getWidth(), this.getHeight()));
   }

   public void setReportSetFileName(String reportSetFileName) {
      this.reportSetFileName = reportSetFileName;
   }

   public String getReportSetFileName() {
      return this.reportSetFileName;
   }

   /**
    * objs must be non-empty, and its first element must be a JetObject. The property sheet covers
    * all the objects, while the element tree is built from the current report set around the first
    * object and its class. The element tree generator is created on first use. Selecting the nodes
    * is optional.
    */
   public void notifyInspectorListener(Vector objs, boolean isSelectNode) {
      PropertySheetGenerator propertySheet = (PropertySheetGenerator)this.inspectorResource.getPropertySheetGenerator();
      propertySheet.createPropertySheet(objs, this, new PropertySheetAction(), this.inspectorResource);
      propertySheet.setHelpLisType(0);
      if (this.inspectorResource.getElementTreeGenerator() == null) {
         this.inspectorResource.createElementTreeGenerator();
      }

      JetObject obj = (JetObject)objs.get(0);
      ((ElementTreeGenerator)this.inspectorResource.getElementTreeGenerator()).createElementsTree(DataInfo.getCurReportSet(), obj, obj.getClass());
      this.inspectorResource.loadInspector();
      if (isSelectNode) {
         this.inspectorResource.getElementTreeGenerator().setSelectedNode(objs.toArray());
      }

   }

   /**
    * In an LC environment the current LC object is opened and rpt is ignored. Otherwise the
    * current report opens, with rpt as its instance report.
    */
   public void showDesignerForm(JetRptReport rpt, boolean needActive, boolean isShowSheet) {
      if (ReportCapability.isLcEnv()) {
         this.openLCForm(DataInfo.getCurLCObject(), null, needActive, isShowSheet);
      } else {
         this.openReportForm(DataInfo.getCurReport(), rpt, needActive, isShowSheet);
      }

   }

   public void showDesignerForm(boolean needActive, boolean isShowSheet) {
      if (ReportCapability.isLcEnv()) {
         this.openLCForm(DataInfo.getCurLCObject(), null, needActive, isShowSheet);
      } else {
         this.openReportForm(DataInfo.getCurReport(), (JetRptReport)null, needActive, isShowSheet);
      }

   }

   /**
    * Forms are keyed by DataInfo's current model file name, so windowActivated must have set it
    * for this frame. With no form yet, a DesignerForm sized to the desktop is created, loaded with
    * an editor manager and added to the desktop, and it is shown only when needActive is set. With
    * an existing form, that form is activated and, if asked, the report is added as a sheet when a
    * report-set listener exists. A null instRpt is looked up by the report's instance name.
    */
   private void openReportForm(JetRptReport rpt, JetRptReport instRpt, boolean needActive, boolean isShowSheet) {
      if (instRpt == null) {
         instRpt = DataInfo.getCurReportSet().getReportView(rpt.getInstName(), null);
      }

      DesignerForm cf = null;
      if (this.designerFormListener.getKeyname(DataInfo.getCurModelFileName()) == null) {
         cf = new DesignerForm(this, this.designerFormListener, this.reportGenerator, this.desktop.getWidth(), this.desktop.getHeight(), DataInfo.getCurModelFileName(), isShowSheet, this);
         cf.initLoad(ModelFactory.factory().createEditorManager(this, this.reportGenerator, DataInfo.getCurReportSet(), rpt, instRpt, cf, cf));
         this.getDesktop().add(cf);
         cf.setVisible(needActive);
      } else {
         this.designerFormListener.setActivate(DataInfo.getCurModelFileName());
         if (isShowSheet && this.viewMediator.getIReportSetListener() != null) {
            this.viewMediator.getIReportSetListener().addSheet(rpt, instRpt);
         }
      }

      this.setVisibleObjectsShow(ReportOption.getOption().isVisibleObjectsShow());
   }

   /**
    * Same keying as openReportForm, but the form is loaded with an LC editor manager. An existing
    * form is only activated, with no sheet added.
    */
   private void openLCForm(LCObject rpt, Object instObject, boolean needActive, boolean isShowSheet) {
      DesignerForm cf = null;
      if (this.designerFormListener.getKeyname(DataInfo.getCurModelFileName()) == null) {
         cf = new DesignerForm(this, this.designerFormListener, this.reportGenerator, this.desktop.getWidth(), this.desktop.getHeight(), DataInfo.getCurModelFileName(), isShowSheet, this);
         cf.initLoad(ModelFactory.factory().createLCEditorManager(this, this.reportGenerator, rpt, cf, cf));
         this.getDesktop().add(cf);
         cf.setVisible(needActive);
      } else {
         this.designerFormListener.setActivate(DataInfo.getCurModelFileName());
      }

      this.setVisibleObjectsShow(ReportOption.getOption().isVisibleObjectsShow());
   }

   public void notifyDataSetListener(EReport eReport) {
   }

   /**
    * The runner goes to the main menu's frame-event handler, which is what the run-report actions
    * use.
    */
   public void installReportRunner(RunReportControl runner) {
      this.mainMenu.getMainFrameEvent().setRunReportControl(runner);
   }

   /**
    * Each call creates a fresh NLSControl bound to the given combo and replaces the previous one.
    * The mediator keeps the instance it received in initViewMediator.
    */
   public void initNLSControl(JComboBox comboBox) {
      this.nlsControl = new NLSControl(this);
      this.nlsControl.setLanguageCbBox(comboBox);
   }

   /**
    * Marks the component by setting the client property named flag to true.
    */
   public void installCoolUI(JComponent jc, String flag) {
      jc.putClientProperty(flag, new Boolean(true));
   }

   public void uninstallCoolUI(JComponent jc, String flag) {
   }

   /**
    * Subscribes to three Windows desktop properties; propertyChange handles them. uninstall must
    * remove the same three to stop the callbacks.
    */
   public void install() {
      this.toolkit.addPropertyChangeListener("win.xpstyle.colorName", this);
      this.toolkit.addPropertyChangeListener("win.xpstyle.themeActive", this);
      this.toolkit.addPropertyChangeListener("win.frame.backgroundColor", this);
   }

   public void uninstall() {
      this.toolkit.removePropertyChangeListener("win.xpstyle.themeActive", this);
      this.toolkit.removePropertyChangeListener("win.xpstyle.colorName", this);
      this.toolkit.removePropertyChangeListener("win.frame.backgroundColor", this);
   }

   /**
    * Reads the AppContext's list of weak window references while holding the Window class lock.
    * Cleared references are skipped, and the array is cut to the live count: 5 references with 2
    * cleared give a 3-element array. With no list, the result is an empty array.
    */
   private Window[] getAppWindows(AppContext ac) {
      synchronized(Window.class) {
         Vector windowList = (Vector)ac.get(Window.class);
         Window[] windows;
         if (windowList != null) {
            int count = windowList.size();
            int realCount = 0;
            Window[] resultWindowList = new Window[count];

            for(int i = 0; i < count; ++i) {
               WeakReference weakReference = (WeakReference)windowList.get(i);
               Window w = (Window)weakReference.get();
               if (w != null) {
                  resultWindowList[realCount++] = w;
               }
            }

            if (count != realCount) {
               Window[] correctedResultWindowList = new Window[realCount];

               for(int i = 0; i < realCount; ++i) {
                  correctedResultWindowList[i] = resultWindowList[i];
               }

               return correctedResultWindowList;
            }

            windows = resultWindowList;
         } else {
            windows = new Window[0];
         }

         return windows;
      }
   }

   /**
    * The refresh is queued with invokeLater so it runs on the event dispatch thread, after the
    * property event returns. Only the three subscribed properties trigger it.
    */
   public void propertyChange(final PropertyChangeEvent e) {
      Runnable changeLAFCode = new Runnable() {
         public void run() {
            String property = e.getPropertyName();
            if ("win.xpstyle.colorName".equals(property) || "win.xpstyle.themeActive".equals(property) || "win.frame.backgroundColor".equals(property)) {
               try {
                  // Top-level windows, then internal frames on the desktop, then each existing
                  // docked bar's content get a UI update. Any exception is printed and ends the
                  // rest of that pass.
                  Window[] windows = MainFrame.this.getAppWindows(AppContext.getAppContext());

                  int i;
                  for(i = 0; i < windows.length; ++i) {
                     SwingUtilities.updateComponentTreeUI(windows[i]);
                  }

                  JInternalFrame[] frames = MainFrame.this.desktop.getAllFrames();

                  for(i = 0; i < frames.length; ++i) {
                     SwingUtilities.updateComponentTreeUI(frames[i]);
                  }

                  if (MainFrame.this.inspectorBar != null) {
                     SwingUtilities.updateComponentTreeUI(MainFrame.this.inspectorBar.getChildComp());
                  }

                  if (MainFrame.this.catalogBar != null) {
                     SwingUtilities.updateComponentTreeUI(MainFrame.this.catalogBar.getChildComp());
                  }

                  if (MainFrame.this.dataSetBar != null) {
                     SwingUtilities.updateComponentTreeUI(MainFrame.this.dataSetBar.getChildComp());
                  }

                  if (MainFrame.this.toolBoxBar != null) {
                     SwingUtilities.updateComponentTreeUI(MainFrame.this.toolBoxBar.getChildComp());
                  }

                  if (MainFrame.this.reportSheetBar != null) {
                     SwingUtilities.updateComponentTreeUI(MainFrame.this.reportSheetBar.getChildComp());
                  }

                  if (MainFrame.this.searchResultBar != null) {
                     SwingUtilities.updateComponentTreeUI(MainFrame.this.searchResultBar.getChildComp());
                  }
               } catch (Exception ex) {
                  ex.printStackTrace();
               }
            }

         }
      };
      SwingUtilities.invokeLater(changeLAFCode);
   }

   public void componentHidden(ComponentEvent e) {
   }

   public void componentMoved(ComponentEvent e) {
   }

   /**
    * Resizing the frame refreshes the docked layout. The null check covers a resize before the
    * split pane exists.
    */
   public void componentResized(ComponentEvent e) {
      if (this.titleBoxSplitPane != null) {
         this.titleBoxSplitPane.refresh();
      }

   }

   public void componentShown(ComponentEvent e) {
   }
}
