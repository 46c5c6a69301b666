/*
 * A fixed-size panel holds a TimeModifyField and OK and Cancel buttons, all placed with absolute
 * bounds. The hour, minute and second fields keep the constructor values until OK copies the
 * field's current values into them; Cancel leaves them unchanged. Both buttons set isOk and then
 * hide the panel, so a caller watching for the hide can check isOk and read the getters or
 * getTime.
 */
package guitools.component.datecontrol;

import guitools.swing.component.common.TimeModifyField;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Time;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.plaf.BorderUIResource;

/**
 * This panel allows to pick a time.
 */
public class TimePicker extends JPanel {

    /**
     * This flag is true only after OK and is false again after Cancel; it is set before the panel
     * is hidden so hide listeners see the final value.
     */
    public boolean isOk = false;
    private final JButton okButton = new JButton();
    private final JButton cancelButton = new JButton();
    private TimeModifyField timeField = null;
    /**
     * Until OK is pressed, these fields hold the constructor arguments, so the getters return
     * those starting values even if the user has edited the field.
     */
    private int hour;
    private int minute;
    private int second;

    public TimePicker() {
        this(0, 0, 0);
    }

    public TimePicker(int hour, int minute, int second) {
        this.hour=hour;
        this.minute=minute;
        this.second=second;
        init(hour, minute,second);
    }

    private static final Insets MARGIN = new Insets(2, 2, 2, 2);

    private void init(int hour, int minute,int second) {
        final Dimension buttonSize = new Dimension(68, 24);
        // With the null layout, setBounds decides every child's place. The panel is pinned at
        // 161x61, which fits the 141-wide field and both 60x24 buttons, ending at y=56.
        setLayout(null);
        setMinimumSize(new Dimension(161, 61));
        setMaximumSize(getMinimumSize());
        setPreferredSize(getMinimumSize());
        setBorder(new BorderUIResource.EtchedBorderUIResource());
        timeField = new TimeModifyField(hour, minute, second);
        timeField.setBounds(10, 5, 141, 20);
        add(timeField);
        okButton.setText("OK");
        okButton.setMargin(MARGIN);
        okButton.setMaximumSize(buttonSize);
        okButton.setMinimumSize(buttonSize);
        okButton.setPreferredSize(buttonSize);
        okButton.setDefaultCapable(true);
        okButton.setSelected(true);
        okButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // The values are read before the panel is hidden, so hide listeners already see
                // the new time.
                readTime();
                isOk = true;
                // Hiding the panel fires componentHidden on its component listeners, which is how
                // a container learns the picker has closed.
                setVisible(false);
            }
        });
        cancelButton.setText("Cancel");
        cancelButton.setMargin(MARGIN);
        cancelButton.setMaximumSize(buttonSize);
        cancelButton.setMinimumSize(buttonSize);
        cancelButton.setPreferredSize(buttonSize);
        cancelButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                isOk = false;
                setVisible(false);
            }
        });
        okButton.setBounds(18, 32, 60, 24);
        cancelButton.setBounds(81, 32, 60, 24);
        add(okButton);
        add(cancelButton);
    }

    private void readTime() {
        hour=timeField.getHour();
        minute=timeField.getMin();
        second=timeField.getSec();
    }

    public int getHour() {
        return hour;
    }

    public int getMin() {
        return minute;
    }
    
     public int getSec() {
        return second;
    }

    public Time getTime(){
        // The time is built only from the stored fields, so it reflects the last OK and not any
        // later unconfirmed edits.
        return new Time(hour,minute,second);
    }
}
