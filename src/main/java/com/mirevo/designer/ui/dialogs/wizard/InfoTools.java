/*
 * Keeps data-match flags on report layout objects in step with a data set, and reads those flags
 * back. The void check overloads ask the resource logic whether each display field, group, map
 * group or marker fits a DataSetInfo, and store the answer with setDataMatch. The boolean
 * checkAllFields overloads for sections and tables only read those stored flags, so the matching
 * check must run first or they report stale results. Both kinds of method walk a layout in the
 * same order: the display fields of header 0, then the child groups and details recursively, then
 * the display fields of footer 0. DataSetInfo objects come from a per-root cache or are built from
 * the current universe and report.
 */
package com.mirevo.designer.ui.dialogs.wizard;

import chart.ChartDefinition;

import com.mirevo.designer.convert.ReportsetsMiddleStatusManager;
import com.mirevo.designer.convert.tools.DataInfo;

import java.util.Vector;

import jet.report.chart.JetRptChartPlatform;
import jet.reportLogic.objectInfo.DetailInfo;
import jet.reportLogic.objectInfo.DisplayFieldInfo;
import jet.reportLogic.objectInfo.GMarkerInfo;
import jet.reportLogic.objectInfo.GroupInfo;
import jet.reportLogic.objectInfo.MapGroupInfo;
import jet.reportLogic.objectInfo.MapInfo;
import jet.reportLogic.objectInfo.SectionObjectInfo;
import jet.reportLogic.objectInfo.TableInfo;
import jet.reportLogic.objectLogic.ObjectLogicFactory;
import jet.reportLogic.objectLogic.resourceLogic.validation.DataSetInfo;
import jet.reportset.JetRptDataSet;
import jet.util.IntKeyHashtable;

public class InfoTools {
	
	/**
	 * 检查字段列表是否全匹配的函数
	 * @param sectionInfo
	 * @return boolean
	 */
	public static boolean checkAllFields(SectionObjectInfo sectionInfo) {
		DisplayFieldInfo info = null;
		Vector vInfos = null;
		vInfos = sectionInfo.getHeaderInfo(0).getDisplayInfos();
		if (vInfos != null && vInfos.size() > 0) {
			for (int i = 0; i < vInfos.size(); i++) {
				info = (DisplayFieldInfo) vInfos.get(i);
				// Summary fields and fields of type 9 are never counted, so a mismatch on them
				// cannot make the result false. For example, a header with summary A mismatching
				// and field B matching still passes this step.
				if (info.isSummary() || info.getFieldType() == 9)
					continue;
				if (!info.isDataMatch())
					return false;
			}
		}

		// Children are checked between header and footer, and the first mismatch anywhere returns
		// false at once, so the footer fields are not read if a group or detail fails.
		if(!check(sectionInfo.getChildren()))
			return false;
		
		vInfos = sectionInfo.getFooterInfo(0).getDisplayInfos();
		if (vInfos != null && vInfos.size() > 0) {
			for (int i = 0; i < vInfos.size(); i++) {
				info = (DisplayFieldInfo) vInfos.get(i);
				if (info.isSummary() || info.getFieldType() == 9)
					continue;
				if (!info.isDataMatch())
					return false;
			}
		}
		return true;
	}

	/**
	 * Follows the same walk as the section overload, but a table has a single header and a single
	 * footer, reached without an index.
	 */
	public static boolean checkAllFields(TableInfo tableInfo) {
		DisplayFieldInfo info = null;
		Vector vInfos = null;
		vInfos = tableInfo.getHeaderInfo().getDisplayInfos();
		if (vInfos != null && vInfos.size() > 0) {
			for (int i = 0; i < vInfos.size(); i++) {
				info = (DisplayFieldInfo) vInfos.get(i);
				if (info.isSummary() || info.getFieldType() == 9)
					continue;
				if (!info.isDataMatch())
					return false;
			}
		}

		if(!check(tableInfo.getChildren()))
			return false;
		
		vInfos = tableInfo.getFooterInfo().getDisplayInfos();
		if (vInfos != null && vInfos.size() > 0) {
			for (int i = 0; i < vInfos.size(); i++) {
				info = (DisplayFieldInfo) vInfos.get(i);
				if (info.isSummary() || info.getFieldType() == 9)
					continue;
				if (!info.isDataMatch())
					return false;
			}
		}
		return true;
	}

	/**
	 * Recursive read-only walk over a child list. A group's own flag is tested before its header
	 * fields, then its children, then its footer fields. Any child that is not a GroupInfo is cast
	 * to DetailInfo and its flat field list is checked. A null list counts as matching.
	 */
	private static boolean check(Vector children){
		if(children != null){ 
			for (int i=0; i < children.size(); i++) {
				Object obj = children.get(i);
				if (obj instanceof GroupInfo) { // group info
					GroupInfo groupInfo = (GroupInfo)obj;
					if(!groupInfo.isDataMatch())
						return false;
					DisplayFieldInfo info = null;
					Vector vInfos = null;
					vInfos = groupInfo.getHeaderInfo(0).getDisplayInfos();
					if (vInfos != null && vInfos.size() > 0) {
						for (int j = 0; j < vInfos.size(); j++) {
							info = (DisplayFieldInfo) vInfos.get(j);
							if (info.isSummary() || info.getFieldType() == 9)
								continue;
							if (!info.isDataMatch())
								return false;
						}
					}
					if(!check(groupInfo.getChildren()))
						return false;
					vInfos = groupInfo.getFooterInfo(0).getDisplayInfos();
					if (vInfos != null && vInfos.size() > 0) {
						for (int j = 0; j < vInfos.size(); j++) {
							info = (DisplayFieldInfo) vInfos.get(j);
							if (info.isSummary() || info.getFieldType() == 9)
								continue;
							if (!info.isDataMatch())
								return false;
						}
					}					
				} else {
					DetailInfo detail = (DetailInfo)obj;
					DisplayFieldInfo info = null;
					Vector vInfos = null;
					vInfos = detail.getDisplayInfos();
					if (vInfos != null && vInfos.size() > 0) {
						for (int k = 0; k < vInfos.size(); k++) {
							info = (DisplayFieldInfo) vInfos.get(k);
							if (info.isSummary() || info.getFieldType() == 9)
								continue;
							if (!info.isDataMatch())
								return false;
						}
					}
				}
			}
		}
		return true;
	}
	
	/**
	 * 创建一个DataSetInfo对象
	 * @param dataSet
	 * @return DataSetInfo
	 */
	public static DataSetInfo createDataSetInfo(JetRptDataSet dataSet) {
		DataSetInfo dataInfo = null;
		// Built from the data set plus the universe and report that DataInfo currently holds, so
		// the result depends on which report is active at the time of the call.
		dataInfo = new DataSetInfo(DataInfo.getCurUniverse(), dataSet, DataInfo
				.getCurIReport());
		return dataInfo;
	}	
	
	/**
	 * 获取或创建一个DataSetInfo对象
	 * @param dataSet
	 * @return DataSetInfo
	 */
	public static DataSetInfo getCacheDataSetInfo(JetRptDataSet dataSet) {
		DataSetInfo dataInfo = null;
		// Looks in the status manager kept for the current root object. On a miss, a new
		// DataSetInfo is built on every call, and this method does not add it to that cache.
		dataInfo = ReportsetsMiddleStatusManager.getManager().getMiddleStatusManager(DataInfo.getCurRootObject()).getCacheDataSetInfo(dataSet);
		if (dataInfo == null) {
			dataInfo = InfoTools.createDataSetInfo(dataSet);
		}
		return dataInfo;
	}	

    /***
	 * 更新自由格式报表中的DisplayFieldInfo及GroupInfo中的isDataMatch标志
	 * 
	 * @param sectionInfo
	 * @param dataSetInfo
	 *            
	 */
	public static void check(SectionObjectInfo sectionInfo, DataSetInfo dataSetInfo) {
		DisplayFieldInfo displayInfo = null;
		Vector vInfos = null;
		vInfos = sectionInfo.getHeaderInfo(0).getDisplayInfos();
		if (vInfos != null && vInfos.size() > 0) {
			for (int i = 0; i < vInfos.size(); i++) {
				displayInfo = (DisplayFieldInfo) vInfos.get(i);
				// Unlike checkAllFields, this step skips neither summaries nor type-9 fields:
				// every header field gets its flag recomputed.
				displayInfo.setDataMatch(ObjectLogicFactory.getResourceLogic().isDataMatch(displayInfo, dataSetInfo));
			}
		}

		check(sectionInfo.getChildren(), dataSetInfo);
		
		vInfos = sectionInfo.getFooterInfo(0).getDisplayInfos();
		if (vInfos != null && vInfos.size() > 0) {
			for (int i = 0; i < vInfos.size(); i++) {
				displayInfo = (DisplayFieldInfo) vInfos.get(i);
				displayInfo.setDataMatch(ObjectLogicFactory.getResourceLogic().isDataMatch(displayInfo, dataSetInfo));
			}
		}
	}
	
	/***
	 * 更新L&F报表中的DisplayFieldInfo对象中是否符合DataSet标志
	 * 
	 * @param tableInfo
	 * @param dataSetInfo
	 *            
	 */
	public static void check(TableInfo tableInfo, DataSetInfo dataSetInfo) {
		DisplayFieldInfo displayInfo = null;
		Vector vInfos = null;
		
		// A table without a header or footer skips that part, and its children are still updated.
		if(tableInfo.getHeaderInfo() != null){
			vInfos = tableInfo.getHeaderInfo().getDisplayInfos();
			if (vInfos != null && vInfos.size() > 0) {
				for (int i = 0; i < vInfos.size(); i++) {
					displayInfo = (DisplayFieldInfo) vInfos.get(i);
					displayInfo.setDataMatch(ObjectLogicFactory.getResourceLogic().isDataMatch(
							displayInfo, dataSetInfo));
				}
			}			
		}

		check(tableInfo.getChildren(), dataSetInfo);		
		
		if(tableInfo.getFooterInfo() != null){
			vInfos = tableInfo.getFooterInfo().getDisplayInfos();
			if (vInfos != null && vInfos.size() > 0) {
				for (int i = 0; i < vInfos.size(); i++) {
					displayInfo = (DisplayFieldInfo) vInfos.get(i);
					displayInfo.setDataMatch(ObjectLogicFactory.getResourceLogic().isDataMatch(
							displayInfo, dataSetInfo));
				}
			}			
		}
	}
	
	
	/***
	 * 检查GMarkerInfo及其所有子GMarkerInfo是否全匹配某个数据集
	 * 
	 * @param gms
	 * @param dataSetInfo
	 * @return boolean
	 */
	public static boolean checkAllFields(GMarkerInfo gms, DataSetInfo dataSetInfo) {
		if(gms != null){
			// Unlike the section and table checks, this asks the resource logic directly instead
			// of reading stored flags. It recurses down the sub-marker chain, so reaching a null
			// at the end of the chain yields true.
			if(!ObjectLogicFactory.getResourceLogic().isDataMatch(gms, dataSetInfo)){
				return false;
			}
			return checkAllFields(gms.getSubGMarkerInfo(), dataSetInfo);
		}		
		return true;				
	}


    /***
	 * 自由格式报表检查所有subtemplates
	 * 
	 * @param gms
	 * @param dataSetInfo
	 *            
	 */
	public static void check(GMarkerInfo gms, DataSetInfo dataSetInfo) {
		if(gms != null){
			// Each marker's flag is set before descending to its sub-marker, one link at a time,
			// until the sub-marker is null.
			gms.setDataMatch(ObjectLogicFactory.getResourceLogic().isDataMatch(gms, dataSetInfo));
			GMarkerInfo gm = gms.getSubGMarkerInfo();
			if(gm != null){
				check(gm, dataSetInfo);	
			}
		}		
	}	


    /***
	 * 更新地图中MapGroupInfo及其汇总字段的isDataMatch标志
	 * 
	 * @param mapInfo
	 * @param dataSetInfo
	 *            
	 */
	public static void check(MapInfo mapInfo, DataSetInfo dataSetInfo) {
		MapGroupInfo grpInfo = mapInfo.getGroupInfo();
		// A map without a group info is left unchanged. Otherwise the group's flag is recomputed
		// first, then the flag of every summary field.
		if(grpInfo == null){
			return;
		}
		grpInfo.setDataMatch(ObjectLogicFactory.getResourceLogic().isDataMatch(grpInfo, dataSetInfo));
		DisplayFieldInfo displayInfo;
		Vector vInfos = mapInfo.getGroupInfo().getSummaryInfos();
		if (vInfos != null && vInfos.size() > 0) {
			for (int i = 0; i < vInfos.size(); i++) {
				displayInfo = (DisplayFieldInfo) vInfos.get(i);
				displayInfo.setDataMatch(ObjectLogicFactory.getResourceLogic().isDataMatch(displayInfo, dataSetInfo));
			}
		}
	}	
	
	/***
	 * 更新子对象(GroupInfo, DetailInfo)中的isDataMatch标志
	 * 
	 * @param children
	 * @param dataSetInfo
	 */
	private static void check(Vector children, DataSetInfo dataSetInfo) {
		if(children != null){
			for (int i=0; i < children.size(); i++) {
				Object obj = children.get(i);
				if (obj instanceof GroupInfo) { // group info
					GroupInfo groupInfo = (GroupInfo)obj;
					// The group's own flag is updated first, then its header fields, its nested
					// children and its footer fields, in the same order the boolean walk reads
					// them.
					groupInfo.setDataMatch(ObjectLogicFactory.getResourceLogic().isDataMatch(groupInfo, dataSetInfo));
					DisplayFieldInfo info = null;
					Vector vInfos = null;
					vInfos = groupInfo.getHeaderInfo(0).getDisplayInfos();
					if (vInfos != null && vInfos.size() > 0) {
						for (int j = 0; j < vInfos.size(); j++) {
							info = (DisplayFieldInfo) vInfos.get(j);
							info.setDataMatch(ObjectLogicFactory.getResourceLogic().isDataMatch(info, dataSetInfo));
						}
					}
					check(groupInfo.getChildren(), dataSetInfo);	
					vInfos = groupInfo.getFooterInfo(0).getDisplayInfos();
					if (vInfos != null && vInfos.size() > 0) {
						for (int j = 0; j < vInfos.size(); j++) {
							info = (DisplayFieldInfo) vInfos.get(j);
							info.setDataMatch(ObjectLogicFactory.getResourceLogic().isDataMatch(info, dataSetInfo));
						}
					}					
				} else {
					DetailInfo detail = (DetailInfo)obj;
					DisplayFieldInfo info = null;
					Vector vInfos = null;
					vInfos = detail.getDisplayInfos();
					if (vInfos != null && vInfos.size() > 0) {
						for (int k = 0; k < vInfos.size(); k++) {
							info = (DisplayFieldInfo) vInfos.get(k);
							info.setDataMatch(ObjectLogicFactory.getResourceLogic().isDataMatch(info, dataSetInfo));
						}
					}
				}
			}	
		}
	}	

	/**
	 * 获得图表Category，Series，ShowValue是否正确
	 * @param platform
	 * @param chartDefinition
	 * @param dataSet
	 * @param isLocalPlat
     * @return IntKeyHashtable
	 */
	public static IntKeyHashtable getDataMatchInfo(JetRptChartPlatform platform,ChartDefinition chartDefinition,JetRptDataSet dataSet,boolean isLocalPlat){
        // Reuses a cached DataSetInfo for this data set when one exists. The result table comes
        // straight from the resource logic.
        DataSetInfo dataSetInfo = getCacheDataSetInfo(dataSet);
        return ObjectLogicFactory.getResourceLogic().isDataMatch(platform,chartDefinition,isLocalPlat,dataSetInfo);
	}
	
	/**
	 * Fixed codes: category is 0, series is 1 and show value is 2.
	 */
	public static int getCategoryType() {
		return 0;
	}

	public static int getSeriesType() {
		return 1;
	}

	public static int getShowValueType() {
		return 2;
	}
	
}
