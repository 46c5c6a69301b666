package guitools.swing.component.expression;

import javax.swing.JTextField;

/**
 * A text field holding a filter operand: it shows the operand's display name, and text typed in
 * it becomes the operand's display name. A change of the operand is told to the object change
 * listener.
 */
public class ExpressionTextField extends JTextField {

	private static final long serialVersionUID = 1L;

	/**
	 * Told when the operand of the field is set.
	 */
	public interface ObjectChangeListener {

		public void objectChanged(IBVFieldObject object);
	}

	private IResourceCreator resourceCreator;

	private IBVFieldObject object;

	private ObjectChangeListener objectChangeListener;

	public ExpressionTextField(IResourceCreator resourceCreator) {
		this.resourceCreator = resourceCreator;
	}

	public void setObjectChangeListener(ObjectChangeListener listener) {
		this.objectChangeListener = listener;
	}

	/**
	 * The listener is told on every call, also for null or for the same operand again.
	 */
	public void setObject(IBVFieldObject object) {
		this.object = object;
		setText(object == null || object.getDisplayName() == null ? "" : object.getDisplayName());
		if (objectChangeListener != null) {
			objectChangeListener.objectChanged(object);
		}
	}

	/**
	 * Returns the operand, with the text now in the field as its display name; null when the
	 * field is empty and has no operand.
	 */
	public IBVFieldObject getObject() {
		String text = getText();
		if (object == null) {
			if (text == null || text.length() == 0) {
				return null;
			}
			// Text typed with no operand creates a new operand. It is kept, so later calls return
			// the same object.
			object = new BVFieldObject(resourceCreator);
		}
		// The display name is only written when it differs from the text.
		if (text != null && !text.equals(object.getDisplayName())) {
			object.setDisplayName(text);
		}
		return object;
	}
}
