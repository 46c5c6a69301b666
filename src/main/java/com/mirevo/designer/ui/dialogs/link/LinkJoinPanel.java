/*
 * Builds the master/detail join editor for a linked subreport and reads back the user's choice.
 * The master side is the dataset of the report object; its columns are loaded once in the
 * constructor and handed to the condition panel grouped by SQL type. The detail side comes from
 * the dataset passed to initData; each call reloads those columns into the first-operand model and
 * restores any join already stored on a field, picture or area. Each side is loaded from its
 * business view (elements plus on-the-fly formulas) when the dataset names a business logic,
 * otherwise from its database field names plus formulas. The getters return the panel's current
 * selection, or an empty string when nothing is selected.
 */
package com.mirevo.designer.ui.dialogs.link;

import com.mirevo.designer.convert.tools.BusinessLogicTools;
import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.convert.tools.DesignerWrapAPI;

import guitools.swing.dialog.CommonContainer;

import java.awt.Container;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JPanel;

import jet.connect.DbColDesc;
import jet.controls.JetObject;
import jet.report.JetRptArea;
import jet.report.JetRptField;
import jet.report.JetRptObject;
import jet.report.JetRptPicture;
import jet.report.onTheFlyFormula.JetRptFlyFormula;
import jet.report.onTheFlyFormula.Scope;
import jet.reportLogic.objectLogic.ObjectLogicFactory;
import jet.reportset.JetRptDataSet;
import jet.reportset.JetRptReport;
import jet.rptservice.util.ReportTools;
import jet.universe.JetUDatabase;
import jet.universe.JetUFormula;
import jet.universe.JetUQueriable;
import jet.universe.businesslogic.DataElementInfo;
import jet.universe.businesslogic.JBusinessLogic;
import jet.universe.businesslogic.JBusinessView;

/**
 * Master-side state is filled once at construction, while detail-side state is replaced on every
 * initData call; join is the one widget both sides feed.
 */
public class LinkJoinPanel extends CommonContainer {

	private JetObject reportObject;
		
	/**
	 * Looked up from simpleContainer in initJoinPanel, which the constructor runs before anything
	 * that uses it.
	 */
	public MDConditionPanel join = null;

	/**
	 * The six comparison operators given to the panel as its operator choices.
	 */
	private String[] operators = new String[] { "=", "<", ">", "<>", "<=", ">=" };


	private Vector detailFields = new Vector(); //明细数据集的字段和公式
	private Vector masterFields = new Vector(); //主数据集的字段和公式
	private Vector detailJoins = new Vector();

	/**
	 * Set in initMasterOperands before loadMasterBLElements runs, because that method builds its
	 * Scope from this database.
	 */
	private JetUDatabase masterDatabase;

	private boolean masterUsesBL = false; //主数据集是否使用了Business Logic
	private JBusinessLogic masterBusinessLogic = null; //主数据集的Business Logic

	private boolean detailUsesBL = false; //明细数据集是否使用了Business Logic
	private JBusinessLogic detailBusinessLogic = null; //明细数据集的Business Logic

	/**
	 * The order matters: super sets up simpleContainer, initJoinPanel needs it to find join, and
	 * initMasterOperands needs join to install the master model.
	 */
	public LinkJoinPanel(Container container, JetObject reportObject) {
		super(container);
		this.reportObject = reportObject;
		initJoinPanel();
		initMasterOperands();
	}

	private void initJoinPanel() {
		// The cast assumes the element registered under this name is an MDConditionPanel; anything
		// else throws ClassCastException.
		join = (MDConditionPanel) simpleContainer.getElement("LinkMDReportJoinPanel");
		// Operands and operator are all non-editable, so their values come from the models set
		// here and in initData.
		join.setFirstOperandEditable(false);
		join.setSecondOperandEditable(false);
		join.setOperatorEditable(false);
		join.setOperatorModel(operators);
	}

	public JPanel getPanel() {
		return simpleContainer.getPanel();
	}

	private void initMasterOperands() {
		// When the report object has no dataset, no master model is installed and masterFields
		// stays empty.
		JetRptDataSet dataSet = (JetRptDataSet)ReportTools.getDataSet((JetRptObject)reportObject);
		if(dataSet != null) {
			masterDatabase = DesignerWrapAPI.getDatabaseByRptDataSet(dataSet);
			// A null or empty BL name both mean the dataset uses plain database fields.
			masterUsesBL = dataSet.getBlName() != null && dataSet.getBlName().length() > 0;
			
			DbColDesc c_desc = null;
			Vector vector = null; 
			SubLinkCellInfo info = null;
			
			// Maps an Integer SQL type to the Vector of master entries with that type; for example
			// two INTEGER columns and one VARCHAR column give two keys, one holding two entries
			// and one holding one.
			Hashtable htTypeInfoName = new Hashtable(3);
			if(masterUsesBL) {
				// Must be loaded before loadMasterBLElements, which reads masterBusinessLogic.
				masterBusinessLogic = BusinessLogicTools.getBLBVByDataSet(
						DesignerWrapAPI.getUQueriableByRptDataSet(dataSet), dataSet
						);
				loadMasterBLElements();
				for (int i = 0; i < masterFields.size(); i++) {
					info = (SubLinkCellInfo)masterFields.get(i);
					// The type is resolved against the current report, and the cast assumes the
					// business logic is a business view.
					int sqlType = BusinessLogicTools.getBVBLElementSQLType(info
							.getQualifyName(), (JBusinessView) masterBusinessLogic, 
							DataInfo.getCurReport());
					vector = (Vector) htTypeInfoName.get(new Integer(sqlType));
	
					if (vector == null) {
						vector = new Vector(5);
						htTypeInfoName.put(new Integer(sqlType), vector);
					}
					vector.add(info);
				}
			} else {
				loadMasterDbElements(dataSet);
				for (int i = 0; i < masterFields.size(); i++) {
					info = (SubLinkCellInfo) masterFields.get(i);				
					String mappingName = info.getMappingName();
					// Entries with no column description are left out of the map, so they cannot
					// be picked as master operands even though they stay in masterFields.
					c_desc = masterDatabase.getSQLType(mappingName);
					if (c_desc != null) {
						int sqlType = c_desc.getSqlType();
						vector = (Vector) htTypeInfoName.get(new Integer(sqlType));
						if (vector == null) {
							vector = new Vector(5);
							htTypeInfoName.put(new Integer(sqlType), vector);
						}
						vector.add(info);
					}
				}			
			}
			// Master candidates go to the panel as the type-grouped map, not as the flat
			// masterFields list.
			join.setSecondOperandModel(htTypeInfoName);
			join.setFirstOpControlSecondOp();
			}
	}
	
	/**
	 * Every element of the business view becomes an entry of display name, referenced mapping name
	 * and qualified name; on-the-fly formulas scoped to the same view are appended after them, so
	 * masterFields lists elements first.
	 */
	private void loadMasterBLElements() {
		DataElementInfo dataElement = null;
		SubLinkCellInfo info = null;

		Vector v = BusinessLogicTools.getBVAllElements((JBusinessView)masterBusinessLogic, null);
		for (int i = 0; i < v.size(); i++) {
			dataElement = (DataElementInfo) v.elementAt(i);
			info = new SubLinkCellInfo(dataElement.getDisplayName(), 
					dataElement.getRefMappingName(), dataElement.getBLQualifyName());
			masterFields.addElement(info);
		}

		// 取得和报表联合数据集关联的公式
		Scope scopeFly = new Scope(DataInfo.getCurIReport(), masterDatabase
				.getUniverse(), masterDatabase.getResourceName(),
				((JetUQueriable) masterBusinessLogic.getQuery()).getResourceName(),
				masterBusinessLogic.getName(), 2);
		Vector relatedAllFlys = ObjectLogicFactory
				.getOnTheFlyFormulaMeasureLogic().getJetRptFlyFormulaList(
						scopeFly);
		JetRptFlyFormula flyFormula = null;
		for (int i = 0; i < relatedAllFlys.size(); i++) {
			flyFormula = (JetRptFlyFormula) (relatedAllFlys.elementAt(i));
			info = new SubLinkCellInfo(flyFormula.getDisplayName(),
					flyFormula.getRefMappingName(), flyFormula
							.getBLQualifyName());
			masterFields.addElement(info);
		}
	}
	
	/**
	 * Field names are sorted first; each entry uses the name as both display and mapping name,
	 * with an empty qualified name since no business logic is involved.
	 */
	private void loadMasterDbElements(JetRptDataSet dataSet) {
		Vector vector_fieldName = DesignerWrapAPI.getSortVector(
                ObjectLogicFactory.getDataSetLogic().getDbFieldNames(dataSet, 0));
		SubLinkCellInfo info = null;
		String fieldName = null;
		for (int i = 0; i < vector_fieldName.size(); i++) {
			fieldName = vector_fieldName.get(i).toString();
			info = new SubLinkCellInfo(fieldName, fieldName, "");
			masterFields.addElement(info);
		}
		
		// 取得和报表联合数据集关联的公式
		Vector v = DesignerWrapAPI.getFormulasValidToDataSetByType(
						dataSet, 104);
		JetUFormula formula = null;
		for(int i = 0; i < v.size(); i++) {
			formula = (JetUFormula)v.elementAt(i);
			// The resource name is upper-cased, so a formula named total becomes TOTAL, and that
			// mapping name is what getSQLType is later asked about.
			fieldName = formula.getResourceName().toUpperCase();
			info = new SubLinkCellInfo(fieldName, fieldName, "");
			masterFields.addElement(info);
		}
	}

	/**
	 * Mirrors loadMasterBLElements for the detail side, but the Scope is built from the given
	 * report and database instead of the current report and masterDatabase.
	 */
	private void loadDetailBLElements(JetUDatabase database, JetRptDataSet dataSet, JetRptReport report) {
		//Business Logic中的普通列
		SubLinkCellInfo info = null;
		
		DataElementInfo dataElement = null;
		Vector v = BusinessLogicTools.getBVAllElements((JBusinessView) detailBusinessLogic, null);
		for (int i = 0; i < v.size(); i++) {
			dataElement = (DataElementInfo) v.elementAt(i);
			info = new SubLinkCellInfo(dataElement.getDisplayName(), dataElement.getRefMappingName(), dataElement.getBLQualifyName());
			detailFields.addElement(info);
		}

		// 取得和报表联合数据集关联的公式
		Scope scopeFly = new Scope(report, database.getUniverse(), database.getResourceName(), ((JetUQueriable) detailBusinessLogic.getQuery()).getResourceName(), detailBusinessLogic.getName(), 2);
		Vector relatedAllFlys = ObjectLogicFactory.getOnTheFlyFormulaMeasureLogic().getJetRptFlyFormulaList(scopeFly);
		JetRptFlyFormula flyFormula;
		for (int i = 0; i < relatedAllFlys.size(); i++) {
			flyFormula = (JetRptFlyFormula) (relatedAllFlys.elementAt(i));
			info = new SubLinkCellInfo(flyFormula.getDisplayName(), flyFormula.getRefMappingName(), flyFormula.getBLQualifyName());
			detailFields.addElement(info);
		}
	}
	
	/**
	 * Mirrors loadMasterDbElements, filling detailFields in the same order: sorted field names,
	 * then upper-cased formula names.
	 */
	private void loadDetailDbElements(JetRptDataSet dataSet) {
		SubLinkCellInfo info = null;
		
		Vector vector_fieldName = DesignerWrapAPI.getSortVector(
                ObjectLogicFactory.getDataSetLogic().getDbFieldNames(dataSet, 0));
		String fieldName = null;
		for (int i = 0; i < vector_fieldName.size(); i++) {
			fieldName = vector_fieldName.get(i).toString();
			info = new SubLinkCellInfo(fieldName, fieldName, "");
			detailFields.addElement(info);
		}
		
		// 取得和报表联合数据集关联的公式
		Vector v = DesignerWrapAPI.getFormulasValidToDataSetByType(dataSet, 104);
		JetUFormula formula = null;
		for(int i = 0; i < v.size(); i++) {
			formula = (JetUFormula)v.elementAt(i);
			fieldName = formula.getResourceName().toUpperCase();
			info = new SubLinkCellInfo(fieldName, fieldName, "");
			detailFields.addElement(info);
		}
	}
	
	/**
	 * Clearing first keeps repeated calls for different detail datasets from piling up entries.
	 * With a null dataSet, detailUsesBL and detailBusinessLogic keep their values from the
	 * previous call and still steer the restore below.
	 */
	public void initData(JetRptDataSet dataSet, JetRptReport report) {
		detailFields.removeAllElements();
		detailJoins.removeAllElements();
		
		if(dataSet != null) {
			JetUDatabase database = DesignerWrapAPI.getDatabaseByRptDataSet(dataSet);
			detailUsesBL = dataSet.getBlName() != null && dataSet.getBlName().length() > 0;
			if(detailUsesBL) {
				detailBusinessLogic = BusinessLogicTools.getBLBVByDataSet(DesignerWrapAPI.getUQueriableByRptDataSet(dataSet), dataSet);
				loadDetailBLElements(database, dataSet, report);
			} else {
				loadDetailDbElements(dataSet);
			}

			DbColDesc c_desc = null;
			SubLinkCellInfo info = null;
			
			// Unlike the master map, this one is keyed by entry with its Integer SQL type as
			// value; in the business logic case every entry gets a type, in the database case only
			// those with a column description.
			Hashtable htTypeInfoName = new Hashtable(5);
			for(int i = 0; i < detailFields.size(); i++) {
				info = (SubLinkCellInfo)detailFields.elementAt(i);
				if(detailUsesBL) {
					String qualifyName = info.getQualifyName();
					htTypeInfoName.put(info, new Integer(BusinessLogicTools.getBVBLElementSQLType(qualifyName, (JBusinessView)detailBusinessLogic, report)));
				} else {
					c_desc = database.getSQLType(info.getMappingName());
					if (c_desc != null) {
						int sqlType = c_desc.sqlType;
						htTypeInfoName.put(info, new Integer(sqlType));
					}			
				}
			}
			// The panel gets both forms for the first operand: the entry-to-type map, then the
			// ordered detail list.
			join.setFirstOperandModel(htTypeInfoName);	
			join.setFirstOperandModel(detailFields);
		} else {
			// With no detail dataset both operands get a single blank entry, which also replaces
			// the master model installed by the constructor.
			join.setFirstOperandModel(new SubLinkCellInfo[]{new SubLinkCellInfo("","","")});
			join.setSecondOperandModel(new SubLinkCellInfo[]{new SubLinkCellInfo("","","")});
		}

		//设置初始值
		SubLinkCellInfo first_info = null;
		SubLinkCellInfo second_info = null;

		// A stored join is restored only when the object names a linked subreport; the detail
		// display name is resolved against the given report and the master one against the current
		// report.
		if(reportObject instanceof JetRptField) {
			JetRptField field = (JetRptField)reportObject;				
			if (field.detailRpt.get() != null
					&& field.detailRpt.get().length() > 0) {  // 连接子报表
				String mappingName = null;
				String qualifyName = null;
				if(detailUsesBL) {
					mappingName = field.detailJoin.get();
					qualifyName = field.blDetailJoin.get();
					first_info = new SubLinkCellInfo(BusinessLogicTools.getDisplayNameByQualifyName(qualifyName, detailBusinessLogic, report), mappingName, qualifyName);
				} else {
					mappingName = field.detailJoin.get();
					first_info = new SubLinkCellInfo(mappingName, mappingName, "");
				}
				
				if(masterUsesBL) {
					mappingName = field.masterJoin.get();
					qualifyName = field.blMasterJoin.get();
					second_info = new SubLinkCellInfo(BusinessLogicTools.getDisplayNameByQualifyName(qualifyName, masterBusinessLogic, DataInfo.getCurReport()), mappingName, qualifyName);
				} else {
					mappingName = field.masterJoin.get();
					second_info = new SubLinkCellInfo(mappingName, mappingName, "");
				}
				join.setRowModel(first_info, field.joinOp.get(), second_info, detailUsesBL, masterUsesBL);
			}
		} else if(reportObject instanceof JetRptPicture) {
			JetRptPicture picture = (JetRptPicture)reportObject;
			if (picture.detailRpt.get() != null
					&& picture.detailRpt.get().length() > 0) {  // 连接子报表
				String mappingName = null;
				String qualifyName = null;
				if(detailUsesBL) {
					mappingName = picture.detailJoin.get();
					qualifyName = picture.blDetailJoin.get();
					first_info = new SubLinkCellInfo(BusinessLogicTools.getDisplayNameByQualifyName(qualifyName, detailBusinessLogic, report), 
							mappingName, qualifyName);
				} else {
					mappingName = picture.detailJoin.get();
					first_info = new SubLinkCellInfo(mappingName, mappingName, "");
				}
				
				if(masterUsesBL) {
					mappingName = picture.masterJoin.get();
					qualifyName = picture.blMasterJoin.get();
					second_info = new SubLinkCellInfo(BusinessLogicTools.getDisplayNameByQualifyName(qualifyName, masterBusinessLogic, DataInfo.getCurReport()),
							mappingName, qualifyName);
				} else {
					mappingName = picture.masterJoin.get();
					second_info = new SubLinkCellInfo(mappingName, mappingName, "");
				}
				join.setRowModel(first_info, picture.joinOp.get(), second_info, detailUsesBL, masterUsesBL);
			}
		} else if(reportObject instanceof JetRptArea) {
			// For an area, a side that uses business logic is passed as null, so only
			// non-business-logic sides get a restored value.
			JetRptArea area = (JetRptArea)reportObject;
			if (area.detailRpt.get() != null
					&& area.detailRpt.get().length() > 0) {  // 连接子报表
				first_info = null;
				second_info = null;
				String mappingName = null;
				if(!detailUsesBL) {
					mappingName = area.detailJoin.get();
					first_info = new SubLinkCellInfo(mappingName, mappingName, "");
				}				
				if(!masterUsesBL) {
					mappingName = area.masterJoin.get();
					second_info = new SubLinkCellInfo(mappingName, mappingName, "");
				}
				join.setRowModel(first_info, area.joinOp.get(), second_info, detailUsesBL, masterUsesBL);
			}			
		}
	}
	
	// 取得明细连接字段名
	public String getDetailJoin() {
		// Returns the mapping name, the value used when no business logic is involved;
		// getBLDetailJoin gives the qualified name from the same selection.
		SubLinkCellInfo info = join.getFirstOperandCellInfo();
		if(info == null) {
			return "";
		}
		return info.getMappingName();
	}

	/**
	 * Same as getDetailJoin but for the master column selected as the second operand.
	 */
	public String getMasterJoin() {
		SubLinkCellInfo info = join.getSecondOperandCellInfo();
		if(info == null) {
			return "";
		}
		return info.getMappingName();
	}

	/**
	 * Returns the qualified name of the selected detail entry, which is empty for entries loaded
	 * from database fields.
	 */
	public String getBLDetailJoin() {
		SubLinkCellInfo info = join.getFirstOperandCellInfo();
		if(info == null) {
			return "";
		}
		return info.getQualifyName();
	}
	
	/**
	 * Qualified name of the selected master entry, or an empty string when nothing is selected.
	 */
	public String getBLMasterJoin() {
		SubLinkCellInfo info = join.getSecondOperandCellInfo();
		if(info == null) {
			return "";
		}
		return info.getQualifyName();		
	}
	
	/**
	 * Whatever the panel reports as its current operator, normally one of the operators array.
	 */
	public String getJoinOP() {
		return join.getOperatorValue();
	}
}
