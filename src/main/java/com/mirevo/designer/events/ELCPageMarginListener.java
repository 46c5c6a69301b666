/*
 * Turns a margin drag on an EPage into a margin property edit on its LC content body. The new
 * pixel margin is converted to units before it is passed to DesignerAPI.editProperty.
 */
package com.mirevo.designer.events;

import com.mirevo.designer.events.page.PageInfoChangeListener;
import com.mirevo.designer.internal.action.DesignerAPI;
import com.mirevo.designer.jec.ecomponents.EPage;

import guitools.toolkit.Unit;

import java.awt.Component;
import java.awt.Insets;
import java.util.Hashtable;
import java.util.Vector;

import jet.lc.LCBody;
import jet.lc.LCContent;

public class ELCPageMarginListener implements PageInfoChangeListener {

    public void PageMarginsChange(EPage point, Component target, int type, int offset) {
    	String key = "";
    	int value = 0;
    	Insets ins = point.getMargins();
    	// type: 1 左, 2 右, 3 上, 4 下
    	switch (type) {
    	case 1:
    		key = "margin-left";
    		// Offset is added for left and top and subtracted for right and bottom: a right margin
    		// of 40 with offset 10 becomes 30.
    		value = ins.left + offset;
    		break;
    	case 2:
    		key = "margin-right";
    		value = ins.right - offset;
			break;
    	case 3:
    		key = "margin-top";
    		value = ins.top + offset;
			break;
    	case 4:
    		key = "margin-bottom";
    		value = ins.bottom - offset;
			break;
    	}
    	LCBody modBody = ((LCContent) point.getModelPeer().getModel()).getBody();
    	Vector models = new Vector(1);
    	models.add(modBody);
    	Hashtable htProps = new Hashtable();
    	htProps.put(key, Unit.convertPixelToUnit(value));
    	DesignerAPI.editProperty(models, htProps, false);
    }
}
