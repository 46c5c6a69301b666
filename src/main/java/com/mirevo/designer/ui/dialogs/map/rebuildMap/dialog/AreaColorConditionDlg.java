/*
 * Lets the user edit an ordered list of area color conditions, each pairing a filter expression
 * with a fill color, border color, border style and border width. The constructor clones each
 * expression key of the given HashVector and reads the Hashtable of string style values stored for
 * it, then builds one AreaColorConditionInfo per key in the list model and shows the dialog.
 * Selecting a row loads its style into the editor fields, and a later selection change or OK
 * writes those fields back into the row that was shown before (oldInfo). Editing a row's
 * expression opens a nested modal dialog with an expression tree. There this object acts as the
 * panel's IExpressionTreeAction, and each tree operation rebuilds the SQL preview text. isOK and
 * getConditionInfos expose the result.
 */
package com.mirevo.designer.ui.dialogs.map.rebuildMap.dialog;

import com.mirevo.designer.convert.tools.DExpression;
import com.mirevo.designer.options.ReportOption;
import com.mirevo.designer.ui.dialogs.conditionformat.AreaColorFilterEditor;
import com.mirevo.designer.ui.dialogs.conditionformat.AreaColorFilterRenderer;
import com.mirevo.designer.ui.viewers.dataset.datasetfilter.DataSetFilterResource;
import com.mirevo.util.JWLog;

import guitools.swing.component.color.chooser.TextColorChooser;
import guitools.swing.component.common.JFloatField;
import guitools.swing.component.expressioncondition.ExpressionConditionPanel;
import guitools.swing.component.expressioncondition.IExpressionTreeAction;
import guitools.swing.component.expressiontree.ExpressionTree;
import guitools.swing.component.expressiontree.WindowsExpressionTreeUI;
import guitools.swing.component.help.JHelpButton;
import guitools.swing.dialog.CommonContainer;
import guitools.swing.toolkit.ColorManager;
import guitools.swing.toolkit.ExpandTree;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import jet.dataengine.api.expression.ConditionException;
import jet.dataengine.api.expression.ExpressionFactoryCreator;
import jet.dataengine.api.expression.ExpressionToolKit;
import jet.dataengine.api.expression.IExpression;
import jet.dataengine.api.expression.IExpressionFactory;
import jet.dataengine.api.expression.IOperatorFactory;
import jet.dataengine.api.expression.tuple.IBinaryConditionExpression;
import jet.dataengine.api.expression.tuple.IMultiBooleanExpression;
import jet.dataengine.api.expression.tuple.ISingleBooleanExpression;
import jet.dataengine.api.expression.tuple.op.IBinaryConditionOperator;
import jet.dataengine.api.expression.tuple.op.IUnCheckedOperator;
import jet.dataengine.api.expression.variable.IConstant;
import jet.report.JetRptMap;
import jet.universe.JetUDatabase;
import jet.util.HashVector;

/**
 * AreaColorConditionDlg
 */

public class AreaColorConditionDlg extends CommonContainer
        implements ActionListener, IExpressionTreeAction, ListSelectionListener {
    /**
     * major condition container class set.
     */
    HashVector conditionMap;
    /**
     * interal control list
     */
    private JScrollPane conditionScrollPane;
    private JButton moveUpButton;
    private JButton moveDownButton;
    private JButton addButton;
    private JButton removeButton;
    private JButton editButton;
    private JFloatField borderWidthField;
    private JComboBox borderStyleBox;
    private TextColorChooser fillColorChooser;
    private TextColorChooser borderColorChooser;

    private JButton okButton;
    private JButton cancelButton;

    private JButton editOkButton;
    private JButton editCancelButton;

    private JHelpButton helpButton;

    private DefaultListModel conditionModel;
    private JList conditionList;
    private JPanel editorPanel;
    private String[] expressionNames; // use for expression tree editor

    /**
     * Passed unchanged to every AreaColorFilterEditor created for the expression tree.
     */
    private JetRptMap resourceMap;

    /**
     * Created on the first editCondition call and reused afterward; later calls only swap its
     * tree, so the And root operator and the registered action stay set.
     */
    private ExpressionConditionPanel expressionPanel;

    private JetUDatabase database;

    /**
     * Built from the database's universe and name; addCondition uses it to create the constants of
     * a new binary condition.
     */
    private IExpressionFactory expressionFactory = null;

    /**
     * Stays null if creating the operator factory throws; that ConditionException is only logged.
     */
    private IOperatorFactory operatorFactory = null;

    /**
     * Constructor
     *
     * @param pare
     * @param con
     * @param names
     */
    public AreaColorConditionDlg(Container pare, HashVector con, String[] names
            , JetRptMap resourceMap, JetUDatabase database) {
        super(pare);
        this.database = database;
        conditionMap = con;
        this.expressionNames = names;
        this.resourceMap = resourceMap;
        // The database must be non-null here because its universe and name are read at once.
        expressionFactory = ExpressionFactoryCreator.getIExpressionFactory(database.getUniverse(), database.name.get());
        try {
            operatorFactory = ExpressionFactoryCreator.getIOperatorFactory();
        } catch (ConditionException ex) {
            JWLog.error(2, ex);
        }
        // initComponents ends by showing the dialog, so every field it relies on has to be
        // assigned before this call.
        initComponents();
    }

    private void initComponents() {
        conditionScrollPane = (JScrollPane) d.getElement("conSPane");
        // Move, remove and edit start disabled; valueChanged enables them once a row is selected.
        moveUpButton = (JButton) d.getElement("highBtn");
        moveUpButton.setEnabled(false);
        moveDownButton = (JButton) d.getElement("lowBtn");
        moveDownButton.setEnabled(false);
        addButton = (JButton) d.getElement("addBtn");
        removeButton = (JButton) d.getElement("removeBtn");
        removeButton.setEnabled(false);
        editButton = (JButton) d.getElement("editBtn");
        editButton.setEnabled(false);

        // sub ui component
        borderWidthField = (JFloatField) d.getElement("editorPane.borderWidth");

        // saveOldCondition stores the selected item's text as the border style, so these strings
        // are the values written back into each condition; setCurrentCondition finds a condition's
        // style by its index in this box.
        borderStyleBox = (JComboBox) d.getElement("editorPane.styleBox");
        borderStyleBox.addItem("None");
        borderStyleBox.addItem("Solid");
        borderStyleBox.addItem("Dashed");
        borderStyleBox.addItem("Dotted");
        borderStyleBox.addItem("DashDot");
        borderStyleBox.addItem("Double");

        fillColorChooser = (TextColorChooser) d.getElement("editorPane.fillColor");
        borderColorChooser = (TextColorChooser) d.getElement("editorPane.borderColor");

        // add basic button
        okButton = (JButton) d.getElement("okBtn");
        cancelButton = (JButton) d.getElement("cancelBtn");

        // add list control
        conditionModel = new DefaultListModel();
        // Every element of this model must be an AreaColorConditionInfo, since the cell renderer
        // and valueChanged cast without checking.
        conditionList = new JList(conditionModel);
        conditionList.setCellRenderer(new ConditionListCellRenderer());
        conditionScrollPane.setViewportView(conditionList);
        // Single selection makes getSelectedIndex the only selected row, which the move, remove
        // and edit logic all rely on.
        conditionList.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        conditionList.getSelectionModel().addListSelectionListener(this);
        conditionList.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                // A double click opens the expression editor for the row under selection, the same
                // as the edit button.
                if (e.getClickCount() == 2) { // user double click
                    editCondition();
                }
            }
        });

        editorPanel = (JPanel) d.getElement("editorPane");
        // listeners
        moveUpButton.addActionListener(this);
        moveDownButton.addActionListener(this);
        addButton.addActionListener(this);
        removeButton.addActionListener(this);
        editButton.addActionListener(this);

        okButton.addActionListener(this);
        cancelButton.addActionListener(this);
        // convert map to the conditionModel

        if (conditionMap != null && conditionMap.isEmpty() == false) {
            // Rows are added in the order the HashVector's keys enumeration returns them.
            Enumeration enu = conditionMap.keys();
            AreaColorConditionInfo info;
            while (enu.hasMoreElements()) {
                Hashtable table;
                IExpression expression = null;
                try {
                    // The key is cloned so edits to the list never change the caller's expression
                    // objects.
                    expression = ExpressionToolKit.cloneExpression((IExpression) enu.nextElement());
                } catch (ConditionException ex1) {
                    JWLog.error(2, ex1);
                }
                // The lookup uses the clone, so it finds the style table only when the HashVector
                // matches the clone to its original key; otherwise the default branch below is
                // used.
                table = (Hashtable) conditionMap.get(expression);

                if (table != null) {
                    //retrive the table information

                    Color fillColor = ColorManager.mapStringToColor(
                            table.get(AreaColorConditionInfo.Fill_Color).toString());
                    Color borderColor = ColorManager.mapStringToColor(
                            table.get(AreaColorConditionInfo.Border_Color).toString());
                    String borderStyle = table.get(AreaColorConditionInfo.Border_Style).toString();
                    float borderWidth = 0;
                    double borderWidthDouble = Double
                            .valueOf(table.get(AreaColorConditionInfo.Border_Width).toString());

                    // truncate the width to the configured number of display decimals
                    double pow = Math.pow(10.0, ReportOption.getOption().getDisplayDecimal());
                    // Truncates toward zero rather than rounding: with 2 display decimals, pow is
                    // 100 and 1.2379 becomes 123.79, then (int) 123, then 1.23.
                    borderWidth = new Double((int) (borderWidthDouble * pow) / pow).floatValue();
                    // gen condition info
                    info = new AreaColorConditionInfo(expression, fillColor, borderColor, borderStyle, borderWidth);
                } else {
                    // With no style table, the row gets no fill color and a black solid border of
                    // width 0.01.
                    info = new AreaColorConditionInfo(expression, null, Color.black, "Solid", 0.01F);
                }
                conditionModel.addElement(info);
                // Selecting each new row fires valueChanged, which loads it into the editor; after
                // the loop the last row is selected and shown.
                conditionList.getSelectionModel().setSelectionInterval(conditionModel.getSize() - 1
                        , conditionModel.getSize() - 1);
            }
        }
        d.getDialog().setVisible(true);
    }

    /**
     * Shows each condition as the SQL text of its expression, or "Null" when it has none yet, such
     * as a freshly added row.
     */
    class ConditionListCellRenderer extends DefaultListCellRenderer {

        private static final long serialVersionUID = 1L;

        @Override
        public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
                                                      boolean cellHasFocus) {
            super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
            if (((AreaColorConditionInfo) value).getIExpression() == null) {
                setText("Null");
            } else if (value instanceof AreaColorConditionInfo) {
                try {
                    // If SQL generation throws, the text stays as set by the superclass call,
                    // which is the value's toString.
                    setText(DExpression.getExpSQLStatement(((AreaColorConditionInfo) value).getIExpression(), false));
                } catch (ConditionException e) {
                }
            }
            return this;
        }
    }

    /**
     * actionPerformed
     *
     * @param e ActionEvent
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        Object obj = e.getSource();
        if (obj == moveUpButton) {
            // The button is enabled only when the index is above 0, so index - 1 is valid; for
            // example row 2 is removed and reinserted at 1.
            int index = conditionList.getSelectedIndex();
            Object o = conditionModel.get(index);
            conditionModel.remove(index);
            conditionModel.insertElementAt(o, index - 1);
            // Reselecting the moved row fires valueChanged, which first saves the editor fields
            // into oldInfo; since the row is still oldInfo, the fields are not reloaded.
            conditionList.getSelectionModel().setSelectionInterval(index - 1, index - 1);
            return;
        } else if (obj == moveDownButton) {
            // The button is enabled only when the row is not the last, so index + 1 is within the
            // model after removal.
            int index = conditionList.getSelectedIndex();
            Object o = conditionModel.get(index);
            conditionModel.remove(index);
            conditionModel.insertElementAt(o, index + 1);
            conditionList.getSelectionModel().setSelectionInterval(index + 1, index + 1);
            return;
        } else if (obj == addButton) {
            // add a new condition in the list control
            AreaColorConditionInfo info = new AreaColorConditionInfo(
                    null, null, Color.black, "Solid", 0.01F);
            conditionModel.addElement(info);
            conditionList.getSelectionModel().setSelectionInterval(conditionModel.getSize() - 1
                    , conditionModel.getSize() - 1);
            editCondition();
            return;
        } else if (obj == removeButton) {
            int index = conditionList.getSelectedIndex();
            if (index == -1) {
                return;
            }
            conditionModel.remove(index);

            // Picks the row to select next: the one that moved into the removed position, or the
            // new last row if the last was removed. For example, removing index 2 of 3 rows leaves
            // size 2, so index becomes 1.
            int size = conditionModel.size();
            if (size == 0) {
                index = -1;
            } else {
                if (index == size) { // removed item in last position
                    index--;
                }
            }
            if (index >= 0) {
                conditionList.getSelectionModel().setSelectionInterval(index, index);
            }
            // When nothing is left to select, removing and the style editor are disabled.
            if (index >= 0) {
                removeButton.setEnabled(true);
                editorPanel.setEnabled(true);
            } else {
                removeButton.setEnabled(false);
                editorPanel.setEnabled(false);
            }
            return;
        } else if (obj == editButton) {
            editCondition();
            return;
        } else if (obj == okButton) {
            // Writes the editor fields into the shown row first; otherwise changes made since the
            // last selection change would exist only in the fields.
            saveOldCondition();
            okClicked = true;
            d.getDialog().dispose();
            return;
        } else if (obj == cancelButton) {
            // Cancel leaves okClicked false, which callers see through isOK.
            d.getDialog().dispose();
            return;
        } else if (obj == editOkButton) {
            // Hiding the modal edit dialog returns control to editCondition just after its
            // setVisible(true), where this flag picks between the tree and the saved expression.
            useTreeExpression = true;
            if (editDialog != null) {
                editDialog.setVisible(false);
            }
            return;
        } else if (obj == editCancelButton) {
            useTreeExpression = false;
            if (editDialog != null) {
                editDialog.setVisible(false);
            }
            return;
        }
    }

    /**
     * Set only by the main OK button.
     */
    private boolean okClicked = false;
    /**
     * whether use the expression tree as rule
     */
    private boolean useTreeExpression = false;

    public boolean isOK() {
        return this.okClicked;
    }

    /**
     * Returns the rows in their current list order as a new array.
     */
    public Object[] getConditionInfos() {
        DefaultListModel model = (DefaultListModel) conditionList.getModel();
        Object[] oo = new Object[model.getSize()];
        model.copyInto(oo);
        return oo;
    }

    /**
     * Copy of the expression taken before editing; it is restored when the edit dialog is not
     * confirmed.
     */
    private IExpression originalExpression = null;
    /**
     * A new edit dialog is created on every editCondition call.
     */
    JDialog editDialog = null;

    /**
     * edit Condition By double click
     */
    public void editCondition() {
        // Without a selected row nothing happens.
        Object obj = conditionList.getSelectedValue();
        if (!(obj instanceof AreaColorConditionInfo)) {
            return;
        }
        Object newExpression = null;
        ExpressionTree tree = null;
        IExpression currentExpression = ((AreaColorConditionInfo) obj).getIExpression();
        try {
            // If cloning throws, originalExpression stays null, so a later cancel clears the
            // expression and the row is then removed below.
            originalExpression = ExpressionToolKit.cloneExpression(currentExpression);
        } catch (ConditionException ex) {
        }
        // The tree is built from the row's current expression, which is null for a newly added
        // condition.
        tree = new DataSetFilterResource(currentExpression).buildResourceTree();

        editDialog = new JDialog(d.getDialog());

        // start recreate the Expression Condition UI
        if (expressionPanel == null) {
            // On first use the panel gets an And operator as the user object of the parent node;
            // if creating it throws, that step is skipped.
            expressionPanel = new ExpressionConditionPanel(tree);
            expressionPanel.setStatementText("Condition Expression");
            expressionPanel.addExpressionTreeAction(this);
            try {
                IUnCheckedOperator andop = operatorFactory.createUnCheckedOperator("And"); //$NON-NLS-1$
                expressionPanel.setUserObjectOfParentNode(andop);
            } catch (ConditionException ex) {
            }
        } else {
            expressionPanel.setTree(tree);
        }
        // add the editors to the expressionPanel.tree
        if (tree != null) {
            // The tree is given the same row height, indent, renderer and editor as in
            // addCondition, with the edit dialog as the editor's parent.
            tree.setRowHeight(31);
            tree.setEditable(true);
            ((WindowsExpressionTreeUI) tree.getUI()).setLeftChildIndent(70);
            AreaColorFilterRenderer renderer = new AreaColorFilterRenderer(expressionNames);
            tree.setCellRenderer(renderer);
            AreaColorFilterEditor afe = new AreaColorFilterEditor(tree, renderer, resourceMap, expressionNames, database);
            afe.setIExpressionStingValueAction(expressionPanel);
            afe.setParent(editDialog);
            tree.setCellEditor(afe);
            // expand whole tree
            ExpandTree.expandTree(tree, (DefaultMutableTreeNode) tree.getModel().getRoot());
        }

        // Fills the SQL preview before the dialog is shown.
        setSQLStatement();
        JPanel panel = expressionPanel.d.getPanel();

        // add ok,cancel button
        JPanel contentPane = (JPanel) editDialog.getContentPane();
        JPanel rightBtnPanel;

        rightBtnPanel = new JPanel();

        // The condition panel fills the center, and the buttons are placed at fixed positions in a
        // null-layout strip along the bottom.
        contentPane.setLayout(new BorderLayout());
        contentPane.add(panel);
        rightBtnPanel.setLayout(null);
        rightBtnPanel.setPreferredSize(new Dimension(500, 40));

        editOkButton = new JButton("OK"); //$NON-NLS-1$
        editOkButton.setBounds(300, 0, 80, 23);
        editOkButton.addActionListener(this);
        editCancelButton = new JButton("Cancel"); //$NON-NLS-1$
        editCancelButton.setBounds(400, 0, 80, 23);
        editCancelButton.addActionListener(this);
        helpButton = new JHelpButton();
        helpButton.setText("Help"); //$NON-NLS-1$
        helpButton.setBounds(500, 0, 80, 23);
        helpButton.setHelp("10224"); //$NON-NLS-1$
        helpButton.addActionListener(this);

        rightBtnPanel.add(helpButton);
        rightBtnPanel.add(editOkButton);
        rightBtnPanel.add(editCancelButton);
        contentPane.add(rightBtnPanel, BorderLayout.SOUTH);

        // Modal, so setVisible(true) blocks until the edit OK or Cancel handler hides the dialog.
        editDialog.setModal(true);
        editDialog.setBounds(100, 100, 664, 550);
        editDialog.setTitle("Edit Conditions"); //$NON-NLS-1$
        // Reset before showing so that closing the dialog any other way counts as a cancel.
        useTreeExpression = false;
        editDialog.setVisible(true);

        // return the whole tree to the list model, multi condition select is not supported.
        IExpression resultExp = null;
        // On OK, the expression is rebuilt from the edited tree; if building throws, the row keeps
        // the expression it held.
        if (useTreeExpression) {
            ExpressionTree tree1 = expressionPanel.getTree();
            try {
                IExpression expression = DExpression.buildIExpression(database, tree1);
                ((AreaColorConditionInfo) obj).setIExpression(expression);
            } catch (ConditionException ex2) {
            }
        } else {
            // restore the condition as it was before editing
            resultExp = originalExpression;
            ((AreaColorConditionInfo) obj).setIExpression(resultExp);
        }
        // A row left without an expression is dropped, which undoes an add whose edit was
        // cancelled or left empty.
        if (((AreaColorConditionInfo) obj).getIExpression() == null) {
            conditionModel.removeElement(obj);
        }
        conditionList.repaint();
        // Cleared so the next edit cannot restore this row's expression.
        originalExpression = null;
    }

    /**
     * buildMultiExpressionTree
     *
     * @param node DefaultMutableTreeNode
     * @param oo   IMultiBooleanExpression
     */
    public void buildMultiExpression(DefaultMutableTreeNode node, Object oo) {
        // Converts an expression into tree nodes under the given node. Binary conditions become
        // leaves, multi-boolean expressions become operator nodes filled recursively, and
        // single-boolean expressions become operator nodes holding their inner expression; other
        // types are ignored.
        IExpression exp;
        // At the top level, a single-boolean expression adds only its inner expression, with no
        // operator node.
        if (oo instanceof ISingleBooleanExpression) {
            exp = ((ISingleBooleanExpression) oo).getExpression();
            node.add(new DefaultMutableTreeNode(exp));
            return;
        }
        IExpression[] expressions = null;
        if (oo instanceof IMultiBooleanExpression) {
            expressions = ((IMultiBooleanExpression) oo).getExpressions();
        }
        // Neither a single nor a multi boolean expression, so nothing is added.
        if (expressions == null) {
            return;
        }
        for (int i = 0; i < expressions.length; i++) {
            IExpression expression = expressions[i];
            if (expression instanceof IBinaryConditionExpression) {
                node.add(new DefaultMutableTreeNode(expression));
            } else if (expression instanceof IMultiBooleanExpression) {
                DefaultMutableTreeNode temp = new DefaultMutableTreeNode(
                        ((IMultiBooleanExpression) expression).getOperator());
                buildMultiExpression(temp, expression);
                node.add(temp);
            } else if (expression instanceof ISingleBooleanExpression) {
                DefaultMutableTreeNode temp = new DefaultMutableTreeNode(
                        ((ISingleBooleanExpression) expression).getOperator());
                buildMultiExpression(temp, (ISingleBooleanExpression) expression);
                node.add(temp);
            }
        }
    }

    /**
     * Deletes the selected condition(s), promoting up any children of selected
     * condition.
     */
    @Override
    public void deleteCondition() {
        // Each tree action below delegates to the panel and then refreshes the SQL preview so it
        // matches the tree.
        if (expressionPanel == null) {
            return;
        }
        expressionPanel.deleteCondition();
        setSQLStatement();
        return;
    }

    /**
     * Groups the selected conditions. If the conditions belong to the same
     * parent, group them into a new And condition under the parent. If they do
     * not belong to the same parent, group them it the whole condition is
     * selected.
     */
    @Override
    public void groupCondition() {
        IUnCheckedOperator op = null;
        try {
            // Grouping always wraps the selection in a new And operator; a failure to create it is
            // only logged.
            op = operatorFactory.createUnCheckedOperator("And"); //$NON-NLS-1$
        } catch (ConditionException ex) {
            JWLog.error(2, ex);
        }
        expressionPanel.groupCondition(op);
        setSQLStatement();
        return;

    }

    /**
     * Ungroups the selected conditions. If the selected condition is an or
     * condition, promote up its children to the same level of the selected
     * condition and delete the selected condition.
     */
    @Override
    public void ungroupCondition() {
        if (expressionPanel == null) {
            return;
        }
        expressionPanel.ungroupCondition();
        setSQLStatement();
        return;
    }

    /**
     * adjust the condition according position
     *
     * @param moveUp whether move up
     */
    @Override
    public void adjustCondition(boolean moveUp) {
        if (expressionPanel == null) {
            return;
        }
        expressionPanel.adjustCondition(moveUp);
        setSQLStatement();
        return;
    }

    /**
     * Adds one condition to the condition tree.
     */
    @Override
    public void addCondition(DefaultMutableTreeNode selectNode) {
        IBinaryConditionExpression e = null;
        try {
            // The new condition uses the same constant object as both operands of the operator
            // created from this code.
            IBinaryConditionOperator op = operatorFactory.createBinaryConditionOp(556793872);
            IConstant c = expressionFactory.createConstant("");
            e = expressionFactory.createBinaryConditionExp(op, c, c);
        } catch (ConditionException ex) {
            JWLog.error(2, ex);
        }
        // With no tree yet, a tree is built around the new condition and set up like the one in
        // editCondition; otherwise the condition is added as a new node.
        if (expressionPanel.getTree() == null) {
            JTree tree = new DataSetFilterResource(e).buildResourceTree();
            tree.setRowHeight(31);
            tree.setEditable(true);
            ((WindowsExpressionTreeUI) tree.getUI()).setLeftChildIndent(70);
            AreaColorFilterRenderer afr = new AreaColorFilterRenderer(expressionNames);
            tree.setCellRenderer(afr);
            AreaColorFilterEditor afe = new AreaColorFilterEditor(tree, afr, resourceMap, expressionNames, database);
            tree.setCellEditor(afe);
            Container parent = expressionPanel.d.getPanel().getParent();
            // Walks up the component parents to find the enclosing JDialog for the cell editor; if
            // none is found, null is passed.
            while (!(parent instanceof JDialog) && parent != null) {
                parent = parent.getParent();
            }
            afe.setParent((JDialog) parent);
            ExpandTree.expandTree(tree, (DefaultMutableTreeNode) tree.getModel().getRoot());
            expressionPanel.setTree((ExpressionTree) tree);
            afe.setIExpressionStingValueAction(expressionPanel);
        } else {
            DefaultMutableTreeNode node = new DefaultMutableTreeNode(e);
            expressionPanel.addCondition(node);
        }
        setSQLStatement();
        ((WindowsExpressionTreeUI) expressionPanel.getTree().getUI()).setLeftChildIndent(70);
    }

    /**
     * to build the sql statement of the the select conditions
     */
    public void setSQLStatement() {
        // Rebuilds the expression from the tree. A null result clears the preview, and a
        // ConditionException leaves the preview text unchanged.
        if (expressionPanel != null) {
            try {
                IExpression expression = DExpression.buildIExpression(database, expressionPanel.getTree());
                if (expression == null) {
                    expressionPanel.setExpStringValue(""); //$NON-NLS-1$
                } else {
                    String s = DExpression.getExpSQLStatement(expression, true);
                    expressionPanel.setExpStringValue(s);
                }
            } catch (ConditionException ex) {
            }
        }
    }

    /**
     * the condition whose data is shown in the editor
     */
    public AreaColorConditionInfo oldInfo = null;

    @Override
    public void valueChanged(ListSelectionEvent e) {
        int selectedIndex = conditionList.getSelectedIndex();
        // A row just removed is no longer in the model, so its stale values are not saved; the
        // event may fire more than once per change, and saving again is harmless.
        if (conditionModel.contains(oldInfo)) {
            // save the data in the editor to the ui list
            saveOldCondition();
        }
        editorPanel.setEnabled(selectedIndex >= 0);

        // For 3 rows with index 2 selected, move up is enabled and move down is disabled because 2
        // is not below 3 - 1.
        moveUpButton.setEnabled(selectedIndex > 0);
        editButton.setEnabled(selectedIndex >= 0);
        removeButton.setEnabled(selectedIndex >= 0);
        moveDownButton.setEnabled(selectedIndex >= 0 && selectedIndex < conditionModel.getSize() - 1);
        editorPanel.setEnabled(selectedIndex >= 0);
        if (selectedIndex < 0) {
            return;
        }
        AreaColorConditionInfo info = (AreaColorConditionInfo) conditionModel.get(selectedIndex);
        // The fields are reloaded only when a different row is selected, so reselecting the same
        // row after a move keeps what the user typed.
        if (info != oldInfo) {
            setCurrentCondition(info);
            oldInfo = info;
        }
    }

    public void setCurrentCondition(AreaColorConditionInfo info) {
        fillColorChooser.setColor(info.getFillColor());
        borderColorChooser.setColor(info.getBorderColor());
        // When the condition's style is not in the box, the previous selection stays.
        if (info.getBorderStyleIndex(borderStyleBox) != -1) { // -1 means the style is not in the box
            borderStyleBox.setSelectedIndex(info.getBorderStyleIndex(borderStyleBox));
        }
        // The float is shown through string concatenation, for example 0.01 becomes "0.01".
        borderWidthField.setText(info.getBorderWidth() + ""); //$NON-NLS-1$
    }

    public void saveOldCondition() {
        if (oldInfo == null) {
            return;
        }

        oldInfo.setFillColor(fillColorChooser.getColor());
        oldInfo.setBorderColor(borderColorChooser.getColor());
        if (borderStyleBox.getSelectedItem() != null) {
            oldInfo.setBorderStyle(borderStyleBox.getSelectedItem().toString());
        }
        // Empty text stores the default width; other text goes through Float.valueOf, which throws
        // NumberFormatException if it can't parse it.
        if (borderWidthField.getText().length() == 0) {
            oldInfo.setBorderWidth(AreaColorConditionInfo.DefBorderWidth);
        } else {
            oldInfo.setBorderWidth(Float.valueOf(borderWidthField.getText()).floatValue());
        }
        return;
    }

    /***
     * call from ExpressionConditionPanel
     */
    @Override
    public void setBtnsStatus() {
        // The panel sets its own button states first; this method then only narrows the delete
        // button.
        expressionPanel.setBtnsStatus();
        ExpressionTree tree = expressionPanel.getTree();
        TreePath[] selections = tree.getSelectionPaths();
        if (selections == null) {
            return;
        }
        // With several rows selected, lastCondition ends true when the root is selected or when
        // every selected node is a direct child of the root.
        if (selections.length != 1) {
            // disable delete when every child of the root is selected
            boolean lastCondition = false;
            for (int i = 0; i < selections.length; i++) {
                DefaultMutableTreeNode node = (DefaultMutableTreeNode) (selections[i]).getLastPathComponent();
                if (node == tree.getModel().getRoot()) {
                    lastCondition = true;
                    break;
                }

                // A floor in hierarchy except root
                if (node.getParent() != tree.getModel().getRoot()) {
                    lastCondition = false;
                    break;
                }

                lastCondition = true;

            }
            if (lastCondition) {
                // Delete is disabled only when the selection count equals the root's child count.
                // For example, with 3 top-level conditions, selecting all 3 disables delete, but
                // selecting 2 leaves it enabled.
                if (selections.length == ((DefaultMutableTreeNode) tree.getModel().getRoot()).getChildCount()) {
                    expressionPanel.deleteConditionBtn.setEnabled(false);
                }
            }
        } else {
            // A single selected node with no parent is the root.
            if (((DefaultMutableTreeNode) selections[0].getLastPathComponent()).getParent() == null) {
                // the root can't be delete
                expressionPanel.deleteConditionBtn.setEnabled(false);
            }
        }
    }

} // end of class AreaColorConditionDlg
