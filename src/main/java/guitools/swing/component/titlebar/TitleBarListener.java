/*
 * Single callback that receives the clicked title bar and an expand flag.
 */
package guitools.swing.component.titlebar;

/**
 * TitleBar点击事件触发监听器
 * */
public interface TitleBarListener {
	public void ShowTitleBar(CustomTitleBar titleBar, boolean triggerExpand);
}
