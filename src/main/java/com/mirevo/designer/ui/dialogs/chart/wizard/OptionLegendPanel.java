/*
 * Binds one check box to the show-legend flag of a ChartPlatformProperties. User clicks and
 * setLegendSeleced both write the flag, and setProperties loads it into the box. setProperties
 * must run before either write, since both call methods on the stored properties.
 */
package com.mirevo.designer.ui.dialogs.chart.wizard;

import chart.properties.ChartPlatformProperties;

import guitools.swing.dialog.CommonContainer;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

/**
 * This class creates Legend Settings Panel.
 */
public class OptionLegendPanel extends CommonContainer
{
	private ChartPlatformProperties platformProperties;
	
    private JCheckBox showLegendBox;

    public OptionLegendPanel(Container parent)
    {
        super(parent);
        bindComponents();
        addListeners();
    }

    /**
     * bind GUI components
     */
    private void bindComponents()
    {
        showLegendBox = (JCheckBox) simpleContainer.getElement("showlegendCkBox");
    }
    
    private void addListeners() {
    	showLegendBox.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Reads the field at click time, so it writes to whichever object setProperties
				// stored last.
				platformProperties.setShowLegend(showLegendBox.isSelected());
			}
    	});
    }
    
    public JPanel getPanel()
    {
        return simpleContainer.getPanel();
    }

    /**
     * The argument must be non-null, because the box's state is read from it.
     */
    public void setProperties(ChartPlatformProperties chartPlatformProperties) {
    	this.platformProperties = chartPlatformProperties;
    	this.showLegendBox.setSelected(this.platformProperties.isShowLegend());
    }
    
    public void setLegendEnabled(boolean flag) {
    	showLegendBox.setEnabled(flag);
    }
    
    /**
     * setSelected called from code does not fire the action listener, so the flag is written here
     * explicitly.
     */
    public void setLegendSeleced(boolean flag) {
    	showLegendBox.setSelected(flag);
    	platformProperties.setShowLegend(showLegendBox.isSelected());
    }
}
