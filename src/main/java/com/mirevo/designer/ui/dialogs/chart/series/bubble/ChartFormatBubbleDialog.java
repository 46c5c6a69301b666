/*
 * Dialog for formatting a bubble series: it puts an options tab ahead of the inherited tabs,
 * fetches two check boxes from it, and mirrors them into the series graph properties.
 * setProperties copies the stored 3D and cut-bubble flags into the boxes. Each click writes the
 * box state straight back in actionPerformed, after the base handler has seen the event. The
 * constructor itself runs initialComponents and then initialActions, because listeners can only
 * attach to boxes already fetched.
 */
package com.mirevo.designer.ui.dialogs.chart.series.bubble;

import chart.properties.ChartCoordinatePaperProperties;

import com.mirevo.designer.ui.dialogs.chart.series.AbstractChartGraphDialog;
import com.mirevo.designer.util.JDesgResource;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.JCheckBox;

public class ChartFormatBubbleDialog extends AbstractChartGraphDialog {
	private ChartBubbleOptionsFormatPanel optionsPanel;
	private JCheckBox				  	  threeDCheckBox;
	private JCheckBox					  bubbleBaseOnXYCheckBox;
	

	
	public ChartFormatBubbleDialog(Container owner) {
		super(owner, false);
		dialog.setTitle(JDesgResource.getLabel("Chart_Format_Bubble"));
		// initialComponents reads optionsPanel, which initialPanels creates, and both look-ups
		// must succeed before initialActions adds its listeners.
		initialComponents();
		initialActions();
		dialog.setHelp("Format_Bubble_dialog_box"); //$NON-NLS-1$
	}

	public void initialPanels() {
		this.optionsPanel = new ChartBubbleOptionsFormatPanel(dialog.getContainer());
		this.addPanel(this.optionsPanel.getPanel());
		// The options tab is added before the base tabs. The data label panel is only touched
		// after this base call has built the rest.
		super.initialPanels();
		this.dataLabelPanel.disabledStaticDataLabelPanel();
	}


	protected void initialComponents() {
    	this.threeDCheckBox = (JCheckBox) this.optionsPanel.simpleContainer.getElement("cb3D");   //$NON-NLS-1$ 
    	this.bubbleBaseOnXYCheckBox = (JCheckBox) this.optionsPanel.simpleContainer.getElement("bubbleBaseOnXY");   //$NON-NLS-1$    	
	}

	protected void initialActions() {
		this.threeDCheckBox.addActionListener(this);
		this.bubbleBaseOnXYCheckBox.addActionListener(this);
	}
	
	/**
	 * this function should be called when the properties is updated.
	 */
	public void setProperties(ChartCoordinatePaperProperties cdPaperProperties) {
		super.setProperties(cdPaperProperties);
		this.threeDCheckBox.setSelected(graphProperties.isUse3DEffect());
		this.bubbleBaseOnXYCheckBox.setSelected(graphProperties.getCutBubble());
	}

	public void actionPerformed(ActionEvent e) {
        super.actionPerformed(e);

        Object source = e.getSource();
        if (source == this.threeDCheckBox) {
        	graphProperties.setUse3DEffect(this.threeDCheckBox.isSelected());
        }
        else if (source == this.bubbleBaseOnXYCheckBox) {
        	graphProperties.setCutBubble(this.bubbleBaseOnXYCheckBox.isSelected());
        }
	}

	protected List constructDataLabelPositionList() {
		return null;
	}



}
