// Stand-in for the report engine's builder for one designer edit; the engine is not part of this project.
package jet.reportLogic.builder;

public class RemoveSubReportActionBuilder extends ActionBuilder {
    public RemoveSubReportActionBuilder(Object arg0, Object arg1) {
        super(arg0, arg1);
    }
}
