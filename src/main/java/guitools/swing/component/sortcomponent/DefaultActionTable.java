/*
 * Wraps a JTable backed by a DefaultTableModel in an action panel whose buttons delete the
 * selected rows, clear all rows and move the selected row up or down. The constructor has
 * ActionPanelCreater build the controls into componentTable, shows the table, and listens to its
 * selection so that refreshActions updates the buttons after each selection change. The
 * constructor casts the table's model, so it must be a DefaultTableModel.
 */
package guitools.swing.component.sortcomponent;

import guitools.swing.dialog.JCommonFrame;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

public class DefaultActionTable extends ActionComboPanel implements ListSelectionListener{
  private static final long serialVersionUID = 2335618748052169441L;
  private JTable table=null;
  private DefaultTableModel tableModel=null;
  public DefaultActionTable(JTable table, String position,int alignment) 
  {
    ActionPanelCreater.getInstance().createActionComboPanel(this,position,this,alignment);
    setViewportView(table);
    this.table = table;
    tableModel =(DefaultTableModel) table.getModel();
    table.getSelectionModel().addListSelectionListener(this);
    refreshActions();
  }
  
  /**
   * A demo that shows a one-column table with four rows and places the action controls at "South".
   */
  public static void main(String[] args) {
    DefaultTableModel tm = new DefaultTableModel();
    tm.addColumn("aa");
    tm.addRow(new Object[]{"aaaaa"});
    tm.addRow(new Object[]{"bbbbb"});
    tm.addRow(new Object[]{"ccccc"});
    tm.addRow(new Object[]{"ddddd"});
    JTable tb = new JTable(tm);
    DefaultActionTable dat = new DefaultActionTable(tb,"South",0);
    JFrame f = new JCommonFrame();
    f.setContentPane(dat);
    f.setBounds(100,100,400,300);
    f.show();
  }
  
  public void add(Object sender) {
    
  }
  
  /**
   * getSelectedRows is ascending, so rows are removed from the last index backwards. With rows
   * {1,3}, row 3 goes first and index 1 still points at the right entry; removing row 1 first
   * would shift row 3 down to 2.
   */
  public void delete(Object sender) {
    int count = table.getSelectedRowCount();
    if(count>0) {
      int[] rows = table.getSelectedRows();
      for(int i=count-1;i>=0;i--) {
        tableModel.removeRow(rows[i]);
      }
    }
  }
  
  public void addall(Object sender) {
    
  }
  
  public void deleteall(Object sender) {
    while(tableModel.getRowCount()>0) {
      tableModel.removeRow(0);
    }
  }
  
  /**
   * Moves the selected row up by one; refreshActions keeps the up button disabled on the first row
   * and when nothing is selected.
   */
  public void up(Object sender) {
    int row = table.getSelectedRow();
    tableModel.moveRow(row,row,row-1);
  }
  
  public void down(Object sender) {
    int row = table.getSelectedRow();
    tableModel.moveRow(row,row,row+1);
  }
  
  /**
   * The actions are refreshed once the selection has stopped adjusting, so the final event of a
   * selection change updates them.
   */
  public void valueChanged(ListSelectionEvent e) {
    if(!e.getValueIsAdjusting()) {
      refreshActions();
    }
  }
  
  /**
   * Enables delete only with a selection and deleteall only when rows exist. Up and down are
   * enabled only when the autosort checkbox is missing or unchecked, because the compound
   * condition is true exactly when the checkbox exists and is selected. Controls missing from
   * componentTable are skipped.
   */
  public void refreshActions() {
    Component deleteButton = (Component) componentTable.get("delete");
    Component deleteallButton = (Component) componentTable.get("deleteall");
    Component upButton = (Component) componentTable.get("up");
    Component downButton = (Component) componentTable.get("down");
    boolean sorted = false;
    JCheckBox autosortCkb = (JCheckBox) componentTable.get("autosort");
    if(autosortCkb!=null&&(autosortCkb==null||autosortCkb.isSelected())) {
      sorted = false;
    }else {
      sorted = true;
    }
    int selectedRow = table.getSelectedRow();
    if(deleteButton!=null)
      deleteButton.setEnabled(selectedRow>=0);
    if(deleteallButton!=null)
      deleteallButton.setEnabled(table.getRowCount()>0);
    if(upButton!=null)
      upButton.setEnabled(sorted&&(selectedRow>0));
    if(downButton!=null)
      downButton.setEnabled(sorted&&(selectedRow<table.getRowCount()-1&&selectedRow>-1));
  }
}
