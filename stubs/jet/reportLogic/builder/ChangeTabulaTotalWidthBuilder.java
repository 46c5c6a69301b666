// Stand-in for the report engine's builder for one designer edit; the engine is not part of this project.
package jet.reportLogic.builder;

public class ChangeTabulaTotalWidthBuilder extends ActionBuilder {
    public ChangeTabulaTotalWidthBuilder(Object report, Object tab, int width) {
        super(report, tab, width);
    }
}
