/*
 * Swaps an internal frame's border between two line borders as the frame activates and
 * deactivates. The frame starts with the inactive border on install, and the border is cleared on
 * uninstall. Subclasses build the north title pane.
 */
package guitools.windows.lookandfeel;

import guitools.swing.component.border.LineBorder;

import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.border.Border;
import javax.swing.plaf.basic.BasicInternalFrameUI;

public abstract class AbstractInternalFrameUI extends BasicInternalFrameUI {

	/**
	 * The border colors are read from the color definition once, when the class initializes.
	 */
	public static final Border activateBorder = new LineBorder(
			ColorManager.manager().getDefinition().getColor(
					"ActivateFrameBorderColor"));

	public static final Border deactivateBorder = new LineBorder(
			ColorManager.manager().getDefinition().getColor(
					"DeactivateFrameBorderColor"));

	/**
	 * 创建一个新的 <code>BasicInternalFrameUI</code>对象。
	 * 
	 * @param b
	 *            内部框架
	 */
	public AbstractInternalFrameUI(JInternalFrame b) {
		super(b);
	}

	/**
	 * 卸载组件。
	 */
	public void uninstallDefaults() {
		// The border is cleared before the superclass uninstalls its own defaults.
		frame.setBorder(null);
		super.uninstallDefaults();
	}

	/**
	 * 
	 * @param c
	 * @return boolean
	 */
	protected static boolean isCoolTitle(JComponent c) {
		// True for an ICoolInterFrame, or when the "Cool_InterFrame" client property is Boolean
		// true; a missing or non-Boolean value gives false.
		return c instanceof ICoolInterFrame
				|| ((c.getClientProperty("Cool_InterFrame") instanceof Boolean) && ((Boolean) c
						.getClientProperty("Cool_InterFrame")).booleanValue());
	}

	/**
	 * 返回JInternalFrame的title pane。
	 * 
	 * @param w
	 *            处理的内部框架
	 * @return BasicInternalFrameTitlePane 的实例
	 */
	protected abstract JComponent createNorthPane(JInternalFrame w);

	/**
	 * 激活窗口，并设置激活状态的边框。
	 * 
	 * @param f
	 */
	protected void activateFrame(JInternalFrame f) {
		// The border is switched before the superclass activates the frame.
		frame.setBorder(activateBorder);
		super.activateFrame(f);
	}

	/**
	 * 重设ui为非激活状态。
	 * 
	 * @param f
	 */
	protected void deactivateFrame(JInternalFrame f) {
		frame.setBorder(deactivateBorder);
		super.deactivateFrame(f);
	}

	/**
	 * 安装组件。
	 * 
	 * @see #uninstallDefaults
	 * @see #installUI
	 */
	public void installDefaults() {
		// Frames show the inactive border until they are first activated.
		frame.setBorder(deactivateBorder);
		super.installDefaults();
	}
}
