// Stand-in for the report engine's XML data source API; the engine is not part of this project.
package jet.dataengine.api.datasource.xml;

public class GrammarSegment {

	public int getBegin() {
		return 0;
	}

	public int getEnd() {
		return 0;
	}

	public int getType() {
		return 0;
	}
}
