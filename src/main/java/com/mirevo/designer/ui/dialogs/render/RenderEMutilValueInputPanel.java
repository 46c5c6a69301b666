/*
 * Edits the renderer properties of a multi-value input: name, title, a disabled flag and a
 * read-only flag. The constructor looks up the widgets, resets them, sets tooltips when asked and
 * shows the panel. initData copies stored properties from a RptRenderer into the widgets, and
 * apply writes them back into the properties and changeByother tables.
 */
package com.mirevo.designer.ui.dialogs.render;

import com.mirevo.designer.util.JDesgResource;

import guitools.swing.component.properties.TextFieldPanel;

import java.awt.Container;

import javax.swing.JCheckBox;

import jet.controls.JetBoolean;
import jet.controls.JetProperty;
import jet.report.JRObjectTemplate;
import jet.report.mode.common.RptRenderer;

public class RenderEMutilValueInputPanel extends AbstractRenderEditorPanel{
	
	private TextFieldPanel nameTFieldPanel;
	private JCheckBox readOnlyCheckBox,displayCheckBox;
	private final static String RTITLE_PROPERTY="rTitle"; //$NON-NLS-1$
	private final static String NAME_PROPERTY="Name";//$NON-NLS-1$
	private final static String DISABLED_PROPERTY="Disabled";//$NON-NLS-1$
	private final static String READ_ONLY_PROPERTY="ReadOnly";//$NON-NLS-1$
	
	public RenderEMutilValueInputPanel(Container parentContainer,boolean needTip) {
		super(parentContainer,needTip);
		initComponents();
		reset();
		if (needTip)
			setTip();
		this.panel.setVisible(true);
	}

		/**
		 * Tooltips come from resource keys, one each for the two text fields and their formula
		 * buttons.
		 */
		public void setTip() {
			nameTFieldPanel.getButton().setToolTipText(JDesgResource.getComponentToolTip("RenderEditorTextfieldPanel_Name_Formula_button")); //$NON-NLS-1$
			nameTFieldPanel.getTextField().setToolTipText(JDesgResource.getComponentToolTip("RenderEditorTextfieldPanel_Name"));//$NON-NLS-1$
			titleTFieldPanel.getButton().setToolTipText(JDesgResource.getComponentToolTip("RenderEditorTextfieldPanel_ToolTip_Formula_button")); //$NON-NLS-1$
			titleTFieldPanel.getTextField().setToolTipText(JDesgResource.getComponentToolTip("RenderEditorTextfieldPanel_ToolTip"));//$NON-NLS-1$
		}
	
	private void initComponents() {
		readOnlyCheckBox = (JCheckBox) simpleContainer.getElement("readonlyCkBox");//$NON-NLS-1$
		// This check box is the one bound to the Disabled property in both initData and apply.
		displayCheckBox = (JCheckBox) simpleContainer.getElement("displayCkBox");//$NON-NLS-1$
		nameTFieldPanel = (TextFieldPanel) simpleContainer.getElement("nameTFieldPanel"); //$NON-NLS-1$
		nameTFieldPanel.setNeedFormulaControl(needFormulaControl());
		titleTFieldPanel = (TextFieldPanel) simpleContainer.getElement("titleTFieldPanel"); //$NON-NLS-1$
		titleTFieldPanel.setNeedFormulaControl(needFormulaControl());
	}
	
	/**
	 * Delegates cleanup to the inherited releaseResources.
	 */
	public void dispose() {
		releaseResources();
	}
	
	public void initData(RptRenderer rptRenderer, JRObjectTemplate template) {
		super.initData(rptRenderer, template);
		setFormulaToCombo(template, 6, nameTFieldPanel);
		setFormulaToCombo(template, 6, titleTFieldPanel);
		
		// Without a renderer the widgets keep their reset values; the same holds for each property
		// the renderer lacks.
		if (rptRenderer != null) {
			JetProperty property = rptRenderer.getRenderPropertyByName(NAME_PROPERTY);
			if (property != null)
				setPropertyFieldValue(nameTFieldPanel, property);
			
			// The title is loaded from the stored rTitle property in the same way as the name.
			property = rptRenderer.getRenderPropertyByName(RTITLE_PROPERTY);
			if (property != null)
				setPropertyFieldValue(titleTFieldPanel, property);
					
			property = rptRenderer.getRenderPropertyByName(DISABLED_PROPERTY);
			if (property != null) {
				displayCheckBox.setSelected(((JetBoolean) property).get());
			}
			
			property = rptRenderer.getRenderPropertyByName(READ_ONLY_PROPERTY);
			if (property != null) {
				readOnlyCheckBox.setSelected(((JetBoolean) property).get());				
			}		
		}
	}

	protected boolean apply() {
		// The name is stored as the panel returns it, while the other three values go through
		// String.valueOf. A current state of 1 marks the name and title in changeByother, and the
		// check boxes are always marked false.
		properties.put(NAME_PROPERTY,nameTFieldPanel.getCurrentValue());
		boolean needFormulaControl = nameTFieldPanel.getCurrentState() == 1;
		changeByother.put(NAME_PROPERTY,new Boolean(needFormulaControl));		
		properties.put(DISABLED_PROPERTY,String.valueOf(displayCheckBox.isSelected()));
		changeByother.put(DISABLED_PROPERTY,new Boolean(false));
		properties.put(READ_ONLY_PROPERTY,String.valueOf(readOnlyCheckBox.isSelected()));
		changeByother.put(READ_ONLY_PROPERTY,new Boolean(false));
		properties.put(RTITLE_PROPERTY,String.valueOf(titleTFieldPanel.getCurrentValue()));
		changeByother.put(RTITLE_PROPERTY,new Boolean(titleTFieldPanel.getCurrentState() == 1));
		
		return true;
	}

}
