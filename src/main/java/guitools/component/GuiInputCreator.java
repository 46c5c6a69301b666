/*
 * Factory base for GuiInput objects; subclasses create them and the bounded variant positions
 * them.
 */
package guitools.component;

import java.awt.Component;

public abstract class GuiInputCreator {
    public abstract GuiInput createGuiInput();

    public GuiInput createGuiInput(int x, int y, int width, int height) {
        GuiInput gi = createGuiInput();
        ((Component) gi).setBounds(x, y, width, height);
        return gi;
    }
}
