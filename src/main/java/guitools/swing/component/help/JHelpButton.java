package guitools.swing.component.help;

import com.mirevo.designer.help.JDesignerHelp;

import guitools.api.IHelp;

import java.awt.event.ActionListener;

import javax.swing.JButton;

/**
 * A button that opens the help topic set on it; a click with no topic set does nothing.
 */
public class JHelpButton extends JButton implements IHelp {

	private static final long serialVersionUID = 1L;

	private String helpId;

	private String helpRef = "";

	public JHelpButton() {
		super();
		addActionListener((ActionListener) JDesignerHelp.getHelplistener());
	}

	public JHelpButton(String text) {
		this();
		setText(text);
	}

	public void setHelp(String helpId) {
		setHelp(helpId, "");
	}

	public void setHelp(String helpId, String helpRef) {
		this.helpId = helpId;
		this.helpRef = helpRef == null ? "" : helpRef;
	}

	public String getHelpID() {
		return helpId;
	}

	public String getHelpRef() {
		return helpRef;
	}
}
