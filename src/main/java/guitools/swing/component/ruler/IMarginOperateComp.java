package guitools.swing.component.ruler;

/**
 * Receives margin changes made by dragging on the ruler.
 */
public interface IMarginOperateComp {
	/**
	 * type: {@link guitools.swing.component.ruler.IRulerConstant#leftMargin}
	 * 		 {@link guitools.swing.component.ruler.IRulerConstant#rightMargin}
	 *       {@link guitools.swing.component.ruler.IRulerConstant#topMargin}
	 *       {@link guitools.swing.component.ruler.IRulerConstant#bottomMargin}
	 * @param type
	 * @param value
	 */
	public void setMargin(int type, int value);
}
