/*
 * Holds the shared state of toolbar and menu items and broadcasts changes to java.util.Observable
 * observers. Each mutator stores its values, records which change happened in op, and then
 * notifies; observers read getOp(), getItemKey() and the matching getter during the notification,
 * since op and itemKey are single fields that the next call overwrites. Enabled and selected flags
 * live in Boolean-valued maps installed by the set...Items methods; font, colors, style list,
 * group default item and view percent are plain fields. Because Observable only notifies after
 * setChanged, setEnabled and setSelected stay silent whenever they skip their update.
 */
package com.mirevo.designer.ui.viewers.strategy;

import com.mirevo.designer.util.StyleManageTool;

import java.awt.Color;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Observable;
import java.util.Vector;

public class ItemPool extends Observable {
    /**
     * Values reported by getOp(); SETENABLED and SETSELETED arrive with a Boolean notification
     * argument and a fresh itemKey, while every other code arrives with a null argument.
     */
    public static final int SETENABLED = 0;
    public static final int SETSELETED = 1;
    public static final int SETFONT = 2;
    public static final int SETFONTCOLOR = 3;
    public static final int SETSTYLE = 4;
    public static final int ADDSTYLE = 5;
    public static final int VIEWPERCENT = 6;
    public static final int SETGroupDefaultItem = 7;

    /**
     * Maps item keys to Boolean enabled flags; setEnabled only updates keys already present, so
     * this map decides which items can change at all.
     */
    private HashMap items = new HashMap(30);
    /**
     * Used only as the key source for setEnabledAll; the flags themselves are read and written in
     * items.
     */
    private HashMap enabledItems = new HashMap(30);
    /**
     * Key-to-Boolean selection flags read by isSelected and written by setSelected, again only for
     * keys already present.
     */
    private HashMap selectItems = new HashMap(15);
    /**
     * Key source for setEnabledSelectedAll, whose updates still go through items.
     */
    private HashMap selectedItems = new HashMap(10);

    /**
     * Last change code; each notifying call overwrites it, and it keeps its old value when
     * setEnabled or setSelected skip their update.
     */
    private int op;
    /**
     * itemKey is written only by setEnabled and setSelected, so after a font, style or zoom change
     * it still names the last toggled item.
     */
    private String itemKey, fontFace;
    private long fontSize;
    private Color backgroundColor, fontColor;
    /**
     * Starts as the style folder's style sheets, so a style set alone (as when the last report
     * closes) has a list for the style combo.
     */
    private Vector styles = StyleManageTool.getAllStyle();
    private String style;
    private int viewPercent = 100;

    private String groupId;
    private String groupItemId;

    /**
     * Replaces the map reference without notifying; the map is stored as given, so later
     * setEnabled calls write into the caller's map.
     */
    public void setItems(HashMap jrs) {
        items = jrs;
    }

    public void setEnabledItems(HashMap jrs) {
        enabledItems = jrs;
    }

    public void setSelectItems(HashMap jrs) {
        selectItems = jrs;
    }

    public void setSelectedItems(HashMap rs) {
        selectedItems = rs;
    }

    /**
     * Returns the live map, not a copy.
     */
    public HashMap getItems() {
        return items;
    }

    public HashMap getSelectItems() {
        return selectItems;
    }

    public HashMap getSelectedItems() {
        return selectedItems;
    }

    /**
     * Example: with items holding "x" mapped to TRUE, setEnabled("x", false) stores FALSE, sets
     * itemKey to "x" and op to SETENABLED, and observers receive Boolean.FALSE; repeating the call
     * finds FALSE equal to FALSE, skips setChanged, and the notification below does nothing.
     */
    public void setEnabled(String res, boolean isEnabled) {
        Boolean curEnabled = new Boolean(isEnabled);
        // only known items whose state actually changes are updated
        if (items.get(res) != null && !((Boolean) items.get(res)).equals(curEnabled)) {
            itemKey = res;
            items.put(res, curEnabled);

            setChanged();
            op = SETENABLED;
        }

        // Reached on every path; Observable skips the notification unless setChanged ran above,
        // and clears the flag once it has notified.
        notifyObservers(curEnabled);
    }

    /**
     * Unlike setEnabled, this notifies for any known key even when the flag already holds the
     * requested value; unknown keys are ignored without notification.
     */
    public void setSelected(String itemKey, boolean isSelected) {
        Boolean curSelect = new Boolean(isSelected);
        if (selectItems.get(itemKey) != null) {
            this.itemKey = itemKey;
            selectItems.put(itemKey, curSelect);
            setChanged();
            op = SETSELETED;
        }

        notifyObservers(curSelect);
    }


    /**
     * Each setEnabled call may notify once, so observers can hear once per changed item; replacing
     * an existing key's value is not a structural change, so the iteration holds even if items and
     * enabledItems are the same map.
     */
    public void setEnabledAll(boolean isEnabled) {
        Iterator iterator = enabledItems.keySet().iterator();
        while (iterator.hasNext()) {
            String key = (String) iterator.next();
            if (enabledItems.get(key) != null) {
                setEnabled(key, isEnabled);
            }
        }
    }

    /**
     * Same pattern over selectedItems' keys; keys absent from items are skipped inside setEnabled.
     */
    public void setEnabledSelectedAll(boolean isEnabled) {
        Iterator iterator = selectedItems.keySet().iterator();
        while (iterator.hasNext()) {
            String key = (String) iterator.next();
            if (selectedItems.get(key) != null) {
                setEnabled(key, isEnabled);
            }
        }
    }


    /**
     * Unknown keys read as false.
     */
    public boolean isEnabled(String keyS) {
        boolean isEnable = false;
        if (items.get(keyS) != null) {
            isEnable = ((Boolean) items.get(keyS)).booleanValue();
        }
        return isEnable;
    }

    public String getItemKey() {
        return itemKey;
    }

    public int getOp() {
        return op;
    }

    public boolean isSelected(String res) {
        boolean isSelected = false;
        if (selectItems.get(res) != null) {
            isSelected = ((Boolean) selectItems.get(res)).booleanValue();
        }
        return isSelected;
    }

    /**
     * Notifies even when face and size are unchanged; observers read them back with getFontFace
     * and getFontSize.
     */
    public void setFont(String curFontFace, long curFontSize) {
        fontFace = curFontFace;
        fontSize = curFontSize;

        setChanged();
        op = SETFONT;
        notifyObservers();
    }

    public void setFontColor(Color curBackgroundColor, Color curFontColor) {
        backgroundColor = curBackgroundColor;
        fontColor = curFontColor;

        setChanged();
        op = SETFONTCOLOR;
        notifyObservers();
    }

    public void setGroupDefaultItem(String curGroupId, String curGroupItemId) {
        groupId = curGroupId;
        groupItemId = curGroupItemId;

        setChanged();
        op = SETGroupDefaultItem;
        notifyObservers();
    }

    /**
     * Stores the caller's Vector itself, so a later addStyle appends to that same Vector.
     */
    public void setStyle(Vector curstyles, String curDefaultStyle) {
        styles = curstyles;
        style = curDefaultStyle;

        setChanged();
        op = SETSTYLE;
        notifyObservers();
    }

    /**
     * Keeps the current style list and changes only the default name.
     */
    public void setStyle(String curDefaultStyle) {
        style = curDefaultStyle;

        setChanged();
        op = SETSTYLE;
        notifyObservers();
    }

    /**
     * The new name goes into the style field and, once, into the styles vector, so a later SETSTYLE
     * still lists it; reported as ADDSTYLE.
     */
    public void addStyle(String name) {
        style = name;
        if (!styles.contains(name)) {
            styles.addElement(name);
        }

        setChanged();
        op = ADDSTYLE;
        notifyObservers();
    }

    /**
     * Stored without a range check; the field starts at 100.
     */
    public void setViewPercent(int viewPer) {
        viewPercent = viewPer;

        setChanged();
        op = VIEWPERCENT;
        notifyObservers();
    }

    public String getFontFace() {
        return fontFace;
    }

    public long getFontSize() {
        return fontSize;
    }

    public String getGroupID() {
        return groupId;
    }

    public String getGroupItemID() {
        return groupItemId;
    }

    public Color getBackgroundColor() {
        return backgroundColor;
    }

    public Color getFontColor() {
        return fontColor;
    }

    public Vector getStyles() {
        return styles;
    }

    public String getStyle() {
        return style;
    }

    public int getViewPercent() {
        return viewPercent;
    }
}
