// Stand-in for the report engine's builder for one designer edit; the engine is not part of this project.
package jet.reportLogic.builder;

public class FormatTableBuilder extends ActionBuilder {
    public FormatTableBuilder(Object arg0, Object arg1, Object arg2) {
        super(arg0, arg1, arg2);
    }
}
