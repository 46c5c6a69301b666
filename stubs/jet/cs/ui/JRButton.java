// Stand-in for the report server client utilities; the engine is not part of this project.
package jet.cs.ui;

import javax.swing.JButton;

public class JRButton extends JButton {

	public JRButton(String text) {
		super(text);
	}
}
