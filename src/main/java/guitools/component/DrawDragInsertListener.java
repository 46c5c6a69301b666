/*
 * Declares two callbacks: one with mouse coordinates, one without.
 */
package guitools.component;

public interface DrawDragInsertListener {
	public void insertDrawDrag(int mouseX, int mouseY);
	public void overDrawDrag();
}
