// Stand-in for the report engine's formula engine; the engine is not part of this project.
package jet.formula;

import jet.connect.DbValue;

public class fArray extends DbValue {

	public DbValue[] value = new DbValue[0];
}
