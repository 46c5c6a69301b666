package guitools.swing.dialog;

import guitools.swing.component.help.JHelpButton;

import java.awt.Container;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * Tabbed dialog whose parts come from simpleContainer by element name; the names must exist in its
 * layout.
 */
public class FillEffectsChartDialog extends CommonContainer {
	private JDialog dialog = null;
	private JTabbedPane tabPane = null;
	private JButton okButton = null;
	private JButton cancelButton = null;
	private JButton defaultButton = null;
	public JHelpButton helpBtn = null;

	/**
	 * Values match those of FormatObjectDialog, so callers can share handling.
	 */
	public static final byte EVENT_OK = 0;
	public static final byte EVENT_CANCEL = 1;
	public static final byte EVENT_DEFAULT = 4;

	public FillEffectsChartDialog(Container parent) {
		super(parent);
		initComponents();
		dialog.setResizable(false);
	}

	// init all the components
	private void initComponents() {
		dialog = simpleContainer.getDialog();
		this.tabPane = (JTabbedPane) simpleContainer.getElement("tabbedPane");
		this.okButton = (JButton) simpleContainer.getElement("okBtn");
		this.cancelButton = (JButton) simpleContainer.getElement("cancelBtn");
		this.defaultButton = (JButton) simpleContainer.getElement("defaultBtn");
		helpBtn = (JHelpButton) simpleContainer.getElement("helpBtn");
	}

	public void setHelp(String help) {
		helpBtn.setHelp(help);
	}

	// add a panel to this component
	public void addWizardPanel(JPanel panel) {
		this.tabPane.add(panel);
	}

	// add action to the ok button
	public void addOKActionListener(ActionListener listener) {
		this.okButton.addActionListener(listener);
	}

	// add action to the cancel button
	public void addCancelActionListener(ActionListener listener) {
		this.cancelButton.addActionListener(listener);
	}

	/**
	 * Both of these add nothing; this dialog has no apply button and help uses setHelp.
	 */
	public void addApplyActionListener(ActionListener listener) {
	}

	public void addHelpActionListener(ActionListener listener) {
	}

	// add action to the default button
	public void addDefaultActionListener(ActionListener listener) {
		this.defaultButton.addActionListener(listener);
	}

	/**
	 * Returns -1 for any other source; o must not be null.
	 */
	public byte actionSource(Object o) {
		if (o.equals(okButton)) {
			return EVENT_OK;
		}
		if (o.equals(cancelButton)) {
			return EVENT_CANCEL;
		}
		if (o.equals(defaultButton)) {
			return EVENT_DEFAULT;
		}
		return -1;
	}

	public JTabbedPane getTabPane() {
		return tabPane;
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
}
