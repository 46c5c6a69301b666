package com.mirevo.designer.convert.rbuilders;

import com.mirevo.designer.convert.IModelToECompManager;
import com.mirevo.designer.convert.renderers.BuilderBarcode;
import com.mirevo.designer.convert.renderers.BuilderImage;
import com.mirevo.designer.convert.renderers.ERenderFactory;
import com.mirevo.designer.jec.ecomponents.ECompositeContainer;
import com.mirevo.designer.jec.ecomponents.ELayerContainer;
import com.mirevo.designer.jec.ecomponents.EReport;
import com.mirevo.designer.ui.dialogs.map.rebuildMap.ICacheManager;
import com.mirevo.designer.ui.viewers.strategy.ViewMediator;

import java.awt.Component;

import javax.swing.SwingUtilities;

import jet.report.JRObjectTemplate;
import jet.report.JetRptArcShape;
import jet.report.JetRptBarcode;
import jet.report.JetRptCTCrossTab;
import jet.report.JetRptField;
import jet.report.JetRptFilterControl;
import jet.report.JetRptGTBox;
import jet.report.JetRptLine;
import jet.report.JetRptMap;
import jet.report.JetRptMultiValueContainer;
import jet.report.JetRptOvalShape;
import jet.report.JetRptParamForm;
import jet.report.JetRptPicture;
import jet.report.JetRptRoundBoxShape;
import jet.report.JetRptSectionObject;
import jet.report.JetRptSliderCtrl;
import jet.report.JetRptSubReport;
import jet.report.JetRptTextBox;
import jet.report.JetRptTextField;
import jet.report.chart.JetRptChartPlatform;
import jet.report.gmap.JetRptGMap;
import jet.report.navigation.JetRptNavigation;
import jet.report.navigation.JetRptNavigationItem;
import jet.report.ole.JetRptOLEObject;
import jet.report.table.JetRptNewTable;
import jet.report.tabular.JetRptTabular;

/**
 * Builds the designer components of a report object placed in a layer container, choosing the
 * builder by the object's class. Forms are built by the report generator itself, and geometry
 * objects are attached by it, so they give no components here.
 */
public class EComponentFactory {

	private ReportGenerator generator;

	/**
	 * Null until setModelManger is called. Each builder gets the manager that is set when it is
	 * made.
	 */
	private IModelToECompManager modelManager;

	/**
	 * Given only to the map and Google map builders. It is null until setMapModelManger is called.
	 */
	private ICacheManager mapModelManager;

	public EComponentFactory(ReportGenerator generator) {
		this.generator = generator;
	}

	/**
	 * Sets the manager that maps the report objects to the components built for them.
	 */
	public void setModelManger(IModelToECompManager modelManager) {
		this.modelManager = modelManager;
	}

	public IModelToECompManager getModelManager() {
		return modelManager;
	}

	/**
	 * Sets the cache the maps' components are kept in.
	 */
	public void setMapModelManger(ICacheManager mapModelManager) {
		this.mapModelManager = mapModelManager;
	}

	public ICacheManager getMapModelManger() {
		return mapModelManager;
	}

	/**
	 * Builds the components of the object in the container. Returns null for an object that has
	 * no builder here.
	 * @param floating true if the object floats over the container rather than flowing in it
	 */
	public Component[] create(EReport report, ELayerContainer parent, JRObjectTemplate model,
			boolean floating) {
		// A null builder means the object has no designer component here, and the caller gets null
		// rather than an empty array.
		BuilderEComponent builder = createBuilder(report, parent, model, floating);
		if (builder == null)
			return null;
		builder.build();
		return builder.getEComponent();
	}

	/**
	 * Builds the shape that joins two markers of the composite container. Returns null for an
	 * object that is not a shape.
	 */
	public Component[] create(EReport report, ECompositeContainer parent, JRObjectTemplate model,
			boolean floating) {
		// Only the five shape types are tested here. Any other object gives null, even if the
		// layer form of create would build it.
		BuilderEComponent builder = null;
		if (model instanceof JetRptArcShape)
			builder = new BuilderShapeEArc(report, parent, modelManager, model);
		else if (model instanceof JetRptGTBox)
			builder = new BuilderShapeEBox(report, parent, modelManager, model);
		else if (model instanceof JetRptLine)
			builder = new BuilderShapeELine(report, parent, modelManager, model);
		else if (model instanceof JetRptOvalShape)
			builder = new BuilderShapeEOval(report, parent, modelManager, model);
		else if (model instanceof JetRptRoundBoxShape)
			builder = new BuilderShapeERoundBox(report, parent, modelManager, model);
		if (builder == null)
			return null;
		builder.build();
		return builder.getEComponent();
	}

	/** Returns the composite container that holds the layer container. */
	private static ECompositeContainer getComposite(ELayerContainer parent) {
		// The layer container must lie inside an ECompositeContainer. If it does not, the ancestor
		// lookup gives null and the shape builders get a null parent.
		return (ECompositeContainer) SwingUtilities.getAncestorOfClass(ECompositeContainer.class,
				parent);
	}

	/**
	 * The tests run in order and the first match wins. If one model class extends another, its
	 * test must come before the other's, or the more general builder takes it.
	 */
	private BuilderEComponent createBuilder(EReport report, ELayerContainer parent,
			JRObjectTemplate model, boolean floating) {
		// The mediator is fetched once, before any test. Only the form, section, table, tabular
		// and text box builders use it.
		ViewMediator mediator = generator.getViewMediator();
		if (model instanceof JetRptParamForm)
			return new BuilderEParameterForm(parent, modelManager, model, mediator);
		if (model instanceof JetRptSectionObject)
			return new BuilderESectionObj(report, parent, (JetRptSectionObject) model, modelManager,
					mediator);
		if (model instanceof JetRptNewTable)
			return new BuilderETable(parent, modelManager, (JetRptNewTable) model, mediator);
		if (model instanceof JetRptTabular)
			return new BuilderETabular(parent, modelManager, (JetRptTabular) model, mediator);
		if (model instanceof JetRptCTCrossTab)
			return new BuilderECrosstab(parent, modelManager, (JetRptCTCrossTab) model);
		if (model instanceof JetRptChartPlatform)
			return new BuilderEChart(parent, modelManager, model);
		if (model instanceof JetRptGMap)
			return new BuilderEGoogleMap(parent, modelManager, (JetRptGMap) model, mapModelManager);
		if (model instanceof JetRptMap)
			return new BuilderEMap(parent, modelManager, (JetRptMap) model, mapModelManager);
		if (model instanceof JetRptSubReport)
			return new BuilderESubReport(parent, modelManager, (JetRptSubReport) model, generator,
					floating);
		if (model instanceof JetRptTextBox)
			return new BuilderETextBox(parent, modelManager, (JetRptTextBox) model, mediator);
		if (model instanceof JetRptNavigation)
			return new BuilderENavigation(parent, modelManager, model);
		if (model instanceof JetRptNavigationItem)
			return new BuilderENavigationItem(parent, modelManager, model);
		if (model instanceof JetRptSliderCtrl)
			return new BuilderESliderControl(parent, modelManager, model);
		if (model instanceof JetRptFilterControl)
			return new BuilderEFilterControl(parent, modelManager, model);
		if (model instanceof JetRptMultiValueContainer)
			return new BuilderEMultiValue(parent, modelManager, model);
		if (model instanceof JetRptOLEObject)
			return new BuilderOLEObject(parent, modelManager, model);
		// Shapes are not added to the layer container. They go into the composite container that
		// holds it.
		if (model instanceof JetRptArcShape)
			return new BuilderShapeEArc(report, getComposite(parent), modelManager, model);
		if (model instanceof JetRptGTBox)
			return new BuilderShapeEBox(report, getComposite(parent), modelManager, model);
		if (model instanceof JetRptLine)
			return new BuilderShapeELine(report, getComposite(parent), modelManager, model);
		if (model instanceof JetRptOvalShape)
			return new BuilderShapeEOval(report, getComposite(parent), modelManager, model);
		if (model instanceof JetRptRoundBoxShape)
			return new BuilderShapeERoundBox(report, getComposite(parent), modelManager, model);
		if (model instanceof JetRptBarcode)
			return new BuilderBarcode(parent, modelManager, (JetRptBarcode) model);
		if (model instanceof JetRptPicture)
			return new BuilderImage(parent, modelManager, (JetRptPicture) model);
		// Text fields and database fields get their builder from ERenderFactory rather than from a
		// constructor here.
		if (model instanceof JetRptTextField)
			return ERenderFactory.getTextFieldRenderBuilder(parent, modelManager,
					(JetRptTextField) model);
		if (model instanceof JetRptField)
			return ERenderFactory.getDBFieldRenderBuilder(parent, modelManager, (JetRptField) model);
		// No builder, so create returns null for this object.
		return null;
	}
}
