/*
 * Builds a Swing panel with a two-column table that links each parameter of a target report,
 * subreport or data container to a value from the link object's own data set. The constructor
 * sorts the link object into chart, crosstab field or other, gathers chart or crosstab candidates,
 * and sets the columns by link type. initData or initDataContainerLinkData then fetches the target
 * parameter names, and fillTable adds one row per parameter. Each row gets a combo cell of
 * candidates, built by one of four builders chosen by link type and by whether the web or LC
 * environment is active, and kept only when the SQL type can be compared with the parameter's.
 * Getters read the chosen cells back row by row, and setSize with componentResized keeps the panel
 * from shrinking below its base sizes.
 */
package com.mirevo.designer.ui.dialogs.link;

import chart.ChartDefinition;

import com.mirevo.designer.ReportCapability;
import com.mirevo.designer.convert.tools.BusinessLogicTools;
import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.convert.tools.DesignerWrapAPI;
import com.mirevo.designer.convert.tools.LinkTools;
import com.mirevo.designer.convert.tools.ObjectLogicResourceAPI;
import com.mirevo.designer.util.JDesgResource;
import com.mirevo.web.beans.ResourceTypes;

import guitools.swing.component.common.JTableEditable;
import guitools.swing.dialog.CommonContainer;

import java.awt.Container;
import java.awt.Window;
import java.awt.event.ComponentEvent;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.table.DefaultTableModel;

import jet.connect.DbColDesc;
import jet.controls.JetObject;
import jet.ireport.IReport;
import jet.report.JetRptCTAggField;
import jet.report.JetRptCTDBField;
import jet.report.JetRptCTHdTextField;
import jet.report.JetRptDataContainer;
import jet.report.JetRptField;
import jet.report.JetRptObject;
import jet.report.chart.JetRptChartPlatform;
import jet.report.onTheFlyFormula.JetRptFlyFormula;
import jet.report.onTheFlyFormula.Scope;
import jet.reportLogic.objectLogic.ObjectLogicFactory;
import jet.reportset.JetRptDataSet;
import jet.reportset.JetRptReport;
import jet.universe.JetUDatabase;
import jet.universe.JetUFormula;
import jet.universe.JetUParameter;
import jet.universe.businesslogic.BLNode;
import jet.universe.businesslogic.DataElementInfo;
import jet.universe.businesslogic.JBusinessLogic;
import jet.universe.businesslogic.JBusinessView;
import jet.util.DbValueComparer;

public class LinkParameterPanel extends CommonContainer {

	/**
	 * Header pair for the link-report, subreport and data-container link types; groupColumnTitle
	 * and parameterColumnTitle are the pair for the master-detail type.
	 */
	private static String aggregationColumnTitle = JDesgResource
			.getMessage("COLUMN_PARAMETERS");
	private static String detailColumnTitle = JDesgResource
			.getMessage("COLUMN_VALUE");
	private static String groupColumnTitle = JDesgResource
			.getMessage("COLUMN_PARAMETERS_DETAIL");
	private static String parameterColumnTitle = JDesgResource
			.getMessage("COLUMN_VALUE_MASTER");

	private JScrollPane scrollPane;
	private JTableEditable table;
	private DefaultTableModel tableModel;
	/**
	 * The object whose link is edited; its runtime class sets crosstabField and chartObject and is
	 * cast again when candidates are built.
	 */
	private JetObject linkObject;
	private JetRptDataSet dataSet;
	/**
	 * When false, initData and initDataContainerLinkData return at once, so the table keeps no
	 * rows.
	 */
	private boolean enabled = false;
	/**
	 * One of the LinkTools USEFOR constants; it picks the column headers, the parameter source and
	 * the candidate builder, and findSelectedIndex also reads it.
	 */
	private int linkType = 0;
	private boolean crosstabField = false;
	private boolean chartObject = false;
	// alternating qualified names and aliases of the crosstab resources
	private java.util.List crosstabResources = null;
	/**
	 * Cached once so that all candidate builders and initChartValicValueRsc see the same
	 * environment choice.
	 */
	private boolean webOrLcEnv = false;
	/**
	 * Chart candidates collected once in the constructor; buildContainerCandidates filters this
	 * list again for each parameter by SQL type.
	 */
	private Vector chartLinkInfos = new Vector();
	private JPanel mainPanel = null;

	/**
	 * The steps run in a fixed order: crosstab resources first, then the data set, then the
	 * environment flag, and chart candidates only after that, because initChartValicValueRsc reads
	 * webOrLcEnv. The table is built last, empty; rows come only from a later initData call.
	 */
	public LinkParameterPanel(Container parent, JetObject object,
			int linkType, boolean enabled) {
		super(parent);
		this.linkObject = object;
		this.enabled = enabled;
		this.linkType = linkType;
		mainPanel = simpleContainer.getPanel();
		scrollPane = (JScrollPane) simpleContainer.getElement("parameters");
		if (object instanceof JetRptCTDBField
				|| object instanceof JetRptCTHdTextField) {
			crosstabField = true;
			crosstabResources = ObjectLogicFactory.getCrosstabLogic()
					.getAvailableRscListForLink((JetRptField) object,
							ReportCapability.isWebReport()
									|| ReportCapability.isLcEnv());
			// The list is upper-cased in place so that findSelectedIndex can look up an
			// upper-cased alias and then pass the neighbouring qualified name straight to an
			// upper-cased candidate list.
			for (int i = 0; i < crosstabResources.size(); i++) {
				String str = crosstabResources.get(i).toString();
				crosstabResources.set(i, str.toUpperCase());
			}
		}
		this.dataSet = DesignerWrapAPI.getRptDataSetByRptObject(object);
		webOrLcEnv = ReportCapability.isWebReport()
				|| ReportCapability.isLcEnv();
		// Must follow the webOrLcEnv assignment, because collectChartLinkInfos adds data-set
		// entries only when that flag is true.
		if (object instanceof JetRptChartPlatform) {
			collectChartLinkInfos((JetRptChartPlatform) object);
			chartObject = true;
		}
		initTable(linkType);
	}

	/**
	 * Fills chartLinkInfos in this order: Y1 dataset entries, Y2 dataset entries, the category,
	 * the series, then every report parameter used by the root object. Report parameters are added
	 * even without a business logic or outside the web or LC environment.
	 */
	private void collectChartLinkInfos(JetRptChartPlatform po) {
		ChartDefinition def = po.getChartDefinition();
		java.util.Map y1DsMap = def.getY1Datasets();
		java.util.Map y2DsMap = def.getY2Datasets();
		int y1DsNum = y1DsMap.size();
		int y2DsNum = y2DsMap.size();
		// The full sequence is passed for Y1 because initChartValicValueRsc reads only the first
		// map.size() keys. Y2 takes the slice after them. Example: 2 Y1 and 1 Y2 datasets with
		// sequence [a, b, c] read a and b for Y1 and [c] for Y2.
		java.util.List y1Ds = def.getChartDatasetSequence();
		java.util.List y2Ds = def.getChartDatasetSequence()
				.subList(y1DsNum, y1DsNum + y2DsNum);
		JBusinessLogic bl = BusinessLogicTools
				.getBLBVByDataSet(po.getDataSet());
		initChartValicValueRsc(y1DsMap, y1Ds, bl);
		initChartValicValueRsc(y2DsMap, y2Ds, bl);
		String category = def.getCategory();
		String series = def.getSeries();
		// Category and series are business-logic qualified names; each becomes one candidate
		// carrying the element's display name, mapping name and SQL type.
		if (category != null && bl != null) {
			DataElementInfo info = (DataElementInfo) getBLNodebyBLName(
					DataInfo.getCurIReport(), category, bl);
			ChartSubLinkInfo linkInfo = new ChartSubLinkInfo(
					info.getDisplayName(), info.getRefMappingName(), category,
					BusinessLogicTools.getBVBLElementSQLType(
							info.getBLQualifyName(), bl, DataInfo
									.getCurIReport()));
			linkInfo.setElementType(toResourceType(info.getElementType()));
			chartLinkInfos.add(linkInfo);
		}
		if (series != null && bl != null) {
			DataElementInfo info = (DataElementInfo) getBLNodebyBLName(
					DataInfo.getCurIReport(), series, bl);
			ChartSubLinkInfo linkInfo = new ChartSubLinkInfo(
					info.getDisplayName(), info.getRefMappingName(), series,
					BusinessLogicTools.getBVBLElementSQLType(
							info.getBLQualifyName(), bl, DataInfo
									.getCurIReport()));
			linkInfo.setElementType(toResourceType(info.getElementType()));
			chartLinkInfos.add(linkInfo);
		}
		// report parameter
		Vector params = ObjectLogicResourceAPI.getUsedParameters(DataInfo
				.getCurRootObject(), false, true);
		// A parameter's upper-cased resource name fills the display, mapping and name slots of its
		// entry, so it matches by name whichever name a lookup uses.
		for (int i = 0; i < params.size(); i++) {
			ChartSubLinkInfo linkInfo = new ChartSubLinkInfo(
					((JetUParameter) params.get(i))
							.getResourceNameInUpperCase(),
					((JetUParameter) params.get(i))
							.getResourceNameInUpperCase(),
					((JetUParameter) params.get(i))
							.getResourceNameInUpperCase(),
					((JetUParameter) params.get(i)).getColDesc().sqlType);
			linkInfo.setElementType(ResourceTypes.PARAMETER.intType());
			chartLinkInfos.add(linkInfo);
		}
	}

	/**
	 * Reads the first tempDsMap.size() keys from tempDuList. The list must hold at least that many
	 * keys, each mapping to a list of String[] entries. Element 2 of each entry is the
	 * business-logic qualified name. Nothing is added outside the web or LC environment, or
	 * without a business logic.
	 */
	public void initChartValicValueRsc(Map tempDsMap, java.util.List tempDuList,
			JBusinessLogic bl) {
		int numDataset = tempDsMap.size();
		int k;
		List tempList;
		String tempValicValue = "";
		for (int i = 0; i < numDataset; i++) {
			tempValicValue = (String) tempDuList.get(i);
			tempList = (List) tempDsMap.get(tempValicValue);
			for (k = 0; k != tempList.size(); k++) {
				String[] temp = (String[]) tempList.get(k);
				if (webOrLcEnv && bl != null) {
					DataElementInfo info = (DataElementInfo) getBLNodebyBLName(
							DataInfo.getCurIReport(), temp[2], bl);
					// One candidate is added per dataset entry in sequence order, so the same
					// element may appear more than once if several datasets use it.
					ChartSubLinkInfo linkInfo = new ChartSubLinkInfo(info
							.getDisplayName(), info.getRefMappingName(),
							temp[2], BusinessLogicTools
									.getBVBLElementSQLType(info
											.getBLQualifyName(), bl,
											DataInfo.getCurIReport()));
					linkInfo.setElementType(toResourceType(info
							.getElementType()));
					chartLinkInfos.add(linkInfo);
				}
			}
		}

	}

	/**
	 * Returns null when there is no business logic; the callers in this class check bl first, so
	 * they never receive that null.
	 */
	public BLNode getBLNodebyBLName(IReport report, String blQualifyName,
			JBusinessLogic bl) {
		if (bl != null) {
			return BusinessLogicTools.getBLNodebyBLName(bl, blQualifyName,
					report);
		} else {
			return null;
		}
	}

	/**
	 * Only the four listed link types get columns and an editable combo column (column 1). Column
	 * 0 holds the target parameter name.
	 */
	private void initTable(int type) {
		scrollPane = (JScrollPane) simpleContainer.getElement("parameters");
		tableModel = new DefaultTableModel();
		if ((type == LinkTools.USEFORLINKREPORT)
				|| (type == LinkTools.UESFORSUBREPORT)
				|| (type == LinkTools.USEFORDATACONTAINER)) {
			tableModel.addColumn(aggregationColumnTitle);
			tableModel.addColumn(detailColumnTitle);
			table = new JTableEditable(tableModel, new int[] { 0 });
			table.getColumn(detailColumnTitle).setCellEditor(
					new SubLinkComboBoxEditor(new JComboBox()));
			table.getColumn(detailColumnTitle).setCellRenderer(
					new SubLinkComboBoxRenderer());
		} else if (type == LinkTools.USEFORMDREPORT) {
			tableModel.addColumn(groupColumnTitle);
			tableModel.addColumn(parameterColumnTitle);
			table = new JTableEditable(tableModel, new int[] { 0 });
			table.getColumn(parameterColumnTitle).setCellEditor(
					new SubLinkComboBoxEditor(new JComboBox()));
			table.getColumn(parameterColumnTitle).setCellRenderer(
					new SubLinkComboBoxRenderer());
		}
		// The table is placed in the scroll pane taken from the container element named
		// "parameters", the same pane that setSize later resizes.
		scrollPane.setViewportView(table);
	}

	/**
	 * Removes row 0 until the model is empty; it touches only the table rows, not the candidate
	 * lists.
	 */
	public void removeAllData() {
		while (tableModel.getRowCount() > 0) {
			tableModel.removeRow(0);
		}
	}

	/**
	 * Clears the table and refills it from the target report's parameters. Link-report and
	 * subreport types ask the report logic for its parameters, with the third flag set only for
	 * charts. The master-detail type asks for query parameters, and any other type passes an empty
	 * table to fillTable.
	 */
	public void initData(JetRptReport report, Vector linkConditions) {

		if (report == null || !enabled)
			return;

		while (tableModel.getRowCount() > 0) {
			tableModel.removeRow(0);
		}
		Hashtable rnHash = new Hashtable();
		if ((linkType == LinkTools.USEFORLINKREPORT)
				|| (linkType == LinkTools.UESFORSUBREPORT)) {
			if (linkObject instanceof JetRptChartPlatform) {
				rnHash = ObjectLogicFactory.getReportLogic().getParameters(
						report, true, true);
			} else {
				rnHash = ObjectLogicFactory.getReportLogic().getParameters(
						report, true, false);
			}
		} else if (linkType == LinkTools.USEFORMDREPORT) {
			rnHash = ObjectLogicFactory.getReportLogic().getQueryParameters(
					report, false);
		}
		fillTable(rnHash, linkConditions);
	}

	/**
	 * Data-container counterpart of initData; only the USEFORDATACONTAINER type supplies names,
	 * and other types fill from an empty table, which leaves the table empty.
	 */
	public void initDataContainerLinkData(JetRptDataContainer dataContainer,
			Vector linkConditions) {
		if (dataContainer == null || !enabled)
			return;

		while (tableModel.getRowCount() > 0) {
			tableModel.removeRow(0);
		}
		Hashtable rnHash = new Hashtable();
		if (linkType == LinkTools.USEFORDATACONTAINER) {
			rnHash = ObjectLogicFactory.getDataContainerLogic()
					.getUsedParameterMappingNames(dataContainer, true, false);
		}
		fillTable(rnHash, linkConditions);

	}

	/**
	 * Two passes: first one row per existing link condition whose parameter is still offered,
	 * keeping its stored selection, then one row for each remaining parameter with a default
	 * selection. Rows from the first pass keep the condition's own case in column 0, while rows
	 * from the second pass show the upper-cased name.
	 */
	private void fillTable(Hashtable rnHash, Vector linkConditions) {
		Vector rnList = new Vector();
		// Hashtable key order is unspecified, so the order of the default rows may differ from the
		// order of the report's parameters.
		Enumeration enu = rnHash.keys();
		while (enu.hasMoreElements()) {
			String paraName = enu.nextElement().toString();
			JetUParameter parameter = (JetUParameter) DataInfo
					.getCurUniverse().getAnyResourceByName(paraName);
			// Because && binds tighter than ||, names not found as parameters are always skipped,
			// but multi-valued or unset cascading parameters are skipped only when the link object
			// is not a chart. Example: a multi-valued parameter on a chart gives false || (true &&
			// false), so it is kept.
			if (parameter == null
					|| (parameter.isMultipleValue.get()
							|| (parameter.isCascading.get() && !parameter.isSetAsParameter
									.get()))
					&& !(linkObject instanceof JetRptChartPlatform))
				continue;
			rnList.addElement(paraName.toUpperCase());
		}
		Vector paramsInLinkCons = new Vector();
		if (linkConditions != null && linkConditions.size() > 0) {
			for (int i = 0; i < linkConditions.size(); i++) {
				Object rowArray[] = new Object[2];
				// Each condition is an Object[]; element 0 is the target parameter name, and
				// findSelectedIndex reads element 1 or 2 as the stored source value.
				Object[] elementRow = (Object[]) linkConditions.get(i);
				rowArray[0] = elementRow[0];

				if (rnList.contains(rowArray[0].toString().toUpperCase())) {
					Vector subLinkVector = new Vector();
					if ((linkType == LinkTools.USEFORLINKREPORT)
							|| (linkType == LinkTools.UESFORSUBREPORT)
							|| (linkType == LinkTools.USEFORDATACONTAINER)) {
						if (webOrLcEnv)
							subLinkVector = buildContainerCandidates(rowArray[0]
									.toString());
						else
							subLinkVector = buildSubReportCandidates(rowArray[0]
									.toString());
					} else if (linkType == LinkTools.USEFORMDREPORT) {
						if (webOrLcEnv)
							subLinkVector = buildDataContainerCandidates(rowArray[0]
									.toString());
						else
							subLinkVector = buildLinkReportCandidates(rowArray[0]
									.toString());

					}

					// With master false, the stored value is matched against the candidates; a
					// condition whose value is no longer offered is dropped and its parameter gets
					// a default row in the second pass.
					int index = findSelectedIndex(elementRow, subLinkVector,
							false);
					if (index < 0)
						continue;
					rowArray[1] = new SubLinkCell(
							(SubLinkCellInfo) (subLinkVector.elementAt(index)),
							subLinkVector);

					tableModel.addRow(rowArray);
					paramsInLinkCons.addElement(rowArray[0].toString()
							.toUpperCase());
				}
			}
		}

		// Parameters already restored from conditions are skipped by their upper-cased names, so
		// no parameter gets two rows.
		for (int i = 0; i < rnList.size(); i++) {
			String paraName = rnList.elementAt(i).toString();
			if (paramsInLinkCons.contains(paraName.toUpperCase())) {
				continue;
			}

			Object rowArray[] = new Object[2];
			rowArray[0] = paraName;

			Vector subLinkVector = new Vector();
			if ((linkType == LinkTools.USEFORLINKREPORT)
					|| (linkType == LinkTools.UESFORSUBREPORT)
					|| (linkType == LinkTools.USEFORDATACONTAINER)) {
				if (webOrLcEnv)
					subLinkVector = buildContainerCandidates(rowArray[0]
							.toString());
				else
					subLinkVector = buildSubReportCandidates(rowArray[0]
							.toString());

				// Non-chart rows preselect a candidate whose name equals the parameter and fall
				// back to an empty cell. Chart rows take the first compatible candidate, or no
				// cell if there is none.
				if (!(linkObject instanceof JetRptChartPlatform)) {
					int index = findSelectedIndex(rowArray, subLinkVector, true);
					if (index < 0)
						rowArray[1] = new SubLinkCell(new SubLinkCellInfo("",
								"", ""), subLinkVector);
					else
						rowArray[1] = new SubLinkCell(
								(SubLinkCellInfo) (subLinkVector.elementAt(index)),
								subLinkVector);
				} else {
					if (subLinkVector.size() > 0)
						rowArray[1] = new SubLinkCell(
								(ChartSubLinkInfo) (subLinkVector.get(0)),
								subLinkVector);
				}
			} else if (linkType == LinkTools.USEFORMDREPORT) {
				if (webOrLcEnv)
					subLinkVector = buildDataContainerCandidates(rowArray[0]
							.toString());
				else
					subLinkVector = buildLinkReportCandidates(rowArray[0]
							.toString());

				// The master-detail builders put an empty entry first whenever they return
				// anything, and findSelectedIndex returns 0 for this type, so the default
				// selection is that empty entry.
				if (subLinkVector.size() == 0) {
					rowArray[1] = new SubLinkCell(new SubLinkCellInfo("", "",
							""), subLinkVector);

				} else {
					int index = findSelectedIndex(rowArray, subLinkVector, true);
					rowArray[1] = new SubLinkCell(
							(SubLinkCellInfo) (subLinkVector.elementAt(index)),
							subLinkVector);
				}
			} else
				rowArray[1] = null;
			// A chart parameter with no compatible candidate leaves no row at all; for other
			// objects even a null cell produces a row.
			if (rowArray[1] != null
					|| !(linkObject instanceof JetRptChartPlatform))
				tableModel.addRow(rowArray);
		}
	}

	/**
	 * Returns the position in subLinkVector to preselect, or -1 if none matches. Candidates are
	 * compared by upper-cased qualified name when the data set has a non-empty business-logic
	 * name, and by display name otherwise.
	 */
	private int findSelectedIndex(Object[] refRow, Vector subLinkVector,
			boolean master) {
		int index = 0;
		// add for business view
		boolean enableBusinessView = false;
		if (dataSet != null) {
			enableBusinessView = dataSet.getBlName() != null
					&& dataSet.getBlName().length() > 0;
		}

		Vector subVector = new Vector();
		for (int i = 0; i < subLinkVector.size(); i++) {
			SubLinkCellInfo sl = (SubLinkCellInfo) subLinkVector.elementAt(i);
			if (enableBusinessView) {
				subVector.addElement(sl.getQualifyName().toUpperCase());
			} else {
				subVector.addElement(sl.getDisplayName().toUpperCase());
			}
		}
		// master true picks a default for a parameter without a condition: link, subreport and
		// data-container types look for a candidate named like the parameter. The master-detail
		// type takes index 0, and any other type also keeps the initial 0.
		if (master) {
			if ((linkType == LinkTools.USEFORLINKREPORT)
					|| (linkType == LinkTools.UESFORSUBREPORT)
					|| (linkType == LinkTools.USEFORDATACONTAINER)) {
				index = subVector.indexOf(refRow[0].toString().toUpperCase());
			} else if (linkType == LinkTools.USEFORMDREPORT) {
				index = 0;
			}
		} else {
			// A crosstab stored value is tried directly first. If that fails, an aggregation field
			// maps to the "Current Field" entry, and any other value is treated as an alias whose
			// qualified name sits just before it in crosstabResources.
			if (crosstabField) {
				index = subVector.indexOf(refRow[1].toString().toUpperCase());

				if (index == -1) { // not find in groups
					if (LinkTools.isCrosstabAggFld(refRow[1].toString()
							.toUpperCase())) {
						index = subVector.indexOf("Current Field"
								.toUpperCase());
					} else {
						// Example: resources [Q1, AL1, Q2, AL2] and a stored value "al2" find AL2
						// at index 3, so the candidate named Q2 at index 2 is looked up.
						int temp = crosstabResources.indexOf(refRow[1].toString()
								.toUpperCase());
						if (temp != -1)
							index = subVector.indexOf(crosstabResources.get(temp - 1));
					}
				}
			} else {
				// Outside crosstabs, element 2 of a condition holds the business-logic name and
				// element 1 the plain name, matching how subVector was built above.
				if (enableBusinessView) {
					index = subVector.indexOf(refRow[2].toString()
							.toUpperCase());
				} else {
					index = subVector.indexOf(refRow[1].toString()
							.toUpperCase());
				}
			}
		}
		return index;
	}

	/**
	 * Candidate builder for the link-report, subreport and data-container types in the web or LC
	 * environment. It returns an empty list when the parameter has no SQL type, and a single
	 * self-named entry when there is no data set.
	 */
	private Vector buildContainerCandidates(String pName) {
		Vector candidates = new Vector();
		DbColDesc sqlType = DesignerWrapAPI.getParameterSQLType(DataInfo
				.getCurUniverse(), pName);
		if (sqlType != null) {
			if (dataSet == null) {
				candidates.addElement(new SubLinkCellInfo(pName, pName, pName));
				return candidates;
			}
			JetUDatabase jetuds = DesignerWrapAPI
					.getDatabaseByRptDataSet(dataSet);
			// business logic of the data set
			JBusinessLogic bl = BusinessLogicTools
					.getBLBVByDataSet(DesignerWrapAPI
							.getUQueriableByRptDataSet(dataSet), dataSet);

			// Charts reuse the list collected in the constructor and keep only entries whose SQL
			// type can be compared with the parameter's.
			if (chartObject) {
				for (int j = 0; j < chartLinkInfos.size(); j++) {
					ChartSubLinkInfo ci = (ChartSubLinkInfo) chartLinkInfos.get(j);
					if (DbValueComparer.canCompare(ci.getSqlType(),
							sqlType.sqlType))
						candidates.addElement(ci);
				}
			} else if (crosstabField) {
				String alisa = null;
				String qualifyName = null;
				for (int j = 0; j < crosstabResources.size(); j++) {
					// The inner j++ steps over the alias, so each iteration reads a qualified-name
					// and alias pair; the list therefore needs an even length.
					qualifyName = crosstabResources.get(j++).toString().toUpperCase();
					alisa = crosstabResources.get(j).toString();
					int temp = BusinessLogicTools.getBVBLElementSQLType(
							qualifyName, (JBusinessView) bl, DataInfo
									.getCurIReport());
					// Aggregation aliases take their SQL type from the crosstab logic in place of
					// the business view, and are offered under the fixed display name "Current
					// Field".
					if (LinkTools.isCrosstabAggFld(alisa)) { // aggregation field
						temp = ObjectLogicFactory.getCrosstabLogic()
								.getAggFieldSqlType(DataInfo.getCurUniverse(),
										(JetRptCTAggField) this.linkObject,
										DataInfo.getCurReport(), qualifyName);
					}
					if (DbValueComparer.canCompare(temp, sqlType.sqlType)) {
						SubLinkCellInfo out = null;
						if (LinkTools.isCrosstabAggFld(alisa)) { // aggregation
																	// field
							out = new SubLinkCellInfo("Current Field",
									qualifyName, alisa);
						} else {
							out = new SubLinkCellInfo(BusinessLogicTools
									.getDisplayNameByQualifyName(qualifyName,
											bl, DataInfo
													.getCurIReport()),
									qualifyName, alisa);
						}
						candidates.addElement(out);

					}
				}
				// The parameter itself is always offered last, so a crosstab row can pass the
				// parameter through unchanged.
				candidates.addElement(new SubLinkCellInfo(pName.toUpperCase(),
						pName.toUpperCase(), pName.toUpperCase()));
			} else {
				boolean canAdd = false;
				// Business-view elements and on-the-fly formulas are offered only when LinkTools
				// allows link conditions for this object; the data-source parameters below are
				// offered in every case.
				canAdd = LinkTools.canAddLinkCondition((JetRptObject) linkObject);
				if (canAdd) {
					// check if this parameter is valid for this dataset
					Vector allElements = BusinessLogicTools.getBVAllElements(
							(JBusinessView) bl, null);
					for (int ii = 0; ii < allElements.size(); ii++) {
						DataElementInfo tempBG = (DataElementInfo) allElements
								.elementAt(ii);
						int sType = BusinessLogicTools.getBVBLElementSQLType(
								tempBG.getBLQualifyName(), (JBusinessView) bl,
								DataInfo.getCurReport());
						if (DbValueComparer.canCompare(sqlType.getSqlType(),
								sType)) {
							candidates.addElement(new SubLinkCellInfo(tempBG
									.getDisplayName(), tempBG
									.getRefMappingName(), tempBG
									.getBLQualifyName()));
						}
					}

					// fly-formula
					Scope scope = new Scope(DataInfo.getCurIReport(),
							jetuds.getUniverse(), jetuds.getResourceName(),
							DesignerWrapAPI
									.getUQueriableByRptDataSet(dataSet)
									.getResourceName(), bl.getName(), 2);
					Vector tempFF = ObjectLogicFactory
							.getOnTheFlyFormulaMeasureLogic()
							.getJetRptFlyFormulaList(scope);
					for (int k = 0; k < tempFF.size(); k++) {
						JetRptFlyFormula ff = (JetRptFlyFormula) tempFF
								.elementAt(k);
						if (DbValueComparer.canCompare(sqlType.getSqlType(), ff
								.getJetUFormula().getSqlType())) {
							candidates.addElement(new SubLinkCellInfo(ff
									.getDisplayName(), ff.getRefMappingName(),
									ff.getBLQualifyName()));
						}
					}
				}
				// match turns false once a compatible data-source parameter has the same name,
				// ignoring case, so the fallback entry for pName is not added twice.
				boolean match = true;
				Vector parameters = jetuds.getParameters();
				for (int i = 0; i < parameters.size(); i++) {
					JetUParameter parameter = (JetUParameter) parameters
							.elementAt(i);
					if (parameter != null) {
						if (parameter.isMultipleValue.get()
								|| (parameter.isCascading.get() && !parameter.isSetAsParameter
										.get()))
							continue;
					}
					DbColDesc colDesc = jetuds.getSQLType(parameter
							.getResourceName());
					if ((colDesc != null)
							&& (DbValueComparer.canCompare(colDesc.sqlType,
									sqlType.sqlType))) {
						SubLinkCellInfo out = new SubLinkCellInfo(parameter
								.getResourceName(), parameter
								.getResourceName(), parameter.getResourceName());
						candidates.addElement(out);
						if (match) {
							if (parameter.getResourceName().equalsIgnoreCase(
									pName)) {
								match = false;
							}
						}
					}
				}
				if (match) {
					SubLinkCellInfo out = new SubLinkCellInfo(pName, pName,
							pName.toUpperCase());
					candidates.addElement(out);
				}
			}
		}
		return candidates;
	}

	/**
	 * Candidate builder for the link-report, subreport and data-container types outside the web or
	 * LC environment. SQL types come from the data set's database in place of a business view, and
	 * an entry's third value is empty except in the crosstab branch.
	 */
	private Vector buildSubReportCandidates(String pName) {
		Vector candidates = new Vector();
		DbColDesc sqlType = DesignerWrapAPI.getParameterSQLType(DataInfo
				.getCurUniverse(), pName);
		if (sqlType != null) {
			if (dataSet != null) {
				JetUDatabase jetuds = DesignerWrapAPI
						.getDatabaseByRptDataSet(dataSet);
				if (crosstabField) {
					String alisa = null;
					String qualifyName = null;
					DbColDesc ci = null;
					for (int i = 0; i < crosstabResources.size(); i++) {
						qualifyName = crosstabResources.get(i++).toString().toUpperCase();
						alisa = crosstabResources.get(i).toString();
						ci = jetuds.getSQLType(qualifyName);
						// A crosstab resource the database cannot type is skipped, even when it is
						// an aggregation whose type the crosstab logic could supply.
						int temp = ci != null ? ci.sqlType : 0;
						if (LinkTools.isCrosstabAggFld(alisa)) { // aggregation
																	// field
							temp = ObjectLogicFactory.getCrosstabLogic()
									.getAggFieldSqlType(DataInfo.getCurUniverse(),
											(JetRptCTAggField) this.linkObject,
											DataInfo.getCurReport(), qualifyName);
						}
						if (ci != null) {
							if (DbValueComparer.canCompare(temp, sqlType.sqlType)) {
								SubLinkCellInfo out = null;
								if (LinkTools.isCrosstabAggFld(alisa)) { // aggregation
																			// field
									out = new SubLinkCellInfo("Current Field",
											qualifyName, alisa);
								} else {
									out = new SubLinkCellInfo(qualifyName,
											qualifyName, alisa);
								}
								candidates.addElement(out);
							}
						}
					}
					candidates.addElement(new SubLinkCellInfo(pName
							.toUpperCase(), pName.toUpperCase(), pName
							.toUpperCase()));
				} else {
					// Resource names of the data set; multi-valued parameters are left out. Other
					// names for a link report are kept only when LinkTools allows link conditions
					// for this object.
					Vector parameters = ObjectLogicResourceAPI
							.getRNByDSLogic(dataSet, 0, false, false);
					for (int i = 0; i < parameters.size(); i++) {
						String temp = parameters.get(i).toString();
						Object resource = DataInfo.getCurUniverse()
								.getAnyResourceByName(temp);
						JetUParameter jetUParam = resource instanceof JetUParameter
								? (JetUParameter) resource : null;

						if (jetUParam != null) {
							if (jetUParam.isMultipleValue.get())
								continue;
						}

						if (jetUParam != null
								|| linkType != LinkTools.USEFORLINKREPORT
								|| LinkTools
										.canAddLinkCondition((JetRptObject) linkObject)

						) {
							DbColDesc ci = jetuds.getSQLType(temp);
							if (ci != null) {
								if (DbValueComparer.canCompare(ci.sqlType,
										sqlType.sqlType)) {
									SubLinkCellInfo out = new SubLinkCellInfo(
											temp, temp, "");
									candidates.addElement(out);
								}
							}
						}
					}
					// The parameter's own name is appended only when no candidate's mapping name
					// equals it after upper-casing, which keeps a self-link available without
					// duplicates.
					Vector names = new Vector();
					for (int j = 0; j < candidates.size(); j++) {
						names.addElement(((SubLinkCellInfo) (candidates
								.elementAt(j))).getMappingName().toUpperCase()
								.toUpperCase());
					}
					if (!names.contains(pName.toUpperCase())) {
						SubLinkCellInfo out = new SubLinkCellInfo(pName, pName,
								"");
						candidates.addElement(out);
					}
				}
			} else {
				// Without a data set there is nothing to type-check against, so only a self link
				// is offered.
				SubLinkCellInfo out = new SubLinkCellInfo(pName, pName, "");
				candidates.addElement(out);
			}
		}
		return candidates;
	}

	/**
	 * Candidate builder for the master-detail type in the web or LC environment: compatible
	 * business-view elements, then compatible on-the-fly formulas, with an empty entry put first
	 * when any exist. Unlike the other builders, it reads sqlType and dataSet without a null
	 * check.
	 */
	private Vector buildDataContainerCandidates(String pName) {
		Vector candidates = new Vector();
		DbColDesc sqlType = DesignerWrapAPI.getParameterSQLType(DataInfo
				.getCurUniverse(), pName);
		JetUDatabase jetuds = DesignerWrapAPI.getDatabaseByRptDataSet(dataSet);

		JBusinessLogic bl = BusinessLogicTools
				.getBLBVByDataSet(DesignerWrapAPI
						.getUQueriableByRptDataSet(dataSet), dataSet);
		Vector allElements = BusinessLogicTools.getBVAllElements(
				(JBusinessView) bl, null);
		for (int ii = 0; ii < allElements.size(); ii++) {
			DataElementInfo tempBG = (DataElementInfo) allElements
					.elementAt(ii);
			int sType = BusinessLogicTools.getBVBLElementSQLType(tempBG
					.getBLQualifyName(), (JBusinessView) bl, DataInfo
					.getCurIReport());
			if (DbValueComparer.canCompare(sqlType.getSqlType(), sType)) {
				candidates.addElement(new SubLinkCellInfo(tempBG
						.getDisplayName(), tempBG.getRefMappingName(), tempBG
						.getBLQualifyName()));
			}
		}

		// fly-formula
		Scope scope = new Scope(DataInfo.getCurIReport(), jetuds.getUniverse(),
				jetuds.getResourceName(), DesignerWrapAPI
						.getUQueriableByRptDataSet(dataSet).getResourceName(),
				bl.getName(), 2);
		Vector tempFF = ObjectLogicFactory.getOnTheFlyFormulaMeasureLogic()
				.getJetRptFlyFormulaList(scope);
		for (int k = 0; k < tempFF.size(); k++) {
			JetRptFlyFormula ff = (JetRptFlyFormula) tempFF.elementAt(k);

			if (DbValueComparer.canCompare(sqlType.getSqlType(), ff
					.getJetUFormula().getSqlType())) {
				candidates.addElement(new SubLinkCellInfo(ff.getDisplayName(),
						ff.getRefMappingName(), ff.getBLQualifyName()));
			}
		}

		if (candidates.size() != 0)
			candidates.add(0,new SubLinkCellInfo("","",""));
		return candidates;
	}

	/**
	 * Candidate builder for the master-detail type outside the web or LC environment: compatible
	 * database fields, then compatible formulas under upper-cased names. It returns an empty list
	 * when the parameter has no SQL type or there is no data set.
	 */
	private Vector buildLinkReportCandidates(String pName) {
		Vector candidates = new Vector();
		DbColDesc sqlType = DesignerWrapAPI.getParameterSQLType(DataInfo
				.getCurUniverse(), pName);
		if (sqlType == null || dataSet == null) {
			return candidates;
		}
		JetUDatabase jetuds = DesignerWrapAPI.getDatabaseByRptDataSet(dataSet);
		Vector parameters = ObjectLogicFactory.getDataSetLogic()
				.getDbFieldNames(dataSet, 0);
		for (int i = 0; i < parameters.size(); i++) {
			String temp = parameters.elementAt(i).toString();
			DbColDesc ci = jetuds.getSQLType(temp);
			if (ci != null) {
				if (DbValueComparer.canCompare(sqlType.sqlType, ci.sqlType)) {
					SubLinkCellInfo out = new SubLinkCellInfo(temp, temp, "");
					candidates.addElement(out);
				}
			}
		}
		Vector formulaNames = DesignerWrapAPI.getFormulasValidToDataSetByType(
				dataSet, 104);
		for (int i = 0; i < formulaNames.size(); i++) {
			String temp = ((JetUFormula) (formulaNames.elementAt(i)))
					.getResourceName();
			DbColDesc ci = jetuds.getSQLType(temp);
			if (ci != null) {
				if (DbValueComparer.canCompare(sqlType.sqlType, ci.sqlType)) {
					SubLinkCellInfo out = new SubLinkCellInfo(temp
							.toUpperCase(), temp.toUpperCase(), "");
					candidates.addElement(out);
				}
			}
		}
		// The leading empty entry lets the user choose no value, and it is the default because
		// findSelectedIndex returns 0 for this link type.
		if (candidates.size() != 0)
			candidates.add(0,new SubLinkCellInfo("","",""));
		return candidates;
	}

	/**
	 * Source values of the rows, by qualified name for crosstab fields and by mapping name
	 * otherwise. Empty values are skipped, so the positions can differ from getParamSubClos.
	 */
	public Vector getParamMainCols() {
		Vector mainCols = new Vector();
		for (int i = 0; i < table.getRowCount(); i++) {
			String mainCol = "";
			if (crosstabField)
				mainCol = ((SubLinkCell) tableModel.getValueAt(i, 1))
						.getValue().getQualifyName();
			else
				mainCol = ((SubLinkCell) tableModel.getValueAt(i, 1))
						.getValue().getMappingName();
			if (mainCol != null && mainCol.length() > 0)
				mainCols.addElement(mainCol);
		}
		return mainCols;
	}

	/**
	 * Every row's cell value is cast to ChartSubLinkInfo, so this suits only a chart's panel,
	 * whose candidates all come from chartLinkInfos.
	 */
	public Vector getParamValuesForChart() {
		Vector values = new Vector();
		for (int i = 0; i < table.getRowCount(); i++) {
			values.addElement((ChartSubLinkInfo) ((SubLinkCell) tableModel
					.getValueAt(i, 1)).getValue());

		}
		return values;
	}

	public Vector getParamNamesForChart() {
		Vector names = new Vector();
		for (int i = 0; i < table.getRowCount(); i++) {
			Object row = tableModel.getValueAt(i, 0);
			names.addElement(row.toString());

		}
		return names;
	}

	/**
	 * Qualified names of all rows, keeping empty ones, so the positions match getParamSubClos.
	 */
	public Vector getParamBLMainCols() {
		Vector mainCols = new Vector();
		for (int i = 0; i < table.getRowCount(); i++) {
			String mainCol = "";
			mainCol = ((SubLinkCell) tableModel.getValueAt(i, 1)).getValue()
					.getQualifyName();
			mainCols.addElement(mainCol);
		}
		return mainCols;
	}

	/**
	 * Column 0 of every row, in table order, with no filtering.
	 */
	public Vector getParamSubClos() {
		Vector subClos = new Vector();
		for (int i = 0; i < table.getRowCount(); i++) {
			Object clo = tableModel.getValueAt(i, 0);
			subClos.addElement(clo);
		}
		return subClos;
	}

	public JPanel getPanel() {
		return simpleContainer.getPanel();
	}

	/**
	 * Reads the data set's business-logic name directly, so the data set must be non-null. Rows
	 * are skipped by the same name that is returned.
	 */
	public Vector getParamInMaster() {
		Vector mainCols = new Vector();

		boolean enableBusinessView = dataSet.getBlName() != null
				&& dataSet.getBlName().length() > 0;

		String mainCol = null;
		for (int i = 0; i < table.getRowCount(); i++) {
			if (enableBusinessView) {
				mainCol = ((SubLinkCell) tableModel.getValueAt(i, 1))
						.getValue().getQualifyName();
			} else {
				mainCol = ((SubLinkCell) tableModel.getValueAt(i, 1))
						.getValue().getMappingName();
			}
			if (mainCol == null || mainCol.equals(""))
				continue;
			mainCols.addElement(mainCol);
		}
		return mainCols;
	}

	/**
	 * Target parameter names of the rows whose source mapping name is non-empty; it skips the same
	 * rows as getParamInMaster when no business view is in use.
	 */
	public Vector getParamInDetail() {
		Vector paramClos = new Vector();
		for (int i = 0; i < table.getRowCount(); i++) {
			String mainCol = ((SubLinkCell) tableModel.getValueAt(i, 1))
					.getValue().getMappingName();
			if (mainCol == null || mainCol.equals(""))
				continue;
			Object clo = tableModel.getValueAt(i, 0);
			paramClos.addElement(clo);
		}
		return paramClos;
	}

	/**
	 * Maps business-logic element types 4, 5 and 7 to the group, aggregation and detail resource
	 * types; any other value gives -1.
	 */
	private int toResourceType(int elemType) {
		int type = -1;
		switch (elemType) {
		case 4:
			type = ResourceTypes.GROUP.intType();
			break;
		case 5:
			type = ResourceTypes.AGGREGATION.intType();
			break;
		case 7:
			type = ResourceTypes.DETAIL.intType();
			break;
		}
		return type;
	}

	/**
	 * True once fillTable has added at least one row.
	 */
	public boolean hasParamLink() {
		if (tableModel != null) {
			return tableModel.getRowCount() > 0;
		}
		return false;
	}
	
	/**
	 * Set by setSize; until then componentResized defers to the parent container's handling.
	 */
	private boolean sized = false;

	private int baseWidth = 0;

	private int baseHeight = 0;

	private int baseWidth1 = 0;

	private int baseHeight1 = 0;

	/**
	 * The listener is removed first so that the size changes made here do not re-enter
	 * componentResized, and it is added back at the end. width and height are the panel's base
	 * size; width1 and height1 are the scroll pane's base size.
	 */
	public void setSize(int width, int height, int width1, int height1) {
		mainPanel.removeComponentListener(this);
		sized = true;
		baseWidth = width;
		baseHeight = height;
		mainPanel.setSize(width, height);
		mainPanel.remove(scrollPane);
		baseWidth1 = width1;
		baseHeight1 = height1;
		scrollPane.setSize(baseWidth1, baseHeight1);
		mainPanel.add(scrollPane);
		mainPanel.addComponentListener(this);
	}

	@Override
	public void componentResized(ComponentEvent e) {
		// Panel and scroll pane grow by however much the component exceeds the base size and never
		// shrink below it. Example: base 400x300, pane 380x200, window resized to 450x280 gives dx
		// 50 and dy 0, so the panel becomes 450x300, the pane 430x200, and the window is reset to
		// 450x300.
		if (sized) {
			int xx = e.getComponent().getWidth() - baseWidth;
			int dx = xx >= 0 ? xx : 0;
			int yy = e.getComponent().getHeight() - baseHeight;
			int dy = yy >= 0 ? yy : 0;
			mainPanel.setBounds(mainPanel.getX(), mainPanel
					.getY(), baseWidth + dx, baseHeight + dy);
			scrollPane.setBounds(scrollPane.getX(), scrollPane.getY(),
					baseWidth1 + dx, baseHeight1 + dy);
			// Only a Window is pushed back up to the base size; the listener is detached meanwhile
			// so that this setSize does not start another resize event.
			if (e.getComponent() instanceof Window) {
				if (xx < 0 || yy < 0) {
					e.getComponent().removeComponentListener(this);
					e.getComponent().setSize(xx < 0 ? baseWidth : e
							.getComponent().getWidth(), yy < 0 ? baseHeight : e
							.getComponent().getHeight());
					e.getComponent().addComponentListener(this);
				}
			}
			// Revalidating lays the resized children out again right away.
			e.getComponent().invalidate();
			e.getComponent().validate();
		} else {
			super.componentResized(e);
		}
	}


}
