// Stand-in for the report engine's formula engine; the engine is not part of this project.
package jet.formula.formulaExecutor;

public class ExecFormulaFailedException extends Exception {

	public ExecFormulaFailedException() {
	}

	public ExecFormulaFailedException(String message) {
		super(message);
	}
}
