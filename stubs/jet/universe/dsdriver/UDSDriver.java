// Stand-in for the report engine's catalog class UDSDriver; the engine is not part of this project.
package jet.universe.dsdriver;

public class UDSDriver {

    private String classNameValue;
    private String driverName;
    private String paramsString;
    private String scheme;
    private String uRL;

    public String getClassName() {
        return classNameValue;
    }

    public String getDriverName() {
        return driverName;
    }

    public String getParamsString() {
        return paramsString;
    }

    public String getScheme() {
        return scheme;
    }

    public String getURL() {
        return uRL;
    }

    public boolean isDefaultDriver() {
        return false;
    }

    public void setClassName(String value) {
        this.classNameValue = value;
    }

    public void setDriverName(String value) {
        this.driverName = value;
    }

    public void setParamsString(String value) {
        this.paramsString = value;
    }

    public void setScheme(String value) {
        this.scheme = value;
    }

    public void setURL(String value) throws UDSDriverFormatException {
        this.uRL = value;
    }
}
