// Stand-in for the report engine's builder for one designer edit; the engine is not part of this project.
package jet.reportLogic.builder;

public class InsertTableClmBuilder extends ActionBuilder {
    public InsertTableClmBuilder(Object report, Object hostElement, int indType, int index, Object source, Object label, boolean autoReset, boolean increase, boolean direction) {
        super(report, hostElement, indType, index, source, label, autoReset, increase, direction);
    }

    public InsertTableClmBuilder(Object info) {
        super(info);
    }

    public InsertTableClmBuilder(Object report, Object table, int clWidth, int count, boolean arg4) {
        super(report, table, clWidth, count, arg4);
    }
}
