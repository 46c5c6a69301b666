/*
 * Binds a fill chooser, a transparency spinner and a sample board from the container's layout, and
 * keeps them in step with one ChartBackground held in properties. A change in the chooser stores
 * the new pattern in that background and locks the spinner when the pattern is null. A spinner
 * change turns the percentage into the current pattern's alpha and pushes the pattern back into
 * the chooser. Both listeners read properties, so setProperties must run before the user can touch
 * either control. For an instance whose exact class is ChartLine2DNodePanel, only the checkbox is
 * bound, and every other control field stays null.
 */
package com.mirevo.designer.ui.dialogs.chart;

import chart.graphics.ChartBackground;
import chart.graphics.ChartFillPattern;
import chart.properties.control.ChartValProperty;

import com.mirevo.designer.ui.dialogs.chart.conditionfill.ChartFormatConditionalFillPanel;

import guitools.swing.component.common.Spinner;
import guitools.swing.component.fill.ChartFillChooser;
import guitools.swing.component.fill.PatternChangeListener;
import guitools.swing.component.fill.PatternChangedEvent;
import guitools.swing.dialog.CommonContainer;

import java.awt.Color;
import java.awt.Container;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import jet.report.chart.JetRptChartPlatform;

public class ChartFormatFillPanel extends CommonContainer {
	protected ChartFillChooser fill;
	protected Spinner spiTransparency;
	protected JCheckBox varyColorByValues;
	protected ChartBackground properties;
	protected ChartSampleBoard normalSample;
	protected JetRptChartPlatform jetPlatform;
	protected JPanel fillPanel;
	protected JPanel conditionalPanel;
	/**
	 * Stored and returned unchanged; nothing else in this class reads it.
	 */
	protected String[] curShowValue;
	protected Container parent;
	protected ChartValProperty curChartValProperty;

	public ChartFormatFillPanel(Container parent) {

		super(parent);
		this.parent = parent;
		initialization();
	}

	public void initialization() {
		// Instances of the conditional-fill subclass find the checkbox under the "fillJPanel."
		// path, while every other instance finds it at the top level of the layout.
		if (this instanceof ChartFormatConditionalFillPanel)
			varyColorByValues = (JCheckBox) simpleContainer.getElement("fillJPanel.CkBox2");
		else
			varyColorByValues = (JCheckBox) simpleContainer.getElement("CkBox2");
		// Compares the exact runtime class name, so a subclass of ChartLine2DNodePanel has a
		// different name and still binds all the controls below.
		if (!getClass().getName().equals("com.mirevo.designer.ui.dialogs.chart.series.line.ChartLine2DNodePanel")) {
			fillPanel = (JPanel) simpleContainer.getElement("fillJPanel");
			varyColorByValues.setVisible(false);
			fill = (ChartFillChooser) simpleContainer.getElement("fillJPanel.fill");
			spiTransparency = (Spinner) simpleContainer.getElement("fillJPanel.spiTransparency");
			spiTransparency.setValue(100, 0, 0, 10, "%");

			normalSample = (ChartSampleBoard) simpleContainer.getElement("Sample");
			normalSample.setSampleType(3);

			spiTransparency.addChangeListener(new ChangeListener() {
				public void stateChanged(ChangeEvent e) {
					// Only acts when the background already has a pattern, because there is
					// nothing to apply alpha to otherwise; with a null pattern the spinner is also
					// made read-only elsewhere.
					ChartFillPattern pie = properties.getPattern();
					if (pie != null) {
						// Converts a whole percentage to an alpha fraction, e.g. a value of 40
						// gives 40 / 100.0 = 0.4f.
						pie.setAlpha((float) (Integer.parseInt(spiTransparency.getValue()) / 100.0));
						fill.setFillPattern(pie);
						normalSample.repaint();
					}
				}
			});

			fill.addPatternChangeListener(new PatternChangeListener() {
				public void patternChanged(PatternChangedEvent event) {
					ChartFillPattern pattern = event.getPattern();
					// The background takes the chooser's pattern object itself, so later alpha
					// changes made through the spinner affect this same pattern.
					properties.setPattern(pattern);
					if (pattern == null) {
						spiTransparency.setEditable(false);
					} else {
						spiTransparency.setEditable(true);
					}
					normalSample.repaint();
				}
			});
		}
	}

	/**
	 * Swaps in a new background and refreshes every control from it; for example, a pattern alpha
	 * of 0.75 shows "75 %", and the int cast truncates, so 0.999 shows "99 %".
	 */
	public void setProperties(ChartBackground p) {
		properties = p;

		fill.setFillPattern(properties.getPattern());
		ChartFillPattern pie = properties.getPattern();
		if (pie != null) {
			spiTransparency.setValue((int) (pie.getAlpha() * 100) + " %");
		} else {
			spiTransparency.setEditable(false);
		}

		// The sample board is pointed at the same background object, so later pattern changes show
		// up on repaint alone.
		normalSample.setBackground(properties);
		normalSample.repaint();
	}

	public JPanel getPanel() {
		return simpleContainer.getPanel();
	}

	public ChartFillPattern getChartFillPattern() {
		return properties.getPattern();
	}

	public ChartBackground getProperties() {
		return properties;
	}

	/**
	 * Performs the same refresh as setProperties, but keeps the current background and only
	 * replaces its pattern.
	 */
	public void setChartFillPattern(ChartFillPattern pattern) {
		properties.setPattern(pattern);
		fill.setFillPattern(properties.getPattern());
		ChartFillPattern pie = properties.getPattern();
		if (pie != null) {
			spiTransparency.setValue((int) (pie.getAlpha() * 100) + " %");
		} else {
			spiTransparency.setEditable(false);
		}
		normalSample.setBackground(properties);
		normalSample.repaint();
	}

	public void setCanFillImage(boolean drawPropertyName) {
		fill.setCanFillImage(drawPropertyName);
	}

	public void setChartPlatform(JetRptChartPlatform platform) {
		jetPlatform = platform;
	}

	public void setFillAutomaticColor(Color automaticColor) {
		fill.setDefaultColor(automaticColor);
	}

	public void setCurValueDis(String[] ds) {
		curShowValue = ds;
	}

	public String[] getCurShowValue() {
		return curShowValue;
	}

	public void setChartValProperty(ChartValProperty chartvalproperty) {
		curChartValProperty = chartvalproperty;
	}
}
