/*
 * Builds the inspector's property sheet models for one or more selected report, data-source and
 * business-logic objects. getObjsGroups turns each object's property groups, collected by
 * getGroups, into a HashVector keyed by localized group name; each entry holds ObjProperty entries
 * sorted by localized name, with hidden or disallowed properties reduced to blank placeholders.
 * Along the way it adjusts read-only state, editor type and choice lists per object type and
 * environment. getPropertySheetModel folds those maps with keepCommon so that only groups and
 * properties shared by every selection remain, blanks values that differ, and applies the optional
 * name filter. getComparePropertySheetModel takes a single selection plus one object of the same
 * class, pairs each group's lists through mergeProperties and appends that object to the shared
 * editObjects vector.
 */
package com.mirevo.designer.convert.propertysheet;

import com.mirevo.designer.ReportCapability;
import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.convert.tools.DesignerFormat;
import com.mirevo.designer.convert.tools.LinkTools;
import com.mirevo.designer.core.runtime.DesignerPlatform;
import com.mirevo.designer.jec.ISupportFlowRelativeProperty;
import com.mirevo.designer.jec.IVersionCompatibleSource;
import com.mirevo.designer.options.ReportOption;
import com.mirevo.designer.ui.dialogs.defaultformat.DefaultForamtToolkit;
import com.mirevo.designer.ui.dialogs.map.rebuildMap.inspector.JetDefaultProperties;
import com.mirevo.designer.ui.propertysheet.ComparePropertySheetModel;
import com.mirevo.designer.ui.propertysheet.PropertySheetModel;
import com.mirevo.designer.ui.viewers.inspector.BuilderObjPropertyFactory;
import com.mirevo.designer.ui.viewers.inspector.ObjPropConstants;
import com.mirevo.designer.ui.viewers.inspector.ObjProperty;
import com.mirevo.designer.ui.viewers.inspector.ObjPropertyDesc;
import com.mirevo.designer.util.JDesgResource;
import com.mirevo.designer.util.LCCapability;
import com.mirevo.designer.util.WebCapability;

import guitools.api.DesignerResource;
import guitools.swing.toolkit.UnitPointSize;

import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

import jet.controls.JetBoolean;
import jet.controls.JetObject;
import jet.controls.JetProperty;
import jet.controls.JetPropertyGroup;
import jet.controls.JetUnitNumber;
import jet.controls.PropGroupCtrl;
import jet.dataengine.api.datasource.xml.InterNode;
import jet.lc.LCConfiguration;
import jet.lc.LCDataSource;
import jet.lc.impl.JetLCConfiguration;
import jet.report.JetRptCrosstab;
import jet.report.JetRptDataContainer;
import jet.report.JetRptDetailPanel;
import jet.report.JetRptField;
import jet.report.JetRptGroupFooterPanel;
import jet.report.JetRptGroupHeaderPanel;
import jet.report.JetRptInput;
import jet.report.JetRptMap;
import jet.report.JetRptObject;
import jet.report.JetRptPicture;
import jet.report.JetRptSectionFooter;
import jet.report.JetRptSectionHeader;
import jet.report.JetRptSectionPageFooter;
import jet.report.JetRptSectionPageHeader;
import jet.report.chart.JetRptChartPaper;
import jet.report.chart.JetRptChartPlatform;
import jet.report.table.JetRptTableCell;
import jet.report.table.JetRptTableGroupFooter;
import jet.report.table.JetRptTableGroupHeader;
import jet.reportLogic.objectLogic.ObjectLogicFactory;
import jet.reportset.JetRptReport;
import jet.universe.JetUCompColQueryField;
import jet.universe.JetUDemandQuery;
import jet.universe.JetUFormula;
import jet.universe.JetUJDBCConnection;
import jet.universe.JetUParameter;
import jet.universe.JetUQueriable;
import jet.universe.businesslogic.BLNode;
import jet.universe.businesslogic.CategoryInfo;
import jet.universe.businesslogic.JBusinessLogic;
import jet.universe.businesslogic.JBusinessView;
import jet.util.HashVector;

public class EntityPropertyModelBuilder implements PropertyModelBuilder {

	/**
	 * Handed to GeneralInfoModel when getGroups builds the General group for objects that
	 * isGeneralShown accepts.
	 */
	private JetUQueriable queriable;
	/**
	 * Selected objects, shared with the caller and returned as is by getEditObjects;
	 * getComparePropertySheetModel appends the compared object to this same vector, so its size
	 * changes after that call.
	 */
	private Vector editObjects = null;
	/**
	 * Property names to keep when exactly one object is edited; null means no filtering in
	 * applyFilter.
	 */
	private Vector filter = null;
	/**
	 * When false, isGeneralShown rejects every object, so getGroups never adds the generated
	 * General group.
	 */
	private boolean showGeneral = true;
	/**
	 * Layout property names that send checkEditable through its ancestor, version and flow checks.
	 * Both casings are listed because the lookup uses the property name exactly as given and
	 * HashMap keys are case-sensitive.
	 */
	private static final Map EDITORTYPE;
	static {
		EDITORTYPE = new HashMap(4);
		EDITORTYPE.put("position", "E");
		EDITORTYPE.put("display", "E");
		EDITORTYPE.put("float", "E");
		EDITORTYPE.put("clear", "E");
		EDITORTYPE.put("Position", "E");
		EDITORTYPE.put("Display", "E");
		EDITORTYPE.put("Float", "E");
		EDITORTYPE.put("Clear", "E");
	}
	/**
	 * Container classes whose descendants get read-only layout properties in checkEditable. The
	 * lookup uses getClass(), so a subclass of a listed class does not match unless it is listed
	 * too.
	 */
	private static final Map PERSPECTIVE_CLASSES;
	static {
		PERSPECTIVE_CLASSES = new HashMap(3);
		PERSPECTIVE_CLASSES.put(JetRptSectionHeader.class, "E");
		PERSPECTIVE_CLASSES.put(JetRptSectionPageHeader.class, "E");
		PERSPECTIVE_CLASSES.put(JetRptDetailPanel.class, "E");
		PERSPECTIVE_CLASSES.put(JetRptSectionPageFooter.class, "E");
		PERSPECTIVE_CLASSES.put(JetRptSectionFooter.class, "E");
		PERSPECTIVE_CLASSES.put(JetRptCrosstab.class, "E");
		PERSPECTIVE_CLASSES.put(JetRptTableGroupFooter.class, "E");
		PERSPECTIVE_CLASSES.put(JetRptTableGroupHeader.class, "E");
		PERSPECTIVE_CLASSES.put(JetRptGroupHeaderPanel.class, "E");
		PERSPECTIVE_CLASSES.put(JetRptGroupFooterPanel.class, "E");
	}

	/**
	 * Stores the selection vector itself rather than a copy, so later changes made through either
	 * reference are shared.
	 */
	public EntityPropertyModelBuilder(JetUQueriable queriable,
			Vector editObjects) {
		this.queriable = queriable;
		this.editObjects = editObjects;
	}
	
	/**
	 * Must be called before a model is built to take effect, since getGroups reads the flag
	 * through isGeneralShown.
	 */
	public void setShowGeneral(boolean showGeneral){
		this.showGeneral = showGeneral;
	}

	/**
	 * @param filterVec
	 *            A Vector of Strings
	 */
	public void setFilter(Vector filterVec) {
		// A null argument leaves any earlier filter in place; otherwise a shallow clone is kept,
		// so later edits to the caller's vector do not change filtering.
		if (filterVec != null)
			filter = (Vector) filterVec.clone();
	}

	public Vector getEditObjects() {
		return editObjects;
	}

	private static final int ADD_PROPERTY = 0;
	private static final int BUILDER_FACTORY = 1;
	private static final int CAN_CHANGE_BY_OTHERS = 2;
	private static final int CAN_GO_TO_DETAIL = 3;
	private static final int CAN_VISIBLE_GOTO_DETAIL = 4;
	private static final int CLEAR = 5;

	/**
	 * Returns one HashVector per edited object, in editObjects order, mapping localized group name
	 * to a Vector of ObjProperty sorted by localized name. Groups that end up with no entries are
	 * left out.
	 */
	public Vector getObjsGroups() {

		Vector objPropertis = new Vector();
		HashVector groups = null;
		Vector groupsQue = null;
		Object[] listValues = null;
		Object[] listValuesQue = null;
		String[] strValues = null;

		// Each object is processed on its own here; merging across objects happens later in
		// getCommonProperty.
		for (int i = 0; i < editObjects.size(); i++) {
			JetObject editObject = (JetObject) editObjects.get(i);
			groups = getGroups(editObject);
			HashVector properties = new HashVector();
			for (int j = 0; j < groups.size(); j++) {
				String groupName = groups.elementAt(j).toString();
				JetPropertyGroup group = (JetPropertyGroup) groups
						.get(groups.elementAt(j).toString());
				// A hidden group is skipped entirely and never gets a key in the object's map.
				if (!isGroupShown(editObject, group))
					continue;
				int psize = group.getProperties().size();
				Vector vec = new Vector();
				strValues = new String[psize];
				JetProperty prop = null;
				for (int k = 0; k < psize; k++) {
					prop = (JetProperty) group.getProperties().get(k);
					// In the General group of report objects, when the designer perspective is not
					// 3, properties that the web or LC capability tables do not list become blank
					// placeholders. Their localized name is still recorded so the sort array keeps
					// one slot per property.
					if (groupName.equalsIgnoreCase("General")
							&& DesignerResource.Perspective != 3
							&& editObject instanceof JetRptObject) {
						if (ReportCapability.isWebReport()) {
							if (WebCapability.getPropertyShowed(editObject,
									prop.getName()) == null) {
								strValues[k] = JDesgResource.getPropName(prop
										.getName());
								vec.add(new ObjProperty("", false));
								continue;
							}
						} else if (ReportCapability.isLcEnv()) {
							if (LCCapability.getPropertyShowed(editObject, prop
									.getName()) == null) {
								strValues[k] = JDesgResource.getPropName(prop
										.getName());
								vec.add(new ObjProperty("", false));
								continue;
							}
						}
					}
					// Hidden properties still take a slot in both vec and strValues, so the index
					// k in strValues stays aligned with the group's property list.
					if (!isPropertyVisible(editObject, prop)
							|| !isAllowedInGroup(editObject, prop, group
									.getName())) {
						strValues[k] = JDesgResource.getPropName(prop.getName());
						vec.add(new ObjProperty("", false));
						continue;
					}
					// For a business-logic category whose BL parent is a business view, the name
					// property is replaced by a placeholder.
					if (editObject instanceof CategoryInfo) {
						CategoryInfo blNode = (CategoryInfo) editObject;
						if (blNode.getBLParent() != null
								&& blNode.getBLParent() instanceof JBusinessView
								&& prop.getName().equals("name")) {
							strValues[k] = JDesgResource.getPropName(prop
									.getName());
							vec.addElement(new ObjProperty("", false));
							continue;
						}
					}

					// The factory picks an ObjProperty form for the property; model, group and
					// owning object are then attached so that later edits can reach the underlying
					// JetProperty.
					ObjProperty editProp = BuilderObjPropertyFactory
							.builderFactory(prop, editObject);
					editProp.setModel(prop);
					editProp.setGroupName(group.getName());
					editProp.setObjectType(editObject);
					// Value precedence: a property driven by another object shows that object's
					// text, property type 4 goes through getPropType (which casts to JetUnitNumber
					// for unit formatting), and everything else shows the inspector value.
					editProp.setValue(prop.isChangeByOther() ? prop
							.getChangeByObject().toString()
							: prop.getPropType() == 4 ? getPropType(editProp, prop)
							: prop.getInspValue());
					// The choice list must be set before checkEditable runs, because that method
					// may remove "relative" from it, and parameterTypes inside getValueList may
					// overwrite the value just set.
					editProp.setValueList(getValueList(editProp, editObject,
							prop.getPropertyChoice()));
					ObjPropertyDesc propDesc = editProp.getDesc();

					// The editor type from ObjPropConstants.EDITORTYPE wins over the property's
					// own type, and overrideEditorType then forces parameter Type properties to
					// editor type 4.
					int eType = overrideEditorType(
							editProp,
							editObject,
							resolveEditorType(prop.getName(), prop
									.getEditorType()));
					propDesc.setEditorType(eType);
					// Starts from the edit flag (0 means read-only), lets isForbidden replace that
					// with a report option for editor types 64, 256 and 128, and ORs in
					// checkEditable, which looks at every selected object and not only this one.
					propDesc.setReadOnly(isForbidden(eType,
							prop.getEditFlag() == 0)
							|| !checkEditable(prop, editObjects, editProp));
					// This replaces the value computed above: every formula property other than
					// Expression becomes editable, whatever isForbidden or checkEditable said.
					if (editObject instanceof JetUFormula) {
						propDesc.setReadOnly(prop.getName().equalsIgnoreCase("Expression"));
					}
					if (editProp.getName().equalsIgnoreCase("Bold")
							|| editProp.getName().equalsIgnoreCase("Italic")) {
						JetProperty fontFace = editObject
								.nameToProperty("FontFace");
						if (fontFace != null && fontFace.getInspValue() != null
								&& fontFace.getInspValue().startsWith("*")) {
						}
					}
					// Name, ColumnName and GUIField of a computed-column query field are always
					// read-only.
					if (editObject instanceof JetUCompColQueryField) {
						String propName = prop.getName();
						if (propName.equalsIgnoreCase("Name")
								|| propName.equalsIgnoreCase("ColumnName")
								|| propName.equalsIgnoreCase("GUIField")) {
							propDesc.setReadOnly(true);
						}
					}
					if ((editObject instanceof JetRptTableCell)
							&& prop.getName().equalsIgnoreCase("invisible")) {
						propDesc.setReadOnly(true);
					}
					
					// Chart paper depth rules. Each branch sets read-only explicitly on the line
					// and depth properties, so earlier results for those names are replaced.
					// Properties with other names keep their earlier state.
					if (editObject instanceof JetRptChartPaper) {
						String propName = prop.getName();
						JetRptChartPaper paper = (JetRptChartPaper)editObject;
						JetBoolean useDepthProp = (JetBoolean) paper.getPropertyByName("UseDepth");
						boolean isCanUseDepth = true;
						if(paper.getParent() != null && paper.getParent() instanceof JetRptChartPlatform){
							JetRptChartPlatform platform = (JetRptChartPlatform)paper.getParent();
							isCanUseDepth = JetRptChartPaper.isCanUseDepth(platform.getChartDefinition());
						}
						// With depth usable and UseDepth not driven by another object: when
						// useDepth is on, the line settings are locked and BarDepth,
						// BarDepthDirection and UseDepth are editable; when it is off, that is
						// reversed, except that UseDepth stays editable.
						if(isCanUseDepth && useDepthProp != null){
							if (!useDepthProp.isChangeByOther()){
								if(paper.useDepth.get()){
									if (propName.equalsIgnoreCase("LineThickNess")||
											propName.equalsIgnoreCase("LineNodeStyle")||
											propName.equalsIgnoreCase("LineNodeWidth")||
											propName.equalsIgnoreCase("LineNodeHeight")||
											propName.equalsIgnoreCase("UseDropline")) {
										propDesc.setReadOnly(true);
									}
									if (propName.equalsIgnoreCase("BarDepth")||
											propName.equalsIgnoreCase("BarDepthDirection")||
											propName.equalsIgnoreCase("UseDepth")) {
										propDesc.setReadOnly(false);
									}
								}else{
									if (propName.equalsIgnoreCase("LineThickNess")||
											propName.equalsIgnoreCase("LineNodeStyle")||
											propName.equalsIgnoreCase("LineNodeWidth")||
											propName.equalsIgnoreCase("LineNodeHeight")||
											propName.equalsIgnoreCase("UseDropline")||
											propName.equalsIgnoreCase("UseDepth")){
										propDesc.setReadOnly(false);
									}
									if (propName.equalsIgnoreCase("BarDepth")||
											propName.equalsIgnoreCase("BarDepthDirection")) {
										propDesc.setReadOnly(true);
									}
								}	
							}else{
								// When UseDepth is driven by another object, all eight line and
								// depth properties are made editable.
								if (propName.equalsIgnoreCase("LineThickNess")||
										propName.equalsIgnoreCase("LineNodeStyle")||
										propName.equalsIgnoreCase("LineNodeWidth")||
										propName.equalsIgnoreCase("LineNodeHeight")||
										propName.equalsIgnoreCase("UseDropline")||
										propName.equalsIgnoreCase("UseDepth")||
										propName.equalsIgnoreCase("BarDepth")||
										propName.equalsIgnoreCase("BarDepthDirection")) {
									propDesc.setReadOnly(false);
								}
							}
							
						}else{
							// When depth cannot be used or the paper has no UseDepth property, the
							// line settings are editable and BarDepth, BarDepthDirection and
							// UseDepth are locked.
							if (propName.equalsIgnoreCase("LineThickNess")||
									propName.equalsIgnoreCase("LineNodeStyle")||
									propName.equalsIgnoreCase("LineNodeWidth")||
									propName.equalsIgnoreCase("LineNodeHeight")||
									propName.equalsIgnoreCase("UseDropline")) {
								propDesc.setReadOnly(false);
							}
							if (propName.equalsIgnoreCase("BarDepth")||
									propName.equalsIgnoreCase("BarDepthDirection")||
									propName.equalsIgnoreCase("UseDepth")) {
								propDesc.setReadOnly(true);
							}
						}
						
					}
					if (editObject instanceof JetUJDBCConnection) {
						if (prop.getName().equalsIgnoreCase("SchemaName")) {
							propDesc.setReadOnly(true);
						}
					}
					// For XML data nodes, format and list settings depend on sibling properties
					// that are read through nameToProperty.
					if (editObject instanceof InterNode) {
						String propName = prop.getName();
						// FormatPatternType is editable only when DataType is date, time or
						// dateTime, compared without regard to case.
						if(propName.equalsIgnoreCase("FormatPatternType")){
							JetProperty dataTypeProp = editObject.nameToProperty("DataType");
							if(dataTypeProp.getInspValue() != null &&
									(dataTypeProp.getInspValue().equalsIgnoreCase("date")||
											dataTypeProp.getInspValue().equalsIgnoreCase("time")||
											dataTypeProp.getInspValue().equalsIgnoreCase("dateTime"))){
								propDesc.setReadOnly(false);
							}else{
								propDesc.setReadOnly(true);
							}
						}
						// FormatPattern additionally needs FormatPatternType set to Customize. For
						// example, DataType "date" with FormatPatternType "Customize" is editable,
						// while "date" with any other pattern type is locked.
						if(propName.equalsIgnoreCase("FormatPattern")){
							JetProperty dataTypeProp = editObject.nameToProperty("DataType");
							JetProperty formatTypeProp = editObject.nameToProperty("FormatPatternType");
							if(dataTypeProp.getInspValue() != null &&
									(dataTypeProp.getInspValue().equalsIgnoreCase("date")||
									 dataTypeProp.getInspValue().equalsIgnoreCase("time")||
									 dataTypeProp.getInspValue().equalsIgnoreCase("dateTime"))&&
									 formatTypeProp.getInspValue().equalsIgnoreCase("Customize")){
								propDesc.setReadOnly(false);
							}else{
								propDesc.setReadOnly(true);
							}
						}
						// ListDelimiter follows the List flag. A value other than true or false
						// leaves the read-only state computed earlier.
						if(propName.equalsIgnoreCase("ListDelimiter")){
							JetProperty listProp = editObject.nameToProperty("List");
							if(listProp.getInspValue().equalsIgnoreCase("false"))
								propDesc.setReadOnly(true);
							else if(listProp.getInspValue().equalsIgnoreCase("true"))
								propDesc.setReadOnly(false);
						
						}
						
					
					}
					// Outside the web report and LC hosts every business-logic node property is
					// read-only; inside them only BLElementType is locked.
					if (editObject instanceof BLNode) {
						if (ReportCapability.isOnWebReport() || ReportCapability.isOnLc()) {
							if (prop.getName().equals("BLElementType")) {
								propDesc.setReadOnly(true);
							}
						} else {
							propDesc.setReadOnly(true);
						}
					}

					// web reports and LC never change by others
					boolean changeByOthers = true;
					// The same rule is repeated in mergeProperties, so both places need changing
					// together.
					if(ReportCapability.isWebReport() || ReportCapability.isLcEnv()){
						changeByOthers = false;
					}else{
						changeByOthers = prop.canChangeByOthers();
					}					
					propDesc.setCanChangeByOthers(changeByOthers);
					propDesc.setPropType(prop.getPropType());
					// For editor type 65536, the current universe's database names are fetched.
					// When the first name is blank, the descriptor is flagged as hardcoded, and in
					// an LC environment it is also locked.
					if (propDesc.getEditorType() == 65536) {
						Vector allDbNames = DataInfo.getCurUniverse()
								.getAllDatabaseNames();
						// The vector returned by getAllDatabaseNames is cleared after this check.
						if (allDbNames != null && allDbNames.size() > 0
								&& allDbNames.firstElement().toString().trim().equals("")) {
							propDesc.setHardcode(true);
						}
						if (allDbNames != null) {
							allDbNames.clear();
						}
						allDbNames = null;
						if (ReportCapability.isLcEnv()) {
							propDesc.setReadOnly(true);
						}
					}
					// Real entries are recorded under their localized name, which the reordering
					// below matches against.
					strValues[k] = editProp.getNLSName();
					vec.add(editProp);
				}

				// Sorting strValues gives the display order. The loop then picks, for each sorted
				// label, the first vec entry whose localized name equals it. Entries that match no
				// label are dropped, and equal labels map to the same first entry.
				Arrays.sort(strValues);
				Vector vecTemp = new Vector();
				for (int m = 0; m < vec.size(); m++) {
					for (int n = 0; n < strValues.length; n++) {
						if (strValues[m]
								.equals(((ObjProperty) vec.get(n))
										.getNLSName())) {
							vecTemp.add(vec.get(n));
							break;
						}
					}
				}
				// A group whose entries all failed to match is not added, so the map only holds
				// non-empty groups.
				if (vecTemp.size() != 0) {
					properties.put(JDesgResource
							.getNLSPropertyGroupName(group.getName()), vecTemp);
				}
			}
			// Even an object with no shown groups contributes an empty map, keeping one map per
			// edited object for getCommonProperty.
			objPropertis.add(properties);
		}

		return objPropertis;
	}

	/**
	 * Returns false when any selected object is a version-7 structure report or has a qualifying
	 * container ancestor. As a side effect, it may remove "relative" from the Position choice
	 * list.
	 */
	private boolean checkEditable(JetProperty prop, Vector selectObjs, ObjProperty editProp) {
		boolean change = true;
		boolean editable = true;
		// Only layout properties listed in this class's EDITORTYPE map are checked; all others
		// stay editable and keep change true.
		if (EDITORTYPE.get(prop.getName()) != null) {
			for (int i = 0; i < selectObjs.size(); i++) {
				JetObject editObject = (JetObject) selectObjs.get(i);
				JetObject parent = (JetObject) editObject.getParent();
				IVersionCompatibleSource versionAdapter = (IVersionCompatibleSource) DesignerPlatform.getPlatform()
						.getAdapterManager().getAdapter(editObject, IVersionCompatibleSource.class);
				// One version-7 structure object in the selection stops the scan and locks the
				// property for all of them.
				boolean isVer7Template=  versionAdapter!= null && versionAdapter.isVer7StructureReport(); 
				if (isVer7Template) {
					editable = false;
					break;
				}
				// Walks up the ancestor chain. The break below leaves only this loop, so later
				// selected objects are still checked, but editable never returns to true.
				while (parent != null) {
					if (parent instanceof JetRptDataContainer
								|| parent instanceof LCConfiguration) {
						if (PERSPECTIVE_CLASSES.get(parent.getClass()) != null) {
							editable = false;
							break;
						} else if (parent instanceof LCConfiguration) {
							editable = false;
							break;
						}
					}

					parent = (JetObject) parent.getParent();
				}
				
				// change takes the answer of the last selected object that has a flow adapter;
				// objects without one leave it unchanged.
				ISupportFlowRelativeProperty flowSupportionAdapter = (ISupportFlowRelativeProperty)DesignerPlatform.getPlatform()
						.getAdapterManager().getAdapter(editObject, ISupportFlowRelativeProperty.class);
				if(flowSupportionAdapter != null )
				{
					change =  flowSupportionAdapter.supportFlowRelativeProperty();
				}
			}
		}
		// When flow-relative positioning is not supported, Position loses its "relative" choice;
		// the match ignores case.
		if(!change && prop.getName().toLowerCase().equals("position"))
		{
			editProp.getValuesList().remove("relative");
		}

		return editable;
	}

	/**
	 * Hides the TextFormat group for input controls whose type is 4; every other group is shown.
	 */
	private boolean isGroupShown(JetObject obj, JetPropertyGroup group) {
		boolean result = true;
		if (obj instanceof JetRptInput) {
			// The type value's text must parse as an integer, or parseInt throws.
			int typeText = Integer.parseInt(((JetRptInput) obj).type.get()
					.toString());
			if (typeText == 4
					&& group.getName().equalsIgnoreCase("TextFormat")) {
				result = false;
			}
		}
		return result;
	}

	/**
	 * Each rule can only turn the result to false, so a property is visible only when no rule
	 * rejects it.
	 */
	private boolean isPropertyVisible(JetObject obj, JetProperty prop) {
		boolean result = true;
		// Edit flag 3 hides a property regardless of object type.
		if (prop.getEditFlag() == 3) {
			result = false;
		}
		// The go-to-detail properties are hidden on fields, pictures and maps when LinkTools rules
		// it out, and on charts when the chart logic refuses drill-down.
		if (prop.getName().equalsIgnoreCase("gotodetail")||prop.getName().equalsIgnoreCase("DetailTargetFrame")) {
			if ((obj instanceof JetRptField
					|| obj instanceof JetRptPicture
					|| obj instanceof JetRptMap)
					&& !LinkTools.canVisibleGotoDetail((JetRptObject) obj)) {
				result = false;
			}
			if(obj instanceof JetRptChartPlatform){
				JetRptChartPlatform object = (JetRptChartPlatform) obj;
				if(!ObjectLogicFactory.getChartComponentLogic().canGoToDetail(object)){
					result = false;
				}
			}
		}
		// Visibility of input-control properties depends on the numeric control type.
		if ((obj instanceof JetRptInput)) {
			int typeText = Integer
					.parseInt(((JetRptInput) obj).type.get().toString());
			// For example, type 4 hides checked, maxlength, onselect and readonly but keeps
			// onchange, while type 2 keeps checked and hides the other four.
			if (prop.getName().equalsIgnoreCase("checked")
					&& (typeText == 0
							|| typeText == 1
							|| typeText == 4 || typeText == 5)) {
				result = false;
			}
			if (prop.getName().equalsIgnoreCase("maxlength")
					&& (typeText == 2
							|| typeText == 3
							|| typeText == 4 || typeText == 5)) {
				result = false;
			}
			if (prop.getName().equalsIgnoreCase("onselect")
					&& (typeText == 2
							|| typeText == 3
							|| typeText == 4 || typeText == 5)) {
				result = false;
			}
			if (prop.getName().equalsIgnoreCase("readonly")
					&& (typeText == 2
							|| typeText == 3
							|| typeText == 4 || typeText == 5)) {
				result = false;
			}
			if (prop.getName().equalsIgnoreCase("onchange")
					&& (typeText == 2
							|| typeText == 3
							|| typeText == 5)) {
				result = false;
			}

		}
		return result;
	}
	
	/**
	 * Only bullet charts in the Data group have restrictions; every other case returns true.
	 */
	private boolean isAllowedInGroup(JetObject obj, JetProperty prop, String groupName) {
		boolean result = true;
		
		if(obj instanceof JetRptChartPlatform && groupName.equalsIgnoreCase("Data")
				&& JetRptChartPaper.isBulletChart(((JetRptChartPlatform)obj).getChartDefinition())){
			String lowerPropName = prop.getName().toLowerCase();
			// The match is a lower-case substring test, so a name such as SeriesBy is hidden, as
			// is swapgroup.
			if(lowerPropName.indexOf("series")!=-1 || lowerPropName.equalsIgnoreCase("swapgroup")){
				result = false;
			}
		}
		
		return result;
	}

	/**
	 * Turns each group's value in properties into a two-element array: the edited object's list at
	 * index 0 and the compared object's sorted list at index 1.
	 */
	private HashVector mergeProperties(HashVector properties, JetObject editObject) {
		Vector list = null;
		JetPropertyGroup group = null;
		// The keys in properties are localized group names, which is also how getGroups keys its
		// map, so the lookups below line up.
		HashVector groups = getGroups(editObject);
		String groupName;
		for (Enumeration eGroups = properties.keys(); eGroups
				.hasMoreElements();) {
			groupName = (String) eGroups.nextElement();
			// The new array is stored back under the same key, so the map no longer holds plain
			// Vectors once this method returns.
			Vector[] value = new Vector[2];
			value[0] = (Vector) properties.get(groupName);
			group = (JetPropertyGroup) groups.get(groupName);
			String[] strValues = null;
			Vector vec = null;
			Vector subValue = (Vector) properties.get(groupName);
			Vector groupProps = group.getProperties();
			int vSize = groupProps.size();
			vec = new Vector();
			strValues = new String[vSize];
			for (int i = 0; i < vSize; i++) {
				JetProperty prop = (JetProperty) groupProps.get(i);
				boolean flag = false;
				// Only properties that the first object also lists are built for the compared
				// object; the name comparison ignores case.
				for (int j = 0; j < subValue.size(); j++) {
					if (prop.getName().equalsIgnoreCase(
							((ObjProperty) subValue.get(j)).getName())) {
						flag = true;
						break;
					}
				}
				// Unlike getObjsGroups, read-only here comes only from the edit flag and
				// isForbidden, without checkEditable or the per-type overrides.
				if (flag) {
					ObjProperty objProperty = BuilderObjPropertyFactory
							.builderFactory(prop, editObject);
					objProperty.setModel(prop);
					objProperty.setGroupName(groupName);
					objProperty
							.setValue(prop.isChangeByOther() ? prop
									.getChangeByObject().toString()
									: prop.getPropType() == 4 ? getPropType(objProperty, prop)
									: prop.getInspValue());
					objProperty.setValueList(getValueList(objProperty,
							editObject, prop.getPropertyChoice()));
					ObjPropertyDesc prop_desc = objProperty.getDesc();
					int eType = resolveEditorType(prop.getName(), prop
							.getEditorType());
					prop_desc.setEditorType(eType);
					prop_desc.setReadOnly(isForbidden(eType, (prop
							.getEditFlag() == 0)));
					// web reports and LC never change by others
					boolean changeByOthers = true;
					if (ReportCapability.isWebReport() || ReportCapability.isLcEnv()) {
						changeByOthers = false;
					} else {
						changeByOthers = prop.canChangeByOthers();
					}
					prop_desc.setCanChangeByOthers(changeByOthers);
					prop_desc.setPropType(prop.getPropType());
					strValues[i] = objProperty.getNLSName();
					vec.add(objProperty);
				} else {
					// For a placeholder the raw property name, not the localized one, goes into
					// the sort array.
					strValues[i] = prop.getName();
					vec.add(new ObjProperty("", false));
				}

			}
			Arrays.sort(strValues);
			Vector vecTemp = new Vector();
			for (int m = 0; m < vec.size(); m++) {
				for (int n = 0; n < strValues.length; n++) {
					if (strValues[m]
							.equals(((ObjProperty) vec.get(n))
									.getNLSName())) {
						vecTemp.add(vec.get(n));
						break;
					}
				}
			}
			// The sorted list of the compared object goes into the second slot of the array.
			value[1] = vecTemp;
			properties.put(groupName, value);
		}
		return properties;
	}

	/**
	 * Returns null when nothing is selected. Otherwise the sheet shows only the groups and
	 * properties shared by every selected object.
	 */
	@Override
	public PropertySheetModel getPropertySheetModel() {
		PropertySheetModel sheetModel = null;
		// getObjsGroups always returns one map per object, so getCommonProperty has at least one
		// entry to start from.
		if ((editObjects != null) && (editObjects.size() > 0)) {
			Vector objsGroups = getObjsGroups();
			sheetModel = new PropertySheetModel(getCommonProperty(objsGroups),
					editObjects);
		}
		return sheetModel;
	}

	/**
	 * Works only when exactly one object is selected and returns null otherwise, including on a
	 * second call after an object has been appended.
	 */
	public ComparePropertySheetModel getComparePropertySheetModel(
			JetObject object) {
		ComparePropertySheetModel sheetModel = null;
		// The single map is taken directly from the first and only element of getObjsGroups.
		if ((editObjects != null) && (editObjects.size() == 1)) {
			Vector objsGroups = getObjsGroups();
			HashVector properties = (HashVector) objsGroups.toArray()[0];
			// Classes are compared by name. A null or different-class object still yields a model,
			// built from the unmerged properties.
			if (object != null
					&& object.getClass().getName().equals(
							((JetObject) editObjects.elementAt(0)).getClass()
									.getName())) {
				properties = mergeProperties(properties, object);
				// The object is appended before applyFilter runs, so the size check there sees two
				// objects and a merged model is never filtered.
				editObjects.add(object);
			}
			sheetModel = new ComparePropertySheetModel(
					applyFilter(properties), editObjects);
		}
		return sheetModel;
	}

	/**
	 * Builds the choice list for one property, starting from the property's own choices and
	 * applying rules by property name and object type.
	 */
	private Vector getValueList(ObjProperty editProp, JetObject editObject,
			Vector properties) {
		String editPropId = editProp.getName();
		// A report object's Format property with no choices of its own falls back to the formats
		// DesignerFormat offers for that object.
		if (editObject instanceof JetRptObject && editPropId.equals("Format")) {
			if (properties == null)
				properties = DesignerFormat.getFormatList(editObject);
		}
		// With several selected objects, Format offers only the formats that every object
		// supports. If any object has none, an empty list is returned at once and the later rules
		// are skipped.
		if (editPropId.equals("Format") && editObjects.size() > 1) {
			Vector[] vt = new Vector[editObjects.size()];
			Vector temp = null;
			boolean formatNullFlag = false;
			for (int i = 0; i < editObjects.size(); i++) {
				vt[i] = DesignerFormat
						.getFormatList((JetObject) editObjects.get(i));
				if (vt[i] == null || vt[i].size() == 0) {
					return new Vector();
				}
				formatNullFlag = (vt[i] != null ? true : false);
			}
			if (formatNullFlag) {
				Vector result = vt[0];
				boolean flag = true;
				for (int j = 1; j < vt.length; j++) {
					// Folds the lists in selection order. For example, [A,B,C] and [B,C,D] give
					// [B,C]; when nothing is common, the choice list becomes null.
					result = intersect(result, vt[j]);
				}
				flag = (result.size() > 0);
				if (!flag) {
					properties = null;
				} else {
					// Removes duplicates while keeping the order of first appearance, so [A,A,B]
					// becomes [A,B].
					Vector value = new Vector();
					if (!(value.size() > 0)) {
						value.add(result.get(0));
					}
					for (int k = 1; k < result.size(); k++) {
						boolean flagV = true;
						for (int v = 0; v < value.size(); v++) {
							if (result.get(k).equals(value.get(v))) {
								flagV = false;
								break;
							} else {
								flagV = true;
							}
						}
						if (flagV) {
							value.add(result.get(k));
						}
					}
					properties = value;
				}
			}
		}
		// FormatPattern choices come from the DataType property in the object's General group.
		// date and time get fixed lists starting with a blank entry and Customize...; any other
		// type keeps its current choices.
		if (editPropId.equals("FormatPattern")) {
			HashVector hasvec = getGroups(editObject);
			JetPropertyGroup group = (JetPropertyGroup) hasvec.get("General");
			Vector sample = group.getProperties();
			JetProperty datatype = null;
			for (int i=0;i<sample.size();i++) {
					JetProperty prop=(JetProperty)sample.elementAt(i);
					String name = prop.getName();	
					if(name.equalsIgnoreCase("DataType")){
						datatype=prop;
						break;
					}
			}	
			// The value is compared with the literal first, so a null inspector value simply falls
			// through to the next test.
			if("date".equals(datatype.getInspValue())){
				Vector vdate = new Vector();
				vdate.addElement("");
				vdate.addElement("Customize...");
				vdate.addElement("yyyy-MM-dd");
				vdate.addElement("yyyy-MM");
				properties=vdate;
			}
			else if("time".equals(datatype.getInspValue())){
				Vector vtime = new Vector();
				vtime.addElement("");
				vtime.addElement("Customize...");
				vtime.addElement("HH:mm:ss");
				properties = vtime;
			}
		}
		// Chart papers whose platform definition is not a pie lose the CategoryName choice; the
		// removal changes the vector that was passed in.
		if(editPropId.equals("ValueLabelType")){
			if(editObject instanceof JetRptChartPaper){
				JetRptChartPaper paper = (JetRptChartPaper)editObject;
				if(paper.getParent() != null && paper.getParent() instanceof JetRptChartPlatform){
					JetRptChartPlatform p = (JetRptChartPlatform)paper.getParent();
					if(!JetRptChartPaper.isPie(p.getDefinition())){
						properties.removeElement("CategoryName");
					}
				}
			}
		}
		
		// Runs for every property; it replaces the list only for parameter Type properties.
		properties = parameterTypes(editProp, editObject, properties);
		// Export formats of report sets are adjusted by environment, using format codes 1 and 10
		// from DefaultForamtToolkit.
		if (editObject instanceof JetRptReport) {
			if (!ReportCapability.isWebReport()) {
				if (editProp.getName().equals("ExportFormat")) {
					// Outside web reports both codes are removed and code 1 is then inserted at
					// index 1, which needs the list to keep at least one other entry.
					properties
							.remove(DefaultForamtToolkit.getTypeFromInt(1));
					properties
							.remove(DefaultForamtToolkit.getTypeFromInt(10));
					properties.add(1, DefaultForamtToolkit
							.getTypeFromInt(1));
				}
			} else {
				// In web reports both codes are removed, and code 10 is added back at the end only
				// when running on the web report host.
				if (editProp.getName().equals("ExportFormat")) {
					properties
							.remove(DefaultForamtToolkit.getTypeFromInt(1));
					properties
							.remove(DefaultForamtToolkit.getTypeFromInt(10));
					if (ReportCapability.isOnWebReport()) {
						properties.add(DefaultForamtToolkit
								.getTypeFromInt(10));
					}
				}
			}
		}

		return properties;
	}

	/**
	 * Keeps the elements of v1 that v2 contains by equals, in v1 order and with v1's duplicates,
	 * without changing either input.
	 */
	private Vector intersect(final Vector v1, final Vector v2) {
		Vector result = new Vector();
		for (int i = 0; i < v1.size(); i++) {
			Object obj = v1.get(i);
			boolean contain = v2.contains(obj);
			if (contain)
				result.addElement(v1.get(i));
		}
		return result;
	}

	/**
	 * A name listed in ObjPropConstants.EDITORTYPE overrides the property's own editor type; other
	 * names keep it.
	 */
	private int resolveEditorType(String name, int editorType) {
		Integer value = (Integer) ObjPropConstants.EDITORTYPE.get(name);
		if (value != null) {
			editorType = value.intValue();
		}
		return editorType;
	}

	/**
	 * Editor types 64, 256 and 128 take read-only from the column, query and parameter change
	 * options; any other type keeps the value passed in.
	 */
	private boolean isForbidden(int editorType, boolean isReadOnly) {
		if (editorType == 64) {
			isReadOnly = ReportOption.getOption().getForbidChgColumn();
		} else if (editorType == 256) {
			isReadOnly = ReportOption.getOption().getForbidChgQuery();
		} else if (editorType == 128) {
			isReadOnly = ReportOption.getOption().getForbidChgParameter();
		}
		return isReadOnly;
	}

	/**
	 * Returns the object's displayable groups keyed by localized group name, in order; a null
	 * object gives an empty map.
	 */
	private HashVector getGroups(JetObject obj) {
		HashVector groups = new HashVector();
		if (obj == null) {
			return new HashVector();
		}

		JetPropertyGroup group = null;
		// With property groups present, properties the inspector hides for the current environment
		// are removed from the groups themselves, using mode 1 for web reports, 2 for LC and 0
		// otherwise.
		if ((obj != null) && (obj.getPropertyGroups() != null)) {
			HashVector objGroups = (HashVector) obj.getEditableProperties();
			for (int i = 0; i < objGroups.size(); i++) {
				String str = objGroups.elementAt(i).toString();
				group = (JetPropertyGroup) objGroups.get(str);
				for (int j = 0; j < group.getProperties().size(); j++) {
					JetProperty prop = (JetProperty) group.getProperties()
							.get(j);
					if (ReportCapability.isWebReport()) {
						if (!PropGroupCtrl.isShowedInInspector(obj,
								1, prop.getName())) {
							group.removeProperty(prop);
							// Stepping back after a removal keeps the next property, which has
							// shifted into index j, from being skipped.
							j--;
						}
					} else if (ReportCapability.isLcEnv()) {
						if (!PropGroupCtrl.isShowedInInspector(obj,
								2, prop.getName())) {
							group.removeProperty(prop);
							j--;
						}
					} else {
						if (!PropGroupCtrl.isShowedInInspector(obj,
								0, prop.getName())) {
							group.removeProperty(prop);
							j--;
						}
					}
				}
				groups.put(JDesgResource.getNLSPropertyGroupName(str), group);
			}
		} else if (obj != null) {
			// Objects without property groups get a single General group that holds all their
			// properties, returned at once; Hashtable enumeration order decides the order of those
			// properties.
			Hashtable props = obj.getProperties();
			Enumeration e = props.keys();
			group = new JetPropertyGroup("General");
			while (e.hasMoreElements()) {
				JetProperty prop = (JetProperty) props.get(e.nextElement());
				group.addProperty(prop);
			}
			groups.put("General", group);
			return groups;
		}
		// For business logic over a demand query, the query's maxRows and maxDuration are added to
		// the first group and the map is returned without the General model or empty-group pruning
		// below.
		if (obj instanceof JBusinessLogic
				&& ((JBusinessLogic) obj).getQuery() instanceof JetUDemandQuery
				&& groups.size() > 0) {
			String str = (String) groups.elementAt(0);
			group = (JetPropertyGroup) groups.get(str);
			Hashtable prop = ((JetUDemandQuery) ((JBusinessLogic) obj)
					.getQuery()).getProperties();
			group.addProperty((JetProperty) prop.get("maxRows"));
			group.addProperty((JetProperty) prop.get("maxDuration"));
			groups.putAt(str, group, 0);
			return groups;
		}
		int j = 0;
		// The generated General group replaces any existing one, and that group's earlier
		// properties are appended after the generated ones. j becomes 1 to shift later positions
		// past it.
		if (isGeneralShown(obj)) {
			// Defined a vector here since we may need to store the general
			// elements here.
			GeneralInfoModel generalModel = new GeneralInfoModel(queriable, obj);
			Vector generalElems = null;
			JetPropertyGroup general = (JetPropertyGroup) groups.get("General");
			if (general != null) {
				generalElems = general.getProperties();
			}
			// getPropertyGroup is expected to return a group; its property list is used below
			// without a null check.
			general = generalModel.getPropertyGroup();
			groups.put("General", general);
			// The appended properties are added to the generated group's own property list.
			if (generalElems != null) {
				if (generalElems.size() > 0) {
					general.getProperties().addAll(generalElems);
				}
			}
			for (int a = 0; a < general.getProperties().size(); a++) {
				JetProperty prop = (JetProperty) general
						.getProperties().elementAt(a);
			}
			j++;
		}
		// Walking backwards means removing an empty group does not shift the groups still to be
		// visited.
		for (int i = groups.size(); --i >= 0;) {
			String str = (String) groups.elementAt(i);
			Vector groupProperties = ((JetPropertyGroup) groups.get(str))
					.getProperties();
			Vector props = (Vector) groupProperties.clone();
			for (int f = (props.size()); --f >= 0;) {
				JetProperty prop = (JetProperty) (props.elementAt(f));
			}
			// Empty groups are dropped, so callers never see a group without properties.
			if (props.isEmpty()) {
				groups.remove(str);
			} else {
				// Non-empty groups are rebuilt around a shallow clone of their property list and
				// put back at index i + j.
				groups.putAt(str, new JetPropertyGroup(str, props), i + j);
			}
		}
		return groups;
	}

	/**
	 * Only report objects other than JetDefaultProperties, LC configurations and LC data sources
	 * get the generated General group, and only while showGeneral is set.
	 */
	private boolean isGeneralShown(JetObject object) {
		if (showGeneral) {
			if (object instanceof JetRptObject
					&& !(object instanceof JetDefaultProperties)) {
				return true;
			} else if(object instanceof JetLCConfiguration) {
				return true;
			} else if (object instanceof LCDataSource) {
				return true;
			} else
				return false;
		} else
			return false;
	}

	/**
	 * Starts from the first object's map and narrows it against each later one, so that map is
	 * changed in place. The vector must not be empty.
	 */
	public HashVector getCommonProperty(Vector vctList) {
		Object[] obj = vctList.toArray();
		HashVector originalList = (HashVector) obj[0];

		for (int i = 1; i < obj.length; i++) {
			HashVector component = (HashVector) obj[i];
			originalList = keepCommon(originalList, component);
		}

		return applyFilter(originalList);
	}

	/**
	 * Removes every property whose exact name is missing from the filter; for example, filter
	 * [Name] strips Width and keeps Name.
	 */
	private HashVector applyFilter(HashVector properties) {
		// The filter only applies to a single edited object
		if (editObjects.size() != 1) {
			return properties;
		}
		// If the filter is not set...
		if (filter == null) {
			return properties;
		}

		// pCount and i are adjusted by hand because entries are removed while the loop runs.
		int pCount = properties.size();
		JetPropertyGroup group = null;
		Vector vec = null;
		String str = null;
		for (int i = 0; i < pCount; i++) {
			str = (String) properties.elementAt(i);
			vec = (Vector) properties.get(str);
			int propCount = vec.size();
			for (int j = 0; j < propCount; j++) {
				str = ((ObjProperty) vec.elementAt(j)).getName();
				// Vector.contains compares with equals, so matching is case-sensitive.
				if (!filter.contains(str)) {
					vec.remove(j);
					--j;
					// When a group's last property is removed, the group itself is dropped and the
					// outer index steps back so the next group is not skipped.
					if (--propCount == 0) {
						properties.remove(i);
						--i;
						--pCount;
					}
				}
			}
		}
		return properties;
	}

	/**
	 * Changes source in place: groups missing from destinate are removed, properties missing from
	 * the matching group are removed, and properties whose values differ are blanked.
	 */
	private HashVector keepCommon(HashVector source, HashVector destinate) {
		Vector vSource = null;
		Vector vDestinate = null;
		String key;
		String mapKey;
		int vSourceCount;
		int vDestinateSize = destinate.size();
		int sourceCount = source.size();
		for (int i = 0; i < sourceCount; i++) {
			boolean foundGroup = false;
			key = (String) source.elementAt(i);
			vSource = (Vector) source.get(key);
			// search for the group in destinate
			for (int k = 0; k < vDestinateSize; k++) {
				// Group keys are matched exactly; only the first matching key is used, because of
				// the break after the inner loop.
				mapKey = (String) destinate.elementAt(k);
				if (!mapKey.equals(key)) {
					continue;
				}
				foundGroup = true;
				vDestinate = (Vector) destinate.get(mapKey);
				vSourceCount = vSource.size();
				int destinateSize = vDestinate.size();
				int a, b;
				for (b = 0; b < vSourceCount; b++) {
					boolean matched = false;
					ObjProperty mapProp = (ObjProperty) vSource.elementAt(b);
					String propName = mapProp.getName();
					for (a = 0; a < destinateSize; a++) {
						ObjProperty temProp = (ObjProperty) vDestinate
								.elementAt(a);
						// Property names are matched case-sensitively, and only the first match in
						// the destination group counts.
						if (!temProp.getName().equals(propName)) {
							continue;
						}
						matched = true;
						// A value that differs between objects is shown blank. For example, Width
						// "1" on one object and "2" on another leaves Width with "".
						if (!mapProp.getValue().equals(temProp.getValue())) {
							mapProp.setValue("");
						}
						break;
					}
					// Stepping back after a removal keeps the next property from being skipped.
					if (!matched) {
						vSource.remove(b);
						--b;
						--vSourceCount;
					}
				}
				break;
			}
			// The index and count are adjusted after a removal so the next source group is still
			// visited.
			if (!foundGroup) {
				source.remove(i);
				--i;
				--sourceCount;
			}
		}
		return source;
	}

	/**
	 * Formats a JetUnitNumber for display; the cast means the property must be a JetUnitNumber.
	 */
	private String getPropType(ObjProperty editProp, JetProperty prop) {
		String value = "";
		// A Height whose unit value reaches Integer.MAX_VALUE is shown as MAX.
		if (editProp.getName().equalsIgnoreCase("Height")
				&& prop instanceof JetUnitNumber) {
			if (((JetUnitNumber) prop).getUnit() >= Integer.MAX_VALUE)
				return "MAX";
		}
		// font sizes are shown in points
		if (editProp.getName().toUpperCase().endsWith("FONTSIZE")) {
			// Any property name ending in FONTSIZE, in any case, is converted to a point size.
			value = String.valueOf(UnitPointSize.getPointSize(((JetUnitNumber) prop).getUnit()));
		} else {
			// Other unit numbers are converted using the unit and fraction set in the report
			// options.
			value = JetUnitNumber.getUnit(((JetUnitNumber) prop).getUnit(),
					ReportOption.getOption().getUnit(), ReportOption
							.getOption().getFraction());
		}
		return value;
	}
	
	/**
	 * Parameter Type properties get editor type 4 so that they are edited from the list built in
	 * parameterTypes.
	 */
	private int overrideEditorType(ObjProperty editProp, JetObject editObj, int editorType){
		if (editProp.getName().equals("Type") && editObj instanceof JetUParameter) {
			editorType = 4;
		}
		return editorType;
	}
	
	/**
	 * For a parameter's Type, sets the shown value from the parameter descriptor and supplies a
	 * fixed list of eight type names; the incoming list is ignored.
	 */
	private Vector parameterTypes(ObjProperty editProp, JetObject editObj, Vector types){
		if (editProp.getName().equals("Type") && editObj instanceof JetUParameter) {
			editProp.setValue(((JetUParameter)editObj).getParamDesc().getType());
			types = new Vector(8);
			types.add("Integer");
			types.add("Number");
			types.add("String");
			types.add("Currency");
			types.add("Boolean");
			types.add("Date");
			types.add("Time");
			types.add("DateTime");
		}
		return types;
	}

}
