package com.mirevo.designer.ui.viewers.frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.mirevo.designer.util.JDesgResource;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.MenuElement;

import org.junit.Test;

/** Menu items and tool bar buttons are dispatched by id, through reflection, to MainFrameEvent. */
public class ParseMainMenuTest {
    private ParseMainMenu menu = new ParseMainMenu(JDesgResource.readComponent("MainMenu"));
    private List<String> missing = new ArrayList<String>();
    private int checked;

    @Test
    public void everyMenuItemAndToolBarButtonNamesAMainFrameEventMethod() {
        walkMenu(menu.getMenuBar());
        int menuItems = checked;
        for (Object toolBar : menu.getToolBar())
            walkToolBar((Container) toolBar);
        // Both counts must grow, so an empty menu bar or toolbar walk cannot pass with nothing
        // missing.
        assertTrue(menuItems > 0 && checked > menuItems);
        assertEquals(new ArrayList<String>(), missing);
    }

    private void walkMenu(MenuElement e) {
        for (MenuElement child : e.getSubElements()) {
            // Submenus are not checked as items, but the recursion below still walks their
            // children.
            if (child instanceof JMenuItem && !(child instanceof JMenu))
                check(child);
            walkMenu(child);
        }
    }

    private void walkToolBar(Container c) {
        for (Component child : c.getComponents()) {
            // control buttons are registered under an empty id and handled by their own group
            if (child instanceof AbstractButton && !"".equals(menu.getComponentFromMenu(child))
                    && menu.getComponentFromMenu(child) != null)
                check(child);
            if (child instanceof Container)
                walkToolBar((Container) child);
        }
    }

    /**
     * Counts every source it is given, and records the id when getMethod finds no method of that
     * name taking one Object.
     */
    private void check(Object source) {
        checked++;
        String id = (String) menu.getComponentFromMenu(source);
        if (menu.getMethod(id, new Class[] { Object.class }) == null)
            missing.add(id);
    }
}
