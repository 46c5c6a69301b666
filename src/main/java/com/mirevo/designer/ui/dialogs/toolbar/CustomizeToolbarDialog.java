/*
 * Runs a non-modal dialog where the user edits which buttons each toolbar holds, adds and deletes
 * toolbars, and toggles toolbar visibility and the tooltip option. The tree on one side lists
 * candidate items: customizable menus, an Others group and an Add Separator leaf. The list on the
 * other side shows the buttons of the toolbar selected in the toolbar list. Working state lives in
 * the name-keyed ToolbarInfo map given to the constructor; switching toolbars calls
 * itemStateChanged, which writes the shown button list back into that map before loading the next
 * toolbar. Apply and OK convert the map entries in toolbarNames order and pass them to the toolbar
 * panel.
 */
package com.mirevo.designer.ui.dialogs.toolbar;

import com.mirevo.designer.options.ReportOption;
import com.mirevo.designer.ui.viewers.frame.ParseMainMenu;
import com.mirevo.designer.ui.viewers.frame.ToolBarPanel;
import com.mirevo.designer.util.JDesgResource;

import guitools.swing.component.customtoolbar.CombinationButton;
import guitools.swing.component.customtoolbar.ControlToolBarButton;
import guitools.swing.component.customtoolbar.CustomToolBar;
import guitools.swing.component.customtoolbar.CustomToolbarTreeCellRender;
import guitools.swing.component.customtoolbar.CustomTreeUI;
import guitools.swing.component.customtoolbar.ToolBarItemsListCellRender;
import guitools.swing.component.customtoolbar.ToolBarListCellRender;
import guitools.swing.component.customtoolbar.ToolbarInfo;
import guitools.swing.component.menu.CustomCheckBoxMenuItem;
import guitools.swing.component.menu.CustomMenu;
import guitools.swing.component.menu.GroupBarInfo;
import guitools.swing.component.menu.ToolBarButton;
import guitools.swing.dialog.CommonContainer;
import guitools.swing.dialog.ShowMessageDialog;
import guitools.swing.toolkit.ExpandTree;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.ListSelectionModel;
import javax.swing.border.BevelBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

public class CustomizeToolbarDialog extends CommonContainer implements ActionListener,
    TreeSelectionListener, ListSelectionListener, MouseListener {
  /**
   * Taken from the container at the end of the constructor; every close path disposes it.
   */
  private JDialog dialog = null;
  private JButton moveDownBtn, moveUpBtn, defaultBtn, addBtn, removeBtn, removeAllBtn, okBtn, applyBtn,
      cancelBtn, newBtn, deleteBtn;
  private JPanel useButtonsPanel;
  private JScrollPane availableButtonsScroll;
  private JScrollPane toolbarListScroll;
  private JScrollPane buttonsScroll;
  /**
   * toolbarList holds one JCheckBox per toolbar, whose name is the map key; buttonList holds the
   * items of the toolbar named by currentToolbarName.
   */
  private JList toolbarList, buttonList;
  private DefaultListModel toolbarListModel, buttonListModel;
  /**
   * Last toolbar check box touched by a click, a delete or a new toolbar; reassigned often, so it
   * is only meaningful right after it is set.
   */
  private JCheckBox selectedBox;
  /**
   * Order of this vector decides the order in which applyChanges hands toolbars to the panel; it
   * must stay in step with the map keys.
   */
  private Vector toolbarNames;
  /**
   * Same map object the caller passed in, so entries written here during editing are visible to
   * the caller even without Apply.
   */
  private Hashtable toolbarInfoMap;
  /**
   * Key under which itemStateChanged saves the button list before switching; it lags one step
   * behind the list selection until that save happens.
   */
  private String currentToolbarName;
  private JTree toolbarTree;
  private CustomTreeUI treeUI;
  /**
   * Mirror of the button list selection, refreshed on each selection event.
   */
  private Vector selectedItems;
  /**
   * Cached by the tree selection listener and read by addSelectedItems, so the listener must have
   * fired at least once before Add is used.
   */
  private TreePath[] selectedPaths;
  private Vector menus;
  private ParseMainMenu mainMenu;
  private ToolBarPanel toolBarPanel;
  /**
   * Cleared only by resetToolbars so the next itemStateChanged skips saving a stale button list
   * into the freshly reset map; itemStateChanged sets it back to true.
   */
  private boolean saveEnabled;
  /**
   * Hidden root; its children are the menu categories, then Others, then the Add Separator leaf.
   */
  private DefaultMutableTreeNode rootNode;
  private JCheckBox showTooltipBox;

  public CustomizeToolbarDialog(Container parent, ToolBarPanel toolBarPanel, Vector toolbarNames,
      ParseMainMenu menu, Hashtable toolbarInfoMap) {
    // The first name in the vector becomes the current toolbar, so the vector must hold at least
    // one name that is also a key of the map.
    this(parent, toolBarPanel, (String) toolbarNames.get(0), toolbarNames, menu, toolbarInfoMap);
  }

  public CustomizeToolbarDialog(Container parent, ToolBarPanel toolBarPanel, String currentToolbarName,
      Vector toolbarNames, ParseMainMenu menu, Hashtable toolbarInfoMap) {
    // The calls that follow depend on each other's order: initButtonList needs the map and current
    // name, initToolbarList calls updateStates, which reads buttonListModel, and listeners are
    // registered only after all lists exist, so selections made during setup fire no handlers.
    super(parent);
    selectedItems = new Vector();
    menus = null;
    saveEnabled = true;
    rootNode = new DefaultMutableTreeNode("toolbars");
    this.toolBarPanel = toolBarPanel;
    this.currentToolbarName = currentToolbarName;
    this.toolbarNames = toolbarNames;
    mainMenu = menu;
    menus = mainMenu.getMenuInfoAll();
    this.toolbarInfoMap = toolbarInfoMap;
    initComponents();
    initButtonList();
    initTree();
    initToolbarList();
    registerListeners();
    // Runs after registerListeners so the tree listener fires, filling selectedPaths and updating
    // buttons; with the root hidden and the tree expanded, row 1 is the second visible row, which
    // is the first child of the first category when that category has children.
    toolbarTree.setSelectionRow(1);
    dialog = simpleContainer.getDialog();
    dialog.setModal(false);
  }

  private void initComponents() {
    availableButtonsScroll = (JScrollPane) simpleContainer.getElement("availableButtonsPanel");
    toolbarListScroll = (JScrollPane) simpleContainer.getElement("toolbarListPanel");
    useButtonsPanel = (JPanel) simpleContainer.getElement("useButtonsPanel");
    // Only a window style option value of 2 gets the explicit four-colour lowered bevel; any other
    // value uses the default lowered bevel.
    if (ReportOption.getOption().getWindowStyle() == 2) {
      availableButtonsScroll.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED, Color.white, Color.lightGray,
          Color.darkGray, Color.gray));
      toolbarListScroll.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED, Color.white, Color.lightGray,
          Color.darkGray, Color.gray));
      useButtonsPanel.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED, Color.white, Color.lightGray,
          Color.darkGray, Color.gray));
    }
    else {
      availableButtonsScroll.setBorder(BorderFactory.createLoweredBevelBorder());
      toolbarListScroll.setBorder(BorderFactory.createLoweredBevelBorder());
      useButtonsPanel.setBorder(BorderFactory.createLoweredBevelBorder());
    }
    buttonsScroll = (JScrollPane) simpleContainer.getElement("useButtonsPanel.buttonsPanel");
    buttonsScroll.setBorder(BorderFactory.createEmptyBorder());
    addBtn = (JButton) simpleContainer.getElement("addBtn");
    addBtn.setToolTipText(JDesgResource.getMessage("ADDBUTTONS"));
    removeBtn = (JButton) simpleContainer.getElement("removeBtn");
    removeBtn.setToolTipText(JDesgResource.getMessage("REMOVEBUTTONS"));
    defaultBtn = (JButton) simpleContainer.getElement("defaultBtn");
    removeAllBtn = (JButton) simpleContainer.getElement("removeAllBtn");
    removeAllBtn.setToolTipText(JDesgResource.getMessage("REMOVEALLBUTTONS"));
    okBtn = (JButton) simpleContainer.getElement("okBtn");
    applyBtn = (JButton) simpleContainer.getElement("applyBtn");
    cancelBtn = (JButton) simpleContainer.getElement("cancelBtn");
    moveUpBtn = (JButton) simpleContainer.getElement("moveupBtn");
    moveUpBtn.setToolTipText(JDesgResource.getMessage("MOVEUP"));
    moveDownBtn = (JButton) simpleContainer.getElement("movedownBtn");
    moveDownBtn.setToolTipText(JDesgResource.getMessage("MOVEDOWN"));
    newBtn = (JButton) simpleContainer.getElement("newBtn");
    newBtn.setToolTipText(JDesgResource.getMessage("ADDNEWTOOLBAR"));
    deleteBtn = (JButton) simpleContainer.getElement("deleteBtn");
    deleteBtn.setToolTipText(JDesgResource.getMessage("REMOVETOOLBAR"));
    deleteBtn.setDisabledIcon(JDesgResource.getIcon("remove_grey"));
    showTooltipBox = ((JCheckBox) simpleContainer.getElement("tooltipCkBox"));
    showTooltipBox.setSelected(ReportOption.getOption().getShowToolBarToolTip());
  }

  private void registerListeners() {
    addBtn.addActionListener(this);
    removeBtn.addActionListener(this);
    removeAllBtn.addActionListener(this);
    okBtn.addActionListener(this);
    applyBtn.addActionListener(this);
    defaultBtn.addActionListener(this);
    moveUpBtn.addActionListener(this);
    moveDownBtn.addActionListener(this);
    cancelBtn.addActionListener(this);
    newBtn.addActionListener(this);
    deleteBtn.addActionListener(this);
    toolbarList.addMouseListener(this);
    toolbarList.addListSelectionListener(this);
    buttonList.addListSelectionListener(this);
    toolbarTree.addTreeSelectionListener(this);
  }

  private void unregisterListeners() {
    addBtn.removeActionListener(this);
    removeBtn.removeActionListener(this);
    removeAllBtn.removeActionListener(this);
    okBtn.removeActionListener(this);
    applyBtn.removeActionListener(this);
    defaultBtn.removeActionListener(this);
    moveUpBtn.removeActionListener(this);
    moveDownBtn.removeActionListener(this);
    cancelBtn.removeActionListener(this);
    newBtn.removeActionListener(this);
    deleteBtn.removeActionListener(this);
    toolbarList.removeMouseListener(this);
    toolbarList.removeListSelectionListener(this);
    buttonList.removeListSelectionListener(this);
    toolbarTree.removeTreeSelectionListener(this);
  }

  private void initToolbarList() {
    toolbarListModel = new DefaultListModel();
    toolbarList = new JList(toolbarListModel);
    toolbarList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    toolbarList.setCellRenderer(new ToolBarListCellRender());

    // Each toolbar reported by the main menu gets a check box, which also creates or updates its
    // map entry; the one whose name matches currentToolbarName is selected.
    for (int i = 0; i < mainMenu.getToolBar().size(); ++i) {
      CustomToolBar bar = (CustomToolBar) mainMenu.getToolBar().get(i);
      selectedBox = createToolbarCheckBox(bar.getName());
      if (currentToolbarName.equals(bar.getName())) {
        toolbarList.setSelectedValue(selectedBox, true);
      }
    }
    // Assumes the list is non-empty; getElementAt(0) fails when the menu reports no toolbars.
    selectedBox = (JCheckBox) toolbarList.getModel().getElementAt(0);

    toolbarList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    toolbarListScroll.setBackground(toolbarList.getBackground());
    toolbarListScroll.setViewportView(toolbarList);
    updateStates();
  }

  private void initButtonList() {

    buttonListModel = new DefaultListModel();
    buttonList = new JList(buttonListModel);
    buttonList.setCellRenderer(new ToolBarItemsListCellRender());

    if (buttonListModel.size() > 0) {
      buttonList.setSelectedIndex(0);
    }

    // Items are filtered the same way itemStateChanged filters them: combination buttons, control
    // buttons the menu cannot resolve, nulls and JToolBar.Separator entries are left out of the
    // visible list.
    Vector childs = ((ToolbarInfo) toolbarInfoMap.get(currentToolbarName)).getChilds();

    if (childs != null) {
      for (int i = 0; i < childs.size(); ++i) {
        Object item = childs.get(i);
        if (item instanceof CombinationButton) {
          continue;
        }
        else if (item instanceof ControlToolBarButton) {
          if (mainMenu.getComponentFromMenu((ControlToolBarButton) item) == null) {
            continue;
          }
        }
        if (item != null && !(item instanceof JToolBar.Separator)) {
          buttonListModel.addElement(item);
        }
      }
    }

    useButtonsPanel.setBackground(buttonList.getBackground());
    buttonsScroll.setBackground(buttonList.getBackground());
    buttonsScroll.setViewportView(buttonList);
  }

  private void initTree() {
    // Builds one category node per customizable menu except the one named toolbars, with one leaf
    // per usable item; nested menus are skipped.
    int size = menus.size();
    for (int i = 0; i < size; ++i) {
      CustomMenu menu = (CustomMenu) menus.get(i);
      if (menu.getName().equals("toolbars")) {
        continue;
      }
      if (!menu.getCustomize()) {
        continue;
      }
      DefaultMutableTreeNode node = new DefaultMutableTreeNode(menu.getText());
      int itemCount = menu.getItemCount();
      for (int i1 = 0; i1 < itemCount; ++i1) {
        Component item = menu.getItem(i1);
        if (item instanceof JMenu) {
          continue;
        }

        if (item instanceof CustomCheckBoxMenuItem
            && !((CustomCheckBoxMenuItem) item).getCustomize()) {
          continue;
        }

        // A null item marks a menu separator position: it becomes a JSeparator leaf only when the
        // category already has children and its last child is not a separator, so items A, null,
        // null, B yield A, separator, B, and a leading null yields nothing.
        if (item != null) {
          // Items without a name, or whose name the main menu cannot resolve, are left out.
          if (item.getName() == null || mainMenu.getMenuItem(item.getName()) == null) {
            continue;
          }
          node.add(new DefaultMutableTreeNode(item));
        }
        else if (node.getChildCount() > 0) {
          DefaultMutableTreeNode lastChild = (DefaultMutableTreeNode) node.getLastChild();

          if (lastChild != null && !(lastChild.getUserObject() instanceof JSeparator)) {
            node.add(new DefaultMutableTreeNode(new JSeparator()));
          }
        }
      }
      rootNode.add(node);
    }

    // Others and Add Separator are always the last two children, after all menu categories.
    rootNode.add(createOthersNode());
    DefaultMutableTreeNode node = new DefaultMutableTreeNode("Add Separator");
    rootNode.add(node);
    treeUI = new CustomTreeUI();

    toolbarTree = new JTree(rootNode);
    toolbarTree.setRootVisible(false);
    toolbarTree.setShowsRootHandles(true);
    toolbarTree.setUI(treeUI);
    toolbarTree.setCellRenderer(new CustomToolbarTreeCellRender());
    ExpandTree.expandTree(toolbarTree, rootNode);

    availableButtonsScroll.setViewportView(toolbarTree);
  }

  private DefaultMutableTreeNode createOthersNode() {
    // Toggle buttons keep their vector order; combo boxes and control buttons follow in Hashtable
    // enumeration order, which is not their insertion order.
    Vector togglButtonsAll = mainMenu.getTogglButtonsAll();
    DefaultMutableTreeNode node = new DefaultMutableTreeNode("Others");

    for (int i = 0; i < togglButtonsAll.size(); ++i) {
      node.add(new DefaultMutableTreeNode(togglButtonsAll.get(i)));
    }

    Hashtable comboBox = mainMenu.getComboBox();

    for (Enumeration enumeration = comboBox.keys(); enumeration.hasMoreElements();) {
      String key = (String) enumeration.nextElement();
      node.add(new DefaultMutableTreeNode(comboBox.get(key)));
    }

    Hashtable controlButtonAll = mainMenu.getControlButtonAll();
    for (Enumeration enumeration = controlButtonAll.keys(); enumeration.hasMoreElements();) {
      String key = (String) enumeration.nextElement();
      node.add(new DefaultMutableTreeNode(controlButtonAll.get(key)));
    }
    return node;
  }

  /**
   * Adds the box to the toolbar list and stores a ToolbarInfo under the name, reusing an existing
   * entry or creating one; the show argument overrides the entry's visibility flag and the box's
   * tick.
   */
  private JCheckBox createToolbarCheckBox(String name, boolean show) {
    JCheckBox box = new JCheckBox(name);
    box.setName(name);

    box.setSelected(true);
    toolbarListModel.addElement(box);

    ToolbarInfo info = (ToolbarInfo) toolbarInfoMap.get(name);
    if (info == null) {
      info = new ToolbarInfo(name);
    }
    info.setToolbarShow(show);
    box.setSelected(show);
    toolbarInfoMap.put(box.getName(), info);
    return box;
  }

  /**
   * Same as the two-argument form, but the tick follows the visibility flag already held by the
   * entry, or the default of a new ToolbarInfo.
   */
  private JCheckBox createToolbarCheckBox(String name) {
    JCheckBox box = new JCheckBox(name);
    box.setName(name);
    box.setSelected(true);
    toolbarListModel.addElement(box);
    ToolbarInfo info = (ToolbarInfo) toolbarInfoMap.get(name);
    if (info == null) {
      info = new ToolbarInfo(name);
    }
    info.setToolbarShow(info.show);
    box.setSelected(info.show);
    toolbarInfoMap.put(box.getName(), info);
    return box;
  }

  @Override
  public void actionPerformed(ActionEvent event) {
    Object source = event.getSource();
    // OK and Apply both run applyChanges; OK also detaches listeners and disposes, while Cancel
    // disposes without calling applyChanges, so the panel is not refreshed.
    if (source == okBtn) {
      applyChanges();
      unregisterListeners();
      dialog.dispose();
    }
    else if (source == applyBtn) {
      applyChanges();
    }
    else if (source == defaultBtn) {
      int ret = ShowMessageDialog.showConfirmDialog(dialog, JDesgResource
          .getMessage("CUSTOM_TOOLBAR_RESET_SETTINGS"), JDesgResource.getMessage("MESSAGE"),
          JOptionPane.YES_NO_OPTION);
      // On confirmation the defaults replace every toolbar and are applied at once, then the
      // dialog closes.
      if (ret == JOptionPane.YES_OPTION) {
        resetToolbars();
        applyChanges();
        unregisterListeners();
        dialog.dispose();
      }
    }
    else if (source == cancelBtn) {
      unregisterListeners();
      dialog.dispose();
    }
    else if (source == moveUpBtn) {
      // Swaps the selected row with the one above and moves the selection with it; the button is
      // enabled only when the selected index is above 0, so index 2 swaps rows 1 and 2 and selects
      // 1.
      Object item = buttonListModel.get(buttonList.getSelectedIndex() - 1);
      buttonListModel.set(buttonList.getSelectedIndex() - 1, buttonListModel.get(buttonList
          .getSelectedIndex()));
      buttonListModel.set(buttonList.getSelectedIndex(), item);
      buttonList.setSelectedIndex(buttonList.getSelectedIndex() - 1);
    }
    else if (source == moveDownBtn) {
      // Mirror of move up; enabled only when the selected index is below the last row.
      Object item = buttonListModel.get(buttonList.getSelectedIndex() + 1);
      buttonListModel.set(buttonList.getSelectedIndex() + 1, buttonListModel.get(buttonList
          .getSelectedIndex()));
      buttonListModel.set(buttonList.getSelectedIndex(), item);
      buttonList.setSelectedIndex(buttonList.getSelectedIndex() + 1);
    }
    else if (source == addBtn) {
      addSelectedItems();
    }
    else if (source == removeBtn) {
      removeSelectedItems();
    }
    else if (source == removeAllBtn) {
      // i stays 0, so each pass removes the current first row until the model is empty.
      int i = 0;
      while (i < buttonListModel.getSize()) {
        buttonListModel.removeElementAt(i);
      }
      moveUpBtn.setEnabled(false);
      moveDownBtn.setEnabled(false);
    }
    else if (source == newBtn) {
      addNewToolbar();
    }
    else if (source == deleteBtn) {
      // Delete does nothing without a selected toolbar, or when it is the last toolbar.
      if (toolbarList.getSelectedValue() == null || toolbarListModel.getSize() <= 1) {
        return;
      }

      // Selection listener is detached so moving the selection to a neighbour (previous row, or
      // the next one when the first is deleted) does not run itemStateChanged while the deleted
      // box is still in the list.
      int selectedIndex = toolbarList.getSelectedIndex();
      selectedBox = (JCheckBox) toolbarList.getSelectedValue();
      toolbarList.removeListSelectionListener(this);
      toolbarInfoMap.remove(selectedBox.getName());
      if (selectedIndex > 0) {
        toolbarList.setSelectedIndex(selectedIndex - 1);
      }
      else {
        toolbarList.setSelectedIndex(selectedIndex + 1);
      }
      toolbarListModel.removeElement(selectedBox);
      toolbarList.addListSelectionListener(this);
      toolbarNames.removeElement(selectedBox.getName());
      // After re-attaching the listener, itemStateChanged is called by hand to load the
      // neighbour's buttons into the list.
      selectedBox = (JCheckBox) toolbarList.getSelectedValue();
      itemStateChanged();
      updateStates();
    }
    updateButtons();
  }

  private void updateButtons() {
    // Add needs both a tree selection and a selected toolbar; Remove needs a selected row in the
    // button list.
    if (toolbarTree.getSelectionPath() == null || toolbarTree.getSelectionCount() <= 0
        || toolbarList.getSelectedValue() == null) {
      addBtn.setEnabled(false);
    }
    else {
      addBtn.setEnabled(true);
    }
    if (buttonList.getSelectedValue() == null) {
      removeBtn.setEnabled(false);
    }
    else {
      removeBtn.setEnabled(true);
    }

    // Delete is enabled only while the shown toolbar is empty or holds nothing but separators.
    deleteBtn.setEnabled(onlySeparators());
  }

  private void updateStates() {
    addBtn.setEnabled(toolbarList.getSelectedValue() != null);
    deleteBtn.setEnabled(onlySeparators());
  }

  /**
   * Filled by applyChanges and read through getToolBarInfos.
   */
  Vector toolbarInfos = new Vector();

  private void applyChanges() {
    // Saves the shown button list into the map first so the current toolbar's last edits are
    // included.
    itemStateChanged();
    toolbarInfos.removeAllElements();
    for (int i = 0; i < toolbarNames.size(); i++) {
      // convertItems returns a new vector, so the old child vector can be cleared afterwards
      // without losing the converted items.
      Vector items = convertItems(((ToolbarInfo) toolbarInfoMap.get(toolbarNames.get(i))).getChilds());
      ((ToolbarInfo) toolbarInfoMap.get(toolbarNames.get(i))).getChilds().removeAllElements();
      ((ToolbarInfo) toolbarInfoMap.get(toolbarNames.get(i))).setChilds(items);
      toolbarInfos.add(toolbarInfoMap.get(toolbarNames.get(i)));
    }

    toolBarPanel.refreshToolbars(toolbarInfos);

    // The tooltip checkbox is written to the global option only on Apply, OK or reset.
    ReportOption.getOption().setShowToolBarToolTip(showTooltipBox.isSelected());

  }

  /**
   * Buttons with a child flag and at least one child become GroupBarInfo records, and any other
   * item is returned as is. For a group holding item X, a separator and item Y, the children
   * become X's menu string, "Empty", Y's menu string. Group control buttons the menu cannot
   * resolve are dropped.
   */
  public Vector convertItems(Vector items) {
    Vector result = new Vector();
    for (int i = 0; i < items.size(); i++) {
      Object item = items.get(i);
      if (item instanceof ToolBarButton) {
        ToolBarButton button = (ToolBarButton) item;
        if (button.getHaveChildFlag() && button.getVecChild().size() > 0) {
          if (button instanceof ControlToolBarButton) {
            ControlToolBarButton controlButton = (ControlToolBarButton) button;
            if (mainMenu.getComponentFromMenu(controlButton) == null) {
              continue;
            }
          }
          GroupBarInfo info = new GroupBarInfo();
          info.setidref(button.getName());
          info.setidrefControl(button.getControl().getName());
          info.setidrefShow(button.getCurrBtn().getName());
          info.setIcon(button.getIcon());
          info.setName(button.getToolTipText());

          for (int i1 = 0; i1 < button.getVecChild().size(); ++i1) {
            Object child = button.getVecChild().get(i1);

            if (child instanceof JSeparator) {
              info.addChild("Empty");
            }
            else if (child instanceof JMenuItem) {
              info
                  .addChild((String) mainMenu.getComponentFromMenu((JMenuItem) child));
            }

          }
          result.add(info);
        }
        else {
          result.add(item);
        }
      }
      else {
        result.add(item);
      }
    }
    return result;
  }

  private void addNewToolbar() {
    // At most 10 toolbars; a name that matches an existing one ignoring case, such as main against
    // Main, is rejected with a message, and an empty name does nothing.
    if (toolbarListModel.getSize() < 10) {
      String toolBarName = new NewToolBar(dialog).getToolBarName();

      if (toolBarName.length() > 0) {
        for (int i = 0; i < toolbarListModel.size(); ++i) {
          if (toolBarName.equalsIgnoreCase(((JCheckBox) toolbarListModel.get(i)).getName())) {
            ShowMessageDialog.showMessageDialog(dialog, JDesgResource
                .getMessage("CUSTOM_TOOLBAR_TOOLBAR_NAME_BEEN_USED"));
            return;
          }
        }
        toolbarNames.add(toolBarName);
        createToolbarCheckBox(toolBarName);
        // Selecting the new last row fires the list listener, so the previous toolbar's buttons
        // are saved and the new, empty one is loaded.
        toolbarList.setSelectedIndex(toolbarListModel.getSize() - 1);
        selectedBox = (JCheckBox) toolbarListModel.get(toolbarListModel.getSize() - 1);
      }
    }
    else {
      ShowMessageDialog.showMessageDialog(dialog, JDesgResource
          .getMessage("CUSTOM_TOOLBAR_CANNOT_CEATE_MORE_TOOLBAR"));
    }
    updateStates();
  }

  private void resetToolbars() {
    // Listener is detached while the list is emptied and rebuilt, so no itemStateChanged runs
    // against an empty list.
    toolbarList.removeListSelectionListener(this);
    toolbarListModel.removeAllElements();
    toolbarInfoMap.clear();
    toolbarNames.removeAllElements();
    Vector defaultToolBarInfo = mainMenu.getDefaultToolBarInfo();
    boolean toolbarShow = true;
    for (int i = 0; i < defaultToolBarInfo.size(); ++i) {
      toolbarNames.add(((ToolbarInfo) defaultToolBarInfo.get(i)).getName());
      toolbarShow = ((ToolbarInfo) defaultToolBarInfo.get(i)).isToolbarShow();
      createToolbarCheckBox(((ToolbarInfo) defaultToolBarInfo.get(i)).getName(), toolbarShow);
      // Replaces the entry that createToolbarCheckBox just stored with the default ToolbarInfo
      // object itself, so the default children are what the list later loads.
      toolbarInfoMap.put(((ToolbarInfo) defaultToolBarInfo.get(i)).getName(), defaultToolBarInfo
          .get(i));
    }
    toolbarList.addListSelectionListener(this);
    saveEnabled = false;
    // With saveEnabled false, the itemStateChanged fired here loads the first default toolbar
    // without saving the pre-reset button list.
    toolbarList.setSelectedIndex(0);
  }

  private void removeSelectedItems() {
    // Requires a selection, which the Remove button's enabled state guarantees. With five rows and
    // rows 3 and 4 selected, i is 3; two rows remain... three rows remain, so index 3 is out of
    // range and the last row, index 2, is selected.
    int i = buttonList.getSelectedIndices()[0];
    // removing an element also drops it from the selection, so the first selected value is taken each time
    for (int i1 = 0; i1 < buttonList.getSelectedValues().length;) {
      Object item = buttonList.getSelectedValues()[i1];
      buttonListModel.removeElement(item);
    }

    if (i < buttonListModel.size()) {
      buttonList.setSelectedIndex(i);
    }
    else if (buttonListModel.size() > 0) {
      buttonList.setSelectedIndex(buttonListModel.size() - 1);
    }
  }

  private void addSelectedItems() {
    int[] selectionRows = toolbarTree.getSelectionRows();
    // Tree listener is detached while items are added, because the tree selection is moved at the
    // end.
    toolbarTree.removeTreeSelectionListener(this);

    for (int length = selectedPaths.length, i = 0; i < length; ++i) {
      DefaultMutableTreeNode lastPathComponent = (DefaultMutableTreeNode) selectedPaths[i]
          .getLastPathComponent();
      if (lastPathComponent.getUserObject() instanceof String) {
        // A category node adds each of its children in order and stops at the first one already on
        // the toolbar.
        if (lastPathComponent.getChildCount() > 0) {
          for (int i1 = 0; i1 < lastPathComponent.getChildCount(); ++i1) {
            if (!addItemNode(((DefaultMutableTreeNode) lastPathComponent.getChildAt(i1))
                .getUserObject())) {
              break;
            }
          }
        }
        else if (lastPathComponent.getUserObject().equals("Add Separator")) {
          JSeparator separator = new JSeparator();
          // New items go right after the selected row, or at the end without a selection; each
          // inserted item then becomes selected, so several items keep their tree order.
          if (buttonList.getSelectedIndex() >= 0
              && buttonList.getSelectedIndex() < buttonListModel.size()) {
            buttonListModel.add(buttonList.getSelectedIndex() + 1, separator);
          }
          else {
            buttonListModel.addElement(separator);
          }
          buttonList.setSelectedValue(separator, true);
        }
      }
      else if (lastPathComponent.getUserObject() instanceof Component) {
        if (containsComponent(buttonListModel, lastPathComponent.getUserObject())) {
          // The duplicate message is shown only when a single tree node is selected, so
          // multi-selection skips duplicates silently.
          if (length <= 1) {
            ShowMessageDialog.showMessageDialog(dialog, JDesgResource
                .getMessage("CUSTOM_TOOLBAR_HAVE_THIS_BUTTON"));
          }
        }
        else {
          if (buttonList.getSelectedIndex() >= 0
              && buttonList.getSelectedIndex() < buttonListModel.size()) {
            buttonListModel.add(buttonList.getSelectedIndex() + 1, lastPathComponent
                .getUserObject());
          }
          else {
            buttonListModel.addElement(lastPathComponent.getUserObject());
          }
          buttonList.setSelectedValue(lastPathComponent.getUserObject(), true);
          // Adding a button here removes the same-named button from every other toolbar.
          removeFromOthers(toolbarList.getSelectedValue(), lastPathComponent.getUserObject());
        }
      }
    }
    toolbarTree.addTreeSelectionListener(this);

    // Advances the tree selection to the next row; if that row is a category with children it
    // steps once more to the first child, and if no row exists there the original row is
    // reselected.
    toolbarTree.setSelectionRow(selectionRows[0] + 1);
    if (toolbarTree.getSelectionPath() != null) {
      Object lastPathComponent = toolbarTree.getSelectionPath().getLastPathComponent();
      if ((lastPathComponent != null) && ((DefaultMutableTreeNode) lastPathComponent).getChildCount() > 0) {
        int minSelectionRow = toolbarTree.getMinSelectionRow();

        toolbarTree.setSelectionRow(minSelectionRow + 1);
      }
    }
    else {
      toolbarTree.setSelectionRow(selectionRows[0]);
    }
    toolbarTree.revalidate();
  }

  /**
   * Class names ending in Separator match both JSeparator and JToolBar.Separator; an empty model
   * counts as only separators, a missing model does not.
   */
  private boolean onlySeparators() {
    if (buttonListModel != null) {
      for (int i = 0; i < buttonListModel.getSize(); ++i) {
        if (!buttonListModel.getElementAt(i).getClass().getName().endsWith("Separator")) {
          return false;
        }
      }
      return true;
    }
    return false;
  }

  public Vector getToolBarInfos() {
    return toolbarInfos;
  }

  /**
   * Returns false only when the item is already on the toolbar, which makes the category loop in
   * addSelectedItems stop; component items are inserted after the selected row and removed from
   * other toolbars.
   */
  private boolean addItemNode(Object item) {
    if (containsComponent(buttonListModel, item)) {
      return false;
    }
    if (item instanceof Component) {
      if (buttonList.getSelectedIndex() >= 0
          && buttonList.getSelectedIndex() < buttonListModel.size()) {
        buttonListModel.add(buttonList.getSelectedIndex() + 1, item);
      }
      else {
        buttonListModel.addElement(item);
      }
      buttonList.setSelectedValue(item, true);
      removeFromOthers(toolbarList.getSelectedValue(), item);
    }
    else if (item instanceof String && item.equals("Add Separator")) {
      JSeparator separator = new JSeparator();
      if (buttonList.getSelectedIndex() >= 0
          && buttonList.getSelectedIndex() < buttonListModel.size()) {
        buttonListModel.add(buttonList.getSelectedIndex() + 1, item);
      }
      else {
        buttonListModel.addElement(separator);
      }
      buttonList.setSelectedValue(separator, true);
    }
    return true;
  }

  /**
   * Keeps each named button on one toolbar at a time by dropping entries with the same component
   * name from the other toolbars' ToolbarInfo children; separators and unnamed components are left
   * alone.
   */
  private void removeFromOthers(Object selected, Object item) {
    if (item.getClass().getName().endsWith("Separator")) {
      return;
    }
    if (item instanceof Component) {
      if (((Component) item).getName() != null) {
        for (int i = 0; i < toolbarListModel.size(); ++i) {
          JCheckBox box = (JCheckBox) toolbarListModel.get(i);
          if (!selected.equals(box)) {
            ToolbarInfo info = (ToolbarInfo) toolbarInfoMap.get(box.getName());
            for (int i1 = 0; i1 < info.getChilds().size(); ++i1) {
              if (!(info.getChilds().get(i1) instanceof Component)) {
                continue;
              }
              Component component = (Component) info.getChilds().get(i1);
              if (((Component) item).getName().equals(component.getName())) {
                info.removeChild(info.getChilds().get(i1));
              }
            }
          }
        }
      }
    }
  }

  /**
   * Matches by component name, not identity; null, strings, separators and unnamed components
   * never count as present, so any number of separators can be added.
   */
  private boolean containsComponent(DefaultListModel model, Object item) {
    if (item == null || (item instanceof String)) {
      return false;
    }
    if ((item instanceof JSeparator)) {
      return false;
    }
    for (int i = 0; i < model.size(); ++i) {
      if (model.get(i) instanceof Component) {
        if (((Component) model.get(i)).getName() != null && ((Component) item).getName() != null && ((Component) item).getName().equals(((Component) model.get(i)).getName())) {
          return true;
        }
      }
    }

    return false;
  }

  public void show() {
    // Since the constructor makes the dialog non-modal, this call does not block the caller.
    dialog.show();
  }

  @Override
  public void valueChanged(TreeSelectionEvent event) {
    // Caches the paths for addSelectedItems before the buttons are re-evaluated.
    selectedPaths = toolbarTree.getSelectionPaths();
    updateButtons();
  }

  @Override
  public void valueChanged(ListSelectionEvent event) {
    Object source = event.getSource();
    if (source.equals(buttonList)) {
      selectedItems.removeAllElements();
      // Move buttons follow the selected position: with four rows, index 0 enables only down and
      // index 3 enables only up; with no selection they keep their last state.
      for (int i = 0; i < buttonList.getSelectedValues().length; ++i) {
        selectedItems.add(buttonList.getSelectedValues()[i]);
      }
      if (buttonList.getSelectedValue() != null) {
        moveUpBtn.setEnabled(buttonList.getSelectedIndex() > 0);
        moveDownBtn.setEnabled(buttonList.getSelectedIndex() < buttonListModel.getSize() - 1);
      }
      updateButtons();
    }
    else if (source.equals(toolbarList)) {
      // Any change in the toolbar list selection saves the current buttons and loads the selected
      // toolbar's.
      itemStateChanged();
    }
  }

  public void itemStateChanged() {
    if (saveEnabled) {
      // GroupBarInfo entries are kept as they are; every other row must be a Component, as the
      // cast requires.
      Vector vector = new Vector(buttonListModel.getSize());

      for (int i = 0; i < buttonListModel.getSize(); i++) {
        if (buttonListModel.get(i) instanceof GroupBarInfo) {
          vector.add((GroupBarInfo) buttonListModel.get(i));
        }
        else {
          vector.add((Component) buttonListModel.get(i));
        }
      }

      ToolbarInfo info = (ToolbarInfo) toolbarInfoMap.get(currentToolbarName);
      if (info == null) {
        info = new ToolbarInfo(currentToolbarName);
      }
      info.setChilds(vector);
      toolbarInfoMap.put(currentToolbarName, info);
    }
    saveEnabled = true;
    // Requires a selected toolbar; from here on currentToolbarName names the toolbar now being
    // shown.
    currentToolbarName = ((JCheckBox) toolbarList.getSelectedValue()).getName();
    buttonListModel.removeAllElements();
    moveUpBtn.setEnabled(false);
    moveDownBtn.setEnabled(false);
    Vector childs = ((ToolbarInfo) toolbarInfoMap.get(currentToolbarName)).getChilds();

    if (childs != null) {
      for (int i = 0; i < childs.size(); ++i) {
        Object item = childs.get(i);
        // Control buttons are shown only when the menu resolves them; other entries follow the
        // same filter as initButtonList.
        if (item instanceof ControlToolBarButton) {
          if (mainMenu.getComponentFromMenu((ControlToolBarButton) item) != null) {
            buttonListModel.addElement(item);
          }
        }
        else if (item != null && !(item instanceof JToolBar.Separator) && !(item instanceof CombinationButton)) {
          buttonListModel.addElement(item);
        }
      }
    }

    if (buttonListModel.size() > 0) {
      buttonList.setSelectedIndex(0);
    }
    updateButtons();
  }

  /**
   * Only mouseReleased on the toolbar list is handled; the other mouse callbacks are intentionally
   * empty.
   */
  @Override
  public void mouseClicked(MouseEvent event) {
  }

  @Override
  public void mouseEntered(MouseEvent event) {
  }

  @Override
  public void mouseExited(MouseEvent event) {
  }

  @Override
  public void mousePressed(MouseEvent event) {
  }

  @Override
  public void mouseReleased(MouseEvent event) {
    Object source = event.getSource();
    if (source.equals(toolbarList)) {
      selectedBox = (JCheckBox) ((JList) source).getSelectedValue();
      // a click in the check box area toggles whether the toolbar is shown
      if (event.getX() < 25) {
        // The new state is stored both on the box and in the toolbar's ToolbarInfo show flag,
        // which the check box factory reads back; hiding and reshowing the list repaints it so the
        // renderer draws the changed tick.
        boolean z = !(selectedBox.isSelected());
        selectedBox.setSelected(z);
        ((ToolbarInfo) toolbarInfoMap.get(selectedBox.getName())).show = z;
        ((JList) source).setVisible(false);
        ((JList) source).setVisible(true);
      }
      // Refreshes Add and Delete for the toolbar under the click.
      updateStates();
    }
  }
}
