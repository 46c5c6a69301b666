package com.mirevo.designer.ui.viewers.dataset.popmenus;

import com.mirevo.designer.jec.IDataSetPopMenuListener;
import com.mirevo.designer.jec.ecomponents.ETreeNode;
import com.mirevo.designer.ui.viewers.dataset.DataSetEvent;
import com.mirevo.designer.util.JDesgResource;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import jet.universe.JetUFormula;
import jet.universe.JetUParameter;
import jet.universe.JetUQuery;
import jet.universe.JetUSummary;
import jet.universe.businesslogic.JBusinessLogic;

/**
 * Builds the popup menu of a node of the data set panel: the edit items that fit the catalog
 * object of the node, then the properties item. Each item runs the matching DataSetEvent method
 * on the node.
 */
public class DataSetPopMenuFactory implements IDataSetPopMenuListener, ActionListener {

    /**
     * Action commands of the items. actionPerformed maps them back to the DataSetEvent calls.
     */
    private static final String EDIT = "edit", RENAME = "rename", SQL = "sql", PROPERTY = "property";

    private DataSetEvent dataSetEvent;
    private Object target;

    public DataSetPopMenuFactory() {
    }

    public void setDataSetEvent(DataSetEvent dataSetEvent) {
        this.dataSetEvent = dataSetEvent;
    }

    public void showPopMenu(Object target, MouseEvent e) {
        // Nothing is shown without a DataSetEvent or a target.
        if (dataSetEvent == null || target == null)
            return;
        // Kept for the item actions. A later menu replaces it, so an item acts on the target of
        // the last menu shown.
        this.target = target;
        // An ETreeNode is unwrapped only to choose the items; the DataSetEvent methods get the
        // target itself.
        Object obj = target instanceof ETreeNode ? ((ETreeNode) target).getUserObject() : target;
        JPopupMenu menu = new JPopupMenu();
        // The first matching type wins, so keep the more specific types first if they overlap.
        if (obj instanceof JetUQuery) {
            addItem(menu, "EditQuery", EDIT);
            addItem(menu, "ShowSQL", SQL);
        } else if (obj instanceof JetUFormula) {
            addItem(menu, "EditFormula", EDIT);
            addItem(menu, "Rename", RENAME);
        } else if (obj instanceof JetUSummary) {
            addItem(menu, "EditSummary", EDIT);
            addItem(menu, "Rename", RENAME);
        } else if (obj instanceof JetUParameter) {
            addItem(menu, "EditParameter", EDIT);
            addItem(menu, "Rename", RENAME);
        } else if (obj instanceof JBusinessLogic) {
            addItem(menu, "EditBusinessView", EDIT);
        }
        // The separator appears only when edit items were added above it.
        if (menu.getComponentCount() > 0)
            menu.addSeparator();
        addItem(menu, "Properties", PROPERTY);
        // The event source is cast to Component, so the mouse event must come from a component.
        menu.show((Component) e.getSource(), e.getX(), e.getY());
    }

    private void addItem(JPopupMenu menu, String labelKey, String command) {
        JMenuItem item = new JMenuItem(JDesgResource.getLabel(labelKey));
        item.setActionCommand(command);
        item.addActionListener(this);
        menu.add(item);
    }

    public void actionPerformed(ActionEvent e) {
        String command = e.getActionCommand();
        if (EDIT.equals(command)) {
            dataSetEvent.edit(target);
        } else if (RENAME.equals(command)) {
            dataSetEvent.renameCatObject(target);
        } else if (SQL.equals(command)) {
            dataSetEvent.showQuerySQL(target);
        } else if (PROPERTY.equals(command)) {
            dataSetEvent.showProperty(target);
        }
    }
}
