/*
 * Callback contract for pushing a column's QBE values and for replacing header names.
 */
package com.mirevo.designer.queryeditor;

public interface QBEListener {

    public void setQBEValues(String colMappingName, String user, boolean show);

    public void changeQBEHeader(String old, String newHeaders, String type);

}
