/*
 * Marker interface declaring no methods.
 */
package guitools.swing.component.ruler;

public interface ICursor {

}
