// Stand-in for the report engine's filter expression API; the engine is not part of this project.
package jet.dataengine.api.expression;

public class ConditionException extends Exception {

	public ConditionException() {
	}

	public ConditionException(String message) {
		super(message);
	}
}
