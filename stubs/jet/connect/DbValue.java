// Stand-in for the report engine's database connection layer; the engine is not part of this project.
package jet.connect;

import java.io.Serializable;

public class DbValue implements Serializable {

	public static final DbColDesc CHAR_DESC = new DbColDesc();

	private String value;
	private boolean isNull;

	public static DbValue makeDbValue(DbColDesc desc) {
		return new DbValue();
	}

	public void setValue(String value) {
		this.value = value;
		isNull = false;
	}

	public boolean isNull() {
		return isNull;
	}

	public void setNull() {
		value = null;
		isNull = true;
	}
}
