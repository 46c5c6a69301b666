// Stand-in for the report engine's access control lists; the engine is not part of this project.
package jet.acl;

public class ACLException extends Exception {

	public ACLException() {
	}

	public ACLException(String message) {
		super(message);
	}
}
