package com.mirevo.designer.ui.dialogs.conditionformat;

import com.mirevo.designer.convert.tools.DExpression;
import com.mirevo.designer.convert.tools.DesignerWrapAPI;
import com.mirevo.designer.ui.dialogs.dhtml.dhtmlfilter.DhtmlFilterResourceRenderer;
import com.mirevo.designer.ui.filter.FilterTreeCellEditor;
import com.mirevo.designer.ui.filter.FilterTreeCellRenderer;
import com.mirevo.designer.ui.viewers.dataset.datasetfilter.DataSetFilterResource;
import com.mirevo.designer.util.JDesgResource;
import com.mirevo.util.JWLog;

import guitools.swing.component.expressioncondition.ExpressionConditionPanel;
import guitools.swing.component.expressiontree.ExpressionTree;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import jet.controls.JetObject;
import jet.dataengine.api.expression.ConditionException;
import jet.dataengine.api.expression.ExpressionFactoryCreator;
import jet.report.conditionalFormatting.ConditionalFormatable;
import jet.reportset.JetRptDataSet;
import jet.reportLogic.objectInfo.ConditionalFormatInfo;
import jet.reportLogic.objectLogic.ObjectLogicFactory;

/**
 * Lists the conditional formats of one object, in the order they are tried, and lets the user
 * add, edit, reorder or remove them; a condition is edited as an expression over the fields of
 * the object's data set. The callers write the list back with getConditionalFormatList.
 */
public class ConditionFormatDialog extends AbstractEditConditionsDialog implements ActionListener, ListSelectionListener {

	private JList conditionList;
	private DefaultListModel conditionListModel = new DefaultListModel();
	private JButton upButton;
	private JButton downButton;
	private JButton removeButton;
	private JButton addButton;
	private JButton editButton;
	private JButton okButton;
	private JButton cancelButton;
	private boolean confirmed = false;

	public ConditionFormatDialog(Container parent, ConditionalFormatable formatable) {
		super(parent);
		conditionList = (JList) simpleContainer.getElement("conSPane.conList");
		conditionList.setModel(conditionListModel);
		conditionList.setCellRenderer(new ConditionListCellRenderer());
		conditionList.addListSelectionListener(this);
		upButton = (JButton) simpleContainer.getElement("highBtn");
		upButton.addActionListener(this);
		downButton = (JButton) simpleContainer.getElement("lowBtn");
		downButton.addActionListener(this);
		removeButton = (JButton) simpleContainer.getElement("removeBtn");
		removeButton.addActionListener(this);
		addButton = (JButton) simpleContainer.getElement("addBtn");
		addButton.addActionListener(this);
		editButton = (JButton) simpleContainer.getElement("editBtn");
		editButton.addActionListener(this);
		okButton = (JButton) simpleContainer.getElement("okBtn");
		okButton.addActionListener(this);
		cancelButton = (JButton) simpleContainer.getElement("cancelBtn");
		cancelButton.addActionListener(this);
		// Only a JetObject has a data set here. Without one there are no fields, udb stays null,
		// and the factory is made with no universe.
		JetRptDataSet dataSet = formatable instanceof JetObject ? DesignerWrapAPI.getRptDataSetByRptObject((JetObject) formatable) : null;
		// dbFields is never null in this dialog, even without a data set.
		dbFields = new Vector();
		if (dataSet != null) {
			initDataBaseInfo(dataSet);
			for (int i = 0; query != null && i < query.getFields().size(); i++) {
				VObject field = createVObject(query.getFields().get(i));
				// Fields that createVObject cannot map are left out.
				if (field != null)
					dbFields.add(field);
			}
		}
		try {
			expressionFactory = udb == null ? ExpressionFactoryCreator.getIExpressionFactory(null, null)
					: ExpressionFactoryCreator.getIExpressionFactory(udb.getUniverse(), udb.name.get(), bl);
			opFactory = ExpressionFactoryCreator.getIOperatorFactory();
		} catch (ConditionException e) {
			if (JWLog.isError(2)) {
				JWLog.error(2, e);
			}
		}
		try {
			// The formats are listed in the order they come back. If reading fails, the list keeps
			// only what was added before the failure.
			Vector vector = ObjectLogicFactory.getConditionalFormattingLogic().getConditionalFormatting(formatable);
			for (int i = 0; vector != null && i < vector.size(); i++) {
				conditionListModel.addElement(vector.get(i));
			}
		} catch (ConditionException e) {
			if (JWLog.isError(2)) {
				JWLog.error(2, e);
			}
		}
		if (conditionListModel.getSize() > 0) {
			// Selecting the first format enables the buttons that act on a selection.
			conditionList.setSelectedIndex(0);
		}
		setBtnsStatus();
	}

	public void show() {
		simpleContainer.getDialog().setVisible(true);
	}

	/**
	 * Checks if the dialog is confirmed by user.
	 */
	public boolean isOK() {
		return confirmed;
	}

	/**
	 * The conditional formats in the listed order.
	 */
	public Vector getConditionalFormatList() {
		// This is a new Vector, so changing it does not change the dialog's list.
		Vector list = new Vector();
		for (int i = 0; i < conditionListModel.getSize(); i++) {
			list.add(conditionListModel.get(i));
		}
		return list;
	}

	public void actionPerformed(ActionEvent event) {
		Object src = event.getSource();
		// The index is -1 when nothing is selected; each branch checks its own range.
		int index = conditionList.getSelectedIndex();
		if (src == upButton && index > 0) {
			// Removing and reinserting moves the item up one place: [A,B,C] with index 2 gives
			// [A,C,B].
			conditionListModel.insertElementAt(conditionListModel.remove(index), index - 1);
			conditionList.setSelectedIndex(index - 1);
		} else if (src == downButton && index >= 0 && index < conditionListModel.getSize() - 1) {
			// Removing index 0 from [A,B,C] leaves [B,C]; inserting at 1 gives [B,A,C].
			conditionListModel.insertElementAt(conditionListModel.remove(index), index + 1);
			conditionList.setSelectedIndex(index + 1);
		} else if (src == removeButton && index >= 0) {
			conditionListModel.remove(index);
			// The same index stays selected, or the new last item if the removed one was last.
			if (index == conditionListModel.getSize()) {
				index--;
			}
			if (index >= 0) {
				conditionList.setSelectedIndex(index);
			}
		} else if (src == addButton) {
			// A new format has no expression yet, so editCondition drops it again unless OK builds
			// a condition.
			ConditionalFormatInfo info = new ConditionalFormatInfo(null, 0, 0, 0, 0, null, null, true);
			conditionListModel.addElement(info);
			conditionList.setSelectedIndex(conditionListModel.getSize() - 1);
			editCondition(info);
		} else if (src == editButton && index >= 0) {
			editCondition((ConditionalFormatInfo) conditionListModel.get(index));
		} else if (src == okButton) {
			// Only OK sets confirmed; cancel and closing the window leave it false.
			confirmed = true;
			simpleContainer.getDialog().dispose();
		} else if (src == cancelButton) {
			simpleContainer.getDialog().dispose();
		}
		setBtnsStatus();
	}

	/**
	 * Edits the condition of the format in the expression dialog; OK keeps the conditions built,
	 * and a format left with no condition is dropped.
	 */
	private void editCondition(ConditionalFormatInfo info) {
		try {
			// The panel is made on the first edit and reused for the later ones.
			if (conPanel == null) {
				conPanel = new ExpressionConditionPanel(null);
				conPanel.setStatementTitle(JDesgResource.getLabel("ConditionExpression"));
				conPanel.addExpressionTreeAction(this);
				conPanel.setUserObjectOfParentNode(opFactory.createUnCheckedOperator("And"));
			}
			// A format without an expression may give no tree. The panel then holds none, and
			// addCondition builds one.
			ExpressionTree tree = new DataSetFilterResource(info.getIExpression()).buildResourceTree();
			if (tree != null) {
				tree.setCellEditor(buildConditionFilterEditor(tree));
			}
			conPanel.setTree(tree);
			refreshSQLString();
			ConditionFormatExpressionDialog efd = new ConditionFormatExpressionDialog(simpleContainer.getDialog());
			efd.setConditionPanel(conPanel.simpleContainer.getPanel());
			efd.show();
			if (efd.isOK()) {
				// Incomplete nodes are removed before the expression is built. Cancel keeps the
				// format's previous expression.
				info.setIExpression(DExpression.buildIExpression(udb, conPanel.delInvalidExpNodes(conPanel.getTree(), false, 0)));
			}
		} catch (ConditionException e) {
			if (JWLog.isError(2)) {
				JWLog.error(2, e);
			}
		}
		// This also runs after cancel or a failure, so a format with no condition leaves the list.
		if (info.getIExpression() == null) {
			conditionListModel.removeElement(info);
		}
		// The renderer reads the expression when it paints, and the format was changed in place.
		conditionList.repaint();
		setBtnsStatus();
	}

	public FilterTreeCellEditor getFilterTreeCellEditor(ExpressionTree tree) {
		// A new editor each call; it shares the cached renderer and the field list.
		return new ConditionFilterEditor(tree, getFilterTreeCellRenderer(), dbFields, udb, expressionFactory, this);
	}

	public FilterTreeCellRenderer getFilterTreeCellRenderer() {
		// The renderer is made once, after dbFields was filled in the constructor.
		if (render == null) {
			render = new DhtmlFilterResourceRenderer(dbFields, this, null);
		}
		return render;
	}

	/**
	 * The values of the field in the data base, as text.
	 */
	public Vector getRightControl(String column) {
		Vector values = new Vector();
		// Without a data base no values are offered.
		if (udb == null) {
			return values;
		}
		try {
			Vector[] result = dc.getResultSet(udb.getUniverse(), udb.getResourceName(), column, new Vector(), true);
			for (int i = 0; result != null && i < result[0].size(); i++) {
				// Only the first vector of the result is read. String.valueOf turns a null value
				// into "null".
				values.add(String.valueOf(result[0].get(i)));
			}
		} catch (Exception e) {
			// A failure is logged, and the values read so far are returned.
			if (JWLog.isError(2)) {
				JWLog.error(2, e);
			}
		}
		return values;
	}

	public void valueChanged(ListSelectionEvent e) {
		setBtnsStatus();
	}

	public void setBtnsStatus() {
		int index = conditionList.getSelectedIndex();
		// These checks match the ranges the buttons test in actionPerformed.
		upButton.setEnabled(index > 0);
		downButton.setEnabled(index >= 0 && index < conditionListModel.getSize() - 1);
		removeButton.setEnabled(index >= 0);
		editButton.setEnabled(index >= 0);
		if (conPanel != null) {
			conPanel.setBtnsStatus();
		}
	}

	class ConditionListCellRenderer extends DefaultListCellRenderer {

		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
				boolean cellHasFocus) {
			super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
			if (value instanceof ConditionalFormatInfo) {
				try {
					if (((ConditionalFormatInfo) value).getIExpression() != null) {
						this.setText(DExpression.getExpSQLStatement(((ConditionalFormatInfo) value).getIExpression(), false));
					} else {
						// A format without an expression, or one that cannot be written, shows as
						// "Null".
						this.setText("Null");
					}
				} catch (ConditionException e) {
					this.setText("Null");
				}
			}
			return this;
		}
	}
}
