/*
 * Builds the designer's toolbar area and the five combo boxes on it: style sheet, font face, font
 * size, zoom percent and language, each fetched by key from the main menu's combo table. Combo
 * actions are sent through one actionPerformed to DesignerAPI calls. These calls act on the
 * selected report objects, or on the active flowing-text editor when the view mediator is in
 * flowing-character mode. Toolbars come from the main menu and are laid out in the north, south,
 * east and west bar panels inherited from ToolBarContainer, or floated in dialogs. A shared
 * right-click listener offers a visibility check item per toolbar, plus customize and reset. Each
 * relayout detaches that listener before clearing panels and reinstalls it afterwards.
 */
package com.mirevo.designer.ui.viewers.frame;

import com.mirevo.designer.convert.tools.ConvertTools;
import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.internal.action.DesignerAPI;
import com.mirevo.designer.jec.ecomponents.EEditor;
import com.mirevo.designer.jec.ecomponents.ELayerContainer;
import com.mirevo.designer.options.ReportOption;
import com.mirevo.designer.ui.dialogs.share.ResourceSelectDialog;
import com.mirevo.designer.ui.dialogs.toolbar.CustomizeToolbarDialog;
import com.mirevo.designer.ui.viewers.strategy.IViewerZoom;
import com.mirevo.designer.ui.viewers.strategy.ItemPool;
import com.mirevo.designer.ui.viewers.strategy.MainToolBarListener;
import com.mirevo.designer.util.JDesgResource;
import com.mirevo.designer.util.StyleManageTool;
import com.mirevo.dom.css.JCSSStyleSheet;

import guitools.api.DesignerResource;
import guitools.swing.component.customtoolbar.CustomToolBar;
import guitools.swing.component.customtoolbar.ToolBarContainer;
import guitools.swing.component.customtoolbar.ToolBarHPanel;
import guitools.swing.component.customtoolbar.ToolbarInfo;
import guitools.swing.component.customtoolbar.ToolbarParentPanel;
import guitools.swing.dialog.ShowMessageDialog;
import guitools.swing.toolkit.UnitPointSize;
import guitools.swing.toolkit.editor.JIntegerComboBoxEditor;
import guitools.swing.toolkit.ui.FontFactory;
import guitools.toolkit.Unit;
import guitools.util.FilePathManager;
import guitools.windows.lookandfeel.DockingToolBarUI;
import guitools.windows.lookandfeel.DockingToolBarUIFactory;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;
import javax.swing.SwingUtilities;
import javax.swing.border.MatteBorder;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

import jet.controls.JetContainable;
import jet.controls.JetObject;
import jet.controls.JetString;
import jet.css.CSSStyleSheetValidator;
import jet.css.CssStyleSheetManager;
import jet.report.JetRptCTCrossTab;
import jet.report.JetRptObject;
import jet.report.JetRptSectionObject;
import jet.report.chart.JetRptChartPlatform;
import jet.report.table.JetRptNewTable;
import jet.reportLogic.objectLogic.ObjectLogicFactory;
import jet.util.FontSets;

import org.w3c.dom.css.CSSStyleSheet;

/**
 * Handles toolbar show, hide and customize requests through MainToolBarListener, combo selections
 * through ActionListener, and focus only to remember the font size text.
 */
public class ToolBarPanel extends ToolBarContainer implements MainToolBarListener, ActionListener, FocusListener {
  private static final String STYLE_KEY = "style";
  private static final String FONT_FACE_KEY = "fontFace";
  private static final String FONT_SIZE_KEY = "fontSize";
  private static final String VIEW_PERCENT_KEY = "viewPercent";
  private static final String LANGUAGE_KEY = "nlsLanguage";
  ParseMainMenu mainMenu;
  /**
   * Holds the Vector the main menu returned at construction; every loop here casts its elements to
   * CustomToolBar.
   */
  Vector toolBars;
  private JComboBox styleCombo;
  private JComboBox fontFaceCombo;
  private JComboBox fontSizeCombo;
  private JComboBox viewPercentCombo;
  private JComboBox languageCombo;
  /**
   * Created lazily by installToolBarListeners and set to null by removeToolBarMouseListeners, so
   * each install after a removal attaches a fresh instance.
   */
  MouseRightOptoion toolBarMouseListener;
  MainFrame frame;
  /**
   * Must be set through setItemPool before a style sheet is applied, because applyStyleSheet
   * records successful style choices here.
   */
  private ItemPool itemPool;
  /**
   * May stay null; applyZoom checks it before use.
   */
  private IViewerZoom viewerZoom;

  /**
   * The frame's main menu must already be built, because each init step looks up its combo by key
   * in the main menu's combo table and casts it to JComboBox.
   */
  public ToolBarPanel(MainFrame paramMainFrame) {
    frame = paramMainFrame;
    mainMenu = frame.getMainMenu();
    toolBars = mainMenu.getToolBar();
    // Only the view percent combo gets an action listener during construction; the style, font
    // face and font size combos react only after their add...Listener methods are called.
    initStyleCombo();
    initFontFaceCombo();
    initFontSizeCombo();
    initViewPercentCombo();
    initLanguageCombo();

  }

  /**
   * Limit the maximum size of 'comboBox' to its preferred size, slightly lower.
   *
   */
  private void adjustComboSize(JComboBox comboBox) {
    // Example: a preferred size of 120 by 24 gives a maximum of 120 by 22, so toolbar layouts
    // cannot stretch the combo wider than it wants.
    comboBox.setMaximumSize(new Dimension(comboBox.getPreferredSize().width, comboBox.getPreferredSize().height - 2));
  }


  private void initLanguageCombo() {
    languageCombo = (JComboBox) mainMenu.getComboBox().get(LANGUAGE_KEY);
    // The frame fills and configures the language combo itself; this class only fetches it and
    // caps its size.
    frame.initNLSControl(languageCombo);
    adjustComboSize(languageCombo);
  }

  public void setItemPool(ItemPool itemPool) {
    this.itemPool = itemPool;
  }

  public void setViewerZoom(IViewerZoom viewerZoom) {
    this.viewerZoom = viewerZoom;
  }

  private void initStyleCombo() {
    styleCombo = (JComboBox) mainMenu.getComboBox().get(STYLE_KEY);
    // Appends a localized import entry after any items the combo already holds; applyStyleSheet
    // opens a file dialog when the import entry is selected.
    styleCombo.addItem(JDesgResource.getLabel("IMPORTCSSFILE"));
    adjustComboSize(styleCombo);
  }

  public void addStyleListener() {
    styleCombo.addActionListener(this);
  }

  public void removeStyleListener() {
    styleCombo.removeActionListener(this);
  }

  private void initFontFaceCombo() {
    fontFaceCombo = (JComboBox) mainMenu.getComboBox().get(FONT_FACE_KEY);
    // Lists every font name from FontSets and preselects the default font's family. The combo is
    // editable, so a name outside the list can be typed; it starts disabled.
    String[] FontFaces = FontSets.getAllFonts();
    for (int i = 0; i < FontFaces.length; i++) {
      fontFaceCombo.addItem(FontFaces[i]);
    }
    fontFaceCombo.setSelectedItem(FontFactory.DefaultFont.getFamily());
    fontFaceCombo.setEditable(true);
    fontFaceCombo.setEnabled(false);
    adjustComboSize(fontFaceCombo);
  }

  public void addFontfaceListener() {
    fontFaceCombo.addActionListener(this);
  }

  public void removeFontfaceListener() {
    fontFaceCombo.removeActionListener(this);
  }

  private void initFontSizeCombo() {
    fontSizeCombo = (JComboBox) mainMenu.getComboBox().get(FONT_SIZE_KEY);
    // The focus listener lets focusGained remember the text shown before editing, which
    // applyFontSize falls back to when the box is cleared.
    fontSizeCombo.addFocusListener(this);
    // Builds 19 entries: 5 through 11 one by one, then 12 to 28 in steps of 2 (12 + 2 × 8 = 28),
    // then 36, 48 and 72.
    for (int i = 5; i < 12; i++) {
      fontSizeCombo.addItem(String.valueOf(i));
    }
    for (int i = 0; i < 9; i++) {
      fontSizeCombo.addItem(String.valueOf(12 + 2 * i));
    }
    fontSizeCombo.addItem(String.valueOf(36));
    fontSizeCombo.addItem(String.valueOf(48));
    fontSizeCombo.addItem(String.valueOf(72));
    // Fixing preferred, minimum and maximum to the same size (5 px wider, 2 px lower than
    // preferred) stops the toolbar layout from resizing the box.
    Dimension dimension = new Dimension(fontSizeCombo.getPreferredSize().width + 5, fontSizeCombo.getPreferredSize().height - 2);
    fontSizeCombo.setPreferredSize(dimension);
    fontSizeCombo.setMinimumSize(dimension);
    fontSizeCombo.setMaximumSize(dimension);
    fontSizeCombo.setEditable(true);
    fontSizeCombo.setEnabled(false);
  }

  public void addFontSizeListener() {
    fontSizeCombo.addActionListener(this);
  }

  public void removeFontSizeListener() {
    fontSizeCombo.removeActionListener(this);
  }

  private void initViewPercentCombo() {
    viewPercentCombo = (JComboBox) mainMenu.getComboBox().get(VIEW_PERCENT_KEY);
    // Adds 16 entries from "25%" to "400%" in steps of 25, each ending in "%", which applyZoom
    // relies on when it parses the number.
    for (int i = 25; i < 401; i += 25) {
      viewPercentCombo.addItem(i + "%");
    }
    viewPercentCombo.setSelectedItem("100%");
    Dimension dimension = new Dimension(viewPercentCombo.getPreferredSize().width + 5, viewPercentCombo.getPreferredSize().height - 2);
    viewPercentCombo.setPreferredSize(dimension);
    viewPercentCombo.setMinimumSize(dimension);
    viewPercentCombo.setMaximumSize(dimension);
    viewPercentCombo.addActionListener(this);
  }

  public void addViewPercentListener() {
    viewPercentCombo.addActionListener(this);
  }

  public void removeViewPercentListener() {
    viewPercentCombo.removeActionListener(this);
  }

  /**
   * Gives every toolbar a DockingToolBarUI for the current window style, turns on rollover and
   * floating, and attaches the shared right-click listener. The four bar panels get the listener
   * as well, so right-clicking empty bar space also opens the menu.
   */
  private void installToolBarListeners() {
    if (toolBarMouseListener == null) {
      toolBarMouseListener = new MouseRightOptoion();
    }
    CustomToolBar customToolBar;
    for (int i = 0; i < toolBars.size(); i++) {
      customToolBar = (CustomToolBar) toolBars.get(i);
      // An existing DockingToolBarUI is kept, so any float dialog it already holds is still there
      // for placeInitialToolBar and customToolbar to read.
      if(!(customToolBar.getUI() instanceof DockingToolBarUI))
        customToolBar.setUI(DockingToolBarUIFactory.factory().getDockingToolBarUI(ReportOption.getOption().getWindowStyle(), frame, this, customToolBar));
      customToolBar.putClientProperty("JToolBar.isRollover", Boolean.TRUE);
      customToolBar.setFloatable(true);
      customToolBar.addMouseListener(toolBarMouseListener);
    }
    southBarPanel.addMouseListener(toolBarMouseListener);
    northBarPanel.addMouseListener(toolBarMouseListener);
    eastBarPanel.addMouseListener(toolBarMouseListener);
    westBarPanel.addMouseListener(toolBarMouseListener);
  }

  /**
   * Resets the layout: each toolbar is hidden through setToolBarShow, which also clears its menu
   * check. Listeners are detached, the main menu builds its default toolbars, listeners are
   * reinstalled, and each visible toolbar is added back.
   */
  public void setDefault() {
    CustomToolBar customToolBar;
    //remove all the toolbars.
    for (int i = 0; i < toolBars.size(); i++) {
      customToolBar = (CustomToolBar) toolBars.get(i);
      setToolBarShow(customToolBar, false);
    }

    //remove the mouse listener of the toolbars.
    removeToolBarMouseListeners();
    mainMenu.createDefaultToolBar();
    installToolBarListeners();
    for (int i = 0; i < toolBars.size(); i++) {
      customToolBar = (CustomToolBar) toolBars.get(i);
      // restoreToolBar puts every visible toolbar into the north panel at its row index, whatever
      // parent panel it last had.
      restoreToolBar(customToolBar);
    }

    revalidate();
  }

  /**
   * Place the toolbars to its initial position(refer to the height, width and parentpanel).
   *
   */
  @Override
  public void refreshToolbars() {
    // Listeners are detached before the panels are emptied and reinstalled after, so no panel or
    // toolbar keeps a listener from the old layout.
    removeToolBarMouseListeners();
    northBarPanel.removeAll();
    southBarPanel.removeAll();
    eastBarPanel.removeAll();
    westBarPanel.removeAll();
    CustomToolBar customToolBar;

    //add mouse listener.
    installToolBarListeners();

    for (int i = 0; i < toolBars.size(); i++) {
      customToolBar = (CustomToolBar) toolBars.get(i);
      // A visible toolbar is placed at its recorded parent panel and row. An invisible one passes
      // false, and setToolBarInitShow then does nothing but revalidate, because the toolbar is not
      // visible.
      setToolBarInitShow(customToolBar, customToolBar.isVisible());
    }
  }

  /**
   * Place the toolbars to its position specified by lstToolbarChildren.
   *
   * @param lstToolbarChildren
   */
  public void refreshToolbars(Vector lstToolbarChildren) {
    // Rebuilds the layout from a saved child list: visible toolbars are first hidden through
    // setToolBarShow, which clears their menu checks. The main menu then rebuilds from
    // lstToolbarChildren, and each toolbar is shown again according to its own visible flag.
    removeToolBarMouseListeners();
    northBarPanel.removeAll();
    southBarPanel.removeAll();
    eastBarPanel.removeAll();
    westBarPanel.removeAll();
    CustomToolBar customToolBar;
    for (int i = 0; i < toolBars.size(); i++) {
      customToolBar = (CustomToolBar) toolBars.get(i);
      if (customToolBar.isVisible()) {
        setToolBarShow(customToolBar, false);
      }
    }

    //set the toolbars to their position.
    mainMenu.buildToolBars(lstToolbarChildren);
    installToolBarListeners();

    for (int i = 0; i < toolBars.size(); i++) {
      customToolBar = (CustomToolBar) toolBars.get(i);
      setToolBarShow(customToolBar, customToolBar.isVisible());
    }
    // Hiding and then showing the four bar panels changes each one's visibility, which makes Swing
    // revalidate them with their new toolbars.
    setBarPanelsVisible(false);
    setBarPanelsVisible(true);
  }

  /**
   * Obtain the toolbars.
   *
   * @return the toolbars of the main menu
   */
  public Vector getMainToolbars() {
    // Reads the main menu's toolbar list on each call rather than returning the toolBars field.
    return mainMenu.getToolBar();
  }

  /**
   * Matches names case-insensitively, so "standard" finds "Standard"; it returns the first match,
   * or null when none matches.
   */
  CustomToolBar findToolBar(String name) {
    CustomToolBar customToolBar;

    for (int i = 0; i < mainMenu.getToolBar().size(); i++) {
      customToolBar = (CustomToolBar) mainMenu.getToolBar().get(i);
      if (customToolBar.getName().equalsIgnoreCase(name))
        return customToolBar;
    }
    return null;
  }

  private void restoreToolBar(CustomToolBar customToolBar) {
    customToolBar.setVisible(customToolBar.isVisible());
    if (customToolBar.isVisible()) {
      int index = getRowIndex(customToolBar);
      // The row index and the toolbar's need-insert flag decide where in the north panel it goes.
      northBarPanel.addToolBar(customToolBar, index, customToolBar.isNeedInsert());
    }
  }

  @Override
  public void setToolBarShow(String toolbarName, boolean show) {
    // Goes through the CustomToolBar overload so the menu check item is updated too.
    CustomToolBar customToolBar = findToolBar(toolbarName);
    setToolBarShow(customToolBar, show);
  }

  /**
   * True marks the toolbar visible and places it at its initial position. False removes it only if
   * it is currently visible. Both paths revalidate this container.
   */
  public void setToolBarInitShow(CustomToolBar toolbar, boolean paramBoolean) {
    if (paramBoolean == true) {
      toolbar.setVisible(true);
      placeInitialToolBar(toolbar);
    } else if (toolbar.isVisible()) {
      setToolbarUnVisible(toolbar);
    }

    revalidate();
  }

  /**
   * Place a toolbar to its initial position.
   *
   * @param toolbar
   */
  private void placeInitialToolBar(CustomToolBar toolbar) {
    // Chooses the target from the toolbar's recorded parent panel. With no parent, style value 5
    // takes the floating path and any other style appends the toolbar to the north panel. A
    // ToolBarHPanel parent inserts it at its row index, and a ToolbarParentPanel parent adds it
    // directly.
    JPanel parentPanel = getParentPanelByName(toolbar);
    int style = getToolBarStyle(toolbar);
    int index;
    if (parentPanel == null) {
      if (style == 5) {
        // The cast holds for toolbars in toolBars, because installToolBarListeners gives each one
        // a DockingToolBarUI.
        DockingToolBarUI ui = (DockingToolBarUI) toolbar.getUI();
        // The float dialog is created once and reused, then moved to the toolbar's stored floating
        // coordinates.
        if (ui.getFloatDialog() == null)
          ui.createFloatingFrame(toolbar);
        ui.getFloatDialog().setLocation(toolbar.getFloatingX(), toolbar.getFloatingY());
        ui.getFloatDialog().getContentPane().add(toolbar);
        ui.setFloating(true);
      }
        else
        northBarPanel.addToolBar(toolbar);
    } else if (parentPanel instanceof ToolBarHPanel) {
      index = getRowIndex(toolbar);
      ((ToolBarHPanel) parentPanel).addInitToolBar(toolbar, index, toolbar.isNeedInsert());
    } else if (parentPanel instanceof ToolbarParentPanel){
      ((ToolbarParentPanel) parentPanel).add(toolbar);
    }
    // Invalidate then validate makes the toolbar lay out its buttons right away in its new parent.
    toolbar.invalidate();
    toolbar.validate();
  }

  @Override
  public void setToolBarShow(CustomToolBar customToolBar, boolean show) {
    // After the base class moves the toolbar, the main menu item named with a trailing "*" is
    // synced; for example, "Standard" updates the item "Standard*".
    super.setToolBarShow(customToolBar, show);
    mainMenu.setSelected(customToolBar.getName() + "*", show);
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    // Any combo's popup list is closed first, so dialogs opened by the handlers (import, warnings,
    // errors) do not appear under an open list.
    Object source = e.getSource();
    if (source instanceof JComboBox)
      ((JComboBox)source).setPopupVisible(false);
    // Sources are compared by identity, so only the four combos held in fields trigger work.
    if (source == styleCombo) {
      applyStyleSheet();
    } else if (source == fontFaceCombo) {
      applyFontFace();
    } else if (source == fontSizeCombo) {
      applyFontSize();
    } else if (source == viewPercentCombo) {
      applyZoom();
    }
  }

  private void applyZoom() {
    String strZoom = viewPercentCombo.getSelectedItem().toString();
    // Example: "150%" has "%" at index 3, so substring(0, 3) gives "150" and the zoom is 150.
    int intZoom = Integer.parseInt(strZoom.substring(0, strZoom.indexOf("%")));
    // On tab 0 the zoom goes only to DesignerAPI with the current resolution. On any other tab, or
    // with no viewerZoom, DesignerAPI is also called, and viewerZoom, when present, is told to
    // zoom.
    if (viewerZoom != null && viewerZoom.getCurTab() == 0) {
      DesignerAPI.setZoom(ReportOption.getOption().getResolutionInt(),intZoom);
    }
    else{
      DesignerAPI.setZoom(ReportOption.getOption().getResolutionInt(),intZoom);
      if (viewerZoom != null)
        viewerZoom.zoom(intZoom);
    }
  }

    /**
     * Text the font size box showed when it last gained focus, starting at "9"; applyFontSize uses
     * it when the box is emptied.
     */
    String lastFontSizeText="9";
  private void applyFontSize() {
    String fontSize = fontSizeCombo.getSelectedItem().toString();
    // Example: if the box showed "12" on focus and the user clears it, "12" is applied instead of
    // the empty text.
    if (fontSize.length() == 0) {
      fontSize = lastFontSizeText;
    }
    int size = Integer.valueOf(String.valueOf(fontSize));
    // A size of 0 or less, or above 1638, shows an error and puts the box back on the last accepted size,
    // with its listener detached so the reset does not fire another action. Processing then stops
    // and the rejected text is not applied.
    if (size <= 0 || size > 1638) {
      ShowMessageDialog.showMessageDialog(frame, JDesgResource.getMessage("FONTSIZEERROR"), JDesgResource.getMessage("DEFAULT_TITLE"));
      if (lastValidFontSize != null) {
        removeFontSizeListener();
        fontSizeCombo.setSelectedItem(lastValidFontSize);
        addFontSizeListener();
      }
      return;
    }
    else {
      removeFontSizeListener();
      // Records the accepted size so a later rejected entry can restore it.
      lastValidFontSize = String.valueOf(fontSize);
      addFontSizeListener();
    }
    // Outside flowing-character mode, the raw text goes to DesignerAPI.setFontSize for every
    // selected model. In flowing mode, a selection is restyled through applyFlowingCharsStyle, and
    // with no selection the size is set on the editor directly.
    if (!frame.getReportGenerator().getViewMediator().isControlFlowChar())
      DesignerAPI.setFontSize(frame.getReportGenerator().getViewMediator().getSelectedModelsVector(), fontSize);
    else {
      EEditor editor = frame.getReportGenerator().getViewMediator().getActiveEditor();
      // selectionStart holds the selection length, end minus start; for example, a selection from
      // 4 to 10 gives 6. The real start is read again from the editor in the call below.
      int selectionStart = editor.getSelectionEnd() - editor.getSelectionStart();
      if (selectionStart > 0) {
        JetObject jetObject = ConvertTools.getFlowStartObject(editor.getParent());
        Hashtable hashtable = new Hashtable();
        hashtable.put("FontSize", String.valueOf(
            UnitPointSize.getUnit(Double.parseDouble(fontSize))));
        DesignerAPI.applyFlowingCharsStyle(jetObject, editor.getSelectionStart(), selectionStart, hashtable);
      }
      else {
        SimpleAttributeSet sas = new SimpleAttributeSet();
        // Points are converted to units and then to pixels, because the editor's attribute takes a
        // pixel size.
        StyleConstants.setFontSize(sas, Unit.convertUnitToPixel(UnitPointSize.getUnit(Double.parseDouble(fontSize))));
        editor.setCharacterAttributes(sas, false);
        editor.requestFocus();
      }
    }
  }

  /**
   * Accepts a face name if it is one of the combo's entries, or if it equals the object's current
   * FontFace property. Typed names outside the list are applied only when they match that
   * property.
   */
  private boolean hasFontFace(JetObject jetObject, String selectedFontFace) {
    for (int i = 0; i < fontFaceCombo.getModel().getSize(); i++) {
      if (fontFaceCombo.getModel().getElementAt(i).equals(selectedFontFace))
        return true;
    }
    JetString jetString = (JetString) jetObject.nameToProperty("FontFace");
    if (jetString.get().equals(selectedFontFace))
      return true;

    return false;
  }
  
  private void applyFontFace() {
    if (!frame.getReportGenerator().getViewMediator().isControlFlowChar()) {
      Vector selectedSections = frame.getReportGenerator().getViewMediator().getSelectedModelsVector();
      if (selectedSections != null && selectedSections.size() > 0) {
        String selectedSectionName = fontFaceCombo.getSelectedItem().toString();
        // Only the first selected object is checked, but when it passes, the face is applied to
        // all selected objects.
        if (hasFontFace((JetObject) selectedSections.get(0), selectedSectionName)) {
          DesignerAPI.setFontFace(selectedSections, fontFaceCombo.getSelectedItem().toString());
        }
      }
    }
    else {
      EEditor editor = frame.getReportGenerator().getViewMediator().getActiveEditor();
      // As in applyFontSize, this holds the selection length, and a zero length applies the family
      // to the editor directly.
      int selectionStart = editor.getSelectionEnd() - editor.getSelectionStart();
      if (selectionStart > 0) {
        JetObject jetObject = ConvertTools.getFlowStartObject(editor.getParent());
        Hashtable hashtable = new Hashtable();
        hashtable.put("FontFace", fontFaceCombo.getSelectedItem().toString());
        DesignerAPI.applyFlowingCharsStyle(jetObject, editor.getSelectionStart(), selectionStart, hashtable);
      }
      else {
        SimpleAttributeSet sas = new SimpleAttributeSet();
        StyleConstants.setFontFamily(sas, fontFaceCombo.getSelectedItem().toString());
        editor.setCharacterAttributes(sas, false);
        editor.requestFocus();
      }
    }
  }

  /**
   * Shows values in a scrolling list inside an option dialog with a single OK button. The title
   * argument becomes the label above the list, and message becomes the dialog's title.
   */
  private void showListDialog(Container container, String title, String message, int type, Object[] values) {
    JLabel label = new JLabel(title);
    JList list = new JList(values);
    list.setCellRenderer(new ListCellRenderer() {
      // One label is reused for every cell. Each value is shown indented by three spaces with a
      // gray bottom rule, and null values render as null.
      private JLabel cellLabel = new JLabel("");

      @Override
      public Component getListCellRendererComponent(JList list, Object value, int index, boolean selected, boolean hasFocus) {
        if (value == null)
          return null;

        cellLabel.setText("   " + value.toString());
        cellLabel.setBorder(new MatteBorder(0, 0, 1, 0, Color.GRAY));

        return cellLabel;
      }
    });
    JScrollPane scrollPane = new JScrollPane(list);
    scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
    JPanel panel = new JPanel(new BorderLayout());
    panel.add(label, BorderLayout.NORTH);
    panel.add(scrollPane, BorderLayout.SOUTH);
    JOptionPane.showOptionDialog(
        container,
        panel,
        message,
        JOptionPane.YES_NO_OPTION,
        type,
        null,
        new Object[]{JDesgResource.getMessage("BUTTON_OK")},
        null);
  }

  /**
   * Acts on the selected style entry. Blank text and the "CSS Style:" or "XSD Style:" headers are
   * ignored. The import entry adds a chosen file, "<No Style>" clears the style after
   * confirmation, and "<Inherit Style>" inherits from the parent. Any other entry is resolved to a
   * file or URL, then loaded, validated and applied to the current targets.
   */
  private void applyStyleSheet() {
    String selectedStyleSheetName = styleCombo.getSelectedItem().toString();
    File chooseFile = null;
    if (selectedStyleSheetName == null || selectedStyleSheetName.trim().length() == 0 || selectedStyleSheetName.equalsIgnoreCase("CSS Style:") || selectedStyleSheetName.equalsIgnoreCase("XSD Style:"))
      return;
    else {
      boolean isURL=false;
      boolean addedItem = false;
      boolean inheritStyle=false;
      boolean noParam=false;
      if (selectedStyleSheetName.equalsIgnoreCase("<Import CSS File...>")) {
        // The dialog starts at the current catalog file's directory and the designer's style path.
        ResourceSelectDialog selectFile = new ResourceSelectDialog(
            frame, JDesgResource.getMessage("Import_CSS_Style_Sheet"),
            5,
            FilePathManager.getFilePath(DataInfo.getCurCatFile()),
            DesignerResource.stylePath);
        if (selectFile.isOK()) {
          if (selectFile.getFileName() != null) {
            boolean exist = false;
            for (int i = 0; i < styleCombo.getItemCount(); i++) {
              // A file name already in the combo ends the method without applying anything.
              if (selectFile.getFileName().equals(styleCombo.getItemAt(i))) {
                exist = true;
                break;
              }
            }
            if (exist) // just return if the selected css file already exist in combo box
              return;
            addedItem = true;
            isURL = selectFile.isURL;
            selectedStyleSheetName = selectFile.getFileName();
            chooseFile = selectFile.chooseFile;
            // Local files are prefixed with the style path; URLs are kept as returned by the
            // dialog.
            if (!isURL)
              selectedStyleSheetName = DesignerResource.stylePath + selectedStyleSheetName;
          }
          else {
            return;
          }
        }
        else {
          return;
        }
      }
      else if (selectedStyleSheetName.equalsIgnoreCase("<No Style>")) {
        // NO_OPTION from the confirm dialog means the user declined clearing the style.
        if (ShowMessageDialog.showConfirmDialog(frame, JDesgResource.getMessage("NOSTYLE"),
            JDesgResource.getMessage("WARNING"), JOptionPane.YES_NO_OPTION) == JOptionPane.NO_OPTION)
          return;
        // noParam skips loading, so no style sheet is parsed for this placeholder name.
        selectedStyleSheetName = "None*.css";
        noParam=true;
      }
      else if (selectedStyleSheetName.equalsIgnoreCase("<Inherit Style>")) {
        selectedStyleSheetName = "";
        inheritStyle=true;
      }
      else {
        // Any name containing / or \ is treated as a URL and kept as is. Otherwise "Blue" becomes
        // the style path plus "Blue.css", and "Report*" becomes the style path plus
        // "Report_stl.xsd".
        isURL = selectedStyleSheetName.indexOf("/") > -1 || selectedStyleSheetName.indexOf("\\") > -1;
        if (!isURL){
          if(selectedStyleSheetName.endsWith("*")){
            selectedStyleSheetName=DesignerResource.stylePath+selectedStyleSheetName.substring(0,selectedStyleSheetName.length()-1) + "_stl.xsd";
          }
          else
            selectedStyleSheetName = DesignerResource.stylePath + selectedStyleSheetName + ".css";
          }
      }
      // Stays null for the inherit and no-style cases, which skip loading.
      JCSSStyleSheet validSytleSheet = null;
      if(!inheritStyle && !noParam){
        try {
        CssStyleSheetManager cssStyleSheetManager = CssStyleSheetManager.getCSSStyleSheetManager();
          CSSStyleSheet styleSheet = null;
          // The chosen file is tried first if it exists, then the URL stream, then a local file. A
          // path that yields no sheet shows CSS_FILE_NOT_EXIST and stops.
          if (chooseFile != null && chooseFile.exists()) {
            styleSheet = cssStyleSheetManager.getCSSStyleSheet(chooseFile);
          }
          else if(isURL){
            URL url = new URL(selectedStyleSheetName);
            Reader reader = new InputStreamReader(url.openStream());
            styleSheet = cssStyleSheetManager.getCSSStyleSheet(reader);
            reader.close();
            reader = null;
        }
        else if (selectedStyleSheetName.length()>0){
            File file=new File(selectedStyleSheetName);
            if(file.exists())
              styleSheet = cssStyleSheetManager.getCSSStyleSheet(file);
        }

          if(styleSheet==null){
            ShowMessageDialog.showMessageDialog(
                frame,
                JDesgResource.getMessage("CSS_FILE_NOT_EXIST", selectedStyleSheetName));
            return;
          }
          // The warning handler collects unsupported properties without stopping validation. When
          // the option is on and any were found, they are listed in a dialog, and the apply still
          // goes ahead.
          CSSStyleSheetValidator validator = CssStyleSheetManager.createJCSSValidatorInstance();
          WarningCSSValidatorErrHandler errHandler = new WarningCSSValidatorErrHandler();
          validator.setValidateErrorHandler(errHandler);
          validSytleSheet = validator.validate(styleSheet);
          if (ReportOption.getOption().getShowUnsupportCSSProp() && errHandler.getUnsupportedPropertySet().size() > 0) {
            //check unsupport css property and show dialog
            showListDialog(
                frame,
                JDesgResource.getMessage("UNSUPPORT_CSS_PROPERTY_WARNING"),
                JDesgResource.getMessage("WARNING"), JOptionPane.WARNING_MESSAGE, errHandler.getUnsupportedPropertySet().toArray());
          }
        }
        catch (Exception ex) {
          // Any exception from loading or validating, such as a malformed URL or a read failure,
          // is reported as a missing file and ends the method.
          ShowMessageDialog.showMessageDialog(frame, JDesgResource.getMessage("CSS_FILE_NOT_EXIST", selectedStyleSheetName));
          return;
        }
      }

      // In normal mode the targets are the selected models. In flowing mode the target is the
      // model of the active editor's nearest ELayerContainer, only when that model is a JetObject.
      Vector sections = null;
      Object joinContainer = null;
      if (!frame.getReportGenerator().getViewMediator().isControlFlowChar())
        sections = frame.getReportGenerator().getViewMediator().getSelectedModelsVector();
      else {
        Component tempContainer = SwingUtilities.getAncestorOfClass(ELayerContainer.class, frame.getReportGenerator().getViewMediator().getActiveEditor());
        Object model = ((ELayerContainer)tempContainer).getModelPeer().getModel();
        if (model instanceof JetObject) {
          sections = new Vector();
          sections.add((JetObject) model);
        }
      }

      // Inheriting is checked only when the first target's parent is a report object. Its
      // apply-style object must be a chart platform, new table, section or crosstab; otherwise a
      // CAN_NOT_INHERIT warning is shown and nothing is applied.
      if (inheritStyle == true && sections.size() > 0 && sections.get(0) instanceof JetRptObject) {
        JetRptObject rptObject = (JetRptObject) sections.get(0);
        JetContainable iparent = rptObject.getParent();
        if (iparent instanceof JetRptObject){
          JetRptObject logicParent= ObjectLogicFactory.getViewLogic().getApplyStyleObject((JetObject) iparent);
          if(!(logicParent instanceof JetRptChartPlatform)&&!(logicParent instanceof JetRptNewTable)&&!(logicParent instanceof JetRptSectionObject)&&
              !(logicParent instanceof JetRptCTCrossTab)){
            ShowMessageDialog.showMessageDialog(frame, JDesgResource.getMessage("CAN_NOT_INHERIT"), JDesgResource.getMessage("WARNING"));
            return;
          }
        }
      }

      // A non-empty return value is an error text, and the style pool is left unchanged.
      String error = DesignerAPI.applyCssStyle(sections, selectedStyleSheetName, isURL, inheritStyle, false,validSytleSheet);

      if (error != null && error.trim().length() != 0) {
        ShowMessageDialog.showMessageDialog(frame, error);
      }
      else if (!addedItem) {
        // An existing entry that applied cleanly becomes the current style.
        itemPool.setStyle(styleCombo.getSelectedItem().toString());
      }
      else {
        // A newly imported URL is registered with StyleManageTool first, so the full style list
        // given to itemPool includes it.
        if(isURL)
          StyleManageTool.addURL(selectedStyleSheetName);
        itemPool.setStyle(StyleManageTool.getAllStyle(), selectedStyleSheetName);
      }
    }
  }

  /**
   * Null until a font size first passes the range check; until then a rejected size leaves the box
   * as it is.
   */
  private String lastValidFontSize = null;

  /**
   * Accepts whole numbers from 4 to 720 inclusive: "3" and "12pt" fail, "720" passes.
   */
  private boolean isValidFontSize(String sSize) {
    try {
      int size = Integer.parseInt(sSize);
      if (size < 4 || size > 720) {
        return false;
      }
    }
    catch (NumberFormatException e) {
      return false;
    }
    return true;
  }

  /**
   * Returns the typed font size only when the editor has recorded key input since the last call,
   * and only if it is valid; otherwise it returns null. The key-input flag is cleared, so a
   * repeated call returns null until more typing. The combo's editor must be a
   * JIntegerComboBoxEditor.
   */
  public String getCoboBoxFontSizeString() {
    String fontSize = null;
    if (fontSizeCombo != null) {
      JIntegerComboBoxEditor textField = (JIntegerComboBoxEditor) fontSizeCombo.getEditor();
      if (textField.isHaskeyInput()) {
        fontSize = fontSizeCombo.getEditor().getItem().toString();

        if (!isValidFontSize(fontSize)) {
          fontSize = null;
        }
        textField.setHasKeyInput(false);
      }

    }
    return fontSize;
  }

  public void removeToolbar(CustomToolBar toolbar) {
    // Hiding through setToolBarShow also clears the toolbar's menu check.
    setToolBarShow(toolbar, false);
    // reset the visible flag after the toolbar has been taken out of its panel
    toolbar.setVisible(true);
  }


  private void setBarPanelsVisible(boolean flag) {
    southBarPanel.setVisible(flag);
    northBarPanel.setVisible(flag);
    eastBarPanel.setVisible(flag);
    westBarPanel.setVisible(flag);
  }

  /**
   * Detaches the listener from the toolbars currently in toolBars, so callers run this before the
   * main menu rebuilds its toolbars. Dropping the reference makes the next install create a new
   * listener.
   */
  private void removeToolBarMouseListeners() {
    for (int i = 0; i < toolBars.size(); i++) {
      ((CustomToolBar) toolBars.get(i)).removeMouseListener(toolBarMouseListener);
    }
    northBarPanel.removeMouseListener(toolBarMouseListener);
    southBarPanel.removeMouseListener(toolBarMouseListener);
    eastBarPanel.removeMouseListener(toolBarMouseListener);
    westBarPanel.removeMouseListener(toolBarMouseListener);
    toolBarMouseListener = null;
  }

  /**
   * Right-click handler for the toolbars and bar panels. It rebuilds its popup on each right press
   * and acts through the outer panel's toolbar methods.
   */
  public class MouseRightOptoion extends MouseAdapter implements ActionListener {
    private JPopupMenu popupMenu;
    private JMenuItem customizeItem;
    private JMenuItem resetItem;
    private CustomToolBar selectedBar;

    public MouseRightOptoion() {
      super();
      popupMenu = new JPopupMenu();
    }

    /**
     * Adds one check item per toolbar, named after it and checked when it is visible. The item
     * name is what actionPerformed passes to findToolBar. The customize and reset items come after
     * a separator.
     */
    void buildMenu(Vector toolBars) {
      JCheckBoxMenuItem menuItem;
      CustomToolBar toolBar;
      popupMenu.removeAll();
      for (int i = 0; i < toolBars.size(); i++) {
        toolBar = (CustomToolBar) toolBars.get(i);
        menuItem = new JCheckBoxMenuItem(toolBar.getName());
        menuItem.setName(toolBar.getName());
        menuItem.addActionListener(this);
        popupMenu.add(menuItem);
        menuItem.setSelected(toolBar.isVisible());
      }
      popupMenu.addSeparator();
      customizeItem = new JMenuItem(JDesgResource.getMessage("CUSTOM_TOOLBAR_CUSTOMIZE"));
      customizeItem.addActionListener(this);
      popupMenu.add(customizeItem);
      resetItem = new JMenuItem(JDesgResource.getMessage("CUSTOM_TOOLBAR_RESET"));
      resetItem.addActionListener(this);
      popupMenu.add(resetItem);
    }

    @Override
    public void mousePressed(MouseEvent e) {
      // Records the pressed bar on every press, left or right, so customize uses the bar pressed
      // last. For a ToolbarParentPanel its first child is taken as the toolbar; bar panels and
      // other sources give null.
      if ((e.getSource()) instanceof CustomToolBar)
        selectedBar = (CustomToolBar) e.getSource();
      else if((e.getSource()) instanceof ToolbarParentPanel)
        selectedBar = (CustomToolBar)((JPanel)e.getSource()).getComponent(0);
      else
        selectedBar = null;

      // BUTTON3_MASK is the right button; the popup opens at the press point relative to the
      // pressed component.
      if ((e.getModifiers() & InputEvent.BUTTON3_MASK) != 0) {
        buildMenu(toolBars);
        popupMenu.show((Component) e.getSource(), e.getX(), e.getY());
      }
    }

    @Override
    public void actionPerformed(ActionEvent e) {
      Object source = e.getSource();
      // With no selected bar, the empty name makes customToolbar open the dialog without a
      // preselected toolbar.
      if (source.equals(customizeItem)) {
        String toolBarname="";
        if (selectedBar != null)
           toolBarname=selectedBar.getName();
        customToolbar(frame,toolBarname);
      }
      else if (source == resetItem) {
        int result = ShowMessageDialog.showConfirmDialog(
            frame,
            JDesgResource.getMessage("CUSTOM_TOOLBAR_RESET_SETTINGS"),
            JDesgResource.getMessage("MESSAGE"),
            JOptionPane.YES_NO_OPTION);

        // YES_OPTION from the confirm dialog means the user agreed to reset.
        if (result == JOptionPane.YES_OPTION) {
          setDefault();
        }
      }
      else {
        // Any other source is a toolbar check item, and its selected state after the click decides
        // whether the toolbar is shown.
        JMenuItem item = (JMenuItem)source;
        boolean visible = item.isSelected();
        setToolBarShow(findToolBar(item.getName()), visible);
      }
    }
  }

  @Override
  public void setStdToolBarShow(boolean b) {
    // findToolBar matches these fixed names without regard to case.
    setToolBarShow("Standard", b);
  }

  @Override
  public void setEditToolBarShow(boolean b) {
    setToolBarShow("Edit", b);
  }

  @Override
  public void customToolbar(Container container,String toolBarName){
    // Takes a snapshot of each toolbar as a ToolbarInfo keyed by name: parent panel, style derived
    // from the parent panel name, location, visibility, children and need-insert flag. The name
    // list keeps the main menu's order.
    Vector newToolbarNames = new Vector(mainMenu.getToolBar().size());
    Hashtable toolbarInfos = new Hashtable(mainMenu.getToolBar().size());
    CustomToolBar toolbar;
    for (int i=0;i<mainMenu.getToolBar().size();i++){
      toolbar=(CustomToolBar)mainMenu.getToolBar().get(i);
      ToolbarInfo toolbarInfo = new ToolbarInfo(toolbar.getName());
      toolbarInfo.setParentName(toolbar.getParentPanelName());
      toolbarInfo.setStyle(toolbar.getParentPanelName());
      // A visible toolbar with style 5 reports its float dialog's location, which
      // placeInitialToolBar creates on that path. Other toolbars report their stored floating
      // coordinates.
      if (toolbar.isVisible() && toolbarInfo.getStyle() == 5)
        toolbarInfo.setLocation(((DockingToolBarUI)toolbar.getUI()).getFloatDialog().getLocation());
      else
        toolbarInfo.setLocation(toolbar.getFloatingX(), toolbar.getFloatingY());
      toolbarInfo.setToolbarShow(toolbar.isVisible());
      toolbarInfo.setChilds(toolbar.getToolBarElements());
      toolbarInfo.setNeedInsert(toolbar.isNeedInsert());
      newToolbarNames.add(toolbar.getName());
      toolbarInfos.put(toolbar.getName(),toolbarInfo);    
    }
    CustomizeToolbarDialog dialog;
    // A non-empty name opens the dialog with that toolbar preselected.
    if (toolBarName != null && toolBarName.length() > 0) {
      dialog = new CustomizeToolbarDialog(container, frame.getToolBarPanel(),
                                          toolBarName, newToolbarNames, mainMenu, toolbarInfos);
    }
    else {
      dialog = new CustomizeToolbarDialog(container, frame.getToolBarPanel(),
                                          newToolbarNames, mainMenu, toolbarInfos);
    }
    dialog.show();
  }

  @Override
  public void focusGained(FocusEvent e) {
    if (e.getSource() == fontSizeCombo) {
      // Remembers the shown size before editing so applyFontSize can restore it when the box is
      // emptied.
      lastFontSizeText = fontSizeCombo.getSelectedItem().toString();
    }
  }

  @Override
  public void focusLost(FocusEvent e) {

  }
}
