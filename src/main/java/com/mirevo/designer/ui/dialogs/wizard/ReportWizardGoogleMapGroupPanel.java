/*
 * Wizard page where the user builds a chain of marker groups for a map report: a data tree of
 * fields on one side and a tree table showing the map root with one nested row per group. Picking
 * a field in the data tree runs handleSelection, which decides whether Add is enabled. addGroup
 * then links a new GMarkerInfo into the singly linked chain that starts at info.getGMarkerInfo().
 * After every change rebuildTree recreates the whole table from that chain, and groupsHash records
 * the markers shown so isGroupMapped can refuse a second group with the same field and special
 * function. Edits in the sort and special-function columns pass through the custom cell editors
 * into UserObject.setValue, which writes them back to the marker. enterProcess refreshes
 * everything when the page is shown, and leaveProcess commits any open edit.
 */
package com.mirevo.designer.ui.dialogs.wizard;

import com.mirevo.designer.ReportCapability;
import com.mirevo.designer.convert.cbuilders.BuilderTUGroupTree;
import com.mirevo.designer.convert.tools.EDataSetModel;
import com.mirevo.designer.jec.TreeSelectedChangeListener;
import com.mirevo.designer.jec.ecomponents.ETreeNode;
import com.mirevo.designer.jec.ecomponents.ETreeNodeRenderer;
import com.mirevo.designer.ui.defwizard.IWizardType;
import com.mirevo.designer.ui.viewers.dataset.DataSetEvent;
import com.mirevo.designer.util.GarbageTools;
import com.mirevo.designer.util.JDesgResource;

import guitools.swing.component.common.ImageComboBox;
import guitools.swing.component.treetable.DefaultTreeTableModel;
import guitools.swing.component.treetable.IUserObject;
import guitools.swing.component.treetable.JReportTreeTable;
import guitools.swing.component.treetable.TreeTableModel;
import guitools.swing.component.treetable.TreeTableModelAdapter;
import guitools.swing.dialog.ShowMessageDialog;
import guitools.swing.toolkit.ExpandTree;
import guitools.swing.toolkit.render.ImageTableCellRenderer;

import java.awt.Component;
import java.awt.Container;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.DefaultListSelectionModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import jet.formula.Functions;
import jet.naming.PropertyNameConstant;
import jet.report.specialFunc.SpecialFunction;
import jet.report.specialFunc.grpByRange.DateTimeIntervalGrpBy;
import jet.report.specialFunc.grpByRange.NumbericIntervalGrpBy;
import jet.report.specialFunc.grpByRange.StringIntervalGrpBy;
import jet.report.specialFuncImpl.SpecialFunctionFactory;
import jet.reportLogic.objectInfo.AdvanceOption;
import jet.reportLogic.objectInfo.DetailInfo;
import jet.reportLogic.objectInfo.DisplayFieldInfo;
import jet.reportLogic.objectInfo.GMapInfo;
import jet.reportLogic.objectInfo.GMarkerInfo;
import jet.universe.JetUFormula;
import jet.universe.JetUQueriable;
import jet.universe.JetUResourceEntity;
import jet.universe.businesslogic.DetailInformation;
import jet.universe.businesslogic.DimensionInfo;

/**
 * Wizard page that maps data fields to the marker groups of a Google map.
 */
public class ReportWizardGoogleMapGroupPanel extends AbstractWizardSectionPagePanel
    implements IReportWizardPanelable, ActionListener, TreeSelectedChangeListener,
    ListSelectionListener, IRelationPageChange {

  /**
   * Hosts the data tree; rebuildDataTree puts a freshly built tree into its viewport each time, so
   * it must be looked up before rebuildDataTree first runs.
   */
  protected JScrollPane dataSPane;
  /**
   * Owner for every dialog and message box opened from this page.
   */
  protected Container parentDlg;
  /**
   * Shows the map root and the group chain. The view keeps three columns: 0 is the tree with the
   * group field name, 1 the sort option and 2 the special function. Each row is backed by a
   * UserObject.
   */
  protected JReportTreeTable treeTable;

  /**
   * The up and down buttons are only looked up and hidden in initButtons; they get no listener.
   */
  protected JButton upBtn;
  protected JButton downBtn;
  protected JButton addBtn;
  protected JButton removeBtn;
  /**
   * Opens TopNDialog for the selected row. valueChanged enables it only on group rows whose marker
   * sort type is not -1.
   */
  protected JButton topNBtn;
  /**
   * May be missing from the layout, so every use checks for null first.
   */
  protected JButton groupFilterBtn;
  protected JButton replaceBtn;
  /**
   * Both buttons are optional in the layout. valueChanged enables sortGrpByBtn only for groups of
   * group type 1 and speGroupBtn only for group type 2.
   */
  private JButton sortGrpByBtn, speGroupBtn;

  /**
   * Editors for the special-function column. SpecialFunsCellEditor shows one of the three boxes,
   * chosen by the SQL type of the row's field. populateFunctionBoxes refills them each time the
   * page is entered.
   */
  private JComboBox stringFunctionBox = new JComboBox();
  private JComboBox numberFunctionBox = new JComboBox();
  private JComboBox dateFunctionBox = new JComboBox();

  /**
   * Map settings whose top marker starts the group chain. attachGroup and detachGroup relink it,
   * and rebuildTree reads it back into the table.
   */
  protected GMapInfo info;
  /**
   * Taken from the wizard type. When true, detail nodes are built without their field children.
   */
  protected boolean isFormat = false;

  /**
   * Each option is a two-element array with the icon at index 0 and the label at index 1.
   * applySortChoice decides by the label, and removeItem and sortOptionsFor work with these same
   * array instances.
   */
  private static final Object[] ascendOption;
  private static final Object[] descendOption;
  private static final Object[] noSortOption;
  private static final Object[] specialGroupOption;
  private static final Object[] sortGroupByOption;
  
  /**
   * Forwarded to from relationChange when it is set; null is allowed.
   */
  private IRelationPageChange relationPageChange;
  
  /**
   * Editor combo of the sort column. It holds three options in HDS or BL mode and five otherwise.
   * The order is fixed because SortTypeEditor acts on indexes 3 and 4.
   */
  private ImageComboBox sortTypeBox;
  
  static {
    // These labels also act as keys in applySortChoice, so any change to the text must be matched
    // there.
    ascendOption = new Object[]{ImageComboBox.imgAscend, "Ascend"};
    descendOption = new Object[]{ImageComboBox.imgDescend, "Descend"};
    noSortOption = new Object[]{ImageComboBox.imgNoSort, "No Sort"};
    specialGroupOption = new Object[]{ImageComboBox.imgSpecialSort, "Special Group"};
    sortGroupByOption = new Object[]{ImageComboBox.imgSpecialSort, "Sort Group By"};
  }
  
  /**
   * Creates the page with the layout that fits the current environment and wizard level.
   * 
   * @param dlg
   *            Container
   * @param info
   *            GMapInfo
   * @param mdlModel
   *            EDataSetModel
   * @param _wizardType
   *            IWizardType
   */
    public ReportWizardGoogleMapGroupPanel (Container dlg, GMapInfo info,
            EDataSetModel mdlModel, IWizardType _wizardType) {
        // The desktop layout is used only when neither isWebReport nor isLcEnv holds and the
        // wizard level is not 1. Any one of those conditions selects the web layout; for example,
        // level 1 in a desktop environment still gets the web layout.
        this(dlg, info, mdlModel, _wizardType,
                !(ReportCapability.isWebReport() ||  ReportCapability.isLcEnv())  &&
                  _wizardType.getWizardLevel() != 1 ?
                        JDesgResource.readComponent("ReportWizardGoogleMapGroupPanel")
                        : JDesgResource.readComponent("ReportWizardWebGoogleMapGroupPanel"));
  }
  
  /**
   * Creates the page from the given layout resource.
   * 
   * @param parentDlg
   *            Container
   * @param info
   *            GMapInfo
   * @param dataSetModel
   *            EDataSetModel
   * @param iWizardType
   *            IWizardType
   * @param relativeResourceName
   *            URL
   */
  public ReportWizardGoogleMapGroupPanel(Container parentDlg, GMapInfo info,
      EDataSetModel dataSetModel, IWizardType iWizardType, URL relativeResourceName) {

    // The superclass loads the layout from this resource. uiComponentLocator, used by both init
    // methods below, depends on it.
    super(relativeResourceName);
    
    isFormat = iWizardType.isFormat();

    // A null argument leaves the inherited dataSetModel as it is, and the methods below test it
    // for null before use.
    if (dataSetModel != null) {
      this.dataSetModel = dataSetModel;
    }

    this.parentDlg = parentDlg;
    this.info = info;
    this.iWizardType = iWizardType;
    // initButtons runs first because it builds the data tree and the scroll pane that holds it.
    // The table selection handler registered in initTreeTable reads dataTree.
    initButtons();
    initTreeTable();
  }
  
  private void initTreeTable() {
    // The layout must supply a JReportTreeTable under this key; otherwise the cast fails.
    treeTable = (JReportTreeTable)uiComponentLocator.getElement("groupSPane.groupTable");

    // Table selection changes drive the button states in valueChanged(ListSelectionEvent).
    treeTable.getSelectionModel().addListSelectionListener(this);

    // HDS data sets label the first column as report structure instead of group by. The same
    // choice is made again below for the header of the view column.
    if (dataSetModel != null && dataSetModel.isHDSDataSet()) {
      String[] columnNames = new String[]{JDesgResource.getLabel("DS_Report_Structure"), JDesgResource.getLabel("DS_Sort"), JDesgResource.getLabel("DS_Special_Function")};
      ((TreeTableModelAdapter)treeTable.getModel()).setColumnNames(columnNames);
    } else {
      String[] columnNames = new String[]{JDesgResource.getLabel("DS_Group_By"), JDesgResource.getLabel("DS_Sort"), JDesgResource.getLabel("DS_Special_Function")};
      ((TreeTableModelAdapter)treeTable.getModel()).setColumnNames(columnNames);
    }

    // The types follow the view order: the tree column, the sort column and the special-function
    // column typed as SpecialFunction.
    Class[] columnTypes = new Class[]{TreeTableModel.class, Object.class, SpecialFunction.class};
    ((TreeTableModelAdapter)treeTable.getModel()).setColumnTypes(columnTypes);
    // Column 4 is removed before column 3 so that index 3 still points at the intended column; in
    // the reverse order the second call would hit a different column. The column model must hold
    // at least five columns at this point.
    treeTable.getColumnModel().removeColumn(treeTable.getColumnModel().getColumn(4));
    treeTable.getColumnModel().removeColumn(treeTable.getColumnModel().getColumn(3));
    if (dataSetModel != null && dataSetModel.isHDSDataSet()) {
      treeTable.getColumnModel().getColumn(0).setHeaderValue(JDesgResource.getLabel("DS_Report_Structure"));
    } else {
      treeTable.getColumnModel().getColumn(0).setHeaderValue(JDesgResource.getLabel("DS_Group_By"));
    }

    treeTable.getColumnModel().getColumn(1).setHeaderValue(JDesgResource.getLabel("DS_Sort"));
    treeTable.getColumnModel().getColumn(2).setHeaderValue(JDesgResource.getLabel("DS_Special_Function"));
    // Draws the icons that addGroupNodes puts on each ETreeNode.
    ETreeNodeRenderer renderer = new ETreeNodeRenderer();
    treeTable.getTree().setCellRenderer(renderer);
    // The sort and function columns are looked up by their label. JTable.getColumn throws
    // IllegalArgumentException when no column has that identifier.
    TableColumn sortColumn = treeTable.getColumn(JDesgResource.getLabel("DS_Sort"));
    Object[] sortOptions;
    // HDS data sets get only ascend, descend and no sort. The five-item order matters to
    // SortTypeEditor, which opens dialogs at indexes 3 and 4.
    if (dataSetModel != null && dataSetModel.isHDSDataSet()) {
      sortOptions = new Object[]{ascendOption, descendOption, noSortOption};
    } else {
      sortOptions = new Object[]{ascendOption, descendOption, noSortOption, specialGroupOption, sortGroupByOption};
    }

    sortTypeBox = new ImageComboBox(sortOptions);
    // The editor and renderer both handle the icon-and-label option arrays held in column 1.
    sortColumn.setCellEditor(new SortTypeEditor(sortTypeBox));
    sortColumn.setCellRenderer(new ImageTableCellRenderer());
    // Borders are removed so the boxes fit inside a table cell when used as editors.
    stringFunctionBox.setBorder(null);
    numberFunctionBox.setBorder(null);
    dateFunctionBox.setBorder(null);
    TableColumn functionColumn = treeTable.getColumn(JDesgResource.getLabel("DS_Special_Function"));
    // The editor is built around the string box; its constructor wires in the number and date
    // boxes.
    functionColumn.setCellEditor(new SpecialFunsCellEditor(stringFunctionBox));
    functionColumn.setCellRenderer(new CustomerCellRenderer());
    // With AUTO_RESIZE_OFF the preferred widths below are kept as set instead of being
    // spread across the viewport.
    treeTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    treeTable.getColumnModel().getColumn(0).setPreferredWidth(180);
    treeTable.getColumnModel().getColumn(2).setPreferredWidth(100);
    // rebuildTree replaces the root node, which loses expansion state, so every rebuild in this
    // class is followed by a full expandTree.
    rebuildTree();
    ExpandTree.expandTree(
      treeTable.getTree(),
      (DefaultMutableTreeNode)treeTable.getTree().getModel().getRoot()
     );
  }
  /**
   * Cell editor for the special-function column that returns a different combo box per row, picked
   * by the SQL type of the group field. Only group rows can be edited.
   */
  class SpecialFunsCellEditor extends DefaultCellEditor {
    
    private static final long serialVersionUID = 7538732800291372875L;
    
    public SpecialFunsCellEditor(JComboBox box) {
        super(box);
        // DefaultCellEditor only sets up the box passed to super. These lines give the number and
        // date boxes the same table-editor client property and the delegate listener, so picking
        // an item in them also ends the edit.
        numberFunctionBox.putClientProperty("JComboBox.isTableCellEditor", Boolean.TRUE);
        dateFunctionBox.putClientProperty("JComboBox.isTableCellEditor", Boolean.TRUE);
        numberFunctionBox.addActionListener(delegate);
        dateFunctionBox.addActionListener(delegate);
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected,
        int row, int column) {
        // The row is mapped to its tree node. That row is also selected in the tree, so code that
        // reads the selected row while the edit is open acts on this node.
        ETreeNode node = (ETreeNode)
            ((JReportTreeTable)table).getTree().getPathForRow(row).getLastPathComponent();
        treeTable.getTree().getSelectionModel().setSelectionPath(new TreePath(treeTable.getTree().getPathForRow(row).getPath()));
        // only group nodes can be edited
        if (node.iDataType != TYPE_GROUP_NODE) {
            return null;
        } else {
            String groupBy = (String)treeTable.getValueAt(row, 0);
            // Column 0 holds the group field name, which is looked up in the qualified catalog to
            // get its SQL type. A null resource falls through to no editor.
            JetUResourceEntity resource = dataSetModel.getUDatabase().getResourceByName(dataSetModel.getUDatabase().getQualifyName(), groupBy);
            if (resource != null) {
                int sqlType = resource.getColDesc().getSqlType();
                // The checks run number, then date, then string, so a type that passes more than
                // one check gets the first matching box.
                if (Functions.isSupportSpecFunc(sqlType, 4)) {
                    // Reset the box to "None", then sync it when the row has a function. If that
                    // function's text is not among the box items, selectedItem stays "None" and is
                    // then moved to "Customize...", which means a user-defined interval.
                    presetFunctionCombo(numberFunctionBox, treeTable, row, 2);
                    // Remembered so getCellEditorValue reads from the box that was actually shown.
                    lastEditor = numberFunctionBox;
                    return numberFunctionBox;
                }

                if (Functions.isSupportSpecFunc(sqlType, 2)) {
                    presetFunctionCombo(dateFunctionBox, treeTable, row, 2);
                    lastEditor = dateFunctionBox;
                    return dateFunctionBox;
                }

                if (Functions.isSupportSpecFunc(sqlType, 1)) {
                    presetFunctionCombo(stringFunctionBox, treeTable, row, 2);
                    lastEditor = stringFunctionBox;
                    return stringFunctionBox;
                }
            }

            return null;
        }
    }

    @Override
    public Object getCellEditorValue() {
        // The inherited delegate reads only the string box given to the constructor, so the value
        // must come from lastEditor. That value is the selected item text, which
        // UserObject.setValue turns into a SpecialFunction.
        if (lastEditor != null) {
            return lastEditor.getSelectedItem();
        } else {
            return super.getCellEditorValue();
        }
    }

    private JComboBox lastEditor;

  }

  
  /**
   * Editor for the sort column built on the shared sortTypeBox. It opens on group rows only and
   * selects the edited row in the tree first.
   */
  class SortTypeEditor extends DefaultCellEditor {
    private static final long serialVersionUID = -8953955303321052949L;

    public SortTypeEditor(JComboBox box) {
        super(box);
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        ETreeNode node = (ETreeNode)((JReportTreeTable)table).getTree().getPathForRow(row).getLastPathComponent();
        treeTable.getTree().getSelectionModel().setSelectionPath(new TreePath(treeTable.getTree().getPathForRow(row).getPath()));
        return node.iDataType != TYPE_GROUP_NODE ? null : super.getTableCellEditorComponent(table, value, isSelected, row, column);
    }

    @Override
    public Object getCellEditorValue() {
        // Indexes 0 to 2 (ascend, descend, no sort) pass straight through to UserObject.setValue.
        // Only indexes 3 and 4 open a dialog first.
        if (((JComboBox)editorComponent).getSelectedIndex() != 2 && ((JComboBox)editorComponent).getSelectedIndex() != 0 && ((JComboBox)editorComponent).getSelectedIndex() != 1) {
            GMarkerInfo markerInfo;
            int groupType;
            int sortType;
            // Index 3 is Special Group. On OK the selected option is returned, and applySortChoice
            // then sets group type 2 on the marker.
            if (((JComboBox)editorComponent).getSelectedIndex() == 3) {
                if (ReportWizardGoogleMapGroupPanel.this.showUserDefinedGroupDialog()) {
                    return super.getCellEditorValue();
                }

                // dialog cancelled: keep the current sort choice
                markerInfo = (GMarkerInfo)((UserObject)((ETreeNode)treeTable.getTree().getPathForRow(treeTable.getSelectedRow()).getLastPathComponent()).getUserObject()).getValue(4);
                // On cancel the returned option is rebuilt from the marker's current state. For
                // example, group type 0 with sort type 1 returns descendOption, so the cell and
                // the marker keep descend. Combinations with no case here fall through to the
                // selected option.
                groupType = markerInfo.getGroupType();
                sortType = markerInfo.getSortType();
                if (groupType == 0) {
                    switch(sortType) {
                        case 0:
                            return ReportWizardGoogleMapGroupPanel.ascendOption;
                        case 1:
                            return ReportWizardGoogleMapGroupPanel.descendOption;
                        case 2:
                        default:
                            break;
                        case 3:
                            return ReportWizardGoogleMapGroupPanel.noSortOption;
                    }
                } else if (groupType == 1) {
                    return ReportWizardGoogleMapGroupPanel.sortGroupByOption;
                }
            } else if (((JComboBox)editorComponent).getSelectedIndex() == 4) {
                if (ReportWizardGoogleMapGroupPanel.this.editSortGroupBy()) {
                    return super.getCellEditorValue();
                }

                // dialog cancelled: keep the current sort choice
                markerInfo = (GMarkerInfo)((UserObject)((ETreeNode)treeTable.getTree().getPathForRow(treeTable.getSelectedRow()).getLastPathComponent()).getUserObject())
                        .getValue(4);
                // The cancel path works as above. An existing group type 2 maps back to the
                // Special Group option.
                groupType = markerInfo.getGroupType();
                sortType = markerInfo.getSortType();
                if (groupType == 0) {
                    switch(sortType) {
                        case 0:
                            return ReportWizardGoogleMapGroupPanel.ascendOption;
                        case 1:
                            return ReportWizardGoogleMapGroupPanel.descendOption;
                        case 2:
                        default:
                            break;
                        case 3:
                            return ReportWizardGoogleMapGroupPanel.noSortOption;
                    }
                } else if (groupType == 2) {
                      return ReportWizardGoogleMapGroupPanel.specialGroupOption;
                }
            }
            return super.getCellEditorValue();
        } else {
            return super.getCellEditorValue();
        }
    }
  }

  
  /**
   * Opens the user-defined group dialog for the marker of the selected row. The title carries the
   * group field and the dialog gets the field's SQL type; the OK flag is read right after
   * construction and returned.
   */
  private boolean showUserDefinedGroupDialog() {
    GMarkerInfo markerInfo = (GMarkerInfo)((UserObject)((ETreeNode)treeTable.getTree().getPathForRow(treeTable.getSelectedRow()).getLastPathComponent()).getUserObject()).getValue(4);
    // The resource lookup assumes the group field exists in the qualified catalog.
    return (new UserDifinedGroupDialog(parentDlg, "User Defined Group - " + markerInfo.getGroupBy(), dataSetModel.getUDatabase().getResourceByName(dataSetModel.getUDatabase().getQualifyName(), markerInfo.getGroupBy()).getColDesc().getSqlType(), markerInfo)).isClickOk();
  }

  /**
   * Opens the sort dialog for the selected row's marker. On OK it replaces the sort infos, clears
   * the special option, sets group type 1 and sets sort type -1; that -1 is what makes
   * valueChanged disable Top N for the row. On cancel the marker is left untouched.
   */
  private boolean editSortGroupBy() {
    GMarkerInfo markerInfo = (GMarkerInfo)((UserObject)((ETreeNode)treeTable.getTree().getPathForRow(treeTable.getSelectedRow()).getLastPathComponent()).getUserObject()).getValue(4);
    SortGroupByDialog dialog = new SortGroupByDialog(parentDlg, markerInfo, dataSetModel, iWizardType);
    dialog.setTitle(JDesgResource.getLabel("DS_Sort") + " " + markerInfo.getGroupBy() + " " + JDesgResource.getLabel("DS_Group_By"));
    dialog.show();
    if (dialog.isClickOk()) {
      markerInfo.setSortInfos(dialog.getNewDetailSortInfos());
      markerInfo.setSpecOption(null);
      markerInfo.setGroupType(1);
      markerInfo.setSortType(-1);
    }

    return dialog.isClickOk();
  }
  
  /**
   * Renders the special-function column. Group rows show the function's text or "None"; other rows
   * keep the default text for their value.
   */
  class CustomerCellRenderer extends DefaultTableCellRenderer {
    private static final long serialVersionUID = -5174689261569872182L;

    public CustomerCellRenderer() {
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        // DefaultTableCellRenderer returns itself, which is why the casts to CustomerCellRenderer
        // below succeed.
        Component rendererComponent = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        ETreeNode node = (ETreeNode)((JReportTreeTable)table).getTree().getPathForRow(row).getLastPathComponent();
        // The colors are set on every call because one renderer component is reused for all cells.
        // Otherwise a cell could keep the selection colors from an earlier row.
        if (isSelected) {
            rendererComponent.setForeground(table.getSelectionForeground());
            rendererComponent.setBackground(table.getSelectionBackground());
        } else if (node.iDataType == TYPE_GROUP_NODE && node.iDataType != TYPE_DETAIL_NODE && node.iDataType != TYPE_DBFIELD_NODE) {
            rendererComponent.setForeground(table.getForeground());
            rendererComponent.setBackground(table.getBackground());
        } else {
            rendererComponent.setForeground(table.getForeground());
            rendererComponent.setBackground(table.getBackground());
        }

        // The group value may be null or a SpecialFunction; anything that is not a SpecialFunction
        // displays as "None".
        if (node.iDataType == TYPE_GROUP_NODE) {
            if (value instanceof SpecialFunction) {
                ((CustomerCellRenderer)rendererComponent).setText(value.toString());
            } else {
                ((CustomerCellRenderer)rendererComponent).setText("None");
            }
        }

        return rendererComponent;
    }
  }

   /**
    * Row data of the tree table: 0 group name, 1 sort option, 2 special function,
    * 3 business logic group name, 4 backing info object.
    */
   class UserObject implements IUserObject {
      /**
       * One slot per model column. The view hides 3 and 4, and slot 4 carries the GMarkerInfo or
       * DisplayFieldInfo that edits write back to.
       */
      Object[] values = new Object[5];

      @Override
      public Object getValue(int index) {
          return this.values[index];
      }

      @Override
      public void setValue(int index, Object value) {
          // Table edits arrive through this overload and apply their side effects. Tree building
          // calls the three-argument form with apply false and only stores the value.
          this.setValue(index, value, true);
      }

      @Override
      public void setValue(int index, Object value, boolean apply) {
          // The sort choice goes to the marker first. applySortChoice rebuilds the tree from the
          // chain with new row objects, so what the next display reads comes from the marker, not
          // this array.
          if (index == 1 && apply) {
              ReportWizardGoogleMapGroupPanel.this.applySortChoice(value, (GMarkerInfo)this.getValue(4));
              this.values[index] = value;
          } else if (index == 2 && apply) {
              SpecialFunction function = null;
              // "Customize..." opens an interval dialog matching the field's SQL type, tested in
              // the same number, date, string order as the editor. Any other text is mapped to a
              // function directly in the else branch.
              if (value != null && ((String)value).equals("Customize...")) {
                  SpecialFunction specialFunction = ((GMarkerInfo)this.getValue(4)).getSpecialFunction();
                  String groupBy = (String)this.getValue(0);
                  JetUResourceEntity resource = ReportWizardGoogleMapGroupPanel.this.dataSetModel.getUDatabase().getResourceByName(ReportWizardGoogleMapGroupPanel.this.dataSetModel.getUDatabase().getQualifyName(), groupBy);
                  if (resource != null) {
                      int sqlType = resource.getColDesc().getSqlType();
                      if (Functions.isSupportSpecFunc(sqlType, 4)) {
                          CustomNumericGroupDialog dialog = new CustomNumericGroupDialog(ReportWizardGoogleMapGroupPanel.this.parentDlg);
                          // A group without a function opens the dialog with fixed defaults.
                          // Otherwise the existing function is loaded, which assumes it is a
                          // NumbericIntervalGrpBy.
                          if (specialFunction == null) {
                              dialog.setFunctionIntervals(false, "1");
                              dialog.setIncrase(true);
                              dialog.setOtherGroup(false);
                              dialog.setOtherGroupName("Others");
                              dialog.setSQLType(sqlType);
                          } else {
                              dialog.setFunctionIntervals(((NumbericIntervalGrpBy)specialFunction).isValueChangedInterval(), ((NumbericIntervalGrpBy)specialFunction).getInterval());
                              dialog.setIncrase(((NumbericIntervalGrpBy)specialFunction).isIncreasedInterval());
                              dialog.setOtherGroup(((NumbericIntervalGrpBy)specialFunction).isGroupingToOthers());
                              dialog.setOtherGroupName(((NumbericIntervalGrpBy)specialFunction).getOthersGroupingName());
                              dialog.setSQLType(sqlType);
                          }

                          dialog.show();
                          if (dialog.isOK()) {
                              String othersName;
                              // A blank name becomes "Others" and any other name is trimmed; for
                              // example "  " gives "Others" and " West " gives "West".
                              if (dialog.getOtherGroupName().trim().equals("")) {
                                  othersName = "Others";
                              } else {
                                  othersName = dialog.getOtherGroupName().trim();
                              }

                              function = (NumbericIntervalGrpBy)SpecialFunctionFactory.createNumbericIntervalGrpBy(dialog.isValueChange(), dialog.isIncrase(), dialog.getInterval(), sqlType, dialog.isOtherGroup(), othersName);
                          } else {
                              // On cancel the old function is kept. applySpecialFunction then sees
                              // it as unchanged and alters nothing.
                              function = specialFunction;
                          }
                      } else if (Functions.isSupportSpecFunc(sqlType, 2)) {
                          CustomDateTimeGroupDialog dialog = new CustomDateTimeGroupDialog(ReportWizardGoogleMapGroupPanel.this.parentDlg);
                          // Defaults again use fixed values for interval, unit and first day. The
                          // existing-function path also restores the start date, which the
                          // defaults leave unset.
                          if (specialFunction == null) {
                              dialog.setInterval(1);
                              dialog.setUnit(12);
                              dialog.setFirstDay(2);
                              dialog.setOtherGroup(false);
                              dialog.setOtherGroupName("Others");
                              dialog.setSQLType(sqlType);
                          } else {
                              dialog.setInterval(((DateTimeIntervalGrpBy)specialFunction).getInterval());
                              dialog.setUnit(((DateTimeIntervalGrpBy)specialFunction).getIntervalUnit());
                              dialog.setStartDate(((DateTimeIntervalGrpBy)specialFunction).getStartLine());
                              dialog.setFirstDay(((DateTimeIntervalGrpBy)specialFunction).getFirstDayOfWeek());
                              dialog.setOtherGroup(((DateTimeIntervalGrpBy)specialFunction).isGroupingToOthers());
                              dialog.setOtherGroupName(((DateTimeIntervalGrpBy)specialFunction).getOthersGroupingName());
                              dialog.setSQLType(sqlType);
                          }

                          dialog.show();
                          if (dialog.isOK()) {
                              String othersName;
                              if (dialog.getOtherGroupName().trim().equals("")) {
                                  othersName = "Others";
                              } else {
                                  othersName = dialog.getOtherGroupName().trim();
                              }

                              // The trailing 0 is passed as a fixed value in every case.
                              function = SpecialFunctionFactory.createDateIntervalGrpBy(dialog.getStartDate(), dialog.getInterval(), dialog.getUnit(), dialog.isOtherGroup(), othersName, dialog.getFirstDay(), 0);
                          } else {
                              function = specialFunction;
                          }
                      } else if (Functions.isSupportSpecFunc(sqlType, 1)) {
                          CustomStringGroupDialog dialog = new CustomStringGroupDialog(ReportWizardGoogleMapGroupPanel.this.parentDlg);
                          if (specialFunction == null) {
                              dialog.setFunctionType("First");
                              dialog.setLetters("1");
                              dialog.setCaseSensitive(false);
                              dialog.setOtherGroup(false);
                              dialog.setOtherGroupName("Others");
                              dialog.setFormat(2);
                              dialog.setSQLType(sqlType);
                          } else {
                              // A stored start line type 1 shows as "First" and any other value as
                              // "Last". Below, "Last" maps back to 2 and everything else to 1, so
                              // the two directions agree.
                              if (((StringIntervalGrpBy)specialFunction).getStartLineType() == 1) {
                                  dialog.setFunctionType("First");
                              } else {
                                  dialog.setFunctionType("Last");
                              }

                              dialog.setLetters(((StringIntervalGrpBy)specialFunction).getInterval());
                              dialog.setCaseSensitive(((StringIntervalGrpBy)specialFunction).getCaseSensitive());
                              dialog.setOtherGroup(((StringIntervalGrpBy)specialFunction).isGroupingToOthers());
                              dialog.setOtherGroupName(((StringIntervalGrpBy)specialFunction).getOthersGroupingName());
                              dialog.setFormat(((StringIntervalGrpBy)specialFunction).getFormatOfGrpName());
                              dialog.setSQLType(sqlType);
                          }

                          dialog.show();
                          if (dialog.isOK()) {
                              String othersName;
                              if (dialog.getOtherGroupName().trim().equals("")) {
                                  othersName = "Others";
                              } else {
                                  othersName = dialog.getOtherGroupName().trim();
                              }

                              int startType = 1;
                              if (dialog.getStartType().equals("Last")) {
                                  startType = 2;
                              }

                              function = (StringIntervalGrpBy)SpecialFunctionFactory.createStringIntervalGrpBy(dialog.getLetters(), dialog.isOtherGroup(), othersName, startType, dialog.isCaseSensitive(), dialog.getFormat());
                          } else {
                              function = specialFunction;
                          }
                      }
                  }
              } else {
                  // Regular item text is turned into a function for the field's SQL type. An
                  // unknown field leaves function null.
                  String groupBy = (String)this.getValue(0);
                  JetUResourceEntity resource = ReportWizardGoogleMapGroupPanel.this.dataSetModel.getUDatabase().getResourceByName(ReportWizardGoogleMapGroupPanel.this.dataSetModel.getUDatabase().getQualifyName(), groupBy);
                  if (resource != null) {
                      int sqlType = resource.getColDesc().getSqlType();
                      function = GarbageTools.getSpecialFunction((String)value, sqlType);
                  }
              }

              // When applySpecialFunction refuses the choice, nothing is stored. The rebuilt table
              // shows the marker's unchanged function.
              if (!ReportWizardGoogleMapGroupPanel.this.applySpecialFunction(function, (GMarkerInfo)this.getValue(4))) {
                  return;
              }

              this.values[index] = function;
          } else {
              this.values[index] = value;
          }

      }
  }

  /**
   * Sets the special function of a marker group unless another group already uses the same
   * field and function; returns false in that case.
   */
  private boolean applySpecialFunction(Object functionValue, GMarkerInfo markerInfo) {
    // activeGroup is set so the rebuilt tree reselects this group's row through markNode.
    SpecialFunction function = (SpecialFunction)functionValue;
    activeGroup = markerInfo;
    // Both null, or equal functions, means there is nothing to change. The tree is still rebuilt
    // so the cell shows the marker's state again.
    if (function == null && markerInfo.getSpecialFunction() == null) {
      rebuildTree();
      ExpandTree.expandTree(treeTable.getTree(), (DefaultMutableTreeNode)treeTable.getTree().getModel().getRoot());
      return true;
    } else if (function != null && markerInfo.getSpecialFunction() != null && function.equals(markerInfo.getSpecialFunction())) {
      rebuildTree();
      ExpandTree.expandTree(treeTable.getTree(), (DefaultMutableTreeNode)treeTable.getTree().getModel().getRoot());
      return true;
    } else if (isGroupMapped(markerInfo.getGroupBy(), function)) {
      ShowMessageDialog.showMessageDialog(parentDlg, JDesgResource.getMessage("REPORT_WIZARD_GROUP_MESSAGE"));
      rebuildTree();
      ExpandTree.expandTree(treeTable.getTree(), (DefaultMutableTreeNode)treeTable.getTree().getModel().getRoot());
      return false;
    } else {
      markerInfo.setSpecialFunction(function);
      rebuildTree();
      ExpandTree.expandTree(treeTable.getTree(), (DefaultMutableTreeNode)treeTable.getTree().getModel().getRoot());
      return true;
    }
  }
  
  /**
   * Maps the label to marker settings: Ascend gives group type 0 and sort 0, Descend gives 0 and
   * 1, No Sort gives 0 and 3. Special Group changes only the group type to 2 and keeps the old
   * sort type. Any other label, meaning Sort Group By, sets group type 1.
   */
  private void applySortChoice(Object option, GMarkerInfo markerInfo) {
    String label = (String)((Object[])option)[1];
    if (label.equals("No Sort")) {
      markerInfo.setGroupType(0);
      markerInfo.setSortType(3);
    } else if (label.equals("Ascend")) {
      markerInfo.setGroupType(0);
      markerInfo.setSortType(0);
    } else if (label.equals("Descend")) {
      markerInfo.setGroupType(0);
      markerInfo.setSortType(1);
    } else if (label.equals("Special Group")) {
      markerInfo.setGroupType(2);
    } else {
      markerInfo.setGroupType(1);
    }

    activeGroup = markerInfo;
    rebuildTree();
    ExpandTree.expandTree(treeTable.getTree(), (DefaultMutableTreeNode)treeTable.getTree().getModel().getRoot());
  }
  
   /**
    * Looks up the page buttons, wires this page as their listener and starts them disabled until a
    * selection enables them. Replace, up and down are hidden. It ends by building the data tree,
    * which needs dataSPane from the lookup above.
    */
   private void initButtons() {
     ((JScrollPane)uiComponentLocator.getElement("groupSPane")).getViewport().setBackground(SystemColor.white);
     this.dataSPane = ((JScrollPane)this.uiComponentLocator.getElement("dataSPane"));
     this.addBtn = ((JButton)this.uiComponentLocator.getElement("addBtn"));
     this.addBtn.addActionListener(this);
     this.addBtn.setEnabled(false);
     this.removeBtn = ((JButton)this.uiComponentLocator.getElement("removeBtn"));
     this.removeBtn.addActionListener(this);
     this.removeBtn.setEnabled(false);
     this.replaceBtn = ((JButton)this.uiComponentLocator.getElement("replaceBtn"));
     this.replaceBtn.addActionListener(this);
     this.replaceBtn.setVisible(false);
     this.replaceBtn.setEnabled(false);
     this.upBtn = ((JButton)this.uiComponentLocator.getElement("upBtn"));
     this.upBtn.setVisible(false);
     this.downBtn = ((JButton)this.uiComponentLocator.getElement("downBtn"));
     this.downBtn.setVisible(false);
     this.topNBtn = ((JButton)this.uiComponentLocator.getElement("topNBtn"));
     this.topNBtn.addActionListener(this);
     this.topNBtn.setEnabled(false);
     this.groupFilterBtn = ((JButton)this.uiComponentLocator.getElement("groupFilterBtn"));
     if (this.groupFilterBtn != null) {
       this.groupFilterBtn.addActionListener(this);
       this.groupFilterBtn.setEnabled(false);
     }
     this.sortGrpByBtn = ((JButton)this.uiComponentLocator.getElement("sortGrpByBtn"));
     if (this.sortGrpByBtn != null) {
       this.sortGrpByBtn.addActionListener(this);
       this.sortGrpByBtn.setEnabled(false);
     }
     this.speGroupBtn = ((JButton)this.uiComponentLocator.getElement("speGroupBtn"));
     if (this.speGroupBtn != null) {
       this.speGroupBtn.addActionListener(this);
       this.speGroupBtn.setEnabled(false);
     }
     rebuildDataTree();
  }
  
  /**
   * Does nothing without a data set model. The builder is created once and reused, so the
   * selection listener is registered only once. Each call builds a new tree component and puts it
   * into dataSPane.
   */
  private void rebuildDataTree() {
    if (dataSetModel == null)return;

    assert dataSetModel != null
        : "You must specify a not null EDataSetModel after instancing ReportWizardGroupPanel. Method name is setDataModel(EDataSetModel model)";

    if (builderTree == null) {
      builderTree = new BuilderTUGroupTree();
      builderTree.addTreeSelectedChangeListener(this);
    }

    // View 1 is used when the model has business logic, otherwise view 0.
    builderTree.setView(dataSetModel.getBusinessLogic() != null ? 1 : 0);
    builderTree.build(dataSetModel, iWizardType.getBasedModel());
    dataTree = (JTree)builderTree.getEComponent();
    dataSPane.setViewportView(dataTree);
    // Single selection means handleSelection always receives exactly one node.
    dataTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
  }

  @Override
  public JPanel getPanel()
  {
    return uiComponentLocator.getPanel();
  }

  @Override
  public void enterProcess() {
	  
	// In BL mode the special-function column is dropped. The count check stops a second removal
	// when the page is entered again.
	if (isBLModel()) {
      if (treeTable.getColumnModel().getColumnCount() == 3) {
        treeTable.getColumnModel().removeColumn(treeTable.getColumnModel().getColumn(2));
      }
    }
    // The sort options switch between three and five items to match the current mode on each
    // entry. For example, a five-item box entered in BL mode loses the two extra options.
    if (sortTypeBox.getItemCount() == 3) {
      if (!this.isBLModel()) {
        sortTypeBox.addItem(specialGroupOption);
        sortTypeBox.addItem(sortGroupByOption);
      }
    }

    if (sortTypeBox.getItemCount() == 5) {
      if (this.isBLModel()) {
        sortTypeBox.removeItem(specialGroupOption);
        sortTypeBox.removeItem(sortGroupByOption);
      }
    }

    // Both trees are rebuilt because earlier pages may have changed the data set or the map
    // settings.
    rebuildDataTree();
    rebuildTree();
    ExpandTree.expandTree(treeTable.getTree(), (DefaultMutableTreeNode)treeTable.getTree().getModel().getRoot());

    replaceBtn.setVisible(false);
    
    if (groupFilterBtn != null) {
      // Group filters are not offered for HDS data sets.
      groupFilterBtn.setVisible(!dataSetModel.isHDSDataSet());
    }

    // The boxes are refilled on every entry, since the data set type decides their items.
    populateFunctionBoxes();
  }

  @Override
  public void leaveProcess() {
    // stopCellEditing commits an open edit through UserObject.setValue before the relation change
    // is reported.
    if (treeTable.isEditing()) {
      treeTable.getCellEditor().stopCellEditing();
    }

    relationChange();
  }

  // group table
  protected Hashtable groupsHash = new Hashtable();

  /**
   * Rebuilds the group tree under a new map root node.
   */
  private void rebuildTree() {
    // Both branches build the same root, TYPE_ROOT_NODE, which marks the map. addGroupNodes
    // handles the HDS difference.
    if(dataSetModel == null || !dataSetModel.isHDSDataSet()){
      // The root row sets only column 0, with apply false, so its sort and function cells stay
      // null. addGroup and removeGroupAt pass this label and null function to findGroupMarker.
      UserObject userObj = new UserObject();
      userObj.setValue(0, JDesgResource.getLabel("DS_Map"), false);

      ETreeNode rootNode = new ETreeNode(userObj, JDesgResource.getLabel("DS_Map"));
      // map root node
      rootNode.iDataType = TYPE_ROOT_NODE;
      ((DefaultTreeTableModel)treeTable.getTree().getModel()).setRoot(rootNode);
      addGroupNodes(info.getGMarkerInfo(), rootNode);
    }else{
      UserObject userObj = new UserObject();
      userObj.setValue(0, JDesgResource.getLabel("DS_Map"), false);

      ETreeNode rootNode = new ETreeNode(userObj, JDesgResource.getLabel("DS_Map"));
      // map root node
      rootNode.iDataType = TYPE_ROOT_NODE;
      ((DefaultTreeTableModel)treeTable.getTree().getModel()).setRoot(rootNode);
      addGroupNodes(info.getGMarkerInfo(), rootNode);
    }

    // addGroupNodes sets markNode for the node whose object is activeGroup. Selecting its path
    // restores the selection after the rebuild, and clearing it keeps a stale node out of the next
    // rebuild.
    if (markNode != null) {
      treeTable.getTree().getSelectionModel().setSelectionPath(new TreePath(markNode.getPath()));
      markNode = null;
    }
  }

  /**
   * The node to select after the current rebuild; it is set during addGroupNodes and consumed by
   * rebuildTree.
   */
  protected ETreeNode markNode = null;

  /**
   * Adds the node of a marker group, and recursively its sub groups, under the given node.
   * 
   * @param info
   *            GMarkerInfo
   * @param node
   *            MutableTreeNode
   */
    private void addGroupNodes (GMarkerInfo info, MutableTreeNode node) {
        // Both branches build identical group nodes. Only the HDS branch also holds the path that
        // builds detail and field nodes.
        if (dataSetModel != null && dataSetModel.isHDSDataSet()) {
            if (info != null) {
                if (info instanceof GMarkerInfo) {
                    // Each marker that is shown is recorded here. The value is unused; the key set
                    // is what isGroupMapped scans.
                    groupsHash.put(info, "");
                    UserObject userObj = new UserObject();
                    userObj.setValue(0, info.getGroupBy(), false);
                    // sortOptionsFor can return null, which leaves the sort cell empty.
                    userObj.setValue(1, sortOptionsFor(info.getGroupType(), info
                            .getSortType()), false);
                    userObj.setValue(2, info.getSpecialFunction(), false);
                    userObj.setValue(3, info.getBLGroupBy(), false);
                    userObj.setValue(4, info, false);
                    ETreeNode groupNode = new ETreeNode(userObj, info.getGroupBy());
                    if (activeGroup == info) {
                        markNode = groupNode;
                    }
                    // The icon tells whether the group matches the data; unmatched groups get a
                    // separate icon.
                    if (info.isDataMatch()) {
                        groupNode.setIcon(JDesgResource.getIcon("group13"), null, null,
                                null, null);
                    } else {
                        groupNode.setIcon(JDesgResource.getIcon("unmatchgroup"), null,
                                null, null, null);
                    }
                    // group node
                    groupNode.iDataType = TYPE_GROUP_NODE;
                    ((DefaultTreeTableModel)treeTable.getTree().getModel()).addNode(groupNode, node);
                    // The recursion follows the sub marker links, so a chain A→B→C becomes nested
                    // rows A > B > C. The null check above ends it at the end of the chain.
                    addGroupNodes(info.getSubGMarkerInfo(), groupNode);
                } else {
                    UserObject userObj = new UserObject();
                    userObj.setValue(0, JDesgResource.getLabel("DS_Detail"), false);
                    userObj.setValue(4, info, false);
                    ETreeNode detailNode = null;
                    if (dataSetModel != null && dataSetModel.isHDSDataSet()) {
                        // The detail label gets the short class name read from the detail's
                        // property; shortClassName returns "" for a null name.
                        String className = shortClassName((String)((DetailInfo)(Object)info)
                                .getProperty(PropertyNameConstant.getNameByID(541)));
                        detailNode = new ETreeNode(userObj, JDesgResource
                                .getLabel("DS_Detail")
                                + "[" + className + "]");
                    } else {
                        detailNode = new ETreeNode(userObj, JDesgResource
                                .getLabel("DS_Detail"));
                    }
                    if (activeGroup == info) {
                        markNode = detailNode;
                    }
                    detailNode.setIcon(JDesgResource.getIcon("detail13"), null, null,
                            null, null);
                    // detail node
                    detailNode.iDataType = TYPE_DETAIL_NODE;
                    ((DefaultTreeTableModel)treeTable.getTree().getModel()).addNode(detailNode, node);
                    // In format mode the detail node has no field children.
                    if (!isFormat) {
                        Vector displayInfoVector = ((DetailInfo)(Object)info).getDisplayInfos();
                        if (displayInfoVector != null && displayInfoVector.size() > 0) {
                            for (int i = 0; i < displayInfoVector.size(); i++) {
                                DisplayFieldInfo fieldInfo = (DisplayFieldInfo)displayInfoVector
                                        .get(i);
                                // Field types 9 and 37 get no node.
                                if (fieldInfo.getFieldType() != 9 && fieldInfo.getFieldType() != 37) {
                                    UserObject userObject = new UserObject();
                                    userObject.setValue(0, fieldInfo.getFieldName(), false);
                                    userObject.setValue(4, fieldInfo, false);
                                    ETreeNode fieldNode = new ETreeNode(userObject, fieldInfo
                                            .getFieldName());
                                    if (this.activeGroup == fieldInfo) {
                                        markNode = fieldNode;
                                    }
                                    setNodeType(fieldInfo, fieldNode);
                                    setFieldIcon(fieldInfo, fieldNode);
                                    ((DefaultTreeTableModel)treeTable.getTree().getModel()).addNode(fieldNode, detailNode);
                                }
                            }
                        }
                    }
                }
            }
        } else {
            // instanceof is false for null, which ends the recursion at the last marker.
            if (info instanceof GMarkerInfo) {
                groupsHash.put(info, "");
                UserObject userObj = new UserObject();
                userObj.setValue(0, info.getGroupBy(), false);
                userObj.setValue(1, sortOptionsFor(info.getGroupType(), info
                        .getSortType()), false);
                userObj.setValue(2, info.getSpecialFunction(), false);
                userObj.setValue(3, info.getBLGroupBy(), false);
                userObj.setValue(4, info, false);
                ETreeNode groupNode = new ETreeNode(userObj, info.getGroupBy());
                if (activeGroup == info) {
                    markNode = groupNode;
                }
                if (info.isDataMatch()) {
                    groupNode.setIcon(JDesgResource.getIcon("group13"), null, null,
                            null, null);
                } else {
                    groupNode.setIcon(JDesgResource.getIcon("unmatchgroup"), null,
                            null, null, null);
                }
                // group node
                groupNode.iDataType = TYPE_GROUP_NODE;
                ((DefaultTreeTableModel)treeTable.getTree().getModel()).addNode(groupNode, node);
                addGroupNodes(info.getSubGMarkerInfo(), groupNode);
            }
        }
    }
  
  /**
   * Keeps the text after the last dot: "a.b.Order" gives "Order", "Order" without a dot gives
   * "Order" because lastIndexOf is -1, and null gives "".
   */
  private String shortClassName(String className) {
    String name = "";
    if (className != null) {
      name = className.substring(className.lastIndexOf(".") + 1, className.length());
    }

    return name;
  }
  
  /**
   * Checked in order: summary, then field type 45, then type 10 split by formula. Each has a
   * matched and an unmatched icon, and any other type keeps whatever icon it already has.
   */
  @Override
  protected void setFieldIcon(DisplayFieldInfo fieldInfo, ETreeNode node) {
    if (fieldInfo.isSummary()) {
      if (fieldInfo.isDataMatch()) {
        node.setIcon(JDesgResource.getIcon("summary13"), null, null, null, null);
      } else {
        node.setIcon(JDesgResource.getIcon("unmatchsummary"), null, null, null, null);
      }
    } else if (fieldInfo.getFieldType() == 45) {
      if (fieldInfo.isDataMatch()) {
        node.setIcon(JDesgResource.getIcon("parameter"), null, null, null, null);
      } else {
        node.setIcon(JDesgResource.getIcon("unmatchparameter"), null, null, null, null);
      }
    } else if (fieldInfo.getFieldType() == 10) {
      if (fieldInfo.isFormula()) {
        if (fieldInfo.isDataMatch()) {
          node.setIcon(JDesgResource.getIcon("formula"), null, null, null, null);
        } else {
          node.setIcon(JDesgResource.getIcon("unmatchformula"), null, null, null, null);
        }
      } else if (fieldInfo.isDataMatch()) {
        node.setIcon(JDesgResource.getIcon("dbfield13"), null, null, null, null);
      } else {
        node.setIcon(JDesgResource.getIcon("unmatchfield"), null, null, null, null);
      }
    }

  }
  
  /**
   * Turns stored marker settings back into the option array shown in the sort column. For example,
   * (0, 1) gives descendOption and (2, any) gives specialGroupOption, while group type 0 with sort
   * type 2, or any unknown combination, gives null.
   */
  private Object[] sortOptionsFor(int groupType, int sortType) {
    if (groupType == 0) {
      switch(sortType) {
        case 0:
          return ascendOption;
        case 1:
          return descendOption;
        case 2:
        default:
          break;
        case 3:
          return noSortOption;
      }
    } else {
      if (groupType == 2) {
        return specialGroupOption;
      }

      if (groupType == 1) {
        return sortGroupByOption;
      }
    }

    return null;
  }
  
  
  /**
   * All boxes are cleared first so repeated entries do not duplicate items. HDS data sets offer
   * only "None".
   */
  private void populateFunctionBoxes() {
    stringFunctionBox.removeAllItems();
    numberFunctionBox.removeAllItems();
    dateFunctionBox.removeAllItems();
    if (dataSetModel != null && dataSetModel.isHDSDataSet()) {
      stringFunctionBox.addItem("None");
      numberFunctionBox.addItem("None");
      dateFunctionBox.addItem("None");
    } else {
      String[] stringFunctions = GarbageTools.getStringFunctions();
      for (int i = 0; i < stringFunctions.length; i++) {
        stringFunctionBox.addItem(stringFunctions[i]);
      }
      String[] numberFunctions = GarbageTools.getNumberFunctions();
      for (int i = 0; i < numberFunctions.length; i++) {
        numberFunctionBox.addItem(numberFunctions[i]);
      }
      String[] dateFunctions = GarbageTools.getDataTimeFunctions();
      for (int i = 0; i < dateFunctions.length; i++)
        dateFunctionBox.addItem(dateFunctions[i]);
    }
  }
  
  @Override
  public boolean canLeave() {
    // The page never blocks leaving; leaveProcess does the commit work.
    return true;
  }
  
  @Override
  public void clearMem() {
  }
  
  @Override
  public String getPanelDescription()
  {
    return JDesgResource.getLabel("WZD_GROUP_DESCRIPTION");
  }
  
  @Override
  public String getPanelTitle()
  {
    return JDesgResource.getLabel("WZD_GROUP_TITLE");
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    // Dispatches by the event source. The sort-group-by and special-group buttons call the same
    // methods the sort editor uses for indexes 4 and 3. Their OK flag is not used here, though
    // editSortGroupBy still updates the marker on OK.
    Object source = e.getSource();
    if (source == addBtn) {
      addGroup();
    } else if (source == removeBtn) {
      removeSelectedGroups();
    } else if (source == topNBtn) {
      showTopNDialog();
    } else if (source == groupFilterBtn) {
      showGroupFilter();
    } else if(source == sortGrpByBtn){
      editSortGroupBy();
    } else if(source == speGroupBtn){
      showUserDefinedGroupDialog();
    }
  }

  private void showGroupFilter(){
    // Works on the marker of the selected row. Its filters are replaced only when the dialog is
    // confirmed with OK.
    GMarkerInfo info = (GMarkerInfo)((UserObject)((ETreeNode)treeTable.getTree().getPathForRow(treeTable.getSelectedRow()).getLastPathComponent()).getUserObject()).getValue(4);
    GroupFilterDialog filterDlg = new GroupFilterDialog(parentDlg,dataSetModel.getUQueriable() ,info.getGroupFilterInfos(),2);
    if(filterDlg.isClickOk()){
       info.setGroupFilterInfos(filterDlg.getFilters());
    }
  }

  /**
   * On the root row it uses the top marker's AdvanceOption with no group name; on a group row it
   * uses that row's marker and its field name. A missing option is created and attached to the
   * marker before the dialog opens, so the dialog gets the object held by the marker.
   */
  private void showTopNDialog() {
    AdvanceOption advOption = null;
    ETreeNode node = (ETreeNode)treeTable.getTree().getPathForRow(treeTable.getSelectedRow()).getLastPathComponent();
    String groupName = null;
    if (node.iDataType == TYPE_ROOT_NODE) {
      advOption = info.getGMarkerInfo().getAdvOption();
      if (advOption == null) {
        advOption = new AdvanceOption();
        info.getGMarkerInfo().setAdvOption(advOption);
      }
    }
    else {
      advOption = ( (GMarkerInfo) ( (UserObject) node.getUserObject()).getValue(4)).
          getAdvOption();
      if (advOption == null) {
        advOption = new AdvanceOption();
        ( (GMarkerInfo) ( (UserObject) node.getUserObject()).getValue(4)).
            setAdvOption(advOption);
      }
      groupName = ( (GMarkerInfo) ( (UserObject) node.getUserObject()).getValue(4)).
          getGroupBy();

    }
    TopNDialog dialog = new TopNDialog(parentDlg, advOption, groupName,
                                       dataSetModel.getUDatabase());
    dialog.show();
  }
  
  private void removeSelectedGroups() {
    // The listener is detached so the rebuilds and selection changes during removal do not call
    // valueChanged repeatedly. It is added back at the end.
    treeTable.getSelectionModel().removeListSelectionListener(this);
    if (treeTable.isEditing()) {
      // cancelCellEditing, not stop, so a pending edit is not written into a row that is about to
      // be removed.
      treeTable.getCellEditor().cancelCellEditing();
    }
    int[] indexes = treeTable.getSelectedRows();
    if (indexes != null && indexes.length > 0) {
      // Indexes are processed from last to first so earlier ones still refer to the same rows.
      for (int i = indexes.length - 1; i >= 0; i--) {
        int index = indexes[i];
        removeGroupAt(index);
      }
    }
    // Recomputes the add button from the data tree's last selected node, since the removal may
    // free a field for reuse.
    valueChanged(builderTree.getLastSelectedObject());
    treeTable.getSelectionModel().addListSelectionListener(this);
  }

  /**
   * Removes the selected group and then selects the row before the given index.
   *
   * @param index
   *            int
   */
  private void removeGroupAt(int index) {
    // The row to remove is taken from the current selection. The parent's name and function
    // identify the group whose sub group is unlinked, which is the selected group because each
    // group has one sub group. A root parent passes the map label and null, so the top group is
    // removed unless a group field has that same text.
    ETreeNode seltreeNode = (ETreeNode)treeTable.getTree().getPathForRow(treeTable.getSelectedRow()).getLastPathComponent();
    ETreeNode parentNode = (ETreeNode)seltreeNode.getParent();
    // Cleared so the rebuild marks no node, and the selection is set below instead.
    activeGroup = null;
    SpecialFunction specFunc = (SpecialFunction)((UserObject)parentNode.getUserObject()).getValue(2);
    detachGroup((String)((UserObject)parentNode.getUserObject()).getValue(0),specFunc);
    rebuildTree();
    ExpandTree.expandTree(treeTable.getTree(), (DefaultMutableTreeNode) treeTable.getTree().getModel().getRoot());

    // Selects the row above the removed one. For example, removing at index 2 selects 1, and
    // removing at 0 selects 0 if any rows remain; with no rows left nothing is selected.
    if (index >= 0) {
      if(--index==-1 && treeTable.getRowCount()>0){
        index = 0;
      }
      if (index != -1) {
        ((DefaultListSelectionModel)treeTable.getSelectionModel()).setSelectionInterval(index, index);
        TreePath tp = treeTable.getTree().getPathForRow(index);
        treeTable.getTree().clearSelection();
        if (tp != null) {
          treeTable.getTree().addSelectionPath(tp);
        }
      }
    }
  }

  /**
   * Unlinks the sub group of the matching group (or the top group when none matches)
   * from the marker chain.
   *
   * @param groupBy
   *            String
   * @param specFunc
   *            SpecialFunction
   */
  private void detachGroup(String groupBy,SpecialFunction specFunc) {
    // For the chain A→B→C with groupBy naming A, B is unlinked and A→C remains. With no match, the
    // top group A is removed and B becomes the top.
    GMarkerInfo subGroupInfo = null;
    GMarkerInfo currentGroupInfo = (GMarkerInfo)findGroupMarker(groupBy,specFunc);
    GMarkerInfo subGroupInfoTemp = null;

    if (currentGroupInfo == null) {
      subGroupInfo = info.getGMarkerInfo();
      info.setGMarkerInfo(null);
    }
    else {
      subGroupInfo = currentGroupInfo.getSubGMarkerInfo();
      currentGroupInfo.setSubGMarkerInfo(null);
    }

    subGroupInfoTemp = subGroupInfo.getSubGMarkerInfo();
    if (currentGroupInfo == null) {
      info.setGMarkerInfo(subGroupInfoTemp);
    }
    else {
      currentGroupInfo.setSubGMarkerInfo(subGroupInfoTemp);
    }
    // The removed marker's link is cut so it no longer holds the rest of the chain.
    subGroupInfo.setSubGMarkerInfo(null);

    // Dropping it from groupsHash lets its field be added again as a group.
    groupsHash.remove(subGroupInfo);
  }
  
  /**
   * The marker or field object whose row rebuildTree should reselect.
   */
  protected Object activeGroup = null;
  /**
   * Mapping name of the data tree node last accepted by handleSelection, or null.
   */
  protected String mappingName;
  /**
   * Data tree node last passed to handleSelection; addGroup builds the new group from it.
   */
  protected ETreeNode selNode;

  /**
   * Adds a marker group for the field selected in the data tree.
   */
  private void addGroup() {
    // The selection listener is detached while the chain and tree are changed, and restored at the
    // end even when no field is selected.
    treeTable.getSelectionModel().removeListSelectionListener(this);

    if (selNode != null) {
      ETreeNode parentNode = null;
      // Placement: with no selected row the group goes under the root; a root or group row is used
      // as it is; a detail or field row climbs to its nearest group or root ancestor.
      if(treeTable.getTree().getPathForRow(treeTable.getSelectedRow())!=null){
        parentNode = (ETreeNode) treeTable.getTree().getPathForRow(treeTable.getSelectedRow()).getLastPathComponent();
      }
      ETreeNode groupNode = null;
      if (parentNode == null) {
        groupNode = (ETreeNode) treeTable.getTree().getModel().getRoot();
      } else if (parentNode.iDataType == TYPE_ROOT_NODE || parentNode.iDataType == TYPE_GROUP_NODE){
        groupNode = parentNode;
      } else{
        groupNode = getParentForGroupNode(parentNode);
      }
      // The marker takes the node's BL name and the display name given by the base model.
      GMarkerInfo newGroup = new GMarkerInfo(selNode.getNodeBLName(), getBasicDisplayName(iWizardType.getBasedModel(), selNode));
      
      // Every new group starts with the same default marker image and shadow properties, including
      // fixed size values.
      newGroup.getProperties().put("DefaultIcons", "true");
      newGroup.getProperties().put("Image", "http://labs.google.com/ridefinder/images/mm_20_blue.png");
      newGroup.getProperties().put("Shadow", "http://labs.google.com/ridefinder/images/mm_20_shadow.png");
      newGroup.getProperties().put("ImageProportion", "true");
      newGroup.getProperties().put("ImageWidth", "720");
      newGroup.getProperties().put("ImageHeight", "1200");
      newGroup.getProperties().put("ShadowWidth", "1320");
      newGroup.getProperties().put("ShadowHeight", "720");
      
      // New groups start with group type 0; the sort type is left at the GMarkerInfo default.
      newGroup.setGroupType(0);
      dataSetModel.getUDatabase().getResourceByName(selNode.getNodeMappingName());
      // Marks the new group so its row is selected after the rebuild.
      activeGroup = newGroup;
      // Under the root the new group becomes the top of the chain; otherwise it is inserted right
      // after the group named in the row.
      if (groupNode.iDataType == TYPE_ROOT_NODE) {
        attachGroup(null, newGroup, null);
      }
      else {
        UserObject objTmp = (UserObject) groupNode.getUserObject();
        attachGroup((String) objTmp.getValue(0),
                    newGroup, (SpecialFunction) objTmp.getValue(2));
      }
      // Add stays disabled until the data tree selection enables it again.
      addBtn.setEnabled(false);
      rebuildTree();
      ExpandTree.expandTree(treeTable.getTree(), (DefaultMutableTreeNode) treeTable.getTree().getModel().getRoot());
    }

    treeTable.getSelectionModel().addListSelectionListener(this);
  }
  
  /**
   * Inserts the new group below the matching group (or at the top when none matches).
   */
  private void attachGroup(String groupBy, GMarkerInfo newInfo,SpecialFunction specFunc) {
    // For the chain A→B, inserting N after A gives A→N→B; with no match N becomes the top, giving
    // N→A→B.
    GMarkerInfo subGroupInfo = null;
    GMarkerInfo currentGroupInfo = (GMarkerInfo) findGroupMarker(groupBy,
        specFunc);

    // Each new group gets its own fresh AdvanceOption.
    newInfo.setAdvOption(new AdvanceOption());

    if (currentGroupInfo == null) {
      subGroupInfo = info.getGMarkerInfo();
      if (subGroupInfo != null) {
        newInfo.setSubGMarkerInfo(subGroupInfo);
      }
      info.setGMarkerInfo(newInfo);

    }
    else {
      subGroupInfo = currentGroupInfo.getSubGMarkerInfo();
      if (subGroupInfo != null) {
        newInfo.setSubGMarkerInfo(subGroupInfo);
      }
      currentGroupInfo.setSubGMarkerInfo(newInfo);

    }
  }
  
  /**
   * Returns the last group in the marker chain with the given field and special function,
   * or null.
   */
  private Object findGroupMarker(String groupBy,SpecialFunction function){
    // Walks the whole chain and keeps the last group with an equal field and an equal function,
    // both null counting as equal. For A(City)→B(City, F), asking for City with F returns B, and
    // City with null returns A.
    GMarkerInfo currentGroupInfo = null;

    GMarkerInfo groupInfo = info.getGMarkerInfo();
    while (groupInfo != null) {
      if ( groupInfo.getGroupBy().equals(groupBy)) {
        if ( groupInfo.getSpecialFunction() == null && function == null) {
          currentGroupInfo = groupInfo;
        }
        else if ( groupInfo.getSpecialFunction() !=null) {
          if (groupInfo.getSpecialFunction().equals(function)) {
            currentGroupInfo = groupInfo;
          }
        }
        else if (function != null && function.equals(groupInfo.getSpecialFunction())) {
          currentGroupInfo = groupInfo;
        }
      }
      // Moves to the next link; the loop ends after the last marker.
      groupInfo = groupInfo != null ? groupInfo.getSubGMarkerInfo() : null;
    }
    return currentGroupInfo;
  }
  
  /**
   * Returns the nearest map root or group node at or above the given node.
   *
   * @param node
   *            ETreeNode
   * @return ETreeNode
   */
  protected ETreeNode getParentForGroupNode(ETreeNode node) {
    // Climbs parent links until it reaches a root or group node. It relies on every node having
    // one above it.
    if (node.iDataType == TYPE_ROOT_NODE || node.iDataType == TYPE_GROUP_NODE) {
      return node;
    }
    return getParentForGroupNode( (ETreeNode) node.getParent());
  }
  
  @Override
  public void valueChanged(Object node) {
    // A null selection clears the pending field and disables Add.
    if (node == null) {
      mappingName = null;
      selNode = null;
      addBtn.setEnabled(false);
    }
    else {
      handleSelection(node);
    }
  }
  
  /**
   * Tells whether a group with the given field and special function already exists.
   *
   * @param groupBy
   * @param specialFun
   * @return boolean
   */
  private boolean isGroupMapped(String groupBy, SpecialFunction specialFun) {
    // Scans every marker recorded in groupsHash. A match needs the same field and either both
    // functions null or equal non-null functions. For example, with a City group that has no
    // function, ("City", null) is true, while ("City", F) is false.
    Enumeration e = groupsHash.keys();
    while (e.hasMoreElements()) {
      GMarkerInfo element = (GMarkerInfo) (e.nextElement());

      if (element.getGroupBy().equals(groupBy)) {
        if (element.getSpecialFunction() == null && specialFun == null) {
          return true;
        }
        else if(specialFun != null && element.getSpecialFunction()!=null && specialFun.equals(element.getSpecialFunction())){
          return true;
        }
      }
    }
    return false;
  }
  
  @Override
  public void valueChanged(ListSelectionEvent event) {
    // Button states follow the kind of row selected in the group table.
    if(treeTable.getSelectedRow() >= 0){
      ETreeNode node = (ETreeNode)treeTable.getTree().getPathForRow(treeTable.getSelectedRow()).getLastPathComponent();
      // Remove and replace are offered only on group rows, and never for HDS data sets.
      if(node.iDataType== TYPE_GROUP_NODE && !dataSetModel.isHDSDataSet()){
        removeBtn.setEnabled(true);
        replaceBtn.setEnabled(true);
      }else{
        removeBtn.setEnabled(false);
        replaceBtn.setEnabled(false);
      }
      if(node.iDataType == TYPE_GROUP_NODE){
        topNBtn.setEnabled(true);
        GMarkerInfo groupInfo = (GMarkerInfo) ( (UserObject) node.getUserObject()).
          getValue(4);
        // Sort type -1, set by editSortGroupBy, turns Top N off for that group.
        if(groupInfo != null && groupInfo.getSortType() == -1){
          topNBtn.setEnabled(false);
        }
      }else{
        topNBtn.setEnabled(false);
      }


      // Both optional buttons are reset here, then re-enabled below according to the selected
      // group's type.
      if (sortGrpByBtn!=null) {
        sortGrpByBtn.setEnabled(false);
      }

      if (speGroupBtn!=null) {
        speGroupBtn.setEnabled(false);
      }

      if(node.iDataType== TYPE_GROUP_NODE){
        if (groupFilterBtn != null) {
          groupFilterBtn.setEnabled(true);
        }
        GMarkerInfo groupInfo = (GMarkerInfo) ( (UserObject) node.getUserObject()).getValue(4);
        // special group
        if (groupInfo.getGroupType() == 2) {
          if (speGroupBtn != null) {
            speGroupBtn.setEnabled(true);
          }
        }

        // sort group by
        if (groupInfo.getGroupType() == 1) {
          if (sortGrpByBtn != null) {
            sortGrpByBtn.setEnabled(true);
          }
        }

      }else{
        if (groupFilterBtn != null) {
          groupFilterBtn.setEnabled(false);
        }
      }
    }else{
      removeBtn.setEnabled(false);
      replaceBtn.setEnabled(false);
      if (groupFilterBtn != null) {
        groupFilterBtn.setEnabled(false);
      }
      topNBtn.setEnabled(false);

      if (sortGrpByBtn != null) {
        sortGrpByBtn.setEnabled(false);
      }
      if (speGroupBtn != null) {
        speGroupBtn.setEnabled(false);
      }
    }
    // Add is enabled only when the table holds just the root row, it is selected, and a data tree
    // node is selected. Once one group exists the row count exceeds 1 and this handler turns Add
    // off.
    if(treeTable.getSelectedRow() == 0&& treeTable.getRowCount() ==1 && dataTree.getSelectionModel().getSelectionCount()>=1){
      addBtn.setEnabled(true);
    }else{
      addBtn.setEnabled(false);
    }
  }

  @Override
  public boolean canEnter() {
    return true;
  }

  @Override
  public void relationChange() {
    // groupsHash is cleared only when the chain is empty; otherwise it keeps the markers recorded
    // during rebuilds.
    if (info.getGMarkerInfo() == null) {
      groupsHash.clear();
    }
    if(relationPageChange != null){
      relationPageChange.relationChange();
    }
  }

  /**
   * Updates the add button for the node selected in the data tree.
   */
  private void handleSelection(Object oValue) {
    // Only resource entity nodes can become groups; any other node disables Add.
    selNode = (ETreeNode) oValue;

    if (selNode.bIsResourceEntity) {

      // A field that already has a group without a special function cannot be added again.
      if (isGroupMapped(getBasicDisplayName(iWizardType.getBasedModel(), selNode), null)) {
        mappingName = null;
        addBtn.setEnabled(false);
      }
      else {
        mappingName = selNode.getNodeMappingName();
        if (selNode.canUse) {
          addBtn.setEnabled(true);
        }
        else {
          addBtn.setEnabled(false);
        }
      }

      // For HDS data sets, Add also needs at least one sibling of the selected node that has
      // children of its own.
      if (dataSetModel != null && dataSetModel.isHDSDataSet()) {
        ETreeNode parentNode = (ETreeNode) selNode.getParent();
        boolean anySubItem = false;
        for (int i = 0; i < parentNode.getChildCount(); i++) {
          ETreeNode child = (ETreeNode)parentNode.getChildAt(i);
          if (child.getChildCount() > 0) {
            anySubItem = true;
            break;
          }
        }
        if (anySubItem == false) {
          addBtn.setEnabled(false);
        }
      }

      // For modeling data sets, node type 40 disables Add, types 81 and 82 disable it and stop
      // here, and types 41 and 39 supply a referenced mapping name. Other types leave refName
      // null.
      if (dataSetModel.isModelingDataSet()) {
        if (selNode.iDataType == 40) {
          addBtn.setEnabled(false);
        } else {
          String refName = null;
          if (selNode.iDataType == 41) {
            refName = ( (DetailInformation) selNode.getUserObject()).getRefMappingName();
          } else if (selNode.iDataType == 39) {
            refName = ( (DimensionInfo) selNode.getUserObject()).getRefMappingName();
          } else if (selNode.iDataType == 82 || selNode.iDataType == 81) {
            addBtn.setEnabled(false);
            return;
          }
          JetUQueriable query = (JetUQueriable)dataSetModel.getBusinessLogic().getQuery();
          JetUResourceEntity res = dataSetModel.getUDatabase().
              getResourceByName(query.getResourceName(), refName);
          // A referenced formula that cannot be summarized disables Add.
          if ((res instanceof JetUFormula)&&!((JetUFormula)res).canSummary()) {
            addBtn.setEnabled(false);
          }
        }
      }
    }
    else {
      // Non-resource nodes never enable Add. Type 60 with a database present raises a DataSetEvent
      // that creates a catalog resource from the node's mapping name.
      mappingName = null;
      addBtn.setEnabled(false);
      if (selNode.iDataType == 60 &&
          dataSetModel.getUDatabase() != null) {
        DataSetEvent evt = new DataSetEvent();
        evt.setDialogContainer(parentDlg);
        evt.createCatalogResource(dataSetModel.getUDatabase(),
                                  selNode.getNodeMappingName());
      }
    }
  }
}
