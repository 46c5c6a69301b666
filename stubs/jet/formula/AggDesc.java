// Stand-in for the report engine's formula engine; the engine is not part of this project.
package jet.formula;

public class AggDesc {

	public String groupname;

	public String getFullGroupName() {
		return null;
	}

	public boolean isDynamicSummary() {
		return false;
	}
}
