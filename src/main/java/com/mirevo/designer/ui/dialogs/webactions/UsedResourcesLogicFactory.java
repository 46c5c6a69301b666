/*
 * Builds the combo-box items that the web-action settings dialog lists: report fields, parameters,
 * keywords, operators, properties, web controls and data sources. Field items are built in one of
 * two ways. For a business-logic source (data resource type 2), a name is resolved to a BLNode,
 * its SQL type is read, and an HTML tree-path tooltip is attached. For any other source, the name
 * is resolved to a catalog resource entity, whose SQL type is used. Keyword and operator items
 * translate between a display label and an integer code through paired lookup methods. All public
 * builders are reached through the shared singleton returned by factory().
 */
package com.mirevo.designer.ui.dialogs.webactions;

import com.mirevo.designer.convert.tools.BusinessLogicTools;
import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.convert.tools.DesignerWrapAPI;
import com.mirevo.designer.ui.catalogresource.CatalogTools;
import com.mirevo.designer.util.JDesgResource;

import guitools.swing.component.common.model.IBasicRenderModel;

import java.awt.Color;
import java.net.URL;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.UIManager;

import jet.ireport.IReport;
import jet.report.JetRptCTHdDBField;
import jet.report.JetRptDBField;
import jet.report.JetRptDataContainer;
import jet.report.JetRptObject;
import jet.report.onTheFlyFormula.JetRptFlyFormula;
import jet.report.onTheFlyFormula.JetRptFlyMeasure;
import jet.reportLogic.objectLogic.ObjectLogicFactory;
import jet.reportset.JetRptDataSet;
import jet.universe.JetUFileQuery;
import jet.universe.JetUHierDataSource;
import jet.universe.JetUParameter;
import jet.universe.JetUProcedure;
import jet.universe.JetUQueriable;
import jet.universe.JetUQuery;
import jet.universe.JetUResourceEntity;
import jet.universe.businesslogic.BLNode;
import jet.universe.businesslogic.DimensionInfo;
import jet.universe.businesslogic.JBusinessLogic;
import jet.universe.businesslogic.JBusinessView;
import jet.universe.businesslogic.MeasureInfo;
import jet.universe.businesslogic.impl.DetailInfo;

/**
 *  静态工厂类来创建网页动作配置面板ComboBoxItem
 * 
 */

public final class UsedResourcesLogicFactory implements IWebActionConst {

	/**
	 * Created eagerly when the class loads; together with the private constructor it makes this
	 * the only instance, and factory() returns it.
	 */
	private static UsedResourcesLogicFactory INSTANCE = new UsedResourcesLogicFactory();

	private UsedResourcesLogicFactory() {
	
	}
	
	public static UsedResourcesLogicFactory factory(){
		return INSTANCE;
	}
	/**
	 * Returns one item per used column that can be resolved, in the order the data set logic
	 * reports them. Names that match no BLNode or resource entity are dropped silently, so the
	 * list may be shorter than the used-name list, or empty.
	 */
	public List getUsedResourcesNamesByDataSet(JetRptDataSet dataSet){
		List usedNames = new Vector();
		
		// resource type 2: business logic data source
		boolean isBusinessLogic = dataSet.getDataResourceType() == 2;
		
		if (isBusinessLogic) {
		    // The business logic is looked up once and reused for every column's node lookup, SQL
		    // type and tooltip.
		    JBusinessLogic bl = BusinessLogicTools.getBLBVByDataSet(dataSet);
			List blColumns = ObjectLogicFactory.getDataSetLogic().getUsedResouceNames(dataSet);
			for (int i = 0; i < blColumns.size(); i++) {
			    BLNode blNode = BusinessLogicTools.getBLNodebyBLName(bl, (String)blColumns.get(i), DataInfo.getCurIReport());
			    if (blNode != null) {
			    	int sqlType = BusinessLogicTools.getBVBLElementSQLType(blNode.getBLQualifyName(), bl, DataInfo.getCurIReport());
			    	// The BL qualified name is both the stored value and the key, while the node's
			    	// display name is what the user sees.
			    	IBasicRenderModel model = new ActionFieldItemComboBoxItem(blNode.getDisplayName(),DbFieldIcon, blNode.getBLQualifyName(), sqlType, blNode.getBLQualifyName());
			    	model.setToolTip(buildNodePathToolTip(bl, blNode));
			        usedNames.add(model);
			    }
			}
			
		} else {
			Vector usedColumns = ObjectLogicFactory.getDataSetLogic().getUsedResouceNames(dataSet);
			for (int i = 0; i < usedColumns.size(); i++) {
			    // The queriable is looked up again by data source and query name for each column,
			    // then asked for the field with that column name.
			    JetUResourceEntity resEntity = DesignerWrapAPI.getResourceField(DesignerWrapAPI.getQueriableByResourceName(dataSet.getDataSourceName(), dataSet.getQueryName()), (String)usedColumns.get(i));
			    if (resEntity != null) {
			    	int sqlType = CatalogTools.getSQLTypeOfResourceEntity(resEntity);
			    	// The label stays the raw used-column string, while value and key come from
			    	// the entity's resource name.
			    	usedNames.add(new ActionFieldItemComboBoxItem((String)usedColumns.get(i),DbFieldIcon, resEntity.getResourceName(), sqlType, resEntity.getResourceName()));
			    }
			}
		}
		
		return usedNames;
	}
	
	/**
	 * Works like getUsedResourcesNamesByDataSet but reads the used names from the container logic
	 * instead of the data set logic.
	 */
	public List getUsedResourcesNamesByDataContainer(JetRptDataContainer dataContainer){
		List usedNames = new Vector();
		
		boolean isBusinessLogic = dataContainer.getDataSet().getDataResourceType() == 2;
		
		if (isBusinessLogic) {
		    JBusinessLogic bl = BusinessLogicTools.getBLBVByDataSet(dataContainer.getDataSet());
			// The container logic returns a list whose element at index 1 is taken as the list of
			// business-logic column names.
			List blColumns = (List)ObjectLogicFactory.getDataContainerLogic().getUsedResouceNames(dataContainer, true).get(1);
			for (int i = 0; i < blColumns.size(); i++) {
			    BLNode blNode = BusinessLogicTools.getBLNodebyBLName(bl, (String)blColumns.get(i), DataInfo.getCurIReport());
			    if (blNode != null) {
			    	int sqlType = BusinessLogicTools.getBVBLElementSQLType(blNode.getBLQualifyName(), bl, DataInfo.getCurIReport());
			    	IBasicRenderModel model = new ActionFieldItemComboBoxItem(blNode.getDisplayName(),DbFieldIcon, blNode.getBLQualifyName(), sqlType, blNode.getBLQualifyName());
			    	model.setToolTip(buildNodePathToolTip(bl, blNode));
			        usedNames.add(model);
			    }
			}
			
		} else {
			// For non-BL sources, the names come from the mapping-name query, not from the
			// used-resource query used for business logic.
			List usedColumns = ObjectLogicFactory.getDataContainerLogic().getUsedMappingNames(dataContainer, true, true);
			for (int i = 0; i < usedColumns.size(); i++) {
			    JetUResourceEntity resEntity = DesignerWrapAPI.getResourceField(DesignerWrapAPI.getQueriableByResourceName(dataContainer.getDataSet().getDataSourceName(), dataContainer.getDataSet().getQueryName()), (String)usedColumns.get(i));
			    if (resEntity != null) {
			    	int sqlType = CatalogTools.getSQLTypeOfResourceEntity(resEntity);
			    	usedNames.add(new ActionFieldItemComboBoxItem((String)usedColumns.get(i),DbFieldIcon, resEntity.getResourceName(), sqlType, resEntity.getResourceName()));
			    }
			}
		}
		
		return usedNames;
	}
	
	/**
	 * Returns null for any field that is not a JetRptCTHdDBField. For such a field, a non-null
	 * blColumnName selects the business-logic path, and otherwise the catalog entity path.
	 */
	public IBasicRenderModel createModelForJetFiled(JetRptDBField dbField){
		IBasicRenderModel model = null;
		if (dbField instanceof JetRptCTHdDBField) {
			if (((JetRptCTHdDBField)dbField).blColumnName.get() != null) {
				String blName = ((JetRptCTHdDBField)dbField).blColumnName.get();
				JBusinessLogic bl = BusinessLogicTools.getBLBVByDataSet(((JetRptCTHdDBField)dbField).getDataSet());
				BLNode blNode = BusinessLogicTools.getBLNodebyBLName(bl, blName, DataInfo.getCurIReport());
		    	// When the BL name resolves to no node, the SQL type falls back to 0 and the item
		    	// is still created.
		    	int sqlType = blNode != null ? BusinessLogicTools.getBVBLElementSQLType(blNode.getBLQualifyName(), bl, DataInfo.getCurIReport()) : 0;
		    	model = new ActionFieldItemComboBoxItem(dbField.displayName.get(),DbFieldIcon, dbField.blColumnName.get(), sqlType, dbField.blColumnName.get());
		    	// Without a node there is no path to render, so the tooltip is just the field's
		    	// column name.
		    	model.setToolTip(blNode != null? buildNodePathToolTip(bl, blNode):((JetRptCTHdDBField)dbField).columnName.get());
			} else {
				JetUResourceEntity resEntity = DesignerWrapAPI.getResourceFieldByRptDBField(dbField);
				// The label is the report field's display name, not the resource name used for
				// value and key.
				model = new ActionFieldItemComboBoxItem(dbField.displayName.get(), DbFieldIcon, resEntity.getResourceName(),	CatalogTools.getSQLTypeOfResourceEntity(resEntity), resEntity.getResourceName());
			}
		}
		return model;
	}
	/**
	 * Renders the node's location as an indented HTML tree for a tooltip. For example,
	 * business-logic name "Sales" and qualified display name "Orders.Amount" join to
	 * "Sales.Orders.Amount" and split into 3 parts. "Sales" gets the business-view icon, "Orders"
	 * gets a folder icon at one indent, and "Amount" gets a category icon and a highlighted label
	 * at two indents. Any dot inside a display name also splits it into an extra level.
	 */
	private String buildNodePathToolTip(JBusinessLogic jBL,BLNode blNode){
//		1.区分是业务视图还是(文件)分组节点
		String result = jBL.getDisplayName() + "." + blNode.getQualifyDisplayName();
		
		StringTokenizer st = new StringTokenizer(result, ".");
		int len = st.countTokens();
		String[] node = new String[len];
		int index = 0;
		while(st.hasMoreTokens()) {
			result = st.nextToken();
			node[index++] = result;
		}
		
		// Each tree level adds one more copy of this run of spaces, so indentation grows by a
		// fixed step per level.
		String space = "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp";
		String incrementSpace = space;
		node[0] = "<img src=\"" + JDesgResource.readIconURL("business-view_13") + "\"/>&nbsp;" + node[0] + "<br/>";
		result = "<html>" + node[0];
		// Only the middle parts, from index 1 to len-2, become folder rows; the first and last
		// parts are rendered separately.
		for(int i = 1; i <= len-2; i++) {
			node[i] = incrementSpace + "<img src=\"" + JDesgResource.readIconURL("folder") + "\"/>&nbsp;" + node[i] + "<br/>";
			incrementSpace += space;
			result += node[i];
		}
		// The leaf takes the current look-and-feel tree selection colours, so it looks selected in
		// the tooltip.
		String selectedBgColor = toHexColor(UIManager.getColor("Tree.selectionBackground"));
		String selectedFontColor = toHexColor(UIManager.getColor("Tree.selectionForeground"));
		//2.区分计算列
		URL icon;
		// Formula nodes get two extra virtual levels ("DynamicResources", then "Formulars") above
		// the leaf, and each one deepens the indent.
		if (blNode instanceof JetRptFlyFormula) {
			icon = JDesgResource.readIconURL("informulabtn");
			//三级节点
			result += incrementSpace + "<img src=\"" + JDesgResource.readIconURL("formula") +"\"/>&nbsp;" + JDesgResource.getLabel("DynamicResources") + "<br/>";
			incrementSpace += space;
			//四级节点
			result += incrementSpace + "<img src=\"" + JDesgResource.readIconURL("formula") +"\"/>&nbsp;" + JDesgResource.getLabel("Formulars") + "<br/>";
			incrementSpace += space;
		} else if(blNode instanceof MeasureInfo){
			//如果度量是计算列
			if(blNode instanceof JetRptFlyMeasure){
				//三级节点
				result += incrementSpace + "<img src=\"" + JDesgResource.readIconURL("formula") +"\"/>&nbsp;" + JDesgResource.getLabel("DynamicResources") + "<br/>";
				incrementSpace += space;
				//四级节点
				result += incrementSpace + "<img src=\"" + JDesgResource.readIconURL("measure13") +"\"/>&nbsp;" + JDesgResource.getLabel("Aggregations") + "<br/>";
				incrementSpace += space;
			}
			icon = JDesgResource.readIconURL("insertmeasure");
		} else if(blNode instanceof DetailInfo){
			icon = JDesgResource.readIconURL("insertdetailinfo");
		} else if(blNode instanceof DimensionInfo){
			icon = JDesgResource.readIconURL("insertdimension");
		} else {
			icon = JDesgResource.readIconURL("dbfield13");
		}
		// The leaf row ends with two line breaks, leaving a blank line at the bottom of the
		// tooltip.
		node[len-1] = incrementSpace +  "<img src=\"" + icon + "\"/>&nbsp;<font style=\""+"background-color:" + selectedBgColor +"; color:"+ selectedFontColor +"\">&nbsp;" 
			+ node[len-1] + "&nbsp;</font><br/><br/>";
		result += node[len-1] + "</html>";
		return result;
	}
	/**
	 * Formats a colour as #rrggbb. Each channel becomes lowercase hex, and a single digit gets a
	 * leading zero, so red 10, green 200, blue 0 gives "#0ac800".
	 */
	private String toHexColor(Color c){
		String red = Integer.toHexString(c.getRed());
		if(red.length() == 1)
			red = "0" + red;
		String green = Integer.toHexString(c.getGreen());
		if(green.length() == 1)
			green = "0" + green;
		String blue = Integer.toHexString(c.getBlue());
		if(blue.length() == 1)
			blue = "0" + blue;
		return "#" + red + green + blue;
	}
	/**
	 * The name serves as label, value and key, with no icon; the item type marks it as a data
	 * type.
	 */
	public IBasicRenderModel createModelForDataType(String name){
		ActionItemComboBoxItem model = null;
		model = new ActionItemComboBoxItem(name,null, name, name, IActionType.DATATYPE);
		
		return model;
	}
	/**
	 * The report object itself is stored as the value and its instance name as the key, with the
	 * display name as label.
	 */
	public IBasicRenderModel createModelForBindData(JetRptObject rptObject){
		return new ActionItemComboBoxItem(rptObject.displayName.get(), null, rptObject, rptObject.getInstName(), IActionType.BINDDATA);
	}
	public IBasicRenderModel createModelForWebControl(JetRptObject rptObject){
		return new ActionItemComboBoxItem(rptObject.displayName.get(), WebControlIcon, rptObject, rptObject.getInstName(), IActionType.WEBCONTROL);
	}
	
	/**
	 * Entries that are not JetRptObject instances are skipped without notice, so the result can be
	 * shorter than the input.
	 */
	public List createModelForWebControls(List rptObjects){
		List controls = new Vector();
		for (int i = 0; i < rptObjects.size(); i++) {
			if (rptObjects.get(i) instanceof JetRptObject) {
				controls.add(createModelForWebControl((JetRptObject)rptObjects.get(i)));
			}
		}
		return controls;
	}
	/**
	 * Each entry is cast to String, and each item is built with the same input state.
	 */
	public List createModelForInputType(List modelNames,int inputState){
		List result = new Vector();
		for (int i = 0; i < modelNames.size(); i++) {
			result.add(createModelForInputType((String)modelNames.get(i),inputState));
		}
		return result;
	}
	
	public IBasicRenderModel createModelForFixedInputType(String name){
		ActionItemComboBoxItem model = null;
		model = new ActionItemComboBoxItem(name, null, name, name, IActionType.INPUT);
		
		return model;
	}
	public IBasicRenderModel createModelForFixedMessageKeyType(String name) {
		ActionItemComboBoxItem model = null;
		model = new ActionItemComboBoxItem(name, MessageKeyIcon, name, name, IActionType.MESSAGEKEY);
		
		return model;
	}
	/**
	 * Only the message-key input state gets the message-key icon; every other state gets no icon.
	 */
	public IBasicRenderModel createModelForInputType(String name,int inputState){
		ActionInputItemComboBoxItem model = null;
		
		model = new ActionInputItemComboBoxItem(name,		inputState == IInputType.MESSAGEKYE_INPUT?MessageKeyIcon:null, name,
				name, IActionType.INPUT,inputState);
		
		return model;
	}
	
	/**
	 * The parameter's resource name is used as label, value and key, with the parameter13 icon.
	 */
	public IBasicRenderModel createModelForParameterType(JetUParameter parameter){
		ActionItemComboBoxItem model = null;
		model = new ActionItemComboBoxItem(parameter.getResourceName(), JDesgResource.getIcon("parameter13"), parameter.getResourceName(), parameter.getResourceName(), IActionType.PARAMTER);
		
		return model;
	}
	public IBasicRenderModel createModelForTitleType(String name){
		ActionItemComboBoxItem model = null;
		model = new ActionItemComboBoxItem(name, null, name, name, IActionType.TITLE);
		
		return model;
	}
	public IBasicRenderModel createModelForKeyWordType(String name){
		return createModelForKeyWordType( name, KeyWordIcon);
	}
	/**
	 * Groups become TITLE items labelled with the localized group name; other entries become
	 * PROPERTY items labelled with the localized property name. In both cases the raw name is kept
	 * as value and key.
	 */
	public IBasicRenderModel createModelForPropertyType(String name,boolean isGroup){
		ActionItemComboBoxItem model = null;
		if (isGroup) {
			model = new ActionItemComboBoxItem(capitalizeFirst(JDesgResource.getPropGroupName(name)), null, name, name, IActionType.TITLE);
		} else {
			model = new ActionItemComboBoxItem(capitalizeFirst(JDesgResource.getPropName(name)), null, name, name, IActionType.PROPERTY);
		}
		return model;
	}
	/**
	 * Upper-cases the first character only when it is an ASCII letter a to z, so "font" becomes
	 * "Font". Empty strings, and strings that start with anything else, come back unchanged.
	 */
	private String capitalizeFirst(String str) {
		String iconStr = str;
		if (iconStr.length() > 0 && iconStr.charAt(0) >= 'a' && iconStr.charAt(0) <= 'z') {
			String firstStr = "";
			if (iconStr.length() > 1 ) {
				firstStr = iconStr.substring(1);
			}
			firstStr = iconStr.substring(0, 1).toUpperCase() + firstStr;
			iconStr = firstStr;
		}
		return iconStr;
	}

	/**
	 * Inverse of keyWordCode. Any code not listed maps to an empty label.
	 */
	private String keyWordLabel(int kw) {
		switch (kw) {
		case -19922944:
			return "Current Field";
		case -19922943:
			return "Current Value";
		case -19922942:
			return "Name";
		case -19922941:
			return "Tool Tip";
		case -19922937:
			return "Binding Field";
		default:
			return "";
		}
	}

	/**
	 * Matches the exact, case-sensitive label from toString(). Unknown labels give
	 * Integer.MIN_VALUE, which keyWordLabel then maps to an empty string.
	 */
	private int keyWordCode(Object ob) {
		String nameStr = ob.toString();
		if (nameStr.equals("Current Field"))
			return -19922944;
		if (nameStr.equals("Current Value"))
			return -19922943;
		if (nameStr.equals("Name"))
			return -19922942;
		if (nameStr.equals("Tool Tip"))
			return -19922941;
		if (nameStr.equals("Binding Field"))
			return -19922937;
		return Integer.MIN_VALUE;
	}

	public IBasicRenderModel createModelForKeyWordType(int kwCode){
		return createModelForKeyWordType(kwCode, KeyWordIcon);
	}
	/**
	 * The integer keyword code is the stored value, and its label serves as both display text and
	 * key.
	 */
	public IBasicRenderModel createModelForKeyWordType(int kwCode,Icon kwIcon){
		String name = keyWordLabel(kwCode);
		ActionItemComboBoxItem model = null;
		model = new ActionItemComboBoxItem(name, kwIcon, kwCode, name, IActionType.KEYWORD);
		
		return model;
	}
	/**
	 * The label is kept as given even when it is not a known keyword, in which case the stored
	 * code is Integer.MIN_VALUE.
	 */
	public IBasicRenderModel createModelForKeyWordType(String name,Icon kwIcon){
		ActionItemComboBoxItem model = null;
		int kwCode = keyWordCode(name);
		model = new ActionItemComboBoxItem(name, kwIcon, kwCode, name, IActionType.KEYWORD);
		
		return model;
	}
	public IBasicRenderModel createModelForFrameTargeType(String name){
		ActionItemComboBoxItem model = null;
		model = new ActionItemComboBoxItem(name, null, name, name, IActionType.FRAMETARGE);
		
		return model;
	}
	public IBasicRenderModel createModelForSortType(String type){
		ActionItemComboBoxItem model = null;
		model = new ActionItemComboBoxItem(type, null, type, type, IActionType.SORT);
		
		return model;
	}
	/**
	 * Each operator is cast to String and converted through operatorValue.
	 */
	public List createModelForOperatorsType(Vector operaters){
		List result = new Vector();
		for (int i = 0; i < operaters.size(); i++) {
			result.add(createModelForOperatorType((String)operaters.get(i)));
		}
		return result;
	}
	/**
	 * Unrecognised operator strings, including lowercase "in", fall back to the same code as "=".
	 */
	private int operatorValue(String opera) {
		if (opera.equals("="))
			return 556793872;
		if (opera.equals(">"))
			return 556793920;
		if (opera.equals("<"))
			return 556794112;
		if (opera.equals(">="))
			return 556793984;
		if (opera.equals("<="))
			return 556794368;
		if (opera.equals("!="))
			return 556793888;
		if (opera.equals("IN"))
		    return 556793857;
		return 556793872;
	}
	/**
	 * Inverse of operatorValue. An unknown code is shown as "=", so a round trip of any unknown
	 * input ends at "=".
	 */
	private String operatorLabel(int operCode) {
		String label = "";
		switch (operCode) {
		case 556793872:
			label = "=";
			break;
		case 556793920:
			label = ">";
			break;
		case 556794112:
			label = "<";
			break;
		case 556793984:
			label = ">=";
			break;
		case 556794368:
			label = "<=";
			break;
		case 556793888:
			label = "!=";
			break;
		case 556793857:
			label = "IN";
			break;
		default:
			label = "=";
			break;
		}
		return label;
	}
	public IBasicRenderModel createModelForOperatorType(int operater){
		ActionItemComboBoxItem model = null;
		// The label is computed twice from the same code, once for display and once for the key.
		model = new ActionItemComboBoxItem(operatorLabel(operater), null, operater, operatorLabel(operater), IActionType.OPRERATOR);
		
		return model;
	}
	/**
	 * The given text is kept as the label and key, even if operatorValue mapped it to the default
	 * "=" code.
	 */
	public IBasicRenderModel createModelForOperatorType(String operator){
		ActionItemComboBoxItem model = null;
		model = new ActionItemComboBoxItem(operator, null, operatorValue(operator), operator, IActionType.OPRERATOR);
		
		return model;
	}
	/**
	 * With no data set there is nothing to look up, so a plain item with SQL type 0 is returned.
	 * With a data set, the result is null when the name resolves to no node or entity.
	 */
	public IBasicRenderModel createModelForFieldName(String resourceName,JetRptDataSet dataSet){
		IBasicRenderModel model = null;
		if (dataSet == null) {
			model = new ActionFieldItemComboBoxItem(resourceName, DbFieldIcon, resourceName, 0, resourceName);
		} else {
			boolean isBLResource = (dataSet.getDataResourceType() == 2);
			if (isBLResource) {
				JBusinessLogic bl = BusinessLogicTools.getBLBVByDataSet(dataSet);
				BLNode blNode = BusinessLogicTools.getBLNodebyBLName(bl, resourceName, DataInfo.getCurIReport());
				if (blNode != null) {
					int sqlType = BusinessLogicTools.getBVBLElementSQLType(blNode.getBLQualifyName(), bl, DataInfo.getCurIReport());
					model = new ActionFieldItemComboBoxItem(blNode.getDisplayName(), DbFieldIcon, blNode.getBLQualifyName(), sqlType, blNode.getBLQualifyName());
					model.setToolTip(buildNodePathToolTip(bl, blNode));
				}
			} else {
				JetUResourceEntity resEntity = DesignerWrapAPI.getResourceField(DesignerWrapAPI.getQueriableByResourceName(dataSet.getDataSourceName(), dataSet.getQueryName()), resourceName);
				if (resEntity == null)
					return model;
				int sqlType = CatalogTools.getSQLTypeOfResourceEntity(resEntity);
				model = new ActionFieldItemComboBoxItem(resourceName, DbFieldIcon, resEntity.getResourceName(), sqlType, resEntity.getResourceName());
			}
		}
		return model;
	}
	
	/**
	 * The node is looked up with the supplied report, but the SQL type is read with
	 * DataInfo.getCurIReport(). The caller chooses the icon. The business view goes straight to
	 * buildNodePathToolTip, which takes a JBusinessLogic parameter.
	 */
	public IBasicRenderModel createModelForFieldName(String resourceName,JetUQueriable queriable,boolean isBLResource, IReport iReport,Icon modelIcon){
		IBasicRenderModel model = null;
		if (isBLResource) {
			JBusinessView bv = BusinessLogicTools.getBVByUQueriable(queriable);
			BLNode blNode = BusinessLogicTools.getBLNodebyBLName(bv, resourceName, iReport);
			if (blNode != null) {
				int sqlType = BusinessLogicTools.getBVBLElementSQLType(blNode.getBLQualifyName(), bv, DataInfo.getCurIReport());
				model = new ActionFieldItemComboBoxItem(blNode.getDisplayName(), modelIcon, blNode.getBLQualifyName(), sqlType, blNode.getBLQualifyName());
				model.setToolTip(buildNodePathToolTip(bv, blNode));
			}
		} else {

			JetUResourceEntity resEntity = DesignerWrapAPI.getResourceField(queriable, resourceName);
			if (resEntity == null)
				return model;
			int sqlType = CatalogTools.getSQLTypeOfResourceEntity(resEntity);
			model = new ActionFieldItemComboBoxItem(resourceName, modelIcon, resEntity.getResourceName(), sqlType, resEntity.getResourceName());
		}
		return model;
	}
	
	
	
	/**
	 * Type 0 stores the pair {1, "Filter"} as the value, and any other type stores {2, "Sort"}.
	 */
	public IBasicRenderModel createModelForDefinedMessage(String name,int type){
		ActionItemComboBoxItem model = null;
		
		model = new ActionItemComboBoxItem(name,null,type == 0?new Object[]{Integer.valueOf(1),"Filter"}:new Object[]{Integer.valueOf(2),"Sort"}, name, IActionType.MESSAGETYPE);
		
		return model;
	}
	/**
	 * Always uses the catalog path with DbFieldIcon; returns null when the queriable has no field
	 * of that name.
	 */
	public IBasicRenderModel createModelForFieldName(String resourceName,JetUQueriable queriable){
		IBasicRenderModel model = null;

		
		JetUResourceEntity resEntity = DesignerWrapAPI.getResourceField(queriable, resourceName);
		if (resEntity == null)
			return model;
		int sqlType = CatalogTools.getSQLTypeOfResourceEntity(resEntity);
		model = new ActionFieldItemComboBoxItem(resourceName, DbFieldIcon, resEntity.getResourceName(), sqlType, resEntity.getResourceName());

		return model;
	}
	/**
	 * Returns null when the name does not resolve in the given business logic.
	 */
	public IBasicRenderModel createModelForFieldName(String resourceName, JBusinessLogic bl) {
		IBasicRenderModel model = null;
		BLNode blNode = BusinessLogicTools.getBLNodebyBLName(bl, resourceName, DataInfo.getCurIReport());
		if (blNode != null) {
			int sqlType = BusinessLogicTools.getBVBLElementSQLType(blNode.getBLQualifyName(), bl, DataInfo.getCurIReport());
			model = new ActionFieldItemComboBoxItem(blNode.getDisplayName(), DbFieldIcon, blNode.getBLQualifyName(), sqlType, blNode.getBLQualifyName());
			model.setToolTip(buildNodePathToolTip(bl, blNode));
		}
		return model;
	}
	
	/**
	 * Returns null for a null entity; otherwise the resource name serves as label, value and key,
	 * with the caller's icon.
	 */
	public IBasicRenderModel createModelForJetUResourceEntity(JetUResourceEntity resEntity ,Icon icon){
			IBasicRenderModel model = null;
			if (resEntity == null)
				return model;
			int sqlType = CatalogTools.getSQLTypeOfResourceEntity(resEntity);
			model = new ActionFieldItemComboBoxItem(resEntity.getResourceName(), icon, resEntity.getResourceName(), sqlType, resEntity.getResourceName());

			return model;
	}
	
	/**
	 * Returns null for a null node; otherwise builds the same item and tooltip as the other
	 * business-logic paths.
	 */
	public IBasicRenderModel createModelForBLNode(BLNode blNode,JBusinessLogic bl){
		IBasicRenderModel model = null;
		if (blNode == null)
			return model;
		int sqlType = BusinessLogicTools.getBVBLElementSQLType(blNode.getBLQualifyName(), bl, DataInfo.getCurIReport());
		model = new ActionFieldItemComboBoxItem(blNode.getDisplayName(), DbFieldIcon, blNode.getBLQualifyName(), sqlType, blNode.getBLQualifyName());
		model.setToolTip(buildNodePathToolTip(bl, blNode));
	
		return model;
	}	
	
	
	/**
	 * Returns null for a null queriable. For business logic, the label is the business view's
	 * display name, while the key is always the queriable's resource name.
	 */
	private IBasicRenderModel createQueriableItem(JetUQueriable queriable,Icon modelNameIcon,boolean isBLResource){
		ActionQueriableItemComboBoxItem model = null;
		
		if (queriable != null) {
			model = new ActionQueriableItemComboBoxItem(
					 isBLResource?queriable.getBV().getDisplayName(): queriable.getResourceName(), modelNameIcon,
					queriable, queriable.getResourceName(), IActionType.DATA, isBLResource);
		}
		
		return model;
	}
	/**
	 * Picks the icon from the queriable's runtime type, checked in order, with the user-defined
	 * icon as the fallback. A business-logic resource ignores that choice and uses the
	 * business-view icon.
	 */
	public IBasicRenderModel createModelForData(JetUQueriable queriable,boolean isBLResource){
		IBasicRenderModel model = null;
		Icon queryIcon;
		Icon bvIcon = IWebActionConst.bvIcon;
		Icon fldIcon =  null;
		if(queriable instanceof JetUQuery){
			queryIcon = IWebActionConst.queryIcon;
		}else if(queriable instanceof JetUProcedure){
			queryIcon = IWebActionConst.procedureIcon;
		}else if(queriable instanceof  JetUHierDataSource){
			queryIcon = IWebActionConst.hierarchicalIcon;
		}else if(queriable instanceof JetUFileQuery){
			queryIcon = IWebActionConst.dataSqlIcon;
		}else{
			queryIcon = IWebActionConst.userDefineDSIcon;
		}
		
		model = factory().createQueriableItem(queriable, isBLResource?bvIcon:queryIcon, isBLResource);
		return model;
	} 
}
