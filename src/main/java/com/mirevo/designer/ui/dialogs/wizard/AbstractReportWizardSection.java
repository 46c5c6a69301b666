package com.mirevo.designer.ui.dialogs.wizard;

import chart.ChartDefinition;

import com.mirevo.designer.options.ReportOption;
import com.mirevo.designer.ui.catalogresource.CatalogOperation;
import com.mirevo.designer.ui.deflayout.ILayoutType;
import com.mirevo.designer.ui.defwizard.IWizardType;
import com.mirevo.designer.ui.dialogs.dhtml.dhtmlfilter.DhtmlFilterExpressionPanel;

import java.awt.Container;
import java.util.Hashtable;
import java.util.Vector;

import jet.dataengine.api.expression.ConditionException;
import jet.report.chart.JetChartCreateInfos;
import jet.report.chart.JetRptChartPlatform;
import jet.reportLogic.objectInfo.DetailInfo;
import jet.reportLogic.objectInfo.DisplayFieldInfo;
import jet.reportLogic.objectInfo.GroupInfo;
import jet.reportset.JetRptDataSet;
import jet.universe.JetUSummary;
import jet.util.HashVector;

/**
 *
 * abstract report wizard to process every insert component's wizard dialog which common method.
 *
 */
public abstract class AbstractReportWizardSection
		extends AbstractReportDataBindingWizard {
	/**
	 * Get Summary information of vector structure which is identified by the datawizard
	 * @return (JetRptSummary array, HashVector which each child vector is JetRptFunctionI array) array
	 */
	public HashVector getSummaryInfos() {
		// These accessors rely on the subclass placing a panel that implements IWizardSummaryInfo
		// at WZD_SUMMARY (index 3); another type there throws ClassCastException.
		return ((IWizardSummaryInfo) wzdPanels[WZD_SUMMARY]).getSummaryInfos();
	}

	/**
	 * Get Summary location information which is identified by the datawizard. format :  (Integer, Vector) 
	 * @return Hashtable which format is (Integer, Vector)
	 */
	public Hashtable getSummaryGroupInfos() {
		return ((IWizardSummaryInfo) wzdPanels[WZD_SUMMARY]).getSummaryGroupInfos();
	}

	/**
	 * get break field information setting in datawizard layer for generate formula
	 * @return Hashtable
	 */
	public Hashtable getBreakFieldInfosForFormula() {
		return ((IWizardSummaryInfo) wzdPanels[WZD_SUMMARY]).getBreakFieldInfosForFormula();
	}

	/**
	 * Get input ExpressionField :  (String, DisplayFieldInfo) 
	 * @return Hashtable which format is (String, DisplayFieldInfo)
	 */
	public Hashtable getSpecialFunctionInfos() {
		return ((IWizardSummaryInfo) wzdPanels[WZD_SUMMARY]).getSpecialFunctionInfos();
	}

	/**
	 * Get Summary location information which is identified by the datawizard for Formula. format :  (String, Vector) 
	 * @return Hashtable which format is (String, Vector)
	 */
	public Hashtable getSummaryLocationInfos() {
		return ((IWizardSummaryInfo) wzdPanels[WZD_SUMMARY]).getSummaryLocationInfos();
	}

	/**
	 * Get Summary location information which is identified by the datawizard. format :  (String, Vector) 
	 * @return Hashtable which format is (String, Vector)
	 */
	public Hashtable getSummaryInfosMatchLocation() {
		return ((IWizardSummaryInfo) wzdPanels[WZD_SUMMARY]).getSummaryInfosMatchLocation();
	}

	/**
	 * reset two fields width & height for field list which setting in datawizard layer
	 * @param nWidth  the width for every field
	 * @param nHeight the height for every field
	 * @param vColumns column field list
	 * @param vRows group and detail list
	 * @param vSummaryColumns summary column field list
	 */
	protected void resetFieldsWidthAndHeight(int nWidth, int nHeight
			, Vector vColumns, Vector vRows, Vector vSummaryColumns) {
		// Field types 9 and 37 are skipped and keep their own size; every other field gets the
		// same width and height.
		if (vColumns != null && vColumns.size() > 0) {
			for (int i = 0; i < vColumns.size(); i++) {
				DisplayFieldInfo dispStruct = (DisplayFieldInfo) vColumns.get(i);
				if (dispStruct.getFieldType() != 9
						&& dispStruct.getFieldType() != 37) {
					addName(dispStruct, nWidth, nHeight);
				}
			}
		}

		resetGroupFieldsWidthAndHeight(vRows, nWidth, nHeight);

		if (vSummaryColumns != null && vSummaryColumns.size() > 0) {
			for (int i = 0; i < vSummaryColumns.size(); i++) {
				DisplayFieldInfo dispStruct = (DisplayFieldInfo) vSummaryColumns.get(i);
				if (dispStruct.getFieldType() != 9
						&& dispStruct.getFieldType() != 37) {
					addName(dispStruct, nWidth, nHeight);
				}
			}
		}
	}

	/*
	 * Recursively sets width and height of the fields in group headers, footers and details.
	 */
	private void resetGroupFieldsWidthAndHeight(Vector vGroups, int nWidth, int nHeight) {
		if (vGroups != null) {
			for (int i = 0; i < vGroups.size(); i++) {
				Object obj = vGroups.get(i);
				if (obj instanceof GroupInfo) {
					GroupInfo sort = (GroupInfo) obj;
					// Only the first header and footer (index 0) of each group are resized.
					Vector vFields = (sort.getHeaderInfo(0)).getDisplayInfos();
					if (vFields != null && vFields.size() > 0) {
						for (int j = 0; j < vFields.size(); j++) {
							DisplayFieldInfo dispStruct = (DisplayFieldInfo) vFields.get(j);
							if (dispStruct.getFieldType() != 9
									&& dispStruct.getFieldType() != 37) {
								addName(dispStruct, nWidth, nHeight);
							}
						}
					}
					resetGroupFieldsWidthAndHeight(sort.getChildren(), nWidth, nHeight);

					vFields = sort.getFooterInfo(0).getDisplayInfos();
					if (vFields != null && vFields.size() > 0) {
						for (int j = 0; j < vFields.size(); j++) {
							DisplayFieldInfo dispStruct = (DisplayFieldInfo) vFields.get(j);
							if (dispStruct.getFieldType() != 9
									&& dispStruct.getFieldType() != 37) {
								addName(dispStruct, nWidth, nHeight);
							}
						}
					}
				} else {
					DetailInfo detail = (DetailInfo) obj;
					Vector vFields = detail.getDisplayInfos();
					if (vFields != null && vFields.size() > 0) {
						for (int j = 0; j < vFields.size(); j++) {
							DisplayFieldInfo dispStruct = (DisplayFieldInfo) vFields.get(j);
							if (dispStruct.getFieldType() != 9
									&& dispStruct.getFieldType() != 37) {
								addName(dispStruct, nWidth, nHeight);
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Width and height are stored as string properties, for example 80 becomes "80".
	 */
	private void addName(DisplayFieldInfo dispStruct, int nWidth, int nHeight) {
		dispStruct.setProperty("Width", String.valueOf(nWidth));
		dispStruct.setProperty("Height", String.valueOf(nHeight));
	}

	/**
	 * set detail info layout width and height
	 * @param vGroups Group information
	 * @param nWidth field width
	 * @param nHeight detail height
	 * @param nVerticalGap field vertical gap
	 * @param nHorizontalGap field horizontal gap 
	 */
	protected void setDetailLayoutInfo(Vector vGroups, int nWidth, int nHeight, int nVerticalGap, int nHorizontalGap) {
		// Only detail nodes are sized; for example, nWidth 100, gap 10, three fields, nHeight 20,
		// horizontal gap 5 give width 210 and height 65.
		DetailInfo detail = null;
		if (vGroups != null && vGroups.size() > 0) {
			for (int i = 0; i < vGroups.size(); i++) {
				Object obj = vGroups.get(i);
				if (obj instanceof DetailInfo) {
					detail = (DetailInfo) obj;
					detail.setVerticalGap(nVerticalGap);
					detail.setHorizontalGap(nHorizontalGap);
					detail.setWidth(2 * nWidth + nVerticalGap);
					int nRow = detail.getDisplayInfos().size();
					// A detail with no fields is still sized as one row so it never gets zero
					// height.
					nRow = (nRow == 0) ? 1 : nRow;
					detail.setHeight(nRow * nHeight + nHorizontalGap);
				} else if (obj instanceof GroupInfo) {
					setDetailLayoutInfo(((GroupInfo) obj).getChildren(), nWidth, nHeight
							, nVerticalGap, nHorizontalGap);
				}
			}
		}
	}

	/**
	 * Collect every field resource and groups including header, detail, footer
	 * @param vColumns column field list
	 * @param vRows group and detail list
	 * @param vSummaryColumns summary column field list
	 * @return field resource
	 */
	protected Vector getVariableFilterResource(Vector vColumns, Vector vRows, Vector vSummaryColumns) {
		Vector vFields = new Vector();
		// init whole fields
		if (vColumns != null && vColumns.size() > 0) {
			for (int i = 0; i < vColumns.size(); i++) {
				DisplayFieldInfo dispStruct = (DisplayFieldInfo) vColumns.get(i);
				if (dispStruct.getFieldType() != 9
						&& dispStruct.getFieldType() != 45
						&& dispStruct.getFieldType() != 37) {
					addName(vFields, dispStruct.getDisplayName().toUpperCase());
				}
			}
		}

		collectComponentInfo(vRows, vFields);

		if (vSummaryColumns != null && vSummaryColumns.size() > 0) {
			for (int i = 0; i < vSummaryColumns.size(); i++) {
				DisplayFieldInfo dispStruct = (DisplayFieldInfo) vSummaryColumns.get(i);
				if (dispStruct.getFieldType() != 9
						&& dispStruct.getFieldType() != 45
						&& dispStruct.getFieldType() != 37) {
					addName(vFields, dispStruct.getDisplayName().toUpperCase());
				}
			}
		}
		return vFields;
	}

	private void collectComponentInfo(Vector vGroups, Vector vFields) {
		if (vGroups != null) {
			for (int i = 0; i < vGroups.size(); i++) {
				Object obj = vGroups.get(i);
				if (obj instanceof GroupInfo) {
					GroupInfo sort = (GroupInfo) obj;
					// A group's own field name is added before its header fields, then child
					// groups, then footer fields, giving a depth-first order.
					addName(vFields, sort.getGroupFieldName().toUpperCase());
					// Header
					Vector vTempFields = (sort.getHeaderInfo(0)).getDisplayInfos();
					if (vTempFields != null && vTempFields.size() > 0) {
						for (int j = 0; j < vTempFields.size(); j++) {
							DisplayFieldInfo dispStruct = (DisplayFieldInfo) vTempFields.get(j);
							if (dispStruct.getFieldType() != 9
									&& dispStruct.getFieldType() != 45
									&& dispStruct.getFieldType() != 37) {
								addName(vFields, dispStruct.getDisplayName().toUpperCase());
							}
						}
					}
					collectComponentInfo(sort.getChildren(), vFields);
					// Footer
					vTempFields = sort.getFooterInfo(0).getDisplayInfos();
					if (vTempFields != null && vTempFields.size() > 0) {
						for (int j = 0; j < vTempFields.size(); j++) {
							DisplayFieldInfo dispStruct = (DisplayFieldInfo) vTempFields.get(j);
							if (dispStruct.getFieldType() != 9
									&& dispStruct.getFieldType() != 45
									&& dispStruct.getFieldType() != 37) {
								addName(vFields, dispStruct.getDisplayName().toUpperCase());
							}
						}
					}
				} else {
					DetailInfo detail = (DetailInfo) obj;
					Vector vTempFields = detail.getDisplayInfos();
					if (vTempFields != null && vTempFields.size() > 0) {
						for (int j = 0; j < vTempFields.size(); j++) {
							DisplayFieldInfo dispStruct = (DisplayFieldInfo) vTempFields.get(j);
							if (dispStruct.getFieldType() != 9
									&& dispStruct.getFieldType() != 45
									&& dispStruct.getFieldType() != 37) {
								addName(vFields, dispStruct.getDisplayName().toUpperCase());
							}
						}
					}
				} // end else
			} // end for each group
		} // end if vGroups != null
	}


	/**
	 * Returns null when the wizard type turns off the chart panel or when the chart panel cannot
	 * fill the definition.
	 */
	public JetRptChartPlatform getChartPlatform(boolean bStyleInherited)
			throws ConditionException {
		if (iWizardType.setNoInsertChartPanel()) {
			return null;
		}
		// The chart panel is handed the shared dataset model again before it reads from it.
		wzdPanels[WZD_CHART].setDataSetModel(dataSetModel);
		ChartDefinition chartDef = new ChartDefinition();
		if (!((ReportWizardChartPanel) wzdPanels[WZD_CHART]).collectComponentInfo(chartDef)) {
			return null;
		}
		
		JetUSummary createSum = ((ReportWizardChartPanel) wzdPanels[WZD_CHART]).getCreatedSummary();
		// A summary the chart panel created is announced to the catalog before the chart is built.
		if(createSum != null)
			CatalogOperation.getHandler().notifyToCatalog(createSum, "Add");
		
		JetChartCreateInfos chartCreateInfo = new JetChartCreateInfos(chartDef
				, ((ReportWizardChartPanel) wzdPanels[WZD_CHART]).getRptDataSet(false)
				, new Hashtable(), null);
		((DhtmlFilterExpressionPanel) wzdPanels[WZD_FILTER]).delInvalidExpNodes(true);
		chartCreateInfo.setExpression(((DhtmlFilterExpressionPanel) wzdPanels[WZD_FILTER])
				.getIExpression());
		// create the chart platform    
		final JetRptChartPlatform chartPlat = new JetRptChartPlatform(chartCreateInfo);

		// The chart uses the wizard's own dataset, not the parent's, and starts with empty
		// category and series groups.
		chartPlat.dataInherit.set(false);
		chartPlat.dataSet.setObject(chartCreateInfo.getDataset());
		//set CagegoryGroupInfo & SeriesGroupInfo
		chartPlat.setCagegoryGroupInfo(new GroupInfo(null, null, 0));
		chartPlat.setSeriesGroupInfo(new GroupInfo(null, null, 0));

		// Children are created before the paper is reset, since the paper defaults are computed
		// from the platform.
		chartPlat.createChildren();
		chartPlat.getPaper().resetDefault(chartPlat);
		chartPlat.getPaper().definitionChanged();

		chartPlat.styleInherit.set(bStyleInherited);
		chartPlat.styleName.set(getStyle());
		// Fixed starting size of 500 by 335 for the new chart.
		chartPlat.width.set(500);
		chartPlat.height.set(335);

		return chartPlat;
	}

	/**
	 * Every element must be a GroupInfo; indent settings come from the global report options, not
	 * from the wizard.
	 */
	protected void setGroupIndent(Vector vGroups) {
		if (vGroups != null && vGroups.size() > 0) {
			for (int i = 0; i < vGroups.size(); i++) {
				GroupInfo group = (GroupInfo) vGroups.get(i);
				group.setIndentGroupName(ReportOption.getOption().isCustomizeGroupIndent());
				group.setIndentSize(ReportOption.getOption().getCustomizeGroupIndent());
			}
		}
	}

	abstract void initInfo(Object useTempateData);

	/*
	 * For Evaluate Variable Filter
	 */
	public abstract Vector getVariableFilterResource();

	abstract String getStyle();

	public AbstractReportWizardSection(Container parentDlg, byte wizard, ILayoutType iLayoutType
			, IWizardType iWizardType, JetRptDataSet parentDataset, Object parentContainer) {
		super(parentDlg, wizard, iLayoutType, iWizardType, parentDataset, parentContainer);
	}
}
