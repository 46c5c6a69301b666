/*
 * Lets a property be edited either through a caller-supplied value component or by picking a
 * formula from a combo box, with a narrow button on the east side toggling between the two. Both
 * inputs live as cards named "STATE_0" and "STATE_1" in a CardLayout panel. The constructor adds
 * only the formula card, so setComponents must be called to install the value card. One inner
 * ActionProcessor receives both button clicks and combo selections: it flips the state, or
 * notifies the registered ValueChangedListener objects when the chosen formula actually changes.
 */
package guitools.swing.component.properties;

import com.mirevo.designer.util.JDesgResource;

import guitools.swing.component.common.JSortComboBox;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.ComboBoxModel;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;

public class PropertyAdvancedEditor extends JPanel
{
	private static final long serialVersionUID = 2070387139225554234L;

	public static final int STATE_NORMAL = 0;
	public static final int STATE_BYOTHER = 1;

	public static final int STATE_0 = 0;
	public static final int STATE_1 = 1;

	/**
	 * Current mode: 0 shows the value card and 1 the formula card. switchState only ever moves it
	 * between these two values.
	 */
	private int state = 0;

	private JButton button = new JButton();
	/**
	 * For each state exactly one of icon or text is in use: setButtonIcon stores the icon and
	 * blanks the text, and setButtonText stores the text and drops the icon.
	 */
	private Icon stateIcon0, stateIcon1;
	private String stateText0, stateText1;

	private JPanel cardPanel;
	private CardLayout cardLayout;

	private Vector valueChangedListeners = null;

	protected JSortComboBox fxChooser;
	/**
	 * Last formula seen by ActionProcessor, used to drop value-changed events when the combo
	 * reselects the same item.
	 */
	private Object fxChooserValue = null;
	private ActionProcessor actionProcessor;
	protected Container parent;
	@SuppressWarnings("unused")
	private boolean formulaControl = true;

	protected PropertyAdvancedEditor()
	{
		this(null, null);
	}

	protected PropertyAdvancedEditor(Icon stateZeroIcon, Icon stateOneIcon)
	{
		build(stateZeroIcon, stateOneIcon);
	}

	private void build(Icon stateZeroIcon, Icon stateOneIcon)
	{
		actionProcessor = new ActionProcessor(this);

		// With no icon given for the value state, the resource icon is tried, and if that lookup
		// also yields null the button falls back to "..." text.
		if(stateZeroIcon == null) {
			stateZeroIcon = JDesgResource.getIcon("valuebyfun");
		}

		if(stateZeroIcon == null) {
			setButtonText("...", STATE_0);
		} else {
			setButtonIcon(stateZeroIcon, STATE_0);
		}

		if(stateOneIcon == null) {
			setButtonText("...", STATE_1);
		} else {
			setButtonIcon(stateOneIcon, STATE_1);
		}

		setLayout(new BorderLayout());

		button.setFocusPainted(false);
		button.setPreferredSize(new Dimension(18, 18));
		button.addActionListener(actionProcessor);

		Box box = Box.createHorizontalBox();
		box.add(Box.createHorizontalStrut(4));
		box.add(button);

		add(box, BorderLayout.EAST);

		button.setVisible(formulaControl);
		cardPanel = new JPanel();
		cardLayout = new CardLayout();
		cardPanel.setLayout(cardLayout);

		fxChooser = new JSortComboBox();

		
		fxChooserValue = fxChooser.getSelectedItem();

		fxChooser.setVisible(formulaControl);
		fxChooser.addItemListener(actionProcessor);
		cardPanel.add("STATE_" + STATE_1, fxChooser);

		add(cardPanel, BorderLayout.CENTER);
	}

	public void setParent(Container parent)
	{
		this.parent = parent;
	}

	public JButton getButton()
	{
		return button;
	}

	public void setNeedFormulaControl(boolean needFormulaControl)
	{
		this.formulaControl = needFormulaControl;
		if(button != null) {
			button.setVisible(needFormulaControl);
		}
	}

	public int getCurrentState()
	{
		return state;
	}

	public void setButtonText(String stateText, int num)
	{
		switch(num) {
		case STATE_0:
			stateIcon0 = null;
			stateText0 = stateText;
			break;
		case STATE_1:
			stateIcon1 = null;
			stateText1 = stateText;
			break;
		default:
			break;
		}
		// Only the face of the active state is applied to the button at once; the other state's
		// face is applied when switchState reaches it.
		if(num == state) {
			button.setIcon(null);
			button.setText(stateText);
		}
	}

	@Override
	public void setEnabled(boolean enabled)
	{
		super.setEnabled(enabled);
		button.setEnabled(enabled);
		// Every card, the formula chooser included, follows the panel's enabled flag, using the
		// system text colour when enabled and the control colour when disabled.
		for(int i = 0; i < cardPanel.getComponentCount(); i++) {
			cardPanel.getComponent(i).setEnabled(enabled);

			if(enabled) {
				cardPanel.getComponent(i).setBackground(SystemColor.text);
			} else {
				cardPanel.getComponent(i).setBackground(SystemColor.control);
			}
		}
	}

	public void setButtonIcon(Icon buttonIcon, int num)
	{
		switch(num) {
		case STATE_0:
			stateIcon0 = buttonIcon;
			stateText0 = "";
			break;
		case STATE_1:
			stateIcon1 = buttonIcon;
			stateText1 = "";
			break;
		default:
			break;
		}
		if(num == state) {
			button.setIcon(buttonIcon);
			button.setText("");
		}
	}

	public JSortComboBox getFxChooser()
	{
		return fxChooser;
	}

	/**
	 * Appends to the existing items without clearing them, unlike the Vector overload.
	 */
	public void setFormulaBoxValues(Object[] formulaBoxValues)
	{
		for(int i = 0; i < formulaBoxValues.length; i++) {
			fxChooser.addItem(formulaBoxValues[i]);
		}
	}

	public void setFormulaBoxValues(Vector formulaBoxValues)
	{
		Object o = fxChooser.getSelectedItem();
		fxChooser.removeAllItems();
		for(int i = 0; i < formulaBoxValues.size(); i++) {
			fxChooser.addItem(formulaBoxValues.get(i));
		}
		fxChooser.setSelectedItem(o);
	}

	public void switchTo(int num)
	{
		if(state != num) {
			switchState();
		}
	}

	/**
	 * State is changed before the setters run, because they only touch the button when num equals
	 * the current state. For example, going from 0 to 1 shows the formula card and then
	 * stateIcon1, or stateText1 if no icon was stored.
	 */
	public void switchState()
	{
		if(state == 0) {
			state = 1;

			cardLayout.show(cardPanel, "STATE_" + STATE_1);

			if(stateIcon1 != null) {
				setButtonIcon(stateIcon1, STATE_1);
			} else {
				setButtonText(stateText1, STATE_1);
			}
		} else if(state == 1) {
			state = 0;

			cardLayout.show(cardPanel, "STATE_" + STATE_0);

			if(stateIcon0 != null) {
				setButtonIcon(stateIcon0, STATE_0);
			} else {
				setButtonText(stateText0, STATE_0);
			}
		}
	}

	public void setComponents(Component stateZeroComponent)
	{
		// Rebuilds the cards with the value component added first; the formula chooser is added
		// again under its name because removeAll dropped it.
		cardPanel.removeAll();

		cardPanel.add("STATE_" + STATE_0, stateZeroComponent);
		cardPanel.add("STATE_" + STATE_1, fxChooser);
	}

	public void setSwitchable(boolean enabled)
	{
		button.setEnabled(enabled);
	}

	public void addValueChangedListener(ValueChangedListener l)
	{
		if(valueChangedListeners == null) {
			valueChangedListeners = new Vector();
		}
		valueChangedListeners.add(l);
	}

	protected void fireValueChanged(JComponent c)
	{
		if(valueChangedListeners == null) {
			return;
		}
		for(int i = 0; i < valueChangedListeners.size(); i++) {
			((ValueChangedListener) valueChangedListeners.get(i)).valueChanged(c);
		}
	}

	private class ActionProcessor implements ActionListener, ItemListener
	{
		PropertyAdvancedEditor editor;

		public ActionProcessor(PropertyAdvancedEditor editor)
		{
			this.editor = editor;
		}

		@Override
		public void actionPerformed(ActionEvent event)
		{
			if(event.getSource() == button) {
				switchState();
			}
		}

		@Override
		public void itemStateChanged(ItemEvent event)
		{
			// A selection change also fires a DESELECTED event for the old item, which is ignored
			// here so each change is handled once.
			Object o = null;
			if(event.getStateChange() == ItemEvent.DESELECTED) {
				return;
			}

			// Fires only when the selection differs from the cache. "A" then "A" again is ignored;
			// "A" to "B" caches "B" and fires; a non-null cache going to null clears it and fires;
			// null to null is ignored.
			if(event.getSource() == fxChooser) {
				Object obj = fxChooser.getSelectedItem();
				if(fxChooserValue != null) {
					if(obj != null) {
						if(fxChooserValue.equals(obj)) {
							return;
						}
						fxChooserValue = obj;
					} else {
						fxChooserValue = null;
					}
				} else {
					if(obj == null) {
						return;
					} else {
						fxChooserValue = obj;
					}
				}
				editor.fireValueChanged(editor);
			}
		}
	}

	/**
	 * Scans the model in order, comparing each element to the text with equals, and stops at the
	 * first match. An empty model gives false.
	 */
	public static boolean comboBoxContainerFormula(ComboBoxModel cbm, String text)
	{
		boolean b = false;
		for(int i = 0; i < cbm.getSize(); i++) {
			if(cbm.getElementAt(i).equals(text)) {
				b = true;
				break;
			}
		}
		return b;
	}
}
