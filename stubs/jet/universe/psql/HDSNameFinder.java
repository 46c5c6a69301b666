// Stand-in for the report engine's catalog class HDSNameFinder; the engine is not part of this project.
package jet.universe.psql;

import jet.universe.JetUHierDataSource;
import toolkit.db.sql.NameFinder;

public class HDSNameFinder implements NameFinder {

    public HDSNameFinder() {
    }

    public HDSNameFinder(JetUHierDataSource arg0) {
    }
}
