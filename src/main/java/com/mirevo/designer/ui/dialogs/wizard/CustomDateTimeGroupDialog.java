/*
 * Backs a wizard dialog that collects a custom date/time grouping: an interval count, a unit, a
 * first day of week, an optional custom start date, and whether leftover values go into a named
 * "other" group. The constructor fills shared lookup tables and wires components fetched by name
 * from the inherited simpleContainer. Callers set values through the setters, call show(), then
 * read isOK() and the getters. The getters turn the combo labels back into integer codes, and
 * startDate stays at the epoch unless a custom start date is picked. The calendar button opens a
 * modal popup DatePicker, and the inner Listener copies the picked date back when the picker is
 * hidden.
 */
package com.mirevo.designer.ui.dialogs.wizard;

import com.mirevo.designer.util.JDesgResource;

import guitools.component.datecontrol.DatePicker;
import guitools.swing.dialog.CommonContainer;
import guitools.swing.dialog.ShowMessageDialog;

import java.awt.Container;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import jet.formula.SpecFormulaIntervalChecker;
import jet.util.HashVector;

/**
 * Handles every button, radio and check box event in one actionPerformed, telling them apart by
 * event source.
 */
public class CustomDateTimeGroupDialog extends CommonContainer implements  ActionListener
{

    /**
     * Window taken from simpleContainer at the end of the constructor; actionPerformed disposes it
     * for both Cancel and a validated OK.
     */
    private JDialog dialog = null;

    private JTextField timeField;

    private JTextField customOffsetField;

    private JComboBox timeComboBox;

    /**
     * Becomes true only on the OK path, after both interval checks pass; Cancel and closing leave
     * it false.
     */
    private boolean confirmed = false;

    private JRadioButton offset2RadioButton;

    private JRadioButton customOffsetRadio;

    private JButton customOffsetButton;

    private JComboBox firstDayComboBox;

    private JCheckBox keepCheckBox;

    private JTextField nameField;

    private JButton okButton;

    private JButton cancelButton;

    private JButton helpButton;

    /**
     * Replaced by a new picker each time the calendar button is pressed.
     */
    private DatePicker picker;

    /**
     * Modal, undecorated window holding the current picker; the Listener disposes it once the
     * picker hides.
     */
    private JDialog popupDialog;

    /**
     * Point inside the popup where the last mouse press landed; the press and drag listeners share
     * it so a drag keeps that point under the cursor.
     */
    private Point dragOffset = new Point();

    //
    // begin Constants
    //

    private static final String unitSecond = "Second(s)"; //$NON-NLS-1$

    private static final String unitMinute = "Minute(s)"; //$NON-NLS-1$

    private static final String unitHour = "Hour(s)"; //$NON-NLS-1$

    private static final String unitDay = "Day(s)"; //$NON-NLS-1$

    private static final String unitWeek = "Week(s)"; //$NON-NLS-1$

    private static final String unitMonth = "Month(s)"; //$NON-NLS-1$

    private static final String unitQuarter = "Quarter(s)"; //$NON-NLS-1$

    private static final String unitHalfYear = "Half year(s)"; //$NON-NLS-1$

    private static final String unitYear = "Year(s)"; //$NON-NLS-1$

    /**
     * Array order sets the order of entries in the unit combo box.
     */
    private static final String[] unitLabels =
    {
            unitSecond, unitMinute, unitHour, unitDay, unitWeek, unitMonth, unitQuarter, unitHalfYear, unitYear
    };

    private static final String monday = "Monday"; //$NON-NLS-1$

    private static final String tuesday = "Tuesday"; //$NON-NLS-1$

    private static final String wednesday = "Wednesday"; //$NON-NLS-1$

    private static final String thursday = "Thursday"; //$NON-NLS-1$

    private static final String friday = "Friday"; //$NON-NLS-1$

    private static final String saturday = "Saturday"; //$NON-NLS-1$

    private static final String sunday = "Sunday"; //$NON-NLS-1$

    /**
     * Assigned in the static block at the end of the class; class initialization finishes before
     * any constructor runs, so initComponents can read it.
     */
    private static final String[] weekdayNames;

    private static final String zoneMinus12 = "(GMT-12:00)International Date Line West"; //$NON-NLS-1$

    private static final String zoneMinus11 = "(GMT-11:00)Midway Island, Samoa"; //$NON-NLS-1$

    private static final String zoneMinus10 = "(GMT-10:00)Hawaii"; //$NON-NLS-1$

    private static final String zoneMinus9 = "(GMT-09:00)Alaska"; //$NON-NLS-1$

    private static final String zoneMinus8 = "(GMT-08:00)Pacific Time(US & Canada);Tijuana"; //$NON-NLS-1$

    private static final String zoneMinus7 = "(GMT-07:00)Mountain Time(US & Canada)"; //$NON-NLS-1$

    private static final String zoneMinus6 = "(GMT-06:00)Central America"; //$NON-NLS-1$

    private static final String zoneMinus5 = "(GMT-05:00)Eastern Time(US & Canada)"; //$NON-NLS-1$

    private static final String zoneMinus4 = "(GMT-04:00)Atlantic Time(Canada)"; //$NON-NLS-1$

    private static final String zoneMinus3_30 = "(GMT-03:30)Newfoundland"; //$NON-NLS-1$

    private static final String zoneMinus3 = "(GMT-03:00)Greenland"; //$NON-NLS-1$

    private static final String zoneMinus2 = "(GMT-02:00)Mid-Atlantic"; //$NON-NLS-1$

    private static final String zoneMinus1 = "(GMT-01:00)Azores"; //$NON-NLS-1$

    private static final String zone0 = "(GMT)Greenwich Mean Time : Dublin, Edinburgh, Lisbon, London"; //$NON-NLS-1$

    private static final String zonePlus1 = "(GMT+01:00)West Central Africa"; //$NON-NLS-1$

    private static final String zonePlus2 = "(GMT+02:00)Athens, Beirut, Istanbul, Minsk"; //$NON-NLS-1$

    private static final String zonePlus3 = "(GMT+03:00)Baghdad"; //$NON-NLS-1$

    private static final String zonePlus3_30 = "(GMT+03:30)Tehran"; //$NON-NLS-1$

    private static final String zonePlus4 = "(GMT+04:00)Abu Dhabi, Muscat"; //$NON-NLS-1$

    private static final String zonePlus4_30 = "(GMT+04:30)Kabul"; //$NON-NLS-1$

    private static final String zonePlus5 = "(GMT+05:00)Ekaterinburg"; //$NON-NLS-1$

    private static final String zonePlus5_30 = "(GMT+05:30)Chennai, Kolkata, Mumbai, New Delhi"; //$NON-NLS-1$

    private static final String zonePlus5_45 = "(GMT+05:45)Kathmandu"; //$NON-NLS-1$

    private static final String zonePlus6 = "(GMT+06:00)Almaty, Novosibirsk"; //$NON-NLS-1$

    private static final String zonePlus6_30 = "(GMT+06:30)Rangoon"; //$NON-NLS-1$

    private static final String zonePlus7 = "(GMT+07:00)Bangkok, Hanoi, Jakarta"; //$NON-NLS-1$

    private static final String zonePlus8 = "(GMT+08:00)Beijing, Chongqing, Hong Kong, Urumqi"; //$NON-NLS-1$

    private static final String zonePlus9 = "(GMT+09:00)Osaka, Sapporo, Tokyo"; //$NON-NLS-1$

    private static final String zonePlus9_30 = "(GMT+09:30)Adelaide"; //$NON-NLS-1$

    private static final String zonePlus10 = "(GMT+10:00)Brisbane"; //$NON-NLS-1$

    private static final String zonePlus11 = "(GMT+11:00)Magadan, Solomon Is., New Caledonia"; //$NON-NLS-1$

    private static final String zonePlus12 = "(GMT+12:00)Auckland, Wellington"; //$NON-NLS-1$

    private static final String zonePlus13 = "(GMT+13:00)Nuku'alofa"; //$NON-NLS-1$

    //
    // end Constants
    //
    private int sqlType = -1;
    /**
     * The value reaches SpecFormulaIntervalChecker when OK is pressed; without a call it stays -1.
     */
    public void setSQLType(int sqlType) {
	this.sqlType = sqlType;
    }

    /**
     * Maps each zone label to an integer; like the tables below, it is static and filled once by
     * the first dialog constructed, then shared by all later instances.
     */
    private static HashVector zoneMinutesByName;

    /**
     * Reverse table of zoneMinutesByName, from the same integers back to the labels.
     */
    private static HashVector zoneByOffsetMinutes;

    /**
     * Maps each unit label to the integer code returned by getUnit; setUnit holds the reverse
     * mapping in its switch.
     */
    private static Hashtable unitCodes;

    /**
     * Maps each weekday label to its Calendar day constant for getFirstDay.
     */
    private static Hashtable firstDayCodes;

    /**
     * Sentinel meaning "no custom start date"; the radio buttons and setStartDate compare
     * startDate against it with equals.
     */
    private static final Date epochDate = new Date(0);

    /**
     * Starts at epochDate, and becomes the picked date when the popup picker hides or setStartDate
     * runs.
     */
    private Date startDate;

    public CustomDateTimeGroupDialog(Container container)
    {
        super(container);

        // The null checks make only the first constructor call build each table; later dialogs
        // reuse the static maps.
        if (zoneMinutesByName == null)
        {
            zoneMinutesByName = new HashVector();

            zoneMinutesByName.put(zoneMinus12, new Integer(-720));
            zoneMinutesByName.put(zoneMinus11, new Integer(-660));
            zoneMinutesByName.put(zoneMinus10, new Integer(-600));
            zoneMinutesByName.put(zoneMinus9, new Integer(-540));
            zoneMinutesByName.put(zoneMinus8, new Integer(-480));
            zoneMinutesByName.put(zoneMinus7, new Integer(-420));
            zoneMinutesByName.put(zoneMinus6, new Integer(-360));
            zoneMinutesByName.put(zoneMinus5, new Integer(-300));
            zoneMinutesByName.put(zoneMinus4, new Integer(-240));
            zoneMinutesByName.put(zoneMinus3_30, new Integer(-198));
            zoneMinutesByName.put(zoneMinus3, new Integer(-180));
            zoneMinutesByName.put(zoneMinus2, new Integer(-120));
            zoneMinutesByName.put(zoneMinus1, new Integer(-60));
            zoneMinutesByName.put(zone0, new Integer(0));
            zoneMinutesByName.put(zonePlus1, new Integer(+60));
            zoneMinutesByName.put(zonePlus2, new Integer(+120));
            zoneMinutesByName.put(zonePlus3, new Integer(+180));
            zoneMinutesByName.put(zonePlus3_30, new Integer(+198));
            zoneMinutesByName.put(zonePlus4, new Integer(+240));
            zoneMinutesByName.put(zonePlus4_30, new Integer(+258));
            zoneMinutesByName.put(zonePlus5, new Integer(+300));
            zoneMinutesByName.put(zonePlus5_30, new Integer(+318));
            zoneMinutesByName.put(zonePlus5_45, new Integer(+327));
            zoneMinutesByName.put(zonePlus6, new Integer(+360));
            zoneMinutesByName.put(zonePlus6_30, new Integer(+378));
            zoneMinutesByName.put(zonePlus7, new Integer(+420));
            zoneMinutesByName.put(zonePlus8, new Integer(+480));
            zoneMinutesByName.put(zonePlus9, new Integer(+540));
            zoneMinutesByName.put(zonePlus9_30, new Integer(+558));
            zoneMinutesByName.put(zonePlus10, new Integer(+600));
            zoneMinutesByName.put(zonePlus11, new Integer(+660));
            zoneMinutesByName.put(zonePlus12, new Integer(+720));
            zoneMinutesByName.put(zonePlus13, new Integer(+780));
        }

        if (zoneByOffsetMinutes == null)
        {
            zoneByOffsetMinutes = new HashVector();

            zoneByOffsetMinutes.put(new Integer(-720), zoneMinus12);
            zoneByOffsetMinutes.put(new Integer(-660), zoneMinus11);
            zoneByOffsetMinutes.put(new Integer(-600), zoneMinus10);
            zoneByOffsetMinutes.put(new Integer(-540), zoneMinus9);
            zoneByOffsetMinutes.put(new Integer(-480), zoneMinus8);
            zoneByOffsetMinutes.put(new Integer(-420), zoneMinus7);
            zoneByOffsetMinutes.put(new Integer(-360), zoneMinus6);
            zoneByOffsetMinutes.put(new Integer(-300), zoneMinus5);
            zoneByOffsetMinutes.put(new Integer(-240), zoneMinus4);
            zoneByOffsetMinutes.put(new Integer(-198), zoneMinus3_30);
            zoneByOffsetMinutes.put(new Integer(-180), zoneMinus3);
            zoneByOffsetMinutes.put(new Integer(-120), zoneMinus2);
            zoneByOffsetMinutes.put(new Integer(-60), zoneMinus1);
            zoneByOffsetMinutes.put(new Integer(0), zone0);
            zoneByOffsetMinutes.put(new Integer(+60), zonePlus1);
            zoneByOffsetMinutes.put(new Integer(+120), zonePlus2);
            zoneByOffsetMinutes.put(new Integer(+180), zonePlus3);
            zoneByOffsetMinutes.put(new Integer(+198), zonePlus3_30);
            zoneByOffsetMinutes.put(new Integer(+240), zonePlus4);
            zoneByOffsetMinutes.put(new Integer(+258), zonePlus4_30);
            zoneByOffsetMinutes.put(new Integer(+300), zonePlus5);
            zoneByOffsetMinutes.put(new Integer(+318), zonePlus5_30);
            zoneByOffsetMinutes.put(new Integer(+327), zonePlus5_45);
            zoneByOffsetMinutes.put(new Integer(+360), zonePlus6);
            zoneByOffsetMinutes.put(new Integer(+378), zonePlus6_30);
            zoneByOffsetMinutes.put(new Integer(+420), zonePlus7);
            zoneByOffsetMinutes.put(new Integer(+480), zonePlus8);
            zoneByOffsetMinutes.put(new Integer(+540), zonePlus9);
            zoneByOffsetMinutes.put(new Integer(+558), zonePlus9_30);
            zoneByOffsetMinutes.put(new Integer(+600), zonePlus10);
            zoneByOffsetMinutes.put(new Integer(+660), zonePlus11);
            zoneByOffsetMinutes.put(new Integer(+720), zonePlus12);
            zoneByOffsetMinutes.put(new Integer(+780), zonePlus13);
        }

        if (unitCodes == null)
        {
            unitCodes = new Hashtable();

            unitCodes.put(unitSecond, new Integer(13));
            unitCodes.put(unitMinute, new Integer(12));
            unitCodes.put(unitHour, new Integer(10));
            unitCodes.put(unitDay, new Integer(5));
            unitCodes.put(unitWeek, new Integer(24));
            unitCodes.put(unitMonth, new Integer(2));
            unitCodes.put(unitQuarter, new Integer(22));
            unitCodes.put(unitHalfYear, new Integer(20));
            unitCodes.put(unitYear, new Integer(1));
        }

        if (firstDayCodes == null)
        {
            firstDayCodes = new Hashtable();

            firstDayCodes.put(monday, new Integer(Calendar.MONDAY));
            firstDayCodes.put(tuesday, new Integer(Calendar.TUESDAY));
            firstDayCodes.put(wednesday, new Integer(Calendar.WEDNESDAY));
            firstDayCodes.put(thursday, new Integer(Calendar.THURSDAY));
            firstDayCodes.put(friday, new Integer(Calendar.FRIDAY));
            firstDayCodes.put(saturday, new Integer(Calendar.SATURDAY));
            firstDayCodes.put(sunday, new Integer(Calendar.SUNDAY));
        }

        // startDate must be set before any action event can format or compare it. initComponents
        // needs simpleContainer from the superclass constructor, and dialog can only be fetched
        // after that.
        startDate = epochDate;
        initComponents();
        dialog = simpleContainer.getDialog();
    }

    /**
     * Looks up each widget by its name string in simpleContainer and casts it; a name missing from
     * the layout or the wrong widget type fails here.
     */
    private void initComponents()
    {
        timeField = (JTextField) simpleContainer.getElement("timeTField"); //$NON-NLS-1$

        timeComboBox = (JComboBox) simpleContainer.getElement("timeComboBox"); //$NON-NLS-1$
        for (int i = 0; i < unitLabels.length; i++)
        {
            timeComboBox.addItem(unitLabels[i]);
        }

        offset2RadioButton = (JRadioButton) simpleContainer.getElement("offset2RadioBtn"); //$NON-NLS-1$
        // The default-offset radio starts selected, so the custom field and calendar button start
        // disabled to match.
        offset2RadioButton.setSelected(true);
        offset2RadioButton.addActionListener(this);

        customOffsetRadio = (JRadioButton) simpleContainer.getElement("customoffsetRadioBtn"); //$NON-NLS-1$
        customOffsetRadio.addActionListener(this);

        // The group makes the two radios exclusive, so each click fires an action event on exactly
        // one of them.
        ButtonGroup group = new ButtonGroup();
        group.add(offset2RadioButton);
        group.add(customOffsetRadio);

        customOffsetField = (JTextField) simpleContainer.getElement("customoffsetTField"); //$NON-NLS-1$
        // The field stays disabled, so the user can change its text only through the calendar
        // popup.
        customOffsetField.setEnabled(false);
        customOffsetField.addActionListener(this);

        customOffsetButton = (JButton) simpleContainer.getElement("customoffsetBtn"); //$NON-NLS-1$
        customOffsetButton.setIcon(JDesgResource.getIcon("calendar16")); //$NON-NLS-1$
        customOffsetButton.setEnabled(false);
        customOffsetButton.addActionListener(this);

        firstDayComboBox = (JComboBox) simpleContainer.getElement("firstDayComboBox"); //$NON-NLS-1$
        for (int i = 0; i < weekdayNames.length; i++)
        {
            firstDayComboBox.addItem(weekdayNames[i]);
        }

        keepCheckBox = (JCheckBox) simpleContainer.getElement("keepCheckBox"); //$NON-NLS-1$
        keepCheckBox.addActionListener(this);

        nameField = (JTextField) simpleContainer.getElement("nameTField"); //$NON-NLS-1$

        okButton = (JButton) simpleContainer.getElement("okBtn"); //$NON-NLS-1$
        okButton.addActionListener(this);

        cancelButton = (JButton) simpleContainer.getElement("cancelBtn"); //$NON-NLS-1$
        cancelButton.addActionListener(this);

        helpButton = (JButton) simpleContainer.getElement("helpBtn"); //$NON-NLS-1$
        helpButton.addActionListener(this);
    }

    public void actionPerformed(ActionEvent event)
    {
        if (event.getSource() == cancelButton)
        {
            dialog.dispose();
            return;
        }
        else if (event.getSource() == okButton)
        {
            // Only the exact trimmed text "0" is rejected here; any other value is left to the
            // interval checker below.
            if (timeField.getText().trim().equals("0"))
            {
                timeField.requestFocus();
                timeField.selectAll();
                ShowMessageDialog.showMessageDialog(dialog, JDesgResource.getMessage("VALUE_SHOULD_BE_MORE_THAN_0"));
                // Hides and reshows the field after the message box returns, then returns early so
                // the dialog stays open for editing.
                timeField.setVisible(false);
                timeField.setVisible(true);
                return;
            }
	    // Checks the trimmed text against sqlType; on failure it shows the checker's own message
	    // and keeps the dialog open.
	    SpecFormulaIntervalChecker sfit = new SpecFormulaIntervalChecker();
	    if (!sfit.check(sqlType, timeField.getText().trim())) {
		timeField.requestFocus();
		timeField.selectAll();
		ShowMessageDialog.showMessageDialog(dialog, sfit.getMsg());
		timeField.setVisible(false);
		timeField.setVisible(true);
		return;
	    }
            // When the check box is off, the name is forced to "Others" before confirming, so
            // getOtherGroupName returns that text rather than anything typed earlier.
            if (!keepCheckBox.isSelected())
            {
                nameField.setText("Others"); //$NON-NLS-1$
            }
            confirmed = true;
            dialog.dispose();
        }
        else if (event.getSource() == offset2RadioButton)
        {
            // Going back to the default offset clears the field and resets startDate to the epoch,
            // so getStartDate then returns 0.
            customOffsetButton.setEnabled(false);
            customOffsetField.setText(""); //$NON-NLS-1$
            startDate = epochDate;
        }
        else if (event.getSource() == customOffsetRadio)
        {
            customOffsetButton.setEnabled(true);
            // Shows the current startDate; if none was picked yet, this is the epoch date in long
            // format.
            customOffsetField.setText(formatDate(startDate));
        }
        else if (event.getSource() == customOffsetButton)
        {
            // An empty field or an epoch startDate both open a picker with no preset date; only a
            // real custom date is passed in.
            if ("".equals(customOffsetField.getText()))
            {
                picker = new DatePicker();
            }
            else if (startDate.equals(epochDate))
            {
                picker = new DatePicker();
            }
            else
            {
                picker = new DatePicker(startDate);
            }
            // The listener must be attached before the popup is shown, because its componentHidden
            // is what closes the popup.
            picker.addComponentListener(new Listener());

            Point locationOnScreen = customOffsetField.getLocationOnScreen();
            // Places the popup one pixel above the field's bottom edge; a field at screen y 200
            // with height 20 gives y 219.
            locationOnScreen.setLocation(locationOnScreen.getX(), locationOnScreen.getY() - 1.0 + customOffsetField.getSize().getHeight());
            popupDialog = new JDialog(dialog, true);
            popupDialog.addMouseListener(new MouseAdapter()
            {
                // Records the press point relative to the popup for the drag handler.
                public void mousePressed(MouseEvent event)
                {
                    dragOffset.x = event.getX();
                    dragOffset.y = event.getY();
                }
            });
            popupDialog.addMouseMotionListener(new MouseMotionAdapter()
            {
                public void mouseDragged(MouseEvent event)
                {
                    Point location = popupDialog.getLocation();
                    // Moves the popup by how far the cursor has moved from the press point; press
                    // at (10,5) then drag to (15,8) moves it by (5,3).
                    popupDialog.setLocation(location.x + event.getX() - dragOffset.x, location.y + event.getY() - dragOffset.y);
                }
            });
            popupDialog.setLocation(locationOnScreen);
            popupDialog.setResizable(false);
            popupDialog.setUndecorated(true);
            popupDialog.getContentPane().add(picker);
            popupDialog.pack();
            // The popup is modal, so this call blocks until the Listener disposes it.
            popupDialog.setVisible(true);
        }
        else if (event.getSource() == keepCheckBox)
        {
            // The name field is editable only while the box is checked; unchecking also resets the
            // name to "Others".
            nameField.setEnabled(keepCheckBox.isSelected());
            if (!keepCheckBox.isSelected())
            {
                nameField.setText("Others"); //$NON-NLS-1$
            }
        }
    }

    /**
     * Listens on the DatePicker inside the popup and treats the picker becoming hidden as the end
     * of date selection.
     */
    final class Listener extends ComponentAdapter
    {
        public void componentHidden(ComponentEvent event)
        {
            // startDate takes the picker's date even when it is null; the field text is updated
            // only for a non-null date, and the popup is disposed in both cases.
            startDate = ((DatePicker) event.getSource()).getDate();
            if (null != startDate)
            {
                customOffsetField.setText(formatDate(startDate));
            }
            popupDialog.dispose();
        }
    }

    /**
     * Formats with the default locale's LONG date style, so only the date part shows; a null date
     * gives null.
     */
    private static String formatDate(Date date)
    {
        if (null != date)
        {
            return DateFormat.getDateInstance(DateFormat.LONG).format(date);
        }
        return null;
    }

    public void show()
    {
        dialog.show();
    }

    public boolean isOK()
    {
        return confirmed;
    }

    /**
     * The text is stored as given; it is checked only when OK is pressed and parsed in
     * getInterval.
     */
    public void setInterval(String interval)
    {
        timeField.setText(interval);
    }

    public void setInterval(int interval)
    {
        timeField.setText(String.valueOf(interval));
    }

    /**
     * String.valueOf(Object) turns a null Number into the text "null".
     */
    public void setInterval(Number interval)
    {
        timeField.setText(String.valueOf(interval));
    }

    public int getFirstDay()
    {
        // Reads the selected weekday label back through firstDayCodes into its Calendar constant,
        // for example "Monday" gives Calendar.MONDAY.
        return ((Integer) firstDayCodes.get(firstDayComboBox.getSelectedItem())).intValue();
    }

    public void setFirstDay(int firstDay)
    {
        // Values that are not Calendar day constants match no case and leave the current selection
        // alone.
        switch (firstDay)
        {
            case Calendar.SUNDAY:
                firstDayComboBox.setSelectedItem(sunday);
                break;
            case Calendar.MONDAY:
                firstDayComboBox.setSelectedItem(monday);
                break;
            case Calendar.TUESDAY:
                firstDayComboBox.setSelectedItem(tuesday);
                break;
            case Calendar.WEDNESDAY:
                firstDayComboBox.setSelectedItem(wednesday);
                break;
            case Calendar.THURSDAY:
                firstDayComboBox.setSelectedItem(thursday);
                break;
            case Calendar.FRIDAY:
                firstDayComboBox.setSelectedItem(friday);
                break;
            case Calendar.SATURDAY:
                firstDayComboBox.setSelectedItem(saturday);
                break;
        }
    }

    public void setUnit(int unit)
    {
        // Codes 21 and 23 also select seconds, so after setUnit(21) getUnit returns 13. Codes not
        // listed leave the combo unchanged.
        switch (unit)
        {
            case 13:
            case 21:
            case 23:
                timeComboBox.setSelectedItem(unitSecond);
                break;
            case 12:
                timeComboBox.setSelectedItem(unitMinute);
                break;
            case 10:
                timeComboBox.setSelectedItem(unitHour);
                break;
            case 5:
                timeComboBox.setSelectedItem(unitDay);
                break;
            case 2:
                timeComboBox.setSelectedItem(unitMonth);
                break;
            case 20:
                timeComboBox.setSelectedItem(unitHalfYear);
                break;
            case 1:
                timeComboBox.setSelectedItem(unitYear);
                break;
            case 24:
                timeComboBox.setSelectedItem(unitWeek);
                break;
            case 22:
                timeComboBox.setSelectedItem(unitQuarter);
                break;
        }
    }

    public int getUnit()
    {
        return ((Integer) unitCodes.get(timeComboBox.getSelectedItem())).intValue();
    }

    /**
     * The Number must not be null, because longValue is called on it directly.
     */
    public void setStartDate(Number startDate)
    {
        setStartDate(startDate.longValue());
    }

    public void setStartDate(long startDate)
    {
        // Zero gives a date equal to epochDate and picks the default radio; any other value
        // selects the custom radio and shows the formatted date.
        this.startDate = new Date(startDate);

        if (epochDate.equals(this.startDate))
        {
            // setSelected does not fire an action event, so this method updates the button and
            // field itself rather than relying on actionPerformed.
            offset2RadioButton.setSelected(true);
            customOffsetButton.setEnabled(false);
            customOffsetField.setText(""); //$NON-NLS-1$
        }
        else
        {
            customOffsetRadio.setSelected(true);
            customOffsetField.setText(formatDate(this.startDate));
            customOffsetButton.setEnabled(true);
        }
    }

    /**
     * Returns epoch milliseconds; this is 0 when no custom date is set.
     */
    public long getStartDate()
    {
        return startDate.getTime();
    }

    public void setOtherGroupName(String otherGroupName)
    {
        nameField.setText(otherGroupName);
    }

    public void setOtherGroup(boolean setting)
    {
        // The check box is set in code, so no action event fires, and the name field's enabled
        // state is synced here by hand.
        keepCheckBox.setSelected(setting);
        nameField.setEnabled(setting);
    }

    /**
     * Returns "1" when the field is empty or blank. Otherwise it parses the trimmed field text with
     * Long.parseLong, which throws NumberFormatException for any text that is not a plain long.
     * The result is re-rendered, so "007" comes back as "7".
     */
    public String getInterval()
    {
        if (timeField.getText().trim().length() > 0) {
            return String.valueOf(Long.parseLong(timeField.getText().trim()));
        }
	else return "1";
    }

    public boolean isOtherGroup()
    {
        return keepCheckBox.isSelected();
    }

    public String getOtherGroupName()
    {
        return nameField.getText();
    }

    /**
     * Runs during class initialization, so the weekday array is ready before any constructor calls
     * initComponents.
     */
    static
    {
        weekdayNames = new String[]
        {
                monday, tuesday, wednesday, thursday, friday, saturday, sunday
        };
    }
}
