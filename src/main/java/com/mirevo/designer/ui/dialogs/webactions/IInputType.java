package com.mirevo.designer.ui.dialogs.webactions;

/**
 * <code>IInputType</code> The interface for Input panel,magic input panel,enter internal message id,TextField,
 * Combobox, TextArea,Spinner ,CheckBox, RadioButton etc.
 *
 */
public interface IInputType {
	/**
	 * Values returned by getInputType: 0 for message key input, 1 for normal input.
	 */
	int MESSAGEKYE_INPUT = 0; 	// Message Key 
	int NORMAL_INPUT = 1; 	// normal input
	
	public int getInputType();
}
