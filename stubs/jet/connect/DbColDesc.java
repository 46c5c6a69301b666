// Stand-in for the report engine's database connection layer; the engine is not part of this project.
package jet.connect;

public class DbColDesc {

	public String colName;
	public int sqlType;
	public int precision;
	public int scale;
	public int nullable;

	public DbColDesc() {
	}

	public DbColDesc(String colName, int sqlType, int precision, int scale, int nullable) {
		this.colName = colName;
		this.sqlType = sqlType;
		this.precision = precision;
		this.scale = scale;
		this.nullable = nullable;
	}

	public String getColName() {
		return colName;
	}

	public int getSqlType() {
		return sqlType;
	}

	public int getPrecision() {
		return precision;
	}

	public int getScale() {
		return scale;
	}

	public int getNullable() {
		return nullable;
	}

	public boolean isGroupable() {
		return false;
	}

	public boolean typeEquals(DbColDesc desc) {
		return desc != null && sqlType == desc.sqlType && precision == desc.precision && scale == desc.scale;
	}
}
