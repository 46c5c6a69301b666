/*
 * Static helpers that fetch resource, formula and parameter names from the report logic factories.
 * The name getters delegate to the data set, data container or chart component logic and then pass
 * the vector through applyHiddenFilter. The parameter getters resolve each name in the current
 * universe from DataInfo and keep or skip cascading and multi-value parameters according to their
 * flags. addElement pulls in the earlier levels of a cascading chain.
 */
package com.mirevo.designer.convert.tools;

import chart.ChartDefinition;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import jet.controls.JetObject;
import jet.formula.ParamDesc;
import jet.lc.LCObject;
import jet.lc.logic.LCLogicFactory;
import jet.report.JetRptDataContainer;
import jet.reportLogic.objectLogic.ObjectLogicFactory;
import jet.reportset.DataSet;
import jet.reportset.JetRptDataSet;
import jet.reportset.JetRptReport;
import jet.reportset.JetRptReportSet;
import jet.universe.JetUDatabase;
import jet.universe.JetUParameter;
import jet.util.IntVector;

public class ObjectLogicResourceAPI {
	public ObjectLogicResourceAPI() {
	}

	public static Vector getRNForRLFilterByDSLogic(JetRptDataSet resourceIns, int opt, boolean isIncParent, boolean showHiddenFormula) {
		Vector tmp1 = ObjectLogicFactory.getDataSetLogic().getResourceNamesForRLFilter(resourceIns, opt, isIncParent);
		return applyHiddenFilter(tmp1, showHiddenFormula);
	}
	public static Vector getURNByDSLogic(JetRptDataSet resourceIns, JetRptReport report, boolean showHiddenFormula) {
		Vector tmp1 = ObjectLogicFactory.getDataSetLogic().getUsedResouceNames(resourceIns,report);
		return applyHiddenFilter(tmp1, showHiddenFormula);
	}

	public static Vector getURNByDSLogic(JetRptDataSet resourceIns,boolean showHiddenFormula) {
		// Defaults isIncParent to true.
		return getURNByDSLogic(resourceIns, true, showHiddenFormula);
	}


	public static Vector getURNByDSLogic(JetRptDataSet resourceInst, boolean isIncParent, boolean showHiddenFormula) {
		Vector tmp1 = ObjectLogicFactory.getDataSetLogic().getUsedResouceNames(resourceInst, isIncParent);
		return applyHiddenFilter(tmp1, showHiddenFormula);
	}

	public static Vector getURNByDSLogic(JetRptDataSet resourceInst, JetRptReport report, boolean isIncParent, boolean showHiddenFormula){
		Vector tmp1 = ObjectLogicFactory.getDataSetLogic().getUsedResouceNames(resourceInst, report, isIncParent);
		return applyHiddenFilter(tmp1, showHiddenFormula);
	}

	public static Vector getFNByDSLogic(JetRptDataSet resourceIns, boolean showHiddenFormula) {
		// Uses the data set's own mapping list type as the option.
		return getFNByDSLogic(resourceIns, resourceIns.getMappingListType(), showHiddenFormula);
	}

	public static Vector getFNByDSLogic(JetRptDataSet resourceIns, int opt, boolean showHiddenFormula) {
		Vector tmp1 = ObjectLogicFactory.getDataSetLogic().getFormulaNames(resourceIns, opt);
		return applyHiddenFilter(tmp1, showHiddenFormula);
	}

	public static Vector getRNByDSLogic(JetRptDataSet resourceIns, int opt, boolean isIncParent, boolean showHiddenFormula) {
		Vector tmp1 = ObjectLogicFactory.getDataSetLogic().getResourceNames(resourceIns, opt, isIncParent);
		return applyHiddenFilter(tmp1, showHiddenFormula);
	}

	public static Vector getRNByDSLogic(JetRptDataSet resourceIns, int opt, IntVector fieldIndexes, boolean allLayer,
			boolean isIncParent, boolean showHiddenFormula) {
		Vector tmp1 = ObjectLogicFactory.getDataSetLogic()
				.getResourceNames(resourceIns, opt, fieldIndexes, allLayer, isIncParent);
		return applyHiddenFilter(tmp1, showHiddenFormula);
	}

	public static Vector getUMNByDCLogic(JetRptDataContainer resourceIns,
			boolean isIncParent, IntVector colIndexes, boolean showHiddenFormula) {
		Vector tmp1 = (Vector) ObjectLogicFactory.getDataContainerLogic()
				.getUsedMappingNames(resourceIns, isIncParent, colIndexes);
		return applyHiddenFilter(tmp1, showHiddenFormula);
	}

	public static Vector getRNForRLFilterByDCLogic(JetRptDataContainer resourceIns,
			boolean isIncParent, boolean showHiddenFormula) {
		Vector tmp1 = (Vector) ObjectLogicFactory.getDataContainerLogic()
				.getResourceNamesForRLFilter(resourceIns, isIncParent);
		return applyHiddenFilter(tmp1, showHiddenFormula);
	}

	public static Vector getUFMNByDCLogic(JetRptDataContainer resourceIns,
			boolean isIncParent, boolean isIncCheckedOnly, boolean isGetAll, boolean showHiddenFormula) {
		Vector tmp1 = (Vector) ObjectLogicFactory.getDataContainerLogic().getUsedFormulaMappingNames(resourceIns,
				isIncParent, isIncCheckedOnly, isGetAll);
		return applyHiddenFilter(tmp1, showHiddenFormula);
	}

	public static Vector getRNForRLFilterByCCLogic(DataSet dataset, ChartDefinition chartDef,
			boolean showHiddenFormula) {
		Vector tmp1 = (Vector) ObjectLogicFactory.getChartComponentLogic()
				.getResourceNamesForRLFilter(dataset, chartDef);
		return applyHiddenFilter(tmp1, showHiddenFormula);
	}

	/**
	 * Hidden formulas are removed only when showHiddenFormula is false; otherwise the vector from
	 * the logic call is returned as it came.
	 */
	private static Vector applyHiddenFilter(Vector mappingNames, boolean showHiddenFormula) {
		if (!showHiddenFormula) {
			mappingNames = JetUDatabase.filterHiddenFormula(mappingNames);
		}
		return mappingNames;
	}

	/**
	 * A report set goes to getReportSetParameters with isInParent passed on. An LCObject has its
	 * body parameters read. Any other object, including null, gives an empty vector.
	 */
	public static Vector getUsedParameters(JetObject resourceInstance, boolean isInParent, boolean isDerived) {
		Vector v_params = new Vector();
		if (resourceInstance instanceof JetRptReportSet) {
			return getReportSetParameters((JetRptReportSet) resourceInstance, isInParent, isDerived);
		}
		if (resourceInstance instanceof LCObject) {
			Hashtable hashAll = LCLogicFactory.getLCObjectLogic().getBodyUsedParameters((LCObject) resourceInstance,
					isInParent);
			// The result nests two levels of tables whose innermost values are lists of ParamDesc,
			// so all three levels are walked to reach every parameter.
			Enumeration enumValues = hashAll.elements();
			while (enumValues.hasMoreElements()) {
				Hashtable hash = (Hashtable) enumValues.nextElement();
				Enumeration enum1 = hash.elements();
				while (enum1.hasMoreElements()) {
					List list = (List) enum1.nextElement();
					for (int i = 0; i < list.size(); i++) {
						ParamDesc pd = (ParamDesc) list.get(i);
						// Names that do not resolve in the current universe are dropped.
						JetUParameter pa = (JetUParameter) DataInfo.getCurUniverse().getAnyResourceByName(pd.getName());
						if (pa != null) {
							boolean isCas = pa.isCascading.get();
							// Cascading parameters are kept only when isDerived is set, and they
							// go through addElement to bring in their earlier levels. Other
							// parameters are appended directly without a duplicate check.
							if (isDerived || !isCas) {
								if (isCas) {
									addElement(v_params, pa);
								} else {
									v_params.add(pa);
								}
							}
						}
					}
				}
			}
		}
		return v_params;
	}

	private static Vector getReportSetParameters(JetRptReportSet rptSet, boolean isInLOV, boolean isDerived) {
		Vector v_params = new Vector();
		// Passes a null second argument and isInLOV as the third. A null list gives an empty
		// result.
		List fieldNames = ObjectLogicFactory.getReportSetLogic().getSortParameters(rptSet, null, isInLOV);
		if (fieldNames == null)
			return v_params;
		for (int i = 0; i < fieldNames.size(); i++) {
			String name = fieldNames.get(i).toString();
			JetUParameter pa = (JetUParameter) DataInfo.getCurUniverse().getAnyResourceByName(name);
			if (pa != null) {
				boolean isCas = pa.isCascading.get();
				if (isDerived || !isCas) {
					if (isCas) {
						addElement(v_params, pa);
					} else {
						v_params.add(pa);
					}
				}
			}
		}
		return v_params;
	}

	/**
	 * Adds the parameter once, then follows getPreviousLevel from level to level. Example: for a
	 * chain C to B to A where only A is set as a parameter, calling with C adds C and A, skipping
	 * B but still walking through it. The walk stops at a null or empty reference or at a name the
	 * universe cannot resolve.
	 */
	private static void addElement(Vector vec, JetUParameter param) {
		// The reference is read first so the walk starts from the given parameter's own previous
		// level.
		String reference = param.getParamDesc().getPreviousLevel();
		if (!vec.contains(param)) {
			vec.add(param);
		}
		// walk up the cascading chain, adding the levels that are set as parameters
		while (reference != null && reference.length() > 0) {
			JetUParameter temp = (JetUParameter) DataInfo.getCurUniverse().getAnyResourceByName(reference);
			if (temp != null) {
				if (temp.isSetAsParameter.get() && !vec.contains(temp)) {
					vec.add(temp);
				}
				reference = temp.getParamDesc().getPreviousLevel();
			} else {
				break;
			}
		}
	}

	/**
	 * Collects a report's parameter names in the key order of the returned Hashtable. With
	 * isCurOnly, only cascading parameters not set as parameters are skipped; without it,
	 * multi-value parameters are skipped too. Names not found in the universe are kept, since both
	 * checks require a non-null parameter.
	 */
	public static Vector getPNByRLogic(JetRptReport rptIns, boolean isIncParent, boolean isModelOnly, boolean isCurOnly) {
		Vector names = new Vector();
		Hashtable hash = ObjectLogicFactory.getReportLogic().getParameters(rptIns, isIncParent, isModelOnly);
		if (hash == null)
			return names;
		for (Enumeration enum1 = hash.keys(); enum1.hasMoreElements(); ) {
			String name = enum1.nextElement().toString();
			JetUParameter pa = (JetUParameter) DataInfo.getCurUniverse().getAnyResourceByName(name);
			if (isCurOnly) {
				if (pa != null && pa.isCascading.get() && !pa.isSetAsParameter.get()) {
					continue;
				}
			} else {
				if (pa != null
						&& (pa.isMultipleValue.get() || (pa.isCascading.get() && !pa.isSetAsParameter.get()))) {
					continue;
				}
			}
			names.addElement(name);
		}
		return names;
	}

	public static Vector getQueryPNByRLogic(JetRptReport rptIns, boolean isIncParent, boolean isCurOnly) {
		Vector names = new Vector();
		// Same filtering as getPNByRLogic, applied to the report's query parameters.
		Hashtable hash = ObjectLogicFactory.getReportLogic().getQueryParameters(rptIns, isIncParent);
		if (hash == null)
			return names;
		for (Enumeration enum1 = hash.keys(); enum1.hasMoreElements(); ) {
			String name = enum1.nextElement().toString();
			JetUParameter pa = (JetUParameter) DataInfo.getCurUniverse().getAnyResourceByName(name);
			if (isCurOnly) {
				if (pa != null && pa.isCascading.get() && !pa.isSetAsParameter.get()) {
					continue;
				}
			} else {
				if (pa != null
						&& (pa.isMultipleValue.get() || (pa.isCascading.get() && !pa.isSetAsParameter.get()))) {
					continue;
				}
			}
			names.addElement(name);
		}
		return names;
	}
}
