package com.mirevo.designer.ui.dialogs.chart.legend;

import chart.graphics.ChartPenStyle;
import chart.properties.ChartLegendProperties;

import com.mirevo.designer.createInfo.ChartFormatInfos;
import com.mirevo.designer.ui.dialogs.chart.AbstractChartDialog;
import com.mirevo.designer.ui.dialogs.chart.ChartBehaviorsPanel;
import com.mirevo.designer.ui.dialogs.webactions.BehaviorsTable;
import com.mirevo.designer.ui.dialogs.webactions.DataOwnerProviderFactory;
import com.mirevo.designer.ui.viewers.strategy.ViewMediator;
import com.mirevo.designer.util.JDesgResource;

import java.awt.BorderLayout;
import java.awt.Container;
import java.util.Vector;

import jet.report.chart.JetRptChartPlatform;
import jet.report.mode.renderer.JetRptTextRender;

/**
 * Formats the legend of a chart: its placement, whether line charts show a line in their legend
 * marks and whether marks take the shape of the line nodes, and, where the chart supports them,
 * the behaviors of the legend.
 */
public class ChartFormatLegendDialog extends AbstractChartDialog {
	private ChartLegendFormatPanel legendPanel;
	private ChartBehaviorsPanel behaviorsPanel;
	private BehaviorsTable behaviorsTable;
	private boolean supportBehavior;
	private ChartLegendProperties legendProperties;
	private JetRptChartPlatform markPanelPlatform;
	private Vector patternList = new Vector();
	private Vector lineStyles = new Vector();
	private Vector lineNodePatterns = new Vector();
	private ChartPenStyle markIconBorder = new ChartPenStyle();

	public ChartFormatLegendDialog(Container parent, boolean supportBehavior) {
		super(parent);
		this.supportBehavior = supportBehavior;
		dialog.setTitle(JDesgResource.getLabel("Chart_Format_Legend"));
		// The behaviors page is added only when behaviors are supported. initBehaviorPanel fills
		// it later.
		if (supportBehavior) {
			behaviorsPanel = new ChartBehaviorsPanel(dialog.getContainer());
			addPanel(behaviorsPanel.getPanel());
		}
	}

	@Override
	public void initialPanels() {
		legendPanel = new ChartLegendFormatPanel(dialog.getContainer());
		addPanel(legendPanel.getPanel());
	}

	public void setProperties(ChartLegendProperties legendProperties) {
		this.legendProperties = legendProperties;
		int placement = legendProperties.getPlacement();
		// setSelectedIndex throws for an index outside the list, so an out-of-range placement
		// leaves the combo's selection unchanged.
		if (placement >= 0 && placement < legendPanel.placementCombo.getItemCount())
			legendPanel.placementCombo.setSelectedIndex(placement);
		legendPanel.showLineCB.setSelected(legendProperties.isShowLineForLineChart());
		legendPanel.inheritShapeCB.setSelected(legendProperties.isInheritShapeFromNode());
	}

	public ChartLegendProperties getProperties() {
		return legendProperties;
	}

	/**
	 * The chart whose legend marks are formatted.
	 */
	public void setMarkPanelChartPlatform(JetRptChartPlatform platform) {
		this.markPanelPlatform = platform;
	}

	/**
	 * Does nothing unless behaviors were enabled in the constructor. The event types offered are
	 * those a text renderer supports.
	 */
	public void initBehaviorPanel(JetRptChartPlatform platform, Vector eventToActions, ViewMediator viewMediator) {
		if (supportBehavior && behaviorsPanel != null) {
			behaviorsTable = new BehaviorsTable(dialog.getContainer(), DataOwnerProviderFactory.factory().getProvider(platform), viewMediator, true);
			behaviorsTable.initEventTable(new JetRptTextRender().getSupportEventTypes(), eventToActions);
			behaviorsPanel.getPanel().setLayout(new BorderLayout());
			behaviorsPanel.getPanel().add(behaviorsTable, BorderLayout.CENTER);
		}
	}

	public Vector getEventToActions() {
		// Stays null until initBehaviorPanel has built the table.
		return behaviorsTable == null ? null : behaviorsTable.convertRenderAction();
	}

	/**
	 * The fill patterns, line styles and line node patterns of the chart's series, which the
	 * legend marks are drawn with.
	 */
	public void setPatternList(Vector patternList, Vector lineStyles, Vector lineNodePatterns) {
		// The vectors are kept as given, and getPatternList returns the same object.
		this.patternList = patternList;
		this.lineStyles = lineStyles;
		this.lineNodePatterns = lineNodePatterns;
	}

	public Vector getPatternList() {
		return patternList;
	}

	/**
	 * Read straight from the panel, so it reflects changes that have not been applied yet.
	 */
	public boolean isAsMark() {
		return legendPanel.showLineCB.isSelected();
	}

	public boolean isInherited() {
		return legendPanel.inheritShapeCB.isSelected();
	}

	public ChartPenStyle getMarkIconBorder() {
		return markIconBorder;
	}

	@Override
	protected boolean prepareApply() {
		// With no selection the index is -1, and the placement falls back to 0. For example, -1
		// becomes 0 and 2 stays 2.
		legendProperties.setPlacement(Math.max(0, legendPanel.placementCombo.getSelectedIndex()));
		legendProperties.setShowLineForLineChart(isAsMark());
		legendProperties.setInheritShapeFromNode(isInherited());
		formatInfos = new ChartFormatInfos(legendProperties, 0, null);
		return true;
	}
}
