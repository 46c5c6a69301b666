// Stand-in for the report engine's database connection layer; the engine is not part of this project.
package jet.connect;

public class DbValue {

	public static final DbColDesc CHAR_DESC = new DbColDesc();

	private boolean isNull;

	public static DbValue makeDbValue(DbColDesc desc) {
		return null;
	}

	public void setNull() {
		isNull = true;
	}

	public boolean isNull() {
		return isNull;
	}

	public void setValue(String value) {
	}
}
