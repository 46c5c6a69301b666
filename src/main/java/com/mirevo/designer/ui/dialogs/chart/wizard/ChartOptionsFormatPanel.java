package com.mirevo.designer.ui.dialogs.chart.wizard;

import chart.ChartDefinition;
import chart.properties.ChartCoordinatePaperProperties;
import chart.properties.ChartPlatformProperties;

import com.mirevo.designer.convert.tools.EDataSetModel;
import com.mirevo.designer.ui.defwizard.IWizardType;
import com.mirevo.designer.util.JDesgResource;

import guitools.swing.dialog.CommonContainer;

import java.awt.Container;
import java.util.Hashtable;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import jet.ireport.IReport;
import jet.report.chart.JetRptChartPlatform;

/**
 * Options step of the chart wizard: tabs for the title, legend, grid lines, wall, data, controls
 * and export options, sharing the platform and paper properties of the chart.
 */
public class ChartOptionsFormatPanel extends CommonContainer implements IChartTypeChangedObserver {

    protected IWizardType wizardType;
    protected EDataSetModel dataSetModel;
    protected OptionTitlePanel titlePanel;
    protected OptionLegendPanel legendPanel;
    protected OptionGridLinesPanel gridLinesPanel;
    protected OptionWallPanel wallPanel;
    protected OptionDataPanel dataPanel;
    protected OptionControlsPanel controlsPanel;
    protected OptionExportPanel exportPanel;
    protected ChartPlatformProperties platformProperties;
    protected ChartCoordinatePaperProperties paperProperties;
    protected JetRptChartPlatform chartPlatform;
    protected Hashtable titles = new Hashtable();

    public ChartOptionsFormatPanel(Container parent, IWizardType wizardType, EDataSetModel dataSetModel) {
        super(parent);
        this.wizardType = wizardType;
        this.dataSetModel = dataSetModel;
        titlePanel = new OptionTitlePanel(parent);
        legendPanel = new OptionLegendPanel(parent);
        gridLinesPanel = new OptionGridLinesPanel(parent);
        wallPanel = new OptionWallPanel(parent);
        dataPanel = new OptionDataPanel(parent);
        controlsPanel = new OptionControlsPanel(parent, wizardType, dataSetModel);
        exportPanel = new OptionExportPanel(parent);
        // The tab pane comes from the container's layout. Tabs appear in the order they are added
        // below.
        JTabbedPane tabbedPane = (JTabbedPane) simpleContainer.getElement("optionsTabPane");
        tabbedPane.addTab(JDesgResource.getLabel("Title"), titlePanel.getPanel());
        tabbedPane.addTab(JDesgResource.getLabel("Legend"), legendPanel.getPanel());
        tabbedPane.addTab(JDesgResource.getLabel("GridLines"), gridLinesPanel.getPanel());
        tabbedPane.addTab(JDesgResource.getLabel("Wall"), wallPanel.getPanel());
        tabbedPane.addTab(JDesgResource.getLabel("Data"), dataPanel.getPanel());
        tabbedPane.addTab(JDesgResource.getLabel("Controls"), controlsPanel.getPanel());
        tabbedPane.addTab(JDesgResource.getLabel("Export"), exportPanel.getPanel());
        // Starts the tabs on default property objects, so the getters never answer null, even
        // before a caller sets properties.
        setProperties(null, null);
    }

    public JPanel getPanel() {
        return simpleContainer.getPanel();
    }

    /**
     * Null properties are replaced by new defaults; the tabs write their changes into these
     * objects.
     */
    public void setProperties(ChartPlatformProperties platformProperties, ChartCoordinatePaperProperties paperProperties) {
        this.platformProperties = platformProperties != null ? platformProperties : new ChartPlatformProperties();
        this.paperProperties = paperProperties != null ? paperProperties : new ChartCoordinatePaperProperties();
        // The legend tab works on the platform properties, and the grid lines and wall tabs on the
        // paper ones. The other tabs get none here.
        legendPanel.setProperties(this.platformProperties);
        gridLinesPanel.setProperties(this.paperProperties);
        wallPanel.setProperties(this.paperProperties);
    }

    public ChartPlatformProperties getPlatformProperties() {
        return platformProperties;
    }

    public ChartCoordinatePaperProperties getPaperProperties() {
        return paperProperties;
    }

    /**
     * Wall, floor and the Z grid apply to 3D charts only, the Y2 grid to charts with a secondary
     * axis, and no grid to donut charts.
     */
    public void setEnabledCkBox(ChartDefinition definition) {
        boolean is3D = definition.is3DEffect();
        boolean hasGrid = !definition.isDonutType();
        wallPanel.setWallEnabled(is3D);
        wallPanel.setFloorEnabled(is3D);
        gridLinesPanel.setGridXEnabled(hasGrid);
        gridLinesPanel.setGridYEnabled(hasGrid);
        // The Z grid needs both a grid and a 3D chart.
        gridLinesPanel.setGridZEnabled(hasGrid && is3D);
        // A null Y2 dataset list counts as having no secondary axis, the same as an empty one.
        gridLinesPanel.setGridY2Enabled(hasGrid && definition.getY2Datasets() != null && !definition.getY2Datasets().isEmpty());
    }

    public void typeValueChanged(ChartDefinition definition, ChartTypeChangedEvent event, int[] types) {
        // Only the definition decides what is enabled. The event and types are not read.
        setEnabledCkBox(definition);
    }

    public void setJetChartPlatform(JetRptChartPlatform platform, IReport report) {
        chartPlatform = platform;
        dataPanel.setProperties(platform);
        exportPanel.setJetPlatform(platform, report);
    }

    public void collectPlatformInfo(JetRptChartPlatform platform) {
        dataPanel.collectPlatformInfo(platform);
    }

    public Hashtable getChartOptionDataPanelProperties() {
        return dataPanel.getChartOptionDataPanelProperties();
    }

    /**
     * Takes the title of the platform being formatted.
     */
    public void setTitles(JetRptChartPlatform platform) {
        // Clearing first means that a platform without a title leaves the table empty, instead of
        // keeping the previous title.
        titles.clear();
        if (platform != null && platform.getTitleObject() != null) {
            titles.put("Title", platform.getTitleObject());
        }
    }

    public Hashtable getTitles() {
        // This is the panel's own table, and the next setTitles clears it. It holds at most one
        // entry, under "Title".
        return titles;
    }
}
