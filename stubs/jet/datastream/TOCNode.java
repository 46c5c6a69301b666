// Stand-in for the report engine's result data stream; the engine is not part of this project.
package jet.datastream;

public class TOCNode {

	public String getNodeDisplayValue() {
		return null;
	}
}
