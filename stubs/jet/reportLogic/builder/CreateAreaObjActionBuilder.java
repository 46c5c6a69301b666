// Stand-in for the report engine's builder for one designer edit; the engine is not part of this project.
package jet.reportLogic.builder;

public class CreateAreaObjActionBuilder extends ActionBuilder {
    public CreateAreaObjActionBuilder(Object aInfo) {
        super(aInfo);
    }
}
