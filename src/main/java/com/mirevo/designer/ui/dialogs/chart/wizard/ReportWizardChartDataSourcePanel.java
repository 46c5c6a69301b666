/*
 * Wizard page where the user maps data-set fields onto the chart's value tree, built on
 * ChartDataSourcePanel. enterProcess rebuilds the field tree from dataSetModel through a
 * BuilderTUChartTree. It then expands yDynamicTree and selects a node, and in format mode marks
 * unmatched data. setDataSetModel has to run before the page is entered, because initDataTree and
 * getRptDataSet read dataSetModel. leaveProcess writes the bullet split sizes and the category
 * back to chartDefinition, and wizardDataSourceChanged clears bundled data outside format mode.
 */
package com.mirevo.designer.ui.dialogs.chart.wizard;

import chart.ChartDefinition;

import com.mirevo.designer.ReportCapability;
import com.mirevo.designer.convert.cbuilders.BuilderTUChartTree;
import com.mirevo.designer.convert.tools.EDataSetModel;
import com.mirevo.designer.ui.defwizard.IWizardType;
import com.mirevo.designer.ui.dialogs.wizard.IReportWizardPanelable;
import com.mirevo.designer.ui.dialogs.wizard.IWizardDataSourceChangedListener;
import com.mirevo.designer.ui.dialogs.wizard.InfoTools;
import com.mirevo.designer.util.JDesgResource;

import guitools.swing.component.common.dnd.MyDragSource;
import guitools.swing.component.common.tree.TreeNodeModel;
import guitools.swing.dialog.ShowMessageDialog;
import guitools.swing.toolkit.ExpandTree;
import guitools.swing.toolkit.SelectNode;

import java.awt.Container;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.util.Enumeration;
import java.util.List;
import java.util.Vector;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

import jet.reportset.JetRptDataSet;

public class ReportWizardChartDataSourcePanel extends ChartDataSourcePanel implements IReportWizardPanelable, IWizardDataSourceChangedListener {

	public ReportWizardChartDataSourcePanel(Container parent,IWizardType wizardLevel) {
		// The web layout resource is used for web reports, when isLcEnv() is true, or at wizard
		// level 1; every other case gets the standard layout.
		super(parent, (ReportCapability.isWebReport() || ReportCapability.isLcEnv() || wizardLevel.getWizardLevel() == 1 ) ? JDesgResource.readComponent("ReportWizardWebChartDataSourcePanel") : JDesgResource.readComponent("ReportWizardChartDataSourcePanel"),wizardLevel);
	}

	/**
	 * Builds or rebuilds the field tree from dataSetModel, so that field must already be set.
	 */
	private void initDataTree() {
		assert dataSetModel != null : "You must specify a not null EDataSetModel after instancing ReportWizardCrosstabPanel. Method name is setDataModel(EDataSetModel model)";
		// Filter choice: summaryFilter by default, 5 when data is not inherited, 7 when it is
		// inherited in format mode. For example, inherited data outside format mode keeps
		// summaryFilter.
		int currentFilter = summaryFilter;
		if (!wizardType.isDataInherit()) {
			currentFilter = 5;
		} else if (wizardType.isDataInherit() && wizardType.isFormat()) {
			currentFilter = 7;
		}
		setBDataInherit(wizardType.isDataInherit());
		// The builder is created once and reused on every entry, so the selection listener is
		// registered only once.
		if (builderTree==null) {
			builderTree = new BuilderTUChartTree();
			builderTree.addTreeSelectedChangeListener(this);
		}

		builderTree.setSummaryFilter(currentFilter);
		// View 1 is chosen when the model has business logic, otherwise 0.
		builderTree.setView(dataSetModel.getBusinessLogic()!=null ? 1 : 0);
		builderTree.build(dataSetModel, wizardType.getBasedModel());

		// Each build can yield the component that is shown, so dataTree and the scroll pane's
		// viewport are refreshed on every call.
		dataTree = (JTree)builderTree.getEComponent();
		dataSetTreePane.setViewportView(builderTree.getEComponent());

		// The drop target and drag recognizer are attached only on the first call, to the dataTree
		// present then; later calls do not attach them again.
		if (!dataChangedFlag) {
			dataTreeDropTarget = new DropTarget(dataTree,this);

			dataTreeDragSource = new MyDragSource();
			dataTreeDragSource.createDefaultDragGestureRecognizer(dataTree, DnDConstants.ACTION_COPY, this);
			dataChangedFlag = true;
		}
    }

	/**
	 * Both branches expand the whole value tree. A plain chart selects the first leaf under
	 * primaryNode, while a combo chart selects primaryNode itself.
	 */
	public void enterProcess() {
		initDataTree();
		if (!isComboChart) {
			ExpandTree.expandTree(yDynamicTree,(DefaultMutableTreeNode)yDynamicTree.getModel().getRoot());
			SelectNode.selectNode(yDynamicTree,yDynamicTree.primaryNode.getFirstLeaf());
		} else {
			ExpandTree.expandTree(yDynamicTree,(DefaultMutableTreeNode)yDynamicTree.getModel().getRoot());
			SelectNode.selectNode(yDynamicTree,yDynamicTree.primaryNode);
		}
		if(wizardType.isFormat()){
			// The popup flag is on only while markUnMatchData runs, so illegal-category messages
			// appear during this check and nowhere else.
			isPopIllegalCategoryMessage = true;
			markUnMatchData(true);
			isPopIllegalCategoryMessage = false;
		}
	}

	/**
	 * Bullet charts only. The show-value flags are matched to yDynamicTree leaves in depth-first
	 * order. A false flag removes that leaf's mapping name from bulletChartValues under its
	 * parent's mapping name, and from the "Bullet 2-D" Y1 list of clonedDef. Example: flags
	 * [true,false] with leaves A, B, C removes B, and the scan stops at C.
	 */
	public void removeUnMatchData(ChartDefinition clonedDef){
		if (isWithBulletType()) {
			Vector categoryCheckOrNot = (Vector)dataMappingInfo.get(InfoTools.getCategoryType());
			Vector showValueCheckOrNot = (Vector)dataMappingInfo.get(InfoTools.getShowValueType());
			if(showValueCheckOrNot != null && showValueCheckOrNot.size() != 0){
				Enumeration nodes = ((DefaultMutableTreeNode)yDynamicTree.getModel().getRoot()).depthFirstEnumeration();
				int i = 0;
				TreeNodeModel yItem = null;
				DefaultMutableTreeNode node = null;
				DefaultMutableTreeNode parent = null;
				String unMatchData = "";
				while(nodes.hasMoreElements()){
					node = (DefaultMutableTreeNode)nodes.nextElement();
					if(node.isLeaf() && node.getUserObject() instanceof TreeNodeModel){
						yItem = (TreeNodeModel)node.getUserObject();
						if(i > showValueCheckOrNot.size() - 1){
							break;
						}else if(!((Boolean)showValueCheckOrNot.get(i)).booleanValue()){
							unMatchData = yItem.getMappingName();
							parent = (DefaultMutableTreeNode)node.getParent();
							TreeNodeModel primaryItem = (TreeNodeModel)parent.getUserObject();
							((Vector)bulletChartValues.get(primaryItem.getMappingName())).remove(unMatchData);
							((List)clonedDef.getY1Datasets().get("Bullet 2-D")).remove(unMatchData);
						}
						// i advances with every leaf, removed or not, so each leaf reads its own flag.
						i++;
					}
				}
            }
			// When the first category flag is false, the category falls back to the first
			// remaining "Bullet 2-D" data set, or to "" if none remain.
			if(categoryCheckOrNot != null && categoryCheckOrNot.size() != 0 && !((Boolean)categoryCheckOrNot.get(0)).booleanValue()){
				List dataSets = (List)clonedDef.getY1Datasets().get("Bullet 2-D");
				if(dataSets.size() > 0){
					clonedDef.setCategory(dataSets.get(0).toString());
				}else{
					clonedDef.setCategory("");
				}
			}
			// Recomputed after the removals so that the split counts match the pruned lists.
			updateBulletDataSplitSize(clonedDef);
		}

	}

	/**
	 * Joins the sizes of the "Qualitative Ranges", "Comparative Measure" and "Feature Measure"
	 * lists with ";", in that order. Sizes 3, 1 and 2 give "3;1;2". All three keys must be
	 * present, or size() is called on null.
	 */
	private void updateBulletDataSplitSize(ChartDefinition clonedDef){
		StringBuffer dataSplitSize = new StringBuffer();
		dataSplitSize.append(((Vector)bulletChartValues.get("Qualitative Ranges")).size());
		Vector comparativeMeasures = (Vector)bulletChartValues.get("Comparative Measure");
		dataSplitSize.append(";");
		dataSplitSize.append(comparativeMeasures.size());
		dataSplitSize.append(";");
		dataSplitSize.append(((Vector)bulletChartValues.get("Feature Measure")).size());
		clonedDef.setDataSplitSize(dataSplitSize.toString());
	}

    public void leaveProcess() {
		if (isWithBulletType()) {
			updateBulletDataSplitSize(chartDefinition);
		}
		
		// In format mode the category is written back only when isNoError() holds. Outside format
		// mode a missing category only shows a warning, because canLeave always allows leaving.
		if(wizardType.isFormat()){
			isPopIllegalCategoryMessage = true;
			if(isNoError()){
				chartDefinition.setCategory(getCategory());
			}
			isPopIllegalCategoryMessage = false;
		}else if(!isRealTimeChart() && getCategory() == null && (isBLModel() || cdsEvent.isCategoryRequired())){
    		ShowMessageDialog.showMessageDialog(parent,JDesgResource.getLabel("Format_Chart_Dialog_msg0"));
    	}
    }

    public boolean canLeave() {
    	return true;
    }

    public boolean canEnter() {
    	return true;
    }

    /**
     * Sets the model on both this panel and cdsEvent so the two stay in step.
     */
    public void setDataSetModel(EDataSetModel model) {
		dataSetModel = model;
		cdsEvent.setDataSetModel(model);
    }

    public String getPanelDescription() {
		return JDesgResource.getLabel("WZD_CHARTDATA_DESCRIPTION");
    }

    public String getPanelTitle() {
		return JDesgResource.getLabel("WZD_CHARTDATA_TITLE");
    }

    public void clearMem() {
    }

    public boolean collectComponentInfo(ChartDefinition clonedDef,boolean showError){
        return super.collectComponentInfo(clonedDef,showError);
    }

	public JetRptDataSet getRptDataSet(boolean isSummary) {
		// Delegates to dataSetModel, which must have been set through setDataSetModel.
		return dataSetModel.getComponentRptDataSet(isSummary);
	}

	public void wizardDataSourceChanged() {
		// In format mode the bundled data is kept when the data source changes.
		if (!wizardType.isFormat()) {
			emptyBundledData();
		}
	}
}
