/*
 * Factory that supplies a new GTTextField each time an input is requested.
 */
package guitools.component;

public class GTTextFieldCreator extends GuiInputCreator {
	public GuiInput createGuiInput() {
		return new GTTextField();
	}
}
