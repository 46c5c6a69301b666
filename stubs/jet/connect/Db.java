// Stand-in for the report engine's database connection layer; the engine is not part of this project.
package jet.connect;

import java.sql.JDBCType;

public class Db {

	public static String toTypeString(int sqlType) {
		try {
			return JDBCType.valueOf(sqlType).getName();
		} catch (IllegalArgumentException e) {
			return "Type unknown!";
		}
	}
}
