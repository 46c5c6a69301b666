/*
 * Edits the render properties of an image button: an image source typed or browsed for, or taken
 * from a database field; display width and height; scaling mode and maximum scaling ratio; and
 * name, tooltip, alternate text and a disabled flag. The constructor looks up widgets through the
 * inherited locator, then reset attaches the listeners. initData copies renderer properties into
 * the widgets, and apply validates them and writes them into the inherited properties and
 * changeByother maps. In between, action, item and value-change callbacks keep visibility, enabled
 * states and the width/height proportion consistent, sharing the currentIcon and aspectRatio
 * fields.
 */
package com.mirevo.designer.ui.dialogs.render;

import com.mirevo.designer.options.ReportOption;
import com.mirevo.designer.ui.viewers.inspector.CompProperty;
import com.mirevo.designer.util.JDesgResource;

import guitools.swing.component.common.IValueChangeListener;
import guitools.swing.component.common.NumbericUpDownField;
import guitools.swing.component.properties.TextFieldPanel;
import guitools.toolkit.Unit;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JRadioButton;

import jet.controls.JetBoolean;
import jet.controls.JetDoubleNumber;
import jet.controls.JetEnumeration;
import jet.controls.JetProperty;
import jet.controls.JetString;
import jet.controls.JetUnitNumber;
import jet.naming.EnumerationConstant;
import jet.report.JRObjectTemplate;
import jet.report.JetRptDBField;
import jet.report.mode.common.RptRenderer;

public class RenderEdImgButtonPanel extends AbstractRenderEditorPanel implements IValueChangeListener, ItemListener {

	private JButton formatButton, browseFxButton, browseButton;
	private NumbericUpDownField heightField, widthField, maxScalingRatioField;
	private TextFieldPanel nameField, srcField, altField;
	private JCheckBox originalSizeCheck, proportionCheck, disabledCheck;
	private JComboBox scalingModeCombo;
	private JRadioButton fromUrlRadio, fromDbFieldRadio;
	/**
	 * Unit name of the report option's unit, passed to the width and height fields when they are
	 * set up.
	 */
	private String unitName = Unit.getUnitName(ReportOption.getOption().getUnit());
	/**
	 * Icon from the current image source; it stays null until a source yields an icon, and while
	 * it is null the proportion checkbox only toggles the icon label.
	 */
	private javax.swing.ImageIcon currentIcon = null;
	private JLabel iconLabel, typeLabel;
	private JComboBox typeCombo;
	/**
	 * Width divided by height of the last loaded icon; with the default 1.0 and no image,
	 * proportional editing copies the value across, e.g. a height of 120 gives a width of 120.
	 */
	private double aspectRatio = 1.0D; // 원본 이미지의 가로 세로 비율
	private static String altTextKey = "Alt";
	private static String imgBtnTypeKey = "ImgBtnType";

	private static final String titleKey = "rTitle";
	private static final String disabledKey = "Disabled";
	private static final String nameKey = "Name";
	private static final String widthKey = "Image_Display_Width";
	private static final String heightKey = "Image_Display_Height";
	private static final String srcKey = "Src";
	private static final String proportionKey = "Constrain_Proportion";
	private static final String originalSizeKey = "Original_Size";
	private static final String fromUrlKey = "FromURL";

	private static String scalingModeKey = "ScalingMode";
	private static String maxScalingRatioKey = "MaxScalingRatio";
	private static String mediaTypeKey = "MediaType";

	/**
	 * Used once, with object type "Image" and the scaling-mode property name, to convert the
	 * scaling mode combo.
	 */
	private CompProperty compProperty = new CompProperty();

	/**
	 * Widgets must exist before reset attaches listeners to them, and tooltips are installed only
	 * when flag is true.
	 */
	public RenderEdImgButtonPanel(Container parent, boolean flag) {
		super(parent, flag);
		initComponents();
		reset();
		if (flag) {
			setTip();
		}
		panel.setVisible(true);
	}

	/**
	 * Each tooltip text is looked up by the shared component key plus a suffix naming the field or
	 * its formula button.
	 */
	@Override
	public void setTip() {
		String componentKey = "RenderEditorImageButtonPanel";
		srcField.getButton().setToolTipText(JDesgResource.getComponentToolTip(componentKey + "_SourceFromURL_Formula_button"));
		srcField.getTextField().setToolTipText(JDesgResource.getComponentToolTip(componentKey + "_SourceFromURL"));
		nameField.getButton().setToolTipText(JDesgResource.getComponentToolTip(componentKey + "_Name_Formula_button"));
		nameField.getTextField().setToolTipText(JDesgResource.getComponentToolTip(componentKey + "_Name"));
		valueTFieldPanel.getButton().setToolTipText(JDesgResource.getComponentToolTip(componentKey + "_Value_Formula_button"));
		valueTFieldPanel.setShowTip(true, JDesgResource.getComponentToolTip(componentKey + "_Value"));
		altField.getButton().setToolTipText(JDesgResource.getComponentToolTip(componentKey + "_AlternateText_Formula_button"));
		altField.getTextField().setToolTipText(JDesgResource.getComponentToolTip(componentKey + "_AlternateText"));
		titleTFieldPanel.getButton().setToolTipText(JDesgResource.getComponentToolTip(componentKey + "_ToolTip_Formula_button"));
		titleTFieldPanel.getTextField().setToolTipText(JDesgResource.getComponentToolTip(componentKey + "_ToolTip"));
	}

	private void initComponents() {
		// Grouping the radios keeps exactly one source mode selected, with URL as the default.
		ButtonGroup buttonGroup = new ButtonGroup();
		fromUrlRadio = (JRadioButton) locator.getElement("fromurlRBtn");
		fromDbFieldRadio = (JRadioButton) locator.getElement("fromdbfieldRBtn");
		buttonGroup.add(fromUrlRadio);
		buttonGroup.add(fromDbFieldRadio);
		fromDbFieldRadio.addActionListener(this);
		fromUrlRadio.setSelected(true);
		fromUrlRadio.addActionListener(this);

		altField = (TextFieldPanel) locator.getElement("altTField");
		altField.setNeedFormulaControl(needFormulaControl());
		srcField = (TextFieldPanel) locator.getElement("browseTField");
		srcField.setNeedFormulaControl(needFormulaControl());
		browseButton = (JButton) locator.getElement("browseBtn");
		typeLabel = (JLabel) locator.getElement("typeLabel");
		typeLabel.setVisible(false);
		typeCombo = (JComboBox) locator.getElement("typeCbBox");
		// Media type names are added in array order, so initData can select one by indexing the
		// same array, and apply stores the selected name.
		String[] typeName = EnumerationConstant.MEDIA_TYPE_NAME;
		for (int i = 0; i < typeName.length; i++) {
			typeCombo.addItem(typeName[i]);
		}
		typeCombo.setVisible(false);
		browseFxButton = (JButton) locator.getElement("browsefxBtn");
		browseFxButton.setVisible(false);
		// valueTFieldPanel and titleTFieldPanel are inherited fields, filled here so setTip and
		// initData can use them.
		valueTFieldPanel = (ValueInputField) locator.getElement("valueTFieldPanel");
		heightField = (NumbericUpDownField) locator.getElement("imageSizePanel.heightNumUDField");
		heightField.setValue(200.0D, 0.0D, 0.0D, 0.1D, unitName);
		widthField = (NumbericUpDownField) locator.getElement("imageSizePanel.widthNumUDField");
		widthField.setValue(200.0D, 0.0D, 0.0D, 0.1D, unitName);
		titleTFieldPanel = (TextFieldPanel) locator.getElement("titleNumUDField");
		titleTFieldPanel.setNeedFormulaControl(needFormulaControl());
		disabledCheck = (JCheckBox) locator.getElement("disabledCkBox");
		nameField = (TextFieldPanel) locator.getElement("nameNumUDField");
		nameField.setNeedFormulaControl(needFormulaControl());
		originalSizeCheck = (JCheckBox) locator.getElement("imageSizePanel.sizeCkBox");
		proportionCheck = (JCheckBox) locator.getElement("imageSizePanel.proportionCkBox");
		// Original size and proportion both start checked, which updateEnabledStates later turns
		// into disabled size fields.
		originalSizeCheck.setSelected(true);
		proportionCheck.setSelected(true);
		scalingModeCombo = (JComboBox) locator.getElement("imageSizePanel.scalingModeCbBox");
		initScalingModeCombo();
		maxScalingRatioField = (NumbericUpDownField) locator.getElement("imageSizePanel.maxScalRatioNumUDField");
		maxScalingRatioField.setValue(200.0D, -200.0D, -1.0D, 0.1D, "");
		formatButton = (JButton) locator.getElement("formatBtn");
		formatButton.setVisible(false);
		iconLabel = (JLabel) locator.getElement("imageSizePanel.iconLabel");
		// The link icon is shown disabled and is enabled only while proportional sizing is active.
		iconLabel.setIcon(JDesgResource.getIcon("displaytypeImageLink"));
		iconLabel.setEnabled(false);
	}

	private void initScalingModeCombo() {
		scalingModeCombo.addItem(EnumerationConstant.SCALING_MODE_STRNAME[0]);
		scalingModeCombo.addItem(EnumerationConstant.SCALING_MODE_STRNAME[1]);
		scalingModeCombo.addItem(EnumerationConstant.SCALING_MODE_STRNAME[2]);
		scalingModeCombo.addItem(EnumerationConstant.SCALING_MODE_STRNAME[3]);
		scalingModeCombo.addItem(EnumerationConstant.SCALING_MODE_STRNAME[4]);

		compProperty.setObjectType("Image");
		compProperty.setPropertyName(scalingModeKey);
		// The conversion returns a combo that replaces the field, so the listener is attached
		// afterwards to the combo that itemStateChanged compares against.
		scalingModeCombo = compProperty.covertComboBoxWithObjectItem(scalingModeCombo);
		scalingModeCombo.addItemListener(this);
	}

	@Override
	public void itemStateChanged(ItemEvent e) {
		// Only the SELECTED event is handled, so a change of scaling mode refreshes the states
		// once rather than also on the deselection.
		if (e.getStateChange() == ItemEvent.SELECTED && e.getSource().equals(scalingModeCombo)) {
			updateEnabledStates(scalingModeCombo.getSelectedItem(), originalSizeCheck.isSelected());
		}
	}

	/**
	 * disabled is the original-size flag: when it is set, width, height and scaling mode are
	 * locked. The maximum scaling ratio stays editable in every case, and the proportion checkbox
	 * and icon label follow the inverse of the original-size checkbox.
	 */
	private void updateEnabledStates(Object item, boolean disabled) {
		setNumericFieldState(heightField, !disabled);
		setNumericFieldState(widthField, !disabled);
		scalingModeCombo.setEnabled(!disabled);

		setNumericFieldState(maxScalingRatioField, true);

		originalSizeCheck.setEnabled(true);
		proportionCheck.setEnabled(!originalSizeCheck.isSelected());

		iconLabel.setEnabled(!originalSizeCheck.isSelected());
	}

	/**
	 * Both spin buttons and the text itself are switched, so a disabled field can't be changed by
	 * clicking either.
	 */
	private void setNumericFieldState(NumbericUpDownField field, boolean state) {
		field.getDownButton().setEnabled(state);
		field.getUpButton().setEnabled(state);
		field.setEnabled(state);
		field.setEditable(state);
	}

	/**
	 * Attaches the action listeners and the width/height value-change listeners; releaseResources,
	 * called from dispose, detaches the action listeners.
	 */
	@Override
	void reset() {
		formatButton.addActionListener(this);
		browseButton.addActionListener(this);
		browseFxButton.addActionListener(this);
		originalSizeCheck.addActionListener(this);
		proportionCheck.addActionListener(this);
		widthField.setValueChangeListener(this);
		heightField.setValueChangeListener(this);
	}

	@Override
	void releaseResources() {
		formatButton.removeActionListener(this);
		browseButton.removeActionListener(this);
		browseFxButton.removeActionListener(this);
		originalSizeCheck.removeActionListener(this);
		proportionCheck.removeActionListener(this);
	}

	/**
	 * Formula controls are set up whatever the renderer is; with a null renderer every other
	 * widget keeps its initComponents default.
	 */
	@Override
	public void initData(RptRenderer renderer, JRObjectTemplate template) {
		super.initData(renderer, template);
		setFormulaToCombo(template, 6, nameField);
		setFormulaToCombo(template, 6, titleTFieldPanel);
		setFormulaToCombo(template, 6, srcField);
		if (renderer != null) {
			setExternalTitle();
			JetBoolean disabledProp = (JetBoolean) renderer.getRenderPropertyByName(disabledKey);
			if (disabledProp != null) {
				disabledCheck.setSelected(disabledProp.booleanValue());
			}
			setFormulaToCombo(template, 6, altField);
			JetProperty altProp = renderer.getRenderPropertyByName(altTextKey);
			if (altProp != null) {
				setPropertyFieldValue(altField, altProp);
			}
			JetString srcProp = (JetString) renderer.getRenderPropertyByName(srcKey);
			if (srcProp != null) {
				setPropertyFieldValue(srcField, srcProp);
				// The icon is loaded only when the source is not marked as changed by other;
				// otherwise currentIcon keeps its previous value and the sizes below use it if
				// set.
				if (!srcProp.isChangeByOther()) {
					currentIcon = getIcon(srcProp.toString());
				}
				if (currentIcon != null) {
					setNumberUpDwonFieldValue(widthField, currentIcon.getIconWidth());
					setNumberUpDwonFieldValue(heightField, currentIcon.getIconHeight());
					// For a 300 by 150 icon this gives 2.0, later used by fieldValueChanged to
					// derive one dimension from the other.
					aspectRatio = (double) currentIcon.getIconWidth() / (double) currentIcon.getIconHeight();
				}
			}

			JetProperty mediaTypeProp = renderer.getRenderPropertyByName(mediaTypeKey);
			if (mediaTypeProp != null) {
				// The stored enumeration's int value indexes MEDIA_TYPE_NAME, and that name is
				// selected in the type combo.
				typeCombo.setSelectedItem(EnumerationConstant.MEDIA_TYPE_NAME[((JetEnumeration) (Object) mediaTypeProp).intValue()]);
			}

			// Stored width and height are read after the icon size, so when present they override
			// the icon's pixel dimensions in the fields.
			JetUnitNumber widthProp = (JetUnitNumber) (Object) renderer.getRenderPropertyByName(widthKey);
			if (widthProp != null) {
				int width = widthProp.get();
				setNumberUpDwonFieldValue(widthField, width);
			}
			JetUnitNumber heightProp = (JetUnitNumber) (Object) renderer.getRenderPropertyByName(heightKey);
			if (heightProp != null) {
				int height = heightProp.get();
				setNumberUpDwonFieldValue(heightField, height);
			}
			JetProperty proportionProp = renderer.getRenderPropertyByName(proportionKey);
			if (proportionProp != null) {
				proportionCheck.setSelected(((JetBoolean) proportionProp).get());
			}
			JetProperty originalSizeProp = renderer.getRenderPropertyByName(originalSizeKey);
			if (originalSizeProp != null) {
				originalSizeCheck.setSelected(((JetBoolean) originalSizeProp).get());
			}
			JetProperty nameProp = renderer.getRenderPropertyByName(nameKey);
			if (nameProp != null) {
				setPropertyFieldValue(nameField, nameProp);
			}
			// The source mode decides which controls are visible: URL mode hides the media type,
			// and database mode hides the source field and browse button.
			JetBoolean fromUrlProp = (JetBoolean) renderer.getRenderPropertyByName(fromUrlKey);
			if (fromUrlProp != null) {
				if (fromUrlProp.get()) {
					fromUrlRadio.setSelected(true);
					typeLabel.setVisible(false);
					typeCombo.setVisible(false);
				}
				else {
					fromDbFieldRadio.setSelected(true);
					browseButton.setVisible(false);
					srcField.setVisible(false);
					typeLabel.setVisible(true);
					typeCombo.setVisible(true);
				}
			}
			// Only a database-field template can use the database source; its radio is labelled
			// with the column name, and for other templates it is disabled.
			if (template instanceof JetRptDBField) {
				fromDbFieldRadio.setText("From DBField:" + ((JetRptDBField) template).columnName.get());
			}
			else {
				fromDbFieldRadio.setEnabled(false);
			}

			JetEnumeration scalingModeProp = (JetEnumeration) (Object) renderer.getRenderPropertyByName(scalingModeKey);
			if (scalingModeProp != null) {
				// Scaling mode is stored as a combo index, matching what apply writes.
				scalingModeCombo.setSelectedIndex((Integer) scalingModeProp.get());
			}

			JetDoubleNumber maxRatioProp = (JetDoubleNumber) (Object) renderer.getRenderPropertyByName(maxScalingRatioKey);
			if (maxRatioProp != null) {
				maxScalingRatioField.setValue(String.valueOf(maxRatioProp.floatValue()));
			}
			setFieldText();

			// Runs last so the enabled states match the loaded original-size flag rather than the
			// defaults.
			updateEnabledStates(scalingModeCombo.getSelectedItem(), originalSizeCheck.isSelected());
		}
	}

	@Override
	public void actionPerformed(ActionEvent actionevent) {
		Object object = actionevent.getSource();
		// The source changes only when a file is chosen and it differs from the current value; the
		// icon then resets width, height and aspect ratio.
		if (object.equals(browseButton)) {
			String absFileName = selectResourceFile();
			if (null != absFileName && !srcField.getCurrentValue().toString().equals(absFileName)) {
				// State 0 makes apply store this source with changeByother false.
				srcField.setCurrentValue(0, absFileName);
				currentIcon = getIcon(absFileName);
				if (currentIcon != null) {
					setNumberUpDwonFieldValue(widthField, currentIcon.getIconWidth());
					setNumberUpDwonFieldValue(heightField, currentIcon.getIconHeight());
					aspectRatio = (double) currentIcon.getIconWidth() / (double) currentIcon.getIconHeight();
				}
			}
		}
		else if (object.equals(originalSizeCheck)) {
			updateEnabledStates(scalingModeCombo.getSelectedItem(), originalSizeCheck.isSelected());

			// Unchecking original size makes the size fields editable; a value that fails to parse
			// counts as 0, and any value at or below 0 is replaced by the template's own size. For
			// example, a width field holding "abc" falls back to the template width.
			if (!originalSizeCheck.isSelected()) { /* 원래 크기가 해제된 상태 */
				double dHeight = 0d;
				double dWidth = 0d;
				try {
					dHeight = Double.parseDouble(heightField.getValue());
				}
				catch (Exception ignored) {

				}

				try {
					dWidth = Double.parseDouble(widthField.getValue());
				}
				catch (Exception ignored) {

				}

				if (dHeight <= 0) { /* height 값으로 invalid 한값이 있는 경우 */
					setNumberUpDwonFieldValue(heightField, ((JRObjectTemplate) field).height.get());
				}
				if (dWidth <= 0) { /* width 값으로 invalid 한값이 있는 경우 */
					setNumberUpDwonFieldValue(widthField, ((JRObjectTemplate) field).width.get());
				}

				proportionCheck.setEnabled(true);
				iconLabel.setEnabled(proportionCheck.isSelected());
			}
		}
		else if (object.equals(proportionCheck)) {
			// The icon label follows the checkbox only while the checkbox is enabled, that is,
			// while original size is off.
			if (proportionCheck.isSelected() && proportionCheck.isEnabled()) {
				iconLabel.setEnabled(true);
			}
			else {
				iconLabel.setEnabled(false);
			}
			/* 현재 이미지가 없거나 또는 height가 0인경우에는 불가능 */
			if (currentIcon == null || currentIcon.getIconHeight() <= 0) {
				return;
			}

			if (proportionCheck.isSelected()) {

				/* proportion check 시 비율 계산 */
				double dProportionHeight = ((double) currentIcon.getIconHeight() / (double) currentIcon.getIconWidth()) * getNumberUpDownFieldValue(widthField);
				// Example: a 100 by 50 icon and a width of 200 give 100. The value is truncated to
				// an int before being set.
				setNumberUpDwonFieldValue(heightField, (int) dProportionHeight);
			}
		}
		else if (object.equals(fromDbFieldRadio)) {
			// Database mode hides the source path and browse button and shows the media type
			// choice; the URL branch below does the reverse.
			browseButton.setVisible(false);
			srcField.setVisible(false);
			typeLabel.setVisible(true);
			typeCombo.setVisible(true);
		}
		else if (object.equals(fromUrlRadio)) {
			browseButton.setVisible(true);
			srcField.setVisible(true);
			typeLabel.setVisible(false);
			typeCombo.setVisible(false);
		}
	}

	/**
	 * Only acts while proportion is checked: with aspectRatio 2.0, a height of 75 sets the width
	 * to 150, and a width of 150 sets the height to 75, each truncated to an int.
	 */
	@Override
	public void fieldValueChanged(Object object) {
		/* proportion check 시 비율 계산 */
		if (proportionCheck.isSelected()) {
			if (object.equals(heightField)) {
				double height = getNumberUpDownFieldValue(heightField);
				int nNewWidth = (int) (height * aspectRatio);
				setNumberUpDwonFieldValue(widthField, nNewWidth);
			}
			else if (object.equals(widthField)) {
				double width = getNumberUpDownFieldValue(widthField);
				int nNewHeight = (int) (width / aspectRatio);
				setNumberUpDwonFieldValue(heightField, nNewHeight);
			}
		}
	}

	@Override
	public void dispose() {
		releaseResources();
	}

	/**
	 * Validates width, height and then maximum scaling ratio in that order. At the first
	 * non-numeric value it points focusComponent at that field and returns false, and entries
	 * already put into the maps stay there.
	 */
	@Override
	protected boolean apply() {
		focusComponent = null;
		if (isNumeral(widthField.getValue())) {
			// The field value with its unit is converted through getUnitByPixel before storing.
			int width = getUnitByPixel(getNumberUpDownFieldValueWithUnit(widthField));
			properties.put(widthKey, new Integer(width));
			changeByother.put(widthKey, new Boolean(false));

			if (isNumeral(heightField.getValue())) {
				int height = getUnitByPixel(getNumberUpDownFieldValueWithUnit(heightField));
				properties.put(heightKey, new Integer(height));
				changeByother.put(heightKey, new Boolean(false));

				String nameStr = nameField.getCurrentValue().toString();
				properties.put(nameKey, nameStr);
				// For formula-capable fields, changeByother is true exactly when the field's
				// current state is 1.
				boolean nameStatus = nameField.getCurrentState() == 1;
				changeByother.put(nameKey, new Boolean(nameStatus));

				// In database mode the source is stored as an empty string, whatever the hidden
				// field holds.
				String srcStr = (fromDbFieldRadio.isSelected()) ? "" : srcField.getCurrentValue().toString();
				boolean srcStatus = srcField.getCurrentState() == 1;
				properties.put(srcKey, srcStr);
				changeByother.put(srcKey, new Boolean(srcStatus));

				properties.put(titleKey, titleTFieldPanel.getCurrentValue());
				changeByother.put(titleKey, new Boolean(titleTFieldPanel.getCurrentState() == 1));

				// The disabled flag is stored as the string "true" or "false", unlike the Boolean
				// objects used for the other checkboxes.
				properties.put(disabledKey, String.valueOf(disabledCheck.isSelected()));
				changeByother.put(disabledKey, new Boolean(false));

				properties.put(originalSizeKey, new Boolean(originalSizeCheck.isSelected()));
				changeByother.put(originalSizeKey, new Boolean(false));

				properties.put(proportionKey, new Boolean(proportionCheck.isSelected()));
				changeByother.put(proportionKey, new Boolean(false));

				properties.put(fromUrlKey, new Boolean(fromUrlRadio.isSelected()));
				changeByother.put(fromUrlKey, new Boolean(false));

				// Media type is written only in database mode, as the selected name.
				if (fromDbFieldRadio.isSelected()) {
					properties.put(mediaTypeKey, typeCombo.getSelectedItem().toString());
					changeByother.put(mediaTypeKey, new Boolean(false));
				}

				properties.put(altTextKey, String.valueOf(altField.getCurrentValue()));
				changeByother.put(altTextKey, new Boolean(altField.getCurrentState() == 1));

				// The image button type is always stored as 1.
				properties.put(imgBtnTypeKey, new Integer(1));
				changeByother.put(imgBtnTypeKey, new Boolean(false));

				properties.put(scalingModeKey, new Integer(scalingModeCombo.getSelectedIndex()));
				changeByother.put(scalingModeKey, new Boolean(false));

				if (isNumeral(maxScalingRatioField.getValue())) {
					// The ratio is checked through getValue but stored by parsing getText.
					properties.put(maxScalingRatioKey, new Double(maxScalingRatioField.getText()));
					changeByother.put(maxScalingRatioKey, new Boolean(false));

					// Field text is collected only on the success path, just before returning
					// true.
					getFieldText();
					return true;
				}
				else {
					focusComponent = maxScalingRatioField;
				}
			}
			else {
				focusComponent = heightField;
			}
		}
		else {
			focusComponent = widthField;
		}
		return false;
	}
}
