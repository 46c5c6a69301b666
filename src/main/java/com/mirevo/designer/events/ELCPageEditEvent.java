/*
 * Edit handling for an ELCPage that can switch between editing the page and editing its
 * configuration layout. The editingConfig flag steers both child lookup and click resolution, so
 * the same click selects configuration components in one mode and the page in the other.
 * markActive then activates the chosen marker's editor, page and report view.
 */
package com.mirevo.designer.events;

import com.mirevo.designer.jec.ecomponents.EDataContainer;
import com.mirevo.designer.jec.ecomponents.EEditor;
import com.mirevo.designer.jec.ecomponents.ELCConfiguration;
import com.mirevo.designer.jec.ecomponents.ELCPage;
import com.mirevo.designer.jec.ecomponents.EPage;
import com.mirevo.designer.jec.ecomponents.EReport;
import com.mirevo.designer.jec.markers.MSelect;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

public class ELCPageEditEvent extends EDataContainerEditEvent {

    /**
     * False by default, so the page itself is edited until setEditingConfig(true) is called.
     */
    private boolean editingConfig = false;

    public ELCPageEditEvent(EDataContainer relier) {
        super(relier);
    }

	//选中配置画面，否则选中页面本身
    public void setEditingConfig(boolean b) {
        editingConfig = b;
    }

    protected Component[] getChildren(Container parent) {
        if (parent instanceof ELCPage && editingConfig) {
			//编辑配置时子项为配置布局画面的组件
            return ((ELCPage) parent).getELCConfiguration().getComponents();
        } else {
            return super.getChildren(parent);
        }
    }

    protected MSelect getClickLogic(MouseEvent e) {
    	MSelect ms = super.getClickLogic(e);
    	if (ms != null) {
    		if (editingConfig && ms.getComponent() instanceof ELCPage) {
    			// In configuration mode, a click that resolves to the page itself selects nothing.
    			return null;
    		} else if (!editingConfig && (ms.getComponent() instanceof ELCConfiguration || SwingUtilities.getAncestorOfClass(ELCConfiguration.class, ms.getComponent()) != null) && relier instanceof ELCPage) {
    			// In page mode, a click on the configuration or on anything inside it is
    			// redirected to the page's own marker.
    			return relier.getMark(relier);
    		}
    	}
    	return ms;
	}
    
    public void markActive(MSelect ms) {
    	EEditor editor = null;
        // The editor comes from the configuration layer, from the page body layer, or else from
        // the nearest EEditor ancestor of the marked component.
        if (ms.getComponent() instanceof ELCConfiguration) {
            editor = ((ELCConfiguration)ms.getComponent()).getLayer().getEditor();
        } else if (ms.getComponent() instanceof ELCPage) {
            editor = ((ELCPage)ms.getComponent()).getPageBody().getLayer().getEditor();
        } else {
            editor = (EEditor)SwingUtilities.getAncestorOfClass(EEditor.class, ms.getComponent());
        }
        EPage ep = (EPage)SwingUtilities.getAncestorOfClass(EPage.class, ms);
        if(ep != null) ep.setActiveSign(true);
        if (editor != null) {
            if (relier.getViewMediator() != null) {
                relier.getViewMediator().setActiveEditor(editor);
            }
        }
        // Focus goes to the marker's parent and a hidden marker is shown; the enclosing report
        // then scrolls it into view.
        ms.getParent().requestFocus();
        if(!ms.isVisible()) {
            ms.setVisible(true);
        }
        EReport er = (EReport)SwingUtilities.getAncestorOfClass(EReport.class, ms);
        if (er != null) er.setCompInView(ms);
    }
}
