/*
 * Wraps a dialog built by the inherited simpleContainer and lets callers attach their own
 * listeners to its OK, Cancel, Apply and Help buttons. A caller's listener passes the event source
 * to actionSource to find which button fired. It then uses setTitle, show or dispose on the
 * wrapped dialog.
 */
package com.mirevo.designer.ui.dialogs.chart.wizard;

import guitools.swing.dialog.CommonContainer;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;

public class ChartCommonAggregationDialog extends CommonContainer {

    private JDialog dialog;
    private JButton okButton, cancelButton, applyButton, helpButton;

    /**
     * Codes returned by actionSource, numbered 0 to 3 upward from EVENT_OK.
     */
    public static final byte EVENT_OK = 0;
    public static final byte EVENT_CANCEL = EVENT_OK + 1;
    public static final byte EVENT_APPLY = EVENT_OK + 2;
    public static final byte EVENT_HELP = EVENT_OK + 3;

    /**
     * <code>ChartCommonAggregationDialog</code> constructor.
     *
     * @param parent parent container.
     */
    public ChartCommonAggregationDialog(Container parent) {
        super(parent);
        initDialog();
    }

    /**
     * The constructor runs this before any add method can be called, so the button fields are set
     * before listeners are attached.
     */
    private void initDialog() {

        dialog = simpleContainer.getDialog();
        dialog.setResizable(false);
        okButton = (JButton) simpleContainer.getElement("okBtn");
        cancelButton = (JButton) simpleContainer.getElement("cancelBtn");
        applyButton = (JButton) simpleContainer.getElement("applyBtn");
        helpButton = (JButton) simpleContainer.getElement("helpBtn");
    }

    public void addOKActionListener(ActionListener listener) {
        okButton.addActionListener(listener);
    }

    public void addCancelActionListener(ActionListener listener) {
        cancelButton.addActionListener(listener);
    }

    public void addApplyActionListener(ActionListener listener) {
        applyButton.addActionListener(listener);
    }

    public void addHelpActionListener(ActionListener listener) {
        helpButton.addActionListener(listener);
    }

    /**
     * Compares the source with the OK, Cancel and Apply buttons in that order, using equals. Any
     * other source, not only the Help button, yields EVENT_HELP.
     */
    public byte actionSource(Object source) {
        if(source.equals(okButton)) {
            return EVENT_OK;
        } else if(source.equals(cancelButton)) {
            return EVENT_CANCEL;
        } else if(source.equals(applyButton)) {
            return EVENT_APPLY;
        } else {
            return EVENT_HELP;
        }
    }

    public void setTitle(String title) {
        dialog.setTitle(title);
    }

    public void show() {
        dialog.show();
    }

    public void dispose() {
        dialog.dispose();
    }

    public Container getContainer() {
        return dialog;
    }

    /**
     * Left empty, because button events are handled by the listeners attached through the add
     * methods.
     */
    public void actionPerformed(ActionEvent e) {
    }
}
