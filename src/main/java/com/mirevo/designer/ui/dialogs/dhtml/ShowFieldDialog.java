/*
 * Lets the user pick which columns of a report table are shown, then applies the change through
 * DesignerAPI.showHideColumn. initComponents builds a three-column model of checkbox, label and
 * the list of table column indexes a cell covers, with one row per cell of the table's first child
 * when that child is a header or detail band. Header rows are labelled from their text fields and
 * detail rows from their database field column names. A header checkbox reflects whether every row
 * is checked and toggles all rows on click, and the sort box sorts rows by label or undoes the
 * sort. On OK, rows whose state differs from the table's current shown columns are collected into
 * show and hide lists.
 */
package com.mirevo.designer.ui.dialogs.dhtml;

import com.mirevo.designer.internal.action.DesignerAPI;
import com.mirevo.designer.jec.adapters.DataEntitySource;
import com.mirevo.designer.util.JDesgResource;

import guitools.swing.component.sortcomponent.AutoActionListener;
import guitools.swing.component.sortcomponent.AutoSortTableModel;
import guitools.swing.dialog.CommonContainer;
import guitools.swing.toolkit.editor.CheckBoxEditor;
import guitools.swing.toolkit.render.CheckBoxRenderer;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import jet.controls.JetProperty;
import jet.report.JetRptDBField;
import jet.report.JetRptSectionObject;
import jet.report.JetRptTextField;
import jet.report.paragraph.build.JetRptParagraph;
import jet.report.table.JetRptNewTable;
import jet.report.table.JetRptTableCell;
import jet.report.table.JetRptTableDetail;
import jet.report.table.JetRptTableHeader;
import jet.reportLogic.objectLogic.ObjectLogicFactory;
import jet.util.IntVector;

public class ShowFieldDialog extends CommonContainer implements AutoActionListener {

  protected JDialog dialog;
  protected JButton btnOK, btnCancel;
  protected JCheckBox boxAutoSort;

  /**
   * Column 0 holds a Boolean, column 1 the label and column 2 the IntVector of covered column
   * indexes; actionPerformed reads columns 0 and 2 by these positions.
   */
  protected AutoSortTableModel model = new AutoSortTableModel();
  protected TableColumnModel colModel;

  private JScrollPane dataScrollPane;
  private JTable fieldTable = null;
  private boolean confirmed = false;
  /**
   * Row data as captured after loading; actionPerformed reads it by the same row index it uses on
   * the model.
   */
  private Vector originalRows = new Vector();
  private IntVector cellColumns = null;
  protected JetRptNewTable newTable;
  protected JetRptSectionObject sectionObject;

  public ShowFieldDialog(Container parent, JetRptNewTable newTable) {
    super(parent);
    dialog = simpleContainer.getDialog();

    this.newTable = newTable;
    initComponents();

    simpleContainer.showDialog();
  }

  private void initComponents() {

    dataScrollPane = (JScrollPane) simpleContainer.getElement("dataPanel");
    btnOK = (JButton) simpleContainer.getElement("okBtn");
    btnOK.addActionListener(this);
    btnCancel = (JButton) simpleContainer.getElement("cancelBtn");
    btnCancel.addActionListener(this);
    boxAutoSort = (JCheckBox) simpleContainer.getElement("sortTopCBox");
    boxAutoSort.addItemListener(new ItemListener() {
      public void itemStateChanged(ItemEvent e) {
        if (boxAutoSort.isSelected()) {
          // Sorts by the label column; unchecking restores the loaded order through undoSort.
          model.sort(1, true);
        } else {
          model.undoSort();
        }
      }
    });

    btnOK.addActionListener(this);
    /**
     * columns: show checkbox, column label, covered column indexes
     */
    model.addColumn("");
    model.addColumn(JDesgResource.getLabel("Column"));
    model.addColumn("");

    fieldTable = new JTable(model) {
      public boolean isCellEditable(int rowIndex, int colIndex) {
        if (colIndex == 0) {
          return true;
        }
        return false;   //Only the checkbox column is editable
      }
    };

    Vector newTableChildren = newTable.getChildren();
    // Only the first child of the table is read: a header band gives label rows, a detail band
    // gives database field rows, and anything else leaves the list empty.
    if (newTableChildren.get(0) instanceof JetRptTableHeader) {
      JetRptTableHeader tableHeader = (JetRptTableHeader) newTableChildren.get(0);
      Vector cellVector = tableHeader.getTableCells();

      Vector child;
      String labelText;
      for (int i = 0; i < cellVector.size(); i++) {
        if (cellVector.get(i) instanceof JetRptTableCell) {
          // A fresh IntVector per cell, since each row keeps its own list in column 2; a cell with
          // xIndex 2 spanning 3 columns covers 2, 3 and 4.
          cellColumns = new IntVector();
          JetRptTableCell cell = (JetRptTableCell) cellVector.get(i);
          for (int colIndex = cell.getXIndex(); colIndex < cell.getXIndex() + cell.getColNum(); colIndex++) {
            cellColumns.addElement(colIndex);
          }
          child = cell.getChildren();
          labelText = "";

          for (int k = 0; k < child.size(); k++) {
            // Text fields that are also DataEntitySource are skipped, and a label bound to another
            // object shows that object's name instead of its inspector text.
            if ((child.get(k) instanceof JetRptTextField)
                  && !(child.get(k) instanceof DataEntitySource)) {
              JetProperty jtProp = ((JetRptTextField) child.get(k)).nameToProperty("Text");
              String label;
              if (jtProp.isChangeByOther()) {
                label = jtProp.getChangeByObjectName();
              } else {
                label = jtProp.getInspValue();
              }
              // The comma depends on the child's position in the cell, so children [text A, text
              // B] give the label "A,B".
              if (k + 1 != child.size()) {
                labelText += label + ",";
              } else {
                labelText += label;
              }
            } else if (child.get(k) instanceof JetRptParagraph) {
              JetRptParagraph text = (JetRptParagraph) child.get(k);
              List child1 = new Vector();
              // Collects every nested JetRptTextField under the paragraph into child1; the comma
              // test below still uses the cell's child position k.
              ObjectLogicFactory.getBasicComponentLogic().
                    getAllPosterityComponentByClass(text, "jet.report.JetRptTextField", child1);
              for (int kk = 0; kk < child1.size(); kk++) {
                if ((child1.get(kk) instanceof JetRptTextField)
                      && !(child1.get(kk) instanceof DataEntitySource)) {
                  JetProperty jtProp = ((JetRptTextField) child1.get(kk)).nameToProperty("Text");
                  String label;
                  if (jtProp.isChangeByOther()) {
                    label = jtProp.getChangeByObjectName();
                  } else {
                    label = jtProp.getInspValue();
                  }
                  if (k + 1 != child.size()) {
                    labelText += label + ",";
                  } else {
                    labelText += label;
                  }
                }
              }
            }
          }

          java.lang.Object[] data = null;
          int firstIndex = cellColumns.getAllElements()[0];
          // A row starts checked when the cell's first covered column is among the table's shown
          // columns, so a spanning cell is judged by that column alone.
          if (newTable.getShowColumns().indexOf(firstIndex) != -1) {

            data = new Object[]{new Boolean("true"), labelText, cellColumns};
          } else {
            data = new Object[]{new Boolean("false"), labelText, cellColumns};
          }
          model.addRow(data);
        }
      }
    } else if (newTableChildren.get(0) instanceof JetRptTableDetail) {
      JetRptTableDetail tableDetail = (JetRptTableDetail) newTableChildren.get(0);
      Vector cellVector = tableDetail.getTableCells();

      Vector child;
      String labelText;

      for (int i = 0; i < cellVector.size(); i++) {
        if (cellVector.get(i) instanceof JetRptTableCell) {
          cellColumns = new IntVector();
          JetRptTableCell cell = (JetRptTableCell) cellVector.get(i);
          for (int colIndex = cell.getXIndex(); colIndex < cell.getXIndex() + cell.getColNum(); colIndex++) {
            cellColumns.addElement(colIndex);
          }

          child = cell.getChildren();
          labelText = "";

          for (int k = 0; k < child.size(); k++) {
            // Only database fields contribute, and their column names are joined with commas by
            // the same position rule as header labels.
            if (child.get(k) instanceof JetRptDBField) {
              if (k + 1 != child.size()) {
                labelText += ((JetRptDBField) child.get(k)).columnName.get() + ",";
              } else {
                labelText += ((JetRptDBField) child.get(k)).columnName.get();
              }
            }
          }

          java.lang.Object[] data = null;
          // For detail rows, the first column the cell covers (its xIndex) is checked against the
          // shown columns.
          if (newTable.getShowColumns().indexOf(cell.getXIndex()) != -1) {
            data = new Object[]{new Boolean("true"), labelText, cellColumns};
          } else {
            data = new Object[]{new Boolean("false"), labelText, cellColumns};
          }
          model.addRow(data);
        }
      }
    }

    fieldTable.getColumnModel().getColumn(2).setMaxWidth(0); // hide the column-index column.
    fieldTable.getColumnModel().getColumn(2).setMinWidth(0);
    fieldTable.getColumnModel().getColumn(2).setPreferredWidth(0);
    // originalRows is taken from the model after loading, and actionPerformed pairs its entries
    // with model rows by index.
    if (!boxAutoSort.isSelected()) {
      originalRows = model.getDataVector();
    }


    TableColumn col = fieldTable.getColumnModel().getColumn(0);
    TableCellEditor ed = col.getCellEditor();
    TableCellRenderer rd = col.getCellRenderer();
    // A new JTable column has no editor or renderer of its own, so the checkbox editor and
    // renderer are installed here for column 0.
    if (ed == null) {
      JCheckBox cellBox = new JCheckBox();
      CheckBoxEditor boxEditor = new CheckBoxEditor(cellBox);
      col.setCellEditor(boxEditor);
    }
    if (rd == null) {
      CheckBoxRenderer boxRenderer = new CheckBoxRenderer();
      col.setCellRenderer(boxRenderer);
    }

    // Column 0's header draws a checkbox that shows whether all rows are checked.
    ColHeaderRender hr = new ColHeaderRender();
    col.setHeaderRenderer(hr);

    dataScrollPane.setViewportView(fieldTable);
    fieldTable.setAutoscrolls(true);
    fieldTable.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    // With reordering off, view column 0 found by the header click handler is always the checkbox
    // column.
    fieldTable.getTableHeader().setReorderingAllowed(false);
    fieldTable.getColumnModel().getColumn(0).setMaxWidth(50);
    JTableHeader header = fieldTable.getTableHeader();

    colModel = header.getColumnModel();
    MouseAdapter adap = new MouseAdapter() {

      public void mouseClicked(MouseEvent e) {
        int viewCol = colModel.getColumnIndexAtX(e.getX());
        if (viewCol == 0) {

          ShowFieldDialog.ColHeaderRender hr = (ColHeaderRender) fieldTable.getColumnModel().getColumn(0).getHeaderRenderer();
          // changeStatus flips the header checkbox from its last painted state: with rows [true,
          // false, true] the header shows unchecked, so a click returns true and every row becomes
          // checked.
          Boolean val = new Boolean(hr.changeStatus());

          for (int i = 0; i < model.getRowCount(); i++) {
            model.setValueAt(val, i, 0);
          }
          // Firing the change and repainting the header makes the renderer recompute
          // allRowsChecked for the new values.
          model.fireTableDataChanged();
          fieldTable.getTableHeader().resizeAndRepaint();

        }
      }
    };

    header.addMouseListener(adap);

  }

  class ColHeaderRender extends DefaultTableCellRenderer {
    private static final long serialVersionUID = 3468466096060563803L;
    JCheckBox checkBox;
    boolean checked = false;

    public ColHeaderRender() {
      checkBox = new JCheckBox();

    }

    public Component getTableCellRendererComponent(JTable table, Object value,
                                                   boolean isSelected, boolean hasFocus, int row, int column) {

      // Recomputed on every paint from the row values, so the header follows edits to single rows.
      checked = allRowsChecked(column, table);
      this.checkBox.setText((String) value);
      checkBox.setSelected(checked);
      checkBox.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
      checkBox.setBorderPainted(true);
      checkBox.setHorizontalTextPosition(SwingConstants.LEFT);
      checkBox.setHorizontalAlignment(SwingConstants.CENTER);

      // With no rows the header checkbox is disabled, since allRowsChecked returns true for an
      // empty table.
      checkBox.setEnabled(table.getRowCount() > 0);
      return checkBox;

    }

    public boolean changeStatus() {
      checked = !this.checkBox.isSelected();
      checkBox.setSelected(checked);
      return checked;
    }
  }

  /**
   * Returns true unless some row's value in col reads "false" ignoring case; it stops at the first
   * such row and returns true for zero rows.
   */
  boolean allRowsChecked(int col, JTable table) {
    boolean result = true;
    for (int i = 0; i < table.getModel().getRowCount(); i++) {
      Object val = table.getValueAt(i, col);

      if (val.toString().equalsIgnoreCase("false")) {
        result = false;
        break;
      }
    }

    return result;
  }

  public boolean isOK() {
    return confirmed;
  }

  public int getActionType(ActionEvent e) {
    return 1;
  }

  public void actionPerformed(ActionEvent e) {
    Object obj = e.getSource();

    if (obj == btnCancel) {
      confirmed = false;
      dialog.dispose();
    } else if (obj == btnOK) {
      confirmed = true;
      IntVector vshow = new IntVector();
      IntVector vhide = new IntVector();

      // Only rows that differ from the table are collected: a row goes to vshow when its
      // originalRows entry is checked and its first covered column is not shown, and to vhide when
      // its model checkbox is unchecked and that column is shown. A row covering columns 4 and 5,
      // unchecked while column 4 is shown, adds 4 and 5 to vhide.
      for (int i = 0; i < model.getDataVector().size(); i++) {
        IntVector ivec = (IntVector) model.getValueAt(i, 2);
        if (((Vector) originalRows.get(i)).get(0).toString().equalsIgnoreCase("true")
              && !newTable.getShowColumns().contains(ivec.elementAt(0))) {
          for (int j = 0; j < ivec.size(); j++) {
            vshow.addElement(ivec.getAllElements()[j]);
          }
        } else if (model.getDataVector().get(i).get(0).toString().equalsIgnoreCase("false")
              && newTable.getShowColumns().contains(ivec.elementAt(0))) {
          for (int j = 0; j < ivec.size(); j++) {
            vhide.addElement(ivec.getAllElements()[j]);
          }
        }
      }
      // Both lists are applied in one call before the dialog closes; Cancel closes it without
      // touching the table.
      DesignerAPI.showHideColumn(newTable, vshow, vhide);
      dialog.dispose();
    }
  }
}
