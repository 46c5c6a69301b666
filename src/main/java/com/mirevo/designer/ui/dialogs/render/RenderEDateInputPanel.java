/*
 * Edits the renderer properties of a date input: its title, its name and two check boxes. The
 * constructor looks up the widgets in the container, resets them and shows the panel. initData
 * loads stored values from a RptRenderer, and apply writes the current values back into the
 * inherited properties and changeByother tables that getPropertiesAfterValue exposes.
 */
package com.mirevo.designer.ui.dialogs.render;

import guitools.swing.component.properties.TextFieldPanel;

import java.awt.Container;
import java.util.Hashtable;

import javax.swing.JCheckBox;

import jet.controls.JetBoolean;
import jet.controls.JetProperty;
import jet.report.JRObjectTemplate;
import jet.report.mode.common.RptRenderer;

public class RenderEDateInputPanel extends AbstractRenderEditorPanel {
	private JCheckBox readOnlyCheckBox, disabledCheckBox;
	private TextFieldPanel nameTFieldPanel;
	private final static String RTITLE_PROPERTY = "rTitle"; //$NON-NLS-1$
	private final static String NAME_PROPERTY = "Name"; //$NON-NLS-1$
	private final static String DISABLED_PROPERTY = "Disabled"; //$NON-NLS-1$
	private final static String READ_ONLY_PROPERTY = "ReadOnly"; //$NON-NLS-1$

	public RenderEDateInputPanel(Container parentContainer, boolean needTip) {
		super(parentContainer, needTip);
		initComponents();
		reset();

		if (needTip)
			setTip();
		panel.setVisible(true);
	}

	protected boolean apply() {
		// focusComponent代表焦点的所在组件，包括菜单、查询名称框、标题框以及高级属性面板中的各个组件,用户在
		// 修改高级组件属性面板，查询的名称框或者标题框的值后，移开焦点时，把焦点所在的组件置成null，这时需要
		// 增加对空指针的请求
		focusComponent = null;
		// Each value is stored as a string. changeByother records true for the title and name only
		// when their panel's current state is 1, and always false for the two check boxes.
		properties.put(RTITLE_PROPERTY, String.valueOf(titleTFieldPanel.getCurrentValue()));
		changeByother.put(RTITLE_PROPERTY,
						new Boolean(titleTFieldPanel.getCurrentState() == 1));
		properties.put(NAME_PROPERTY, String.valueOf(nameTFieldPanel.getCurrentValue()));
		changeByother.put(NAME_PROPERTY, new Boolean(nameTFieldPanel.getCurrentState() == 1));
		properties.put(DISABLED_PROPERTY, String.valueOf(disabledCheckBox.isSelected()));
		changeByother.put(DISABLED_PROPERTY, new Boolean(false));
		properties.put(READ_ONLY_PROPERTY, String.valueOf(readOnlyCheckBox.isSelected()));
		changeByother.put(READ_ONLY_PROPERTY, new Boolean(false));
		return true;
	}

	private void initComponents() {

		titleTFieldPanel = (TextFieldPanel) simpleContainer.getElement("titleTFieldPanel");//$NON-NLS-1$			
		titleTFieldPanel.setNeedFormulaControl(needFormulaControl());

		nameTFieldPanel = (TextFieldPanel) simpleContainer.getElement("nameTFieldPanel");//$NON-NLS-1$
		nameTFieldPanel.setNeedFormulaControl(needFormulaControl());
		readOnlyCheckBox = (JCheckBox) simpleContainer.getElement("readOnly");//$NON-NLS-1$
		disabledCheckBox = (JCheckBox) simpleContainer.getElement("disabled");//$NON-NLS-1$

	}

	public void setTip() {

	}

	/**
	 * Returns the same table that apply fills, so its contents reflect the last apply.
	 */
	public Hashtable getPropertiesAfterValue() {
		return properties;
	}

	public void initData(RptRenderer rptRenderer, JRObjectTemplate template) {
		super.initData(rptRenderer, template);
		// 用来判断是否在combobox中加入与父组件相连的的类型，如domain，模型等等
		setFormulaToCombo(template, 6, nameTFieldPanel);
		setFormulaToCombo(template, 6, titleTFieldPanel);
		// A null renderer leaves the widgets as reset set them; each property missing from the
		// renderer likewise keeps its current value.
		if (rptRenderer != null) {

			JetProperty property = rptRenderer.getRenderPropertyByName(NAME_PROPERTY);
			if (property != null) {
				setPropertyFieldValue(nameTFieldPanel, property);
			}
			property = rptRenderer.getRenderPropertyByName(DISABLED_PROPERTY);
			if (property != null) {
				// Disabled and ReadOnly are read as JetBoolean properties.
				disabledCheckBox.setSelected(((JetBoolean) property).get());
			}
			property = rptRenderer.getRenderPropertyByName(READ_ONLY_PROPERTY);
			if (property != null) {
				readOnlyCheckBox.setSelected(((JetBoolean) property).get());
			}

			// Title and field text are refreshed only when a renderer is given.
			setExternalTitle();
			setFieldText();
		}
	}
}
