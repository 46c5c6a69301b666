/*
 * A text field that holds a number, optionally followed by a unit, with small up and down buttons
 * placed inside its right edge. The most recent setValue or setNumbericModel call picks the mode:
 * an int, float or double range with a step, or a fixed list of strings, tracked by vecValue and
 * the three valueIs flags. Button clicks go through actionPerformed to step, which rewrites the
 * text as number, separator and unit, then notifies the ChangeListener and the
 * IValueChangeListener. Typed keys are filtered in keyTyped, clamped in keyReleased when immediate
 * update is on, and focusLost restores a default and the unit. Each listener slot holds one
 * listener, and adding a new one replaces the old.
 */
package guitools.swing.component.common;

import com.mirevo.designer.util.JDesgResource;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class NumbericUpDownField extends JTextField implements
		MouseMotionListener, ActionListener , DocumentListener,
		KeyListener, CaretListener ,FocusListener{

	private static final long serialVersionUID = 6724277145542430851L;

	// 向上按钮
	protected JButton upBtn = null;

	// 向下按钮
	protected JButton downBtn = null;

	/**
	 * Entries for list mode. When it is non-empty, step uses it ahead of any numeric flag.
	 */
	protected Vector vecValue = null;

	// IntegerModel属性
	protected int stepInt = 1;

	protected int defaultValueInt = 0;

	/**
	 * The starting int bounds sit one inside the int range. The int setValue only narrows them,
	 * never widens them.
	 */
	protected int minInt = Integer.MIN_VALUE + 1;

	protected int maxInt = Integer.MAX_VALUE - 1;

	// FloatModel属性
	private float floatStep = 0;

	private float defaultFloat = 0;

	private float minFloat = Float.NEGATIVE_INFINITY;

	private float maxFloat = Float.POSITIVE_INFINITY;

	// DoubleModel属性
	private double doubleStep = 0.1;

	private double defaultDouble = 0;

	private double minDouble = Double.NEGATIVE_INFINITY;

	private double maxDouble = Double.POSITIVE_INFINITY;

	/**
	 * When true, keyReleased clamps and notifies on every key release. When false, only Enter
	 * notifies.
	 */
	private boolean immediateUpdate = false;

	// 数值类型
	protected boolean valueIsInt = false;

	protected boolean valueIsFloat = false;

	protected boolean valueIsDouble = false;

	private IValueChangeListener valueChangeListener;

	/**
	 * Number of fractional digits kept when parsing typed text. The float setValue takes the larger
	 * of the default value's and the step's, and the double setValue takes it from the step.
	 */
	private int decimalPlaces = 0;

	/**
	 * Empty until a setValue call receives a non-empty unit; from then on it is one space. None of
	 * this code sets it back to empty.
	 */
	protected String separator = "";

	protected String unit = "";

	/**
	 * Holds a single target, so addValueChangeListener replaces any earlier one. Inserts, removals
	 * and attribute changes all reach it as changedUpdate.
	 */
	DocumentListener documentListener;
	public void addValueChangeListener(DocumentListener l) {
		this.documentListener = l;
	}

	public void setBounds(int x, int y, int width, int height) {
		super.setBounds(x, y, width, height);
		// The buttons are positioned by hand from the field's new size, so each resize must move
		// them again.
		layoutButton(width,height);
	}

	/**
	 * 设置模型
	 * 
	 */
	public NumbericUpDownField() {
		this.getDocument().addDocumentListener(this);		
		upBtn = new JButton(JDesgResource.getIcon("buttonup"));
		downBtn = new JButton(JDesgResource.getIcon("buttondown"));

		// This must run after both buttons exist, because it registers listeners on them.
		initListeners();
		
		add(upBtn);
		add(downBtn);
	}

	private void initListeners() {
		// Non-focusable buttons leave keyboard focus in the field when they are clicked.
		upBtn.setFocusable(false);
		upBtn.addMouseMotionListener(this);
		upBtn.addActionListener(this);

		downBtn.setFocusable(false);
		downBtn.addMouseMotionListener(this);
		downBtn.addActionListener(this);
		
		this.addKeyListener(this);
		this.addFocusListener(this);
	}
	
	public void setImmeChange(boolean imme){
		this.immediateUpdate = imme;
	}

	/**
	 * For a 24-pixel-high field, each button is (24-4)/2 = 10 high, the up button sits at y 2 and
	 * the down button at y 12, and both sit 17 pixels from the right edge.
	 */
	private void layoutButton(int width, int height) {
		int buttonWidth = 16;
		int buttonHeight = (height - 4) / 2;

		int x = width - buttonWidth - 1;
		int y1 = 2;
		int y2 = y1 + buttonHeight;
		upBtn.setBounds(x, y1, buttonWidth, buttonHeight);
		downBtn.setBounds(x, y2, buttonWidth, buttonHeight);
	}

	public void mouseDragged(MouseEvent e) {

	}

	public void mouseMoved(MouseEvent e) {
		if (e.getSource() == upBtn)
			upBtn.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		else
		if (e.getSource() == downBtn)
			downBtn.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}

	public void actionPerformed(ActionEvent e) {
		requestFocus();
		if (e.getSource() == upBtn) {
			step(true);
			fireChanged();
		} else
		if (e.getSource() == downBtn) {
			step(false);
			fireChanged();
		}
		// This listener is notified for any action source, after the ChangeListener has fired.
		if(valueChangeListener!=null)
			valueChangeListener.fieldValueChanged(this);
	}

	/**
	 * If no mode flag is set and there is no list, only the caret moves. The caret goes to the end
	 * of the number, before the separator and unit.
	 */
	private void step(boolean up) {
		if (vecValue != null && vecValue.size() != 0) {
			stepThroughModel(up);
		} else {
			if (valueIsInt) {
				stepInteger(up);
			} else if (valueIsFloat) {
				stepFloat(up);
			} else if (valueIsDouble) {
				stepDouble(up);
			}
		}
		// 默认当前光标的位置在数字位的最后。
		setCaretPosition(this.getDigitalPart(getText()).length());
	}

	private void stepThroughModel(boolean up) {

		// Empty or unknown text resets to the first list entry; the lookup ignores case. Stepping
		// past either end leaves the text unchanged.
		int index = indexOfModelValue(getText());
		if (getText().equals("") || index == -1) {
			setText(((String) vecValue.get(0)).toString());
		} else {
			// UP btn
			if (up) {
				if (index != vecValue.size() - 1) {
					setText(((String) vecValue.get(index + 1)).toString());
				}
			}
			// Down btn
			else {
				if (index != 0) {
					setText(((String) vecValue.get(index - 1)).toString());
				}
			}
		}
	}

	/**
	 * Empty or unparsable text becomes the default. A result that reaches or passes a bound is
	 * replaced by that bound. With min 0, max 10, step 3 and value 9, 9+3 = 12 is at least 10, so
	 * the text becomes "10".
	 */
	protected void stepInteger(boolean up) {
		// 不存在数据
		if (getText().equals("")) {
			setText(String.valueOf(defaultValueInt)+separator+unit);
		} else
		// UP btn
		if (up) {
			// 当前不能为非法数字
			try {
				int value = Integer.parseInt(getDigitalPart(getText()));
				if (value + stepInt >= maxInt)
					setText(String.valueOf(maxInt)+separator+unit);
				else if (value + stepInt <= minInt) {
					setText(String.valueOf(minInt)+separator+unit);
				} else
					setText(String.valueOf(value + stepInt)+separator+unit);
			} catch (Exception e) {
				setText(String.valueOf(defaultValueInt)+separator+unit);
			}
		}
		// Down btn
		else {
			try {
				int value = Integer.parseInt(getDigitalPart(getText()));
				if (value - stepInt <= minInt)
					setText(String.valueOf(minInt)+separator+unit);
				else if (value - stepInt >= maxInt)
					setText(String.valueOf(maxInt)+separator+unit);
				else
					setText(String.valueOf(value - stepInt)+separator+unit);
			} catch (Exception e) {
				setText(String.valueOf(defaultValueInt)+separator+unit);
			}
		}
	}

	private void stepFloat(boolean up) {
		// 不存在数据
		if (getText().equals("")) {
			setText(String.valueOf(defaultFloat)+separator+unit);
		} else
		// UP btn
		if (up) {
			try {
				// The text is cut to decimalPlaces digits before parsing, so extra typed digits
				// are dropped rather than rounded.
				float value = Float
						.parseFloat(trimToDecimals(getDigitalPart(getText())));
				if (value + floatStep >= maxFloat)
					setText(String.valueOf(maxFloat)+separator+unit);
				else if (value + floatStep <= minFloat) {
					setText(String.valueOf(minFloat)+separator+unit);
				} else
					setText(String.valueOf(value + floatStep)+separator+unit);
			} catch (Exception e) {
				setText(String.valueOf(defaultFloat)+separator+unit);
			}
		} else {
			try {
				float value = Float
						.parseFloat(trimToDecimals(getDigitalPart(getText())));
				if (value - floatStep <= minFloat)
					setText(String.valueOf(minFloat)+separator+unit);
				else if (value - floatStep >= maxFloat)
					setText(String.valueOf(maxFloat)+separator+unit);
				else
					setText(String.valueOf(value - floatStep)+separator+unit);
			} catch (Exception e) {
				setText(String.valueOf(defaultFloat)+separator+unit);
			}
		}
	}

	/**
	 * The arithmetic is done in double, but every result is shown after a cast to float. For
	 * example, 0.1+0.2 is 0.30000000000000004 as a double and prints as "0.3" as a float.
	 */
	private void stepDouble(boolean up) {
		// 不存在数据
		if (getText().equals("")) {
			setText(String.valueOf((float)defaultDouble)+separator+unit);
		} else
		// UP btn
		if (up) {
			try {
				double value = Double
						.parseDouble(trimToDecimals(getDigitalPart(getText())));
				if (value + doubleStep >= maxDouble)
					setText(String.valueOf((float)maxDouble)+separator+unit);
				else if (value + doubleStep <= minDouble) {
					setText(String.valueOf((float)minDouble)+separator+unit);
				} else
					setText(String.valueOf((float)(value + doubleStep))+separator+unit);
			} catch (Exception e) {
				setText(String.valueOf((float)defaultDouble)+separator+unit);
			}
		} else {
			try {
				double value = Double
						.parseDouble(trimToDecimals(getDigitalPart(getText())));
				if (value - doubleStep <= minDouble)
					setText(String.valueOf((float)minDouble)+separator+unit);
				else if (value - doubleStep >= maxDouble)
					setText(String.valueOf((float)maxDouble)+separator+unit);
				else
					setText(String.valueOf((float)(value - doubleStep))+separator+unit);
			} catch (Exception e) {
				setText(String.valueOf((float)defaultDouble)+separator+unit);
			}
		}
	}

	/**
	 * These hold the last values parsed by clampValue. The deferred runnable reads them after
	 * clampValue has returned.
	 */
	private int intValue = 0;

	private float floatValue = 0;

	private double doubleValue = 0;

	/**
	 * Parses the text for each active flag and replaces out-of-range values with the bound. If the
	 * text cannot be parsed, the key event is consumed. With max 100, typing "150" rewrites the
	 * text to "100" plus the unit on a later event-dispatch-thread turn.
	 */
	private void clampValue(KeyEvent arg0) {
		boolean bErr = false;
		String sValue = this.getText();
		if (valueIsInt) {
			try {
				intValue = Integer.parseInt(getDigitalPart(sValue));
				if (intValue > maxInt) {
					bErr = true;
					intValue = maxInt;
				}
				if (intValue < minInt) {
					bErr = true;
					intValue = minInt;
				}
			} catch (Exception e) {
				arg0.consume();
			}
		}
		if (valueIsFloat) {
			try {
				floatValue = Float
						.parseFloat(trimToDecimals(getDigitalPart(sValue)));
				if (floatValue > maxFloat) {
					bErr = true;
					floatValue = maxFloat;
				}
				if (floatValue < minFloat) {
					bErr = true;
					floatValue = minFloat;
				}
			} catch (Exception e) {
				arg0.consume();
			}
		}
		if (valueIsDouble) {
			try {
				doubleValue = Double
						.parseDouble(trimToDecimals(getDigitalPart(sValue)));
				if (doubleValue > maxDouble) {
					bErr = true;
					doubleValue = maxDouble;
				}
				if (doubleValue < minDouble) {
					bErr = true;
					doubleValue = minDouble;
				}
			} catch (Exception e) {
				arg0.consume();
			}
		}
		if (bErr)
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					// setValue(String) appends the separator and unit, so only the bare number is
					// passed.
					NumbericUpDownField.this
							.setValue(valueIsInt ? String.valueOf(intValue)
									: (valueIsFloat ? String
											.valueOf(floatValue) : String
											.valueOf(doubleValue)));
					setCaretPosition(getDigitalPart(getText()).length());				
				}
			});
	}

	/**
	 * Clearing all three flags leaves the numeric bounds and unit in place but unused while the
	 * list is active.
	 */
	public void setNumbericModel(String[] items) {
		vecValue = new Vector();
		for (int i = 0; i < items.length; i++) {
			vecValue.addElement(items[i]);
		}
		valueIsInt = false;
		valueIsFloat = false;
		valueIsDouble = false;
	}
	
	public void setValue(String value) {
		this.setText(value+separator+unit);
	}

	public void setValue(int max, int min, int def, int step) {
		setValue(max, min, def, step, "");
	}

	/**
	 * A bound is replaced only if the new one is tighter. After setValue(50, …), a later max of 80
	 * leaves maxInt at 50. A negative step acts like its absolute value. The text resets to the
	 * default, and list mode ends.
	 */
	public void setValue(int max, int min, int def, int step, String unit) {
		this.defaultValueInt = def;
		if (maxInt >= max)
			this.maxInt = max;
		if (minInt <= min)
			this.minInt = min;
		this.stepInt = Math.abs(step);
		this.unit = unit;
		if (unit != null && !unit.equals("")) {
			separator = " ";
		}
		setText(String.valueOf(defaultValueInt)+separator+unit);

		vecValue = null;
		valueIsInt = true;
		valueIsFloat = false;
		valueIsDouble = false;
	}

	public void setValue(float max, float min, float def, float step) {
		setValue(max, min, def, step, "");
	}

	public void setValue(float max, float min, float def, float step,
			String unit) {
		this.defaultFloat = def;
		if (maxFloat >= max)
			this.maxFloat = max;
		if (minFloat <= min)
			this.minFloat = min;
		this.floatStep = Math.abs(step);

		this.unit = unit;
		if (unit != null && !unit.equals("")) {
			separator = " ";
		}
		setText(String.valueOf(defaultFloat)+separator+unit);
		// Fractional digits of the default's text or of the step, whichever is more. For def 1.5f
		// and step 0.25f this gives 2.
		String strStep = String.valueOf(floatStep);
		decimalPlaces = Math.max(getDigitalPart(getText()).length()
				- getDigitalPart(getText()).indexOf(".") - 1,
				strStep.length() - strStep.indexOf(".") - 1);

		vecValue = null;
		valueIsInt = false;
		valueIsFloat = true;
		valueIsDouble = false;
	}

	public void setValue(double max, double min, double def, double step) {
		setValue(max, min, def, step, "");
	}

	public void setValue(double max, double min, double def, double step,
			String unit) {
		this.defaultDouble = def;
		if (maxDouble >= max)
			this.maxDouble = max;
		if (minDouble <= min)
			this.minDouble = min;
		this.doubleStep = Math.abs(step);

		this.unit = unit;
		if (unit != null && !unit.equals("")) {
			separator = " ";
		}
		setText(String.valueOf(defaultDouble)+separator+unit);

		// The digits after the point in the step's text give decimalPlaces. A step of 0.05 gives
		// 2, and a step of 1.0 gives 1.
		String strStep = String.valueOf(step);
		if (strStep.indexOf(".") == -1) {
			decimalPlaces = 0;
		} else {
			decimalPlaces = strStep.length() - strStep.indexOf(".") - 1;
		}
		vecValue = null;
		valueIsInt = false;
		valueIsFloat = false;
		valueIsDouble = true;
	}
	
	public void setValue(float max, float min, float def, float step,String unit,boolean isFlag) {
		setValue(max,min,def,step,unit);
		// With isFlag false, the model is still configured but the text is cleared, so the first
		// click starts from the default.
		if(!isFlag) setText("");
	}
	
	public void setValue(int max, int min, int def, int step,String unit,boolean isFlag){
		setValue(max,min,def,step,unit);
		if(!isFlag) setText("");
	}

	public String getValue() {
		return getDigitalPart(getText());
	}

	public String getUnit() {
		return this.unit;
	}

	/**
	 * Empty text reads as "0". Otherwise the text before the first occurrence of the unit is
	 * returned, trimmed. With unit "mm", "12 mm" gives "12".
	 */
	protected String getDigitalPart(String fullText) {
		if (fullText.equals("")) {
			return "0";
		}

		if (fullText.indexOf(unit) != -1 && !unit.equals("")) {
			return fullText.substring(0, fullText.indexOf(unit)).trim();
		}
		return fullText.trim();
	}

	/**
	 * 根据小数位数对数字进行截取，超出 decimalPlaces 的小数部分被截掉。
	 */
	private String trimToDecimals(String digitalStr) {
		int length = 0;
		// This truncates and does not round. With decimalPlaces 2, "3.14159" becomes "3.14", while
		// "3.1" and "7" are returned unchanged.
		if (digitalStr.indexOf(".") == -1)
			return digitalStr;
		else if ((digitalStr.length() - digitalStr.indexOf(".") - 1) <= decimalPlaces)
			return digitalStr;
		else {
			return digitalStr.substring(0,
					digitalStr.indexOf(".") + decimalPlaces + 1).trim();
		}
	}

	/**
	 * The search is linear and ignores case. With duplicate entries, the first match wins.
	 */
	private int indexOfModelValue(String value) {
		for (int i = 0; i < vecValue.size(); i++) {
			if (((String) vecValue.get(i)).toString().equalsIgnoreCase(value)) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * The buttons follow the field's enabled state, so a disabled field cannot be stepped.
	 */
	public void setEnabled(boolean is) {
		super.setEnabled(is);
		upBtn.setEnabled(is);
		downBtn.setEnabled(is);
	}

	public void changedUpdate(DocumentEvent e) {
		if(documentListener != null)
			documentListener.changedUpdate(e);
	}

	/**
	 * Inserts are forwarded to the single listener as changedUpdate, just as removals are.
	 */
	public void insertUpdate(DocumentEvent e) {
		if(documentListener != null)
			documentListener.changedUpdate(e);
	}

	public void removeUpdate(DocumentEvent e) {
		if(documentListener != null)
			documentListener.changedUpdate(e);
	}
	
	public JButton getUpButton(){
		return this.upBtn;
	}
	
	public JButton getDownButton(){
		return this.downBtn;
	}

	/**
	 * 为了监听用户在键盘上输入数值情况设置一个监听器。
	 */
	public void setValueChangeListener(IValueChangeListener listener) {
		this.valueChangeListener = listener;
	}
	
	public void keyPressed(KeyEvent arg0) {
	}

	/**
	 * In the Enter path, the IValueChangeListener is notified before the ChangeListener.
	 */
	public void keyReleased(KeyEvent arg0) {
		if(immediateUpdate){
			clampValue(arg0);
			if(valueChangeListener!=null)
				valueChangeListener.fieldValueChanged(this);
		}
		else
		if(arg0.getKeyChar()=='\n'){
			if(valueChangeListener!=null)
				valueChangeListener.fieldValueChanged(this);
			fireChanged();
		}
	}
	/**
	 * 监听键盘事件，判断录入是否合法。
	 */
	public void keyTyped(KeyEvent arg0) {
		// A key typed with the caret past the start of the unit is consumed, so the unit is not
		// edited by typing.
		if((getText().length()>0)&&(getText().indexOf(getUnit())!=-1)&&(getUnit().length()>0)){
				if(getCaretPosition()>getText().indexOf(getUnit()))
					arg0.consume();
		}
		
		int caretPos = getCaretPosition();
		char ch = arg0.getKeyChar();
		// Builds the text as it would read with the typed character inserted at the caret. For
		// "12" with the caret at the end, typing 'a' gives "12a", which fails to parse, so the key
		// is consumed.
		String input = (new StringBuilder()).append(getText().substring(0, caretPos)).append(
				String.valueOf(ch)).append(
				getText().substring(caretPos, getText().length())).toString();
		// A minus sign is accepted only at position 0. On empty text it is accepted without
		// parsing, because "-" alone would not parse.
		if(ch == '-')
		{
			if(getCaretPosition() != 0)
				arg0.consume();
			else
			if(getText().length() != 0 && !isValidText(input))
				arg0.consume();
		} else
		if(!isValidText(input))
		{
			arg0.consume();
			return;
		}
	}
	
	/**
	 * Each active flag's parser must accept the number part. With no flag set, as in list mode,
	 * any text passes. Float and Double parsing also accept forms such as "1f" and "Infinity".
	 */
	private boolean isValidText(String text)
    {
        if(valueIsInt)
            try
            {
                Integer.parseInt(getDigitalPart(text));
            }
            catch(Exception exc)
            {
                return false;
            }
        if(valueIsFloat)
            try
            {
                Float.parseFloat(getDigitalPart(text));
            }
            catch(Exception exc)
            {
                return false;
            }
        if(valueIsDouble)
            try
            {
                Double.parseDouble(getDigitalPart(text));
            }
            catch(Exception exc)
            {
                return false;
            }
        return true;
    }

	/**
	 * 设置模型的最小值。
	 */
	public void setMinFloat(float min) {
		// Switches to float mode but leaves the float step, maximum, default and decimalPlaces as
		// they were.
		this.minFloat = min;
		valueIsInt = false;
		valueIsFloat = true;
		valueIsDouble = false;
	}

	public void caretUpdate(CaretEvent e) {
	}
	
	public void focusGained(FocusEvent arg0) {
		if(this.getText().length()>0)
			setCaretPosition(this.getDigitalPart(this.getText()).length());
	}

	/**
	 * If the trimmed number part is empty, the default for the current mode is written. If the
	 * unit is missing, it is appended, so "5" becomes "5 mm". The ChangeListener fires on every
	 * focus loss.
	 */
	public void focusLost(FocusEvent arg0) {
		// 如果没有数值设置默认数值
		if( (getText().length() == 0) ||(getDigitalPart(getText()).length() == 0)){
			setValue(valueIsInt?String.valueOf(defaultValueInt):(valueIsFloat?String.valueOf(defaultFloat):String.valueOf(defaultDouble)));
		}
		
		//当前数值没有单位的补充单位。
		if((getUnit().length()>0)&&(getText().indexOf(getUnit())==-1))
			setValue(getText());
		fireChanged();
	}
    
    /**
     * Holds one listener. Both remove overloads clear it whatever argument is passed.
     */
    private ChangeListener changeListener;
    
    protected void fireChanged(){
    	if(changeListener != null){
    		ChangeEvent ce = new ChangeEvent(this);
	    	changeListener.stateChanged(ce);
    	}
    }
    
    public void addChangeListener(ChangeListener listener){
    	this.changeListener = listener;
    }
    
    public void removeChangeListener(){
    	this.changeListener = null;
    }
    
    public void removeChangeListener(ChangeListener listener){
    	this.changeListener = null;
    }
    
}
