package com.mirevo.designer.ui.dialogs.chart.paper;

/**
 * Implemented by the classes that want to listen to the changes in the panel's properties
 */
public interface IRotationPanelObserver {
    /**
     * Called after each rotation step, once the properties hold the new matrix and angles.
     */
    public void rotationPanelPropertyChanged();

}
