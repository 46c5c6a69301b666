// Stand-in for the report engine's chart report objects; the engine is not part of this project.
package jet.report.chart;

import chart.ChartDefinition;
import chart.data.ChartDataSetModel;
import chart.properties.ChartPlatformProperties;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;
import jet.controls.JetBoolean;
import jet.controls.JetNumber;
import jet.controls.JetProperty;
import jet.controls.JetString;
import jet.controls.JetVector;
import jet.report.JetRptDataContainer;
import jet.report.JetRptTitleTextField;
import jet.reportLogic.objectInfo.GroupInfo;

public class JetRptChartPlatform extends JetRptDataContainer {
    private ChartPlatformProperties chartPlatformProperties = new ChartPlatformProperties();
    private ChartDefinition definition = new ChartDefinition();
    public JetVector bindedPatterns = new JetVector(this, "BindedPatterns");
    public JetString boundDataContainer = new JetString(this, "BoundDataContainer");
    public JetNumber categoryEndOffset = new JetNumber(this, "CategoryEndOffset");
    public JetString categoryFilter = new JetString(this, "CategoryFilter");
    public JetNumber categoryStartOffset = new JetNumber(this, "CategoryStartOffset");
    public JetString hyperlinkTarget = new JetString(this, "HyperlinkTarget");
    public JetBoolean level = new JetBoolean(this, "Level");
    public JetBoolean needCreateModel = new JetBoolean(this, "NeedCreateModel");
    public JetVector patternList = new JetVector(this, "PatternList");
    public JetString primaryDataFilter = new JetString(this, "PrimaryDataFilter");
    public JetBoolean reverseCategory = new JetBoolean(this, "ReverseCategory");
    public JetBoolean reverseSeries = new JetBoolean(this, "ReverseSeries");
    public JetString secondaryDataFilter = new JetString(this, "SecondaryDataFilter");
    public JetNumber seriesEndOffset = new JetNumber(this, "SeriesEndOffset");
    public JetString seriesFilter = new JetString(this, "SeriesFilter");
    public JetNumber seriesStartOffset = new JetNumber(this, "SeriesStartOffset");
    public JetBoolean showLegend = new JetBoolean(this, "ShowLegend");
    public JetBoolean swapGroup = new JetBoolean(this, "SwapGroup");
    public JetString xhyperlinkTarget = new JetString(this, "XhyperlinkTarget");
    public JetString zhyperlinkTarget = new JetString(this, "ZhyperlinkTarget");
    private GroupInfo cagegoryGroupInfo;
    private GroupInfo motionGroupInfo;
    private GroupInfo seriesGroupInfo;
    private JetRptTitleTextField titleObject;

    /** A new chart is 500 by 335 pixels, the designer's default chart size. */
    public JetRptChartPlatform() {
        width.set(500);
        height.set(335);
    }

    /** A chart of that definition, with its paper and legend. */
    public JetRptChartPlatform(ChartDefinition definition) {
        this();
        this.definition = definition;
        createChildren();
    }

    public JetRptChartPlatform(JetChartCreateInfos createInfos) {
        this();
        this.definition = createInfos.getChartDefinition();
    }

    public void setCagegoryGroupInfo(GroupInfo cagegoryGroupInfo) {
        this.cagegoryGroupInfo = cagegoryGroupInfo;
    }

    public void setDefinition(ChartDefinition definition) {
        this.definition = definition;
    }

    public void setMotionGroupInfo(GroupInfo motionGroupInfo) {
        this.motionGroupInfo = motionGroupInfo;
    }

    public void setSeriesGroupInfo(GroupInfo seriesGroupInfo) {
        this.seriesGroupInfo = seriesGroupInfo;
    }

    public void afterWholeBuild() {
    }

    /**
     * Adds the chart's paper and legend, each once; the paper with the one line node pattern that
     * every line series uses until more are added.
     */
    public void createChildren() {
        if (getPaper() == null) {
            JetRptChartPaper paper = new JetRptChartPaper();
            paper.add(new JetRptChartLineNodePattern());
            add(paper);
        }
        if (getLegend() == null)
            add(new JetRptChartLegend());
    }

    /** The data the designer draws the chart with: a data set a type of the definition, no rows. */
    public ChartDataSetModel createFakeData() {
        return new ChartDataSetModel(definition);
    }

    public ChartDefinition getChartDefinition() {
        return definition;
    }

    public ChartPlatformProperties getChartPlatformProperties() {
        return chartPlatformProperties;
    }

    public void setChartPlatformProperties(ChartPlatformProperties chartPlatformProperties) {
        this.chartPlatformProperties = chartPlatformProperties;
    }

    public ChartDefinition getDefinition() {
        return definition;
    }

    public List getLabels() {
        List labels = new ArrayList();
        for (int i = 0; i < getChildren().size(); i++) {
            if (getChildren().get(i) instanceof JetRptChartLabel)
                labels.add(getChildren().get(i));
        }
        return labels;
    }

    public JetRptChartLegend getLegend() {
        for (int i = 0; i < getChildren().size(); i++) {
            if (getChildren().get(i) instanceof JetRptChartLegend)
                return (JetRptChartLegend) getChildren().get(i);
        }
        return null;
    }

    public JetRptChartPaper getPaper() {
        for (int i = 0; i < getChildren().size(); i++) {
            if (getChildren().get(i) instanceof JetRptChartPaper)
                return (JetRptChartPaper) getChildren().get(i);
        }
        return null;
    }

    /** The paper's bounds, in pixels; how the legend's placement moves them only the engine lays out. */
    public Rectangle reloadPaperBoundsByLegendPlacement(int placeMent) {
        return getPaper().getBound();
    }

    /** The paper's bounds, in pixels; how a shown or hidden legend moves them only the engine lays out. */
    public Rectangle reloadPaperBoundsByShowLegend(boolean bNewShowLegend) {
        return getPaper().getBound();
    }

    public JetRptChartLabel searchChartTitle(int type) {
        return null;
    }

    public JetRptTitleTextField getTitleObject() {
        return titleObject;
    }

    public void setTitleObject(JetRptTitleTextField titleObject) {
        this.titleObject = titleObject;
    }

    public String getDisplayName() {
        return null;
    }

    public JetProperty getProperty(String name) {
        return nameToProperty(name);
    }

    public GroupInfo getCategoryGropInfo() {
        return cagegoryGroupInfo;
    }

    public GroupInfo getSeriesGropInfo() {
        return seriesGroupInfo;
    }

    public GroupInfo getMotionGropInfo() {
        return motionGroupInfo;
    }
}
