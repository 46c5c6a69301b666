// Stand-in for the report engine's builder for one designer edit; the engine is not part of this project.
package jet.reportLogic.builder;

public class ImportParagraphActionBuilder extends ActionBuilder {
    public ImportParagraphActionBuilder(Object report, Object component, int type, Object plst) {
        super(report, component, type, plst);
    }
}
