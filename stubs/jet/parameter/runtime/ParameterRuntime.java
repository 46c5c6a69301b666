// Stand-in for the report engine's parameter engine; the engine is not part of this project.
package jet.parameter.runtime;

public class ParameterRuntime {

	public Object getValueListFetcherContext() {
		return null;
	}
}
