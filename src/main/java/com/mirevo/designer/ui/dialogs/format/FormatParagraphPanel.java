/*
 * Provides the paragraph page of a format dialog, which edits alignment, left and right indents,
 * spacing before and after, a first-line or hanging indent, and line spacing, and mirrors every
 * change in a live preview. initByAttributeSet loads a Swing AttributeSet into the fields and the
 * preview. Only after that does it attach the document listeners, so the values it loads never
 * pass through them. After that, the field listeners and itemStateChanged keep the preview in step
 * with user edits. getNewProperties validates the fields and converts them back to units in a
 * Hashtable of named properties. Four boolean flags stop the combo handlers and the field
 * listeners from re-triggering each other while one rewrites the other.
 */
package com.mirevo.designer.ui.dialogs.format;

import com.mirevo.designer.jec.ecomponents.paragrahview.JReportStyleConstants;
import com.mirevo.designer.ui.viewers.inspector.CompProperty;
import com.mirevo.designer.util.JDesgResource;

import guitools.swing.component.common.NumbericUpDownField;
import guitools.swing.dialog.CommonContainer;
import guitools.swing.dialog.ShowMessageDialog;
import guitools.swing.toolkit.ParagraphPreview;
import guitools.swing.toolkit.UnitPointSize;
import guitools.toolkit.Unit;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Hashtable;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.AttributeSet;
import javax.swing.text.StyleConstants;

import jet.controls.JetObject;
import jet.naming.EnumerationConstant;
import jet.naming.PropertyNameConstant;
import jet.reportLogic.objectLogic.paragraphLogic.ParagraphConstant;

/**
 * Acts as a FormatComponentPanel inside the dialog. It is its own ActionListener for the tabs
 * button and its own ItemListener for the alignment, special-indent and line-spacing combos.
 */
class FormatParagraphPanel extends CommonContainer implements FormatComponentPanel, ActionListener, ItemListener {
    /**
     * Set by the constructor or by setModel, and returned as-is by getModel.
     */
    private JetObject model = null;
    private JComboBox alignmentCombo;
    /**
     * Names do not match roles: firstLineIndentField holds the left indent, leftIndentField holds
     * the right indent, and hangingIndentField holds the amount for whichever special indent is
     * selected.
     */
    private NumbericUpDownField firstLineIndentField, leftIndentField, hangingIndentField,
            spaceBeforeField, spaceAfterField, lineSpacingValueField;
    private JComboBox specialIndentCombo, lineSpacingCombo;
    /**
     * Receives every value in points (or extra lines) and is repainted after each change.
     */
    private ParagraphPreview preview;
    private JButton tabsButton;
    /**
     * Owner used to parent the error dialog and the tabs dialog.
     */
    private Container parentContainer;

    /**
     * One table is kept for the panel's lifetime and returned directly by getNewProperties. Each
     * successful call overwrites the same keys rather than building a fresh table.
     */
    private Hashtable properties = new Hashtable();
    /**
     * Upper bound, in points, for each numeric field. Larger values are ignored by the preview
     * listeners and rejected by validateInput.
     */
    private static final int MAX_INDENT = 500;
    private static final int MIN_VALUE = 0;
    private static final int ZERO = 0;
    private static final int ONE = 1;
    private static final String UNIT_NAME = "pt";
    /**
     * Base line height in points. "At least" and "Exactly" subtract it to get the extra space
     * shown in the preview, e.g. Exactly 18 pt gives 6 pt of extra space.
     */
    private static final int DEFAULT_LINE_HEIGHT = 12;

    /**
     * Each combo is routed through its CompProperty. alignmentProperty later turns the shown label
     * back into a real value, and specialProperty supplies the displayed form of "First line".
     */
    private CompProperty alignmentProperty = new CompProperty();
    private CompProperty specialProperty = new CompProperty();
    private CompProperty lineSpacingProperty = new CompProperty();

    /**
     * Re-entry guards. updatingLineSpacingCombo and updatingSpecialValue are set while
     * itemStateChanged rewrites a field, so that field's listener ignores the change.
     * updatingLineSpacingValue and updatingSpecialIndent are set while a listener changes a combo,
     * so itemStateChanged ignores the selection.
     */
    private boolean updatingLineSpacingCombo = false;
    private boolean updatingLineSpacingValue = false;
    private boolean updatingSpecialIndent = false;
    private boolean updatingSpecialValue = false;

    public FormatParagraphPanel(Container parent) {
        this(parent, null);
    }

    /**
     * Components are looked up and configured before the model is stored, so refreshModel always
     * finds them in place.
     */
    public FormatParagraphPanel(Container parent, JetObject model) {
        super(parent);
        parentContainer = parent;
        initComponents();
        this.model = model;
        if (model != null) {
            refreshModel();
        }
    }

    private void initComponents() {
        // simpleContainer resolves components by their layout names. Each cast assumes the layout
        // declares that element with that type.
        preview = (ParagraphPreview) simpleContainer.getElement("previewList");

        alignmentCombo = (JComboBox) simpleContainer.getElement("alignCbBox");
        // The four entries are picked in the order 0, 2, 1, 3 of ALIGNMENT_HOR_STR_NAMES. Combo
        // indices are used directly as StyleConstants alignment numbers, both when loading in
        // initByAttributeSet and when calling preview.setAlignment.
        String[] alignmentItems = new String[4];
        alignmentItems[0] = EnumerationConstant.ALIGNMENT_HOR_STR_NAMES[0];
        alignmentItems[1] = EnumerationConstant.ALIGNMENT_HOR_STR_NAMES[2];
        alignmentItems[2] = EnumerationConstant.ALIGNMENT_HOR_STR_NAMES[1];
        alignmentItems[3] = EnumerationConstant.ALIGNMENT_HOR_STR_NAMES[3];
        alignmentCombo.setModel(new DefaultComboBoxModel<>(alignmentItems));
        // covertComboBox returns the combo to keep using, so the reference is replaced and the
        // listener goes on the returned instance.
        alignmentCombo = alignmentProperty.covertComboBox(alignmentCombo);
        alignmentCombo.addItemListener(this);

        specialIndentCombo = (JComboBox) simpleContainer.getElement("indentationPanel.specialCbBox");
        String[] specialIndentCombos = new String[3];
        // The hanging-field listener looks up "First line" by this exact text. Indices 0 (none), 1
        // (first line) and 2 (hanging) are what every handler and putProperties switch on.
        specialIndentCombos[0] = "None";
        specialIndentCombos[1] = "First line";
        specialIndentCombos[2] = "Hanging";
        specialIndentCombo.setModel(new DefaultComboBoxModel<>(specialIndentCombos));
        specialIndentCombo = specialProperty.covertComboBox(specialIndentCombo);
        specialIndentCombo.addItemListener(this);

        lineSpacingCombo = (JComboBox) simpleContainer.getElement("spacingPanel.linespacingCbBox");
        // Indices 0 to 2 are presets counted in extra lines (0, 0.5, 1). Index 3 (at least) and 4
        // (exactly) take points, and 5 (multiple) takes a line count. All later code switches on
        // these indices.
        String[] lineSpacingItems = new String[6];
        lineSpacingItems[0] = "Single";
        lineSpacingItems[1] = "1.5 lines";
        lineSpacingItems[2] = "Double";
        lineSpacingItems[3] = "At least";
        lineSpacingItems[4] = "Exactly";
        lineSpacingItems[5] = "Multiple";
        lineSpacingCombo.setModel(new DefaultComboBoxModel<>(lineSpacingItems));
        lineSpacingProperty.setPropertyName("LineSpacing");
        lineSpacingCombo = lineSpacingProperty.covertComboBox(lineSpacingCombo);
        lineSpacingCombo.addItemListener(this);


        // The layout's "left" field feeds the left indent and the "right" field the right indent,
        // both in pt.
        firstLineIndentField = (NumbericUpDownField) simpleContainer.getElement("indentationPanel.leftNumUDField");
        firstLineIndentField.setValue(500, 0, 0, 3, UNIT_NAME);

        leftIndentField = (NumbericUpDownField) simpleContainer.getElement("indentationPanel.rightNumUDField");
        leftIndentField.setValue(500, 0, 0, 3, UNIT_NAME);

        hangingIndentField = (NumbericUpDownField) simpleContainer.getElement("indentationPanel.byNumUDField");
        hangingIndentField.setValue(500, 0, 0, 1, UNIT_NAME, false);

        spaceBeforeField = (NumbericUpDownField) simpleContainer.getElement("spacingPanel.beforeNumUDField");
        spaceBeforeField.setValue(500, 0, 0, 1, UNIT_NAME);

        spaceAfterField = (NumbericUpDownField) simpleContainer.getElement("spacingPanel.afterNumUDField");
        spaceAfterField.setValue(500, 0, 0, 1, UNIT_NAME);

        lineSpacingValueField = (NumbericUpDownField) simpleContainer.getElement("spacingPanel.atNumUDField");
        // The value field starts in "lines". The line-spacing handlers switch it between lines and
        // pt as the selection changes.
        lineSpacingValueField.setValue((float) 100, (float) 0, (float) 0, (float) 0.5, "lines", false);

        tabsButton = (JButton) simpleContainer.getElement("tabsBtn");
        tabsButton.addActionListener(this);
        // The button stays disabled and hidden, so actionPerformed only opens the tabs dialog if
        // it is shown and enabled elsewhere.
        tabsButton.setEnabled(false);
        tabsButton.setVisible(false);
    }

    /**
     * Called once, at the end of initByAttributeSet. Each listener works only in changedUpdate,
     * while insertUpdate and removeUpdate do nothing.
     */
    private void addValueChangeListeners() {
        firstLineIndentField.addValueChangeListener(new DocumentListener() {
            public void insertUpdate(DocumentEvent e) {
            }

            public void removeUpdate(DocumentEvent e) {
            }

            public void changedUpdate(DocumentEvent e) {
                // Non-numeric text, such as an empty field or a minus sign, leaves the preview at
                // its last value.
                if (!isNumeric(firstLineIndentField.getValue())) {
                    return;
                }
                int firstLIndent = Integer.parseInt(firstLineIndentField.getValue());

                // Values above MAX_INDENT are not shown. validateInput rejects them when the
                // properties are collected.
                if (firstLIndent > MAX_INDENT) {
                    return;
                }
                preview.setLeftIndent(firstLIndent);

                preview.repaint();
            }
        });

        leftIndentField.addValueChangeListener(new DocumentListener() {
            public void insertUpdate(DocumentEvent e) {
            }

            public void removeUpdate(DocumentEvent e) {
            }

            public void changedUpdate(DocumentEvent e) {
                if (!isNumeric(leftIndentField.getValue())) {
                    return;
                }
                int rightLIndent = Integer.parseInt(leftIndentField.getValue());

                if (rightLIndent > MAX_INDENT) {
                    return;
                }

                // The field named leftIndentField drives the preview's right indent.
                preview.setRightIndent(rightLIndent);

                preview.repaint();
            }
        });

        hangingIndentField.addValueChangeListener(new DocumentListener() {
            public void insertUpdate(DocumentEvent e) {
            }

            public void removeUpdate(DocumentEvent e) {
            }

            public void changedUpdate(DocumentEvent e) {
                // itemStateChanged is writing this field, e.g. clearing it for "None", so the
                // write must not switch the combo back.
                if (updatingSpecialValue) {
                    return;
                }
                // Set before the combo may be changed below, so itemStateChanged skips its own
                // rewrite of this field.
                updatingSpecialIndent = true;

                if (!isNumeric(hangingIndentField.getValue())) {
                    updatingSpecialIndent = false;
                    return;
                }

                // Typing an amount while "None" is selected switches to "First line". For example,
                // None plus a typed 20 gives First line with a 20 pt first-line indent in the
                // preview.
                if (specialIndentCombo.getSelectedIndex() == ZERO) {
                    specialIndentCombo.setSelectedItem(
                            specialProperty.getNLSValuesListItem("First line"));
                }
                int hangingIndent = Integer.parseInt(hangingIndentField.getValue());

                if (hangingIndent > MAX_INDENT) {
                    return;
                }

                // Only one of the two preview indents is non-zero. First line sets the line indent
                // and Hanging sets the hang indent.
                if (specialIndentCombo.getSelectedIndex() == ONE) {
                    preview.setLineIndent(hangingIndent);
                    preview.setHangIndent(ZERO);
                } else if (specialIndentCombo.getSelectedIndex() == 2) {
                    preview.setHangIndent(hangingIndent);
                    preview.setLineIndent(ZERO);
                }
                preview.repaint();

                updatingSpecialIndent = false;
            }
        });

        spaceBeforeField.addValueChangeListener(new DocumentListener() {
            public void insertUpdate(DocumentEvent e) {
            }

            public void removeUpdate(DocumentEvent e) {
            }

            public void changedUpdate(DocumentEvent e) {
                if (!isNumeric(spaceBeforeField.getValue())) {
                    return;
                }
                int spaceBefore = Integer.parseInt(spaceBeforeField.getValue());

                if (spaceBefore > MAX_INDENT) {
                    return;
                }
                preview.setBeforeSpace(spaceBefore);

                preview.repaint();
            }
        });

        spaceAfterField.addValueChangeListener(new DocumentListener() {
            public void insertUpdate(DocumentEvent e) {
            }

            public void removeUpdate(DocumentEvent e) {
            }

            public void changedUpdate(DocumentEvent e) {
                if (!isNumeric(spaceAfterField.getValue())) {
                    return;
                }
                int spaceAfter = Integer.parseInt(spaceAfterField.getValue());

                if (spaceAfter > MAX_INDENT) {
                    return;
                }
                preview.setAfterSpace(spaceAfter);

                preview.repaint();
            }
        });

        lineSpacingValueField.addValueChangeListener(new DocumentListener() {
            public void insertUpdate(DocumentEvent e) {
            }

            public void removeUpdate(DocumentEvent e) {
            }

            public void changedUpdate(DocumentEvent e) {
                // itemStateChanged is rewriting this field for a new selection, so the write must
                // not change the selection again.
                if (updatingLineSpacingCombo) {
                    return;
                }
                updatingLineSpacingValue = true;

                if (!isNumeric(lineSpacingValueField.getValue())) {
                    updatingLineSpacingValue = false;
                    return;
                }

                // The meaning of the number depends on the selection. At least 18 previews 6 pt
                // extra (values under 12 leave the preview unchanged), Exactly 10 previews -2 pt,
                // and Multiple 2.5 previews 1.5 extra lines.
                int spacingIndex = lineSpacingCombo.getSelectedIndex();
                float lineSpacingValue = Float.parseFloat(lineSpacingValueField.getValue());

                if (spacingIndex == 3) { // at least
                    if (lineSpacingValue >= DEFAULT_LINE_HEIGHT) {
                        preview.setLineSpace(lineSpacingValue - DEFAULT_LINE_HEIGHT, false);
                    }
                } else if (spacingIndex == 4) { // exactly
                    preview.setLineSpace(lineSpacingValue - DEFAULT_LINE_HEIGHT, false);
                } else {
                    if (spacingIndex == 0 || spacingIndex == 1 || spacingIndex == 2) {
                        // Typing a value while a preset is selected turns the choice into
                        // Multiple. The flag set above makes itemStateChanged ignore this
                        // selection, so the typed value is not replaced by 3.0.
                        lineSpacingCombo.setSelectedIndex(5);
                    }
                    if (lineSpacingValue > MAX_INDENT) {
                        return;
                    }
                    // The preview takes extra lines beyond the first, hence the subtraction of 1.
                    preview.setLineSpace(lineSpacingValue - 1, true);
                }
                preview.repaint();

                updatingLineSpacingValue = false;
            }
        });

    }

    private void refreshModel() {
    }

    @Override
    public void setModel(JetObject model) {
        this.model = model;
        if (model != null) {
            refreshModel();
        }
    }

    @Override
    public JetObject getModel() {
        return model;
    }

    @Override
    public JPanel getPanel() {
        // Returns the panel built by the container, which holds every component looked up in
        // initComponents.
        return simpleContainer.getPanel();
    }

    @Override
    public void apply(Hashtable props) {
    }

    /**
     * Reads each attribute as a pixel count, truncates it to an int, converts it to points and
     * writes it to both the field and the preview. A missing attribute gives 0. For example, a
     * LeftIndent of "12.7" is truncated to 12 before conversion.
     */
    public void initByAttributeSet(AttributeSet set) {
        // The combo listeners are already attached, so these resets run itemStateChanged when the
        // selection changes. That clears the hanging field and puts the value field into lines
        // mode before any attribute is read.
        lineSpacingCombo.setSelectedIndex(0);
        alignmentCombo.setSelectedIndex(0);
        specialIndentCombo.setSelectedIndex(0);

        if (set.getAttribute(StyleConstants.Alignment) != null) {
            // The attribute's text is used directly as a combo index. It must be 0 to 3, or
            // setSelectedIndex throws.
            int alignment = Integer.parseInt(set.getAttribute(
                    StyleConstants.Alignment).toString());
            alignmentCombo.setSelectedIndex(alignment);
            preview.setAlignment(alignment);
        } else {
            alignmentCombo.setSelectedIndex(0);
            preview.setAlignment(ZERO);
        }

        if (set.getAttribute(StyleConstants.LeftIndent) != null) {
            int leftIndent = (int) Float.parseFloat(set.getAttribute(
                    StyleConstants.LeftIndent).toString());
            firstLineIndentField.setValue(
                    String.valueOf(toPointSize(leftIndent)));

            preview.setLeftIndent((int) toPointSize(leftIndent));
        } else {
            firstLineIndentField.setValue("0");
            preview.setLeftIndent(ZERO);
        }

        if (set.getAttribute(StyleConstants.RightIndent) != null) {
            int rightIndent = (int) Float.parseFloat(set.getAttribute(
                    StyleConstants.RightIndent).toString());
            leftIndentField.setValue(String.valueOf(toPointSize(rightIndent)));

            preview.setRightIndent((int) toPointSize(rightIndent));
        } else {
            leftIndentField.setValue("0");
            preview.setRightIndent(ZERO);
        }

        if (set.getAttribute(StyleConstants.SpaceAbove) != null) {
            int spaceAbove = (int) Float.parseFloat(set.getAttribute(
                    StyleConstants.SpaceAbove).toString());
            spaceBeforeField.setValue(String.valueOf(toPointSize(spaceAbove)));

            preview.setBeforeSpace((int) toPointSize(spaceAbove));
        } else {
            spaceBeforeField.setValue("0");
            preview.setBeforeSpace(ZERO);
        }

        if (set.getAttribute(StyleConstants.SpaceBelow) != null) {
            int spaceBelow = (int) Float.parseFloat(set.getAttribute(
                    StyleConstants.SpaceBelow).toString());
            spaceAfterField.setValue(String.valueOf(toPointSize(spaceBelow)));

            preview.setAfterSpace((int) toPointSize(spaceBelow));
        } else {
            spaceAfterField.setValue("0");
            preview.setAfterSpace(ZERO);
        }

        // Must follow the left-indent step, because a hanging indent is subtracted from the value
        // already placed in firstLineIndentField.
        applyFirstLineIndent(set);
        applyLineSpacing(set);

        preview.repaint();

        // Attached last, so none of the values set above pass through the field listeners.
        addValueChangeListeners();
    }

    /**
     * A positive FirstLineIndent selects "First line". A negative one selects "Hanging" with its
     * magnitude and pulls the left indent back by that amount. Zero or absent leaves "None" from
     * the reset.
     */
    private void applyFirstLineIndent(AttributeSet set) {
        Object obj = set.getAttribute(StyleConstants.FirstLineIndent);

        if (obj != null) {
            int firstLineIndent = (int) Float.parseFloat(obj.toString());

            if (firstLineIndent > ZERO) {
                specialIndentCombo.setSelectedIndex(ONE);
                hangingIndentField.setValue(
                        String.valueOf(toPointSize(firstLineIndent)));

                preview.setLineIndent((int) toPointSize(firstLineIndent));
                preview.setHangIndent(ZERO);
            } else if (firstLineIndent < ZERO) {
                // Worked case: left indent 36 pt and first-line indent -18 pt give Hanging 18 pt
                // and a left indent of 18 pt.
                firstLineIndent = ZERO - firstLineIndent;

                specialIndentCombo.setSelectedIndex(2);
                hangingIndentField.setValue(
                        String.valueOf(toPointSize(firstLineIndent)));

                // firstLineIndentField was just filled from a long point value, so its text is a
                // plain integer.
                int indent = Integer.parseInt(firstLineIndentField.getValue()) -
                        (int) toPointSize(firstLineIndent);
                firstLineIndentField.setValue(String.valueOf(indent));
                preview.setLeftIndent(indent);

                preview.setLineIndent(ZERO);
                preview.setHangIndent((int) toPointSize(firstLineIndent));
            }
        }
    }

    /**
     * SpacingType decides the source. If true, LineSpacing counts extra lines. If false,
     * SpacingLine holds a length whose sign picks Exactly (negative) or At least (positive). If
     * SpacingType is absent, the reset selection "Single" stays.
     */
    private void applyLineSpacing(AttributeSet set) {
        Object obj = set.getAttribute(JReportStyleConstants.SpacingType);

        if (obj != null) {
            if ((Boolean) obj) {
                obj = set.getAttribute(StyleConstants.LineSpacing);
                if (obj != null) {
                    // The field is put into lines mode before any value is written to it.
                    lineSpacingValueField.setValue((float) 100, (float) 0,
                            (float) 0, (float) 0.5, "lines", false);
                    float lineSpacing = Float.parseFloat(obj.toString());

                    if (lineSpacing == 0.0f) {
                        lineSpacingCombo.setSelectedIndex(0);
                        preview.setLineSpace(0.0f, true);
                    } else if (lineSpacing == 0.5f) {
                        lineSpacingCombo.setSelectedIndex(1);
                        preview.setLineSpace(0.5f, true);
                    } else if (lineSpacing == 1.0f) {
                        lineSpacingCombo.setSelectedIndex(2);
                        preview.setLineSpace(1.0f, true);
                    } else {
                        // Any other line count maps to Multiple, which shows total lines. For
                        // example, 1.5 extra lines is shown as 2.5.
                        lineSpacingCombo.setSelectedIndex(5);
                        lineSpacingValueField.setValue(
                                String.valueOf(lineSpacing + 1));
                        preview.setLineSpace(lineSpacing, true);
                    }
                }
            } else {
                obj = set.getAttribute(JReportStyleConstants.SpacingLine);
                if (obj != null) {
                    lineSpacingValueField.setValue(100, ZERO, ZERO, ONE,
                            UNIT_NAME, false);
                    // SpacingLine must hold an Integer here, and SpacingType must hold a Boolean
                    // above, or the casts throw.
                    int lineSpaceValue = (int) obj;
                    long lineSpace = ZERO;
                    if (lineSpaceValue < ZERO) {
                        lineSpaceValue = -lineSpaceValue;
                        lineSpacingCombo.setSelectedIndex(4);

                        // The magnitude is shown in points. The preview receives only the part
                        // above a single line, with both values converted to points.
                        lineSpace = UnitPointSize.getPointSize(lineSpaceValue);
                        preview.setLineSpace(lineSpace -
                                UnitPointSize.getPointSize(
                                        ParagraphConstant.SINGLE_LINE_SPACING), false);

                        lineSpacingValueField.setValue(String.valueOf(lineSpace));
                    } else {
                        lineSpacingCombo.setSelectedIndex(3);
                        lineSpace = UnitPointSize.getPointSize(lineSpaceValue);
                        // An At-least value below a single line is not passed to the preview,
                        // matching the value listener's rule.
                        if (lineSpace >= UnitPointSize.getPointSize(
                                ParagraphConstant.SINGLE_LINE_SPACING)) {
                            preview.setLineSpace(lineSpace -
                                    UnitPointSize.getPointSize(
                                            ParagraphConstant.SINGLE_LINE_SPACING), false);
                        }
                        lineSpacingValueField.setValue(String.valueOf(lineSpace));
                    }
                }
            }
        }
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (e.getSource().equals(tabsButton)) {
            new FormatParagraphTabsDialog(parentContainer);
        }
    }

    @Override
    public void itemStateChanged(ItemEvent e) {
        if (e.getStateChange() == ItemEvent.SELECTED) {
            if (e.getSource().equals(alignmentCombo)) {
                preview.setAlignment(alignmentCombo.getSelectedIndex());
            } else if (e.getSource().equals(specialIndentCombo)) {
                if (updatingSpecialIndent) {
                    return;
                }
                updatingSpecialValue = true;

                switch (specialIndentCombo.getSelectedIndex()) {
                    case 0:
                        // "None" empties the field, which is the only case validateInput accepts
                        // an empty hanging amount.
                        hangingIndentField.setText("");
                        preview.setLineIndent(ZERO);
                        preview.setHangIndent(ZERO);
                        break;
                    case 1:
                        // An empty field is filled with "0" first, so the parse below has digits
                        // to read.
                        if (hangingIndentField.getText().equals("")) {
                            hangingIndentField.setValue("0");
                        }
                        preview.setLineIndent(
                                Integer.parseInt(hangingIndentField.getValue()));

                        preview.setHangIndent(ZERO);
                        break;
                    case 2:
                        if (hangingIndentField.getText().equals("")) {
                            hangingIndentField.setValue("0");
                        }
                        preview.setLineIndent(ZERO);
                        preview.setHangIndent(
                                Integer.parseInt(hangingIndentField.getValue()));
                        break;
                }

                updatingSpecialValue = false;
            } else if (e.getSource().equals(lineSpacingCombo)) {
                if (updatingLineSpacingValue) {
                    return;
                }
                updatingLineSpacingCombo = true;

                switch (lineSpacingCombo.getSelectedIndex()) {
                    case 0:
                        // The three presets switch the field to lines, empty it and preview 0, 0.5
                        // or 1 extra line. The guard flag keeps the value listener from reacting
                        // to these writes.
                        lineSpacingValueField.setValue((float) 100, (float) 1,
                                (float) 1, (float) 0.5, "Lines", false);
                        lineSpacingValueField.setText("");
                        preview.setLineSpace(0.0f, true);
                        break;
                    case 1:
                        lineSpacingValueField.setValue((float) 100, (float) 1,
                                (float) 1, (float) 0.5, "Lines", false);
                        lineSpacingValueField.setText("");
                        preview.setLineSpace(0.5f, true);
                        break;
                    case 2:
                        lineSpacingValueField.setValue((float) 100, (float) 1,
                                (float) 1, (float) 0.5, "Lines", false);
                        lineSpacingValueField.setText("");
                        preview.setLineSpace(1.0f, true);
                        break;
                    case 3:
                        // Parsed before the field's range is reset; an empty value field reads
                        // as "0".
                        int lineSpaceIncrease = (int) Float.parseFloat(
                                lineSpacingValueField.getValue());
                        lineSpacingValueField.setValue(100, ZERO,
                                DEFAULT_LINE_HEIGHT, ONE, UNIT_NAME, true);
                        preview.setLineSpace(0.0f, false);
                        break;
                    case 4:
                        // Exactly carries the current number over, or uses 12 when the field is
                        // empty, and raises it to at least 10. For example, empty gives 12, 8
                        // gives 10 and 16 gives 16.
                        lineSpaceIncrease = lineSpacingValueField.getText().equals("")
                                ? DEFAULT_LINE_HEIGHT : (int) Float.parseFloat(
                                lineSpacingValueField.getValue());

                        if (lineSpaceIncrease < 10) {
                            lineSpaceIncrease = 10;
                        }

                        lineSpacingValueField.setValue(100, 10, lineSpaceIncrease,
                                ONE, UNIT_NAME, true);

                        if (lineSpacingValueField.getText().equals("")) {
                            lineSpacingValueField.setValue(
                                    String.valueOf(DEFAULT_LINE_HEIGHT));
                            preview.setLineSpace(0.0f, false);
                        } else {
                            // The preview shows the part above the base height, e.g. 16 pt
                            // previews 4 pt extra.
                            preview.setLineSpace(Float.parseFloat(
                                    lineSpacingValueField.getValue()) -
                                    DEFAULT_LINE_HEIGHT, false);
                        }
                        break;
                    case 5:
                        // Multiple returns the field to lines and fills in 3.0. Because
                        // updatingLineSpacingCombo is set, the value listener ignores that write.
                        lineSpacingValueField.setValue((float) 100, (float) 0,
                                (float) 0, (float) 0.5, "Lines", false);
                        lineSpacingValueField.setValue("3.0");
                        preview.setLineSpace(3.0f, true);
                        break;
                }

                // The guard is cleared only on this path, since the early return above never set
                // it.
                updatingLineSpacingCombo = false;
            }

            // Runs after any handled selection, but not after the two guarded early returns.
            preview.repaint();
        }
    }

    /**
     * When validation fails, an error dialog is shown and the table is returned as it stood, which
     * is empty on the first call.
     */
    public Hashtable getNewProperties() {
        putProperties();

        return properties;
    }

    private void putProperties() {
        if (!validateInput()) {
            return;
        }

        // The alignment label is converted back to its real value by the CompProperty that wrapped
        // the combo.
        properties.put(PropertyNameConstant.getNameByID(979),
                alignmentProperty.convertToRealValue(
                        alignmentCombo.getSelectedItem().toString()));

        // Point values from the fields are converted back to units by UnitPointSize.getUnit and
        // stored as strings. firstLineIndentField supplies the left indent and leftIndentField the
        // right indent.
        properties.put("Indentation_Left", String.valueOf(
                UnitPointSize.getUnit(Double.parseDouble(
                        firstLineIndentField.getValue()))));

        properties.put("Indentation_Right", String.valueOf(
                UnitPointSize.getUnit(Double.parseDouble(
                        leftIndentField.getValue()))));

        properties.put("Spacing_Before", String.valueOf(
                UnitPointSize.getUnit(Double.parseDouble(
                        spaceBeforeField.getValue()))));

        properties.put("Spacing_After", String.valueOf(
                UnitPointSize.getUnit(Double.parseDouble(
                        spaceAfterField.getValue()))));

        // Only one of the two keys is non-zero, as decided by the special-indent choice.
        switch (specialIndentCombo.getSelectedIndex()) {
            case 0:
                properties.put("Indentation_line", "0");
                properties.put("Indentation_hang", "0");
                break;
            case 1:
                properties.put("Indentation_line", String.valueOf(
                        UnitPointSize.getUnit(Double.parseDouble(
                                hangingIndentField.getValue()))));
                properties.put("Indentation_hang", "0");
                break;
            case 2:
                properties.put("Indentation_line", "0");
                properties.put("Indentation_hang", String.valueOf(
                        UnitPointSize.getUnit(Double.parseDouble(
                                hangingIndentField.getValue()))));
                break;
        }

        // Presets and Multiple are stored as multiples of SINGLE_LINE_SPACING with Spacing_type
        // "true", e.g. Multiple 2.5 gives 2.5 times that constant. At least and Exactly are stored
        // as unit lengths with Spacing_type "false", where a negative length marks Exactly.
        switch (lineSpacingCombo.getSelectedIndex()) {
            case 0:
                properties.put("Spacing_line", String.valueOf(
                        ParagraphConstant.SINGLE_LINE_SPACING));
                properties.put("Spacing_type", "true");
                break;
            case 1:
                properties.put("Spacing_line", String.valueOf(
                        ParagraphConstant.SINGLE_LINE_SPACING * 1.5));
                properties.put("Spacing_type", "true");
                break;
            case 2:
                properties.put("Spacing_line", String.valueOf(
                        ParagraphConstant.SINGLE_LINE_SPACING * 2));
                properties.put("Spacing_type", "true");
                break;
            case 3:
                float lineSpace = Float.parseFloat(
                        lineSpacingValueField.getValue());
                properties.put("Spacing_line", String.valueOf(
                        UnitPointSize.getUnit(lineSpace)));
                properties.put("Spacing_type", "false");
                break;
            case 4:
                lineSpace = Float.parseFloat(lineSpacingValueField.getValue());
                // Exactly never goes below 10 pt, the same floor itemStateChanged applies.
                if (lineSpace < 10) {
                    lineSpace = 10;
                }
                // Negating marks Exactly, the same sign rule applyLineSpacing reads back from
                // SpacingLine.
                properties.put("Spacing_line", String.valueOf(ZERO -
                        UnitPointSize.getUnit(lineSpace)));
                properties.put("Spacing_type", "false");
                break;
            case 5:
                lineSpace = Float.parseFloat(lineSpacingValueField.getValue());
                properties.put("Spacing_line", String.valueOf(lineSpace *
                        ParagraphConstant.SINGLE_LINE_SPACING));
                properties.put("Spacing_type", "true");
                break;
        }
    }

    /**
     * Fields are checked in screen order; the first bad one gets the error and focus. The hanging
     * field may be empty only with "None", and the line spacing field only with a preset, but if
     * they hold text it must be numeric and no more than MAX_INDENT; "Multiple" also caps the
     * line count at 10.
     */
    private boolean validateInput() {
        // isNumeric is tested first, so parseDouble only runs when the text consists of digits and
        // at most one dot.
        if (!isNumeric(firstLineIndentField.getValue()) ||
                (Double.parseDouble(firstLineIndentField.getValue()) >
                        MAX_INDENT)) {
            showInputError();
            firstLineIndentField.requestFocus();
            return false;
        }

        if (!isNumeric(leftIndentField.getValue()) ||
                (Double.parseDouble(leftIndentField.getValue()) > MAX_INDENT)) {
            showInputError();
            leftIndentField.requestFocus();
            return false;
        }

        if (!isNumeric(spaceBeforeField.getValue()) ||
                (Double.parseDouble(spaceBeforeField.getValue()) > MAX_INDENT)) {
            showInputError();
            spaceBeforeField.requestFocus();
            return false;
        }

        if (!isNumeric(spaceAfterField.getValue()) ||
                (Double.parseDouble(spaceAfterField.getValue()) > MAX_INDENT)) {
            showInputError();
            spaceAfterField.requestFocus();
            return false;
        }

        if ((isNumeric(hangingIndentField.getValue()) &&
                (Double.parseDouble(hangingIndentField.getValue()) >
                        MAX_INDENT)) ||
                (specialIndentCombo.getSelectedIndex() != ZERO &&
                        hangingIndentField.getText().equals("")) ||
                (!isNumeric(hangingIndentField.getValue()) &&
                        !hangingIndentField.getText().equals(""))) {
            showInputError();
            hangingIndentField.requestFocus();
            return false;
        }

        if ((isNumeric(lineSpacingValueField.getValue()) &&
                (Double.parseDouble(lineSpacingValueField.getValue()) >
                        MAX_INDENT)) ||
                (lineSpacingCombo.getSelectedIndex() == 5 &&
                        isNumeric(lineSpacingValueField.getValue()) &&
                        Double.parseDouble(lineSpacingValueField.getValue()) >
                                10) ||
                (lineSpacingCombo.getSelectedIndex() >= 3 &&
                        lineSpacingValueField.getText().equals("")) ||
                (!isNumeric(lineSpacingValueField.getValue()) &&
                        !lineSpacingValueField.getText().equals(""))) {
            showInputError();
            lineSpacingValueField.requestFocus();
            return false;
        }

        return true;
    }

    private void showInputError() {
        // The message text and title come from the designer's resources, and the dialog is
        // parented to the dialog's container.
        ShowMessageDialog.showMessageDialog(parentContainer,
                JDesgResource.getMessage("DESIGNER_INFO_FORMAT_INPUT_ERROR"),
                JDesgResource.getMessage("ERROR"), JOptionPane.ERROR_MESSAGE);
    }

    /**
     * Accepts only digits with at most one dot, so "12.5" and "5." pass. Empty text, signs, spaces
     * and exponents fail, which means negative input never counts as numeric.
     */
    private boolean isNumeric(String value) {
        int length = value.length();

        if (length == 0) {
            return false;
        }

        if (value.indexOf('.') != value.lastIndexOf('.')) {
            return false;
        }

        for (int i = ZERO; i < length; i++) {
            if (!Character.isDigit(value.charAt(i)) &&
                    (value.charAt(i) != '.')) {
                return false;
            }
        }

        return true;
    }

    /**
     * Converts pixels to units with Unit.convertPixelToUnit and then to points with
     * UnitPointSize.getPointSize. The result is a long, which callers either cast to int or print
     * as a string.
     */
    private long toPointSize(int pixels) {
        return UnitPointSize.getPointSize(Unit.convertPixelToUnit(pixels));
    }
}
