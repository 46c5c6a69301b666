package com.mirevo.designer.propconvert;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.List;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * A modal undecorated dialog holding the combo's list, used when the combo has no pop list
 * window. It closes when an item is chosen (clicked or Enter), on Escape, or when it loses the
 * focus; Z tells whether an item was chosen.
 */
class PopListDlg extends Dialog implements ActionListener, ItemListener {
    private static final long serialVersionUID = 1L;

    /** True if the dialog was closed by choosing an item. */
    boolean Z = false;

    private List list;

    PopListDlg(Frame owner, List list, int x, int y, int width, int height) {
        // The dialog is modal, so showing it blocks the caller until close disposes it; Z can be
        // read after that.
        super(owner, true);
        this.list = list;
        setUndecorated(true);
        setLayout(new BorderLayout());
        add(list, BorderLayout.CENTER);
        setBounds(x, y, width, height);
        list.addActionListener(this);
        list.addItemListener(this);
        list.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                // Only Escape is handled here; Enter reaches actionPerformed as the list's action.
                if (e.getKeyCode() == KeyEvent.VK_ESCAPE)
                    close(false);
            }
        });
        addWindowListener(new WindowAdapter() {
            public void windowDeactivated(WindowEvent e) {
                close(false);
            }

            public void windowOpened(WindowEvent e) {
                // The list takes the focus when the dialog opens, so Escape and Enter reach it
                // without a click.
                PopListDlg.this.list.requestFocus();
            }
        });
    }

    public void actionPerformed(ActionEvent e) {
        close(true);
    }

    public void itemStateChanged(ItemEvent e) {
        // A deselection does not close the dialog; only a newly selected item does.
        if (e.getStateChange() == ItemEvent.SELECTED)
            close(true);
    }

    private void close(boolean accepted) {
        // A click can raise both an item and an action event, and the deactivation that dispose
        // can cause calls close again. Once the dialog is hidden these later calls are ignored, so
        // Z keeps the first outcome.
        if (!isVisible())
            return;
        Z = accepted;
        // The listeners and the list are taken off before disposing, so later events of the list
        // no longer reach this dialog and the list is no longer its child.
        list.removeActionListener(this);
        list.removeItemListener(this);
        remove(list);
        dispose();
    }
}
