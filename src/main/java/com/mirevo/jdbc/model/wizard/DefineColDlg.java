/*
 * Shows the columns of a given set of tables and turns them into per-table rows of column
 * definitions. setParas reads each table's columns over JDBC into its own JDBCTableModel, keyed by
 * table name in models. Picking a table in the list swaps that model into the column table, so
 * edits stay in the model that belongs to each table. After the dialog closes, isOk tells whether
 * Ok was pressed, and getColumns maps each table name to its rows with the type and nullability
 * converted to numeric codes.
 */
package com.mirevo.jdbc.model.wizard;

import guitools.swing.dialog.JCommonDialog;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class DefineColDlg extends JCommonDialog {
  private static final long serialVersionUID = -6244470146356424934L;

  boolean confirmed;
  /**
   * Kept from setParas; this class uses them only there.
   */
  String  url, user, password;

  /**
   * Maps each table name passed to setParas to the JDBCTableModel holding its column rows.
   */
  Hashtable models;

  JPanel contentPanel;
  JLabel tablesLabel, columnsLabel;
  JList	 tableList;
  JTable columnTable;
  JButton okButton, cancelButton, helpButton;
  JScrollPane scrollPane;
  /**
   * Shown whenever no table is selected, so the column table never points at a missing model.
   */
  JDBCTableModel emptyModel;

  public DefineColDlg(Frame frame, String title, boolean modal) {
    super(frame, title, modal);

    models = new Hashtable();

    contentPanel = new JPanel();
    tablesLabel = new JLabel();
    columnsLabel = new JLabel();
    tableList = new JList();
    columnTable = new JTable();
    okButton = new JButton();
    cancelButton = new JButton();
    helpButton = new JButton();
    scrollPane = new JScrollPane();

    try {
      initComponents();
      pack();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }

  public DefineColDlg() {
    this(null, "", false);
  }

  public boolean isOk() { return confirmed; }

  /**
   * Opens a connection, queries every column of each named table with no catalog or schema filter,
   * and closes the connection at the end. In each getColumns row, column 4 is the column name,
   * column 5 the JDBC type code and column 11 the nullability code.
   */
  public void setParas(String url, String user, String password, Vector tnames)
  throws SQLException {
    this.url = url;
    this.user = user;
    this.password = password;

    tableList.setListData(tnames);

    Connection con = DriverManager.getConnection(url, user, password);
    DatabaseMetaData md = con.getMetaData();
    ResultSet rs;

    // Counting down visits every name; the order does not matter because the results are keyed by
    // name.
    for (int i = tnames.size(); --i >= 0; ) {
      JDBCTableModel model = new JDBCTableModel();
      String name = (String)tnames.elementAt(i);
      rs = md.getColumns(null, null, name, "%");

      while (rs.next()) {
        Vector row = new Vector();
        row.addElement(rs.getString(4));
        row.addElement(TestTable.getSQLTypeName(rs.getShort(5)));
        // The third, fourth and sixth cells get the same fixed values for every column, whatever
        // the database reports.
        row.addElement(new Integer(255));
        row.addElement(new Integer(0));
        row.addElement(TestTable.NULLABLE[rs.getInt(11)]);
        row.addElement(new Boolean(false));
        model.addRow(row);
      }
      rs.close();
      // If a name appears twice in tnames, its later model replaces the earlier one.
      models.put(name, model);
    }
    con.close();
  }

  /**
   * The clone is shallow: entries in the copy are replaced with row vectors while models keeps its
   * table models, but those row vectors are the ones the table models hold, and convertRows
   * changes them in place.
   */
  public Hashtable getColumns() {
    Hashtable columns = (Hashtable)models.clone();

    for (Enumeration e = columns.keys(); e.hasMoreElements(); ) {
      Object key = e.nextElement();
      JDBCTableModel model = (JDBCTableModel)columns.get(key);
      columns.put(key, convertRows(model.getDataVector()));
    }
    return columns;
  }

  // Replaces the type and nullability names in each row with their SQL codes.
  Vector convertRows(Vector rows) {
    // Only the cells at index 1 (type) and index 4 (nullability) change; the other cells pass
    // through, and the same vector is returned.
    for (int i = rows.size(); --i >= 0; ) {
      Vector row = (Vector)rows.elementAt(i);
      row.setElementAt(new Integer(
        TestTable.getSQLType((String)row.elementAt(1))), 1);
      row.setElementAt(new Integer(
        TestTable.getNullable((String)row.elementAt(4))), 4);
    }
    return rows;
  }

  void initComponents() throws Exception {
    contentPanel.setLayout(null);

    tablesLabel.setText("Tables:");
    tablesLabel.setBounds(new Rectangle(20, 20, 54, 22));

    tableList.setBorder(BorderFactory.createLoweredBevelBorder());
    tableList.setBounds(new Rectangle(15, 44, 195, 297));
    // Single selection makes getSelectedValue the only selected table.
    tableList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    tableList.addListSelectionListener(new ListSelectionListener() {

      public void valueChanged(ListSelectionEvent e) {
        onTableSelected(e);
      }
    });

    columnsLabel.setText("Columns:");
    columnsLabel.setBounds(new Rectangle(227, 20, 132, 21));

    columnTable.setBorder(BorderFactory.createLoweredBevelBorder());
    emptyModel = new JDBCTableModel();
    columnTable.setModel(emptyModel);

    okButton.setText("Ok");
    okButton.setBounds(new Rectangle(180, 361, 92, 25));
    okButton.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent e) {
        confirm(e);
      }
    });

    cancelButton.setText("Cancel");
    cancelButton.setBounds(new Rectangle(320, 362, 92, 25));
    cancelButton.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent e) {
        cancel(e);
      }
    });

    helpButton.setText("Help");
    helpButton.setBounds(new Rectangle(457, 361, 92, 25));
    helpButton.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent e) {
        showHelp(e);
      }
    });

    contentPanel.setPreferredSize(new Dimension(717, 371));
    scrollPane.setBounds(new Rectangle(223, 44, 489, 299));
    getContentPane().add(contentPanel);
    contentPanel.add(tablesLabel, null);
    contentPanel.add(columnsLabel, null);
    contentPanel.add(tableList, null);
    contentPanel.add(cancelButton, null);
    contentPanel.add(helpButton, null);
    contentPanel.add(okButton, null);
    contentPanel.add(scrollPane, null);
    // The table is placed inside the scroll pane's viewport rather than on the panel, so long
    // column lists scroll.
    scrollPane.getViewport().add(columnTable, null);
    setResizable(false);
  }

  void confirm(ActionEvent e) {
    confirmed = true;
    dispose();
  }

  void cancel(ActionEvent e) { dispose(); }

  void showHelp(ActionEvent e) {}

  void onTableSelected(ListSelectionEvent e) {
    Object value = tableList.getSelectedValue();

    // The model is swapped on every selection change, including a selection made without an
    // adjusting event, such as by keyboard.
    if (value != null)
      columnTable.setModel((JDBCTableModel)models.get(value));
    else if (value == null)
      columnTable.setModel(emptyModel);
  }
}
