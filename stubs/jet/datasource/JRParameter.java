// Stand-in for the report engine's user data source API; the engine is not part of this project.
package jet.datasource;

import jet.formula.ParamDesc;

public class JRParameter {

	private ParamDesc paramDesc;

	public JRParameter(ParamDesc paramDesc) {
		this.paramDesc = paramDesc;
	}
}
