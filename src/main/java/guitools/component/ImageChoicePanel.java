/*
 * Wraps a GifChoice of image-and-label items in a Panel and forwards selection changes to an
 * ImageChoicePanelOwner. It merges focus events from panel and choice into one gained/lost pair
 * for its own focus listeners. Changing the item list builds a new GifChoice and swaps it in,
 * attaching this panel to it as focus and item listener. The changed flag links focusGained and
 * focusLost: the first gain dispatches and sets it, and a loss by the choice dispatches and clears
 * it.
 */
package guitools.component;

import java.awt.BorderLayout;
import java.awt.Event;
import java.awt.Image;
import java.awt.Panel;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

/**
 * 一面图标面板指示
 * 
 *
 */
public class ImageChoicePanel extends Panel implements
		ItemListener, FocusListener {
	private static final long serialVersionUID = 722670318436821793L;
	protected ImageChoicePanelOwner owner = null;
	protected GifChoice choice = null;
	/**
	 * True from a reported focus gain until the choice loses focus; gotFocus reads it too.
	 */
	private boolean changed = false;

	private Vector focusListeners = null;

	public ImageChoicePanel(Vector labels, Vector gifs) {
		choice = new GifChoice();
		addItems(labels, gifs);
		setLayout(new BorderLayout());
		add(choice, BorderLayout.CENTER);
		addFocusListener(this);
		choice.addFocusListener(this);
		choice.addItemListener(this);
	}

	/**
	 * This constructor adds no item listener; the subclass does (GTImageChoice), so selection
	 * changes reach the owner once.
	 */
	public ImageChoicePanel(Vector labels, Vector gifs,
			ImageChoicePanelOwner ownpanel) {
		this.owner = ownpanel;
		choice = new GifChoice();
		addItems(labels, gifs);
		setLayout(new BorderLayout());
		add(choice, BorderLayout.CENTER);
		this.addFocusListener(this);
		choice.addFocusListener(this);
	}

	/**
	 * Kept in this panel's own Vector and not passed to Component, so listeners hear only what
	 * dispatchFocusGained and dispatchFocusLost send; a listener already present is not added
	 * twice.
	 */
	public void addFocusListener(FocusListener l) {
		if (focusListeners == null) {
			focusListeners = new Vector(1);
		}
		synchronized (focusListeners) {
			if (!focusListeners.contains(l)) {
				focusListeners.addElement(l);
			}
		}
	}

	public void removeFocusListener(FocusListener l) {
		if (focusListeners != null) {
			synchronized (focusListeners) {
				if (focusListeners.contains(l)) {
					focusListeners.removeElement(l);
				}
			}
		}
	}
	/** @return 获得该面板上的choice */
	public GifChoice getChoice() {
		return choice;
	}
	/**
	 * @param labels 标签列表
	 * @param gifs 图标列表
	 * 改变当前面板可选面的列表
	 */
	public void changeChoices(Vector labels, Vector gifs) {
		_removeAll();
		addItems(labels, gifs);
	}

	protected void _removeAll() {
		// A new GifChoice replaces the old one rather than being cleared, and the new one gets the
		// focus listener and the item listener.
		choice.setVisible(false);
		GifChoice NewChoice = new GifChoice();
		remove(choice);
		choice = NewChoice;
		add(choice, BorderLayout.CENTER);
		choice.addFocusListener(this);
		// After this the choice has this panel as item listener even when the owner constructor
		// built it.
		choice.addItemListener(this);

	}

	public void removeAll() {
		_removeAll();
		if (owner != null) {
			// The owner is told the selection of the fresh, empty choice.
			owner.ImageChoicePanel_ValueChanged(this, choice
					.getSelectedItem());
		}
	}

	/** 将面板上可选图片中一项去除 */
	public void removeItem(String label) {

		// Every item whose label equals the argument is dropped, and lastgif ends as the last kept
		// item after the first match: removing B from A, B, C, D keeps A, C, D and selects D.
		choice.setVisible(false);
		int cnt = choice.getItemCount();
		int i;
		GifItem lastgif = null;
		boolean bnext = false;

		GifChoice nc = new GifChoice();
		GifItem gi;
		for (i = 0; i < cnt; ++i) {
			gi = choice.getItem(i);
			if (!gi.getLabel().equals(label)) {
				nc.add(gi);
				if (bnext) {
					lastgif = gi;
				}
			} else {
				bnext = true;
			}
		}

		if (lastgif == null) {
			// If nothing follows the removed label, the first item is selected; an empty list has
			// nothing to select.
			if (nc.getItemCount() > 0) nc.select(0);
		} else {
			nc.select(lastgif);
		}

		remove(choice);
		choice = nc;
		add(choice, BorderLayout.CENTER);
		choice.addFocusListener(this);
		choice.addItemListener(this);

	}

	public void itemStateChanged(ItemEvent event) {
		// Focus returns to the choice before the owner hears of the new selection.
		choice.requestFocus();

		if (owner != null) {
			owner.ImageChoicePanel_ValueChanged(this, choice
					.getSelectedItem());
		}
		return;
	}

	/*
	 * 面板已获得焦点时，把焦点交给choice
	 * 
	 * @return true
	 */
	public boolean gotFocus(Event event, Object object) {
		if (changed) {
			choice.requestFocus();
		}
		return true;
	}

	public void addItems(Vector labels, Vector gifs) {
		if (labels != null) {
			for (int i = 0; i < labels.size(); i++) {
				// gifs is indexed in step with labels, so it needs at least as many entries; null
				// labels add nothing.
				choice.add(new GifItem((Image) gifs.elementAt(i),
						(String) labels.elementAt(i)));
			}
		}
	}

	/** FocusListener interface */
	public void focusGained(FocusEvent event) {

		Object obj = event.getSource();

		if (!changed) { /*
						 * 第一次获得焦点时只有一次通知
						 */
			changed = true;
			dispatchFocusGained();
		}
		// Focus that lands on the panel itself is passed on to the choice.
		if (obj == this) {
			choice.requestFocus();
		}

	}

	public void focusLost(FocusEvent event) {
		Object obj = event.getSource();
		if (obj == choice) {// 只有当choice loses the focus 时才产生消息
			dispatchFocusLost();
			changed = false;
		}
		return;
	}

	/** 通知焦点监听器失去焦点 */
	protected void dispatchFocusLost() {
		// While the choice's drop-down is open the loss is not passed on, yet focusLost still
		// clears changed.
		if (focusListeners != null && !choice.isDropDown()) {
			synchronized (focusListeners) {
				int count = focusListeners.size();
				FocusEvent fe = null;
				if (count > 0) {
					fe = new FocusEvent(this, FocusEvent.FOCUS_LOST);
				}

				for (int i = 0; i < count; i++) {
					FocusListener el = (FocusListener) focusListeners
							.elementAt(i);
					el.focusLost(fe);
				}
			}
		}
	}

	protected void dispatchFocusGained() {
		if (focusListeners != null) {
			synchronized (focusListeners) {
				int count = focusListeners.size();
				FocusEvent fe = null;
				if (count > 0) {
					fe = new FocusEvent(this, FocusEvent.FOCUS_GAINED);
				}

				for (int i = 0; i < count; i++) {
					FocusListener el = (FocusListener) focusListeners
							.elementAt(i);
					el.focusGained(fe);
				}
			}
		}
	}
}
