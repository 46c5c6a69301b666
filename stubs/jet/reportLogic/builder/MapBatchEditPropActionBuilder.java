// Stand-in for the report engine's builder for one designer edit; the engine is not part of this project.
package jet.reportLogic.builder;

public class MapBatchEditPropActionBuilder extends ActionBuilder {
    public MapBatchEditPropActionBuilder(Object pJetRptMap, Object arg1, Object arg2, Object arg3) {
        super(pJetRptMap, arg1, arg2, arg3);
    }
}
