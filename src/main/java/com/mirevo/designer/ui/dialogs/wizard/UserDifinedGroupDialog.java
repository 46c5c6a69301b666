/*
 * Lets the user define named value-range groups for a report field, where each table row holds a
 * group name, a comparison operator and one or two operand values. The constructor builds the
 * table, loads any existing options from the group info into it, and then shows the dialog. Button
 * and checkbox events all pass through actionPerformed, which first commits any open cell edit. On
 * OK, every row is checked against the field type and turned into a SpecifieldDesc, and the
 * resulting SpecifieldOption is written back into the same group info object. Three inner classes
 * share the table: the operator editor, the operand editor and the operand renderer. Between them
 * they switch each operand cell between a one-value form (type 22) and a two-value form (type 23).
 */
package com.mirevo.designer.ui.dialogs.wizard;

import com.mirevo.designer.util.JDesgResource;

import guitools.swing.component.common.TableCell;
import guitools.swing.dialog.CommonContainer;
import guitools.swing.dialog.ShowMessageDialog;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.SystemColor;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

import jet.connect.Db;
import jet.dataengine.groupengine.RangGroupBreaker;
import jet.reportLogic.objectInfo.AbstractGroupInfo;
import jet.reportLogic.objectInfo.SpecifieldDesc;
import jet.reportLogic.objectInfo.SpecifieldOption;

public class UserDifinedGroupDialog extends CommonContainer implements ActionListener {
    private JDialog dialog = null;

    private JScrollPane scrollPane = null;

    /**
     * Replaced in initComponents by a table built on tableModel. The inner editors read it to find
     * the row being edited.
     */
    JTable table = null;

    private DefaultTableModel tableModel = null;

    private JCheckBox keepBox = null;

    /**操作符表格编辑器*/
    JComboBox operatorBox;

    private JTextField nameField = null;

    private JButton addButton = null;

    /**删除组按钮*/
    JButton moveButton = null;

    private JButton okButton = null;

    private JButton cancelButton = null;

    private String title = null;

    /**
     * Used to check each operand through RangGroupBreaker.checkString, and to name the type in
     * error messages through Db.toTypeString.
     */
    private int fieldType = 0;

    /**新分组要被设置的分组信息对象*/
    private AbstractGroupInfo groupInfo;

    /**删除组列所选行*/
    int selectedRow = 0;

    /**
     * Set to true only after applyChanges succeeds in onOk. Cancel leaves it false, and callers
     * read it through isClickOk.
     */
    private boolean clickOk = false;

    /**记录原有的排序方式*/
    public int sortType;

    /**记录原有的分组方式*/
    public int groupType;

    /**
     * 构造函数
     *
     * @param parent     父容器
     * @param title      标题
     * @param fieldType  数据里字段类型
     * @param groupInfo  其对应属性的分组对象
     */
    public UserDifinedGroupDialog(Container parent, String title, int fieldType, AbstractGroupInfo groupInfo) {
        super(parent);
        this.title = title;
        this.fieldType = fieldType;
        this.groupInfo = groupInfo;
        initComponents();
        loadOptions();
        // The original sort and group types are remembered only when nothing was loaded. If the
        // table ends up empty, applyChanges restores them; when options were loaded, both fields
        // stay 0.
        if (groupInfo.getSpecOption() == null || table.getRowCount() == 0) {
            this.sortType = groupInfo.getSortType();
            this.groupType = groupInfo.getGroupType();
        }
        // Shown only after the table is filled, so the loaded groups are visible from the start.
        simpleContainer.showDialog();
    }

    /*****************
     * 私有方法
     *****************/

    /**
     * 初始化UI组件
     */
    private void initComponents() {
        dialog = simpleContainer.getDialog();
        dialog.setTitle(title);

        // Components are looked up by element name in the container's layout, so these names must
        // match that layout.
        scrollPane = (JScrollPane)simpleContainer.getElement("difinedSPane");
        table = (JTable)simpleContainer.getElement("difinedTable");

        keepBox = (JCheckBox)simpleContainer.getElement("keepBox");
        keepBox.addActionListener(this);
        keepBox.setEnabled(true);

        nameField = (JTextField)simpleContainer.getElement("nameTField");
        nameField.setEnabled(false);

        addButton = (JButton)simpleContainer.getElement("addBtn");
        addButton.addActionListener(this);
        addButton.setEnabled(true);

        moveButton = (JButton)simpleContainer.getElement("moveBtn");
        moveButton.addActionListener(this);
        moveButton.setEnabled(false);

        okButton = (JButton)simpleContainer.getElement("useOKBtn");
        okButton.addActionListener(this);
        // OK stays disabled until loadOptions finds existing groups or the user adds a row.
        okButton.setEnabled(false);

        cancelButton = (JButton)simpleContainer.getElement("useCanBtn");
        cancelButton.addActionListener(this);
        cancelButton.setEnabled(true);

        //初始化可用操作符列表
        operatorBox = new JComboBox();
        // The order of these items matters, because ComBoxEditor treats index 0 ("between") and
        // index 4 ("not between") as the operators that take two operands.
        operatorBox.addItem("between");
        operatorBox.addItem(">");
        operatorBox.addItem("<");
        operatorBox.addItem("=");
        operatorBox.addItem("not between");
        operatorBox.addItem("<=");
        operatorBox.addItem(">=");
        operatorBox.addItem("!=");

        //初始化表格
        tableModel = new DefaultTableModel();
        tableModel.addColumn(JDesgResource.getMessage("DESIGNER_SPECIALFIELD_MENU_GROUP_NAME"));
        tableModel.addColumn(JDesgResource.getMessage("COLUMN_OPERATOR"));
        tableModel.addColumn(JDesgResource.getMessage("COLUMN_OPERAND"));
        // A new table is built over tableModel and placed in the scroll pane at the end of this
        // method. This is the table the rest of the class and the inner editors use.
        table = new JTable(tableModel);
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        table.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                // The remove button is enabled only once a row has been pressed, and that row is
                // what removeSelectedRow deletes.
                moveButton.setEnabled(true);
                selectedRow = table.getSelectedRow();
            }
        });

        //设置表格列属性
        TableColumn groupNameColumn = table.getColumn(JDesgResource.getMessage("DESIGNER_SPECIALFIELD_MENU_GROUP_NAME"));
        groupNameColumn.setMinWidth(10);
        groupNameColumn.setPreferredWidth(100);
        JTextField nameTField = new JTextField();
        nameTField.setBorder(BorderFactory.createEmptyBorder());
        groupNameColumn.setCellEditor(new DefaultCellEditor(nameTField));
        ((DefaultCellEditor)groupNameColumn.getCellEditor()).setClickCountToStart(1);

        TableColumn operatorColumn = table.getColumn(JDesgResource.getMessage("COLUMN_OPERATOR"));
        operatorColumn.setMinWidth(10);
        operatorColumn.setPreferredWidth(100);
        operatorColumn.setCellEditor(new ComBoxEditor(operatorBox));

        TableColumn operandColumn = table.getColumn(JDesgResource.getMessage("COLUMN_OPERAND"));
        // Both the editor and the renderer branch on the cell type: 22 holds one value string, and
        // 23 holds a two-slot array.
        operandColumn.setCellEditor(new OPEditor(new JTextField()));
        operandColumn.setCellRenderer(new OPRenderer());
        operandColumn.setMinWidth(10);
        operandColumn.setPreferredWidth(240);

        // Row selection is switched off, so the selection colour shows only on cells.
        table.setRowSelectionAllowed(false);
        table.setSelectionBackground(Color.gray);
        scrollPane.setViewportView(table);
    }

    /**
     * 加载分组选项配置
     */
    private void loadOptions() {
        // Nothing is loaded when there are no options or no descriptions, and OK then stays
        // disabled.
        if (groupInfo.getSpecOption() == null
                || groupInfo.getSpecOption().getSpecifieldDescs() == null
                || groupInfo.getSpecOption().getSpecifieldDescs().size() <= 0) {
            return;
        }

        okButton.setEnabled(true);
        SpecifieldOption option = groupInfo.getSpecOption();
        Vector desps = option.getSpecifieldDescs();
        for (int i = 0; i < desps.size(); i++) {
            insertGroup((SpecifieldDesc) desps.elementAt(i));
        }

        // A non-empty "other" name is taken to mean keep-others was on, so the checkbox is ticked
        // and the name is put back.
        if (option.getOtherName() != null && option.getOtherName().length() > 0) {
            keepBox.setSelected(true);
            nameField.setEnabled(true);
            nameField.setText(option.getOtherName());
        }
    }

    /**
     * 在表格中新增一分组项
     *
     * @param desp SpecifieldDesc对象
     */
    private void insertGroup(SpecifieldDesc desp) {
        //desp为null的时候代表手动添加一行
        Object[] rows = new Object[3];
        if (desp == null) {//groupInfo.specOption为null时仍能手动添加分组
            // A manual row is named from the current row count. For example, with two rows already
            // present the new row is "Group 2", and duplicate names are possible after removals.
            String groupName = "Group " + table.getRowCount();
            rows[0] = groupName;
            rows[1] = "=";
            // A manual row starts with "=", which takes one operand, so it gets an empty
            // single-value cell to match.
            rows[2] = new TableCell("", 22);
        } else {
            rows[0] = desp.getGroupName();
            int operator = desp.getOperator();
            rows[1] = RangGroupBreaker.getPresentationName(operator);

            Vector ops = desp.getOperands();
            // The operator code decides how many operands there are. One operand gives a type 22
            // cell holding values[0]; two give a type 23 cell holding the whole array.
            int opCount = RangGroupBreaker.getOprandCount(operator);
            String[] values = RangGroupBreaker.getStringForOprands(operator, ops);

            switch (opCount) {
                case 1:
                    rows[2] = new TableCell(values[0], 22);
                    break;
                case 2:
                    TableCell c = new TableCell(values, 23);
                    c.setObject(values);
                    rows[2] = c;
                    break;
            }
        }
        tableModel.addRow(rows);
    }

    /**
     * 移除表格中选择的一行分组项
     */
    private void removeSelectedRow() {
        // selectedRow comes from the last mouse press on the table.
        tableModel.removeRow(selectedRow);
        // The index is clamped after removal. With three rows and row 2 selected, two rows remain
        // and 2+1 >= 2, so selectedRow becomes 1. With row 0 selected it stays 0.
        if (selectedRow + 1 >= table.getRowCount()) {
            selectedRow = table.getRowCount() - 1;
        }
        if (table.getRowCount() == 0) {
            moveButton.setEnabled(false);//所有分组项删除完后 移除按钮失效
        }
    }

    /**
     * 修改组及其选项
     */
    private boolean applyChanges() {
        // Validates every row in order and stops at the first bad one, with a beep and a message.
        // groupInfo is changed only when every row passes.
        String groupName = null;
        int operator = 0;
        Vector operands = new Vector();
        Vector opList = null;
        String[] ops = null;
        int opCount = 0;
        for (int i = 0; i < tableModel.getRowCount(); i++) {
            groupName = (String) tableModel.getValueAt(i, 0);
            // A blank group name is rejected. The message gives the zero-based row index and
            // column 0.
            if (groupName.trim().length() == 0) {
                Toolkit.getDefaultToolkit().beep();
                ShowMessageDialog.showMessageDialog(dialog, JDesgResource.getMessage("GROUP_ERROR", new String[]{String.valueOf(i), "0"}));
                return false;
            }

            String name = (String) tableModel.getValueAt(i, 1);
            try {
                // The displayed operator name is mapped back to its code, and a name that cannot
                // be mapped aborts the save.
                operator = RangGroupBreaker.getOperatorByName(name);
            } catch (Exception err) {
                Toolkit.getDefaultToolkit().beep();
                String name_0 = JDesgResource.getMessage("DLG_10", tableModel.getValueAt(0, 0));
                ShowMessageDialog.showMessageDialog(dialog, JDesgResource.getMessage("OPERATOR_ERROR",
                        new String[]{String.valueOf(i), "1", name_0}));
                return false;
            }

            // The number of operands is read from the cell's getLong value. A single-value cell is
            // then read through getValue, and a two-value cell through its object array.
            opCount = ((TableCell) tableModel.getValueAt(i, 2)).getLong();
            opList = new Vector(opCount);
            ops = new String[opCount];
            for (int j = 0; j < opCount; j++) {
                if (opCount == 1) {
                    ops[j] = ((TableCell) tableModel.getValueAt(i, 2)).getValue();
                } else {
                    ops[j] = (String) ((TableCell) tableModel.getValueAt(i, 2)).getObject()[j];
                }
                // Any empty operand is rejected, so both slots of a "between" row must be filled.
                if (ops[j] == null || ops[j].length() == 0) {
                    Toolkit.getDefaultToolkit().beep();
                    ShowMessageDialog.showMessageDialog(dialog, JDesgResource.getMessage("OPERAND_ERROR_1",
                            new String[]{String.valueOf(i), "2"}));
                    return false;
                }
                // Each operand must pass the check for the field's data type. Otherwise the error
                // message names the type and the value that failed.
                if (RangGroupBreaker.checkString(fieldType, ops[j])) {
                    opList.addElement(ops[j]);
                } else {
                    Toolkit.getDefaultToolkit().beep();
                    String name_2 = JDesgResource.getMessage("DLG_12", new Object[]{Db.toTypeString(fieldType), ops[j]});
                    ShowMessageDialog.showMessageDialog(dialog, JDesgResource.getMessage("OPERAND_ERROR_2",
                            new String[]{String.valueOf(i), "2", name_2}));
                    return false;
                }
            }
            operands.addElement(new SpecifieldDesc(groupName, operator, opList));
        }

        // A fresh option is built on each save, and it replaces whatever option groupInfo held
        // before.
        SpecifieldOption option = new SpecifieldOption("");
        option.setSpecifieldDescs(operands);
        // The "other" name is stored only while keep-others is ticked, but the keep flag is always
        // written.
        if (keepBox.isSelected()) {
            option.setOtherName(nameField.getText());
        }
        option.setKeepOthers(keepBox.isSelected());

        //保存user-defined分组信息
        if (table.getRowCount() > 0) {
            groupInfo.setSpecOption(option);
            groupInfo.setGroupType(2);
            groupInfo.setSortType(-1);
        } else {//如果用户未给分组, 则还原分组为原有的分组
            groupInfo.setSortType(this.sortType);
            groupInfo.setGroupType(this.groupType);
            groupInfo.setSpecOption(null);
        }
        return true;
    }

    private void onOk() {
        // When keep-others is ticked with a blank name, the dialog shows an error, refills
        // "Other", moves focus to the field and stays open without saving.
        if (keepBox.isSelected() && nameField.getText().trim().equals("")) {
            ShowMessageDialog.showMessageDialog(dialog, JDesgResource.getMessage("NULL_GROUP_NAME"),
                    JDesgResource.getMessage("MESSAGE"), JOptionPane.ERROR_MESSAGE);
            nameField.setText("Other");
            nameField.requestFocus();
            return;
        }
        // The dialog closes only when every row passes validation. After a failure it stays open
        // for correction.
        if (applyChanges()) {
            clickOk = true;
            dialog.dispose();
        }
    }

    /**
     * 设置是否保留按钮时相关文字属性
     */
    private void onKeepOthersChanged() {
        // Toggling the box writes the keep flag and name into groupInfo at once, creating an empty
        // option first if there is none. The change takes effect without waiting for OK.
        if (keepBox.isSelected()) {
            nameField.setEnabled(true);
            nameField.setText("Other");
            if (groupInfo.getSpecOption() == null) {
                SpecifieldOption option = new SpecifieldOption("");
                groupInfo.setSpecOption(option);
            }
            groupInfo.getSpecOption().setKeepOthers(true);
            groupInfo.getSpecOption().setOtherName("Other");
        } else {
            nameField.setText("");
            nameField.setEnabled(false);
            if (groupInfo.getSpecOption() == null) {
                SpecifieldOption option = new SpecifieldOption("");
                groupInfo.setSpecOption(option);
            }
            groupInfo.getSpecOption().setKeepOthers(false);
            groupInfo.getSpecOption().setOtherName("");
        }
    }

    /**
     * 停止各列的单元格编辑
     */
    private void stopEditing() {
        // Commits any cell edit still in progress, so that applyChanges and the add or remove
        // actions see the values just typed or picked.
        TableColumn groupNameColumn = table.getColumn(JDesgResource.getMessage("DESIGNER_SPECIALFIELD_MENU_GROUP_NAME"));
        if (groupNameColumn.getCellEditor() != null) {
            groupNameColumn.getCellEditor().stopCellEditing();
        }

        TableColumn operatorColumn = table.getColumn(JDesgResource.getMessage("COLUMN_OPERATOR"));
        if (operatorColumn.getCellEditor() != null) {
            operatorColumn.getCellEditor().stopCellEditing();
        }

        TableColumn operandColumn = table.getColumn(JDesgResource.getMessage("COLUMN_OPERAND"));
        if (operandColumn.getCellEditor() != null) {
            operandColumn.getCellEditor().stopCellEditing();
        }
    }

    /*****************
     * 接口方法
     *****************/

    /**
     * 事件处理方法
     */
    public void actionPerformed(ActionEvent e) {
        Object source = e.getSource();
        // Editing is stopped before any branch runs. This way the combo box commit in ComBoxEditor
        // happens while its row is still present.
        stopEditing();
        if (source.equals(addButton)) {
            // Adding a row enables OK, because there is now at least one group to save.
            insertGroup(null);
            okButton.setEnabled(true);
        } else if (source.equals(moveButton)) {
            removeSelectedRow();
        } else if (source.equals(okButton)) {
            onOk();
        } else if (source.equals(cancelButton)) {
            // Cancel only closes the dialog, so clickOk stays false.
            dialog.dispose();
        } else if (source.equals(keepBox)) {
            onKeepOthersChanged();
        }
    }

    /**
     * 返回Ok按钮是否按下
     *
     * @return 按下 Ok 按钮为true，否则为false
     */
    public boolean isClickOk() {
        return clickOk;
    }

    /**
     * Operator-column editor. When its value is committed, it rebuilds the operand cell of the
     * selected row to fit the chosen operator.
     */
    class ComBoxEditor extends DefaultCellEditor {
        private static final long serialVersionUID = 1683070313542967427L;

        public ComBoxEditor(JComboBox comboBox) {
            super(comboBox);
            operatorBox.setBorder(BorderFactory.createEmptyBorder());
        }

        /*
         * 改变组表格中操作数类型(简单/复杂)时保留原有的操作数数据
         */
        public Object getCellEditorValue() {
            // For example, picking "not between" (index 4) gives a type 23 cell that keeps the
            // previous object array. Picking ">=" (index 6) gives a type 22 cell that keeps the
            // previous single value.
            int index = ((JComboBox) editorComponent).getSelectedIndex();
            //改变为complex时(需要二个操作数)
            if (index == 0 || index == 4) {
                Object[] obj = ((TableCell) table.getValueAt(table.getSelectedRow(), 2)).getObject();
                TableCell cell = new TableCell("", 23);
                cell.setObject(obj);
                // The operand cell is written at table.getSelectedRow(), so this relies on the
                // edited row being the selected one.
                table.setValueAt(cell, table.getSelectedRow(), 2);
            } else {//改变为simple时(只需一个操作数)
                String value = ((TableCell) table.getValueAt(table.getSelectedRow(), 2)).getValue();
                TableCell cell = new TableCell(value, 22);
                table.setValueAt(cell, table.getSelectedRow(), 2);
            }
            // The chosen operator's text is what gets stored in column 1, and applyChanges maps it
            // back with getOperatorByName.
            return ((JComboBox) editorComponent).getSelectedItem();
        }
    }

    /**
     * 内部类 使操作数列复杂型编辑框
     */
    class OPEditor extends DefaultCellEditor {
        private static final long serialVersionUID = 5320330731252164673L;

        private JPanel panel;

        private JLabel op1Label;
        private JLabel op2Label;

        private JTextField op1Field;
        private JTextField op2Field;

        private JTextField valueField;

        /**
         * The cell last passed to getTableCellEditorComponent. getCellEditorValue writes the
         * edited text into this same object.
         */
        private TableCell cell;

        /**
         * One array is reused for every commit; TableCell.setObject copies its slots into each
         * type 23 cell's own array, so the cells do not share it.
         */
        private Object[] values = new Object[2];

        public OPEditor(JTextField textField) {
            super(textField);
            setClickCountToStart(1);

            panel = new JPanel();
            op1Label = new JLabel();
            op2Label = new JLabel();
            op1Field = new JTextField();
            op2Field = new JTextField();
            valueField = new JTextField();
            op1Field.setBorder(BorderFactory.createCompoundBorder(
                    BorderFactory.createLineBorder(Color.black),
                    BorderFactory.createEmptyBorder()));
            op2Field.setBorder(BorderFactory.createCompoundBorder(
                    BorderFactory.createLineBorder(Color.black),
                    BorderFactory.createEmptyBorder()));
            valueField.setBorder(BorderFactory.createEmptyBorder());
            op1Label.setBorder(BorderFactory.createLineBorder(Color.black));
            op2Label.setBorder(BorderFactory.createLineBorder(Color.black));

            // With a null layout, the absolute bounds below lay out the Op1 and Op2 labels and
            // fields. The editor uses the same bounds as OPRenderer, so editing and display line
            // up.
            panel.setLayout(null);
            panel.setBackground(Color.white);

            panel.add(op1Label);
            op1Label.setBounds(0, 0, 40, 16);
            panel.add(op1Field);
            op1Field.setBounds(40, 0, 80, 16);
            panel.add(op2Label);
            op2Label.setBounds(120, 0, 40, 16);
            panel.add(op2Field);
            op2Field.setBounds(160, 0, 82, 16);
        }

        public Component getTableCellEditorComponent(JTable table, Object value,
                                                     boolean isSelected, int row, int column) {
            // Types other than 22 and 23 get no editor component.
            this.cell = (TableCell) value;
            switch (cell.getType()) {
                case 22:
                    valueField.setText(cell.getValue());
                    return valueField;
                case 23:
                    op1Label.setText(" Op1 :");
                    // An empty array slot is shown as blank text, so an unset operand can still be
                    // edited.
                    if (cell.getObject()[0] == null) {
                        op1Field.setText("");
                    } else {
                        op1Field.setText((String) cell.getObject()[0]);
                    }
                    op2Label.setText(" Op2 :");
                    if (cell.getObject()[1] != null) {
                        op2Field.setText((String) cell.getObject()[1]);
                    } else {
                        op2Field.setText("");
                    }
                    return panel;
            }
            return null;
        }

        /**
         * The edited text is written back into the same TableCell instance, and that instance is
         * returned as the new model value.
         */
        public Object getCellEditorValue() {
            switch (cell.getType()) {
                case 22:
                    cell.setValue(valueField.getText());
                    break;
                case 23:
                    values[0] = op1Field.getText();
                    values[1] = op2Field.getText();
                    cell.setObject(values);
                    break;
            }
            return cell;
        }
    }

    /**
     * Operand-column renderer. It mirrors OPEditor's layout so that cells look the same whether or
     * not they are being edited.
     */
    class OPRenderer extends DefaultTableCellRenderer {
        private static final long serialVersionUID = -780724355921089426L;

        private TableCell cell;

        private JPanel panel;

        private JLabel op1Label;

        private JLabel op2Label;

        private JLabel op1Value;

        private JLabel op2Value;

        private JLabel valueLabel;

        public OPRenderer() {
            initComponents();
        }

        private void initComponents() {
            panel = new JPanel();
            op1Label = new JLabel();
            op2Label = new JLabel();
            op1Value = new JLabel();
            op2Value = new JLabel();
            valueLabel = new JLabel();

            panel.setLayout(null);
            panel.setBackground(Color.white);

            op1Label.setBackground(SystemColor.control);
            op1Label.setBorder(BorderFactory.createLineBorder(Color.black));
            op2Label.setBackground(SystemColor.control);
            op2Label.setOpaque(false);
            op2Label.setBorder(BorderFactory.createLineBorder(Color.black));
            op1Value.setBackground(Color.white);
            op1Value.setBorder(BorderFactory.createLineBorder(Color.black));
            op2Value.setBackground(Color.white);
            op2Value.setBorder(BorderFactory.createLineBorder(Color.black));

            panel.add(op1Label);
            op1Label.setBounds(0, 0, 40, 16);
            panel.add(op1Value);
            op1Value.setBounds(40, 0, 80, 16);
            panel.add(op2Label);
            op2Label.setBounds(120, 0, 40, 16);
            panel.add(op2Value);
            op2Value.setBounds(160, 0, 82, 16);

        }

        public Component getTableCellRendererComponent(JTable table,
                                                       Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            this.cell = (TableCell) value;
            // A type 23 cell is shown as the labelled pair of operands. Every other type falls
            // through to a single label showing getValue.
            if (cell.getType() == 23) {
                op1Label.setText(" Op1 :");
                op2Label.setText(" Op2 :");
                op1Value.setText((String) cell.getObject()[0]);
                op2Value.setText((String) cell.getObject()[1]);
                return panel;
            }
            valueLabel.setText(cell.getValue());
            return valueLabel;
        }
    }
}
