package com.mirevo.designer.ui.viewers.catalogbrowser;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.util.Properties;
import java.util.logging.Logger;

/**
 * Test support: a JDBC driver for "jdbc:nocatalog:" URLs that hands on to H2 ("jdbc:h2:" with the
 * rest of the URL) but answers, as PostgreSQL does, that table names take no catalog.
 */
public final class NoCatalogDriver implements Driver {
    /**
     * Loading this class by name is enough for DriverManager to find it, because the static block
     * registers an instance.
     */
    private static final String PREFIX = "jdbc:nocatalog:";

    static {
        try {
            DriverManager.registerDriver(new NoCatalogDriver());
        } catch (SQLException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    @Override
    public Connection connect(String url, Properties info) throws SQLException {
        // A foreign URL gets null rather than an exception, so DriverManager goes on to the next
        // driver.
        if (!acceptsURL(url))
            return null;
        // "jdbc:nocatalog:mem:doctor" opens "jdbc:h2:mem:doctor", the same in-memory database as a
        // direct H2 connection of that name.
        Connection h2 = DriverManager.getConnection("jdbc:h2:" + url.substring(PREFIX.length()), info);
        return (Connection) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] {Connection.class},
                (proxy, method, args) -> {
                    Object result = call(h2, method, args);
                    if (!method.getName().equals("getMetaData"))
                        return result;
                    // Callers are told table names take no catalog. getConnection returns the
                    // outer proxy, so code that goes from the metadata back to its connection
                    // stays on this driver and not on the bare H2 connection.
                    return Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] {DatabaseMetaData.class},
                            (p, m, a) -> m.getName().equals("supportsCatalogsInDataManipulation") ? Boolean.FALSE
                                    : m.getName().equals("getConnection") ? proxy : call(result, m, a));
                });
    }

    private static Object call(Object target, Method method, Object[] args) throws Throwable {
        try {
            return method.invoke(target, args);
        } catch (InvocationTargetException e) {
            // Rethrows what H2 threw, such as an SQLException, rather than the reflection wrapper.
            throw e.getCause();
        }
    }

    @Override
    public boolean acceptsURL(String url) {
        return url != null && url.startsWith(PREFIX);
    }

    @Override
    public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
        return new DriverPropertyInfo[0];
    }

    @Override
    public int getMajorVersion() {
        return 1;
    }

    @Override
    public int getMinorVersion() {
        return 0;
    }

    @Override
    public boolean jdbcCompliant() {
        return false;
    }

    @Override
    public Logger getParentLogger() {
        return Logger.getGlobal();
    }
}
