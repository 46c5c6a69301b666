// Stand-in for the report engine's export engine; the engine is not part of this project.
package jet.export.pdf;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.UnrecoverableKeyException;

public class SignatureTools {

	/** 0 when the file is a PKCS#12 digital ID that the password opens, 101 for a wrong password, 102 for no such ID file. */
	public static int checkDigitalIDFileAndPassword(String value, String value2) {
		try (InputStream in = new FileInputStream(value)) {
			KeyStore.getInstance("PKCS12").load(in, value2.toCharArray());
			return 0;
		} catch (IOException e) {
			return e.getCause() instanceof UnrecoverableKeyException ? 101 : 102;
		} catch (GeneralSecurityException e) {
			return 102;
		}
	}
}
