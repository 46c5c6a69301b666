// Stand-in for the report engine's export engine; the engine is not part of this project.
package jet.export.rtf;

public class TextboxToRtf {

	public TextboxToRtf(String fileName, String lineSeparator, Object textBox) {
	}

	public void publish() {
	}
}
