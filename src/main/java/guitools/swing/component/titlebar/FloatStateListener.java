/*
 * Receives a bar's only-float and only-on-top flags; FloatFactory registers itself as one.
 */
package guitools.swing.component.titlebar;

public interface FloatStateListener {
    void setOnlyFloat(boolean _onlyFloat);

    void setOnlyOnTop(boolean _onlyOnTop);
}
