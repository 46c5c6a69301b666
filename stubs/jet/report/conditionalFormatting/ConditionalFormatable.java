// Stand-in for the report engine's conditional formatting; the engine is not part of this project.
package jet.report.conditionalFormatting;

public interface ConditionalFormatable {
    default boolean canDoConditionalFormatting() {
        return false;
    }
}
