package guitools.swing.component.expression;

import java.awt.Component;
import java.awt.event.ActionListener;

/**
 * Fills the text fields of an expression from the dialogs its buttons open; the fields are told
 * by their position.
 */
public interface ExpressionActionListener extends ActionListener {

	public static final int leftCompIndex = 0;

	public static final int rightCompIndex = 1;

	public static final int betweenLeftComp = 2;

	public static final int betweenRightComp = 3;

	public void setComponent(Component component, int positionFlag);
}
