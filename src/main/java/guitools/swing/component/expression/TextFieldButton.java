package guitools.swing.component.expression;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * One side of a filter expression: a text field with a "..." button that opens a chooser, or,
 * for a between operator, two such pairs for the lower and upper value. The buttons are named
 * BTN_ONLYONE, BTN_LEFT and BTN_RIGHT so that one listener can tell them apart.
 */
public class TextFieldButton extends JPanel implements IExpressionObject, ExpressionTextField.ObjectChangeListener {

	private static final long serialVersionUID = 1L;

	public static final String BTN_ONLYONE = "BTN_ONLYONE";

	public static final String BTN_LEFT = "BTN_LEFT";

	public static final String BTN_RIGHT = "BTN_RIGHT";

	private static final int FIELD_W = 120;

	private static final int BUTTON_W = 22;

	private static final int H = 23;

	public ExpressionTextField field;

	public ExpressionTextField fieldLeft;

	public ExpressionTextField fieldRight;

	private JButton button = new JButton("...");

	private JButton buttonLeft = new JButton("...");

	private JButton buttonRight = new JButton("...");

	private boolean between = false;

	private Container controler;

	private IBVFieldObject leftObject;

	public TextFieldButton(IResourceCreator resourceCreator) {
		// With no layout manager, bounds and the preferred size are set by hand in layoutFields.
		setLayout(null);
		field = new ExpressionTextField(resourceCreator);
		fieldLeft = new ExpressionTextField(resourceCreator);
		fieldRight = new ExpressionTextField(resourceCreator);
		button.setName(BTN_ONLYONE);
		buttonLeft.setName(BTN_LEFT);
		buttonRight.setName(BTN_RIGHT);
		add(field);
		add(button);
		add(fieldLeft);
		add(buttonLeft);
		add(fieldRight);
		add(buttonRight);
		layoutFields();
	}

	private void layoutFields() {
		field.setBounds(0, 0, FIELD_W, H);
		button.setBounds(FIELD_W, 0, BUTTON_W, H);
		// The single field and the lower field share one place. Only one of them is visible at a
		// time.
		fieldLeft.setBounds(0, 0, FIELD_W, H);
		buttonLeft.setBounds(FIELD_W, 0, BUTTON_W, H);
		// The upper pair starts 4 px after the lower: 120 + 22 + 4 = 146, and its button at 266.
		fieldRight.setBounds(FIELD_W + BUTTON_W + 4, 0, FIELD_W, H);
		buttonRight.setBounds(2 * FIELD_W + BUTTON_W + 4, 0, BUTTON_W, H);
		field.setVisible(!between);
		button.setVisible(!between);
		fieldLeft.setVisible(between);
		buttonLeft.setVisible(between);
		fieldRight.setVisible(between);
		buttonRight.setVisible(between);
		// Between gives 2 * (120 + 22) + 4 = 288 px wide, otherwise 142. The height is 23 + 3 =
		// 26.
		int w = between ? 2 * (FIELD_W + BUTTON_W) + 4 : FIELD_W + BUTTON_W;
		setPreferredSize(new Dimension(w, H + 3));
	}

	public void addBtnActionListener(ActionListener l) {
		button.addActionListener(l);
	}

	/**
	 * Adds rather than replaces, so each call adds one more listener. The same holds for the other
	 * two button methods.
	 */
	public void setLeftBetweenBtnListener(ActionListener l) {
		buttonLeft.addActionListener(l);
	}

	public void setRightBetweenBtnListener(ActionListener l) {
		buttonRight.addActionListener(l);
	}

	/**
	 * A between operator shows the two value fields, any other the single field.
	 */
	public void setOperator(String operator) {
		// Matches both "between" and "not between", in any case.
		between = operator != null && operator.toLowerCase().endsWith("between");
		layoutFields();
		revalidate();
		repaint();
	}

	public void setControler(Container controler) {
		this.controler = controler;
	}

	public Container getControler() {
		return controler;
	}

	/**
	 * The operand, or for between the {lower, upper} pair.
	 */
	public Object getValue() {
		if (between) {
			// A new array is built on each call. Either side is null when its field is empty and
			// has no operand.
			return new Object[] { fieldLeft.getObject(), fieldRight.getObject() };
		}
		return field.getObject();
	}

	public void setValue(Object value) {
		if (value instanceof Object[]) {
			Object[] pair = (Object[]) value;
			// Each element must be an IBVFieldObject or null, else a ClassCastException is thrown.
			fieldLeft.setObject(pair.length > 0 ? (IBVFieldObject) pair[0] : null);
			fieldRight.setObject(pair.length > 1 ? (IBVFieldObject) pair[1] : null);
		}
		else {
			field.setObject((IBVFieldObject) value);
		}
	}

	/**
	 * When the field on the other side changes to another field, the values typed for the old
	 * one are cleared.
	 */
	public void objectChanged(IBVFieldObject object) {
		// Values are cleared only when an earlier operand had an instance name and the new one
		// differs. The first set, or a set after a null or unnamed operand, keeps the values.
		String oldName = leftObject == null ? null : leftObject.getInstanceName();
		String newName = object == null ? null : object.getInstanceName();
		leftObject = object;
		if (oldName != null && !oldName.equals(newName)) {
			field.setObject(null);
			fieldLeft.setObject(null);
			fieldRight.setObject(null);
		}
	}
}
