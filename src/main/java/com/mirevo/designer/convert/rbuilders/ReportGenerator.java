/*
 * Turns report models (JetRptReportSet, JetRptReportPanel, LCObject) into the designer's Swing
 * component tree and keeps that tree's selection, focus and grid settings in step with the
 * ViewMediator. Builder classes create the frame first. The body's objects are then laid out page
 * by page through the component factory, nested layers are filled recursively, geometry objects
 * are attached once both anchors exist, and forms are collected into a list shared with the
 * mediator. The factory's model manager is replaced on every build and maps models to their
 * markers; refresh, selectMarker and restoreEditing use it to find components again after a
 * rebuild. Grid changes and refresh rebuild the whole active report and restore the saved state,
 * while data views are refreshed on a background thread with the UI update posted back to the
 * event thread.
 */
package com.mirevo.designer.convert.rbuilders;

import com.mirevo.designer.convert.IModelToECompManager;
import com.mirevo.designer.convert.tools.ConvertTools;
import com.mirevo.designer.convert.tools.ModelToECompManagerImp;
import com.mirevo.designer.events.DesignerDropTargetListener;
import com.mirevo.designer.internal.manager.displayname.DisplayNameManager;
import com.mirevo.designer.jec.DataHolder;
import com.mirevo.designer.jec.EPeer;
import com.mirevo.designer.jec.GridControl;
import com.mirevo.designer.jec.ILayoutCapability;
import com.mirevo.designer.jec.IRestoreEditStatus;
import com.mirevo.designer.jec.IVersionCompatibleSource;
import com.mirevo.designer.jec.ecomponents.EComponentConstants;
import com.mirevo.designer.jec.ecomponents.ECompositeContainer;
import com.mirevo.designer.jec.ecomponents.EContainer;
import com.mirevo.designer.jec.ecomponents.EDefaultRender;
import com.mirevo.designer.jec.ecomponents.EEditor;
import com.mirevo.designer.jec.ecomponents.EForm;
import com.mirevo.designer.jec.ecomponents.EFormSheet;
import com.mirevo.designer.jec.ecomponents.ELCConfiguration;
import com.mirevo.designer.jec.ecomponents.ELCPage;
import com.mirevo.designer.jec.ecomponents.ELayerContainer;
import com.mirevo.designer.jec.ecomponents.EMReportSet;
import com.mirevo.designer.jec.ecomponents.EMap;
import com.mirevo.designer.jec.ecomponents.EPage;
import com.mirevo.designer.jec.ecomponents.EPageBody;
import com.mirevo.designer.jec.ecomponents.EPageFooter;
import com.mirevo.designer.jec.ecomponents.EPageHeader;
import com.mirevo.designer.jec.ecomponents.EPageSection;
import com.mirevo.designer.jec.ecomponents.EReport;
import com.mirevo.designer.jec.ecomponents.EReportSet;
import com.mirevo.designer.jec.ecomponents.ESubstantiveContainer;
import com.mirevo.designer.jec.ecomponents.ETabularCell;
import com.mirevo.designer.jec.ecomponents.IMReportSet;
import com.mirevo.designer.jec.ecomponents.paragrahview.JReportStyleConstants;
import com.mirevo.designer.jec.markers.DrawMToolTip;
import com.mirevo.designer.jec.markers.MSelect;
import com.mirevo.designer.options.ReportOption;
import com.mirevo.designer.ui.viewers.strategy.Generator;
import com.mirevo.designer.ui.viewers.strategy.ViewMediator;

import guitools.swing.toolkit.ExpandTree;
import guitools.swing.toolkit.ui.FontFactory;
import guitools.toolkit.Unit;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import javax.swing.SwingUtilities;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.tree.DefaultMutableTreeNode;

import jet.controls.JetBoolean;
import jet.controls.JetColor;
import jet.controls.JetEnumeration;
import jet.controls.JetObject;
import jet.controls.JetString;
import jet.lc.LCObject;
import jet.report.JRObjectTemplate;
import jet.report.JetRptFooterPanel;
import jet.report.JetRptForm;
import jet.report.JetRptGeometryObject;
import jet.report.JetRptHeaderPanel;
import jet.report.JetRptObject;
import jet.report.JetRptPageBreaker;
import jet.report.JetRptPageEnd;
import jet.report.JetRptPageFooterPanel;
import jet.report.JetRptPageHeaderPanel;
import jet.report.JetRptPageStart;
import jet.report.JetRptReportBody;
import jet.report.JetRptReportPanel;
import jet.report.JetRptSectionObject;
import jet.report.JetRptView;
import jet.report.paragraph.build.JetRptParagraph;
import jet.report.tabular.JetRptColumnGroup;
import jet.report.tabular.JetRptColumnGroupSet;
import jet.report.tabular.JetRptRowGroup;
import jet.report.tabular.JetRptRowGroupSet;
import jet.report.tabular.JetRptTabular;
import jet.report.tabular.JetRptTabularCell;
import jet.reportLogic.objectLogic.ObjectLogicFactory;
import jet.reportLogic.objectLogic.paragraphLogic.ParagraphConstant;
import jet.reportLogic.objectLogic.paragraphLogic.StyleTypeDef;
import jet.reportset.JetRptReport;
import jet.reportset.JetRptReportSet;

/**
 * One instance serves one ViewMediator. Because the factory's model manager is swapped on each
 * build, every getMark lookup in this class resolves against the most recently built report only.
 */
public class ReportGenerator implements Generator, EComponentConstants {

	private ViewMediator viewMediator;

	/**
	 * Holds the current model-to-component manager and the map cache manager. buildReport and
	 * buildLCReport install a new ModelToECompManagerImp on each run, and the builders, pages and
	 * report all receive that same instance.
	 */
	private EComponentFactory componentFactory;

	// collect all Forms which belong to one report;
	private Vector forms;

	/**
	 * Models of the forms built by createForm, appended in the same step as each EForm in forms
	 * and handed to every EForm through setAllFormsModel.
	 */
	private Vector formModels;

	/**
	 * Edit state captured from the report that refresh replaces. It is rehabilitated onto the new
	 * report there, then applied once more by selectMarker when several markers compete, which
	 * sets it back to null.
	 */
	private HashMap reportState;

	/**
	 * Registers itself with the mediator and hands the mediator the same forms Vector that
	 * createForm fills, so forms collected later are reachable through getAllForms without another
	 * call.
	 */
	public ReportGenerator(ViewMediator viewMediator) {
		this.viewMediator = viewMediator;
		if (viewMediator != null)
			viewMediator.setReportGenerator(this);
		componentFactory = new EComponentFactory(this);
		forms = new Vector(2);
		viewMediator.setAllForms(forms);
		formModels = new Vector(2);
	}

	public ViewMediator getViewMediator() {
		return viewMediator;
	}

	/**
	 * Create report ReportList view.
	 */
	public EReportSet createReportSetView(JetRptReportSet reportset) {
		BuilderEReportSet builder = new BuilderEReportSet(reportset);
		builder.build();
		// The builder returns its components as an array and the report set is the first entry;
		// its tree is then expanded starting from its model's root node.
		EReportSet root = (EReportSet) builder.getEComponent()[0];
		ExpandTree.expandTree(root, (DefaultMutableTreeNode) root.getModel()
				.getRoot());
		return root;
	}

	/**
	 * Create report ModelList view.
	 */
	public IMReportSet createReportSheetsView(JetRptReportSet reportset,
			boolean lock) {
		BuilderEMReportSet builder = new BuilderEMReportSet(reportset, lock);
		builder.build();
		// lock is forwarded to the builder unchanged; the first built component is the returned
		// sheet set.
		return (IMReportSet) builder.getEComponent()[0];
	}

	public IMReportSet createLCSheetsView(LCObject lobj) {
		// Same pattern as createReportSheetsView, for an LCObject: build, then take the first
		// component as the root.
		BuilderELCRoot builderRoot = new BuilderELCRoot(lobj);
		builderRoot.build();
		IMReportSet root = (IMReportSet) builderRoot.getEComponent()[0];

		return root;
	}

	/**
	 * Create a single report view.
	 */
	public EReport createReportView(JetRptReportPanel panel,
			Container formSheet) {
		// Each new report view gets a fresh map cache manager before the build; refresh goes to
		// buildReport directly and so keeps the existing one.
		componentFactory.setMapModelManger(new MapCacheManager());
		return buildReport(panel, formSheet, true, true);
	}

	public EReport createLCView(LCObject lc, Container formSheet) {
		componentFactory.setMapModelManger(new MapCacheManager());
		return buildLCReport(lc, formSheet, true, true);
	}

	private EReport buildLCReport(LCObject lobj, Container formSheet,
			boolean registerListener, boolean subReport) {
		// A fresh model manager is installed first because the builder, every page and finally the
		// report all take this same instance; refresh relies on the replacement so the old
		// report's manager can be cleared on its own.
		componentFactory.setModelManger(new ModelToECompManagerImp());

		// Children of the LC body; they are laid out into the first page's body only after the
		// frame and pages exist.
		Vector objs = lobj.getContent().getBody().getChildren();
		BuilderELC builder = new BuilderELC(lobj, formSheet, componentFactory
				.getModelManager(), viewMediator, subReport);

		builder.build();
		EReport report = (EReport) builder.getEComponent()[0];

		viewMediator.setDisplayNameManager(new DisplayNameManager(lobj));
		report.setViewMediator(viewMediator);
		// Margins and guidelines for section resizing.
		report.setRulerMarginComp();
		report.setRulerGuideLineComp();
		// pass model manager to all pages.
		Vector pages = report.getPages();
		for (int i = 0; i < pages.size(); i++) {
			((EPage) pages.get(i)).setModelManager(componentFactory
					.getModelManager());
		}

		// Only the first page is used: its body receives the body objects and its configuration
		// container receives the configuration children, both through addObjects.
		ELCPage page = (ELCPage) report.getPages().get(0);
		ELayerContainer plc = (ELayerContainer) page.getPageBody();
		// Layout ordinary objects (except sections/formWidgets).
		addObjects(report, plc, objs);
		ELCConfiguration elcConfiguration = page.getELCConfiguration();
		Vector objsconfig = lobj.getConfigration().getChildren();
		addObjects(report, elcConfiguration, objsconfig);

		// hand the model manager to the report.
		report.setModelManager(componentFactory.getModelManager());
		// Make names for all theses objects.
		DisplayNameManager.setDisplayName(viewMediator.getDisplayNameManager(),
				objs);
		DisplayNameManager.setDisplayName(viewMediator.getDisplayNameManager(),
				objsconfig);

		// Guidelines are built after every object has its component, so they can refer to the
		// finished report.
		new BuilderGuidelines((JetObject) lobj,
				((EReport) builder.getEComponent()[0])).builder();
		// Whether the configuration part is shown follows the checked state of the EFormSheet
		// found by walking up from formSheet.
		page.showELCConfiguration(((EFormSheet) SwingUtilities
				.getAncestorOfClass(EFormSheet.class, formSheet)).isChecked());
		return report;
	}

	/**
	 * Recursive layout used for LC content. Each JRObjectTemplate is created into layerContainer,
	 * paragraphs are expanded into their elements, and each composite component other than EMap
	 * has each of its layer containers filled from that layer model's children. Unlike
	 * buildObjects it never splits content across pages, always passes false as the sub-report
	 * flag, and returns at once on a null container or list.
	 */
	private void addObjects(EReport report, ELayerContainer layerContainer,
			Vector objs) {
		if (layerContainer == null || objs == null)
			return;
		Component[] temp = null;
		int len = objs.size();
		for (int i = 0; i < len; i++) {
			JetRptObject obj = (JetRptObject) objs.get(i);
			temp = null;

			if (obj instanceof JRObjectTemplate) {
				// paragraph object
				if (((JRObjectTemplate) obj).getObjectType() == 262178) {
					// Objects of this type are handled as JetRptParagraph. The paragraph's style
					// is set on the layer's editor before its elements are added, so the elements
					// take its alignment, indents and spacing.
					if (layerContainer.getLayer() != null) {
						applyParagraphStyle(layerContainer.getLayer()
								.getEditor(), (JetRptParagraph) obj);

					}

					Vector pElements = ((JetRptParagraph) obj)
							.getAllParagraphElements();
					// An empty paragraph adds no elements but, unless it is the last object, still
					// inserts a line break. Example: three paragraphs in a row with the middle one
					// empty give two newlines and no break after the last.
					if (pElements == null || pElements.size() == 0) {
						if (i < len - 1 && layerContainer.getLayer() != null
								&& layerContainer.getLayer().getEditor().isEditable()) {
							layerContainer.getLayer().getEditor()
									.replaceSelection("\n");
						}
						continue;
					}

					// Paragraph elements go into the same container. A newline then ends the
					// paragraph when another object follows and the editor accepts edits.
					addObjects(report, layerContainer, pElements);

					if (i < len - 1 && layerContainer.getLayer() != null
							&& layerContainer.getLayer().getEditor().isEditable()) {
						layerContainer.getLayer().getEditor().replaceSelection(
								"\n");
					}

					continue;
				}
				temp = componentFactory.create(report, layerContainer,
						(JRObjectTemplate) obj, false);
			}

			// Objects that are not templates, and templates that produced no components, stop
			// here.
			if (temp == null)
				continue;

			for (int k = 0; k < temp.length; k++) {
				if (temp[k] == null)
					continue;
				// Only composite containers hold nested layers; EMap is excluded so its layers are
				// not filled here.
				if (!(temp[k] instanceof ECompositeContainer))
					continue;
				if (temp[k] instanceof EMap)
					continue;

				ECompositeContainer ecpst = (ECompositeContainer) temp[k];
				Vector ccVectors = ecpst.getLayerContainers();
				int cc_size = ccVectors.size();
				for (int j = 0; j < cc_size; j++) {
					// Each layer container's model is read back from its peer, and that model's
					// children are laid out into the layer recursively.
					JetRptObject layerModel = (JetRptObject) ((ELayerContainer) ccVectors
							.get(j)).getModelPeer().getModel();
					addObjects(report, (ELayerContainer) ccVectors.get(j),
							layerModel.getChildren());
				}
			}
		}
	}

	/**
	 * Builds a full report view for panel in a fixed order: frame and pages through
	 * BuilderEReport, body sections, top-level geometry, display names, forms, guidelines, then
	 * per-page editor editability. attachGeometry and collectForms look up markers in the model
	 * manager, which holds entries only for objects already created, so they must follow the body
	 * layout.
	 */
	private EReport buildReport(JetRptReportPanel panel, Container formSheet,
			boolean registerListener, boolean subReport) {
		componentFactory.setModelManger(new ModelToECompManagerImp());

		Vector objs = panel.getChildren();

		BuilderEReport builder = new BuilderEReport((JetRptReport) panel,
				formSheet, componentFactory.getModelManager(), viewMediator,
				subReport);
		// build/fill report set.
		builder.build();

		EReport report = (EReport) builder.getEComponent()[0];

		viewMediator.setDisplayNameManager(new DisplayNameManager(panel));
		// The pageLayout item is selected whenever the report's page mode is anything other than
		// JetRptView.LOGIC_PAGE.
		viewMediator.getItemPool().setSelected("pageLayout",
				((JetRptReport) panel).getPageMode() != JetRptView.LOGIC_PAGE);

		report.setViewMediator(viewMediator);
		// Margins and guidelines for section resizing.
		report.setRulerMarginComp();
		report.setRulerGuideLineComp();
		// pass model manager to all pages.
		Vector pages = report.getPages();
		for (int i = 0; i < pages.size(); i++) {
			((EPage) pages.get(i)).setModelManager(componentFactory
					.getModelManager());
		}

		// group layout according to sections, create section components and
		// lay them into pages
		int len = objs.size();
		// Only JetRptReportBody children are laid out here; the page start, breaker and end
		// markers inside them decide which page each object lands on.
		for (int i = 0; i < len; i++) {
			JetRptObject obj = (JetRptObject) objs.get(i);
			if (obj instanceof JetRptReportBody) {
				layoutBody(report, (JetRptReportBody) obj, builder
						.isHavePageStart(), builder.getAllDataSet());
			}
		}
		// make sure all objects are set into their owner objects.
		for (int i = 0; i < len; i++) {
			JetRptObject obj = (JetRptObject) objs.get(i);
			// Top-level geometry objects are attached only after all bodies are built, because
			// attachGeometry needs markers for both of their anchor objects.
			if (obj instanceof JetRptGeometryObject) {
				attachGeometry(report, (JetRptGeometryObject) obj, false);
			}
		}

		// hand the model manager to the report.
		report.setModelManager(componentFactory.getModelManager());
		// Make names for all theses objects.
		DisplayNameManager.setDisplayName(viewMediator.getDisplayNameManager(),
				objs);

		// Collect top forms.
		forms.clear();
		// The shared forms list was emptied just before, so it holds only this build's forms;
		// collectForms walks the whole model tree from the panel.
		collectForms(panel, report, objs);

		// Guidelines are built on the finished report, after forms are in place.
		new BuilderGuidelines(panel, ((EReport) builder.getEComponent()[0]))
				.builder();

		// For each page, a model that reports a version-7 structure gets a read-only body editor
		// and the page is skipped. Otherwise an ILayoutCapability adapter, when present, may still
		// make it read-only through pageNoSupportEdit; a page with neither adapter keeps its
		// editor's current setting.
		for (int i = 0, size = report.getPages().size(); i < size; i++) {
			EPage page = (EPage) report.getPages().get(i);
			boolean editor_editable = true;
			IVersionCompatibleSource pageModel = ((IVersionCompatibleSource) page
					.getAdapter(IVersionCompatibleSource.class));
			if (pageModel != null) {
				EPageBody body = page.getPageBody();
				if (!pageModel.isVer7StructureReport()) {
					editor_editable = true;
				} else {
					editor_editable = false;
				}
				body.getLayer().getEditor().setEditable(editor_editable);
			}
			if (!editor_editable)
				continue;
			ILayoutCapability development = ((ILayoutCapability) page
					.getAdapter(ILayoutCapability.class));
			if (development != null) {
				boolean notSupport = development.pageNoSupportEdit();
				page.getPageBody().getLayer().getEditor().setEditable(!notSupport);
			}
		}

		return report;
	}

	/**
	 * Builds a sub-report frame that shares the caller's model manager, so its markers land in the
	 * same lookup table as the parent report's. Only body content is laid out, with the sub-report
	 * flag set, which skips page headers and footers. Top-level geometry, display names, forms and
	 * guidelines are left out.
	 */
	public EReport createSubReportView(JetRptReportPanel panel,
			IModelToECompManager modelManger, Container formSheet) {
		Vector objs = panel.getChildren();

		BuilderEReport builder = new BuilderEReport((JetRptReport) panel,
				formSheet, modelManger, viewMediator, false);
		// build/fill report set.
		builder.build();

		EReport report = (EReport) builder.getEComponent()[0];

		// group layout according to sections, create section components and
		// lay them into pages
		int len = objs.size();
		for (int i = 0; i < len; i++) {
			JetRptObject obj = (JetRptObject) objs.get(i);
			if (obj instanceof JetRptReportBody) {
				layoutBodyContent(report, (JetRptReportBody) obj, builder
						.isHavePageStart(), builder.getAllDataSet(), true);
			}
		}

		return report;
	}

	/**
	 * Walks the model tree depth first from parent. Each JetRptForm found becomes an EForm inside
	 * a container chosen from where the form sits, while any other object is searched through its
	 * children; forms themselves are not descended into.
	 */
	private void collectForms(JetRptObject parent, EReport report, Vector objs) {
		if (objs == null)
			return;

		int len = objs.size();
		Object parentObj = null;
		for (int i = 0; i < len; i++) {
			parentObj = objs.get(i);
			if (!(parentObj instanceof JetRptObject))
				continue;
			JetRptObject obj = (JetRptObject) parentObj;
			if (obj instanceof JetRptForm) {
				// first testing if the form belong to EXTENT FORM
				MSelect[] markers;
				MSelect extentMark = null;

				// A marker on the parent means the form belongs to an extent form, and that
				// marker's component then becomes the form's container.
				markers = componentFactory.getModelManager().getMark(parent);
				if (markers != null) {
					extentMark = markers[0];
				}

				// next testing other Title,page header|footer,detail,group
				// header|footer

				Vector fobjs = ObjectLogicFactory.getFormLogic()
						.getFromContainObjects((JetRptForm) obj);

				EContainer ec = null;

				// In page header and footer panels, the first contained object can have several
				// peers, and one EForm is built inside the container of each. Example: two peers
				// give two EForm instances for the same JetRptForm.
				if (parent.getClass().equals(JetRptPageHeaderPanel.class)
						|| parent.getClass()
								.equals(JetRptPageFooterPanel.class)) {
					EPeer peers[] = null;

					if (fobjs != null && fobjs.size() > 0) {
						peers = report.getECompByModel(fobjs.get(0));

						for (int peerIndex = 0; peerIndex < peers.length; peerIndex++) {
							ec = toEContainer(peers[peerIndex]);
							createForm(ec, (JetRptForm) obj);
						}
					}
				} else {
					// Without an extent marker, a form nested below the body uses the enclosing
					// container of the first peer of its first contained object. A form placed
					// directly in a JetRptReportBody goes into the first page's body. No form is
					// built when no container is found.
					if (extentMark == null) {
						if (!(obj.getParent() instanceof JetRptReportBody)
								&& fobjs != null && fobjs.size() > 0) {
							EPeer peers[] = componentFactory.getModelManager()
									.getEPeer(fobjs.get(0));
							if (peers != null && peers.length > 0) {
								ec = toEContainer(peers[0]);
							}
						} else {
							ec = ((EPage) report.getPages().get(0)).getPageBody();
						}
						if (ec != null)
							createForm(ec, (JetRptForm) obj);
					} else {
						if (extentMark != null)
							createForm((Container) extentMark.getComponent(),
									(JetRptForm) obj);
					}
				}

			} else {
				collectForms(obj, report, obj.getChildren());
			}
		}
	}

	/**
	 * Builds the EForm in ec and registers it: appended to forms, its model appended to
	 * formModels, and both lists handed to the form so each form sees the full set collected so
	 * far.
	 */
	private void createForm(Container ec, JetRptForm rForm) {
		BuilderEForm formBuilder = new BuilderEForm(ec, componentFactory
				.getModelManager(), rForm);
		if (formBuilder != null) {
			formBuilder.build();
			EForm eForm = (EForm) formBuilder.getEComponent()[0];
			forms.add(eForm);
			eForm.setViewMediator(viewMediator);
			formModels.add(rForm);
			eForm.setAllForms(forms);
			eForm.setAllFormsModel(formModels);
		}
	}

	/**
	 * Walks from the peer up the AWT parent chain to the first EContainer, the peer itself
	 * included, and returns null when none is found. The peer must be a Container for the cast.
	 */
	private EContainer toEContainer(EPeer peer) {
		Container ec = null;
		EContainer eComp = null;

		ec = (Container) peer;
		while (ec != null && !(ec instanceof EContainer))
			ec = ec.getParent();
		if (ec == null)
			return null;
		eComp = (EContainer) ec;

		return eComp;
	}

	/**
	 * A geometry object is created only when both its top and bottom anchors have markers and the
	 * first marker of each sits in the same composite container; otherwise it is left out without
	 * notice. Example: anchors in two different sections give no component.
	 */
	private void attachGeometry(EReport report, JetRptGeometryObject rGeom,
			boolean subReport) {

		IModelToECompManager modelManager = componentFactory.getModelManager();
		MSelect[] mark1 = modelManager.getMark(rGeom.topAttach.getObject());
		MSelect[] mark2 = modelManager.getMark(rGeom.bottomAttach.getObject());

		if (mark1 == null || mark2 == null)
			return;

		ECompositeContainer cont = (ECompositeContainer) mark1[0].getParent();
		if (cont == (ECompositeContainer) mark2[0].getParent()) {
			componentFactory.create(report, cont, rGeom, subReport);
		}
	}

	/**
	 * Main-report path: delegates with the sub-report flag false, so page headers and footers are
	 * filled afterwards.
	 */
	private void layoutBody(EReport report, JetRptReportBody body,
			boolean havePageStart, Hashtable allDataSet) {
		layoutBodyContent(report, body, havePageStart, allDataSet, false);
	}

	/**
	 * Splits the body children into pages. A JetRptPageStart opens a page and clears the buffer, a
	 * JetRptPageBreaker flushes the buffer into the current page's body and opens the next page, a
	 * JetRptPageEnd flushes, and anything else is buffered. The page is looked up from the marker
	 * together with the object after it. Example: [start, A, B, breaker, C, end] puts A and B on
	 * the first page and C on the second.
	 */
	private void layoutBodyContent(EReport report, JetRptReportBody body,
			boolean havePageStart, Hashtable allDataSet, boolean isSubReport) {
		Vector objVector = body.getChildren();
		EPage compPage = null;
		JetRptPageStart rPage = null;
		Vector allObjs = new Vector(2);

		int len = objVector.size();
		for (int i = 0; i < len; i++) {
			JetRptObject obj = (JetRptObject) objVector.get(i);

			if (obj instanceof JetRptPageStart) {
				// Get page component and layout texts on current page
				// if any.
				rPage = (JetRptPageStart) obj;
				compPage = report.getPage(report.getPageID(obj,
						(JetRptObject) objVector.get(i + 1)));
				allObjs.clear();
			} else if (obj instanceof JetRptPageBreaker) {
				buildObjects(report, rPage, compPage.getPageBody(), allObjs,
						allDataSet, isSubReport);
				compPage = report.getPage(report.getPageID(obj,
						(JetRptObject) objVector.get(i + 1)));
				allObjs.clear();
			} else if (obj instanceof JetRptPageEnd) {
				buildObjects(report, rPage, compPage.getPageBody(), allObjs,
						allDataSet, isSubReport);
			} else {
				allObjs.add(obj);
			}
		}

		// Without page start markers every child was buffered; all of them go into the first
		// page's body, which also gets a drop target listener here.
		if (!havePageStart && report.getPages().size() > 0) {
			ELayerContainer plc = ((EPage) report.getPages().get(0))
					.getPageBody();
			plc.getLayer().getEditor().createDropTarget(
					new DesignerDropTargetListener());
			buildObjects(report, null, plc, allObjs, allDataSet, isSubReport);
		}

		// Page headers and footers are filled on every page only for the main report.
		if (!isSubReport) {
			for (int i = 0; i < report.getPages().size(); i++) {
				buildPageDecorations(report, null, (EPage) report.getPages()
						.get(i), allDataSet);
			}
		}
	}

	/**
	 * Fills each page header and footer component with the children of its own model panel, read
	 * from the component's peer. rPage is passed through to buildObjects and is null when called
	 * from layoutBodyContent.
	 */
	private void buildPageDecorations(EReport report, JetRptPageStart rPage,
			EPage page, Hashtable allDataSet) {

		Vector hes = page.getPageHeaders();
		EPageHeader phe = null;

		for (int ph = 0; ph < hes.size(); ph++) {
			phe = (EPageHeader) hes.get(ph);
			JetRptHeaderPanel php = (JetRptHeaderPanel) (phe.getModelPeer()
					.getModel());
			buildObjects(report, rPage, phe, php.getChildren(), allDataSet,
					false);
		}

		Vector fes = page.getPageFooters();
		EPageFooter pf = null;

		for (int pg = 0; pg < fes.size(); pg++) {
			pf = (EPageFooter) fes.get(pg);
			JetRptFooterPanel pp = (JetRptFooterPanel) pf.getModelPeer()
					.getModel();
			buildObjects(report, rPage, pf, pp.getChildren(), allDataSet, false);
		}
	}

	/**
	 * Converts the paragraph's properties into Swing paragraph attributes and merges them into the
	 * editor's current paragraph, since setParagraphAttributes is called with replace false. Each
	 * property is read from the property table by a StyleTypeDef.TYPE_NAME entry and cast to its
	 * JetBoolean, JetString, JetColor or JetEnumeration type.
	 */
	private void applyParagraphStyle(EEditor editor, JetRptParagraph pargOb) {
		// for align
		int flowAlignment = ConvertTools.getFlowAlignment(((Integer) pargOb.horiAlignment
				.get()).intValue());

		SimpleAttributeSet setAttri = new SimpleAttributeSet();
		StyleConstants.setAlignment(setAttri, flowAlignment);

		String temp = ((JetString) pargOb.getProperties().get(
				StyleTypeDef.TYPE_NAME[0])).get();
		// The family name Default, in any letter case, maps to the family of
		// FontFactory.DefaultFont; any other name is used as given.
		if (temp.equalsIgnoreCase("Default")) {
			String fontFamily = FontFactory.DefaultFont.getFamily();
			StyleConstants.setFontFamily(setAttri, fontFamily);
		} else {
			StyleConstants.setFontFamily(setAttri, temp);
		}

		boolean value = ((JetBoolean) pargOb.getProperties().get(
				StyleTypeDef.TYPE_NAME[2])).get();
		StyleConstants.setItalic(setAttri, value);

		value = ((JetBoolean) pargOb.getProperties().get(
				StyleTypeDef.TYPE_NAME[1])).get();
		StyleConstants.setBold(setAttri, value);

		// A null foreground color becomes fully transparent black, Color(0, 0, 0, 0), instead of
		// leaving the attribute unset. The background below is handled the same way, while null
		// strikethrough and underline colors are simply not set.
		if (((JetColor) pargOb.getProperties().get(StyleTypeDef.TYPE_NAME[5])).get() != null) {
			StyleConstants.setForeground(setAttri, ((JetColor) pargOb
					.getProperties().get(StyleTypeDef.TYPE_NAME[5])).get());
		} else {
			StyleConstants.setForeground(setAttri, new Color(0, 0, 0, 0));
		}

		if (((JetColor) pargOb.getProperties().get(StyleTypeDef.TYPE_NAME[7])).get() != null) {
			JReportStyleConstants.setStrikethroughColor(setAttri,
					((JetColor) pargOb.getProperties().get(
							StyleTypeDef.TYPE_NAME[7])).get());
		}

		if (((JetColor) pargOb.getProperties().get(StyleTypeDef.TYPE_NAME[6])).get() != null) {
			JReportStyleConstants
					.setUnderlineColor(setAttri, ((JetColor) pargOb
							.getProperties().get(StyleTypeDef.TYPE_NAME[6]))
							.get());
		}

		if (((JetColor) pargOb.getProperties().get(
				StyleTypeDef.TYPE_NAME[4])).get() != null) {
			StyleConstants.setBackground(setAttri, ((JetColor) pargOb
					.getProperties().get(StyleTypeDef.TYPE_NAME[4]))
					.get());
		} else {
			StyleConstants.setBackground(setAttri, new Color(0, 0, 0, 0));
		}

		JReportStyleConstants
				.setUnderlineStyle(setAttri, new Integer(
						ConvertTools.getUnderlineStyle(((JetEnumeration) pargOb
								.getProperties().get(StyleTypeDef.TYPE_NAME[9]))
								.getInspValue())));

		value = ((JetBoolean) pargOb.getProperties().get(
				StyleTypeDef.TYPE_NAME[8])).get();
		StyleConstants.setUnderline(setAttri, value);

		value = ((JetBoolean) pargOb.getProperties().get(
				StyleTypeDef.TYPE_NAME[10])).get();
		StyleConstants.setStrikeThrough(setAttri, value);

		String strikethroughStyle = ((JetEnumeration) pargOb.getProperties()
				.get(StyleTypeDef.TYPE_NAME[11])).getInspValue();
		// Any enumeration text containing StrikeThrough gives strikethrough style 0; everything
		// else gives 1.
		if (strikethroughStyle.indexOf("StrikeThrough") != -1) {
			JReportStyleConstants.setStrikethroughStyle(setAttri, new Integer(
					0));
		} else {
			JReportStyleConstants.setStrikethroughStyle(setAttri, new Integer(
					1));
		}

		String scripts = ((JetEnumeration) pargOb.getProperties().get(
				StyleTypeDef.TYPE_NAME[13])).getInspValue();
		// SuperScript is checked before SubScript, so text containing both gives superscript only;
		// text containing neither sets neither.
		if (scripts.indexOf("SuperScript") != -1) {

			StyleConstants.setSuperscript(setAttri, true);
		} else if (scripts.indexOf("SubScript") != -1) {
			StyleConstants.setSubscript(setAttri, true);
		}

		// for Indent
		StyleConstants.setLeftIndent(setAttri, Unit
				.convertUnitToPixel(pargOb.leftIndentation.getUnit()
						+ pargOb.hangIndentation.getUnit()));
		StyleConstants.setRightIndent(setAttri, Unit
				.convertUnitToPixel(pargOb.rightIndentation.getUnit()));
		StyleConstants.setFirstLineIndent(setAttri, Unit
				.convertUnitToPixel(pargOb.lineIndentation.getUnit()
						- pargOb.hangIndentation.getUnit()));

		// for paragraph Spacing
		StyleConstants.setSpaceAbove(setAttri, Unit
				.convertUnitToPixel(pargOb.beforeSpacing.getUnit()));
		StyleConstants.setSpaceBelow(setAttri, Unit
				.convertUnitToPixel(pargOb.afterSpacing.getUnit()));

		// line spacing as a multiple of single line spacing
		int temIndex = pargOb.lineSpacing.getUnit();
		// The line spacing unit is divided by the single-spacing unit to get a multiple, and one
		// is subtracted because Swing takes extra spacing. Example: twice SINGLE_LINE_SPACING
		// gives 2.0 and Swing line spacing 1.0, while zero or negative values count as single
		// spacing and give 0.
		float indexValue = (float) temIndex
				/ ParagraphConstant.SINGLE_LINE_SPACING;
		if (temIndex <= 0) {
			indexValue = 1;
		}

		if (indexValue < 0) {
			indexValue = -indexValue;
		}
		StyleConstants.setLineSpacing(setAttri, indexValue - 1);

		// The raw unit value and the spacing type are also stored under JReportStyleConstants keys
		// next to the Swing value.
		JReportStyleConstants.setSpacingLine(setAttri, new Integer(temIndex));
		JReportStyleConstants.setSpacingType(setAttri, new Boolean(pargOb
				.lineSpacingType.booleanValue()));

		editor.setParagraphAttributes(setAttri, false);
	}

	/**
	 * Creates components for objs inside layerContainer, like addObjects but aware of pages and
	 * data sets. The sub-report flag goes to the factory, and nested layers are filled only when
	 * allDataSet is not null. Geometry children of a composite object are attached after its
	 * layers are filled, and a section that ends on another page hands the rest of the list to
	 * that page.
	 */
	private void buildObjects(EReport report, JetRptPageStart rPage,
			ELayerContainer layerContainer, Vector objs, Hashtable allDataSet,
			boolean isSubReport) {
		if (layerContainer == null || objs == null)
			return;

		Component[] temp = null;
		int len = objs.size();

		for (int i = 0; i < len; i++) {
			JetRptObject obj = (JetRptObject) objs.get(i);
			temp = null;

			if (obj instanceof JRObjectTemplate) {

				// paragraph object
				if (((JRObjectTemplate) obj).getObjectType() == 262178) {
					if (layerContainer.getLayer() != null) {
						applyParagraphStyle(layerContainer.getLayer()
								.getEditor(), (JetRptParagraph) obj);

					}
					Vector pElements = ((JetRptParagraph) obj)
							.getAllParagraphElements();
					if (pElements == null || pElements.size() == 0) {
						if (i < len - 1 && layerContainer.getLayer() != null
								&& layerContainer.getLayer().getEditor().isEditable()) {
							layerContainer.getLayer().getEditor()
									.replaceSelection("\n");
						}
						continue;
					}
					buildObjects(report, rPage, layerContainer, pElements,
							allDataSet, isSubReport);

					if (i < len - 1 && layerContainer.getLayer() != null
							&& layerContainer.getLayer().getEditor().isEditable()) {
						layerContainer.getLayer().getEditor().replaceSelection(
								"\n");
					}

					continue;
				}
				temp = componentFactory.create(report, layerContainer,
						(JRObjectTemplate) obj, isSubReport);
			}
			// Layers are filled only when a data set table was given; after each layer is built,
			// an ETabularCell's caret is moved back to position 0.
			if (allDataSet != null && temp != null) {
				for (int k = 0; k < temp.length; k++) {
					if (temp[k] == null)
						continue;
					if (!(temp[k] instanceof ECompositeContainer))
						continue;
					if (temp[k] instanceof EMap)
						continue;
					ECompositeContainer ecpst = (ECompositeContainer) temp[k];
					Vector ccVectors = ecpst.getLayerContainers();
					int cc_size = ccVectors.size();
					for (int j = 0; j < cc_size; j++) {
						JetRptObject layerModel = (JetRptObject) ((ELayerContainer) ccVectors
								.get(j)).getModelPeer().getModel();
						buildObjects(report, rPage,
								(ELayerContainer) ccVectors.get(j), layerModel
										.getChildren(), allDataSet,
								isSubReport);
						if (ccVectors.get(j) instanceof ETabularCell) {
							((ETabularCell) ccVectors.get(j)).getLayer()
									.getEditor().setCaretPosition(0);
						}
					}
					// Geometry children of the created object are attached after its layers exist,
					// since their anchors live inside those layers.
					Vector children = obj.getChildren();
					if (children != null) {
						for (int jj = 0; jj < children.size(); jj++) {
							if (children.get(jj) instanceof JetRptGeometryObject) {
								attachGeometry(report,
										(JetRptGeometryObject) children.get(jj),
										isSubReport);
							}
						}
					}

				}

			}

			// A section whose first and last components lie in different page bodies has
			// overflowed onto a later page. The objects after it are built into that later page
			// body and this call ends, so they follow the section there. Example: with five
			// objects and a section at index 1 spanning two pages, objects 2 to 4 go to the second
			// page.
			if (obj instanceof JetRptSectionObject && temp != null && temp.length > 0) {
				EPageBody pg1 = (EPageBody) SwingUtilities
						.getAncestorOfClass(EPageBody.class, temp[0]);
				EPageBody pg2 = (EPageBody) SwingUtilities
						.getAncestorOfClass(EPageBody.class, temp[temp.length - 1]);
				if (pg1 != pg2) {
					Vector newVector;
					if (i < len) {
						newVector = new Vector(2);
					} else {
						return;
					}

					for (int k = (i + 1); k < len; k++) {
						newVector.add(objs.get(k));
					}
					buildObjects(report, rPage, pg2, newVector, allDataSet,
							isSubReport);
					return;
				}
			}
		}
	}

	/**
	 * Refresh all report view.
	 */
	public void refresh(Vector changeExtent) {
		// Rebuilds the active report from its model, swaps the new view into the same parent, then
		// restores focus, selection, edit state and the selected form. Several things are captured
		// first because the rebuild replaces every component and marker: the active container's
		// model, the active marker's model, the focused editor's ID and selection, and the
		// selected form. They are found again afterwards by model through the new model manager.
		JetObject activeECompJetModel = null;
		JetObject activeMslJetModel = null;
		MSelect mSelect = null;

		if (viewMediator.getActivateContainer() != null) {
			mSelect = null;
			activeECompJetModel = (JetObject) viewMediator
					.getActivateContainer().getModelPeer().getModel();
			mSelect = viewMediator.getActivateContainer().getActiveMsel();
			if (mSelect != null
					&& (mSelect.getComponent() instanceof EPeer)) {
				activeMslJetModel = (JetObject) ((EPeer) viewMediator
						.getActivateContainer().getActiveMsel().getComponent())
						.getModelPeer().getModel();
			}
		}
		// a variable for saving focused editor's ID.
		String focusedEditorID = "";
		int editSelStart = 0;
		int editSelEnd = 0;
		EEditor editor;
		if (viewMediator.getActiveEditor() != null) {
			editor = viewMediator.getActiveEditor();
			focusedEditorID = editor.getID();
			editSelStart = editor.getSelectionStart();
			editSelEnd = editor.getSelectionEnd();
		} // end

		// statement before building, for the new ExtentForm below
		JetRptForm rFormToRefresh = findRefreshingForm();

		// reportState is taken from the old report before it is removed; selectMarker may apply it
		// again later.
		EReport report = viewMediator.getActiveEReport();
		reportState = report.getEReportState();
		int temufTopGap = report.getVGap();
		Container formSheet = report.getParent();
		Object model = report.getModelPeer().getModel();
		EReport newReport = null;
		JetRptReportPanel panel = null;
		if (model instanceof JetRptReportPanel) {
			panel = (JetRptReportPanel) model;
			// Both flags are false here. buildReport and buildLCReport each install a new model
			// manager, so the old report's manager, cleared below, no longer serves lookups.
			newReport = buildReport(panel, formSheet, false, false);
		} else if (model instanceof LCObject) {
			newReport = buildLCReport((LCObject) model, formSheet, false, false);
		}
		// Models other than a report panel or an LCObject leave the current view untouched.
		if (newReport == null)
			return;
		viewMediator.getSelectedMarkers().clear();
		report.getModelManager().clear();
		formSheet.remove(report);

		// The old vertical gap carries over to the new report unless the abbreviation option is
		// on.
		if (!ReportOption.getOption().isAbbreviation())
			newReport.setVGap(temufTopGap);

		// Invalidation and validation lay out the new report before focus and marker state are
		// restored on it.
		formSheet.add(newReport, BorderLayout.CENTER);
		viewMediator.setActiveEReport(newReport);
		formSheet.invalidate();
		formSheet.validate();

		// check tab name for insert/delete/rename group
		Container tab = formSheet.getParent();
		// The tab title check runs only when the sheet sits in an EFormSheet whose parent is an
		// EMReportSet.
		if (tab instanceof EFormSheet) {
			Container eMReportSet = tab.getParent();
			if (panel != null && eMReportSet instanceof EMReportSet) {
				int index = ((EMReportSet) eMReportSet).getSelectedIndex();
				// The tab title follows the report's display name; it is updated only for a
				// JetRptReportPanel, as panel stays null for an LC model.
				if (!((EMReportSet) eMReportSet).getTitleAt(index).equals(
						panel.getDisplayName())) {
					((EMReportSet) eMReportSet).setTitleAt(index, panel
							.getDisplayName());
				}
			}
		}

		// Locate at the section which contains the mark.
		MSelect[] mslForECompJetModel = null;
		MSelect mSelectForECompJetModel = null;
		mSelect = null;
		// This is the manager installed by the rebuild, so the markers found belong to the new
		// report; getMark is called even when no model was saved.
		IModelToECompManager modelManager = componentFactory
				.getModelManager();
		mslForECompJetModel = modelManager.getMark(activeECompJetModel);

		MSelect[] mslForMslJetModelInViewMediator = null;
		mslForMslJetModelInViewMediator = modelManager
				.getMark(activeMslJetModel);

		// The first of the container model's markers that wraps a composite container receives
		// focus and its tool tip.
		if (mslForECompJetModel != null) {
			for (int index = 0; index < mslForECompJetModel.length; index++) {
				if (mslForECompJetModel[index].getComponent() instanceof ECompositeContainer) {
					mSelect = mslForECompJetModel[index];
					break;
				}
			}

			mSelectForECompJetModel = mSelect;
			// If none of those markers wraps a composite container, mSelect is null here and
			// nothing is focused.
			if (mSelectForECompJetModel != null) {
				mSelectForECompJetModel.getComponent().requestFocus();
				showMarkerToolTip(mSelectForECompJetModel);
			}
		}

		// The saved report state is applied after the container is focused and before the marker
		// or editor is restored.
		newReport.rehabilitate(reportState);

		// When the previously active marker's model still has markers, the first one gets state 2
		// again and editor focus is not restored.
		if (mslForMslJetModelInViewMediator != null) {
			mslForMslJetModelInViewMediator[0].setState(2);
		} else {
			// In the flow editor, the editor with the saved ID is searched in the refocused
			// container, or in the active page when there is none, and gets its old selection
			// back. Failing that, the first page body's editor takes the selection. Outside the
			// flow editor, focusEditor receives -1, -1.
			if (getViewMediator().isInFlowEditor()) {
				ECompositeContainer mSelectECompForECompJetModel;

				if (mSelectForECompJetModel == null) {
					mSelectECompForECompJetModel = newReport
							.getActivePage();
				} else {
					mSelectECompForECompJetModel = (ECompositeContainer) mSelectForECompJetModel
							.getComponent();
				}

				EEditor newEditor = findEditor(
						mSelectECompForECompJetModel, focusedEditorID);
				if (newEditor != null) {
					newEditor.requestFocus();
					newEditor.select(editSelStart, editSelEnd);
					// restore the editing state of the enclosing components
					restoreEditing(viewMediator.getActivateContainer(),
							newEditor);
					viewMediator.setActiveEditor(newEditor);
				} else { // The previous editor doesn't exist
					focusEditor(newReport, editSelStart, editSelEnd, false);
				}

			} else {
				focusEditor(newReport, -1, -1, false);
			}
		}
		// The form that was selected before the rebuild is put back into STATE_SELECTED among the
		// newly built forms.
		if (rFormToRefresh != null)
			cancelFormRefresh(rFormToRefresh);

	}

	/**
	 * Compares editor IDs across all layer containers of cc and returns the last match, or null
	 * when cc is null or nothing matches.
	 */
	private EEditor findEditor(ECompositeContainer cc, String editorID) {
		if (cc == null)
			return null;

		EEditor retuEditor = null;
		Vector layerContainers = cc.getLayerContainers();
		for (int i = 0; i < layerContainers.size(); i++) {
			ELayerContainer layerContainer = (ELayerContainer) layerContainers
					.get(i);

			if (layerContainer.getLayer() == null)
				continue;
			if (layerContainer.getLayer().getEditor() == null)
				continue;
			if (!(layerContainer.getLayer().getEditor().getID().equals(
					editorID)))
				continue;
			retuEditor = layerContainer.getLayer().getEditor();
		}

		return retuEditor;
	}

	/**
	 * Matches by model identity, so it reaches the EForm instances built by the latest
	 * collectForms.
	 */
	private void cancelFormRefresh(JetRptForm rForm) {
		for (int i = 0; i < forms.size(); i++) {
			if (((EForm) forms.get(i)).getModelPeer().getModel() == rForm)
				((EForm) forms.get(i)).setState(EForm.STATE_SELECTED);
		}
	}

	/**
	 * Returns the model of the first form in STATE_SELECTED, or null when none is selected.
	 */
	private JetRptForm findRefreshingForm() {
		for (int i = 0; i < forms.size(); i++) {
			if (((EForm) forms.get(i)).getState() == EForm.STATE_SELECTED)
				return (JetRptForm) ((EForm) forms.get(i)).getModelPeer()
						.getModel();
		}
		return null;
	}

	/**
	 * Walks up from editor through every ancestor. Each one that is both IRestoreEditStatus and
	 * EPeer, and has a marker for its model, has its first marker hidden and its editing
	 * restarted. The walk goes to the top, so all such enclosing components are reopened; nothing
	 * happens when cc is null.
	 */
	private void restoreEditing(ECompositeContainer cc, Component editor) {

		if (cc == null)
			return;
		Component parent = editor.getParent();
		IModelToECompManager modelManager;
		while (parent != null) {
			if (parent instanceof IRestoreEditStatus
					&& parent instanceof EPeer) {
				modelManager = componentFactory.getModelManager();
				if (modelManager == null)
					break;

				MSelect[] selectForExtentCompInJetModel = null;
				MSelect mSelectForExtentCompInECompositeContainer = null;
				selectForExtentCompInJetModel = modelManager
						.getMark(((EPeer) parent).getModelPeer().getModel());

				if (selectForExtentCompInJetModel != null
						&& selectForExtentCompInJetModel.length > 0) {
					mSelectForExtentCompInECompositeContainer = selectForExtentCompInJetModel[0];
				}

				if (mSelectForExtentCompInECompositeContainer != null) {
					mSelectForExtentCompInECompositeContainer
							.setVisible(false);
					((IRestoreEditStatus) parent).startEditing();
				}
			}

			parent = parent.getParent();
		}
	}

	/**
	 * Only a single-object selection scrolls to and focuses a section, and the first page holding
	 * a section for that model wins.
	 */
	private void selectSection(List group) {
		if (group.size() != 1)
			return;

		EPageSection section = findPageSection(group.get(0));
		if (section != null) {
			viewMediator.getActiveEReport().setCompInView(section);
			section.getLayer().getEditor().requestFocus();
		}
	}

	/**
	 * Find the page section showing the given model on the active report.
	 */
	private EPageSection findPageSection(Object rSection) {
		EPageSection ec = null;
		EPage page = null;
		Vector allPages = viewMediator.getActiveEReport().getPages();

		// Pages are searched in order and the first match is returned; the result is null when no
		// page shows the model.
		for (int i = 0; i < allPages.size(); i++) {
			page = (EPage) allPages.get(i);
			ec = page.getPageSection(rSection);
			if (ec != null)
				break;
		}

		return ec;
	}

	/**
	 * Select the marker responding to a list of JetObjects.
	 */
	public void selectMarker(List objects) {
		// Makes the markers of the given models the current selection. Row and column groups are
		// expanded into their tabular cells, and every matching marker is shown and collected.
		// Markers selected before but not now drop to state 0, and one marker is chosen as the
		// active one in state 2, which then sets the active container, shows its tool tip, reopens
		// enclosing editing and syncs the render editor. A null list or no active report does
		// nothing.
		if (objects == null)
			return;

		EReport report = viewMediator.getActiveEReport();
		if (report == null)
			return;

		IModelToECompManager modelManager = report.getModelManager();

		int len = objects.size();

		selectSection(objects);

		MSelect activeMSelectForElement = null;

		List cachedSel = viewMediator.getSelectedMarkers();
		// A snapshot of the mediator's selected markers, taken before any marker state is changed
		// below.
		List cachedObjects = new ArrayList(cachedSel);
		List activeMarks = new ArrayList(1);

		Vector maskedCellSet = new Vector(len);
		// A group stands for the tabular cells it contains, taken from the tabular two parents up
		// (group, group set, tabular) and added once each. Other objects are added as given,
		// without the duplicate check.
		for (int i = 0; i < len; i++) {
			if (objects.get(i) instanceof JetRptRowGroup) {
				JetRptRowGroup maskedRowGroup = (JetRptRowGroup) objects.get(i);
				int[] containContTabularCellIds = maskedRowGroup
						.getContainTabularCellIds();
				JetRptTabular rTabular = (JetRptTabular) ((JetRptRowGroupSet) maskedRowGroup
						.getParent()).getParent();
				JetRptTabularCell maskedTabularCell = null;
				for (int k = 0; k < containContTabularCellIds.length; k++) {

					maskedTabularCell = rTabular
							.getTabularCell(containContTabularCellIds[k]);
					if (!maskedCellSet.contains(maskedTabularCell))
						maskedCellSet.add(maskedTabularCell);
				}
			} else if (objects.get(i) instanceof JetRptColumnGroup) {
				JetRptColumnGroup maskedColumnGroup = (JetRptColumnGroup) objects
						.get(i);
				int[] containContTabularCellIds = maskedColumnGroup
						.getContainTabularCellIds();
				JetRptTabular rTabular = (JetRptTabular) ((JetRptColumnGroupSet) maskedColumnGroup
						.getParent()).getParent();
				JetRptTabularCell maskedTabularCell = null;
				for (int k = 0; k < containContTabularCellIds.length; k++) {

					maskedTabularCell = rTabular
							.getTabularCell(containContTabularCellIds[k]);
					if (!maskedCellSet.contains(maskedTabularCell))
						maskedCellSet.add(maskedTabularCell);
				}
			} else {
				maskedCellSet.add(objects.get(i));
			}
		}

		int maskedCellSet_len = maskedCellSet.size();
		// Every marker of every object is made visible and collected; the labelled continue ends
		// the form search at the first match.
		escape: for (int i = 0; i < maskedCellSet_len; i++) {
			MSelect[] mselects = modelManager.getMark(maskedCellSet.get(i));
			if (mselects != null) {
				for (int k = 0; k < mselects.length; k++) {

					if (!mselects[k].isVisible()) {
						mselects[k].setVisible(true);
					}
					activeMarks.add(mselects[k]);
				}
			}
			// The following code is to make the extent form work.
			// It's true when user selects an EExtentForm component directly.
			if (maskedCellSet.get(i) instanceof JetRptForm) {
				Vector extendFormVector = viewMediator.getAllForms();
				for (int j = extendFormVector.size() - 1; j >= 0; j--) {
					EForm eFormInJet = (EForm) extendFormVector.get(j);
					if ((eFormInJet).getModelPeer().getModel() == maskedCellSet
							.get(i)) {
						eFormInJet.setState(EForm.STATE_SELECTED);
						// A directly selected form is put in STATE_SELECTED and the search
						// moves to the next object once the latest matching form is found.
						continue escape;
					}

				}

			}
			// end
		}

		// Markers selected before this call but missing from activeMarks are reset to state 0;
		// markers still selected keep their state.
		int size = cachedObjects.size();
		for (int i = size - 1; i >= 0; --i) {
			MSelect mark = (MSelect) cachedObjects.get(i);
			if (!activeMarks.contains(mark)) {// If does not exist in activeMarks,
												// it should change it state to
												// not selected
				mark.setState(0);
			}
		}

		// Candidates for the active marker are markers already in state 2 and markers in state 0.
		// With several objects, each state-0 marker moves to state 1, and one becomes a candidate
		// only if no candidate was found yet in the backward scan. With one object, every state-0
		// marker is a candidate, and markers in state 1 are left as they are. Example: two objects
		// whose markers are all in state 0 give one candidate, the last marker collected.
		Vector othersMarker = new Vector(1);
		int size1 = activeMarks.size();
		for (int i = size1 - 1; i >= 0; --i) {
			MSelect mSelectForChange = (MSelect) activeMarks.get(i);
			if (mSelectForChange.getState() == 2) {
				othersMarker.add(mSelectForChange);
			} else if (mSelectForChange.getState() == 0) {
				if (maskedCellSet.size() > 1) {
					if (othersMarker.size() == 0) {
						othersMarker.add(mSelectForChange);
					}
					mSelectForChange.setState(1);
				} else {
					othersMarker.add(mSelectForChange);
				}
			}
		}

		// A single candidate is taken directly. With several, the report state saved by refresh is
		// applied once and cleared, then the first candidate on the active page or wrapping an
		// ESubstantiveContainer is chosen. None may match, which leaves no active marker.
		if (activeMSelectForElement == null && othersMarker.size() > 0) {
			// If many markers are selected, mark the target marker.
			if (othersMarker.size() != 1) {
				// First process by restoring state to report.
				if (reportState != null) {
					viewMediator.getActiveEReport().rehabilitate(reportState);
					reportState = null;
				}

				// Second retrieve current page from MSelect
				for (int i = 0; i < othersMarker.size(); ++i) {
					if (((MSelect) othersMarker.get(i)).getParent() == viewMediator
							.getActiveEReport().getActivePage()) {
						activeMSelectForElement = (MSelect) othersMarker.get(i);
						break;
					}
					if (((MSelect) othersMarker.get(i)).getComponent() instanceof ESubstantiveContainer) {
						activeMSelectForElement = (MSelect) othersMarker.get(i);
						break;
					}
				}
			} else {
				activeMSelectForElement = (MSelect) othersMarker.get(0);// NormalElement
			}
		}

		// The active container becomes the marker's component when that is a composite container,
		// otherwise the marker's parent, cast to a composite container.
		if (activeMSelectForElement != null) {
			activeMSelectForElement.setState(2);
			if (activeMSelectForElement.getComponent() instanceof ECompositeContainer) {
				viewMediator
						.setActivateContaier((ECompositeContainer) activeMSelectForElement
								.getComponent());
			} else {
				viewMediator
						.setActivateContaier((ECompositeContainer) activeMSelectForElement
								.getParent());
			}
			showMarkerToolTip(activeMSelectForElement);
		}

		// make edit activate
		if (activeMSelectForElement != null) {
			this.restoreEditing(viewMediator.getActivateContainer(),
					activeMSelectForElement.getComponent());
		}
		// make edit activate end
		// refresh show render editor
		if (viewMediator.getIsRenderEditing()) {
			// While a render editor is open, it moves to the new marker if that marker shows the
			// same model; any other selection stops the cell editing.
			if (activeMSelectForElement != null
					&& activeMSelectForElement.getComponent() instanceof EDefaultRender) {
				if (((EDefaultRender) activeMSelectForElement.getComponent())
						.getModelPeer().getModel()
						.equals(
								((EDefaultRender) viewMediator
										.getRenderEditListener()
										.getMSelect().getComponent())
										.getModelPeer().getModel())) {
					viewMediator.getRenderEditListener().setMSelect(
							activeMSelectForElement);
					viewMediator.getRenderEditListener().init();
				} else {
					viewMediator.getRenderEditListener().stopCellEditing();
				}

			} else
				viewMediator.getRenderEditListener().stopCellEditing();
		}
		// end

	}

	/**
	 * Only components that implement DrawMToolTip show a tool tip; others are ignored.
	 */
	private void showMarkerToolTip(MSelect mSel) {
		if (mSel.getComponent() instanceof DrawMToolTip) {
			((DrawMToolTip) mSel.getComponent()).showToolTip(null, true);
		}

	}

	/**
	 * Focus the editor if possible.
	 */
	public void requestFocus(EReport report, final int selStart,
			final int selEnd) {
		// Passing true lets focusEditor select table cells when the body editor is read-only;
		// refresh passes false instead.
		focusEditor(report, selStart, selEnd, true);
	}

	/**
	 * Targets the first layer container of the active page and returns unless it is an EPageBody.
	 * An editable body editor gets focus and the selection, and selEnd -100 instead puts the caret
	 * at the end of the document. A read-only editor is left alone unless inFlow is set. In that
	 * case each visible layer container of each visible composite container found as the first
	 * child of the editor's children is selected in turn through selectMarker, so the last one
	 * stays active.
	 */
	private void focusEditor(EReport report, final int selStart,
			final int selEnd, boolean inFlow) {
		if (report.getPages().size() < 1)
			return;

		EPage activePage = report.getActivePage();
		if (activePage == null || activePage.getLayerContainers().size() <= 0) {
			return;
		}
		ELayerContainer firstContainer = (ELayerContainer) activePage
				.getLayerContainers().get(0);
		if (!(firstContainer instanceof EPageBody)) {
			return;
		}
		final EPageBody pb = (EPageBody) firstContainer;
		EEditor editor = pb.getLayer().getEditor();
		if (editor.isEditable()) {
			editor.requestFocus();
			if (selEnd == -100)
				editor.setCaretPosition(editor.getDocument().getLength());
			else
				editor.select(selStart, selEnd);
		} else {
			if (inFlow == false) {
				return;
			}
			Component[] tabCompoenents = editor.getComponents();
			for (int i = 0; i < tabCompoenents.length; i++) {
				if (tabCompoenents[i] instanceof Container) {
					Container tmpComponent = (Container) tabCompoenents[i];
					if (tmpComponent.getComponentCount() > 0
							&& tmpComponent.getComponent(0) instanceof ECompositeContainer) {
						ECompositeContainer eTable = (ECompositeContainer) tmpComponent
								.getComponent(0);
						if (eTable.isVisible()) {
							Vector layerContainers = eTable
									.getLayerContainers();
							for (int j = 0; j < layerContainers.size(); j++) {
								ELayerContainer layerContainer = (ELayerContainer) eTable
										.getLayerContainers().get(j);
								if (layerContainer.isVisible()) {
									List selElements = new ArrayList(1);
									selElements
											.add((JetObject) layerContainer
													.getModelPeer().getModel());
									selectMarker(selElements);
									getViewMediator().selectedElementTreeNode();
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Show grids or not
	 */
	public void showGrids(boolean show) {

		// Applies to the report's direct children and every descendant through the recursive
		// helper, then rebuilds the whole view through refresh. setSnapToGrids, setGridsColor and
		// setGridsSpacing follow the same pattern.
		int tempLength = viewMediator.getActiveEReport().getComponentCount();
		for (int i = 0; i < tempLength; i++) {
			Component comp = viewMediator.getActiveEReport().getComponent(i);
			if (comp instanceof Container) {
				Container tempContainer = (Container) comp;
				if (tempContainer.getComponentCount() > 0) {
					showGrids(tempContainer, show);
				}
			}
			if (comp instanceof GridControl)
				((GridControl) comp).setShowGrid(show);
		}
		refresh(null);

	}

	/**
	 * Depth first over tempContainer's children; containers with no children are not entered but
	 * are still set when they are GridControl.
	 */
	private void showGrids(Container tempContainer, boolean show) {
		int count = tempContainer.getComponentCount();
		for (int i = 0; i < count; i++) {
			Component tempComp = tempContainer.getComponent(i);
			if (tempComp instanceof Container) {
				Container compCon = (Container) tempComp;
				if (compCon.getComponentCount() > 0) {
					showGrids(compCon, show);
				}
			}
			if (tempComp instanceof GridControl)
				((GridControl) tempComp).setShowGrid(show);
		}
	}

	/**
	 * Enable snap to grids or not
	 */
	public void setSnapToGrids(boolean snap) {

		// Same traversal as showGrids, setting snap to grid; the refresh afterwards rebuilds all
		// components from the model.
		int tempLength = viewMediator.getActiveEReport().getComponentCount();
		for (int i = 0; i < tempLength; i++) {
			Component comp = viewMediator.getActiveEReport().getComponent(i);
			if (comp instanceof Container) {
				Container tempContainer = (Container) comp;
				if (tempContainer.getComponentCount() > 0) {
					applySnapToGrids(tempContainer, snap);
				}
			}
			if (comp instanceof GridControl)
				((GridControl) comp).setSnapToGrid(snap);
		}
		refresh(null);

	}

	/**
	 * Recursive helper for setSnapToGrids, walking descendants in the same order as the
	 * grid-visibility helper.
	 */
	private void applySnapToGrids(Container tempContainer, boolean snap) {
		int count = tempContainer.getComponentCount();
		for (int i = 0; i < count; i++) {
			Component tempComp = tempContainer.getComponent(i);
			if (tempComp instanceof Container) {
				Container compCon = (Container) tempComp;
				if (compCon.getComponentCount() > 0) {
					applySnapToGrids(compCon, snap);
				}
			}
			if (tempComp instanceof GridControl)
				((GridControl) tempComp).setSnapToGrid(snap);
		}
	}

	/**
	 * Set the color of grids
	 */
	public void setGridsColor(Color newColor) {

		// The new dot color reaches every GridControl in the active report before the rebuild.
		int tempLength = viewMediator.getActiveEReport().getComponentCount();
		for (int i = 0; i < tempLength; i++) {
			Component comp = viewMediator.getActiveEReport().getComponent(i);
			if (comp instanceof Container) {
				Container tempContainer = (Container) comp;
				if (tempContainer.getComponentCount() > 0) {
					applyGridsColor(tempContainer, newColor);
				}
			}
			if (comp instanceof GridControl)
				((GridControl) comp).setDotColor(newColor);
		}
		refresh(null);

	}

	/**
	 * Recursive helper for setGridsColor, walking descendants in the same order as the other grid
	 * helpers.
	 */
	private void applyGridsColor(Container tempContainer, Color newColor) {
		int count = tempContainer.getComponentCount();
		for (int i = 0; i < count; i++) {
			Component tempComp = tempContainer.getComponent(i);
			if (tempComp instanceof Container) {
				Container compCon = (Container) tempComp;
				if (compCon.getComponentCount() > 0) {
					applyGridsColor(compCon, newColor);
				}
			}
			if (tempComp instanceof GridControl)
				((GridControl) tempComp).setDotColor(newColor);
		}
	}

	/**
	 * Set the spacing of grids
	 */
	public void setGridsSpacing(int newSpacing) {

		// newSpacing is passed as given to setGridSize on each GridControl, then the view is
		// rebuilt.
		int tempLength = viewMediator.getActiveEReport().getComponentCount();
		for (int i = 0; i < tempLength; i++) {
			Component comp = viewMediator.getActiveEReport().getComponent(i);
			if (comp instanceof Container) {
				Container tempContainer = (Container) comp;
				if (tempContainer.getComponentCount() > 0) {
					applyGridsSpacing(tempContainer, newSpacing);
				}
			}
			if (comp instanceof GridControl)
				((GridControl) comp).setGridSize(newSpacing);
		}
		refresh(null);
	}

	/**
	 * Recursive helper for setGridsSpacing, walking descendants in the same order as the other
	 * grid helpers.
	 */
	private void applyGridsSpacing(Container tempContainer, int newSpacing) {
		int count = tempContainer.getComponentCount();
		for (int i = 0; i < count; i++) {
			Component tempComp = tempContainer.getComponent(i);
			if (tempComp instanceof Container) {
				Container compCon = (Container) tempComp;
				if (compCon.getComponentCount() > 0) {
					applyGridsSpacing(compCon, newSpacing);
				}
			}
			if (tempComp instanceof GridControl)
				((GridControl) tempComp).setGridSize(newSpacing);
		}
	}

	/**
	 * Cached pool that runs the background data-holder updates of refreshDataView, creating
	 * threads as needed.
	 */
	ExecutorService executor = Executors.newCachedThreadPool();

	/**
	 * The latest submitted update; cancelRefreshDataView only checks that one exists.
	 */
	Future refreshTask = null;

	/**
	 * Clears the report's refresh flag when an earlier update was submitted, then updates the
	 * report's data holder on a pool thread. On the event thread, it pushes all data sets to the
	 * data set listener if the flag is set at that time. The finally block queues that UI step
	 * even when updateDataHolder throws.
	 */
	public void refreshDataView(final EReport eReport) {
		cancelRefreshDataView(eReport);
		refreshTask = executor.submit(new Runnable() {

			public void run() {
				try {
					eReport.updateDataHolder();
				} finally {
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							if (eReport.isRefreshDataSet())
								viewMediator
										.getDataSetListener().refresh(
												((DataHolder) eReport
														.getModelPeer())
														.getAllDataSet());
						}
					});
				}

			}

		});
	}

	/**
	 * Does not stop a running task; it only turns off the report's flag, which the queued UI step
	 * checks.
	 */
	public void cancelRefreshDataView(EReport eReport) {
		if (refreshTask != null && eReport != null)
			eReport.setRefreshDataSet(false);
	}

	/**
	 * Uses the mediator's active report and does nothing when none is active.
	 */
	public void refreshDataViewByDatasetChange() {
		EReport eReport = this.viewMediator.getActiveEReport();
		if (eReport == null)
			return;
		refreshDataView(eReport);
	}

	/**
	 * Clears the current model and map managers, both form lists and the key-value cache.
	 */
	public void clearMem() {
		componentFactory.getModelManager().clear();
		componentFactory.getMapModelManger().clear();
		forms.clear();
		formModels.clear();
		cache.clear();
	}

	/**
	 * Stores a value in the cache, which lasts until clearMem empties it.
	 */
	public void putCache(Object key, Object value) {
		cache.put(key, value);
	}

	private HashMap cache = new HashMap();

	public Object getCache(Object key) {
		return cache.get(key);
	}

	/**
	 * Delegates to the current model manager, the one from the latest build.
	 */
	public void paintErrorMark() {
		componentFactory.getModelManager().paintErrorMark();
	}

}
