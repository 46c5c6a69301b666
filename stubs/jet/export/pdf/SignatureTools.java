// Stand-in for the report engine's export engine; the engine is not part of this project.
package jet.export.pdf;

public class SignatureTools {

	public static int checkDigitalIDFileAndPassword(String value, String value2) {
		return 0;
	}
}
