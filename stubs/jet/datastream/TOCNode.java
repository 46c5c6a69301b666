// Stand-in for the report engine's result data stream; the engine is not part of this project.
package jet.datastream;

public class TOCNode {

	private int pageNumber;
	private int x;
	private int y;

	public String getNodeDisplayValue() {
		return null;
	}

	public int getPageNumber() {
		return pageNumber;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}
}
