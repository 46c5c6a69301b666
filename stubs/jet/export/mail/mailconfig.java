// Stand-in for the report engine's export engine; the engine is not part of this project.
package jet.export.mail;

public class mailconfig {

	public static String MyMailAddress;
	public static boolean NoMargin;
	public static String SMTPServerIP;
	public static int defaultIndex;
	public static final String[] mailformat = new String[0];

	public static int getTrueFormat(int index) {
		return 0;
	}
}
