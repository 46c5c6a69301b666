package guitools.swing.component.properties;

import com.mirevo.designer.convert.DataCachedInfo;
import com.mirevo.designer.convert.editor.DataBuilderImpl;
import com.mirevo.designer.convert.tools.DesignerWrapAPI;
import com.mirevo.designer.formula.editor.EditFormulaDialog;
import com.mirevo.designer.ui.catalogresource.element.QryFormulasResource;
import com.mirevo.designer.ui.dialogs.catalogresource.InputFormulaNameDialog;
import com.mirevo.designer.util.JDesgResource;

import guitools.swing.component.colorchooser.JColorTool;
import guitools.swing.component.common.ColorItem;
import guitools.swing.toolkit.ColorManager;

import java.awt.Color;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.border.BevelBorder;

import jet.controls.JetObject;
import jet.universe.JetUFormula;
import jet.universe.JetUQueriable;

/**
 * 
 * It is a component that contains a combo box or a label and a button.
 * When the combo box or the label shows the value from the button, the user
 * can click the button to edit it.
 * 
 * @see PropertyEditor
 */
public class ColorComboBoxPanel extends PropertyEditor implements ActionListener, ItemListener, FocusListener {
    
    private static final long serialVersionUID = -8415334015085446875L;
    
    /** The {@code ColorComboBox} of {@code ColorComboBoxPanel}. */
    private ColorComboBox cbbColor;
    
    /** Last select Object in {@code ColorComboBoxPanel}. */
    private Object lastValue = null;
    
    /** The parent {@code Container}. */
    private Container parent = null;
    
    /** 
     * Store the value of custom color, when the custom color not equal any 
     * color in {@code ColorManager}.
     */
    private String customText;
    
    /** 
     * Indicate whether the color is the custom color, when the custom color
     * not equal any color in {@code ColorManager}.
     */
    private boolean customColor = false;
    
    /** Store the index of last selected color. */
    private int lastIndex = 1;
    
    /** The object of report item. */
    private Object obj;
    
    /** The formula for {@code CustomComboBox} of {@code PropertyEditor}. */
    private Vector formula;

    /**
     * Constructs a {@code ColorComboBoxPanel} without default item.
     */
    public ColorComboBoxPanel() {
        // Passes an empty vector rather than null, because setFormulaBoxValues reads the size of
        // its argument and would throw on null.
        this(null, null, null, new Vector());
    }

    /**
     * Constructs a {@code ColorComboBoxPanel} with the default items.
     * 
     * @param defaultItems the items of default
     */
    public ColorComboBoxPanel(Object[] defaultItems) {
        this(null, null, null, defaultItems);
    }

    /**
     * Constructs a {@code ColorComboBoxPanel} with the default items.
     * 
     * @param defaultItems the items of default
     */
    public ColorComboBoxPanel(Vector defaultItems) {
        this(null, null, null, defaultItems);
    }

    /**
     * Constructs a {@code ColorComboBoxPanel} with the left icon, right icon,
     * value and default items.
     * 
     * @param leftIcon the left {@code Icon}
     * @param rightIcon the right {@code Icon}
     * @param value the value
     * @param defaultItems the items of default
     */
    public ColorComboBoxPanel(
        Icon leftIcon, Icon rightIcon, Object value, Vector defaultItems) {
        
        // init must run first: it creates fxChooser, which setFormulaBoxValues fills.
        init(leftIcon, rightIcon, value); 
        setFormulaBoxValues(defaultItems);
    }

    /**
     * Constructs a {@code ColorComboBoxPanel} with the left icon, right icon,
     * value and default items.
     * 
     * @param leftIcon the left {@code Icon}
     * @param rightIcon the right {@code Icon}
     * @param value the value
     * @param defaultItems the items of default
     */
    public ColorComboBoxPanel(
        Icon leftIcon, Icon rightIcon, Object value, Object[] defaultItems) {
        
        init(leftIcon, rightIcon, value); 
        setFormulaBoxValues(defaultItems);
    }

    /**
     * Initiates the {@code ColorComboBoxPanel}
     * 
     * @param leftIcon the icon of left {@code ColorComboBox}
     * @param rightIcon the icon of the right {@code CustomButton}
     * @param value the value of {@code ColorComboBoxPanel}
     */
    private void init(Icon leftIcon, Icon rightIcon, Object value) {
        cbbColor = new ColorComboBox(value);
        cbbColor.addItemListener(this);
        cbbColor.setItems(ColorManager.getColorList());
        // Index 1 is selected at start, which also matches the default of lastIndex used when a
        // custom pick is cancelled.
        cbbColor.setSelectedIndex(1);
        ((CustomTextField) cbbColor.getComponent()).addActionListener(this);
        ((CustomTextField) cbbColor.getComponent()).addFocusListener(this);
        
        fxChooser =  new CustomComboBox();
        
        fxChooser.addItemListener(this); 
        
        super.setComponents(cbbColor);
                
        cbbColor.setBorder(BorderFactory.createBevelBorder(
            BevelBorder.LOWERED, Color.white, Color.lightGray, Color.black, 
                Color.gray));
        
        // Reads the initial text once; with customColor still false this only maps the combo box
        // text.
        getCurrentValue(0);
    }
    
    @Override
    public void setFormulaBoxValues(Object[] values) {
        // A null array throws here; callers pass an empty array or vector for no items.
        int len = values.length;
        for(int i = 0; i < len; i++) 
            fxChooser.addItem(values[i]);
    }
    
    @Override
    public void setFormulaBoxValues(Vector values) {
        // The array only supplies the count; items are read from the vector itself, so a null
        // vector throws.
        Object[] vector = new Object[values.size()];
        int len = vector.length;
        for(int i = 0; i < len; i++)
            fxChooser.addItem(values.get(i));
    }
    
    public void setEditable(int index, boolean editable) {
        switch(index) {
            case 0:
                cbbColor.setEditable(editable);
                break;
            case 1:
                fxChooser.setEditable(editable);
                break;
            default:
                break;
        }
    }
    
    public void setCurrentValue(Object value) {
        setCurrentValue(getCurrentState(), value);
    }
    
    /**
     * Index 0 is the color combo box, index 1 the formula chooser; any other index is ignored.
     */
    public void setCurrentValue(int index, Object value) {
        switch(index) {
            case 0: {
                    if(!(value instanceof ColorItem)) {
                        if(value instanceof String)
                            value = ColorManager.mapStringToColor( 
                                (String) value);
                        // Strings are first mapped to a Color; anything that is not a Color then
                        // becomes an item with a null color and the name that ColorManager gives
                        // to null.
                        value = value instanceof Color ? 
                                new ColorItem(new Object[]{value, 
                                    ColorManager.mapColorToString((Color) value)}) : 
                                new ColorItem(new Object[]{null, ColorManager.
                                    mapColorToString(null)});
                    }
                    cbbColor.setSelectedItem(value);
                }
                break;
            case 1:
                // Only String values reach the formula chooser; other values are dropped silently.
                if(value instanceof String)
                    fxChooser.setSelectedItem((String) value);
                break;
            default:
                break;
        }
    }
    
    public Object getCurrentValue() {
        return getCurrentValue(getCurrentState());
    }
    
    @Override
    public void setParent(Container parent) {
        this.parent = parent;
    }
    
    /**
     * Reading index 0 consumes the custom flag, so a custom color is returned once and later reads
     * fall back to the combo box text.
     */
    public Object getCurrentValue(int index) {
        switch(index) {
            case 0:
                if(customColor) {
                    customColor = false;
                    return ColorManager.mapStringToColor(customText);
                }
                return ColorManager.mapStringToColor(cbbColor.getText());
            case 1:
                return fxChooser.getSelectedItem();
            default:
                break;
        }
        return null;
    }
    
    /**
     * Sets the value of last item {@code Object}.
     * 
     * @param obj the selected item {@code Object}
     * @return {@code true} if the selected item {@code Object} changed,
     * {@code false} otherwise
     */
    private boolean updateValue(Object obj) {
        boolean ret = false;
        
        // Text starting with "0x" or equal to "Transparent" is left as typed; other text is
        // rewritten to the name of the mapped color and the selected index is remembered for
        // restoring after a cancelled custom pick.
        String value = cbbColor.getComponent().getText();
        if(!value.startsWith("0x") && !value.equalsIgnoreCase("Transparent")) {
            lastIndex = cbbColor.getSelectedIndex();
            cbbColor.setText(ColorManager.mapColorToString((Color) obj));
        }
        
        // The value is changed.
        if(lastValue != null && obj != null) {
            if(!lastValue.equals(obj)) {
                lastValue = obj;
                ret = true;
            }
            else ret = false;
        }
        else if(lastValue == null && obj == null)
            ret = false;
        else {
            lastValue = obj;
            ret = true;
        }
        
        return ret;
    }
    
    @Override
    public void actionPerformed(ActionEvent e) {
        // Enter in the color text field commits the value and notifies listeners only if it
        // changed.
        if(e.getSource() == cbbColor.getComponent()) { 
            if(updateValue(getCurrentValue(0)))
                fireValueChanged(this);
        }
    }
    
    @Override
    public void itemStateChanged(ItemEvent e) {
        // Selection changes fire a DESELECTED event for the old item before SELECTED for the new
        // one; only the second is handled.
        if(e.getStateChange() == ItemEvent.DESELECTED) return;
        
        if(e.getSource() == cbbColor) {
            // Deal with "Custom...".
            String value = cbbColor.getText();
            // Without a parent no chooser is shown, and the "Custom..." text itself is mapped as a
            // color.
            if(value.equals("Custom...") && parent != null) {
                Color c = JColorTool.showColorChooser(parent,
                    JDesgResource.getMessage("JREPORT_PICK_COLOR"), 
                        Color.black);
                // On cancel the previous selection is restored, falling back to index 1 when none
                // was recorded.
                if(c == null) cbbColor.setSelectedIndex(
                    lastIndex < 0 ? 1 : lastIndex);
                else customText = ColorManager.mapColorToString(c);
                // Set only when a color was picked, so after a cancel the next read of index 0
                // maps the restored selection.
                customColor = c != null;
            }
            
            // Returns without notifying when the color did not change.
            if(!updateValue(getCurrentValue(0))) return;
        }
        
        // Create a new formula and reload the formula list.
        if ((e.getSource() == fxChooser) 
            && (((CustomComboBox)e.getSource()).getSelectedItem().toString().
                equalsIgnoreCase("<Create Formula>"))) {
            
            // A formula can only be created for a report object; otherwise the "<Create Formula>"
            // item stays selected.
            if ((obj == null) || !(obj instanceof JetObject)) return;
            
            JetObject rptObj = (JetObject) obj;
            if (parent == null) return;
            
            String name = creatFormula((JetObject) obj, parent);
            // The formula list is reloaded from cached data so the new formula appears; if
            // creation was cancelled, name is null.
            this.formula = 
                DataCachedInfo.getFomulasForEditor(
                    rptObj, 2, "BorderColor");
            fxChooser.removeAllItems();
            setFormulaBoxValues(formula);
            fxChooser.setSelectedItem(name);
        }
        
        fireValueChanged(this);
    }
    
    /**
     * Some {@code Component} get focus.
     * 
     * @param e an event object.
     */
    @Override
    public void focusGained(FocusEvent e) {
    }
    
    /**
     * Some {@code Component} lose focus.
     * 
     * @param e an event object.
     */
    @Override
    public void focusLost(FocusEvent e) {
        // Leaving the text field commits the typed value the same way Enter does.
        if(e.getSource() == cbbColor.getComponent()) {
            if(updateValue(getCurrentValue(0))) 
                fireValueChanged(this);
        }
    }
    
    /**
     * Removes "Transparent" item from color combo box.
     */
    public void removeTransparentItem() {
        // Assumes the transparent entry is the last item; an empty list makes the index -1.
        int size = cbbColor.getItemCount();
        cbbColor.removeItemAt(size - 1);
    }
        
    /**
     * Asks for a formula name, lets the user edit the new formula and adds it
     * to the query resource.
     * 
     * @return the name of the created formula, or {@code null} if cancelled
     */
    public String creatFormula(JetObject rptObj, Container parent) {
        
        // Returns null without a dialog when no queriable is found for the report object.
        JetUQueriable uQueriable = null;
        
        if (rptObj != null) {
            uQueriable = DesignerWrapAPI.getUQueriableByRptObject(rptObj);
        }
        JetUFormula formula = null;
        
        if(uQueriable != null) {
            InputFormulaNameDialog dlgName = new InputFormulaNameDialog(parent,
                uQueriable.getDatabase(),
                    JDesgResource.getMessage("INPUT_FORMULA_NAME"),
                        JDesgResource.getMessage("FORMULA_NAME") + ": ",
                            JDesgResource.getMessage("CAT_TYPE_FORMULA"));
            dlgName.show();
            
            if(!dlgName.isClickOK()) return null;
            
            String name = dlgName.getName();
            // The formula is added with empty content before the edit dialog opens, and it stays
            // in the database even if the edit is cancelled.
            formula = (new DataBuilderImpl()).addFormula(
                uQueriable.getDatabase(), name, 
                    "", "");
            
            EditFormulaDialog dlg = null;
            
            // Any parent that is not a JDialog is cast to JFrame, so other containers throw here.
            if (parent instanceof JDialog) {
                dlg = new EditFormulaDialog((JDialog) parent, formula,
                    uQueriable, DesignerWrapAPI.getRptDataSetByRptObject(
                        rptObj), false);
            } else {
                dlg = new EditFormulaDialog((JFrame) parent, formula,
                    uQueriable, DesignerWrapAPI.getRptDataSetByRptObject(
                        rptObj), false);
            }
            
            dlg.show();
            
            if(dlg.isClickOK()) {
                QryFormulasResource fR = new QryFormulasResource(uQueriable);
                // Called before addFormula, so the resource is loaded before the formula is added.
                fR.getElementResource(); 
                fR.addFormula(formula);
                return name;
            }
        }
        return null;
    }

    /**
     * @param obj the obj to set
     */
    public void setObj(Object obj) {
        this.obj = obj;
    }
    
}
