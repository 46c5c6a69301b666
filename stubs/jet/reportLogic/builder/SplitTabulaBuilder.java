// Stand-in for the report engine's builder for one designer edit; the engine is not part of this project.
package jet.reportLogic.builder;

public class SplitTabulaBuilder extends ActionBuilder {
    public SplitTabulaBuilder(Object report, Object tab, int id, Object horW, Object verW) {
        super(report, tab, id, horW, verW);
    }
}
