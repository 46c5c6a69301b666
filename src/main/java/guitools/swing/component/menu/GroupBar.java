package guitools.swing.component.menu;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;
import javax.swing.JPopupMenu;

/**
 * The pop-up menu of a group button: a click on the arrow button shows it below the button.
 */
public class GroupBar extends JPopupMenu implements IToolBar, ActionListener {

	private static final long serialVersionUID = 1L;

	private AbstractButton invoker;

	public GroupBar(String name, AbstractButton invoker) {
		setName(name);
		this.invoker = invoker;
		invoker.addActionListener(this);
	}

	public void actionPerformed(ActionEvent e) {
		if (getComponentCount() > 0) {
			Component c = invoker;
			show(c, 0, c.getHeight());
		}
	}
}
