/*
 * Builds the designer view of a crosstab. The constructor wraps the model in a CrosstabInfo and a
 * CrossTabController that share it. build creates an ECrosstab, copies border, total-placement and
 * layout flags onto it, and sizes it from attributes the CrosstabInfo computes. It then builds one
 * cell per field child before laying out aggregate boxes and adding the crosstab to the parent.
 * Marks are BroadbriMSelect instances, and data-peer queries report the model's bound dataset.
 */
package com.mirevo.designer.convert.rbuilders;

import com.mirevo.designer.convert.IModelToECompManager;
import com.mirevo.designer.convert.rbuilders.crosstab.ECrosstabCellFactory;
import com.mirevo.designer.convert.rbuilders.crosstab.IBuilderECrosstabCell;
import com.mirevo.designer.convert.tools.ConvertTools;
import com.mirevo.designer.convert.tools.CrossTabController;
import com.mirevo.designer.createInfo.CrosstabInfo;
import com.mirevo.designer.events.ECrossTabEditEvent;
import com.mirevo.designer.events.ECrosstabDropTargetListener;
import com.mirevo.designer.jec.IDataContainerPeer;
import com.mirevo.designer.jec.ecomponents.ECrosstab;
import com.mirevo.designer.jec.ecomponents.ELayerContainer;
import com.mirevo.designer.jec.markers.BroadbriMSelect;
import com.mirevo.designer.jec.markers.MSelect;
import com.mirevo.designer.reportinfo.constants.CrosstabConstants;
import com.mirevo.designer.reportinfo.constants.IECrosstabSet;

import guitools.toolkit.Unit;

import java.awt.Rectangle;
import java.util.Map;
import java.util.Vector;

import jet.report.JetRptCTCrossTab;
import jet.report.JetRptDataContainer;
import jet.report.JetRptField;

public class BuilderECrosstab extends AbstractBuilderECompositeContainer
		implements IDataContainerPeer {

	private ECrosstab eCrosstab;

	private Vector layerBuilderVec;

	private CrossTabController crossTabController; // controller

	/**
	 * Attribute source shared with crossTabController; both are created once per builder from the
	 * same model.
	 */
	private IECrosstabSet crosstabSet;

	/**
	 * One drop listener per builder, installed on the crosstab at build time and also returned by
	 * getCrosstabListener.
	 */
	private ECrosstabDropTargetListener crosstabListener = new ECrosstabDropTargetListener();

	public BuilderECrosstab(ELayerContainer parent,
			IModelToECompManager manager, JetRptCTCrossTab model) {
		super(parent, manager, model);
		crosstabSet = new CrosstabInfo(model);
        crossTabController = new CrossTabController(crosstabSet); // controller
        layerBuilderVec = new Vector();
	}

	public CrossTabController getCrossTabController() {
		return crossTabController;
	}

	public IECrosstabSet getCrosstabSet() {
		return crosstabSet;
	}

	public ECrosstabDropTargetListener getCrosstabListener() {
		return crosstabListener;
	}

	public void build() {
		if (!isVisible())
			return;

		eCrosstab = new ECrosstab(this);
		component = eCrosstab;
		eCrosstab.setDropTarget(crosstabListener);
		eCrosstab.hasBorder = ((JetRptCTCrossTab) model).hasborder.get();
		eCrosstab.borderColor = ((JetRptCTCrossTab) model).borderColor.get();
		eCrosstab.onLeft = ((JetRptCTCrossTab) model).columnTotalOnLeft.get();
		eCrosstab.onTop = ((JetRptCTCrossTab) model).rowTotalOnTop.get();
        Map attributes = crosstabSet.getAttributes();
        // Layout direction, title placement and part bounds are read from the computed attributes
        // map rather than straight from the model.
        boolean isVertical = CrosstabConstants.isVerticalLayout(attributes);
        eCrosstab.vLayout = isVertical;
        boolean isOutside = CrosstabConstants.isOutsideTitle(attributes);
        eCrosstab.outSide = isOutside;
        eCrosstab.setPartBounds(CrosstabConstants.getPartBoundsPix(attributes));

        ECrossTabEditEvent listener = new ECrossTabEditEvent(eCrosstab);
		eCrosstab.setEditingListener(listener);

        // Position comes from the model's unit bound, but width and height come from the
        // attributes, so the size reflects the crosstab's parts. All four are converted from units
        // to pixels before getCompBounds adjusts them.
        Rectangle rectangle = new Rectangle(Unit.convertUnitToPixel(model.getUnitBound().x),
                                            Unit.convertUnitToPixel(model.getUnitBound().y),
                                            Unit.convertUnitToPixel(CrosstabConstants.getCrosstabWidth(attributes)),
                                            Unit.convertUnitToPixel(CrosstabConstants.getCrosstabHeight(attributes)));
		rectangle = getCompBounds(rectangle.x, rectangle.y, rectangle.width, rectangle.height);
        eCrosstab.setBounds(rectangle);
        eCrosstab.setFlowLayoutStrategy(model.position.intValue());
		ConvertTools.setBackground(eCrosstab, ((JetRptCTCrossTab) model).backColor.get());

		Vector v = model.getChildren();
		ECrosstabCellFactory fect = new ECrosstabCellFactory(eCrosstab);
		// build a cell component for each field child
		for (int i = 0; i < v.size(); i++) {
			Object field = v.elementAt(i);
			if (field instanceof JetRptField) {
				// Non-field children are skipped, and a null from the factory means that field
				// gets no cell.
				IBuilderECrosstabCell buildercell = fect.createCrosstabCell((JetRptField) field, modelManager);
				if (buildercell != null) {
					buildercell.build();
				}
			}
		}
		// Runs once, after every field's cell has been built.
		eCrosstab.layoutAggBoxes();
		// A null parent leaves the crosstab built but not attached to any container.
		if (parent != null) {
			((ELayerContainer) parent).addComponent(eCrosstab);
		}
	}

	protected MSelect createMSelect() {
		return new BroadbriMSelect();
	}

	/**
	 * Returns this builder's own vector from the constructor, not the inherited layerCBuilderVec
	 * that BuilderEChart fills.
	 */
	public Vector getELayerContainerBuilder() {
		return layerBuilderVec;
	}

	@Override
	public String getDataSet() {
		return getBindDataSetInstName((JetRptCTCrossTab) getModel());
	}

	@Override
	public String getDataEntity() {
		return null;
	}

	@Override
	public String getDataBLName() {
		return null;
	}

	@Override
	public boolean isInheritData() {
		return isInheritData((JetRptCTCrossTab) getModel());
	}

	@Override
	public Object getDataSetModel() {
		return getDataSetModel((JetRptCTCrossTab) getModel());
	}

	@Override
	public JetRptDataContainer getDataContainer() {
		return (JetRptCTCrossTab) (getModel());
	}
}
