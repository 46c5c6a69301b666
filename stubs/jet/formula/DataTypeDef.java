// Stand-in for the report engine's formula engine; the engine is not part of this project.
package jet.formula;

import jet.connect.DbColDesc;

public class DataTypeDef {

	private int dataType;

	public DataTypeDef(int dataType) {
		this.dataType = dataType;
	}

	public int getDataType() {
		return dataType;
	}

	public static int ClassToDataType(Class cls) {
		return 0;
	}

	public static int SqlToFml(int sqlType, boolean isCurrency) {
		return 0;
	}

	public static String toTypeString(int dataType) {
		return null;
	}

	public static DbColDesc toDbColDesc(int dataType, int precision, int scale) {
		return null;
	}
}
