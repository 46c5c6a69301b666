/*
 * Edits a text area renderer's name, number of lines, character width, auto wrap, read-only and
 * disabled flags, tool tip title and value. The widgets come from UiComponentLocator in
 * initComponents, and the panel registers no listeners, so reset, releaseResources and
 * actionPerformed do nothing. initData fills the widgets from the renderer's properties. apply
 * validates the number of lines and the character width before writing each setting into the
 * inherited properties and changeByother maps.
 */
package com.mirevo.designer.ui.dialogs.render;

import com.mirevo.designer.util.JDesgResource;

import guitools.swing.component.common.NumbericUpDownField;
import guitools.swing.component.properties.BooleanComboBoxPanel;
import guitools.swing.component.properties.TextFieldPanel;

import java.awt.Container;
import java.awt.event.ActionEvent;

import javax.swing.JCheckBox;

import jet.controls.JetBoolean;
import jet.controls.JetNumber;
import jet.controls.JetProperty;
import jet.report.JRObjectTemplate;
import jet.report.mode.common.RptRenderer;

public class RenderEdTextAreaPanel extends AbstractRenderEditorPanel {

	private TextFieldPanel nameFieldPanel;
	private TextFieldPanel numberLinesFieldPanel;
	private NumbericUpDownField charWidthField;
	private BooleanComboBoxPanel autoWrapPanel;
	private JCheckBox readOnlyCheckBox;
	private JCheckBox disabledCheckBox;
	
	private static final String numberLinesProperty = "NumberLines";
	private static final String titleProperty = "rTitle";
	private static final String autowarpProperty = "Autowarp";
	private static final String nameProperty = "Name";
	private static final String disabledProperty = "Disabled";
	private static final String readOnlyProperty = "ReadOnly";
	private static final String charactorWidthProperty = "CharactorWidth";

	public RenderEdTextAreaPanel(Container container, boolean needToolTips) {
		super(container, needToolTips);
		
		initComponents();
		reset();
		
		if (needToolTips) {
			setTip();
		}
		
		panel.setVisible(true);
	}
	
	@Override
	public void setTip() {
		nameFieldPanel.getButton()
		.setToolTipText(JDesgResource.getComponentToolTip("RenderEditorTextAreaPanel_Name_Formula_button"));
		nameFieldPanel.getTextField()
		.setToolTipText(JDesgResource.getComponentToolTip("RenderEditorTextAreaPanel_Name"));
		
		valueTFieldPanel.getButton()
		.setToolTipText(JDesgResource.getComponentToolTip("RenderEditorTextAreaPanel_Value_Formula_button"));
		valueTFieldPanel.setShowTip(true, JDesgResource.getComponentToolTip("RenderEditorTextAreaPanel_Value"));
		
		titleTFieldPanel.getButton()
		.setToolTipText(JDesgResource.getComponentToolTip("RenderEditorTextAreaPanel_Tooltip_Formula_button"));
		titleTFieldPanel.getTextField()
		.setToolTipText(JDesgResource.getComponentToolTip("RenderEditorTextAreaPanel_Tooltip"));
		
		numberLinesFieldPanel.getButton()
		.setToolTipText(JDesgResource.getComponentToolTip("RenderEditorTextAreaPanel_NumberofLines_Formula_button"));
		numberLinesFieldPanel.getTextField()
		.setToolTipText(JDesgResource.getComponentToolTip("RenderEditorTextAreaPanel_NumberofLines"));
		
		autoWrapPanel.getButton()
		.setToolTipText(JDesgResource.getComponentToolTip("RenderEditorTextAreaPanel_AutoWrap_Formula_button"));
		autoWrapPanel.setBoolChooserTip(JDesgResource.getComponentToolTip("RenderEditorTextAreaPanel_AutoWrap"));
	}
	
	/**
	 * Each widget is looked up by key, and the casts require every key to map to a component of
	 * the listed type.
	 */
	private void initComponents() {
		readOnlyCheckBox = (JCheckBox) UiComponentLocator
				.getElement("readonlyCkBox");
		disabledCheckBox = (JCheckBox) UiComponentLocator
				.getElement("displayCkBox");

		nameFieldPanel = (TextFieldPanel) UiComponentLocator
				.getElement("nameTextFieldPanel");
		nameFieldPanel.setNeedFormulaControl(needFormulaControl());
		
		numberLinesFieldPanel = (TextFieldPanel) UiComponentLocator
				.getElement("numlinesTextFieldPanel");
		numberLinesFieldPanel.setNeedFormulaControl(needFormulaControl());
		
		titleTFieldPanel = (TextFieldPanel) UiComponentLocator
				.getElement("titleTFieldPanel");
		titleTFieldPanel.setNeedFormulaControl(needFormulaControl());
		
		valueTFieldPanel = (ValueInputField) UiComponentLocator
				.getElement("valueTextFieldPanel");
		valueTFieldPanel.setNeedFormulaControl(needFormulaControl());

		charWidthField = (NumbericUpDownField) UiComponentLocator
				.getElement("charswidthNumUDField");
		charWidthField.setValue(2000, -1, 20, 1);

		autoWrapPanel = (BooleanComboBoxPanel) UiComponentLocator
				.getElement("wrapCbBox");
	}

	@Override
    void reset() {
	}

	@Override
    void releaseResources() {
	}

	@Override
	public void actionPerformed(ActionEvent event) {
	}

	@Override
	public void dispose() {
		releaseResources();
	}

	/**
	 * Settings are written in a fixed order and apply stops at the first invalid one, so a false
	 * result can leave earlier entries, such as the name, already in properties; focusComponent
	 * then names the widget to focus.
	 */
	@Override
	protected boolean apply() {
		focusComponent = null;
		
		properties.put(nameProperty, nameFieldPanel.getCurrentValue());
		boolean isNameConstant = nameFieldPanel.getCurrentState() == 1;
		changeByother.put(nameProperty, new Boolean(isNameConstant));
		
		// toString is called on the current value, so the panel must return a non-null value here.
		String numberLines = numberLinesFieldPanel.getCurrentValue()
				.toString();
		boolean isNumberLinesConstant = numberLinesFieldPanel.getCurrentState() == 1;
		// When the state is 1 the text is stored as is; otherwise it must pass isPositiveInteger,
		// or the lines text field gets focus and apply fails.
		if (isNumberLinesConstant) {
			properties.put(numberLinesProperty, numberLines);
			changeByother
					.put(numberLinesProperty, new Boolean(isNumberLinesConstant));
		} else {
			if (!isPositiveInteger(numberLines)) {
				focusComponent = numberLinesFieldPanel.getTextField();
				return false;
			} else {
				properties.put(numberLinesProperty, numberLines);
				changeByother
						.put(numberLinesProperty, new Boolean(isNumberLinesConstant));
			}
		}

		// Character width is the last check: on failure nothing after the lines count is written
		// and charWidthField is focused.
		if (isPositiveInteger(charWidthField.getValue())) {
			properties.put(charactorWidthProperty, new Integer(
					getNumberUpDownFieldValue(charWidthField)));
			changeByother.put(charactorWidthProperty, new Boolean(false));

			properties.put(titleProperty, String
					.valueOf(titleTFieldPanel.getCurrentValue()));
			changeByother.put(titleProperty, new Boolean(titleTFieldPanel
					.getCurrentState() == 1));

			// Check box states are stored as the strings "true" or "false", each with a false
			// changeByother flag.
			properties.put(disabledProperty, String.valueOf(disabledCheckBox.isSelected()));
			changeByother.put(disabledProperty, new Boolean(false));

			properties.put(readOnlyProperty, String.valueOf(readOnlyCheckBox.isSelected()));
			changeByother.put(readOnlyProperty, new Boolean(false));

			// Auto wrap, like name and title, is flagged in changeByother when its panel's state
			// is 1.
			properties.put(autowarpProperty, String.valueOf(autoWrapPanel
					.getCurrentValue()));
			boolean isConstant = autoWrapPanel
					.getCurrentState() == 1;
			changeByother.put(autowarpProperty, new Boolean(isConstant));

			// getFieldText runs only on the success path, after all checked values are stored.
			getFieldText();
			return true;
		}
		focusComponent = this.charWidthField;
		return false;
	}

	/**
	 * The formula combos are filled before the null check, so they are set up even with no
	 * renderer; each later property is applied only when present, otherwise its widget keeps its
	 * current value.
	 */
	@Override
	public void initData(RptRenderer renderer, JRObjectTemplate jetobject) {
		super.initData(renderer, jetobject);
		setFormulaToCombo(jetobject, 6, nameFieldPanel);
		setFormulaToCombo(jetobject, 1, autoWrapPanel);
		setFormulaToCombo(jetobject, 6, titleTFieldPanel);
		setFormulaToCombo(jetobject, 5, numberLinesFieldPanel);

		if (renderer == null) {
			return;
		}

		JetProperty jetProperty = renderer.getRenderPropertyByName(nameProperty);
		if (jetProperty != null) {
			setPropertyFieldValue(nameFieldPanel, jetProperty);
		}

		jetProperty = renderer.getRenderPropertyByName(numberLinesProperty);
		if (jetProperty != null) {
			setPropertyFieldValue(numberLinesFieldPanel, jetProperty);
		}
		
		setExternalTitle();

		// Character width is shown as the string of the JetNumber's value, and the disabled and
		// read-only properties are cast to JetBoolean, so they must be of that type when present.
		JetNumber charsValue = (JetNumber) renderer
				.getRenderPropertyByName(charactorWidthProperty);
		if (charsValue != null) {
			charWidthField.setValue(String.valueOf(charsValue.get()));
		}
		jetProperty = renderer.getRenderPropertyByName(disabledProperty);
		if (jetProperty != null) {
			disabledCheckBox.setSelected(((JetBoolean) jetProperty).get());
		}
		jetProperty = renderer.getRenderPropertyByName(readOnlyProperty);
		if (jetProperty != null) {
			readOnlyCheckBox.setSelected(((JetBoolean) jetProperty).get());
		}
		jetProperty = renderer.getRenderPropertyByName(autowarpProperty);
		if (jetProperty != null) {
			setBooleanPropertyFieldValue(autoWrapPanel, jetProperty);
		}
		setFieldText();
	}

}
