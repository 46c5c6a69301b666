/*
 * Controls the chart wizard's data page: it validates what the user drags onto the category (X),
 * series (Z) and motion lists and onto the chart-type tree, and it keeps the stored chart values
 * in step with the tree. Values are String triples grouped by chart subtype in maps shared with
 * the panel (primary axis, secondary axis, bullet buckets). Each drop is checked against the
 * universe or business-logic model first, then appended to the map, and only then added to the
 * tree and pushed into the ChartDefinition through resetY1Dataset or resetY2Dataset. Along the way
 * it updates panel state that later checks read back: summaryMode, groupByName, the category group
 * info, the axis lists and the enabled state of the axis buttons. Removing, reordering and
 * rebuilding nodes go through the same maps, so tree order and vector order must stay aligned.
 */
package com.mirevo.designer.ui.dialogs.chart.wizard;

import chart.ChartDefinition;
import chart.ChartPropertyValues;
import chart.data.ChartTypeInfo;

import com.mirevo.datatypes.DataTypeUtils;
import com.mirevo.designer.convert.cbuilders.BuilderETree;
import com.mirevo.designer.convert.tools.BusinessLogicTools;
import com.mirevo.designer.convert.tools.EDataSetModel;
import com.mirevo.designer.ui.defwizard.IWizardType;
import com.mirevo.designer.ui.dialogs.chart.wizard.chartModel.AVGFieldDnDdata;
import com.mirevo.designer.ui.dialogs.chart.wizard.chartModel.AVGTreeNodeModel;
import com.mirevo.designer.ui.dialogs.chart.wizard.chartModel.BubbleTypeTreeNode;
import com.mirevo.designer.ui.dialogs.chart.wizard.chartModel.BulletTypeTreeNode;
import com.mirevo.designer.ui.dialogs.chart.wizard.chartModel.ChartDnDData;
import com.mirevo.designer.ui.dialogs.chart.wizard.chartModel.ChartTypeTreeNode;
import com.mirevo.designer.ui.dialogs.chart.wizard.chartModel.IConstantTreeModel;
import com.mirevo.designer.ui.dialogs.chart.wizard.chartModel.TreeDataNodeModel;
import com.mirevo.designer.ui.dialogs.chart.wizard.chartModel.TreeFakeNodeModel;
import com.mirevo.designer.ui.dialogs.chart.wizard.chartModel.TreeFolderNodeModel;
import com.mirevo.designer.ui.dialogs.chart.wizard.chartType.ChartTypeNodeFactory;
import com.mirevo.designer.ui.dialogs.chart.wizard.chartType.ChartTypeTree;
import com.mirevo.designer.util.GarbageTools;
import com.mirevo.designer.util.JDesgResource;

import guitools.swing.component.common.list.DnDList;
import guitools.swing.component.common.list.ListItemModel;
import guitools.swing.component.common.tree.TreeNodeModel;
import guitools.swing.dialog.ShowMessageDialog;
import guitools.swing.toolkit.SelectNode;

import java.awt.Container;
import java.sql.Types;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;

import jet.connect.DbColDesc;
import jet.formula.JetRptFormula;
import jet.report.specialFunc.SpecialFunction;
import jet.reportLogic.objectInfo.GroupInfo;
import jet.universe.JetUDatabase;
import jet.universe.JetUField;
import jet.universe.JetUFormula;
import jet.universe.JetUParameter;
import jet.universe.JetUQueriable;
import jet.universe.JetUQueriableField;
import jet.universe.JetUResourceEntity;
import jet.universe.JetUSummary;
import jet.universe.businesslogic.BLNode;
import jet.universe.businesslogic.DataElementInfo;
import jet.universe.businesslogic.DetailInformation;
import jet.universe.businesslogic.DimensionInfo;
import jet.universe.businesslogic.JBusinessLogic;
import jet.universe.businesslogic.MeasureInfo;
import jet.universe.summary.JetUSpecFuncInfo;
import jet.util.HashVector;

import toolkit.db.gui.MappingSQLType;

/**
 * Holds no tree or list of its own; every drop, removal and reorder changes the panel's shared
 * maps and widgets, and the ChartDefinition passed in by the caller.
 */
public class ChartDataSourceEvent implements IConstantTreeModel
{
	/**
	 * Kind codes returned by checkDataSetType (formula, summary, field, parameter) and checkBVType
	 * (measure, dimension, detail information); both return -1 when nothing matches.
	 */
	public static final int FORMULAR = 0;
	public static final int SUMMARY = 1;
	public static final int FIELD = 2;
	public static final int MEASURE = 3;
	public static final int DIMENSION = 4;
	public static final int DETAILINFO = 5;
	public static final int PARAMETER = 6;

	/**
	 * Source of the universe database, queriable and business logic that every lookup here uses;
	 * setDataSetModel can replace it later.
	 */
	private EDataSetModel dataSetModel = null;
	private ChartDataSourcePanel panel = null;
	private Container ownerContainer;
	/**
	 * Keyed by chart subtype mapping name; each entry is a Vector of String[3] values. Index 0 is
	 * the kind ("0" data value, "1" constant line, "2" average line), index 1 is a mapping or
	 * display name, and index 2 is a business-logic name or the line's value.
	 */
	private HashVector primaryValues;
	private HashVector secondaryValues;
	/**
	 * Incremented once per business-logic value node while buildDynamicTree rebuilds the tree, and
	 * reset to zero by initIndex.
	 */
	private int nodeCounter = 0;
	/**
	 * Bullet chart values keyed by bucket name such as "Feature Measure", holding the same triples
	 * as the axis maps. It is kept separately so that bucket order can be checked and sorted.
	 */
	private Hashtable bulletChartValues;
	/**
	 * The special function last taken from the category group info or from a dropped summary;
	 * validateSpecialFunction compares summaries against it.
	 */
	public SpecialFunction defaultSpecialFun;
	/**
	 * Set to true before a summary's special functions are scanned, and to false once one is
	 * applied to the category group.
	 */
	public boolean isSpecialFunc = true;

	private IWizardType wizardType;

	/**
	 * The panel's value maps are captured by reference at construction. Later mutations through
	 * either object are visible to both, but if the panel assigns a new map this object keeps the
	 * old one, so the panel must create its maps before constructing this.
	 */
	public ChartDataSourceEvent(EDataSetModel dataSetModel, ChartDataSourcePanel panel, IWizardType wizardType)
	{
		this.dataSetModel = dataSetModel;
		this.wizardType = wizardType;
		this.panel = panel;
		this.ownerContainer = panel.parent;
		this.primaryValues = panel.primaryValues;
		this.secondaryValues = panel.secondaryValues;
		bulletChartValues = panel.bulletChartValues;
	}

	public void buildAxisList(DnDList axisList, String fieldName)
	{
		// The axis lists hold a single item, so the old one is cleared before the replacement is
		// resolved.
		axisList.clearItems();
		//	check if the model is BL
		if (panel.isBLModel())
		{
			// Cast to DataElementInfo because the display and mapping names come from it. The node
			// is used only when checkBVType finds one of the three element kinds; for any other
			// kind the list is left empty.
			DataElementInfo node = (DataElementInfo) panel.getBLNodebyBLName(wizardType
					.getBasedModel(), fieldName);
			if (checkBVType(fieldName) == MEASURE)
				axisList.addItem(new ListItemModel(node.getDisplayName(), node.getRefMappingName(), fieldName, "measure", JDesgResource.getIcon("measure13")));
			else if (checkBVType(fieldName) == DIMENSION)
				axisList.addItem(new ListItemModel(node.getDisplayName(), node.getRefMappingName(), fieldName, "dimension", JDesgResource.getIcon("dimension13")));
			else if (checkBVType(fieldName) == DETAILINFO)
				axisList.addItem(new ListItemModel(node.getDisplayName(), node.getRefMappingName(), fieldName, "detailInfo", JDesgResource.getIcon("detailinfo13")));
		}
		else
		{
			// Outside business-logic mode the name is first turned into the resource's display
			// name, and that display name is what gets classified. If nothing classifies, no item
			// is added.
			String displayName = resolveDisplayName(fieldName);
			if (checkDataSetType(displayName) == FIELD)
				axisList.addItem(new ListItemModel(displayName, "field", JDesgResource.getIcon("field")));
			else if (checkDataSetType(displayName) == SUMMARY)
				axisList.addItem(new ListItemModel(displayName, "summary", JDesgResource.getIcon("summary")));
			else if (checkDataSetType(displayName) == FORMULAR)
				axisList.addItem(new ListItemModel(displayName, "formula",JDesgResource.getIcon("formula")));
			else if (checkDataSetType(displayName) == PARAMETER)
				axisList.addItem(new ListItemModel(displayName, "parameter",JDesgResource.getIcon("parameter")));
		}
	}

	/**
	 * Looks up the resource inside the current queriable, or with a null resource name when there
	 * is no queriable. Returns the entity's own name if one is found, and otherwise the input
	 * unchanged, so unknown or unresolvable names pass through.
	 */
	private String resolveDisplayName(String fieldName)
	{
		String resourceName = getChartUsedQueriable() == null ? null : getChartUsedQueriable().getResourceName();
		
		if (getChartUsedUDB() != null && getChartUsedUDB().getResourceByName(resourceName, fieldName) != null)
		{
			return getChartUsedUDB().getResourceByName(resourceName, fieldName).name.get();
		}
		return fieldName;
	}
	
	/**
	 * Same lookup as resolveDisplayName but returns the entity itself, or null when no database is
	 * available.
	 */
	private JetUResourceEntity getResourceEntity(String fieldName){
		JetUResourceEntity jEntity = null;
		String resourceName = getChartUsedQueriable() == null ? null : getChartUsedQueriable().getResourceName();
		
		if (getChartUsedUDB() == null )
			return jEntity;
		
		jEntity =  getChartUsedUDB().getResourceByName(resourceName, fieldName);
		return jEntity;
	}

	/**
	 * Resolves the name within the current queriable and classifies the entity. Unlike
	 * getResourceEntity it calls the database without a null check, so a database must be present.
	 */
	public int checkDataSetType(String fieldName)
	{
		String resourceName = getChartUsedQueriable() == null ? null : getChartUsedQueriable().getResourceName();
		JetUResourceEntity entity = getChartUsedUDB().getResourceByName(resourceName, fieldName);
		return checkDataSetType(entity);
	}

	/**
	 * Places a value into a bubble chart by its position in the saved value list. An odd-sized
	 * list starts with an X value; an even-sized list has none and starts directly with a Y value.
	 * With three values (X, Y, radius), positions 0, 1 and 2 go to X, Y and radius. With two
	 * values (Y, radius), position 0 goes to Y and position 1 is shifted to 2, which is radius.
	 */
	private void addToAxis(int selectedIndex, List previewVector, DefaultMutableTreeNode node, ChartTypeTree tree, BubbleTypeTreeNode bubbleParent)
	{
		int size = previewVector.size();
		// A single value cannot fill a bubble, so lists shorter than two place nothing.
		if (size < 2)
			return;
		boolean isOddNumber = (size % 2) == 1;

		if (selectedIndex == 0)
		{
			if (isOddNumber)	//	dragg to [X Axis]
			{
				// The panel is detached from the model while the previous X value is cleared, so
				// the X folder ends up holding only the new node.
				tree.getModel().removeTreeModelListener(panel);
				if (bubbleParent.xAxis.getChildCount() > 0)
					bubbleParent.xAxis.removeAllChildren();
				tree.getModel().addTreeModelListener(panel);
				bubbleParent.xAxis.add(node);
			}
			else
			{
				// Without an X value the bubble gets its default category node built from the
				// chart definition's category before the first Y value is placed.
				tree.addBubbleDefaultCategoryNode(panel.getChartDifinition().getCategory());
				addToBubbleAxis(1, size, node, tree, bubbleParent);	//	to [Y Axis]
			}
		}
		else
		{
			// Shifts positions in an even list by one to make up for the missing X value. For
			// example, position 2 of a four-value list becomes index 3, the second Y folder.
			if (!isOddNumber)
				selectedIndex++;
			addToBubbleAxis(selectedIndex, size, node, tree, bubbleParent);
		}
		((DefaultTreeModel)tree.getModel()).nodeStructureChanged((TreeNode)tree.getModel().getRoot());
	}

	/**
	 * Indexes 1 and 2 are the fixed Y and radius folders. From 3 on, the extra Y/radius pairs
	 * follow as bubble children, alternating Y (odd) and radius (even).
	 */
	private void addToBubbleAxis(int index, int size, DefaultMutableTreeNode node, ChartTypeTree tree, BubbleTypeTreeNode bubbleParent)
	{
		if (index <= 2)
		{
			if (index == 1)	//	to [Y Axis(.n)]
				bubbleParent.yAxis.add(node);
			if (index == 2)	//	to [Radius]
				bubbleParent.radius.add(node);
		}
		else if (index >= 3)
		{
			// Whether the delete-pair button is enabled depends on the total value count.
			panel.setDeleteYAndRadiusBtnIsEnable(size);
			// An odd index starts a new Y/radius pair, so the folders exist before the loop below
			// and before the next even index places the radius. For example, index 3 creates
			// children 3 and 4 and fills 3; index 4 then fills 4.
			if ((index % 2) == 1)
				bubbleParent.addYAxisAndRadiusNodes();
			for (int i = 3; i < bubbleParent.getChildCount(); i++)
			{
				if (i == index)
					((DefaultMutableTreeNode)bubbleParent.getChildAt(i)).add(node);
			}
		}
	}

	/**
	 * Returns -1 for a null name, when the model has no business logic, or when the element is not
	 * a measure, dimension or detail information.
	 */
	public int checkBVType(String selectedField)
	{
		if (selectedField == null) return -1;

		BLNode node = (dataSetModel.getBusinessLogic() == null
				? null : panel.getBLNodebyBLName(wizardType.getBasedModel(), selectedField));

		if (node instanceof MeasureInfo) return MEASURE;
		else if (node instanceof DimensionInfo) return DIMENSION;
		else if (node instanceof DetailInformation) return DETAILINFO;
		return -1;
	}

	public JetUDatabase getChartUsedUDB()
	{
		// Assertions run only when enabled, so with assertions off a null model fails inside the
		// call that follows.
		assert (dataSetModel != null) : "You must specify a not null EDataSetModel after instancing ReportWizardCrosstabPanel. Method name is setDataModel(EDataSetModel model)";
		return dataSetModel.getUDatabase();
	}

	public JetUQueriable getChartUsedQueriable()
	{

		assert (dataSetModel != null) : "You must specify a not null EDataSetModel after instancing ReportWizardCrosstabPanel. Method name is setDataModel(EDataSetModel model)";
		return dataSetModel.getUQueriable();
	}

	public JBusinessLogic getBusinessLogic()
	{
		assert (dataSetModel != null) : "You must specify a not null EDataSetModel after instancing ReportWizardCrosstabPanel. Method name is setDataModel(EDataSetModel model)";
		return dataSetModel.getBusinessLogic();
	}

	/**
	 * The order of checks matters: a formula that has group-by entries is classified as SUMMARY
	 * rather than FORMULAR, and both field types count as FIELD. A null or unknown entity gives
	 * -1.
	 */
	public int checkDataSetType(JetUResourceEntity resource)
	{
		if (resource == null) return -1;
		if (resource instanceof JetUSummary)
			return SUMMARY;
		else if (resource instanceof JetUFormula)
		{
			JetUFormula formula = (JetUFormula) resource;
			if (formula.getGroupByVector().size() > 0)
				return SUMMARY;
			else
				return FORMULAR;
		}
		else if (resource instanceof JetUField || resource instanceof JetUQueriableField)
			return FIELD;
		else if (resource instanceof JetUParameter)
			return PARAMETER;
		else return -1;
	}

	/**
	 * Same test as the SUMMARY rule in checkDataSetType, but resolved through getResourceEntity,
	 * so it returns false instead of failing when there is no database.
	 */
	public boolean isAVGUseSummaryAsValue(String fieldName)
	{
		JetUResourceEntity resource = getResourceEntity(fieldName);
		if (resource instanceof JetUSummary)
			return true;
		if (resource instanceof JetUFormula)
		{
			JetUFormula formula = (JetUFormula) resource;
			return (formula.getGroupByVector().size() > 0);
		}
		return false;
	}

	/**
	 * Rebuilds the chart-type tree from saved values. One subtype node is created per chart type
	 * mapping, its value vector is registered in nameList, and the saved triples are re-added one
	 * at a time. displayList must have at least as many entries as mappingList, because the loop
	 * counts mappingList but reads names from displayList.
	 */
	public void buildDynamicTree(List displayList, Map mappingList, HashVector nameList, ChartTypeTree validTree, DefaultMutableTreeNode rootNode)
	{
		String mappingName;
		for (int i = 0, imax = mappingList.size(); i < imax; i++)
		{
			mappingName = (String) displayList.get(i);

			int intMappingName = ChartPropertyValues.mapTypeFromStrToInt(mappingName);
			int[] tmpTypeArray = ChartTypeInfo.getIndexOfBuildInTypes(intMappingName);

			// getIndexOfBuildInTypes returns the primary type in slot 0 and the subtype in slot 1;
			// both pick the small icon.
			int type = tmpTypeArray[0];	//	type
			int subType = tmpTypeArray[1];	//	subType

			String chartType = chartTypeName(type);
			// Builds the icon suffix from the one-based subtype with a leading zero: subtype 2
			// with type 0 gives "small_chart_bar_03".
			String chartSubType = ((subType < 10) ? "0" : "") + String.valueOf(subType + 1);
			String imgName = "small_chart_" + chartType + "_" + chartSubType;
			Vector valueVector = new Vector();
			// A fresh empty vector is registered before any children are placed. addValueNode
			// appends only the triples it actually places, so the vector ends up matching the
			// rebuilt tree.
			nameList.put(mappingName, valueVector);
			ChartTypeTreeNode nodeModel = ChartTypeNodeFactory.factory().getChartTypeTreeNode(validTree, type, mappingName, JDesgResource.getIcon(imgName));
			validTree.addNode(rootNode, nodeModel);
			List value = (List) mappingList.get(mappingName);
			// Subtypes with no saved values keep just their node.
			if (value == null || value.size() == 0) continue;

			for (int j = 0; j != value.size(); j++)
			{
				TreeDataNodeModel fieldNode;
				String[] dragData = (String[]) value.get(j);

				if (panel.isBLModel())
				{
					// In business-logic mode index 2 of the triple is the business-logic name, and
					// it drives both the node's labels and the checkBVType kind.
					DataElementInfo node = (DataElementInfo) panel.getBLNodebyBLName(wizardType.getBasedModel(), dragData[2]);
					nodeCounter++;
					// Kind "0" is a data value. Dimensions and detail information turn summary
					// mode off, while measures turn it on; the last value processed decides the
					// mode. The Z button stays off for bullet charts.
					if (dragData[0].equals(String.valueOf(0)))
					{
						if (checkBVType(dragData[2]) == DIMENSION)
						{
							fieldNode = new TreeDataNodeModel(node.getDisplayName(), node.getRefMappingName(), dragData[2], "dimension", JDesgResource.getIcon("dimension13"));
							addValueNode(validTree, nodeModel, fieldNode, value, valueVector, dragData, j);
							panel.summaryMode = false;
							panel.setZAxisButtonIsEnable(false);
						}
						else if (checkBVType(dragData[2]) == DETAILINFO)
						{
							fieldNode = new TreeDataNodeModel(node.getDisplayName(), node.getRefMappingName(), dragData[2], "detailInfo", JDesgResource.getIcon("detailinfo13"));
							addValueNode(validTree, nodeModel, fieldNode, value, valueVector, dragData, j);
							panel.summaryMode = false;
							panel.setZAxisButtonIsEnable(false);
						}
						else if (checkBVType(dragData[2]) == MEASURE)
						{
							fieldNode = new TreeDataNodeModel(node.getDisplayName(), node.getRefMappingName(), dragData[2], "measure", JDesgResource.getIcon("measure13"));
							addValueNode(validTree, nodeModel, fieldNode, value, valueVector, dragData, j);
							panel.summaryMode = true;
							panel.setZAxisButtonIsEnable(!(nodeModel instanceof BulletTypeTreeNode));
						}
					}

					// Kinds "1" and "2" are constant and average lines. Only an average line
					// changes summary mode, depending on whether the element it is based on is a
					// measure.
					if (dragData[0].equals(String.valueOf(1)) || dragData[0].equals(String.valueOf(2)))
					{
						boolean isConstantValue = dragData[0].equals(String.valueOf(1));
						AVGTreeNodeModel avgModel = new AVGTreeNodeModel(dragData[1], isConstantValue ? "convalue" : "avevalue", JDesgResource.getIcon("avglineicon"),  dragData[2]);
						addValueNode(validTree, nodeModel, avgModel, value, valueVector, dragData, j);
						if (!isConstantValue)
							panel.summaryMode = (checkBVType(dragData[2]) == MEASURE);
						panel.setZAxisButtonIsEnable(!(nodeModel instanceof BulletTypeTreeNode));
					}
				}
				else
				{
					// Replaces the stored name in place with its display name, so the caller's
					// saved triple is changed as well as the node built from it.
					dragData[1] = resolveDisplayName(dragData[1]);
					if (dragData[0].equals(String.valueOf(1)) || dragData[0].equals(String.valueOf(2)))
					{
						boolean isConstantValue = dragData[0].equals(String.valueOf(1));
						AVGTreeNodeModel avgModel = new AVGTreeNodeModel(dragData[1], isConstantValue ? "convalue" : "avevalue", JDesgResource.getIcon("avglineicon"), dragData[2]);
						addValueNode(validTree, nodeModel, avgModel, value, valueVector, dragData, j);
						panel.setZAxisButtonIsEnable(true);
						if (!isConstantValue)
							panel.summaryMode = isAVGUseSummaryAsValue(resolveDisplayName(dragData[2]));
					}
					// Data values are classified by resource type: fields are detail-level,
					// summaries are grouped, and formulas count as summaries only when they have
					// group-by entries.
					if (checkDataSetType(dragData[1]) == FIELD)
					{
						fieldNode = new TreeDataNodeModel(dragData[1], "field", JDesgResource.getIcon("field"));
						addValueNode(validTree, nodeModel, fieldNode, value, valueVector, dragData, j);
						panel.summaryMode = false;
						panel.setZAxisButtonIsEnable(false);
					}
					else	
						if (checkDataSetType(dragData[1]) == SUMMARY)
						{
							fieldNode = new TreeDataNodeModel(dragData[1], "summary", JDesgResource.getIcon("summary"));
							addValueNode(validTree, nodeModel, fieldNode, value, valueVector, dragData, j);
							panel.summaryMode = true;
							// A grouped value allows X and Z choices only once the definition
							// already has a category.
							if(panel.chartDefinition.getCategory() == null){
								panel.setXAxisButtonIsEnable(false);
								panel.setZAxisButtonIsEnable(false);
							}else{
								panel.setXAxisButtonIsEnable(true);
								panel.setZAxisButtonIsEnable(true);
							}
						}
						else if (checkDataSetType(dragData[1]) == FORMULAR)
						{
							if (isAvgSummaryFormula(dragData[1]))
							{
								fieldNode = new TreeDataNodeModel(dragData[1], "summary", JDesgResource.getIcon("summary"));
								addValueNode(validTree, nodeModel, fieldNode, value, valueVector, dragData, j);
								panel.summaryMode = true;
								if(panel.chartDefinition.getCategory() == null){
									panel.setXAxisButtonIsEnable(false);
									panel.setZAxisButtonIsEnable(false);
								}else{
									panel.setXAxisButtonIsEnable(true);
									panel.setZAxisButtonIsEnable(true);
								}
							}
							else
							{
								fieldNode = new TreeDataNodeModel(dragData[1], "formula", JDesgResource.getIcon("formula"));
								addValueNode(validTree, nodeModel, fieldNode, value, valueVector, dragData, j);
								panel.summaryMode = false;
								panel.setZAxisButtonIsEnable(false);
							}
						}
				}
			}	//	reload data nodes
		}
	}

	/**
	 * Routes a rebuilt node by chart kind and records the triple in valueVector only when the node
	 * is placed. Without a data split size, a bullet chart keeps only its first value (j == 0), as
	 * the feature measure, and any later ones are dropped.
	 */
	private void addValueNode(ChartTypeTree tree, DefaultMutableTreeNode nodeModel, TreeNodeModel fieldNode, List dragValue, Vector valueVector, String[] value, int j)
	{
		DefaultMutableTreeNode node = new DefaultMutableTreeNode(fieldNode);
		if (nodeModel instanceof BulletTypeTreeNode)
		{
			if ((panel.getChartDifinition().getDataSplitSize() == null)
					&& (j == 0))
			{
				((BulletTypeTreeNode) nodeModel).featureMeasureNode.add(node);
				valueVector.add(value);
			}
			else if (panel.getChartDifinition().getDataSplitSize() != null)
			{
				addToBulletNode(j, node, tree, (BulletTypeTreeNode) nodeModel);
				valueVector.add(value);
			}
		}
		else if (nodeModel instanceof BubbleTypeTreeNode)
		{
			// Bubble placement depends on the value's position and on the total list size, so both
			// are passed on.
			addToAxis(j, dragValue, node, tree, (BubbleTypeTreeNode) nodeModel);
			valueVector.add(value);
		}
		else	if ((value[0].equals(String.valueOf(1))) || (value[0].equals(String.valueOf(2))))
		{
			tree.addNode(nodeModel, node);
			valueVector.add(value);
		}
		else
			addMatchingNode(tree, value, nodeModel, valueVector, node, fieldNode);
	}

	/**
	 * When the definition has a data split size, a data value is kept only if its name matches,
	 * ignoring case, the name of the first "Feature Measure" bullet entry. Otherwise every data
	 * value is added.
	 */
	private void addMatchingNode(ChartTypeTree tree, String[] value, DefaultMutableTreeNode nodeModel, Vector valueVector, DefaultMutableTreeNode node, TreeNodeModel nodeModelData)
	{
		if (panel.getChartDifinition().getDataSplitSize() != null)
		{
			Vector tempVector = (Vector) panel.bulletChartValues.get("Feature Measure");

			String fieldName = "";
			if ((tempVector != null) && (tempVector.size() > 0))
				fieldName = (tempVector .get(0) != null)
						? ((String[])tempVector.get(0))[1] : "";

			if ((fieldName != null) && (fieldName.equalsIgnoreCase(value[1])))
			{
				tree.addNode(nodeModel, node);
				valueVector.add(value);
			}
		}
		else
		{
			tree.addNode(nodeModel, node);
			valueVector.add(value);
		}
	}

	/**
	 * Distributes bullet values by position using the split size "qualitative;comparative", which
	 * must hold two integers. For example, "2;1" puts positions 0 and 1 into the qualitative
	 * ranges, position 2 into the comparative measure, and every later position into the feature
	 * measure.
	 */
	private void addToBulletNode(final int j, final DefaultMutableTreeNode node, final ChartTypeTree tree, final BulletTypeTreeNode nodeModel)
	{
		String[] splitValue;
		int qualitative = 0;
		int comparative = 0;
		if (panel.chartDefinition.getDataSplitSize() == null)
		{
			qualitative = 1;
		}
		else
		{
			splitValue = panel.chartDefinition.getDataSplitSize().split(";");
			qualitative = Integer.valueOf(splitValue[0]);
			comparative = Integer.valueOf(splitValue[1]);
		}
		if (j < qualitative)
		{
			nodeModel.qualitativeRangesNode.add(node);
		}
		else
		{
			if (j < qualitative + comparative)
			{
				nodeModel.comparativeMeasureNode.add(node);
			}
			else
			{
				nodeModel.featureMeasureNode.add(node);
			}
		}
	}

	/**
	 * True only for a formula resource with group-by entries, the same rule that makes
	 * checkDataSetType report SUMMARY. Without a queriable it returns false.
	 */
	private boolean isAvgSummaryFormula(String fieldName)
	{
		if (getChartUsedQueriable() == null)
			return false;
		String resourceName = getChartUsedQueriable() == null ? null : getChartUsedQueriable().getResourceName();
		JetUResourceEntity resource = getChartUsedUDB().getResourceByName(resourceName, fieldName);
		if (!(resource instanceof JetUFormula)) return false;

		JetUFormula formula = (JetUFormula) resource;
		return (formula.getGroupByVector().size() > 0);
	}

	/**
	 * Checks run in order: a missing drag, an unsupported node type, a grouped value (summary or
	 * measure), and an SQL type that cannot be compared. Each failure returns false, some with a
	 * message. On success the item is added and the definition's category is set to the drag's
	 * compare name.
	 */
	public boolean addXAxisList(ChartDefinition chartDefinition, DnDList xList, ChartDnDData _chartDnDData)
	{
		if(_chartDnDData == null)
		{
			return false;
		}
		String type = _chartDnDData.getType();
		if (!isValidNodeType(type)) return false;

		if ((checkDataSetType(_chartDnDData.getMappingName()) == SUMMARY) || checkBVType(_chartDnDData.getBlName()) == MEASURE)	//	can not be SUMMARY or MEARSURE
		{
			ShowMessageDialog.showMessageDialog(ownerContainer, JDesgResource.getLabel("Chart_Format_Data_Not_Summary"));
			return false;
		}
		if (isCompareAbleType(_chartDnDData))
		{
			xList.addItem(new ListItemModel(_chartDnDData.getDisplayName(), _chartDnDData.getMappingName(), _chartDnDData.getBlName(), _chartDnDData.getType(), _chartDnDData.getIcon()));
			chartDefinition.setCategory(_chartDnDData.getCompareName());
			return true;
		}
		return false;
	}

	/**
	 * Only the first X item is considered, and it stays in place when a summary value is grouped
	 * on that field.
	 */
	public void removeXAxisList(ChartDefinition chartDefinition, DnDList xList)
	{
		if (xList.getItemCount() == 0) return;
		if (canRemoveCategory(xList.getItemAt(0).getMappingName()))
		{
			xList.removeItem(0);
			chartDefinition.setCategory(null);
		}
	}

	/**
	 * Adds the checks for a series to those for a category. Either summary mode must be on or
	 * every value must be a constant line. A formula is rejected if it uses system variables or
	 * next/previous access. Stock charts that already have values take no series. On success the
	 * definition's series is set.
	 */
	public boolean addZAxisList(ChartDefinition chartDefinition, DnDList zList, ChartDnDData _chartDnDData)
	{
		if(_chartDnDData == null)
		{
			return false;
		}
		String type = _chartDnDData.getType();
		if (!isValidNodeType(type)) return false;

		if ((checkDataSetType(_chartDnDData.getMappingName()) == SUMMARY) || checkBVType(_chartDnDData.getBlName()) == MEASURE)	//	can not be SUMMARY or MEARSURE
		{
			ShowMessageDialog.showMessageDialog(ownerContainer, JDesgResource.getLabel("Chart_Format_Data_Not_Summary"));
			return false;
		}

		if (!panel.summaryMode && !allValuesAreConvalue())
		{
			ShowMessageDialog.showMessageDialog(ownerContainer, JDesgResource.getLabel("Chart_Format_Series_Field_Formular"));
			return false;
		}
		if ((checkDataSetType(_chartDnDData.getMappingName()) == FORMULAR)
				&& !isAggregatable(_chartDnDData.getMappingName()))
		{
			ShowMessageDialog.showMessageDialog(ownerContainer, JDesgResource.getLabel("Chart_Format_Data_Page_level_no_formular"));
			return false;
		}
		if (hasStockFormulaValue())
		{
			ShowMessageDialog.showMessageDialog(ownerContainer, JDesgResource.getLabel("Chart_Format_Data_Stock_no_Series"));
			return false;
		}
		if (isCompareAbleType(_chartDnDData))
		{
			zList.addItem(new ListItemModel(_chartDnDData.getDisplayName(), _chartDnDData.getMappingName(), _chartDnDData.getBlName(), _chartDnDData.getType(), _chartDnDData.getIcon()));
			chartDefinition.setSeries(_chartDnDData.getCompareName());
			return true;
		}
		return false;
	}

	/**
	 * Looks for any subtype, primary or secondary, that has values and whose primary type is 10,
	 * which chartTypeName maps to stock.
	 */
	private boolean hasStockFormulaValue()
	{
		String subTypeName;
		for (Iterator iterator = primaryValues.iterator(); iterator.hasNext();)
		{
			Object selSubType = iterator.next();
			subTypeName = selSubType.toString();
			if (((Vector) primaryValues.get(subTypeName)).size() > 0)
			{
				if (ChartTypeInfo.getPrimType(
						ChartPropertyValues.mapTypeFromStrToInt(subTypeName)) == 10)
					return true;
			}
		}
		for (Iterator iterator = secondaryValues.iterator(); iterator.hasNext();)
		{
			Object selSubType = iterator.next();
			subTypeName = selSubType.toString();
			if (((Vector) secondaryValues.get(subTypeName)).size() > 0)
			{
				if (ChartTypeInfo.getPrimType(
						ChartPropertyValues.mapTypeFromStrToInt(subTypeName)) == 10)
					return true;
			}
		}
		return false;
	}

	/**
	 * The cast relies on callers testing checkDataSetType for FORMULAR first, which guarantees the
	 * resource is a JetUFormula. A formula is aggregatable unless it uses system variables or
	 * next/previous references.
	 */
	private boolean isAggregatable(String fieldName)
	{
		String resourceName = getChartUsedQueriable() == null ? null : getChartUsedQueriable().getResourceName();
		JetUFormula formula = (JetUFormula) getChartUsedUDB().getResourceByName(resourceName, fieldName);
		JetRptFormula rptFormula = formula.getRptFormula();
		return (!(rptFormula.useSysVars() || rptFormula.isNextPrev()));
	}

	/**
	 * Same checks as addZAxisList, plus the motion field's SQL type must be an integer type or a
	 * date type. The SQL type comes from the business logic or from the database column. Unlike
	 * the X and Z lists, nothing is written to the chart definition.
	 */
	public boolean addMAxisList(ChartDefinition chartDefinition, DnDList mList, ChartDnDData _chartDnDData, BuilderETree dataTree)
	{
		if(_chartDnDData == null)
		{
			return false;
		}
		String type = _chartDnDData.getType();
		if (!isValidNodeType(type)) return false;

		if ((checkDataSetType(_chartDnDData.getMappingName()) == SUMMARY) || (checkBVType(_chartDnDData.getBlName()) == MEASURE))	//	can not be SUMMARY or MEARSURE
		{
			ShowMessageDialog.showMessageDialog(ownerContainer, JDesgResource.getLabel("Chart_Format_Data_Not_Summary"));
			return false;
		}

		if (!panel.summaryMode && !allValuesAreConvalue())
		{
			ShowMessageDialog.showMessageDialog(ownerContainer, JDesgResource.getLabel("Chart_Format_Series_Field_Formular"));
			return false;
		}
		if ((checkDataSetType(_chartDnDData.getMappingName()) == FORMULAR)
				&& !isAggregatable(_chartDnDData.getMappingName()))
		{
			ShowMessageDialog.showMessageDialog(ownerContainer, JDesgResource.getLabel("Chart_Format_Data_Page_level_no_formular"));
			return false;
		}
		if (hasStockFormulaValue())
		{
			ShowMessageDialog.showMessageDialog(ownerContainer, JDesgResource.getLabel("Chart_Format_Data_Stock_no_Series"));
			return false;
		}

		// -1 is only the starting value; both branches assign the real type before it is tested.
		int type_ = -1;
		if(panel.isBLModel())
			type_ = BusinessLogicTools.getBVBLElementSQLType(_chartDnDData.getBlName(), dataSetModel.getBusinessLogic(), wizardType.getBasedModel());
		else
			type_ = getChartUsedUDB().getSQLType(getChartUsedUDB().getResourceName(), _chartDnDData.getMappingName()).getSqlType();
		if ((!isIntegerSqlType(type_)) && (!isDateType(type_)))
		{
			ShowMessageDialog.showMessageDialog(ownerContainer, JDesgResource.getLabel("Chart_Format_Sql_Data_Type"));
			return false;
		}

		mList.addItem(new ListItemModel(_chartDnDData.getDisplayName(), _chartDnDData.getMappingName(), _chartDnDData.getBlName(), _chartDnDData.getType(), _chartDnDData.getIcon()));
		return true;
	}

	/**
	 * Returns false, with a message, if any summary value in either axis map is grouped on the
	 * field about to be removed. The skip condition reduces to checking only entries that are
	 * classified as SUMMARY outside business-logic mode.
	 */
	boolean canRemoveCategory(String fieldName)
	{
		String subTypeName;		
		Vector tempP;
		for (Iterator iterator = primaryValues.iterator(); iterator.hasNext();)
		{
			Object selSubType = iterator.next();
			subTypeName = selSubType.toString();
			tempP = (Vector) primaryValues.get(subTypeName);
			for (Iterator iterator2 = tempP.iterator(); iterator2.hasNext();)
			{
				String[] value = (String[]) iterator2.next();
				if (!(!panel.isBLModel() && (checkDataSetType(value[1]) == SUMMARY || panel.isBLModel())))
					continue;
				String groupBy = getGroupByField(value[1]);
				if ((groupBy != null) && (groupBy != "") && (fieldName.equals(groupBy)))
				{
					ShowMessageDialog.showMessageDialog(ownerContainer, JDesgResource.getLabel("Chart_Format_Data_not_remove_for_summary"));
					return false;
				}	
			}
		}
		for (Iterator iterator = secondaryValues.iterator(); iterator.hasNext();)
		{
			Object selSubType = iterator.next();
			subTypeName = selSubType.toString();
			tempP = (Vector) secondaryValues.get(subTypeName);
			for (Iterator iterator2 = tempP.iterator(); iterator2.hasNext();)
			{
				String[] value = (String[]) iterator2.next();
				if (!(!panel.isBLModel() && (checkDataSetType(value[1]) == SUMMARY || panel.isBLModel())))
					continue;
				String groupBy = getGroupByField(value[1]);
				if ((groupBy != null) && (groupBy != "") && (fieldName.equals(groupBy)))
				{
					ShowMessageDialog.showMessageDialog(ownerContainer, JDesgResource.getLabel("Chart_Format_Data_not_remove_for_summary"));
					return false;
				}	
			}
		}
		return true;
	}

	/**
	 * Casts to JetUSummary and returns the field that summary groups on.
	 */
	private String getGroupByField(String fieldName)
	{
		String resourceName = getChartUsedQueriable() == null ? null : getChartUsedQueriable().getResourceName();
		JetUSummary summary = (JetUSummary) getChartUsedUDB().getResourceByName(resourceName, fieldName);
		return summary.getGroupByFld();
	}

	/**
	 * Drop flow for a data value: an empty selection falls back to row 0, and the target must be a
	 * subtype. The code climbs to the axis to choose the primary or secondary map, then
	 * validateAndAddValue stores the value. Only after every check passes is the tree node added
	 * and selected. Duplicates, by compareChartData, are refused before anything is stored.
	 */
	public boolean addDynamicTreeNode(ChartDefinition chartDefinition, ChartTypeTree validTree, final ChartDnDData dragData)
	{
		if (!isValidNodeType(dragData.getType())) return false;

		String type;
		if (validTree.isSelectionEmpty())
			validTree.setSelectionRow(0);
		TargetNode droppTarget = getYDynamicTreeValidTargetNode(chartDefinition, validTree);
		if (droppTarget == null)
			return false;

		if (droppTarget.getTargetType().startsWith("subtype"))
		{
			TreeDataNodeModel modelData = new TreeDataNodeModel(dragData.getDisplayName(),
					dragData.getMappingName(), dragData.getBlName(), dragData.getType(),
					dragData.getIcon());
			DefaultMutableTreeNode node = new DefaultMutableTreeNode(modelData);
			DefaultMutableTreeNode subTypeNode = droppTarget.getTargetNode();
			type = ((TreeNodeModel) subTypeNode.getUserObject()).getType();
			// Subtype nodes sit below an axis node whose type starts with "axis" and ends with
			// "primary" or "secondary"; climbing finds which map owns the subtype.
			while (!type.startsWith("axis"))
			{
				subTypeNode = (DefaultMutableTreeNode) subTypeNode.getParent();
				type = ((TreeNodeModel) subTypeNode.getUserObject()).getType();
			}
			//	same condition as AVGValue
			Vector tempP;
			if (type.endsWith("primary"))	//	primary
			{
				tempP = (Vector) primaryValues.get(
						droppTarget.getTargetName());
				if (tempP != null)
				{
					if (dragData.compareChartData(tempP))
						return false;
					if (!validateAndAddValue(
							chartDefinition, droppTarget.getTargetName(),
							tempP, dragData, false, dragData.getType(),
							validTree.getSelectedModelIndex(tempP)))
						return false;
					// Bullet bucket bookkeeping runs only for the primary axis. On rejection it
					// removes the value that validateAndAddValue has already stored.
					if (!validateCategoryGroup(
							chartDefinition,
							droppTarget.getTargetNode(), tempP, dragData,
							null, validTree))
						return false;

					// Bubble folders hold one value each, so bubble drops go through the replacing
					// path instead of a plain add.
					if (validTree.getBubbleParent(droppTarget.getTargetNode()) != null)
					{
						addBubbleTypeNode(chartDefinition, validTree, dragData, droppTarget, node);
						SelectNode.selectAndExpandNode(validTree, node);
					}
					else
					{
						validTree.addNode(droppTarget.getTargetNode(), node);
						SelectNode.selectAndExpandNode(validTree, node);
					}
					return true;
				}
			}
			else if (type.endsWith("secondary"))	//	secondary
			{
				tempP = (Vector) secondaryValues.get(
						droppTarget.getTargetName());
				if (tempP != null)
				{
					if (dragData.compareChartData(tempP))
						return false;
					if (!validateAndAddValue(
							chartDefinition, droppTarget.getTargetName(),
							tempP, dragData, true, dragData.getType(),
							validTree.getSelectedModelIndex(tempP)))
						return false;
				}
				else
					return false;

				if (validTree.getBubbleParent(droppTarget.getTargetNode()) != null)
				{
					addBubbleTypeNode(chartDefinition, validTree, dragData, droppTarget, node);
					SelectNode.selectAndExpandNode(validTree, node);
				}
				else
				{
					validTree.addNode(droppTarget.getTargetNode(), node);
					SelectNode.selectAndExpandNode(validTree, node);
				}
				return true;
			}
		}
		return false;
	}

	/**
	 * Each bubble folder holds at most one value. With a folder selected, an empty folder just
	 * takes the node. A folder with one child has that child removed first: a placeholder is
	 * simply cleared, while a real value goes through removeDynamicTreeNode so the stored data is
	 * removed too. A folder with more children receives nothing.
	 */
	public void addBubbleTypeNode(ChartDefinition chartDefinition, ChartTypeTree validTree, final ChartDnDData dragData, TargetNode droppTarget, DefaultMutableTreeNode node)
	{
		DefaultMutableTreeNode selectionNode = ((DefaultMutableTreeNode) validTree.getLastSelectedPathComponent());
		if (selectionNode.getUserObject() instanceof TreeFolderNodeModel)
		{	 // selected item is a folder
			if (selectionNode.getChildCount() == 0)	// folder with no child node
				validTree.addNode(selectionNode, node);
			else if (selectionNode.getChildCount() == 1)
			{
				DefaultMutableTreeNode childNode = (DefaultMutableTreeNode) selectionNode.getFirstChild();
				TreeNodeModel oldNodeModel = (TreeNodeModel) childNode.getUserObject();
				// The panel is detached while the old child is removed, so the model changes made
				// during the swap do not reach it, and it is reattached before the new node is
				// added.
				validTree.getModel().removeTreeModelListener(panel);
				if (oldNodeModel instanceof TreeFakeNodeModel)
					selectionNode.removeAllChildren();
				else
					removeDynamicTreeNode(chartDefinition, childNode, validTree);
				validTree.getModel().addTreeModelListener(panel);
				validTree.addNode(selectionNode, node);
			}
			SelectNode.selectAndExpandNode(validTree, selectionNode);
		}
		else if (((DefaultMutableTreeNode) selectionNode.getParent()).getUserObject() instanceof TreeFolderNodeModel)
		{ // selected item is a node inside a folder
			selectionNode = ((DefaultMutableTreeNode) selectionNode.getParent());
			TreeNodeModel oldNodeModelData = (TreeNodeModel) ((DefaultMutableTreeNode) validTree.getLastSelectedPathComponent()).getUserObject();
			validTree.getModel().removeTreeModelListener(panel);
			if (oldNodeModelData instanceof TreeFakeNodeModel)
				selectionNode.removeAllChildren();
			else
				removeDynamicTreeNode(chartDefinition, (DefaultMutableTreeNode) validTree.getLastSelectedPathComponent(), validTree);
			validTree.getModel().addTreeModelListener(panel);
			validTree.addNode(selectionNode, node);
		}
	}

	/**
	 * Returns the axis type that owns the current drop target, or null when there is no target or
	 * the target is not a subtype. With nothing selected it selects row 1, but only if the tree
	 * has more than two rows.
	 */
	public String getSearchType(ChartDefinition chartDefinition, ChartTypeTree validTree)
	{
		String type = null;

		if (validTree.isSelectionEmpty())
		{
			if (validTree.getRowCount() > 2)
				validTree.setSelectionRow(1);
		}

		TargetNode droppTarget = getYDynamicTreeValidTargetNode(chartDefinition, validTree);
		if (droppTarget == null) return null;

		if (droppTarget.getTargetType().startsWith("subtype"))
		{
			DefaultMutableTreeNode subTypeNode = droppTarget.getTargetNode();
			type = ((TreeNodeModel) subTypeNode.getUserObject()).getType();
			while (!type.startsWith("axis"))
			{
				subTypeNode = (DefaultMutableTreeNode) subTypeNode.getParent();
				type = ((TreeNodeModel) subTypeNode.getUserObject()).getType();
			}
		}
		return type;
	}

	/**
	 * Drop flow for constant and average lines. When the drag is an AVGFieldDnDdata, validation
	 * uses the type of the field the line is based on rather than the line's own type. Unlike
	 * addDynamicTreeNode there is no duplicate check, and the bullet bucket check runs only on the
	 * primary axis.
	 */
	public boolean addDynamicTreeAVGNode(ChartDefinition chartDefinition, ChartTypeTree validTree, final ChartDnDData dragData)
	{
		if (validTree.isSelectionEmpty())
		{
			if (validTree.getRowCount() > 2)
				validTree.setSelectionRow(1);
		}

		TargetNode droppTarget = getYDynamicTreeValidTargetNode(chartDefinition, validTree);
		if (droppTarget == null)
			return false;
		String type;

		String[] chartDataModel = dragData.getChartData();

		if (droppTarget.getTargetType().startsWith("subtype"))
		{
			AVGTreeNodeModel colRowNode = null;
			DefaultMutableTreeNode node;
			// The line's name fills both the display and mapping slots; index 2 of the chart data
			// is the line's value.
			colRowNode = new AVGTreeNodeModel(chartDataModel[1],
					chartDataModel[1], dragData.getBlName(),
					dragData.getType(), dragData.getIcon(), chartDataModel[2]);
			node = new DefaultMutableTreeNode(colRowNode);

			DefaultMutableTreeNode subTypeNode = droppTarget.getTargetNode();
			type = ((TreeNodeModel) subTypeNode.getUserObject()).getType();
			while (!type.startsWith("axis"))
			{
				subTypeNode = (DefaultMutableTreeNode) subTypeNode.getParent();
				type = ((TreeNodeModel) subTypeNode.getUserObject()).getType();
			}

			//	same condition as dynamic FieldValue
			Vector tempP;
			if (type.endsWith("primary"))	//primary
			{
				tempP = (Vector) primaryValues.get(droppTarget.getTargetName());
				if (tempP != null)
				{
					if (!validateAndAddValue(chartDefinition,
							droppTarget.getTargetName(), tempP, dragData, false, dragData instanceof AVGFieldDnDdata? ((AVGFieldDnDdata) dragData).getBasedOnFieldType() : dragData.getType(),
							validTree.getSelectedModelIndex(tempP)))
						return false;
					if (!validateCategoryGroup(
							chartDefinition,
							droppTarget.getTargetNode(), tempP, dragData,
							chartDataModel, validTree))
						return false;

					if (validTree.getBubbleParent(droppTarget.getTargetNode()) != null)
					{
						addBubbleTypeNode(chartDefinition, validTree, dragData,
								droppTarget, node);
						SelectNode.selectAndExpandNode(validTree, node);
					}
					else
					{
						validTree.addNode(droppTarget.getTargetNode(), node);
						SelectNode.selectAndExpandNode(validTree, node);
					}
					
					// After an average line is placed, summary mode follows its base field type:
					// summary and measure bases turn it on, others turn it off.
					if(dragData instanceof AVGFieldDnDdata){
						// add field to summary mode
						String basedOnFieldType =((AVGFieldDnDdata)dragData).getBasedOnFieldType();
						if(basedOnFieldType.equals("summary") ||  basedOnFieldType.equals("measure") )
							panel.summaryMode = true;
						else
							panel.summaryMode = false;
					}					
					return true;
				}
			}
			else if (type.endsWith("secondary"))	//secondary
			{
				tempP = (Vector) secondaryValues.get(droppTarget
						.getTargetName());
				if (tempP != null)
				{
					if (!validateAndAddValue(chartDefinition,
							droppTarget.getTargetName(), tempP, dragData, true, dragData instanceof AVGFieldDnDdata? ((AVGFieldDnDdata) dragData).getBasedOnFieldType() : dragData.getType(),
							validTree.getSelectedModelIndex(tempP)))
						return false;

					// The secondary branch builds a fresh model and node from the same chart data
					// before placing it.
					colRowNode = new AVGTreeNodeModel(chartDataModel[1],
							chartDataModel[1], dragData.getBlName(),
							dragData.getType(), dragData.getIcon(), chartDataModel[2]);
					node = new DefaultMutableTreeNode(colRowNode);
					if (validTree.getBubbleParent(droppTarget.getTargetNode()) != null)
					{
						addBubbleTypeNode(chartDefinition, validTree, dragData,
								droppTarget, node);
						SelectNode.selectAndExpandNode(validTree,
								node);
					}
					else
					{
						validTree.addNode(droppTarget.getTargetNode(), node);
						SelectNode.selectAndExpandNode(validTree,
								node);
					}
					
					if(dragData instanceof AVGFieldDnDdata){
						String basedOnFieldType =((AVGFieldDnDdata)dragData).getBasedOnFieldType();
						if(basedOnFieldType.equals("summary") ||  basedOnFieldType.equals("measure") )
							panel.summaryMode = true;
						else
							panel.summaryMode = false;
					}		
					
					
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * The node types that count as values or value folders, used for both dragged data and tree
	 * nodes. The startsWith("detail") test accepts "detailInfo" as well. Subtype, axis and bullet
	 * folder types are not in the list.
	 */
	boolean isValidNodeType(String type)
	{
		if (type.equals("field") ||
				type.equals("summary") ||
				type.equals("formula") ||
				type.equals("measure") ||
				type.equals("dimension") ||
				type.equals("convalue") ||
				type.equals("avevalue") ||
				type.startsWith("detail") ||
				type.equals("bubble-X Axis") ||
				type.equals("bubble-Y Axis") ||
				type.equals("bubble-Radius") ||
				type.equals("FackNode"))
			return true;
		else
			return false;
	}

	/**
	 * A value is summary-like when it is a summary, a measure, or a formula grouped by some field,
	 * looked up by its compare name.
	 */
	boolean isSummaryLikeType(ChartDnDData chartDnDData)
	{
		String type = chartDnDData.getType();
		if (type.equals("summary") || type.equals("measure"))
		{
			return true;
		}else if (type.equals("formula"))
		{
			return isAvgSummaryFormula(chartDnDData.getCompareName());
		}
		return false;
	}

	/**
	 * Bullet only. Removes the entry for the deleted node from the bucket named by the parent
	 * node's mapping name. The node type is turned into the kind code ("2" average, "1" constant,
	 * "0" otherwise). Lines are matched on index 1 of the triple, and data values on index 2.
	 */
	private void removeBulletValue(ChartDefinition chartDefinition, DefaultMutableTreeNode subTypeNode, String fieldName, DefaultMutableTreeNode node, ChartTypeTree tree)
	{
		if (tree.getBulletParent(subTypeNode) == null) return;
		String subType = ((TreeNodeModel)subTypeNode.getUserObject()).getMappingName();
		String tempType = "";

		TreeNodeModel userObject = (TreeNodeModel)node.getUserObject();
		if (userObject.getType().equals("avevalue"))
			tempType = String.valueOf(2);
		else if (userObject.getType().equals("convalue"))
			tempType = String.valueOf(1);
		else
			tempType = String.valueOf(0);

		Vector tempVector = (Vector) bulletChartValues.get(subType);
		for (int i = 0; i < tempVector.size(); i++)
		{
			if (userObject.getType().equals("convalue") || userObject.getType().equals("avevalue"))
			{
				if ((((String[]) tempVector.get(i))[0].equals(tempType)) && (((String[]) tempVector.get(i))[1].equals(fieldName)))
					tempVector.remove(i);
			}
			else
			{
				if ((((String[]) tempVector.get(i))[0].equals(tempType)) && (((String[]) tempVector.get(i))[2].equals(fieldName)))
					tempVector.remove(i);
			}
		}

	}

	/**
	 * Non-bullet targets always pass. For bullets, parentNode is the bucket folder chosen by
	 * getYDynamicTreeValidTargetNode, and its mapping name keys bulletChartValues. The feature
	 * measure bucket accepts only one value; the other buckets record every accepted value.
	 */
	private boolean validateCategoryGroup(ChartDefinition chartDefinition, DefaultMutableTreeNode parentNode, Vector tempP, ChartDnDData dragData, String[] chartDataModel, ChartTypeTree tree)
	{
		if (tree.getBulletParent(parentNode) == null)
			return true;
		{
			String subType = ((TreeNodeModel)parentNode.getUserObject()).getMappingName();
			Vector tempVector = (Vector) bulletChartValues.get(subType);
			if ((subType.equalsIgnoreCase("Feature Measure")) && (tempVector.size() > 0))
			{
				ShowMessageDialog.showMessageDialog(ownerContainer, "More than one value.");
				// validateAndAddValue has already appended this value to tempP and the definition, so
				// a rejection here must take it back out of both. This has to stay after that append.
				tempP.remove(dragData.getChartData());
				chartDefinition.resetY1Dataset(subType, tempP);
					return false;
			}
			else					
				tempVector.add(dragData.getChartData());
		}
		return true;
	}

	/**
	 * Captures a drop target. The node and the model are not always the same tree node: for bullet
	 * and bubble folders the node is the folder while the model is the subtype above it. Name and
	 * type are copied from the model when it is constructed.
	 */
	class TargetNode
	{
		//subtypeNode
		private DefaultMutableTreeNode targetNode;
		private TreeNodeModel targetModel;
		private String targetName;
		private String targetType;

		public TargetNode(DefaultMutableTreeNode tNode, TreeNodeModel tType)
		{
			targetNode = tNode;
			targetModel = tType;
			targetName = tType.getMappingName();
			targetType = tType.getType();
		}

		public DefaultMutableTreeNode getTargetNode()
		{
			return targetNode;
		}

		public TreeNodeModel getTargetNodeModel()
		{
			return targetModel;
		}

		public String getTargetName()
		{
			return targetName;
		}

		public String getTargetType()
		{
			return targetType;
		}
	}

	/**
	 * Turns the current selection into the place a dropped value belongs, or returns null when
	 * nothing is selected. A value node selects its parent folder. Inside bullet and bubble
	 * charts, the subtype itself is refused, and a bucket folder keeps the folder as the node but
	 * takes its name and type from the subtype, so the axis and map lookups still work.
	 */
	public TargetNode getYDynamicTreeValidTargetNode(ChartDefinition chartDefinition, ChartTypeTree validTree)
	{
		String type;
		DefaultMutableTreeNode subTypeNode = null;
		TargetNode droppTarget = null;
		TreeNodeModel tNodeModel = null;
		subTypeNode = validTree.getSelectionNode();

		if (subTypeNode != null)
		{
			tNodeModel = (TreeNodeModel) subTypeNode.getUserObject();
			type = tNodeModel.getType();

			if (validTree.getBulletParent(subTypeNode) != null)	//Bullet Chart
			{
				if (type.startsWith("subtype"))	//drop on to subtype
					return null;
				else if (type.startsWith("bullet"))
				{
					tNodeModel = (TreeNodeModel) ((DefaultMutableTreeNode) subTypeNode.getParent()).getUserObject();
					type = tNodeModel.getType();
				}
				else if (isValidNodeType(type))
				{
					subTypeNode = (DefaultMutableTreeNode) subTypeNode.getParent();	//folder
					tNodeModel = (TreeNodeModel) subTypeNode.getUserObject();
					if (tNodeModel.getType().startsWith("bullet"))
					{
						tNodeModel = (TreeNodeModel) ((DefaultMutableTreeNode) subTypeNode.getParent()).getUserObject();
						type = tNodeModel.getType();
					}
				}
			}
			else if (validTree.getBubbleParent(subTypeNode) != null)	//Bubble Chart
			{
				if (type.startsWith("subtype"))	//drop on to subtype
					return null;
				else if (type.startsWith("bubble"))
				{
					tNodeModel = (TreeNodeModel) ((DefaultMutableTreeNode) subTypeNode.getParent()).getUserObject();
					type = tNodeModel.getType();
				}
				else if (isValidNodeType(type))
				{
					subTypeNode = (DefaultMutableTreeNode) subTypeNode.getParent();	//folder
					tNodeModel = (TreeNodeModel) subTypeNode.getUserObject();
					if (tNodeModel.getType().startsWith("bubble"))
					{
						tNodeModel = (TreeNodeModel) ((DefaultMutableTreeNode) subTypeNode.getParent()).getUserObject();
						type = tNodeModel.getType();
					}
				}
			}
			else if (isValidNodeType(type))
			{
				subTypeNode = (DefaultMutableTreeNode) subTypeNode.getParent();
				tNodeModel = (TreeNodeModel) subTypeNode.getUserObject();
			}
			// Types outside these cases, such as a plain subtype node or an axis node, become the
			// target as they are.
			droppTarget = new TargetNode(subTypeNode, tNodeModel);
		}

		return droppTarget;
	}

	/**
	 * Dry run of addDynamicTreeNode that stores nothing. When isIgnore is true it reports
	 * duplicates and shows messages; when false it checks silently and lets duplicates through.
	 */
	public boolean canAddYArea(ChartDefinition chartDefinition, ChartTypeTree validTree, final ChartDnDData dragData, boolean isIgnore)
	{
		String type;

		if (isValidNodeType(dragData.getType()))
		{
			if (validTree.isSelectionEmpty())
				validTree.setSelectionRow(0);
			TargetNode droppTarget = getYDynamicTreeValidTargetNode(chartDefinition, validTree);
			if (droppTarget == null)
				return false;

			if (droppTarget.getTargetType().startsWith("subtype"))
			{
				DefaultMutableTreeNode subTypeNode = droppTarget.getTargetNode();
				type = ((TreeNodeModel) subTypeNode.getUserObject()).getType();
				while (!type.startsWith("axis"))
				{
					subTypeNode = (DefaultMutableTreeNode) subTypeNode.getParent();
					type = ((TreeNodeModel) subTypeNode.getUserObject()).getType();
				}
				//	same condition as AVGValue
				Vector tempP;
				if (type.endsWith("primary"))	//	primary
				{
					tempP = (Vector) primaryValues.get(
							droppTarget.getTargetName());
					if (tempP != null)
					{
						if (dragData.compareChartData(tempP) && isIgnore)
							return false;
						return canAddValue(droppTarget.getTargetName(), tempP, dragData, 0, isIgnore);
					}
				}
				else if (type.endsWith("secondary"))	//	secondary
				{
					tempP = (Vector) secondaryValues.get(
							droppTarget.getTargetName());
					if (tempP != null)
					{
						if (dragData.compareChartData(tempP) && isIgnore)
							return false;
						return canAddValue(droppTarget.getTargetName(), tempP, dragData, 0, isIgnore);
					}
				}
			}
		}
		return false;
	}

	/**
	 * In universe mode a column with no descriptor yields 0.
	 */
	private int getDragDataSqlType(ChartDnDData dragData)
	{
		if (panel.isBLModel())
			return BusinessLogicTools.getBVBLElementSQLType(dragData.getBlName(), dataSetModel.getBusinessLogic(), wizardType.getBasedModel());
		else{
			if(getChartUsedUDB().getSQLType(getChartUsedUDB().getResourceName(), dragData.getMappingName()) == null)
				return 0;
			else
				return getChartUsedUDB().getSQLType(getChartUsedUDB().getResourceName(), dragData.getMappingName()).getSqlType();
		}
	}

	/**
	 * Shows the limitation message with the SQL type's name when the type cannot be compared.
	 */
	private boolean isCompareAbleType(ChartDnDData dragData)
	{
		int bvType = getDragDataSqlType(dragData);
		if(!DataTypeUtils.isCompareAble(bvType))
		{
			String type = MappingSQLType.mapSQLTypeToString(bvType);
			ShowMessageDialog.showMessageDialog(ownerContainer, JDesgResource.getMessage("CHART_BLOB_LIMITATION", type));

			return false;
		}
		return true;
	}

	/**
	 * Mirrors validateAndAddValue's rules without storing anything. isIgnore true means a real
	 * check that shows messages; false means a quiet check, and in some places it is more lenient.
	 * The shown caller always passes 0 as the type, so the final value-count branch is reached
	 * only for other types.
	 */
	private boolean canAddValue(String subTypeName,  Vector tempP, ChartDnDData dragData, int type, boolean isIgnore)
	{
		if (type == 0)
		{
			//	can not select from difference dataSet
			if (!isSingleDatasetCompatible(subTypeName, tempP))
			{
				if (isIgnore)	//display message only when isIgnore is true
					ShowMessageDialog.showMessageDialog(ownerContainer, JDesgResource.getLabel("Chart_format_data_not_for_multi_datasets"));
				return false;
			}

			if (!isSummaryLikeType(dragData))
			{
				if (panel.isBLModel())
				{
					if (checkBVType(dragData.getBlName()) != MEASURE)
					{
						if (!isSqlNumeric(BusinessLogicTools.getBVBLElementSQLType(dragData.getBlName(), dataSetModel.getBusinessLogic(), wizardType.getBasedModel())))
						{
							if (isIgnore)
								ShowMessageDialog.showMessageDialog(ownerContainer, JDesgResource.getLabel("Chart_Format_data_be_Numerical"));
							return false;
						}	
						else 
							if (panel.isHasSeriesValues())
							{
								if (isIgnore)
									ShowMessageDialog.showMessageDialog(ownerContainer, JDesgResource.getLabel("Chart_Format_data_be_summary"));
								return false;
							}
					}
				}
				else
				{
					String searchName = dragData.getCompareName();
					int curType = 0;
					if(getChartUsedUDB().getSQLType(getChartUsedUDB().getResourceName(), searchName) != null)
						curType = getChartUsedUDB().getSQLType(getChartUsedUDB().getResourceName(), searchName).sqlType;
					else
						return false;
					JetUResourceEntity summaryField = getChartUsedUDB().getResourceByName(getChartUsedUDB().getResourceName(), searchName);
					if (!isSqlNumeric(curType) || !BusinessLogicTools.validateElement(summaryField))
					{
						if (isIgnore)
							ShowMessageDialog.showMessageDialog(ownerContainer, JDesgResource.getLabel("Chart_Format_data_be_Numerical"));
						return false;
					}
					else 
						if (panel.isHasSeriesValues())
						{
							if (isIgnore)
								ShowMessageDialog.showMessageDialog(ownerContainer, JDesgResource.getLabel("Chart_Format_data_be_summary"));
							return false;
						}
				}
				// A non-grouped value cannot join grouped values. The quiet check still lets it
				// through while no data values exist, for example when only constant and average
				// lines are placed.
				if (panel.summaryMode)	//	Chart_Format_Data_type_unified
				{
					if (!isIgnore && noFormulaValues())
						return true;
					if (isIgnore)	//	display message only when isIgnore is true
						ShowMessageDialog.showMessageDialog(ownerContainer, JDesgResource.getLabel("Chart_Format_Data_type_unified"));
					return false;
				}
				else if (!isEmptyPlacement() && isIgnore)
				{
					if (!validateValueCount(subTypeName, tempP))
						return false;
				}
				return true;
			}
			else
			{
				// A grouped value on an empty chart, or one without data values, passes the quiet
				// check at once. The real check also needs a matching special function and either
				// summary mode or only constant lines.
				if (isEmptyPlacement() || noFormulaValues())
				{
					if (!isIgnore)
						return true;
					else if (!validateSpecialFunction(dragData, isIgnore))
						return false;
					else if (panel.summaryMode || allValuesAreConvalue())
						return true;
				}
				if (!panel.summaryMode)
				{
					if (isIgnore)
						ShowMessageDialog.showMessageDialog(ownerContainer, JDesgResource.getLabel("Chart_Format_Data_type_unified"));
					return false;
				}
				else if (panel.summaryMode || panel.isBLModel())
				{
					if (validateSpecialFunction(dragData, isIgnore))
					{
						if (isIgnore)
						{
							if (!validateValueCount(subTypeName, tempP))
								return false;
						}
					}
					else
						return false;	//	not same SpecialFunction
				}
				return true;
			}
		}
		if (!isIgnore || validateValueCount(subTypeName, tempP))
			return true;
		else
			return false;
	}

	/**
	 * Validates a drop and, on success, stores it through insertChartData, so callers find the
	 * value already in tempP and in the definition. Mapping data type 0 is a data value and
	 * follows the full rules. Any other type is checked only for the value count, plus, for type
	 * 2, the group-by or series rules.
	 */
	private boolean validateAndAddValue(
			final ChartDefinition chartDefinition, final String subTypeName,
			final Vector tempP, final ChartDnDData dragData,
			boolean isSecondary, final String draggedType, final int insertIndex)
	{
		int isDynamic = dragData.getChartMappingDataType();
		if (isDynamic == 0)
		{
			//	field/summary/formular
			//	can not select from difference dataSet
			if (!isSingleDatasetCompatible(subTypeName, tempP))
			{
				ShowMessageDialog.showMessageDialog(ownerContainer, JDesgResource.getLabel("Chart_format_data_not_for_multi_datasets"));
				return false;
			}

			if (!isSummaryLikeType(dragData))
			{
				if (panel.isBLModel())
				{
					if (checkBVType(dragData.getBlName()) != MEASURE)
					{
						if (!isSqlNumeric(BusinessLogicTools.getBVBLElementSQLType(
								dragData.getBlName(), dataSetModel.getBusinessLogic(), wizardType.getBasedModel())))
						{
							ShowMessageDialog.showMessageDialog(ownerContainer, JDesgResource.getLabel("Chart_Format_data_be_Numerical"));
							return false;
						}	
						else 
							if (panel.isHasSeriesValues())
							{
								ShowMessageDialog.showMessageDialog(ownerContainer, JDesgResource.getLabel("Chart_Format_data_be_summary"));
								return false;
							}
					}
				}
				else
				{
					String searchName = dragData.getCompareName();
					int curType = getChartUsedUDB().getSQLType(getChartUsedUDB().getResourceName(), searchName).getSqlType();
					JetUResourceEntity summaryField = getChartUsedUDB().getResourceByName(
							getChartUsedUDB().getResourceName(), searchName);
					if (!isSqlNumeric(curType) || !BusinessLogicTools.validateElement(summaryField))
					{
						ShowMessageDialog.showMessageDialog(ownerContainer, JDesgResource.getLabel("Chart_Format_data_be_Numerical"));
						return false;
					}
					else if (panel.isHasSeriesValues())
					{
						ShowMessageDialog.showMessageDialog(ownerContainer, JDesgResource.getLabel("Chart_Format_data_be_summary"));
						return false;
					}
				}
				// When data values already exist, a non-grouped value is refused if summary mode
				// is on. Otherwise it must pass the stock count limits. The first data value, or
				// one that joins only constant lines, sets summary mode off.
				if (!isEmptyPlacement() && !allValuesAreConvalue())	//	is not the first field
				{
					if (panel.summaryMode)
					{
						ShowMessageDialog.showMessageDialog(ownerContainer, JDesgResource.getLabel("Chart_Format_Data_type_unified"));
						return false;
					}
					else
					{
						if (!validateValueCount(subTypeName, tempP))
							return false;

						insertChartData(chartDefinition, subTypeName, tempP, dragData, isSecondary, insertIndex);
					}
				}
				else	//	is the first field
				{
					insertChartData(chartDefinition, subTypeName, tempP, dragData, isSecondary, insertIndex);
					panel.summaryMode = false;
				}
				// Detail-level values disable the series button in every accepted case.
				panel.setZAxisButtonIsEnable(false);
				return true;
			}
			else
			{
				// A grouped value may join when summary mode is on, when the chart is empty, or
				// when only constant lines are present.
				if (panel.summaryMode || isEmptyPlacement() || allValuesAreConvalue())	//	can Add
				{
					if (!isEmptyPlacement() && !noFormulaValues())
					{
						// Adding to existing data values applies the group-by settings and checks
						// the count before inserting. Each failure returns false with nothing
						// stored.
						if (panel.summaryMode || panel.isBLModel())
						{
							if (applyGroupBySettings(dragData))
							{
								if (validateValueCount(subTypeName, tempP))
									insertChartData(chartDefinition, subTypeName, tempP, dragData, isSecondary, insertIndex);
								else
									return false;	//	value count wrong
							}
							else
								return false;	//	not same SpecialFunction
						}
					}
					else	//	is the first field or no formula values
					{
						if (!applyGroupBySettings(dragData))
							return false;	//	not same SpecialFunction
						insertChartData(chartDefinition, subTypeName, tempP, dragData, isSecondary, insertIndex);
						// The first grouped value fixes summary mode from the dragged type:
						// summary or measure turn it on, while a grouped formula turns it off.
						panel.summaryMode = (draggedType.equals("summary") || draggedType.equals("measure"));
					}
				}
				else
				{
					ShowMessageDialog.showMessageDialog(ownerContainer, JDesgResource.getLabel("Chart_Format_Data_type_unified"));
					return false;	//	can not Add
				}
			}
			return true;
		}
		else
		{
			if (!validateValueCount(subTypeName, tempP))
				return false;

			if (isDynamic == 2)
			{
				if (isSummaryLikeType(dragData))
				{
					if (!applyGroupBySettings(dragData))
						return false;	//	not same SpecialFunction
				}
				else if (panel.isHasSeriesValues())
				{
					ShowMessageDialog.showMessageDialog(ownerContainer, JDesgResource.getLabel("Chart_Format_data_be_summary"));
					return false;
				}
			}
			insertChartData(chartDefinition, subTypeName, tempP, dragData, isSecondary, insertIndex);
		}
		return true;
	}

	/**
	 * An insert index of -1 appends; any other index inserts at that position. The whole vector is
	 * then pushed into the definition, so the stored dataset always mirrors tempP. Null chart data
	 * leaves both unchanged.
	 */
	private void insertChartData(ChartDefinition chartDefinition, String subTypeName,
			Vector tempP, ChartDnDData dragData,
			boolean isSecondary, int insert)
	{
		String[] chartModelData = dragData.getChartData();

		if (chartModelData == null)
			return;
		if (insert == -1)
			tempP.add(chartModelData);
		else
			tempP.insertElementAt(chartModelData, insert);
		if (isSecondary)
			chartDefinition.resetY2Dataset(subTypeName, tempP);
		else
			chartDefinition.resetY1Dataset(subTypeName, tempP);
	}

	/**
	 * Checks that a grouped value matches the group-by state already set on the panel.
	 * Business-logic models always pass. A panel groupByName of null means nothing grouped yet, ""
	 * means report level, and any other value is the field every grouped value must share. With
	 * isIgnore false it returns the same results but shows no messages.
	 */
	private boolean validateSpecialFunction(ChartDnDData dragData, boolean isIgnore)
	{
		if ( panel.isBLModel() ) return true;

		String resourceName = getChartUsedQueriable() == null ? null : getChartUsedQueriable().getResourceName();
		JetUResourceEntity resource = getChartUsedUDB().getResourceByName(resourceName, dragData.getMappingName());
		String groupByFieldName = null;

		// While dynamic-summary data values are present, a value that is not a dynamic summary is
		// refused.
		if (isShowValueDynamicSummary() 
				&& !noFormulaValues()
				&& !panel.isDynamicSummary(resource))
			return false;

		if (resource instanceof JetUSummary)
			groupByFieldName = ((JetUSummary) resource).getGroupByFld();
		else if (resource instanceof JetUFormula)
			groupByFieldName = dragData.getGroupByName();
		// The group-by field becomes the category, so its SQL type must be comparable.
		if (groupByFieldName != null && !groupByFieldName.trim().equals(""))
		{
			int sqlType = 0;
			DbColDesc colDesc = getChartUsedUDB().getSQLType(getChartUsedUDB().getResourceName(), groupByFieldName);
			if(colDesc != null)
				sqlType = colDesc.getSqlType();
			if(!DataTypeUtils.isCompareAble(sqlType))
			{   
				if (isIgnore)
				{
					String type = MappingSQLType.mapSQLTypeToString(sqlType);
					ShowMessageDialog.showMessageDialog(ownerContainer, JDesgResource.getMessage("CHART_BLOB_LIMITATION", type));
				}

				return false;
			}		
		}
		if ((((JetUFormula) resource).isGroupBy()) && (groupByFieldName != null && !groupByFieldName.equals("")))
		{
			// No group-by has been set yet, so this value may establish it.
			if (panel.groupByName == null) return true;
			if (!panel.groupByName.equalsIgnoreCase(groupByFieldName))
			{
				if (panel.groupByName.equals(""))
				{
					if (isIgnore)
						ShowMessageDialog.showMessageDialog(ownerContainer, JDesgResource.getLabel("Chart_Format_Data_Add_Summary_match0"));
					return false;
				}
				else
				{
					if (isIgnore)
						ShowMessageDialog.showMessageDialog(ownerContainer, JDesgResource.getLabel("Chart_Format_Data_Add_Summary_match1"));
					return false;
				}
			}
			else
			{
				// When the group-by matches and a category group exists, the summary's special
				// function, computed with the group-by column's SQL type, must match the group's
				// function. The last special-function child found wins.
				if ((panel.groupByName != null) 
						&& ( panel.getCategoryGroupInfo() != null ) )
				{
					SpecialFunction	summarySpecialFunction = null;
					int summarySqlType;
					if (resource instanceof JetUSummary)
					{
						Vector children = ((JetUSummary) resource).getChildren();
						for (int i = 0; i < children.size(); i++)
						{
							Object item = children.get(i);
							if (item instanceof JetUSpecFuncInfo)
							{
								summarySqlType = dataSetModel.getUDatabase().getResourceByName(resourceName, panel.groupByName).getColDesc().getSqlType();
								// special function the summary applies to its group
								summarySpecialFunction = GarbageTools.getSpecialFunction((JetUSpecFuncInfo) item, summarySqlType);
							}		
						}
					}
					if(panel.categoryGroupInfo!=null)
						defaultSpecialFun = panel.getCategoryGroupInfo().getSpecialFunction();
					if ( defaultSpecialFun == null
							&& summarySpecialFunction != null)	// no default special function, but the summary has one
					{
						if (isIgnore)
							ShowMessageDialog.showMessageDialog(ownerContainer, JDesgResource.getLabel("Chart_Format_Data_Add_Summary_match3"));
						return false;
					}
					// When summarySpecialFunction is null, the equals call throws; the catch then
					// treats the missing function as a mismatch and refuses.
					if (defaultSpecialFun != null){
						try{
							if(!summarySpecialFunction.equals(defaultSpecialFun)){
								if (isIgnore)
									ShowMessageDialog.showMessageDialog(ownerContainer, JDesgResource.getLabel("Chart_Format_Data_Add_Summary_match3"));
								return false;
							}
						}catch(Exception e){
							if(summarySpecialFunction == null){
								if (isIgnore)
									ShowMessageDialog.showMessageDialog(ownerContainer, JDesgResource.getLabel("Chart_Format_Data_Add_Summary_match3"));
								return false;
							}
						}
					}

					if(panel.getCategoryGroupInfo()!=null){
						if (panel.getCategoryGroupInfo().getSpecialFunction() == null
								&& summarySpecialFunction != null)	// category group has no special function, but the summary has one
						{
							if (isIgnore)
								ShowMessageDialog.showMessageDialog(ownerContainer, JDesgResource.getLabel("Chart_Format_Data_Add_Summary_match3"));
							return false;
						}
					}
				}
			}
		}
		else
		{
			// A value that is not grouped cannot join once the panel is grouped on a field.
			if (panel.groupByName != null && !panel.groupByName.equals(""))
			{
				if(isIgnore)
					ShowMessageDialog.showMessageDialog(ownerContainer, JDesgResource.getLabel("Chart_Format_Data_Add_Summary_match2"));
				return false;
			}
		}
		return true;
	}

	/**
	 * Validates with messages, then applies the value's grouping to the panel. The first grouped
	 * value sets groupByName, and the field is shown as the category unless it is already there. A
	 * summary's first non-null special function is installed into the category group, which is
	 * created if missing. A value that is not grouped marks report level with "" and resets the
	 * category and series lists to the Report placeholder.
	 */
	private boolean applyGroupBySettings(ChartDnDData dragData)
	{
		if (!validateSpecialFunction(dragData, true)) return false;
		if (!panel.isBLModel())
		{
			String resourceName = getChartUsedQueriable() == null ? null : getChartUsedQueriable().getResourceName();
			JetUResourceEntity resource = getChartUsedUDB().getResourceByName(resourceName, dragData.getMappingName());
			String groupByFieldName = null;
			if (resource instanceof JetUSummary)
				groupByFieldName = ((JetUSummary) resource).getGroupByFld();
			else if (resource instanceof JetUFormula)
				groupByFieldName = dragData.getGroupByName();
			if (((JetUFormula) resource).isGroupBy()
					&& (groupByFieldName != null && !groupByFieldName.equals("")))
			{
				if (panel.groupByName == null)
					panel.groupByName = groupByFieldName;
				// Reads the current category item, if any, to see whether it already is the
				// group-by field.
				String previewCagegory = ((panel.isHasCatagoryValues()) ? panel.xList.getItemAt(0).getMappingName() : null);
				if (previewCagegory != null && previewCagegory.equals(panel.groupByName))
					panel.setXAxisButtonIsEnable(false);
				else
				{
					refreshSeriesPlacement();

					if (resource instanceof JetUSummary)
					{	
						// if categoryGroupInfo is null here,we should create a GroupInfo by ourselves;
						SpecialFunction	summarySpecialFunction = null;
						int summarySqlType;
						if (panel.categoryGroupInfo == null)
							panel.categoryGroupInfo = new GroupInfo(null, null, 0);
						Vector children = ((JetUSummary) resource).getChildren();
						isSpecialFunc = true;
						for (int i = 0; i < children.size(); i++)
						{
							Object item = children.get(i);
							if (item instanceof JetUSpecFuncInfo)
							{
								// Resolves the group-by column's SQL type, so that the special
								// function is built for that column type.
								summarySqlType = dataSetModel.getUDatabase().getResourceByName(panel.groupByName).getColDesc().getSqlType();
								summarySpecialFunction = GarbageTools.getSpecialFunction((JetUSpecFuncInfo)item, summarySqlType);	
								if (summarySpecialFunction != null){
									panel.categoryGroupInfo.setSpecialFunction(summarySpecialFunction);
									defaultSpecialFun = summarySpecialFunction;
									isSpecialFunc = false;
									break;
								}
							}		
						}
					}
				}
			}
			else	//	not grouped: use the report level category
			{
				if (panel.groupByName == null)
					panel.groupByName = "";
				if (panel.isHasCatagoryValues())
					panel.xList.removeItem(0);
				if (panel.isHasSeriesValues())
					panel.zList.removeItem(0);

				refreshCategoryPlaceholder();
				panel.setZAxisButtonIsEnable(false);
				panel.setXAxisButtonIsEnable(false);
			}
			// Dynamic summaries lock both the category and series buttons, whichever path ran
			// above.
			if(resource instanceof JetUSummary && ((JetUSummary) resource).getFormulaInfo().aggdesc.isDynamicSummary()){
				panel.setZAxisButtonIsEnable(false);
				panel.setXAxisButtonIsEnable(false);	
			}
		}
		return true;
	}

	/**
	 * In business-logic mode with no group-by, it clears the category, series and motion lists and
	 * shows the placeholder. Otherwise the group-by field replaces the category and the category
	 * button is locked.
	 */
	private void refreshSeriesPlacement()
	{
		String groupByField = panel.groupByName;
		if(panel.isBLModel() && groupByField==null){
			if (panel.isHasCatagoryValues())
				panel.xList.removeItem(0);
			if (panel.isHasSeriesValues())
				panel.zList.removeItem(0);
			if (panel.isHasMotionValues())
				panel.motionList.removeItem(0);
			if(panel.groupByName==null)
				refreshCategoryPlaceholder();
			panel.setZAxisButtonIsEnable(false);
			panel.setXAxisButtonIsEnable(false);
		}else{
			buildAxisList(panel.xList, panel.groupByName);
			panel.setXAxisButtonIsEnable(false);
		}
	}

	/**
	 * Replaces the first category item with a "Report" placeholder, meaning the data is not
	 * grouped on a field. In business-logic mode the placeholder is skipped for real-time charts.
	 */
	void refreshCategoryPlaceholder()
	{
		if (panel.isHasCatagoryValues())
			panel.xList.removeItem(0);

		if (panel.isBLModel())
		{
			if ((panel.groupByName == null || panel.groupByName.endsWith("")) && !panel.isRealTimeChart())
				panel.xList.addItem(new ListItemModel("Report", "Report", JDesgResource.getIcon("detailinfo13")));
		}
		else
			panel.xList.addItem(new ListItemModel("Report", "Report", JDesgResource.getIcon("field")));
	}

	/**
	 * True only when both maps together hold no values of any kind.
	 */
	boolean isEmptyPlacement()
	{
		int components = 0;
		String subTypeName;
		Vector tempP;
		for (Iterator iterator = primaryValues.iterator(); iterator.hasNext();)
		{
			Object selSubType = iterator.next();
			subTypeName = selSubType.toString();
			tempP = (Vector) primaryValues.get(subTypeName);
			components += tempP.size();
		}
		for (Iterator iterator = secondaryValues.iterator(); iterator.hasNext();)
		{
			Object selSubType = iterator.next();
			subTypeName = selSubType.toString();
			tempP = (Vector) secondaryValues.get(subTypeName);
			components += tempP.size();
		}
		if (components > 0)
			return false;
		return true;
	}

	/**
	 * Despite the name, this looks only at the kind code: it is true when no entry has kind 0, a
	 * data value, so an empty chart or one holding only constant and average lines qualifies. Each
	 * kind must parse as an integer.
	 */
	boolean noFormulaValues()
	{
		String subTypeName;		
		Vector tempP;
		for (Iterator iterator = primaryValues.iterator(); iterator.hasNext();)
		{
			Object selSubType = iterator.next();
			subTypeName = selSubType.toString();
			tempP=(Vector) primaryValues.get(subTypeName);
			for(int i=0;i<tempP.size();i++){
				if(Integer.parseInt(((String[]) tempP.get(i))[0]) == 0)
					return false;
			}
		}
		for (Iterator iterator = secondaryValues.iterator(); iterator.hasNext();)
		{
			Object selSubType = iterator.next();
			subTypeName = selSubType.toString();
			tempP=(Vector) secondaryValues.get(subTypeName);
			for(int i=0;i<tempP.size();i++){
				if(Integer.parseInt(((String[]) tempP.get(i))[0]) == 0)
					return false;
			}
		}
		
		return true;
	}

	/**
	 * True when every entry is a constant line (kind 1), and also when there are no entries at
	 * all.
	 */
	boolean allValuesAreConvalue()
	{
		String subTypeName;		
		Vector tempP;
		for (Iterator iterator = primaryValues.iterator(); iterator.hasNext();)
		{
			Object selSubType = iterator.next();
			subTypeName = selSubType.toString();
			tempP=(Vector) primaryValues.get(subTypeName);
			for(int i=0;i<tempP.size();i++){
				if(Integer.parseInt(((String[]) tempP.get(i))[0]) == 1)
					continue;
				else
					return false;
			}
		}
		for (Iterator iterator = secondaryValues.iterator(); iterator.hasNext();)
		{
			Object selSubType = iterator.next();
			subTypeName = selSubType.toString();
			tempP=(Vector) secondaryValues.get(subTypeName);
			for(int i=0;i<tempP.size();i++){
				if(Integer.parseInt(((String[]) tempP.get(i))[0]) == 1)
					continue;
				else
					return false;
			}
		}
		
		return true;
	}

	/**
	 * Removes one extra Y/radius folder pair from a bubble. A selected Y folder is paired with its
	 * next sibling and a radius folder with its previous sibling. Values in both folders are
	 * removed, with their stored data, before the pair's nodes are deleted. Fixed folders are left
	 * alone.
	 */
	public void removeBubbleXAndR(ChartDefinition chartDefinition, ChartTypeTree validTree)
	{
		DefaultMutableTreeNode targetNode = ((DefaultMutableTreeNode) validTree.getLastSelectedPathComponent());
		if (targetNode == null)
			return;
		Object uo = targetNode.getUserObject();
		if (uo instanceof TreeFolderNodeModel)
		{
			TreeFolderNodeModel folderNode = (TreeFolderNodeModel) uo;
			if (!folderNode.isFixed())
			{
				DefaultMutableTreeNode shownTarget;
				if (folderNode.getType().equals("bubble-Y Axis"))
				{
					shownTarget = targetNode.getNextSibling();

					if (targetNode.getChildCount() == 1)
						removeDynamicTreeNode(chartDefinition, ((DefaultMutableTreeNode) targetNode.getChildAt(0)), validTree);
					if (shownTarget.getChildCount() == 1)
						removeDynamicTreeNode(chartDefinition, ((DefaultMutableTreeNode) shownTarget.getChildAt(0)), validTree);
				}
				else
				{
					shownTarget = targetNode.getPreviousSibling();

					if (targetNode.getChildCount() == 1)
						removeDynamicTreeNode(chartDefinition, ((DefaultMutableTreeNode) targetNode.getChildAt(0)), validTree);
					if (shownTarget.getChildCount() == 1)
						removeDynamicTreeNode(chartDefinition, ((DefaultMutableTreeNode) shownTarget.getChildAt(0)), validTree);
				}
				validTree.getBubbleParent(targetNode).deleteYAxisAndRadiusNodes(targetNode);
			}
		}
	}

	/**
	 * Removes a value node and its stored data. It climbs to the subtype to find the map key and
	 * on to the axis to choose the map. It removes the matching triple, pushes the vector to the
	 * definition and, on the primary axis, updates the bullet buckets. The tree node is removed
	 * only when its triple was found. Finally it recomputes summary mode and the axis buttons.
	 */
	public void removeDynamicTreeNode(ChartDefinition chartDefinition, DefaultMutableTreeNode targetNode, ChartTypeTree validTree)
	{
		TreeNodeModel userObject = (TreeNodeModel) targetNode.getUserObject();
		String type = userObject.getType();
		String targetName = userObject.getCompareName();
		DefaultMutableTreeNode parentNode = (DefaultMutableTreeNode) targetNode.getParent();
		if (isValidNodeType(type))
		{
			DefaultMutableTreeNode node = targetNode;
			TreeNodeModel modelData = (TreeNodeModel) node.getUserObject();
			String fieldName = modelData.getCompareName();
			type = modelData.getType();
			// The subtype's compare name keys primaryValues and secondaryValues.
			while (!type.startsWith("subtype"))
			{
				node = (DefaultMutableTreeNode) node.getParent();
				modelData = (TreeNodeModel) node.getUserObject();
				fieldName = modelData.getCompareName();
				type = modelData.getType();
			}
			while (!type.startsWith("axis"))
			{
				node = (DefaultMutableTreeNode) node.getParent();
				modelData = (TreeNodeModel) node.getUserObject();
				type = modelData.getType();
			}
			Vector tempP;
			int fieldIndex;
			boolean deleteNode = false;
			if (type.endsWith("primary"))	//Y Axis(primary)
			{
				tempP = (Vector) primaryValues.get(fieldName);
				fieldIndex = userObject.findChartDataIndex(tempP);
				if (fieldIndex != -1)
				{
					tempP.removeElementAt(fieldIndex);
					deleteNode = true;
				}
				chartDefinition.resetY1Dataset(fieldName, tempP);
				removeBulletValue(chartDefinition, parentNode, targetName, targetNode, validTree);
			}
			else if (type.endsWith("secondary"))	//Y Axis(secondary)
			{
				tempP = (Vector) secondaryValues.get(fieldName);
				fieldIndex = userObject.findChartDataIndex(tempP);
				if (fieldIndex != -1)
				{
					tempP.removeElementAt(fieldIndex);
					deleteNode = true;
				}
				chartDefinition.resetY2Dataset(fieldName, tempP);
			}

			if (deleteNode)
			{
				// Selection moves to the row at the parent's row plus the old sibling count minus
				// one, which is where the last remaining sibling lands after removal. The tree
				// must have a selection path here.
				int rPath = validTree.getRowForPath(validTree.getSelectionPath().getParentPath());
				int index = (targetNode.getSiblingCount() - 1);
				validTree.removeCurrentNode(targetNode);
				validTree.setSelectionPath(validTree.getPathForRow(rPath + index));
			}
			// When only constant and average lines remain, with at least one average, summary mode
			// follows the averages' bases; the last average wins. Data values leave the mode
			// unchanged, and an empty chart or only constant lines turns it off.
			if (!isEmptyPlacement() && !allValuesAreConvalue())	//	summaryMode might have change
			{
				if (noFormulaValues())
				{
					String subTypeName;		

					Vector tempP2;
					for (Iterator iterator = primaryValues.iterator(); iterator.hasNext();)
					{
						Object selSubType = iterator.next();
						subTypeName = selSubType.toString();
						tempP2=(Vector) primaryValues.get(subTypeName);
						for(int i=0;i<tempP2.size();i++){
							if(Integer.parseInt(((String[]) tempP2.get(i))[0]) == 2)
								panel.summaryMode = (panel.isBLModel() ? (checkBVType(((String[]) tempP2.get(i))[2]) == MEASURE): isAVGUseSummaryAsValue(((String[]) tempP2.get(i))[2]));
						}
					}
					for (Iterator iterator = secondaryValues.iterator(); iterator.hasNext();)
					{
						Object selSubType = iterator.next();
						subTypeName = selSubType.toString();
						tempP2=(Vector) secondaryValues.get(subTypeName);
						for(int i=0;i<tempP2.size();i++){
							if(Integer.parseInt(((String[]) tempP2.get(i))[0]) == 2)
								panel.summaryMode = (panel.isBLModel() ? (checkBVType(((String[]) tempP2.get(i))[2]) == MEASURE): isAVGUseSummaryAsValue(((String[]) tempP2.get(i))[2]));
						}
					}
				}
			}
			else
				panel.summaryMode = false;
		}
		refreshAxisButtons(chartDefinition);
	}

	/**
	 * If any subtype in either map has an empty or missing vector, or if every value is a constant
	 * line, the grouping is reset. The category and series lists are cleared, groupByName becomes
	 * null, the definition loses its category and series, and both buttons are enabled unless an
	 * average line is selected.
	 */
	void refreshAxisButtons(ChartDefinition chartDefinition)
	{
		boolean isAllowDrop = true;
		String subTypeName;		
		Vector tempP;
		for (Iterator iterator = primaryValues.iterator(); iterator.hasNext();)
		{
			Object selSubType = iterator.next();
			subTypeName = selSubType.toString();
			tempP=(Vector) primaryValues.get(subTypeName);
			if (tempP != null && tempP.size() != 0) continue;
			isAllowDrop = false;
		}
		for (Iterator iterator = secondaryValues.iterator(); iterator.hasNext();)
		{
			Object selSubType = iterator.next();
			tempP=(Vector) secondaryValues.get((String) selSubType);
			if (tempP != null && tempP.size() != 0) continue;
			isAllowDrop = false;
		}
		if (!isAllowDrop || allValuesAreConvalue())
		{
			panel.setZAxisButtonIsEnable(!panel.isAVGDataNode());
			panel.setXAxisButtonIsEnable(!panel.isAVGDataNode());

			if (panel.isHasCatagoryValues())
				panel.xList.removeItem(0);

			if (panel.isHasSeriesValues())
				panel.zList.removeItem(0);

			panel.groupByName = null;
			chartDefinition.setCategory(null);
			chartDefinition.setSeries(null);
		}
	}

	/**
	 * Moves the selected value one place down and mirrors the move in the stored data, which
	 * relies on the vector order matching the child order. For example, children [A, B, C] with A
	 * selected: A is removed, leaving [B, C], and inserted at index 1, giving [B, A, C]. The last
	 * child is not moved, but it stays selected.
	 */
	public void moveDownSelectedNode(ChartTypeTree validTree)
	{
		DefaultMutableTreeNode subTypeNode = validTree.getSelectionNode();
		if (subTypeNode != null)
		{
			TreeNodeModel userObject = (TreeNodeModel) subTypeNode.getUserObject();
			if (isValidNodeType(userObject.getType()))
			{
				DefaultMutableTreeNode axisNode = (DefaultMutableTreeNode) subTypeNode.getParent();
				int index = axisNode.getIndex(subTypeNode);
				if (index != axisNode.getChildCount() - 1)
				{
					validTree.removeCurrentNode(subTypeNode);
					axisNode.insert(subTypeNode, index + 1);
					((DefaultTreeModel) validTree.getModel()).nodeStructureChanged(axisNode);
				}
				SelectNode.selectNode(validTree, subTypeNode);


				//**************************************	down data
				String mappingName = ((TreeNodeModel) axisNode.getUserObject()).getMappingName();
				Vector tempP = null;
				boolean reverseDir = false;
				if (getAxisType(subTypeNode).endsWith("primary"))
				{
					if (index != axisNode.getChildCount() - 1)
					{
						if (validTree.getBulletParent(subTypeNode) != null)
						{
							// Bullet buckets are reordered with a triple rebuilt from the node,
							// which takes the place of the entry being moved. Lines use their name
							// and value; data values use the business-logic name in business-logic
							// mode and the mapping name otherwise.
							String[] clickNode = new String[3];
							if (userObject.getType().equals("avevalue") && subTypeNode.getUserObject() instanceof AVGTreeNodeModel)
							{
								AVGTreeNodeModel avgModel = (AVGTreeNodeModel) subTypeNode.getUserObject();
								clickNode[0] = String.valueOf(2);
								clickNode[1] = (avgModel).getMappingName();
								clickNode[2] = (avgModel).getValue();
							}
							else if (userObject.getType().equals("convalue") && subTypeNode.getUserObject() instanceof AVGTreeNodeModel)
							{
								AVGTreeNodeModel avgModel = (AVGTreeNodeModel) subTypeNode.getUserObject();
								clickNode[0] = String.valueOf(1);
								clickNode[1] = (avgModel).getMappingName();
								clickNode[2] = (avgModel).getValue();
							}
							else
							{
								clickNode[0] = String.valueOf(0);
								clickNode[1] = userObject.getMappingName();
								if (panel.isBLModel())
									clickNode[2] = userObject.getBlName();
								else
									clickNode[2] = userObject.getMappingName();
							}

							bulletChartSortSelectedNode(mappingName, index, clickNode, reverseDir);
						}
						else
						{
							// For ordinary charts the stored triple is taken out and reinserted
							// one place later, matching the tree move.
							tempP = (Vector) primaryValues.get(mappingName);	//Y Axis(primary)
							String[] clickNode = (String[]) tempP.get(index);
							tempP.remove(index);
							tempP.add(index + 1, clickNode);
						}
					}
				}
				else if (getAxisType(subTypeNode).endsWith("secondary"))
				{
					if (index != axisNode.getChildCount() - 1)
					{
						tempP = (Vector) secondaryValues.get(mappingName);	//Y Axis(secondary)
						String[] clickNode = (String[]) tempP.get(index);
						tempP.remove(index);
						tempP.add(index + 1, clickNode);
					}
				}

			}
		}
	}

	/**
	 * Mirror of moveDownSelectedNode for moving up. The first child is not moved, and the stored
	 * entry is reinserted at index - 1.
	 */
	public void moveUpSelectedNode(ChartTypeTree validTree)
	{
		boolean reverseDir = false;
		DefaultMutableTreeNode subTypeNode = validTree.getSelectionNode();
		if (subTypeNode != null)
		{
			TreeNodeModel userObject = (TreeNodeModel) subTypeNode.getUserObject();
			if (isValidNodeType(userObject.getType()))
			{
				DefaultMutableTreeNode axisNode = (DefaultMutableTreeNode) subTypeNode.getParent();
				int index = axisNode.getIndex(subTypeNode);
				if (index != 0)
				{
					validTree.removeCurrentNode(subTypeNode);
					axisNode.insert(subTypeNode, index - 1);
					((DefaultTreeModel) validTree.getModel()).nodeStructureChanged(axisNode);
				}
				SelectNode.selectNode(validTree, subTypeNode);


				//**************************************	up data
				String mappingName = ((TreeNodeModel) axisNode.getUserObject()).getMappingName();
				Vector tempP = null;
				reverseDir = true;

				if (getAxisType(subTypeNode).endsWith("primary"))
				{
					if (index != 0)
					{
						if (validTree.getBulletParent(subTypeNode) != null)
						{
							String[] clickNode = new String[3];
							if (userObject.getType().equals("avevalue") && subTypeNode.getUserObject() instanceof AVGTreeNodeModel)
							{
								AVGTreeNodeModel avgModel = (AVGTreeNodeModel) subTypeNode.getUserObject();
								clickNode[0] = String.valueOf(2);
								clickNode[1] = (avgModel).getMappingName();
								clickNode[2] = (avgModel).getValue();
							}
							else if (userObject.getType().equals("convalue") && subTypeNode.getUserObject() instanceof AVGTreeNodeModel)
							{
								AVGTreeNodeModel avgModel = (AVGTreeNodeModel) subTypeNode.getUserObject();
								clickNode[0] = String.valueOf(1);
								clickNode[1] = (avgModel).getMappingName();
								clickNode[2] = (avgModel).getValue();
							}
							else
							{
								clickNode[0] = String.valueOf(0);
								clickNode[1] = userObject.getMappingName();
								if (panel.isBLModel())
									clickNode[2] = userObject.getBlName();
								else
									clickNode[2] = userObject.getMappingName();
							}

							bulletChartSortSelectedNode(mappingName, index, clickNode, reverseDir);
						}
						else
						{
							tempP = (Vector) primaryValues.get(mappingName);	//Y Axis(primary)
							String[] clickNode = (String[]) tempP.get(index);
							tempP.remove(index);
							tempP.add(index - 1, clickNode);
						}
					}
				}
				else if (getAxisType(subTypeNode).endsWith("secondary"))
				{
					if (index != 0)
					{
						tempP = (Vector) secondaryValues.get(mappingName);	//Y Axis(secondary)
						String[] clickNode = (String[]) tempP.get(index);
						tempP.remove(index);
						tempP.add(index - 1, clickNode);
					}
				}
			}
		}
	}

	/**
	 * Climbs from the node to the nearest ancestor whose type starts with "axis" and returns that
	 * type, which ends with "primary" or "secondary".
	 */
	private String getAxisType(DefaultMutableTreeNode clickNode)
	{
		DefaultMutableTreeNode axisNode = clickNode;
		String type = ((TreeNodeModel) axisNode.getUserObject()).getType();
		while (!type.startsWith("axis"))
		{
			axisNode = (DefaultMutableTreeNode) axisNode.getParent();
			type = ((TreeNodeModel) axisNode.getUserObject()).getType();
		}
		return type;
	}

	/**
	 * Chart types whose effect equals 4096 accept only one value, so they refuse once their vector
	 * is not empty. Every other type accepts values from several datasets.
	 */
	private boolean isSingleDatasetCompatible(String chartType, List previewVector)
	{
		boolean supportMultiDataSet = true;
		if (((ChartTypeInfo.getEffect(ChartPropertyValues.mapTypeFromStrToInt(chartType))) == 4096) && previewVector.size() > 0)
			supportMultiDataSet = false;
		return supportMultiDataSet;
	}

	/**
	 * Summary values grouped on a field need that field as the category.
	 */
	public boolean isCategoryRequired()
	{
		return panel.groupByName != null && !panel.groupByName.equals("");
	}

	/**
	 * Replaces the model that every later lookup uses; this is the model the getter assertions
	 * require.
	 */
	public void setDataSetModel(EDataSetModel dataSetModel)
	{
		this.dataSetModel = dataSetModel;
	}

	/**
	 * Limits the number of values a stock chart's subtype may hold and is checked before adding.
	 * Subtype 0 refuses when four values are already present, subtype 256 at three and subtype 512
	 * at two, each with its own message. Other chart types are never limited here.
	 */
	private boolean validateValueCount(String chartType, List previewVector)
	{
		boolean isValidate = true;
		int intMappingName = ChartPropertyValues.mapTypeFromStrToInt(chartType);
		int type = ChartTypeInfo.getPrimType(intMappingName);
		int count = previewVector.size();
		switch (type)
		{
		case 10:	//	stock chart
			int subType = ChartTypeInfo.getSubType(intMappingName);
			switch (subType)
			{
			case 0:
				if (count == 4)
				{
					isValidate = false;
					ShowMessageDialog.showMessageDialog(ownerContainer, JDesgResource.getLabel("Chart_Format_Data_choose_values1"));
				}
				break;
			case 256:
				if (count == 3)
				{
					isValidate = false;
					ShowMessageDialog.showMessageDialog(ownerContainer, JDesgResource.getLabel("Chart_Format_Data_choose_values3"));
				}
				break;
			case 512:
				if (count == 2)
				{
					isValidate = false;
					ShowMessageDialog.showMessageDialog(ownerContainer, JDesgResource.getLabel("Chart_Format_Data_choose_values0"));
				}
				break;
			}
			break;
		default:
			break;
		}

		return isValidate;
	}

	/**
	 * Maps a primary chart type to the word used in icon file names, with 0 as "bar" and 11 as
	 * "bullet"; other types give null.
	 */
	private String chartTypeName(int type)
	{
		String typeName = null;
		switch (type)
		{
			case 0:
				typeName = "bar";
				break;
			case 1:
				typeName = "bench";
				break;
			case 2:
				typeName = "line";
				break;
			case 3:
				typeName = "area";
				break;
			case 4:
				typeName = "pie";
				break;
			case 5:
				typeName = "radar";
				break;
			case 6:
				typeName = "gauge";
				break;
			case 7:
				typeName = "surface";
				break;
			case 8:
				typeName = "scatter";
				break;
			case 9:
				typeName = "bubble";
				break;
			case 10:
				typeName = "stock";
				break;
			case 11:
				typeName = "bullet";
				break;
		}
		return typeName;
	}

	/**
	 * Numeric java.sql.Types codes; a data value on a non-grouped chart must have one of these.
	 */
	boolean isSqlNumeric(int type)
	{
		switch (type)
		{
		case Types.INTEGER:
		case Types.NUMERIC:
		case Types.DECIMAL:
		case Types.SMALLINT:
		case Types.DOUBLE:
		case Types.FLOAT:
		case Types.REAL:
		case Types.TINYINT:
		case Types.BIGINT:
			return true;
		default:
			return false;
		}
	}
	
	/**
	 * Motion values accept a type whose mapped name is "Integer" and that can be compared.
	 */
	boolean isIntegerSqlType(int type)
	{
		String sqlType = MappingSQLType.mapSQLTypeToString(type);		
		return DataTypeUtils.isCompareAble(type) && sqlType.equals("Integer");		
	}

	/**
	 * Motion values also accept types whose mapped name is "Date" or "DateTime".
	 */
	boolean isDateType(int type)
	{
		String sqlType = MappingSQLType.mapSQLTypeToString(type);		
		return sqlType.equals("Date") || sqlType.equals("DateTime");		
	}
	
	
	public void initIndex(){
		nodeCounter = 0;
	}

	/**
	 * Moves a bullet bucket entry one place: up when direction is true, down otherwise. The given
	 * triple is inserted instead of the removed one. For example, with [a, b, c], index 1 and
	 * direction true, b is removed and clickNode is inserted at 0.
	 */
	public void bulletChartSortSelectedNode(String subType, int index, String[] clickNode, boolean direction)	{
		Vector tempVector = (Vector) panel.bulletChartValues.get(subType);
		tempVector.remove(index);
		if (direction)
		{
			tempVector.add(index - 1, clickNode);
		}
		else
		{
			tempVector.add(index + 1, clickNode);
		}
	}

	/**
	 * True when any data value (kind 0) in either map resolves to a resource the panel reports as
	 * a dynamic summary. Missing vectors count as empty.
	 */
	public boolean isShowValueDynamicSummary(){
		Vector tempP;
		String subTypeName;
		for (Iterator iterator = primaryValues.iterator(); iterator.hasNext();)
		{
			Object selSubType = iterator.next();
			subTypeName = selSubType.toString();
			tempP=(Vector) primaryValues.get(subTypeName);
			int ptempP = tempP == null ? 0 : tempP.size();
			for(int i=0;i<ptempP;i++){
				if (((String[]) tempP.get(i))[0].equals(String.valueOf(0))){
					JetUResourceEntity userFields = getResourceEntity(((String[]) tempP.get(i))[1]);
					if(panel.isDynamicSummary(userFields))
						return true;	
				}				  	
			}
		}
		for (Iterator iterator = secondaryValues.iterator(); iterator.hasNext();)
		{
			Object selSubType = iterator.next();
			subTypeName = selSubType.toString();
			tempP=(Vector) secondaryValues.get(subTypeName);
			int ptempP = tempP == null ? 0 : tempP.size();
			for(int i=0;i<ptempP;i++){
				if (((String[]) tempP.get(i))[0].equals(String.valueOf(0))){
					JetUResourceEntity userFields = getResourceEntity(((String[]) tempP.get(i))[1]);
					if(panel.isDynamicSummary(userFields))
						return true;	
				}				  	
			}
		}
		return false;
	}

}
