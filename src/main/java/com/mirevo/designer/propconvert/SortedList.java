/*
 * Provides an AWT list that keeps string items sorted, ascending or descending, whatever insertion
 * index a caller passes. It records its item listeners so that each select call can send them a
 * SELECTED ItemEvent, each on a new thread. A typed character jumps to the next item starting with
 * it.
 */
package com.mirevo.designer.propconvert;

import java.awt.List;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Vector;

public class SortedList extends List implements KeyListener {

    private static final long serialVersionUID = 1L;
    boolean ascending = true;
    /**
     * Copy of listeners registered through addItemListener, which select uses to fire events
     * itself.
     */
    Vector itemListeners = new Vector();

    public SortedList(boolean ascending) {
        super();
        this.ascending = ascending;
        addKeyListener(this);
    }

    public SortedList(int rows, boolean ascending) {
        super(rows);
        this.ascending = ascending;
        addKeyListener(this);
    }

    public SortedList(int rows, boolean multipleMode, boolean ascending) {
        super(rows, multipleMode);
        this.ascending = ascending;
        addKeyListener(this);
    }

    public void addItemListener(ItemListener l) {
        if (!itemListeners.contains(l)) {
            itemListeners.addElement(l);
        }
        super.addItemListener(l);
    }

    public void removeItemListener(ItemListener l) {
        if (itemListeners.contains(l)) {
            itemListeners.removeElement(l);
        }
        super.removeItemListener(l);
    }

    /**
     * Inserts before the first item that sorts after str, or appends. Null items are skipped and a
     * null str is appended. compareTo is case-sensitive by char code, so "Zeta" sorts before
     * "apple". Equal strings go after existing ones. Example: with [apple, cherry], adding
     * "banana" inserts at 1 because "cherry" compares greater.
     */
    public synchronized void add(String str) {
        String curItem = null;
        int itemCount = getItemCount();

        if (str == null) {
            super.addItem(str, -1);
            return;
        }

        for (int i = 0; i < itemCount; i++) {
            curItem = getItem(i);
            if (curItem == null) {
                continue;
            }
            if ((ascending) ? (curItem.compareTo(str) > 0) : (curItem.compareTo(str) < 0)) {
                super.addItem(str, i);
                return;
            }
        }

        super.addItem(str, -1);
    }

    /**
     * The index is ignored, as in both addItem forms, to keep the order.
     */
    public synchronized void add(String str, int i) {
        add(str);
    }

    public synchronized void addItem(String str) {
        add(str);
    }

    public synchronized void addItem(String str, int i) {
        add(str);
    }

    /**
     * Events fire on every call, whether or not the selection changed, with the index boxed as the
     * item. Listeners run on separate threads in no fixed order.
     */
    public synchronized void select(int i) {
        super.select(i);
        int size = itemListeners.size();
        ItemEvent ie = new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED, new Integer(i), ItemEvent.SELECTED);
        for (int j = 0; j < size; j++) {
            new SortedListListenerThread((ItemListener) itemListeners.elementAt(j), ie).start();
        }
    }

    /**
     * Selects the first item beginning with str and returns it, or null when none does.
     */
    public String selectItemStartWith(String str) {
        int count = getItemCount();
        String item = null;

        for (int i = 0; i < count; i++) {
            item = getItem(i);
            if (item.startsWith(str)) {
                select(i);
                return item;
            }
        }

        return null;
    }

    public void keyTyped(KeyEvent ke) {
    }

    /**
     * The search wraps: from just after the selection to the end, then from 0 through the
     * selection. Matching is case-sensitive. With [alpha, beta, bravo] and beta selected, pressing
     * 'b' selects bravo, and pressing it again selects beta. With nothing selected the first pass
     * covers every item.
     */
    public void keyPressed(KeyEvent ke) {

        char ch = ke.getKeyChar();

        if (ch != KeyEvent.CHAR_UNDEFINED) {

            boolean found = false;
            String item = null;
            String aKey = String.valueOf(ch);
            int count = getItemCount();
            int selIndex = getSelectedIndex() + 1;

            for (int i = selIndex; i < count; i++) {
                item = getItem(i);
                if (item.startsWith(aKey)) {
                    select(i);
                    found = true;
                    break;
                }
            }

            if (!found) {
                for (int i = 0; i < selIndex; i++) {
                    item = getItem(i);
                    if (item.startsWith(aKey)) {
                        select(i);
                        break;
                    }
                }
            }

        }


    }

    public void keyReleased(KeyEvent ke) {
    }

}
