// Stand-in for the maker's runtime library, whose driver settings come from the report server's
// configuration; here no driver has settings, so each keeps its own defaults.
package com.mirevo.common.impl;

import com.mirevo.common.api.JdbcDriversConfig;

public class DriverConfigFactory
{
    public static JdbcDriversConfig getJdbcDriversConfig()
    {
        return new JdbcDriversConfig()
        {
            public int getFetchSize(String driverName, String version)
            {
                return 0;
            }
        };
    }
}
