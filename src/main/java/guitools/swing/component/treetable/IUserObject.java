/*
 * Gives a tree node's cell values by column index, to read and set.
 */
package guitools.swing.component.treetable;

public interface IUserObject {

	public Object getValue(int columnIndex);

	public void setValue(int columnIndex, Object aValue, boolean u);

	public void setValue(int columnIndex, Object aValue);

}
