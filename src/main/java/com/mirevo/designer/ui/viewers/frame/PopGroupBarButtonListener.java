/*
 * Handles clicks on a group toolbar's popup items. Picking an item other than the current one
 * makes the button stored under that item's name current. It copies that button's icon, disabled
 * icon and tooltip onto the show button and records the choice in curBtnNames under the show
 * button. Both Hashtables are held by reference from the caller, so updates to curBtnNames are
 * seen there.
 */
package com.mirevo.designer.ui.viewers.frame;

import guitools.swing.component.menu.CustomMenuItem;
import guitools.swing.component.menu.ToolBarButton;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;

import javax.swing.Icon;

public class PopGroupBarButtonListener implements ActionListener {

    private Hashtable buttons;
    private Hashtable curBtnNames;
    private ToolBarButton showButton;
    private ToolBarButton curBtn;

    public PopGroupBarButtonListener(Hashtable buttons, Hashtable curBtnNames, ToolBarButton showButton, ToolBarButton curBtn) {

        this.buttons = buttons;
        this.curBtnNames = curBtnNames;
        this.showButton = showButton;
        this.curBtn = curBtn;
    }

    /**
     * Updates only the shown look; unlike changeCurBtn, it leaves curBtnNames unchanged.
     */
    public void setCurBtn(ToolBarButton curButton) {
        this.curBtn = curButton;
        this.setShowBtn(this.curBtn.getIcon(), this.curBtn.getDisabledIcon(), this.curBtn.getToolTipText());
    }

    public void setShowBtn(Icon icon, Icon disabledIcon, String toolTipText) {
        // With no show button, nothing on screen is changed.
        if (showButton != null) {
            showButton.setIcon(icon);
            showButton.setDisabledIcon(disabledIcon);
            showButton.setToolTipText(toolTipText);
        }
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // The event source must be a CustomMenuItem whose name is a key of buttons; choosing the
        // current button again does nothing.
        if (!((CustomMenuItem) e.getSource()).getName().equals(curBtn.getName())) {
            this.changeCurBtn(((CustomMenuItem) e.getSource()).getName());
        }
    }

    public void changeCurBtn(String key) {
        ToolBarButton btn = (ToolBarButton) buttons.get(key);
        // A name with no button in the table is ignored, leaving everything as it was.
        if (btn != null) {
            this.setShowBtn(btn.getIcon(), btn.getDisabledIcon(), btn.getToolTipText());
            curBtnNames.remove(this.showButton);
            curBtnNames.put(this.showButton, btn.getName());
            curBtn = btn;
        }

    }
}
