/*
 * Swing action base that keeps its name and tooltip in the action's key/value table, its icon in a
 * public field, a toggle flag in a plain field and the selection state as a Boolean under a custom
 * key. Static helpers find a window to parent dialogs on when an action fires: the event source's
 * window first, then an active or visible frame, then an active or visible dialog, and as a last
 * resort a new unshown JFrame.
 */
package com.mirevo.designer.ui.dialogs.map.rebuildMap;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

public abstract class MapEditorAction extends AbstractAction {
	private static final long serialVersionUID = 8298935421382911193L;
	/** action state */
	public static final String PROPERTY_ISSELECTED = new String("isSelected");
	/**
	 * Kept outside the value table, so changing it fires no property change event.
	 */
	protected boolean isToggleAction;
	public Icon icon;

	public MapEditorAction(String name, String tooltip, Icon image) {
		this(name, tooltip, image, false);
	}

	public MapEditorAction(String name, String tooltip, Icon image, boolean isToggleAction) {
		super(name);
		this.putValue(Action.SHORT_DESCRIPTION, tooltip);
		this.setToggleAction(isToggleAction);
		icon = image;
	}

	public String getText() {
		// If no name was stored, the result is the text "null" rather than a null reference.
		return String.valueOf(getValue(Action.NAME));
	}

	public String getToolTip() {
		return String.valueOf(getValue(Action.SHORT_DESCRIPTION));
	}

	public Icon getIcon() {
		return icon;
	}

	public boolean isToggleAction() {
		return this.isToggleAction;
	}

	public void setToggleAction(boolean value) {
		this.isToggleAction = value;
	}

	public boolean isSelected() {
		// A key that was never set reads as not selected.
		Boolean result = (Boolean) this.getValue(PROPERTY_ISSELECTED);
		if (result != null) {
			return result.booleanValue();
		}
		return false;
	}

	public void setSelected(boolean select) {
		this.putValue(PROPERTY_ISSELECTED, new Boolean(select));
	}

	/**
	 * The fallback chain means the result is never null; the final new JFrame is not made visible.
	 */
	public static Window getWindow(ActionEvent event) {
		Window result = null;
		if (event != null && event.getSource() instanceof Component) {
			result = SwingUtilities.windowForComponent((Component) event.getSource());
		}
		if (result != null) {
			return result;
		}
		result = getActiveFrame();
		if (result != null) {
			return result;
		}
		result = getActiveDialog();
		if (result != null) {
			return result;
		}
		return new JFrame();
	}

	public static Frame getActiveFrame() {
		// Two passes: the first prefers a frame that has focus, the second accepts any visible
		// one; null when neither exists.
		Frame[] frames = JFrame.getFrames();
		// Try to find Active Frame
		for (int i = 0; i < frames.length; i++)
			if (frames[i].isActive()) {
				return frames[i];
			}
		// Try to find Shown Frame
		for (int i = 0; i < frames.length; i++)
			if (frames[i].isVisible()) {
				return frames[i];
			}
		return null;
	}

	public static Dialog getActiveDialog() {
		// Same two-pass search as getActiveFrame, but over all windows and keeping only those that
		// are Dialogs.
		Window[] windows = Window.getWindows();
		// Try to find Active Dialog
		for (int i = 0; i < windows.length; i++)
			if (windows[i].isActive() && windows[i] instanceof Dialog) {
				return (Dialog) windows[i];
			}
		// Try to find Shown Dialog
		for (int i = 0; i < windows.length; i++)
			if (windows[i].isVisible() && windows[i] instanceof Dialog) {
				return (Dialog) windows[i];
			}
		return null;
	}
}
