// Stand-in for the report engine's formula engine; the engine is not part of this project.
package jet.formula.formulaExecutor;

import jet.exception.ParseFormulaFailedException;

public class FormulaContainerImpl {

	public Object executeFormulaByExp(String value) throws ExecFormulaFailedException, ParseFormulaFailedException {
		return null;
	}

	public Object executeFormulaByExp(String value, ExternalInfoProvider externalInfoProvider, String value2) throws ExecFormulaFailedException, ParseFormulaFailedException {
		return null;
	}

	public boolean isDatetimeConstant(String value) {
		return false;
	}
}
