package com.mirevo.designer.ui.dialogs.wizard;

import javax.swing.JPanel;

/**
 * Callbacks a wizard page implements: entering, leaving, the panel shown, whether it may be left,
 * changes to other pages, and its help id.
 */
public interface WizardPanelListener {

    /**
     * 未进入该页之前将执行该方法
     */
    public abstract void intoProcess();

    /**
     * 离开或结束操作之前执行的方法
     */
    public abstract void leaveProcess();

    /**
     * 返回的操作面板
     * 
     * @return 面板实例
     */
    public abstract JPanel getPanel();

    /**
     * 可否离开某个页面
     * 
     * @return 可否离开的标识
     */
    public abstract boolean canLeave();

    /**
     * 某些页面想对其它页面的值进行更改时执行的方法
     */
    public abstract void updateSrcChanged();

    /**
     * get help id
     * 
     * @return int
     */
    public abstract int getHelpID();
}
