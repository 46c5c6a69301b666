/*
 * Holds the state of one wizard entry in protected fields behind the IWizardType accessors.
 * Concrete entries extend it and fill those fields from their constructors. The wizard level
 * chooses between paired values: getTitle picks the report or component title, and
 * getLayoutStyleURL picks the report or component panel URL. The remaining fields are flags, page
 * setup and a report model set by callers, and disposeModel releases that model.
 */
package com.mirevo.designer.ui.defwizard;

import com.mirevo.designer.options.PageInfo;

import java.net.URL;

import javax.swing.Icon;

import jet.controls.JetObject;
import jet.ireport.IReport;

class WizardType implements IWizardType {

	protected String typeName = null;

	protected String typeDescription = null;

	protected Icon typeImage = null;
	
	protected Icon selImage = null;

	protected String typeReportTitle = null;

	protected String typeComponentTitle = null;

	protected String typeReportPanelTitle = null;

	protected URL rptLayoutStyleUrl = null;

	protected URL comLayoutStyleUrl = null;

	/**
	 * Defaults to 0. getTitle treats both 0 and 1 as report level, but getLayoutStyleURL treats
	 * only 0 that way. At level 1 the report title therefore appears alongside the component URL.
	 */
	protected int wizardLevel = 0;

	protected int groupType = 0;

	/**
	 * Set through setMapWizardId from the four-argument constructor. WizardTypeFactory switches on
	 * the same ids.
	 */
	protected int wizardID = 0;

	protected boolean isReportSet = false;

	protected PageInfo pageInfo;

	protected boolean isV7Structure;

	protected boolean isDataInherit = false;

	protected boolean isContinueWork = false;

	protected boolean isCanInheritStyle = false;

	protected boolean isFormat = false;
	
	/**
	 * Backs setNeedCreateDataSet and isNeedCreateDataSet.
	 */
	protected boolean isNew = false;
	
	/**
	 * Read back through the no-argument setNoInsertChartPanel.
	 */
	protected boolean isInsert = false;
	
	protected boolean isHorizontal = false;
	
	/**
	 * Null until setBasedModel is called, and set back to null by disposeModel.
	 */
	protected IReport model;

	public WizardType() {
		super();
	}

	/**
	 * Works through the public setters, so a subclass override of any of them runs here before the
	 * subclass constructor body.
	 */
	public WizardType(String name, String description, Icon exampleImage,
			int wizardID) {
		setName(name);
		setDescription(description);
		setExampleImage(exampleImage);
		setMapWizardId(wizardID);
	}

	public void setGroupType(int type) {
		groupType = type;
	}

	public String getName() {
		return typeName;
	}

	public String getDescription() {
		return typeDescription;
	}

	public Icon getExampleImage() {
		return typeImage;
	}

	/**
	 * Example: at level 2, as TableWizardGroups sets, a summary table entry returns its WZD_TABLE
	 * label. At level 0 it returns its report title.
	 */
	public String getTitle() {
		return wizardLevel == 0 || wizardLevel == 1 ? typeReportTitle
				: typeComponentTitle;
	}

	public int getMapWizardId() {
		return wizardID;
	}

	/**
	 * Returns the name, so anything that renders this entry through toString shows it. If no name
	 * was set, it returns null.
	 */
	public String toString() {
		return this.getName();
	}

	public int getGroupType() {
		return this.groupType;
	}

	public int getWizardLevel() {
		return this.wizardLevel;
	}

	public void setName(String typeName) {
		this.typeName = typeName;
	}

	public void setDescription(String typeDescription) {
		this.typeDescription = typeDescription;
	}

	public void setExampleImage(Icon typeImage) {
		this.typeImage = typeImage;
	}

	public void setMapWizardId(int wizardID) {
		this.wizardID = wizardID;
	}

	public void setReportTitle(String typeReportTitle) {
		this.typeReportTitle = typeReportTitle;
	}

	public void setWizardLevel(int wizardLevel) {
		this.wizardLevel = wizardLevel;
	}

	public void setComponetTitle(String typeComponentTitle) {
		this.typeComponentTitle = typeComponentTitle;
	}

	/**
	 * Example: a vertical band entry at level 0 gives its no-layout report panel, and at level 2
	 * its wizard or format panel.
	 */
	public URL getLayoutStyleURL() {
		return wizardLevel == 0 ? rptLayoutStyleUrl : comLayoutStyleUrl;
	}

	public void setReportLayoutStyleURL(URL rptLayoutStyleUrl) {
		this.rptLayoutStyleUrl = rptLayoutStyleUrl;
	}

	public void setComponetLayoutStyleURL(URL comLayoutStyleUrl) {
		this.comLayoutStyleUrl = comLayoutStyleUrl;
	}

	public String getReportPanelTitle() {
		return typeReportPanelTitle;
	}

	public void setReportPanelTitle(String typeReportPanelTitle) {
		this.typeReportPanelTitle = typeReportPanelTitle;
	}

	public void setReportSetLevel(boolean isReportSet) {
		this.isReportSet = isReportSet;
	}

	public boolean isReportSet() {
		return isReportSet;
	}

	public void setPageInfo(PageInfo pageInfo) {
		this.pageInfo = pageInfo;
	}

	public PageInfo getPageInfo() {
		return pageInfo;
	}

	public void setV7Structure(boolean isV7Structure) {
		this.isV7Structure = isV7Structure;
	}

	public boolean isV7Structure() {
		return isV7Structure;
	}

	public boolean isDataInherit() {
		return isDataInherit;
	}

	public void setDataInherit(boolean isDataInherit) {
		this.isDataInherit = isDataInherit;
	}

	public boolean isContinueWork() {
		return isContinueWork;
	}

	public void setContinueWork(boolean isContinueWork) {
		this.isContinueWork = isContinueWork;
	}

	public void setInheritStyle(boolean isCanInheritStyle) {
		this.isCanInheritStyle = isCanInheritStyle;
	}

	public boolean isInheritStyle() {
		return isCanInheritStyle;
	}

	/**
	 * Subclasses call this first and then read isFormat, so the field must be assigned here before
	 * they check it.
	 */
	public void setFormat(boolean isFormat) {
		this.isFormat = isFormat;
	}

	public boolean isFormat() {
		return isFormat;
	}

	public void setNeedCreateDataSet(boolean isNew) {
		this.isNew = isNew;
	}

	public boolean isNeedCreateDataSet() {
		return isNew;
	}

	public Icon getSelImage() {
		return selImage;
	}

	public void setSelImage(Icon selImage) {
		this.selImage =selImage;
	}

	/**
	 * Returns isInsert. It takes no argument despite its setter-style name.
	 */
	public boolean setNoInsertChartPanel() {
		return isInsert;
	}

	public void setNoInsertChartPanel(boolean isInsert) {
		this.isInsert = isInsert;		
	}

	public boolean isHorizontal() {
		return isHorizontal;
	}

	public void setHorizontal(boolean isHorizontal) {
		this.isHorizontal = isHorizontal;
	}
	
	public IReport getBasedModel(){
		return this.model;
	}
	
	public void setBasedModel(IReport model){
		this.model = model;
	}
	
	/**
	 * Only a JetObject model receives fullDestory, and any other model just loses its reference.
	 * With a null model, instanceof is false and only the field is cleared.
	 */
	public void disposeModel(){
		if(this.model instanceof JetObject)
			((JetObject)this.model).fullDestory();
		this.model = null;
	}

}
