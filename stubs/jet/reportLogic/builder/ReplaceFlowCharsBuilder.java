// Stand-in for the report engine's builder for one designer edit; the engine is not part of this project.
package jet.reportLogic.builder;

public class ReplaceFlowCharsBuilder extends ActionBuilder {
    public ReplaceFlowCharsBuilder(Object report, Object component, Object textFrom, Object textTo, boolean casesensitive, boolean wholeword) {
        super(report, component, textFrom, textTo, casesensitive, wholeword);
    }
}
