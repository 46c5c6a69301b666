/*
 * A dialog that lists crosstab header fields and lets the user set, for each one, whether its
 * total is suppressed, either as a literal true/false or as the name of a boolean formula. The
 * constructor binds the container's components, fills a two-column table from the CTHdFldInfo
 * rows, loads the formula list and then shows the dialog. Every suppress cell is edited through
 * SuppressEditor, which reuses one combo box with a toggle button and switches its list between
 * the true/false choices and the formula choices. The "same for all" box copies row 0 to every row
 * and locks the others. On OK, saveValues gathers each row's active value, in row order, for
 * getChangedVec.
 */
package com.mirevo.designer.ui.dialogs.crosstab;

import com.mirevo.designer.convert.editor.DataBuilderImpl;
import com.mirevo.designer.convert.tools.DesignerWrapAPI;
import com.mirevo.designer.convert.tools.EDataSetModel;
import com.mirevo.designer.formula.editor.EditFormulaDialog;
import com.mirevo.designer.ui.catalogresource.element.QryFormulasResource;
import com.mirevo.designer.ui.dialogs.catalogresource.InputFormulaNameDialog;
import com.mirevo.designer.ui.propertysheet.SheetHeaderRenderer;
import com.mirevo.designer.util.JDesgResource;

import guitools.swing.component.help.JHelpButton;
import guitools.swing.component.properties.CellEditorValue;
import guitools.swing.component.properties.CustomComboBoxButton;
import guitools.swing.dialog.CommonContainer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.EventObject;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.Timer;
import javax.swing.text.JTextComponent;

import jet.reportLogic.objectInfo.CTHdFldInfo;
import jet.universe.JetUFormula;
import jet.universe.JetUQueriable;

public class SuppresssubtotalDialog
    extends CommonContainer
    implements ActionListener, ItemListener {

  private JDialog dialog = null;
  private JButton cancelButton = null;
  private JHelpButton helpButton = null;
  private SuppressSubtotalTable table = null;
  private javax.swing.table.DefaultTableModel tableModel = new javax.swing.table.DefaultTableModel();
  /**
   * These names are both the model's column identifiers and the keys used with table.getColumn, so
   * they must match.
   */
  final String nameColumn = "Name";
  final String suppressColumn = "Suppress";
  protected SheetHeaderRenderer headerRenderer = new SheetHeaderRenderer();
  protected NameRenderer nameRenderer = new NameRenderer();
  protected ValueRenderer valueRenderer = new ValueRenderer();
  /**
   * The single editor component shared by every suppress cell; its button toggles between literal
   * and formula mode.
   */
  protected CustomComboBoxButton comboBoxButton = new CustomComboBoxButton(null,
      false);
  protected SuppressEditor suppressEditor = new SuppressEditor();
  private JTextComponent activeText;
  private JButton okButton = null;
  private JCheckBox sameForAllBox = null;
  /**
   * Rebuilt by loadFormulas; element 0 is the "<Create Formula>" entry that itemStateChanged
   * watches for.
   */
  private Vector formulaChoices = null;
  private Vector booleanChoices = new Vector();
  /**
   * CTHdFldInfo objects; table rows and the entries of changedValues follow the same order.
   */
  private java.util.Vector rows = null;
  private boolean okPressed = false;
  private boolean sameForAll = false;
  /**
   * Current editing mode, shared by the editor, the toggle button and getCellEditorValue; it is
   * read from the cell's model each time editing starts.
   */
  private boolean formulaMode = false;
  /**
   * The cell being edited, recorded by the editor so the toggle button can reopen it and so
   * getCellEditorValue can tell whether row 0 is being edited.
   */
  private int row, column;
  public static final String TRUE = "true";
  public static final String FALSE = "false";

  private static final javax.swing.ImageIcon formulaIcon = JDesgResource.
      getIcon("valuebyfun_n");
  private static final javax.swing.ImageIcon valueIcon = JDesgResource.getIcon(
      "valuebyfun");

  private EDataSetModel dataSetModel = null;

  private Container owner = null;
  /**
   * Model index of the suppress column, set in bindComponents; the table compares it with view
   * columns, which match because header reordering is disabled.
   */
  private int suppressColumnIndex = 0;
  /**
   * Stays null until OK is pressed.
   */
  private Vector changedValues = null;
  /**
   * Repaints the table shortly after row 0's edit is copied to the other rows, so they show the
   * new value once editing ends.
   */
  private Timer refreshTimer = new Timer(10, new ActionListener() {
    public void actionPerformed(ActionEvent event) {
      table.repaint();
    }
  });

  public SuppresssubtotalDialog(Container owner, java.util.Vector rows,
                                EDataSetModel dataSetModel, String title) {
    super(owner);
    this.owner = owner;
    dialog = simpleContainer.getDialog();
    dialog.setTitle(title);
    this.rows = rows;
    this.dataSetModel = dataSetModel;
    booleanChoices.add(TRUE);
    booleanChoices.add(FALSE);
    // Single-shot, so each start triggers exactly one repaint.
    refreshTimer.setRepeats(false);

    bindComponents();

    // Only formulas of SQL type BIT are offered, because the suppress value is a boolean.
    loadFormulas(java.sql.Types.BIT);

    if (simpleContainer != null) {
      simpleContainer.showDialog();
    }
  }

  private void bindComponents() {
    sameForAllBox = (JCheckBox)simpleContainer.getElement(
        "sameforall");
    cancelButton = (JButton)simpleContainer.getElement(
        "cancelBtn");
    okButton = (JButton)simpleContainer.getElement("okBtn");
    helpButton = (JHelpButton)simpleContainer.getElement(
        "helpBtn");

    JScrollPane pane = (JScrollPane)simpleContainer.getElement(
        "availablePanel.availableSPane");
    table = new SuppressSubtotalTable();
    table.setModel(tableModel);

    tableModel.addColumn(nameColumn);
    tableModel.addColumn(suppressColumn);

    table.getTableHeader().setReorderingAllowed(false);

    table.getColumn(nameColumn).setHeaderRenderer(headerRenderer);
    table.getColumn(nameColumn).setCellRenderer(nameRenderer);
    table.getColumn(suppressColumn).setHeaderRenderer(headerRenderer);
    table.getColumn(suppressColumn).setCellEditor(suppressEditor);
    table.getColumn(suppressColumn).setCellRenderer(valueRenderer);
    comboBoxButton.getButton().addActionListener(suppressEditor);

    comboBoxButton.getComboBox().addItemListener(this);

    cancelButton.addActionListener(this);
    okButton.addActionListener(this);

    fillTable();

    sameForAllBox.addItemListener(this);

    pane.setViewportView(table);

    suppressColumnIndex = table.getColumn(suppressColumn).getModelIndex();

    // The help topic depends on a case-sensitive search for "Row" in the title.
    if ( (dialog.getTitle()).indexOf("Row") != -1) {
      helpButton.setHelp("SuppressRowSubtotalDialog");
    }
    else {
      helpButton.setHelp("SuppressColumnSubtotalDialog");
    }
  }

  /**
   * Filters in two steps: first the formulas valid for the current query, then those matching
   * sqlType. The list is rebuilt from scratch each call, so a newly created formula appears after
   * a reload.
   */
  private void loadFormulas(int sqlType) {
    Vector formulas = DesignerWrapAPI.getFormulasValidToQueryByType(
        getQueriable(), 100);
    formulas = DesignerWrapAPI.getFormulasValidBySqlType(dataSetModel.
        getUDatabase(), formulas, sqlType);
    formulaChoices = new Vector();
    formulaChoices.add("<Create Formula>");
    for (int i = 0; i < formulas.size(); i++) {
      JetUFormula formula = (JetUFormula)formulas.get(i);
      String name = formula.getResourceName();
      formulaChoices.add(name);
    }
  }

  private void fillTable() {
    // Removes from the end so the remaining indices stay valid while rows are deleted.
    for (int i = tableModel.getRowCount() - 1; i >= 0; i--) {
      tableModel.removeRow(i);
    }
    for (int i = 0, rowCount = rows.size(); i < rowCount; i++) {
      CTHdFldInfo info = (CTHdFldInfo)rows.get(i);
      String suppress = info.getTotalFieldSuppressAggValue().toString();
      String name = info.get_fldname();

      Vector row = new Vector();
      row.add(name);

      // Only exact lowercase "true" or "false" counts as a literal; anything else is treated as a
      // formula name. For example, "false" becomes (literal, "", "false"), while "F1" becomes
      // (formula, "F1", "false"), so toggling back to literal shows false.
      if (suppress.equals(TRUE) || suppress.equals(FALSE)) {
        row.add(new SuppressModel(false, "", suppress));
      }
      else {
        row.add(new SuppressModel(true, suppress, FALSE));
      }
      tableModel.insertRow(i, row);
    }
    table.updateUI();
  }

  public Vector getChangedVec() {
    return changedValues;
  }

  private void saveValues() {
    // Commits any cell still being edited; otherwise its last change would not be collected.
    suppressEditor.stopCellEditing();
    Object changedElements = null;
    changedValues = new Vector();
    for (int i = 0; i < tableModel.getRowCount(); i++) {
      // Column 1 is read directly; each entry is the row's active value, either a formula name or
      // "true"/"false".
      String suppress = ( (SuppressModel)tableModel.getValueAt(i, 1)).getValue();
      changedValues.add(suppress);
    }
  }

  /**
   * Includes row 0. The mode is set before the value, so setValue writes into the field for the
   * new mode and leaves the other field untouched.
   */
  private void applyToAll(boolean isFormula, String value) {
    Object changedElements = null;
    for (int i = 0; i < table.getRowCount(); i++) {
      SuppressModel suppress = (SuppressModel)table.getValueAt(i,
          suppressColumnIndex);
      suppress.setFormular(isFormula);
      suppress.setValue(value);
    }
  }

  class NameRenderer
      extends javax.swing.table.DefaultTableCellRenderer {
    private static final long serialVersionUID = 1L;

    public NameRenderer() {
    }

    public Component getTableCellRendererComponent(JTable table, Object value,
                                                   boolean isSelected,
                                                   boolean hasFocus, int row,
                                                   int column) {
      setText( (String)value);
      setHorizontalAlignment(JLabel.LEFT);
      setBorder(noFocusBorder);
      // With "same for all" on, rows after the first mirror row 0 and are locked, so they are
      // drawn gray.
      if (sameForAll && row > 0) {
        setForeground(Color.GRAY);
        setBackground(table.getBackground());
      }
      else if (!isSelected && !hasFocus) {
        setForeground(table.getForeground());
        setBackground(table.getBackground());
      }
      else {
        setForeground(table.getSelectionForeground());
        setBackground(table.getSelectionBackground());
      }

      return this;
    }
  }

  class ValueRenderer
      extends javax.swing.table.DefaultTableCellRenderer {
    private static final long serialVersionUID = 1L;

    public ValueRenderer() {
    }

    public Component getTableCellRendererComponent(JTable table, Object value,
                                                   boolean isSelected,
                                                   boolean hasFocus, int row,
                                                   int column) {
      // Shows only the active field of the SuppressModel: the formula name in formula mode,
      // otherwise the literal.
      setText( ( (SuppressModel)value).getValue());
      setHorizontalAlignment(JLabel.LEFT);
      setBorder(noFocusBorder);
      if (sameForAll && row > 0) {
        setForeground(Color.GRAY);
        setBackground(table.getBackground());
      }
      else if (!isSelected && !hasFocus) {
        setForeground(table.getForeground());
        setBackground(table.getBackground());
      }
      else {
        setForeground(table.getSelectionForeground());
        setBackground(table.getSelectionBackground());
      }
      return this;
    }
  }

  class SuppressEditor
      extends DefaultCellEditor
      implements ActionListener {

    private static final long serialVersionUID = 1L;
    /**
     * Snapshot of the cell's values when editing starts, used to decide the fallback when nothing
     * valid is chosen.
     */
    String savedDefault = null;
    String savedFormula = null;
    SuppressModel currentModel = null;

    public SuppressEditor() {
      super(new javax.swing.JTextField());
    }

    public Component getTableCellEditorComponent(JTable table, Object value,
                                                 boolean isSelected, int row,
                                                 int column) {

      // Takes the mode from the cell's own model, overwriting whatever mode the previous cell left
      // behind.
      currentModel = (SuppressModel)value;

      savedDefault = currentModel.getDefaultVal();
      savedFormula = currentModel.getFormulaVal();
      formulaMode = currentModel.isFormular();

      SuppresssubtotalDialog.this.row = row;
      SuppresssubtotalDialog.this.column = column;

      // The superclass call is made first, then editorComponent is replaced with the shared combo
      // button, so the text field passed to the constructor is never the visible editor.
      super.getTableCellEditorComponent(table, value, isSelected, row, column);

      if (formulaMode) {
        comboBoxButton.setComboBoxValues(formulaChoices);
        comboBoxButton.getComboBox().setSelectedItem(
            savedFormula);
      }
      else {
        comboBoxButton.setComboBoxValues(booleanChoices);
        comboBoxButton.getComboBox().setSelectedItem(
            savedDefault);
      }

      comboBoxButton.getComboBox().setEnabled(true);
      // The combo is editable only in formula mode; in literal mode the user can only pick true or
      // false.
      comboBoxButton.getComboBox().setEditable(formulaMode);
      // For modeling data sets the toggle button is hidden, so the cell stays in the mode it
      // started in.
      if (dataSetModel.isModelingDataSet()
      ) {
        comboBoxButton.getButton().setVisible(false);
      }
      else {
        comboBoxButton.getButton().setVisible(true);
      }

      comboBoxButton.getButton().setIcon(formulaMode ? formulaIcon : valueIcon);
      comboBoxButton.getButton().setText(""); //$NON-NLS-1$

      editorComponent = comboBoxButton;

      return editorComponent;
    }

    /**
     * Text that is not in the current mode's list is cleared to "". A valid value is stored in the
     * field for the current mode, and the model takes that mode. When row 0 is edited with "same
     * for all" on, the result is copied to every row.
     */
    public Object getCellEditorValue() {
      String value = null;
      if (editorComponent instanceof CellEditorValue) {
        value = ( (CellEditorValue)editorComponent).getText();
      }
      else if (editorComponent instanceof JTextField) {
        value = ( (JTextField)editorComponent).getText();
      }

      if (value == null) {
        value = ""; //$NON-NLS-1$
      }
      // For example, typing "abc" in literal mode is not in booleanChoices, so it becomes "" and
      // is handled by the fallback branch below.
      if ( (formulaMode && !formulaChoices.contains(value)) ||
          (!formulaMode && !booleanChoices.contains(value))) {
        /* discard values that are not among the offered choices */
        value = ""; //$NON-NLS-1$
      }

      if (editorComponent != null && value != null &&
          ( (formulaMode && formulaChoices.contains(value)) ||
           (!formulaMode && booleanChoices.contains(value)))) {

        if (formulaMode) {
          currentModel.setFormulaVal(value);
        }
        else {
          currentModel.setDefaultVal(value);
        }
        currentModel.setFormular(formulaMode);
        if (sameForAll && row == 0) {
          applyToAll(formulaMode, value);

          refreshTimer.start();
        }
      }
      else {
        /*  this means that nothing is selected  */
        if (currentModel.isFormular() && value.equals("")) {
          /* if there was no formula originally, then we just need to reset to unchecked */

          if (savedFormula == null || savedFormula.equals("")) {
            // The model was already a formula and nothing valid was chosen. With no earlier
            // formula it falls back to literal false; with an earlier formula it keeps that
            // formula.
            currentModel.setFormular(false);
            currentModel.setDefaultVal(FALSE);
          }
          if (sameForAll && row == 0) {
            applyToAll(currentModel.isFormular(), currentModel.getValue());
            refreshTimer.start();
          }
        }
        else {
          // Otherwise the only change is that the model adopts the current mode; its stored values
          // stay as they were.
          if (currentModel.isFormular() != formulaMode) {
            currentModel.setFormular(formulaMode);
          }
        }
      }

      return currentModel;
    }

    /**
     * Focuses the text part and selects all of it, so the next keystrokes replace the shown value.
     */
    public void startCellEditing() {
      if (!(editorComponent instanceof CellEditorValue)) {
        return;
      }

      activeText = ( (CellEditorValue)editorComponent).getComponent();

      activeText.requestFocus();
      activeText.selectAll();
    }

    public void actionPerformed(ActionEvent event) {
      // Flips the mode and shows the value stored for the new mode before the cell is reopened.
      formulaMode = !formulaMode;
      if (!formulaMode) {
        ( (CellEditorValue)editorComponent).setText(currentModel.getDefaultVal());
      }
      else {
        ( (CellEditorValue)editorComponent).setText(currentModel.getFormulaVal());
      }

      // editCellAt first stops the current edit, so getCellEditorValue commits the text just set
      // under the new mode. The reopened editor then reads that mode back from the model.
      table.editCellAt(row, column);
      startCellEditing();
    }

    /**
     * Any event, including a single click, may start editing; the table's own isCellEditable still
     * decides which cells can be edited.
     */
    public boolean isCellEditable(EventObject eObject) {
      return true;
    }
  }

  /**
   * Holds both a formula name and a literal; the flag chooses which one getValue returns and which
   * one setValue writes.
   */
  class SuppressModel {
    boolean formular = false;
    String formulaVal = "";
    String defaultVal = "";

    public SuppressModel(boolean formula, String formulaVal,
                         String defaultValue) {
      formular = formula;
      this.formulaVal = formulaVal;
      this.defaultVal = defaultValue;
    }

    public void setFormular(boolean formular) {
      this.formular = formular;
    }

    public boolean isFormular() {
      return formular;
    }

    public void setFormulaVal(String value) {
      formulaVal = value;
    }

    public String getFormulaVal() {
      return formulaVal;
    }

    public void setDefaultVal(String value) {
      defaultVal = value;
    }

    public String getDefaultVal() {
      return defaultVal;
    }

    public String getValue() {
      return formular ? formulaVal : defaultVal;
    }

    public void setValue(String value) {
      if (formular) {
        formulaVal = value;
      }
      else {
        defaultVal = value;
      }
    }
  }

  /**
   * A table in which only the suppress column can be edited
   */
  class SuppressSubtotalTable
      extends javax.swing.JTable {
    private static final long serialVersionUID = 1L;

    /**
     * Only the suppress column can be edited, and when "same for all" is on only its first row.
     */
    public boolean isCellEditable(int row, int column) {
      if (column == suppressColumnIndex && sameForAll && row > 0) {
        return false;
      }

      if (column == suppressColumnIndex) {
        return true;
      }
      return false;
    }
  }

/**
 * Cancel closes the dialog without saving, so isOK stays false and getChangedVec returns null.
 */
public void actionPerformed(ActionEvent event) {
    Object source = event.getSource();
    if (source.equals(okButton)) {
        confirmOk();
    }
    else if (source.equals(cancelButton)) {
        dialog.dispose();
    }
}


public boolean isOK() {
    return okPressed;
}

private void confirmOk() {


    saveValues();

    okPressed = true;
    dialog.dispose();
}
public void itemStateChanged(ItemEvent event) {
    Object source = event.getSource();
    if (source.equals(sameForAllBox)) {

        // Commits a pending edit before row 0 is read, so the copy uses its latest value.
        suppressEditor.stopCellEditing();
        sameForAll = sameForAllBox.isSelected();

        /*  ok now lets figure out formular setting and value for first
                    item in table and apply it to all the items  */
        if (sameForAll && table.getRowCount() > 1) {
            // With one row or none there is nothing to copy.
            SuppressModel firstSupress = (SuppressModel)table.getValueAt(0,
                suppressColumnIndex);
           String val = firstSupress.getValue();
            applyToAll(firstSupress.isFormular(), val);
        }
        table.repaint();
    }
    else if (source instanceof CellEditorValue) {

        // Reacts when the previous item is deselected and the combo's text already holds the new
        // selection.
        if (event.getStateChange() == java.awt.event.ItemEvent.DESELECTED) {
            String str = ((CellEditorValue)source).getText();

          if (str.equalsIgnoreCase("<Create Formula>")) {
            // The sentinel text is cleared so it is not committed as a value. If creation is
            // cancelled, the text stays empty and stopping the edit runs the fallback in
            // getCellEditorValue.
            comboBoxButton.setText("");
            String name = createFormula();
            if (name != null) {
              // The list is reloaded so the new formula is offered and passes the
              // getCellEditorValue check once it is set as the text.
              loadFormulas(java.sql.Types.BIT);
              comboBoxButton.setComboBoxValues(formulaChoices);
              comboBoxButton.setText(name);
            }
            suppressEditor.stopCellEditing();
          }
        }
    }
}

  /**
   * Uses the business logic's query when one exists, otherwise the data set's own queriable.
   */
  private JetUQueriable getQueriable() {
    return dataSetModel.getBusinessLogic() != null ?
        (JetUQueriable) dataSetModel.getBusinessLogic().getQuery() :
        dataSetModel.getUQueriable();
  }

  /**
   * Asks for a name, adds the formula to the database, opens the formula editor, and registers the
   * formula with the query's formula resource only if the editor is confirmed. Returns the new
   * name, or null on any cancel or when there is no data set or query.
   */
  private String createFormula() {
    if (dataSetModel == null) {
      return null;
    }

    JetUQueriable qry = getQueriable();
    JetUFormula formula = null;
    if (qry != null) {

      InputFormulaNameDialog formulaDlg = new InputFormulaNameDialog(owner,
          qry.getDatabase(),
          JDesgResource.getMessage(
          "INPUT_FORMULA_NAME"), JDesgResource.getMessage("FORMULA_NAME") +
          ": ",
          JDesgResource.getMessage("CAT_TYPE_FORMULA"));

      formulaDlg.show();

      if (formulaDlg.isClickOK()) {
        String formulaName = formulaDlg.getName();

        DataBuilderImpl builder = new DataBuilderImpl();

        formula = builder.addFormula(qry.getDatabase(), formulaName, "", "");

        EditFormulaDialog editf = null;
        // The formula editor is parented to the owner: a JDialog is used as a dialog, any other
        // owner is cast to JFrame.
        if (owner instanceof JDialog) {
          editf = new EditFormulaDialog( (JDialog) owner, formula, qry,
                                        dataSetModel.getRptDataSet(), false);
        }
        else {
          editf = new EditFormulaDialog( (JFrame) owner, formula, qry,
                                        dataSetModel.getRptDataSet(), false);
        }

        editf.show();

        if (editf.isClickOK()) {
          QryFormulasResource formulasResource = new QryFormulasResource(qry);

          formulasResource.getElementResource();

          formulasResource.addFormula(formula);

          return formulaName;
        }

      }
    }
    return null;
  }

}
