package guitools.swing.component.sortcomponent;

import com.mirevo.util.JWLog;

import guitools.swing.component.dnd.DnDScrollPane;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.JPanel;

/**
 * This panel includes a center view and action components that will be
 * performed on it.
 */
public abstract class ActionComboPanel extends JPanel implements ActionListener {

	private static final long serialVersionUID = -5318168990341584960L;

	/** Eastern JPanel. */
	ActionComponent eastAction;
	/** Southern JPanel. */
	ActionComponent southAction;
	/** Western JPanel. */
	ActionComponent westAction;
	/** Northern JPanel. */
	ActionComponent northAction;

	/** ScrollPane for default center component. */
	DnDScrollPane scrollPane = new DnDScrollPane();

	/**
	 * Key : method name, value : the component that triggers it. Used to look
	 * up action components and their behavior.
	 */
	Hashtable componentTable = null;

	/**
	 * Optional; when set, actionPerformed asks it how each event is handled.
	 */
	AutoActionListener parentListener;

	/**
	 * Creates an instance.
	 */
	public ActionComboPanel() {
		// BorderLayout lets the four action components take the edges while the scroll pane keeps
		// CENTER.
		setLayout(new BorderLayout());
		add(scrollPane, BorderLayout.CENTER);
	}

	/**
	 * Sets the center component.
	 * 
	 * @param component
	 */
	public void setViewportView(Component component) {
		scrollPane.setViewportView(component);
	}

	/**
	 * Sets the actionlistener to detect action at the higher level than
	 * <code>ActionComboPanel</code>.
	 * 
	 * @param parentListener
	 */
	public void setParentListener(AutoActionListener parentListener) {
		this.parentListener = parentListener;
	}

	/**
	 * Adds a Component to the specified position of the specified panel.
	 * 
	 * @param component the component to add
	 * @param position position of the action component
	 * @param label position of the component inside the action component
	 */
	public void addComponent(Component component, String position,
			String label) {

		// Positions are matched ignoring case. An unknown position is ignored. A side that
		// initAction has not created throws NullPointerException.
		if (position.equalsIgnoreCase("East"))
			eastAction.addComponent(component, label);
		else if (position.equalsIgnoreCase("South"))
			southAction.addComponent(component, label);
		else if (position.equalsIgnoreCase("North"))
			northAction.addComponent(component, label);
		else if (position.equalsIgnoreCase("West"))
			westAction.addComponent(component, label);
	}

	/**
	 * For external action set.
	 * 
	 * @param actionView
	 * @param position
	 */
	public void setActionView(JPanel actionView, String position) {
		// The old side panel is removed first so that actionView replaces it. The position string
		// goes straight to BorderLayout, so it must be the exact constraint name, such as "East".
		if (position.equalsIgnoreCase("East"))
			remove(eastAction);
		else if (position.equalsIgnoreCase("South"))
			remove(southAction);
		else if (position.equalsIgnoreCase("West"))
			remove(westAction);
		else if (position.equalsIgnoreCase("North"))
			remove(northAction);

		// An unrecognised position string makes BorderLayout throw IllegalArgumentException.
		add(actionView, position);
	}

	/**
	 * Sets the size of the specified actioncomponent.
	 * 
	 * @param dim
	 * @param position
	 */
	public void setActionSize(Dimension dim, String position) {
		if (position.equalsIgnoreCase("East"))
			eastAction.setPreferredSize(dim);
		else if (position.equalsIgnoreCase("South"))
			southAction.setPreferredSize(dim);
		else if (position.equalsIgnoreCase("West"))
			westAction.setPreferredSize(dim);
		else if (position.equalsIgnoreCase("North"))
			northAction.setPreferredSize(dim);
	}

	/**
	 * Sets the size of a side panel inside the specified action component.
	 * 
	 * @param dim
	 * @param position
	 * @param label
	 */
	public void setActionSize(Dimension dim, String position, String label) {
		if (position.equalsIgnoreCase("East"))
			eastAction.setActionSize(dim, label);
		else if (position.equalsIgnoreCase("South"))
			southAction.setActionSize(dim, label);
		else if (position.equalsIgnoreCase("West"))
			westAction.setActionSize(dim, label);
		else if (position.equalsIgnoreCase("North"))
			northAction.setActionSize(dim, label);
	}

	/**
	 * Sets the action component to the specified position.
	 * 
	 * @param position
	 */
	public void initAction(String position) {

		// Idempotent: a side already created is kept. East and West panels stack their parts
		// vertically and South and North panels lay them out horizontally, so each layout runs
		// along the edge.
		if (position.equalsIgnoreCase("East")) {
			if (eastAction == null) {
				eastAction = new ActionComponent("North");
				add(eastAction, "East");
			}
		}
		else if (position.equalsIgnoreCase("South")) {
			if (southAction == null) {
				southAction = new ActionComponent("West");
				add(southAction, "South");
			}
		}
		else if (position.equalsIgnoreCase("West")) {
			if (westAction == null) {
				westAction = new ActionComponent("North");
				add(westAction, "West");
			}
		}
		else if (position.equalsIgnoreCase("North")) {
			if (northAction == null) {
				northAction = new ActionComponent("West");
				add(northAction, "North");
			}
		}

	}

	/**
	 * <code>componentTable</code> is the table from method names to the
	 * components that trigger them.
	 * 
	 * @param componentTable
	 */
	public void setActionComponent(Hashtable componentTable) {
		this.componentTable = componentTable;
	}

	public Component getComponent(String label) {
		// Keys are method names, so label must be the method name. Throws NullPointerException
		// until setActionComponent has been called.
		return (Component) componentTable.get(label);
	}

	/**
	 * Returns a method name from event source object.
	 * 
	 * @param source
	 * @return the method name, or null if the source is not in the table
	 */
	protected String getMethodString(Object source) {
		// Linear scan by value, matched with equals. If several keys map to the same source, the
		// one returned depends on Hashtable order.
		String key = null;
		Enumeration enumer = componentTable.keys();
		while (enumer.hasMoreElements()) {
			key = enumer.nextElement().toString();
			if (componentTable.get(key).equals(source))
				return key;
		}
		key = null;
		return key;
	}

	/**
	 * Invokes the method determined from the event source.
	 * 
	 * @param source
	 */
	protected void invokeMethod(Object source) {
		String methodName = getMethodString(source);
		Method method;
		// The target method must be public and take a single Object parameter; it is invoked with
		// a null argument.
		Class[] args = new Class[1];
		try {
			args[0] = Class.forName("java.lang.Object");
		}
		catch (ClassNotFoundException e) {
			if (JWLog.isTrace(4))
				JWLog.trace(4, e);
		}
		// getMethod returns null when there is no match, and a null method name throws
		// NullPointerException; either way the following invoke fails.
		method = getMethod(methodName, args);

		Object[] actuals = new Object[1];
		try {
			method.invoke(this, actuals);
		}
		catch (IllegalArgumentException e) {
			if (JWLog.isError(2))
				JWLog.error(2, e);
		}
		catch (IllegalAccessException e) {
			if (JWLog.isError(2))
				JWLog.error(2, e);
		}
		catch (InvocationTargetException e) {
			e.printStackTrace();
		}
	}

	/**
	 * @param methodString
	 * @param args
	 * @return the public method, or null if none is found
	 */
	protected Method getMethod(String methodString, Class[] args) {
		// getClass() resolves on the runtime subclass, so action methods are declared in
		// subclasses.
		Method method = null;
		try {
			method = getClass().getMethod(methodString, args);
		}
		catch (NoSuchMethodException e) {
			if (JWLog.isError(2))
				JWLog.error(2, e);
		}
		return method;
	}

	/**
	 * Receives the action from its children components and determines which
	 * method should be executed.
	 * 
	 * @param e
	 */
	public void actionPerformed(ActionEvent e) {
		if (parentListener != null) {

			// Action types: 2 notifies the parent and then invokes the local method, 1 notifies
			// only the parent, 0 invokes only the local method. Any other value does nothing.
			switch (parentListener.getActionType(e)) {
			case 2:
				parentListener.actionPerformed(e);
				invokeMethod(e.getSource());
				break;

			case 1:
				parentListener.actionPerformed(e);
				break;

			case 0:
				invokeMethod(e.getSource());
				break;
			}
		}
		else {
			invokeMethod(e.getSource());
		}
		// Runs after every event, whatever the branch, so enabled states follow whatever the
		// action changed.
		refreshActions();
	}

	/**
	 * Enables the enabled status of actions to true or false according to the
	 * states of the targets.
	 * 
	 */
	public abstract void refreshActions();

}
