/*
 * Contract for one selectable report wizard entry. It covers the name, description, icons, titles,
 * layout panel URLs and numeric wizard id, plus flags, page setup and a report model that callers
 * set. WizardType implements every method with plain fields.
 */
package com.mirevo.designer.ui.defwizard;

import com.mirevo.designer.options.PageInfo;

import guitools.api.ReportWizardConstants;

import java.net.URL;

import javax.swing.Icon;

import jet.ireport.IReport;

public interface IWizardType extends ReportWizardConstants {

	int getGroupType();

	void setGroupType(int groupType);

	String getName();

	void setName(String name);

	/**
	 * In WizardType the result depends on the wizard level: levels 0 and 1 give the report title,
	 * and any other level gives the component title.
	 */
	String getTitle();

	void setReportTitle(String title);

	void setComponetTitle(String title);

	/**
	 * In WizardType, level 0 returns the report URL and any other level returns the component URL.
	 */
	URL getLayoutStyleURL();

	void setReportLayoutStyleURL(URL url);

	void setComponetLayoutStyleURL(URL url);

	int getWizardLevel();

	void setWizardLevel(int level);

	String getDescription();

	void setDescription(String description);

	Icon getExampleImage();

	Icon getSelImage();

	void setSelImage(Icon image);

	void setExampleImage(Icon image);

	int getMapWizardId();

	void setMapWizardId(int id);

	String getReportPanelTitle();

	void setReportPanelTitle(String title);

	void setReportSetLevel(boolean isReportSet);

	boolean isReportSet();

	void setPageInfo(PageInfo pageInfo);

	PageInfo getPageInfo();

	void setV7Structure(boolean isV7Structure);

	boolean isV7Structure();

	boolean isDataInherit();

	void setDataInherit(boolean isDataInherit);

	void setContinueWork(boolean isContinueWork);

	boolean isContinueWork();

	void setInheritStyle(boolean isCanInheritStyle);

	boolean isInheritStyle();

	void setFormat(boolean isFormat);

	boolean isFormat();

	void setNeedCreateDataSet(boolean isNew);

	boolean isNeedCreateDataSet();
	
	void setNoInsertChartPanel(boolean isInsert);
	
	/**
	 * Despite the set prefix, this takes no argument and returns the flag stored by the boolean
	 * overload above.
	 */
	boolean setNoInsertChartPanel();
	
	boolean isHorizontal();
	
	void setHorizontal(boolean isHorizontal);
	
	void setBasedModel(IReport model);
	
	IReport getBasedModel();
	
	/**
	 * WizardType fully destroys a model that is a JetObject, then clears the reference.
	 */
	void disposeModel();
	
	
}
