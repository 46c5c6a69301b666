// Stand-in for the report engine's export engine; the engine is not part of this project.
package jet.export.html;

public class HtmlConstant {

	public static final String[] BROWSER = new String[2];
	public static final String[] OVERFLOW = new String[2];
}
