/*
 * Shows a dialog for editing group filter conditions, with each FilterInfo shown as one
 * GroupFilterRow of widgets stacked under a header of column labels. The constructor builds the
 * widgets, fills the rows from the given filters or with one blank row, and then shows the dialog.
 * The rows Vector and the rowPanel children after the header stay in the same order, and the last
 * row's more field holds "End". A row's drop-down button stores itself in clickedSource so that
 * MoreListener can find which row to append after, insert after or delete. The "..." buttons open
 * an ExpressionDialog, and ExpressionDialogListener writes its result back into the row's field.
 */
package com.mirevo.designer.ui.dialogs.wizard;

import com.mirevo.designer.ui.dialogs.share.ExpressionDialog;
import com.mirevo.designer.ui.dialogs.share.ExpressionListener;
import com.mirevo.designer.util.JDesgResource;

import guitools.swing.dialog.CommonContainer;
import guitools.swing.dialog.ShowMessageDialog;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import jet.connect.DbColDesc;
import jet.connect.DbDate;
import jet.connect.DbDateTime;
import jet.connect.DbDouble;
import jet.connect.DbTimestamp;
import jet.connect.DbValue;
import jet.reportLogic.objectInfo.FilterInfo;
import jet.universe.JetUConnection;
import jet.universe.JetUQueriable;
import jet.util.DbValueComparer;

/**
 * Swing dialog for editing group filter rows. Each row becomes one FilterInfo when OK is pressed;
 * getFilters() returns the list and isClickOk() reports whether OK closed the dialog.
 */
public class GroupFilterDialog
  extends CommonContainer
  implements ActionListener
{
  JDialog dialog = null;
  private JPanel headerPanel = null;
  private JPanel rowPanel = null;
  private JScrollPane scrollPane = null;
  private JButton okButton = null;
  private JButton cancelButton = null;
  
  /**
   * Same order as the GroupFilterRow children of rowPanel; applyFilters builds the FilterInfo list
   * in this order.
   */
  Vector rows = new Vector();
  
  /**
   * Last drop-down button pressed in any row, written by GroupFilterRow.actionPerformed and read
   * later by MoreListener to find the row a menu choice applies to.
   */
  Object clickedSource;
  
  private final String[] columnName = {
    JDesgResource.getMessage("TITILE_LOGIC") + ":", 
    JDesgResource.getMessage("FUNCTIONS") + ":", 
    JDesgResource.getMessage("TITILE_FIELD_NAME") + ":", 
    JDesgResource.getMessage("TITILE_FIELD_NAME") + ":", 
    JDesgResource.getMessage("OPERATOR") + ":", 
    JDesgResource.getMessage("COLUMN_VALUE") + ":", 
    JDesgResource.getMessage("MORE") + ":" };
  /**
   * Pixel widths of the header labels, one per columnName entry (seven each), all at height 23.
   */
  private final int[] columnWidths = { 70, 60, 250, 155, 85, 140, 100 };
  private final int rowHeight = 23;
  
  JetUQueriable queriable = null;
  /**
   * Holds the list passed in until a successful OK replaces it with a newly built Vector.
   */
  private Vector filters = null;
  
  private boolean clickOk = false;
  /**
   * Stays -1 when the three-argument constructor is used; it is passed unchanged to every
   * ExpressionDialog opened from a row.
   */
  private int fieldIndex = -1;
  
  public GroupFilterDialog(Container parent, JetUQueriable queriable, Vector filters)
  {
    this(parent, queriable, filters, -1);
  }
  
  public GroupFilterDialog(Container parent, JetUQueriable queriable, Vector filters, int index)
  {
    super(parent);
    this.queriable = queriable;
    this.filters = filters;
    fieldIndex = index;
    // Rows can be added only after initComponents has created rowPanel and looked up the scroll
    // pane.
    initComponents();
    // A null or empty list still gets one blank row, so the dialog never opens with zero rows.
    if ((this.filters == null) || (this.filters.size() == 0)) {
      appendRow();
    } else {
      loadRows();
    }
    simpleContainer.showDialog();
  }
  
  private void initComponents()
  {
    dialog = simpleContainer.getDialog();
    // Elements are fetched by name from the container; a different component type under these
    // names fails the cast.
    scrollPane = ((JScrollPane)simpleContainer.getElement("filterSPane"));
    scrollPane.setBorder(BorderFactory.createEmptyBorder());
    okButton = ((JButton)simpleContainer.getElement("okBtn"));
    okButton.addActionListener(this);
    cancelButton = ((JButton)simpleContainer.getElement("cancelBtn"));
    cancelButton.addActionListener(this);
    
    rowPanel = new JPanel();
    // Y_AXIS stacks the header above the rows.
    rowPanel.setLayout(new BoxLayout(rowPanel, BoxLayout.Y_AXIS));
    rowPanel.setAlignmentX(1.0F);
    // The header is added first and is never removed, so row i is child i+1 of rowPanel.
    rowPanel.add(createHeaderPanel());
  }
  
  /**
   * Copies each FilterInfo into a new row; the "not" checkbox mirrors isNot(), and the loaded more
   * text replaces the row's default "End".
   */
  private void loadRows()
  {
    for (int i = 0; i < filters.size(); i++)
    {
      FilterInfo info = (FilterInfo)filters.get(i);
      GroupFilterRow row = new GroupFilterRow();
      row.logic.setSelected(info.isNot());
      row.fieldName1.setText(info.getFieldName1());
      row.function.setSelectedItem(info.getFunction());
      row.fieldName2.setText(info.getFieldName2());
      row.operator.setSelectedItem(info.getOperator());
      row.value.setText(info.getValue());
      row.more.setText(info.getMore());
      
      rows.add(row);
      rowPanel.add(row);
    }
    scrollPane.setViewportView(rowPanel);
  }
  
  /**
   * The index is the position of an existing row, and the new row goes right after it: rows [A, B]
   * with index 0 become [A, new, B]. The new row starts with "End", which the caller overwrites.
   */
  GroupFilterRow insertRowAt(int index)
  {
    GroupFilterRow row = new GroupFilterRow();
    // all rows are removed and re-added so the new row shows up right after the given index
    for (int i = 0; i < rows.size(); i++) {
      rowPanel.remove((GroupFilterRow)rows.get(i));
    }
    rows.insertElementAt(row, index + 1);
    for (int i = 0; i < rows.size(); i++) {
      rowPanel.add((GroupFilterRow)rows.get(i));
    }
    // Resetting the viewport view makes the scroll pane show the rebuilt panel.
    scrollPane.setViewportView(rowPanel);
    return row;
  }
  
  /**
   * The new row starts as "End"; updating the text of the previous last row is left to the caller.
   */
  GroupFilterRow appendRow()
  {
    GroupFilterRow row = new GroupFilterRow();
    rows.add(row);
    rowPanel.add(row);
    scrollPane.setViewportView(rowPanel);
    return row;
  }
  
  /**
   * Keeps at least one row, and keeps "End" on the last row.
   */
  void removeRow(GroupFilterRow row)
  {
    if (rows.size() > 1) {
      // Deleting the "End" row moves "End" to the new last row: [A(AND), B(End)] with B deleted
      // becomes [A(End)].
      if (row.more.getText().equals("End"))
      {
        rows.remove(row);
        rowPanel.remove(row);
        GroupFilterRow lastRow = ((GroupFilterRow)rows.get(rows.size() - 1));
        lastRow.more.setText("End");
      }
      else
      {
        rows.remove(row);
        rowPanel.remove(row);
      }
      scrollPane.setViewportView(rowPanel);
    }
    else if (rows.size() == 1)
    {
      rows.remove(row);
      rowPanel.remove(row);
      appendRow();
    }
  }
  
  /**
   * Setting both minimum and maximum size fixes each label at columnWidths[i] by 23, so BoxLayout
   * does not stretch the labels.
   */
  private JPanel createHeaderPanel()
  {
    headerPanel = new JPanel();
    // X_AXIS lays the header labels out in one line.
    headerPanel.setLayout(new BoxLayout(headerPanel, BoxLayout.X_AXIS));
    for (int i = 0; i < columnName.length; i++)
    {
      JLabel label = new JLabel(columnName[i]);
      label.setMaximumSize(new Dimension(columnWidths[i], 23));
      label.setMinimumSize(new Dimension(columnWidths[i], 23));
      headerPanel.add(label);
    }
    return headerPanel;
  }
  
  /**
   * Builds the filters into a new list, which replaces filters and sets clickOk only when the
   * dialog closes. A warning or error returns early and leaves the caller's list and clickOk as
   * they were.
   */
  private void applyFilters()
  {
    Vector applied = new Vector();
    for (int i = 0; i < rows.size(); i++)
    {
      GroupFilterRow row = (GroupFilterRow)rows.get(i);
      
      // message holds only this row's warnings.
      StringBuffer message = new StringBuffer();
      // Counts how many of the row's three text fields are blank.
      int warningCount = 0;
      if (row.fieldName1.getText().length() == 0)
      {
        warningCount++;
        message.append(JDesgResource.getMessage("GRP_FILTER_DLG1"));
      }
      if (row.fieldName2.getText().length() == 0)
      {
        warningCount++;
        message.append(JDesgResource.getMessage("GRP_FILTER_DLG2"));
      }
      if (row.value.getText().length() == 0)
      {
        warningCount++;
        message.append(JDesgResource.getMessage("GRP_FILTER_DLG3"));
      }
      // One or two blank fields show the collected warnings and stop the whole OK. A row with all
      // three blank (count 3) gets no warning and goes on to the type check with an empty value.
      if ((message.length() > 0) && (warningCount < 3))
      {
        ShowMessageDialog.showMessageDialog(dialog, message.toString());
        return;
      }
      // Values starting with "@" skip the type check and are stored as typed.
      if (!row.value.getText().startsWith("@"))
      {
        DbValueComparer dbValueComparer = new DbValueComparer();
        String text = row.value.getText();
        try
        {
          dbValueComparer.columnName = row.fieldName2.getText();
          // The column type is looked up by the queriable's resource name and the text of
          // fieldName2.
          DbColDesc sqlType = queriable.getDatabase().getSQLType(
            queriable.getResourceName(), dbValueComparer.columnName);
          // A named column with no known type stops OK with GRP_FILTER_DLG4, naming the resource
          // and the column.
          if ((sqlType == null) && (row.fieldName2.getText().length() > 0))
          {
            ShowMessageDialog.showMessageDialog(dialog, JDesgResource.getMessage(
              "GRP_FILTER_DLG4", 
              new Object[] {queriable.getResourceName(), dbValueComparer.columnName }));
            return;
          }
          // makeDbValue returns a holder of the column's type; the row's text is converted into it
          // to test that the text fits the type.
          dbValueComparer.value = DbValue.makeDbValue(sqlType);
          if ((dbValueComparer.value instanceof DbDateTime))
          {
            JetUConnection conn = queriable.getDatabase().getConnection();
            
            // DbDate uses the connection's date format and DbTimestamp its timestamp format; any
            // other DbDateTime uses the time format.
            String format = (dbValueComparer.value instanceof DbDate) ? 
              conn.getDateFormat() : (dbValueComparer.value instanceof DbTimestamp) ? 
              conn.getTimestampFormat() : conn.getTimeFormat();
            try
            {
              SimpleDateFormat sdf = new SimpleDateFormat(format);
              ((DbDateTime)dbValueComparer.value).set(sdf.parse(text).getTime());
            }
            catch (Exception nfx)
            {
              ShowMessageDialog.showMessageDialog(dialog, "Unparseable date.");
              return;
            }
          }
          else
          {
            // A conversion that throws NumberFormatException is reported through GRP_FILTER_DLG5
            // by the handler below.
            dbValueComparer.value.setValue(text);
          }
          if ((dbValueComparer.value instanceof DbDouble) && 
            (Double.NaN == ((DbDouble)dbValueComparer.value).get()))
          {
            ShowMessageDialog.showMessageDialog(dialog, JDesgResource.getMessage(
              "GRP_FILTER_DLG5", 
              new Object[] { dbValueComparer.columnName, 
              row.operator.getSelectedItem(), text }));
            return;
          }
        }
        catch (NumberFormatException nfx)
        {
          Object[] args = new Object[3];
          args[0] = dbValueComparer.columnName;
          args[1] = row.operator.getSelectedItem();
          args[2] = text;
          ShowMessageDialog.showMessageDialog(dialog, 
            JDesgResource.getMessage("GRP_FILTER_DLG5", args));
          return;
        }
        catch (NullPointerException ex)
        {
          // With more than one row, a NullPointerException stops OK with AFGROUP_DLG_NULL. With a
          // single row, the dialog closes with whatever was collected before it, which for one row
          // is an empty list.
          if (rows.size() > 1)
          {
            ShowMessageDialog.showMessageDialog(dialog, 
              JDesgResource.getMessage("AFGROUP_DLG_NULL"));
            return;
          }
          filters = applied;
          clickOk = true;
          dialog.dispose();
          return;
        }
      }
      // Every part is stored as text; both combo selections are cast to String.
      FilterInfo filter = new FilterInfo(
        row.logic.isSelected(), 
        (String)row.function.getSelectedItem(), 
        row.fieldName1.getText(), 
        row.fieldName2.getText(), 
        (String)row.operator.getSelectedItem(), 
        row.value.getText(), row.more.getText());
      applied.add(filter);
    }
    // Reached only when every row passed, so filters and clickOk change together here.
    filters = applied;
    clickOk = true;
    dialog.dispose();
  }
  
  public void actionPerformed(ActionEvent e)
  {
    Object source = e.getSource();
    // Cancel disposes without touching filters or clickOk, so isClickOk() stays false unless OK
    // succeeded.
    if (source.equals(okButton)) {
      applyFilters();
    } else if (source.equals(cancelButton)) {
      dialog.dispose();
    }
  }
  
  public boolean isClickOk()
  {
    return clickOk;
  }
  
  public Vector getFilters()
  {
    return filters;
  }
  
  /**
   * One horizontal line of fixed-size widgets for one condition, followed by a drop-down button
   * that opens the AND/OR/insert/delete menu.
   */
  class GroupFilterRow
    extends JComponent
    implements ActionListener
  {
    private static final long serialVersionUID = -1695910003276140205L;
    public JCheckBox logic;
    public JComboBox function;
    public JTextField fieldName1;
    public JButton selFieldName1;
    public JLabel occursWith;
    public JTextField fieldName2;
    public JButton selFieldName2;
    public JComboBox operator;
    public JTextField value;
    public JButton selValue;
    public JTextField more;
    public JButton selMore;
    
    private final String[] functionNames = { "Min", "Max", "Exist" };
    private final String[] operatorNames = { "=", ">", "<", ">=", "<=", "<>" };
    
    /**
     * Each index picks a widget slot in widths; buttons also have slots, so the field indexes skip
     * numbers.
     */
    private int indexLogic = 0;
    private int indexFunction = 1;
    private int indexField1 = 2;
    private int indexOccurs = 4;
    private int indexField2 = 5;
    private int indexOperator = 7;
    private int indexValue = 8;
    private int indexMore = 10;
    private final int[] widths = { 70, 80, 110, 80, 
      80, 110, 80, 80, 
      110, 10, 80, 80 };
    
    /**
     * These values equal the positions of the matching entries in moreSet; the "-" at position 2
     * becomes a menu separator.
     */
    public final int AND = 0;
    public final int OR = 1;
    public final int INSERT = 3;
    public final int DELETE = 4;
    public final String[] moreSet = { "AND", "OR", "-", "Insert Row", 
      "Delete Row" };
    
    private final int fieldHeight = 23;
    private final int buttonSize = 20;
    private final int gapSize = 20;
    private final int separatorWidth = 3;
    
    public final String END = "End";
    
    public GroupFilterRow()
    {
      setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
      
      Dimension smallDim = new Dimension(buttonSize, buttonSize);
      
      logic = new JCheckBox(JDesgResource.getMessage("TITILE_NOT"));
      // The checkbox width is 70 - 20 - 3 = 47 pixels.
      logic.setMaximumSize(new Dimension(widths[indexLogic] - 20 - 3, 
        23));
      logic.setMinimumSize(new Dimension(widths[indexLogic] - 20 - 3, 
        23));
      add(createSpacer(2));
      add(logic);
      add(createSpacer(2));
      
      function = new JComboBox();
      function.setMaximumSize(new Dimension(
        widths[indexFunction] - 20 - 3, 23));
      function.setMinimumSize(new Dimension(
        widths[indexFunction] - 20 - 3, 23));
      for (int i = 0; i < functionNames.length; i++) {
        function.addItem(functionNames[i]);
      }
      add(function);
      add(createSpacer(2));
      
      fieldName1 = new JTextField();
      fieldName1.setMaximumSize(new Dimension(widths[indexField1] - 3, 
        23));
      fieldName1.setMinimumSize(new Dimension(widths[indexField1] - 3, 
        23));
      fieldName1.setPreferredSize(new Dimension(widths[indexField1] - 20 - 3, 23));
      add(fieldName1);
      
      selFieldName1 = new JButton("...");
      selFieldName1.setMaximumSize(smallDim);
      selFieldName1.setMinimumSize(smallDim);
      // Each "..." button gets its own ExpressionDialogListener, so each listener's targetField
      // belongs to a single button.
      selFieldName1.addActionListener(new GroupFilterDialog.ExpressionDialogListener());
      
      add(selFieldName1);
      add(createSpacer(2));
      
      occursWith = new JLabel(JDesgResource.getMessage("LABEL_OCCURS_WITH"));
      occursWith.setMaximumSize(new Dimension(widths[indexOccurs] - 3, 
        23));
      occursWith.setMinimumSize(new Dimension(widths[indexOccurs] - 3, 
        23));
      add(occursWith);
      add(createSpacer(2));
      
      fieldName2 = new JTextField();
      fieldName2.setMaximumSize(new Dimension(widths[indexField2] - 3, 
        23));
      fieldName2.setMinimumSize(new Dimension(widths[indexField2] - 3, 
        23));
      fieldName2.setPreferredSize(new Dimension(widths[indexField2] - 20 - 3, 23));
      add(fieldName2);
      
      selFieldName2 = new JButton("...");
      selFieldName2.setMaximumSize(smallDim);
      selFieldName2.setMinimumSize(smallDim);
      selFieldName2.addActionListener(new GroupFilterDialog.ExpressionDialogListener());
      add(selFieldName2);
      add(createSpacer(2));
      
      operator = new JComboBox();
      operator.setMaximumSize(new Dimension(widths[indexOperator] - 3, 
        23));
      operator.setMinimumSize(new Dimension(widths[indexOperator] - 3, 
        23));
      for (int i = 0; i < operatorNames.length; i++) {
        operator.addItem(operatorNames[i]);
      }
      add(operator);
      add(createSpacer(2));
      
      value = new JTextField();
      value.setMaximumSize(new Dimension(widths[indexValue] - 20 - 3, 
        23));
      value.setMinimumSize(new Dimension(widths[indexValue] - 20 - 3, 
        23));
      value.setPreferredSize(new Dimension(widths[indexValue] - 20 - 3, 23));
      add(value);
      selValue = new JButton("...");
      selValue.setMaximumSize(smallDim);
      selValue.setMinimumSize(smallDim);
      selValue.addActionListener(new GroupFilterDialog.ExpressionDialogListener());
      add(selValue);
      add(createSpacer(2));
      
      more = new JTextField();
      more.setMaximumSize(new Dimension(widths[indexMore] - 20, 23));
      more.setMinimumSize(new Dimension(widths[indexMore] - 20, 23));
      // A new row starts as the last row.
      more.setText(END);
      add(more);
      selMore = new JButton(JDesgResource.getIcon("down"));
      selMore.setMaximumSize(smallDim);
      selMore.setMinimumSize(smallDim);
      selMore.addActionListener(this);
      add(selMore);
    }
    
    private JLabel createSpacer(int size)
    {
      // createSpacer(2) yields an empty 6 by 20 label used as a fixed gap.
      Dimension spacerDim = new Dimension(size * 3, 20);
      JLabel spacer = new JLabel("");
      spacer.setMaximumSize(spacerDim);
      spacer.setMinimumSize(spacerDim);
      return spacer;
    }
    
    private JPopupMenu createPopupMenu(String[] items, ActionListener listener)
    {
      JPopupMenu popupMenu = new JPopupMenu();
      for (int i = 0; i < items.length; i++)
      {
        String name = items[i];
        // A "-" entry becomes a separator instead of a menu item.
        if (name.equals("-"))
        {
          popupMenu.addSeparator();
        }
        else
        {
          JMenuItem menuItem = new JMenuItem(name);
          menuItem.addActionListener(listener);
          popupMenu.add(menuItem);
        }
      }
      return popupMenu;
    }
    
    private void showPopup(JButton button, String[] items, ActionListener listener)
    {
      // Shifting left by the more field's width (80 - 20 = 60) places the popup under that field;
      // the 20-pixel shift down puts it below the button.
      int x = button.getX() - (widths[indexMore] - 20);int y = button.getY() + 20;
      createPopupMenu(items, listener).show(this, x, y);
    }
    
    public void actionPerformed(ActionEvent e)
    {
      // Stored on the outer dialog before the popup shows, because MoreListener receives only the
      // menu item and uses this to find the row.
      clickedSource = e.getSource();
      if (((JButton)clickedSource).equals(selMore)) {
        showPopup((JButton)clickedSource, moreSet, 
          new MoreListener());
      }
    }
  }
  
  /**
   * Handles the drop-down menu choices for the row whose button is in clickedSource.
   */
  class MoreListener
    implements ActionListener
  {
    MoreListener() {}
    
    public void actionPerformed(ActionEvent e)
    {
      JMenuItem selected = (JMenuItem)e.getSource();
      GroupFilterDialog.GroupFilterRow parent = ((GroupFilterDialog.GroupFilterRow)((JButton)clickedSource).getParent());
      String str = parent.moreSet[0];
      if (selected.getText().equals(str))
      {
        JTextField more = parent.more;
        // Choosing AND on the last row relabels it and appends a new "End" row below; on any other
        // row it only relabels.
        if (more.getText().equals("End"))
        {
          more.setText(parent.moreSet[0]);
          appendRow();
        }
        else
        {
          more.setText(parent.moreSet[0]);
        }
        return;
      }
      str = parent.moreSet[1];
      if (selected.getText().equals(str))
      {
        JTextField more = parent.more;
        if (more.getText().equals("End"))
        {
          more.setText(parent.moreSet[1]);
          appendRow();
        }
        else
        {
          more.setText(parent.moreSet[1]);
        }
        return;
      }
      str = parent.moreSet[3];
      if (selected.getText().equals(str))
      {
        JTextField more = parent.more;
        // Insert Row on the last row relabels it AND and appends a row. Otherwise the new row goes
        // right after this one and is labelled AND because it is not last: [A(OR), B(End)] with
        // insert on A becomes [A(OR), N(AND), B(End)].
        if (more.getText().equals("End"))
        {
          more.setText(parent.moreSet[0]);
          appendRow();
        }
        else
        {
          JTextField more_old = insertRowAt(
            GroupFilterDialog.this.rows.indexOf((GroupFilterDialog.GroupFilterRow)((JButton)clickedSource).getParent())).more;
          more_old.setText(parent.moreSet[0]);
        }
        return;
      }
      str = parent.moreSet[4];
      if (selected.getText().equals(str))
      {
        // Delete Row hands the row to removeRow, which keeps "End" on the last row.
        removeRow((GroupFilterDialog.GroupFilterRow)((JButton)clickedSource).getParent());
        return;
      }
    }
  }
  
  /**
   * Connects ExpressionDialog to one row field, handing it the field's current text and writing
   * the chosen expression back.
   */
  class ExpressionDialogListener
    implements ExpressionListener
  {
    private String expression;
    private int caretPos;
    private JTextField targetField;
    
    ExpressionDialogListener() {}
    
    public void actionPerformed(ActionEvent e)
    {
      // Each of the three buttons selects its own type code for ExpressionDialog.
      int type = 2;
      Object src = e.getSource();
      
      Object selector = null;
      GroupFilterDialog.GroupFilterRow parent = 
        (GroupFilterDialog.GroupFilterRow)((JButton)src).getParent();
      if (src.equals(parent.selFieldName1))
      {
        targetField = parent.fieldName1;
        // caretPos is the value kept from the previous call, 0 on the first call.
        setExpression(targetField.getText(), caretPos);
        type = 2;
      }
      else if (src.equals(parent.selFieldName2))
      {
        targetField = parent.fieldName2;
        setExpression(targetField.getText(), caretPos);
        type = 0;
      }
      else if (src.equals(parent.selValue))
      {
        targetField = parent.value;
        setExpression(targetField.getText(), caretPos);
        type = 8;
      }
      ExpressionDialog dialog = ExpressionDialog.getExpressionDialog(
        GroupFilterDialog.this.dialog, 
        this, null, 
        GroupFilterDialog.this.queriable, 
        type, true, GroupFilterDialog.this.fieldIndex);
      
      // Places the expression dialog just below the pressed button in screen coordinates.
      dialog.setLocation(
        (int)((JButton)src).getLocationOnScreen().getX(), 
        (int)(((JButton)src).getLocationOnScreen().getY() + ((JButton)src).getHeight()));
      dialog.setVisible(true);
    }
    
    public void setExpression(String expression, int caretPos)
    {
      this.expression = expression;
      this.caretPos = caretPos;
    }
    
    /**
     * Writes into the field chosen by the last actionPerformed call.
     */
    public void setText(String text)
    {
      targetField.setText(text);
    }
    
    public String getExpression()
    {
      return expression;
    }
    
    public int getCaretPos()
    {
      return caretPos;
    }
    
    public String getColumnName()
    {
      return null;
    }
    
    public void setColumnName(String str) {}
    
    public void setValueEnabled(boolean b) {}
    
    /**
     * True only when the expression holds exactly one "." ("t.col" is true; "col" and "a.b.c" are
     * false).
     */
    public boolean isValueEnabled()
    {
      return (expression.indexOf(".") != -1) && 
        (expression.indexOf(".") == expression.lastIndexOf("."));
    }
    
    public void setObject(Object obj) {}
  }
}
