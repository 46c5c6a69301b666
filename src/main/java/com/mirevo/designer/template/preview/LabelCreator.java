package com.mirevo.designer.template.preview;

import java.awt.Component;
import java.awt.Container;

/**
 * The LabelCreator interface is used to create a component holding
 * the provided text.
 */
public interface LabelCreator{
    /**
     * Returns a component showing theString for use within container.
     */
    public Component createLabel(String theString,
				 Container container);
}
