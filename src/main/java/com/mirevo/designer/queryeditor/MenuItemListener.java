package com.mirevo.designer.queryeditor;

/**
 * Callbacks that enable, disable or toggle query editor menu items.
 */
public interface MenuItemListener {

    /**
     * set the meuitem deletColumn and joinStartColumns is enbale or disable.
     *
     * @param status
     */
    void setMeuItemStatus(boolean status);

    /**
     * set the meuitem showAllColumns "true" or "false";
     *
     * @param status
     */
    void setShowPathStatus(boolean status);

    /**
     * set the meuitem setJoinColumns is enbale or disable.
     *
     * @param status
     */
    void setJoinColumns(boolean status);

    /**
     * set the meuitem deleteTable is enable or disable
     *
     * @param status
     */
    void setMenuItemDeletTable(boolean status);
}
