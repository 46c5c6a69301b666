/*
 * Wraps one text editor in a panel and exposes it as a GuiInput, turning the editor's text, action
 * and key events into this component's own listener callbacks. Value-change listeners hear from
 * two paths, the editor's text events and every key release, and each path passes the current
 * text. The editor's action event hands the text to value-accepted listeners. Focus given to the
 * panel is passed on to the editor with all its text selected.
 */
package guitools.component;

import java.awt.BorderLayout;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.util.Vector;

public class GTTextField extends Panel implements GuiInput,
			TextListener, FocusListener, ActionListener, KeyListener 
{
	private static final long serialVersionUID = 4603080755553030863L;
	TextEditor editor;
	Vector valueChangeListeners;
	Vector valueAcceptedListeners = null;
	
	public GTTextField() {
		editor = new TextEditor();
		
		setLayout(new BorderLayout());

		add("Center", editor);
		
		editor.addTextListener(this);
		editor.addActionListener(this);
		editor.addKeyListener(this);
		
		// Registered through super because the overridden addFocusListener forwards to the editor;
		// the panel must hear its own focus so focusGained can pass it on.
		super.addFocusListener(this);
	}
	
	/**
	 * A disabled field reports null rather than its text, so callers can tell a disabled input
	 * from an empty one.
	 */
	public String getValue() {
		return isEnabled() ? editor.getText() : null;
	}

	/**
	 * Null clears the editor, so getValue on an enabled field never returns null.
	 */
	public void setValue(String value) {
		if (value == null)
			editor.setText("");
		else
			editor.setText(value);
	}

	public int getPreferedHeight() {
		return NO_PREFERED;
	}

	public int getPreferedWidth() {
		return NO_PREFERED;
	}
	
	// key codes are the old java.awt.Event values: 1006 = LEFT, 1007 = RIGHT
	public boolean isHandleKey(int keyCode) {
		// True only while the caret can still move inside the text: for text "abc" with selection
		// end 2, RIGHT is handled, but at end 3 it is not; LEFT likewise stops at start 0.
		boolean rc = false;
		if (keyCode == 1006 && editor.getSelectionStart() != 0
				|| keyCode == 1007
				&& editor.getSelectionEnd() < editor.getText().length())
			rc = true;
		return rc;
	}

	public void textValueChanged(TextEvent e) {
		if (valueChangeListeners != null) {
			String text = editor.getText();
			for (int i = 0; i < valueChangeListeners.size(); i++)
				((ValueChangeListener) valueChangeListeners.elementAt(i))
					.valueChanged(this, text);
		}
	}

	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == editor) {
			// A null vector counts as zero listeners; unlike the change list, this one is never
			// reset to null after removals.
			int i, nCount = valueAcceptedListeners == null ? 0 : valueAcceptedListeners.size();
			for (i = 0; i < nCount; i++)
				((ValueAcceptedListener)valueAcceptedListeners.elementAt(i)).ValueAccepted(editor.getText());
		}
	}

	/**
	 * Duplicates are allowed here, so a listener added twice is called twice per change.
	 */
	public void addValueChangeListener(ValueChangeListener listener) {
		if (valueChangeListeners == null)
			valueChangeListeners = new Vector(5);
		valueChangeListeners.addElement(listener);
	}
	
	public void removeValueChangeListener(ValueChangeListener listener) {
		if (valueChangeListeners != null) {
			valueChangeListeners.removeElement(listener);
			// Dropping the empty vector back to null lets both notify loops skip their work.
			if (valueChangeListeners.size() == 0)
				valueChangeListeners = null;
		}
	}

	public void addValueAcceptedListener(ValueAcceptedListener listener) {
		if (valueAcceptedListeners == null)
			valueAcceptedListeners = new Vector(1);
		if (!valueAcceptedListeners.contains(listener))
			valueAcceptedListeners.addElement(listener);
	}

	public void removeValueAcceptedListener(ValueAcceptedListener listener) {
		if (valueAcceptedListeners != null) {
			if (valueAcceptedListeners.contains(listener))
				valueAcceptedListeners.removeElement(listener);
		}
	}
	
	public void addFocusListener(FocusListener listener) {
		editor.addFocusListener(listener);
	}
	
	public void focusGained(FocusEvent e) {
		if (e.getSource() == this) {
			editor.requestFocus();
			editor.selectAll();
		}
	}

	public void focusLost(FocusEvent e) {
	}

	public void keyTyped(KeyEvent e) {
	}

	public void keyPressed(KeyEvent e) {
	}

	public void keyReleased(KeyEvent e) {
		if (valueChangeListeners != null) {
			String text = editor.getText();
			for (int i = 0; i < valueChangeListeners.size(); i++)
				((ValueChangeListener) valueChangeListeners.elementAt(i))
					.valueChanged(this, text);
		}
	}
}
