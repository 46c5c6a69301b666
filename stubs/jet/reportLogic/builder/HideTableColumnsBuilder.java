// Stand-in for the report engine's builder for one designer edit; the engine is not part of this project.
package jet.reportLogic.builder;

public class HideTableColumnsBuilder extends EditingActionBuilder {
    /** The constructor arguments, in order. */
    protected Object[] args = new Object[0];

    public HideTableColumnsBuilder(Object arg0, Object arg1, Object arg2) {
        args = new Object[] {arg0, arg1, arg2};
    }
}
