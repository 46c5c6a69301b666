// Stand-in for the report engine's export engine; the engine is not part of this project.
package jet.export.mail;

public class mailconfig {

	public static String MyMailAddress;
	public static boolean NoMargin;
	public static String SMTPServerIP;
	public static int defaultIndex;
	/** The formats a report can be mailed in, by the format codes the mail dialog switches on. */
	public static final String[] mailformat = {"HTML", "Text", "PDF", "Result", "PostScript", "Excel", "RTF", "XML", "Text (density)"};
	private static final int[] codes = {0, 1, 3, 4, 6, 7, 8, 9, 11};

	public static int getTrueFormat(int index) {
		return index < 0 || index >= codes.length ? codes[0] : codes[index];
	}
}
