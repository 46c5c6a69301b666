/*
 * Marker interface with no methods; implementing it adds no behaviour.
 */
package com.mirevo.designer.ui.popupmenus;

public interface ISupportEditDspPopMenu {

}
