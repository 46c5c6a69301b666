/*
 * Base Swing panel for render-object editor dialogs. initData stores the current renderer and
 * report object, and the fill helpers read from them: setFieldText, setExternalTitle, and the
 * property-value setters. Edits flow back through getFieldText and fillExternalTitleProperty into
 * hashtables that callers read after the subclass's apply. Shared helpers convert pixel sizes to
 * and from the user's display unit, check numeric text, load icons and pick resource files. They
 * also refresh formula combo boxes, whose upper-cased entries the value setters match against.
 */
package com.mirevo.designer.ui.dialogs.render;

import com.mirevo.designer.ReportCapability;
import com.mirevo.designer.convert.DataCachedInfo;
import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.convert.tools.DesignerFormat;
import com.mirevo.designer.convert.tools.PointToImageSource;
import com.mirevo.designer.formula.editor.CreateFormulaAction;
import com.mirevo.designer.options.ReportOption;
import com.mirevo.designer.ui.dialogs.share.ResourceSelectDialog;
import com.mirevo.designer.util.JDesgResource;
import com.mirevo.util.JWLog;

import guitools.swing.component.common.NumbericUpDownField;
import guitools.swing.component.properties.BooleanComboBoxPanel;
import guitools.swing.component.properties.PropertyEditor;
import guitools.swing.component.properties.TextFieldPanel;
import guitools.swing.dialog.CommonContainer;
import guitools.swing.dialog.ShowMessageDialog;
import guitools.toolkit.Unit;
import guitools.util.FilePathManager;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import jet.controls.JetBoolean;
import jet.controls.JetObject;
import jet.controls.JetProperty;
import jet.controls.JetString;
import jet.report.JRObjectTemplate;
import jet.report.JetRptDBField;
import jet.report.JetRptParameterField;
import jet.report.JetRptRefParameterField;
import jet.report.JetRptSystemField;
import jet.report.JetRptTextField;
import jet.report.mode.common.RptRenderer;

public abstract class AbstractRenderEditorPanel extends CommonContainer
		implements ActionListener {
		
	protected static final String LABEL = "Item Label";
	protected static final String VALUE = "Value";
	protected static final int COLUMN_LABEL = 0;
	protected static final int COLUMN_VALUE = 1;
	
	/** Properties change by other */
	// textfield
	protected static final String TEXT = "Text";
	protected static final String FIELDTYPE = "FieldType";
	protected static final String COLUMNNAME = "ColumnName";
	protected static final String PARAMETER = "Parameter";
	protected static final String EXTERNALTITLE = "ExternalTitle";
	
	// import parent's components;
	protected Container parent;
	protected JPanel panel;
	
	protected RptRenderer curRender;
	
	protected JetObject field; 

	/**
	 * Unit and fraction are read once, when the panel is built. Unit 0 is inches, 1 is centimetres
	 * and any other value means plain pixels. Fraction is the number of decimal places shown.
	 */
	private int unit = ReportOption.getOption().getUnit();
	private int fraction = ReportOption.getOption().getFraction();
	
	/** Set each properties changed by a editor */
	protected Hashtable properties = new Hashtable();
	/** Set each properties changed by property panel */
	protected Hashtable changeByother = new Hashtable();

	/**
	 * Filled only by fillExternalTitleProperty, under the EXTERNALTITLE key; the two tables are
	 * kept apart from properties and changeByother.
	 */
	protected Hashtable fieldProperties = new Hashtable();
	protected Hashtable fieldChangeByOtherMark = new Hashtable();
	
	/** change properties value */
	protected ValueInputField valueTFieldPanel;
	
	/** if the value of content property is wrong,set the focus in it */
	protected Component focusComponent;
	
	/** used to add value and label */
	protected Vector multiValueFields = null;
	
	protected TextFieldPanel titleTFieldPanel;	

	public AbstractRenderEditorPanel(Container parent) {
		super(parent);
		this.parent = parent;
		// The panel comes from the layout locator and is what setVisible shows or hides.
		panel = uiComponentLocator.getPanel();
	}

	public AbstractRenderEditorPanel(Container parent, boolean visible) {
		super(parent, visible);
		this.parent = parent;
		panel = uiComponentLocator.getPanel();
	}
	
	/**
	 * Initialize editor.
	 * @param render
	 * @param field
	 */
	public void initData(RptRenderer render, JRObjectTemplate field) {
		// This must run before setFieldText or setExternalTitle, which use curRender and field
		// without null checks.
		curRender = render;
		this.field = field;
	}
	
	void reset() {
	}

	/**
	 * release resource of panel
	 */
	void releaseResources() {
	}
	
	protected Vector getFormatList(JetObject obj) {
		return DesignerFormat.getFormatList(obj);
	}
	/**
	 * (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent e) {
	}

	protected int getUnitByPixel(int p) {
		return Unit.convertPixelToUnit(p);
	}
	
	/**
	 * get field text to properties
	 */
	protected void getFieldText() {
		// A null current value means the text comes from the database: ValueFromDB becomes true
		// and neither flag is marked as changed by a formula. The "<Input...> " placeholder,
		// trailing space included, is stored as an empty WebValue.
		Object obj = valueTFieldPanel.getCurrentValue();
		if (obj != null) {
			String value = obj.toString();
			if (obj.toString().equals("<Input...> ")) {
				value = "";
			}
			
			properties.put("WebValue", value); // set object property: "WebValue"
			changeByother.put("ValueFromDB", new Boolean(false)); // state for editor property textfield is not "ChangeByOther"
			properties.put("ValueFromDB", new Boolean(false)); // update editor changed property
			// state for loop textfield --value of object property is not "ChangeByOther"
			changeByother.put("WebValue", new Boolean(valueTFieldPanel.getCurrentState()==1));
		} else {
			properties.put("ValueFromDB", new Boolean(true));
			changeByother.put("ValueFromDB",new Boolean(false));
			changeByother.put("WebValue", new Boolean(false));
		} 

	}
	

	/**
	 * all object(TextField/DBField/ParamField/SysField) in report can change property "Text"  
	 * object property "Text" change field text
	 */
	protected void setFieldText() {
		// Subclasses without a value editor leave valueTFieldPanel null, and the method then does
		// nothing.
		if (valueTFieldPanel == null) {
			return;
		}
		// set object textfield formula for JRFieldTemplate
		setFormulaToCombo(field, 6, valueTFieldPanel);
		
		// get object JetProperty property("WebValue") 
		JetProperty pro = curRender.getRenderPropertyByName("WebValue");
		JetProperty textProperty = null;
		// Entry 0 is the object's own text: Text, ColumnName, Parameter or FieldType, depending on
		// its type. Entry 1 is the stored WebValue, or the placeholder when it is empty. A system
		// field gets only entry 0.
		Vector vctContent = new Vector();
		int textIndex = 0;
		
		JetString value = (JetString)curRender.getRenderPropertyByName("WebValue");
		JetBoolean valueFromDB = (JetBoolean)curRender.getRenderPropertyByName("ValueFromDB");
		// set editor
		if (field instanceof JetRptTextField) {
			textProperty = field.nameToProperty(TEXT);
			if (textProperty != null) {
				vctContent.add(textProperty.toString());
			}
			else {
				vctContent.add("");
			}
			if ((value != null) && (value.get() != null) && (value.get().length() >= 1)) {
				if ((valueFromDB != null) && (!valueFromDB.booleanValue())) {
					// Entry 1 is selected only when WebValue is non-empty and ValueFromDB exists
					// and is false; otherwise index 0 stays selected.
					textIndex = 1;
				}
				vctContent.add(value.get());
			} else {
				vctContent.add("<Input...> ");
			}
			valueTFieldPanel.setComboBoxEditor(vctContent, JDesgResource.getIcon("label13"));
		} else if (field instanceof JetRptDBField) {
			textProperty = field.nameToProperty(COLUMNNAME);
			if (textProperty != null) {
				vctContent.add(textProperty.toString());
			} else {
				vctContent.add("");
			}
			if ((value != null) && (value.get() != null) && (value.get().length() >= 1)) {
				if ((valueFromDB != null) && (!valueFromDB.booleanValue())) {
					textIndex = 1;
				}
				vctContent.add(value.get());

			} else {
				vctContent.add("<Input...> ");
			}
			valueTFieldPanel.setComboBoxEditor(vctContent, JDesgResource.getIcon("dbfield"));
		} else if ((field instanceof JetRptParameterField) || (field instanceof JetRptRefParameterField)) {
			textProperty = field.nameToProperty(PARAMETER);
			if (textProperty != null) {
				vctContent.add(textProperty.toString());
			} else {
				vctContent.add("");
			}
			if ((value != null) && (value.get() != null) && (value.get().length() >= 1)) {
				if ((valueFromDB != null) && (!valueFromDB.booleanValue())) {
					textIndex = 1;
				}
				vctContent.add(value.get());
			} else {
				vctContent.add("<Input...> ");
			}
			valueTFieldPanel.setComboBoxEditor(vctContent, JDesgResource.getIcon("invalidparameter"));
		} else if (field instanceof JetRptSystemField) {
			textProperty = field.nameToProperty(FIELDTYPE);
			if (textProperty != null) {
				vctContent.add(textProperty.toString());
			} else {
				vctContent.add("");
			}
			valueTFieldPanel.setComboBoxEditor(vctContent, JDesgResource.getIcon("sysfield"));
		}
		valueTFieldPanel.setSelectIndex(textIndex);
		
		//set changed state and get changed value
		if (pro != null && pro.isChangeByOther())
			setPropertyFieldValue(valueTFieldPanel, pro, valueFromDB);
	}
	
	protected void setNumberUpDwonFieldValue(NumbericUpDownField component, int value) {

		double dValue = 0F;
		// Example with centimetres and fraction 2: a pixel value converting to 2.5399 cm becomes
		// 253.99, then rounds to int 254, then divides back to 2.54.
		if (unit == 0) {
			dValue = Unit.convertPixelToInch(value);
		} else if (unit == 1) {
			dValue = Unit.convertPixelToCentimeter(value);
		} else {
			dValue = (double)value;
		}
		for (int i = 0; i < fraction; i++) {
			dValue *= 10;
		}
		int temp = (int)(dValue + 0.5);
		double rValue = temp;
		for (int i = 0; i < fraction; i++) {
			rValue = rValue / 10;
		}
		String string = String.valueOf(rValue);
		// Cuts text past the allowed decimal places, so "1.2300000001" with fraction 2 becomes
		// "1.23". Strings without a dot, or already short enough, stay as they are.
		if (string.indexOf(".") != -1 && string.indexOf(".") < string.length() - fraction - 1) {
			string = string.substring(0, string.indexOf(".") + fraction + 1);	
		}
		component.setValue(2000.0, 0.0, Double.valueOf(string).doubleValue(), 0.1, Unit.getUnitName(unit));
	}

	protected int getNumberUpDownFieldValueWithUnit(NumbericUpDownField field) {
		int value = 0;
		String valueString = field.getText();
		double valueDouble = 0.0;
		// The unit name is stripped if present and the number is converted by the current unit
		// either way. Text that does not parse throws NumberFormatException.
		if (valueString.indexOf(Unit.getUnitName(unit)) != -1) {
			String s = valueString.substring(0, valueString.indexOf(Unit.getUnitName(unit)));
			valueDouble = Double.parseDouble(s);
		} else {
			valueDouble = Double.parseDouble(valueString);
		}
		if (unit == 1) {
			value = Unit.convertCentimeterToPixel(valueDouble);
		} else if (unit == 0) {
			value = Unit.convertInchToPixel(valueDouble);
		} else {
			value = (int)valueDouble;
		}
		return value;
	}
	
	protected int getNumberUpDownFieldValue(NumbericUpDownField field) {
		int value = 0;
		String valueString = field.getText();
		double valueDouble = 0.0;
		// Unlike the WithUnit variant, a bare number with no unit suffix is read as pixels and
		// truncated. With inches, "2" gives 2 pixels here but convertInchToPixel(2.0) there.
		if (valueString.indexOf(Unit.getUnitName(unit)) != -1) {
			String s = valueString.substring(0, valueString.indexOf(Unit.getUnitName(unit)));
			valueDouble = Double.parseDouble(s);
			if (unit == 1) {
				value = Unit.convertCentimeterToPixel(valueDouble);
			} else if (unit == 0) {
				value = Unit.convertInchToPixel(valueDouble);
			} else {
				value = (int)valueDouble;
			}
		} else {
			value = (int)Double.parseDouble(valueString);
		}
		return value;
	}
	
	/**
	 * set field value from value of curRender
	 * @param valueTFieldPanel
	 * @param property
	 */
	protected void setPropertyFieldValue(TextFieldPanel valueTFieldPanel, JetProperty property) {
		if (property == null)
			return;
		
		Object textValue = property.getValue();
		int textValueState = 0;
		
		// A formula binding shows the upper-cased formula name in state 1. The name is added to
		// the fx chooser if missing, so the combo can display it.
		if (property.isChangeByOther())	{
			textValue = ((String)property.getChangeByObject()).toUpperCase();
			textValueState = 1;
			JComboBox formula = valueTFieldPanel.getFxChooser();
			DefaultComboBoxModel model = (DefaultComboBoxModel)formula.getModel();
			boolean isExist = false;
			for(int i=0; i<model.getSize();i++) {
				if (textValue.equals(model.getElementAt(i))) {
					isExist = true;
					break;
				}
			}
			if (!isExist) {
				model.addElement(textValue);
			}
		}
		valueTFieldPanel.setCurrentValue(textValueState, textValue);
	}
	
	protected void setPropertyFieldValue(TextFieldPanel valueTFieldPanel, JetProperty property, JetBoolean valueFromDB) {
		if (property == null)
			return;
		
		Object textValue = property.getValue();
		int textValueState = 0;
		// When the value comes from the database, the plain property value is shown in state 0
		// even if a formula is bound.
		if (valueFromDB.get()) {			
		} else {
			if (property.isChangeByOther()) {
				textValue = ((String)property.getChangeByObject()).toUpperCase();
				textValueState = 1;
			}
		}
		valueTFieldPanel.setCurrentValue(textValueState, textValue);
	}
	
	protected void setBooleanPropertyFieldValue(BooleanComboBoxPanel comboBoxPanel, JetProperty property) {
		if (property == null)
			return;
		
		int state = 0;
		// With a formula, the panel switches to its formula mode (1). Otherwise the value becomes
		// "true" or "false": "TRUE" gives "true", any other text gives "false", and null gives
		// "false".
		if (property.isChangeByOther()) {
			state = 1;
			comboBoxPanel.switchTo(1);
			comboBoxPanel.setCurrentValue(state, property.getChangeByObject());
		} else {
			if (property.getValue() != null) {
				String bStr = property.getValue().toString();
				bStr = bStr.equalsIgnoreCase("true") ? "true" : "false";
				comboBoxPanel.setCurrentValue(state, bStr);
			} else {
				comboBoxPanel.setCurrentValue(state, "false");
			}
		}
	}
	
	String selectResourceFile() {
		// Both directory arguments are the folder of the current catalog file. A null return means
		// the dialog was not confirmed.
		ResourceSelectDialog rsd = new ResourceSelectDialog(parent,
				JDesgResource.getMessage("FILE_SELECT_PIC"),
				0, 
				FilePathManager.getFilePath(DataInfo.getCurCatFile()),
				FilePathManager.getFilePath(DataInfo.getCurCatFile()));
		if (rsd.isOK()) {
			return rsd.getFileName();
		}
		return null;
	}
	
	protected ImageIcon getIcon(String path) {
		ImageIcon icon = null;
		// A path without a dot is treated as a named designer icon. Anything else is loaded as an
		// image source. Load failures are logged at trace level 4 and give null.
		if (path.indexOf(".") == -1) {
			icon = JDesgResource.getIcon(path);
		} else {
			try {
				icon = PointToImageSource.getImageIcon(path);
			} catch (MalformedURLException ex) {
				if (JWLog.isTrace(4)) {
					JWLog.trace(4, ex);
				}
			} catch (IOException ex) {
				if (JWLog.isTrace(4)) {
					JWLog.trace(4, ex);
				}
			}
		}
		
		return icon;
	}
	
	/**
	 * apply values from GUI to properties
	 * @return true if can find all variable in content property else false
	 */
	protected abstract boolean apply();
	
	/**
	 * set focus into content value TextField . If focusedComponent is null then return. 
	 */
	protected void setFocus() {
		// focusComponent is expected to be set when apply finds bad content. The error dialog is
		// shown before focus moves there.
		if (focusComponent != null) {
			showErrorMessage();
			focusComponent.requestFocus();
		}
	}

	public void dispose() {
		// releaseResources is an empty hook here for subclasses.
		releaseResources();
	}

	public void setVisible(boolean isVisible) {
		panel.setVisible(isVisible);
	}
	
	protected Hashtable getChangedProperties() {
		// The live table is returned, so callers see and share later edits.
		return properties;
	}
	
	protected Hashtable getChangedByOther() {
		return changeByother;
	}
	
	/**
	 * check if the String is Numeral
	 * @param text
	 * @return
	 */
	protected boolean isNumeral(String text) {
		int value;
		int i;
		// Empty text counts as valid. At most one '-' is allowed, only at index 0, and at most one
		// '.'; other characters must be digits. So "-1.5" passes, "1-2" fails, and "-" or "."
		// alone pass.
		int strlength = text.length();
		if (strlength == 0)
			return true;
		if ((text.indexOf('-') == text.lastIndexOf('-')) 
				&& ((text.indexOf('-') == 0) || (text.indexOf('-') == -1))
				&& (text.indexOf('.') == text.lastIndexOf('.'))) {
			for (i = 0; i < strlength; i++) {
				value = text.charAt(i);
				if (!(Character.isDigit((char)value)) 
						&& (text.charAt(i) != '.')
						&& (text.charAt(i) != '-')) {
					return false;
				}
			}
			return true;
		}
		return false;
	}
	
	/**
	 * check if the String is Numeral and not negative
	 * @param text
	 * @return
	 */
	protected boolean isNumeralNotNegative(String text) {
		int value;
		int i;
		int strlength = text.length();
		if (strlength == 0)
			return true;
		// Rejects '-' through the character test and allows one '.' at most, so "3.5" passes and
		// "3.5.1" fails. Empty text is valid.
		if (text.indexOf('.') == text.lastIndexOf('.')) {
			for (i = 0; i < strlength; i++) {
				value = text.charAt(i);
				if (!(Character.isDigit((char)value)) 
						&& (text.charAt(i) != '.')) {
					return false;
				}
			}
			return true;
		}
		return false;
	}
	
	protected boolean isPositiveInteger(String text) {
		int value;
		int i;
		int strlength = text.length();
		if (strlength == 0) {
			return true;
		}
		// Only digits are allowed and empty text is valid. The value is compared as a double, so
		// "2147483648" fails for exceeding Integer.MAX_VALUE, while "0" passes.
		for (i = 0; i < strlength; i++) {
			value = text.charAt(i);
			if (!(Character.isDigit((char)value))) {
				return false;
			}
		}
		try {
			if ((Double.parseDouble(text) > Integer.MAX_VALUE) 
					|| (Double.parseDouble(text) < 0)) {
				return false;
			}
		} catch (NumberFormatException ex) {
			if (JWLog.isError(2)) {
				JWLog.error(2, ex);
			}
		}
		return true;
	}
	
	protected boolean isSpecialInteger(String text, int min, int max) {
		int value;
		int i;
		int strlength = text.length();
		if (strlength == 0) {
			return true;
		}
		// Same digit-only test, with an inclusive range check: "007" with min 1 and max 10 reads
		// as 7 and passes.
		for (i = 0; i < strlength; i++) {
			value = text.charAt(i);
			if (!(Character.isDigit((char)value))) {
				return false;
			}
		}
		try {
			if ((Double.parseDouble(text) > max) 
					|| (Double.parseDouble(text) < min)) {
				return false;
			}
		} catch (NumberFormatException ex) {
			if (JWLog.isError(2)) {
				JWLog.error(2, ex);
			}
		}
		return true;
	}
	
	/** display error message when format input error */
	protected void showErrorMessage() {
		ShowMessageDialog.showMessageDialog(parent, 
				JDesgResource.getMessage("DESIGNER_INFO_FORMAT_INPUT_ERROR"),
				JDesgResource.getMessage("ERROR"), 
				JOptionPane.ERROR_MESSAGE);
	}
	
	/**
	 * get field formula with object, fieldtype and editor exist of formula
	 * @param object
	 * @param fieldType
	 * @param pe
	 */
	public void setFormulaToCombo(JetObject object, int fieldType, PropertyEditor pe){
		// Uses the editor's fx chooser as the combo to fill.
		setFormulaToCombo(object, fieldType, pe.getFxChooser());
	}

	/**
	 * get field formula with object, fieldtype and combobox exist of formula
	 * @param object
	 * @param fieldType
	 * @param comboBox
	 */
	public void setFormulaToCombo(JetObject object, int fieldType, JComboBox comboBox){
		// The model is cleared first, so each call replaces the list instead of appending to it.
		// A CreateFormulaAction listener added by an earlier call is replaced, not kept.
		Vector vector = DataCachedInfo.getFomulasForEditor(object, fieldType);
		DefaultComboBoxModel model = (DefaultComboBoxModel)comboBox.getModel();
		model.removeAllElements();
		for (int i=0; i< vector.size(); i++) {
			// Names are upper-cased so they match the upper-cased formula names compared in
			// setPropertyFieldValue.
			model.addElement(((String)vector.get(i)).toUpperCase());
		}
		ItemListener[] listeners = comboBox.getItemListeners();
		for (int i = 0; i < listeners.length; i++) {
			if (listeners[i] instanceof CreateFormulaAction) {
				comboBox.removeItemListener(listeners[i]);
			}
		}
		// The new listener is tied to this object, its field type and the report current at this
		// call.
		comboBox.addItemListener(new CreateFormulaAction(parent,
				object, 
				DataInfo.getCurIReport(),
				fieldType));
	}

	public abstract void setTip();
	
	protected void setExternalTitle() {
		JetProperty pro = field.nameToProperty("ExternalTitle");
		if (titleTFieldPanel==null || pro==null)
			return;
		setPropertyFieldValue(titleTFieldPanel, pro);
	}

	protected boolean needFormulaControl() {
		// Formula controls are turned off in the LC environment and for web reports.
		return !ReportCapability.isLcEnv() && !ReportCapability.isWebReport();
	}	

	public String getExternalTitle(){
		String title = null;
		if (titleTFieldPanel != null) {
			// String.valueOf turns a null current value into the text "null". Null is returned
			// only when there is no title panel.
			title = String.valueOf(titleTFieldPanel.getCurrentValue());
		}
		return title;
	}
	
	public boolean isExternalTitleChangeBy() {
		// Requires titleTFieldPanel to be set.
		return (titleTFieldPanel.getCurrentState() == 1);
	}
	
	public void fillExternalTitleProperty(){
		// Needs a title panel: without one, getExternalTitle returns null and
		// isExternalTitleChangeBy has no panel to read.
		fieldProperties.put(EXTERNALTITLE, getExternalTitle());
		fieldChangeByOtherMark.put(EXTERNALTITLE, new Boolean(isExternalTitleChangeBy()));
	}
	
}
