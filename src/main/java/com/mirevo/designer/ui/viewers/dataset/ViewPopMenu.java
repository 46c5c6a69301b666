/*
 * Builds a popup of check box items, one per view code passed in, and reports a choice of a
 * different view to a single IViewChangeListener. Codes 0 to 5 map to the query, business logic,
 * filter tiled, catalog, filter and available resource items. createMenuItems must run with a
 * non-null array before show, because the popup is created only there. setSelectedView records the
 * current view that actionPerformed compares clicks against.
 */
package com.mirevo.designer.ui.viewers.dataset;

import com.mirevo.designer.util.JDesgResource;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JPopupMenu;

/**
 * Displays Options To Handle DataSet View
 */
class ViewPopMenu
    implements ActionListener, DataSetConstants {

    /**
     * Menu item to open query view
     */
    private JCheckBoxMenuItem queryViewItem;

    /**
     * Menu Item To Open Business Logic View
     */
    private JCheckBoxMenuItem businessLogicViewItem;

    /**
     * Menu Item To Open Filter Tiled View
     */
    private JCheckBoxMenuItem filterTiledViewItem;

    /**
     * Menu Item To Open Catalog View
     */
    private JCheckBoxMenuItem catalogViewItem;

    /**
     * Menu Item To Open Filter View
     */
    private JCheckBoxMenuItem filterViewItem;

    /**
     * Menu Item To Open Available Resource View
     */
    private JCheckBoxMenuItem availableResourceViewItem = null;

    /**
     * Popup menu
     */
    private JPopupMenu popupMenu = null;

    /**
     * Handles View Changes
     */
    private IViewChangeListener viewChangeListener = null;

    /**
     * Current View
     */
    private int selectedView = 0;

    /**
     * Creates no items; createMenuItems builds them and the popup.
     */
    public
    ViewPopMenu() {
    }

    /**
     * Creates The Popup Menu With An Item For Each Given View
     */
    void createMenuItems(int[] views) {
        // A null array returns before anything is built, leaving popupMenu and every item unset.
        if (views == null) {
            return;
        }

        // Each call starts a fresh popup and replaces the item fields for the codes it lists.
        popupMenu = new JPopupMenu();

        for (int i = 0; i < views.length; i++) {
            // Codes outside 0 to 5 are skipped. A code listed twice adds two items, but the field
            // keeps only the later one, and actionPerformed matches clicks against the fields.
            switch (views[i]) {

                case 0:
                    queryViewItem = new JCheckBoxMenuItem(JDesgResource.getLabel("DataSetQueryView"));
                    queryViewItem.addActionListener(this);
                    popupMenu.add(queryViewItem);
                    break;

                case 1:
                    businessLogicViewItem = new JCheckBoxMenuItem(JDesgResource
                            .getLabel("DataSetBusinessLogicView"));
                    businessLogicViewItem.addActionListener(this);
                    popupMenu.add(businessLogicViewItem);
                    break;

                case 2:
                    filterTiledViewItem = new JCheckBoxMenuItem(JDesgResource
                            .getLabel("DataSetFilterTiledView"));
                    filterTiledViewItem.addActionListener(this);
                    popupMenu.add(filterTiledViewItem);
                    break;

                case 3:
                    catalogViewItem = new JCheckBoxMenuItem(JDesgResource.getLabel("DataSetCatalogView"));
                    catalogViewItem.addActionListener(this);
                    popupMenu.add(catalogViewItem);
                    break;

                case 4:
                    filterViewItem = new JCheckBoxMenuItem(JDesgResource.getLabel("DataSetFilterView"));
                    filterViewItem.addActionListener(this);
                    popupMenu.add(filterViewItem);
                    break;
                case 5:
                    availableResourceViewItem = new JCheckBoxMenuItem(JDesgResource
                            .getLabel("DataSetAvailableResourceView"));
                    availableResourceViewItem.addActionListener(this);
                    popupMenu.add(availableResourceViewItem);
                    break;

            }
        }
    }

    /**
     * The view is stored even when no item exists for it. Only the matching item is checked here;
     * the other items are not unchecked.
     */
    void setSelectedView(int view) {
        selectedView = view;
        switch (view) {

            case 0:
                if (queryViewItem != null) {
                    queryViewItem.setSelected(true);
                }
                break;

            case 1:
                if (businessLogicViewItem != null) {
                    businessLogicViewItem.setSelected(true);
                }
                break;

            case 2:
                if (filterTiledViewItem != null) {
                    filterTiledViewItem.setSelected(true);
                }
                break;

            case 3:
                if (catalogViewItem != null) {
                    catalogViewItem.setSelected(true);
                }
                break;

            case 4:
                if (filterViewItem != null) {
                    filterViewItem.setSelected(true);
                }
                break;
            case 5:
                if (availableResourceViewItem != null) {
                    availableResourceViewItem.setSelected(true);
                }
                break;
        }
    }

    public
    void addIViewChangeListener(IViewChangeListener listener) {
        // Only one listener is kept: a second call replaces the first, and passing null stops
        // notifications.
        viewChangeListener = listener;
    }

    public
    void actionPerformed(ActionEvent event) {
        // Identity checks against the item fields turn the clicked item back into its view code.
        Object obj = event.getSource();

        if (obj == catalogViewItem) {
            // Choosing the view that is already current sends nothing. selectedView is not changed
            // here, so the caller must call setSelectedView to follow the switch. For example,
            // with view 0 current, clicking the catalog item fires viewChangedEvent(3), while
            // clicking the query item fires nothing.
            if (selectedView != 3) {
                notifyViewChanged(3);
            }
        }
        else if (obj == queryViewItem) {
            if (selectedView != 0) {
                notifyViewChanged(0);
            }
        }
        else if (obj == businessLogicViewItem) {
            if (selectedView != 1) {
                notifyViewChanged(1);
            }
        }
        else if (obj == filterTiledViewItem) {
            if (selectedView != 2) {
                notifyViewChanged(2);
            }
        }
        else if (obj == filterViewItem) {
            if (selectedView != 4) {
                notifyViewChanged(4);
            }
        }
        else if (obj == availableResourceViewItem) {
            if (selectedView != 5) {
                notifyViewChanged(5);
            }
        }
    }

    private
    void notifyViewChanged(int view) {
        // With no listener registered, the change is dropped without notice.
        if (viewChangeListener != null) {
            viewChangeListener.viewChangedEvent(view);
        }
    }

    void show(JButton arg) {
        // The y offset is the button's height, so a 24-pixel-tall button gets its popup at (0, 24)
        // in the button's coordinates, right under its lower edge.
        popupMenu.show(arg, 0, arg.getBounds().height);
    }

}
