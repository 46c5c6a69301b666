package com.mirevo.designer.ui.dialogs.common;

import guitools.swing.dialog.CommonContainer;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JRadioButton;

/**
 * Asks whether a page break starts a new page with the current page settings or a page with new
 * settings.
 */
public class PageBreakDialog extends CommonContainer implements ActionListener {
    private JRadioButton samePageRBtn;
    private JRadioButton newPageRBtn;
    private JButton okBtn;
    private JButton cancelBtn;
    private boolean clickOk = false;

    /**
     * @param newPage whether "new page settings" is chosen at first
     */
    public PageBreakDialog(Container parent, boolean newPage) {
        super(parent);
        samePageRBtn = (JRadioButton) d.getElement("samePageRBtn");
        newPageRBtn = (JRadioButton) d.getElement("newPageRBtn");
        // The group makes the two choices exclusive.
        ButtonGroup group = new ButtonGroup();
        group.add(samePageRBtn);
        group.add(newPageRBtn);
        // Exactly one button is selected from the start, so isNewPage has an answer even if the
        // user changes nothing.
        newPageRBtn.setSelected(newPage);
        samePageRBtn.setSelected(!newPage);
        okBtn = (JButton) d.getElement("okBtn");
        okBtn.addActionListener(this);
        cancelBtn = (JButton) d.getElement("cancelBtn");
        cancelBtn.addActionListener(this);
    }

    /**
     * The constructor does not show the dialog. Call this, then read isClickOk and isNewPage.
     */
    public void show() {
        d.showDialog();
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Any source other than OK counts as Cancel. isNewPage still reports the radio state after
        // a Cancel.
        clickOk = e.getSource() == okBtn;
        d.getDialog().dispose();
    }

    public boolean isClickOk() {
        return clickOk;
    }

    public boolean isNewPage() {
        return newPageRBtn.isSelected();
    }
}
