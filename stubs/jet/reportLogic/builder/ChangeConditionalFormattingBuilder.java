// Stand-in for the report engine's builder for one designer edit; the engine is not part of this project.
package jet.reportLogic.builder;

public class ChangeConditionalFormattingBuilder extends ActionBuilder {
    public ChangeConditionalFormattingBuilder(Object report, Object formatTextField, Object fmtList) {
        super(report, formatTextField, fmtList);
    }
}
