// Stand-in for the report engine's user data source API; the engine is not part of this project.
package jet.datasource;

public class LoadUserDataSourceException extends Exception {

	private int errorCode;

	public LoadUserDataSourceException(int errorCode, String message) {
		super(message);
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}
}
