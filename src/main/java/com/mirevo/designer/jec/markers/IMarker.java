/*
 * Lets a marker report the component it stands for; MHandgrip returns its target and MLabel its
 * layer container.
 */
package com.mirevo.designer.jec.markers;

import java.awt.Component;

public interface IMarker {

    public Component getComponent();

}
