/*
 * Edits the render settings of an image report object: components are looked up by name through
 * the inherited locator, filled from an RptRenderer in initData, and written back as key/value
 * pairs into the inherited properties and changeByother maps in apply. The constructor must bind
 * components before reset registers listeners, because reset uses the fields bindComponents
 * assigns. A browsed or loaded icon sets selectedIcon and aspectRatio. The proportion logic in
 * actionPerformed and fieldValueChanged then reads these to keep width and height in step. The
 * source radios swap between the URL controls and the media type controls.
 */
package com.mirevo.designer.ui.dialogs.render;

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
import jet.controls.JetNumber;
import jet.controls.JetProperty;
import jet.controls.JetString;
import jet.controls.JetUnitNumber;
import jet.naming.EnumerationConstant;
import jet.naming.PropertyNameConstant;
import jet.report.JRObjectTemplate;
import jet.report.JetRptDBField;
import jet.report.mode.common.RptRenderer;

public class RenderEdImagePanel extends AbstractRenderEditorPanel implements IValueChangeListener, ItemListener {

	/**
	 * These names are used both to look up renderer properties in initData and as keys in the
	 * properties map in apply, so each one serves in both directions.
	 */
	private static String widthPropertyName = "Image_Display_Width";
	private static String heightPropertyName = "Image_Display_Height";
	private static String namePropertyName = "Name";
	private static String srcPropertyName = "Src";
	private static String altPropertyName = "Alt";
	private static String originalSizePropertyName = "Original_Size";
	private static String constrainProportionPropertyName = "Constrain_Proportion";
	private static String fromUrlPropertyName = "FromURL";
	private static String scalingModePropertyName = "ScalingMode";
	private static String maxScalingRatioPropertyName = "MaxScalingRatio";
	private static String rotationPropertyName = "Rotation";
	private static String degreePropertyName = "Degree";
	private static String mediaTypePropertyName = "MediaType";

	private JButton formatButton;
	private JRadioButton fromUrlRadio, fromDbFieldRadio;
	private JButton browseButton;
	private JButton browseFxButton;

	private NumbericUpDownField heightField, widthField, maxScalingRatioField;

	private NumbericUpDownField rotationField;
	private TextFieldPanel nameField;
	private TextFieldPanel srcField;
	private JCheckBox sizeCheckBox;
	private JCheckBox proportionCheckBox;

	private JComboBox scalingModeCombo;
	private ImageIcon selectedIcon;

	private JLabel typeLabel;
	private JComboBox typeCombo;

	/**
	 * Width divided by height of the current icon, so a 300x150 image gives 2.0. The default of
	 * 1.0 makes width and height mirror each other until an icon is loaded.
	 */
	private double aspectRatio = 1.0d;

	private TextFieldPanel altField;
	/**
	 * Unlike the literal keys above, the title key is resolved through the ID lookup when the
	 * class loads.
	 */
	private static final String titlePropertyName = PropertyNameConstant.getNameByID(1975);

	private JLabel iconLabel;

	/**
	 * initScalingModeCombo configures this for the Image object type and the ScalingMode property
	 * before converting the combo's items.
	 */
	private CompProperty compProperty = new CompProperty();

	/**
	 * Constructs a RenderEdImagePanel.
	 * 
	 * @param container
	 *            The container containing RenderEdImagePanel
	 */
	public RenderEdImagePanel(Container container, boolean hasTip) {
		// Components are bound first, because both reset and setTip dereference the fields that
		// bindComponents assigns.
		super(container, hasTip);
		bindComponents();
		reset();
		if (hasTip) {
			setTip();
		}
		panel.setVisible(true);
	}

	/**
	 * Sets tooltips on both the formula button and the text field of each of the four text field
	 * panels; the constructor calls this only when hasTip is true.
	 */
	@Override
	public void setTip() {
		srcField.getButton().setToolTipText(JDesgResource.getComponentToolTip("RenderEditorImagePanel_browseTField"));
		srcField.getTextField().setToolTipText(JDesgResource.getComponentToolTip("RenderEditorImagePanel_srcLabel"));
		nameField.getButton().setToolTipText(JDesgResource.getComponentToolTip("RenderEditorImagePanel_name_Formula_button"));
		nameField.getTextField().setToolTipText(JDesgResource.getComponentToolTip("RenderEditorImagePanel_nameLabel"));
		altField.getButton().setToolTipText(JDesgResource.getComponentToolTip("RenderEditorImagePanel_AlternateText_Formula_button"));
		altField.getTextField().setToolTipText(JDesgResource.getComponentToolTip("RenderEditorImagePanel_AlternateText"));
		titleTFieldPanel.getButton().setToolTipText(JDesgResource.getComponentToolTip("RenderEditorImagePanel_ToolTip_Formula_button"));
		titleTFieldPanel.getTextField().setToolTipText(JDesgResource.getComponentToolTip("RenderEditorImagePanel_ToolTip"));
	}

	/**
	 * Connects components to Dialog.
	 */
	private void bindComponents() {

		// The group makes the two radios mutually exclusive. URL is preselected so that the media
		// type controls hidden below match the initial state.
		ButtonGroup group = new ButtonGroup();
		fromUrlRadio = (JRadioButton) uiComponentLocator.getElement("fromurlRBtn");
		fromDbFieldRadio = (JRadioButton) uiComponentLocator.getElement("fromdbfieldRBtn");
		group.add(fromUrlRadio);
		group.add(fromDbFieldRadio);
		fromUrlRadio.setSelected(true);
		// Radio clicks go to actionPerformed, which shows either the browse and src controls or
		// the media type controls.
		fromDbFieldRadio.addActionListener(this);
		fromUrlRadio.addActionListener(this);

		nameField = (TextFieldPanel) uiComponentLocator.getElement("nameNumUDField");
		nameField.setNeedFormulaControl(needFormulaControl());

		srcField = (TextFieldPanel) uiComponentLocator.getElement("browseTField");
		srcField.setNeedFormulaControl(needFormulaControl());

		typeLabel = (JLabel) uiComponentLocator.getElement("typeLabel");
		typeLabel.setVisible(false);
		typeCombo = (JComboBox) uiComponentLocator.getElement("typeCbBox");
		// The combo is filled in MEDIA_TYPE_NAME order, so initData can select an item by indexing
		// the same array with a stored enumeration value.
		String[] values = EnumerationConstant.MEDIA_TYPE_NAME;
		for (int i = 0; i < values.length; i++)
			typeCombo.addItem(values[i]);
		typeCombo.setVisible(false);

		altField = (TextFieldPanel) uiComponentLocator.getElement("altTField");
		altField.setNeedFormulaControl(needFormulaControl());

		browseButton = (JButton) uiComponentLocator.getElement("browseBtn");
		browseFxButton = (JButton) uiComponentLocator.getElement("browsefxBtn");
		browseFxButton.setVisible(false);

		widthField = (NumbericUpDownField) uiComponentLocator.getElement("imageSizePanel.widthNumUDField");
		// Width and height start at 0. When original size is unticked, actionPerformed treats any
		// value of 0 or less as unset and fills in the template's size.
		setNumberUpDwonFieldValue(widthField, 0);
		heightField = (NumbericUpDownField) uiComponentLocator.getElement("imageSizePanel.heightNumUDField");
		setNumberUpDwonFieldValue(heightField, 0);

		sizeCheckBox = (JCheckBox) uiComponentLocator.getElement("imageSizePanel.sizeCkBox");
		proportionCheckBox = (JCheckBox) uiComponentLocator.getElement("imageSizePanel.proportionCkBox");
		// Both boxes start ticked. updateSizeControls, run at the end of initData, then disables
		// the size fields while original size is on.
		sizeCheckBox.setSelected(true);
		proportionCheckBox.setSelected(true);

		scalingModeCombo = (JComboBox) uiComponentLocator.getElement("imageSizePanel.scalingModeCbBox");
		initScalingModeCombo();

		maxScalingRatioField = (NumbericUpDownField) uiComponentLocator.getElement("imageSizePanel.maxScalRatioNumUDField");
		maxScalingRatioField.setValue(200.0d, -200.0d, -1d, 0.1d);

		maxScalingRatioField.getUnit();

		rotationField = (NumbericUpDownField) uiComponentLocator.getElement("imageSizePanel.rotationNumUDField");
		rotationField.setValue(Integer.MAX_VALUE, Integer.MIN_VALUE, 0, 1, degreePropertyName);

		formatButton = (JButton) uiComponentLocator.getElement("imageSizePanel.formatBtn");
		formatButton.setVisible(false);
		titleTFieldPanel = (TextFieldPanel) uiComponentLocator.getElement("titleTFieldPanel");
		titleTFieldPanel.setNeedFormulaControl(needFormulaControl());
		iconLabel = (JLabel) uiComponentLocator.getElement("imageSizePanel.iconLabel");
		// The link icon is enabled only while proportions are constrained and original size is
		// off.
		iconLabel.setIcon(JDesgResource.getIcon("displaytypeImageLink"));
		iconLabel.setEnabled(false);
	}

	/**
	 * initialize scalingModeCombo items.
	 */
	private void initScalingModeCombo() {
		// The five items are added in SCALING_MODE_STRNAME order. apply stores the selected index
		// and initData selects by the stored integer, so combo positions must follow that array.
		scalingModeCombo.addItem(EnumerationConstant.SCALING_MODE_STRNAME[0]);
		scalingModeCombo.addItem(EnumerationConstant.SCALING_MODE_STRNAME[1]);
		scalingModeCombo.addItem(EnumerationConstant.SCALING_MODE_STRNAME[2]);
		scalingModeCombo.addItem(EnumerationConstant.SCALING_MODE_STRNAME[3]);
		scalingModeCombo.addItem(EnumerationConstant.SCALING_MODE_STRNAME[4]);
		compProperty.setObjectType("Image");
		compProperty.setPropertyName("ScalingMode");
		// The field is reassigned to the combo returned by the conversion, and the item listener
		// is attached after that, to the instance the panel actually uses.
		scalingModeCombo = compProperty.covertComboBoxWithObjectItem(scalingModeCombo);
		scalingModeCombo.addItemListener(this);
	}

	@Override
	public void itemStateChanged(ItemEvent e) {
		// Only SELECTED events are handled, so a selection change that fires both a deselect and a
		// select updates the controls once.
		if (e.getStateChange() == ItemEvent.SELECTED && e.getSource().equals(scalingModeCombo)) {
			updateSizeControls(scalingModeCombo.getSelectedItem(), sizeCheckBox.isSelected());
		}
	}

	/**
	 * When original size is on, width, height and scaling mode are disabled. Max ratio and the
	 * size box stay enabled, and proportion and the icon follow the size box directly.
	 */
	private void updateSizeControls(Object selectedMode, boolean originalSize) {

		setFieldEnabled(heightField, !originalSize);
		setFieldEnabled(widthField, !originalSize);

		scalingModeCombo.setEnabled(!originalSize);

		setFieldEnabled(maxScalingRatioField, true);

		sizeCheckBox.setEnabled(true);

		proportionCheckBox.setEnabled(!sizeCheckBox.isSelected());
		iconLabel.setEnabled(!sizeCheckBox.isSelected());
	}

	/**
	 * Disables the arrow buttons as well as the field and makes its text non-editable, so the
	 * value cannot change by typing or stepping.
	 */
	private void setFieldEnabled(NumbericUpDownField fld, boolean isEnabled) {
		fld.getDownButton().setEnabled(isEnabled);
		fld.getUpButton().setEnabled(isEnabled);

		fld.setEnabled(isEnabled);
		fld.setEditable(isEnabled);
	}

	/**
	 * register buttons to listen.
	 */
	@Override
	void reset() {
		// Each call adds another registration on the buttons, so the constructor calls this once,
		// right after binding.
		formatButton.addActionListener(this);
		browseButton.addActionListener(this);
		browseFxButton.addActionListener(this);
		sizeCheckBox.addActionListener(this);
		proportionCheckBox.addActionListener(this);
		widthField.setValueChangeListener(this);
		heightField.setValueChangeListener(this);

	}

	/**
	 * release buttons from listener.
	 */
	@Override
	void releaseResources() {
		// Removes the action listeners added in reset; dispose calls this when the panel is
		// closed.
		formatButton.removeActionListener(this);
		browseButton.removeActionListener(this);
		browseFxButton.removeActionListener(this);
		sizeCheckBox.removeActionListener(this);
		proportionCheckBox.removeActionListener(this);

	}

	@Override
	public void actionPerformed(ActionEvent ae) {
		Object source = ae.getSource();
		// Nothing changes unless a file was chosen and it differs from the current src text.
		if (source.equals(browseButton)) {
			String file = selectResourceFile();
			if (file != null && !srcField.getCurrentValue().toString().equals(file)) {
				srcField.setCurrentValue(0, file);
				selectedIcon = getIcon(file);
				if (selectedIcon != null) {
					setNumberUpDwonFieldValue(widthField, selectedIcon.getIconWidth());
					setNumberUpDwonFieldValue(heightField, selectedIcon.getIconHeight());
					// Example: a 300x150 icon sets the fields to 300 and 150 and aspectRatio to
					// 2.0, which fieldValueChanged then uses.
					aspectRatio = (double) selectedIcon.getIconWidth() / selectedIcon.getIconHeight();
				}
			}
		}
		else if (source.equals(sizeCheckBox)) {
			// Unticking original size re-enables the size fields through updateSizeControls before
			// they are checked for unset values.
			updateSizeControls(scalingModeCombo.getSelectedItem(), sizeCheckBox.isSelected());
			if (!sizeCheckBox.isSelected()) {
				double hv = 0.0d;
				double wv = 0.0d;
				// A value that fails to parse stays at 0, so an empty field is replaced by the
				// template size just like a zero.
				try {
					hv = Double.parseDouble(heightField.getValue());
				} catch (Exception e) {}
				try {
					wv = Double.parseDouble(widthField.getValue());
				} catch (Exception e) {}

				if (hv <= 0) {
					// The inherited field is cast to JRObjectTemplate to read the object's own
					// height and width as fallback sizes.
					setNumberUpDwonFieldValue(heightField, ((JRObjectTemplate) field).height.get());
				}

				if (wv <= 0) {
					setNumberUpDwonFieldValue(widthField, ((JRObjectTemplate) field).width.get());
				}
				// Proportion becomes usable again, and the icon mirrors whether proportion is
				// currently ticked.
				proportionCheckBox.setEnabled(true);
				iconLabel.setEnabled(proportionCheckBox.isSelected());
			}
		} else if (source.equals(proportionCheckBox)) {
			// The icon is lit only when proportion is both ticked and enabled, which is false
			// while original size is on.
			if (proportionCheckBox.isSelected() && proportionCheckBox.isEnabled())
				iconLabel.setEnabled(true);
			else
				iconLabel.setEnabled(false);

			// Without a loaded icon of positive height, toggling proportion only updates the icon
			// label.
			if (selectedIcon == null || selectedIcon.getIconHeight() <= 0)
				return;
			if (proportionCheckBox.isSelected()) {
				// Height follows the icon's height over width times the current width, so a
				// 300x150 icon with a width of 400 pixels gives 200 pixels. An icon with zero width
				// divides by zero in floating point rather than throwing.
				double value = (double) selectedIcon.getIconHeight() / selectedIcon.getIconWidth() * getNumberUpDownFieldValueWithUnit(widthField);
				// The cast truncates, so a computed 200.7 becomes 200.
				setNumberUpDwonFieldValue(heightField, (int) value);
			}
		} else if (source.equals(fromDbFieldRadio)) {
			// DB field source hides the file controls and shows the media type choice; apply then
			// stores an empty src and the media type.
			browseButton.setVisible(false);
			srcField.setVisible(false);
			typeLabel.setVisible(true);
			typeCombo.setVisible(true);

		} else if (source.equals(fromUrlRadio)) {
			browseButton.setVisible(true);
			srcField.setVisible(true);
			typeLabel.setVisible(false);
			typeCombo.setVisible(false);
		}

	}

	@Override
	public void dispose() {
		// Releasing the listeners is all that dispose does here.
		releaseResources();
	}

	@Override
	public void initData(RptRenderer orender, JRObjectTemplate field_) {
		super.initData(orender, field_);
		setFormulaToCombo(field_, 6, nameField);
		setFormulaToCombo(field_, 6, srcField);
		setFormulaToCombo(field_, 6, titleTFieldPanel);
		setFormulaToCombo(field_, 6, altField);

		// Only DB fields can take their image from a column, whose name is shown on the radio; for
		// any other object the radio is disabled and the URL source stays selected.
		if (field_ instanceof JetRptDBField)
			fromDbFieldRadio.setText("From DBField:" + ((JetRptDBField) field_).columnName.get());
		else
			fromDbFieldRadio.setEnabled(false);

		// Every read below is skipped when there is no renderer or the property is absent, leaving
		// the defaults set in bindComponents.
		if (orender != null) {
			JetProperty c = orender.getRenderPropertyByName(altPropertyName);
			if (c != null)
				setPropertyFieldValue(altField, c);

			JetString s = (JetString) orender.getRenderPropertyByName(srcPropertyName);
			if (s != null) {
				setPropertyFieldValue(srcField, s);
				// When src is marked as changed by another, no icon is loaded and selectedIcon
				// keeps its previous value, so sizes and aspectRatio may come from an earlier icon
				// or stay unset.
				if (!s.isChangeByOther())
					selectedIcon = getIcon(s.toString());
				if (selectedIcon != null) {
					setNumberUpDwonFieldValue(widthField, selectedIcon.getIconWidth());
					setNumberUpDwonFieldValue(heightField, selectedIcon.getIconHeight());
					aspectRatio = (double) selectedIcon.getIconWidth() / selectedIcon.getIconHeight();
				}
			}
			//typeCombo
			JetProperty type = orender.getRenderPropertyByName(mediaTypePropertyName);
			if (type != null)
				typeCombo.setSelectedItem(EnumerationConstant.MEDIA_TYPE_NAME[((JetEnumeration) type).intValue()]);

			// Stored sizes are read after the icon sizes, so saved width and height override the
			// image's own dimensions.
			JetUnitNumber number = (JetUnitNumber) orender.getRenderPropertyByName(widthPropertyName);
			if (number != null) {
				int value = number.get();

				setNumberUpDwonFieldValue(widthField, value);
			}

			number = (JetUnitNumber) orender.getRenderPropertyByName(heightPropertyName);
			if (number != null) {
				int value = number.get();
				setNumberUpDwonFieldValue(heightField, value);
			}

			JetProperty boolValue = orender.getRenderPropertyByName(constrainProportionPropertyName);
			if (boolValue != null)
				proportionCheckBox.setSelected(((JetBoolean) boolValue).get());

			boolValue = orender.getRenderPropertyByName(originalSizePropertyName);
			if (boolValue != null)
				sizeCheckBox.setSelected((((JetBoolean) boolValue).get()));

			c = orender.getRenderPropertyByName(namePropertyName);
			if (c != null) {
				setPropertyFieldValue(nameField, c);
			}
			boolValue = (JetBoolean) orender.getRenderPropertyByName(fromUrlPropertyName);

			// Only a present FromURL property changes the layout; a false value switches to the DB
			// field controls.
			if (boolValue != null) {
				if (((JetBoolean) boolValue).get()) {
					fromUrlRadio.setSelected(true);
					typeLabel.setVisible(false);
					typeCombo.setVisible(false);

				} else {
					fromDbFieldRadio.setSelected(true);
					browseButton.setVisible(false);
					srcField.setVisible(false);
					typeLabel.setVisible(true);
					typeCombo.setVisible(true);

				}
			}

			JetEnumeration scalField = (JetEnumeration) orender.getRenderPropertyByName(scalingModePropertyName);

			if (scalField != null) {
				// The stored integer is used as a combo index, matching apply, which saves
				// getSelectedIndex.
				scalingModeCombo.setSelectedIndex(((Integer) scalField.get()));
			}

			JetDoubleNumber maxField = (JetDoubleNumber) orender.getRenderPropertyByName(maxScalingRatioPropertyName);

			if (maxField != null) {
				maxScalingRatioField.setValue(String.valueOf(maxField.floatValue()));
			}

			JetNumber rotation = (JetNumber) orender.getRenderPropertyByName(rotationPropertyName);
			if (rotation != null)
				rotationField.setValue(String.valueOf(rotation.intValue()));

			setExternalTitle();
		}
		// This runs even without a renderer so that enabled states match the size checkbox,
		// whether loaded or left at its default.
		updateSizeControls(scalingModeCombo.getSelectedItem(), sizeCheckBox.isSelected());
	}

	@Override
	protected boolean apply() {
		// apply checks width, height, rotation and max ratio in that order and returns false at
		// the first non-numeric value. Entries put before the failure stay in the maps.
		// focusComponent names the failing field, except on a rotation failure, where it stays
		// null.
		focusComponent = null;

		if (isNumeral(widthField.getValue())) {

			// The width in the field's unit is passed through getUnitByPixel and stored as an
			// Integer.
			int value = getUnitByPixel(getNumberUpDownFieldValueWithUnit(widthField));
			properties.put(widthPropertyName, Integer.valueOf(value));
			changeByother.put(widthPropertyName, new Boolean(false));

			if (isNumeral(heightField.getValue())) {
				value = getUnitByPixel(getNumberUpDownFieldValueWithUnit(heightField));
				properties.put(heightPropertyName, Integer.valueOf(value));
				changeByother.put(heightPropertyName, new Boolean(false));

				String str = nameField.getCurrentValue().toString();
				properties.put(namePropertyName, str);
				// A current state of 1 is stored as the changeByOther flag for the name; src, alt
				// and title use the same test.
				boolean changeByOther = nameField.getCurrentState() == 1;
				changeByother.put(namePropertyName, new Boolean(changeByOther));

				// With a DB field source, the src is stored as an empty string whatever the text
				// field holds.
				str = fromDbFieldRadio.isSelected() ? "" : srcField.getCurrentValue().toString();
				changeByOther = srcField.getCurrentState() == 1;
				properties.put(srcPropertyName, str);
				changeByother.put(srcPropertyName, new Boolean(changeByOther));

				properties.put(originalSizePropertyName, new Boolean(sizeCheckBox.isSelected()));
				changeByother.put(originalSizePropertyName, new Boolean(false));

				properties.put(constrainProportionPropertyName, new Boolean(proportionCheckBox.isSelected()));
				changeByother.put(constrainProportionPropertyName, new Boolean(false));

				properties.put(fromUrlPropertyName, new Boolean(fromUrlRadio.isSelected()));
				changeByother.put(fromUrlPropertyName, new Boolean(false));

				if (fromDbFieldRadio.isSelected()) {
					// The media type is saved as the selected name text, and only for a DB field
					// source.
					properties.put(mediaTypePropertyName, typeCombo.getSelectedItem().toString());
					changeByother.put(mediaTypePropertyName, new Boolean(false));
				}
				properties.put(altPropertyName, String.valueOf(altField.getCurrentValue()));
				changeByother.put(altPropertyName, new Boolean(altField.getCurrentState() == 1));

				properties.put(scalingModePropertyName, Integer.valueOf(scalingModeCombo.getSelectedIndex()));
				changeByother.put(scalingModePropertyName, new Boolean(false));
				if (isNumeral(rotationField.getValue())) {
					properties.put(rotationPropertyName, Integer.valueOf(rotationField.getValue()));
					if (isNumeral(maxScalingRatioField.getValue())) {
						properties.put(maxScalingRatioPropertyName, Double.valueOf(maxScalingRatioField.getValue()));
						changeByother.put(maxScalingRatioPropertyName, new Boolean(false));

					} else {
						focusComponent = maxScalingRatioField;
						return false;
					}
				} else
					return false;

				// The title is stored last, only after rotation and max ratio both passed the
				// numeric check.
				properties.put(titlePropertyName, String.valueOf(titleTFieldPanel.getCurrentValue()));
				changeByother.put(titlePropertyName, new Boolean(titleTFieldPanel.getCurrentState() == 1));

			} else {
				focusComponent = heightField;
				return false;
			}
		} else {
			focusComponent = widthField;
			return false;
		}
		return true;
	}

	/**
	 * Intercepts the input into the height and width span components and
	 * automatically changes the other value based on the image aspect ratio.
	 */
	@Override
	public void fieldValueChanged(Object source) {

		int value;
		// Example with aspectRatio 2.0: typing height 150 sets width to 300, and typing width 400
		// sets height to 200. The results are truncated to whole numbers, and nothing happens
		// while proportion is unticked.
		if (proportionCheckBox.isSelected()) {
			if (source.equals(heightField)) {
				value = (int) (getNumberUpDownFieldValueWithUnit(heightField) * aspectRatio);
				setNumberUpDwonFieldValue(widthField, value);
			} else if (source.equals(widthField)) {
				value = (int) (getNumberUpDownFieldValueWithUnit(widthField) / aspectRatio);
				setNumberUpDwonFieldValue(heightField, value);
			}
		}
	}
}
