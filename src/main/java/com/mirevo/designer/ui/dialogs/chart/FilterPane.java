/*
 * Shows an editor panel for a chart data filter's stack of filters: a filter type box, a list of
 * built-in patterns for that type, the current stack, buttons to add, remove and apply entries, a
 * card area for the pattern or mapping arguments, and a sample board that previews the result. The
 * constructor builds the widgets, then loadFilter works on a copy of the given filter, then the
 * listeners are wired. Each edit runs through applyPattern, which builds the pattern string from
 * the visible card, and applyFormat, which checks it and renders a preview. The pattern text shown
 * in the stack list and the Object[] {Integer action, String pattern} entries in filterStack are
 * kept index-aligned. Flags such as suppressListener, updatingLayout and selectionEnabled stop the
 * list and combo listeners from undoing each other while one of them changes the other widgets.
 */
package com.mirevo.designer.ui.dialogs.chart;

import chart.data.ChartDataFilter;

import com.mirevo.util.JWLog;

import java.awt.CardLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class FilterPane extends JPanel {

    private static final long serialVersionUID = -105938199626812380L;

    /**
     * Fixed preview inputs: index 0 is the number used by action 0 and DecimalFormat patterns,
     * index 1 the date used by SimpleDateFormat patterns, and index 2 the text that action 3 cuts
     * to the pattern's length.
     */
    private static final Object[] SAMPLES = {
            new Double(12345.6789),
            new Date(System.currentTimeMillis()),
            new String("It's party time")
    };
    /**
     * One shared event, with this panel as its source, is handed to the listener after every add,
     * remove or apply.
     */
    private ActionEvent actionEvent = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "");

    private ChartDataFilter filter;
    /**
     * Vector from the filter's getFilters; each element is an Object[] whose [0] is an Integer
     * action and whose [1] is the pattern string, in the same order as the stackList model.
     */
    private Vector filterStack;
    /**
     * The filter being edited; applyPattern and applyFormat read its action and write its pattern,
     * and resetFields sets it to null.
     */
    private Filter currentFilter;
    /**
     * While true, the patternList handler only updates selectedMode and the Add button and skips
     * its reset and rebuild.
     */
    private boolean suppressListener;
    private ActionListener listener;
    /**
     * While true, the filter type box handler returns at once, so a programmatic change of type
     * does not switch cards or clear fields.
     */
    private boolean updatingLayout;
    private boolean useExtended;
    /**
     * When true, a new choice in the pattern list clears the stack selection; the stack handler
     * sets it to false while it runs.
     */
    private boolean selectionEnabled = true;
    /**
     * Name of the mapping mode last chosen; the stack handler also uses it to select the matching
     * row in the pattern list.
     */
    private String selectedMode;

    // map region
    private JLabel originalTextLabel = new JLabel("Original Text");
    private JLabel mapToLabel = new JLabel("Map to");
    private JTextField originalTextField = new JTextField("");
    private JTextField mappedTextField = new JTextField("");

    private JComboBox filterTypeBox;

    // left region
    private JList patternList;
    private JList stackList;

    // button region
    private JButton addButton;
    private JButton removeButton;
    private JButton applyButton;

    // bottom region
    private JPanel cardPanel;
    private ChartSpinner argSpinner1;
    private ChartSpinner argSpinner2;
    private JTextField mapToField;
    private JTextField patternField;
    // sample board
    private ChartSampleBoard sampleBoard;

    /**
     * Order matters: initComponents creates the widgets that loadFilter fills, and the listeners
     * are added last so loading fires none of them.
     */
    public FilterPane(ChartDataFilter filter) {
        this.filter = filter;
        initComponents();
        loadFilter(filter);
        registerListeners();
    }

    public ChartDataFilter getFilter() {
        return filter;
    }

    /**
     * Holds one listener only; a second call replaces the first.
     */
    public void addActionListener(java.awt.event.ActionListener l) {
        listener = l;
    }

    public void removeActionListener(java.awt.event.ActionListener l) {
        listener = null;
    }

    private void initComponents() {

        // The combo entries come from the filter; their index is used as the filter action and as
        // the argument to getBuiltinPatterns.
        filterTypeBox = new JComboBox(filter.getBuiltinFilters());
        patternList = new JList(new DefaultListModel());
        stackList = new JList(new DefaultListModel());
        addButton = new JButton("Add");
        removeButton = new JButton("Remove");
        applyButton = new JButton("Apply");
        sampleBoard = new ChartSampleBoard(4);

        patternField = new JTextField();
        // CardLayout holds three cards, "format", "mapping" and "textmapping", and showCard
        // switches between them by these names.
        cardPanel = new JPanel(new CardLayout());
        argSpinner1 = new ChartSpinner(0f, 2147483647f, 0f, 1f, "#0");
        argSpinner2 = new ChartSpinner(-1f, 2147483647f, -1f, 1f, "#0");
        mapToField = new JTextField();


        JLabel l;
        // Absolute layout: every child below is placed with setBounds, so moving a widget means
        // changing its coordinates.
        setLayout(null);
        l = new JLabel("Filter Type:");
        add(l);
        l.setBounds(10, 5, 70, 16);

        add(filterTypeBox);
        filterTypeBox.setBounds(10, 25, 150, 24);

        patternList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        JScrollPane sp = new JScrollPane(patternList);

        add(sp);
        sp.setBounds(10, 50, 150, 110);

        l = new JLabel("Filter Stack:");
        add(l);
        l.setBounds(180, 5, 70, 16);

        stackList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        sp = new JScrollPane(stackList);

        add(sp);
        sp.setBounds(180, 25, 150, 135);

        add(addButton);
        addButton.setBounds(350, 25, 80, 24);

        add(removeButton);
        removeButton.setBounds(350, 60, 80, 24);

        add(applyButton);
        applyButton.setBounds(350, 95, 80, 24);

        JPanel card = new JPanel(null);

        card.add(patternField);
        patternField.setBounds(5, 10, 440, 24);
        // Format card: one text field holding a format pattern or a built-in pattern name.
        cardPanel.add(card, "format");


        card = new JPanel(null);

        l = new JLabel("Argument#");
        card.add(l);
        l.setBounds(5, 0, 70, 16);

        card.add(argSpinner1);
        argSpinner1.setBounds(5, 20, 70, 24);

        l = new JLabel("To");
        card.add(l);
        l.setBounds(80, 20, 16, 16);

        l = new JLabel("Argument#");
        card.add(l);
        l.setBounds(100, 0, 70, 16);

        card.add(argSpinner2);
        argSpinner2.setBounds(100, 20, 70, 24);

        l = new JLabel("Map to");
        card.add(l);
        l.setBounds(190, 0, 60, 16);

        card.add(mapToField);
        mapToField.setBounds(190, 20, 255, 21);

        // Mapping card: one or two argument numbers and the replacement text, or just the text for
        // prefix and suffix modes.
        cardPanel.add(card, "mapping");

        card = new JPanel(null);
        card.add(originalTextLabel);
        originalTextLabel.setBounds(5, 10, 75, 24);
        card.add(originalTextField);
        originalTextField.setBounds(90, 10, 115, 24);
        card.add(mapToLabel);
        mapToLabel.setBounds(240, 10, 60, 24);
        card.add(mappedTextField);
        mappedTextField.setBounds(295, 10, 115, 24);

        // Text mapping card: the original text and the text it maps to.
        cardPanel.add(card, "textmapping");

        cardPanel.setBorder(new TitledBorder(new EtchedBorder(), "Customize"));
        add(cardPanel);
        cardPanel.setBounds(10, 165, 460, 75);

        add(sampleBoard);
        sampleBoard.setBounds(10, 245, 460, 65);
    }

    /**
     * A null filter is replaced by a new empty one and any other is cloned, so the panel edits its
     * own copy rather than the caller's object.
     */
    private void loadFilter(ChartDataFilter filter) {
        if (filter == null)
            this.filter = new ChartDataFilter();
        else
            this.filter = (ChartDataFilter) filter.clone();

        // From here the panel changes this Vector in place; getFilter returns the filter it came
        // from.
        filterStack = (Vector) this.filter.getFilters();
        int type = filterTypeBox.getSelectedIndex();

        patternList.setListData(filter.getBuiltinPatterns(type));

        int len = filterStack.size();
        DefaultListModel listModel = (DefaultListModel) stackList.getModel();
        // The stack list shows only the pattern string at [1] of each entry, so list index i and
        // stack index i always refer to the same filter.
        for (int i = 0; i < len; i++)
            listModel.addElement((String) ((Object[]) filterStack.elementAt(i))[1]);

        applyButton.setEnabled(false);
        addButton.setEnabled(false);
        removeButton.setEnabled(false);

        argSpinner2.setEnabled(false);
        suppressListener = false;

        // Selecting the first built-in pattern fires the patternList handler, which is not yet
        // registered, so the state set below is kept.
        patternList.setSelectedIndex(0);
        if (!"Mapping".equals(filterTypeBox.getSelectedItem())) {
            addButton.setEnabled(true);
        } else {
            selectedMode = (String) patternList.getSelectedValue();
            addButton.setEnabled(false);
        }
        removeButton.setEnabled(false);

        String pattern = (String) patternList.getSelectedValue();
        patternField.setText(pattern);

        // Starts the current filter from the combo's selected type and previews the first pattern
        // without the duplicate check's update mode.
        currentFilter = new Filter(type, pattern, useExtended);
        applyFormat(pattern, false);
    }

    /**
     * Clears every input, the preview and currentFilter; argSpinner2 goes back to -1 and
     * argSpinner1 to 0.
     */
    private void resetFields() {
        argSpinner1.setFloatValue(0);
        argSpinner2.setFloatValue(-1);
        mapToField.setText(null);
        mappedTextField.setText(null);
        originalTextField.setText(null);
        patternField.setText(null);
        currentFilter = null;
        sampleBoard.setText(null);
    }

    private void showCard(String card) {
        ((CardLayout) cardPanel.getLayout()).show(cardPanel, card);
    }

    private void refreshPatternList() {
        int type = filterTypeBox.getSelectedIndex();
        String[] list = filter.getBuiltinPatterns(type);
        patternList.setListData(list);
    }

    /**
     * Truncates both arguments to int; for example 2.0, 5.0 and "X" give "{2}:{5}->X", the form
     * getArgNum1, getArgNum2 and getMapTo parse back.
     */
    private String formatRange(float a, float b, String mapTo) {
        return "{" + (int) a + "}:{" + (int) b + "}->" + mapTo;
    }

    /**
     * For example 3.0 and "X" give "{3}->X".
     */
    private String formatOne(float a, String mapTo) {
        return "{" + (int) a + "}->" + mapTo;
    }

    /**
     * The prefix and suffix labels are eight characters long with the space, so the stack handler
     * recovers "abc" from "Prefix: abc" with substring(8).
     */
    private String formatPrefix(String a) {
        return "Prefix: " + a;
    }

    private String formatSuffix(String a) {
        return "Suffix: " + a;
    }

    // return true if param ok. return false if param are not able to be
    // applied.
    private boolean applyPattern(boolean isUpdate) {
        // With a current filter, the pattern comes from the visible card; without one, only a
        // non-Mapping type can start a new filter from the pattern field.
        if (currentFilter != null) {
            boolean isText = isTextPattern();
            String text;
            // Action 4 is mapping: it takes the map-to text, or for text mapping joins the two
            // text fields with '~', for example "a" and "b" give "a~b".
            if (currentFilter.action == 4) {
                if (!isText) {
                    text = mapToField.getText();
                } else
                    text = originalTextField.getText() + '~' + mappedTextField.getText();
            } else
                text = patternField.getText();

            // The text must be non-empty and pass applyFormat; for action 4 applyFormat goes to
            // its default branch, which clears the preview and returns true.
            if (text != null && text.length() > 0 && applyFormat(text, isUpdate)) {
                if (currentFilter.action == 4) {
                    if (!isText) {
                        // Prefix or suffix mode is known either from the stored pattern or, when
                        // that is null, from the row chosen in the pattern list.
                        if (currentFilter.pattern != null && (currentFilter.pattern.startsWith("Prefix") || currentFilter.pattern.startsWith("Suffix")) || patternList.getSelectedValue() != null && (patternList.getSelectedValue().equals("Prefix") || patternList.getSelectedValue().equals("Suffix"))) {
                            if (currentFilter.pattern != null && currentFilter.pattern.startsWith("Prefix") || patternList.getSelectedValue() != null && patternList.getSelectedValue().equals("Prefix")) {
                                text = formatPrefix(text);
                            } else if (currentFilter.pattern != null && currentFilter.pattern.startsWith("Suffix") || patternList.getSelectedValue() != null && patternList.getSelectedValue().equals("Suffix")) {
                                text = formatSuffix(text);
                            }
                        } else if (currentFilter.pattern != null) {
                            // A stored pattern without "}:{" is a single-argument mapping, for
                            // example "{3}->X"; one with it is a range.
                            if (currentFilter.pattern.indexOf("}:{") == -1)
                                text = formatOne(argSpinner1.getFloatValue(), text);
                            else
                                text = formatRange(argSpinner1.getFloatValue(), argSpinner2.getFloatValue(), text);
                        } else {
                            // With no stored pattern, row 0 of the pattern list is taken as the
                            // single-argument mapping and any other row as a range.
                            if (patternList.getSelectedIndex() == 0) {
                                text = formatOne(argSpinner1.getFloatValue(), text);
                            } else {
                                text = formatRange(argSpinner1.getFloatValue(), argSpinner2.getFloatValue(), text);
                            }
                        }
                    } else {
                        // For example "a~b" becomes "Text: a~b", which the stack handler splits
                        // again at the ':' and the '~'.
                        text = "Text: " + text;
                    }
                }
                currentFilter.pattern = text;
                return true;
            }
        } else {
            // Only the non-Mapping branch is handled here; a Mapping type with no current filter
            // returns false.
            int type = filterTypeBox.getSelectedIndex();

            if (!"Mapping".equals(filterTypeBox.getSelectedItem())) {
                String text = patternField.getText();

                if (text != null && !text.equals("")) {
                    currentFilter = new Filter(type, text, useExtended);
                    if (applyFormat(text, isUpdate)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Appends to the list model and to filterStack together so the two stay aligned; nothing is
     * added when the pattern fails.
     */
    private void addFilter() {
        if (applyPattern(false)) {
            ((DefaultListModel) stackList.getModel()).addElement(currentFilter.pattern);
            filterStack.addElement(currentFilter.export());

        }
    }

    /**
     * Clears the inputs before removing the row so that the stack selection change fired by the
     * removal starts from empty fields.
     */
    private void removeFilter() {
        int selected = stackList.getSelectedIndex();
        if (selected != -1) {
            resetFields();
            ((DefaultListModel) stackList.getModel()).remove(selected);
            filterStack.removeElementAt(selected);
            removeButton.setEnabled(false);
            sampleBoard.repaint();
            // Selects the row now at the removed index or the one before it; for example removing
            // index 2 of three leaves two rows and selects index 1, while removing the only row
            // leaves an empty filter of the current type.
            int i = stackList.getModel().getSize();
            if (i > 0) {
                if (i > selected)
                    stackList.setSelectedIndex(selected);
                else
                    stackList.setSelectedIndex(selected - 1);
            } else
                currentFilter = new Filter(filterTypeBox.getSelectedIndex(), null, useExtended);
        }
    }

    /**
     * Replaces the selected row and its stack entry in place; update mode skips the duplicate-type
     * check in applyFormat.
     */
    private void updateFilter() {
        int selected = stackList.getSelectedIndex();
        if (selected != -1 && applyPattern(true)) {
            ((DefaultListModel) stackList.getModel()).setElementAt(currentFilter.pattern, selected);
            filterStack.setElementAt(currentFilter.export(), selected);
        }
    }

    /**
     * Called after add, remove and apply whether or not the change succeeded.
     */
    private void fireApplied() {
        if (listener != null) listener.actionPerformed(actionEvent);
    }

    /**
     * Wires all widget listeners; the handlers change each other's widgets, so the flags checked
     * at their start decide which side effects run.
     */
    private void registerListeners() {
        filterTypeBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent arg0) {
                // Set while the stack handler changes the type to match a selected entry.
                if (updatingLayout) return;
                if ("Mapping".equals(filterTypeBox.getSelectedItem())) {
                    // A Mapping type shows the argument card unless the current or chosen pattern
                    // is "Text Mapping" or both are null.
                    if (currentFilter != null && currentFilter.pattern != null && !currentFilter.pattern.equals("Text Mapping") || patternList.getSelectedValue() != null && !((String) patternList.getSelectedValue()).equals("Text Mapping")) {
                        showCard("mapping");
                    } else
                        showCard("textmapping");
                } else
                    showCard("format");

                // Changing the type discards the current edit, reloads the built-in patterns for
                // the new type and selects the first one, which runs the patternList handler.
                resetFields();
                refreshPatternList();
                applyButton.setEnabled(false);
                removeButton.setEnabled(false);
                patternList.setSelectedIndex(0);

                boolean isMapping = "Mapping".equals(filterTypeBox.getSelectedItem());
                if (isMapping) {
                    sampleBoard.setText(null);
                    sampleBoard.repaint();
                }
                // A Mapping type cannot be added until its map-to text is filled in; other types
                // can be added at once.
                if (isMapping && (mapToField.getText() == null || mapToField.getText().equals("")))
                    addButton.setEnabled(false);
                else
                    addButton.setEnabled(true);
            }
        });


        // Each button runs its change and then notifies the registered listener.
        addButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent arg0) {
                addFilter();
                fireApplied();
            }
        });
        removeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent arg0) {
                removeFilter();
                fireApplied();
            }
        });
        applyButton.addActionListener(new ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent arg0) {
                updateFilter();
                fireApplied();
            }
        });


        // Selecting a built-in pattern starts a new current filter of that kind and previews it.
        patternList.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent arg0) {
                int type;
                // Index 4 is the mapping type; this part runs even while suppressListener is set,
                // so selectedMode and the Add button follow every selection.
                if (filterTypeBox.getSelectedIndex() == 4) {
                    if (!(patternList.getSelectedValue() == null))
                        selectedMode = (String) patternList.getSelectedValue();
                }

                if (filterTypeBox.getSelectedIndex() == 4) {
                    if (mapToField.getText() == null || mapToField.getText().equals(""))
                        addButton.setEnabled(false);
                    else
                        addButton.setEnabled(true);
                }

                // The stack handler sets this while it selects rows itself; returning here keeps
                // the fields it has just filled.
                if (suppressListener)
                    return;
                type = filterTypeBox.getSelectedIndex();
                if (type == -1)
                    return;

                // Remove and Apply are active only while a stack row is selected.
                if (stackList.getSelectedValue() == null) {
                    removeButton.setEnabled(false);
                    applyButton.setEnabled(false);
                } else {
                    removeButton.setEnabled(true);
                    applyButton.setEnabled(true);
                }
                resetFields();
                // For Mapping, the row decides the card; the argument spinners are enabled only
                // for the one-to-one and range rows, and the second spinner only for the range
                // row.
                if ("Mapping".equals(filterTypeBox.getSelectedItem())) {
                    if (patternList.getSelectedValue() == null || ((String) patternList.getSelectedValue()).equals("Text Mapping")) {
                        showCard("textmapping");
                        currentFilter = new Filter(type, null, useExtended);
                        originalTextField.setText("");
                        mappedTextField.setText("");
                    } else {
                        showCard("mapping");
                        currentFilter = new Filter(type, null, useExtended);
                        String temp = (String) patternList.getSelectedValue();
                        argSpinner1.setEnabled(temp != null && (temp.equals("One-to-One Mapping") || temp.equals("Range Mapping")));
                        argSpinner2.setEnabled(temp != null && temp.equals("Range Mapping"));
                    }
                    addButton.setEnabled(false);
                } else {
                    showCard("format");
                    String pattern = (String) patternList.getSelectedValue();
                    patternField.setText(pattern);
                    currentFilter = new Filter(type, pattern, useExtended);
                    addButton.setEnabled(true);
                }
                // Previews the newly chosen pattern; its result is not checked.
                applyPattern(false);
                if (selectionEnabled)
                    stackList.clearSelection();
            }
        });

        // Selecting a stack row loads that entry into the editor and then sets the type box and
        // pattern list to match it.
        stackList.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                // Keeps the pattern list handler from clearing this selection while this handler
                // changes the pattern list.
                selectionEnabled = false;


                int selected = stackList.getSelectedIndex();
                if (selected == -1) return;

                removeButton.setEnabled(true);
                applyButton.setEnabled(true);
                resetFields();
                // Builds the current filter from the stored Object[] entry, so action and pattern
                // are both taken from the stack.
                currentFilter = new Filter(filterStack.elementAt(selected), useExtended);

                boolean isText = isTextPattern();

                if (currentFilter.action == 4) {
                    // A mapping entry that is neither prefix, suffix nor text is an argument
                    // mapping, for example "{2}:{5}->X".
                    if (currentFilter != null && !currentFilter.pattern.startsWith("Prefix") && !currentFilter.pattern.startsWith("Suffix") && !isText) {
                        showCard("mapping");
                        argSpinner1.setFloatValue(currentFilter.getArgNum1());
                        try {
                            // For a single-argument pattern such as "{3}->X" there is no "}:{", so
                            // the parse gets an empty string and throws, and the catch leaves the
                            // second spinner disabled.
                            int argNum2 = currentFilter.getArgNum2();
                            argSpinner2.setEnabled(true);
                            argSpinner2.setFloatValue(argNum2);
                        } catch (Exception e2) {
                            argSpinner2.setEnabled(false);
                        }
                        mapToField.setText(currentFilter.getMapTo());

                    } else if (isText) {
                        // Skips the six characters of "Text: "; for example "Text: a~b" gives "a"
                        // and "b".
                        int index = currentFilter.pattern.indexOf("~");
                        originalTextField.setText(currentFilter.pattern.substring(6, index));
                        mappedTextField.setText(currentFilter.pattern.substring(index + 1));
                        addButton.setEnabled(true);
                    } else {
                        // Both prefix and suffix patterns drop their eight-character label, so
                        // "Suffix: abc" fills the field with "abc".
                        if (currentFilter.pattern.startsWith("Prefix"))
                            mapToField.setText(currentFilter.getFixString().substring(8));
                        else if (currentFilter.pattern.startsWith("Suffix"))
                            mapToField.setText(currentFilter.getFixString().substring(8));

                        argSpinner1.setEnabled(false);
                        argSpinner2.setEnabled(false);
                    }
                } else {
                    showCard("format");
                    patternField.setText(currentFilter.pattern);
                }

                // Runs the normal build and preview on the loaded fields before the type box and
                // pattern list are moved.
                applyPattern(false);
                // Pattern-list events raised from here to the end of this handler are suppressed.
                suppressListener = true;
                // Also blocks the type box handler, which would otherwise switch cards and reset
                // the fields just loaded.
                updatingLayout = true;

                int action = currentFilter.action;
                // The stored action is used directly as the combo index.
                filterTypeBox.setSelectedIndex(action);
                if ("Mapping".equals(filterTypeBox.getSelectedItem())) {
                    if (!isText)
                        showCard("mapping");
                    else
                        showCard("textmapping");
                } else
                    showCard("format");
                // Loads the built-in patterns for the stored action; with suppressListener set
                // this does not reset the fields.
                refreshPatternList();

                updatingLayout = false;

                // For mapping entries, the shown pattern string is parsed again to pick the
                // matching mode in the pattern list and refill the card fields; parse errors are
                // logged and the field is left as it is.
                if ("Mapping".equals(filterTypeBox.getSelectedItem())) {

                    String temp = (String) stackList.getSelectedValue();

                    if (temp != null) {
                        // The setSelectedValue calls in this block pass false, so the list does
                        // not scroll to the selected row.
                        if (temp.startsWith("Suffix")) {
                            selectedMode = "Suffix";
                            patternList.setSelectedValue(selectedMode, false);
                            try {
                                // Text after the first ": ", e.g. "Suffix: abc" gives "abc".
                                temp = temp.substring(temp.indexOf(":") + 2);
                                mapToField.setText(temp);
                            } catch (RuntimeException a) {
                                if (JWLog.isError(2))
                                    JWLog.error(2, a);
                            }
                        } else if (temp.startsWith("Prefix")) {
                            selectedMode = "Prefix";
                            patternList.setSelectedValue(selectedMode, false);
                            try {
                                temp = temp.substring(temp.indexOf(":") + 2);
                                mapToField.setText(temp);
                            } catch (RuntimeException a) {
                                if (JWLog.isError(2))
                                    JWLog.error(2, a);
                            }
                        } else if (temp.startsWith("Text")) {

                            selectedMode = "Text Mapping";
                            patternList.setSelectedValue(selectedMode, false);
                            try {
                                // "Text: a~b" gives "a" as original and "b" as mapped text.
                                String temp1 = temp.substring(temp.indexOf(":") + 2, temp.indexOf("~"));
                                String temp2 = temp.substring(temp.indexOf("~") + 1);

                                originalTextField.setText(temp1);
                                mappedTextField.setText(temp2);
                            } catch (RuntimeException a) {
                                if (JWLog.isError(2))
                                    JWLog.error(2, a);
                            }

                        } else {

                            // Only strings with "}->" are argument mappings; other strings leave
                            // the fields as already loaded.
                            if (temp.indexOf("}->") != -1) {
                                int temp1 = 0, temp2 = -1;

                                if (temp.indexOf("}:{") != -1) {
                                    selectedMode = "Range Mapping";
                                    patternList.setSelectedValue(selectedMode, false);
                                    try {
                                        // The first argument is the text between the first "{" and
                                        // "}:{"; for "{2}:{5}->X" that is "2".
                                        String temp3 = temp.substring(temp.indexOf("{") + 1, temp.indexOf("}:{"));
                                        temp1 = new Integer(temp3).intValue();
                                        argSpinner1.setFloatValue(temp1);
                                    } catch (RuntimeException a) {
                                        if (JWLog.isError(2))
                                            JWLog.error(2, a);
                                    }
                                    try {
                                        // The second argument lies between ":{" and "}->"; for
                                        // "{2}:{5}->X" that is "5".
                                        String temp3 = temp.substring(temp.indexOf(":{") + 2, temp.indexOf("}->"));
                                        temp2 = new Integer(temp3).intValue();
                                        argSpinner2.setFloatValue(temp2);
                                    } catch (RuntimeException a) {
                                        if (JWLog.isError(2))
                                            JWLog.error(2, a);
                                    }
                                    // The map-to text is everything after the first "->", here
                                    // "X".
                                    temp = temp.substring(temp.indexOf("->") + 2);
                                    mapToField.setText(temp);
                                } else {
                                    selectedMode = "One-to-One Mapping";
                                    patternList.setSelectedValue(selectedMode, false);
                                    try {
                                        String temp3 = temp.substring(temp.indexOf("{") + 1, temp.indexOf("}->"));
                                        temp1 = new Integer(temp3).intValue();
                                        argSpinner1.setFloatValue(temp1);
                                    } catch (RuntimeException a) {
                                        if (JWLog.isError(2))
                                            JWLog.error(2, a);
                                    }
                                    temp = temp.substring(temp.indexOf("->") + 2);
                                    mapToField.setText(temp);
                                }
                            }
                        }
                    }
                }
                // Both flags are cleared at the end so later user choices in either list behave
                // normally.
                suppressListener = false;
                selectionEnabled = true;
            }
        });


        // Pressing Enter in a text field previews the pattern without adding it.
        patternField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent arg0) {
                applyPattern(false);
            }
        });

        // Add follows whether the pattern field has text, checked after each key release.
        patternField.addKeyListener(new KeyListener() {
            public void keyReleased(KeyEvent e) {
                if (patternField.getText() == null || patternField.getText().equals(""))
                    addButton.setEnabled(false);
                else
                    addButton.setEnabled(true);
            }

            public void keyPressed(KeyEvent e) {
            }

            public void keyTyped(KeyEvent e) {
            }
        });

        mapToField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent arg0) {
                applyPattern(false);
            }
        });


        mapToField.addKeyListener(new KeyListener() {
            public void keyReleased(KeyEvent e) {
                if (mapToField.getText() == null || mapToField.getText().equals(""))
                    addButton.setEnabled(false);
                else
                    addButton.setEnabled(true);
            }

            public void keyPressed(KeyEvent e) {
            }

            public void keyTyped(KeyEvent e) {
            }
        });

        // Text mapping needs both fields filled before Add is enabled.
        originalTextField.addKeyListener(new KeyListener() {
            public void keyReleased(KeyEvent e) {
                if (originalTextField.getText() == null || originalTextField.getText().equals("") || mappedTextField.getText() == null || mappedTextField.getText().equals(""))
                    addButton.setEnabled(false);
                else
                    addButton.setEnabled(true);
            }

            public void keyPressed(KeyEvent e) {
            }

            public void keyTyped(KeyEvent e) {
            }
        });

        mappedTextField.addKeyListener(new KeyListener() {
            public void keyReleased(KeyEvent e) {
                if (originalTextField.getText() == null || originalTextField.getText().equals("") || mappedTextField.getText() == null || mappedTextField.getText().equals(""))
                    addButton.setEnabled(false);
                else
                    addButton.setEnabled(true);
            }

            public void keyPressed(KeyEvent e) {
            }

            public void keyTyped(KeyEvent e) {
            }
        });
        originalTextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                applyPattern(false);
            }
        });
        mappedTextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                applyPattern(false);
            }
        });
    }

    /**
     * With a stored pattern, text mapping is inferred when the pattern has no "}" and is not a
     * prefix or suffix; with none, it is inferred from the "Text Mapping" row in the pattern list.
     */
    private boolean isTextPattern() {
        boolean isText = false;
        if (currentFilter.pattern != null) {
            if (currentFilter.pattern.indexOf("}") == -1 && !currentFilter.equals("~") && !currentFilter.pattern.startsWith("Prefix") && !currentFilter.pattern.startsWith("Suffix"))
                isText = true;
        } else {
            if (patternList.getSelectedValue() != null && ((String) patternList.getSelectedValue()).equals("Text Mapping"))
                isText = true;
        }
        return isText;
    }

    // shows a sample for the pattern; returns false if it is invalid
    // or a filter of this type is already on the stack.

    private boolean applyFormat(String text, boolean isUpdate) {

        // Actions 0 to 3 are checked and previewed below; any other action only clears the preview
        // and returns true.
        switch (currentFilter.action) {
            case 0: {
                // Action 0 accepts only the name of a built-in pattern; its position in the
                // built-in list selects the sample operation.
                String[] commonSets = filter.getBuiltinPatterns(0);
                for (int i = 0; i < commonSets.length; i++)
                    if (commonSets[i].equals(text)) {
                        // Each case starts from the sample 12345.6789; for example the percent
                        // case shows 1234567.89 and the logarithm case about 9.42.
                        double retVal = ((Number) SAMPLES[0]).doubleValue();
                        switch (i) {
                            // When adding, a Logarithm is refused if any action 0 entry is already
                            // in the stack, though its preview is still shown.
                            case 0: // Logarithm
                                if (!isUpdate) {
                                    for (int j = 0; j < filterStack.size(); j++) {
                                        Object[] obj = (Object[]) filterStack.elementAt(j);
                                        if (((Integer) obj[0]).intValue() == 0) {
                                            sampleBoard.setText(Double.toString(Math.log(retVal)));
                                            sampleBoard.repaint();
                                            return false;
                                        }
                                    }
                                }
                                retVal = Math.log(retVal);
                                break;
                            // When adding, the scaling cases are refused only if a Logarithm entry
                            // is already in the stack.
                            case 1: // %
                                if (!isUpdate) {
                                    for (int j = 0; j < filterStack.size(); j++) {
                                        Object[] obj = (Object[]) filterStack.elementAt(j);
                                        if (((Integer) obj[0]).intValue() == 0 &&
                                                ((String) obj[1]).equals("Logarithm"))
                                            return false;
                                    }
                                }
                                retVal *= 100;
                                break;
                            case 2: // K
                                if (!isUpdate) {
                                    for (int j = 0; j < filterStack.size(); j++) {
                                        Object[] obj = (Object[]) filterStack.elementAt(j);
                                        if (((Integer) obj[0]).intValue() == 0 &&
                                                ((String) obj[1]).equals("Logarithm"))
                                            return false;
                                    }
                                }
                                retVal *= 1000;
                                break;
                            case 3: // M
                                if (!isUpdate) {
                                    for (int j = 0; j < filterStack.size(); j++) {
                                        Object[] obj = (Object[]) filterStack.elementAt(j);
                                        if (((Integer) obj[0]).intValue() == 0 &&
                                                ((String) obj[1]).equals("Logarithm"))
                                            return false;
                                    }
                                }
                                retVal *= 1000000;
                                break;
                            case 4: // B
                                if (!isUpdate) {
                                    for (int j = 0; j < filterStack.size(); j++) {
                                        Object[] obj = (Object[]) filterStack.elementAt(j);
                                        if (((Integer) obj[0]).intValue() == 0 &&
                                                ((String) obj[1]).equals("Logarithm"))
                                            return false;
                                    }
                                }
                                retVal *= 1000000000;
                                break;
                            case 5: // 10^12
                                if (!isUpdate) {
                                    for (int j = 0; j < filterStack.size(); j++) {
                                        Object[] obj = (Object[]) filterStack.elementAt(j);
                                        if (((Integer) obj[0]).intValue() == 0 &&
                                                ((String) obj[1]).equals("Logarithm"))
                                            return false;
                                    }
                                }
                                retVal *= 1000000000000f;
                                break;
                        }

                        currentFilter.pattern = text;
                        sampleBoard.setText(Double.toString(retVal));
                        sampleBoard.repaint();
                        return true;
                    }
                // A text that matches no built-in name puts the current filter's pattern back into
                // the field and fails.
                patternField.setText(currentFilter.pattern);
                return false;
            }
            case 1:
                try {
                    // An invalid decimal pattern makes the constructor throw, which is caught
                    // below to restore the field and fail.
                    DecimalFormat format = new DecimalFormat(text, new DecimalFormatSymbols(getLocale()));
                    // When adding, a second decimal format entry is refused, though its preview is
                    // still shown.
                    if (!isUpdate) {
                        for (int i = 0; i < filterStack.size(); i++) {
                            Object[] obj = (Object[]) filterStack.elementAt(i);
                            if (((Integer) obj[0]).intValue() == 1) {
                                sampleBoard.setText(format.format(SAMPLES[0]));
                                sampleBoard.repaint();
                                return false;
                            }
                        }
                    }
                    currentFilter.pattern = text;
                    sampleBoard.setText(format.format(SAMPLES[0]));
                    sampleBoard.repaint();
                    return true;
                } catch (Exception e) {
                    patternField.setText(currentFilter.pattern);
                    return false;
                }
            case 2: {
                try {
                    // Same rule as the decimal case, using the date sample and locale for the
                    // preview.
                    SimpleDateFormat format = new SimpleDateFormat(text, getLocale());
                    if (!isUpdate) {
                        for (int i = 0; i < filterStack.size(); i++) {
                            Object[] obj = (Object[]) filterStack.elementAt(i);
                            if (((Integer) obj[0]).intValue() == 2) {
                                sampleBoard.setText(format.format(SAMPLES[1]));
                                sampleBoard.repaint();
                                return false;
                            }
                        }
                    }
                    currentFilter.pattern = text;
                    sampleBoard.setText(format.format(SAMPLES[1]));
                    sampleBoard.repaint();
                    return true;
                } catch (Exception e) {
                    patternField.setText(currentFilter.pattern);
                    return false;
                }
            }
            case 3:
                String s = ((String) SAMPLES[2]);
                // The sample is cut to the pattern's length: "abcde" shows "It's ", while a
                // pattern longer than the 15-character sample shows all of it.
                int len = Math.min(s.length(), (text == null || text.length() == 0) ? Integer.MAX_VALUE : text.length());

                if (!isUpdate) {
                    for (int i = 0; i < filterStack.size(); i++) {
                        Object[] obj = (Object[]) filterStack.elementAt(i);
                        if (((Integer) obj[0]).intValue() == 3) {
                            sampleBoard.setText(s.substring(0, len));
                            sampleBoard.repaint();
                            return false;
                        }
                    }
                }
                currentFilter.pattern = text;
                sampleBoard.setText(s.substring(0, len));
                sampleBoard.repaint();
                return true;
        }
        // Reached by action 4 and any action above 3.
        sampleBoard.setText(null);
        sampleBoard.repaint();
        return true;
    }

    /**
     * Editable copy of one stack entry: action picks the handling in applyFormat, and pattern
     * holds the string shown in the stack list.
     */
    class Filter {
        public int action;
        public String pattern;
        private boolean extended;

        /**
         * When extended is true, actions from 2 up are shifted up by one, so combo index 2 becomes
         * action 3.
         */
        public Filter(int action, String pattern, boolean extended) {
            this.action = action;
            this.extended = extended;
            if (extended && action >= 2)
                this.action++;
        }

        /**
         * Reads the Object[] {Integer, String} layout that export writes; action is not shifted
         * here.
         */
        public Filter(Object entry, boolean ext) {
            extended = ext;
            Object[] obj = (Object[]) entry;
            action = ((Integer) obj[0]).intValue();
            pattern = ((String) obj[1]);
        }

        /**
         * Produces the same two-element layout that loadFilter and the duplicate checks read.
         */
        public Object[] export() {
            Object[] obj = new Object[2];
            obj[0] = new Integer(action);
            obj[1] = pattern;
            return obj;
        }

        /**
         * Reads the digits between the first character and the first '}', for example 3 from
         * "{3}->X"; a failed parse is logged and gives 0.
         */
        public int getArgNum1() {
            int index = pattern.indexOf('}');
            String t = pattern.substring(1, index);
            try {
                return Integer.parseInt(t);
            } catch (Exception e) {
                if (JWLog.isError(2))
                    JWLog.error(2, e);
                return 0;
            }
        }

        /**
         * Reads between "}:{" and "}->", for example 5 from "{2}:{5}->X"; a pattern without a
         * range throws, which the stack handler catches.
         */
        public int getArgNum2() {
            int start = pattern.indexOf("}:{") + 3;
            int end = pattern.indexOf("}->");

            return Integer.parseInt(pattern.substring(start, end));
        }

        /**
         * Returns the text after the first "}->", for example "X" from "{3}->X".
         */
        public String getMapTo() {
            if (pattern == null) return null;
            int begin = pattern.indexOf("}->") + 3;
            int end = pattern.length();
            return pattern.substring(begin, end);
        }

        /**
         * Returns the whole pattern, label included, so callers strip the "Prefix: " or "Suffix: "
         * label themselves.
         */
        public String getFixString() {
            if (pattern == null) return null;
            return pattern;
        }
    }
}
