/*
 * Callback interface through which an implementer is told of a new indentation value.
 */
package guitools.swing.component.sortcomponent;

public interface Cascadable {

	/**通知缩进改变的接口
	 * 
	 * @param indentation
	 */
	public abstract void indentChanged(int indentation);
	
}
