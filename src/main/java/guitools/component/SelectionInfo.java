/*
 * Holder pairing an EditablePeer target with an integer state; both fields are public and can be
 * changed.
 */
package guitools.component;

public class SelectionInfo {
	public EditablePeer target;
	public int state;

	public SelectionInfo() {
	}

	public SelectionInfo(EditablePeer source, int state) {
		this.target = source;
		this.state = state;
	}

}
