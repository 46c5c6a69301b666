/*
 * Pairs a field's mapping name with a selected flag, which may be null.
 */
package com.mirevo.designer.queryeditor;

public class FieldSelectedInfo {
public String fieldMappingName;
public Boolean selected;
public FieldSelectedInfo(String fieldMappingName, Boolean selected){
this.fieldMappingName = fieldMappingName;
this.selected = selected;
}
}
