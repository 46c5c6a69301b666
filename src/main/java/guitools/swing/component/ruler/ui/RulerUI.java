/*
 * Abstract ComponentUI with no members of its own beyond ComponentUI's defaults.
 */
package guitools.swing.component.ruler.ui;

import javax.swing.plaf.ComponentUI;

public abstract class RulerUI extends ComponentUI {

}
