package guitools.component.datecontrol;

import guitools.swing.component.common.TimeModifyField;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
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

    private final JComboBox monthBox = new JComboBox();
    /**
     * Starts at the current year; the range allows years 1 to 9999.
     */
    private final JSpinner yearSpinner = new JSpinner(new SpinnerNumberModel(
            calendar.get(Calendar.YEAR), 1, 9999, 1));
    /** Set while showMonth updates the month and year fields, so that they report no change. */
    private boolean adjusting = false;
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

        String[] months = new DateFormatSymbols().getMonths();
        // Only 12 entries, because getMonths also returns a 13th, empty one for calendars with a
        // thirteenth month.
        for (int i = 0; i < 12; i++)
            monthBox.addItem(months[i]);
        monthBox.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                // Only SELECTED events count; the combo box also fires DESELECTED for the old
                // month, which would move twice.
                if (!adjusting && e.getStateChange() == ItemEvent.SELECTED)
                    onMonthClicked(e);
            }
        });
        // The "#" pattern shows the year as plain digits, with no grouping separator.
        yearSpinner.setEditor(new JSpinner.NumberEditor(yearSpinner, "#"));
        yearSpinner.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                if (!adjusting)
                    onYearClikced(e);
            }
        });
        JPanel header = new JPanel(new BorderLayout(2, 0));
        header.add(monthBox, BorderLayout.CENTER);
        header.add(yearSpinner, BorderLayout.EAST);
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
                // Cancel leaves date unchanged; only isOk tells the owner that nothing was chosen.
                isOk = false;
                setVisible(false);
            }
        });
        buttonsPanel.add(okButton);
        buttonsPanel.add(cancelButton);
        // hideOnSelect starts true, so the buttons start hidden.
        buttonsPanel.setVisible(!hideOnSelect);
        south.add(buttonsPanel, BorderLayout.SOUTH);
        add(south, BorderLayout.SOUTH);
        showMonth();
    }

    /** Shows the year chosen in the year field. */
    protected void onYearClikced(ChangeEvent e) {
        moveTo(((Number) yearSpinner.getValue()).intValue(), calendar.get(Calendar.MONTH));
    }

    /** Shows the month chosen in the month field. */
    protected void onMonthClicked(ItemEvent event) {
        moveTo(calendar.get(Calendar.YEAR), monthBox.getSelectedIndex());
    }

    /**
     * Takes the day clicked; hides the panel when it hides on select.
     */
    protected void onDayClicked(MouseEvent event) {
        // The day number is read from the clicked button's label.
        calendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(((JButton) event.getSource()).getText()));
        date = calendar.getTime();
        // When the panel stays shown, the month is rebuilt so that the selected mark moves to the
        // clicked day.
        if (hideOnSelect)
            choose();
        else
            showMonth();
    }

    /**
     * Shows the month of the year, and makes the date the same day there (the month's last day
     * when the month is shorter).
     */
    private void moveTo(int year, int month) {
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // The day is set to 1 first so the lenient calendar cannot roll over. Moving 31 January to
        // February would otherwise land in March.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        // The old day is clamped to the new month's length: 31 January moved to February gives the
        // 28th, or the 29th in a leap year.
        calendar.set(Calendar.DAY_OF_MONTH, Math.min(day, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
        date = calendar.getTime();
        showMonth();
    }

    /** Fills the calendar with the days of the calendar's month. */
    private void showMonth() {
        // While adjusting is set, the listeners ignore the field changes, so showMonth does not
        // call moveTo again.
        adjusting = true;
        monthBox.setSelectedIndex(calendar.get(Calendar.MONTH));
        yearSpinner.setValue(Integer.valueOf(calendar.get(Calendar.YEAR)));
        adjusting = false;
        // The whole grid is rebuilt on every call, including the weekday headings.
        daysPanel.removeAll();
        // The weekday array is indexed by the Calendar constants 1 to 7. With first 2 (Monday) the
        // headings take indices 2 to 7 and then 1.
        String[] weekdays = new DateFormatSymbols().getShortWeekdays();
        int first = calendar.getFirstDayOfWeek();
        for (int i = 0; i < 7; i++)
            daysPanel.add(new JLabel(weekdays[(first - 1 + i) % 7 + 1], SwingConstants.CENTER));

        // A clone, so finding the first weekday does not change the picker's own day.
        Calendar c = (Calendar) calendar.clone();
        c.set(Calendar.DAY_OF_MONTH, 1);
        // The empty cells before the 1st: with weeks starting on Monday (2) and the 1st on a
        // Wednesday (4), there are 2.
        int blank = (c.get(Calendar.DAY_OF_WEEK) - first + 7) % 7;
        for (int i = 0; i < blank; i++)
            daysPanel.add(new JLabel());
        int days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        int selected = -1;
        // A day is marked only when the date lies in the month shown.
        if (date != null) {
            Calendar d = Calendar.getInstance();
            d.setTime(date);
            if (d.get(Calendar.YEAR) == c.get(Calendar.YEAR)
                    && d.get(Calendar.MONTH) == c.get(Calendar.MONTH))
                selected = d.get(Calendar.DAY_OF_MONTH);
        }
        // One listener is shared by all the day buttons of this month.
        MouseAdapter dayListener = new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                onDayClicked(e);
            }
        };
        for (int day = 1; day <= days; day++) {
            JButton button = new JButton(String.valueOf(day));
            button.setMargin(MARGIN);
            button.setSelected(day == selected);
            button.addMouseListener(dayListener);
            daysPanel.add(button);
        }
        daysPanel.revalidate();
        daysPanel.repaint();
    }

    /** Takes the date shown, with the time when one is picked, and hides the panel. */
    private void choose() {
        // When no day was chosen, the calendar's date is taken; for a new picker that is today,
        // with the current time.
        if (date == null)
            date = calendar.getTime();
        if (timeField != null) {
            Calendar c = Calendar.getInstance();
            c.setTime(date);
            c.set(Calendar.HOUR_OF_DAY, timeField.getHour());
            c.set(Calendar.MINUTE, timeField.getMin());
            c.set(Calendar.SECOND, timeField.getSec());
            // Milliseconds are cleared so that the same picked time always gives equal dates.
            c.set(Calendar.MILLISECOND, 0);
            date = c.getTime();
        }
        // isOk is set before the panel is hidden, so a component listener reacting to the hiding
        // already sees it.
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
     * Shows or hides the OK and Cancel buttons. Without them the picker is used in place: a day
     * clicked is taken and the panel stays shown.
     */
    public void setButtonsVisible(boolean visible) {
        // Hiding the buttons also turns hideOnSelect off, so a clicked day is taken and the panel
        // stays shown. Showing them leaves hideOnSelect as it is.
        if (!visible)
            hideOnSelect = false;
        buttonsPanel.setVisible(visible);
    }

    /**
     * Returns the date picked or moved to with the month and year fields, or the date the picker
     * started with; null if there is none.
     */
    public Date getDate() {
        return date;
    }
}
