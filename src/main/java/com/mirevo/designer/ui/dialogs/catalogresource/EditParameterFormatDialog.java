package com.mirevo.designer.ui.dialogs.catalogresource;

import com.mirevo.designer.util.JDesgResource;

import guitools.swing.dialog.CommonContainer;
import guitools.swing.dialog.ShowMessageDialog;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;

import jet.universe.JetUDatabase;

import toolkit.db.DbTools;

/**
 * A dialog that allows to edit format of query parameters
 *
 */

public class EditParameterFormatDialog extends CommonContainer implements ActionListener {

  private DefaultTableModel tableModel = null;
  private JButton cancelButton, okButton;
  private JDialog dialog = null;
  private JScrollPane scrollPane;
  private JTable table = null;
  /**
   * Records whether the caller passed formats in, so buildParameterList knows whether to carry
   * them over.
   */
  private boolean initiallyEmpty = true; // Flag indicating whether the given parameter list was empty

  // The Hashtable containing the formats of query parameters.
  // Names of parameters are the keys, while their respective formats are the values.
  private Hashtable parameterList = null;

  private String parameterString = null;
  private JetUDatabase database = null;

  /**
   * Symbols come from the default locale and are read once, when the class loads.
   */
  private static DecimalFormatSymbols symbols = ((DecimalFormat) DecimalFormat.getNumberInstance()).getDecimalFormatSymbols();

  /**
   * Editor for the format column; it edits through its own text field, so the value read back is
   * that field's text.
   */
  class NameEditor extends DefaultCellEditor {
    private static final long serialVersionUID = 1L;
    private JTextField textField = new JTextField();

    public NameEditor(JTextField jtextfield) {
      super(jtextfield);
      // A single click starts editing instead of the default double click.
      setClickCountToStart(1);
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value,
                boolean isSelected, int row, int column) {
      textField.setText((String) value);
      textField.setBorder(null);
      return textField;
    }

    @Override
    public Object getCellEditorValue() {
      return textField.getText();
    }
  }

  public EditParameterFormatDialog(Container parentContainer,JetUDatabase database,
      String parameterString, Hashtable parameterList) {
   	super(parentContainer);
    try {
      // A null parameterList throws here and is swallowed by the catch below, so the dialog still
      // opens, with no rows.
      initiallyEmpty = parameterList.isEmpty();
      this.parameterList = parameterList;
      this.parameterString = parameterString;
      this.database = database;
      // The list must be rebuilt before initTable, which fills rows from it.
      buildParameterList();
      initTable();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
    simpleContainer.showDialog();
  }

  /*
   *  Assigns default formats to query parameters (if their formats were not assigned yet),
   *  and stores them in the parameterList Hashtable.
   *  Names of parameters are the keys, while their respective formats are the values.
   */
  private void buildParameterList() {
    String n = null;
    String f = null;
    String inputParameter = null;
    StringBuffer sb = new StringBuffer(parameterString);
    StringBuffer rb = new StringBuffer();
    Hashtable temp = new Hashtable();
    // Extract parameters from query and assign default format to them
    while ((inputParameter = DbTools.getFirstParameterNameInString(sb, rb)) != null) {
      n = inputParameter;

      String type = null;
      try {
        type = database.getParameterByResourceName(n).getParamDesc().getType();
      } catch (NullPointerException npe) {
          ShowMessageDialog.showMessageDialog(dialog, JDesgResource
              .getMessage("EDIT_PARAM_ERROR", n));
          return;
      }
      f = defaultFormat(type);
      temp.put(n, f);
    }
    // If the query parameters do have formats assigned,
    // take them and make sure they don't get lost
    if (!initiallyEmpty && getParameterList() != null) {
      Enumeration existingParamNames = getParameterList().keys();
      while (existingParamNames.hasMoreElements()) {
        String s = existingParamNames.nextElement().toString();
        if (temp.containsKey(s)) {
          temp.put(s, getParameterList().get(s));
        }
      }
    }
    // The rebuilt table replaces the field, so the caller's Hashtable is no longer the one onOk
    // writes into.
    setParameterList(temp);
  }

  private void initTable() {
    dialog = simpleContainer.getDialog();
    okButton = (JButton) simpleContainer.getElement("okBtn");
    okButton.setEnabled(true);
    okButton.addActionListener(this);
    cancelButton = (JButton) simpleContainer.getElement("cancelBtn");
    cancelButton.setEnabled(true);
    cancelButton.addActionListener(this);
    scrollPane = (JScrollPane) simpleContainer.getElement("colSPane");
    tableModel = new DefaultTableModel();
    tableModel.addColumn(JDesgResource.getMessage("PARAMETER_NAME"));
    tableModel.addColumn(JDesgResource.getMessage("PARAMETER_FORMAT"));
    table = new JTable(tableModel);
    table.setEnabled(true);
    scrollPane.setViewportView(table);
    // Despite its name, this column is the format column, the only one given the custom editor.
    javax.swing.table.TableColumn nameColumn = table.getColumn(JDesgResource.getMessage("PARAMETER_FORMAT"));
    nameColumn.setCellEditor(new NameEditor(new JTextField()));
    if (getParameterList() != null) {
      Enumeration en = getParameterList().keys();
      while (en.hasMoreElements()) {
        String s = en.nextElement().toString();
        // Rows follow the Hashtable's key order, which is unspecified.
        Vector<Object> row = new Vector<Object> (2);
        row.add(s);
        row.add(getParameterList().get(s));
        tableModel.addRow(row);
      }
    }
  }

  @Override
  public void actionPerformed(ActionEvent evt) {
    Object evtObject = evt.getSource();
    if (evtObject == okButton) {
      onOk();
    } else if (evtObject == cancelButton)
      dialog.dispose();
  }

  private void onOk() {
    // The active cell edit is committed first so the value being typed is included in what is
    // saved.
    stopEditing(table);
    int n = tableModel.getRowCount();
    Object tmo = null;
    for (int i = 0; i < n;i++) {
      tmo = tableModel.getValueAt(i,0);
      // Cell values are written back as strings; results are read through getParameterList, not
      // from the constructor argument.
      getParameterList().put(tmo.toString(),tableModel.getValueAt(i,1).toString());
    }
    dialog.dispose();
  }

  private void stopEditing(JTable etable) {
    int row = etable.getSelectedRow();
    int col = etable.getSelectedColumn();
    // Nothing to commit when no cell is selected; any failure while committing is ignored.
    if (row >= 0 && col >= 0) {
      try {
        TableCellEditor tce = etable.getCellEditor(row, col);
        tce.stopCellEditing();
      }catch(Exception e) {}

    }
  }

  /*
   * Returns default format pattern based on the type of a given parameter
   */
  private String defaultFormat(String type) {
    String temp = null;
    if (type.equals("Integer")) {
      // Builds a grouped integer pattern from the locale's symbols; in a locale with '#' and ','
      // this gives "#,###".
      temp = ""+ symbols.getDigit() + symbols.getGroupingSeparator() + symbols.getDigit() + symbols.getDigit() +  symbols.getDigit();
    }
    else if (type.equals("Number")) {
      temp = ((DecimalFormat) DecimalFormat.getNumberInstance()).toPattern();
    }
    else if (type.equals("String")) {
      temp = "XXXX...";
    }
    else if (type.equals("Currency")) {
      temp = ((DecimalFormat) DecimalFormat.getCurrencyInstance()).toPattern();
    }
    else if (type.equals("Boolean")) {
      temp = JDesgResource.getDlgText("ParameterDialog","Format_Boolean");
    }
    else if (type.equals("Date")) {
      temp = ((SimpleDateFormat) SimpleDateFormat.getDateInstance()).toPattern();
    }
    else if (type.equals("Time")) {
      temp = ((SimpleDateFormat) SimpleDateFormat.getTimeInstance()).toPattern();
    }
    else if (type.equals("DateTime")) {
      temp = ((SimpleDateFormat) SimpleDateFormat.getDateTimeInstance()).toPattern();
    }
    else if (type.equals("Parameters")) {
      temp = JDesgResource.getMessage("PARAMETERS_FORMAT");
    }
    // Unrecognized types yield null as the format.
    return temp;
  }

  /**
   * Gets customized Hashtable
   * @return the Hashtable of parameters and their formats, where keys denote parameter
   * names, and values denote their formats
   */
  public Hashtable getParameterList() {
    return parameterList;
  }

  /**
   * Sets customized Hashtable
   * @param parameterList the Hashtable of parameters and their formats, where keys denote parameter
   * names, and values denote their formats
   */
  public void setParameterList(Hashtable parameterList) {
    this.parameterList = parameterList;
  }

  public String getParameterString() {
    return parameterString;
  }

  public void setParameterString(String parameterString) {
    this.parameterString = parameterString;
  }

}
