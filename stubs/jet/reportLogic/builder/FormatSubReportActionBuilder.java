// Stand-in for the report engine's builder for one designer edit; the engine is not part of this project.
package jet.reportLogic.builder;

public class FormatSubReportActionBuilder extends ActionBuilder {
    public FormatSubReportActionBuilder(Object report, Object rpt, Object repFile, Object parameters, Object desgStatusFile, Object treeStatusFile, Object treeDataSetList, Object graphDataSetList, Object destList) {
        super(report, rpt, repFile, parameters, desgStatusFile, treeStatusFile, treeDataSetList, graphDataSetList, destList);
    }
}
