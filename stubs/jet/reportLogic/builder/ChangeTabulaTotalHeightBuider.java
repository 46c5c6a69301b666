// Stand-in for the report engine's builder for one designer edit; the engine is not part of this project.
package jet.reportLogic.builder;

public class ChangeTabulaTotalHeightBuider extends ActionBuilder {
    public ChangeTabulaTotalHeightBuider(Object report, Object tab, int height) {
        super(report, tab, height);
    }
}
