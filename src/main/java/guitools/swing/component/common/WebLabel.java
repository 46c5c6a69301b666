/*
 * Provides a label that keeps its plain text separately from what it displays. While an enabled
 * label is hovered, it shows that text as red underlined HTML, cut to 26 characters plus "...",
 * and on exit it shows the plain text again.
 */
package guitools.swing.component.common;

import java.awt.Cursor;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JLabel;

public class WebLabel extends JLabel {

	private static final long serialVersionUID = 6873645037566007337L;

	private String text;

	/**
	 * A 30-character text is shown as its first 26 characters followed by "..." while hovered.
	 */
	private static final int MAX_TEXT_LENGTH = 26;

	public WebLabel() {
		this(null);
	}

	public WebLabel(String text) {
		super(text);
		addMouseListener(new mouseEventProcessor());
	}

	public void setText(String text) {
		this.text = text;
		super.setText(text);
	}

	/**
	 * Goes around the setText override so the stored plain text is not replaced by the HTML
	 * markup.
	 */
	private void setPlainText(String str) {
		super.setText(str);
	}

	/**
	 * The given listener is removed only when disabling; enabling again does not add it back.
	 */
	public void setEnabled(boolean flag, MouseListener mList) {
		if (!flag)
			removeMouseListener(mList);
		setEnabled(flag);
	}

	public String getPureText() {
		return text;
	}

	private class mouseEventProcessor implements MouseListener {
		public void mouseClicked(MouseEvent arg0) {
		}

		public void mouseEntered(MouseEvent arg0) {
			if (arg0.getSource() instanceof WebLabel) {
				WebLabel l = (WebLabel) arg0.getSource();
				if (l.isEnabled()) {
					l.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
					String subStr = l.getPureText().length() > MAX_TEXT_LENGTH ? l
							.getPureText().substring(0, MAX_TEXT_LENGTH)
							+ "..."
							: l.getPureText();
					l.setPlainText("<HTML><Font color=red><U>" + subStr
							+ "</U></Font></HTML>");
				}
			}
		}

		public void mouseExited(MouseEvent arg0) {
			if (arg0.getSource() instanceof WebLabel) {
				WebLabel l = (WebLabel) arg0.getSource();
				// Restores the stored plain text even on a disabled label.
				l.setPlainText(l.getPureText());
			}
		}

		public void mousePressed(MouseEvent arg0) {

		}

		public void mouseReleased(MouseEvent arg0) {

		}
	}
}
