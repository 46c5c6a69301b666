/*
 * Keeps one Swing component in step with an action by reacting to the action's enabled and
 * selected property changes.
 */
package com.mirevo.designer.ui.dialogs.map.rebuildMap;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JToggleButton;

public class MapActionChangedListener implements PropertyChangeListener {

    JComponent component;

    MapActionChangedListener(JComponent component) {
        this.component = component;
    }

    /**
     * An enabled change applies to any component; a selected change is null-checked and applied
     * only to check box items, radio items and toggle buttons, so other components such as combo
     * boxes ignore it.
     */
    public void propertyChange(PropertyChangeEvent e) {
        String propertyName = e.getPropertyName();
        if(propertyName.equals("enabled")) {
            Boolean enabledState = (Boolean)e.getNewValue();
            component.setEnabled(enabledState.booleanValue());
        } else if(propertyName.equals(MapEditorAction.PROPERTY_ISSELECTED)) {
            Boolean selectedState = (Boolean)e.getNewValue();
            if(selectedState == null)
                return;
            boolean selected = selectedState.booleanValue();
            if(component instanceof JCheckBoxMenuItem)
                ((JCheckBoxMenuItem)component).setState(selected);
            else if(component instanceof JRadioButtonMenuItem)
                ((JRadioButtonMenuItem)component).setSelected(selected);
            else if(component instanceof JToggleButton)
                ((JToggleButton)component).setSelected(selected);
        }
    }

}
