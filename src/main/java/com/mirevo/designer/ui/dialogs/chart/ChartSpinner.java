/*
 * A numeric spinner built from a text field and two small arrow buttons placed by hand, holding a
 * float kept between a minimum and a maximum. Pressing Enter in the field or clicking either
 * button goes through setFloatValue, which clamps the value, ignores small changes and rewrites
 * the field text. fireStateChanged then notifies the one registered listener. The field's input
 * verifier keeps focus until the text parses with the shared DecimalFormat. The panel has no
 * layout manager, so the children are only positioned when setBounds runs layoutChildren.
 */
package com.mirevo.designer.ui.dialogs.chart;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.text.DecimalFormat;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.InputVerifier;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class ChartSpinner extends JPanel {

    private static final long serialVersionUID = -3731873707871445474L;

    private float minValue;
    private float maxValue;
    private float value;
    private float step;
    /**
     * Created on the first notification and reused for every later one; being transient, it is
     * null again after deserialization and is recreated on demand.
     */
    private transient ChangeEvent changeEvent = null;
    /**
     * Only one listener is held, and adding a listener replaces the previous one.
     */
    private ChangeListener changeListener;
    private JTextField textField;
    private JButton incrementButton;
    private JButton decrementButton;
    private DecimalFormat format;
    /**
     * With 0, setBounds forces the panel height to the preferred height; any other value keeps the
     * height passed in.
     */
    private int heightMode;

    public ChartSpinner(float minValue, float maxValue, float value, float step, String formatString) {
        this(minValue, maxValue, value, step, formatString, 0);
    }

    public ChartSpinner(float minValue, float maxValue, float value, float step, String formatString, int heightMode) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.value = value;
        this.step = step;
        this.heightMode = heightMode;
        // A null format string falls back to the default pattern, and only that case gets a
        // percent suffix, so 12.5 is shown as 12.5%.
        format = new DecimalFormat(formatString == null ? "##0.#" : formatString);
        if (formatString == null)
            format.setPositiveSuffix("%");
        // The pattern's character count becomes the field's column count, for example 5 columns
        // for the default pattern.
        initComponents(((formatString == null) ? "##0.#" : formatString).length());
    }

    /**
     * Enables or disables the three child controls rather than the panel itself.
     */
    public void setEnabled(boolean value) {
        textField.setEnabled(value);
        incrementButton.setEnabled(value);
        decrementButton.setEnabled(value);
    }

    private void initComponents(int formatStringLength) {
        setLayout(null);
        setBorder(null);
        textField = new JTextField(format.format(value), formatStringLength);
        textField.setBorder(BorderFactory.createLoweredBevelBorder());
        textField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                try {
                    // On Enter the text is parsed and applied; text that fails to parse is
                    // replaced by the current value, and no change event is sent.
                    setFloatValue(format.parse(textField.getText()).floatValue());
                    fireStateChanged();
                }
                catch (ParseException efe) {
                    textField.setText(format.format(value));
                }
            }
        });
        textField.setInputVerifier(new InputVerifier() { /* Don't yield focus if user input is wrong. */
            public boolean verify(JComponent comp) {
                JTextField textField = (JTextField) comp;
                try {
                    String text = textField.getText();
                    format.parse(text);
                    // Besides parsing, the text must end with the format's positive suffix, so
                    // with the default format 40 is reset while 40% passes.
                    if (text.endsWith(format.getPositiveSuffix())) {
                        return true;
                    }
                    else {
                        ChartSpinner.this.textField.setText(format.format(value));
                        return false;
                    }
                }
                catch (ParseException exc) {
                    textField.setText(format.format(value));
                    return false;
                }
            }
        });
        add(textField);
        incrementButton = new JButton(new Icon() {
            public int getIconHeight() {
                return 3;
            }

            public int getIconWidth() {
                return 5;
            }

            public void paintIcon(Component c, Graphics g, int x, int y) {
                // Paints an up-pointing triangle: the image is first filled with the host
                // component's background, then row i gets 2i+1 dark pixels starting at column 2-i,
                // giving 1, 3 and 5 pixels.
                BufferedImage im = new BufferedImage(5, 3, BufferedImage.TYPE_INT_RGB);
                int black = Color.darkGray.getRGB();
                int background = c.getBackground().getRGB();
                for (int i = 0; i < 5; i++) {
                    for (int j = 0; j < 3; j++)
                        im.setRGB(i, j, background);
                }
                for (int i = 0; i < 3; i++) {
                    int firstPartIndex = 2 - i;
                    int secondPartCount = 2 * i + 1;
                    for (int j = 0; j < secondPartCount; j++)
                        im.setRGB(firstPartIndex++, i, black);
                }
                g.drawImage(im, x, y, c);
            }
        });
        incrementButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Steps go through setFloatValue, so they stop at the bounds, and the listener is
                // notified even when the value did not change.
                setFloatValue(value + step);
                fireStateChanged();
            }
        });
        add(incrementButton);
        decrementButton = new JButton(new Icon() {
            public int getIconHeight() {
                return 3;
            }

            public int getIconWidth() {
                return 5;
            }

            public void paintIcon(Component c, Graphics g, int x, int y) {
                BufferedImage im = new BufferedImage(5, 3, BufferedImage.TYPE_INT_RGB);
                int black = Color.darkGray.getRGB();
                int background = c.getBackground().getRGB();
                for (int i = 0; i < 5; i++) {
                    for (int j = 0; j < 3; j++)
                        im.setRGB(i, j, background);
                }
                for (int i = 0; i < 3; i++) {
                    // Mirror of the up arrow: row i starts at column i with 5-2i pixels, giving 5,
                    // 3 and 1 from top to bottom.
                    int firstPartIndex = i;
                    int secondPartCount = 5 - 2 * i;
                    for (int j = 0; j < secondPartCount; j++)
                        im.setRGB(firstPartIndex++, i, black);
                }
                g.drawImage(im, x, y, c);
            }
        });
        decrementButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                setFloatValue(value - step);
                fireStateChanged();
            }
        });
        add(decrementButton);
    }

    public void setBounds(int x, int y, int width, int height) {
        if (heightMode == 0) {
            Dimension prefSize = getPreferredSize();
            height = prefSize.height;
        }
        super.setBounds(x, y, width, height);
        // Children are positioned here because the panel has no layout manager.
        layoutChildren(width, height);
    }

    private void layoutChildren(int width, int height) {
        // The button column is two thirds of the height wide; for height 21 it is 14 pixels and
        // the field gets width-14, and each button is 11 high with the lower one starting at y 10,
        // so the two buttons share a pixel row.
        int buttonPanelWidth = 2 * height / 3;
        textField.setBounds(0, 0, width - buttonPanelWidth, height);
        incrementButton.setBounds(width - buttonPanelWidth, 0, buttonPanelWidth, height / 2 + 1);
        decrementButton.setBounds(width - buttonPanelWidth, height / 2, buttonPanelWidth, height / 2 + 1);
    }

    public Dimension getPreferredSize() {
        Dimension fieldPrefSize = textField.getPreferredSize();
        Dimension prefSize = new Dimension();
        // Reserves the same two-thirds-of-height button column that layoutChildren uses.
        prefSize.width = fieldPrefSize.width + 2 * fieldPrefSize.height / 3;
        prefSize.height = fieldPrefSize.height;
        return prefSize;
    }

    public void addChangeListener(ChangeListener l) {
        changeListener = l;
    }

    /**
     * Clears the single listener, whatever argument is given.
     */
    public void removeChangeListener(ChangeListener l) {
        changeListener = null;
    }

    public float getFloatValue() {
        return value;
    }

    public void setFloatValue(float value) {
        // Clamps the value into [minValue, maxValue] first.
        float newValue = value <= maxValue ? value : maxValue;
        newValue = newValue >= minValue ? newValue : minValue;
        // The stored value changes only if the clamped value differs by more than half a step.
        // With value 1 and step 1, 1.4 gives 0.4+0.5=0.9, which is not above 1, so 1 is kept; 1.6
        // gives 1.1 and is taken. The text is rewritten either way.
        if (Math.abs(this.value - newValue) + step / 2 > step)
            this.value = newValue;
        textField.setText(format.format(this.value));
    }

    private void fireStateChanged() {
        if (changeEvent == null) {
            changeEvent = new ChangeEvent(this);
        }
        // Sends the shared event only if a listener is set.
        if (changeListener != null)
            changeListener.stateChanged(changeEvent);
    }
}
