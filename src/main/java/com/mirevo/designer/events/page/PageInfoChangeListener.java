package com.mirevo.designer.events.page;

import com.mirevo.designer.jec.ecomponents.EPage;

import java.awt.Component;

/**
 * Told when a page margin is dragged.
 */
public interface PageInfoChangeListener {

    /**
     * @param changed the page
     * @param target the component dragged, or null
     * @param type the margin: 1 left, 2 right, 3 top, 4 bottom
     * @param offset the distance dragged, in pixels
     */
    public void PageMarginsChange(EPage changed, Component target, int type, int offset);
}
