/*
 * Edits a ChartWallProperties object for chart walls, with two fills: the wall fill in pattern1
 * and the bound fill in pattern2, each with its own transparency spinner. It also has border
 * style, color, weight and transparency controls. setProperties loads the object with listeners
 * detached, and afterwards each control change writes straight into the same object through
 * stateChanged, itemStateChanged, patternChanged or colorChanged. prepareApply wraps the edited
 * object in ChartFormatInfos, and getProperties returns it unchanged. lookupComponents needs
 * wallPanel, which only initialPanels creates, so initialPanels must have run before the
 * constructor body.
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
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class ChartFormatWallsDialog extends AbstractChartDialog implements
		ChangeListener,
		ColorChangeListener,
		PatternChangeListener,
		ItemListener {
	private ChartWallFormatPanel wallPanel;
	Spinner wallTransparencySpinner;
	ChartFillChooser wallFillChooser;
	Spinner boundTransparencySpinner;
	ChartFillChooser boundFillChooser;
	private ChartWallProperties wallProperties;
	private String dialogType;
	private JComboBox borderStyleCombo;
	private ChartColorChooser borderColorChooser;
	private Spinner borderWeightSpinner;
	private Spinner borderTransparencySpinner;

	public ChartFormatWallsDialog(Container parent) {
		super(parent);
		this.dialog.setTitle(JDesgResource
				.getLabel("Chart_Format_Wall_Title"));
		lookupComponents();
		registerListeners();
		this.dialog.setHelp("Format_Wall_dialog");
	}

	private void registerListeners() {
		addListeners();
	}

	private void addListeners() {
		this.wallFillChooser.addPatternChangeListener(this);
		this.boundFillChooser.addPatternChangeListener(this);
		this.wallTransparencySpinner.addChangeListener(this);
		this.boundTransparencySpinner.addChangeListener(this);

		this.borderStyleCombo.addItemListener(this);
		this.borderColorChooser.addColorChangeListener(this);
		this.borderWeightSpinner.addChangeListener(this);
		this.borderTransparencySpinner.addChangeListener(this);
	}

	private void removeListeners() {
		this.wallFillChooser.removePatternChangeListener(this);
		this.boundFillChooser.removePatternChangeListener(this);
		this.wallTransparencySpinner.removeChangeListener(this);
		this.boundTransparencySpinner.removeChangeListener(this);

		this.borderStyleCombo.removeItemListener(this);
		this.borderColorChooser.removeColorChangeListener(this);
		this.borderWeightSpinner.removeChangeListener(this);
		this.borderTransparencySpinner.removeChangeListener(this);
	}

	private void lookupComponents() {
		this.wallTransparencySpinner = (Spinner) this.wallPanel.simpleContainer
				.getElement("wallJPanel.spiFillTransparency");
		this.wallTransparencySpinner.setValue(100, 0, 0, 10, "%");
		this.wallFillChooser = (ChartFillChooser) this.wallPanel.simpleContainer
				.getElement("wallJPanel.fillColor");
		// Only the wall chooser is set to accept image fills; the bound chooser keeps its default.
		this.wallFillChooser.setCanFillImage(true);

		this.boundTransparencySpinner = (Spinner) this.wallPanel.simpleContainer
				.getElement("boundJPanel.spiBoundFillTransparency");
		this.boundTransparencySpinner.setValue(100, 0, 0, 10, "%");
		this.boundFillChooser = (ChartFillChooser) this.wallPanel.simpleContainer
				.getElement("boundJPanel.boundFillColor");

		this.borderStyleCombo = (JComboBox) this.wallPanel.simpleContainer
				.getElement("borderJPanel.cbBoxBorderStyle");
		this.borderColorChooser = (ChartColorChooser) this.wallPanel.simpleContainer
				.getElement("borderJPanel.borderColor");
		this.borderWeightSpinner = (Spinner) this.wallPanel.simpleContainer
				.getElement("borderJPanel.spiBorderWeight");
		this.borderWeightSpinner.setValue(Integer.MAX_VALUE, 0, 0, 1, "px");
		this.borderTransparencySpinner = (Spinner) this.wallPanel.simpleContainer
				.getElement("borderJPanel.spiBorderTransparency");
		this.borderTransparencySpinner.setValue(100, 0, 90, 10, "%");
	}

	public void initialPanels() {
		// wallPanel has no field initializer, so a value assigned while the superclass constructor
		// runs is not overwritten afterwards.
		this.wallPanel = new ChartWallFormatPanel(this.dialog.getContainer());
		addPanel(this.wallPanel.getPanel());
	}

	public void setProperties(ChartWallProperties wallProperties) {
		this.wallProperties = wallProperties;

		// Detaching first keeps the control updates below from firing handlers that would write
		// back into wallProperties or parse half-loaded values. The listeners are restored at the
		// end.
		removeListeners();

		ChartFillPattern pattern = this.wallProperties.getPattern1();
		this.wallFillChooser.setFillPattern(pattern);
		ChartFillPattern pattern2 = this.wallProperties.getPattern2();
		this.boundFillChooser.setFillPattern(pattern2);
		// Each fill's spinner shows its alpha as a truncated percent, so 0.5 shows "50 %". A
		// missing pattern disables that spinner because there is no alpha to edit.
		if (pattern != null) {
			this.wallTransparencySpinner.setValue((int)(pattern.getAlpha() * 100) + " %");
		} else {
			this.wallTransparencySpinner.setEnable(false);
			this.wallTransparencySpinner.setEditable(false);
		}

		if (pattern2 != null) {
			this.boundTransparencySpinner.setValue((int)(pattern2.getAlpha() * 100) + " %");
		} else {
			this.boundTransparencySpinner.setEnable(false);
			this.boundTransparencySpinner.setEditable(false);
		}

		// Combo index and dash pattern number are the same value in both directions; see
		// itemStateChanged.
		this.borderStyleCombo.setSelectedIndex(wallProperties.getBorder()
				.getDashPattern());
		this.borderColorChooser.setColor(wallProperties.getBorder()
				.getPenColor().getColor());
		this.borderWeightSpinner.setValue(String.valueOf((int)wallProperties.getBorder()
				.getPenWidth()) + " px");
		this.borderTransparencySpinner.setValue(String.valueOf((int)(wallProperties
				.getBorder().getPenColor().getAlpha() * 100)) + " %");
		// With no pen color, border transparency has nothing to act on, so its spinner is
		// disabled.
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
	 * Events are routed by source identity. Each transparency spinner's text is parsed as an
	 * integer percent and divided by 100, so 60 gives alpha 0.6. A fill's alpha changes only when
	 * that fill exists, and the pattern is passed back to its chooser to show the new alpha.
	 * Border weight is parsed as whole pixels.
	 */
	public void stateChanged(ChangeEvent e) {
		Object o = e.getSource();
		if (o == this.wallTransparencySpinner) {
			ChartFillPattern pattern = this.wallProperties.getPattern1();
			if (pattern != null) {
				pattern.setAlpha((float) (Integer.parseInt(this.wallTransparencySpinner.getValue()) / 100.0));
				this.wallFillChooser.setFillPattern(pattern);
			}
		} else if (o == this.boundTransparencySpinner) {
			ChartFillPattern pattern = this.wallProperties.getPattern2();
			if (pattern != null) {
				pattern.setAlpha((float) (Integer.parseInt(this.boundTransparencySpinner.getValue()) / 100.0));
				this.boundFillChooser.setFillPattern(pattern);
			}
		} else if (o == this.borderWeightSpinner) {
			this.wallProperties.getBorder().setPenWidth(
					Integer.parseInt(this.borderWeightSpinner.getValue()));
		} else if (o == this.borderTransparencySpinner) {
			this.wallProperties.getBorder().getPenColor().setAlpha(
					(float) (Integer.parseInt(this.borderTransparencySpinner.getValue()) / 100.0));
		}
	}

	/**
	 * A combo box reports a change as a deselect event and a select event. The state is not
	 * checked, and each event simply copies the current selected index as the dash pattern.
	 */
	public void itemStateChanged(ItemEvent e) {
		Object o = e.getSource();
		if (o == this.borderStyleCombo) {
			this.wallProperties.getBorder().setDashPattern(
					this.borderStyleCombo.getSelectedIndex());
		}
	}

	public void patternChanged(PatternChangedEvent evt) {
		Object obj = evt.getSource();
		ChartFillPattern pattern = evt.getPattern();
		// pattern1 belongs to the wall chooser and pattern2 to the bound chooser. Each spinner is
		// enabled only while its pattern is non-null, matching the null checks in stateChanged.
		if (obj == this.wallFillChooser) {
			this.wallProperties.setPattern1(pattern);
			if (pattern == null) {
				this.wallTransparencySpinner.setEditable(false);
				this.wallTransparencySpinner.setEnable(false);
			} else {
				this.wallTransparencySpinner.setEditable(true);
				this.wallTransparencySpinner.setEnable(true);
			}
		} else if (obj == this.boundFillChooser) {
			this.wallProperties.setPattern2(pattern);
			if (pattern == null) {
				this.boundTransparencySpinner.setEditable(false);
				this.boundTransparencySpinner.setEnable(false);
			} else {
				this.boundTransparencySpinner.setEditable(true);
				this.boundTransparencySpinner.setEnable(true);
			}
		}
	}

	public void colorChanged(ColorChangedEvent event) {
		if (event.getSource() == this.borderColorChooser) {
			this.wallProperties.getBorder().getPenColor().setColor(
					event.getColor());
			// Border transparency is editable only while a border color exists.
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
		// Stored before showing so getType answers while the dialog is open.
		this.dialogType = type;
		super.show();
	}

	public String getType() {
		return this.dialogType;
	}

	protected boolean prepareApply() {
		// Edits are already in wallProperties, so applying just wraps that object; the other two
		// arguments are fixed.
		this.formatInfos = new ChartFormatInfos(this.wallProperties, 0, null);
		return true;
	}
}
