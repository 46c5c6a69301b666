/*
 * Marker interface with no members; implementers are tagged only by their type.
 */
package com.mirevo.designer.ui.transfers;

public interface IDataContainerControl {
}
