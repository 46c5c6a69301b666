// Stand-in for the report engine's builder for one designer edit; the engine is not part of this project.
package jet.reportLogic.builder;

public class FormatTableBuilder extends ActionBuilder {
    public FormatTableBuilder(Object report, Object table, Object info) {
        super(report, table, info);
    }
}
