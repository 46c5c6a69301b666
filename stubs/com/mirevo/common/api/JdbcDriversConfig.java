// Stand-in for the maker's runtime library; it is not part of this project.
package com.mirevo.common.api;

// Settings per JDBC driver.
public interface JdbcDriversConfig
{
    // The rows to fetch at a time for a driver and version; 0 leaves the driver's default.
    int getFetchSize(String driverName, String version);
}
