package guitools.component.datecontrol;

import guitools.swing.component.common.TimeModifyField;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.plaf.BorderUIResource;

/**
 * This panel allows to pick a date, and optionally a time, from a month calendar. It hides itself
 * when the choice is made, so its owner learns of it through a component listener.
 */
public class DatePicker extends JPanel {

    private static final long serialVersionUID = 1L;

    private static final Insets MARGIN = new Insets(1, 1, 1, 1);

    /**
     * Set when a date is chosen (a day clicked while hiding on select, or OK); stays false when
     * the panel is closed with Cancel.
     */
    public boolean isOk = false;

    private final Calendar calendar = Calendar.getInstance();
    private Date date = null;
    private boolean hideOnSelect = true;

    private final JLabel monthLabel = new JLabel("", SwingConstants.CENTER);
    private final JPanel daysPanel = new JPanel(new GridLayout(0, 7));
    private final JPanel buttonsPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 3, 2));
    private TimeModifyField timeField = null;

    /**
     * A date picker starting at today.
     */
    public DatePicker() {
        this(true);
    }

    /**
     * A date picker starting at the date, or at today for null.
     */
    public DatePicker(Date date) {
        this(true);
        if (date != null) {
            this.date = date;
            calendar.setTime(date);
            showMonth();
        }
    }

    /**
     * @param dateOnly false to pick a time too
     */
    public DatePicker(boolean dateOnly) {
        setLayout(new BorderLayout(0, 2));
        setBorder(new BorderUIResource.EtchedBorderUIResource());

        JPanel header = new JPanel(new BorderLayout());
        header.add(createButton("<", -1), BorderLayout.WEST);
        header.add(monthLabel, BorderLayout.CENTER);
        header.add(createButton(">", 1), BorderLayout.EAST);
        add(header, BorderLayout.NORTH);
        add(daysPanel, BorderLayout.CENTER);

        JPanel south = new JPanel(new BorderLayout());
        if (!dateOnly) {
            timeField = new TimeModifyField(calendar.get(Calendar.HOUR_OF_DAY),
                    calendar.get(Calendar.MINUTE), calendar.get(Calendar.SECOND));
            south.add(timeField, BorderLayout.NORTH);
        }
        JButton okButton = new JButton("OK");
        okButton.setMargin(MARGIN);
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                choose();
            }
        });
        JButton cancelButton = new JButton("Cancel");
        cancelButton.setMargin(MARGIN);
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                setVisible(false);
            }
        });
        buttonsPanel.add(okButton);
        buttonsPanel.add(cancelButton);
        buttonsPanel.setVisible(!hideOnSelect);
        south.add(buttonsPanel, BorderLayout.SOUTH);
        add(south, BorderLayout.SOUTH);
        showMonth();
    }

    private JButton createButton(String text, final int months) {
        JButton button = new JButton(text);
        button.setMargin(MARGIN);
        button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                calendar.add(Calendar.MONTH, months);
                showMonth();
            }
        });
        return button;
    }

    /** Fills the calendar with the days of the calendar's month. */
    private void showMonth() {
        monthLabel.setText(new SimpleDateFormat("MMMM yyyy").format(calendar.getTime()));
        daysPanel.removeAll();
        String[] weekdays = new DateFormatSymbols().getShortWeekdays();
        int first = calendar.getFirstDayOfWeek();
        for (int i = 0; i < 7; i++)
            daysPanel.add(new JLabel(weekdays[(first - 1 + i) % 7 + 1], SwingConstants.CENTER));

        Calendar c = (Calendar) calendar.clone();
        c.set(Calendar.DAY_OF_MONTH, 1);
        int blank = (c.get(Calendar.DAY_OF_WEEK) - first + 7) % 7;
        for (int i = 0; i < blank; i++)
            daysPanel.add(new JLabel());
        int days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        int selected = -1;
        if (date != null) {
            Calendar d = Calendar.getInstance();
            d.setTime(date);
            if (d.get(Calendar.YEAR) == c.get(Calendar.YEAR)
                    && d.get(Calendar.MONTH) == c.get(Calendar.MONTH))
                selected = d.get(Calendar.DAY_OF_MONTH);
        }
        for (int day = 1; day <= days; day++) {
            final int dayOfMonth = day;
            JButton button = new JButton(String.valueOf(day));
            button.setMargin(MARGIN);
            button.setSelected(day == selected);
            button.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                    date = calendar.getTime();
                    if (hideOnSelect)
                        choose();
                    else
                        showMonth();
                }
            });
            daysPanel.add(button);
        }
        daysPanel.revalidate();
        daysPanel.repaint();
    }

    /** Takes the date shown, with the time when one is picked, and hides the panel. */
    private void choose() {
        if (date == null)
            date = calendar.getTime();
        if (timeField != null) {
            Calendar c = Calendar.getInstance();
            c.setTime(date);
            c.set(Calendar.HOUR_OF_DAY, timeField.getHour());
            c.set(Calendar.MINUTE, timeField.getMin());
            c.set(Calendar.SECOND, timeField.getSec());
            c.set(Calendar.MILLISECOND, 0);
            date = c.getTime();
        }
        isOk = true;
        setVisible(false);
    }

    /**
     * True (the default) to take a day as soon as it is clicked; false to take it with OK.
     */
    public void setHideOnSelect(boolean hideOnSelect) {
        this.hideOnSelect = hideOnSelect;
        buttonsPanel.setVisible(!hideOnSelect);
    }

    /**
     * Returns the date picked, or the date the picker started with; null if there is none.
     */
    public Date getDate() {
        return date;
    }
}
