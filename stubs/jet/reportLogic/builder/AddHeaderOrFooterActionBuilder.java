// Stand-in for the report engine's builder for one designer edit; the engine is not part of this project.
package jet.reportLogic.builder;

public class AddHeaderOrFooterActionBuilder extends EditingActionBuilder {
    /** The constructor arguments, in order. */
    protected Object[] args = new Object[0];

    public AddHeaderOrFooterActionBuilder(Object arg0, Object arg1, Object arg2, int arg3) {
        args = new Object[] {arg0, arg1, arg2, arg3};
    }
}
