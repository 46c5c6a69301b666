package guitools.swing.component.menu;

import com.mirevo.designer.options.ReportOption;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JButton;

/**
 * A flat tool bar button showing an icon or a text. Its tool tip shows while the tool bar tool
 * tip option is on, or always when alwaysShow is set. Its status text goes to the
 * StatusChangeListeners while the mouse is over it.
 * 
 * A group button keeps the items of its pop-up (vecChild), the button it currently shows
 * (currBtn) and its arrow button (control).
 */
public class ToolBarButton extends JButton {

	private static final long serialVersionUID = 1L;

	private boolean alwaysShow = false;

	private String status = "";

	private Vector statusListeners = new Vector();

	private boolean haveChildFlag = false;

	private Vector vecChild = new Vector();

	private ToolBarButton currBtn;

	private ToolBarButton control;

	public ToolBarButton(Icon icon, boolean enabled, String toolTipText) {
		super(icon);
		init(enabled, toolTipText);
	}

	public ToolBarButton(String text, boolean enabled, String toolTipText) {
		super(text);
		init(enabled, toolTipText);
	}

	public ToolBarButton(Icon icon, boolean enabled, String toolTipText, String actionCommand) {
		this(icon, enabled, toolTipText);
		if (actionCommand != null) {
			setActionCommand(actionCommand);
		}
	}

	/**
	 * A button of a fixed size.
	 */
	public ToolBarButton(Icon icon, boolean enabled, String toolTipText, int width, int height) {
		this(icon, enabled, toolTipText);
		Dimension size = new Dimension(width, height);
		setPreferredSize(size);
		setMinimumSize(size);
		setMaximumSize(size);
	}

	/**
	 * A button of a fixed size that may also show a text.
	 */
	public ToolBarButton(Icon icon, boolean enabled, String toolTipText, int width, int height, String text,
			boolean focusable) {
		this(icon, enabled, toolTipText, width, height);
		if (text != null && text.length() > 0) {
			setText(text);
		}
		setFocusable(focusable);
	}

	private void init(boolean enabled, String toolTipText) {
		setEnabled(enabled);
		if (toolTipText != null && toolTipText.length() > 0) {
			setToolTipText(toolTipText);
		}
		setFocusPainted(false);
		setRequestFocusEnabled(false);
		setMargin(new Insets(0, 0, 0, 0));
		addMouseListener(new MouseAdapter() {
			public void mouseEntered(MouseEvent e) {
				fireStatus(status);
			}

			public void mouseExited(MouseEvent e) {
				fireStatus("");
			}
		});
	}

	public String getToolTipText(MouseEvent e) {
		if (alwaysShow || ReportOption.getOption().getShowToolBarToolTip()) {
			return super.getToolTipText(e);
		}
		return null;
	}

	public void setAlwaysShow(boolean alwaysShow) {
		this.alwaysShow = alwaysShow;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status == null ? "" : status;
	}

	public void addStatusChangeListener(StatusChangeListener listener) {
		if (!statusListeners.contains(listener)) {
			statusListeners.add(listener);
		}
	}

	public void removeStatusChangeListener(StatusChangeListener listener) {
		statusListeners.remove(listener);
	}

	private void fireStatus(String text) {
		if (status.length() == 0) {
			return;
		}
		for (int i = 0; i < statusListeners.size(); i++) {
			((StatusChangeListener) statusListeners.get(i)).setStatusText(text);
		}
	}

	public boolean getHaveChildFlag() {
		return haveChildFlag;
	}

	public void setHaveChildFlag(boolean haveChildFlag) {
		this.haveChildFlag = haveChildFlag;
	}

	/**
	 * The items of the group's pop-up: menu items and separators, in order.
	 */
	public Vector getVecChild() {
		return vecChild;
	}

	public void setVecChild(Component child) {
		vecChild.add(child);
	}

	public ToolBarButton getCurrBtn() {
		return currBtn;
	}

	public void setCurrBtn(ToolBarButton currBtn) {
		this.currBtn = currBtn;
	}

	public ToolBarButton getControl() {
		return control;
	}

	public void setControl(ToolBarButton control) {
		this.control = control;
	}
}
