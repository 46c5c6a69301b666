/*
 * Empty abstract ComponentUI, the shared supertype of the ruler cursor delegates.
 */
package guitools.swing.component.ruler.ui;

import javax.swing.plaf.ComponentUI;

public abstract class RulerCursorUI extends ComponentUI {

}
