// Stand-in for the report engine's chart report objects; the engine is not part of this project.
package jet.report.chart;

import chart.ChartDefinition;
import chart.properties.ChartCoordinatePaperProperties;
import java.util.Vector;
import jet.controls.JetBoolean;
import jet.controls.JetDoubleNumber;
import jet.controls.JetStringList;
import jet.controls.JetVector;

public class JetRptChartPaper extends JetRptChartComponent {
    public JetChartNumericAxisProperties axisX = new JetChartNumericAxisProperties();
    public JetChartNumericAxisProperties axisY = new JetChartNumericAxisProperties();
    public JetChartNumericAxisProperties axisY2 = new JetChartNumericAxisProperties();
    public JetChartCategoryAxisProperties axisZ = new JetChartCategoryAxisProperties();
    public JetChartWallProperties floorProperties = new JetChartWallProperties();
    /** Each line series' style, three numbers with the width in units last, ";" between series; a new paper has the designer's default one. */
    public JetStringList lineStyleList = new JetStringList(this, "LineStyleList", "1,0,180");
    public JetDoubleNumber pieExplodeDistance = new JetDoubleNumber(this, "PieExplodeDistance");
    public JetBoolean rotate = new JetBoolean(this, "Rotate");
    public JetBoolean useDepth = new JetBoolean(this, "UseDepth");
    public JetChartWallProperties wallProperties = new JetChartWallProperties();
    public JetBoolean showAxisX = new JetBoolean(this, "ShowAxisX");
    public JetBoolean showAxisY = new JetBoolean(this, "ShowAxisY");
    public JetBoolean showAxisY2 = new JetBoolean(this, "ShowAxisY2");
    public JetBoolean showAxisZ = new JetBoolean(this, "ShowAxisZ");
    public JetBoolean showWall = new JetBoolean(this, "ShowWall");
    public JetBoolean showFloor = new JetBoolean(this, "ShowFloor");
    public JetVector areaPatternList = new JetVector(this, "AreaPatternList");
    private ChartCoordinatePaperProperties chartCoordinatePaperProperties = new ChartCoordinatePaperProperties();

    public ChartCoordinatePaperProperties getChartCoordinatePaperProperties() {
        return chartCoordinatePaperProperties;
    }

    /** The line node patterns added to the paper, in their order. */
    public Vector getLineNodePatternList() {
        Vector patterns = new Vector();
        for (int i = 0; i < getChildren().size(); i++)
            if (getChildren().get(i) instanceof JetRptChartLineNodePattern)
                patterns.add(getChildren().get(i));
        return patterns;
    }

    public static boolean isCanUseDepth(ChartDefinition chartDefinition) {
        return false;
    }

    public static boolean isPie(ChartDefinition definition) {
        return false;
    }

    public void setChartCoordinatePaperProperties(ChartCoordinatePaperProperties chartCoordinatePaperProperties) {
        this.chartCoordinatePaperProperties = chartCoordinatePaperProperties;
    }

    public void definitionChanged() {
    }

    public void resetDefault(JetRptChartPlatform retchart) {
    }

    public static boolean isBulletChart(ChartDefinition chartdefinition) {
        return false;
    }
}
