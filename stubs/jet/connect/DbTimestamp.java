// Stand-in for the report engine's database connection layer; the engine is not part of this project.
package jet.connect;

import java.sql.Timestamp;

public class DbTimestamp extends DbDateTime {

	public DbTimestamp() {
	}

	public DbTimestamp(Timestamp timestamp) {
		set(timestamp.getTime());
	}
}
