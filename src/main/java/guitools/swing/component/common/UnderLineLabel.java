/*
 * Provides a label that shows its stored text as underlined HTML, red while hovered and blue
 * otherwise. It listens to its own mouse events. With an icon set, a click toggles the detail
 * flag, swaps the right and down arrows, and asks the attached IComponentPosition to reposition.
 * Without an icon, a click opens a link when the stored text equals one of three resource
 * messages. setPuerText must be called before hovering, or the HTML shows the word "null".
 */
package guitools.swing.component.common;

import com.mirevo.designer.util.JDesgResource;
import com.mirevo.designer.util.JRViewTools;

import guitools.swing.dialog.IComponentPosition;

import java.awt.Cursor;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

import jet.ReportEnv;

public class UnderLineLabel extends JLabel implements MouseListener {
	private String text;
	private IComponentPosition iComponentPosition;
	/**
	 * These strings are read from resource messages once, when the label is created, and are
	 * compared against the stored text on each click.
	 */
	private String faqURL = JDesgResource.getMessage("ADDRESSFAQ");
	private String supportURL = JDesgResource.getMessage("ADDRESSSUPPORT");
	private String mailSupportURL = JDesgResource
			.getMessage("ADDRESSMAILSUPPORT");
	private String mailtoUrl = JDesgResource.getMessage("MAILTO");
	private boolean isShowDetail = false;
	private boolean hasIcon = false;
	private ImageIcon rightArrow = JDesgResource.getIcon("right_arrow");
	private ImageIcon downArrow = JDesgResource.getIcon("down_arrow");

	public UnderLineLabel() {
		addMouseListener(this);
	}

	public void setShowDetail(boolean value) {
		isShowDetail = value;
	}

	public boolean isShowDetail() {
		return isShowDetail;
	}

	public void setHaveIcon(boolean haveicon) {
		hasIcon = haveicon;
		// The arrow is shown only when the flag is set and the icon resource was found.
		if (hasIcon && rightArrow != null) {
			setIcon(rightArrow);
		}
	}

	public boolean isHaveIcon() {
		return hasIcon;
	}

	public void setPuerText(String str) {
		this.text = str;
	}

	public String getPureText() {
		return this.text;
	}

	public void setICompenentPosition(IComponentPosition iComponentPosition) {
		this.iComponentPosition = iComponentPosition;
	}

	/**
	 * Builds HTML from the stored text, not from the label's current text, so the markup is never
	 * wrapped twice.
	 */
	public void setText(boolean isFocus) {
		if (isFocus)
			super.setText("<HTML><Font color=red><U>" + this.text
					+ "</U></Font></HTML>");
		else
			super.setText("<HTML><Font color=blue><U>" + this.text
					+ "</U></Font></HTML>");
	}

	public void mouseClicked(MouseEvent arg0) {
		if (arg0.getSource() instanceof UnderLineLabel
				&& ((UnderLineLabel) arg0.getSource()).isHaveIcon()) {
			// Each click flips the flag, repositions through the callback if one is set, and shows
			// the arrow that matches the new state.
			if (!((UnderLineLabel) arg0.getSource()).isShowDetail()) {
				this.setShowDetail(true);
				if (this.iComponentPosition != null)
					this.iComponentPosition.setPositon();
				setIcon(downArrow);
			} else {
				this.setShowDetail(false);
				if (this.iComponentPosition != null)
					this.iComponentPosition.setPositon();
				setIcon(rightArrow);
			}
		} else if (arg0.getSource() instanceof UnderLineLabel) {
			// The FAQ and support messages are opened relative to the help path, and the mail
			// message is prefixed with the mail resource string.
			if (((UnderLineLabel) arg0.getSource()).getPureText().equals(
					faqURL)) {
				JRViewTools.displayURL(ReportEnv.helpPath + faqURL);
			} else if (((UnderLineLabel) arg0.getSource()).getPureText()
					.equals(supportURL)) {
				JRViewTools.displayURL(ReportEnv.helpPath + supportURL);
			} else if (((UnderLineLabel) arg0.getSource()).getPureText()
					.equals(mailSupportURL)) {
				JRViewTools.displayURL(mailtoUrl + mailSupportURL);
			}
		}
	}

	public void mousePressed(MouseEvent arg0) {
	}

	public void mouseReleased(MouseEvent arg0) {
	}

	public void mouseEntered(MouseEvent arg0) {
		if (arg0.getSource() instanceof JLabel) {
			((JLabel) arg0.getSource()).setCursor(Cursor
					.getPredefinedCursor(Cursor.HAND_CURSOR));
			this.setText(true);
		}
	}

	public void mouseExited(MouseEvent arg0) {
		if (arg0.getSource() instanceof JLabel) {
			this.setText(false);
		}
	}

}
