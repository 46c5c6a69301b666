/*
 * Contract for a bar that can float: it keeps an always-on-top flag and the parent window's bounds
 * while floating, and exposes its parent container.
 */
package guitools.swing.component.titlebar;

import java.awt.Container;
import java.awt.Rectangle;

public interface TitleBarFloatProperty {
	/**
	 * 标志是否AlwaysOnTop
	 * */
	public void setAlwaysOnTop(boolean alwaysOnTop);
	
	/**
	 * 返回对应的AlwaysOnTop
	 * */
	public boolean getAlwaysOnTop();
	
	/**
	 * 设置父窗口在CustomTitleBar漂浮或浮动时的Bounds
	 * */
	public void setParentBounds(Rectangle bounds);
	
	/**
	 * 获取父窗口在CustomTitleBar漂浮或浮动时的Bounds
	 * */
	public Rectangle getParentBounds();
	
	/**
	 * 获取父容器
	 * */
	public Container getParentContainer();
}
