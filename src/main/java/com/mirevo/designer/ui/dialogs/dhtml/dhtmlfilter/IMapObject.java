/*
 * Maps a field name to the object the filter renderer displays.
 */
package com.mirevo.designer.ui.dialogs.dhtml.dhtmlfilter;

public interface IMapObject {

    public Object getMapObject(String field);
}
