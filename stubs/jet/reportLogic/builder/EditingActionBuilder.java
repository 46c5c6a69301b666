// Stand-in for the report engine's base of the builders that edit objects already in the report; the engine is not part of this project.
package jet.reportLogic.builder;

public abstract class EditingActionBuilder extends ActionBuilder {
    protected EditingActionBuilder(Object... args) {
        super(args);
    }
}
