// Stand-in for the report engine's catalog class UDSDriverManager; the engine is not part of this project.
package jet.universe.dsdriver;

import java.util.Vector;

public class UDSDriverManager {

    private static Vector drivers = new Vector();
    // The list as it was stored last.
    private static Vector saved = new Vector();

    public static void addDriver(UDSDriver value) {
        drivers.addElement(value);
    }

    public static UDSDriver getDriverByName(String arg0) {
        Vector list = getDrivers();
        for (int i = 0; i < list.size(); i++) {
            UDSDriver driver = (UDSDriver) list.elementAt(i);
            if (arg0 != null && arg0.equals(driver.getDriverName())) {
                return driver;
            }
        }
        return null;
    }

    public static Vector getDriverStringsByScheme(String arg0) {
        return new Vector();
    }

    public static Vector getDrivers() {
        return drivers;
    }

    public static void removeDriver(String value) {
        UDSDriver driver = getDriverByName(value);
        if (driver != null) {
            getDrivers().removeElement(driver);
        }
    }

    public static void rollback() {
        drivers = new Vector(saved);
    }

    public static void save() {
        saved = new Vector(drivers);
    }
}
