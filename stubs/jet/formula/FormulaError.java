// Stand-in for the report engine's formula engine; the engine is not part of this project.
package jet.formula;

public class FormulaError {

	public String error() {
		return null;
	}

	public String formulaName() {
		return null;
	}

	public int getMsgType() {
		return 0;
	}

	public int line() {
		return 0;
	}
}
