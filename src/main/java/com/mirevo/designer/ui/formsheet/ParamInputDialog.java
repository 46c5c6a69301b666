/*
 * Shows a modal tabbed dialog with one page per visible parameter and records how the user closed
 * it. Constructors collect ParamDesc objects and, when any parameter references others and a
 * ParameterChangedListener is set, ask the listener for the list instead. They pass the list to
 * populateTabs, which keeps it along with saved current-date text. ParamChange rebuilds every tab
 * from a fresh list after each page edit. OK validates with getParamValue and checkReqValue,
 * Default checks required values and then fills defaults through applyDefaultValues, and Cancel,
 * Escape or closing the window set both outcome flags false. Callers read isOk, isDefault and the
 * static isRun afterwards.
 */
package com.mirevo.designer.ui.formsheet;

import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.util.JDesgResource;
import com.mirevo.util.JWLog;

import guitools.swing.dialog.CommonContainer;
import guitools.swing.dialog.ShowMessageDialog;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.KeyStroke;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import jet.exception.InvalidParameterException;
import jet.formula.ParamDesc;
import jet.universe.JetUParameter;
import jet.util.ParameterChangedListener;

/**
 * Acts as its own listener for the three buttons and for page edits, which each ParameterPage
 * reports through ParamChange.
 */
public class ParamInputDialog extends CommonContainer
        implements ActionListener, ChangeListener, ParamTabChangeListener {

    /**
     * Parameters keyed by name. The vector constructor fills this from paramDescs, the hashtable
     * constructor takes it as passed, and ParamChange replaces it with a table built from the
     * refreshed list.
     */
    Hashtable parameters;
    JTabbedPane tabbedPane;
    /**
     * Holds names in the vector constructor; the hashtable constructor stores the passed list
     * itself, or null when that list is empty.
     */
    Vector paramNames = null;

    JButton okButton;
    private JDialog dialog = null;
    JButton cancelButton;
    JButton defaultButton;

    /**
     * Both outcome flags start true. OK sets only ok, Default sets only defaultSelected, and
     * Cancel or closing the window sets neither.
     */
    boolean defaultSelected = true;
    boolean ok = true;
    /**
     * True only after the Default button, so checkReqValue judges default values instead of page
     * text.
     */
    boolean appendMode = false;

    /** value changed*/
    private Object changedValue;

    /** param name changed*/
    private String changedParamName;

    /** the check value*/
    private Object lastCheck;

    /** temp vector for saving current params*/
    private Vector currentParams;

    /** param changed listener*/
    private ParameterChangedListener changeListener;

    Locale locale = Locale.getDefault();

    /**
     * Current default time zone.
     *
     * @see TimeZone#getDefault()
     */

    TimeZone timeZone = TimeZone.getDefault();

    /**
     * Shared by every dialog instance. It is true after Cancel or a window close, and false after
     * OK, Default, or a check that closes the dialog as default.
     */
    public static boolean isRun = false;

    /**
     * Set when any parameter IsParameters, isReferedBy or isReferOther; with a change listener the
     * tabs then come from the listener.
     */
    private boolean referedParams;

    /**
     * Save the current date value
     */
    private Hashtable currentDateValues = new Hashtable();

    /**
     * Whether the dialog is shown when it is constructed
     */
    private boolean showOnInit = true;

    /**
     * if ParameterInputDialog has listener for parameter change, it shows by given parameters, not
     * short set
     *
     * @param obj Container
     * @param params Hashtable
     * @param init boolean
     */
    public ParamInputDialog(Container obj, Hashtable params, boolean init, Vector paramDescs,
                            ParameterChangedListener changeListener) {
        // Delegates to the hashtable constructor with the default locale, passing paramDescs where
        // that constructor expects its name list.
        this(obj, params, init, paramDescs, Locale.getDefault(),
                changeListener);
    }

    public static void setisRun(boolean run) {
        isRun = run;
    }

    public static boolean getisRun() {
        return isRun;
    }

    /**
     * This dialog is shown using short set
     *
     * @param obj Container
     * @param init boolean
     * @param paramDescs Vector
     * @param l Locale
     * @param changeListener ParameterChangedListener
     */
    public ParamInputDialog(Container obj, boolean init, Vector paramDescs, Locale l,
                            ParameterChangedListener changeListener) {
        // The superclass supplies d, from which the named tab pane, buttons and dialog are looked
        // up.
        super(obj);

        // populateTabs later overwrites this with whether a visible tab was built, and that value
        // decides the show call at the end.
        this.showOnInit = init;
        this.locale = (l == null) ? Locale.getDefault() : l;

        tabbedPane = (JTabbedPane) d.getElement("paramvalueTPane");
        tabbedPane.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);
        // Escape anywhere in the window clicks Cancel, so it gets the same flags and disposal.
        tabbedPane.registerKeyboardAction(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                cancelButton.doClick();
            }
        }, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false), JComponent.WHEN_IN_FOCUSED_WINDOW);
        okButton = (JButton) d.getElement("okBtn");
        okButton.addActionListener(this);
        defaultButton = (JButton) d.getElement("defaultBtn");
        defaultButton.addActionListener(this);
        cancelButton = (JButton) d.getElement("cancelBtn");
        cancelButton.addActionListener(this);

        dialog = d.getDialog();

        configureModal(true);

        parameters = new Hashtable();
        paramNames = new Vector();

        // Indexes each ParamDesc by name; a later duplicate name replaces the earlier entry in
        // parameters, but both names stay in paramNames.
        for (int i = 0; i < paramDescs.size(); i++) {
            parameters.put(((ParamDesc) paramDescs.get(i)).getName(), paramDescs.get(i));
            paramNames.addElement(((ParamDesc) paramDescs.get(i)).getName());
        }

        // Closing the window counts as cancel: neither outcome flag is set and isRun becomes true.
        dialog.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                defaultSelected = false;
                ok = false;
                isRun = true;
                ((JDialog) e.getSource()).dispose();
            }
        });

        Enumeration ee = parameters.elements();

        // Stops at the first parameter that references another or is referenced by one.
        while (ee.hasMoreElements()) {
            ParamDesc pp = (ParamDesc) ee.nextElement();

            if (pp.IsParameters() || pp.isReferedBy() || pp.isReferOther()) {
                referedParams = true;

                break;
            }
        }

        this.changeListener = changeListener;

        if (referedParams && this.changeListener != null) {
            // Called with a null name and value, so the tabs show whatever list the listener
            // returns instead of paramDescs.
            populateTabs(this.changeListener.paramValueChanged(null, null), true);
        } else {
            populateTabs(paramDescs, true);
        }

        // Shown only if populateTabs built at least one visible tab.
        if (showOnInit) {
            d.showDialog();
        }

    }

    /**
     * Builds the tabs from params, or from the listener when a parameter references others. The
     * locale is taken as given, while the vector constructor replaces a null locale with the
     * default.
     */
    public ParamInputDialog(Container obj, Hashtable params, boolean init, Vector paramDescs,
                            Locale l, ParameterChangedListener changeListener) {
        super(obj);

        this.showOnInit = init;

        if (paramDescs != null) {
            // An empty list is stored as null.
            paramNames = (paramDescs.size() == 0) ? null : paramDescs;
        }

        tabbedPane = (JTabbedPane) d.getElement("paramvalueTPane");
        tabbedPane.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);
        tabbedPane.registerKeyboardAction(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                cancelButton.doClick();
            }
        }, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false), JComponent.WHEN_IN_FOCUSED_WINDOW);
        okButton = (JButton) d.getElement("okBtn");
        okButton.addActionListener(this);
        defaultButton = (JButton) d.getElement("defaultBtn");
        defaultButton.addActionListener(this);
        cancelButton = (JButton) d.getElement("cancelBtn");
        cancelButton.addActionListener(this);

        dialog = d.getDialog();

        configureModal(true);

        this.parameters = params;
        this.locale = l;
        this.changeListener = changeListener;

        dialog.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                defaultSelected = false;
                ok = false;
                isRun = true;
                ((JDialog) e.getSource()).dispose();
            }
        });

        // params is enumerated here, so it must not be null.
        Enumeration ee = params.elements();

        while (ee.hasMoreElements()) {
            ParamDesc pp = (ParamDesc) ee.nextElement();

            if (pp.IsParameters() || pp.isReferedBy() || pp.isReferOther()) {
                referedParams = true;

                break;
            }
        }

        if (referedParams && this.changeListener != null) {
            populateTabs(this.changeListener.paramValueChanged(null, null), true);
        } else {
            // Without references or a listener, the tabs follow the order that changedHashToVector
            // gives for params.
            populateTabs(ParamDesc.changedHashToVector(params), true);
        }

        if (showOnInit) {
            d.showDialog();
        }
    }

    /**
     * @param flag boolean
     */
    private void configureModal(boolean flag) {
        dialog.setModal(flag);
    }

    /**
     * Returns current locale for current dialog.
     *
     * @return locale
     */
    public Locale getLocale() {
        return this.locale;
    }

    /**
     * Sets new locale for current dialog.
     *
     * @param lc locale
     */
    public void setLocale(Locale lc) {
        this.locale = lc;

    }

    /**
     * Returns current time zone for current dialog.
     *
     * @return time zone
     */
    public java.util.TimeZone getTimeZone() {
        return this.timeZone;
    }

    /**
     * Sets new time zone for current dialog.
     *
     * @param tm time zone
     */
    public void setTimeZone(java.util.TimeZone tm) {
        this.timeZone = tm;

    }

    /**
     * After a ParamChange this is the table built from the refreshed list, not the one passed in.
     */
    public Hashtable getParameters() {
        return parameters;
    }

    /**
     * True after OK passed validation; it is also true before the dialog has been closed.
     */
    public boolean isOk() {
        return ok;
    }

    /**
     * True after Default or after a check that closed the dialog as default; its initial value is
     * also true.
     */
    public boolean isDefault() {
        return defaultSelected;
    }

    /**
     * Reports true as soon as one tab page reports a change.
     */
    public boolean isModified() {
        boolean result = false;
        int count = tabbedPane.getTabCount();

        for (int i = 0; i < count; i++) {
            ParameterPage page = (ParameterPage) tabbedPane.getComponentAt(i);

            if (page.isModified()) {
                result = true;

                break;
            }
        }
        return result;
    }

    /**
     * Adds a tab for each ParamDesc whose page is not a hidden single value, in list order, after
     * any tabs already present; ParamChange clears the tabs first.
     */
    private void populateTabs(Vector paramDescs, boolean mainTab) {
        ParamDesc pp = null;
        ParameterPage page = null;

        // Kept for applyDefaultValues, getParamDescs and ParamChange, which work from the last
        // list shown.
        this.currentParams = paramDescs;

        // Cleared so the saved dates belong only to the list now shown.
        currentDateValues.clear();

        for (int i = 0; i < paramDescs.size(); i++) {
            pp = (ParamDesc) paramDescs.elementAt(i);
            page = new ParameterPage(dialog,
                    pp, locale);

            // Valid page
            if (!page.isSingleValueHidden()) {
                page.setParamTabChangeListener(this);
                page.setFont(dialog.getFont());
                tabbedPane.add(pp.name, page);
                //Save the current use date value, so as to reset the value to the field
                if (pp.isUseCurrentDate() || pp.isUseCurrentDateWhenBlank()) {
                    currentDateValues.put(pp.getName(), page.getAppendText());
                }
            }
        }

        // When every page was hidden, the last page built is added anyway so the pane has a tab,
        // and showOnInit turns false.
        if (tabbedPane.getTabCount() == 0) {
            // Dummy page for no parameter attached.
            tabbedPane.add(pp.name, page);
            showOnInit = false;
        } else {
            showOnInit = true;
        }

        // Refreshes from ParamChange pass false so the dialog is not grown again on every change.
        if (!mainTab) {
            return;
        }

        // The y offset of tab 0 is the space the tab strip takes above it. The dialog grows by
        // that amount, so 300 px tall with a 25 px strip becomes 325, and it is then locked at
        // that size.
        int tabHeight = (int) tabbedPane.getBoundsAt(0).getY();
        dialog.setSize(dialog.getWidth(), dialog.getHeight() + tabHeight);
        dialog.setResizable(false);
    }

    /**
     * Validates each tab like getParamValue, then returns name=value pairs joined by commas, such
     * as a=1,b=2, skipping column-calculated parameters. A failed check shows a warning and the
     * loop goes on.
     */
    public String getParamValues() {
        int count = tabbedPane.getTabCount();
        String paramText = "";

        for (int i = 0; i < count; i++) {
            ParameterPage page = (ParameterPage) tabbedPane.getComponentAt(i);
            ParamDesc pp = page.getParameter();

            try {
                // The text written back to the page and returned comes from pp.getValue(), not
                // from page.getValue().
                pp.check(page.getValue(), locale);
            } catch (InvalidParameterException ipe) {
                ShowMessageDialog.showMessageDialog(dialog.getParent(),
                        pp.name + ": \n" + ipe.getMessage(), JDesgResource.getMessage("WARNING"),
                        JOptionPane.WARNING_MESSAGE);
                tabbedPane.setSelectedIndex(i);
            } catch (NullPointerException ipe) {
                // A NullPointerException from the check is passed to checkReqValue; if all
                // required values are present, the dialog closes as default.
                if (checkReqValue()) {
                    ok = false;
                    defaultSelected = true;
                    isRun = false;
                    dialog.dispose();
                }
            }

            if (!pp.isColumnCal()) {
                page.setValue(pp.getDisplayValue(pp.getValue(), locale));
                paramText += pp.name + "=" +
                        pp.getDisplayValue(pp.getValue(), locale);

                if (i < count - 1) {
                    paramText += ",";
                }
            }
        }

        return paramText;
    }

    /**
     *
     * @param updateFields boolean Indicates whether or not to update parameters
     * @return boolean Returns 'true' if no errors where detected; 'false' otherwise
     */
    public boolean getParamValue(boolean updateFields) {
        // Checks every tab rather than stopping at the first error, so each failure shows its own
        // warning and the last failing tab stays selected.
        int count = tabbedPane.getTabCount();
        boolean noError = true;

        for (int i = 0; i < count; i++) {
            ParameterPage page = (ParameterPage) tabbedPane.getComponentAt(i);
            ParamDesc pp = page.getParameter();

            try {
                pp.check(page.getValue(), locale);
                noError &= true;
            } catch (InvalidParameterException ipe) {
                noError = false;
                ShowMessageDialog.showMessageDialog(dialog.getParent(),
                        pp.name + ": \n" + ipe.getMessage(), JDesgResource.getMessage("WARNING"),
                        JOptionPane.WARNING_MESSAGE);
                tabbedPane.setSelectedIndex(i);
            } catch (NullPointerException ipe) {
                if (checkReqValue()) {
                    ok = false;
                    defaultSelected = true;
                    isRun = false;
                    dialog.dispose();
                }
            }

            // Each non-calculated page gets its text replaced by the formatted value only when
            // asked; OK passes false.
            if (updateFields && !pp.isColumnCal()) {
                page.setValue(pp.getDisplayValue(pp.getValue(), locale));
            }
        }

        return noError;
    }

    /**
     * Returns false at the first required parameter without a value, after showing an error and
     * selecting its tab, and later tabs are not checked. A parameter counts as required when
     * isRequired holds or its prompt ends with an asterisk.
     */
    public boolean checkReqValue() {
        int count = tabbedPane.getTabCount();
        boolean result = true;

        for (int i = 0; i < count; i++) {
            ParameterPage page = (ParameterPage) tabbedPane.getComponentAt(i);
            ParamDesc pp = page.getParameter();
            boolean required = false;

            // In default mode, a starred prompt with defaults first takes the last default value;
            // a value it rejects is only traced.
            if (pp.getPrompt().endsWith("*") && appendMode) {
                // Default parameter value dialog
                if (pp.getDefaultValues().size() > 0) {
                    try {
                        pp.setValue((String) pp.getDefaultValues().lastElement(), locale);
                    } catch (InvalidParameterException ipe) {
                        if (JWLog.isTrace(4)) {
                            JWLog.trace(4, ipe);
                        }
                    }
                }
            }

            if ((pp.isRequired() || pp.getPrompt().endsWith("*"))) {
                // OK mode: a value is missing when the page text is null or empty.
                if (!appendMode) {
                    required = page.getValue() == null ||
                            page.getValue().length() <= 0;
                }

                // Default mode: a value is missing when the parameter has no default values,
                // whatever the page shows.
                if (appendMode) {
                    required = (pp.getDefaultValues().size() <= 0);
                }
            }

            if (required) {
                result = false;
                ShowMessageDialog.showMessageDialog(dialog,
                        JDesgResource.getMessage("ERROR_MESSAGE_PARAMETER_REQUIRED_VALUE", pp.
                                getName()));
                tabbedPane.setSelectedIndex(i);

                break;
            }
        }

        return result;
    }

    /**
     * Default needs only the required values, while OK needs both valid values and required
     * values. A failed check leaves the dialog open.
     */
    public void actionPerformed(ActionEvent ae) {
        Object obj = ae.getSource();

        if (obj == defaultButton) {
            // Set before checkReqValue because that method reads it.
            appendMode = true;

            if (checkReqValue()) {
                ok = false;
                defaultSelected = true;
                isRun = false;
                // Defaults are written to the ParamDesc objects of the current list only after the
                // required check passes; then the dialog closes.
                applyDefaultValues();
                dialog.dispose();
            }
        } else if (obj == okButton) {
            appendMode = false;

            if (getParamValue(false) && checkReqValue()) {
                defaultSelected = false;
                ok = true;
                isRun = false;
                dialog.dispose();

            }
        } else if (obj == cancelButton) {
            ok = false;
            defaultSelected = false;
            isRun = true;
            dialog.dispose();
        }
    }

    /**
     * Gives each ParamDesc in the last shown list, hidden pages included, a value picked from its
     * value list using the default index stored on the matching universe parameter. A rejected
     * value is logged and the loop goes on.
     */
    private void applyDefaultValues() {
        ParamDesc pd = null;

        for (int i = 0; i < currentParams.size(); i++) {
            pd = (ParamDesc) currentParams.get(i);

            try {
                int beColumn = pd.getBeColumn();

                if (pd.isUseCurrentDate() || pd.isUseCurrentDateWhenBlank()) {
                    // Uses the current-date text saved when the tab was built; a parameter with no
                    // saved value, such as one on a hidden page, is left as it is.
                    Object savedDate = currentDateValues.get(pd.getName());

                    if (savedDate != null) {
                        pd.setValue(savedDate.toString(), locale);
                    }

                } else if (pd.type.equals("Boolean")) {
                    String format = pd.getFormat();

                    String trueValue = "true";
                    String falseValue = "false";

                    // A format such as Yes/No gives the value strings Yes and No; an empty format,
                    // or one without a slash, keeps true and false.
                    if (!format.equalsIgnoreCase("")) {
                        if (format.indexOf("/") != -1) {
                            trueValue = format.substring(0, format.indexOf("/"));
                            falseValue = format.substring(format.indexOf("/") + 1);
                        }
                    }

                    Vector rs = pd.getDisplayValues(locale);

                    // With no listed values, the false value is used.
                    if (rs.size() <= 0) {
                        pd.setValue(falseValue, locale);
                    } else {
                        // The default index comes from the universe's parameter with the same
                        // name, not from pd.
                        int pos = ((JetUParameter) DataInfo.getCurUniverse().getAnyResourceByName(pd.
                                getName())).getParamDesc().getDefaultIndex();

                        if (pos != -1) {
                            pd.setValue(rs.get(pos).toString(), locale);
                        } else {
                            pd.setValue(falseValue, locale);
                        }
                    }
                } else {
                    // beColumn 4 picks from the show values and all others from the display
                    // values; an empty list leaves pd unchanged.
                    Vector rs = (beColumn == 4) ? pd.getShowValues() :
                            pd.getDisplayValues(locale);

                    if (rs.size() > 0) {
                        int pos = ((JetUParameter) DataInfo.getCurUniverse().getAnyResourceByName(pd.
                                getName())).getParamDesc().getDefaultIndex();

                        if (pos != -1) {
                            // An index past the end is clamped to the last entry: with 3 values
                            // and index 5, the value at index 2 is used.
                            if (beColumn == 0) {
                                pd.setValue(
                                        rs.get((pos < rs.size()) ? pos : (rs.size() - 1)).toString(),
                                        locale);
                            } else if (beColumn == 2 || beColumn == 1 || beColumn == 3) {
                                pd.setValue(
                                        rs.get((pos < rs.size()) ? pos : (rs.size() - 1)).toString(),
                                        locale);
                            } else if (beColumn == 4) {
                                // beColumn 4 always takes the first value; beColumn 5 takes index
                                // 1 only when the default index is exactly 1, and otherwise the
                                // first value.
                                pd.setValue(rs.get(0).toString(), locale);
                            } else if (beColumn == 5) {
                                pd.setValue(rs.get((pos == 1) ? pos : 0).toString(), locale);

                            }
                        } else {
                            // With no default index, beColumn 1 to 3 take the last value, 4 and 5
                            // take the first, and 0 gets an empty string.
                            if (beColumn == 2 || beColumn == 1 || beColumn == 3) {
                                pd.setValue(rs.get(rs.size() - 1).toString(), locale);
                            } else if (beColumn == 4 || beColumn == 5) {
                                pd.setValue(rs.get(0).toString(), locale);
                            } else if (beColumn == 0) {
                                pd.setValue("", locale);
                            }
                        }
                    }
                }
            } catch (InvalidParameterException ipe) {
                if (JWLog.isError(2)) {
                    JWLog.error(2, ipe);
                }
            }
        }
    }

    public void stateChanged(ChangeEvent ce) {
    }

    /**
     * Disposes only the Swing dialog and sets no outcome flags, so isOk and isDefault keep their
     * last values.
     */
    public void dispose() {
        dialog.dispose();
    }

    /**
     * Called when the value of a parameter on a page has changed.
     *
     * @param pd ParamDesc
     * @param value Object
     */
    @Override
    public void ParamChange(ParamDesc pd, Object value) {
        //via monitoring check if the parameter changed
        //yes: get the reset parameter from the listener

        Hashtable hash = null;

        //temp vector for refreshing pages
        Vector pendingRefresh = new Vector();

        // The first change records the parameter and its default value. A change on another
        // parameter takes that parameter's default, and a repeat on the same parameter takes the
        // value from the previous call.
        if (this.changedParamName == null) {
            this.changedParamName = pd.getName();
            this.changedValue = pd.getDefaultValue();
        } else if (!pd.getName().equals(this.changedParamName)) {
            //changedParamName is not null, and the last param is not the same as new one
            this.changedValue = pd.getDefaultValue();
        } else {
            this.changedValue = lastCheck;
        }

        // Only a parameter that others depend on asks the listener for a refreshed list; otherwise
        // the current list is redrawn as it is.
        if (this.changeListener != null &&
                (pd.IsParameters() || pd.isReferedBy())) {
            // The listener receives the value as its toString text.
            pendingRefresh = this.changeListener.paramValueChanged(pd.name, value.toString());
            hash = ParamDesc.changedVectorToHash(pendingRefresh);
        } else {
            pendingRefresh = this.currentParams;
            hash = ParamDesc.changedVectorToHash(this.currentParams);
        }

        try {
            // Set after the list is fetched; a rejected value is only traced.
            pd.setValue(value.toString(), this.locale);
        } catch (InvalidParameterException e) {
            if (JWLog.isTrace(4)) {
                JWLog.trace(4, e);
            }
        }

        int tabIndex = this.tabbedPane.getSelectedIndex();

        // All tabs are rebuilt from the new list, then the old selected index is restored; an
        // index past the rebuilt tabs selects the last tab.
        this.tabbedPane.removeAll();

        // Passing false keeps the dialog size; the rebuild also resets currentParams and the saved
        // dates.
        populateTabs(pendingRefresh, false);
        this.tabbedPane.setSelectedIndex(Math.min(tabIndex, this.tabbedPane.getTabCount() - 1));
        // Remembered so a repeat change on this parameter can use it as changedValue.
        this.lastCheck = value;
        this.changedParamName = pd.getName();

        // parameters now mirrors the list just shown.
        this.parameters = hash;
    }

    /**
     * Rebuilt on each call from the last list shown.
     */
    public Hashtable getParamDescs() {
        return ParamDesc.changedVectorToHash(this.currentParams);
    }

    public boolean isParamRefered() {
        return referedParams;
    }

    protected void onClickHelp() {
    }

    /**
     * Always returns null.
     */
    public Object getParamDefaultValue(ParamDesc paramdesc) {
        return null;
    }

}
