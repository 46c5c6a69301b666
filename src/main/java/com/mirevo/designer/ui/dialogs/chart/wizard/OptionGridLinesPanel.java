/*
 * Shows one check box per axis (X, Y, Z, Y2) for grid lines. Each click writes its box's state
 * straight into that axis's properties within a ChartCoordinatePaperProperties. setProperties
 * loads the boxes from a given object and keeps it as the target of later clicks. The
 * setGrid*Enabled methods let callers enable or disable each axis box.
 */
package com.mirevo.designer.ui.dialogs.chart.wizard;

import chart.properties.ChartCoordinatePaperProperties;

import guitools.swing.dialog.CommonContainer;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

/**
 * Panel for the grid line options of a chart.
 */
public class OptionGridLinesPanel extends CommonContainer implements ActionListener
{

    /**
     * Target of every click; it stays null until setProperties is called, so a click before that
     * throws.
     */
    private ChartCoordinatePaperProperties coordinatePaperProperties;
    private JCheckBox gridXBox,
            gridYBox,
            gridZBox,
            gridY2Box;

    public OptionGridLinesPanel(Container parent)
    {
        super(parent);
        initialization();
    }

    /**
     * Returns the panel of this container.
     *
     * @return the panel of this container.
     */
    public JPanel getPanel()
    {
        return simpleContainer.getPanel();
    }

    /**
     * A null argument installs a fresh default object as the target and leaves the boxes as they
     * are. Later clicks then go to that internal object.
     */
    public void setProperties(ChartCoordinatePaperProperties coordinatePaperProperties)
    {
        if(coordinatePaperProperties == null)
        {
            this.coordinatePaperProperties = new ChartCoordinatePaperProperties();
            return;
        }

        // The boxes are updated before the field is replaced. setSelected does not fire action
        // events, so no write reaches either object here.
        this.gridXBox.setSelected(coordinatePaperProperties.getAxisXProperties().isShowGrid());
        this.gridYBox.setSelected(coordinatePaperProperties.getAxisYProperties().isShowGrid());
        this.gridZBox.setSelected(coordinatePaperProperties.getAxisZProperties().isShowGrid());
        this.gridY2Box.setSelected(coordinatePaperProperties.getAxisY2Properties().isShowGrid());
        this.coordinatePaperProperties = coordinatePaperProperties;
    }

    /**
     * Binds the check boxes and registers the listeners.
     */
    public void initialization()
    {
    	gridXBox = (JCheckBox) simpleContainer.getElement("showxCkBox");
    	gridYBox = (JCheckBox) simpleContainer.getElement("showyCkBox");
    	gridZBox = (JCheckBox) simpleContainer.getElement("showzCkBox");
    	gridY2Box = (JCheckBox) simpleContainer.getElement("showy2CkBox");
        
    	gridXBox.addActionListener(this);
    	gridYBox.addActionListener(this);
    	gridZBox.addActionListener(this);
    	gridY2Box.addActionListener(this);
    }

	@Override
	public void actionPerformed(ActionEvent e) {
		// Copies only the clicked box's state, to its own axis.
		if (e.getSource() == gridXBox)
			coordinatePaperProperties.getAxisXProperties().setShowGrid(gridXBox.isSelected());
		else if (e.getSource() == gridYBox)
			coordinatePaperProperties.getAxisYProperties().setShowGrid(gridYBox.isSelected());
		else if (e.getSource() == gridZBox)
			coordinatePaperProperties.getAxisZProperties().setShowGrid(gridZBox.isSelected());
		else if (e.getSource() == gridY2Box)
			coordinatePaperProperties.getAxisY2Properties().setShowGrid(gridY2Box.isSelected());
	}
	
	public void setGridXEnabled(boolean flag) {
		gridXBox.setEnabled(flag);
	}
	
	public void setGridYEnabled(boolean flag) {
		gridYBox.setEnabled(flag);
	}
	
	public void setGridY2Enabled(boolean flag) {
		gridY2Box.setEnabled(flag);
	}
	
	public void setGridZEnabled(boolean flag) {
		gridZBox.setEnabled(flag);
	}
}
