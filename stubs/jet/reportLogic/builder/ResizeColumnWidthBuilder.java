// Stand-in for the report engine's builder for one designer edit; the engine is not part of this project.
package jet.reportLogic.builder;

public class ResizeColumnWidthBuilder extends ActionBuilder {
    public ResizeColumnWidthBuilder(Object report, Object parent, int colIndex, int offset) {
        super(report, parent, colIndex, offset);
    }
}
