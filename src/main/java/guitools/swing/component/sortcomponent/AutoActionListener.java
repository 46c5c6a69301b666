/*
 * Action listener that also reports, for each event, one of three type codes: automatic, manual or
 * both.
 */
package guitools.swing.component.sortcomponent;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public interface AutoActionListener extends ActionListener {
	public static final int AUTO = 0;
	public static final int MANUAL = 1;
	public static final int AUTO_MANUAL = 2;
	
	public int getActionType(ActionEvent e);
}
