/*
 * Edits a ChartWallProperties object for the chart floor, with a fill chooser and its transparency
 * spinner plus border style, color, weight and transparency controls. setProperties loads the
 * object into the controls with listeners detached. After that, each control change is written
 * straight into the same object by stateChanged, actionPerformed, patternChanged or colorChanged.
 * prepareApply wraps that edited object in ChartFormatInfos, and getProperties returns it as is.
 * lookupComponents needs floorPanel, which only initialPanels creates, so initialPanels must have
 * run before the constructor body.
 */
package com.mirevo.designer.ui.dialogs.chart.walls;

import chart.graphics.ChartFillPattern;
import chart.properties.ChartWallProperties;

import com.mirevo.designer.createInfo.ChartFormatInfos;
import com.mirevo.designer.ui.dialogs.chart.AbstractChartDialog;
import com.mirevo.designer.util.JDesgResource;

import guitools.swing.component.color.popup.ChartColorChooser;
import guitools.swing.component.color.popup.ColorChangeListener;
import guitools.swing.component.color.popup.ColorChangedEvent;
import guitools.swing.component.common.Spinner;
import guitools.swing.component.fill.ChartFillChooser;
import guitools.swing.component.fill.PatternChangeListener;
import guitools.swing.component.fill.PatternChangedEvent;

import java.awt.Container;
import java.awt.event.ActionEvent;

import javax.swing.JComboBox;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class ChartFormatFloorDialog extends AbstractChartDialog implements
		ChangeListener,
		ColorChangeListener,
		PatternChangeListener {
	private ChartFloorFormatPanel floorPanel;
	Spinner floorTransparencySpinner;
	ChartFillChooser floorFillChooser;
	private ChartWallProperties wallProperties;
	private String dialogType;
	private JComboBox borderStyleCombo;
	private ChartColorChooser borderColorChooser;
	private Spinner borderWeightSpinner;
	private Spinner borderTransparencySpinner;

	
	public ChartFormatFloorDialog(Container parent) {
		super(parent);
		this.dialog.setTitle(JDesgResource
				.getLabel("Chart_Format_Floor_Title"));
		lookupComponents();
		registerListeners();
		this.dialog.setHelp("Format_Floor_dialog");
	}

	private void registerListeners() {
		addListeners();
	}

	private void addListeners() {
		this.floorFillChooser.addPatternChangeListener(this);
		this.floorTransparencySpinner.addChangeListener(this);

		this.borderStyleCombo.addActionListener(this);
		this.borderColorChooser.addColorChangeListener(this);
		this.borderWeightSpinner.addChangeListener(this);
		this.borderTransparencySpinner.addChangeListener(this);
	}

	private void removeListeners() {
		this.floorFillChooser.removePatternChangeListener(this);
		this.floorTransparencySpinner.removeChangeListener(this);

		this.borderStyleCombo.removeActionListener(this);
		this.borderColorChooser.removeColorChangeListener(this);
		this.borderWeightSpinner.removeChangeListener(this);
		this.borderTransparencySpinner.removeChangeListener(this);
	}

	/**
	 * Controls are found by the dotted names of the floor layout; a missing name or a wrong type
	 * fails at this point.
	 */
	private void lookupComponents() {
		this.floorTransparencySpinner = (Spinner) this.floorPanel.simpleContainer
				.getElement("floorJPanel.spiFillTransparency");
		this.floorTransparencySpinner.setValue(100, 0, 0, 1, "%");
		this.floorFillChooser = (ChartFillChooser) this.floorPanel.simpleContainer
				.getElement("floorJPanel.fillColor");
		this.floorFillChooser.setCanFillImage(true);

		this.borderStyleCombo = (JComboBox) this.floorPanel.simpleContainer
				.getElement("borderJPanel.cbBoxBorderStyle");
		this.borderColorChooser = (ChartColorChooser) this.floorPanel.simpleContainer
				.getElement("borderJPanel.borderColor");
		this.borderWeightSpinner = (Spinner) this.floorPanel.simpleContainer
				.getElement("borderJPanel.spiBorderWeight");
		this.borderWeightSpinner.setValue(Integer.MAX_VALUE, 0, 0, 1, "px");
		this.borderTransparencySpinner = (Spinner) this.floorPanel.simpleContainer
				.getElement("borderJPanel.spiBorderTransparency");
		this.borderTransparencySpinner.setValue(100, 0, 90, 10, "%");
	}

	public void initialPanels() {
		// floorPanel has no field initializer, so a value assigned while the superclass
		// constructor is still running is kept afterwards.
		this.floorPanel = new ChartFloorFormatPanel(this.dialog.getContainer());
		addPanel(this.floorPanel.getPanel());
	}

	public void setProperties(ChartWallProperties wallProperties) {
		this.wallProperties = wallProperties;

		// Listeners are detached while values are pushed into the controls, so those updates do
		// not fire handlers that would write back into wallProperties mid-load. addListeners at
		// the end restores them.
		removeListeners();

		ChartFillPattern pattern1 = this.wallProperties.getPattern1();
		this.floorFillChooser.setFillPattern(pattern1);
		if (pattern1 != null) {
			// Alpha is shown as a whole percentage by truncation; for example, 0.75 shows as "75
			// %". With no fill pattern there is nothing for transparency to act on, so the spinner
			// is disabled.
			this.floorTransparencySpinner.setValue((int)(pattern1.getAlpha() * 100) + " %");
		} else {
			this.floorTransparencySpinner.setEditable(false);
			this.floorTransparencySpinner.setEnable(false);
		}

		// The combo index is used directly as the dash pattern number, the same mapping
		// actionPerformed writes back.
		this.borderStyleCombo.setSelectedIndex(wallProperties.getBorder()
				.getDashPattern());
		this.borderColorChooser.setColor(wallProperties.getBorder()
				.getPenColor().getColor());
		this.borderWeightSpinner.setValue(String.valueOf((int)wallProperties.getBorder()
				.getPenWidth()) + " px");
		this.borderTransparencySpinner.setValue(String.valueOf((int)(wallProperties
				.getBorder().getPenColor().getAlpha() * 100)) + " %");
		// A null pen color means the border has no color, so its transparency spinner is disabled.
		if (wallProperties.getBorder().getPenColor().getColor() == null) {
			this.borderTransparencySpinner.setEditable(false);
			this.borderTransparencySpinner.setEnable(false);
		}

		addListeners();
	}

	public ChartWallProperties getProperties() {
		return this.wallProperties;
	}

	/**
	 * Events are routed by comparing the source by identity. Spinner text is parsed as an integer
	 * percent, so 40 becomes alpha 0.4. Floor alpha changes only if a pattern exists, and the
	 * pattern is handed back to the chooser so it shows the new alpha. Border weight is parsed as
	 * whole pixels.
	 */
	public void stateChanged(ChangeEvent e) {
		Object o = e.getSource();
		if (o == this.floorTransparencySpinner) {
			ChartFillPattern pattern = this.wallProperties.getPattern1();
			if (pattern != null) {
				pattern.setAlpha((float) (Integer.parseInt(this.floorTransparencySpinner.getValue()) / 100.0));
				this.floorFillChooser.setFillPattern(pattern);
			}
		} else if (o == this.borderWeightSpinner) {
			this.wallProperties.getBorder().setPenWidth(
					Integer.parseInt(this.borderWeightSpinner.getValue()));
		} else if (o == this.borderTransparencySpinner) {
			this.wallProperties.getBorder().getPenColor().setAlpha(
					(float) (Integer.parseInt(this.borderTransparencySpinner.getValue()) / 100.0));
		}
	}

	public void actionPerformed(ActionEvent e) {
		// The base class sees every action event first; only the border style combo is handled
		// here.
		super.actionPerformed(e);
		Object o = e.getSource();
		if (o == this.borderStyleCombo) {
			this.wallProperties.getBorder().setDashPattern(
					this.borderStyleCombo.getSelectedIndex());
		}
	}

	public void patternChanged(PatternChangedEvent evt) {
		Object obj = evt.getSource();
		ChartFillPattern pattern = evt.getPattern();
		if (obj == this.floorFillChooser) {
			this.wallProperties.setPattern1(pattern);
			// The spinner's state follows the new pattern. A null pattern disables transparency,
			// matching the null check in stateChanged.
			if (pattern == null) {
				this.floorTransparencySpinner.setEditable(false);
				this.floorTransparencySpinner.setEnable(false);
			} else {
				this.floorTransparencySpinner.setEditable(true);
				this.floorTransparencySpinner.setEnable(true);
			}
		}
	}

	public void colorChanged(ColorChangedEvent event) {
		if (event.getSource() == this.borderColorChooser) {
			this.wallProperties.getBorder().getPenColor().setColor(
					event.getColor());
			// Transparency is editable only while a border color exists.
			if (event.getColor() == null) {
				this.borderTransparencySpinner.setEditable(false);
				this.borderTransparencySpinner.setEnable(false);
			} else {
				this.borderTransparencySpinner.setEditable(true);
				this.borderTransparencySpinner.setEnable(true);
			}
		}
	}

	public void show(String type) {
		// The type is stored before showing, so getType already answers while the dialog is open.
		this.dialogType = type;
		super.show();
	}

	public String getType() {
		return this.dialogType;
	}

	protected boolean prepareApply() {
		// No checks are needed because every control change is already in wallProperties; the
		// other two constructor arguments are fixed.
		this.formatInfos = new ChartFormatInfos(this.wallProperties, 0, null);
		return true;
	}
}
