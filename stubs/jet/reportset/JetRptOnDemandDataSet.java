// Stand-in for the report engine's report set and data set model; the engine is not part of this project.
package jet.reportset;

public class JetRptOnDemandDataSet extends JetRptDataSet {
}
