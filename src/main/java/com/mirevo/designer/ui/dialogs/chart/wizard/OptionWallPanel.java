/*
 * Binds two check boxes, wall and floor, to the matching flags of a
 * ChartCoordinatePaperProperties. Each state change is written straight into that object.
 * setProperties loads the boxes and sets the target object, and a null argument installs default
 * properties instead.
 */
package com.mirevo.designer.ui.dialogs.chart.wizard;

import chart.properties.ChartCoordinatePaperProperties;

import guitools.swing.dialog.CommonContainer;

import java.awt.Container;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class OptionWallPanel extends CommonContainer implements ChangeListener{
	private ChartCoordinatePaperProperties coordinatePaperProperties;
	private JCheckBox showWallBox;
    private JCheckBox showFloorBox;
    
	public OptionWallPanel(Container parent) {
		super(parent);
		bindComponents();
		addListeners();
	}

	public JPanel getPanel() {
		return this.simpleContainer.getPanel();
	}

	public void setProperties(ChartCoordinatePaperProperties coordinatePaperProperties){
		this.coordinatePaperProperties = coordinatePaperProperties;
		// The field is assigned before the boxes are set because a ChangeListener fires on
		// setSelected. stateChanged must then write to the new object, not the old or null one.
		if (coordinatePaperProperties == null) {
			this.coordinatePaperProperties = new ChartCoordinatePaperProperties();
		} else {
			showWallBox.setSelected(coordinatePaperProperties.isShowWall());
			showFloorBox.setSelected(coordinatePaperProperties.isShowFloor());
		}
	}
    
    private void bindComponents()
    {
    	showWallBox = (JCheckBox) simpleContainer.getElement("showWall");
    	showFloorBox = (JCheckBox) simpleContainer.getElement("showxzCkBox");
    	
    	// Cleared before listeners are added, so no change event reaches stateChanged while the
    	// target is still null.
    	showWallBox.setSelected(false);
    	showFloorBox.setSelected(false);
    }
    
    public void setWallEnabled(boolean flag){
    	showWallBox.setEnabled(flag);
    }
    
    public void setFloorEnabled(boolean flag){
    	showFloorBox.setEnabled(flag);
    }
    
    /**
     * add change listeners
     */
    private void addListeners() {
    	showWallBox.addChangeListener(this);
    	showFloorBox.addChangeListener(this);
    }

    /**
     * Change events also fire for press and rollover. The handler then rewrites the current
     * selection, which leaves the flags unchanged.
     */
    @Override
    public void stateChanged(ChangeEvent e) {
    	Object source = e.getSource();
    	if(source == showWallBox){
    		coordinatePaperProperties.setShowWall(showWallBox.isSelected());
    	}else if(source == showFloorBox){
    		coordinatePaperProperties.setShowFloor(showFloorBox.isSelected());
    	}
    }
}
