// Stand-in for the report engine's export engine; the engine is not part of this project.
package jet.export.html;

// The engine's names of the text overflow and browser choices are not part of this project:
// placeholders, as many as the export dialog offers.
public class HtmlConstant {

	public static final String[] BROWSER = { "Browser0", "Browser1" };
	public static final String[] OVERFLOW = { "Overflow0", "Overflow1" };
}
