// Stand-in for the report engine's XML data source API; the engine is not part of this project.
package jet.dataengine.api.datasource.xml;

import jet.dataengine.api.DSException;

public class DatePatternEditor {

	private String pattern;

	public DatePatternEditor() {
	}

	public DatePatternEditor(String pattern) {
		this.pattern = pattern;
	}

	public void addDelimiter(char c, int index) throws DSException {
	}

	public void addGrammarSegment(String value, int index) throws DSException {
	}

	public void backSpace(int index) {
	}

	public void del(int index) {
	}

	public static String[] getAvailableDateSegment() {
		return new String[0];
	}

	public static String[] getAvailableDateTimeSegment() {
		return new String[0];
	}

	public static String[] getAvailableTimeSegment() {
		return new String[0];
	}

	public String getDescription(String value) {
		return null;
	}

	public GrammarSegment getGrammarSegment(int index) {
		return null;
	}

	public String getSample() {
		return null;
	}

	public String toPattern() {
		return pattern;
	}

	public String toString() {
		return pattern;
	}
}
