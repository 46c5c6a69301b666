/*
 * Edits a chart label's title text, icon and alignments, with a live preview. The constructor
 * looks up named widgets in the simple container and fills the combos from ChartEnv lists. Each
 * combo is passed through a CompProperty, which maps between displayed and real values. Listeners
 * are attached afterwards. setProperties binds one ChartLabelProperties object, shares it with the
 * preview and loads the widgets from it. From then on, each listener writes its edit straight into
 * that object and repaints the preview. Every listener dereferences labelProperties, so
 * setProperties must be called before the user interacts.
 */
package com.mirevo.designer.ui.dialogs.chart.title;

import chart.ChartEnv;
import chart.ChartPropertyValues;
import chart.graphics.ChartIcon;
import chart.properties.ChartLabelProperties;

import com.mirevo.designer.ui.viewers.inspector.CompProperty;

import guitools.swing.component.common.Spinner;
import guitools.swing.component.fill.ChartFillChooser;
import guitools.swing.component.fill.PatternChangeListener;
import guitools.swing.component.fill.PatternChangedEvent;
import guitools.swing.dialog.CommonContainer;

import java.awt.Color;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.BevelBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class ChartTitleOptionFormatPanel extends CommonContainer {

    /**
     * Inset of the preview on each side of the sample panel; the preview bounds subtract twice
     * this value (10) from the sample's width and height.
     */
    private static final int PREVIEW_MARGIN = 5;

    private JTextField titleText;

    private JComboBox iconStyleCombo;

    private ChartFillChooser iconFill;

    private Spinner iconTransparency;

    private Spinner iconWidth;

    private Spinner iconHeight;

    private Spinner iconGap;

    private JComboBox textAlignmentCombo;

    private JComboBox iconAlignmentCombo;

    private JPanel samplePanel;

    private PreviewPanel preview;

    /**
     * The object being edited, shared with the preview. It is null until setProperties is called.
     */
    private ChartLabelProperties labelProperties;

    /**
     * The three CompProperty fields translate between the localized combo entries and the real
     * values used as keys in the ChartPropertyValues tables.
     */
    private CompProperty iconStyleProperty = new CompProperty();

    private CompProperty textAlignmentProperty = new CompProperty();

    private CompProperty iconAlignmentProperty = new CompProperty();

    /**
     * Constructor.
     * 
     * @param parent
     *            the parent container.
     */
    public ChartTitleOptionFormatPanel(Container parent) {
        super(parent);
        initialPanel();
        initialActions();
    }

    /**
     * Initializes the panel.
     */
    public void initialPanel() {

        titleText = (JTextField) simpleContainer.getElement("textPanel.txtText");
        iconStyleCombo = (JComboBox) simpleContainer.getElement("iconPanel.cmbIconStyle");
        String[] iconStyles = (String[]) ChartEnv.ICON_STYLE;
        int iconStyleCount = iconStyles.length;
        for (int i = 0; i < iconStyleCount; i++) {
            iconStyleCombo.addItem(iconStyles[i]);
        }
        iconStyleProperty.setObjectType("ChartLabelObject");
        iconStyleProperty.setPropertyName("IconStyle");
        // covertComboBox returns the combo to use from now on, so the field is replaced; listeners
        // attached later go to the returned combo.
        iconStyleCombo = iconStyleProperty.covertComboBox(iconStyleCombo);

        iconFill = (ChartFillChooser) simpleContainer.getElement("iconPanel.fillIcon");

        iconTransparency = (Spinner) simpleContainer.getElement("iconPanel.spiIconTrans");
        iconTransparency.setValue(100, 0, 0, 1, "%");

        iconWidth = (Spinner) simpleContainer.getElement("iconPanel.spiIconWidth");
        iconWidth.setValue(Integer.MAX_VALUE, 0, 12, 1, "px");

        iconHeight = (Spinner) simpleContainer.getElement("iconPanel.spiIconHeight");
        iconHeight.setValue(Integer.MAX_VALUE, 0, 12, 1, "px");

        iconGap = (Spinner) simpleContainer.getElement("iconPanel.spiIconGap");
        iconGap.setValue(Integer.MAX_VALUE, 0, 3, 1, "px");

        textAlignmentCombo = (JComboBox) simpleContainer.getElement("alignmentPanel.cmbTextAlignment");
        String[] textAlignments = (String[]) ChartEnv.TEXT_ALIGNMENT;
        int textAlignmentCount = textAlignments.length;
        for (int i = 0; i < textAlignments.length; i++) {
            textAlignmentCombo.addItem(textAlignments[i]);
        }
        textAlignmentProperty.setObjectType("ChartLabelObject");
        textAlignmentProperty.setPropertyName("TextAlignment");
        textAlignmentCombo = textAlignmentProperty.covertComboBox(textAlignmentCombo);

        iconAlignmentCombo = (JComboBox) simpleContainer.getElement("alignmentPanel.cmbIconAlignment");
        String[] iconAlignments = (String[]) ChartEnv.ICON_ALIGNMENT;
        int iconAlignmentCount = iconAlignments.length;
        for (int i = 0; i < iconAlignmentCount; i++) {
            iconAlignmentCombo.addItem(iconAlignments[i]);
        }
        iconAlignmentProperty.setPropertyName("IconAlignment");
        iconAlignmentCombo = iconAlignmentProperty.covertComboBox(iconAlignmentCombo);
        // A non-editable combo lets the user choose only listed alignments, with no free text.
        iconAlignmentCombo.setEditable(false);

        samplePanel = (JPanel) simpleContainer.getElement("sample");
        // A null layout lets the preview be placed by absolute bounds, sized from the sample's
        // current size: a 200x100 sample gives a preview at (5,5) measuring 190x90.
        samplePanel.setLayout(null);
        preview = new PreviewPanel();
        preview.setBounds(PREVIEW_MARGIN, PREVIEW_MARGIN, samplePanel.getWidth() - 10, samplePanel.getHeight() - 10);
        // sample border use BevelBorder.LOWERED;
        samplePanel.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
        samplePanel.add(preview);
        samplePanel.setBackground(Color.white);
        preview.setBackground(Color.white);
    }

    /**
     * Initializes associated actions.
     */
    public void initialActions() {

        titleText.addKeyListener(new KeyListener() {

            public void keyTyped(KeyEvent e) {
            }

            public void keyPressed(KeyEvent e) {
            }

            // keyReleased is used because by then the field's text already includes the typed
            // character.
            public void keyReleased(KeyEvent e) {
                labelProperties.setText(titleText.getText());
                preview.repaint();
            }
        });

        iconStyleCombo.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {

                String style = (String) iconStyleCombo.getSelectedItem();
                // The displayed entry is converted to its real value before it is compared with
                // "No Icon" and used as a key.
                style = iconStyleProperty.convertToRealValue(style);
                // For "No Icon", all icon controls are switched off.
                if (style == "No Icon") {
                    iconFill.setEnabled(false);
                    iconTransparency.setEditable(false);
                    iconWidth.setEditable(false);
                    iconHeight.setEditable(false);
                    iconGap.setEditable(false);
                    iconAlignmentCombo.setEnabled(false);
                    // The stored "no icon" style is one past the last built-in icon index; a
                    // title without an icon has nothing to clear.
                    if (labelProperties.getIcon() != null) {
                        labelProperties.getIcon().setIconStyle(ChartIcon.BUILTINICON.length);
                        // set icon file name to null.
                        labelProperties.getIcon().setIconFileName(null);
                    }
                } else {
                    iconFill.setEnabled(true);
                    iconTransparency.setEditable(true);
                    iconWidth.setEditable(true);
                    iconHeight.setEditable(true);
                    iconGap.setEditable(true);
                    iconAlignmentCombo.setEnabled(true);
                    // The enumeration value minus one is stored as the icon style; setProperties
                    // adds one back for the reverse lookup. A table value of 3 stores style 2. The
                    // alignment combo is also re-selected from the label's current icon alignment.
                    labelProperties.getIcon().setIconStyle(((Integer) ChartPropertyValues.ICON_STYLE_ENUMERATIONS.get(style)).intValue() - 1);
                    iconAlignmentCombo.setSelectedItem(iconAlignmentProperty.getNLSValuesListItem(ChartPropertyValues.ALIGNMENT_8_POSITION_INTEGERS.get(new Integer(labelProperties.getIconAlignment()))));
                }
                preview.repaint();
            }
        });

        iconFill.addPatternChangeListener(new PatternChangeListener() {

            public void patternChanged(PatternChangedEvent event) {
                // The chosen fill pattern becomes the icon's color.
                labelProperties.getIcon().setColor(event.getPattern());
                preview.repaint();
            }
        });

        iconTransparency.addChangeListener(new ChangeListener() {

            public void stateChanged(ChangeEvent event) {

                // Transparency applies only when the icon has a color, and only then is the
                // preview repainted. The spinner text is read as a percentage, so "75" gives alpha
                // 0.75. Text that does not parse sets alpha to 0.
                if (labelProperties.getIcon().getColor() != null) {
                    try {
                        labelProperties.getIcon().getColor().setAlpha((Float.parseFloat(iconTransparency.getValue())) / 100);
                    } catch (Exception e) {
                        labelProperties.getIcon().getColor().setAlpha(0);
                    }
                    preview.repaint();
                }
            }
        });

        iconWidth.addChangeListener(new ChangeListener() {

            public void stateChanged(ChangeEvent event) {
                // The spinner text is parsed as a whole number with no fallback, unlike the
                // transparency handler. A non-integer value throws NumberFormatException out of
                // this listener.
                labelProperties.getIcon().setIconWidth(Integer.parseInt(iconWidth.getValue()));
                preview.repaint();
            }
        });

        iconHeight.addChangeListener(new ChangeListener() {

            public void stateChanged(ChangeEvent event) {
                labelProperties.getIcon().setIconHeight(Integer.parseInt(iconHeight.getValue()));
                preview.repaint();
            }
        });

        iconGap.addChangeListener(new ChangeListener() {

            public void stateChanged(ChangeEvent event) {
                // The gap is stored on the label itself, not on the icon.
                labelProperties.setIconTextGap(Integer.parseInt(iconGap.getValue()));
                preview.repaint();
            }
        });

        iconAlignmentCombo.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                // Display entry, then real value, then integer through the 8-position table; this
                // is the reverse of the ALIGNMENT_8_POSITION_INTEGERS lookup in setProperties.
                labelProperties.setIconAlignment(((Integer) ChartPropertyValues.ALIGNMENT_8_POSITION_ENUMERATIONS.get(iconAlignmentProperty.convertToRealValue((String) iconAlignmentCombo.getSelectedItem())))
                        .intValue());
                preview.repaint();
            }
        });

        textAlignmentCombo.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                // Text alignment uses the 9-position table, while icon alignment uses the
                // 8-position table.
                labelProperties.setTextAlignment(((Integer) ChartPropertyValues.ALIGNMENT_9_POSITION_ENUMERATIONS.get(textAlignmentProperty.convertToRealValue((String) textAlignmentCombo.getSelectedItem())))
                        .intValue());
                preview.repaint();
            }
        });
    }

    /**
     * Sets the model properties.
     * 
     * @param properties
     *            the label properties.
     */
    public void setProperties(chart.properties.ChartLabelProperties properties) {
        // The preview shares this object, so a repaint is enough to show each later edit.
        this.labelProperties = properties;
        preview.setChartLabelProperties(labelProperties);
        titleText.setText(properties.getText());
        // The fill pattern is only taken from the icon when there is one.
        if (properties.getIcon() != null) {
            iconFill.setFillPattern(properties.getIcon().getColor());
        }
        // Icon controls are loaded only when an icon exists and its style is not 9. Otherwise the
        // style combo is set to the "No Icon" entry.
        if (properties.getIcon() != null && properties.getIcon().getIconStyle() != 9) {
            // The stored style plus one is the key into ICON_STYLE_INTEGERS, so stored style 2
            // looks up key 3.
            iconStyleCombo.setSelectedItem(iconStyleProperty.getNLSValuesListItem(ChartPropertyValues.ICON_STYLE_INTEGERS.get(new Integer(properties.getIcon().getIconStyle() + 1))));
            iconFill.setFillPattern(properties.getIcon().getColor());
            if (properties.getIcon().getColor() != null) {
                // The alpha fraction is shown as a truncated percentage: 0.755 gives "75 %".
                iconTransparency.setValue(
                        (int) (properties.getIcon().getColor().getAlpha() * 100) + " %");
            } else {
                // With no icon color there is nothing for transparency to act on, so that spinner
                // is made read-only.
                iconTransparency.setEditable(false);
            }
            iconWidth.setValue(properties.getIcon().getIconWidth() + " px");
            iconHeight.setValue(properties.getIcon().getIconHeight() + " px");
            iconGap.setValue(
                    (int) (properties.getIconTextGap()) + " px");
            iconAlignmentCombo.setSelectedItem(iconAlignmentProperty.getNLSValuesListItem(ChartPropertyValues.ALIGNMENT_8_POSITION_INTEGERS.get(new Integer(properties.getIconAlignment()))));
        } else {
            iconStyleCombo.setSelectedItem(iconStyleProperty.getNLSValuesListItem("No Icon"));
        }
        // Text alignment is loaded whatever the icon state.
        textAlignmentCombo.setSelectedItem(textAlignmentProperty.getNLSValuesListItem(ChartPropertyValues.ALIGNMENT_9_POSITION_INTEGERS.get(new Integer(properties.getTextAlignment()))));
    }

    public JPanel getPanel() {
        return simpleContainer.getPanel();
    }
}
