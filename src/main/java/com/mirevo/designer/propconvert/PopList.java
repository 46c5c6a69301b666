/*
 * Provides an undecorated window holding a combo's list. It is owned by the component's dialog
 * when there is one, and otherwise by its frame. On removeNotify it drops itself from
 * DropdownCombo's shared cache and disposal queue. While pendingShow is set, it shows itself again
 * after being hidden.
 */
package com.mirevo.designer.propconvert;

import guitools.UIResource;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.List;
import java.awt.Window;
import java.awt.event.ComponentEvent;

class PopList extends Window {
    private static final long serialVersionUID = 1L;
    boolean pendingShow;

    static PopList create(Component comp, List list) {
        Frame fr = UIResource.getFrame(comp);
        Dialog de = UIResource.getDialog(comp);
        if (de != null) {
            try {
                return new PopList(de, list);
            } catch (NoSuchMethodError e) {
                return new PopList(fr, list);
            }
        }
        return new PopList(fr, list);
    }
    
    PopList(Frame owner, List list) {
        super(owner);
        setup(list);
    }

    PopList(Dialog owner, List list) {
        super(owner);
        setup(list);
    }
    
    void setup(List list) {
        // Component events must be enabled for processComponentEvent to receive the hide.
        enableEvents(AWTEvent.COMPONENT_EVENT_MASK);
        add(list);
    }

    public void removeNotify() {
        // Uses the same key DropdownCombo uses: the owner window's hash code.
        Integer hash = new Integer(getParent().hashCode());
        if (DropdownCombo.hiddenPopLists.containsKey(hash)) {
            DropdownCombo.hiddenPopLists.remove(hash);
        }

        if (DropdownCombo.disposableWindows.contains(this)) {
            DropdownCombo.disposableWindows.removeElement(this);
        }
        super.removeNotify();
    }

    protected void processComponentEvent(ComponentEvent ce) {
        if (pendingShow && ce.getID() == ComponentEvent.COMPONENT_HIDDEN) {
            pendingShow = false;
            show();
        }

    }
}
