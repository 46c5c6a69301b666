/*
 * Runs a dialog for choosing several values of a parameter: a list of available values, a list of
 * chosen values, a text field that filters the available list or adds typed values, and a checkbox
 * that selects all values. The constructor clones the parameter, builds the controls in
 * initComponents and then shows the dialog. While it is open, actionPerformed, caretUpdate and
 * valueChanged change two things in step: the chosen-list model and the selectedItems vector.
 * confirmSelection writes selectedItems into the parameter. Cancelling or closing the window puts
 * the clone back in place of the parameter. Callers then read the outcome through isOk, getValues,
 * getRealValues and getParam.
 */
package com.mirevo.designer.ui.formsheet;

import com.mirevo.designer.ui.dialogs.catalogresource.parameter.ParameterDateExpressionDialog;
import com.mirevo.designer.ui.dialogs.catalogresource.parameter.ParameterStaticValueInfo;
import com.mirevo.designer.ui.dialogs.catalogresource.parameter.ParameterTools;
import com.mirevo.designer.util.JDesgResource;
import com.mirevo.util.JWLog;

import guitools.swing.dialog.CommonContainer;
import guitools.swing.dialog.ShowMessageDialog;
import guitools.swing.toolkit.render.ListHighLighterItemInfo;
import guitools.swing.toolkit.render.ListHighLighterRenderer;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import jet.connect.DbValue;
import jet.exception.InvalidParameterException;
import jet.exception.ParseFormulaFailedException;
import jet.formula.ParamDesc;
import jet.formula.fArray;
import jet.formula.formulaExecutor.ExecFormulaFailedException;
import jet.formula.formulaExecutor.FormulaContainerImpl;
import jet.parameter.UserInput;
import jet.parameter.definition.valuelist.UnevaluatedValueListItem;

/**
 * <p>Title: ChooseMVParameterValueDialog class</p>
 * <p>Description: This class define the Multiple Value Parameter Dialog.
 */
public class ChooseMVParameterValueDialog extends CommonContainer
        implements ActionListener, CaretListener, ListSelectionListener {
    /**
     * Taken from simpleContainer in initComponents; it is the parent for the message boxes and is
     * disposed when the user confirms or cancels.
     */
    protected JDialog dialog = null;

    protected JLabel enterValueLabel = null;

    protected JLabel userFormatLabel = null;

    protected JCheckBox allCkBox = null;

    protected JScrollPane availableValueSPane = null;
    protected JList availableValueList = null;
    protected DefaultListModel availabelValueListModel = null;

    protected JScrollPane selectedValueSPane = null;
    protected JList selectedValueList = null;
    protected DefaultListModel selectedValueListModel = null;

    protected JButton addBtn = null;
    protected JButton addAllBtn = null;

    protected JTextField enterValueText = null;
    protected JButton enterValueBtn = null;

    protected JButton removeBtn = null;
    protected JButton removeAllBtn = null;

    protected JButton okBtn = null;
    protected JButton cancelBtn = null;

    /**
     * The parameter being edited. Its all-selected flag is changed directly while the dialog is
     * open, and on cancel or window close it is replaced by originalParam.
     */
    protected ParamDesc param = null;
    protected Locale locale;

    /**
     * Set only at the end of a confirmSelection that passes all its checks.
     */
    protected boolean isOk = false;

    /**
     * Holds the shown text of each chosen entry, filled only by confirmSelection, so it stays
     * empty after a cancel.
     */
    protected Vector mulValues = new Vector();
    private Vector bindValues = new Vector();
    /**
     * Copy taken before any change, restored by both the cancel button and the window-closing
     * listener.
     */
    private ParamDesc originalParam = null;
    private Vector showValues; // show bind value vector.
    /**
     * Index-aligned with showValues: the item at position i is the value stored when the available
     * value at position i is chosen.
     */
    private Vector valueItems = new Vector();
    /**
     * Kept in the same order and size as selectedValueListModel. Every add, remove and clear
     * touches both, and removal looks items up by the chosen list's indices.
     */
    private Vector selectedItems = new Vector();

    private JButton expBtn = null;
    /**
     * Last value returned by the expression dialog; clickEnterValueBtn reads its name and date
     * when it adds a typed expression.
     */
    private UserInput dateExpressionValue = null;
    private FormulaContainerImpl formulaContainer;

    /**
     * Index-aligned with showValues. It maps a shown value to the value kept for it
     * (toDisplayValue) and back (toShowValues).
     */
    private Vector displayValues = new Vector();

    public ChooseMVParameterValueDialog(Container parent, ParamDesc param, Locale locale) {
        super(parent);

        this.param = param;
        this.locale = locale;
        this.formulaContainer = new FormulaContainerImpl();

        // The clone is needed because the checkbox handler writes to param before the user
        // confirms.
        this.originalParam = (ParamDesc) param.clone();

        initComponents();

        // Controls are wired before the dialog is shown, so every listener already exists when the
        // user first sees it.
        simpleContainer.showDialog();
    }

    // This method initialize the elements in the dialog
    private void initComponents() {
        // Builds both lists, fills them from the parameter's current value, and sets which
        // controls start enabled or visible from the parameter's type-in, all-selected and
        // bind-column settings.
        this.dialog = simpleContainer.getDialog();

        dialog.addWindowListener(
                new WindowAdapter() {
                    public void windowClosing(WindowEvent e) {
                        ChooseMVParameterValueDialog.this.param = originalParam;
                    }
                });

        allCkBox = (JCheckBox) simpleContainer.getElement("allCkBox");
        allCkBox.addActionListener(this);
        allCkBox.setVisible(param.isAllowAll());
        allCkBox.setSelected(param.isAllowAll() && param.isAllSelected());

        availableValueSPane = (JScrollPane) simpleContainer.getElement("availableValueSPane");
        availabelValueListModel = new DefaultListModel();
        showValues = new Vector();
        String[] oldSelectedValues = null;
        String[] newSelectedValues = null;

        // Each stored value is turned into its text and a matching UserInput. A value that is not
        // a UserInput is wrapped in an unevaluated list item, so selectedItems always holds one
        // entry per stored value, in the same order.
        DbValue[] oldSelected = ((fArray) param.getValue()).value;
        if (oldSelected != null) {
            oldSelectedValues = new String[oldSelected.length];
            for (int i = 0; i < oldSelected.length; i++) {
                if (oldSelected[i] instanceof UserInput) {
                    oldSelectedValues[i] = ((UserInput) oldSelected[i]).getUserInput();
                    selectedItems.addElement((UserInput) oldSelected[i]);
                } else {
                    oldSelectedValues[i] = oldSelected[i].toString();

                    UserInput ui = new UnevaluatedValueListItem(oldSelected[i].toString());
                    selectedItems.addElement(ui);
                }
            }
        }

        displayValues = param.getDisplayValues(locale);

        int bindCol = param.getBeColumn();
        // With bind column 4 the available list shows the show values while the stored values are
        // display values, so the previously selected values are translated back into show values.
        // When all is selected, newSelectedValues stays null, and the check below reads it only
        // after confirming it is not null.
        if (bindCol == 4) {
            showValues = param.getShowValues();
            for (int i = 0; i < showValues.size(); i++) {
                // Each item is built from the value that toDisplayValue maps the shown value to,
                // so choosing a shown value stores its mapped value.
                UnevaluatedValueListItem item = new UnevaluatedValueListItem(toDisplayValue(showValues.elementAt(i).toString()));
                valueItems.addElement(item);
            }
            if (!param.isAllSelected() && oldSelectedValues != null) {
                newSelectedValues = toShowValues(oldSelectedValues);
            }
        } else {
            // Without that bind column, the user-input text of each value is what is listed, and
            // the value objects themselves become valueItems.
            Vector values = param.getValues(locale);
            for (int i = 0; i < values.size(); i++) {
                UserInput ui = (UserInput) values.elementAt(i);
                showValues.addElement(ui.getUserInput());
            }

            valueItems = (Vector) values.clone();
            newSelectedValues = oldSelectedValues;
        }
        if (showValues != null) {
            for (int i = 0; i < showValues.size(); i++) {
                // A null highlight means nothing is marked until the user types into the search
                // field.
                availabelValueListModel.addElement(new ListHighLighterItemInfo((String) showValues.elementAt(i), null));
            }
        }

        availableValueList = new JList(availabelValueListModel);
        availableValueList.setCellRenderer(new ListHighLighterRenderer());
        availableValueList.addListSelectionListener(this);
        availableValueList.setEnabled(!allCkBox.isSelected());
        availableValueSPane.setViewportView(availableValueList);

        selectedValueSPane = (JScrollPane) simpleContainer.getElement("selectedValueSPane");
        selectedValueListModel = new DefaultListModel();
        // Each chosen entry pairs the shown text with the stored text at the same index. When
        // nothing is preloaded, selectedItems is cleared so that it still matches the empty list
        // model.
        if (!allCkBox.isSelected() && newSelectedValues != null && newSelectedValues.length > 0) {
            for (int i = 0; i < newSelectedValues.length; i++) {
                SelectedValueInfo valueInfo =
                        new SelectedValueInfo(newSelectedValues[i], oldSelectedValues[i]);
                selectedValueListModel.addElement(valueInfo);
            }
        } else {
            selectedItems.removeAllElements();
        }
        selectedValueList = new JList(selectedValueListModel);
        selectedValueList.addListSelectionListener(this);
        selectedValueList.setEnabled(!allCkBox.isSelected());
        selectedValueSPane.setViewportView(selectedValueList);

        addBtn = (JButton) simpleContainer.getElement("addBtn");
        addBtn.addActionListener(this);
        addBtn.setEnabled(false);

        addAllBtn = (JButton) simpleContainer.getElement("addAllBtn");
        addAllBtn.addActionListener(this);
        addAllBtn.setEnabled(!param.isAllSelected()
                && showValues != null
                && showValues.size() > 0);

        enterValueText = (JTextField) simpleContainer.getElement("enterValueTField");
        enterValueText.setEnabled(!allCkBox.isSelected());
        enterValueText.addCaretListener(this);
        // The Enter key adds a typed value only when type-in is allowed and the bind column is not
        // 3. In every other case the add-value button is hidden below, so clickEnterValueBtn
        // cannot be reached.
        if ((param.isAllowTypeIn()) && (param.getBeColumn() != 3)) enterValueText.addActionListener(this);

        enterValueBtn = (JButton) simpleContainer.getElement("addValueBtn");
        enterValueBtn.setEnabled(false);
        enterValueBtn.addActionListener(this);

        enterValueLabel = (JLabel) simpleContainer.getElement("enterValueLabel");
        userFormatLabel = (JLabel) simpleContainer.getElement("userFormatLabel");
        String userFormat = "";
        // String parameters show their string format as the hint, and other types show the
        // localized user format. An empty hint just adds a colon to the label.
        if (param.getType().equalsIgnoreCase("String"))
            userFormat = param.stringFormat;
        else userFormat = param.getLocalizedUserFormat(locale);
        if (userFormat.length() > 0)
            userFormatLabel.setText("(" + userFormat + "):");
        else enterValueLabel.setText(enterValueLabel.getText() + ":");
        // When typing in is not allowed, the text field is kept only as a search box that filters
        // the available list through caretUpdate.
        if ((!param.isAllowTypeIn()) || (param.getBeColumn() == 3)) {
            enterValueBtn.setVisible(false);
            enterValueLabel.setText("Search:");
            userFormatLabel.setVisible(false);
        }

        removeBtn = (JButton) simpleContainer.getElement("removeBtn");
        removeBtn.setEnabled(false);
        removeBtn.addActionListener(this);

        removeAllBtn = (JButton) simpleContainer.getElement("removeAllBtn");
        removeAllBtn.setEnabled((selectedValueListModel.getSize() > 0));
        removeAllBtn.addActionListener(this);

        okBtn = (JButton) simpleContainer.getElement("okBtn");
        okBtn.addActionListener(this);

        cancelBtn = (JButton) simpleContainer.getElement("cancelBtn");
        cancelBtn.addActionListener(this);

        expBtn = (JButton) simpleContainer.getElement("expBtn");
        // The expression button is offered only for date or time parameters that accept typed
        // input.
        expBtn.setVisible((param.isAllowTypeIn()) && (param.getBeColumn() != 3) && ParameterTools.isDateTimeParam(param.type));
        expBtn.setEnabled(!param.isAllSelected());
        expBtn.addActionListener(this);
    }

    /**
     * Sends each control's event to its own action. Adds check the shown text against the chosen
     * list so the same entry is not added twice, and every change to the chosen list is mirrored
     * in selectedItems.
     */
    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == okBtn)               // Confirm to selected values
            confirmSelection();
        else if (e.getSource() == cancelBtn) {    // Cancel and close the dialog
            param = originalParam;
            dialog.dispose();
        } else if (e.getSource() == addBtn) {      // Add selected values in
            // For example, when the bind column is 4 with showValues North and South and
            // displayValues N and S, choosing South adds an entry shown as South and bound to S,
            // and selectedItems gets the item at index 1 of valueItems.
            Object[] locationString = availableValueList.getSelectedValues();
            for (int i = 0; i < locationString.length; i++) {
                Object item = locationString[i];
                int index = indexOfDisplayValue(item.toString());
                if (index == -1) {
                    SelectedValueInfo valueInfo =
                            new SelectedValueInfo(item.toString(), toDisplayValue(item.toString()));
                    selectedValueListModel.addElement(valueInfo);
                    addSelectedItem(item.toString());
                }
            }
            // Remove-all is switched on even if every chosen item was already present and nothing
            // was added.
            removeAllBtn.setEnabled(true);
        } else if (e.getSource() == addAllBtn) {   // Add all values in
            // The model holds only the rows that pass the current search filter, so add-all adds
            // just the values now listed.
            Enumeration enum1 = availabelValueListModel.elements();
            while (enum1.hasMoreElements()) {
                Object item = enum1.nextElement();
                int index = indexOfDisplayValue(item.toString());
                if (index == -1) {
                    SelectedValueInfo valueInfo =
                            new SelectedValueInfo(item.toString(), toDisplayValue(item.toString()));
                    selectedValueListModel.addElement(valueInfo);
                    addSelectedItem(item.toString());
                }
            }
            removeAllBtn.setEnabled(true);
        } else if (e.getSource() == removeBtn) {   // Remove the selected values
            // The selected indices are read before any removal, because removing from the model
            // shifts later rows. selectedItems is then read at the original positions and its
            // items are removed by object.
            Object[] locationString = selectedValueList.getSelectedValues();
            int[] locations = selectedValueList.getSelectedIndices();
            for (int i = 0; i < locationString.length; i++) {
                Object item = locationString[i];
                // SelectedValueInfo does not override equals, so this removes the exact object the
                // list returned.
                selectedValueListModel.removeElement(item);
            }
            Vector items = new Vector();
            for (int i = 0; i < locations.length; i++) {
                items.addElement(selectedItems.elementAt(locations[i]));
            }
            for (int i = 0; i < items.size(); i++) {
                selectedItems.remove(items.elementAt(i));
            }
        } else if (e.getSource() == removeAllBtn) { // Remove all values in the right list
            selectedValueListModel.removeAllElements();
            selectedItems.removeAllElements();
            removeAllBtn.setEnabled(false);
        } else if ((e.getSource() == enterValueBtn) || (e.getSource() == enterValueText)) {
            clickEnterValueBtn();
        } else if (e.getSource() == allCkBox) {
            // Every list and button is switched to match the checkbox. The flag is written
            // straight into param, which is why cancel has to restore originalParam.
            availableValueList.setEnabled(!allCkBox.isSelected());
            addBtn.setEnabled(!allCkBox.isSelected() &&
                    availableValueList.getSelectedIndex() != -1);
            addAllBtn.setEnabled(!allCkBox.isSelected() &&
                    availabelValueListModel.getSize() > 0);
            selectedValueList.setEnabled(!allCkBox.isSelected());
            removeBtn.setEnabled(!allCkBox.isSelected() &&
                    selectedValueList.getSelectedIndex() != -1);
            removeAllBtn.setEnabled(!allCkBox.isSelected() &&
                    (selectedValueListModel.getSize() > 0));
            enterValueText.setEnabled(!allCkBox.isSelected());
            enterValueBtn.setEnabled(!allCkBox.isSelected() &&
                    enterValueText.getText().length() > 0);
            expBtn.setEnabled(!allCkBox.isSelected());
            param.setAllSelected(allCkBox.isSelected());
        } else if (e.getSource() == expBtn) {
            // Opens the date or time expression dialog, seeded with the current text, and copies
            // its result back into the text field.
            ParameterStaticValueInfo valueInfo = new ParameterStaticValueInfo("", param.type, param.getFormat(), false);
            URL url = JDesgResource.readComponent("ParameterDateExpressionDialog");
            if (param.type.equals("Time"))
                url = JDesgResource.readComponent("ParameterTimeExpressionDialog");
            ParameterDateExpressionDialog dialog = new ParameterDateExpressionDialog(this.dialog,
                    url, valueInfo, param.getType(), enterValueText.getText(), locale);
            // The popup's right edge lines up with the button's right edge, and its top sits just
            // below the button. For a button at x 500 that is 30 wide and a popup 300 wide, x is
            // 500 - 300 + 30 = 230.
            int x = (int) expBtn.getLocationOnScreen().getX() - dialog.getDialog().getWidth() + expBtn.getWidth();
            int y = (int) expBtn.getLocationOnScreen().getY() + expBtn.getHeight();
            dialog.showDialog(x, y);

            if (dialog.isOk()) {
                if (valueInfo.getValueType() == 1) {
                    enterValueText.setText(valueInfo.getExpression());
                    // Remembering the expression lets clickEnterValueBtn keep the expression name
                    // and chosen date when the text is added.
                    dateExpressionValue = new UnevaluatedValueListItem(valueInfo.getExpression(), true,
                            valueInfo.getExpName(), valueInfo.getSelectedDate());
                } else if (valueInfo.getValueType() == 2) {
                    String format = param.getLocalizedUserFormat(locale);
                    if (format != null && format.length() != 0) {
                        try {
                            // The SimpleDateFormat constructor throws on a pattern it cannot
                            // parse. In that case the field is left as it was, and the message
                            // shows the date in medium style next to the rejected format.
                            SimpleDateFormat dformat = new SimpleDateFormat(format, locale);
                            enterValueText.setText(dformat.format(valueInfo.getSelectedDate()));
                        } catch (Exception ex) {
                            SimpleDateFormat dformat = (SimpleDateFormat) DateFormat.getDateTimeInstance(
                                    DateFormat.MEDIUM, DateFormat.MEDIUM, locale);
                            if (param.getType().equals("Date"))
                                dformat = (SimpleDateFormat) DateFormat.getDateInstance(
                                        DateFormat.MEDIUM, locale);
                            String dateText = dformat.format(valueInfo.getSelectedDate());
                            ShowMessageDialog.showMessageDialog(this.dialog,
                                    JDesgResource.getMessage("PARAMETER_EXPRESSION_ERROR1", new Object[]{dateText, format}));
                        }
                    } else {
                        // Without a user format, Date parameters get a medium date and every other
                        // type gets a medium date and time.
                        if (param.getType().equals("Date")) {
                            SimpleDateFormat dformat = (SimpleDateFormat) DateFormat.getDateInstance(
                                    DateFormat.MEDIUM, locale);
                            enterValueText.setText(dformat.format(valueInfo.getSelectedDate()));
                        } else {
                            SimpleDateFormat dformat = (SimpleDateFormat) DateFormat.getDateTimeInstance(
                                    DateFormat.MEDIUM, DateFormat.MEDIUM, locale);
                            enterValueText.setText(dformat.format(valueInfo.getSelectedDate()));
                        }
                    }
                }
            }
        }

    }

    /**
     * Chooses the stored item for a newly added shown value: the value object at the same index in
     * valueItems if it is one of the listed values, or else a new unevaluated item holding the
     * text.
     */
    private void addSelectedItem(String item) {
        int index = showValues.indexOf(item);
        if (index != -1) { // bind value
            selectedItems.addElement(valueItems.elementAt(showValues.indexOf(item)));
        } else {
            UnevaluatedValueListItem unevaItem = new UnevaluatedValueListItem(item);
            selectedItems.addElement(unevaItem);
        }
    }

    /**
     * Linear search of the bound values in the chosen list; it returns the first exact match or
     * -1.
     */
    private int indexOfBindValue(String item) {
        int index = -1;
        for (int j = 0; j < selectedValueListModel.size(); j++) {
            SelectedValueInfo valueInfo = (SelectedValueInfo) selectedValueListModel.elementAt(j);
            if (valueInfo.getBindColValue().equals(item)) {
                index = j;
                break;
            }
        }
        return index;
    }

    /**
     * Same search as indexOfBindValue, but over the shown text. The add actions use it to skip
     * values already chosen.
     */
    private int indexOfDisplayValue(String item) {
        int index = -1;
        for (int j = 0; j < selectedValueListModel.size(); j++) {
            SelectedValueInfo valueInfo = (SelectedValueInfo) selectedValueListModel.elementAt(j);
            if (valueInfo.getDisColValue().equals(item)) {
                index = j;
                break;
            }
        }
        return index;
    }

    /**
     * Adds the trimmed text of the field as a chosen value, or selects an equal entry that is
     * already chosen. Date and time expressions are checked by running them, and other input is
     * checked against the type and the allowed range first. Any failure shows a message, selects
     * the text again and returns without adding.
     */
    protected void clickEnterValueBtn() {
        String item = enterValueText.getText().trim();
        int index = -1;
        // A date/time parameter value that is not a constant is treated as an expression
        if (ParameterTools.isDateTimeParam(param.getType()) && !formulaContainer.isDatetimeConstant(item)) {
            try {
                formulaContainer.executeFormulaByExp(item);
            } catch (ExecFormulaFailedException ex) {
                if (JWLog.isError(2)) {
                    JWLog.error(2, ex);
                }
                ShowMessageDialog.showMessageDialog(dialog, JDesgResource.getMessage("PARAMETER_EXPRESSION_ERROR2"));
                enterValueText.requestFocus();
                enterValueText.selectAll();
                return;
            } catch (ParseFormulaFailedException ex) {
                if (JWLog.isError(2)) {
                    JWLog.error(2, ex);
                }
                ShowMessageDialog.showMessageDialog(dialog, JDesgResource.getMessage("PARAMETER_EXPRESSION_ERROR2"));
                enterValueText.requestFocus();
                enterValueText.selectAll();
                return;
            }
            boolean found = false;
            index = 0;
            for (int i = 0; i < selectedValueListModel.getSize(); i++) {
                // Expressions match existing entries without regard to case, so "Today" selects an
                // entry that is already "today" instead of adding it again.
                if (((SelectedValueInfo) selectedValueListModel.getElementAt(i)).getDisColValue().equalsIgnoreCase(item)) {
                    found = true;
                    index = i;
                    break;
                }
            }
            if (!found) {
                SelectedValueInfo valueInfo = new SelectedValueInfo(item, item);
                selectedValueListModel.addElement(valueInfo);
                if (dateExpressionValue != null) {
                    // The expression name and date from the expression dialog are used when
                    // present. Otherwise an empty name and the current time are used.
                    selectedItems.addElement(new UnevaluatedValueListItem(item, true, dateExpressionValue.getExpressionName(), dateExpressionValue.getSelectedDate()));
                } else {
                    selectedItems.addElement(new UnevaluatedValueListItem(item, true, "", new Date()));
                }
                index = selectedValueListModel.getSize() - 1;
            }
            selectedValueList.setSelectedIndex(index);
            selectedValueList.ensureIndexIsVisible(index);
            enterValueText.setText("");
            return;
        }
        // Check if item is valid
        try {
            // Each type has its own format check. Date, Time and DateTime share one checker with
            // different mode codes, and a type not listed here skips the check.
            if (param.getType().equalsIgnoreCase("Integer"))
                ParameterTools.checkIntergerParam(item, param.getFormat());
            else if (param.getType().equalsIgnoreCase("Number"))
                ParameterTools.checkNumberParam(item, param.getFormat());
            else if (param.getType().equalsIgnoreCase("String"))
                ParameterTools.checkStringParam(item, param.getFormat());
            else if (param.getType().equalsIgnoreCase("Currency"))
                ParameterTools.checkCurrencyParam(item, param.getFormat());
            else if (param.getType().equalsIgnoreCase("Boolean"))
                ParameterTools.checkBooleanParam(item, param.getFormat());
            else if (param.getType().equalsIgnoreCase("Date"))
                ParameterTools.checkDateTimeParam(item, param.getFormat(), 5);
            else if (param.getType().equalsIgnoreCase("Time"))
                ParameterTools.checkDateTimeParam(item, param.getFormat(), 6);
            else if (param.getType().equalsIgnoreCase("DateTime"))
                ParameterTools.checkDateTimeParam(item, param.getFormat(), 7);
            else if (param.getType().equalsIgnoreCase("Parameters"))
                ParameterTools.checkParametersParam(item);
        } catch (InvalidParameterException ex) {
            enterValueText.requestFocus();
            enterValueText.selectAll();
            ShowMessageDialog.showMessageDialog(dialog, ex.getMessage());
            return;
        }
        //The code used to check if the value input by user is out of source or relevancy range.
        String[] invalidValians = null;
        try {
            // A failure in detection is only printed, which leaves the array null, so the value is
            // accepted as though it were in range.
            invalidValians = param.detectInvalidValues(new String[]{item}, locale);
        } catch (InvalidParameterException e) {
            e.printStackTrace();
        }

        // Only the whenOutOfRange setting 3 blocks the value; other settings let an out-of-range
        // value through. The invalid values are joined with ", ", so x and y become "x, y".
        if ((invalidValians != null) && (invalidValians.length > 0) && (param.getWhenOutOfRange() == 3)) {
            String invalidListStr = "";
            for (int i = 0; i < invalidValians.length; i++) {
                if (i == invalidValians.length - 1)
                    invalidListStr = invalidListStr + invalidValians[i];
                else
                    invalidListStr = invalidListStr + invalidValians[i] + ", ";
            }
            String name = param.getName();
            // A cascading parameter that is not set as a parameter is named by its chain ID in the
            // warning.
            if (param.isCascading() && !param.isSetAsParameter())
                name = param.getChainID();
            ShowMessageDialog.showMessageDialog(dialog,
                    JDesgResource.getMessage("PARAMETER_VALIDATE", new Object[]{name, invalidListStr}),
                    JDesgResource.getMessage("WARNING"), JOptionPane.WARNING_MESSAGE);
            enterValueText.requestFocus();
            enterValueText.selectAll();
            return;
        }
        Vector indexes = new Vector();
        // Finds every position where the typed text equals a display value; indices are kept as
        // strings and parsed back below.
        for (int i = 0; i < displayValues.size(); i++) {
            if (displayValues.elementAt(i).toString().equals(item))
                indexes.addElement(String.valueOf(i));
        }
        // Text that is not a display value is added as entered, unless an entry with that bound
        // value is already chosen, in which case that entry is selected.
        if (indexes.size() == 0) {
            if (indexOfBindValue(item) != -1) {
                index = indexOfBindValue(item);
                selectedValueList.setSelectedIndex(index);
                selectedValueList.ensureIndexIsVisible(index);
            } else {
                SelectedValueInfo valueInfo = new SelectedValueInfo(item, item);
                selectedValueListModel.addElement(valueInfo);
                selectedItems.addElement(new UnevaluatedValueListItem(item));
                selectedValueList.setSelectedIndex(selectedValueListModel.getSize() - 1);
                selectedValueList.ensureIndexIsVisible(selectedValueListModel.getSize() - 1);
            }
        } else {
            // Each display-value match adds its shown value. For example, with displayValues N and
            // S and showValues North and South, typing S adds an entry shown as South and bound to
            // S. Display values that repeat can add several entries from one typed value.
            for (int i = 0; i < indexes.size(); i++) {
                int ind = Integer.parseInt((String) indexes.elementAt(i));
                String str = showValues.elementAt(ind).toString();
                if (indexOfDisplayValue(str) != -1) {
                    index = indexOfDisplayValue(str);
                    selectedValueList.setSelectedIndex(index);
                    selectedValueList.ensureIndexIsVisible(index);
                } else {
                    SelectedValueInfo valueInfo = new SelectedValueInfo(str, toDisplayValue(str));
                    selectedValueListModel.addElement(valueInfo);

                    selectedItems.addElement(new UnevaluatedValueListItem(toDisplayValue(str)));

                    selectedValueList.setSelectedIndex(selectedValueListModel.getSize() - 1);
                    selectedValueList.ensureIndexIsVisible(selectedValueListModel.getSize() - 1);
                }
            }
        }


        enterValueText.setText("");
    }

    /**
     * Runs on every caret move and rebuilds the available list from showValues. It keeps values
     * that contain the typed text in any letter case, marking the matched text, and it enables the
     * add-value button while the text is not blank.
     */
    public void caretUpdate(CaretEvent e) {
        boolean enableStatus = (enterValueText.getText() != null) &&
                (enterValueText.getText().trim().length() > 0);
        enterValueBtn.setEnabled(enableStatus);

        if (enableStatus) {
            availabelValueListModel.removeAllElements();

            for (int i = 0; i < showValues.size(); i++) {
                String item = showValues.elementAt(i).toString();
                // The match uses the untrimmed text: "no" keeps North but not South, and " no"
                // with a leading space keeps neither.
                if (item.toUpperCase().indexOf(enterValueText.getText().toUpperCase()) != -1) {
                    availabelValueListModel.addElement(new ListHighLighterItemInfo(item, enterValueText.getText()));
                }
            }
        } else {
            availabelValueListModel.removeAllElements();

            for (int i = 0; i < showValues.size(); i++) {
                availabelValueListModel.addElement(new ListHighLighterItemInfo(showValues.elementAt(i).toString(), enterValueText.getText()));
            }
        }
    }

    /**
     * The add and remove buttons follow whether their list has a selection; the all checkbox
     * switches the lists themselves on and off.
     */
    public void valueChanged(ListSelectionEvent e) {
        if (e.getSource() == availableValueList)
            addBtn.setEnabled(availableValueList.getSelectedValue() != null);
        else if (e.getSource() == selectedValueList)
            removeBtn.setEnabled(selectedValueList.getSelectedValue() != null);
    }

    public boolean isOk() {
        return isOk;
    }


    /**
     * Copies the chosen entries into mulValues and bindValues and writes them to the parameter.
     * The dialog stays open when nothing is chosen and all is unchecked, or when the parameter
     * rejects the values.
     */
    private void confirmSelection() {
        mulValues.clear();
        bindValues.clear();
        for (int i = 0; i < selectedValueListModel.getSize(); i++) {
            mulValues.addElement(((SelectedValueInfo) selectedValueListModel.getElementAt(i)).getDisColValue());
            bindValues.addElement(((SelectedValueInfo) selectedValueListModel.getElementAt(i)).getBindColValue());
        }

        if ((!allCkBox.isSelected()) && (mulValues.size() == 0)) {
            ShowMessageDialog.showMessageDialog(dialog, JDesgResource.getMessage("MULTIPLEVALUEPARAMETER_NULL"));
            return;
        }
        // Whether or not type-in is allowed, a checked all box only sets the all flag and leaves
        // the stored value alone. Otherwise selectedItems becomes the new value, stamped with the
        // current time, and the all flag is cleared.
        if (param.isAllowTypeIn()) {
            if (allCkBox.isSelected()) {
                param.setAllSelected(true);
            } else {
                try {
                    param.setValue(toUserInputArray(selectedItems), new Timestamp(System.currentTimeMillis()), locale);
                    param.setAllSelected(allCkBox.isSelected());
                } catch (InvalidParameterException ex) {
                    ShowMessageDialog.showMessageDialog(dialog, ex.getMessage());
                    return;
                }
            }
        } else {
            if (allCkBox.isSelected()) {
                param.setAllSelected(true);
            } else {
                try {
                    param.setValue(toUserInputArray(selectedItems), new Timestamp(System.currentTimeMillis()), locale);
                    param.setAllSelected(allCkBox.isSelected());
                } catch (InvalidParameterException ex) {
                    ShowMessageDialog.showMessageDialog(dialog, ex.getMessage());
                    return;
                }
            }
        }
        isOk = true;
        dialog.dispose();
    }

    /**
     * Copies selectedItems into an array in the order of the chosen list; the order the user sees
     * is the order stored in the parameter.
     */
    private UserInput[] toUserInputArray(Vector vector) {
        UserInput[] realValues = new UserInput[selectedItems.size()];
        for (int i = 0; i < selectedItems.size(); i++) {
            realValues[i] = (UserInput) selectedItems.elementAt(i);
        }
        return realValues;
    }

    /**
     * Returns the shown text of each entry confirmed with OK, or an empty array if OK was never
     * accepted.
     */
    public String[] getValues() {
        if (mulValues.size() == 0)
            return new String[0];
        String[] userinputs = new String[mulValues.size()];

        for (int i = 0; i < mulValues.size(); i++) {
            userinputs[i] = mulValues.elementAt(i).toString();
        }
        return userinputs;
    }

    /**
     * Reads the parameter's current value, which after a cancel is the restored clone. Stored
     * values that are not UserInput are wrapped as unevaluated list items, as in initComponents.
     */
    public UserInput[] getRealValues() {
        DbValue[] oldSelected = ((fArray) param.getValue()).value;
        UserInput[] realValues = new UserInput[oldSelected.length];

        for (int i = 0; i < oldSelected.length; i++) {
            if (oldSelected[i] instanceof UserInput)
                realValues[i] = (UserInput) oldSelected[i];
            else
                realValues[i] = new UnevaluatedValueListItem(oldSelected[i].toString());
        }

        return realValues;
    }

    /**
     * Returns the edited parameter after OK, or the clone after a cancel or window close; a caller
     * should read the outcome here and not through its own reference.
     */
    public ParamDesc getParam() {
        return param;
    }


    /**
     * One row of the chosen list: the shown text, used by toString for display and by the
     * duplicate checks, paired with the bound value that confirmSelection collects into
     * bindValues.
     */
    class SelectedValueInfo {
        private String displayValue = "";
        private String bindValue = "";

        public SelectedValueInfo(String str1, String str2) {
            displayValue = str1;
            bindValue = str2;
        }

        public String getDisColValue() {
            return displayValue;
        }

        public String getBindColValue() {
            return bindValue;
        }

        public String toString() {
            return displayValue;
        }

    }

    /**
     * Maps a shown value to the display value at the same index. Text not found among the shown
     * values is returned as it is, so "North" gives "N" while a typed "X" gives "X".
     */
    private String toDisplayValue(String item) {
        int index = showValues.indexOf(item);
        if (index == -1) {
            return item;
        }
        return displayValues.elementAt(index).toString();
    }

    /**
     * Maps stored display values back to shown values. A display value that appears more than once
     * uses up a different index each time: with displayValues A and A and showValues x and y, the
     * input A and A gives x and y. Values not among the display values are returned as they are.
     */
    private String[] toShowValues(String[] items) {
        Vector indexVector = new Vector();
        String[] vals = new String[items.length];
        for (int i = 0; i < items.length; i++) {
            String item = items[i];
            if (displayValues.indexOf(item) != -1) {
                boolean flag;
                int index;
                for (index = 0; index < displayValues.size(); index++) {
                    flag = displayValues.elementAt(index).toString().equals(item);
                    if ((flag) && (!indexVector.contains(String.valueOf(index)))) {
                        indexVector.addElement(String.valueOf(index));
                        vals[i] = showValues.elementAt(index).toString();
                        break;
                    }
                }
            } else vals[i] = item;
        }
        return vals;
    }

}
