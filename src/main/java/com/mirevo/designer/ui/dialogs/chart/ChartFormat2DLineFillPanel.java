/*
 * Edits the line and area fill patterns and the pen style of a 2D line chart through the
 * ChartBackground held in the inherited properties field. initialization fetches the widgets by
 * path from simpleContainer. Each fill chooser and transparency spinner pair writes into
 * properties and repaints the sample board, with pattern slot 0 for the line and slot 1 for the
 * area. setProperties must run before any widget event, since every fill listener reads
 * properties. setLineStyle must supply the array that the weight and style listeners write into.
 */
package com.mirevo.designer.ui.dialogs.chart;

import chart.graphics.ChartBackground;
import chart.graphics.ChartFillPattern;

import com.mirevo.designer.ui.dialogs.chart.component.ChartPenStyleList;
import com.mirevo.designer.ui.viewers.inspector.CompProperty;

import guitools.swing.component.common.Spinner;
import guitools.swing.component.fill.ChartFillChooser;
import guitools.swing.component.fill.PatternChangeListener;
import guitools.swing.component.fill.PatternChangedEvent;

import java.awt.Color;
import java.awt.Container;

import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class ChartFormat2DLineFillPanel extends ChartFormatFillPanel {
    private ChartFillChooser areaFill;
    private Spinner areaTransparency;
    private Spinner lineWeight;

    private JList lineStyleList;
    private CompProperty compProperty;
    /**
     * The same array passed to setLineStyle: listeners write into it in place, and getLineStyle
     * returns it.
     */
    protected int[] style;

    /**
     * Local copy of the line and area patterns; the line transparency listener replaces it with
     * the array read from properties.
     */
    private ChartFillPattern[] fillPatterns = new ChartFillPattern[2];

    public ChartFormat2DLineFillPanel(Container parent) {
        super(parent);
        initialization();
    }

    public void initialization() {
        fill = (ChartFillChooser) simpleContainer.getElement("fillJPanel.fill");
        spiTransparency = (Spinner) simpleContainer.getElement("fillJPanel.spiTransparency");

        spiTransparency.setValue(100, 0, 0, 10, "%");
        normalSample = (ChartSampleBoard) simpleContainer.getElement("Sample");
        normalSample.setSampleType(3);

        spiTransparency.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                // Rereads the pair from properties so that the spinner changes the pattern stored
                // there now.
                fillPatterns = properties.getLinePattern();
                if (fillPatterns[0] != null) {
                    // The integer percentage becomes an alpha between 0 and 1; for example, 40
                    // gives 0.4f.
                    float t = (float) (Integer.parseInt(spiTransparency.getValue()) / 100.0);
                    fillPatterns[0].setAlpha(t);
                    // Pushing the changed pattern back into the chooser keeps its preview in step
                    // with the new alpha.
                    fill.setFillPattern(fillPatterns[0]);
                    properties.setLinePattern(fillPatterns[0]);
                    normalSample.repaint();
                }
            }
        });

        fill.addPatternChangeListener(new PatternChangeListener() {
            public void patternChanged(PatternChangedEvent evt) {
                ChartFillPattern pattern = evt.getPattern();
                if (pattern != null) {
                    // A newly chosen pattern takes the alpha the spinner shows, so picking another
                    // fill keeps the current transparency.
                    pattern.setAlpha((float) (Integer.parseInt(spiTransparency.getValue()) / 100.0));
                }
                fillPatterns[0] = pattern;
                properties.setLinePattern(pattern);
                // Transparency can be edited only while a pattern is set, because a null fill has
                // nothing to make transparent.
                if (pattern == null) {
                    spiTransparency.setEditable(false);
                } else {
                    spiTransparency.setEditable(true);
                }
                normalSample.repaint();
            }
        });

        areaFill = (ChartFillChooser) simpleContainer.getElement("AreaFillJPanel.AreaFill");
        areaTransparency = (Spinner) simpleContainer.getElement("AreaFillJPanel.AreaSpiTransparency");
        areaTransparency.setValue(100, 0, 0, 10, "%");
        areaTransparency.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                ChartFillPattern patterns[] = properties.getLinePattern();
                // Slot 1 of the pair is the area fill; nothing happens while it is null.
                if (patterns[1] != null) {
                    float t = (float) (Integer.parseInt(areaTransparency.getValue()) / 100.0);
                    patterns[1].setAlpha(t);
                    areaFill.setFillPattern(patterns[1]);
                    properties.setAreaPattern(patterns[1]);
                    normalSample.repaint();
                }
            }
        });
        areaFill.addPatternChangeListener(new PatternChangeListener() {
            public void patternChanged(PatternChangedEvent evt) {
                ChartFillPattern pattern = evt.getPattern();
                if (pattern != null) {
                    pattern.setAlpha((float) (Integer.parseInt(areaTransparency.getValue()) / 100.0));
                }
                fillPatterns[1] = pattern;
                properties.setAreaPattern(pattern);
                if (pattern == null) {
                    areaTransparency.setEditable(false);
                } else {
                    areaTransparency.setEditable(true);
                }
                normalSample.repaint();
            }
        });
        lineWeight = (Spinner) simpleContainer.getElement("lineJPanel.spiWeight");
        lineWeight.setValue(Integer.MAX_VALUE, 0, 0, 1, "px");

        // style[2] holds the line width
        lineWeight.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                // The parsed number goes straight into the caller's style array, so whoever holds
                // that array sees the change at once.
                int r = Integer.parseInt(lineWeight.getValue());
                style[2] = r;
            }
        });


        lineStyleList = (JList) simpleContainer.getElement("lineJPanel.list.listStyle");
        ((ChartPenStyleList) lineStyleList).setListData();
        compProperty = new CompProperty();
        lineStyleList = compProperty.convertList(lineStyleList);
        // style[1] holds the pen style index
        lineStyleList.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                int selectedIndex = lineStyleList.getSelectedIndex();
                // JList reports -1 when nothing is selected, and that value is stored unchanged.
                style[1] = selectedIndex;
            }
        });
    }

    /**
     * Loads both patterns into their choosers and shows each alpha as a truncated percentage, so
     * 0.257 appears as "25 %". A null pattern makes its spinner read-only.
     */
    public void setProperties(ChartBackground properties) {
        this.properties = properties;
        ChartFillPattern[] patterns = properties.getLinePattern();
        fill.setFillPattern(patterns[0]);
        if (patterns[0] != null) {
            spiTransparency.setValue((int) (patterns[0].getAlpha() * 100) + " %");
        } else {
            spiTransparency.setEditable(false);
        }
        areaFill.setFillPattern(patterns[1]);
        if (patterns[1] != null) {
            areaTransparency.setValue((int) (patterns[1].getAlpha() * 100) + " %");
        } else {
            areaTransparency.setEditable(false);

        }

        // The sample board draws from this same ChartBackground, so later listener updates show on
        // repaint.
        normalSample.setBackground(properties);
        normalSample.repaint();
    }

    public JPanel getPanel() {
        return simpleContainer.getPanel();
    }

    public ChartFillPattern[] getChartFillPatterns() {
        return properties.getLinePattern();
    }

    public int[] getLineStyle() {
        return style;
    }

    public ChartBackground getProperties() {
        return properties;
    }

    /**
     * Does for slot 0 only what setProperties does, storing the pattern in the local copy, the
     * background and the chooser before syncing the spinner.
     */
    public void setLineChartFillPatterns(ChartFillPattern pattern) {
        this.fillPatterns[0] = pattern;
        properties.setLinePattern(pattern);
        fill.setFillPattern(fillPatterns[0]);
        if (fillPatterns[0] != null) {
            spiTransparency.setValue((int) (fillPatterns[0].getAlpha() * 100) + " %");
        } else {
            spiTransparency.setEditable(false);
        }
        normalSample.setBackground(properties);
        normalSample.repaint();
    }

    /**
     * Keeps a reference to the array, not a copy, which needs at least three entries. Selecting
     * the list index fires the selection listener, which writes the same index back.
     */
    public void setLineStyle(int[] style) {
        this.style = style;
        lineStyleList.setSelectedIndex(style[1]);
        lineWeight.setValue(style[2] + " px");
    }

    /**
     * Area counterpart of setLineChartFillPatterns, working on slot 1.
     */
    public void setAreaChartFillPatterns(ChartFillPattern pattern) {
        this.fillPatterns[1] = pattern;
        properties.setAreaPattern(pattern);
        areaFill.setFillPattern(fillPatterns[1]);
        if (fillPatterns[1] != null) {
            areaTransparency.setValue((int) (fillPatterns[1].getAlpha() * 100) + " %");
        } else {
            areaTransparency.setEditable(false);
        }
        normalSample.setBackground(properties);
        normalSample.repaint();
    }

    public void setCanFillImage(boolean canFillImage) {
        fill.setCanFillImage(canFillImage);
        areaFill.setCanFillImage(canFillImage);
    }

    /**
     * Only the area chooser gets this default colour; the line chooser keeps its own.
     */
    public void setAreaAutomaticColor(Color paramColor) {
        areaFill.setDefaultColor(paramColor);
    }


}
