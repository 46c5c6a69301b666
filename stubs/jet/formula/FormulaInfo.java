// Stand-in for the report engine's formula engine; the engine is not part of this project.
package jet.formula;

import java.util.Vector;

public class FormulaInfo {

	public AggDesc aggdesc;
	public DataTypeDef formulatype = new DataTypeDef(0);
	public boolean isGlobal;

	public Vector refDBfield = new Vector();
	public Vector refFormula = new Vector();

	private Vector importInfo = new Vector();
	private Vector refFormulaByUDF = new Vector();

	public Vector getImportInfo() {
		return importInfo;
	}

	public Vector getRefFormulaByUDF() {
		return refFormulaByUDF;
	}
}
