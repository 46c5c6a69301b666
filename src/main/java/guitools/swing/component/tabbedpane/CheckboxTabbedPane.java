/*
 * Adds checkboxes to a tabbed pane, each tied to an action, and shows at most one of them at a
 * time in the pane's top-right corner. installCheckbox adds a hidden checkbox and records its
 * action. setActivedCheckbox makes one checkbox visible and active; doLayout places it, and
 * isChecked and setChecked read and write it. Clicking any checkbox runs its action through a
 * shared listener.
 */
package guitools.swing.component.tabbedpane;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.Action;
import javax.swing.JCheckBox;
import javax.swing.JTabbedPane;
import javax.swing.plaf.UIResource;

import sun.swing.UIAction;

public class CheckboxTabbedPane extends JTabbedPane {
	private static final long serialVersionUID = 2097114308262333113L;

	private Map actionMap = new HashMap();

	private List checkboxes = new ArrayList();

	private JCheckBox activeCheckbox;

	public JCheckBox installCheckbox(String label, UIAction action) {
		TheCheckbox cbox = new TheCheckbox(label);
		cbox.setOpaque(false);
		cbox.setVisible(false);
		cbox.addActionListener(new CheckboxAction());
		// Because TheCheckbox is a UIResource, JTabbedPane.add adds it as a plain child instead of
		// creating a tab for it.
		add(cbox);
		actionMap.put(cbox, action);
		checkboxes.add(cbox);
		return cbox;
	}

	public List getCheckBoxList() {
		return checkboxes;
	}

	public void setActivedCheckbox(JCheckBox checkbox) {
		if (checkboxes.contains(checkbox)) {
			for (int i = 0; i < checkboxes.size(); i++) {
				JCheckBox c = (JCheckBox) checkboxes.get(i);
				if (c != checkbox) {
					c.setVisible(false);
				}
			}
			checkbox.setVisible(true);
			activeCheckbox = checkbox;
		}
	}

	public JCheckBox getActivedCheckbox() {
		return activeCheckbox;
	}

	public void doLayout() {
		super.doLayout();
		if (activeCheckbox != null) {
			Rectangle r = getBounds();
			// The checkbox sits 170 px in from the right edge and is 160 px wide. For a 600 px
			// wide pane, x = 430 and it ends 10 px short of the edge.
			activeCheckbox.setBounds(r.width - 170, 3, 160, 17);
		}
	}

	public boolean isChecked() {
		if (activeCheckbox != null) {
			return activeCheckbox.isSelected();
		}
		return false;
	}

	public void setChecked(boolean b) {
		if (activeCheckbox != null) {
			activeCheckbox.setSelected(b);
		}
	}

	class CheckboxAction implements ActionListener {
		public void actionPerformed(ActionEvent evt) {
			Object src = evt.getSource();
			Action action = (Action) actionMap.get(src);
			if (action != null && action.isEnabled()) {
				action.actionPerformed(new ActionEvent(src, ActionEvent.ACTION_PERFORMED, null, evt.getWhen(),
						evt.getModifiers()));
			}
		}
	}

	class TheCheckbox extends JCheckBox implements UIResource {
		private static final long serialVersionUID = 5022975734340815929L;

		public TheCheckbox(String text) {
			super(text);
		}

	}

}
