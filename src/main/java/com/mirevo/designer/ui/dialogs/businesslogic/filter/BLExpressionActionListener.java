/*
 * Holds the fields of one filter condition row and opens the dialogs that fill them in. Callers
 * register the row's fields with setComponent and setTextField. They pass resource support with
 * setBLResourceSupport, which indexes the filter tree. The two inner listeners, created by their
 * getters on first request, then read those shared fields: ElementDialogListener fills the left
 * operand from a data-element picker, and ValueDialogListener edits the right or between fields
 * through an expression dialog. Both reshape one shared filter tree before showing it, so
 * setBLResourceSupport must run with a non-null tree before either dialog opens.
 */
package com.mirevo.designer.ui.dialogs.businesslogic.filter;

import com.mirevo.designer.convert.tools.DesignerWrapAPI;
import com.mirevo.designer.ui.dialogs.businesslogic.DataElementResourceDialog;
import com.mirevo.designer.ui.dialogs.businesslogic.DataElementResourceListener;
import com.mirevo.designer.ui.dialogs.share.ExpressionDialog;
import com.mirevo.designer.ui.dialogs.share.ExpressionListener;

import guitools.swing.component.expression.BVFieldObject;
import guitools.swing.component.expression.ExpressionTextField;
import guitools.swing.component.expression.IBVFieldObject;
import guitools.swing.component.expression.IResourceCreator;
import guitools.swing.component.expression.TextFieldButton;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

import jet.universe.JetUFldQueryField;
import jet.universe.JetUResourceEntity;
import jet.universe.businesslogic.impl.Measure;

/**
 * Class to define the action listener for data element button in condition field component.
 */

public class BLExpressionActionListener  {

	/**
	 * Each listener is created on first request and then reused, so it reads whatever the
	 * component fields hold when its events arrive.
	 */
	private ElementDialogListener elementListener = null;
	private ValueDialogListener valueListener = null;

	
	public IBLResourceSupport blrs;
		
	/**
	 * Position codes read by setComponent: left operand, right operand, and the left and right
	 * fields of a between condition.
	 */
	public static int 
				leftCompIndex = 0, 
				rightCompIndex = 1,
				betweenLeftComp = 2,
				betweenRightComp = 3;
	
	/**
	 * Shown by actionPerformed at the screen origin with a 100 by 100 size; nothing is added to it
	 * in this class.
	 */
	private JDialog dialog = new JDialog();
	
	private IResourceCreator resourceCreator;
	
	public BLExpressionActionListener(IResourceCreator resourceCreator) {
		this.resourceCreator = resourceCreator;
	}

	public ElementDialogListener getElementDialogListener() {
		if (elementListener == null) elementListener = new ElementDialogListener();
		return elementListener;
	}
	
	public ValueDialogListener getValueDialogListener() {
		// The right component at the time of this first call becomes the initial edit target;
		// ValueDialogListener.actionPerformed may retarget it later.
		if (valueListener == null) valueListener = new ValueDialogListener((ExpressionTextField)rightComponent);
		return valueListener;
	}

	public void setBLResourceSupport(IBLResourceSupport blrs) {
		this.blrs = blrs;
		// Indexing runs at once, so the tree must already hold its parameter, special-field and
		// measure nodes under their usual parents.
		indexFilterTree(blrs.getFilterTree());
	}

	public void setComponent(Component component, int positionFlag) {
		// Flags other than the four position codes are ignored.
		if(positionFlag == leftCompIndex){
			this.leftComponent = component;
		}else if(positionFlag == rightCompIndex){
			this.rightComponent = component;
		}else if(positionFlag == betweenLeftComp){
			this.betweenLeftComponent = component;
		}else if(positionFlag == betweenRightComp){
			this.betweenRightComponent = component;
		}
	}
	
	public void setTextField(JTextField textField){
		this.textField = textField;
	}

	public void actionPerformed(ActionEvent e) {
		dialog.setBounds(0, 0, 100, 100);
		dialog.setVisible(true);
	}
	
	Component leftComponent, rightComponent, betweenLeftComponent, betweenRightComponent;
	
	JTextField textField;
	
	/*
	 * Get Parameter list from filter tree and create required indexes to utilize later operation
	 */
	private DefaultMutableTreeNode parametersNode, specialFieldsNode;
	/**
	 * Maps each measure node to the parent it had when indexed, so updateFilterTree can put it
	 * back after detaching it.
	 */
	private Map filterParentMap;
	
	private void indexFilterTree(JTree tree) {
		if (tree == null) return;
		filterParentMap = new HashMap();
		// The depth-first walk visits every node including the root; if several nodes carry the
		// same label, the last one visited is kept.
		Enumeration enumer = ((DefaultMutableTreeNode) tree.getModel().getRoot()).depthFirstEnumeration();
		while (enumer.hasMoreElements()) {
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) enumer.nextElement();
			if (node.getUserObject().equals("Parameters")) parametersNode = node;
			else if (node.getUserObject().equals("Special Fields")) specialFieldsNode = node;
			else if (node.getUserObject() instanceof Measure) filterParentMap.put(node, node.getParent());
		}
	}
	
	/*
	 * Remove or attach parameters and special fields from tree
	 */
	private JTree updateFilterTree(boolean flag, JTree tree) {
		// A flag of true attaches the extra nodes and false detaches them.
		DefaultMutableTreeNode root = (DefaultMutableTreeNode) tree.getModel().getRoot();
		if (parametersNode != null && specialFieldsNode != null ) {
			if (flag) {
				// Adding a node that already has a parent moves it, so repeated attaches keep a
				// single copy at the end of the root's children.
				root.add(parametersNode);
				root.add(specialFieldsNode);
			} else {
				// Detaching happens only when the root has exactly three children; with any other
				// count both nodes stay in place.
				if (root.getChildCount() == 3) {
					root.remove(parametersNode);
					root.remove(specialFieldsNode);
				}
			}
		}
		// Each measure is matched to its recorded parent anywhere under the root; if that parent
		// is no longer in the tree, the measure is left untouched.
		Iterator it = filterParentMap.keySet().iterator();
		while (it.hasNext()) {
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) it.next();
			Enumeration enumer = root.depthFirstEnumeration();
			while (enumer.hasMoreElements()) {
				DefaultMutableTreeNode node1 = (DefaultMutableTreeNode) enumer.nextElement();
				if (node1.equals((DefaultMutableTreeNode) filterParentMap.get(node))) {
					if (flag) {
						// Each measure node is attached or removed according to its own current
						// parent, so every measure is handled on each call.
						if (node.getParent() != node1) {
							node1.add(node);
						}	
					} else {
						if (node.getParent() == node1) {
							node1.remove(node);
						}
					}
					break;
				}
			}
		}
		// Refreshes the tree's display so the changed structure shows; the same tree object is
		// returned for the dialogs to use.
		tree.updateUI();
		return tree;
	}
	
	
	/**
	 * Opens the data-element picker under its button and receives the chosen element for the left
	 * operand.
	 */
	class ElementDialogListener implements ActionListener, DataElementResourceListener {
		public void actionPerformed(ActionEvent e) {
			if (e.getSource() instanceof JButton) {
				// The picker gets the tree with parameters, special fields and measures detached,
				// and blrs.getParent() must be a JDialog for the cast.
				DataElementResourceDialog dialog = new DataElementResourceDialog((JDialog) blrs.getParent(),
						updateFilterTree(false, blrs.getFilterTree()), blrs.getQuery(), this);
				// Puts the dialog's top-left corner at the button's bottom-left corner on screen;
				// a button at (300, 200) with height 24 places it at (300, 224).
				dialog.setLocation((int) ((JButton) e.getSource()).getLocationOnScreen().getX(),
						(int) (((JButton) e.getSource()).getLocationOnScreen().getY() + ((JButton) e.getSource()).getHeight()));
				dialog.setVisible(true);
			}
		}

		public void setExpressionValue(Object object) {
			// A field object goes into an expression field as is; in any other case a text field
			// gets the object's string form.
			if( leftComponent instanceof ExpressionTextField && object instanceof IBVFieldObject){
				((ExpressionTextField)leftComponent).setObject((IBVFieldObject)object);
			}else if( leftComponent instanceof JTextField ){
				((JTextField)leftComponent).setText(object.toString());
			}
		}
	
		
	}
	
	class ValueDialogListener implements ExpressionListener {
		/**
		 * Current field the expression dialog edits; actionPerformed switches it among the right
		 * and between fields.
		 */
		ExpressionTextField BTN_LEFT = null;

		public ValueDialogListener(ExpressionTextField expressionTextField) {
			BTN_LEFT = expressionTextField;
		}
		
		public void setExpression(String expression, int pos) {
			
		}

		public String getExpression() {
			return BTN_LEFT.getText();
		}

		public void setColumnName(String columnName) {}

		/**
		 * The column name comes from the reference mapping name, else the instance name, else the
		 * plain text. Column "amount" in a query field of table "orders" yields "orders.amount",
		 * and the result is null when no table is found.
		 */
		public String getColumnName() {
			String columnName = null;
			if( textField instanceof ExpressionTextField ){
				if(((ExpressionTextField)textField).getObject()!=null){
					String refName = ((ExpressionTextField)textField).getObject().getRefMappingName();
					if(refName != null ) {
						columnName = refName;
					}else{
						columnName = ((ExpressionTextField)textField).getObject().getInstanceName();
					}
				}else{
					columnName = textField.getText();
				}
			}else{
				columnName = textField.getText();
			}
			JetUResourceEntity field = DesignerWrapAPI.getResourceField(blrs.getQuery(), columnName);
			String tableName = null;
			if (field instanceof JetUFldQueryField) tableName = ((JetUFldQueryField) field).getTable().getTableName();
			if (tableName != null) return tableName + "." + columnName;
			return null;
		}

		public void setValueEnabled(boolean flag) {}

		/**
		 * Returns false for an empty column name or one that does not resolve to a query field
		 * with a table name.
		 */
		public boolean isValueEnabled() {
			String columnName = null;
			if( textField instanceof ExpressionTextField ){
				if(((ExpressionTextField)textField).getObject()!=null){
					String refName = ((ExpressionTextField)textField).getObject().getRefMappingName();
					if(refName != null ) {
						columnName = refName;
					}else{
						columnName = ((ExpressionTextField)textField).getObject().getInstanceName();
					}
				}else{
					columnName = textField.getText();
				}
			}else{
				columnName = textField.getText();
			}
			if (columnName == null || columnName.equals("")) return false;
			JetUResourceEntity field = DesignerWrapAPI.getResourceField(blrs.getQuery(), columnName);
			String tableName = null;
			if (field instanceof JetUFldQueryField) tableName = ((JetUFldQueryField) field).getTable().getTableName();
			if (tableName == null) return false;
			// This call also reattaches parameters, special fields and measures to the shared
			// tree; the result is false when the root's user object prints as "false".
			if (((DefaultMutableTreeNode) updateFilterTree(true, blrs.getFilterTree()).getModel().getRoot()).getUserObject().toString().equals("false")) {
				return false;
			}	
			return true;
		}

		public int getCaretPos() {
			return BTN_LEFT.getCaretPosition();
		}

		public void setText(String text) {
			// Creates a field object when the target has none, so the text is always stored as a
			// display name on a field object.
			IBVFieldObject fieldObject = BTN_LEFT.getObject();
			if(fieldObject == null){
				fieldObject = new BVFieldObject(resourceCreator);
			}
			fieldObject.setDisplayName(text);
			BTN_LEFT.setObject(fieldObject);
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			Object source = e.getSource();
			if( source instanceof JButton ){
				// Buttons with other names keep the previous target.
				if( ((JButton)source).getName().equals(TextFieldButton.BTN_ONLYONE)){
					BTN_LEFT = (ExpressionTextField)rightComponent;	
				}else if( ((JButton)source).getName().equals(TextFieldButton.BTN_LEFT)){
					BTN_LEFT = (ExpressionTextField)betweenLeftComponent;
				}else if( ((JButton)source).getName().equals(TextFieldButton.BTN_RIGHT)){
					BTN_LEFT = (ExpressionTextField)betweenRightComponent;
				}
			}
			// Unlike the element picker, this dialog gets the tree with the extra nodes attached.
			ExpressionDialog dlg = ExpressionDialog.getExpressionDialog((JDialog)blrs.getParent(), this, null, 
					blrs.getQuery(), 64, updateFilterTree(true, blrs.getFilterTree()));
			// Placed below the clicked button as in the element picker; the source must be a
			// JButton here.
			dlg.setLocation((int)((JButton)source).getLocationOnScreen().getX(), (int)(((JButton)source).getLocationOnScreen().getY()+((JButton)source).getHeight()));
			dlg.setVisible(true);
		}

		@Override
		public void setObject(Object obj) {
		}
		
	}
	
}
