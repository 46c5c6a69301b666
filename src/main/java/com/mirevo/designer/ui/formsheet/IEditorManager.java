/*
 * Marker subtype of IPerspective, returned by ModelFactory for FormSheetsManager instances.
 */
package com.mirevo.designer.ui.formsheet;

public interface IEditorManager extends IPerspective {
}
