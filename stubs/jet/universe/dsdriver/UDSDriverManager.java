// Stand-in for the report engine's catalog class UDSDriverManager; the engine is not part of this project.
package jet.universe.dsdriver;

import java.util.Vector;

public class UDSDriverManager {

    private static Vector drivers = new Vector();

    public static void addDriver(UDSDriver value) {
        drivers.addElement(value);
    }

    public static UDSDriver getDriverByName(String arg0) {
        return null;
    }

    public static Vector getDriverStringsByScheme(String arg0) {
        return new Vector();
    }

    public static Vector getDrivers() {
        return drivers;
    }

    public static void removeDriver(String value) {
        drivers.removeElement(value);
    }

    public static void rollback() {
    }
}
