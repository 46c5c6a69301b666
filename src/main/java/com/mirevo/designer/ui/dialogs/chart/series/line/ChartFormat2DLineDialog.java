/*
 * Builds a tabbed dialog for formatting a 2D line chart series, with tabs for options (series type
 * radio buttons plus depth and direction spinners), fill, area and line patterns, node patterns,
 * and data labels. initialPanels creates the tab panels and places three list buttons into named
 * sub-panels of the fill panel. initialComponents then looks up the option controls by locator
 * key, and addActions or removeActions attach or detach this object as their listener.
 * setProperties loads the series type and depth state into the controls, while actionPerformed,
 * stateChanged and itemStateChanged write user changes back into the type field and
 * graphProperties. set2DLinePatternList seeds the pattern vectors, both selected indexes and the
 * list sub-dialogs that the button handlers later read and grow.
 */
package com.mirevo.designer.ui.dialogs.chart.series.line;

import chart.graphics.ChartBackground;
import chart.graphics.ChartFillPattern;
import chart.properties.ChartCoordinatePaperProperties;
import chart.properties.control.ChartValProperty;

import com.mirevo.designer.ui.dialogs.chart.ChartFormat2DLineFillPanel;
import com.mirevo.designer.ui.dialogs.chart.ChartFormatBorderPanel;
import com.mirevo.designer.ui.dialogs.chart.ChartFormatFillPatternListDialog;
import com.mirevo.designer.ui.dialogs.chart.ChartFormatLineNodePatternListDialog;
import com.mirevo.designer.ui.dialogs.chart.ChartFormatLinePatternListDialog;
import com.mirevo.designer.ui.dialogs.chart.series.AbstractChartGraphDialog;
import com.mirevo.designer.ui.dialogs.chart.series.ChartFormatSeriesDataLabelPanel;
import com.mirevo.designer.ui.dialogs.chart.series.DataLabelPositionObject;
import com.mirevo.designer.util.JDesgResource;

import guitools.swing.component.common.Spinner;
import guitools.swing.component.properties.BooleanComboBoxPanel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import jet.datastream.JetChartPropertyValues;
import jet.report.chart.JetRptChartLineNodePattern;
import jet.report.chart.JetRptChartPlatform;

/**
 * Serves as its own ChangeListener for the depth and direction spinners and its own ItemListener
 * for the depth chooser; it also overrides actionPerformed for the radio buttons and the depth
 * button.
 */
public class ChartFormat2DLineDialog extends AbstractChartGraphDialog implements ChangeListener, ItemListener {
    /**
     * Series type codes. Each radio button carries its code as its action command string, so
     * actionPerformed parses the command straight back into type, and setProperties maps type back
     * to a button; the strings in initialComponents must stay equal to these values.
     */
    private static final int TYPE_A = 770;
    private static final int TYPE_B = 2;
    private static final int TYPE_C = 258;
    private ChartLine2DOptionsFormatPanel optionsPanel;
    private ChartLine2DNodePanel nodePanel;
    private JRadioButton radioTypeA;
    private JRadioButton radioTypeB;
    private JRadioButton radioTypeC;
    private Spinner depthSpinner;
    private Spinner directionSpinner;
    protected ChartFormatFillPatternListDialog areaPatternListDialog;
    protected ChartFormatLinePatternListDialog linePatternListDialog;
    private JButton areaPatternButton;
    private JButton linePatternButton;
    /**
     * Replaced by set2DLinePatternList with the caller's vectors and returned as slots 0 to 2 by
     * get2DLinePatternList.
     */
    private Vector fillPatterns = new Vector();
    private Vector areaPatterns = new Vector();
    private Vector lineStyles = new Vector();
    /**
     * Set only through setLineStyleAdvancedDialogChartPlatForm, separately from the platform given
     * to setChartPlatform; it is handed to the line style list dialog each time that dialog opens.
     */
    private JetRptChartPlatform chartPlatform;
    /**
     * Index of the current series in the area pattern and line style lists, while the inherited
     * selectedIndex indexes the fill pattern list.
     */
    private int secondSelectedIndex;

    public ChartFormat2DLineDialog(Container owner) {
        super(owner);
        dialog.setTitle(JDesgResource.getLabel("Chart_Format_Line"));
        dialog.setHelp("Format_Line_dialog_box");
        // When the Node tab is selected, the node panel's automatic color is recomputed from a
        // clone of the fill panel's first pattern (null when that slot is null), and its list
        // colors are recomputed from fillPatterns.
        dialog.addTabChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent event) {
                if (dialog.getSelectedPanel().getName().equals("Node")) {
                    ChartFillPattern pattern =
                            ((ChartFormat2DLineFillPanel) formatFillPanel).getChartFillPatterns()[0] == null ? null
                                    : (ChartFillPattern) ((ChartFormat2DLineFillPanel) formatFillPanel).getChartFillPatterns()[0]
                                    .clone();
                    Color color = pattern == null ? null
                            : getDefaultAutomicColor(pattern);
                    nodePanel.setCurAutomaticColor(color);
                    nodePanel.setNodePatternlistAutomaticColors(getDefaultAutomicColorList(fillPatterns));
                }
            }
        });
    }

    /**
     * Tabs appear in the order of the addPanel calls: options, fill, node, data labels.
     * addPatternListBtn must follow the creation of formatFillPanel because it scans that panel's
     * children. The border panel is created with its border checkbox disabled but is not added as
     * a tab here.
     */
    public void initialPanels() {
        optionsPanel = new ChartLine2DOptionsFormatPanel(dialog.getContainer());
        addPanel(optionsPanel.getPanel());
        formatFillPanel = new ChartFormat2DLineFillPanel(dialog.getContainer());
        addPanel(formatFillPanel.getPanel());
        nodePanel = new ChartLine2DNodePanel(dialog.getContainer());
        addPanel(nodePanel.getPanel());
        addPatternListBtn();
        formatBorderPanel = new ChartFormatBorderPanel(dialog.getContainer());
        formatBorderPanel.cbBorder.setEnabled(false);
        dataLabelPanel = new ChartFormatSeriesDataLabelPanel(dialog.getContainer());
        addPanel(dataLabelPanel.getPanel());
        bkground = new ChartBackground();
    }

    /**
     * Also passes getType() so the node panel is told the series type that is current when the
     * platform is set.
     */
    public void setChartPlatform(JetRptChartPlatform platform) {
        super.setChartPlatform(platform);
        nodePanel.setChartPlatform(platform, getType());
    }

    /**
     * Each button is added to the fill panel child whose name matches case-insensitively; if no
     * child matches, that button is never shown. The fill and area list dialogs differ in their
     * first flag and get automatic colors from the regular or the area default pattern set.
     */
    protected void addPatternListBtn() {
        patternListBtn = new JButton("Pattern List...");
        areaPatternButton = new JButton("Area Pattern List...");
        linePatternButton = new JButton("Line Pattern List...");
        patternListBtn.setBounds(84, 105, 105, 25);
        areaPatternButton.setBounds(60, 105, 130, 25);
        linePatternButton.setBounds(65, 183, 125, 25);
        Component[] components = formatFillPanel.getPanel().getComponents();
        JPanel panel = null;
        for (int i = 0; i < components.length; i++) {
            Component component = components[i];
            if ((component instanceof JPanel)) {
                if (((JPanel) component).getName().equalsIgnoreCase("fillJPanel")) {
                    panel = (JPanel) component;
                    panel.add(patternListBtn);
                }
                if (((JPanel) component).getName().equalsIgnoreCase("AreaFillJPanel")) {
                    panel = (JPanel) component;
                    panel.add(areaPatternButton);
                }
                if (((JPanel) component).getName().equalsIgnoreCase("lineJPanel")) {
                    panel = (JPanel) component;
                    panel.add(linePatternButton);
                }
            }
        }
        patternListDialog = new ChartFormatFillPatternListDialog(dialog.getContainer(), true, false);
        areaPatternListDialog = new ChartFormatFillPatternListDialog(dialog.getContainer(), false, false);
        // chartPlatform may still be unset at this point; the line handler sets the platform again
        // before each show, so a later call to setLineStyleAdvancedDialogChartPlatForm still takes
        // effect.
        linePatternListDialog = new ChartFormatLinePatternListDialog(dialog.getContainer(), chartPlatform);
        patternListDialog.setDefaultAutomaticColors(defaultAutomaticColors(false));
        areaPatternListDialog.setDefaultAutomaticColors(defaultAutomaticColors(true));
        // Fill list handler: clones the dialog's current list, then either overwrites the entry at
        // selectedIndex with the fill panel's line pattern (slot 0) or, when the list is too
        // short, pads it by cycling through the clones. On OK, the chosen pattern becomes the fill
        // panel's line pattern.
        patternListBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                Vector patternList = patternListDialog.getPatternList();
                int count = patternList == null ? 0 : patternList.size();
                ChartFillPattern[] patterns = new ChartFillPattern[count];
                for (int j = 0; j < patternList.size(); j++) {
                    try {
                        patterns[j] =
                                (ChartFillPattern) ((ChartFillPattern) patternList.get(j)).clone();
                    } catch (NullPointerException e) {
                        patterns[j] = null;
                    }
                }
                // Example: with 3 patterns and selectedIndex 4, the else branch appends
                // patterns[0] at index 3 and patterns[1] at index 4; the panel's own pattern is
                // not written in this case.
                if (selectedIndex < count) {
                    patternList.set(selectedIndex,
                            ((ChartFormat2DLineFillPanel) formatFillPanel).getChartFillPatterns()[0]);
                } else {
                    for (int k = count; k <= selectedIndex; k++) {
                        patternList.add(patterns[(k % patterns.length)]);
                    }
                }
                patternListDialog.setPatternList(patternList, selectedIndex);
                patternListDialog.isShowAdvancedButton(true);
                patternListDialog.show();
                if (patternListDialog.isOk) {
                    ((ChartFormat2DLineFillPanel) formatFillPanel).setLineChartFillPatterns(patternListDialog.getFillPattern());
                }
            }
        });
        // Area list handler: works like the fill handler but uses secondSelectedIndex, the fill
        // panel's area pattern (slot 1), and hides the advanced button.
        areaPatternButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                Vector patternList = areaPatternListDialog.getPatternList();
                int j;
                ChartFillPattern[] patterns;
                if (patternList == null) {
                    patterns = new ChartFillPattern[0];
                } else {
                    patterns = new ChartFillPattern[patternList.size()];
                }
                for (j = 0; j < patterns.length; j++) {
                    try {
                        patterns[j] = (ChartFillPattern) ((ChartFillPattern) patternList.get(j)).clone();
                    } catch (NullPointerException e) {
                        patterns[j] = null;
                    }
                }
                // j is reused here to hold the list length for the overwrite-or-pad decision.
                j = patterns.length;
                if (secondSelectedIndex < j) {
                    patternList.set(secondSelectedIndex, ((ChartFormat2DLineFillPanel) formatFillPanel).getChartFillPatterns()[1]);
                } else {
                    for (int k = j; k <= secondSelectedIndex; k++) {
                        patternList.add(patterns[(k % patterns.length)]);
                    }
                }
                areaPatternListDialog.setPatternList(patternList, secondSelectedIndex);
                areaPatternListDialog.isShowAdvancedButton(false);
                areaPatternListDialog.show();
                if (areaPatternListDialog.isOk) {
                    ((ChartFormat2DLineFillPanel) formatFillPanel).setAreaChartFillPatterns(areaPatternListDialog.getFillPattern());
                }
            }
        });
        // Line style handler: overwrites the style at secondSelectedIndex with the panel's current
        // style, or pads the list by repeating its existing entries. Example: with 2 styles and
        // secondSelectedIndex 3, it appends get(0) at index 2 and get(1) at index 3. On OK, the
        // chosen style goes back to the fill panel.
        linePatternButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                Vector lineStyleList = linePatternListDialog.getLineStyleList();
                int i = lineStyleList == null ? 0 : lineStyleList.size();
                if (secondSelectedIndex < i) {
                    lineStyleList.set(secondSelectedIndex, ((ChartFormat2DLineFillPanel) formatFillPanel).getLineStyle());
                } else {
                    for (int j = i; j <= secondSelectedIndex; j++) {
                        lineStyleList.add(lineStyleList.get(j % i));
                    }
                }
                linePatternListDialog.setLineStyleList(secondSelectedIndex, lineStyleList);
                linePatternListDialog.setChartPlatform(chartPlatform);
                linePatternListDialog.show();
                if (linePatternListDialog.isOk) {
                    ((ChartFormat2DLineFillPanel) formatFillPanel).setLineStyle(linePatternListDialog.getFillStyle());
                }
            }
        });
    }

    /**
     * The ButtonGroup makes the three type buttons mutually exclusive; each button's action
     * command is the type code that actionPerformed parses.
     */
    protected void initialComponents() {
        this.radioTypeA = ((JRadioButton) this.optionsPanel.componentLocator
                .getElement("pagePane1.rb1"));
        this.radioTypeA.setActionCommand("770");
        this.radioTypeB = ((JRadioButton) this.optionsPanel.componentLocator
                .getElement("pagePane1.rb2"));
        this.radioTypeB.setActionCommand("2");
        this.radioTypeC = ((JRadioButton) this.optionsPanel.componentLocator
                .getElement("pagePane1.rb3"));
        this.radioTypeC.setActionCommand("258");
        ButtonGroup buttonGroup = new ButtonGroup();
        buttonGroup.add(this.radioTypeA);
        buttonGroup.add(this.radioTypeB);
        buttonGroup.add(this.radioTypeC);
        this.paneDepth = ((BooleanComboBoxPanel) this.optionsPanel.componentLocator
                .getElement("depthPane1.paneDepth"));
        this.paneDepth.setButtonIcon(JDesgResource.getIcon("valuebyfun_n"), 1);
        this.depthSpinner = ((Spinner) this.optionsPanel.componentLocator
                .getElement("depthPane1.spiDepth"));
        // Initial spinner values; setProperties replaces them with values from graphProperties
        // when depth can be used.
        this.depthSpinner.setValue(500, 0, 0, 1, "px");
        this.directionSpinner = ((Spinner) this.optionsPanel.componentLocator
                .getElement("depthPane1.spiDirection"));
        this.directionSpinner.setValue(90, 0, 0, 1, "deg");
    }

    /**
     * addActions and removeActions attach and detach the same five listeners, so setProperties can
     * bracket its programmatic updates and keep them from flowing back into type or
     * graphProperties.
     */
    protected void addActions() {
        this.radioTypeA.addActionListener(this);
        this.radioTypeB.addActionListener(this);
        this.radioTypeC.addActionListener(this);
        this.depthSpinner.addChangeListener(this);
        this.directionSpinner.addChangeListener(this);
    }

    protected void removeActions() {
        this.radioTypeA.removeActionListener(this);
        this.radioTypeB.removeActionListener(this);
        this.radioTypeC.removeActionListener(this);
        this.depthSpinner.removeChangeListener(this);
        this.directionSpinner.removeChangeListener(this);
    }

    public void setProperties(ChartCoordinatePaperProperties properties) {
        super.setProperties(properties);
        removeActions();
        // A type matching none of the three codes leaves the radio selection as it was.
        switch (type) {
            case TYPE_B:
                radioTypeB.setSelected(true);
                break;
            case TYPE_C:
                radioTypeC.setSelected(true);
                break;
            case TYPE_A:
                radioTypeA.setSelected(true);
                break;
        }
        // These listeners are added on each setProperties call and are not part of removeActions.
        paneDepth.getBoolChooser().addItemListener(this);
        paneDepth.getButton().addActionListener(this);
        if (properties.isCanUseDepth()) {
            paneDepth.setEnabled(true);
            // Depth is rounded for display, for example 12.6 becomes "13 px".
            depthSpinner.setValue(Math.round(graphProperties.getDepth()) + " px");
            directionSpinner.setValue(graphProperties.getDepthDirection() + " deg");
            // In chooser state 0, editability follows the remembered bOldUseDepth flag; in any
            // other state both spinners are editable.
            if (paneDepth.getCurrentState() == 0) {
                directionSpinner.setEditable(this.bOldUseDepth.get());
                depthSpinner.setEditable(this.bOldUseDepth.get());
            } else {
                directionSpinner.setEditable(true);
                depthSpinner.setEditable(true);
            }
        } else {
            paneDepth.setEnabled(false);
            directionSpinner.setEditable(false);
            depthSpinner.setEditable(false);
        }
        addActions();
    }

    /**
     * A radio button source sets type from its action command, so choosing the second button sets
     * type to 2. The depth button in state 0 makes both spinners editable. In any other state it
     * restores editability from bOldUseDepth and resets chooser value 0 from bUseDepth, which
     * yields "true" only for a case-insensitive "true" and "false" otherwise, including null.
     */
    public void actionPerformed(ActionEvent event) {
        super.actionPerformed(event);
        Object source = event.getSource();
        if ((source instanceof JRadioButton)) {
            type = Integer.parseInt(event.getActionCommand());
        } else if (source == paneDepth.getButton()) {
            if (paneDepth.getCurrentState() == 0) {
                directionSpinner.setEditable(true);
                depthSpinner.setEditable(true);
            } else {
                directionSpinner.setEditable(this.bOldUseDepth.get());
                depthSpinner.setEditable(this.bOldUseDepth.get());
                int i = 0;
                if (this.bUseDepth.getValue() != null) {
                    paneDepth.setCurrentValue(i, this.bUseDepth.getValue().toString().equalsIgnoreCase("true")
                            ? "true" : "false");
                } else {
                    paneDepth.setCurrentValue(i, "false");
                }
            }
        }
    }

    /**
     * Initial wiring reuses addActions, so the listener set matches what removeActions later
     * detaches.
     */
    protected void initialActions() {
        addActions();
    }

    /**
     * Spinner text is parsed with Integer.parseInt, so getValue must return digits only; anything
     * else throws NumberFormatException before graphProperties changes.
     */
    public void stateChanged(ChangeEvent event) {
        Object source = event.getSource();
        if (source == depthSpinner) {
            graphProperties.setDepth(Integer.parseInt(depthSpinner.getValue()));
        } else if (source == directionSpinner) {
            graphProperties.setDepthDirection(Integer.parseInt(directionSpinner.getValue()));
        }
    }

    public void itemStateChanged(ItemEvent event) {
        super.itemStateChanged(event);
        // Deselection events are ignored and only the newly chosen value updates bOldUseDepth.
        if (event.getStateChange() == ItemEvent.SELECTED) {
            Object source = event.getSource();
            if (source == paneDepth.getBoolChooser()) {
                // Boolean.valueOf treats any string other than a case-insensitive "true" as false,
                // and the spinners' editability then follows that flag.
                this.bOldUseDepth.set(Boolean.valueOf(paneDepth.getCurrentValue().toString()).booleanValue());
                directionSpinner.setEditable(this.bOldUseDepth.get());
                depthSpinner.setEditable(this.bOldUseDepth.get());
            }
        }
    }

    /**
     * Offered label positions in list order, each resource key paired with the code stored for it;
     * AutoFit comes first.
     */
    protected List constructDataLabelPositionList() {
        List list = new ArrayList();
        list.add(new DataLabelPositionObject("AutoFit", -1));
        list.add(new DataLabelPositionObject("Top_Center", 32));
        list.add(new DataLabelPositionObject("Top_Left", 33));
        list.add(new DataLabelPositionObject("Top_Right", 34));
        list.add(new DataLabelPositionObject("Bottom_Left", 35));
        list.add(new DataLabelPositionObject("Bottom_Center", 36));
        list.add(new DataLabelPositionObject("Bottom_Right", 37));
        return list;
    }

    /**
     * Slot 0 holds the line pattern and slot 1 the area pattern, the same layout
     * setSelectedSeriesPatterns reads.
     */
    public ChartFillPattern[] getSelectedSeriesPatterns() {
        return ((ChartFormat2DLineFillPanel) formatFillPanel).getChartFillPatterns();
    }

    public int[] getSelectedLineStyle() {
        return ((ChartFormat2DLineFillPanel) formatFillPanel).getLineStyle();
    }

    public JetRptChartLineNodePattern getSelectedNodePattern() {
        return nodePanel.getCurNodePattern();
    }

    /**
     * Slot order is fixed: fill, area, line styles, node patterns; set2DLinePatternList reads the
     * same order. Slot 3 comes from the node panel instead of a field.
     */
    public Vector[] get2DLinePatternList() {
        Vector[] patternLists = new Vector[4];
        patternLists[0] = fillPatterns;
        patternLists[1] = areaPatterns;
        patternLists[2] = lineStyles;
        patternLists[3] = nodePanel.getNodePatternList();
        return patternLists;
    }

    /**
     * Line styles are padded in the caller's own vector when areaIndex is past its end. Example: 2
     * styles and areaIndex 4 add copies of entries 0, 1, 0 at indexes 2, 3, 4. Node patterns are
     * padded the same way, but in the result of ChartFormatLineNodePatternListDialog.clone and
     * with dup() copies.
     */
    public void set2DLinePatternList(Vector[] patternLists, int fillIndex, int areaIndex, int nodeIndex) {
        selectedIndex = fillIndex;
        secondSelectedIndex = areaIndex;
        fillPatterns = patternLists[0];
        areaPatterns = patternLists[1];
        lineStyles = patternLists[2];
        if (lineStyles.size() <= areaIndex) {
            Vector copy = new Vector();
            for (int i = 0; i < lineStyles.size(); i++) {
                copy.add(i, (int[]) lineStyles.get(i));
            }
            for (int i = copy.size(); i <= areaIndex; i++) {
                lineStyles.add(i, (int[]) copy.get(i % copy.size()));
            }
        }
        Object nodePatterns = ChartFormatLineNodePatternListDialog.clone(patternLists[3]);
        if (patternLists[3].size() <= nodeIndex) {
            int i = ((Vector) nodePatterns).size();
            // The i > 0 test skips padding when the node list is empty; with 2 patterns and
            // nodeIndex 3, it adds dups of entries 0 and 1 at indexes 2 and 3.
            for (int j = i; i > 0 && j <= nodeIndex; j++) {
                ((Vector) nodePatterns).add(j, ((JetRptChartLineNodePattern) patternLists[3].get(j % i)).dup());
            }
        }
        patternListDialog.setPatternList(fillPatterns, fillIndex);
        areaPatternListDialog.setPatternList(areaPatterns, areaIndex);
        linePatternListDialog.setLineStyleList(areaIndex, lineStyles);
        // Fill patterns are cloned entry by entry, keeping nulls, and used only to derive the node
        // panel's automatic colors.
        Vector patternCopies = new Vector();
        for (int i = 0; i < fillPatterns.size(); i++) {
            ChartFillPattern pattern = null;
            if (fillPatterns.get(i) != null) {
                pattern = (ChartFillPattern) ((ChartFillPattern) fillPatterns.get(i)).clone();
            }
            patternCopies.add(pattern);
        }
        nodePanel.setNodePatternList(nodeIndex, (Vector) nodePatterns, getDefaultAutomicColorList(patternCopies));
        updateAutomaticColors(fillIndex, secondSelectedIndex);
    }

    /**
     * patterns[0] is the line pattern and patterns[1] the area pattern; both go into bkground for
     * the panel's general properties and are then set explicitly on the fill panel along with the
     * line style.
     */
    public void setSelectedSeriesPatterns(ChartFillPattern[] patterns, int[] lineStyle,
                                          JetRptChartLineNodePattern nodePattern) {
        bkground.setLinePattern(patterns[0]);
        bkground.setAreaPattern(patterns[1]);
        formatFillPanel.setProperties(bkground);
        ((ChartFormat2DLineFillPanel) formatFillPanel).setLineChartFillPatterns(patterns[0]);
        ((ChartFormat2DLineFillPanel) formatFillPanel).setAreaChartFillPatterns(patterns[1]);
        ((ChartFormat2DLineFillPanel) formatFillPanel).setLineStyle(lineStyle);
        nodePanel.setCurNodePattern(nodePattern);
        // The node panel's automatic color comes from a clone of the line pattern, or null when
        // there is none.
        nodePanel.setCurAutomaticColor(patterns[0] == null ? null
                : getDefaultAutomicColor((ChartFillPattern) patterns[0].clone()));
    }

    public void setLineStyleAdvancedDialogChartPlatForm(JetRptChartPlatform platform) {
        chartPlatform = platform;
    }

    public void setIsBLModel(boolean isBLModel) {
        nodePanel.setIsBlModel(isBLModel);
    }

    /**
     * The series index wraps modulo the default pattern count: with 10 defaults, fillIndex 12 maps
     * to default 2, while indexes below the count are used as they are. Area colors use the
     * separate area default set in the same way.
     */
    private void updateAutomaticColors(int fillIndex, int areaIndex) {
        ChartFillPattern[] fillDefaults = JetChartPropertyValues
                .mapPatterns(JetChartPropertyValues.getDefaultPatternString());
        Object pattern = null;
        if (fillIndex < fillDefaults.length) {
            pattern = fillDefaults[fillIndex];
        } else {
            pattern = fillDefaults[(fillIndex % fillDefaults.length)];
        }
        Color fillColor = getDefaultAutomicColor((ChartFillPattern) pattern);
        ChartFillPattern[] areaDefaults = JetChartPropertyValues
                .mapPatterns(JetChartPropertyValues.getDefaultAreaPatternString());
        pattern = null;
        if (areaIndex < areaDefaults.length) {
            pattern = areaDefaults[areaIndex];
        } else {
            pattern = areaDefaults[(areaIndex % areaDefaults.length)];
        }
        Color areaColor = getDefaultAutomicColor((ChartFillPattern) pattern);
        ((ChartFormat2DLineFillPanel) formatFillPanel).setFillAutomaticColor(fillColor);
        ((ChartFormat2DLineFillPanel) formatFillPanel).setAreaAutomaticColor(areaColor);
    }

    /**
     * Converts either the area default patterns or the regular default patterns, in their original
     * order, into the automatic color list used by a pattern list dialog.
     */
    private Vector defaultAutomaticColors(boolean useAreaPatterns) {
        ChartFillPattern[] fillDefaults = JetChartPropertyValues
                .mapPatterns(JetChartPropertyValues.getDefaultPatternString());
        ChartFillPattern[] areaDefaults = JetChartPropertyValues
                .mapPatterns(JetChartPropertyValues.getDefaultAreaPatternString());
        int i = 0;
        Vector patterns = new Vector();
        if (useAreaPatterns) {
            for (i = 0; i < areaDefaults.length; i++) {
                patterns.insertElementAt(areaDefaults[i], i);
            }
        } else {
            for (i = 0; i < fillDefaults.length; i++) {
                patterns.insertElementAt(fillDefaults[i], i);
            }
        }
        return getDefaultAutomicColorList(patterns);
    }

    public void setCurShowValueDis(String[] valueDisplays) {
        nodePanel.setCurValueDis(valueDisplays);
    }

    public void setChartValProperty(ChartValProperty property) {
        nodePanel.setChartValProperty(property);
    }

    public ChartLine2DNodePanel getNodePanel() {
        return nodePanel;
    }

    /**
     * Unlike setChartPlatform, this overload does not pass the series type to the node panel.
     */
    public void setNodePanelChartPlatform(JetRptChartPlatform platform) {
        nodePanel.setChartPlatform(platform);
    }
}
