/*
 * Swing panel for editing grouped query conditions: each row holds a field, an operator, a value
 * and a connector, and group rows separate the blocks. initGroups builds the rows from a Vector of
 * groups, each a Vector of String[4] {field, operator, value, connector}, and
 * getConditionGroupVector reads them back in the same shape. The rows Vector and the panel's child
 * list must hold the same rows in the same order, after the header panel; the insert and remove
 * methods keep them aligned. The popup behind each row's connector button is handled by
 * MoreListener through the shared source field. initGroups must run before any row method, since
 * it creates rows.
 */
package com.mirevo.designer.ui.dialogs.catalogresource;

import com.mirevo.designer.options.ReportOption;
import com.mirevo.designer.ui.dialogs.share.AutoQuoteListener;
import com.mirevo.designer.ui.dialogs.share.ExpressionDialog;
import com.mirevo.designer.ui.dialogs.share.ExpressionListener;
import com.mirevo.designer.util.JDesgResource;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import jet.universe.JetUQuery;

public class SCPanel extends JPanel {
    private static final long serialVersionUID = -5508047705280492850L;

	/**
	 * Slot indexes into columnWidths, used to size the widgets in each row.
	 */
	private final int FIRST_SLOT		= 0;
    private final int SECOND_SLOT		= 1;
    private final int THIRD_SLOT		= 2;
    private final int FOURTH_SLOT		= 3;

    private final String[] labels = new String[] {JDesgResource.getMessage("FIELD")+": ",
            JDesgResource.getMessage("COLUMN_OPERATOR")+": ",
            JDesgResource.getMessage("VALUE")+": ", JDesgResource.getMessage("MORE")+": "};
    /**
     * Column widths in pixels, one per header label, so headers and row widgets line up. For
     * example, column 0 is 127 for the text field, 20 for the button and 3 for the spacer, which
     * makes 150. Column 3 is a 74-pixel connector field plus a 20-pixel button, which makes 94.
     */
    final int[] columnWidths = {150, 80 + 3, 150, 90 + 4};
    /**
     * Set to true when any row button is pressed; only initGroups resets it.
     */
    boolean modified = false;
    private final int ROW_HEIGHT = 23;
    private final int BUTTON_SIZE = 20;
    private final int ICON_SIZE = 20;
    private final int SEPARATOR_WIDTH = 3;
    Container parentContainer;
    /**
     * Choices in every operator combo. initGroups selects by string, so a stored operator not in
     * this list leaves the combo at its current choice.
     */
    final String[] operators = 
        new String[] {"=", ">", "<", ">=", "<=", "<>", "between",
            "exists", "in", "like", "sounds like", "not between", 
            "not exists", "not in", "not like", "is null", "is not null",
            "(+)=", "(+)>", "(+)<", "(+)>=", "(+)<=", "(+)<>",
            "=(+)", ">(+)", "<(+)", "<=(+)", ">=(+)", "<>(+)",
            "*=", "*>", "*<", "*>=", "*<=", "*<>",
            "=*", ">*", "<*", ">=*", "<=*", "<>*"};
    /**
     * Indexes into moreOptions that MoreListener compares menu text against; the "-" entries
     * become separators and need no constant.
     */
    private final int FIRST_OPTION 		= 0;
    private final int SECOND_OPTION 	= 1;
    private final int FOURTH_OPTION 	= 3;
    private final int FIFTH_OPTION		= 4;
    private final int SEVENTH_OPTION	= 6;
    /**
     * Choices in each group row's combo; the chosen one is stored as the fourth element of a
     * group's last condition.
     */
    final String[] groupOperators = new String[] {"AND", "OR",  "AND NOT", "OR NOT"};
    final String[] moreOptions = new String[] {"AND", "OR", "-",
            "Insert Row", "Delete Row", "-",
            "New Group"};
    /**
     * Ordered ConditionRow and GroupRow components mirroring the panel's children after the
     * header; created by initGroups.
     */
    Vector rows;
    private JScrollPane scrollPane;
    private final String group		= "Group";
    /**
     * Number given to the next GroupRow label, which increments it. The first separator is
     * labelled "Group 2", so the block before it counts as group 1.
     */
    int groupCount = 2;
    /**
     * Last button pressed on a row; MoreListener takes its parent to find the row whose menu was
     * opened.
     */
    Object source;
    private JPanel labelPanel;
    JetUQuery query;
    boolean autoQuote;

    SCPanel(Container parentContainer, JScrollPane scrollPane) {
        this.parentContainer = parentContainer;
        this.scrollPane = scrollPane;
        // Read once, when the panel is constructed.
        autoQuote = ReportOption.getOption().getAutoQuote();
        initLayout();
    }

    private void initLayout() {
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        setAlignmentX(JComponent.RIGHT_ALIGNMENT);
    }

    /**
     * Inserts after the given index because of the pre-increment: with rows [A,B,C] and index 0
     * the result is [A,new,B,C], and -1 inserts at the top. All rows are removed and re-added
     * because add appends to the end; the header stays first because it is not in rows.
     */
    ConditionRow insertConditionRow(int index) {
        ConditionRow rowToInsert = new ConditionRow();
        for(int i=0;i<rows.size();i++) {
            remove((JComponent)rows.get(i));
        }
        rows.insertElementAt(rowToInsert, ++index);
        for (int i=0;i<rows.size();i++) {
            add((JComponent)rows.get(i));
        }
        // Resetting the viewport view makes the scroll pane lay out the changed children again.
        scrollPane.setViewportView(this);
        return rowToInsert;
    }

    /**
     * used to add a condition row
     */
    ConditionRow addConditionRow() {
        // Appends to both rows and the panel; a new row's connector reads "End".
        ConditionRow basicRow = new ConditionRow();
        rows.add(basicRow);
        add(basicRow);
        scrollPane.setViewportView(this);
        return basicRow;
    }

    /**
     * used to remove a condition row
     **/
    void removeConditionRow(ConditionRow row) {
        // At least one row is kept; with a single row the call does nothing.
        if (rows.size() > 1) {
            JComponent componentToRemove;
            int index;

            // An End Group row is always followed by its GroupRow, so both go and the two blocks
            // merge. All group labels are then renumbered from 2. Example: [C1 End Group, Group 2,
            // C2 End Group, Group 3, C3 End] becomes [C2 End Group, Group 2, C3 End].
            if (row.more.getText().equals(row.ENDGROUP)) {
                index = rows.indexOf(row) + 1;
                componentToRemove = (JComponent) rows.get(index);
                rows.remove(row);
                remove(row);
                rows.remove(componentToRemove);
                remove(componentToRemove);
                groupCount = 2;
                for (int i = 0; i < rows.size(); i++) {
                    remove((JComponent) rows.get(i));
                }
                for (int i = 0; i < rows.size(); i++) {
                    JComponent comp = (JComponent) rows.get(i);
                    add(comp);
                    if (comp instanceof GroupRow)
                        ((GroupRow) comp).setPrompt("Group " + groupCount++);
                }
            } else if (row.more.getText().equals(row.END)) {
                // The End row is last. If a GroupRow precedes it, that separator is dropped too,
                // and whatever row is now last is marked End.
                index = rows.indexOf(row) - 1;
                componentToRemove = (JComponent) rows.get(index);
                rows.remove(row);
                remove(row);
                if (componentToRemove instanceof GroupRow) {
                    rows.remove(componentToRemove);
                    remove(componentToRemove);
                    groupCount--;
                }
                ConditionRow conditionRow = (ConditionRow) rows.get(rows.size() - 1);
                conditionRow.more.setText(conditionRow.END);
            } else {
                // A middle row with AND or OR is removed alone; its neighbours keep their
                // connectors.
                rows.remove(row);
                remove(row);
            }
            scrollPane.setViewportView(this);
        }
    }

    /**
     * used to insert a group row and renumber the group labels
     **/
    GroupRow insertGroup(int index) {
        // Starts at 1 so the new row's constructor takes 1; renumbering in the loop then labels
        // the first separator "Group 2", the next "Group 3", and so on.
        groupCount = 1;
        GroupRow rowToInsert = new GroupRow();
        for (int i = 0; i < rows.size(); i++) {
            remove((JComponent) rows.get(i));
        }
        rows.insertElementAt(rowToInsert, ++index);
        for (int i = 0; i < rows.size(); i++) {
            JComponent comp = (JComponent) rows.get(i);
            add(comp);
            if (comp instanceof GroupRow)
                ((GroupRow) comp).setPrompt("Group " + groupCount++);
        }
        scrollPane.setViewportView(this);
        return rowToInsert;
    }

    /**
     * Appends a separator labelled with the next groupCount value.
     */
    GroupRow addGroupRow() {
        GroupRow basicRow = new GroupRow();
        rows.add(basicRow);
        add(basicRow);
        scrollPane.setViewportView(this);
        return basicRow;
    }

    /**
     * used to return the JLabel panel to use as the headers
     **/
    private JPanel createLabelPanel() {
        // Builds one label per column, so labels and columnWidths must have the same length.
        labelPanel = new JPanel();
        labelPanel.setLayout(new BoxLayout(labelPanel, BoxLayout.X_AXIS));
        for (int i = 0; i < labels.length; i++) {
            JLabel label = new JLabel(labels[i]);
            label.setMaximumSize(new Dimension(columnWidths[i], ROW_HEIGHT));
            label.setMinimumSize(new Dimension(columnWidths[i], ROW_HEIGHT));
            labelPanel.add(label);
        }
        return labelPanel;
    }

    /**
     * Clears the panel and rebuilds the header and all rows, leaving modified false.
     */
    public void initGroups(Vector cArray) {
        this.removeAll();
        modified = false;
        add(createLabelPanel());
        rows = new Vector();

        if (cArray != null && cArray.size() > 0) {
            Object groupType = null;
            int cArraySize = cArray.size();

            // Each inner element is a String[] with at least four entries. Example:
            // [[{a,=,1,AND},{b,>,2,OR}],[{c,<,3,AND}]] gives "a = 1 AND", "b > 2 End Group", a
            // separator set to OR, then "c < 3 End".
            for (int i = 0; i < cArraySize; i++) {
                Vector cielingOp = (Vector) cArray.elementAt(i);
                int cielingSize = cielingOp.size();

                for (int j = 0; j < cielingSize; j++) {
                    String[] oneOp = (String[]) cielingOp.elementAt(j);
                    // For the last condition of a group, the fourth entry is the operator joining
                    // this group to the next, not a connector. For the final group it is ignored
                    // and the row reads End.
                    if (j == cielingSize - 1) {
                        groupType = oneOp[3];

                        ConditionRow row = addConditionRow();
                        row.exp1.setText(oneOp[0]);
                        row.op.setSelectedItem(oneOp[1]);
                        row.exp2.setText(oneOp[2]);
                        if (i != cArraySize - 1) {
                            row.more.setText(row.ENDGROUP);
                            addGroupRow().group.setSelectedItem(groupType);
                        } else row.more.setText(row.END);
                    } else {
                        ConditionRow row = addConditionRow();
                        row.exp1.setText(oneOp[0]);
                        row.op.setSelectedItem(oneOp[1]);
                        row.exp2.setText(oneOp[2]);
                        row.more.setText(oneOp[3]);
                    }
                }
            }
        } else {
            // With a null or empty input, a single blank End row is shown.
            addConditionRow();
        }
    }

    /**
     * Inverse of initGroups. Rows whose field and value are both blank after trimming are skipped.
     */
    public Vector getConditionGroupVector() {
        Vector topVector = new Vector();
        Vector basicVector = new Vector();
        String[] tempWhere;
        String operand1 = "";
        String operand2 = "";
        String more = "";
        String op = "";

        for (int i = 0; i < rows.size(); i++) {
            if (!((JComponent) rows.get(i) instanceof GroupRow)) {
                ConditionRow row = (ConditionRow) rows.get(i);
                operand1 = row.exp1.getText();
                op = (String) row.op.getSelectedItem();
                operand2 = row.exp2.getText();
                more = row.more.getText();
                // For an End Group row, the separator after it supplies the fourth element, and i
                // is advanced past that separator. The current group is closed here only when the
                // row is not blank; otherwise its earlier conditions carry into the next group.
                if (more.equals(row.ENDGROUP)) {
                    if (!operand1.trim().equals("") || !operand2.trim().equals("")) {
                        tempWhere = new String[]{operand1, op, operand2,
                                (String) ((GroupRow) rows.get(++i)).group.getSelectedItem()};
                        basicVector.add(tempWhere);
                        topVector.add(basicVector);
                        basicVector = new Vector();
                    }
                } else {
                    if (!operand1.trim().equals("") || !operand2.trim().equals("")) {
                        tempWhere = new String[]{operand1, op, operand2, more};
                        basicVector.add(tempWhere);
                    }
                }
                // The last group is added only if it holds at least one condition.
                if (more.equals(row.END)) {
                    if (!basicVector.isEmpty()) {
                        topVector.add(basicVector);
                    }
                }
            }
        }
        return topVector;
    }

    public void setQuery(JetUQuery query) {
        this.query = query;
    }

    public boolean isModified() {
        return modified;
    }

    /**
     * One instance per "..." button. ExpressionDialog calls back into it, and setText writes the
     * result into the field chosen in actionPerformed.
     */
    class ExpressionDialogListener implements ExpressionListener {
        private String expression;
        private int btnIndex;
        private JTextField targetField;

        private String columnName;
        private boolean valueEnabled;

        public void actionPerformed(ActionEvent e) {
            Object obj = e.getSource();
            ConditionRow currentRow;
            // The buttons are added straight to a ConditionRow, so the parent is that row.
            currentRow = (ConditionRow) ((JButton) obj).getParent();
            int caretPos;

            // Saves the field text and caret position through setExpression; getCaretPos returns
            // that position. It also records on the row which field (1 or 2) was picked, which
            // setCharTypeColumn reads.
            if (obj.equals(currentRow.selExp1)) {
                targetField = currentRow.exp1;
                caretPos = targetField.getCaretPosition();
                setExpression(targetField.getText(), caretPos);
                currentRow.exp1.requestFocus();
                currentRow.btnIndex = 1;
            } else if (obj.equals(currentRow.selExp2)) {
                targetField = currentRow.exp2;
                caretPos = targetField.getCaretPosition();
                setExpression(targetField.getText(), caretPos);
                currentRow.exp2.requestFocus();
                currentRow.btnIndex = 2;
            }

            // The dialog opens only after setQuery has supplied a query, but modified is set
            // either way.
            if (query != null) {
                ExpressionDialog dlg = ExpressionDialog.getExpressionDialog(parentContainer,
                        this, currentRow, query);
                // Places the dialog directly below the pressed button, in screen coordinates.
                dlg.setLocation((int) ((JButton) obj).getLocationOnScreen().getX(),
                        (int) (((JButton) obj).getLocationOnScreen().getY() + ((JButton) obj).getHeight()));
                dlg.setVisible(true);
            }
            modified = true;
        }

        public void setExpression(String expression, int btnIndex) {
            this.expression = expression;
            this.btnIndex = btnIndex;
        }

        public void setText(String txt) {
             targetField.setText(txt);
        }

        public String getExpression() {
            return expression;
        }

        public int getCaretPos() {
            return btnIndex;
        }

        /**
         * True only when enabled and the column name has exactly one dot: "T.C" passes, while "C"
         * and "S.T.C" do not.
         */
        public boolean isValueEnabled() {
            return valueEnabled
                    && (columnName != null)
                    && (columnName.indexOf(".") != -1)
                    && (columnName.indexOf(".") == columnName.lastIndexOf("."));
        }

        public void setColumnName(String columnName) {
             this.columnName = columnName;
        }

        public String getColumnName() {
            return columnName;
        }

        public void setValueEnabled(boolean valueEnabled) {
            this.valueEnabled = valueEnabled;
        }

        public void setObject(Object object) {
        }
    }

    /**
     * Acts on the row whose connector button last set source.
     */
    class MoreListener implements ActionListener {

        public void actionPerformed(ActionEvent e) {
            JMenuItem item = (JMenuItem) e.getSource();
            ConditionRow currentRow = (ConditionRow) ((JButton) source).getParent();
            ConditionRow nextRow;

            // AND on the last row sets AND and appends a new End row. On an End Group row, a new
            // row is inserted before the current one. The current row's field, operator and value
            // move into it with AND, and the current row is left blank as the group end. On any
            // other row only the connector text changes.
            if (item.getText().equals(moreOptions[FIRST_OPTION])) {
                if (currentRow.more.getText().equals(currentRow.END)) {
                    currentRow.more.setText(moreOptions[FIRST_OPTION]);
                    addConditionRow();
                } else if (currentRow.more.getText().equals(currentRow.ENDGROUP)) {
                    nextRow = insertConditionRow(rows.indexOf(((JButton) source).getParent()) - 1);
                    nextRow.more.setText(moreOptions[FIRST_OPTION]);
                    nextRow.exp1.setText(currentRow.exp1.getText());
                    nextRow.exp2.setText(currentRow.exp2.getText());
                    nextRow.op.setSelectedItem(currentRow.op.getSelectedItem());
                    currentRow.exp1.setText("");
                    currentRow.exp2.setText("");
                    currentRow.op.setSelectedIndex(0);
                } else {
                    currentRow.more.setText(moreOptions[FIRST_OPTION]);
                }
            } else if (item.getText().equals(moreOptions[SECOND_OPTION])) {
                if (currentRow.more.getText().equals(currentRow.END)) {
                    currentRow.more.setText(moreOptions[SECOND_OPTION]);
                    addConditionRow();
                } else if (currentRow.more.getText().equals(currentRow.ENDGROUP)) {
                    nextRow = insertConditionRow(rows.indexOf(((JButton) source).getParent()) - 1);
                    nextRow.more.setText(moreOptions[SECOND_OPTION]);
                    nextRow.exp1.setText(currentRow.exp1.getText());
                    nextRow.exp2.setText(currentRow.exp2.getText());
                    nextRow.op.setSelectedItem(currentRow.op.getSelectedItem());
                    currentRow.exp1.setText("");
                    currentRow.exp2.setText("");
                    currentRow.op.setSelectedIndex(0);
                } else {
                    currentRow.more.setText(moreOptions[SECOND_OPTION]);
                }
            } else if (item.getText().equals(moreOptions[FOURTH_OPTION])) {
                if (currentRow.more.getText().equals(currentRow.END)) {
                    currentRow.more.setText(moreOptions[FIRST_OPTION]);
                    addConditionRow();
                } else if (currentRow.more.getText().equals(currentRow.ENDGROUP)) {
                    nextRow = insertConditionRow(rows.indexOf(((JButton) source).getParent()) - 1);
                    nextRow.more.setText(moreOptions[FIRST_OPTION]);
                } else {
                    nextRow = insertConditionRow(rows.indexOf(((JButton) source).getParent()));
                    nextRow.more.setText(moreOptions[FIRST_OPTION]);
                }
            } else if (item.getText().equals(moreOptions[FIFTH_OPTION])) {
                removeConditionRow((ConditionRow) ((JButton) source).getParent());
            } else if (item.getText().equals(moreOptions[SEVENTH_OPTION])) {
                if (currentRow.more.getText().equals(currentRow.END)) {
                    currentRow.more.setText(currentRow.ENDGROUP);
                    addGroupRow();
                    addConditionRow();
                } else if (currentRow.more.getText().equals(currentRow.ENDGROUP)) {
                    int index = rows.indexOf(((JButton) source).getParent());
                    insertGroup(index);
                    ConditionRow basicRow = insertConditionRow(index + 1);
                    basicRow.more.setText(currentRow.ENDGROUP);
                }
            }
        }
    }

    /**
     * Shows a group-operator combo in the fourth column's width, then a label spanning the first
     * three columns (150+83+150 = 383 pixels).
     */
    class GroupRow extends JComponent {

        private static final long serialVersionUID = 9069042395473738198L;

		public JComboBox group;
        public JLabel groupLabel;

        public GroupRow() {
            setLayout(new BoxLayout(this, BoxLayout.X_AXIS));

            //GROUP CONDITION
            group = new JComboBox();
            group.setAlignmentY(0.5f);
            group.setMaximumSize(new Dimension(columnWidths[FOURTH_SLOT], ROW_HEIGHT));
            group.setMinimumSize(new Dimension(columnWidths[FOURTH_SLOT], ROW_HEIGHT));

            for (int i = 0; i < groupOperators.length; i++) group.addItem(groupOperators[i]);

            add(group);

            // Takes groupCount and then increments it, so callers that renumber reset groupCount
            // first.
            groupLabel = new JLabel("Group " + groupCount++);
            groupLabel.setMaximumSize(new Dimension(columnWidths[FIRST_SLOT]
                    + columnWidths[SECOND_SLOT]
                    + columnWidths[THIRD_SLOT], ROW_HEIGHT));
            groupLabel.setMinimumSize(new Dimension(columnWidths[FIRST_SLOT]
                    + columnWidths[SECOND_SLOT]
                    + columnWidths[THIRD_SLOT], ROW_HEIGHT));

            add(groupLabel);
        }

        public void setPrompt(String prompt) {
            groupLabel.setText(prompt);
        }
    }

    /**
     * inner class ConditionRow
     **/
    class ConditionRow extends JComponent implements ActionListener, FocusListener, AutoQuoteListener {

        private static final long serialVersionUID = 4657456581100391832L;
        /**
         * Widgets are public because the panel and its listeners read and write them directly.
         */
        public JTextField exp1;

        public JButton selExp1;
        public JComboBox op;
        public JTextField exp2;
        public JButton selExp2;
        public JTextField more;
        public JButton selMore;

        /**
         * Connector-field markers: End marks the last row and End Group marks the last row of a
         * block followed by a separator. The panel's code compares connector text to these.
         */
        public final String END = "End";
        public final String ENDGROUP = "End Group";
        /**
         * setCharTypeColumn sets isChar and clears isFirst or isSecond, chosen by btnIndex.
         * setValue reads these flags to decide which field to quote.
         */
        public boolean isChar;
        public boolean isFirst = true;
        public boolean isSecond = true;
        public int btnIndex;

        public ConditionRow() {
            setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
            Dimension buttonSize = new Dimension(BUTTON_SIZE, BUTTON_SIZE);

            //FIRST EXPRESSION
            exp1 = new JTextField();
            // 150 - 20 - 3 = 127, so field, button and spacer fill the 150-pixel column.
            exp1.setMaximumSize(new Dimension(columnWidths[FIRST_SLOT] - BUTTON_SIZE - 3, ROW_HEIGHT));
            exp1.setMinimumSize(new Dimension(columnWidths[FIRST_SLOT] - BUTTON_SIZE - 3, ROW_HEIGHT));
            exp1.setPreferredSize(new Dimension(columnWidths[THIRD_SLOT] - BUTTON_SIZE - 3, ROW_HEIGHT));
            exp1.addFocusListener(this);
            add(exp1);

            selExp1 = new JButton("...");
            selExp1.setMaximumSize(buttonSize);
            selExp1.setMinimumSize(buttonSize);
            selExp1.addActionListener(new ExpressionDialogListener());
            add(selExp1);
            add(createEndSpacer());

            op = new JComboBox();
            op.setMaximumSize(new Dimension(columnWidths[SECOND_SLOT] - 3, ROW_HEIGHT));
            op.setMinimumSize(new Dimension(columnWidths[SECOND_SLOT] - 3, ROW_HEIGHT));

            for (int i = 0; i < operators.length; i++) op.addItem(operators[i]);

            add(op);
            add(createEndSpacer());

            exp2 = new JTextField();
            exp2.setMaximumSize(new Dimension(columnWidths[THIRD_SLOT] - BUTTON_SIZE - 3, ROW_HEIGHT));
            exp2.setMinimumSize(new Dimension(columnWidths[THIRD_SLOT] - BUTTON_SIZE - 3, ROW_HEIGHT));
            exp2.setPreferredSize(new Dimension(columnWidths[THIRD_SLOT] - BUTTON_SIZE - 3, ROW_HEIGHT));
            exp2.addFocusListener(this);
            add(exp2);

            selExp2 = new JButton("...");
            selExp2.setMaximumSize(buttonSize);
            selExp2.setMinimumSize(buttonSize);
            selExp2.addActionListener(new ExpressionDialogListener());
            add(selExp2);
            add(createEndSpacer());

            more = new JTextField();
            // 94 - 20 = 74, leaving room for the 20-pixel menu button.
            more.setMaximumSize(new Dimension(columnWidths[FOURTH_SLOT] - BUTTON_SIZE, ROW_HEIGHT));
            more.setMinimumSize(new Dimension(columnWidths[FOURTH_SLOT] - BUTTON_SIZE, ROW_HEIGHT));
            // Every new row starts as the last row; callers change the text when the row is not
            // last.
            more.setText(END);
            add(more);

            selMore = new JButton(JDesgResource.getIcon("down"));
            selMore.setMaximumSize(buttonSize);
            selMore.setMinimumSize(buttonSize);
            // The row handles its own menu button; actionPerformed opens the popup.
            selMore.addActionListener(this);
            add(selMore);
        }

        private JLabel createEndSpacer() {
            Dimension buttonSize = new Dimension(SEPARATOR_WIDTH, BUTTON_SIZE);
            JLabel label = new JLabel("");
            label.setMaximumSize(buttonSize);
            label.setMinimumSize(buttonSize);
            return label;
        }

        private JPopupMenu createMenu(String[] options, ActionListener listener) {
            JPopupMenu menu = new JPopupMenu();
            for (int i = 0; i < options.length; i++) {
                String option = options[i];
                if (option.equals("-"))
                    menu.addSeparator();
                else {
                    JMenuItem menuItem = new JMenuItem(option);
                    menuItem.addActionListener(listener);
                    menu.add(menuItem);
                }
            }
            return menu;
        }

        private void showMenu(JButton sourceButton, String[] options, ActionListener listener) {
            // Shifts the menu left by the 74-pixel connector field, so it opens under the field's
            // left edge and just below the button.
            int topX = sourceButton.getX() - (columnWidths[FOURTH_SLOT] - BUTTON_SIZE);
            int topY = sourceButton.getY() + BUTTON_SIZE;
            JPopupMenu menu = createMenu(options, listener);
            menu.show(this, topX, topY);
        }

        public void actionPerformed(ActionEvent e) {
            // Stored on the outer panel so MoreListener can find this row after the menu item is
            // chosen.
            source = e.getSource();
            if (((JButton) source).equals(selMore)) {
                showMenu((JButton) source, moreOptions, new MoreListener());
            }
            modified = true;
        }

        public void focusGained(FocusEvent focusEvent) {
        }

        public void focusLost(FocusEvent focusEvent) {
            // Runs when either expression field loses focus.
            setValue();
        }

        /**
         * btnIndex is 1 or 2 after an expression button was pressed; any other value changes only
         * isChar.
         */
        public void setCharTypeColumn(boolean isChar) {
            this.isChar = isChar;

            if (btnIndex == 1) isFirst = false;
            if (btnIndex == 2) isSecond = false;
        }

        /**
         * Adds a missing leading or trailing quote: "abc" and "'abc" both become "'abc'". An empty
         * string is left as it is, and so is a lone "'", which both starts and ends with a quote.
         */
        private String addQuotes(String pureString) {
            String tempStr;
            tempStr = pureString;
            if (!tempStr.startsWith("'") && tempStr.length() > 0) tempStr = "'" + tempStr;
            if (!tempStr.endsWith("'") && tempStr.length() > 0) tempStr = tempStr + "'";
            return tempStr;
        }

        /**
         * Only for character columns: exp1 is quoted while isFirst holds, otherwise exp2 while
         * isSecond holds.
         */
        public void setValue() {
            if (isChar) {
                if (isFirst) exp1.setText(addQuotes(exp1.getText()));
                else if (isSecond) exp2.setText(addQuotes(exp2.getText()));
            }
        }
    }
}
