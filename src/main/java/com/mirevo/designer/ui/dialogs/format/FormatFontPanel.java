/*
 * Lets the user edit a font's family, size, colours and text effects, shows the result in a live
 * preview, and gathers edits into a table keyed by StyleTypeDef.TYPE_NAME entries that callers
 * read through getNewProperties. The controls are looked up by path name in the base container's
 * layout, and this one object listens to all of them. Most handlers record the changed value in
 * that table and then redraw the preview. The controls are seeded either from a model object,
 * through the constructor or setModel, or from a text attribute set through initByAttributeSet,
 * which also disables many of them. The size text passes through check before any use, and
 * defaultPointSize, set when seeding, is what a non-integer size falls back to.
 */
package com.mirevo.designer.ui.dialogs.format;

import com.mirevo.designer.convert.tools.ConvertTools;
import com.mirevo.designer.jec.ecomponents.paragrahview.JReportStyleConstants;
import com.mirevo.designer.util.JDesgResource;

import guitools.swing.component.colorchooser.JColorTool;
import guitools.swing.component.properties.BooleanComboBoxPanel;
import guitools.swing.component.properties.ColorComboBox;
import guitools.swing.component.properties.LineTypeComboBox;
import guitools.swing.component.properties.TextFieldPanel;
import guitools.swing.component.properties.ValueChangedListener;
import guitools.swing.dialog.CommonContainer;
import guitools.swing.dialog.ShowMessageDialog;
import guitools.swing.toolkit.ColorManager;
import guitools.swing.toolkit.TextPreview;
import guitools.swing.toolkit.UnitPointSize;
import guitools.toolkit.Unit;

import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Hashtable;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.ListModel;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.plaf.basic.BasicBorders;
import javax.swing.text.AttributeSet;
import javax.swing.text.StyleConstants;

import jet.controls.JetBoolean;
import jet.controls.JetColor;
import jet.controls.JetObject;
import jet.controls.JetProperty;
import jet.controls.JetUnitNumber;
import jet.reportLogic.objectLogic.paragraphLogic.StyleTypeDef;
import jet.util.FontSets;

/**
 * Implements every listener interface it needs itself, so a single instance receives events from
 * all its controls and tells them apart by comparing the event source.
 */
class FormatFontPanel extends CommonContainer implements FormatComponentPanel, ListSelectionListener, ActionListener, KeyListener, ValueChangedListener, ItemListener, FocusListener {
    /**
     * Object the controls are seeded from; while it is null, populate is never run.
     */
    private JetObject model = null;
    private TextFieldPanel fontFamilyField;
    private JList fontList;
    private TextFieldPanel sizeField;
    private ColorComboBox foregroundColorBox;
    private TextFieldPanel rotateField;
    private TextFieldPanel skewField;
    private BooleanComboBoxPanel subscriptBox;
    private BooleanComboBoxPanel superscriptBox;
    private BooleanComboBoxPanel strikeThroughBox;
    private BooleanComboBoxPanel underlineBox;
    private LineTypeComboBox underlineStyleBox;
    private BooleanComboBoxPanel transparencyBox;
    private ColorComboBox underlineColorBox;
    private JCheckBox superscriptCheck;
    private JCheckBox subscriptCheck;
    private JLabel rotateLabel;
    private JLabel skewLabel;
    private JLabel transLabel;
    private TextPreview preview;
    /**
     * Edits made since the last seeding, keyed by TYPE_NAME entries with string values; populate
     * clears it, and a later edit of the same control replaces the earlier entry.
     */
    private Hashtable newProperties = new Hashtable();
    /**
     * Owner for the error messages and colour choosers this panel opens.
     */
    private Container parent;
    /**
     * Point size check resets the size field to when its text is not an integer; stays 1 until
     * populate or initByAttributeSet sets it from the seeded size.
     */
    private Integer defaultPointSize = 1;

    /**
     * @param parent java.awt.container
     */
    public FormatFontPanel(Container parent) {
        this(parent, null);
    }

    /**
     * @param parent java.awt.container
     * @param model jetobject
     */
    public FormatFontPanel(Container parent, JetObject model) {
        super(parent);
        this.parent = parent;
        // initComponents must run before populate, because populate writes into the controls it
        // looks up.
        initComponents();
        this.model = model;
        if (this.model != null) {
            populate();
        }
    }

    /**
     * Looks up each control by its path name and wires this panel as its listener; the rotate,
     * skew and transparency controls are only looked up, for disableControls. The size field ends
     * at 11 through setDefaultSize.
     */
    private void initComponents() {
        rotateLabel = (JLabel) simpleContainer.getElement("rotateLabel");
        skewLabel = (JLabel) simpleContainer.getElement("skewLabel");
        transLabel = (JLabel) simpleContainer.getElement("effectsPanel.transLabel");
        preview = (TextPreview) simpleContainer.getElement("previewList");
        preview.setVerticalAlignment(SwingConstants.CENTER);
        preview.setHorizontalAlignment(SwingConstants.CENTER);
        preview.setBackground(Color.white);
        preview.setForeground(Color.black);
        preview.setOpaque(true);
        preview.setBorder(new LineBorder(Color.black));
        fontFamilyField = (TextFieldPanel) simpleContainer.getElement("fontTField");
        fontFamilyField.addKeyListener(this);
        fontFamilyField.addValueChangedListener(this);
        fontList = (JList) simpleContainer.getElement("fontSPane.fontList");
        fontList.addListSelectionListener(this);
        fontList.setVisibleRowCount(6);
        // The list holds the fonts from FontSets in order, and keyReleased searches them in that
        // order.
        fontList.setListData(FontSets.getAllFonts());
        sizeField = (TextFieldPanel) simpleContainer.getElement("fontsizeNumUDField");
        sizeField.addValueChangedListener(this);
        foregroundColorBox = (ColorComboBox) simpleContainer.getElement("fontcolorColorCbBoxBtn");
        foregroundColorBox.setBorder(BasicBorders.getTextFieldBorder());
        foregroundColorBox.setItems(ColorManager.getColorList());
        foregroundColorBox.removeTransparentItem();
        foregroundColorBox.addItemListener(this);
        // The focus listener sits on the box's inner component, so focusLost compares the event
        // source with that component, not with the box.
        foregroundColorBox.getComponent().addFocusListener(this);
        rotateField = (TextFieldPanel) simpleContainer.getElement("rotateNumUDField");
        skewField = (TextFieldPanel) simpleContainer.getElement("skewNumUDField");
        // subscriptBox is the layout's bold control and superscriptBox its italic one:
        // updatePreview applies them as bold and italic, and initByAttributeSet seeds them from
        // Bold and Italic.
        subscriptBox = (BooleanComboBoxPanel) simpleContainer.getElement("effectsPanel.boldCustCbBoxBtn");
        superscriptBox = (BooleanComboBoxPanel) simpleContainer.getElement("effectsPanel.italicCustCbBoxBtn");
        subscriptBox.addValueChangedListener(this);
        superscriptBox.addValueChangedListener(this);
        strikeThroughBox = (BooleanComboBoxPanel) simpleContainer.getElement("effectsPanel.strikeoutCustCbBoxBtn");
        strikeThroughBox.addValueChangedListener(this);
        underlineBox = (BooleanComboBoxPanel) simpleContainer.getElement("effectsPanel.underlineCustCbBoxBtn");
        underlineBox.addValueChangedListener(this);
        underlineStyleBox = (LineTypeComboBox) simpleContainer.getElement("effectsPanel.underlinestyleCbBox");
        underlineStyleBox.addItemListener(this);
        transparencyBox = (BooleanComboBoxPanel) simpleContainer.getElement("effectsPanel.transCustCbBoxBtn");
        underlineColorBox = (ColorComboBox) simpleContainer.getElement("effectsPanel.underlinecolorColorCbBoxBtn");
        underlineColorBox.setBorder(BasicBorders.getTextFieldBorder());
        underlineColorBox.setItems(ColorManager.getColorList());
        underlineColorBox.removeTransparentItem();
        underlineColorBox.addItemListener(this);
        underlineColorBox.getComponent().addFocusListener(this);
        superscriptCheck = (JCheckBox) simpleContainer.getElement("effectsPanel.superscriptCkBox");
        // These two checkboxes report through action events, so setSelected calls made by this
        // panel run no handler.
        superscriptCheck.addActionListener(this);
        subscriptCheck = (JCheckBox) simpleContainer.getElement("effectsPanel.subscriptCkBox");
        subscriptCheck.addActionListener(this);
        setDefaultSize();

    }

    /**
     * Start size before any seeding; a model or attribute set replaces it.
     */
    private void setDefaultSize() {
        sizeField.setCurrentValue("11");
    }

    /**
     * The controls start from the model's font, read by the property names the panel writes; what
     * they hold then is no edit.
     */
    private void populate() {
        fontFamilyField.setCurrentValue(model.getPropertyByName(StyleTypeDef.TYPE_NAME[0]).toString());
        // The model holds the size in units; getPointSize turns it into points, and the round trip
        // through a string makes it an Integer for the field and for later resets by check.
        defaultPointSize = Integer.valueOf(String.valueOf(UnitPointSize.getPointSize(((JetUnitNumber) model.getPropertyByName(StyleTypeDef.TYPE_NAME[3])).getUnit())));
        sizeField.setCurrentValue(defaultPointSize);
        // The colour is shown by its name string, the same form itemStateChanged and focusLost
        // record.
        foregroundColorBox.setColor(ColorManager.mapColorToString(((JetColor) model.getPropertyByName(StyleTypeDef.TYPE_NAME[5])).get()));
        subscriptBox.setCurrentValue(String.valueOf(isSet(StyleTypeDef.TYPE_NAME[1])));
        superscriptBox.setCurrentValue(String.valueOf(isSet(StyleTypeDef.TYPE_NAME[2])));
        strikeThroughBox.setCurrentValue(String.valueOf(isSet(StyleTypeDef.TYPE_NAME[10])));
        underlineBox.setCurrentValue(String.valueOf(isSet(StyleTypeDef.TYPE_NAME[8])));
        newProperties.clear();
        updatePreview();
    }

    /**
     * Whether the model has the boolean property of that name set; an object without it has it
     * off.
     */
    private boolean isSet(String name) {
        JetProperty property = model.getPropertyByName(name);
        return property instanceof JetBoolean && ((JetBoolean) property).get();
    }

    /**
     * @param model jetobject
     */
    @Override
    public void setModel(JetObject model) {
        // A null model is stored but leaves the controls and the recorded edits as they were.
        this.model = model;
        if (this.model != null) {
            populate();
        }
    }

    /**
     * @return jetobject
     */
    @Override
    public JetObject getModel() {
        return model;
    }

    /**
     * @return javax.swing.JPanel
     */
    @Override
    public JPanel getPanel() {
        return simpleContainer.getPanel();
    }

    /**
     * @param properties hashtable
     */
    @Override
    public void apply(Hashtable properties) {

    }

    /**
     * @param event javax.swing.event.ListSelectionEvent
     */
    @Override
    public void valueChanged(ListSelectionEvent event) {
        // Only the font list fires this event; a selection, whether a click or one made by
        // keyReleased, records the family, copies it into the text field and redraws.
        if (event.getSource() == fontList) {
            Object value = fontList.getSelectedValue();
            // getSelectedValue returns null when the selection is cleared; nothing is recorded then.
            if (value == null) {
                return;
            }
            newProperties.put(StyleTypeDef.TYPE_NAME[0], value.toString());
            fontFamilyField.setCurrentValue(value.toString());
            updatePreview();
        }
    }

    /**
     * @return hashtable
     */
    public Hashtable getNewProperties() {
        return newProperties;
    }

    /**
     * @param event java.awt.event.ActionEvent
     */
    @Override
    public void actionPerformed(ActionEvent event) {
        // The two checks share TYPE_NAME[13] and allow at most one of them: checking one records
        // its name and unchecks the other, and unchecking either records None. For example, with
        // subscript checked, checking superscript records SuperScript and clears subscript, with
        // no second event since setSelected fires no action.
        if (event.getSource() == superscriptCheck) {
            if (superscriptCheck.isSelected()) {
                newProperties.put(StyleTypeDef.TYPE_NAME[13], "SuperScript");
            } else {
                newProperties.put(StyleTypeDef.TYPE_NAME[13], "None");
            }
            if (superscriptCheck.isSelected() && subscriptCheck.isSelected()) {
                subscriptCheck.setSelected(false);
            }
        } else if (event.getSource() == subscriptCheck) {
            if (subscriptCheck.isSelected()) {
                newProperties.put(StyleTypeDef.TYPE_NAME[13], "SubScript");
            } else {
                newProperties.put(StyleTypeDef.TYPE_NAME[13], "None");
            }
            if (superscriptCheck.isSelected() && subscriptCheck.isSelected()) {
                superscriptCheck.setSelected(false);
            }
        }
        // The preview reads no sub- or superscript setting, so this redraw only reflects the other
        // controls.
        updatePreview();
    }

    /**
     * @param event java.awt.event.KeyEvent
     */
    @Override
    public void keyPressed(KeyEvent event) {
    }

    /**
     * @param event java.awt.event.KeyEvent
     */
    @Override
    public void keyReleased(KeyEvent event) {
        // After each key in the family field, selects and scrolls to the first font whose name
        // starts with the typed text, ignoring case; that selection reaches valueChanged, which
        // records it. Typing "ar" picks the first entry beginning with "ar" or "Ar"; text matching
        // nothing leaves the selection alone, and empty text matches the first entry.
        if (event.getSource() == fontFamilyField) {
            ListModel model = fontList.getModel();
            String str = fontFamilyField.getCurrentValue().toString().toLowerCase();
            for (int i = 0; i < model.getSize(); ++i) {
                String item = (String) model.getElementAt(i);
                if (item.toLowerCase().startsWith(str)) {
                    fontList.setSelectedValue(item, true);
                    return;
                }
            }
        }
    }

    /**
     * @param event java.awt.event.KeyEvent
     */
    @Override
    public void keyTyped(KeyEvent event) {
    }

    /**
     * @return boolean
     */
    public boolean check() {
        // Returns true for empty text or a nonzero run of digits. Zero, such as "0" or "00", shows
        // an error; text that does not parse as an int, such as "12.5", "abc" or a number past the
        // int range, silently resets the field to defaultPointSize and redraws, which runs check
        // again on the reset value.
        String num = sizeField.getCurrentValue().toString();
        if (num.length() > 0) {
            try {
                int v = Integer.parseInt(num);
                if (v == 0) {
                    ShowMessageDialog.showMessageDialog(parent,
                            JDesgResource.getMessage("FORMAT_FONT_ERROR2"),
                            JDesgResource.getMessage("ERROR"),
                            JOptionPane.ERROR_MESSAGE);
                    return false;
                }
            } catch (NumberFormatException ex) {
                sizeField.setCurrentValue(defaultPointSize);
                updatePreview();
                return false;
            }
            // Reached only for text that parses and is not zero; this scan is what rejects a sign,
            // so "-5" or "+5" gets the other message.
            for (int i = 0; i < num.length(); i++) {
                if (num.charAt(i) < '0' || num.charAt(i) > '9') {
                    ShowMessageDialog.showMessageDialog(parent,
                            JDesgResource.getMessage("FORMAT_FONT_ERROR1"),
                            JDesgResource.getMessage("ERROR"),
                            JOptionPane.ERROR_MESSAGE);
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Redraws the preview from the controls' current values, not from newProperties. It stops with
     * no change when check fails or the size is not above zero; empty size text leaves size at -1
     * because parseInt throws, so the preview keeps its last font.
     */
    private void updatePreview() {
        String fname = fontFamilyField.getCurrentValue().toString();
        int size = -1;
        if (!check()) {
            return;
        }
        try {
            size = Integer.parseInt(sizeField.getCurrentValue().toString());
        } catch (NumberFormatException e) {
        }
        if (size <= 0) {
            return;
        }
        int style = Font.PLAIN;
        // The two boolean boxes give the style bits; both true gives BOLD | ITALIC.
        if ((Boolean) subscriptBox.getCurrentValue()) {
            style |= Font.BOLD;
        }
        if ((Boolean) superscriptBox.getCurrentValue()) {
            style |= Font.ITALIC;
        }
        // Points go to units and then to pixels, the reverse of the conversion initByAttributeSet
        // applies to a pixel size.
        Font font = FontSets.getFont(fname, style, Unit.convertUnitToPixel(UnitPointSize.getUnit(size)));
        preview.setFont(font);

        Color color = ColorManager.mapStringToColor(foregroundColorBox.getText());
        preview.setForeground(color);
        preview.setUnderLine((Boolean) underlineBox.getCurrentValue());
        preview.setMiddleLine((Boolean) strikeThroughBox.getCurrentValue());
        Color underLineColor = ColorManager.mapStringToColor(underlineColorBox.getText());
        // A colour name that maps to nothing leaves the underline colour as last set.
        if (underLineColor != null) {
            preview.setUnderLineColor(underLineColor);

        }
        // The underline style is passed as the box's selected index.
        preview.setUnderLineStyle(underlineStyleBox.getSelectedIndex());
        preview.repaint();
    }

    /**
     * @param component javax.swing.JComponent
     */
    @Override
    public void valueChanged(JComponent component) {
        // Records the changed control's value under its TYPE_NAME key as a string and redraws. The
        // size is recorded only when check passes and the text is not empty.
        if (component == sizeField) {
            Object value = sizeField.getCurrentValue();
            if (!check() || String.valueOf(value).length() == 0) {
                return;
            }
            // check() has passed and the text is not empty, so parseDouble receives digits only.
            int v = UnitPointSize.getUnit(Double.parseDouble(String.valueOf(value)));
            // The size is stored in units, the same scale populate reads back through
            // getPointSize.
            newProperties.put(StyleTypeDef.TYPE_NAME[3], String.valueOf(v));
        } else if (component == subscriptBox) {
            Object value = subscriptBox.getCurrentValue();
            newProperties.put(StyleTypeDef.TYPE_NAME[1], value.toString());
        } else if (component == superscriptBox) {
            Object value = superscriptBox.getCurrentValue();
            newProperties.put(StyleTypeDef.TYPE_NAME[2], value.toString());
        } else if (component == strikeThroughBox) {
            Object value = strikeThroughBox.getCurrentValue();
            newProperties.put(StyleTypeDef.TYPE_NAME[10], value.toString());
        } else if (component == underlineBox) {
            Object value = underlineBox.getCurrentValue();
            newProperties.put(StyleTypeDef.TYPE_NAME[8], value.toString());
        } else if (component == fontFamilyField) {
            Object value = fontFamilyField.getCurrentValue();
            newProperties.put(StyleTypeDef.TYPE_NAME[0], value.toString());
        }
        updatePreview();
    }

    /**
     * @param attribs javax.swing.text.AttributeSet
     */
    public void initByAttributeSet(AttributeSet attribs) {
        // Seeds the controls from a text attribute set and then disables most of them; a missing
        // colour falls back to black and a missing flag to false. The set must carry FontSize as
        // an Integer.
        fontFamilyField.setCurrentValue(attribs.getAttribute(StyleConstants.FontFamily));
        // FontSize is in pixels; it becomes units and then points, and that point value is also
        // the size check resets to.
        defaultPointSize = Integer.valueOf(String.valueOf(UnitPointSize.getPointSize(Unit.convertPixelToUnit(((Integer) attribs.getAttribute(StyleConstants.FontSize)).intValue()))));
        sizeField.setCurrentValue(defaultPointSize);
        if (attribs.getAttribute(StyleConstants.Foreground) != null) {
            foregroundColorBox.setColor(ColorManager.mapColorToString(((Color) attribs.getAttribute(StyleConstants.Foreground))));
        } else {
            foregroundColorBox.setColor(ColorManager.mapColorToString(Color.black));
        }
        if (attribs.getAttribute(JReportStyleConstants.UnderlineColor) != null) {
            underlineColorBox.setColor(ColorManager.mapColorToString(((Color) attribs.getAttribute(JReportStyleConstants.UnderlineColor))));
        } else {
            underlineColorBox.setColor(ColorManager.mapColorToString(Color.black));
        }
        if (attribs.getAttribute(StyleConstants.Bold) != null) {
            subscriptBox.setCurrentValue(String.valueOf(attribs.getAttribute(StyleConstants.Bold)));
        } else {
            subscriptBox.setCurrentValue(String.valueOf(false));
        }
        if (attribs.getAttribute(StyleConstants.Italic) != null) {
            superscriptBox.setCurrentValue(String.valueOf(attribs.getAttribute(StyleConstants.Italic)));
        } else {
            superscriptBox.setCurrentValue(String.valueOf(false));
        }
        if (attribs.getAttribute(StyleConstants.StrikeThrough) != null) {
            strikeThroughBox.setCurrentValue(String.valueOf(attribs.getAttribute(StyleConstants.StrikeThrough)));
        } else {
            strikeThroughBox.setCurrentValue(String.valueOf(false));
        }
        if (attribs.getAttribute(StyleConstants.Underline) != null) {
            underlineBox.setCurrentValue(String.valueOf(attribs.getAttribute(StyleConstants.Underline)));
        } else {
            underlineBox.setCurrentValue(String.valueOf(false));
        }
        // A Superscript or Subscript attribute checks its box; when it is absent, the box is left
        // as it was.
        if (attribs.getAttribute(StyleConstants.Superscript) != null) {
            superscriptCheck.setSelected(true);
        }
        if (attribs.getAttribute(StyleConstants.Subscript) != null) {
            subscriptCheck.setSelected(true);
        }
        // The style attribute is selected as the box's item, the same Integer form
        // itemStateChanged reads back.
        underlineStyleBox.setSelectedItem(attribs.getAttribute(JReportStyleConstants.UnderlineStyle));
        disableControls();
    }

    /**
     * Turns off the value buttons of the family, size and four boolean fields, and the whole
     * rotate, skew and transparency controls with their labels; the colour boxes, underline style
     * box, font list and sub- and superscript checks stay enabled.
     */
    private void disableControls() {
        fontFamilyField.getButton().setEnabled(false);//fontTField
        sizeField.getButton().setEnabled(false);//fontsizeNumUDField
        skewField.setEnabled(false);
        rotateField.setEnabled(false);
        rotateLabel.setEnabled(false);
        skewLabel.setEnabled(false);
        subscriptBox.getButton().setEnabled(false);//effectsPanel.boldCustCbBoxBtn
        superscriptBox.getButton().setEnabled(false);//italicCustCbBoxBtn
        strikeThroughBox.getButton().setEnabled(false);//strikeoutCustCbBoxBtn
        underlineBox.getButton().setEnabled(false); //underlineCustCbBoxBtn
        transparencyBox.setEnabled(false); //transCustCbBoxBtn
        transLabel.setEnabled(false);//effectsPanel.transLabel
    }

    /**
     * @param event java.awt.event.ItemEvent
     */
    @Override
    public void itemStateChanged(ItemEvent event) {
        // A combo box also fires a DESELECTED event for the old item; only the SELECTED one is
        // handled, so each choice is recorded once.
        if (event.getStateChange() != ItemEvent.SELECTED) {
            return;
        }
        if (event.getSource() == underlineStyleBox) {
            Integer style = (Integer) underlineStyleBox.getSelectedItem();
            // ConvertTools turns the style Integer into the form that is recorded.
            newProperties.put(StyleTypeDef.TYPE_NAME[9], ConvertTools.getUnderlineStyle(style.intValue()));
        } else if (event.getSource() == foregroundColorBox) {
            // Text naming a known colour is recorded by name; otherwise the colour chooser opens
            // at white, and a picked colour replaces the text and is recorded, while a cancelled
            // chooser puts back the last recorded foreground colour.
            Color result = ColorManager.mapStringToColor(foregroundColorBox.getText());
            if (result != null) {
                newProperties.put(StyleTypeDef.TYPE_NAME[5], ColorManager.mapColorToString(result));
            } else {
                Color color = JColorTool.showColorChooser(parent, JDesgResource.getMessage("JREPORT_PICK_COLOR"), Color.white);
                if (color != null) {
                    foregroundColorBox.setColor(ColorManager.mapColorToString(color));
                    newProperties.put(StyleTypeDef.TYPE_NAME[5], ColorManager.mapColorToString(color));
                } else {
                    foregroundColorBox.setColor((String) newProperties.get(StyleTypeDef.TYPE_NAME[5]));
                }
            }
        } else if (event.getSource() == underlineColorBox) {
            // Handled the same way as the foreground colour, but recorded under TYPE_NAME[6].
            Color result = ColorManager.mapStringToColor(underlineColorBox.getText());
            if (result != null) {
                newProperties.put(StyleTypeDef.TYPE_NAME[6], ColorManager.mapColorToString(result));
            } else {
                Color color = JColorTool.showColorChooser(parent, JDesgResource.getMessage("JREPORT_PICK_COLOR"), Color.white);
                if (color != null) {
                    underlineColorBox.setColor(ColorManager.mapColorToString(color));
                    newProperties.put(StyleTypeDef.TYPE_NAME[6], ColorManager.mapColorToString(color));
                } else {
                    underlineColorBox.setColor((String) newProperties.get(StyleTypeDef.TYPE_NAME[6]));
                }
            }
        }
        updatePreview();
    }

    /**
     * @param e java.awt.event.FocusEvent
     */
    @Override
    public void focusGained(FocusEvent e) {
    }

    /**
     * @param event java.awt.event.FocusEvent
     */
    @Override
    public void focusLost(FocusEvent event) {
        // Handles colour text typed into a box once its editor loses focus, in the same way as
        // itemStateChanged, and also sets the box to its own text when that text names a colour.
        if (event.getSource() == foregroundColorBox.getComponent()) {
            Color result = ColorManager.mapStringToColor(foregroundColorBox.getText());
            if (result != null) {
                newProperties.put(StyleTypeDef.TYPE_NAME[5], ColorManager.mapColorToString(result));
                foregroundColorBox.setColor(foregroundColorBox.getText());
            } else {
                Color color = JColorTool.showColorChooser(parent, JDesgResource.getMessage("JREPORT_PICK_COLOR"), Color.white);
                if (color != null) {
                    foregroundColorBox.setColor(ColorManager.mapColorToString(color));
                    newProperties.put(StyleTypeDef.TYPE_NAME[5], ColorManager.mapColorToString(color));
                } else {
                    foregroundColorBox.setColor((String) newProperties.get(StyleTypeDef.TYPE_NAME[5]));
                }
            }
        } else if (event.getSource() == underlineColorBox.getComponent()) {
            Color result = ColorManager.mapStringToColor(underlineColorBox.getText());
            if (result != null) {
                newProperties.put(StyleTypeDef.TYPE_NAME[6], ColorManager.mapColorToString(result));
                underlineColorBox.setColor(underlineColorBox.getText());
            } else {
                Color color = JColorTool.showColorChooser(parent, JDesgResource.getMessage("JREPORT_PICK_COLOR"), Color.white);
                if (color != null) {
                    underlineColorBox.setColor(ColorManager.mapColorToString(color));
                    newProperties.put(StyleTypeDef.TYPE_NAME[6], ColorManager.mapColorToString(color));
                } else {
                    underlineColorBox.setColor((String) newProperties.get(StyleTypeDef.TYPE_NAME[6]));
                }
            }
        }
        updatePreview();
    }
}
