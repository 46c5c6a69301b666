// Stand-in for the report engine's user data source API; the engine is not part of this project.
package jet.datasource;

import jet.JResource;

public class LoadUserDataSourceException extends Exception {

	private int errorCode;

	// With an error code other than -1 the message given is the class name, and the text says
	// what failed with it.
	public LoadUserDataSourceException(int errorCode, String message) {
		super(errorCode == -1 ? message : JResource.getMessage("UDS_LOAD_" + errorCode, message));
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}
}
