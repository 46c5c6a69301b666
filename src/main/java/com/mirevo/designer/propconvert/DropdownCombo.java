/*
 * Provides a text field with a drop button that opens a list of choices below it, laid out by
 * ComboBoxLayout. On non-Solaris systems the list sits in a PopList window shared through two
 * static tables. addNotify takes a hidden PopList cached for the owning window or builds one, and
 * removeNotify puts the popup back in the cache or queues it for disposal. The next action event
 * empties that queue. Where no PopList exists, a PopListDlg is built for each opening. Picking an
 * item by Enter, mouse release or leaving the list copies it into the field and notifies selection
 * listeners, each on its own thread.
 */
package com.mirevo.designer.propconvert;

import com.mirevo.designer.util.JDesgResource;

import guitools.UIResource;
import guitools.component.DefaultButton;
import guitools.component.TextEditor;

import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.List;
import java.awt.Panel;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.util.Hashtable;
import java.util.Vector;

public class DropdownCombo extends Panel implements KeyListener, ActionListener, ComponentListener,
        FocusListener, MouseListener, ItemListener, TextListener {

    private static final long serialVersionUID = 1L;
    protected TextEditor field;
    protected DefaultButton popButton;
    /**
     * Popup window holding the list. It is null on Solaris, before addNotify, and after
     * removeNotify.
     */
    protected PopList choice = null;
    protected PopListDlg popListDlg = null;
    /**
     * The one list shown by either popup kind; it is a SortedList when sorted is set.
     */
    protected List list = null;
    private Window owner = null;
    protected String curChoice = null;
    private boolean sorted = true;

    /**
     * Shared by every combo. Maps the Integer hash code of an owning window to a hidden PopList,
     * kept for the next combo added under that window. PopList.removeNotify drops its own entry.
     */
    static Hashtable hiddenPopLists = new Hashtable();
    //hold disposable windows, they are disposed on the next button action
    static Vector disposableWindows = new Vector();


    public void setEnabled(boolean enabled) {
        field.setEnabled(enabled);
        popButton.setEnabled(enabled);
    }

    public boolean isSorted() {
        return sorted;
    }

    /**
     * Height asked for the popup list. addNotify applies it, and showPopup passes it to
     * PopListDlg.
     */
    private int dropDownHeight = 100;
    /**
     * True between an accept and the next focusLost, which always clears it.
     */
    private boolean choiceAccepted = false;
    /**
     * True from any focus gain until the field loses focus while no popup is showing.
     */
    private boolean focused = false;
    /**
     * Listeners from addKeyListener are kept here instead of being registered with AWT. They
     * receive the field's key presses re-sourced to the combo.
     */
    protected Vector keyListener = new Vector();
    private Vector selListeners = null;
    private Vector focusListeners = null;

    /**
     * Kept in the combo's own vector, with duplicates ignored. focusGained relays field and list
     * focus gains to these listeners with the combo as source.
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

    public static boolean isSolaris() {
        return (System.getProperty("os.name").equals("Solaris"));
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

    /**
     * Duplicates are ignored. acceptSelection notifies each listener on its own thread.
     */
    public synchronized void addSelChangedListener(SelChangedListener listener) {
        if (selListeners == null) {
            selListeners = new Vector(1);
        }

        if (!selListeners.contains(listener)) {
            selListeners.addElement(listener);
        }
    }

    public synchronized void removeSelChangedListener(SelChangedListener listener) {
        if (selListeners != null) {
            if (selListeners.contains(listener))
                selListeners.removeElement(listener);
        }
    }

    /**
     * Items go through addChoice, so a SortedList inserts each one in order, whatever the order of
     * the vector.
     */
    public DropdownCombo(Vector items, boolean sorted) {
        this.sorted = sorted;

        setLayout(new ComboBoxLayout());
        field = new TextEditor();

        field.addKeyListener(this);
        field.addTextListener(this);

        popButton = new DefaultButton(JDesgResource.getIcon("down").getImage());
        popButton.addActionListener(this);
        popButton.setActionCommand("down");
        popButton.addFocusListener(this);
        popButton.setBackground(UIResource.getColor("Control Background"));

        list = sorted ? new SortedList(true) : new List();
        list.setFont(UIResource.getFont("Control Font"));
        addChoice(items);

        // On Solaris the list gets none of these listeners, and showPopup falls back to a
        // PopListDlg because addNotify builds no PopList.
        if (!isSolaris()) {
            list.addFocusListener(this);
            list.addKeyListener(this);
            list.addMouseListener(this);
            list.addItemListener(this);

        }

        add(field, "Field");
        add(popButton, "Button");

        addComponentListener(this);
        // The super call registers the combo with AWT for focus on the panel itself, since the
        // overridden addFocusListener only stores listeners. focusGained then hands that focus to
        // the field.
        super.addFocusListener(this);

    }

    /**
     * Runs only while no popup is held. It first tries a PopList cached for the owning dialog,
     * then one for the owning frame. A cached popup gets this list only when no ancestor is a
     * modal dialog. Otherwise, or when nothing is cached, a new PopList is created around the
     * list.
     */
    public void addNotify() {
        super.addNotify();

        if (!isSolaris() && choice == null) {
            owner = UIResource.getDialog(this);
            if (owner != null) {
                choice = add(owner.hashCode());    //Obtain the popuplist
            }
            if (choice == null) {
                owner = UIResource.getFrame(this);
                choice = add(owner.hashCode());
            }

            if (choice == null) {
                choice = PopList.create(this, list);
            } else if (!hasModalAncestor()) {
                choice.add(list);
            } else {
                choice = PopList.create(this, list);
            }

            // Width 0 for now; showPopup sets the real bounds from the combo's screen position.
            choice.setSize(0, dropDownHeight);
        }

    }

    /**
     * With no PopList, the PopListDlg's visibility decides, and before any dialog exists the
     * answer is true.
     */
    private boolean isChoiceVisible() {
        if (choice != null) {
            return choice.isVisible();
        } else {
            return (popListDlg == null) ? true : popListDlg.isVisible();
        }

    }

    /**
     * Removes the cached PopList for the hash from the table so no other combo can also take it.
     * Returns null if none is cached.
     */
    private PopList add(int hashcode) {
        Integer hash = new Integer(hashcode);
        PopList popList = (PopList) hiddenPopLists.get(hash);
        if (popList != null) {
            hiddenPopLists.remove(hash);
        }
        return popList;
    }

    /**
     * Walks parents to the top; a modal Dialog at any level returns true.
     */
    private boolean hasModalAncestor() {
        Container parent = this.getParent();
        while (parent != null) {
            if ((parent instanceof Dialog) && ((Dialog) parent).isModal()) {
                return true;
            }
            parent = parent.getParent();
        }

        return false;
    }

    public void removeNotify() {
        super.removeNotify();

        list.setSize(0, 0);

        if (choice != null) {
            choice.remove(list);

            // The popup's parent is its owner window, whose hash code is the same key add(int)
            // looks up.
            Window parent = (Window) choice.getParent();
            Integer hash = new Integer(parent.hashCode());
            //Dispose the previous window cache before new one add  in it
            if (hiddenPopLists.containsKey(hash)) {
                disposableWindows.addElement(hiddenPopLists.get(hash));
            }


            if (parent.isShowing()) {
                //Add the current window to cache, waiting for disposing...
                hiddenPopLists.put(hash, choice);
                if (choice.isVisible()) {
                    choice.setVisible(false);
                }
            } else {
                //No longer need to store this POPList.....
                disposableWindows.addElement(choice);
            }

            // Clearing choice makes the next addNotify fetch or build a popup again.
            choice = null;
        }

    }

    /**
     * When a popup exists, its new height is the asked height plus its top and bottom insets; for
     * example, 100 with insets 2 and 3 gives 105. The raw value is kept for later popups.
     */
    public void setDropDownListHeight(int heightval) {
        if (choice != null) {
            Insets listInsets = choice.getInsets();
            choice.setSize(choice.getSize().width, listInsets.top + listInsets.bottom + heightval);
        }

        dropDownHeight = heightval;
    }

    /**
     * Each element must be a String; null or empty vectors add nothing.
     */
    public void addChoice(Vector items) {
        synchronized (list) {
            if ((items != null) && (items.size() > 0)) {
                int itemsize = items.size();
                for (int i = 0; i < itemsize; i++) {
                    list.add((String) items.elementAt(i));
                }
            }
        }
    }

    /**
     * Replaces every item, and a null vector leaves the list empty. The lock on the list is the
     * same one addChoice takes, so re-entry is allowed.
     */
    public void setChoice(Vector items) {
        synchronized (list) {
            list.removeAll();
            if (items != null) {
                addChoice(items);
            }
        }
    }

    /**
     * Returns a snapshot of the items in list order; later list changes do not reach it.
     */
    public Vector getChoices() {
        String listItems[] = list.getItems();
        int itemsLength = listItems.length;
        Vector ret = new Vector();

        for (int i = 0; i < itemsLength; i++) {
            ret.addElement(listItems[i]);
        }

        return ret;
    }

    public void setText(String value) {
        field.setText(value);
    }

    public String getText() {
        return field.getText();
    }

    private void acceptSelection() {

        String selValue = list.getSelectedItem();
        String oldValue = field.getText();


        // A non-editable field takes the selection even when it is null or empty. An editable
        // field keeps its text in that case.
        if (((selValue != null) && !selValue.equals(""))
                || (!field.isEditable())) {
            field.setText(list.getSelectedItem());
            choiceAccepted = true;
            // Moving focus to the field makes the list lose focus; choiceAccepted stops focusLost
            // from accepting a second time.
            field.requestFocus();
            field.selectAll();

            if (selListeners != null) {
                int size = selListeners.size();
                for (int i = 0; i < size; i++) {
                    // Each listener gets its own thread with the field text from before the
                    // change. Listeners therefore run off the event thread and in no fixed order.
                    new DropdownCombo_PostSelActionThread(
                            (SelChangedListener) selListeners.elementAt(i),
                            this, oldValue).start();
                }
            }
        }

        // The popup is hidden whether or not the text changed.
        if (choice != null) {
            choice.setVisible(false);
        }

    }

    /**
     * Only the drop button opens the popup, on a new thread. Every action event also disposes the
     * queued popup windows.
     */
    public void actionPerformed(ActionEvent ae) {

        if (ae.getSource() == popButton) {
            new showChoiceThread(this).start();
        }

        disposePopWindows();

    }

    void showPopup() {

        Point loc = getLocationOnScreen();
        Dimension dim = this.getSize();

        if (choice != null) {
            // Places the popup directly below the combo at the combo's width, keeping the popup's
            // current height.
            choice.setBounds(loc.x,
                    loc.y + dim.height,
                    dim.width,
                    choice.getSize().height);
            choice.show();
            selectItem(getText());
            // While pendingShow is set, PopList shows itself again after a hide event;
            // showChoiceThread clears the flag after 80 ms.
            choice.pendingShow = true;

            list.requestFocus();
        } else {
            // Preselects the row matching the current text before the dialog is built around the
            // list.
            selectItem(getText());
            popListDlg = new PopListDlg(UIResource.getFrame(this), list, loc.x, loc.y + dim.height, dim.width, dropDownHeight);
            popListDlg.setVisible(true);
            if (popListDlg.Z)
                acceptSelection();
        }

    }


    private void disposePopWindows() {
        // A disposed PopList also drops itself from the vector, so it is read until empty.
        while (!disposableWindows.isEmpty()) {
            Window win = (Window) disposableWindows.elementAt(0);
            disposableWindows.removeElementAt(0);
            win.dispose();
        }
    }

    public void focusGained(FocusEvent e) {

        Object source = e.getSource();

        if (!focused) {
            focused = true;
        }

        // Only field and list gains are relayed, each as a new event with the combo as source and
        // the same id.
        if ((source == field || source == list) && focusListeners != null) {
            synchronized (focusListeners) {
                FocusEvent fe = new FocusEvent(this, e.getID());
                int size = focusListeners.size();
                for (int i = 0; i < size; i++) {
                    ((FocusListener) focusListeners.elementAt(i)).focusGained(fe);
                }
            }
        }

        // Focus that lands on the panel itself moves to the field, with its text selected.
        if (source == this) {
            field.requestFocus();
            field.selectAll();
        }

    }

    public void focusLost(FocusEvent e) {

        Object source = e.getSource();

        // The list losing focus with no accept just done counts as picking its current selection,
        // which also hides the popup.
        if (source == list && !choiceAccepted) {
            acceptSelection();
        } else if (source == field && (choice == null || !choice.isVisible())) {
            focused = false;
        }

        choiceAccepted = false;


    }

    public void componentMoved(ComponentEvent e) {
    }

    public void componentResized(ComponentEvent e) {
        doLayout();
    }

    public void componentShown(ComponentEvent e) {
    }

    public void componentHidden(ComponentEvent e) {
    }

    public void keyTyped(KeyEvent e) {
    }

    public synchronized void addKeyListener(KeyListener l) {
        keyListener.addElement(l);
    }

    public synchronized void removeKeyListener(KeyListener l) {
        keyListener.removeElement(l);
    }

    public void keyPressed(KeyEvent e) {
        Object source = e.getSource();
        int keyCode = e.getKeyCode();

        if (source == field) {
            // Up or Down in the field opens the popup directly on the calling thread.
            if (keyCode == KeyEvent.VK_UP || keyCode == KeyEvent.VK_DOWN) {
                showPopup();
            } else if (keyCode == KeyEvent.VK_TAB) {
                // Tab is consumed and not relayed.
                e.consume();
            } else {
                // Other keys go to the combo's key listeners as a new event from the combo. The
                // key char is rebuilt from the key code, so VK_A (65) gives 'A'.
                int size = keyListener.size();
                for (int i = 0; i < size; i++) {
                    ((KeyListener) keyListener.elementAt(i)).
                            keyPressed(new KeyEvent(this, e.getID(), e.getWhen(), e.getModifiers(),
                                    e.getKeyCode(), (char) e.getKeyCode()));
                }
            }
        }

    }

    public void keyReleased(KeyEvent e) {

        // Enter in the list accepts the selection. Escape only hides the popup, leaving the text
        // unchanged.
        if (e.getSource() == list) {
            int keyCode = e.getKeyCode();

            if (keyCode == KeyEvent.VK_ENTER) {
                acceptSelection();
            } else if (keyCode == KeyEvent.VK_ESCAPE) {
                choice.setVisible(false);
            }
        }
    }

    public void mouseClicked(MouseEvent e) {
    }

    public void mousePressed(MouseEvent e) {
    }

    public void mouseReleased(MouseEvent e) {
        // Releasing the mouse on the list accepts at once, so one click picks an item and closes
        // the popup.
        if (e.getSource() == list) {
            acceptSelection();
        }
    }

    public void mouseEntered(MouseEvent e) {
    }

    public void mouseExited(MouseEvent e) {
    }

    /**
     * Looks for the first item equal to the text, case-sensitive. Null, empty or unmatched text
     * passes -1 to select. With a SortedList, select also fires ItemEvents on separate threads.
     */
    void selectItem(String item) {
        int index = -1;

        if (item != null && item.length() > 0) {
            int count = list.getItemCount();

            for (int i = 0; i < count; i++) {
                if (item.equals(list.getItem(i))) {
                    index = i;
                    break;
                }
            }
        }

        list.select(index);
    }

    public void itemStateChanged(ItemEvent ie) {
        // While the popup is showing, each selection, such as by arrow keys, is copied into the
        // field at once. Empty items are skipped.
        if (ie.getStateChange() == ItemEvent.SELECTED && list.getItemCount() > 0 && isChoiceVisible()) {
            String item = list.getSelectedItem();

            if (item != null && !item.equals("")) {
                field.setText(item);
            }
        }
    }

    public void textValueChanged(TextEvent te) {
    }

    public void setEditable(boolean flag) {

        field.setEditable(flag);

    }

    public boolean isEditable() {

        return field.isEditable();

    }

    public TextEditor getTextField() {

        return field;

    }

    public int getSelectedIndex() {
        // Returns -1 when there is no list.
        return (list == null) ? -1 : list.getSelectedIndex();
    }
}
