/*
 * Two int type codes, TITLE and CONTENT; fields declared in an interface are implicitly static and
 * final.
 */
package guitools.swing.component.common.model;

public interface IBasicRenderType {
	public int TITLE = 100;

	public int CONTENT = 200;
}
