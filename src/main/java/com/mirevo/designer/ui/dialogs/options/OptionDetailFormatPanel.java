/*
 * Edits the default cell format of each data type in the report options. A data-type combo picks
 * which DBFieldFormatOption from the report option's data-format table is shown in the font,
 * alignment, border, colour, padding and null-text controls. getValue must run first: it loads the
 * table, gives the list combos their choices and fills the controls for the selected type.
 * Changing the type saves the controls into the previous type's entry, which is keyed by
 * selectedType, and then refills them for the new type. setValue saves the current type and writes
 * the whole table back. The five colour combos share one item listener and one focus listener,
 * which open a colour chooser on "Custom..." and put back unknown typed names.
 */
package com.mirevo.designer.ui.dialogs.options;

import com.mirevo.designer.ReportControl;
import com.mirevo.designer.convert.tools.ConvertTools;
import com.mirevo.designer.convert.tools.DBFieldFormatOption;
import com.mirevo.designer.convert.tools.DesignerFormat;
import com.mirevo.designer.options.ReportOption;
import com.mirevo.designer.ui.viewers.inspector.CompProperty;
import com.mirevo.designer.util.JDesgResource;

import guitools.api.DesignerResource;
import guitools.swing.component.colorchooser.JColorTool;
import guitools.swing.component.common.NumbericUpDownField;
import guitools.swing.component.properties.ColorComboBox;
import guitools.swing.dialog.CommonContainer;
import guitools.swing.dialog.ShowMessageDialog;
import guitools.swing.toolkit.ColorManager;
import guitools.swing.toolkit.UnitPointSize;
import guitools.swing.toolkit.editor.ColorComboBoxEditor;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextField;

import jet.controls.JetUnitNumber;

public class OptionDetailFormatPanel extends CommonContainer implements FocusListener, ItemListener, IOptionDetailPanel,
        ActionListener {
    /**
     * Read once when the panel is built. getValue loads the data-format table from it, setValue
     * writes that table back, and the padding conversions read its fraction setting.
     */
    private ReportOption reportOption = ReportOption.getOption();
    /**
     * Holds the constructor's argument after a cast to JDialog. It is the owner for the colour
     * chooser, the message dialog and the apply-to-catalog dialog.
     */
    Container parent;
    private JComboBox dataTypeComboBox;
    private JComboBox formatComboBox;
    private JComboBox fontNameComboBox;
    private JComboBox patternStyleComboBox;
    private JComboBox topLineComboBox;
    private JComboBox bottomLineComboBox;
    private JComboBox rightLineComboBox;
    private JComboBox leftLineComboBox;
    private JComboBox horizontalAlignComboBox;
    private JComboBox verticalAlignComboBox;
    private NumbericUpDownField fontSizeField;
    private NumbericUpDownField borderWidthField;
    private JCheckBox autoFitCheckBox;
    private JCheckBox wordWrapCheckBox;
    private JCheckBox shadowCheckBox;
    private JCheckBox underlineCheckBox;
    private JCheckBox strikeoutCheckBox;
    private JCheckBox boldCheckBox;
    private JCheckBox italicCheckBox;
    private JTextField displayNullField;
    private ColorComboBox patternColorField;
    private ColorComboBox borderColorField;
    private ColorComboBox shadowColorField;
    private ColorComboBox backgroundColorField;
    private ColorComboBox foregroundColorField;
    private NumbericUpDownField topPadField;
    private NumbericUpDownField bottomPadField;
    private NumbericUpDownField leftPadField;
    private NumbericUpDownField rightPadField;

    /**
     * Each of these five holds the last text its colour combo accepted. pickColor gets it as the
     * value to fall back on and uses it to seed the colour chooser.
     */
    private String patternColorValue = null;
    private String borderColorValue;
    private String shadowColorValue;
    private String backColorValue;
    private String foregroundColorValue;

    /**
     * The type whose values the controls now show. saveFormatOption writes to this entry, so it
     * must keep the old type until the save after a type change is done.
     */
    private String selectedType; // the data type selected

    /**
     * Maps a data-type name to its DBFieldFormatOption. It stays null until getValue runs, so any
     * method that reads it needs getValue to have run first.
     */
    private Hashtable formatOptions = null;

    private static final String PT_UNIT = "pt";        //display unit for font size
    private static final String PX_UNIT = "px";        // display unit for border width


    /**
     * Each property converts one combo box in getValue and turns its display items into real
     * values and back. The same instance must be used for both directions.
     */
    private CompProperty topLineProperty = new CompProperty();
    private CompProperty bottomLineProperty = new CompProperty();
    private CompProperty rightLineProperty = new CompProperty();
    private CompProperty leftLineProperty = new CompProperty();
    private CompProperty horizontalAlignProperty = new CompProperty();
    private CompProperty verticalAlignProperty = new CompProperty();
    private CompProperty patternStyleProperty = new CompProperty();

    /**
     * Can be null when the loaded layout has no element with this name. bindComponents adds the
     * listener only when the button exists.
     */
    private JButton applyDefaultButton;
    private ReportControl reportControl;

    public OptionDetailFormatPanel(Container parent, ReportControl reportControl) {
        super(parent, ((DesignerResource.Perspective == 3) ? JDesgResource
                .readComponent("NewOptionDetailFormatPanel") : JDesgResource
                .readComponent("OptionDetailFormatPanel")));
        // The cast throws ClassCastException unless the container passed in is a JDialog.
        this.parent = (JDialog) parent;
        this.reportControl = reportControl;
        bindComponents();
    }

    /**
     * Looks up each control in the loaded layout by its path name and casts it. A name missing
     * from the layout gives null here, and using that control later fails.
     */
    private void bindComponents() {
        formatComboBox = (JComboBox) simpleContainer.getElement("formatCbBox");
        // The combo is editable, so a stored format that is not in the list can still be shown and
        // typed in.
        formatComboBox.setEditable(true);

        fontNameComboBox = (JComboBox) simpleContainer.getElement("bar1Pane.fontFaceCbBox");
        horizontalAlignComboBox = (JComboBox) simpleContainer.getElement("bar1Pane.horizontalAlignmentCbBox");
        verticalAlignComboBox = (JComboBox) simpleContainer.getElement("bar1Pane.verticalAlignmentCbBox");
        patternStyleComboBox = (JComboBox) simpleContainer.getElement("patternStyleCbBox");
        topLineComboBox = (JComboBox) simpleContainer.getElement("bar2Pane.topLineCbBox");
        bottomLineComboBox = (JComboBox) simpleContainer.getElement("bar2Pane.bottomCbBox");
        rightLineComboBox = (JComboBox) simpleContainer.getElement("bar2Pane.rightLineCbBox");
        leftLineComboBox = (JComboBox) simpleContainer.getElement("bar2Pane.leftLineCbBox");

        autoFitCheckBox = (JCheckBox) simpleContainer.getElement("bar1Pane.autofitCkBox");
        wordWrapCheckBox = (JCheckBox) simpleContainer.getElement("bar1Pane.wordWrapCkBox");
        shadowCheckBox = (JCheckBox) simpleContainer.getElement("bar2Pane.shadowCkBox");
        underlineCheckBox = (JCheckBox) simpleContainer.getElement("bar1Pane.underlineCkBox");
        strikeoutCheckBox = (JCheckBox) simpleContainer.getElement("bar1Pane.strikeoutCkBox");
        boldCheckBox = (JCheckBox) simpleContainer.getElement("bar1Pane.boldCkBox");
        italicCheckBox = (JCheckBox) simpleContainer.getElement("bar1Pane.italicCkBox");

        borderWidthField = (NumbericUpDownField) simpleContainer.getElement("bar2Pane.borderWidthField");
        displayNullField = (JTextField) simpleContainer.getElement("displayNullField");
        fontSizeField = (NumbericUpDownField) simpleContainer.getElement("bar1Pane.fontSizeField");

        backgroundColorField = (ColorComboBox) simpleContainer.getElement("backgroundField");
        backgroundColorField.setBorder(BorderFactory.createLoweredBevelBorder());
        backgroundColorField.setItems(ColorManager.getColorList());
        // The item listener handles choosing from the list, including "Custom...". The focus
        // listener on the editor's text field checks names typed by hand.
        backgroundColorField.addItemListener(this);
        ((ColorComboBoxEditor) backgroundColorField.getEditor()).getField().addFocusListener(this);

        foregroundColorField = (ColorComboBox) simpleContainer.getElement("bar1Pane.foregroundField");
        foregroundColorField.setBorder(BorderFactory.createLoweredBevelBorder());
        foregroundColorField.setItems(ColorManager.getColorList());
        foregroundColorField.addItemListener(this);
        ((ColorComboBoxEditor) foregroundColorField.getEditor()).getField().addFocusListener(this);

        patternColorField = (ColorComboBox) simpleContainer.getElement("patternColorField");
        patternColorField.setBorder(BorderFactory.createLoweredBevelBorder());
        patternColorField.setItems(ColorManager.getColorList());
        patternColorField.addItemListener(this);
        ((ColorComboBoxEditor) patternColorField.getEditor()).getField().addFocusListener(this);

        borderColorField = (ColorComboBox) simpleContainer.getElement("bar2Pane.borderColorField");
        borderColorField.setBorder(BorderFactory.createLoweredBevelBorder());
        borderColorField.setItems(ColorManager.getColorList());
        borderColorField.addItemListener(this);
        ((ColorComboBoxEditor) borderColorField.getEditor()).getField().addFocusListener(this);
        shadowColorField = (ColorComboBox) simpleContainer.getElement("bar2Pane.shadowField");
        shadowColorField.setBorder(BorderFactory.createLoweredBevelBorder());
        shadowColorField.setItems(ColorManager.getColorList());
        shadowColorField.addItemListener(this);
        ((ColorComboBoxEditor) shadowColorField.getEditor()).getField().addFocusListener(this);

        topPadField = (NumbericUpDownField) simpleContainer.getElement("padPane.topPadField");
        bottomPadField = (NumbericUpDownField) simpleContainer.getElement("padPane.bottomPadField");
        leftPadField = (NumbericUpDownField) simpleContainer.getElement("padPane.leftPadField");
        rightPadField = (NumbericUpDownField) simpleContainer.getElement("padPane.rightPadField");

        dataTypeComboBox = (JComboBox) simpleContainer.getElement("dataTypeCbBox");
        // The data types are added before the item listener is attached. Filling the combo and
        // selecting index 0 therefore never run saveFormatOption while formatOptions is still
        // null.
        for (int inx = 0; inx < DBFieldFormatOption.types.length; inx++)
            dataTypeComboBox.addItem(DBFieldFormatOption.types[inx]);
        dataTypeComboBox.setSelectedIndex(0);
        dataTypeComboBox.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent event) {
                // Save first: selectedType still names the type that was shown, so the edits go to
                // that type's entry. setFormatProperty then moves selectedType to the new
                // selection. If the two calls were swapped, the old edits would land in the new
                // type. The listener fires for both deselection and selection, so a type change
                // saves and refills twice.
                saveFormatOption();
                setFormatProperty();
            }
        });

        applyDefaultButton = (JButton) simpleContainer.getElement("applyDefaultToCatalog");
        if (applyDefaultButton != null)
            applyDefaultButton.addActionListener(this);

    }

    /* Get the data from the report option and
     * set to the fields in the panel
     */
    @Override
    public void getValue() {
        // get default values
        formatOptions = reportOption.getDataFormat();

        selectedType = (String) dataTypeComboBox.getSelectedItem();
        DBFieldFormatOption option = (DBFieldFormatOption) formatOptions.get(dataTypeComboBox
                .getSelectedItem());

        // The list choices come from the selected type's option. The same choices are then used
        // for every type.
        fontNameComboBox.setModel(new DefaultComboBoxModel(option.fontName.getList()));
        horizontalAlignComboBox.setModel(new DefaultComboBoxModel(option.horizontalAlignment
                .getPropertyChoice()));
        verticalAlignComboBox.setModel(new DefaultComboBoxModel(option.verticalAlignment
                .getPropertyChoice()));
        patternStyleComboBox.setModel(new DefaultComboBoxModel(option.patternStyle
                .getPropertyChoice()));
        topLineComboBox.setModel(new DefaultComboBoxModel(option.top.getPropertyChoice()));
        leftLineComboBox.setModel(new DefaultComboBoxModel(option.left.getPropertyChoice()));
        rightLineComboBox.setModel(new DefaultComboBoxModel(option.right.getPropertyChoice()));
        bottomLineComboBox.setModel(new DefaultComboBoxModel(option.bottom.getPropertyChoice()));
        // The field takes the combo that covertComboBox returns. Later selection and reading then
        // act on that returned combo, and the same property must be used to turn its items back
        // into values.
        topLineComboBox = topLineProperty.covertComboBox(topLineComboBox);
        bottomLineComboBox = bottomLineProperty.covertComboBox(bottomLineComboBox);
        rightLineComboBox = rightLineProperty.covertComboBox(rightLineComboBox);
        leftLineComboBox = leftLineProperty.covertComboBox(leftLineComboBox);
        horizontalAlignComboBox = horizontalAlignProperty.covertComboBox(horizontalAlignComboBox);
        verticalAlignComboBox = verticalAlignProperty.covertComboBox(verticalAlignComboBox);
        patternStyleComboBox = patternStyleProperty.covertComboBox(patternStyleComboBox);
        // Runs last, after all list models are in place. populateFields selects items by index and
        // by display value, which need those models.
        populateFields(selectedType);
    }

    /* set the changed formats back to the report option */
    @Override
    public boolean setValue() {
        saveFormatOption();
        reportOption.setDataFormat(formatOptions);
        return true;
    }

    /**
     * Called after a type change. It points selectedType at the new type and refills every control
     * from that type's entry.
     */
    protected void setFormatProperty() {
        selectedType = (String) dataTypeComboBox.getSelectedItem();
        populateFields(selectedType);
    }

    /**
     * The argument is the data-type name and is used as the key into formatOptions. A name with no
     * entry gives a null option, and the first field access on it then throws.
     */
    private void populateFields(String pointSize) {
        // get the corresponding format option based on type
        DBFieldFormatOption option = (DBFieldFormatOption) formatOptions.get(pointSize);
        Vector moreFormat = DesignerFormat.getMoreFormat(pointSize);
        formatComboBox.removeAllItems();
        //get select data format. if customized data format, set it.
        for (int inx = 0; inx < moreFormat.size(); inx++)
            formatComboBox.addItem(moreFormat.get(inx));
        // Because the combo is editable, JComboBox keeps a stored format even when it is not in
        // the type's list. The list is rebuilt on every call because each data type has its own
        // formats.
        formatComboBox.setSelectedItem(option.format.get());

        // Both up-down fields are set up again with their numeric settings before each value is
        // loaded. The units shown are points for font size and pixels for border width.
        fontSizeField.setValue(72, 0, 2, 1, PT_UNIT);
        borderWidthField.setValue(2000, 0, 1, 1, PX_UNIT);

        borderWidthField.setValue(String.valueOf(option.borderWidth.get()));
        borderWidthField.setImmeChange(true);

        // The stored font size is in internal units, and UnitPointSize turns it into points for
        // display. saveFormatOption uses UnitPointSize.getUnit to turn it back.
        fontSizeField.setValue(String.valueOf(UnitPointSize.getPointSize(option.fontSize.getUnit())));
        fontSizeField.setImmeChange(true);

        topPadField.setValue(2000.0, 0.0, 0.01, 0.01);
        bottomPadField.setValue(2000.0, 0.0, 0.01, 0.01);
        leftPadField.setValue(2000.0, 0.0, 0.03, 0.01);
        rightPadField.setValue(2000.0, 0.0, 0.03, 0.01);

        // Padding is converted from stored units to the display unit using the report option's
        // fraction setting. saveFormatOption reverses this with JetUnitNumber.convertToUnit and
        // the same 0 argument.
        topPadField.setValue(JetUnitNumber.getUnit(option.topPadding.getUnit(), 0, reportOption
                .getFraction()));
        bottomPadField.setValue(JetUnitNumber.getUnit(option.bottomPadding.getUnit(), 0,
				reportOption.getFraction()));
        leftPadField.setValue(JetUnitNumber.getUnit(option.leftPadding.getUnit(), 0, reportOption
                .getFraction()));
        rightPadField.setValue(JetUnitNumber.getUnit(option.rightPadding.getUnit(), 0, reportOption
				.getFraction()));

        topPadField.setImmeChange(true);
        bottomPadField.setImmeChange(true);
        leftPadField.setImmeChange(true);
        rightPadField.setImmeChange(true);

        fontNameComboBox.setSelectedItem(option.fontName.get());
        borderColorField.setText(option.borderColor.toString());
        // Each colour's "last accepted" field is set from the text the combo ends up with. A later
        // "Custom..." that is cancelled then falls back to the loaded colour.
        borderColorValue = borderColorField.getText();
        // Border-line and pattern-style combos are selected by position, so the stored Integer
        // must be a valid index into the choices loaded in getValue. Otherwise setSelectedIndex
        // throws IllegalArgumentException.
        topLineComboBox.setSelectedIndex(((Integer) option.top.get()).intValue());
        // Alignment is stored as an int code. ConvertTools turns it into a key, and the property
        // turns that key into the localized item shown in the list.
        horizontalAlignComboBox.setSelectedItem(horizontalAlignProperty
				.getNLSValuesListItem(ConvertTools.searchHorAlignment(((Integer) option.horizontalAlignment.get())
						.intValue())));
        verticalAlignComboBox.setSelectedItem(verticalAlignProperty
				.getNLSValuesListItem(ConvertTools.searchVerAlignment(((Integer) option.verticalAlignment.get())
						.intValue())));
        bottomLineComboBox.setSelectedIndex(((Integer) option.bottom.get()).intValue());
        backgroundColorField.setText(option.backColor.toString());
        backColorValue = backgroundColorField.getText();
        rightLineComboBox.setSelectedIndex(((Integer) option.right.get()).intValue());
        foregroundColorField.setText(option.fontColor.toString());
        foregroundColorValue = foregroundColorField.getText();
        leftLineComboBox.setSelectedIndex(((Integer) option.left.get()).intValue());
        patternStyleComboBox.setSelectedIndex(((Integer) option.patternStyle.get())
                .intValue());
        shadowColorField.setText(option.shadowColor.toString());
        shadowColorValue = shadowColorField.getText();
        patternColorField.setText(option.patternColor.toString());
        // This tracked value is taken from the stored option's string, while the others are taken
        // from their combo's text after it is set.
        patternColorValue = option.patternColor.toString();
        displayNullField.setText(option.displayNull.toString());
        autoFitCheckBox.setSelected(option.autoFit.get());
        wordWrapCheckBox.setSelected(option.wordWrap.get());
        italicCheckBox.setSelected(option.italic.get());
        shadowCheckBox.setSelected(option.drawShadow.get());
        boldCheckBox.setSelected(option.bold.get());
        strikeoutCheckBox.setSelected(option.strikeout.get());
        underlineCheckBox.setSelected(option.underline.get());

    }

    // stores the fields into the format option of the selected type
    private void saveFormatOption() {
        DBFieldFormatOption option = (DBFieldFormatOption) formatOptions.get(selectedType);
        option.format.set((String) formatComboBox.getSelectedItem());
        option.borderWidth.set(borderWidthField.getValue().toString());
        // Double.parseDouble throws NumberFormatException if the font-size text is not a number.
        // Worked example: a field showing "10" is stored as UnitPointSize.getUnit(10.0).
        option.fontSize.setUnitValue(UnitPointSize.getUnit(Double.parseDouble(fontSizeField
                .getValue())));
        option.topPadding.setUnitValue(JetUnitNumber.convertToUnit(topPadField.getValue(), 0));
        option.bottomPadding.setUnitValue(JetUnitNumber.convertToUnit(bottomPadField.getValue(), 0));
        option.leftPadding.setUnitValue(JetUnitNumber.convertToUnit(leftPadField.getValue(), 0));
        option.rightPadding.setUnitValue(JetUnitNumber.convertToUnit(rightPadField.getValue(), 0));

        option.fontName.set((String) fontNameComboBox.getSelectedItem());
        option.borderColor.set(borderColorField.getText());
        borderColorValue = borderColorField.getText();
        // The position of the chosen line style is stored, which is the reverse of
        // setSelectedIndex in populateFields.
        option.top.set(new Integer(topLineComboBox.getSelectedIndex()));
        // The localized item text is turned back into the stored alignment value. This needs an
        // item to be selected, because toString is called on the result of getSelectedItem.
        option.horizontalAlignment.set(horizontalAlignProperty.convertToRealValue(
				horizontalAlignComboBox.getSelectedItem().toString()));
        option.verticalAlignment.set(verticalAlignProperty.convertToRealValue(verticalAlignComboBox
				.getSelectedItem().toString()));
        option.bottom.set(new Integer(bottomLineComboBox.getSelectedIndex()));
        option.backColor.set(backgroundColorField.getText());
        backColorValue = backgroundColorField.getText();
        option.right.set(new Integer(rightLineComboBox.getSelectedIndex()));
        option.fontColor.set(foregroundColorField.getText());
        foregroundColorValue = foregroundColorField.getText();
        option.left.set(new Integer(leftLineComboBox.getSelectedIndex()));
        option.patternStyle.set(new Integer(patternStyleComboBox.getSelectedIndex()));
        option.shadowColor.set(shadowColorField.getText());
        shadowColorValue = shadowColorField.getText();
        option.patternColor.set(patternColorField.getText());
        patternColorValue = patternColorField.getText();

        option.displayNull.set(displayNullField.getText());
        option.autoFit.set(autoFitCheckBox.isSelected());
        option.wordWrap.set(wordWrapCheckBox.isSelected());
        option.italic.set(italicCheckBox.isSelected());
        option.drawShadow.set(shadowCheckBox.isSelected());
        option.bold.set(boldCheckBox.isSelected());
        option.strikeout.set(strikeoutCheckBox.isSelected());
        option.underline.set(underlineCheckBox.isSelected());
    }

    /**
     * Opens a colour chooser that starts on oldColor. Worked example: the user chooses "Custom..."
     * and the combo text is "Custom..."; if the chooser returns red, its string differs from
     * "Custom..." and is set. If the chooser is cancelled it returns null, so oldColor is put back
     * and "Custom..." never stays in the field.
     */
    private void pickColor(ColorComboBox colorField, String oldColor) {
        String newColor = null;
        Color color = ColorManager.mapStringToColor(oldColor);
        Color selectedColor = JColorTool.showColorChooser(parent, JDesgResource
                .getMessage("JREPORT_PICK_COLOR"), color);
        if (selectedColor != null)
            newColor = ColorManager.mapColorToString(selectedColor);

        // The text is also set back to oldColor when the chosen colour's string equals the current
        // text, ignoring case.
        if (newColor != null && !colorField.getText().equalsIgnoreCase(newColor)) {
            colorField.setText(newColor);
        } else {
            colorField.setText(oldColor);
        }
    }

    @Override
    public JPanel getPanel() {
        return simpleContainer.getPanel();
    }

    @Override
    public void setVisible(boolean flag) {
        simpleContainer.getPanel().setVisible(flag);
    }

    @Override
    public void itemStateChanged(ItemEvent event) {
        Object target = event.getSource();
        // Only SELECTED events are handled. The DESELECTED event that comes with each change is
        // ignored, so each pick is handled once.
        if (event.getStateChange() == ItemEvent.SELECTED) {
            if (event.getSource() == patternColorField) {
                // "Custom..." is compared ignoring case and opens the chooser, which falls back to
                // the last accepted colour. Any other choice becomes the new last accepted colour.
                if (((ColorComboBox) target).getText().equalsIgnoreCase("Custom...")) {
                    pickColor(patternColorField, patternColorValue);
                } else {
                    patternColorValue = patternColorField.getText();
                }
            } else if (event.getSource() == shadowColorField) {
                if (((ColorComboBox) target).getText().equalsIgnoreCase("Custom...")) {
                    pickColor(shadowColorField, shadowColorValue);
                } else {
                    shadowColorValue = shadowColorField.getText();
                }
            } else if (event.getSource() == borderColorField) {
                if (((ColorComboBox) target).getText().equalsIgnoreCase("Custom...")) {
                    pickColor(borderColorField, borderColorValue);
                } else {
                    borderColorValue = borderColorField.getText();
                }
            } else if (event.getSource() == backgroundColorField) {
                if (((ColorComboBox) target).getText().equalsIgnoreCase("Custom...")) {
                    pickColor(backgroundColorField, backColorValue);
                } else {
                    backColorValue = backgroundColorField.getText();
                }
            } else if (event.getSource() == foregroundColorField) {
                if (((ColorComboBox) target).getText().equalsIgnoreCase("Custom...")) {
                    pickColor(foregroundColorField, foregroundColorValue);
                } else {
                    foregroundColorValue = foregroundColorField.getText();
                }
            }
        }

    }

    /**
     * A name is accepted if it is empty, "Custom...", a colour name of the list or a number;
     * otherwise a message is shown and the fallback name is put back.
     */
    private void applyColorText(ColorComboBox comboBox, String newName, String oldName) {
        // ColorManager.isColorText decides which names are accepted. After the message is shown,
        // the combo goes back to the fallback name, so the field never keeps a name that was not
        // accepted.
        if (ColorManager.isColorText(newName)) {
            comboBox.setText(newName);
        } else {
            ShowMessageDialog.showMessageDialog(parent, JDesgResource
                    .getMessage("OPTION_COLOR_NOT_EXIT"));

            comboBox.setText(oldName);

        }
    }

    @Override
    public void focusLost(FocusEvent event) {
        Component source = event.getComponent();
        if (source == ((ColorComboBoxEditor) patternColorField.getEditor()).getField()) {
            DBFieldFormatOption option = (DBFieldFormatOption) formatOptions.get(selectedType);
            applyColorText(patternColorField, ((JTextField) source).getText(), option.patternColor
                    .toString());
            patternColorValue = patternColorField.getText();
        } else if (source == ((ColorComboBoxEditor) borderColorField.getEditor()).getField()) {
            DBFieldFormatOption option = (DBFieldFormatOption) formatOptions.get(selectedType);
            applyColorText(borderColorField, ((JTextField) source).getText(), option.borderColor
                    .toString());
            borderColorValue = borderColorField.getText();
        } else if (source == ((ColorComboBoxEditor) shadowColorField.getEditor()).getField()) {
            DBFieldFormatOption option = (DBFieldFormatOption) formatOptions.get(selectedType);
            applyColorText(shadowColorField, ((JTextField) source).getText(), option.shadowColor
                    .toString());
            shadowColorValue = shadowColorField.getText();
        } else if (source == ((ColorComboBoxEditor) backgroundColorField.getEditor()).getField()) {
            DBFieldFormatOption option = (DBFieldFormatOption) formatOptions.get(selectedType);
            applyColorText(backgroundColorField, ((JTextField) source).getText(),
                    option.backColor.toString());
            backColorValue = backgroundColorField.getText();
        } else if (source == ((ColorComboBoxEditor) foregroundColorField.getEditor()).getField()) {
            DBFieldFormatOption option = (DBFieldFormatOption) formatOptions.get(selectedType);
            applyColorText(foregroundColorField, ((JTextField) source).getText(),
                    option.fontColor.toString());
            foregroundColorValue = foregroundColorField.getText();
        }

    }

    /**
     * Nothing to do when focus is gained, because typed colours are only checked when focus is
     * lost.
     */
    @Override
    public void focusGained(FocusEvent event) {

    }

    /**
     * Returns null, so this panel gives its caller no set-default button.
     */
    @Override
    public JButton getSetDefaultBtn() {
        return null;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        // setValue runs first, so the edited formats are written to the report option before the
        // apply-to-catalog dialog is created with the same owner and report control.
        if (event.getSource() == applyDefaultButton) {
            setValue();
            new ApplyOptionFormatToCatalogDialog(parent, reportControl);
        }
    }

}
