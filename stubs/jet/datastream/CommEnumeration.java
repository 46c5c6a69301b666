// Stand-in for the report engine's result data stream; the engine is not part of this project.
package jet.datastream;

public class CommEnumeration {

	private Communicator communicator;

	public CommEnumeration(Communicator communicator) {
		this.communicator = communicator;
	}
}
