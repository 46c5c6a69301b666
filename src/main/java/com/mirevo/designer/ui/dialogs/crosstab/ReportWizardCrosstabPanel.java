/*
 * Supplies the crosstab step of the report wizard: a field tree built from the data set model sits
 * in a scroll pane beside the inherited column, row and aggregation tables. Each time the step is
 * entered, enterProcess rebuilds the tree. Tree selections come back through valueChanged, where
 * one node kind opens a resource dialog and every other node goes to the superclass. When the
 * wizard's data source changes, the flag set by setFormat decides whether placed fields are
 * dropped, or kept and rechecked against the new data set.
 */
package com.mirevo.designer.ui.dialogs.crosstab;

import com.mirevo.designer.convert.cbuilders.BuilderTUCrosstabDisplayTree;
import com.mirevo.designer.convert.tools.EDataSetModel;
import com.mirevo.designer.jec.ecomponents.ETreeNode;
import com.mirevo.designer.ui.defwizard.IWizardType;
import com.mirevo.designer.ui.dialogs.wizard.IReportWizardPanelable;
import com.mirevo.designer.ui.dialogs.wizard.IWizardDataSourceChangedListener;
import com.mirevo.designer.ui.dialogs.wizard.InfoTools;
import com.mirevo.designer.ui.viewers.dataset.DataSetEvent;
import com.mirevo.designer.ui.viewers.dataset.IDataSetEntityObserver;
import com.mirevo.designer.util.JDesgResource;

import java.awt.BorderLayout;
import java.awt.Container;
import java.util.Vector;

import javax.swing.JScrollPane;
import javax.swing.JTree;

import jet.report.JetRptCTCrossTab;
import jet.reportLogic.objectInfo.CTHdFldInfo;
import jet.reportLogic.objectInfo.CTSumFldInfo;
import jet.reportLogic.objectLogic.ObjectLogicFactory;
import jet.reportLogic.objectLogic.resourceLogic.validation.DataSetInfo;
import jet.reportset.JetRptDataSet;

public class ReportWizardCrosstabPanel
	extends CrosstabDataPanel
	implements IReportWizardPanelable, IDataSetEntityObserver, IWizardDataSourceChangedListener
{
	private JScrollPane scrollPane;
	private Container dialogContainer;
	/**
	 * Set through setFormat; when true, wizardDataSourceChanged revalidates the placed fields
	 * instead of clearing them.
	 */
	private boolean build = false;


	/**
	 * Sets up the aggregation table, then the row and column tables with the same routine, then
	 * the components.
	 */
	public ReportWizardCrosstabPanel(Container containerWithDragTreeDataSelectedListener, IWizardType wizardType)
	{
		super(containerWithDragTreeDataSelectedListener, wizardType);
		this.dialogContainer = containerWithDragTreeDataSelectedListener;
		initSumTable();
		initRowTable(table_row);
		initRowTable(table_col);
		initComponents();
	}


	/**
	 * Unlike the other constructor, this one runs none of the table or component set-up here; it
	 * hands the existing crosstab and data set model to the superclass.
	 */
	public ReportWizardCrosstabPanel(Container containerWithDragTreeDataSelectedListener, JetRptCTCrossTab ejPnCT, EDataSetModel dataSetModel, IWizardType wizardType)
	{
		super(containerWithDragTreeDataSelectedListener, ejPnCT, dataSetModel, wizardType);
		this.dialogContainer = containerWithDragTreeDataSelectedListener;
	}


	/**
	 * Needs dataSetModel set, and scrollPane already created by initDataPanel, before it runs. The
	 * builder is created once and registers this panel as its selection listener, but build runs
	 * on every call, so entering the step again shows the current data set model.
	 */
	private void buildFieldTree()
	{
		assert (dataSetModel != null) : "You must specify a not null EDataSetModel after instancing ReportWizardCrosstabPanel. Method name is setDataModel(EDataSetModel model)";
		if (builderTree == null)
		{
			builderTree = new BuilderTUCrosstabDisplayTree();
			builderTree.addTreeSelectedChangeListener(this);
		}
		// 1 shows categories (business logic model), 0 does not
		builderTree.setView(dataSetModel.getBusinessLogic() != null
			? 1
			: 0);

		builderTree.build(dataSetModel, wizardType.getBasedModel());

		// dataTree is reassigned so it refers to the tree just built, not to one from an earlier
		// entry.
		dataTree = (JTree) builderTree.getEComponent();

		scrollPane.setViewportView(builderTree.getEComponent());
	}


	/**
	 * Passing true shows the three replace buttons; false only stores the flag and leaves the
	 * buttons' visibility as it is.
	 */
	public void setFormat(boolean build)
	{
		this.build = build;
		if (this.build)
		{
			btnReplace_col.setVisible(true);
			btnReplace_row.setVisible(true);
			btnReplace_sum.setVisible(true);
		}
	}


	public void enterProcess()
	{
		buildFieldTree();
	}


	public void leaveProcess()
	{
	}


	public boolean canLeave()
	{
		return true;
	}


	public boolean canEnter()
	{
		return true;
	}


	public String getPanelDescription()
	{
		return JDesgResource.getLabel("WZD_CROSSTAB_DESCRIPTION");
	}


	public String getPanelTitle()
	{
		return JDesgResource.getLabel("WZD_CROSSTAB");
	}


	public void clearMem()
	{
	}


	void initDataPanel()
	{
		scrollPane = new JScrollPane();
		dataPanel.add(scrollPane, BorderLayout.CENTER);
	}


	/**
	 * Nodes whose iDataType is 60 are handled here and never reach the superclass. For them a
	 * resource is created only when the model has a database: a dynamic resource from the business
	 * logic when isBLModel is true, otherwise a catalog resource, both named by the node's mapping
	 * name.
	 */
	public void valueChanged(Object o)
	{
		if (o != null && ((ETreeNode) o).iDataType == 60)
		{
			if (dataSetModel.getUDatabase() != null)
			{
				DataSetEvent dse = new DataSetEvent();
				dse.setDialogContainer(dialogContainer);
                if (isBLModel())
                    dse.createDynamicResource(dataSetModel.getBusinessLogic(), wizardType.getBasedModel(), ((ETreeNode) o).getNodeMappingName());
				else
				dse.createCatalogResource(dataSetModel.getUDatabase(), ((ETreeNode) o).getNodeMappingName());
				dse = null;
			}
		}
		else
			super.valueChanged(o);
	}


	/**
	 * Without the build flag, every placed field is removed. With it, each entry of the column,
	 * row and aggregation tables is checked against the new data set's cached info, and its
	 * DBFIELD cell is rewritten as FIELD or FIELD_ERROR, the same display text and the match flag,
	 * so the text stays while the marker shows whether it matched.
	 */
	public void wizardDataSourceChanged()
	{
		if (!build)
		{
			removeAllFieldsFromColumn();
			removeAllFieldsFromRow();
			removeAllFieldsFromAggregation();
		}
		else
		{
			JetRptDataSet c = dataSetModel.getComponentRptDataSet(false);
			int index = table_col.getColumnModel().getColumnIndex(CrosstabDataPanel.DBFIELD);
			Vector col_Info = getColumnInfo(false);
			DataSetInfo info = InfoTools.getCacheDataSetInfo(c);

			// Row i of each table model is paired with element i of its info vector, so both must
			// list the fields in the same order.
			for (int i = 0; i < col_Info.size(); ++i)
			{
				CTHdFldInfo hdInfo = (CTHdFldInfo) col_Info.get(i);
				String text = (String) ((Object[]) model_col.getValueAt(i, index))[1];
				if (!ObjectLogicFactory.getResourceLogic().isDataMatch(hdInfo, info))
					model_col.setValueAt(new Object[] {FIELD_ERROR, text, new Boolean(false)}, i, index);
				else
					model_col.setValueAt(new Object[] {FIELD, text, new Boolean(true)}, i, index);
			}

			index = table_row.getColumnModel().getColumnIndex(CrosstabDataPanel.DBFIELD);
			Vector row_Info = getRowInfo(false);

			for (int i = 0; i < model_row.getRowCount(); ++i)
			{
				CTHdFldInfo hdInfo = (CTHdFldInfo) row_Info.get(i);
				String text = (String) ((Object[]) model_row.getValueAt(i, index))[1];

				if (!ObjectLogicFactory.getResourceLogic().isDataMatch(hdInfo, info))
					model_row.setValueAt(new Object[] {FIELD_ERROR, text, new Boolean(false)}, i, index);
				else
					model_row.setValueAt(new Object[] {FIELD, text, new Boolean(true)}, i, index);
			}

			index = table_sum.getColumnModel().getColumnIndex(CrosstabDataPanel.DBFIELD);
			Vector agg_Info = getAggregationInfo(false);
			for (int i = 0; i < model_sum.getRowCount(); ++i)
			{
				CTSumFldInfo sumInfo = (CTSumFldInfo) agg_Info.get(i);
				String text = (String) ((Object[]) model_sum.getValueAt(i, index))[1];
				if (!ObjectLogicFactory.getResourceLogic().isDataMatch(sumInfo, info))
					model_sum.setValueAt(new Object[] {FIELD_ERROR, text, new Boolean(false)}, i, index);
				else
					model_sum.setValueAt(new Object[] {FIELD, text, new Boolean(true)}, i, index);
			}
		}
	}
}
