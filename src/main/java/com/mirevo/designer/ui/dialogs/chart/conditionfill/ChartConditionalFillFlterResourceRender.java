/*
 * Renders each node of a condition tree. A node whose user object is an IUnCheckedOperator becomes
 * a group operator label. Any other node is shown in a condition component that holds a left
 * operand, an operator and a right value. One GroupOperatorNode and one ChartFillConditionNode are
 * built in the constructor and refilled on every render call, so the returned component always
 * shows the node rendered last. The optional map object converts the left operand's name into the
 * item shown; without it, the raw expression name is shown.
 */
package com.mirevo.designer.ui.dialogs.chart.conditionfill;

import com.mirevo.designer.convert.tools.DExpression;
import com.mirevo.designer.convert.tools.DesignerWrapAPI;
import com.mirevo.designer.ui.dialogs.dhtml.dhtmlfilter.IMapObject;
import com.mirevo.designer.ui.dialogs.webactions.UsedResourcesLogicFactory;
import com.mirevo.designer.ui.filter.FilterTreeCellRenderer;

import guitools.swing.component.common.model.IBasicRenderModel;
import guitools.swing.component.expression.IPositionConstants;
import guitools.swing.component.expressioncondition.GroupOperatorNode;

import java.awt.Component;
import java.awt.Dimension;
import java.util.Vector;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

import jet.dataengine.api.expression.ConditionException;
import jet.dataengine.api.expression.IExpression;
import jet.dataengine.api.expression.tuple.IBinaryConditionExpression;
import jet.dataengine.api.expression.tuple.op.IUnCheckedOperator;
import jet.dataengine.api.expression.variable.IConstant;
import jet.dataengine.api.expression.variable.IQueryInfoReference;
import jet.universe.JetUQueriable;

public class ChartConditionalFillFlterResourceRender extends FilterTreeCellRenderer implements IPositionConstants {
	private static final long serialVersionUID = -5652850488886456355L;

	private GroupOperatorNode groupOperatorNode = null;
	private ChartFillConditionNode conditionNode = null ;

	private IMapObject mapObject = null;

	/**
	 * These are the operator choices loaded into the operator combo once. The item shown for a
	 * given condition comes from DExpression.getOpValue on its operator type.
	 */
	private static final String operatorSymbols[] = { "=", ">=", ">", "<",
			"<=", "!=" };

	/**
	 * With no map object, left operands are shown by their expression names.
	 */
	public ChartConditionalFillFlterResourceRender(Vector columns) {
		this(columns, null, null);
	}

	/**
	 * This must run after conditionNode exists. It loads the columns as left-operand items and the
	 * fixed symbols as operator items.
	 */
	private void initItems(Vector columns) {
		conditionNode.addExp1Item(columns);
		conditionNode.addOpItem(operatorSymbols);
		
	}

	/**
	 * Only addOp is kept, as the map object that expressionValue uses.
	 */
	public ChartConditionalFillFlterResourceRender(Vector columns, IMapObject addOp, IMapObject addExp1) {
		super();
		groupOperatorNode = new GroupOperatorNode();
		conditionNode = new ChartFillConditionNode();
		// The combos are made editable so that each render can write any text into their editor
		// fields with getEditor().setItem, even text that is not a listed item.
		conditionNode.getExp1Component().setEditable(true);
		conditionNode.getExp2Component().setEditable(true);

		mapObject = addOp;

		initItems(columns);
	}


	@Override
	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean exped, boolean leaf, int row, boolean hasFocus) {
		DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;

		Object opObj = node.getUserObject();
		if (opObj instanceof IUnCheckedOperator) {
			IUnCheckedOperator op = (IUnCheckedOperator) opObj;
			groupOperatorNode.getOpLabel().setText(op.getOperationString());
			paitBorder(sel, groupOperatorNode);
			return groupOperatorNode;
		} else if (opObj instanceof IBinaryConditionExpression) {
			int opType = ((IBinaryConditionExpression) opObj).getOperator().operatorType();
			conditionNode.getOpComponent().setSelectedItem(DExpression.getOpValue(opType));
			// Every condition row gets the same fixed preferred size of 375 by 31, whatever it
			// contains.
			conditionNode.setPreferredSize(new Dimension(375, 31));

			IExpression exp1 = ((IBinaryConditionExpression) opObj).getExpression1();
			conditionNode.getExp1Component().getEditor().setItem(expressionValue(exp1));
			

			try {
				IExpression exp2 = ((IBinaryConditionExpression) opObj).getExpression2();
				
				// For a constant right operand, the factory builds an input-type model from the
				// constant's name, and the name is also written into the editor text.
				if (exp2 instanceof IConstant){
					conditionNode.getExp2Component().setSelectedItem(UsedResourcesLogicFactory.factory().createModelForInputType(exp2.getName(), 1));
					conditionNode.getExp2Component().getEditor().setItem(exp2.getName());
				}else if (exp2 instanceof IQueryInfoReference){
					// For a query field reference, the data source and query names locate the
					// queriable. A qualified name is resolved against queriable.getBV() and an
					// unqualified one against the queriable itself. The model's display name then
					// goes into the editor.
					String dsname = ((IQueryInfoReference)exp2).getQueryInfo().getDSName();
					String querymaneName = ((IQueryInfoReference) exp2).getQueryInfo().getQueryName();
					
					boolean isOwnVal = ((IQueryInfoReference) exp2).isQualifyName();
					IBasicRenderModel model = null;
					JetUQueriable queriable = DesignerWrapAPI.getQueriableByResourceName(dsname, querymaneName);
					if (!isOwnVal)
						 model = UsedResourcesLogicFactory.factory().createModelForFieldName(exp2.getName(), queriable);
					else
						model =  UsedResourcesLogicFactory.factory().createModelForFieldName(exp2.getName(),queriable.getBV());
					
					conditionNode.getExp2Component().setSelectedItem(model);
					conditionNode.getExp2Component().getEditor().setItem(model.getDisplayName());
				}
				

			} catch (ConditionException e) {
				// If reading the right operand fails, the stack trace is printed and the
				// right-value combo keeps whatever the previous render put there.
				e.printStackTrace();
			}
		}

		// Every node that is not a group operator reaches this line. A user object of neither type
		// returns the condition node unchanged from the last render.
		paitBorder(sel, conditionNode);
		return conditionNode;
	}

	/**
	 * Returns the mapped object when a map is set, otherwise the expression name. Returns null if
	 * reading the name throws ConditionException.
	 */
	private Object expressionValue(IExpression expression) {
		try {
			if (mapObject != null)
				return mapObject.getMapObject(expression.getName());
			
			return expression.getName();
		} catch (ConditionException e) {
			e.printStackTrace();
		}

		return null;
	}
}
