package guitools.swing.component.ruler;

/**
 * Receives indent and tab edits made on the ruler.
 */
public interface IEditOperateComp {
	
	/**
	 * type: {@link guitools.swing.component.ruler.IRulerConstant#FirstLineIndent}
	 * 		 {@link guitools.swing.component.ruler.IRulerConstant#LeftIndent}
	 *       {@link guitools.swing.component.ruler.IRulerConstant#RightIndent}
	 * @param type
	 * @param value
	 */
	public void setIndent(int type, int value);
	
	/**
	 * type: {@link guitools.swing.component.ruler.IRulerConstant#LeftTabCursor}
	 * 		 {@link guitools.swing.component.ruler.IRulerConstant#RightTabCursor}
	 *       {@link guitools.swing.component.ruler.IRulerConstant#CenterTabCursor}
	 *       {@link guitools.swing.component.ruler.IRulerConstant#DecimalTabCursor} 
	 * @param type
	 * @param value
	 */
	public void addTab(int type, int value);
	/**
	 * Takes the same type and value used when the tab was added.
	 */
	public void deleteTab(int type, int value);
	
}
