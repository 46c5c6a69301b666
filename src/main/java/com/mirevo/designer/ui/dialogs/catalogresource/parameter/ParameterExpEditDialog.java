/*
 * Shows a dialog for editing a parameter expression as text, and returns the edited text and
 * whether the user confirmed. The constructor looks up the named components, seeds the text field
 * with the starting value, and builds a function tree cut down to date and time functions. It
 * wires every button, then makes the dialog visible. Operator buttons and double-clicks on
 * function leaves insert text at the caret. OK sets the confirmation flag and Cancel does not, so
 * callers should check isOk before using getExpression.
 */
package com.mirevo.designer.ui.dialogs.catalogresource.parameter;

import com.mirevo.designer.formula.functions.IFunElement;
import com.mirevo.designer.formula.functions.IFunParent;
import com.mirevo.designer.formula.functions.model.FunContainer;
import com.mirevo.designer.ui.catalogresource.element.CatalogModel;
import com.mirevo.designer.ui.catalogresource.element.FunctionsResource;

import guitools.api.CatalogResource;
import guitools.swing.dialog.CommonContainer;
import guitools.swing.toolkit.ExpandTree;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

public class ParameterExpEditDialog extends CommonContainer implements ActionListener, MouseListener {
	private JDialog dialog = null;

	private JTextField expressionField = null;
	private JTree functionTree = null;

	private JButton okButton;
	private JButton cancelButton = null;
	private JButton plusButton = null;
	private JButton minusButton = null;
	private JButton multiplyButton = null;
	private JButton divideButton = null;
	private JButton percentButton = null;
	private JButton divisibleButton = null;
	private JButton xorButton = null;
	private JButton negateButton = null;
	private JButton lessgreaterButton = null;
	private JButton equalButton = null;
	private JButton greaterButton = null;
	private JButton notequalButton = null;
	private JButton lessButton = null;
	private JButton orButton = null;
	private JButton andButton = null;
	private JButton notButton = null;
	private JButton[] operatorButtons = null;

	/**
	 * Only the OK button sets this to true; Cancel or any other close leaves it false.
	 */
	private boolean ok = false;

	public ParameterExpEditDialog(Container parent, String value) {
		super(parent);

		initialize(value);
		// Runs after initialize so that every listener is attached before the user can interact
		// with the dialog.
		dialog.setVisible(true);
	}

	private void initialize(String value) {
		dialog = d.getDialog();

		expressionField = (JTextField)d.getElement("expTField");

		// A null value leaves the field as loaded; otherwise the value goes through
		// insertExpression, so it lands at the caret and replaces any selection.
		if (value!=null) {
			insertExpression(value);
		}

		functionTree = new ParameterExpressionResource().getTree();
		// Expands every branch from the root so the filtered functions are visible without
		// clicking.
		ExpandTree.expandTree(functionTree,(DefaultMutableTreeNode)functionTree.getModel().getRoot());
		((JScrollPane)d.getElement("functionSPane")).setViewportView(functionTree);
		// Without this listener, double-clicking a function would not insert it.
		functionTree.addMouseListener(this);

		okButton = (JButton)d.getElement("okBtn");
		okButton.addActionListener(this);
		cancelButton = (JButton)d.getElement("cancelBtn");
		cancelButton.addActionListener(this);

		// Slot i holds the button whose action inserts ParameterConstants.operators[i], so for
		// example slot 3 is the divide button and operators[3].
		operatorButtons = new JButton[16];

		plusButton = (JButton)d.getElement("plusBtn");
		operatorButtons[0] = plusButton;
		minusButton = (JButton)d.getElement("minusBtn");
		operatorButtons[1] = minusButton;
		multiplyButton = (JButton)d.getElement("multiplyBtn");
		operatorButtons[2] = multiplyButton;
		divideButton = (JButton)d.getElement("divideBtn");
		operatorButtons[3] = divideButton;
		percentButton = (JButton)d.getElement("percentBtn");
		operatorButtons[4] = percentButton;
		divisibleButton = (JButton)d.getElement("divisibleBtn");
		operatorButtons[5] = divisibleButton;
		xorButton = (JButton)d.getElement("xorBtn");
		operatorButtons[6] = xorButton;
		negateButton = (JButton)d.getElement("negateBtn");
		operatorButtons[7] = negateButton;
		lessgreaterButton = (JButton)d.getElement("lessgreaterBtn");
		operatorButtons[8] = lessgreaterButton;
		equalButton = (JButton)d.getElement("equalBtn");
		operatorButtons[9] = equalButton;
		greaterButton = (JButton)d.getElement("greaterBtn");
		operatorButtons[10] = greaterButton;
		notequalButton = (JButton)d.getElement("notequalBtn");
		operatorButtons[11] = notequalButton;
		lessButton = (JButton)d.getElement("lessBtn");
		operatorButtons[12] = lessButton;
		orButton = (JButton)d.getElement("orBtn");
		operatorButtons[13] = orButton;
		andButton = (JButton)d.getElement("andBtn");
		operatorButtons[14] = andButton;
		notButton = (JButton)d.getElement("notBtn");
		operatorButtons[15] = notButton;

	}

	public boolean isOk() {
		return ok;
	}

	public String getExpression() {
		// Leading and trailing whitespace is dropped, so an input of "  a+b " returns "a+b".
		return expressionField.getText().trim();
	}

	/**
	 * Handles the OK, Cancel and operator buttons.
	 *
	 * @param evt
	 *          ActionEvent
	 */
	@Override
	public void actionPerformed(ActionEvent evt) {
    	Object src = evt.getSource();

    	// Buttons are matched by reference, so each branch fires only for the exact component
    	// fetched in initialize.
    	if (src==okButton) {
    		ok = true;
    		dialog.dispose();
		} else if (src==cancelButton) {
		    dialog.dispose();
		} else if (src==plusButton) {
			// Each operator button inserts the operators entry at its own index from 0 to 15, in
			// the same order used in initialize.
			insertExpression(ParameterConstants.operators[0]);
		} else if (src==minusButton) {
			insertExpression(ParameterConstants.operators[1]);
		} else if (src==multiplyButton) {
			insertExpression(ParameterConstants.operators[2]);
		} else if (src==divideButton) {
			insertExpression(ParameterConstants.operators[3]);
		} else if (src==percentButton) {
			insertExpression(ParameterConstants.operators[4]);
		} else if (src==divisibleButton) {
			insertExpression(ParameterConstants.operators[5]);
		} else if (src==xorButton) {
			insertExpression(ParameterConstants.operators[6]);
		} else if (src==negateButton) {
			insertExpression(ParameterConstants.operators[7]);
		} else if (src==lessgreaterButton) {
			insertExpression(ParameterConstants.operators[8]);
		} else if (src==equalButton) {
			insertExpression(ParameterConstants.operators[9]);
		} else if (src==greaterButton) {
			insertExpression(ParameterConstants.operators[10]);
		} else if (src==notequalButton) {
			insertExpression(ParameterConstants.operators[11]);
		} else if (src==lessButton) {
			insertExpression(ParameterConstants.operators[12]);
		} else if (src==orButton) {
			insertExpression(ParameterConstants.operators[13]);
		} else if (src==andButton) {
			insertExpression(ParameterConstants.operators[14]);
		} else if (src==notButton) {
			insertExpression(ParameterConstants.operators[15]);
		}
    }

	private void insertExpression(String op) {
		// replaceSelection inserts at the caret or overwrites selected text; refocusing the field
		// lets typing continue right after the insert.
		expressionField.replaceSelection(op);
		expressionField.requestFocus();
	}

	/**
	 * Double click to insert the function;
	 *
	 * @param e
	 *            MouseEvent
	 */
	@Override
	public void mouseClicked(MouseEvent e) {
		// Single clicks and clicks from other sources are ignored.
		if (e.getSource()==functionTree && e.getClickCount()==2) {
			DefaultMutableTreeNode treeNode = (DefaultMutableTreeNode)functionTree
				.getLastSelectedPathComponent();

			// Nothing happens when no node is selected or the node is a function parent. Only leaf
			// function elements supply insertable function text.
			if (treeNode != null
				&& treeNode.getUserObject() instanceof IFunElement
				&& !(treeNode.getUserObject() instanceof IFunParent)) {
				insertExpression(((IFunElement)treeNode.getUserObject())
					.getFunDescription().getFunction());
			}
		}
	}

	@Override
	public void mouseEntered(MouseEvent e) {}

	@Override
	public void mouseExited(MouseEvent e) {}

	@Override
	public void mousePressed(MouseEvent e) {}

	@Override
	public void mouseReleased(MouseEvent e) {}

	/**
	 * Resources for functions.
	 *
	 */
	class ParameterExpressionResource {
		private CatalogResource catalogResource = null;
		private JTree filteredTree = null;

		public ParameterExpressionResource() {
			// The resource is requested for a null element before its tree is read and filtered.
			catalogResource = CatalogModel.getFunctionsResource();
			((FunctionsResource) catalogResource).getElementResource(null);
			filteredTree = filterTree(catalogResource.getTree());
		}

		/**
		 * Changes the given tree in place and returns that same tree. A top-level node is kept
		 * only if its container ID equals "Date/Time", ignoring case. Inside that node, the
		 * display-name test is case-sensitive, so a name like "date" would be removed.
		 */
		private JTree filterTree(JTree tree) {
			// only, "Date" and "Time" will be displayed.
			DefaultMutableTreeNode rootLevel =
				(DefaultMutableTreeNode)tree.getModel().getRoot();
			DefaultMutableTreeNode level2nd = null;
			DefaultMutableTreeNode level3rd = null;
			int ii = 0, jj = 0;
			for (ii=0; ii<rootLevel.getChildCount(); ii++) {
				level2nd = (DefaultMutableTreeNode)rootLevel.getChildAt(ii);
				// Every top-level user object is cast to FunContainer, and every child's user
				// object is cast to IFunElement.
				if (((FunContainer)level2nd.getUserObject()).getID()
					.equalsIgnoreCase("Date/Time")) {
					for (jj=0; jj<level2nd.getChildCount(); jj++) {
						level3rd = (DefaultMutableTreeNode)level2nd.getChildAt(jj);
						String funstr = ((IFunElement)level3rd.getUserObject())
							.getFunDescription().getDisplayName();
						if (!(funstr.startsWith("Date")
							|| funstr.startsWith("Time"))
						) {
							level2nd.remove(jj);
							// Removing a child shifts the later children down by one, so stepping
							// back rechecks the same index. For example, with children [A,B,C] and
							// A removed at index 0, B moves to 0; jj-- then jj++ tests index 0
							// again.
							jj--;
						}
					}
				} else { // remove the node
					rootLevel.remove(ii);
					// Same index step-back as for the children, so the sibling that moves into
					// slot ii is not skipped.
					ii--;
				}
			}

			// The nodes were removed directly rather than through the tree model, so the view is
			// refreshed here to show the change.
			tree.updateUI();
			return tree;
		}

		public JTree getTree() {
			return filteredTree;
		}
	}
}
