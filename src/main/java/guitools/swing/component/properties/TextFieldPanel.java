/*
 * Edits one property value in either a JTextField or a JSpinner, chosen once at construction, next
 * to the formula chooser fxChooser from PropertyEditor. State 0 means that text or spinner editor
 * and state 1 means fxChooser. A text field commits its value when Enter is pressed or focus is
 * lost, and a spinner commits on each change. Each commit reads the state-0 value and passes it to
 * updateValue. updateValue stores the value in textValue and calls fireValueChanged only when the
 * value differs from the last one.
 */
package guitools.swing.component.properties;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class TextFieldPanel extends PropertyEditor implements ActionListener,FocusListener,ChangeListener{

	private static final long serialVersionUID = 3223651120270864376L;
	
	protected JComponent textField;
	/**
	 * Last committed editor value, used by updateValue to suppress repeat notifications; initial
	 * replaces this "" with the editor's real starting value.
	 */
	protected Object textValue="";
	public TextFieldPanel() {
		this(null,null,new Vector(),false);
	}
	public TextFieldPanel(Object[] formula) {
		this(null,null,formula,false);
	}
	public TextFieldPanel(Vector formula) {
		this(null,null,formula,false);
	}
	public TextFieldPanel(Icon textIcon,Icon formulaIcon,Vector formula,boolean enableSpinner){
		super(textIcon,formulaIcon);
		initial(enableSpinner);
		this.setFormulaBoxValues(formula);
	}
	
	public TextFieldPanel(Icon textIcon,Icon formulaIcon,Object[] formula,boolean enableSpinner){
		super(textIcon,formulaIcon);
		initial(enableSpinner);
		this.setFormulaBoxValues(formula);
	}
	
	/**
	 * Must run before setFormulaBoxValues, as every constructor does, because it creates textField
	 * and registers this panel as its listener.
	 */
	protected void initial(boolean enableSpinner){
		if(!enableSpinner){
			this.textField = new JTextField();
			((JTextField)this.textField).addActionListener(this);
			((JTextField)this.textField).addFocusListener(this);
		}else{
			this.textField = new JSpinner();
			((JSpinner)this.textField).addChangeListener(this);
		}
		super.setComponents(this.textField);
		// Seeding from the editor means a first commit of unchanged content fires nothing; a new
		// JSpinner's default number model gives 0 here.
		this.textValue = this.getCurrentValue(0);
	}
	
	/**
	 * State 0 toggles text-field editability or spinner enablement, state 1 the chooser's
	 * editability, and any other state is ignored.
	 */
	public void setEditable(int state, boolean editable){
		switch(state){
			case 0:
				if(textField instanceof JTextField){
					((JTextField)this.textField).setEditable(editable);
				}else{
					((JSpinner)this.textField).setEnabled(editable);
				}
				break;
			case 1:
				this.fxChooser.setEditable(editable);
				break;
		}
	}

	public void setCurrentValue(Object obj){
		this.setCurrentValue(this.getCurrentState(), obj);
	}
	public void setCurrentValue(int state,Object obj){
		// Switching first keeps the panel's current state matching the editor being written.
		if(this.getCurrentState() != state){
			this.switchTo(state);
		}
		switch(state){
			case 0:
				if(textField instanceof JTextField)
				{
					// Null shows as empty text. A spinner receives obj directly, and its change
					// event can reach stateChanged, but a text field's setText commits nothing.
					if(obj!=null){
						((JTextField) this.textField).setText(obj.toString());
					}else{
						((JTextField) this.textField).setText("");
					}
				}
				else
				{
					((JSpinner) this.textField).setValue(obj);
				}
				break;
			case 1:
				this.fxChooser.setSelectedItem(obj);
				break;
		}
	}

	public Object getCurrentValue(){
		return this.getCurrentValue(this.getCurrentState());
	}
	/**
	 * Any state other than 0 or 1 yields null.
	 */
	public Object getCurrentValue(int state){
		switch(state){
			case 0:
				if(textField instanceof JTextField){
					return ((JTextField) this.textField).getText();
				}else{
					return ((JSpinner) this.textField).getValue();
				}
			case 1:
				return this.fxChooser.getSelectedItem();
		}
		return null;
	}


	/**
	 * Equal non-null values or two nulls return with no event. Any other pair stores the new value
	 * and fires, so "abc" to null fires, and then null to null does not.
	 */
	private void updateValue(Object newValue){
		if(this.textValue!=null&&newValue!=null)
		{
			if(this.textValue.equals(newValue))
			{
				return;
			}
			else
			{
				this.textValue=newValue;
			}
		}
		else
		{
			if(this.textValue==null&&newValue==null)
			{
				return;
			}else
			{
				this.textValue=newValue;
			}
		}
		this.fireValueChanged(this);
	}
	
	public void actionPerformed(ActionEvent e) {
		// Ignores events from other sources, and always reads state 0 whatever state is current.
		if(e.getSource()==this.textField){
			this.updateValue(this.getCurrentValue(0));
		}
	}
	
	public void focusGained(FocusEvent e) {
		
	}
	public void focusLost(FocusEvent e) {
		if(e.getSource()==this.textField){
			this.updateValue(this.getCurrentValue(0));
		}
	}
	
	public void stateChanged(ChangeEvent e) {
		if(e.getSource()==this.textField){
			this.updateValue(this.getCurrentValue(0));
		}
	}
	
	public JComponent getTextField() {
		return textField;
	}

	
}
