/*
 * Implements a numeric text field with up and down arrow buttons placed inside its right edge. The
 * field holds an int, float or double value followed by an optional unit string. One of the
 * setValue overloads picks the mode and sets the range, step, start value and unit. After that,
 * releasing a button steps the value, while losing focus or pressing Enter runs the matching
 * validate method, which parses the text without its unit, clamps it to the range and rewrites it.
 * Each value that parses becomes the default that later unparsable text is reset to, and changes
 * are reported to a single ChangeListener.
 */
package guitools.swing.component.common;

import com.mirevo.designer.util.JDesgResource;

import guitools.swing.dialog.JCommonFrame;
import guitools.swing.dialog.ShowMessageDialog;

import java.awt.Container;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * 
 * The Spinner is very efficient for inputing a discrete number. you can set the
 * max-value, min-value and step of the number. there is two button for the
 * Spinner. when you click the up button, the number will increase one step.
 * when click the down button, the number will decrease one step. if the number
 * is greater than the max-value, it will be set to the max value. if the number
 * is less than the min-vlaue, it will be set to the min-value.
 * 
 * The numerical can be Integer, Float or Double.
 * 
 */
public class Spinner extends JTextField implements MouseListener, FocusListener, KeyListener {

    private static final long serialVersionUID = -1133317876524056998L;

    /**
     * The arrow buttons are children of the text field itself and are positioned by layoutButtons,
     * not by a layout manager.
     */
    private JButton upButton = null;

    private JButton downButton = null;

    /**
     * Only one listener is held, and addChangeListener replaces any earlier one.
     */
    private ChangeListener changeListener;

    /**
     * Each mode has its own min, max, step and default, and only the set belonging to the active
     * mode is read.
     */
    private int intMin = Integer.MIN_VALUE;// Min Value of INT

    private int intMax = Integer.MAX_VALUE;// Max Value of INT

    private int intStep = 1;

    /**
     * Last accepted value. Unparsable text is replaced with it, and each successful validation
     * overwrites it.
     */
    private int intDefault = 0;

    private float floatMin = Float.MIN_VALUE;// Min Value of FLOAT

    private float floatMax = Float.MAX_VALUE;// Max Value of FLOAT

    private float floatStep = 0.1f;

    private float floatDefault = 0.0f;

    private double doubleMin = Double.MIN_VALUE;// Min Value of Double

    private double doubleMax = Double.MAX_VALUE;// Max Value of Double

    private double doubleStep = 0.1d;

    private double doubleDefault = 0.0d;

    /**
     * Suffix shown after a space. getNumberText cuts the text at the unit's first occurrence, so
     * an empty unit means the whole trimmed text is the number.
     */
    private String unit = "";

    /**
     * The setValue overloads only ever set a mode flag to true and never clear one. When more than
     * one is set, int wins over float and float over double in every check. With none set,
     * mouseReleased does nothing, while focus loss and Enter validate as double.
     */
    private boolean integerMode = false;

    private boolean floatMode = false;

    private boolean doubleMode = false;

    /**
     * The buttons must exist before addListeners registers on them.
     */
    public Spinner() {
        super();
        createButtons();
        addListeners();
    }

    private void createButtons() {
        upButton = new JButton();
        downButton = new JButton();
        ImageIcon up = JDesgResource.getIcon("buttonup");
        ImageIcon down = JDesgResource.getIcon("buttondown");
        this.add(upButton);
        this.add(downButton);
        upButton.setIcon(up);
        downButton.setIcon(down);
        // Fires when Enter is pressed in the field. Validation clamps and rewrites the text but
        // does not notify listeners; keyReleased does that.
        this.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent event) {
                validateCurrent();
            }

        });
    }

    private void addListeners() {
        // The spinner listens to its own buttons and to itself. setEditable and setEnable add and
        // remove these same button registrations.
        upButton.addMouseListener(this);
        downButton.addMouseListener(this);
        this.addFocusListener(this);
        this.addKeyListener(this);
    }

    /**
     * Strips the unit and surrounding blanks: with unit "px", " 42 px" gives "42". Null is treated
     * as empty text, and text that lacks the unit is only trimmed.
     */
    private String getNumberText(String text) {
        if (text == null) {
            text = "";
        }

        if (text.indexOf(unit) != -1 && !unit.equals("")) {
            return text.substring(0, text.indexOf(unit)).trim();
        } else {
            return text.trim();
        }
    }

    /**
     * Steps on release, not on click. The current text first goes through the mode's validate
     * method, which clamps it into range and rewrites it. On unparsable text that method resets
     * the field to the default, shows a message and returns false, so no step is taken. Otherwise
     * the validated text is parsed again for the step.
     */
    public void mouseReleased(MouseEvent event) {
        Object source = event.getSource();
        if (source == upButton) {
            String str = this.getText();
            if (integerMode) {
                if (validateInt(str)) {
                    int number = Integer.parseInt(this.getNumberText(this.getText()));
                    // The stepped result is clamped to the range. With min 0, max 100 and step 1,
                    // the value 99 sums to 100, which reaches max, so "100 px" is shown; from 50
                    // the field shows "51 px". The second branch covers a negative step that lands
                    // at or below min.
                    if (number + this.intStep >= this.intMax) {
                        this.setText(this.intMax + " " + this.unit);
                    } else if (number + intStep <= intMin) {
                        this.setText(this.intMin + " " + this.unit);
                    } else {
                        this.setText((number + intStep) + " " + this.unit);
                    }
                }
            } else if (floatMode) {
                if (validateFloat(str)) {
                    float number = Float.parseFloat(this.getNumberText(this.getText()));
                    if (number + this.floatStep >= this.floatMax) {
                        this.setText(this.floatMax + " " + this.unit);
                    } else if (number + floatStep <= floatMin) {
                        this.setText(this.floatMin + " " + this.unit);
                    } else {
                        this.setText((number + floatStep) + " " + this.unit);
                    }
                }
            } else if (doubleMode) {
                if (validateDouble(str)) {
                    double number = Double.parseDouble(this.getNumberText(this.getText()));
                    if (number + this.doubleStep >= this.doubleMax) {
                        // Double results are printed through a float cast, so a sum like
                        // 0.30000000000000004 appears as 0.3. The validate path instead prints the
                        // typed text or the double bounds unchanged.
                        this.setText((float) this.doubleMax + " " + this.unit);
                    } else if (number + doubleStep <= doubleMin) {
                        this.setText((float) this.doubleMin + " " + this.unit);
                    } else {
                        this.setText((float) (number + doubleStep) + " " + this.unit);
                    }
                }
            }
        } else if (source == downButton) {
            String str = this.getText();
            if (integerMode) {
                if (validateInt(str)) {
                    int number = Integer.parseInt(this.getNumberText(this.getText()));
                    // Mirror of the up case: reaching or passing min shows min, and a negative
                    // step that lands at or above max shows max.
                    if (number - this.intStep <= this.intMin) {
                        this.setText(this.intMin + " " + this.unit);
                    } else if (number - intStep >= intMax) {
                        this.setText(this.intMax + " " + this.unit);
                    } else {
                        this.setText((number - intStep) + " " + this.unit);
                    }
                }
            } else if (floatMode) {
                if (validateFloat(str)) {
                    float number = Float.parseFloat(this.getNumberText(this.getText()));
                    if (number - this.floatStep <= this.floatMin) {
                        this.setText(this.floatMin + " " + this.unit);
                    } else if (number - floatStep >= floatMax) {
                        this.setText(this.floatMax + " " + this.unit);
                    } else {
                        this.setText((number - floatStep) + " " + this.unit);
                    }
                }
            } else if (doubleMode) {
                if (validateDouble(str)) {
                    double number = Double.parseDouble(this.getNumberText(this.getText()));
                    if (number - this.doubleStep <= this.doubleMin) {
                        this.setText((float) this.doubleMin + " " + this.unit);
                    } else if (number - doubleStep >= doubleMax) {
                        this.setText((float) this.doubleMax + " " + this.unit);
                    } else {
                        this.setText((float) (number - doubleStep) + " " + this.unit);
                    }
                }
            }
        }
        // Listeners are notified after any button release, including when validation rejected the
        // text and nothing was stepped.
        fireChange();
    }

    public void mouseEntered(MouseEvent event) {
        // Without an explicit cursor the buttons would inherit the text field's I-beam cursor.
        if (event.getSource() == upButton) {
            upButton.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        } else if (event.getSource() == downButton) {
            downButton.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        }
    }

    public void mouseExited(MouseEvent event) {
    }

    public void mousePressed(MouseEvent event) {
    }

    public void mouseClicked(MouseEvent event) {
    }

    /**
     * Notifies the single stored listener, if any, with this spinner as the event source.
     */
    private void fireChange() {
        if (changeListener != null) {
            ChangeEvent event = new ChangeEvent(this);
            changeListener.stateChanged(event);
        }
    }

    public void addChangeListener(ChangeListener listener) {
        changeListener = listener;
    }

    public void removeChangeListener() {
        changeListener = null;
    }

    /**
     * Empties the one listener slot just like the no-argument form, whatever listener is passed.
     */
    public void removeChangeListener(ChangeListener listener) {
        changeListener = null;
    }

    /**
     * Overridden so the buttons follow every size change of the field.
     */
    public void setBounds(int x, int y, int width, int height) {
        super.setBounds(x, y, width, height);
        layoutButtons(width, height);
    }

    private void layoutButtons(int width, int height) {
        // Each button is 16 pixels wide and set 17 from the right edge. The height minus a 2-pixel
        // margin at top and bottom is split in two: a height of 50 gives hei 23, so the up button
        // spans y 2 to 25 and the down button 25 to 48.
        int hei = (height - 4) / 2;
        upButton.setBounds(width - 17, 2, 16, hei);
        downButton.setBounds(width - 17, 2 + hei, 16, hei);
    }

    /**
     * Sets the raw text as given, with or without a unit, without validating it or updating the
     * default.
     */
    public void setValue(String value) {
        this.setText(value);
    }

    /**
     * Appends a space and the current unit. The validate methods use this to rewrite accepted
     * text.
     */
    public void setValueWithoutUnit(String str) {
        this.setText(str + " " + unit);
    }

    public void setValue(int max, int min, int value, int step) {
        this.setValue(max, min, value, step, "");
    }

    /**
     * Stores the int range, step, start value and unit, shows the start value with its unit, and
     * switches on integer mode. The start value is not checked against max and min here; the first
     * validation clamps it.
     */
    public void setValue(int max, int min, int value, int step, String unit) {
        this.intMax = max;
        this.intMin = min;
        this.intDefault = value;
        this.intStep = step;
        this.unit = unit;
        this.setText(value + " " + unit);
        this.integerMode = true;
    }

    /**
     * Parses the unit-stripped text. On failure the field is reset to the last accepted int, a
     * message dialog is shown on the enclosing window and false is returned. Otherwise the value
     * is clamped inclusively: with max 100, "150 px" becomes "100 px" and 100 becomes the default,
     * while an in-range value is rewritten as typed plus the unit. Returns true whenever parsing
     * succeeded, even if the value was clamped.
     */
    private boolean validateInt(String value) {
        boolean isInteger = true;
        value = this.getNumberText(value);
        int valueInt = 0;
        try {
            valueInt = Integer.parseInt(value);
        } catch (NumberFormatException exception) {
            isInteger = false;
            this.setText(this.intDefault + " " + this.unit);
            ShowMessageDialog.showMessageDialog(this.findWindow(), JDesgResource
                    .getMessage("SPINNER_MESSAGE_INTEGER"));
        }
        if (isInteger) {
            if (valueInt >= this.intMax) {
                this.setText(this.intMax + " " + this.unit);
                this.setIntDefaultValue(intMax);
            } else if (valueInt <= this.intMin) {
                this.setText(this.intMin + " " + this.unit);
                this.setIntDefaultValue(intMin);
            } else {
                this.setValueWithoutUnit(value);
                this.setIntDefaultValue(valueInt);
            }
        }
        return isInteger;
    }

    /**
     * Same flow as validateInt for floats, with its own message key and float bounds.
     */
    private boolean validateFloat(String value) {
        boolean isFloat = true;
        value = this.getNumberText(value);
        float valueFloat = 0;
        try {
            valueFloat = Float.parseFloat(value);
        } catch (NumberFormatException exception) {
            isFloat = false;
            this.setText(this.floatDefault + " " + this.unit);
            ShowMessageDialog.showMessageDialog(this.findWindow(), JDesgResource
                    .getMessage("SPINNER_MESSAGE_FLOAT"));
        }
        if (isFloat) {
            if (valueFloat >= this.floatMax) {
                this.setText(this.floatMax + " " + this.unit);
                this.setFloatDefaultValue(floatMax);
            } else if (valueFloat <= this.floatMin) {
                this.setText(this.floatMin + " " + this.unit);
                this.setFloatDefaultValue(floatMin);
            } else {
                this.setValueWithoutUnit(value);
                this.setFloatDefaultValue(valueFloat);
            }
        }
        return isFloat;
    }

    /**
     * Same flow as validateInt for doubles. The bounds are printed as full doubles, unlike the
     * float-cast text that mouseReleased shows.
     */
    private boolean validateDouble(String value) {
        boolean isDouble = true;
        value = this.getNumberText(value);
        double doubleFloat = 0;
        try {
            doubleFloat = Double.parseDouble(value);
        } catch (NumberFormatException exception) {
            isDouble = false;
            this.setText(this.doubleDefault + " " + this.unit);
            ShowMessageDialog.showMessageDialog(this.findWindow(), JDesgResource
                    .getMessage("SPINNER_MESSAGE_DOUBLE"));
        }
        if (isDouble) {
            if (doubleFloat >= this.doubleMax) {
                this.setText(this.doubleMax + " " + this.unit);
                this.setDoubleDefaultValue(doubleMax);
            } else if (doubleFloat <= this.doubleMin) {
                this.setText(this.doubleMin + " " + this.unit);
                this.setDoubleDefaultValue(doubleMin);
            } else {
                this.setValueWithoutUnit(value);
                this.setDoubleDefaultValue(doubleFloat);
            }
        }
        return isDouble;
    }

    public void setValue(float max, float min, float value, float step) {
        this.setValue(max, min, value, step, "");
    }

    /**
     * Float counterpart of the int setValue. It switches on float mode without clearing integer
     * mode, which still takes precedence if it was set earlier.
     */
    public void setValue(float max, float min, float value, float step, String unit) {
        this.floatMax = max;
        this.floatMin = min;
        this.floatDefault = value;
        this.floatStep = step;
        this.unit = unit;
        this.setText(value + " " + unit);
        this.floatMode = true;
    }

    public void setValue(double max, double min, double value, double step) {
        this.setValue(max, min, value, step, "");
    }

    /**
     * Both the maximum and the minimum are stored here.
     */
    public void setValue(double max, double min, double value, double step, String unit) {
        // Switches on double mode, which is used only when neither int nor float mode was set on
        // this spinner.
        this.doubleMax = max;
        this.doubleMin = min;
        this.doubleDefault = value;
        this.doubleStep = step;
        this.unit = unit;
        this.setText(value + " " + unit);
        this.doubleMode = true;
    }

    /**
     * The null check covers any call made before createButtons has run. Enabling removes the
     * button listeners before adding them, so they are never registered twice; a double
     * registration would step the value twice per release.
     */
    public void setEditable(boolean editable) {
        super.setEditable(editable);
        if (upButton != null) {
            upButton.setEnabled(editable);
            downButton.setEnabled(editable);
            if (editable) {
                upButton.removeMouseListener(this);
                downButton.removeMouseListener(this);
                upButton.addMouseListener(this);
                downButton.addMouseListener(this);
            } else {
                upButton.removeMouseListener(this);
                downButton.removeMouseListener(this);
            }
        }
    }

    /**
     * Same as setEditable but for the enabled state. It is a separate method and does not override
     * setEnabled.
     */
    public void setEnable(boolean b) {
        super.setEnabled(b);
        if (upButton != null) {
            upButton.setEnabled(b);
            downButton.setEnabled(b);
            if (b) {
                upButton.removeMouseListener(this);
                downButton.removeMouseListener(this);
                upButton.addMouseListener(this);
                downButton.addMouseListener(this);
            } else {
                upButton.removeMouseListener(this);
                downButton.removeMouseListener(this);
            }
        }
    }

    public void focusGained(FocusEvent arg0) {
    }

    /**
     * Clicking an arrow button takes focus from the field, and validation is skipped then because
     * mouseReleased validates and notifies itself. Any other focus loss validates in the active
     * mode, defaulting to double, and then notifies.
     */
    public void focusLost(FocusEvent event) {
        if (event.getOppositeComponent() == upButton || event.getOppositeComponent() == downButton) {
            return;
        }
        String value = this.getText();
        if (integerMode) {
            validateInt(value);
        } else if (floatMode) {
            validateFloat(value);
        } else {
            validateDouble(value);
        }
        fireChange();
    }

    /**
     * Demo: an int spinner from 0 to 100 in steps of 1 with unit px. The content pane has no
     * layout manager, so the explicit setBounds calls place the components and, through the
     * override, the spinner's buttons.
     */
    public static void main(String[] args) {
        JFrame frame = new JCommonFrame("Test");
        JButton ok = new JButton("Press it");
        frame.setBounds(300, 300, 300, 300);
        Spinner spinner = new Spinner();
        spinner.setValue(100, 0, 0, 1, "px");
        spinner.setBounds(100, 100, 100, 50);
        frame.getContentPane().add(spinner);
        frame.getContentPane().add(ok);
        ok.setBounds(200, 200, 100, 50);
        frame.getContentPane().setLayout(null);
        frame.show();
    }

    /**
     * Returns the text with the unit removed and trimmed. It is not validated, so it may not
     * parse.
     */
    public String getValue() {
        String value = this.getText();
        return getNumberText(value);
    }

    /**
     * Validates in the active mode without notifying. Its only caller, the Enter action, ignores
     * the result.
     */
    private boolean validateCurrent() {
        String value = this.getText();
        boolean isNumber = true;
        if (integerMode) {
            isNumber = this.validateInt(value);
        } else if (floatMode) {
            isNumber = this.validateFloat(value);
        } else {
            isNumber = this.validateDouble(value);
        }
        return isNumber;
    }

    /**
     * Changes what unparsable text reverts to. Every successful validation also overwrites it.
     */
    public void setIntDefaultValue(int defaultValue) {
        this.intDefault = defaultValue;
    }

    public void setFloatDefaultValue(float defaultValue) {
        this.floatDefault = defaultValue;
    }

    public void setDoubleDefaultValue(double defaultValue) {
        this.doubleDefault = defaultValue;
    }

    /**
     * Walks up the parent chain to the first JDialog or JFrame, which becomes the owner of the
     * error dialog. The spinner must be inside such a window whenever validation fails.
     */
    private Container findWindow() {
        Container parent = this.getParent();
        while (!(parent instanceof JDialog) && !(parent instanceof JFrame)) {
            parent = parent.getParent();
        }

        return parent;
    }

    public void keyPressed(KeyEvent arg0) {
    }

    public void keyReleased(KeyEvent arg0) {
        // Enter notifies listeners on key release, while the field's action listener handles
        // validation.
        if (arg0.getKeyCode() == KeyEvent.VK_ENTER) this.fireChange();
    }

    public void keyTyped(KeyEvent arg0) {
    }
}
