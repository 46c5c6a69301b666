// Stand-in for the report engine's builder for one designer edit; the engine is not part of this project.
package jet.reportLogic.builder;

public class CreateOtherObjectActionBuilder extends ActionBuilder {
    public CreateOtherObjectActionBuilder(int type) {
        super(type);
    }
}
