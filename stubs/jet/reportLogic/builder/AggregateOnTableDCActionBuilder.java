// Stand-in for the report engine's builder for one designer edit; the engine is not part of this project.
package jet.reportLogic.builder;

public class AggregateOnTableDCActionBuilder extends ActionBuilder {
    public AggregateOnTableDCActionBuilder(Object report, Object tabular, int refGroupLocType, Object addTo) {
        super(report, tabular, refGroupLocType, addTo);
    }
}
