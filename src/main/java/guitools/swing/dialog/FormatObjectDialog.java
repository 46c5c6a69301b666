/*
 * Wraps a layout-defined tabbed dialog with OK, Cancel, Apply and help buttons, all fetched by
 * element name from simpleContainer when the object is built. Callers add tab panels and listeners
 * and then call show. A shared listener can pass the event source to actionSource to get an EVENT
 * constant. dispose closes the underlying dialog.
 */
package guitools.swing.dialog;

import guitools.swing.component.help.JHelpButton;

import java.awt.Container;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public class FormatObjectDialog extends CommonContainer {
	private JDialog dialog = null;
	private JTabbedPane tabPane = null;
	private JButton okButton = null;
	private JButton cancelButton = null;
	private JButton applyButton = null;
	public JHelpButton helpBtn = null;

	public static final byte EVENT_OK = 0;
	public static final byte EVENT_CANCEL = 1;
	public static final byte EVENT_APPLY = 2;
	public static final byte EVENT_HELP = 3;
	public static final byte EVENT_DEFAULT = 4;

	public FormatObjectDialog(Container parent) {
		super(parent);
		initComponents();
	}

	// initialization all the components
	private void initComponents() {
		// Every public method depends on these fields, which stay null until this runs in the
		// constructor.
		this.dialog = simpleContainer.getDialog();
		this.tabPane = (JTabbedPane) simpleContainer.getElement("tabbedPane");
		this.okButton = (JButton) simpleContainer.getElement("okBtn");
		this.cancelButton = (JButton) simpleContainer.getElement("cancelBtn");
		this.applyButton = (JButton) simpleContainer.getElement("applyBtn");
		this.helpBtn = (JHelpButton) simpleContainer.getElement("helpBtn");
	}

	public void setHelp(String help) {
		this.helpBtn.setHelp(help);
	}

	public void addFormatPanel(JPanel panel) {
		this.tabPane.add(panel);
	}

	public void addOKActionListener(ActionListener listener) {
		this.okButton.addActionListener(listener);
	}

	public void addCancelActionListener(ActionListener listener) {
		this.cancelButton.addActionListener(listener);
	}

	public void addApplyActionListener(ActionListener listener) {
		this.applyButton.addActionListener(listener);
	}

	/**
	 * Compared with equals, so a null source throws.
	 */
	public byte actionSource(Object o) {
		if (o.equals(okButton)) {
			return EVENT_OK;
		}
		if (o.equals(cancelButton)) {
			return EVENT_CANCEL;
		}
		if (o.equals(applyButton)) {
			return EVENT_APPLY;
		}
		// Any source other than the three buttons, including the help button or an unrelated
		// object, is reported as EVENT_HELP; EVENT_DEFAULT is never returned here.
		return EVENT_HELP;
	}

	public void setTitle(String title) {
		dialog.setTitle(title);
	}

	public void show() {
		dialog.show();
	}

	public void dispose() {
		dialog.dispose();
	}
	
	/**
	 * The special method. 
	 *    Please do not call this method except when you know what you are doing!
	 * 
	 * @return dialog container.
	 */
	public Container getContainer(){
		return dialog;
	}

	public JTabbedPane getTabPane() {
		return tabPane;
	}
}
