/*
 * Edits how one chart series shows its data labels: whether and where labels appear, whether zero
 * values are suppressed, and the font, color, transparency, rotation, skew and effects of the hint
 * text style. The constructor looks up widgets by path in the container and wires them.
 * setProperties then loads a ChartCoordinatePaperProperties, fills the widgets and selects the
 * series' stored position. After loading, each user edit writes straight into that text style, the
 * graph properties or the per-series position array. constructeDataLabelItem must fill the
 * position combo, and the series index must be set, before setProperties; loading runs with
 * listeners detached and the populating flag raised.
 */
package com.mirevo.designer.ui.dialogs.chart.series;

import chart.graphics.ChartColorPattern;
import chart.graphics.ChartFillPattern;
import chart.graphics.ChartGradientPattern;
import chart.graphics.ChartTextStyle;
import chart.graphics.ChartTexturePattern;
import chart.properties.ChartCoordinatePaperProperties;

import com.mirevo.designer.ui.viewers.inspector.CompProperty;

import guitools.swing.component.common.DynamicList;
import guitools.swing.component.common.Spinner;
import guitools.swing.component.fill.ChartFillChooser;
import guitools.swing.component.fill.PatternChangeListener;
import guitools.swing.component.fill.PatternChangedEvent;
import guitools.swing.dialog.CommonContainer;
import guitools.toolkit.Unit;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.List;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import jet.controls.JetFont;

public class ChartFormatSeriesDataLabelPanel extends CommonContainer implements ActionListener, KeyListener, ChangeListener {
    private JComboBox positionTypeComboBox;
    private JCheckBox displayLabelCheckBox, suppressZeroCheckBox, engraveCheckBox, embossCheckBox, outlineCheckBox, shadowCheckBox;
    private JCheckBox superscriptCheckBox, subscriptCheckBox;
    private Spinner transparencySpinner;
    private ChartFillChooser fillChooser;
    private JTextField fontTextField;
    private DynamicList fontList;
    /**
     * The style being edited; it is the object passed in by setProperties, and edits are made on
     * it directly rather than collected for a later save.
     */
    private ChartTextStyle textStyle;
    private Spinner fontSizeSpinner, rotateSpinner, skewSpinner;
    private JComboBox fontStyleComboBox, strikeoutComboBox, underlineComboBox;
    /**
     * Float so that point conversions divide in floating point: 12 pt / 72 gives about 0.167 inch,
     * where integer division would give 0.
     */
    private static final float POINTS_PER_INCH = 72.0f;
    private ChartCoordinatePaperProperties coordinatePaperProperties;
    /**
     * Slot of this series in the value-label-position array; set through setChartDataObjectIndex
     * before setProperties reads that array.
     */
    private int chartDataObjectIndex;
    private CompProperty elementSizeProperty = new CompProperty();
    private CompProperty fontColorProperty = new CompProperty();
    private CompProperty fontNameProperty = new CompProperty();
    private CompProperty fontSizeProperty = new CompProperty();
    /**
     * Raised while populateFromTextStyle fills the widgets, so the spinner listeners do not write
     * the loaded values back into the style.
     */
    private boolean populating;

    public ChartFormatSeriesDataLabelPanel(Container container) {
        super(container);
        // Widgets must be bound before listeners are attached, since addListeners uses the fields
        // that bindComponents sets.
        bindComponents();
        addListeners();
    }

    public JPanel getPanel() {
        return simpleContainer.getPanel();
    }

    /**
     * Attaches this panel to the widgets handled by actionPerformed and stateChanged;
     * removeListeners mirrors it so loading code can set widgets without triggering edits.
     */
    private void addListeners() {
        transparencySpinner.addChangeListener(this);
        fontStyleComboBox.addActionListener(this);
        strikeoutComboBox.addActionListener(this);
        underlineComboBox.addActionListener(this);
        engraveCheckBox.addActionListener(this);
        embossCheckBox.addActionListener(this);
        outlineCheckBox.addActionListener(this);
        shadowCheckBox.addActionListener(this);
        superscriptCheckBox.addActionListener(this);
        subscriptCheckBox.addActionListener(this);
        displayLabelCheckBox.addActionListener(this);
        suppressZeroCheckBox.addActionListener(this);
        positionTypeComboBox.addActionListener(this);
    }

    private void removeListeners() {
        transparencySpinner.removeChangeListener(this);
        fontStyleComboBox.removeActionListener(this);
        strikeoutComboBox.removeActionListener(this);
        underlineComboBox.removeActionListener(this);
        engraveCheckBox.removeActionListener(this);
        embossCheckBox.removeActionListener(this);
        outlineCheckBox.removeActionListener(this);
        shadowCheckBox.removeActionListener(this);
        superscriptCheckBox.removeActionListener(this);
        subscriptCheckBox.removeActionListener(this);
        displayLabelCheckBox.removeActionListener(this);
        suppressZeroCheckBox.removeActionListener(this);
        positionTypeComboBox.removeActionListener(this);
    }

    private void bindComponents() {
        // Each widget is fetched by its path in the container's layout and cast to its expected
        // type; an element of another type fails here with ClassCastException.
        positionTypeComboBox = (JComboBox) simpleContainer.getElement("showPanel.positionType");
        displayLabelCheckBox = (JCheckBox) simpleContainer.getElement("showPanel.displayLabel");
        suppressZeroCheckBox = (JCheckBox) simpleContainer.getElement("showPanel.suppresszeroLabel");
        fontTextField = (JTextField) simpleContainer.getElement("fontPanel.fontTField");
        fontTextField.addKeyListener(this);
        fontList = (DynamicList) simpleContainer.getElement("fontPanel.fontList");
        fontList.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                // Selecting a font, by click or by the prefix search in keyReleased, sets the
                // style's font name and replaces the typed text with the full name.
                String fontKey = (String) fontList.getSelectionValue();
                textStyle.setFontName(fontKey);
                fontTextField.setText(fontKey);
            }
        });

        int i;
        Vector fontNameList = (new JetFont()).getList();

        for (i = 0; i < fontNameList.size(); i++) {
            fontList.addElement(fontNameList.elementAt(i));
        }

        fillChooser = (ChartFillChooser) simpleContainer.getElement("fontPanel.fillChooser");
        fillChooser.addPatternChangeListener(new PatternChangeListener() {
            public void patternChanged(PatternChangedEvent e) {
                // A null pattern means no font color, so transparency has nothing to apply to; the
                // spinner stays locked until a pattern is chosen again.
                textStyle.setFontColor(e.getPattern());
                if (e.getPattern() == null) {
                    transparencySpinner.setEditable(false);
                    transparencySpinner.setEnable(false);
                } else {
                    transparencySpinner.setEditable(true);
                    transparencySpinner.setEnable(true);
                }
            }
        });
        fontSizeSpinner = (Spinner) simpleContainer.getElement("fontPanel.fontSizeSpinner");
        fontSizeSpinner.setValue(72, 0, 12, 1, " pt");
        fontSizeSpinner.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                if (populating) return;
                // Points are turned into inches and then into pixels, because the style stores
                // font size in pixels; populateFromTextStyle does the reverse with
                // convertPixelsToPoints.
                textStyle.setFontSize(Unit.convertInchToPixel(Integer.parseInt(fontSizeSpinner.getValue()) / POINTS_PER_INCH));
            }
        });
        skewSpinner = (Spinner) simpleContainer.getElement("fontPanel.skewSpinner");
        skewSpinner.setValue(200, -200, 0, 1);
        skewSpinner.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                if (populating) return;
                // The spinner holds the skew in hundredths, so 50 becomes a shearing of 0.5.
                textStyle.setShearing(Integer.parseInt(skewSpinner.getValue()) / 100.0f);
            }
        });
        rotateSpinner = (Spinner) simpleContainer.getElement("fontPanel.rotateSpinner");
        rotateSpinner.setValue(180, -180, 0, 1, "deg");
        rotateSpinner.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                if (populating) return;
                // Label position is offered only for unrotated text with labels shown. Otherwise
                // the combo is reset to its first entry and disabled, and the size check keeps
                // that reset from failing on an empty combo.
                if ((Integer.parseInt(rotateSpinner.getValue()) == 0) && displayLabelCheckBox.isSelected()) {
                    positionTypeComboBox.setEnabled(true);
                } else {
                    if (positionTypeComboBox.getModel().getSize() > 0) {
                        positionTypeComboBox.setSelectedIndex(0);
                    }
                    positionTypeComboBox.setEnabled(false);
                }
                // Degrees to radians: 90 becomes π/2, about 1.571.
                textStyle.setRotation(Math.PI * Double.parseDouble(rotateSpinner.getValue()) / 180.0);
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
    }

    /**
     * Ordering matters here: the mutually exclusive boxes are cleared first, and only then is the
     * clicked effect toggled in the style. Every effect flag is then brought in line with its box.
     */
    public void actionPerformed(ActionEvent e) {
        Object source = e.getSource();

        // Each combo's selected index is passed as the style's code, so the items must stay in the
        // order of the style's built-in lists.
        if (source == fontStyleComboBox) {
            textStyle.setFontStyle(fontStyleComboBox.getSelectedIndex());
        } else if (source == strikeoutComboBox) {
            textStyle.setStrikethrough(strikeoutComboBox.getSelectedIndex());
        } else if (source == underlineComboBox) {
            textStyle.setUnderline(underlineComboBox.getSelectedIndex());
        } else if (source == positionTypeComboBox) {
            // The stored position is the item's integer value, not its index in the combo.
            setValueLabelPositionAt(((DataLabelPositionObject) positionTypeComboBox.getSelectedItem()).getValue());
        } else if (source == displayLabelCheckBox) {
            // Showing labels enables the position choice only at zero rotation and then stores the
            // current selection; otherwise the combo is disabled and this series' slot is cleared.
            if (displayLabelCheckBox.isSelected() && (Integer.parseInt(rotateSpinner.getValue()) == 0)) {
                positionTypeComboBox.setEnabled(true);
                setValueLabelPositionAt(((DataLabelPositionObject) positionTypeComboBox.getSelectedItem()).getValue());
            } else {
                positionTypeComboBox.setEnabled(false);
                setValueLabelPositionAt(0); // 0 means no data label
            }
        } else if (source == suppressZeroCheckBox) {
            // Zero suppression goes to the graph properties, not to the per-series position array.
            coordinatePaperProperties.getGraphProperties().setSuppressZeroLabel(suppressZeroCheckBox.isSelected());
        }

        syncEffectCheckBoxes(source);

        // Example: with emboss set, clicking engrave clears the emboss box above, toggles engraved
        // on here, and the check below then toggles embossed off to match its box.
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

        // Flags of boxes cleared above are brought back in line with their boxes.
        if (textStyle.isEngraved() != engraveCheckBox.isSelected()) textStyle.toggleEngraved();
        if (textStyle.isEmbossed() != embossCheckBox.isSelected()) textStyle.toggleEmbossed();
        if (textStyle.isOutlined() != outlineCheckBox.isSelected()) textStyle.toggleOutlined();
        if (textStyle.isSuperscript() != superscriptCheckBox.isSelected()) textStyle.toggleSuperscript();
        if (textStyle.isSubscript() != subscriptCheckBox.isSelected()) textStyle.toggleSubscript();
        if (textStyle.isShadowed() != shadowCheckBox.isSelected()) textStyle.toggleShadowed();
    }

    /**
     * Keeps effects that cannot combine apart. Superscript and subscript exclude each other,
     * engrave and emboss exclude each other and also outline and shadow, outline excludes engrave
     * and emboss, and shadow excludes engrave and emboss. setSelected fires no action event, so
     * clearing a box here does not re-enter actionPerformed.
     */
    private void syncEffectCheckBoxes(Object source) {
        if (source == superscriptCheckBox) {
            subscriptCheckBox.setSelected(false);
        } else if (source == subscriptCheckBox) {
            superscriptCheckBox.setSelected(false);
        } else if (source == outlineCheckBox) {
            engraveCheckBox.setSelected(false);
            embossCheckBox.setSelected(false);
        } else if (source == engraveCheckBox) {
            embossCheckBox.setSelected(false);
            outlineCheckBox.setSelected(false);
            shadowCheckBox.setSelected(false);
        } else if (source == embossCheckBox) {
            engraveCheckBox.setSelected(false);
            outlineCheckBox.setSelected(false);
            shadowCheckBox.setSelected(false);
        } else if (source == shadowCheckBox) {
            embossCheckBox.setSelected(false);
            engraveCheckBox.setSelected(false);
        }
    }

    public void keyPressed(KeyEvent e) {
    }

    public void keyReleased(KeyEvent e) {
        Object source = e.getSource();

        // Typing selects the first list entry that starts with the typed text, ignoring case: with
        // entries Arial and Arial Black, typing "ari" selects Arial. With no match the selection
        // is left as it was.
        if (source == fontTextField) {
            String fontName = fontTextField.getText();
            String fontListItem;
            int i, size;
            int fontNameLen = fontName.length();

            size = fontList.getElementSize();
            for (i = 0; i != size; i++) {
                fontListItem = (String) fontList.getElementAt(i);

                // Entries shorter than the typed text are skipped, so substring cannot run past
                // their end.
                if (fontNameLen <= fontListItem.length()) {
                    if (fontName.equalsIgnoreCase(fontListItem.substring(0, fontNameLen))) {
                        fontList.setSelectedValue(fontListItem);
                        break;
                    }
                }
            }
        }
    }

    public void keyTyped(KeyEvent e) {
    }

    public void stateChanged(ChangeEvent e) {
        // The spinner shows percent, so 40 becomes an alpha of 0.4 on the current font color
        // pattern.
        if (e.getSource() == transparencySpinner) {
            ChartFillPattern fontColor = textStyle.getFontColor();

            if (fontColor instanceof ChartColorPattern) {
                ((ChartColorPattern) fontColor).setAlpha(Integer.parseInt(transparencySpinner.getValue()) / 100.0f);
            } else if (fontColor instanceof ChartGradientPattern) {
                ((ChartGradientPattern) fontColor).setAlpha(Integer.parseInt(transparencySpinner.getValue()) / 100.0f);
            } else if (fontColor instanceof ChartTexturePattern) {
                ((ChartTexturePattern) fontColor).setAlpha(Integer.parseInt(transparencySpinner.getValue()) / 100.0f);
            }

            textStyle.getFontColor().setAlpha(Integer.parseInt(transparencySpinner.getValue()) / 100.0f);
        }
    }

    private void populateFromTextStyle(ChartTextStyle textStyle) {
        populating = true;
        // The three effect combos are emptied here and refilled further down from the style's
        // built-in lists, so each load rebuilds them.
        underlineComboBox.removeAllItems();
        strikeoutComboBox.removeAllItems();
        fontStyleComboBox.removeAllItems();

        this.textStyle = textStyle;

        String fontName = textStyle.getFontName();
        int fontSize, i, length;

        fontTextField.setText(fontName);
        fontList.setSelectedValue(fontName);

        fillChooser.setFillPattern(textStyle.getFontColor());

        fontSize = textStyle.getFontSize();
        // The style stores pixels while the spinner shows whole points.
        fontSize = convertPixelsToPoints(fontSize);
        fontSizeSpinner.setValue(String.valueOf(fontSize));
        // Radians to whole degrees, truncated: π/2 becomes 90.
        rotateSpinner.setValue(String.valueOf((int) (textStyle.getRotation() * 180.0 / Math.PI)) + " deg");
        // Same rule as the rotate listener, applied here directly because that listener is muted
        // while populating is set.
        if ((Integer.parseInt(rotateSpinner.getValue()) == 0) && displayLabelCheckBox.isSelected()) {
            positionTypeComboBox.setEnabled(true);
        } else {
            positionTypeComboBox.setEnabled(false);
        }

        // Shearing back to hundredths, truncated: 0.5 shows as 50.
        skewSpinner.setValue(String.valueOf((int) (textStyle.getShearing() * 100)));

        shadowCheckBox.setSelected(textStyle.isShadowed());
        superscriptCheckBox.setSelected(textStyle.isSuperscript());
        subscriptCheckBox.setSelected(textStyle.isSubscript());
        engraveCheckBox.setSelected(textStyle.isEngraved());
        embossCheckBox.setSelected(textStyle.isEmbossed());
        outlineCheckBox.setSelected(textStyle.isOutlined());

        // With no font color, transparency is shown as 0 and locked, just as the fill chooser
        // listener does for a null pattern.
        if (textStyle.getFontColor() == null) {
            transparencySpinner.setValue("0 %");
            transparencySpinner.setEditable(false);
            transparencySpinner.setEnable(false);
        } else {
            // Alpha as a whole percent: 0.75 shows as "75 %".
            transparencySpinner.setValue(((int) ((textStyle.getFontColor().getAlpha()) * 100)) + " %");
        }
        String[] builtinFontStyles = ChartTextStyle.getBuiltinFontStyles();

        for (i = 0, length = builtinFontStyles.length; i != length; i++) {
            fontStyleComboBox.addItem(builtinFontStyles[i]);
        }

        // The converted combo replaces the field, so listeners attached later by addListeners go
        // to the returned box.
        fontStyleComboBox = fontColorProperty.covertComboBoxWithObjectItem(fontStyleComboBox);

        String[] builtinStrikeoutFonts = ChartTextStyle.getBuiltinStrikethrough();

        for (i = 0, length = builtinStrikeoutFonts.length; i != length; i++) {
            strikeoutComboBox.addItem(builtinStrikeoutFonts[i]);
        }

        strikeoutComboBox = fontNameProperty.covertComboBoxWithObjectItem(strikeoutComboBox);

        String[] builtinUnderlineFonts = ChartTextStyle.getBuiltinUnderlines();

        for (i = 0, length = builtinUnderlineFonts.length; i != length; i++) {
            underlineComboBox.addItem(builtinUnderlineFonts[i]);
        }

        fontSizeProperty.setPropertyName("ChartTextStyle.Underline");

        underlineComboBox = fontSizeProperty.covertComboBoxWithObjectItem(underlineComboBox);

        // Indices are set only after refilling, so the style's codes must be valid positions in
        // the built-in lists.
        fontStyleComboBox.setSelectedIndex(textStyle.getFontStyle());
        strikeoutComboBox.setSelectedIndex(textStyle.getStrikethrough());
        underlineComboBox.setSelectedIndex(textStyle.getUnderline());
        populating = false;
    }

    /**
     * Maps a stored position code onto the combo. Example: with entries of values 1, 2 and 3, code
     * 2 selects index 1 and code 7 selects index 0 with labels shown. Code 0 with no matching
     * entry gives -1 and unchecks display.
     */
    private void selectDataLabelPosition(int position) {
        int index = -1;

        index = searchDataLabelPosition(position);

        if (index == -1) {
            displayLabelCheckBox.setSelected(false);
            positionTypeComboBox.setEnabled(false);
        } else {
            displayLabelCheckBox.setSelected(true);
            // Enabled only at zero rotation; otherwise the check below moves the combo back to its
            // first entry.
            positionTypeComboBox.setEnabled(true & displayLabelCheckBox.isSelected() & (Integer.parseInt(rotateSpinner.getValue()) == 0));
            positionTypeComboBox.setSelectedIndex(index);
        }

        // Leaves a disabled combo on its first entry, matching the rotate listener's reset.
        if (!positionTypeComboBox.isEnabled()) {
            positionTypeComboBox.setSelectedIndex(0);
        }
    }

    /**
     * Locks the position, display and zero-suppression controls while leaving the font and effect
     * controls usable.
     */
    public void disabledStaticDataLabelPanel() {
        positionTypeComboBox.setEnabled(false);
        displayLabelCheckBox.setEnabled(false);
        suppressZeroCheckBox.setEnabled(false);
    }
    
    /**
     * Index 2 becomes the default when any position key is "SlimLeg" in any case, otherwise index
     * 0; a null list leaves the combo unchanged.
     */
    public void constructeDataLabelItem(List dataLabelPositions) {
        boolean isSlimLeg = false;

        if (dataLabelPositions == null) {
            return;
        }

        for (int i = 0; i < dataLabelPositions.size(); i++) {
            if (((DataLabelPositionObject) dataLabelPositions.get(i)).getKey().equalsIgnoreCase("SlimLeg")) {
                isSlimLeg = true;
                break;
            }
        }

        if (isSlimLeg == true) {
            constructeDataLabelItem(dataLabelPositions, 2);
        } else {
            constructeDataLabelItem(dataLabelPositions, 0);
        }
    }

    /**
     * Refills the position combo and selects the entry at defaultIndex, which must lie within the
     * list. The panel's listeners are detached so filling fires no position change; setProperties
     * attaches them again. A null list leaves the combo empty.
     */
    public void constructeDataLabelItem(List dataLabelPositions, int defaultIndex) {
        removeListeners();
        positionTypeComboBox.removeAllItems();

        if (dataLabelPositions == null) {
            return;
        }

        int i, size;

        for (i = 0, size = dataLabelPositions.size(); i < size; i++) {
            positionTypeComboBox.addItem(dataLabelPositions.get(i));
        }

        // The returned combo replaces the field, and the default is selected on that replacement.
        positionTypeComboBox = elementSizeProperty.convertPositionType(positionTypeComboBox);

        positionTypeComboBox.setSelectedItem(dataLabelPositions.get(defaultIndex));
    }

    /**
     * Pixels to points through the toolkit's unit and inch conversions; the cast truncates, so a
     * size just under a whole point rounds down.
     */
    private int convertPixelsToPoints(int pixels) {
        return (int) (Unit.convertUnitToInch(Unit.convertPixelToUnit(pixels)) * 72.0);
    }

    /**
     * Matches on the items' integer values and returns an index into the combo, not a code; see
     * selectDataLabelPosition for the fallbacks.
     */
    protected int searchDataLabelPosition(int value) {
        int i, itemCount;
        DataLabelPositionObject dataLabelPositionObject;

        itemCount = positionTypeComboBox.getItemCount();

        for (i = 0; i < itemCount; i++) {
            dataLabelPositionObject = ((DataLabelPositionObject) positionTypeComboBox.getItemAt(i));

            if (value == dataLabelPositionObject.getValue())
                return i;
        }

        if (value != 0) {
            return 0;
        } else {
            return -1;
        }
    }

    /**
     * Listeners stay detached for the whole load, so filling widgets writes nothing back. If this
     * series' index lies past the position array, it is treated as code 0, which turns labels off
     * unless an entry has value 0.
     */
    public void setProperties(ChartCoordinatePaperProperties properties) {
        removeListeners();
        coordinatePaperProperties = properties;
        suppressZeroCheckBox.setSelected(coordinatePaperProperties.getGraphProperties().isSuppressZeroLabel());

        populateFromTextStyle(properties.getHintTextStyle());

        // With an empty combo there is nothing to select, so the display box keeps its state.
        if (positionTypeComboBox.getItemCount() > 0) {
            if (chartDataObjectIndex > properties.getValueLabelPositionList().length - 1) {
                selectDataLabelPosition(0);
            } else {
                selectDataLabelPosition(properties.getValueLabelPositionList()[chartDataObjectIndex]);
            }
        }

        addListeners();
    }

    public void setChartDataObjectIndex(int chartDataObjectIndex) {
        this.chartDataObjectIndex = chartDataObjectIndex;
    }

    /**
     * Writes this series' code and grows the array when the index is past its end: with length 2
     * and index 4, a length-5 array is made, the two old codes are copied and slots 2 and 3 stay
     * 0. The array is handed back through the setter because a grown array is a new object.
     */
    private void setValueLabelPositionAt(int valueLabelPosition) {
        int i;
        int[] labelPositionList = coordinatePaperProperties.getValueLabelPositionList();

        if (chartDataObjectIndex > labelPositionList.length - 1) {
            int[] oldLabelPositionList = labelPositionList;
            labelPositionList = new int[chartDataObjectIndex + 1];

            for (i = 0; i < oldLabelPositionList.length; i++)
                labelPositionList[i] = oldLabelPositionList[i];
        }
        labelPositionList[chartDataObjectIndex] = valueLabelPosition;
        coordinatePaperProperties.setValueLabelPositionList(labelPositionList);
    }
}
