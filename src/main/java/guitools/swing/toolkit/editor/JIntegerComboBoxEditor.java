/*
 * A combo box editor whose text field uses the document of a fresh JIntegerField, so typed input
 * goes through that document. It also records whether any key was typed.
 */
package guitools.swing.toolkit.editor;

import guitools.swing.component.common.JIntegerField;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.plaf.basic.BasicComboBoxEditor;

public class JIntegerComboBoxEditor extends BasicComboBoxEditor implements
		KeyListener {
	// 是否发生键盘输入
	private boolean hasKeyInput;

	public JIntegerComboBoxEditor() {
		super();
		JIntegerField jIntegerField = new JIntegerField();
		editor.setDocument(jIntegerField.getDocument());
		editor.addKeyListener(this);
		hasKeyInput = false;
	}

	public boolean isHaskeyInput() {
		return hasKeyInput;
	}

	public void setHasKeyInput(boolean hasKeyInput) {
		this.hasKeyInput = hasKeyInput;
	}

	public void keyPressed(KeyEvent e) {
	}

	public void keyReleased(KeyEvent e) {
	}

	/**
	 * This is set on any typed key and never cleared here, so callers reset it through
	 * setHasKeyInput.
	 */
	public void keyTyped(KeyEvent e) {
		hasKeyInput = true;
	}
}
