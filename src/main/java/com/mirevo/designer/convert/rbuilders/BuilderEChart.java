/*
 * Builds the designer view of a chart from its chart platform model. build creates an EChart sized
 * from the model, then builds a BuilderEChartCell that fills it, links that cell back into the
 * chart, records the cell builder and adds the chart to the parent layer container. The data-peer
 * methods answer from the same model, giving only a bound dataset name and leaving entity and
 * business-logic names null.
 */
package com.mirevo.designer.convert.rbuilders;

import com.mirevo.designer.convert.IModelToECompManager;
import com.mirevo.designer.convert.tools.ConvertTools;
import com.mirevo.designer.events.EChartEditEvent;
import com.mirevo.designer.jec.IDataContainerPeer;
import com.mirevo.designer.jec.ecomponents.EChart;
import com.mirevo.designer.jec.ecomponents.EChartCell;
import com.mirevo.designer.jec.ecomponents.ELayerContainer;
import com.mirevo.designer.jec.ecomponents.ETableCell;
import com.mirevo.designer.jec.markers.MSelect;

import java.awt.Container;
import java.awt.Rectangle;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JLayeredPane;

import jet.report.JRObjectTemplate;
import jet.report.JetRptDataContainer;
import jet.report.chart.JetRptChartPlatform;

public class BuilderEChart extends AbstractBuilderECompositeContainer implements IDataContainerPeer {

	public BuilderEChart(Container parent, IModelToECompManager conponentMather, JRObjectTemplate model) {
		super(parent, conponentMather, model);
	}

	@Override
	public void build() {
		if (isVisible()) {
			// An invisible model gets no chart, and the parent receives no child.
			EChart chart = new EChart(this);
			Rectangle rectangle = getCompBounds(((JetRptChartPlatform) getModel()).x.get(),
					((JetRptChartPlatform) getModel()).y.get(), ((JetRptChartPlatform) getModel()).width.get(),
					((JetRptChartPlatform) getModel()).height.get());
			// Bounds are set before the cell builder runs because BuilderEChartCell sizes its cell
			// to this chart's current width and height.
			chart.setBounds(rectangle.x, rectangle.y, rectangle.width, rectangle.height);
			component = chart;
			EChartEditEvent listener = new EChartEditEvent(chart);
			chart.setEditingListener(listener);

			BuilderEChartCell builderEChartCell = new BuilderEChartCell(chart, modelManager,
					(JetRptChartPlatform) getModel());
			builderEChartCell.build();
			ConvertTools.setBackground(chart, null);
			// The cell builder's getEComponent returns a one-element array holding the EChartCell
			// it just created.
			chart.setCell((EChartCell) builderEChartCell.getEComponent()[0]);
			layerCBuilderVec.addElement(builderEChartCell);

			chart.setFlowLayoutStrategy(((JetRptChartPlatform) getModel()).position.intValue());
			((ELayerContainer) parent).addComponent(chart);
		}
	}

	@Override
	public String getDataSet() {
		return getBindDataSetInstName((JetRptChartPlatform) getModel());
	}

	@Override
	public String getDataEntity() {
		return null;
	}

	@Override
	protected Vector getELayerContainerBuilder() {
		return layerCBuilderVec;
	}

	@Override
	public String getDataBLName() {
		return null;
	}

	@Override
	protected void setComponentLayered(MSelect bs) {
		// The marker's component joins the parent's own JLayeredPane layer. Inside a table cell
		// the marker is raised 20 layers in the composite container, for example from 100 to 120;
		// otherwise it shares the parent's layer.
		int layer = JLayeredPane.getLayer((JComponent) parent);
		((JLayeredPane) parent).setLayer(bs.getComponent(), layer);
		if (parent instanceof ETableCell)
			cpcont.setLayer(bs, layer + 20);
		else
			cpcont.setLayer(bs, layer);
	}

	public boolean isInheritData() {
		return isInheritData((JetRptChartPlatform) getModel());
	}

	public Object getDataSetModel() {
		return getDataSetModel((JetRptChartPlatform) getModel());
	}

	@Override
	public JetRptDataContainer getDataContainer() {
		return (JetRptChartPlatform) (getModel());
	}
}
