/*
 * Modal dialog that edits one join between two tables held in a JInfo: the compare operator,
 * whether and on which side the join is outer, SQL-92 versus (+) notation, and a tree of extra
 * join conditions. The constructor snapshots the join's op, outer kind, SQL-92 flag and a clone of
 * its expression, then wires widgets looked up by name from the layout file. Each control change
 * writes straight into the shared JInfo and sets the modified flag. OK rebuilds the expression
 * from the condition tree and hands the JInfo to the listener, Cancel restores the snapshot, and
 * Delete asks the listener to drop the join by index. Each condition-tree action edits the tree
 * and then rebuilds the condition text shown under it.
 */
package com.mirevo.designer.queryeditor;

import com.mirevo.designer.convert.tools.DExpression;
import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.queryeditor.element.JoinConditionResourceEditor;
import com.mirevo.designer.queryeditor.element.JoinConditionResourceRender;

import guitools.swing.component.expressioncondition.ExpressionConditionPanel;
import guitools.swing.component.expressioncondition.IExpressionTreeAction;
import guitools.swing.component.expressiontree.ExpressionTree;
import guitools.swing.component.expressiontree.WindowsExpressionTreeUI;
import guitools.swing.dialog.CommonContainer;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import jet.dataengine.api.expression.ConditionException;
import jet.dataengine.api.expression.ExpressionFactoryCreator;
import jet.dataengine.api.expression.ExpressionToolKit;
import jet.dataengine.api.expression.IExpression;
import jet.dataengine.api.expression.IExpressionFactory;
import jet.dataengine.api.expression.IOperatorFactory;
import jet.dataengine.api.expression.IUnCheckedExpression;
import jet.dataengine.api.expression.tuple.IUnCheckedBinaryExpression;
import jet.dataengine.api.expression.tuple.op.IUnCheckedOperator;
import jet.dataengine.api.expression.variable.IUnCheckedVariableExpression;
import jet.universe.JetUDatabase;
import jet.universe.JetUXMLConnection;

public class ModifyJoinDialog extends CommonContainer implements ActionListener, IExpressionTreeAction {

    /**
     * Taken from the container at the end of the constructor and made modal, so the caller blocks
     * until OK, Cancel or Delete disposes it.
     */
    private JDialog dialog;
    private JButton okButton;
    private JButton cancelButton;
    private JButton deleteButton;
    private JRadioButton sqlButton;
    private JRadioButton useButton;
    private JRadioButton leftButton;
    private JRadioButton rightButton;
    private JRadioButton fullButton;
    private ButtonGroup modeGroup;
    private ButtonGroup outerSideGroup;
    private JTextField joinModeField;
    private JTextField nameField;
    private JTextField orderField;
    private JLabel outerJoinLabel;
    private JCheckBox outerJoinCheckBox;
    private JComboBox signComboBox;
    /**
     * Receives modifyJoin on OK and delJoin on Delete, so it must be set through setListener
     * before either button is pressed.
     */
    private JoinEditListener listener;
    /**
     * The join being edited; controls change it in place, so the caller sees each edit unless
     * Cancel puts the snapshot back.
     */
    private JInfo joinInfo;
    private ExpressionConditionPanel conditionPanel;
    /**
     * Built in the constructor, scoped to the current universe and the database name when a
     * database is given; addCondition uses it to create the two column operands.
     */
    private IExpressionFactory expressionFactory = null;
    private IOperatorFactory operatorFactory = null;
    private JetUDatabase database = null;
    private JLabel tableLabel = null;
    /**
     * Copy of the join expression taken at construction; Cancel puts it back and OK compares its
     * SQL text with the new expression's.
     */
    private IExpression originalExpression = null;
    /**
     * Query name passed to the condition editor; when null the condition text is shown as plain
     * SQL, otherwise it is rendered through ExpressionToolKit.getJoinCondition for that query.
     */
    private String expression = null;
    /**
     * Set by any control change, by Delete, or by OK when the condition SQL differs; cleared by
     * Cancel; read through expIsModifed.
     */
    private boolean modified = false;
    /**
     * Snapshot of op, outer kind and SQL-92 flag for Cancel to restore.
     */
    private String originalOp = null;
    private int originalIsOuter = 0;
    private boolean originalIsSql92 = false;

    /**
     * Builds the short label for the current join kind. A join that is not outer, or a SQL-92 left
     * outer join, keeps op plus "Loj", e.g. "=Loj" for op "="; SQL-92 right gives "Roj=" and full
     * gives "Foj" with no op; in (+) notation the marker goes on the outer side: left "=(+)",
     * right "(+)=", and any other outer kind "(+)=(+)".
     */
    private String buildJoinTypeText() {
        String result = joinInfo.op + "Loj";
        if (joinInfo.isOuter()) {
            if (joinInfo.isSql92) {
                if (joinInfo.isRightOuter()) {
                    result = "Roj" + joinInfo.op;
                } else if (joinInfo.isFullOuter()) {
                    result = "Foj";
                }
            } else {
                if (joinInfo.isLeftOuter()) {
                    result = joinInfo.op + "(+)";
                } else if (joinInfo.isRightOuter()) {
                    result = "(+)" + joinInfo.op;
                } else {
                    result = "(+)" + joinInfo.op + "(+)";
                }
            }
        }
        return result;
    }

    /**
     * Constructor for a ModifyJoinDialog
     */
    public ModifyJoinDialog(Container parent, URL file, JInfo joinInfo, JetUDatabase database, String expression) {
        super(parent, file);
        this.database = database;
        this.joinInfo = joinInfo;
        this.expression = expression;
        // The snapshot is taken before any widget is wired, so Cancel returns to exactly the state
        // the dialog opened with.
        originalOp = joinInfo.op;
        originalIsOuter = joinInfo.isOuter;
        originalIsSql92 = joinInfo.isSql92;

        // Must run after joinInfo, database and the query name are stored, since it reads all
        // three, and before the lines below, which use the conditionPanel it creates.
        initComponents();
        try {
            // If any factory call below throws, the stack trace is printed and the rest of the
            // block is skipped, leaving later fields such as originalExpression null.
            if (database == null) {
                expressionFactory = ExpressionFactoryCreator.getIExpressionFactory();
            } else {
                expressionFactory = ExpressionFactoryCreator.getIExpressionFactory(DataInfo.getCurUniverse(), database.name.get());
            }
            operatorFactory = ExpressionFactoryCreator.getIOperatorFactory();

            // The condition panel's parent node gets an And operator as its user object.
            IUnCheckedOperator operator = operatorFactory.createUnCheckedOperator("And");
            conditionPanel.setUserObjectOfParentNode(operator);

            originalExpression = ExpressionToolKit.cloneExpression(this.joinInfo.expression);
        } catch (ConditionException e) {
            e.printStackTrace();
        }
        dialog = simpleContainer.getDialog();
        dialog.setModal(true);
    }

    /**
     * Event function for the join mode edit panel
     */
    @Override
    public void actionPerformed(ActionEvent event) {
        // Invalid nodes are stripped before the tree is turned back into the join expression, and
        // the listener gets the join before the modified check runs.
        if (event.getSource() == okButton) {
            ExpressionTree tree = conditionPanel.delInvalidExpNodes(conditionPanel.getTree(), false, 1);
            joinInfo.expression = DExpression.buildIUnCheckedExpression(database, tree);
            listener.modifyJoin(joinInfo);
            // The condition is compared only when no control has already set the flag, by the SQL
            // text of the old and new expressions; if either cannot be rendered the join counts as
            // modified.
            if (!modified) {
                try {
                    modified = !DExpression.getExpSQLStatement(originalExpression, true).equals(
                            DExpression.getExpSQLStatement(joinInfo.expression, true));
                } catch (ConditionException e) {
                    modified = true;
                }
            }
            dialog.dispose();
        } else if (event.getSource() == cancelButton) {
            // Cancel puts back the cloned expression and the original op, isOuter and isSql92.
            joinInfo.expression = originalExpression;
            joinInfo.op = originalOp;
            joinInfo.isOuter = originalIsOuter;
            joinInfo.isSql92 = originalIsSql92;
            // Cancel clears the flag even when controls had been changed.
            modified = false;
            dialog.dispose();
        } else if (event.getSource() == deleteButton) {
            // The join is removed by its index through the listener; joinInfo keeps whatever edits
            // were made.
            listener.delJoin(joinInfo.index);
            modified = true;
            dialog.dispose();
        } else if (event.getSource() == outerJoinCheckBox) {
            modified = true;
            // The side is read from the radio buttons, which keep their selection while disabled;
            // if none of them is selected, isOuter keeps its previous value.
            boolean isOuterJoin = outerJoinCheckBox.isSelected();
            // outer join kinds: 0 none, 4 left, 1 right, 2 full
            if (!isOuterJoin) {
                joinInfo.isOuter = 0;
            } else {
                if (leftButton.isSelected()) {
                    joinInfo.isOuter = 4;
                } else if (rightButton.isSelected()) {
                    joinInfo.isOuter = 1;
                } else if (fullButton.isSelected()) {
                    joinInfo.isOuter = 2;
                }
            }
            leftButton.setEnabled(isOuterJoin);
            rightButton.setEnabled(isOuterJoin);
            // Full stays disabled unless the join also uses SQL-92 notation, the same rule the
            // notation handlers apply.
            fullButton.setEnabled(isOuterJoin && joinInfo.isSql92);
            sqlButton.setEnabled(isOuterJoin);
            useButton.setEnabled(isOuterJoin);
            outerJoinLabel.setEnabled(isOuterJoin);
        } else if (event.getSource() == sqlButton) {
            modified = true;
            joinInfo.isSql92 = true;
            fullButton.setEnabled(true);
            outerJoinLabel.setText(buildJoinTypeText());
        } else if (event.getSource() == useButton) {
            modified = true;
            joinInfo.isSql92 = false;
            fullButton.setEnabled(false);
            // Full is disabled in (+) notation, so a Full selection is moved to Left and isOuter
            // set to match, keeping the radio buttons and joinInfo in step.
            if (useButton.isSelected() && fullButton.isSelected()) {
                fullButton.setSelected(false);
                leftButton.setSelected(true);
                joinInfo.isOuter = 4;
            }
            outerJoinLabel.setText(buildJoinTypeText());
        } else if (event.getSource() == leftButton) {
            modified = true;
            joinInfo.isOuter = 4;
            outerJoinLabel.setText(buildJoinTypeText());
        } else if (event.getSource() == rightButton) {
            modified = true;
            joinInfo.isOuter = 1;
            outerJoinLabel.setText(buildJoinTypeText());
        } else if (event.getSource() == signComboBox) {
            modified = true;
            // The combo holds only the six operators added in initComponents, so op always becomes
            // one of them.
            joinInfo.op = (String) signComboBox.getSelectedItem();
            outerJoinLabel.setText(buildJoinTypeText());
        } else if (event.getSource() == fullButton) {
            modified = true;
            joinInfo.isOuter = 2;
            outerJoinLabel.setText(buildJoinTypeText());
        }
    }

    /**
     * Looks up each widget by its name in the layout, sets it from joinInfo and registers this
     * dialog as its action listener; returns true once all are wired.
     */
    private boolean initComponents() {
        joinModeField = (JTextField) simpleContainer.getElement("joinmodeField");
        joinModeField.setEditable(false);

        // Notation and side controls start enabled only when the join is outer, the same rule the
        // checkbox handler applies on change.
        outerJoinCheckBox = (JCheckBox) simpleContainer.getElement("outerjoinCkBox");
        outerJoinCheckBox.setSelected(joinInfo.isOuter());
        outerJoinCheckBox.addActionListener(this);

        modeGroup = new ButtonGroup();
        sqlButton = (JRadioButton) simpleContainer.getElement("sqlRBtn");
        sqlButton.setSelected(joinInfo.isSql92);
        sqlButton.setEnabled(joinInfo.isOuter());
        sqlButton.addActionListener(this);
        modeGroup.add(sqlButton);

        useButton = (JRadioButton) simpleContainer.getElement("useRBtn");
        useButton.setSelected(!joinInfo.isSql92);
        useButton.setEnabled(joinInfo.isOuter());
        useButton.addActionListener(this);
        modeGroup.add(useButton);

        outerJoinLabel = (JLabel) simpleContainer.getElement("lojLabel");
        outerJoinLabel.setText(buildJoinTypeText());
        outerJoinLabel.setEnabled(joinInfo.isOuter());

        outerSideGroup = new ButtonGroup();
        leftButton = (JRadioButton) simpleContainer.getElement("leftRBtn");
        // When the join is not outer, Left is preselected so a side is already chosen if the
        // checkbox is ticked later.
        leftButton.setSelected(joinInfo.isOuter() ? joinInfo.isLeftOuter() : true);
        leftButton.setEnabled(joinInfo.isOuter());
        leftButton.addActionListener(this);
        outerSideGroup.add(leftButton);

        rightButton = (JRadioButton) simpleContainer.getElement("rightRBtn");
        rightButton.setSelected(joinInfo.isRightOuter());
        rightButton.setEnabled(joinInfo.isOuter());
        rightButton.addActionListener(this);
        outerSideGroup.add(rightButton);

        fullButton = (JRadioButton) simpleContainer.getElement("fullRBtn");
        // The full option is hidden for XML connections.
        fullButton.setVisible(database == null || !(database.getConnection() instanceof JetUXMLConnection));
        fullButton.setSelected(joinInfo.isFullOuter());
        // Full is usable only for SQL-92 outer joins.
        fullButton.setEnabled(joinInfo.isOuter() && joinInfo.isSql92);
        fullButton.addActionListener(this);
        outerSideGroup.add(fullButton);

        tableLabel = (JLabel) simpleContainer.getElement("jointableLabel");
        // Appends the from and to table names to the label text taken from the layout.
        tableLabel.setText(tableLabel.getText() + " " + joinInfo.tf + ", " + joinInfo.tt);

        JPanel panel = (JPanel) simpleContainer.getElement("conditionPanel");
        panel.setLayout(new BorderLayout());
        // The cast requires joinInfo.expression to be an IUnCheckedExpression or null.
        IUnCheckedExpression expression = (IUnCheckedExpression) joinInfo.expression;
        ExpressionTree tree = DExpression.buildUnCheckedExpressionTree(expression);
        conditionPanel = new ExpressionConditionPanel();
        // With no tree built, the custom renderer and editor are skipped, but the panel still
        // receives the null tree.
        if (tree != null) {
            ((WindowsExpressionTreeUI) tree.getUI()).setLeftChildIndent(70);
            JoinConditionResourceRender render = new JoinConditionResourceRender(joinInfo);
            tree.setCellRenderer(render);
            JoinConditionResourceEditor editor = new JoinConditionResourceEditor(tree, render, joinInfo, database);
            tree.setCellEditor(editor);
            editor.setIExpressionStingValueAction(conditionPanel);
            editor.setQueryName(this.expression);
        }
        conditionPanel.setTree(tree);
        conditionPanel.setSize(panel.getWidth(), panel.getHeight());
        conditionPanel.addExpressionTreeAction(this);
        // Initial condition text: plain SQL when no query name was given; otherwise an empty
        // string for no expression, or the join condition for that query, which reads
        // database.name and so needs a non-null database.
        if (this.expression == null) {
            try {
                conditionPanel.setExpStringValue(DExpression.getExpSQLStatement(expression, true));
            } catch (ConditionException conditionexception) {
                conditionexception.printStackTrace();
            }
        } else {
            if (expression == null) {
                conditionPanel.setExpStringValue("");
            } else {
                conditionPanel.setExpStringValue(ExpressionToolKit.getJoinCondition(expression, DataInfo.getCurUniverse(), database.name.get(), this.expression));
            }
        }
        panel.add(conditionPanel.getExpressionConditionPanel(), BorderLayout.CENTER);

        nameField = (JTextField) simpleContainer.getElement("nameField");
        // Shows the from side as table.column, read-only like the to side below.
        nameField.setText(joinInfo.tf + '.' + joinInfo.cf);
        nameField.setEditable(false);

        // list mirrors the combo items in the same order so the index of joinInfo.op can be found;
        // an op not in the list leaves index 0, which selects "=".
        Vector list = new Vector();
        int tmpIndex = 0;

        signComboBox = (JComboBox) simpleContainer.getElement("signCbBox");
        list.addElement("=");
        signComboBox.addItem("=");
        list.addElement(">");
        signComboBox.addItem(">");
        list.addElement("<");
        signComboBox.addItem("<");
        list.addElement("<=");
        signComboBox.addItem("<=");
        list.addElement(">=");
        signComboBox.addItem(">=");
        list.addElement("<>");
        signComboBox.addItem("<>");
        for (int i = 0; i < list.size(); i++) {
            // joinInfo.op must not be null here, since equals is called on it.
            if (joinInfo.op.equals((String) list.elementAt(i))) {
                tmpIndex = i;
                break;
            }
        }
        signComboBox.setSelectedIndex(tmpIndex);
        // The listener is added after the initial selection, so setting the index fires no event
        // to this dialog and does not mark the join modified.
        signComboBox.addActionListener(this);

        orderField = (JTextField) simpleContainer.getElement("orderField");
        orderField.setText(joinInfo.tt + '.' + joinInfo.ct);
        orderField.setEditable(false);

        okButton = (JButton) simpleContainer.getElement("okBtn");
        okButton.addActionListener(this);

        cancelButton = (JButton) simpleContainer.getElement("cancelBtn");
        cancelButton.addActionListener(this);

        deleteButton = (JButton) simpleContainer.getElement("deleteBtn");
        deleteButton.addActionListener(this);
        return true;
    }

    public void setListener(JoinEditListener joinEditListener) {
        listener = joinEditListener;
    }

    public JDialog getDialog() {
        return dialog;
    }

    /**
     * Later tree rebuilds and condition text use the new value, but the expression factory and the
     * condition editor keep the database given to the constructor.
     */
    public void setDatabase(JetUDatabase database) {
        this.database = database;
    }

    @Override
    public void addCondition(DefaultMutableTreeNode defaultmutabletreenode) {
        IUnCheckedBinaryExpression unexpression = null;
        try {
            IUnCheckedVariableExpression tableFrom = expressionFactory.createUnCheckedVariableExpression(joinInfo.tf + "." + joinInfo.cf);
            IUnCheckedOperator operator = operatorFactory.createUnCheckedOperator("=");
            IUnCheckedVariableExpression tableTo = expressionFactory.createUnCheckedVariableExpression(joinInfo.tt + "." + joinInfo.ct);
            unexpression = expressionFactory.createUnCheckedBinaryExpression(operator, tableFrom, tableTo);
        } catch (ConditionException conditionexception) {
            conditionexception.printStackTrace();
        }
        DefaultMutableTreeNode defaultMutableTreeNode = new DefaultMutableTreeNode(unexpression);
        conditionPanel.addCondition(defaultMutableTreeNode);
        ExpressionTree tree = conditionPanel.getTree();
        IUnCheckedExpression expression = DExpression.buildIUnCheckedExpression(database, tree);
        // An empty tree yields no expression and clears the text; otherwise the query name chooses
        // plain SQL or ExpressionToolKit.getJoinCondition, as in initComponents.
        if (expression == null) {
            conditionPanel.setExpStringValue("");
        } else {
            if (this.expression == null) {
                try {
                    conditionPanel.setExpStringValue(DExpression.getExpSQLStatement(expression, true));
                } catch (ConditionException conditionexception) {
                    conditionexception.printStackTrace();
                }
            } else {
                conditionPanel.setExpStringValue(ExpressionToolKit.getJoinCondition(expression, DataInfo.getCurUniverse(), database.name.get(), this.expression));
            }
        }
    }

    @Override
    public void adjustCondition(boolean isUp) {
        // Moves the selected condition up or down in the panel, then refreshes the text from the
        // rebuilt expression in the same way as addCondition.
        conditionPanel.adjustCondition(isUp);
        ExpressionTree tree = conditionPanel.getTree();
        IUnCheckedExpression expression = DExpression.buildIUnCheckedExpression(database, tree);
        if (expression == null) {
            conditionPanel.setExpStringValue("");
        } else {
            if (this.expression == null) {
                try {
                    conditionPanel.setExpStringValue(DExpression.getExpSQLStatement(expression, true));
                } catch (ConditionException conditionexception) {
                    conditionexception.printStackTrace();
                }
            } else {
                conditionPanel.setExpStringValue(ExpressionToolKit.getJoinCondition(expression, DataInfo.getCurUniverse(), database.name.get(), this.expression));
            }
        }
    }

    @Override
    public void deleteCondition() {
        // Removes the selected condition, then refreshes the text from what remains of the tree.
        conditionPanel.deleteCondition();
        ExpressionTree tree = conditionPanel.getTree();
        IUnCheckedExpression expression = DExpression.buildIUnCheckedExpression(database, tree);
        if (expression == null) {
            conditionPanel.setExpStringValue("");
        } else {
            if (this.expression == null) {
                try {
                    conditionPanel.setExpStringValue(DExpression.getExpSQLStatement(expression, true));
                } catch (ConditionException conditionexception) {
                    conditionexception.printStackTrace();
                }
            } else {
                conditionPanel.setExpStringValue(ExpressionToolKit.getJoinCondition(expression, DataInfo.getCurUniverse(), database.name.get(), this.expression));
            }
        }
    }

    @Override
    public void groupCondition() {
        // Groups the selected conditions under a new And operator; if the operator cannot be
        // created, the panel is called with null.
        IUnCheckedOperator unCheckedOperator = null;
        try {
            unCheckedOperator = operatorFactory.createUnCheckedOperator("And");
        } catch (ConditionException ce) {
            ce.printStackTrace();
        }
        conditionPanel.groupCondition(unCheckedOperator);
        ExpressionTree tree = conditionPanel.getTree();
        IUnCheckedExpression expression = DExpression.buildIUnCheckedExpression(database, tree);
        if (expression == null) {
            conditionPanel.setExpStringValue("");
        } else {
            if (this.expression == null) {
                try {
                    conditionPanel.setExpStringValue(DExpression.getExpSQLStatement(expression, true));
                } catch (ConditionException conditionexception) {
                    conditionexception.printStackTrace();
                }
            } else {
                conditionPanel.setExpStringValue(ExpressionToolKit.getJoinCondition(expression, DataInfo.getCurUniverse(), database.name.get(), this.expression));
            }
        }
    }

    @Override
    public void ungroupCondition() {
        // Ungroups in the panel, then refreshes the text from the rebuilt expression.
        conditionPanel.ungroupCondition();
        ExpressionTree tree = conditionPanel.getTree();
        IUnCheckedExpression expression = DExpression.buildIUnCheckedExpression(database, tree);
        if (expression == null) {
            conditionPanel.setExpStringValue("");
        } else {
            if (this.expression == null) {
                try {
                    conditionPanel.setExpStringValue(DExpression.getExpSQLStatement(expression, true));
                } catch (ConditionException conditionexception) {
                    conditionexception.printStackTrace();
                }
            } else {
                conditionPanel.setExpStringValue(ExpressionToolKit.getJoinCondition(expression, DataInfo.getCurUniverse(), database.name.get(), this.expression));
            }
        }
    }

    @Override
    public void setBtnsStatus() {
        // The panel sets its own button states first; after that this method can only disable
        // Delete, so the root or a selection of every top-level condition cannot be deleted.
        conditionPanel.setBtnsStatus();
        ExpressionTree tree = conditionPanel.getTree();
        TreePath tPaths[] = tree.getSelectionPaths();

        if (tPaths == null) {
            return;
        }
        if (tPaths.length != 1) {
            boolean enableBtn = false;
            // enableBtn ends true if the root is met before any deeper node, or if every selected
            // node is a direct child of the root; a deeper node seen first stops the loop with
            // false. Example: a root with three children, all three selected, gives true and a
            // length of 3 equal to the child count, so Delete is disabled; selecting two of them
            // leaves Delete as the panel set it.
            for (int i = 0; i < tPaths.length; i++) {
                DefaultMutableTreeNode tmpNode = (DefaultMutableTreeNode) tPaths[i].getLastPathComponent();
                if (tmpNode == tree.getModel().getRoot()) {
                    enableBtn = true;
                    break;
                } else if (tmpNode.getParent() != tree.getModel().getRoot()) {
                    enableBtn = false;
                    break;
                } else {
                    enableBtn = true;
                }
            }
            if (enableBtn && tPaths.length == ((DefaultMutableTreeNode) tree.getModel().getRoot()).getChildCount()) {
                conditionPanel.deleteConditionBtn.setEnabled(false);
            }
        } else {
            DefaultMutableTreeNode tmpNode = (DefaultMutableTreeNode) tPaths[0].getLastPathComponent();
            // A single selected node with no parent is the root.
            if (tmpNode.getParent() == null) {
                conditionPanel.deleteConditionBtn.setEnabled(false);
            }
        }
    }

    /**
     * Read after the modal dialog closes: true after a control change, Delete, or an OK that
     * changed the condition SQL; false after Cancel.
     */
    public boolean expIsModifed() {
        return modified;
    }
}
