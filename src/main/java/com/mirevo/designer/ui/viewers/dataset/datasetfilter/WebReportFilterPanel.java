/*
 * A wizard page for editing a data set's filter, with a combo of "User Defined" followed by the
 * business view's predefined filters above an EnhancedPDFilterCreator that edits the condition
 * tree. setData rebuilds the field tree and the combo from a business logic and database, and
 * enterProcess pulls both from the EDataSetModel given by setDataSetModel, which must be set
 * first. On entry the page also restores the remembered combo index and expression. leaveProcess,
 * canLeave and getIExpressionInfo prune invalid nodes and turn the edited tree into an IExpression
 * through DExpression.buildIExpression. Picking a combo entry loads that predefined filter into
 * the editor, and itemChanged reloads everything for another data set.
 */
package com.mirevo.designer.ui.viewers.dataset.datasetfilter;

import com.mirevo.designer.convert.tools.DExpression;
import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.convert.tools.EDataSetModel;
import com.mirevo.designer.convert.tools.IFilterBVTree;
import com.mirevo.designer.ui.catalogresource.businesslogic.BusinessViewEditorResource;
import com.mirevo.designer.ui.dialogs.businesslogic.PreDefinedTree;
import com.mirevo.designer.ui.dialogs.businesslogic.filter.EnhancedPDFilterCreator;
import com.mirevo.designer.ui.dialogs.link.ReportNameInfo;
import com.mirevo.designer.ui.dialogs.wizard.IReportWizardPanelable;
import com.mirevo.designer.ui.viewers.dataset.DataSetBusinessViewInfo;
import com.mirevo.designer.ui.viewers.dataset.DataSetInfo;
import com.mirevo.designer.ui.viewers.dataset.IDataSetItemChangedListener;
import com.mirevo.designer.util.FilterTreeTools;
import com.mirevo.designer.util.JDesgResource;
import com.mirevo.util.JWLog;

import guitools.swing.component.expressioncondition.ExpressionConditionPanel;
import guitools.swing.component.expressiontree.ExpressionTree;
import guitools.swing.dialog.ShowMessageDialog;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

import jet.dataengine.api.DSException;
import jet.dataengine.api.expression.ConditionException;
import jet.dataengine.api.expression.ExpressionToolKit;
import jet.dataengine.api.expression.IExpression;
import jet.reportLogic.objectInfo.IExpressionInfo;
import jet.rptservice.util.ReportTools;
import jet.universe.JetUDatabase;
import jet.universe.JetUFormula;
import jet.universe.JetUQueriable;
import jet.universe.JetUResourceEntity;
import jet.universe.businesslogic.DataElementInfo;
import jet.universe.businesslogic.FilterInfo;
import jet.universe.businesslogic.JBusinessLogic;

public class WebReportFilterPanel extends JPanel implements IReportWizardPanelable, ItemListener, IDataSetItemChangedListener {
	private static final long serialVersionUID = 5128002112836054277L;

	private JComboBox filterCombo = new JComboBox();

	private EnhancedPDFilterCreator filterCreator;

	private EDataSetModel dataSetModel;
	private JBusinessLogic businessLogic;
	private Container reportWizardDialog;

	private JPanel panel = new JPanel();
	private JetUDatabase database;

	/**
	 * Index into filterCombo, where 0 is the "User Defined" entry and index i stands for
	 * predefined filter i - 1.
	 */
	private int selectedPrefilterIndex = 0;
	/**
	 * Last expression stored by leaveProcess or setIExpressionInfo; restored into the editor by
	 * enterProcess.
	 */
	private IExpressionInfo expressionInfo = null;
	private Container parent = null;
	private DataSetInfo dataSetInfo = null;

	public WebReportFilterPanel(Container parent) {
		this.parent = parent;
		JLabel label = new JLabel("Filter:");
		label.setBounds(15, 15, 50, 17);

		// Placeholder entry that keeps index 0 for a hand-built filter; setData adds it again
		// whenever it repopulates the combo.
		filterCombo.addItem(new ReportNameInfo("", "User Defined"));
		filterCombo.setBounds(55, 12, 200, 23);
		filterCombo.addItemListener(this);
		panel.setLayout(null);
		panel.add(label);
		panel.add(filterCombo);
		panel.setPreferredSize(new Dimension(300, 48));

		setLayout(new BorderLayout());
		add(panel, BorderLayout.NORTH);

		// businessLogic is still null here; the creator gets real data later through setData.
		filterCreator = new EnhancedPDFilterCreator(parent, businessLogic, new JTree());
		add(filterCreator.getExpressionConditionPanel().getExpressionConditionPanel(), BorderLayout.CENTER);
	}

	public boolean canEnter() {
		return true;
	}

	/**
	 * Editing is stopped first so a cell still being edited counts in the check. The validity flag
	 * is reset to true so the next check starts fresh. A valid tree is still rejected when the
	 * parameter check throws DSException or ConditionException; the message is shown and the page
	 * stays.
	 */
	public boolean canLeave() {
		filterCreator.stopEditng();
		boolean res = filterCreator.isValid();
		filterCreator.setValid(true);
		if (res) {
			try {
				ExpressionToolKit.multiParameterInExpression(buildCurrentExpression(), database.getUniverse(), database.getResourceName());
			} catch (DSException e) {
				ShowMessageDialog.showMessageDialog(reportWizardDialog, e.getMessage());
				res = false;
			} catch (ConditionException e) {
				ShowMessageDialog.showMessageDialog(reportWizardDialog, e.getMessage());
				res = false;
			}
		}
		return res;
	}

	public void clearMem() {
	}

	public void enterProcess() {
		// Stored state is dropped only when the model has a business logic that differs from the
		// one already loaded; a null one keeps it.
		if (dataSetModel.getBusinessLogic() != null && businessLogic != dataSetModel.getBusinessLogic()) {
			expressionInfo = null;
			selectedPrefilterIndex = 0;
		}
		database = dataSetModel.getUDatabase();
		businessLogic = dataSetModel.getBusinessLogic();
		// setData adds the listener back before it returns, so the selection below can still reach
		// itemStateChanged; the setIExpression call after it decides what the editor finally
		// holds.
		filterCombo.removeItemListener(this);

		setData(reportWizardDialog, businessLogic, database);
		filterCombo.setSelectedIndex(selectedPrefilterIndex);
		if (expressionInfo != null)
			filterCreator.setIExpression(expressionInfo.getIExp());
		else
			filterCreator.setIExpression(null);

		filterCombo.addItemListener(this);
	}

	public String getPanelDescription() {
		return JDesgResource.getLabel("WZD_Filter_DESCRIPTION");
	}

	public String getPanelTitle() {
		return JDesgResource.getLabel("WZD_Filter_TITLE");
	}

	public void leaveProcess() {
		ExpressionConditionPanel expPanel = filterCreator.getExpressionConditionPanel();
		// Invalid nodes are pruned before building. A build failure is only logged, leaving exp
		// null, and the previously stored expression is then kept.
		ExpressionTree expTree = expPanel.delInvalidExpNodes(expPanel.getTree(), true, 0);

		IExpression exp = null;
		try {
			exp = DExpression.buildIExpression(database, expTree);
		} catch (ConditionException e) {
			if (JWLog.isError(2))
				JWLog.error(2, e);
		}
		if (expressionInfo == null)
			expressionInfo = new IExpressionInfo();
		if (exp != null) {
			expressionInfo.setIExp(exp);
		}
	}

	public void setDataSetModel(EDataSetModel dataSetModel) {
		this.dataSetModel = dataSetModel;
	}

	public JPanel getPanel() {
		return this;
	}

	public void setReportWizardDialog(Container reportWizardDialog) {
		this.reportWizardDialog = reportWizardDialog;
	}

	/**
	 * Unlike leaveProcess, a build failure propagates to the caller. A name and display name are
	 * copied only when a predefined filter (index above 0) is selected.
	 */
	public IExpressionInfo getIExpressionInfo() throws ConditionException {
		IExpression exp = null;
		ExpressionConditionPanel expPanel = filterCreator.getExpressionConditionPanel();
		ExpressionTree expTree = expPanel.delInvalidExpNodes(expPanel.getTree(), true, 0);
		exp = DExpression.buildIExpression(database, expTree);
		IExpressionInfo expInfo = new IExpressionInfo();
		expInfo.setIExp(exp);
		if (filterCombo.getSelectedIndex() > 0) {
			expInfo.setName(((ReportNameInfo) filterCombo.getSelectedItem()).getInstName());
			expInfo.setDisplayName(((ReportNameInfo) filterCombo.getSelectedItem()).getDisplayName());
		}
		return expInfo;
	}

	private IExpression buildCurrentExpression() {
		ExpressionConditionPanel expPanel = filterCreator.getExpressionConditionPanel();
		ExpressionTree expTree = expPanel.delInvalidExpNodes(expPanel.getTree(), true, 0);
		IExpression exp = null;
		try {
			exp = DExpression.buildIExpression(database, expTree);
		} catch (ConditionException e) {
			if (JWLog.isError(2))
				JWLog.error(2, e);
		}
		return exp;
	}

	public void itemStateChanged(ItemEvent e) {
		if (e.getSource() == filterCombo) {
			int index = filterCombo.getSelectedIndex();
			if (index == 0) {
				filterCreator.setIExpression(null);
			} else {
				// Subtracting 1 skips the placeholder; the array order matches the combo because
				// setData adds the filters in array order.
				FilterInfo[] filters = businessLogic.getPrefilterInfo();
				try {
					filterCreator.setIExpression(filters[index - 1].getFilter());
				} catch (ConditionException ce) {
					if (JWLog.isError(2))
						JWLog.error(2, ce);
				}
			}
			selectedPrefilterIndex = index;
		}
	}

	public void setSize(int arg0, int arg1) {
		// 48 is the preferred height of the top combo panel, so the editor gets the rest of the
		// height.
		filterCreator.getExpressionConditionPanel().setSize(arg0, arg1 - 48);
	}

	public void setData(Container parent, JBusinessLogic businessLogic, JetUDatabase database) {
		this.businessLogic = businessLogic;
		this.database = database;
		// The tree filter limits data elements to the listed types; it returns null for formula
		// types and false for the can-sum detail flag.
		BusinessViewEditorResource bvRes = new BusinessViewEditorResource(businessLogic, database, new IFilterBVTree() {
			public int[] getSupportFormulaTypes() {
				return null;
			}

			public int[] getSupportDataElementTypes() {
				return new int[] { 3, 4, 7 };
			}

			public boolean needFilterDetailInfoWithCanSumFormula() {
				return false;
			}
		});
		bvRes.getElementResource();
		// The predefined tree is pruned twice, by formula type and then by FilterTreeTools, before
		// the creator receives it.
		JTree tree = PreDefinedTree.getPredefinedTree(businessLogic, bvRes.getTree());
		removeExcludedFormulaNodes(tree, this.database);

		FilterTreeTools.rmNodeForBVFilter(tree, this.database);
		filterCreator.setData(parent, businessLogic, tree, false);

		// The listener is detached while the combo is rebuilt, so clearing and refilling it does
		// not load a filter into the editor.
		filterCombo.removeItemListener(this);
		filterCombo.removeAllItems();
		filterCombo.addItem(new ReportNameInfo("", "User Defined"));
		FilterInfo[] filters = businessLogic.getPrefilterInfo();
		for (int i = 0; i < filters.length; i++) {
			FilterInfo filter = filters[i];
			filterCombo.addItem(new ReportNameInfo(filter.getName(), filter.getTitle()));
		}
		filterCombo.addItemListener(this);
	}

	// removes formula nodes whose formula type is not 104 from the tree
	private void removeExcludedFormulaNodes(JTree tree, JetUDatabase database) {
		int type = 0;
		DefaultMutableTreeNode root = (DefaultMutableTreeNode) tree.getModel().getRoot();
		Enumeration enu = root.breadthFirstEnumeration();

		Object obj = null;
		List<DefaultMutableTreeNode> v = new ArrayList<DefaultMutableTreeNode>();

		// Matching nodes are collected first and removed after the walk, so the breadth-first
		// enumeration is not changed while in use. Removing a node also drops its subtree.
		// Elements whose mapping name resolves to nothing or to a non-formula stay.
		while (enu.hasMoreElements()) {
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) enu.nextElement();
			obj = node.getUserObject();
			if (obj instanceof DataElementInfo) {
				String mappingName = ((DataElementInfo) obj).getRefMappingName();
				JetUResourceEntity entity = database.getResourceByName(mappingName);

				if (entity != null && entity instanceof JetUFormula) {
					type = ReportTools.getFormulaType(DataInfo.getCurUniverse(), this.database.name.get(), (JetUFormula) entity);

					if (type != 104)
						v.add(node);
				}
			}
		}

		for (int i = 0; i < v.size(); i++) {
			v.get(i).removeFromParent();
		}
	}

	public void setIExpressionInfo(IExpressionInfo expInfo) {
		// A name with no matching entry leaves the combo as it is, but the expression is still
		// applied. When a match is found, the listener is active, so itemStateChanged first loads
		// that predefined filter and the setIExpression below then replaces it with expInfo's
		// expression.
		if (expInfo.getName() != null && expInfo.getName().length() > 0) {
			for (int i = 0; i < filterCombo.getItemCount(); ++i) {
				if (((ReportNameInfo) filterCombo.getItemAt(i)).getInstName().equals(expInfo.getName()) == true) {
					filterCombo.setSelectedIndex(i);
					selectedPrefilterIndex = i;
					break;
				}
			}
		}
		expressionInfo = expInfo;
		filterCreator.setIExpression(expressionInfo.getIExp());
	}

	/**
	 * A null data set is ignored. Anything else must be a DataSetBusinessViewInfo whose business
	 * logic's query is a JetUQueriable, or a ClassCastException follows.
	 */
	public void itemChanged(DataSetInfo dataSetInfo) {
		if (dataSetInfo == null) {
			return;
		}
		this.dataSetInfo = dataSetInfo;
		JBusinessLogic tmpBiz = ((DataSetBusinessViewInfo) dataSetInfo).getBL();
		setData(parent, tmpBiz, ((JetUQueriable) tmpBiz.getQuery()).getDatabase());

		// With no stored pre-filter the editor is cleared.
		IExpressionInfo preFilter = dataSetInfo.getPreIExression();
		if (preFilter != null)
			setIExpressionInfo(preFilter);
		else
			filterCreator.setIExpression(null);

	}

	public DataSetInfo getCurDataSetInfo() {
		return dataSetInfo;
	}
}
