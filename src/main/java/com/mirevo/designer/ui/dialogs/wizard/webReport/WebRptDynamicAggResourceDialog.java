/*
 * A picker dialog that shows a tree of data elements and formulas for a business logic and hands
 * the chosen entry to a listener. The constructor stores the business logic and report, then
 * builds the tree, which replaces the inherited tree and root node and is wired to this dialog's
 * mouse handling. Selecting a node whose user object is a DataElementInfo enables OK, and a double
 * click or OK passes that object to the listener and closes the dialog.
 */
package com.mirevo.designer.ui.dialogs.wizard.webReport;

import com.mirevo.designer.convert.cbuilders.BuilderCTree;
import com.mirevo.designer.convert.cbuilders.DynamicFormulaResourceTree;
import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.ui.dialogs.businesslogic.DataElementResourceDialog;
import com.mirevo.designer.ui.dialogs.businesslogic.DataElementResourceListener;

import java.awt.BorderLayout;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

import jet.ireport.IReport;
import jet.report.onTheFlyFormula.Scope;
import jet.universe.JetUQueriable;
import jet.universe.businesslogic.DataElementInfo;
import jet.universe.businesslogic.JBusinessLogic;

public class WebRptDynamicAggResourceDialog extends DataElementResourceDialog {
	private static final long serialVersionUID = 4246715131777675660L;
	private JBusinessLogic logic = null;
	private IReport report;

	public WebRptDynamicAggResourceDialog(JDialog parent, JBusinessLogic logic, IReport report, DataElementResourceListener listener){
		// The business logic's query must be a JetUQueriable, because both the database and the
		// query handed to the superclass are taken from it through this cast.
		super(parent, ((JetUQueriable)logic.getQuery()).getDatabase(), (JetUQueriable)logic.getQuery(), listener, 5);
		this.logic = logic;
		this.report = report;
		initTree();
	}

	protected void initTree(){
		// Returns early while logic is still unset, so the tree is built only after the
		// constructor has stored logic and report.
		if(logic == null) return;
		JScrollPane treeScroll = new JScrollPane();
		// The scope takes its resource names from the udb and uQueriable fields that the
		// superclass set up from the constructor arguments.
		Scope scope = new Scope(report, DataInfo.getCurUniverse(), udb.getResourceName(), uQueriable.getResourceName(), logic.getName(), 2);
		BuilderCTree ctree = new DynamicFormulaResourceTree(logic, report, scope, null);
		// element types shown in the tree
		Vector filters = new Vector();
		filters.addElement(4);
		filters.addElement(12);
		((DynamicFormulaResourceTree)ctree).setFilters(filters);
		// formula types accepted by the tree
		Vector validFormulaType = new Vector();
		validFormulaType.addElement(100);
		validFormulaType.addElement(104);
		((DynamicFormulaResourceTree)ctree).setValidFormulaType(validFormulaType);
		ctree.build();

		// Replaces the inherited tree and root node with the built component, so the selection
		// handlers below read from this tree.
		tree = (JTree)ctree.getEComponent();
		rootNode = (DefaultMutableTreeNode)tree.getModel().getRoot();

		treeScroll.setViewportView(tree);
		tree.addMouseListener(this);
		getContentPane().add(treeScroll, BorderLayout.CENTER);
	}
	
	/**
	 * The OK button's state follows each press, so moving from an element to any other node
	 * disables it again.
	 */
	public void mousePressed(MouseEvent e){
		DefaultMutableTreeNode obj = (DefaultMutableTreeNode)tree.getLastSelectedPathComponent();
		if(obj == null) return;
		if(obj.getUserObject() instanceof DataElementInfo){
			okBtn.setEnabled(true);
			if(e.getClickCount() == 2)
			clickOk();
		}
		else
			okBtn.setEnabled(false);
	}

	protected void clickOk() {
		DefaultMutableTreeNode data = (DefaultMutableTreeNode)tree.getLastSelectedPathComponent();
		// Passes the raw user object of the last selected node, which is the DataElementInfo that
		// enabled OK.
		listener.setExpressionValue(data.getUserObject());
		dispose();
		// Detaching the mouse listener stops later presses on the tree from reaching this closed
		// dialog.
		tree.removeMouseListener(this);
	}
}
