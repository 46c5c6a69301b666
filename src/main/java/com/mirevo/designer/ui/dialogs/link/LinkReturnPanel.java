/*
 * Builds a two-sided editor that links data set columns to report parameters whose SQL type can be
 * compared with the column's. The left list holds columns not yet linked, and the right table
 * pairs each linked column (column 0) with a parameter cell (column 1) that carries its own vector
 * of choices. initData fills both sides from the data set, using either business-logic elements or
 * plain column names, and restores saved links. The add and remove actions move entries between
 * list and table and adjust every row's choice vector so that one parameter is not offered twice.
 * Only the three-argument constructor builds the components, and setCanAddValue should come before
 * initData, which reads canAddValue when enabling the add button.
 */
package com.mirevo.designer.ui.dialogs.link;

import com.mirevo.designer.convert.tools.BusinessLogicTools;
import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.convert.tools.DesignerWrapAPI;
import com.mirevo.designer.convert.tools.ObjectLogicResourceAPI;
import com.mirevo.designer.util.JDesgResource;

import guitools.swing.component.common.JTableEditable;
import guitools.swing.dialog.CommonContainer;
import guitools.swing.dialog.ShowMessageDialog;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

import jet.connect.DbColDesc;
import jet.controls.JetObject;
import jet.reportLogic.objectLogic.ObjectLogicFactory;
import jet.reportset.JetRptDataSet;
import jet.reportset.JetRptReport;
import jet.universe.JetUDatabase;
import jet.universe.JetUParameter;
import jet.universe.businesslogic.DataElementInfo;
import jet.universe.businesslogic.JBusinessLogic;
import jet.util.DbValueComparer;

/**
 * Panel that links fields of a data set to parameters of comparable SQL type.
 */
public class LinkReturnPanel extends CommonContainer implements ListSelectionListener, ActionListener,
                                                                MouseListener {
  /**
   * Compared with usage in initComponents to pick the label text; any other value leaves the label
   * text as the layout supplies it.
   */
  public static int USEFORREPORT = 0;
  public static int USEFORDATACONTAINER = 2;
  private static String parametersHeader = JDesgResource
          .getMessage("COLUMN_PARAMETERS");
  private static String fieldsHeader = JDesgResource
          .getMessage("COLUMN_FIELDS");
  protected JButton fieldAddBtn, fieldRemoveBtn;
  private JList fieldList = null;
  private JScrollPane fieldScroll, columnScroll;
  private DefaultListModel listModel = new DefaultListModel();
  private JTableEditable selectedTable;
  private DefaultTableModel tableModel;
  private Container ownerContainer;
  private JetUDatabase database;
  /**
   * Defaults to 0, which equals USEFORREPORT.
   */
  private int usage = 0;
  private JLabel fieldLabel = null;
  private JComboBox comboBox = null;
  /**
   * Gates both the add button and double-click adding; false until setCanAddValue(true) is called.
   */
  private boolean canAddValue = false;

  public LinkReturnPanel(Container owner) {

    super(owner);
  }

  public LinkReturnPanel(Container owner, JetObject newObj, int aUsage) {

    super(owner);
    ownerContainer = owner;
    usage = aUsage;
    initComponents();
  }

  private void initComponents() {

    // Components are fetched by key from the inherited simpleContainer, so the layout must hold
    // elements of these types under these keys.
    fieldAddBtn = (JButton) this.simpleContainer.getElement("addBtn");
    fieldAddBtn.addActionListener(this);
    fieldAddBtn.setEnabled(false);
    fieldRemoveBtn = (JButton) this.simpleContainer.getElement("removeBtn");
    fieldRemoveBtn.addActionListener(this);
    fieldRemoveBtn.setEnabled(false);
    fieldLabel = (JLabel) this.simpleContainer.getElement("fieldinLabel");
    if (usage == USEFORREPORT) {
      fieldLabel.setText(JDesgResource.getMessage("RETURN_PANEL_FIELD1"));
    }
    if (usage == USEFORDATACONTAINER) {
      fieldLabel.setText(JDesgResource.getMessage("RETURN_PANEL_FIELD2"));
    }
    fieldScroll = (JScrollPane) this.simpleContainer.getElement("fieldinmr");
    fieldList = (JList) this.simpleContainer.getElement("fieldinmr.valueList");
    fieldList.setModel(listModel);
    fieldScroll.setViewportView(fieldList);
    fieldList.addListSelectionListener(this);
    fieldList.addMouseListener(this);
    columnScroll = (JScrollPane) this.simpleContainer.getElement("Field");

    // create table model
    tableModel = new DefaultTableModel();
    tableModel.addColumn(fieldsHeader);
    tableModel.addColumn(parametersHeader);
    // Column 0 shows the data set field and column 1 the chosen parameter; the getters below rely
    // on this order.
    selectedTable = new JTableEditable(tableModel, new int[]{0});

    columnScroll.setViewportView(selectedTable);

    comboBox = new JComboBox();
    // A single combo box backs the editor for every parameter cell; the editor also receives this
    // panel.
    SubLinkComboBoxEditor comboEditor = new SubLinkComboBoxEditor(comboBox,
            this);
    selectedTable.getColumn(fieldsHeader).setCellRenderer(
            new SubLinkComboBoxRenderer());
    selectedTable.getColumn(parametersHeader).setCellEditor(comboEditor);
    selectedTable.getColumn(parametersHeader).setCellRenderer(
            new SubLinkComboBoxRenderer());

    selectedTable.addMouseListener(this);
  }

  public void initData(JetRptDataSet jetRptDataSet, JetRptReport jetRptReport,
                       Vector last) {

    // With no data set, the table and list keep whatever they held before.
    if (jetRptDataSet == null) {
      return;
    }
    database = DesignerWrapAPI.getDatabaseByRptDataSet(jetRptDataSet);
    Vector colVec = new Vector();
    Vector colRrefVec = new Vector();
    boolean isbl = false;
    JBusinessLogic bl = null;
    // A non-empty business-logic name selects the business-logic path, where columns are reference
    // names resolved through the business logic object.
    if (((jetRptDataSet.getBlName() != null) && (jetRptDataSet.getBlName().length() > 0))) {
      isbl = true;
      bl = BusinessLogicTools.getBLByUQueriable(DesignerWrapAPI.getUQueriableByRptDataSet(jetRptDataSet));
    }
    if (isbl) {
      colRrefVec = ObjectLogicFactory.getDataSetLogic().getBlColumnNames(
              jetRptDataSet, 1,
              jetRptReport);
      for (int i = 0; i < colRrefVec.size(); i++) {
        String sRef = colRrefVec.get(i).toString();
        // The element's reference name is kept as the third value, which removeMatchingInfo later
        // compares through getQualifyName.
        DataElementInfo dei = (DataElementInfo) bl.get(sRef);
        String sMapDbColName = dei.getRefMappingName();
        String sElementDBName = dei.getDisplayName();
        colVec.addElement(new SubLinkCellInfo(sElementDBName, sMapDbColName,
                sRef));
      }
    }
    else {
      colRrefVec = ObjectLogicResourceAPI.getURNByDSLogic(jetRptDataSet,
              jetRptReport, false, false);
      for (int i = 0; i < colRrefVec.size(); i++) {
        String sRef = colRrefVec.get(i).toString();
        Object resource = DataInfo.getCurUniverse().getAnyResourceByName(sRef);
        JetUParameter parameter = resource instanceof JetUParameter ? (JetUParameter) resource : null;
        // Multi-value parameters cannot be linked, so a column whose reference name resolves to
        // one is left out; names that resolve to no parameter are kept.
        if ((parameter == null) || !parameter.isMultipleValue.get()) {
          colVec.addElement(new SubLinkCellInfo(sRef, sRef, ""));
        }
      }
    }

    // clear the old parameterTable data
    while (selectedTable.getRowCount() > 0) {
      tableModel.removeRow(0);
    }
    while (listModel.size() > 0) {
      listModel.removeElementAt(0);
    }
    // populate data if a data exists
    if ((last != null) && (last.size() > 0)) {
      for (int i = 0; i < last.size(); i++) {
        // Each saved row is an Object[] with at least four entries: [0] column mapping name, [1]
        // parameter name, [2] the column's third value and [3] the parameter's third value.
        Object[] row = (Object[]) last.get(i);
        Object[] rowData = new Object[2];
        SubLinkCellInfo scellInfo;
        SubLinkCellInfo lcellInfo = null;
        if (isbl) {
          String refName = row[0].toString();
          String fieldname = row[2].toString();
          DataElementInfo dei = (DataElementInfo) bl.get(fieldname);
          String sDbName = dei.getDisplayName();
          scellInfo = new SubLinkCellInfo(sDbName, refName, fieldname);
          rowData[0] = new SubLinkCell(scellInfo);
        }
        else {
          scellInfo = new SubLinkCellInfo(row[0].toString(), row[0].toString(),
                  row[2].toString());
          rowData[0] = new SubLinkCell(scellInfo);
        }

        // Candidates exclude parameters already linked by rows restored earlier in this loop, so a
        // duplicate saved parameter falls back to another candidate in createCell.
        Vector list = getComparableParameters(row[0].toString());
        // add main report to table
        lcellInfo = new SubLinkCellInfo(row[1].toString(), row[1].toString(),
                row[3].toString());
        rowData[1] = createCell(list, lcellInfo);
        // createCell returns null when no comparable parameter is left, so a saved link whose
        // column has no match (or no known SQL type) is dropped and its field stays in the left
        // list.
        if (rowData[1] != null) {
          // The row records the column's SQL type, not the parameter's; addCellToMatchingRows and
          // updateChangeParamList group rows by this type.
          DbColDesc subDesc = database.getSQLType(scellInfo.getMappingName());
          int sub = subDesc.sqlType;
          ((SubLinkCell) rowData[1]).setType(sub);
          // Takes the linked column out of colVec so it does not also appear in the left list.
          this.removeMatchingInfo(isbl, (SubLinkCell) rowData[0], colVec);
          tableModel.addRow(rowData);
        }
        // Runs even when the row was dropped, stripping the saved parameter name from other rows'
        // choice vectors.
        this.removeFromOtherRows(lcellInfo.getMappingName());
      }
    }
    if (colVec.size() > 0) {
      for (int i = 0; i < colVec.size(); i++) {
        listModel.addElement(colVec.get(i));
      }
    }
    // Selecting index 0 fires valueChanged, but the next line then sets the add button from the
    // column count and canAddValue.
    if (listModel.size() > 0) {
      fieldList.setSelectedIndex(0);
      fieldAddBtn.setEnabled(colRrefVec.size() > 0 && canAddValue);
    }
  }

  public JPanel getPanel() {

    return simpleContainer.getPanel();
  }  // clear parameter panel

  /**
   * Stopping any active edit first lets the editor finish before its row is removed.
   */
  public void clear() {

    if (selectedTable.getCellEditor() != null) {
      selectedTable.getCellEditor().stopCellEditing();
    }
    listModel.removeAllElements();
    // clear param table data
    while (selectedTable.getRowCount() > 0) {
      tableModel.removeRow(0);
    }
    // disable
    fieldRemoveBtn.setEnabled(false);
  }

  /**
   * Returns a parameter cell whose choice vector is list, preselecting the entry whose mapping
   * name equals the saved one, or the first entry otherwise. Example: candidates A, B, C with
   * saved name B selects B; saved name D selects A. An empty list returns null.
   */
  private SubLinkCell createCell(Vector list, SubLinkCellInfo scellInfo) {

    if (list.size() == 0) {
      return null;
    }
    String name = scellInfo.getMappingName();
    Vector vec = new Vector();
    for (int i = 0; i < list.size(); i++) {
      vec.addElement(((SubLinkCellInfo) list.elementAt(i)).getMappingName());
    }
    int i = 0;
    if (vec.indexOf(name) == -1) {
      i = 0;
    }
    else {
      i = vec.indexOf(name);
    }
    SubLinkCell cell = new SubLinkCell((SubLinkCellInfo) list.elementAt(i),
            list);
    return cell;
  }

  /**
   * Removes only the first matching entry. The business-logic path matches on qualified names, the
   * plain path on mapping names, because only the plain path uses the column name as mapping name
   * on both sides.
   */
  private void removeMatchingInfo(boolean isbl, SubLinkCell cell, Vector vec) {
    if (isbl) {
      String name = cell.getValue().getQualifyName();
      for (int i = 0; i < vec.size(); i++) {
        SubLinkCellInfo info = (SubLinkCellInfo) vec.elementAt(i);
        if (info.getQualifyName().equals(name)) {
          vec.removeElementAt(i);
          break;
        }
      }
    }
    else {
      String name = cell.getValue().getMappingName();
      for (int i = 0; i < vec.size(); i++) {
        SubLinkCellInfo info = (SubLinkCellInfo) vec.elementAt(i);
        if (info.getMappingName().equals(name)) {
          vec.removeElementAt(i);
          break;
        }
      }
    }
  }

  public void actionPerformed(ActionEvent evt) {

    if (evt.getSource() == fieldAddBtn) {
      addSelectedField();
    }
    else if (evt.getSource() == fieldRemoveBtn) {
      removeSelectedRow();
    }
  }

  /**
   * delete right side selected row and move to left
   */
  private void removeSelectedRow() {

    // Ends any active edit so the row read below holds the committed parameter choice.
    if (selectedTable.getCellEditor() != null) {
      selectedTable.getCellEditor().stopCellEditing();
    }
    // get selected row data and remove
    int row = selectedTable.getSelectedRow();
    if (row < 0) {
      return;
    }
    SubLinkCell removedCell = (SubLinkCell) tableModel.getValueAt(row, 1);
    SubLinkCellInfo cellInfo = ((SubLinkCell) tableModel.getValueAt(row, 0))
            .getValue();
    tableModel.removeRow(row);

    // add to left field list
    listModel.add(listModel.getSize(), cellInfo);
    fieldRemoveBtn.setEnabled(false);
    // The freed parameter is offered again to every remaining row whose recorded column SQL type
    // equals the removed row's type.
    addCellToMatchingRows(removedCell);
  }

  /**
   * add to right side the selected left field
   */
  private void addSelectedField() {

    // Commits any active edit so the tables' current parameter names are up to date before
    // candidates are computed.
    if (selectedTable.getCellEditor() != null) {
      selectedTable.getCellEditor().stopCellEditing();
    }
    // Does not check canAddValue itself; the button state and mousePressed do that.
    int selectedRow = fieldList.getSelectedIndex();
    if (selectedRow != -1) {
      SubLinkCellInfo info = (SubLinkCellInfo) fieldList.getSelectedValue();
      Vector list = getComparableParameters(info.getMappingName());
      if (list.size() == 0) {
        ShowMessageDialog.showMessageDialog(ownerContainer, JDesgResource
                .getMessage("INSERT_SUBREPORT_ERROR1"));
      }
      else {
        Object[] rowData = new Object[2];
        rowData[0] = new SubLinkCell(info);
        // The first candidate becomes the default link; its position follows the Hashtable's key
        // order, not any sorting.
        rowData[1] = new SubLinkCell((SubLinkCellInfo) list.get(0), list);
        DbColDesc subDesc = database.getSQLType(info.getMappingName());
        int sub = subDesc.sqlType;
        ((SubLinkCell) rowData[1]).setType(sub);
        tableModel.addRow(rowData);
        // The new row is already in the table, but removeFromOtherRows skips any row whose current
        // value is this name, so the new row keeps its own choice.
        removeFromOtherRows(((SubLinkCellInfo) list.get(0)).getMappingName());
        listModel.remove(selectedRow);

        // update fields
        if (listModel.getSize() > 0) {
          fieldList.setSelectedIndex(0);
        }
        else {
          fieldAddBtn.setEnabled(false);
        }
      }
    }

  }

  /**
   * Collects the parameters whose SQL type can be compared with the given
   * column, skipping multi-value parameters and those already linked.
   */
  private Vector getComparableParameters(String columnName) {

    Vector vec = new Vector();
    Hashtable paramTable = ObjectLogicFactory.getReportLogic().getParameters(
            DataInfo.getCurReport(), true);
    if (columnName != null) {
      DbColDesc colDesc = database.getSQLType(columnName);
      if (colDesc != null) {
        for (Enumeration e = paramTable.keys(); e.hasMoreElements(); ) {
          String key = (String) e.nextElement();
          JetUParameter parameter = (JetUParameter) DataInfo.getCurUniverse()
                  .getAnyResourceByName(key);
          if ((parameter != null) && parameter.isMultipleValue.get()) {
            continue;
          }
          DbColDesc paramDesc = DesignerWrapAPI.getParameterSQLType(DataInfo
                  .getCurUniverse(), key);
          // A parameter with no SQL type is skipped. Already-linked names are rebuilt from the
          // table for each key.
          if ((paramDesc != null) && DbValueComparer.canCompare(colDesc.sqlType, paramDesc.sqlType)
                  && !getSelectedMappingNamesUpper().contains(key.toUpperCase())) {
            vec.addElement(new SubLinkCellInfo(key, key, ""));
          }
        }
      }
    }
    return vec;
  }

  /**
   * Reads column 1 of every row and upper-cases each mapping name for the case-insensitive check
   * in getComparableParameters.
   */
  private Vector getSelectedMappingNamesUpper() {

    Vector vec = new Vector();
    for (int i = 0; i < selectedTable.getRowCount(); i++) {
      SubLinkCell cell = (SubLinkCell) selectedTable.getValueAt(i, 1);
      String mappingName = cell.getValue().getMappingName();
      vec.addElement(mappingName.toUpperCase());
    }
    return vec;
  }

  /**
   * With zero or one row there is no other row to adjust. For each row whose current value is not
   * mapname, the first choice equal to mapname (ignoring case) is removed from the vector returned
   * by getSubLinkCellInfo.
   */
  private void removeFromOtherRows(String mapname) {

    if (selectedTable.getRowCount() <= 1) {
      return;
    }
    for (int i = 0; i < selectedTable.getRowCount(); i++) {
      SubLinkCell cell = (SubLinkCell) selectedTable.getValueAt(i, 1);
      Vector vec = cell.getSubLinkCellInfo();
      SubLinkCellInfo info = cell.getValue();
      for (int j = 0; j < vec.size(); j++) {
        SubLinkCellInfo infox = (SubLinkCellInfo) vec.elementAt(j);
        if (infox.getMappingName().equalsIgnoreCase(mapname)
                && !info.getMappingName().equalsIgnoreCase(mapname)) {
          vec.removeElementAt(j);
          break;
        }
      }
    }
  }

  /**
   * Matches rows by the recorded type with plain equality rather than DbValueComparer.canCompare,
   * so a row of another but comparable type is not offered the freed parameter.
   */
  private void addCellToMatchingRows(SubLinkCell cell) {
    for (int i = 0; i < selectedTable.getRowCount(); i++) {
      SubLinkCell rowCell = (SubLinkCell) selectedTable.getValueAt(i, 1);
      if (rowCell.getType() == cell.getType()) {
        rowCell.getSubLinkCellInfo().addElement(cell.getValue());
      }
    }
  }

  /**
   * For every row other than index whose recorded type equals the cell's, any choice whose mapping
   * name equals currtMappingName (ignoring case) has its mapping, display and qualified names
   * overwritten in place with the cell's current value.
   */
  public void updateChangeParamList(SubLinkCell cell, String currtMappingName, int index) {
    for (int i = 0; i < selectedTable.getRowCount(); i++) {
      SubLinkCell rowCell = (SubLinkCell) selectedTable.getValueAt(i, 1);
      if (rowCell.getType() == cell.getType() && i != index) {
        Vector subLinkCellInfoVector = rowCell.getSubLinkCellInfo();
        for (int j = 0; j < subLinkCellInfoVector.size(); j++) {
          SubLinkCellInfo info = (SubLinkCellInfo) subLinkCellInfoVector.get(j);
          if (info.getMappingName().equalsIgnoreCase(currtMappingName)) {
            SubLinkCellInfo cellInfo = cell.getValue();
            info.setMappingName(cellInfo.getMappingName());
            info.setDisplayName(cellInfo.getDisplayName());
            info.setQualifyName(cellInfo.getQualifyName());
          }
        }
      }
    }
  }

  public void valueChanged(ListSelectionEvent e) {

    if (e.getSource() == fieldList) {
      // Enables adding only when a column is selected and adding is allowed.
      fieldAddBtn.setEnabled((fieldList.getSelectedIndex() >= 0) && canAddValue);
    }
  }

  public void mouseClicked(java.awt.event.MouseEvent e) {

  }

  public void mouseEntered(java.awt.event.MouseEvent e) {

  }

  public void mouseExited(java.awt.event.MouseEvent e) {

  }

  /**
   * A double press on the list adds the selected column when allowed. Any press on the table
   * enables remove, even one that selects no row; removeSelectedRow then returns without change.
   */
  public void mousePressed(java.awt.event.MouseEvent e) {

    if (e.getSource() == fieldList) {
      if ((e.getClickCount() == 2) && canAddValue) {
        addSelectedField();
      }
    }
    else if (e.getSource() == selectedTable) {
      fieldRemoveBtn.setEnabled(true);
    }
  }

  public void mouseReleased(java.awt.event.MouseEvent e) {

  }

  /**
   * Returns column 0 mapping names in table row order; index i pairs with index i of getMainCols.
   */
  public Vector getSubCols() {
    Vector retCol = new Vector();
    for (int i = 0; i < selectedTable.getRowCount(); i++) {
      retCol.addElement(((SubLinkCell) tableModel.getValueAt(i, 0)).getValue()
              .getMappingName());
    }
    return retCol;
  }

  /**
   * Returns the linked parameter names from column 1 in the same row order as getSubCols.
   */
  public Vector getMainCols() {
    Vector retCol = new Vector();
    for (int i = 0; i < selectedTable.getRowCount(); i++) {
      retCol.addElement(((SubLinkCell) tableModel.getValueAt(i, 1)).getValue()
              .getMappingName());
    }
    return retCol;
  }

  /**
   * Business-logic counterpart of getSubCols, returning the qualified names kept as each column's
   * third value.
   */
  public Vector getBLSubCols() {
    Vector retCol = new Vector();
    for (int i = 0; i < selectedTable.getRowCount(); i++) {
      retCol.addElement(((SubLinkCell) tableModel.getValueAt(i, 0)).getValue()
              .getQualifyName());
    }
    return retCol;
  }

  /**
   * Qualified names of the parameter cells, in the same row order as getBLSubCols.
   */
  public Vector getBLMainCols() {
    Vector retCol = new Vector();
    for (int i = 0; i < selectedTable.getRowCount(); i++) {
      retCol.addElement(((SubLinkCell) tableModel.getValueAt(i, 1)).getValue()
              .getQualifyName());
    }
    return retCol;
  }

  /**
   * Only stores the flag; the add button changes on the next list selection or initData.
   */
  public void setCanAddValue(boolean canAddValue) {
    this.canAddValue = canAddValue;
  }
}
