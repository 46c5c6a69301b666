// Stand-in for the report engine's report server client utilities; the engine is not part of this project.
package jet.cs.util;

public class APIConst {

	public static final int P_TASK_PUBLISH = 5;
}
