/*
 * Edits one report parameter's value in a quick-search combo box, with a calendar button beside it
 * for date and time parameters. Construction fills the list, picks the first entry from the
 * parameter's current value or its default, and collects expression UserInputs into a list keyed
 * by their text, ignoring case. On OK, the calendar's date or time dialog adds its value to that
 * list, rebuilds the combo box with it appended and may notify the change listener. Pressing Enter
 * checks the typed text and passes it, or its matching UserInput, to the listener.
 */
package com.mirevo.designer.ui.formsheet;

import com.mirevo.designer.ui.dialogs.catalogresource.parameter.ParameterDateExpressionDialog;
import com.mirevo.designer.ui.dialogs.catalogresource.parameter.ParameterStaticValueInfo;
import com.mirevo.designer.ui.dialogs.catalogresource.parameter.ParameterTools;
import com.mirevo.designer.util.JDesgResource;
import com.mirevo.util.JWLog;

import guitools.swing.component.common.IQuickSearchEnterPerformed;
import guitools.swing.component.common.QuickSearchComboBox;
import guitools.swing.dialog.ShowMessageDialog;
import guitools.swing.toolkit.render.ListHighLighterItemInfo;

import java.awt.Container;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import jet.exception.InvalidParameterException;
import jet.exception.ParseFormulaFailedException;
import jet.formula.ParamDesc;
import jet.formula.formulaExecutor.ExecFormulaFailedException;
import jet.formula.formulaExecutor.FormulaContainerImpl;
import jet.parameter.UserInput;
import jet.parameter.definition.valuelist.UnevaluatedValueListItem;

public class ParameterValueQSComboBox extends JPanel implements ActionListener, IQuickSearchEnterPerformed {

    private static final long serialVersionUID = -2888401476178631205L;
    /**
     * Cast to JDialog when the calendar dialog opens; its parent receives the out-of-range
     * warning.
     */
    private Container owner;
    private ParamDesc paramDesc = null;
    private Vector displayValues = new Vector();
    /**
     * Replaced by a new instance whenever the calendar dialog adds a value, so a reference taken
     * earlier through getComboBox then points to the removed box.
     */
    private QuickSearchComboBox comboBox;
    private JButton calendarButton = new JButton();
    private Locale locale;
    private ParamTabChangeListener paramChangeListener;
    /**
     * Expression UserInputs known to this box; addUserInput keeps at most one per text, compared
     * ignoring case.
     */
    private Vector userInputs = new Vector();
    /**
     * May be null; doEnterPerformed creates one when first needed.
     */
    private FormulaContainerImpl formulaContainer;


    /**
     * Constructor for ParameterValueQSComboBox
     */
    public ParameterValueQSComboBox(Container owner, ParamDesc paramDesc, Vector values, ParamTabChangeListener listener, FormulaContainerImpl formulaContainer, Locale locale) {
        this.owner = owner;
        this.paramDesc = paramDesc;
        this.paramChangeListener = listener;
        this.formulaContainer = formulaContainer;
        this.locale = locale;
        initComponents(values);
    }

    /**
     * Every element of values must be a ListHighLighterItemInfo, and its toString text goes into
     * displayValues in the same order. The null layout uses fixed bounds: the combo box spans 440
     * pixels and the 23-pixel calendar button starts just after it at x 442.
     */
    private void initComponents(Vector values) {
        this.setLayout(null);
        comboBox = new QuickSearchComboBox(values);
        comboBox.setBounds(0, 0, 440, 23);
        if (values != null) {
            for (int i = 0; i < values.size(); i++) {
                displayValues.addElement(((ListHighLighterItemInfo) values.elementAt(i)).toString());
            }
            if (values.size() > 0) {
                String value = "";
                // An expression UserInput is shown by its raw text and registered; any other value
                // is shown through getDisplayValue with the locale.
                if (paramDesc.getValue() instanceof UserInput) {
                    value = ( (UserInput) paramDesc.getValue()).getUserInput();
                    if ( ( (UserInput) paramDesc.getValue()).isExpression()) {
                        this.addUserInput( (UserInput) paramDesc.getValue());
                    } else {
                        value = paramDesc.getDisplayValue(paramDesc.getValue(), locale);
                    }
                } else {
                    value = paramDesc.getDisplayValue(paramDesc.getValue(), locale);
                }
                // An empty display value falls back to the parameter's default; if that is blank
                // too, the first entry is selected.
                if ( (value == null || value == "" || value.length() == 0) && displayValues.size() > 0) {
                    value = paramDesc.getDefaultValue();
                }
                if (value == null || value.trim().length() == 0) {
                    comboBox.setSelectedIndex(0);
                } else {
                    // The index is looked up in the parameter's own display values but applied to
                    // the combo box, so both lists must share one order. Text not found, such as
                    // an expression, becomes a new selected item using the text as both key and
                    // label.
                    int index = paramDesc.getDisplayValues(locale).indexOf(value);
                    if (index == -1) {
                        comboBox.setSelectedItem(new ListHighLighterItemInfo(value, value));
                    } else {
                        comboBox.setSelectedIndex(index);
                    }
                }
            }
        }

        // Every expression in the parameter's value list is registered as well, so the calendar
        // dialog and Enter handling recognise its text.
        Vector vecValue = paramDesc.getValues(locale);
        for (int i = 0; i < vecValue.size(); i++) {
            Object obj = vecValue.elementAt(i);
            if (obj instanceof UserInput) {
                if ( ( (UserInput) obj).isExpression()) {
                    this.addUserInput( (UserInput) obj);
                }
            }
        }

        comboBox.setEnterPerformed(this);

        this.add(comboBox);
        comboBox.updateUI();

        calendarButton.setBounds(442, 0, 23, 23);
        calendarButton.setIcon(JDesgResource.getIcon("calendar16"));
        // Visible only when typing is allowed, getBeColumn is not 3 and the type is Date, DateTime
        // or Time, matched ignoring case.
        calendarButton.setVisible(paramDesc.isAllowTypeIn() &&
                paramDesc.getBeColumn() != 3 && isDateType(paramDesc.type));
        this.add(calendarButton);
        calendarButton.addActionListener(this);
    }

    private boolean isDateType(String type) {
        if (type.equalsIgnoreCase("Date") || type.equalsIgnoreCase("DateTime") ||
                type.equalsIgnoreCase("Time")) {
            return true;
        } else {
            return false;
        }
    }

    public ParamDesc getParam() {
        return paramDesc;
    }

    public Vector getShowValues() {
        return displayValues;
    }

    public QuickSearchComboBox getComboBox() {
        return comboBox;
    }

    /**
     * Calendar button action.
     */
    public void actionPerformed(ActionEvent e) {
        // The dialog starts from the editor text as a static value; if that text matches a
        // registered expression, ignoring case, it switches to value type 1 with that expression
        // and its name.
        String text = comboBox.getEditor().getItem().toString();
        ParameterStaticValueInfo valueInfo = new ParameterStaticValueInfo(
                text,
                paramDesc.type,
                paramDesc.getFormat(),
                false);
        UserInput selItem = null;
        for (int i = 0; i < userInputs.size(); i++) {
            selItem = (UserInput) userInputs.elementAt(i);
            if (selItem.getUserInput().equalsIgnoreCase(text)) {
                valueInfo.setExpression(selItem.getUserInput());
                valueInfo.setExpName(selItem.getExpressionName());
                valueInfo.setValueType(1);
                break;
            }
        }

        // Time parameters use the time dialog resource; every other type uses the date one.
        URL resource = JDesgResource.readComponent("ParameterDateExpressionDialog");
        if (paramDesc.type.equals("Time")) {
            resource = JDesgResource.readComponent("ParameterTimeExpressionDialog");
        }

        ParameterDateExpressionDialog dialog = new ParameterDateExpressionDialog((JDialog) owner,
                resource, valueInfo, paramDesc.type, comboBox.getEditor().getItem().toString(), locale);
        // Aligns the dialog's right edge with the button's right edge, just below it; a button at
        // screen x 900 with width 23 and a 300-wide dialog gives x 623.
        dialog.showDialog((int) calendarButton.getLocationOnScreen().getX() -
                dialog.getDialog().getWidth() + calendarButton.getWidth(), (int) calendarButton.getLocationOnScreen().getY() +
                calendarButton.getHeight());

        if (dialog.isOk()) {
            // Type 1 keeps the expression unevaluated with its name and date; type 2 stores the
            // date as text in the localized user format, or in a locale default date or date-time
            // format when none is set.
            if (valueInfo.getValueType() == 1) {
                selItem = new UnevaluatedValueListItem(valueInfo.getExpression(),
                        true, valueInfo.getExpName(),
                        valueInfo.getSelectedDate());
            } else if (valueInfo.getValueType() == 2) {
                String format = paramDesc.getLocalizedUserFormat(locale);
                if (format != null && format.length() != 0) {
                    try {
                        // An invalid pattern makes this throw; the handler shows the date in the
                        // locale default format beside the bad pattern and returns without
                        // changing the combo box.
                        SimpleDateFormat formatter = new SimpleDateFormat(format, locale);
                        selItem = new UnevaluatedValueListItem(formatter.format(valueInfo.getSelectedDate()),
                                false, valueInfo.getExpName(),
                                valueInfo.getSelectedDate());
                    } catch (Exception exc) {
                        SimpleDateFormat formatter =
                                (SimpleDateFormat) DateFormat.getDateTimeInstance(DateFormat.DEFAULT,
                                        DateFormat.DEFAULT, locale);
                        if (paramDesc.getType().equals("Date"))
                            formatter = (SimpleDateFormat) DateFormat.getDateInstance(DateFormat.DEFAULT, locale);
                        String defaultPattern = formatter.format(valueInfo.getSelectedDate());
                        ShowMessageDialog.showMessageDialog(owner, JDesgResource.getMessage(
                                "PARAMETER_EXPRESSION_ERROR1", new Object[]{defaultPattern, format}));
                        return;
                    }
                } else {
                    if (paramDesc.getType().equals("Date")) {
                        SimpleDateFormat formatter = (SimpleDateFormat) DateFormat.getDateInstance(DateFormat.DEFAULT, locale);
                        selItem = new UnevaluatedValueListItem(formatter.format(valueInfo.getSelectedDate()),
                                false, valueInfo.getExpName(),
                                valueInfo.getSelectedDate());
                    } else {
                        SimpleDateFormat formatter = (SimpleDateFormat) DateFormat.getDateTimeInstance(DateFormat.DEFAULT,
                                DateFormat.DEFAULT, locale);
                        selItem = new UnevaluatedValueListItem(formatter.format(valueInfo.getSelectedDate()),
                                false, valueInfo.getExpName(), valueInfo.getSelectedDate());
                    }
                }
            }
            // When neither branch set it, as for another value type, selItem is null or the last
            // entry looked at above; a null makes this call and getUserInput below throw
            // NullPointerException.
            this.addUserInput(selItem);
            Vector newItems = new Vector();

            // Copies the current entries as labels with a null key and appends the new value, even
            // when the same text is already listed; the new box takes the old bounds, selects the
            // appended entry and gets Enter handling again.
            for (int i = 0; i < comboBox.getItemCount(); i++) {
                newItems.addElement(new ListHighLighterItemInfo(comboBox.getItemAt(i).toString(), null));
            }
            
            newItems.addElement(new ListHighLighterItemInfo(selItem.getUserInput(), null));
            Rectangle rect = comboBox.getBounds();
            this.remove(comboBox);
            comboBox = new QuickSearchComboBox(newItems);
            comboBox.setBounds(rect);
            comboBox.setSelectedIndex(newItems.size() - 1);
            this.add(comboBox);
            comboBox.updateUI();
            comboBox.setEnterPerformed(this);
            // Here the listener is notified when the parameter is referred to or IsParameters is
            // true; Enter handling checks only isReferedBy.
            if (paramChangeListener != null && (paramDesc.isReferedBy() || paramDesc.IsParameters()))
                paramChangeListener.ParamChange(paramDesc, selItem);
        }
    }

    /**
     * Replaces an entry whose text matches ignoring case, keeping its position, or else appends;
     * adding "Today" then "TODAY" leaves one entry, the second.
     */
    private void addUserInput(UserInput newItem) {
        for (int i = 0; i < userInputs.size(); i++) {
            if(((UserInput)userInputs.elementAt(i)).getUserInput().equalsIgnoreCase(newItem.getUserInput())) {
                userInputs.set(i, newItem);
                return;
            }
        }
        userInputs.addElement(newItem);
    }

    /**
     * Key press event, firing parameter change event.
     */
    public void doEnterPerformed() {
        // Date and time text is tried as a registered expression, then a date-time constant, then
        // a formula; a formula that fails to run shows an error and returns before the listener is
        // called.
        String text = (comboBox.getEditor().getItem()).toString();
        if (ParameterTools.isDateTimeParam(paramDesc.type)) {
            UserInput selItem = getSelUserInput(text);
            if (selItem == null) {
                if (formulaContainer == null) {
                    formulaContainer = new FormulaContainerImpl();
                }
                if (formulaContainer.isDatetimeConstant(text)) {
                    selItem = new UnevaluatedValueListItem(text);
                } else {
                    try {
                        formulaContainer.executeFormulaByExp(text);
                    } catch (ExecFormulaFailedException exc) {
                        if (JWLog.isError(2))
                            JWLog.error(2, exc);
                        ShowMessageDialog.showMessageDialog(owner, JDesgResource.getMessage("PARAMETER_EXPRESSION_ERROR2"));
                        return;
                    } catch (ParseFormulaFailedException exc2) {
                        if (JWLog.isError(2))
                            JWLog.error(2, exc2);
                        ShowMessageDialog.showMessageDialog(owner, JDesgResource.getMessage("PARAMETER_EXPRESSION_ERROR2"));
                        return;
                    }
                    // A formula that ran is kept unevaluated with an empty name and the current
                    // time, and is not added to userInputs.
                    selItem = new UnevaluatedValueListItem(text, true, "", new Date());
                }
            }
            if (paramChangeListener != null && paramDesc.isReferedBy())
                paramChangeListener.ParamChange(paramDesc, selItem);

        } else {
            // Text found in displayValues is swapped for the parameter's display value at the same
            // index before it is checked.
            int index = getShowValues().indexOf(text);
            if (index != -1 && paramDesc.getDisplayValues(locale).size() > 0) {
                text = paramDesc.getDisplayValues(locale).elementAt(index).toString();
            }
            String[] validateInvalidValues = null;
            // A failed check is only traced and counts as no invalid values, so the text still
            // reaches the listener.
            try {
                validateInvalidValues = paramDesc.detectInvalidValues(
                        new String[]{text.toString()}, locale);
            } catch (InvalidParameterException e) {
                if (JWLog.isTrace(4))
                    JWLog.trace(4, e);
            }

            // Out-of-range text is refused only when getWhenOutOfRange returns 3; the warning
            // names the parameter, or its chain ID when it is not set as a parameter.
            if (validateInvalidValues != null && validateInvalidValues.length > 0 &&
                    paramDesc.getWhenOutOfRange() == 3) {
                String paramName = paramDesc.getName();
                if (!paramDesc.isSetAsParameter()) {
                    paramName = paramDesc.getChainID();
                }
                ShowMessageDialog.showMessageDialog(owner.getParent(),
                        JDesgResource.getMessage("PARAMETER_VALIDATE", new Object[]{paramName, text.toString()}),
                        JDesgResource.getMessage("WARNING"),
                        JOptionPane.WARNING_MESSAGE);
                return;
            }
            if (paramChangeListener != null && paramDesc.isReferedBy())
                paramChangeListener.ParamChange(paramDesc, text);
        }
    }

    /**
     * Returns the first registered expression whose text equals text ignoring case, or null when
     * there is none.
     */
    public UserInput getSelUserInput(String text) {
        if (userInputs.size() == 0) {
            return null;
        }

        for (int i = 0; i < userInputs.size(); i++) {
            UserInput item = (UserInput) userInputs.elementAt(i);
            if (item.getUserInput().equalsIgnoreCase(text)) {
                return item;
            }
        }
        return null;
    }
}
