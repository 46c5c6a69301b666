/*
 * Runs the section wizard dialog and turns its result into a section object that is sized for the
 * chosen field layout and then inserted. insertWithDataPanel shows the wizard and builds a
 * SectionObjectInfo from the chosen data set. At wizard level 0 with the V7 structure, it then
 * builds a whole report directly through an insert action. Otherwise it hands off to the mediator,
 * either with a positioned rectangle or through a flow container. The fields sectionInfo,
 * sectionObject and chartPlatform carry state between these steps, so insert(container, ...)
 * relies on a prior insertWithDataPanel having filled sectionInfo and chartPlatform. The adjust
 * methods resize header, footer, page and group bands, swapping width and height for layout type
 * 1, which they treat as horizontal.
 */
package com.mirevo.designer.ui.transfers;

import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.internal.action.CreateObjectFactory;
import com.mirevo.designer.internal.action.DesignerAPI;
import com.mirevo.designer.jec.IFlowContainer;
import com.mirevo.designer.jec.Mediator;
import com.mirevo.designer.jec.ecomponents.ELayerContainer;
import com.mirevo.designer.options.PageInfo;
import com.mirevo.designer.options.ReportOption;
import com.mirevo.designer.reportinfo.RptObjectTools;
import com.mirevo.designer.ui.deflayout.ILayoutFactory;
import com.mirevo.designer.ui.deflayout.ILayoutType;
import com.mirevo.designer.ui.deflayout.LayoutFactory;
import com.mirevo.designer.ui.defwizard.IWizardType;
import com.mirevo.designer.ui.defwizard.IWizardTypeFactory;
import com.mirevo.designer.ui.defwizard.WizardTypeFactory;
import com.mirevo.designer.ui.dialogs.wizard.ReportWizardSection;
import com.mirevo.designer.ui.viewers.strategy.ViewMediator;
import com.mirevo.designer.util.JDesgResource;
import com.mirevo.util.JWLog;

import guitools.swing.dialog.ShowMessageDialog;
import guitools.swing.toolkit.ui.FontFactory;
import guitools.toolkit.Unit;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.util.List;
import java.util.Vector;

import jet.controls.JetObject;
import jet.dataengine.api.expression.ConditionException;
import jet.report.JRObjectTemplate;
import jet.report.JetRptReportBody;
import jet.report.JetRptSection;
import jet.report.JetRptSectionObject;
import jet.report.chart.JetRptChartPlatform;
import jet.report.tabular.JetRptTabularCell;
import jet.reportLogic.builder.InsertSectionObjActionBuilder;
import jet.reportLogic.objectInfo.DetailInfo;
import jet.reportLogic.objectInfo.DisplayFieldInfo;
import jet.reportLogic.objectInfo.GroupInfo;
import jet.reportLogic.objectInfo.SectionObjectInfo;
import jet.reportLogic.service.ActionManager;
import jet.reportset.JetRptDataSet;
import jet.util.FontSets;

public class TransferSectionObjectByWizard extends AbstractTransferSectionComponent {
	/**
	 * Field layout whose type (0, 1 or 2) drives every width and height decision in the adjust
	 * methods and the title placement.
	 */
	private ILayoutType layoutType;
	/**
	 * The most recently built section object, reassigned by prepareSectionRectangle, insert,
	 * insertObjectByDrop and the V7 branch.
	 */
	private JetRptSectionObject sectionObject;
	/**
	 * Chart settings taken from the wizard and applied to the section object by createChart once
	 * it has been inserted.
	 */
	private JetRptChartPlatform chartPlatform;
	/**
	 * Info built by the last confirmed wizard run and later read by insert() and
	 * insertSectionInfo().
	 */
	private SectionObjectInfo sectionInfo = null;

	public TransferSectionObjectByWizard() {
		// The no-arg form uses SECTIONLAYOUT and SECTION_OBJECT_VERTICAL at wizard level 2, so
		// the V7 report branch (level 0) is never taken with these defaults.
		layoutType = LayoutFactory.getInstance().getLayoutType(ILayoutFactory.SECTIONLAYOUT);
		iWizardType = WizardTypeFactory.getInstance().getWizardType(IWizardTypeFactory.SECTION_OBJECT_VERTICAL);
		iWizardType.setWizardLevel(2);
	}

	public TransferSectionObjectByWizard(ILayoutType layoutType, IWizardType wizardType) {
		this.layoutType = layoutType;
		iWizardType = wizardType;
	}

	public TransferSectionObjectByWizard(boolean isShowParam) {
		this();
		iWizardType.setNoInsertChartPanel(isShowParam);
	}

	// if no wizard type is given, use the default one.
	@Override
	protected boolean insertWithDataPanel(Container dialogParent, Mediator mediator, JetRptDataSet dataSet,
			Object selectComp, IWizardType wizardType) throws ConditionException {
		// A null type falls back to the one chosen in the constructor.
		if (wizardType == null)
			wizardType = iWizardType;

		// Inside the flow editor, or when the selection is a tabular cell, the wizard type's
		// style-inherit flag is left as it is.
		if (!mediator.isInFlowEditor() && !(selectComp instanceof JetRptTabularCell))
			wizardType.setInheritStyle(true);

		ReportWizardSection wizardSection = new ReportWizardSection(dialogParent, (byte) 0,
				layoutType, wizardType, dataSet, selectComp);
		wizardSection.show();

		// The result is read only after show() returns; cancelling returns false with no state
		// changed.
		if (wizardSection.isClickOk()) {
			// Confirm data set for section info except master-detail
			if (wizardSection.isNewDataSet()) {
				sectionInfo = wizardSection.getSectionObjectInfo(true);
			} else {
				JetRptDataSet compDSInfo = wizardSection.getComponentDataSet(false);
				// An existing component data set means the section is nested under it, so the info
				// is built with false and pinned to that data set.
				if (isExistDataSet(compDSInfo) != null) { // detail-detail
					sectionInfo = wizardSection.getSectionObjectInfo(false);
					sectionInfo.setDataSet(compDSInfo);
				} else { // master-detail
					sectionInfo = wizardSection.getSectionObjectInfo(true);
				}
			}

			// The basic editor is created before summaries and formulas are added, and only for
			// non-V7 reports at level 0.
			if (wizardType.getWizardLevel() == 0 && !wizardType.isV7Structure()) {
				createBasicReportEditor();
			}
			createSummarys(wizardSection);
			createFormulas(wizardSection);

			// V7 at level 0 builds a full report body and inserts the section through an action
			// instead of the mediator.
			if (wizardType.getWizardLevel() == 0 && wizardType.isV7Structure()) {
				JetRptReportBody tempReportBody = createV7Report();
				if (tempReportBody != null)
					tempReportBody.dataSet.setObject(sectionInfo.getDataSet());
				// For layout 1 the page height serves as the width, as getV7ReportWidth shows.
				int reportWidth = getV7ReportWidth();
				adjustSectionObjectInfo(sectionInfo, reportWidth, layoutType.getLayoutType());
				// The title is added after adjusting because adjusting resets header 0 to height
				// 1037, and the title then raises it; the horizontal title also reads the header
				// width that the adjust step set.
				addReportTitle(reportWidth, sectionInfo);
				sectionObject = CreateObjectFactory.createSectionObject(sectionInfo);
				sectionObject.dataInherit.set(false);
				sectionObject.dataSet.setObject(sectionInfo.getDataSet());
				// The V7 section does not inherit data and takes its data set directly from the
				// info, at position 0.
				sectionObject.position.set(new Integer(0));

				// Inserts into the temporary report body with section index -1 at offset 0,0; the
				// body may be null if createV7Report returned none.
				InsertSectionObjActionBuilder ab = new InsertSectionObjActionBuilder(DataInfo.getCurIReport(),
						tempReportBody, sectionObject, -1, 0, 0);

				new ActionManager(1, 1).doAction(ab.build());

				bsReportEditor.openView();

				List sectionList = new Vector(1);
				sectionList.add(sectionObject);

				((ViewMediator) mediator).selectMarker(sectionList);
				((ViewMediator) mediator).selectedElementTreeNode();

				chartPlatform = wizardSection.getChartPlatform(true);

				// The chart is created with a vertical offset of 60 here, against 0 in the flow
				// insert.
				createChart(sectionObject, chartPlatform, 0, 60);

				return true;
			} else {
				// The chart settings are kept for insert(), which creates the chart once the
				// section is placed.
				chartPlatform = wizardSection.getChartPlatform(true);
				return insertSectionInfo(sectionInfo, mediator,
						(wizardType.getWizardLevel() != 0 && wizardType.isDataInherit()));
			}
		} else
			return false;
	}

	@Override
	public boolean insertByMediator(Container dialogParent, Mediator mediator) {
		try {
			return insertWithDataPanel(dialogParent, mediator, null, null, iWizardType);
		} catch (ConditionException ex) {
			// A ConditionException is logged at error level 2 when that level is enabled, and the
			// insert reports false.
			if (JWLog.isError(2))
				JWLog.error(2, ex);
			return false;
		}
	}

	protected int getV7ReportWidth() {
		// Layout types 0 and 2, and any unknown type, use the page width; type 1 runs horizontally
		// and so uses the page height.
		if (layoutType.getLayoutType() == 0 || layoutType.getLayoutType() == 2)
			return bsReportEditor.getPageUnitWidth();
		else if (layoutType.getLayoutType() == 1)
			return bsReportEditor.getPageUnitHeight();
		else
			return bsReportEditor.getPageUnitWidth();
	}

	@Override
	public boolean insert(ELayerContainer container, int mouseX, int mouseY) {
		// The check uses the wizard type's data-inherit flag; on failure the message names the
		// section and the container model's instance prefix.
		if (!canInsertIntoExcludingPanels(iWizardType.isDataInherit(), container)) {
			ShowMessageDialog.showMessageDialog(getDialogParent(container),
					JDesgResource.getMessage("Component_Container_Limitation",
							new Object[] { getInValidInsertObjectName(),
									((JetObject) container.getModelPeer().getModel()).getInstancePrefix() }));
			return false;
		}
		if (container != null && container instanceof IFlowContainer) {
			// Horizontal layout (1) fits the section to the flow container's height rather than
			// its width, converted from pixels to units.
			int containerWidth = layoutType.getLayoutType() == 1
					? ((IFlowContainer) container).getFlowContainerHeight()
					: ((IFlowContainer) container).getFlowContainerWidth();
			adjustSectionObjectInfo(sectionInfo, Unit.convertPixelToUnit(containerWidth),
					layoutType.getLayoutType());
			sectionObject = CreateObjectFactory.createSectionObject(sectionInfo);
			sectionObject.dataInherit.set(iWizardType.isDataInherit());

			insertObjectToFlow(container, container.getLayer().getEditor(), sectionObject);
			// Flow inserts place the chart with no offset.
			createChart(sectionObject, chartPlatform, 0, 0);
		} else if (container != null) {
			// Non-flow containers get a freshly built section of the fixed default size, inserted
			// at the mouse position with section index -1.
			Rectangle sectionRect = prepareSectionRectangle(sectionInfo, iWizardType.isDataInherit());
			JRObjectTemplate template = (JRObjectTemplate) container.getModelPeer().getModel();
			DesignerAPI.insertSectionObject(template, sectionObject, -1, mouseX, mouseY);
		}
		return true;
	}

	/**
	 * Returns true on both paths, whatever the nested insert returns.
	 */
	private boolean insertSectionInfo(SectionObjectInfo sectionInfo, Mediator mediator, boolean isInherit) {
		if (!isInsertToFlow(mediator)) {
			// The rectangle is in units; only its width and height are converted to pixels for the
			// mediator, and x and y stay 0.
			Rectangle sectionRect = prepareSectionRectangle(sectionInfo, isInherit);
			Rectangle[] rectangles = new Rectangle[1];
			rectangles[0] = new Rectangle(
					sectionRect.x,
					sectionRect.y,
					Unit.convertUnitToPixel(sectionRect.width),
					Unit.convertUnitToPixel(sectionRect.height));
			mediator.insertObjects(rectangles, this);
		} else {
			// Flow editors insert at 0,0 into the container that receives direct inserts.
			ELayerContainer container = getDirectInsertContainer(mediator);
			insert(container, 0, 0);
		}
		return true;
	}

	/**
	 * Adds the wizard's report title as a display field in header 0, and does nothing when the
	 * title is null or empty.
	 */
	private void addReportTitle(int width, SectionObjectInfo sectionInfo) {
		String reportTitle = iWizardType.getReportPanelTitle();
		if (reportTitle != null && reportTitle.length() > 0) {
			DisplayFieldInfo dfInfo = new DisplayFieldInfo("", "", reportTitle, null);
			dfInfo.setProperty("Text", reportTitle);
			dfInfo.setProperty("FontSize", "1200");
			dfInfo.setFieldType(9);
			// In vertical layouts the title is measured at 20 points and each pixel is multiplied
			// by 60; for example, a 200 by 27 measure gives Width 12000, Height 1620 and a header
			// height of 1200 + 1620 = 2820.
			if (layoutType.getLayoutType() != 1) {
				Dimension dim = RptObjectTools.getPreferredSize(reportTitle,
						FontSets.getFont(FontFactory.DefaultFont.getFamily(), Font.PLAIN, 20.0F));
				dfInfo.setProperty("Y", "600");
				int w = dim.width * 60;
				dfInfo.setProperty("Width", String.valueOf(w));
				dfInfo.setProperty("Height", String.valueOf(dim.height * 60));
				// A V7 width is already in units from the page; otherwise it is a pixel width and
				// is converted before centering.
				int x = iWizardType.isV7Structure() ? (width - w) / 2
						: (Unit.convertPixelToUnit(width) - w) / 2;
				dfInfo.setProperty("X", String.valueOf(x));
				sectionInfo.getHeaderInfo(0).setHeight(1200 + dim.height * 60);
			} else {
				// In horizontal layout header 0 is 6600 wide after adjusting, so X = 3300 - 1200 =
				// 2100, which centers the 2400-wide word-wrapped title.
				dfInfo.setProperty("X", String.valueOf(sectionInfo.getHeaderInfo(0).getWidth() / 2 - 1200));
				dfInfo.setProperty("Y", "1800");
				dfInfo.setProperty("Width", "2400");
				dfInfo.setProperty("Height", "12000");
				dfInfo.setProperty("WordWrap", "true");
			}
			sectionInfo.getHeaderInfo(0).addDisplayInfo(dfInfo);
		}
	}

	/**
	 * Uses a fixed 18000 by 7200 unit size; as a side effect it builds and stores sectionObject
	 * with the given inherit flag.
	 */
	private Rectangle prepareSectionRectangle(SectionObjectInfo sectionInfo, boolean isInherit) {
		final int SECTIONWIDTH = 18000, SECTIONHEIGHT = 7200;
		Rectangle sectionRect = new Rectangle(0, 0, SECTIONWIDTH, SECTIONHEIGHT);
		sectionInfo.setWidth(SECTIONWIDTH);
		sectionInfo.setHeight(SECTIONHEIGHT);
		adjustSectionObjectInfo(sectionInfo, SECTIONWIDTH, layoutType.getLayoutType());
		sectionObject = CreateObjectFactory.createSectionObject(sectionInfo);
		sectionObject.dataInherit.set(isInherit);
		return sectionRect;
	}

	@Override
	public void insertObjectByDrop(Container dialogParent, ELayerContainer container, int mouseX, int mouseY) {
		// A null container does nothing.
		JetObject parentObject = getFlowParent(container);
		if (container != null) {
			if (container instanceof IFlowContainer) {
				// Drops into a flow container build a default section that spans the flow width in
				// units and sits at position 0.
				int flowWidth = ((IFlowContainer) container).getFlowContainerWidth();
				sectionObject = CreateObjectFactory.createDefaultSectionObject(0);
				setSectionWidth(Unit.convertPixelToUnit(flowWidth));
				sectionObject.position.set(new Integer(0));
				sectionObject.dataInherit.set(false);
				insertObjectToFlow(container, container.getLayer().getEditor(), sectionObject);
			} else {
				sectionObject = CreateObjectFactory.createDefaultSectionObject(0);
				setSectionWidth(18000);
				// The final width runs from the drop x to the container's right edge, converted
				// from pixels to units.
				setSectionWidth(Unit.convertPixelToUnit(container.getWidth() - mouseX));
				sectionObject.dataInherit.set(false);
				// Free-placed drops inherit style but not data.
				sectionObject.styleInherit.set(true);
				DesignerAPI.insertSectionObject((JRObjectTemplate) parentObject, sectionObject, -1, mouseX, mouseY);
			}
		}
	}

	/**
	 * Sets the object's width and each of its sections to the same value so the sections match the
	 * object.
	 */
	private void setSectionWidth(int width) {
		sectionObject.width.setValue(width);
		Vector sectionV = sectionObject.getSections();
		for (int i = 0; i < sectionV.size(); i++) {
			JetRptSection jrSection = (JetRptSection) sectionV.get(i);
			jrSection.width.setValue(width);
		}
	}

	/**
	 * Walks the info tree recursively; a null or empty vector is a no-op, and children that are
	 * neither DetailInfo nor GroupInfo are skipped.
	 */
	protected void adjustGroupPanelInfos(Vector children, int width, int layoutType) {
		if (children != null && children.size() > 0) {
			Object jGObjectInfo = null;
			for (int i = 0; i < children.size(); i++) {
				jGObjectInfo = children.get(i);
				if (jGObjectInfo instanceof DetailInfo) {
					// Type 0 gives width by 1037; type 1 swaps the axes to 6600 by width; any
					// other type tiles the detail horizontally and leaves its size unchanged.
					if (layoutType == 0) {
						((DetailInfo) jGObjectInfo).setWidth(width);
						((DetailInfo) jGObjectInfo).setHeight(1037);
					} else if (layoutType == 1) {
						((DetailInfo) jGObjectInfo).setWidth(6600);
						((DetailInfo) jGObjectInfo).setHeight(width);
					} else {
						((DetailInfo) jGObjectInfo).setTileDetail(true);
						((DetailInfo) jGObjectInfo).setTileHorizontal(true);
					}
					Vector detailVector = ((DetailInfo) jGObjectInfo).getDisplayInfos();
					// the field layout of this transfer decides, not the passed layout type
					if (ReportOption.getOption().isInsertFieldName()
							&& (this.layoutType.getLayoutType() == 2)) {
						if (detailVector != null && detailVector.size() > 0) {
							for (int j = 0; j < detailVector.size(); j++) {
								DisplayFieldInfo displayFieldInfo = (DisplayFieldInfo) detailVector.get(j);
								// Field titles are attached to the detail only for this transfer's
								// tiled layout (2) and only when the option is on.
								displayFieldInfo.setTitleAttachingPlace(jGObjectInfo);
							}
						}

					}
				} else if (jGObjectInfo instanceof GroupInfo) {
					// Group header and footer 0 follow the same sizes as the section; other layout
					// types leave them unchanged.
					if (layoutType == 0 || layoutType == 2) {
						((GroupInfo) jGObjectInfo).getHeaderInfo(0).setWidth(width);
						((GroupInfo) jGObjectInfo).getHeaderInfo(0).setHeight(1037);
						((GroupInfo) jGObjectInfo).getFooterInfo(0).setWidth(width);
						((GroupInfo) jGObjectInfo).getFooterInfo(0).setHeight(1037);
					} else if (layoutType == 1) {
						((GroupInfo) jGObjectInfo).getHeaderInfo(0).setWidth(6600);
						((GroupInfo) jGObjectInfo).getHeaderInfo(0).setHeight(width);
						((GroupInfo) jGObjectInfo).getFooterInfo(0).setWidth(6600);
						((GroupInfo) jGObjectInfo).getFooterInfo(0).setHeight(width);
					}
					Vector gChilds = ((GroupInfo) jGObjectInfo).getChildren();
					// Recurses into the group's children with the same width and layout.
					adjustGroupPanelInfos(gChilds, width, layoutType);
				}
			}
		}
	}

	protected void adjustSectionObjectInfo(SectionObjectInfo sectionInfo, int width, int layoutType) {
		// Without a page setting on the wizard type, a clone of the default page info is used.
		PageInfo pageInfo = (iWizardType.getPageInfo()!= null 
				? iWizardType.getPageInfo() : (PageInfo) ReportOption.getOption().getPageInfo().defPageInfo.clone());
		if (iWizardType.isV7Structure()) {
			jet.reportLogic.objectInfo.PageInfo pgInfo = new jet.reportLogic.objectInfo.PageInfo();

			pgInfo.setTopMargin(pageInfo.top);
			pgInfo.setBottomMargin(pageInfo.bottom);
			pgInfo.setLeftMargin(pageInfo.left);
			pgInfo.setRightMargin(pageInfo.right);
			pgInfo.setWidth(pageInfo.width);
			pgInfo.setHeight(pageInfo.height);

			// Orientation 0 maps to Portrait and any other value to Landscape; the paper name is
			// indexed by pageInfo.name.
			pgInfo.setOrientation(pageInfo.orientation == 0 ? "Portrait" : "Landscape");
			pgInfo.setPageType(Unit.getPaperNames()[pageInfo.name]);

			sectionInfo.setPageInfo(pgInfo);
		}
		// For example, width 15000 in layout 0 gives a section 15000 wide with all four bands
		// 15000 by 1037, and the section height set to 0.
		if (layoutType == 0 || layoutType == 2) {
			sectionInfo.setHorizontal(false);
			sectionInfo.setWidth(width);
			sectionInfo.getHeaderInfo(0).setWidth(width);
			sectionInfo.getHeaderInfo(0).setHeight(1037);
			sectionInfo.getFooterInfo(0).setWidth(width);
			sectionInfo.getFooterInfo(0).setHeight(1037);
			sectionInfo.getPageHeaderInfo(0).setWidth(width);
			sectionInfo.getPageHeaderInfo(0).setHeight(1037);
			sectionInfo.getPageFooterInfo(0).setWidth(width);
			sectionInfo.getPageFooterInfo(0).setHeight(1037);
			sectionInfo.setHeight(0);
		} else if (layoutType == 1) {
			sectionInfo.setHorizontal(true);
			sectionInfo.setHeight(width);
			sectionInfo.getHeaderInfo(0).setWidth(6600);
			sectionInfo.getHeaderInfo(0).setHeight(width);
			sectionInfo.getFooterInfo(0).setWidth(6600);
			sectionInfo.getFooterInfo(0).setHeight(width);
			sectionInfo.getPageHeaderInfo(0).setWidth(6600);
			sectionInfo.getPageHeaderInfo(0).setHeight(width);
			sectionInfo.getPageFooterInfo(0).setWidth(6600);
			sectionInfo.getPageFooterInfo(0).setHeight(width);
			sectionInfo.setWidth(0);
		}
		Vector gPanelInfos = sectionInfo.getChildren();
		adjustGroupPanelInfos(gPanelInfos, width, layoutType);
	}

	@Override
	protected String getInValidInsertObjectName() {
		return JDesgResource.getMessage("Section");
	}
}
