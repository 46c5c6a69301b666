/*
 * Edits a chart data filter as a stack of format and mapping entries, and previews each entry on a
 * sample value. setFilter works on a clone of the given filter and fills the category, pattern and
 * stack lists. After that, the list, button and key handlers drive one working PattenFilter.
 * Choosing a category or pattern builds a new one, while choosing a stack row rebuilds it from the
 * stored entry and loads its fields. Add, Remove and Apply then turn it into stack rows through
 * applyPattern and applyText, which keep the stack list model and filterEntries index-aligned. The
 * suppressEvents, updatingModes and clearStackSelection flags stop handlers that fire on list
 * changes made in code from undoing the work of the handler that made them.
 */
package com.mirevo.designer.ui.dialogs.chart;

import chart.data.ChartDataFilter;

import com.mirevo.designer.util.JDesgResource;
import com.mirevo.util.JWLog;

import guitools.swing.dialog.CommonContainer;
import guitools.swing.dialog.ShowMessageDialog;

import java.awt.CardLayout;
import java.awt.Container;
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
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class ChartFormatNumberPanel extends CommonContainer implements ActionListener, ListSelectionListener, KeyListener {
    /**
     * Preview values for applyText. The number serves the scaling and decimal categories, the date
     * serves the date category and the string serves the text category. The date is read once when
     * the class loads, so every date preview in a run shows that same moment.
     */
    private static final Object[] SAMPLES = new Object[]{new Double(1.23456789),
            new Date(System.currentTimeMillis()),
            new String("It's party time")};

    /**
     * The selected category index is passed to getBuiltinPatterns and to PattenFilter.
     * valueChanged treats index 4 as the Mapping category.
     */
    private JList categoryList;
    private JList patternList;
    /**
     * Rows are the display strings of the stacked filters. The model is cast to DefaultListModel
     * everywhere, so it must be of that type.
     */
    private JList filterStackList;
    private JButton addButton;
    private JButton removeButton;
    private JButton applyButton;

    /**
     * Holds the "format", "mapping" and "textmapping" cards, switched by showCard.
     */
    private JPanel customBoard;
    private ChartSampleBoard sampleBoard;

    private JTextField formatField;

    /**
     * Supply the argument numbers written into "{n}" and "{n}:{m}" mapping strings. resetFields
     * puts them back to 0 and -1.
     */
    private ChartSpinner argStartSpinner;
    private ChartSpinner argEndSpinner;
    private JTextField mapToField;
    /**
     * Name of the mapping pattern last chosen in the list or recovered from a stack row, such as
     * "Range Mapping" or "Prefix".
     */
    private String selectedMapping;
    /**
     * True except while the stack handler runs. When true, choosing a pattern clears the stack
     * selection, so Remove and Apply turn off until a row is picked again.
     */
    private boolean clearStackSelection = true;

    private ChartDataFilter dataFilter;
    /**
     * Each element is an Object[] holding an Integer action code at [0] and the display pattern at
     * [1]. Element i matches row i of filterStackList.
     */
    private Vector filterEntries;
    /**
     * The filter being edited. Its action code tells applyPattern and applyText how to build and
     * check the text. It is null after resetFields until a handler builds a new one.
     */
    private PattenFilter pattenFilter;
    /**
     * Set while the stack handler selects a pattern in code. The pattern handler then only updates
     * selectedMapping and Add, and returns before it resets the fields just loaded.
     */
    private boolean suppressEvents;
    /**
     * Set while the stack handler selects the category that matches a loaded entry, so the
     * category handler ignores that change.
     */
    private boolean updatingModes;
    /**
     * Components of the text mapping card. Its two fields are joined with "~" into the stored
     * pattern.
     */
    private JLabel originalTextLabel = new JLabel("Original Text");
    private JLabel mapToLabel = new JLabel("Map to");
    private JTextField textFromField = new JTextField("");
    private JTextField textToField = new JTextField("");
    private boolean useFloat;
    /**
     * Owner of the message dialog that addFilter shows when an entry is rejected.
     */
    private Container parentContainer;

    /**
     * Most handlers read dataFilter and filterEntries, which stay null until setFilter runs, so
     * setFilter has to be called before the user works with the panel.
     */
    public ChartFormatNumberPanel(final Container parent) {
        super(parent);
        parentContainer = parent;
        initComponents();
        setupListeners();
    }

    /**
     * Lists, buttons and boards are looked up from simpleContainer by key. The layout behind
     * CommonContainer must define these keys with these component types, or the casts fail. The
     * three custom cards use null layouts with fixed bounds.
     */
    private void initComponents() {
        categoryList = (JList) simpleContainer.getElement("categoryPane.filterType");
        patternList = (JList) simpleContainer.getElement("formatPane.builtinPatterns");
        filterStackList = (JList) simpleContainer.getElement("stackPane.filterStack");

        addButton = (JButton) simpleContainer.getElement("addBtn");
        removeButton = (JButton) simpleContainer.getElement("rmvBtn");
        applyButton = (JButton) simpleContainer.getElement("applyBtn");

        sampleBoard = (ChartSampleBoard) simpleContainer.getElement("sampleBoard");
        sampleBoard.setSampleType(4);

        customBoard = (JPanel) simpleContainer.getElement("customBoard");
        customBoard.setLayout(new CardLayout(0, 0));

        formatField = new JTextField();

        argStartSpinner = new ChartSpinner(0, Integer.MAX_VALUE, 0, 1, "#0");
        argEndSpinner = new ChartSpinner(-1, Integer.MAX_VALUE, -1, 1, "#0");
        mapToField = new JTextField();

        //format card
        JPanel panel = new JPanel(null);
        panel.add(formatField);
        formatField.setBounds(5, 10, 225, 24);
        customBoard.add(panel, "format");

        //mapping card
        JPanel panel1 = new JPanel(null);

        JLabel beginLabel = new JLabel("Argument#");
        panel1.add(beginLabel);
        beginLabel.setBounds(2, 0, 70, 16);
        panel1.add(argStartSpinner);
        argStartSpinner.setBounds(5, 20, 40, 24);

        JLabel toLabel = new JLabel("To");
        panel1.add(toLabel);
        toLabel.setBounds(50, 20, 16, 16);

        JLabel endLabel = new JLabel("Argument#");
        panel1.add(endLabel);
        endLabel.setBounds(67, 0, 70, 16);
        panel1.add(argEndSpinner);
        argEndSpinner.setBounds(70, 20, 40, 24);

        JLabel mappingLabel = new JLabel("Map to");
        panel1.add(mappingLabel);
        mappingLabel.setBounds(150, 0, 60, 16);
        panel1.add(mapToField);
        mapToField.setBounds(115, 20, 115, 21);
        // The card names given here are the names showCard switches on.
        customBoard.add(panel1, "mapping");

        //text mapping card
        JPanel panel2 = new JPanel(null);
        panel2.add(originalTextLabel);
        originalTextLabel.setBounds(10, 0, 100, 20);
        panel2.add(textFromField);
        textFromField.setBounds(10, 21, 100, 20);
        panel2.add(mapToLabel);
        mapToLabel.setBounds(125, 0, 100, 20);
        panel2.add(textToField);
        textToField.setBounds(125, 21, 100, 20);
        customBoard.add(panel2, "textmapping");
    }

    private void setupListeners() {
        addListeners();
    }

    /**
     * The panel handles every event itself. actionPerformed, valueChanged and keyReleased dispatch
     * by comparing the event source.
     */
    private void addListeners() {
        addButton.addActionListener(this);
        removeButton.addActionListener(this);
        applyButton.addActionListener(this);
        categoryList.addListSelectionListener(this);
        patternList.addListSelectionListener(this);
        filterStackList.addListSelectionListener(this);
        // Pressing Enter in any of these fields only runs a preview through applyPattern. The key
        // listeners let keyReleased switch Add on or off as the mapping fields are typed into.
        formatField.addActionListener(this);
        formatField.addKeyListener(this);
        mapToField.addActionListener(this);
        mapToField.addKeyListener(this);
        textFromField.addActionListener(this);
        textFromField.addKeyListener(this);
        textToField.addActionListener(this);
        textToField.addKeyListener(this);
    }

    /**
     * Mirrors addListeners exactly, so setFilter can detach every handler before it changes the
     * lists in code.
     */
    private void removeListeners() {
        addButton.removeActionListener(this);
        removeButton.removeActionListener(this);
        applyButton.removeActionListener(this);
        categoryList.removeListSelectionListener(this);
        patternList.removeListSelectionListener(this);
        filterStackList.removeListSelectionListener(this);
        formatField.removeActionListener(this);
        formatField.removeKeyListener(this);
        mapToField.removeActionListener(this);
        mapToField.removeKeyListener(this);
        textFromField.removeActionListener(this);
        textFromField.removeKeyListener(this);
        textToField.removeActionListener(this);
        textToField.removeKeyListener(this);
    }

    /**
     * After setFilter, this is the clone or new filter that setFilter made, not the object the
     * caller passed in. Before setFilter it is null.
     */
    public ChartDataFilter getFilter() {
        return dataFilter;
    }

    /**
     * Listeners are detached for the whole method, so the list selections made below do not run
     * valueChanged. Removing them first also keeps each listener registered once when addListeners
     * runs at the end, since the constructor already attached them.
     */
    public void setFilter(final ChartDataFilter filter) {
        removeListeners();

        dataFilter = filter;
        if (filter == null) {
            dataFilter = new ChartDataFilter();
        } else {
            // Edits made through this panel go to the copy. A null argument gives an empty new
            // filter instead.
            dataFilter = (ChartDataFilter) filter.clone();
        }

        int selIndex;
        int categoryIndex;
        categoryList.setListData(dataFilter.getBuiltinFilters());
        categoryList.setSelectedIndex(0);
        filterEntries = (Vector) dataFilter.getFilters();

        //populate the pattern list of the first category
        selIndex = categoryList.getSelectedIndex();
        patternList.setListData(dataFilter.getBuiltinPatterns(selIndex));
        patternList.setSelectedIndex(0);

        int size = filterEntries.size();
        // Rows are rebuilt from element [1] of each entry, so row i shows entry i.
        DefaultListModel listModel = (DefaultListModel) filterStackList.getModel();
        listModel.clear();
        for (int i = 0; i < size; i++) {
            listModel.addElement((String) ((Object[]) filterEntries.elementAt(i))[1]);
        }
        // All buttons start disabled. Add is switched back on below unless the first category is
        // Mapping, whose entries need text typed before they can be added.
        applyButton.setEnabled(false);
        addButton.setEnabled(false);
        removeButton.setEnabled(false);
        argEndSpinner.setEnabled(false);

        // Pattern selections are handled normally again after setFilter.
        suppressEvents = false;

        //populate the pattern text field with the selected pattern
        patternList.setSelectedIndex(0);

        if (!"Mapping".equals(categoryList.getSelectedValue()))
            addButton.setEnabled(true);
        else {
            selectedMapping = (String) patternList.getSelectedValue();
            addButton.setEnabled(false);
        }

        removeButton.setEnabled(false);
        categoryIndex = selIndex;

        // The first pattern of the first category is put in the format field and previewed.
        // applyText stores it in the working filter only when it passes the checks.
        String pattern = (String) patternList.getSelectedValue();
        formatField.setText(pattern);
        pattenFilter = new PattenFilter(filter, categoryIndex, pattern, useFloat);
        applyText(pattern, false);

        addListeners();
    }

    public JPanel getPanel() {
        return simpleContainer.getPanel();
    }

    /**
     * Clears every input, drops the working filter and blanks the preview. Callers build a new
     * pattenFilter afterwards, because applyText dereferences it without a null check.
     */
    private void resetFields() {
        argStartSpinner.setFloatValue(0);
        argEndSpinner.setFloatValue(-1);
        mapToField.setText(null);
        textToField.setText(null);
        textFromField.setText(null);
        formatField.setText(null);
        pattenFilter = null;
        sampleBoard.setText(null);
    }

    private void showCard(final String name) {
        ((CardLayout) customBoard.getLayout()).show(customBoard, name);
    }

    /**
     * With no category selected (index -1), the pattern list keeps its old items.
     */
    private void refreshPatterns() {
        int index = categoryList.getSelectedIndex();
        if (index < 0)
            return;

        String patterns[] = dataFilter.getBuiltinPatterns(index);
        patternList.setListData(patterns);
    }

    /**
     * From 2, to 5 and "High" gives "{2}:{5}->High". The int casts truncate, so 2.9 becomes 2. The
     * stack handler parses this form back into the spinners.
     */
    private String rangeText(final float from, final float to, final String to_text) {
        return "{" + (int) from + "}" + ":" + "{" + (int) to + "}" + "->" + to_text;
    }

    /**
     * From 3 and "Low" gives "{3}->Low".
     */
    private String oneToOneText(final float from, final String to_text) {
        return "{" + (int) from + "}" + "->" + to_text;
    }

    /**
     * Gives "Prefix: x". The stack handler reads x back from just after ": ".
     */
    private String prefixText(final String str) {
        return "Prefix: " + str;
    }
    
    private String suffixText(final String str) {
        return "Suffix: " + str;
    }

    /**
     * Reads the text for the working filter from the active card and checks it through applyText.
     * For mapping filters it wraps the text into its display form, then stores it with setPattern.
     * Returns true only when the text was accepted. With no working filter, a non-Mapping category
     * makes one from the format field, and Mapping returns false. ignoreDups is passed on to
     * applyText's duplicate checks.
     */
    private boolean applyPattern(final boolean ignoreDups) {
        boolean text_mapping;

        if (pattenFilter != null) {

            text_mapping = isTextMapping();
            
            String text;
            // Action 4 is a mapping. Text mapping joins the two fields with "~", so "red" and
            // "blue" become "red~blue".
            if (pattenFilter.getAction() == 4) {
                if (!text_mapping) {
                	text = mapToField.getText();
                }
                else {
                	text =  textFromField.getText() + "~" + textToField.getText();
                }
            }
            else {
                text = formatField.getText();
            }
            // Empty or rejected text returns false and leaves the stored pattern unchanged. For
            // action 4, applyText takes its default branch and returns true, so here a mapping
            // fails only on empty text.
            if (text == null || text.length() <= 0 || !applyText(text, ignoreDups)) {
                return false;
            }

            if (pattenFilter.getAction() == 4) {
                if (!text_mapping) {
                	// Prefix or Suffix is detected from the stored pattern or the selected list
                	// item. Prefix wins whenever either source says Prefix, even if the other says
                	// Suffix.
                	if ((pattenFilter.getPattern() != null && (pattenFilter.getPattern().startsWith("Prefix") || pattenFilter.getPattern().startsWith("Suffix"))) ||
                	    (patternList.getSelectedValue() != null && (patternList.getSelectedValue().equals("Prefix") || patternList.getSelectedValue().equals("Suffix")))) {
                		if ((pattenFilter.getPattern() != null && pattenFilter.getPattern().startsWith("Prefix")) ||
                			(patternList.getSelectedValue() != null && patternList.getSelectedValue().equals("Prefix"))) {
                			text = prefixText(text);
                		}
                		else if ((pattenFilter.getPattern() != null && pattenFilter.getPattern().startsWith("Suffix")) ||
                				 (patternList.getSelectedValue() != null && patternList.getSelectedValue().equals("Suffix"))) {
                			text = suffixText(text);
                		}
                	}
                	else {
                		// A stored pattern containing "}:{" means a range. With no stored pattern,
                		// list index 0 means one-to-one and any other index a range. For example,
                		// start 1, end 4, text "Mid" and stored "{1}:{4}->Old" give
                		// "{1}:{4}->Mid".
                		if (pattenFilter.getPattern() != null) {
                			if (pattenFilter.getPattern().indexOf("}:{") == -1) {
                				text = oneToOneText(argStartSpinner.getFloatValue(), text);
                			}
                			else {
                				text = rangeText(argStartSpinner.getFloatValue(), argEndSpinner.getFloatValue(), text);
                			}
                		}
                		else {
                			if (patternList.getSelectedIndex() == 0) {
                				text = oneToOneText(argStartSpinner.getFloatValue(), text);
                			}
                			else {
                				text = rangeText(argStartSpinner.getFloatValue(), argEndSpinner.getFloatValue(), text);
                			}
                		}	
                	}
                }
                else {
                	// Stored as "Text: from~to", for example "Text: red~blue", the form that
                	// isTextMapping and the stack handler parse.
                	text = "Text: " + text;
                }
            }

            // addFilter and updateFilter use this text as the row string and export() as the
            // entry.
            pattenFilter.setPattern(text);

            return true;
        }
        else {
            // The new filter is kept in pattenFilter even when applyText rejects the text.
            int index = categoryList.getSelectedIndex();
            //mapping pattern is handled differently, also you need the text field 
            if (!"Mapping".equals(categoryList.getSelectedValue())) {
                String text = formatField.getText();
                if (text == null || text.equals("")) {
                    return false;
                }
                pattenFilter = new PattenFilter(dataFilter, index, text, useFloat);
                if (applyText(text, ignoreDups)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * The row and the entry are appended together to keep indexes aligned. Rejection covers empty
     * text, a pattern applyText refuses, and a duplicate of a kind already stacked; all show the
     * localized message.
     */
    private void addFilter() {
        if (applyPattern(false)) {
            ((DefaultListModel) filterStackList.getModel()).addElement(pattenFilter.getPattern());
            filterEntries.addElement(pattenFilter.export());
        } else {
        	ShowMessageDialog.showMessageDialog(parentContainer, JDesgResource.getLabel("Chart_Format_Number_msg_category"));
        }
    }

    /**
     * With nothing selected, nothing happens. Otherwise the selection moves to the same index or
     * the one before it. For example, removing row 2 of 3 leaves 2 rows, so row 1 is selected, and
     * that selection runs the stack handler, which loads the row. Removing the last row leaves a
     * fresh working filter with no pattern for the current category.
     */
    private void removeFilter() {
        int index = filterStackList.getSelectedIndex();

        if (index == -1) {
            return;
        }
        
        // Fields of the removed entry are cleared before the row disappears.
        resetFields();
        ((DefaultListModel) filterStackList.getModel()).remove(index);
        filterEntries.removeElementAt(index);
        removeButton.setEnabled(false);

        sampleBoard.repaint();

        int newlistsize = filterStackList.getModel().getSize();
        if (newlistsize > 0) {
            if (newlistsize > index) {
                filterStackList.setSelectedIndex(index);
            } else {
                filterStackList.setSelectedIndex(index - 1);
            }
        } else {
            pattenFilter = new PattenFilter(dataFilter, categoryList.getSelectedIndex(), null, useFloat);
        }
    }

    /**
     * Replaces the selected row and its entry in place. ignoreDups is true, so an existing entry
     * of the same kind, including the one being replaced, does not block the update.
     */
    private void updateFilter() {
        int index = filterStackList.getSelectedIndex();

        if (index == -1) {
            return;
        }

        if (applyPattern(true)) {
            ((DefaultListModel) filterStackList.getModel()).setElementAt(pattenFilter.getPattern(), index);
            filterEntries.setElementAt(pattenFilter.export(), index);
        }
    }

    /**
     * With a stored pattern, it is a text mapping when the pattern has no "}" and does not start
     * with Prefix or Suffix: "Text: red~blue" is, "{3}->Low" is not. Without one, it is a text
     * mapping when "Text Mapping" is selected. Requires a non-null pattenFilter.
     */
    private boolean isTextMapping() {
    	boolean text_mapping = false;
    	if (pattenFilter.getPattern() != null) {
    		if ((pattenFilter.getPattern().indexOf("}") == -1) && (!pattenFilter.equals("~")) && !pattenFilter.getPattern().startsWith("Prefix") && !pattenFilter.getPattern().startsWith("Suffix"))
    		   text_mapping = true;
    	}
    	else {
    		if (patternList.getSelectedValue() != null && ((String) patternList.getSelectedValue()).equals("Text Mapping"))
    			text_mapping = true;
    	}

    	return text_mapping;
    }
    
    /**
     * The action code chooses the check and the preview. When the text is accepted, it is stored
     * with setPattern and true is returned. Without ignoreDups, an entry of the same kind already
     * on the stack rejects it, and the preview is still drawn in several cases. Mapping and any
     * other action codes clear the preview and return true without storing anything.
     */
    private boolean applyText(final String pattern, final boolean ignoreDups) {
        int category = pattenFilter.getAction();
        String label;
        switch (category) {
            case 0:
                // The pattern must equal one of category 0's built-ins, and its index picks the
                // scaling step. The label is the sample's text plus an exponent suffix: index 1
                // gives "1.23456789E2", and index 0 shows the plain sample.
                String[] patterns = dataFilter.getBuiltinPatterns(0);
                for (int i = 0; i < patterns.length; i++) {
                    if (patterns[i].equals(pattern)) {
                        double d = ((Number) SAMPLES[0]).doubleValue();
                        label = Double.toString(d);
                        switch (i) {
                            case 0:
                                // Index 0 is rejected when any action-0 entry already exists. The
                                // log of the sample is shown in the preview even then.
                                if (!ignoreDups) {
                                    //log by default
                                    int n = filterEntries.size();
                                    for (int j = 0; j < n; j++) {
                                        Object[] entry = (Object[]) filterEntries.elementAt(j);
                                        int act = ((Integer) entry[0]).intValue();
                                        if (act == 0) {
                                            sampleBoard.setText(Double.toString(Math.log(d)));
                                            sampleBoard.repaint();
                                            return false;
                                        }
                                    }
                                }
                                d = Math.log(d);
                                break;
                            case 1:
                                // Indexes 1 to 5 are rejected only when an action-0 entry with the
                                // text "Logarithm" is already stacked.
                                if (!ignoreDups) {
                                    int n = filterEntries.size();
                                    for (int j = 0; j < n; j++) {
                                        Object[] entry = (Object[]) filterEntries.elementAt(j);
                                        int act = ((Integer) entry[0]).intValue();
                                        if (act == 0 &&
                                                ((String) entry[1]).equals("Logarithm")) {
                                            return false;
                                        }
                                    }
                                }
                                d = d * 100;
                                label = label + "E2";
                                break;
                            case 2:
                                if (!ignoreDups) {
                                    int n = filterEntries.size();
                                    for (int j = 0; j < n; j++) {
                                        Object[] entry = (Object[]) filterEntries.elementAt(j);
                                        int act = ((Integer) entry[0]).intValue();
                                        if (act == 0 &&
                                                ((String) entry[1]).equals("Logarithm")) {
                                            return false;
                                        }
                                    }
                                }
                                d = d * 1000;
                                label = label + "E3";
                                break;
                            case 3:
                                if (!ignoreDups) {
                                    int n = filterEntries.size();
                                    for (int j = 0; j < n; j++) {
                                        Object[] entry = (Object[]) filterEntries.elementAt(j);
                                        int act = ((Integer) entry[0]).intValue();
                                        if (act == 0 &&
                                                ((String) entry[1]).equals("Logarithm")) {
                                            return false;
                                        }
                                    }
                                }
                                d = d * 1000000;
                                label = label + "E6";
                                break;
                            case 4:
                                if (!ignoreDups) {
                                    int n = filterEntries.size();
                                    for (int j = 0; j < n; j++) {
                                        Object[] entry = (Object[]) filterEntries.elementAt(j);
                                        int act = ((Integer) entry[0]).intValue();
                                        if (act == 0 &&
                                                ((String) entry[1]).equals("Logarithm")) {
                                            return false;
                                        }
                                    }
                                }
                                d = d * 1000000000;
                                label = label + "E9";
                                break;
                            case 5:
                                if (!ignoreDups) {
                                    int n = filterEntries.size();
                                    for (int j = 0; j < n; j++) {
                                        Object[] entry = (Object[]) filterEntries.elementAt(j);
                                        int act = ((Integer) entry[0]).intValue();
                                        if (act == 0 &&
                                                ((String) entry[1]).equals("Logarithm")) {
                                            return false;
                                        }
                                    }
                                }
                                d = d * 999999995904L;
                                label = label + "E12";
                                break;
                        }

                        pattenFilter.setPattern(pattern);
                        sampleBoard.setText(label);
                        sampleBoard.repaint();
                        return true;
                    }
                }
                // No built-in matched, so the field reverts to the stored pattern and the text is
                // rejected.
                formatField.setText(pattenFilter.getPattern());
                return false;
            case 1:
                try {
                    // Uses the panel locale's symbols. An invalid pattern throws and is caught
                    // below. For example, "#0.00" previews "1.23" in a locale whose decimal
                    // separator is a point.
                    DecimalFormat format = new DecimalFormat(pattern, new DecimalFormatSymbols(simpleContainer.getPanel().getLocale()));
                    if (!ignoreDups) {
                        int n = filterEntries.size();
                        for (int j = 0; j < n; j++) {
                            int act = ((Integer) ((Object[]) filterEntries.elementAt(j))[0]).intValue();
                            // A decimal entry already on the stack shows the preview but rejects
                            // the new one.
                            if (act == 1) {
                                sampleBoard.setText(format.format(SAMPLES[0]));
                                sampleBoard.repaint();
                                return false;
                            }
                        }
                    }
                    pattenFilter.setPattern(pattern);
                    sampleBoard.setText(format.format(SAMPLES[0]));
                    sampleBoard.repaint();
                    return true;
                } catch (Exception e) {
                    formatField.setText(pattenFilter.getPattern());
                    return false;
                }
            case 2:
                try {
                    // Unknown pattern letters make the constructor throw, which the catch below
                    // handles the same way as in the decimal case.
                    SimpleDateFormat format = new SimpleDateFormat(pattern, simpleContainer.getPanel().getLocale());
                    if (!ignoreDups) {
                        int n = filterEntries.size();
                        for (int j = 0; j < n; j++) {
                            int act = ((Integer) ((Object[]) filterEntries.elementAt(j))[0]).intValue();
                            if (act == 2) {
                                sampleBoard.setText(format.format(SAMPLES[1]));
                                sampleBoard.repaint();
                                return false;
                            }
                        }
                    }
                    pattenFilter.setPattern(pattern);
                    sampleBoard.setText(format.format(SAMPLES[1]));
                    sampleBoard.repaint();
                    return true;
                } catch (Exception e) {
                    formatField.setText(pattenFilter.getPattern());
                    return false;
                }
            case 3:
                // The text category does not check the pattern. Only the duplicate check applies,
                // and the preview shows the sample string unchanged.
                label = (String) SAMPLES[2];
                if (!ignoreDups) {
                    int n = filterEntries.size();
                    for (int j = 0; j < n; j++) {
                        int act = ((Integer) ((Object[]) filterEntries.elementAt(j))[0]).intValue();
                        if (act == 3) {
                            sampleBoard.setText(label);
                            sampleBoard.repaint();
                            return false;
                        }
                    }
                }
                pattenFilter.setPattern(pattern);
                sampleBoard.setText(label);
                sampleBoard.repaint();
                return true;
            // Reached for mapping (action 4): there is no sample preview and the text is always
            // accepted.
            default:
                sampleBoard.setText(null);
                sampleBoard.repaint();
                return true;
        }
    }

    /**
     * Responds to actions performed in the dialog.
     *
     * @param event Action event to handle
     */
    @Override
    public void actionPerformed(ActionEvent event) {
        // Add, Remove and Apply change the stack. Enter in any of the four text fields only
        // previews and stores into the working filter; the stack is left alone.
        Object source = event.getSource();
        if (source == addButton) {
            addFilter();
        } else if (source == removeButton) {
            removeFilter();
        } else if (source == applyButton) {
            updateFilter();
        } else if (source == formatField) {
            applyPattern(false);
        } else if (source == mapToField) {
            applyPattern(false);
        } else if (source == textFromField) {
            applyPattern(false);
        } else if (source == textToField) {
            applyPattern(false);
        }
    }

    /**
     * Responds to selections on the lists in the dialog.
     *
     * @param event List selection event to handle
     */
    @Override
    @SuppressWarnings("deprecation")
	public void valueChanged(ListSelectionEvent event) {
        Object source = event.getSource();
        // Pattern choice. Index 4 is the Mapping category, and its mapping name and Add state
        // update before the suppressEvents return, so they still follow selections the stack
        // handler makes.
        if (source == patternList) {
        	
        	if (categoryList.getSelectedIndex() == 4 && patternList.getSelectedValue() != null) {
        	    selectedMapping = (String) patternList.getSelectedValue();
        	}
        	
        	if (categoryList.getSelectedIndex() == 4) {
        		if (mapToField.getText() != null && !mapToField.getText().equals(""))
        		    addButton.setEnabled(true);
        		else
        			addButton.setEnabled(false);
        	}
        	
            // The stack handler is selecting a pattern in code. Returning here keeps the fields it
            // loaded.
            if (suppressEvents) {
                return;
            }
            int categoryIndex = categoryList.getSelectedIndex();
            if (categoryIndex == -1) {
                return;
            }

            // Remove and Apply follow whether a stack row is selected.
            if (filterStackList.getSelectedValue() == null) {
                removeButton.setEnabled(false);
                applyButton.setEnabled(false);
            } else {
                removeButton.setEnabled(true);
                applyButton.setEnabled(true);
            }

            // Each pattern choice starts from cleared fields and gets a new working filter below.
            resetFields();

            if ("Mapping".equals(categoryList.getSelectedValue())) {
            	// Both spinners are enabled for Range Mapping, only the start spinner for
            	// One-to-One Mapping, and neither for Prefix or Suffix.
            	if (patternList.getSelectedValue() != null && !((String) patternList.getSelectedValue()).equals("Text Mapping")) {
            	   showCard("mapping");
            	   pattenFilter = new PattenFilter(dataFilter, categoryIndex, null, useFloat);
            	   String pattern = (String) patternList.getSelectedValue();
            	   argStartSpinner.setEnabled(pattern != null && (pattern.equals("One-to-One Mapping") || pattern.equals("Range Mapping")));
            	   argEndSpinner.setEnabled(pattern != null && (pattern.equals("Range Mapping")));
            	}
            	else {
            	   showCard("textmapping");
            	   pattenFilter = new PattenFilter(dataFilter, categoryIndex, null, useFloat);
            	   textFromField.setText("");
            	   textToField.setText("");
            	}
                addButton.setEnabled(false);
            } else {
                // The chosen pattern is placed in the format field, where it can be edited before
                // Add.
                showCard("format");
                String pattern = (String) patternList.getSelectedValue();
                formatField.setText(pattern);
                pattenFilter = new PattenFilter(dataFilter, categoryIndex, pattern, useFloat);
                addButton.setEnabled(true);
            }
            // The result is ignored. The call draws the preview and stores the pattern when it
            // passes.
            applyPattern(false);

            // Skipped while the stack handler runs, so the row it is loading stays selected.
            if (clearStackSelection) {
                filterStackList.clearSelection();
            }
        } else if (source == categoryList) {
            // Category choice, ignored while the stack handler sets the category to match an
            // entry.
            if (!updatingModes) {
            	// The Mapping card depends on the working filter's pattern or the selected
            	// pattern, both read before the pattern list is refreshed.
            	if ("Mapping".equals(categoryList.getSelectedValue())) {
            		if ((pattenFilter != null && pattenFilter.getPattern() != null && !pattenFilter.getPattern().equals("Text Mapping")) ||
            			(patternList.getSelectedValue() != null && !((String) patternList.getSelectedValue()).equals("Text Mapping")))
            		    showCard("mapping");
            		else
            			showCard("textmapping");	
            	}
            	else
            		showCard("format");
            	
                resetFields();
                refreshPatterns();
                applyButton.setEnabled(false);
                removeButton.setEnabled(false);
                // Selecting the first pattern runs the pattern branch above, which resets the
                // fields again and builds the working filter for this category.
                patternList.setSelectedIndex(0);
                
                boolean mapping = "Mapping".equals(categoryList.getSelectedValue());
                if (mapping) {
                    sampleBoard.setText(null);
                    sampleBoard.repaint();
                }
                
                // The fields were just reset, so a Mapping category starts with Add off until text
                // is typed.
                if (mapping && (mapToField.getText() == null || mapToField.getText().equals(""))) {
                    addButton.setEnabled(false); 
                }
                else {
                   addButton.setEnabled(true);
                }
            }
        } else if (source == filterStackList) {
            // Held false for this whole branch, so the pattern selections made below do not clear
            // the row being loaded.
            clearStackSelection = false;
            int index = filterStackList.getSelectedIndex();
            if (index == -1) {
                return;
            }
            
            removeButton.setEnabled(true);
            applyButton.setEnabled(true);
            resetFields();
            
            // The working filter is rebuilt from the stored entry object.
            pattenFilter = new PattenFilter(dataFilter, filterEntries.elementAt(index), useFloat);
            boolean text_mapping = isTextMapping();
            if (pattenFilter.getAction() == 4) {   
            	if (pattenFilter == null || pattenFilter.getPattern().startsWith("Prefix") || pattenFilter.getPattern().startsWith("Suffix") || text_mapping) {
                    if (!text_mapping) {
                    	// substring(8) drops the first eight characters, the length of the
                    	// "Prefix: " and "Suffix: " labels that prefixText and suffixText add.
                    	if (pattenFilter.getPattern().startsWith("Prefix"))
                    	    mapToField.setText(pattenFilter.getFixString().substring(8));
                    	else if (pattenFilter.getPattern().startsWith("Suffix"))
                    		mapToField.setText(pattenFilter.getFixString().substring(8));
                    	argStartSpinner.setEnabled(false);
                    	argEndSpinner.setEnabled(false);
                    }
                    else {
                    	// For "Text: red~blue", ':' is at 4 so j is 6, and '~' is at 9, giving
                    	// "red" and "blue".
                    	int i = pattenFilter.getPattern().indexOf("~");
                    	int j = pattenFilter.getPattern().indexOf(':') + 2;
                    	textFromField.setText(pattenFilter.getPattern().substring(j, i));
                    	textToField.setText(pattenFilter.getPattern().substring(i + 1));
                    	addButton.setEnabled(true);
                    }
                }
            	else {
                    showCard("mapping");
                    argStartSpinner.setFloatValue(pattenFilter.getArgNum1());
                    // If reading the second argument throws, the entry is treated as having no end
                    // argument and the end spinner is disabled.
                    try {
                        int to = pattenFilter.getArgNum2();
                        argEndSpinner.setEnabled(true);
                        argEndSpinner.setFloatValue(to);
                    } catch (Exception whatever) {
                        argEndSpinner.setEnabled(false);
                    }
                    mapToField.setText(pattenFilter.getMapTo());
                }
            } else {
                showCard("format");
                formatField.setText(pattenFilter.getPattern());
            }

            // Redraws the preview for the loaded entry.
            applyPattern(false);

            // Both flags are set before the category and pattern lists are changed in code, so
            // their handlers do not reset the loaded fields.
            suppressEvents = true;

            updatingModes = true;
            int action = pattenFilter.getAction();
            // Selecting the category by action code relies on category indexes matching action
            // codes.
            categoryList.setSelectedIndex(action);
            if ("Mapping".equals(categoryList.getSelectedValue())) {
            	if (!text_mapping)
              	   showCard("mapping");
                else
              	   showCard("textmapping");
            }
            else
            	showCard("format");
            
            refreshPatterns();
            updatingModes = false;
            
            // The row text is parsed back into the pattern selection and the fields. For example,
            // "{2}:{5}->High" selects Range Mapping with start 2, end 5 and map-to "High".
            if ("Mapping".equals(categoryList.getSelectedValue())) {
            	String filt = (String) filterStackList.getSelectedValue();
            	if (filt != null) {
            		
            	    if (filt.startsWith("Suffix")) {
            		    selectedMapping = "Suffix";
                        patternList.setSelectedValue(selectedMapping, false);
            		    try {
            		    	// For "Suffix: x", skipping past ':' and the space leaves "x". A parse
            		    	// failure is logged at level 2 when that level is on, and the field
            		    	// keeps its value.
            		    	String str1 = filt.substring(filt.indexOf(":") + 2);
            		    	mapToField.setText(str1);
            		    }
            		    catch (RuntimeException whatever) {
            		    	if (JWLog.isError(2))
            				   JWLog.error(2, whatever);
            			}
            	    }
            	    else if (filt.startsWith("Prefix")) {
            	    	selectedMapping = "Prefix";
                        patternList.setSelectedValue(selectedMapping, false);
          		        try {
          		    	    String str1 = filt.substring(filt.indexOf(":") + 2);
          		    	    mapToField.setText(str1);
            		    }
          		        catch (RuntimeException whatever) {
          		        	if (JWLog.isError(2))
          				        JWLog.error(2, whatever);
          			    }	
            	    }
            	    else if (filt.startsWith("Text")) {
            		    selectedMapping = "Text Mapping";
                        patternList.setSelectedValue(selectedMapping, false);	
                        
          		        try {
          		    	    // "Text: red~blue" gives "red" for the source field and "blue" for the
          		    	    // target field.
          		    	    String str1 = filt.substring(filt.indexOf(":") + 2, filt.indexOf("~"));
          		    	    String str2 = filt.substring(filt.indexOf("~") + 1);
          		    	    textFromField.setText(str1);
          		    	    textToField.setText(str2);
            		    }
          		        catch (RuntimeException whatever) {
          		        	if (JWLog.isError(2))
          				        JWLog.error(2, whatever);
          			    }		
            	    }
            	    else {
            		    // Only rows containing "}->" are parsed as argument mappings. Other rows
            		    // keep the fields as loaded above.
            		    if (filt.indexOf("}->") != -1) {
            		        int from = 0;
            		        int to = -1;
            		        if (filt.indexOf("}:{") != -1) {
            		            selectedMapping = "Range Mapping";
            		            patternList.setSelectedValue(selectedMapping, false);
            		            try {
            		        	    // For "{2}:{5}->High", '{' is at 0 and "}:{" at 2, so the
            		        	    // start is "2". ":{" at 3 and "}->" at 6 give the end "5", and
            		        	    // "->" at 7 leaves "High".
            		        	    from = filt.indexOf("{");
            		        	    to = filt.indexOf("}:{");
            		        	    String str1 = filt.substring(from + 1, to); 
            		        	    // Non-digit text makes the Integer constructor throw
            		        	    // NumberFormatException. It is caught and logged, and the
            		        	    // spinner keeps its value.
            		        	    Integer int_arg = new Integer(str1);
            		        	    argStartSpinner.setFloatValue(int_arg.intValue());
            		            }
            		            catch (RuntimeException whatever) {
            		        	    if (JWLog.isError(2))
            		        		    JWLog.error(2, whatever);
            		            }
            		            try {
            		        	    from = filt.indexOf(":{");
            		        	    to = filt.indexOf("}->");
            		        	    String str1 = filt.substring(from + 2, to); 
            		        	    Integer int_arg = new Integer(str1);
            		        	    argEndSpinner.setFloatValue(int_arg.intValue());
            		            }
            		            catch (RuntimeException whatever) {
            		        	    if (JWLog.isError(2))
            		        		    JWLog.error(2, whatever);
            		            }
            		            from = filt.indexOf("->");
            		            String str2 = filt.substring(from + 2);
            		            mapToField.setText(str2); 
            		        }     
            		        else {
            		        	selectedMapping = "One-to-One Mapping";
            		        	patternList.setSelectedValue(selectedMapping, false);
            		            try {
            		        	    // For "{3}->Low", '{' at 0 and "}->" at 2 give start "3", and
            		        	    // "->" at 3 leaves "Low".
            		        	    from = filt.indexOf("{");
            		        	    to = filt.indexOf("}->");
            		        	    String str1 = filt.substring(from + 1, to); 
            		        	    Integer int_arg = new Integer(str1);
            		        	    argStartSpinner.setFloatValue(int_arg.intValue());
            		            }
            		        	catch (RuntimeException whatever) {
            		        	    if (JWLog.isError(2))
            		        		    JWLog.error(2, whatever);
            		            }
            		            from = filt.indexOf("->");
            		            String str2 = filt.substring(from + 2);
            		            mapToField.setText(str2); 
            		        }
            		    }
            	    }
            	}
            }
            // Restores both flags so later user selections are handled normally.
            suppressEvents = false;
            clearStackSelection = true;
        }
    }

    @Override
    public void keyPressed(KeyEvent e) {

    }

    @Override
    public void keyReleased(KeyEvent e) {
        // Add follows the mapping fields after each key. A value mapping needs non-empty map-to
        // text, and a text mapping needs both of its fields non-empty. formatField has no branch
        // here, so typing in it leaves Add unchanged.
        Object source = e.getSource();
        if (source == mapToField) {
        	if (mapToField.getText() != null && !mapToField.getText().equals(""))
        	    addButton.setEnabled(true);
        	else
        		addButton.setEnabled(false);
        } else if (source == textFromField) {
        	if (textFromField.getText() != null && !textFromField.getText().equals("") && textToField.getText() != null && !textToField.getText().equals(""))
        	    addButton.setEnabled(true);
        	else
        		addButton.setEnabled(false);
        } else if (source == textToField) {
        	if (textFromField.getText() != null && !textFromField.getText().equals("") && textToField.getText() != null && !textToField.getText().equals(""))
        	    addButton.setEnabled(true);
        	else
        		addButton.setEnabled(false);
        }
    }

    @Override
    public void keyTyped(KeyEvent e) {
        
    }
}
