/*
 * Callbacks around a switch between two Panel pages; beforePageChange returns a boolean.
 */
package guitools.component;

import java.awt.Panel;

public interface PageListener {
	void pageChanged(Panel cur, Panel last);
	boolean beforePageChange(Panel cur, Panel last);
}
