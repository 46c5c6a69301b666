/*
 * Wraps the first toolbar built by the menu parser in a panel. The toolbar gets a toolbar border
 * and rollover buttons and is docked at the panel's south edge.
 */
package com.mirevo.designer.ui.viewers.catalogdoctor;

import guitools.swing.component.border.ToolBarBorder;
import guitools.swing.toolkit.ParseMenu;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JToolBar;

public class CatalogDoctorToolBar extends JPanel {
    private ParseMenu parseMenu;

    public CatalogDoctorToolBar(ParseMenu parseMenu) {
        this.parseMenu = parseMenu;

        setLayout(new BorderLayout());

        // Only the first entry of the parser's toolbar list is used, and the cast expects it to be
        // a JToolBar.
        JToolBar jtoolbar = (JToolBar) parseMenu.getToolBar().get(0);
        jtoolbar.setBorder(new ToolBarBorder());
        // This client property asks the look and feel to draw the toolbar's buttons in rollover
        // style.
        jtoolbar.putClientProperty("JToolBar.isRollover", Boolean.TRUE);

        setBorder(BorderFactory.createEmptyBorder());
        add(jtoolbar, BorderLayout.SOUTH);
    }
}
