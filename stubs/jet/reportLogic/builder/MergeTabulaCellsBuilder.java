// Stand-in for the report engine's builder for one designer edit; the engine is not part of this project.
package jet.reportLogic.builder;

public class MergeTabulaCellsBuilder extends ActionBuilder {
    public MergeTabulaCellsBuilder(Object report, Object tab, Object ids) {
        super(report, tab, ids);
    }
}
