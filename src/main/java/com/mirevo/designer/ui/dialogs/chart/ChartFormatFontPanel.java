/*
 * Edits one ChartTextStyle through a font page of a chart format dialog. The controls are looked
 * up by their element keys in initComponents, and their listeners write each change straight into
 * the shared textStyle and then repaint sampleBoard, which draws that same object as a preview.
 * setProperties must run before any control event arrives, because every listener dereferences
 * textStyle and it stays null until then. While setProperties loads the style into the controls,
 * it detaches the check box and combo box action listeners so that loading does not write back
 * into the style.
 */
package com.mirevo.designer.ui.dialogs.chart;

import chart.graphics.ChartColorPattern;
import chart.graphics.ChartFillPattern;
import chart.graphics.ChartGradientPattern;
import chart.graphics.ChartTextStyle;
import chart.graphics.ChartTexturePattern;

import com.mirevo.designer.ui.viewers.inspector.CompProperty;

import guitools.swing.component.common.DynamicList;
import guitools.swing.component.common.Spinner;
import guitools.swing.component.dial.IAlignment;
import guitools.swing.component.fill.ChartFillChooser;
import guitools.swing.component.fill.PatternChangeListener;
import guitools.swing.component.fill.PatternChangedEvent;
import guitools.swing.dialog.CommonContainer;
import guitools.toolkit.Unit;

import java.awt.Color;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.BevelBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import jet.util.FontSets;

/**
 * Acts as the ActionListener for the six effect check boxes and the three effect combo boxes, and
 * as the KeyListener for the font name field's type-ahead.
 */
public class ChartFormatFontPanel extends CommonContainer implements ActionListener, KeyListener {

    /**
     * Holds the textStyle reference handed over in setProperties, so a repaint is enough to show
     * any edit made to the style.
     */
    private ChartSampleBoard sampleBoard;
    private JCheckBox engraveCheckBox, embossCheckBox, outlineCheckBox, shadowCheckBox;
    private JCheckBox superscriptCheckBox, subscriptCheckBox;
    private Spinner transparencySpinner;
    private ChartFillChooser fillChooser;
    private JTextField fontTextField;
        private DynamicList fontList;


    /**
     * The style under edit, shared by reference with the caller and the sample board, and changed
     * in place by every listener.
     */
    private ChartTextStyle textStyle;
    private Spinner fontSizeSpinner, rotateSpinner, skewSpinner;
    private JComboBox fontStyleComboBox, strikeoutComboBox, underlineComboBox;
    /**
     * Each property converts one effect combo box in setProperties, and the returned box replaces
     * the matching field.
     */
    private CompProperty fontStyleProperty = new CompProperty(),
            strikethroughProperty = new CompProperty(),
            underlineProperty = new CompProperty();

    /**
     * Optional; when set, the rotation spinner pushes its whole-degree value to it.
     */
    private IAlignment alignment;
    private JPanel samplePanel;
    /**
     * Used both ways, points to inches on input and inches to points in convertPixelToPoints.
     */
    private static final float POINTS_PER_INCH = 72f;

    /**
     * initComponents must come first because addListeners registers on the fields that
     * initComponents assigns.
     */
    public ChartFormatFontPanel(Container container) {
        super(container);
        initComponents();
        addListeners();
    }

    /**
     * Registers only the action listeners of the check boxes and combo boxes; the spinner, list
     * and fill chooser listeners are attached once in initComponents and are never removed.
     */
    private void addListeners() {
        engraveCheckBox.addActionListener(this);
        embossCheckBox.addActionListener(this);
        outlineCheckBox.addActionListener(this);
        superscriptCheckBox.addActionListener(this);
        subscriptCheckBox.addActionListener(this);
        shadowCheckBox.addActionListener(this);
        fontStyleComboBox.addActionListener(this);
        strikeoutComboBox.addActionListener(this);
        underlineComboBox.addActionListener(this);
    }

    /**
     * Mirrors addListeners so that setProperties can set selections without triggering
     * actionPerformed.
     */
    private void removeListeners() {
        engraveCheckBox.removeActionListener(this);
        embossCheckBox.removeActionListener(this);
        outlineCheckBox.removeActionListener(this);
        superscriptCheckBox.removeActionListener(this);
        subscriptCheckBox.removeActionListener(this);
        shadowCheckBox.removeActionListener(this);

        fontStyleComboBox.removeActionListener(this);
        strikeoutComboBox.removeActionListener(this);
        underlineComboBox.removeActionListener(this);
    }

    /**
     * Every control is fetched from simpleContainer by its key and cast to its expected type, so a
     * key bound to another component type fails here with a ClassCastException.
     */
    private void initComponents() {
        samplePanel = (JPanel) simpleContainer.getElement("samplePanel");
        // With a null layout the sample board keeps whatever bounds it already has and is not
        // resized by the panel.
        samplePanel.setLayout(null);
        samplePanel.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
        samplePanel.setBackground(Color.white);
        sampleBoard = (ChartSampleBoard) simpleContainer.getElement("samplePanel.sample");
        sampleBoard.setSampleType(2);
        fontTextField = (JTextField) simpleContainer.getElement("fontPanel.fontTField");
        fontTextField.addKeyListener(this);
        fontList = (DynamicList) simpleContainer.getElement("fontPanel.fontList");
        // Copies the selected name into the style and back into the text field, so a prefix typed
        // in the field can be replaced by the full font name.
        fontList.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                String selectionValue = (String) fontList.getSelectionValue();
                textStyle.setFontName(selectionValue);
                sampleBoard.repaint();
                fontTextField.setText(selectionValue);
            }
        });

        // Fonts are added in the order FontSets returns them, and keyReleased scans that same
        // order, so the first matching prefix in this order wins.
        String[] allFonts = FontSets.getAllFonts();
        int nFonts = allFonts.length;
        for (int i = 0; i < nFonts; i++) {
            fontList.addElement(allFonts[i]);
        }

        fillChooser = (ChartFillChooser) simpleContainer.getElement("fontPanel.fillChooser");
        // A null pattern means the text has no fill, so the transparency spinner is disabled; any
        // other pattern enables it again.
        fillChooser.addPatternChangeListener(new PatternChangeListener() {
            public void patternChanged(PatternChangedEvent e) {
                textStyle.setFontColor(e.getPattern());
                if (e.getPattern() == null) {
                    transparencySpinner.setEditable(false);
                    transparencySpinner.setEnable(false);
                } else {
                    transparencySpinner.setEditable(true);
                    transparencySpinner.setEnable(true);
                }
                sampleBoard.repaint();
            }
        });

        fontSizeSpinner = (Spinner) simpleContainer.getElement("fontPanel.fontSizeSpinner");
        fontSizeSpinner.setValue(72, 0, 12, 1, " pt");
        fontSizeSpinner.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                // pt 2 pixel
                textStyle.setFontSize(Unit.convertInchToPixel(Integer.parseInt(
                        fontSizeSpinner.getValue()) / POINTS_PER_INCH));
                sampleBoard.repaint();
            }
        });
        skewSpinner = (Spinner) simpleContainer.getElement("fontPanel.skewSpinner");
        skewSpinner.setValue(200, -200, 0, 1);
        skewSpinner.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                // The spinner holds shear as a percentage, so 50 becomes a shear factor of 0.5 and
                // -200 becomes -2.0.
                textStyle.setShearing(Integer.parseInt(skewSpinner.getValue()) / 100f);
                sampleBoard.repaint();
            }
        });

        rotateSpinner = (Spinner) simpleContainer.getElement("fontPanel.rotateSpinner");
        rotateSpinner.setValue(90, -90, 0, 1, "deg");
        rotateSpinner.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                // Degrees become radians for the style, so 90 gives π/2 ≈ 1.5708, while the
                // alignment control receives the plain integer degrees.
                textStyle.setRotation(Double.parseDouble(rotateSpinner.getValue()) * Math.PI / 180d);
                if (alignment != null)
                    alignment.setDegree(Integer.parseInt(rotateSpinner.getValue()));
                sampleBoard.repaint();
            }
        });

        fontStyleComboBox = (JComboBox) simpleContainer.getElement("effectsPanel.fontStyleCbBox");
        strikeoutComboBox = (JComboBox) simpleContainer.getElement("effectsPanel.strikeoutCbBox");
        underlineComboBox = (JComboBox) simpleContainer.getElement("effectsPanel.underlineCbBox");

        shadowCheckBox = (JCheckBox) simpleContainer.getElement("effectsPanel.shadowCkBox");
        superscriptCheckBox = (JCheckBox) simpleContainer.getElement("effectsPanel.superscriptCkBox");
        subscriptCheckBox = (JCheckBox) simpleContainer.getElement("effectsPanel.subscriptCkBox");
        engraveCheckBox = (JCheckBox) simpleContainer.getElement("effectsPanel.engraveCkBox");
        embossCheckBox = (JCheckBox) simpleContainer.getElement("effectsPanel.embossCkBox");
        outlineCheckBox = (JCheckBox) simpleContainer.getElement("effectsPanel.outlineCkBox");

        transparencySpinner = (Spinner) simpleContainer.getElement("fontPanel.transSpinner");
        transparencySpinner.setValue(100, 0, 0, 1, "%");
        transparencySpinner.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                // transparency of pattern
                ChartFillPattern pattern = textStyle.getFontColor();
                // Alpha is the percentage divided by 100, so 40 gives 0.4; after the checks
                // against the three known pattern types, the same value is set once more through
                // the base pattern type.
                if (pattern instanceof ChartColorPattern) {
                    ((ChartColorPattern) pattern).setAlpha(Integer.parseInt(
                            transparencySpinner.getValue()) / 100f);
                } else if (pattern instanceof ChartGradientPattern) {
                    ((ChartGradientPattern) pattern).setAlpha(Integer.parseInt(
                            transparencySpinner.getValue()) / 100f);
                } else if (pattern instanceof ChartTexturePattern) {
                    ((ChartTexturePattern) pattern).setAlpha(Integer.parseInt(
                            transparencySpinner.getValue()) / 100f);
                }
                // transparency of text sample in preview
                textStyle.getFontColor().setAlpha(Integer.parseInt(
                        transparencySpinner.getValue()) / 100f);
                // The repaint shows the new alpha on the preview text.
                sampleBoard.repaint();

            }
        });
    }

    /**
     * Each combo box index is stored in the style as is, so the item order must match the order of
     * the arrays from ChartTextStyle.getBuiltin*.
     */
    public void actionPerformed(ActionEvent ae) {
        Object source = ae.getSource();
        if (source == fontStyleComboBox) {
            textStyle.setFontStyle(fontStyleComboBox.getSelectedIndex());
            sampleBoard.repaint();
        } else if (source == strikeoutComboBox) {
            textStyle.setStrikethrough(strikeoutComboBox.getSelectedIndex());
            sampleBoard.repaint();
        } else if (source == underlineComboBox) {
            textStyle.setUnderline(underlineComboBox.getSelectedIndex());
            sampleBoard.repaint();
        } else {
            // Clears the mutually exclusive boxes before the toggle. The clicked box's own flag
            // is toggled on textStyle, then the flags of the cleared boxes follow their states.
            updateCheckBoxes(ae.getSource()); // make sure the relation exists
            // Only the clicked box's flag is toggled here; the boxes that updateCheckBoxes cleared
            // are handled by the checks that follow.
            if (source == engraveCheckBox) {
                textStyle.toggleEngraved();
            } else if (source == embossCheckBox) {
                textStyle.toggleEmbossed();
            } else if (source == outlineCheckBox) {
                textStyle.toggleOutlined();
            } else if (source == superscriptCheckBox) {
                textStyle.toggleSuperscript();
            } else if (source == subscriptCheckBox) {
                textStyle.toggleSubscript();
            } else if (source == shadowCheckBox) {
                textStyle.toggleShadowed();
            }
            // JCheckBox.setSelected fires no ActionEvent, so these checks carry the boxes cleared
            // by updateCheckBoxes over into the style. For example, with shadow on, clicking
            // engrave clears the shadow box and toggles engraved on, and the shadow check then
            // finds the box false but the style shadowed, so it toggles shadow off.
            if (engraveCheckBox.isSelected() != textStyle.isEngraved())
                textStyle.toggleEngraved();
            if (embossCheckBox.isSelected() != textStyle.isEmbossed())
                textStyle.toggleEmbossed();
            if (outlineCheckBox.isSelected() != textStyle.isOutlined())
                textStyle.toggleOutlined();
            if (superscriptCheckBox.isSelected() != textStyle.isSuperscript())
                textStyle.toggleSuperscript();
            if (subscriptCheckBox.isSelected() != textStyle.isSubscript())
                textStyle.toggleSubscript();
            if (shadowCheckBox.isSelected() != textStyle.isShadowed())
                textStyle.toggleShadowed();
            sampleBoard.repaint();
        }
    }

    /**
     * Superscript and subscript exclude each other; engrave and emboss each clear the other and
     * also outline and shadow; outline and shadow clear only engrave and emboss, so outline and
     * shadow can be on together.
     */
    private void updateCheckBoxes(Object o) {
        // with Outline can Shadow
        if (o == superscriptCheckBox)
            subscriptCheckBox.setSelected(false);
        else if (o == subscriptCheckBox)
            superscriptCheckBox.setSelected(false);
        else if (o == outlineCheckBox) {
            engraveCheckBox.setSelected(false);
            embossCheckBox.setSelected(false);
        } else if (o == engraveCheckBox) {
            embossCheckBox.setSelected(false);
            outlineCheckBox.setSelected(false);
            shadowCheckBox.setSelected(false);
        } else if (o == embossCheckBox) {
            engraveCheckBox.setSelected(false);
            outlineCheckBox.setSelected(false);
            shadowCheckBox.setSelected(false);
        } else if (o == shadowCheckBox) {
            embossCheckBox.setSelected(false);
            engraveCheckBox.setSelected(false);
        }
    }

    public void keyPressed(KeyEvent e) {
    }

    /**
     * Selects the first font whose start matches the typed text, ignoring case. If nothing
     * matches, the selection is left unchanged; empty text matches the first font.
     */
    public void keyReleased(KeyEvent e) {
        if (e.getSource() == fontTextField) {
            String key = fontTextField.getText();
            int nSize = key.length();
            int limit = fontList.getElementSize();
            for (int i = 0; i != limit; i++) {
                String font = (String) fontList.getElementAt(i);
                // The length check stops substring from throwing when the typed text is longer
                // than the font name, for example "Arial Narrow" against "Arial".
                if (nSize <= font.length() &&
                        key.equalsIgnoreCase(font.substring(0, nSize))) {
                    fontList.setSelectedValue(font);
                    break;
                }
            }
        }
    }

    public void keyTyped(KeyEvent e) {
    }

    /**
     * Returns the panel built by the container, for placement in the dialog.
     */
    public JPanel getPanel() {
        return simpleContainer.getPanel();
    }

    /**
     * Returns the same instance that was passed to setProperties, with every edit already applied
     * to it.
     */
    public ChartTextStyle getProperties() {
        return textStyle;
    }

    /**
     * The combo boxes are emptied first so that repeated calls do not pile up duplicate items.
     */
    public void setProperties(ChartTextStyle textStyle) {
        removeListeners(); // avoid counter effect from checkbox setSelected(...)
        underlineComboBox.removeAllItems();
        strikeoutComboBox.removeAllItems();
        fontStyleComboBox.removeAllItems();
        this.textStyle = textStyle;

        sampleBoard.setTextStyle(textStyle);
        sampleBoard.setSampleType(2);
        sampleBoard.repaint();
        String fontName = textStyle.getFontName();
        fontTextField.setText(fontName);
        fontList.setSelectedValue(fontName);

        fillChooser.setFillPattern(textStyle.getFontColor());
        // Converts the stored pixel size back to points with rounding, so a size set in points may
        // not return exactly the value the user typed.
        fontSizeSpinner.setValue(String.valueOf(
                convertPixelToPoints(textStyle.getFontSize())) + "  pt");
        rotateSpinner.setValue(
                (int) (textStyle.getRotation() * 180 / Math.PI) + " deg");
        skewSpinner.setValue(String.valueOf(
                (int) (textStyle.getShearing() * 100)));
        shadowCheckBox.setSelected(textStyle.isShadowed());
        superscriptCheckBox.setSelected(textStyle.isSuperscript());
        subscriptCheckBox.setSelected(textStyle.isSubscript());
        engraveCheckBox.setSelected(textStyle.isEngraved());
        embossCheckBox.setSelected(textStyle.isEmbossed());
        outlineCheckBox.setSelected(textStyle.isOutlined());
        // With no font color there is no alpha to show, so the spinner shows 0 and is locked.
        if(textStyle.getFontColor() == null) {
            transparencySpinner.setValue("0 %");
            transparencySpinner.setEditable(false);
            transparencySpinner.setEnable(false);
        }
            
        else{
            // Alpha is truncated to a whole percentage, so 0.456 shows as 45.
            transparencySpinner.setValue(
                (int) (textStyle.getFontColor().getAlpha() * 100) + " %");
        }

        // effects
        String[] s = ChartTextStyle.getBuiltinFontStyles();
        int nSize = s.length;
        for (int i = 0; i != nSize; i++) {
            fontStyleComboBox.addItem(s[i]);
        }
        // The returned box replaces the field, so later listener calls and setSelectedIndex act on
        // the converted box.
        fontStyleComboBox = fontStyleProperty.covertComboBox(fontStyleComboBox);

        s = ChartTextStyle.getBuiltinStrikethrough();
        nSize = s.length;
        for (int i = 0; i != nSize; i++) {
            strikeoutComboBox.addItem(s[i]);
        }
        strikeoutComboBox = strikethroughProperty.covertComboBox(strikeoutComboBox);

        s = ChartTextStyle.getBuiltinUnderlines();
        nSize = s.length;
        for (int i = 0; i < nSize; i++) {
            underlineComboBox.addItem(s[i]);
        }
        underlineComboBox = underlineProperty.covertComboBox(underlineComboBox);

        // JComboBox.setSelectedIndex fires an ActionEvent, which is why it runs while the
        // listeners are detached; otherwise it would write the same index back and repaint.
        fontStyleComboBox.setSelectedIndex(textStyle.getFontStyle());
        strikeoutComboBox.setSelectedIndex(textStyle.getStrikethrough());
        underlineComboBox.setSelectedIndex(textStyle.getUnderline());
        // Reattaches the action listeners, including those on the combo boxes just returned by the
        // conversion.
        addListeners();
    }

    /**
     * Goes from pixels to the Unit's own unit, then to inches, times 72, and rounds to the nearest
     * point.
     */
    private int convertPixelToPoints(int pixel) {
        return (int) Math.round(Unit.convertUnitToInch(
                Unit.convertPixelToUnit(pixel)) * POINTS_PER_INCH);
    }

    /**
     * Can be called at any time; passing null stops the rotation spinner from updating the
     * alignment.
     */
    public void setAlignment(IAlignment alignment) {
        this.alignment = alignment;
    }
}
