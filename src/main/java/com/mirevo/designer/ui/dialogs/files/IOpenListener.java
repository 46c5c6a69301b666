/*
 * Callback contract for an open dialog. open receives the chosen paths tagged REPORT, OTHER or
 * RECENT, alongside help and cancel, and implementers expose the open, cancel and help buttons.
 */
package com.mirevo.designer.ui.dialogs.files;

import java.util.Vector;

import javax.swing.JButton;

public interface IOpenListener {
    public static final int REPORT = 0;
    public static final int OTHER = 1;
    public static final int RECENT = 2;

    public void open(Vector path, int type);
    public void help(int num);
    public void cancel();

    public JButton getOpenButton();
    public JButton getCancelButton();
    public JButton getHelpButton();
}
