/*
 * Callback with a single method through which a component passes a status-line message.
 */
package com.mirevo.designer.reference;

public interface ReferenceControl {

	void setStatusText(String text);

}
