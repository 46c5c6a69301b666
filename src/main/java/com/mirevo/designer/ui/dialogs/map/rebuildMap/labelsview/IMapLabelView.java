/*
 * Empty marker interface that the components here implement as a type tag.
 */
package com.mirevo.designer.ui.dialogs.map.rebuildMap.labelsview;

public interface IMapLabelView {

}
