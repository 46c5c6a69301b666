/*
 * Extends JCheckBox with a third state, SPECIALSELECT, which each press reaches in a fixed cycle.
 * The outer class's int state is the real state. The inner button model derives isSelected,
 * isArmed and isPressed from it and from the pressed and painting flags, so the look and feel
 * paints the third state as an armed, pressed box. paintComponent sets painting so the model can
 * answer differently while the UI draws than while it handles input.
 */
package guitools.swing.component.common;

import java.awt.AWTEvent;
import java.awt.EventQueue;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.ItemEvent;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.DefaultButtonModel;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JPanel;

public class ThreeStateCheckBox extends JCheckBox {

    private static final long serialVersionUID = 1L;
    
    public static final int ISSELECT=1;
    
    public static final int DESELECT=2;
    
    public static final int SPECIALSELECT=3;

    int state = DESELECT;

    /**
     * Created during field initialization, after JCheckBox's constructor has run, and installed in
     * place of the default model by the constructor.
     */
    ButtonModel model = new ThreeStateCheckBox.ThreeStateToggleButtonModel();

    boolean painting;

    /**
     * Set by the model's setPressed and read by isArmed and isPressed.
     */
    boolean pressed;

    public ThreeStateCheckBox() {
        this("", DESELECT);
    }

    public ThreeStateCheckBox(String text) {
        this(text, DESELECT);
    }

    /**
     * Marks the model selected for any state other than DESELECT, then stores the state and
     * reinstalls the UI so the box is repainted.
     */
    public ThreeStateCheckBox(String text, int state) {
        super(text);
        setModel(model);
        setSelected(state != DESELECT);
        this.state = state;
        updateUI();
    }

    /**
     * Order per press is ISSELECT to DESELECT to SPECIALSELECT and back to ISSELECT; any other
     * value is left unchanged.
     */
    private void cycleState() {
        if (state == ISSELECT) {
            state = DESELECT;
        } else if (state == DESELECT) {
            state = SPECIALSELECT;
        } else if (state == SPECIALSELECT) {
            state = ISSELECT;
        }
    }

    public void paintComponent(Graphics g) {
        painting = true;
        super.paintComponent(g);
        painting = false;
    }

    // 设置控件状态
    public void setState(int state) {
        // Changes only the look; no item or action event is fired.
        this.state = state;
        updateUI();
    }

    // 获取控件状态
    public int getState() {
        return state;
    }

    // 测试实例
    public static void main(String[] args) throws Exception {
        JFrame jf = new JFrame("test");
        JPanel panel = new JPanel();
        panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));

        panel.add(new ThreeStateCheckBox("i am not specified", SPECIALSELECT));

        jf.setContentPane(panel);
        jf.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        jf.pack();
        jf.setLocation(200, 200);
        jf.setVisible(true);
    }

    public class ThreeStateToggleButtonModel extends DefaultButtonModel {

        private static final long serialVersionUID = 1L;

        /**
         * Outside painting, a press reports armed in all three states. While not pressed, only
         * SPECIALSELECT reports armed, and together with isPressed this makes the UI paint the
         * third state.
         */
        public boolean isArmed() {
            if (state == SPECIALSELECT && pressed && (!painting)) {
                return true;
            } else if ((state == SPECIALSELECT) && (!pressed)) {
                return true;
            } else if (state == ISSELECT && pressed && (!painting)) {
                return true;
            } else if (state == DESELECT && pressed && (!painting)) {
                return true;
            }
            return false;
        }

        public boolean isPressed() {
            if (state == SPECIALSELECT && pressed && (!painting)) {
                return false;
            } else if ((state == SPECIALSELECT) && (!pressed)) {
                return true;
            } else if (state == ISSELECT && pressed && (!painting)) {
                return false;
            } else if (state == DESELECT && pressed && (!painting)) {
                return false;
            }
            return false;
        }

        /**
         * Derived from state alone; the SELECTED bit in stateMask is not consulted.
         */
        public boolean isSelected() {
            return ((state == ISSELECT) || (state == SPECIALSELECT));
        }

        /**
         * The item event reports isSelected() from the current state, not the argument b.
         */
        public void setSelected(boolean b) {
            ButtonGroup group = getGroup();
            if (group != null) {
                group.setSelected(this, b);
                b = group.isSelected(this);
            }
            if (b) {
                stateMask |= SELECTED;
            } else {
                stateMask &= ~SELECTED;
            }
            fireStateChanged();
            fireItemStateChanged(new ItemEvent(this,
                    ItemEvent.ITEM_STATE_CHANGED, this, isSelected() ? ItemEvent.SELECTED
                            : ItemEvent.DESELECTED));
        }

        /**
         * All the work happens on press, and release only clears the flag. From DESELECT, for
         * example, a press moves to SPECIALSELECT and calls setSelected(true). Because isArmed is
         * true and isPressed false during a press outside painting, the action event also fires on
         * press, carrying the modifiers of the current input event.
         */
        public void setPressed(boolean b) {
            pressed = b;
            if ((b == true) && isEnabled()) {
                boolean mpressed = isSelected();
                if (b == true) {
                    cycleState();
                }
                if (b == true && isArmed()) {
                    setSelected(!mpressed);
                }
                if (b) {
                    stateMask |= PRESSED;
                } else {
                    stateMask &= ~PRESSED;
                }
                fireStateChanged();
                if (!isPressed() && isArmed()) {
                    int modifiers = 0;
                    AWTEvent currentEvent = EventQueue.getCurrentEvent();
                    if (currentEvent instanceof InputEvent) {
                        modifiers = ((InputEvent) currentEvent).getModifiers();
                    } else if (currentEvent instanceof ActionEvent) {
                        modifiers = ((ActionEvent) currentEvent).getModifiers();
                    }
                    fireActionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED,
                            getActionCommand(), EventQueue.getMostRecentEventTime(), modifiers));
                }
            }
        }

    }

}
