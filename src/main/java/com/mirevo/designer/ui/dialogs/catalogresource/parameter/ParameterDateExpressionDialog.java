/*
 * Shows an undecorated pop-up where a date parameter's static value is set either as a fixed date
 * (with a time of day for DateTime parameters) or as a formula expression, and writes the choice
 * back into the ParameterStaticValueInfo passed in. The constructor seeds the calendar, time combo
 * boxes and expression area from the stored value or from the initial text, and showDialog then
 * positions and shows the dialog. Choosing a template, pressing Enter, leaving the expression area
 * and clicking the calendar all lead to previewExpression, which evaluates the formula against the
 * picker's date and shows the formatted result or an error. OK treats a blank expression as a
 * constant date, sets the flag read by isOk, and disposes the dialog.
 */
package com.mirevo.designer.ui.dialogs.catalogresource.parameter;

import com.mirevo.util.JWLog;

import guitools.component.datecontrol.DatePicker;
import guitools.swing.dialog.CommonContainer;

import java.awt.Color;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.net.URL;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.DateFormatSymbols;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;
import javax.swing.event.ChangeEvent;

import jet.exception.ParseFormulaFailedException;
import jet.formula.formulaExecutor.ExecFormulaFailedException;
import jet.formula.formulaExecutor.ExternalInfoProvider;
import jet.formula.formulaExecutor.FormulaContainerImpl;
import jet.parameter.util.ExpressionTemplates;
import jet.parameter.util.ValueListItemUtil;

/**
 * Serves as its own listener for buttons, the template combo box, the expression area and the fold
 * button, and tells the sources apart by comparing event.getSource() with the stored components.
 */
public class ParameterDateExpressionDialog extends CommonContainer implements ActionListener, ItemListener, FocusListener, KeyListener, MouseListener
{
    private JDialog dialog = null;
    private JButton cancelButton = null;
    private JButton okButton = null;
    private JButton expressionButton = null;
    private JComboBox nameComboBox = null;
    private JTextArea expressionArea = null;
    private JTextArea previewArea = null;
    private ParameterStaticValueInfo staticValueInfo = null;
    private JButton foldButton = null;
    private FormulaContainerImpl formulaContainer = null;
    private ParameterDatePicker datePicker = null;
    private JComboBox hourComboBox = null;
    private JComboBox minuteComboBox = null;
    private JComboBox secondComboBox = null;
    private JRadioButton amRadioButton= null;
    private JRadioButton pmRadioButton = null;

    private String paramType = "Date";
    /**
     * Becomes true only in the OK branch, so Cancel leaves isOk false.
     */
    private boolean ok = false;
    /**
     * Toggled by the fold button; when true the dialog is at collapsedWidth.
     */
    private boolean expanded = false;
    /**
     * Overwritten in initDialog by the form's actual width, so 550 applies only until then.
     */
    private int expandedWidth = 550;
    private int collapsedWidth = 250;

    private Locale locale = Locale.getDefault();
    /**
     * Raw text handed in by the caller; it is parsed only when no date is already stored.
     */
    private String initialDateText = null;
    /**
     * Parsed form of initialDateText, later reused to seed the time combo boxes; it stays null if
     * parsing fails.
     */
    private Date initialDate = null;

    /**
     * Builds every component at once through initDialog; the dialog is not shown until showDialog
     * is called.
     */
    public ParameterDateExpressionDialog(Container parent, URL formURL, ParameterStaticValueInfo staticValueInfo,
                                 String paramName, String initialDateText, Locale locale)
    {
        super(parent, formURL);

        this.staticValueInfo = staticValueInfo;
        this.initialDateText = initialDateText;
        this.locale = locale;

        this.dialog = simpleContainer.getDialog();
        // Without decorations the dialog has no frame, which is why initDialog adds a black line
        // border to the root pane.
        this.dialog.setUndecorated(true);

        this.formulaContainer = new FormulaContainerImpl();
        initDialog();
    }

    private void initDialog()
    {
        // Must run before any folding, since the fold button's shift distance is expandedWidth
        // minus collapsedWidth.
        this.expandedWidth = this.dialog.getWidth();
        boolean hasExp = false;
        boolean hasSelDate = false;

        if (staticValueInfo != null)
        {
            hasExp = ((staticValueInfo.getExpression() != null) && (staticValueInfo.getExpression().length() > 0));
            hasSelDate = (staticValueInfo.getSelectedDate() != null);

            this.paramType = staticValueInfo.getParamType();
        }

        dialog.getRootPane().setBorder(BorderFactory.createLineBorder(Color.black));
        JPanel calendarPanel = (JPanel)simpleContainer.getElement("calendarPanel");

        // The calendar start date is chosen by priority: a stored selected date, then the initial
        // text if it parses, then the picker's no-argument default.
        if (hasSelDate)
        {
            datePicker = new ParameterDatePicker(staticValueInfo.getSelectedDate());
        }
        else if ((initialDateText != null) && (initialDateText.length() != 0))
        {
            initialDate = parseInitialDate(initialDateText, staticValueInfo.getUserFormat(), locale);

            if (initialDate == null)
            {
                datePicker = new ParameterDatePicker();
            }
            else
            {
                datePicker = new ParameterDatePicker(initialDate);
            }
        }
        else
            datePicker = new ParameterDatePicker();

        datePicker.setPreferredSize(new Dimension(170,200));
        datePicker.setButtonsVisible(false);
        calendarPanel.add(datePicker);

        nameComboBox = (JComboBox)simpleContainer.getElement("nameCbBox");

        // Entry 0 is the blank custom entry, so getItemAt(0) below is that entry rather than a
        // template.
        Vector nameItems = createFunctionItems(paramType);
        for (int i = 0; i < nameItems.size(); i++)
            nameComboBox.addItem(nameItems.elementAt(i));

        expressionArea = (JTextArea)simpleContainer.getElement("expressionSPane.expressionTArea");
        expressionArea.setLineWrap(true);
        // A stored expression wins; otherwise the area starts with the function of the blank
        // custom entry.
        expressionArea.setText(hasExp ? this.staticValueInfo.getExpression() :
                ((ParameterDateExpInfo)nameComboBox.getItemAt(0)).getFunction());

        previewArea = (JTextArea)simpleContainer.getElement("previewSPane.previewTArea");
        previewArea.setEditable(false);


        okButton = (JButton)simpleContainer.getElement("okBtn");
        cancelButton = (JButton)simpleContainer.getElement("cancelBtn");

        // Without a stored expression the preview stays empty until the user acts.
        if (hasExp)
            previewExpression(this.datePicker.getDate());

        expressionButton = (JButton)simpleContainer.getElement("expressionBtn");

        foldButton = (JButton)simpleContainer.getElement("foldBtn");
        foldButton.setMargin(new Insets(0,0,0,0));

        foldButton.setContentAreaFilled(false);
        foldButton.addMouseListener(this);
        foldButton.addActionListener(this);

        ((JPanel)simpleContainer.getElement("timePanel")).setVisible(staticValueInfo.getParamType().equals("DateTime"));

        // Runs after initialDate has been parsed above, because it falls back to that date for the
        // time fields.
        initTimePanel(hasSelDate);

        // Listeners are added only after the combo box is filled and the text set; adding the
        // first item to an empty JComboBox selects it and fires an item event, which would
        // otherwise overwrite the stored expression.
        nameComboBox.addItemListener(this);
        expressionArea.addFocusListener(this);
        expressionArea.addKeyListener(this);

        okButton.addActionListener(this);
        cancelButton.addActionListener(this);
        expressionButton.addActionListener(this);
    }

    /**
     * Fills the 12-hour clock controls and selects the time from the stored date, the parsed
     * initial date, or the current time, in that order.
     */
    private void initTimePanel(boolean hasSelDate)
    {
        hourComboBox = (JComboBox) simpleContainer.getElement("timePanel.hourCbBox");
        minuteComboBox = (JComboBox) simpleContainer.getElement("timePanel.minuteCbBox");
        secondComboBox = (JComboBox) simpleContainer.getElement("timePanel.secondCbBox");
        ButtonGroup bGroup = new ButtonGroup();
        amRadioButton = (JRadioButton) simpleContainer.getElement("timePanel.amRBtn");
        amRadioButton.setSelected(true);
        pmRadioButton = (JRadioButton) simpleContainer.getElement("timePanel.pmRBtn");
        bGroup.add(amRadioButton);
        bGroup.add(pmRadioButton);

        // Hours are listed "00" to "11", so a combo index equals the Calendar.HOUR value directly.
        int i;
        for (i = 0; i < 12; i++)
        {
            String hour = String.valueOf(i);
            if (i < 10)
                hour = "0" + hour;
            hourComboBox.addItem(hour);
        }

        for (i = 0; i < 60; i++)
        {
            String minsec = String.valueOf(i);
            if (i < 10)
                minsec = "0" + minsec;
            minuteComboBox.addItem(minsec);
            secondComboBox.addItem(minsec);
        }

        // The stored date is used for the time only when the parameter is DateTime.
        Calendar cal = new GregorianCalendar();
        if (hasSelDate && staticValueInfo.getParamType().equals("DateTime"))
            cal.setTime(this.staticValueInfo.getSelectedDate());
        else if (initialDate != null)
            cal.setTime(initialDate);
        else
        cal.setTime(new Date());

        // For 14:05:09, Calendar.HOUR is 2, MINUTE 5 and SECOND 9, which select "02", "05" and
        // "09", and AM_PM is PM so the PM button is chosen.
        hourComboBox.setSelectedIndex(cal.get(Calendar.HOUR));
        minuteComboBox.setSelectedIndex(cal.get(Calendar.MINUTE));
        secondComboBox.setSelectedIndex(cal.get(Calendar.SECOND));
        if (cal.get(Calendar.AM_PM) == Calendar.AM)
        {
            amRadioButton.setSelected(true);
            pmRadioButton.setSelected(false);
        }
        else if (cal.get(Calendar.AM_PM) == Calendar.PM)
        {
            amRadioButton.setSelected(false);
            pmRadioButton.setSelected(true);
        }
    }

    /**
     * Builds the template list: a blank custom entry first, then one entry per template column for
     * the given parameter type.
     */
    private Vector createFunctionItems(String paramType)
    {
        Vector items = new Vector();

        ParameterDateExpInfo customExpInfo = new ParameterDateExpInfo("", "");

        items.addElement(customExpInfo);
        String[][] templates = ExpressionTemplates.getTemplates(paramType);

        // The templates array holds two parallel rows; entry i pairs templates[0][i] with
        // templates[1][i], so both rows must have at least templates[0].length elements.
        for (int i = 0; i < templates[0].length; i++)
        {
            ParameterDateExpInfo info = new ParameterDateExpInfo(templates[0][i], templates[1][i]);
            items.addElement(info);
        }

        return items;
    }

    public JDialog getDialog()
    {
        return this.dialog;
    }

    /**
     * Cancel only disposes, leaving staticValueInfo untouched; OK writes to it; the expression
     * button opens an editor; the fold button resizes the dialog.
     */
    public void actionPerformed(ActionEvent event)
    {
        Object source = event.getSource();

        if (source == cancelButton)
        {
            dialog.dispose();
        }
        else if (source == okButton)
        {
            // Non-blank text makes the value an expression, whatever the time fields show.
            if (expressionArea.getText().trim().length() > 0)
            {
                // The name recorded is the toString of whichever combo entry is selected, which
                // may be the blank custom entry after manual edits.
                staticValueInfo.setExpName(((ParameterDateExpInfo)nameComboBox.getSelectedItem()).toString());
                staticValueInfo.setExpression(expressionArea.getText().trim());
                // EXPRESSION records an expression, and SELECT_DATETIME_CONSTANT a fixed date.
                // The picker date is stored in both cases, so reopening the dialog shows the same
                // day.
                staticValueInfo.setValueType(ParameterStaticValueInfo.EXPRESSION);
                staticValueInfo.setSelectedDate(this.datePicker.getDate());
            }
            else
            {
                // Constant branch: a Date parameter keeps the picker's date as is, while a
                // DateTime parameter gets the time fields merged in.
                staticValueInfo.setValueType(ParameterStaticValueInfo.SELECT_DATETIME_CONSTANT);
                            if (staticValueInfo.getParamType().equals("Date"))
                                staticValueInfo.setSelectedDate(datePicker.getDate());
                            else if (staticValueInfo.getParamType().equals("DateTime"))
                            {
                                // Starts from the picker's day and replaces hour, minute, second
                                // and AM/PM; for example "03", "20", "00" with PM gives 15:20:00
                                // on that day.
                                Calendar cal = new GregorianCalendar();
                                cal.setTime(datePicker.getDate());

                                cal.set(Calendar.HOUR, hourComboBox.getSelectedIndex());
                                cal.set(Calendar.MINUTE, minuteComboBox.getSelectedIndex());
                                cal.set(Calendar.SECOND, secondComboBox.getSelectedIndex());
                                // The hour is read as the number shown in the combo box; AM_PM set
                                // afterwards chooses the half of the day.
                                cal.set(Calendar.HOUR, Integer.valueOf(hourComboBox.getSelectedItem().toString()).intValue());
                                cal.set(Calendar.AM_PM, (amRadioButton.isSelected() ? Calendar.AM : Calendar.PM));
                                staticValueInfo.setSelectedDate(cal.getTime());
                            }
            }                 ok = true;
            dialog.dispose();
        }
        else if (source == expressionButton)
        {
            // The editor is opened with the current text; a cancelled or empty result leaves the
            // area unchanged.
            ParameterExpEditDialog expDialog = new ParameterExpEditDialog(dialog, expressionArea.getText().trim());
            if (expDialog.isOk() && expDialog.getExpression().length() > 0)
            {
                expressionArea.setText(expDialog.getExpression());
                previewExpression(this.datePicker.getDate());
            }
        }
        else if (source == foldButton)
        {
            // The dialog's right edge stays fixed: the left edge moves by the width difference in
            // the opposite direction to the width change.
            expanded = !expanded;

            if (expanded)
            {
                // With width 550 at x = 100, this moves it to x = 400 with width 250, right edge
                // still at 650, and moves OK and Cancel into the narrow view.
                this.dialog.setBounds(this.dialog.getX() + (expandedWidth - collapsedWidth),
                        this.dialog.getY(), collapsedWidth, this.dialog.getHeight());
                okButton.setLocation(80, okButton.getY());
                cancelButton.setLocation(165, cancelButton.getY());
                foldButton.setText(">>");
            } else
            {
                // Undoes the shift above, back to x = 100 and the full width, and puts OK and
                // Cancel back at their wide-layout positions.
                this.dialog.setBounds(this.dialog.getX() - (expandedWidth - collapsedWidth),
                        this.dialog.getY(), expandedWidth, this.dialog.getHeight());
                okButton.setLocation(383, okButton.getY());
                cancelButton.setLocation(468, cancelButton.getY());
                foldButton.setText("<<");
            }
        }
    }

    /**
     * Choosing an entry replaces the whole expression text, discarding any manual edits, and
     * refreshes the preview.
     */
    public void itemStateChanged(ItemEvent event)
    {
        if (event.getSource() == nameComboBox)
        {
            ParameterDateExpInfo info = (ParameterDateExpInfo)nameComboBox.getSelectedItem();
            if (info != null)
            {
                expressionArea.setText(info.getFunction());
                previewExpression(this.datePicker.getDate());
            }
        }
    }

    /**
     * Evaluates the current expression for the given date and shows the result formatted for
     * paramType with the user format and locale, or "Invalid Expression" in red when parsing or
     * execution fails.
     */
    private void previewExpression(Date selDate)
    {
        String expression = expressionArea.getText().trim();

        // Blank text clears the preview instead of reporting an error.
        if ((expression == null) || (expression.length() == 0))
        {
            previewArea.setText("");
            return;
        }

        try
        {
            // The provider supplies the calendar date as the selected date and the current time as
            // the time baseline.
            Object value =
                    formulaContainer.executeFormulaByExp(expression, new ExternalInfoProviderImp(selDate), this.paramType);
            String formatedValue = ValueListItemUtil.format(value, this.paramType, this.staticValueInfo.getUserFormat(),
                                                            this.locale);
            previewArea.setText(formatedValue);
            // Resets the colour, since an earlier failure left the text red.
            previewArea.setForeground(Color.black);
        }
        catch (ExecFormulaFailedException e)
        {
            // Both failure kinds are logged only when level-2 error logging is enabled, and both
            // leave the same message in the preview.
            if (JWLog.isError(2))
                JWLog.error(2, e);

            previewArea.setText("Invalid Expression");
            previewArea.setForeground(Color.red);
        }
        catch (ParseFormulaFailedException e)
        {
            if (JWLog.isError(2))
                JWLog.error(2, e);

            previewArea.setText("Invalid Expression");
            previewArea.setForeground(Color.red);
        }
    }

    /**
     * Valid only after the dialog has closed; it reports whether OK, not Cancel, ended it.
     */
    public boolean isOk()
    {
        return ok;
    }

    /**
     * Places the dialog's top-left at the given point, or directly above it when the dialog would
     * reach past the screen height less the bottom inset; for example with a 1080-pixel screen, a
     * 40-pixel bottom inset and a 300-pixel dialog, parentY 900 gives 1200 > 1040, so y becomes
     * 600.
     */
    public void showDialog(int parentX, int parentY)
    {
        int dialogHeight = this.dialog.getHeight();

        if (parentY + dialogHeight > Toolkit.getDefaultToolkit().getScreenSize().height -
                  Toolkit.getDefaultToolkit().getScreenInsets(dialog.getGraphicsConfiguration()).bottom)
        {
            this.dialog.setLocation(parentX, parentY - dialogHeight);
        }
        else
            this.dialog.setLocation(parentX, parentY);
        this.dialog.setVisible(true);
    }

    // Parses the initial text with the user format, or else with the locale's date/time styles in turn
    private Date parseInitialDate(String initialDate, String userFormat, Locale locale)
    {
        String dateTimeStr = initialDate.trim();
        Date result = null;

        // Without a user pattern, the sixteen locale date/time style combinations are tried, date
        // style SHORT to FULL, each with time styles SHORT to FULL; the first format that yields
        // any date ends the search.
        if ((userFormat == null) || (userFormat.length() == 0))
        {
            SimpleDateFormat[] dateFormats = new SimpleDateFormat[16];
            dateFormats[0] = (SimpleDateFormat)DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT, locale);
            dateFormats[1] = (SimpleDateFormat)DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.MEDIUM, locale);
            dateFormats[2] = (SimpleDateFormat)DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.LONG, locale);
            dateFormats[3] = (SimpleDateFormat)DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.FULL, locale);

            dateFormats[4] = (SimpleDateFormat)DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT, locale);
            dateFormats[5] = (SimpleDateFormat)DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, locale);
            dateFormats[6] = (SimpleDateFormat)DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.LONG, locale);
            dateFormats[7] = (SimpleDateFormat)DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.FULL, locale);

            dateFormats[8] = (SimpleDateFormat)DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.SHORT, locale);
            dateFormats[9] = (SimpleDateFormat)DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.MEDIUM, locale);
            dateFormats[10] = (SimpleDateFormat)DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.LONG, locale);
            dateFormats[11] = (SimpleDateFormat)DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.FULL, locale);

            dateFormats[12] = (SimpleDateFormat)DateFormat.getDateTimeInstance(DateFormat.FULL, DateFormat.SHORT, locale);
            dateFormats[13] = (SimpleDateFormat)DateFormat.getDateTimeInstance(DateFormat.FULL, DateFormat.MEDIUM, locale);
            dateFormats[14] = (SimpleDateFormat)DateFormat.getDateTimeInstance(DateFormat.FULL, DateFormat.LONG, locale);
            dateFormats[15] = (SimpleDateFormat)DateFormat.getDateTimeInstance(DateFormat.FULL, DateFormat.FULL, locale);

            for (int i = 0; ((result == null) && (i < dateFormats.length)); i++)
            {
                // Leniency lets out-of-range fields roll over instead of failing the parse.
                dateFormats[i].setLenient(true);
                DateFormatSymbols symbols = dateFormats[i].getDateFormatSymbols();
                // Empty zone strings mean zone names are not recognised, so text with a zone name
                // parses only up to that point.
                symbols.setZoneStrings(new String[0][0]);
                dateFormats[i].setDateFormatSymbols(symbols);

                // A fresh position for each attempt, because parse advances it.
                ParsePosition pos = new ParsePosition(0);
                result = dateFormats[i].parse(dateTimeStr, pos);

                if ((result != null) && (pos.getIndex() != dateTimeStr.length()))
                    return result;
            }
        }
        else
        {
            // With a user pattern only that pattern is tried, using the locale's symbols for month
            // and day names.
            ParsePosition pos = new ParsePosition(0);
            DateFormatSymbols symbols = new DateFormatSymbols(locale);
            SimpleDateFormat dateFormat = new SimpleDateFormat(userFormat, symbols);
            result = (Date)dateFormat.parseObject(dateTimeStr, pos);
            if ((result != null) && (pos.getIndex() != dateTimeStr.length()))
                return result;
        }

        // Null when no format produced a date; callers then fall back to the picker's default
        // date.
        return result;
    }

    public void focusGained(FocusEvent event)
    {
    }

    /**
     * Leaving the expression area refreshes the preview so typed edits are checked.
     */
    public void focusLost(FocusEvent event)
    {
        if (event.getSource() == expressionArea)
            previewExpression(this.datePicker.getDate());
    }


    public void keyPressed(KeyEvent event)
    {
    }

    /**
     * Enter also refreshes the preview; the newline still goes into the text area, and trim drops
     * trailing line breaks before evaluation.
     */
    public void keyReleased(KeyEvent event)
    {
        if ((event.getSource() == expressionArea) && (event.getKeyCode() == KeyEvent.VK_ENTER))
            previewExpression(this.datePicker.getDate());
    }

    public void keyTyped(KeyEvent event) {
    }

    /**
     * Calendar that refreshes the preview after year, month or day clicks, but only when the
     * expression refers to selecteddate().
     */
    class ParameterDatePicker extends DatePicker
    {
        private static final long serialVersionUID = -6772541966948989598L;

        public ParameterDatePicker()
        {
            super();
        }

        public ParameterDatePicker(Date date)
        {
            super(date);
        }

        /**
         * The superclass handler runs first so that getDate returns the newly chosen date when the
         * preview is built.
         */
        protected void onYearClikced(ChangeEvent e)
        {
            super.onYearClikced(e);
            refreshPreview();
        }

        protected void onMonthClicked(ItemEvent event)
        {
            super.onMonthClicked(event);
            refreshPreview();
        }

        protected void onDayClicked(MouseEvent event)
        {
            super.onDayClicked(event);
            refreshPreview();
        }

        /**
         * The check ignores case, so "SelectedDate()" matches too; expressions that do not use the
         * selected date gain nothing from re-evaluation.
         */
        private void refreshPreview()
        {
            if (expressionArea.getText().toLowerCase().indexOf("selecteddate()") != -1)
                previewExpression(this.getDate());
        }
    }

    /**
     * Gives the formula engine the date chosen in the calendar and a time baseline taken at each
     * call.
     */
    class ExternalInfoProviderImp implements ExternalInfoProvider
    {
        private Date selectedDate = null;
        public ExternalInfoProviderImp(Date selectedDate)
        {
            this.selectedDate = selectedDate;
        }

        public Date getSelectedDate()
        {
            return selectedDate;
        }

        /**
         * A new timestamp on each call, so expressions relative to now use the moment of
         * evaluation.
         */
        public Timestamp getTimeBaseLine()
        {
            return new Timestamp(System.currentTimeMillis());
        }
    }

    public void mouseClicked(MouseEvent mouseEvent)
    {
    }

    public void mousePressed(MouseEvent mouseEvent)
    {
    }

    public void mouseReleased(MouseEvent mouseEvent)
    {
    }

    /**
     * The hand cursor on the fold button marks it as clickable, since its content area is not
     * painted.
     */
    public void mouseEntered(MouseEvent mouseEvent)
    {
        if (mouseEvent.getSource() == foldButton)
            foldButton.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    }

    public void mouseExited(MouseEvent mouseEvent)
    {
        if (mouseEvent.getSource() == foldButton)
            foldButton.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }
}
